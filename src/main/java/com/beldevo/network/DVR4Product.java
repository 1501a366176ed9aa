/*
 * Fixed upper limits for protocol structures: counts of accounts, channels, disks, presets,
 * outputs and areas, and maximum lengths of names, passwords, URLs and text. All are compile-time
 * int constants, so classes that use them get the values inlined when compiled and must be
 * recompiled after a change.
 */
package com.beldevo.network;

class DVR4Product
{
	public static final int TVT_DD_MAX_DDNS_NUM = 16;
	public static final int TVT_MAX_ACCOUNT_LEN = 128;//用户用户名字符长度
	public static final int TVT_MAX_ACCOUNT_NUM = 64;//用户用个数
	public static final int TVT_MAX_ALLOW_DENY_IP_NUM = 32;//允许/禁止IP地址个数
	public static final int TVT_MAX_CAMERA_NUM = 32;//最多支持的本地/IPC通道数
	public static final int TVT_MAX_COLOR_CFG_NUM = 3;
	public static final int TVT_MAX_CRUISE_NUM = 8;//每个通道支持轨迹数
	public static final int TVT_MAX_CRUISE_PRESET_NUM = 32;//每个通道支持预置点数
	public static final int TVT_MAX_CVBS_NUM = 4;//最多支持CVBS输出接口数
	public static final int TVT_MAX_DATE_PERIOD_NUM = 8;//日期段个数
	/**
	 * 128 equals the stream array length in DVR4_DECODE, but that class uses the literal, so
	 * changing this value alone does not resize it.
	 */
	public static final int TVT_MAX_DECODE_NUM = 128;
	public static final int TVT_MAX_DEFAULT_COLOR_NUM = 6;
	public static final int TVT_MAX_DEFINED_PERIOD_NUM = 16;
	/**
	 * 32 equals the 16 local disks plus the 16 network disks defined below; the sum is not
	 * computed, so the three must be kept in step by hand.
	 */
	public static final int TVT_MAX_DISK_NUM = 32;//系统支持的最大磁盘个数
	public static final int TVT_MAX_EMAIL_RECEIVE_ADDR_NUM = 3;//email接收地址最多个数
	public static final int TVT_MAX_ETH_LEN = 16;//网络接口字符长度
	public static final int TVT_MAX_ETH_NUM = 6;
	public static final int TVT_MAX_EXCEPTION_NUM = 16;
	public static final int TVT_MAX_GESTURE_NUM = 8;//手势编号个数
	public static final int TVT_MAX_HDMI_NUM = 4;
	public static final int TVT_MAX_IPCAM_MANUF_NUM = 32;
	public static final int TVT_MAX_IP_CAMERA_NUM = 32;
	public static final int TVT_MAX_LANGUAGE_NUM = 64;//系统支持的最大语言个数
	public static final int TVT_MAX_LOCAL_DISK_NUM = 16;//系统支持的最大本地磁盘个数
	public static final int TVT_MAX_MOTION_AREA_NUM = 16;//每个通道最多移动侦测区域个数
	public static final int TVT_MAX_NETWORK_DISK_NUM = 16;//系统支持的最大磁盘阵列个数
	public static final int TVT_MAX_PASSWORD_LEN = 32;//密码字符长度
	public static final int TVT_MAX_PRESET_NUM = 256;
	public static final int TVT_MAX_PROTOCOL_NUM = 32;
	public static final int TVT_MAX_RELAY_NUM = 16;//支持的最大本地报警输出通道
	public static final int TVT_MAX_SENSOR_NUM = 32;//支持的最大本地报警输入通道
	public static final int TVT_MAX_SHELTER_AREA_NUM = 4;//最多遮挡区域个数
	public static final int TVT_MAX_SHORTCUT_NUM = 36;
	/**
	 * TVT_MAX_TEXT_LEN, TVT_MAX_URL_LEN and TVT_MAX_PRESET_NUM share the value 256, but none is
	 * defined from another, so each can change on its own.
	 */
	public static final int TVT_MAX_TEXT_LEN = 256;//字符文本最大字符长度
	public static final int TVT_MAX_TITLE_LEN = 64;//视频窗口标题字符长度
	public static final int TVT_MAX_TRACK_NUM = 2;
	public static final int TVT_MAX_URL_LEN = 256;//SMTP和SNTP地址长度
	public static final int TVT_MAX_USER_GROUP_NUM = 8;//用户组用个数
	public static final int TVT_MAX_VGA_NUM = 4;//最多支持VGA输出接口数
	public static final int TVT_MAX_VIDEO_COVER_NUM = 8;//每个通道最多支持遮挡区域个数
	public static final int TVT_MAX_VIDEO_OUT_AREA_NUM = 36;//系统支持的最多的视频输出区域类型个数
	public static final int TVT_MAX_VIDEO_OUT_TYPE_NUM = 8;//系统支持的最多的视频输出区域布局个数
}

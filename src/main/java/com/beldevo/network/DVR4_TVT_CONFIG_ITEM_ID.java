/*
 * Numeric IDs for system configuration items, grouped by category. Each group has a base constant
 * that is a multiple of 0x100, members at base+1 upward, and an _END marker one past its last
 * member, so an ID belongs to a group when base < id < END. The groups are declared out of numeric
 * order, but their ranges never overlap.
 */
package com.beldevo.network;

/* 系统配置项目ID */
class DVR4_TVT_CONFIG_ITEM_ID {
	/* 界面配置信息 */
	public static final int TVT_CONFIG_ITEM_GUI = 0;
	/**
	 * The GUI base is 0, so this is 1 and GUI_END is 2.
	 */
	public static final int TVT_CONFIG_ITEM_GUI_CONFIG = TVT_CONFIG_ITEM_GUI+1;
	public static final int TVT_CONFIG_ITEM_GUI_END = TVT_CONFIG_ITEM_GUI+2;

	/* 系统信息 */
	public static final int TVT_CONFIG_ITEM_SYSTEM_BASE = 0x100;
	/**
	 * System items run from 0x101 to 0x108 (257 to 264).
	 */
	public static final int TVT_CONFIG_ITEM_DEVICE_CONFIG = TVT_CONFIG_ITEM_SYSTEM_BASE+1;
	public static final int TVT_CONFIG_ITEM_SYSTEM_BASIC = TVT_CONFIG_ITEM_SYSTEM_BASE+2;
	public static final int TVT_CONFIG_ITEM_DATE_TIME = TVT_CONFIG_ITEM_SYSTEM_BASE+3;
	public static final int TVT_CONFIG_ITEM_DAYLIGHT_CONFIG = TVT_CONFIG_ITEM_SYSTEM_BASE+4;
	public static final int TVT_CONFIG_ITEM_SYSTEM_OTHER = TVT_CONFIG_ITEM_SYSTEM_BASE+5;
	public static final int TVT_CONFIG_ITEM_DISK_CONFIG = TVT_CONFIG_ITEM_SYSTEM_BASE+6;
	public static final int TVT_CONFIG_ITEM_IP_DEVICE = TVT_CONFIG_ITEM_SYSTEM_BASE+7;
	public static final int TVT_CONFIG_ITEM_ALLOW_DENY_IP = TVT_CONFIG_ITEM_SYSTEM_BASE+8;
	/**
	 * 0x109 = 265, one past ALLOW_DENY_IP.
	 */
	public static final int TVT_CONFIG_ITEM_SYSTEM_END = TVT_CONFIG_ITEM_SYSTEM_BASE+9;

	/* 编码配置 */
	public static final int TVT_CONFIG_ITEM_CHNN_BASE = 0x300;
	/**
	 * Channel and encode items run from 0x301 to 0x305. They are declared before the live group
	 * even though 0x300 is numerically above 0x200.
	 */
	public static final int TVT_CONFIG_ITEM_CHNN_VIDEO = TVT_CONFIG_ITEM_CHNN_BASE+1;
	public static final int TVT_CONFIG_ITEM_VIDEO_OSD = TVT_CONFIG_ITEM_CHNN_BASE+2;
	public static final int TVT_CONFIG_ITEM_ENCODE = TVT_CONFIG_ITEM_CHNN_BASE+3;
	public static final int TVT_CONFIG_ITEM_DECODE = TVT_CONFIG_ITEM_CHNN_BASE+4;
	public static final int TVT_CONFIG_ITEM_DECODE_VIDEO_OUT = TVT_CONFIG_ITEM_CHNN_BASE+5;
	/**
	 * 0x306, one past DECODE_VIDEO_OUT.
	 */
	public static final int TVT_CONFIG_ITEM_CHNN_END = TVT_CONFIG_ITEM_CHNN_BASE+6;
	
	/* 预览显示 */
	public static final int TVT_CONFIG_ITEM_LIVE_BASE = 0x200;
	/**
	 * Live preview items are 0x201 and 0x202, and LIVE_END is 0x203.
	 */
	public static final int TVT_CONFIG_ITEM_LIVE_CHNN = TVT_CONFIG_ITEM_LIVE_BASE+1;
	public static final int TVT_CONFIG_ITEM_LIVE_DISPLAY = TVT_CONFIG_ITEM_LIVE_BASE+2;
	public static final int TVT_CONFIG_ITEM_LIVE_END = TVT_CONFIG_ITEM_LIVE_BASE+3;
	
	/* 录像配置 */
	public static final int TVT_CONFIG_ITEM_RECORD_BASE = 0x400;
	/**
	 * Record items run from 0x401 to 0x403, and RECORD_END is 0x404.
	 */
	public static final int TVT_CONFIG_ITEM_RECORD = TVT_CONFIG_ITEM_RECORD_BASE+1;
	public static final int TVT_CONFIG_ITEM_RECORD_SCHEDULE = TVT_CONFIG_ITEM_RECORD_BASE+2;
	public static final int TVT_CONFIG_ITEM_SNAP = TVT_CONFIG_ITEM_RECORD_BASE+3;
	public static final int TVT_CONFIG_ITEM_RECORD_END = TVT_CONFIG_ITEM_RECORD_BASE+4;
	
	/* 云台配置 */
	public static final int TVT_CONFIG_ITEM_PTZ_BASE = 0x800;
	/**
	 * PTZ items run from 0x801 to 0x803, and PTZ_END is 0x804.
	 */
	public static final int TVT_CONFIG_ITEM_SERIAL = TVT_CONFIG_ITEM_PTZ_BASE+1;
	public static final int TVT_CONFIG_ITEM_PTZ = TVT_CONFIG_ITEM_PTZ_BASE+2;
	public static final int TVT_CONFIG_ITEM_PTZ_ADVANCED = TVT_CONFIG_ITEM_PTZ_BASE+3;
	public static final int TVT_CONFIG_ITEM_PTZ_END = TVT_CONFIG_ITEM_PTZ_BASE+4;
	
	/* 报警配置 */
	public static final int TVT_CONFIG_ITEM_ALARM_BASE = 0x700;
	/**
	 * Alarm items run from 0x701 (sensor) to 0x707 (buzzer), and ALARM_END is 0x708.
	 */
	public static final int TVT_CONFIG_ITEM_ALARM_SENSOR = TVT_CONFIG_ITEM_ALARM_BASE+1;
	public static final int TVT_CONFIG_ITEM_ALARM_MOTION = TVT_CONFIG_ITEM_ALARM_BASE+2;
	public static final int TVT_CONFIG_ITEM_ALARM_SHELTER = TVT_CONFIG_ITEM_ALARM_BASE+3;
	public static final int TVT_CONFIG_ITEM_ALARM_VLOSS = TVT_CONFIG_ITEM_ALARM_BASE+4;
	public static final int TVT_CONFIG_ITEM_OTHER_ALARM = TVT_CONFIG_ITEM_ALARM_BASE+5;
	public static final int TVT_CONFIG_ITEM_ALARM_OUT = TVT_CONFIG_ITEM_ALARM_BASE+6;
	public static final int TVT_CONFIG_ITEM_BUZZER = TVT_CONFIG_ITEM_ALARM_BASE+7;
	public static final int TVT_CONFIG_ITEM_ALARM_END = TVT_CONFIG_ITEM_ALARM_BASE+8;

	/* 帐号配置 */
	public static final int TVT_CONFIG_ITEM_ACCOUNT_BASE = 0x600;
	/**
	 * The single account item is 0x601, and ACCOUNT_END is 0x602.
	 */
	public static final int TVT_CONFIG_ITEM_ACCOUNT = TVT_CONFIG_ITEM_ACCOUNT_BASE+1;
	public static final int TVT_CONFIG_ITEM_ACCOUNT_END = TVT_CONFIG_ITEM_ACCOUNT_BASE+2;

	/* 网络配置 */
	public static final int TVT_CONFIG_ITEM_NETWORK_BASE = 0x500;
	/**
	 * Network items run from 0x501 to 0x508.
	 */
	public static final int TVT_CONFIG_ITEM_NETWORK_IP = TVT_CONFIG_ITEM_NETWORK_BASE+1;		/* 基本配置 */
	public static final int TVT_CONFIG_ITEM_NETWORK_ADVANCE = TVT_CONFIG_ITEM_NETWORK_BASE+2;		/* 高级配置 */
	public static final int TVT_CONFIG_ITEM_NETWORK_DDNS = TVT_CONFIG_ITEM_NETWORK_BASE+3;
	public static final int TVT_CONFIG_ITEM_NETWORK_EMAIL = TVT_CONFIG_ITEM_NETWORK_BASE+4;	/* EMAIL */
	public static final int TVT_CONFIG_ITEM_NETWORK_RTSP = TVT_CONFIG_ITEM_NETWORK_BASE+5;		/* RTSP */
	public static final int TVT_CONFIG_ITEM_NETWORK_FTP = TVT_CONFIG_ITEM_NETWORK_BASE+6;			/* FTP */
	public static final int TVT_CONFIG_ITEM_NETWORK_ALARM_SER = TVT_CONFIG_ITEM_NETWORK_BASE+7;	/* 报警信息转发网络参数 */
	public static final int TVT_CONFIG_ITEM_NETWORK_REGISTER = TVT_CONFIG_ITEM_NETWORK_BASE+8;		/* 注册服务器 */
	/**
	 * 0x509, one past REGISTER.
	 */
	public static final int TVT_CONFIG_ITEM_NETWORK_END = TVT_CONFIG_ITEM_NETWORK_BASE+9;
	
	/**
	 * 0x805 is one above PTZ_END (0x804), which makes it larger than every other ID here. The
	 * largest value, 2053, still fits in a signed 16-bit short.
	 */
	public static final int TVT_CONFIG_ITEM_END = 0x805;
}

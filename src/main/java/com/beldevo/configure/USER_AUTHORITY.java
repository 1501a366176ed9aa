/*
 * Each user permission is a distinct single bit from 0x1 to 0x8000, so a user's rights fit in one
 * int. They are combined with OR and tested with AND. The constants are not listed in bit order:
 * remote logon holds 0x2000, between disk and advanced management.
 */
package com.beldevo.configure;

class USER_AUTHORITY {
	public static final int AUTH_BASIC				= 0x00000001;		// 基本权限
	public static final int AUTH_LIVE				= 0x00000002;		// 实时监视
	public static final int AUTH_RECORD				= 0x00000004;		// 现场录像
	public static final int AUTH_PLAYBACK			= 0x00000008;		// 现场回放
	public static final int AUTH_BACKUP				= 0x00000010;		// 手动备份
	public static final int AUTH_PTZ_CTRL			= 0x00000020;		// 云台操作
	public static final int AUTH_REMOTE_VIEW		= 0x00000040;		// 远程查看
	public static final int AUTH_LOG_VIEW			= 0x00000080;		// 日志查看
	public static final int AUTH_SYS_SETUP			= 0x00000100;		// 系统设置
	public static final int AUTH_SHUTDOWN			= 0x00000200;		// 关机重启
	public static final int AUTH_AUDIO_TALK			= 0x00000400;		// 双向音频
	public static final int AUTH_DATA_MAN			= 0x00000800;		// 录像维护
	public static final int AUTH_DISK_MAN			= 0x00001000;		// 硬盘管理
	public static final int AUTH_ADVANCE_MAN		= 0x00004000;		// 高级管理
	public static final int AUTH_NET_DEVICE_MAN		= 0x00008000;		// 网络设备管理
	public static final int AUTH_REMOTE_LOGON		= 0x00002000;		// 远程登陆
	/**
	 * All 32 bits are set, which equals -1 as a Java int and includes every flag above.
	 */
	public static final int AUTH_ALL				= 0xffffffff;		// 所有权限
}

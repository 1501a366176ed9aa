/*
 * Permission bit flags: each constant but AUTH_ALL is a distinct single bit from 0x1 to 0x8000, so
 * rights combine with | and are tested with &; AUTH_LIVE | AUTH_PLAYBACK gives 0x0A.
 */
package com.beldevo.network;

class USERAuthority {
	/**
	 * All 32 bits set; as a Java int this value is -1.
	 */
	final static int AUTH_ALL = 0xFFFFFFFF;
	
	final static int AUTH_BASIC = 0x1;/// <基本的>
	final static int AUTH_LIVE = 0x2;/// <实时预览>
	final static int AUTH_RECORD = 0x4;/// <录像>
	final static int AUTH_PLAYBACK = 0x08;/// <回放>
	final static int AUTH_BACKUP = 0x10;/// < 备份>
	final static int AUTH_PTZ_CTRL = 0x20;/// <云台控制>
	final static int AUTH_REMOTE_VIEW = 0x40;/// <远程预览>
	final static int AUTH_LOG_VIEW = 0x80;/// <日志查看>
	final static int AUTH_SYS_SETUP = 0x100;/// <系统设置>
	final static int AUTH_SHUTDOWN = 0x0200;/// < 软关机,重启>
	final static int AUTH_AUDIO_TALK = 0x0400;/// <音频对讲>
	final static int AUTH_DATA_MAN = 0x0800;/// < 数据管理>
	final static int AUTH_DISK_MAN = 0x1000;/// <硬盘管理>
	final static int AUTH_ADVANCE_MAN = 0x4000;/// <高级设置>
	final static int AUTH_REMOTE_LOGON = 0x2000;/// <远程登陆>
	final static int AUTH_NET_DEVICE_MAN = 0x8000;/// <网络设备管理>
	
}

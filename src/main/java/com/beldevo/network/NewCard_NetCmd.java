/*
 * Integer constants for commands, camera status signals, audio switching and frame types. The
 * class holds no state and no methods.
 */
package com.beldevo.network;

class NewCard_NetCmd {
	/**
	 * Session and video commands use small values from 0x25 to 0x3A (37 to 58). The PTZ, I-frame,
	 * status and audio codes lie from 0x13C8 to 0x13E2 (5064 to 5090).
	 */
	final static int NET_CMD_LOGIN 	= 0x30;		//请求登录
	final static int NET_CMD_LOGIN_Fail 	= 0x3A;
	final static int NET_CMD_LOGOUT	= 0x31;		//请求注销
	final static int NET_CMD_REQ_VIDEO	= 0x32;		//请求传送视频
	final static int NET_CMD_REP_VIDEO	= 0x33;		//回应传送视频
	final static int NET_CMD_BMPHEADER	= 0x25;		//位图头
	final static int NET_AV_CHEACK 	= 0x27;		//音视频检查
	final static int NET_AV_CLOSE   = 0x28;		//音视频关闭
	final static int NET_CMD_START_VIDEO = 0x35;		//开始传输视频的标志
	final static int NET_CMD_STOP_VIDEO = 0x36;		//停止传输视频的标志
	final static int NET_PTZ_CONTROL	 = 0x13CF;	//云台控制	
	
	
	final static int MAKE_I_FRAME       =  0x13D3;		//强制I帧 

	final static int NET_CAMSTATUS_LOSS  = 0x13C8;		//视频丢失信号
	final static int NET_CAMSTATUS_SWITCH = 0x13C9;		//视频遮盖信号
	final static int NET_CAMSTATUS_MOTION = 0x13CA;		//运动检测
	final static int NET_CAMSTATUS_SENSOR = 0x13CB;		//传感器
	
	final static int LIVE_BEGIN_OR_END_AUDIO = 0x13E2;	//开始、结束音频
	
	/**
	 * Record-status codes are not contiguous: manual and schedule are 0x13CD and 0x13CE, while
	 * motion and sensor are 0x13D7 and 0x13D8.
	 */
	final static int NET_CAMSTATUS_MANUAL_Record = 0x13CD;		//手动录像
	final static int NET_CAMSTATUS_MOTION_Record = 0x13D7;		//运动检测录像
	final static int NET_CAMSTATUS_SENSOR_Record = 0x13D8;		//传感器录像
	final static int NET_CAMSTATUS_SCHEDULE_Record = 0x13CE;	//定时录像
	
	final static int TVT_FRAME_I				   = 0x01; 	
	final static int TVT_FRAME_P 				   = 0x02; 	
	final static int TVT_FRAME_HEADER     = 0x03;
	final static int TVT_FRAME_AUDIO     = 0x04;
	final static int TVT_FRAME_AUDIO_HEADER     = 0x05;
	final static int TVT_FRAME_TEXT     = 0x06;
	final static int TVT_FRAME_ERR  = 0x00;			// 数据帧异常
	


}

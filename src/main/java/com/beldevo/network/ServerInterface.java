/*
 * A callback interface implemented by the receiver of server events. Its methods take video
 * frames, live and search data, info codes and talk or configuration results, and several of them
 * pass back the ServerBase object involved. The nested final classes are implicitly public and
 * static because they sit inside an interface, and they group the int and String code tables used
 * with this traffic.
 */
package com.beldevo.network;

public abstract interface ServerInterface {

	/**
	 * Each frame carries its channel, byte buffer and length, timestamp, key-frame flag,
	 * dimensions, play time, source object, stream type and data type. The stream type can be
	 * compared against CODE_STREAM_TYPE.
	 */
	public abstract void onVideoData(int iChannel, byte[] pData, int iDataLength,
									 long iTimeStramp, boolean bKeyFrame, int width, int height, long lPlayTime, ServerBase sDVR4Object, int iCodeStreamType, int iDateType);
	public abstract void onSearchLiveData(byte[] pData, int iDataLength, int iKeyFrame);
	public abstract void onInformation(ServerBase sDVR4Object, int iInfoType);
	public abstract void onHeadFlag();
	public abstract void onVideoDataFormatHead(int iChannel, int videoWidth, int videoHeight, ServerBase mDVR4Object);

	public abstract void onRemoteVideoEnd();
	public abstract void RequestDVR4LiveData(byte[] pData, int iDataLength);
	public abstract void RequestTalkResult(boolean bSuccess);
	public abstract void changeTalkState();
	public abstract void Server_QueryConfigureParams(byte[] pData, int iDataLength);
	public abstract void Server_EnterConfigureResult(boolean bEnter);
	public abstract void Server_SaveConfigureResult(boolean bSave);
	public abstract void Server_CheckEmailResult(boolean bSave);
	public abstract void ReplyDeviceData(int iDataLength, byte[] pData, int iDataType);


	/**
	 * Status codes run consecutively from 0 to 8.
	 */
	final class SERVER_CODE
	{
		public static final int SERVERCODE_LOGINOK = 0;			// 服务器登录成功
		public static final int SERVERCODE_LOGINFAILED = 1;		// 服务器登录失败
		public static final int SERVERCODE_UPDATEINFO = 2;		// 服务器升级
		public static final int SERVERCODE_CONNECTIONBROKEN = 3;// 连接断开
		public static final int SERVERCODE_SEARCH_NODATA = 4;	// 没有搜索到数据
		public static final int SERVERCODE_PTZPREVIEWSUC = 5;	// 云台预览成功
		public static final int SERVERCODE_PTZPREVIEWFAIL = 6;	// 云台预览失败
		public static final int LAST_STREAM_ERROR_CODE = 7;		// 上一个播放的服务器连接失败
		public static final int SERVERCODE_NO_PLAYBACK_DATA = 8;//回放当前服务器没有数据
	}

	/**
	 * The values are not contiguous (1, 4, 6, 8, 9, 13, 16), and MODE_EIGHT is declared after
	 * MODE_THIRTEEN, so they cannot index an array of modes directly.
	 */
	final class DISPLAY_CODE
	{
		public static final int MODE_ONE = 1;
		public static final int MODE_FOUR = 4;
		public static final int MODE_SIX = 6;
		public static final int MODE_NINE = 9;
		public static final int MODE_THIRTEEN = 13;
		public static final int MODE_EIGHT = 8;
		public static final int MODE_SIXTEEN = 16;
	}

	final class CODE_STREAM_TYPE
	{
		public static final int SUB_CODESTREAM = 0;// 子码流
		public static final int MAIN_CODESTREAM = 1;// 主码流
	}

	/**
	 * Permission bit flags, each a power of two, are tested with a mask. For example, a mask of
	 * 1|2|8 = 11 gives (11 & AUTH_PTZ_CTRL) == 0 but (11 & AUTH_LIVE) != 0. No constant uses 64,
	 * yet AUTH_ALL, 0xFFFF = 65535, sets all 16 low bits, including 64.
	 */
	final class SERVER_AUTHOR
	{
		public static final int AUTH_BASIC = 1;//基本权限
		public static final int AUTH_LIVE = 2;//实时浏览密码
		public static final int AUTH_RECORD = 4;//录像配置密码
		public static final int AUTH_PLAYBACK = 8;//回放当前密码
		public static final int AUTH_BACKUP = 16;//备份配置密码
		public static final int AUTH_PTZ_CTRL = 32;//PTZ密码
		public static final int AUTH_LOG_VIEW = 128;//查看日志密码
		public static final int AUTH_SYS_SETUP = 256;//系统设置密码
		public static final int AUTH_SHUTDOWN = 512;//关机密码
		public static final int AUTH_AUDIO_TALK = 1024;//语音对讲密码
		public static final int AUTH_DATA_MAN = 2048;//数据管理密码
		public static final int AUTH_DISK_MAN = 4096;//磁盘管理密码
		public static final int AUTH_ADVANCE_MAN = 16384;//高级管理密码
		public static final int AUTH_NET_DEVICE_MAN = 32768;//网络设备管理密码
		public static final int AUTH_REMOTE_LOGON = 8192;//设备端是否可以登陆
		public static final int AUTH_ALL = 0xFFFF;//所有权限
	}

	/**
	 * These codes are Strings, not ints, so compare them with equals, because == only tests
	 * whether two references point to the same object.
	 */
	final class LOG_CODE
	{
		public static final String USEROPERATE = "1";//用户操作
		public static final String VIDEOLOSS = "2";//视频丢失
		public static final String SENSORALARM = "3";//传感器报警
		public static final String MOTIONALARM = "4";//移动侦测报警
	}

}

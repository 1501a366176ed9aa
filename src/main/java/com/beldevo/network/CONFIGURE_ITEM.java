package com.beldevo.network;

class CONFIGURE_ITEM 
{
	/**
	 * Indices of configuration pages, 0 to 8.
	 */
	static final int LOCAL         = 0;//本地配置
	static final int BASIC         = 1;//基本配置
	static final int LIVE          = 2;//实时配置
	static final int RECORD        = 3;//录像配置
	static final int SCHEDULE      = 4;//录像计划配置
	static final int ALARM         = 5;//报警配置
	static final int NETWORK       = 6;//网络配置
	static final int PTZ           = 7;//云台配置
	static final int USER          = 8;//用户配置
}

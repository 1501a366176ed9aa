/*
 * Integer codes 0, 1 and 2 naming the network stream modes.
 */
package com.beldevo.network;

class DVR4_TVT_NET_STREAM_MODE 
{
	public static final int TVT_NET_STREAM_SYSTEM		= 0;	// 系统自动选择
	public static final int TVT_NET_STREAM_SHARPNESS	= 1;	// 清晰
	public static final int TVT_NET_STREAM_FLUENCY		= 2;	// 流畅
}

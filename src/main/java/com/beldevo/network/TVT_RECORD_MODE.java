/*
 * Integer codes for recording mode: none, manual or automatic.
 */
package com.beldevo.network;

class TVT_RECORD_MODE
{
	// 录像模式
	public final static int TVT_RECORD_MODE_NONE	= 0x0;
	public final static int TVT_RECORD_MODE_MANUAL	= 0x1;
	public final static int TVT_RECORD_MODE_AUTO	= 0x2;


}

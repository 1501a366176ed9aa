/*
 * Integer codes for connection kinds; 0 to 6 run consecutively, and the active-connection code 100
 * sits apart from them.
 */
package com.beldevo.network;

class CONECT_TYPE 
{
	static final int CONNECT_TYPE_LOCAL             = 0;
	static final int CONNECT_TYPE_CTRL_CENTER       = 1; /*控制中心*/
	static final int CONNECT_TYPE_MOBILE_PHONE      = 2;
	static final int CONNECT_TYPE_IE                = 3;
	static final int CONNECT_TYPE_VOD               = 4;
	static final int CONNECT_TYPE_ECMS              = 5;
	static final int CONNECT_TYPE_MOBILE_PHONE_HIGH = 6;
	
	static final int CONNECT_TYPE_ACTIVE_CONNECT    = 100;   //主动连接
}

/*
 * Holds one alarm-server protocol code constant, 0x1.
 */
package com.beldevo.network;

class DVR4_TVT_ALARM_SERVER_PROTOCOL_TYPE {
	public static final int TVT_ALARM_SERVER_PROTOCOL_PRITIVE = 0x1;		//私有定制协议
}

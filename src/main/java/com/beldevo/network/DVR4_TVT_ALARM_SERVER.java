/*
 * Plain holder for alarm-server settings: a 260-byte server URL buffer plus port, protocol and
 * self-report shorts.
 */
package com.beldevo.network;

class DVR4_TVT_ALARM_SERVER {
	public byte[] serverURL = new byte[260];
	public short port;
	public short protocolMask;
	public short supportAlarmServ;
	public short protocol;
	public short selfreportMode;
	public short selfreportTime;
}

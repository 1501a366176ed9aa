/*
 * NTP server settings; the constructor allocates a zeroed 260-byte address buffer.
 */
package com.beldevo.network;

class TVT_NTP_SERVER_INFO
{
	public byte[] ntpServerAddr;//NET_MAX_DOMAIN_NAME_LEN=260
	public short  ntpPort;
	public short  updatePeriod;
	
	public TVT_NTP_SERVER_INFO()
	{
		ntpServerAddr = new byte[260];
	}
}

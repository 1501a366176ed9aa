/*
 * Integer status codes for no state, connected and disconnected.
 */
package com.beldevo.network;

class TVT_IPC_STATUS
{
	public final static int TVT_IPC_STATUS_NONE				= 0x0;
	public final static int TVT_IPC_STATUS_CONNECT			= 0x10;
	public final static int TVT_IPC_STATUS_DISCONNECT		= 0x20;

}

/*
 * Plain holder of fixed-size ip and iqnname buffers, a port and a recv short.
 */
package com.beldevo.network;

class DVR4_TVT_SEARCH_NET_DISK_INFO {
	public byte[] ip = new byte[40];
	public byte[] iqnname = new byte[260];
	public short port;
	public short recv;
}

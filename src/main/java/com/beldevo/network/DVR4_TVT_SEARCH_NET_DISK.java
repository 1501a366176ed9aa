/*
 * Plain holder of a 260-byte URL buffer, a port and a recv short.
 */
package com.beldevo.network;

class DVR4_TVT_SEARCH_NET_DISK {
	public byte[] deviceURL = new byte[260];
	public short port;
	public short recv;
}

/*
 * One IP range entry: used and enable flags, with 40-byte start and end buffers.
 */
package com.beldevo.network;

class DVR4_TVT_ALLOW_DENY_IP_IPList {
	public short bUsed;
	public short enable;
	public byte[] start = new byte[40];
	public byte[] end = new byte[40];
}

/*
 * Plain holder of register settings: four shorts, then byte buffers each sized as a base length
 * plus 4, such as 128 + 4.
 */
package com.beldevo.network;

class DVR4_TVT_TO_REGISTER_CONFIG {
	public short enableRegister;
	public short connectType;
	public short port;
	public short supportRegister;
	public byte[] serverURL = new byte[260];
	public byte[] account = new byte[128 + 4];
	public byte[] password = new byte[32 + 4];
	public byte[] deviceNo = new byte[64 + 4];
}

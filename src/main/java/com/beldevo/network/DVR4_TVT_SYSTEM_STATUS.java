/*
 * Plain holder for system status values, with an 8-byte mac buffer and a 68-byte deviceName
 * buffer.
 */
package com.beldevo.network;

class DVR4_TVT_SYSTEM_STATUS {
	public int deviceID;
	public short CPU;
	public short memoryTotal;
	public short memoryUsed;
	public short network;
	public byte [] mac;
	public byte [] deviceName;
	
	public DVR4_TVT_SYSTEM_STATUS()
	{
		mac = new byte[8];
		deviceName = new byte[68];
	}
}

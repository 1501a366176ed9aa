/*
 * Holds a device ID with a device name in a fixed 68-byte buffer.
 */
package com.beldevo.network;

class DVR4_DEVICE
{
	DVR4_DEVICE()
	{
		deviceName = new byte[68];
	}
	public byte deviceName[];
	public int deviceID;
}

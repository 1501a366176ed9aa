/*
 * Four single-byte fields, so GetSize reports 4 bytes.
 */
package com.beldevo.configure;

class PTZ_SERIAL_INFO { 
	public byte       bEnable; 
	public byte       protocol; 
	public byte    devAddr;
	public byte    baudRate; 

	public static int GetSize()
	{
		return 4;
	}
}

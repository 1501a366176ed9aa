/*
 * A 64-byte name array plus two ints; GetSize gives 64 + 8 = 72 bytes.
 */
package com.beldevo.configure;

class PTZ_PROTOCOL_INFO { 
	public byte[]      szProtocolName = new byte[64]; 
	public int     ucprotocolID; 
	public int     supportproperty; 
	public static int GetSize()
	{
		return 64+4*2;
	}
}

/*
 * Two shorts and a 36-byte name; GetSize gives 2 + 2 + 36 = 40 bytes.
 */
package com.beldevo.configure;

public class PTZ_PRESET {
	public short       enable;
	public short       index;
	public byte[] name = new byte[36];
	public static int GetSize()
	{
		return 4+36;
	}
}

/*
 * Two bytes and a short, which fill the 4 bytes GetSize reports.
 */
package com.beldevo.configure;

public class PTZ_CURISE_POINT {
	public byte   preset;
	public byte	dwellSpeed;
	public short   dwellTime;
	
	public static int GetSize()
	{
		return 4;
	}
}

/*
 * A 36-byte name plus three ints; GetSize gives 36 + 12 = 48 bytes.
 */
package com.beldevo.configure;

public class NCFG_INFO_CRUISE_HEAD {
	public byte[] name = new byte[36];
	public int index;   
	public int offset;		
	public int cruisepointnum;
	
	public static int GetSize()
	{
		return 36 + 4*3;
	}
}

/*
 * One 36-byte name array; GetSize returns that same 36.
 */
package com.beldevo.configure;

class NCFG_INFO_SHORT_NAME {
	public byte[] name = new byte[36];
	
	public static int GetSize()
	{
		return 36;
	}
}

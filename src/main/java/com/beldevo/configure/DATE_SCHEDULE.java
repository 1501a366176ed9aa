/*
 * Holds an array of 24 longs, and GetSize reports a fixed byte size regardless of contents.
 */
package com.beldevo.configure;

class DATE_SCHEDULE
{
	public static int GetSize()
	{
		int iSize = 192;				/////24个long，每个8字节
		return iSize;
	}
	
	public long hour[] = new long[24];
}

/*
 * Four byte fields and two ints, so GetSize returns 12, which is 4*1 + 2*4 bytes.
 */
package com.beldevo.configure;

class ENCODE_INFO
{
	public byte rate;
	
	public byte encodeType;
	
	public byte resolution;
	
	public byte quality;
	
	public int hBitStream;

	public int lBitStream;

	public static int GetSize()
	{	
		int iSize = 12;
		return iSize;
	}
}

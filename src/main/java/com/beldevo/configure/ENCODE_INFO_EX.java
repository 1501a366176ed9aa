/*
 * The byte, int, short, byte and two int fields add up to 1+4+2+1+4+4 = 16 bytes, the value
 * GetSize returns.
 */
package com.beldevo.configure;

//码流参数, 表示封装的一个码流结构。里面包括分辨率、画质、帧率、码率等
class ENCODE_INFO_EX
{
	public byte encodeType;
	public int resolution;																										
	public short rate;
	
	public byte quality;
	public int hBitStream;
	public int lBitStream;
	public static int GetSize()
	{	
		int iSize = 16;
		return iSize;
	}
}

/*
 * Decodes a 44-byte block of six 16-bit values and a 32-byte channel array from a byte array.
 * deserialize skips the caller's prefix and reads the shorts in declaration order through
 * MyUtil.bytes2short. It then copies the raw bytes into channel.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_RECORD_MAP {
	public short year;
	public short month;
	public short mday;
	public short wday;
	public short recv;
	public short channelNum;
	/**
	 * Fixed at 32 bytes. deserialize fills the whole array, whatever channelNum holds.
	 */
	public byte[] channel = new byte[32];

	public static DVR4_TVT_RECORD_MAP deserialize(byte[] data, int iReadBefore)  throws IOException
	{
		ByteArrayInputStream bais  = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_RECORD_MAP iReturn = new DVR4_TVT_RECORD_MAP();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.year = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.month = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.mday = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.wday = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.channelNum = m_util.bytes2short(testbyte);
		dis.read(iReturn.channel, 0, iReturn.channel.length);
		return iReturn;
	}
	/**
	 * Six shorts plus the channel array: 6 × 2 + 32 = 44.
	 */
	public static int GetStructSize()
	{
		return 44;
	}

}

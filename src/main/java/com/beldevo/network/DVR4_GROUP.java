/*
 * Decodes a stream group: two 16-bit counters followed by exactly four 8-byte stream entries, each
 * passed to DVR4_STREAM.deserialize from a shared scratch buffer.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_GROUP
{
	public short recv;
	public short streamNum;
	public DVR4_STREAM[] realStream = new DVR4_STREAM[4];
	
	public static DVR4_GROUP deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		
		DVR4_GROUP iReturn = new DVR4_GROUP();
		
		dis.read(data,0,iReadBefore);
		// Sized for a 24-byte real-stream record, so it can hold both the 2-byte counters and each
		// 8-byte stream entry.
		byte[] testbyte = new byte[DVR4_REALSTREAM.GetStructSize()];
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.streamNum = m_util.bytes2short(testbyte);
		// Four entries are always read, whatever value streamNum holds.
		for(int i = 0; i < iReturn.realStream.length; i++)
		{
			dis.read(testbyte, 0, DVR4_STREAM.GetStructSize());
			iReturn.realStream[i] = DVR4_STREAM.deserialize(testbyte, 0);
		}
		return iReturn;
	}
	
    public static int GetStructSize()
    {
        return 2 + 2 + ( DVR4_STREAM.GetStructSize()) * 4;
    }
}

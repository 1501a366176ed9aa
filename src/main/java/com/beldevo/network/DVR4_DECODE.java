/*
 * Decodes a decoder record: two shorts giving the decode channel count and the stream count,
 * followed by 128 fixed-size stream records, each copied into a scratch buffer and handed to
 * DVR4_STREAM.deserialize with offset 0.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_DECODE
{
	public short decodeChnnNum;
	public short streamNum;
	public DVR4_STREAM stream[];
	DVR4_DECODE()
	{
		stream = new DVR4_STREAM[128];
	}
	public static DVR4_DECODE deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR4_DECODE mDecode = new DVR4_DECODE();
		dis.read(data, 0, iReadBefore);
		byte[] testbyte = new byte[DVR4_STREAM.GetStructSize()];
		
		dis.read(testbyte,0,2);
		mDecode.decodeChnnNum = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		mDecode.streamNum = m_util.bytes2short(testbyte);
		
		// All 128 records are read whatever streamNum holds, because the record has a fixed size.
		for(int i=0; i<mDecode.stream.length; i++)
		{
			dis.read(testbyte,0,DVR4_STREAM.GetStructSize());
			mDecode.stream[i] = DVR4_STREAM.deserialize(testbyte, 0);
		}

		bais.close();
		dis.close();
		return mDecode;
	}
	public static int GetStructSize()
	{
		// 1028 = 4 bytes of shorts + 128 stream records, which holds while each DVR4_STREAM record
		// is 8 bytes.
		return 1028;//sizeof(DVR4_DECODE); 
	}
}

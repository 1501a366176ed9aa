/*
 * Decodes a 16-byte encoding settings record from an offset in a buffer: eight 2-byte shorts read
 * in declaration order through MyUtil.bytes2short, with no field depending on another.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_ENCODE
{
	public short resolution;
	public short rate;
	public short encodeType;
	public short quality;
	public short averageBitrate;
	public short recv;
	public short GOP;
	public short supportGOP;
	public static DVR4_ENCODE deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_ENCODE iReturn = new DVR4_ENCODE();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
		// Consumes iReadBefore bytes so the record is read from that offset; with iReadBefore 16,
		// a second record packed right after the first is decoded.
		dis.read(data,0,iReadBefore);
		
		dis.read(testbyte,0,2);
		iReturn.resolution = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.rate = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.encodeType = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.quality = m_util.bytes2short(testbyte);
		

		dis.read(testbyte,0,2);
		iReturn.averageBitrate = m_util.bytes2short(testbyte);
		

		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		

		dis.read(testbyte,0,2);
		iReturn.GOP = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.supportGOP = m_util.bytes2short(testbyte);		
		
		bais.close();
		dis.close();
		return iReturn;
	}
	public static int GetStructSize()
	{
		// Eight shorts at 2 bytes each; this must match the reads in deserialize.
		return 16;
	}
}

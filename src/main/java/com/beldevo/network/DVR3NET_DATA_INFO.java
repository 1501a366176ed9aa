/*
 * Decodes a 16-byte record of four 4-byte ints (data type, end flag, index, data count) that
 * starts at a given offset inside a received buffer, each field converted by MyUtil.bytes2int.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR3NET_DATA_INFO
{
	public int dataType;
	public int end;
	public int index;
	public int dataNum;
	public static int GetStructSize()
	{
		return 16;//sizeof(DVR3NET_DATA_INFO);
	}
	public static DVR3NET_DATA_INFO deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR3NET_DATA_INFO info = new DVR3NET_DATA_INFO();
		// Consumes the first iReadBefore bytes so the fields are taken from that offset; with
		// iReadBefore 8 they come from bytes 8 to 23.
		dis.read(data,0,iReadBefore);
		byte[] testbyte = new byte[4];
		
		dis.read(testbyte,0,4);
		info.dataType = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		info.end = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		info.index = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		info.dataNum = m_util.bytes2int(testbyte);

		return info;
	}
}

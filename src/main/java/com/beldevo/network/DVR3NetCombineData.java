/*
 * Decodes the 24-byte header that travels with one packet of a message split across several
 * packets: six 4-byte ints read in order through MyUtil.bytes2int, with the packet's index and
 * length placed after the totals for the whole message.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR3NetCombineData
{
	int dwDataID;//数据ID，用于区分同一包数据的不同分包。
	int dwTotalPack;//总的数据包数
	int dwTotalLen; //总的数据长度
	int dwIndex;  //当前包索引
	int dwLen;   //当前包的数据长度；
	int dwDataType;
	public static int GetStructSize()
	{
		return 24;//sizeof(DVR3NetCombineData);
	}
	public static DVR3NetCombineData deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR3NetCombineData daHead = new DVR3NetCombineData();
		// Consumes iReadBefore bytes so the six fields are read from that offset; with iReadBefore
		// 0 they come from bytes 0 to 23.
		dis.read(data,0,iReadBefore);
		byte[] testbyte = new byte[4];

		dis.read(testbyte,0,4);
		daHead.dwDataID = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.dwTotalPack = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.dwTotalLen = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.dwIndex = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.dwLen = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.dwDataType = m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();
		return daHead;
	}
}

/*
 * Decodes the 20-byte header of one packet in a multi-packet picture or frame transfer: data
 * class, packet count, total size, zero-based packet index and this packet's size. deserialize
 * skips iReadBefore bytes and reads five 4-byte ints, decoding each with MyUtil.bytes2int.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_COMBINED_DATA 
{          	// 合帧产品抓图抓帧
			public int dwDataID;	// 标识数据的数据大类 1：抓图 2：抓帧
			public int dwTotalPack; // 总共包的数量
			public int dwTotalLen;  // 总大小
			public int dwIndex;		// 当前包以0起始 即0 1 2 ...
			public int dwLen;		// 当前包的大小
	
	public static DVR4_TVT_COMBINED_DATA deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		
		DVR4_TVT_COMBINED_DATA daHead = new DVR4_TVT_COMBINED_DATA();
		
		dis.read(data, 0, iReadBefore);
		// A 20-byte scratch buffer. Each read below refills only its first 4 bytes before
		// decoding.
		byte[] testbyte = new byte[16+4];
		
		dis.read(testbyte,0,4);
		daHead.dwDataID= m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.dwTotalPack= m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.dwTotalLen= m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.dwIndex= m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.dwLen= m_util.bytes2int(testbyte);
	
		bais.close();
		dis.close();
		
		return daHead;
	}
	
	public static int GetStructSize(){
		// Five 4-byte ints = 20 bytes.
		return 16+4; 
	}
	
}

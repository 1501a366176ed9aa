/*
 * Parses a header of six 4-byte integers from a byte array, starting at a given offset. Each group
 * of bytes goes through MyUtil.bytes2int and is stored into the fields in the order they are
 * declared.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class NetCombineData {


		int		dwDataID;						//数据ID 标记
		int		dwTotalPack;					//一次请求的总包数
		int		dwTotalLen;						//一次请求的总长度
		int		dwIndex;						//当前请求包索引
		int		dwLen;							//当前请求包长度
		int 	dwDataType;						//	1:表示文本 2:表示图像
		
		
	
		public static int GetStructSize() {

			// 24 = 6 int fields × 4 bytes each.
			return 24;

		}
		
		public static NetCombineData deserialize(byte [] data, int iReadBefore) throws IOException {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			MyUtil m_util = new MyUtil();
			NetCombineData daHead = new NetCombineData();

			// Moves the stream past the first iReadBefore bytes so that dwDataID is read at that
			// offset; with iReadBefore = 16 the header spans bytes 16 to 39.
			dis.read(data,0,iReadBefore);

			byte [] testbyte = new byte[4];

			dis.read(testbyte,0,testbyte.length);
			daHead.dwDataID = m_util.bytes2int(testbyte);
			dis.read(testbyte,0,testbyte.length);
			daHead.dwTotalPack = m_util.bytes2int(testbyte);
			dis.read(testbyte,0,testbyte.length);
			daHead.dwTotalLen = m_util.bytes2int(testbyte);
			dis.read(testbyte,0,testbyte.length);
			daHead.dwIndex = m_util.bytes2int(testbyte);
			dis.read(testbyte,0,testbyte.length);
			daHead.dwLen = m_util.bytes2int(testbyte);
			dis.read(testbyte,0,testbyte.length);
			daHead.dwDataType = m_util.bytes2int(testbyte);
			
			bais.close();
			dis.close();

			return daHead;
		}

}

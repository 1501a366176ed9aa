/*
 * Parses a fixed header of sixteen 4-byte integers: nine named fields followed by seven reserved
 * words. deserialize skips iReadBefore bytes, then reads each field in declaration order through
 * one 4-byte scratch buffer decoded by MyUtil.bytes2int.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_PRE_SEND_DATA
{
	public int		dwFlag;
	public int		dwDevType;
	public int   dwProductType;
	public int		dwProtocolVer;		// 用于标识Protocol的适配
	public int 	dwConfigVer;		// 用于标识Config的适配
	public int 	dwID;
	public int 	dwEncryptType;
	public int 	dwEncryptParam;
	public int 	dwBan;			// 用于封禁
	public int[]	dwReserved = new int[7];	// 保留

	static public int GetStructSize() 
	{
		// Nine named integers plus seven reserved ones, at four bytes each: 16 × 4 = 64.
		return 64;
	}

	public static DVR4_TVT_PRE_SEND_DATA deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_PRE_SEND_DATA iReturn = new DVR4_TVT_PRE_SEND_DATA();
		MyUtil m_util = new MyUtil();
		byte [] testbyte=new byte[4];
		// Consumes the leading iReadBefore bytes so the first field is read at that offset.
		dis.read(data, 0, iReadBefore);

		// The buffer is reused for every field. If data ends early, read copies fewer bytes and
		// the stale contents are decoded again.
		dis.read(testbyte, 0, 4);
		iReturn.dwFlag = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.dwDevType = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.dwProductType = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.dwProtocolVer = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.dwConfigVer = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.dwID = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.dwEncryptType = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.dwEncryptParam =m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.dwBan = m_util.bytes2int(testbyte);

		for(int i=0;i<7;i++){
			dis.read(testbyte, 0, 4);
			iReturn.dwReserved[i] =m_util.bytes2int(testbyte);
		}
		return iReturn;
	}
}

/*
 * Reads a channel number and a status from data after skipping iReadBefore bytes. Both are 4-byte
 * ints converted by MyUtil.bytes2int, and GetStructSize gives the 8 bytes consumed.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class NETSTATUS {
	int chnn;
	int status;
	static public int GetStructSize()
	{
		return 8;
	}
	static public NETSTATUS deserialize(byte[]data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		MyUtil m_util = new MyUtil();
		NETSTATUS daHead = new NETSTATUS();
			
		// Copying the prefix onto itself only advances the stream.
		dis.read(data, 0, iReadBefore);
			
		byte[] testbyte = new byte[4];
		dis.read(testbyte, 0, 4);daHead.chnn = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.status = m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();
		return daHead;	
	}
}

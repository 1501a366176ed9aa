/*
 * Decodes an 8-byte stream capability entry made of two 32-bit integers. They have the same names
 * and read order as the last two fields of DVR4_REALSTREAM, and DVR4_GROUP reads four of these
 * entries back to back.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_STREAM
{
	 public int resolutionMask;
	 public int capability;

	
	public static DVR4_STREAM deserialize(byte[] data,int iReadBefore) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR4_STREAM mDecode = new DVR4_STREAM();
		// Skips iReadBefore bytes; DVR4_GROUP passes 0.
		dis.read(data, 0, iReadBefore);
		byte[] testbyte = new byte[4];
		dis.read(testbyte,0,4);
		mDecode.resolutionMask= m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		mDecode.capability = m_util.bytes2int(testbyte);
		bais.close();
		dis.close();
		return mDecode;
	}
	  public static int GetStructSize()
	  {
	        return 4*2;
	  }
	 

}

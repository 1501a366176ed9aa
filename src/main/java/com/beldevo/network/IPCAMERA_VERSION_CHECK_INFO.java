/*
 * Holds a 16-byte header of four ints read from a byte buffer at a given offset.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class IPCAMERA_VERSION_CHECK_INFO  
{
	public int checkflag;
	public int packagetype;
	public int devicetype;
	public int producttype;
	
	public static int GetStructSize()
	{
		return 4*4;
	}
	
	/**
	 * Ignores this instance and returns a new one. The first read moves past iReadBefore bytes by
	 * copying them onto themselves, leaving data unchanged; each field then comes from the next
	 * four bytes through MyUtil.bytes2int.
	 */
	public IPCAMERA_VERSION_CHECK_INFO deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream  bais = new ByteArrayInputStream(data);
		 DataInputStream dis = new DataInputStream(bais);
		 MyUtil  m_util = new MyUtil();
		 
		 IPCAMERA_VERSION_CHECK_INFO  daHead = new IPCAMERA_VERSION_CHECK_INFO();

		 dis.read(data, 0, iReadBefore);
		
		 byte[] testbyte = new byte[4];
		
		 dis.read(testbyte, 0, 4);
		 daHead.checkflag = m_util.bytes2int(testbyte);
		 
		 dis.read(testbyte, 0, 4);
		 daHead.packagetype = m_util.bytes2int(testbyte);
		 
		 dis.read(testbyte, 0, 4);
		 daHead.devicetype = m_util.bytes2int(testbyte);
		 
		 dis.read(testbyte, 0, 4);
		 daHead.producttype = m_util.bytes2int(testbyte);
		 
		 return daHead;
	}
}

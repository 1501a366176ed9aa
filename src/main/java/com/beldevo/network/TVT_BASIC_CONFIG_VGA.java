/*
 * Holds a VGA output's settings and rebuilds them from a byte buffer, reading fields in
 * declaration order through a reused scratch array and passing the trailing block to
 * DVR4_TVT_COLOR.deserialize; the read order fixes the byte layout.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TVT_BASIC_CONFIG_VGA
{
	public	short recv;
	public	short videoOutType;

	public	int    resolutionMask;
	public	int freshHz;
	public	int    resolution;

	public	DVR4_TVT_COLOR color=new DVR4_TVT_COLOR();
	public static int GetStructSize(){
		return 20;
	}
	
	/**
	 * From iReadBefore: recv +0, videoOutType +2, resolutionMask +4, freshHz +8, resolution +12,
	 * color +16.
	 */
	public static TVT_BASIC_CONFIG_VGA deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		TVT_BASIC_CONFIG_VGA iReturn=new TVT_BASIC_CONFIG_VGA();
		MyUtil m_util=new MyUtil();
		byte[] testbyte = new byte[DVR4_TVT_COLOR.GetStructSize()];
		
		dis.read(data, 0, iReadBefore);
		//recv
		dis.read(testbyte, 0, 2);
		iReturn.recv=m_util.bytes2short(testbyte);
		
		//videoOutType
		dis.read(testbyte, 0, 2);
		iReturn.videoOutType=m_util.bytes2short(testbyte);
		
		//resolutionMask
		dis.read(testbyte, 0, 4);
		iReturn.resolutionMask=m_util.bytes2int(testbyte);
		
		//freshHz
		dis.read(testbyte, 0, 4);
		iReturn.freshHz=m_util.bytes2int(testbyte);
		
		//resolution
		dis.read(testbyte, 0, 4);
		iReturn.resolution=m_util.bytes2int(testbyte);
		
		//color
		dis.read(testbyte, 0, DVR4_TVT_COLOR.GetStructSize());
		iReturn.color=DVR4_TVT_COLOR.deserialize(testbyte, 0);
		
		return iReturn;
	}
}

/*
 * Holds an HDMI output's settings and rebuilds them from a byte buffer. deserialize reads the
 * fields in declaration order through one reused scratch array, two bytes per short and four per
 * int, then passes the trailing block to DVR4_TVT_COLOR.deserialize, so that read order fixes the
 * byte layout.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class  TVT_BASIC_CONFIG_HDMI
{
	public	short recv;
	public	short videoOutType;
	public	short x;
	public	short y;
	public	short width;
	public	short height;
	public	short bAudio;
	public	short volume;
	public	int    resolutionMask;
	public	int    resolution;
	public  int    videoFormat;
	public	DVR4_TVT_COLOR color=new DVR4_TVT_COLOR();
	public static int GetStructSize(){
		return 32;
	}

	/**
	 * Offsets count from iReadBefore: recv at +0, the next seven shorts at +2 to +14,
	 * resolutionMask +16, resolution +20, videoFormat +24, color +28; with iReadBefore 8, color
	 * starts at byte 36.
	 */
	public static TVT_BASIC_CONFIG_HDMI deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		TVT_BASIC_CONFIG_HDMI iReturn=new TVT_BASIC_CONFIG_HDMI();
		MyUtil m_util=new MyUtil();
		byte[] testbyte = new byte[DVR4_TVT_COLOR.GetStructSize()];
		
		// Consumes the bytes before the record; they land back on the same positions of data, so
		// the array is unchanged.
		dis.read(data, 0, iReadBefore);
		//recv
		dis.read(testbyte, 0, 2);
		iReturn.recv=m_util.bytes2short(testbyte);
		
		//videoOutType
		dis.read(testbyte, 0, 2);
		iReturn.videoOutType=m_util.bytes2short(testbyte);
		
		//x
		dis.read(testbyte, 0, 2);
		iReturn.x=m_util.bytes2short(testbyte);
		
		//y
		dis.read(testbyte, 0, 2);
		iReturn.y=m_util.bytes2short(testbyte);
		
		//width
		dis.read(testbyte, 0, 2);
		iReturn.width=m_util.bytes2short(testbyte);
		
		//height
		dis.read(testbyte, 0, 2);
		iReturn.height=m_util.bytes2short(testbyte);
		
		//bAudio
		dis.read(testbyte, 0, 2);
		iReturn.bAudio=m_util.bytes2short(testbyte);
		
		//volume
		dis.read(testbyte, 0, 2);
		iReturn.volume=m_util.bytes2short(testbyte);
		
		//resolutionMask
		dis.read(testbyte, 0, 4);
		iReturn.resolutionMask=m_util.bytes2int(testbyte);
		
		//resolution
		dis.read(testbyte, 0, 4);
		iReturn.resolution=m_util.bytes2int(testbyte);
		
		//videoFormat
		dis.read(testbyte, 0, 4);
		iReturn.videoFormat=m_util.bytes2int(testbyte);
		
		//color
		dis.read(testbyte, 0, DVR4_TVT_COLOR.GetStructSize());
		iReturn.color=DVR4_TVT_COLOR.deserialize(testbyte, 0);
		
		return iReturn;
	}
}

/*
 * Display and language configuration read from a byte array: six shorts, two ints, four records
 * each for CVBS, VGA and HDMI outputs, five more ints and a 64-byte language mask. deserialize
 * skips iReadBefore bytes and then reads each field in declaration order through one shared
 * 32-byte buffer. It hands each output record's slice to that record type's own deserialize.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_BASIC_CONFIG {
	public short recv;
	public short oneVideoFormat;
	public short oneResolution;
	public short cvbsNum;
	public short vgaNum;
	public short hdmiNum;
	public int videoFormat;
	public int resolution;
	public TVT_BASIC_CONFIG_CVBS[] CVBS = new TVT_BASIC_CONFIG_CVBS[4]; 
	public TVT_BASIC_CONFIG_VGA[] VGA = new TVT_BASIC_CONFIG_VGA[4];
	public TVT_BASIC_CONFIG_HDMI[] HDMI = new TVT_BASIC_CONFIG_HDMI[4];
	public int screensaver;
	public int menuTrans;
	public int deviceLanguage;
	public int videoFormatMask;
	public int enableTrans;
	public byte[] languageMask = new byte[64];
	public static DVR4_TVT_BASIC_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_BASIC_CONFIG iReturn = new DVR4_TVT_BASIC_CONFIG();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[32];
		// Moves past iReadBefore bytes; with 0, parsing starts at the first byte.
		dis.read(data,0,iReadBefore);
		//recv
		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.oneVideoFormat = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.oneResolution = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.cvbsNum = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.vgaNum = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.hdmiNum = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,4);
		iReturn.videoFormat = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		iReturn.resolution = m_util.bytes2int(testbyte);
		
		for(int i = 0; i < 4; i++){
			// This fresh object is replaced by the parsed one on the next line, so the slot ends
			// up holding only the parsed record.
			iReturn.CVBS[i] = new TVT_BASIC_CONFIG_CVBS();
			dis.read(testbyte,0,TVT_BASIC_CONFIG_CVBS.GetStructSize());
			iReturn.CVBS[i] = TVT_BASIC_CONFIG_CVBS.deserialize(testbyte,0);
		}
		
		for(int i = 0; i < 4; i++){
			iReturn.VGA[i] = new TVT_BASIC_CONFIG_VGA();
			// The VGA and HDMI slices are sized with the CVBS record's GetStructSize, so all three
			// record kinds are taken as slices of equal length.
			dis.read(testbyte,0,TVT_BASIC_CONFIG_CVBS.GetStructSize());
			iReturn.VGA[i] = TVT_BASIC_CONFIG_VGA.deserialize(testbyte,0);

		}
		for(int i = 0; i < 4; i++){
			iReturn.HDMI[i] = new TVT_BASIC_CONFIG_HDMI();
			dis.read(testbyte,0,TVT_BASIC_CONFIG_CVBS.GetStructSize());
			iReturn.HDMI[i] = TVT_BASIC_CONFIG_HDMI.deserialize(testbyte,0);
		}
		
		dis.read(testbyte,0,4);
		iReturn.screensaver = m_util.bytes2int(testbyte);

		dis.read(testbyte,0,4);
		iReturn.menuTrans = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		iReturn.deviceLanguage = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		iReturn.videoFormatMask = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		iReturn.enableTrans = m_util.bytes2int(testbyte);
		
		// The 64-byte mask is read straight into its own array, so the array's length sets how
		// many bytes are consumed.
		dis.read(iReturn.languageMask,0,iReturn.languageMask.length);

		return iReturn;
	}
	public static int GetStructSize(){
		// Counts 6 shorts (12 bytes), 2 ints (8), 12 output records of 72 bytes (864), 5 ints (20)
		// and the 64-byte mask, for 968 in total.
		int iStructSize = 2+2+2+2+2+2+4+4+72*4*3+4+4+4+4+4+64;
		return iStructSize;
	}
}

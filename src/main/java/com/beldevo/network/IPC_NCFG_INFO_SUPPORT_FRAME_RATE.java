/*
 * Reads a 68-byte record from a buffer at offset iReadBefore: three ints, a 16-byte raw name, then
 * twenty 2-byte values, in that order.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class IPC_NCFG_INFO_SUPPORT_FRAME_RATE 
{
	public int dwStreamIndex;
	public int dwResolution;   
	public int dwRate;           
	
	public byte[] strResolutionName = new byte[16];
	public short[] supportDataRate = new short[20];
	
	 public static IPC_NCFG_INFO_SUPPORT_FRAME_RATE deserialize(byte[] data, int iReadBefore) throws IOException
	 {
		 ByteArrayInputStream  bais = new ByteArrayInputStream(data);
		 DataInputStream dis = new DataInputStream(bais);

		 byte[] testbyte = new byte[4];
		 MyUtil  m_util = new MyUtil();
		 IPC_NCFG_INFO_SUPPORT_FRAME_RATE  iReturn = new IPC_NCFG_INFO_SUPPORT_FRAME_RATE();
        
		 dis.read(data, 0, iReadBefore);	
		 
		 dis.read(testbyte, 0, 4);
		 iReturn.dwStreamIndex = m_util.bytes2int(testbyte);
		
		 dis.read(testbyte, 0, 4);
		 iReturn.dwResolution = m_util.bytes2int(testbyte);

		 dis.read(testbyte, 0, 4);
		 iReturn.dwRate = m_util.bytes2int(testbyte);
		 
		 dis.read(iReturn.strResolutionName, 0, iReturn.strResolutionName.length);
		 
		 // Each of the 20 values reads two bytes into the front of the 4-byte buffer before
		 // MyUtil.bytes2short converts it.
		 for(int i=0; i<iReturn.supportDataRate.length; i++)
		 {
			 dis.read(testbyte, 0, 2);
			 iReturn.supportDataRate[i] = m_util.bytes2short(testbyte);
		 }
		 
		 return iReturn;
		 
	 }
	 
	 public static int GetStructSize()
	 {
		 // 12 + 16 + 40 = 68 bytes, matching the reads in deserialize.
		 int iRet = 4*3+16+2*20;
		 return iRet;
	
	 }
}

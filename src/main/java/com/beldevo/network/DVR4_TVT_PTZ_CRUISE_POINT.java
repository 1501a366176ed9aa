/*
 * One 4-byte cruise point: two single bytes and a short. serialize writes the bytes and then the
 * short big-endian with DataOutputStream. deserialize reads them back, decoding the short through
 * MyUtil.bytes2short.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_PTZ_CRUISE_POINT
{
	public byte presetNo;
	public byte speed;
	public short times;             //停留时间

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );

		// DataOutputStream.write(int) keeps only the low eight bits, so each byte field takes one
		// byte.
		dos.write(presetNo); 
		dos.write(speed); 
		dos.writeShort(times); 

		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_CRUISE_POINT deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_PTZ_CRUISE_POINT iReturn = new DVR4_TVT_PTZ_CRUISE_POINT();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
		dis.read(data, 0, iReadBefore);

		iReturn.presetNo = dis.readByte();
		iReturn.speed = dis.readByte();
		dis.read(testbyte, 0, 2);
		iReturn.times = m_util.bytes2short( testbyte);
		
		// Closing byte-array streams frees nothing, since they hold no system resources.
		bais.close();
		dis.close();
		return iReturn;
	}


	static public int GetStructSize() 
	{
		return 4;
	}
}

/*
 * Encodes and decodes a 4-byte preset point: two bytes written and read directly, then a 16-bit
 * times value converted with MyUtil.short2bytes on write and bytes2short on read.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_POINT
{
	public byte	presetNo;
	public byte	speed;
	public short	times;
	
	
	   public byte[] serialize() throws IOException
	    {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeByte(presetNo);
		dos.writeByte(speed);
		MyUtil m_util = new MyUtil();
		byte[] testbyte = m_util.short2bytes(times);
		dos.write(testbyte);
		return baos.toByteArray();
		
	    }
		  public static DVR4_POINT deserialize(byte[] data,int iReadBefore) throws IOException
		    {
			  ByteArrayInputStream bais = new ByteArrayInputStream(data);
			  DataInputStream dis = new DataInputStream(bais);
			  DVR4_POINT iReturn = new DVR4_POINT();
			  MyUtil m_util = new MyUtil();
				byte[] testbyte = new byte[2];
				
				// Skips iReadBefore leading bytes. readByte then throws EOFException if the array
				// ends before presetNo or speed.
				dis.read(data,0,iReadBefore);
				iReturn.presetNo = (byte)dis.readByte(); 
				iReturn.speed = (byte)dis.readByte();
				dis.read(testbyte, 0, 2);
				iReturn.times= m_util.bytes2short(testbyte);
			    return iReturn;
		    }
		    /**
		     * 1 + 1 + 2 bytes.
		     */
		    public  static int GetStructSize()
		    {
		        return 4;
		    }
}

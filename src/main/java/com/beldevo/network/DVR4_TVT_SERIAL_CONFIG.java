/*
 * Wraps a serial-port record behind two leading shorts, type and useMode. serialize writes both
 * shorts and then the nested DVR4_TVT_SERIAL bytes. deserialize reads the shorts, copies the next
 * 12 bytes into a buffer and lets DVR4_TVT_SERIAL.deserialize parse them from offset 0.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SERIAL_CONFIG {
	public short type;
	public short useMode;
	public DVR4_TVT_SERIAL serial;
	
	public DVR4_TVT_SERIAL_CONFIG()
	{
		// Created in the constructor so serialize can call serial.serialize() without a null
		// check.
		serial = new DVR4_TVT_SERIAL();
	}
	
	public byte[] serialize() throws IOException {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    dos.writeShort(type);
	    dos.writeShort(useMode);
	    dos.write(serial.serialize());
	   
	    return baos.toByteArray();
	}
	
	public static DVR4_TVT_SERIAL_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_SERIAL_CONFIG iReturn = new DVR4_TVT_SERIAL_CONFIG();
	    MyUtil m_util = new MyUtil();
	    byte [] testbyte = new byte[12];
	    
	    // skip the bytes preceding this struct
	    dis.read(data, 0, iReadBefore);
	    dis.read(testbyte, 0, 2);    
	    iReturn.type = m_util.bytes2short(testbyte);
	    dis.read(testbyte, 0, 2);
	    iReturn.useMode = m_util.bytes2short(testbyte);
	    
	    dis.read(testbyte, 0, 12);
	    iReturn.serial = DVR4_TVT_SERIAL.deserialize(testbyte, 0);
	    
	    return iReturn;
	}
	public static int GetStructSize()
    {
	    // 2 + 2 bytes of shorts plus the 12-byte serial record.
	    return 16;
	            
    }
	    
}

/*
 * Holds serial-port settings as a 12-byte record of four shorts followed by a 4-byte baud rate.
 * serialize writes the shorts with DataOutputStream and then the baud rate after passing it
 * through m_util.ntohl. deserialize skips iReadBefore bytes and decodes each field with MyUtil
 * helpers from one reused 4-byte buffer.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SERIAL {
	public short dataBit;
	public short stopBit;
	public short parity;
	public short dataFlowControl;
	public int baudRate;
	
	public byte[] serialize() throws IOException {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    MyUtil m_util = new MyUtil();
	    dos.writeShort(dataBit);
	    dos.writeShort(stopBit);
	    dos.writeShort(parity);
	    dos.writeShort(dataFlowControl);
	    // The value returned by m_util.ntohl is stored back into baudRate before it is written, so
	    // the field holds the converted value once serialize returns.
	    baudRate = m_util.ntohl(baudRate);
	    dos.writeInt(baudRate);    
	    return baos.toByteArray();
	}
	
	public static DVR4_TVT_SERIAL deserialize(byte[] data, int iReadBefore) throws IOException {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_SERIAL iReturn = new DVR4_TVT_SERIAL();
	    MyUtil m_util = new MyUtil();
	    // Four bytes covers the widest field, the int baud rate; each short refills only the first
	    // two bytes.
	    byte [] testbyte = new byte[4];
	    
	    // skip the bytes preceding this struct
	    dis.read(data, 0, iReadBefore);
	    dis.read(testbyte, 0, 2);    
	    iReturn.dataBit = m_util.bytes2short(testbyte);
	    dis.read(testbyte, 0, 2);
	    iReturn.stopBit = m_util.bytes2short(testbyte);
	    
	    dis.read(testbyte, 0, 2);
	    iReturn.parity = m_util.bytes2short(testbyte);
	    dis.read(testbyte, 0, 2);
	    iReturn.dataFlowControl = m_util.bytes2short(testbyte);
	    
	    dis.read(testbyte, 0, 4);
	    iReturn.baudRate = m_util.bytes2int(testbyte);
	    
	    return iReturn;
	}
	public static int GetStructSize()
    {
	    // Four 2-byte shorts plus one 4-byte int: 8 + 4 = 12.
	    return 12;
	            
    }
	    
}

/*
 * Decodes and encodes a fixed-layout video frame header made of four 16-bit fields, three 32-bit
 * fields, a local-time structure and a date-time structure. deserialize runs a DataInputStream
 * over the byte array, skips iReadBefore bytes, then converts each field through MyUtil in
 * declaration order. serialize writes the same fields in the same order and appends the serialized
 * bytes of the two time structures.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_Frame
{
	public	short	width;
	public short	height;
	public	short	bKeyFrame;
	public	short	encodeType;
	public	int	length;
	public	int streamType;
	public	int channel;
	public DVR4_TVT_LOCAL_TIME localTime = new  DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_DATE_TIME time = new DVR4_TVT_DATE_TIME();
	
	
	public static DVR4_Frame deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		
		DVR4_Frame frame  = new DVR4_Frame();
		// Reading iReadBefore bytes back into data moves the stream past any prefix. The copied
		// bytes are the ones already there, so data is unchanged.
		dis.read(data,0,iReadBefore);
		// One 16-byte scratch buffer is reused for every field, and each read overwrites only its
		// first 2 or 4 bytes before conversion.
		byte[] testbyte = new    byte[16];
		dis.read(testbyte,0,2);
    	frame.width = (short)m_util.bytes2short(testbyte);
    	dis.read(testbyte,0,2);
    	frame.height = (short)m_util.bytes2short(testbyte);   	
    	dis.read(testbyte,0,2);
    	frame.bKeyFrame = (short)m_util.bytes2short(testbyte);    
    	dis.read(testbyte,0,2);
    	frame.encodeType = (short)m_util.bytes2short(testbyte);
    	dis.read(testbyte,0,4);
    	frame.length = (int)m_util.bytes2int(testbyte);
    	dis.read(testbyte,0,4);
    	frame.streamType = (int)m_util.bytes2int(testbyte);
    	dis.read(testbyte,0,4);
    	frame.channel = (int)m_util.bytes2int(testbyte);
    	
	    // Each time structure is read into the scratch buffer and decoded from offset 0, which
	    // replaces the instance created with the field.
	    dis.read(testbyte,0,frame.localTime.GetStructSize());
		frame.localTime = frame.localTime.deserialize(testbyte, 0);
		dis.read(testbyte,0,frame.time.GetStructSize());
		frame.time  = frame.time.deserialize(testbyte, 0);
		bais.close();
		dis.close();
		return frame;
	}
	
	/**
	 * Writes the shorts through short2bytes and passes the int fields through ntohl first, so all
	 * of them go out in the byte order that deserialize reads.
	 */
	public byte[] serialize() throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();	
		dos.write(m_util.short2bytes(width));
		dos.write(m_util.short2bytes(height));
		dos.write(m_util.short2bytes(bKeyFrame));
		dos.write(m_util.short2bytes((short)encodeType));

	    length = m_util.ntohl(length);
		dos.writeInt(length);
		
		streamType = m_util.ntohl(streamType);
		dos.writeInt(streamType);
		
		channel = m_util.ntohl(channel);
		dos.writeInt(channel);
		
		dos.write(localTime.serialize());
		dos.write(time.serialize());
		return baos.toByteArray();
	
	}
	
    /**
     * The 44 bytes cover the 20 bytes of fixed fields read above plus both time structures.
     */
    public static int GetStructSize()
    {
    	return 44;
    }
}

/*
 * Holds a timestamp as whole seconds plus a microsecond part, read and written as two 4-byte ints.
 * deserialize skips iReadBefore bytes first, and serialize writes seconds and then microsecond.
 * GetTime combines both into a single microsecond count.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/* 日期时间 */
class DVR4_TVT_DATE_TIME {
	public int seconds;		// seconds
	public int microsecond;	// microsecond
	
	public DVR4_TVT_DATE_TIME(){
		
	}
	
	public static DVR4_TVT_DATE_TIME deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis =  new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR4_TVT_DATE_TIME mTime = new DVR4_TVT_DATE_TIME();
		
		dis.read(data,0,iReadBefore);
		byte[] testbyte = new byte[4];
		dis.read(testbyte,0,4);
		mTime.seconds = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		mTime.microsecond = m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();
		
		return mTime;
	}
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		MyUtil m_util = new MyUtil();
		// Both fields are replaced by their ntohl results before being written, so the object
		// keeps the converted values.
		seconds = m_util.ntohl(seconds);
		dos.writeInt(seconds);
		microsecond = m_util.ntohl(microsecond);
		dos.writeInt(microsecond);
		
		return baos.toByteArray();
	}
	
	public static int GetStructSize(){
		// Two 4-byte ints.
		return 8;
	}
	
	public long GetTime(){
		// Widens to long before multiplying so that large second counts do not overflow int. For
		// example, seconds 3000 and microsecond 250 give 3000 × 1,000,000 + 250 = 3,000,000,250,
		// which is above Integer.MAX_VALUE.
		return ((long)seconds)*((long)1000)*((long)1000)+(long)microsecond;
	}
}

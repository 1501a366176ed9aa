/*
 * Holds an alarm configuration of sixteen exception alarm-output entries plus a disk alarm, and
 * converts it to and from flat bytes. serialize writes fields in declaration order, with shorts
 * written big-endian by DataOutputStream and each nested entry appending its own bytes.
 * deserialize walks the same order and copies each nested entry through a 64-byte scratch buffer.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_OTHER_ALARM_CONFIG
{
	public short 	recv;
	public short 	exceptionNum;
	public DVR4_TVT_TRIGGER_ALARM_OUT[] exception;
	public short 	enableDiskAlarm;
	public short 	freeSize;
	public DVR4_TVT_TRIGGER_ALARM_OUT diskAlarm;

	DVR4_TVT_OTHER_ALARM_CONFIG()
	{
		// Slots start null, and serialize fills any null slot with a default entry so all sixteen
		// are written.
		exception = new DVR4_TVT_TRIGGER_ALARM_OUT[16];
		diskAlarm = new DVR4_TVT_TRIGGER_ALARM_OUT();

	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );

		dos.writeShort(recv); 
		dos.writeShort(exceptionNum); 
		for(int i=0;i<16;i++){
			if(exception[i] == null){
				exception[i] = new DVR4_TVT_TRIGGER_ALARM_OUT();
			}
			dos.write(exception[i].serialize());
		}
		dos.writeShort(enableDiskAlarm); 
		dos.writeShort(freeSize); 
		dos.write(diskAlarm.serialize());
		return baos.toByteArray();
	}

	public static DVR4_TVT_OTHER_ALARM_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_OTHER_ALARM_CONFIG iReturn = new DVR4_TVT_OTHER_ALARM_CONFIG();
		MyUtil m_util = new MyUtil();
		byte [] testbyte=new byte[64];
		// Consumes the first iReadBefore bytes so parsing starts at that offset.
		dis.read(data,0,iReadBefore);

		// testbyte is reused. A two-byte read refreshes only its first two bytes, and if data runs
		// out early the buffer keeps its earlier contents.
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.exceptionNum = m_util.bytes2short(testbyte);
		for(int i=0;i<16;i++){
			dis.read(testbyte, 0, 64);
			iReturn.exception[i] = DVR4_TVT_TRIGGER_ALARM_OUT.deserialize(testbyte,0);
		}
		dis.read(testbyte, 0, 2);
		iReturn.enableDiskAlarm = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.freeSize = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 64);
		iReturn.diskAlarm = DVR4_TVT_TRIGGER_ALARM_OUT.deserialize(testbyte,0);
		return iReturn;
	}
	static public int GetStructSize() 
	{
		return 1048;
	}
}

/*
 * Motion detection switches: four shorts followed by a schedule, in a 440-byte layout. serialize
 * writes that order. deserialize reads it from an offset in a byte array and replaces the
 * constructed schedule with the parsed one.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_MOTION_CONFIG_DELECTION 
{
	public short enableSchedule;
	public short enable;
	public short maxHoldTime;
	public short holdTime;
	public DVR4_TVT_SCHEDULE schedule;
	
	DVR4_TVT_MOTION_CONFIG_DELECTION() 
	{
		schedule = new DVR4_TVT_SCHEDULE();
	}
	//定制序列化方法
	public byte [] serialize() throws IOException
	{
		   ByteArrayOutputStream baos = new ByteArrayOutputStream();
		   DataOutputStream dos = new DataOutputStream(baos);
		   dos.writeShort(enableSchedule);
		   dos.writeShort(enable);
		   dos.writeShort(maxHoldTime);
		   dos.writeShort(holdTime);
		   // The constructor creates schedule, so it is non-null here unless it has been
		   // reassigned.
		   dos.write(schedule.serialize());
	       return baos.toByteArray();
	      
	}
	
	//定制反序列化方法
	public static DVR4_TVT_MOTION_CONFIG_DELECTION deserialize(byte[] data, int iReadBefore) throws IOException
	{
		
		 ByteArrayInputStream bais = new ByteArrayInputStream(data);
		 DataInputStream dis = new DataInputStream(bais);
		 DVR4_TVT_MOTION_CONFIG_DELECTION  iReturn = new DVR4_TVT_MOTION_CONFIG_DELECTION();
		 // One 432-byte buffer serves every field, and each short read fills only its first two
		 // bytes.
		 byte[] testbyte = new byte[432];
		 MyUtil m_util = new MyUtil();
		 
		 // Consuming iReadBefore bytes puts the stream at the record's start; with 0, holdTime is
		 // bytes 6-7 and the schedule is bytes 8-439.
		 dis.read(data, 0, iReadBefore);
		 dis.read(testbyte, 0, 2);
		 iReturn.enableSchedule = m_util.bytes2short(testbyte);
		 dis.read(testbyte, 0, 2);
		 iReturn.enable = m_util.bytes2short(testbyte);
		 dis.read(testbyte, 0, 2);
		 iReturn.maxHoldTime = m_util.bytes2short(testbyte);
		 dis.read(testbyte, 0, 2);
		 iReturn.holdTime = m_util.bytes2short(testbyte);
		 dis.read(testbyte, 0, 432);
		 iReturn.schedule = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
		 bais.close();
		 dis.close();
	     return iReturn;
	}
	
	public static int GetStructSize ()
	{		
		int iSize = 	 2+			// enableSchedule
					 	 2+			// enable
					 	 2+			// maxHoldTime
						 2+		// holdTime
			            432;		// schedule
		
		return iSize;			

	}
}

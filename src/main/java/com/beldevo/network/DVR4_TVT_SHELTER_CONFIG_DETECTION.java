/*
 * Holds a detection setting of four shorts followed by a nested schedule, 440 bytes in all.
 * serialize writes the shorts and then the schedule's own bytes. deserialize skips iReadBefore
 * bytes, reads the shorts and passes the next 432 bytes to DVR4_TVT_SCHEDULE.deserialize.
 * DVR4_TVT_SHELTER_CONFIG reads 32 of these records in a row.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SHELTER_CONFIG_DETECTION {
	public short enableSchedule;
	public short enable;
	public short maxHoldTime;
	public short holdTime;
	public DVR4_TVT_SCHEDULE schedule;
	
	public DVR4_TVT_SHELTER_CONFIG_DETECTION()
	{
		// Created in the constructor so serialize does not meet a null schedule unless the field
		// is reassigned.
		schedule = new DVR4_TVT_SCHEDULE();
	}
	
	public byte[] serialize() throws IOException {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    dos.writeShort(enableSchedule);
	    dos.writeShort(enable);
	    dos.writeShort(maxHoldTime);
	    dos.writeShort(holdTime);
	    
	    dos.write(schedule.serialize());
	    
	    return baos.toByteArray();
	}
	public static DVR4_TVT_SHELTER_CONFIG_DETECTION deserialize(byte[] data, int iReadBefore) throws IOException {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_SHELTER_CONFIG_DETECTION iReturn = new DVR4_TVT_SHELTER_CONFIG_DETECTION();
	    // Large enough for the 432-byte schedule; the shorts reuse its first two bytes.
	    byte[] testbyte = new byte[432];
	    MyUtil m_util = new MyUtil();
	    
	    // skip the bytes preceding this struct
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
	    iReturn.schedule = DVR4_TVT_SCHEDULE.deserialize(testbyte, 0);
	    
	    bais.close();
	    dis.close();
	    return iReturn;
	}
	public static int GetStructSize()
	{
		// Four 2-byte shorts plus the 432-byte schedule: 8 + 432 = 440.
		return 440;
	}
		    
}

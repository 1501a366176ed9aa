/*
 * Converts a buzzer alarm setting between an object and bytes: four shorts followed by a
 * DVR4_TVT_SCHEDULE block. serialize writes the shorts with DataOutputStream and then appends the
 * schedule's own bytes. deserialize skips a prefix of the caller's choosing, decodes each short
 * through MyUtil and passes the last 432 bytes to the schedule's deserializer.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/* 蜂鸣器报警配置 */
class DVR4_TVT_BUZZER_CONFIG {
	public short enable;
	public short maxHoldTime;
	public short holdTime;
	public short enableSchedule;
	public DVR4_TVT_SCHEDULE schedule = new DVR4_TVT_SCHEDULE();
	
	public byte[] serialize() throws IOException{		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		// writeShort emits two bytes, high byte first.
		dos.writeShort(enable);
		dos.writeShort(maxHoldTime);
		dos.writeShort(holdTime);
		dos.writeShort(enableSchedule);
		dos.write(schedule.serialize());
		
		return  baos.toByteArray();
	}
	
	public static DVR4_TVT_BUZZER_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException{
		
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis =  new DataInputStream(bais);
		DVR4_TVT_BUZZER_CONFIG iReturn = new DVR4_TVT_BUZZER_CONFIG();
		
		byte[] testbyte = new byte[432];
		MyUtil m_util = new MyUtil();
		
	    // Moves past the first iReadBefore bytes. The bytes are copied onto their own positions,
	    // so data keeps its content.
	    dis.read(data,0,iReadBefore);
	    
	    dis.read(testbyte,0,2);
	    iReturn.enable= m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.maxHoldTime= m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.holdTime= m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.enableSchedule= m_util.bytes2short(testbyte);
	    
	    // testbyte is 432 bytes, so one read covers the whole schedule. The four 2-byte reads
	    // above reuse only its start.
	    dis.read(testbyte,0,432);
	    iReturn.schedule = DVR4_TVT_SCHEDULE.deserialize(testbyte, 0);
		
	    bais.close();
	    dis.close();
		return iReturn;
	}
	public static int GetStructSize(){
		// 4 shorts × 2 bytes + 432 schedule bytes = 440.
		return 440; 
	}
}

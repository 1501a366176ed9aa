/*
 * One alarm-output relay: four shorts for the schedule flag, the enable flag and two hold times,
 * then a 68-byte name and a 260-byte address. serialize and deserialize handle the fields in the
 * same order and with the same widths.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ALARM_OUT_CONFIG_RELAY {
	public short enableSchedule;
	public short enable;
	public short maxHoldTime;
	public short holdTime;
	public byte[] name = new byte[68];
	public byte[] address = new byte[260];//地址
	
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		dos.writeShort(enableSchedule);
		dos.writeShort(enable);
		dos.writeShort(maxHoldTime);
		dos.writeShort(holdTime);
		dos.write(name);
		dos.write(address);
		return baos.toByteArray();
	}
	public static DVR4_TVT_ALARM_OUT_CONFIG_RELAY deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_ALARM_OUT_CONFIG_RELAY iReturn = new DVR4_TVT_ALARM_OUT_CONFIG_RELAY();
		MyUtil m_util = new MyUtil();
		// Two bytes are enough here because each short is parsed right after its own 2-byte read.
		byte[] testbyte = new byte[2];
		dis.read(data,0,iReadBefore);
		dis.read(testbyte,0,2);
		iReturn.enableSchedule = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.maxHoldTime = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.holdTime = m_util.bytes2short(testbyte);
		// The name and address arrays are filled directly, so their lengths, 68 and 260, set how
		// many bytes are consumed.
		dis.read(iReturn.name,0,iReturn.name.length);
		dis.read(iReturn.address,0,iReturn.address.length);
		return iReturn;		
	}
	public static int GetStructSize(){
		// The four shorts come to 4+2+2 = 8 bytes; adding 68 + 260 gives 336, the slice size the
		// alarm-out config uses for each relay.
		int iStructSize = 4+2+2+68+260;
		return iStructSize;
	}

}

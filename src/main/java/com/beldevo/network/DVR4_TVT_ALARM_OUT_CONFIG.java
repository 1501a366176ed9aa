/*
 * Alarm-output configuration made of two shorts, 16 relay records and 16 schedules. serialize
 * writes the shorts, then every relay, then every schedule, and creates defaults for null slots.
 * deserialize reads in the same order from fixed slices: the relay class's GetStructSize (336
 * bytes) for each relay and 432 bytes for each schedule.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ALARM_OUT_CONFIG {
	public short recv;
	public short relayNum;
	/**
	 * Both arrays start with null slots. serialize fills them with defaults, while deserialize
	 * replaces each slot with a parsed record.
	 */
	public DVR4_TVT_ALARM_OUT_CONFIG_RELAY[] relay = new DVR4_TVT_ALARM_OUT_CONFIG_RELAY[16];//要初始化！！！
	public DVR4_TVT_SCHEDULE[] schedule = new DVR4_TVT_SCHEDULE[16];//要初始化！！！
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		dos.writeShort(recv);
		dos.writeShort(relayNum);
		for(int i = 0; i < 16; i++){
			if(relay[i] == null) relay[i]= new DVR4_TVT_ALARM_OUT_CONFIG_RELAY();
			byte[] temp = relay[i].serialize();
			dos.write(temp);
		}
		for(int i = 0; i < 16; i++){
			if(schedule[i] == null) schedule[i]= new DVR4_TVT_SCHEDULE();
			byte[] temp = schedule[i].serialize();
			dos.write(temp);
		}
		return baos.toByteArray();
	}
	public static DVR4_TVT_ALARM_OUT_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_ALARM_OUT_CONFIG iReturn = new DVR4_TVT_ALARM_OUT_CONFIG();
		
		// Sized to the 432-byte schedule record, the largest slice read here. The 336-byte relay
		// slices reuse it and leave its tail from earlier reads in place.
		byte[] testbyte = new byte[432];
		MyUtil m_util = new MyUtil();
		dis.read(data,0,iReadBefore);
		//recv
		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.relayNum = m_util.bytes2short(testbyte);
		for(int i = 0; i < 16; i++){
			dis.read(testbyte,0,DVR4_TVT_ALARM_OUT_CONFIG_RELAY.GetStructSize());
			iReturn.relay[i] = DVR4_TVT_ALARM_OUT_CONFIG_RELAY.deserialize(testbyte,0);
		}
		for(int i = 0; i < 16; i++){
			dis.read(testbyte,0,432);
			iReturn.schedule[i] = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
		}
		bais.close();
		dis.close();
		return iReturn;
	}
	public static int GetStructSize(){
		// 4 + 16*336 + 16*432 = 4 + 5376 + 6912 = 12292 bytes.
		int iStructSize = 4+336*16+432*16;
		return iStructSize;
	}
}

/*
 * Holds an account configuration of four capability shorts, 8 user groups and 64 accounts.
 * serialize writes the shorts and then each group and each account in order through a
 * DataOutputStream. deserialize reads a different layout: two shorts, then 32 sensor records of
 * 832 bytes and 32 alarm-handling records, returned as a DVR4_TVT_SENSOR_CONFIG. GetStructSize
 * gives the size of that second layout.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ACCOUNT_CONFIG {
	public short supportAccountNum;
	public short supportCreateGroup;
	public short supportGroupNum;
	public short supportModifyUserAuth;
	/**
	 * Fixed at 8 slots; serialize puts a default group into any null slot, so every slot is
	 * written.
	 */
	public DVR4_TVT_USER_GROUP[] group = new DVR4_TVT_USER_GROUP[8];
	public DVR4_TVT_ACCOUNT[] user = new DVR4_TVT_ACCOUNT[64];//要初始化！！！

	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		// The shorts go out in this order, not field order: create-group, modify-auth, group
		// count, account count. DataOutputStream writes each one as two bytes, high byte first.
		dos.writeShort(supportCreateGroup);
		dos.writeShort(supportModifyUserAuth);
		dos.writeShort(supportGroupNum);
		dos.writeShort(supportAccountNum);
		for(int i = 0; i < 8; i++){
			if(group[i] == null) group[i]= new DVR4_TVT_USER_GROUP();
			byte[] temp = group[i].serialize();
			dos.write(temp);
		}
		for(int i = 0; i < 64; i++){
			if(user[i] == null) user[i]= new DVR4_TVT_ACCOUNT();
			byte[] temp = user[i].serialize();
			dos.write(temp);
		}
		return baos.toByteArray();
	}
	public static DVR4_TVT_SENSOR_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_SENSOR_CONFIG iReturn = new DVR4_TVT_SENSOR_CONFIG();
		
		byte[] testbyte = new byte[832];
		MyUtil m_util = new MyUtil();
		// Reading iReadBefore bytes back into data itself only moves the stream past that prefix,
		// because the bytes copied are the ones already there; with 0, nothing is skipped.
		dis.read(data,0,iReadBefore);
		//recv
		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.sensorNum = m_util.bytes2short(testbyte);
		for(int i = 0; i < 32; i++){
			// The 832-byte buffer is reused for every record, and each sensor record is parsed
			// from offset 0 of it.
			dis.read(testbyte,0,832);
			iReturn.sensor[i] = DVR4_TVT_SENSOR_CONFIG_SENSOR.deserialize(testbyte,0);
		}
		for(int i = 0; i < 32; i++){
			dis.read(testbyte,0,DVR4_TVT_ALARM_HANDING.GetStructSize());
			iReturn.handing[i] = DVR4_TVT_ALARM_HANDING.deserialize(testbyte,0);
		}

		bais.close();
		dis.close();
		return iReturn;
	}
	public static int GetStructSize(){
		// 4 bytes of shorts, plus 32 records of 832 bytes and 32 of 438 bytes: 4 + 26624 + 14016 =
		// 40644.
		int iStructSize = 4+832*32+438*32;
		return iStructSize;
	}
}

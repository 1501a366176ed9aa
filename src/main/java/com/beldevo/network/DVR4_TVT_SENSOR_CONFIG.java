/*
 * Encodes and decodes a sensor configuration: two shorts followed by 32 sensor entries and 32
 * alarm-handling entries. serialize writes the shorts with DataOutputStream and each entry through
 * its own serialize. deserialize reads the shorts through MyUtil.bytes2short and decodes each
 * entry from a scratch buffer at offset 0.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SENSOR_CONFIG {
	public short recv;
	public short sensorNum;
	public DVR4_TVT_SENSOR_CONFIG_SENSOR[] sensor = new DVR4_TVT_SENSOR_CONFIG_SENSOR[32];
	public DVR4_TVT_ALARM_HANDING[] handing = new DVR4_TVT_ALARM_HANDING[32];
	
	public byte[] serialize( ) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// writeShort emits the high byte first.
		dos.writeShort(recv);
		dos.writeShort(sensorNum);
		for(int i=0;i<32;i++)
		{
			// A null slot gets a default entry, which stays in the array after the call.
			if(sensor[i] == null)
				sensor[i] = new DVR4_TVT_SENSOR_CONFIG_SENSOR();
			dos.write(sensor[i].serialize());
		}
		for(int i=0;i<32;i++)
		{
			if(handing[i] == null)
				handing[i] = new DVR4_TVT_ALARM_HANDING();
			dos.write(handing[i].serialize());
		}
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_SENSOR_CONFIG deserialize(byte[] data, int iReadBefore)  throws IOException
	{
		ByteArrayInputStream bais  = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_SENSOR_CONFIG iReturn = new DVR4_TVT_SENSOR_CONFIG();
		// 52 × 16 = 832 bytes, large enough for one sensor entry or one 438-byte handling entry.
		byte[] testbyte = new byte[52*16];
		MyUtil m_util = new MyUtil();
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.sensorNum = m_util.bytes2short(testbyte);
		for(int i=0; i<32; i++)
		{
			// The sizes 832 and 438 are fixed here rather than taken from the entry classes.
			dis.read(testbyte, 0, 832);
			iReturn.sensor[i] = DVR4_TVT_SENSOR_CONFIG_SENSOR.deserialize(testbyte, 0);
		}
		for(int i=0; i<32; i++)
		{
			dis.read(testbyte, 0, 438);
			iReturn.handing[i] = DVR4_TVT_ALARM_HANDING.deserialize(testbyte, 0);
		}
		bais.close();
		dis.close();
		return iReturn;
	}
	/**
	 * 4 + 832 × 32 + 438 × 32 = 4 + 26624 + 14016 = 40644 bytes.
	 */
	public static int GetStructSize()
	{
		return 4 + 832*32 + 438*32;
	}	
}

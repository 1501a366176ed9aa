/*
 * Six one-byte fields for a time period with an enable flag and a parameter, converted to and from
 * a 6-byte block in declaration order.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SCHEDULE_DEFINED {
	
	public byte startHour;						// 起始小时
	public byte startMinute;						// 起始分钟
	public byte endHour;						// 结束小时
	public byte endMinute;						// 结束分钟
	
	
	public byte bEnable;						// 是否启用布防时段
	public byte param;							// 参数
	
	/**
	 * write(int) emits only the low eight bits of each field, so the result is exactly six bytes.
	 */
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.write(startHour);
		dos.write(startMinute);
		dos.write(endHour);
		dos.write(endMinute);
		dos.write(bEnable);
		dos.write(param);
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_SCHEDULE_DEFINED deserialize(byte[] data, int iReadBefore)  throws IOException
	{
		ByteArrayInputStream bais  = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_SCHEDULE_DEFINED iReturn = new DVR4_TVT_SCHEDULE_DEFINED();
		// Skips iReadBefore bytes first. readByte then throws EOFException if fewer than six bytes
		// remain.
		dis.read(data, 0, iReadBefore);
		iReturn.startHour = dis.readByte();
		iReturn.startMinute = dis.readByte();
		iReturn.endHour = dis.readByte();
		iReturn.endMinute = dis.readByte();
		iReturn.bEnable = dis.readByte();
		iReturn.param = dis.readByte();
		// Closing byte-array streams releases nothing; the returned object already holds the
		// decoded values.
		bais.close();
		dis.close();
		return iReturn;
	}
	
	/**
	 * Matches the six bytes that serialize writes and deserialize reads.
	 */
	public static int GetStructSize()
	{
		return 6;
	}

}

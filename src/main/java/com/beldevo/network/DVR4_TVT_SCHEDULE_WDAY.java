/*
 * Six one-byte fields for one period in the weekly grid of DVR4_TVT_SCHEDULE, encoded as a 6-byte
 * block in declaration order.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SCHEDULE_WDAY {
	public byte startHour;						// 起始小时
	public byte startMinute;						// 起始分钟
	public byte endHour;						// 结束小时
	public byte endMinute;						// 结束分钟
	public byte bEnable;						// 是否启用布防时段
	public byte param;							// 参数
	/**
	 * Each byte goes out unchanged through write(int), which gives a 6-byte result.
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
	
	public static DVR4_TVT_SCHEDULE_WDAY deserialize(byte[] data, int iReadBefore)  throws IOException
	{
		ByteArrayInputStream bais  = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_SCHEDULE_WDAY iReturn = new DVR4_TVT_SCHEDULE_WDAY();
		// After the prefix is skipped, each field takes one byte. If the buffer runs short,
		// readByte throws EOFException.
		dis.read(data, 0, iReadBefore);
		iReturn.startHour = dis.readByte();
		iReturn.startMinute = dis.readByte();
		iReturn.endHour = dis.readByte();
		iReturn.endMinute = dis.readByte();
		iReturn.bEnable = dis.readByte();
		iReturn.param = dis.readByte();
		bais.close();
		dis.close();
		return iReturn;
	}
	
	/**
	 * DVR4_TVT_SCHEDULE sizes its shared read buffer from this value, so it has to equal
	 * DVR4_TVT_SCHEDULE_DEFINED's size.
	 */
	public static int GetStructSize()
	{
		return 6;
	}
}

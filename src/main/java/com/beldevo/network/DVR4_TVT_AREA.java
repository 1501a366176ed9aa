package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A rectangle of 8 bytes, the size its parents read. The split into x, y, cx, cy (2-byte each,
 * little-endian) is taken from the C name; no caller reads the fields.
 */
class DVR4_TVT_AREA
{
	public short x;
	public short y;
	public short cx;
	public short cy;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		dos.write(m_util.short2bytes(x));
		dos.write(m_util.short2bytes(y));
		dos.write(m_util.short2bytes(cx));
		dos.write(m_util.short2bytes(cy));

		return baos.toByteArray();
	}

	public static DVR4_TVT_AREA deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_AREA iReturn = new DVR4_TVT_AREA();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];

		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.x = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.y = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.cx = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.cy = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();
		return iReturn;
	}
}

/*
 * Converts the multicast status between its fields and bytes. serialize writes enable, the IP
 * bytes and port in that order, with the shorts going through MyUtil. deserialize moves past
 * iReadBefore bytes of data and reads the fields back in the same order, so the two methods must
 * change together. GetStructSize lets a caller step over this block inside a larger reply.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Multicast status. The layout is taken from the multicast fields of
 * DVR4_TVT_NETWORK_ADVANCE_CONFIG, in their order: a 2-byte flag, the 40-byte IP text and the
 * 2-byte port, 44 bytes.
 */
class DVR4_TVT_NETWORK_STATUS_MultiCast
{
	public short enable;
	public byte[] IP = new byte[40];
	public short port;

	public static int GetStructSize()
	{
		return 2 + 40 + 2;
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		dos.write(m_util.short2bytes(enable));
		// Exactly 40 bytes are written: an IP array shorter than 40 makes the write throw, and
		// bytes past 40 are left out.
		dos.write(IP, 0, 40);
		dos.write(m_util.short2bytes(port));

		return baos.toByteArray();
	}

	public static DVR4_TVT_NETWORK_STATUS_MultiCast deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_MultiCast iReturn = new DVR4_TVT_NETWORK_STATUS_MultiCast();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];

		// Reading the first iReadBefore bytes back into data itself leaves them unchanged and
		// moves the stream to this struct's first byte.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(iReturn.IP, 0, 40);
		dis.read(testbyte, 0, 2);
		iReturn.port = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();
		return iReturn;
	}
}

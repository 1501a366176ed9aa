/*
 * Converts the 8-byte packet head to and from bytes. The generic deserialize fills any DataHead
 * subclass instance the caller passes in, which lets DVR3DataHead reuse the parsing and still
 * return its own type. serialize and deserialize handle headFlag and then iLen in the same order.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 8-byte packet head: the flag 0x31313131 and the length of what follows it, both little-endian.
 * DVR3DataHead and IPC_DataHead are the same head.
 */
class DataHead
{
	public int headFlag;
	public int iLen;

	public static int GetStructSize()
	{
		return 8;
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		// writeInt always writes the high byte first, so the head's byte order rests on what
		// m_util.ntohl returns for each field.
		dos.writeInt(m_util.ntohl(headFlag));
		dos.writeInt(m_util.ntohl(iLen));

		return baos.toByteArray();
	}

	public static DataHead deserialize(byte[] data, int iReadBefore) throws IOException
	{
		return deserialize(new DataHead(), data, iReadBefore);
	}

	static <T extends DataHead> T deserialize(T daHead, byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[4];

		// The stream reads data's first iReadBefore bytes onto themselves, which leaves them as
		// they were and starts the head reads at that position.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 4);
		daHead.headFlag = m_util.bytes2int(testbyte);

		dis.read(testbyte, 0, 4);
		daHead.iLen = m_util.bytes2int(testbyte);

		bais.close();
		dis.close();
		return daHead;
	}
}

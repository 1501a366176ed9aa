package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * One recorded section of a search reply. The code only fixes the three fields (times in epoch
 * seconds); the layout is taken as three unsigned 4-byte ints in this order, 12 bytes, like the
 * 4-byte fields of DVR3NET_DATA_INFO that precede the sections.
 */
class DVR3NET_SECTION_INFO
{
	public long channel;
	public long starTime;
	public long endTime;

	public static int GetStructSize()
	{
		return 12;
	}

	public static DVR3NET_SECTION_INFO deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR3NET_SECTION_INFO info = new DVR3NET_SECTION_INFO();
		byte[] testbyte = new byte[4];

		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 4);
		info.channel = m_util.bytes2int(testbyte) & 0xFFFFFFFFL;

		dis.read(testbyte, 0, 4);
		info.starTime = m_util.bytes2int(testbyte) & 0xFFFFFFFFL;

		dis.read(testbyte, 0, 4);
		info.endTime = m_util.bytes2int(testbyte) & 0xFFFFFFFFL;

		bais.close();
		dis.close();
		return info;
	}
}

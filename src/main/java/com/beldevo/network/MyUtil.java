package com.beldevo.network;

import com.beldevo.server.ServerTool;

public class MyUtil extends ServerTool {
	public MyUtil()
	{
		
	}
	/**
	 * short to byte[]
	 * @param num the short
	 * @return 2 bytes, b[0] is the lowest byte (Little Endian), the order bytes2short reads
	 */
	public byte[] short2bytes(short num) {
		byte[] b = new byte[2];
		le_short2byteArray(num, b, 0);
		return b;
	}
	/**
	 * unsigned int kept in a long to byte[]
	 * @param num only the low 32 bits count
	 * @return 4 bytes, b[0] is the lowest byte (Little Endian)
	 */
	public byte[] unsingedInt2byte(long num) {
		byte[] b = new byte[4];
		le_int2byteArray((int) num, b, 0);
		return b;
	}
}

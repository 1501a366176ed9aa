/*
 * Holds a user group record and converts it to and from bytes: two shorts, the 68-byte name and
 * the 260-byte remarks, 332 bytes in all. serialize does not write the authority object and
 * deserialize does not fill it, so a parsed group carries a freshly created default one.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_USER_GROUP {
	public short initial;
	public short enable;
	public byte[] name = new byte[64 + 4];
	public byte[] remarks = new byte[256 + 4];
	public DVR4_TVT_AUTHORITY authority = new DVR4_TVT_AUTHORITY();

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.writeShort(initial);
		dos.writeShort(enable);
		dos.write(name);
		dos.write(remarks);
		return baos.toByteArray();
	}

	public static DVR4_TVT_USER_GROUP deserialize(byte[] data, int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);

		DVR4_TVT_USER_GROUP iReturn = new DVR4_TVT_USER_GROUP();
		byte[] testbyte = new byte[2];
		MyUtil m_util = new MyUtil();

		// Reading the backing array into itself only skips the first iReadBefore bytes.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.initial = (m_util.bytes2short(testbyte));
		dis.read(testbyte, 0, 2);
		iReturn.enable = (m_util.bytes2short(testbyte));
		dis.read(iReturn.name, 0, iReturn.name.length);

		dis.read(iReturn.remarks, 0, iReturn.remarks.length);

		bais.close();
		dis.close();

		return iReturn;
	}

	/**
	 * 332 = 2 + 2 + 68 + 260.
	 */
	public static int GetStructSize() {
		return 332;
	}
}

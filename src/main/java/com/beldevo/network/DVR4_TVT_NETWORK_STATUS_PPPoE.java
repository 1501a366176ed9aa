/*
 * Converts one card's PPPoE status between its fields and bytes. serialize writes the two flags
 * through MyUtil's short conversion and then the account bytes. deserialize moves past iReadBefore
 * bytes of data and reads them back in the same order. GetStructSize gives callers the step to the
 * next block, so it must track any field added to either method.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PPPoE status of one network card. The layout is taken from DVR4_TVT_NETWORK_IP_PPPoE without
 * the password: two 2-byte flags and the 132-byte account, 136 bytes.
 */
class DVR4_TVT_NETWORK_STATUS_PPPoE
{
	public short supportPPPoE;
	public short usePPPoE;
	public byte[] account = new byte[132];

	public static int GetStructSize()
	{
		return 2 * 2 + 132;
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		dos.write(m_util.short2bytes(supportPPPoE));
		dos.write(m_util.short2bytes(usePPPoE));
		// Exactly 132 account bytes are written, so the array must hold at least that many.
		dos.write(account, 0, 132);

		return baos.toByteArray();
	}

	public static DVR4_TVT_NETWORK_STATUS_PPPoE deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_PPPoE iReturn = new DVR4_TVT_NETWORK_STATUS_PPPoE();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];

		// Copying the leading iReadBefore bytes of data onto themselves changes nothing in data
		// and only moves the stream to this struct's first byte.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.supportPPPoE = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.usePPPoE = m_util.bytes2short(testbyte);
		dis.read(iReturn.account, 0, 132);

		bais.close();
		dis.close();
		return iReturn;
	}
}

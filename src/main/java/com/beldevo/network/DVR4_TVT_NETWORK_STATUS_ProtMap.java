/*
 * Puts the port map's byte layout on top of DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP, whose
 * localPort and routePort this class inherits and adds no fields to. serialize writes localPort
 * then routePort through MyUtil's short conversion. deserialize moves past iReadBefore bytes of
 * data and reads the two ports back in that order into a new instance.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The port map of the UPnP status: the same localPort and routePort, 2-byte little-endian each.
 */
class DVR4_TVT_NETWORK_STATUS_ProtMap extends DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP
{
	public static int GetStructSize()
	{
		return 4;
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		dos.write(m_util.short2bytes(localPort));
		dos.write(m_util.short2bytes(routePort));

		return baos.toByteArray();
	}

	public static DVR4_TVT_NETWORK_STATUS_ProtMap deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_ProtMap iReturn = new DVR4_TVT_NETWORK_STATUS_ProtMap();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];

		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		// The values stay signed shorts, so ports above 32767 come back negative unless a caller
		// masks them with 0xFFFF.
		iReturn.localPort = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.routePort = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();
		return iReturn;
	}
}

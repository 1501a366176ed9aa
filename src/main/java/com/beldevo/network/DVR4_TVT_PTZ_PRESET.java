package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The presets of one camera, 260 bytes as DVR4_TVT_PTZ_ADVANCE_CONFIG reads them. The fields are
 * taken after DVR4_TVT_PTZ_CRUISE (enable and maximum, 2-byte each) followed by one byte per
 * preset, 256 of them.
 */
class DVR4_TVT_PTZ_PRESET
{
	public short enablePreset;
	public short maxPresetNum;
	public byte[] preset = new byte[256];

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		dos.write(m_util.short2bytes(enablePreset));
		dos.write(m_util.short2bytes(maxPresetNum));
		dos.write(preset, 0, 256);

		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_PRESET deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_PTZ_PRESET iReturn = new DVR4_TVT_PTZ_PRESET();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];

		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.enablePreset = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxPresetNum = m_util.bytes2short(testbyte);
		dis.read(iReturn.preset, 0, 256);

		bais.close();
		dis.close();
		return iReturn;
	}
}

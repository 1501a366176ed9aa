package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PTZ command body for an IP camera. The layout is taken from NET_PTZ_CTRL without its channel
 * (a camera has one): speed, cmdType, cmdPara, each a little-endian 4-byte int, 12 bytes.
 */
class IPC_NET_PTZ_CTRL
{
	int speed;
	int cmdType;
	int cmdPara;

	public static int GetStructSize()
	{
		return 12;
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		dos.writeInt(m_util.ntohl(speed));
		dos.writeInt(m_util.ntohl(cmdType));
		dos.writeInt(m_util.ntohl(cmdPara));

		return baos.toByteArray();
	}
}

package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Body of the key-frame request. The code fixes only the unsigned char; the layout is taken as
 * that byte padded with three zero bytes to 4, like IPC_NET_REQUEST_STREAM_CTRL.
 */
class IPC_NET_REQUEST_I_FRAME
{
	public byte ucStreamIndex;

	public static int GetStructSize()
	{
		return 4;
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.write(ucStreamIndex);
		dos.write(new byte[3]);

		return baos.toByteArray();
	}
}

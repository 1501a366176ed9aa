package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Body of the stream start/stop commands. The code fixes only the two unsigned chars; the layout
 * is taken as those two bytes padded with two zero bytes to 4, as IPC_FRAME_INFO groups its uc
 * bytes in fours.
 */
class IPC_NET_REQUEST_STREAM_CTRL
{
	public byte ucStreamType;
	public byte ucStreamIndex;

	public static int GetStructSize()
	{
		return 4;
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.write(ucStreamType);
		dos.write(ucStreamIndex);
		dos.write(new byte[2]);

		return baos.toByteArray();
	}
}

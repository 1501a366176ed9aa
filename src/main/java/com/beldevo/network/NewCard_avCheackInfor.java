package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Body of the audio/video check command (39). The code fixes only chn as a byte; the layout is
 * taken as imageType, chn, connettype, one byte each, and a zero byte padding to 4.
 */
class NewCard_avCheackInfor
{
	byte imageType;
	byte chn;
	byte connettype;

	public static int GetStructSize()
	{
		return 4;
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.write(imageType);
		dos.write(chn);
		dos.write(connettype);
		dos.write(0);

		return baos.toByteArray();
	}
}

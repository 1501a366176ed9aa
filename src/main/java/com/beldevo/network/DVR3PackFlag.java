package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The 4 raw bytes after the data head: "PACK" marks a split packet, "PCMD" (DVR4) a command.
 */
class DVR3PackFlag
{
	public byte[] flag = new byte[4];

	public static int GetStructSize()
	{
		return 4;
	}

	public static DVR3PackFlag deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR3PackFlag iReturn = new DVR3PackFlag();

		dis.read(data, 0, iReadBefore);
		dis.read(iReturn.flag, 0, 4);

		bais.close();
		dis.close();
		return iReturn;
	}
}

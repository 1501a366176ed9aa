package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Time range of a backup download: start then end, 16 bytes each, the 32-byte time region of
 * DVR4_TVT_DOWNLOAD_RECORD.
 */
class DVR4_BACKUPTIME
{
	public DVR4_TVT_LOCAL_TIME startTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_LOCAL_TIME endTime = new DVR4_TVT_LOCAL_TIME();

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.write(startTime.serialize());
		dos.write(endTime.serialize());

		return baos.toByteArray();
	}
}

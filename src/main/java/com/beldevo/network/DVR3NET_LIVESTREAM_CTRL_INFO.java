/*
 * Builds the 36-byte live-stream control message: the stream ID as a 4-byte int after
 * MyUtil.ntohl, then four 8-byte values from MyUtil.long2bytes in the order fast, slow, third
 * video and audio.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR3NET_LIVESTREAM_CTRL_INFO
{
	int streamID;
	long fastVideoCH;
	long slowVideoCH;
	long threeVideoCH;
	long audioCH;
	public static int GetStructSize()
	{
		return 36;//sizeof(DVR3NET_LIVESTREAM_CTRL_INFO);
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		// The converted ID replaces the field's value, so the object keeps it after the call.
		streamID = m_util.ntohl(streamID);
		dos.writeInt(streamID);
		byte[] testbyte = m_util.long2bytes(fastVideoCH);
		dos.write(testbyte,0,8);
		testbyte = m_util.long2bytes(slowVideoCH);
		dos.write(testbyte,0,8);
		testbyte = m_util.long2bytes(threeVideoCH);
		dos.write(testbyte,0,8);
		testbyte = m_util.long2bytes(audioCH);
		dos.write(testbyte,0,8);
		
		baos.close();
		dos.close();  
		return baos.toByteArray();
	}
}

/*
 * Decodes a fixed 28-byte block of fourteen 16-bit values from a byte array into public short
 * fields. deserialize skips a prefix given by the caller, then fills each field in declaration
 * order through MyUtil.bytes2short. GetStructSize gives the block length so callers can step over
 * it.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_RECORD_CONFIG_RECORD {
	public short bOnlyVideo;
	public short bWithAudio;
	public short bindAudioChannel;
	public short bWithVideo2;
	public short bRedundancy;
	public short preAlarmTime;
	public short postAlarmTime;
	public short expired;

	/**
	 * The second group of seven shorts follows the first directly in the byte stream, with no gap
	 * read between them.
	 */
	public short supportBindAudio;
	public short supportRedundancy;
	public short maxPreAlarmTime;
	public short maxPostAlarmTime;
	public short maxExpired;
	public short recv;

	/**
	 * iReadBefore is the byte offset of this block inside data; from there, each field takes two
	 * bytes in declaration order.
	 */
	public static DVR4_TVT_RECORD_CONFIG_RECORD deserialize(byte[] data, int iReadBefore)  throws IOException
	{
		ByteArrayInputStream bais  = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_RECORD_CONFIG_RECORD iReturn = new DVR4_TVT_RECORD_CONFIG_RECORD();
		MyUtil m_util = new MyUtil();
		// One 2-byte buffer is reused for every field, and each read overwrites it before
		// conversion.
		byte[] testbyte = new byte[2];
		// Moves the stream past the first iReadBefore bytes. The bytes read land on the front of
		// data itself, so data keeps its content.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.bOnlyVideo = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bWithAudio = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bindAudioChannel = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bWithVideo2 = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bRedundancy = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.preAlarmTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.postAlarmTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.expired = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportBindAudio = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportRedundancy = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxPreAlarmTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxPostAlarmTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxExpired = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		return iReturn;
	}
	/**
	 * Fourteen shorts at two bytes each: 14 × 2 = 28.
	 */
	public static int GetStructSize()
	{
		return 28;
	}

}

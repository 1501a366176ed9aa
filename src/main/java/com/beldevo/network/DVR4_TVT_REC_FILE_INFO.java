/*
 * Decodes a 552-byte record-file description from a byte array: four shorts, seven ints, four
 * nested time blocks and five fixed-size byte arrays, in that order. deserialize skips the
 * caller's prefix and walks the fields in sequence. Each nested time block is first copied into a
 * scratch buffer and then passed to its own deserialize at offset 0. GetStructSize lets callers
 * step from one record to the next.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_REC_FILE_INFO {
	public short status;
	public short enableText;
	public short exStatus;
	public short diskIndex;
	public int indexNo;
	public int channel;
	public int dataSource;
	public int recordType;
	public int deviceID;
	public int cameraID;
	public int length;
	/**
	 * The initialisers give non-null defaults; deserialize replaces all four time objects with
	 * newly decoded ones.
	 */
	public DVR4_TVT_LOCAL_TIME localStartTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_LOCAL_TIME localEndTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_DATE_TIME startTime = new DVR4_TVT_DATE_TIME();
	public DVR4_TVT_DATE_TIME endTime = new DVR4_TVT_DATE_TIME();
	public byte[] deviceSN = new byte[68];
	public byte[] deviceName = new byte[68];
	public byte[] cameraName = new byte[68];
	public byte[] text = new byte[132]; 
	public byte[] filePath = new byte[132]; 
	
	public static DVR4_TVT_REC_FILE_INFO deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_REC_FILE_INFO iReturn = new DVR4_TVT_REC_FILE_INFO();
		MyUtil m_util = new MyUtil();
		// One scratch buffer serves the short, int and nested-time reads, and each read uses only
		// its leading bytes.
		byte[] testbyte = new byte[16];
		// Moves the stream past iReadBefore bytes, so decoding starts at that offset.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.status = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.enableText = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.exStatus = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.diskIndex = m_util.bytes2short(testbyte);
		// Each int takes four bytes, decoded by MyUtil.bytes2int from the front of the scratch
		// buffer.
		dis.read(testbyte, 0, 4);
		iReturn.indexNo = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.channel = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.dataSource = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.recordType = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.deviceID = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.cameraID = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.length = m_util.bytes2int(testbyte);
		// Each time block is sized by its own GetStructSize, so a change to that struct shifts
		// every later field here.
		dis.read(testbyte, 0, DVR4_TVT_LOCAL_TIME.GetStructSize());
		iReturn.localStartTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_LOCAL_TIME.GetStructSize());
		iReturn.localEndTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte, 0);
		dis.read(testbyte, 0,DVR4_TVT_DATE_TIME.GetStructSize());
		iReturn.startTime = DVR4_TVT_DATE_TIME.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_DATE_TIME.GetStructSize());
		iReturn.endTime = DVR4_TVT_DATE_TIME.deserialize(testbyte, 0);
		// The five byte arrays are copied raw, with no terminator handling, at 68, 68, 68, 132 and
		// 132 bytes.
		dis.read(iReturn.deviceSN, 0, iReturn.deviceSN.length);
		dis.read(iReturn.deviceName, 0, iReturn.deviceName.length);
		dis.read(iReturn.cameraName, 0, iReturn.cameraName.length);
		dis.read(iReturn.text, 0, iReturn.text.length);
		dis.read(iReturn.filePath, 0, iReturn.filePath.length);
		return iReturn;
	}
	/**
	 * 8 bytes of shorts + 28 of ints + 204 + 264 of byte arrays = 504, which leaves 48 bytes for
	 * the four time blocks.
	 */
	public static int GetStructSize()
	{
		return 552;
	}
}

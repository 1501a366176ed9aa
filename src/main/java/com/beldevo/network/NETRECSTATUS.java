/*
 * Decodes a record-status block from a received byte array, starting at offset iReadBefore. The
 * block is one 4-byte channel count followed by four 8-byte channel bit sets, each converted by
 * MyUtil.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class NETRECSTATUS {
	int chnn_count;
	long ullManualRec;//all recording channels during manually
	long ullScheduleRec;//all recording channels during schedule
	long ullMotionRec;//all recording channels during motion
	long ullSensorRec;//all recording channels during sensor
	static public int GetStructSize()
	{
		// 36 is the 4 bytes of chnn_count plus four 8-byte longs, exactly what deserialize
		// consumes.
		return 36;//ios 缺省是不分配4位对齐的么,那arm onnative呢？？
	}
	static public NETRECSTATUS deserialize(byte[]data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		MyUtil m_util = new MyUtil();
		NETRECSTATUS daHead = new NETRECSTATUS();
			
		// Reading the first iReadBefore bytes back into the same array leaves data unchanged; it
		// only moves the stream to the start of the struct.
		dis.read(data, 0, iReadBefore);
			
		// Eight bytes, so the same buffer serves both the 4-byte count and the 8-byte fields.
		byte[] testbyte = new byte[8];
		dis.read(testbyte, 0, 4);daHead.chnn_count = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 8);daHead.ullManualRec = m_util.byte2long(testbyte);
		dis.read(testbyte, 0, 8);daHead.ullScheduleRec = m_util.byte2long(testbyte);
		dis.read(testbyte, 0, 8);daHead.ullMotionRec = m_util.byte2long(testbyte);
		dis.read(testbyte, 0, 8);daHead.ullSensorRec = m_util.byte2long(testbyte);
		bais.close();
		dis.close();
		return daHead;
	}
}

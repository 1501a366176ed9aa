/*
 * Parses a recording configuration of two shorts followed by thirty-two nested records.
 * deserialize skips iReadBefore bytes and reads the shorts, then copies each record-sized slice
 * into a scratch buffer and passes it to DVR4_TVT_RECORD_CONFIG_RECORD.deserialize.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_RECORD_CONFIG
{
	public short recv;
	public short cameraNum;
	public DVR4_TVT_RECORD_CONFIG_RECORD[] record;
	DVR4_TVT_RECORD_CONFIG()
	{
		record=new DVR4_TVT_RECORD_CONFIG_RECORD[32];
		
	}
	
	public static DVR4_TVT_RECORD_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_RECORD_CONFIG iReturn = new DVR4_TVT_RECORD_CONFIG();
		MyUtil m_util = new MyUtil();
		// One buffer of exactly one record's size is reused for the two shorts and for every
		// slice.
		byte [] testbyte=new byte[DVR4_TVT_RECORD_CONFIG_RECORD.GetStructSize()];
		
		dis.read(data,0,iReadBefore);

		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.cameraNum = m_util.bytes2short(testbyte);

		for(int i=0;i<iReturn.record.length;i++){
			iReturn.record[i]=new DVR4_TVT_RECORD_CONFIG_RECORD();
			// If data ends early, fewer bytes are copied and the previous record's bytes remain in
			// the buffer.
			dis.read(testbyte,0,DVR4_TVT_RECORD_CONFIG_RECORD.GetStructSize());
			iReturn.record[i] = DVR4_TVT_RECORD_CONFIG_RECORD.deserialize(testbyte,0);
		}

		return iReturn;
	}
	
	static public int GetStructSize() 
	{
		return 900;
	}
}

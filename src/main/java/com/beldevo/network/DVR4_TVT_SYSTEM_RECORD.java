/*
 * Parses a recording status block covering 32 entries per group. After two leading shorts it reads
 * 32 ints of recordType, 32 shorts of bRecording, 32 x 4 encode records and 32 record entries,
 * each group in index order. Every 16-byte sub-record is copied into a scratch buffer and parsed
 * by its own deserialize from offset 0. The class has no serialize method.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_SYSTEM_RECORD {
	public short recv;
	public short channelNum;
	public int []recordType;
	public short [] bRecording;
	public DVR4_ENCODE [][]encode;
	public DVR4_RECORD [] record;
	
	DVR4_TVT_SYSTEM_RECORD() {
		recordType = new int[32];
		bRecording = new short[32];
		
		// Filled row by row: deserialize reads all four entries of encode[0] before encode[1], so
		// each row's 4 records sit next to each other in the input.
		encode = new DVR4_ENCODE[32][4];
		record = new DVR4_RECORD[32];
    }
	
	public static DVR4_TVT_SYSTEM_RECORD deserialize( byte[] data, int iReadBefore) throws IOException {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_SYSTEM_RECORD iReturn = new DVR4_TVT_SYSTEM_RECORD();
	    MyUtil m_util = new MyUtil();
	    // 16 bytes fits the largest single read, a whole encode or record entry; the ints and
	    // shorts reuse its start.
	    byte [] testbyte = new byte[16];
	    
	    // skip the bytes preceding this struct
	    dis.read(data, 0, iReadBefore);
	    dis.read(testbyte, 0, 2);
	    iReturn.recv = m_util.bytes2short(testbyte);
	    
	    dis.read(testbyte, 0, 2);  
	    iReturn.channelNum = m_util.bytes2short(testbyte);
	    
	    for (int i = 0; i < 32; i++) {
	        dis.read(testbyte, 0, 4);
	        iReturn.recordType[i] = m_util.bytes2int(testbyte);
	    }
	    for (int i = 0; i < 32; i++) {
	        dis.read(testbyte, 0, 2);  
	        iReturn.bRecording[i] = m_util.bytes2short(testbyte);
	    }
	    for (int i = 0; i < 32; i++) {
	    	for (int j=0; j < 4; j++)
	    	{
	    		dis.read(testbyte, 0, 16);
	    		iReturn.encode[i][j] = DVR4_ENCODE.deserialize(testbyte, 0);
	    	}
	    }
	    
	    for (int i = 0; i < 32; i++)
	    {
	    	dis.read(testbyte, 0, 16);
	    	iReturn.record[i] = DVR4_RECORD.deserialize(testbyte, 0);
	    }
	    
	    bais.close();
	    dis.close();
	    return iReturn;
	}
	public static int GetStructSize()
	{
	    // 2 + 2 + 32 x 4 + 32 x 2 + 32 x 4 x 16 + 32 x 16 = 4 + 128 + 64 + 2048 + 512 = 2756.
	    return 2756;
	}
		    
}

/*
 * Packs and unpacks an 8-byte header of two ints, debugHead then dataLen. deserialize decodes each
 * with MyUtil.bytes2int after skipping iReadBefore bytes, and serialize passes each through
 * MyUtil.ntohl and writes it with writeInt.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NET_DATA_HEAD
{
	public int debugHead; 
	public int dataLen;
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    MyUtil m_util = new MyUtil();
	    
	    // Both fields are reassigned to their converted values, so once serialize returns the
	    // object no longer holds what the caller set.
	    debugHead = m_util.ntohl(debugHead);
	    dos.writeInt(debugHead);
	    
	    dataLen = m_util.ntohl(dataLen);
	    dos.writeInt(dataLen);
	    
	    return baos.toByteArray();
	}
	
	/**
	 * @param iReadBefore number of leading bytes in data to skip.
	 */
	public static DVR4_TVT_NET_DATA_HEAD deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NET_DATA_HEAD daHead = new DVR4_TVT_NET_DATA_HEAD();
		MyUtil m_util = new MyUtil();
		
		dis.read(data, 0, iReadBefore);
		
		byte[] testbyte = new byte[4];
		dis.read(testbyte,0,4);
		daHead.debugHead = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.dataLen = m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();
		
		return daHead;
	}

	public static int GetStructSize(){
		// Two 4-byte ints.
		return 8;
	}
}

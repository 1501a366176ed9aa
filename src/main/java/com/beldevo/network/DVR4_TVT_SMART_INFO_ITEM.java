/*
 * Parses one 12-byte item: four single bytes read directly from the stream, then two ints decoded
 * by m_util.bytes2int from a reused 4-byte buffer. The class has no serialize method.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_SMART_INFO_ITEM {
	public byte nIndex;
	public byte nCurrent;
	public byte nWorest;
	public byte nThreshold;
	public int nRawValue;
	public int nStatus;
	public static DVR4_TVT_SMART_INFO_ITEM deserialize(byte[] data, int iReadBefore) throws IOException {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_SMART_INFO_ITEM iReturn = new DVR4_TVT_SMART_INFO_ITEM();
	    MyUtil m_util = new MyUtil();
	    byte [] testbyte = new byte[4];
	    
	    // skip the bytes preceding this struct
	    dis.read(data, 0, iReadBefore);
	    
	    // readByte throws EOFException if the stream runs out, unlike the read calls below, which
	    // return a count instead.
	    iReturn.nIndex = dis.readByte();
	    iReturn.nCurrent = dis.readByte();
	    iReturn.nWorest = dis.readByte();
	    iReturn.nThreshold = dis.readByte();
	    
	    dis.read(testbyte, 0, 4);
	    iReturn.nRawValue = m_util.bytes2int(testbyte);
	    
	    dis.read(testbyte, 0, 4);
	    iReturn.nStatus = m_util.bytes2int(testbyte);
	    
	    bais.close();
	    dis.close();
	    return iReturn;
	}
	public static int GetStructSize()
	{
		// Four 1-byte fields plus two 4-byte ints: 4 + 4 + 4 = 12.
		return 12;
	}

}

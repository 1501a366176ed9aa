/*
 * Decodes a 16-byte recording setup of eight 16-bit values. After skipping iReadBefore bytes, it
 * reads them in field order, each through MyUtil.bytes2short from one reused 2-byte buffer.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_RECORD
{
	public short bOnlyVideo;
	public short	bWithAudio;
    public short	bindAudioChannel;
    public short	bRedundancy;
    public short	preAlarmTime;
    public short  postAlarmTime;
    public short	expired;
    public short  supportRedundancy;
    
    public static DVR4_RECORD deserialize(byte[] data,int iReadBefore) throws IOException
    {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    		
	    DVR4_RECORD iReturn = new DVR4_RECORD();
	    MyUtil m_util = new MyUtil();
	    byte[] testbyte = new byte[2];
	    
	    // Reading back into data only moves the stream past the prefix, because the copied bytes
	    // equal the ones already there.
	    dis.read(data,0,iReadBefore);
	    // This read order defines the layout, so reordering these pairs changes which value each
	    // field receives.
	    dis.read(testbyte,0,2);
	    iReturn.bOnlyVideo= (short)m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.bWithAudio= (short)m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.bindAudioChannel= (short)m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.bRedundancy= (short)m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.preAlarmTime= (short)m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.postAlarmTime= (short)m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.expired= (short)m_util.bytes2short(testbyte);
	    dis.read(testbyte,0,2);
	    iReturn.supportRedundancy= (short)m_util.bytes2short(testbyte);
	    
		// Closing a ByteArrayInputStream has no effect, so these calls leave data untouched.
		bais.close();
		dis.close();
		return iReturn;
		
    }
    /**
     * Eight 2-byte fields.
     */
    public static  int GetStructSize()
    {
           return 16;
    }
	
}

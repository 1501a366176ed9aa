/*
 * Decodes a voice frame header by skipping iReadBefore bytes and then reading four ints, a 4-byte
 * pData block and a date-time struct, in that order.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_VOICE_FRAME {
    public int						deviceID;                   // device index
    public int						channel;                    // local channel
    /**
     * Read from the stream but not used to size pData, which always stays 4 bytes.
     */
    public int						length; 
    public int						frameIndex;
    public byte [] 					pData=new byte[4];
	public DVR4_TVT_DATE_TIME		time=new DVR4_TVT_DATE_TIME();
    public static DVR4_TVT_VOICE_FRAME deserialize(byte[] data,int iReadBefore) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util = new MyUtil();
        DVR4_TVT_VOICE_FRAME frame = new DVR4_TVT_VOICE_FRAME();
        dis.read(data, 0, iReadBefore);
        // The scratch buffer is sized for the date-time struct and also serves the 4-byte int
        // reads, so that struct size must be at least 4.
        byte[] testbyte = new byte[DVR4_TVT_DATE_TIME.GetStructSize()];
        dis.read(testbyte, 0, 4);
        frame.deviceID = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        frame.channel = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        frame.length = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4); 
        frame.frameIndex = m_util.bytes2int(testbyte);
        dis.read(frame.pData, 0, frame.pData.length);
        dis.read(testbyte, 0, DVR4_TVT_DATE_TIME.GetStructSize());
        frame.time = DVR4_TVT_DATE_TIME.deserialize(testbyte, 0);  
        return frame;
    }
    /**
     * A fixed count; the four ints and pData take 20 of these bytes, ahead of the time field.
     */
    public static int GetStructSize() {
        return 28;
    }
}

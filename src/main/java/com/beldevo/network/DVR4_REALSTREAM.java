/*
 * Decodes a 24-byte real-stream descriptor made of six 32-bit integers, read in field order
 * through MyUtil.bytes2int.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_REALSTREAM
{
	public int streamID;
	public int resolution;
	public int rate;
	public int averageBitrate;
	public int resolutionMask;
	public int capability;
	
	public static DVR4_REALSTREAM deserialize(byte[] data, int iReadBefore) throws IOException {
	        ByteArrayInputStream bais = new ByteArrayInputStream(data);
	        DataInputStream dis = new DataInputStream(bais);
			MyUtil m_util = new MyUtil();
			
			DVR4_REALSTREAM mChannel = new DVR4_REALSTREAM();
			// Skips iReadBefore bytes so that the record can sit at an offset inside a larger
			// buffer.
			dis.read(data,0,iReadBefore);
			
			// One 4-byte buffer is refilled for each field. A short read would leave the previous
			// field's bytes in it.
			byte[] testbyte = new byte[4];
			dis.read(testbyte, 0, 4);
			mChannel.streamID = m_util.bytes2int(testbyte);
			dis.read(testbyte,0,4);
			mChannel.resolution =  m_util.bytes2int(testbyte);
			dis.read(testbyte,0,4);
			mChannel.rate =  m_util.bytes2int(testbyte);
			dis.read(testbyte,0,4);
			mChannel.averageBitrate =  m_util.bytes2int(testbyte);
			dis.read(testbyte,0,4);
			mChannel.resolutionMask =  m_util.bytes2int(testbyte);
			dis.read(testbyte,0,4);
			mChannel.capability =  m_util.bytes2int(testbyte);
			
			return mChannel;
		}
		 public static int GetStructSize()
		    {
		        // Six 4-byte fields.
		        return 4 * 6;
		    }
}

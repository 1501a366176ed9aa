package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class NET_LIVESTREAM_CTRL_INFO {
	int streamID;	//stream id----0~3, singel stream is 0; double stream is 0~1,when encode is 0 or 1,aux is 2 or 3, and more
	//channel bit is:1--open; 0--close. channel 1 is from right
	
	long fastVideoCH;	//bit fast video stream channel--maxnum is 64, so long is needed
	long slowVideoCH;	//bit slow video stream channel
	long audioCH;		//bit audio stream channel
	
	public static int GetStructSize()
	{
		return 28;
	}
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		DataOutputStream dos = new DataOutputStream(baos); 
		MyUtil m_util = new MyUtil();
		
		streamID = m_util.ntohl(streamID);
		dos.writeInt(streamID);
		byte[] testbyte = m_util.long2bytes(fastVideoCH);
		dos.write(testbyte, 0, 8);
		testbyte = m_util.long2bytes(slowVideoCH);
		dos.write(testbyte, 0, 8);
		testbyte = m_util.long2bytes(audioCH);
		dos.write(testbyte, 0, 8);
		
		baos.close(); 
		dos.close(); 
	
		return baos.toByteArray();
	}
}

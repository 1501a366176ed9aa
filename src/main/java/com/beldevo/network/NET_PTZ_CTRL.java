/*
 * Builds a 16-byte PTZ command from four ints in field order. Each int passes through MyUtil.ntohl
 * and is then written by DataOutputStream.writeInt as four big-endian bytes.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class NET_PTZ_CTRL {
	int chnn;		// video channel
	int speed;		// 0-100, when preset / patrol this member,it’s useless
	int cmdType;	// Preset／web line／auto patrol
	int cmdPara;	// preset/patrol command 0－127
	
	public static int GetStructSize()
	{
		return 16;
	}
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		DataOutputStream dos = new DataOutputStream(baos); 
		MyUtil m_util = new MyUtil();
		
		// The converted value replaces the field, so calling serialize again converts the already
		// converted values a second time.
		chnn = m_util.ntohl(chnn);
		dos.writeInt(chnn);
		
		speed = m_util.ntohl(speed);
		dos.writeInt(speed);
		
		cmdType = m_util.ntohl(cmdType);
		dos.writeInt(cmdType);
		
		cmdPara =  m_util.ntohl(cmdPara);
		dos.writeInt(cmdPara);
		
		baos.close(); 
		dos.close(); 
		
		return baos.toByteArray();
	}
}

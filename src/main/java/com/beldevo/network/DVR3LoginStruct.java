/*
 * Builds the 120-byte login request. serialize writes connectType and IP as ints through
 * MyUtil.ntohl, then the fixed-width user name, password, computer name, MAC and padding arrays,
 * then netprotocolver.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR3LoginStruct
{
	int IP;///IP地址
	int connectType; 
	byte userName[] ;
	byte password[];
	byte computerName[] ;
	byte MAC[];
	byte resv[] ; //对齐字节
	int netprotocolver;//网络协议的版本
	public DVR3LoginStruct()
	{
		// These sizes fix the wire layout: 4+4+36+36+28+6+2+4 = 120. A longer array still writes
		// only its count, and a shorter one makes write throw.
		userName = new byte[36];
		password =new byte[36];
		computerName =new byte[28];
		MAC=new byte[6];
		resv = new byte[2]; //对齐字节
	}
	public static int GetStructSize()
	{
		return 120;
	}
	
	public byte[] serialize() throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        MyUtil m_util =new MyUtil();
        
        // connectType goes before IP on the wire, the reverse of the declaration order.
        connectType = m_util.ntohl(connectType);
        dos.writeInt(connectType);
        
        IP = m_util.ntohl(IP);
        dos.writeInt(IP);

        dos.write(userName, 0, 36);
        dos.write(password, 0, 36);
        dos.write(computerName, 0, 28);
        dos.write(MAC, 0, 6);
        dos.write(resv, 0, 2);
      
        netprotocolver = m_util.ntohl(netprotocolver);
        dos.writeInt(netprotocolver);
        
        baos.close();
        dos.close();
        return baos.toByteArray();
	}
}

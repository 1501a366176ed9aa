/*
 * Decodes one client entry from a byte array after skipping iReadBefore bytes. It fills port,
 * status, clientType, IP and then the 36-byte User name, in that wire order rather than field
 * order.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class NET_CLIENT_INFO 
{
	public byte[] User = new byte[36];//username
	public int clientType;	//device type
	public int IP;		//device ip
	public short port;		//device port
	public short status;	//user status 0--out line; 1--on line
	
	public static NET_CLIENT_INFO deserialize(byte[]data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		byte[] testbyte = new byte[4];
		MyUtil m_util = new MyUtil();
		
		NET_CLIENT_INFO iReturn = new NET_CLIENT_INFO();
		
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2); iReturn.port = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2); iReturn.status = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4); iReturn.clientType = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4); iReturn.IP = m_util.bytes2int(testbyte);
		dis.read(iReturn.User, 0, iReturn.User.length);
		return iReturn;
	}
	
	public static int GetStructSize()
	{
		// 2 + 2 + 4 + 4 + 36 = 48 bytes, the amount deserialize reads.
		return 48;
	}
}

package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class NET_DEVICE_TYPE_INFO {
	int headFlag;	//flag--it’s not zero 
	int devicetype;	//device type ini file: [NET_DEVICE_TYPE]
	int netprotocolver; 	//net protocol data (lowcase char)--now the new net protocol is 'C'
	int configver;		//config number version--it’s used for software update
	int ulReserve[] = new int[11];
	int producttype;
	
	public static int GetStructSize()
	{
		return 64;
	}
	
	public static NET_DEVICE_TYPE_INFO deserialize(byte[]data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		NET_DEVICE_TYPE_INFO daHead = new NET_DEVICE_TYPE_INFO();
		MyUtil m_util = new MyUtil();
		
		dis.read(data, 0, iReadBefore);
		
		byte[] testbyte = new byte[4];
		dis.read(testbyte, 0, 4);daHead.headFlag = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.devicetype = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.producttype = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.netprotocolver = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.configver = m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();
		
		return daHead;
	}
}

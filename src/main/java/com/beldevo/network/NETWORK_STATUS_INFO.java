/*
 * Decodes the device's network status from a byte array at offset iReadBefore. The layout is four
 * on/off flag bytes, two 2-byte ports, six 4-byte ints for the addresses and the netstatus code,
 * then an 8-byte MAC field. Values of more than one byte go through MyUtil conversions.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class NETWORK_STATUS_INFO
{
	public byte bDHCP; 		//dhcp on/off
	public byte bPPPoE;		//pppoe on/off
	public byte bDDNS;		//ddns on/off
	public byte bWiFi;		//wifi on/off
	
	public short httpPort;	//http port
	public short serverPort;//server port
	
	public int IP;		
	public int subMask;		
	public int gateway;		
	public int DNS1;		
	public int DNS2;		
	
	public int netstatus;	//网络状态    
							//0--down
							//1--正在启用ADSP客户端
							//2--正在启用WiFi
							//3--正在启用DHCP客户端
							//4--正在启用PPPoE客户端
							//5--WiFi正在关闭中
							//6--WiFi已经关闭
							//7--dhcp already up
							//8--pppoe already up
	
	public byte[] MAC = new byte[8];
	
	public static NETWORK_STATUS_INFO deserialize(byte[]data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		NETWORK_STATUS_INFO iReturn = new NETWORK_STATUS_INFO();
		byte[] testbyte = new byte[4];
		MyUtil m_util = new MyUtil();
		// Copies the prefix onto itself, which only advances the stream to offset iReadBefore.
		dis.read(data, 0, iReadBefore);
					
		iReturn.bDHCP = dis.readByte();
		iReturn.bPPPoE = dis.readByte();
		iReturn.bDDNS = dis.readByte();	
		iReturn.bWiFi = dis.readByte();
		
		// The 4-byte buffer is shared, and only its first two bytes are refilled for each port
		// before bytes2short converts it.
		dis.read(testbyte, 0, 2); iReturn.httpPort = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2); iReturn.serverPort = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 4); iReturn.IP = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4); iReturn.subMask = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4); iReturn.gateway = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4); iReturn.DNS1 = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4); iReturn.DNS2 = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4); iReturn.netstatus = m_util.bytes2int(testbyte);
		
		// Copies all 8 bytes of the MAC field raw, with no conversion.
		dis.read(iReturn.MAC, 0, iReturn.MAC.length);
		
		return iReturn;	
	}
	
	public static int GetStructSize()
	{
		// 4 flag bytes + 4 port bytes + 24 int bytes + 8 MAC bytes = 40, matching what deserialize
		// reads.
		return 40;
	}
}

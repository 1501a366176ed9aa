/*
 * Packs and unpacks an IPv6 settings block of two shorts, an int subnetMask and four 40-byte
 * address buffers, 168 bytes in total. Both directions use that wire order, which puts subnetMask
 * ahead of IP even though the fields are declared the other way round.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_STATUS_IPv6
{
	public short enable;
	public short getIPMode;
	public byte[] IP = new byte[40];
	/**
	 * Held as an int, not a byte array; serialize overwrites it with the ntohl result before
	 * writing, so the field changes with each serialize call.
	 */
	public int subnetMask;
	public byte[] gateway = new byte[40];
	public byte[] preferredDNS = new byte[40];
	public byte[] alternateDNS = new byte[40];
	
	/**
	 * @param iReadBefore number of leading bytes in data to skip.
	 */
	public static DVR4_TVT_NETWORK_STATUS_IPv6 deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_IPv6 iReturn = new DVR4_TVT_NETWORK_STATUS_IPv6();
		MyUtil m_util = new MyUtil();
		// Four bytes, enough for the int; the two short reads use only its first two bytes.
		byte[] testbyte = new byte[4];
		
		dis.read(data, 0, iReadBefore);
		
		dis.read(testbyte,0,2);
		iReturn.enable = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.getIPMode = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,4);
		iReturn.subnetMask = m_util.bytes2int(testbyte);
		
		dis.read(iReturn.IP, 0, iReturn.IP.length);
		dis.read(iReturn.gateway, 0, iReturn.gateway.length);
		dis.read(iReturn.preferredDNS, 0, iReturn.preferredDNS.length);
		dis.read(iReturn.alternateDNS, 0, iReturn.alternateDNS.length);
		
		bais.close();
		dis.close();
		
		return iReturn;
	}
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    MyUtil m_util = new MyUtil();
	    
	    dos.writeShort(enable);
	    dos.writeShort(getIPMode);
	    subnetMask = m_util.ntohl(subnetMask);
	    dos.writeInt(subnetMask);
	    dos.write(IP);
	    dos.write(gateway);
	    dos.write(preferredDNS);
	    dos.write(alternateDNS);
	    
		return baos.toByteArray();
	}
	
	public static int GetStructSize(){
		// 2*2 + 4*40 + 4 = 168 bytes.
		return 2*2 + 40 + 40 + 40 + 40 + 4;
	}
}

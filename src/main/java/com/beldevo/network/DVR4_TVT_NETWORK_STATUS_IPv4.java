/*
 * Packs and unpacks an IPv4 settings block of two shorts and five 16-byte address fields, 84 bytes
 * in all. deserialize skips iReadBefore bytes, decodes the shorts with MyUtil.bytes2short and
 * copies each address array straight from the stream. serialize writes the shorts with writeShort
 * and the arrays in the same order.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_STATUS_IPv4
{
	public short enable;
	public short getIPMode;
	/**
	 * Each address field is a raw 16-byte buffer copied as it is in both directions; nothing here
	 * parses it or looks for a terminator.
	 */
	public byte[] IP = new byte[16];
	public byte[] subnetMask = new byte[16];
	public byte[] gateway = new byte[16];
	public byte[] preferredDNS = new byte[16];
	public byte[] alternateDNS = new byte[16];
	
	/**
	 * @param iReadBefore number of leading bytes in data to skip.
	 */
	public static DVR4_TVT_NETWORK_STATUS_IPv4 deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_IPv4 iReturn = new DVR4_TVT_NETWORK_STATUS_IPv4();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
		
		dis.read(data,0,iReadBefore);
		
		dis.read(testbyte,0,2);
		iReturn.enable = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.getIPMode = m_util.bytes2short(testbyte);
		dis.read(iReturn.IP,0,iReturn.IP.length);
		dis.read(iReturn.subnetMask,0,iReturn.subnetMask.length);
		dis.read(iReturn.gateway,0,iReturn.gateway.length);
		dis.read(iReturn.preferredDNS,0,iReturn.preferredDNS.length);
		dis.read(iReturn.alternateDNS,0,iReturn.alternateDNS.length);
		
		bais.close();
		dis.close();
		
		return iReturn;
	}
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    dos.writeShort(enable);
	    dos.writeShort(getIPMode);
	    dos.write(IP);
	    dos.write(subnetMask);
	    dos.write(gateway);
	    dos.write(preferredDNS);
	    dos.write(alternateDNS);
		return baos.toByteArray();
	}
	
	public static int GetStructSize(){
		// Five 0x10 fields plus two shorts: 5*16 + 4 = 84 bytes.
		return 0x10 + 0x10 + 0x10 + 0x10 + 0x10 + 2*2 ;
	}
}

/*
 * Packs and unpacks a DDNS block of two shorts followed by four fixed-width byte fields of 260,
 * 260, 132 and 260 bytes. serialize writes the shorts with writeShort and the arrays as they are,
 * and deserialize reads them back in the same order after skipping iReadBefore leading bytes.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_STATUS_DDNS
{
	public short enable;
	public short interval;
	/**
	 * The array lengths are the field widths, and serialize writes each array whole, so replacing
	 * one with an array of another length makes the output differ from GetStructSize.
	 */
	public byte[] DDNSServer = new byte[260];
	public byte[] hostDomain = new byte[260];
	public byte[] userName = new byte[132];
	public byte[] deviceURL = new byte[260];
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    dos.writeShort(enable);
	    dos.writeShort(interval);
	    dos.write(DDNSServer);
	    dos.write(hostDomain);
	    dos.write(userName);
	    dos.write(deviceURL);
	    
	    return baos.toByteArray();
	}
	/**
	 * @param iReadBefore number of leading bytes in data to skip.
	 */
	public static DVR4_TVT_NETWORK_STATUS_DDNS deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_DDNS iReturn = new DVR4_TVT_NETWORK_STATUS_DDNS();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
		
		dis.read(data,0,iReadBefore);
		
		dis.read(testbyte,0,2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.interval = m_util.bytes2short(testbyte);
		
		dis.read(iReturn.DDNSServer, 0, iReturn.DDNSServer.length);
		dis.read(iReturn.hostDomain, 0, iReturn.hostDomain.length);
		dis.read(iReturn.userName, 0, iReturn.userName.length);
		dis.read(iReturn.deviceURL, 0, iReturn.deviceURL.length);
		
		bais.close();
		dis.close();
		
		return iReturn;
	}
	
	public static int GetStructSize(){
		// 2*2 + 260 + 260 + 132 + 260 = 916 bytes; the parent status record sizes its scratch
		// buffer from this value.
		return 2*2 + 260 + 260 +132 + 260;
	}
	
}

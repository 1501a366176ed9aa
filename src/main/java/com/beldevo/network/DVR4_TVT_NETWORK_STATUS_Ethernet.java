/*
 * Packs and unpacks one Ethernet entry: an 8-byte MAC, an int status, then IPv4, IPv6 and PPPoE
 * sub-blocks, each handled by its own serialize and deserialize. The wire order differs from the
 * field declaration order, since nicStatus comes right after MAC in both directions. The parent
 * status record holds six of these back to back.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_STATUS_Ethernet
{
	public byte[] MAC = new byte[8];
	public DVR4_TVT_NETWORK_STATUS_IPv4 IPv4 = new DVR4_TVT_NETWORK_STATUS_IPv4();
	public DVR4_TVT_NETWORK_STATUS_IPv6 IPv6 = new DVR4_TVT_NETWORK_STATUS_IPv6();
	public DVR4_TVT_NETWORK_STATUS_PPPoE PPPoE = new DVR4_TVT_NETWORK_STATUS_PPPoE();
	public int nicStatus;
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    MyUtil m_util = new MyUtil();
	    
	    dos.write(MAC);
	    // nicStatus is overwritten with its ntohl result before being written, so the field keeps
	    // the converted value after serialize returns.
	    nicStatus = m_util.ntohl(nicStatus);
	    dos.writeInt(nicStatus);
	    dos.write(IPv4.serialize());
	    dos.write(IPv6.serialize());
	    dos.write(PPPoE.serialize());
	    
	    return baos.toByteArray();
	}
	/**
	 * @param iReadBefore number of leading bytes in data to skip.
	 */
	public static DVR4_TVT_NETWORK_STATUS_Ethernet deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_Ethernet iReturn = new DVR4_TVT_NETWORK_STATUS_Ethernet();
		MyUtil m_util = new MyUtil();
		// Scratch buffer sized to the 168-byte IPv6 block, twice the 84-byte IPv4 block; it is
		// reused for the 4-byte status and for each sub-block, so the PPPoE read also has to fit
		// in it.
		byte[] testbyte = new byte[DVR4_TVT_NETWORK_STATUS_IPv6.GetStructSize()];
		
		dis.read(data,0,iReadBefore);
		
		dis.read(iReturn.MAC,0,iReturn.MAC.length);
		dis.read(testbyte,0,4);
		iReturn.nicStatus = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,DVR4_TVT_NETWORK_STATUS_IPv4.GetStructSize());
		iReturn.IPv4 = DVR4_TVT_NETWORK_STATUS_IPv4.deserialize(testbyte, 0);
		
		dis.read(testbyte,0,DVR4_TVT_NETWORK_STATUS_IPv6.GetStructSize());
		iReturn.IPv6 = DVR4_TVT_NETWORK_STATUS_IPv6.deserialize(testbyte, 0);
		
		dis.read(testbyte,0,DVR4_TVT_NETWORK_STATUS_PPPoE.GetStructSize());
		iReturn.PPPoE = DVR4_TVT_NETWORK_STATUS_PPPoE.deserialize(testbyte, 0);
		
		return iReturn;
	}
	
	public static int GetStructSize(){
		// IPv4 (84) + IPv6 (168) + PPPoE + 8-byte MAC + 4-byte status, that is 264 plus the PPPoE
		// size.
		return DVR4_TVT_NETWORK_STATUS_IPv4.GetStructSize() + DVR4_TVT_NETWORK_STATUS_IPv6.GetStructSize() + 
				DVR4_TVT_NETWORK_STATUS_PPPoE.GetStructSize() + 8 + 4;
	}
	
}

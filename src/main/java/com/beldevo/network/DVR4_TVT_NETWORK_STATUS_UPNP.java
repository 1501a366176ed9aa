/*
 * Packs and unpacks a UPnP block of two shorts followed by eight port-map records, each handled by
 * DVR4_TVT_NETWORK_STATUS_ProtMap. serialize writes the shorts with writeShort and then each
 * record's bytes, while deserialize reads the shorts and then slices eight record-sized chunks
 * from the stream.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_STATUS_UPNP 
{
	public short bUPNP;
	public short enable;
	/**
	 * Eight slots that start null; serialize creates a default record for any null slot, and
	 * deserialize fills all eight.
	 */
	public DVR4_TVT_NETWORK_STATUS_ProtMap[] portMap = new DVR4_TVT_NETWORK_STATUS_ProtMap[8];
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    dos.writeShort(bUPNP);
	    dos.writeShort(enable);
	    
	    for(int i = 0;i < portMap.length;i++){
	    	if(null == portMap[i]){portMap[i] = new DVR4_TVT_NETWORK_STATUS_ProtMap();}
	    	dos.write(portMap[i].serialize());
	    }
	    
		return baos.toByteArray();
	}
	
	/**
	 * @param iReadBefore number of leading bytes in data to skip.
	 */
	public static DVR4_TVT_NETWORK_STATUS_UPNP deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_UPNP iReturn = new DVR4_TVT_NETWORK_STATUS_UPNP();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[4];
		
		dis.read(data, 0, iReadBefore);
		
		dis.read(testbyte,0,2);
		iReturn.bUPNP = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.enable = m_util.bytes2short(testbyte);
		
		// Loops a fixed 8 times instead of over portMap.length, matching the factor of 8 in
		// GetStructSize.
		for(int i = 0;i < 8;i++){
			dis.read(testbyte,0,DVR4_TVT_NETWORK_STATUS_ProtMap.GetStructSize());
			iReturn.portMap[i] = DVR4_TVT_NETWORK_STATUS_ProtMap.deserialize(testbyte, 0);
		}
		
		bais.close();
		dis.close();
		
		return iReturn;
	}

	public static int GetStructSize(){
		// Eight port maps plus two 2-byte shorts; a 12-byte port map, for example, would give 8*12
		// + 4 = 100.
		return DVR4_TVT_NETWORK_STATUS_ProtMap.GetStructSize()*8 + 2*2 ;
	}

}

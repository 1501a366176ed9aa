/*
 * Packs and unpacks a fixed-length binary network-status record laid out as four shorts, an int, a
 * multicast block, six Ethernet blocks, a DDNS block and a UPnP block, in that order. serialize
 * writes the plain fields through a DataOutputStream and appends each nested block's own serialize
 * output. deserialize walks the same order, copying each nested block's bytes into a scratch
 * buffer and passing that buffer to the block type's deserialize. GetStructSize gives the expected
 * length as the sum of the same parts.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_STATUS
{
	public short bSupportNTP;
	public short bEnableNTP;
	public short httpPort;
	public short dataPort;
	public int ethNum;
	public DVR4_TVT_NETWORK_STATUS_MultiCast multiCast = new DVR4_TVT_NETWORK_STATUS_MultiCast();
	/**
	 * Sized 6 to match GetStructSize and the deserialize loop; slots start null, and serialize
	 * fills each null slot with a new default record before writing it.
	 */
	public DVR4_TVT_NETWORK_STATUS_Ethernet[] ethernet = new DVR4_TVT_NETWORK_STATUS_Ethernet[6];
	public DVR4_TVT_NETWORK_STATUS_DDNS DDNS = new DVR4_TVT_NETWORK_STATUS_DDNS();
	public DVR4_TVT_NETWORK_STATUS_UPNP UPNP = new DVR4_TVT_NETWORK_STATUS_UPNP();
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    MyUtil m_util = new MyUtil();
	    byte[] testbyte = null;
	    
	    testbyte = m_util.short2bytes(bSupportNTP);
	    dos.write(testbyte);
	    
	    testbyte = m_util.short2bytes(bEnableNTP);
	    dos.write(testbyte);
	    
	    testbyte = m_util.short2bytes(httpPort);
	    dos.write(testbyte);
	    
	    testbyte = m_util.short2bytes(dataPort);
	    dos.write(testbyte);
	    
	    // The field itself is reassigned to the ntohl result before writeInt writes it big-endian,
	    // so after serialize ethNum holds the converted value, not the one the caller set.
	    ethNum = m_util.ntohl(ethNum);
	    dos.writeInt(ethNum);
	    
	    dos.write(multiCast.serialize());
	    
	    for(int i = 0;i < ethernet.length;i++){
	    	if(null == ethernet[i]){ethernet[i] = new DVR4_TVT_NETWORK_STATUS_Ethernet();}
	    	dos.write(ethernet[i].serialize());
	    }
	    
	    dos.write(DDNS.serialize());
	    dos.write(UPNP.serialize());
		return baos.toByteArray();
	}
	/**
	 * @param iReadBefore number of leading bytes in data to skip.
	 */
	public static DVR4_TVT_NETWORK_STATUS deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS iReturn = new DVR4_TVT_NETWORK_STATUS();
		MyUtil m_util = new MyUtil();
		// One scratch buffer, sized to the 916-byte DDNS block, is reused for every fixed field
		// and nested block, so each nested block read below has to fit within it.
		byte[] testbyte = new byte[DVR4_TVT_NETWORK_STATUS_DDNS.GetStructSize()];
		
		// Reads the first iReadBefore bytes back onto the same positions of data, which leaves
		// data unchanged and advances the stream past them.
		dis.read(data,0,iReadBefore);
		
		dis.read(testbyte,0,2);
		iReturn.bSupportNTP = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.bEnableNTP = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.httpPort = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.dataPort = m_util.bytes2short(testbyte);
		// The four shorts above plus this int take 2*4 + 4 = 12 bytes, the leading term of
		// GetStructSize.
		dis.read(testbyte,0,4);
		iReturn.ethNum = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,DVR4_TVT_NETWORK_STATUS_MultiCast.GetStructSize());
		iReturn.multiCast = DVR4_TVT_NETWORK_STATUS_MultiCast.deserialize(testbyte, 0);
		
		for(int i=0;i<iReturn.ethernet.length;i++){
			dis.read(testbyte,0,DVR4_TVT_NETWORK_STATUS_Ethernet.GetStructSize());
			iReturn.ethernet[i] = DVR4_TVT_NETWORK_STATUS_Ethernet.deserialize(testbyte, 0);
		}
		
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_DDNS.GetStructSize());
		iReturn.DDNS = DVR4_TVT_NETWORK_STATUS_DDNS.deserialize(testbyte,0);
		
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_UPNP.GetStructSize());
		iReturn.UPNP = DVR4_TVT_NETWORK_STATUS_UPNP.deserialize(testbyte, 0);
		
		bais.close();
		dis.close();
		
		return iReturn;
	}

	public static int GetStructSize(){
		return 
		2 * 4 + 4 + 
		DVR4_TVT_NETWORK_STATUS_MultiCast.GetStructSize() + 
		DVR4_TVT_NETWORK_STATUS_Ethernet.GetStructSize() * 6 + 
		DVR4_TVT_NETWORK_STATUS_DDNS.GetStructSize() + 
		DVR4_TVT_NETWORK_STATUS_UPNP.GetStructSize();
	}
}

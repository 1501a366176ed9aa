/*
 * Groups four area records into one 32-byte block. serialize writes the four areas in index order
 * and creates a default area for any null slot. deserialize reads four consecutive 8-byte chunks
 * from the start of data and parses each with DVR4_TVT_AREA.deserialize.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SHELTER_CONFIG_AREA {
	public DVR4_TVT_AREA [] area;
	public DVR4_TVT_SHELTER_CONFIG_AREA()
	{
		area = new DVR4_TVT_AREA[4];
	}
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		for (int i=0; i< 4; i++)
		{
			if (area[i] == null)
				area[i] = new DVR4_TVT_AREA();
			
			dos.write(area[i].serialize());
			
		}
		
		return baos.toByteArray();
	}
	public static DVR4_TVT_SHELTER_CONFIG_AREA deserialize(byte[] data, int iReadBefore) throws IOException {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_SHELTER_CONFIG_AREA iReturn = new DVR4_TVT_SHELTER_CONFIG_AREA();
	    // Reused for each area; every pass overwrites all 8 bytes.
	    byte[] testbyte = new byte[8];
	    
	    for (int i=0; i< 4; i++)
	    {
	    	dis.read(testbyte,0, 8);
	    	iReturn.area[i] = DVR4_TVT_AREA.deserialize(testbyte, 0);
	    }
	    
	    bais.close();
	    dis.close();
	    return iReturn;
	}
	public static int GetStructSize()
	{
		// Four areas of 8 bytes each.
		return 32;
	}

}

/*
 * Holds a camera shelter configuration for 32 slots and converts it to and from bytes. The layout
 * is two shorts, then all 32 detection records, then all 32 area records, then all 32
 * alarm-handling records, each group in index order. serialize replaces any null slot with a
 * default-constructed object before writing it, so the output always carries 32 entries per group.
 * deserialize walks the same order, copying each record into a scratch buffer and parsing it from
 * offset 0.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SHELTER_CONFIG {
	public short cameraNum;
	public short areaNum;
	public DVR4_TVT_SHELTER_CONFIG_DETECTION [] detection;
	public DVR4_TVT_SHELTER_CONFIG_AREA [] area;
	public DVR4_TVT_ALARM_HANDING [] handing;
	
	public DVR4_TVT_SHELTER_CONFIG()
	{
		detection = new DVR4_TVT_SHELTER_CONFIG_DETECTION[32];
		area = new DVR4_TVT_SHELTER_CONFIG_AREA[32];
		handing = new DVR4_TVT_ALARM_HANDING[32];
	}
	
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    dos.writeShort(cameraNum);
	    dos.writeShort(areaNum);
	    
	    // Null slots are replaced in the array itself, so after serialize every entry in the three
	    // arrays is non-null.
	    for (int i=0; i< 32; i++)
	    {
	    	if (detection[i] == null)
	    		detection[i] = new DVR4_TVT_SHELTER_CONFIG_DETECTION();
	    	dos.write(detection[i].serialize());
	    }
	    
	    for (int i=0; i<32; i++)
	    {
	    	if (area[i] == null)
	    		area[i] = new DVR4_TVT_SHELTER_CONFIG_AREA();
	    	dos.write(area[i].serialize());
	    }
	    for (int i=0; i<32; i++)
	    {
	    	if (handing[i] == null)
	    		handing[i] = new DVR4_TVT_ALARM_HANDING();
	    	dos.write(handing[i].serialize());
	    }
	    
	    return baos.toByteArray();
	}
	public static DVR4_TVT_SHELTER_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_SHELTER_CONFIG iReturn = new DVR4_TVT_SHELTER_CONFIG();
	    // 440 bytes fits the largest record read here, a detection; area records use 32 of it and
	    // handing records 438.
	    byte [] testbyte = new byte[440];
	    MyUtil m_util = new MyUtil();
	    
	    // skip the bytes preceding this struct
	    dis.read(data, 0, iReadBefore);
	    
	    dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.areaNum = m_util.bytes2short(testbyte);
        
        for ( int i=0; i< 32; i++)
        {
        	dis.read(testbyte, 0, 440);
        	iReturn.detection[i] = DVR4_TVT_SHELTER_CONFIG_DETECTION.deserialize(testbyte, 0);
        }
        for (int i=0; i<32; i++)
        {
        	dis.read(testbyte, 0, 32);
        	iReturn.area[i] = DVR4_TVT_SHELTER_CONFIG_AREA.deserialize(testbyte, 0);
        }
        
        for (int i=0; i<32; i++)
        {
        	dis.read(testbyte, 0, 438);
        	iReturn.handing[i] = DVR4_TVT_ALARM_HANDING.deserialize(testbyte, 0);
        }
        bais.close();
	    dis.close();
        return iReturn;
	}
	public static int GetStructSize()
	{
		// 4 bytes of shorts + 32 x 440 detection + 32 x 32 area + 32 x 438 handing = 4 + 14080 +
		// 1024 + 14016 = 29124.
		return 29124;
	}
		    
}

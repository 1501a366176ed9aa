/*
 * Converts a video loss configuration to and from bytes: two shorts, then 32 detection entries,
 * then 32 alarm handling entries, with each element coded by its own class.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_VLOSS_CONFIG {
		
	public short recv;
	public short cameraNum;
	public DVR4_TVT_VLOSS_CONFIG_DELECTION [] detection  = new DVR4_TVT_VLOSS_CONFIG_DELECTION[32]; 
	public DVR4_TVT_ALARM_HANDING [] handing             = new DVR4_TVT_ALARM_HANDING[32];
	
	public byte[] serialize() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
		dos.writeShort(recv);
		dos.writeShort(cameraNum);
		// Null slots are replaced in place with default instances, so serialize changes the arrays
		// and always writes all 32 entries of each.
		for(int i=0;i<32;i++){
			if(detection[i]==null){				
				detection[i]= new DVR4_TVT_VLOSS_CONFIG_DELECTION();
			}
			dos.write(detection[i].serialize());
		}
		for(int i=0;i<32;i++){
			if(handing[i]==null){				
				handing[i]= new DVR4_TVT_ALARM_HANDING();
			}
			dos.write(handing[i].serialize());
		}
        return baos.toByteArray();
    }
	
    public static DVR4_TVT_VLOSS_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_VLOSS_CONFIG iReturn = new DVR4_TVT_VLOSS_CONFIG();
        // 438 bytes fits a handing entry, the largest piece read here; detection reads use only
        // the first 8 bytes, and each element deserializer starts at offset 0.
        byte[] testbyte = new byte[438];
        MyUtil m_util = new MyUtil();
        // Reading into data itself only advances the stream by iReadBefore bytes, copying each
        // byte back onto its own position.
        dis.read(data, 0, iReadBefore);
       
        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);
		for (int i = 0; i < 32; i++) {
			int iLen = DVR4_TVT_VLOSS_CONFIG_DELECTION.GetStructSize();
            dis.read(testbyte, 0, iLen);
            iReturn.detection[i] =DVR4_TVT_VLOSS_CONFIG_DELECTION.deserialize(testbyte, 0);
        }
		for (int i = 0; i < 32; i++) {
			int iLen = 438;            	
            dis.read(testbyte, 0, iLen);
            iReturn.handing[i] =DVR4_TVT_ALARM_HANDING.deserialize(testbyte, 0);
        }
		bais.close();
        dis.close();
		return iReturn;
    }

    /**
     * 14276 = 4 bytes of shorts + 32 × 8 detection bytes + 32 × 438 handing bytes, that is 4 + 256
     * + 14016.
     */
    public static int GetStructSize() {
        return 14276;
    }
}

/*
 * Holds one video loss detection entry of four shorts and converts it to and from an 8-byte block,
 * writing and reading the fields in the same order: recv, enable, maxHoldTime, holdTime.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_VLOSS_CONFIG_DELECTION {
		
	public short recv;
	public short enable;
	public short maxHoldTime;
	public short holdTime;
	
	public byte[] serialize() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        
		// DataOutputStream.writeShort emits two bytes, high byte first, so the output is always
		// exactly 8 bytes.
		dos.writeShort(recv);
		dos.writeShort(enable);
		dos.writeShort(maxHoldTime);
		dos.writeShort(holdTime);
		
        return baos.toByteArray();
    }
	
    public static DVR4_TVT_VLOSS_CONFIG_DELECTION deserialize(byte[] data,int iReadBefore) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_VLOSS_CONFIG_DELECTION iReturn = new DVR4_TVT_VLOSS_CONFIG_DELECTION();
        // Only the first two bytes of this buffer are used; each read overwrites them before
        // bytes2short converts them.
        byte[] testbyte = new byte[432];
        MyUtil m_util = new MyUtil();
          
        // Skips the first iReadBefore bytes; DVR4_TVT_VLOSS_CONFIG passes 0, so reading starts at
        // the first byte of its slice.
        dis.read(data, 0, iReadBefore);
       
        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.enable = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.maxHoldTime = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.holdTime = m_util.bytes2short(testbyte);
	
        bais.close();
        dis.close();

        return iReturn;
    }

    public static int GetStructSize() {
        return 8;
    }
}

/*
 * Packs four one-byte picture settings in one fixed order, brightness, hue, saturation, contrast,
 * in both serialize and deserialize, so the two stay symmetric. deserialize first skips
 * iReadBefore bytes of the input.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/* 颜色配置 */
class DVR4_TVT_COLOR
{
	public byte brightness;
	public byte hue;		//色调
	public byte saturation;	//色度
	public byte contrast;	//对比度
	
	public DVR4_TVT_COLOR(){
	}
	
	public byte[] serialize() throws IOException{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        dos.writeByte(brightness);
        dos.writeByte(hue);
        dos.writeByte(saturation);
        dos.writeByte(contrast);

        return baos.toByteArray();
    }
	
	public static DVR4_TVT_COLOR deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis =  new DataInputStream(bais);
		DVR4_TVT_COLOR iReturn = new DVR4_TVT_COLOR();
		
		// Skips the prefix. Because the copy goes back onto the same positions, data is left
		// unchanged.
		dis.read(data,0,iReadBefore);

	    // readByte throws EOFException if fewer than four bytes remain after the skip.
	    iReturn.brightness = (byte) dis.readByte();
	    iReturn.hue = (byte) dis.readByte();
	    iReturn.saturation = (byte) dis.readByte();
	    iReturn.contrast = (byte) dis.readByte();
	    
		return iReturn;
	}
	
	public static int GetStructSize(){
		// One byte per field, four fields.
		return 4; 
	}
}

/*
 * Alarm state arrays read from a byte buffer: five 32-byte arrays and one 16-byte array, filled in
 * declaration order after skipping iReadBefore bytes. GetStructSize returns their total of 176
 * bytes.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_ALARM_SIGNAL {
    public byte[] sensor = new byte[32];
    public byte[] motion = new byte[32];
    public byte[] shelter = new byte[32];
    public byte[] ivs = new byte[32];
    public byte[] vloss = new byte[32];
    public byte[] exception = new byte[16];
    public static DVR4_TVT_ALARM_SIGNAL deserialize(byte[] data,int iReadBefore) throws IOException{
		DVR4_TVT_ALARM_SIGNAL iReturn = new DVR4_TVT_ALARM_SIGNAL();
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		// Moves the stream past the first iReadBefore bytes; passing 0 starts at the beginning of
		// the array.
		dis.read(data,0,iReadBefore);
		dis.read(iReturn.sensor,0,iReturn.sensor.length);
		dis.read(iReturn.motion,0,iReturn.motion.length);
		dis.read(iReturn.shelter,0,iReturn.shelter.length);
		dis.read(iReturn.ivs,0,iReturn.ivs.length);
		dis.read(iReturn.vloss,0,iReturn.vloss.length);
		dis.read(iReturn.exception,0,iReturn.exception.length);
		return iReturn;
	}
	public static int GetStructSize(){
		// 5 * 32 + 16 = 176.
		int iStructSize = 32+32+32+32+32+16;
		return iStructSize;
	}

}

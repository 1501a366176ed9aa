/*
 * Pairs two shorts with an alarm-out trigger and an advanced trigger, written in that order and
 * read back from a byte array in the same order. GetStructSize gives the fixed 438-byte length
 * that the record loop in the account config uses to slice each handing record.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ALARM_HANDING {
	public short recv;
	public short supportToTrigger;
	public DVR4_TVT_TRIGGER_ALARM_OUT alarmOut = new DVR4_TVT_TRIGGER_ALARM_OUT();

	public DVR4_TVT_TRIGGER_ADVANCED trigger = new DVR4_TVT_TRIGGER_ADVANCED();



	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		dos.writeShort(recv);
		dos.writeShort(supportToTrigger);
		dos.write(alarmOut.serialize());
		dos.write(trigger.serialize());
		return baos.toByteArray();
	}
	public static DVR4_TVT_ALARM_HANDING deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_ALARM_HANDING iReturn = new DVR4_TVT_ALARM_HANDING();
		
		byte[] testbyte = new byte[370];
		MyUtil m_util = new MyUtil();
		// Skips the first iReadBefore bytes of the stream, so parsing starts at the record itself.
		dis.read(data,0,iReadBefore);
		//recv
		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.supportToTrigger = m_util.bytes2short(testbyte);
		// The alarm-out part is taken as exactly 64 bytes and the trigger as 370, which matches 4
		// + 64 + 370 = 438 below. The 370-byte buffer is sized for the larger of the two pieces.
		dis.read(testbyte,0,64);
		iReturn.alarmOut = DVR4_TVT_TRIGGER_ALARM_OUT.deserialize(testbyte,0);
		
		dis.read(testbyte,0,370);
		iReturn.trigger = DVR4_TVT_TRIGGER_ADVANCED.deserialize(testbyte,0);

		bais.close();
		dis.close();
		return iReturn;
	}
	public static int GetStructSize(){
		int iStructSize = 4+64+370;
		return iStructSize;
	}
}

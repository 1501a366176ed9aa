/*
 * Holds one alarm-output trigger record and converts it to and from bytes in field order: two
 * shorts, four flag bytes, four shorts, then the 32-byte channel array and the 16-byte output
 * array. deserialize skips a prefix of the buffer before reading.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_TRIGGER_ALARM_OUT {
	public short SupportUploadToAlarmCentre;
	public short SupportSQE;
	public byte toBuzzer;
	public byte ShowText;
	public byte sendEmail;
	public byte toUploadToAlarmCentre;
	public short cameraNum;
	public short relayNum;
	public short maxSQETime;
	public short sqeTime;
	public byte[] sqeuenceCH = new byte[(32 + 3) / 4 * 4];
	/**
	 * (16 + 3) / 4 * 4 = 19 / 4 * 4 = 16 bytes, a multiple of 4.
	 */
	public byte[] toAlarmOut = new byte[(16 + 3) / 4 * 4];

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		// DataOutputStream writes each short as two bytes, high byte first.
		dos.writeShort(SupportUploadToAlarmCentre);
		dos.writeShort(SupportSQE);
		dos.writeByte(toBuzzer);
		dos.writeByte(ShowText);
		dos.writeByte(sendEmail);
		dos.writeByte(toUploadToAlarmCentre);

		dos.writeShort(cameraNum);
		dos.writeShort(relayNum);
		dos.writeShort(maxSQETime);
		dos.writeShort(sqeTime);

		dos.write(sqeuenceCH);
		dos.write(toAlarmOut);

		return baos.toByteArray();
	}

	public static DVR4_TVT_TRIGGER_ALARM_OUT deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);

		DVR4_TVT_TRIGGER_ALARM_OUT iReturn = new DVR4_TVT_TRIGGER_ALARM_OUT();
		MyUtil m_util = new MyUtil();
		byte testbyte[] = new byte[2];

		// Reading the stream's own backing array into itself changes no bytes and only advances
		// past the first iReadBefore bytes.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.SupportUploadToAlarmCentre = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.SupportSQE = m_util.bytes2short(testbyte);
		iReturn.toBuzzer = dis.readByte();
		iReturn.ShowText = dis.readByte();
		iReturn.sendEmail = dis.readByte();
		iReturn.toUploadToAlarmCentre = dis.readByte();
		dis.read(testbyte, 0, 2);
		iReturn.cameraNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.relayNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxSQETime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.sqeTime = m_util.bytes2short(testbyte);
		// Each array is filled to its full length from the bytes that follow; if the input runs
		// short, the rest of the array stays zero.
		dis.read(iReturn.sqeuenceCH, 0, iReturn.sqeuenceCH.length);
		dis.read(iReturn.toAlarmOut, 0, iReturn.toAlarmOut.length);

		bais.close();
		dis.close();

		return iReturn;
	}

	/**
	 * 64 = 2 + 2 + 4 single bytes + 4 shorts of 2 bytes + 32 + 16.
	 */
	public static int GetStructSize() {
		return 64;
	}
}

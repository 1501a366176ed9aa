/*
 * Holds one advanced alarm-trigger record and converts it to and from bytes. serialize writes ten
 * shorts, three 32-byte channel arrays and 32 PTZ records. deserialize skips a prefix, reads the
 * shorts and then the PTZ records.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_TRIGGER_ADVANCED {
	public short recv;
	public short cameraNum;
	public short supportSnap;
	public short supportToRecord;
	public short supportToPTZ;
	public short supportToUploadVideo;
	public short enableToSnap;
	public short enableToRecord;
	public short enableToPTZ;
	public short enableToUpload;
	/**
	 * (32 + 3) / 4 * 4 rounds up to a multiple of 4: 35 / 4 is 8, and 8 times 4 gives 32 bytes; a
	 * count of 33 would give 36.
	 */
	public byte[] snapCH = new byte[(32 + 3) / 4 * 4];
	public byte[] recordCH = new byte[(32 + 3) / 4 * 4];
	public byte[] uploadVideoCH = new byte[(32 + 3) / 4 * 4];
	/**
	 * Elements start null; serialize fills any missing entry with a default record before writing
	 * it.
	 */
	public DVR4_TVT_TRIGGER_PTZ[] toPTZ = new DVR4_TVT_TRIGGER_PTZ[32];

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		MyUtil m_util = new MyUtil();
		byte[] testbyte = m_util.short2bytes(recv);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(cameraNum);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(supportSnap);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(supportToRecord);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(supportToPTZ);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(supportToUploadVideo);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(enableToSnap);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(enableToRecord);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(enableToPTZ);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(enableToUpload);
		dos.write(testbyte);
		dos.write(snapCH);
		dos.write(recordCH);
		dos.write(uploadVideoCH);

		// Exactly 32 records are written so the output length stays fixed; null slots are replaced
		// in place, so this call changes toPTZ.
		for (int i = 0; i < 32; i++) {
			if (toPTZ[i] == null) {
				toPTZ[i] = new DVR4_TVT_TRIGGER_PTZ();
			}
			dos.write(toPTZ[i].serialize());
		}

		return baos.toByteArray();
	}

	public static DVR4_TVT_TRIGGER_ADVANCED deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);

		DVR4_TVT_TRIGGER_ADVANCED iReturn = new DVR4_TVT_TRIGGER_ADVANCED();
		byte[] testbyte = new byte[2 * 4];
		MyUtil m_util = new MyUtil();
		// The stream reads from data itself, so copying the first iReadBefore bytes onto their own
		// positions only moves the read position past the prefix.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.cameraNum = (m_util.bytes2short(testbyte));
		dis.read(testbyte, 0, 2);
		iReturn.supportSnap = (m_util.bytes2short(testbyte));
		dis.read(testbyte, 0, 2);
		iReturn.supportToRecord = (m_util.bytes2short(testbyte));
		dis.read(testbyte, 0, 2);
		iReturn.supportToPTZ = (m_util.bytes2short(testbyte));
		dis.read(testbyte, 0, 2);
		iReturn.supportToUploadVideo = (m_util.bytes2short(testbyte));
		dis.read(testbyte, 0, 2);
		iReturn.enableToSnap = (m_util.bytes2short(testbyte));
		dis.read(testbyte, 0, 2);
		iReturn.enableToRecord = (m_util.bytes2short(testbyte));
		dis.read(testbyte, 0, 2);
		iReturn.enableToPTZ = (m_util.bytes2short(testbyte));
		dis.read(testbyte, 0, 2);
		iReturn.enableToUpload = (m_util.bytes2short(testbyte));

		// testbyte holds 8 bytes, one full PTZ record, and each pass parses it from offset 0.
		for (int i = 0; i < 32; i++) {
			dis.read(testbyte, 0, 4 * 2);
			iReturn.toPTZ[i] = DVR4_TVT_TRIGGER_PTZ.deserialize(testbyte, 0);
		}

		bais.close();
		dis.close();

		return iReturn;
	}

	/**
	 * 372 = 10 shorts of 2 bytes + 3 channel arrays of 32 bytes + 32 PTZ records of 8 bytes.
	 */
	public static int GetStructSize() {
		return 372;
	}

}

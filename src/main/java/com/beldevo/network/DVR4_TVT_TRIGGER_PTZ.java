/*
 * Holds one 8-byte PTZ trigger record and converts it to and from bytes, one byte per field in
 * declaration order; DVR4_TVT_TRIGGER_ADVANCED embeds 32 of these.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_TRIGGER_PTZ {
	public byte enablePTZ;
	public byte maxPresetNum;
	public byte maxCruiseNum;
	public byte maxTrackNum;
	public byte toPTZType;
	public byte toIndex;
	public byte backPTZType;
	public byte backIndex;

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.writeByte(enablePTZ);
		dos.writeByte(maxPresetNum);
		dos.writeByte(maxCruiseNum);
		dos.writeByte(maxTrackNum);
		dos.writeByte(toPTZType);
		dos.writeByte(toIndex);
		dos.writeByte(backPTZType);
		dos.writeByte(backIndex);

		return baos.toByteArray();
	}

	/**
	 * Skips iReadBefore bytes, then reads eight bytes; readByte throws EOFException if fewer than
	 * eight remain after the prefix.
	 */
	public static DVR4_TVT_TRIGGER_PTZ deserialize(byte[] data, int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);

		DVR4_TVT_TRIGGER_PTZ iReturn = new DVR4_TVT_TRIGGER_PTZ();
		// The stream is backed by data, so this copy writes each byte onto itself and serves only
		// to skip the prefix.
		dis.read(data, 0, iReadBefore);
		iReturn.enablePTZ = dis.readByte();
		iReturn.maxPresetNum = dis.readByte();
		iReturn.maxCruiseNum = dis.readByte();
		iReturn.maxTrackNum = dis.readByte();
		iReturn.toPTZType = dis.readByte();
		iReturn.toIndex = dis.readByte();
		iReturn.backPTZType = dis.readByte();
		iReturn.backIndex = dis.readByte();

		bais.close();
		dis.close();

		return iReturn;
	}

	/**
	 * Matches the eight bytes that serialize writes.
	 */
	public static int GetStructSize() {
		return 8;
	}
}

/*
 * Holds PTZ decoder settings and converts them to and from bytes in one fixed order: six shorts,
 * then the protocol int.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TVT_PTZ_CONFIG_DECODER
{
	public short addrMin;
	public short addrMax;
	public short enable;
	public short address;
	public short softCruise;
	public short home;
	public int   protocol;
	public static int GetStructSize() {
		// Six two-byte shorts plus one four-byte int: 6×2+4 = 16 bytes, the length serialize
		// returns.
		return (2+2+2+2+2+2+4);
	}
	/**
	 * DataOutputStream writes each value big-endian in declaration order, at the same offsets
	 * deserialize reads.
	 */
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		MyUtil m_util=new MyUtil();
		dos.writeShort(addrMin);
		dos.writeShort(addrMax);
		dos.writeShort(enable);
		dos.writeShort(address);
		dos.writeShort(softCruise);
		dos.writeShort(home);
		// The ntohl result is stored back into the field, so the object changes and a second
		// serialize call converts the already converted value again.
		protocol=m_util.ntohl(protocol);
		dos.writeInt(protocol);
		
		return baos.toByteArray();
	}
	/**
	 * Shorts sit at +0 to +10 from iReadBefore and protocol at +12; protocol goes through
	 * bytes2int only, with no ntohl step.
	 */
	public static TVT_PTZ_CONFIG_DECODER deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		TVT_PTZ_CONFIG_DECODER iReturn=new TVT_PTZ_CONFIG_DECODER();
		MyUtil m_util=new MyUtil();
		byte[] testbyte = new byte[4];
		
		dis.read(data, 0, iReadBefore);
		//addrMin
		dis.read(testbyte, 0, 2);
		iReturn.addrMin=m_util.bytes2short(testbyte);
		
		//addrMax
		dis.read(testbyte, 0, 2);
		iReturn.addrMax=m_util.bytes2short(testbyte);
		
		//enable
		dis.read(testbyte, 0, 2);
		iReturn.enable=m_util.bytes2short(testbyte);
		
		//address
		dis.read(testbyte, 0, 2);
		iReturn.address=m_util.bytes2short(testbyte);
		
		//softCruise
		dis.read(testbyte, 0, 2);
		iReturn.softCruise=m_util.bytes2short(testbyte);
		
		//home
		dis.read(testbyte, 0, 2);
		iReturn.home=m_util.bytes2short(testbyte);
		
		//protocol
		dis.read(testbyte, 0, 4);
		iReturn.protocol=m_util.bytes2int(testbyte);
		
		return iReturn;
	}
}

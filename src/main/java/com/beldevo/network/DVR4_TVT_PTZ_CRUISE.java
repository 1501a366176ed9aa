/*
 * Cruise settings as two shorts followed by eight nested cruise records: 4 + 8 × 132 = 1060 bytes.
 * serialize writes the shorts big-endian, then each record, filling null slots with defaults.
 * deserialize decodes the shorts through MyUtil.bytes2short and hands each 132-byte slice to
 * DVR4_TVT_PTZ_CRUISE_CRUISE.deserialize.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_PTZ_CRUISE
{
	public short enableCruise;
	public short maxCruiseNum;
	public DVR4_TVT_PTZ_CRUISE_CRUISE[] cruise;

	DVR4_TVT_PTZ_CRUISE()
	{
		cruise = new DVR4_TVT_PTZ_CRUISE_CRUISE[8];

	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );

		dos.writeShort(enableCruise); 
		dos.writeShort(maxCruiseNum); 
		for(int i=0;i<8;i++){
			if(cruise[i] == null){
				cruise[i] = new DVR4_TVT_PTZ_CRUISE_CRUISE();
			}
			dos.write(cruise[i].serialize());
		}
		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_CRUISE deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_PTZ_CRUISE iReturn = new DVR4_TVT_PTZ_CRUISE();
		MyUtil m_util = new MyUtil();
		// One 132-byte buffer, exactly one nested record, is reused for the two leading shorts and
		// for every slice.
		byte [] testbyte=new byte[132];
		dis.read(data,0,iReadBefore);

		dis.read(testbyte,0,2);
		iReturn.enableCruise = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.maxCruiseNum = m_util.bytes2short(testbyte);
		for(int i=0;i<8;i++){
			dis.read(testbyte, 0, 132);
			iReturn.cruise[i] = DVR4_TVT_PTZ_CRUISE_CRUISE.deserialize(testbyte,0);
		}
		return iReturn;
	}
	static public int GetStructSize() 
	{
		return 1060;
	}
}

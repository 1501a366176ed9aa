/*
 * A nested cruise record of two single-byte counts, a short and thirty-two 4-byte points: 4 + 32 ×
 * 4 = 132 bytes. serialize writes them with DataOutputStream and creates default points for null
 * slots. deserialize reads the two bytes with readByte, the short through MyUtil.bytes2short, and
 * each point from a 4-byte slice.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_PTZ_CRUISE_CRUISE
{
	public byte maxPointNum;
	public byte validPointNum;
	public short maxPresetNum;
	public DVR4_TVT_PTZ_CRUISE_POINT[] point;

	DVR4_TVT_PTZ_CRUISE_CRUISE()
	{
		point = new DVR4_TVT_PTZ_CRUISE_POINT[32];
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );

		dos.writeByte(maxPointNum); 
		dos.writeByte(validPointNum); 
		dos.writeShort(maxPresetNum); 
		// All thirty-two points are written whatever validPointNum holds, which keeps the record
		// at a fixed size.
		for(int i=0;i<32;i++){
			if(point[i] == null){
				point[i] = new DVR4_TVT_PTZ_CRUISE_POINT();
			}
			dos.write(point[i].serialize());
		}
		
		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_CRUISE_CRUISE deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_PTZ_CRUISE_CRUISE iReturn = new DVR4_TVT_PTZ_CRUISE_CRUISE();
		MyUtil m_util = new MyUtil();
		byte [] testbyte=new byte[4];
		dis.read(data,0,iReadBefore);

		// readByte throws EOFException when data is exhausted, whereas the read calls below just
		// copy fewer bytes.
		iReturn.maxPointNum = dis.readByte();
		iReturn.validPointNum = dis.readByte();
		dis.read(testbyte,0,2);
		iReturn.maxPresetNum = m_util.bytes2short(testbyte);

		for(int i=0;i<32;i++){
			dis.read(testbyte, 0, 4);
			iReturn.point[i] = DVR4_TVT_PTZ_CRUISE_POINT.deserialize(testbyte,0);
		}
		return iReturn;
	}
	
	static public int GetStructSize() 
	{
		return 132;
	}
}

/*
 * Groups PTZ preset and cruise settings as two shorts followed by thirty-two preset records and
 * thirty-two cruise records. serialize writes the shorts via MyUtil.short2bytes, then each
 * record's own bytes, substituting a default record for any null slot. deserialize mirrors that
 * order, slicing 260 bytes per preset and 1060 per cruise into one scratch buffer.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_PTZ_ADVANCE_CONFIG
{
	public short cameraNum;
	public short maxTrackNum;
	public DVR4_TVT_PTZ_PRESET[]	preset;
	public DVR4_TVT_PTZ_CRUISE[]	cruise;

	DVR4_TVT_PTZ_ADVANCE_CONFIG()
	{
		preset	= new DVR4_TVT_PTZ_PRESET[32];
		cruise	= new DVR4_TVT_PTZ_CRUISE[32];
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );

		MyUtil m_util = new MyUtil();
		byte[] testbyte = m_util.short2bytes(cameraNum);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(maxTrackNum);
		dos.write(testbyte);

		for(int i=0;i<32;i++){
			if(preset[i] == null){
				preset[i] = new DVR4_TVT_PTZ_PRESET();
			}
			dos.write(preset[i].serialize());
		}

		for(int i=0;i<32;i++){
			if(cruise[i] == null){
				cruise[i] = new DVR4_TVT_PTZ_CRUISE();
			}
			dos.write(cruise[i].serialize());
		}
		
		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_ADVANCE_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_PTZ_ADVANCE_CONFIG iReturn = new DVR4_TVT_PTZ_ADVANCE_CONFIG();
		MyUtil m_util = new MyUtil();
		// The buffer is sized to the 1060-byte cruise record, so it also fits each 260-byte preset
		// slice.
		byte [] testbyte=new byte[1060];
		dis.read(data,0,iReadBefore);

		dis.read(testbyte,0,2);
		iReturn.cameraNum = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.maxTrackNum = m_util.bytes2short(testbyte);
		
		for(int i=0;i<32;i++){
			dis.read(testbyte, 0, 260);
			iReturn.preset[i] = DVR4_TVT_PTZ_PRESET.deserialize(testbyte,0);
		}

		for(int i=0;i<32;i++){
			dis.read(testbyte, 0, 1060);
			iReturn.cruise[i] = DVR4_TVT_PTZ_CRUISE.deserialize(testbyte,0);
		}
		
		bais.close();
		dis.close();
		return iReturn;
	}
	static public int GetStructSize() 
	{
		// Two 2-byte counts, then 32 presets of 260 bytes and 32 cruises of 1060 bytes: 4 + 8320 +
		// 33920 = 42244.
		return 4+260*32+1060*32;
	}
}

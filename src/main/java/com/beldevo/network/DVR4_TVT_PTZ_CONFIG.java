/*
 * PTZ settings laid out as two shorts, a 32×32 protocol mask matrix, then thirty-two decoder
 * records and thirty-two serial records. serialize writes them in that order with DataOutputStream
 * and creates a default decoder or serial record for any null slot. deserialize reads mask rows
 * straight into the matrix, then passes 16-byte decoder slices and 12-byte serial slices to the
 * nested deserializers.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_PTZ_CONFIG
{
	public short supportPTZ;
	public short cameraNum;
	public byte protocolMask[][];								// [摄像头][PTZ协议]
	public TVT_PTZ_CONFIG_DECODER[] decoder;
	public DVR4_TVT_SERIAL[] serial;

	DVR4_TVT_PTZ_CONFIG(){
		// serialize writes each row as it stands, so a replacement row of another length shifts
		// everything after it.
		protocolMask = new byte[32][32];
		decoder = new TVT_PTZ_CONFIG_DECODER[32];
		serial = new DVR4_TVT_SERIAL[32];
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );

		dos.writeShort(supportPTZ); 
		dos.writeShort(cameraNum); 

		for(int i=0;i<32;i++){
			dos.write(protocolMask[i]);
		}

		for(int i=0;i<32;i++){
			if(decoder[i] == null){
				decoder[i] = new TVT_PTZ_CONFIG_DECODER();
			}
			dos.write(decoder[i].serialize());
		}

		for(int i=0;i<32;i++){
			if(serial[i] == null){
				serial[i] = new DVR4_TVT_SERIAL();
			}
			dos.write(serial[i].serialize());
		}

		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_PTZ_CONFIG iReturn = new DVR4_TVT_PTZ_CONFIG();
		MyUtil m_util = new MyUtil();
		byte [] testbyte=new byte[16];
		dis.read(data,0,iReadBefore);

		dis.read(testbyte,0,2);
		iReturn.supportPTZ = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		iReturn.cameraNum = m_util.bytes2short(testbyte);
		
		for(int i=0;i<32;i++){
			// Reads straight into the 32-byte row the constructor allocated, so no scratch copy is
			// needed.
			dis.read(iReturn.protocolMask[i], 0, 32);
		}
		for(int i=0;i<32;i++){
			dis.read(testbyte, 0, 16);
			iReturn.decoder[i] = TVT_PTZ_CONFIG_DECODER.deserialize(testbyte,0);
		}

		for(int i=0;i<32;i++){
			dis.read(testbyte, 0, 12);
			iReturn.serial[i] = DVR4_TVT_SERIAL.deserialize(testbyte,0);
		}
		return iReturn;
	}
	static public int GetStructSize() 
	{
		return 5376004;
	}
}

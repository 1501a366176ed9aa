/*
 * Decodes one channel record: six 2-byte shorts (group, stream count, PTZ and protocol flags,
 * preset and cruise counts), then four nested stream records, then a 64-byte camera name. Each
 * nested record is copied into a scratch buffer and handed to DVR4_REALSTREAM.deserialize with
 * offset 0.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_CHANNEL
{
	DVR4_CHANNEL()
	{
		cameraName = new byte[64];
		group = 0;
		streamNum = 0;
		bEnablePTZ = 0;
		bCanSetPotocol = 0;
		presetNum = 0;
		cruiseNum = 0;
		// The four slots stay null until deserialize fills them.
		realStream = new DVR4_REALSTREAM[4];
	}
	public short group;
	public short streamNum;
	public short bEnablePTZ;
	public short bCanSetPotocol;
	public short presetNum;
	public short cruiseNum;
	public DVR4_REALSTREAM realStream[];
	public byte cameraName[];
	public static DVR4_CHANNEL deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR4_CHANNEL mChannel = new DVR4_CHANNEL();
		dis.read(data,0,iReadBefore);
		// Sized to one stream record so the same buffer serves the short fields and each nested
		// record.
		byte[] testbyte = new byte[DVR4_REALSTREAM.GetStructSize()];
		
		dis.read(testbyte,0,2);
		mChannel.group = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		mChannel.streamNum = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		mChannel.bEnablePTZ = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		mChannel.bCanSetPotocol = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		mChannel.presetNum = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		mChannel.cruiseNum = m_util.bytes2short(testbyte);
		
		// All four records are read whatever streamNum holds, keeping the name at a fixed offset.
		for(int i=0; i<mChannel.realStream.length; i++)
		{
			dis.read(testbyte,0,DVR4_REALSTREAM.GetStructSize());
			mChannel.realStream[i] = DVR4_REALSTREAM.deserialize(testbyte, 0);
		}
		
		dis.read(mChannel.cameraName,0,mChannel.cameraName.length);
		
		bais.close();
		dis.close();
		return mChannel;
	}
	public static int GetStructSize()
	{
		// 172 = 12 bytes of shorts + 4 stream records + 64 name bytes, which holds while each
		// stream record is 24 bytes.
		return 172;//sizeof(DVR4_CHANNEL);
	}
}

/*
 * Encodes and decodes a weekly schedule: a 7 × 8 grid of period entries followed by 16 extra
 * entries, each a 6-byte block. serialize writes the grid row by row and then the extras.
 * deserialize reads them back in the same order through each entry class's own deserialize.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SCHEDULE {
	public DVR4_TVT_SCHEDULE_WDAY wDay[][]; // [星期][时段]

	public DVR4_TVT_SCHEDULE_DEFINED defined[];
	
	DVR4_TVT_SCHEDULE()
	{
		wDay = new DVR4_TVT_SCHEDULE_WDAY[7][8];
		defined = new DVR4_TVT_SCHEDULE_DEFINED[16];
	}
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] temp;
		for(int i = 0;i < 7;i++)
		{
			for(int j = 0; j < 8; j++)
			{
				// An empty slot gets a default entry, which stays in the array. The output is
				// therefore 56 × 6 + 16 × 6 = 432 bytes.
				if(wDay[i][j] == null)
					wDay[i][j] = new DVR4_TVT_SCHEDULE_WDAY();
				temp = wDay[i][j].serialize();
				dos.write(temp);
			}
		}
		for(int i = 0; i < 16; i++)
		{
			if(defined[i] == null)
				defined[i] = new DVR4_TVT_SCHEDULE_DEFINED();
			temp = defined[i].serialize();
			dos.write(temp);
		}
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_SCHEDULE deserialize(byte[] data, int iReadBefore)  throws IOException
	{
		ByteArrayInputStream bais  = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_SCHEDULE iReturn = new DVR4_TVT_SCHEDULE();
		// One 6-byte buffer serves both entry kinds, because WDAY and DEFINED report the same
		// size.
		byte[] testbyte = new byte[DVR4_TVT_SCHEDULE_WDAY.GetStructSize()];
		dis.read(data, 0, iReadBefore);
		for(int i = 0;i < 7;i++)
		{
			for(int j = 0; j < 8; j++)
			{
				// Each entry is copied into the buffer and then decoded from offset 0, so the
				// stream position advances six bytes per slot.
				dis.read(testbyte, 0, DVR4_TVT_SCHEDULE_WDAY.GetStructSize());
				iReturn.wDay[i][j] = DVR4_TVT_SCHEDULE_WDAY.deserialize(testbyte, 0);
			}
		}
		for(int i = 0; i < 16; i++)
		{
			dis.read(testbyte, 0, DVR4_TVT_SCHEDULE_DEFINED.GetStructSize());
			iReturn.defined[i] = DVR4_TVT_SCHEDULE_DEFINED.deserialize(testbyte, 0);
		}
		return iReturn;
	}
	
	/**
	 * 56 grid entries and 16 extras at 6 bytes each: 336 + 96 = 432.
	 */
	public static int GetStructSize()
	{
		return 6*8*7 + 6*16;
	}
}

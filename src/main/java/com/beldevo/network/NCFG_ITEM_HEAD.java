/*
 * Packs four short header values into an 8-byte array for sending. ServerTool.le_short2byteArray
 * writes them at offsets 0, 2, 4 and 6, in declaration order.
 */
package com.beldevo.network;

import com.beldevo.server.ServerTool;

class NCFG_ITEM_HEAD { 
	public short itemID;
	public short num;//number of items
	public short len;//length of all items length
	public short subLen;//length of single item 
	
	public static int  GetSize()
	{
		// Four 2-byte shorts, the exact buffer that serialize fills.
		return  8;
	}
	public byte[]  serialize() 
	{
		byte[] data = new byte[ GetSize()];
		int iReadBefore = 0;
		
		ServerTool.le_short2byteArray(itemID, data, iReadBefore); iReadBefore+=2;
		ServerTool.le_short2byteArray(num, data, iReadBefore); iReadBefore+=2;
		ServerTool.le_short2byteArray(len, data, iReadBefore); iReadBefore+=2;
		ServerTool.le_short2byteArray(subLen, data, iReadBefore); iReadBefore+=2;
		
		return data;
	}

}

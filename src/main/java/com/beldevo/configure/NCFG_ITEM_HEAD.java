/*
 * Item header of three shorts and one int, with a fixed byte size reported by GetSize.
 */
package com.beldevo.configure;

public class NCFG_ITEM_HEAD {
	public short itemID;
	public short num;
	public int len;
	public short subLen;
	
	public static int GetSize()
	{
		return 4*2;
	}
}

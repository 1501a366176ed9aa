package com.beldevo.configure;

class CHANNEL_RECP
{
	public int dfVS;
	public int supVS;

	//two ints of four bytes each
	public static int GetSize()
	{
		return 8;		
	}
}

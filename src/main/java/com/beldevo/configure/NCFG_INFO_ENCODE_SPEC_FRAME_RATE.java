package com.beldevo.configure;

/**
 * The reported size is 52 bytes: one 4-byte int plus six 8-byte longs, each read as its own field.
 */
class NCFG_INFO_ENCODE_SPEC_FRAME_RATE
{
	public int bSupport;			//video support frame rate individually 
	public long videoSizeD1ChnnBits;	//bit mask for channel saving D1(NTSC/PAL)
	public long videoSizeCIFChnnBits;	//bit mask for channel saving CIF(NTSC/PAL)
	public long res1;
	public long res2;
	public long res3;
	public long res4;
	public static int GetSize()
	{
		return 52;
	}
}

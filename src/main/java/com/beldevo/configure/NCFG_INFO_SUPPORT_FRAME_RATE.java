package com.beldevo.configure;

/**
 * Eight 4-byte ints, 32 bytes, in the field order shown.
 */
class NCFG_INFO_SUPPORT_FRAME_RATE
{
	public int dwResolution;		//info of resolution setting
	public int chnnRatePalOnCif;		//the fixed number of frame rate PAL on CIF size 
	public int chnnRateNtscOnCif;		//the fixed number of frame rate NTSC on CIF size
	public int defauChnnRateNumPal;		//default number of PAL frame rate supported by CIF 
	public int defauChnnRateNumNtsc;	//default number of NTSC frame rate supported by CIF  
	public int totalRatePalOnCif;		//the total frame rate of channel can be setting by user on CIF size(PAL)  
	public int totalRateNtscOnCif;		//the total frame rate of channel can be setting by user on CIF size(NTSC)
	public int defaResolution;
	public static int GetSize()
	{
		return 8*4;
	}
}

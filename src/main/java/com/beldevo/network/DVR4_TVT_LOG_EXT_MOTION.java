/*
 * Motion log extra info: camera and relay counts with fixed-size per-channel byte arrays.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_EXT_MOTION 
{
	public short cameraNum;
	public short relayNum;
	public byte[] snapCH;
	public byte[] recordCH;
	public byte[] uploadVideoCH;
	public byte[] toAlarmOut;
	
	DVR4_TVT_LOG_EXT_MOTION() 
	{
		snapCH = new byte[32];
		recordCH = new byte[32];
		uploadVideoCH = new byte[32];
		// Alarm outputs get 16 entries, against 32 for each channel array.
		toAlarmOut = new byte[16];
	}
	
	
}

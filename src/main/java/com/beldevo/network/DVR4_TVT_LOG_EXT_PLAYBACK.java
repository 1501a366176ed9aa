/*
 * Playback log extra info: a channel count, a synchro value, begin and end times in both local and
 * date-time form, and a channel byte array.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_EXT_PLAYBACK 
{
	public short chnnNum;
	public short synchro;
	public DVR4_TVT_LOCAL_TIME  localBeginTime;
	public DVR4_TVT_DATE_TIME beginTime;
	public DVR4_TVT_LOCAL_TIME  localEndTime;
	public DVR4_TVT_DATE_TIME endTime;
	public byte[] chnn;
	DVR4_TVT_LOG_EXT_PLAYBACK()
	{
		localBeginTime = new DVR4_TVT_LOCAL_TIME();
		beginTime = new DVR4_TVT_DATE_TIME();
		localEndTime = new DVR4_TVT_LOCAL_TIME();
		endTime = new DVR4_TVT_DATE_TIME();
		// chnn holds 32 entries.
		chnn = new byte[32];
	}
}

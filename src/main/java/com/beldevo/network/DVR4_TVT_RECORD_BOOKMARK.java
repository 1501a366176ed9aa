/*
 * Plain holder for a recording bookmark with paired local and UTC times; the constructor allocates
 * all four time objects and a 64-byte name buffer.
 */
package com.beldevo.network;

class DVR4_TVT_RECORD_BOOKMARK
{
	public int					 channel;
	public DVR4_TVT_LOCAL_TIME localStartTime;	//当地时间
	public DVR4_TVT_DATE_TIME 	startTime;		//UTC时间
	public DVR4_TVT_LOCAL_TIME localMakeTime;		//当地时间
	public DVR4_TVT_DATE_TIME 	makeTime;		//UTC时间
	public byte			bookmarkName[];

	DVR4_TVT_RECORD_BOOKMARK()
	{
		localStartTime	= new DVR4_TVT_LOCAL_TIME();
		startTime		= new DVR4_TVT_DATE_TIME();
		localMakeTime	= new DVR4_TVT_LOCAL_TIME();
		makeTime		= new DVR4_TVT_DATE_TIME();
		bookmarkName	= new byte[64];
	}
}

/*
 * One log entry: type, paramType, two timestamps, user, camera and device records, a seed, and an
 * extra-info id and length.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_INFO
{
	public DVR4_TVT_LOG_TYPE type;
	public int paramType;
	public DVR4_TVT_LOCAL_TIME localTime;
	public DVR4_TVT_DATE_TIME time;
	public DVR4_USER user;
	public DVR4_CAMERA camera;
	public DVR4_DEVICE device;
	public long seed;
	
	public int extraInfoID;
	public int extraInfoLen;
	

	/**
	 * Every object member is allocated here; the numeric fields start at zero.
	 */
	DVR4_TVT_LOG_INFO()
	{
		type = new DVR4_TVT_LOG_TYPE();
		localTime = new DVR4_TVT_LOCAL_TIME();
		time = new DVR4_TVT_DATE_TIME();
		user = new DVR4_USER();
		camera = new DVR4_CAMERA();
		device = new DVR4_DEVICE();
	}
	
}

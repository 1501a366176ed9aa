/*
 * Motion settings: a camera count plus 32-slot detection, area and handing arrays.
 */
package com.beldevo.network;

class DVR4_TVT_MOTION_CONFIG 
{
	public short recv;
	public short cameraNum;
	public DVR4_TVT_MOTION_CONFIG_DELECTION[] detection;
	public DVR4_TVT_MOTION_CONFIG_AREA[] area;
	public DVR4_TVT_ALARM_HANDING[] handing;
	
	DVR4_TVT_MOTION_CONFIG()
	{
		// Only the arrays are created; every slot stays null until something fills it.
		detection = new DVR4_TVT_MOTION_CONFIG_DELECTION[32];
		area = new DVR4_TVT_MOTION_CONFIG_AREA[32];
		handing = new DVR4_TVT_ALARM_HANDING[32];		
	}
	
}

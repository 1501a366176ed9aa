/*
 * Holds snapshot settings and schedules for up to 32 cameras; both arrays hold null entries until
 * they are filled.
 */
package com.beldevo.network;

class DVR4_TVT_SNAP_CONFIG {
	public short cameraNum;
	public short supportSnapSchedule;
	public DVR4_TVT_SNAP_CONFIG_SNAP [] snap;
	public DVR4_TVT_SCHEDULE [] schedule;
	public DVR4_TVT_SNAP_CONFIG()
	{
		snap = new DVR4_TVT_SNAP_CONFIG_SNAP[32];
		schedule = new DVR4_TVT_SCHEDULE[32];
	}

}

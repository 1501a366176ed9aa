/*
 * Holds a camera count, four capability shorts and five 32-slot arrays of DVR4_TVT_SCHEDULE. The
 * constructor only sizes the arrays, so each slot stays null until a caller stores a schedule in
 * it.
 */
package com.beldevo.network;

class DVR4_TVT_RECORD_SCHEDULE_CONFIG {
	public short cameraNum;
	public short supportMotion;
	public short supportShelter;
	public short supportSensor;
	public short supportIVS;

	public short recv;

	public DVR4_TVT_SCHEDULE[] schedule;
	public DVR4_TVT_SCHEDULE[] motion;
	public DVR4_TVT_SCHEDULE[] shelter;
	public DVR4_TVT_SCHEDULE[] sensor;
	public DVR4_TVT_SCHEDULE[] ivs;

	DVR4_TVT_RECORD_SCHEDULE_CONFIG(){
		schedule = new DVR4_TVT_SCHEDULE[32];
		motion = new DVR4_TVT_SCHEDULE[32];
		shelter = new DVR4_TVT_SCHEDULE[32];
		sensor = new DVR4_TVT_SCHEDULE[32];
		ivs = new DVR4_TVT_SCHEDULE[32];
	}
}

/*
 * Alarm type codes 0 to 3, one each for sensor, motion, shelter and video-loss alarms.
 */
package com.beldevo.network;

class DVR4_TVT_ALARM_TYPE {
	public static final int TVT_ALARM_SENSOR =		0x0;
	public static final int TVT_ALARM_MOTION =		0x1;
	public static final int TVT_ALARM_SHELTER =	0x2;
	public static final int TVT_ALARM_VLOSS =		0x3;
}

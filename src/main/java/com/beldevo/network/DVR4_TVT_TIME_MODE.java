/*
 * Two time-mode codes: 0x01 for the _12 mode and 0x02 for the _24 mode.
 */
package com.beldevo.network;

class DVR4_TVT_TIME_MODE {
	public static final int TVT_TIME_MODE_12 = 0x01;
	public static final int TVT_TIME_MODE_24 = 0x02;

}

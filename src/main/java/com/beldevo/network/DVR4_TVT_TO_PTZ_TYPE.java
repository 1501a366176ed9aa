/*
 * Five consecutive int codes from 0 to 4 for a PTZ action type, with 0 meaning none.
 */
package com.beldevo.network;

class DVR4_TVT_TO_PTZ_TYPE {
	public static final int TVT_TO_PTZ_NONE = 0;
	public static final int TVT_TO_PTZ_HOME = 1;
	public static final int TVT_TO_PTZ_PRESET = 2;
	public static final int TVT_TO_PTZ_CRUISE = 3;
	public static final int TVT_TO_PTZ_TRACK = 4;
}

/*
 * Single-bit flags from 0x01 to 0x10, one per video output, which combine into a mask with OR.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_OUT_TYPE {
	public static final int TVT_VIDEO_OUT_MAIN = 0x01;
	public static final int TVT_VIDEO_OUT_SUB1 = 0x02;
	public static final int TVT_VIDEO_OUT_SUB2 = 0x04;
	public static final int TVT_VIDEO_OUT_SUB3 = 0x08;
	public static final int TVT_VIDEO_OUT_SPOT = 0x10;
}

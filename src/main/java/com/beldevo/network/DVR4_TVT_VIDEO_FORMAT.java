/*
 * Single-bit flags from 1 to 128, so several formats combine into one mask with bitwise OR.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_FORMAT {
	public static final int TVT_VIDEO_FORMAT_NTSC = 1;
	public static final int TVT_VIDEO_FORMAT_PAL = 2;

	public static final int TVT_VIDEO_FORMAT_P60 = 4;
	public static final int TVT_VIDEO_FORMAT_P30 = 8;
	/**
	 * The value 64 is out of numeric order here.
	 */
	public static final int TVT_VIDEO_FORMAT_I60 = 64;

	public static final int TVT_VIDEO_FORMAT_P50 = 16;
	public static final int TVT_VIDEO_FORMAT_P25 = 32;
	public static final int TVT_VIDEO_FORMAT_I50 = 128;

}

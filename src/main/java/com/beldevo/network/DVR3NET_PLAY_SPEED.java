/*
 * Playback speed codes: 6 is normal speed and each step up or down doubles or halves it, so 1
 * means 1/32x and 11 means 32x.
 */
package com.beldevo.network;

class DVR3NET_PLAY_SPEED
{
	public static final int NET_PLAY_SPEED_1_32X = 1;
	public static final int NET_PLAY_SPEED_1_16X = 2;
	public static final int NET_PLAY_SPEED_1_8X = 3;
	public static final int NET_PLAY_SPEED_1_4X = 4;
	public static final int NET_PLAY_SPEED_1_2X = 5;
	public static final int NET_PLAY_SPEED_1X = 6;
	public static final int NET_PLAY_SPEED_2X = 7;
	public static final int NET_PLAY_SPEED_4X = 8;
	public static final int NET_PLAY_SPEED_8X = 9;
	public static final int NET_PLAY_SPEED_16X = 10;
	public static final int NET_PLAY_SPEED_32X = 11;
}

/*
 * Four single-byte levels followed by an int start time.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_COLOR_Color {
	public byte brightness;
	public byte contrast;
	public byte hue;
	public byte saturation;
	public int startTime;
}

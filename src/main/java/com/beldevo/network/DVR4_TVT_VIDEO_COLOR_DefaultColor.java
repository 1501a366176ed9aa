/*
 * The same four single-byte levels as DVR4_TVT_VIDEO_COLOR_Color, without startTime.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_COLOR_DefaultColor {
	public byte brightness;
	public byte contrast;
	public byte hue;
	public byte saturation;
}

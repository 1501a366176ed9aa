/*
 * Two short counts plus arrays of six default entries and three color entries, whose elements
 * start null.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_COLOR {
	public short usedDefauNum;
	public short usedNum;

	public DVR4_TVT_VIDEO_COLOR_DefaultColor[] defaultColor = new DVR4_TVT_VIDEO_COLOR_DefaultColor[6];
	public DVR4_TVT_VIDEO_COLOR_Color[] color = new DVR4_TVT_VIDEO_COLOR_Color[3];
}

/*
 * Holds a channel number, video width and height, and the bNeedFormatHead flag, all zero or false
 * by default.
 */
package com.beldevo.network;

final class DVR4FormatHead {
	public int channel = 0;
	public int width = 0;
	public int height = 0;
	public boolean bNeedFormatHead = false;
}

/*
 * Four short fields followed by two int values; a plain data holder.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_CHNN_CONFIG_WHITEBALANCE {
	public short supportWhiteBalance;
	public short mode;
	public short supportManualMode;
	public short ManualModeMask;
	public int red;
	public int blue;
}

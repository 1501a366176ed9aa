/*
 * Four short fields holding one channel's image settings, with no behaviour.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_CHNN_CONFIG_IMAGE {
	public short bMirror;
	public short bRollover;
	public short bSharpen;
	public short valueSharpen;
}

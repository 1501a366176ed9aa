/*
 * Two short fields, enable then value, with no behaviour.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_CHNN_CONFIG_RANGEDYNAMIC {
	public short enable;
	public short value;
}

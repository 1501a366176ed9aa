/*
 * Two short fields, support then enable, with no behaviour.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_CHNN_CONFIG_AUTOIRIS {
	public short support;
	public short enable;
}

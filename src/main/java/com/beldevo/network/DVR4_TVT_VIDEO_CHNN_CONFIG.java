/*
 * Groups video settings for 32 channels: a 32-byte hide array ((32 + 3) / 4 * 4) and five arrays
 * of 32 per-channel records whose elements start null.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_CHNN_CONFIG {
	public short recv;
	public short cameraNum;
	public byte[] hide = new byte[(32 + 3) / 4 * 4];
	public DVR4_TVT_VIDEO_COLOR[] color = new DVR4_TVT_VIDEO_COLOR[32];
	public DVR4_TVT_VIDEO_CHNN_CONFIG_WHITEBALANCE[] whiteBalance = new DVR4_TVT_VIDEO_CHNN_CONFIG_WHITEBALANCE[32];
	public DVR4_TVT_VIDEO_CHNN_CONFIG_RANGEDYNAMIC[] rangeDynamic = new DVR4_TVT_VIDEO_CHNN_CONFIG_RANGEDYNAMIC[32];
	public DVR4_TVT_VIDEO_CHNN_CONFIG_AUTOIRIS[] autoIris = new DVR4_TVT_VIDEO_CHNN_CONFIG_AUTOIRIS[32];
	public DVR4_TVT_VIDEO_CHNN_CONFIG_IMAGE[] image = new DVR4_TVT_VIDEO_CHNN_CONFIG_IMAGE[32];
}

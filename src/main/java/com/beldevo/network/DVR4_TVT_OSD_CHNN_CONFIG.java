/*
 * Plain holder for a camera count, a short named recv and 32 OSD slots that start null.
 */
package com.beldevo.network;

class DVR4_TVT_OSD_CHNN_CONFIG
{
	public short cameraNum;
	public short recv;
	public DVR4_TVT_VIDEO_OSD[] osd = new DVR4_TVT_VIDEO_OSD[32];
}

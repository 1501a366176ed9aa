/*
 * Wraps a single DVR4_TVT_AREA, created together with this object.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_OSD_COVER {
	public DVR4_TVT_AREA area = new DVR4_TVT_AREA();
}

/*
 * Plain holder of six 16-bit RTSP settings; no encoding happens here.
 */
package com.beldevo.network;

class DVR4_TVT_RTSP_CONFIG {
	public short enableRTSP;
	public short rtspPort;
	public short rtpPort;
	public short useUnicast;
	public short receiverCount;
	public short supportMaxReceiver;
}

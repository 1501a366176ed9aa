/*
 * Holds on-screen display settings: seven shorts, five positions created with the object, three
 * text buffers each sized as a base length plus 4, three more shorts and eight cover areas.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_OSD {
	public short recv;
	public short maxCoverNum;
	public short enableCameraName;
	public short enableCameraSubhead;
	public short enableTimeStamp;
	public short enableResolution;
	public short enableDefineText;
	public DVR4_TVT_POSITION cameraName = new DVR4_TVT_POSITION();
	public DVR4_TVT_POSITION cameraSubhead = new DVR4_TVT_POSITION();
	public DVR4_TVT_POSITION timeStamp = new DVR4_TVT_POSITION();
	public DVR4_TVT_POSITION resolution = new DVR4_TVT_POSITION();
	public DVR4_TVT_POSITION defineText = new DVR4_TVT_POSITION();
	public byte[] name = new byte[64 + 4];
	public byte[] Subhead = new byte[64 + 4];
	public byte[] text = new byte[256 + 4];
	public short enableTimeStampWithWeek;
	public short supportcameraSubhead;
	public short supportDefText;
	/**
	 * Elements start null and hold DVR4_TVT_AREA directly.
	 */
	public DVR4_TVT_AREA[] cover = new DVR4_TVT_AREA[8];
}

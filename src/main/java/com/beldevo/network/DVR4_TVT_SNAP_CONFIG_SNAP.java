/*
 * Plain holder for one camera's snapshot settings as fourteen shorts, with no conversion methods
 * of its own.
 */
package com.beldevo.network;

class DVR4_TVT_SNAP_CONFIG_SNAP {
	public short recv;
	public short enableSchedule;
	public short pictureNum;
	public short maxPictureNum;
	public short minPictureNum;
	public short interval;;
	public short maxInterval;;
	public short minInterval;;
	public short encodeType;;
	public short encodeTypeMask;;
	public short resolution;;
	public short resolutionMask;;
	public short quality;;
	public short bAutoCapture;;
	

}

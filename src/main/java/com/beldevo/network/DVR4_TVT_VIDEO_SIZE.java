/*
 * Single-bit size flags from 0x1 to 0x8000 that can be OR-ed into a mask of sizes; test one with
 * mask & flag != 0. For example, CIF | 4CIF gives 0xA.
 */
package com.beldevo.network;

class DVR4_TVT_VIDEO_SIZE {
	public static final int TVT_VIDEO_SIZE_QCIF = 0x1;
	public static final int TVT_VIDEO_SIZE_CIF = 0x2;
	public static final int TVT_VIDEO_SIZE_2CIF = 0x4;
	public static final int TVT_VIDEO_SIZE_4CIF = 0x8;
	public static final int TVT_VIDEO_SIZE_QVGA = 0x10;
	public static final int TVT_VIDEO_SIZE_VGA = 0x20;
	public static final int TVT_VIDEO_SIZE_960H = 0x40;
	public static final int TVT_VIDEO_SIZE_SVGA = 0x80;
	public static final int TVT_VIDEO_SIZE_XGA = 0x100;
	public static final int TVT_VIDEO_SIZE_XVGA = 0x200;
	public static final int TVT_VIDEO_SIZE_SXGA = 0x400;
	/**
	 * 0x1000 is listed before 0x800, so the order in the source is not the order of the values.
	 */
	public static final int TVT_VIDEO_SIZE_720P = 0x1000;
	public static final int TVT_VIDEO_SIZE_UXGA = 0x800;
	public static final int TVT_VIDEO_SIZE_1080P = 0x2000;
	public static final int TVT_VIDEO_SIZE_QXGA = 0x4000;
	public static final int TVT_VIDEO_SIZE_XXXX = 0x8000;
}

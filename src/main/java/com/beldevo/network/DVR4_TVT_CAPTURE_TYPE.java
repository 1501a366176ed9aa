/*
 * Capture mode codes: none is 0, and manual (0x10) and auto (0x20) sit on different bits.
 */
package com.beldevo.network;

class DVR4_TVT_CAPTURE_TYPE {
	public static final int TVT_CAPTURE_NONE = 0x0000;
	public static final int TVT_CAPTURE_MANUAL = 0x0010;	// 手动抓拍
	public static final int TVT_CAPTURE_AUTO = 0x0020;		// 自动抓拍
}

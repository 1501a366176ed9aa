/*
 * Output resolution modes as single-bit flags from 640x480 to 1920x1080. A set of supported modes
 * fits in one int mask, and each mode is checked with AND.
 */
package com.beldevo.configure;

class VGA_RESOLUTION {
	public static final int VGA_640X480 			= 0x00000001;	// 640x480-60Hz
	public static final int VGA_720X480 			= 0x00000002;	// 720x480-60Hz
	public static final int VGA_720X576 			= 0x00000004;	// 720x576-50Hz
	public static final int VGA_800X600 			= 0x00000008;	// 800x600-60Hz
	public static final int VGA_1024X768 			= 0x00000010;	// 1024x768-60Hz
	public static final int VGA_1280X960 			= 0x00000020;	// 1280x960
	public static final int VGA_1280X1024 			= 0x00000040;	// 1280x1024-60Hz
	public static final int VGA_1920X1080 			= 0x00000080;	// 1920x1080-50Hz
}

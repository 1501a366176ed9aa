/*
 * Monitor resolutions as single-bit flags that can be ORed into one mask.
 */
package com.beldevo.network;

class DVR4_TVT_MONITOR_RESOLUTION 
{
	/**
	 * Values double from 0x0001 to 0x0800, so 1280X720 | 1920X1080 gives 0x0408, and ANDing a mask
	 * with one flag tests for it.
	 */
	public static final int TVT_MONITOR_CVBS     = 0x0001;
	public static final int  TVT_MONITOR_800X600   = 0x0002;
	public static final int TVT_MONITOR_1024X768  = 0x0004;
	public static final int  TVT_MONITOR_1280X720  = 0x0008;
	public static final int TVT_MONITOR_1280X960  = 0x0010;
	public static final int TVT_MONITOR_1280X1024 = 0x0020;
	public static final int TVT_MONITOR_1440X900 = 0x0040;
	public static final int  TVT_MONITOR_1440X960 = 0x0080;
	public static final int  TVT_MONITOR_1440X1050 = 0x0100;
	public static final int  TVT_MONITOR_1440X1152 = 0x0200;
	public static final int TVT_MONITOR_1920X1080 = 0x0400;
	public static final int  TVT_MONITOR_2048X1536 = 0x0800;
}

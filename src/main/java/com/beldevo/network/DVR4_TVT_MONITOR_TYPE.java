package com.beldevo.network;

class DVR4_TVT_MONITOR_TYPE 
{
	public static final int TVT_MONITOR_TYPE_CVBS = 0x01; //cvbs output
	public static final int TVT_MONITOR_TYPE_VGA  = 0x02; //vga output
	public static final int TVT_MONITOR_TYPE_HDMI = 0x04; //hdmi output
}

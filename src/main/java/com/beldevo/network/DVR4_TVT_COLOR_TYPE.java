/*
 * Indexes for the four colour settings. Saturation is 3 and contrast is 2, so the numeric order
 * differs from the field order in DVR4_TVT_COLOR.
 */
package com.beldevo.network;

/* 颜色类型 */
class DVR4_TVT_COLOR_TYPE {
	public static final int TVT_COLOR_BRIGHTNESS = 0;	//亮度
	public static final int TVT_COLOR_HUE = 1;			//色调
	public static final int TVT_COLOR_SATURATION = 3;	//色度
	public static final int TVT_COLOR_CONTRAST = 2;		//对比度
}

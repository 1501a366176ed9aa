/*
 * Two distinct flags for 12-hour and 24-hour time display.
 */
package com.beldevo.configure;

class TIME_MODE {
	public static final int TIME_MODE_12	=	0x0001;		// 12小时
	public static final int TIME_MODE_24	=	0x0002;		// 24小时
}

/*
 * Auxiliary PTZ device codes. START at 0 and END at 9 bracket the device values 1 to 3.
 */
package com.beldevo.network;

class DVR4_PTZ_AUXILIARY
{
		  public static final int PTZ_AUXILIARY_START =         0;
		  public static final int PTZ_AUXILIARY_LAMP=           1;
		  public static final int PTZ_AUXILIARY_BRUSH=          2;
		  public static final int PTZ_AUXILIARY_VIDEO_POWER=	3;
		  public static final int PTZ_AUXILIARY_END =           9;
}

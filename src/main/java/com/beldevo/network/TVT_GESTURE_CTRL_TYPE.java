/*
 * Integer codes for the four gesture control directions, numbered zero to three.
 */
package com.beldevo.network;

class TVT_GESTURE_CTRL_TYPE
{
	public final static int TVT_GESTURE_CTRL_UP	= 0x0;
	public final static int TVT_GESTURE_CTRL_RIGHT	= 0x01;
	public final static int TVT_GESTURE_CTRL_LEFT	= 0x02;
	public final static int TVT_GESTURE_CTRL_DOWN	= 0x03;
}

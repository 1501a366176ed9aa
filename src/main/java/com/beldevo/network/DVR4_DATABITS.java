/*
 * Constants for 7 and 8 data bits, each equal to its bit count.
 */
package com.beldevo.network;

class DVR4_DATABITS
{
	public static final int DATABITS7 = 7;
	public static final  int DATABITS8 = 8;
}

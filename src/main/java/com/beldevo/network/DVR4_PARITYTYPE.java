/*
 * Serial parity modes, each stored as a single uppercase letter character rather than a number.
 */
package com.beldevo.network;

class DVR4_PARITYTYPE 
{
	public static final char PARITYNONE= 'N';
	public static final char PARITYODD= 'O';
	public static final char PARITYEVEN= 'E';
	public static final char PARITYMARK= 'M';
	public static final char PARITYSPACE= 'S';
}

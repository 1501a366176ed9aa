/*
 * Stop-bit setting codes, numbered 2, 3 and 4 rather than starting from 0.
 */
package com.beldevo.network;

class DVR4_STOPBITS 
{
	   public static final int STOPBITS1=2;
	   public static final int STOPBITSONEHALF =3;
	   public static final int STOPBITS2=4;
}

/*
 * Public copies of the same three codes and values as CONNECT_TYPE.
 */
package com.beldevo.network;

class DVR2_ENUM_CONNECT_TYPE 
{
	public static final int CONNECTTYPE_CTRL_CENTER = 0;
	public static final int CONNECTTYPE_MOBILE_PHONE = 1;
	public static final int CONNECTTYPE_IE = 2;
}

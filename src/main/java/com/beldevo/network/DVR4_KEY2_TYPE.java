/*
 * Integer codes that name key input sources.
 */
package com.beldevo.network;

class DVR4_KEY2_TYPE 
{
	/**
	 * 1, 2, 4, 8 and 16 are single bits, while 17 to 20 count on from 16 and so all share its bit.
	 */
	public static final int KEY_TYPE_LOCAL= 1;
	public static final int KEY_TYPE_REMOTE= 2;
	public static final int KEY_TYPE_MOUSE = 4;
	public static final int KEY_TYPE_MY1003= 8;
    	public static final  int KEY_TYPE_VIRTUAL = 16;
    	public static final int KEY_TYPE_TWOEM = 17;
    	public static final int KEY_TYPE_PL14_NVKBD30_70 = 18;
    	public static final int KEY_TYPE_TWSY= 19;
    	public static final int KEY_TYPE_REMOTE_TR12 = 20;
}

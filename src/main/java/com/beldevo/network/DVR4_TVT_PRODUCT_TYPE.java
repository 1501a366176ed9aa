/*
 * Integer codes for product categories, numbered consecutively from 0 for TVT_PRODUCT_DVR to 12
 * for TVT_PRODUCT_MOBILE_APP; no two constants share a value.
 */
package com.beldevo.network;

class DVR4_TVT_PRODUCT_TYPE
{
	/**
	 * These are plain ints, so nothing here rejects a code outside 0–12.
	 */
	public static final int TVT_PRODUCT_DVR = 0;
	public static final int TVT_PRODUCT_DVS = 1;
	public static final int TVT_PRODUCT_IPC = 2;
	public static final int TVT_PRODUCT_NVR = 3;
	public static final int TVT_PRODUCT_MDVR = 4;
	public static final int TVT_PRODUCT_DECODEC = 5;
	public static final int TVT_PRODUCT_STORAGE = 6;
	public static final int TVT_PRODUCT_INTELLIGENCE = 7;
	public static final int TVT_PRODUCT_NETKEYBOARD = 8;
	public static final int TVT_PRODUCT_CMS = 9;
	public static final int TVT_PRODUCT_ECMS = 10;
	public static final int TVT_PRODUCT_CLIENT = 11;
	public static final int TVT_PRODUCT_MOBILE_APP = 12;
}

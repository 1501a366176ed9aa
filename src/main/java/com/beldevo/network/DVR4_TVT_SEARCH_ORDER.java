/*
 * Two integer codes, 0 and 1, selecting search direction.
 */
package com.beldevo.network;

class DVR4_TVT_SEARCH_ORDER {
	public static final int TVT_SEARCH_ORDER_DECREASE = 0;//递减
	public static final int TVT_SEARCH_ORDER_INCREASE = 1;//递增
}

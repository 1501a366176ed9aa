/*
 * Integer codes 0 to 3 selecting a record stream: NONE, MAIN, SUB and REDU.
 */
package com.beldevo.network;

class DVR4_TVT_RECORD_STREAM_ID {
	public static final int TVT_RECORD_STREAM_NONE = 0;
	public static final int TVT_RECORD_STREAM_MAIN = 1;
	public static final int TVT_RECORD_STREAM_SUB = 2;
	public static final int TVT_RECORD_STREAM_REDU = 3;
}

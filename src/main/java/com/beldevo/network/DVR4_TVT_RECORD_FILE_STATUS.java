/*
 * Integer codes 0 to 4 for a record file's status: unused, used, locked, hidden and
 * TVT_RECORD_FILE_OR.
 */
package com.beldevo.network;

class DVR4_TVT_RECORD_FILE_STATUS {
	public static final int TVT_RECORD_FILE_UNUSED = 0;
	public static final int TVT_RECORD_FILE_USED = 1;
	public static final int TVT_RECORD_FILE_LOCK = 2;
	public static final int TVT_RECORD_FILE_HIDE = 3;
	public static final int TVT_RECORD_FILE_OR = 4;
}

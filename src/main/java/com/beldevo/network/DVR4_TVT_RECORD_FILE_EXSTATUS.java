/*
 * Integer codes 0 to 2 for a record file's extended status: normal, writing or unofficial.
 */
package com.beldevo.network;

class DVR4_TVT_RECORD_FILE_EXSTATUS {
	public static final int TVT_RECORD_FILE_EX_NORMAL = 0;
	public static final int TVT_RECORD_FILE_EX_WRITING = 1;
	public static final int TVT_RECORD_FILE_EX_UNOFFICIAL = 2;
}

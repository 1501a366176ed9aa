/*
 * Plain holder of five public int fields with no behaviour.
 */
package com.beldevo.network;

class DVR4_TVT_UPLOAD_FILE_PART {
	public int pos;
	public int length;
	public int state;
	public int type;
	public int filesize;
}

/*
 * Upload progress codes; the values skip 3, so END is 4.
 */
package com.beldevo.network;

class TVT_UPLOAD_STATE
{
	public final static int UPLOAD_STATE_ABORT			= 0;
	public final static int UPLOAD_STATE_BEGIN			= 1;
	public final static int UPLOAD_STATE_IN_PROGRESS	= 2;
	public final static int UPLOAD_STATE_END			= 4;
}

/*
 * Integer codes telling whether a download is for playback or backup.
 */
package com.beldevo.network;

class TVT_DOWNLOAD_TYPE
{
	public final static int TVT_DOWNLOAD_PLAY	= 0;
	public final static int TVT_DOWNLOAD_BACKUP	= 1;
}

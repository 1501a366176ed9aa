/*
 * Search-type codes 0 to 2 as package-private int constants.
 */
package com.beldevo.network;

class DVR3NET_DATA_SEARCH_TYPE
{
	static final int NET_DATA_SEARCH_PLAYBACK = 0x0000;
	static final int NET_DATA_SEARCH_BACKUP = 0x0001;
	static final int NET_DATA_FAST_BACKUP = 0x0002;
}

/*
 * Search kind codes 0 to 3: year, time, event and file.
 */
package com.beldevo.network;

class DVR3DATA_SEARCH_TYPE 
{
	static final int DATA_SEARCH_TYPE_YEAR   = 0;
	static final int DATA_SEARCH_TYPE_TIME = 1;
	static final int DATA_SEARCH_TYPE_EVENT= 2;
	static final int DATA_SEARCH_TYPE_FILE   = 3;
}

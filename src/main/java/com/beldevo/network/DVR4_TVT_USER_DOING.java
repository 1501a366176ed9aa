/*
 * Consecutive int codes 0 to 9 for the user's current activity, with 0 meaning nothing; they are
 * not bit flags, since 3 equals 1 | 2.
 */
package com.beldevo.network;

class DVR4_TVT_USER_DOING {

	public static final int TVT_USER_DO_NOTHING = 0;
	public static final int TVT_USER_DO_LIVE = 1;
	public static final int TVT_USER_DO_CTRL_PTZ = 2;
	public static final int TVT_USER_DO_SEARCH = 3;
	public static final int TVT_USER_DO_DOWNLOAD_RECORD = 4;
	public static final int TVT_USER_DO_VIEW_LOG = 5;
	public static final int TVT_USER_DO_SETTING = 6;
	public static final int TVT_USER_DO_SETUP_DISK = 7;
	public static final int TVT_USER_DO_SETUP_IP_DEVICE = 8;
	public static final int TVT_USER_DO_VIEW_STSTEM = 9;
}

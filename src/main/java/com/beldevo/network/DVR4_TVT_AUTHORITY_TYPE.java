/*
 * Numbers each permission kind from 0x0 to 0x15, 22 codes in all. Codes 0x0 to 0xb match, position
 * by position, the twelve single-byte flags of the authority record. Codes 0xC to 0x15 match its
 * ten per-channel arrays in declaration order.
 */
package com.beldevo.network;

class DVR4_TVT_AUTHORITY_TYPE {
    public static final int TVT_AUTH_CHECK_LOG = 0x0;
    public static final int TVT_AUTH_SETUP = 0x1;

    public static final int TVT_AUTH_FILE_MAN = 0x2;
    public static final int TVT_AUTH_DISK_MAN = 0x3;
    public static final int TVT_AUTH_NET_LOGIN = 0x4;
    public static final int TVT_AUTH_TALKING = 0x5;

    public static final int TVT_AUTH_UPGRADE = 0x6;
    public static final int TVT_AUTH_ONLINE_USER_MAN = 0x7;
    public static final int TVT_AUTH_SHUTDOWN = 0x8;

    public static final int TVT_AUTH_ALARM = 0x9;
    public static final int TVT_AUTH_REMOTE_ALARM = 0xa;
    public static final int TVT_AUTH_NET_SERIAL = 0xb;

    /**
     * From 0xC onward, each code lines up with one 32-byte channel array of the authority record,
     * starting with authCamearCH.
     */
    public static final int TVT_AUTH_CAMERA_MAN = 0xC;
    public static final int TVT_AUTH_MANUAL_REC = 0XD;
    public static final int TVT_AUTH_PLAYBACK = 0xe;
    public static final int TVT_AUTH_BACKUP = 0xf;
    public static final int TVT_AUTH_PTZ_CTRL = 0x10;
    public static final int TVT_AUTH_NET_VIEW = 0x11;
    public static final int TVT_AUTH_NET_MANUAL_REC = 0x12;
    public static final int TVT_AUTH_NET_PLAYBACK = 0x13;
    public static final int TVT_AUTH_NET_BACKUP = 0x14;
    public static final int TVT_AUTH_NET_PTZ_CTRL = 0x15;

}

/*
 * Three message-type codes, 0, 1 and 2, as int constants.
 */
package com.beldevo.network;

class DVR4_TVT_MSG_TYPE {
    public static final int TVT_MSG_TYPE_PTOP_GO = 0;
    public static final int TVT_MSG_TYPE_PTOP_RE = 1;
    public static final int TVT_MSG_TYPE_BROADCAST = 2;

}

/*
 * Codes for the two bitrate modes, constant (0) and variable (1).
 */
package com.beldevo.network;

class DVR4_TVT_ENCODE_TYPE {
    public static final int TVT_ENCODE_TYPE_CBR = 0; /**< CBR */
    public static final int TVT_ENCODE_TYPE_VBR = 1; /**< VBR */
}

/*
 * Codes that select whether an IP camera is handled as TVT (0) or ONVIF (1).
 */
package com.beldevo.network;

class DVR4_TVT_IPACM_MANF_TYPE {
    /// 厂商为TVT
    public static final int TVT_IPCAM_MANUF_TVT = 0;
    /// 厂商为ONVIF
    public static final int TVT_IPCAM_MANUF_ONVIF = 1;
}

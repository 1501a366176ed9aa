/*
 * Encoding settings with counts, capability and resolution masks, and a 32 by 4 grid of encode
 * entries that start as null.
 */
package com.beldevo.network;

class DVR4_TVT_ENCODE_CONFIG {
    public short cameraNum;
    public short recv;
    public int capability;
    public int resolutionMask;
    public DVR4_TVT_ENCODE_CONFIG_ENCODE[][] encode = new
            DVR4_TVT_ENCODE_CONFIG_ENCODE[32][4];
}

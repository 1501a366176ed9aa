/*
 * One encode setting held as shorts: type, rate, quality, resolution, bitrate and GOP values with
 * their supported limits.
 */
package com.beldevo.network;

class DVR4_TVT_ENCODE_CONFIG_ENCODE {
    public short encodeType;
    public short rate;
    public short quality;
    public short resolution;
    public short averageBitrate;
    public short supportMaxBitrate;
    public short supportMinBitrate;
    public short GOP;
    public short supportGOP;
    public short maxGOPNum;
    public short minGOPNum;
}

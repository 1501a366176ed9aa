/*
 * Alarm output record: two shorts plus a 68-byte name buffer and a 260-byte address buffer.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_EXT_ALARM_OUT {
    public short recv;
    public short relayIndex;
    public byte[] name = new byte[64 + 4];
    public byte[] address = new byte[256 + 4];
}

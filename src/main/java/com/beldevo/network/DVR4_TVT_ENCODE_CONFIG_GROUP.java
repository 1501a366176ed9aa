/*
 * Two-short holder for a stream count and a field named recv.
 */
package com.beldevo.network;

class DVR4_TVT_ENCODE_CONFIG_GROUP {
    public short streamNum;
    public short recv;
}

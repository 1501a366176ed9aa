/*
 * Pairs a local port with a route port as two shorts.
 */
package com.beldevo.network;

class DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP {
    public short localPort;
    public short routePort;

    public DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP() {

    }
}

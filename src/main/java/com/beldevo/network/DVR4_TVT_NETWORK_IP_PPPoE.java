/*
 * Holds PPPoE flags, a 132-byte account buffer and a 36-byte password buffer.
 */
package com.beldevo.network;

class DVR4_TVT_NETWORK_IP_PPPoE {
    public short supportPPPoE;
    public short usePPPoE;
    public byte[] account;
    public byte[] password;

    public DVR4_TVT_NETWORK_IP_PPPoE (){
        account = new byte[132];
        password = new byte[36];
    }
}

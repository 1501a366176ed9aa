/*
 * Holds IP setting flags plus six network entries. The array's slots start null and each needs its
 * own object.
 */
package com.beldevo.network;

class DVR4_TVT_NETWORK_IP_CONFIG {
    public short ethNum;
    public short bSupportNAT;
    public short bEnableNAT;
    public short recv;

    public DVR4_TVT_NETWORK_IP[] network;    //网卡信息

    public DVR4_TVT_NETWORK_IP_CONFIG() {
        network = new DVR4_TVT_NETWORK_IP[6];
    }
}

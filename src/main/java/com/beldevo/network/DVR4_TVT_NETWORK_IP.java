/*
 * Describes one network card entry: status fields, an 8-byte MAC buffer, and IPv4, IPv6 and PPPoE
 * blocks. The constructor creates all of these, so none starts null.
 */
package com.beldevo.network;

class DVR4_TVT_NETWORK_IP {
    public short enable;
    public short nicType;
    public short supportIPV6;
    public short nicTypeMask;
    public int nicStatus;
    public byte[] MAC;
    public DVR4_TVT_NETWORK_IP_IPv4 IPv4;
    public DVR4_TVT_NETWORK_IP_IPv6 IPv6;
    public DVR4_TVT_NETWORK_IP_PPPoE PPPoE;

    public DVR4_TVT_NETWORK_IP () {
        MAC = new byte[8]; //MAC长度为8
        IPv4 = new DVR4_TVT_NETWORK_IP_IPv4();
        IPv6 = new DVR4_TVT_NETWORK_IP_IPv6();
        PPPoE = new DVR4_TVT_NETWORK_IP_PPPoE();
    }
}

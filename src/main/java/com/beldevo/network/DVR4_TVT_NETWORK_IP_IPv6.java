/*
 * Mirrors the IPv4 block with 40-byte buffers, except that subnetMask is a plain int rather than a
 * buffer, so it needs no allocation.
 */
package com.beldevo.network;

class DVR4_TVT_NETWORK_IP_IPv6 {
    public short useDHCP;    //1:开启；0：关闭
    public byte[] IP;
    public int subnetMask;
    public byte[] gateway;
    public byte[] preferredDNS;
    public byte[] alternateDNS;
    public short recv;

    public DVR4_TVT_NETWORK_IP_IPv6 (){
        IP = new byte[40];
        gateway = new byte[40];
        preferredDNS = new byte[40];
        alternateDNS = new byte[40];
    }

}

/*
 * Holds IPv4 settings: a useDHCP flag and five 16-byte buffers for the address, mask, gateway and
 * two DNS entries, all allocated by the constructor.
 */
package com.beldevo.network;

class DVR4_TVT_NETWORK_IP_IPv4 {
    public short useDHCP;    //1:开启；0：关闭
    public byte[] IP;
    public byte[] subnetMask;
    public byte[] gateway;
    public byte[] preferredDNS;
    public byte[] alternateDNS;
    public short recv;

    public DVR4_TVT_NETWORK_IP_IPv4 (){
        IP = new byte[16];
        subnetMask = new byte[16];
        gateway = new byte[16];
        preferredDNS = new byte[16];
        alternateDNS = new byte[16];
    }
}

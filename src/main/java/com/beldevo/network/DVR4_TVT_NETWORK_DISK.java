/*
 * Holds one network disk's settings: a 40-byte deviceURL and four 260-byte buffers for username,
 * passwd, iqn and path, all allocated by the constructor.
 */
package com.beldevo.network;

class DVR4_TVT_NETWORK_DISK {
    public short enable;
    public short type;
    public byte[] deviceURL;
    public short port;
    public byte[] username;
    public byte[] passwd;
    public byte[] iqn;
    public short enableCHAP;

    public byte[] path;

    public DVR4_TVT_NETWORK_DISK (){
        deviceURL = new byte[40];
        username = new byte[260];
        passwd = new byte[260];
        iqn = new byte[260];
        path = new byte[260];
    }
}

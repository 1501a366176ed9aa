/*
 * Holds advanced network settings as public fields, mostly 16-bit shorts, and has no serialization
 * of its own. The constructor allocates the 40-byte multiCastIP buffer and a nested UPNP block, so
 * neither is null on a new instance.
 */
package com.beldevo.network;

class DVR4_TVT_NETWORK_ADVANCE_CONFIG {
    public short alarmQOS;
    public short videoQOS;
    /**
     * Ports are signed 16-bit shorts, so a port above 32767 is stored negative. For example, 8443
     * fits, while 40000 reads back as -25536.
     */
    public short httpPort;
    public short dataPort;
    public short netVideoOutNum;
    public short netVideo1Num;
    public short netVideo2Num;
    public short bSupportHttps;
    public short bEnalbeHTTPS;
    public short httpsPort;
    public short bSupportQDownload;
    public short bEnableQuickDownload;
    public short bSupportEncryption;
    public short encryption;
    public short bSupportMultiCastIP;
    public byte[] multiCastIP;
    public short multiCastPort;
    public short operationQOS;
    public short bSupportQOS;
    public short otherQOS;
    public short recv;

    public short bSupportMTUByteNum;
    public short mtuByteNum;
    public short MTUByteMin;
    public short MTUByteMax;

    public DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP UPNP;

    public DVR4_TVT_NETWORK_ADVANCE_CONFIG(){
        multiCastIP = new byte[40];
        UPNP = new DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP();
    }
}

/*
 * Groups UPnP settings with a 132-byte name buffer and eight port-map slots.
 */
package com.beldevo.network;

class DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP {
    public short enable;
    public short bUPNP;//是否支持upnp
    public short bAuto;//是否为auto组态
    public short recv;
    public byte[] name;//被测试的路由器名字
    public DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP[] portMap;

    public DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP() {
        name = new byte[132];
        // All eight slots start null, and each needs its own
        // DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP before use.
        portMap = new DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP[8];
    }
}

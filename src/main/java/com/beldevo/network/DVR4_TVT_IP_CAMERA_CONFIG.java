/*
 * Holds 32 camera slots, 32 manufacturer-login slots and the camera counts.
 */
package com.beldevo.network;

class DVR4_TVT_IP_CAMERA_CONFIG {
    /**
     * Array slots start as null, so each entry must be created before use.
     */
    public DVR4_TVT_IP_CAMERA_CONFIG_Camera[] camera = new DVR4_TVT_IP_CAMERA_CONFIG_Camera[32];
    public DVR4_TVT_IPCAM_MANUF_INFO[] ipcamMask = new DVR4_TVT_IPCAM_MANUF_INFO[32];
    //IP 摄像机数量
    public short cameraNum;
    //本地摄像机数量
    public short localCamearNum;
}

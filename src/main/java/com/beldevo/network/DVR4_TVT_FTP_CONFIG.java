/*
 * Plain holder for FTP upload settings: server, account, password and remote path as fixed-length
 * bytes, upload limits and counts, and 32 video and 32 picture upload entries.
 */
package com.beldevo.network;

class DVR4_TVT_FTP_CONFIG {
    public short enableFTP;
    public short serverPort;
    public short anonymous;
    public int encryption;
    public short uploadType;
    public short cameraNum;
    public short uploadVideoCamNum;
    public short uploadPicCamNum;
    public int streamType;
    public short uploadVideoLenMin;
    public short uploadVideoLenMax;
    public short uploadVideoLen;
    public byte[] serverURL = new byte[260];
    public byte[] account = new byte[132];
    public byte[] password = new byte[36];
    public byte[] remotePath = new byte[260];
    /**
     * Both upload arrays start with null slots; each entry, once created, comes with its own
     * schedule object.
     */
    public DVR4_TVT_FTP_CONFIG_UPLOADVIDEO[] uploadVideo = new
            DVR4_TVT_FTP_CONFIG_UPLOADVIDEO[32];
    public DVR4_TVT_FTP_CONFIG_UPLOADPIC[] uploadPic = new
            DVR4_TVT_FTP_CONFIG_UPLOADPIC[32];
}

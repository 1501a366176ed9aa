/*
 * Plain holder for mail alert settings: flags and counts as shorts, fixed-length byte fields for
 * server, sender, account, password and title, a schedule, and three receiver entries.
 */
package com.beldevo.network;

class DVR4_TVT_EMAIL_CONFIG {
    public short enable;
    public short supportSchedule;
    public short enableSchedule;
    public short port;
    public short attachPicture;
    public short pictureNum;
    public short recvAddrNum;
    public short encryption;
    public byte[] server = new byte[260];
    public byte[] sendAddress = new byte[260];
    public byte[] userName = new byte[132];
    public byte[] password = new byte[36];
    public byte[] title = new byte[260];
    public DVR4_TVT_SCHEDULE schedule = new DVR4_TVT_SCHEDULE();
    /**
     * The three receiver slots start as null.
     */
    public DVR4_TVT_EMAIL_CONFIG_RECEIVE[] receive = new
            DVR4_TVT_EMAIL_CONFIG_RECEIVE[3];
}

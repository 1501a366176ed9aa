/*
 * Video upload flags plus a schedule object created with the entry.
 */
package com.beldevo.network;

class DVR4_TVT_FTP_CONFIG_UPLOADVIDEO {
    public DVR4_TVT_SCHEDULE uploadSchedule = new DVR4_TVT_SCHEDULE();
    public short enableUploadCam;
    public short enableSchedule;
}

/*
 * Plain holder for a disk setup: SMART limits and flags, disk and camera counts, the allocation
 * mode, one disk group record, and arrays for disks, network disks and per-index space values.
 */
package com.beldevo.network;

class DVR4_TVT_DISK_CONFIG {
    public byte[] smart = new byte[16];
    public short smartTimeMax;
    public short smartTimeMin;
    public short diskNum;
    public short cameraNum;
    public short localDiskCtrlNum;
    public short supportNetworkDisk;
    public short supportReduDisk;
    public short useWhenNoPassSmart;
    public short allocMask;
    public short allocType;//DVR4_TVT_DISK_ALLOC_TYPE
    /**
     * group has no initialiser, so it stays null until assigned; the disk and networkDisk arrays
     * also start with null slots.
     */
    public DVR4_TVT_DISK_GROUP group;
    public DVR4_TVT_DISK_INFO[] disk = new DVR4_TVT_DISK_INFO[32];
    public DVR4_TVT_NETWORK_DISK[] networkDisk = new DVR4_TVT_NETWORK_DISK[16];
    public int[] dataSpaceForCamear = new int[32];
    public int[] picSpaceForCamear = new int[32];
}

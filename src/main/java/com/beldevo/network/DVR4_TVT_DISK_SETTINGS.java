/*
 * Plain holder that picks a disk by group and index and gives it a DVR4_TVT_DISK_PROPERTY code.
 */
package com.beldevo.network;

class DVR4_TVT_DISK_SETTINGS {
    public int diskGroup;
    public int diskIndex;
    public int diskProperty;//DVR4_TVT_DISK_PROPERTY
}

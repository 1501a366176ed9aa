/*
 * Three 32-entry short arrays describing disk groups; the class has no methods.
 */
package com.beldevo.network;

class DVR4_TVT_DISK_GROUP {
    public short[] bEnable = new short[32];
    public short[] disk = new short[32];
    public short[] camera = new short[32];
}

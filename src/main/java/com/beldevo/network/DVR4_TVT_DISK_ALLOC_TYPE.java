/*
 * Integer codes for how disk space is allocated, used by DVR4_TVT_DISK_CONFIG.allocType.
 */
package com.beldevo.network;

class DVR4_TVT_DISK_ALLOC_TYPE {
    public static final int TVT_DISK_ALLOC_DEFINED = 0x0001; //!< 分配固定空间
    public static final int TVT_DISK_ALLOC_GROUP = 0x0002;
}

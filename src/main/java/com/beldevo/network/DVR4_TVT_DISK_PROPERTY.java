/*
 * Sequential codes 0 to 2 for a disk's access role, used by DVR4_TVT_DISK_INFO.property and
 * DVR4_TVT_DISK_SETTINGS.diskProperty.
 */
package com.beldevo.network;

class DVR4_TVT_DISK_PROPERTY {
    public static final int TVT_DISK_READ_WRITE = 0;  /**< 读写盘 */
    public static final int TVT_DISK_ONLY_READ = 1;  /**< 只读盘 */
    public static final int TVT_DISK_REDUNDANCY = 2;  /**< 冗余盘 */
}

/*
 * Disk state codes 0 to 3, held as a short in DVR4_TVT_DISK_INFO.status.
 */
package com.beldevo.network;

class DVR4_TVT_DISK_STATUS {
    public static final int TVT_DISK_STATUS_NO_ONLINE = 0;/**< 磁盘未在线 */
    public static final int TVT_DISK_STATUS_LOSE = 1; /**< 磁盘丢失 */
    public static final int TVT_DISK_STATUS_NO_FORMAT = 2; /**< 磁盘未格式化 */
    public static final int TVT_DISK_STATUS_NORMAL = 3; /**< 磁盘正常 */
}

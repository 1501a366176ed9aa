/*
 * Codes for DVR4_TVT_DISK_INFO.extraStatus, where 0 means no extra status.
 */
package com.beldevo.network;

class DVR4_TVT_DISK_EXTRA_STATUS {
    public static final int TVT_DISK_EXTRA_STATUS_NULL = 0x0000;
    public static final int TVT_DISK_EXTRA_STATUS_SLEEP = 0x0001; /**< 状态睡眠 */
}

/*
 * Values for DVR4_TVT_DOWNLOAD_RECORD.downloadType; serialize treats 0 as play and any other value
 * as backup.
 */
package com.beldevo.network;

class DVR4_TVT_DOWNLOAD_TYPE {
    public static final int TVT_DOWNLOAD_PLAY = 0; /**<按时间录像下载 */
    public static final int TVT_DOWNLOAD_BACKUP = 1; /**<按备份录像下载 */
}

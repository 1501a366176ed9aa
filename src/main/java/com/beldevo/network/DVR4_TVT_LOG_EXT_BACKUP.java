/*
 * Backup record: a 260-byte path, a channel count, a 32-byte channel mask, and begin and end times
 * kept both as DVR4_TVT_LOCAL_TIME and as DVR4_TVT_DATE_TIME.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_EXT_BACKUP {
    // 备份文件路径
    public byte[] path = new byte[64 * 4 + 4];
    // 备份通道号
    public int chnnNum;
    // 备份通道掩码
    public byte[] chnn = new byte[32];
    // 开始时间(当地)
    public DVR4_TVT_LOCAL_TIME localBeginTime = new DVR4_TVT_LOCAL_TIME();
    // 时区前的开始时间
    public DVR4_TVT_DATE_TIME beginTime = new DVR4_TVT_DATE_TIME();
    // 结束时间(当地)
    public DVR4_TVT_LOCAL_TIME localEndTime = new DVR4_TVT_LOCAL_TIME();
    // 时区前的结束时间
    public DVR4_TVT_DATE_TIME endTime = new DVR4_TVT_DATE_TIME();
}

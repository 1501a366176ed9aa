package com.beldevo.network;

/**
 * Extra data for a disk-full log entry. Indexes count from 0.
 */
class DVR4_TVT_LOG_EXT_DISK_FULL {
    // 分配类型, 0:全部分配, 1:动态分配
    public short allocType;
    //报警硬盘组的索引号, 从0计
    public short alarmGroupIndex;
    //控制命令应答部分
    public short recv;
    //报警通道, 从0计
    public short alarmChannel;
}

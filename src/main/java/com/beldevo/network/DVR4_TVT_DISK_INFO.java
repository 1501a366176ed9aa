/*
 * Plain holder for one disk: its index, status, partition count, group, sizes in MB, type,
 * property and extra status, plus fixed-length byte buffers for its name, URL, iqn and path.
 */
package com.beldevo.network;

class DVR4_TVT_DISK_INFO {
    public short index; //!< 磁盘索引
    public short status;//DVR4_TVT_DISK_STATUS
    public short partitionNum; //!< 分区个数
    public short group;
    public int space;//MB
    public byte[] diskName = new byte[64];
    public short type; //!< DVR4_TVT_DISK_TYPE
    public short property;// !< DVR4_TVT_DISK_PROPERTY磁盘属性
    public short extraStatus;
    public byte[] deviceURL = new byte[64];
    public byte[] iqn = new byte[260];
    public int picSpace;//MB
    public int dataSpace;//MB
    public int picFreeSpace;//MB
    public int dataFreeSpace;//MB
    public short port;
    public byte[] path = new byte[260];
}

/*
 * Plain holder for one discovered device's ports and manufacturer id, with fixed-length byte
 * fields for its URL, id, model and MAC text; it has no methods.
 */
package com.beldevo.network;

class DVR4_TVT_DISCOVER_IPC_INFO {
    public short alarmPort;//告警端口
    public short dataport;//数据端口
    public short ctrlport;
    public short httpPort;//HTTP端口;
    public int manufacturerID; //制造商ID
    public byte[] deviceURL = new byte[260];
    public byte[] szID = new byte[68];
    public byte[] productModel = new byte[68];
    public byte[] ether = new byte[16];//MAC 如00:12:45:78:00:ff
}

/*
 * Plain holder for one alarm notice: type code, channel, device ID and fixed-size byte buffers for
 * MAC, names, area and address.
 */
package com.beldevo.network;

class DVR4_TVT_ALARM_MSG {
	public int alarmType; //TVT_ALARM_TYPE
    public int channel;
	public byte[] mac = new byte[8];
	public byte[] deviceName = new byte[68];
	public byte[] area = new byte[68];//小区域类型，设备类型
	public byte[] alarmName = new byte[68];//小区域名
	public byte[] address = new byte[260];//地址
    public int deviceID;
}

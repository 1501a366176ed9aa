/*
 * Event query: a 32-byte channel bitmask, an event type bitmap, and a time range whose two
 * endpoints are null until set.
 */
package com.beldevo.network;

class DVR4_TVT_GET_EVENT {
    public byte[] channelMask = new byte[32];///< 查询通道掩码（bit位，bit位数值为１表示查询此位对应的通道）
    public int eventTypeMask;///< 查询事件类型的位图
    public DVR4_TVT_LOCAL_TIME startTime;///< 存在事件图像的开始时间
    public DVR4_TVT_LOCAL_TIME endTime;///< 存在事件图像的结束时间

}

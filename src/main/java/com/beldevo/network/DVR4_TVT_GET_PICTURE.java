/*
 * Picture query: a 32-byte channel bitmask, a type mask, and a time range whose endpoints are null
 * until set.
 */
package com.beldevo.network;

class DVR4_TVT_GET_PICTURE {
    public byte[] channelMask = new byte[32];///< 查询通道掩码（bit位，bit位数值为１表示查询此位对应的通道）
    public int typeMask;///< 查询类型
    public DVR4_TVT_LOCAL_TIME startTime;///< 存在图片的开始时间
    public DVR4_TVT_LOCAL_TIME endTime;///< 存在图片的结束时间

}

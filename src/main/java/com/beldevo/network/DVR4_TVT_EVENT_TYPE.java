/*
 * Event type bits, each a single bit above the lower 16 bits, which stay clear. The four values
 * can be OR-ed together into a mask such as DVR4_TVT_GET_EVENT.eventTypeMask.
 */
package com.beldevo.network;

class DVR4_TVT_EVENT_TYPE {
    public static final int TVT_EVENT_MOTION = 0x00010000;        //!< 移动侦测//值 + 通道 + 类型 = 报警项
    public static final int TVT_EVENT_SHELTER = 0x00020000;
    public static final int TVT_EVENT_BEHAVIOR = 0x00040000;   //!< 行为分析
    public static final int TVT_EVENT_SENSOR = 0x00080000;   //!< 气体侦测
}

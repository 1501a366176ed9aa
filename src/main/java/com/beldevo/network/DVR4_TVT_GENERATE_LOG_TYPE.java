/*
 * Sequential log source codes 1 to 3; no code for 0 is defined.
 */
package com.beldevo.network;

class DVR4_TVT_GENERATE_LOG_TYPE {
    public static final int TVT_GENERATE_LOG_USER = 0x0001; //!< 用户类型
    public static final int TVT_GENERATE_LOG_CAMERA = 0x0002;
    public static final int TVT_GENERATE_LOG_DEVICE = 0x0003; //!< 设备类型
}

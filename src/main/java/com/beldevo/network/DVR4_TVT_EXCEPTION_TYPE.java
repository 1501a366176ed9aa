/*
 * Alarm codes for device and camera faults. Each is a distinct single bit from 0x1 to 0x400, so
 * several can share one int mask and each can be tested with a bitwise AND.
 */
package com.beldevo.network;

class DVR4_TVT_EXCEPTION_TYPE {
    //////////DVR异常报警/////////////
    public static final int TVT_EXCEPTION_VIDEO_ERR = 0x00000001; //!< 视频格式错误
    public static final int TVT_EXCEPTION_ILLEGAL_ACC = 0x00000002; //!< 非法访问
    public static final int TVT_EXCEPTION_DISK_IO_ERR = 0x00000004; //!< 硬盘读写错误
    public static final int TVT_EXCEPTION_DISK_WARNING = 0x00000008; //!< 空间不足
    public static final int TVT_EXCEPTION_DISK_DISCONNECT = 0x00000010; //!< 掉线
    public static final int TVT_EXCEPTION_IP_CONFLICT = 0x00000020; //!< IP冲突
    public static final int TVT_EXCEPTION_NETWORK_ERROR = 0x00000040; //!< 网络断开
    public static final int TVT_EXCEPTION_RECORD_ERROR = 0x00000080; //!< 录像错误
    /////////前端设备异常报警///////////
    public static final int TVT_EXCEPTION_IPC_DISCONNECT = 0x00000100;    //!< IPC断开连接
    public static final int TVT_EXCEPTION_IPC_IP_CONFLICT = 0x00000200;    //!< IPC IP地址冲突
    ////////其它///////////////
    public static final int TVT_EXCEPTION_DDNS_ERR = 0x00000400;    //!< DDNS failed
}

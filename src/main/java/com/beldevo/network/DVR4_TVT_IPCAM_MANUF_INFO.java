/*
 * Field holder for reaching an external IP camera: enable and port-support flags, a manufacturer
 * ID, fixed-size byte buffers for manufacturer, user name and password, and four port numbers. It
 * has no methods of its own.
 */
package com.beldevo.network;

/**
 * Ports are signed Java shorts, so a port such as 40000 reads back as -25536 unless masked with
 * 0xFFFF.
 */
class DVR4_TVT_IPCAM_MANUF_INFO {
    //是否保持本地IPC以及登陆信息信息
    public short recv;

    //是否启用IPC
    public short    enable;

    //是否有SupportDataPort字段
    public short    supportDataPort;
    //是否有SupportCtrlPort字段
    public short    supportCtrlPort;
    //是否有SupportHttpPort字段
    public short    supportHttpPort;
    //是否有SupportAlarmPort字段
    public short    supportAlarmPort;

    //外部接入的指定机型的厂商类型
    public int      manufacturerID;

    //外部接入的指定厂商的ipc的厂商名称( 同厂商匹配机型列表中的manufacturer )
    public byte[]   manufacturer =  new byte[68];
    //外部接入指定厂商的机型的登陆用户名或ONVIF登陆用户名
    public byte[]   userName =  new byte[68];
    //外部接入指定厂商的机型的登陆密码或ONVIF登陆密码
    public byte[]   password =  new byte[36];

    //外部接入指定厂商的机型的数据端口
    public short        dataport;
    //外部接入指定厂商的机型的控制端口
    public short        ctrlport;
    //外部接入指定厂商的机型的http端口
    public short        httpPort;
    //外部接入指定厂商的机型的报警端口
    public short        alarmPort;

}

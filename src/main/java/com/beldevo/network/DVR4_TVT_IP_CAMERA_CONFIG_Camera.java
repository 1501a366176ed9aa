package com.beldevo.network;

/**
 * One IP camera entry. String fields are fixed-width byte buffers, and deviceURL is used only when
 * the maker is TVT.
 */
class DVR4_TVT_IP_CAMERA_CONFIG_Camera {
    // 是否启用IP摄像机/ IP摄像机信息是否有效
    public short    enable;
    //IP 摄像机绑定到的本地通道号
    public int      channel;
    //IP 摄像机序号
    public short    cameraNo;

    //外部接入的ipc的厂商id( 见Manufacturer字段 )
    public int      manufacturerID;

    //设备地址URL, 用于厂商为TVT的IPC
    public byte[]   deviceURL =  new byte[260];

    //外部接入的指定机型的厂商名称( 同厂商匹配机型列表中的manufacturer )
    public byte[]   manufacturer =  new byte[68];
    //外部接入的指定机型的登陆用户名或ONVIF登陆用户名
    public byte[]   userName =  new byte[68];
    //外部接入的指定机型的登陆密码或ONVIF登陆密码
    public byte[]   password =  new byte[36];

    //外部接入的指定机型的数据端口
    public short        dataport;
    //外部接入的指定机型的控制端口
    public short        ctrlport;
    //外部接入的指定机型的http端口
    public short        httpPort;
    //外部接入的指定机型的报警端口
    public short        alarmPort;

    // 'XX-XX-XX-XX-XX-XX'
    public byte[]   ether =  new byte[16];
}

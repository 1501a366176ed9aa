package com.beldevo.network;

/**
 * videoOut holds up to 8 output ports with 32 group slots each. Its elements are null until
 * filled.
 */
class DVR4_TVT_LIVE_CHNN_CONFIG {
    //分组数量
    public short audioNum;
    //选中的分组数量
    public short cameraNum;
    //视频输出端口掩码, 按位掩码, bit0不用, bit1:视频输出1
    public short videoOutMask;
    //视频源的源画面数组
    public short[] videoOutImageNum = new short[8];
    //最多8个视频输出端口
    public DVR4_TVT_LIVE_CHNN_GROUP[][] videoOut = new DVR4_TVT_LIVE_CHNN_GROUP[8][32];
    //控制命令应答部分
    public short recv;
    //实时音频通道
    public int audioChannel;
    //音量
    public short volume;
    //是否自动启动实时音频
    public short bAutoAudio;
}

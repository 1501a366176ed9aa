/*
 * Field holder for live display options: six short flags, byte arrays of 32, 32, 32 and 16
 * entries, and the related counts.
 */
package com.beldevo.network;

class DVR4_TVT_LIVE_DISPLAY_CONFIG {
    public short showLog;
    public short showTime;
    public short showNetwork;
    public short showHDD;
    public short showBuzzer;
    public short showUSB;
    /**
     * Each array has a fixed length and is allocated when the object is created.
     */
    public byte[] showRecordStatus = new byte[32];
    public byte[] showCameraName = new byte[32];
    public byte[] showAlarmIn = new byte[32];
    public byte[] showAlarmOut = new byte[16];
    // 分组数量
    public short cameraNum;
    // 报警输入的数量
    public short alarmInNum;
    // 报警输出的数量
    public short alarmOutNum;
    // 日志显示使用的视频通道号, 0xff表示默认通道
    public short showLogOnVideoChn;

}

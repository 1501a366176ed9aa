package com.beldevo.network;

/**
 * One gesture binding: a direction type, the message it sends, and a 64-byte parameter block.
 */
class DVR4_TVT_GUI_CONFIG_GESTURE  {
    // 手势 0x0:上  0x1:下  0x2:左  0x3:右
    public int type;
    // 消息ID
    public int msgID;
    // 参数
    public byte[] param = new byte[64];
}

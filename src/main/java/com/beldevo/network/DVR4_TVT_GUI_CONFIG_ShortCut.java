package com.beldevo.network;

/**
 * One shortcut key entry. Caption and param are fixed-size byte buffers, not Java strings.
 */
class DVR4_TVT_GUI_CONFIG_ShortCut {
    // 快捷功能键枚举ID
    public int msgID;
    // 字符串资源ID
    public int image;
    // 索引ID
    public short index;
    // 是否允许手势触发 0:非 1:是
    public short enable;
    // 控件标题
    public byte[] caption = new byte[68];
    // 参数
    public byte[] param = new byte[64];
}

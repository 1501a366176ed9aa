package com.beldevo.network;

/**
 * Holds toolbar placement, 36 shortcut slots and 8 gesture slots. The array elements start as null
 * until filled.
 */
class DVR4_TVT_GUI_CONFIG {
    // toolbar位置. 0:上面, 1:右面, 2:下面, 3:左面
    public short toolbarPos;
    //  toolbar隐藏
    public short bToolbarHide;
    //快捷功能键
    public DVR4_TVT_GUI_CONFIG_ShortCut[] shortcut = new DVR4_TVT_GUI_CONFIG_ShortCut[36];
    //手势
    public DVR4_TVT_GUI_CONFIG_GESTURE[] gesture = new DVR4_TVT_GUI_CONFIG_GESTURE[8];

}

/*
 * These public static fields are not final, so any code can reassign them; TVT_PROTOCOL_VER needs
 * a long because 4020111110 exceeds the int maximum.
 */
package com.beldevo.network;

// 定义网络协议传输过程中会保持不变的诸多参数
public class ServerDVR4Header {
    public static long TVT_PROTOCOL_VER                   = 4020111110L;
    public static int TVT_CONFIG_VERSION                  = 20110919;
    public static int UPLOAD_FILE_PART_SIZE               = 131072;
}

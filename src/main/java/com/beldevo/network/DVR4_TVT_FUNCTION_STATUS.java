/*
 * Sequential feature state codes 0 to 3; they are plain values, not bit flags, so a status holds
 * one of them at a time.
 */
package com.beldevo.network;

class DVR4_TVT_FUNCTION_STATUS {
    public static final int TVT_FUNCTION_NO_SUPPORT = 0x0000; /**< 功能不支持 */
    public static final int TVT_FUNCTION_DISABLE = 0x0001; /**< 功能禁用 */
    public static final int TVT_FUNCTION_ENABLE = 0x0002; /**< 功能开启 */
    public static final int TVT_FUNCTION_HAPPENED = 0x0003; /**< 功能触发 */
}

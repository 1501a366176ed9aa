/*
 * Encryption mode codes for none, SSL and TLS as 0, 1 and 2; they are sequential values, not bit
 * flags.
 */
package com.beldevo.network;

class DVR4_TVT_ENCRYPTION_TYPE {
    public static final int TVT_ENCRYPTION_NONE = 0x0000;/**< 不加密 */
    public static final int TVT_ENCRYPTION_SSL = 0x0001;/**< 使用SSL加密 */
    public static final int TVT_ENCRYPTION_TLS = 0x0002;/**< 使用TLS加密 */
}

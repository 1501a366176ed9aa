/*
 * Disk type codes 0 to 5 for DVR4_TVT_DISK_INFO.type. They are sequential values, not bit flags,
 * so they cannot be combined in one field.
 */
package com.beldevo.network;

class DVR4_TVT_DISK_TYPE {
    public static final int TVT_DISK_TYPE_SATA = 0;/**< sata硬盘 */
    public static final int TVT_DISK_TYPE_ESATA = 1; /**< ESata硬盘 */
    public static final int TVT_DISK_TYPE_IPSAN = 2; /**< IPSAN硬盘 */
    public static final int TVT_DISK_TYPE_NAS = 3; /**< NAS硬盘 */
    public static final int TVT_DISK_TYPE_DVD = 4; /**< DVD硬盘 */
    public static final int TVT_DISK_TYPE_USB = 5; /**< USB硬盘 */
}

/*
 * Holds 18 integer codes: 0 for success, and 0x01 to 0x11 each naming one failure by its constant.
 */
package com.beldevo.network;

class NET_CTRL_FAIL {
	
	/**
	 * Only this value marks success. The other codes run 0x01 to 0x11 without gaps, so a value
	 * above 0x11 matches none of them.
	 */
	public static final int NETERR_SUCCESS = 0;
	public static final int NETERR_LOGIN_FAIL_VERSION_ERR = 0x01;
	public static final int NETERR_LOGIN_FAIL_USERPWD_ERR = 0x02;
	public static final int NETERR_LOGIN_FAIL_OVERFLOW = 0x03;
	public static final int NETERR_LOGIN_FAIL_REFUSE = 0x04;
	public static final int NETERR_OPERATE_FAIL_NOAUTHORITY = 0x05;
	public static final int NETERR_OPERATE_FAIL_OPERATING = 0x06;
	public static final int NETERR_NO_DISK = 0x07;
	public static final int NETERR_NO_EVENT = 0x08;
	public static final int NETERR_FORMATERR_RECORDING = 0x09;
	public static final int NETERR_NOTSUPPORT = 0x0a;
	public static final int NETERR_MUST_ENTER_CFG = 0x0b;
	public static final int NETERR_DISK_IO_ERR = 0x0c;
	public static final int NETERR_MODIFY_PASS_ERR = 0x0d;
	public static final int NETERR_MODIFY_PASS_UFUSER = 0x0e;
	public static final int NETERR_MODIFY_PASS_ERR_SAVE = 0x0f;
	public static final int NETERR_FORMAT_DISK_FORMATING = 0x10;
	public static final int NETERR_FORMAT_DISK_BACKUP_PLAY= 0x11;
}

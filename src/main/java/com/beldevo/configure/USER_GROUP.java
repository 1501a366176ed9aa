/*
 * User group codes: zero for none, then a separate bit each for admin, advanced and normal users.
 */
package com.beldevo.configure;

class USER_GROUP {
	public static final int USER_GROUP_NONE			= 0x00000000;		// 无权限
	public static final int USER_GROUP_ADMIN		= 0x00000001;		// 管理员
	public static final int USER_GROUP_ADVANCE		= 0x00000002;		// 高级用户
	public static final int USER_GROUP_NORMAL		= 0x00000004;		// 普通用户
}

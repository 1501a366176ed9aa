/*
 * Server list mode codes spaced by tens, from 10 to 70, each distinct, so one int field can hold
 * any of them and a switch can branch on them.
 */
package com.beldevo.network;

class ServerListType
{
    public static final int SERVER_LIST_TYPE_NORMAL_SINGLE_SAVED_EDIT = 10; // 单个服务器收藏编辑状态
	public static final int SERVER_LIST_TYPE_CMS_SAVED	 = 20; //CMS编辑
	public static final int SERVER_LIST_TYPE_NORMAL_SAVED = 30; //服务器列表编辑
	public static final int SERVER_LIST_TYPE_MULTI_SAVED = 40; //多服务器连接

	public static final int SERVER_LIST_TYPE_FAV_CMS    = 50; // 收藏服务器列表项
	public static final int SERVER_LIST_TYPE_LOGIN		= 60; // 登录服务器登录项
	public static final int SERVER_LIST_TYPE_FAV_NORMAL = 70; // 收藏项中将要添加普通服务器列表
}

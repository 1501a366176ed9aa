/*
 * OSD item codes 0 to 3; text info is 3 and time stamp is 2, unlike the declaration order.
 */
package com.beldevo.network;

class DVR4_TVT_OSD_TYPE
{
	public static final int TVT_OSD_CAMERA_NAME			 =	0;	// 摄像机名字
	public static final int TVT_OSD_CAMERA_SUB_TITLE	 =	1;	// 摄像机副标题
	public static final int TVT_OSD_TEXT_INFO			 =	3;	// 设置文本信息
	public static final int TVT_OSD_TIME_STAMP			 =	2;	// 时间戳
}

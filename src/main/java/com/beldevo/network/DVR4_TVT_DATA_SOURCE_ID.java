/*
 * Four sequential source-type codes, 0 to 3, where 0 means no source.
 */
package com.beldevo.network;

//数据源类型
class DVR4_TVT_DATA_SOURCE_ID {
	public static final int TVT_DATA_SOURCE_NONE = 0x0000;
	public static final int TVT_DATA_SOURCE_RECORD = 0x0001;	//有记录文件时使用本值
	public static final int TVT_DATA_SOURCE_REDU = 0x0002;		//有冗余语音卡数据时使用本值
	public static final int TVT_DATA_SOURCE_BACKUP = 0x0003;	//有用后备卡数据时使用本值
}

/*
 * Plain holder for one picture index entry; the constructor creates the UTC and local time objects
 * so neither starts null.
 */
package com.beldevo.network;

class DVR4_TVT_PIC_INDEX_INFO
{
	public int 		IndexPos;
	public DVR4_TVT_DATE_TIME	createTime;		//UTC时间
	public DVR4_TVT_LOCAL_TIME localCreateTime;	//当地时间
	public int 		length;
	public int 		position;
	public int		chnn;
	public short		index;				// 索引序号
	public short		type;				// 文件类型

	DVR4_TVT_PIC_INDEX_INFO()
	{
		createTime=new DVR4_TVT_DATE_TIME();
		localCreateTime=new DVR4_TVT_LOCAL_TIME();
	}
}

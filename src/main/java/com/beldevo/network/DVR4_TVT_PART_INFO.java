/*
 * Plain holder for a disk partition's description; the constructor only allocates 256-byte name
 * and path buffers, and numeric fields stay zero.
 */
package com.beldevo.network;

class DVR4_TVT_PART_INFO
{
	public byte	partName[];		// 分区名
	public byte	partPath[];		// 分区路径
	public short partId;
	public short interfaceIndex;
	public short mountId;
	public short usetype;
	public short recv;
	public short disktype;				// 硬盘类型
	public int param1;
	public int param2;
	public int partTotalSize;
	public int partFreesize;		// 空闲空间

	DVR4_TVT_PART_INFO()
	{
		partName=new byte[256];
		partPath=new byte[256];
	}
}

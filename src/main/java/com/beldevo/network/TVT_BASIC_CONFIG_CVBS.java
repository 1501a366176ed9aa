/*
 * Holds a video output configuration record and parses it from a byte array. After skipping a
 * given offset it reads six 16-bit fields, one 32-bit field and a colour block, in that order.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TVT_BASIC_CONFIG_CVBS {
	public short recv;

	public short videoOutType;

	public short x;

	public short y;

	public short width;

	public short height;

	public int videoFormat;

	public DVR4_TVT_COLOR color;

	TVT_BASIC_CONFIG_CVBS() {
		color = new DVR4_TVT_COLOR();
	}

	/**
	 *填充网络协议包数据
	 * @param data 数据
	 * @param iReadBefore 已读数据
	 * @return 解析出的结构
	 */
	public static TVT_BASIC_CONFIG_CVBS deserialize(byte[] data, int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);

		TVT_BASIC_CONFIG_CVBS iReturn = new TVT_BASIC_CONFIG_CVBS();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[DVR4_TVT_COLOR.GetStructSize()];
		// Advances the stream past the first iReadBefore bytes. Those bytes land back in data at
		// the same positions, so data keeps its content.
		dis.read(data, 0, iReadBefore);

		// Each field is read into the start of the reused testbyte buffer, which is sized to the
		// colour block, and then converted by MyUtil.
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.videoOutType = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.x = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.y = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.width = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.height = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 4);
		iReturn.videoFormat = m_util.bytes2int(testbyte);

		dis.read(testbyte, 0, DVR4_TVT_COLOR.GetStructSize());
		// The colour block is parsed from the start of testbyte, which holds exactly its reported
		// size.
		iReturn.color = DVR4_TVT_COLOR.deserialize(testbyte, 0);

		return iReturn;
	}

	/**
	 * 获取正在使用的网络包结构大小
	 * @return 结构大小
	 */
	public static int GetStructSize() {
		// Fixed value 20 reported as this structure's size.
		return 20;
	}
}

package com.beldevo.network;

import com.beldevo.server.ServerTool;

/**
 * BMP headers for a decoded frame of the video's width and height: the 14-byte file header and
 * the 40-byte info header of a 24-bit image (BITMAPINFOHEADER: size = width*height*3).
 */
class BMPImage
{
	byte[] m_bHeader = new byte[14 + 40];

	public BMPImage(int iWidth, int iHeight)
	{
		int iImageSize = iWidth * iHeight * 3;

		m_bHeader[0] = 'B';
		m_bHeader[1] = 'M';
		ServerTool.le_int2byteArray(m_bHeader.length + iImageSize, m_bHeader, 2);
		ServerTool.le_int2byteArray(m_bHeader.length, m_bHeader, 10);
		ServerTool.le_int2byteArray(40, m_bHeader, 14);
		ServerTool.le_int2byteArray(iWidth, m_bHeader, 18);
		ServerTool.le_int2byteArray(iHeight, m_bHeader, 22);
		ServerTool.le_short2byteArray((short) 1, m_bHeader, 26);
		ServerTool.le_short2byteArray((short) 24, m_bHeader, 28);
		ServerTool.le_int2byteArray(iImageSize, m_bHeader, 34);
	}
}

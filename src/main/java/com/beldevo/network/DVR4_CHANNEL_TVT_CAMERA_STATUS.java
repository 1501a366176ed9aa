/*
 * Decodes a 336-byte camera status record from an offset in a buffer: four 2-byte shorts (enable,
 * online, HTTP port, data port) decoded through MyUtil.bytes2short, then a 260-byte network
 * address and a 68-byte name copied as raw bytes.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_CHANNEL_TVT_CAMERA_STATUS
{
	DVR4_CHANNEL_TVT_CAMERA_STATUS()
	{
		cameraName = new byte[68];//通道名
		networkAddr = new byte[260];
	}
	public short enable;//0:显示True or False，1:显示Enable or Disable
	public short online;//0:显示Offline or Online，1:显示NO or YES
	/**
	 * Ports are signed shorts, so a port above 32767 reads as negative; masking with 0xFFFF gives
	 * the port number.
	 */
	public short httpPort;
	public short dataPort;
	public byte networkAddr[];//网络地址
	public byte cameraName[];
	public static DVR4_CHANNEL_TVT_CAMERA_STATUS deserialize(byte[] data,int iReadBefore) throws IOException
	{
		DVR4_CHANNEL_TVT_CAMERA_STATUS mCamera = new DVR4_CHANNEL_TVT_CAMERA_STATUS();
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		
		// Consumes iReadBefore bytes first, so the record is read from that offset in data.
		dis.read(data,0,iReadBefore);
		byte[] testbyte = new byte[2];
		dis.read(testbyte,0,2);
		mCamera.enable = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		mCamera.online = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		mCamera.httpPort = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		mCamera.dataPort = m_util.bytes2short(testbyte);

		
		dis.read(mCamera.networkAddr, 0, mCamera.networkAddr.length);
		dis.read(mCamera.cameraName, 0, mCamera.cameraName.length);
			
		return mCamera;
	}
	public static int GetStructSize()
	{
		// 8 bytes of shorts + 260 address bytes + 68 name bytes = 336.
		return 336;//sizeof(DVR4_CHANNEL_TVT_CAMERA_STATUS);
	}
};

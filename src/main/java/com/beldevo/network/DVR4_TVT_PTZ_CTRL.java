/*
 * Builds a PTZ control request of five 4-byte integers followed by thirty-two point records.
 * serialize writes channel, cmd, param, speed and pointNum, each passed through MyUtil.ntohl, then
 * every point slot, creating a default point for any null slot.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_PTZ_CTRL
{
	public int	cmd;
	public int	param;
	public int	channel;
	public int	speed;
	public int	pointNum;
	public DVR4_POINT point[];

	DVR4_TVT_PTZ_CTRL()
	{
		point = new DVR4_POINT[32];
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );

		MyUtil m_util = new MyUtil();
		// The wire order puts channel first, unlike the declaration order. Each converted value is
		// stored back into its field.
		channel = m_util.ntohl(channel);
		dos.writeInt(channel);

		cmd = m_util.ntohl(cmd);
		dos.writeInt(cmd);

		param = m_util.ntohl(param);
		dos.writeInt(param);
		
		speed = m_util.ntohl(speed);
		dos.writeInt(speed);
		
		pointNum = m_util.ntohl(pointNum);
		dos.writeInt(pointNum);
		
		for(int i=0;i<point.length;i++){
			if(point[i] == null){
				point[i] = new DVR4_POINT();
			}
			dos.write(point[i].serialize());
		}

		return baos.toByteArray();
	}
	static public int GetStructSize() 
	{
		return DVR4_POINT.GetStructSize() * 32 + 20;
	}
}

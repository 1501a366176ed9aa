/*
 * Holds a channel number with a camera name in a fixed 68-byte buffer.
 */
package com.beldevo.network;

class DVR4_CAMERA 
{

	DVR4_CAMERA()
	{
		cameraName = new byte[68];
		
	}
	public int channelID;
	public byte cameraName[];
}

/*
 * One channel's entry: its number, video width and height, and whether it decodes in hardware.
 */
package com.beldevo.network;

class HardwareChannel {
	public int	iChannel = -1;					//通道	
	public int	m_iVideoWidth = 0;			//视频宽
	public int	m_iVideoHeight = 0;			//视频高
	public boolean m_bHardware = false;           //是否走硬件
}

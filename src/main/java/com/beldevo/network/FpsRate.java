/*
 * Plain record pairing a channel with a time and a frame-rate count.
 */
package com.beldevo.network;

class FpsRate
{
	public int m_iChannel;
	
	public long m_lTime;
	
	public int m_iFpsRate;
}

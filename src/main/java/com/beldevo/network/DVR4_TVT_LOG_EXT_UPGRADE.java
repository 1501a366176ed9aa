/*
 * Upgrade log extra info: current and new version buffers of 68 bytes each.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_EXT_UPGRADE 
{
	public byte[] curVersion;
	public byte[] newVersion;
	
	DVR4_TVT_LOG_EXT_UPGRADE()
	{
		curVersion = new byte[68];
		newVersion = new byte[68];
	}
	
}

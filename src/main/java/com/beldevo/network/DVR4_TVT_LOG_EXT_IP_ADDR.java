/*
 * Log extra info pairing a NIC index with a network status record that is allocated on
 * construction.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_EXT_IP_ADDR 
{
	public int nicIndex;
	public DVR4_TVT_NETWORK_STATUS nicCfg;
	
	DVR4_TVT_LOG_EXT_IP_ADDR()
	{
		nicCfg = new  DVR4_TVT_NETWORK_STATUS();
	}
}

/*
 * Integer codes for NIC link modes, each a distinct single bit from 0x01 to 0x20, covering 10M and
 * 100M half and full duplex, 1000M full duplex and auto-negotiation.
 */
package com.beldevo.network;

class DVR4_TVT_NIC_TYPE {
	public static final int TVT_NIC_TYPE_10M_HALF_DUPIEX				 		= 0x00000001;	// 以太网半双工,10M
	public static final int TVT_NIC_TYPE_10M_FULL_DUPIEX						= 0x00000002;	// 以太网全双工，10M
	public static final int TVT_NIC_TYPE_100M_HALF_DUPIEX						= 0x00000004;	// 以太网半双工,100M
	public static final int TVT_NIC_TYPE_100M_FULL_DUPIEX						= 0x00000008;	// 以太网全双工，100M
	public static final int TVT_NIC_TYPE_1000M_FULL_DUPIEX						= 0x00000010;	// 以太网全双工,1000M
	public static final int TVT_NIC_TYPE_10_100_1000M_AUTO_NEGOTIATION			= 0x00000020;	// 以太网自协商模式，10M,100M,1000M,自动协商
}

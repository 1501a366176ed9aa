/*
 * Plain holder for six version and identity fields, each a 68-byte buffer allocated in the
 * constructor, with no conversion methods.
 */
package com.beldevo.network;

class DVR4_TVT_SYSTEM_VERSION {
	public byte [] deviceSN;
	public byte [] firmwareVersion;
	public byte [] firmwareBuildDate;
	public byte [] hardwareVersion;
	public byte [] kernelVersion;
	public byte [] mcuVersion;
	public DVR4_TVT_SYSTEM_VERSION()
	{
		deviceSN = new byte[68];
		firmwareVersion = new byte[68];
		firmwareBuildDate = new byte[68];
		hardwareVersion = new byte[68];
		kernelVersion = new byte[68];
		mcuVersion = new byte[68];
	}

}

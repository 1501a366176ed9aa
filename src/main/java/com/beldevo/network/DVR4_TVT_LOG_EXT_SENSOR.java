/*
 * Sensor log extra info: sensor id, bNO, camera and relay counts, a 68-byte name and per-channel
 * byte arrays.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_EXT_SENSOR 
{
	public short sensorId;
	public short bNO;
	public short cameraNum;
	public short relayNum;
	public byte[] name;
	public byte[] snapCH;
	public byte[] recordCH;
	public byte[] uploadVideoCH;
	public byte[] toAlarmOut;

	DVR4_TVT_LOG_EXT_SENSOR()
	{
		name = new byte[68];
		snapCH = new byte[32];
		recordCH = new byte[32];
		uploadVideoCH = new byte[32];
		// Alarm outputs take 16 entries, while the channel arrays take 32.
		toAlarmOut = new byte[16];
	}
	
}

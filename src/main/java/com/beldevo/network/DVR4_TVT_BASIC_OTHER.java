/*
 * Plain mutable record of 22 short settings and counts plus a 32-byte liveLogoff array, with no
 * methods for reading or writing it.
 */
package com.beldevo.network;

class DVR4_TVT_BASIC_OTHER {

	public byte[] liveLogoff = new byte[32];
	public short supportLED;
	public short enableLED;
	
	public short cameraNum;
	public short OnlineUserNum;
	public short maxOnlineUserNum;
	public short passwordCheck;
	
	public short recv;
	
	public short supportReboot;
	public short autoReboot;
	/**
	 * rebootDay, rebootHour and rebootMin have no range checks here, so any short value is
	 * accepted.
	 */
	public short rebootDay;
	public short rebootHour;
	public short rebootMin;
	
	public short bSupportArming;
	public short bEnableArming;
	
	public short enableWizard;
	
	public short supportLockPanel;
	public short lockFrontPanel;
	
	public short supportMouse;
	public short mouseStyle;
	public short mouseSpeed;
	
	public short showHideAlarming;
	public short RecycleRecord;
	
	
}

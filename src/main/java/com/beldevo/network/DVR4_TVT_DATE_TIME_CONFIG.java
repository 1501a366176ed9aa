/*
 * Plain mutable record of date, time and NTP settings held as shorts, plus a 260-byte
 * ntpServerAddr buffer, with no conversion methods.
 */
package com.beldevo.network;

/* 日期时间配置 */
class DVR4_TVT_DATE_TIME_CONFIG{
	public short timeZone;	//时区
	public short firstWeekDay;
	public short dateFormat;
	public short timeFormat;
	public short supportModifyDateFormat;
	public short supportModifyTimeFormat;
	public short bAutoModify;				//是否自动修正
	public short bSupportAutoModify;
	public short bSupportSetNTPServer;

	public short updatePeriod;
	public short enableNTP;					//启动NTP
	// network time protocol
	public short ntpPort;
	public byte[] ntpServerAddr=new byte[260];
}

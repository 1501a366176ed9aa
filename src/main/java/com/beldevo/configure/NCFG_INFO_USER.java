/*
 * Two 36-byte arrays, six longs, two ints, an 8-byte MAC array and bindMac; GetSize's 140 counts
 * each long as 8 bytes: 72 + 48 + 8 + 8 + 4.
 */
package com.beldevo.configure;

class NCFG_INFO_USER {
	public byte[] name  = new byte[36];
	public byte[] password  = new byte[36];
	public long   authLiveCH;
	public long   authRecordCH;
	public long   authPlaybackCH;
	public long   authBackupCH;
	public long   authPTZCtrlCH;
	public long   authRemoteViewCH;
	public int   	authority;
	public int 	group;
	public byte[] MAC  = new byte[8];
	public int 	bindMac;
	
	public static int GetSize()
	{
		return 140;
	}
}

/*
 * Integer codes for log categories and log events. The five category values are distinct single
 * bits from 0x010000 to 0x100000, and most event codes are a category bit ORed with a small index.
 * For example, TVT_LOG_PTZ_CTRL 0x080017 is TVT_LOG_CONTROL | 0x17, and ANDing it with 0x1F0000
 * gives 0x080000 back. Within a group the values are not always listed in order.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_TYPE 
{
	  //information log
	  public static final int TVT_LOG_INFORMATION			= 0x100000;
	  //control log
	  public static final int TVT_LOG_CONTROL				= 0x080000;
	  //setup log
	  public static final int TVT_LOG_SETUP				= 0x040000;
	  //alarm log
	  public static final int TVT_LOG_ALARM				= 0x010000;
	  //unusual log
	  public static final int TVT_LOG_UNUSUAL				= 0x020000;
	  
	  //information
	  	  
	  //system work information
	  public static final int TVT_LOG_REBOOT					= 0x080001;//DVR reboot
	  /**
	   * Shutdown, login and logout continue the control run at 0x080002 to 0x080004.
	   */
	  public static final int TVT_LOG_SHUTDOWN				= 0x080002;//DVR shutdown
	  public static final int TVT_LOG_LOGIN					= 0x080003;//local user login
	  public static final int TVT_LOG_LOGOUT					= 0x080004;//local user logout
	  /**
	   * Config export, import and factory reset take 0x080005 to 0x080007, and upgrade takes
	   * 0x080008.
	   */
	  public static final int TVT_LOG_EXPORT_CONFIG	    	= 0x080005;
	  public static final int TVT_LOG_IMPORT_CONFIG			= 0x080006;
	  public static final int TVT_LOG_EXFACTORY_CONFIG		= 0x080007;
	  public static final int TVT_LOG_UPGRADE				= 0x080008;

	  //doing information
	  public static final int TVT_LOG_BOOKMARK_PLAY			= 0x080010;
	  /**
	   * These playback codes sit below 0x080010 though listed after it: event playback is index
	   * 0x0E and normal file playback is 0x0D.
	   */
	  public static final int TVT_LOG_EVENT_PLAY				= 0x08000E;//event file playback
	  public static final int TVT_LOG_FILE_PLAY				= 0x08000D;//normal file playback
	  public static final int TVT_LOG_TIME_PLAY				= 0x08001f;//time playback
	  /**
	   * Unlock and lock take 0x08000C and 0x08000B, listed around the manual record pair 0x080009
	   * and 0x08000A.
	   */
	  public static final int TVT_LOG_UNLOCK_FILE			    = 0x08000C;
	  public static final int TVT_LOG_MANUAL_START_REC		= 0x080009;//manually start recording
	  public static final int TVT_LOG_MANUAL_STOP_REC		= 0x08000A;//manunally stop recording
	  public static final int TVT_LOG_LOCK_FILE				= 0x08000B;
	  
	  /**
	   * Backup codes run 0x080011 to 0x080014 in start, cancel, unusual, end order.
	   */
	  public static final int TVT_LOG_BACKUP_START			= 0x080011;//start backup
	  public static final int TVT_LOG_BACKUP_CANCEL			= 0x080012;//cancel backup
	  public static final int TVT_LOG_BACKUP_UNUSUAL		= 0x080013;//backup unusual		
	  public static final int TVT_LOG_BACKUP_END				= 0x080014;

	  /**
	   * The manual alarm pair takes the next two control indexes, 0x15 and 0x16.
	   */
	  public static final int TVT_LOG_MANUAL_ALARM_START 	= 0x080015;//start manunal alarm
	  public static final int TVT_LOG_MANUAL_ALARM_END   	= 0x080016;//end manunal alarm
	  
	  /**
	   * PTZ control takes control index 0x17.
	   */
	  public static final int TVT_LOG_PTZ_CTRL				= 0x080017;
	  
	  /**
	   * IPC add, delete and set take indexes 0x18 to 0x1a.
	   */
	  public static final int TVT_LOG_ADD_IPC                = 0x080018;
	  public static final int TVT_LOG_DEL_IPC                = 0x080019;
	  public static final int TVT_LOG_SET_IPC                = 0x08001a;	
	  /**
	   * Network disk add, delete and set use 0x08001d to 0x08001f, while disk setup and format,
	   * listed after them, use 0x08001c and 0x08001b.
	   */
	  public static final int TVT_LOG_ADD_NET_DISK           = 0x08001d;
	  public static final int TVT_LOG_DEL_NET_DISK           = 0x08001e;
	  public static final int TVT_LOG_SET_NET_DISK           = 0x08001f;
	  public static final int TVT_LOG_SETUP_DISK             = 0x08001c;
	  public static final int TVT_LOG_FORMAT_DISK            = 0x08001b;
	  
	  /**
	   * Disk group change is 0x080020; ENABLE_TRANS (0x21) is numbered below DISABLE_TRANS (0x22)
	   * though listed after it.
	   */
	  public static final int TVT_LOG_CHANGE_DISK_GROUP      = 0x080020;
	  public static final int TVT_LOG_DISABLE_TRANS          = 0x080022;
	  public static final int TVT_LOG_ENABLE_TRANS           = 0x080021;
	  /**
	   * Talk start and stop pair at 0x080023 and 0x080024.
	   */
	  public static final int TVT_LOG_START_TALK             = 0x080023;
	  public static final int TVT_LOG_STOP_TALK              = 0x080024;
	  
	  /**
	   * Arming, disarming and auto reboot take 0x080025 to 0x080027.
	   */
	  public static final int TVT_LOG_ARMING                 = 0x080025;
	  public static final int TVT_LOG_DISARMING              = 0x080026;
	  public static final int TVT_LOG_AUTO_REBOOT            = 0x080027;
	  
	  /**
	   * In the RAID array codes, hot backup 0x08002a is numbered before create 0x08002b, and move
	   * and rebuild use 0x08002d and 0x08002e.
	   */
	  public static final int TVT_LOG_RAID_CREATE_ARRAY      = 0x08002b;
	  public static final int TVT_LOG_RAID_SET_HOT_BACKUP    = 0x08002a;
	  public static final int TVT_LOG_RAID_MOVE_ARRAY        = 0x08002d;
	  public static final int TVT_LOG_RAID_REBUILD_ARRAY     = 0x08002e;
	  
	  /**
	   * One-key setup and the V_DISK create, delete and rebuild codes run 0x08002f to 0x080032.
	   */
	  public static final int TVT_LOG_RAID_1KEY_SETUP        = 0x08002f;
	  public static final int TVT_LOG_RAID_CREATE_V_DISK     = 0x080030;
	  public static final int TVT_LOG_RAID_DELETE_V_DISK     = 0x080031;
	  public static final int TVT_LOG_RAID_REBUILD_V_DISK    = 0x080032;
	  
	  
	  
	  /**
	   * 0x80033 and 0x80034 lack the leading zero but equal 0x080033 and 0x080034, so both still
	   * carry the TVT_LOG_CONTROL bit.
	   */
	  public static final int TVT_LOG_MANUAL_MODIFY_TIME	 			   = 0x80033;
	  public static final int TVT_LOG_NTP_MODIFY_TIME	 			   = 0x80034;
	  
	    
	  
	  //alarm
	  public static final int TVT_LOG_MOTION_START			= 0x010001;
	  /**
	   * Alarm events come in start/end pairs, odd index for start and even for end, for example
	   * shelter 0x010003 and 0x010004.
	   */
	  public static final int TVT_LOG_MOTION_END			= 0x010002;
	  public static final int TVT_LOG_SHELTER_START			= 0x010003;
	  public static final int TVT_LOG_SHELTER_END			= 0x010004;
	  public static final int TVT_LOG_BEHAVIOR_START		    = 0x010005;
	  public static final int TVT_LOG_BEHAVIOR_END			= 0x010006;
	  public static final int TVT_LOG_ALARM_IN_START		= 0x010007;
	  public static final int TVT_LOG_ALARM_IN_END			= 0x010008;
	  /**
	   * Alarm output closes the alarm run with 0x010009 and 0x01000a.
	   */
	  public static final int TVT_LOG_ALARM_OUT_START		= 0x010009;
	  public static final int TVT_LOG_ALARM_OUT_END		    = 0x01000a;
	 	  
	  //setup 
	  public static final int TVT_LOG_SETUP_DEVICE			= 0x040001;
	  /**
	   * Setup codes are TVT_LOG_SETUP | index, counting up by one from 0x040001.
	   */
	  public static final int TVT_LOG_SETUP_BASIC			= 0x040002;
	  public static final int TVT_LOG_SETUP_TIME			= 0x040003;
	  public static final int TVT_LOG_SETUP_DST		   	    = 0x040004;
	  public static final int TVT_LOG_SETUP_OTHER			= 0x040005;
	  public static final int TVT_LOG_SETUP_IP_DEVICE		= 0x040006;
	  public static final int TVT_LOG_SETUP_CHNN_LIVE		= 0x040007;
	  public static final int TVT_LOG_SETUP_LIVE_DISP		= 0x040008;
	  public static final int TVT_LOG_SETUP_LIVE_TV			= 0x040009;
	  public static final int TVT_LOG_SETUP_CHNN_VIDEO  	= 0x04000a;
	  public static final int TVT_LOG_SETUP_CHNN_OSD		= 0x04000b;
	  public static final int TVT_LOG_SETUP_ENCODE			= 0x04000c;
	  public static final int TVT_LOG_SETUP_RECORD			= 0x04000d;
	  public static final int TVT_LOG_SETUP_RECORD_SCH	 	= 0x04000e;
	  public static final int TVT_LOG_SETUP_SNAP			= 0x04000f;
	  /**
	   * Network, DDNS, email, RTSP, FTP and filter setup run 0x040010 to 0x040016.
	   */
	  public static final int TVT_LOG_SETUP_NETWORK_IP		= 0x040010;
	  public static final int TVT_LOG_SETUP_NETWORK_ADVANCE  = 0x040011;
	  public static final int TVT_LOG_SETUP_DDNS			= 0x040012;
	  public static final int TVT_LOG_SETUP_EMAIL			= 0x040013;
	  public static final int TVT_LOG_SETUP_RTSP			= 0x040014;
	  public static final int TVT_LOG_SETUP_FTP			    = 0x040015;
	  public static final int TVT_LOG_SETUP_FILTER			= 0x040016;
	  public static final int TVT_LOG_SETUP_REGISTER		= 0x040017;
	  public static final int TVT_LOG_SETUP_ACCOUNT		= 0x040018;
	  /**
	   * Motion 0x04001A is listed before sensor 0x040019, so listing order is not value order
	   * here.
	   */
	  public static final int TVT_LOG_SETUP_MOTION			= 0x04001A;
	  public static final int TVT_LOG_SETUP_SENSOR			= 0x040019;
	  public static final int TVT_LOG_SETUP_SHELTER		= 0x04001B;
	  public static final int TVT_LOG_SETUP_VLOSS			= 0x04001C;
	  public static final int TVT_LOG_SETUP_OTHER_ALARM	= 0x04001D;
	  public static final int TVT_LOG_SETUP_ALARM_OUT		= 0x04001E;
	  public static final int TVT_LOG_SETUP_BUZZER			= 0x04001F;
	  /**
	   * PTZ, advanced PTZ, serial and decoder close the setup range at 0x040020 to 0x040023.
	   */
	  public static final int TVT_LOG_SETUP_PTZ			    = 0x040020;
	  public static final int TVT_LOG_SETUP_PTZ_ADVANCED	= 0x040021;
	  public static final int TVT_LOG_SETUP_SERIAL		    = 0x040022;
	  public static final int TVT_LOG_SETUP_DECODER     	= 0x040023;
	  
	  
	  //unusual
	  public static final int TVT_LOG_VIDEO_LOSS_START 	= 0x020001;
	  /**
	   * Unusual events also pair start and end: video loss is 0x020001/0x020002 and video error is
	   * 0x020003/0x020004.
	   */
	  public static final int TVT_LOG_VIDEO_LOSS_END		= 0x020002;
	  public static final int TVT_LOG_VIDEO_ERROR_START    = 0x020003;
	  public static final int TVT_LOG_VIDEO_ERROR_END		= 0x020004;
	  /**
	   * From here most unusual codes are single events with no end partner, such as illegal access
	   * 0x020005 and disk full 0x020006.
	   */
	  public static final int TVT_LOG_ILLEGAL_ACCESS       = 0x020005;
	  public static final int TVT_LOG_DISK_FULL            = 0x020006;
	  public static final int TVT_LOG_DISK_IO_ERROR        = 0x020007;
	  public static final int TVT_LOG_DISK_WARNING         = 0x020008;
	  /**
	   * Disk disconnect is a paired exception, at 0x020009 and 0x02000a.
	   */
	  public static final int TVT_LOG_DISK_DISCONNECT_START= 0x020009;
	  public static final int TVT_LOG_DISK_DISCONNECT_END  = 0x02000a;
	  public static final int TVT_LOG_IP_CONFLICT          = 0x02000b;
	  public static final int TVT_LOG_NETWORK_ERROR        = 0x02000c;
	  public static final int TVT_LOG_RECORD_ERROR         = 0x02000d;
	  /**
	   * IPC disconnect is the other pair, at 0x02000e and 0x02000f.
	   */
	  public static final int TVT_LOG_IPC_DISCONNECT_START = 0x02000e; 
	  public static final int TVT_LOG_IPC_DISCONNECT_END   = 0x02000f; 
	  public static final int TVT_LOG_IPC_IP_CONFLICT      = 0x020010; 
	  /**
	   * The DDNS error and the two unknown codes end the unusual range at 0x020011 to 0x020013.
	   */
	  public static final int TVT_LOG_DDNS_ERR             = 0x020011;
	  public static final int TVT_LOG_UNKNOWN_OFF          = 0x020012;
	  public static final int TVT_LOG_UNKNOWN_ERR          = 0x020013;
	  
	  
	  //RAID
	  public static final int TVT_LOG_RAID_INFO            = 0x100008;//RAID log type
	  public static final int TVT_LOG_RAID_DELETE_ARRAY    = 0x00802c;//RAID Delete Array log
	  
	//Network Disk 
	  public static final int TVT_LOG_DISK_INFO            = 0x100001;//disk log type
	/**
	 * Disk, recording and network disk codes carry the TVT_LOG_INFORMATION bit 0x100000 with
	 * indexes 1 to 7; RAID_INFO above takes index 8.
	 */
	public static final int TVT_LOG_DISK_SMART           = 0x100002;//SMART log
	public static final int TVT_LOG_START_RECORD         = 0x100003;//start recording a video
	public static final int TVT_LOG_END_RECORD           = 0x100004;//end the recording
	public static final int TVT_LOG_LOCK_RECORD          = 0x100005;//lock a video
	public static final int TVT_LOG_DELETE_RECORD        = 0x100006;//delete a video
	public static final int TVT_LOG_NET_DISK_INFO        = 0x100007;//network disk log type
	
	
}

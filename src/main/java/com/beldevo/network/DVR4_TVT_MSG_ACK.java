package com.beldevo.network;

class DVR4_TVT_MSG_ACK
{
	public static final int TVT_MSG_ACK_SUCC                        = 0x0000;	//succeed.
	public static final int TVT_MSG_ACK_PROTOCOL_NOT_MATCH           = 0x0300;	//protocol don't match.
	public static final int TVT_MSG_ACK_DEVICE_UNINITIAL             = 0x0301;	//the device is not initialized.
	public static final int TVT_MSG_ACK_CONNECT_OVERLOAD             = 0x0302;	//the device connections reach the max.
	public static final int TVT_MSG_ACK_SYSTEM_BUSY                  = 0x0303;	//system busy, maybe timeout.
	public static final int TVT_MSG_ACK_NO_CAPACITY                  = 0x0304;	//no capacity.
	public static final int TVT_MSG_ACK_PARAM_ERROR            	     = 0x1000;   //parameter error
	public static final int TVT_MSG_ACK_UNKNOW_ERROR            	 = 0x1001;   //unknow error
	
	public static final int TVT_MSG_ACK_ID_PW_WRONG            	     = 0x0400;   //user ID or password error
	public static final int TVT_MSG_ACK_USER_BLOCK            	     = 0x0401;   //connect blocked by DVR
	public static final int TVT_MSG_ACK_USER_MAX            	     = 0x0402;   //connect to DVR reach max
	public static final int TVT_MSG_ACK_HIDE_CHANNEL           	     = 0x0403;   //hide channel
	public static final int TVT_MSG_ACK_NO_AUTHORITY           	     = 0x0404;   //have not authority to operate
	public static final int TVT_MSG_ACK_NO_FULL_AUTHORITY            = 0x0405;	//do not have full authority to operate
	public static final int TVT_MSG_ACK_NO_FUNC                      = 0x0406;	//do not support this function
	public static final int TVT_MSG_ACK_GET_CONFIG_FAIL              = 0x0407;	//get configuration failed
	public static final int TVT_MSG_ACK_SET_CONFIG_FAIL              = 0x0408;	//set configuration failed
	public static final int TVT_MSG_ACK_GET_DATA_FAIL                = 0x0409;	//get data failed

	public static final int TVT_MSG_ACK_PTZ_WRITE_COM_FAIL           = 0x0600;	//PTZ settings for write failure
	public static final int TVT_MSG_ACK_PTZ_OPERATE_FAIL             = 0x0601;	//PTZ operation failed	
	
	/**
	 * Not declared in numeric order, so 0x0500 appears after 0x0501, and 0x0505 appears after
	 * 0x0506. Match codes by value.
	 */
	public static final int TVT_MSG_ACK_CONNECT_SERVER_FAIL         = 0x0501;	//can't connect server 
	public static final int TVT_MSG_ACK_TIME_OUT                     = 0x0500;	//network time-out.
	public static final int TVT_MSG_ACK_SEND_FAIL                    = 0x0502;	//data send failure.	
	public static final int TVT_MSG_ACK_DDNS_REGISTER_FAIL           = 0x0503;	//DDNS registration failed	
	public static final int TVT_MSG_ACK_DDNS_HOSTDOMAIN_ERR          = 0x0504;	//The host and domain name do not match
	public static final int TVT_MSG_ACK_DEVICE_DOWN                  = 0x0506;	//device down.
	public static final int TVT_MSG_ACK_TALK_LINE_BUSY               = 0x0505;	//talk line busy.	
	public static final int TVT_MSG_ACK_DHCP                         = 0x0507;	//DHCP failed.
	public static final int TVT_MSG_ACK_DHCP6                        = 0x0508;	//DHCPv6 failed.
	public static final int TVT_MSG_ACK_IP_CONFLICT                  = 0x0509;	//IP conflicting with the same net
	public static final int TVT_MSG_ACK_NETWORK_PARAM_FORMAT_ERR     = 0x050a;	//Network parameter format error
	
	public static final int TVT_MSG_ACK_GET_DISK_FAIL                = 0x0700;	//Get disk information failure
	public static final int TVT_MSG_ACK_NETDISK_NO_SUPPORT           = 0x0701;	//Network disk does not support
	public static final int TVT_MSG_ACK_NETDISK_CONNECT_LOST         = 0x0702;	//Network disk connection lost
	public static final int TVT_MSG_ACK_NETDISK_PASSWD_ERR           = 0x0703;	//Network disk password error;
	public static final int TVT_MSG_ACK_NETDISK_RELOGIN_ERR          = 0x0704;	//Network disk login error.
	public static final int TVT_MSG_ACK_NETDISK_ADDINDEX_ERR         = 0x0705;	//Network disk add index error.
	public static final int TVT_MSG_ACK_DISK_FORMATING               = 0x0706;	//Disk format in progress
	public static final int TVT_MSG_ACK_DISK_FORMAT_FAIL             = 0x0707;	//Disk format failed
	public static final int TVT_MSG_ACK_CHANGEDISK_PROPERTY_ERR      = 0x0708;	//Changed disk attribute error
	public static final int TVT_MSG_ACK_CHANGE_GROUP_ERR             = 0x0709;	//Changed disk group failed
	public static final int TVT_MSG_ACK_GROUP_HAVE_BE_CHANGE         = 0x070a;  //Disk group has been changed
	public static final int TVT_MSG_ACK_DISK_SPACE_ERR               = 0x070b;	//Disk space capacity error	
	public static final int TVT_MSG_ACK_INVALID_PATH                 = 0x070c;	// Invalid disk path
	public static final int TVT_MSG_ACK_NO_ENOUGH_SPACE              = 0x070d;	//Not enough space.
	public static final int TVT_MSG_ACK_DISK_READING                 = 0x070e;	//Reading disk information
	
	/**
	 * Upgrade failures share the 0x07 disk group and continue its numbering from 0x070f to 0x0712.
	 */
	public static final int TVT_MSG_ACK_REMOVEDISK_WRITE_ERR         = 0x070f;	//Write error when remove disk.
	public static final int TVT_MSG_ACK_UPGRADE_NO_SPACE             = 0x0710;	//No enough space for upgrading.
	public static final int TVT_MSG_ACK_UPGRADE_FILE_ERR             = 0x0711;	//Upgrading file error.
	public static final int TVT_MSG_ACK_UPGRADE_FAIL                 = 0x0712;	//Upgrading error.
	
	
}

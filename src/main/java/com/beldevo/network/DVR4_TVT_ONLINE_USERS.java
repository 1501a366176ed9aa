/*
 * Decodes one online-user record: an int, a DVR4_TVT_LOCAL_TIME login time, an 8-byte MAC and five
 * fixed-width text buffers, read in field order after skipping iReadBefore bytes. Nothing here
 * writes the record back out.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_ONLINE_USERS {
	public int doing;
	public DVR4_TVT_LOCAL_TIME time = new DVR4_TVT_LOCAL_TIME();//登录时间
	public byte[] MAC = new byte[8];
	public byte[] networkAddr = new byte[260];//地址
	public byte[] name = new byte[68];
	public byte[] remarks = new byte[260];
	public byte[] groupName = new byte[68];
	public byte[] groupRemarks = new byte[260];
	
	/**
	 * @param iReadBefore number of leading bytes in data to skip.
	 */
	public static DVR4_TVT_ONLINE_USERS deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_ONLINE_USERS iReturn = new DVR4_TVT_ONLINE_USERS();
		MyUtil m_util = new MyUtil();
		// Scratch buffer sized to the time record; it first takes the 4-byte doing value, so the
		// time record must be at least 4 bytes long.
		byte[] testbyte = new byte[DVR4_TVT_LOCAL_TIME.GetStructSize()];
		
		dis.read(data,0,iReadBefore);
		
		dis.read(testbyte,0,4);
		iReturn.doing = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,DVR4_TVT_LOCAL_TIME.GetStructSize());
		iReturn.time = DVR4_TVT_LOCAL_TIME.deserialize(testbyte, 0);
		
		dis.read(iReturn.MAC,0,8);
		dis.read(iReturn.networkAddr,0,260);
		dis.read(iReturn.name,0,68);
		dis.read(iReturn.remarks,0,260);
		dis.read(iReturn.groupName,0,68);
		dis.read(iReturn.groupRemarks,0,260);
		
		bais.close();
		dis.close();
		
		return iReturn;
	}
	
	public static int GetStructSize(){
		// The fixed parts sum to 4 + 8 + 260 + 68 + 260 + 68 + 260 = 928 bytes, so 944 holds only
		// when DVR4_TVT_LOCAL_TIME.GetStructSize() is 16.
		return 944; 
	}
}

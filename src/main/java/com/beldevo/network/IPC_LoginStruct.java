/*
 * Packs a 116-byte login record: connectType, the fixed-size user name, password, computer name,
 * IP, MAC and reserved byte fields, then netprotocolver.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class IPC_LoginStruct 
{
	int connectType;
	byte[] userName = new byte[32]; 
	byte[] password = new byte[32];
	byte[] computerName = new byte[28];
	byte[] IP = new byte[8];
	byte[] MAC = new byte[6];
	byte[] resv = new byte[2];
	int  netprotocolver;
	
	public static int GetStructSize()
	{
		int iRet = 4 + 32 + 32 + 28 + 8 + 6 + 2 + 4;
		return iRet;
	}
	
	
	public byte[] serialize() throws IOException 
	{ 
		 ByteArrayOutputStream baos  = new java.io.ByteArrayOutputStream();
		 DataOutputStream dos = new java.io.DataOutputStream(baos);
		 MyUtil  m_util = new MyUtil();
		
		 // Both ints are converted by ntohl and stored back into their fields before being
		 // written.
		 connectType = m_util.ntohl(connectType);
		 dos.writeInt(connectType);
		 // Exactly 32 bytes are written for each name field, so a replacement array must be at
		 // least that long; extra bytes are dropped.
		 dos.write(userName, 0, 32);
		 dos.write(password, 0, 32);
		 
		 dos.write(computerName, 0, 28);
		 
		 dos.write(IP, 0, 8);
		 dos.write(MAC, 0, 6);
		 dos.write(resv, 0, 2);
		 
		 netprotocolver = m_util.ntohl(netprotocolver);
		 dos.writeInt(netprotocolver);
		 
		 baos.close();
		 dos.close();
		 
		 return baos.toByteArray();
	 }
	
}

/*
 * Converts a 16-byte command header of four ints to and from bytes: serialize writes CmdType,
 * cmdID, cmdVer and dataLen in that order, and the static deserialize reads them back in the same
 * order from offset iReadBefore.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class IPC_CmdStruct 
{
	int CmdType;
	int cmdID;
	int cmdVer;
	int dataLen;
	
	public static int GetStructSize()
	{
		int iRet = 4 * 4;
		return iRet;
	}
	
	
	/**
	 * Each field passes through MyUtil.ntohl and the result is stored back before DataOutputStream
	 * writes it big-endian, so afterwards the fields hold converted values and a second call
	 * converts them again.
	 */
	public byte[] serialize() throws IOException 
	{ 
		 ByteArrayOutputStream baos  = new java.io.ByteArrayOutputStream();
		 DataOutputStream dos = new java.io.DataOutputStream(baos);
		 MyUtil  m_util = new MyUtil();
		 
		 CmdType = m_util.ntohl(CmdType);
		 dos.writeInt(CmdType);
		 cmdID = m_util.ntohl(cmdID);
		 dos.writeInt(cmdID);
		 cmdVer = m_util.ntohl(cmdVer);
		 dos.writeInt(cmdVer);
		 dataLen = m_util.ntohl(dataLen);
		 dos.writeInt(dataLen);	
		 
		 baos.close();
		 dos.close();
		 
		 return baos.toByteArray();
	 }
	
	 public static IPC_CmdStruct deserialize(byte[] data, int iReadBefore) throws IOException
	 {

		 ByteArrayInputStream  bais = new ByteArrayInputStream(data);
		 DataInputStream dis = new DataInputStream(bais);
		 MyUtil  m_util = new MyUtil();
		 IPC_CmdStruct  daHead = new IPC_CmdStruct();
        
		 // Moves past iReadBefore bytes; copying them onto themselves leaves data unchanged.
		 dis.read(data, 0, iReadBefore);
		
		 byte[] testbyte = new byte[4];
		
		 dis.read(testbyte, 0, 4);
		 daHead.CmdType = m_util.bytes2int(testbyte);
		
		 dis.read(testbyte, 0, 4);
		 daHead.cmdID = m_util.bytes2int(testbyte);
		
		 dis.read(testbyte, 0, 4);
		 daHead.cmdVer = m_util.bytes2int(testbyte);
		 
		 dis.read(testbyte, 0, 4);
		 daHead.dataLen = m_util.bytes2int(testbyte);
		
		 bais.close();
		 dis.close();
		 return daHead;
	 }
}

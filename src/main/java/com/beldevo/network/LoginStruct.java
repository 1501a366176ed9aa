/*
 * Holds one login record and packs it into a fixed 116-byte buffer in field order.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class LoginStruct
{
	int 					connectType;
	
	byte[]					userName		= new byte[32];
	byte []					password		= new byte[32];
	byte [] 				computerName	= new byte[28];	//计算机名
	byte [] 				IP				= new byte[8];
	byte [] 				MAC				= new byte[6];
	byte [] 				resv			= new byte[2];
	
	int						netprotocolver; //网络协议版本
	
	public static int GetStructSize()
	{
		// The sum 4+32+32+28+8+6+2+4 gives 116, which is exactly the number of bytes serialize
		// writes.
		int iOffSet = 116;
		return iOffSet;
	}
	
	/**
	 * Each array is written at its fixed length, so an array shorter than that makes write throw
	 * IndexOutOfBoundsException. Unused bytes stay zero from their default values.
	 */
	public byte[] serialize() throws IOException
	   {		      
	       ByteArrayOutputStream baos = new ByteArrayOutputStream();
	       DataOutputStream dos = new DataOutputStream(baos);
	       
	       MyUtil m_util = new MyUtil();
	       
	       // The converted value is stored back into the field before writeInt, which emits the
	       // four bytes high byte first.
	       this.connectType = m_util.ntohl(this.connectType);
	       dos.writeInt(this.connectType);
	       dos.write(this.userName, 0, 32);
	       dos.write(this.password, 0, 32);
	       dos.write(this.computerName, 0, 28);	       
	       dos.write(this.IP, 0, 8);
	       dos.write(this.MAC, 0, 6);
	       dos.write(this.resv, 0, 2);
	       
	       this.netprotocolver =  m_util.ntohl(this.netprotocolver);
	        dos.writeInt       (this.netprotocolver);
	       
	       // toByteArray still works after close, because closing a ByteArrayOutputStream has no
	       // effect.
	       baos.close();
	       dos.close();
	       
	       return baos.toByteArray();
	   }	
}

/*
 * Converts a user account record between bytes and fields: four 16-bit values, five fixed-size
 * byte blocks, then a nested authority structure. serialize writes the shorts with
 * DataOutputStream.writeShort and copies each array whole, so the output size follows the current
 * array lengths. deserialize reads the shorts through MyUtil.bytes2short and fills the existing
 * arrays up to their lengths. It then decodes authority from a 336-byte block.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ACCOUNT
{
	
	 public short initial;
	 public short  enable;
	 public short  bingMAC;
	 public short  group;
	 public byte[]  MAC=new byte[8];

     public byte[]  name=new byte[68];

     public byte[]  password=new byte[36];

     public byte[]   email=new byte[260];

     public byte[]  remarks=new byte[260];

     public DVR4_TVT_AUTHORITY  authority=new DVR4_TVT_AUTHORITY();

     public byte[] serialize() throws IOException {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			dos.writeShort(initial);
			dos.writeShort(enable);
			dos.writeShort(bingMAC);
			dos.writeShort(group);
			// The arrays are written as they stand, so replacing one with a shorter array shrinks
			// the record and shifts every later field.
			dos.write(MAC);
			dos.write(name);
			dos.write(password);
			dos.write(email);	
			dos.write(remarks);	
			dos.write(authority.serialize());
			return baos.toByteArray();
		}
		public static DVR4_TVT_ACCOUNT deserialize(byte[] data,int iReadBefore) throws IOException {
	        ByteArrayInputStream bais = new ByteArrayInputStream(data);
	        DataInputStream dis = new DataInputStream(bais);
	        DVR4_TVT_ACCOUNT iReturn = new DVR4_TVT_ACCOUNT();
	        // Sized at 336 for the authority block; the 2-byte reads reuse its first two bytes.
	        byte[] testbyte = new byte[336];
	        MyUtil m_util = new MyUtil();
	        
	        dis.read(data, 0, iReadBefore);
	        dis.read(testbyte,0, 2);
	        iReturn.initial = (short)m_util.bytes2short(testbyte);
	        dis.read(testbyte,0,2);
	        iReturn.enable = (short)m_util.bytes2short(testbyte);
	        
	        dis.read(testbyte,0, 2);
	        iReturn.bingMAC = (short)m_util.bytes2short(testbyte);
	        dis.read(testbyte,0, 2);
	        iReturn.group= (short)m_util.bytes2short(testbyte);
	        // Each read is bounded by the array's own length, so the field allocations define the
	        // input layout.
	        dis.read(iReturn.MAC, 0, iReturn.MAC.length);
	        dis.read(iReturn.name, 0, iReturn.name.length);
	        dis.read(iReturn.password, 0, iReturn.password.length);  
	        dis.read(iReturn.email, 0, iReturn.email.length); 
	        dis.read(iReturn.remarks, 0, iReturn.remarks.length);
	        dis.read(testbyte,0, 336);
	        iReturn.authority = DVR4_TVT_AUTHORITY.deserialize(testbyte, 0);
	        
			bais.close();
			dis.close();
	        return iReturn;
		}
		public static int GetStructSize()
	    {
	        return 968;
	    }
	 
}

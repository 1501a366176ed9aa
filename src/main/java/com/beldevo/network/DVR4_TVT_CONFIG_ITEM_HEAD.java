/*
 * Encodes and decodes the 12-byte header placed before a config item: itemID and num as shorts,
 * then len and subLen as ints. serialize turns the shorts into bytes with MyUtil.short2bytes and
 * passes the ints through MyUtil.ntohl before DataOutputStream.writeInt. deserialize skips
 * iReadBefore bytes and decodes the same order with MyUtil.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_CONFIG_ITEM_HEAD {
	public short itemID;
	public short num;
	public int len;
	public int subLen;
	
	public byte[] serialize() throws IOException{
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.write(m_util.short2bytes(itemID));
		
		dos.write(m_util.short2bytes(num));
		
		// Stores the ntohl result back into the field, so the object keeps the converted value
		// after serialize returns. subLen below is handled the same way.
		len = m_util.ntohl(len);
		dos.writeInt(len);
		
		subLen = m_util.ntohl(subLen);
		dos.writeInt(subLen);
		
		return  baos.toByteArray();
	}
	
	public static DVR4_TVT_CONFIG_ITEM_HEAD deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis =  new DataInputStream(bais);
		
		DVR4_TVT_CONFIG_ITEM_HEAD iReturn =  new DVR4_TVT_CONFIG_ITEM_HEAD();
		MyUtil m_util = new MyUtil();
		// A 4-byte scratch buffer. The short reads fill only its first two bytes.
		byte[] testbyte = new byte[4];
		
	    dis.read(data,0,iReadBefore);
	    dis.read(testbyte,0,2);
	    iReturn.itemID=m_util.bytes2short(testbyte);
	    
	    dis.read(testbyte,0,2);
	    iReturn.num=m_util.bytes2short(testbyte);
	    
	    dis.read(testbyte,0,4);
	    iReturn.len=m_util.bytes2int(testbyte);
	    dis.read(testbyte,0,4);
	    iReturn.subLen=m_util.bytes2int(testbyte);
	    
	    bais.close();
	    dis.close();
		return iReturn;
	}
	
	public static int GetStructSize(){
		// 2 + 2 + 4 + 4 = 12 bytes, in the order read above.
		return 12; 
	}
	
}

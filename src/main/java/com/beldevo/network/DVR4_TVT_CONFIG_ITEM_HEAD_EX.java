/*
 * Wraps a DVR4_TVT_CONFIG_ITEM_HEAD with a trailing start_pos int, giving a 16-byte record.
 * serialize writes the inner head's bytes and then start_pos. deserialize skips iReadBefore bytes,
 * reads 12 bytes, hands them to the inner head's deserializer and decodes the last 4.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// sys config item head message
class DVR4_TVT_CONFIG_ITEM_HEAD_EX {
	public DVR4_TVT_CONFIG_ITEM_HEAD item_head = new DVR4_TVT_CONFIG_ITEM_HEAD();
	public int start_pos;
	
	public byte[] serialize() throws IOException{
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.write(item_head.serialize());
		// start_pos is replaced by its ntohl result before it is written. The
		// item_head.serialize() call above also replaces item_head's len and subLen in the same
		// way.
		start_pos = m_util.ntohl(start_pos);
		dos.writeInt(start_pos);
		
		return  baos.toByteArray();
	}
	
	public static DVR4_TVT_CONFIG_ITEM_HEAD_EX deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis =  new DataInputStream(bais);
		
		DVR4_TVT_CONFIG_ITEM_HEAD_EX iReturn =  new DVR4_TVT_CONFIG_ITEM_HEAD_EX();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[12];
		
	    dis.read(data,0,iReadBefore);
	    // 12 bytes matches DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize(), so the inner head gets
	    // exactly its own record. The 4-byte read below reuses the buffer's start.
	    dis.read(testbyte,0,12);
	    
	    iReturn.item_head = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(testbyte,0);
	    
	    dis.read(testbyte,0,4);
	    iReturn.start_pos = m_util.bytes2int(testbyte);

	    bais.close();
	    dis.close();
		return iReturn;
	}
	
	public static int GetStructSize(){
		// 12-byte inner head + 4-byte start_pos.
		return 12+4; 
	}
	
}

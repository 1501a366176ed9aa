/*
 * Serializes and parses a 16-byte command header of four ints, laid out as CmdType, cmdID, cmdVer,
 * dataLen. Outgoing fields pass through MyUtil.ntohl and are written big-endian by
 * DataOutputStream. Incoming bytes are read after skipping iReadBefore bytes and decoded four at a
 * time with MyUtil.bytes2int.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//网络传输的结构
class DVR3CmdStruct
{
	  int CmdType;
	  int cmdID;
	  int cmdVer; 
	  int dataLen;
	  public DVR3CmdStruct()
	  {

	  }
	  /**
	   * Four ints of 4 bytes each give 16, the length serialize produces.
	   */
	  public static int GetStructSize()
	  {
		  return 16;
	  }
	  
	  public byte[] serialize() throws IOException 
	  {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        DataOutputStream dos = new DataOutputStream(baos);
	        MyUtil m_util =new MyUtil();
	        
	        // The converted value replaces the field itself, so the object keeps the converted
	        // form after serialize and each further call converts again.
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
	
		//????????需要注意传进来的字节及字节数,是否包含接收到的所有数据，需要注意高低位字节顺序问题
		public static DVR3CmdStruct deserialize(byte[] data,int iReadBefore) throws IOException 
		{
	        ByteArrayInputStream bais = new ByteArrayInputStream(data);
	        DataInputStream dis = new DataInputStream(bais);
	        MyUtil m_util =new MyUtil();
	        DVR3CmdStruct daHead = new DVR3CmdStruct();
	        // Reading the first iReadBefore bytes back into data skips them without changing the
	        // buffer; 16 bytes must follow for the whole header to come from the input.
	        dis.read(data, 0, iReadBefore);
	        byte []testbyte = new byte[4];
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

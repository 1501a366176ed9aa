/*
 * Decodes a 12-byte network status record from a received buffer. After skipping iReadBefore bytes
 * it reads a 4-byte channel number with MyUtil.bytes2int and an 8-byte status with
 * MyUtil.byte2long.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

//网络状态结构
class DVR3NETSTATUS
{
    int  chnn;                
    long status;              
   
	public static int GetStructSize()
	{
		return 12;
	}
	  //????????需要注意传进来的字节及字节数,是否包含接收到的所有数据，需要注意高低位字节顺序问题
  	public static DVR3NETSTATUS deserialize(byte[] data,int iReadBefore) throws IOException 
  	{
          ByteArrayInputStream bais = new ByteArrayInputStream(data);
          DataInputStream dis = new DataInputStream(bais);
          MyUtil m_util =new MyUtil();
          
          DVR3NETSTATUS daHead = new DVR3NETSTATUS();
          
          dis.read(data, 0, iReadBefore);
          // The scratch array is shared by both fields; for chnn only its first four bytes come
          // from the input.
          byte []testbyte = new byte[8];
          dis.read(testbyte, 0, 4);
          daHead.chnn = m_util.bytes2int(testbyte);

          dis.read(testbyte, 0, 8);
          daHead.status= m_util.byte2long(testbyte);
          
          bais.close();
          dis.close();
          return daHead;
    }
}

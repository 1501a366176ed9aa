/*
 * Decodes a card state from a received buffer: after skipping iReadBefore bytes it takes the next
 * 64 bytes and passes them to MyUtil.byteFuckLong to fill iState.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

//网络传输的结构
class CARDSTATE
{
	  long     iState             ;//卡状态
	  public CARDSTATE()
	  {

	  }
	
	//????????需要注意传进来的字节及字节数,是否包含接收到的所有数据，需要注意高低位字节顺序问题
	public static CARDSTATE deserialize(byte[] data,int iReadBefore) throws IOException 
	{
	        ByteArrayInputStream bais = new ByteArrayInputStream(data);
	        DataInputStream dis = new DataInputStream(bais);
	        MyUtil m_util =new MyUtil();
	        CARDSTATE daHead = new CARDSTATE();
	        dis.read(data, 0, iReadBefore);
	        byte []testbyte = new byte[64];
	   
	        dis.read(testbyte, 0, 64);
	        daHead.iState = m_util.byteFuckLong(testbyte);       
	        
	        bais.close();
	        dis.close();
	        // Each call also prints this marker to standard output.
	        System.out.print("----------------------------:");
	        return daHead;
	 }
}

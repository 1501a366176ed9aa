/*
 * Decodes an 8-byte date record read after skipping iReadBefore bytes. It holds a day byte, a
 * month byte, a 2-byte year decoded with MyUtil.bytes2short, and a 4-byte time decoded with
 * MyUtil.bytes2int.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

//时间结构
class DVR3DVR_DATE
{
    public byte mday;// 日
    public byte month;// 月
    public short year;// 年
    public int time;// 时间
    public DVR3DVR_DATE()
    {

    }
    
    public static int GetStructSize()
	{
		return 8;
	}
    
  //????????需要注意传进来的字节及字节数,是否包含接收到的所有数据，需要注意高低位字节顺序问题
	public DVR3DVR_DATE deserialize(byte[] data,int iReadBefore) throws IOException 
	{
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util =new MyUtil();
  
        // deserialize is an instance method, but it fills and returns a new object and leaves this
        // one untouched.
        DVR3DVR_DATE info = new DVR3DVR_DATE();
        dis.read(data, 0, iReadBefore);
        // readByte throws EOFException if data ends before these bytes.
        info.mday =dis.readByte();
        info.month =dis.readByte();
        byte []testbyte = new byte[4];
        dis.read(testbyte, 0, 2);
        info.year = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 4);
        info.time = m_util.bytes2int(testbyte);
        return info;
   }
}

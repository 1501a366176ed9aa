/*
 * Converts a 60-byte frame descriptor to and from bytes. Both directions use one wire order that
 * differs from the declared field order: keyFrame, frameType, length, width, height, pData,
 * channel, bufIndex, frameIndex, frameAttrib and streamID as 4-byte ints, then time and
 * relativeTime as 8-byte values. serialize runs each int through MyUtil.ntohl and writes the longs
 * via MyUtil.long2bytes. deserialize skips iReadBefore bytes and reverses this with bytes2int and
 * byte2long.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//网络传输的结构
class DVR3FRAME_INFO_EX
{
	int pData;           //视频数据缓冲
    int keyFrame;        // 是否关键帧 
    int frameType;         // 帧类型
    int length;          //帧长度
    int width;           //帧宽度
    int height;          //帧高度
    int channel;         //通道
    int bufIndex;        //此帧对应缓冲帧的索引
    int frameIndex;      //帧索引
    int frameAttrib;     // 帧属性
    long time;//此帧数据的绝对时间        
    long relativeTime;//此帧数据的相对时间
    int streamID;
    public DVR3FRAME_INFO_EX()
    {

    }
    /**
     * 60 = eleven 4-byte ints (44) plus two 8-byte times (16).
     */
    public static int GetStructSize()
	{
		return 60;
	}
    public byte[] serialize() throws IOException 
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        MyUtil m_util =new MyUtil();
        
        // Each int field is overwritten with its converted value, so the object keeps the
        // converted form afterwards; the two long fields are left as they were.
        keyFrame = m_util.ntohl(keyFrame);
        dos.writeInt(keyFrame);
        
        frameType = m_util.ntohl(frameType);
        dos.writeInt(frameType);
        
        length = m_util.ntohl(length);
        dos.writeInt(length);
        
        width = m_util.ntohl(width);
        dos.writeInt(width);
        
        height = m_util.ntohl(height);
        dos.writeInt(height);
        
        pData = m_util.ntohl(pData);
        dos.writeInt(pData);
        
        channel = m_util.ntohl(channel);
        dos.writeInt(channel);
        
        bufIndex = m_util.ntohl(bufIndex);
        dos.writeInt(bufIndex);
        
        frameIndex = m_util.ntohl(frameIndex);
        dos.writeInt(frameIndex);
        
        frameAttrib = m_util.ntohl(frameAttrib);
        dos.writeInt(frameAttrib);
        
        streamID = m_util.ntohl(streamID);
        dos.writeInt(streamID);
      
        // write takes exactly 8 bytes here, so long2bytes must return at least 8 or write throws
        // IndexOutOfBoundsException.
        byte[] testbyte = null;
        testbyte = m_util.long2bytes(time);
        dos.write(testbyte, 0, 8);
        
        testbyte = m_util.long2bytes(relativeTime);
        dos.write(testbyte, 0, 8);
        
        baos.close();
        dos.close();
        return baos.toByteArray();
    }
    //????????需要注意传进来的字节及字节数,是否包含接收到的所有数据，需要注意高低位字节顺序问题
  	public static DVR3FRAME_INFO_EX deserialize(byte[] data,int iReadBefore) throws IOException 
  	{
          ByteArrayInputStream bais = new ByteArrayInputStream(data);
          DataInputStream dis = new DataInputStream(bais);
          MyUtil m_util =new MyUtil();
          
          DVR3FRAME_INFO_EX dFrame = new DVR3FRAME_INFO_EX();
          
          // Skips the leading iReadBefore bytes; data must then hold 60 more for every field to
          // come from the input.
          dis.read(data, 0, iReadBefore);
          
          // One 8-byte scratch array serves both widths; for the int fields only its first four
          // bytes are refilled each time.
          byte []testbyte = new byte[8];
          dis.read(testbyte, 0, 4);
          dFrame.keyFrame = m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          dFrame.frameType= m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          dFrame.length= m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          dFrame.width= m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          dFrame.height= m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          // pData comes sixth, after height, matching the order serialize writes rather than the
          // declaration.
          dFrame.pData= m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          dFrame.channel= m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          dFrame.bufIndex= m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          dFrame.frameIndex= m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          dFrame.frameAttrib= m_util.bytes2int(testbyte);
          
          dis.read(testbyte, 0, 4);
          dFrame.streamID= m_util.bytes2int(testbyte);
         
          dis.read(testbyte, 0, 8);
          dFrame.time= m_util.byte2long(testbyte);
          
          dis.read(testbyte, 0, 8);
          dFrame.relativeTime= m_util.byte2long(testbyte);
         
          bais.close();
          dis.close();
          return dFrame;
    }
}

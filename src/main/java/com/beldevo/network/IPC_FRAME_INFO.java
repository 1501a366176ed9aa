/*
 * Maps a 40-byte frame header to and from bytes: four single bytes, then three ints, two longs and
 * two ints. serialize and deserialize walk the fields in the same order, and deserialize starts
 * after iReadBefore bytes of the buffer.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class IPC_FRAME_INFO 
{
	byte ucFrameType;
	byte ucEncodeType;
	byte ucStreamIndex;
	byte ucKeyFrame;
	int frameIndex;
	int width;
	int height;
	long time;
	long relativeTime;
	int length;
	// data pointer of the native struct, carried as a 4-byte value
	int pData;
	
	public static int GetStructSize()
	{
		// 4 + 12 + 16 + 8 = 40 bytes.
		int iRet = 4+4*3+8*2+4*2;
		return iRet;
	}
	
	public byte[] serialize() throws IOException 
	{ 
		 ByteArrayOutputStream baos  = new java.io.ByteArrayOutputStream();
		 DataOutputStream dos = new java.io.DataOutputStream(baos);
		 MyUtil  m_util = new MyUtil();
		 
		 // Single bytes are written raw; only the int fields pass through ntohl, and the converted
		 // values are stored back into the fields.
		 dos.write(ucFrameType);
		 dos.write(ucEncodeType);
		 dos.write(ucStreamIndex);
		 dos.write(ucKeyFrame);
		 
		 frameIndex = m_util.ntohl(frameIndex);
		 dos.writeInt(frameIndex);
		 width = m_util.ntohl(width);
		 dos.writeInt(width);
		 height = m_util.ntohl(height);
		 dos.writeInt(height);
		 // The longs are written as they are, without byte-order conversion.
		 dos.writeLong(time);
		 dos.writeLong(relativeTime);
		 length = m_util.ntohl(length);
		 dos.writeInt(length);
		 pData = m_util.ntohl(pData);
		 dos.writeInt(pData);		 
		
		 baos.close();
		 dos.close();
		 
		 return baos.toByteArray();
	 }
	
	 public static IPC_FRAME_INFO deserialize(byte[] data, int iReadBefore) throws IOException
	 {
		 ByteArrayInputStream  bais = new ByteArrayInputStream(data);
		 DataInputStream dis = new DataInputStream(bais);
		 MyUtil  m_util = new MyUtil();
		 IPC_FRAME_INFO  dFrame = new IPC_FRAME_INFO();
        
		 dis.read(data, 0, iReadBefore);		
		 
		 // One 8-byte buffer serves both widths: int fields fill its first four bytes, long fields
		 // all eight.
		 byte[] testbyte = new byte[8];
		 dFrame.ucFrameType = dis.readByte();
		 dFrame.ucEncodeType = dis.readByte();
		 dFrame.ucStreamIndex = dis.readByte();
		 dFrame.ucKeyFrame = dis.readByte();
		
		 dis.read(testbyte, 0, 4);
		 dFrame.frameIndex = m_util.bytes2int(testbyte);
		
		 dis.read(testbyte, 0, 4);
		 dFrame.width = m_util.bytes2int(testbyte);
		
		 dis.read(testbyte, 0, 4);
		 dFrame.height = m_util.bytes2int(testbyte);
		 
		 dis.read(testbyte, 0, 8);
		 dFrame.time = m_util.byte2long(testbyte);
		 
		 dis.read(testbyte, 0, 8);
		 dFrame.relativeTime = m_util.byte2long(testbyte);
		
		 dis.read(testbyte, 0, 4);
		 dFrame.length = m_util.bytes2int(testbyte);
		
		 dis.read(testbyte, 0, 4);
		 dFrame.pData = m_util.bytes2int(testbyte);
		
		 bais.close();
		 dis.close();
		 	 
		 return dFrame;
	 }
	
	
}

/*
 * Converts the header that comes before a media frame: six ints (position, length, device, camera,
 * frame and stream numbers), an embedded DVR4_Frame, then a check int. deserialize skips
 * iReadBefore bytes, decodes the ints with MyUtil and passes the DVR4_Frame bytes to that type's
 * deserializer. serialize writes the same order. Neither method reads or writes pData.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/* 数据帧头 */
class DVR4_TVT_DATA_FRAME {
	
	public int position;	//帧的开始偏移量，从数据协议的开始到帧结束的总长度
	public int length;		//从position开始的帧实际数据长度，包括TVT_DATA_FRAME的长度在内
	public int deviceID;	//设备ID
	
	public int cameraID;
	public int freameID;	//所在通道的第几帧
	
	public int streamID;
	public byte[] pData = new byte[4];
	public DVR4_Frame frame=new DVR4_Frame();
	public int checkBits;	//校验位
	
	public DVR4_TVT_DATA_FRAME(){
	}
	
	public static DVR4_TVT_DATA_FRAME deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis =  new DataInputStream(bais);
		DVR4_TVT_DATA_FRAME mFrame = new DVR4_TVT_DATA_FRAME();
		MyUtil m_util = new MyUtil();
		
		// Skips the prefix by copying it onto itself, which leaves data unchanged.
		dis.read(data,0,iReadBefore);
		// 44 bytes holds the embedded DVR4_Frame. If DVR4_Frame.GetStructSize() were above 44, the
		// read below would throw IndexOutOfBoundsException.
		byte[] testbyte = new byte[44];
		
		dis.read(testbyte,0,4);
		mFrame.position = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		mFrame.length = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		mFrame.deviceID = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		mFrame.cameraID = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		mFrame.freameID = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		mFrame.streamID = m_util.bytes2int(testbyte);
		
		// The frame bytes sit between streamID and checkBits, so this read must stay in this
		// position for the later fields to line up.
		dis.read(testbyte,0,DVR4_Frame.GetStructSize());
		mFrame.frame = DVR4_Frame.deserialize(testbyte, 0);
		
		dis.read(testbyte,0,4);
		mFrame.checkBits = m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();
		
		return mFrame;
	}
	
	public byte[] serialize() throws IOException  {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();
        
        // Each int field is overwritten with its ntohl result before writeInt. After serialize,
        // the object holds the converted values rather than the ones the caller set.
        position = m_util.ntohl(position);
        dos.writeInt(position);
        
        length = m_util.ntohl(length);
        dos.writeInt(length);
        
        deviceID = m_util.ntohl(deviceID);
        dos.writeInt(deviceID);
        
        cameraID = m_util.ntohl(cameraID);
        dos.writeInt(cameraID);
        
        freameID = m_util.ntohl(freameID);
        dos.writeInt(freameID);
        
        streamID = m_util.ntohl(streamID);
        dos.writeInt(streamID);
        
        // The embedded frame's own serialized bytes go between streamID and checkBits, mirroring
        // deserialize.
        dos.write(frame.serialize());
        
        checkBits = m_util.ntohl(checkBits);
        dos.writeInt(checkBits);
        
        return  baos.toByteArray();
    }
	
	public static int GetStructSize(){
		// 6 × 4 header ints + 44 frame bytes + 4 checkBits = 72.
		return 72; 
	}
	
}

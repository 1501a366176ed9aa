/*
 * Decodes a video-status snapshot made of two shorts, four 32-byte bitmaps, a 16-byte bitmap and
 * then 32 per-channel records. deserialize skips a prefix of the caller's choosing and reads the
 * fixed fields in order. It then decodes each channel record with
 * DVR4_CHANNEL_TVT_CAMERA_STATUS.deserialize. Only reading is provided.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/* 通道视频信号状态 */
class DVR4_TVT_CAMERA_STATUS {
    public short recv;
    public short channelNum;
    public byte[] motion = new byte[32];
    public byte[] shelter = new byte[32];		//移动遮盖状态,1位为1个视频通道
    public byte[] ivs = new byte[32];			//智能区域入侵报警
    public byte[] vloss = new byte[32];			//视频丢失状态,1位为1个视频通道
    public byte[] videoExcep = new byte[16];	//视频异常状态,2位为1个视频通道
    public DVR4_CHANNEL_TVT_CAMERA_STATUS[] channel = new DVR4_CHANNEL_TVT_CAMERA_STATUS[32];
    
    public static DVR4_TVT_CAMERA_STATUS deserialize(byte[] data,int iReadBefore) throws IOException{
    	DVR4_TVT_CAMERA_STATUS iReturn = new DVR4_TVT_CAMERA_STATUS();
    	
    	ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis =  new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		
		// Moves past iReadBefore bytes by copying them onto themselves, which leaves data
		// unchanged.
		dis.read(data,0,iReadBefore);
		// Sized to one channel record. The two 2-byte header reads below reuse its first bytes.
		byte[] testbyte = new byte[DVR4_CHANNEL_TVT_CAMERA_STATUS.GetStructSize()];
		
		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.channelNum = m_util.bytes2short(testbyte);
		
		// The five bitmap arrays are filled straight from the stream, 32+32+32+32+16 = 144 bytes,
		// after the 4 header bytes.
		dis.read(iReturn.motion,0,iReturn.motion.length);
		dis.read(iReturn.shelter,0,iReturn.shelter.length);
		dis.read(iReturn.ivs,0,iReturn.ivs.length);
		dis.read(iReturn.vloss,0,iReturn.vloss.length);
		dis.read(iReturn.videoExcep,0,iReturn.videoExcep.length);
		
		// Always decodes exactly 32 records whatever channelNum says. Every index 0 to 31 of
		// channel is assigned the result.
		for (int i = 0; i<32; i++){
			dis.read(testbyte,0,DVR4_CHANNEL_TVT_CAMERA_STATUS.GetStructSize());
			DVR4_CHANNEL_TVT_CAMERA_STATUS tempStatus = DVR4_CHANNEL_TVT_CAMERA_STATUS.deserialize(testbyte, 0);
			iReturn.channel[i] = tempStatus;
		}
		
		return iReturn;
    }
    
    public static int GetStructSize(){
    	return 76608;
    }
}

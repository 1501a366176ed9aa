/*
 * Decodes the reply a device sends after a successful login into permission values, channel and
 * feature counts, default picture settings and identity strings. deserialize reads the fields
 * strictly in wire order from an offset in the buffer: ints, shorts and longs through MyUtil,
 * one-byte counts directly with readByte, and text into fixed arrays the constructor allocates.
 * The read sizes add up to the 320 bytes that GetStructSize reports, so the two must change
 * together.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR3NET_LOGIN_SUCCESS_REPLY
{
	int UserRight;
	/**
	 * Each auth...CH value is an 8-byte field decoded by MyUtil.byte2long, one per permission
	 * kind.
	 */
	long authLiveCH;
	long authRecordCH;
	long authPlaybackCH;
	long authBackupCH;		
	long authPTZCtrlCH;
	long authRemoteViewCH;
	
	byte   localVideoInputNum;//本地视频输入通道数
	byte   audioInputNum;//本地音频输入通道数
	byte   sensorInputNum;//本地报警输入通道数
	byte   relayOutputNum;//本地报警输出通道数
	
	int displayResolutionMask;
	//bit valid
	//0x0000 0001 	  800*600*60Hz	  SVGA
	//0x0000 0002	  1024*768*60Hz	  XGA
	//0x0000 0004 	  1280*800*60Hz   WXGA               
	//0x0000 0008     1440*900*60Hz   WSXGA+
	//0x0000 0010     1280*1024*60Hz  SXGA
	//0x0000 0020     1366*768*60Hz   15" LCD
	//0x0000 0040     1366*768*60Hz   15.6" LCD
	//0x0000 0080     1680*1050*60Hz  WSXGA+
	//0x0000 0100     1440*900*60Hz   WXGA+
	//0x0000 0200     1280*720*60Hz   720P
	//0x0000 0400     1280*768*60Hz   WXGA
	//0x0000 0800     1280*800*60Hz   WXGA
	//0x0000 1000	  1600*900*60Hz	  HD+
	//0x0000 2000     1920*1080*60Hz  1080P
	//0x0000 4000     1920*1200*60HZ  WUXGA
	//bit valid
	
	byte videoOuputNum;
	byte netVideoOutputNum;
	byte netVideoInputNum;
	byte IVSNum;
	
	byte presetNumOneCH;// 每个视频输入通道的预置点数
	byte cruiseNumOneCH;// 每个视频输入通道的巡航线数
	byte presetNumOneCruise;// 每条巡航轨迹的预置点数 
	byte trackNumOneCH;// 每个视频输入通道的轨迹数
	
	byte userNum;//本地用户数
	byte netClientNum;//网络客户端数
	byte netFirstStreamNum;//Net video支持的主码流数目   
	byte deviceType;//设备类型(0--NVR200XT为FOR OEM,1--NVR200T，2--NVR,3-- NVR ESC, 4-- HDD FOR NVR)

	byte   doblueStream;//是否支持双码流
	byte   audioStream;//是否支持音频码流
	byte   talkAudio;//是否支持语音对讲
	byte   bPasswordCheck;//是否开启密码检查

	byte   defBrightness;//默认亮度 0-255
	byte   defContrast;//默认对比度 0-255
	byte   defSaturation;//默认饱和度 0-255
	byte   defHue;//默认色度 0-255

	short videoInputNum;//视频输入通道数
	short deviceID;//设备ID
	int  videoFormat;//视频制式0:PAL,1:NTSC
	
	/**
	 * function holds 8 ints (32 bytes) and deviceMAC 8 bytes; their lengths come from the
	 * constructor and must match the counts read in deserialize.
	 */
	int function[];
	byte deviceMAC[];
	int        buildDate;
	int		   buildTime;
	byte      deviceName[];
    byte     firmwareVersion[];
    byte     kernelVersion[];
    byte     hardwareVersion[];
    byte      MCUVersion[];
	/**
	 * Allocates the fixed arrays before deserialize fills them; the text buffers of 36, 36, 36, 40
	 * and 32 bytes are read whole, with no search for a terminator.
	 */
	DVR3NET_LOGIN_SUCCESS_REPLY()
	{
		function = new int[8];
		deviceMAC = new byte[8];
		deviceName = new byte[36];
		firmwareVersion = new byte[36];
		kernelVersion = new byte[36];
		hardwareVersion = new byte[40];
		MCUVersion = new byte[32];
	}
	public static int GetStructSize()
	{
		// 4 + 48 + 4 + 4 + 20 + 4 + 4 + 32 + 4 + 8 + 8 + 180 = 320, the same sizes deserialize
		// reads in order.
		return 320;//sizeof(DVR3NET_LOGIN_SUCCESS_REPLY);
	}
	public static DVR3NET_LOGIN_SUCCESS_REPLY deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR3NET_LOGIN_SUCCESS_REPLY daHead = new DVR3NET_LOGIN_SUCCESS_REPLY();
		// Consumes the first iReadBefore bytes so decoding starts at that offset; reading into
		// data itself leaves its contents unchanged, since each byte is copied onto its own
		// position.
		dis.read(data,0,iReadBefore);
		// One 36-byte scratch buffer is reused for every numeric field; each read refreshes only
		// its first 2, 4 or 8 bytes.
		byte[] testbyte = new byte[36];
		
		dis.read(testbyte,0,4);
		daHead.UserRight = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,8);
		daHead.authLiveCH = m_util.byte2long(testbyte);
		
		dis.read(testbyte,0,8);
		daHead.authRecordCH = m_util.byte2long(testbyte);
		
		dis.read(testbyte,0,8);
		daHead.authPlaybackCH = m_util.byte2long(testbyte);
		
		dis.read(testbyte,0,8);
		daHead.authBackupCH = m_util.byte2long(testbyte);
		
		dis.read(testbyte,0,8);
		daHead.authPTZCtrlCH = m_util.byte2long(testbyte);
		
		dis.read(testbyte,0,8);
		daHead.authRemoteViewCH = m_util.byte2long(testbyte);
		
		// Single-byte counts are read directly in wire order; Java bytes are signed, so a count
		// above 127 comes out negative unless masked with 0xFF.
		daHead.localVideoInputNum = dis.readByte();
		daHead.audioInputNum = dis.readByte();
		daHead.sensorInputNum = dis.readByte();
		daHead.relayOutputNum = dis.readByte();
		
		dis.read(testbyte,0,4);
		daHead.displayResolutionMask = m_util.bytes2int(testbyte);
		
		daHead.videoOuputNum = dis.readByte();
		daHead.netVideoOutputNum = dis.readByte();
		daHead.netVideoInputNum = dis.readByte();
		daHead.IVSNum = dis.readByte();
		
		daHead.presetNumOneCH = dis.readByte();
		daHead.cruiseNumOneCH = dis.readByte();
		daHead.presetNumOneCruise = dis.readByte();
		daHead.trackNumOneCH = dis.readByte();
		
		daHead.userNum = dis.readByte();
		daHead.netClientNum = dis.readByte();
		daHead.netFirstStreamNum = dis.readByte();
		daHead.deviceType = dis.readByte();
		
		daHead.doblueStream = dis.readByte();
		daHead.audioStream = dis.readByte();
		daHead.talkAudio = dis.readByte();
		daHead.bPasswordCheck = dis.readByte();
		
		daHead.defBrightness = dis.readByte();
		daHead.defContrast = dis.readByte();
		daHead.defSaturation = dis.readByte();
		daHead.defHue = dis.readByte();
		
		dis.read(testbyte,0,2);
		daHead.videoInputNum = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,2);
		daHead.deviceID = m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.videoFormat = m_util.bytes2int(testbyte);
		
		for(int i=0; i<8; i++)
		{
			dis.read(testbyte,0,4);
			daHead.function[i] = m_util.bytes2int(testbyte);
		}
		
		// deviceIP is declared at the end of the class but sits on the wire between function and
		// deviceMAC; the read order here, not the declaration order, defines the layout.
		dis.read(testbyte,0,4);
		daHead.deviceIP = m_util.bytes2int(testbyte);
		
		dis.read(daHead.deviceMAC,0,8);
		
		dis.read(testbyte,0,4);
		daHead.buildDate = m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.buildTime = m_util.bytes2int(testbyte);
		
		// The five text fields are copied as raw bytes, 180 in total; no character decoding
		// happens here.
		dis.read(daHead.deviceName,0,36);
		dis.read(daHead.firmwareVersion,0,36);
		dis.read(daHead.kernelVersion,0,36);
		dis.read(daHead.hardwareVersion,0,40);
		dis.read(daHead.MCUVersion,0,32);
		
	    bais.close();
	    dis.close();
	    return daHead;
	}

	int        deviceIP;
}

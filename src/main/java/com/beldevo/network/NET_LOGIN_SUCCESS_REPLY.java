/*
 * Decodes the device's reply to a successful login from a byte array after skipping iReadBefore
 * bytes. It reads four single-byte video defaults, eighteen 4-byte ints of counts, flags and
 * version values, two 8-byte values, then a 6-byte MAC and a 34-byte name. Int and long fields go
 * through MyUtil conversions, while the byte arrays are copied as they are.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class NET_LOGIN_SUCCESS_REPLY {
	byte defBrightness; 	//video parameter
	byte defHue;
	byte defSaturation;
	byte defContrast;
	
	int videoFormat; 	//0：unknown；1：PAL；2：NTSC
	int videoInputNum;
	int sensorInNum;
	int alarmOutNum;	
	int PTZPresetNum;
	int PTZCruiseNum;
	int PTZPresetNumForCruise;
	int PresetNameMaxLen;
	int CruiseNameMaxLen;	
	int ConfigDataLen;	//配置信息长度
	int doblueStream;
	int audioStream;
	int twowayAduio;
	int UserRight; // 0//user type 0：太阳；1：管理员；2：操作员；3：用户 ；
	int bOperatePassword;// 0//默认密码 0：否；1：是；
	int softwareVer;
	int buildDate;
	int deviceID;
	long chnnBits;
	long audioNum;
	byte MAC[] = new byte[6]; 
	byte deviceName[] = new byte[34];
	
	/**
	 * The 24 resolution ints fill the last 96 bytes of the 228 counted by GetStructSize.
	 * deserialize does not read them, so they keep their default of 0.
	 */
	int PAL_D1_L;
	int PAL_D1_N;
	int PAL_D1_L_CH;
	int PAL_D1_N_CH;
	
	int PAL_HD1_L;
	int PAL_HD1_N;
	int PAL_HD1_L_CH;
	int PAL_HD1_N_CH;
	
	int PAL_CIF_L;
	int PAL_CIF_N;
	int PAL_CIF_L_CH;
	int PAL_CIF_N_CH;
	
	
	int NTSC_D1_L;
	int NTSC_D1_N;
	int NTSC_D1_L_CH;
	int NTSC_D1_N_CH;
	
	int NTSC_HD1_L;
	int NTSC_HD1_N;
	int NTSC_HD1_L_CH;
	int NTSC_HD1_N_CH;
	
	int NTSC_CIF_L;
	int NTSC_CIF_N;
	int NTSC_CIF_L_CH;
	int NTSC_CIF_N_CH;
	public static int GetStructSize()
	{
		// deserialize reads 4 + 18×4 + 2×8 + 6 + 34 = 132 bytes; adding 96 bytes for the 24
		// resolution ints gives 228.
		return 228;
	}
	
	public static NET_LOGIN_SUCCESS_REPLY deserialize(byte[]data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		MyUtil m_util = new MyUtil();
		
		NET_LOGIN_SUCCESS_REPLY daHead = new NET_LOGIN_SUCCESS_REPLY();
			
		// Copying the prefix onto itself only advances the stream to offset iReadBefore.
		dis.read(data, 0, iReadBefore);
		
		daHead.defBrightness=dis.readByte();
		daHead.defHue=dis.readByte();
		daHead.defSaturation=dis.readByte();
		daHead.defContrast=dis.readByte();
		
		byte[] testbyte = new byte[34];///sizeof(deviceName) > 8
		// Each read refills only the first 4 bytes of the shared buffer before conversion.
		dis.read(testbyte, 0, 4);daHead.videoFormat = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.videoInputNum = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.sensorInNum = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.alarmOutNum = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.PTZPresetNum = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.PTZCruiseNum = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.PTZPresetNumForCruise = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.PresetNameMaxLen = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.CruiseNameMaxLen = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.ConfigDataLen = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.doblueStream = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.audioStream = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.twowayAduio = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.UserRight = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.bOperatePassword = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.softwareVer = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.buildDate = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);daHead.deviceID = m_util.bytes2int(testbyte);
		
		// Two 8-byte values follow the ints, starting at offset iReadBefore + 76.
		dis.read(testbyte, 0, 8);daHead.chnnBits = m_util.byte2long(testbyte);
		dis.read(testbyte, 0, 8);daHead.audioNum = m_util.byte2long(testbyte);
		
		// MAC and deviceName are copied raw, and deviceName ends at offset iReadBefore + 132.
		dis.read(daHead.MAC, 0, 6);
		dis.read(daHead.deviceName, 0, 34);
		
		bais.close();
		dis.close();
		
		return daHead;
	}
}

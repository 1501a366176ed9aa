/*
 * Holds the device's login reply and fills it from bytes. deserialize skips iReadBefore bytes,
 * then reads the fields in the order they are declared. The four flags are single bytes, the ints
 * go through MyUtil.bytes2int, and the 64-byte PTZ mask and 6-byte MAC are copied raw. It returns
 * a new object and leaves the receiver as it was, so a caller needs an existing instance only to
 * call it.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class NewCard_LoginInfor {
	// 字段按设备回应数据中的顺序依次读取
	
	byte bSupportPlayback, bSupportRecord, bHaveTwowayAduio, bIsPAL;
	int softwareVer;
	int buildDate;
	int videoInputNum;
	int audioCH;
	int audioCHMask;
	int sensorInNum;
	int alarmOutNum;
	/**
	 * Filled with 64 raw bytes with no conversion; the array length sets how many bytes are read.
	 */
	byte PTZMask[] = new byte[64];
	int PTZPresetNum;
	int PTZCruiseNum;
	int PTZPresetNumForCruise;
	int PresetNameMaxLen;
	int CruiseNameMaxLen;
	int ConfigDataLen;
	int UserRight;
	
	int gridWidth;		//显示用参数
	int gridHeight;		//显示用参数
	int xPixel;			//显示用参数
	int yPixel;			//显示用参数
	//恢复默认值用参数
	int defaultBright;
	int defaultContrast;
	int defaultHue;
	int defaultSaturation;

	//系统支持的动态效果switch code帧大小,为0则不支持动态效果
	int ulFastSupportSize;  
	int ulSlowSupportSize;  
	int ulThirdSupportSize;							 

	//device physical address
	byte DeviceMAC[] = new byte[6];                   // MAC地址
	//运维工具功能mask	
	int toolFuncMask; 
	int ProductType;			//  1:DVR  2:NVR  3:IPC
	int serverOS_ver;


	/**
	 * A fixed constant that is not computed from the fields, so it does not follow changes to the
	 * read sequence below.
	 */
	static public int GetStructSize() {
		return 188;
	}


	/**
	 * Builds and returns a separate object; the receiver's own fields are never written.
	 */
	public NewCard_LoginInfor deserialize(byte [] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		MyUtil m_util = new MyUtil();		
		DataInputStream dis = new DataInputStream(bais);

		// Moves the stream past iReadBefore bytes, so bSupportPlayback is read at offset
		// iReadBefore.
		dis.read(data,0,iReadBefore);

		NewCard_LoginInfor serverinfo = new NewCard_LoginInfor();		

		// readByte consumes exactly one byte and throws EOFException if the data ends first.
		serverinfo.bSupportPlayback = dis.readByte();
		serverinfo.bSupportRecord = dis.readByte();
		serverinfo.bHaveTwowayAduio = dis.readByte();
		serverinfo.bIsPAL = dis.readByte();
		// One 4-byte scratch buffer is reused for every int field. read does not throw when data
		// runs out; it fills what it can and leaves the rest of testbyte unchanged.
		byte [] testbyte = new byte[4];

		dis.read(testbyte, 0, testbyte.length);
		serverinfo.softwareVer = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.buildDate = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.videoInputNum = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.audioCH = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.audioCHMask = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.sensorInNum = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.alarmOutNum = m_util.bytes2int(testbyte);
		// PTZMask sits between alarmOutNum and PTZPresetNum in the byte stream. Moving this read
		// would shift every later value by 64 bytes.
		dis.read(serverinfo.PTZMask, 0, serverinfo.PTZMask.length);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.PTZPresetNum = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.PTZCruiseNum = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.PTZPresetNumForCruise = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.PresetNameMaxLen = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.CruiseNameMaxLen = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.ConfigDataLen = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.UserRight = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.gridWidth = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.gridHeight = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.xPixel = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.yPixel = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.defaultBright = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.defaultContrast = m_util.bytes2int(testbyte);	
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.defaultHue = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.defaultSaturation = m_util.bytes2int(testbyte);	

		dis.read(testbyte, 0, testbyte.length);
		serverinfo.ulFastSupportSize = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.ulSlowSupportSize = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, testbyte.length);
		serverinfo.ulThirdSupportSize = m_util.bytes2int(testbyte);

		// The six MAC bytes come directly after ulThirdSupportSize and before toolFuncMask.
		dis.read(serverinfo.DeviceMAC, 0, serverinfo.DeviceMAC.length);

		dis.read(testbyte, 0, testbyte.length);
		serverinfo.toolFuncMask = m_util.bytes2int(testbyte);

		dis.read(testbyte, 0, testbyte.length);
		serverinfo.ProductType = m_util.bytes2int(testbyte);

		dis.read(testbyte, 0, testbyte.length);
		serverinfo.serverOS_ver = m_util.bytes2int(testbyte);

		bais.close();
		dis.close();

		return serverinfo;
	}
}

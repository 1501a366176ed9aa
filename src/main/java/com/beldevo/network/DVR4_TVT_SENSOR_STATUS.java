/*
 * Parses a sensor status block made of two leading shorts, a 32-byte alarmIn array and then 32
 * fixed-size sensor records, each handed to DVR4_SENSOR_TVT_SENSOR_STATUS.deserialize in index
 * order. The class has no serialize method.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_SENSOR_STATUS {
	public short sensorNum;
	public short channelNum;
	public byte []alarmIn;
	public DVR4_SENSOR_TVT_SENSOR_STATUS [] sensor;
	public DVR4_TVT_SENSOR_STATUS (){
		alarmIn = new byte[32];
		sensor = new DVR4_SENSOR_TVT_SENSOR_STATUS[32];
	}
	 public static DVR4_TVT_SENSOR_STATUS deserialize(byte[] data, int iReadBefore) throws IOException {
		    
		 DVR4_TVT_SENSOR_STATUS mStatus = new DVR4_TVT_SENSOR_STATUS();
		    
		 ByteArrayInputStream bais = new ByteArrayInputStream(data);
		 DataInputStream dis = new DataInputStream(bais);
		 MyUtil m_util = new MyUtil();
		    
		 // skip the bytes preceding this struct
		 dis.read(data, 0, iReadBefore);
		    
		    
		 // Sized to one sensor record so each loop pass can copy a full record into it; the two
		 // shorts reuse its first two bytes.
		 byte [] testbyte = new byte [DVR4_SENSOR_TVT_SENSOR_STATUS.GetStructSize()];
		    
		 dis.read(testbyte, 0, 2);
		 mStatus.sensorNum = m_util.bytes2short(testbyte);
		    
		 dis.read(testbyte, 0, 2);
		 mStatus.channelNum = m_util.bytes2short(testbyte);
		   
		 dis.read(mStatus.alarmIn, 0, 32);
		   
		 for (int i =0; i< 32; i++)
		 {
		    dis.read(testbyte, 0, DVR4_SENSOR_TVT_SENSOR_STATUS.GetStructSize());
		    mStatus.sensor[i]= DVR4_SENSOR_TVT_SENSOR_STATUS.deserialize(testbyte, 0);
		 }
		    
		    return mStatus;
	 }	
	 public static int GetStructSize()
	 {
		 // The header is 2 + 2 + 32 = 36 bytes, followed by 32 sensor records.
		 return DVR4_SENSOR_TVT_SENSOR_STATUS.GetStructSize() * 32 + 36; 
	 }

}

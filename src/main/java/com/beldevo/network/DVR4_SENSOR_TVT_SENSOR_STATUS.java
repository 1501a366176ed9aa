/*
 * Decodes a 364-byte sensor status record: two 16-bit values through MyUtil, then three fixed-size
 * byte blocks copied straight into the preallocated arrays.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_SENSOR_TVT_SENSOR_STATUS
{
	public	short		enable;

	public	short		bNO;

	/**
	 * These lengths match the counts passed to read below and the sum in GetStructSize, so all
	 * three places must change together.
	 */
	public	byte[]	networkAddr=new	byte[260];

	public	byte[]	name=new byte[68];

	public byte[]	toRecord=new byte[32];
		
	public static DVR4_SENSOR_TVT_SENSOR_STATUS  deserialize(byte[] data,int iReadBefore) throws IOException
	{
		DVR4_SENSOR_TVT_SENSOR_STATUS mSensor  = new  DVR4_SENSOR_TVT_SENSOR_STATUS(); 
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		dis.read(data, 0, iReadBefore);
		
		byte[] testbyte =new byte[2];
        dis.read(testbyte,0, 2);
        mSensor.enable = m_util.bytes2short(testbyte); 
        dis.read(testbyte,0, 2);
        mSensor.bNO = m_util.bytes2short(testbyte);   
        dis.read(mSensor.networkAddr, 0, 260);  
        dis.read(mSensor.name, 0, 68);  
        dis.read(mSensor.toRecord, 0, 32);
		return mSensor;  
	}
    public static int GetStructSize()
    {
    	// 2 + 2 + 260 + 68 + 32 = 364.
    	return 2 + 2+260 + 68+32;
    }

}

/*
 * Version record of six 4-byte integers: a type, a build time and a four-part version, 24 bytes in
 * all. serialize passes each value through MyUtil.ntohl before writing it with DataOutputStream.
 * deserialize reads the same six words back with MyUtil.bytes2int.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_PRODUCT_VER
{
	public int type;
	public int buildTime;
	public int[] version=new int[4];

	DVR4_TVT_PRODUCT_VER()
	{
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );

		MyUtil m_util = new MyUtil();
		// The converted value is stored back into the field, so after serialize the object holds
		// the converted form, and a second call converts it again.
		type = m_util.ntohl(type);
		dos.writeInt(type);
		
		buildTime = m_util.ntohl(buildTime);
		dos.writeInt(buildTime);
		
		for(int i=0;i<version.length;i++){
			version[i] = m_util.ntohl(version[i]);
			dos.writeInt(version[i]);
		}
		
		return baos.toByteArray();
	}


	public static DVR4_TVT_PRODUCT_VER deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_PRODUCT_VER daHead = new DVR4_TVT_PRODUCT_VER();
		MyUtil m_util = new MyUtil();
		dis.read(data, 0, iReadBefore);
		byte [] testbyte=new byte[4];

		// Each read asks for all four bytes; near the end of data it may fill fewer.
		dis.read(testbyte);
		daHead.type = m_util.bytes2int(testbyte);

		dis.read(testbyte);
		daHead.buildTime = m_util.bytes2int(testbyte);

		for(int i=0;i<daHead.version.length;i++){
			dis.read(testbyte);
			daHead.version[i] = m_util.bytes2int(testbyte);
		}
		
		bais.close();
		dis.close();
		return daHead;
	}
	static public int GetStructSize() 
	{
		return 24;
	}

}

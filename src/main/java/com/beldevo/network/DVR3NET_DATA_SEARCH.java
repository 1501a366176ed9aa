/*
 * Builds the 44-byte search request in field order: two ints, two 8-byte channel values, then five
 * ints. Each int passes through MyUtil.ntohl before DataOutputStream writes it, and each long
 * becomes eight bytes through MyUtil.long2bytes.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR3NET_DATA_SEARCH
{
	public int searchType;
	public int streamID;
	public long videoCH;
	public long audioCH;
	public int startTime;
	public int endTime;
	public int dataType;
	public int RecordTypeMASK;
	public int dataOwnerby;

	public static int GetStructSize()
	{
		return 44;//sizeof(DVR3NET_DATA_SEARCH);
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		// The converted value is stored back into the field, so after serialize the object holds
		// converted values rather than the ones that were set.
		searchType = m_util.ntohl(searchType);
		dos.writeInt(searchType);
		
		streamID = m_util.ntohl(streamID);
		dos.writeInt(streamID);
		
		byte[] testbyte = m_util.long2bytes(videoCH);
		dos.write(testbyte,0,8);
		
		testbyte = m_util.long2bytes(audioCH);
		dos.write(testbyte,0,8);
		
		startTime = m_util.ntohl(startTime);
		dos.writeInt(startTime);
		
		endTime = m_util.ntohl(endTime);
		dos.writeInt(endTime);
		
		dataType = m_util.ntohl(dataType);
		dos.writeInt(dataType);
		
		RecordTypeMASK = m_util.ntohl(RecordTypeMASK);
		dos.writeInt(RecordTypeMASK);
		
		dataOwnerby = m_util.ntohl(dataOwnerby);
		dos.writeInt(dataOwnerby);
		
		baos.close();
		dos.close();  
		return baos.toByteArray();
	}
}

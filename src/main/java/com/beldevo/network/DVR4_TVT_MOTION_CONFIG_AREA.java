/*
 * Motion area record with definedSens, sensitivity and 16 sub-areas. serialize and deserialize use
 * the same order, two shorts then the areas, and GetStructSize gives its 132-byte length.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_MOTION_CONFIG_AREA 
{
	public short definedSens;
	public short sensitivity;
	public DVR4_TVT_AREA[] detectArea;
	
	DVR4_TVT_MOTION_CONFIG_AREA() 
	{
		detectArea = new DVR4_TVT_AREA[16];
	}
	//定制序列化方法
	public byte [] serialize() throws IOException
	{
		   ByteArrayOutputStream baos = new ByteArrayOutputStream();
		   DataOutputStream dos = new DataOutputStream(baos);
		   dos.writeShort(definedSens);
		   dos.writeShort(sensitivity);
		 
		   // Null slots are filled with a default area, which changes detectArea itself, so the
		   // output always carries 16 areas.
		   for (int i =0; i<16;i++)
		   {
			   if(detectArea[i]==null)
			   {
				   detectArea[i] = new DVR4_TVT_AREA(); 
			   }
			   dos.write(detectArea[i].serialize());
		   }
		   
	       return baos.toByteArray();
	      
	}
	
	//定制反序列化方法
	public static DVR4_TVT_MOTION_CONFIG_AREA deserialize(byte[] data, int iReadBefore) throws IOException
	{
		
		 ByteArrayInputStream bais = new ByteArrayInputStream(data);
		 DataInputStream dis = new DataInputStream(bais);
		 DVR4_TVT_MOTION_CONFIG_AREA  iReturn = new DVR4_TVT_MOTION_CONFIG_AREA();
		 byte[] testbyte = new byte[8];
		 MyUtil m_util = new MyUtil();
		 
		 // Reading the first iReadBefore bytes moves the stream to the record's start; those bytes
		 // are copied from data back onto the same positions in data.
		 dis.read(data, 0, iReadBefore);
		 dis.read(testbyte, 0, 2);
		 iReturn.definedSens = m_util.bytes2short(testbyte);
		 dis.read(testbyte, 0, 2);
		 iReturn.sensitivity = m_util.bytes2short(testbyte);
		 // With iReadBefore 0, area i spans bytes 4+8i to 11+8i, so area 15 ends at byte 131.
		 for(int i = 0; i<16;i++){
			 dis.read(testbyte, 0, 8);
			 iReturn.detectArea[i] = DVR4_TVT_AREA.deserialize(testbyte,0);
		 }
		
		 bais.close();
		 dis.close();
	      return iReturn;
	    }
	
	public static int GetStructSize ()
	{		
		int iSize = 	 2+			// definedSens
					 	 2+			// sensitivity
			            16*8;		// detectArea
		
		return iSize;			

	}
}

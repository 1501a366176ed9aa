/*
 * Holds one sensor's configuration as a fixed-layout record and converts it to and from bytes.
 * serialize writes six shorts, then the area, name and address buffers at their full lengths, then
 * the nested schedule's own bytes. deserialize skips iReadBefore bytes and reads the same fields
 * back in the same order, decoding each short with m_util.bytes2short. The byte arrays are sized
 * in the constructor, and both directions use whole arrays, so those lengths fix where every later
 * field begins.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SENSOR_CONFIG_SENSOR {
	public short recv;;
	public short enableSchedule;; 
	public short enable;;   
	public short bNO;;      
	public short maxHoldTime;;
	public short holdTime;;
	public byte [] area;
	public byte [] name;;
	public byte [] address;; 
	
	public DVR4_TVT_SCHEDULE schedule;
	
	public  DVR4_TVT_SENSOR_CONFIG_SENSOR(){
		// These lengths (68, 68, 260) fix the layout: deserialize fills each array to its length,
		// so after the six 2-byte shorts the three buffers take 396 bytes before the schedule
		// starts.
		area = new byte [68];
		name = new byte[68];
		address = new byte[260];
		schedule = new DVR4_TVT_SCHEDULE();
	}
	public byte[] serialize() throws IOException {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
       
        dos.writeShort(recv);
        dos.writeShort(enableSchedule);
        dos.writeShort(enable);
        dos.writeShort(bNO);
        dos.writeShort(maxHoldTime);
        dos.writeShort(holdTime);
        dos.write(area);
        dos.write(name);
        dos.write(address);
        
        dos.write(schedule.serialize());
        
        return baos.toByteArray();
    }
    public static DVR4_TVT_SENSOR_CONFIG_SENSOR deserialize(byte[] data, int iReadBefore) throws IOException {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_SENSOR_CONFIG_SENSOR iReturn = new DVR4_TVT_SENSOR_CONFIG_SENSOR();
	    // One scratch buffer serves every field; it is 432 bytes so it can also hold the whole
	    // nested schedule, while each short refills only its first two bytes.
	    byte [] testbyte = new byte[432];
	    MyUtil m_util = new MyUtil();
	    
	    // skip the bytes preceding this struct
	    dis.read(data, 0, iReadBefore);
	    
	    dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.enableSchedule = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.enable = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.bNO = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.maxHoldTime = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.holdTime = m_util.bytes2short(testbyte);
        
        dis.read(iReturn.area, 0, iReturn.area.length);
        dis.read(iReturn.name, 0, iReturn.name.length);
        dis.read(iReturn.address, 0, iReturn.address.length);
        
        // After 12 bytes of shorts and 396 bytes of buffers, the next 432 bytes are copied out and
        // parsed by DVR4_TVT_SCHEDULE.deserialize starting at its offset 0.
        dis.read(testbyte, 0, 432);
        iReturn.schedule = DVR4_TVT_SCHEDULE.deserialize(testbyte, 0);
        
        bais.close();
	    dis.close();
	    return iReturn;
	}
    public static int GetStructSize()
    {
    	return 832;
    	
    }
	    
}

/*
 * One user's permission record: twelve single-byte permission flags, two shorts, then ten 32-byte
 * per-channel arrays for local and network rights. serialize writes the fields in declaration
 * order, and deserialize reads them back in that same order. The record spans 12 + 4 + 320 = 336
 * bytes, as GetStructSize states.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_AUTHORITY {
    public byte logSearch;
	public byte systemSetup;
	public byte fileManagement;
	public byte diskManagement;
	public byte remoteLogin;
	public byte twoWayAudio;
	public byte systemMaintain;
	public byte OnlineUserManagement;
	
	public byte shutdown;
	public byte alarmOutCtrl;
	public byte netAlarm;
	public byte netSerialCtrl;
	public short recv;
	public short cameraNum;
	public byte[] authCamearCH = new byte[32];
	public byte[] authRecordCH = new byte[32];
	public byte[] authPlaybackCH = new byte[32];
	public byte[] authBackupCH = new byte[32];
	public byte[] authPTZCH = new byte[32];
	public byte[] netAuthViewCH = new byte[32];
	public byte[] netAuthRecordCH = new byte[32];
	public byte[] netAuthPlaybackCH = new byte[32];
	public byte[] netAuthBackupCH = new byte[32];
	public byte[] netAuthPTZCH = new byte[32];
	
    
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		// Each flag goes out as a single byte.
		dos.writeByte(logSearch);
		dos.writeByte(systemSetup);
		dos.writeByte(fileManagement);
		dos.writeByte(diskManagement);
		dos.writeByte(remoteLogin);
		dos.writeByte(twoWayAudio);
		dos.writeByte(systemMaintain);
		dos.writeByte(OnlineUserManagement);
		dos.writeByte(shutdown);
		dos.writeByte(alarmOutCtrl);
		dos.writeByte(netAlarm);
		dos.writeByte(netSerialCtrl);
		// DataOutputStream writes each short as two bytes, high byte first.
		dos.writeShort(recv);
		dos.writeShort(cameraNum);
		dos.write(authCamearCH);
		dos.write(authRecordCH);
		dos.write(authPlaybackCH);
		dos.write(authBackupCH);
		dos.write(authPTZCH);
		dos.write(netAuthViewCH);
		dos.write(netAuthRecordCH);
		dos.write(netAuthPlaybackCH);
		dos.write(netAuthBackupCH);
		dos.write(netAuthPTZCH);		
		return baos.toByteArray();
	}
	public static DVR4_TVT_AUTHORITY deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_AUTHORITY iReturn = new DVR4_TVT_AUTHORITY();
		
		
		byte[] testbyte = new byte[832];
		MyUtil m_util = new MyUtil();
		// Skips iReadBefore leading bytes, so parsing begins at the start of the record.
		dis.read(data,0,iReadBefore);
		
		// Each flag is one byte taken straight from the stream, in the same order serialize writes
		// it.
		iReturn.logSearch = dis.readByte();
		iReturn.systemSetup = dis.readByte();
	
		iReturn.fileManagement = dis.readByte();
		iReturn.diskManagement = dis.readByte();
		iReturn.remoteLogin = dis.readByte();
		iReturn.twoWayAudio = dis.readByte();
	
		iReturn.systemMaintain = dis.readByte();
		iReturn.OnlineUserManagement = dis.readByte();
		
		iReturn.shutdown = dis.readByte();
		iReturn.alarmOutCtrl = dis.readByte();
	
		iReturn.netAlarm = dis.readByte();
		iReturn.netSerialCtrl = dis.readByte();
		//recv
		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.cameraNum = m_util.bytes2short(testbyte);
		// All ten arrays are read using authCamearCH's length. This works because every array here
		// is 32 bytes; resizing any one array would make its read count differ from its size.
		dis.read(iReturn.authCamearCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.authRecordCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.authPlaybackCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.authBackupCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.authPTZCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthViewCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthRecordCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthPlaybackCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthBackupCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthPTZCH,0,iReturn.authCamearCH.length);

		bais.close();
		dis.close();
		return iReturn;
	}
	public static int GetStructSize(){
		// 12 flag bytes + 2 shorts (4 bytes) + 10 arrays of 32 bytes = 12 + 4 + 320 = 336.
		int iStructSize = 336;
		return iStructSize;
	}
}

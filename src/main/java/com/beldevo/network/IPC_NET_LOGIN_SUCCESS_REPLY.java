/*
 * Decodes a fixed 200-byte reply record into an object of ints, single bytes and byte arrays.
 * deserialize first skips iReadBefore leading bytes. It then reads, strictly in declaration order,
 * six ints, twelve single bytes, four ints, the 6-byte MAC, the 34-byte deviceName, one int, four
 * more single bytes and a 100-byte tail. Ints pass through MyUtil.bytes2int, while single bytes
 * come from DataInputStream.readByte. The widths and order read here must stay in step with
 * GetStructSize.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class IPC_NET_LOGIN_SUCCESS_REPLY
{
    int ConfigDataLen;
    int PTZPresetNum;
    int PTZCruiseNum;
    int PTZPresetNumForCruise;
    int PresetNameMaxLen; 
    int CruiseNameMaxLen;   
    byte bSupportPTZ;
    byte videoFormat;
    byte sensorInNum;
    byte alarmOutNum;
    byte ucStreamCount; 
    byte bSupportSnap; 
    byte noused; 
    byte ucLiveAudioStream; 
    byte ucTalkAudioStream; 
    byte audioEncodeType; 
    byte audioBitWidth;
    byte audioChannel;
    int  dwAudioSample;     
    int UserRight; 
    int softwareVer; 
    int buildDate; 
    byte[] MAC = new byte[6]; 
    /**
     * Holds 32 + 2 = 34 bytes, read raw with no string decoding or trimming.
     */
    byte[] deviceName = new byte[32+2]; 
    int  nCustomerID;    
    byte defBrightness;    
    byte defContrast;    
    byte defHue;    
    byte defSaturation; 
    /**
     * A 100-byte tail read raw to consume the rest of the record.
     */
    byte[] noused1 = new byte[100]; 

    public static int GetStructSize()
    {
        // Sums to 200: six ints (24), twelve byte fields (12), four ints (16), MAC (6), deviceName
        // (34), nCustomerID (4), four default bytes (4) and the 100-byte tail.
        return (4*6 + 12 + 4*4 + 6 + 34 + 4 + 4 + 100);
    }
    
    public static IPC_NET_LOGIN_SUCCESS_REPLY deserialize(byte[] data, int iReadBefore)
            throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util = new MyUtil();
        IPC_NET_LOGIN_SUCCESS_REPLY daHead = new IPC_NET_LOGIN_SUCCESS_REPLY();
        
        // Copies the leading iReadBefore bytes onto themselves, which only advances the stream to
        // the record's offset.
        dis.read(data, 0, iReadBefore);
        
        // Only the first four bytes of this buffer are ever refilled, once per int, so bytes 4 to
        // 99 stay zero throughout.
        byte[] testbyte = new byte[100];

        dis.read(testbyte, 0, 4);
        daHead.ConfigDataLen = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.PTZPresetNum = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        daHead.PTZCruiseNum = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        daHead.PTZPresetNumForCruise = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        daHead.PresetNameMaxLen = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        daHead.CruiseNameMaxLen = m_util.bytes2int(testbyte);
        
        // Twelve single bytes follow the first six ints. readByte returns them signed, so a raw
        // value above 127 shows up as negative.
        daHead.bSupportPTZ = dis.readByte();
        daHead.videoFormat = dis.readByte();
        daHead.sensorInNum = dis.readByte();
        daHead.alarmOutNum = dis.readByte();
        daHead.ucStreamCount = dis.readByte();
        daHead.bSupportSnap = dis.readByte();
        daHead.noused = dis.readByte();
        daHead.ucLiveAudioStream = dis.readByte();
        daHead.ucTalkAudioStream = dis.readByte();
        daHead.audioEncodeType = dis.readByte();
        daHead.audioBitWidth = dis.readByte();
        daHead.audioChannel = dis.readByte();
        
        dis.read(testbyte, 0, 4);
        daHead.dwAudioSample = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        daHead.UserRight = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        daHead.softwareVer = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        daHead.buildDate = m_util.bytes2int(testbyte);
        
        // MAC and deviceName are filled in place in the arrays created with the object, so their
        // lengths of 6 and 34 set how many bytes are consumed.
        dis.read(daHead.MAC, 0, 6);
        
        dis.read(daHead.deviceName, 0, 34);
        
        dis.read(testbyte, 0, 4);
        daHead.nCustomerID = m_util.bytes2int(testbyte);
        
        daHead.defBrightness = dis.readByte();
        daHead.defContrast= dis.readByte();
        daHead.defHue = dis.readByte();
        daHead.defSaturation = dis.readByte();
        
        dis.read(daHead.noused1, 0, 100);

        bais.close();
        dis.close();

        return daHead;

    }
    
}

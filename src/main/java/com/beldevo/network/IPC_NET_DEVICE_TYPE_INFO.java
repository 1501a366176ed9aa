/*
 * Decodes a fixed 64-byte record of sixteen ints from a byte array. deserialize starts iReadBefore
 * bytes into the array. It reads eight named ints and then eight reserve ints in declaration
 * order, each from 4 bytes converted by MyUtil.bytes2int. GetStructSize returns that same 64-byte
 * length.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class IPC_NET_DEVICE_TYPE_INFO
{
    int headFlag;
    int devicetype;
    int producttype;
    int netprotrocolver;
    int configver;
    int deviceID;
    int encryptType;
    int encryptParam;
    /**
     * Eight trailing reserve words that are filled but not interpreted here.
     */
    int[] ulReserve = new int[8];
    
    public static int GetStructSize()
    {
        // Eight named ints plus the eight in ulReserve make 16 ints, and 16 * 4 = 64 bytes.
        return (4 * 16);
    }
    public static IPC_NET_DEVICE_TYPE_INFO deserialize(byte[] data, int iReadBefore)
            throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util = new MyUtil();
        IPC_NET_DEVICE_TYPE_INFO dDeviceTypeInfo = new IPC_NET_DEVICE_TYPE_INFO();
        
        // Copies the first iReadBefore bytes back onto themselves in data, so the only effect is
        // to move the stream to the record's start. An offset of 0 skips nothing.
        dis.read(data, 0, iReadBefore);
        
        
        // One 4-byte buffer is reused for every field, so each value must be converted before the
        // next read overwrites it.
        byte[] testbyte = new byte[4];

        dis.read(testbyte, 0, 4);
        dDeviceTypeInfo.headFlag = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        dDeviceTypeInfo.devicetype = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dDeviceTypeInfo.producttype = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dDeviceTypeInfo.netprotrocolver = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dDeviceTypeInfo.configver = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dDeviceTypeInfo.deviceID = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dDeviceTypeInfo.encryptType = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dDeviceTypeInfo.encryptParam = m_util.bytes2int(testbyte);
        
        for(int i=0;i<8;i++)
        {
            dis.read(testbyte, 0, 4);
            dDeviceTypeInfo.ulReserve[i] = m_util.bytes2int(testbyte);
        }

        bais.close();
        dis.close();

        return dDeviceTypeInfo;

    }
}

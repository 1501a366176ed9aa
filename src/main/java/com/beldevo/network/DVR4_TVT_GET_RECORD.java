/*
 * Holds a record query and converts it to and from a flat byte layout. The layout is two shorts,
 * two 16-byte times handled by DVR4_TVT_LOCAL_TIME, a 4-byte type mask and a 32-byte channel mask.
 * serialize and deserialize walk the fields in the same order, so a field added to one must go
 * into the other at the same position and be counted in GetStructSize.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_GET_RECORD {
    //控制命令应答部分
    public short recv;
    //通道号
    public short  channelNum;
    // 开始时间
    public DVR4_TVT_LOCAL_TIME startTime = new DVR4_TVT_LOCAL_TIME();
    // 结束时间
    public DVR4_TVT_LOCAL_TIME endTime = new DVR4_TVT_LOCAL_TIME();
    // 按位或
    public long recordTypeMask;
    // bit0是通道0
    public byte[] channelMask = new byte[1*32];

    public byte[] serialize() throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 实例化字节数组输出流对象
        DataOutputStream dos = new DataOutputStream(baos);// 实例化数据输出流对象
        MyUtil m_util = new MyUtil();
        byte[] testbyte = m_util.short2bytes(recv);
        dos.write(testbyte, 0, 2);
        testbyte = m_util.short2bytes(channelNum);
        dos.write(testbyte, 0, 2);
        dos.write(startTime.serialize());
        dos.write(endTime.serialize());
        testbyte = m_util.unsingedInt2byte(recordTypeMask);
        dos.write(testbyte);
        dos.write(channelMask);

        return baos.toByteArray();
    }

    public static DVR4_TVT_GET_RECORD deserialize(byte[] data,int iReadBefore) throws IOException{
        ByteArrayInputStream bais = new ByteArrayInputStream(data);// 实例化字节数组输入流对象
        DataInputStream dis = new DataInputStream(bais);// 实例化数据输入流对象
        DVR4_TVT_GET_RECORD iReturn = new DVR4_TVT_GET_RECORD();
        MyUtil m_util = new MyUtil();
        byte[] testbyte = new byte[16];
        // Moves the stream past the first iReadBefore bytes by copying them onto themselves, so
        // fields are read from that offset; with iReadBefore 8, recv comes from data[8..9],
        // startTime from data[12..27] and channelMask from data[48..79].
        dis.read(data,0,iReadBefore);
        dis.read(testbyte,0,2);
        iReturn.recv = m_util.bytes2short(testbyte);
        dis.read(testbyte,0,2);
        iReturn.channelNum = m_util.bytes2short(testbyte);
        dis.read(testbyte,0,16);
        // The 16 time bytes now sit at the start of testbyte, which is why offset 0 is passed.
        iReturn.startTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte,0);
        dis.read(testbyte,0,16);
        iReturn.endTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte,0);
        dis.read(testbyte,0,4);
        iReturn.recordTypeMask = m_util.bytes2int(testbyte);
        dis.read(iReturn.channelMask,0,1*32);
        return iReturn;
    }

    public static int GetStructSize() {
        // Sum of the fields read by deserialize: 2 + 2 + 16 + 16 + 4 + 32 = 72 bytes.
        return 72;
    }
}

/*
 * Holds a calendar time as six 2-byte fields plus a 4-byte microsecond count and converts it to
 * and from that 16-byte form; DVR4_TVT_GET_RECORD embeds two of these. deserialize and serialize
 * walk the fields in the same order, and GetTime folds the fields into one microsecond value.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.Timestamp;

class DVR4_TVT_LOCAL_TIME {
    // 年
    public short year;
    // 月[1-12]
    public short month;
    // 日期[1-31]
    public short mday;
    // 时[0-23]
    public short hour;
    // 分[0-59]
    public short minute;
    // 秒[0-59]
    public short second;
    // 微秒
    public int microsecond;

    public static DVR4_TVT_LOCAL_TIME deserialize(byte[] data,int iReadBefore) throws IOException{
        ByteArrayInputStream bais = new ByteArrayInputStream(data);// 实例化字节数组输入流对象
        DataInputStream dis = new DataInputStream(bais);// 实例化数据输入流对象
        MyUtil m_util = new MyUtil();
        DVR4_TVT_LOCAL_TIME mTime = new DVR4_TVT_LOCAL_TIME();
        // Skips the first iReadBefore bytes so fields are read from that offset;
        // DVR4_TVT_GET_RECORD passes 0 after copying the 16 time bytes into its own buffer.
        dis.read(data,0,iReadBefore);
        byte[] testbyte = new byte[4];
        dis.read(testbyte,0,2);
        mTime.year = m_util.bytes2short(testbyte);
        dis.read(testbyte,0,2);
        mTime.month = m_util.bytes2short(testbyte);
        dis.read(testbyte,0,2);
        mTime.mday = m_util.bytes2short(testbyte);
        dis.read(testbyte,0,2);
        mTime.hour = m_util.bytes2short(testbyte);
        dis.read(testbyte,0,2);
        mTime.minute = m_util.bytes2short(testbyte);
        dis.read(testbyte,0,2);
        mTime.second = m_util.bytes2short(testbyte);
        dis.read(testbyte,0,4);
        mTime.microsecond = m_util.bytes2int(testbyte);
        bais.close();
        dis.close();
        return mTime;
    }
    public byte[] serialize() throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 实例化字节数组输出流对象
        DataOutputStream das = new DataOutputStream(baos);// 实例化数据输出流对象
        MyUtil m_util = new MyUtil();
        byte[] testbyte = m_util.short2bytes(year);
        das.write(testbyte, 0, 2);
        testbyte = m_util.short2bytes(month);
        das.write(testbyte, 0, 2);
        testbyte = m_util.short2bytes(mday);
        das.write(testbyte, 0, 2);
        testbyte = m_util.short2bytes(hour);
        das.write(testbyte);
        testbyte = m_util.short2bytes(minute);
        das.write(testbyte, 0, 2);
        testbyte = m_util.short2bytes(second);
        das.write(testbyte, 0, 2);
        // DataOutputStream.writeInt emits four bytes high byte first, so the microsecond value
        // goes through MyUtil.ntohl here instead of the byte-array route used for the shorts.
        das.writeInt(m_util.ntohl(microsecond));
        return baos.toByteArray();
    }
    public static int GetStructSize() {
        // Six 2-byte fields plus the 4-byte microsecond field: 6 * 2 + 4 = 16.
        return 16;
    }
    public  long GetTime()
    {
        // The deprecated Timestamp constructor takes years since 1900 and a 0-based month, hence
        // the two subtractions, and it reads the fields in the JVM default time zone.
        Timestamp stime = new Timestamp(year-1900,month-1,mday,hour,minute,second,0);
        // getTime gives milliseconds with a zero sub-second part, so multiplying by 1000 yields
        // microseconds before the stored microseconds are added; 5000 ms with 250000 gives
        // 5250000.
        return stime.getTime() * 1000 + microsecond;
    }
}

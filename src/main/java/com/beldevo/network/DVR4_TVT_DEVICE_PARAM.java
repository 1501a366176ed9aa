/*
 * Decodes a device parameter record from a byte array into public fields, reading each one in wire
 * order from a DataInputStream after skipping a prefix whose length the caller gives. Numeric
 * fields pass through one reused scratch buffer and MyUtil conversions. Fixed-length text and id
 * fields are read straight into their preallocated arrays. The nested channel, group and decode
 * records are each read into the scratch buffer and passed to their own deserialize methods. The
 * order of reads in deserialize, not the order of the field declarations, defines the layout.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_DEVICE_PARAM {
    public short voiceInNum;
    public short lineInNum;
    public short lineOutNum;
    public short localVideoInNum;
    public short netVideoInNum;
    public short videoOutNum;
    public short netVideoOutNum;
    public short sensorInNum;
    public short relayOutNum;
    public short rs232Num;
    public short rs485Num;
    public short networkPortNum;
    public short usbNum;
    public short sdNum;
    public short eSataNum;
    public short hdmiNum;
    public short cvbsNum;
    public short vgaNum;
    public int deviceID;
    /**
     * mac and the text arrays below receive raw bytes and keep their declared lengths; those
     * lengths are part of the layout, so changing one shifts every later field.
     */
    public byte[] mac = new byte[8];
    public byte[] deviceName = new byte[68];
    public int videoFormat;
    public byte[] deviceSN = new byte[68];
    public byte[] firmwareVersion = new byte[68];
    public byte[] firmwareBuildDate = new byte[68];
    public byte[] hardwareVersion = new byte[68];
    public byte[] kernelVersion = new byte[68];
    public byte[] mcuVersion = new byte[68];
    public byte[] language = new byte[64];
    public byte[] productionDate = new byte[68];
    public byte[] manufacturer = new byte[68];
    public short maxConnectNum;
    public short channelNum;
    public short groupNum;
    public short recv;
    /**
     * group and channel start as arrays of 32 nulls, and deserialize fills every slot.
     */
    public DVR4_GROUP[] group = new DVR4_GROUP[32];
    public DVR4_CHANNEL[] channel = new DVR4_CHANNEL[32];
    public DVR4_DECODE decode = new DVR4_DECODE();

    /**
     * Returns a fixed byte count for the whole record as a constant; nothing computes it from the
     * fields.
     */
    public static int GetStructSize() {
        return 8424;
    }

    /**
     * Returns a new object decoded from data, starting iReadBefore bytes in; data must hold that
     * prefix plus the whole record.
     */
    public static DVR4_TVT_DEVICE_PARAM deserialize(byte[] data, int iReadBefore) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util = new MyUtil();
        DVR4_TVT_DEVICE_PARAM daHead = new DVR4_TVT_DEVICE_PARAM();
        // Reading the prefix back into the start of data copies those bytes onto themselves, so
        // the only effect is to move the stream past them.
        dis.read(data, 0, iReadBefore);

        // The 1028-byte scratch buffer is reused for the numeric fields and for each nested
        // record, so every nested GetStructSize must fit in it.
        byte[] testbyte = new byte[1028];

        dis.read(testbyte, 0, 2);
        daHead.voiceInNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.lineInNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.lineOutNum = m_util.bytes2short(testbyte);

        dis.read(testbyte, 0, 2);
        daHead.localVideoInNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.netVideoInNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.videoOutNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.netVideoOutNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.sensorInNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.relayOutNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.rs232Num = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.rs485Num = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.networkPortNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.usbNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.sdNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.eSataNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.hdmiNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.cvbsNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.vgaNum = m_util.bytes2short(testbyte);
        // After eighteen 2-byte counts, deviceID starts at offset 36 past the prefix.
        dis.read(testbyte, 0, 4);
        daHead.deviceID = m_util.bytes2int(testbyte);
        dis.read(daHead.mac, 0, daHead.mac.length);
        dis.read(daHead.deviceName, 0, daHead.deviceName.length);

        dis.read(testbyte, 0, 4);
        daHead.videoFormat = m_util.bytes2int(testbyte);

        dis.read(daHead.deviceSN, 0, daHead.deviceSN.length);
        dis.read(daHead.firmwareVersion, 0, daHead.firmwareVersion.length);
        dis.read(daHead.firmwareBuildDate, 0, daHead.firmwareBuildDate.length);
        dis.read(daHead.hardwareVersion, 0, daHead.hardwareVersion.length);
        dis.read(daHead.kernelVersion, 0, daHead.kernelVersion.length);
        dis.read(daHead.mcuVersion, 0, daHead.mcuVersion.length);
        dis.read(daHead.language, 0, daHead.language.length);
        dis.read(daHead.productionDate, 0, daHead.productionDate.length);
        dis.read(daHead.manufacturer, 0, daHead.manufacturer.length);

        // The fixed fields read so far take 728 bytes: 36 for the counts, 4 for deviceID, 8 for
        // mac, 68 for deviceName, 4 for videoFormat, and 608 for eight 68-byte arrays plus one
        // 64-byte array. These four shorts bring the total to 736.
        dis.read(testbyte, 0, 2);
        daHead.maxConnectNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.channelNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.groupNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.recv = m_util.bytes2short(testbyte);

        // All 32 channels are read before any group, the reverse of the field declaration order;
        // each nested record is decoded from offset 0 of the scratch buffer.
        for (int i = 0; i < daHead.channel.length; i++) {
            dis.read(testbyte, 0, DVR4_CHANNEL.GetStructSize());
            daHead.channel[i] = DVR4_CHANNEL.deserialize(testbyte, 0);
        }

        for (int i = 0; i < daHead.group.length; i++) {
            dis.read(testbyte, 0, DVR4_GROUP.GetStructSize());
            daHead.group[i] = DVR4_GROUP.deserialize(testbyte, 0);
        }

        // The decode record comes last and replaces the instance created by the field initialiser.
        dis.read(testbyte, 0, DVR4_DECODE.GetStructSize());
        daHead.decode = DVR4_DECODE.deserialize(testbyte, 0);

        bais.close();
        dis.close();

        return daHead;
    }

}// class

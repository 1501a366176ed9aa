/*
 * Decodes one disk's SMART report from a byte array after skipping a given prefix. The record
 * holds two ints, then three 48-byte text fields, then 20 fixed 12-byte items, and each item is
 * passed to DVR4_TVT_SMART_INFO_ITEM.deserialize.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_DISK_SMART_INFO {

    public int interfaceIndex;
    public int diskHealth;
    public byte[] szModelNumber = new byte[48];
    public byte[] szSerialNumber = new byte[48];
    public byte[] szFirmwareRev = new byte[48];
    public DVR4_TVT_SMART_INFO_ITEM[] smartInfo = new DVR4_TVT_SMART_INFO_ITEM[20];

    /**
     * 392 matches the reads in deserialize: 4 + 4 + 3 × 48 = 152, plus 20 × 12 = 240.
     */
    public static int GetStructSize() {
        return 392;
    }

    public static DVR4_TVT_DISK_SMART_INFO deserialize(byte[] data, int iReadBefore) throws IOException {

        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_DISK_SMART_INFO iReturn = new DVR4_TVT_DISK_SMART_INFO();
        MyUtil m_util = new MyUtil();

        // 12 bytes holds both a 4-byte int and one whole item, the largest piece read through this
        // buffer.
        byte[] testbyte = new byte[12];

        // Copying the prefix onto itself only moves the stream past the first iReadBefore bytes.
        dis.read(data, 0, iReadBefore);

        dis.read(testbyte, 0, 4);
        iReturn.interfaceIndex = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        iReturn.diskHealth = m_util.bytes2int(testbyte);

        dis.read(iReturn.szModelNumber, 0, iReturn.szModelNumber.length);
        dis.read(iReturn.szSerialNumber, 0, iReturn.szSerialNumber.length);
        dis.read(iReturn.szFirmwareRev, 0, iReturn.szFirmwareRev.length);


        // The count 20 is written out rather than taken from smartInfo.length, so the two must
        // change together.
        for (int i = 0; i < 20; i++) {
            dis.read(testbyte, 0, 12);
            iReturn.smartInfo[i] = DVR4_TVT_SMART_INFO_ITEM.deserialize(testbyte, 0);
        }

        bais.close();
        dis.close();

        return iReturn;

    }

}

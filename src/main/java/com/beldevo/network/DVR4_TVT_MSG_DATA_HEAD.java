/*
 * Carries a six-field header of 32-bit ints and converts it to and from a 24-byte array. serialize
 * passes each field through MyUtil.ntohl and then writes it with DataOutputStream.writeInt, in
 * declaration order. deserialize skips a prefix and decodes six consecutive 4-byte groups with
 * MyUtil.bytes2int, in the same order.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_MSG_DATA_HEAD {
    public int bufSize;
    public int dataLen;
    public int subLen;
    public int subNum;
    public int param1;
    public int param2;

    public DVR4_TVT_MSG_DATA_HEAD() {
    }

    public byte[] serialize() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        MyUtil m_util = new MyUtil();

        // Each field is reassigned to its converted value before it is written, so once serialize
        // returns the object holds the converted values, and a second call converts them again.
        bufSize = m_util.ntohl(bufSize);
        dos.writeInt(bufSize);

        dataLen = m_util.ntohl(dataLen);
        dos.writeInt(dataLen);

        subLen = m_util.ntohl(subLen);
        dos.writeInt(subLen);

        subNum = m_util.ntohl(subNum);
        dos.writeInt(subNum);

        param1 = m_util.ntohl(param1);
        dos.writeInt(param1);

        param2 = m_util.ntohl(param2);
        dos.writeInt(param2);

        byte[] out = baos.toByteArray();

        return out;
    }

    public static DVR4_TVT_MSG_DATA_HEAD deserialize(byte[] data, int iReadBefore) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);

        MyUtil m_util = new MyUtil();

        DVR4_TVT_MSG_DATA_HEAD daHead = new DVR4_TVT_MSG_DATA_HEAD();

        // Reading from a stream over data back into data copies the first iReadBefore bytes onto
        // themselves, so the only effect is to move the stream past that prefix.
        dis.read(data, 0, iReadBefore);

        // One 4-byte buffer is reused for all six fields, and each read replaces its contents
        // before decoding.
        byte[] testbyte = new byte[4];
        dis.read(testbyte, 0, 4);
        daHead.bufSize = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.dataLen = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.subLen = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.subNum = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.param1 = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.param2 = m_util.bytes2int(testbyte);

        bais.close();
        dis.close();

        return daHead;
    }

    public static int GetStructSize() {
        // Six 4-byte ints make 24 bytes, the length serialize produces.
        return 24;
    }
}

/*
 * Models a 324-byte message header and converts it to and from a byte array. serialize writes the
 * fields in declaration order. The protocol version goes through MyUtil.unsingedInt2byte, and each
 * int field goes through MyUtil.ntohl and writeInt. The two product-version blocks use their own
 * serialize, and the serial-number, accoutID and password arrays are written as raw bytes.
 * deserialize skips a prefix, reads the same order back, and rebuilds the version blocks through
 * DVR4_TVT_PRODUCT_VER.deserialize.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_MSG_PACK {

    public long msgProtocolVer;
    public int msgType;				    //TVT_MSG_TYPE_PTOP_GO
    public int msgID;               	//标识消息的ID号
    public int ackFlag;
    public int sourceProductType;   	//源设备类型
    public int destProductType;     	//目标设备类型
    public DVR4_TVT_PRODUCT_VER sourceDeviceVer;	//源设备版本号
    public DVR4_TVT_PRODUCT_VER destDeviceVer;    //目标设备版本号
    public int sourceDeviceID;      	//源设备ID
    public int destDeviceID;        	//目标设备ID
    public byte[] sourceDeviceSN;		//源设备SN
    public byte[] destDeviceSN;         //目标设备SN
    public byte[] accoutID;
    public byte[] password;
    public int msgDataLen;          	//msgData长度

    /**
     * The constructor fixes the array lengths: 68 for both serial numbers and accoutID, and 36 for
     * password. serialize writes each array whole and deserialize fills each to its length, so an
     * array of another length shifts every later field.
     */
    public DVR4_TVT_MSG_PACK() {
        msgProtocolVer = ServerDVR4Header.TVT_PROTOCOL_VER;
        sourceDeviceVer = new DVR4_TVT_PRODUCT_VER();
        destDeviceVer = new DVR4_TVT_PRODUCT_VER();
        sourceDeviceSN = new byte[68];//长度为DVR4_TVT_SN_LEN
        destDeviceSN = new byte[68];
        accoutID = new byte[68];
        password = new byte[36];
    }

    public byte[] serialize() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        MyUtil m_util = new MyUtil();

        byte[] testbyte = m_util.unsingedInt2byte(msgProtocolVer);
        dos.write(testbyte);

        // Each int field is overwritten with its converted value before it is written, so after
        // serialize the object holds converted values.
        msgType = m_util.ntohl(msgType);
        dos.writeInt(msgType);

        msgID = m_util.ntohl(msgID);
        dos.writeInt(msgID);

        ackFlag = m_util.ntohl(ackFlag);
        dos.writeInt(ackFlag);

        sourceProductType = m_util.ntohl(sourceProductType);
        dos.writeInt(sourceProductType);

        destProductType = m_util.ntohl(destProductType);
        dos.writeInt(destProductType);

        dos.write(sourceDeviceVer.serialize());

        dos.write(destDeviceVer.serialize());

        sourceDeviceID = m_util.ntohl(sourceDeviceID);
        dos.writeInt(sourceDeviceID);

        destDeviceID = m_util.ntohl(destDeviceID);
        dos.writeInt(destDeviceID);

        dos.write(sourceDeviceSN, 0, sourceDeviceSN.length);

        dos.write(destDeviceSN, 0, destDeviceSN.length);

        dos.write(accoutID, 0, accoutID.length);

        dos.write(password, 0, password.length);

        msgDataLen = m_util.ntohl(msgDataLen);
        dos.writeInt(msgDataLen);

        byte[] out = baos.toByteArray();

        return out;
    }

    public static DVR4_TVT_MSG_PACK deserialize(byte[] data, int iReadBefore) throws IOException {
        DVR4_TVT_MSG_PACK pPack = new DVR4_TVT_MSG_PACK();

        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);

        MyUtil m_util = new MyUtil();

        // Reading into data from a stream over data copies the first iReadBefore bytes onto
        // themselves, which only moves the stream past that prefix.
        dis.read(data, 0, iReadBefore);

        // This 24-byte buffer is shared by the 4-byte integers and by each product-version block,
        // so DVR4_TVT_PRODUCT_VER.GetStructSize must not exceed 24.
        byte[] testbyte = new byte[24];
        dis.read(testbyte, 0, 4);
        // The int from bytes2int is widened into the long msgProtocolVer field.
        pPack.msgProtocolVer = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        pPack.msgType = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        pPack.msgID = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        pPack.ackFlag = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        pPack.sourceProductType = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        pPack.destProductType = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, DVR4_TVT_PRODUCT_VER.GetStructSize());
        pPack.sourceDeviceVer = DVR4_TVT_PRODUCT_VER.deserialize(testbyte, 0);

        dis.read(testbyte, 0, DVR4_TVT_PRODUCT_VER.GetStructSize());
        pPack.destDeviceVer = DVR4_TVT_PRODUCT_VER.deserialize(testbyte, 0);

        dis.read(testbyte, 0, 4);
        pPack.sourceDeviceID = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        pPack.destDeviceID = m_util.bytes2int(testbyte);

        // These arrays are filled straight from the stream at the lengths the constructor gave
        // them.
        dis.read(pPack.sourceDeviceSN, 0, pPack.sourceDeviceSN.length);

        dis.read(pPack.destDeviceSN, 0, pPack.destDeviceSN.length);

        dis.read(pPack.accoutID, 0, pPack.accoutID.length);

        dis.read(pPack.password, 0, pPack.password.length);

        dis.read(testbyte, 0, 4);
        pPack.msgDataLen = m_util.bytes2int(testbyte);

        bais.close();
        dis.close();

        return pPack;
    }
    /**
     * The fixed-width fields sum to 276 bytes: six leading ints make 24, the two device IDs 8, the
     * two 68-byte serial numbers 136, accoutID 68, password 36 and msgDataLen 4. That leaves 48
     * bytes of the 324 for the two product-version blocks.
     */
    public static int GetStructSize() {
        return 324;
    }
}

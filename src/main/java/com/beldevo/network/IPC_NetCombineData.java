/*
 * Decodes a 24-byte header of six ints from a byte array, starting iReadBefore bytes in. Each
 * 4-byte field is read in declaration order and converted through MyUtil.bytes2int. GetStructSize
 * returns 4 * 6 = 24 to match.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class IPC_NetCombineData
{
   int dwDataID;
   int dwTotalPack;
   int dwTotalLen;
   int dwIndex;
   int dwLen;
   int dwDataType;
   
    public static int GetStructSize()
    {
        return (4*6);
    }
    public static IPC_NetCombineData deserialize(byte[] data, int iReadBefore)
            throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util = new MyUtil();
        IPC_NetCombineData daHead = new IPC_NetCombineData();
        
        // Copies the skipped bytes onto themselves, which serves only to move the stream forward
        // to the header.
        dis.read(data, 0, iReadBefore);
        
        // Shared 4-byte buffer, so each field is converted before the next read replaces its
        // contents.
        byte[] testbyte = new byte[4];

        dis.read(testbyte, 0, 4);
        daHead.dwDataID = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.dwTotalPack = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.dwTotalLen = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.dwIndex = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        daHead.dwLen = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        daHead.dwDataType = m_util.bytes2int(testbyte);
        
        bais.close();
        dis.close();

        return daHead;

    }
}

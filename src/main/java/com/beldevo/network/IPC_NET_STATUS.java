/*
 * Decodes an 8-byte record of two ints, chnn then status, starting iReadBefore bytes into the
 * array. GetStructSize returns that 2 * 4 = 8 length.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class IPC_NET_STATUS
{
    int chnn;
    int status;
    
    public static int GetStructSize()
    {
        return (2*4);
    }
    public static IPC_NET_STATUS deserialize(byte[] data, int iReadBefore)
            throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util = new MyUtil();
        IPC_NET_STATUS daHead = new IPC_NET_STATUS();
        
        // Moves the stream past the leading iReadBefore bytes by copying them onto themselves.
        // With 0, reading starts at the array's first byte.
        dis.read(data, 0, iReadBefore);
        
        byte[] testbyte = new byte[4];

        dis.read(testbyte, 0, 4);
        daHead.chnn = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        daHead.status = m_util.bytes2int(testbyte);

        bais.close();
        dis.close();

        return daHead;

    }
}

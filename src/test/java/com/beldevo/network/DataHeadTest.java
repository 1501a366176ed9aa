/*
 * Checks that DVR3DataHead, IPC_DataHead and DataHead write and read the same 8-byte head: the
 * flag, then the length, each as a little-endian int.
 */
package com.beldevo.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataHeadTest {
    @Test
    public void headIsTwoLittleEndianIntsReadBackAtAnOffsetUnderEveryName() throws Exception {
        DVR3DataHead head = new DVR3DataHead();
        head.headFlag = 0x31313131;
        head.iLen = 0x0102;
        byte[] wire = head.serialize();
        // 0x0102 goes out low byte first: 02 01 00 00.
        assertArrayEquals(new byte[] {'1', '1', '1', '1', 0x02, 0x01, 0, 0}, wire);

        byte[] buf = new byte[3 + 8];
        // The head is copied to offset 3, so deserialize must honour its offset argument.
        System.arraycopy(wire, 0, buf, 3, 8);
        DVR3DataHead dvr3 = DVR3DataHead.deserialize(buf, 3);
        assertEquals(0x31313131, dvr3.headFlag);
        assertEquals(0x0102, dvr3.iLen);

        // -1 announces a split packet on DVS and IP cameras: the length stays signed.
        IPC_DataHead split = new IPC_DataHead();
        split.headFlag = 0x31313131;
        split.iLen = -1;
        // -1 survives the IPC_DataHead round trip and reads back the same through DataHead.
        assertEquals(-1, IPC_DataHead.deserialize(split.serialize(), 0).iLen);
        assertEquals(-1, DataHead.deserialize(split.serialize(), 0).iLen);
    }
}

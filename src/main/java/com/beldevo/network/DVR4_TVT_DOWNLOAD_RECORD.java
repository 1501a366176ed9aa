/*
 * Builds the byte form of a recording download request. It writes two flag bytes, the channel
 * number, the index and the type, then a time block chosen by the type, then 32 stream types.
 * serialize writes these through a DataOutputStream and returns the collected bytes.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DOWNLOAD_RECORD {
    public byte bSynchro;
    public byte bWriteLog;
    public short channelNum;
    public int indexNo;
    public int downloadType;//DVR4_TVT_DOWNLOAD_TYPE
    public DVR4_TVT_LOCAL_TIME playTime = new DVR4_TVT_LOCAL_TIME();
    public DVR4_BACKUPTIME backupTime = new DVR4_BACKUPTIME();
    public int[] streamType = new int[32];

    /**
     * Of these 172 bytes, the header takes 12 (1 + 1 + 2 + 4 + 4) and the stream types take 128
     * (32 × 4), leaving 32 for the time block.
     */
    public static int GetStructSize() {
        return 172;
    }

    public byte[] serialize() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();

        dos.write(bSynchro);
        dos.write(bWriteLog);
        byte[] testbyte = m_util.short2bytes(channelNum);
        dos.write(testbyte);
        // The converted value is stored back into indexNo, as downloadType and streamType are
        // below, so the object keeps the converted values after serialize returns.
        indexNo = m_util.ntohl(indexNo);
        dos.writeInt(indexNo);
        downloadType = m_util.ntohl(downloadType);
        dos.writeInt(downloadType);
        // The test sees the converted value: 0 (TVT_DOWNLOAD_PLAY) writes playTime followed by 16
        // zero bytes, and any other value writes backupTime.
        if (downloadType == 0) {
            dos.write(playTime.serialize());
            byte[] b = new byte[16];
            dos.write(b);
        } else {
            dos.write(backupTime.serialize());
        }
        for (int i = 0; i < 32; i++) {
            streamType[i] = m_util.ntohl(streamType[i]);
            dos.writeInt(streamType[i]);
        }
        return baos.toByteArray();
    }

}

/*
 * Describes one frame's metadata as eleven ints and two longs and converts it to and from a
 * 60-byte block. serialize passes each int through MyUtil.ntohl before writing it high byte first,
 * while deserialize skips iReadBefore bytes and rebuilds the ints with bytes2int and the longs
 * with byte2long, with no ntohl step.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class FRAME_INFO_EX {
	int keyFrame = 0;
	int frameType = 0;
	int length = 0;
	int width = 0;
	int height = 0;
	/**
	 * pData is a 4-byte int here and is carried through serialize and deserialize like the other
	 * fields.
	 */
	int pData = 0;
	int channel = 0;
	int bufIndex = 0;
	int frameIndex = 0;
	int frameAttrib = 0;
	int streamID = 0;
	long time = 0;
	long relativeTime = 0;

	/**
	 * 11 four-byte fields plus 2 eight-byte fields give 44 + 16 = 60, the number of bytes
	 * serialize writes.
	 */
	public static int GetStructSize()
	{
		int totalSize = 0;
		totalSize += 4; // KeyFrame
		totalSize += 4; // FrameType
		totalSize += 4; // Length
		totalSize += 4; // Width
		totalSize += 4; // Height
		totalSize += 4; // pData
		totalSize += 4; // nChannel
		totalSize += 4; // nBufIndex
		totalSize += 4; // nFrameIndex
		totalSize += 4; // nFrameAttrib
		totalSize += 4; // nStreamID
		totalSize += 8; // Time
		totalSize += 8; // RelativeTime
		return totalSize;
	}
	
	 public byte[] serialize() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        
        MyUtil m_util=new MyUtil();
        // Each converted value is stored back into its field, so serialize changes the object;
        // calling it twice converts values that were already converted.
        keyFrame = m_util.ntohl(keyFrame);
        dos.writeInt(keyFrame);
        frameType = m_util.ntohl(frameType);
        dos.writeInt(frameType);
        length = m_util.ntohl(length);
        dos.writeInt(length);
        width = m_util.ntohl(width);
        dos.writeInt(width);
        height = m_util.ntohl(height);
        dos.writeInt(height);
        pData = m_util.ntohl(pData);
        dos.writeInt(pData);
        channel = m_util.ntohl(channel);
        dos.writeInt(channel);
        bufIndex = m_util.ntohl(bufIndex);
        dos.writeInt(bufIndex);
        frameIndex = m_util.ntohl(frameIndex);
        dos.writeInt(frameIndex);
        frameAttrib = m_util.ntohl(frameAttrib);
        dos.writeInt(frameAttrib);
        streamID = m_util.ntohl(streamID);
        dos.writeInt(streamID);
        
        // Only the ints are converted; the longs go out unchanged, eight bytes each, high byte
        // first.
        dos.writeLong(time);
        dos.writeLong(relativeTime);
        
        // Closing a ByteArrayOutputStream has no effect, and DataOutputStream passes writes
        // straight through without buffering, so toByteArray still returns all 60 bytes.
        baos.close();
        dos.close();
        return baos.toByteArray();
    }
	
	public static FRAME_INFO_EX deserialize(byte[] data, int iReadBefore) throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util = new MyUtil();
        FRAME_INFO_EX dFrame = new FRAME_INFO_EX();
        // Reading into data itself only advances the stream by iReadBefore bytes, copying each
        // byte back onto its own position.
        dis.read(data, 0, iReadBefore);
        // Eight bytes fit the longs; the int reads use only the first four.
        byte[] testbyte = new byte[8];

        dis.read(testbyte, 0, 4);
        dFrame.keyFrame = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.frameType = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.length = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.width = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.height = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.pData = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.channel = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.bufIndex = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.frameIndex = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.frameAttrib = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        dFrame.streamID = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 8);
        dFrame.time = m_util.byte2long(testbyte);
        dis.read(testbyte, 0, 8);
        dFrame.relativeTime = m_util.byte2long(testbyte);
        
        bais.close();
        dis.close();
       
        return dFrame;
    }
}

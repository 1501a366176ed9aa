/*
 * Reads a 40-byte BMP info header from bytes into public fields. Each 4-byte field is decoded
 * little-endian through ServerTool.bytes2int, while planes and bit count are copied as raw 2-byte
 * arrays. The byte-array overload wraps the data in a stream and delegates. The stream overload
 * marks, skips a prefix, reads the fields in header order, then resets to the mark.
 */
package com.beldevo.server;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

//BMP文件的信息头结构
public class BITMAPINFOHEADER
{
	public static int GetStructSize()
	{
	// Equals the bytes that deserialize reads: nine 4-byte ints plus two 2-byte arrays, 36 + 4 =
	// 40.
	return 40;
	}
	public int biSize;
	public int biWidth;		//该帧的宽度
	public int biHeight;		//该帧的高度
	public byte [] biPlanes=new byte[2];	//永远等于0x01
	public byte [] biBitCount=new byte[2];	//rgb都为0x18
	public int biCompression;	//不压缩，永远都为0
	public int biSizeImage;	//数据大小，宽*高*3
	public int biXPelsPerMeter;	//一米的横向像素，没有，0
	public int biYPelsPerMeter;	//一米的纵向像素，没有，0
	public int biClrUsed;	//已用颜色索引数，0
	public int biClrImportant;	//重要颜色索引数，0
	
/**
 * The same 40 bytes read from data, after skipping its first iReadBefore bytes.
 */
public static BITMAPINFOHEADER deserialize(byte[] data,int iReadBefore) throws IOException{
		return deserialize(new DataInputStream(new ByteArrayInputStream(data)), iReadBefore);
	}

public static BITMAPINFOHEADER deserialize(DataInputStream dis,int iReadBefore) throws IOException{

		ServerTool m_util=new ServerTool();
		BITMAPINFOHEADER dFrame=new BITMAPINFOHEADER();
		
		byte [] testbyte=new byte[4];
		// Marking with the available count lets reset rewind past everything read here; the skip
		// is counted from this mark.
		dis.mark(dis.available());
		dis.skip(iReadBefore);
		// Each 4-byte field takes b[0] as its lowest byte, so the bytes 28 00 00 00 give biSize
		// 40.
		dis.read(testbyte,0,4);
		dFrame.biSize=(int)(m_util.bytes2int(testbyte));
		

		dis.read(testbyte,0,4);
		dFrame.biWidth=(int)(m_util.bytes2int(testbyte));
		
		dis.read(testbyte,0,4);
		dFrame.biHeight=(int)(m_util.bytes2int(testbyte));
		
		// These two stay in file byte order and are not converted to numbers.
		dis.read(dFrame.biPlanes,0,2);
		dis.read(dFrame.biBitCount,0,2);
		dis.read(testbyte,0,4);
		dFrame.biCompression=(int)(m_util.bytes2int(testbyte));
		dis.read(testbyte,0,4);
		dFrame.biSizeImage=(int)(m_util.bytes2int(testbyte));
		dis.read(testbyte,0,4);
		dFrame.biXPelsPerMeter=(int)(m_util.bytes2int(testbyte));
		dis.read(testbyte,0,4);
		dFrame.biYPelsPerMeter=(int)(m_util.bytes2int(testbyte));
		dis.read(testbyte,0,4);
		dFrame.biClrUsed=(int)(m_util.bytes2int(testbyte));
		dis.read(testbyte,0,4);
		dFrame.biClrImportant=(int)(m_util.bytes2int(testbyte));
	
		dis.reset();

		return dFrame;
	}

}

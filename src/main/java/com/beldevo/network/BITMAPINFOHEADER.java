/*
 * Reads the 40-byte bitmap info header that starts iReadBefore bytes into a received buffer into a
 * new BITMAPINFOHEADER, taking the fields in declared order. Each 4-byte field is decoded with
 * MyUtil.bytes2int, while the planes and bit-count pairs are copied as raw bytes.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

//定义 BITMAPINFOHEADER 数据结构,该结构用于描述与设备无关的位图中的颜色、原点、压缩方式等信息
class BITMAPINFOHEADER
{
    int biSize                        ;// 位图信息头的长度   用于说明BITMAPINFOHEADER结构所需要的字数  
	int biWidth                       ;//图象的宽度        说明图象的宽度，以象素为单位
	int biHeight                      ;//图象的高度        说明图象的高度，以象素为单位
	byte[] biPlanes  = new byte[2]    ;//位图的位面数       说明位图的位面数，该值总是1。
    byte[] biBitCount= new byte[2]    ;//每个象素的比特数   说明比特在颜色面中的个数，取值必须是1,4,8,16,24或者32中的任意一个，其中1表示位图是单色的。
    int biCompression                 ;//压缩说明
    int biSizeImage	                  ;//位图的大小        给出位图的大小，以字节为单位
    int biXPelsPerMeter               ;//水平分辨率 pel[pi:] /米，说明水平分辨率，用象素/米表示
    int biYPelsPerMeter               ;//垂直分辨率
    int biClrUsed                     ;//颜色索引数目
    int biClrImportant                ;//颜色索引的说明
    
    public BITMAPINFOHEADER()
    {

    }
	/**
	 * 40 = three 4-byte fields, two 2-byte fields and six more 4-byte fields, which is what
	 * deserialize consumes after the offset.
	 */
	public static int GetStructSize()
	{
		return 40;
	}
	//????????需要注意传进来的字节及字节数,是否包含接收到的所有数据，需要注意高低位字节顺序问题
    public static BITMAPINFOHEADER deserialize(byte[] data,int iReadBefore) throws IOException 
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util =new MyUtil();
        
        BITMAPINFOHEADER dFrame = new BITMAPINFOHEADER();
        // Consumes the first iReadBefore bytes to reach the header; they are read back onto the
        // same positions of data, so the buffer is unchanged. data must hold at least iReadBefore
        // + 40 bytes for every field to come from the input.
        dis.read(data, 0, iReadBefore);
        byte []testbyte = new byte[4];
        
        dis.read(testbyte, 0, 4);
        dFrame.biSize = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dFrame.biWidth = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dFrame.biHeight = m_util.bytes2int(testbyte);
        
        // These two fields stay as undecoded byte pairs, so callers must apply the byte order
        // themselves.
        dis.read(dFrame.biPlanes, 0, 2);
        dis.read(dFrame.biBitCount, 0, 2);
        
        dis.read(testbyte, 0, 4);
        dFrame.biCompression = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dFrame.biSizeImage = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dFrame.biXPelsPerMeter = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dFrame.biYPelsPerMeter = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dFrame.biClrUsed = m_util.bytes2int(testbyte);
        
        dis.read(testbyte, 0, 4);
        dFrame.biClrImportant = m_util.bytes2int(testbyte);

        bais.close();
        dis.close();
        return dFrame;
    }
}

/*
 * Reads an 18-byte wave-format header: the format tag and the two rate ints are converted through
 * MyUtil, while the four other two-byte fields are copied as raw bytes into preallocated arrays,
 * leaving their decoding to callers.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class WAVEFORMATEX 
{
	public static int GetStructSize(){
		return (2+2+4+4+2+2+2);
	}
	short wFormatTag;	  //编码格式，包括WAVE_FORMAT_PCM，WAVEFORMATEX
	   byte[] nChannels = new byte[2];		 //声道数，单声道=1，双声道=2
	int nSamplesPerSec;	  //采样率，每秒样本数，表示每个通道的播放速度
	int nAvgBytesPerSec; //每秒的数据量
	   byte[] nBlockAlign = new byte[2]; //块对齐；每个采样所需的字节数
	   byte[] wBitsPerSample = new byte[2];   //WAVE文件的采样大小；每个采样点的位数
	   byte[] cbSize = new byte[2]; //一般为0；
	
	/**
	 * Offsets from iReadBefore: tag 0, channels 2, sample rate 4, byte rate 8, block align 12,
	 * bits 14, cbSize 16.
	 */
	public static WAVEFORMATEX deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		MyUtil m_util=new MyUtil();
		WAVEFORMATEX daHead=new WAVEFORMATEX();
		// Skips to iReadBefore; the bytes land back on the same positions of data, which stays
		// unchanged.
		dis.read(data, 0, iReadBefore);
		
		//wFormatTag
		byte[] testShort= new byte[2];
		dis.read(testShort, 0, 2);
		daHead.wFormatTag=m_util.bytes2short(testShort);
		
		//nChannels
		dis.read(daHead.nChannels, 0, 2);
		
		//nSamplesPerSec
		byte[] testbyte = new byte[4];
		dis.read(testbyte, 0, 4);
		daHead.nSamplesPerSec=m_util.bytes2int(testbyte);
		
		//nAvgBytesPerSec
		dis.read(testbyte, 0, 4);
		daHead.nAvgBytesPerSec=m_util.bytes2int(testbyte);
		
		//nBlockAlign
		dis.read(daHead.nBlockAlign, 0, 2);
		
		//wBitsPerSample
		dis.read(daHead.wBitsPerSample, 0, 2);
		
		//cbSize
		dis.read(daHead.cbSize, 0, 2);
		
		bais.close();
		dis.close();
		
		return daHead;
	}
	}

/*
 * Wraps a native H.264 decoder library through one handle. initDecode creates the handle, and
 * decodeOneFrame decodes a compressed buffer into caller-supplied Y, U and V arrays. yuv2rgb
 * passes planes and a file name to the native converter, getDecodeResult queries the native side,
 * and cleanup passes the handle to Destroy. The mutex guards only the handle assignment inside
 * initDecode.
 */
package com.beldevo.network;

public class H264Decode 
{
	private long H264DecodeHandle = 0;
	private Object mutex = new Object();
	
	static 
	{
        System.loadLibrary("H264Decode");
    }
	
	/**
	*初始化解码库
	**/
	public int initDecode()
	{
		synchronized(mutex)
		{
			H264DecodeHandle = Initialize();
		}
		
		// This check reads the handle after the lock is released; a zero handle prints a message
		// and returns 0, and any other handle returns 1.
		if (H264DecodeHandle == 0)
		{
			System.out.println("\u521d\u59cb\u5316\u89e3\u7801\u5668\u5931\u8d25");
			return 0;
		}
		
		return 1;
	}
	
	/**
	*清除解码库
	**/
	public void cleanup()
	{
		Destroy(H264DecodeHandle);
	}
	
	/**
	*解码一帧数据
	**/
	public int decodeOneFrame(byte[] pInputBuffer,int iInputLength,int iVideoWidth,int iVideoHeight,byte[] pOutYBuffer,byte[] pOutUBuffer,byte[] pOutVBuffer)
	{
		// The returned int comes straight from the native call; output planes are written into the
		// arrays the caller passes in.
		return DecodeOneFrame(H264DecodeHandle, pInputBuffer, iInputLength, iVideoWidth, iVideoHeight, pOutYBuffer, pOutUBuffer, pOutVBuffer);
	}
	
	/**
	*将YUV数据转换为RGB
	**/
	public int yuv2rgb(int iVideoWidth,int iVideoHeight,byte[] pInYBuffer,byte[] pInUBuffer,byte[] pInVBuffer,String fileName)
	{
		return YUV2RGB(H264DecodeHandle, iVideoWidth, iVideoHeight, pInYBuffer, pInUBuffer, pInVBuffer, fileName);
	}
	
	/**
	*获取解码结果
	**/
	public int getDecodeResult()
	{
		return GetDecodeResult(H264DecodeHandle);
	}
	
	private static native long Initialize();
	
	private static native void Destroy(long handle);
	
	private static native int DecodeOneFrame(long handle, byte[] pInputBuffer,int iInputLength,int iVideoWidth,int iVideoHeight,
											byte[] pOutYBuffer,byte[] pOutUBuffer,byte[] pOutVBuffer);
	
	private static native int YUV2RGB(long handle, int iVideoWidth,int iVideoHeight,byte[] pInYBuffer,byte[] pInUBuffer,byte[] pInVBuffer,String fileName);
	
	private static native int GetDecodeResult(long handle);
}

/*
 * Wraps a native audio codec library behind one handle held in HG726DecodeHandle. InitAudioDecode
 * creates the handle. The decode, encode and length calls pass it to static native methods, and
 * Cleanup passes it to Destroy. InitAudioDecode has to run first, because before that the handle
 * is 0.
 */
package com.beldevo.network;

public class G726Decode 
{
	/**
	 * Stays 0 until InitAudioDecode succeeds; 0 also marks a failed initialization.
	 */
	private long HG726DecodeHandle = 0;
	
	static 
	{
        System.loadLibrary("AudioDecode");
    }
	
	/**
	*初始化解码库
	**/
	public int InitAudioDecode()
	{
		HG726DecodeHandle = Initialize();
		// A zero handle means the native side could not initialize, so the method reports 0; any
		// other handle reports 1.
		if (HG726DecodeHandle == 0)
		{
			return 0;
		}
		
		return 1;
	}
	
	/**
	*清除解码库
	**/
	public void Cleanup()
	{
		Destroy(HG726DecodeHandle);
	}
	
	/**
	*解码一帧数据
	**/
	public byte[] DecodeOneAudio(byte[] pInputBuffer,int iInputLength)
	{
		return DecodeOneFrame(HG726DecodeHandle, pInputBuffer, iInputLength);
	}
	
	/**
	*获取解码后的数据长度
	**/
	public int GetDecodeAudioLength()
	{
		return GetDecodeLength(HG726DecodeHandle);
	}
	
	/**
	*编码一帧数据
	**/
	public byte[] EncodeOneAudio(byte[] pInputBuffer,int iInputLength)
	{
		// Calls the private static native overload of the same name, which is chosen by its extra
		// leading long parameter.
		return EncodeOneAudio(HG726DecodeHandle, pInputBuffer, iInputLength);
	}
	
	/**
	*获取编码后的数据长度
	**/
	public int GetEncodeAudioLength()
	{
		return GetEncodeLength(HG726DecodeHandle);
	}
	
	private static native long Initialize();
	
	private static native void Destroy(long handle);
	
	private static native byte[] DecodeOneFrame(long handle, byte[] pInputBuffer,int iInputLength);
	
	private static native int GetDecodeLength(long handle);
	
	private static native byte[] EncodeOneAudio(long handle, byte[] pInputBuffer,int iInputLength);
	
	private static native int GetEncodeLength(long handle);
}

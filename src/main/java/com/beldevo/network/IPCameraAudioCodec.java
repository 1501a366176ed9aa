/*
 * Wraps a native audio codec library. Loading the class loads the library, and each instance
 * obtains its own handle from Initialize. Every public method passes that handle and the caller's
 * buffer and length to a static native function, then returns the result unchanged. Plain and DVR4
 * variants exist for both decoding and encoding.
 */
package com.beldevo.network;

public class IPCameraAudioCodec
{
	static 
	{
		// Runs once when the class initialises. If the library cannot be loaded, initialisation
		// fails with UnsatisfiedLinkError and no instance can be created.
		System.loadLibrary("IPCameraAudioCodec");
	}
	/**
	 * Stays 0 until the constructor stores what Initialize returns. Java code here only passes the
	 * handle along and never inspects it.
	 */
	private long HAudioHandle = 0;
	public IPCameraAudioCodec()
	{
	    HAudioHandle = Initialize();
	}
	
	public byte[] DecodeOneAudio(byte[] pInputBuffer, int iInputLength)
	{
		return DecodeOneAudio(HAudioHandle, pInputBuffer, iInputLength);		
	}
	
    public byte[] DVR4DecodeOneAudio(byte[] pInputBuffer, int iInputLength)
    {
        return DVR4DecodeOneAudio(HAudioHandle, pInputBuffer, iInputLength);        
    }
	
	public int GetDecodeAudioLength()
	{
		return GetDecodeLength(HAudioHandle);		
	}
	
	public byte[] EncodeOneAudio(byte[] pInputBuffer, int iInputLength)
	{
		return EncodeOneAudio(HAudioHandle, pInputBuffer, iInputLength);		
	}
	
    public byte[] DVR4EncodeOneAudio(byte[] pInputBuffer, int iInputLength)
    {
        return DVR4EncodeOneAudio(HAudioHandle, pInputBuffer, iInputLength);        
    }
	
	public int GetEncodeAudioLength()
	{
		return GetEncodeLength(HAudioHandle);		
	}
	
    private static native long Initialize();

    private static native byte[] DecodeOneAudio(long HAudioHandle, byte[] pInputBuffer, int iInputLength);
    private static native byte[] DVR4DecodeOneAudio(long HAudioHandle, byte[] pInputBuffer, int iInputLength);
	private static native int GetDecodeLength(long HAudioHandle);

	private static native byte[] EncodeOneAudio(long HAudioHandle, byte[] pInputBuffer, int iInputLength);
	private static native byte[] DVR4EncodeOneAudio(long HAudioHandle, byte[] pInputBuffer, int iInputLength);
	private static native int GetEncodeLength(long HAudioHandle);
	
}

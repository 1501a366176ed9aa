/*
 * Wraps the native G711Decode library through opaque long handles. The constructor creates the
 * decoder handle, and InitEncode creates a separate encoder handle, which stays 0 until then. Each
 * public method forwards to a static native function with the matching handle, and Cleanup and
 * Destroy both release the two handles in one native call.
 */
package com.beldevo.network;

public class G711Decode {

	
	public G711Decode() {
		HG711DecodeHandle = Initialize();
	}
	
	// 释放函数
	public void Cleanup() {
		Destroy(HG711DecodeHandle,HG711EncodeHandle);
	}

	// 解码一帧函数
	public byte[] DecodeOneAudio(byte[] pInputBuffer, int iInputLength) {
		return DecodeOneAudio(HG711DecodeHandle, pInputBuffer, iInputLength);
	}
	
	// 取当前解码缓冲的长度
	public int GetDecodeAudioLength() {
		return GetDecodeLength(HG711DecodeHandle);
	}
	
	private long HG711DecodeHandle = 0; //解码句柄
	
	public long InitEncode() {
		HG711EncodeHandle = Initialize();
		return HG711EncodeHandle;
	}
	
	public byte[] EncodeOneAudio(byte[] pInputBuffer, int iInputLength) {
		return EncodeOneAudio(HG711EncodeHandle, pInputBuffer, iInputLength);
	}
	
	public int GetEncodeAudioLength() {
		return GetEncodeLength(HG711EncodeHandle);
	}
	
	private long HG711EncodeHandle = 0; //编码句柄
	
	// 加载动态库
	static {
		// Loaded once when the class initializes, so a missing library fails on first use of the
		// class rather than at a later method call.
		System.loadLibrary("G711Decode");
	}

	public void Destroy() {
		Destroy(HG711DecodeHandle,HG711EncodeHandle);
	}
	
	private static native long Initialize(); // 初始化

	private static native byte[] DecodeOneAudio(long handle, byte[] pInputBuffer, int iInputLength); // 解码一帧音频

	private static native int GetDecodeLength(long handle); // 取解码一级帧长度

	private static native byte[] EncodeOneAudio(long handle, byte[] pInputBuffer, int iInputLength); // 编码一帧音频
	
	private static native int GetEncodeLength(long handle); // 取编码一级帧长度
	
	private static native void Destroy(long DecodeId,long EncodeId);
}

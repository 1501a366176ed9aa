/*
 * Loads a native library once per class and forwards Init, Decode and Destory to static natives,
 * passing the Y, U and V planes with the frame width and height.
 */
package com.beldevo.network;

public class GL2JNILib 
{
	static 
	{
        System.loadLibrary("GL2JNI");
    }

	public void Init()
	{
		init();
	}
	
	public void Decode(byte[] yData, byte[] uData, byte[] vData, int iWidth, int iHeight)
	{
		step(yData, uData, vData, iWidth, iHeight);
	}
	
	public void Destory()
	{
		clearup();
	}
	
	private static native void init();
	private static native void step(byte[] yData, byte[] uData, byte[] vData, int iWidth, int iHeight);
	private static native void clearup();
}

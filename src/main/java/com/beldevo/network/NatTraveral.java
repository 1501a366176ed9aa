/*
 * Java front for functions in the native "NatTraveral" library. The constructor gets a handle from
 * Initialize, and SetContent, SendData, GetRecvData and Destroy each pass that handle to the
 * matching native function and return its result. The static block loads the library when the
 * class is initialized, before any native call can run.
 */
package com.beldevo.network;

public class NatTraveral {
	/**
	 * Handle returned by Initialize; it is 0 until the constructor runs and is passed unchanged to
	 * each of the other native calls.
	 */
	private long NatTraveralDecode = 0;
	
	
	private native static long Initialize();
	private native static int SetValue(long mDecoder, String pDeviceNO,String strServerIP,int iServerPort,int iDirectType);
	private native static int SendData(long mDecoder,byte []pBuffer,int iLen);
	private native static int RecvData(long mDecoder,byte []pBuffer,int iLen);
	private native static int Destroy(long mDecoder);
	
	public NatTraveral(){
		NatTraveralDecode = Initialize();
	};

	public int SetContent(String pDeviceNO,String strServerIP,int iServerPort,int iDirectType )
	{
		return SetValue(NatTraveralDecode,pDeviceNO,strServerIP,iServerPort,iDirectType);
		
	};
	
	public int SendData(byte []pBuffer,int iLen )
	{
		return SendData(NatTraveralDecode,pBuffer,iLen);
	};
	
	public int GetRecvData(byte []pBuffer,int iLen )
	{
		return RecvData(NatTraveralDecode,pBuffer,iLen);
	};
	
	public void Destroy()
	{
		Destroy(NatTraveralDecode);
	};
	
	
	static
	{
		System.loadLibrary("NatTraveral");

		
	}

	



	

}

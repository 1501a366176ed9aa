/*
 * Declares the single callback through which HttpClient reports a server type and ports, with
 * result codes 100 to 104 kept in HTTPCODE.
 */
package com.beldevo.network;

public interface HttpInterface 
{
	/*
	 * 100   ok 
	 * 101  Error
	 * 102  unknown server
	 * 103   unknown error
	 * 104 server unsupport
	 * */
	public final class  HTTPCODE
	{
		public final static int HTTPCODE_OK =100;
		
		public final static int HTTPCODE_ERROR =101;
		
		public final static int HTTPCODE_UNKNOWNSREVER =102;
		
		public final static int HTTPCODE_UNKNOWNERROR  =103;
		
		public final static int HTTPCODE_UNSUPPORTSERVER  =104;
	}
	
		
	/**
	 * HttpClient passes -1 for any port it did not read.
	 */
	public void  onHttpReturnCode(int iServerType, int iCommandPort, int  iDataPort, int iReturnCode);	
		
}

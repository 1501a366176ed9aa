/*
 * Wraps a native HTTP authentication helper through a handle created in the constructor.
 * SetDigestAuth passes the digest parameters (URL, user, password, nonce, realm, qop and
 * algorithm) to the native side. GetResponse, GetCnonce and GetNonce read values back through the
 * same handle, and GetBasicCredentials passes user name, password and result arrays to the native
 * side.
 */
package com.beldevo.network;

public class HttpAuthorization 
{
	private long AuthorizationHandle = 0;
	
	static 
	{
        System.loadLibrary("HttpAuthorization");
    }
	
	public HttpAuthorization()
	{
		// The handle is not checked here; every method passes it to the native side as is.
		AuthorizationHandle = Initialize();
	}
	
	/**
	*初始化鉴权参数
	**/
	public void SetDigestAuth(String pURL,String pUserName,String pPassword, String pNonce,String pRealm,String pQop,String pAlg)
	{
		SetDigestAuth(AuthorizationHandle, pURL, pUserName, pPassword, pNonce, pRealm, pQop, pAlg);
	}
	
	/**
	*获取response参数
	**/
	public byte[] GetResponse()
	{
		return GetResponse(AuthorizationHandle);
	}
	
	/**
	*获取Basic和加密后的用户名和密码
	**/
	public byte[] GetBasicCredentials(byte[] pUserName,byte[] pPassword,byte[] pResult)
	{
		return GetBasicCredentials(AuthorizationHandle, pUserName, pPassword, pResult);
	}
	
	public byte[] GetCnonce()
	{
		return GetCnonce(AuthorizationHandle);
	}
	
	public int GetNonce()
	{
		return GetNonce(AuthorizationHandle);
	}
	
	private static native long Initialize();
	
	private static native void SetDigestAuth(long handle,String pURL,String pUserName,String pPassword,String pNonce,String pRealm,String pQop,String pAlg);
	
	private static native byte[] GetResponse(long handle);
	
	private static native byte[] GetBasicCredentials(long handle,byte[] pUserName,byte[] pPassword,byte[] pResult);
	
	private static native byte[] GetCnonce(long handle);
	
	private static native int GetNonce(long handle);
}

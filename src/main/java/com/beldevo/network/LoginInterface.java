/*
 * Callback contract reporting login results and socket disconnects by address.
 */
package com.beldevo.network;

interface LoginInterface
{
	void onLoginInformation(String strDeviceName,String strDeviceID,int iDeveceType,boolean bHTTPFlag);
	void onLoginSocketDisConnect(String strAddress);
}

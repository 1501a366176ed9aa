/*
 * Callback interface that reports an information type together with its related DeviceItem.
 */
package com.beldevo.network;

/**
 *<p>类似于网络模块监听事件</p>
 */
interface SocketInterface {
	public void onSocketInformation(int informationType, DeviceItem di);
}

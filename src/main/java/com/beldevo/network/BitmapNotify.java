/*
 * Callbacks for capture success, capture failure and record stop.
 */
package com.beldevo.network;

public interface BitmapNotify
{
	void captureSuccessNotify();//抓图成功回调
	void captureFailNotify();//抓图失败回调
	void recordStopNoritfy();//录像停止回调
}

/*
 * One server address with its list of HardwareChannel entries, as kept by HardwareManager.
 */
package com.beldevo.network;

import java.util.ArrayList;

class HardwareDevice {
	public String m_strServerAddress = "";
	public ArrayList<HardwareChannel> m_iChannel = new ArrayList<HardwareChannel>();
}

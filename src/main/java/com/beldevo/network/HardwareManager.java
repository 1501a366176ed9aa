/*
 * Keeps a hardware or software decoding choice for each address, channel and resolution, and
 * mirrors it in a text file under GlobalUnit.PATH. The eagerly created singleton builds its list
 * only in ReadDeviceHardware, and only once the createFile check passes. That must happen before
 * WriteDeviceHardware or GetHardwareState runs, since both call size() on the list.
 * WriteDeviceHardware updates the list and then rewrites the whole file through WriteDevice, while
 * GetHardwareState only looks the list up. Both lock on mutex, which also guards the loop fields
 * m_iSize and m_iIndex that WriteDevice reuses; ReadDevice takes no lock.
 */
package com.beldevo.network;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class HardwareManager {
	
	private static final String HARDWARE_PATH = "hardware.txt";
	private static HardwareManager iHardwareDevice = new HardwareManager();
	/**
	 * Stays null until ReadDevice passes the createFile check; holds one device per line of the
	 * file, in file order.
	 */
	private ArrayList<HardwareDevice> m_iHardList = null;
	private int m_iSize = 0;
	/**
	 * Loop counter kept as a field; WriteDevice resets it, which only works because it runs after
	 * WriteDeviceHardware's loop has ended.
	 */
	private int m_iIndex = 0;
	private Object mutex = new Object(); 

	private HardwareManager() {
	}
	public static HardwareManager GetHardwareManager() {
		return iHardwareDevice;
	}
	
	public boolean ReadDeviceHardware() {
		return ReadDevice();
	}
	 
	/**
	 * Records the flag for one channel and resolution of one address, then rewrites the file.
	 * Returns true without writing when the stored flag already matches; otherwise it returns
	 * WriteDevice's result.
	 */
	public boolean WriteDeviceHardware(String strAddress, int iChannel,	int iVideoWidth,  int iVideoHeight, boolean bHardware) {
		synchronized(mutex)
		{
			boolean bExist = false;		
			m_iSize = m_iHardList.size();
			for (m_iIndex = 0; m_iIndex < m_iSize;m_iIndex++) {
				HardwareDevice iHardwareDevice = m_iHardList.get(m_iIndex);
				if( iHardwareDevice != null && iHardwareDevice.m_strServerAddress.equals(strAddress) ) {
					for(int i = 0; i < iHardwareDevice.m_iChannel.size(); i++) {
						HardwareChannel iChannelVideo = iHardwareDevice.m_iChannel.get(i);
						// A null slot ends the search, and the new channel is appended at the end
						// of the list instead of filling that slot.
						if(iChannelVideo == null) {
							HardwareChannel iChannelVideo1 = new HardwareChannel();
							iChannelVideo1.iChannel = iChannel;
							iChannelVideo1.m_iVideoWidth = iVideoWidth;
							iChannelVideo1.m_iVideoHeight = iVideoHeight;
							iChannelVideo1.m_bHardware = bHardware;
							iHardwareDevice.m_iChannel.add(iChannelVideo1);
							bExist = true;
							break;
						}
						// A match here compares the channel number, width and height, as in
						// GetHardwareState.
						if( iChannelVideo.iChannel == iChannel
							&& iChannelVideo.m_iVideoWidth == iVideoWidth
							&& iChannelVideo.m_iVideoHeight == iVideoHeight) {
							bExist = true;
							// The flag is unchanged, so it returns early and the file is not
							// rewritten.
							if(iChannelVideo.m_bHardware == bHardware)return true;
							iChannelVideo.m_bHardware = bHardware;
							iHardwareDevice.m_iChannel.set(i, iChannelVideo);
							break;
						}
					}
					// No channel matched, for example 1/704x576 is stored but 1/352x288 was asked
					// for, so a second entry is added beside it.
					if(!bExist) {
						HardwareChannel iChannelVideo = new HardwareChannel();
						iChannelVideo.iChannel = iChannel;
						iChannelVideo.m_iVideoWidth = iVideoWidth;
						iChannelVideo.m_iVideoHeight = iVideoHeight;
						iChannelVideo.m_bHardware = bHardware;
						iHardwareDevice.m_iChannel.add(iChannelVideo);
					}
					m_iHardList.set(m_iIndex, iHardwareDevice);
					bExist = true;
					break;
				}
			}
			// The address is unknown, so a new device is created holding just this one channel.
			if(!bExist) {
				HardwareDevice iHardwareDevice = new HardwareDevice();
				iHardwareDevice.m_strServerAddress = strAddress;
				HardwareChannel iChannelVideo = new HardwareChannel();
				iChannelVideo.iChannel = iChannel;
				iChannelVideo.m_iVideoWidth = iVideoWidth;
				iChannelVideo.m_iVideoHeight = iVideoHeight;
				iChannelVideo.m_bHardware = bHardware;
				iHardwareDevice.m_iChannel.add(iChannelVideo);
				m_iHardList.add(iHardwareDevice);
			}
			return WriteDevice();
		}
	}

	/**
	 * Overwrites the file with one CRLF-ended line per device: the address, then
	 * channel@width@height@flag@ for each channel, with flag 1 meaning hardware, e.g.
	 * cam@1@704@576@1@2@352@288@0@. Returns false on any IOException.
	 */
	private boolean WriteDevice() {
		FileWriter writer = null;
		
		try {			
			m_iSize = m_iHardList.size();
			writer = new FileWriter(GlobalUnit.PATH + HARDWARE_PATH, false);
			String string = "";
			for (m_iIndex = 0; m_iIndex < m_iSize;m_iIndex++) {
				HardwareDevice iHardwareDevice = m_iHardList.get(m_iIndex);
				if( iHardwareDevice != null) {
					string += iHardwareDevice.m_strServerAddress + "@";
					
					for(int j = 0; j < iHardwareDevice.m_iChannel.size(); j++) {
						HardwareChannel iChannelVideo = iHardwareDevice.m_iChannel.get(j);
						string += iChannelVideo.iChannel + "@" +
								  iChannelVideo.m_iVideoWidth + "@" +
							      iChannelVideo.m_iVideoHeight + "@" +
							      (iChannelVideo.m_bHardware ? 1 : 0) + "@";
					}
					string += "\r\n";
				}
			}
			writer.write(string);

			writer.close();
			// Nulling writer after the close keeps the finally block from closing it again; the
			// finally only closes the writer when write or close fails.
			writer = null;
		} catch (IOException e) {
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}

	/**
	 * Rebuilds the list from the file. Returns false when createFile fails or the file text is
	 * null or empty, leaving the list empty; a non-numeric field makes Integer.parseInt throw, and
	 * nothing here catches it.
	 */
	private boolean ReadDevice() {
		if (GlobalUnit.createFile(HARDWARE_PATH)) {
			if (m_iHardList == null) {
				m_iHardList = new ArrayList<HardwareDevice>();
			}
			m_iHardList.clear();
			
			String strFile = GlobalUnit.ReadFile(GlobalUnit.PATH + HARDWARE_PATH);
			if (strFile == null || strFile.equals(""))
				return false;
			
			while(true) {
				// Only text that ends in CRLF is parsed, so anything after the last CRLF is
				// dropped.
				int iIndex = strFile.indexOf("\r\n");
				if(iIndex == -1) break;
				
				HardwareDevice item = new HardwareDevice();
				String strFaveItem = strFile.substring(0, iIndex);
				strFile = strFile.substring(iIndex + "\r\n".length(), strFile.length());
				
				iIndex = strFaveItem.indexOf("@");
				// A line with no '@' stops all reading, so later lines are not loaded.
				if(iIndex == -1) break;
				item.m_strServerAddress = strFaveItem.substring(0, iIndex);
				strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());
				// Reads channel@width@height@flag@ groups in turn; a group missing any field is
				// discarded and ends that line.
				while(true) {
					iIndex = strFaveItem.indexOf("@");
					if(iIndex == -1) {
						break;
					}
					
					HardwareChannel iChannelVideo = new HardwareChannel();
					iChannelVideo.iChannel = Integer.parseInt(strFaveItem.substring(0, iIndex));
					strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());
					
					iIndex = strFaveItem.indexOf("@");
					if(iIndex == -1) {
						break;
					}
					iChannelVideo.m_iVideoWidth = Integer.parseInt(strFaveItem.substring(0, iIndex));
					strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());
					
					iIndex = strFaveItem.indexOf("@");
					if(iIndex == -1) {
						break;
					}
					iChannelVideo.m_iVideoHeight = Integer.parseInt(strFaveItem.substring(0, iIndex));
					strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());

					iIndex = strFaveItem.indexOf("@");
					if(iIndex == -1) {
						break;
					}
					// Only the value 1 means hardware; any other number is read as software.
					iChannelVideo.m_bHardware = (Integer.parseInt(strFaveItem.substring(0, iIndex)) == 1) ? true : false;  
					strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());
					
					item.m_iChannel.add(iChannelVideo);
				}

				m_iHardList.add(item);
			}
		} else {
			return false;
		}
		return true;
	}
	/**
	 * Returns the stored flag on an exact channel, width and height match; an unknown address or
	 * an unmatched channel yields true, meaning hardware by default.
	 */
	public boolean GetHardwareState(String strAddress, int iChannel, int iVideoWidth,  int iVideoHeight) {
		synchronized(mutex)
		{
			m_iIndex = 0;
			m_iSize = m_iHardList.size();
			for (m_iIndex = 0; m_iIndex < m_iSize;m_iIndex++) {
				HardwareDevice iHardwareDevice = m_iHardList.get(m_iIndex);
				if( iHardwareDevice != null && iHardwareDevice.m_strServerAddress.equals(strAddress) ) {
					for(int i = 0; i < iHardwareDevice.m_iChannel.size(); i++) {
						HardwareChannel iChannelVideo = iHardwareDevice.m_iChannel.get(i);
						if(iChannelVideo != null &&
						   iChannelVideo.iChannel == iChannel &&
						   iChannelVideo.m_iVideoWidth == iVideoWidth &&
						   iChannelVideo.m_iVideoHeight == iVideoHeight )
						{
							return iChannelVideo.m_bHardware;
						}
					}
					return true;//默认用硬件
				}
			}
		}
		return true;
	}
}

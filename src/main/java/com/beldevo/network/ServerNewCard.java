/*
 * Runs the client side of a binary protocol for a video device, with one command stream in this
 * object's 204800-byte ring and one SocketEngine per live channel, each with its own 1024000-byte
 * ring. The two receive methods skip a 64-byte preamble once, then take whole frames, each a
 * NewCard_PackDataHeader followed by len payload bytes, and pass them to OnCommand or
 * OnDataCommand, which dispatch on cmd. Outgoing requests are built as header plus payload bytes,
 * turned into ISO-8859-1 strings and passed to sendMessage. After the preamble, the socket ID and
 * login go out; the login reply starts the timers. Channel requests open data sockets that send
 * their own ID and then ask for live video. The version flag, m_FrameData and m_SokectList are
 * shared by all of these paths.
 */
package com.beldevo.network;

import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.ServerTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ServerNewCard extends ServerBase {

	/**
	 * Header size in bytes. Every payload offset below is the frame start plus this value, and a
	 * frame is dispatched only once this many bytes plus the header's len are buffered.
	 */
	int PACKHEADSIZE = NewCard_PackDataHeader.GetStructSize();
	MyUtil m_util = new MyUtil();
	/**
	 * The credentials are kept until the 64-byte preamble arrives, when isConnectOk sends them
	 * through login.
	 */
	private String m_strUserName = "";
	private String m_strPassword = "";
	/**
	 * Copied unchanged into the DeviceItem that is built from the login reply.
	 */
	private boolean m_bLoginDevice = false;

	/**
	 * Only stores the callbacks and credentials; nothing is sent until the command stream delivers
	 * its preamble.
	 */
	public ServerNewCard(ServerInterface iNotify, SocketInterface iLogin, String username, String password,
			boolean bLoginDevice) {
		m_Notify = iNotify;
		m_LoginNotify = iLogin;
		m_strUserName = username;
		m_strPassword = password;
		m_bLoginDevice = bLoginDevice;
	}

	@Override
	public void setInterface(ServerInterface iNotify) {
		m_Notify = iNotify;
	}

	@Override
	public ServerInterface getInterface() {
		return m_Notify;
	}

	@Override
	public void isConnectOk() {
		// Reached from either receive method once the preamble has been skipped. It sends the
		// socket ID first and then the login.
		authentication(m_strUserName, m_strPassword);
	}

	@Override
	public boolean onReceiveCmdPackage(SocketEngine m_SocketData) {
		// Takes at most one step per call. It returns true when it skipped the preamble,
		// dispatched a frame or hit a header read error, and false when no whole frame is buffered
		// yet.
		boolean bProcessed = false;
		// Equal read and write indexes mean the ring is empty.
		if (m_DataBufferReadIndex != m_DataBufferWriteIndex) {
			if (m_DataBufferReadIndex < m_DataBufferWriteIndex) {
				// The preamble test looks at the write index alone, so it counts the 64 bytes from
				// the start of the buffer.
				if (iCheckViesion == false && m_DataBufferWriteIndex < 64) {
					// still waiting for the 64-byte version header
				} else if (iCheckViesion == false && m_DataBufferWriteIndex >= 64) {
					m_DataBufferReadIndex += 64;
					iCheckViesion = true;
					isConnectOk();
					bProcessed = true;
				} else if (m_DataBufferWriteIndex - m_DataBufferReadIndex > PACKHEADSIZE) {

					try {
						NewCard_PackDataHeader m_head = NewCard_PackDataHeader.deserialize(m_Databuf3,
								m_DataBufferReadIndex);
						// A frame is taken only when the header plus all len payload bytes are
						// present. Otherwise nothing moves, and the next call tries again after
						// more bytes arrive. OnCommand must run before the index advances, because
						// it parses from the read index.
						if (m_head.len >= 0 && m_DataBufferWriteIndex - m_DataBufferReadIndex - PACKHEADSIZE >= m_head.len) {
							OnCommand(m_SocketData, false); // to process
															// this command
							m_DataBufferReadIndex += PACKHEADSIZE + m_head.len;
							bProcessed = true;
						}
					} catch (IOException e) {
						e.printStackTrace();
						bProcessed = true;
					}
				}
			} else {
				// In the wrapped case, the unread bytes run from the read index to the end of the
				// ring and then from 0 to the write index. For example, read 204790 and write 30
				// give 10 + 30 = 40 bytes.
				int iLen = 204800 - m_DataBufferReadIndex + m_DataBufferWriteIndex;
				if (iLen > PACKHEADSIZE) {
					// Both pieces are joined in m_OneFrameDate so the header and payload can be
					// parsed from offset 0, which is why OnCommand gets bLarge true.
					System.arraycopy(m_Databuf3, m_DataBufferReadIndex, m_OneFrameDate, 0,
							204800 - m_DataBufferReadIndex);
					System.arraycopy(m_Databuf3, 0, m_OneFrameDate, 204800 - m_DataBufferReadIndex,
							m_DataBufferWriteIndex);
					try {
						NewCard_PackDataHeader m_head = NewCard_PackDataHeader.deserialize(m_OneFrameDate, 0);
						if (m_head.len >= 0 && iLen - PACKHEADSIZE >= m_head.len) {
							OnCommand(m_SocketData, true); // to process
															// this command
							m_DataBufferReadIndex += PACKHEADSIZE + m_head.len;
							// Moving past the end wraps by subtracting the ring size. With read
							// 204790 and a 40-byte frame, the index becomes 204830 and then 30.
							if (m_DataBufferReadIndex > 204800)
								m_DataBufferReadIndex -= 204800;
							bProcessed = true;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bProcessed;
	}

	@Override
	public boolean onReceiveDataPackage(SocketEngine m_SocketData) {
		boolean bProcessed = false;
		// Works the same way as onReceiveCmdPackage, but on the SocketEngine's own indexes and
		// buffers with a 1024000-byte ring. The version flag is this object's field and is shared
		// with the command path, so its 64-byte skip happens once per object, not once per data
		// socket.
		if (m_SocketData.m_DataBufferReadIndex != m_SocketData.m_DataBufferWriteIndex) {
			if (m_SocketData.m_DataBufferReadIndex < m_SocketData.m_DataBufferWriteIndex) {
				if (iCheckViesion == false && m_SocketData.m_DataBufferWriteIndex < 64) {
					// still waiting for the 64-byte version header
				} else if (iCheckViesion == false && m_SocketData.m_DataBufferWriteIndex >= 64) {
					m_SocketData.m_DataBufferReadIndex += 64;
					iCheckViesion = true;
					isConnectOk();
					bProcessed = true;
				} else if (m_SocketData.m_DataBufferWriteIndex - m_SocketData.m_DataBufferReadIndex > PACKHEADSIZE) {

					try {
						NewCard_PackDataHeader m_head = NewCard_PackDataHeader.deserialize(m_SocketData.m_Databuf3,
								m_SocketData.m_DataBufferReadIndex);
						if (m_DataBufferReadIndex < 0)
							System.out.println("ServerNewCard.java m_DataBufferReadIndex<0");
						else if (m_head.len >= 0 && m_SocketData.m_DataBufferWriteIndex - m_SocketData.m_DataBufferReadIndex
								- PACKHEADSIZE >= m_head.len) {
							OnDataCommand(m_SocketData, false); // to process this
														// command
							m_SocketData.m_DataBufferReadIndex += PACKHEADSIZE + m_head.len;
							bProcessed = true;
						}
					} catch (IOException e) {
						e.printStackTrace();
						bProcessed = true;
					}
				}
			} else {
				// Counts the unread bytes across the wrap of the 1024000-byte ring, as in the
				// command path.
				int iLen = 1024000 - m_SocketData.m_DataBufferReadIndex + m_SocketData.m_DataBufferWriteIndex;
				if (iLen > PACKHEADSIZE) {
					System.arraycopy(m_SocketData.m_Databuf3, m_SocketData.m_DataBufferReadIndex, m_SocketData.m_OneFrameDate, 0,
							1024000 - m_SocketData.m_DataBufferReadIndex);
					System.arraycopy(m_SocketData.m_Databuf3, 0, m_SocketData.m_OneFrameDate,
							1024000 - m_SocketData.m_DataBufferReadIndex, m_SocketData.m_DataBufferWriteIndex);
					try {
						NewCard_PackDataHeader m_head = NewCard_PackDataHeader.deserialize(m_SocketData.m_OneFrameDate, 0);
						if (m_head.len >= 0 && iLen - PACKHEADSIZE >= m_head.len) {
							OnDataCommand(m_SocketData, true); // to process
														// this command
							m_SocketData.m_DataBufferReadIndex += PACKHEADSIZE + m_head.len;
							// Wraps the read index back into the ring after the frame is consumed.
							if (m_SocketData.m_DataBufferReadIndex > 1024000)
								m_SocketData.m_DataBufferReadIndex -= 1024000;
							bProcessed = true;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bProcessed;
	}

	/**
	 * Parses the header again from the place the caller checked: m_Databuf3 at the read index, or
	 * m_OneFrameDate at 0 when bLarge is true. Every payload offset below makes the same choice.
	 */
	void OnCommand(SocketEngine m_SocketData, boolean bLarge) throws IOException {

		NewCard_PackDataHeader m_head;
		try {
			if (bLarge == false)
				m_head = NewCard_PackDataHeader.deserialize(m_Databuf3, m_DataBufferReadIndex);
			else
				m_head = NewCard_PackDataHeader.deserialize(m_OneFrameDate, 0);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		switch (m_head.cmd) {
		// Login reply. The device info is reported before the message and connection-check timers
		// start, so those timers run only after a login reply.
		case 48:

			doLoginInformation(m_SocketData, bLarge);
			if (m_Notify != null)
				m_Notify.onInformation(this, 0);

			createMessageTimer();
			createCheckConnectTimer();
			break;
		case 58: {
			// Reads from m_OneFrameDate when bLarge is true, otherwise from m_Databuf3.
			int iErrorCode = ServerTool.le_byteArray2int(bLarge ? m_OneFrameDate : m_Databuf3,
					(bLarge ? 0 : m_DataBufferReadIndex) + NewCard_PackDataHeader.GetStructSize());
			// The little-endian int right after the header is stored globally as the login failure
			// code. Then the login listener receives code 1 and the connection closes.
			GlobalUnit.iLoginFailCode = iErrorCode;
			if (m_LoginNotify != null)
				m_LoginNotify.onSocketInformation(1, null);
			closeConnection();
		}
			break;
		// The CARDSTATE payload starts one byte after the header. Each of these state codes feeds
		// one setter, and every one reports onInformation code 2.
		case 5064: {
			CARDSTATE m_state;
			if (bLarge == false)
				m_state = CARDSTATE.deserialize(m_Databuf3, m_DataBufferReadIndex + PACKHEADSIZE + 1);
			else
				m_state = CARDSTATE.deserialize(m_OneFrameDate, PACKHEADSIZE + 0 + 1);
			setVideoLoss(m_state.iState);
			if (m_Notify != null)
				m_Notify.onInformation(this, 2);
		}
			break;
		case 5065: {
			CARDSTATE m_state;
			if (bLarge == false)
				m_state = CARDSTATE.deserialize(m_Databuf3, m_DataBufferReadIndex + PACKHEADSIZE + 1);
			else
				m_state = CARDSTATE.deserialize(m_OneFrameDate, PACKHEADSIZE + 0 + 1);
			setSwitch(m_state.iState);
			if (m_Notify != null)
				m_Notify.onInformation(this, 2);
		}
			break;

		case 5066:
		// Two codes share this handler; the same holds for the pair below.
		case 5079: {
			CARDSTATE m_state;
			if (bLarge == false)
				m_state = CARDSTATE.deserialize(m_Databuf3, m_DataBufferReadIndex + PACKHEADSIZE + 1);
			else
				m_state = CARDSTATE.deserialize(m_OneFrameDate, PACKHEADSIZE + 0 + 1);
			setMontion(m_state.iState);
			if (m_Notify != null)
				m_Notify.onInformation(this, 2);
		}
			break;

		case 5067:
		case 5080: {
			CARDSTATE m_state;
			if (bLarge == false)
				m_state = CARDSTATE.deserialize(m_Databuf3, m_DataBufferReadIndex + PACKHEADSIZE + 1);
			else
				m_state = CARDSTATE.deserialize(m_OneFrameDate, PACKHEADSIZE + 0 + 1);
			setSensor(m_state.iState);
			if (m_Notify != null)
				m_Notify.onInformation(this, 2);
		}
			break;
		case 5069: {
			CARDSTATE m_state;
			if (bLarge == false)
				m_state = CARDSTATE.deserialize(m_Databuf3, m_DataBufferReadIndex + PACKHEADSIZE + 1);
			else
				m_state = CARDSTATE.deserialize(m_OneFrameDate, PACKHEADSIZE + 0 + 1);
			setManualRec(m_state.iState);
			if (m_Notify != null)
				m_Notify.onInformation(this, 2);
		}
			break;
		case 5070: {
			CARDSTATE m_state;
			if (bLarge == false)
				m_state = CARDSTATE.deserialize(m_Databuf3, m_DataBufferReadIndex + PACKHEADSIZE + 1);
			else
				m_state = CARDSTATE.deserialize(m_OneFrameDate, PACKHEADSIZE + 0 + 1);
			setScheduleRec(m_state.iState);
			if (m_Notify != null)
				m_Notify.onInformation(this, 2);
		}
			break;
		// Talk accepted. Playback and recording are set up and started before m_bTalkPlaying is
		// set and the listener is told.
		case 16779009:
			initAudioPlayer(true, false);
			initAudioRecorder();
			startAudioRecorder();
			m_bTalkPlaying = true;
			if (m_Notify != null)
				m_Notify.RequestTalkResult(true);
			break;
		case 16779010:
			if (m_Notify != null)
				m_Notify.RequestTalkResult(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches one complete data packet for the channel bound to this SocketEngine. Every data
	 * socket's thread calls it, and they share m_FrameData, so one runs at a time.
	 */
	synchronized void OnDataCommand(SocketEngine m_SocketData, boolean bLarge) {

		NewCard_PackDataHeader m_head;
		try {
			if (bLarge == false)
				m_head = NewCard_PackDataHeader.deserialize(m_SocketData.m_Databuf3, m_SocketData.m_DataBufferReadIndex);
			else
				m_head = NewCard_PackDataHeader.deserialize(m_SocketData.m_OneFrameDate, 0);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		switch (m_head.cmd) {
		case 1:
		case 2:
			// Frames under 8 bytes cannot hold the trailing timestamp, and longer ones do not fit
			// m_FrameData. Both are dropped here, though the caller still moves past them.
			if (m_head.len < 8 || m_head.len > m_FrameData.length)
				break;
			if (bLarge == false)
				System.arraycopy(m_SocketData.m_Databuf3, m_SocketData.m_DataBufferReadIndex + PACKHEADSIZE, m_FrameData, 0,
						m_head.len);
			else
				System.arraycopy(m_SocketData.m_OneFrameDate, PACKHEADSIZE, m_FrameData, 0, m_head.len);

			m_RecvFramLen = m_head.len;
			// the last 8 bytes of the frame carry the timestamp
			byte[] timestamp = new byte[8];
			// Copies the last eight bytes in order. With len 100, timestamp[0..7] come from
			// m_FrameData[92..99]. The byte order of the result is whatever byte2long applies.
			for (int i = 7; i >= 0; i--) {
				timestamp[i] = m_FrameData[m_RecvFramLen - 1 + (i) - 7];
			}
			long time = new MyUtil().byte2long(timestamp);

			// Sockets hold 0-based indexes, while listeners get 1-based ones. Whether cmd equals 1
			// is passed as the boolean flag, and the same time value fills both time arguments.
			addFrame(m_SocketData.getPlayerIndex() + 1, m_FrameData, m_RecvFramLen, time, (m_head.cmd == 1), m_iVideoWidth,
					m_iVideoHeight, time, this, 0, 0);
			// Resets the frame length and the first-frame flag after each hand-off; the
			// SocketEngine argument is not used.
			removeAllPackdata(m_SocketData);

			break;
		case 3:
			try {
				BITMAPINFOHEADER m_bitmap;
				if (bLarge == false)
					m_bitmap = BITMAPINFOHEADER.deserialize(m_SocketData.m_Databuf3,
							m_SocketData.m_DataBufferReadIndex + PACKHEADSIZE);
				else
					m_bitmap = BITMAPINFOHEADER.deserialize(m_SocketData.m_OneFrameDate, PACKHEADSIZE);

				// A width above 352 or a height above 288 is halved once. So 704x576 becomes
				// 352x288 and 1280x720 becomes 640x360.
				if (m_bitmap.biWidth > 352)
					m_bitmap.biWidth /= 2;
				if (m_bitmap.biHeight > 288)
					m_bitmap.biHeight /= 2;

				m_iVideoWidth = m_bitmap.biWidth;
				m_iVideoHeight = m_bitmap.biHeight;
				// The frame thread start and the channel-list entry happen only while a listener
				// is set.
				if (m_Notify != null) {
					m_Notify.onVideoDataFormatHead(m_SocketData.getPlayerIndex() + 1, m_bitmap.biWidth, m_bitmap.biHeight, this);// player
																													// index
																													// starts at 1
					if (m_FramePlaying == false)
						startFrameThread();
					// Each channel number goes into iThrowFrameList at most once, as a decimal
					// string.
					if (arrayListExit(Integer.toString(m_SocketData.getPlayerIndex() + 1), iThrowFrameList) == false)
						iThrowFrameList.add(Integer.toString(m_SocketData.getPlayerIndex() + 1));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			// The audio size is len minus the header size and must fit m_AudioDate. The copy still
			// starts right after the header.
			int iSize = m_head.len - PACKHEADSIZE;
			if (iSize < 0 || iSize > m_SocketData.m_AudioDate.length)
				break;
			if (bLarge == false)
				System.arraycopy(m_SocketData.m_Databuf3, m_SocketData.m_DataBufferReadIndex + PACKHEADSIZE,
						m_SocketData.m_AudioDate, 0, iSize);
			else
				System.arraycopy(m_SocketData.m_OneFrameDate, PACKHEADSIZE, m_SocketData.m_AudioDate, 0, iSize);
			playPCM(m_SocketData.m_AudioDate, iSize, true);
			if (m_SocketData.m_DataBufferReadIndex + PACKHEADSIZE <= m_SocketData.m_Databuf3.length - iSize)
				System.arraycopy(m_SocketData.m_Databuf3, m_SocketData.m_DataBufferReadIndex + PACKHEADSIZE, m_SocketData.m_AudioDate, 0, iSize);
			break;
		default:
			break;
		}
	}

	/**
	 * The login payload begins one byte after the header, matching the single separator byte that
	 * login puts between header and user info. On a parse error it returns without telling the
	 * login listener, while OnCommand still goes on to notify and start the timers.
	 */
	void doLoginInformation(SocketEngine m_SocketData, boolean bLarge) {

		NewCard_LoginInfor m_Info = new NewCard_LoginInfor();
		try {
			if (bLarge == false)
				m_Info = m_Info.deserialize(m_Databuf3, m_DataBufferReadIndex + 1 + PACKHEADSIZE);
			else
				m_Info = m_Info.deserialize(m_OneFrameDate, PACKHEADSIZE + 1);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		DeviceItem iItem = new DeviceItem();
		iItem.m_iSeverType = 4;
		iItem.m_ServerClient = this;
		iItem.m_iUserAuthority = m_Info.UserRight;
		iItem.m_bSupportRecordState = true;
		// Audio support means at least one audio channel, and talk support means the flag equals
		// exactly 1.
		iItem.m_bSupportAudioState = m_Info.audioCH > 0 ? true : false;
		iItem.m_bSupportTalkState = m_Info.bHaveTwowayAduio == 1 ? true : false;
		iItem.m_iTotalChannelCount = m_Info.videoInputNum;
		// The software version is printed in hex (0x1234 gives "1234"), while the build date is
		// printed in decimal.
		iItem.m_iSoftVersion = String.format("%X", m_Info.softwareVer);
		iItem.m_iDeviceID = 0;
		iItem.m_iSoftBuildDate = Integer.toString(m_Info.buildDate);
		iItem.m_strDeviceName = "PCDVR";
		iItem.m_strMac = GlobalUnit.bytes2HexString(m_Info.DeviceMAC);
		iItem.m_bLoginDevice = m_bLoginDevice;
		// Audio channel count is filled from audioCH.
		iItem.m_iTotalAudioChannelCount = m_Info.audioCH;

		if (m_LoginNotify != null)
			m_LoginNotify.onSocketInformation(0, iItem);
	}

	void removeAllPackdata(SocketEngine m_SocketData) {
		m_RecvFramLen = 0;
		iFirstFrame = true;
	}

	/**
	 * Always returns true. Encoding or serialization failures inside login just skip the send.
	 */
	public boolean authentication(String strUserName, String strPassword) {
		sendCmdSocketID();
		login(strUserName, strPassword);
		return true;
	}

	private void login(String strUserName, String strPassword) {
		NewCard_PackDataHeader m_head = new NewCard_PackDataHeader();
		NewCard_UserInfor m_user = new NewCard_UserInfor();

		// len counts the user info plus the one separator byte. Cmd 48 is also the reply code that
		// OnCommand handles.
		m_head.len = NewCard_UserInfor.GetStructSize() + 1;
		m_head.cmd = 48;

		byte[] m_temp;
		try {
			// ISO-8859-1 gives one byte per character, so the string length equals the number of
			// bytes available to copy.
			m_temp = strUserName.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return;
		}
		// Copies one byte per character into fixed arrays with a NUL after them; a name or
		// password as long as its array or longer is cut short to leave room for the NUL.
		int iNameLen = Math.min(strUserName.length(), m_user.username.length - 1);
		for (int i = 0; i < iNameLen; i++) {
			m_user.username[i] = m_temp[i];
		}
		m_user.username[iNameLen] = 0x00;
		try {
			m_temp = strPassword.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return;
		}
		int iPassLen = Math.min(strPassword.length(), m_user.userpassword.length - 1);
		for (int i = 0; i < iPassLen; i++) {
			m_user.userpassword[i] = m_temp[i];
		}
		m_user.userpassword[iPassLen] = 0x00;
		m_user.connectType = 3;
		byte[] bUserInfo;
		byte[] bHead;
		try {
			bUserInfo = m_user.serialize();
			bHead = m_head.serialize();
		} catch (IOException e) {
			return;
		}
		String strMessage;
		try {
			// The space is the extra byte counted in len. Decoding as ISO-8859-1 maps each byte
			// value 0 to 255 to one char of the same value, so the string carries the raw bytes.
			strMessage = new String(bHead, "ISO-8859-1") + new String(" ") + new String(bUserInfo, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		sendMessage(strMessage);
	}

	/**
	 * The payload of 5 is a zero byte at offset len, left from the zeroed buffer, followed by the
	 * four ID bytes at len+1. In contrast, sendDataSocketID puts the ID right after the header and
	 * uses len 4.
	 */
	private void sendCmdSocketID() {
		NewCard_PackDataHeader m_head = new NewCard_PackDataHeader();
		m_head.cmd = 0;
		m_head.len = 5;

		byte[] bHead;
		try {
			bHead = m_head.serialize();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		byte[] m_SendBuf = new byte[160];

		int len = bHead.length;
		System.arraycopy(bHead, 0, m_SendBuf, 0, len);
		int id = 0x3c;
		// The byte order of the ID comes from ntohl followed by int2bytes.
		id = m_util.ntohl(id);
		byte[] int2byte = m_util.int2bytes(id);
		System.arraycopy(int2byte, 0, m_SendBuf, len + 1, 4);

		String strMessage;
		try {
			strMessage = new String(m_SendBuf, 0, len + 5, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		sendMessage(strMessage);

	}

	void sendDataSocketID(SocketEngine m_SocketData) {
		NewCard_PackDataHeader m_head = new NewCard_PackDataHeader();
		m_head.cmd = 0;
		m_head.len = 4;

		byte[] bHead;
		try {
			bHead = m_head.serialize();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		byte[] m_SendBuf = new byte[160];

		int len = bHead.length;
		System.arraycopy(bHead, 0, m_SendBuf, 0, len);
		int id = 0x3c;
		id = m_util.ntohl(id);
		byte[] int2byte = m_util.int2bytes(id);
		// The data-socket ID is sent on the given SocketEngine rather than the command stream, and
		// nothing is sent if that engine is null.
		System.arraycopy(int2byte, 0, m_SendBuf, len, 4);
		String strMessage;

		try {
			strMessage = new String(m_SendBuf, 0, len + 4, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		if (m_SocketData != null)
			m_SocketData.sendMessage(strMessage);
	}

	@Override
	public void setChannel(int iChannel, boolean bFirstTime, boolean bStopChannel, boolean bMainStream) {

		// Callers pass a 1-based channel, which is turned into the 0-based index that sockets
		// hold.
		if (bStopChannel == false)
			requestLive(iChannel - 1, bFirstTime);
		else {
			SocketEngine iPlaySocket = getSocketEngine(iChannel - 1);
			if (iPlaySocket != null) {
				// Index -1 keeps getSocketEngine from matching this socket. Removing it from the
				// list also stops a still-connecting thread in createDataConnection from
				// requesting live video.
				iPlaySocket.setPlayerIndex(-1);
				m_SokectList.remove(iPlaySocket);
				// Closing runs on its own thread, so setChannel returns without waiting for the
				// socket to shut.
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						iPlaySocket.closeSocketConnection();
					}
				};
				thread.start();
			}
		}
	}

	/**
	 * iChannel is 0-based here. Nothing happens unless the global list holds a DeviceItem for this
	 * server.
	 */
	public void requestLive(int iChannel, boolean bFirstTime) {
		DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(this);
		if (item != null) {
			SocketEngine iPlaySocket = getSocketEngine(iChannel);
			if (iPlaySocket == null) {
				// A new data socket connects on its own thread, which asks for the channel once the
				// connection is open.
				createDataConnection(item.m_strServerAddress, item.m_iServerDataPort, iChannel);
				// Returns without sending; the request is made again from the connection thread
				// once the socket is open.
				return;
			}

			NewCard_avCheackInfor m_Quest = new NewCard_avCheackInfor();
			m_Quest.imageType = 3;
			// The channel goes into one byte, so only its low eight bits are sent.
			m_Quest.chn = (byte) iChannel;
			m_Quest.connettype = 1;

			NewCard_PackDataHeader m_head = new NewCard_PackDataHeader();
			m_head.cmd = 39;
			m_head.len = NewCard_avCheackInfor.GetStructSize();

			byte[] bLive;
			try {
				bLive = m_Quest.serialize();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			byte[] bHead;
			try {
				bHead = m_head.serialize();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			String strMessage;

			try {
				strMessage = new String(bHead, "ISO-8859-1") + new String(bLive, "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}
			if (iPlaySocket != null)
				iPlaySocket.sendMessage(strMessage);
		}
	}

	@Override
	public void sendAudioCommand(int iCurChannel, boolean bOpenAudio, boolean m_bMainStreamCode) {
		DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(this);
		if (item != null) {
			// A missing data socket is created here and the command is sent on it at once.
			SocketEngine iPlaySocket = getSocketEngine(iCurChannel - 1);
			if (iPlaySocket == null) {
				iPlaySocket = createDataConnection(item.m_strServerAddress, item.m_iServerDataPort, iCurChannel - 1);
			}
			NewCard_PackDataHeader m_head = new NewCard_PackDataHeader();
			m_head.cmd = 5090;
			m_head.len = 4;
			// The 0-based channel is carried in the header's reserve field. The 4-byte payload is
			// 1 to open audio and 0 to close it.
			m_head.reserve = iCurChannel - 1;

			byte[] bHead;
			try {
				bHead = m_head.serialize();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			byte[] m_SendBuf = new byte[160];

			int len = bHead.length;
			System.arraycopy(bHead, 0, m_SendBuf, 0, len);
			int id;
			if (bOpenAudio == true)
				id = 1;
			else
				id = 0;
			id = m_util.ntohl(id);
			byte[] int2byte = m_util.int2bytes(id);
			System.arraycopy(int2byte, 0, m_SendBuf, len, 4);
			String strMessage;
			try {
				strMessage = new String(m_SendBuf, 0, len + 4, "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}
			if (iPlaySocket != null)
				iPlaySocket.sendMessage(strMessage);

			// Local audio playback follows bOpenAudio whether or not the send succeeded.
			m_bOpenAudio = bOpenAudio;
			if (bOpenAudio == true)
				initAudioPlayer(false, true);
			else
				exitAudioPlayer(true);
		}
	}

	@Override
	public boolean requestIFrame(int iCurChannel) {
		// Returns true when sendMessage reports success. It returns false when there is no
		// DeviceItem or when serialization or encoding fails.
		boolean bSent = false;
		DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(this);
		if (item != null) {
			SocketEngine iPlaySocket = getSocketEngine(iCurChannel - 1);
			if (iPlaySocket == null) {
				iPlaySocket = createDataConnection(item.m_strServerAddress, item.m_iServerDataPort, iCurChannel - 1);
			}
			NewCard_PackDataHeader m_head = new NewCard_PackDataHeader();
			m_head.cmd = 5075;
			m_head.len = 4;
			m_head.reserve = iCurChannel - 1;

			byte[] bHead;
			try {
				bHead = m_head.serialize();
			} catch (IOException e) {
				e.printStackTrace();
				return bSent;
			}

			byte[] m_SendBuf = new byte[160];

			int len = bHead.length;
			System.arraycopy(bHead, 0, m_SendBuf, 0, len);
			int id = 1;
			id = m_util.ntohl(id);
			byte[] int2byte = m_util.int2bytes(id);
			System.arraycopy(int2byte, 0, m_SendBuf, len, 4);
			String strMessage;
			try {
				strMessage = new String(m_SendBuf, 0, len + 4, "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return bSent;
			}
			if (iPlaySocket == null || iPlaySocket.sendMessage(strMessage))
				bSent = true;
		}

		return bSent;
	}

	@Override
	public void sendPtzCommand(int iCommandType, int iControlType, int iCurChannel, int ptzSpeed) {
		NewCard_PackDataHeader m_head = new NewCard_PackDataHeader();
		m_head.cmd = 5071;
		m_head.len = NewCard_PTZCMD.GetStructSize() + 1;
		m_head.reserve = iCurChannel - 1;

		// map the control type onto the device's command codes
		if (iControlType == 2)
		{
			iControlType = iCommandType;
			iCommandType = 0x80;
		} else if (iControlType == 4)
		{
			iControlType = iCommandType;
			iCommandType = 0x200;
		} else if (iCommandType > 4 && iControlType == 0)
		{
			if (iCommandType == 11)
				iCommandType = 12;
			else if (iCommandType == 12)
				iCommandType = 11;

			iCommandType -= 4;
		}

		byte[] bHead;
		try {
			bHead = m_head.serialize();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		byte[] m_SendBuf = new byte[160];
		int len = bHead.length;
		System.arraycopy(bHead, 0, m_SendBuf, 0, len);
		// Payload layout: one channel byte, then two bytes each of channel, command and control,
		// for len+7 bytes in all.
		m_SendBuf[len] = (byte) (iCurChannel - 1);
		byte[] int2byte = m_util.int2bytes(m_util.ntohl(iCurChannel - 1));
		// Only two bytes of each four-byte array are copied; which two depends on the order
		// int2bytes produces.
		System.arraycopy(int2byte, 0, m_SendBuf, len + 1, 2);
		int2byte = m_util.int2bytes(m_util.ntohl(iCommandType));
		System.arraycopy(int2byte, 0, m_SendBuf, len + 3, 2);
		int2byte = m_util.int2bytes(m_util.ntohl(iControlType));
		System.arraycopy(int2byte, 0, m_SendBuf, len + 5, 2);
		String strMessage;
		try {
			strMessage = new String(m_SendBuf, 0, len + 7, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		// PTZ commands go on the command stream, not on a data socket.
		sendMessage(strMessage);
	}

	/**
	 * This device type sends no time messages, so the method does nothing.
	 */
	@Override
	public void sendTimeMessage() {
	}

	/**
	 * The socket is listed before it connects so that getSocketEngine finds it at once; the socket
	 * ID and then the channel request are sent right after the connection opens, on that thread.
	 */
	public SocketEngine createDataConnection(final String strServerAddress, final int iDataPort, final int iChannel) {
		final SocketEngine m_SocketData = new SocketEngine(this);
		// The index is 0-based, matching what getSocketEngine and requestLive use.
		m_SocketData.setPlayerIndex(iChannel);
		m_SokectList.add(m_SocketData);
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				m_SocketData.openConnection(strServerAddress, Integer.toString(iDataPort));
				sendDataSocketID(m_SocketData);
				// A channel stopped while connecting has left the list and is not asked for.
				if (m_SokectList.contains(m_SocketData))
					requestLive(iChannel, false);
			}
		};
		thread.start();
		return m_SocketData;
	}

	/**
	 * Returns the first socket whose player index equals iChannel, or null. Stopped sockets hold
	 * -1, so a channel of 0 or more never matches them.
	 */
	SocketEngine getSocketEngine(int iChannel) {
		for (int i = 0; i < m_SokectList.size(); i++) {
			SocketEngine iTempSokectEngine = m_SokectList.get(i);
			if (iTempSokectEngine.getPlayerIndex() == iChannel)
				return iTempSokectEngine;
		}
		return null;
	}

	/**
	 * Gives the same answer as getSocketEngine as a boolean, but scans the whole list.
	 */
	boolean checkSocketExist(int iChannel) {
		boolean bExist = false;
		for (int i = 0; i < m_SokectList.size(); i++) {
			SocketEngine iTempSokectEngine = m_SokectList.get(i);
			if (iTempSokectEngine.getPlayerIndex() == iChannel)
				bExist = true;
		}
		return bExist;
	}

	@Override
	public void onSocketDisconnect() {
		// Closes this server's connection, then reports its address to the global device list.
		closeConnection();
		GlobalUnit.m_GlobalItem.OnSocketDisconnect(m_strServerAddress);
	}

}

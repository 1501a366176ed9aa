/*
 * Implements the client side of a framed binary device protocol on top of ServerBase: it parses
 * bytes buffered in m_Databuf3 and builds and sends request packets. On receive, a 64-byte
 * pre-send block is handled first. It sets device flags, or closes the connection when the ban
 * flag is 1, and only then sends the login. After that, each packet begins with a net data head
 * whose dataLen gives the body size. receivePack either joins "PACK"/"PCMD" fragments in
 * m_OneFrameDate or parses a single message in place, then passes media to videoAudioDate and
 * replies to command. Outgoing packets stack a net head, a message pack, usually a data head, and
 * a payload, with each length field summing the parts after it.
 */
package com.beldevo.network;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ServerDVR4 extends ServerBase
{
	/**
	 * Total fragment count announced by the fragment with dwIndex 1; the fragment whose dwIndex
	 * equals it completes the message.
	 */
	private int m_iPackTotalIndex = 0;
	G711Decode m_ADPCMDecode = null;
	G711Decode m_TalkDecode = null;
	/**
	 * Codec shared by the live-audio and talk paths. It is created on the first audio or talk
	 * frame after opening, set to null when audio or talk is stopped, and touched only under
	 * m_audioDecodeLock in this class.
	 */
	IPCameraAudioCodec m_G711Decode = null;

	final int VOICE_ENCODE_SIZE = 3200;
	final int AUDIO_FORMAT_G711 = 6;
	final int AUDIO_FORMAT_ADPCM = 17;
	WAVEFORMATEX m_AudioFormat = null;

	/**
	 * Byte sizes of the wire structures. Every offset into the receive buffers is a sum of these,
	 * e.g. a single-packet message payload starts at read index + DATASIZE + CMDSIZE +
	 * DATAHEADSIZE.
	 */
	int DATASIZE = DVR4_TVT_NET_DATA_HEAD.GetStructSize();
	int PACKFLAG = DVR3PackFlag.GetStructSize();

	int CMDSIZE = DVR4_TVT_MSG_PACK.GetStructSize();
	int FRAMESIZE = DVR4_TVT_DATA_FRAME.GetStructSize();
	int DATAHEADSIZE = DVR4_TVT_MSG_DATA_HEAD.GetStructSize();

	/**
	 * Marker placed in the debugHead field of every net head this class sends.
	 */
	static final int HEADFLAG = 825307441;
	boolean m_bEnterSuccess = false;

	private String m_strUserName = null;
	private String m_strPassword = null;
	private int m_iLastFrameID = 0;
	private boolean m_bLoginDevice = false;
	/**
	 * Makes doLoginInformation run once per connection for the msg 0 reply; onSocketDisconnect
	 * clears it.
	 */
	boolean m_bReceiveDevice = false;
	int CurChannel = 0;
	boolean m_bFirstTime = true;
	boolean m_bMainStream = false;

	/**
	 * The stored credentials are used by isConnectOk to build the login, and bLoginDevice is
	 * copied into the DeviceItem reported after login.
	 */
	public ServerDVR4(ServerInterface iNotify, SocketInterface iLogin, String username, String password, boolean bLoginDevice)
	{
		m_Notify = iNotify;
		m_LoginNotify = iLogin;
		m_strUserName = username;
		m_strPassword = password;
		m_bLoginDevice = bLoginDevice;
	}

	@Override
	public void setInterface(ServerInterface iNotify)
	{
		m_Notify = iNotify;
	}

	@Override
	public ServerInterface getInterface()
	{
		return m_Notify;
	}

	/**
	 * Called from onReceiveDataPackage once the pre-send block is consumed, so the login goes out
	 * only after the device has been classified.
	 */
	@Override
	public void isConnectOk()
	{
		authentication(m_strUserName, m_strPassword);

	}

	/**
	 * Consumes at most one unit per call, either the pre-send block or one whole packet, and
	 * returns true only if the read index moved. It returns false when nothing is unread, a packet
	 * is still incomplete, or parsing fails, so a caller can loop until false.
	 */
	@Override
	public boolean onReceiveDataPackage(SocketEngine m_SocketData)
	{
		boolean received = false;

		{
			// Unread data exists only when the write index is strictly ahead of the read index.
			if ((m_DataBufferWriteIndex == m_DataBufferReadIndex) || (m_DataBufferReadIndex >= m_DataBufferWriteIndex))
			{
				return false;
			}
			// Before the pre-send block is handled, nothing is parsed until 64 bytes have been
			// written. Once iCheckViesion is true, every later call takes the packet branch.
			if (iCheckViesion || m_DataBufferWriteIndex >= 64)
			{
				if ((!iCheckViesion) && (m_DataBufferWriteIndex >= 64))
				{
					// first block from the device: ban flag and product type
					DVR4_TVT_PRE_SEND_DATA preSendData = null;
					try
					{
						preSendData = DVR4_TVT_PRE_SEND_DATA.deserialize(m_Databuf3, m_DataBufferReadIndex);
					}
					catch (IOException e)
					{
						return received;
					}
					// A ban value of 1 closes the connection before any login is sent.
					if (preSendData.dwBan == 1)
					{
						closeConnection();
						return received;
					}
					// The product type picks the 2708, 3515B and frame-resource flags; each branch
					// calls the three setters and also assigns the three fields.
					if (preSendData.dwProductType == 10600)
					{
						set2708Device(true);
						setNeedShowFrameResource(true);
						set3515BDevice(true);
						m_b2708Device = true;
						m_bNeedShowFrameResource = false;
						m_b3515BDevice = false;
					}
					else if ((preSendData.dwProductType == 10100) || (preSendData.dwProductType == 10101) || (preSendData.dwProductType == 10102) || (preSendData.dwProductType == 10200) || (preSendData.dwProductType == 10201) || (preSendData.dwProductType == 10202)

							|| (preSendData.dwProductType == 10680) || (preSendData.dwProductType == 10681) || (preSendData.dwProductType == 10682))
					{
						set2708Device(false);
						setNeedShowFrameResource(false);
						set3515BDevice(false);
						m_b2708Device = false;
						m_bNeedShowFrameResource = false;
						m_b3515BDevice = false;
					}
					else if ((preSendData.dwProductType == 120) || (preSendData.dwProductType == 121) || (preSendData.dwProductType == 122) || (preSendData.dwProductType == 160) || (preSendData.dwProductType == 161) || (preSendData.dwProductType == 162) || (preSendData.dwProductType == 200) || (preSendData.dwProductType == 201) || (preSendData.dwProductType == 202) || (preSendData.dwProductType == 150) || (preSendData.dwProductType == 151) || (preSendData.dwProductType == 152) ||

					(preSendData.dwProductType == 175))
					{
						set2708Device(false);
						set3515BDevice(true);
						setNeedShowFrameResource(true);
						m_b2708Device = false;
						m_b3515BDevice = true;
						m_bNeedShowFrameResource = true;
					}
					else
					{
						set2708Device(false);
						setNeedShowFrameResource(true);
						set3515BDevice(false);
						m_b2708Device = false;
						m_bNeedShowFrameResource = true;
						m_b3515BDevice = false;
					}

					// 富瀚设备
					if ((preSendData.dwProductType == 350) || (preSendData.dwProductType == 351) || (preSendData.dwProductType == 352) || (preSendData.dwProductType == 720)
							|| (preSendData.dwProductType == 726))
					{
						setFuHanDevice(true);
						m_bFuHanDevice = true;
					}
					else
					{
						setFuHanDevice(false);
						m_bFuHanDevice = false;
					}
					// Skips the pre-send block so the next call starts at the first net head.
					m_DataBufferReadIndex += DVR4_TVT_PRE_SEND_DATA.GetStructSize();
					iCheckViesion = true;

					isConnectOk();
					received = true;
				}
				else
				{
					// The full net head must be buffered before dataLen can be read; a shorter
					// tail waits for more data with the read index unchanged.
					if (m_DataBufferWriteIndex - m_DataBufferReadIndex >= DATASIZE)
					{
						DVR4_TVT_NET_DATA_HEAD m_head = null;
						try
						{
							if (m_DataBufferReadIndex < 0)
							{
								return received;
							}
							m_head = DVR4_TVT_NET_DATA_HEAD.deserialize(m_Databuf3, m_DataBufferReadIndex);

							// A zero-length head carries no body. It is the same form that
							// sendTimeMessage and SendHeadFlag send, and it is reported through
							// onHeadFlag.
							if (m_head.dataLen == 0)
							{
								if (m_Notify != null)
								{
									m_Notify.onHeadFlag();
								}
							}
						}
						catch (IOException e)
						{
							return received;
						}

						// A negative length cannot be skipped over, so the connection is closed
						// instead.
						if (m_head.dataLen < 0)
						{
							closeConnection();
							return received;
						}

						// The flag that follows the head must also be buffered before it can be
						// tested.
						if (m_DataBufferWriteIndex - m_DataBufferReadIndex >= DATASIZE + PACKFLAG)
						{

							DVR3PackFlag m_flag = null;

							try
							{
								m_flag = DVR3PackFlag.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE);
							}
							catch (IOException e)
							{
								return received;
							}

							// Both branches act the same: once DATASIZE + dataLen bytes are
							// buffered, the packet is handed over and skipped. For example, with
							// dataLen 100 the read index moves by DATASIZE + 100.
							if (havePacketFlag(m_flag.flag) || haveCmdFlag(m_flag.flag))
							{
								if (m_DataBufferWriteIndex - m_DataBufferReadIndex >= DATASIZE + m_head.dataLen)
								{
									// receivePack reads from the current read index, so the index
									// may move only after it returns.
									receivePack();
									m_DataBufferReadIndex = m_DataBufferReadIndex + DATASIZE + m_head.dataLen;
									received = true;
								}
							}
							else
							{
								if (m_DataBufferWriteIndex - m_DataBufferReadIndex >= DATASIZE + m_head.dataLen)
								{
									receivePack();
									m_DataBufferReadIndex = m_DataBufferReadIndex + DATASIZE + m_head.dataLen;
									received = true;

								}
							}
						}

					}

				}

			}
		}
		return received;
	}

	/**
	 * True when the first four bytes spell "PACK"; data needs at least four bytes.
	 */
	boolean havePacketFlag(byte[] data)
	{
		byte[] FLAG =
		{ 'P', 'A', 'C', 'K' };

		if ((FLAG[0] == data[0]) && (FLAG[1] == data[1]) && (FLAG[2] == data[2]) && (FLAG[3] == data[3]))
			return true;
		else
			return false;
	}

	/**
	 * True when the first four bytes spell "PCMD"; same length rule as havePacketFlag.
	 */
	boolean haveCmdFlag(byte[] data)
	{
		byte[] FLAG =
		{ 'P', 'C', 'M', 'D' };

		if ((FLAG[0] == data[0]) && (FLAG[1] == data[1]) && (FLAG[2] == data[2]) && (FLAG[3] == data[3]))
			return true;
		else
			return false;
	}

	/**
	 * Re-reads the head and flag at the read index. A flagged packet is a fragment: after the flag
	 * come a combined-data header (dwIndex, dwTotalPack, dwLen) and dwLen bytes, which are
	 * appended to m_OneFrameDate. An unflagged packet holds one whole message right after the
	 * head.
	 */
	void receivePack()
	{
		int dataLen = 0;
		DVR4_TVT_NET_DATA_HEAD m_head = null;
		DVR3PackFlag m_flag = null;
		try
		{

			m_head = DVR4_TVT_NET_DATA_HEAD.deserialize(m_Databuf3, m_DataBufferReadIndex);
			dataLen = m_head.dataLen;
			m_flag = DVR3PackFlag.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE);

		}
		catch (IOException e)
		{
			return;
		}

		if (havePacketFlag(m_flag.flag) || haveCmdFlag(m_flag.flag))
		{
			// one part of a frame split over several packets
			DVR4_TVT_COMBINED_DATA m_combine = null;

			try
			{
				m_combine = DVR4_TVT_COMBINED_DATA.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE + PACKFLAG);
			}
			catch (IOException e)
			{
				return;
			}

			{
				// Fragment 1 starts a new message: it records the expected count and discards any
				// partial bytes already held.
				if (m_combine.dwIndex == 1)
				{
					m_iPackTotalIndex = m_combine.dwTotalPack;
					m_iOneFrameLength = 0;

				}
			}

			// Fragment payload lies after the net head, the flag and the combined-data header.
			int iCombineIndex = m_DataBufferReadIndex + DATASIZE + PACKFLAG + DVR4_TVT_COMBINED_DATA.GetStructSize();
			// Fragment bytes are copied only if both the source slice and the remaining space in
			// m_OneFrameDate are in range; otherwise the partial message is discarded.
			if (!isRangeInside(m_Databuf3, iCombineIndex, m_combine.dwLen) || !isRangeInside(m_OneFrameDate, m_iOneFrameLength, m_combine.dwLen))
			{
				m_iOneFrameLength = 0;
				return;
			}
			System.arraycopy(m_Databuf3, iCombineIndex, m_OneFrameDate, m_iOneFrameLength, m_combine.dwLen);
			// Example: fragments of 1000, 1000 and 500 bytes with dwTotalPack 3 leave
			// m_iOneFrameLength at 2500 when index 3 arrives.
			m_iOneFrameLength += m_combine.dwLen;
			// On the last fragment, the assembled message starts with its own message pack and
			// data head at offset 0.
			if (m_combine.dwIndex == m_iPackTotalIndex)
			{

				DVR4_TVT_MSG_PACK m_Cmd = null;
				DVR4_TVT_MSG_DATA_HEAD m_Head = null;
				try
				{
					m_Cmd = DVR4_TVT_MSG_PACK.deserialize(m_OneFrameDate, 0);
					m_Head = DVR4_TVT_MSG_DATA_HEAD.deserialize(m_OneFrameDate, CMDSIZE);
					// This message ID marks media, which is decoded from offset CMDSIZE +
					// DATAHEADSIZE in the assembled buffer; any other ID is a reply for command.
					if (m_Cmd.msgID == 251658240)
					{
						videoAudioDate(CMDSIZE + DATAHEADSIZE, m_Head.dataLen, 0, true);
					}
					else
					{
						command(m_OneFrameDate, 0, true);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				// Reset after each dispatch, including a failed parse, so the next message
				// assembles from offset 0.
				m_iOneFrameLength = 0;
			}

		}
		else
		{
			// An unfragmented message lies directly after the net head.
			DVR4_TVT_MSG_PACK m_Cmd = null;
			DVR4_TVT_MSG_DATA_HEAD m_Head = null;
			try
			{
				m_Cmd = DVR4_TVT_MSG_PACK.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE);
				m_Head = DVR4_TVT_MSG_DATA_HEAD.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE + CMDSIZE);
			}
			catch (IOException e)
			{
				return;
			}
			switch (m_Cmd.msgID)
			{
			// This offset is relative to the read index, so it includes DATASIZE; videoAudioDate
			// adds m_DataBufferReadIndex itself when bLarge is false.
			case 251658240:
				videoAudioDate(DATASIZE + CMDSIZE + DATAHEADSIZE, m_Head.dataLen, 0, false);
				break;
			default:
				command(m_Databuf3, m_DataBufferReadIndex + DATASIZE, false);
				break;
			}
		}
	}

	/**
	 * iPacketbeginIndex is relative to the read index in m_Databuf3, or absolute in m_OneFrameDate
	 * when bLarge is true. iPacketLength is the data head's dataLen: a frame header of FRAMESIZE
	 * bytes followed by iPacketLength - FRAMESIZE payload bytes.
	 */
	void videoAudioDate(int iPacketbeginIndex, int iPacketLength, int iPacketType, boolean bLarge)
	{

		DVR4_TVT_DATA_FRAME m_Frame = null;
		try
		{
			if (!bLarge)
			{
				m_Frame = DVR4_TVT_DATA_FRAME.deserialize(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex);
			}
			else
			{
				m_Frame = DVR4_TVT_DATA_FRAME.deserialize(m_OneFrameDate, iPacketbeginIndex);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
		if (m_Frame == null)
		{
			return;
		}
		byte[] srcBuffer = bLarge ? m_OneFrameDate : m_Databuf3;
		// Example: a single packet at read index 200 with begin index B has its payload at 200 + B
		// + FRAMESIZE.
		int iSrcIndex = bLarge ? (FRAMESIZE + iPacketbeginIndex) : (m_DataBufferReadIndex + iPacketbeginIndex + FRAMESIZE);
		int iCopyLen = iPacketLength - FRAMESIZE;
		// streamType 1 to 3 go to addFrame, 4 is live audio, 5 is talk audio, 9 is only logged, 10
		// reports the end of remote video, and others are ignored.
		switch (m_Frame.frame.streamType)
		{
		case 1:
		case 2:
		case 3:
		{
			{
				// The frame thread starts on the first video frame if it is not running.
				if (!m_FramePlaying)
				{
					startFrameThread();
				}
			}
			// An out-of-range copy, or a header length outside m_FrameData, drops the frame and
			// clears assembly state instead of copying.
			if (!isRangeInside(srcBuffer, iSrcIndex, iCopyLen) || !isRangeInside(m_FrameData, m_RecvFramLen, iCopyLen) || m_Frame.frame.length < 0 || m_Frame.frame.length > m_FrameData.length)
			{
				removeAllPackdata();
				break;
			}
			if (!bLarge)
			{
				System.arraycopy(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + FRAMESIZE, m_FrameData, m_RecvFramLen, iPacketLength - FRAMESIZE);
			}
			else
			{
				System.arraycopy(m_OneFrameDate, FRAMESIZE + iPacketbeginIndex, m_FrameData, m_RecvFramLen, iPacketLength - FRAMESIZE);
			}

			m_RecvFramLen = iPacketLength - DVR4_TVT_DATA_FRAME.GetStructSize();

			// The channel is passed one-based, and the length comes from the frame header, not
			// from the copied byte count.
			addFrame((m_Frame.frame.channel + 1), m_FrameData, m_Frame.frame.length, m_Frame.frame.localTime.GetTime(), (m_Frame.frame.bKeyFrame > 0), m_Frame.frame.width, m_Frame.frame.height, m_Frame.frame.time.GetTime(), this, m_Frame.freameID, m_Frame.streamID);
			removeAllPackdata();
		}

			break;
		case 4:
		{
			System.out.println("AUdio ===========");
			// Audio payload is copied to offset 0 of m_AudioDate, and the same range checks as for
			// video apply.
			if (!isRangeInside(srcBuffer, iSrcIndex, iCopyLen) || !isRangeInside(m_AudioDate, 0, iCopyLen) || m_Frame.frame.length < 0 || m_Frame.frame.length > m_AudioDate.length)
			{
				break;
			}
			if (!bLarge)
			{
				System.arraycopy(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + FRAMESIZE, m_AudioDate, 0, iPacketLength - FRAMESIZE);
			}
			else
			{
				System.arraycopy(m_OneFrameDate, FRAMESIZE + iPacketbeginIndex, m_AudioDate, 0, iPacketLength - FRAMESIZE);
			}

			// Only the channel chosen by sendAudioCommand is decoded, and only while audio is
			// open.
			if (m_CurAudioChannel == (m_Frame.frame.channel + 1))
			{
				// Holding the lock stops sendAudioCommand or sendTalkCommand from nulling the
				// codec between the check and the decode; every exit unlocks first, and playback
				// runs outside the lock.
				m_audioDecodeLock.lock();
				if (!m_bOpenAudio)
				{
					m_audioDecodeLock.unlock();
					break;
				}
				// The first frame after opening creates the codec and the player.
				if (m_G711Decode == null)
				{
					m_G711Decode = new IPCameraAudioCodec();
					initAudioPlayer(true, true);
				}

				byte[] AudioOut = m_G711Decode.DVR4DecodeOneAudio(m_AudioDate, m_Frame.frame.length);
				int iAudioOutLen = m_G711Decode.GetDecodeAudioLength();

				System.out.println("iAudioOutLen = " + iAudioOutLen);
				m_audioDecodeLock.unlock();
				playPCM(AudioOut, iAudioOutLen, true);
			}
		}

			break;
		case 5:

		{
			if (!isRangeInside(srcBuffer, iSrcIndex, iCopyLen) || !isRangeInside(m_AudioDate, 0, iCopyLen) || m_Frame.frame.length < 0 || m_Frame.frame.length > m_AudioDate.length)
			{
				break;
			}
			if (!bLarge)
			{
				System.arraycopy(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + FRAMESIZE, m_AudioDate, 0, iPacketLength - FRAMESIZE);
			}
			else
			{
				System.arraycopy(m_OneFrameDate, FRAMESIZE + iPacketbeginIndex, m_AudioDate, 0, iPacketLength - FRAMESIZE);
			}
			m_audioDecodeLock.lock();
			if (!m_bOpenTalk)
			{
				m_audioDecodeLock.unlock();
				break;
			}
			if (m_G711Decode == null)
			{
				m_G711Decode = new IPCameraAudioCodec();
				initAudioPlayer(true, false);
				initAudioRecorder();
				startAudioRecorder();
			}
			byte[] AudioOut = m_G711Decode.DVR4DecodeOneAudio(m_AudioDate, m_Frame.frame.length);
			int iAudioOutLen = m_G711Decode.GetDecodeAudioLength();
			m_audioDecodeLock.unlock();

			playPCM(AudioOut, iAudioOutLen, false);
		}
			break;
		case 9:
			System.out.println("----TVT_FRAME_TYPE_BEGIN----");
			break;
		case 10:
			if (m_Notify != null)
			{
				m_Notify.onRemoteVideoEnd();
			}
			break;
		default:

			break;
		}

	}

	/**
	 * Dispatches on the msgID of the message pack at ibeginIndex. In the branches shown, ackFlag 0
	 * means success, and most payloads start at ibeginIndex + CMDSIZE + DATAHEADSIZE.
	 */
	void command(byte[] data, int ibeginIndex, boolean bLarge)// 接收到数据并处理
	{
		DVR4_TVT_MSG_PACK m_cmd = null;
		try
		{
			m_cmd = DVR4_TVT_MSG_PACK.deserialize(data, ibeginIndex);
		}
		catch (IOException e)
		{
		}

		switch (m_cmd.msgID)
		{
		// Reply to RequestDeviceAbility; m_bReceiveDevice lets it be processed once per
		// connection.
		case 0:
		{
			if (!m_bReceiveDevice)
			{
				System.out.println("收到设备信息");
				doLoginInformation(data, ibeginIndex, bLarge);
			}
			m_bReceiveDevice = true;
		}
			break;
		case 251658242:
		{
			// Each per-channel byte array becomes a bitmask, with bit i set when entry i equals 1.
			// For example, sensor[0] = 1 and sensor[3] = 1 give lSensor = 9. The exception array
			// uses 16 entries.
			DVR4_TVT_ALARM_SIGNAL mStatus = null;
			try
			{
				mStatus = DVR4_TVT_ALARM_SIGNAL.deserialize(data, ibeginIndex + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			long lSensor = 0, lMotion = 0, lShelter = 0, lIVS = 0, lVloss = 0, lException = 0;
			for (int i = 0; i < 32; i++)
			{
				if (mStatus.sensor[i] == 1)
				{
					lSensor = lSensor | (1L << i);
				}
			}
			for (int i = 0; i < 32; i++)
			{
				if (mStatus.motion[i] == 1)
				{
					lMotion = lMotion | (1L << i);
				}
			}
			for (int i = 0; i < 32; i++)
			{
				if (mStatus.shelter[i] == 1)
				{
					lShelter = lShelter | (1L << i);
				}
			}
			for (int i = 0; i < 32; i++)
			{
				if (mStatus.ivs[i] == 1)
				{
					lIVS = lIVS | (1L << i);
				}
			}
			for (int i = 0; i < 32; i++)
			{
				if (mStatus.vloss[i] == 1)
				{
					lVloss = lVloss | (1L << i);
				}
			}
			for (int i = 0; i < 16; i++)
			{
				if (mStatus.exception[i] == 1)
				{
					lException = lException | (1 << i);
				}
			}
			// The masks are stored through the base setters, and then listeners get information
			// code 2.
			setSensor(lSensor);
			setMontion(lMotion);
			setVideoLoss(lVloss);
			setShelter(lShelter);
			setiVS(lIVS);
			setException(lException);
			if (m_Notify != null)
			{
				m_Notify.onInformation(this, 2);
			}
		}

			break;
		// Login reply: success goes on to request device ability; failure reports code 1 to the
		// login listener and closes the connection.
		case 4:
			if (m_cmd.ackFlag == 0)
			{
				System.out.println("ServerDVR4 Login Succeed");
				RequestDeviceAbility();
			}
			else
			{
				System.out.println("ServerDVR4 Login Failed");
				if (m_LoginNotify != null)
					m_LoginNotify.onSocketInformation(1, null);
				closeConnection();
			}
			break;
		case 90:
		{
			DVR4_TVT_DATE_TIME datetime = null;
			try
			{
				// Device time reply; only its seconds field is kept, in m_iCurrentData.
				datetime = DVR4_TVT_DATE_TIME.deserialize(data, ibeginIndex + CMDSIZE + DATAHEADSIZE);
				m_iCurrentData = datetime.seconds;

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

			break;

		case 35:
			// Reply to a RequestLive start. The payload holds 4-byte channel entries, and the
			// first non-zero one is reported as channel i + 1; for example, entries 0, 0, 5 report
			// channel 3. 0x303 is only logged.
			if (m_cmd.ackFlag == 0)
			{
				try
				{
					DVR4_TVT_MSG_DATA_HEAD mDataHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(data, ibeginIndex + CMDSIZE);
					System.out.println("收到视频数据 + msgDatalen = " + mDataHead.dataLen);

					MyUtil m_util = new MyUtil();

					ByteArrayInputStream dais = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(dais);
					byte[] testbyte = new byte[4];
					// The stream wraps the whole array, so it is skipped forward to the payload
					// offset; bytes2int decodes each 4-byte entry.
					dis.skip(ibeginIndex + CMDSIZE + DATAHEADSIZE);

					// the first channel with a non-zero entry is the one that started
					for (int i = 0; i < mDataHead.dataLen / 4; i++)
					{
						dis.read(testbyte, 0, 4);
						int iChannel = m_util.bytes2int(testbyte);
						if (iChannel != 0)
						{
							if (m_Notify != null)
							{
								m_Notify.onVideoDataFormatHead(i + 1, 0, 0, this);
							}
							break;
						}
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else if (m_cmd.ackFlag == 0x303)
			{
				System.out.println("请求数据，系统忙");
			}
			break;
		case 36:
			if (m_cmd.ackFlag == 0)
			{
				System.out.println("关闭视频数据");

			}
			else if (m_cmd.ackFlag == 0x303)
			{
				System.out.println("关闭数据，系统忙");
			}

			break;
		case 38:
			System.out.println("接收到关键帧");
			break;
		// Playback search reply: listeners get the buffer, the payload offset and subNum; any
		// non-zero ack reports information code 8.
		case 46:

			if (m_cmd.ackFlag == 0)
			{

				DVR4_TVT_MSG_DATA_HEAD iHead = null;
				try
				{
					iHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(data, ibeginIndex + CMDSIZE);
					System.out.println("---iHead.dataLen = " + iHead.dataLen + " iHead.subNum = " + iHead.subNum);
					if (m_Notify != null)
					{
						m_Notify.onSearchLiveData(data, ibeginIndex + CMDSIZE + DATAHEADSIZE, iHead.subNum);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				System.out.println("没有接收到远程回放信息");
				if (m_Notify != null)
				{
					m_Notify.onInformation(this, 8);
				}
			}
			break;
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
			// The first 4 payload bytes of a successful reply become m_iDVR4StreamID.
			if (m_cmd.ackFlag == 0)
			{
				byte[] testbyte = new byte[4];
				System.arraycopy(data, ibeginIndex + CMDSIZE + DATAHEADSIZE, testbyte, 0, 4);
				MyUtil m_util = new MyUtil();
				m_iDVR4StreamID = m_util.bytes2int(testbyte);
				System.out.println("Receive m_cmd.type = " + m_cmd.msgID);
			}
			break;
		case 91:
			System.out.println(" get date time");
			if (m_Notify != null)
			{
				// Listeners receive the raw buffer and the payload offset, not a copy.
				m_Notify.RequestDVR4LiveData(data, ibeginIndex + CMDSIZE + DATAHEADSIZE);
			}
			break;
		case 20:
			if (m_cmd.ackFlag == 0)
			{
				if (m_Notify != null)
				{
					m_Notify.RequestTalkResult(true);
				}
			}
			else if (m_cmd.ackFlag == 0x303 && m_Notify != null && m_bOpenTalk)
			{
				m_Notify.RequestTalkResult(false);
			}
			break;
		case 25:
			if (m_cmd.ackFlag == 0)
			{
				System.out.println("云台巡航线预览成功");
			}
			else
			{
				System.out.println("云台巡航线预览失败");
			}
			break;
		case 28:
			if (m_cmd.ackFlag == 0)
			{
				System.out.println("保存配置成功");
			}
			else
			{
				System.out.println("保存配置失败");
			}
			break;
		// Email and DDNS test results are only logged; the listed ack values mean failure and any
		// other value is ignored.
		case 32:
			switch (m_cmd.ackFlag)
			{
			case 0:
				System.out.println("邮件测试成功");
				break;
			case 1024:
			case 1280:
			case 1281:
			case 1283:
			case 1284:
			case 4097:
				System.out.println("邮件测试失败");
				break;
			default:
				break;
			}
			break;
		case 33:
			switch (m_cmd.ackFlag)
			{
			case 0:
				System.out.println("DDNS测试成功");
				break;
			case 1024:
			case 1280:
			case 1281:
			case 1283:
			case 1284:
			case 4097:
				System.out.println("DDNS测试失败");
				break;
			default:
				break;
			}
			break;

		case 69:
		{
			DVR4_TVT_SYSTEM_RECORD systemRecord = null;
			DVR4_TVT_MSG_DATA_HEAD mhead = null;
			try
			{
				mhead = DVR4_TVT_MSG_DATA_HEAD.deserialize(m_Databuf3, ibeginIndex + CMDSIZE);
				systemRecord = DVR4_TVT_SYSTEM_RECORD.deserialize(m_Databuf3, ibeginIndex + CMDSIZE + DATAHEADSIZE);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
			break;
		// Replies to RequestNetworkItem and RequestUsersItem. The payload is range-checked, copied
		// into a new array of dataLen bytes, and forwarded with its msgID.
		case 70:
		case 71:
			if (m_cmd.ackFlag == 0)
			{
				DVR4_TVT_MSG_DATA_HEAD mDataHead = null;
				try
				{
					mDataHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(data, ibeginIndex + CMDSIZE);
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
					break;
				}
				System.out.println("收到信息数据 + mDataHead.dataLen = " + mDataHead.dataLen);

				int offset = ibeginIndex + CMDSIZE + DATAHEADSIZE;
				if (!isRangeInside(data, offset, mDataHead.dataLen))
				{
					break;
				}
				byte[] data1 = new byte[mDataHead.dataLen];

				System.arraycopy(data, offset, data1, 0, mDataHead.dataLen);
				if (m_Notify != null)
				{
					m_Notify.ReplyDeviceData(m_cmd.msgID, data1, mDataHead.dataLen);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a DeviceItem from the device parameters at the payload offset, using server type 8,
	 * audio support when lineInNum > 0, and talk when lineOutNum > 0. It then starts the timers
	 * and notifies both listeners with code 0.
	 */
	void doLoginInformation(byte[] data, int ibeginIndex, boolean bLarge)
	{
		DVR4_TVT_DEVICE_PARAM m_pDeviceParam = null;
		try
		{
			m_pDeviceParam = DVR4_TVT_DEVICE_PARAM.deserialize(data, DATAHEADSIZE + ibeginIndex + CMDSIZE);

			if (m_pDeviceParam != null)
			{

				DeviceItem mDeviceItem = new DeviceItem();
				mDeviceItem.m_bLoginDevice = m_bLoginDevice;
				mDeviceItem.m_iSeverType = 8;
				mDeviceItem.m_ServerClient = this;
				mDeviceItem.m_iTotalChannelCount = m_pDeviceParam.videoOutNum;
				mDeviceItem.m_iTotalAudioChannelCount = m_pDeviceParam.lineInNum;
				mDeviceItem.m_bSupportRecordState = true;
				mDeviceItem.m_bSupportAudioState = (m_pDeviceParam.lineInNum > 0) ? true : false;
				mDeviceItem.m_bSupportTalkState = (m_pDeviceParam.lineOutNum > 0) ? true : false;
				mDeviceItem.m_bAuthAudioTalk = m_pDeviceParam.lineOutNum > 0 ? true : false;
				mDeviceItem.m_bAuthPTZCtrl = true;

				try
				{
					// Each text field is decoded from its fixed byte array as UTF-8; a failed
					// decode leaves the rest of the text fields unset.
					mDeviceItem.m_strDeviceName = new String(m_pDeviceParam.deviceName, "UTF-8");
					mDeviceItem.m_iDeviceID = m_pDeviceParam.deviceID;

					mDeviceItem.m_strMac = GlobalUnit.bytes2HexString(m_pDeviceParam.mac);
					mDeviceItem.m_iSoftBuildDate = new String(m_pDeviceParam.firmwareBuildDate, "UTF-8");
					mDeviceItem.m_iSoftVersion = new String(m_pDeviceParam.firmwareVersion, "UTF-8");
					mDeviceItem.m_sHardVersion = new String(m_pDeviceParam.hardwareVersion, "UTF-8");
					mDeviceItem.m_iKernelVersion = new String(m_pDeviceParam.kernelVersion, "UTF-8");
					mDeviceItem.m_iMCUVersion = new String(m_pDeviceParam.mcuVersion, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}

				// The message and connection-check timers start only once device information has
				// arrived.
				createMessageTimer();
				createCheckConnectTimer();

				if (m_LoginNotify != null)
					m_LoginNotify.onSocketInformation(0, mDeviceItem);

				if (m_Notify != null)
					m_Notify.onInformation(this, 0);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Clears video assembly state so the next frame copies to offset 0.
	 */
	void removeAllPackdata()
	{
		m_RecvFramLen = 0;
		iFirstFrame = true;
	}

	/**
	 * Compares off against buf.length - len so off + len cannot overflow. For example, buf length
	 * 100, off 90, len 20 gives 90 <= 80, which is false. Null or negative input is rejected,
	 * while len 0 at off == buf.length passes.
	 */
	private static boolean isRangeInside(byte[] buf, int off, int len)
	{
		return buf != null && off >= 0 && len >= 0 && off <= buf.length - len;
	}

	/**
	 * Sends a net head with dataLen 0, the empty packet that the receive side reports through
	 * onHeadFlag.
	 */
	@Override
	public void sendTimeMessage()
	{
		DVR4_TVT_NET_DATA_HEAD m_head = new DVR4_TVT_NET_DATA_HEAD();
		m_head.debugHead = HEADFLAG;
		m_head.dataLen = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		{
			try
			{

				dos.write(m_head.serialize());

				if (sendMessage(baos.toByteArray(), baos.size()))
				{
					baos.close();
					dos.close();
				}
			}
			catch (IOException e)
			{
				Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
			}
		}

	}

	/**
	 * Sends msg 4. The data head declares one 8-byte sub-item, and the bytes written after it come
	 * from GlobalUnit.m_strPhoneMac. Returns false on an encoding failure or a failed send.
	 */
	public boolean authentication(String strUserName, String strPassword)
	{
		DVR4_TVT_MSG_DATA_HEAD iDataHead = new DVR4_TVT_MSG_DATA_HEAD();
		iDataHead.subNum = 1;
		iDataHead.subLen = 8;
		iDataHead.dataLen = iDataHead.subNum * iDataHead.subLen;
		byte[] m_temp = null;
		DVR4_TVT_MSG_PACK m_login = new DVR4_TVT_MSG_PACK();
		m_login.msgID = 4;
		m_login.msgDataLen = DATAHEADSIZE + iDataHead.dataLen;

		try
		{
			m_temp = strUserName.getBytes("ISO-8859-1");
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
			return false;
		}
		// Names are copied as ISO-8859-1 bytes, truncated to one less than the field size, and
		// zero-terminated. If accoutID held 16 bytes, a 20-character name would copy 15 bytes and
		// set byte 15 to 0.
		int iNameLen = Math.min(strUserName.length(), m_login.accoutID.length - 1);
		for (int i = 0; i < iNameLen; i++)
		{
			m_login.accoutID[i] = m_temp[i];
		}
		m_login.accoutID[iNameLen] = '\0';

		try
		{

			m_temp = strPassword.getBytes("ISO-8859-1");
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
			return false;
		}
		int iPassLen = Math.min(strPassword.length(), m_login.password.length - 1);
		for (int i = 0; i < iPassLen; i++)
		{
			m_login.password[i] = m_temp[i];
		}
		m_login.password[iPassLen] = '\0';

		DVR4_TVT_NET_DATA_HEAD m_head = new DVR4_TVT_NET_DATA_HEAD();
		m_head.debugHead = HEADFLAG;
		// Length chain: msgDataLen = DATAHEADSIZE + 8, and the net head dataLen = CMDSIZE +
		// msgDataLen.
		m_head.dataLen = CMDSIZE + m_login.msgDataLen;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		{
			try
			{
				dos.write(m_head.serialize());
				dos.write(m_login.serialize());
				dos.write(iDataHead.serialize());

				dos.write(GlobalUnit.m_strPhoneMac);
				if (sendMessage(baos.toByteArray(), baos.size()))
				{
					baos.close();
					dos.close();
				}
				else
				{
					return false;
				}

			}
			catch (IOException e)
			{
				Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
			}
		}
		return true;
	}

	@Override
	public void sendPtzCommand(int iCommandType, int iControlType, int iCurChannel, int ptzSpeed)
	{

		DVR4_TVT_NET_DATA_HEAD m_head = new DVR4_TVT_NET_DATA_HEAD();
		DVR4_TVT_MSG_PACK m_cmd = new DVR4_TVT_MSG_PACK();
		DVR4_TVT_PTZ_CTRL m_ptz = new DVR4_TVT_PTZ_CTRL();
		DVR4_TVT_MSG_DATA_HEAD m_dataHead = new DVR4_TVT_MSG_DATA_HEAD();
		int iCmdType = iCommandType;
		int iParam = 0;
		int iMsgID = 24;
		// for control types 2, 4 and 5 the command type goes into the parameter
		if (iControlType == 2)
		{
			iCmdType = 0X10;
			iParam = iCommandType;
		}
		else if (iControlType == 4)
		{
			iCmdType = 0X16;
			iParam = iCommandType;
			iMsgID = 25;
		}
		else if (iControlType == 5)
		{
			iCmdType = 0X17;
			iParam = iCommandType;
			iMsgID = 26;
		}

		m_ptz.param = iParam;
		// The channel is converted to zero-based on the wire.
		m_ptz.channel = iCurChannel - 1;
		m_ptz.cmd = iCmdType;
		m_ptz.speed = ptzSpeed;

		m_dataHead.dataLen = DVR4_TVT_PTZ_CTRL.GetStructSize();
		m_cmd.msgID = iMsgID;
		m_cmd.msgDataLen = m_dataHead.dataLen + DATAHEADSIZE;

		m_head.debugHead = HEADFLAG;
		m_head.dataLen = CMDSIZE + m_cmd.msgDataLen;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		{
			try
			{
				dos.write(m_head.serialize());
				dos.write(m_cmd.serialize());

				dos.write(m_dataHead.serialize());
				dos.write(m_ptz.serialize());

				if (sendMessage(baos.toByteArray(), baos.size()))
				{
					baos.close();
					dos.close();
				}
				else
				{
					return;
				}

			}
			catch (IOException e)
			{
				Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
			}
		}
	}

	@Override
	public boolean requestIFrame(int iCurrentChannel)
	{

		int iChannel = 1 << (iCurrentChannel - 1);
		int i;

		DVR4_TVT_MSG_PACK CmdPack = new DVR4_TVT_MSG_PACK();
		CmdPack.msgDataLen = DATAHEADSIZE + 32;
		CmdPack.msgID = 38;

		DVR4_TVT_MSG_DATA_HEAD LiveStart = new DVR4_TVT_MSG_DATA_HEAD();
		LiveStart.subLen = 32;
		LiveStart.subNum = 1;
		LiveStart.dataLen = LiveStart.subNum * LiveStart.subLen;
		DVR4_TVT_NET_DATA_HEAD Sendhead = new DVR4_TVT_NET_DATA_HEAD();

		Sendhead.dataLen = CMDSIZE + CmdPack.msgDataLen;
		Sendhead.debugHead = HEADFLAG;
		byte[] lStreams0 = new byte[32];
		for (i = 0; i < 32; i++)
		{
			if (((iChannel >> i) & 1) == 1)
			{
				lStreams0[i] = 2;
			}
			else
			{
				lStreams0[i] = 0;
			}
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		{
			try
			{
				dos.write(Sendhead.serialize());
				dos.write(CmdPack.serialize());
				dos.write(LiveStart.serialize());
				dos.write(lStreams0);

				if (sendMessage(baos.toByteArray(), baos.size()))
				{
					baos.close();
					dos.close();
				}
				else
				{
					return false;
				}

			}
			catch (IOException e)
			{
				e.printStackTrace();

			}

		}
		return true;
	}

	@Override
	public void sendTalkCommand(boolean bStart)
	{
		m_audioDecodeLock.lock();
		m_bOpenTalk = bStart;
		m_audioDecodeLock.unlock();
		if (!bStart)
		{
			exitAudioPlayer(false);
			exitAudioRecorder();
			m_audioDecodeLock.lock();
			if (m_G711Decode != null)
			{
				m_G711Decode = null;
			}
			m_audioDecodeLock.unlock();
		}

		DVR4_TVT_MSG_PACK CmdPack = new DVR4_TVT_MSG_PACK();
		CmdPack.msgDataLen = 0;
		CmdPack.msgID = bStart ? 20 : 21;
		DVR4_TVT_NET_DATA_HEAD Sendhead = new DVR4_TVT_NET_DATA_HEAD();
		Sendhead.dataLen = CMDSIZE + CmdPack.msgDataLen;
		Sendhead.debugHead = HEADFLAG;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		{

			try
			{
				dos.write(Sendhead.serialize());
				dos.write(CmdPack.serialize());
				sendMessage(baos.toByteArray(), baos.size());
				baos.close();
				dos.close();

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void sendTalkData(byte[] data, int iDataLen)
	{
		if ((iDataLen == 640) && m_bOpenTalk)
		{
			m_audioDecodeLock.lock();
			if (m_G711Decode == null)
			{
				m_audioDecodeLock.unlock();
				return;
			}
			byte[] AudioIn = m_G711Decode.DVR4EncodeOneAudio(data, iDataLen);
			int iAudioInLen = m_G711Decode.GetEncodeAudioLength();
			m_audioDecodeLock.unlock();

			DVR4_TVT_NET_DATA_HEAD Sendhead = new DVR4_TVT_NET_DATA_HEAD();
			DVR4_TVT_MSG_PACK CmdPack = new DVR4_TVT_MSG_PACK();
			DVR4_TVT_MSG_DATA_HEAD dataHead = new DVR4_TVT_MSG_DATA_HEAD();

			DVR4_TVT_DATA_FRAME frameInfo = new DVR4_TVT_DATA_FRAME();
			frameInfo.frame.streamType = 5;
			frameInfo.frame.length = iAudioInLen;
			// Length chain: frame length = FRAMESIZE + encoded bytes, the data head holds one
			// sub-item of that size, msgDataLen adds DATAHEADSIZE, and the net head adds CMDSIZE.
			frameInfo.length = DVR4_TVT_DATA_FRAME.GetStructSize() + frameInfo.frame.length;
			dataHead.subLen = frameInfo.length;
			dataHead.subNum = 1;
			dataHead.dataLen = dataHead.subNum * dataHead.subLen;

			CmdPack.msgID = 251658240;
			CmdPack.msgDataLen = DATAHEADSIZE + dataHead.dataLen;
			Sendhead.dataLen = CMDSIZE + CmdPack.msgDataLen;
			Sendhead.debugHead = HEADFLAG;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			{

				try
				{
					dos.write(Sendhead.serialize());
					dos.write(CmdPack.serialize());
					dos.write(dataHead.serialize());
					dos.write(frameInfo.serialize());
					dos.write(AudioIn);
					sendMessage(baos.toByteArray(), baos.size());
					baos.close();
					dos.close();

				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void sendAudioCommand(int iCurChannel, boolean bOpenAudio, boolean m_bMainStreamCode)
	{

		DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(this);
		if (item == null || !item.m_bSupportAudioState)
		{
			return;
		}
		m_audioDecodeLock.lock();
		m_bOpenAudio = bOpenAudio;
		m_audioDecodeLock.unlock();

		m_bOpenAudio = bOpenAudio;
		if (m_bOpenAudio)
		{
			m_CurAudioChannel = iCurChannel;
		}
		else
		{
			exitAudioPlayer(true);
			m_audioDecodeLock.lock();
			m_G711Decode = null;
			m_audioDecodeLock.unlock();
		}
		m_CurAudioChannel |= iCurChannel;
		RequestLive(4, 1 << (iCurChannel - 1), (!bOpenAudio));
		// Clearing the channel after closing stops videoAudioDate from matching any audio frame.
		if (!m_bOpenAudio)
		{
			m_CurAudioChannel = 0;
		}

	}

	@Override
	public void setChannel(int iChannel, boolean bFirstTime, boolean bStopChannel, boolean bMainStream)
	{
		int iChannelCode = 0;

		int temp = iChannel;
		int ch = 1 << (temp - 1);
		iChannelCode |= ch;
		m_bMainStream = bMainStream;
		// 1: main stream, 2: sub stream
		int iStreamType = bMainStream ? 1 : 2;

		RequestLive(iStreamType, iChannelCode, bStopChannel);

		// Stopping a channel also closes audio if it was on this channel, and closes talk if talk
		// is open.
		if (bStopChannel)
		{
			if (m_CurAudioChannel == iChannel)
			{
				sendAudioCommand(iChannel, false, bMainStream);
			}

			if (m_bOpenTalk)
			{
				sendTalkCommand(false);
			}
		}
	}

	void RequestLive(int iStreamType, int iChannel, boolean bStopChannel)
	{
		int[] lStreams = null;
		DVR4_TVT_MSG_DATA_HEAD LiveStart = new DVR4_TVT_MSG_DATA_HEAD();
		LiveStart.subLen = 128;
		LiveStart.subNum = 1;
		LiveStart.dataLen = LiveStart.subNum * LiveStart.subLen;
		DVR4_TVT_MSG_PACK CmdPack = new DVR4_TVT_MSG_PACK();
		CmdPack.msgDataLen = DATAHEADSIZE + LiveStart.dataLen;
		CmdPack.msgID = 35;
		DVR4_TVT_NET_DATA_HEAD Sendhead = new DVR4_TVT_NET_DATA_HEAD();
		Sendhead.dataLen = CMDSIZE + CmdPack.msgDataLen;
		Sendhead.debugHead = HEADFLAG;
		lStreams = new int[32];

		// one stream type entry per channel bit
		for (int i = 0; i < 32; i++)
		{
			if (((iChannel >> i) & 1) == 1)
			{
				lStreams[i] = iStreamType;
			}
			else
			{
				lStreams[i] = 0;
			}
		}
		if (bStopChannel)
		{
			CmdPack.msgID = 36;
			System.out.println("Close Stream");
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		try
		{
			dos.write(Sendhead.serialize());
			dos.write(CmdPack.serialize());
			dos.write(LiveStart.serialize());
			for (int i = 0; i < 32; i++)
			{
				// writeInt writes big-endian, so the wire byte order is whatever MyUtil.ntohl
				// produces from each value.
				lStreams[i] = m_util.ntohl(lStreams[i]);

				dos.writeInt(lStreams[i]);
			}

			sendMessage(baos.toByteArray(), baos.size());
			baos.close();
			dos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receiveError()
	{
		if (m_Notify != null)
		{
			m_Notify.onInformation(this, 3);
		}
	}

	@Override
	public void requestData(int cmdtype, byte[] data)
	{
		DVR4_TVT_NET_DATA_HEAD m_cmdhead = new DVR4_TVT_NET_DATA_HEAD();
		DVR4_TVT_MSG_PACK m_cmd = new DVR4_TVT_MSG_PACK();
		DVR4_TVT_MSG_DATA_HEAD m_dataHead = new DVR4_TVT_MSG_DATA_HEAD();
		if (data == null)
		{
			m_dataHead.subLen = 0;
		}
		else
		{
			m_dataHead.subLen = data.length;
		}
		m_dataHead.subNum = 1;
		m_dataHead.dataLen = m_dataHead.subLen * m_dataHead.subNum;
		m_cmd.msgID = cmdtype;
		m_cmd.msgDataLen = DATAHEADSIZE + m_dataHead.dataLen;
		m_cmdhead.debugHead = HEADFLAG;
		m_cmdhead.dataLen = CMDSIZE + m_cmd.msgDataLen;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(m_cmdhead.serialize());
			dos.write(m_cmd.serialize());
			dos.write(m_dataHead.serialize());
			if (data != null)
				dos.write(data);
			sendMessage(baos.toByteArray(), baos.size());
			if (cmdtype != 54)
			{
				System.out.println("----requestData  dvr4------cmdtype = " + cmdtype);
			}
			baos.close();
			dos.close();
		}
		catch (IOException e)
		{
		}
	}

	@Override
	public void requestRemoteLiveData(int cmdType, byte[] data)
	{
		if (data != null)
		{
			DVR4_TVT_NET_DATA_HEAD m_head = new DVR4_TVT_NET_DATA_HEAD();
			DVR4_TVT_MSG_PACK m_cmd = new DVR4_TVT_MSG_PACK();
			m_cmd.msgID = 69;
			m_cmd.msgDataLen = data.length;
			m_head.debugHead = HEADFLAG;
			m_head.dataLen = CMDSIZE + m_cmd.msgDataLen;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try
			{
				dos.write(m_head.serialize());
				dos.write(m_cmd.serialize());
				dos.write(data);

				sendMessage(baos.toByteArray(), baos.size());
				baos.close();
				dos.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void SendHeadFlag()
	{
		DVR4_TVT_NET_DATA_HEAD m_head = new DVR4_TVT_NET_DATA_HEAD();
		m_head.debugHead = HEADFLAG;
		m_head.dataLen = 0;
		byte[] bHead = null;
		try
		{
			bHead = m_head.serialize();
		}
		catch (IOException e)
		{
			return;
		}
		String strMessage = null;
		try
		{
			strMessage = new String(bHead, "ISO-8859-1");
		}
		catch (UnsupportedEncodingException e)
		{
		}
		sendMessage(strMessage);

	}

	@Override
	public void requestRemoteLiveSpeed(int cmdType, byte[] data)
	{
		if (data != null)
		{
			DVR4_TVT_NET_DATA_HEAD m_head = new DVR4_TVT_NET_DATA_HEAD();
			DVR4_TVT_MSG_PACK m_cmd = new DVR4_TVT_MSG_PACK();
			m_cmd.msgID = cmdType;
			m_cmd.msgDataLen = data.length;
			m_head.debugHead = HEADFLAG;
			m_head.dataLen = CMDSIZE + m_cmd.msgDataLen;
			byte[] bHead = null;
			byte[] bCmd = null;
			try
			{
				bHead = m_head.serialize();
				bCmd = m_cmd.serialize();
			}
			catch (IOException e)
			{
				return;
			}
			String strRet1 = null;
			String strRet2 = null;
			String strRet3 = null;
			try
			{
				strRet1 = new String(bHead, "ISO-8859-1");
				strRet2 = new String(bCmd, "ISO-8859-1");
				strRet3 = new String(data, "ISO-8859-1");
			}
			catch (UnsupportedEncodingException e)
			{
				return;
			}
			String strMessage = strRet1 + strRet2 + strRet3;

			sendMessage(strMessage);
		}
	}

	@Override
	public void replyRemoteLiveData(byte[] data)
	{
		if (data != null)
		{
			DVR4_TVT_NET_DATA_HEAD m_head = new DVR4_TVT_NET_DATA_HEAD();
			DVR4_TVT_MSG_PACK m_cmd = new DVR4_TVT_MSG_PACK();
			m_cmd.msgID = 1291;
			m_cmd.msgDataLen = data.length;
			m_head.debugHead = HEADFLAG;
			m_head.dataLen = CMDSIZE + m_cmd.msgDataLen;

			byte[] bHead = null;
			byte[] bCmd = null;
			try
			{
				bHead = m_head.serialize();
				bCmd = m_cmd.serialize();
			}
			catch (IOException e)
			{
				return;
			}
			String strRet1 = null;
			String strRet2 = null;
			String strRet3 = null;
			try
			{
				strRet1 = new String(bHead, "ISO-8859-1");
				strRet2 = new String(bCmd, "ISO-8859-1");
				strRet3 = new String(data, "ISO-8859-1");
			}
			catch (UnsupportedEncodingException e)
			{
				return;
			}
			String strMessage = strRet1 + strRet2 + strRet3;

			sendMessage(strMessage);
		}
	}

	@Override
	public void onSocketDisconnect()
	{
		m_bReceiveDevice = false;
		m_bFirstTime = true;
		closeConnection();
		GlobalUnit.m_GlobalItem.OnSocketDisconnect(m_strServerAddress);

	}

	@Override
	public void RequestEnterConfigure()
	{

	}

	void EncodeSendPacket(int iCommandID, byte[] iBuffer, int iBufferLen)
	{

		DVR4_TVT_MSG_PACK iCommand = new DVR4_TVT_MSG_PACK();
		iCommand.msgID = iCommandID;
		iCommand.msgDataLen = iBufferLen;
		DVR4_TVT_NET_DATA_HEAD iDataHead = new DVR4_TVT_NET_DATA_HEAD();
		iDataHead.debugHead = HEADFLAG;
		iDataHead.dataLen = CMDSIZE + iCommand.msgDataLen;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(iDataHead.serialize());
			dos.write(iCommand.serialize());
			if (iBuffer != null)
				dos.write(iBuffer);
			sendMessage(baos.toByteArray(), baos.size());
			baos.close();
			dos.close();
		}
		catch (IOException e)
		{
		}

	}

	@Override
	public void RequestLeaveConfigure()
	{
	}

	@Override
	public void RequestConfigureItemParams(ArrayList<Integer> iConfigureItemArray, boolean bDefault)
	{
		if ((iConfigureItemArray == null) || (iConfigureItemArray.size() == 0))
		{
			return;
		}
		int iCount = iConfigureItemArray.size();
		DVR4_TVT_MSG_DATA_HEAD iHead = new DVR4_TVT_MSG_DATA_HEAD();
		iHead.subNum = iCount;
		iHead.subLen = 4;
		iHead.dataLen = iHead.subLen * iHead.subNum;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		try
		{
			dos.write(iHead.serialize());
			for (int i = 0; i < iCount; i++)
			{
				int pID = iConfigureItemArray.get(i);
				pID = m_util.ntohl(pID);

				dos.writeInt(pID);
			}
			EncodeSendPacket(bDefault ? 29 : 27, baos.toByteArray(), baos.size());
			baos.close();
			dos.close();
		}
		catch (IOException e)
		{
		}
	}

	@Override
	public void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen)
	{
		DVR4_TVT_MSG_DATA_HEAD iDataHead = new DVR4_TVT_MSG_DATA_HEAD();
		iDataHead.subNum = 1;
		iDataHead.subLen = iDataLen;
		iDataHead.dataLen = iDataLen;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(iDataHead.serialize());
			if (pDataBuffer != null)
				dos.write(pDataBuffer);
			EncodeSendPacket(28, baos.toByteArray(), baos.size());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	public boolean GetEnterSucceed()
	{
		return m_bEnterSuccess;
	}

	@Override
	public void SendGetLastStreamError()
	{
		// Msg 1292 is sent with no body.
		EncodeSendPacket(1292, null, 0);
	}

	@Override
	public void RequestPtz(int iChannel, int iCommand, int iPointIndex, int iSpeed)
	{
		DVR4_TVT_PTZ_CTRL iPtz = new DVR4_TVT_PTZ_CTRL();
		iPtz.channel = iChannel;
		iPtz.cmd = iCommand;
		iPtz.pointNum = iPointIndex;
		iPtz.speed = iSpeed;
		DVR4_TVT_MSG_DATA_HEAD iDatahead = new DVR4_TVT_MSG_DATA_HEAD();
		iDatahead.dataLen = DVR4_TVT_PTZ_CTRL.GetStructSize();
		DVR4_TVT_MSG_PACK iPack = new DVR4_TVT_MSG_PACK();
		iPack.msgID = 24;

		iPack.msgDataLen = iDatahead.dataLen + DATAHEADSIZE;
		DVR4_TVT_NET_DATA_HEAD iHead = new DVR4_TVT_NET_DATA_HEAD();
		iHead.dataLen = CMDSIZE + iPack.msgDataLen;
		iHead.debugHead = HEADFLAG;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(iHead.serialize());
			dos.write(iPack.serialize());
			dos.write(iDatahead.serialize());
			dos.write(iPtz.serialize());
			sendMessage(baos.toByteArray(), baos.size());
			baos.close();
			dos.close();
		}
		catch (IOException e)
		{
		}

	}

	@Override
	public void CheckEmail(byte[] pDataBuffer, int iDataLen)
	{
		DVR4_TVT_MSG_DATA_HEAD iHead = new DVR4_TVT_MSG_DATA_HEAD();
		iHead.subLen = iDataLen;
		iHead.subNum = 1;
		iHead.subLen *= iHead.subNum;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(pDataBuffer);
			dos.write(iHead.serialize());
			EncodeSendPacket(32, pDataBuffer, iDataLen);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void RequestPTZPreview(byte[] pDataBuffer, int iDataLen)
	{
		DVR4_TVT_MSG_DATA_HEAD iHead = new DVR4_TVT_MSG_DATA_HEAD();
		iHead.subLen = iDataLen;
		iHead.subNum = 1;
		iHead.dataLen = iHead.subLen * iHead.subNum;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(iHead.serialize());
			dos.write(pDataBuffer);
			EncodeSendPacket(25, baos.toByteArray(), baos.size());
			baos.close();
			dos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	void RequestDeviceAbility()
	{
		DVR4_TVT_NET_DATA_HEAD dataHead = new DVR4_TVT_NET_DATA_HEAD();
		dataHead.dataLen = CMDSIZE;
		dataHead.debugHead = HEADFLAG;
		DVR4_TVT_MSG_PACK msgPack = new DVR4_TVT_MSG_PACK();
		msgPack.msgID = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		{
			try
			{
				dos.write(dataHead.serialize());
				dos.write(msgPack.serialize());
				sendMessage(baos.toByteArray(), baos.size());
				baos.close();
				dos.close();
			}
			catch (IOException e)
			{
				Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
			}
		}
	}

	public void RequestItem(int cmdtype)
	{

		DVR4_TVT_NET_DATA_HEAD m_cmdhead = new DVR4_TVT_NET_DATA_HEAD();
		DVR4_TVT_MSG_PACK m_cmd = new DVR4_TVT_MSG_PACK();
		m_cmd.msgID = cmdtype;
		m_cmd.msgDataLen = 0;
		m_cmdhead.debugHead = HEADFLAG;
		m_cmdhead.dataLen = CMDSIZE + m_cmd.msgDataLen;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(m_cmdhead.serialize());
			dos.write(m_cmd.serialize());
			sendMessage(baos.toByteArray(), baos.size());

			System.out.println("----requestData  dvr4------cmdtype = " + cmdtype);
			baos.close();
			dos.close();
		}
		catch (IOException e)
		{
		}
	}

	@Override
	public void RequestNetworkItem()
	{
		// The reply, msg 70, is passed on through ReplyDeviceData.
		RequestItem(70);
	}

	@Override
	public void RequestUsersItem()
	{
		// The reply, msg 71, is passed on through ReplyDeviceData.
		RequestItem(71);
	}
}

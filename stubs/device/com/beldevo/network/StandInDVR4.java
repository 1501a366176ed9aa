package com.beldevo.network;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import stubs.device.DeviceStandIn;

/**
 * Stands in for a type-8 device (the recorder ServerDVR4 talks to): head DVR4_TVT_NET_DATA_HEAD, then
 * DVR4_TVT_MSG_PACK, DVR4_TVT_MSG_DATA_HEAD and the message data, all as those structs lay them out.
 */
public class StandInDVR4 extends StandInSession
{
	static final int MSG_FRAME = 0x0F000000;
	static final int MSG_ALARM = 0x0F000002;
	static final int PACK_SIZE = DVR4_TVT_MSG_PACK.GetStructSize();
	static final int DATA_HEAD_SIZE = DVR4_TVT_MSG_DATA_HEAD.GetStructSize();
	/** Offset of the message data behind the MSG_PACK and its data head. */
	static final int DATA = PACK_SIZE + DATA_HEAD_SIZE;

	private int m_iNextStreamID = 0x100;

	public StandInDVR4(DeviceStandIn device, Socket socket)
	{
		super(device, socket);
	}

	@Override
	protected void sendPreamble() throws IOException
	{
		// DVR4_TVT_PRE_SEND_DATA: flag, devType, productType 0 (no UI quirks), protocolVer, configVer,
		// id, encryptType, encryptParam, ban 0 (1 makes the client hang up), reserved.
		ByteBuffer pre = le(DVR4_TVT_PRE_SEND_DATA.GetStructSize());
		pre.putInt(HEADFLAG).putInt(8).putInt(0).putInt(4).putInt(1).putInt(1).putInt(0).putInt(0).putInt(0);
		write(pre.array());
	}

	/** Sends a message: net head, MSG_PACK (msgID, ackFlag), data head and data. */
	void send(int iMsgID, int iAck, byte[] data, int iSubLen, int iSubNum) throws IOException
	{
		DVR4_TVT_MSG_DATA_HEAD head = new DVR4_TVT_MSG_DATA_HEAD();
		head.dataLen = data.length;
		head.subLen = iSubLen;
		head.subNum = iSubNum;
		DVR4_TVT_MSG_PACK pack = new DVR4_TVT_MSG_PACK();
		pack.msgID = iMsgID;
		pack.ackFlag = iAck;
		pack.msgDataLen = DATA_HEAD_SIZE + data.length;
		DVR4_TVT_NET_DATA_HEAD net = new DVR4_TVT_NET_DATA_HEAD();
		net.debugHead = HEADFLAG;
		net.dataLen = PACK_SIZE + pack.msgDataLen;
		write(net.serialize(), pack.serialize(), head.serialize(), data);
	}

	void send(int iMsgID, int iAck, byte[] data) throws IOException
	{
		send(iMsgID, iAck, data, data.length, data.length == 0 ? 0 : 1);
	}

	@Override
	protected boolean readMessage() throws IOException
	{
		byte[] head = read(DVR4_TVT_NET_DATA_HEAD.GetStructSize());
		DVR4_TVT_NET_DATA_HEAD net = DVR4_TVT_NET_DATA_HEAD.deserialize(head, 0);
		if (net.debugHead != HEADFLAG || net.dataLen < 0 || net.dataLen > 16 * 1024 * 1024)
		{
			m_Device.log("bad message head");
			return false;
		}
		if (net.dataLen == 0)
		{
			heartbeat();
			write(head);
			return true;
		}
		byte[] body = read(net.dataLen);
		if (body.length < PACK_SIZE)
			return true;
		DVR4_TVT_MSG_PACK msg = DVR4_TVT_MSG_PACK.deserialize(body, 0);
		if (msg.msgID == 4)
		{
			boolean bOk = login(cString(msg.accoutID, 0, msg.accoutID.length), cString(msg.password, 0, msg.password.length));
			// Any ackFlag but 0 is a refused login to ServerDVR4 (it reads no code).
			send(4, bOk ? 0 : 2, new byte[0]);
			return true;
		}
		if (!m_bLoggedIn)
			return true;
		switch (msg.msgID)
		{
		case 0:
			send(0, 0, deviceParam());
			break;
		case 35:
		case 36:
			liveRequest(msg.msgID == 35, body);
			break;
		case 38:
			for (int i = 0; i < 32 && DATA + i < body.length; i++)
			{
				if (body[DATA + i] != 0)
					requestKeyFrame(i);
			}
			send(38, 0, new byte[0]);
			break;
		case 24:
		case 25:
		case 26:
		{
			DVR4_TVT_MSG_DATA_HEAD dataHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(body, PACK_SIZE);
			if (dataHead.dataLen == DVR4_TVT_PTZ_CTRL.GetStructSize())
			{
				// DVR4_TVT_PTZ_CTRL.serialize order: channel, cmd, param, speed, pointNum.
				ByteBuffer ptz = le(body, DATA);
				int iChannel = ptz.getInt();
				int iCmd = ptz.getInt();
				int iParam = ptz.getInt();
				int iSpeed = ptz.getInt();
				int iPoint = ptz.getInt();
				// A move (msgID 24) carries its value in param; a preset go, cruise start or stop
				// (cmd 16, 22, 23, as RequestPtz sends them) its index in pointNum.
				ptz(iChannel, iCmd, msg.msgID == 24 && iCmd < 16 ? iParam : iPoint, iSpeed);
			}
			else
			{
				m_Device.log("ptz-preview");
			}
			if (msg.msgID == 25)
				send(25, 0, new byte[0]);
			break;
		}
		case 20:
			setTalk(true);
			send(20, 0, new byte[0]);
			break;
		case 21:
			setTalk(false);
			send(21, 0, new byte[0]);
			break;
		case MSG_FRAME:
		{
			DVR4_TVT_DATA_FRAME frame = DVR4_TVT_DATA_FRAME.deserialize(body, DATA);
			if (frame.frame.streamType == 5)
				talkAudio(frame.frame.length);
			break;
		}
		case 90:
		{
			DVR4_TVT_LOCAL_TIME local = DVR4_TVT_LOCAL_TIME.deserialize(body, DATA);
			DVR4_TVT_DATE_TIME date = new DVR4_TVT_DATE_TIME();
			date.seconds = (int) epochSeconds(local.year, local.month, local.mday, local.hour, local.minute, local.second);
			send(90, 0, date.serialize());
			break;
		}
		case 91:
		{
			DVR4_TVT_DATE_TIME date = DVR4_TVT_DATE_TIME.deserialize(body, DATA);
			send(91, 0, dvr4Time(date.seconds * 1000000L).serialize());
			break;
		}
		case 46:
			search(body);
			break;
		case 52:
			play(body);
			break;
		case 53:
		case 54:
		case 55:
		case 56:
		case 59:
			playControl(msg.msgID, body);
			break;
		case 1285:
		{
			// requestRemoteLiveSpeed: a DVR3NET_DATA_SEARCH with no data head, the speed in dataType.
			int iCode = le(body, PACK_SIZE + 32).getInt();
			setSpeed(iCode);
			break;
		}
		case 70:
			send(70, 0, networkStatus());
			m_Device.log("network");
			break;
		case 71:
			send(71, 0, onlineUsers(), DVR4_TVT_ONLINE_USERS.GetStructSize(), 2);
			m_Device.log("users");
			break;
		case 28:
			m_Device.log("config save");
			send(28, 0, new byte[0]);
			break;
		case 32:
			m_Device.log("email-test");
			send(32, 0, new byte[0]);
			break;
		default:
			m_Device.log("unanswered msg " + msg.msgID);
			break;
		}
		return true;
	}

	/** msgID 35/36: DATA_HEAD + i32[32] stream type per channel (1 main, 2 sub, 4 audio). */
	private void liveRequest(boolean bStart, byte[] body) throws IOException
	{
		ByteBuffer types = le(body, DATA);
		byte[] echo = new byte[128];
		for (int i = 0; i < 32 && types.remaining() >= 4; i++)
		{
			int iType = types.getInt();
			if (iType == 0)
				continue;
			if (iType == 4)
				setAudio(i, bStart);
			else if (bStart)
				startLive(i, iType);
			else
				stopLive(i);
			le(echo, i * 4).putInt(iType);
		}
		send(bStart ? 35 : 36, 0, echo, 128, 1);
	}

	/** DVR4_TVT_DEVICE_PARAM, written in the order its deserialize reads (8424 bytes). */
	private byte[] deviceParam()
	{
		int iChannels = m_Device.getChannels();
		ByteBuffer b = le(DVR4_TVT_DEVICE_PARAM.GetStructSize());
		// voiceInNum, lineInNum (audio), lineOutNum (talk), localVideoInNum, netVideoInNum, videoOutNum
		// (the channel count the client uses), netVideoOutNum, sensorInNum, relayOutNum, rs232Num,
		// rs485Num, networkPortNum, usbNum, sdNum, eSataNum, hdmiNum, cvbsNum, vgaNum
		short[] counts = { 1, (short) iChannels, 1, (short) iChannels, 0, (short) iChannels, 0, (short) iChannels, 1,
				1, 1, 1, 1, 0, 0, 1, 1, 1 };
		for (short count : counts)
			b.putShort(count);
		b.putInt(1); // deviceID
		b.put(mac(8));
		putText(b, "Stand-in DVR4", 68);
		b.putInt(0); // videoFormat
		putText(b, "STANDIN0008", 68);
		putText(b, "4.0.0", 68);
		putText(b, "20240101", 68);
		putText(b, "1.0", 68);
		putText(b, "1.0", 68);
		putText(b, "1.0", 68);
		return b.array();
	}

	@Override
	protected void sendVideo(int iChannel, Channel channel, byte[] frame, boolean bKey) throws IOException
	{
		sendFrame(iChannel, channel.m_iStream, channel.m_iCount, 0, frame, bKey, System.currentTimeMillis() * 1000);
	}

	@Override
	protected void sendAudio(int iChannel, byte[] pcm) throws IOException
	{
		sendFrame(iChannel, 4, 0, 0, alaw(pcm), false, System.currentTimeMillis() * 1000);
	}

	@Override
	protected void sendTalkAudio(byte[] pcm) throws IOException
	{
		sendFrame(0, 5, 0, 0, alaw(pcm), false, System.currentTimeMillis() * 1000);
	}

	/** msgID 0x0F000000: DVR4_TVT_DATA_FRAME (72) then the frame's bytes. */
	private void sendFrame(int iChannel, int iStreamType, int iFrameID, int iStreamID, byte[] data, boolean bKey,
			long lMicros) throws IOException
	{
		DVR4_TVT_DATA_FRAME info = new DVR4_TVT_DATA_FRAME();
		info.length = DVR4_TVT_DATA_FRAME.GetStructSize() + data.length;
		info.freameID = iFrameID;
		info.streamID = iStreamID;
		boolean bVideo = iStreamType >= 1 && iStreamType <= 3;
		info.frame.width = (short) (bVideo ? DeviceStandIn.CLIP_WIDTH : 0);
		info.frame.height = (short) (bVideo ? DeviceStandIn.CLIP_HEIGHT : 0);
		info.frame.bKeyFrame = (short) (bKey ? 1 : 0);
		info.frame.length = data.length;
		info.frame.streamType = iStreamType;
		info.frame.channel = iChannel;
		info.frame.localTime = dvr4Time(lMicros);
		info.frame.time.seconds = (int) (lMicros / 1000000);
		info.frame.time.microsecond = (int) (lMicros % 1000000);
		byte[] head = info.serialize();
		send(MSG_FRAME, 0, concat(head, data), head.length + data.length, 1);
	}

	static DVR4_TVT_LOCAL_TIME dvr4Time(long lMicros)
	{
		LocalDateTime time = localTime(lMicros / 1000000);
		DVR4_TVT_LOCAL_TIME local = new DVR4_TVT_LOCAL_TIME();
		local.year = (short) time.getYear();
		local.month = (short) time.getMonthValue();
		local.mday = (short) time.getDayOfMonth();
		local.hour = (short) time.getHour();
		local.minute = (short) time.getMinute();
		local.second = (short) time.getSecond();
		local.microsecond = (int) (lMicros % 1000000);
		return local;
	}

	@Override
	public void sendAlarm(String strKind, int iChannel, boolean bOn, long lMask)
	{
		// DVR4_TVT_ALARM_SIGNAL: sensor[32], motion[32], shelter[32], ivs[32], vloss[32], exception[16].
		byte[] signal = new byte[DVR4_TVT_ALARM_SIGNAL.GetStructSize()];
		long[] masks = { m_Device.getAlarmMask(DeviceStandIn.SENSOR), m_Device.getAlarmMask(DeviceStandIn.MOTION), 0, 0,
				m_Device.getAlarmMask(DeviceStandIn.VIDEO_LOSS) };
		for (int k = 0; k < masks.length; k++)
		{
			for (int i = 0; i < 32; i++)
				signal[k * 32 + i] = (byte) ((masks[k] >> i) & 1);
		}
		try
		{
			send(MSG_ALARM, 0, signal);
		}
		catch (IOException e)
		{
			close();
		}
	}

	// ------------------------------------------------------------------ record search and playback

	/** msgID 46: DVR4_TVT_GET_RECORD; answers every recorded section of the day on the asked channels. */
	private void search(byte[] body) throws IOException
	{
		DVR4_TVT_GET_RECORD get = DVR4_TVT_GET_RECORD.deserialize(body, DATA);
		LocalDate day = LocalDate.of(get.startTime.year, get.startTime.month, get.startTime.mday);
		List<long[]> sections = sections(day);
		int iSize = DVR4_TVT_REC_FILE_INFO.GetStructSize();
		int iCount = 0;
		for (int i = 0; i < m_Device.getChannels(); i++)
		{
			if (get.channelMask[i] != 0)
				iCount += sections.size();
		}
		ByteBuffer b = le(iSize * iCount);
		for (int i = 0; i < m_Device.getChannels(); i++)
		{
			if (get.channelMask[i] == 0)
				continue;
			for (long[] section : sections)
			{
				// DVR4_TVT_REC_FILE_INFO in the order its deserialize reads: status, enableText,
				// exStatus, diskIndex, indexNo, channel, dataSource, recordType, deviceID, cameraID,
				// length, localStartTime, localEndTime, startTime, endTime, deviceSN, deviceName,
				// cameraName, text, filePath.
				b.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0);
				b.putInt(0).putInt(i).putInt(0).putInt(1).putInt(1).putInt(i).putInt((int) (section[1] - section[0]));
				b.put(dvr4Time(section[0] * 1000000L).serialize());
				b.put(dvr4Time(section[1] * 1000000L).serialize());
				b.putInt((int) section[0]).putInt(0);
				b.putInt((int) section[1]).putInt(0);
				putText(b, "STANDIN0008", 68);
				putText(b, "Stand-in DVR4", 68);
				putText(b, "Camera " + (i + 1), 68);
				putText(b, "", 132);
				putText(b, "", 132);
			}
		}
		m_Device.log("search " + day + " " + iCount + " sections");
		send(46, 0, b.array(), iSize, iCount);
	}

	/** msgID 52: DVR4_TVT_DOWNLOAD_RECORD (bSynchro, bWriteLog, channelNum, indexNo, downloadType,
	 * playTime + 16 bytes, i32 streamType[32]); answers the new stream's id, then plays. */
	private void play(byte[] body) throws IOException
	{
		DVR4_TVT_LOCAL_TIME time = DVR4_TVT_LOCAL_TIME.deserialize(body, DATA + 12);
		int iChannel = 0;
		ByteBuffer types = le(body, DATA + 44);
		for (int i = 0; i < 32 && types.remaining() >= 4; i++)
		{
			if (types.getInt() != 0)
			{
				iChannel = i;
				break;
			}
		}
		long lStart = epochSeconds(time.year, time.month, time.mday, time.hour, time.minute, time.second);
		long[] section = sectionFrom(lStart);
		if (section == null)
		{
			m_Device.log("play " + (iChannel + 1) + " " + localTime(lStart) + " nothing recorded");
			send(52, 1, new byte[0]);
			return;
		}
		Playback playback = new Playback();
		playback.m_iChannel = iChannel;
		playback.m_lPosition = section[0] * 1000000L;
		playback.m_lEnd = section[1] * 1000000L;
		playback.m_iStreamID = m_iNextStreamID++;
		synchronized (this)
		{
			m_Playback = playback;
		}
		m_Device.log("play " + (iChannel + 1) + " " + localTime(lStart));
		send(52, 0, intLE(playback.m_iStreamID));
	}

	/** 53 pause, 54 resume, 55 stop, 56 frame ack, 59 seek: i32 streamID first. */
	private void playControl(int iMsgID, byte[] body) throws IOException
	{
		ByteBuffer data = le(body, DATA);
		int iStreamID = data.getInt();
		synchronized (this)
		{
			Playback playback = m_Playback;
			boolean bOurs = playback != null && playback.m_iStreamID == iStreamID;
			if (iMsgID == 53 && bOurs)
				playback.m_bPaused = true;
			else if (iMsgID == 54 && bOurs)
				playback.m_bPaused = false;
			else if (iMsgID == 55 && bOurs)
				m_Playback = null;
			else if (iMsgID == 59 && bOurs)
			{
				DVR4_TVT_LOCAL_TIME time = DVR4_TVT_LOCAL_TIME.deserialize(body, DATA + 4);
				long lSeconds = epochSeconds(time.year, time.month, time.mday, time.hour, time.minute, time.second);
				long[] section = sectionFrom(lSeconds);
				if (section != null)
				{
					playback.m_lPosition = section[0] * 1000000L;
					playback.m_lEnd = section[1] * 1000000L;
					playback.m_iFrame = 0;
				}
				m_Device.log("seek " + localTime(lSeconds));
			}
		}
		if (iMsgID == 56)
		{
			if (m_Device.getCount("frame-ack") == 0)
				m_Device.log("frame-ack");
			m_Device.count("frame-ack", 1);
		}
		else if (iMsgID != 59)
		{
			m_Device.log(iMsgID == 53 ? "pause" : iMsgID == 54 ? "resume" : "stop-play");
		}
		if (iMsgID != 59)
			send(iMsgID, 0, intLE(iStreamID));
	}

	/** Speed codes of PlayBackListView: 6 normal, 9 and 10 faster. */
	private void setSpeed(int iCode)
	{
		synchronized (this)
		{
			if (m_Playback != null)
				m_Playback.m_iSpeed = iCode >= 10 ? 4 : iCode >= 9 ? 2 : 1;
		}
		m_Device.log("speed " + iCode);
	}

	@Override
	protected void sendPlayback(Playback playback, byte[] frame, boolean bKey) throws IOException
	{
		if (!playback.m_bStarted)
			sendFrame(playback.m_iChannel, 9, 0, playback.m_iStreamID, new byte[0], false, playback.m_lPosition);
		sendFrame(playback.m_iChannel, 1, playback.m_iCount, playback.m_iStreamID, frame, bKey, playback.m_lPosition);
	}

	@Override
	protected void sendPlaybackEnd(Playback playback) throws IOException
	{
		sendFrame(playback.m_iChannel, 10, playback.m_iCount, playback.m_iStreamID, new byte[0], false, playback.m_lEnd);
	}

	// ------------------------------------------------------------------ information

	/** msgID 70: DVR4_TVT_NETWORK_STATUS through its own serialize. */
	private byte[] networkStatus() throws IOException
	{
		DVR4_TVT_NETWORK_STATUS status = new DVR4_TVT_NETWORK_STATUS();
		status.httpPort = (short) m_Device.getHttpPort();
		status.dataPort = (short) m_Device.getNetPort();
		status.ethNum = 1;
		DVR4_TVT_NETWORK_STATUS_Ethernet eth = new DVR4_TVT_NETWORK_STATUS_Ethernet();
		eth.MAC = mac(8);
		eth.nicStatus = 0; // the client shows 1 as disconnected
		// DVR4_TVT_NETWORK_STATUS_IPv4.serialize writes its shorts big-endian, its deserialize reads
		// them little-endian: swapped here so the reader sees 1.
		eth.IPv4.enable = Short.reverseBytes((short) 1);
		copyText(eth.IPv4.IP, "127.0.0.1");
		copyText(eth.IPv4.subnetMask, "255.0.0.0");
		copyText(eth.IPv4.gateway, "127.0.0.1");
		copyText(eth.IPv4.preferredDNS, "127.0.0.1");
		status.ethernet[0] = eth;
		return status.serialize();
	}

	private static void copyText(byte[] field, String strText)
	{
		byte[] text = strText.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		System.arraycopy(text, 0, field, 0, Math.min(text.length, field.length - 1));
	}

	/**
	 * msgID 71: DVR4_TVT_ONLINE_USERS (944 bytes each, in its deserialize order): this connection's
	 * user and a "guest".
	 */
	private byte[] onlineUsers() throws IOException
	{
		String[] users = { m_Device.getUser(), "guest" };
		ByteBuffer b = le(users.length * DVR4_TVT_ONLINE_USERS.GetStructSize());
		for (String strUser : users)
		{
			b.putInt(1);
			b.put(dvr4Time(System.currentTimeMillis() * 1000).serialize());
			b.put(new byte[8]);
			putText(b, m_Socket.getInetAddress().getHostAddress(), 260);
			putText(b, strUser, 68);
			putText(b, "", 260);
			putText(b, "administrator", 68);
			putText(b, "", 260);
		}
		return b.array();
	}
}

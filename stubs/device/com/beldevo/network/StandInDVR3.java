package com.beldevo.network;

import com.beldevo.configure.CombinedData;
import com.beldevo.configure.NCFG_BLOCK_HEAD;
import com.beldevo.configure.StandInSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.device.DeviceStandIn;

/**
 * Stands in for a type-6 device (the recorder ServerDVR3 talks to): head DVR3DataHead, then
 * DVR3CmdStruct and its data. Requests are base+n, replies base*0x100+n (DVR3NetProtoCol). It keeps
 * the settings items (StandInSettings at first, then what the client saves) in the DeviceStandIn.
 */
public class StandInDVR3 extends StandInCmdSession
{
	static final int CMD_SIZE = DVR3CmdStruct.GetStructSize();
	static final int FRAME = 0x0A000001;

	private boolean m_bConfigEntered = false;

	public StandInDVR3(DeviceStandIn device, Socket socket)
	{
		super(device, socket);
	}

	@Override
	protected void sendPreamble() throws IOException
	{
		// NET_DEVICE_TYPE_INFO as its deserialize reads it: headFlag, deviceType, productType (0 at
		// first: no UI quirks), netprotocolver, configver, reserved.
		ByteBuffer pre = le(NET_DEVICE_TYPE_INFO.GetStructSize());
		pre.putInt(HEADFLAG).putInt(6).putInt(m_Device.getProductType()).putInt(4).putInt(1);
		write(pre.array());
	}

	@Override
	protected byte[] cmd(int iCmdType, int iDataLen) throws IOException
	{
		DVR3CmdStruct cmd = new DVR3CmdStruct();
		cmd.CmdType = iCmdType;
		cmd.dataLen = iDataLen;
		return cmd.serialize();
	}

	@Override
	protected boolean answer(byte[] body) throws IOException
	{
		if (body.length < CMD_SIZE)
			return true;
		DVR3CmdStruct cmd = DVR3CmdStruct.deserialize(body, 0);
		if (cmd.CmdType == 0x0101)
		{
			// DVR3LoginStruct.serialize order: connectType, IP, userName[36], password[36], ...
			login(cString(body, CMD_SIZE + 8, 36), cString(body, CMD_SIZE + 44, 36), 0x00010001, 0x00010002);
			return true;
		}
		if (!m_bLoggedIn)
			return true;
		ByteBuffer data = le(body, CMD_SIZE);
		switch (cmd.CmdType)
		{
		case 0x0201:
		case 0x0202:
		{
			// DVR3NET_LIVESTREAM_CTRL_INFO: streamID, fastVideoCH, slowVideoCH, threeVideoCH, audioCH.
			data.getInt();
			long lMain = data.getLong();
			long lSub = data.getLong() | data.getLong();
			setLiveMasks(lMain, lSub, data.getLong());
			break;
		}
		case 0x0203:
			setLiveMasks(0, 0, 0);
			break;
		case 0x0204:
			data.getInt();
			data.getLong();
			requestKeyFrames(data.getLong());
			break;
		case 0x0702:
			ptz(data);
			break;
		case 0x0708:
			m_Device.log("ptz-preview");
			send(0x0007000C, new byte[0]);
			break;
		case 0x0B01:
			setTalk(true);
			send(0x000B0001, new byte[0]);
			// The talk format (frameType 8) starts the client's microphone.
			sendFrame(0, 8, 0, 0, 0, waveFormat(6, 8), false, 0);
			break;
		case 0x0B03:
			setTalk(false);
			break;
		case 0x0B02:
		{
			DVR3FRAME_INFO_EX frame = DVR3FRAME_INFO_EX.deserialize(body, CMD_SIZE);
			talkAudio(frame.length);
			break;
		}
		case 0x0501:
			search(data);
			break;
		case 0x0502:
			play(data);
			break;
		case 0x0503:
		case 0x0504:
		case 0x0505:
		case 0x0507:
		case 0x050B:
			playControl(cmd.CmdType, data);
			break;
		case 0x050C:
			m_Device.log("last-stream-error");
			send(0x00050003, intLE(0));
			break;
		case 0x0401:
			m_bConfigEntered = true;
			m_Device.log("config enter");
			send(0x00040001, new byte[0]);
			break;
		case 0x0402:
			m_bConfigEntered = false;
			m_Device.log("config leave");
			break;
		case 0x0403:
		case 0x0405:
			configGet(cmd.CmdType == 0x0405, body, cmd.dataLen);
			break;
		case 0x0404:
			configSave(body, cmd.dataLen);
			break;
		case 0x0F04:
			m_Device.log("email-test");
			send(0x000F0007, new byte[0]);
			break;
		case 0x0607:
			m_Device.log("network");
			send(0x00060007, networkStatus());
			break;
		case 0x0603:
			m_Device.log("users");
			send(0x00060003, clients());
			break;
		default:
			m_Device.log("unanswered cmd 0x" + Integer.toHexString(cmd.CmdType));
			break;
		}
		return true;
	}

	/** DVR3NET_LOGIN_SUCCESS_REPLY (320 bytes) in the order its deserialize reads. */
	@Override
	protected byte[] loginReply()
	{
		int iChannels = m_Device.getChannels();
		ByteBuffer b = le(DVR3NET_LOGIN_SUCCESS_REPLY.GetStructSize());
		b.putInt(m_Device.getUserRight()); // UserRight: PTZ 0x20, remote view 0x40, settings 0x100, talk 0x400
		for (int i = 0; i < 6; i++)
			b.putLong(-1L); // authLiveCH, authRecordCH, authPlaybackCH, authBackupCH, authPTZCtrlCH, authRemoteViewCH
		b.put((byte) iChannels).put((byte) iChannels).put((byte) iChannels).put((byte) 1); // video in, audio in, sensor in, relay out
		b.putInt(0); // displayResolutionMask
		// videoOuputNum, netVideoOutputNum, netVideoInputNum (0: a DVR, not an NVR), IVSNum,
		// presetNumOneCH, cruiseNumOneCH, presetNumOneCruise, trackNumOneCH, userNum, netClientNum,
		// netFirstStreamNum, deviceType, doblueStream, audioStream, talkAudio, bPasswordCheck,
		// defBrightness, defContrast, defSaturation, defHue
		b.put(new byte[] { 1, 0, 0, 0, 16, 8, 16, 0, 1, 4, (byte) iChannels, 0, 1, 1, 1, 0, 64, 64, 64, 64 });
		b.putShort((short) iChannels).putShort((short) 1); // videoInputNum, deviceID
		b.putInt(0); // videoFormat
		b.put(new byte[32]); // function[8]
		b.put(new byte[] { 127, 0, 0, 1 }); // deviceIP
		b.put(mac(8));
		b.putInt((2024 << 16) | (1 << 8) | 1).putInt(0); // buildDate, buildTime
		putText(b, "Stand-in DVR3", 36);
		putText(b, "3.0.0", 36);
		putText(b, "1.0", 36);
		putText(b, "1.0", 40);
		putText(b, "1.0", 32);
		return b.array();
	}

	// ------------------------------------------------------------------ frames

	/** CmdType 0x0A000001: DVR3FRAME_INFO_EX (through its serialize) then the data. */
	private void sendFrame(int iChannel, int iFrameType, int iFrameIndex, int iStreamID, long lMicros, byte[] data,
			boolean bKey, int iWidth) throws IOException
	{
		DVR3FRAME_INFO_EX info = new DVR3FRAME_INFO_EX();
		info.keyFrame = bKey ? 1 : 0;
		info.frameType = iFrameType;
		info.length = data.length;
		info.width = iWidth;
		info.height = iWidth == 0 ? 0 : DeviceStandIn.CLIP_HEIGHT;
		info.channel = iChannel;
		info.frameIndex = iFrameIndex;
		info.streamID = iStreamID;
		info.time = lMicros;
		send(FRAME, concat(info.serialize(), data));
	}

	@Override
	protected void sendVideo(int iChannel, Channel channel, byte[] frame, boolean bKey) throws IOException
	{
		long lNow = System.currentTimeMillis() * 1000;
		if (!channel.m_bFormatSent)
		{
			// frameType 3 (BITMAPINFOHEADER) comes first: it starts the client's frame thread.
			sendFrame(iChannel, 3, 0, 0, lNow, bitmapInfo(), false, DeviceStandIn.CLIP_WIDTH);
			channel.m_bFormatSent = true;
		}
		sendFrame(iChannel, 1, channel.m_iCount, 0, lNow, frame, bKey, DeviceStandIn.CLIP_WIDTH);
	}

	private final List<Integer> m_AudioFormatSent = new ArrayList<Integer>();

	@Override
	protected synchronized void sendAudio(int iChannel, byte[] pcm) throws IOException
	{
		if (!m_AudioFormatSent.contains(iChannel))
		{
			// frameType 4 (WAVEFORMATEX, tag 6 = G.711) before the first audio frame of a channel.
			sendFrame(iChannel, 4, 0, 0, 0, waveFormat(6, 8), false, 0);
			m_AudioFormatSent.add(iChannel);
		}
		sendFrame(iChannel, 2, 0, 0, System.currentTimeMillis() * 1000, alaw(pcm), false, 0);
	}

	@Override
	protected synchronized void setAudio(int iChannel, boolean bOn)
	{
		if (!bOn)
			m_AudioFormatSent.remove((Integer) iChannel);
		super.setAudio(iChannel, bOn);
	}

	@Override
	protected void sendTalkAudio(byte[] pcm) throws IOException
	{
		sendFrame(0, 7, 0, 0, System.currentTimeMillis() * 1000, alaw(pcm), false, 0);
	}

	@Override
	public void sendAlarm(String strKind, int iChannel, boolean bOn, long lMask)
	{
		int iCmd = DeviceStandIn.VIDEO_LOSS.equals(strKind) ? 0x09000001
				: DeviceStandIn.MOTION.equals(strKind) ? 0x09000002 : 0x09000003;
		// DVR3NETSTATUS: i32 chnn, u64 status (every channel of that kind now on).
		ByteBuffer status = le(DVR3NETSTATUS.GetStructSize());
		status.putInt(iChannel).putLong(lMask);
		sendOrClose(iCmd, status.array());
	}

	// ------------------------------------------------------------------ record search and playback

	/** 0x0501 DVR3NET_DATA_SEARCH: searchType, streamID, videoCH, audioCH, startTime, endTime, ... */
	private void search(ByteBuffer data) throws IOException
	{
		data.getInt();
		data.getInt();
		long lChannels = data.getLong();
		data.getLong();
		long lStart = data.getInt() & 0xFFFFFFFFL;
		LocalDate day = Instant.ofEpochSecond(lStart).atZone(ZoneId.systemDefault()).toLocalDate();
		List<long[]> sections = sections(day);
		ByteArrayOutputStream found = new ByteArrayOutputStream();
		int iCount = 0;
		for (int i = 0; i < m_Device.getChannels(); i++)
		{
			if ((lChannels & (1L << i)) == 0)
				continue;
			for (long[] section : sections)
			{
				// DVR3NET_SECTION_INFO: channel (0-based), starTime, endTime, seconds since 1970.
				found.write(le(DVR3NET_SECTION_INFO.GetStructSize()).putInt(i).putInt((int) section[0])
						.putInt((int) section[1]).array());
				iCount++;
			}
		}
		// DVR3NET_DATA_INFO: dataType, end, index, dataNum.
		ByteBuffer info = le(DVR3NET_DATA_INFO.GetStructSize());
		info.putInt(1).putInt(1).putInt(0).putInt(iCount);
		m_Device.log("search " + day + " " + iCount + " sections");
		send(0x00050001, concat(info.array(), found.toByteArray()));
	}

	/** 0x0502: play one channel from startTime. */
	private void play(ByteBuffer data) throws IOException
	{
		data.getInt();
		int iStreamID = data.getInt();
		long lChannels = data.getLong();
		data.getLong();
		long lStart = data.getInt() & 0xFFFFFFFFL;
		int iChannel = Long.numberOfTrailingZeros(lChannels);
		long[] section = sectionFrom(lStart);
		if (section == null || iChannel >= m_Device.getChannels())
		{
			m_Device.log("play " + (iChannel + 1) + " " + localTime(lStart) + " nothing recorded");
			sendFrame(Math.min(iChannel, 63), 9, 0, iStreamID, 0, new byte[0], false, 0);
			return;
		}
		Playback playback = new Playback();
		playback.m_iChannel = iChannel;
		playback.m_iStreamID = iStreamID;
		playback.m_lPosition = section[0] * 1000000L;
		playback.m_lEnd = section[1] * 1000000L;
		synchronized (this)
		{
			m_Playback = playback;
		}
		m_Device.log("play " + (iChannel + 1) + " " + localTime(lStart));
	}

	/** 0x0503 pause, 0x0504 resume, 0x0505 speed (in dataType), 0x0507 stop, 0x050B frame ack. */
	private void playControl(int iCmd, ByteBuffer data)
	{
		if (iCmd == 0x050B)
		{
			if (m_Device.getCount("frame-ack") == 0)
				m_Device.log("frame-ack");
			m_Device.count("frame-ack", 1);
			return;
		}
		data.position(data.position() + 32);
		int iDataType = data.getInt();
		synchronized (this)
		{
			if (m_Playback != null)
			{
				if (iCmd == 0x0503)
					m_Playback.m_bPaused = true;
				else if (iCmd == 0x0504)
				{
					m_Playback.m_bPaused = false;
					m_Playback.m_iSpeed = 1;
				}
				else if (iCmd == 0x0505)
					m_Playback.m_iSpeed = iDataType >= 10 ? 4 : iDataType >= 9 ? 2 : 1;
			}
			if (iCmd == 0x0507)
				m_Playback = null;
		}
		m_Device.log(iCmd == 0x0503 ? "pause" : iCmd == 0x0504 ? "resume" : iCmd == 0x0505 ? "speed " + iDataType : "stop-play");
	}

	@Override
	protected void sendPlayback(Playback playback, byte[] frame, boolean bKey) throws IOException
	{
		if (!playback.m_bStarted)
			sendFrame(playback.m_iChannel, 3, 0, playback.m_iStreamID, playback.m_lPosition, bitmapInfo(), false,
					DeviceStandIn.CLIP_WIDTH);
		sendFrame(playback.m_iChannel, 1, playback.m_iCount, playback.m_iStreamID, playback.m_lPosition, frame, bKey,
				DeviceStandIn.CLIP_WIDTH);
	}

	@Override
	protected void sendPlaybackEnd(Playback playback) throws IOException
	{
		sendFrame(playback.m_iChannel, 9, playback.m_iCount, playback.m_iStreamID, playback.m_lEnd, new byte[0], false, 0);
	}

	// ------------------------------------------------------------------ settings

	/** 0x0403 get / 0x0405 get defaults: body n x network NCFG_ITEM_HEAD (itemID first, 8 bytes each). */
	private void configGet(boolean bDefault, byte[] body, int iDataLen) throws IOException
	{
		List<Short> ids = new ArrayList<Short>();
		ByteBuffer heads = le(body, CMD_SIZE);
		for (int i = 0; i + NCFG_ITEM_HEAD.GetSize() <= iDataLen; i += NCFG_ITEM_HEAD.GetSize())
		{
			ids.add(heads.getShort());
			heads.position(heads.position() + NCFG_ITEM_HEAD.GetSize() - 2);
		}
		// Defaults are the set the device started with; a get gives what it holds now.
		Map<Short, StandInSettings.Item> items = new HashMap<Short, StandInSettings.Item>();
		if (bDefault)
			items = StandInSettings.build(m_Device.getChannels(), m_Device.getUser(), m_Device.getPassword());
		List<Short> held = new ArrayList<Short>();
		for (short id : ids)
		{
			if (!bDefault && m_Device.getSetting(id) != null)
			{
				short[] values = m_Device.getSettingHead(id);
				items.put(id, new StandInSettings.Item(values[0], values[1], m_Device.getSetting(id)));
			}
			if (items.containsKey(id))
				held.add(id);
		}
		m_Device.log((bDefault ? "config default " : "config get ") + ids.size() + " items, " + held.size() + " held");
		send(bDefault ? 0x00040003 : 0x00040002, block(held, items));
	}

	/** A settings block: NCFG_BLOCK_HEAD, the item heads, then the items' data in the same order. */
	private byte[] block(List<Short> ids, Map<Short, StandInSettings.Item> items)
	{
		int iHeads = NCFG_BLOCK_HEAD.GetSize() + ids.size() * com.beldevo.configure.NCFG_ITEM_HEAD.GetSize();
		int iLen = iHeads;
		for (short id : ids)
			iLen += items.get(id).data.length;
		byte[] block = new byte[iLen];
		NCFG_BLOCK_HEAD blockHead = new NCFG_BLOCK_HEAD();
		blockHead.biSize = NCFG_BLOCK_HEAD.GetSize();
		blockHead.netcfgver = 3;
		blockHead.ItemNum = ids.size();
		int iOffset = CombinedData.combinedNcfgBlockHead(blockHead, block, 0);
		int iData = iHeads;
		for (short id : ids)
		{
			byte[] data = items.get(id).data;
			com.beldevo.configure.NCFG_ITEM_HEAD itemHead = new com.beldevo.configure.NCFG_ITEM_HEAD();
			itemHead.itemID = id;
			itemHead.num = items.get(id).num;
			itemHead.len = data.length;
			itemHead.subLen = items.get(id).subLen;
			iOffset = CombinedData.combinedNcfgItemHead(itemHead, block, iOffset);
			System.arraycopy(data, 0, block, iData, data.length);
			iData += data.length;
		}
		return block;
	}

	/** 0x0404 save: keeps each item of the block; later gets return it. */
	private void configSave(byte[] body, int iDataLen) throws IOException
	{
		if (!m_bConfigEntered)
		{
			m_Device.log("config save refused (not entered)");
			send(0x00040004, new byte[0]);
			return;
		}
		byte[] block = java.util.Arrays.copyOfRange(body, CMD_SIZE, CMD_SIZE + iDataLen);
		NCFG_BLOCK_HEAD blockHead = CombinedData.parseNcfgBlockHead(block, 0);
		int iHeadSize = com.beldevo.configure.NCFG_ITEM_HEAD.GetSize();
		int iData = NCFG_BLOCK_HEAD.GetSize() + blockHead.ItemNum * iHeadSize;
		if (blockHead.ItemNum < 0 || iData > block.length)
		{
			m_Device.log("config save refused (bad block)");
			send(0x00040004, new byte[0]);
			return;
		}
		for (int i = 0; i < blockHead.ItemNum; i++)
		{
			com.beldevo.configure.NCFG_ITEM_HEAD itemHead = CombinedData.parseNcfgItemHead(block,
					NCFG_BLOCK_HEAD.GetSize() + i * iHeadSize);
			int iLen = Math.min(itemHead.len, block.length - iData);
			m_Device.putSetting(itemHead.itemID, itemHead.num, itemHead.subLen,
					java.util.Arrays.copyOfRange(block, iData, iData + iLen));
			iData += iLen;
		}
		m_Device.log("config save " + blockHead.ItemNum + " items");
		send(0x00040001, new byte[0]);
	}

	// ------------------------------------------------------------------ information

	/** 0x00060007: NETWORK_STATUS_INFO (40 bytes, in its deserialize order). */
	private byte[] networkStatus()
	{
		ByteBuffer b = le(NETWORK_STATUS_INFO.GetStructSize());
		b.put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0); // bDHCP, bPPPoE, bDDNS, bWiFi
		b.putShort((short) m_Device.getHttpPort()).putShort((short) m_Device.getNetPort());
		b.put(new byte[] { 127, 0, 0, 1 }).put(new byte[] { (byte) 255, 0, 0, 0 }).put(new byte[] { 127, 0, 0, 1 });
		b.put(new byte[] { 127, 0, 0, 1 }).put(new byte[4]); // DNS1, DNS2
		b.putInt(1); // netstatus: connected
		b.put(mac(8));
		return b.array();
	}

	/**
	 * 0x00060003: i32 count, then NET_CLIENT_INFO (48 bytes: port, status, clientType, IP, User[36]):
	 * this connection's user and a "guest".
	 */
	private byte[] clients()
	{
		String[] users = { m_Device.getUser(), "guest" };
		ByteBuffer b = le(4 + users.length * NET_CLIENT_INFO.GetStructSize());
		b.putInt(users.length);
		for (String strUser : users)
		{
			b.putShort((short) m_Socket.getPort()).putShort((short) 1).putInt(0);
			b.put(new byte[] { 127, 0, 0, 1 });
			putText(b, strUser, 36);
		}
		return b.array();
	}
}

package com.beldevo.network;

import com.beldevo.configure.CombinedData;
import com.beldevo.configure.NCFG_BLOCK_HEAD;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

import stubs.device.DeviceStandIn;

/**
 * Stands in for a type-7 device (the IP camera ServerIPCamera talks to), one channel: head
 * IPC_DataHead, then IPC_CmdStruct and its data.
 */
public class StandInIPCamera extends StandInCmdSession
{
	static final int CMD_SIZE = IPC_CmdStruct.GetStructSize();
	static final int SUPPORT_FRAME_RATE = 3646;

	private int m_iStreamIndex = 0;

	public StandInIPCamera(DeviceStandIn device, Socket socket)
	{
		super(device, socket);
	}

	@Override
	protected void sendPreamble() throws IOException
	{
		// IPC_NET_DEVICE_TYPE_INFO: headFlag, devicetype, producttype, netprotrocolver (echoed in the
		// login), configver, deviceID, encryptType 0 (user and password in plain text), encryptParam.
		ByteBuffer pre = le(IPC_NET_DEVICE_TYPE_INFO.GetStructSize());
		pre.putInt(HEADFLAG).putInt(7).putInt(0).putInt(1).putInt(1).putInt(1).putInt(0).putInt(0);
		write(pre.array());
	}

	@Override
	protected byte[] cmd(int iCmdType, int iDataLen) throws IOException
	{
		IPC_CmdStruct cmd = new IPC_CmdStruct();
		cmd.CmdType = iCmdType;
		cmd.dataLen = iDataLen;
		return cmd.serialize();
	}

	@Override
	protected boolean answer(byte[] body) throws IOException
	{
		if (body.length < CMD_SIZE)
			return true;
		IPC_CmdStruct cmd = IPC_CmdStruct.deserialize(body, 0);
		if (cmd.CmdType == 0x101)
		{
			// IPC_LoginStruct.serialize order: connectType, userName[32], password[32], ...
			login(cString(body, CMD_SIZE + 4, 32), cString(body, CMD_SIZE + 36, 32), 0x01000101, 0x01000102);
			return true;
		}
		if (!m_bLoggedIn)
			return true;
		switch (cmd.CmdType)
		{
		case 0x201:
		case 0x202:
		{
			// IPC_NET_REQUEST_STREAM_CTRL: ucStreamType (0 video, 1 audio), ucStreamIndex.
			boolean bStart = cmd.CmdType == 0x201;
			int iStreamType = body[CMD_SIZE];
			if (iStreamType == 1)
			{
				setAudio(0, bStart);
			}
			else if (bStart)
			{
				m_iStreamIndex = body[CMD_SIZE + 1];
				startLive(0, m_iStreamIndex == 0 ? 1 : 2);
			}
			else
			{
				stopLive(0);
			}
			break;
		}
		case 0x203:
			requestKeyFrame(0);
			break;
		case 0x602:
		{
			// IPC_NET_PTZ_CTRL.serialize order: speed, cmdType, cmdPara.
			ByteBuffer ptz = le(body, CMD_SIZE);
			int iSpeed = ptz.getInt();
			int iCmdType = ptz.getInt();
			ptz(0, iCmdType, ptz.getInt(), iSpeed);
			break;
		}
		case 0x701:
			setTalk(true);
			send(0x01000701, new byte[0]);
			break;
		case 0x703:
			setTalk(false);
			break;
		case 0x702:
		{
			IPC_FRAME_INFO frame = IPC_FRAME_INFO.deserialize(body, CMD_SIZE);
			talkAudio(frame.length);
			break;
		}
		case 0x407:
			configGet(body, cmd.dataLen);
			break;
		default:
			m_Device.log("unanswered cmd 0x" + Integer.toHexString(cmd.CmdType));
			break;
		}
		return true;
	}

	/** IPC_NET_LOGIN_SUCCESS_REPLY (200 bytes) in the order its deserialize reads. */
	@Override
	protected byte[] loginReply()
	{
		ByteBuffer b = le(IPC_NET_LOGIN_SUCCESS_REPLY.GetStructSize());
		// ConfigDataLen, PTZPresetNum, PTZCruiseNum, PTZPresetNumForCruise, PresetNameMaxLen, CruiseNameMaxLen
		b.putInt(0).putInt(16).putInt(8).putInt(16).putInt(32).putInt(32);
		// bSupportPTZ, videoFormat, sensorInNum, alarmOutNum, ucStreamCount, bSupportSnap, noused,
		// ucLiveAudioStream, ucTalkAudioStream, audioEncodeType, audioBitWidth, audioChannel
		b.put(new byte[] { 1, 0, 1, 1, 2, 0, 0, 1, 1, 0, 16, 1 });
		b.putInt(8000); // dwAudioSample
		b.putInt(0xFFFF); // UserRight
		b.putInt(0x01020300); // softwareVer: ServerIPCamera prints it as 1.2.3 and needs 3 or more hex digits
		b.putInt(20240101); // buildDate
		b.put(mac(6));
		putText(b, "Stand-in IPC", 34);
		b.putInt(1); // nCustomerID
		b.put(new byte[] { 64, 64, 64, 64 }); // defBrightness, defContrast, defHue, defSaturation
		return b.array();
	}

	/**
	 * 0x407 get settings (n x NCFG_ITEM_HEAD): answers 0x01000405 with item 3646, the streams the camera
	 * has (main 0, sub 1). ServerIPCamera asks for no video before this reply.
	 */
	private void configGet(byte[] body, int iDataLen) throws IOException
	{
		ByteBuffer items = le(body, CMD_SIZE);
		boolean bFrameRates = false;
		for (int i = 0; i + NCFG_ITEM_HEAD.GetSize() <= iDataLen; i += NCFG_ITEM_HEAD.GetSize())
		{
			bFrameRates |= (items.getShort() & 0xFFFF) == SUPPORT_FRAME_RATE;
			items.position(items.position() + NCFG_ITEM_HEAD.GetSize() - 2);
		}
		int iEntry = IPC_NCFG_INFO_SUPPORT_FRAME_RATE.GetStructSize();
		int iItems = bFrameRates ? 1 : 0;
		int iHeads = NCFG_BLOCK_HEAD.GetSize() + iItems * com.beldevo.configure.NCFG_ITEM_HEAD.GetSize();
		byte[] block = new byte[iHeads + iItems * 2 * iEntry];
		NCFG_BLOCK_HEAD blockHead = new NCFG_BLOCK_HEAD();
		blockHead.biSize = NCFG_BLOCK_HEAD.GetSize();
		blockHead.netcfgver = 3;
		blockHead.ItemNum = iItems;
		int iOffset = CombinedData.combinedNcfgBlockHead(blockHead, block, 0);
		if (bFrameRates)
		{
			com.beldevo.configure.NCFG_ITEM_HEAD itemHead = new com.beldevo.configure.NCFG_ITEM_HEAD();
			itemHead.itemID = (short) SUPPORT_FRAME_RATE;
			itemHead.num = 2;
			itemHead.len = 2 * iEntry;
			itemHead.subLen = (short) iEntry;
			CombinedData.combinedNcfgItemHead(itemHead, block, iOffset);
			ByteBuffer rates = le(block, iHeads);
			for (int i = 0; i < 2; i++)
			{
				// IPC_NCFG_INFO_SUPPORT_FRAME_RATE: dwStreamIndex, dwResolution, dwRate,
				// strResolutionName[16], supportDataRate[20].
				rates.putInt(i).putInt(i).putInt(1000 / FRAME_MILLIS);
				putText(rates, DeviceStandIn.CLIP_WIDTH + "x" + DeviceStandIn.CLIP_HEIGHT, 16);
				rates.putShort((short) 256);
				rates.put(new byte[38]);
			}
		}
		m_Device.log("config get" + (bFrameRates ? " 3646" : ""));
		send(0x01000405, block);
	}

	/** 0x01000C01 / 0x01000C03: IPC_FRAME_INFO (through its serialize) then the data padded to 4. */
	private void sendFrame(int iCmdType, int iFrameType, int iFrameIndex, byte[] data, boolean bKey, boolean bVideo)
			throws IOException
	{
		long lMicros = System.currentTimeMillis() * 1000;
		IPC_FRAME_INFO info = new IPC_FRAME_INFO();
		info.ucFrameType = (byte) iFrameType;
		info.ucStreamIndex = (byte) m_iStreamIndex;
		info.ucKeyFrame = (byte) (bKey ? 1 : 0);
		info.frameIndex = iFrameIndex;
		info.width = bVideo ? DeviceStandIn.CLIP_WIDTH : 0;
		info.height = bVideo ? DeviceStandIn.CLIP_HEIGHT : 0;
		// IPC_FRAME_INFO.serialize writes time and relativeTime big-endian (writeLong), its
		// deserialize reads them little-endian: swapped here so the reader gets the time.
		info.time = Long.reverseBytes(lMicros);
		info.relativeTime = Long.reverseBytes(lMicros);
		info.length = data.length;
		// The client takes a frame once it holds length rounded up to a multiple of 4.
		byte[] padded = java.util.Arrays.copyOf(data, (data.length + 3) / 4 * 4);
		send(iCmdType, concat(info.serialize(), padded));
	}

	@Override
	protected void sendVideo(int iChannel, Channel channel, byte[] frame, boolean bKey) throws IOException
	{
		sendFrame(0x01000C01, 0, channel.m_iCount, frame, bKey, true);
	}

	@Override
	protected void sendAudio(int iChannel, byte[] pcm) throws IOException
	{
		sendFrame(0x01000C01, 1, 0, alaw(pcm), true, false);
	}

	@Override
	protected void sendTalkAudio(byte[] pcm) throws IOException
	{
		sendFrame(0x01000C03, 1, 0, alaw(pcm), true, false);
	}

	@Override
	public void sendAlarm(String strKind, int iChannel, boolean bOn, long lMask)
	{
		int iCmd;
		if (DeviceStandIn.MOTION.equals(strKind))
			iCmd = 0x01000B01;
		else if (DeviceStandIn.SENSOR.equals(strKind))
			iCmd = 0x01000B02;
		else
		{
			m_Device.log("an IP camera has no video-loss message");
			return;
		}
		// IPC_NET_STATUS: chnn, status (1 on, 0 off).
		sendOrClose(iCmd, le(IPC_NET_STATUS.GetStructSize()).putInt(iChannel).putInt(bOn ? 1 : 0).array());
	}
}

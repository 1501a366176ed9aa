package com.beldevo.network;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import stubs.device.DeviceStandIn;

/**
 * Stands in for a type-5 device (the video server ServerDVRDVS talks to): head DataHead, then
 * CmdStruct and its data. Its audio is plain 16-bit PCM (a WAVEFORMATEX that is not 4000 bytes a
 * second, so the client plays it without a codec).
 */
public class StandInDVRDVS extends StandInCmdSession
{
	static final int CMD_SIZE = CmdStruct.GetStructSize();
	static final int FRAME = 0x00A00001;

	private final List<Integer> m_AudioFormatSent = new ArrayList<Integer>();

	public StandInDVRDVS(DeviceStandIn device, Socket socket)
	{
		super(device, socket);
	}

	@Override
	protected void sendPreamble() throws IOException
	{
		// ServerDVRDVS skips these 64 bytes unread; they take the NET_DEVICE_TYPE_INFO form.
		ByteBuffer pre = le(64);
		pre.putInt(HEADFLAG).putInt(5).putInt(0).putInt(3).putInt(1);
		write(pre.array());
	}

	@Override
	protected byte[] cmd(int iCmdType, int iDataLen) throws IOException
	{
		CmdStruct cmd = new CmdStruct();
		cmd.CmdType = iCmdType;
		cmd.dataLen = iDataLen;
		return cmd.serialize();
	}

	@Override
	protected boolean answer(byte[] body) throws IOException
	{
		if (body.length < CMD_SIZE)
			return true;
		CmdStruct cmd = CmdStruct.deserialize(body, 0);
		if (cmd.CmdType == 0x101)
		{
			// LoginStruct.serialize order: connectType, userName[32], password[32], ...
			login(cString(body, CMD_SIZE + 4, 32), cString(body, CMD_SIZE + 36, 32), 0x00010001, 0x00010002);
			return true;
		}
		if (!m_bLoggedIn)
			return true;
		ByteBuffer data = le(body, CMD_SIZE);
		switch (cmd.CmdType)
		{
		case 0x201:
		case 0x202:
		{
			// NET_LIVESTREAM_CTRL_INFO: streamID, fastVideoCH, slowVideoCH, audioCH.
			data.getInt();
			long lMain = data.getLong();
			long lSub = data.getLong();
			setLiveMasks(lMain, lSub, data.getLong());
			break;
		}
		case 0x203:
			setLiveMasks(0, 0, 0);
			break;
		case 0x204:
			data.getInt();
			data.getLong();
			requestKeyFrames(data.getLong());
			break;
		case 0x702:
			ptz(data);
			break;
		case 0xB01:
			setTalk(true);
			// frameType 8 (the talk WAVEFORMATEX) tells the client talk is on and starts its microphone.
			sendFrame(0, 8, 0, waveFormat(1, 16), false);
			break;
		case 0xB03:
			setTalk(false);
			break;
		case 0xB02:
		{
			FRAME_INFO_EX frame = FRAME_INFO_EX.deserialize(body, CMD_SIZE);
			talkAudio(frame.length);
			break;
		}
		default:
			m_Device.log("unanswered cmd 0x" + Integer.toHexString(cmd.CmdType));
			break;
		}
		return true;
	}

	/** NET_LOGIN_SUCCESS_REPLY (228 bytes) in the order its deserialize reads. */
	@Override
	protected byte[] loginReply()
	{
		int iChannels = m_Device.getChannels();
		ByteBuffer b = le(NET_LOGIN_SUCCESS_REPLY.GetStructSize());
		b.put(new byte[] { 64, 64, 64, 64 }); // defBrightness, defHue, defSaturation, defContrast
		b.putInt(0); // videoFormat
		b.putInt(iChannels).putInt(iChannels).putInt(1); // videoInputNum, sensorInNum, alarmOutNum
		b.putInt(16).putInt(8).putInt(16).putInt(32).putInt(32); // PTZ preset/cruise numbers and name lengths
		b.putInt(0); // ConfigDataLen
		b.putInt(1).putInt(1).putInt(1); // doblueStream, audioStream, twowayAduio (1: talk)
		b.putInt(0xFFFF); // UserRight
		b.putInt(0); // bOperatePassword
		b.putInt(0x0500); // softwareVer
		b.putInt(20240101); // buildDate
		b.putInt(1); // deviceID
		b.putLong((1L << iChannels) - 1); // chnnBits
		b.putLong(iChannels); // audioNum
		b.put(mac(6));
		putText(b, "Stand-in DVS", 34);
		return b.array();
	}

	/** CmdType 0x00A00001: FRAME_INFO_EX (through its serialize) then the data; length is the data's. */
	private void sendFrame(int iChannel, int iFrameType, int iFrameIndex, byte[] data, boolean bKey) throws IOException
	{
		long lMicros = System.currentTimeMillis() * 1000;
		FRAME_INFO_EX info = new FRAME_INFO_EX();
		info.keyFrame = bKey ? 1 : 0;
		info.frameType = iFrameType;
		info.length = data.length;
		info.width = iFrameType == 1 ? DeviceStandIn.CLIP_WIDTH : 0;
		info.height = iFrameType == 1 ? DeviceStandIn.CLIP_HEIGHT : 0;
		info.channel = iChannel;
		info.frameIndex = iFrameIndex;
		// FRAME_INFO_EX.serialize writes time and relativeTime big-endian (writeLong), its deserialize
		// reads them little-endian: swapped here so the reader gets the time.
		info.time = Long.reverseBytes(lMicros);
		info.relativeTime = Long.reverseBytes(lMicros);
		send(FRAME, concat(info.serialize(), data));
	}

	@Override
	protected void sendVideo(int iChannel, Channel channel, byte[] frame, boolean bKey) throws IOException
	{
		if (!channel.m_bFormatSent)
		{
			// frameType 3 (BITMAPINFOHEADER) comes first: it starts the client's frame thread.
			sendFrame(iChannel, 3, 0, bitmapInfo(), false);
			channel.m_bFormatSent = true;
		}
		sendFrame(iChannel, 1, channel.m_iCount, frame, bKey);
	}

	@Override
	protected synchronized void sendAudio(int iChannel, byte[] pcm) throws IOException
	{
		if (!m_AudioFormatSent.contains(iChannel))
		{
			sendFrame(iChannel, 4, 0, waveFormat(1, 16), false);
			m_AudioFormatSent.add(iChannel);
		}
		sendFrame(iChannel, 2, 0, pcm, false);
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
		sendFrame(0, 7, 0, pcm, false);
	}

	@Override
	public void sendAlarm(String strKind, int iChannel, boolean bOn, long lMask)
	{
		int iCmd = DeviceStandIn.VIDEO_LOSS.equals(strKind) ? 0x900001
				: DeviceStandIn.MOTION.equals(strKind) ? 0x900002 : 0x900003;
		// NETSTATUS: chnn, status (1 on, 0 off).
		sendOrClose(iCmd, le(NETSTATUS.GetStructSize()).putInt(iChannel).putInt(bOn ? 1 : 0).array());
	}
}

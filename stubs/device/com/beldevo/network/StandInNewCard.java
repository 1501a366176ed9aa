package com.beldevo.network;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

import stubs.device.DeviceStandIn;

/**
 * Stands in for a type-4 device (the PC-card recorder ServerNewCard talks to): every packet is a
 * NewCard_PackDataHeader ('TVTN', cmd, len, reserve) and len bytes. This class is the command socket
 * (CmdPort); Data is one data socket (DataPort), which carries one channel's video and audio.
 */
public class StandInNewCard extends StandInSession
{
	static final int HEAD_SIZE = NewCard_PackDataHeader.GetStructSize();

	public StandInNewCard(DeviceStandIn device, Socket socket)
	{
		super(device, socket);
	}

	/** Sends one packet; the header's len counts the bytes after it. */
	static byte[] packet(int iCmd, int iReserve, byte[] data) throws IOException
	{
		NewCard_PackDataHeader head = new NewCard_PackDataHeader();
		head.cmd = iCmd;
		head.len = data.length;
		head.reserve = iReserve;
		return concat(head.serialize(), data);
	}

	@Override
	protected void sendPreamble() throws IOException
	{
		// ServerNewCard skips these 64 bytes unread.
		ByteBuffer pre = le(64);
		pre.putInt(HEADFLAG).putInt(4);
		write(pre.array());
	}

	@Override
	protected boolean readMessage() throws IOException
	{
		byte[] headBytes = read(HEAD_SIZE);
		NewCard_PackDataHeader head = NewCard_PackDataHeader.deserialize(headBytes, 0);
		if (head.flag[0] != 'T' || head.flag[1] != 'V' || head.flag[2] != 'T' || head.flag[3] != 'N' || head.len < 0
				|| head.len > 16 * 1024 * 1024)
		{
			m_Device.log("bad packet head");
			return false;
		}
		byte[] body = read(head.len);
		switch (head.cmd)
		{
		case 0:
			break; // the socket id (0x3c)
		case 48:
		{
			// A pad byte, then NewCard_UserInfor: username[50], userpassword[50], connectType, clientVersion.
			boolean bOk = login(cString(body, 1, 50), cString(body, 51, 50));
			if (bOk)
				write(packet(48, 0, concat(new byte[1], loginInfo())));
			else
				write(packet(58, 0, intLE(2))); // 2: wrong user name or password
			break;
		}
		case 5071:
		{
			if (!m_bLoggedIn)
				break;
			// u8 channel, u16 channel, u16 command, u16 control (little-endian, as ServerNewCard puts them).
			ByteBuffer ptz = le(body, 1);
			int iChannel = ptz.getShort();
			int iCommand = ptz.getShort();
			ptz(iChannel, iCommand, ptz.getShort(), 0);
			break;
		}
		default:
			m_Device.log("unanswered cmd " + head.cmd);
			break;
		}
		return true;
	}

	/** NewCard_LoginInfor (188 bytes) in the order its deserialize reads. */
	private byte[] loginInfo()
	{
		int iChannels = m_Device.getChannels();
		ByteBuffer b = le(NewCard_LoginInfor.GetStructSize());
		b.put(new byte[] { 1, 1, 1, 1 }); // bSupportPlayback, bSupportRecord, bHaveTwowayAduio, bIsPAL
		b.putInt(0x0400).putInt(20240101); // softwareVer, buildDate
		b.putInt(iChannels).putInt(iChannels).putInt((1 << iChannels) - 1); // videoInputNum, audioCH, audioCHMask
		// sensorInNum, alarmOutNum
		b.putInt(iChannels).putInt(iChannels);
		byte[] ptzMask = new byte[64];
		for (int i = 0; i < iChannels; i++)
			ptzMask[i] = 1;
		b.put(ptzMask);
		b.putInt(16).putInt(8).putInt(16).putInt(32).putInt(32).putInt(0); // PTZ numbers, ConfigDataLen
		b.putInt(0xFFFF); // UserRight
		b.putInt(22).putInt(18).putInt(DeviceStandIn.CLIP_WIDTH).putInt(DeviceStandIn.CLIP_HEIGHT); // grid, pixels
		b.putInt(64).putInt(64).putInt(64).putInt(64); // default bright, contrast, hue, saturation
		b.putInt(1).putInt(1).putInt(0); // ulFastSupportSize, ulSlowSupportSize, ulThirdSupportSize
		b.put(mac(6));
		b.putInt(0).putInt(0).putInt(0); // toolFuncMask, ProductType, serverOS_ver
		return b.array();
	}

	@Override
	protected void sendVideo(int iChannel, Channel channel, byte[] frame, boolean bKey)
	{
		// video goes out on the data sockets
	}

	@Override
	protected void sendAudio(int iChannel, byte[] pcm)
	{
	}

	@Override
	protected void sendTalkAudio(byte[] pcm)
	{
		// ServerNewCard sends no talk request
	}

	/**
	 * The client sends no heartbeat but drops a link that is silent for 20 s; every 10 s a manual-record
	 * status (none recording) keeps it up.
	 */
	@Override
	protected void sendKeepAlive() throws IOException
	{
		if (m_bLoggedIn)
			write(packet(5069, 0, new byte[65]));
	}

	@Override
	public void sendAlarm(String strKind, int iChannel, boolean bOn, long lMask)
	{
		int iCmd = DeviceStandIn.VIDEO_LOSS.equals(strKind) ? 5064 : DeviceStandIn.MOTION.equals(strKind) ? 5066 : 5067;
		// A pad byte, then 64 bytes, one a channel: 1 on, 0 off (CARDSTATE).
		byte[] state = new byte[65];
		for (int i = 0; i < 64; i++)
			state[1 + i] = (byte) ((lMask >> i) & 1);
		try
		{
			write(packet(iCmd, 0, state));
		}
		catch (IOException e)
		{
			close();
		}
	}

	/** One data socket: cmd 39 opens a channel (NewCard_avCheackInfor), then its frames flow here. */
	public static class Data extends StandInSession
	{
		private int m_iChannel = -1;

		public Data(DeviceStandIn device, Socket socket)
		{
			super(device, socket);
			m_bLoggedIn = true;
		}

		@Override
		protected String name()
		{
			return "type 4 data";
		}

		@Override
		protected void sendPreamble()
		{
			// data sockets have none
		}

		@Override
		protected boolean readMessage() throws IOException
		{
			NewCard_PackDataHeader head = NewCard_PackDataHeader.deserialize(read(HEAD_SIZE), 0);
			if (head.len < 0 || head.len > 16 * 1024 * 1024)
				return false;
			byte[] body = read(head.len);
			switch (head.cmd)
			{
			case 0:
				break; // the socket id (0x3c)
			case 39:
				// NewCard_avCheackInfor: imageType, chn (0-based), connettype, pad.
				m_iChannel = body.length > 1 ? body[1] : 0;
				startLive(m_iChannel, 1);
				break;
			case 5090:
				// reserve: channel - 1; body i32 1 on, 0 off.
				m_iChannel = head.reserve;
				setAudio(head.reserve, body.length >= 4 && le(body, 0).getInt() != 0);
				break;
			case 5075:
				requestKeyFrame(head.reserve);
				break;
			default:
				m_Device.log("unanswered data cmd " + head.cmd);
				break;
			}
			return true;
		}

		@Override
		protected void sendVideo(int iChannel, Channel channel, byte[] frame, boolean bKey) throws IOException
		{
			if (!channel.m_bFormatSent)
			{
				// cmd 3: BITMAPINFOHEADER, first; it starts the client's frame thread.
				write(packet(3, 0, bitmapInfo()));
				channel.m_bFormatSent = true;
			}
			// cmd 1 key frame, 2 other frame: the H.264 bytes with an 8-byte little-endian time last.
			write(packet(bKey ? 1 : 2, 0, concat(frame, le(8).putLong(System.currentTimeMillis() * 1000).array())));
		}

		@Override
		protected void sendAudio(int iChannel, byte[] pcm) throws IOException
		{
			// cmd 4: raw PCM; the client plays len - 16 bytes of it.
			write(packet(4, 0, concat(pcm, new byte[HEAD_SIZE])));
		}

		@Override
		protected void sendTalkAudio(byte[] pcm)
		{
		}

		@Override
		public void sendAlarm(String strKind, int iChannel, boolean bOn, long lMask)
		{
			// alarms go out on the command socket
		}
	}
}

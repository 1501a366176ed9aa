package com.beldevo.network;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import stubs.device.DeviceStandIn;

/**
 * One client connection of the device stand-in (stubs/device, see stubs.device.DeviceStandIn): it
 * stands in for a device and lives in this package only to use the project's package-private
 * protocol structs, so both sides speak one layout. A reader thread takes the client's messages; a
 * streamer sends live video (the clip at 5 frames a second), audio, talk audio and playback.
 */
public abstract class StandInSession implements Runnable
{
	static final int HEADFLAG = 0x31313131;
	static final int FRAME_MILLIS = 200;
	static final int AUDIO_SAMPLES = 8000 * FRAME_MILLIS / 1000;

	protected final DeviceStandIn m_Device;
	protected final Socket m_Socket;
	protected DataInputStream m_In;
	private OutputStream m_Out;
	private volatile boolean m_bOpen = true;
	protected volatile boolean m_bLoggedIn = false;

	/** Live video channel (0-based) to its stream state. */
	protected final Map<Integer, Channel> m_Live = new TreeMap<Integer, Channel>();
	/** Channels (0-based) whose audio is on. */
	protected final TreeSet<Integer> m_Audio = new TreeSet<Integer>();
	protected boolean m_bTalk = false;
	protected Playback m_Playback = null;
	private int m_iTone = 0;

	static class Channel
	{
		int m_iStream;        // 1 main, 2 sub
		int m_iFrame = 0;     // next clip frame; 0 is a key frame with SPS/PPS
		int m_iCount = 0;     // frames sent
		boolean m_bFormatSent = false;

		Channel(int iStream)
		{
			m_iStream = iStream;
		}
	}

	static class Playback
	{
		int m_iChannel;
		long m_lPosition;     // µs since 1970
		long m_lEnd;
		int m_iStreamID;
		int m_iSpeed = 1;
		boolean m_bPaused = false;
		boolean m_bStarted = false;
		int m_iFrame = 0;
		int m_iCount = 0;
	}

	protected StandInSession(DeviceStandIn device, Socket socket)
	{
		m_Device = device;
		m_Socket = socket;
	}

	public boolean isLoggedIn()
	{
		return m_bLoggedIn;
	}

	@Override
	public void run()
	{
		Thread streamer = null;
		try
		{
			m_Socket.setTcpNoDelay(true);
			m_In = new DataInputStream(m_Socket.getInputStream());
			m_Out = m_Socket.getOutputStream();
			sendPreamble();
			streamer = new Thread("stand-in streamer")
			{
				@Override
				public void run()
				{
					stream();
				}
			};
			streamer.setDaemon(true);
			streamer.start();
			while (m_bOpen && readMessage())
			{
			}
		}
		catch (EOFException e)
		{
			// the client closed the connection
		}
		catch (IOException e)
		{
			if (m_bOpen)
				m_Device.log(name() + " connection error: " + e.getMessage());
		}
		finally
		{
			close();
			m_Device.removeSession(this);
			m_Device.log(name() + " connection closed");
		}
	}

	public void close()
	{
		m_bOpen = false;
		try
		{
			m_Socket.close();
		}
		catch (IOException e)
		{
			// already closed
		}
	}

	protected String name()
	{
		return "type " + m_Device.getType();
	}

	/** The 64 bytes the device sends first on every command connection. */
	protected abstract void sendPreamble() throws IOException;

	/** Reads and answers one message; false ends the connection. */
	protected abstract boolean readMessage() throws IOException;

	protected abstract void sendVideo(int iChannel, Channel channel, byte[] frame, boolean bKey) throws IOException;

	/** pcm: 16-bit little-endian mono 8 kHz samples of FRAME_MILLIS; each protocol codes it its way. */
	protected abstract void sendAudio(int iChannel, byte[] pcm) throws IOException;

	protected abstract void sendTalkAudio(byte[] pcm) throws IOException;

	/** iChannel 0-based; lMask holds every channel of that kind now on. */
	public abstract void sendAlarm(String strKind, int iChannel, boolean bOn, long lMask);

	protected void sendPlayback(Playback playback, byte[] frame, boolean bKey) throws IOException
	{
	}

	protected void sendPlaybackEnd(Playback playback) throws IOException
	{
	}

	/** Called about every 10 s; for devices whose client sends no heartbeat to echo. */
	protected void sendKeepAlive() throws IOException
	{
	}

	// ------------------------------------------------------------------ streamer

	private void stream()
	{
		long lNext = System.currentTimeMillis();
		int iTick = 0;
		while (m_bOpen)
		{
			try
			{
				streamTick();
				if (++iTick % (10000 / FRAME_MILLIS) == 0)
					sendKeepAlive();
			}
			catch (IOException e)
			{
				close();
				break;
			}
			lNext += FRAME_MILLIS;
			long lSleep = lNext - System.currentTimeMillis();
			if (lSleep > 0)
			{
				try
				{
					Thread.sleep(lSleep);
				}
				catch (InterruptedException e)
				{
					break;
				}
			}
			else
			{
				lNext = System.currentTimeMillis();
			}
		}
	}

	private void streamTick() throws IOException
	{
		List<Object[]> video = new ArrayList<Object[]>();
		List<Integer> audio;
		boolean bTalk;
		Playback playback;
		synchronized (this)
		{
			for (Map.Entry<Integer, Channel> entry : m_Live.entrySet())
			{
				Channel channel = entry.getValue();
				int iFrame = channel.m_iFrame;
				channel.m_iFrame = (iFrame + 1) % m_Device.getFrameCount();
				channel.m_iCount++;
				video.add(new Object[] { entry.getKey(), channel, iFrame });
			}
			audio = new ArrayList<Integer>(m_Audio);
			bTalk = m_bTalk;
			playback = m_Playback;
		}
		for (Object[] item : video)
		{
			int iFrame = (Integer) item[2];
			sendVideo((Integer) item[0], (Channel) item[1], m_Device.getFrame(iFrame), m_Device.isKeyFrame(iFrame));
		}
		byte[] pcm = (audio.isEmpty() && !bTalk) ? null : tone();
		for (int iChannel : audio)
			sendAudio(iChannel, pcm);
		if (bTalk)
			sendTalkAudio(pcm);
		if (playback != null)
			playTick(playback);
	}

	private void playTick(Playback playback) throws IOException
	{
		synchronized (this)
		{
			if (playback.m_bPaused || m_Playback != playback)
				return;
		}
		for (int i = 0; i < playback.m_iSpeed; i++)
		{
			if (playback.m_lPosition >= playback.m_lEnd)
			{
				synchronized (this)
				{
					if (m_Playback == playback)
						m_Playback = null;
				}
				sendPlaybackEnd(playback);
				m_Device.log("playback end " + (playback.m_iChannel + 1));
				return;
			}
			int iFrame = playback.m_iFrame;
			playback.m_iFrame = (iFrame + 1) % m_Device.getFrameCount();
			playback.m_iCount++;
			sendPlayback(playback, m_Device.getFrame(iFrame), m_Device.isKeyFrame(iFrame));
			playback.m_bStarted = true;
			playback.m_lPosition += FRAME_MILLIS * 1000L;
		}
	}

	/** 16-bit PCM of a 440 Hz tone, continuing from the last call. */
	private byte[] tone()
	{
		ByteBuffer pcm = le(AUDIO_SAMPLES * 2);
		for (int i = 0; i < AUDIO_SAMPLES; i++, m_iTone++)
			pcm.putShort((short) (6000 * Math.sin(2 * Math.PI * 440 * m_iTone / 8000.0)));
		return pcm.array();
	}

	// ------------------------------------------------------------------ shared state changes

	protected synchronized void startLive(int iChannel, int iStream)
	{
		if (iChannel < 0 || iChannel >= m_Device.getChannels())
			return;
		Channel channel = m_Live.get(iChannel);
		if (channel == null)
		{
			m_Live.put(iChannel, new Channel(iStream));
			m_Device.log("live " + (iChannel + 1) + " " + (iStream == 1 ? "main" : "sub"));
		}
		else if (channel.m_iStream != iStream)
		{
			channel.m_iStream = iStream;
			channel.m_iFrame = 0;
			m_Device.log("live " + (iChannel + 1) + " " + (iStream == 1 ? "main" : "sub"));
		}
	}

	protected synchronized void stopLive(int iChannel)
	{
		if (m_Live.remove(iChannel) != null)
			m_Device.log("live-stop " + (iChannel + 1));
	}

	protected synchronized void setAudio(int iChannel, boolean bOn)
	{
		if (iChannel < 0 || iChannel >= m_Device.getChannels())
			return;
		if (bOn ? m_Audio.add(iChannel) : m_Audio.remove(iChannel))
			m_Device.log("audio " + (iChannel + 1) + (bOn ? " on" : " off"));
	}

	/** Sets the live channels from the channel masks of a DVR3/DVS request. */
	protected synchronized void setLiveMasks(long lMain, long lSub, long lAudio)
	{
		for (int i = 0; i < m_Device.getChannels(); i++)
		{
			long lBit = 1L << i;
			if ((lMain & lBit) != 0)
				startLive(i, 1);
			else if ((lSub & lBit) != 0)
				startLive(i, 2);
			else
				stopLive(i);
			setAudio(i, (lAudio & lBit) != 0);
		}
	}

	protected synchronized void requestKeyFrame(int iChannel)
	{
		Channel channel = m_Live.get(iChannel);
		if (channel != null)
			channel.m_iFrame = 0;
		m_Device.log("keyframe " + (iChannel + 1));
	}

	protected synchronized void setTalk(boolean bOn)
	{
		m_bTalk = bOn;
		m_Device.log(bOn ? "talk start" : "talk stop");
	}

	protected void talkAudio(int iBytes)
	{
		if (m_Device.getCount("talk-audio") == 0)
			m_Device.log("talk-audio");
		m_Device.count("talk-audio", iBytes);
	}

	protected void ptz(int iChannel, int iCmd, int iParam, int iSpeed)
	{
		m_Device.log("ptz ch=" + (iChannel + 1) + " cmd=" + iCmd + " param=" + iParam + " speed=" + iSpeed);
	}

	protected void heartbeat()
	{
		if (m_Device.getCount("heartbeat") == 0)
			m_Device.log("heartbeat");
		m_Device.count("heartbeat", 1);
	}

	protected boolean login(String strUser, String strPassword)
	{
		m_bLoggedIn = m_Device.checkLogin(strUser, strPassword);
		m_Device.log("login " + strUser + (m_bLoggedIn ? " ok" : " refused"));
		return m_bLoggedIn;
	}

	// ------------------------------------------------------------------ recorded sections (types 6, 8)

	/** Recorded sections of a day on every channel: {start, end} in seconds since 1970; none after today. */
	protected static List<long[]> sections(LocalDate day)
	{
		List<long[]> sections = new ArrayList<long[]>();
		if (day.isAfter(LocalDate.now()))
			return sections;
		long lMidnight = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		sections.add(new long[] { lMidnight + 8 * 3600, lMidnight + 8 * 3600 + 30 * 60 });
		sections.add(new long[] { lMidnight + 20 * 3600, lMidnight + 20 * 3600 + 5 * 60 });
		return sections;
	}

	/** The recorded section holding lSeconds, or the next one that day; null if none. */
	protected static long[] sectionFrom(long lSeconds)
	{
		LocalDate day = Instant.ofEpochSecond(lSeconds).atZone(ZoneId.systemDefault()).toLocalDate();
		for (long[] section : sections(day))
		{
			if (lSeconds < section[1])
				return new long[] { Math.max(lSeconds, section[0]), section[1] };
		}
		return null;
	}

	protected static LocalDateTime localTime(long lSeconds)
	{
		return LocalDateTime.ofInstant(Instant.ofEpochSecond(lSeconds), ZoneId.systemDefault());
	}

	protected static long epochSeconds(int iYear, int iMonth, int iDay, int iHour, int iMinute, int iSecond)
	{
		return LocalDateTime.of(iYear, iMonth, iDay, iHour, iMinute, iSecond).atZone(ZoneId.systemDefault())
				.toEpochSecond();
	}

	// ------------------------------------------------------------------ bytes

	protected synchronized void write(byte[]... parts) throws IOException
	{
		int iLen = 0;
		for (byte[] part : parts)
			iLen += part.length;
		byte[] all = new byte[iLen];
		int iPos = 0;
		for (byte[] part : parts)
		{
			System.arraycopy(part, 0, all, iPos, part.length);
			iPos += part.length;
		}
		// One write a message, so a message never interleaves with another thread's.
		m_Out.write(all);
		m_Out.flush();
	}

	protected byte[] read(int iLen) throws IOException
	{
		byte[] data = new byte[iLen];
		m_In.readFully(data);
		return data;
	}

	protected static ByteBuffer le(int iSize)
	{
		return ByteBuffer.allocate(iSize).order(ByteOrder.LITTLE_ENDIAN);
	}

	protected static ByteBuffer le(byte[] data, int iOffset)
	{
		ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		buffer.position(iOffset);
		return buffer;
	}

	/** Writes strText into a fixed field of iLen bytes, NUL-padded. */
	protected static void putText(ByteBuffer buffer, String strText, int iLen)
	{
		byte[] text = strText.getBytes(StandardCharsets.UTF_8);
		int iCopy = Math.min(text.length, iLen - 1);
		buffer.put(text, 0, iCopy);
		buffer.put(new byte[iLen - iCopy]);
	}

	/** The NUL-terminated ISO-8859-1 text at the start of field. */
	protected static String cString(byte[] field, int iOffset, int iLen)
	{
		int iEnd = iOffset;
		while (iEnd < iOffset + iLen && iEnd < field.length && field[iEnd] != 0)
			iEnd++;
		return new String(field, iOffset, iEnd - iOffset, StandardCharsets.ISO_8859_1);
	}

	protected static byte[] concat(byte[] a, byte[] b)
	{
		byte[] all = new byte[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	protected static byte[] intLE(int iValue)
	{
		return le(4).putInt(iValue).array();
	}

	/** A locally administered MAC for this device type. */
	protected byte[] mac(int iLen)
	{
		byte[] mac = new byte[iLen];
		byte[] value = { 0x02, 0x00, 0x5E, 0x10, 0x00, (byte) m_Device.getType() };
		System.arraycopy(value, 0, mac, 0, 6);
		return mac;
	}

	/** BITMAPINFOHEADER (40 bytes, the layout BITMAPINFOHEADER.deserialize reads) of the clip. */
	protected static byte[] bitmapInfo()
	{
		ByteBuffer b = le(BITMAPINFOHEADER.GetStructSize());
		b.putInt(BITMAPINFOHEADER.GetStructSize()).putInt(DeviceStandIn.CLIP_WIDTH).putInt(DeviceStandIn.CLIP_HEIGHT);
		b.putShort((short) 1).putShort((short) 24);
		b.putInt(0).putInt(DeviceStandIn.CLIP_WIDTH * DeviceStandIn.CLIP_HEIGHT * 3);
		return b.array();
	}

	/** WAVEFORMATEX (18 bytes, the layout WAVEFORMATEX.deserialize reads). */
	protected static byte[] waveFormat(int iTag, int iBits)
	{
		ByteBuffer b = le(WAVEFORMATEX.GetStructSize());
		b.putShort((short) iTag).putShort((short) 1).putInt(8000).putInt(8000 * iBits / 8);
		b.putShort((short) (iBits / 8)).putShort((short) iBits).putShort((short) 0);
		return b.array();
	}

	/** G.711 A-law of 16-bit little-endian PCM (the coding IPCameraAudioCodec decodes). */
	protected static byte[] alaw(byte[] pcm)
	{
		byte[] out = new byte[pcm.length / 2];
		ByteBuffer in = le(pcm, 0);
		for (int i = 0; i < out.length; i++)
		{
			int iSample = in.getShort() >> 3;
			int iMask = 0xD5;
			if (iSample < 0)
			{
				iMask = 0x55;
				iSample = -iSample - 1;
			}
			int iSegment = 0;
			while (iSegment < 8 && iSample > (0x20 << iSegment) - 1)
				iSegment++;
			int iCode = iSegment >= 8 ? 0x7F : (iSegment << 4) | ((iSegment < 2 ? iSample >> 1 : iSample >> iSegment) & 0x0F);
			out[i] = (byte) (iCode ^ iMask);
		}
		return out;
	}
}

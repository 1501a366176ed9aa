package com.beldevo.network;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

import stubs.device.DeviceStandIn;

/**
 * A session of the devices whose messages are a DataHead (one head for DVR3DataHead and IPC_DataHead),
 * then the protocol's 16-byte command struct and its data (types 5, 6 and 7); a head of length 0 is a
 * heartbeat, echoed.
 */
public abstract class StandInCmdSession extends StandInSession
{
	protected StandInCmdSession(DeviceStandIn device, Socket socket)
	{
		super(device, socket);
	}

	/** This protocol's command struct with CmdType and dataLen, serialized. */
	protected abstract byte[] cmd(int iCmdType, int iDataLen) throws IOException;

	/** Answers one message body (command struct and data); false ends the connection. */
	protected abstract boolean answer(byte[] body) throws IOException;

	protected abstract byte[] loginReply();

	void send(int iCmdType, byte[] data) throws IOException
	{
		byte[] cmd = cmd(iCmdType, data.length);
		DataHead head = new DataHead();
		head.headFlag = HEADFLAG;
		head.iLen = cmd.length + data.length;
		write(head.serialize(), cmd, data);
	}

	@Override
	protected boolean readMessage() throws IOException
	{
		byte[] headBytes = read(DataHead.GetStructSize());
		DataHead head = DataHead.deserialize(headBytes, 0);
		if (head.headFlag != HEADFLAG || head.iLen < 0 || head.iLen > 16 * 1024 * 1024)
		{
			m_Device.log("bad message head");
			return false;
		}
		if (head.iLen == 0)
		{
			heartbeat();
			write(headBytes);
			return true;
		}
		return answer(read(head.iLen));
	}

	/** Answers a login with iOk and loginReply(), or iRefused and 2 (wrong user name or password). */
	protected void login(String strUser, String strPassword, int iOk, int iRefused) throws IOException
	{
		if (login(strUser, strPassword))
			send(iOk, loginReply());
		else
			send(iRefused, intLE(2));
	}

	/** For a message the device sends unasked: a failed write closes the connection. */
	void sendOrClose(int iCmdType, byte[] data)
	{
		try
		{
			send(iCmdType, data);
		}
		catch (IOException e)
		{
			close();
		}
	}

	/** The channels of a DVR3/DVS key frame request's mask. */
	protected void requestKeyFrames(long lMask)
	{
		for (int i = 0; i < 64; i++)
		{
			if ((lMask & (1L << i)) != 0)
				requestKeyFrame(i);
		}
	}

	/** A DVR3/DVS NET_PTZ_CTRL, in its serialize order: chnn, speed, cmdType, cmdPara. */
	protected void ptz(ByteBuffer data)
	{
		int iChannel = data.getInt();
		int iSpeed = data.getInt();
		int iCmd = data.getInt();
		ptz(iChannel, iCmd, data.getInt(), iSpeed);
	}
}

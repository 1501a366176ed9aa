/*
 * Carries one frame's bytes together with its channel, two time values, key-frame flag, picture
 * size, source server, frame index and stream ID.
 */
package com.beldevo.network;

class Frame
{
	public byte[] m_iSourceBuffer;
	
	public int  m_iSourceLength;
	
	public long m_lTime;

	public boolean m_bkeyFrame;

	public int m_iChannel;

	public int m_iVideoWidth;

	public int m_iVideoHeight;

	public long m_lRelativeTime;

	public ServerBase m_ServerClient;

	public int m_iFrameIndex;

	public int m_iStreamID;

	void setInit(int iChannel, byte[] iSourceBuffer, int iSourceLength, long lTime, boolean bkeyFrame,
			int iVideoWidth, int iVideoHeight, long lRelativeTime, ServerBase mServerClient, int iFrameIndex,
			int iStreamID)
	{
		// setInit allocates an array of exactly iSourceLength bytes and copies that prefix of the
		// input, so the caller may reuse its buffer; the input must hold at least that many bytes
		// or arraycopy throws.
		m_iSourceBuffer = new byte[iSourceLength];
		m_iChannel = iChannel;
		System.arraycopy(iSourceBuffer, 0, m_iSourceBuffer, 0, iSourceLength);
		m_iSourceLength = iSourceLength;
		m_lTime = lTime;
		m_bkeyFrame = bkeyFrame;
		m_iVideoWidth = iVideoWidth;
		m_iVideoHeight = iVideoHeight;
		m_lRelativeTime = lRelativeTime;
		m_ServerClient = mServerClient;
		m_iFrameIndex = iFrameIndex;
		m_iStreamID = iStreamID;
	}
}

/*
 * Sends and receives device data through NatTraveral rather than a plain socket. openConnect sets
 * up the traversal and starts a thread running ReceiveData, which polls into one shared buffer and
 * passes each chunk to the ServerBase, or to the Login item when none is set;
 * closeSocketConnection stops that loop and destroys the traversal.
 */
package com.beldevo.network;

import java.io.UnsupportedEncodingException;

public class TraversalSocket extends SocketEngine {
	private final int BYTESIZE = 51024; 
    private ServerBase m_iServerBase = null;
    private NatTraveral m_iNatTraveral=null;
    /**
     * Volatile so the receive thread sees closeSocketConnection clearing it.
     */
    private volatile boolean m_bStartThread=false;
    private byte []byteReceive=null;
    private Thread thread=null;
    private Login m_iLoginItem=null;
    
    @Override
    public void SetLoginItem(Login login)
    {
    	m_iLoginItem=login;
    }
    
	public  TraversalSocket(ServerBase pcamera)
	{
		super(pcamera);
		m_iServerBase = pcamera;
		m_iNatTraveral = new NatTraveral();
		byteReceive = new byte[BYTESIZE];
	}
	
	@Override
	public void SetServerBase(ServerBase pcamera)
	{
		m_iServerBase = pcamera;
	}
	
	@Override
    public int openConnect(String pDeviceNO, String pIP, int iDirectType)
	{
		int iIndex = pIP.indexOf(":");
		String address = null;
		int iPort = 80;
		// A port after the colon overrides the default 80: "host:8000" gives host and 8000; a
		// non-numeric port makes parseInt throw NumberFormatException.
		if (iIndex != -1)
		{
			address = pIP.substring(0, iIndex);
			String portText = pIP.substring(iIndex + ":".length());
			iPort = Integer.parseInt(portText);
		}
		else
		{
			address = pIP;
		}
		
		int iReturn = -1;
		if (m_iNatTraveral != null)
		{
			iReturn = m_iNatTraveral.SetContent(pDeviceNO, address, iPort, iDirectType);
			if (iReturn == 0)
			{
				thread = new Thread(null,ReceiveDataThread,"SocketThread");
				thread.start();
			}
			else
			{
				// On failure the ServerBase is told twice, once with code 1 and once without.
				if(m_iServerBase!=null)
				{
					m_iServerBase.onSocketDisconnect(1);
					m_iServerBase.onSocketDisconnect();
				}
			}
		}
		return iReturn;
	}
	
	/**
	 * True only means the traversal existed; SendData's outcome is not reflected.
	 */
	@Override
    public boolean sendMessage(byte[] data, int iLen)
	{
		boolean bReturn = false;
		if (m_iNatTraveral != null)
		{
			m_iNatTraveral.SendData(data, iLen);
			bReturn = true;
		}
		return bReturn;
	}
	
	@Override
    public boolean sendMessage(String strMessage)
	{
		boolean bReturn = false;
		if (m_iNatTraveral != null)
		{
			try {
				// ISO-8859-1 maps each char from 0 to 255 to exactly one byte.
				byte[] data = strMessage.getBytes("ISO-8859-1");
				int iBufferLength = data.length;
				m_iNatTraveral.SendData(data, iBufferLength);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		
			bReturn = true;
		}
		return bReturn;
	}
	
	public Runnable ReceiveDataThread=new Runnable() {
		
		@Override
		public void run() {
			ReceiveData();
			
		}
	};
	
	public void ReceiveData()
	{
		m_bStartThread=true;
		while (m_bStartThread)
		{
				try {
					// Local copy, so a concurrent close that nulls the field cannot strike between
					// the check and the call.
					NatTraveral natTraveral = m_iNatTraveral;
					if (natTraveral != null)
					{
						int iBufferLength = natTraveral.GetRecvData(byteReceive, BYTESIZE);
						// A zero length delivers nothing and the loop polls again.
						if (iBufferLength > 0)
						{
							if (m_iServerBase != null)
							{
								m_iServerBase.onReceive(this, byteReceive, iBufferLength);
							}
							else if(m_iLoginItem!=null)
							{
								m_iLoginItem.OnReceive(byteReceive, iBufferLength);
							}
						}
						else if (iBufferLength < 0)
						{
							//客户端连接网络异常，通知调用者
							if (m_iServerBase != null)
							{
								// A negative length ends the session: the owner is told, the
								// traversal destroyed and the loop left.
								m_iServerBase.onSocketDisconnect();
							}
							if (m_iNatTraveral != null)
							{
								m_iNatTraveral.Destroy();
							}
							Thread.sleep(10);
							m_bStartThread = false;
						}
						
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
		byteReceive = null;
		m_bStartThread=false;
	}
	
	/**
	 * Afterwards sendMessage returns false and openConnect returns -1, since the traversal is
	 * gone.
	 */
	@Override
	public void closeSocketConnection()
	{
		m_bStartThread=false;
		if (m_iServerBase != null)
		{
			m_iServerBase = null;
		}
		
		if (m_iNatTraveral != null)
		{
			m_iNatTraveral.Destroy();
			m_iNatTraveral = null;
		}
	}
}

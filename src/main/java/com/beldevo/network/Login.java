/*
 * Connects to a server by retrying on a timer until a login succeeds, fails in a reported way, or
 * is released. The timer fires after 1 s and then every 15 s. A tick works only when
 * m_bConnectState is true, and it clears that flag before calling startHttpConnect. That method
 * either reuses the existing ServerBase client or first asks HttpEngine for the server type and
 * ports. It then hands off to connectServer, which builds the client for that type and opens the
 * connection. Results come back through onSocketInformation, which reopens the flag; on success it
 * fills the DeviceItem, registers it with GlobalUnit and stops the timer.
 */
package com.beldevo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class Login implements SocketInterface
{
	/**
	 * Receives failure codes 101 and 102 and the forwarded socket codes; it can be replaced
	 * through SetServerDelegate.
	 */
	private ServerInterface	 			m_ServerInterface 	= null;
	
	/**
	 * Created lazily by connectServer, OnReceive or TraversalServer; once it is set,
	 * startHttpConnect skips the HTTP step.
	 */
	private ServerBase		  				m_ServerClient		= null;
	private String								m_strServerName   	= null; //服务器名
	private String								m_strServerAddress = null; //服器地址
	private String								m_strUserName 		= null; //服务器用户名
	private String								m_strPassword 		= null; //服务器密码
	/**
	 * Both ports are learned from the HTTP reply in connectServer, reused on later ticks and
	 * copied into the DeviceItem on success.
	 */
	private int									m_iServerDataPort	= 0;    //数据端口
	private int									m_iServerCmdPort	= 0; //命令端口
	private Timer									m_Timer				= null;
	private TimerTask								m_TimerTask			= null;
	
	/**
	 * On the first success this chooses AddDeviceItem (true) or setDeviceItem (false), and is then
	 * cleared.
	 */
	private boolean							m_bNeedAdd 			= false;
	/**
	 * When true, failures are reported to the delegate and retries stop; when false, failures only
	 * reopen m_bConnectState so the next tick retries.
	 */
	private boolean							m_bLoginDevice 		= false;
	
	/**
	 * Written under m_ExitLock by the release methods and read under it in connectServer, so no
	 * client is built after a release.
	 */
	private boolean							m_bExit			= false;
	private ReentrantLock 			        m_ExitLock        	= new ReentrantLock();
	
	private boolean							m_bTraversal 		= false;

	/**
	 * Gates the timer so only one attempt runs at a time. It is reset to true by ReleaseTimer,
	 * onSocketInformation and the silent-retry failure paths.
	 */
	volatile boolean 							m_bConnectState		= true;

	/**
	 * Serializes startHttpConnect runs.
	 */
	Object connectmutex=new java.lang.Object();	
	
	private boolean                          m_bServerType=false;
	
	SocketEngine socket=null;
	
	/**
	 * Stores the credentials and starts the timer, so the first attempt begins about 1 s after
	 * construction.
	 */
	public Login(Context context,ServerInterface iInterface,
			     String strServerName,String strAddress,String strUsename, String strPassword,
			     boolean bNeedAdd,boolean bLoginDevice)
	{		
		m_ServerInterface 	= iInterface;
		m_strServerName 	= strServerName;
		m_strServerAddress 	= strAddress;
		m_strUserName 		= strUsename;
		m_strPassword 		= strPassword;
		
		m_bNeedAdd 			= bNeedAdd;
		m_bLoginDevice 		= bLoginDevice;

		startConnect();
	}

	public void SetServerDelegate(ServerInterface iInterface)
	{
		m_ServerInterface = iInterface;
	}
	
	//-------------------------------------------------------------------------------------//
	public void startConnect()
	{
		// Cancels any earlier timer first, so calling this again never leaves two timers running.
		ReleaseTimer();

		m_bConnectState = true;
		// Clearing the exit flag lets connectServer accept work again after a release.
		m_bExit = false;		
		
		m_TimerTask = new TimerTask() {
			@Override
			public void run()
			{
				if( m_bConnectState )
				{
					m_bConnectState = false;
					startHttpConnect();
				}
			}
		};
		m_Timer = new Timer();
		// Period example: ticks come at 1 s, 16 s, 31 s and so on; a tick that finds the gate
		// closed does nothing, so a slow attempt is never doubled.
		m_Timer.schedule(m_TimerTask, 1000, 15000);

	}
	
	public void ReleaseAllResource()
	{
		// Sets the exit flag before cancelling the timer, so a tick already in flight returns
		// early in connectServer.
		m_ExitLock.lock();
		m_bExit = true;
		m_ExitLock.unlock();		
		ReleaseTimer();
		if( m_ServerClient != null ){

			// CloseAllResource runs on its own thread, so the caller is not blocked by it.
			Thread thread=new Thread()
			{
				public void run()
				{
					super.run();
					m_ServerClient.CloseAllResource();
					System.out.println("Login:ReleaseAllResource");
				};
			};

			thread.start();
		}
	}
	
	/**
	 * Stops further retries but leaves any existing client open.
	 */
	public void ReleaseTimerAndExit()
	{
		m_ExitLock.lock();
		m_bExit = true;
		m_ExitLock.unlock();
		
		
		ReleaseTimer();
	}
	
	public void ReleaseTimer()
	{
		if( m_Timer 	!= null )
		{
			m_Timer.cancel();
			m_Timer = null;
		}

		if( m_TimerTask != null )
		{
			m_TimerTask.cancel();
			m_TimerTask = null;
		}
		// Reopening the gate lets the first tick of a later startConnect proceed.
		m_bConnectState = true;
	}
	//-------------------------------------------------------------------------------------//
	private void startHttpConnect()
	{
		synchronized (connectmutex) {		
		// Once a client exists, the stored type and ports are reused without another HTTP request.
		if( m_ServerClient != null )
		{
			connectServer(m_ServerClient.getServerType(),m_iServerCmdPort,
						  m_iServerDataPort);
			return;
		}
		else
		{
			String HTTP_HEADER="http://";
			String strServerAddress=m_strServerAddress;
			
			
			if(m_strServerAddress.indexOf(HTTP_HEADER)==-1)
			{
				strServerAddress=HTTP_HEADER+m_strServerAddress;
			}
			
			HttpEngine iHttpHandle = new HttpEngine();
			
			if( !iHttpHandle.Download(strServerAddress, m_strUserName, m_strPassword) )
			{		
				// In this branch m_ServerClient is null, so the delegate receives null with code
				// 101. The gate stays closed, so later ticks do nothing.
				if( m_bLoginDevice )
				{
					if( m_ServerInterface != null )
						m_ServerInterface.onInformation(m_ServerClient,101);
				}
				else
				{
					m_bConnectState = true;
				}

				return;				
			}
			
			connectServer(iHttpHandle.GetServerType(),iHttpHandle.GetServerCmdPort(),
						  iHttpHandle.GetSeverDataPort());
	
		}
		}
	}
	
	public  String   GetServerAddress()
	{
		// Returns the address as given, without the prefix that startHttpConnect may add.
		return m_strServerAddress;
	}
	
	public void ConnectServer()
	{
		startConnect();
	}
	
	void connectServer(int iServerType,int iServerCmdPort,int iServerDataPort)
	{
		// The exit check and client creation happen under one lock, so a release cannot slip in
		// between them.
		m_ExitLock.lock();
		if( m_bExit )
		{
			m_ExitLock.unlock();
			return;
		}
		
			if( m_ServerClient == null )
			{
				// Types 4 to 8 each map to one client class. Any other type leaves the client null
				// and reaches the code 102 branch below.
				if( iServerType == 4 )
				{
					m_ServerClient = new ServerNewCard(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}else if(iServerType == 5 )
				{
					m_ServerClient = new ServerDVRDVS(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}
				else if(iServerType == 6 )
				{
					m_ServerClient = new ServerDVR3(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}
				else if(iServerType == 7 )
				{
					m_ServerClient = new ServerIPCamera(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}else if(iServerType == 8 )
				{
					m_ServerClient = new ServerDVR4(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}
			}
			
			m_ExitLock.unlock();
			
			m_iServerCmdPort  = iServerCmdPort;
			m_iServerDataPort = iServerDataPort;
						
			// Sets the type on the client of the Login registered for this address, which may be
			// this same instance.
			Login iLoginItem = GlobalUnit.m_GlobalItem.GetLoginItem(m_strServerAddress);
			if( iLoginItem != null )
			{
				if( iLoginItem.m_ServerClient != null )
				{
				    iLoginItem.m_ServerClient.setServerType(iServerType);
				}
			}

			if( m_ServerClient != null )
			{
				// Failure is handled like an HTTP failure: code 101 in login-device mode,
				// otherwise the gate reopens for a retry.
				if( !m_ServerClient.createConnection(iServerType, m_strServerAddress, 
						iServerCmdPort, iServerCmdPort) )
				{
					if( m_bLoginDevice )
					{
						if( m_ServerInterface != null )
							m_ServerInterface.onInformation(m_ServerClient,101);
					}
					else
					{
						m_bConnectState = true;
					}
					
					return;
				}
			}
			else
			{
				if( m_bLoginDevice )
				{
					// no client for this server type
					if( m_ServerInterface != null )
						m_ServerInterface.onInformation(m_ServerClient,102);
				}
				else
				{
					m_bConnectState = true;
				}
			}
	}
	
	@Override
	public void onSocketInformation(int iCode,DeviceItem iItem)
	{
		// Every code reopens the gate. For codes that are ignored, this lets the timer retry on
		// its next tick.
		m_bConnectState = true;
		switch( iCode )
		{
		case 0:
			// Only an item whose client has this address is filled in; the timer is stopped either
			// way.
			if( iItem.m_ServerClient.GetServerAddress().equals(m_strServerAddress) )
			{
				iItem.m_strServerName   = m_strServerName;
				iItem.m_strServerAddress= m_strServerAddress;
				iItem.m_strUserName     = m_strUserName;
				iItem.m_strPassword     = m_strPassword;
				iItem.m_iServerCmdPort  = m_iServerCmdPort;
				iItem.m_iServerDataPort = m_iServerDataPort;
				iItem.m_bLoginState		= true;
				
				if( m_bLoginDevice )
				{
					iItem.m_bLoginDevice = m_bLoginDevice;
					// The login-device role moves to the item, so later failure codes no longer
					// stop retries or reach the delegate from here.
					m_bLoginDevice = false;
				}
														
				if( m_bNeedAdd )
				{
					GlobalUnit.m_GlobalItem.AddDeviceItem(iItem);
				}
				else
				{
					GlobalUnit.m_GlobalItem.setDeviceItem(this,iItem);
				}
				m_bNeedAdd = false;	
			}
            ReleaseTimer();
			break;
		case 1:
			// In login-device mode, codes 1, 3 and 102 stop retries, close the client and forward
			// the code. Otherwise they are ignored.
			if( m_bLoginDevice )
			{
				ReleaseTimer();
				
				if( m_ServerClient != null )
					m_ServerClient.CloseAllResource();
				
				if( m_ServerInterface != null )
					m_ServerInterface.onInformation( m_ServerClient,iCode );
		     }
            break;
		case 3:
			if( m_bLoginDevice )
			{
				ReleaseTimer();
				
				if( m_ServerClient != null )
					m_ServerClient.CloseAllResource();
				
				if( m_ServerInterface != null )
					m_ServerInterface.onInformation(m_ServerClient,iCode);
			}
			break;
		case 102:
			if( m_bLoginDevice )
			{
				ReleaseTimer();
				if( m_ServerClient != null )
					m_ServerClient.CloseAllResource();
				
				if( m_ServerInterface != null )
					m_ServerInterface.onInformation(m_ServerClient,iCode);
		    }
			break;
		default:
			break;
		}								
	}

	
	/**
	 * Returns true if any network reports CONNECTED; it returns false when the manager or the list
	 * is null, or when none is connected.
	 */
	public boolean IsNetStateOK(Context iContext)
	{
		boolean 				m_NetworkActive 	= false;
		ConnectivityManager 	manager 			= (ConnectivityManager) iContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		if ((manager != null) && (manager != null))
		{
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						m_NetworkActive = true;
						break;
					}
			}
		}

		return m_NetworkActive;
	}
	
	
	public void OnReceive(byte[] data,int iLength )
	{
		// With no client yet, this builds one with the type fixed at 6, which selects ServerDVR3,
		// and the received bytes are not passed on. When a client already exists, the body is
		// skipped.
		if( m_ServerClient == null )
		{
			if(!m_bServerType)
			    m_bServerType=true;
			
			int        iServerType =6;
			
			if( m_ServerClient == null )
			{
				if( iServerType == 4 )
				{
					m_ServerClient = new ServerNewCard(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}else if(iServerType == 5 )
				{
					m_ServerClient = new ServerDVRDVS(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}
				else if(iServerType == 6 )
				{
					m_ServerClient = new ServerDVR3(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}
				else if(iServerType == 7 )
				{
					m_ServerClient = new ServerIPCamera(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}else if(iServerType == 8 )
				{
					m_ServerClient = new ServerDVR4(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
				}
			}
			else
			if(socket!=null && m_ServerClient!=null)
			{
				m_ServerClient.onReceive(socket, data, iLength);
			}
		}
	}
	
	public void TraversalServer()
	{
		// Replaces any existing client and connects with type 6, using the address joined with
		// ":8989" and 0 as the last port.
		m_ServerClient = new ServerDVR3(m_ServerInterface,this,m_strUserName,m_strPassword,m_bLoginDevice);
		m_ServerClient.createConnection(6, "abc123", m_strServerAddress+":"+8989, 0);
	}
	
	public void ReleaseConnect()
	{
		// Works like ReleaseAllResource, but closeConnection runs on the caller's thread and the
		// client object is kept.
		m_ExitLock.lock();
		m_bExit = true;
		m_ExitLock.unlock();		
		ReleaseTimer();
		if( m_ServerClient != null )
			m_ServerClient.closeConnection();
	}
}

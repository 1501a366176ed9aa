/*
 * Owns one TCP connection to a server and forwards everything read from it to a ServerBase
 * listener. openConnection connects and starts a background thread that reads into a shared
 * buffer. That thread calls onReceive with each chunk, or onSocketDisconnect when the stream ends
 * or fails. The send methods write to the same socket from the caller's thread. An optional timer
 * probes the server every ten seconds with a separate connection and reports failure as a
 * disconnect, and closeSocketConnection drops the listener, stops the reader, closes the socket
 * and stops the timer.
 */
package com.beldevo.network;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

public class SocketEngine {
	private ServerBase m_Camera = null;
	private Socket m_Socket = null;
	private InputStream m_Reader = null;
	private DataOutputStream m_DataOut = null;
	private Thread thread = null;
	/**
	 * Written by the stopping thread and read by the reader loop, hence volatile.
	 */
	volatile boolean isSocketRunning = false;
	int m_iPlayerIndex = -1;

	private Timer m_CheckTimer = null;
	private TimerTask m_CheckTask = null;

	final int MAX_UDP_SIZEX = 10000;
	byte[] m_Databuf3 = new byte[100000];
	byte[] m_Databuf1 = new byte[10000];
	byte[] m_OneFrameDate = new byte[50000];
	byte[] m_AudioDate = new byte[50000];
	int m_DataBufferReadIndex = 0;
	int m_DataBufferWriteIndex = 0;

	// 后台读取线程的执行体
	public Runnable doBackgroundThreadProcessing = new Runnable() {
		@Override
		public void run() {
			backgroundThreadProcessing();
		}
	};

	// 连接相关定义
	private byte[] byteReceive;

	private SocketEngine m_SoketEngine;

	SocketEngine(ServerBase pcamera) { // 构造函数
		m_Camera = pcamera;
		m_SoketEngine = this;
		// Each onReceive call gets this same array together with the count of valid bytes. The
		// next read overwrites it, so a listener must use or copy the data before returning.
		byteReceive = new byte[51024];
	}

	public void SetServerBase(ServerBase pcamera) {
	}

	public void SetLoginItem(Login login) {
	}

	void closeSocketConnection() { // 关闭套接字连接
		// The listener is cleared first so the reader thread, which checks it before each
		// callback, stops reporting to it during an intended close.
		if (m_Camera != null) {
			m_Camera = null;
		}

		// 设置停止线程为停止
		StopSocketRunning();

		if (m_Socket != null) {
			try {
				// Shutting down input ends a blocked read in the reader thread. The finally block
				// closes the socket again even when an earlier step threw.
				m_Socket.shutdownInput();
				m_Socket.shutdownOutput();

				// 关闭套接字
				if (m_Socket != null) {
					m_Socket.close();
				}

				// 关闭读取和数据流
				if (m_Reader != null)
					m_Reader.close();

				if (m_DataOut != null)
					m_DataOut.close();
			} catch (IOException e) {
			} finally {
				try {
					m_Socket.close();
				} catch (IOException e) {
				}
				// 清除空间
				m_Reader = null;
				m_DataOut = null;
			}
		}

		// 停止紧急数据定时器
		StopUrgentData();
		System.gc();
	}

	// Running in another thread
	public void backgroundThreadProcessing() { // 后台运行处理
		int k = 0;

		// The loop only reads while a listener is set; with m_Camera null it just rechecks the
		// running flag.
		isSocketRunning = true;
		while (isSocketRunning) {
			if (m_Camera != null) {
				try {
					k = m_Reader.read(byteReceive);
					if (k != -1) {
						// m_Camera is copied to a local so that a close clearing it on another
						// thread between the check and the call cannot cause a null dereference.
						ServerBase camera = m_Camera;
						if (camera != null)
							camera.onReceive(m_SoketEngine, byteReceive, k);
					} else {
						System.out.println("Read error m_Camera = " + m_Camera);
						ServerBase camera = m_Camera;
						if (camera != null) {
							camera.onSocketDisconnect();
						}

						Thread.sleep(10);
						break;
					}
				} catch (IOException ex) {
					ServerBase camera = m_Camera;
					if (camera != null)
						camera.onSocketDisconnect();

					break;
				} catch (InterruptedException ex) {
					continue;
				}
			}
		} // end while

		// 参数置空
		byteReceive = null;
		// Clearing m_bStopSocket tells StopSocketRunning, which waits on it, that this thread has
		// left its loop.
		m_bStopSocket = false;
	}

	String m_strServerAddress = "";
	int m_iServerPort = 0;

	boolean openConnection(String strServerAddress, String strPort) { // 打开连接
		boolean bResult = false;
		synchronized (this) {
			try {
				// 分析全址
				int iIndex = strServerAddress.indexOf(":");
				if (iIndex != -1) {
					m_strServerAddress = strServerAddress.substring(0, iIndex);
					m_iServerPort = Integer
							.parseInt(strServerAddress.substring(iIndex
									+ ":".length()));
				} else {
					m_strServerAddress = strServerAddress;
					m_iServerPort = 80;
				}
				m_Socket = new Socket();
				SocketAddress socketAddress = new InetSocketAddress(m_strServerAddress, Integer.parseInt(strPort)); 
				// 建立新的套接字
				if (m_Socket != null) {
					// 连接方式
					m_Socket.connect(socketAddress, 20 * 1000);

					try {
						m_Reader = (InputStream) m_Socket.getInputStream();
					} catch (java.lang.NullPointerException e) {
						return bResult;
					}

					// 输出码流
					m_DataOut = new DataOutputStream(
							m_Socket.getOutputStream());

					// The reader thread starts only after both streams exist, since it reads
					// m_Reader at once.
					bResult = true;

					// 开启线程
					thread = new Thread(null, doBackgroundThreadProcessing,
							"SocketThread");
					thread.start();
				}
			} catch (IOException ex) {
			}
		}

		return bResult;
	}

	public int openConnect(String pDeviceNO, String pIP, int iDirectType) {
		return 0;
	}

	// create urgent timer
	public void CreateUrgentData() {
		m_CheckTimer = new Timer("UrgentData");
		m_CheckTask = new TimerTask() {
			@Override
			public void run() {
				CheckSocketClient();
			}
		};

		// The first probe runs after one second and then every ten seconds, on the timer's own
		// thread.
		m_CheckTimer.schedule(m_CheckTask, 1000, 10 * 1000);
	}

	// check socket client
	public boolean CheckSocketClient() {
		try {
			Socket socket = new Socket();

			SocketAddress socketAddress = new InetSocketAddress(
					m_strServerAddress, m_iServerPort);

			// The probe opens and closes a separate connection with a 5 s timeout. On failure it
			// reports onSocketDisconnect(1) followed by onSocketDisconnect() and returns false.
			socket.connect(socketAddress, 5000);

			socket.close();
			return true;
		} catch (UnknownHostException ex) {
			ServerBase camera = m_Camera;
			if (camera != null) {
				camera.onSocketDisconnect(1);
				camera.onSocketDisconnect();
			}
		} catch (IOException ex) {
			ServerBase camera = m_Camera;
			if (camera != null) {
				camera.onSocketDisconnect(1);
				camera.onSocketDisconnect();
			}
		}

		return false;
	}

	// stop urgent timer
	private void StopUrgentData() { // 停止紧急数据定时器
		if (m_CheckTimer != null) {
			m_CheckTimer.cancel();
			m_CheckTimer = null;
		}

		if (m_CheckTask != null) {
			m_CheckTask.cancel();
			m_CheckTask = null;
		}
	}

	boolean sendMessage(String strMessage) { // 发送信息
		boolean bResult = false;

		try {
			// ISO-8859-1 maps each char to one byte. Any failure, including a stream that was
			// never opened, is swallowed and reported as false.
			m_DataOut.write(strMessage.getBytes("ISO-8859-1"));
			m_DataOut.flush();
			bResult = true;
		} catch (Exception ex) {
		}

		return bResult;
	}

	boolean sendMessage(byte[] data, int iDataLen) { // 发送信息
		boolean bResult = false;

		try {
			// Writes the first iDataLen bytes of data and flushes, under the same false-on-failure
			// rule.
			m_DataOut.write(data, 0, iDataLen);
			m_DataOut.flush();
			bResult = true;
		} catch (Exception ex) {
		}

		return bResult;
	}

	public void setPlayerIndex(int iIndex) {
		m_iPlayerIndex = iIndex;
	}

	public int getPlayerIndex() {
		return m_iPlayerIndex;
	}

	boolean m_bConnected = true;
	volatile boolean m_bStopSocket = false;

	void StopSocketRunning() {
		// 设置停止线程为停止
		isSocketRunning = false;

		m_bStopSocket = true;

		// 最多等待约300毫秒，如果没法停止，则抛弃此线程，以免卡死
		int iCount = 0;
		// Waits in 1 ms sleeps for the reader thread to clear m_bStopSocket and gives up after
		// about 300 tries; the reader may still be blocked in read at that point.
		while (m_bStopSocket) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
			}

			iCount++;
			if (iCount > 300) {
				break;
			}
		}
	}
}

/*
 * Connects to a device over SocketEngine instances, buffers the bytes they deliver and hands them
 * to packet parsers, and also runs audio playback, microphone capture, a queued video-frame decode
 * thread and PTZ preset and cruise configuration. onReceive appends incoming bytes to m_Databuf3
 * (and, for server type 4 stream sockets, to that socket's own buffer), then calls
 * onReceiveDataPackage or onReceiveCmdPackage until they return false; the base versions return
 * false at once, so real parsing must come from an overriding class. Frames enter m_FrameList
 * through addFrame, and the thread from startFrameThread drains them into m_Notify.onVideoData.
 * Timers watch for silence and call sendTimeMessage, and CloseConnection and CloseAllResource stop
 * threads and timers before closing sockets.
 */
package com.beldevo.network;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.beldevo.configure.CombinedData;
import com.beldevo.configure.CruiseAtom;
import com.beldevo.configure.NCFG_BLOCK_HEAD;
import com.beldevo.configure.NCFG_INFO_CRUISE_HEAD;
import com.beldevo.configure.PTZ_CURISE_POINT;
import com.beldevo.configure.PTZ_PRESET;
import com.beldevo.configure.PresetAtom;
import com.beldevo.server.ServerTool;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class ServerBase
{
    static final int audioEncoding = 2;
    static final int channelConfiguration = 2;
    static final int frequency = 8000;

    boolean m_bConnected; /* 是否已经连接上Server */
    public String     m_strServerAddress = ""; /* Server地址 */

    public SocketEngine  m_SocketEngine; /* socket对象 */
    public SocketEngine  m_SocketData; /* socket对象 */ 
    public ArrayList<SocketEngine> m_SokectList;

    public boolean   iCheckViesion;    /* 是否校验的版本 */

    public com.beldevo.network.ServerInterface  m_Notify; /* 观察者指针 */
    public com.beldevo.network.SocketInterface  m_LoginNotify; /* 登陆时观察者指针 */

    /* 缓存的最大数 */
    final int MAX_VOICE_SIZE  = 5000;
    final int MAX_UDP_SIZEX   = 1024 * 100;

    byte[]   m_AudioDate; /* 存放音频数据 */

    /**
     * Bytes between the read and write index of m_Databuf3 are received but not yet parsed; in
     * this class only buffer compaction in onReceive and CloseConnection move the read index.
     */
    int     m_DataBufferReadIndex, m_DataBufferWriteIndex;
    
    /**
     * Shared receive buffer of 5,120,000 bytes (MAX_UDP_SIZEX * 50); onReceive writes into it at
     * m_DataBufferWriteIndex and slides unread bytes back to the front when the end is reached.
     */
    byte[] m_Databuf3 = new byte[MAX_UDP_SIZEX * 50];
    /* 合成一帧的视频数据 */
    byte[] m_OneFrameDate = new byte[MAX_UDP_SIZEX * 10];
    int     m_iOneFrameLength; /* 一帧视频的长度 */
    
    /* 接收的数据长度 */
    byte[]   m_FrameData = new byte[MAX_UDP_SIZEX * 10];
    public int      m_RecvFramLen;
    
    public TimerTask m_SendTimerTask;
    public Timer m_SendTimer;
    public Timer m_CheckConnectTimer;
    public TimerTask m_CheckConnectTask;

    /* 音频文件写文件数据 */
    DataOutputStream	dos = null;

    AudioPlay   m_AudioHandle = null; // 音频播放
    AudioPlay   m_TalkHandle = null; // 对讲播放

    public   boolean   m_bNeedRequestPtz;
    public boolean iFirstFrame; // 是否是第一帧
    boolean bkeyFrame; // 是否是关键帧
    boolean m_bOpenAudio; // 是否已开启音频

    public boolean m_bCanRequestTalk;
    protected boolean  m_bOpenTalk; // 是否开启对讲

    int     m_iBufferSize; // 音频缓存大小
    private AudioRecord  m_AudioRecord = null;

    volatile boolean m_bAudioRecording; //是否在录音
    int         iLeftLen; // 音频缓存剩余长度

    public int m_CurAudioChannel;
    public boolean  m_bTalkPlaying = false;
    //frame
    private Object mutex = new Object();
    /**
     * Queue of frames waiting for the decode thread; addFrame appends and the decode thread
     * removes from index 0, both while holding this object's monitor.
     */
    ArrayList<Frame> m_FrameList = new ArrayList<Frame>();
    boolean m_FramePlaying = false;
    boolean bThrowFrame = true;

    private int m_iServerType; /* Set server type */

    /*********************************连接相关**************************************************/
    public int   m_iReconnectCount;
    
    /**
     * Sets defaults only; the large receive and frame buffers are allocated by the field
     * initialisers, and m_bNeedRequestPtz starts true so preset and cruise data count as missing
     * until Server_QueryConfigureParams parses a full reply.
     */
    ServerBase()
    {
        m_bConnected = false;
        
        iCheckViesion = false;
        /* socket对象 */
        m_SocketEngine = null;
        m_SocketData = null;
        m_SokectList = new ArrayList<SocketEngine>();

        m_Notify = null; /* 观察者指针 */
        m_LoginNotify = null; /* 登陆时观察者指针 */

        m_AudioDate = new byte[512000];

        /* 合成一帧的视频数据 */
        m_iOneFrameLength = 0; /* 一帧视频的长度 */

        /* 接收的数据长度 */
        m_RecvFramLen = 0;

        m_SendTimerTask = null;

        m_AudioHandle = null;
        m_TalkHandle = null;

        m_bNeedRequestPtz = true;
        iFirstFrame = true; // 是否是第一帧
        m_bOpenAudio = false; // 是否已开启音频

        m_bCanRequestTalk = true;
        m_bOpenTalk = false; // 是否开启对讲

        m_iBufferSize = 0; // 音频缓存大小
        m_AudioRecord = null;
        
        m_bAudioRecording = false; //是否在录音
        iLeftLen = 0; // 音频缓存剩余长度

        m_CurAudioChannel = 0;
    }
    
    public boolean createConnection(String strServerAddress, int iServerPort)
    {
        // Opens nothing: it only reports whether a socket engine already exists.
        if (m_SocketEngine == null)
            return false;

        return true;
    }

    public boolean createConnection(int iServerType, String strServerAddress, int iDataPort, int iCmdPort)
    {
        m_iServerType = iServerType;

        // An existing engine is closed first, so each call replaces the previous connection rather
        // than adding a second one.
        if (m_SocketEngine != null)
        {
            m_SocketEngine.closeSocketConnection();
            m_SocketEngine = null;
        }

        m_SocketEngine = new SocketEngine(this);
        if (m_SocketEngine == null)
            return false;

        m_strServerAddress = strServerAddress;
        
        boolean iReturn = false;
        // Server type 4 connects to the command port and every other type to the data port; the
        // port number is passed to openConnection as a decimal string.
        if(m_iServerType == 4)
        {
            iReturn = m_SocketEngine.openConnection(strServerAddress, Integer.toString(iCmdPort));
        }
        else
        {
            iReturn = m_SocketEngine.openConnection(strServerAddress, Integer.toString(iDataPort));
        }
        
        return iReturn;
    }

    public boolean createConnection(int iServerType, String strDeviceNO, String strIP, int iDirectType)
    {
        boolean iReturn = false;
        
        m_iServerType = iServerType;

        if (m_SocketEngine != null)
        {
            m_SocketEngine.closeSocketConnection();
            m_SocketEngine = null;
        }

        // Uses TraversalSocket instead of a plain SocketEngine, and reaches the device by device
        // number, IP and direct type rather than by port.
        m_SocketEngine = new TraversalSocket(this);
        if (m_SocketEngine == null)
            return false;
        
        m_strServerAddress = strIP;

        int tmpint = m_SocketEngine.openConnect(strDeviceNO, strIP, iDirectType);

        // openConnect reports success with 0; any other value makes this method return false.
        if(tmpint == 0)
        { 
            iReturn = true;
        }

        return iReturn;
    }

    public void onSocketDisconnect()
    {

    }
    
    /**
     * Reports loss of the connection to the login observer with code 102 and no data; the id
     * argument is not used.
     */
    public void onSocketDisconnect(int id)
    {
        if (m_LoginNotify != null)
            m_LoginNotify.onSocketInformation(102, null);
    }

    public boolean onReceiveDataPackage(SocketEngine m_SocketData)
    {
        return false;
    };

    public boolean onReceiveCmdPackage(SocketEngine m_SocketData)
    {
        return false;
    };

    public void onReceive(SocketEngine pSocket, byte[] buffer, int iLen)
    {
        // Every call, even with zero length, counts as activity for the check-connect timer, which
        // reads this counter and resets it every 20 seconds.
        m_iReconnectCount++;

        if (iLen > 0 && pSocket != null)
        {
            // 数据缓存到Buffer中
            if (m_DataBufferWriteIndex + iLen > m_Databuf3.length)
            {
                // Compaction: the unread tail is copied to the front and the indices are rebased.
                // Example: read 5,000,000, write 5,100,000, iLen 30,000 gives 5,130,000 >
                // 5,120,000, so the 100,000-byte tail moves to 0, write becomes 100,000 and then
                // 130,000 after appending.
                int iTailen = m_DataBufferWriteIndex - m_DataBufferReadIndex;

                if (iTailen + iLen > m_Databuf3.length)
                {
                    // 缓存空间不足
                    try
                    {
                        // When even the compacted tail plus the new data will not fit, the method
                        // pauses for 1 ms and then carries on with the compaction.
                        Thread.sleep(1);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }

                // 读取尾巴..
                byte[] szbuffer = new byte[iTailen];
                System.arraycopy(m_Databuf3, m_DataBufferReadIndex, szbuffer, 0, iTailen);

                System.arraycopy(szbuffer, 0, m_Databuf3, 0, iTailen);

                m_DataBufferWriteIndex = 0;
                m_DataBufferReadIndex = 0;

                m_DataBufferWriteIndex += iTailen;
                System.arraycopy(buffer, 0, m_Databuf3, m_DataBufferWriteIndex, iLen);
                m_DataBufferWriteIndex += iLen;
            }
            else
            {
                System.arraycopy(buffer, 0, m_Databuf3, m_DataBufferWriteIndex, iLen);
                m_DataBufferWriteIndex += iLen;
            }

            if (m_iServerType != 4)
            {
                // Each call of onReceiveDataPackage should consume one complete packet and return
                // true, so looping drains every whole packet now in the buffer; a false return
                // leaves a partial packet for the next onReceive.
                while (onReceiveDataPackage(pSocket))
                {
                };
            }
            else
            {
                // For server type 4 the engine held in m_SocketEngine carries commands; any other
                // socket is handled as a stream socket with its own buffer, capped here at 100,000
                // bytes and compacted the same way as the shared buffer.
                if (pSocket != m_SocketEngine) // stream
                {
                    // 数据缓存到Buffer中
                    if ((pSocket.m_DataBufferWriteIndex + iLen) > 100000)
                    {
                        System.out.println("Change Frame Buffer");

                        int iTailen = pSocket.m_DataBufferWriteIndex - pSocket.m_DataBufferReadIndex;

                        if (iTailen + iLen > 100000)
                        {
                            // 缓存空间不足
                            try
                            {
                                Thread.sleep(1);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // 读取尾巴..
                        byte[] szbuffer = new byte[iTailen];
                        System.arraycopy(pSocket.m_Databuf3, pSocket.m_DataBufferReadIndex, szbuffer, 0, iTailen);

                        System.arraycopy(szbuffer, 0, pSocket.m_Databuf3, 0, iTailen);
                        
                        pSocket.m_DataBufferWriteIndex = 0;
                        pSocket.m_DataBufferReadIndex = 0;
                        
                        pSocket.m_DataBufferWriteIndex += iTailen;
                        System.arraycopy(buffer, 0, pSocket.m_Databuf3, pSocket.m_DataBufferWriteIndex, iLen);
                        pSocket.m_DataBufferWriteIndex += iLen;
                    }
                    else
                    {
                        System.arraycopy(buffer, 0, pSocket.m_Databuf3, pSocket.m_DataBufferWriteIndex, iLen);
                        pSocket.m_DataBufferWriteIndex += iLen;

                    }

                    while (onReceiveDataPackage(pSocket))
                    {
                    };
                }
                else
                {
                    // Command packets are parsed from the socket passed in; the bytes were copied
                    // only into the shared buffer above, not into the socket's own buffer.
                    while(onReceiveCmdPackage(pSocket))
                    {                        
                    };
                }
            }
        }
    }

    public void createCheckConnectTimer()
    {
        m_CheckConnectTimer = new Timer();
        m_CheckConnectTask = new TimerTask() {
            @Override
            public void run()
            {
                // A zero counter means no onReceive call arrived since the last run, so the
                // connection is reported lost; any activity just resets the counter for the next
                // 20-second window.
                if (m_iReconnectCount == 0)
                {
                    if (m_iServerType != 7)
                    {
                        onSocketDisconnect(0);
                        onSocketDisconnect();
                    }
                    else
                    {
                        SocketEngine engine = m_SocketEngine;
                        // For server type 7 silence is not reported; instead the socket is probed
                        // with CheckSocketClient.
                        if (engine != null && engine.CheckSocketClient())
                        {
                            m_iReconnectCount = 0;
                        }
                    }
                }
                else
                {
                    m_iReconnectCount = 0;
                }
            }
        };
        
        if (m_CheckConnectTimer != null && m_CheckConnectTask != null)
            m_CheckConnectTimer.schedule(m_CheckConnectTask, 1000, 20000);
    }

    public void createMessageTimer()
    {
        m_SendTimer = new Timer();
        m_SendTimerTask = new TimerTask() {
            @Override
            public void run()
            {
                // The timer runs sendTimeMessage, which does nothing in this class, 1 second after
                // creation and then every 6 seconds.
                sendTimeMessage();
            }
        };
        
        if (m_SendTimer != null && m_SendTimerTask != null)
            m_SendTimer.schedule(m_SendTimerTask, 1000, 6000);
    }

    public void sendTimeMessage()
    {

    }

    public void closeConnection()
    {
        // Closing runs on a new thread, so the caller returns before the frame thread, audio,
        // timers and socket are actually shut down.
        Thread thread = new Thread()
        {
            public void run()
            {
                super.run();
                CloseConnection();
            }
        };
        thread.start();
    }

    void CloseConnection()
    {
        // The decode thread and audio are stopped before the socket is closed, and the timers are
        // cancelled before m_iReconnectCount is reset, so a pending check cannot report a
        // disconnect for a connection that is being closed on purpose.
        stopFrameThread();

        iCheckViesion = false;

        exitAudioPlayer(true);
        exitAudioPlayer(false);
        exitAudioRecorder();

        if (m_SendTimer != null)
        {
            m_SendTimer.cancel();
            m_SendTimer = null;
        }

        if (m_SendTimerTask != null)
        {
            m_SendTimerTask.cancel();
            m_SendTimerTask = null;
        }

        if (m_CheckConnectTimer != null)
        {
            m_CheckConnectTimer.cancel();
            m_CheckConnectTimer = null;
        }

        if (m_CheckConnectTask != null)
        {
            m_CheckConnectTask.cancel();
            m_CheckConnectTask = null;
        }

        m_iReconnectCount = 0;
        
        if(m_SocketEngine != null)
        {
            m_SocketEngine.closeSocketConnection();
            m_SocketEngine = null;
        }

        /* 缓存数,从第一个字节开始取 */
        if(m_Databuf3 != null)
            Arrays.fill(m_Databuf3, (byte)0);
        if(m_AudioDate != null)
            Arrays.fill(m_AudioDate, (byte)0);
        /* 合成一帧的视频数据 */
        if(m_OneFrameDate != null)
            Arrays.fill(m_OneFrameDate, (byte)0);
        /* 合成一帧的数据 */
        if(m_FrameData != null)
            Arrays.fill(m_FrameData, (byte)0);

        // Buffers stay allocated and are only zero-filled; resetting both indices means the next
        // onReceive writes from byte 0 of m_Databuf3.
        m_DataBufferWriteIndex = 0;
        m_DataBufferReadIndex = 0;
        
        System.gc();
    }

    public void CloseAllResource()
    {
        // Observers are dropped first so no video, audio or login callback is delivered while the
        // rest is torn down.
        m_Notify = null;
        m_LoginNotify = null;

        exitAudioPlayer(true);
        exitAudioPlayer(false);
        exitAudioRecorder();

        iCheckViesion = false;

        if (m_SendTimerTask != null)
        {
            m_SendTimerTask.cancel();
            m_SendTimerTask = null;
        }

        if (m_SendTimer != null)
        {
            m_SendTimer.cancel();
            m_SendTimer = null;
        }

        if (m_CheckConnectTask != null)
        {
            m_CheckConnectTask.cancel();
            m_CheckConnectTask = null;
        }

        if (m_CheckConnectTimer != null)
        {
            m_CheckConnectTimer.cancel();
            m_CheckConnectTimer = null;
        }

        m_iReconnectCount = 0;
        
        if (m_SocketEngine != null)
        {
            m_SocketEngine.closeSocketConnection();
            m_SocketEngine = null;
        }
        
        // Sockets in m_SokectList are closed but stay in the list.
        if(m_SokectList != null)
        {
            for(int i = 0; i < m_SokectList.size(); i++)
            {
                SocketEngine m_tempSocket = (SocketEngine)m_SokectList.get(i);
                if (m_tempSocket != null)
                {
                    m_tempSocket.closeSocketConnection();
                }
            }
        }

        // Unlike CloseConnection, the buffers are released by setting them to null rather than
        // zero-filled.
        m_Databuf3 = null;
        /* 合成一帧的视频数据 */
        m_OneFrameDate = null;
        /* 接收一帧的数据 */
        m_FrameData = null;
        /* 音频数据 */
        m_AudioDate = null;
        
        System.gc();
    }

    public boolean sendMessage(String strMessage)
    {
        if (m_SocketEngine != null)
        {
            // Both sendMessage overloads return false when no engine exists, and otherwise return
            // the engine's result.
            return m_SocketEngine.sendMessage(strMessage);
        }

        return false;
    }

    public boolean sendMessage(byte[] data, int iDataLen)
    {
        if (m_SocketEngine != null)
        {
            return m_SocketEngine.sendMessage(data, iDataLen);
        }

        return false;
    }

    protected void initAudioPlayer(boolean b_PCM16, boolean bAudio)
    {
        // The same lock guards initAudioPlayer, playPCM and exitAudioPlayer, so a handle cannot be
        // replaced or stopped while PCM data is being written to it.
        m_audioDecodeLock.lock();
        
        // bAudio true selects the live-audio handle and false the talk handle; any existing handle
        // is stopped before a new one takes its place.
        if (bAudio)
        {
            if (m_AudioHandle != null)
                m_AudioHandle.stopAudioPlay();
            m_AudioHandle = new AudioPlay();
            m_AudioHandle.initAudioPlay(b_PCM16);
        }
        else
        {
            if (m_TalkHandle != null)
                m_TalkHandle.stopAudioPlay();
            m_TalkHandle = new AudioPlay();
            m_TalkHandle.initAudioPlay(b_PCM16);
        }
        
        m_audioDecodeLock.unlock();
    }

    protected void playPCM(byte[] data, int datalen, boolean bAudio)
    {
        m_audioDecodeLock.lock();

        if (bAudio)
        {
            // Data is dropped unless either audio or talk is switched on, whichever handle is
            // chosen.
            if (m_AudioHandle != null && (m_bOpenAudio == true || m_bOpenTalk == true))
                m_AudioHandle.startAudioPlay(data, datalen);
        }
        else
        {
            if (m_TalkHandle != null && (m_bOpenAudio == true || m_bOpenTalk == true))
                m_TalkHandle.startAudioPlay(data, datalen);
        }
        
        m_audioDecodeLock.unlock();
    }

    protected void exitAudioPlayer(boolean bAudio)
    {
        m_audioDecodeLock.lock();

        if (bAudio)
        {
            if (m_AudioHandle != null)
            {
                m_AudioHandle.stopAudioPlay();
                m_AudioHandle = null;
            }
        }
        else
        {
            if (m_TalkHandle != null)
            {
                m_TalkHandle.stopAudioPlay();
                m_TalkHandle = null;
            }
        }
        
        m_audioDecodeLock.unlock();
    }

    void initAudioRecorder()
    {
        int iRecordRate = 8000;

        // Server type 5 records at 16,000 Hz and all others at 8,000 Hz; the mono 16-bit minimum
        // buffer size is in bytes.
        if (m_iServerType == 5)
        {
            iRecordRate = 16000;
        }

        m_iBufferSize = AudioRecord.getMinBufferSize(iRecordRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        // Server type 7 and FuHan devices round the buffer size up to a multiple of 640 bytes.
        // Example: a minimum of 1792 leaves 1792 % 640 = 512, so 128 is added to give 1920.
        if (m_iServerType == 7 || m_bFuHanDevice)
        {
            // 缓存大小对齐到640字节
            if (m_iBufferSize % 640 != 0)
            {
                m_iBufferSize += (640 - m_iBufferSize % 640);
            }
        }
        
        // The recorder is created under m_AudioRecordLock because startRealAudioRecorder on the
        // capture thread reads, stops and releases it under the same lock.
        m_AudioRecordLock.lock();

        m_AudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, iRecordRate,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, m_iBufferSize);
        
        m_AudioRecordLock.unlock();
    }

    public void sendTalkData(byte[] data, int iDateLen)
    {
    }

    byte[] changeShortToUntoByte(short date[], int iLen)
    {
        // Keeps only every second sample (i steps by 2) and turns its high byte into an unsigned
        // 8-bit value. Example: 0x1234 >> 8 = 18, plus 128 gives 146; -256 >> 8 = -1, plus 128
        // gives 127. 320 input samples yield 160 bytes.
        byte audio[] = new byte[iLen / 2];

        for (int i = 0; i < iLen; i += 2)
        {
            audio[i / 2] = (byte) ((date[i] >> 8) + 128); 
        }

        return audio;
    }
    
    byte[] changeShortToLowByte(short date[], int iLen)
    {
        byte audio[] = new byte[iLen];

        for (int i = 0; i < iLen; i++)
        {
            // Keeps only the low 8 bits of each sample, giving one byte per sample.
            audio[i] = (byte) (date[i] & 0xff);
        }

        return audio;
    }
    
    byte[] changeShortToByte(short data[], int iLen)
    {
        byte audio[] = new byte[iLen * 2];

        for (int i = 0; i < iLen; i++)
        {
            // Writes each sample little-endian, low byte first. Example: 0x1234 becomes 0x34 then
            // 0x12, so 320 samples yield 640 bytes.
            audio[i * 2] = (byte) (data[i] & 0xFF);
            audio[i * 2 + 1] = (byte) ((data[i] >> 8) & 0xFF);
        }

        return audio;
    }

    byte[] tempByte;

    void startRealAudioRecorder()
    {
        try
        {
            // Runs on the capture thread; initAudioRecorder must have been called first, and since
            // the recorder is released when the loop ends, it must be called again before each new
            // capture.
            m_AudioRecordLock.lock();
            
            if(m_AudioRecord == null)
            {
                m_AudioRecordLock.unlock();
                return;
            }
            
            m_AudioRecord.startRecording();
            
            m_AudioRecordLock.unlock();
        }
        catch (IllegalStateException e)
        {
            // startRecording failed while the lock was held, so the recorder is released, cleared
            // and the lock given back here before returning.
            m_AudioRecord.release();
            m_AudioRecord = null;
            m_AudioRecordLock.unlock();
            
            return;
        }

        // Capture continues until exitAudioRecorder clears this flag or a read returns a negative
        // value.
        m_bAudioRecording = true;

        tempByte = new byte[MAX_VOICE_SIZE];
        short[] buffer = new short[m_iBufferSize];

        int bufferReadResult = 0;
        byte tmp[] = null;

        while (m_bAudioRecording)
        {
            bufferReadResult = 0;

            // Server type 7 reads 640 raw bytes and sends them as they are; other types read 320
            // 16-bit samples (also 640 bytes) and convert them, to 160 bytes for type 5 or 640
            // little-endian bytes otherwise.
            if (m_iServerType == 7)
            {
                m_AudioRecordLock.lock();
                
                if(m_AudioRecord != null)
                    bufferReadResult = m_AudioRecord.read(tempByte, 0, 640);

                m_AudioRecordLock.unlock();
                
                if (bufferReadResult >= 0)
                {
                    sendTalkData(tempByte, bufferReadResult);
                }
                else
                {
                    break;
                }
            }
            else
            {
                m_AudioRecordLock.lock();
                
                if(m_AudioRecord != null)
                    bufferReadResult = m_AudioRecord.read(buffer, 0, 320);

                m_AudioRecordLock.unlock();
                
                if (bufferReadResult >= 0)
                {
                    if(m_iServerType == 5)
                    {
                        tmp = changeShortToUntoByte(buffer, bufferReadResult);
                    }
                    else
                    {
                        tmp = changeShortToByte(buffer, bufferReadResult);
                    }

                    sendTalkData(tmp, tmp.length);
                }
                else
                {
                    break;
                }
            }
        }
        
        // After the loop the recorder is stopped and released under the lock, so the next capture
        // needs a fresh initAudioRecorder.
        m_AudioRecordLock.lock();
        
        if(m_AudioRecord != null)
        {
            try
            {
                m_AudioRecord.stop();
            }
            catch (IllegalStateException e)
            {
            }

            m_AudioRecord.release();
            m_AudioRecord = null;
        }

        m_AudioRecordLock.unlock();
    }

    void startAudioRecorder()
    {
        Runnable runnable = new Runnable() {
            public void run()
            {
                startRealAudioRecorder();
            }
        };
        // startRealAudioRecorder blocks for the whole capture, so it runs on its own named thread.
        Thread audiothread = new Thread(runnable, "Audio Capture Thread");
        audiothread.start();
    }

    void exitAudioRecorder()
    {
        // 停止录音 
        m_bAudioRecording = false;
    }

    public void isConnectOk()
    {

    }

    public void receiveError()
    {
    }

    /******************************实时、回放控制**************************************************/
    public void StopReceiveFrame(boolean bReceive)
    {
        // A true argument makes addFrame drop every frame; startFrameThread sets it back to false
        // except in playback view.
        m_bNotReceviceFrame = bReceive;
    }

    private boolean m_bNotReceviceFrame = false;

    /**
     * Channels, as decimal strings, whose non-key frames were dropped because the queue was full;
     * such a channel gets frames again only after its next key frame.
     */
    ArrayList<String> iThrowFrameList = new ArrayList<String>();

    public void setChannel(int iChannel, boolean bFirstTime, boolean bStopChannel, boolean bMainStream)
    {

    }

    public boolean requestIFrame(int iCurrentChannel)
    {
        return false;
    }

    public void sendAudioCommand(int iCurChannel, boolean bOpenAudio, boolean m_bMainStreamCode)
    {

    }

    public void sendPtzCommand(int iCommandType, int iControlType, int iCurChannel, int ptzSpeed)
    {

    }
    
    public void SendHeadFlag()
    {
        
    }

    public  void requestData(int cmdtype, byte[] data)
    {
        
    }
    
    public  void requestSearchData(byte[] data)
    {
        
    }

    public  void requestRemoteLiveData(int cmdType, byte[] data)
    {
        
    }
    
    public  void requestRemoteLiveSpeed(int cmdType, byte[] data)
    {
        
    }
    
    public  void replyRemoteLiveData(byte[] data)
    {
        
    }
    
    public void sendTalkCommand(boolean bstart)
    {

    }
    public void SendGetLastStreamError()
    {
        
    }
    public void RequestNetworkItem()
    {
    }
    public void RequestUsersItem()
    {
    }

    synchronized void addFrame(int ichannel, byte[] data, int iLen, long lTime, boolean akeyFrame, int iWidth, int iHeight,
            long lRelativeTime,  ServerBase acameraSupport, int iFrameIndex, int iStreamID)
    {
        // Frames are taken only while receiving is allowed and either the decode thread is running
        // or the playback view is shown.
        if(m_FrameList != null && !m_bNotReceviceFrame &&  (m_FramePlaying || GlobalUnit.m_bPlaybackView))
        {
            // With more than 40 queued frames, key frames are still queued and clear their
            // channel's throw mark; non-key frames are queued only in playback view and otherwise
            // dropped, marking the channel.
            if(m_FrameList.size() > 40)
            {
                if(akeyFrame)
                {
                    Frame tmpFrame = new Frame();
                    tmpFrame.setInit(ichannel, data, iLen, lTime, akeyFrame, iWidth, iHeight,
                            lRelativeTime, acameraSupport, iFrameIndex, iStreamID);
                    
                    m_FrameList.add(tmpFrame);
                    
                    if(arrayListExit(Integer.toString(ichannel),iThrowFrameList))
                    {
                        iThrowFrameList.remove(Integer.toString(ichannel));
                    }
                }
                else
                {
                    if(GlobalUnit.m_bPlaybackView)
                    {
                        Frame tmpFrame = new Frame();
                        tmpFrame.setInit(ichannel, data, iLen, lTime, akeyFrame, iWidth, iHeight,
                                lRelativeTime, acameraSupport, iFrameIndex, iStreamID);
                        
                        m_FrameList.add(tmpFrame);
                    }
                    else                    
                    {
                        if (!arrayListExit(Integer.toString(ichannel), iThrowFrameList))
                            iThrowFrameList.add(Integer.toString(ichannel));
                    }
                }
            }
            else
            {
                // With 40 or fewer frames and some channel marked, a marked channel's non-key
                // frames are still dropped (outside playback view) until a key frame arrives.
                // Example: channel 2 dropped a frame at 41 queued; when the queue falls back to 30
                // its next non-key frame is still dropped.
                if (iThrowFrameList.size() != 0)
                {
                    // 关键帧
                    if (akeyFrame)
                    {
                        Frame tmpFrame = new Frame();
                        tmpFrame.setInit(ichannel, data, iLen, lTime, akeyFrame, iWidth, iHeight, lRelativeTime, acameraSupport,
                                iFrameIndex, iStreamID);

                        m_FrameList.add(tmpFrame);

                        if (arrayListExit(Integer.toString(ichannel), iThrowFrameList))
                            iThrowFrameList.remove(Integer.toString(ichannel));
                    }
                    else
                    {
                        if(!arrayListExit(Integer.toString(ichannel), iThrowFrameList))
                        {
                            Frame tmpFrame = new Frame();
                            tmpFrame.setInit(ichannel, data, iLen, lTime, akeyFrame, iWidth, iHeight,
                                    lRelativeTime, acameraSupport, iFrameIndex, iStreamID);

                            m_FrameList.add(tmpFrame);
                        }
                        else
                        {
                            if (GlobalUnit.m_bPlaybackView)
                            {
                                Frame tmpFrame = new Frame();
                                tmpFrame.setInit(ichannel, data, iLen, lTime, akeyFrame, iWidth, iHeight,
                                        lRelativeTime, acameraSupport, iFrameIndex, iStreamID);
                                m_FrameList.add(tmpFrame);
                            }
                        }
                    }
                }
                else
                {
                    // No channel is marked, so every frame is queued.
                    Frame tmpFrame = new Frame();
                    tmpFrame.setInit(ichannel, data, iLen, lTime, akeyFrame, iWidth, iHeight,
                            lRelativeTime, acameraSupport, iFrameIndex, iStreamID);
                    
                    m_FrameList.add(tmpFrame);
                }
            }
        }
    }

    public void stopFrameThread()
    {
        System.out.println("stop Decode Thread");
        m_FramePlaying = false;
    }

    void startFrameThread()
    {
        // Outside playback view, starting clears the queue, the throw marks and the receive block,
        // so decoding begins fresh from the next frame that arrives.
        m_FramePlaying = true; // frame play decode

        if(!GlobalUnit.m_bPlaybackView)
        {
            m_bNotReceviceFrame = false;
            iThrowFrameList.clear();
            m_FrameList.clear();
        }
        
        Thread m_FrameThread = new Thread("Decode Thread")
        {
            public void run()
            {
                // Holding mutex for the whole loop lets only one decode thread run it; a thread
                // started while an earlier one is still looping waits until that one sees
                // m_FramePlaying false.
                synchronized (mutex)
                {
                    while (m_FramePlaying)
                    {
                        try
                        {
                            // display frame
                            Frame tmp;
                            // The queue is locked on the same monitor as addFrame and clearFrame;
                            // an empty queue just goes round the loop again and re-checks
                            // m_FramePlaying.
                            synchronized (ServerBase.this)
                            {
                                if (m_FrameList == null || m_FrameList.size() <= 0)
                                    continue;

                                tmp = (Frame) m_FrameList.get(0);
                                m_FrameList.remove(0);
                            }

                            if (tmp != null && m_Notify != null)
                            {
                                // The frame is delivered after the list lock is released, so a
                                // slow observer does not block addFrame.
                                m_Notify.onVideoData(tmp.m_iChannel, tmp.m_iSourceBuffer, tmp.m_iSourceLength,
                                        tmp.m_lTime, tmp.m_bkeyFrame, tmp.m_iVideoWidth, tmp.m_iVideoHeight, tmp.m_lRelativeTime,
                                         tmp.m_ServerClient, tmp.m_iFrameIndex, tmp.m_iStreamID);

                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception from delivery is logged and the loop continues with
                            // the next frame.
                            Log.e("Decode Thread Error", e.toString());
                        }
                    }
                }
            }
        };

        m_FrameThread.start();
    }
    
    public synchronized void clearFrame(int iChannel)
    {
        if (m_FrameList != null && m_FrameList.size() > 0)
        {
            // 只保留指定通道的帧
            Iterator<Frame> it = m_FrameList.iterator();  
            while (it.hasNext())
            {
                Frame x = it.next();  
                // Removes every frame whose channel differs, so only the given channel's frames
                // stay queued.
                if (x.m_iChannel != iChannel)
                {
                    it.remove();  
                }  
            }  
        }
    }
    
    public synchronized void clearFrame()
    {
        if (m_FrameList != null)
            m_FrameList.clear();
    }
    
    boolean arrayListExit(String strSrc, ArrayList<String> m_Array)
    {
        boolean bExit = false;

        // Linear search by string equality; returns true on the first match and false for an empty
        // list.
        for (int i = 0; i < m_Array.size(); i++)
        {
            if (strSrc.equals(m_Array.get(i)))
            {
                bExit = true;
                break;
            }
        }

        return bExit;
    }

    // 设置接收数据源
    public void setInterface(ServerInterface iNotify)
    {
        m_Notify = iNotify;
    }

    // 获得接收数据源
    public ServerInterface getInterface()
    {
        return m_Notify;
    }
    
    public void RequestEnterConfigure()
    {
    }
    
    public void RequestLeaveConfigure()
    {
    }

    public void RequestSaveConfigureItemParams(byte[] dataBuffer, int dataLen)
    {
    }

    public void RequestConfigureItemParams(ArrayList<Integer> confgureItemArray, boolean default1)
    {
        
    }

    /**
     * Preset go (16) and cruise start (22) and stop (23), mapped as ServerIPCamera maps them, and
     * handed to the device's own sendPtzCommand.
     */
    public void RequestPtz(int iChannel, int iCommand, int iPointIndex, int iSpeed)
    {
        int iControlType = 0;
        if (iCommand == 16)
            iControlType = 2;
        else if (iCommand == 22)
            iControlType = 4;
        else if (iCommand == 23)
            iControlType = 5;
        else
            iPointIndex = 0;
        // Only preset go (16) and cruise start (22) and stop (23) keep the point index; other
        // commands send 0. The channel goes out one-based. Example: RequestPtz(0, 16, 3, 5) calls
        // sendPtzCommand(3, 2, 1, 5).
        sendPtzCommand(iPointIndex, iControlType, iChannel + 1, iSpeed);
    }

    public void CheckEmail(byte[] pDataBuffer, int iDataLen)
    {
        
    }

    public void RequestPTZPreview(byte[] pDataBuffer, int iDataLen)
    {
        
    }

    public void setNeedRequestPtz(boolean bNeed)
    {
        m_bNeedRequestPtz = bNeed;
    }
    
    public boolean getNeedRequestPtz()
    {
        return m_bNeedRequestPtz;
    }
    
    public void RequestPTZPresetAndCruise()
    {
        ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
        
        // 每个通道的预置点配置项
        for (int i = 0; i < m_iTotalChannelCount; i++)
        {
            // One ID per channel for presets, then one per channel for cruises. Example: with 4
            // channels the list is 63488 to 63491 followed by 63552 to 63555, the same ranges
            // OnConfigureCommand accepts.
            pConfigureList.add(63488 + i);
        }
        
        // 每个通道的巡航线配置项
        for (int i = 0; i < m_iTotalChannelCount; i++)
        {
            pConfigureList.add(63552 + i);
        }
        
        RequestConfigureItemParams(pConfigureList, false);
    }
    
    public void Server_QueryConfigureParams(byte[] data, int iDataLen)
    {
        // The reply is laid out as one block head, then ItemNum item heads, then all item payloads
        // in the same order; anything shorter than a block head is ignored.
        if(data == null || iDataLen <= 0)
        {
            return;
        }
        
        if(iDataLen > data.length || iDataLen < NCFG_BLOCK_HEAD.GetSize())
        {
            return;
        }
        
        int iPosition = 0;
        
        NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(data, iPosition);
        
        if(pBlockHead.ItemNum <= 0)
            return;
        
        // Summed as long so a huge ItemNum cannot overflow int and slip past the length check.
        long lHeadSize = (long) NCFG_BLOCK_HEAD.GetSize()
                + (long) pBlockHead.ItemNum * com.beldevo.configure.NCFG_ITEM_HEAD.GetSize();
        
        if(lHeadSize > iDataLen)
            return;
        
        // The old lists are cleared before parsing, so a reply that stops early leaves only the
        // items parsed so far.
        m_PtzPointArray.clear();
        m_PtzCruiseArray.clear();
        
        iPosition += NCFG_BLOCK_HEAD.GetSize();
        
        // Copies everything after the item heads, starting at offset block head size plus ItemNum
        // times item head size, into pRealData.
        byte[] pRealData = new byte[iDataLen - iPosition - (pBlockHead.ItemNum * com.beldevo.configure.NCFG_ITEM_HEAD.GetSize())];
        
        ServerTool.le_byteArray2Array(data, pRealData, iPosition + (pBlockHead.ItemNum * com.beldevo.configure.NCFG_ITEM_HEAD.GetSize()));
        
        int iRemainLen = pRealData.length;
        
        for(int i = 0; i < pBlockHead.ItemNum; i++)
        {
            // Item heads are read one after another, starting right after the block head.
            com.beldevo.configure.NCFG_ITEM_HEAD pItemHead = CombinedData.parseNcfgItemHead(data, iPosition);
            
            // An item longer than the payload still unread stops parsing and leaves
            // m_bNeedRequestPtz unchanged.
            if(pItemHead.len < 0 || pItemHead.len > iRemainLen)
                return;
            
            iRemainLen -= pItemHead.len;
            
            // The current item's payload is expected at index 0 of pRealData.
            OnConfigureCommand(pItemHead.itemID, pRealData, pItemHead.len, pItemHead.num);
            
            // The same copy as the extraction step, applied to pRealData itself with offset len,
            // so the next item's bytes begin at index 0.
            ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);
            
            iPosition += com.beldevo.configure.NCFG_ITEM_HEAD.GetSize();
        }
        
        // Cleared only when every item was accepted.
        m_bNeedRequestPtz = false;
    }
    
    private void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum)
    {
        // IDs arrive as short, so the range limits are cast too: (short)63488 is -2048, and adding
        // 2048 below gives the zero-based channel. Example: item 63490 arrives as -2046, giving
        // channel 2.
        if(iConfigureItem >= (short)(63488) 
                && iConfigureItem < (short)(63488 + m_iTotalChannelCount))
        {
            // The number of presets comes from the item length divided by the preset record size,
            // never reading past pData.
            int iCount = Math.min(iLength, pData.length) / PTZ_PRESET.GetSize();
            
            for(int i = 0; i < iCount; i++)
            {
                PresetAtom pAtom = new PresetAtom();
                
                if(pAtom != null)
                {
                    PTZ_PRESET presetInfo = CombinedData.parsePtzPreset(pData, i * PTZ_PRESET.GetSize()); 
                    
                    pAtom.m_iPresetInChannel = iConfigureItem + 2048;
                    pAtom.m_bPresetEnable = presetInfo.enable;
                    pAtom.m_iPresetIndex = presetInfo.index;
                    
                    try
                    {
                        pAtom.m_strPresetName = new String(presetInfo.name,"UTF-8").trim();
                    }
                    catch (UnsupportedEncodingException e)
                    {
                    }
                    
                    m_PtzPointArray.add(pAtom);
                }
            }
        }
        else if(iConfigureItem >= (short)(63552) 
                && iConfigureItem < (short)(63552 + m_iTotalChannelCount))
        {
            // The cruise count comes from the item head's num field, and each cruise head is read
            // only if it lies fully inside pData.
            int iCount = iItemNum;
            
            for(int i = 0; i < iCount; i++)
            {
                if((long) (i + 1) * NCFG_INFO_CRUISE_HEAD.GetSize() > pData.length)
                    break;
                
                CruiseAtom pAtom = new CruiseAtom();
                NCFG_INFO_CRUISE_HEAD cruiseHead = CombinedData.parseNcfgInfoCruiseHead(pData, i * NCFG_INFO_CRUISE_HEAD.GetSize());
                
                // (short)63552 is -1984, so adding 1984 gives the zero-based channel, just as for
                // presets.
                pAtom.m_iCruiseInChannel = iConfigureItem + 1984;
                pAtom.m_iCruiseIndex = cruiseHead.index;
                pAtom.m_iPrsetsNumInCrusie = cruiseHead.cruisepointnum;
                
                try
                {
                    pAtom.m_strCrusieName = new String(cruiseHead.name,"UTF-8").trim();
                }
                catch (UnsupportedEncodingException e)
                {
                }
                
                for(int j = 0; j < cruiseHead.cruisepointnum; j++)
                {
                    // A cruise head's offset locates its points inside pData; points are read only
                    // while one lies fully inside pData, summed as long to avoid overflow.
                    if(cruiseHead.offset < 0
                            || (long) cruiseHead.offset + (long) (j + 1) * PTZ_CURISE_POINT.GetSize() > pData.length)
                        break;
                    
                    PresetAtom pPresetAtom = new PresetAtom();
                                        
                    PTZ_CURISE_POINT ptzPoint = CombinedData.parsePtzCurisePoint(pData, cruiseHead.offset + j * PTZ_CURISE_POINT.GetSize());
                    
                    pPresetAtom.m_iWellSpeed = ptzPoint.dwellSpeed;
                    pPresetAtom.m_iWellTime = ptzPoint.dwellTime;
                    pPresetAtom.m_iPresetIndex = ptzPoint.preset;
                    
                    pAtom.m_PresetArray.add(pPresetAtom);
                }
                
                m_PtzCruiseArray.add(pAtom);
            }
        }
        else if(iConfigureItem == 3646)
        {
            // Each new reply for item 3646 replaces the whole frame-rate list.
            int iCount = Math.min(iLength, pData.length) / IPC_NCFG_INFO_SUPPORT_FRAME_RATE.GetStructSize();
            
            m_iIpcFrameRate = new ArrayList<IPC_NCFG_INFO_SUPPORT_FRAME_RATE>();
            
            for(int i = 0; i < iCount; i++)
            {
                try {
                    IPC_NCFG_INFO_SUPPORT_FRAME_RATE iIpcFrameRate = IPC_NCFG_INFO_SUPPORT_FRAME_RATE.deserialize(
                            pData, i * IPC_NCFG_INFO_SUPPORT_FRAME_RATE.GetStructSize());
                    
                    boolean bExist = false;
                    
                    for(int j = 0; j< m_iIpcFrameRate.size(); j++)
                    {
                        IPC_NCFG_INFO_SUPPORT_FRAME_RATE tempFrameRate = m_iIpcFrameRate.get(j);
                        
                        // Entries with a dwStreamIndex already in the list are skipped, so the
                        // first entry per stream wins.
                        if(tempFrameRate.dwStreamIndex == iIpcFrameRate.dwStreamIndex)
                        {
                            bExist = true;
                        }
                    }
                    
                    if(!bExist)
                        m_iIpcFrameRate.add(iIpcFrameRate);
                    
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed deserialize stops parsing and keeps the entries already added.
                    return;
                }
            }
        }
    }
    
    public int getPresetCount(int iChannel)
    {
        int iReturn = 0;
        
        // Counts presets whose zero-based channel, as derived in OnConfigureCommand, equals the
        // argument.
        for(int i = 0; i < m_PtzPointArray.size(); i++)
        {
            PresetAtom pAtom = m_PtzPointArray.get(i);
            
            if(pAtom.m_iPresetInChannel == iChannel)
            {
                iReturn++;
            }
        }
        
        return iReturn;
    }
    
    public int getCruiseCount(int iChannel)
    {
        int iRetrun = 0;
        
        // Same counting rule as getPresetCount, using the cruise list and skipping null entries.
        if(m_PtzCruiseArray != null)
        {
            int iCount = m_PtzCruiseArray.size();
            
            for(int i = 0; i < iCount; i++)
            {
                CruiseAtom pCruiseAtom = m_PtzCruiseArray.get(i);
                
                if(pCruiseAtom != null)
                {
                    if(pCruiseAtom.m_iCruiseInChannel == iChannel)
                    {
                        iRetrun++;
                    }
                }
            }

            return iRetrun;
        }
        
        return iRetrun;
    }
    
    ////////////////////////////////////// alarm
    
    public long getOldVideoLoss()
    {
        return iOldVideoLoss;
    }
    
    public void setOldVideoLoss()
    {
        // Copies the current value into the old one; setVideoLoss, setMontion and setSensor call
        // these first so old and current can be compared to see a change.
        this.iOldVideoLoss = iVideoLoss;
    }
    
    public long getOldMontion()
    {
        return iOldMontion;
    }
    
    public void setOldMontion()
    {
        this.iOldMontion = iMontion;
    }
    
    public long getOldSensor()
    {
        return iOldSensor;
    }
    
    public void setOldSensor()
    {
        this.iOldSensor = iSensor;
    }
    
    public long getVideoLoss()
    {
        return iVideoLoss;
    }
    
    public void setVideoLoss(long iVideoLoss)
    {
        // The previous value is saved before being overwritten; reversing these two lines would
        // make old and current always equal.
        this.setOldVideoLoss();
        this.iVideoLoss = iVideoLoss;
    }
    
    public long getMontion()
    {
        return iMontion;
    }

    public void setMontion(long iMontion)
    {
        this.setOldMontion();
        this.iMontion = iMontion;
    }

    public long getSwitch()
    {
        return iSwitch;
    }

    public void setSwitch(long iSwitch)
    {
        // Switch, recording, VS, exception, shelter and protect states keep no previous value,
        // unlike video loss, motion and sensor.
        this.iSwitch = iSwitch;
    }

    public long getSensor()
    {
        return iSensor;
    }

    public void setSensor(long iSensor)
    {
        this.setOldSensor();
        this.iSensor = iSensor;
    }

    public long getManualRec()
    {
        return iManualRec;
    }

    public void setManualRec(long iManualRec)
    {
        this.iManualRec = iManualRec;
    }

    public long getScheduleRec()
    {
        return iScheduleRec;
    }

    public void setScheduleRec(long iScheduleRec)
    {
        this.iScheduleRec = iScheduleRec;
    }

    public long getMontionRec()
    {
        return iMontionRec;
    }

    public void setMontionRec(long iMontionRec)
    {
        this.iMontionRec = iMontionRec;
    }

    public long getSensorRec()
    {
        return iSensorRec;
    }

    public void setSensorRec(long iSensorRec)
    {
        this.iSensorRec = iSensorRec;
    }

    public long getiVS()
    {
        return iVS;
    }

    public void setiVS(long iVS)
    {
        this.iVS = iVS;
    }

    public long getException()
    {
        return iException;
    }

    public void setException(long iException)
    {
        this.iException = iException;
    }

    public long getShelter()
    {
        return iShelter;
    }

    public void setShelter(long iShelter)
    {
        this.iShelter = iShelter;
    }

    public long getProtect()
    {
        return iProtect;
    }

    public void setProtect(long iProtect)
    {
        this.iProtect = iProtect;
    }

    /************************************************************************/
    public boolean m_bFuHanDevice;
    public boolean m_b2708Device;
    public boolean m_bNeedShowFrameResource = true;
    public int m_iNetVideoInputNum = 0;

    public boolean m_bIsNVRDevice = false;
    public boolean m_b3515BDevice = false;
    public boolean m_b2716XDMDevice = false;

    /**
     * 是否是SDI设备
     */
    public boolean isSDIDevice()
    {
        return m_bSDIDevice;
    }

    public void setSDIDevice(boolean m_bSDIDevice)
    {
        this.m_bSDIDevice = m_bSDIDevice;
    }

    /**
     * 是否是2708设备
     */
    public boolean is2708Device()
    {
        return m_b2708Device;
    }

    public void set2708Device(boolean m_b2708Device)
    {
        this.m_b2708Device = m_b2708Device;
    }

    /**
     * 是否是3515B设备
     */
    public boolean is3515BDevice()
    {
        return m_b3515BDevice;
    }

    public void set3515BDevice(boolean m_b3515BDevice)
    {
        this.m_b3515BDevice = m_b3515BDevice;
    }

    /**
     * 设置2716XDM设备
     */
    public void set2716XDMDevice(boolean m_b2716XDM)
    {
        m_b2716XDMDevice = m_b2716XDM;
    }

    /**
     * 是否是2716XDM设备
     */
    public boolean is2716XDMDevice()
    {
        return m_b2716XDMDevice;
    }

    /**
     * 是否是FuHan设备
     */
    public boolean isFuHanDevice()
    {
        return m_bFuHanDevice;
    }

    public void setFuHanDevice(boolean mFuHanDevice)
    {
        this.m_bFuHanDevice = mFuHanDevice;
    }

    public boolean m_bSDIDevice;
    public boolean m_bMixingDevice;
    public void setMixingDevice(boolean mixing)
    {
        this.m_bMixingDevice = mixing;
    }

    public boolean getMixingDevice()
    {
        return this.m_bMixingDevice;
    }

    public void SetAlarmDevice(boolean alarm)
    {
        this.m_bAlarmDevice = alarm;
    }

    public boolean GetAlarmDevice()
    {
        return this.m_bAlarmDevice;
    }

    public boolean m_bAlarmDevice;

    public boolean isNeedShowFrameResource()
    {
        return m_bNeedShowFrameResource;
    }

    public void setNeedShowFrameResource(boolean mNeedShowFrameResource)
    {
        this.m_bNeedShowFrameResource = mNeedShowFrameResource;
    }

    public int getNetVideoInputNum()
    {
        return m_iNetVideoInputNum;
    }

    public void setNetVideoInputNum(int mScreenNetVideoInputNum)
    {
        this.m_iNetVideoInputNum = mScreenNetVideoInputNum;
    }

    public String GetServerAddress()
    {
        return m_strServerAddress;
    }

    public void setNVRDevice(boolean mIsNvrDevice)
    {
        this.m_bIsNVRDevice = mIsNvrDevice;
    }

    public boolean GetIsNVRDevice()
    {
        return this.m_bIsNVRDevice;
    }

    public void setChannelCount(int iChannelCount)
    {
        // Sets the channel count that limits both the configuration IDs requested and the ID
        // ranges accepted when replies are parsed, so it must be set before
        // RequestPTZPresetAndCruise.
        m_iTotalChannelCount = iChannelCount;
    }

    /************************************************************************/
    public ReentrantLock m_audioDecodeLock = new ReentrantLock();
    /**
     * Guards m_AudioRecord across initAudioRecorder and the capture thread's start, read and
     * release steps.
     */
    private ReentrantLock m_AudioRecordLock = new ReentrantLock();
    public ReentrantLock m_CanReuqestTalkLock = new ReentrantLock();
    public int         m_iTotalChannelCount;
    public     ArrayList<IPC_NCFG_INFO_SUPPORT_FRAME_RATE>    m_iIpcFrameRate;
    
    public long iVideoLoss;  /* 设备丢失信息 */
    public long iMontion;    /* 移动侦测 */
    public long iSwitch;     /* 探头报报警? */
    public long iSensor;     /* 外部产生的报警输入 */

    public long iManualRec;    /* 人工强制录像 */
    public long iScheduleRec;  /* 计划录像状态 */
    public long iMontionRec;   /* 移动录像状态 */
    public long iSensorRec;    /* 传感器录像状态 */
    public long iProtect;      /* 保护状态 */
    public long iVS;           /* 视频服务器状态 */
    public long iException;    /* 异常状态 */
    public long iShelter;      /* 遮挡状态 */

    public long iOldVideoLoss;  /* 设备丢失信息 */
    public long iOldMontion;    /* 移动侦测 */
    public long iOldSensor;     /* 外部产生的报警输入 */
    
    // for dvr4
    public int m_iDVR4StreamID;
    public boolean m_bDVR4ReplyRemoteLive = true;
    public int m_iCurrentData;
    
    public int m_iVideoWidth = 0;
    public int m_iVideoHeight = 0;
    
    public int m_iProductType = 0;
    
    /**
     * Filled by Server_QueryConfigureParams and read by getPresetCount and getCruiseCount.
     */
    ArrayList<PresetAtom> m_PtzPointArray = new ArrayList<PresetAtom>();
    ArrayList<CruiseAtom> m_PtzCruiseArray = new ArrayList<CruiseAtom>(); 
    
    public void SetProductType(int iProductType)
    {
        m_iProductType = iProductType;
    }
    
    public int GetProductType()
    {
        return m_iProductType;
    }

    public int getServerType()
    {
        return m_iServerType;
    }

    public void setServerType(int servertype)
    {
        // Selects the server-type-specific paths in onReceive, the check-connect timer and audio
        // capture, and is also overwritten by each createConnection call.
        m_iServerType = servertype;
    }
}

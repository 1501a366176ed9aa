/*
 * Speaks a binary network-camera protocol on top of ServerBase: it parses bytes buffered in
 * m_Databuf3 (or one packet in m_OneFrameDate when bLarge is true) into header-plus-command
 * packets, dispatches them, rebuilds video frames into m_FrameData, decodes audio, and builds
 * outgoing login, stream, talk, PTZ and configuration messages. The first 64 bytes received are a
 * device type record, and its encryption and protocol values must be parsed before authentication
 * can mask the credentials. A login success reply starts the timers and requests configuration.
 * setChannel then sends a live request at once only when stopping a channel with m_iIpcFrameRate
 * already set; otherwise a timer retries until that list is non-null. The reassembly state
 * (m_RecvFramLen, iFirstFrame, iPreFrameId, iFrameLength, iComDataId) is shared across calls, so
 * packets of one frame must be fed in order.
 */
package com.beldevo.network;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ServerIPCamera extends ServerBase
{
	/**
	 * Struct sizes cached per instance; a packet is laid out as head (DATASIZE), then an optional
	 * combine header (NETCOMBINESIZE), a command struct (CMDSIZE) and, for media, a frame info
	 * record (FRAMESIZE), and every offset below is a sum of these.
	 */
	int DATASIZE = IPC_DataHead.GetStructSize();
	int NETCOMBINESIZE = IPC_NetCombineData.GetStructSize();
	int CMDSIZE = IPC_CmdStruct.GetStructSize();
	int FRAMESIZE = IPC_FRAME_INFO.GetStructSize();
	/**
	 * Frame index of the frame now being assembled; videoFrameData compares each new frame header
	 * against it to detect gaps and stale frames.
	 */
	private int iPreFrameId = 0;
	/**
	 * Expected byte count of the frame in progress, rounded up to a multiple of four; the frame is
	 * handed to addFrame once m_RecvFramLen reaches it.
	 */
	private int iFrameLength = 0;
	int iCurChannel = 0;
	/**
	 * Data id taken from the first part (dwIndex 1) of a combined packet; a continuation part with
	 * a different id discards the partial frame.
	 */
	int iComDataId;
	boolean bPCM16 = false;
	/**
	 * Both flags are set again whenever a stream is requested, so the first audio or video frame
	 * after that repeats the one-time player or format setup.
	 */
	boolean bFirstAudio = true;
    boolean bFirstVideo = true;
	/**
	 * One codec instance serves both decoding received audio and encoding talk audio, always under
	 * m_audioDecodeLock.
	 */
	IPCameraAudioCodec m_AudioDecode = null;
	
	/**
	 * Receives the login outcome: code 0 with a DeviceItem on success, code 1 with null on
	 * failure.
	 */
	private SocketInterface m_LoginNotify = null;
	private String m_strUsername = null;
	private String m_strPassword = null;
	/**
	 * The encryption type and parameter come from the device type record; authentication XORs the
	 * credentials with the parameter when the type is non-zero.
	 */
	private int m_iEncryptType;
	private int m_iEncryptParam;
	/**
	 * Protocol version, device type and product type also come from the device type record; the
	 * version is echoed into the login struct and all are copied into the DeviceItem.
	 */
	private int m_iNetprotocolVer;
	private int m_iNetDeviceType;
	private int m_iNetProductType;
	
	/**
	 * Timer and task used by CreateRequestTimer to retry requestLive until m_iIpcFrameRate is
	 * available.
	 */
	private Timer m_iRequestTimer = null;
	private TimerTask m_iRequestTask = null;
	
	/**
	 * Passed through unchanged into the DeviceItem reported on login success.
	 */
	private boolean m_bLoginDevice = false;
	
	/**
	 * Bit mask of open channels, with bit n-1 for channel n; requestLive sends a stop command when
	 * the mask is zero.
	 */
	int CurChannel = 0;
	/**
	 * Passed to requestLive on the first live request and cleared afterwards.
	 */
	boolean m_bFirstTime = true;
	/**
	 * Last stream choice given to setChannel when opening a channel; requestLive uses it to pick
	 * between the last two entries of m_iIpcFrameRate.
	 */
	boolean m_bMainStream = false;
	
	/**
	 * Only stores the listeners and credentials; nothing is sent until the device type record has
	 * been parsed.
	 */
	public ServerIPCamera(ServerInterface iNotify,SocketInterface iLogin,String username,String password,boolean bLoginDevice){
		m_AudioDecode = new IPCameraAudioCodec();
		m_Notify = iNotify;
		m_LoginNotify = iLogin;
		m_strUsername = username;
		m_strPassword = password;
		m_bLoginDevice = bLoginDevice;
	}

	@Override
	public void setInterface(ServerInterface iNotify) {
		m_Notify = iNotify;
	}

	@Override
	public ServerInterface getInterface() {
		return m_Notify;
	}
	
	/**
	 * Called from onReceiveDataPackage right after the device type record is parsed, so the
	 * encryption parameters are known before the login message is built.
	 */
	@Override
	public void isConnectOk()
	{
		authentication(m_strUsername, m_strPassword);
	}
	
	/**
	 * Consumes at most one unit per call from m_Databuf3 between the read and write indexes. It
	 * returns true when something was consumed, or when the read index is ahead of the write
	 * index. It returns false when the buffer is empty or the next unit is incomplete, leaving the
	 * read index unchanged so the same bytes are parsed again once more have arrived.
	 */
	@Override
	public boolean onReceiveDataPackage(SocketEngine m_SocketData)
	{
		boolean result = false;
		
		// Equal indexes mean nothing is buffered.
		if (m_DataBufferWriteIndex == m_DataBufferReadIndex)
			return false;
		
		//Start judging whether the data package
		if(m_DataBufferReadIndex < m_DataBufferWriteIndex)
			{
				// Until the device type record has been seen, nothing is parsed before the write
				// index reaches 64.
				if(iCheckViesion || m_DataBufferWriteIndex >= 64)
					{
						// the device type information (64 bytes) comes first
						if(iCheckViesion == false && m_DataBufferWriteIndex >= 64)
						{
							IPC_NET_DEVICE_TYPE_INFO m_deviceTypeInfo = null;
							
							try {
								m_deviceTypeInfo = IPC_NET_DEVICE_TYPE_INFO.deserialize(m_Databuf3, m_DataBufferReadIndex);
							} catch (IOException e) 
							{
								e.printStackTrace();								
							}
							
							m_iEncryptType			= m_deviceTypeInfo.encryptType;
							m_iEncryptParam			= m_deviceTypeInfo.encryptParam;
							m_iNetprotocolVer 		= m_deviceTypeInfo.netprotrocolver;
							m_iNetDeviceType		= m_deviceTypeInfo.devicetype;
							m_iNetProductType		= m_deviceTypeInfo.producttype;
							                
							// The fixed 64-byte record is skipped so the next call starts at the
							// first protocol packet.
							m_DataBufferReadIndex = m_DataBufferReadIndex + 64;
						
							// Once set, later calls take the packet branch instead of reading a
							// device type record again.
							iCheckViesion = true;
							
							isConnectOk();
							
							result = true;
						}
						else
						if(m_DataBufferWriteIndex - m_DataBufferReadIndex > DATASIZE)
						{
					    	IPC_DataHead m_head;
				    	   	try {
				    	   		m_head = IPC_DataHead.deserialize(m_Databuf3, m_DataBufferReadIndex);
							} catch (IOException e) 
							{
								return result;
							}
				    	   	
				    	   	// iLen of -1 marks a combined packet; its real length comes from dwLen
				    	   	// in the IPC_NetCombineData header after the head, e.g. dwLen 1000
				    	   	// requires DATASIZE + NETCOMBINESIZE + 1000 buffered bytes before it
				    	   	// is consumed.
				    	   	if(m_head.iLen == -1)
				    	   	{
				    	   		if((m_DataBufferWriteIndex - m_DataBufferReadIndex) >= DATASIZE + NETCOMBINESIZE)
				    	   		{
				    	   			IPC_NetCombineData m_CombineDate;
				    	   			try {
				    	   				m_CombineDate = IPC_NetCombineData.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE);
				    	   			} catch (IOException e) {
				    	   				return result;
				    	   			}
				    	   			
				    	   			if(m_DataBufferWriteIndex - m_DataBufferReadIndex >= DATASIZE + NETCOMBINESIZE + m_CombineDate.dwLen)
				    	   			{
				    	   				// receivePack reads from m_DataBufferReadIndex, so it must
				    	   				// run before the index is advanced past the packet.
				    	   				receivePack(false);
				    	   				m_DataBufferReadIndex = m_DataBufferReadIndex + DATASIZE + NETCOMBINESIZE + m_CombineDate.dwLen;
				    	   				result = true;
				    	   			}
				    	   		}
				    	   		
				    	   	}
				    	   	else
				    	   	{
				    	   		// An ordinary packet is the head followed by iLen bytes.
				    	   		if((m_DataBufferWriteIndex - m_DataBufferReadIndex) >= DATASIZE + m_head.iLen)
				    	   		{
				    	   			receivePack(false);
				    	   			m_DataBufferReadIndex = m_DataBufferReadIndex + DATASIZE + m_head.iLen;
				    	   			result = true;
				    	   		}
				    	   	}
			    	   	
						}
					}
					
			}
			else
			{
				// A read index ahead of the write index reports success without consuming
				// anything.
				result = true;
			}
			
			return result;
	}
	
	/**
	 * Classifies the packet as 291 (single packet), 292 (first part of a combined packet) or 293
	 * (continuation part). It works out the payload offset relative to the packet start
	 * (iCurPackIndex) and the payload length, then dispatches on the command. The local CmdType
	 * holds the payload length, not a command id. With bLarge the packet is read from
	 * m_OneFrameDate at offset 0 instead of m_Databuf3 at the read index.
	 */
	void receivePack(boolean bLarge)
	{
		int iCurPackIndex = 0;
    	int iCurType = 0;
    	int CmdType = 0;
    	IPC_CmdStruct m_cmd = null;
    	IPC_DataHead m_head = null;
    	
    	try {
    		if(!bLarge)
    			m_head = IPC_DataHead.deserialize(m_Databuf3, m_DataBufferReadIndex);
    		else
    			m_head = IPC_DataHead.deserialize(m_OneFrameDate, 0);
    	} catch (IOException e) {}
    	
    	// A zero-length packet, such as the one sendTimeMessage sends, carries nothing to handle.
    	if(m_head.iLen == 0)
    		return;

		if(m_head.iLen == -1)
    	{
			IPC_NetCombineData m_CombineDate = null;
			
			try {
				// Combine packets coming, first read the IPC_NetCombineData header
				if(!bLarge)
					m_CombineDate = IPC_NetCombineData.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE);
				else
					m_CombineDate = IPC_NetCombineData.deserialize(m_OneFrameDate, DATASIZE);
			} catch (IOException e) {}
    				
			// Continuation parts carry no command struct, so they go straight to reassembly with
			// dwLen as the length; the offset points at the combine header, which videoFrameData
			// reads again to check the data id.
			if(m_CombineDate.dwIndex != 1)
			{
				//Index is not 1, then directly to store data
				iCurPackIndex = DATASIZE;
				iCurType = 293;
				CmdType = m_CombineDate.dwLen;
				videoFrameData(iCurPackIndex,CmdType,iCurType,bLarge);
				return;
			}
			else
				iComDataId = m_CombineDate.dwDataID;
			
			try {
				// Combine the packet header packets, first read the first IPC_CmdStruct data
				if(!bLarge)
				m_cmd = IPC_CmdStruct.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE + NETCOMBINESIZE);
				else
					m_cmd = IPC_CmdStruct.deserialize(m_OneFrameDate, DATASIZE + NETCOMBINESIZE);
				iCurPackIndex = DATASIZE + NETCOMBINESIZE;
				iCurType = 292;
				// dwLen includes the command struct, so it is subtracted; e.g. dwLen 1400 gives a
				// payload of 1400 - CMDSIZE bytes.
				CmdType = m_CombineDate.dwLen - CMDSIZE;
			} catch (IOException e) {}
    				
		} 
		else 
		{
			try {
				if(!bLarge)
					m_cmd = IPC_CmdStruct.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE);
				else
					m_cmd = IPC_CmdStruct.deserialize(m_OneFrameDate, DATASIZE);
				iCurPackIndex = DATASIZE;
				iCurType = 291;
				// For a single packet, the command struct's dataLen is the payload length.
				CmdType = m_cmd.dataLen;
			} catch (IOException e) {}
    				
		}
		
    	switch(m_cmd.CmdType)
    	{
    		case 16780289: // live stream data
    			videoAudioDate(iCurPackIndex,CmdType,iCurType,bLarge);
    			break;
    		case 16780291: // talk audio data
    			try {
    				IPC_FRAME_INFO.deserialize(m_Databuf3, m_DataBufferReadIndex + iCurPackIndex + CMDSIZE);
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    			
    			// Talk audio sits after the command struct and frame info. The copy is skipped
    			// when the source range or m_AudioDate cannot hold it, which includes a payload
    			// shorter than FRAMESIZE, since that makes the length negative.
    			if(!rangeFits(m_DataBufferReadIndex + iCurPackIndex + CMDSIZE + FRAMESIZE, CmdType - FRAMESIZE, m_Databuf3.length)
    					|| !rangeFits(0, CmdType - FRAMESIZE, m_AudioDate.length))
    				break;
    			
    			System.arraycopy(m_Databuf3, m_DataBufferReadIndex + iCurPackIndex + CMDSIZE + FRAMESIZE, m_AudioDate, 0, CmdType -FRAMESIZE);
    			
        		// The lock keeps decoding from overlapping with sendTalkData encoding on the same
        		// codec; playback only happens while m_bOpenTalk is set.
        		m_audioDecodeLock.lock();
        		if(m_AudioDecode != null && m_bOpenTalk)
        		{
        			byte[] AudioOut = m_AudioDecode.DecodeOneAudio(m_AudioDate,CmdType - FRAMESIZE);
        			int iAudioOutLen = m_AudioDecode.GetDecodeAudioLength();
        			playPCM(AudioOut,iAudioOutLen,false);
        		}
        		m_audioDecodeLock.unlock();
        		
        		break;
    		default:
    			// All other commands go to command() with the same payload offset.
    			command(iCurPackIndex,bLarge);
    	}
	}
	
	/**
	 * Reads the command struct at the given offset and an IPC_NET_STATUS right after it; the
	 * status is used only by the motion and sensor cases.
	 */
	void command(int ibeginIndex,boolean bLarge)
	{
    	IPC_CmdStruct m_cmd = null;
    	
		try {
			if(!bLarge)
				m_cmd = IPC_CmdStruct.deserialize(m_Databuf3, m_DataBufferReadIndex + ibeginIndex);
			else
				m_cmd = IPC_CmdStruct.deserialize(m_OneFrameDate, ibeginIndex);
		} catch (IOException e) {}
		
		IPC_NET_STATUS ChannInfo = null;
		
		try {
			if(!bLarge)
				ChannInfo = IPC_NET_STATUS.deserialize(m_Databuf3, m_DataBufferReadIndex + ibeginIndex + CMDSIZE);
			else
				ChannInfo = IPC_NET_STATUS.deserialize(m_OneFrameDate, CMDSIZE + ibeginIndex);
		} catch (IOException e) {}
		
		System.out.println("m_cmd.CmdType = " + m_cmd.CmdType + "============== " + m_cmd.dataLen);
		
		switch(m_cmd.CmdType)
		{
			// Reports the device first, then notifies code 0, starts the message and
			// connection-check timers, and asks for configuration item 3646 with bDefault false,
			// which sends command 1031.
			case 16777473: // login success
				doLoginInformation(ibeginIndex,bLarge);
				
				if(m_Notify != null)
				{
	    			m_Notify.onInformation(this, 0);
				}
				
				createMessageTimer();
				createCheckConnectTimer();
				
				// Request to obtain configuration parameters of IPCamera  
				ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
				pConfigureList.add(3646);
				RequestConfigureItemParams(pConfigureList, false);
				
				break;
			case 16777474: // login failure
				
				int iErrorCode = 0;
				
				// The error code is read as a little-endian int right after the command struct and
				// stored globally before the listener is notified, so the listener can read it
				// from GlobalUnit.iLoginFailCode.
				iErrorCode = ServerTool.le_byteArray2int(m_Databuf3, m_DataBufferReadIndex + ibeginIndex + CMDSIZE); 
				
				GlobalUnit.iLoginFailCode = iErrorCode;
				
				if(m_LoginNotify != null)
				{
					m_LoginNotify.onSocketInformation(1, null);
				}
				
				closeConnection();
				break;
				
			case 16779009: // talk start reply
				
				// The player and recorder are set up and recording is started before the talk flag
				// is set and the result is reported.
				initAudioPlayer(true,false);
				initAudioRecorder();
				startAudioRecorder();
				m_bTalkPlaying = true;
				
				if(m_Notify != null)
					m_Notify.RequestTalkResult(true);
				break;
				
			case 16779010: // talk start failed
				if(m_Notify != null)
					m_Notify.RequestTalkResult(false);
				break;
				
			case 16780033: // motion status
				
			    int iAlarmChannel = ChannInfo.chnn;
            	int iAlarmBit = 0;
            		
            	// One bit per channel, e.g. chnn 2 gives 0b100; status 1 sets that bit in the
            	// motion mask, while any other status clears it, because XOR with all ones yields
            	// the complement, so the AND keeps every other bit.
            	iAlarmBit = 1 << iAlarmChannel;
            		
            	if(ChannInfo.status == 1)
            	{
            		setMontion(getMontion() | iAlarmBit);
            	}
            	else
            	{
            		iAlarmBit = iAlarmBit ^ 0xffffffff;
            		setMontion(getMontion() & iAlarmBit);
            	}
            		
            	if(m_Notify != null)
            		m_Notify.onInformation(this, 2);
				
				break;
				
			case 16780034: // sensor alarm status
				
				int iAlarmChannel1 = ChannInfo.chnn;
	           	int iAlarmBit1 = 0;
	           	// Same bit handling as the motion case, applied to the sensor mask.
	           	iAlarmBit1 = 1 << iAlarmChannel1;
	            		
	            if(ChannInfo.status == 1)
				{
					setSensor(getSensor() | iAlarmBit1);
				}
	            else
	            {
	            	iAlarmBit1 = iAlarmBit1 ^ 0xffffffff;
	            	setSensor(getSensor() & iAlarmBit1);
	            }
	            		
            	if(m_Notify != null)
            		m_Notify.onInformation(this, 2);
				
				break;
				
		    case 16778245:  //	get configrue item params
                // The configuration reply payload is copied into an array of exactly dataLen
                // bytes; when that range does not fit in m_Databuf3, the reply is dropped.
                int offset = m_DataBufferReadIndex + ibeginIndex + CMDSIZE;
                if(!rangeFits(offset, m_cmd.dataLen, m_Databuf3.length))
                	break;
                byte[] data = new byte[m_cmd.dataLen];
				System.arraycopy(m_Databuf3, offset, data, 0, data.length);	
				Server_QueryConfigureParams(data,m_cmd.dataLen);
                break;
		}
	}
	
	// video and audio data
	void videoAudioDate(int iPacketbeginIndex,int iPacketLength,int iPacketType,boolean bLarge)
	{
		// Reads the frame info after the command struct to tell video (ucFrameType 0) from audio
		// (ucFrameType 1); any other type is ignored.
		IPC_FRAME_INFO m_Frame = null;
		
		try
		{
			if(!bLarge)
				m_Frame = IPC_FRAME_INFO.deserialize(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE);
			else
				m_Frame = IPC_FRAME_INFO.deserialize(m_OneFrameDate, CMDSIZE);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		if(m_Frame.ucFrameType == 0) // video frame
		{
			// Only the first video frame after a stream request records the size, notifies the
			// format, starts the frame thread and adds "1" to iThrowFrameList if it is not already
			// present.
			if(bFirstVideo)
			{
                m_iVideoWidth = m_Frame.width;
				m_iVideoHeight = m_Frame.height;
			                				
				if (m_Notify != null)
					m_Notify.onVideoDataFormatHead(1, m_Frame.width, m_Frame.height, this);
					                				
				startFrameThread();
				
				if(!arrayListExit(Integer.toString(1), iThrowFrameList))
					iThrowFrameList.add(Integer.toString(1));
				
				bFirstVideo = false;
			}
			
			// Every video frame, first or not, goes through reassembly.
			videoFrameData(iPacketbeginIndex,iPacketLength,iPacketType,bLarge);
		}
		else
		if(m_Frame.ucFrameType == 1) { // audio frame
			// The audio player is set up once per stream request, on the first audio frame.
			if(bFirstAudio) {
				initAudioPlayer(true,true);
				bFirstAudio = false;
			}
			
			// The source offset depends on which buffer holds the packet; the copy is skipped when
			// either the source range or m_AudioDate is too small.
			int iAudioSrcPos = bLarge ? CMDSIZE + iPacketbeginIndex + FRAMESIZE : m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE;
			int iAudioSrcLen = bLarge ? m_OneFrameDate.length : m_Databuf3.length;
			if(!rangeFits(iAudioSrcPos, iPacketLength - FRAMESIZE, iAudioSrcLen)
					|| !rangeFits(0, iPacketLength - FRAMESIZE, m_AudioDate.length))
				return;
			
			if(!bLarge)
				System.arraycopy(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE, m_AudioDate, 0, iPacketLength - FRAMESIZE);
			else
				System.arraycopy(m_OneFrameDate, CMDSIZE + iPacketbeginIndex + FRAMESIZE, m_AudioDate, 0, iPacketLength - FRAMESIZE);
		
			// Decoded audio is only played while m_bOpenAudio is set; sendAudioCommand changes
			// that flag under the same lock.
			m_audioDecodeLock.lock();
			if(m_AudioDecode != null && m_bOpenAudio)
			{
				byte[] AudioOut = m_AudioDecode.DecodeOneAudio(m_AudioDate,iPacketLength - FRAMESIZE);
				int iAudioOutLen = m_AudioDecode.GetDecodeAudioLength();
				playPCM(AudioOut,iAudioOutLen,true);
			}
			m_audioDecodeLock.unlock();
		}
	}
	
	// video data
	void videoFrameData(int iPacketbeginIndex,int iPacketlength,int iPackeType,boolean bLarge)
	{
		//Frame information parsing
		IPC_FRAME_INFO m_Frame = null;
		// These stay 0 for continuation parts, which carry no frame info.
		int idxFrame = 0;
		long iFrameTime = 0;
		//Data combination processing and arrangement order
		
		if(iPackeType == 293)
		{
			IPC_NetCombineData m_CombineDate;
			
			try {
				if(!bLarge)
					m_CombineDate = IPC_NetCombineData.deserialize(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex);
				else
					m_CombineDate = IPC_NetCombineData.deserialize(m_OneFrameDate, iPacketbeginIndex);
			} catch (IOException e) {
				return;
			}
			
			// A continuation from a different combined packet than the one started abandons the
			// frame in progress.
			if(iComDataId != m_CombineDate.dwDataID)
			{
				removeAllPackdata();
				return;
			}
		}
		else
		{
			try {
				if(!bLarge)
					m_Frame = IPC_FRAME_INFO.deserialize(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE);
				else
					m_Frame = IPC_FRAME_INFO.deserialize(m_OneFrameDate, CMDSIZE + iPacketbeginIndex);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			
			idxFrame = m_Frame.frameIndex;
			iFrameTime = m_Frame.time;
		}
		
		// When a frame is in progress and a new frame header arrives: the next index resets and
		// starts it; a jump to a key frame resets and starts it; a jump to a non-key frame drops
		// the data; an older index drops it; the same index falls through and appends. For
		// example, with iPreFrameId 10, index 11 restarts, 13 key restarts, 13 non-key is dropped
		// and 9 is dropped.
		if(!iFirstFrame && iPackeType != 293)
		{
			if(idxFrame > iPreFrameId)
			{
				if(idxFrame == iPreFrameId + 1)
				{
					removeAllPackdata();
				}
				else
				{
					if(m_Frame.ucKeyFrame == 1){
						removeAllPackdata();
					}
					else{
						removeAllPackdata();
						return;
					}
						
				}
			}
			else
			if(idxFrame < iPreFrameId)
			{
				 removeAllPackdata();
				 return;
			}
		}
		
		// After a reset, the next frame header fixes the frame index and expected length;
		// continuation parts cannot start a frame because m_Frame is null for them.
		if(iFirstFrame && m_Frame != null) 
		{
			//Have any data
			iPreFrameId = m_Frame.frameIndex;
			iFrameLength = m_Frame.length;
			
			//Make sure that the length of the frame data is multiple of four
			if(iFrameLength % 4 != 0)
				iFrameLength = iFrameLength + 4 - (iFrameLength % 4);
			
			m_RecvFramLen = 0;
			iFirstFrame = false;
		}
		
		// Bounds for every copy below are checked against whichever buffer holds the packet; any
		// failure discards the whole frame.
		int iSrcLimit = bLarge ? m_OneFrameDate.length : m_Databuf3.length;
		
		if(iPackeType == 293)
		{
			// Continuation payload starts right after the combine header and is appended at
			// m_RecvFramLen.
			int iSrcPos = bLarge ? NETCOMBINESIZE + iPacketbeginIndex : m_DataBufferReadIndex + iPacketbeginIndex + NETCOMBINESIZE;
			if(!rangeFits(iSrcPos, iPacketlength, iSrcLimit) || !rangeFits(m_RecvFramLen, iPacketlength, m_FrameData.length))
			{
				removeAllPackdata();
				return;
			}
			
		    if(!bLarge)
                System.arraycopy(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + NETCOMBINESIZE, m_FrameData, m_RecvFramLen, iPacketlength);
		    else
		    	System.arraycopy(m_OneFrameDate, NETCOMBINESIZE + iPacketbeginIndex, m_FrameData, m_RecvFramLen, iPacketlength);
		    
			m_RecvFramLen = m_RecvFramLen + iPacketlength;
		} 
		else if(iPackeType == 292) 
		{
			// A first part's payload starts after the command struct and frame info, so FRAMESIZE
			// is left out of the length.
			int iSrcPos = bLarge ? CMDSIZE + iPacketbeginIndex + FRAMESIZE : m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE;
			if(!rangeFits(iSrcPos, iPacketlength - FRAMESIZE, iSrcLimit) || !rangeFits(m_RecvFramLen, iPacketlength - FRAMESIZE, m_FrameData.length))
			{
				removeAllPackdata();
				return;
			}
			
			if(!bLarge)
			    System.arraycopy(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE, m_FrameData, m_RecvFramLen, iPacketlength - FRAMESIZE);
			else
				System.arraycopy(m_OneFrameDate, CMDSIZE + iPacketbeginIndex + FRAMESIZE, m_FrameData, m_RecvFramLen, iPacketlength - FRAMESIZE);
			
		    // Assigns rather than adds, so the count equals this part's payload; continuation
		    // parts then add to it.
		    m_RecvFramLen = iPacketlength - FRAMESIZE;
		}
		else
		{
			//Identified as the same packet, be copied out from the buffer
			int iSrcPos = bLarge ? CMDSIZE + iPacketbeginIndex + FRAMESIZE : m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE;
			// A single packet copies m_Frame.length bytes from m_OneFrameDate, or the payload
			// length minus FRAMESIZE from m_Databuf3.
			int iCopyLen = bLarge ? m_Frame.length : iPacketlength - FRAMESIZE;
			if(!rangeFits(iSrcPos, iCopyLen, iSrcLimit) || !rangeFits(m_RecvFramLen, iCopyLen, m_FrameData.length))
			{
				removeAllPackdata();
				return;
			}
			
			if(!bLarge)
		        System.arraycopy(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE, m_FrameData, m_RecvFramLen, iPacketlength - FRAMESIZE);
			else
				System.arraycopy(m_OneFrameDate, CMDSIZE + iPacketbeginIndex + FRAMESIZE, m_FrameData, m_RecvFramLen, m_Frame.length);
			
		    m_RecvFramLen = iPacketlength - FRAMESIZE;
		}
		
		int width = m_iVideoWidth;
		int height = m_iVideoHeight;
		long lRelativeTime = iFrameTime;
		int frameIndex = 0;

		// Only parts with a frame header update the key-frame flag, channel, size, relative time
		// and index; continuation parts keep the previous bkeyFrame and the last video width and
		// height.
		if(m_Frame != null)
		{
			bkeyFrame = m_Frame.ucKeyFrame == 0 ? false : true;
			iCurChannel = 1;
			width = m_Frame.width;
		    height = m_Frame.height;
		    lRelativeTime = ((IPC_FRAME_INFO) m_Frame).relativeTime;
		    frameIndex = ((IPC_FRAME_INFO) m_Frame).frameIndex;
		}
		
		// The frame is delivered once the collected bytes reach the rounded length, e.g. a first
		// part of 600 and a continuation of 404 reach 1004; after delivery the state is reset for
		// the next frame.
		if(m_RecvFramLen >= iFrameLength)
		{
			addFrame(iCurChannel,m_FrameData,m_RecvFramLen,iFrameTime,bkeyFrame,width,height,lRelativeTime,this,frameIndex,0);
			removeAllPackdata();
		}
		
	}
	
	/**
	 * Resets only the byte count and marks the next frame header as the start of a new frame; the
	 * bytes in m_FrameData stay and are overwritten.
	 */
	void removeAllPackdata()
	{
		m_RecvFramLen = 0;
		iFirstFrame = true;
	}
	
	/**
	 * Checks that [offset, offset + length) lies inside the capacity by subtracting instead of
	 * adding, so large values cannot overflow; e.g. offset 100, length 50 and capacity 140 fails
	 * because 100 > 90. A negative offset or length is rejected.
	 */
	private static boolean rangeFits(int offset, int length, int capacity)
	{
		return offset >= 0 && length >= 0 && offset <= capacity - length;
	}
	
	//================================= Server_Message ==============================================
	
	public boolean authentication(String strUserName, String strPassword) 
	{
		// connectType is 1 when GlobalUnit.m_iLoginType is 0 and 2 otherwise.
		IPC_LoginStruct m_login = new IPC_LoginStruct();
		m_login.connectType = GlobalUnit.m_iLoginType == 0 ? (byte)1 : (byte)2;
		
		byte[] m_temp;
		
		try {
			m_temp = strUserName.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return false;
		}
		
		// Names are cut to the field length minus one, so a terminating zero always fits.
		int iNameLen = Math.min(m_temp.length, m_login.userName.length-1);
		for(int i = 0; i < iNameLen; i++)
		{
			m_login.userName[i] = m_temp[i];
		}	
		m_login.userName[iNameLen] = 0;
		
	    // Masks bytes with m_iEncryptParam in little-endian order, repeating every four bytes. The
	    // loop stops after XORing the byte at iNameLen, so the terminating zero is masked too. For
	    // example, param 0x11223344 and a 5-byte name XOR bytes 0 to 5 with 44, 33, 22, 11, 44,
	    // 33. An empty name skips the loop entirely.
	    if(m_iEncryptType != 0)
	    {
	            for (int j = 0; j < iNameLen; j++)
	            {
	                m_login.userName[j * 4 + 0] ^= (byte)(m_iEncryptParam & 0xFF);
	                if ((j * 4 + 0) == iNameLen)
	                {
	                       break;
	                }
	                m_login.userName[j * 4 + 1] ^= (byte)(((m_iEncryptParam & 0xFF00) >> 8));
	                if ((j * 4 + 1) == iNameLen)
	                {
	                       break;
	                }
	                m_login.userName[j * 4 + 2] ^= (byte)(((m_iEncryptParam & 0xFF0000) >> 16));
	                if ((j * 4 + 2) == iNameLen)
	                {
	                       break;
	                }
	                m_login.userName[j * 4 + 3] ^= (byte)(((m_iEncryptParam & 0xFF000000) >> 24));

	                if ((j * 4 + 3) == iNameLen)
	                {
	                       break;
	                }
	            }
	    }

		try {
			m_temp = strPassword.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return false;
		}
		
		int iPassLen = Math.min(m_temp.length, m_login.password.length-1);
		for(int i = 0; i < iPassLen; i++)
		{
			m_login.password[i] = m_temp[i];
		}
		
		m_login.password[iPassLen] = 0;
		
	    if(m_iEncryptType != 0)
	    {
	            // Same mask as the name; because the loop bound is the field length, an empty
	            // password still masks byte 0 before the index check stops the loop.
	            for (int j = 0; j < m_login.password.length; j++)
	            {
	                m_login.password[j * 4 + 0] ^= (byte)(m_iEncryptParam & 0xFF);
	                if ((j * 4 + 0) == iPassLen)
	                {
	                       break;
	                }
	                m_login.password[j * 4 + 1] ^= (byte)(((m_iEncryptParam & 0xFF00) >> 8));
	                if ((j * 4 + 1) == iPassLen)
	                {
	                       break;
	                }
	                m_login.password[j * 4 + 2] ^= (byte)(((m_iEncryptParam & 0xFF0000) >> 16));
	                if ((j * 4 + 2) == iPassLen)
	                {
	                       break;
	                }
	                m_login.password[j * 4 + 3] ^= (byte)(((m_iEncryptParam & 0xFF000000) >> 24));
	                if ((j * 4 + 3) == iPassLen)
	                {
	                       break;
	                }
	            }
	    }
		
		// The version from the device type record is echoed back to the device.
		m_login.netprotocolver = m_iNetprotocolVer;
		m_login.IP[0] = 4;
		//Head data + command data + the contents of IPC_LoginStruct
		IPC_CmdStruct m_cmd = new IPC_CmdStruct();
		m_cmd.CmdType = 257;
		m_cmd.dataLen = IPC_LoginStruct.GetStructSize();
		
		IPC_DataHead m_head = new IPC_DataHead();
		m_head.headFlag = 825307441;
		// iLen counts the command struct and login struct, not the head itself.
		m_head.iLen = IPC_LoginStruct.GetStructSize() + IPC_CmdStruct.GetStructSize();
		
		boolean z = false;
		
		byte[] bHead,bCmd,bLogin;
		
		try {
			bHead	= m_head.serialize();
			bCmd	= m_cmd.serialize();
			bLogin 	= m_login.serialize();
		} catch (IOException e) {
			return z;
		}
		
		
		String strSendMsg = null;
		
		try {
			// ISO-8859-1 maps each byte value 0 to 255 to one char, so the string carries the
			// serialized bytes one to one.
			strSendMsg = new String(bHead,"ISO-8859-1") + new String(bCmd,"ISO-8859-1") + new String(bLogin,"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		
		z = sendMessage(strSendMsg);
		
	    return z;
	}
	
	
	/**
	 * Turns the login reply into a DeviceItem and passes it to m_LoginNotify with code 0.
	 */
	void doLoginInformation(int ibeginIndex,boolean bLarge)
	{
		try 
		{
			IPC_NET_LOGIN_SUCCESS_REPLY m_Login;
			
			if(!bLarge)
				m_Login = IPC_NET_LOGIN_SUCCESS_REPLY.deserialize(m_Databuf3, m_DataBufferReadIndex + ibeginIndex + CMDSIZE);
			else
				m_Login = IPC_NET_LOGIN_SUCCESS_REPLY.deserialize(m_OneFrameDate, CMDSIZE + ibeginIndex);
			
			DeviceItem iItem = new DeviceItem();
			iItem.m_ServerClient = this;
			iItem.m_iSeverType = 7;
			iItem.m_bSupportRecordState = true;
			iItem.m_bSupportAudioState = m_Login.ucLiveAudioStream != 0 ? true : false;
			iItem.m_bSupportTalkState = m_Login.ucTalkAudioStream != 0 ? true : false;
			iItem.m_iSoftVersion = "";
			// Builds a dotted version from the hex digits. A non-zero last pair becomes ".betaN";
			// the remaining pairs, taken from the right, become decimal parts. For example,
			// 0x01020305 prints as "1020305": "05" gives ".beta5", then "03" and "02" are
			// prepended, and "1" leads, giving "1.2.3.beta5".
			String strSoftVerion =  String.format("%X", m_Login.softwareVer);
			String softVerion = strSoftVerion.substring(strSoftVerion.length() - 2);
			String strVersionTest = "00";
			if(!softVerion.equals(strVersionTest))
			{
				iItem.m_iSoftVersion = ".beta" + Integer.parseInt(softVerion.trim(),16);
			}
			
			 // drop the last two hex digits
			strSoftVerion = strSoftVerion.substring(0, strSoftVerion.length() - 2);
			while(strSoftVerion.length() > 2)
			{
				softVerion = strSoftVerion.substring(strSoftVerion.length() - 2);
				iItem.m_iSoftVersion = "."+Integer.parseInt(softVerion.trim(),16) + iItem.m_iSoftVersion;
				strSoftVerion = strSoftVerion.substring(0, strSoftVerion.length() - 2);
			}
			iItem.m_iSoftVersion = Integer.parseInt(strSoftVerion.trim(),16)+iItem.m_iSoftVersion;
			iItem.m_iSoftBuildDate = Integer.toString(m_Login.buildDate);
			iItem.m_iDeviceID = m_Login.nCustomerID;  
			// The name is decoded as UTF-8, cut at the first NUL and trimmed; it is left unset
			// when the first byte is NUL.
			int index = new String(m_Login.deviceName,"UTF-8").indexOf("\0");
			if(index!=0){
				iItem.m_strDeviceName = (new String(m_Login.deviceName, "UTF-8")).split("\0")[0].trim();
			}
			iItem.m_strMac = GlobalUnit.bytes2HexString(m_Login.MAC);
			iItem.m_bSupportPTZ = m_Login.bSupportPTZ != 0 ? true : false;
			// Channel and audio channel counts are fixed at one.
			iItem.m_iTotalChannelCount = 1;
			iItem.m_iTotalAudioChannelCount = 1;
			iItem.m_iEncryptType = m_iEncryptType;
			iItem.m_iEncryptParam = m_iEncryptParam;
			iItem.m_iNetprotocolVer = m_iNetprotocolVer;
			iItem.m_iNetDeviceType = m_iNetDeviceType;
			iItem.m_iNetProductType = m_iNetProductType;
			iItem.m_bLoginDevice = m_bLoginDevice;
			
			if(m_LoginNotify != null)
			{
				m_LoginNotify.onSocketInformation(0,iItem);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//================================= Server_Message ==============================================
	
	//============================= audio and video control  	  =================================
	
	@Override
    public void sendTalkCommand(boolean bStart){
		
		// On stop, the player and recorder are shut down before the talk flag is cleared.
		if(bStart == false)
		{
			exitAudioPlayer(false);
			exitAudioRecorder();
		}
		
		 m_bOpenTalk = bStart;
		
		//Head data + command data + the contents of data
		DataHead m_head = new DataHead();
		CmdStruct m_cmd = new CmdStruct();
		// Start sends 1793 and stop sends 1795, both with no payload.
		m_cmd.CmdType = bStart == true? 1793 : 1795;
		m_cmd.dataLen =  0;
		
		m_head.headFlag = 825307441;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		byte[] bHead,bCmd;
		
		try {
			bHead	= m_head.serialize();
			bCmd	= m_cmd.serialize();
		} catch (IOException e) {
			return;
		}
		
		String strMessage = null;
		
		try {
			strMessage = new String(bHead,"ISO-8859-1") + new String(bCmd,"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		
		sendMessage(strMessage);
	}
	
	@Override
	public void sendTalkData(byte[] data,int iDataLen){
		
		// The codec is encoded under the lock, but the lock is released before sending, so network
		// I/O does not block decoding; the else branch releases it when talk is off.
		m_audioDecodeLock.lock();
		if(m_AudioDecode != null && m_bOpenTalk)
		{
			byte[] AudioIn = m_AudioDecode.EncodeOneAudio(data,iDataLen);
			int iAudioInLen = m_AudioDecode.GetEncodeAudioLength();
			m_audioDecodeLock.unlock();
			
			//Head data + command data + the contents of data
			DataHead m_head = new DataHead();
			CmdStruct m_cmd = new CmdStruct();
			// Outgoing talk data is head, command 1794, a frame info marked as an audio key frame
			// with the encoded length, then the encoded bytes, sent as raw bytes instead of a
			// string.
			IPC_FRAME_INFO m_frame = new IPC_FRAME_INFO();
			m_frame.ucFrameType = 1;
			m_frame.ucKeyFrame = 1;
			m_frame.length = iAudioInLen;
			m_cmd.CmdType = 1794;
			m_cmd.dataLen =  FRAMESIZE + iAudioInLen;
			
			m_head.headFlag = 825307441;
			m_head.iLen = CMDSIZE + m_cmd.dataLen;
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			try {
				dos.write(m_head.serialize());
				dos.write(m_cmd.serialize());
				dos.write(m_frame.serialize());
				dos.write(AudioIn, 0, iAudioInLen);
		    	sendMessage(baos.toByteArray(),baos.size());
		    	baos.close();
		    	dos.close();
			} catch (IOException e) {
		    	
		    }
			
		}
		else
		{
			m_audioDecodeLock.unlock();
		}
	}
		
	@Override
	public void sendAudioCommand(int iCurChannel, boolean bOpenAudio,boolean m_bMainStreamCode) 
	{
		// On stop, the player is shut down before the flag is cleared under the lock that audio
		// decoding also uses.
		if(bOpenAudio == false)
		{
			exitAudioPlayer(true);
		}
			
		m_audioDecodeLock.lock();
		m_bOpenAudio = bOpenAudio;
		m_audioDecodeLock.unlock();
			
		IPC_DataHead m_head = new IPC_DataHead();
		IPC_CmdStruct m_cmd = new IPC_CmdStruct();
		IPC_NET_REQUEST_STREAM_CTRL LiveStart = new IPC_NET_REQUEST_STREAM_CTRL();
		if(bOpenAudio == false)
			m_cmd.CmdType   = 514;
		else
		{
			m_cmd.CmdType   = 513;
			
			// Reset so the next audio frame sets up the player again.
			bFirstAudio = true;
		}
		
		m_cmd.dataLen = IPC_NET_REQUEST_STREAM_CTRL.GetStructSize();
		// Audio control always asks for stream type 1 at stream index 0.
		LiveStart.ucStreamType = 1;
		LiveStart.ucStreamIndex = 0;

		m_head.headFlag = 825307441;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
			
		byte[] bHead,bCmd,bLive;
			
		try {
			bHead	= m_head.serialize();
			bCmd	= m_cmd.serialize();
			bLive 	= LiveStart.serialize();
		} catch (IOException e) {
			return;
		}
			
		String strMessage = null;
			
		try {
			strMessage = new String(bHead,"ISO-8859-1") + new String(bCmd,"ISO-8859-1") + new String(bLive,"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
				return;
			}
			
		sendMessage(strMessage);
	}
	
	
	@Override
	 public void setChannel(int iChannel,boolean bFirstTime,boolean bStopChannel,boolean bMainStream){
		
		int temp = iChannel;
		
		// Channel n maps to bit n-1, e.g. channel 1 gives 1 and channel 3 gives 4.
		int ch = 1<<(temp-1);
			  
		if(!bStopChannel)
		{
			m_bMainStream = bMainStream;
			CurChannel |=ch;
		}
		else
			CurChannel &=~ch;
			  
		// A stop with the frame-rate list already known is sent at once; opening, or any request
		// made before the list exists, goes through the retry timer.
		if(bStopChannel == true && m_iIpcFrameRate != null)
		{
		    requestLive(CurChannel,m_bFirstTime,m_bMainStream);
		    m_bFirstTime = false;
		}else
			CreateRequestTimer();
	}
			 
	public void requestIFrame(){
			
		IPC_DataHead m_head = new IPC_DataHead();
		IPC_CmdStruct m_cmd = new IPC_CmdStruct();
		IPC_NET_REQUEST_I_FRAME LiveStart = new IPC_NET_REQUEST_I_FRAME();
		m_cmd.CmdType   = 515;
		m_cmd.dataLen = IPC_NET_REQUEST_I_FRAME.GetStructSize();
		// Always asks for stream index 3.
		LiveStart.ucStreamIndex = 3;		
			
		m_head.headFlag = 825307441;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
			
		byte[] bHead,bCmd,bLive;
			
		try {
			bHead	= m_head.serialize();
			bCmd	= m_cmd.serialize();
			bLive 	= LiveStart.serialize();
		} catch (IOException e) {
			return;
		}
			
		String strMessage = null;
			
		try {
			strMessage = new String(bHead,"ISO-8859-1") + new String(bCmd,"ISO-8859-1") + new String(bLive,"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
				return;
			}
			
		sendMessage(strMessage);
	}
	
	
	public void requestLive(int iChannel,boolean bFirstTime,boolean bMainStream)
	{
		IPC_DataHead m_head = new IPC_DataHead();
		IPC_CmdStruct m_cmd = new IPC_CmdStruct();
		IPC_NET_REQUEST_STREAM_CTRL LiveStart = new IPC_NET_REQUEST_STREAM_CTRL();
		// A zero mask stops the stream (514); anything else starts it (513) and re-arms the
		// first-frame setup for video and audio.
		if(iChannel == 0)
			m_cmd.CmdType   = 514;
		else
		{
		    m_cmd.CmdType   = 513;
		    
		    bFirstVideo = true;
		    bFirstAudio = true;
		}
		
		System.out.println("m_cmd.CmdType = " + m_cmd.CmdType);
		
		m_cmd.dataLen = IPC_NET_REQUEST_STREAM_CTRL.GetStructSize();
		LiveStart.ucStreamType = 0;
		
		// Needs a non-null, non-empty m_iIpcFrameRate. With one entry, its stream index is used;
		// with two or more, the main stream takes the second-to-last entry and otherwise the last
		// entry is used.
		if(m_iIpcFrameRate.size() < 2)//Less than 2 kinds of code stream 
		{
			LiveStart.ucStreamIndex = (byte) m_iIpcFrameRate.get(m_iIpcFrameRate.size() - 1).dwStreamIndex;
		}
		else
		{
			if(bMainStream)
			{
				LiveStart.ucStreamIndex = (byte) m_iIpcFrameRate.get(m_iIpcFrameRate.size() - 2).dwStreamIndex;
			}
			else
			{
				LiveStart.ucStreamIndex = (byte) m_iIpcFrameRate.get(m_iIpcFrameRate.size() - 1).dwStreamIndex;
			}
		}
		
		m_head.headFlag = 825307441;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
			
		byte[] bHead,bCmd,bLive;
			
		try {
			bHead	= m_head.serialize();
			bCmd	= m_cmd.serialize();
			bLive 	= LiveStart.serialize();
		} catch (IOException e) {
			return;
		}
			
		String strMessage = null;
			
		try {
			strMessage = new String(bHead,"ISO-8859-1") + new String(bCmd,"ISO-8859-1") + new String(bLive,"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
			
		sendMessage(strMessage);
				
	}
	
	void CreateRequestTimer()
	{
		// Any earlier timer is cancelled, so only one retry loop runs at a time.
		StopRequestTimer();
		
		m_iRequestTimer = new Timer();
		m_iRequestTask = new TimerTask(){
	   			@Override
	   			public void run() {
					  // Runs on the timer thread; once m_iIpcFrameRate is set, it sends one
					  // request and stops its own timer, otherwise it tries again on the next
					  // tick.
					  if(m_iIpcFrameRate != null)
					  {
						    requestLive(CurChannel,m_bFirstTime,m_bMainStream);
						    m_bFirstTime = false;
						    
						    StopRequestTimer();
					  }
	   			       }
	   			     };
	   	// First attempt after 500 ms, then every 3000 ms.
	   	m_iRequestTimer.schedule(m_iRequestTask, 500,3000);
	}
	
	/**
	 * Cancels both the timer and its task and clears the fields; it is also called from inside the
	 * task itself, where the current run finishes normally.
	 */
	void StopRequestTimer()
	{
		 if(m_iRequestTimer != null)
		 {
			 m_iRequestTimer.cancel();
			 m_iRequestTimer = null;
		 }
			    		
		 if(m_iRequestTask != null)
		 {
			 m_iRequestTask.cancel();
			 m_iRequestTask = null;
		 }
	}
	
	@Override
	public void sendTimeMessage() {
		// Sends a bare head with iLen 0; receivePack ignores such packets as well.
		DataHead m_head = new DataHead();
		
		m_head.headFlag = 825307441;
		m_head.iLen = 0;
		
		byte[] bHead;
		String strMessage = null;
		
		try {
			bHead	= m_head.serialize();
		} catch (IOException e) {
			return;
		}
		
		try {
			strMessage = new String(bHead,"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		sendMessage(strMessage);
	}
	
	@Override
	public boolean requestIFrame(int iCurrentChannel) {
		
		// Same request as requestIFrame() but reports whether sendMessage succeeded.
		boolean z = false;
		
		IPC_DataHead m_head = new IPC_DataHead();
		IPC_CmdStruct m_cmd = new IPC_CmdStruct();
		IPC_NET_REQUEST_I_FRAME RequestI = new IPC_NET_REQUEST_I_FRAME();
		RequestI.ucStreamIndex = 3;
		m_cmd.CmdType   = 515;
		m_cmd.dataLen = IPC_NET_REQUEST_I_FRAME.GetStructSize();
		m_head.headFlag = 825307441;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		byte[] bHead,bCmd,bLive;
		try {
			bHead	= m_head.serialize();
			bCmd	= m_cmd.serialize();
			bLive 	= RequestI.serialize();
		} catch (IOException e) {
			return z;
		}
		
		String strMessage = null;
			
		try {
			strMessage = new String(bHead,"ISO-8859-1") + new String(bCmd,"ISO-8859-1") + new String(bLive,"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return z;
		}
			
		if(sendMessage(strMessage))
			z = true;
		
		return z;
	}
	
	//============================= audio and video control  	  =================================
	
	//============================= PTZ  control  	  =================================
	/*
	 * iCommand :
	 * MSG_DEVICE_CTRL_PTZ_ADD_PRESET         22
	 * MSG_DEVICE_CTRL_PTZ_DEL_PRESET         23
	 * MSG_DEVICE_CTRL_PTZ_USE_PRESET         16
	 * */ 
	@Override
	public void RequestPtz(int iChannel,int iCommand,int iPointIndex,int iSpeed) {
		
		IPC_DataHead m_head = new IPC_DataHead();
		IPC_CmdStruct m_cmd = new IPC_CmdStruct();
		IPC_NET_PTZ_CTRL iPtz = new IPC_NET_PTZ_CTRL();
		
        int m_iTempCommandType;
		
		// Preset commands 16, 22 and 23 map to control types 2, 4 and 5, with the preset index in
		// cmdPara; any other command sends type 0 and leaves cmdPara at its default.
		if (iCommand == 16)// use
        {
            m_iTempCommandType = 2;
            iPtz.cmdPara = iPointIndex;
        }
        else if (iCommand == 22)// add
        {
            m_iTempCommandType = 4;
            iPtz.cmdPara = iPointIndex;
        }
        else if (iCommand == 23)//del
        {
            m_iTempCommandType = 5;
            iPtz.cmdPara = iPointIndex;
        }
        else
        {
            m_iTempCommandType = 0;
        }
		
        iPtz.cmdType = m_iTempCommandType;
        iPtz.speed = iSpeed;
        
		m_cmd.CmdType = 1538;
		m_cmd.dataLen = IPC_NET_PTZ_CTRL.GetStructSize();
		
		m_head.headFlag = 825307441;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		byte[] bHead,bCmd,bPtz;
		
		try {
			bHead	= m_head.serialize();
			bCmd	= m_cmd.serialize();
			bPtz	= iPtz.serialize();
		} catch (IOException e) {
			return;
		}
		
		String strMessage = null;
		
		try {
			strMessage = new String(bHead,"ISO-8859-1") + new String(bCmd,"ISO-8859-1") + new String(bPtz,"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		
		sendMessage(strMessage);
	}
	
	@Override
	public void sendPtzCommand(int iCommandType,int iControlType,int iCurChannel,int ptzSpeed){

		IPC_DataHead m_head = new IPC_DataHead();
		IPC_CmdStruct m_cmd = new IPC_CmdStruct();
		IPC_NET_PTZ_CTRL m_ptz = new IPC_NET_PTZ_CTRL();
		
		// swap commands 9 and 10
		if(iCommandType == 10)
			iCommandType = 9;
		else if(iCommandType == 9)
			iCommandType = 10;
		
		m_ptz.cmdType = iControlType;
		m_ptz.cmdPara = iCommandType;
		m_ptz.speed   = ptzSpeed;
		
		m_cmd.CmdType = 1538;
		m_cmd.dataLen = IPC_NET_PTZ_CTRL.GetStructSize();
		
		m_head.headFlag = 825307441;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		byte[] bHead,bCmd,bPtz;
		
		try {
			bHead	= m_head.serialize();
			bCmd	= m_cmd.serialize();
			bPtz	= m_ptz.serialize();
		} catch (IOException e) {
			return;
		}
		
		String strMessage = null;
		
		try {
			strMessage = new String(bHead,"ISO-8859-1") + new String(bCmd,"ISO-8859-1") + new String(bPtz,"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		
		sendMessage(strMessage);
	}
	
	
	@Override
	public void onSocketDisconnect(){

		// The retry timer is stopped first so it cannot send requestLive after the connection
		// closes.
		StopRequestTimer();
		
		closeConnection();
		
		GlobalUnit.m_GlobalItem.OnSocketDisconnect(m_strServerAddress);
	}
	
	// Request the given configuration items (default or current settings)
	@Override
	public void RequestConfigureItemParams(ArrayList<Integer> iConfgureItemArray,boolean bDefault){
		// A null or empty list sends nothing.
		if(iConfgureItemArray==null||iConfgureItemArray.size()==0){
			return;
		}
		int iCount = iConfgureItemArray.size();
		try{
			int iCommandID = 0;
			// Default settings use command 1025 and current settings use 1031.
			if(bDefault){
				iCommandID = 1025;
			}else{
				iCommandID = 1031;
			}
			//cmd head+data
			DVR3CmdStruct iCommand = new DVR3CmdStruct();
			iCommand.CmdType = iCommandID;
			// The payload is one item header per ID, e.g. three IDs give 3 ×
			// NCFG_ITEM_HEAD.GetSize() bytes.
			iCommand.dataLen = NCFG_ITEM_HEAD.GetSize()*iCount;
			
			//net_head
			DVR3DataHead iDataHead = new DVR3DataHead();
			iDataHead.headFlag = 825307441;
			iDataHead.iLen = CMDSIZE + iCommand.dataLen;
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    	DataOutputStream dos = new DataOutputStream(baos);
	    	
	    	dos.write(iDataHead.serialize());
	    	dos.write(iCommand.serialize());
	    	
	    	//send data
	    	NCFG_ITEM_HEAD pItemHeader = new NCFG_ITEM_HEAD();
	    	for(int i=0; i<iCount; i++){
	    		int pID = iConfgureItemArray.get(i);
	    		pItemHeader.itemID = (short) pID;
	    		pItemHeader.len = 0;
	    		pItemHeader.num = 0;
	    		pItemHeader.subLen = 0;
	    		dos.write(pItemHeader.serialize());
			}
	    	sendMessage(baos.toByteArray(),baos.size());
	    	
	    	baos.close();
	    	dos.close();
	    	
		}catch(IOException e){
			
		}
		
	
	}
}

/*
 * Client side of a binary device protocol: it parses what the device sends from the receive buffer
 * shared with ServerBase, and it frames the requests sent back. onReceiveDataPackage first
 * consumes a 64-byte device-type block, sets device flags from its producttype and sends the
 * login; on each later call it takes one header plus body once the whole body is buffered.
 * receivePack either gathers PACK parts into m_OneFrameDate or reads a command struct, then routes
 * media frames to videoAudioDate and replies to command, which drives the listeners, login and
 * configure state. Most senders write a header with HEADFLAG and iLen = CMDSIZE + body length,
 * then a command struct and the body, and pass them to sendMessage. Audio decoders and the audio
 * and talk flags change under m_audioDecodeLock, and the audio paths read m_AudioFormat, which
 * only frameType 4 or 8 packets set.
 */
package com.beldevo.network;

import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.ServerTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ServerDVR3 extends ServerBase{

	/**
	 * Written into the headFlag of every header this class builds before sending, including the
	 * head-only messages from sendTimeMessage and SendHeadFlag.
	 */
	final static int HEADFLAG = 0x31313131; 									//帧头标记
	
	/**
	 * Set from dwTotalPack when part 1 of a PACK sequence arrives; receivePack treats the payload
	 * as complete when a part's dwIndex equals it.
	 */
	private int m_iPackTotalIndex = 0;											//保存视频包总数
	
	/**
	 * m_ADPCMDecode decodes live ADPCM audio, m_TalkDecode handles ADPCM talk audio in both
	 * directions, and m_G711Decode serves G711 for live audio, talk audio and talk encoding; all
	 * three are replaced and used under m_audioDecodeLock.
	 */
	G711Decode		m_ADPCMDecode = null;
	G711Decode		m_TalkDecode	= null;
	IPCameraAudioCodec	m_G711Decode 		= null;
	
	/**
	 * Size of each PCM chunk that sendTalkData hands to the ADPCM talk encoder; the same method
	 * also uses the literal 3200 for that chunk size, so the two must change together.
	 */
	final int	VOICE_ENCODE_SIZE			= 3200;
	/**
	 * Compared with m_AudioFormat.wFormatTag to pick the decoder and encoder paths.
	 */
	final int	AUDIO_FORMAT_G711 			= 6;
	final int	AUDIO_FORMAT_ADPCM			= 17;
	
	/**
	 * Stays null until a small frameType 4 packet for the current audio channel, or a small
	 * frameType 8 packet, is parsed; the audio data paths and sendTalkData read its wFormatTag.
	 */
	WAVEFORMATEX 	m_AudioFormat 	= null;;
	
	/**
	 * Cached wire sizes of the fixed structs; every offset into m_Databuf3 is built from them,
	 * with the header at the read index and the pack flag or command struct DATASIZE bytes after
	 * it.
	 */
	int 	DATASIZE			= DVR3DataHead.GetStructSize();
	int 	PACKFLAG			= DVR3PackFlag.GetStructSize();
	int 	CMDSIZE				= DVR3CmdStruct.GetStructSize();
	int 	FRAMESIZE			= DVR3FRAME_INFO_EX.GetStructSize();
	int 	NETCOMIBINESIZE		= DVR3NetCombineData.GetStructSize();
	
	/**
	 * Tells the 0x00040001 and 0x00040004 replies apart: false means the reply answers
	 * RequestEnterConfigure, true means it answers a save; set by the first successful enter reply
	 * and cleared by RequestLeaveConfigure.
	 */
	boolean m_bEnterSuccess = false;
	
	private	String m_strUserName 	= null;
	private String m_strPassword 	= null;	
	/**
	 * Copied into the DeviceItem built on login success.
	 */
	private boolean m_bLoginDevice = false;
	
	/**
	 * Both receive the timestamp of each video frame in videoAudioDate.
	 */
	private long m_lBeginTime	= 0;
	private long m_lCurTime		= 0;
	 /**
	  * Bit n-1 stands for channel n, so channels 1 and 3 give 0b101 = 5; setChannel sets and
	  * clears bits and requestLive sends the whole mask.
	  */
	 int CurChannel 		 = 0; //多画面数(按位存储)
	/**
	 * Picks 0x0201 over 0x0202 in requestLive; requestLive sets it true again when the mask
	 * becomes empty, and onSocketDisconnect resets it too.
	 */
	boolean m_bFirstTime = true; //记录当前页面是否包含第一个通道
	
	/**
	 * Only stores the callbacks and credentials; nothing is sent here, and the login goes out
	 * later from isConnectOk once the device-type block has been read.
	 */
	public ServerDVR3(ServerInterface iNotify,
			SocketInterface iLogin,  
			String username, 
			String password, 
			boolean bLoginDevice)
	{
		m_Notify = iNotify;
		m_LoginNotify = iLogin;
		m_strUserName 	= username;
		m_strPassword 	= password;
		m_bLoginDevice = bLoginDevice;
	}
	
	public void setInterface(ServerInterface iNotify)
	{
		m_Notify = iNotify;
	}
	
	public ServerInterface getInterface()
	{
		return m_Notify;
	}
	
	/**
	 * Sends the login with the credentials given to the constructor; onReceiveDataPackage calls it
	 * right after the 64-byte device-type block is consumed.
	 */
	public void isConnectOk()
	{
		authentication(m_strUserName, m_strPassword);
	}
	
	/**
	 * Consumes at most one unit from m_Databuf3 per call, either the device-type block or one
	 * header plus its body, and returns true only when it moved m_DataBufferReadIndex. False means
	 * more bytes are needed or a struct failed to parse, and the read index is then left as it
	 * was.
	 */
	public boolean onReceiveDataPackage(SocketEngine m_SocketData)
	{
		
		//判断当前是否有数据
		if(m_DataBufferWriteIndex == m_DataBufferReadIndex)
		{
			return false;
		}
		
		//判断当前是否有足够的数据处理
		if(m_DataBufferReadIndex >= m_DataBufferWriteIndex)
		{
			return false;
		}
		
		//是否进行版本检查
		if(!iCheckViesion && m_DataBufferWriteIndex < 64)
		{
			return false;
		}
		
		//process version first
		if(!iCheckViesion)
		{
			// The first 64 bytes the device sends are a NET_DEVICE_TYPE_INFO block; until
			// iCheckViesion is set, no header is parsed.
			if(m_DataBufferWriteIndex >= 64)
			{
				NET_DEVICE_TYPE_INFO iDeviceType = null;
				
				try
				{
					iDeviceType = NET_DEVICE_TYPE_INFO.deserialize(m_Databuf3, m_DataBufferReadIndex);
					
				} catch (IOException e)
				{
					return false;
				}
				
				// producttype drives every device flag set below.
				SetProductType(iDeviceType.producttype);
				
				System.out.println("---------iDeviceType.producttype = " + iDeviceType.producttype);
				
				//判断设备类型是否sdi设备!
				if((iDeviceType.producttype >= 10600 && iDeviceType.producttype <= 10692) || 
						(iDeviceType.producttype >= 10710 && iDeviceType.producttype <= 10712))
				{
					// Two inclusive ranges qualify: 10650 sets the SDI flag, 10700 does not.
					setSDIDevice(true);
					
					System.out.println("---------setSDIDevice = true");
				}
				
				// Each branch of this chain sets all three flags, so state from an earlier
				// connection is overwritten. The blocks after it can still override
				// setNeedShowFrameResource: for example, 180 falls into the final else with true,
				// and the 2716XDM block then sets it false.
				if(iDeviceType.producttype == 10600){
					set2708Device(true);
					setNeedShowFrameResource(true);
					set3515BDevice(true);
				}else if(iDeviceType.producttype == 10100 || 
						iDeviceType.producttype == 10101 ||
						iDeviceType.producttype == 10102 ||
						iDeviceType.producttype == 10200 ||
						iDeviceType.producttype == 10201 ||
						iDeviceType.producttype == 10202 ||
						iDeviceType.producttype == 10680 ||
						iDeviceType.producttype == 10681 ||
						iDeviceType.producttype == 10682 ||
						iDeviceType.producttype == 10672){
					set2708Device(false);
					setNeedShowFrameResource(false);
					set3515BDevice(false);
				}else if(iDeviceType.producttype == 120 ||
						iDeviceType.producttype == 121 ||
						iDeviceType.producttype == 122 ||
						
						iDeviceType.producttype == 160 ||
						iDeviceType.producttype == 161 ||
						iDeviceType.producttype == 162 ||
						
						iDeviceType.producttype == 200 ||
						iDeviceType.producttype == 201 ||
						iDeviceType.producttype == 202 ||
						
						iDeviceType.producttype == 150 ||
						iDeviceType.producttype == 151 ||
						iDeviceType.producttype == 152 ||
						
						iDeviceType.producttype == 175){
					set2708Device(false);
					set3515BDevice(true);
					setNeedShowFrameResource(true);
				}else{
					set2708Device(false);
					setNeedShowFrameResource(true);
					set3515BDevice(false);
				}
				
				
				// Runs after the chain above, so for these types the frame-resource flag always
				// ends up false.
				if(iDeviceType.producttype == 10672 ||
						iDeviceType.producttype == 10671 ||
						iDeviceType.producttype == 10670 ||
						iDeviceType.producttype == 10642 ||
						iDeviceType.producttype == 10648 ||
						iDeviceType.producttype == 180 ||
						iDeviceType.producttype == 181 ||
						iDeviceType.producttype == 182)
				{
					set2716XDMDevice(true);
					setNeedShowFrameResource(false);
				}
				
				if(iDeviceType.producttype == 350 ||
						iDeviceType.producttype == 351 ||
						iDeviceType.producttype == 352 ||
						
						iDeviceType.producttype == 720 ||
						iDeviceType.producttype == 726 ||
						
						iDeviceType.producttype == 165 ||
						iDeviceType.producttype == 166)
				{
					// FuHan is set both ways; it later selects the split 320-byte G711 decoding in
					// videoAudioDate.
					setFuHanDevice(true);
				}
				else
				{
					setFuHanDevice(false);
				}
				
				
				if(iDeviceType.producttype == 190 ||
						iDeviceType.producttype == 191||
						iDeviceType.producttype == 735 ||
						iDeviceType.producttype == 736 ||
						iDeviceType.producttype == 737||
						iDeviceType.producttype == 770)
				{
					// The mixing and alarm flags are only set to true in this method, never
					// cleared here.
					setMixingDevice(true);
				}
				
				if(iDeviceType.producttype == 160 ||
						iDeviceType.producttype == 161||
						iDeviceType.producttype == 162||
						iDeviceType.producttype == 180 ||
						iDeviceType.producttype == 181||
						iDeviceType.producttype == 182 ||
						iDeviceType.producttype == 165 ||
						iDeviceType.producttype == 166 ||
						iDeviceType.producttype == 761 ||
						iDeviceType.producttype == 762 ||
						iDeviceType.producttype == 190 ||
						iDeviceType.producttype == 191)
				{
					//支持报警的设备
					SetAlarmDevice(true);
				}
				
				//数据指针往后移动64个字节
				m_DataBufferReadIndex += 64;
				
				// The read index moves past the 64-byte block before the flag is set and the login
				// sent, so the next call starts at the first header.
				iCheckViesion = true;
				
				//执行登录连接!
				isConnectOk();
				return true;
			}
			
			return false;
		}
		
				
		//数据不足一个数据头
		if(m_DataBufferWriteIndex - m_DataBufferReadIndex < DATASIZE)
		{
			// The header must be whole before iLen can be read.
			return false;
		}
		
		DVR3DataHead m_head = null;
		
		try
		{
            if(m_DataBufferReadIndex<0)
            {
                return false;
            }

			m_head = DVR3DataHead.deserialize(m_Databuf3, m_DataBufferReadIndex);
				
			// A header with zero body length triggers onHeadFlag; parsing then goes on as for any
			// other header.
			if(m_head.iLen == 0)
			{				
				if(m_Notify != null)
				{
					m_Notify.onHeadFlag();
				}
			}
			
		} catch (IOException e)
		{
			return false;
		}
				
		// A body longer than the whole buffer can never arrive, so the header is rejected without
		// moving the read index.
		if(m_head.iLen < 0 || m_head.iLen > m_Databuf3.length)
		{
			return false;
		}
		
		//有存在包信息
		if(m_DataBufferWriteIndex - m_DataBufferReadIndex >= DATASIZE + PACKFLAG)
		{
			// Parsing goes on only when the header and the four flag bytes after it are both
			// buffered; those bytes are the flag of a PACK part, or the start of the command
			// struct otherwise.
			DVR3PackFlag flag = null;
			
			try
			{
				flag = DVR3PackFlag.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE);
				
			}catch(IOException e)
			{
				return false;
			}
			
			//返回包标记
			if(havePacketFlag(flag.flag))
			{	
				// In both branches the message is handled only once all DATASIZE + iLen bytes are
				// present; with iLen 100 that is DATASIZE + 100 bytes past the read index.
				if(m_DataBufferWriteIndex - m_DataBufferReadIndex >= DATASIZE + m_head.iLen)
				{
					//接收包数据
					receivePack();
					
					// The read index moves only after receivePack, because receivePack and
					// everything it calls read at offsets relative to m_DataBufferReadIndex; the
					// new index is the start of the next header.
					m_DataBufferReadIndex += (DATASIZE + m_head.iLen);
					
					return true;
					
				}
			}
			else
			{
				if(m_DataBufferWriteIndex - m_DataBufferReadIndex >= DATASIZE + m_head.iLen)
				{
					//接收包数据
					receivePack();
					
					m_DataBufferReadIndex += (DATASIZE + m_head.iLen);
				
					return true;
				}
			}
		}
		
		return false;
	}
	
	//判断缓冲区从offset开始是否能容纳len个字节
	private static boolean fits(byte[] buf, int offset, int len)
	{
		// Written as len <= length - offset so that offset + len cannot overflow an int. With a
		// 10-byte buffer, offset 8 fits len 2 but not len 3; a null buffer or a negative value
		// fails.
		return buf != null && offset >= 0 && len >= 0
				&& offset <= buf.length && len <= buf.length - offset;
	}
	
	//根据索引的包标记进行复原接收视频音频数据/命令
	boolean havePacketFlag(byte[] data)
	{
		// Compares the first four bytes of the flag field with the ASCII letters P, A, C, K; the
		// array passed in must hold at least four bytes.
		byte[] FLAG = new byte[4];
		
		FLAG[0] = 'P';
		FLAG[1] = 'A';
		FLAG[2] = 'C';
		FLAG[3] = 'K';
		
		if(FLAG[0] == data[0] && 
				FLAG[1] == data[1] && 
				FLAG[2] == data[2] && 
				FLAG[3] == data[3])
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Handles the complete message at the read index. A PACK message carries one part of a larger
	 * payload, which is gathered in m_OneFrameDate and handed to videoAudioDate once complete. Any
	 * other message is a command struct whose CmdType picks media or command handling. Parse
	 * errors drop the message without notice.
	 */
	void receivePack()
	{		
		try
		{
			// The header is read again here because onReceiveDataPackage does not pass iLen in.
			int iLen = DVR3DataHead.deserialize(m_Databuf3, m_DataBufferReadIndex).iLen;

			DVR3PackFlag flag = DVR3PackFlag.deserialize(m_Databuf3, m_DataBufferReadIndex + DATASIZE);

			if(havePacketFlag(flag.flag))
			{
				// Part layout is header, pack flag, DVR3NetCombineData, then dwLen bytes of
				// payload.
				DVR3NetCombineData m_combine = DVR3NetCombineData.deserialize(m_Databuf3, 
						m_DataBufferReadIndex + DATASIZE + PACKFLAG);

				// Part 1 starts a new payload: the part total is taken from it and any partly
				// gathered bytes are discarded.
				if(m_combine.dwIndex == 1)
				{
					m_iPackTotalIndex = m_combine.dwTotalPack;
					m_iOneFrameLength = 0;
				}

				int iDataOffset = DATASIZE + PACKFLAG + NETCOMIBINESIZE;
				// A part may not claim more bytes than its own body holds, which is iLen -
				// PACKFLAG - NETCOMIBINESIZE, nor overflow m_OneFrameDate; with iLen = PACKFLAG +
				// NETCOMIBINESIZE + 500, dwLen may be at most 500. On failure the gathered payload
				// is dropped.
				if(m_combine.dwLen < 0 || m_combine.dwLen > DATASIZE + iLen - iDataOffset
						|| !fits(m_OneFrameDate, m_iOneFrameLength, m_combine.dwLen))
				{
					m_iOneFrameLength = 0;
					return;
				}

				System.arraycopy(m_Databuf3, (m_DataBufferReadIndex + DATASIZE + PACKFLAG + NETCOMIBINESIZE), m_OneFrameDate, m_iOneFrameLength, m_combine.dwLen);

				// Parts are appended in the order they arrive.
				m_iOneFrameLength += m_combine.dwLen;

				//一个包发送完毕
				if(m_combine.dwIndex == m_iPackTotalIndex)
				{
					//从组装好的帧中读取命令长度
					DVR3CmdStruct struct = DVR3CmdStruct.deserialize(m_OneFrameDate, 0);

					// The gathered bytes start with a command struct; its dataLen must fit in what
					// was gathered after that struct, or the payload is dropped without notice.
					if(struct.dataLen >= 0 && struct.dataLen <= m_iOneFrameLength - CMDSIZE)
					{
						// Begin index 0 and bLarge true make videoAudioDate read the frame from
						// m_OneFrameDate instead of m_Databuf3. Every completed PACK payload goes
						// to videoAudioDate whatever its CmdType.
						videoAudioDate(0, struct.dataLen, 0, true);
					}
					
					m_iOneFrameLength = 0;
				}
			}
			else
			{
				DVR3CmdStruct m_Cmd = DVR3CmdStruct.deserialize(m_Databuf3,  m_DataBufferReadIndex + DATASIZE);
				
				//处理视频音频数据
				int dataLen = m_Cmd.dataLen;
				
				// dataLen must fit in the body after the command struct.
				if(dataLen < 0 || dataLen > iLen - CMDSIZE)
				{
					return;
				}

				switch (m_Cmd.CmdType) 
				{
				case 0x0A000001:
					// DATASIZE is the offset of the command struct from the read index.
					videoAudioDate(DATASIZE, m_Cmd.dataLen, 0, false);
					break;				
				default:
					// Every other command type, including login replies, goes to command.
					command(DATASIZE, false);
					break;
				}

			}
							
		} catch (IOException e) 
		{
			return;
		}
	}
	
	//处理数据包(是数据类型)
	void videoAudioDate(int iPacketbeginIndex, int iPacketLength, int iPacketType, boolean bLarge)
	{
			
		// Handles one media or format frame. The command struct lies iPacketbeginIndex bytes past
		// the read index in m_Databuf3, or at the start of m_OneFrameDate when bLarge is set, and
		// a DVR3FRAME_INFO_EX follows it. iPacketLength is the command's dataLen, so the payload
		// after the frame header is iPacketLength - FRAMESIZE bytes. frameType picks the handling,
		// and unknown types are ignored.
		DVR3FRAME_INFO_EX m_Frame = null;
		
		try
		{
			//假如是大包数据按一个包只有一个帧
			if(!bLarge)
			{
				m_Frame = DVR3FRAME_INFO_EX.deserialize(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE);
			}
			else
			{
				m_Frame = DVR3FRAME_INFO_EX.deserialize(m_OneFrameDate, CMDSIZE);
			}
		}catch(IOException e)
		{
			return;
		}
		
		switch (m_Frame.frameType) 
		{
			//视频数据
			case 1:
			{
				// Video: the payload is copied into m_FrameData and passed to addFrame with the
				// frame's metadata.
				m_lCurTime = m_Frame.time;
				m_lBeginTime = m_lCurTime;
				
				if(m_Frame != null)
				{
					bkeyFrame = (m_Frame.keyFrame>0)? true : false;
				}					
					
				// A negative payload length, or a payload that does not fit m_FrameData from
				// m_RecvFramLen, drops the frame and resets the frame state.
				if(iPacketLength - FRAMESIZE < 0 || !fits(m_FrameData, m_RecvFramLen, iPacketLength - FRAMESIZE))
				{
					removeAllPackdata();
					break;
				}
				
				if(!bLarge){
					System.arraycopy(m_Databuf3,(m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE), m_FrameData, m_RecvFramLen, iPacketLength - FRAMESIZE);
				}else{
					System.arraycopy(m_OneFrameDate, CMDSIZE + FRAMESIZE, m_FrameData, m_RecvFramLen, iPacketLength - FRAMESIZE);
				}
					
				m_RecvFramLen = (iPacketLength - FRAMESIZE);

				// Channels in the frame header count from 0, while callers and m_CurAudioChannel
				// count from 1; this is why + 1 is added here and in the other cases.
				addFrame((m_Frame.channel + 1), m_FrameData, m_RecvFramLen, m_Frame.time, bkeyFrame, m_Frame.width, m_Frame.height, m_Frame.relativeTime, this, m_Frame.frameIndex,m_Frame.streamID);

				// Resets m_RecvFramLen and iFirstFrame after the frame has been handed on.
				removeAllPackdata();
				
				break;
			}
			//音频数据
			case 2:
			{
				// Audio: the payload goes to m_AudioDate and is decoded only when audio is open
				// and the frame belongs to m_CurAudioChannel.
				if(iPacketLength - FRAMESIZE < 0 || !fits(m_AudioDate, 0, iPacketLength - FRAMESIZE))
				{
					break;
				}
				
				if(!bLarge)
				{
					System.arraycopy(m_Databuf3, (m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE), m_AudioDate, 0, iPacketLength - FRAMESIZE);
				}
				else
				{
					System.arraycopy(m_OneFrameDate, (CMDSIZE + iPacketbeginIndex + FRAMESIZE), m_AudioDate, 0, iPacketLength - FRAMESIZE);
				}
				
				// Reads m_AudioFormat, so a format packet (frameType 4 or 8) must have been parsed
				// before audio frames reach this point.
				if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_G711)//G711 decode
				{
					if(m_G711Decode != null && m_CurAudioChannel == (m_Frame.channel + 1))
					{	
						// FuHan devices need the G711 payload split. The first 320 bytes and the
						// rest each get a 4-byte prefix and are decoded on their own, and both
						// outputs are joined in AudioOut before one playPCM call.
						if(m_bFuHanDevice)
						{
							byte[] AudioOut = new byte[4096];
							int iAudioOutLen = 0;
							
							int iFreezeFrameLen = 320;
							int iTotalLen = 0;
							
							//需要封装数据帧
							byte[] pAudioFrameBuffer = new byte[3240];
							
							// The payload needs at least 320 bytes, and the rest must fit in the
							// 3240-byte buffer after its 4-byte prefix.
							if(iPacketLength - FRAMESIZE < iFreezeFrameLen
									|| !fits(pAudioFrameBuffer, 4, iPacketLength - FRAMESIZE - iFreezeFrameLen))
							{
								break;
							}
							
							//1.发第一次语音  320个数据
							pAudioFrameBuffer[0] 		= 0x00;
							pAudioFrameBuffer[1] 		= 0x01;
							// The third prefix byte is half the block length; 0xA0 is 160 for the
							// 320-byte first block. With an 800-byte payload the two blocks are
							// 324 and 484 bytes long, and the second prefix byte is 240.
							pAudioFrameBuffer[2] 		= (byte)(0xA0);
							pAudioFrameBuffer[3] 		= 0x00;
							
							System.arraycopy(m_AudioDate, 0, pAudioFrameBuffer, 4, iFreezeFrameLen);//内存区域进行拷贝
							iTotalLen += 324;
							
							// The lock covers only the decoder calls and is released on every path
							// before copying and playing, which is why m_bOpenAudio and the
							// decoder are checked again before the second block.
							m_audioDecodeLock.lock();
							if(m_bOpenAudio && m_G711Decode != null)
							{
								byte[] tempOut = m_G711Decode.DecodeOneAudio(pAudioFrameBuffer, iTotalLen);
								int iTempOutLen = m_G711Decode.GetDecodeAudioLength();
								
								m_audioDecodeLock.unlock();
								
								// AudioOut is 4096 bytes and holds both decoded blocks.
								System.arraycopy(tempOut, 0, AudioOut, iAudioOutLen, iTempOutLen);
								iAudioOutLen += iTempOutLen;
								iTotalLen = 0;
								
								//2.发第二次语音(压缩语音数据)
								pAudioFrameBuffer[0] 		= 0x00;
								pAudioFrameBuffer[1] 		= 0x01;
								pAudioFrameBuffer[2] 		= (byte)((iPacketLength - FRAMESIZE - iFreezeFrameLen) / 2);
								pAudioFrameBuffer[3] 		= 0x00;
								
								System.arraycopy(m_AudioDate, iFreezeFrameLen, pAudioFrameBuffer, 4, iPacketLength - FRAMESIZE - iFreezeFrameLen);
								iTotalLen += (iPacketLength - FRAMESIZE - iFreezeFrameLen + 4);

								m_audioDecodeLock.lock();
								if(m_bOpenAudio && m_G711Decode != null)
								{
									tempOut = m_G711Decode.DecodeOneAudio(pAudioFrameBuffer, iTotalLen);
									iTempOutLen = m_G711Decode.GetDecodeAudioLength();
									
									m_audioDecodeLock.unlock();
									
									System.arraycopy(tempOut, 0, AudioOut, iAudioOutLen, iTempOutLen);
									iAudioOutLen += iTempOutLen;
									
									playPCM(AudioOut, iAudioOutLen, true);
								}
								else
								{
									m_audioDecodeLock.unlock();
								}
								
							}
							else
							{
								m_audioDecodeLock.unlock();
							}							
							
						}
						else
						{
							m_audioDecodeLock.lock();
							if(m_bOpenAudio && m_G711Decode != null)
							{
								// Without the split, the whole payload is decoded in one call.
								byte[] AudioOut = m_G711Decode.DecodeOneAudio(m_AudioDate, (iPacketLength - FRAMESIZE));
								int iAudioOutLen = m_G711Decode.GetDecodeAudioLength();
								
								m_audioDecodeLock.unlock();
								
								playPCM(AudioOut, iAudioOutLen, true);
							}
							else
							{
								m_audioDecodeLock.unlock();
							}
						}
					}					
				}
				else if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_ADPCM)//ADPCM decode
				{
					// Unlike the G711 path, the ADPCM path keeps the lock held through playPCM.
					m_audioDecodeLock.lock();
					if(m_bOpenAudio && m_ADPCMDecode != null && m_CurAudioChannel == (m_Frame.channel + 1))
					{
						byte[] AudioOut = m_ADPCMDecode.DecodeOneAudio(m_AudioDate, (iPacketLength - FRAMESIZE));
						int iAudioOutLen = m_ADPCMDecode.GetDecodeAudioLength();
						
						playPCM(AudioOut, iAudioOutLen, true);
					}
					m_audioDecodeLock.unlock();
				}
				break;
			}	
			//初始化图片格式
			case 3:
			{
				
				// Video format: the bitmap header follows the frame header in small packets only;
				// for large packets the default BITMAPINFOHEADER values are reported.
				BITMAPINFOHEADER m_bitmap = new BITMAPINFOHEADER();
				
				//小包
				if(!bLarge)
				{
					try
					{
						m_bitmap = BITMAPINFOHEADER.deserialize(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE);
						
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				m_iVideoWidth = m_bitmap.biWidth;
				m_iVideoHeight = m_bitmap.biHeight; 
				
				if(m_Notify != null)
				{
					// Listeners get the 1-based channel with its width and height.
					m_Notify.onVideoDataFormatHead((m_Frame.channel + 1), m_bitmap.biWidth, m_bitmap.biHeight, this);
				}
				
				if(m_Notify != null)
				{					
					if(!m_FramePlaying)
					{
						// The frame thread is started on a format packet while m_FramePlaying is
						// false and a listener is set.
						startFrameThread();
					}
					
					// The channel is added to iThrowFrameList once; arrayListExit keeps duplicates
					// out.
					if(!arrayListExit(Integer.toString(m_Frame.channel + 1), iThrowFrameList))
					{
						iThrowFrameList.add(Integer.toString(m_Frame.channel + 1));
					}					
				}
				
				break;
			}
			//初始化wav音频格式
			case 4:
			{
				// Audio format: only packets for the current audio channel replace m_AudioFormat
				// and its decoder, and only small packets replace the format.
				if(m_CurAudioChannel == (m_Frame.channel + 1))
				{
					if(!bLarge)
					{
						try
						{
							m_AudioFormat = WAVEFORMATEX.deserialize(m_Databuf3, m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE);
						} catch (IOException e) {}
					}
					
					if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_G711)//init g711 decode
					{
						m_audioDecodeLock.lock();
						if(m_G711Decode != null)
						{
							// The old G711 codec is dropped without further calls, while the old
							// ADPCM decoder below is destroyed first.
							m_G711Decode = null;
						}
						
						// The new decoder is swapped in under the lock so that no decode call runs
						// while the reference changes.
						m_G711Decode = new IPCameraAudioCodec();
						m_audioDecodeLock.unlock();

						// The audio player is started for live audio once the decoder is in place.
						initAudioPlayer(true,true);
					}
					else if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_ADPCM)//init adpcm 
					{
						m_audioDecodeLock.lock();
						if(m_ADPCMDecode != null)
						{
							m_ADPCMDecode.Destroy();
							m_ADPCMDecode = null;
						}
						
						m_ADPCMDecode = new G711Decode();
						m_audioDecodeLock.unlock();
						
						initAudioPlayer(true,true);
					}										
				}
				
				break;
			}
			//处理对讲音频数据
			case 7:
			{
				// Talk audio from the device: the copying and decoding match case 2, but they are
				// gated by m_bOpenTalk instead of m_bOpenAudio and the channel, and playPCM gets
				// false as its last argument.
				if(iPacketLength - FRAMESIZE < 0 || !fits(m_AudioDate, 0, iPacketLength - FRAMESIZE))
				{
					break;
				}
				
				if(!bLarge)
				{
					System.arraycopy(m_Databuf3, (m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE), m_AudioDate, 0, iPacketLength - FRAMESIZE);
				}
				else
				{
					System.arraycopy(m_OneFrameDate, CMDSIZE + iPacketbeginIndex + FRAMESIZE, m_AudioDate, 0, iPacketLength - FRAMESIZE);
				}
				
				if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_G711)//G711 decode
				{						
					// Same two-block G711 split as in case 2, with the same prefixes and lengths.
					if(m_bFuHanDevice)
					{
						byte[] AudioOut = new byte[4096];
						int iAudioOutLen = 0;
						
						int iFreezeFrameLen = 320;
						int iTotalLen = 0;
						
						//需要封装数据帧
						byte[] pAudioFrameBuffer = new byte[3240];
						
						if(iPacketLength - FRAMESIZE < iFreezeFrameLen
								|| !fits(pAudioFrameBuffer, 4, iPacketLength - FRAMESIZE - iFreezeFrameLen))
						{
							break;
						}
						
						//1.发第一次语音  320个数据
						pAudioFrameBuffer[0] 		= 0x00;
						pAudioFrameBuffer[1] 		= 0x01;
						pAudioFrameBuffer[2] 		= (byte)(0xA0);
						pAudioFrameBuffer[3] 		= 0x00;
						
						System.arraycopy(m_AudioDate, 0, pAudioFrameBuffer, 4, iFreezeFrameLen);//内存区域进行拷贝
						iTotalLen += 324;
						
						m_audioDecodeLock.lock();
						if(m_bOpenTalk && m_G711Decode != null)
						{
							byte[] tempOut = m_G711Decode.DecodeOneAudio(pAudioFrameBuffer, iTotalLen);
							int iTempOutLen = m_G711Decode.GetDecodeAudioLength();
							
							m_audioDecodeLock.unlock();
							
							System.arraycopy(tempOut, 0, AudioOut, iAudioOutLen, iTempOutLen);
							iAudioOutLen += iTempOutLen;
							iTotalLen = 0;
							
							//2.发第二次语音(压缩语音数据)
							pAudioFrameBuffer[0] 		= 0x00;
							pAudioFrameBuffer[1] 		= 0x01;
							pAudioFrameBuffer[2] 		= (byte)((iPacketLength - FRAMESIZE - iFreezeFrameLen) / 2);
							pAudioFrameBuffer[3] 		= 0x00;
							
							System.arraycopy(m_AudioDate, iFreezeFrameLen, pAudioFrameBuffer, 4, iPacketLength - FRAMESIZE - iFreezeFrameLen);
							iTotalLen += (iPacketLength - FRAMESIZE - iFreezeFrameLen + 4);
							
							
							m_audioDecodeLock.lock();
							if(m_bOpenTalk && m_G711Decode != null)
							{
							
								tempOut = m_G711Decode.DecodeOneAudio(pAudioFrameBuffer, iTotalLen);
								iTempOutLen = m_G711Decode.GetDecodeAudioLength();
								
								m_audioDecodeLock.unlock();
								
								
								System.arraycopy(tempOut, 0, AudioOut, iAudioOutLen, iTempOutLen);
								iAudioOutLen += iTempOutLen;
								
								playPCM(AudioOut, iAudioOutLen, false);
							}
							else
							{
								m_audioDecodeLock.unlock();
							}
							
						}
						else
						{
							m_audioDecodeLock.unlock();
						}	
						
						
					}
					else
					{
						m_audioDecodeLock.lock();
						if(m_bOpenTalk && m_G711Decode != null)
						{
							byte[] AudioOut = m_G711Decode.DecodeOneAudio(m_AudioDate, (iPacketLength - FRAMESIZE));
							int iAudioOutLen = m_G711Decode.GetDecodeAudioLength();
							
							m_audioDecodeLock.unlock();
							
							playPCM(AudioOut, iAudioOutLen, false);
						}
						else
						{
							m_audioDecodeLock.unlock();
						}
					}					
				}			
				else if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_ADPCM)
				{
					// ADPCM talk audio uses m_TalkDecode, not m_ADPCMDecode, and keeps the lock
					// through playPCM.
					m_audioDecodeLock.lock();
					
					if(m_TalkDecode != null  && m_bOpenTalk)
					{
						byte[] AudioOut = m_TalkDecode.DecodeOneAudio(m_AudioDate, (iPacketLength - FRAMESIZE));
						int iAudioOutLen = m_TalkDecode.GetDecodeAudioLength();
						
						playPCM(AudioOut, iAudioOutLen, false);
					}
					
					m_audioDecodeLock.unlock();
				}
				
				break;
			}
			//启动对讲数据格式
			case 8:
			{
				// Talk format: m_AudioFormat is set for small packets, then the talk codec is
				// prepared.
				if(!bLarge)
				{
					try
					{
						m_AudioFormat = WAVEFORMATEX.deserialize(m_Databuf3, (m_DataBufferReadIndex + iPacketbeginIndex + CMDSIZE + FRAMESIZE));
					} catch (IOException e) {
						
						e.printStackTrace();
					}
				}
				
				//添加g711编码
				if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_G711)
				{
					m_audioDecodeLock.lock();
					if(m_G711Decode != null)
					{
						m_G711Decode = null;
					}
					
					// G711 talk shares m_G711Decode with live G711 audio, so this replaces the
					// live decoder too.
					m_G711Decode = new IPCameraAudioCodec();
					m_audioDecodeLock.unlock();
				}
				else if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_ADPCM)
				{
					m_audioDecodeLock.lock();
					if(m_TalkDecode != null)
					{
						m_TalkDecode.Destroy();
						m_TalkDecode = null;
					}
					
					m_TalkDecode = new G711Decode();
					// InitEncode readies m_TalkDecode for the ADPCM path of sendTalkData.
					m_TalkDecode.InitEncode();//对讲数据编码
					m_audioDecodeLock.unlock();
				}
				
				// The player and recorder start whatever the format, so talk audio can be played
				// and captured.
				initAudioPlayer(true, false);
				initAudioRecorder();
				startAudioRecorder();
				
				break;
			}
			//远程录像结束
			case 9:
			{
				if(m_Notify != null)
				{
					m_Notify.onRemoteVideoEnd();
				}
				
				break;
			}
		
		}
	}
		
	
		
	//处理命令包
	void command(int ibeginIndex, boolean bLarge)
	{
		// Handles a reply whose command struct lies ibeginIndex bytes past the read index; every
		// call in this class passes bLarge false. A DVR3NETSTATUS is also read from just after the
		// command struct, whatever the command type, and the status cases take their value from
		// it. Unknown command types are ignored.
		DVR3CmdStruct m_cmd = null;
		
		if(!bLarge)
		{
			try
			{
				m_cmd = DVR3CmdStruct.deserialize(m_Databuf3, (m_DataBufferReadIndex + ibeginIndex));
				
			} catch (IOException e)
			{
				
			}
		}
		
		DVR3NETSTATUS ChannInfo = null;
		
		if(!bLarge)
		{
			try
			{
				ChannInfo = DVR3NETSTATUS.deserialize(m_Databuf3, (m_DataBufferReadIndex + ibeginIndex + CMDSIZE));
				
			} catch (IOException e)
			{
				
			}
		}
		
		switch (m_cmd.CmdType) 
		{
			//服务器成功回复登录校验验证信息
			case 0x00010001:
			{
				// Login success: the device item is published first, then listeners are told, then
				// the timers start and the PTZ presets are requested.
				doLoginInformation(ibeginIndex, bLarge);
				
				if(m_Notify != null)
				{
					m_Notify.onInformation(this, 0);
				}
				
				//创建播放时间设置定时器						
				createMessageTimer();
				
				createCheckConnectTimer();
				
				RequestPTZPresetAndCruise();
				
				break;
			}
			//登录失败回复码
			case 0x00010002:
			{
				System.out.println("DVR3NetProtoCol.CMD_REPLY_LONGIN_FAIL");
				
				// The failure code is a little-endian int right after the command struct. It is
				// kept in GlobalUnit.iLoginFailCode, and the login listener gets code 1 with no
				// device item before the connection is closed.
				int iErrorCode = ServerTool.le_byteArray2int(m_Databuf3, m_DataBufferReadIndex + ibeginIndex + CMDSIZE);
				
				GlobalUnit.iLoginFailCode = iErrorCode;
				
				if(m_LoginNotify != null)
				{
					m_LoginNotify.onSocketInformation(1, null);
				}
				
				closeConnection();
				
				break;
			}
			case 0x0007000C:
			{
				if(m_Notify != null)
				{
					m_Notify.onInformation(this, 5);
				}
				
				break;
			}
			case 0x0007000D:
			{
				if(m_Notify != null)
				{
					m_Notify.onInformation(this, 6);
				}
				
				break;
			}
			case 0x09000001:
			{
				// status is passed whole to the setter; all three status cases report info code 2.
				setVideoLoss(ChannInfo.status);
				
				if(m_Notify != null)
				{
					m_Notify.onInformation(this, 2);
				}
				
				break;
			}
			case 0x09000002:
			{
				setMontion(ChannInfo.status);
				
				if(m_Notify != null)
				{
					m_Notify.onInformation(this, 2);
				}
				
				break;
			}
			case 0x09000003:
			{
				setSensor(ChannInfo.status);
				
				if(m_Notify != null)
				{
					m_Notify.onInformation(this, 2);
				}
				
				break;
			}
			
			case 0x09000004:
			{
				
				// A body the size of NETRECSTATUS is the newer layout, with separate values for
				// each record kind; any other size falls back to ChannInfo.status for all four.
				if(m_cmd.dataLen == NETRECSTATUS.GetStructSize() || ChannInfo != null)
				{
					//新版本
					if(m_cmd.dataLen == NETRECSTATUS.GetStructSize())
					{
						try
						{
							NETRECSTATUS netRecStatus = NETRECSTATUS.deserialize(m_Databuf3, m_DataBufferReadIndex + ibeginIndex + CMDSIZE);
							
							setManualRec(netRecStatus.ullManualRec);
							setScheduleRec(netRecStatus.ullScheduleRec);
							setMontionRec(netRecStatus.ullMotionRec);
							setSensorRec(netRecStatus.ullSensorRec);
							
						} catch (IOException e)
						{
							
						}
					}
					else//老版本
					{
						setManualRec(ChannInfo.status);
						setScheduleRec(ChannInfo.status);						
						setMontionRec(ChannInfo.status);
						setSensorRec(ChannInfo.status);
					}
					if(m_Notify != null)
					{
						m_Notify.onInformation(this, 2);
					}
				}
				
				break;
			}
			
			//搜索实时信息
			case 0x00050001:
			{
				// The section records follow a DVR3NET_DATA_INFO; with dataLen equal to that size
				// plus three section sizes, iCount is 3. Listeners get the shared buffer and an
				// offset, not a copy.
				int offset = m_DataBufferReadIndex + ibeginIndex + CMDSIZE + DVR3NET_DATA_INFO.GetStructSize();
				
				int iCount = (m_cmd.dataLen - DVR3NET_DATA_INFO.GetStructSize()) / DVR3NET_SECTION_INFO.GetStructSize();
				
				if(m_Notify != null)
				{
					m_Notify.onSearchLiveData(m_Databuf3, offset, iCount);
				}
				
				break;
			}
			
			// Both types share the body below: the payload is copied out of the shared buffer and
			// passed on raw.
			case 0x00060003:
			
			case 0x00060007:
			{
				int offset = m_DataBufferReadIndex + ibeginIndex + CMDSIZE;
				byte[] data = new byte[m_cmd.dataLen];
				System.arraycopy(m_Databuf3, offset, data, 0, data.length);
				
				if(m_Notify != null)
				{
					m_Notify.ReplyDeviceData(m_cmd.CmdType, data, 0);
				}
				
				break;
			}
			case 0x00050003:
			{
				// Code 1002 also raises info code 7; in every case the raw reply is forwarded as
				// well.
				int iErrorCode = ServerTool.le_byteArray2int(m_Databuf3, m_DataBufferReadIndex + ibeginIndex + CMDSIZE);
				
				if(m_Notify != null)
				{
					switch (iErrorCode) 
					{
						case 1002:
						{
							
							m_Notify.onInformation(this, 7);
							
							break;
						}
						default:
						{
							break;
						}
					}
				}
				
				//同时转发原始应答数据
				int offset = m_DataBufferReadIndex + ibeginIndex + CMDSIZE;
				byte[] data = new byte[m_cmd.dataLen];
				System.arraycopy(m_Databuf3, offset, data, 0, data.length);
				
				if(m_Notify != null)
				{
					m_Notify.ReplyDeviceData(m_cmd.CmdType, data, 0);
				}
				
				break;
			}
			
			//查询配置参数应答
			case 0x00040002:
			{								
				int offset = m_DataBufferReadIndex + ibeginIndex + CMDSIZE;
				byte[] data = new byte[m_cmd.dataLen];
				System.arraycopy(m_Databuf3, offset, data, 0, data.length);
				
				if(m_Notify != null)
				{
					m_Notify.Server_QueryConfigureParams(data, m_cmd.dataLen);
				}
				
				// With m_bNeedRequestPtz set, the same data also goes to this object's own
				// Server_QueryConfigureParams for the preset and cruise lookup.
				if(m_bNeedRequestPtz)
				{
					//查询预设巡航
					Server_QueryConfigureParams(data, m_cmd.dataLen);
				}
				
				break;
			}
			case 0x00040001:
			{	
				// The first success after entering is the enter result; later ones, until
				// RequestLeaveConfigure, are save results.
				if(m_bEnterSuccess)
				{
					if(m_Notify != null)
					{
						m_Notify.Server_SaveConfigureResult(true);
					}
				}
				else
				{
					if(m_Notify != null)
					{
						m_Notify.Server_EnterConfigureResult(true);
					}
					
					m_bEnterSuccess = true;
				}				
				
				break;
			}
			case 0x00040004:
			{				
				// Failures use the same split but leave m_bEnterSuccess unchanged, so after a
				// failed enter the next reply is again treated as an enter result.
				if(m_bEnterSuccess)
				{
					if(m_Notify != null)
					{
						m_Notify.Server_SaveConfigureResult(false);
					}
				}
				else
				{
					if(m_Notify != null)
					{
						m_Notify.Server_EnterConfigureResult(false);
					}
				}
				
				break;
			}
			case 0x000B0002:
			{
				// A refusal is reported only while talk is open.
				if(m_Notify != null && m_bOpenTalk)
				{
					m_Notify.RequestTalkResult(false);
				}
				break;
			}
			case 0x000B0001:
			{
				if(m_Notify != null)
				{
					m_Notify.RequestTalkResult(true);
				}				
				break;
			}

			//配置文件参数信息应答
			case 0x00040003:
			{
				// Same handling as 0x00040002 but without the PTZ step.
				int offset = m_DataBufferReadIndex + ibeginIndex + CMDSIZE;
				byte[] data = new byte[m_cmd.dataLen];
				System.arraycopy(m_Databuf3, offset, data, 0, data.length);
				
				if(m_Notify != null)
				{
					m_Notify.Server_QueryConfigureParams(data, m_cmd.dataLen);
				}
				break;
			}
			
			// 0x000F0007 reports success and 0x000F0008 reports failure of the email check.
			case 0x000F0007:
			{
				if(m_Notify != null)
				{
					m_Notify.Server_CheckEmailResult(true);
				}
				
				break;
			}
			
			case 0x000F0008:
			{
				if(m_Notify != null)
				{
					m_Notify.Server_CheckEmailResult(false);
				}
				
				break;
			}
			
		}
	}
	
		
	//处理登录成功信息
	void doLoginInformation(int ibeginIndex, boolean bLarge)
	{
		// Builds a DeviceItem from the login reply that follows the command struct and passes it
		// to m_LoginNotify with code 0. With bLarge set, no reply is read and nothing is sent;
		// parse and encoding errors are swallowed.
		try 
		{
			DVR3NET_LOGIN_SUCCESS_REPLY m_Login = null;
			
			if(!bLarge)
			{
				m_Login = DVR3NET_LOGIN_SUCCESS_REPLY.deserialize(m_Databuf3, m_DataBufferReadIndex + ibeginIndex + CMDSIZE);
			}

			if(m_Login != null)
			{
				// A device counts as an NVR when it reports any network video inputs; PTZ support
				// below is set to the opposite.
				setNVRDevice((m_Login.netVideoInputNum>0)? true : false);
				
				DeviceItem iItem = new DeviceItem();
				iItem.m_iSeverType = 6;
				iItem.m_ServerClient = this;
				iItem.m_bLoginDevice = m_bLoginDevice;

				iItem.m_iUserAuthority = m_Login.UserRight;
				// Authority bits: 0x400 enables talk, 0x40 remote view and 0x20 PTZ control.
				iItem.m_bAuthAudioTalk = ((m_Login.UserRight & 0x00000400) != 0) ? true :false;
				iItem.m_bAuthRemoteView = ((m_Login.UserRight & 0x00000040) != 0) ? true :false;
				iItem.m_bAuthPTZCtrl  = ((m_Login.UserRight & 0x00000020) != 0) ? true :false;
				iItem.m_authRemoteViewCH = m_Login.authRemoteViewCH;
				iItem.m_authPTZCtrlCH = m_Login.authPTZCtrlCH;

				iItem.m_bSupportRecordState = true;
				// Audio counts as supported when audio streams plus network inputs exceed 0.
				iItem.m_bSupportAudioState = m_Login.audioStream + m_Login.netVideoInputNum > 0 ?
						true : false;
				iItem.m_bSupportTalkState = m_Login.talkAudio == 0 ? false : true;
				iItem.m_strMac = GlobalUnit.bytes2HexString(m_Login.deviceMAC);

				if(m_Login.netVideoInputNum>0)
				{
					iItem.m_bSupportPTZ = false;
				}
				else
				{
					iItem.m_bSupportPTZ = true;
				}

				// Channel counts add local and network inputs; with 4 local and 2 network inputs
				// the device has 6 channels.
				iItem.m_iTotalChannelCount = m_Login.localVideoInputNum + m_Login.netVideoInputNum;
				setChannelCount(m_Login.localVideoInputNum + m_Login.netVideoInputNum);

				iItem.m_iTotalAudioChannelCount = (m_Login.audioInputNum + m_Login.netVideoInputNum);

				iItem.m_iTotalSensorChannelCount = m_Login.sensorInputNum + m_Login.netVideoInputNum;
				iItem.m_iTotalAlarmOutputChannelCount = m_Login.relayOutputNum;
				iItem.m_strMac = GlobalUnit.bytes2HexString(m_Login.deviceMAC);
				
				//版本
				iItem.m_iSoftVersion = new String(m_Login.firmwareVersion, 0, m_Login.firmwareVersion.length, "ISO-8859-1").trim();
				// Version fields are fixed byte arrays decoded one byte per char; trim removes the
				// NUL padding and spaces, since it strips every char up to the space.
				iItem.m_sHardVersion = new String(m_Login.hardwareVersion, 0, m_Login.hardwareVersion.length, "ISO-8859-1").trim();
				iItem.m_iKernelVersion = new String(m_Login.kernelVersion, 0, m_Login.kernelVersion.length, "ISO-8859-1").trim();
				iItem.m_iMCUVersion = new String(m_Login.MCUVersion, 0, m_Login.MCUVersion.length, "ISO-8859-1").trim();
				
				
				// buildDate packs year * 65536 + month * 256 + day. For 65536 * 7 + 256 * 3 + 12
				// this gives year 7, month 3, day 12 and the string "70312", with month and day
				// padded to two digits.
				int iYear = m_Login.buildDate / 65536;  
				int iMoth = (m_Login.buildDate % 65536) / 256;  
				int iDay = (m_Login.buildDate % 65536) % 256; 
				iItem.m_iSoftBuildDate = Integer.toString(iYear) + 
						((iMoth > 9) ? Integer.toString(iMoth) : "0" + Integer.toString(iMoth)) + 
						((iDay > 9) ? Integer.toString(iDay) : "0" + Integer.toString(iDay)); 
				
				//设备ID号
				iItem.m_iDeviceID = m_Login.deviceID;
				
				//设备名称
				int index = new String(m_Login.deviceName, "UTF-8").indexOf("\0");
				
				// indexOf gives 0 for an empty name, which leaves m_strDeviceName untouched. A
				// name with no NUL gives -1, passes, and is used whole, since split then returns
				// it as the only element.
				if(index != 0)
				{			
					iItem.m_strDeviceName = new String(m_Login.deviceName, "UTF-8").split("\0")[0].trim();
				}
	
				
				
				if(m_LoginNotify != null)
				{
					// Code 0 tells the login listener the login succeeded.
					m_LoginNotify.onSocketInformation(0, iItem);
				}
			}
			
		} catch (IOException e) 
		{	
		}
	}
	
	/**
	 * Sends a bare header with iLen 0 and no command struct.
	 */
	public void sendTimeMessage()
	{
		DVR3DataHead m_head  = new DVR3DataHead();
		String strMessage = null;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = 0;
		
		byte[] bHead = null;
		
		try
		{		
			bHead = m_head.serialize();
			
		} catch (IOException e)
		{
			return;
		}
		
		try
		{
			strMessage = new String(bHead, "ISO-8859-1");
			
		} catch (UnsupportedEncodingException e)
		{
		}
		
		sendMessage(strMessage);
	}
	
	//移除包数据
	void removeAllPackdata()
	{
		// Resets the video frame state after each frame or dropped frame.
		m_RecvFramLen = 0;
		iFirstFrame   = true;
	}
	
	/**
	 * Builds the login message as header, command 0x0101, then DVR3LoginStruct, and returns
	 * whether sendMessage accepted it.
	 */
	public boolean authentication(String strUserName, String strPassword)
	{
		//登录校验信息
		DVR3LoginStruct m_login = new DVR3LoginStruct();
		
		// connectType is 2 when GlobalUnit.m_iLoginType is 0, and 3 otherwise.
		m_login.connectType = (GlobalUnit.m_iLoginType == 0) ? 2 : 3;
		
		byte[] m_temp = null;
		
		try
		{
			// Characters outside ISO-8859-1 become '?' in the bytes sent.
			m_temp = strUserName.getBytes("ISO-8859-1");
			
		} catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
			return false;
		}
		
		// At most length - 1 bytes are copied, so the NUL written after them always fits; with an
		// 8-byte field, a 13-byte name keeps 7 bytes plus the terminator.
		int iNameLen = Math.min(m_temp.length, m_login.userName.length-1);
		for(int i=0; i<iNameLen; i++)
		{
			m_login.userName[i] = m_temp[i];
		}
		
		m_login.userName[iNameLen] = 0;
		
		
		try
		{
			m_temp = strPassword.getBytes("ISO-8859-1");
			
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return false;
		}
		
		int iPassLen = Math.min(m_temp.length, m_login.password.length-1);
		for(int i=0; i<iPassLen; i++)
		{
			m_login.password[i] = m_temp[i];
		}
		
		m_login.password[iPassLen] = 0;
		
		
		//网络协议版本
		m_login.netprotocolver = 4;    
		m_login.IP = 0x00000000;
		
		
		DVR3CmdStruct m_cmd = new DVR3CmdStruct();
		m_cmd.CmdType = 0x0101;
		m_cmd.dataLen = DVR3LoginStruct.GetStructSize();
		
		DataHead m_head	= new DataHead();
		m_head.headFlag = HEADFLAG;
		// The body length is the command struct plus the login struct, the same CMDSIZE + dataLen
		// rule the other senders use.
		m_head.iLen = (DVR3LoginStruct.GetStructSize()) + (DVR3CmdStruct.GetStructSize());
		
		String strSendMsg = null;
		byte[] bHead 	= null;
		byte[] bCmd		= null;
		byte[] bLogin	= null;
		
		try {
			
			bHead 	= m_head.serialize();
			bCmd 	= m_cmd.serialize();
			bLogin	= m_login.serialize();
				
		} catch (IOException e) {
			
			return false;
		}
		
		try {
			// ISO-8859-1 maps each byte to one char, so the serialized bytes pass through the
			// string unchanged.
			strSendMsg = new String(bHead, "ISO-8859-1") + new String(bCmd, "ISO-8859-1") +
					new String(bLogin, "ISO-8859-1");
			
		} catch (UnsupportedEncodingException e1) {
			
			return false;
		}
		

		return sendMessage(strSendMsg);
	}
	
	
	//云台控制
	public void sendPtzCommand(int iCommandType,
			int iControlType, 
			int iCurChannel,
			int ptzSpeed)
	{
		// Sends PTZ command 0x0702 for a 1-based channel.
		DVR3DataHead 	m_head = new DVR3DataHead();
		DVR3CmdStruct 	m_cmd = new DVR3CmdStruct();
		NET_PTZ_CTRL m_ptz = new NET_PTZ_CTRL();

		//根据控制类型转换云台命令
		if(iControlType == 2)
		{
			// Control types 2, 4 and 5 become commands 16, 22 and 23, with iCommandType as the
			// parameter. Any other control type sends iCommandType itself as the command with
			// parameter 0, so control 3 with command 9 sends command 9 with parameter 0.
			iControlType = 16;

		}	
		else if(iControlType == 4)
		{
			iControlType = 22;

		}
		else if(iControlType == 5)
		{	
			iControlType = 23;

		}
		else
		{	
			iControlType = iCommandType;
			iCommandType = 0;
		}

		
		m_ptz.cmdType = iControlType;
		// The device numbers channels from 0; RequestPtz, by contrast, sends its channel
		// unchanged.
		m_ptz.chnn = iCurChannel - 1;
		m_ptz.cmdPara = iCommandType;
		m_ptz.speed = ptzSpeed;

		//云台控制命令
		m_cmd.CmdType = 0x0702;
		m_cmd.dataLen = NET_PTZ_CTRL.GetStructSize();
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		byte[] bHead = null;
		byte[] bCmd	 = null;
		byte[] bPtz  = null;
		String strMessage = null;
		
		try
		{
			bHead = m_head.serialize();
			bCmd = m_cmd.serialize();
			bPtz = m_ptz.serialize();

		} catch (IOException e)
		{
			return;
		}

		try
		{
			strMessage = new String(bHead, "ISO-8859-1") +
					new String(bCmd, "ISO-8859-1") + 
					new String(bPtz, "ISO-8859-1");

		} catch (UnsupportedEncodingException e)
		{
			return;
		}

		sendMessage(strMessage);
	}
	
	//请求I帧
	public boolean requestIFrame(int iCurrentChannel)
	{
		// Asks for a single channel's stream with command 0x0204.
		DVR3DataHead m_head = new DVR3DataHead();
		DVR3CmdStruct m_cmd = new DVR3CmdStruct();
		DVR3NET_LIVESTREAM_CTRL_INFO LiveStart = new DVR3NET_LIVESTREAM_CTRL_INFO();
			
		LiveStart.audioCH = 0;
		LiveStart.fastVideoCH = 0;
		// One bit per channel: channel 3 gives 0x01 << 2 = 4.
		LiveStart.slowVideoCH = 0x01 << (iCurrentChannel - 1);
		LiveStart.streamID = 0;
		
		m_cmd.CmdType = 0x0204;
		m_cmd.dataLen = DVR3NET_LIVESTREAM_CTRL_INFO.GetStructSize();
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		byte[] bHead = null;
		byte[] bCmd = null;
		byte[] bLive = null;
		String strMessage = null;
		
		try
		{
			bHead = m_head.serialize();
			bCmd = m_cmd.serialize();
			bLive = LiveStart.serialize();

		} catch (IOException e)
		{
			return false;
		}

		try
		{
			strMessage = new String(bHead, "ISO-8859-1") + 
					new String(bCmd, "ISO-8859-1") +
							new String(bLive, "ISO-8859-1");

		} catch (UnsupportedEncodingException e)
		{
			return false;
		}
		
		return (sendMessage(strMessage)) ? true : false;
	}
	
	
	//对讲指令
	public void sendTalkCommand(boolean bStart)
	{		
		// Starts or stops talk with command 0x0B01 or 0x0B03 and no payload.
		if(!bStart)
		{
			// On stop, the player and recorder are shut before the flag clears.
			exitAudioPlayer(false);
			exitAudioRecorder();
		}
		
		// The flag changes under the decoder lock, so no decode or encode is halfway through when
		// it flips.
		m_audioDecodeLock.lock();
		m_bOpenTalk = bStart;
		m_audioDecodeLock.unlock();
		
		DVR3DataHead m_head = new DVR3DataHead();
		DVR3CmdStruct m_cmd = new DVR3CmdStruct();
		
		String strMessage = null;
		byte[] bHead = null;
		byte[] bCmd = null;
		
		m_cmd.CmdType = (bStart)? 0x0B01 : 0x0B03;
		m_cmd.dataLen = 0;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		try 
		{
			bHead = m_head.serialize();
			bCmd = m_cmd.serialize();
			
		} catch (IOException e) {
			
			return;
		}
		
		try {
			
			strMessage = new String(bHead, "ISO-8859-1") + 
					new String(bCmd, "ISO-8859-1");
			
		} catch (UnsupportedEncodingException e1) {
			
			return;
		}
		
		sendMessage(strMessage);
		
	}
	
	
	//发送对讲数据
	public void sendTalkData(byte[] data, int iDataLen)
	{
		// Encodes captured PCM for the device and sends it as command 0x0B02 with a frameType 7
		// frame header; the format set by the last format packet picks the codec.
		if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_G711)
		{
			m_audioDecodeLock.lock();
			if(!m_bOpenTalk || m_G711Decode == null)
			{
				m_audioDecodeLock.unlock();
				
				return;
			}
			
			// G711 encodes the whole input in one call and sends one message.
			byte[] AudioIn = m_G711Decode.EncodeOneAudio(data, iDataLen);
			int iAudioInLen = m_G711Decode.GetEncodeAudioLength();
			
			m_audioDecodeLock.unlock();
			
			DVR3DataHead m_head = new DVR3DataHead();
			DVR3CmdStruct m_cmd = new DVR3CmdStruct();
			DVR3FRAME_INFO_EX m_frame = new DVR3FRAME_INFO_EX();
			
			String strMessage = null;
			byte[] bHead = null;
			byte[] bCmd = null;
			byte[] bFrame = null;
			
			m_head.headFlag = HEADFLAG;
			// iLen counts the command struct, frame header and encoded bytes, and dataLen counts
			// the last two.
			m_head.iLen = CMDSIZE + iAudioInLen + FRAMESIZE;
			
			m_cmd.CmdType = 0x0B02;
			m_cmd.dataLen = FRAMESIZE + iAudioInLen; 
			
			m_frame.frameType = 7;
			m_frame.length = iAudioInLen;
			
			try 
			{
				bHead = m_head.serialize();
				bCmd = m_cmd.serialize();
				bFrame = m_frame.serialize();
				
			} catch (IOException e) 
			{
				return;
			}
			
			try 
			{
				strMessage = new String(bHead, "ISO-8859-1") + 
						new String(bCmd, "ISO-8859-1") + 
						new String(bFrame, "ISO-8859-1") +
						new String(AudioIn, 0 , iAudioInLen, "ISO-8859-1");
				
			} catch (UnsupportedEncodingException e1) 
			{
				return;
			}
			
			sendMessage(strMessage);
		}
		else if(m_AudioFormat.wFormatTag == AUDIO_FORMAT_ADPCM)
		{
			if(m_TalkDecode == null)
			{
				return;
			}
			
			// ADPCM input is cut into 3200-byte chunks; tempByte carries bytes short of a full
			// chunk over to the next call, with their count in iLeftLen.
			if(tempByte == null)
			{
				return;
			}
			
			// The 10000-byte work buffer holds the carried bytes followed by the new input, so the
			// two together must not exceed it.
			byte[] audioData = new byte[10000];
			
			if(iLeftLen > 0)
			{
				System.arraycopy(tempByte, 0, audioData, 0, iLeftLen);
				System.arraycopy(data, 0, audioData, iLeftLen + 0, iDataLen);
			}
			else
			{
				System.arraycopy(data, 0, audioData, 0, iDataLen);
			}
			
			// With 1000 carried bytes and 5000 new ones, the 6000 bytes give iCount 1 and a new
			// iLeftLen of 2800.
			int iCount = (iLeftLen + iDataLen) / 3200;
			
			iLeftLen = (iLeftLen + iDataLen) % 3200;
			
			// The loop runs iCount + 1 times: each full chunk is encoded and sent, and the last
			// pass only saves the remainder.
			for(int i = 0; i < iCount + 1; i++)
			{
				if(i == iCount)
				{
					if(iLeftLen > 0)
					{
						int i1 = i * 3200;
						
						try
						{
							// In the example the remainder is audioData[3200..5999]. It is copied
							// only on the last pass, because tempByte also serves as the buffer
							// for each chunk before it.
							System.arraycopy(audioData, i1, tempByte, 0, iLeftLen);
						}catch(Exception e)
						{
							break;
						}
					}
					else
					{
						iLeftLen = 0;
					}
					
					break;
				}
								
				int i1 = i * 3200;
				
				try
				{
					System.arraycopy(audioData, i1, tempByte, 0, VOICE_ENCODE_SIZE);
				}catch(Exception e1)
				{
					break;
				}
				
				m_audioDecodeLock.lock();
				// If talk stops mid-loop, the loop ends; chunks already sent stay sent.
				if(!m_bOpenTalk || m_TalkDecode == null)
				{
					m_audioDecodeLock.unlock();
					
					break;
				}
				
				// Each chunk is encoded under the lock, which is released before the message is
				// built and sent.
				byte[] AudioIn = m_TalkDecode.EncodeOneAudio(tempByte, 3200);
				int iAudioInLen = m_TalkDecode.GetEncodeAudioLength();
				
				m_audioDecodeLock.unlock();
				
				DVR3DataHead m_head = new DVR3DataHead();
				DVR3CmdStruct m_cmd = new DVR3CmdStruct();
				DVR3FRAME_INFO_EX m_frame = new DVR3FRAME_INFO_EX();
				
				String strMessage = null;
				byte[] bHead = null;
				byte[] bCmd = null;
				byte[] bFrame = null;
				
				m_head.headFlag = HEADFLAG;
				m_head.iLen = CMDSIZE + iAudioInLen + FRAMESIZE;
				
				m_cmd.CmdType = 0x0B02;
				m_cmd.dataLen = FRAMESIZE + iAudioInLen; 
				
				m_frame.frameType = 7;
				m_frame.length = iAudioInLen;
				
				try 
				{
					bHead = m_head.serialize();
					bCmd = m_cmd.serialize();
					bFrame = m_frame.serialize();
					
				} catch (IOException e) 
				{
					break;
				}
				
				try 
				{
					strMessage = new String(bHead, "ISO-8859-1") + 
							new String(bCmd, "ISO-8859-1") + 
							new String(bFrame, "ISO-8859-1") +
							new String(AudioIn, 0 , iAudioInLen, "ISO-8859-1");
					
				} catch (UnsupportedEncodingException e1) 
				{
					break;
				}

				sendMessage(strMessage);
				
			}
		}
	}
	
	//请求(关闭/开启)音频
	public void sendAudioCommand(int iCurChannel, 
			boolean bOpenAudio, 
			boolean m_bMainStreamCode)
	{
		// Only devices whose DeviceItem reports audio support get audio requests.
		DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(this);
		
		//设备不支持音频
		if(item == null || !item.m_bSupportAudioState)
		{
			return;
		}
			
		m_audioDecodeLock.lock();
		m_bOpenAudio = bOpenAudio;
		m_audioDecodeLock.unlock();
		
		m_bOpenAudio = bOpenAudio;
		
		// Opening sets the audio channel; closing clears it to 0 and stops the player.
		if(m_bOpenAudio)
		{
			m_CurAudioChannel = iCurChannel;
		}
		else
		{
			m_CurAudioChannel = 0;
			exitAudioPlayer(true);
		}
		
		// Sending the live request again carries the new audio mask, or none, to the device.
		setChannel(iCurChannel, false, false, m_bMainStreamCode);
	}
	
	//设置视频通道
	public void setChannel(int iChannel, 
			boolean bFirstTime, 
			boolean bStopChannel, 
			boolean bMainStream)
	{
		// Adds the channel to the mask or removes it, then sends the full mask with requestLive,
		// which gets the field m_bFirstTime. Example: mask 0b0101 and a stop of channel 3 give
		// 0b0001.
		int temp = iChannel;
		int ch = 1 << (temp - 1);
		
		if( !bStopChannel )
		{
			CurChannel |= ch;
		}
		else//停止当前通道
		{
			CurChannel &= ~ch;
			
			//停止当前音频通道
			if(m_CurAudioChannel == iChannel)
			{
				// Stopping the channel that carries audio also stops audio.
				m_CurAudioChannel = 0;
				exitAudioPlayer(true);
			}
		}		
		
		System.out.println("setChannel CurChannel = " + CurChannel + ",bStopChannel = " + bStopChannel + 
				",bMainStream = " + bMainStream);
		
		//发送请求
		requestLive(CurChannel, m_bFirstTime,bMainStream);
	}
	
	/**
	 * Command 0x0201 opens the stream on the first request, 0x0202 changes it after that, and
	 * 0x0203 is sent when no channel is left. m_bFirstTime is updated so that the first request
	 * after an empty mask is 0x0201 again.
	 */
	public void requestLive(int iChannel, boolean bFirstTime, boolean bMainStream) {
		
		DVR3DataHead m_head = new DVR3DataHead();
		DVR3CmdStruct m_cmd = new DVR3CmdStruct();
		DVR3NET_LIVESTREAM_CTRL_INFO LiveStart = new DVR3NET_LIVESTREAM_CTRL_INFO();

		if (bFirstTime) {
			m_cmd.CmdType = 0x0201;
		} else {
			m_cmd.CmdType = 0x0202;
		}

		if (iChannel == 0) {
			m_cmd.CmdType = 0x0203;
			m_bFirstTime = true;
		} else {
			m_bFirstTime = false;
		}

		m_cmd.dataLen = DVR3NET_LIVESTREAM_CTRL_INFO.GetStructSize();

		// Audio channel n becomes bit n-1, and 0 means no audio.
		LiveStart.audioCH = (m_CurAudioChannel == 0) ? 0 : (1 << (m_CurAudioChannel - 1));

		// The same mask goes to fastVideoCH for the main stream, or to slowVideoCH otherwise.
		if (bMainStream) {
			LiveStart.fastVideoCH = iChannel;
			LiveStart.slowVideoCH = 0;
		} else {
			LiveStart.fastVideoCH = 0;
			LiveStart.slowVideoCH = iChannel;
		}
		LiveStart.threeVideoCH = 0;
		LiveStart.streamID = 0;

		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;

		byte[] bHead = null;
		byte[] bCmd = null;
		byte[] bLive = null;
		String strMessage = null;

		try {
			bHead = m_head.serialize();
			bCmd = m_cmd.serialize();
			bLive = LiveStart.serialize();

		} catch (IOException e) {
			return;
		}

		try {
			strMessage = new String(bHead, "ISO-8859-1")
					+ new String(bCmd, "ISO-8859-1")
					+ new String(bLive, "ISO-8859-1");

		} catch (UnsupportedEncodingException e) {
			return;
		}
		sendMessage(strMessage);
	}
	
	/**
	 * Reports info code 3 to the listener.
	 */
	public void receiveError()
	{
		if(m_Notify != null)
		{
			m_Notify.onInformation(this, 3);
		}
	}
	
	//请求(多画面/回放)录像搜索信息
	public void requestSearchData(byte[] data)
	{
		// Sends search command 0x0501 with the caller's payload, whose length becomes dataLen.
		if(data == null)
		{
			return;
		}
		
		DVR3DataHead m_head =  new DVR3DataHead();
		DVR3CmdStruct m_cmd =  new DVR3CmdStruct();
		String strMessage  = null;
		byte[] bHead = null;
		byte[] bCmd = null;
		
		m_cmd.CmdType = 0x0501;
		m_cmd.dataLen = data.length;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;

		try{
			
			bHead = m_head.serialize();
			bCmd = m_cmd.serialize();
			
		} catch (IOException e)	{
			
			return;
		}

		try
		{
			strMessage = new String(bHead, "ISO-8859-1") + 
					new String(bCmd, "ISO-8859-1") +
							new String(data, "ISO-8859-1");
			
		} catch (UnsupportedEncodingException e) {
			
			return;
		}

		sendMessage(strMessage);
	}
	
	/**
	 * Like requestSearchData, but the caller chooses the command type.
	 */
	public void requestRemoteLiveData(int cmdType, byte[] data)
	{
		if(data == null)
		{
			return;
		}
			
		DVR3DataHead m_head =  new DVR3DataHead();
		DVR3CmdStruct m_cmd =  new DVR3CmdStruct();
		String strMessage  = null;
		byte[] bHead = null;
		byte[] bCmd = null;
		
		m_cmd.CmdType  = cmdType; 
		m_cmd.dataLen = data.length;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;

		try{
			
			bHead = m_head.serialize();
			bCmd = m_cmd.serialize();
			
		} catch (IOException e)	{
			
			return;
		}

		try{
			
			strMessage = new String(bHead, "ISO-8859-1") + 
					new String(bCmd, "ISO-8859-1") +
							new String(data, "ISO-8859-1");
			
		} catch (UnsupportedEncodingException e) {
			
			return;
		}

		sendMessage(strMessage);
	}
	
	//发送带有头帧标识的数据
	public void SendHeadFlag()
	{
		// Identical to sendTimeMessage: a bare header with iLen 0.
		DVR3DataHead m_head  = new DVR3DataHead();
		String strMessage = null;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = 0;
		
		byte[] bHead = null;
		
		try
		{		
			bHead = m_head.serialize();
			
		} catch (IOException e)
		{
			return;
		}
		
		try
		{
			strMessage = new String(bHead, "ISO-8859-1");
			
		} catch (UnsupportedEncodingException e)
		{
		}
		
		sendMessage(strMessage);
	}
	
	/**
	 * Same framing as requestRemoteLiveData.
	 */
	public void requestRemoteLiveSpeed(int cmdType, byte[] data)
	{
		if(data == null)
		{
			return;
		}
			
		DVR3DataHead m_head =  new DVR3DataHead();
		DVR3CmdStruct m_cmd =  new DVR3CmdStruct();
		String strMessage  = null;
		byte[] bHead = null;
		byte[] bCmd = null;
		
		m_cmd.CmdType  = cmdType; 
		m_cmd.dataLen = data.length;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;

		try{
			
			bHead = m_head.serialize();
			bCmd = m_cmd.serialize();
			
		} catch (IOException e)	{
			
			return;
		}

		try
		{
			strMessage = new String(bHead, "ISO-8859-1") + 
					new String(bCmd, "ISO-8859-1") +
							new String(data, "ISO-8859-1");
			
		} catch (UnsupportedEncodingException e) {
			
			return;
		}

		sendMessage(strMessage);
	}
	
	/**
	 * Replies with command 0x050B and the caller's payload.
	 */
	public void replyRemoteLiveData(byte[] data)
	{
		if(data == null)
		{
			return;
		}
			
		DVR3DataHead m_head =  new DVR3DataHead();
		DVR3CmdStruct m_cmd =  new DVR3CmdStruct();
		String strMessage  = null;
		byte[] bHead = null;
		byte[] bCmd = null;
		
		m_cmd.CmdType  = 0x050B; 
		m_cmd.dataLen = data.length;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;

		try{
			
			bHead = m_head.serialize();
			bCmd = m_cmd.serialize();
			
		} catch (IOException e)	{
			
			return;
		}

		try
		{
			strMessage = new String(bHead, "ISO-8859-1") + 
					new String(bCmd, "ISO-8859-1") +
							new String(data, "ISO-8859-1");
			
		} catch (UnsupportedEncodingException e) {
			
			return;
		}

		sendMessage(strMessage);
	}
	
	/**
	 * m_bFirstTime goes back to true so that the first live request after a reconnect uses 0x0201;
	 * the global registry is told by server address.
	 */
	public void onSocketDisconnect()
	{
		m_bFirstTime = true;
		
		closeConnection();
		
		GlobalUnit.m_GlobalItem.OnSocketDisconnect(m_strServerAddress);
	}
	
	/**
	 * Sends 0x0401 as raw bytes; command routes the reply by m_bEnterSuccess.
	 */
	public void RequestEnterConfigure()
	{
		DVR3CmdStruct pPackCmd = new DVR3CmdStruct();
		pPackCmd.CmdType = 0x0401;
		pPackCmd.dataLen = 0;		
		
		DVR3DataHead sendHead = new DVR3DataHead();
		sendHead.headFlag = HEADFLAG;
		sendHead.iLen = CMDSIZE + pPackCmd.dataLen;		
		
		java.io.ByteArrayOutputStream 	baos = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream 		dos = new java.io.DataOutputStream(baos);
		
		try
		{
			dos.write(sendHead.serialize());
			dos.write(pPackCmd.serialize());
			
			sendMessage(baos.toByteArray(), baos.size());		
			
			baos.close();
			dos.close();
			
		} catch (IOException e){}
		
	}
	
	/**
	 * Frames any command as a header with iLen = CMDSIZE + iBufferLen, the command struct, then
	 * all of iBuffer. iBufferLen must equal iBuffer.length for the header to match the bytes; a
	 * null buffer sends only the header and command.
	 */
	void EncodeSendPacket(int iCommandID, byte[] iBuffer, int iBufferLen)
	{
		DVR3CmdStruct iCommand = new DVR3CmdStruct();
		iCommand.CmdType = iCommandID;
		iCommand.dataLen = iBufferLen;
		
		DVR3DataHead iDataHead = new DVR3DataHead();
		iDataHead.headFlag = HEADFLAG;
		iDataHead.iLen = CMDSIZE + iCommand.dataLen;
				
		java.io.ByteArrayOutputStream 	baos = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream 		dos = new java.io.DataOutputStream(baos);
		
		try
		{
			dos.write(iDataHead.serialize());
			dos.write(iCommand.serialize());
			
			if(iBuffer != null)
			{
				dos.write(iBuffer);
			}			
			
			sendMessage(baos.toByteArray(), baos.size());	
			
			baos.close();
			dos.close();
			
		} catch (IOException e){}
		
	}

	/**
	 * Clearing m_bEnterSuccess first makes the next 0x00040001 count as an enter result.
	 */
	public void RequestLeaveConfigure()
	{
		m_bEnterSuccess = false;
		
		DVR3CmdStruct pPackCmd = new DVR3CmdStruct();
		pPackCmd.CmdType = 0x0402;
		pPackCmd.dataLen = 0;		
		
		DVR3DataHead sendHead = new DVR3DataHead();
		sendHead.headFlag = HEADFLAG;
		sendHead.iLen = CMDSIZE + pPackCmd.dataLen;		
		
		java.io.ByteArrayOutputStream 	baos = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream 		dos = new java.io.DataOutputStream(baos);
		
		try
		{
			dos.write(sendHead.serialize());
			dos.write(pPackCmd.serialize());
			
			sendMessage(baos.toByteArray(), baos.size());		
			
			baos.close();
			dos.close();
			
		} catch (IOException e){}
	}
	
	/**
	 * Sends one NCFG_ITEM_HEAD per requested ID with lengths 0, as 0x0405 when bDefault is set and
	 * 0x0403 otherwise; a null or empty list sends nothing.
	 */
	public void RequestConfigureItemParams(ArrayList<Integer> iConfgureItemArray, boolean bDefault)
	{
		if(iConfgureItemArray == null || iConfgureItemArray.size() == 0)
		{
			return;
		}
		
		int iCount = iConfgureItemArray.size();
		
		java.io.ByteArrayOutputStream 	baos = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream 		dos = new java.io.DataOutputStream(baos);
		
		try
		{
			NCFG_ITEM_HEAD pItemHeader = new NCFG_ITEM_HEAD();

			for(int i = 0; i < iCount; i++)
			{
				int pID = iConfgureItemArray.get(i);
				// The short cast keeps only the low 16 bits of each ID.
				pItemHeader.itemID = (short)pID;
				pItemHeader.len = 0;
				pItemHeader.num = 0;
				pItemHeader.subLen = 0;
				dos.write(pItemHeader.serialize());
			}
			
			EncodeSendPacket(bDefault ? 0x0405 : 0x0403, 
					baos.toByteArray(), baos.size());
			
			baos.close();
			dos.close();
			
		} catch (IOException e){}
	}
	
	/**
	 * Save request 0x0404; command reports its result through 0x00040001 or 0x00040004 while
	 * m_bEnterSuccess is true.
	 */
	public void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen)
	{
		EncodeSendPacket(0x0404, pDataBuffer, iDataLen);
	}
	
	public boolean GetEnterSucceed()
	{
		return m_bEnterSuccess;
	}
	
	/**
	 * Command 0x050C with no payload.
	 */
	public void SendGetLastStreamError()
	{
		EncodeSendPacket(0x050C, null, 0);
	}
	
	//新增加云台控制处理机制
	public void RequestPtz(int iChannel, int iCommand, int iPointIndex, int iSpeed)
	{
		// Unlike sendPtzCommand, the channel and command go out unchanged.
		NET_PTZ_CTRL iPtz = new NET_PTZ_CTRL();
		iPtz.chnn = iChannel;
		iPtz.cmdType = iCommand;
		iPtz.cmdPara = iPointIndex;
		iPtz.speed = iSpeed;
		
		try 
		{
			EncodeSendPacket(0x0702, iPtz.serialize(), NET_PTZ_CTRL.GetStructSize());
			
		} catch (IOException e) 
		{
			
		}
	}
	
	/**
	 * Sends the caller's bytes as command 0x0F04 through EncodeSendPacket, so iDataLen must match
	 * the buffer length.
	 */
	public void CheckEmail(byte[] pDataBuffer, int iDataLen)
	{
		EncodeSendPacket(0x0F04, pDataBuffer, iDataLen);
	}
	
	/**
	 * Command 0x0708 with the caller's bytes, under the same length rule as EncodeSendPacket.
	 */
	public void RequestPTZPreview(byte[] pDataBuffer, int iDataLen)
	{
		EncodeSendPacket(0x0708, pDataBuffer, iDataLen);
	}
	
	//请求网络配置项
	public void RequestNetworkItem()
	{
		// Requests command 0x0607 with an empty body, built as raw bytes.
		DVR3DataHead   m_head = new DVR3DataHead();
		DVR3CmdStruct  m_cmd = new DVR3CmdStruct();
		
		m_cmd.CmdType = 0x0607;
		m_cmd.dataLen = 0;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		java.io.ByteArrayOutputStream 	baos = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream 		dos = new java.io.DataOutputStream(baos);
		
		try 
		{
			dos.write(m_head.serialize());
			dos.write(m_cmd.serialize());
			
			sendMessage(baos.toByteArray(), baos.size());
			
			dos.close();
			baos.close();
			
		} catch (IOException e) 
		{
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as RequestNetworkItem, but with command 0x0603.
	 */
	public void RequestUsersItem()
	{
		DVR3DataHead   m_head = new DVR3DataHead();
		DVR3CmdStruct  m_cmd = new DVR3CmdStruct();
		
		m_cmd.CmdType = 0x0603;
		m_cmd.dataLen = 0;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		java.io.ByteArrayOutputStream 	baos = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream 		dos = new java.io.DataOutputStream(baos);
		
		try 
		{
			dos.write(m_head.serialize());
			dos.write(m_cmd.serialize());
			
			sendMessage(baos.toByteArray(), baos.size());
			
			dos.close();
			baos.close();
			
		} catch (IOException e) 
		{
			
			e.printStackTrace();
		}
	}
	
}

/*
 * Reads a DVS device's byte stream and builds the device's request messages. onReceiveDataPackage
 * works on the bytes in m_Databuf3 between m_DataBufferReadIndex and m_DataBufferWriteIndex. It
 * skips a 64-byte preamble and sends the login, then handles each DataHead packet. A whole packet
 * goes to receivePack, which hands frame data to videoAudioDate and everything else to command. A
 * split packet (iLen -1) arrives as NetCombineData pieces that are rebuilt in m_OneFrameDate
 * first. Each sender serializes a DataHead, a CmdStruct and an optional payload, joins them as an
 * ISO-8859-1 string and passes it to sendMessage. The senders share the CurChannel bitmask, the
 * m_bFirstTime flag, and the bPCM16/m_G726Decode audio state guarded by m_audioDecodeLock.
 */
package com.beldevo.network;

import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.ServerTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

//
// class name: ServerDVRDVS
// capability: achieve structure of the DVS protocols, derived from ServerBase
//
public class ServerDVRDVS extends ServerBase
{
	/**
	 * Compared in videoFrameData against a piece's dwDataID; a mismatch throws away the partly
	 * built frame.
	 */
	int iComDataId;//数据包id
	final int VOICE_ENCODE_SIZE=2048;
	/**
	 * Struct sizes are cached once and used as byte offsets when walking a packet laid out as
	 * DataHead, CmdStruct, FRAME_INFO_EX, payload.
	 */
	int DATASIZE=DataHead.GetStructSize();//数据包头部
	int NETCOMBINESIZE=NetCombineData.GetStructSize();//数据包小头部
	int CMDSIZE=CmdStruct.GetStructSize();//命令结构长度
	int FRAMESIZE=FRAME_INFO_EX.GetStructSize();//帧结构长度
	/**
	 * Frame index of the frame being built in videoFrameData; used to spot repeated, older or
	 * skipped frames.
	 */
	private int iPreFrameId=0;//上一帧序号
	/**
	 * Byte length the frame in progress must reach, rounded up to a multiple of 4 when the first
	 * piece arrives.
	 */
	private int iFrameLength=0;//数据帧长度
	int iCurChannel=0;//解码通道
	/**
	 * Set by an audio or talk format head whose nAvgBytesPerSec is 4000; while true, audio
	 * payloads go through m_G726Decode before playback.
	 */
	boolean bPCM16=false;//音频解码
	/**
	 * Replaced by format heads and used by the audio and talk data cases; the listen path touches
	 * it under m_audioDecodeLock.
	 */
	G726Decode m_G726Decode=null;
	
	private String m_strUserName="";
	private String m_strPassword="";
	private boolean m_bLoginDevice=false;
	/**
	 * Total piece count taken from the first piece (dwIndex 1) of a split frame.
	 */
	private int m_iPackTotalIndex=0;
	boolean bsend=true;
	byte[] sendData = new byte[VOICE_ENCODE_SIZE];
	/**
	 * One bit per open channel: channel n sets bit n-1, so channels 1 and 3 give 0b101 = 5.
	 */
	int CurChannel=0;
	/**
	 * Stays true until requestLive sends a non-empty channel mask; while true the next live
	 * request uses the start command 0x201 instead of 0x202.
	 */
	boolean m_bFirstTime=true;
	//
	// function name: ServerDVRDVS
	// input: ServerInterface, the callback interface
	// output: null
	// capability: ServerDVRDVS's Constructed function
	//
	public ServerDVRDVS(ServerInterface iNotify,SocketInterface iLogin,String username,String password,boolean bLoginDevice)
	{	
		super();
		
		// The credentials are only stored here; they are sent later by isConnectOk, once the
		// device's 64-byte preamble has been consumed.
		m_Notify = iNotify;
		m_LoginNotify = iLogin;
		m_strUserName=username;
		m_strPassword=password;
		m_bLoginDevice=bLoginDevice;
	}
	
	@Override
	public void setInterface(ServerInterface iNotify)
	{
		m_Notify=iNotify;
	}
	@Override
	public ServerInterface getInterface()
	{
		return m_Notify;
	}
	
	
	//check if the connection is OK
	//if Ok, send a message to gain the authentication
	@Override
	public void isConnectOk()
	{
		// Called from onReceiveDataPackage right after the preamble is skipped, so the login
		// request goes out as the first message of the session.
		authentication(m_strUserName,m_strPassword);
	}
	
	
	
/*
* process the DVS's protocol package
*/
	@Override
	public boolean onReceiveDataPackage(SocketEngine m_SocketData) 
	{
	
		// Returns true after consuming a whole packet or the preamble, and false while too few
		// bytes are buffered or a header cannot be read.
		if(m_DataBufferWriteIndex!=m_DataBufferReadIndex)
		{
			if(m_DataBufferReadIndex<m_DataBufferWriteIndex)
			{
				if(!iCheckViesion)
				{
					// The first 64 bytes are skipped before any header is parsed; iCheckViesion
					// latches so this happens once until the base class resets it.
					if(m_DataBufferWriteIndex<64)
					{
						return false;
					}
					m_DataBufferReadIndex+=64;
					iCheckViesion=true;
					
					isConnectOk();
					return true;
				}

				// A full DataHead must be present before it is deserialized, otherwise wait for
				// more bytes.
				if(m_DataBufferWriteIndex-m_DataBufferReadIndex<DATASIZE)
				{
					return false;
				}
				
				DataHead m_head=null;
				try {
					m_head=DataHead.deserialize(m_Databuf3,m_DataBufferReadIndex);
				} catch (IOException e) {
					return false;
				}
				// iLen -1 marks one piece of a split frame; any lower value is malformed and stops
				// parsing.
				if(m_head.iLen<-1)
				{
					return false;
				}
				if(m_head.iLen==-1)
				{
					NetCombineData m_CombineDate=null;
					
					try {
						m_CombineDate=NetCombineData.deserialize(m_Databuf3,m_DataBufferReadIndex+DATASIZE);
					} catch (IOException e) {
						return false;
					}//一个大的数据帧, 有小头标识
					
					// Waits until this piece's dwLen payload bytes, after both headers, are all
					// buffered.
					if(m_DataBufferWriteIndex-m_DataBufferReadIndex-DATASIZE-NETCOMBINESIZE<m_CombineDate.dwLen)
					{
						return false;
					}					
					
					// Piece index 1 starts a new rebuild, so the fill position in m_OneFrameDate
					// returns to 0.
					if(m_CombineDate.dwIndex==1)
					{
						m_iPackTotalIndex=m_CombineDate.dwTotalPack;
						m_iOneFrameLength=0;
					}
					
					// The piece must fit in what is left of m_OneFrameDate: with 1000 bytes of
					// room and 900 already filled, a piece with dwLen 150 is refused.
					if(m_CombineDate.dwLen<0||m_CombineDate.dwLen>m_OneFrameDate.length-m_iOneFrameLength)
						return false;//协议异常
					
					System.arraycopy(m_Databuf3,m_DataBufferReadIndex+DATASIZE+NETCOMBINESIZE, m_OneFrameDate, m_iOneFrameLength, m_CombineDate.dwLen);
					m_iOneFrameLength+=m_CombineDate.dwLen;
					
					// Skips both headers plus the payload just copied, e.g. DATASIZE +
					// NETCOMBINESIZE + 500 for a 500-byte piece.
					m_DataBufferReadIndex+=DATASIZE+NETCOMBINESIZE+m_CombineDate.dwLen;
					// Once the last piece (dwIndex == dwTotalPack) is in, m_OneFrameDate starts
					// with its own CmdStruct, so videoAudioDate reads it with bLarge true from
					// offset 0.
					if(m_CombineDate.dwIndex==m_CombineDate.dwTotalPack)
					{//最后一包,进行数据处理
						try {
							CmdStruct m_cmd=CmdStruct.deserialize(m_OneFrameDate,0);//命令头
							
							m_iOneFrameLength=0;
							
							videoAudioDate(0,m_cmd.dataLen,0,true);
						} catch (IOException e) {
						}
					}
				}
				else
				{			
					// A whole packet must be fully buffered, because receivePack reads it in
					// place.
					if(m_DataBufferWriteIndex-m_DataBufferReadIndex-DATASIZE<m_head.iLen)
					{
						return false;
					}			

					// receivePack reads at the current read index, so the index must be advanced
					// only after it returns.
					receivePack();
					
					m_DataBufferReadIndex+=DATASIZE+m_head.iLen;
					return true;
				}
			}
			else
			{
				return true;
			}
		}
		return false;
	}
	
	
/*
* process the protocol package
*/
	void receivePack()
	{
		int iPacketType = 0;
		int iPacketLength=0;

		CmdStruct m_cmd=null;
		
		try {
			// The CmdStruct sits right after the DataHead.
			m_cmd=CmdStruct.deserialize(m_Databuf3, m_DataBufferReadIndex+DATASIZE);
		} catch (IOException e) {
			return;
		}//命令头
		
		
		// Commands with no payload are ignored.
		if(m_cmd.dataLen==0)
			return;	
		
		if(m_cmd.dataLen<0||m_DataBufferWriteIndex-m_DataBufferReadIndex-CMDSIZE<m_cmd.dataLen)
		{
			return;//不是一个完整的包数据
		}
		
		iPacketLength=m_cmd.dataLen;
		
		// Command type 0xA00001 carries a FRAME_INFO_EX plus media bytes; every other type is a
		// device reply or status, read by command from the same offset.
		switch(m_cmd.CmdType)
		{
		case 0xA00001:
			videoAudioDate(DATASIZE,iPacketLength,iPacketType,false);
			break;
		default:
			command(DATASIZE,false);
			break;
		}
	}
	
	
/*
* process the audio or video data
*/
	void videoAudioDate(int iPacketbeginIndex,int iPacketLength,int iPacketType,boolean bLarge)
	{
		// With bLarge false the packet is read in place in m_Databuf3 at the read index plus
		// iPacketbeginIndex; with bLarge true it is read from the rebuilt m_OneFrameDate. In both,
		// FRAME_INFO_EX follows the CmdStruct.
		FRAME_INFO_EX m_Frame=null;
		
		try
		{
			if(!bLarge)
			{
				m_Frame=FRAME_INFO_EX.deserialize(m_Databuf3, m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE);//帧头
			}
			else
			{
				m_Frame=FRAME_INFO_EX.deserialize(m_OneFrameDate, CMDSIZE);//帧头
			}
		} catch (IOException e) {						
			e.printStackTrace();
		}
			
		if(m_Frame==null)
		{
			return;
		}
		
		// Media bytes are the command payload minus the frame header: a dataLen of 1000 leaves
		// 1000 - FRAMESIZE bytes.
		int iDataLen=iPacketLength-FRAMESIZE;
		int iDataIndex=bLarge?CMDSIZE+iPacketbeginIndex+FRAMESIZE:m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE+FRAMESIZE;
		// Rejects a negative length or a payload that would run past the end of its source buffer.
		if(!isRangeValid(bLarge?m_OneFrameDate:m_Databuf3,iDataIndex,iDataLen))
		{
			return;
		}
		int iAudioLen=Math.min(iDataLen,m_AudioDate.length);
		
		// frameType picks the handling; unlisted types are dropped.
		switch(m_Frame.frameType)
		{
		case 1://视频数据
			// Both the copy target and m_Frame.length must fit m_FrameData, because addFrame is
			// handed m_Frame.length rather than the copied byte count.
			if(!isRangeValid(m_FrameData,m_RecvFramLen,iDataLen)||m_Frame.length<0||m_Frame.length>m_FrameData.length)
			{
				break;
			}
			m_iVideoWidth = m_Frame.width;
			m_iVideoHeight = m_Frame.height;

			if(!bLarge)
			{
				System.arraycopy(m_Databuf3,m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE+FRAMESIZE, m_FrameData, m_RecvFramLen,iPacketLength-FRAMESIZE);
			}
			else
			{
				System.arraycopy(m_OneFrameDate,CMDSIZE+FRAMESIZE, m_FrameData, m_RecvFramLen,iPacketLength-FRAMESIZE);
			}
			
			// The device numbers channels from 0; adding 1 gives the 1-based numbers used
			// elsewhere, such as the bit shift in setChannel.
			addFrame(m_Frame.channel+1,m_FrameData, //数据缓存
					 m_Frame.length,//帧长度
					m_Frame.time,//时间
					m_Frame.keyFrame==1,//关键帧开始
					m_Frame.width,//视频宽度
					m_Frame.height,//视频高度
					m_Frame.relativeTime,//相对时间
					this,//接口
					m_Frame.frameIndex,
					m_Frame.streamID);//帧序号,数据包ID	

			break;
		case 2://音频数据
			// An audio payload longer than m_AudioDate is dropped rather than cut short.
			if(iDataLen>m_AudioDate.length)
			{
				break;
			}
			if(!bLarge)
			{	
				System.arraycopy(m_Databuf3,m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE+FRAMESIZE, m_AudioDate, 0,iPacketLength-FRAMESIZE);	
			}
			else
			{
				System.arraycopy(m_OneFrameDate,CMDSIZE+iPacketbeginIndex+FRAMESIZE, m_AudioDate, 0,iPacketLength-FRAMESIZE);					
			}
			
			
			// When bPCM16 is set, decoding runs under m_audioDecodeLock, which sendAudioCommand
			// also takes when it changes m_bOpenAudio. Decoded audio is played only while audio is
			// open; otherwise the raw bytes go to playPCM.
			if(bPCM16)
			{
				m_audioDecodeLock.lock();
				if(m_G726Decode!=null&&m_bOpenAudio)
				{
					byte[] AudioOut=m_G726Decode.DecodeOneAudio(m_AudioDate,iPacketLength-FRAMESIZE);
					int iAudioOutLen=m_G726Decode.GetDecodeAudioLength();
					
					playPCM(AudioOut,iAudioOutLen,true);
				}
				m_audioDecodeLock.unlock();
			}
			else
			{
				playPCM(m_AudioDate,iPacketLength-FRAMESIZE,true);	
			}
			
			break;
		case 3://视频格式头
			{
				// The bitmap header's width and height replace those from the frame header as the
				// current video size.
				BITMAPINFOHEADER m_bitmap=new BITMAPINFOHEADER();
				try {
					if(!bLarge)
					{
						m_bitmap=BITMAPINFOHEADER.deserialize(m_Databuf3, m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE+FRAMESIZE);
					}
					else
					{
						m_bitmap=BITMAPINFOHEADER.deserialize(m_OneFrameDate, CMDSIZE+iPacketbeginIndex+FRAMESIZE);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				m_iVideoWidth = m_bitmap.biWidth;
				m_iVideoHeight = m_bitmap.biHeight;
				
				if(m_Notify!=null)
				{		
					m_Notify.onVideoDataFormatHead(m_Frame.channel+1,m_bitmap.biWidth,m_bitmap.biHeight,this);
					
					// The first video format head starts the frame thread. Each channel is added
					// to iThrowFrameList once, as a decimal string.
					if(!m_FramePlaying)
					{
						startFrameThread();					
					}
					
					if(!arrayListExit(Integer.toString(m_Frame.channel+1),iThrowFrameList))
					{
						iThrowFrameList.add(Integer.toString(m_Frame.channel+1));
					}
				}
			}
			break;
		case 4://音频格式头
			{
				WAVEFORMATEX m_Audio=null;
				try {
					if(!bLarge)
					{
						m_Audio=WAVEFORMATEX.deserialize(m_Databuf3,m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE+FRAMESIZE);
					}
					else
					{
						m_Audio=WAVEFORMATEX.deserialize(m_OneFrameDate,CMDSIZE+iPacketbeginIndex+FRAMESIZE);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				// A rate of 4000 selects decoding through a fresh m_G726Decode, built under the
				// lock so the audio data case never sees it half set up.
				if(m_Audio.nAvgBytesPerSec==4000)
				{
					bPCM16=true;
					
					m_audioDecodeLock.lock();
					m_G726Decode=new G726Decode();
					m_G726Decode.InitAudioDecode();
					m_audioDecodeLock.unlock();
				}
				else
				{
					bPCM16=false;
				}
				
				// true selects the listen player; the talk path below passes false.
				initAudioPlayer(bPCM16,true);
				
			}
			break;
		case 8://对讲开始, 对讲音频格式
			
			WAVEFORMATEX m_Audio=null;
			try {
				if(!bLarge)
				{
					m_Audio=WAVEFORMATEX.deserialize(m_Databuf3,m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE+FRAMESIZE);
				}
				else
				{
					m_Audio=WAVEFORMATEX.deserialize(m_OneFrameDate,CMDSIZE+iPacketbeginIndex+FRAMESIZE);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}

			// A talk start sets up decoding the same way, then the talk player, the recorder and
			// recording, and marks talk active before telling the listener.
			if(m_Audio.nAvgBytesPerSec==4000)
			{
				bPCM16=true;
				
				m_G726Decode=new G726Decode();
				m_G726Decode.InitAudioDecode();
			}
			else
			{
				bPCM16=false;
			}

			initAudioPlayer(bPCM16,false);
			initAudioRecorder();
			startAudioRecorder();
			
		
			m_bTalkPlaying=true;
			
			if(m_Notify!=null)
			{
				m_Notify.changeTalkState();
			}

			break;
		case 7://对讲数据
			// Talk data follows the same path as audio, except it is gated by m_bOpenTalk and
			// played with false.
			if(iDataLen>m_AudioDate.length)
			{
				break;
			}
			if(!bLarge)
			{
				System.arraycopy(m_Databuf3,m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE+FRAMESIZE, m_AudioDate, 0,iPacketLength-FRAMESIZE);
			}
			else
			{				
				System.arraycopy(m_OneFrameDate,CMDSIZE+iPacketbeginIndex+FRAMESIZE, m_AudioDate, 0,iPacketLength-FRAMESIZE);
			}
			
			if(bPCM16)
			{
				m_audioDecodeLock.lock();
				if(m_G726Decode!=null&&m_bOpenTalk)
				{
					byte[] AudioOut=m_G726Decode.DecodeOneAudio(m_AudioDate,iPacketLength-FRAMESIZE);
					int iAudioOutLen=m_G726Decode.GetDecodeAudioLength();
					
					playPCM(AudioOut,iAudioOutLen,false);
				}
				m_audioDecodeLock.unlock();
			}
			else
			{
				playPCM(m_AudioDate,iPacketLength-FRAMESIZE,false);	
			}
			
			break;
		default:
			break;
		}
	}
	
	
/*
* process the audio or video frame data
*/
	void videoFrameData(int iPacketbeginIndex,int iPacketlength,int iPackeType,boolean bLarge)
	{
		// Builds one video frame from several packets. Type 0x125 is a continuation piece led by a
		// NetCombineData header; other types carry a FRAME_INFO_EX. Any mismatch clears the state
		// through removeAllPackdata.
		FRAME_INFO_EX m_Frame = null;
		int idxFrame = 0;
		long iFrameTime = 0;
		
		if(iPackeType==0x125)
		{
			NetCombineData m_CombineDate=null;
			try {
				if(!bLarge)
				{
					m_CombineDate=NetCombineData.deserialize(m_Databuf3, m_DataBufferReadIndex+iPacketbeginIndex);
				}
				else
				{
					m_CombineDate=NetCombineData.deserialize(m_OneFrameDate, iPacketbeginIndex);
				}
			} catch (IOException e) {
				return;
			}	
			
			// A continuation piece from a different data id does not belong to the frame in
			// progress.
			if(iComDataId!=m_CombineDate.dwDataID)
			{
				removeAllPackdata();
				return;//不同的帧
			}
		}
		else
		{
			try
			{
				if(!bLarge)
				{
					m_Frame=FRAME_INFO_EX.deserialize(m_Databuf3, m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE);//帧头
				}
				else
				{
					m_Frame=FRAME_INFO_EX.deserialize(m_OneFrameDate, CMDSIZE+iPacketbeginIndex);//帧头
				}
			} catch (IOException e) {
			}
			
			if(m_Frame==null)
			{
				removeAllPackdata();
				return;
			}
			
			idxFrame=m_Frame.frameIndex;
			iFrameTime=m_Frame.time;

		}
		
		// Frame order check. The next index (previous + 1) resets and goes on. A gap goes on only
		// for video frames (type 1). An older index is dropped. The same index goes on without a
		// reset.
		if(iFirstFrame==false&&iPackeType!=0x125)
		{
			if(idxFrame>iPreFrameId)
			{
				if(idxFrame==iPreFrameId+1)
				{
					removeAllPackdata();
				}
				else
				{
					if(m_Frame.frameType!=1)
					{
						removeAllPackdata();
						return;
					}
					
					removeAllPackdata();
				}
			}
			else if(idxFrame<iPreFrameId)
			{
				removeAllPackdata();
				return;
			}
		}
		
		// The first header piece records the frame index and target length, rounded up to a
		// multiple of 4, so 1001 becomes 1004.
		if(iFirstFrame)
		{		
			//初始化帧数据
			if(m_Frame!=null)
			{
				iPreFrameId=m_Frame.frameIndex;
				iFrameLength=m_Frame.length;
				if(iFrameLength%4!=0)
				{
					iFrameLength+=4-iFrameLength%4;
				}
				
				m_RecvFramLen=0;
				iFirstFrame = false;
			}		
		}
		
		int iCopyIndex;
		int iCopyLen;
		if(iPackeType==0x125)
		{
			iCopyIndex=NETCOMBINESIZE+iPacketbeginIndex;
			iCopyLen=iPacketlength;
		}
		else
		{
			iCopyIndex=CMDSIZE+iPacketbeginIndex+FRAMESIZE;
			// For a rebuilt packet of any type but 0x124, the length comes from the frame header;
			// otherwise it is the payload minus the frame header.
			iCopyLen=(bLarge&&iPackeType!=0x124)?m_Frame.length:iPacketlength-FRAMESIZE;
		}
		if(!bLarge)
		{
			iCopyIndex+=m_DataBufferReadIndex;
		}
		// Both the source range and the space left in m_FrameData are checked before copying.
		if(!isRangeValid(bLarge?m_OneFrameDate:m_Databuf3,iCopyIndex,iCopyLen)||!isRangeValid(m_FrameData,m_RecvFramLen,iCopyLen))
		{
			removeAllPackdata();
			return;
		}
		
		if(iPackeType==0x125)
		{
			if(!bLarge)
			{
				System.arraycopy(m_Databuf3,m_DataBufferReadIndex+iPacketbeginIndex+NETCOMBINESIZE,m_FrameData,m_RecvFramLen,iPacketlength);	
			}
			else
			{
				System.arraycopy(m_OneFrameDate,NETCOMBINESIZE+iPacketbeginIndex, m_FrameData,m_RecvFramLen,iPacketlength);
			}
			
			// Continuation pieces are appended. The other branches set m_RecvFramLen to this
			// piece's length instead of adding to it.
			m_RecvFramLen+=iPacketlength;
		}
		else if(iPackeType==0x124)
		{
			if(!bLarge)
			{
				System.arraycopy(m_Databuf3,m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE+FRAMESIZE,m_FrameData,m_RecvFramLen,iPacketlength-FRAMESIZE);	
			}				
			else
			{
				System.arraycopy(m_OneFrameDate,CMDSIZE+iPacketbeginIndex+FRAMESIZE, m_FrameData,m_RecvFramLen,iPacketlength-FRAMESIZE);
			}
			
			m_RecvFramLen=iPacketlength-FRAMESIZE;
				
		}
		else
		{							
			if(!bLarge)
			{
				System.arraycopy(m_Databuf3,m_DataBufferReadIndex+iPacketbeginIndex+CMDSIZE+FRAMESIZE,m_FrameData,m_RecvFramLen,iPacketlength-FRAMESIZE);						
			}
			else
			{
				System.arraycopy(m_OneFrameDate,CMDSIZE+iPacketbeginIndex+FRAMESIZE, m_FrameData,m_RecvFramLen,m_Frame.length);
			}						
			m_RecvFramLen=iPacketlength-FRAMESIZE;
		}
		
		// A continuation piece has no frame header, so it falls back to the last known video size.
		int width=m_iVideoWidth;
		int height=m_iVideoHeight;
		int frameIndex=0;
		int streamID=0;
		
		if(m_Frame!=null)
		{
			bkeyFrame=m_Frame.keyFrame>0;
			iCurChannel=m_Frame.channel+1;
			
			width=m_Frame.width;
			height=m_Frame.height;
			frameIndex=m_Frame.frameIndex;
			streamID=m_Frame.streamID;
		}	
		
		// The frame is passed on once enough bytes are in; with iFrameLength 1004, 1004 received
		// bytes trigger addFrame and a reset.
		if(m_RecvFramLen>=iFrameLength)
		{					
			addFrame(iCurChannel,m_FrameData, //数据缓存
					m_RecvFramLen,//数据长度
					iFrameTime,//时间
					bkeyFrame,//关键帧开始
					width,//视频宽度
					height,//视频高度
					iFrameTime,//相对时间
					this,//接口
					frameIndex,streamID);
			
			removeAllPackdata();
		}	
	}
	
	
/*
* process the protocol's command from DVS
*/
	void command(int ibeginIndex,boolean bLarge)
	{
		// Both the CmdStruct and a NETSTATUS read right after it are parsed for every command;
		// only the status cases use the NETSTATUS.
		CmdStruct m_cmd = null;
		
		try
		{
			if(!bLarge)
			{
				m_cmd=CmdStruct.deserialize(m_Databuf3, m_DataBufferReadIndex+ibeginIndex);
			}
			else
			{
				m_cmd=CmdStruct.deserialize(m_OneFrameDate, ibeginIndex);
			}
		} catch (IOException e) {
		}
		
		NETSTATUS ChannInfo = null;
		try {
			if(!bLarge)
			{
				ChannInfo=NETSTATUS.deserialize(m_Databuf3, m_DataBufferReadIndex+ibeginIndex+CMDSIZE);
			}				
			else
			{
				ChannInfo=NETSTATUS.deserialize(m_OneFrameDate,ibeginIndex+CMDSIZE);
			}
		} catch (IOException e) {
		}

		
		switch(m_cmd.CmdType)
		{
		// On login success the device details go to the login listener, the listener gets code 0,
		// and the message and connection-check timers start.
		case 0x00010001://登陆成功, 获取相关信息
			doLoginInformation(ibeginIndex,bLarge);
			
			if(m_Notify!=null)
			{
				m_Notify.onInformation(this,0);
			}
			
			createMessageTimer();
			createCheckConnectTimer();		
			
			break;
		case 0x00010002://登陆失败, 关闭服务器
		{
			// The failure code sits right after the CmdStruct and is decoded by
			// ServerTool.le_byteArray2int. It is stored globally, reported as code 1, and the
			// connection is closed.
			int iErrorCode = ServerTool.le_byteArray2int(m_Databuf3, m_DataBufferReadIndex+ibeginIndex+CMDSIZE);//获取登陆失败代码
			GlobalUnit.iLoginFailCode = iErrorCode;
			if(m_LoginNotify!=null)
			{
				m_LoginNotify.onSocketInformation(1, null);
			}
			
			closeConnection();//关闭连接
			break;
		}	
		case 0x900001://视频丢失状态
		{
			int channel=ChannInfo.chnn;
			// Channel bits here are 0-based: chnn 2 gives mask 4. Clearing XORs the mask with all
			// ones, e.g. 0xFFFFFFFB, and ANDs it in, leaving other channels unchanged.
			int temp =1<<channel;

			int iStatus=ChannInfo.status;//1,video loss, 0,no video loss
			
			if(iStatus==1)
			{
				setVideoLoss(getVideoLoss()|temp);	
			}
			else
			{
				temp^=0xFFFFFFFF;						
				setVideoLoss(getVideoLoss()&temp);
			}
			
			if(m_Notify!=null)
			{
				m_Notify.onInformation(this,2);
			}
			break;
		}
		case 0x900002://移动侦测状态
		{
			int channel=ChannInfo.chnn;
			int temp =1<<channel;
			
			int iStatus=ChannInfo.status;
			
			if(iStatus==1)
			{
				setMontion(getMontion()|temp);	
			}
			else
			{
				temp^=0xFFFFFFFF;						
				setMontion(getMontion()&temp);
			}
			
			if(m_Notify!=null)
			{
				m_Notify.onInformation(this,2);
			}
			
			break;
		}
		case 0x900003://传感器状态
		{
			int channel=ChannInfo.chnn;
			int temp =1<<channel;
			
			int iStatus=ChannInfo.status;
			
			if(iStatus==1)
			{	
				setSensor(getSensor()|temp);	
			}
			else
			{
				temp^=0xFFFFFFFF;			
				setSensor(getSensor()&temp);
			}
			
			if(m_Notify!=null)
			{
				m_Notify.onInformation(this,2);
			}
			
			break;
		}
		case 0x900004://录像状态
		{
			int channel=ChannInfo.chnn;
			int iStatus=ChannInfo.status;
			
			int temp	=1<<channel;

			// Each status bit updates its own mask: bit 0 manual, bit 1 schedule, bit 2 motion,
			// bit 3 sensor recording. temp is rebuilt before each test because clearing inverts
			// it.
			if((iStatus&1)>0)
			{
				setManualRec(getManualRec()|temp);	
			}
			else
			{
				temp^=0xFFFFFFFF;					
				setManualRec(getManualRec()&temp);
			}
			
			temp	=1<<channel;
			if((iStatus&2)>0)
			{
				setScheduleRec(getScheduleRec()|temp);	
			}
			else
			{
				temp^=0xFFFFFFFF;					
				setScheduleRec(getScheduleRec()&temp);
			}
			
			temp	=1<<channel;
			if((iStatus&4)>0)
			{
				setMontionRec(getMontionRec()|temp);	
			}
			else
			{
				temp^=0xFFFFFFFF;					
				setMontionRec(getMontionRec()&temp);
			}
			
			temp	=1<<channel;
			if((iStatus&8)>0)
			{
				setSensorRec(getSensorRec()|temp);	
			}
			else
			{
				temp^=0xFFFFFFFF;					
				setSensorRec(getSensorRec()&temp);
			}	
			
			if(m_Notify!=null)
			{
				m_Notify.onInformation(this,2);
			}
			
			break;
		}
		}
	}
	
	
/*
* process the login information from DVS
*/
	void doLoginInformation(int ibeginIndex,boolean bLarge)
	{
		try {
			// Builds a DeviceItem from the login reply and hands it to the login listener with
			// code 0; a read error only prints the stack trace.
			NET_LOGIN_SUCCESS_REPLY m_Login;
			if(!bLarge)
			{
				 m_Login=NET_LOGIN_SUCCESS_REPLY.deserialize(m_Databuf3, m_DataBufferReadIndex+ibeginIndex+CMDSIZE);
			}
			else
			{
				 m_Login=NET_LOGIN_SUCCESS_REPLY.deserialize(m_OneFrameDate,CMDSIZE+ibeginIndex);
			}
	
			DeviceItem iItem=new DeviceItem();
			iItem.m_iSeverType=5;
			iItem.m_ServerClient=this;
			iItem.m_bLoginDevice=m_bLoginDevice;
			iItem.m_iUserAuthority=m_Login.UserRight;
			
			iItem.m_bSupportRecordState=true;
			iItem.m_bSupportAudioState=m_Login.audioNum>0?true:false;
			iItem.m_bSupportTalkState=m_Login.twowayAduio==1?true:false;
			iItem.m_iTotalChannelCount=m_Login.videoInputNum;
			iItem.m_iTotalAudioChannelCount=(int) m_Login.audioNum;		
			// The software version is shown in hex, so 0x1A2 becomes "1A2".
			iItem.m_iSoftVersion=String.format("%X",m_Login.softwareVer);
			iItem.m_iSoftBuildDate=Integer.toString(m_Login.buildDate);
			iItem.m_iDeviceID=m_Login.deviceID;
			
			// The name ends at the first NUL. If it starts with NUL the name is left unset. If no
			// NUL is found (index -1) the whole trimmed text is used.
			int index = new String(m_Login.deviceName,"UTF-8").indexOf("\0");
			if(index != 0)
				iItem.m_strDeviceName=new String(m_Login.deviceName,"UTF-8").split("\0")[0].trim();


			iItem.m_strMac=GlobalUnit.bytes2HexString(m_Login.MAC);
			if(m_LoginNotify!=null)
			{
				m_LoginNotify.onSocketInformation(0, iItem);
			}
			
				
		} catch (IOException e) {
			e.printStackTrace();
		}	

	}
	
	
/*
* reset the parameter if error
*/
	void removeAllPackdata()
	{
		// Clears the frame in progress so the next header piece starts a fresh frame in
		// videoFrameData.
		m_RecvFramLen=0;
		iFirstFrame=true;
	}
	
	private static boolean isRangeValid(byte[] buf,int offset,int length)
	{
		// Written as offset <= buf.length - length so that offset + length cannot overflow. For a
		// 100-byte buffer, offset 90 with length 10 passes and length 11 fails.
		return buf!=null&&offset>=0&&length>=0&&offset<=buf.length-length;
	}
	
	
//
// function name: authentication
// input: String, the DVS username
// input: String2, the DVS password
// output: boolean, success or failed
// capability: send the authentication message to remote DVS device
//
	public boolean authentication(String strUserName, String strPassword)
	{
		//datahead
		//cmdstruct
		//loginstruct
		
		boolean ret=false;
		
		// The login message is a DataHead, then a CmdStruct, then a LoginStruct.
		LoginStruct m_login=new LoginStruct();

		// Login type 0 maps to connectType 1; every other value maps to 2.
		m_login.connectType=(GlobalUnit.m_iLoginType)==0?1:2;
		
		byte m_temp[];
		try 
		{
			m_temp = strUserName.getBytes("ISO-8859-1");
		}
		catch (UnsupportedEncodingException e1) 
		{
			e1.printStackTrace();
			return ret;
		}
		// At most one byte less than the field is copied, so the NUL written after the name always
		// lands inside the array; longer names are cut short.
		int iNameLen=Math.min(m_temp.length,m_login.userName.length-1);
		for(int i=0;i<iNameLen;i++)
		{
			m_login.userName[i]=m_temp[i];
		}
		m_login.userName[iNameLen]='\0';
			
		try 
		{
			m_temp = strPassword.getBytes("ISO-8859-1");
		}
		catch (UnsupportedEncodingException e1) 
		{
			e1.printStackTrace();
			return ret;
		}
		
		int iPassLen=Math.min(m_temp.length,m_login.password.length-1);
		for(int i=0;i<iPassLen;i++)
		{
			m_login.password[i]=m_temp[i];
		}
		m_login.password[iPassLen]='\0';
		m_login.netprotocolver=3;
		
		m_login.IP[0]=4;
		
		CmdStruct m_cmd=new CmdStruct();
		m_cmd.CmdType=0x00000101;
		m_cmd.dataLen=LoginStruct.GetStructSize();
				
		DataHead m_head=new DataHead();
		m_head.headFlag=0x31313131;
		// iLen counts the bytes after the DataHead, here command plus login. Every sender follows
		// this rule, and the heartbeat uses 0.
		m_head.iLen=LoginStruct.GetStructSize()+CmdStruct.GetStructSize();
		
		
		byte[] m_bHead;
		byte[] m_bCmd;
		byte[] m_bLogin;
		
		try 
		{
			m_bHead=m_head.serialize();
			m_bCmd=m_cmd.serialize();
			m_bLogin=m_login.serialize();
		} 
		catch (IOException e) 
		{
			return ret;
		}
		
		String sendMessage=null;
		try 
		{
			// ISO-8859-1 maps each byte value 0-255 to exactly one char, so the serialized bytes
			// travel one per character.
			sendMessage=new String(m_bHead,"ISO-8859-1")+new String(m_bCmd,"ISO-8859-1")+new String(m_bLogin,"ISO-8859-1");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return ret;
		}
		
		ret=sendMessage(sendMessage);
		
		return ret;
	}
	
	
//
// function name: requestIFrame
// input: int, channel on the DVS
// output: boolean,success or failed
// capability: request an I frame of the channel from the DVS
//
	@Override
	public boolean requestIFrame(int iCurrentChannel)
	{
		boolean bRet=false;
		
		DataHead m_head=new DataHead();
		CmdStruct m_cmd=new CmdStruct();
		NET_LIVESTREAM_CTRL_INFO LiveStart=new NET_LIVESTREAM_CTRL_INFO();
		
		LiveStart.audioCH=0;
		LiveStart.fastVideoCH=0;
		// Channel numbers are 1-based: channel 3 becomes slow-stream bit 4. The audio and
		// fast-stream masks are left empty.
		LiveStart.slowVideoCH=1<<(iCurrentChannel-1);
		LiveStart.streamID=0;
		
		m_cmd.CmdType=0x00000204;
		m_cmd.dataLen=NET_LIVESTREAM_CTRL_INFO.GetStructSize();
		
		m_head.headFlag=0x31313131;
		m_head.iLen=CMDSIZE+m_cmd.dataLen;
		
		byte[] bHead;
		byte[] bCmd;
		byte[] bLive;
		
		try 
		{
			bHead=m_head.serialize();
			bCmd=m_cmd.serialize();
			bLive=LiveStart.serialize();
		} 
		catch (IOException e) 
		{
			return bRet;
		}
		
		String sendMessage=null;
		try 
		{
			sendMessage=new String(bHead,"ISO-8859-1")+new String(bCmd,"ISO-8859-1")+new String(bLive,"ISO-8859-1");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return bRet;
		}
		
		if(sendMessage(sendMessage))
		{
			bRet=true;
		}
		
		return bRet;
	}
	
	
//
// function name: sendTalkCommand
// input: boolean, openning/closing talk
// output: null
// capability: if the user want to talk with the DVS
//
	@Override
	public void sendTalkCommand(boolean bStart)
	{
		// On stop, the talk player and recorder are shut down before the flag clears. The flag is
		// set under the lock that guards the decoder.
		if(!bStart)
		{
			exitAudioPlayer(false);
			exitAudioRecorder();
		}
		m_audioDecodeLock.lock();
		m_bOpenTalk=bStart;
		m_audioDecodeLock.unlock();
		
		DataHead m_head=new DataHead();
		CmdStruct m_cmd=new CmdStruct();
		
		// 0x00000B01 opens talk and 0x00000B03 closes it; neither sends a payload.
		m_cmd.CmdType=bStart?0x00000B01:0x00000B03;
		m_cmd.dataLen=0;
		
		m_head.headFlag=0x31313131;
		m_head.iLen=CMDSIZE+m_cmd.dataLen;
		
		byte[] bHead;
		byte[] bCmd;
		
		try 
		{
			bHead=m_head.serialize();
			bCmd=m_cmd.serialize();
		} 
		catch (IOException e) 
		{
			return;
		}
		
		String sendMessage=null;
		try 
		{
			sendMessage=new String(bHead,"ISO-8859-1")+new String(bCmd,"ISO-8859-1");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return;
		}
		
		sendMessage(sendMessage);
	}
	
	
//
// function name: sendTalkData
// input: byte[], data of talk
// input: int, length of the data
// output: null
// capability: send the voice of the user to the DVS
//
	@Override
	public void sendTalkData(byte[] data,int iDataLen)
	{		
		DataHead m_head=new DataHead();
		CmdStruct m_cmd=new CmdStruct();
		FRAME_INFO_EX m_frame=new FRAME_INFO_EX();
		
		m_cmd.CmdType=0x00000B02;
		// dataLen includes the frame header: 320 voice bytes give FRAMESIZE + 320. frameType 7
		// matches the talk data case on the receive side.
		m_cmd.dataLen=FRAMESIZE+iDataLen;
		
		m_head.headFlag=0x31313131;
		m_head.iLen=CMDSIZE+m_cmd.dataLen;
		
		m_frame.frameType=7;//对讲数据
		m_frame.length=iDataLen;
		
		byte[] bHead;
		byte[] bCmd;
		byte[] bFrame;
		
		try 
		{
			bHead=m_head.serialize();
			bCmd=m_cmd.serialize();
			bFrame=m_frame.serialize();
		} 
		catch (IOException e) 
		{
			return;
		}
		
		String sendMessage=null;
		try 
		{
			sendMessage=new String(bHead,"ISO-8859-1")+new String(bCmd,"ISO-8859-1")+new String(bFrame,"ISO-8859-1")+new String(data,0,iDataLen,"ISO-8859-1");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return;
		}
		
		sendMessage(sendMessage);
	}
	
	
//
// function name: sendPtzCommand
// input: int, action command
// input: int, control type
// input: int, channel of the DVS
// input: int, speed
// output: null
// capability: send command of PTZ to DVS 
//
	@Override
	public void sendPtzCommand(int iCommandType, int iControlType,	int iCurChannel, int ptzSpeed) 
	{
		DataHead m_head=new DataHead();
		CmdStruct m_cmd=new CmdStruct();
		NET_PTZ_CTRL m_ptz=new NET_PTZ_CTRL();
		
		// Command values 9 and 10 are swapped before sending; all other values pass through
		// unchanged.
		if(iCommandType==10)
		{
			iCommandType=9;
		}
		else if(iCommandType==9)
		{
			iCommandType=10;
		}

		m_ptz.cmdType=iControlType;
		// The device expects 0-based channels, so channel 1 becomes 0.
		m_ptz.chnn=iCurChannel-1;
		m_ptz.cmdPara=iCommandType;
		m_ptz.speed=ptzSpeed;
		
		m_cmd.CmdType=0x00000702;
		m_cmd.dataLen=NET_PTZ_CTRL.GetStructSize();
		
		m_head.headFlag=0x31313131;
		m_head.iLen=CMDSIZE+m_cmd.dataLen;
		
		byte[] bHead;
		byte[] bCmd;
		byte[] bPtz;
		
		try 
		{
			bHead=m_head.serialize();
			bCmd=m_cmd.serialize();
			bPtz=m_ptz.serialize();
		} 
		catch (IOException e) 
		{
			return;
		}
		
		String sendMessage=null;
		try 
		{
			sendMessage=new String(bHead,"ISO-8859-1")+new String(bCmd,"ISO-8859-1")+new String(bPtz,"ISO-8859-1");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return;
		}
		
		sendMessage(sendMessage);
	}

	
//
// function name: sendAudioCommand
// input: int, channel of the DVS
// input: boolean, openning audio or closing audio
// ourput: null
// capability: if the user wants to get the voice from DVS to DVR
//
	@Override
	public void sendAudioCommand(int iCurChannel, boolean bOpenAudio,boolean m_bMainStreamCode) 
	{
		// Does nothing unless the device is registered globally and its login reply reported at
		// least one audio channel.
		DeviceItem item=GlobalUnit.m_GlobalItem.getDeviceItem(this);
		if(item==null||!item.m_bSupportAudioState)
		{
			return;
		}
		
		m_audioDecodeLock.lock();
		m_bOpenAudio = bOpenAudio;
		m_audioDecodeLock.unlock();
		// Opening records the audio channel so requestLive sets its bit; closing clears it and
		// shuts the listen player.
		if(m_bOpenAudio)
		{
			m_CurAudioChannel=iCurChannel;
		}
		else
		{
			m_CurAudioChannel=0;
			exitAudioPlayer(true);
		}

		// Resends the live request with the new audio mask; with bStopChannel false, this also
		// sets the channel's video bit.
		setChannel(iCurChannel,false,false,m_bMainStreamCode);
	}
	
	
//
// function name: setChannel
// input: int， channel of the DVS
// input: boolean, the first time that playing
// input: boolean, whether stopping channel
// output: null 
// capability: setting flag that to distinguish which channel will be open
//
	@Override
	public void setChannel(int iChannel,boolean bFirstTime,boolean bStopChannel,boolean bMainStream)
	{
		int temp=iChannel;
		// A 1-based channel becomes its bit: channel 2 gives 0b10. Stopping the channel that
		// carries audio also stops audio.
		int ch = 1<<(temp-1);
		if(!bStopChannel)
		{
			CurChannel |= ch;
		}
		else
		{
			CurChannel &=~ch;
			
			if(m_CurAudioChannel==iChannel)
			{
				m_CurAudioChannel=0;
				exitAudioPlayer(true);
			}
		}
		
		// The field m_bFirstTime, not the bFirstTime argument, picks start or change.
		requestLive(CurChannel,m_bFirstTime,bMainStream);
		
		// requestLive has already updated m_bFirstTime, so this branch runs only when the mask has
		// just become empty.
		if(m_bFirstTime)
		{
			if(m_SendTimer==null||m_SendTimerTask==null)
			{
				createMessageTimer();
			}		
		}
		
	}
	
	
//
// function name: requestLive
// input: int, channel of the DVS
// input: boolean, first time playing or not
// output: null
// capability: request that code stream from DVS and getting it 
//
	public void requestLive(int iChannel,boolean bFirstTime,boolean bMainStream)
	{

		DataHead m_head=new DataHead();
		CmdStruct m_cmd=new CmdStruct();
		NET_LIVESTREAM_CTRL_INFO LiveStart=new NET_LIVESTREAM_CTRL_INFO();
		
		if(bFirstTime)
		{		
			// 0x201 starts live viewing and 0x202 changes it. An empty mask sends 0x203 and sets
			// m_bFirstTime again, so the next non-empty request is a start.
			m_cmd.CmdType=0x00000201;
		}
		else
		{
			m_cmd.CmdType=0x00000202;
		}
		
		if(iChannel==0)
		{
			m_cmd.CmdType=0x00000203;
			m_bFirstTime=true;
		}
		else
		{
			m_bFirstTime=false;
		}
		
		m_cmd.dataLen=NET_LIVESTREAM_CTRL_INFO.GetStructSize();
		
		// Only one audio channel is requested, as a single bit, or 0 when none is open.
		LiveStart.audioCH=m_CurAudioChannel==0?0:1<<(m_CurAudioChannel-1);

		// The same channel mask goes in the fast field for the main stream or in the slow field
		// otherwise; the other field is 0.
		if(bMainStream)
		{
			LiveStart.fastVideoCH=iChannel;
			LiveStart.slowVideoCH=0;
		}
		else
		{
			LiveStart.fastVideoCH=0;
			LiveStart.slowVideoCH=iChannel;
		}
		LiveStart.streamID=0;
		
		m_head.headFlag=0x31313131;
		m_head.iLen=CMDSIZE+m_cmd.dataLen;
		
		byte[] bHead;
		byte[] bCmd;
		byte[] bLive;
		
		try 
		{
			bHead=m_head.serialize();
			bCmd=m_cmd.serialize();
			bLive=LiveStart.serialize();
		} 
		catch (IOException e) 
		{
			return;
		}
		
		String sendMessage=null;
		try 
		{
			sendMessage=new String(bHead,"ISO-8859-1")+new String(bCmd,"ISO-8859-1")+new String(bLive,"ISO-8859-1");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return;
		}
		
		sendMessage(sendMessage);
	}

	
//
// function name: sendTimeMessage
// input: null
// output: null
// capability: send heatbeat message to DVS, keep alive 
//
	@Override
	public void sendTimeMessage()
	{
		DataHead m_head=new DataHead();		
		m_head.headFlag=0x31313131;
		// A bare header with iLen 0 is sent as the keep-alive.
		m_head.iLen=0;
		
		byte[] bHead;
		
		try 
		{
			bHead=m_head.serialize();
		} 
		catch (IOException e) 
		{
			return;
		}
		
		String sendMessage=null;
		try 
		{
			sendMessage=new String(bHead,"ISO-8859-1");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		sendMessage(sendMessage);
		
	}
	

/*
* process the voice
*/
	void MSPCM8toPCM16convert(short[] pInBuf, short[] pOutBuf )
	{
		// Shifts unsigned 8-bit samples centred on 128 to signed 16-bit: 200 becomes (200 - 128)
		// << 8 = 18432. It stops at the first -1 entry, and pOutBuf must be at least as long as
		// the part of pInBuf that is processed.
		int i = 0;
		
		for(i = 0; i < pInBuf.length; i++)
		{
			if(pInBuf[i] == -1)
				break;
			pOutBuf[i] = (short)((pInBuf[i]-128) << 8 );
		}
	}
	
	
	@Override
	public void onSocketDisconnect()
	{
		// Resetting m_bFirstTime makes the first live request after a reconnect use the start
		// command; the global registry is then told, keyed by server address.
		m_bFirstTime=true;
		
		closeConnection();
		
		GlobalUnit.m_GlobalItem.OnSocketDisconnect(m_strServerAddress);
	}

}

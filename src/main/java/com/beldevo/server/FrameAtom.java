/*
 * Holds one media frame: its kind (video, audio or talk, using ServerDefine codes), channel,
 * timestamp and payload buffer, plus key-frame flag and picture size for video. Each constructor
 * sets the kind and allocates a zero-filled buffer of the given length, and all three leave
 * m_iFrameIndex at 0. ReleaseFrame drops the buffer and clears the length.
 */
package com.beldevo.server;

public class FrameAtom implements Cloneable 
{
	//帧数据
	public boolean m_bKeyFrame=false;			//关键帧否
	public int m_iFrameType=0;					//帧数据类型 FRAME_VIDEO FRAME_AUDIO FRAME_TALK
	public int m_iFrameChannel=0;				//帧头部通道号
	public int m_iFrameIndex=0;
	public long m_lFrameTimeStamp=0;				//帧头部时间戳
	public byte [] m_iFrameBuffer=null;		//帧数据
	/**
	 * Equals the buffer length after construction and becomes 0 after ReleaseFrame.
	 */
	public int m_iFrameLen=0;					//帧数据长度
	public int m_iVideoWidth=0;					//视频宽度
	public int m_iVideoHeight=0;				//视频高度
 
	//构造函数，音频帧
	public FrameAtom(int iChannel,int iBufferLen,long lTimeStamp)
	{
		 m_iFrameType=ServerDefine.FRAME_AUDIO;
		 m_iFrameChannel=iChannel;
		 m_lFrameTimeStamp=lTimeStamp;
		 m_iFrameLen=iBufferLen;
		 m_iFrameBuffer=new byte[iBufferLen];
		 
	}
	
	//构造函数，视频帧
	public FrameAtom(int iChannel,int iBufferLen,boolean bKeyFrame,long lTimeStamp,int iVideoWidth,int iVideoHeight)
	{
		 m_iFrameType=ServerDefine.FRAME_VIDEO;
		 m_iFrameChannel=iChannel;
		 m_bKeyFrame=bKeyFrame;
		
		 m_lFrameTimeStamp=lTimeStamp;
		 m_iFrameLen=iBufferLen;
		 m_iFrameBuffer=new byte[iBufferLen];
		 m_iVideoWidth=iVideoWidth;
		 m_iVideoHeight=iVideoHeight;

	}
	

	//构造函数，对讲帧
	public FrameAtom(int iBufferLen,long lTimeStamp)
	{
		 // Talk frames take no channel, so m_iFrameChannel stays 0.
		 m_iFrameType=ServerDefine.FRAME_TALK;

		 m_lFrameTimeStamp=lTimeStamp;
		 m_iFrameLen=iBufferLen;
		 m_iFrameBuffer=new byte[iBufferLen];
	

	}
	


	//释放缓冲帧
	public void ReleaseFrame()
	{
		 m_iFrameBuffer=null;	
		 m_iFrameLen=0;
	}
	
	//复制帧（浅拷贝，失败时返回null）
	@Override
	public FrameAtom clone() 
	{
   	    FrameAtom iCloneAtom=null;
  		 try { 
  			 // The copy shares the original's m_iFrameBuffer array, so writing into one frame's
  			 // buffer changes the other's unless a new array is assigned.
  			 iCloneAtom=(FrameAtom) super.clone(); 
  		 } catch (CloneNotSupportedException e) { 

  		}
   	    return iCloneAtom;
	}
}

/*
 * Plays raw 8 kHz mono PCM audio through an AudioTrack in streaming mode, fed by a bounded queue
 * that a background thread drains. initAudioPlay must run first: it builds the track, creates the
 * queue and starts the thread. startAudioPlay then enqueues chunks, and stopAudioPlay ends the
 * thread, drops the queue and releases the track. The two volatile flags are the only signal
 * between callers and the playback thread, and every queue access goes through m_iFrameListLock.
 */
package com.beldevo.network;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

public class AudioPlay
{
	volatile boolean m_bPlaying = false;
	volatile boolean	m_bThreadCloseing = false;
	boolean m_bNeedPlay = false;
	boolean m_bPCM16 = false;
	
	private AudioTrack m_AudioTrack = null;	
			
	byte[] m_PcmBuffer  = null;
	int    m_iPcmBufferLen = 0;
	private ReentrantLock m_iFrameListLock = new ReentrantLock();
	/**
	 * Stays null until initAudioPlay succeeds, and again after stopAudioPlay; while it is null,
	 * startAudioPlay discards all input.
	 */
	Queue<audioChunk> m_AudioList = null;	

	void initAudioPlay(boolean b_PCM16)
	{
		m_bPCM16 = b_PCM16;
		
		try
		{
			int iBufSize =  AudioTrack.getMinBufferSize(8000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								b_PCM16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT );
	
			m_AudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						b_PCM16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT, 
						iBufSize, AudioTrack.MODE_STREAM);
		}
		catch(IllegalArgumentException e)
		{
			// When the format is rejected the method returns with no queue and no thread, so later
			// startAudioPlay calls drop their data.
			return;
		}
						
		m_AudioList = new LinkedList<audioChunk>();
		m_AudioTrack.play();
		if( !m_bPlaying )
		{
			startAudioThread();
		}	
	}
	
	void startAudioPlay(byte[] date, int idatelen)
	{
		m_iFrameListLock.lock();
		if( m_AudioList != null )
		{
			// Chunks past this count are dropped, not queued. Size check and offer happen under
			// separate locks, so one producer can leave the queue holding at most 21 entries.
			if( m_AudioList.size() > 20 )
			{
				m_iFrameListLock.unlock();
				return;
			}
			else
			{
				m_iFrameListLock.unlock();
			}
		}
		else
		{
			m_iFrameListLock.unlock();
			return;
		}
		
		if(m_bPlaying == true)
		{	
			audioChunk temp = new audioChunk();
			// Only the array reference is stored, so the caller must not refill date until the
			// playback thread has written it.
			temp.m_audiobufferbyte = date;
			temp.m_ibufferlen = idatelen;
									
			m_iFrameListLock.lock();
			m_AudioList.offer(temp);
			m_iFrameListLock.unlock();
		}		
	}
	/**
	 * Maps unsigned 8-bit samples held in shorts to signed 16-bit: 255 gives 127<<8 = 32512, 128
	 * gives 0, and 0 gives -32768. A -1 input ends the loop early and leaves the rest of pOutBuf
	 * as it was.
	 */
	void MSPCM8toPCM16convert(short[] pInBuf, short[] pOutBuf)
	{
		for (int i=0; i<pInBuf.length; i++)
		{
			if (pInBuf[i] == -1)
			{ 
				break;
			}
			
			pOutBuf[i] = (short)((pInBuf[i] - 128) << 8);
		}	
	}
	
	void stopAudioPlay()
	{
		if( m_bPlaying == true)
		{
			// The playback thread clears this flag when it exits, so it is set before the thread
			// is told to stop; the busy wait below keeps the track from being stopped while a
			// write is in progress.
			m_bThreadCloseing = true;
			m_bPlaying = false;
			
			while(m_bThreadCloseing)
			{
				try
				{
					Thread.sleep(1);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// Once the queue is null, startAudioPlay returns at once until initAudioPlay runs again.
		m_iFrameListLock.lock();
		if( m_AudioList != null)
		{	
			m_AudioList.clear();
			m_AudioList = null;
		}
		m_iFrameListLock.unlock();
		
		if( m_AudioTrack != null )
		{
			m_AudioTrack.stop();
			m_AudioTrack.release();
			m_AudioTrack = null;
		}	
	}
	
	void startAudioThread()
	{
		m_bPlaying = true;
		
		Thread m_AudioThead = new Thread("Audio decode Thread")
		{
			@Override
			public void run()
			{				
				while(m_bPlaying)
				{					
					try 
					{
						audioChunk temp = null;
						m_iFrameListLock.lock();						
						// Size and poll are taken under separate locks; poll returns null on an
						// empty queue, and the null check below covers that case.
						int iFrameCount = m_AudioList.size();
						m_iFrameListLock.unlock();
						if( iFrameCount > 0 )
						{
							m_iFrameListLock.lock();
							temp = m_AudioList.poll();
							m_iFrameListLock.unlock();
							
							if( m_AudioTrack != null  && temp != null )
							{
								// In stream mode write blocks until the track has taken the bytes,
								// which paces this loop to the playback rate.
								m_AudioTrack.write(temp.m_audiobufferbyte, 0, temp.m_ibufferlen);							
							}	                 	                    
	                    }												
					}
					catch (Exception e)
					{
					}					
				}
				// Clearing this releases the wait loop in stopAudioPlay, so it must be the
				// thread's last step.
				m_bThreadCloseing = false;
			}
		};	
		
		m_AudioThead.start();
	}
}

/*
 * Decodes H.264 video onto a surface with MediaCodec, and decodes G.711 audio on a background
 * thread that plays the resulting PCM through an AudioTrack. Video is fed synchronously: each
 * OnVideoData call queues one frame and renders any output that is ready. Audio frames are copied
 * into a shared list by OnAudioData and drained in order by the thread that OpenAudio starts,
 * which feeds the audio decoder and writes its output to the track. Start must run before video
 * arrives and OpenAudio before audio is played. Stop closes audio first, then releases the video
 * codec.
 */
package com.beldevo.hplayer;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class JHMediaCodecPlayer {
	final static String TAG = "JHMediaCodecPlayer";
	
	private MediaCodec 						m_iDecodeCodec = null;
	private JHPlayer.JHPlayerEventSink		m_playerEventSink = null;
	/**
	 * Fetched lazily on the first frame and reset to null whenever the codec is released, so a new
	 * codec gets its own array.
	 */
	ByteBuffer[] 							inputByteBuffers = null;
	
	MediaCodec.BufferInfo 					bufferInfo = new MediaCodec.BufferInfo();	
	/**
	 * Set by Stop so the wait for a free input buffer in OnVideoData can end; Start clears it.
	 */
	private boolean							m_bStop = false;
	
	/**
	 * 1 selects the mu-law decoder MIME and any other value keeps A-law. With 2, each frame also
	 * passes through JHPlayer.G711AEncode before decoding.
	 */
	private int								m_audioEncode = 0;
	/**
	 * Defaults are 8000 Hz, mono, 16-bit. Only OpenAudio reads these, so changes take effect at
	 * the next open.
	 */
	private int								m_sampleRate = 8000;
	private int								m_channels = 1;
	private int								m_bitSize = 16;
	
	private MediaCodec 						m_AudioDecoder = null;
	private AudioTrack 						m_AudioTrack = null;
	
	private Thread 							m_audioThread = null;
	
	/**
	 * One queued audio frame: a private copy of the bytes, their count, and the timestamp later
	 * passed as the presentation time.
	 */
	class AudioDataInfo {
		public byte[] audioData;
		public int dataLen;
		public long audioTime;
	}
	
	/**
	 * 启动Video解码
	 */
	public void Start(SurfaceHolder holder, int width, int height) {
		// Does nothing if a codec already exists, so a repeated surfaceChanged does not
		// reconfigure. A failure releases any partly built codec and reports OnDecodeErr.
		try {
			if(m_iDecodeCodec == null) {
				m_iDecodeCodec = MediaCodec.createDecoderByType("video/avc");
				MediaFormat format = MediaFormat.createVideoFormat("Video/AVC", width, height);
				m_iDecodeCodec.configure(format, holder.getSurface(),null, 0);
				if(m_iDecodeCodec != null) {
					m_bStop = false;
					m_iDecodeCodec.start();
				}
			}
		} catch(Exception e) {
			if(m_iDecodeCodec != null) {
				m_iDecodeCodec.release();
				m_iDecodeCodec = null;
			}
			if(m_playerEventSink != null)
				m_playerEventSink.OnDecodeErr();
		}
	}

	/**
	 * 停止Video解码
	 */
	public void Stop() {
		synchronized (this) {
			try {
				if(IsAudioOpen())
					CloseAudio();
				if(m_iDecodeCodec != null) {
					m_bStop = true;
					m_iDecodeCodec.stop();
					m_iDecodeCodec.release();
					m_iDecodeCodec = null;
					inputByteBuffers = null;
				}
			} catch (Exception e) {
				// Even when stop throws, the codec is released and nulled so that a later Start
				// builds a fresh one.
				if(m_iDecodeCodec != null) {
					m_bStop = true;
					try {
						m_iDecodeCodec.release();
					} catch (Exception e2) {
					}
					m_iDecodeCodec = null;
					inputByteBuffers = null;
				}
			}
		}
	}
	
	/**
	 * Video解码
	 */
	public void OnVideoData(byte[] iBufferSource, int iBufferLength, long lBufferTime) {
		synchronized (this) {
			if(m_iDecodeCodec != null && iBufferSource != null) {
				try {
					if(inputByteBuffers == null)
						inputByteBuffers = m_iDecodeCodec.getInputBuffers();
					// The timeout is in microseconds (100 µs per try). While no input slot is
					// free, one ready output buffer is rendered per pass to let the codec free an
					// input slot; the loop ends once a slot is found or m_bStop is set.
					int iBufferIndex = m_iDecodeCodec.dequeueInputBuffer(100);
					while(iBufferIndex < 0 && !m_bStop) {
						iBufferIndex = m_iDecodeCodec.dequeueInputBuffer(100);
						if(iBufferIndex < 0)
						{
							int index = m_iDecodeCodec.dequeueOutputBuffer(bufferInfo, 100);
							if (index >= 0) {
								m_iDecodeCodec.releaseOutputBuffer(index, true);
							}
						}
					}
					if(!m_bStop) {
						// Writing starts at position 0. A frame longer than the slot's capacity
						// makes put throw, which is handled by the catch below.
						ByteBuffer iByteBuffer = inputByteBuffers[iBufferIndex];
						iByteBuffer.position(0);
						iByteBuffer.put(iBufferSource, 0, iBufferLength);
						m_iDecodeCodec.queueInputBuffer(iBufferIndex, 0, iBufferLength, lBufferTime, 0);
						// Polls once without waiting. A ready frame is rendered to the surface
						// (true). The first format change is reported as success with 0, 0,
						// because the dimensions are not read.
						int index = m_iDecodeCodec.dequeueOutputBuffer(bufferInfo, 0);
						if(index >= 0) {
							m_iDecodeCodec.releaseOutputBuffer(index, true);
						} else 
						{			
							switch(index)
							{
							case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
								break;
							case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
								{
									if(m_playerEventSink != null)
										m_playerEventSink.OnDecodeSuc(0, 0);
									break;
								}
							case MediaCodec.INFO_TRY_AGAIN_LATER:
								break;
							}
						}
					}
				}  catch (Exception e) {
					System.out.println("JHMediaCodecPlayer decode failed: " + e.toString());
					// The error is reported and Stop is called only when a sink is set; with no
					// sink the codec stays open.
					if(m_playerEventSink != null) {
						m_playerEventSink.OnDecodeErr();
						Stop();
					}
				}
			}
		}
	}

	public void SetPlayerEventSink(JHPlayer.JHPlayerEventSink playerEventSink) {
		m_playerEventSink = playerEventSink;
	}

	public void SetAudioEncode(int audioEncode) {
		m_audioEncode = audioEncode;
	}
	
	public void SetAudioSampleInfo(int sampleRate, int channels, int bitSize) {
		m_sampleRate = sampleRate;
		m_channels = channels;
		m_bitSize = bitSize;
	}
	
	/**
	 * 打开音频
	 */
	public boolean OpenAudio() {
		try {
			boolean bRet = true;
			// Example: m_audioEncode 1 gives "audio/g711-mlaw"; 0 or 2 keep "audio/g711-alaw".
			String AudioMime = "audio/g711-alaw";
			MediaFormat AudioMediaFormat = null;
			if(m_audioEncode == 1) {
				AudioMime = "audio/g711-mlaw";
			}
			
			// A bit size of 8 selects 8-bit PCM; 16 or any other value selects 16-bit.
			int bitSize = AudioFormat.ENCODING_PCM_16BIT;
			if(m_bitSize == 8)
				bitSize = AudioFormat.ENCODING_PCM_8BIT;

			AudioMediaFormat = MediaFormat.createAudioFormat(AudioMime, m_sampleRate, m_channels);

			// The channel count is mapped to a channel mask, and the buffer size is a
			// fixed 2048 bytes with no minimum-size check.
			m_AudioTrack = new AudioTrack(
					AudioManager.STREAM_MUSIC,
					AudioMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
					AudioMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 2
							? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
					bitSize,
					2048,
					AudioTrack.MODE_STREAM);
			// The track is created and playing before the decoder starts, so output can be written
			// as soon as the thread produces it.
			m_AudioTrack.play();

			// Create decoder, configure it, and hand it our format.
			m_AudioDecoder = MediaCodec.createDecoderByType(AudioMime);
			m_AudioDecoder.configure(AudioMediaFormat, null, null, 0);
			if (m_AudioDecoder == null) {
				Log.e("JHMediaCodecPlayer", "ERROR: Could not find audio info!");
				bRet = false;
			} else {
				// The flag is cleared before the thread starts; a true value left by CloseAudio
				// would otherwise make the new thread exit at once.
				m_bAudioStop = false;
				m_AudioDecoder.start();

				m_audioThread = new Thread(null, doBackgroundThreadProcessing, "AudioThread");
				m_audioThread.start();
			}
			return bRet;
		} catch (Throwable t) {
			// Releases whatever was built, then rethrows the original throwable unchanged.
			if(m_AudioDecoder != null) {
				m_AudioDecoder.release();
				m_AudioDecoder = null;
			}
			if(m_AudioTrack != null) {
				m_AudioTrack.release();
				m_AudioTrack = null;
			}
			throw sneakyThrow(t);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the compiler lets a checked throwable escape without a
		// throws clause. The return type lets callers write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
	
	/**
	 * 关闭音频
	 */
	public boolean CloseAudio() {
		synchronized (this) {
			if(m_AudioDecoder != null) {
				// The flag is set and the thread joined before the decoder and track are stopped,
				// so the thread is no longer using them. The thread never locks this, so join
				// cannot deadlock on it.
				m_bAudioStop = true;
				try {
					m_audioThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_AudioDecoder.stop();
				m_AudioDecoder.release();
				m_AudioTrack.stop();
				m_AudioTrack.release();
				m_AudioTrack = null;
				m_AudioDecoder = null;
				// Pending frames are dropped, and the buffer arrays are cleared so the next
				// OpenAudio fetches those of its new decoder.
				synchronized (m_audioDataList) {
					m_audioDataList.clear();
				}
				
				m_AudioInputByteBuffers = null;
				m_AudioOutputByteBuffers = null;
			}
			return true;
		}
	}
	
	public boolean IsAudioOpen() {
		return  (m_AudioDecoder != null);
	}
	
	/**
	 * FIFO shared by caller threads and the audio thread, guarded by its own monitor rather than
	 * this.
	 */
	private List<AudioDataInfo> 			m_audioDataList = new ArrayList<AudioDataInfo>();
	public void OnAudioData(byte[] iBufferSource, int iBufferLength, long lBufferTime) {
		synchronized (m_audioDataList) {
			AudioDataInfo audioDataInfo = new AudioDataInfo();
			// The frame is copied, so the caller's array can change after this returns without
			// affecting the queue.
			audioDataInfo.audioData = new byte[iBufferLength];
			System.arraycopy(iBufferSource, 0, audioDataInfo.audioData, 0, iBufferLength);
			audioDataInfo.dataLen = iBufferLength;
			audioDataInfo.audioTime = lBufferTime;
			m_audioDataList.add(audioDataInfo);
		}
	}
	
	ByteBuffer[] 							m_AudioInputByteBuffers = null;
	ByteBuffer[] 							m_AudioOutputByteBuffers = null;
	MediaCodec.BufferInfo 					m_AudioBufferInfo = new MediaCodec.BufferInfo();	
	/**
	 * volatile so that the audio thread sees the stop written by CloseAudio on another thread.
	 */
	private volatile boolean				m_bAudioStop = false;
	
	public void ProcAudioThread() {
		// The head is read under the lock but decoded outside it, so producers are not blocked
		// during decoding. It is removed only afterward; this thread is the only remover while it
		// runs, so index 0 is still that frame.
		while(!m_bAudioStop) {
			AudioDataInfo audioDataInfo = null;
			synchronized (m_audioDataList) {
				if(m_audioDataList.size() > 0)
					audioDataInfo = m_audioDataList.get(0);
			}
			if(audioDataInfo != null) {
				if(2 == m_audioEncode) {
					// The output array is as long as the input; only the nLen bytes that the
					// native encoder returns are fed to the decoder.
					byte[] tmpAudio = new byte[audioDataInfo.dataLen];
					int nLen = JHPlayer.G711AEncode(audioDataInfo.audioData, audioDataInfo.dataLen, tmpAudio);
					procAudioData(tmpAudio, nLen, audioDataInfo.audioTime);
				} else 
					procAudioData(audioDataInfo.audioData, audioDataInfo.dataLen, audioDataInfo.audioTime);
				synchronized (m_audioDataList) {
					m_audioDataList.remove(0);
				}
			} else {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public Runnable doBackgroundThreadProcessing = new Runnable() {
		public void run() {
			ProcAudioThread();
		}
	};
	
	/**
	 * Waits 1000 µs per try for an input slot, calling playAudio between tries to drain output so
	 * that input slots free up. After queueing, it drains one more output buffer.
	 */
	private void procAudioData(byte[] iBufferSource, int iBufferLength, long lBufferTime) {
		if(m_AudioDecoder != null) {	
			if (m_AudioInputByteBuffers == null)
				m_AudioInputByteBuffers = m_AudioDecoder.getInputBuffers();
			if (m_AudioOutputByteBuffers == null)
				m_AudioOutputByteBuffers = m_AudioDecoder.getOutputBuffers();
			
			int iBufferIndex = m_AudioDecoder.dequeueInputBuffer(1000);
			while(iBufferIndex < 0 && !m_bAudioStop) {
				iBufferIndex = m_AudioDecoder.dequeueInputBuffer(1000);
				if(iBufferIndex < 0) {
					playAudio();
				}
			}
			if(!m_bAudioStop) {
				if(iBufferIndex >= 0) {
					ByteBuffer ibb = m_AudioInputByteBuffers[iBufferIndex];
					ibb.position(0);
					ibb.put(iBufferSource, 0, iBufferLength);
					m_AudioDecoder.queueInputBuffer(iBufferIndex, 0,iBufferLength,  lBufferTime, 0);
				}
				
				playAudio();
			}
		}
	}
	
	private void playAudio() {
		// Non-blocking: returns at once if no output is ready. Indices >= 0 and the buffer and
		// format change codes reach the switch; the time-out case inside it is never hit.
		int iOutputBufferIndex = m_AudioDecoder.dequeueOutputBuffer(m_AudioBufferInfo, 0);
		if (iOutputBufferIndex >= 0
				|| iOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
				|| iOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			switch(iOutputBufferIndex) {
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					Log.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
					m_AudioOutputByteBuffers = m_AudioDecoder.getOutputBuffers();
					break;
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					Log.d(TAG, "INFO_OUTPUT_FORMAT_CHANGED: New format " + m_AudioDecoder.getOutputFormat());						
					break;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					Log.d(TAG, "dequeueOutputBuffer timed out!");
					break;
				default:
					// Copies info.size bytes from the buffer, then clears it for reuse.
					// Zero-length outputs are released without a write.
					ByteBuffer buffer = m_AudioOutputByteBuffers[iOutputBufferIndex];
					byte[] outData = new byte[m_AudioBufferInfo.size];
					buffer.get(outData);
					buffer.clear();
					if(outData.length > 0) {
						m_AudioTrack.write(outData, 0, outData.length);
					}
					m_AudioDecoder.releaseOutputBuffer(iOutputBufferIndex, false);
					break;
			}
			// End of stream is only logged; the thread keeps running until it is stopped.
			if((m_AudioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				Log.d(TAG,"OutputBuffer BUFFER_FLAG_END_OF_STREAM");
			}
		}
	}
}

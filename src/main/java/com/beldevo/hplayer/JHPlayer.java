/*
 * Presents one player API over two back ends, chosen by _videoDecoderType: a native library
 * reached through a long handle, or a JHMediaCodecPlayer. Surface callbacks drive the lifecycle.
 * On the native path surfaceCreated creates the handle, applies the cached audio settings and
 * starts playback, while surfaceDestroyed stops it and destroys the handle. On the MediaCodec path
 * surfaceChanged starts the decoder at the surface size and surfaceDestroyed stops it. Frame,
 * audio and control calls go to whichever back end is active, and native calls are skipped while
 * the handle is 0. SetVideoDecoderType must run before the surface callbacks fire, because it
 * creates the MediaCodec player that they use.
 */
package com.beldevo.hplayer;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class JHPlayer {
    final static String TAG = "HPlayer";

    public static final int VideoDecoderOpenMAX = 0;						//使用openmax解码器
    public static final int VideoDecoderMediaCodec = 1;						//使用MediaCodec解码器

    static {
        // Runs when the class initializes, so the native methods below are bound before any
        // JHPlayer is built.
        System.loadLibrary("HPlayer");
    }

    /**
     *
     * jni方法,创建HPlayer对象
     * @param surface 显示窗口
     * @return HPlayer对象指针
     */
    private static native long CreateHPlayer(Object jhPlayer, Object surface);

    /**
     *
     * jni方法,启动HPlayer多媒体解码显示
     * @param lHandle HPlayer对象指针
     */
    private static native void Start(long lHandle);

    /**
     *
     * jni方法,停止HPlayer多媒体解码显示
     * @param lHandle HPlayer对象指针
     */
    private static native void Stop(long lHandle);

    /**
     *
     * jni方法,输入ts对象
     * @param lHandle HPlayer对象指针
     * @param eBuffer 要输入的ts对象
     */
    private static native void PutTSPack(long lHandle, byte[] eBuffer);

    /**
     *
     * jni方法,销毁HPlayer对象
     * @param lHandle HPlayer对象指针
     */
    private static native void DestroyHPlayer(long lHandle);

    /**
     * Public so that the MediaCodec audio thread can call it when the encode setting is 2; it
     * returns the number of bytes written to pCompressBuf.
     */
    static public native int G711AEncode(byte[] pBuf, int nLen, byte[] pCompressBuf);

    private static native void SetAudioSampleInfo(long lHandle, int sampleRate, int channels, int bitSize);

    private static native void SetAudioEncode(long lHandle, int audioEncode);

    private static native boolean OpenAudio(long lHandle);
    
    private static native boolean CloseAudio(long lHandle);

    private static native boolean IsAudioOpen(long lHandle);

    private static native void SetPlaySpeed(long lHandle, float fPlaySpeed);

    private static native float GetPlaySpeed(long lHandle);

    private static native void Resume(long lHandle);

    private static native void Pause(long lHandle);

    private static native void TestPlay(long lHandle);

    private static native boolean IsBufFull(long lHandle);

    private static native void ProcessVideoFrame(long lHandle, byte[] frameData, int frameLen, long lTime, long lRelativeTime);

    private static native void ProcessAudioFrame(long lHandle, byte[] frameData, int frameLen, long lTime, long lRelativeTime);
    
    private static native String DVRTimeToStr(long lDVRTime);
    
    private SurfaceHolder 		_SurfaceHolder;
    /**
     * volatile because TestPlay polls it on one thread while surfaceCreated sets it on another. 0
     * means no native player exists.
     */
    private volatile long 		_hPlayer = 0;
    private boolean				_bInvokeInitPlay = false;

    private SurfaceView 		_playView = null;

    /**
     * Start of the current bit-rate window and the bytes counted since then.
     */
    private long 				_lastStatNetTime = 0;
    private long 				_statRecvDataLen = 0;
    private int					_videoDecoderType = VideoDecoderOpenMAX;

    private JHMediaCodecPlayer	_mediaCodecPlayer = null;

    /**
     * Cached for the native path, because the handle may not exist yet when they are set;
     * surfaceCreated applies them to each new handle.
     */
    private int					_audioEncode = 0;
    private int					_samplerRate = 8000;
    private int					_channels = 1;
    private int					_bitSize = 16;

    /**
     * True from surfaceChanged until surfaceDestroyed.
     */
    private boolean 			m_bInitSucc = false;

    public interface JHPlayerEventSink {
        public void			OnDecodeErr();
        public void			OnDecodeSuc(int width, int height);
    }

    JHPlayerEventSink	_playerEventSink;
    private JHPlayer _jhPlayer;

    public JHPlayer(Context context) {
        _playView = new SurfaceView(context);
        _playerEventSink = null;
        _jhPlayer = this;
    }

    @Override
    protected void finalize() throws Throwable {
        Log.v(TAG, "JHPlayer released successful!");
        _playerEventSink= null;
        super.finalize();
    }

    /**
     * Choosing MediaCodec builds a new JHMediaCodecPlayer each time and passes on any sink set
     * earlier. Choosing the native value builds nothing.
     */
    public void SetVideoDecoderType(int videoDecoderType) {
        _videoDecoderType = videoDecoderType;
        if(_videoDecoderType == VideoDecoderMediaCodec) {
            _mediaCodecPlayer = new JHMediaCodecPlayer();
            if(_playerEventSink != null)
                _mediaCodecPlayer.SetPlayerEventSink(_playerEventSink);
        }
    }

    public boolean GetSurfaceInit() {
        return m_bInitSucc;
    }

    public boolean InitialJHPlayer() {
        // Only registers the callbacks and always returns true; real setup happens once the view's
        // surface appears.
        _SurfaceHolder = _playView.getHolder();

        _SurfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.v(TAG, "surfaceChanged format=" + format + ", width=" + width + ", height=" + height);
                if(_videoDecoderType == VideoDecoderMediaCodec) {
                    // Start ignores repeat calls while its codec exists.
                    _mediaCodecPlayer.Start(holder,width,height);
                    System.out.println("surfaceChanged format=" + format + ", width=" + width + ", height=" + height);
                }
                m_bInitSucc = true;
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.v(TAG, "surfaceCreated");
                if(_videoDecoderType == VideoDecoderMediaCodec) {

                }else if(0 == _hPlayer) {
                    _hPlayer = CreateHPlayer(_jhPlayer, _playView.getHolder().getSurface());
                    SetAudioEncode(_hPlayer, _audioEncode);
                    SetAudioSampleInfo(_hPlayer, _samplerRate, _channels, _bitSize);
                    Start();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.v(TAG, "surfaceDestroyed");
                if(_videoDecoderType == VideoDecoderMediaCodec) {
                    _mediaCodecPlayer.Stop();
                }else if(0 != _hPlayer) {
                    // Stops playback, then destroys the handle and resets it to 0, so the next
                    // surfaceCreated builds a new player.
                    Stop();
                    UnInitialJHPlayer();
                }
                m_bInitSucc = false;
            }
        });

        return true;
    }

    public SurfaceView GetPlayView() {
        return _playView;
    }

    public void UnInitialJHPlayer() {
        synchronized (this) {
            if(_videoDecoderType == VideoDecoderMediaCodec)
                _mediaCodecPlayer.Stop();
            else if(_hPlayer != 0) {
                DestroyHPlayer(_hPlayer);
                _hPlayer = 0;
            }
        }
    }

    public void ProcessVideoFrame(byte[] frameData, int frameLen, long lTime, long lRelativeTime) {
        synchronized (this) {
            if(_videoDecoderType == VideoDecoderMediaCodec)
                _mediaCodecPlayer.OnVideoData(frameData, frameLen, lRelativeTime);
            else if(_hPlayer != 0)
                ProcessVideoFrame(_hPlayer, frameData, frameLen, lTime, lRelativeTime);

            // The first frame only stamps the start time, though its bytes are counted. Once at
            // least 1 s has passed, iSpeed is kbit/s; for example 256000 bytes over 2.0 s gives
            // 256000*8/1024/2 = 1000. The window then restarts.
            _statRecvDataLen += frameLen;
            if(_lastStatNetTime == 0)
                _lastStatNetTime = System.currentTimeMillis();
            else {
                float lLen = (float) ((System.currentTimeMillis() - _lastStatNetTime) / 1000.0);
                if (lLen >= 1.0) {
                    int iSpeed = (int) ((_statRecvDataLen * 8) / 1024 / lLen);
                    _lastStatNetTime = System.currentTimeMillis();
                    _statRecvDataLen = 0;
                }
            }
        }
    }

    public void ProcessAudioFrame(byte[] frameData, int frameLen, long lTime, long lRelativeTime) {
        synchronized (this) {
            if(_videoDecoderType == VideoDecoderMediaCodec)
                _mediaCodecPlayer.OnAudioData(frameData, frameLen, lRelativeTime);
            else if(_hPlayer != 0)
                ProcessAudioFrame(_hPlayer, frameData, frameLen, lTime, lRelativeTime);

            // Audio bytes go into the same counter, but only video frames close the window.
            _statRecvDataLen += frameLen;
        }
    }

    public void Start() {
        synchronized (this) {
            // Nothing to do here for MediaCodec, because its decoder starts in surfaceChanged.
            if(_videoDecoderType == VideoDecoderMediaCodec) {

            } else if(_hPlayer != 0)
                Start(_hPlayer);
        }
    }

    public void Stop() {
        synchronized (this) {
            if(_videoDecoderType == VideoDecoderMediaCodec) {
                _mediaCodecPlayer.Stop();
            } else if(_hPlayer != 0)
                Stop(_hPlayer);
        }
    }

    /**
     * 设置音频采样参数
     */
    public void SetAudioSampleInfo(int sampleRate, int channels, int bitSize) {
        // The MediaCodec path forwards the values without caching them, while the native path
        // caches them for future handles.
        if(_videoDecoderType == VideoDecoderMediaCodec) {
            _mediaCodecPlayer.SetAudioSampleInfo(sampleRate, channels, bitSize);
        } else {
            _samplerRate = sampleRate;
            _channels = channels;
            _bitSize = bitSize;
            if(_hPlayer != 0)
                SetAudioSampleInfo(_hPlayer, sampleRate, channels, bitSize);
        }
    }

    /**
     * 调用该接口设置不同的编码格式需要调用SetAudioSampleInfo设置对应的sample rate, channels, bits
     */
    public void SetAudioEncode(int audioEncode) {
        // For the MediaCodec path, 1 means mu-law, 2 means encode through G711AEncode first, and
        // other values mean A-law.
        if(_videoDecoderType == VideoDecoderMediaCodec) {
            _mediaCodecPlayer.SetAudioEncode(audioEncode);
        } else {
            _audioEncode = audioEncode;
            if(_hPlayer != 0)
                SetAudioEncode(_hPlayer, audioEncode);
        }
    }

    /**
     * Returns false on the native path when no handle exists yet.
     */
    public boolean OpenAudio() {
        boolean bRet = false;
        synchronized (this) {
            if(_videoDecoderType == VideoDecoderMediaCodec) {
                bRet = _mediaCodecPlayer.OpenAudio();
            } else if(_hPlayer != 0)
                bRet = OpenAudio(_hPlayer);
        }
        return bRet;
    }

    public boolean CloseAudio() {
        boolean bRet = false;
        synchronized (this) {
            if(_videoDecoderType == VideoDecoderMediaCodec)
                bRet = _mediaCodecPlayer.CloseAudio();
            else if(_hPlayer != 0)
                bRet = CloseAudio(_hPlayer);
        }
        return bRet;
    }

    public boolean IsAudioOpen() {
        boolean bRet = false;
        // Unlike OpenAudio and CloseAudio, this check takes no lock.
        if(_videoDecoderType == VideoDecoderMediaCodec)
            bRet = _mediaCodecPlayer.IsAudioOpen();
        else if(_hPlayer != 0)
            bRet = IsAudioOpen(_hPlayer);
        return bRet;
    }

    /**
     * 设置videoDecoderOpenMax的播放速度
     */
    public void SetPlaySpeed(float fPlaySpeed) {
        // Native path only; while MediaCodec is chosen before the surface appears, no handle is
        // ever created, so this does nothing.
        if(_hPlayer != 0)
            SetPlaySpeed(_hPlayer, fPlaySpeed);
    }

    /**
     * 获取videoDecoderOpenMax的播放速度
     */
    public float GetPlaySpeed() {
        float fSpeed = 0.0f;
        if(_hPlayer != 0)
            fSpeed = GetPlaySpeed(_hPlayer);
        return fSpeed;
    }

    /**
     * 暂停播放
     */
    public void Pause() {
        synchronized (this) {
            if(_hPlayer != 0)
                Pause(_hPlayer);
        }
    }

    /**
     * 恢复播放
     */
    public void Resume() {
        synchronized (this) {
            if(_hPlayer != 0)
                Resume(_hPlayer);
        }
    }

    /**
     * 重启播放
     */
    public void Restart() {
        // Hiding and re-showing the SurfaceView destroys and recreates its surface, so the
        // callbacks restart decoding. On the native path the handle is destroyed first, letting
        // surfaceCreated build a new one.
        synchronized (this) {
            if(_videoDecoderType == VideoDecoderMediaCodec) {
                _mediaCodecPlayer.Stop();
                _playView.setVisibility(android.widget.ListView.INVISIBLE);
                _playView.setVisibility(android.widget.ListView.VISIBLE);
            } else if(_hPlayer != 0) {
                Stop();
                _playView.setVisibility(android.widget.ListView.INVISIBLE);
                UnInitialJHPlayer();
                _playView.invalidate();
                _playView.setVisibility(android.widget.ListView.VISIBLE);
            }
        }
    }

    /**
     * Forwards to the sink when one is set; otherwise the event is dropped.
     */
    public void OnDecodeErr() {
        if(_playerEventSink != null)
            _playerEventSink.OnDecodeErr();
    }

    public void OnDecodeSuc(int width, int height) {
        if(_playerEventSink != null)
            _playerEventSink.OnDecodeSuc(width, height);
    }

    public void SetPlayerEventSink(JHPlayerEventSink playerEventSink) {
        // Also forwards the sink to an existing MediaCodec player; one created later receives it
        // in SetVideoDecoderType.
        _playerEventSink = playerEventSink;
        if(_mediaCodecPlayer != null)
            _mediaCodecPlayer.SetPlayerEventSink(playerEventSink);
    }

    public void TestPlay() {
        // Blocks the caller, polling every 100 ms, until surfaceCreated creates a handle; on the
        // MediaCodec path no handle appears, so it keeps waiting.
        while(0 == _hPlayer) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(_hPlayer != 0)
            TestPlay(_hPlayer);
    }

    /**
     * Native path only; reports false while no handle exists.
     */
    private boolean IsBufFull() {
        boolean bRet = false;
        if(_hPlayer != 0)
            bRet = IsBufFull(_hPlayer);
        return bRet;
    }
}

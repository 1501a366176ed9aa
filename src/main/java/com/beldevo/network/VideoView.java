/*
 * Shows one channel of a camera stream in a fixed-size box, with a GL surface for the picture and
 * text labels laid over it for the channel name, audio, recording and connection state. Frame
 * callbacks for the matching player index build a decoder and Y, U and V output planes sized to
 * the stream. They decode each frame into those planes and pass them to the GL view, and while
 * recording they also write the compressed frame to an AVI file through the recorder. A repeating
 * timer checks free space and clip size during recording, and an Android Handler carries view
 * updates, capture results and error notices. SetupLayout must run before any method that touches
 * the child views, and setServerClient must run before recording, because file paths use the
 * device item it looks up.
 */
package com.beldevo.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.skin.BaseAbsoluteLayout;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Long clicks are not consumed here; taps, flings and long presses are detected by the gesture
 * listener and forwarded to the delegate.
 */
public class VideoView extends BaseAbsoluteLayout implements View.OnLongClickListener
{
    private static final int BITMAPFILEHEADER_SIZE = 14;
    private static final int BITMAPINFOHEADER_SIZE = 40;
    /**
     * Kept apart from View's own id; getId and setId below read and write only this field.
     */
    private int m_iId = 0;
    /**
     * Size of the last decoded frame. Zero means no size is known yet, so the resolution-change
     * check in onVideoData is skipped for the next frame.
     */
    int m_iPreviousWidth = 0;
    int m_iPreviousHeight = 0;
    /**
     * Guards replacing, using and clearing the Decode object and the reads of the output planes
     * taken with it.
     */
    private ReentrantLock m_DecodeLock = new ReentrantLock();
    private ReentrantLock m_BmpLock = new ReentrantLock();
    boolean m_bSelect = false;
    private String m_strServerName = "";
    private String m_strServerAddress = "";
    /**
     * Channel this view plays. -1 means no channel, which blanks the labels and disables flings.
     */
    private int m_iPlayerIndex = -1;
    private int m_iPrePlayerIndex = -1;
    int m_iPrePlayerIndexOfFull = -1;
    ProgressBar m_myProgressBar = null;
    private boolean m_bPlayVideo = false;
    private ViewGroup.LayoutParams preShowlayout = null;
    private ViewGroup.LayoutParams preProgresslayout = null;
    private ServerBase m_ServerClient = null;
    /**
     * Set outside this class to ask for a snapshot; the handler's frame message turns the current
     * planes into a file and then clears it.
     */
    boolean m_bCapture = false;
    BitmapNotify m_Notify = null;
    private H264Decode Decode = null;
    /**
     * Stamp of the most recent frame handed to the decoder. record() refuses to start while it is
     * still 0.
     */
    private long m_lTimeStamp = 0;
    /**
     * Running output stamp for recorded frames, built by adding each stamp step to the first stamp
     * seen.
     */
    private long m_lFirstRecordStamp = 0;
    private long m_lPreviousRelativeStamp = 0;
    private boolean m_bRecording = false;
    private boolean m_bAudioing = false;
    /**
     * While true, recorded writes are held back until a key frame arrives, so each file starts on
     * one.
     */
    private boolean m_bWaittingIFrame = false;
    private String m_strRecordFileName = null;
    private Timer m_RecordTimer = null;
    private TimerTask m_RecordTimerTask = null;
    private long m_RecordFileSize = 0;
    private RecorderInterface m_Recorder = null;
    boolean m_bShow = false;
    /**
     * Held by onVideoData, onVideoDataFormatHead, CloseAvi and the snapshot path, so a recorder is
     * never closed or a decoder rebuilt while a frame is in progress.
     */
    private Object mutex = new Object();
    Matrix matrix = new Matrix();
    Rect r = new Rect();
    Paint mPaint = new Paint();
    Paint TextPaint = new Paint();
    Paint recPaint = new Paint();
    Paint PermissionPaint = new Paint();
    private int m_iVideoWidth = 0;
    private int m_iVideoHeight = 0;
    private int m_iFpsRate = 0;
    /**
     * While true, frames are dropped until a key frame comes. It is set each time the decoder is
     * rebuilt.
     */
    private boolean m_bNeedKeyFrame = true;
    private DeviceItem m_DeviceItem = null;
    private boolean m_bIsRemote = false;
    private ImageView m_iFlashImageView = null;
    private GL2JNIView m_OPGLView = null;
    public byte[] m_pOutYBuffer = null;
    private byte[] m_pOutUBuffer = null;
    private byte[] m_pOutVBuffer = null;
    private TextView m_iChanelTextView = null;
    private TextView m_iAudioStateTextView = null;
    private TextView m_iRECStateTextView = null;
    private TextView m_iStatusTextView = null;
    private TextView m_iAuthorTextView = null;
    private int m_iStateTextWidth = 0;
    private int m_iStateTextHeight = 0;
    private int m_iHdistance = 0;
    private int m_iViewWidth = 0;
    private int m_iViewHeight = 0;
    private boolean m_iPreCodeStream = false;
    private boolean m_bInitLayout = false;
    ByteBuffer buffer = null;
    private float x_down = 0;
    private float x_up = 0;
    private float y_down = 0;
    private float y_up = 0;
    /**
     * True from a second finger going down until the last finger lifts. While it is set, taps,
     * long presses and flings are ignored so a pinch does not also trigger them.
     */
    private boolean m_bScaleWithTwoFinger = false;
    private VideoViewInterface m_iDelegate = null;
    private GestureDetector m_GestureHandle = null;
    /**
     * Result of the last initDecode; when false, the next frame tries to build the decoder again.
     */
    boolean bInitDecodeSucceed = false;

    @Override
    public boolean onLongClick(View v)
    {
        return false;
    }

    /**
     * Only sets up paints and enables onDraw here; the child views are created later by
     * SetupLayout through InitLayout.
     */
    public VideoView(Context context, VideoViewInterface iDelegate)
    {
        super(context);
        m_iDelegate = iDelegate;
        TextPaint.setColor(Color.WHITE);
        TextPaint.setTextSize(GlobalUnit.m_SmallerTextSize);
        recPaint.setColor(Color.RED);
        recPaint.setTextSize(GlobalUnit.m_SmallerTextSize);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(1);
        PermissionPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    /**
     * Creates and adds the child views once; SetupLayout guards it with m_bInitLayout, because a
     * second call would add a second set. The GL view starts hidden until a frame has been
     * decoded. The label sizes scale with screen width in units of 1/240: on a 480-pixel-wide
     * screen the state label is 80 by 24 with a 4-pixel gap.
     */
    void InitLayout()
    {
        m_OPGLView = new GL2JNIView(this.getContext());
        m_iChanelTextView = new TextView(getContext());
        m_iAudioStateTextView = new TextView(getContext());
        m_iRECStateTextView = new TextView(getContext());
        m_iStatusTextView = new TextView(getContext());
        m_iAuthorTextView = new TextView(getContext());
        addView(m_OPGLView);
        addView(m_iChanelTextView);
        addView(m_iAudioStateTextView);
        addView(m_iRECStateTextView);
        addView(m_iStatusTextView);
        addView(m_iAuthorTextView);
        m_OPGLView.setVisibility(View.GONE);
        m_iChanelTextView.setTextColor(Color.WHITE);
        m_iChanelTextView.setSingleLine();
        m_iChanelTextView.setGravity(Gravity.CENTER_VERTICAL);
        m_iChanelTextView.setEllipsize(TruncateAt.END);
        m_iChanelTextView.setTextSize(GlobalUnit.m_SmallTextSize);
        m_iAudioStateTextView.setSingleLine();
        m_iAudioStateTextView.setEllipsize(TruncateAt.END);
        m_iAudioStateTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        m_iAudioStateTextView.setTextColor(Color.RED);
        m_iAudioStateTextView.setTextSize(GlobalUnit.m_SmallTextSize);
        m_iRECStateTextView.setSingleLine();
        m_iRECStateTextView.setEllipsize(TruncateAt.END);
        m_iRECStateTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        m_iRECStateTextView.setTextColor(Color.RED);
        m_iRECStateTextView.setTextSize(GlobalUnit.m_SmallTextSize);
        m_iStatusTextView.setBackgroundResource(R.drawable.graya);
        m_iStateTextWidth = GlobalUnit.m_iScreenWidth * 40 / 240;
        m_iStateTextHeight = GlobalUnit.m_iScreenWidth * 12 / 240;
        m_iHdistance = GlobalUnit.m_iScreenWidth * 2 / 240;
        m_iAuthorTextView.setText(this.getContext().getString(R.string.ServerList_Device_Offline_Alert));
        m_iAuthorTextView.setGravity(Gravity.CENTER);
        m_iAuthorTextView.setTextColor(Color.WHITE);
        m_iAuthorTextView.setTextSize(GlobalUnit.m_NomalTextSize);
        m_iAuthorTextView.setVisibility(View.INVISIBLE);
        m_GestureHandle = new GestureDetector(getContext(), new VideoViewGestureListener());
    }

    /**
     * Positions every child from this view's layout params, which must already be set to explicit
     * pixel sizes, since getLayoutParams is read without a null check. The GL view and the message
     * label are inset 3 pixels on each side. For a 320 by 240 view on a 480-wide screen, the
     * channel label is 320-6-80-4 = 230 wide and the audio label sits at x = 320-80-3 = 237.
     */
    public void SetupLayout()
    {
        if (!m_bInitLayout)
        {
            InitLayout();
            m_bInitLayout = true;
        }
        m_iViewWidth = this.getLayoutParams().width;
        m_iViewHeight = this.getLayoutParams().height;
        m_iStateTextWidth = (GlobalUnit.m_iScreenWidth * 40) / 240;
        m_iStateTextHeight = (GlobalUnit.m_iScreenWidth * 12) / 240;
        m_iHdistance = (GlobalUnit.m_iScreenWidth * 2) / 240;
        m_OPGLView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth - 6, m_iViewHeight - 6, 3, 3));
        m_iChanelTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth - 6 - m_iStateTextWidth - m_iHdistance, m_iStateTextHeight, 3, 3));
        m_iAudioStateTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iStateTextWidth, m_iStateTextHeight, m_iViewWidth - m_iStateTextWidth - 3, 3));
        m_iRECStateTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iStateTextWidth, m_iStateTextHeight, m_iViewWidth - m_iStateTextWidth - 3, 3));
        m_iStatusTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iStateTextHeight, m_iStateTextHeight, 5, m_iViewHeight - m_iStateTextHeight - 5));
        m_iStatusTextView.setVisibility(View.INVISIBLE);
        m_iAuthorTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth - 6, m_iViewHeight - 6, 3, 3));
        m_iAuthorTextView.setVisibility(View.INVISIBLE);
        // Without a channel the name label is cleared and the status dot stays hidden; otherwise
        // it reads server name, colon, channel word, index.
        if (m_iPlayerIndex == -1)
        {
            m_iChanelTextView.setText("");
        }
        else
        {
            StringBuilder strChannel = new StringBuilder();
            if (m_strServerName != null)
            {
                strChannel.append(m_strServerName).append(":");
            }
            strChannel.append(this.getContext().getString(R.string.Configure_Record_MS_Channel)).append(String.valueOf(m_iPlayerIndex));
            m_iChanelTextView.setText(strChannel.toString().trim());
            m_iStatusTextView.setVisibility(View.VISIBLE);
        }
        String strAudioState = "";
        String strRECState = "";
        if (m_bAudioing)
        {
            strAudioState += this.getContext().getString(R.string.MediaPlayer_Audio) + "  ";
            // With audio shown, the REC label drops one label height plus 3 pixels so the two
            // labels stack instead of overlapping.
            m_iRECStateTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iStateTextWidth, m_iStateTextHeight, m_iViewWidth - m_iStateTextWidth - 3, m_iStateTextHeight + 3));
        }
        if (m_bRecording)
        {
            strRECState += "●" + "REC ";
        }
        m_iAudioStateTextView.setText(strAudioState.toCharArray(), 0, strAudioState.length());
        m_iRECStateTextView.setText(strRECState.toCharArray(), 0, strRECState.length());
    }

    /**
     * Refreshes the labels from the current flags without moving anything but the REC label, so
     * SetupLayout must already have run. Unlike SetupLayout it also moves REC back to the top row
     * when audio is off.
     */
    public void UpdateLayout()
    {
        if (m_iPlayerIndex != -1)
        {
            StringBuilder strChannel = new StringBuilder();
            if (m_strServerName != null)
            {
                strChannel.append(m_strServerName).append(":");
            }
            strChannel.append(this.getContext().getString(R.string.Configure_Record_MS_Channel)).append(String.valueOf(m_iPlayerIndex));
            m_iChanelTextView.setText(strChannel.toString().trim());
            String strAudioState = "";
            String strRECState = "";
            if (m_bAudioing)
            {
                strAudioState += this.getContext().getString(R.string.MediaPlayer_Audio)+ "  ";
                m_iRECStateTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iStateTextWidth, m_iStateTextHeight, m_iViewWidth - m_iStateTextWidth - 3, m_iStateTextHeight + 3));
            }
            else
            {
                m_iRECStateTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iStateTextWidth, m_iStateTextHeight, m_iViewWidth - m_iStateTextWidth - 3, 3));
            }
            if (m_bRecording)
            {
                strRECState += "●" + "REC ";
            }
            m_iAudioStateTextView.setText(strAudioState.toCharArray(), 0, strAudioState.length());
            m_iRECStateTextView.setText(strRECState.toCharArray(), 0, strRECState.length());
            m_iStatusTextView.setVisibility(View.VISIBLE);
            m_iAuthorTextView.setVisibility(View.INVISIBLE);
        }
        else
        {
            m_iStatusTextView.setVisibility(View.INVISIBLE);
            m_iChanelTextView.setText("");
            m_iAudioStateTextView.setText("");
            m_iRECStateTextView.setText("");
        }
    }

    /**
     * Picks the status dot's background from a state code: 1 to 8 choose a colour, 4 to 7 share
     * one, and 9 to 11 keep whatever is shown. Any other value resets it to the default grey. It
     * does nothing before the child views exist.
     */
    public void UpdateChannelStatus(int iState)
    {
        if (m_iStatusTextView != null)
        {
            switch (iState)
            {
                case 1:
                    m_iStatusTextView.setBackgroundResource(R.drawable.bluea);
                    break;
                case 2:
                    m_iStatusTextView.setBackgroundResource(R.drawable.yellowa);
                    break;
                case 3:
                    m_iStatusTextView.setBackgroundResource(R.drawable.reda);
                    break;
                case 4:
                    m_iStatusTextView.setBackgroundResource(R.drawable.greena);
                    break;
                case 5:
                    m_iStatusTextView.setBackgroundResource(R.drawable.greena);
                    break;
                case 6:
                    m_iStatusTextView.setBackgroundResource(R.drawable.greena);
                    break;
                case 7:
                    m_iStatusTextView.setBackgroundResource(R.drawable.greena);
                    break;
                case 8:
                    m_iStatusTextView.setBackgroundResource(R.drawable.bluegreena);
                    break;
                case 9:
                case 10:
                case 11:
                    break;
                default:
                    m_iStatusTextView.setBackgroundResource(R.drawable.graya);
                    break;
            }
        }
    }

    public void setNotify(BitmapNotify iNotify)
    {
        m_Notify = iNotify;
    }

    /**
     * Draws a 2-pixel border just inside the layout size, red when selected and white otherwise;
     * the lines are inset by 1 and by 2 so the stroke stays within the bounds.
     */
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint iPaint = new Paint();
        iPaint.setColor(m_bSelect ? Color.RED : Color.WHITE);
        iPaint.setStyle(Style.STROKE);
        iPaint.setStrokeWidth(2);
        int iViewWidth = this.getLayoutParams().width - 2;
        int iViewHeight = this.getLayoutParams().height - 2;
        canvas.drawLine(1, 1, iViewWidth, 1, iPaint);
        canvas.drawLine(iViewWidth, 1, iViewWidth, iViewHeight, iPaint);
        canvas.drawLine(iViewWidth, iViewHeight, 1, iViewHeight, iPaint);
        canvas.drawLine(1, iViewHeight, 1, 1, iPaint);
    }

    public int getId()
    {
        return m_iId;
    }

    public void setId(int id)
    {
        m_iId = id;
    }

    public void setPreShowlayout(android.view.ViewGroup.LayoutParams layoutParams)
    {
        preShowlayout = layoutParams;
    }

    public android.view.ViewGroup.LayoutParams getPreShowlayout()
    {
        return preShowlayout;
    }

    public void setPreProgresslayout(android.view.ViewGroup.LayoutParams layoutParams)
    {
        preProgresslayout = layoutParams;
    }

    public android.view.ViewGroup.LayoutParams getPreProgresslayout()
    {
        return preProgresslayout;
    }

    /**
     * Allocates planes for 4:2:0 frames: Y is width times height, and U and V are a quarter each,
     * so 640 by 480 gives 307200 and two of 76800. A zero or negative size, or a product over the
     * int range, fails before any allocation. Out of memory leaves all three planes null. The
     * previous size is reset to 0, and the callers set it afterwards.
     */
    @SuppressWarnings("static-access")
    private boolean initDecode()
    {
        m_iPreviousWidth = 0;
        m_iPreviousHeight = 0;
        if (m_iVideoWidth <= 0 || m_iVideoHeight <= 0
                || (long) m_iVideoWidth * (long) m_iVideoHeight > Integer.MAX_VALUE)
        {
            return false;
        }
        try
        {
            m_pOutYBuffer = new byte[m_iVideoWidth * m_iVideoHeight];
            m_pOutUBuffer = new byte[m_iVideoWidth * m_iVideoHeight / 4];
            m_pOutVBuffer = new byte[m_iVideoWidth * m_iVideoHeight / 4];
        }
        catch (OutOfMemoryError e)
        {
            m_pOutYBuffer = null;
            m_pOutUBuffer = null;
            m_pOutVBuffer = null;
            return false;
        }
        if (m_pOutYBuffer == null)
        {
            return false;
        }
        if (m_pOutUBuffer == null)
        {
            return false;
        }
        if (m_pOutVBuffer == null)
        {
            return false;
        }
        // The old decoder is cleaned up and replaced under the lock, so a concurrent decode or
        // snapshot never uses one mid-swap.
        m_DecodeLock.lock();
        if (Decode != null)
        {
            Decode.cleanup();
            Decode = null;
        }
        Decode = new H264Decode();
        if (Decode == null)
        {
            m_DecodeLock.unlock();
            return false;
        }
        else
        {
            int iReturn = Decode.initDecode();
            m_DecodeLock.unlock();
            // A non-zero result from the decoder's own init counts as success here.
            if (iReturn != 0)
            {
                System.out.println("Decode Init Succeed" + " " + m_strServerAddress + "," + m_iPlayerIndex + ","
                        + m_iVideoWidth + "," + m_iVideoHeight);
                return true;
            }
            else
            {
                System.out.println("Decode Init Failed");
                return false;
            }

        }
    }

    /**
     * Drops the planes first, so ShowVideoView and the frame paths see no buffers and skip drawing
     * while the decoder is torn down.
     */
    public void ReleaseDecode()
    {
        m_pOutYBuffer = null;
        m_pOutUBuffer = null;
        m_pOutVBuffer = null;
        m_DecodeLock.lock();
        if (Decode != null)
        {
            Decode.cleanup();
            Decode = null;
        }
        m_DecodeLock.unlock();
        if(m_OPGLView != null)
        {
            m_OPGLView.destroyDrawingCache();
        }
    }

    /**
     * Does what ReleaseDecode does, but also cleans up the GL view and drops the server and device
     * references. After it, recording cannot build a file name until setServerClient runs again.
     */
    public void ReleaseAllResource()
    {
        m_pOutYBuffer = null;
        m_pOutUBuffer = null;
        m_pOutVBuffer = null;
        m_DecodeLock.lock();
        if (Decode != null)
        {
            Decode.cleanup();
            Decode = null;
        }
        m_DecodeLock.unlock();
        if(m_OPGLView != null)
        {
            m_OPGLView.clearup();
        }
        m_ServerClient = null;
        m_DeviceItem = null;
    }

    /**
     * Runs System.gc on a new thread so the caller is not blocked; the JVM may treat it only as a
     * request.
     */
    void ClearGC()
    {
        Thread thread = new Thread()
        {
            public void run()
            {
                super.run();
                System.gc();
            }
        };
        thread.start();
    }

    public boolean getRecordState()
    {
        return this.m_bRecording;
    }

    /**
     * Toggles recording: when already recording it closes the file, otherwise it opens one.
     * Opening needs a frame stamp, a device item for the path and a working recorder. The frame
     * rate passed in is whatever has been measured so far, and may still be 0. A failed open
     * leaves recording off without a message, while a thrown exception posts 1003 so the handler
     * shows an error box.
     */
    public void record()
    {
        if (!m_bRecording)
        {
            if (m_lTimeStamp != 0)
            {
                m_strRecordFileName = getFileName(true);
                if(m_strRecordFileName != null)
                {
                    m_Recorder = new RecorderInterface();
                    if (m_Recorder != null)
                    {
                        try
                        {
                            if (m_Recorder.CreateWriteAVIFile(m_strRecordFileName, m_iVideoWidth, m_iVideoHeight, m_iFpsRate, 0) != -1)
                            {
                                m_bRecording = true;
                                // New files wait for a key frame before the first write.
                                m_bWaittingIFrame = true;
                                m_RecordFileSize = 0;
                                createRecordTimer();
                            }
                        }
                        catch (Exception e)
                        {
                            m_Recorder = null;
                            handler.sendEmptyMessage(1003);
                        }
                    }
                }
            }
        }
        else
        {
            CloseAvi();
        }
    }

    public void CloseAvi()
    {
        // Does nothing if no recorder is open. This makes a repeated close harmless. The decode
        // thread writes frames under mutex, so the recorder is not closed under it.
        synchronized (mutex)
        {
            if (m_Recorder != null)
            {
                closeRecordTimer();
                m_bRecording = false;
                m_RecordFileSize = 0;
                m_Recorder.CloseWriteAviFile();
                m_Recorder = null;
                modifyFileName();
            }
        }
    }

    /**
     * First runs after one second, then every five seconds, on the Timer's own thread rather than
     * the UI thread. Each call makes a new Timer, so it should pair with closeRecordTimer.
     */
    public void createRecordTimer()
    {
        m_RecordTimer = new Timer();
        m_RecordTimerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                detectDisk();
            }
        };
        m_RecordTimer.schedule(m_RecordTimerTask, 1000, 5000);
    }

    public void closeRecordTimer()
    {
        if (m_RecordTimer != null)
        {
            m_RecordTimer.cancel();
        }
        if (m_RecordTimerTask != null)
        {
            m_RecordTimerTask.cancel();
        }
    }

    /**
     * With the planes gone, getBuffer reports true and ShowVideoView does nothing until initDecode
     * allocates again.
     */
    public void setBufferNull()
    {
        this.m_pOutYBuffer = null;
        this.m_pOutUBuffer = null;
        this.m_pOutVBuffer = null;
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = true;
    }

    /**
     * true shows the progress bar and hides the picture; false does the reverse. ShowVideoView
     * still needs planes to exist.
     */
    public void Update(boolean bshowpb)
    {
        this.invalidate();
        this.showProgressBar(bshowpb);
        if (bshowpb == true)
        {
            this.HideVideoView();
        }
        else
        {
            this.ShowVideoView();
        }
    }

    /**
     * Returns true when there is no Y plane, meaning no decoded picture is available.
     */
    public boolean getBuffer()
    {
        if (m_pOutYBuffer == null)
            return true;
        return false;
    }

    public void setAudioState(boolean bAudio)
    {
        this.m_bAudioing = bAudio;
    }

    public boolean getAudioState()
    {
        return this.m_bAudioing;
    }

    public void setSelected(boolean bSelected)
    {
        this.m_bSelect = bSelected;
        super.setSelected(bSelected);
    }

    public boolean getSelectState()
    {
        return this.m_bSelect;
    }

    public void setPlayerIndex(int iIndex)
    {
        m_iPlayerIndex = iIndex;
    }

    public int getPlayerIndex()
    {
        return m_iPlayerIndex;
    }

    public void setPrePlayIndex(int iIndex)
    {
        this.m_iPrePlayerIndex = iIndex;
    }

    public int getPrePlayerIndex()
    {
        return this.m_iPrePlayerIndex;
    }

    public int getPrePlayerIndexOfFull()
    {
        return this.m_iPrePlayerIndexOfFull;
    }

    public void setPrePlayerIndexOfFull(int prePlayerIndexOfFull)
    {
        this.m_iPrePlayerIndexOfFull = prePlayerIndexOfFull;
    }

    public void setProgressBar(ProgressBar myProgressBar)
    {
        m_myProgressBar = myProgressBar;
    }

    public ProgressBar getProgressBar()
    {
        return m_myProgressBar;
    }

    public ImageView getM_iFlashImageView()
    {
        return this.m_iFlashImageView;
    }

    public void setM_iFlashImageView(ImageView mIFlashImageView)
    {
        this.m_iFlashImageView = mIFlashImageView;
    }

    /**
     * The progress bar visibility itself is set when the handler processes message 1001, on the
     * Handler's thread.
     */
    public void showProgressBar(boolean bShow)
    {
        UpdateLayout();
        m_bShow = bShow;
        handler.sendEmptyMessage(1001);
    }

    /**
     * Shows the picture only once a decoder has allocated planes, so an empty GL surface is never
     * made visible.
     */
    public void ShowVideoView()
    {
        if (m_OPGLView != null && m_pOutYBuffer != null)
        {
            m_OPGLView.setVisibility(View.VISIBLE);
            m_iAuthorTextView.setVisibility(View.INVISIBLE);
        }
    }

    public void HideVideoView()
    {
        if (m_OPGLView != null && m_OPGLView.getVisibility() == View.VISIBLE)
        {
            m_OPGLView.setVisibility(View.INVISIBLE);
            m_iAuthorTextView.setVisibility(View.INVISIBLE);
        }
        if (m_iStatusTextView != null)
        {
            m_iStatusTextView.setVisibility(View.INVISIBLE);
        }
    }

    public void setPlayVideoState(boolean b)
    {
        this.m_bPlayVideo = b;
    }

    public boolean getPlayVideoState()
    {
        return this.m_bPlayVideo;
    }

    /**
     * A stream header for this channel rebuilds the decoder at the new size. If the device item is
     * missing or its server type is 8, no decoder is built and the success flag is cleared. The
     * first frame after that will then try to build one from the frame's own size.
     */
    public void onVideoDataFormatHead(int iChannel, int iVideoWidth, int iVideoHeight)
    {
        if (m_iPlayerIndex == iChannel)
        {
            synchronized (mutex)
            {
                ReleaseDecode();
                if (m_DeviceItem != null && m_DeviceItem.m_iSeverType != 8)
                {
                    m_iVideoWidth = iVideoWidth;
                    m_iVideoHeight = iVideoHeight;
                    m_bNeedKeyFrame = true;
                    bInitDecodeSucceed = initDecode();
                    m_iPreviousWidth = m_iVideoWidth;
                    m_iPreviousHeight = m_iVideoHeight;
                }
                else
                {
                    bInitDecodeSucceed = false;
                }
            }
        }
    }

    /**
     * Handles one compressed frame for this channel, in this order: build the decoder if needed,
     * drop frames until a key frame, restart on a size change, measure the rate once, decode,
     * draw, then write to the recorder. Frames for other channels return at once. Success from
     * decodeOneFrame is any value above 0.
     */
    public void onVideoData(int iChannel, byte[] iSourceBuffer, int iSourceLength, long lTime, boolean bkeyFrame,
            int iVideoWidth, int iVideoHeight, long lRelativeTime)
    {
        if (m_iPlayerIndex == iChannel)
        {
            int iReturn = 0;
            // This lazy build runs outside the mutex, unlike the header path.
            if (!bInitDecodeSucceed)
            {
                ReleaseDecode();
                m_iVideoWidth = iVideoWidth;
                m_iVideoHeight = iVideoHeight;
                m_bNeedKeyFrame = true;
                bInitDecodeSucceed = initDecode();
                if (!bInitDecodeSucceed)
                {
                    return;
                }
            }
            synchronized (mutex)
            {
                // Equivalent to "key frame or no key frame needed": once a key frame passes, every
                // later frame is accepted until the decoder is rebuilt.
                if (this.m_bNeedKeyFrame && bkeyFrame || !this.m_bNeedKeyFrame)
                {
                    this.m_bPlayVideo = true;
                    this.m_bNeedKeyFrame = false;
                    // Resolution changed: restart recording and decoder
                    if (this.m_iPreviousWidth != 0 && this.m_iPreviousHeight != 0
                            && (m_iPreviousWidth != iVideoWidth || m_iPreviousHeight != iVideoHeight))
                    {
                        this.m_iVideoWidth = iVideoWidth;
                        this.m_iVideoHeight = iVideoHeight;
                        if (m_bRecording)
                        {
                            // The first call closes the current file and the second opens a new
                            // one, using the new width and height just stored.
                            record();
                            record();
                            this.m_bWaittingIFrame = true;
                        }
                        ReleaseDecode();
                        initDecode();
                    }
                    m_iPreviousWidth = iVideoWidth;
                    m_iPreviousHeight = iVideoHeight;
                    m_DecodeLock.lock();
                    if (Decode == null)
                    {
                        m_DecodeLock.unlock();
                    }
                    else
                    {
                        m_DecodeLock.unlock();
                        if (this.m_iFpsRate == 0 && this.m_lTimeStamp != 0 && (lTime - this.m_lTimeStamp) >= 1000)
                        {
                            // Runs when no rate is known yet, an earlier frame stamp exists and
                            // the gap is at least 1000. The stamp gap is divided by 1000 before
                            // forming frames per second. For example, a gap of 40000 gives 40,
                            // and 1000 / 40 gives a rate of 25.
                            this.m_iFpsRate = 1000 / (int)((lTime - this.m_lTimeStamp) / 1000);
                        }
                        this.m_lTimeStamp = lTime;
                        m_DecodeLock.lock();
                        // The planes are copied to locals under the lock so decodeOneFrame gets a
                        // consistent set even if another thread nulls the fields.
                        byte[] pOutY = m_pOutYBuffer;
                        byte[] pOutU = m_pOutUBuffer;
                        byte[] pOutV = m_pOutVBuffer;
                        if (this.Decode != null && pOutY != null && pOutU != null && pOutV != null)
                        {
                            iReturn = this.Decode.decodeOneFrame(iSourceBuffer, iSourceLength, iVideoWidth, iVideoHeight,
                                    pOutY, pOutU, pOutV);
                        }
                        m_DecodeLock.unlock();
                        if (iReturn > 0)
                        {
                            if (m_pOutYBuffer != null && m_pOutVBuffer != null && m_pOutUBuffer != null)
                            {
                                if (m_OPGLView != null)
                                {
                                    m_OPGLView.playVideoData(m_pOutYBuffer, m_pOutUBuffer, m_pOutVBuffer, iVideoWidth,
                                            iVideoHeight);
                                }
                                // sendEmptyMessage leaves obj null, which the handler takes as a
                                // plain frame update plus a possible snapshot.
                                handler.sendEmptyMessage(1000);
                            }
                            else
                            {
                                System.out.println("YUV Data empty~~~~~~~~~~ " + iVideoWidth + ", " + iVideoHeight);
                            }
                            if (m_bRecording)
                            {
                                if (bkeyFrame)
                                {
                                    m_bWaittingIFrame = false;
                                }
                                // Writes only with a recorder open, after the first key frame of
                                // the file and while the disk check passes; otherwise the frame is
                                // skipped but still shown.
                                if (m_Recorder != null && !m_bWaittingIFrame
                                        && DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, GlobalUnit.m_iReserveredSize))
                                {

                                    long lTimeStamp = 0;
                                    // With no relative time the capture stamp drives the output
                                    // stamp, and the very first frame is written with stamp 0.
                                    // With a relative time, the first frame uses its capture stamp
                                    // and later ones add the relative step. For example, capture
                                    // 5000 and relative 200 give 5000, then relative 240 gives
                                    // 5000+240-200 = 5040.
                                    if (lRelativeTime == 0)
                                    {
                                        if (this.m_lFirstRecordStamp == 0)
                                        {
                                            this.m_lFirstRecordStamp = lTime;
                                        }
                                        else
                                        {
                                            this.m_lFirstRecordStamp = this.m_lFirstRecordStamp + lTime - this.m_lPreviousRelativeStamp;
                                            lTimeStamp = this.m_lFirstRecordStamp;
                                        }
                                        this.m_lPreviousRelativeStamp = lTime;
                                    }
                                    else
                                    {
                                        if (this.m_lFirstRecordStamp == 0)
                                        {
                                            this.m_lFirstRecordStamp = lTime;
                                            lTimeStamp = lTime;
                                        }
                                        else
                                        {
                                            this.m_lFirstRecordStamp = this.m_lFirstRecordStamp + lRelativeTime - this.m_lPreviousRelativeStamp;
                                            lTimeStamp = this.m_lFirstRecordStamp;
                                        }
                                        this.m_lPreviousRelativeStamp = lRelativeTime;
                                    }
                                    m_Recorder.WriteAviFile(iSourceBuffer, iSourceLength, Long.toString(lTimeStamp), bkeyFrame ? 1 : 0);
                                    m_RecordFileSize += iSourceLength;
                                }
                            }
                        }
                        else
                        {
                            System.out.println(m_strServerAddress + ",channel:" + iChannel + " Decode failed");
                        }
                    }

                }
            }

        }
    }

    /**
     * Deletes the closed recording if it exists and holds at most 2056 bytes. trim also strips the
     * trailing NUL that getFileName adds, because trim removes every character up to space.
     */
    public void modifyFileName()
    {
        File file = new File(m_strRecordFileName.trim());
        if(file.length() <= 2*1028 && file.exists())
        {
            file.delete();
        }
    }

    /**
     * Builds storage/data folder/device MAC/channel, creating each level with a single mkdir, so
     * any level that cannot be made returns null. Recording names come from the last frame stamp
     * and end in .avi plus a NUL character. Snapshot names use the current date and time and end
     * in .bmp.
     */
    String getFileName(boolean bRecord)
    {
        String strFileName = null;
        if (m_DeviceItem == null)
        {
            return strFileName;
        }
        String strPath = GlobalUnit.STORAGEPATH;
        if(!creatDirectory(strPath))
        {
            return strFileName;
        }
        strPath += "/SuperCamData";    
        if(!creatDirectory(strPath))
        {
            return strFileName;
        }
        strPath += "/";
        strPath += m_DeviceItem.m_strMac;
        if(!creatDirectory(strPath))
        {
            return strFileName;
        }                 
        strPath += "/";
        strPath += m_iPlayerIndex;
        if(!creatDirectory(strPath))
        {
            return strFileName;
        }                
        strPath += "/";
        if (bRecord)
        {
            strPath += TimeOperation.Change1970SecondToTimeString(m_lTimeStamp,"-");
            strPath += ".avi";
            strFileName = strPath + "\0";
        }
        else
        {
            strPath += GlobalUnit.getCurrentDate("-") + "-" + GlobalUnit.getCurrentTime("-");
            strPath += ".bmp";
            strFileName = strPath;
        }
        return strFileName;
    }

    /**
     * Only one level is created, so the parent must already exist; that is why getFileName calls
     * it once per path segment.
     */
    boolean creatDirectory(String strPath)
    {
        File pFileDir = new File(strPath);
        if (pFileDir.exists())
        {
            return true;
        }
        if (pFileDir.mkdir())
        {
            return true;
        }
        return false;
    }

    /**
     * Runs on the timer thread while recording. When space runs low and recycling is on, it stops
     * the file and deletes entries from the front of the sorted record list until the check
     * passes, then starts a new file. If the list runs out first, it posts 1002 and stays stopped.
     * Without recycling it stops and posts 1002. With enough space, a file at or above the clip
     * size is closed and a new one is opened.
     */
    void detectDisk()
    {
        if (m_bRecording)
        {
            if (m_strRecordFileName == null)
            {
                return;
            }
            if (!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, GlobalUnit.m_iReserveredSize))
            {
                if (GlobalUnit.m_bRecycleRecord)
                {
                    this.record();
                    GlobalUnit.m_RecordList.clear();
                    GlobalUnit.searchRecord(GlobalUnit.m_SdcardPath + "/SuperCamData/" + m_DeviceItem.m_strMac);        
                    GlobalUnit.searchRecord(GlobalUnit.PATH + "/SuperCamData/" + m_DeviceItem.m_strMac);
                    GlobalUnit.sortRecordList();
                    while (!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, GlobalUnit.m_iReserveredSize))
                    {
                        if (GlobalUnit.m_RecordList.size() < 1)
                        {
                            handler.sendEmptyMessage(1002);
                            return;
                        }
                        String strFilePath = GlobalUnit.m_RecordList.get(0);
                        File DelFile = new File(strFilePath);
                        DelFile.delete();
                        GlobalUnit.m_RecordList.remove(0);
                    }
                    this.record();
                    return;
                }
                this.record();
                handler.sendEmptyMessage(1002);
            }
            else
            {
                File pFile = new File(m_strRecordFileName.trim());
                // formatSize must give a string that parses as a whole number, or parseInt throws
                // on the timer thread.
                if (pFile.exists() && Integer.parseInt(DiskOperation.formatSize(m_RecordFileSize)) >= GlobalUnit.m_iClipSize)
                {
                    this.record();
                    this.record();
                }
            }
        }        
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds this
     * view, and all view changes from the decode and timer threads pass through it. Code 1000
     * updates the picture, 1001 sets the progress bar, 1002 reports that recording stopped, and
     * 1003 shows a recording error box with fixed text.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1000:
                    // A null obj comes from a decoded frame. It shows the picture and, when a
                    // snapshot was asked for, converts the current planes to a file under both the
                    // mutex and the decode lock.
                    if (msg.obj == null)
                    {
                        Update(false);
                        if (m_bCapture && Decode != null)
                        {
                            int iReturn = -1;
                            synchronized (mutex)
                            {
                                m_DecodeLock.lock();
                                if (Decode != null && m_pOutYBuffer != null && m_pOutUBuffer != null && m_pOutVBuffer != null)
                                {
                                    iReturn = Decode.yuv2rgb(m_iVideoWidth, m_iVideoHeight, m_pOutYBuffer, m_pOutUBuffer, m_pOutVBuffer, getFileName(false));
                                }
                                m_DecodeLock.unlock();
                            }
                            // yuv2rgb reports success with 0. Only then do the flash animation
                            // and the capture sound play.
                            if(iReturn == 0)
                            {
                                ShowCaptureFlashLightWithAnimation(m_iFlashImageView);
                                // m_Notify is used here without a null check, so a notifier must
                                // be set before a snapshot is asked for.
                                m_Notify.captureSuccessNotify();
                            }
                            else
                            {
                                System.out.println("======================================"+iReturn);
                                m_Notify.captureFailNotify();
                            }
                            m_bCapture = false;
                            System.gc();
                        }
                    }
                    else
                    {
                        // A non-null obj must be a Boolean, passed straight to Update as the
                        // progress-bar flag.
                        Update((Boolean)msg.obj);
                    }                   
                    break;
                case 1002:
                    if (m_Notify != null)
                    {
                        m_Notify.recordStopNoritfy();
                    }
                    break;
                case 1003:
                    ShowMessageBox(getContext(), "录像失败 ");
                    break;
                case 1001:
                    if (m_myProgressBar != null)
                    {
                        m_myProgressBar.setVisibility(m_bShow ? View.VISIBLE : View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    public void setServerName(String strName)
    {
        m_strServerName = strName;
    }

    public String getServerName()
    {
        return m_strServerName;
    }

    public void setServerAddress(String strServerAddress)
    {
        m_strServerAddress = strServerAddress;
    }

    public String getServerAddress()
    {
        return m_strServerAddress;
    }

    /**
     * Also looks up the device item for this client; recording paths and disk recycling read its
     * MAC, so it must be set before recording.
     */
    public void setServerClient(ServerBase mServerBase)
    {
        m_ServerClient = mServerBase;
        if (m_ServerClient != null)
        {
            m_DeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(m_ServerClient);
        }
    }

    public ServerBase getServerClient()
    {
        return m_ServerClient;
    }

    public void setRemoteLive(boolean isRemote)
    {
        m_bIsRemote = isRemote;
    }

    /**
     * Fades the given view from 0.8 to fully clear over 500 ms, then hides the flash image.
     * clearAnimation first lets a new capture restart the fade. The view must not be null.
     */
    public void ShowCaptureFlashLightWithAnimation(View view)
    {
        AlphaAnimation iAnimation = new AlphaAnimation(0.8f, 0.0f);
        iAnimation.setDuration(500);
        iAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                HideCaptureFlashLight();
            }
        });
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.startAnimation(iAnimation);
    }

    public void HideCaptureFlashLight()
    {
        if (m_iFlashImageView != null)
        {
            m_iFlashImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The offline and no-permission notices share one centred label, so each call also sets the
     * label text before changing its visibility.
     */
    public void ShowDeviceOffline(boolean bShow)
    {
        if (bShow)
        {
            HideVideoView();
        }
        else
        {
            ShowVideoView();
        }
        m_iAuthorTextView.setText(this.getContext().getResources().getString(R.string.ServerList_Device_Offline_Alert));
        m_iAuthorTextView.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void ShowNoAuthority(boolean bShow)
    {
        if (bShow)
        {
            HideVideoView();
        }
        else
        {
            ShowVideoView();
        }
        m_iAuthorTextView.setText(this.getContext().getResources().getString(R.string.nopermisson));
        m_iAuthorTextView.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean getPreCodeStream()
    {
        return m_iPreCodeStream;
    }

    public void setPreCodeStream(boolean type)
    {
        m_iPreCodeStream = type;
    }

    public void HideStatusView()
    {
        if (m_iStatusTextView != null)
        {
            m_iStatusTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Two pointers go to the delegate's scale handler, and a second finger going down raises the
     * pinch flag. One pointer goes to the gesture detector. The flag is cleared only when a
     * single-pointer up arrives. Other pointer counts are not consumed.
     */
    @SuppressLint("NewApi") public boolean onTouchEvent(MotionEvent event)
    {
        boolean bResult = false;
        if (event.getPointerCount() == 2)
        {
            final int iAction = event.getAction() & MotionEvent.ACTION_MASK;
            if (iAction == MotionEvent.ACTION_POINTER_DOWN)
            {
                m_bScaleWithTwoFinger = true;
            }
            HandleScaleWithTwoFinger(event);
            bResult = true;
        }
        else if (event.getPointerCount() == 1)
        {
            final int iAction = event.getAction() & MotionEvent.ACTION_MASK;
            if (m_GestureHandle != null)
            {
                bResult = m_GestureHandle.onTouchEvent(event);
            }
            if (iAction == MotionEvent.ACTION_UP)
            {
                m_bScaleWithTwoFinger = false;
            }
        }
        return bResult;
    }

    void HandleSingleTapEvent()
    {
        if (m_iDelegate != null)
        {
            m_iDelegate.VideoViewInterface_SingleTap(this);
        }
    }

    void HandleDoubleTapEvent()
    {
        if (m_iDelegate != null)
        {
            m_iDelegate.VideoViewInterface_DoubleTap(this);
        }
    }

    void HandleLongPressEvent()
    {
        if (m_iDelegate != null)
        {
            m_iDelegate.VideoViewInterface_LongPress(this, m_iPlayerIndex);
        }
    }

    void HandleMoveEvent(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {

    }

    /**
     * The direction code passed on comes from the eight checks in onFling.
     */
    void HandleFlingEvent(int iDirection, MotionEvent e)
    {
        if (m_iDelegate != null)
        {
            m_iDelegate.VideoViewInterface_Fling(iDirection, m_iPlayerIndex, e);
        }
    }

    void HandleScaleWithTwoFinger(MotionEvent e)
    {
        if (m_iDelegate != null)
        {
            m_iDelegate.VideoViewInterface_ScaleWithTwoFinger(e);
        }
    }

    /**
     * Turns detector callbacks into delegate calls, and skips them while a pinch is in progress.
     * onDown returns true so the detector keeps getting the rest of the gesture.
     */
    class VideoViewGestureListener extends SimpleOnGestureListener
    {
        long m_lDoubleTapTime = 0;

        VideoViewGestureListener()
        {
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return true;
        }

        /**
         * A swipe counts only with more than 100 pixels of travel on an axis. The checks are tried
         * in order, and the first match wins. For example, from (300,500) to (320,350) the y drop
         * is 150 and the x shift 20, giving code 3. From (300,500) to (450,350) the second check
         * matches, giving 7. A swipe under 100 pixels on both axes sends nothing but is still
         * consumed.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            boolean bReult = false;
            if (m_iPlayerIndex == -1 || e1 == null || e2 == null)
            {
                return bReult;
            }
            if (!m_bScaleWithTwoFinger)
            {
                x_down = e1.getX();
                x_up = e2.getX();
                y_down = e1.getY();
                y_up = e2.getY();
                // 上滑 北
                if ((y_down - y_up) > 100 && (Math.abs(x_down - x_up) < 100))
                {
                    HandleFlingEvent(3, e1);
                }
                // 右上 东北
                else if ((y_down - y_up) > 100 && (x_down - x_up) < -100)
                {
                    HandleFlingEvent(7, e1);
                }
                // 右滑 东
                else if ((x_down - x_up) < -100 && (Math.abs(y_down - y_up) < 100))
                {
                    HandleFlingEvent(2, e1);
                }
                // 右下 东南
                else if ((x_down - x_up) < -100 && (y_down - y_up) < -100)
                {
                    HandleFlingEvent(8, e1);
                }
                // 下滑 南
                else if ((y_down - y_up) < -100 && (Math.abs(x_down - x_up) < 100))
                {
                    HandleFlingEvent(4, e1);
                }
                // 左下 西南
                else if ((y_down - y_up) < -100 && (x_down - x_up) > 100)
                {
                    HandleFlingEvent(6, e1);
                }
                // 左滑 西
                else if ((Math.abs(y_down - y_up) < 100) && (x_down - x_up) > 100)
                {
                    HandleFlingEvent(1, e1);
                }
                // 左上 西北
                else if ((y_down - y_up) > 100 && (x_down - x_up) > 100)
                {
                    HandleFlingEvent(5, e1);
                }
                x_down = 0;
                x_up = 0;
                y_down = 0;
                y_up = 0;
            }
            bReult = true;
            return bReult;
        }

        /**
         * Ignores any double tap within 1000 ms of the previous one. The stamp is updated even
         * when ignored, so a steady run of quick double taps sends only the first.
         */
        public boolean onDoubleTap(MotionEvent e)
        {
            long lCurrentDoubleTapTime = System.currentTimeMillis();
            if (m_lDoubleTapTime == 0)
            {
                HandleDoubleTapEvent();
            }
            else if ((lCurrentDoubleTapTime - m_lDoubleTapTime) > 1000)
            {
                HandleDoubleTapEvent();
            }
            m_lDoubleTapTime = lCurrentDoubleTapTime;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            if (!m_bScaleWithTwoFinger)
            {
                HandleSingleTapEvent();
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            if (!m_bScaleWithTwoFinger)
            {
                HandleLongPressEvent();
            }
        }

        @Override
        public void onShowPress(MotionEvent e)
        {
        }
    }
}

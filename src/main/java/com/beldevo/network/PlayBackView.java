/*
 * Plays back a list of recorded AVI files: frames are read by index from a RecorderInterface,
 * decoded by H264Decode into Y, U and V planes, and drawn by a GL2JNIView. Playback runs on a
 * java.util.Timer thread that calls PlayFrame once per period. The UI thread and that thread share
 * the reader, the decoder and the planes, guarded by the mutext monitor. UI resets from that
 * thread go through the Handler. The screen is built with AbsoluteLayout from sizes scaled off
 * GlobalUnit's screen dimensions. Play/pause, stop, faster and slower buttons change the timer
 * period and the stop and pause flags.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolor.network.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class PlayBackView extends Activity
{
	/**
	 * Start delay in ms that playStop restores to lDelay after changeSpeed has set it to 0.
	 */
	final private static long DELAY_DEFAULT = 100;
	/* 控制按钮布局尺寸大小【全局变量定义】*/
	final int TITLE_HEIGHT = 30;
	/**
	 * Sizes below are in a 240 by 320 reference screen; initInterface scales heights by screen
	 * height over 320 and widths by screen width over 240.
	 */
	final int RETURN_BUTTON_HEIGHT = 24;
	final int RETURN_BUTTON_WIDTH = 40;
	final int OPERATION_BACK_HEIGHT = 30;
	final int CONTROL_BUTTON_WIDTH = 20;
	final int CONTROL_BUTTON_HEIGHT = 20;
	/**
	 * Used only to space slots in addFunctionArea: eight button widths and nine equal gaps across
	 * the panel, though four buttons and two labels fill them.
	 */
	final int CONTROL_BUUTON_COUNT = 8;
	/* 根据屏幕尺寸按比例计算的控件尺寸大小 */
	//私有属性(标题条的高度;关闭按钮的高度和宽度;停靠面板的高度和宽度)
	private int iTitleHeight;
	private int iReturnButtonHeight;
	private int iReturnButtonWidth;
	private int iOperationBackHeight;
	private int iControlButtonWidth;
	private int iControlButtonHeight;
	//视频显示区域的高度
	private int iVideoPlayerHeight;
	// 控制句柄
	Handler handler = null;
	// 布局
	private AbsoluteLayout layout = null;
	private AbsoluteLayout layoutTitle = null;
	private AbsoluteLayout layoutControl = null;
	private TextView txtTitle;
	private TextView txtSpeed ;
	private TextView txtShow;
	// 视频显示控件和播放按钮
	ImageView m_ImageVideo = null;
	Button btnPlay = null;
	// AVI文件读句柄, 视频流解码句柄
	RecorderInterface m_Recorder = null;
	private H264Decode Decode = null;
	// 视频宽度和高度
	int m_iVideoWidth = 0;
	int m_iVideoHeight = 0;
	// 视频帧总数
	int m_iVideoFrameCounts  = 0;
	// 当前视频帧序号
	int m_iCurPlayIndex = 0;
	// 视频帧速度
	int m_iVideoFrameRate = 0; //视频文件的记录时帧率
	/**
	 * True while a loaded file is paused with its timer cancelled; playStartOrPause toggles it and
	 * changeSpeed reads it to decide whether to restart the timer.
	 */
	boolean m_bPause = false;
	/**
	 * Set before the file is closed so a timer tick still in StartDecode releases the decoder
	 * instead of decoding; cleared only after PlayAvi opens a file.
	 */
	boolean m_bPStop = false;
	// 定时器句柄
	private Timer m_PlayTimer = null;
	private TimerTask m_PlayTimerTask = null;
	private byte[] m_DateBuffer = null;
    private BMPImage bmp = null;			//BMP图像头，根据视频宽高生成图像格式
    private Bitmap bitmap = null;
    //视频文件相关定时器参数
	long PERIOD_MAX = 1328; 
	/**
	 * Timer periods in ms; these start values are replaced for each file by PlayAvi from the
	 * file's frame timestamps or frame rate.
	 */
	long PERIOD_MIN = 83;     
	long PERIOD_DEFAULT = 332; 
	/**
	 * Delay before the first tick of a new timer; changeSpeed sets it to 0 so the new period
	 * starts at once.
	 */
	long lDelay = 100;
	long lPeriod = PERIOD_DEFAULT;
	// 录像回放文件和列表
	String m_strFilePath = null;
	ArrayList<String> m_RecordList = new ArrayList<String>();
	int m_iCurSelectIndex = 0;
	/**
	 * Monitor held around every use of m_Recorder, Decode and the output planes, so a close on the
	 * UI thread waits for a frame read or decode on the timer thread.
	 */
	private Object mutext= new Object(); 	//解码同步设定
	private GL2JNIView m_OPGLView = null;
	/**
	 * Decoded planes in YUV 4:2:0 layout; null means no decoder is ready, which imageInvalidate,
	 * playAdd and playSub test.
	 */
	public byte []m_pOutYBuffer = null;
	private byte []m_pOutUBuffer = null,
	 m_pOutVBuffer = null;
	// 当前视频回放播放速度
	float m_iSpeed = 1.0f;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // Sets up the Handler before building views, since playStop, reachable during initData,
        // posts to it.
        super.onCreate(savedInstanceState);
        GlobalUnit.HideStatusBar(PlayBackView.this);
        SharedPreferences sp = getSharedPreferences("SuperCamData", Context.MODE_PRIVATE);
       	//读取SuperCamData中的数据项
		GlobalUnit.GetAppProperties(sp);
		//handlerMessage：处理按钮图标的刷新
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				// Handles messages on the main thread, so playStop can reset the UI even when it
				// runs on the timer thread at end of file. Message 1000 shows the stopped state
				// with 1x speed; 1001 restores the placeholder if the decoder is gone.
				switch (msg.what) 
				{
				case 1000:
						btnPlay.setBackgroundResource(R.drawable.playstart);
						txtShow.setText(R.string.stop);
						txtSpeed.setText("1x");
						break;
				case 1001:
						imageInvalidate();
						break;
				default:
						break;
				}
			}
		};
		// Views must exist before initData starts playback, because playStartOrPause writes to
		// txtTitle, btnPlay and txtShow.
		initInterface();
		initData();  
    }
    
    
    void initInterface()
    {
    	// Example: on a 640-pixel-high screen the title bar is 640 * 30 / 320 = 60 pixels.
    	iTitleHeight = GlobalUnit.m_iScreenHeight * TITLE_HEIGHT /320;
		iReturnButtonHeight = GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT / 320;
		iReturnButtonWidth =  GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH / 240;
		iOperationBackHeight = GlobalUnit.m_iScreenHeight * OPERATION_BACK_HEIGHT / 320;
		iControlButtonHeight = iControlButtonWidth = GlobalUnit.m_iScreenWidth * CONTROL_BUTTON_WIDTH / 240;
		//顶级布局ABSOLUTELAYOUT起始位置设定在0,0
		layout = new AbsoluteLayout(this);
        layout.setBackgroundResource(R.drawable.background_setting);
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,GlobalUnit.m_iScreenHeight,0,0));
		// Title and control panels are added before the video area because addVideoArea hides them
		// when started in landscape.
		this.setContentView(layout);
        //标题栏的布局
        addTitleArea();
        //功能按钮
        addFunctionArea();
        //视频显示区域
        addVideoArea();
    }
    
    
	void addTitleArea()
	{
		//开辟标题条的布局【起始设定在0,0】
    	layoutTitle = new AbsoluteLayout(this);
    	// The return button sits at an equal margin from the left and top, e.g. (60 - 48) / 2 = 6
    	// pixels on a 640-pixel screen.
    	layout.addView(layoutTitle, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,iTitleHeight,0,0));
    	//在标题条上面放上标题和返回按钮【重要:按钮出现在LAYOUTTITLE里面的位置算法】
    	txtTitle = GlobalUnit.getTextView(this, R.drawable.toolbarback,getString(R.string.palyback), 
    			Color.WHITE, GlobalUnit.m_BigTextSize, Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, null, layoutTitle, 
    			new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight,0,0));
    	txtTitle.getPaint().setFakeBoldText(true);
    	GlobalUnit.getTextView(this, R.drawable.buttonback, getString(R.string.returns), Color.WHITE, 
    			GlobalUnit.m_SmallTextSize,  Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, ReturnClickListen, layoutTitle, 
    			new AbsoluteLayout.LayoutParams(iReturnButtonWidth, iReturnButtonHeight, 
    					(iTitleHeight - iReturnButtonHeight)/2,(iTitleHeight - iReturnButtonHeight)/2));
    	
	}
	
	
	/**
	 * Example: screen height 640 with 60-pixel title and control bars leaves 520; the video is 346
	 * high and starts at 60 + 86 = 146.
	 */
	void addVideoArea()
	{
		/* 图像区域占标题条与控制条之间剩余高度的2/3，上下各留1/6空白 */
		iVideoPlayerHeight = (GlobalUnit.m_iScreenHeight - iTitleHeight - iOperationBackHeight) * 2 / 3;
		//视频图像帧区域
        m_ImageVideo = new ImageView(this);
        layout.addView(m_ImageVideo,new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iVideoPlayerHeight,    
                0,iTitleHeight + (GlobalUnit.m_iScreenHeight - iTitleHeight - iOperationBackHeight)/6));
        m_ImageVideo.setScaleType(ImageView.ScaleType.FIT_XY);
        m_ImageVideo.setBackgroundResource(R.drawable.playerback);
        
        // The GL view is stacked over the ImageView at the same place and stays hidden until
        // InitDecode makes it visible.
        m_OPGLView = new GL2JNIView(this);
        layout.addView(m_OPGLView,new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iVideoPlayerHeight,    
                0,iTitleHeight + (GlobalUnit.m_iScreenHeight - iTitleHeight - iOperationBackHeight)/6));
        m_OPGLView.setVisibility(View.INVISIBLE);
        /*自动横屏幕*/
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	Configuration config = new Configuration();
        	config.orientation = Configuration.ORIENTATION_LANDSCAPE;
 			GlobalUnit.SetConfigurationChanged(config, PlayBackView.this);
 			//横屏幕状态下隐藏标题条和控制条
 			layoutTitle.setVisibility(View.INVISIBLE);
 			layoutControl.setVisibility(View.INVISIBLE);
 			//调整图像帧的区域
 			m_ImageVideo.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight,    
	                0,0));
 			m_OPGLView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight,    
	                0,0));  		
        }
	}
	
	
	//控制面板【停止、快进、快退、进度显示】
	void addFunctionArea()
	{
		//控制按钮之间的横向间隔
		int iHdistance = (GlobalUnit.m_iScreenWidth - iControlButtonWidth * CONTROL_BUUTON_COUNT) / (CONTROL_BUUTON_COUNT + 1);
		//控制按钮面板
		layoutControl = new AbsoluteLayout(this);
		// Example: a 480-pixel-wide screen gives 40-pixel buttons and gaps of (480 - 320) / 9 =
		// 17; slot k starts at gap * (k + 1) + width * k.
		layoutControl.setBackgroundResource(R.drawable.toolbarback);
		layout.addView(layoutControl,new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iOperationBackHeight,    
                0,GlobalUnit.m_iScreenHeight - iOperationBackHeight));
		//播放/暂停按钮
		btnPlay = new Button(this);
		btnPlay.setBackgroundResource(R.drawable.playstart);
		btnPlay.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) 
            {
            	playStartOrPause();
            }
        });
		layoutControl.addView(btnPlay, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, 
				iHdistance, (iOperationBackHeight - iControlButtonHeight) /2));
		//停止按钮               
		Button btnStop = new Button(this);
		btnStop.setBackgroundResource(R.drawable.playstop);
		btnStop.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) 
            {
            	playStop();
            }
        });
		layoutControl.addView(btnStop, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, 
				iHdistance * 2 + iControlButtonWidth * 1, (iOperationBackHeight - iControlButtonHeight) /2));
		//快进按钮
		Button btnPlayAdd = new Button(this);
		btnPlayAdd.setBackgroundResource(R.drawable.playadd);
		btnPlayAdd.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) 
            {
            	playAdd();
            }
        });
		layoutControl.addView(btnPlayAdd, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, 
				iHdistance*3 + iControlButtonWidth * 2, (iOperationBackHeight - iControlButtonHeight) /2));
		//快退按钮
		Button btnPlaySub = new Button(this);
		btnPlaySub.setBackgroundResource(R.drawable.playsub);
		btnPlaySub.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) 
            {
            	playSub();
            }
        });
		layoutControl.addView(btnPlaySub, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, 
				iHdistance*4 + iControlButtonWidth * 3, (iOperationBackHeight - iControlButtonHeight) /2));
		//速度
		txtSpeed = GlobalUnit.getTextView(PlayBackView.this,0,
    			"1X",Color.WHITE,GlobalUnit.m_NomalTextSize,
    			Gravity.CENTER,null,layoutControl,
						new AbsoluteLayout.LayoutParams(iControlButtonWidth * 3 / 2, iControlButtonHeight,
								iHdistance*5 + iControlButtonWidth * 4, (iOperationBackHeight - iControlButtonHeight) /2));   
		// The status label starts after six gaps and five and a half widths, since the speed label
		// is one and a half widths wide, and stops one gap before the right edge.
		txtShow = GlobalUnit.getTextView(PlayBackView.this,0,
    			getString(R.string.playing),Color.WHITE,GlobalUnit.m_NomalTextSize,
    			Gravity.CENTER,null,layoutControl,
						new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth - iHdistance* 7 - iControlButtonWidth * 11 /2, iControlButtonHeight, 
								iHdistance * 6 + iControlButtonWidth * 11 / 2, (iOperationBackHeight - iControlButtonHeight) /2));      
	}
	
	/**
	 * Reached after ReleaseDecoder or a stop: if any plane is null it shows the placeholder image
	 * again and hides the GL view so a stale frame is not left on screen.
	 */
	void imageInvalidate(){
		if(m_pOutYBuffer==null || m_pOutVBuffer==null || m_pOutUBuffer==null){
			m_ImageVideo.setBackgroundResource(R.drawable.playerback);
			if(m_OPGLView != null)
				m_OPGLView.setVisibility(View.INVISIBLE);
		}
	}
	
    /**
     * Keeps the current device, the record list and the selected index so the activity can be
     * recreated.
     */
    @Override
	protected void onSaveInstanceState(Bundle outState) 
	{
        super.onSaveInstanceState(outState);
		outState.putSerializable("deviceitem", GlobalUnit.m_GlobalItem.getCurrentDevice());
		outState.putStringArrayList("RecordList", m_RecordList);
		outState.putInt("Index", m_iCurSelectIndex);
	}

	/**
	 * Reloads the device lists before putting back the saved current device so it is set against
	 * fresh data.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		GlobalUnit.m_GlobalItem.ReadFavDevice();
        GlobalUnit.m_GlobalItem.ReadDevice();
		if (savedInstanceState != null)
		{
			DeviceItem mDeviceItem = (DeviceItem)savedInstanceState.getSerializable("deviceitem");
			GlobalUnit.m_GlobalItem.setCurrentDevice(mDeviceItem);
		}
		Toast.makeText(this, "onRestoreInstanceState", Toast.LENGTH_LONG).show();
	}
	
    //屏幕方向改变后的操作函数【重要函数】
	@Override
	public void onConfigurationChanged(Configuration config) 
	{
		// Landscape shows only the video at full screen; portrait restores the bars and the same
		// video geometry as addVideoArea. Any exception here is swallowed.
		try
		{
			super.onConfigurationChanged(config);
			GlobalUnit.SetConfigurationChanged(config, PlayBackView.this);
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
     			layoutTitle.setVisibility(View.INVISIBLE);
				layoutControl.setVisibility(View.INVISIBLE);
				m_ImageVideo.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight,    
		                0,0));
				m_OPGLView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight,    
		                0,0));  		
            }
            else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
            	layoutTitle.setVisibility(View.VISIBLE);
				layoutControl.setVisibility(View.VISIBLE);
				m_ImageVideo.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iVideoPlayerHeight,    
                        0,iTitleHeight + (GlobalUnit.m_iScreenHeight - iTitleHeight - iOperationBackHeight)/6));
				m_OPGLView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iVideoPlayerHeight,    
		                0,iTitleHeight + (GlobalUnit.m_iScreenHeight - iTitleHeight - iOperationBackHeight)/6));
            }
			imageInvalidate();
		}
		catch(Exception e){}
	 }
	
	
	/**
	 * Expects "Index" and "RecordList" extras, with the index inside the list; with no extras
	 * nothing is played.
	 */
	void initData()
	{
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			m_iCurSelectIndex = bundle.getInt("Index");
			m_RecordList = bundle.getStringArrayList("RecordList");
			m_strFilePath = m_RecordList.get(m_iCurSelectIndex);
			playStartOrPause();
		}	
	}
	
	/**
	 * Three states: no reader opens and starts the file; playing cancels the timer; paused creates
	 * a new timer with the current period.
	 */
	void playStartOrPause()
	{
		if(m_Recorder == null)
		{
			// Strips the folder and everything from the first dot: "/rec/a.b.avi" gives "a". The
			// name is expected to contain a dot.
			String strFileName = m_strFilePath.substring(m_strFilePath.lastIndexOf("/") + 1, m_strFilePath.length());
			strFileName = strFileName.substring(0, strFileName.indexOf("."));
			txtTitle.setText(strFileName);
			btnPlay.setBackgroundResource(R.drawable.playpause);
			txtShow.setText(R.string.playing);
			PlayAvi(m_strFilePath);
		}
		else if(m_bPause == false)
		{
			m_bPause = true;
			ClosePlayTimer();
			btnPlay.setBackgroundResource(R.drawable.playstart);
			txtShow.setText(R.string.pause);
		}
		else
		{
			m_bPause = false;
			CreatePlayTimer();
			btnPlay.setBackgroundResource(R.drawable.playpause);
			txtShow.setText(R.string.playing);
		}
	}
	
	/**
	 * Used from buttons and also from PlayFrame on the timer thread at end of file, so UI updates
	 * are posted rather than made here.
	 */
	void playStop()
	{
		// The flag is set before CloseAvi so any in-flight StartDecode takes its release path.
		m_bPStop = true;
		CloseAvi(); 
        m_bPause = false;
        m_iCurPlayIndex = 0;
        lPeriod = PERIOD_DEFAULT;
        lDelay = DELAY_DEFAULT;
        handler.sendEmptyMessage(1000);
		handler.sendEmptyMessage(1001);
	}
	
	//快进、快退
	void playAdd()
	{
		// Speed changes need a playing file with at least one frame read and a live decoder.
		if(m_bPStop == false && m_iCurPlayIndex != 0 
				&& m_pOutYBuffer != null && m_pOutVBuffer != null && m_pOutUBuffer != null)
		{
			// Halves the period and doubles the speed; with the default 332 it goes 166 (2X) then
			// 83 (4X), and stops since 83 is not above PERIOD_MIN.
			if(lPeriod > PERIOD_MIN)
			{
				lPeriod = lPeriod / 2;
				m_iSpeed = m_iSpeed * 2f;
				changeSpeed(m_iSpeed);
			}
		}
	}
	
	void playSub()
	{
		if(m_bPStop == false && m_iCurPlayIndex != 0
				&& m_pOutYBuffer != null && m_pOutVBuffer != null && m_pOutUBuffer != null)
		{
			// With default 332 and PERIOD_MAX 1329 the period goes 664, 1328 and then 2656, so the
			// slowest speed reached is 1/8X.
			if(lPeriod < PERIOD_MAX)
			{
				lPeriod = lPeriod * 2;
				m_iSpeed = m_iSpeed/2f;
				changeSpeed(m_iSpeed);
			}
		}
	}
	
	//改变视频播放速度
	void changeSpeed(float iSpeed)
	{
		// A cancelled Timer cannot be reused, so the speed takes effect by cancelling and creating
		// a new one; while paused only the label changes and the new period applies on resume.
		lDelay = 0;
		ClosePlayTimer();
		if(m_bPause == false)
			CreatePlayTimer();
		// Labels speeds of 1 or more as "4X" and slower ones as their reciprocal, e.g. 0.25 gives
		// "1/4X".
		String strSpeed = "";
		if(iSpeed >= 1)
			strSpeed = (int)iSpeed +"X"; 
		else
			strSpeed = "1/" + ((int)(1/iSpeed)) +"X";
		txtSpeed.setText(strSpeed);
	}
	
	/**
	 * Moves to the next or previous file with wraparound at both ends, closes the current one, and
	 * lets playStartOrPause open the new path because m_Recorder is now null.
	 */
	void playNext(boolean bNext)
	{
		if(bNext == true)
		{
			m_iCurSelectIndex ++;
			if(m_iCurSelectIndex >= m_RecordList.size())
				m_iCurSelectIndex = 0;
		}
		else
		{
			m_iCurSelectIndex --;
			if(m_iCurSelectIndex < 0)
				m_iCurSelectIndex = m_RecordList.size() - 1;
		}
		m_bPStop = true;
		CloseAvi(); 
        m_bPause = false;
        m_iCurPlayIndex = 0;
        m_pOutYBuffer = null;
		m_pOutVBuffer = null;
		m_pOutUBuffer = null;
		m_strFilePath = m_RecordList.get(m_iCurSelectIndex);
		playStartOrPause();
	}
	
	/**
	 * Runs on the timer thread. Holding mutext stops CloseAvi from closing the reader mid-read; at
	 * the end of the file playStop runs inside the lock, which works because Java monitors are
	 * reentrant.
	 */
	void PlayFrame()
	{
		synchronized(this.mutext)
		{
			if(m_Recorder != null)
			{
				if(m_iCurPlayIndex < m_iVideoFrameCounts)
				{
					m_Recorder.AviSetNewPosition(m_iCurPlayIndex);
					m_DateBuffer = m_Recorder.AviReadFrameData(m_iCurPlayIndex);
					int iFrameLen = m_Recorder.AviReadFrameLength(m_iCurPlayIndex);
					this.StartDecode(m_DateBuffer, iFrameLen);
					m_iCurPlayIndex++;
				}
				else
				{
					this.playStop();
				}
			}
		}
	}
	
	/**
	 * Callers cancel the old timer first; each call makes a fresh Timer, scheduled with fixed
	 * delay so a slow decode pushes later ticks back.
	 */
	public void CreatePlayTimer()
	{
		m_PlayTimer = new Timer();
		m_PlayTimerTask = new TimerTask()
		{
			public void run() 
			{
				PlayFrame();
			}
		};
		m_PlayTimer.schedule(m_PlayTimerTask, lDelay, lPeriod);
	}
	
	/**
	 * Cancelling the Timer stops further ticks but does not interrupt a PlayFrame already running.
	 */
	public void ClosePlayTimer()
	{
		if(m_PlayTimer != null)
			m_PlayTimer.cancel();
		if(m_PlayTimerTask != null)
			m_PlayTimerTask.cancel();
	}
	
	/**
	 * Only opens a file when no reader exists. Return values from 0 down to -6 count as failure;
	 * others are accepted.
	 */
	public void PlayAvi(String strFileName)
	{
		if(m_Recorder == null)
		{
			m_Recorder = new RecorderInterface();
			int iReturn = m_Recorder.OpenReadAviFile(strFileName);
			if(iReturn > 0 || iReturn < -6)
			{
				m_iVideoFrameCounts = m_Recorder.GetReadAviFileFrameCount();
				m_iVideoHeight = m_Recorder.GetReadAviFileHeight();
				m_iVideoWidth = m_Recorder.GetReadAviFileWidth();
				m_iVideoFrameRate = m_Recorder.GetReadAviFileFrameRate(); //视频帧率
				String sTime = "";
				long lStartTime = 0;
				long lEndTime = 0;
				// Finds the first frame whose stamp begins with a byte other than '0' and builds a
				// number by appending each byte minus '0', so digit bytes "1234" give 1234.
				for(int iFrameIndex = 0; iFrameIndex < m_iVideoFrameCounts; iFrameIndex++)
				{
					byte [] bTime = m_Recorder.AviReadFrameTimestamp(iFrameIndex);
					if(bTime != null && bTime.length > 0)
					{
						if(lStartTime == 0 && bTime[0] != '0')
						{
							for(int i=0;i<bTime.length;i++)
								sTime += bTime[i] - (byte)'0';
							try
							{
								lStartTime = Long.parseLong(sTime);
							}
							catch(NumberFormatException e){lStartTime = 0;}
						}
					}
				}
				sTime = "";
				// Same scan from the last frame backward for the end stamp; sTime is cleared first
				// so the two stamps do not mix.
				for(int iFrameIndex = m_iVideoFrameCounts - 1; iFrameIndex >= 0; iFrameIndex--)
				{
					byte [] bTime = m_Recorder.AviReadFrameTimestamp(iFrameIndex);
					if(bTime != null && bTime.length > 0)
					{
						if(lEndTime == 0 && bTime[0] != '0')
						{
							for(int i=0;i<bTime.length;i++)
								sTime += bTime[i] - (byte)'0';
							try
							{
								lEndTime = Long.parseLong(sTime);
							}
							catch(NumberFormatException e){lEndTime = 0;}
						}
					}
				}
				// Default timer period in ms is the average gap between frames: the span between
				// the first and last nonzero timestamps, divided by 1000 and then by the frame
				// count. The stamps are parsed from digit bytes, so the unit depends on the file.
				// For example, a span of 40,000,000 over 100 frames gives 400. A frame count of
				// zero gives 0, which falls back to the frame rate below.
				PERIOD_DEFAULT = m_iVideoFrameCounts > 0 ? (int)((lEndTime - lStartTime) / 1000 / m_iVideoFrameCounts) : 0;
				// Rounds an odd period down to even, e.g. 333 to 332, so the first halving for
				// fast-forward is exact.
				PERIOD_DEFAULT = PERIOD_DEFAULT%2 == 0 ? PERIOD_DEFAULT : PERIOD_DEFAULT-1;
				// Without usable stamps, or a gap over two seconds, the period comes from the
				// frame rate, e.g. 25 fps gives 40 ms.
				PERIOD_DEFAULT = PERIOD_DEFAULT <= 0 ? (1000/m_iVideoFrameRate) : PERIOD_DEFAULT;
				PERIOD_DEFAULT = PERIOD_DEFAULT > 2000 ? (1000/m_iVideoFrameRate) : PERIOD_DEFAULT;
				
				lPeriod = PERIOD_DEFAULT;
				// Example: default 40 gives PERIOD_MAX 161 and PERIOD_MIN (40 + 3) / 4 = 10.
				PERIOD_MAX = PERIOD_DEFAULT*4+1;
				// The floor never rises above 83. A shorter default lowers it to about a quarter
				// of that default, so fast-forward is still allowed from that default.
				PERIOD_MIN = PERIOD_DEFAULT < 83 ? (PERIOD_DEFAULT + 3) / 4 : 83;
				m_iSpeed = 1;

				this.InitDecode();
				// PlayFrame replaces this buffer with the array the reader returns for each frame.
				m_DateBuffer = new byte[m_iVideoHeight * m_iVideoWidth];
				CreatePlayTimer(); 
				m_bPStop = false; 
	        }
	        else
	        {
	        	// On failure the error code is added to the message and the reader is closed and
	        	// cleared, so pressing play again retries the open.
	        	ShowMessageBox(this,getResources().getString(R.string.Playback_File_Play_Error)+iReturn);
	        	txtTitle.setText("Title");
	        	m_ImageVideo.setImageResource(R.drawable.playerback);
	        	m_OPGLView.setVisibility(View.INVISIBLE);
	        	btnPlay.setBackgroundResource(R.drawable.playstart);
	        	txtShow.setText(R.string.stop);
				txtSpeed.setText("1x");
	        	if(m_Recorder != null)
	        	{
	        		m_Recorder.CloseAviReadFrame();
	        		m_Recorder = null;
	        	}
	        }
		}
	}
	
	/**
	 * Shows an alert with a single OK button that only dismisses it.
	 */
	public void ShowMessageBox(Context context, String strMessage)
	{
		AlertDialog.Builder ad ;
		ad = new AlertDialog.Builder(context);
		ad.setTitle(context.getString(R.string.alert));
		ad.setMessage(strMessage);
		ad.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();
			}
		});
		ad.show();          		
	}
	
	/**
	 * The timer is cancelled first so no new tick starts; the synchronized close then waits for
	 * any running tick before freeing the reader.
	 */
	public void CloseAvi()
	{
		ClosePlayTimer();
		synchronized(this.mutext)
		{
			if(m_Recorder != null)
			{
				m_Recorder.CloseAviReadFrame();
				m_Recorder = null;
			}
		}
	    // The bitmap header is cleared under BMPLock.
	    BMPLock.lock();   
		if(bmp!=null){
			bmp = null;
		}				
		BMPLock.unlock();
		ReleaseDecoder();
	}
	
	//初始化解码器
	public boolean InitDecode()
	{
		// Plane sizes follow 4:2:0: a 640 by 480 file gives 307200 bytes of Y and 76800 each of U
		// and V. Returns true only when initDecode returns nonzero.
		boolean bReturn = false;
		m_pOutYBuffer = new byte[(int)(m_iVideoWidth * m_iVideoHeight)];
		if(m_pOutYBuffer != null)
		{
			m_pOutUBuffer = new byte[(int)(m_iVideoWidth * m_iVideoHeight/4)];
			if(m_pOutUBuffer != null)
			{
				m_pOutVBuffer = new byte[(int)(m_iVideoWidth * m_iVideoHeight/4)];
				if(m_pOutVBuffer != null)
				{
					if(m_OPGLView != null)
						m_OPGLView.setVisibility(View.VISIBLE);
					bmp = null;
					bmp= new BMPImage(m_iVideoWidth,m_iVideoHeight); 
					
					synchronized(this.mutext)
					{ 
						this.Decode = new H264Decode();
						int iReturn = this.Decode.initDecode();
						if(iReturn != 0)
						{
						   bReturn = true;
						} 
					}
				}
			}
		}
		return bReturn;
	}
	
    //解码从AVI中提取的一视频帧，并将YUV数据交给OpenGL视图显示
	public boolean StartDecode( byte[] iSourceBuffer,int iSourceLength)
	{	
		// Returns false when there is no decoder or playback is stopped, and true whenever a
		// decode was attempted, whatever its result; exceptions from decoding are swallowed.
		boolean bReturn = false;
				
		if(this.Decode != null)
		{				
	    	// A tick that arrives after stop frees the decoder instead of decoding.
	    	if(m_bPStop == true)
	    	{  
	    		ReleaseDecoder();
	    	}
	    	else
	    	{
	    		try
	    		{
			    	synchronized(this.mutext)
			    	{ 
						int iReturn = Decode.decodeOneFrame(iSourceBuffer, iSourceLength,m_iVideoWidth,m_iVideoHeight,m_pOutYBuffer,m_pOutUBuffer,m_pOutVBuffer);
						// Frames are drawn only when the decoder reports output and the planes
						// were not released meanwhile.
						if(iReturn > 0 && m_pOutYBuffer!= null && m_pOutVBuffer!= null && m_pOutUBuffer!= null){
							if(m_OPGLView != null){
								m_OPGLView.playVideoData(m_pOutYBuffer,m_pOutUBuffer,m_pOutVBuffer, m_iVideoWidth, m_iVideoHeight);
							}
						}	
					}
			    }
				catch(Exception e){}		      
				bReturn = true; 
	    	}
		}
		
		return bReturn;
	}
	
	/**
	 * Safe to call twice: once Decode is null it does nothing. Clearing the planes is what
	 * imageInvalidate, playAdd and playSub detect.
	 */
	public void ReleaseDecoder()
	{
		synchronized(this.mutext)
    	{ 
    		if(this.Decode != null)
    		{
    			this.Decode.cleanup();
    			this.Decode = null;
    			m_pOutYBuffer = null;
    			m_pOutUBuffer = null;
    			m_pOutVBuffer = null;
    		}	
    	}
	}
	
    /**
     * Back stops playback and finishes the activity, then still passes the key to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
   	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:	//按下返回键
				returnPlayBackList();
				break;
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * An instance field initialized at construction, so it exists when addTitleArea attaches it in
	 * onCreate.
	 */
	private View.OnClickListener ReturnClickListen = new View.OnClickListener()
	{                             			
		public void onClick(View view)
		{                            	
			returnPlayBackList();
		}
	};
	
	/**
	 * Sets the stop flag before closing, as playStop does, so a pending tick releases rather than
	 * decodes.
	 */
	@Override
	protected void onDestroy()
	{
		m_bPStop = true;
		CloseAvi();
		super.onDestroy();
	}
	
	//返回
	void returnPlayBackList()
	{
		// Stops first so the timer and decoder are freed before the activity finishes with
		// RESULT_CANCELED and an empty intent.
		playStop();
		Intent intent = new Intent();
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}
	/**
	 * Guards the bmp field in CloseAvi.
	 */
	ReentrantLock BMPLock = new ReentrantLock();
}

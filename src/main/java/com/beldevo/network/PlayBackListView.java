/*
 * Runs the playback screen for one device in two ways. It browses .avi recordings saved on the
 * phone, grouped by channel. It also searches a remote device's recordings for a chosen day, draws
 * the found time spans, and streams video from a picked time. Several full-screen AbsoluteLayout
 * pages are stacked on one root and shown or removed in turn, and HideServerList walks back
 * through them in a fixed order on Back or the return button. Network replies arrive through the
 * ServerInterface and LoginInterface callbacks, which post codes to the handler fields so view
 * changes run inside handleMessage. Server type 6 builds DVR3NET_* requests and type 8 builds
 * DVR4_TVT_* requests, and most request methods branch on m_iServerType.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Activity that is both the ServerInterface receiving stream and search callbacks and the
 * LoginInterface receiving login state; _playbackApp holds the same reference.
 */
public class PlayBackListView  extends Activity implements ServerInterface, LoginInterface{

	/**
	 * Button id passed to showMessageBox so that ChooseAlertDialog opens the remote search page
	 * after OK is pressed.
	 */
	static final int LIMIT_DEVICE_ALERT = 4096;
	/**
	 * Sizes in a 240x320 reference layout; SetupLayout scales them to the real screen size.
	 */
	final int TITLE_HEIGHT = 30;
	final int RETURN_BUTTON_HEIGHT = 24;
	final int RETURN_BUTTON_WIDTH = 45;
	/**
	 * Context menu item ids; onCreateContextMenu adds DELETE_RECORD and CANCEL, and CANCEL falls
	 * through to the default branch of onContextItemSelected.
	 */
	final int DELETE_RECORD = 1;//删除录像
	final int COPY_RECORD = 2;//复制录像
	final int CANCEL = 3;//取消
	private VideoView m_pPlayVideoView;
	private AbsoluteLayout layout = null;
	private AbsoluteLayout layoutTitle = null;
	private AbsoluteLayout layoutListView = null;
	private AbsoluteLayout m_pSearchLayout = null;
	private AbsoluteLayout m_pMapLayout = null;
	private AbsoluteLayout m_pGpsTimeLayout = null;
	private AbsoluteLayout m_pPlaybackLayout = null;
	/**
	 * Portrait layout params kept so orientationchange can put the playback page and controls back
	 * after landscape full screen has replaced them.
	 */
	private AbsoluteLayout.LayoutParams iPlaybackParams = null;
	private AbsoluteLayout.LayoutParams iControlParams = null;
	AbsoluteLayout.LayoutParams preShowlayout;
	private TextView txtTitle;
	private ListView CHList;
	private ListView RecordList;
	private TextView txtClear = null;
	private String iTitleTxt = null;
	/**
	 * Rows for the channel list; each map has ItemImage and ItemName keys, which InitDeviceData
	 * binds to R.layout.piclistview.
	 */
	ArrayList<HashMap<String, Object>> myCHlist = new ArrayList<HashMap<String, Object>>();// CH 列表数据数组
	SimpleAdapter mCHSchedule = null;// CH 列表适配器
	/**
	 * Rows for the record list, built in the same order as GlobalUnit.m_RecordList so that a row
	 * position is also an index into that list; deleting a record removes the same index from
	 * both.
	 */
	ArrayList<HashMap<String, Object>> myRecordlist = new ArrayList<HashMap<String, Object>>();// 录像列表数据数组
	SimpleAdapter mRecordSchedule = null;// 录像列表适配器
	/**
	 * Static, so the channel names found on storage are shared by every instance of this activity;
	 * readRecordFile empties and refills it.
	 */
	private static Vector<String> m_CHList = new Vector<String>();// 通道列表数组
	/**
	 * m_iCHSelIndex keeps the channel row whose files clearRecord deletes; m_iReSelIndex is the
	 * last clicked, selected or long-pressed row.
	 */
	int m_iCHSelIndex = 0;
	int m_iReSelIndex = 0;
	WheelView m_pYearWheel;
	WheelView m_pMonthWheel;
	WheelView m_pDayWheel;
	boolean isFirstGpsRec = true ;		
	/**
	 * Values behind the wheels: year item i is year i, month item i is month i+1, day item i is
	 * day i+1.
	 */
	ArrayList<Integer> m_iYearList = new ArrayList<Integer>();
	ArrayList<Integer> m_iMonthList = new ArrayList<Integer>();
	ArrayList<Integer> m_iDayList = new ArrayList<Integer>();
	/**
	 * One check box per device channel on the search page; their checked states build the channel
	 * mask of the search request.
	 */
	private UICheckBox[] m_iVideoChannelCheck = null;//选择通道
	/**
	 * Check boxes on the time page, kept as a single choice by selectSingleChannel.
	 */
	private UICheckBox[] m_iSingleVideoChannelCheck = null;
	private int m_iCurrentData = 0;//当前时间日期0点

	private Button m_pLivePlayBtn = null;//播放
	private Button m_pLiveStopBtn = null;//停止
	private Button m_pLiveAudioBtn = null; //音频
	int iVideoPlayerHeight;//视频播放区域高度
	private AbsoluteLayout iControlLayout = null;
	private TextView m_pStartTimeText;
	private TextView m_pEndTimeText;
	private SeekBar m_pTimeBar;
	/**
	 * m_iStartTime, m_iLiveEndTime and m_iPlayTime are seconds from midnight of the searched day.
	 */
	int m_iStartTime;//开始时间
	/**
	 * 1-based channel; requests shift 1 by m_iPlayChannel-1 to make a one-bit channel mask.
	 */
	private int m_iPlayChannel = 0;//当前播放通道
	Object computemutex = new Object();
	private LivePlaybackView m_pLiveTimeView;
	private ArrayList<DVR3NET_SECTION_INFO> iLiveSearchList = new ArrayList<DVR3NET_SECTION_INFO>();
	/**
	 * Latest recorded second per channel. addLiveRecTime seeds one 0 per channel and GpsRechandler
	 * raises the entries; a timeline touch beyond the entry only shows the no-data message.
	 */
	private ArrayList<Integer> iLiveEndTimeList = new ArrayList<Integer>();
	boolean m_bGpsRecThreading = false;	
	boolean m_bGpsRecPlaying = false;		
	int m_iPlayIndex = 0;	
	boolean m_bCloseMapView = false;	
	boolean m_bRecDataFinish = false;
	ServerInterface _playbackApp = this;
	private int m_iGpsEndTime = 0;//GPS结束时间
	private int m_iLiveEndTime = 0;//实时结束时间
	/**
	 * m_bLivePlay is true while playing and false when paused or stopped. m_bLiveStop is true
	 * after a stop or stream end; it makes onVideoData drop frames and LivePlay restart from
	 * m_iStartTime.
	 */
	private boolean m_bLivePlay = false;//实时播放暂停标志
	private boolean m_bLiveStop = false;//实时播放停止标志
	private ArrayList<Integer> m_SpeedList = new ArrayList<Integer>();
	/**
	 * Cleared on every handler message and when leaving playback.
	 */
	private boolean m_bTiming = true;
	private long m_lBeginTime = 0;
	private long m_lCurTime = 0;
	private DeviceItem m_DeviceItem = null;
	private int m_iServerType = 0;
	private int m_iTotalCount = 0;
	private boolean m_bIsReturnMainMethod = false;

	/**
	 * Last search results, one list per protocol, replaced in onSearchLiveData and read by
	 * GpsRechandler.
	 */
	private ArrayList<DVR3NET_SECTION_INFO> iDVR3LiveSearchList = new ArrayList<DVR3NET_SECTION_INFO>();
	private ArrayList<DVR4_TVT_REC_FILE_INFO> iDVR4LiveSearchList = new ArrayList<DVR4_TVT_REC_FILE_INFO>();
	ServerBase m_ServerClient = null;
	Timer m_CheckTimer;
	TimerTask m_CheckTimerTask;
	private int m_iProgress;
	/**
	 * Copied into each DVR4 download request as bWriteLog.
	 */
	private byte m_bDVR4WriteLog = 0;
	/**
	 * Epoch second of midnight on the selected day, set by RequestSearchLiveData. It is added to
	 * day offsets to form absolute request times and subtracted from frame times for the seek bar.
	 */
	private int m_iNowTime = 0;
	/**
	 * Timestamp of the previous frame, used to pace output in onVideoData; 0 means the next frame
	 * is shown without waiting.
	 */
	private long m_lPrevisouTimeStamp = 0;
	/**
	 * Tab ids from the bottom bar; m_iMenuBarID starts at TIME_SEARCH and selects the DVR3 search
	 * type in RequestSearchLiveData.
	 */
	private final int TIME_SEARCH = 8192;
	/**
	 * Last second of a day (24*3600-1), used as the end of day searches and as the clamp for
	 * section ends.
	 */
	final int ONE_DAY_SECOND = 86399;
	private final int FILE_SEARCH = 8193;
	private final int EVENT_SEARCH = 8194;
	private CMSMenuBar m_iBottomTabBar = null;
	private int m_iMenuBarID = 8192;
	private int iTitleHeight;
	private int iReturnButtonHeight;
	private int iReturnButtonWidth;
	private boolean m_iSendHeartThreadClosing;
	/**
	 * Stores the tapped tab's tag as the search mode; the tag must be an Integer or the cast
	 * throws.
	 */
	CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener() {
		@Override
		public void onClick(CMSMenuBar.QTab tab) {
			m_iMenuBarID = (Integer) tab.getTag();
		}
	};
	
	/**
	 * Restores the current device from the saved bundle after a restart, or takes it from
	 * GlobalUnit otherwise. Server type and channel count are read before SetupLayout because the
	 * title button and the search page depend on them. The local lists and the network hookup are
	 * set up only when m_bContentAuthority is true.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalUnit.m_bPlaybackView = true;
		// A saved state means the global device lists may be empty, so they are reloaded before
		// the saved device is made current again.
		if(savedInstanceState != null)
		{
			GlobalUnit.m_GlobalItem.ReadFavDevice();
			GlobalUnit.m_GlobalItem.ReadDevice();
			m_DeviceItem = (DeviceItem) savedInstanceState.getSerializable("deviceitem");
			GlobalUnit.m_GlobalItem.setCurrentDevice(m_DeviceItem);
		}else{
			
			m_DeviceItem = GlobalUnit.m_GlobalItem.getCurrentDevice();
		}
		
		if(m_DeviceItem != null)
		{
			m_iServerType = m_DeviceItem.m_iSeverType;
			m_iTotalCount = m_DeviceItem.m_iTotalChannelCount;
		}
		GlobalUnit.HideStatusBar(this);
		SharedPreferences sp = getSharedPreferences("SuperCamData", MODE_PRIVATE);
		GlobalUnit.GetAppProperties(sp);
		// Registers for login events so onLoginInformation and onLoginSocketDisConnect can update
		// this screen.
		GlobalUnit.m_GlobalItem.setLoginInterface(this);
		SetupLayout();
		if(GlobalUnit.m_bContentAuthority)
		{
			initNetworkData();
			InitDeviceData();//初始化录像数据
			showCHList(true);//显示通道列表
			// A long press on a record row opens the delete menu built in onCreateContextMenu.
			registerForContextMenu(RecordList);
		}
	}
	
	/**
	 * Resumes the remote stream with 1284, the same code LivePlay sends when play turns on;
	 * onPause sends 1283, the code LivePlay sends for pause. Both act only while the playback page
	 * exists and playback is running.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if(m_pPlaybackLayout != null && m_bLivePlay)
			RequestPauseLiveData(1284);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if(m_pPlaybackLayout != null && m_bLivePlay)
			RequestPauseLiveData(1283);
	}
	
	/**
	 * Takes the device's connection and, for types 6 and 8 only, makes this activity its callback
	 * target; onLoginInformation calls this again after a relogin.
	 */
	void initNetworkData()
	{
		if(m_DeviceItem != null && m_DeviceItem.m_ServerClient != null)
		{
			m_ServerClient = m_DeviceItem.m_ServerClient;
		}
		if((m_iServerType == 6 || m_iServerType == 8) && m_ServerClient != null)
		{
			m_ServerClient.setInterface(this);
		}
	}
	
	/**
	 * Builds the root and its pages in order, scaling sizes to the screen: a 640-pixel tall screen
	 * gives a title 640*30/320 = 60 pixels high. The search page is added only with content
	 * authority and server type 6 or 8.
	 */
	void SetupLayout()
	{
		iTitleHeight = GlobalUnit.m_iScreenHeight * TITLE_HEIGHT / 320;
		iReturnButtonHeight = GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT / 320;
		iReturnButtonWidth = GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH / 240;
		layout = new AbsoluteLayout(this);
		layout.setBackgroundResource(R.drawable.background_setting);
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0,0));
		setContentView(layout);
		addTitleArea();
		addListViewArea();
		if(GlobalUnit.m_bContentAuthority && (m_iServerType == 6 || m_iServerType == 8))
			addSearchViewArea();
	}
	/**
	 * Title bar with a return button on the left and a right button whose role depends on the
	 * device. Devices accepted by CheckIsCanRemotePlayback get remote search; others get clearing
	 * of local records. Without content authority the right button is hidden. Buttons are inset by
	 * half the gap between title and button height.
	 */
	void addTitleArea()
	{
		layoutTitle = new AbsoluteLayout(this);
		layout.addView(layoutTitle, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		txtTitle = GlobalUnit.getTextView(this, R.drawable.toolbarback, getString(R.string.palyback), 0xffffffff, GlobalUnit.m_ActualEditTextSize, Gravity.CENTER, null, layoutTitle, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		txtTitle.getPaint().setFakeBoldText(true);
		GlobalUnit.getTextView(this, R.drawable.buttonback, getString(R.string.returns), 0xffffffff, GlobalUnit.m_SmallTextSize, Gravity.CENTER, ReturnClickListen, layoutTitle, new AbsoluteLayout.LayoutParams(iReturnButtonWidth, iReturnButtonHeight, (iTitleHeight-iReturnButtonHeight)/2, (iTitleHeight-iReturnButtonHeight)/2));		
		txtClear = GlobalUnit.getTextView(this, R.drawable.buttonback, getString(R.string.remote), 0xffffffff, GlobalUnit.m_SmallTextSize, Gravity.CENTER, GpsClickListen, layoutTitle, new AbsoluteLayout.LayoutParams(iReturnButtonWidth, iReturnButtonHeight, GlobalUnit.m_iScreenWidth-iReturnButtonWidth-(iTitleHeight-iReturnButtonHeight)/2, (iTitleHeight-iReturnButtonHeight)/2));
		if(GlobalUnit.m_bContentAuthority)
		{
			if(CheckIsCanRemotePlayback())
			{
				txtClear.setText(R.string.remote);
				txtClear.setOnClickListener(GpsClickListen);
			}else{
				txtClear.setText(R.string.clear);
				txtClear.setOnClickListener(ClearClickListen);

			}
		}else{
			txtClear.setVisibility(View.INVISIBLE);

		}
	}
	
	/**
	 * Both lists fill the same area under the title and showCHList switches which one is visible;
	 * iTitleTxt keeps the title that HideSearchLayout restores.
	 */
	void addListViewArea()
	{
		layoutListView = new AbsoluteLayout(this);
		layoutListView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight-iTitleHeight, 0,iTitleHeight));
		layout.addView(layoutListView);

		CHList = new ListView(this);
		CHList.setBackgroundColor(0xffffffff);
		CHList.setCacheColorHint(0xffffffff);
		CHList.setDivider(new ColorDrawable(0xff888888));// 把View当成ListView ItemView之间的分割线
		CHList.setDividerHeight(2);// 设置分割线高度
		layoutListView.addView(CHList, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight-iTitleHeight, 0, 0));
		RecordList = new ListView(this);
		RecordList.setBackgroundColor(0xffffffff);
		RecordList.setCacheColorHint(0xffffffff);
		RecordList.setDivider(new ColorDrawable(0xff888888));// 把View当成ListView ItemView之间的分割线
		RecordList.setDividerHeight(2);// 设置分割线高度
		// A white selector hides the default highlight, because the row listeners paint the chosen
		// row themselves.
		RecordList.setSelector(new ColorDrawable(0xffffffff));//禁止全部被选空白行
		layoutListView.addView(RecordList, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight-iTitleHeight, 0, 0));
		iTitleTxt = getString(R.string.choosechannel);
	}

	/**
	 * Builds the remote search page: a scrolling grid of channel check boxes, all checked, and
	 * year, month and day wheels set to today. The day wheel's length follows the month and year
	 * wheels. The page ends hidden until HideSearchLayout(false) shows it.
	 */
	void addSearchViewArea()
	{
		int DEFAULT_TOP = (GlobalUnit.m_iScreenHeight *5)/320;//默认间隔
		int iCheckWidth = GlobalUnit.m_iScreenWidth/4;
		int iCheckBoxHeight = GlobalUnit.m_iScreenWidth * 20 / 240;
		int iNaviHeight = GlobalUnit.m_iScreenWidth * 20 / 240;
		int iNaviLeft = GlobalUnit.m_iScreenHeight * 10 / 320;
		// The scroll area is eight check-box heights tall.
		int iScrollHeight = iCheckBoxHeight*8;
		int iTop = 0;

		m_pSearchLayout = new AbsoluteLayout(this);
		m_pSearchLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight-iTitleHeight, 0,iTitleHeight));
		m_pSearchLayout.setBackgroundResource(R.drawable.background_setting);
		layout.addView(m_pSearchLayout);
		txtTitle.setText(getString(R.string.liveplayback));
		//选择通道
		GlobalUnit.getTextView(this,0, getString(R.string.selectchannel), 0xffffffff, GlobalUnit.m_BigTextSize, Gravity.CENTER_VERTICAL, null, m_pSearchLayout, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iNaviHeight, iNaviLeft, iTop));

		//通道设置
		iTop += iNaviHeight+DEFAULT_TOP;
		ScrollView scroll = new ScrollView(this);   
		scroll.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iScrollHeight, 0, iTop));
		m_pSearchLayout.addView(scroll);
		
		AbsoluteLayout iLayout = new AbsoluteLayout(this);
		iLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iScrollHeight, 0, 0));
		scroll.addView(iLayout);

		int iCheckTop = 0;
		// Check boxes go four per row: index i sits in column i%4 and moves down one row each time
		// i reaches a multiple of 4. Index 5 lands in column 1 of the second row.
		m_iVideoChannelCheck = new UICheckBox[m_DeviceItem.m_iTotalChannelCount];
		for(int i = 0; i < m_iVideoChannelCheck.length; i++)
		{
			m_iVideoChannelCheck[i] = new UICheckBox(this);
			if(i!=0 && i%4 == 0)
				iCheckTop += DEFAULT_TOP * 2 + iCheckBoxHeight;
			m_iVideoChannelCheck[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iCheckWidth*2/3, iCheckBoxHeight, iCheckWidth/4 + i%4*iCheckWidth, iCheckTop));

			m_iVideoChannelCheck[i].SetupUI(Integer.toString(i + 1));
			m_iVideoChannelCheck[i].SetCheckState(true);// 默认选择
			iLayout.addView(m_iVideoChannelCheck[i]);
			
			// Channel 1 becomes the default play channel.
			if(i == 0)
				m_iPlayChannel = 1;
		}
		// Height used by the grid, capped at the scroll area height so the widgets below start
		// under the scroll view.
		int iCheckTopEnd = iCheckTop+DEFAULT_TOP * 2 + iCheckBoxHeight;
		if(iCheckTopEnd >= iScrollHeight)
			iCheckTopEnd = iScrollHeight; 
		
		//选择日期
		iTop += iCheckTopEnd;
		GlobalUnit.getTextView(this,0, getString(R.string.selsetdata), 0xffffffff, GlobalUnit.m_BigTextSize,Gravity.CENTER_VERTICAL,null, m_pSearchLayout, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iNaviHeight, iNaviLeft, iTop));
		iTop += iNaviHeight+DEFAULT_TOP;
		
		int iYWheelWidth = GlobalUnit.m_iScreenWidth * 100 / 240;
		int iMWheelWidth = GlobalUnit.m_iScreenWidth * 60/240;
		int iDWheelWidth = GlobalUnit.m_iScreenWidth * 60/240;
		int iWheelLeft = (GlobalUnit.m_iScreenWidth-iYWheelWidth-iMWheelWidth-iDWheelWidth)/2;
		int iVisibleItem = 5;
		// Only three wheel rows are shown when less than 90/320 of the screen height is left below
		// the wheels.
		if(GlobalUnit.m_iScreenHeight-iTop-iTitleHeight < GlobalUnit.m_iScreenHeight * 90 / 320)
			iVisibleItem = 3;
		
		m_pYearWheel = new WheelView(this);
		m_pYearWheel.setLayoutParams(new AbsoluteLayout.LayoutParams(iYWheelWidth, LayoutParams.WRAP_CONTENT, iWheelLeft, iTop));
		m_pYearWheel.setCyclic(false);
		m_pYearWheel.setVisibleItems(iVisibleItem);

		m_pMonthWheel = new WheelView(this);
		m_pMonthWheel.setLayoutParams(new AbsoluteLayout.LayoutParams(iMWheelWidth, LayoutParams.WRAP_CONTENT, iWheelLeft+iYWheelWidth, iTop));
		m_pMonthWheel.setCyclic(true);
		m_pMonthWheel.setVisibleItems(iVisibleItem);

		m_pDayWheel = new WheelView(this);
		m_pDayWheel.setLayoutParams(new AbsoluteLayout.LayoutParams(iDWheelWidth, LayoutParams.WRAP_CONTENT, iWheelLeft + iYWheelWidth + iMWheelWidth, iTop));
		m_pDayWheel.setCyclic(true);
		m_pDayWheel.setVisibleItems(iVisibleItem);

		m_pSearchLayout.addView(m_pYearWheel);
		m_pSearchLayout.addView(m_pMonthWheel);
		m_pSearchLayout.addView(m_pDayWheel);

		// The label arrays are filled once here; the listeners switch the day wheel between the
		// 28, 29, 30 and 31 entry arrays.
		final String m_iYearArray[] = new String[3000];
		String m_iMonthArray[]= new String[12];
		final String m_i28DayArray[]= new String[28];
		final String m_i29DayArray[]= new String[29];
		final String m_i30DayArray[]= new String[30];
		final String m_i31DayArray[]= new String[31];
		// Year item i stands for year i, so setCurrentItem below can take the year number
		// directly.
		for (int i = 0; i < m_iYearArray.length; i++) {
			m_iYearArray[i] = String.valueOf(i)+getString(R.string.year);
			m_iYearList.add(i);
		}
		m_pYearWheel.setAdapter(new ArrayWheelAdapter<String>(m_iYearArray));
		for (int i = 0; i < m_iMonthArray.length; i++) {
			m_iMonthArray[i] = String.valueOf(i+1)+getString(R.string.month);
			m_iMonthList.add(i+1);
		}
		m_pMonthWheel.setAdapter(new ArrayWheelAdapter<String>(m_iMonthArray));
		for (int i = 0; i < m_i31DayArray.length; i++) {
			if(i < m_i28DayArray.length)
				m_i28DayArray[i] = String.valueOf(i+1)+getString(R.string.day);
			if(i < m_i29DayArray.length)
				m_i29DayArray[i] = String.valueOf(i+1)+getString(R.string.day);
			if(i < m_i30DayArray.length)
				m_i30DayArray[i] = String.valueOf(i+1)+getString(R.string.day);
			m_i31DayArray[i] = String.valueOf(i+1)+getString(R.string.day);
			m_iDayList.add(i+1);
		}
		m_pDayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i31DayArray));
		// When the month wheel is on item 1, the second month, a year item divisible by 4 gives 29
		// days and any other gives 28.
		m_pYearWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				//动态改变天数
				if(m_pMonthWheel.getCurrentItem() == 1){
					if(m_pYearWheel.getCurrentItem()%4 == 0)
					{
						m_pDayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i29DayArray));

					}else
					{
						m_pDayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i28DayArray));
					}
				}
			}
		});
		// Month items 0, 2, 4, 6, 7, 9 and 11 get 31 days, item 1 gets 28 or 29 by the year rule,
		// and the rest get 30.
		m_pMonthWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				//动态改变天数
				if(wheel.getCurrentItem() == 1)
				{
					if(m_pYearWheel != null && m_pYearWheel.getCurrentItem()%4 == 0)
					{
						m_pDayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i29DayArray));

					}else
					{
						m_pDayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i28DayArray));
					}
				} else if (wheel.getCurrentItem() == 0 || wheel.getCurrentItem() == 2
						|| wheel.getCurrentItem() == 4 || wheel.getCurrentItem() == 6
						|| wheel.getCurrentItem() == 7|| wheel.getCurrentItem() == 9
						|| wheel.getCurrentItem() == 11) {
					m_pDayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i31DayArray));
				} else
					m_pDayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i30DayArray));
			}

		});

		// Starts the wheels at today: the year is used as the item index itself, and month and day
		// are lowered by one to match zero-based items.
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		m_pYearWheel.setCurrentItem(Integer.parseInt(formatter.format(curDate)));

		SimpleDateFormat formatter1 = new SimpleDateFormat("MM");
		m_pMonthWheel.setCurrentItem(Integer.parseInt(formatter1.format(curDate))-1);

		SimpleDateFormat formatter2 = new SimpleDateFormat("dd");
		m_pDayWheel.setCurrentItem(Integer.parseInt(formatter2.format(curDate))-1);

		m_pSearchLayout.setVisibility(View.INVISIBLE);	


	}
	
	/**
	 * Builds the time page shown after a search returns results: single-choice channel boxes and a
	 * LivePlaybackView timeline. It seeds iLiveEndTimeList with one 0 per channel, which
	 * GpsRechandler needs before it can raise entries. A touch on the timeline is checked against
	 * the chosen channel's last recorded second, then opens the playback page through message 1013
	 * and requests the stream from that time.
	 */
	void addLiveRecTime()
	{
		m_pGpsTimeLayout = new AbsoluteLayout(this);
		m_pGpsTimeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight-iTitleHeight, 0, iTitleHeight));
		layout.addView(m_pGpsTimeLayout);
		m_pGpsTimeLayout.setBackgroundResource(R.drawable.background_setting);
		txtTitle.setText(R.string.time);
		txtClear.setVisibility(View.INVISIBLE);
		int DEFAULT_TOP = (GlobalUnit.m_iScreenHeight *5)/320;//默认间隔
		int iTop = DEFAULT_TOP;
		int iCheckLeft = GlobalUnit.m_iScreenWidth*5/240;
		int iCheckWidth = GlobalUnit.m_iScreenWidth/4;
		int iCheckHeight = GlobalUnit.m_iScreenHeight * 20 / 320;
		int iCheckBoxHeight = GlobalUnit.m_iScreenWidth * 20 / 240;
		//选择通道
		GlobalUnit.getTextView(this,0, getString(R.string.selectchannel), 0xffffffff, GlobalUnit.m_BigTextSize, Gravity.CENTER_VERTICAL, null, m_pGpsTimeLayout, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iCheckHeight, iCheckLeft, iTop));
		iTop += iCheckHeight+DEFAULT_TOP;
		//通道设置
		int iScrollHeight = iCheckBoxHeight*8;
		ScrollView scroll = new ScrollView(this);  
		scroll.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iScrollHeight, 0, iTop));
		m_pGpsTimeLayout.addView(scroll);
		
		AbsoluteLayout iLayout = new AbsoluteLayout(this);
		iLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iScrollHeight, 0, 0));
		scroll.addView(iLayout);
		
		int iCheckTop = 0;
		m_iSingleVideoChannelCheck = new UICheckBox[m_DeviceItem.m_iTotalChannelCount];
		for(int i = 0; i < m_iSingleVideoChannelCheck.length; i++)
		{
			m_iSingleVideoChannelCheck[i] = new UICheckBox(this);
			if(i!= 0 && i%4 == 0)
				iCheckTop += DEFAULT_TOP * 2 + iCheckBoxHeight;
			m_iSingleVideoChannelCheck[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iCheckWidth*2/3, iCheckBoxHeight, iCheckWidth/4 + i%4*iCheckWidth, iCheckTop));
			m_iSingleVideoChannelCheck[i].SetupUI(Integer.toString(i + 1));

			// Only channel 1 starts checked; SingleChannelConfListen keeps exactly one box checked
			// after that.
			m_iSingleVideoChannelCheck[i].SetCheckState(i==0);
			iLayout.addView(m_iSingleVideoChannelCheck[i]);
			m_iSingleVideoChannelCheck[i].SetDelegate(SingleChannelConfListen);
			if(i == 0)
				m_iPlayChannel = 1;
			iLiveEndTimeList.add(0);
		}
		// When the grid overflows the scroll area, the timeline starts one gap below the scroll
		// view.
		int iCheckTopEnd = iCheckTop+DEFAULT_TOP * 2 + iCheckBoxHeight;
		if(iCheckTopEnd >= iScrollHeight)
			iCheckTopEnd = iScrollHeight+DEFAULT_TOP; 
		
		//时间选择
		iTop += iCheckTopEnd;
		int iPromptHeight = GlobalUnit.m_iScreenHeight-iTop-iTitleHeight;
		int iTimeHeight = iPromptHeight;
		int iTimeWidth = GlobalUnit.m_iScreenWidth * 220/240;
		// The width is rounded down to a multiple of 24 and then padded. For a 480-pixel screen:
		// 440 - 440%24 = 432, plus 8 gives 440, and the left margin is (480-440)/2 = 20.
		iTimeWidth -= iTimeWidth%24;
		iTimeWidth += GlobalUnit.m_iScreenWidth * 4/240;
		int iTimeLeft = (GlobalUnit.m_iScreenWidth-iTimeWidth)/2;
		m_pLiveTimeView = new LivePlaybackView(this);
		m_pLiveTimeView.setLayoutParams(new AbsoluteLayout.LayoutParams(iTimeWidth, iTimeHeight, iTimeLeft, iTop));
		m_pLiveTimeView.SetupLayout();
		m_pLiveTimeView.setGpsTimeTouched(new GpsSearchView.GpsTimeTouched() {
			
			@Override
			public void OnGpsTimeTouched(int time) {
				// A time past the channel's last recorded second only raises message 1011.
				// Otherwise the end, start and play times are set before 1013 is posted, because
				// addPlayBackView prints m_iStartTime and m_iLiveEndTime when it builds the
				// labels.
				if(time > iLiveEndTimeList.get(m_iPlayChannel-1))
				{
					handler.sendEmptyMessage(1011);
				}else{
					
					//请求所选时间点的录像
					m_iLiveEndTime = iLiveEndTimeList.get(m_iPlayChannel-1);
					m_iStartTime = time;
					m_iPlayTime = time;
					handler.sendEmptyMessage(1013);
					// Type 6 also asks the client for the last stream error after the stream
					// request.
					if(m_iServerType == 6)
					{
						RequestLiveData(false , time);
						if(m_ServerClient != null){
							m_ServerClient.SendGetLastStreamError();
						}
					}else if(m_iServerType == 8){
						RequestLiveData(false , time);

					}
						
				}
			}
		});
		m_pLiveTimeView.SetLeft(iTimeLeft);
		m_pGpsTimeLayout.addView(m_pLiveTimeView);
	}
	
	void addFileTimeView()
	{
		
	}
	
	/**
	 * Builds the playback page: a video view two iVideoPlayerHeight units tall, start and end time
	 * labels, a 0 to 100 seek bar and a control strip. It sets the playing state (m_bLivePlay
	 * true, m_bLiveStop false) and lets the screen follow the sensor, which orientationchange
	 * handles. m_iProgress starts at 0 so message 1015 sets the first bar value.
	 */
	void addPlayBackView()
	{
		m_iProgress = 0;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);// 设置切换参数
		txtTitle.setText(getString(R.string.palyback));
		m_bLiveStop = false;
		m_bLivePlay = true;
		
		int DEFAULT_TOP = (GlobalUnit.m_iScreenHeight *5)/320;//默认间隔
		int iLayoutHeight = GlobalUnit.m_iScreenHeight-iTitleHeight;
		m_pPlaybackLayout = new AbsoluteLayout(this);
		iPlaybackParams = new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iLayoutHeight, 0, iTitleHeight);
		m_pPlaybackLayout.setLayoutParams(iPlaybackParams);
		m_pPlaybackLayout.setBackgroundResource(R.drawable.background_setting);
		layout.addView(m_pPlaybackLayout);
		
		iVideoPlayerHeight = GlobalUnit.m_iScreenHeight * 100 / 320;
		int iTop = 0;
		m_pPlayVideoView = new VideoView(this, null);
		m_pPlayVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iVideoPlayerHeight*2, 0, iTop));
		m_pPlayVideoView.setServerName(m_DeviceItem.m_strServerName);
		m_pPlayVideoView.setPlayerIndex(m_iPlayChannel);
		m_pPlayVideoView.setRemoteLive(true);
		m_pPlayVideoView.SetupLayout();
		m_pPlayVideoView.setBackgroundColor(0xff000000);
		m_pPlaybackLayout.addView(m_pPlayVideoView);
		iTop += iVideoPlayerHeight*2+DEFAULT_TOP;
		int iControlHeight = iLayoutHeight-iVideoPlayerHeight*2-DEFAULT_TOP;
		
		iControlLayout = new AbsoluteLayout(this);
		iControlParams = new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iControlHeight, 0, iTop);
		iControlLayout.setLayoutParams(iControlParams);
		m_pPlaybackLayout.addView(iControlLayout);
		
		iTop = DEFAULT_TOP;
		int iTimeWidth = GlobalUnit.m_iScreenWidth / 2;
		int iTimeHeight = GlobalUnit.m_iScreenHeight *10/320;
		int iTimeLeft = GlobalUnit.m_iScreenWidth*5/240;
		
		// Seconds become hh:mm:ss with zero padding: 3725 gives 01:02:05.
		int hour = m_iStartTime/3600;
		int minute = (m_iStartTime%3600)/60;
		int second = m_iStartTime%3600%60;
		String startTime = (( hour < 10)?"0"+hour:hour)+":"+(( minute < 10)?"0"+minute:minute)+":"+(( second < 10)?"0"+second:second);
		m_pStartTimeText = GlobalUnit.getTextView(this,0, startTime, 0xffffffff, GlobalUnit.m_SmallTextSize, Gravity.CENTER_VERTICAL, null, iControlLayout, new AbsoluteLayout.LayoutParams(iTimeWidth, iTimeHeight, iTimeLeft, iTop));
		
		hour = m_iLiveEndTime/3600;
		minute = (m_iLiveEndTime%3600)/60;
		second = m_iLiveEndTime%3600%60;
		String endTime = (( hour < 10)?"0"+hour:hour)+":"+(( minute < 10)?"0"+minute:minute)+":"+(( second < 10)?"0"+second:second);
		m_pEndTimeText= GlobalUnit.getTextView(this,0, endTime, 0xffffffff, GlobalUnit.m_SmallTextSize, Gravity.CENTER_VERTICAL|Gravity.RIGHT, null, iControlLayout, new AbsoluteLayout.LayoutParams(iTimeWidth, iTimeHeight, GlobalUnit.m_iScreenWidth-iTimeWidth-iTimeLeft, iTop));
		
		iTop += DEFAULT_TOP*2+iTimeHeight;
		int iBarWidth = (int)(GlobalUnit.m_iScreenWidth * 0.8);
		int iBarHeight = GlobalUnit.m_iScreenHeight *15/320;
		int iBarLeft = (GlobalUnit.m_iScreenWidth-iBarWidth)/2;
		m_pTimeBar = new SeekBar(this);
		m_pTimeBar.setLayoutParams(new AbsoluteLayout.LayoutParams(iBarWidth, LayoutParams.WRAP_CONTENT, iBarLeft, iTop));
		m_pTimeBar.setMax(100);
		m_pTimeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()  
		{  
		    @Override  
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)  
		    {  
		    }  
		    @Override  
		    public void onStartTrackingTouch(SeekBar seekBar)  
		    {  
		    }  
		    // Maps the bar to a time in the start-to-end span: start 3600, end 7200 and progress
		    // 25 give 25*3600/100+3600 = 4500. Type 6 stops the current stream and starts a new
		    // one at that time; type 8 sends a seek request instead. Clearing m_lPrevisouTimeStamp
		    // keeps the first new frame from being paced against the old position.
		    @Override  
		    public void onStopTrackingTouch(SeekBar seekBar)  
		    {  
		    	Log.e("onProgressChanged", "progress changed,the progress is " + seekBar.getProgress()); 
		    	int time = seekBar.getProgress()*(m_iLiveEndTime-m_iStartTime)/100+m_iStartTime;
		    	System.err.println("time:"+time +",m_iStartTime:"+m_iStartTime);
			    if(time > m_iLiveEndTime)
			    {
			    	showMessageBox(getString(R.string.remoteovertime));
			    }
			    else
			    {
			    	m_pLivePlayBtn.setBackgroundResource(R.drawable.playpause);
			    	m_bLivePlay = true;
			    	if(m_iServerType == 6)
			    	{
			    		RequestLiveData(true , m_iStartTime);
			    		m_iPlayTime = time;
			    		RequestLiveData(false , time);
			    	}
			    	else if(m_iServerType == 8)
			    	{
			    		m_iPlayTime = time;
			    		RequestProgressChanged(m_iPlayTime);
			    	}
			    	
					m_lPrevisouTimeStamp = 0;
			    	
			    }
		    }
		}); 
		 
		iControlLayout.addView(m_pTimeBar);
		
		iTop += iBarHeight+DEFAULT_TOP;
		AbsoluteLayout iLayout = new AbsoluteLayout(this);
		// The button strip sits at the bottom of the control area and is one title height tall.
		iLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, iControlHeight-iTitleHeight));
		iControlLayout.addView(iLayout);
		GlobalUnit.getTextView(this, R.drawable.toolbarback, "", 0xffffffff, 0, Gravity.CENTER, null, iLayout, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0,0));
		
		int iBtnWidth = GlobalUnit.m_iScreenWidth * 20 /240;
		int iBtnHeight = iBtnWidth;
		// The gaps divide the width around six button widths, and four buttons are placed: a
		// 480-pixel screen gives 40-pixel buttons and gaps of (480-240)/7 = 34.
		int iBtnLeft = (GlobalUnit.m_iScreenWidth-iBtnWidth*6)/7;
		int iBtnTop = (iTitleHeight-iBtnHeight)/2;
		m_pLivePlayBtn = GlobalUnit.getButton(this, R.drawable.playpause, PlayClickListen, iLayout, new AbsoluteLayout.LayoutParams(iBtnWidth, iBtnHeight, iBtnLeft, iBtnTop));
		m_pLiveStopBtn= GlobalUnit.getButton(this, R.drawable.playstop, StopClickListen, iLayout, new AbsoluteLayout.LayoutParams(iBtnWidth, iBtnHeight, iBtnLeft*2+iBtnWidth, iBtnTop));
		GlobalUnit.getButton(this, R.drawable.playadd, PlayAddClickListen, iLayout, new AbsoluteLayout.LayoutParams(iBtnWidth, iBtnHeight, iBtnLeft*3+iBtnWidth*2, iBtnTop));
		GlobalUnit.getButton(this, R.drawable.playsub, PlaySubClickListen, iLayout, new AbsoluteLayout.LayoutParams(iBtnWidth, iBtnHeight, iBtnLeft*4+iBtnWidth*3, iBtnTop));

		m_SpeedList.add(6);// 第三倍
		m_SpeedList.add(9);// 第2倍
		m_SpeedList.add(10);// 第1倍
	}
	/**
	 * Forwards a box click to selectSingleChannel with that box's channel number.
	 */
	private UICheckBoxInterface SingleChannelConfListen = new UICheckBoxInterface() {
		@Override
		public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
			selectSingleChannel(iChannel);
		}
	};
	/**
	 * Makes channel iChannel (1-based) the play channel, checks its box and unchecks every other
	 * box; numbers outside 1 to the box count are ignored. The channel is read back from the box
	 * label, which SetupUI set to i+1.
	 */
	void selectSingleChannel(int iChannel)
	{
		if(iChannel >= 1 && iChannel <= m_iSingleVideoChannelCheck.length)
		{
			UICheckBox checkBox = m_iSingleVideoChannelCheck[iChannel-1];
			m_iPlayChannel = (Integer.parseInt(checkBox.GetText()) < 0 ? m_iPlayChannel : Integer.parseInt(checkBox.GetText()));
			checkBox.SetCheckState(true);
			for(int i = 0; i < m_iSingleVideoChannelCheck.length; i++)
			{
				if(i != iChannel-1)
					m_iSingleVideoChannelCheck[i].SetCheckState(false);
			}
		}
	}
	/**
	 * True when the video view is already bound to the given channel.
	 */
	boolean checkPlayerExist(int iChannel)
	{
		boolean bExist = false;
		if(m_pPlayVideoView.getPlayerIndex() == iChannel)
			bExist = true;
		return bExist;
	}
	
	/**
	 * Landscape hides the title and controls, stretches the playback page and video to the whole
	 * screen, and sets GlobalUnit.m_bFull. Portrait puts back the saved params and the video
	 * height. SetupLayout then lays out the video view for its new size.
	 */
	void orientationchange(int orientation)
	{
		if (orientation  == Configuration.ORIENTATION_LANDSCAPE/* LANDSCAPE */)  // 横屏
        {
			layoutTitle.setVisibility(View.INVISIBLE);
			iControlLayout.setVisibility(View.INVISIBLE);
			GlobalUnit.m_bFull = true;
			m_pPlaybackLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
			iControlLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
			m_pPlayVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
        }
        else if(orientation  == Configuration.ORIENTATION_PORTRAIT ) // 竖屏
        {
        	layoutTitle.setVisibility(View.VISIBLE);
        	iControlLayout.setVisibility(View.VISIBLE);
        	m_pPlaybackLayout.setLayoutParams(iPlaybackParams);
        	iControlLayout.setLayoutParams(iControlParams);
			GlobalUnit.m_bFull = false;
			if(m_pPlayVideoView != null)
				m_pPlayVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iVideoPlayerHeight*2, 0, 0));
        }
		if(m_pPlayVideoView != null)
			m_pPlayVideoView.SetupLayout();
	}
	/**
	 * Switches between the channel and record lists and updates the title; the title is saved in
	 * iTitleTxt so HideSearchLayout can restore it.
	 */
	void showCHList(boolean m_bShow)
	{
		if (m_bShow == true) { // 显示通道列表
			RecordList.setVisibility(View.INVISIBLE);
			CHList.setVisibility(View.VISIBLE);
			txtTitle.setText(getString(R.string.choosechannel));
			
		} else { // 显示录像列表
			CHList.setVisibility(View.INVISIBLE);
			RecordList.setVisibility(View.VISIBLE);
			txtTitle.setText(getString(R.string.choosefile));
		}
		iTitleTxt = txtTitle.getText().toString();
	}
	
	/**
	 * Rebuilds the channel list from files on storage. readRecordFile fills m_CHList, repeated
	 * names are dropped, and one row per channel is shown through a new adapter. A fresh
	 * ItemClickListener opens that channel's records.
	 */
	void InitDeviceData()
	{
		myCHlist.clear();// 清空列表
		readRecordFile();
		
		// Each name is compared with all later ones; on a match Vector.removeElement removes the
		// first element equal to it.
		for (int i = 0; i < m_CHList.size(); i++) {
			String iName = m_CHList.elementAt(i);
			for (int j = i + 1; j < m_CHList.size(); j++) {
				String jName = (String) m_CHList.elementAt(j);
				if (iName.equals(jName)) {
					m_CHList.removeElement(jName);
				}
			}
		}
		for (int i = 0; i < m_CHList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.channelitem);
			map.put("ItemName", "CH: " + (String) m_CHList.elementAt(i));
			myCHlist.add(map);
		}
		mCHSchedule = new SimpleAdapter(this, myCHlist, R.layout.piclistview,
				new String[] { "ItemImage", "ItemName"}, new int[] {
						R.id.ItemImage, R.id.ItemName});
		CHList.setAdapter(mCHSchedule);
		CHList.setOnItemClickListener(new ItemClickListener());
	}
	
	/**
	 * Scans channels 1 to m_iTotalCount under both the sd card root and GlobalUnit.PATH, in
	 * SuperCamData/<mac>/<channel>.
	 */
	void readRecordFile()
	{
		m_CHList.removeAllElements();
		for (int i = 1; i < m_iTotalCount + 1; i++) {
			searchRecord(GlobalUnit.m_SdcardPath + "/" + "SuperCamData" + "/"
					+ m_DeviceItem.m_strMac, Integer.toString(i));
			searchRecord(GlobalUnit.PATH + "/" + "SuperCamData" + "/"
					+ m_DeviceItem.m_strMac, Integer.toString(i));
		}
	}

	/**
	 * Adds strChannel to m_CHList when its folder holds a file whose path contains ".avi", and
	 * returns at that first match. Subfolders are not entered, and a missing folder lists as null
	 * and changes nothing.
	 */
	void searchRecord(String strFilePath, String strChannel)
	{
		File dir = new File(strFilePath + "/" + strChannel);
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()){
				}else{
					String strFileName = files[i].getAbsolutePath();
					if (strFileName.indexOf(".avi") != -1) {
						boolean bExit = false;
						for (int j = 0; j < m_CHList.size(); j++) {
							if (((String) m_CHList.elementAt(0)).equals(strChannel)) {
								bExit = true;
								break;
							}
						}
						if (bExit == false)
							m_CHList.add(strChannel);
						return;
					}
				}
			}
		}
	}
	/**
	 * Loads the tapped channel's recordings from both roots into GlobalUnit.m_RecordList, sorts
	 * them and shows each by its bare file name. Row positions match m_CHList entries because
	 * InitDeviceData adds the rows in that order.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0,// The AdapterView where the
													// click happened
				View arg1,// The view within the AdapterView that was clicked
				int arg2,// The position of the view in the adapter
				long arg3// The row id of the item that was clicked
		) {
			m_iReSelIndex = arg2;
			m_iCHSelIndex = arg2;
			GlobalUnit.m_RecordList.clear();
			GlobalUnit.searchRecord(GlobalUnit.m_SdcardPath + "/" + "SuperCamData" + "/"
					+ m_DeviceItem.m_strMac + "/"
					+ (String) m_CHList.elementAt(m_iReSelIndex));// 获取所有录像文件
			GlobalUnit.searchRecord(GlobalUnit.PATH + "/" + "SuperCamData" + "/"
					+ m_DeviceItem.m_strMac + "/"
					+ (String) m_CHList.elementAt(m_iReSelIndex));// 获取所有录像文件
			GlobalUnit.sortRecordList();
			myRecordlist.clear();// 清空列表
			for (int i = 0; i < GlobalUnit.m_RecordList.size(); i++) {
				String strFilePath = GlobalUnit.m_RecordList.get(i);
				// Keeps the text between the last slash and the first dot after it: "/x/1/rec.avi"
				// becomes "rec".
				strFilePath = strFilePath.substring(strFilePath
						.lastIndexOf("/") + 1, strFilePath.length());
				strFilePath = strFilePath.substring(0, strFilePath.indexOf("."));
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.mp4item);
				map.put("ItemName", strFilePath);
				myRecordlist.add(map);
			}
			mRecordSchedule = new SimpleAdapter(PlayBackListView.this, myRecordlist,
					R.layout.piclistview,
					new String[] { "ItemImage",  "ItemName"}, new int[] {
							R.id.ItemImage, R.id.ItemName});// 实例化一个适配器
			RecordList.setAdapter(mRecordSchedule);
			RecordList.setOnItemSelectedListener(new RecordItemSelectListener());
			RecordList.setOnItemClickListener(new RecordItemClickListener());
			showCHList(false);
		}// end method
	}

	/**
	 * Highlights the tapped row and starts PlayBackView with the row index and the full record
	 * list in the extras.
	 */
	class RecordItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(
				AdapterView<?> arg0,// The AdapterView where the click happened
				View arg1,// The view within the AdapterView that was clicked
				int arg2,// The position of the view in the adapter
				long arg3// The row id of the item that was clicked
				) {
			m_iReSelIndex = arg2;
			// Only visible rows have child views; child i shows adapter position
			// getFirstVisiblePosition()+i, so that child gets the orange background and the others
			// are cleared.
			for (int i = 0; i < RecordList.getChildCount(); i++) {
				if (RecordList.getFirstVisiblePosition() + i == arg2) {
					RecordList.getChildAt(i).setBackgroundColor(
							Color.rgb(255, 130, 14));
				} else {
					RecordList.getChildAt(i).setBackgroundColor(0);
				}
			}
			if (m_iReSelIndex <0 && m_iReSelIndex >= GlobalUnit.m_RecordList
					.size())
				return;
			
			Bundle bundle = new Bundle();
			bundle.putInt("Index", m_iReSelIndex);
			bundle.putStringArrayList("RecordList", GlobalUnit.m_RecordList);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(PlayBackListView.this, PlayBackView.class);
			startActivity(intent);

		}
	}

	/**
	 * Keyboard or trackball selection gets the same highlight and index as a tap, without opening
	 * the file.
	 */
	class RecordItemSelectListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(
				AdapterView<?> arg0,// The AdapterView where the click happened
				View arg1,// The view within the AdapterView that was clicked
				int arg2,// The position of the view in the adapter
				long arg3// The row id of the item that was clicked
				) {
			m_iReSelIndex = arg2;
			for (int i = 0; i < RecordList.getChildCount(); i++) {
				if (RecordList.getFirstVisiblePosition() + i == arg2) {
					RecordList.getChildAt(i).setBackgroundColor(
							Color.rgb(255, 130, 14));
				} else {
					RecordList.getChildAt(i).setBackgroundColor(0);
				}
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	class SpeedTag {
		public TextView iTextView;
	}

	/**
	 * The title's return button runs the same back step as the Back key.
	 */
	private View.OnClickListener ReturnClickListen = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			HideServerList();
		}

	};
	/**
	 * Steps back one level. Without content authority it goes straight to Main. Otherwise it
	 * closes the top page in this order: playback, map, time, search, record list. With none of
	 * them showing it frees the player, drops the connection callback and goes to Main.
	 * m_bIsReturnMainMethod blocks further steps once leaving has started.
	 */
	void HideServerList()
	{
		if(!GlobalUnit.m_bContentAuthority)
		{
			if(m_ServerClient != null)
			{
				freeAllPlayer();
				m_ServerClient.setInterface(null);
				m_ServerClient = null;
			}
			m_iSendHeartThreadClosing = false;
			GlobalUnit.m_GlobalItem.setLoginInterface(null);
			System.gc();
			m_bIsReturnMainMethod = true;
			Intent intent = new Intent(this, Main.class);
			startActivity(intent);
			finish();
		}else{
			if(!m_bIsReturnMainMethod)
			{
				m_bTiming = false;
				// Leaving playback: portrait again, stopped state, speed back to 6, player freed,
				// stop request sent, page removed, timeline shown again and frame reception
				// halted.
				if(m_pPlaybackLayout != null && m_pPlaybackLayout.getVisibility() == View.VISIBLE)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置切换参数
					orientationchange(Configuration.ORIENTATION_PORTRAIT);
					m_bLivePlay = false;
					m_bLiveStop = true;
					iSpeed = 6;
					m_pTimeBar.setProgress(0);
					closePlayView();
					// RequestLiveData with bStop true sends command 1287 on type 6 and request 55
					// on type 8.
					RequestLiveData(true , m_iStartTime);
					m_pPlaybackLayout.removeAllViews();
					layout.removeView(m_pPlaybackLayout);
					m_pPlaybackLayout = null;
					m_pLiveTimeView.setVisibility(View.VISIBLE);
					txtTitle.setText(R.string.time);
					m_iLiveEndTime = 0;
					if(m_ServerClient != null)
					{
						m_ServerClient.StopReceiveFrame(true);
						m_ServerClient.stopFrameThread();
						m_ServerClient.clearFrame();
					}

				}else if(m_pMapLayout != null && m_pMapLayout.getVisibility() == View.VISIBLE)
				{
					m_bCloseMapView = false;
					m_bRecDataFinish = false;
					m_pMapLayout.removeAllViews();
					layout.removeView(m_pMapLayout);
					m_pMapLayout = null;
					m_iPlayIndex = 0;
					m_bGpsRecPlaying = false;
					m_bGpsRecThreading = false;
					txtTitle.setText(R.string.time);
				
				}else if(m_pGpsTimeLayout != null && m_pGpsTimeLayout.getVisibility() == View.VISIBLE)
				{
					// Leaving the time page clears the timeline and returns to the search page.
					m_pLiveTimeView.clearData();
					m_pGpsTimeLayout.removeAllViews();
					layout.removeView(m_pGpsTimeLayout);
					m_pGpsTimeLayout = null;
					txtClear.setVisibility(View.VISIBLE);
					HideSearchLayout(false);
					// Cleared so the next addLiveRecTime seeds exactly one entry per channel
					// again.
					iLiveEndTimeList.clear();
					
				}else if(m_pSearchLayout != null && m_pSearchLayout.getVisibility() == View.VISIBLE)
				{
					HideSearchLayout(true);
	            	
				}else if(RecordList != null && RecordList.getVisibility() == View.VISIBLE)
				{
					// From the record list, the channel list is rebuilt from storage and shown
					// again.
					InitDeviceData();// 初始化录像数据
				
					showCHList(true);// 显示通道列表
					
				}else{
					if(m_ServerClient != null)
					{
						freeAllPlayer();
						m_ServerClient.setInterface(null);
						m_ServerClient = null;
					}
					m_iSendHeartThreadClosing = false;
					GlobalUnit.m_GlobalItem.setLoginInterface(null);
					System.gc();
					GlobalUnit.m_bPlaybackView = false;
					m_bIsReturnMainMethod = true;
					Intent intent = new Intent(this, Main.class);
					startActivity(intent);
					finish();
				}
			}
		}
	}

	void closePlayView()
	{
		freeAllPlayer();
	}

	/**
	 * Saves the current player index as the previous one, then releases the decoder; it does
	 * nothing before the playback page exists.
	 */
	public void freeAllPlayer() {
		if(m_pPlayVideoView!= null)
		{
			m_pPlayVideoView.setPrePlayIndex(m_pPlayVideoView.getPlayerIndex());
			m_pPlayVideoView.ReleaseDecode();
		}
			
	}	
	private View.OnClickListener ClearClickListen = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearRecord();
		}
	};
	/**
	 * After confirmation, deletes .avi files. With the record list showing, only the selected
	 * channel's files under both roots are deleted; otherwise every channel of the device is
	 * cleared. No dialog appears when the visible list is empty.
	 */
	void clearRecord()
	{
		if (RecordList.getVisibility() == View.VISIBLE) 
		{
			if (myRecordlist.size() > 0) 
			{
				new AlertDialog.Builder(this)
				.setTitle(R.string.deleteallrecord)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								deleteAllFile(GlobalUnit.m_SdcardPath
										+ "/" + "SuperCamData"
										+ "/"
										+ m_DeviceItem.m_strMac
										+ "/"
										+ (String) m_CHList
												.elementAt(m_iCHSelIndex));
								deleteAllFile(GlobalUnit.PATH
										+ "/" + "SuperCamData"
										+ "/"
										+ m_DeviceItem.m_strMac
										+ "/"
										+ (String) m_CHList
												.elementAt(m_iCHSelIndex));
								// The same adapter is set again after its backing list is emptied
								// so the list view redraws empty.
								GlobalUnit.m_RecordList.clear();
								myRecordlist.clear();
								RecordList
										.setAdapter(mRecordSchedule);
								showCHList(false);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
							}
						}).show();
			}
		} else 
		{
			if (myCHlist.size() > 0) 
			{
				new AlertDialog.Builder(this)
				.setTitle(R.string.deleteallrecord)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								deleteAllFile(GlobalUnit.m_SdcardPath
										+ "/" + "SuperCamData"
										+ "/"
										+ m_DeviceItem.m_strMac);
								deleteAllFile(GlobalUnit.PATH
										+ "/" + "SuperCamData"
										+ "/"
										+ m_DeviceItem.m_strMac);
								m_CHList.removeAllElements();
								myCHlist.clear();
								CHList.setAdapter(mCHSchedule);
								showCHList(true);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
							}
						}).show();
			}
		}
	}

	/**
	 * Recursively deletes files whose path contains ".avi" below strFilePath; folders and other
	 * files stay. A missing folder lists as null and is skipped.
	 */
	void deleteAllFile(String strFilePath)
	{
		File dir = new File(strFilePath);
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()){
					deleteAllFile(files[i].getAbsolutePath());
				}else{
					String strFileName = files[i].getAbsolutePath();
					if (strFileName.indexOf(".avi") != -1) {
						files[i].delete();
					}
				}
			}
		}
	}
	/**
	 * A long press on a record row stores its position for the delete item.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, 
	        View v, 
	        ContextMenu.ContextMenuInfo menuInfo) 
		{ 
		super.onCreateContextMenu(menu, v, menuInfo); 
		AdapterView.AdapterContextMenuInfo cmi =(AdapterView.AdapterContextMenuInfo)menuInfo;
		m_iReSelIndex = cmi.position;
		menu.add(0,DELETE_RECORD,0,R.string.deleterecord);
		menu.add(0,CANCEL,0,R.string.cancel);
	}
	
	/**
	 * After confirmation, deletes the file at m_iReSelIndex and removes that index from both
	 * GlobalUnit.m_RecordList and myRecordlist, which keeps both lists aligned with the row
	 * positions.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
		{ 
		boolean bResult = false;
		switch(item.getItemId())
		{ 
		case DELETE_RECORD:
			if (m_iReSelIndex< GlobalUnit.m_RecordList.size()) 
			{
				new AlertDialog.Builder(this)
				.setTitle(R.string.deletetherecord)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								String strFilePath = GlobalUnit.m_RecordList
										.get(m_iReSelIndex);
								GlobalUnit.m_RecordList
										.remove(m_iReSelIndex);
								myRecordlist.remove(m_iReSelIndex);
								File DelFile = new File(strFilePath);
								DelFile.delete();
								RecordList
										.setAdapter(mRecordSchedule);
								showCHList(false);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
							}
						}).show();
			}
			bResult = super.onContextItemSelected(item);
			break;
		case CANCEL:
		default:
			bResult = super.onContextItemSelected(item);
			break;
		}
		return bResult; 
	}
	
	/**
	 * Back runs HideServerList and is consumed; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean bResult;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HideServerList();
			bResult = true;
		} 
		else
		{
			bResult = super.onKeyDown(keyCode, event);  
		}
		return bResult;
	}
	 //显示设置录像区域，主要负责隐藏录像方式布局和显示录像设置区域
	 void ShowSearchViewArea()
	 {
		// A search page that does not exist yet is built, and addSearchViewArea leaves it hidden.
		// An existing page is shown and the title button becomes Search.
		if(m_pSearchLayout == null)
			addSearchViewArea();
		else
			HideSearchLayout(false);
	 }
	 /**
	  * Opens remote search only when there is a connection. On a type 6 device whose client
	  * reports isSDIDevice, a warning with OK and Cancel comes first, and OK goes on to the search
	  * page through ChooseAlertDialog.
	  */
	 private View.OnClickListener GpsClickListen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(m_ServerClient != null)
				{
					if(m_iServerType == 6 && m_DeviceItem.m_ServerClient.isSDIDevice())
					{
						showMessageBox(getResources().getString(R.string.Playback_Remote_LimitDevice_Alert),LIMIT_DEVICE_ALERT);
					}else
					{
						ShowSearchViewArea();
					}
				}else{
					showMessageBox(getString(R.string.Information_Device_Offline));
				}
			}
	 };
	 /**
	  * Search button on the search page; sends the day search.
	  */
	 private View.OnClickListener SearchClickListen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestSearchLiveData();
			}
	 };
	 private View.OnClickListener PlayClickListen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LivePlay();
			}
	 };
	 private View.OnClickListener StopClickListen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LiveStop();
			}
	 };
	 
	 private View.OnClickListener AudioClickListen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
	 };
	 /**
	  * Speed up and down buttons step through the speeds in PlayAdd.
	  */
	 private View.OnClickListener PlayAddClickListen = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PlayAdd(true);
	}};
	private View.OnClickListener PlaySubClickListen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayAdd(false);
			}
	};
	
	/**
	 * Toggles play and pause. After a stop it requests the stream again from m_iStartTime.
	 * Otherwise it sends the resume code 1284 or the pause code 1283, and on type 6 also starts or
	 * stops the client's frame thread. In every case speed goes back to 6 and the stopped flag is
	 * cleared.
	 */
	void LivePlay()
	{
		m_bLivePlay = !m_bLivePlay;
		m_pLivePlayBtn.setBackgroundResource(m_bLivePlay ? R.drawable.playpause : R.drawable.playstart);
		if(m_iServerType == 6)
		{
			if(m_bLiveStop)
				RequestLiveData(false , m_iStartTime);
			else{
				RequestPauseLiveData(m_bLivePlay ? 1284 : 1283);
				if(m_ServerClient != null){
					if(!m_bLivePlay){
						m_ServerClient.stopFrameThread();
					}else{
						m_ServerClient.startFrameThread();
					}
				}
			}
		}else if(m_iServerType == 8){
			if(m_bLiveStop)
				RequestLiveData(false , m_iStartTime);
			else{
				RequestPauseLiveData(!m_bLivePlay? 1283 : 1284);
			}
		}
		iSpeed = 6;
		m_bLiveStop = false;
	}
	
	/**
	 * Stops playback: the bar and play position go back to the start, frame reception is halted
	 * and cleared, and the video view is hidden with its decoder released. Type 6 sends command
	 * 1287 and type 8 sends stop request 55; LivePlay later restarts from the start time.
	 */
	void LiveStop()
	{
		m_bLivePlay = false;
		m_bLiveStop = true;
		iSpeed = 6;
		m_pTimeBar.setProgress(0);
		m_iPlayTime = m_iStartTime;
		if(m_ServerClient != null){
			m_ServerClient.StopReceiveFrame(true);
			m_ServerClient.stopFrameThread();
			m_ServerClient.clearFrame();
		}
		if(m_pPlayVideoView != null)
		{
			m_pPlayVideoView.HideVideoView();
			m_pPlayVideoView.ReleaseDecode();
		}
		
		if(m_iServerType == 6)
			RequestPauseLiveData(1287);
		else if(m_iServerType == 8){
			RequestLiveData(true , 0);
		}
		
		m_pLivePlayBtn.setBackgroundResource(R.drawable.playstart);
	
	}
	
	/**
	 * Speed steps are 6, 9 and 10. Going up, 6 to 9 and 9 to 10 each send the new speed. Going
	 * down, 10 to 9 sends speed 9, and 9 to 6 sends the resume code 1284 instead of a speed. At
	 * either end the speed stays put without a request, and any other iSpeed is left alone.
	 */
	void PlayAdd(boolean isAdd)
	{
		switch(iSpeed)
		{
		case 6:
			iSpeed = isAdd ? 9 : 6;
			if(isAdd)
				RequestSpeedLiveData(1285, m_iPlayChannel, iSpeed);
			break;
		case 9:
			iSpeed = isAdd ? 10 : 6;
			if(isAdd)
				RequestSpeedLiveData(1285, m_iPlayChannel, iSpeed);
			else
				RequestPauseLiveData(1284);
			break;
		case 10:
			iSpeed = isAdd ? 10 : 9;
			if(!isAdd)
				RequestSpeedLiveData(1285, m_iPlayChannel, iSpeed);
			break;
		default:
			break;
		}
	}
	
	/**
	 * true returns to the local lists, restores the title and makes the title button Remote again;
	 * false shows the search page and turns the button into Search. Does nothing before the search
	 * page exists.
	 */
	void HideSearchLayout(boolean isHide)
	{
		if(m_pSearchLayout != null)
		{
			if(isHide)
			{
				layoutListView.setVisibility(View.VISIBLE);
				m_pSearchLayout.setVisibility(View.INVISIBLE);
				txtClear.setText(getString(R.string.remote));
				txtClear.setOnClickListener(GpsClickListen);
				txtTitle.setText(iTitleTxt);
			}else{
				layoutListView.setVisibility(View.INVISIBLE);
				m_pSearchLayout.setVisibility(View.VISIBLE);
				txtClear.setText(getString(R.string.search));
				txtClear.setOnClickListener(SearchClickListen);
				txtTitle.setText(R.string.liveplayback);
			}
		}
	}
	
	//播放速度
	int iSpeed = 6;
	/**
	 * Runs UI work for codes posted by the callbacks and listeners, and every message clears
	 * m_bTiming first. 1012 and 1013 build the time and playback pages when they are absent. 1010
	 * and 1014 move playback to the stopped state, 1015 moves the seek bar, and 1018 backs out of
	 * remote pages after a lost connection. The other codes show messages or close the dialog.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			m_bTiming = false;
			switch (msg.what) {
			case 1001:
				//取消等待界面
				if(pd != null)
					pd.dismiss();
				showMessageBox(getString(R.string.connect_failed));
				break;
			case 1004:
				//取消等待界面
				if(pd != null)
					pd.dismiss();
				m_iSendHeartThreadClosing = false;
				showMessageBox(getString(R.string.connect_broken));
				break;
			case 1005:
				// Acts only when the progress dialog field is set; while the playback page exists
				// it calls RequestLiveData(true, m_iPlayTime) and shows the pause icon.
				if(pd != null)
				{
					if(pd != null)
						pd.dismiss();
					if(m_pPlaybackLayout != null){
						RequestLiveData(true , m_iPlayTime);
						m_pLivePlayBtn.setBackgroundResource(R.drawable.playpause);
					}
					
				}
				break;
			case 1006:
				showMessageBox(getString(R.string.nogpsdata));
				break;
			case 1010:
				// Moves the visible playback page to the stopped state and drops buffered frames
				// for the play channel only, without freeing the player.
				if(m_pPlaybackLayout != null && m_pPlaybackLayout.getVisibility() == View.VISIBLE)
				{
					iSpeed = 6;
					m_bLivePlay = false;
					m_bLiveStop = true;
					m_pLivePlayBtn.setBackgroundResource(R.drawable.playstart);
					if(m_ServerClient != null){
						m_ServerClient.clearFrame(m_iPlayChannel);
					}
				}
				break;
			case 1011:
				showMessageBox(getString(R.string.nolivedata));
				break;
			case 1012:
				//加载实时时间
				if(m_pGpsTimeLayout == null)
					addLiveRecTime();
				break;
			// Hides the timeline and builds the playback page when none exists.
			case 1013:
				//加载播放界面
				if(m_pLiveTimeView != null)
					m_pLiveTimeView.setVisibility(View.INVISIBLE);
				if(m_pPlaybackLayout == null)
					addPlayBackView();
				break;
			case 1014:
				// Playback ended: stopped state on the visible page, frame thread halted, player
				// freed and a message shown.
				if(m_pPlaybackLayout != null && m_pPlaybackLayout.getVisibility() == View.VISIBLE)
				{
					iSpeed = 6;
					m_bLivePlay = false;
					m_bLiveStop = true;
					m_pLivePlayBtn.setBackgroundResource(R.drawable.playstart);
				}
				if(m_ServerClient != null){
					m_ServerClient.stopFrameThread();
				}
				closePlayView();
				showMessageBox(getString(R.string.playend));
				break;
			case 1015:
				if(m_pTimeBar != null)
				{
					// Frame times here are microseconds: dividing by 1,000,000 gives epoch
					// seconds, and subtracting m_iNowTime gives seconds into the day, so lTime
					// (N+5400)*1,000,000 with midnight N gives 5400. Frames earlier than
					// m_iPlayTime leave the bar where it is, so it does not jump back after a
					// seek.
					long time = (Long)msg.obj/1000000 - m_iNowTime;
					if(m_iPlayTime <= time)
					{
						// Progress is the percentage of the start-to-end span. Example: start
						// 3600, end 7200, time 5400 gives 50. An end time no later than the start
						// time gives a full bar.
						int progress = (m_iLiveEndTime > m_iStartTime) ? (int)((time-m_iStartTime)*100/(m_iLiveEndTime-m_iStartTime)) : m_pTimeBar.getMax();
						m_iPlayTime = (int)time;
						// The bar follows the play position. m_iProgress is reset to 0 when the
						// playback view is built.
						if(m_iProgress != progress)
						{
							m_pTimeBar.setProgress(progress);
							m_iProgress = progress;
						}
					}
				}
				break;
			case 1016:
				showMessageBox(getString(R.string.Login_Connect_Timeout));
				break;
			case 1017:
				showMessageBox(getString(R.string.send_last_stream_error));
				break;
			case 1018:
				{
					// Each visible remote page triggers one HideServerList step, so up to three
					// steps are taken; the message then says whether a remote page was open.
					boolean bExist = false;
					if(m_pPlaybackLayout != null && m_pPlaybackLayout.getVisibility() == View.VISIBLE)
					{
						bExist = true;
						HideServerList();
					}
					if(m_pGpsTimeLayout != null && m_pGpsTimeLayout.getVisibility() == View.VISIBLE)
					{
						bExist = true;
						HideServerList();
					}
					if(m_pSearchLayout != null && m_pSearchLayout.getVisibility() == View.VISIBLE)
					{
						bExist = true;
						HideServerList();
					}
					if(bExist)
						showMessageBox(getString(R.string.no_network_does_not_remote));
					else
						showMessageBox(getString(R.string.Information_Device_Offline));
				}
				break;
			case 1019:
				if(m_Dialog != null && m_Dialog.isShowing())
					m_Dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	ProgressDialog pd = null;
	int m_iPlayTime = 0;
	/**
	 * Sends the day search for the checked channels. Type 6 sends a channel bitmask and the tab's
	 * search type over midnight to midnight+86399. Type 8 sends the date as local-time fields with
	 * one mask byte per channel, after first asking for a local-time conversion.
	 */
	void RequestSearchLiveData()
	{
		if(m_pYearWheel == null || m_pMonthWheel == null || m_pDayWheel == null)
			return;
		int videoCH = 0;
		// Bit i stands for channel i+1: channels 1 and 3 checked give binary 101, which is 5.
		for (int i = 0; i < m_iVideoChannelCheck.length; i++) {
			videoCH |= ((m_iVideoChannelCheck[i].GetCheckState() ? 1 : 0) << i);
		}
		if(videoCH == 0)
		{
			showMessageBox(getString(R.string.noselecchannel));
			return;
		}
		// The deprecated Timestamp constructor takes year minus 1900 and a zero-based month in the
		// default time zone, so m_iNowTime becomes local midnight of the chosen day in epoch
		// seconds.
		Timestamp stime = new Timestamp(m_pYearWheel.getCurrentItem()-1900, m_pMonthWheel.getCurrentItem() + 1 -1, m_pDayWheel.getCurrentItem()+1, 0, 0, 0, 0);
		m_iNowTime = (int)(stime.getTime()/1000);
		if(m_iServerType == 6)
		{
			if(m_ServerClient != null)
			{
				// RequestLiveData and RequestProgressChanged read m_ServerClient.m_iCurrentData as
				// the base for play times.
				m_ServerClient.m_iCurrentData = m_iNowTime;
			}


			//发送搜索录像
			if (m_ServerClient != null) {
				try {
					int iSearchType = 1;
					switch (m_iMenuBarID) {
					case FILE_SEARCH:
						iSearchType = 3;
						break;
					case EVENT_SEARCH:
						iSearchType = 2;
						break;
					case TIME_SEARCH:
					default:
						
						iSearchType = 1;
						break;
					}
					DVR3NET_DATA_SEARCH info = new DVR3NET_DATA_SEARCH();
					info.searchType = iSearchType;
					info.streamID = GlobalUnit.getStreamID();
					info.videoCH = videoCH;
					info.audioCH = 0;
					info.startTime = m_ServerClient.m_iCurrentData;
					info.endTime = m_ServerClient.m_iCurrentData + ONE_DAY_SECOND;
					info.dataType = 0;
					info.RecordTypeMASK = 0xf;
					info.dataOwnerby = 0;
					m_ServerClient.requestSearchData(info.serialize());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else if(m_iServerType == 8)
		{
			DVR4_TVT_GET_RECORD info = new DVR4_TVT_GET_RECORD();
			info.startTime.year = (short) m_pYearWheel.getCurrentItem();
			info.startTime.month = (short) (m_pMonthWheel.getCurrentItem() + 1);
			info.startTime.mday = (short) (m_pDayWheel.getCurrentItem()+1);
			info.startTime.hour = 0;
			info.startTime.minute = 0;
			info.startTime.second = 0;
			info.startTime.microsecond = 0;

			// The conversion request 90 for the start time is sent before the record search
			// request 46.
			RequestConvertDateOrLocalTime(null, info.startTime);

			info.endTime.year = (short) m_pYearWheel.getCurrentItem();
			info.endTime.month = (short) (m_pMonthWheel.getCurrentItem() + 1);
			info.endTime.mday = (short) (m_pDayWheel.getCurrentItem()+1);
			info.endTime.hour = 23;
			info.endTime.minute = 59;
			info.endTime.second = 59;
			info.endTime.microsecond = 0;

			info.recordTypeMask = 0x1f000000;
			for (int i = 0; i < m_iTotalCount; i++) {
				info.channelMask[i] = (byte) (m_iVideoChannelCheck[i].GetCheckState() ? 1
						: 0);
			}
			if (m_ServerClient != null) {
				try {
					m_ServerClient.requestData(46, info.serialize());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	/**
	 * Sends request 91 for a date-time or request 90 for a local time, whichever is non-null, and
	 * the date-time wins if both are given. Nothing is sent without a connection.
	 */
	public void RequestConvertDateOrLocalTime(DVR4_TVT_DATE_TIME datetime, DVR4_TVT_LOCAL_TIME localtime)
	{
		ServerBase m_ServerClient = this.m_ServerClient;
		try {
			if (m_ServerClient != null) {
				if (datetime != null) {
					this.m_ServerClient.requestData(91,
							datetime.serialize());
				} else if (localtime != null) {
					this.m_ServerClient.requestData(90, 
							localtime.serialize());
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads a local time from the received bytes at iReadBefore and requests the recording from
	 * that moment with request 52 for the play channel only. streamType holds 1 at
	 * m_iPlayChannel-1 and 0 in the other 31 slots, and the reply flag is set before sending.
	 */
	@Override
	public void RequestDVR4LiveData(byte[] data, int iReadBefore ) {
		try {
			int iChannel = m_iPlayChannel - 1;
			DVR4_TVT_LOCAL_TIME localtime = DVR4_TVT_LOCAL_TIME.deserialize(data, iReadBefore);//转换为本地时间，便于显示
			DVR4_TVT_DOWNLOAD_RECORD info = new DVR4_TVT_DOWNLOAD_RECORD();
			info.downloadType = 0;
			info.playTime = localtime;
			info.bSynchro = 1;
			info.bWriteLog = m_bDVR4WriteLog;
			info.channelNum = 1;
			info.indexNo = -1;
			for(int i = 0;i < 32;i++){
				if(i == iChannel)
				info.streamType[i] = 1;
				else
				info.streamType[i] = 0;
			}
			if (m_ServerClient != null) {
				
				try {
					m_ServerClient.m_bDVR4ReplyRemoteLive = true;
					m_ServerClient.requestData(52,
							info.serialize());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Starts the play channel's stream from startTime seconds into the day when bStop is false,
	 * and stops it when true. Type 6 sends command 1282 or 1287 with absolute times and turns
	 * frame reception back on before a start. Type 8 stops with request 55 and resets
	 * m_iLastFrameIndex. To start, it sends only the date-time conversion request 91, and request
	 * 52 is built in RequestDVR4LiveData.
	 */
	void RequestLiveData(boolean bStop , int startTime)
	{
		int iChannel = m_iPlayChannel - 1;
		int videoCH = 1 << iChannel;
		if(videoCH == 0)
		{
			showMessageBox(getString(R.string.noselecchannel));
		}
		else
		{
			if (m_iServerType == 6) {
				int iRequstRemoteLiveCmdType = bStop ? 1287 : 1282;
				
				if (m_ServerClient != null)
				{
					try 
					{
						if(!bStop)
						{
							m_bLiveStop = false;
							m_ServerClient.StopReceiveFrame(false);
						}
						DVR3NET_DATA_SEARCH info = new DVR3NET_DATA_SEARCH();
						info.searchType = 0;
						info.streamID = GlobalUnit.getCurrentStreamID();
						info.videoCH = videoCH;
						info.audioCH = 0;
						// With midnight N and startTime 4500, the range runs from N+4500 to
						// N+m_iLiveEndTime.
						info.startTime = m_iNowTime + startTime;
						info.endTime = m_iNowTime + m_iLiveEndTime;
						info.dataType = 0;
						info.RecordTypeMASK = 0;
						info.dataOwnerby = 0;
						m_ServerClient.requestRemoteLiveData(iRequstRemoteLiveCmdType, info.serialize());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}else if(m_iServerType == 8){
				
				if(bStop){
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					MyUtil m_util = new MyUtil();
					try {
						if (m_ServerClient != null) {
							// The stream ID goes through ntohl before writeInt, which writes
							// big-endian.
							int iStreamID = m_util.ntohl(m_ServerClient.m_iDVR4StreamID);
							dos.writeInt(iStreamID);
							m_ServerClient.m_bDVR4ReplyRemoteLive = false;
							m_ServerClient.requestData(55, baos.toByteArray());
							m_iLastFrameIndex = 0;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					if (m_ServerClient != null)
					{
						int playtime = startTime + m_ServerClient.m_iCurrentData;
						DVR4_TVT_DATE_TIME iDataTime = new DVR4_TVT_DATE_TIME();
						iDataTime.microsecond = 0;
						iDataTime.seconds = playtime;
						RequestConvertDateOrLocalTime(iDataTime, null);
					}
				}
			}
		}
	}
	
	/**
	 * Seeks a type 8 stream: the offset plus m_ServerClient.m_iCurrentData gives epoch seconds,
	 * and Calendar splits them into local fields. Request 59 carries the stream ID followed by
	 * that local time. An offset of 4500 with base B gives a Date of (B+4500)*1000 milliseconds.
	 */
	void RequestProgressChanged(int startTime)
	{
		int playtime = startTime + m_ServerClient.m_iCurrentData;
		java.util.Date d = new Date((long)playtime * 1000);
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		DVR4_TVT_LOCAL_TIME starttime = new DVR4_TVT_LOCAL_TIME();
		starttime.year = (short) c.get(Calendar.YEAR);
		starttime.month = (short) (c.get(Calendar.MONTH) + 1);
		starttime.mday = (short) c.get(Calendar.DAY_OF_MONTH);
		starttime.hour = (short) c.get(Calendar.HOUR_OF_DAY);
		starttime.minute = (short) c.get(Calendar.MINUTE);
		starttime.second = (short) c.get(Calendar.SECOND);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		if (m_ServerClient != null) {
			try {
				int iStreamID = m_util.ntohl(m_ServerClient.m_iDVR4StreamID);
				dos.writeInt(iStreamID);
				dos.write(starttime.serialize());
				m_ServerClient.m_bDVR4ReplyRemoteLive = true;
				m_ServerClient.requestData(59, baos.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sends a play-control code for the play channel. Type 6 passes cmdType as the command, with a
	 * range from the start time to the day's end. Type 8 maps 1284 to request 54 and 1283 to 53,
	 * setting the reply flag to match, and sends any other code unchanged with only the stream ID.
	 */
	void RequestPauseLiveData(int cmdType)
	{

		
		int iChannel = m_iPlayChannel - 1;
		int videoCH = 1 << iChannel;
		
		if(m_iServerType == 6){
			if (m_ServerClient != null)
			{
				try 
				{
					DVR3NET_DATA_SEARCH info = new DVR3NET_DATA_SEARCH();
					info.searchType = 0;
					info.streamID = GlobalUnit.getCurrentStreamID();
					info.videoCH = videoCH;
					info.audioCH = 0;
					info.startTime = m_iNowTime + m_iStartTime;
					info.endTime = m_iNowTime + ONE_DAY_SECOND;
					info.dataType = 0;
					info.RecordTypeMASK = 0;
					info.dataOwnerby = 0;
					m_ServerClient.requestRemoteLiveData(cmdType, info.serialize());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else if(m_iServerType == 8){
			//暂停
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			MyUtil m_util = new MyUtil();
			try {
				if (m_ServerClient != null) {
					if(cmdType == 1284){
						cmdType = 54;
						m_ServerClient.m_bDVR4ReplyRemoteLive = true;
					}else if(cmdType == 1283){
						cmdType = 53;
						m_ServerClient.m_bDVR4ReplyRemoteLive = false;
					}
					int iStreamID = m_util.ntohl(m_ServerClient.m_iDVR4StreamID);
					dos.writeInt(iStreamID);
					m_ServerClient.requestData(cmdType, baos.toByteArray());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * The speed travels in the dataType field with both times zero, through
	 * requestRemoteLiveSpeed.
	 */
	void RequestSpeedLiveData(int cmdType, int iChannel, int iSpeed)
	{
		int videoCH = 1 << (iChannel-1);
		DVR3NET_DATA_SEARCH info = new DVR3NET_DATA_SEARCH();
		info.searchType = 0;
		info.streamID = GlobalUnit.getCurrentStreamID();
		info.videoCH = videoCH;
		info.audioCH = 0;
		info.startTime = 0;
		info.endTime = 0;
		info.dataType = iSpeed;
		info.RecordTypeMASK = 0;
		info.dataOwnerby = 0;
		
		if(m_ServerClient != null)
		{
			try {
				m_ServerClient.requestRemoteLiveSpeed(cmdType, info.serialize());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	AlertDialog m_Dialog = null;
	/**
	 * Keeps a single dialog: the previous one is dismissed before the new one replaces m_Dialog,
	 * which message 1019 can close.
	 */
	public void showMessageBox(String strMessage)//显示提示窗口
	{
		if(m_Dialog != null)
			m_Dialog.dismiss();
		android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
		//getString(...)方法调用资源中的string字符串
		builder.setTitle(getString(R.string.alert));
		//设置对话框显示的内容
		builder.setMessage(strMessage);
		//显示一个确定按钮
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener(){
			//处理确定按钮中的点击事件
			public void onClick(DialogInterface dialog, int which){
				setResult(RESULT_OK);
			}
		});
        m_Dialog = builder.create();
		//显示对话框
		m_Dialog.show();
	}

	/**
	 * Runs the follow-up for an OK press; only LIMIT_DEVICE_ALERT has one.
	 */
	void ChooseAlertDialog(int iWhichID)
	{
		if(iWhichID == LIMIT_DEVICE_ALERT)
			ShowSearchViewArea();
	}
	/**
	 * Like the one-argument form, but it adds Cancel, and OK passes iButtonID to
	 * ChooseAlertDialog.
	 */
	public void showMessageBox(String strMessage, final int iButtonID)//显示提示窗口
	{
		if(m_Dialog != null)
			m_Dialog.dismiss();
		android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
		//getString(...)方法调用资源中的string字符串
		builder.setTitle(getString(R.string.alert));
		//设置对话框显示的内容
		builder.setMessage(strMessage);
		//显示一个确定按钮
		builder.setPositiveButton(getString(R.string.ok), new 

				DialogInterface.OnClickListener(){
					//处理确定按钮中的点击事件
					public void onClick(DialogInterface dialog, int which){
						ChooseAlertDialog(iButtonID);
						setResult(RESULT_OK);
					}
				});
		builder.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setResult(RESULT_OK);
			}
		});
        m_Dialog = builder.create();
		//显示对话框
		m_Dialog.show();
	}
	//====播放界面驱动====
	@Override
	public void onInformation(ServerBase mServerClient, int iCode) 
	{
		// Turns connection codes into handler messages so UI work runs in handleMessage: 0 posts
		// 1005, 1 posts 1001, 3 posts 1004, 4 posts 1006, 7 posts 1017 and 8 posts 1011; other
		// codes are ignored.
		switch(iCode)
		{
		case 0:
			//连接成功
			handler.sendEmptyMessage(1005);
			break;
		case 1:
			//连接失败
			handler.sendEmptyMessage(1001);
			break;
		case 3:
			//连接断开
			handler.sendEmptyMessage(1004);
			break;
		case 4:
			handler.sendEmptyMessage(1006);
			break;
		case 7:
			handler.sendEmptyMessage(1017);
			break;
		case 8:
			handler.sendEmptyMessage(1011);
			break;
		default:
			break;
		}
	}

	@Override
	public void onVideoDataFormatHead(int iChannel, int iVideoWidth,
			int iVideoHeight, ServerBase mServerClient) {
		// A new stream format resets pacing so the first frame after it plays without a wait.
		if(m_pPlayVideoView != null)
			m_pPlayVideoView.onVideoDataFormatHead(iChannel, iVideoWidth, iVideoHeight);
		m_lPrevisouTimeStamp = 0;
	}
	
	@Override
	public void onVideoData(int iChannel, byte[] iSourceBuffer,int iSourceLength, long lTime, boolean bkeyFrame,int iVideoWidth, int iVideoHeight,long lRelativeTime, ServerBase mServerClient, int frameIndex ,int streamID)
	{
		// Plays frames of the play channel while not stopped, paces them by their timestamps,
		// acknowledges each to the device and posts the time for the seek bar. Pacing uses
		// lRelativeTime when it is non-zero and lTime otherwise; the sleep blocks the thread that
		// delivered the frame.
		if(!m_bLiveStop && m_pPlayVideoView != null && iChannel == m_iPlayChannel)
		{
			// Frames with index 2 or below restart pacing, as at the start of a stream.
			if(frameIndex <= 2){
				m_lPrevisouTimeStamp = 0;
			}
			long time = System.currentTimeMillis();
			m_pPlayVideoView.onVideoData(iChannel, iSourceBuffer, iSourceLength, lTime, bkeyFrame, iVideoWidth, iVideoHeight,lRelativeTime);
			long lDecodeTime = System.currentTimeMillis() - time;
			if(m_iServerType == 6 || m_iServerType == 8)
			{
				
				if(lRelativeTime == 0){
					if(m_lPrevisouTimeStamp != 0)
					{
						try {
							// Timestamps are in microseconds and decode time is in milliseconds:
							// previous 1,000,000, current 1,040,000 and 10 ms of decoding give
							// (40,000 - 10,000)/1000 = 30 ms. Sleeps are clamped to 0 to 500 ms.
							long lSleepTime = (lTime-m_lPrevisouTimeStamp- 1000*lDecodeTime)/1000;
							if(lSleepTime > 500)
								lSleepTime = 500;
							if(lSleepTime < 0)
								lSleepTime = 0;
							Thread.sleep(lSleepTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					m_lPrevisouTimeStamp = lTime;
				}else{
					if(m_lPrevisouTimeStamp != 0)
					{
						try {
							long lSleepTime = (lRelativeTime-m_lPrevisouTimeStamp- 1000*lDecodeTime)/1000;
							if(lSleepTime > 500)
								lSleepTime = 500;
							if(lSleepTime < 0)
								lSleepTime = 0;
							Thread.sleep(lSleepTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					m_lPrevisouTimeStamp = lRelativeTime;
				}
				
				onReplyRemoteLive(bkeyFrame,iChannel, frameIndex, streamID);
			}
			
			Message msg = handler.obtainMessage();
			msg.what = 1015;
			msg.obj = lTime;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onHeadFlag() {
	}
	
	@Override
	public void onSearchLiveData(byte[] data, int iReadBefore, int iItemCount )
	{
		// Parses iItemCount fixed-size records back to back from iReadBefore, advancing by the
		// struct size each time. An empty result posts 1011. Otherwise 1012 is posted before
		// 100003; both handlers were created on the activity's thread and share its queue, so the
		// time page and its zeroed iLiveEndTimeList exist before GpsRechandler fills them.
		try {
			if(m_iServerType == 6){
				ArrayList<DVR3NET_SECTION_INFO> iData = new ArrayList<DVR3NET_SECTION_INFO>();
				for(int i = 0; i < iItemCount; i++)
				{
					DVR3NET_SECTION_INFO iDvrDate = DVR3NET_SECTION_INFO.deserialize(data, iReadBefore);
					iData.add(iDvrDate);
					iReadBefore += DVR3NET_SECTION_INFO.GetStructSize();
				}
				if(iData == null || iData.size() == 0)
				{
					//提示没有录像数据
					handler.sendEmptyMessage(1011);
				}else{
					//加载实时查询时间段界面
					handler.sendEmptyMessage(1012);
					iDVR3LiveSearchList = iData;
					GpsRechandler.sendEmptyMessage(100003);	
				}
			}else if(m_iServerType == 8){
				ArrayList<DVR4_TVT_REC_FILE_INFO> iData = new ArrayList<DVR4_TVT_REC_FILE_INFO>();
				for(int i = 0; i < iItemCount; i++)
				{
					DVR4_TVT_REC_FILE_INFO iDvrData = DVR4_TVT_REC_FILE_INFO.deserialize(data, iReadBefore);
					iData.add(iDvrData);
					iReadBefore += DVR4_TVT_REC_FILE_INFO.GetStructSize();
				}
				if(iData == null || iData.size() == 0)
				{
					//提示没有录像数据
					handler.sendEmptyMessage(1011);
				}else{
					//加载实时查询时间段界面
					handler.sendEmptyMessage(1012);
					iDVR4LiveSearchList = iData;
					GpsRechandler.sendEmptyMessage(100003);	
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For message 100003, turns each found section into seconds from midnight of the day on the
	 * wheels, clamps it to 0 to 86399, draws it on the timeline and raises that channel's end
	 * time. With midnight M, a section from M+3600 to M+90000 becomes 3600 to 86399.
	 */
	private Handler GpsRechandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == 100003) {
				int starTime,endTime,channel;
				if(m_iServerType == 6){
					for(int i = 0; i < iDVR3LiveSearchList.size(); i++){
						DVR3NET_SECTION_INFO info = iDVR3LiveSearchList.get(i);
						Timestamp stime = new Timestamp(m_pYearWheel.getCurrentItem()-1900, m_pMonthWheel.getCurrentItem() + 1 -1, m_pDayWheel.getCurrentItem()+1, 0, 0, 0, 0);
						channel = (int)info.channel;
						starTime =(int) (info.starTime - stime.getTime()/1000);
						endTime = (int) (info.endTime - stime.getTime()/1000);
						if(starTime < 0)
							starTime = 0;
						if(endTime>86399)
							endTime = 86399;
						if(m_pLiveTimeView != null)
							m_pLiveTimeView.setData(channel, starTime, endTime);
						// iLiveEndTimeList is indexed by the section's channel field; its entries
						// were seeded in addLiveRecTime.
						if(endTime > iLiveEndTimeList.get(channel))
							iLiveEndTimeList.set(channel, endTime);
					}
				}else if(m_iServerType == 8){
					for(int i = 0; i < iDVR4LiveSearchList.size(); i++){
						DVR4_TVT_REC_FILE_INFO info = iDVR4LiveSearchList.get(i);
						Timestamp stime = new Timestamp(m_pYearWheel.getCurrentItem()-1900, m_pMonthWheel.getCurrentItem() + 1 -1, m_pDayWheel.getCurrentItem()+1, 0, 0, 0, 0);
						channel = (int)info.channel;
						// Type 8 sections carry local times: GetTime() is divided by 1000, the
						// midnight milliseconds are subtracted, and the difference is divided by
						// 1000 again.
						starTime =(int) ((info.localStartTime.GetTime()/1000 - stime.getTime())/1000);
						endTime = (int) ((info.localEndTime.GetTime()/1000 - stime.getTime())/1000);
						if(starTime < 0)
							starTime = 0;
						if(endTime>86399)
							endTime = 86399;
						if(m_pLiveTimeView != null)
							m_pLiveTimeView.setData(channel, starTime, endTime);
						if(endTime > iLiveEndTimeList.get(channel))
							iLiveEndTimeList.set(channel, endTime);
					}
				}
				if(m_pLiveTimeView != null)
					m_pLiveTimeView.invalidate();
			}

		}
	};
	@Override
	public void RequestTalkResult(boolean bSucceed) {
	}
	/**
	 * Stream end from the device moves the screen to the stopped state through message 1014.
	 */
	@Override
	public void onRemoteVideoEnd() {
		handler.sendEmptyMessage(1014);
	}
	/**
	 * Last acknowledged frame index for type 8; set back to 0 when a type 8 stream is stopped.
	 */
	private int m_iLastFrameIndex = 0;
	public void onReplyRemoteLive(boolean bKeyFrame ,int iChannel, int frameIndex ,int streamID)
	{
		// Type 6 acknowledges every frame, with its index in dataType. Type 8 sends
		// acknowledgement request 56 only on key frames or when the index is more than 2 past the
		// last acknowledged one: after 10, frame 13 is sent and frame 12 is not.
		if(m_iServerType == 6){
			DVR3NET_DATA_SEARCH info = new DVR3NET_DATA_SEARCH();
			info.searchType = 1;
			info.streamID = streamID;
			info .videoCH = iChannel;
			info.audioCH = 0;
			info.startTime = 0;
			info.endTime = 0;
			info.dataType = frameIndex;
			info.RecordTypeMASK = 0;
			info.dataOwnerby = 0;
			if(m_ServerClient != null)
			{
				try {
					m_ServerClient.replyRemoteLiveData(info.serialize());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else if(m_iServerType == 8){
			if(bKeyFrame||frameIndex - m_iLastFrameIndex > 2 ){
				m_iLastFrameIndex = frameIndex;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				MyUtil m_util = new MyUtil();
				try {
					dos.writeInt(m_util.ntohl(streamID));
					dos.writeInt(m_util.ntohl(frameIndex));
					if(m_ServerClient != null)
					{
						m_ServerClient.requestData(56, baos.toByteArray());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
   
	//====播放界面驱动====
	
	//下面未实现===============================
	@Override
	public void changeTalkState() {
		
	}

	@Override
	public void Server_EnterConfigureResult(boolean succeed) {
	}

	@Override
	public void Server_SaveConfigureResult(boolean succeed) {

	}
	@Override
	public void Server_QueryConfigureParams(byte[] dataBuffer, int dataLen) {
		
	}
	@Override
	public void Server_CheckEmailResult(boolean bSucceed) {
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the device so onCreate can restore it after a restart.
		super.onSaveInstanceState(outState);
		outState.putSerializable("deviceitem", m_DeviceItem);
	}

	@Override
	public void onLoginInformation(String strAddress, String username,
			int iChannelCount, boolean bDeviceLogin) {
		//重新初始化数据
		if(m_DeviceItem!= null && m_DeviceItem.m_strServerAddress.equals(strAddress))
		{
			m_DeviceItem = GlobalUnit.m_GlobalItem.getCurrentDevice();
			m_ServerClient = m_DeviceItem.m_ServerClient;
			m_iServerType = m_DeviceItem.m_iSeverType;
			initNetworkData();
			handler.sendEmptyMessage(1019);//关闭dialog
		}
	}

	@Override
	public void onLoginSocketDisConnect(String strAddress) {
		//如果断开，并且断开是当前使用的，则需要退出远程录像菜单
		if(GlobalUnit.m_bCMSStatus)
		{
			if(m_DeviceItem != null && strAddress.equals(m_DeviceItem.m_strServerAddress))
			{
				m_ServerClient = null;
				handler.sendEmptyMessage(1018);//退出远程回放菜单
			}
		}else{
			m_ServerClient = null;
			handler.sendEmptyMessage(1018);//退出远程回放菜单
		}
	}
	/**
	 * Remote playback is offered for type 8 devices, and for type 6 only with login type 1 and a
	 * connected client that is not an NVR.
	 */
	public boolean CheckIsCanRemotePlayback(){
		boolean z = false;
		if(GlobalUnit.m_iLoginType == 1 && m_iServerType == 6)
		{
			if(m_DeviceItem != null 
					&& m_DeviceItem.m_ServerClient != null
					&& !m_DeviceItem.m_ServerClient.GetIsNVRDevice())
				z = true;
		}else if(m_iServerType == 8)
			z = true;
		return z;
	};
	@Override
    public void ReplyDeviceData(int iReplyIndex, byte[] pData, int length)
	{
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {  
        // The playback page is re-laid out for the new orientation only while it is visible.
        super.onConfigurationChanged(newConfig);  
		GlobalUnit.SetConfigurationChanged(newConfig, this);
		if(m_pPlaybackLayout != null && m_pPlaybackLayout.getVisibility() == View.VISIBLE)
		{
			orientationchange(newConfig.orientation);
		}
    }   
}

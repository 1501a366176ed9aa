package com.beldevo.configure;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.ChooseTimePeriodView;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import java.util.ArrayList;

public class AlarmConfigure extends BaseConfigure
{

	/**
	 * Hands the context and text to BaseConfigure and also keeps the context in mContext, which
	 * SetupLayout later passes to AddOneABSLayout and AddMenuBarToLayout.
	 */
	public AlarmConfigure(Context context, String text)
	{
		super(context, text);
		mContext = context;
	}

	public static final int	SUB_TITLE_SIZE = 16;
	private AbsoluteLayout	m_iBaseViewLayout;

	private String[]		m_lAlarmOutName;
	private int[]			m_lAlarmOutHoldTime;
	private int				m_lArarmOutNameMaxLen;

	private long[]			m_lAlarmToOutput;
	private long[]			m_lAlarmToRecord;
	private long[]			m_lAlarmToCapture;
	private int[]			m_lAlarmToEmail;
	private int[]			m_lAlarmToBuzz;
	private long[]			m_lAlarmToBigview;
	private TO_PTZ[]		m_lAlarmToPTZ;

	/**
	 * Byte widths of primitive fields; SIZEOFLONG is derived rather than written out, as two ints,
	 * 2 * 4 = 8.
	 */
	static final int	SIZEOFINT	= 4;
	static final int	SIZEOFSHORT	= 2;
	static final int	SIZEOFLONG	= (SIZEOFINT * 2);
	static final int	SIZEOFBYTE	= 1;
	/**
	 * Used both as a tab tag and as a Handler msg.what, so it is chosen by the same switches as
	 * the 1000-series ids below.
	 */
	static final int	ALARM_OUT_SCHEDULE_ID = 100;

	/**
	 * Each page id is stored as a tab tag in SetupLayout, read back in m_iBottomChooseClick, and
	 * matched against msg.what in m_iUIhandler, so all three places must use the same value for a
	 * page.
	 */
	static final int		ALARM_MOTION_ID = 1000;
	static final int		ALARM_MOTION_SCHEDULE_ID = 1001;
	static final int		ALARM_SENSOR_ID	= 1002;
	static final int		ALARM_SENSOR_SCHEDULE_ID = 1003;
	static final int		ALARM_VIDEOLOSS_ID	= 1004;
	static final int		ALARM_OTHER_ID = 1005;
	static final int		ALARM_OUT_ID = 1006;

	static final int		ALARM_MOTION_CHOOSE_ALL_ID = 1008;

	//headers
	private TextView[]      m_pMotionTriggerBtn;
	private TextView[]      m_pMotionAreaBtn;
	private UICheckBox[]    m_pMotionEnableCheck;
	private UICheckBox      m_pMotionEnableAll;
	private DropView[]      m_pMotionHoldTimeCombo;
	private DropView        m_pMotionHoldTimeAll;
	private UICheckBox      m_pMotionChooseAll;
	
	/**
	 * Base for per-channel button tags: a button's tag is this base plus its channel, and
	 * m_iMotionTriggerSetClick subtracts the base again; with 8 channels, tag 2003 maps back to
	 * channel 3.
	 */
	static final int	ALARM_MOTION_TRIGGER_BTN_ID = 2000;
	static final int		ALARM_MOTION_TRIGGER_SAVE = 2001;
	static final int		ALARM_MOTION_TRIGGER_CANCEL = 2002;

	static final int	ALARM_TRIGGER_TYPE_ID= 2200;
	
	static final int	ALARM_AREA_CHANNEL_ID = 2300;
	static final int	ALARM_AREA_SENSE_ID = 2301;

	static final int	ALARM_ALARM_SCHEDULE_CHANEL_ID = 2302;
	static final int	ALARM_ALARM_SCHEDULE_COPY_ID = 2303;

	/**
	 * Area buttons use the same base-plus-channel scheme from 2600; the save and cancel tags below
	 * are matched only by m_iMotionAreaClick, so they never reach the channel-range checks.
	 */
	static final int	ALARM_MOTION_AREA_BTN_ID = 2600;
	static final int		ALARM_MOTION_AREA_BTN_SAVE_ID = 2100;
	static final int		ALARM_MOTION_AREA_BTN_CANCEL_ID =2101;

	static final int		ALARM_OTHER_TRIGGER_SAVE = 2500;
	static final int		ALARM_OTHER_TRIGGER_CANCEL = 2501;

	//ALARM AREA
	private AbsoluteLayout	m_pAreaView;
	DropView			  m_pAreaSenseCombo;
	DropView             m_pAreaChannelCombo;
	com.beldevo.skin.AreaView	m_pAreaSetView;
	/**
	 * Starts at -1, which lies outside every channel index from 0 to the channel count minus one.
	 */
	int					 m_iAreaChannel = -1;
	private ArrayList<PresetAtom> m_PtzPointArray = new ArrayList<PresetAtom>();
	ArrayList<CruiseAtom> m_PtzCruiseArray = new ArrayList<CruiseAtom>();

	//ALARM TRIGGER
	private AbsoluteLayout  m_pTriggerView;

	//ALARM OtherAlarmTrigger
	int					  m_iTriggerChannel;
	int					  m_iLastSelectChannel;
	private int			  m_lTriggerDiskSize;
	UICheckBox[]		 m_pTiggerCapture;
	UICheckBox[]		 m_pTiggerRecord;
	DropView[]			m_pTiggerTypeCombo;
	DropView[]			m_pTiggerNoCombo;
	DropView[]			m_pAlarmOutTime;
	UICheckBox		   m_pTiggerEmail;
	UICheckBox		   m_pTiggerBuzz;
	UICheckBox		   m_pAlarmOutBuzzerEnable;
	DropView				m_pTiggerFullscreen;
	UICheckBox[]		 m_pTiggerAlarmOut;
	//ALARM SENSOR
	private byte[]			m_pScheduleData;

	private boolean m_bDefault;
	private boolean m_bSupportDiskWarning = true;

	static final int ALARM_SENSOR_CHOOSE_ALL_ID = 2400;
	static final int ALARM_SENSOR_TRIGGER_BTN_ID = 2401;
	//ALARM
	private int[]			m_lMotionEnable;
	private int[]			m_lMotionHoldTime;
	ArrayList<ComboItem> m_iMotionHoldTimeList;
	private MOTION_DETECT_INFO[]		m_lAlarmArea;

	DropView			 m_pAlarmOutHoldTimeCombo;
	private int[]			m_lSensorEnable;
	private int[]			m_lSensorType;
	private int[]			m_lSensorHoldTime;
	private String[]		m_lSensorName;
	private int		   m_lSensorNameMaxLen;
	private int			m_lBuzzerEnable;
	private int			m_lBuzzerHoldTime;

	 UICheckBox		   m_pSensorEnableAll;
	 DropView		   m_pSensorHoldAllCombo;
	 UICheckBox		  m_pSensorChooseAll;
	 EditText			m_pSensorNameAll;
	 DropView		   m_pSensorTypeAllCombo;
	 TextView		   m_pSensorTriggerAllBtn;

	 UICheckBox[]	  m_pSensorEnable;
	 DropView[]		  m_pSensorHold;
	 EditText[]			 m_pSensorName;
	 DropView[]		   m_pSensorType;
	 TextView[]		   m_pSensorTrigger;
	 ArrayList<ComboItem> m_pSensorComboArray;
	 ArrayList<ComboItem> m_pHoldComboArray;
	 EditText[]			 m_pAlarmOutName;
	 DropView			   m_pAlarmOtherTiggerDiskCombo;

	 UICheckBox			 m_pAlarmOtherTiggerAlarmOut;
	 UICheckBox			 m_pAlarmOtherTiggerBuzz;
	 UICheckBox			 m_pAlarmOtherTiggerEmail;

	 DropView				   m_pScheduleChannelCombo;
	 DropView				   m_pScheduleCopyCombo;
	 ChooseTimePeriodView[]  m_pScheduleView;

	 private CMSMenuBar  m_iBottomTabBar;
	private int m_iViewWidth;
	private int m_iViewHeight;
	private float m_iWidthDensity;
	private float m_iHeightDensity;
	
	private ScrollView m_iBottomTabBarScroll = null;
	private int m_iScheduleLength;
	
	boolean m_bFirstRequest = true;
	/**
	 * 999 equals no page id, so the first click on any tab passes the inequality test in
	 * m_iBottomChooseClick.
	 */
	int m_iLastMenuID = 999;
	private Context mContext;

	/**
	 * Clicks on the tab that is already current do nothing. For any other tab the current page
	 * layout is discarded, open trigger and area sub-views are cancelled, a progress view is shown
	 * and QueryConfigureItem(false) is called; the page itself is built later in m_iUIhandler.
	 */
	private CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener() {
		
		@Override
		public void onClick(CMSMenuBar.QTab qtab) {
			int iMenuID = (Integer)qtab.getTag();
			if(iMenuID != m_iLastMenuID)
			{
				m_iLastMenuID = iMenuID;
				String iTitle = null;
				if(m_iBaseViewLayout != null)
				{
					// Setting the field to null after detaching it matters: m_iUIhandler only
					// calls a Setup method, not an Update method, when m_iBaseViewLayout is null.
					m_iBaseViewLayout.removeAllViews();
					removeView(m_iBaseViewLayout);
					m_iBaseViewLayout = null;
				}
				
				// HideProgressView is called before ShowProgressView, which then covers the full
				// m_iViewWidth by m_iViewHeight area from 0,0.
				HideProgressView(AlarmConfigure.this);
                ShowProgressView(getContext(), AlarmConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
                
                // All three cancel calls run on every tab change, whichever sub-view, if any, is
                // open.
                CancelTrigger();
                CancelOtherAlarmTrigger();
                CancelArea();
                
                // Only the three schedule pages set iTitle here; for the other pages it stays
                // null.
                switch(iMenuID)
                {
                    case ALARM_MOTION_ID:
                        break;
				    case ALARM_MOTION_SCHEDULE_ID:
				    	iTitle = getContext().getString(R.string.Configure_Alarm_UI_MotionSchedule);
				    	break;
				    case ALARM_SENSOR_ID:
					    break;
				    case ALARM_SENSOR_SCHEDULE_ID:
				    	iTitle = getContext().getString(R.string.Configure_Alarm_UI_SensorSchedule);
				    	break;
				    case ALARM_VIDEOLOSS_ID:
				    	break;
				    case ALARM_OTHER_ID:
					    break;
				    case ALARM_OUT_ID:
					    break;
				    case ALARM_OUT_SCHEDULE_ID:
					    iTitle = getContext().getString(R.string.Configure_Alarm_UI_AlarmOutSchedule);
					    break;
                }
				QueryConfigureItem(false);
			}
		}
	};

	/**
	 * The page layout is made INVISIBLE rather than removed, so it stays attached while the
	 * other-alarm trigger view is built from the clicked view's tag.
	 */
	private View.OnClickListener m_iOtherAlarmSetClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(m_iBaseViewLayout != null)
			{
				m_iBaseViewLayout.setVisibility(View.INVISIBLE);
			}
			ShowProgressView(getContext(), AlarmConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
			InitOtherAlarmTrigger((Integer)v.getTag());
		}
	};

	/**
	 * The tag is tested against three ranges in order: motion trigger [2000, 2000 + channels),
	 * motion area [2600, 2600 + channels) and sensor trigger [2401, 2401 + sensors). The first
	 * match wins; for example, tag 2602 opens the area view for channel 2. The trigger branches
	 * and the area branch share one InitTriggerUI or InitAreaUI entry point, so the page they
	 * return to is whatever m_iBaseViewLayout holds.
	 */
	private View.OnClickListener m_iMotionTriggerSetClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int iTag = (Integer)v.getTag();
			if(iTag >= ALARM_MOTION_TRIGGER_BTN_ID && iTag < m_iParent.m_iTotalChannelCount + ALARM_MOTION_TRIGGER_BTN_ID)
			{
				int iChannel = iTag - ALARM_MOTION_TRIGGER_BTN_ID;
				ShowProgressView(getContext(), AlarmConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
				InitTriggerUI(iChannel);
			}
			else if(iTag >= ALARM_MOTION_AREA_BTN_ID && iTag < m_iParent.m_iTotalChannelCount + ALARM_MOTION_AREA_BTN_ID)
			{
				int iChannel = iTag - ALARM_MOTION_AREA_BTN_ID;
				ShowProgressView(getContext(), AlarmConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
				InitAreaUI(iChannel);
			}
			else if(iTag >= ALARM_SENSOR_TRIGGER_BTN_ID && iTag < m_iParent.m_iTotalSensorChannelCount + ALARM_SENSOR_TRIGGER_BTN_ID)
			{
				int iChannel = iTag - ALARM_SENSOR_TRIGGER_BTN_ID;
				ShowProgressView(getContext(), AlarmConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
				InitTriggerUI(iChannel);
			}
			else if(iTag == m_iParent.m_iTotalSensorChannelCount + ALARM_SENSOR_TRIGGER_BTN_ID)
			{
				// the button after the last sensor passes its own tag on as the channel
				int iChannel = m_iParent.m_iTotalSensorChannelCount + ALARM_SENSOR_TRIGGER_BTN_ID;
				ShowProgressView(getContext(), AlarmConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
				InitTriggerUI(iChannel);
			}
			// Runs after every click, including tags that matched none of the ranges above.
			if(m_iBaseViewLayout != null)
			{
				m_iBaseViewLayout.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * Forwards only the new check state; the channel argument is ignored, so one handler serves
	 * every choose-all box that uses it.
	 */
	private UICheckBoxInterface m_iChooseAllClick = new UICheckBoxInterface() {

		@Override
		public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
			CheckBoxNotify(bCheckState);
		}
	};

	/**
	 * Area save and cancel share this listener; any other tag falls through to default and does
	 * nothing.
	 */
	private View.OnClickListener m_iMotionAreaClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch((Integer)v.getTag())
			{
				case ALARM_MOTION_AREA_BTN_SAVE_ID:
					SaveArea();
					break;
				case ALARM_MOTION_AREA_BTN_CANCEL_ID:
					CancelArea();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * One listener serves two sub-views: tags 2001 and 2002 save or cancel the channel trigger
	 * view, while 2500 and 2501 save or cancel the other-alarm trigger view.
	 */
	private View.OnClickListener m_iMotionTriggerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int iTag = (Integer)v.getTag();
			switch(iTag)
			{
				case ALARM_MOTION_TRIGGER_SAVE:
					SaveTrigger();
					break;
				case ALARM_MOTION_TRIGGER_CANCEL:
					CancelTrigger();
					break;
				case ALARM_OTHER_TRIGGER_SAVE:
					SaveOtherAlarmTrigger();
					break;
				case ALARM_OTHER_TRIGGER_CANCEL:
					CancelOtherAlarmTrigger();
					break;
				default:
					break;
			}
		}
	};

	// builds the page on the first answer, refreshes it afterwards
	private Handler m_iUIhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the page id. A null m_iBaseViewLayout, which the tab listener
			// guarantees after a tab change, selects the Setup method; otherwise the page is
			// refreshed in place. The video-loss and other-alarm pages have no Update step, so a
			// repeat message for them changes nothing once the layout exists.
			switch(msg.what)
			{
				case ALARM_OUT_SCHEDULE_ID:
					if(m_iBaseViewLayout == null)
					{
						SetupOutScheduleUI();
						break;
					}
					UpdateOutScheduleUI();
					break;
				case ALARM_MOTION_ID:
					if(m_iBaseViewLayout == null)
					{
						SetupMotionUI();
						break;
					}
					UpdateMotionUI();
					break;
				case ALARM_MOTION_SCHEDULE_ID:
					if(m_iBaseViewLayout == null)
					{
						SetupMotionScheduleUI();
						break;
					}
					UpdateMotionScheduleUI();
					break;
				case ALARM_SENSOR_ID:
					if(m_iBaseViewLayout == null)
					{
						SetupSensorUI();
						break;
					}
					UpdateSensorUI();
					break;
				case ALARM_SENSOR_SCHEDULE_ID:
					if(m_iBaseViewLayout == null)
					{
						SetupSensorScheduleUI();
						break;
					}
					UpdateSensorScheduleUI();
					break;
				case ALARM_VIDEOLOSS_ID:
					if(m_iBaseViewLayout == null)
					{
						SetupVideoLossUI();
					}
					break;
				case ALARM_OTHER_ID:
					if(m_iBaseViewLayout == null)
					{
						SetupOtherUI();
					}
					break;
				case ALARM_OUT_ID:
					if(m_iBaseViewLayout == null)
					{
						SetupOutUI();
						break;
					}
					UpdateOutUI();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Only the drop view's tag reaches ComboBoxNotify; position and id are not used, so the
	 * handler must read the new selection from the view itself.
	 */
	private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick() {

		@Override
		public void onItemClick(DropView view, BaseAdapter adapter, int position, long id) {
			int iTag = (Integer)view.getTag();
			ComboBoxNotify(iTag);
		}
	};
	
	/**
	 * Sizes come from getLayoutParams(), so layout params must be set before this runs. The scale
	 * factors divide by 480 and 800; a 960 by 1600 view gives 2.0 for both.
	 */
	@Override
	public void SetupLayout()
	{
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
		m_iWidthDensity = (float)m_iViewWidth/480.0f;
		m_iHeightDensity = (float)m_iViewHeight/800.0f;
		
		int left = 0;
		int top = 0;
		int Width = 0;
		int Height = 0;
		
		left = 0;
		// The tab strip sits at the bottom edge: with an 800 high view its top is 800 minus
		// DEFAULT_BOTTOM_BTN_HEIGHT.
		top = m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT;
		Width = m_iViewWidth;
		Height = DEFAULT_BOTTOM_BTN_HEIGHT;
		
		AbsoluteLayout tabLayout = AddOneABSLayout(mContext, this, Width, Height, left, top);

		AddBGImageToView(getContext(),tabLayout,R.drawable.tableback ,Width ,Height ,0 ,0);
		// The menu bar is twice the view width, and each tab is a quarter of the view width; a 480
		// wide view gives a 960 wide bar holding eight 120 wide tabs.
		m_iBottomTabBar = AddMenuBarToLayout(mContext, tabLayout, m_iViewWidth*2 , Height, 0, 0,1);
		int chooseWidth = m_iViewWidth/4;
		int chooseHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(chooseWidth,chooseHeight);
		l.width = chooseWidth;
		l.height = chooseHeight;
		
		l.weight=1;
		l.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(l);
		
		CMSMenuBar.QTab tab = m_iBottomTabBar.newTab();
		tab.setText(getContext().getText(R.string.Configure_Alarm_UI_Motion).toString());
		tab.setTag(ALARM_MOTION_ID);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(tab);
		
		tab = m_iBottomTabBar.newTab();
		tab.setText(getContext().getText(R.string.Configure_Alarm_UI_MotionSchedule).toString());
		tab.setTag(ALARM_MOTION_SCHEDULE_ID);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_alarm_motion_schedule, R.drawable.cfg_alarm_motion_schedule);
		m_iBottomTabBar.addTab(tab);
		
		// The sensor and sensor-schedule tabs are added only when GetAlarmDevice() returns false;
		// the alarm-out schedule tab below uses the same test.
		if(!m_iParent.getServerClient().GetAlarmDevice())
		{
			tab = m_iBottomTabBar.newTab();
			tab.setText(getContext().getText(R.string.Configure_Alarm_UI_Sensor).toString());
			tab.setTag(ALARM_SENSOR_ID);
			tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
			tab.setIcon(R.drawable.cfg_schedule_sensor, R.drawable.cfg_schedule_sensor);
			m_iBottomTabBar.addTab(tab);
			
			tab = m_iBottomTabBar.newTab();
			tab.setText(getContext().getText(R.string.Configure_Alarm_UI_SensorSchedule).toString());
			tab.setTag(ALARM_SENSOR_SCHEDULE_ID);
			tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
			tab.setIcon(R.drawable.cfg_alarm_sensor_schedule, R.drawable.cfg_alarm_sensor_schedule);
			m_iBottomTabBar.addTab(tab);
		}
		
		// The video-loss tab is added only when GetIsNVRDevice() returns false, the same test that
		// decides whether per-channel items are requested below.
		if(!(m_iParent.getServerClient().GetIsNVRDevice()))
		{
			tab = m_iBottomTabBar.newTab();
			tab.setText(getContext().getText(R.string.Configure_Alarm_UI_VideoLoss).toString());
			tab.setTag(ALARM_VIDEOLOSS_ID);
			tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
			tab.setIcon(R.drawable.cfg_alarm_videoloss, R.drawable.cfg_alarm_videoloss);
			m_iBottomTabBar.addTab(tab);
		}
		
		// The other-alarm and alarm-out tabs are always added, whatever the device type.
		tab = m_iBottomTabBar.newTab();
		tab.setText(getContext().getText(R.string.Configure_Alarm_UI_OtherAlarm).toString());
		tab.setTag(ALARM_OTHER_ID);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_alarm_other, R.drawable.cfg_alarm_other);
		m_iBottomTabBar.addTab(tab);
		
		tab = m_iBottomTabBar.newTab();
		tab.setText(getContext().getText(R.string.Configure_Alarm_UI_AlarmOut).toString());
		tab.setTag(ALARM_OUT_ID);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_alarm_alarmout, R.drawable.cfg_alarm_alarmout);
		m_iBottomTabBar.addTab(tab);
		
		if(!m_iParent.getServerClient().GetAlarmDevice())
		{
			tab = m_iBottomTabBar.newTab();
			tab.setText(getContext().getText(R.string.Configure_Alarm_UI_AlarmOutSchedule).toString());
			tab.setTag(ALARM_OUT_SCHEDULE_ID);
			tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
			tab.setIcon(R.drawable.cfg_alarm_alarmout_schedule, R.drawable.cfg_alarm_alarmout_schedule);
			m_iBottomTabBar.addTab(tab);
		}
		// The listener is attached only after every tab has been added.
		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);
		
        // configure item ids: per-channel items first, then the shared ones
        ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
        // Two runs of ids, one per channel each, are added only for non-NVR devices; with 4
        // channels the list becomes 63488 to 63491, then 63552 to 63555, then 64517 and 64518.
        if (!(m_iParent.getServerClient().GetIsNVRDevice()))
        {
            for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
            	pConfigureList.add(63488 + i);
           
            for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
                pConfigureList.add(63552 + i);
        }
        // These two ids are requested for every device type, after any per-channel ids.
        pConfigureList.add(64517);
        pConfigureList.add(64518);
        
		// The request is sent with false as its second argument.
		if(m_iParent!=null){m_iParent.RequestConfigureItemParams(pConfigureList, false);}
		
		// The progress view is shown over the whole view once the request has been sent.
		ShowProgressView(this.getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
		
	}
    
}

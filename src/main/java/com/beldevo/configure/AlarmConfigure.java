package com.beldevo.configure;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldevo.network.GlobalUnit;
import com.beldevo.network.VideoView;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.EditTextFilter;
import com.welrolor.network.R;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.ChooseTimePeriodView;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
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
	//BaseView
	private AbsoluteLayout	m_iBaseViewLayout;

	/**alarm out configure**/
	private String[]		m_lAlarmOutName;
	/**
	 * One entry per alarm output, indexed like m_pAlarmOutTime; values match the hold-time list
	 * values, with -1 for the last "always" entry.
	 */
	private int[]			m_lAlarmOutHoldTime;
	private int				m_lArarmOutNameMaxLen;

	/**
	 * Per kind, a bit mask of alarm outputs: bit n decides the checkbox labelled n + 1.
	 */
	/**
	 * One 8-byte value per entry. Entry i is written for channel i by SaveMotion and
	 * SaveVideoLoss, and for sensor i by SaveSensor.
	 */
	private long[]			m_lAlarmToOutput;
	/**
	 * Bitmasks: bit i of an entry means alarm output i (output arrays) or video channel i (record
	 * arrays). Using long allows up to 64 targets per entry.
	 */
	private long[]			m_lAlarmToRecord;
	private long[]			m_lAlarmToCapture;
	/**
	 * One 4-byte value per channel or sensor, in the same indexing as the 8-byte link arrays.
	 */
	private int[]			m_lAlarmToEmail;
	/**
	 * Per-channel alarm linkage state, indexed by the lookup channel used in InitTriggerUI. Buzz
	 * and Email entries count as enabled only when exactly 1. Bigview, Output and Record entries
	 * are bit masks where bit n stands for target n, counting from 0. m_lAlarmToPTZ is flattened:
	 * the entry for source channel c and PTZ channel i sits at m_iTotalChannelCount * c + i.
	 */
	/**
	 * Indexed by alarm kind, the iChannel of InitOtherAlarmTrigger; a value of 1 checks the
	 * matching buzzer or email box.
	 */
	/**
	 * Indexed per alarm source. SaveTrigger fills these by sensor channel, and SaveOther reads
	 * entries 0 to 3 of the same arrays for its own item groups.
	 */
	private int[]			m_lAlarmToBuzz;
	private long[]			m_lAlarmToBigview;
	/**
	 * Flattened table of PTZ links. Motion and video loss write iCount*iCount entries, while
	 * sensors write sensorCount*channelCount entries, so its length must match the page being
	 * saved.
	 */
	/**
	 * Flattened table with m_iTotalChannelCount entries per source. The entry for source s and
	 * camera c sits at m_iTotalChannelCount * s + c.
	 */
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
	/**
	 * One check box per channel, indexed by channel; it is read only when choose-all is off.
	 */
	private UICheckBox[]    m_pMotionEnableCheck;
	private UICheckBox      m_pMotionEnableAll;
	/**
	 * Per-channel hold-time drop-downs; GetIntValue of the chosen entry is written as-is into the
	 * hold-time item.
	 */
	private DropView[]      m_pMotionHoldTimeCombo;
	private DropView        m_pMotionHoldTimeAll;
	/**
	 * When checked, the "all" controls (enable-all and hold-time-all) override the per-channel
	 * controls for every channel when the motion settings are saved.
	 */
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
	/**
	 * Stays -1 until InitAreaUI records which channel's area is being edited.
	 */
	/**
	 * Starts at -1. SaveArea and CancelArea index m_lAlarmArea with this value and pass it plus
	 * one to stopLive, so it must name a real channel before either runs.
	 */
	int					 m_iAreaChannel = -1;
	private ArrayList<PresetAtom> m_PtzPointArray = new ArrayList<PresetAtom>();
	ArrayList<CruiseAtom> m_PtzCruiseArray = new ArrayList<CruiseAtom>();

	//ALARM TRIGGER
	/**
	 * 触发设置界面的layout
	 */
	/**
	 * The panel currently on screen, which is rebuilt from scratch on each InitOtherAlarmTrigger
	 * call.
	 */
	private AbsoluteLayout  m_pTriggerView;

	//ALARM OtherAlarmTrigger
	/**
	 * Channel passed to the last InitTriggerUI call. It keeps the requested value even when the
	 * lookup index is remapped to 0, and the title is built from it.
	 */
	int					  m_iTriggerChannel;
	/**
	 * Set to 0 whenever a schedule page is built, matching the channel that SetDataToSchedule(0)
	 * loads into the views.
	 */
	int					  m_iLastSelectChannel;
	/**Other Alarm**/
	private int			  m_lTriggerDiskSize;
	UICheckBox[]		 m_pTiggerCapture;
	UICheckBox[]		 m_pTiggerRecord;
	DropView[]			m_pTiggerTypeCombo;
	DropView[]			m_pTiggerNoCombo;
	DropView[]			m_pAlarmOutTime;
	UICheckBox		   m_pTiggerEmail;
	/**
	 * Widgets created by InitTriggerUI and replaced on each call. m_pTiggerRecord always has
	 * m_iTotalChannelCount slots, but its entries stay null when the record grid is skipped. The
	 * two combo arrays are only reassigned when the PTZ section is built.
	 */
	UICheckBox		   m_pTiggerBuzz;
	/**alarm out configure**/
	UICheckBox		   m_pAlarmOutBuzzerEnable;
	DropView				m_pTiggerFullscreen;
	UICheckBox[]		 m_pTiggerAlarmOut;
	//ALARM SENSOR
	/**
	 * Holds one WEEK_SCHEDULE record per channel back to back, so channel n starts at offset
	 * WEEK_SCHEDULE.GetSize() * n.
	 */
	/**
	 * Holds the serialized WEEK_SCHEDULE records for the list being edited. SaveSchelude copies
	 * them as one block, and m_iScheduleLength is how far it advances the offset after that copy.
	 */
	private byte[]			m_pScheduleData;

	/**
	 * Remembers whether the last query asked for defaults.
	 */
	private boolean m_bDefault;
	/**
	 * Adds the fourth "disk warning" row to the other-alarm page. Because it starts as true, that
	 * page has four rows unless something clears this first.
	 */
	/**
	 * Starts true; QueryConfigureItem clears it on every non-default query for tag 1005.
	 */
	/**
	 * When true, SaveOther adds three more items (buzz, output and email for the 0x0F0A to 0x0F0C
	 * group), both to the item count and to the payload.
	 */
	private boolean m_bSupportDiskWarning = true;

	static final int ALARM_SENSOR_CHOOSE_ALL_ID = 2400;
	static final int ALARM_SENSOR_TRIGGER_BTN_ID = 2401;
	//ALARM
	private int[]			m_lMotionEnable;
	private int[]			m_lMotionHoldTime;
	ArrayList<ComboItem> m_iMotionHoldTimeList;
	/**
	 * Indexed by zero-based channel; InitAreaUI reads each entry's sensitivity, grid width, grid
	 * height and area bytes.
	 */
	/**
	 * One motion area per channel; SaveMotion writes entry i at the slot for channel i, so the
	 * array needs at least m_iTotalChannelCount entries.
	 */
	/**motion configure**/
	private MOTION_DETECT_INFO[]		m_lAlarmArea;

	DropView			 m_pAlarmOutHoldTimeCombo;
	/**sensor configure**/
	private int[]			m_lSensorEnable;
	/**
	 * Per-channel source values read by SetupSensorUI. Each array must hold at least
	 * m_iTotalSensorChannelCount entries, or building the rows throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[]			m_lSensorType;
	private int[]			m_lSensorHoldTime;
	private String[]		m_lSensorName;
	/**
	 * Length limit passed to the EditTextFilter that every sensor name field shares.
	 */
	private int		   m_lSensorNameMaxLen;
	// Enable.
	private int			m_lBuzzerEnable;
	private int			m_lBuzzerHoldTime;

	 UICheckBox		   m_pSensorEnableAll;
	 DropView		   m_pSensorHoldAllCombo;
	 /**
	  * Sensor counterpart of m_pMotionChooseAll; when checked, enable, type and hold come from the
	  * "all" controls instead of the per-sensor arrays.
	  */
	 UICheckBox		  m_pSensorChooseAll;
	 EditText			m_pSensorNameAll;
	 DropView		   m_pSensorTypeAllCombo;
	 TextView		   m_pSensorTriggerAllBtn;

	 /**
	  * Indexed by zero-based sensor channel. These arrays are reallocated with length
	  * m_iParent.m_iTotalSensorChannelCount on every SetupSensorUI call.
	  */
	 /**sensor configure**/
	 UICheckBox[]	  m_pSensorEnable;
	 DropView[]		  m_pSensorHold;
	 /**
	  * Per-sensor name fields; every one must be non-empty, or SaveSensor stops without sending
	  * anything.
	  */
	 EditText[]			 m_pSensorName;
	 DropView[]		   m_pSensorType;
	 TextView[]		   m_pSensorTrigger;
	 //Sensor View And Variable
	 ArrayList<ComboItem> m_pSensorComboArray;
	 /**
	  * Hold-time choices. Each item's value is seconds, except the last ("always") item, whose
	  * value is -1.
	  */
	 ArrayList<ComboItem> m_pHoldComboArray;
	 // Alarm output name.
	 EditText[]			 m_pAlarmOutName;
	 DropView			   m_pAlarmOtherTiggerDiskCombo;

	 UICheckBox			 m_pAlarmOtherTiggerAlarmOut;
	 UICheckBox			 m_pAlarmOtherTiggerBuzz;
	 UICheckBox			 m_pAlarmOtherTiggerEmail;

	 /**schedule**/
	 DropView				   m_pScheduleChannelCombo;
	 DropView				   m_pScheduleCopyCombo;
	 ChooseTimePeriodView[]  m_pScheduleView;

	 /**
	  * Its height is subtracted from the view height to size the trigger view, and the tag of its
	  * current tab decides whether the record grid is shown.
	  */
	 /**
	  * The Integer tag of its selected tab drives both query and save dispatch, and its layout
	  * height is subtracted when sizing the trigger panel.
	  */
	 private CMSMenuBar  m_iBottomTabBar;
	private int m_iViewWidth;
	private int m_iViewHeight;
	/**
	 * Scale factors multiplied into every fixed pixel size, e.g. a density of 1.5 turns the
	 * 10-unit margin into 15 pixels.
	 */
	/**
	 * Scale factors applied to every design-size length, e.g. 10 * m_iWidthDensity for the left
	 * margin.
	 */
	/**
	 * These start at 0, and every layout size here is a design value times one of them, so they
	 * must be set before the panel is built.
	 */
	private float m_iWidthDensity;
	private float m_iHeightDensity;
	
	private ScrollView m_iBottomTabBarScroll = null;
	private int m_iScheduleLength;
	
	boolean m_bFirstRequest = true;
	/**
	 * 999 equals no page id; SetupLayout sets it to the initially selected tab.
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
	/**
	 * Forwards the select-all checkbox state to CheckBoxNotify and ignores the channel argument.
	 */
	/**
	 * Used only by the "choose all" check box. The channel argument is ignored and only the new
	 * checked state is forwarded.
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
	// The cast assumes every DropView using this listener has an Integer tag; both kinds
	// built above use 1.
	/**
	 * Shared by every sensor drop view, both per-channel and "all".
	 */
	// Unboxing the tag requires every attached DropView to carry an Integer tag. A null
	// tag throws a NullPointerException, and any other type throws a ClassCastException.
	// The tag identifies the source widget: -1 is the buzzer hold time, 0 and up is an
	// alarm-output index, 2302 is the schedule channel selector and 2303 is the copy
	// target; a view with no Integer tag would fail this unboxing.
	/**
	 * Every combo given this listener must carry an Integer tag, or the unboxing cast throws.
	 */
	// Tags 2300 and 2301 identify the area channel and sensitivity combos built in
	// InitAreaUI.
	/**
	 * Shared listener for every drop-down on this screen. It unboxes the view's Integer tag and
	 * passes it to ComboBoxNotify, so each drop-down must carry an Integer tag: 1 for the
	 * full-screen and number combos, 2200 + row for PTZ type combos.
	 */
	// Unboxes the tag, so any DropView using this listener needs an Integer tag or this
	// throws.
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
		m_iLastMenuID = (Integer) m_iBottomTabBar.getTab().getTag();
		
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
    

/*
 * Builds the motion-detection alarm settings page inside a BaseConfigure view. SetupMotionUI
 * discards any earlier page layout, then places a fixed header row and a scrollable grid with one
 * row per channel plus a trailing select-all row. Column widths are fractions of m_iViewWidth, and
 * spacing is scaled by the density fields. Every hold-time drop view shares one ComboItem list
 * built here. Clicks go through two listener fields: the select-all checkbox calls CheckBoxNotify,
 * and any hold-time drop view calls ComboBoxNotify with its tag.
 */

    /*
     * Builds the motion detection settings page: a header row, one row per channel
     * with enable, hold time, trigger and area controls, and a select-all row.
     */
    private void SetupMotionUI() {

        // Removing the old layout first means a repeated call rebuilds the page instead of
        // stacking a second copy on top of it.
        if(m_iBaseViewLayout != null)
        {
            m_iBaseViewLayout.removeAllViews();
            this.removeView(m_iBaseViewLayout);
            m_iBaseViewLayout = null;
        }

        // Arrays hold exactly one slot per channel; the loop's extra final pass builds the
        // select-all controls and never indexes these arrays.
        m_pMotionEnableCheck = new UICheckBox[m_iParent.m_iTotalChannelCount];
        m_pMotionHoldTimeCombo  = new DropView[m_iParent.m_iTotalChannelCount];
        m_pMotionTriggerBtn = new TextView[m_iParent.m_iTotalChannelCount];
        m_pMotionAreaBtn = new TextView[m_iParent.m_iTotalChannelCount];


        String[] pHoldingTimeArray = new String[]
                {
                        "5",
                        "10",
                        "20",
                        "30",
                        "60",
                        "120",
                        getContext().getString(R.string.Configure_Alarm_Motion_HoldTime_Alway),
                };

        m_iMotionHoldTimeList = new ArrayList<ComboItem>();

        for(int i=0;i<pHoldingTimeArray.length;i++)
        {
            ComboItem pItem = new ComboItem();
            pItem.iItemString =  pHoldingTimeArray[i];
            // The last entry ("always") has no numeric value
            if(i == (pHoldingTimeArray.length-1))
            {
                pItem.iItemValue = -1;
            }
            else
            {
                // parseInt is only reached for the numeric entries, so the localized "always" text
                // must stay last or this would throw NumberFormatException.
                pItem.iItemValue = Integer.parseInt(pItem.iItemString);
            }
            m_iMotionHoldTimeList.add(pItem);
        }

        int DEFAULT_LEFT  = (int)(10*m_iWidthDensity);
        int DEFAULT_TOP =  (int)(10*m_iHeightDensity);

        // Usable height is the view height minus the top offset and the bottom tab bar's height,
        // so the tab bar must already have layout params.
        int iViewHeight = m_iViewHeight-m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
        int iViewTop = m_iSubConfTopPosition;
        int iNaviTextHeight = (int)(30*m_iHeightDensity);
        int iContentHeight = (int)(50*m_iHeightDensity);
        // Columns take 10%, 20%, 20%, 25% and 25% of the width, with the last four each shrunk by
        // DEFAULT_LEFT to leave gaps. At width 1000 and density 1 the widths are 100, 190, 190,
        // 240 and 240, and the columns start at x = 0, 100, 300, 500 and 750.
        int iChannelWidth = (int)(m_iViewWidth*0.1);
        int iMotionEnableWidth = (int)(m_iViewWidth*0.2)-DEFAULT_LEFT;
        int iMotionHoldTimeWidth = (int)(m_iViewWidth*0.2)-DEFAULT_LEFT;
        int iMotionTriggerWidth = (int)(m_iViewWidth*0.25)-DEFAULT_LEFT;
        int iMotionAreaWidth = (int)(m_iViewWidth*0.25)-DEFAULT_LEFT;
        int iDropHeight = (int)(200*m_iHeightDensity);


        int fTopPosition = 0;
        m_iBaseViewLayout = AddOneABSLayout(getContext(), this, m_iViewWidth,iViewHeight,0, iViewTop);

        // Header cells are three navigation-text heights tall, which is 90 px at density 1.
        // fTopPosition is advanced by the same amount afterwards.
        TextView pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Record_MS_Channel), iChannelWidth, iNaviTextHeight * 3, 0, fTopPosition, 1);
        pRC.setGravity(Gravity.CENTER);

        pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_Enable), iMotionEnableWidth, iNaviTextHeight*3, iChannelWidth, fTopPosition, 1);
        pRC.setGravity(Gravity.CENTER);

        pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_HoldTime), iMotionHoldTimeWidth, iNaviTextHeight*3,  iChannelWidth+iMotionEnableWidth+DEFAULT_LEFT, fTopPosition,  1);
        pRC.setGravity(Gravity.CENTER);

        pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_Trigger), iMotionTriggerWidth, iNaviTextHeight*3, iChannelWidth+iMotionEnableWidth+iMotionHoldTimeWidth+DEFAULT_LEFT*2, fTopPosition,  1);
        pRC.setGravity(Gravity.CENTER);

        pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_Area), iMotionAreaWidth, iNaviTextHeight*3, iChannelWidth+iMotionEnableWidth+iMotionHoldTimeWidth+iMotionTriggerWidth+DEFAULT_LEFT*3, fTopPosition,  1);
        pRC.setGravity(Gravity.CENTER);

        fTopPosition+=(iNaviTextHeight * 3);
        // The scroll view fills the height left under the header, and the inner absolute layout
        // starts again at 0,0 inside it.
        ScrollView scrollview = AddScrollViewToLayout(getContext(), m_iBaseViewLayout, m_iViewWidth, iViewHeight-fTopPosition, 0, fTopPosition, 1);

        AbsoluteLayout layout = AddOneABSLayout(getContext(), scrollview, m_iViewWidth, iViewHeight-fTopPosition, 0, 0);

        fTopPosition = 0;

        // One row per channel, plus a final select-all row
        for(int i=0;i<=m_iParent.m_iTotalChannelCount;i++)
        {
            if( i == (m_iParent.m_iTotalChannelCount))
            {
                // This pulls the select-all row up by the DEFAULT_TOP gap that the previous row
                // added. The label then takes one content height, and the controls sit below it.
                fTopPosition -= DEFAULT_TOP;
                AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll), iChannelWidth*2, iContentHeight, 0,fTopPosition, 1);
                fTopPosition+=iContentHeight;
                m_pMotionChooseAll = AddCheckBoxToLayout(getContext(), layout, "", false,iChannelWidth, iContentHeight, 3, fTopPosition, 1);
                m_pMotionChooseAll.SetDelegate(m_iChooseAllClick);
                m_pMotionChooseAll.setTag(1008);

                // The x offset matches the per-channel enable boxes: with an enable width of 190
                // and a content height of 50, it is 100 + (190 - 50 + 8) / 2 = 174.
                m_pMotionEnableAll = AddCheckBoxToLayout(getContext(), layout, "", true, iMotionEnableWidth,iContentHeight, iChannelWidth + (iMotionEnableWidth-iContentHeight+8)/2, fTopPosition, 1);
                m_pMotionEnableAll.setCheckClick(false);

                m_pMotionHoldTimeAll = AddDropViewToLayout(getContext(), layout, iMotionHoldTimeWidth, iContentHeight, iMotionHoldTimeWidth, iDropHeight, false,  iMotionEnableWidth+iChannelWidth+DEFAULT_LEFT, fTopPosition,  1, 1);
                m_pMotionHoldTimeAll.setItemInterface(m_iDropViewClick);
                m_pMotionHoldTimeAll.setValues(m_iMotionHoldTimeList);
                // The select-all hold time starts at the second option, whose value is 10.
                m_pMotionHoldTimeAll.SetIntValue(m_iMotionHoldTimeList.get(1).iItemValue);
                // This uses the same tag as the per-channel combos, so ComboBoxNotify receives 1
                // from either kind.
                m_pMotionHoldTimeAll.setTag(1);
            }
            else
            {
                pRC = AddTextViewToLayOut(getContext(), layout, "" + (i + 1), iChannelWidth,iContentHeight,0,fTopPosition, 1);
                pRC.setGravity(Gravity.CENTER);

                m_pMotionEnableCheck[i] = AddCheckBoxToLayout(getContext(), layout, "", false, iMotionEnableWidth, iContentHeight, iChannelWidth+(iMotionEnableWidth-iContentHeight+8)/2, fTopPosition, 1);

                m_pMotionHoldTimeCombo[i] = AddDropViewToLayout(getContext(), layout, iMotionHoldTimeWidth, iContentHeight, iMotionHoldTimeWidth, iDropHeight, true, iChannelWidth+iMotionEnableWidth+DEFAULT_LEFT, fTopPosition, 1, 1);
                m_pMotionHoldTimeCombo[i].setValues(m_iMotionHoldTimeList);
                m_pMotionHoldTimeCombo[i].setItemInterface(m_iDropViewClick);
                m_pMotionHoldTimeCombo[i].setTag(1);

                m_pMotionTriggerBtn[i] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting), iMotionTriggerWidth, iContentHeight, iChannelWidth+iMotionEnableWidth+iMotionHoldTimeWidth+DEFAULT_LEFT*2, fTopPosition, 1);
                m_pMotionTriggerBtn[i].setGravity(Gravity.CENTER);
                // The trigger and area buttons share m_iMotionTriggerSetClick, and only their tags
                // differ. For channel index 3, the trigger tag is 2003 and the area tag is 2603.
                m_pMotionTriggerBtn[i].setTag(i+2000);
                m_pMotionTriggerBtn[i].setOnClickListener(m_iMotionTriggerSetClick);

                m_pMotionAreaBtn[i] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting), iMotionAreaWidth, iContentHeight, iChannelWidth+iMotionEnableWidth+iMotionHoldTimeWidth+iMotionTriggerWidth+DEFAULT_LEFT*3, fTopPosition, 1);
                m_pMotionAreaBtn[i].setGravity(Gravity.CENTER);
                m_pMotionAreaBtn[i].setTag(i+2600);
                m_pMotionAreaBtn[i].setOnClickListener(m_iMotionTriggerSetClick);
            }
            // Each row advances by the content height plus a gap, which is 60 px at density 1.
            fTopPosition+=iContentHeight+DEFAULT_TOP;
        }

        // This empty 200 px text view after the last row extends the scrollable content below the
        // select-all row.
        AddTextViewToLayOut(getContext(), layout,"", m_iViewWidth, 200, 0, fTopPosition, 1);

        // The progress view is hidden only once the whole grid has been built.
        HideProgressView(AlarmConfigure.this);

    }

/*
 * Builds the three pages of alarm settings: a per-channel sensor table, a per-channel video-loss
 * list and a short list of other alarm types. Each Setup method first tears down the previous base
 * layout. It then adds a fixed header row and a ScrollView that holds an absolute layout of rows,
 * each placed by pixel arithmetic from the view size and the density factors. The sensor page
 * copies the per-channel value arrays into its controls. Check-box changes go through one shared
 * listener to CheckBoxNotify, and drop-view selections go through another to ComboBoxNotify.
 * "Setting" cells send their clicks to m_iMotionTriggerSetClick or m_iOtherAlarmSetClick, and
 * those listeners can only tell the cells apart by their integer tags. View size, densities, the
 * bottom bar and the parent channel counts must all be set before any Setup method runs.
 */
/**
 * Only one page exists at a time: every Setup method replaces m_iBaseViewLayout, so the control
 * arrays below always describe the sensor page built most recently.
 */

	
	private void SetupSensorUI()
	{
		// Dropping the old page before building a new one keeps page switches from stacking
		// layouts on top of each other.
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		String[] pHoldingTimeArray =new String[]
		{
			"5","10","20","30","60","120",getContext().getString(R.string.Configure_Alarm_Motion_HoldTime_Alway)
		};

        m_pHoldComboArray = new ArrayList<ComboItem>();
        for (int i = 0; i < pHoldingTimeArray.length; i++)
        {
            ComboItem pItem = new ComboItem();
            pItem.iItemString = pHoldingTimeArray[i];
            // The last, localized "always" entry cannot be parsed as a number, so it takes the
            // sentinel -1. Every other label is parsed into its own seconds value.
            if(i == pHoldingTimeArray.length - 1)//Last One
            {
            	pItem.iItemValue = -1;
            }
            else
            {
            	pItem.iItemValue = Integer.parseInt(pItem.iItemString);
            }
            m_pHoldComboArray.add(pItem);
        }
		
        // Type labels map to values by position: NO is 0 and NC is 1. SetIntValue on the type drop
        // views depends on this mapping.
        String[] pSensorTypeArray =new String[]
        {
            "NO","NC"
        };
        m_pSensorComboArray = new ArrayList<ComboItem>();
        for(int i = 0;i < pSensorTypeArray.length;i++)
        {
            ComboItem pItem = new ComboItem();
            pItem.iItemString = pSensorTypeArray[i];
            pItem.iItemValue = i;
            m_pSensorComboArray.add(pItem);
        }

		final int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
		final int DEFAULT_TOP = (int)(10 * m_iHeightDensity);

		// Page height is what remains between the sub-config top offset and the bottom tab bar.
		// The bar's layout params must already exist, or this throws a NullPointerException.
		int iViewHeight = m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop    = m_iSubConfTopPosition;
		// The header is three 30-unit lines tall, which gives the longer column titles room to
		// wrap.
		int iNaviTextHeight = (int)(30 * m_iHeightDensity) * 3;
		int iContentHeight = (int)(50 * m_iHeightDensity);

		// Columns take 10/15/25/15/15/20 percent of the width, each past the first reduced by the
		// margin, and each x offset adds the earlier widths plus one margin per gap. For example,
		// width 1000 at density 1.5 gives widths 100, 135, 235, 135, 135 and 185. The columns then
		// start at 0, 100, 250, 500, 650 and 800, leaving 15 pixels at the right.
		int iChannelWidth   = (int)(0.1 * m_iViewWidth);
		int iSensorEnableWidth = (int)(0.15 * m_iViewWidth) - DEFAULT_LEFT;
		int iSensorNameWidth = (int)(0.25 * m_iViewWidth)  - DEFAULT_LEFT;
		int iSensorTypeWidth = (int)(0.15 * m_iViewWidth)  - DEFAULT_LEFT;
		int iSensorHoldTimeWidth = (int)(0.15 * m_iViewWidth)  - DEFAULT_LEFT;
		int iSensorTriggerWidth = (int)(0.2 * m_iViewWidth)  - DEFAULT_LEFT;
		int iDropHeight = (int)(200 * m_iHeightDensity);

		int fTopPosition = DEFAULT_TOP,iChannelCount;

		m_iBaseViewLayout = AddOneABSLayout(getContext(),this,m_iViewWidth,iViewHeight,0,iViewTop);

        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Trigger_Ptz_Channel),iChannelWidth, iNaviTextHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_Enable),iSensorEnableWidth, iNaviTextHeight,iChannelWidth, fTopPosition, 1).setGravity(Gravity.CENTER);
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Sensor_Name),iSensorNameWidth, iNaviTextHeight, iChannelWidth + iSensorEnableWidth + DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Trigger_Ptz_Type),iSensorTypeWidth, iNaviTextHeight, iChannelWidth + iSensorEnableWidth + iSensorNameWidth + DEFAULT_LEFT * 2, fTopPosition, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_HoldTime),iSensorHoldTimeWidth, iNaviTextHeight, iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + DEFAULT_LEFT * 3, fTopPosition, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_Trigger),iSensorTriggerWidth, iNaviTextHeight, iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + iSensorHoldTimeWidth + DEFAULT_LEFT * 4, fTopPosition, 1).setGravity(Gravity.CENTER);;

		// The scroll area starts below the header plus one margin and fills the rest of the page.
		// Row positions inside it restart from 0 because they are relative to the scrolled layout.
		fTopPosition += iNaviTextHeight + DEFAULT_TOP;
		ScrollView scrollview = AddScrollViewToLayout(getContext(),m_iBaseViewLayout,m_iViewWidth,iViewHeight-fTopPosition,0,fTopPosition,1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(),scrollview,m_iViewWidth, iViewHeight-fTopPosition, 0, 0);
		fTopPosition = 0;

		iChannelCount = m_iParent.m_iTotalSensorChannelCount;
		
	    m_pSensorEnable = new UICheckBox[iChannelCount];
	    m_pSensorName   = new EditText[iChannelCount];
	    m_pSensorType   = new DropView[iChannelCount];
	    m_pSensorHold   = new DropView[iChannelCount];
	    m_pSensorTrigger= new TextView[iChannelCount];
	    // One filter array is shared by every name field, including the "all" field, so they all
	    // enforce the same maximum length.
	    InputFilter[] filters = new InputFilter[1];  
        filters[0] = new EditTextFilter(m_lSensorNameMaxLen); 
		
		// The loop runs one step past the last channel. That extra step, with iLoop equal to
		// iChannelCount, builds the "choose all" row instead of a channel row.
		for(int iLoop = 0;iLoop <= iChannelCount;iLoop ++)
		{
			//Extra row after the channels: "choose all" controls
			if(iLoop == iChannelCount)
			{
				// The "choose all" label is pulled up by one margin and takes a full row height,
				// so the "all" controls sit one row lower than a normal channel row would.
				fTopPosition -= DEFAULT_TOP;
				AddTextViewToLayOut(getContext(),layout,getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll),iChannelWidth * 2,iContentHeight,0,fTopPosition,1);;
				fTopPosition += iContentHeight;
				
				m_pSensorChooseAll  = AddCheckBoxToLayout(getContext(), layout,"",false,iChannelWidth,iContentHeight,3, fTopPosition,1);
				// Tag 2400 sits just below the 2401-based tags of the per-channel trigger cells.
				m_pSensorChooseAll.setTag(2400);
				m_pSensorChooseAll.SetDelegate(m_iChooseAllClick);
				
				// The x offset shifts the check box right by half of what is left of the enable
				// column after the row height, plus 4. With the example numbers and a row height
				// of 75, that is (135 - 75 + 8) / 2 = 34, so x is 134.
				m_pSensorEnableAll  = AddCheckBoxToLayout(getContext(), layout,"",false,iSensorEnableWidth,iContentHeight, iChannelWidth + (iSensorEnableWidth-iContentHeight + 8)/2, fTopPosition,1);
				m_pSensorNameAll  = AddEditTextToLayOut(getContext(),layout,"",iSensorNameWidth,iContentHeight, iChannelWidth + iSensorEnableWidth + DEFAULT_LEFT, fTopPosition,1,1);
				// The "all" name field and "all" trigger cell start disabled. Only the type and
				// hold "all" drop views are active when the page is built.
				m_pSensorNameAll.setEnabled(false);
				m_pSensorNameAll.setTextSize(GlobalUnit.m_ActualEditTextSize); 
				m_pSensorNameAll.setFilters(filters);
				
				m_pSensorTypeAllCombo   = AddDropViewToLayout(getContext(), layout,iSensorTypeWidth,  iContentHeight,iSensorTypeWidth, iDropHeight,false,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + DEFAULT_LEFT * 2,fTopPosition,2,1);
				m_pSensorTypeAllCombo.setTag(1);
				m_pSensorTypeAllCombo.setItemInterface(m_iDropViewClick);
				m_pSensorTypeAllCombo.setValues(m_pSensorComboArray);
				// The "all" drop views start at the second item: NC (value 1) for type and 10
				// seconds for hold time.
				m_pSensorTypeAllCombo.SetIntValue(m_pSensorComboArray.get(1).iItemValue);
				
				m_pSensorHoldAllCombo   = AddDropViewToLayout(getContext(), layout,iSensorHoldTimeWidth,  iContentHeight,iSensorHoldTimeWidth, iDropHeight,false,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + DEFAULT_LEFT * 3,fTopPosition,2,1);
				m_pSensorHoldAllCombo.setTag(1);
				m_pSensorHoldAllCombo.setItemInterface(m_iDropViewClick);
				m_pSensorHoldAllCombo.setValues(m_pHoldComboArray);
				m_pSensorHoldAllCombo.SetIntValue(m_pHoldComboArray.get(1).iItemValue);
				
				m_pSensorTriggerAllBtn = AddTextViewToLayOut(getContext(),layout,getContext().getString(
					R.string.Configure_Setting),iSensorTriggerWidth,iContentHeight,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + iSensorHoldTimeWidth + DEFAULT_LEFT * 4,fTopPosition,1);;
				m_pSensorTriggerAllBtn.setEnabled(false);
                m_pSensorTriggerAllBtn.setTextColor(Color.GRAY);
				// Here iLoop equals iChannelCount, so the "all" trigger cell's tag is 2401 plus
				// the channel count, one past the last per-channel tag.
				m_pSensorTriggerAllBtn.setTag(iLoop + 2401);
				m_pSensorTriggerAllBtn.setGravity(Gravity.CENTER);
                m_pSensorTriggerAllBtn.setOnClickListener(m_iMotionTriggerSetClick);
			}
			else
			{
				AddTextViewToLayOut(getContext(),layout,"" + (iLoop+1),iChannelWidth,iContentHeight,0,fTopPosition,1).setGravity(Gravity.CENTER);;
	
				// A channel counts as enabled only when its stored flag is exactly 1. Any other
				// value leaves the box unchecked.
				m_pSensorEnable[iLoop]  = AddCheckBoxToLayout(getContext(), layout,"",(m_lSensorEnable[iLoop] == 1),iSensorEnableWidth,iContentHeight, iChannelWidth + (iSensorEnableWidth-iContentHeight + 8)/2, fTopPosition,1);
				m_pSensorName[iLoop]  = AddEditTextToLayOut(getContext(),layout,m_lSensorName[iLoop],iSensorNameWidth,iContentHeight, iChannelWidth + iSensorEnableWidth + DEFAULT_LEFT, fTopPosition,1,1);
				m_pSensorName[iLoop].setTextSize(GlobalUnit.m_ActualEditTextSize);
				m_pSensorName[iLoop].setFilters(filters);
				m_pSensorName[iLoop].setSingleLine();
		        m_pSensorName[iLoop].setEllipsize(TextUtils.TruncateAt.END);
				
				m_pSensorType[iLoop]   = AddDropViewToLayout(getContext(), layout,iSensorTypeWidth,  iContentHeight,iSensorTypeWidth, iDropHeight,true,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + DEFAULT_LEFT * 2,fTopPosition,2,1);
				// The drop view's tag is the channel index, and m_iDropViewClick passes it to
				// ComboBoxNotify. A missing or non-Integer tag would make that listener's cast
				// fail.
				m_pSensorType[iLoop].setTag(iLoop);
				m_pSensorType[iLoop].setValues(m_pSensorComboArray);
				m_pSensorType[iLoop].SetIntValue(m_lSensorType[iLoop]);
				m_pSensorType[iLoop].setItemInterface(m_iDropViewClick);
				
				m_pSensorHold[iLoop]   = AddDropViewToLayout(getContext(), layout,iSensorHoldTimeWidth,  iContentHeight,iSensorHoldTimeWidth, iDropHeight,true,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + DEFAULT_LEFT * 3,fTopPosition,2,1);
				m_pSensorHold[iLoop].setTag(iLoop);
				m_pSensorHold[iLoop].setValues(m_pHoldComboArray);
				// The stored hold time has to match one of the combo values (5 to 120 seconds, or
				// -1 for always).
				m_pSensorHold[iLoop].SetIntValue(m_lSensorHoldTime[iLoop]);
				m_pSensorHold[iLoop].setItemInterface(m_iDropViewClick);
				
				m_pSensorTrigger[iLoop] = AddTextViewToLayOut(getContext(),layout,getContext().getString(
					R.string.Configure_Setting),iSensorTriggerWidth,iContentHeight,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + iSensorHoldTimeWidth + DEFAULT_LEFT * 4,fTopPosition,1);;
				// Channel triggers use tags 2401 and up; for example, channel index 3 gets tag
				// 2404.
				m_pSensorTrigger[iLoop].setTag(iLoop + 2401);
				m_pSensorTrigger[iLoop].setGravity(Gravity.CENTER);
                m_pSensorTrigger[iLoop].setOnClickListener(m_iMotionTriggerSetClick);
			}
			// Every row, including the "all" row, advances by one row height plus one margin.
			fTopPosition += iContentHeight + DEFAULT_TOP;
		}

		// Adds 200 pixels of blank space below the last row inside the scrolled layout.
		AddTextViewToLayOut(getContext(),layout,"",m_iViewWidth,200,0,fTopPosition,1);
		
		// Each Setup method hides the progress view only after its whole page has been added.
		HideProgressView(this);		
	}
	
	/**
	 * Builds one "Setting" cell per video channel, counted by m_iTotalChannelCount rather than the
	 * sensor count.
	 */
	private void SetupVideoLossUI()
	{
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
		int DEFAULT_TOP = (int)(10 * m_iHeightDensity);
		int iViewHeight = m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop    = m_iSubConfTopPosition;
		// A single-line header here, unlike the sensor page's three-line header.
		int iNaviTextHeight = (int)(30 * m_iHeightDensity);
		int iContentHeight = (int)(50 * m_iHeightDensity);

		// Two columns, 40% and 60% of the width, with the margin taken from the second.
		int iChannelWidth   = (int)(0.4 * m_iViewWidth);
		int iVideoLossTriggerWidth = (int)(0.6 * m_iViewWidth) - DEFAULT_LEFT;

		m_iBaseViewLayout = AddOneABSLayout(getContext(),this,m_iViewWidth,iViewHeight,0,iViewTop);

        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Channel),iChannelWidth, iNaviTextHeight, 0, 0, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_Trigger),iVideoLossTriggerWidth, iNaviTextHeight, iChannelWidth, 0, 1).setGravity(Gravity.CENTER);;

		// The scroll area starts below the header plus one margin, and the row positions inside it
		// restart at 0.
		int fTopPosition = iNaviTextHeight + DEFAULT_TOP;
		ScrollView scrollview = AddScrollViewToLayout(getContext(),m_iBaseViewLayout,m_iViewWidth,iViewHeight-fTopPosition,0,fTopPosition,1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(),scrollview,m_iViewWidth, iViewHeight-fTopPosition, 0, 0);
		fTopPosition = 0;

		TextView pButton;	
		
		for(int i = 0;i < m_iParent.m_iTotalChannelCount;i++ )
		{
			AddTextViewToLayOut(getContext(),layout,"" + (i+1),iChannelWidth, iContentHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
	        
	        pButton = AddTextViewToLayOut(getContext(),layout,getContext().getString(
            	R.string.Configure_Setting),iVideoLossTriggerWidth, iContentHeight, iChannelWidth, fTopPosition, 1);
	        pButton.setGravity(Gravity.CENTER);
	        // Video-loss tags start at 2000, well below the 2400 range of the sensor page, even
	        // though both go to the same click listener.
	        pButton.setTag(i + 2000);
	        pButton.setOnClickListener(m_iMotionTriggerSetClick);
	        
			fTopPosition += iContentHeight + DEFAULT_TOP;
		}

		AddTextViewToLayOut(getContext(),layout,"",m_iViewWidth,200,0,fTopPosition,1);
		
		HideProgressView(this);		
	}

	/**
	 * Builds one row per non-channel alarm type, each with a "Setting" cell.
	 */
	private void SetupOtherUI()
	{
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
		int DEFAULT_TOP = (int)(10 * m_iHeightDensity);
		int iViewHeight = m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop    = m_iSubConfTopPosition;
		int iNaviTextHeight = (int)(30 * m_iHeightDensity);
		int iContentHeight = (int)(50 * m_iHeightDensity);

		int iAlarmTypeWidth   = (int)(0.4 * m_iViewWidth);
		int iAlarmTriggerWidth = (int)(0.6 * m_iViewWidth) - DEFAULT_LEFT;

		m_iBaseViewLayout = AddOneABSLayout(getContext(),this,m_iViewWidth,iViewHeight,0,iViewTop);

        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_OtherA_Type),iAlarmTypeWidth, iNaviTextHeight, 0, 0, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_Trigger),iAlarmTriggerWidth, iNaviTextHeight, iAlarmTypeWidth, 0, 1).setGravity(Gravity.CENTER);;

		int fTopPosition = iNaviTextHeight + DEFAULT_TOP;
		ScrollView scrollview = AddScrollViewToLayout(getContext(),m_iBaseViewLayout,m_iViewWidth,iViewHeight-fTopPosition,0,fTopPosition,1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(),scrollview,m_iViewWidth, iViewHeight-fTopPosition, 0, 0);
		fTopPosition = 0;

		// Disk, IP and network rows are always present. The disk-warning row is added only when
		// m_bSupportDiskWarning is set.
		int iCount = 3;
		if(m_bSupportDiskWarning)iCount ++;
		
		for(int i = 0;i < iCount;i++ )
		{
			TextView pLable = AddTextViewToLayOut(getContext(),layout,"", iAlarmTypeWidth, iContentHeight, 0, fTopPosition, 1);
			pLable.setGravity(Gravity.CENTER);
			// The row index picks the label: 0 is disk, 1 is IP, 2 is network and 3 falls through
			// to disk warning.
			pLable.setText(i == 0 ? getContext().getString(R.string.Configure_Alarm_OtherA_Type_Disk):
				i == 1 ? getContext().getString(R.string.Configure_Alarm_OtherA_Type_IP):
				i == 2 ? getContext().getString(R.string.Configure_Alarm_OtherA_Type_Net):
				getContext().getString(R.string.Configure_Alarm_OtherA_Type_DiskWarning));
	        
	        TextView iBtn = AddTextViewToLayOut(getContext(),layout,getContext().getString(
            	R.string.Configure_Setting),iAlarmTriggerWidth, iContentHeight, iAlarmTypeWidth, fTopPosition, 1);
	        // The tag is the row index 0 to 3, which is what m_iOtherAlarmSetClick receives to
	        // tell the alarm types apart.
	        iBtn.setTag(i);
	        iBtn.setGravity(Gravity.CENTER);
	        iBtn.setOnClickListener(m_iOtherAlarmSetClick);
	        
			fTopPosition += iContentHeight + DEFAULT_TOP;
		}

		AddTextViewToLayOut(getContext(),layout,"",m_iViewWidth,200,0,fTopPosition,1);
		
		HideProgressView(this);		
	}

/*
 * Builds the alarm configuration pages: a buzzer and alarm-output page with hold-time drop-downs
 * and per-output name fields, and weekly schedule pages for motion, sensor and alarm-output
 * channels. The Setup methods read current values from fields such as m_lBuzzerEnable,
 * m_lAlarmOutHoldTime and the packed byte array m_pScheduleData. Every drop-down reports its
 * selection through m_iDropViewClick to ComboBoxNotify, keyed by the view's tag. A schedule page
 * keeps seven ChooseTimePeriodView rows for one channel at a time. SetDataToSchedule unpacks a
 * channel's record into those rows and SaveCurrentScheduleToChannel packs them back, so the rows
 * must exist before either is called.
 */

	/**********************************************/
	// UI

	private void SetupOutUI() {

		String[] pHoldingTimeArray = new String[7];
		pHoldingTimeArray[0] = "5";
		pHoldingTimeArray[1] = "10";
		pHoldingTimeArray[2] = "20";
		pHoldingTimeArray[3] = "30";
		pHoldingTimeArray[4] = "60";
		pHoldingTimeArray[5] = "120";
		pHoldingTimeArray[6] = getContext().getString(R.string.Configure_Alarm_Motion_HoldTime_Alway);

		ArrayList<ComboItem> pComboArray = new ArrayList<ComboItem>();
		int i;
		for (i = 0; i < pHoldingTimeArray.length; i++) {
			ComboItem pItem = new ComboItem();
			pItem.iItemString = pHoldingTimeArray[i];
			// The last entry is the localized "always" text and cannot be parsed, so it gets -1;
			// the others use their own number, e.g. "20" becomes 20, which SetIntValue later
			// matches.
			if (i == pHoldingTimeArray.length - 1) {
				pItem.iItemValue = -1;
			} else {
				pItem.iItemValue = Integer.parseInt(pItem.iItemString);
			}
			pComboArray.add(pItem);
		}

		// Drops the previously built page so rebuilding does not stack a second layout on top of
		// the old one.
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			this.removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		int DEFAULT_TOP = (int) (10 * m_iHeightDensity);
		// Height left between the sub-configuration top and the bottom tab bar; every row below is
		// placed inside this area.
		int iViewHeight = this.m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop = m_iSubConfTopPosition;
		int iNaviTextHeight = (int) (30 * m_iHeightDensity);
		int iContentHeight = (int) (50 * m_iHeightDensity);
		// The row is split into columns of 10%, 45% and 45% of the width, and the last two give up
		// a margin each.
		int iIndexWidth = (int) (0.10 * this.m_iViewWidth);
		int iRelayNameWidth = (int) (0.45 * this.m_iViewWidth) - DEFAULT_LEFT;
		int iRelayTimeWidth = (int) (0.45 * this.m_iViewWidth) - DEFAULT_LEFT;

		m_iBaseViewLayout = AddOneABSLayout(this.getContext(), this, this.m_iViewWidth, iViewHeight, 0, iViewTop);

		int fTopPosition = 0;
		int iNaviWidth = (int) (0.5 * this.m_iViewWidth) - DEFAULT_LEFT;
		ScrollView scrollview = null;
		AbsoluteLayout layout = null;
		int iContentWidth = (int) (0.5 * this.m_iViewWidth) - DEFAULT_LEFT;
		AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Trigger_Buzzer), iNaviWidth, iContentHeight, DEFAULT_LEFT,
				fTopPosition, 1);

		// The box starts checked only when m_lBuzzerEnable is exactly 1; any other value counts as
		// off.
		m_pAlarmOutBuzzerEnable = AddCheckBoxToLayout(this.getContext(), m_iBaseViewLayout, "", m_lBuzzerEnable == 1, iContentWidth, iContentHeight, iNaviWidth
				+ DEFAULT_LEFT, fTopPosition, 1);
		// Toggling the buzzer enables or disables the hold-time drop-down, so a time can only be
		// chosen while the buzzer is on.
		m_pAlarmOutBuzzerEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
				if (m_pAlarmOutHoldTimeCombo != null)
					m_pAlarmOutHoldTimeCombo.SetTriangleClickable(bCheckState);
			}
		});

		fTopPosition += iContentHeight + DEFAULT_TOP;
		AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Out_Buzzer_Time), iNaviWidth, iContentHeight, DEFAULT_LEFT,
				fTopPosition, 1);

		m_pAlarmOutHoldTimeCombo = AddDropViewToLayout(getContext(), m_iBaseViewLayout, iContentWidth, iContentHeight, iContentWidth, (int) (200 * m_iHeightDensity), true, iNaviWidth + DEFAULT_LEFT,
				fTopPosition, 2, 1);
		m_pAlarmOutHoldTimeCombo.setValues(pComboArray);
		m_pAlarmOutHoldTimeCombo.SetIntValue(m_lBuzzerHoldTime);
		m_pAlarmOutHoldTimeCombo.setItemInterface(m_iDropViewClick);
		m_pAlarmOutHoldTimeCombo.setTag(-1);

		// Applies the same enable rule at build time, because the delegate above fires only on
		// clicks.
		if (m_lBuzzerEnable != 1)
			m_pAlarmOutHoldTimeCombo.SetTriangleClickable(false);

		fTopPosition += DEFAULT_TOP * 2 + iContentHeight;

		// The per-output table is built only when GetAlarmDevice() returns false; otherwise the
		// page shows just the buzzer rows.
		if (m_iParent.getServerClient().GetAlarmDevice() == false) {
			AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Record_MS_NO), iIndexWidth, iNaviTextHeight, 0, fTopPosition,
					1).setGravity(Gravity.CENTER);
			AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Out_AlarmOut_Name), iRelayNameWidth, iNaviTextHeight, iIndexWidth,
					fTopPosition, 1).setGravity(Gravity.CENTER);
			AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_HoldTime), iRelayTimeWidth, iNaviTextHeight, iIndexWidth
					+ iRelayNameWidth + DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);

			fTopPosition += iNaviTextHeight + DEFAULT_TOP;
			// The scroll view fills the height left below the column headers, and the output rows
			// go into the layout inside it.
			scrollview = AddScrollViewToLayout(this.getContext(), m_iBaseViewLayout, m_iViewWidth, iViewHeight - fTopPosition, 0, fTopPosition, 1);
			layout = AddOneABSLayout(this.getContext(), scrollview, m_iViewWidth, iViewHeight - fTopPosition, 0, 0);

			// Rows are now placed relative to the scrolled layout, so the vertical position
			// restarts at 0.
			fTopPosition = 0;

			// Both arrays are sized by the output count, so m_lAlarmOutName and
			// m_lAlarmOutHoldTime must hold at least that many entries.
			m_pAlarmOutName = new EditText[m_iParent.m_iTotalAlarmOutputChannelCount];
			m_pAlarmOutTime = new DropView[m_iParent.m_iTotalAlarmOutputChannelCount];

			// One filter array is shared by every name field and limits input to
			// m_lArarmOutNameMaxLen.
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new EditTextFilter(m_lArarmOutNameMaxLen);
			for (i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
				AddTextViewToLayOut(this.getContext(), layout, "" + (i + 1), iIndexWidth, iContentHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);

				m_pAlarmOutName[i] = AddEditTextToLayOut(this.getContext(), layout, m_lAlarmOutName[i], iRelayNameWidth, iContentHeight, iIndexWidth, fTopPosition,
						1, 1);
				m_pAlarmOutName[i].setFilters(filters);
				m_pAlarmOutName[i].setTextSize(GlobalUnit.m_ActualEditTextSize);

				m_pAlarmOutTime[i] = AddDropViewToLayout(this.getContext(), layout, iRelayTimeWidth, iContentHeight, iRelayTimeWidth, (int) (200 * m_iHeightDensity), true,
						iIndexWidth + iRelayNameWidth + DEFAULT_LEFT, fTopPosition, 2, 1);
				m_pAlarmOutTime[i].setValues(pComboArray);
				m_pAlarmOutTime[i].SetIntValue(m_lAlarmOutHoldTime[i]);
				m_pAlarmOutTime[i].setItemInterface(m_iDropViewClick);
				// The tag is the output index, which lets ComboBoxNotify tell the rows apart.
				m_pAlarmOutTime[i].setTag(i);
				fTopPosition += iContentHeight + DEFAULT_TOP;
			}

			// An empty 200-pixel spacer after the last row lets that row scroll fully into view.
			AddTextViewToLayOut(this.getContext(), layout, "", m_iViewWidth, 200, 0, fTopPosition, 1);
		}

		HideProgressView(this);
	}

	private void SetupMotionScheduleUI() {
		// The tags 1001, 1003 and 100 are the same values CopyResponse reads from the bottom tab
		// to find the channel count.
		SetupScheduleUI(1001);
	}

	private void SetupSensorScheduleUI() {
		SetupScheduleUI(1003);
	}

	private void SetupOutScheduleUI() {
		SetupScheduleUI(100);
	}

	private void SetupScheduleUI(int iTag) {
		ArrayList<ComboItem> pChannelArray = new ArrayList<ComboItem>();

		{
			int i = 0;
			// Channel values are 0-based while labels are 1-based, so value 0 is shown as "… 1";
			// any tag other than 1001 or 1003 falls to the alarm-output branch.
			if (iTag == 1001) {
				for (i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i;
					pItem.iItemString = getContext().getString(R.string.Configure_Channel) + " " + (pItem.iItemValue + 1);
					pChannelArray.add(pItem);
				}
			} else if (iTag == 1003) {
				for (i = 0; i < m_iParent.m_iTotalSensorChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i;
					pItem.iItemString = getContext().getString(R.string.Configure_Schedule_SensorFormat) + " " + (pItem.iItemValue + 1);
					pChannelArray.add(pItem);
				}

			} else {
				for (i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i;
					pItem.iItemString = getContext().getString(R.string.Configure_Alarm_Schedule_AlarmOutFormat) + " " + (pItem.iItemValue + 1);
					pChannelArray.add(pItem);
				}
			}

		}

		// The copy list is shifted by one: value 0 means all channels and value n means channel
		// index n-1, which CopyResponse undoes.
		ArrayList<ComboItem> pCopyChannelArray = new ArrayList<ComboItem>();
		{
			ComboItem item = new ComboItem();
			item.iItemValue = 0;
			item.iItemString = getContext().getString(R.string.Configure_Schedule_All);
			pCopyChannelArray.add(item);
			int i = 0;
			if (iTag == 1001) {
				for (i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i + 1;
					pItem.iItemString = getContext().getString(R.string.Configure_Channel) + " " + (pItem.iItemValue);
					pCopyChannelArray.add(pItem);
				}
			} else if (iTag == 1003) {
				for (i = 0; i < m_iParent.m_iTotalSensorChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i + 1;
					pItem.iItemString = getContext().getString(R.string.Configure_Schedule_SensorFormat) + " " + (pItem.iItemValue);
					pCopyChannelArray.add(pItem);
				}
			} else {
				for (i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i + 1;
					pItem.iItemString = getContext().getString(R.string.Configure_Alarm_Schedule_AlarmOutFormat) + " " + (pItem.iItemValue);
					pCopyChannelArray.add(pItem);
				}
			}

		}
		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		int DEFAULT_TOP = (int) (10 * m_iHeightDensity);

		int iViewHeight = this.m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop = m_iSubConfTopPosition;
		int iNaviTextHeight = (int) (30 * m_iHeightDensity);
		int iContentHeight = (int) (50 * m_iHeightDensity);
		// Spreads the height left after three content rows, seven day-title rows and three gaps
		// evenly over the seven day strips; the integer division drops any remainder.
		int iTimeHeight = (iViewHeight - iContentHeight * 3 - iNaviTextHeight * 7 - DEFAULT_TOP * 3) / 7;
		int iIndexWidth = (int) (0.2 * this.m_iViewWidth);
		int iRelayNameWidth = (int) (0.5 * this.m_iViewWidth) - DEFAULT_LEFT;
		int iRelayTimeWidth = (int) (0.3 * this.m_iViewWidth) - DEFAULT_LEFT;
		int iViewWidth = m_iViewWidth - DEFAULT_LEFT * 4;

		m_iBaseViewLayout = AddOneABSLayout(getContext(), this, m_iViewWidth, iViewHeight, 0, iViewTop);

		int fTopPosition = DEFAULT_TOP;
		m_pScheduleChannelCombo = AddDropViewToLayout(this.getContext(), m_iBaseViewLayout, iViewWidth, iContentHeight, iViewWidth, (int) (200 * m_iHeightDensity), true,
				DEFAULT_LEFT * 2, fTopPosition, 2, 1);
		m_pScheduleChannelCombo.setValues(pChannelArray);
		// Starts on the first channel, which requires at least one channel, since get(0) throws on
		// an empty list.
		m_pScheduleChannelCombo.SetIntValue(pChannelArray.get(0).iItemValue);
		m_pScheduleChannelCombo.setTag(2302);
		m_pScheduleChannelCombo.setItemInterface(m_iDropViewClick);

		fTopPosition += iContentHeight + DEFAULT_TOP;
		// Index 0 is Sunday, matching the order of the week array in WEEK_SCHEDULE.
		m_pScheduleView = new ChooseTimePeriodView[7];
		{
			String[] pWeekArray = new String[7];
			pWeekArray[0] = getContext().getString(R.string.Configure_Schedule_Week_Sun);
			pWeekArray[1] = getContext().getString(R.string.Configure_Schedule_Week_Mon);
			pWeekArray[2] = getContext().getString(R.string.Configure_Schedule_Week_Tue);
			pWeekArray[3] = getContext().getString(R.string.Configure_Schedule_Week_Wed);
			pWeekArray[4] = getContext().getString(R.string.Configure_Schedule_Week_Thu);
			pWeekArray[5] = getContext().getString(R.string.Configure_Schedule_Week_Fri);
			pWeekArray[6] = getContext().getString(R.string.Configure_Schedule_Week_Sat);

			for (int i = 0; i < 7; i++) {
				AddTimeLineToLayout(getContext(), m_iBaseViewLayout, pWeekArray[i], iViewWidth, iNaviTextHeight, DEFAULT_LEFT, fTopPosition, 1);
				fTopPosition += iNaviTextHeight;

				// Each day's period strip is indented by a tenth of the width and sits directly
				// below that day's title line.
				m_pScheduleView[i] = AddTimePeriodToLayout(getContext(), m_iBaseViewLayout, iViewWidth - iViewWidth / 10, iTimeHeight, DEFAULT_LEFT + iViewWidth / 10, fTopPosition,
						1);

				fTopPosition += iTimeHeight;
			}
		}

		m_iLastSelectChannel = 0;
		// Must run after the loop above has created all seven views, because it writes into each
		// of them.
		SetDataToSchedule(0);
		AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Schedule_Copy_Set), iViewWidth, iContentHeight, DEFAULT_LEFT, fTopPosition,
				1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		fTopPosition += iContentHeight;
		AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Schedule_Copy_ChannelFormat), iIndexWidth, iContentHeight, 0, fTopPosition,
				1).setGravity(Gravity.CENTER);
		m_pScheduleCopyCombo = AddDropViewToLayout(this.getContext(), m_iBaseViewLayout, iRelayNameWidth, iContentHeight, iRelayNameWidth, (int) (200 * m_iHeightDensity),
				true, iIndexWidth, fTopPosition, 2, 1);
		Button copyBtn = AddButtonToLayout(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Schedule_Copy_Set), iRelayTimeWidth, iContentHeight,
				iIndexWidth + iRelayNameWidth + DEFAULT_LEFT, fTopPosition, 1);
		copyBtn.setGravity(Gravity.CENTER);
		AddEffectToTextButton(copyBtn, true);
		copyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CopyResponse();
			}
		});
		m_pScheduleCopyCombo.setValues(pCopyChannelArray);
		// Defaults to value 0, which means "all".
		m_pScheduleCopyCombo.SetIntValue(pCopyChannelArray.get(0).iItemValue);
		m_pScheduleCopyCombo.setTag(2303);
		m_pScheduleCopyCombo.setItemInterface(m_iDropViewClick);
		m_pScheduleCopyCombo.setDirection(1);

		fTopPosition += iContentHeight + DEFAULT_TOP;
		// A spacer five rows tall keeps the bottom controls clear of the edge.
		AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, "", iViewWidth, iContentHeight * 5, 0, fTopPosition, 1);

		HideProgressView(this);
	}

	/**
	 * Each day holds 24 long hour words, and bit k of hour j marks minute j*60+k. For example, bit
	 * 5 set in hour 2 calls SetSchelude(125, 126). Each view is cleared first, so minutes that are
	 * not set stay empty.
	 */
	private void SetDataToSchedule(int iChannel) {
		WEEK_SCHEDULE pChannelSchedule = CombinedData.parseWeekSchedule(m_pScheduleData, WEEK_SCHEDULE.GetSize() * iChannel);
		for (int i = 0; i < 7; i++) {

			m_pScheduleView[i].ClearSchedule();
			for (int j = 0; j < 24; j++) {
				long lHour = pChannelSchedule.week[i].hour[j];
				// The int mask is widened to long in the comparison, so bits up to 59 of the long
				// value are tested correctly.
				int lMask = 1;
				for (int k = 0; k < 60; k++) {
					long lMinitue = (lHour >> k) & lMask;
					if (lMinitue == lMask) {
						m_pScheduleView[i].SetSchelude(j * 60 + k, j * 60 + k + 1);
					}
				}

			}

			// Called once per day after all its minutes are set, closing the batch of SetSchelude
			// calls.
			m_pScheduleView[i].EndSendSchelude();
		}
	}

	/**
	 * Copies the schedule currently shown in the views into the chosen channel or channels of
	 * m_pScheduleData, and the views themselves are not changed. For "all", the count comes from
	 * the active bottom tab's tag; an unknown tag leaves the count at 0, so nothing is copied.
	 */
	private void CopyResponse() {
		int iSelectItem = m_pScheduleCopyCombo.GetIntValue();
		if (iSelectItem == 0) {
			int iChannelCount = 0;
			switch (((Integer) m_iBottomTabBar.getTab().getTag()).intValue()) {
			case 100:
				iChannelCount = m_iParent.m_iTotalAlarmOutputChannelCount;
				break;
			case 1001:
				iChannelCount = m_iParent.m_iTotalChannelCount;
				break;
			case 1003:
				iChannelCount = m_iParent.m_iTotalSensorChannelCount;
				break;
			default:
				break;
			}
			for (int i = 0; i < iChannelCount; i++) {
				SaveCurrentScheduleToChannel(i);
			}
		} else if (iSelectItem > 0) {
			// Undoes the copy list's shift, so the entry with value 3 writes channel index 2.
			int iCopytoChannel = iSelectItem - 1;
			SaveCurrentScheduleToChannel(iCopytoChannel);
		}
	}

	/**
	 * The parsed record serves as the container: all 7×24 hour words are replaced from the views
	 * and the record is written back at the same channel offset.
	 */
	private void SaveCurrentScheduleToChannel(int iChannel) {
		WEEK_SCHEDULE pWeekSuite = CombinedData.parseWeekSchedule(m_pScheduleData, WEEK_SCHEDULE.GetSize() * iChannel);
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 24; j++) {
				long lHourValue = 0l;
				// The mask is long because k goes up to 59; an int shift would wrap past bit 31.
				long lMask = 1l;
				for (int k = 0; k < 60; k++) {
					boolean bValue = m_pScheduleView[i].GetSchelude(j * 60 + k);

					if (bValue) {
						lHourValue |= (lMask << k);
					}
				}
				pWeekSuite.week[i].hour[j] = lHourValue;
			}

		}
		CombinedData.combinedDataWeekSchedule(pWeekSuite, m_pScheduleData, WEEK_SCHEDULE.GetSize() * iChannel);
	}

/*
 * Drives the alarm configuration screen's interactive parts. It toggles the per-channel motion and
 * sensor controls against their "all channels" counterparts, and builds the motion-area editor for
 * a single channel. Every drop-down shares one listener, which passes the view's integer tag to
 * ComboBoxNotify. InitAreaUI discards any earlier editor layout, hides the base layout and stacks
 * the OK/Cancel buttons, channel and sensitivity combos, a live video view with a loading spinner,
 * and a grid overlay filled from the channel's stored area bytes. m_lAlarmArea must be filled,
 * indexed by zero-based channel, before the editor opens.
 */
	
	/**
	 * A true state puts the section into "all" mode: per-channel controls are locked and greyed
	 * while the "all" controls are enabled, and false reverses this. The section comes from the
	 * selected bottom tab's tag, where 1000 is motion and 1002 is external sensor. Any other tag
	 * changes nothing.
	 */
	private void CheckBoxNotify(boolean bCheckState)
	{
		int iTempTag = (Integer)m_iBottomTabBar.getTab().getTag();
		switch(iTempTag)
		{
			case 1000://Alarm on Motion
				// Every per-channel array must hold at least m_iTotalChannelCount entries, or this
				// loop runs past its end.
				for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
				{
					m_pMotionEnableCheck[i].setCheckClick(!bCheckState);
					m_pMotionHoldTimeCombo[i].SetTriangleClickable(!bCheckState);
					m_pMotionAreaBtn[i].setEnabled(!bCheckState);
					m_pMotionAreaBtn[i].setTextColor(!bCheckState?Color.WHITE:Color.GRAY);
					m_pMotionTriggerBtn[i].setEnabled(!bCheckState);
					m_pMotionTriggerBtn[i].setTextColor(!bCheckState?Color.WHITE:Color.GRAY);
				}
				
				m_pMotionEnableAll.setCheckClick(bCheckState);
				m_pMotionHoldTimeAll.SetTriangleClickable(bCheckState);
			break;
			
			case 1002://Alarm on External Sensor
				for(int i=0;i<m_iParent.m_iTotalSensorChannelCount;i++)
				{
					m_pSensorEnable[i].setCheckClick(!bCheckState);
					m_pSensorName[i].setEnabled(!bCheckState);
					m_pSensorType[i].SetTriangleClickable(!bCheckState);
					m_pSensorHold[i].SetTriangleClickable(!bCheckState);
					m_pSensorTrigger[i].setEnabled(!bCheckState);
					m_pSensorTrigger[i].setTextColor(!bCheckState?Color.WHITE:Color.GRAY);
				}
				
				m_pSensorEnableAll.setCheckClick(bCheckState);
				m_pSensorTypeAllCombo.SetTriangleClickable(bCheckState);
				m_pSensorHoldAllCombo.SetTriangleClickable(bCheckState);
				m_pSensorTriggerAllBtn.setEnabled(bCheckState);
				m_pSensorTriggerAllBtn.setTextColor(bCheckState?Color.WHITE:Color.GRAY);
			break;
		}
	}

	/**
	 * Rebuilds the area editor for a zero-based channel, which must be below m_iTotalChannelCount
	 * because it indexes both the channel list and m_lAlarmArea.
	 */
	private void InitAreaUI(int iChannel)
	{
		// Dropping the old layout first keeps a channel switch from stacking a second editor on
		// top of the first.
		if(m_pAreaView != null)
		{
			m_pAreaView.removeAllViews();
			removeView(m_pAreaView);
			m_pAreaView = null;
		}
		
		HideBaseLayout();
		
		m_iAreaChannel = iChannel;
		
		int ELE_LEFT = (int) (10*m_iWidthDensity);
		int ELE_TOP = (int) (10*m_iHeightDensity);

		int DEFAULT_ABS_TOP = m_iSubConfTopPosition-DEFAULT_BTN_HEIGHT-1;
		int DEFAULT_ABS_HEIGHT = (int) (50*m_iHeightDensity);
		int DEFAULT_ABS_WIDTH = m_iViewWidth;
		// The editor fills the height between its top offset and the bottom tab bar.
		int DEFAULT_VIEW_HEIGHT = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height-DEFAULT_ABS_TOP;
		
		m_pAreaView = AddOneABSLayout(getContext(), this, DEFAULT_ABS_WIDTH, DEFAULT_VIEW_HEIGHT, 0, DEFAULT_ABS_TOP);
		
		TextView iBtn = null;
		int iTop = 0;
		
		// OK starts 250 density units from the right edge and is 100 wide, so it ends where Cancel
		// begins, 150 from the right. Tags 2100 and 2101 let m_iMotionAreaClick tell the two
		// apart.
		iBtn = AddTextViewToLayOut(getContext(), m_pAreaView, 
								getContext().getString(R.string.Configure_OK), (int)(100*m_iWidthDensity), 
								DEFAULT_ABS_HEIGHT, DEFAULT_ABS_WIDTH-(int)(250*m_iWidthDensity), iTop, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(2100);
		iBtn.setOnClickListener(m_iMotionAreaClick);
		
		iBtn = AddTextViewToLayOut(getContext(), m_pAreaView, 
									getContext().getString(R.string.Configure_Cancel), (int)(150*m_iWidthDensity), 
									DEFAULT_ABS_HEIGHT, DEFAULT_ABS_WIDTH-(int)(150*m_iWidthDensity), iTop, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(2101);
		iBtn.setOnClickListener(m_iMotionAreaClick);
		
		iTop+=DEFAULT_ABS_HEIGHT;
		
		iBtn = AddTextViewToLayOut(getContext(), m_pAreaView, 
				getContext().getString(R.string.Configure_Alarm_Trigger_Channel), DEFAULT_ABS_WIDTH, 
				DEFAULT_ABS_HEIGHT, ELE_LEFT/2, iTop, 1);
		iBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
		
		iTop+=DEFAULT_ABS_HEIGHT+ELE_TOP;
		
		// Item i holds value i with the label "Channel" plus i+1, so a list index equals the
		// channel number passed to SetIntValue below.
		ArrayList<ComboItem> pChannelArray = new ArrayList<ComboItem>();
		for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
		{
			ComboItem pItem = new ComboItem();
			pItem.iItemValue = i;
			pItem.iItemString = new StringBuilder(String.valueOf(getContext().getString(R.string.Configure_Channel))).
														append(pItem.iItemValue+1).toString();
			pChannelArray.add(pItem);
		}
		
		// Labels take 30% of the width; combos start at the midpoint and are half the width less
		// ELE_LEFT.
		int DEFAULT_TEXT_WIDTH = (int) (DEFAULT_ABS_WIDTH *0.3);
		int DEFAULT_TEXT_HEIGHT = (int) (50*m_iHeightDensity);
		int DEFAULT_COMBOX_WIDTH = (int) (DEFAULT_ABS_WIDTH * 0.5)-ELE_LEFT;
		AddTextViewToLayOut(getContext(), m_pAreaView, 
						getContext().getString(R.string.Configure_Channel), DEFAULT_TEXT_WIDTH, 
						DEFAULT_TEXT_HEIGHT, ELE_LEFT, iTop, 1);
		
		m_pAreaChannelCombo = AddDropViewToLayout(getContext(), m_pAreaView, 
					DEFAULT_COMBOX_WIDTH, DEFAULT_TEXT_HEIGHT, DEFAULT_COMBOX_WIDTH, 
					(int) (200*m_iHeightDensity), true,(int) (DEFAULT_ABS_WIDTH * 0.5),
						iTop,2,1);
		m_pAreaChannelCombo.setValues(pChannelArray);
		m_pAreaChannelCombo.SetIntValue(pChannelArray.get(iChannel).iItemValue);
		m_pAreaChannelCombo.setTag(2300);
		m_pAreaChannelCombo.setItemInterface(m_iDropViewClick);
		
		iTop+=DEFAULT_ABS_HEIGHT+ELE_TOP;

		ArrayList<ComboItem> pSenseArray = new ArrayList<ComboItem>();
		// Sensitivity values run from 0 to 7 but are shown as 1 to 8, so the stored sensitivity
		// goes to SetIntValue unchanged.
		for(int i=0; i<8 ;i++)
		{
			ComboItem pItem = new ComboItem();
			pItem.iItemValue = i;
			pItem.iItemString = new StringBuilder(String.valueOf(pItem.iItemValue+1)).toString();
			pSenseArray.add(pItem);
		}
		
		AddTextViewToLayOut(getContext(), m_pAreaView, 
						getContext().getString(R.string.Configure_Alram_Motion_Sensity_Name), DEFAULT_TEXT_WIDTH, 
								DEFAULT_TEXT_HEIGHT, ELE_LEFT, iTop, 1);
		m_pAreaSenseCombo = AddDropViewToLayout(getContext(), m_pAreaView, 
						DEFAULT_COMBOX_WIDTH, DEFAULT_TEXT_HEIGHT, DEFAULT_COMBOX_WIDTH, 
						(int) (200*m_iHeightDensity), true,(int) (DEFAULT_ABS_WIDTH * 0.5), iTop,2,1);
		m_pAreaSenseCombo.setValues(pSenseArray);
		m_pAreaSenseCombo.SetIntValue(m_lAlarmArea[iChannel].sensitivity);

		m_pAreaSenseCombo.setTag(2301);
		m_pAreaSenseCombo.setItemInterface(m_iDropViewClick);
		
		iTop+=DEFAULT_ABS_HEIGHT+ELE_TOP;

		// Round the video area down to a whole number of grid cells
		int iChannelWidth = DEFAULT_ABS_WIDTH - ELE_LEFT*4;
		int iChannelHeight = DEFAULT_VIEW_HEIGHT-iTop-ELE_TOP;
		
		// Trimming to a multiple of the grid size gives each cell a whole pixel size. For example,
		// a height of 437 with gridHeight 18 drops the remainder of 5, leaving 432, or 24 pixels
		// per row. A grid dimension of zero would throw ArithmeticException.
		iChannelHeight=iChannelHeight-(iChannelHeight%m_lAlarmArea[iChannel].areaInfo.gridHeight);
		iChannelWidth=iChannelWidth-(iChannelWidth%m_lAlarmArea[iChannel].areaInfo.gridWidth);
		m_Player = new VideoView(getContext(),null);
		m_Player.setBackgroundColor(Color.GRAY);
		// The video sits one pixel higher and one pixel taller than the grid overlay placed at
		// iTop below.
		m_Player.setLayoutParams(new AbsoluteLayout.LayoutParams(
				iChannelWidth,iChannelHeight+1,
				ELE_LEFT*2, iTop-1));
		m_Player.SetupLayout();
		m_pAreaView.addView(m_Player);
		
		final int LOADING_DIM = 40;
        // The spinner starts hidden and is centred on the video. With a width of 400 it lands at
        // ELE_LEFT*2 + 200 - 20.
        ProgressBar loadingBar41=new ProgressBar(getContext());
		loadingBar41.setVisibility(android.view.View.INVISIBLE);
		m_pAreaView.addView(loadingBar41, 
				new AbsoluteLayout.LayoutParams(
						LOADING_DIM, LOADING_DIM,
						ELE_LEFT*2+iChannelWidth/2-LOADING_DIM/2, 
						iChannelHeight/2-LOADING_DIM/2+iTop)); 
		
		m_Player.setProgressBar(loadingBar41);

		// requestLive takes a one-based channel number, hence the +1.
		requestLive(iChannel+1);
		
		m_pAreaSetView = new com.beldevo.skin.AreaView(getContext());
		m_pAreaSetView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				iChannelWidth,iChannelHeight,
				ELE_LEFT*2, iTop));
		// gridHeight gives the overlay's row count and gridWidth its column count, matching the
		// rounding above.
		int iRow = m_lAlarmArea[iChannel].areaInfo.gridHeight;
		int iCol = m_lAlarmArea[iChannel].areaInfo.gridWidth;
		m_pAreaSetView.SetupLayout(iRow,iCol);
		// The overlay reads its initial cell states from the channel's stored area bytes.
		ByteArrayInputStream bais = new ByteArrayInputStream(m_lAlarmArea[iChannel].areaInfo.pData);
		m_pAreaSetView.setValues(bais);	
		m_pAreaView.addView(m_pAreaSetView);
		HideProgressView(this);
	}

/*
 * Builds the alarm trigger settings screen for one alarm channel inside the configuration view.
 * InitTriggerUI hides the base layout and discards any earlier trigger view. It then stacks
 * absolute-positioned rows in a scroll view by advancing a running top offset: buzzer and e-mail
 * check boxes, a full-screen channel drop-down, grids of alarm-output and record check boxes, and
 * per-channel PTZ type and number drop-downs. Initial states come from the per-channel arrays in
 * the fields, mostly bit masks, so those arrays must be filled before the call. Drop-down picks
 * reach ComboBoxNotify through one shared listener, keyed by tag, and the OK/Cancel buttons go to
 * m_iMotionTriggerClick.
 */
/**
 * 告警设置界面
 * 
 */

    /**
     * Rebuilds the trigger view for iChannel, which is the index used for every data lookup below.
     */
    private void InitTriggerUI(int iChannel)
    {
        HideBaseLayout();
        // Drop the view from an earlier call before creating a new one; without this, each call
        // would add another overlapping layout.
        if (m_pTriggerView != null)
        {
            m_pTriggerView.removeAllViews();
            this.removeView(m_pTriggerView);
            m_pTriggerView = null;
        }
        m_iTriggerChannel = iChannel;
        // When the requested channel equals m_iTotalSensorChannelCount + 2401, settings are read
        // from index 0 instead, while m_iTriggerChannel keeps the requested value. For example,
        // with 16 sensor channels a request for 2417 reads entry 0.
        if (m_iTriggerChannel == m_iParent.m_iTotalSensorChannelCount + 2401)
        {
            iChannel = 0;
        }
        // 创建view
        final int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
        final int DEFAULT_TOP = (int)(10 * m_iHeightDensity);

        int fTopPosition = 0;
        int buttonHeight = (int)(50 * m_iHeightDensity);
        // The trigger view starts one pixel above the default button row of the sub-configuration
        // area and fills down to the bottom tab bar: height = view height - tab bar height -
        // buttonTop.
        int buttonTop = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT - 1;
        int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height - buttonTop;

        m_pTriggerView = AddOneABSLayout(getContext(), this, m_iViewWidth, height, 0, buttonTop);

        // OK (tag 2001) is 100 units wide at width - 250 units and Cancel (tag 2002) is 150 units
        // wide at width - 150 units, so the two sit side by side against the right edge.
        // m_iMotionTriggerClick tells them apart by tag.
        TextView iBtn = AddTextViewToLayOut(getContext(), m_pTriggerView, getContext().getString(R.string.Configure_OK),
            (int)(100 * m_iWidthDensity), buttonHeight, m_iViewWidth - (int)(250 * m_iWidthDensity),
            fTopPosition, 1);
        iBtn.setGravity(Gravity.CENTER);
        iBtn.setTag(2001);
        iBtn.setOnClickListener(m_iMotionTriggerClick);
        iBtn = AddTextViewToLayOut(getContext(), m_pTriggerView, getContext().getString(R.string.Configure_Cancel),
            (int)(150 * m_iWidthDensity), buttonHeight, m_iViewWidth - (int)(150 * m_iWidthDensity),
            fTopPosition, 1);
        iBtn.setGravity(Gravity.CENTER);
        iBtn.setTag(2002);
        iBtn.setOnClickListener(m_iMotionTriggerClick);

        fTopPosition = fTopPosition + buttonHeight;
        
        iBtn = AddTextViewToLayOut(getContext(), m_pTriggerView, getContext()
            .getString(R.string.Configure_Alarm_Trigger_Channel), m_iViewWidth, buttonHeight, DEFAULT_LEFT / 2, fTopPosition,
            1);
        iBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17) ;
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;
        // Everything below the header row scrolls; the inner layout restarts the running offset at
        // 0, so the positions that follow are relative to it.
        ScrollView scrollview = AddScrollViewToLayout( getContext(),  m_pTriggerView,  m_iViewWidth,  height - fTopPosition,  0, fTopPosition,
                1);
        AbsoluteLayout layout = AddOneABSLayout(getContext(),scrollview, m_iViewWidth, height - fTopPosition, 0, 0);
        fTopPosition = 0;

        int iNaviTextWidth = (int)(m_iViewWidth * 0.3);
        int iNaviTextHeight = (int)(30 * m_iHeightDensity);

        // Check boxes and drop-downs start at twice iNaviTextWidth and take what remains: width -
        // 0.6 * width - left margin. For a width of 1000 at density 1 that is 1000 - 600 - 10 =
        // 390.
        int iContentWidth = m_iViewWidth - iNaviTextWidth * 2 - DEFAULT_LEFT;
        int iDropWidth = iContentWidth;
        int iDropHeight = (int)(200 * m_iHeightDensity);
        // 报警通道
        String title = getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Channel) + " " + (m_iTriggerChannel+1);
        // Only the value sensor count + 2401 shows the "all" title; any other value shows the
        // channel string plus m_iTriggerChannel + 1.
        if (m_iTriggerChannel == m_iParent.m_iTotalSensorChannelCount + 2401){
            title = getContext().getString(R.string.Configure_Schedule_All);
        }
        iBtn = AddTextViewToLayOut(getContext(),layout,   title, m_iViewWidth - DEFAULT_LEFT
            ,buttonHeight , DEFAULT_LEFT, fTopPosition, 1);
        iBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16) ;
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;

        // 蜂鸣器
        AddTextViewToLayOut(getContext(),layout,   getContext().getString(R.string.Configure_Alarm_Trigger_Buzzer)
            ,iNaviTextWidth * 2,buttonHeight  , DEFAULT_LEFT, fTopPosition, 1);

        // Checked only when the stored value is exactly 1.
        m_pTiggerBuzz = AddCheckBoxToLayout(getContext(),layout,   "", m_lAlarmToBuzz[iChannel] == 1,iContentWidth,buttonHeight
            , iNaviTextWidth * 2, fTopPosition, 1);
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;
        // 全屏窗口
        ArrayList<ComboItem> pFullScreenArray = new ArrayList<ComboItem>();
        // Items run from 0 to m_iTotalChannelCount inclusive: value 0 is "none" and value n is
        // channel n, so the list has one more entry than there are channels.
        for (int i = 0; i <= m_iParent.m_iTotalChannelCount; i++)
        {
            ComboItem pItem = new ComboItem();
            pItem.iItemValue = i;
            pItem.iItemString = i == 0 ? getContext().getString(R.string.Configure_Alarm_Trigger_FS_None) : getContext()
                .getString(R.string.Configure_Channel) + i;
            pFullScreenArray.add(pItem);
        }
        AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Alarm_Trigger_Show_FS)
            ,iNaviTextWidth * 2 , buttonHeight , DEFAULT_LEFT, fTopPosition, 1);
        m_pTiggerFullscreen = AddDropViewToLayout(getContext(),layout,   iContentWidth, buttonHeight, iDropWidth, iDropHeight,
            true, iNaviTextWidth * 2, fTopPosition, 2, 1);
        m_pTiggerFullscreen.setValues(pFullScreenArray);
        // Default to "none" first so it stays selected when no bit is set.
        m_pTiggerFullscreen.SetIntValue(pFullScreenArray.get(0).iItemValue);
        m_pTiggerFullscreen.setItemInterface(m_iDropViewClick);
        m_pTiggerFullscreen.setTag(1);

        long lValue = m_lAlarmToBigview[iChannel];
        // Only the lowest set bit is shown, and bit i selects item i + 1. For example, in a mask
        // of 0b10100 bit 2 is lowest, so "channel 3" is selected even though channel 5 is also
        // set.
        for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
        {
            if ((lValue >> i & 1) == 1)
            {
                m_pTiggerFullscreen.SetIntValue(i + 1);
                break;
            }
        }
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;
        AddTextViewToLayOut(getContext(),layout,   getContext().getString(R.string.Configure_Alarm_Trigger_Email)
            ,iNaviTextWidth * 2, buttonHeight , DEFAULT_LEFT, fTopPosition, 1);
        m_pTiggerEmail = AddCheckBoxToLayout(getContext(),layout,   "", m_lAlarmToEmail[iChannel] == 1,iContentWidth,buttonHeight
            , iNaviTextWidth * 2, fTopPosition, 1);
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;

        // 告警输出通道
        m_pTiggerAlarmOut = new UICheckBox[m_iParent.m_iTotalAlarmOutputChannelCount];
        if (m_iParent.m_iTotalAlarmOutputChannelCount > 0)
        {
            AddTextViewToLayOut(getContext(),layout,   getContext().getString(R.string.Configure_Alarm_Trigger_ToAlarmOut)
                ,iNaviTextWidth , iNaviTextHeight  , DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER_VERTICAL);
            fTopPosition = fTopPosition + iNaviTextHeight + DEFAULT_TOP;
            final int iCountPerRow = 8;
            // Ceiling division into rows of 8. For example, 10 outputs give 1 + 1 = 2 rows, the
            // second holding outputs 9 and 10.
            int iRowCount = m_iParent.m_iTotalAlarmOutputChannelCount / iCountPerRow
                + (m_iParent.m_iTotalAlarmOutputChannelCount % iCountPerRow == 0 ? 0 : 1);
            // Nine left margins are reserved per row, one before each of the 8 cells and one after
            // the last. Cell j starts at (j + 1) margins plus j cell widths.
            int fItemWidth = (m_iViewWidth - DEFAULT_LEFT * 9) / iCountPerRow;
            for (int i = 0; i < iRowCount; i++)
            {
                for (int j = 0; j < iCountPerRow; j++)
                {
                    // Cells past the count are skipped, so the last row can be partial.
                    if (i * iCountPerRow + j < m_iParent.m_iTotalAlarmOutputChannelCount)
                    {
                        AddTextViewToLayOut(getContext(),layout,   "" + (i * iCountPerRow + j + 1),
                            fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1)
                            .setGravity(Gravity.CENTER);
                        // Each square check box sits under its half-height number label and is
                        // checked when bit (row * 8 + column) of the output mask is set. For
                        // output 11 that is bit 10, in row 1, column 2.
                        m_pTiggerAlarmOut[i * iCountPerRow + j] = AddCheckBoxToLayout(getContext(),layout,   "",
                            ((m_lAlarmToOutput[iChannel] >> (i * iCountPerRow + j)) & 1) == 1, fItemWidth, fItemWidth,
                            (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2,
                            1);
                    }
                }
                // A row is half a cell for the label plus a full cell for the box, plus the top
                // margin.
                fTopPosition = fTopPosition + fItemWidth * 3 / 2 + DEFAULT_TOP;
            }
        }

     // 录像通道
        m_pTiggerRecord = new UICheckBox[m_iParent.m_iTotalChannelCount];
        // The record grid is skipped when the selected bottom tab carries tag 1004.
        if (((Integer)m_iBottomTabBar.getTab().getTag()).intValue() != 1004 )
        {
            AddTextViewToLayOut(getContext(),layout,   getContext().getString(R.string.Configure_Alarm_Trigger_ToRecord)
                ,m_iViewWidth - DEFAULT_LEFT, iNaviTextHeight , DEFAULT_LEFT, fTopPosition, 1);
            fTopPosition = fTopPosition + iNaviTextHeight + DEFAULT_TOP;
            final int iCountPerRow = 8;
            int iRowCount = m_iParent.m_iTotalChannelCount / iCountPerRow
                + (m_iParent.m_iTotalChannelCount % iCountPerRow == 0 ? 0 : 1);
            int fItemWidth = (m_iViewWidth - DEFAULT_LEFT * 9) / iCountPerRow;
            for (int i = 0; i < iRowCount; i++)
            {
                for (int j = 0; j < iCountPerRow; j++)
                {
                    if (i * iCountPerRow + j < m_iParent.m_iTotalChannelCount)
                    {
                        AddTextViewToLayOut(getContext(),layout,   "" + (i * iCountPerRow + j + 1),
                            fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1)
                            .setGravity(Gravity.CENTER);
                        m_pTiggerRecord[i * iCountPerRow + j] = AddCheckBoxToLayout(getContext(),layout,   "",
                            ((m_lAlarmToRecord[iChannel] >> (i * iCountPerRow + j)) & 1) == 1, fItemWidth, fItemWidth,
                            (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2, 1);
                    }
                }
                // Unlike the output grid, record rows add no top margin between them; a single
                // margin is added after the grid below.
                fTopPosition = fTopPosition + fItemWidth * 3 / 2;
            }
        }

        fTopPosition = fTopPosition + DEFAULT_TOP;
        // 云台设置
     
        if (!m_iParent.getServerClient().GetIsNVRDevice())
        {
            // The position in this array is the type value: 0 no trigger, 1 preset, 2 cruise, 3
            // track, matched by the get(1), get(2) and get(3) calls below.
            String[] pTypeArray = { getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type_NOTrigger),
                getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type_Preset),
                getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type_Cruise),
                getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type_Track) };

            ArrayList<ComboItem> pTriggerArray = new ArrayList<ComboItem>();
            for (int i = 0; i < pTypeArray.length; i++)
            {
                ComboItem pItem = new ComboItem();
                pItem.iItemValue = i;
                pItem.iItemString = pTypeArray[i];
                pTriggerArray.add(pItem);
            }

            // Columns take 10%, 45% and 45% of the width. The type and number columns are each
            // shrunk by one margin, and the number column starts one margin after the type column.
            int iChannelWidth = (int)(m_iViewWidth * 0.1);
            int iTypeWidth = (int)(m_iViewWidth * 0.45 - DEFAULT_LEFT);
            int iNoWidth = (int)(m_iViewWidth * 0.45 - DEFAULT_LEFT);

            AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Alarm_Trigger_ToPtz),
                m_iViewWidth - DEFAULT_LEFT, iNaviTextHeight  , DEFAULT_LEFT, fTopPosition, 1);
            fTopPosition = fTopPosition + iNaviTextHeight + DEFAULT_TOP;

            AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Record_MS_Channel),
                iChannelWidth, iNaviTextHeight  , 0, fTopPosition, 1).setGravity(Gravity.CENTER);

            AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type),
                iTypeWidth, iNaviTextHeight  , iChannelWidth, fTopPosition, 1).setGravity(Gravity.CENTER);

            AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_NO),
                iNoWidth, iNaviTextHeight  , iChannelWidth + iTypeWidth + DEFAULT_LEFT, fTopPosition, 1)
                .setGravity(Gravity.CENTER);

            fTopPosition = fTopPosition + iNaviTextHeight;
            m_pTiggerTypeCombo = new DropView[m_iParent.m_iTotalChannelCount];
            m_pTiggerNoCombo = new DropView[m_iParent.m_iTotalChannelCount];

            for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
            {
                AddTextViewToLayOut(getContext(),layout,  "" + (i + 1)
                    , iChannelWidth, buttonHeight , 0, fTopPosition, 1).setGravity(Gravity.CENTER);
                m_pTiggerTypeCombo[i] = AddDropViewToLayout(getContext(),layout, 
                    iTypeWidth, buttonHeight, iTypeWidth, iDropHeight, true, iChannelWidth, fTopPosition, 1, 1);
                m_pTiggerTypeCombo[i].setValues(pTriggerArray);
                m_pTiggerTypeCombo[i].SetIntValue(pTriggerArray.get(0).iItemValue);
                m_pTiggerTypeCombo[i].setItemInterface(m_iDropViewClick);
                // Type combos get tag 2200 + row so ComboBoxNotify can tell which row changed; the
                // number combos share tag 1 with the full-screen drop-down.
                m_pTiggerTypeCombo[i].setTag(i + 2200);

                m_pTiggerNoCombo[i] = AddDropViewToLayout(getContext(),layout, 
                    iNoWidth, buttonHeight, iNoWidth, iDropHeight, true, iChannelWidth + iTypeWidth + DEFAULT_LEFT,
                    fTopPosition, 2, 1);

                m_pTiggerNoCombo[i].setItemInterface(m_iDropViewClick);
                m_pTiggerNoCombo[i].setTag(1);

                // Flags are checked in the order preset, cruise, track, so if several are set only
                // the first counts. The number list then matches the type: the channel's presets
                // with ucToPreset selected, its cruises with ucToCruise selected, or a single
                // entry.
                if (m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnablePreset == 1)
                {
                    m_pTiggerTypeCombo[i].SetIntValue(pTriggerArray.get(1).iItemValue);
                    ArrayList<ComboItem> pPresetArray = GetChannelPresetArray(i);
                    m_pTiggerNoCombo[i].setValues(pPresetArray);
                    m_pTiggerNoCombo[i]
                        .SetIntValue(m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToPreset);
                }
                else if (m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnableCruise == 1)
                {
                    m_pTiggerTypeCombo[i].SetIntValue(pTriggerArray.get(2).iItemValue);
                    ArrayList<ComboItem> pCruiseArray = GetChannelCruiseArray(i);
                    // With no cruises, the number combo gets a single "none" item with value 0 so
                    // it still has something to show.
                    if (pCruiseArray.size() <= 0)
                    {
                        ComboItem pItem = new ComboItem();
                        pItem.iItemValue = 0;
                        pItem.iItemString = getContext().getString(R.string.Configure_Alarm_Trigger_FS_None);

                        ArrayList<ComboItem> pNoneArray = new ArrayList<ComboItem>();
                        pNoneArray.add(pItem);
                        m_pTiggerNoCombo[i].setValues(pNoneArray);
                        m_pTiggerNoCombo[i].SetIntValue(pNoneArray.get(0).iItemValue);
                    }
                    else
                    {
                        m_pTiggerNoCombo[i].setValues(pCruiseArray);
                        m_pTiggerNoCombo[i]
                            .SetIntValue(m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToCruise);
                    }

                }
                else if (m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnableTrack == 1)
                {
                    m_pTiggerTypeCombo[i].SetIntValue(pTriggerArray.get(3).iItemValue);
                    // Track offers one fixed entry, shown as "1" with value 0.
                    ComboItem pItem = new ComboItem();
                    pItem.iItemValue = 0;
                    pItem.iItemString = "1";
                    ArrayList<ComboItem> pTrackArray = new ArrayList<ComboItem>();
                    pTrackArray.add(pItem);
                    m_pTiggerNoCombo[i].setValues(pTrackArray);
                    m_pTiggerNoCombo[i].SetIntValue(pTrackArray.get(0).iItemValue);
                }
                else
                {
                    // With no linkage, the number drop-down is left without values and cannot be
                    // opened.
                    m_pTiggerNoCombo[i].SetTriangleClickable(false);
                }

                // The row whose index equals the lookup channel is locked in both columns; when
                // the channel was remapped to 0, row 0 is locked.
                if (i == iChannel)
                {
                    m_pTiggerTypeCombo[i].SetTriangleClickable(false);
                    m_pTiggerNoCombo[i].SetTriangleClickable(false);
                }

                fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;
            }
        }

        // A blank 200-pixel view, not scaled by density, is placed after the last row.
        iBtn = AddTextViewToLayOut(getContext(),layout,   "", m_iViewWidth, 200 , 0, fTopPosition, 1);

        // Ends the build by dismissing the progress view.
        HideProgressView(this);

    }

/*
 * Drives an alarm configuration page where the Integer tag of the active bottom tab decides two
 * things: which configuration item ids are requested from the parent, and which save routine runs.
 * DefaultResponse and QueryConfigureItem build the id list and pass it to the parent, with a flag
 * saying whether defaults are wanted; SaveResponse dispatches on the same tag.
 * InitOtherAlarmTrigger builds a scrollable trigger panel for one of the other alarm kinds from
 * per-kind arrays of buzzer, email and output settings. The disk-size combo in that panel reports
 * selections back through ComboBoxNotify, and preset and cruise lists are filtered per channel
 * into combo items.
 */

	// Builds the trigger page for one of the other alarm types
	private void InitOtherAlarmTrigger(int iChannel)
	{
		HideBaseLayout();
		
		// Drop any earlier panel so that rebuilding for another kind does not stack a second one
		// on top.
		if( m_pTriggerView != null )
		{
			m_pTriggerView.removeAllViews();
			this.removeView(m_pTriggerView);
			m_pTriggerView = null;
		}
		
		HideBaseLayout();
		
		m_iTriggerChannel = iChannel;
		
		
		int DEFAULT_LEFT = (int)((10) * m_iWidthDensity);
		int DEFAULT_TOP = (int)(10 * m_iHeightDensity);
	    int fTopPosition = 0;
	    int buttonHeight = (int) (50 * m_iHeightDensity);
	 
		// The panel starts at the button row just above the sub-configuration area, and height
		// stretches it down to the top of the bottom tab bar.
		int buttonTop = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT - 1;
		int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height - buttonTop;
		int iDropHeight = (int) (200 * m_iHeightDensity);
		
		m_pTriggerView = AddOneABSLayout(this.getContext(), this,  m_iViewWidth, height, 0, buttonTop);
		
		TextView iBtn = (TextView)AddTextViewToLayOut(this.getContext(), m_pTriggerView, this.getContext().getString(R.string.Configure_OK), (int)(100 * m_iWidthDensity), buttonHeight, m_iViewWidth  - (int)(250 * m_iWidthDensity), fTopPosition,1);
		iBtn.setGravity(Gravity.CENTER);
		// Both buttons share m_iMotionTriggerClick, so the tags 2500 and 2501 are all that tells
		// them apart.
		iBtn.setTag(Integer.valueOf(2500));
		iBtn.setOnClickListener(m_iMotionTriggerClick);
		
		iBtn = (TextView)AddTextViewToLayOut(this.getContext(), m_pTriggerView, this.getContext().getString(R.string.Configure_Cancel), (int)(150 * m_iWidthDensity), buttonHeight, m_iViewWidth  - (int)(150 * m_iWidthDensity), fTopPosition,1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(Integer.valueOf(2501));
		iBtn.setOnClickListener(m_iMotionTriggerClick);
		
		fTopPosition += buttonHeight;
		
 
		
	    // Kinds 0, 1 and 2 get their own titles; 3 or any other value falls through to the
	    // disk-warning title.
	    String strTitle = (iChannel == 0 ? this.getContext().getString(R.string.Configure_Alarm_OtherA_Type_Disk) : iChannel == 1 ? this.getContext().getString(R.string.Configure_Alarm_OtherA_Type_IP) : iChannel == 2 ? this.getContext().getString(R.string.Configure_Alarm_OtherA_Type_Net) :this.getContext().getString(R.string.Configure_Alarm_OtherA_Type_DiskWarning));
		
		AddTextViewToLayOut(this.getContext(), m_pTriggerView, strTitle, m_iViewWidth, buttonHeight, DEFAULT_LEFT/2, fTopPosition, 1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		fTopPosition += buttonHeight;
		
		
		// Rows below the title scroll inside a fixed area, and fTopPosition is reset because row
		// positions are relative to the inner layout.
		ScrollView scrollview = AddScrollViewToLayout(this.getContext(), m_pTriggerView,  m_iViewWidth, height - fTopPosition, 0, fTopPosition, 1);
		
		AbsoluteLayout layout = AddOneABSLayout(this.getContext(), scrollview, m_iViewWidth, height - fTopPosition, 0, 0);
		
		fTopPosition = 0;
		// Each row splits the width 40/60 between label and control.
		int iTypeWidth = (int)(m_iViewWidth * 0.4);
		int iContentWidth = (int)(m_iViewWidth * 0.6 - DEFAULT_LEFT);
		
		
		AddTextViewToLayOut(this.getContext(), layout, this.getContext().getString(R.string.Configure_Alarm_Trigger_Buzzer), iTypeWidth, buttonHeight, DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		m_pAlarmOtherTiggerBuzz = AddCheckBoxToLayout(this.getContext(), layout, "", (m_lAlarmToBuzz[iChannel] == 1 ) , iContentWidth, buttonHeight, iTypeWidth, fTopPosition, 1);
		
		
		fTopPosition += buttonHeight + DEFAULT_TOP;
		// Only kinds 0 and 3 show an email option; for other kinds m_pAlarmOtherTiggerEmail is not
		// reassigned and keeps whatever box an earlier build left.
		if(iChannel == 0 || iChannel == 3)
		{
			AddTextViewToLayOut(this.getContext(), layout, this.getContext().getString(R.string.Configure_Alarm_Trigger_Email), iTypeWidth, buttonHeight, DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
			m_pAlarmOtherTiggerEmail = AddCheckBoxToLayout(this.getContext(), layout, "", (m_lAlarmToEmail[iChannel] == 1), iContentWidth, buttonHeight, iTypeWidth, fTopPosition, 1);
		
			fTopPosition += buttonHeight + DEFAULT_TOP;
		}
		
		
	
	
		
		// The array is sized even with no outputs, so zero outputs give an empty array rather than
		// null.
		m_pTiggerAlarmOut = new UICheckBox[m_iParent.m_iTotalAlarmOutputChannelCount];
		if( m_iParent.m_iTotalAlarmOutputChannelCount > 0  )
		{
			
			
			AddTextViewToLayOut(this.getContext(), layout, 	this.getContext().getString(R.string.Configure_Alarm_Trigger_ToAlarmOut), iTypeWidth, buttonHeight, DEFAULT_LEFT, fTopPosition, 1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			
			fTopPosition += buttonHeight + DEFAULT_TOP;
			
			int iCountPerRow = 8;
			// Ceiling division: 10 outputs give 10/8 = 1, plus 1 for the remainder, so 2 rows, the
			// second holding outputs 9 and 10.
			int iRowCount = m_iParent.m_iTotalAlarmOutputChannelCount / iCountPerRow + (m_iParent.m_iTotalAlarmOutputChannelCount % iCountPerRow == 0 ? 0 : 1);
			
			// Eight cells share the width with nine margins, one before each cell and one after
			// the last.
			int fItemWidth = (m_iViewWidth - DEFAULT_LEFT * 9) / iCountPerRow;
			
			for(int i=0; i<iRowCount; i++)
			{
				for(int j=0; j < iCountPerRow; j++)
				{
					if (i * iCountPerRow + j < m_iParent.m_iTotalAlarmOutputChannelCount) {
						AddTextViewToLayOut(this.getContext(), layout, (i * iCountPerRow + j + 1) + "" , fItemWidth, fItemWidth/2, (j) * fItemWidth + (j+1)*DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);

						// The shift amount is i * 8 + j, since * and + bind tighter than >>; for
						// output 10 (i = 1, j = 1), bit 9 decides the box. The number label sits
						// fItemWidth/2 high above a square box.
						m_pTiggerAlarmOut[i * iCountPerRow + j] = AddCheckBoxToLayout(this.getContext(), layout, "",
								(((m_lAlarmToOutput[iChannel]) >> i
										* iCountPerRow + j) & 1) == 1, fItemWidth,
								fItemWidth, (j) * fItemWidth
										+ (j + 1) * DEFAULT_LEFT, fTopPosition
										+ fItemWidth / 2, 1);
					}
				}
				// Advance by label height plus box height, fItemWidth * 3/2, plus a margin.
				fTopPosition += fItemWidth*3/2 + DEFAULT_TOP;
			}
		}
		
		if( iChannel == 0 )
		{
 			// Each value becomes a combo item value, and its label is the value plus MB, except
 			// the last entry, whose label is the FS_None string.
 			String []pDisShortageAlarmArray = new String[]{"0", "128", "256", "384", "512", "1024", "2048", "-1"};  
 			ArrayList<ComboItem> pDiskComboArray = new ArrayList<ComboItem>();
 			for(int i=0; i < pDisShortageAlarmArray.length;i++)
 			{
 				ComboItem pItem = new ComboItem();
 				pItem.iItemValue = Integer.parseInt(pDisShortageAlarmArray[i]);
 				pItem.iItemString = i == pDisShortageAlarmArray.length-1 ? this.getContext().getString(R.string.Configure_Alarm_Trigger_FS_None) : pDisShortageAlarmArray[i] + "MB"; 
 				
 				pDiskComboArray.add(pItem);
 				
 			}
 			
 			
 			// The label takes two thirds of the usable width, and the drop view is right-aligned
 			// in the last third.
 			int textwidth = (m_iViewWidth - DEFAULT_LEFT*2)/3;
 			
 	
 			AddTextViewToLayOut(this.getContext(), layout, this.getContext().getString(R.string.Configure_Alarm_OtherA_Trigger_DiskShortage) , textwidth*2, buttonHeight, DEFAULT_LEFT, fTopPosition,1).setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			
			m_pAlarmOtherTiggerDiskCombo = (DropView) AddDropViewToLayout(this.getContext(), layout, textwidth, buttonHeight, textwidth, iDropHeight, true, m_iViewWidth - DEFAULT_LEFT - textwidth, fTopPosition, 2, 1);
			m_pAlarmOtherTiggerDiskCombo.setValues(pDiskComboArray);
			// Preselects the entry whose value matches m_lTriggerDiskSize.
			m_pAlarmOtherTiggerDiskCombo.SetIntValue(m_lTriggerDiskSize);
			m_pAlarmOtherTiggerDiskCombo.setItemInterface(m_iDropViewClick);
			// Tag -1 is what m_iDropViewClick passes to ComboBoxNotify for this combo.
			m_pAlarmOtherTiggerDiskCombo.setTag(Integer.valueOf(-1));
		}
		
		
		HideProgressView(this);
	}
 

	/**
	 * Keeps the presets whose channel matches, in list order, as name/index combo items; returns
	 * an empty list when none match.
	 */
	private ArrayList<ComboItem> GetChannelPresetArray(int iChannel)
	{
		ArrayList<ComboItem> pArray = new ArrayList<ComboItem>();
		
		for(int i=0; i<m_PtzPointArray.size(); i++)
		{
			PresetAtom pAtom = m_PtzPointArray.get(i);
			if( pAtom.m_iPresetInChannel == iChannel )
			{
				ComboItem pItem = new ComboItem();
				pItem.iItemString = pAtom.m_strPresetName; 
				pItem.iItemValue = pAtom.m_iPresetIndex;
				pArray.add(pItem);
			}
		}
		return pArray;
	}
	
	/**
	 * Same filtering as GetChannelPresetArray, applied to m_PtzCruiseArray and its name and index
	 * fields.
	 */
	private ArrayList<ComboItem> GetChannelCruiseArray(int iChannel)
	{
		ArrayList<ComboItem> pArray = new ArrayList<ComboItem>();
		
		for(int i=0; i<m_PtzCruiseArray.size(); i++)
		{
			CruiseAtom pAtom = m_PtzCruiseArray.get(i);
			if( pAtom.m_iCruiseInChannel == iChannel )
			{
				ComboItem pItem = new ComboItem();
				pItem.iItemString = pAtom.m_strCrusieName; 
				pItem.iItemValue = pAtom.m_iCruiseIndex;
				pArray.add(pItem);
			}
		}
		
		return pArray;
	}
	
	 
 
	@Override
	public void DefaultResponse() {
	 
		// Re-requests the current tab's items, asking the parent for default values.
		QueryConfigureItem(true);
	}
	
	private void QueryConfigureItem( boolean bDefault)
	{
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		m_bDefault = bDefault;
		// Each tab tag maps to a fixed set of item ids; an unknown tag leaves the list empty, and
		// it is still passed on.
		switch ((Integer) m_iBottomTabBar.getTab().getTag()) {

			case 100: {
				pConfigureList.add(Integer.valueOf(1285));
				break;
			}
			case 1000: {
				pConfigureList.add(Integer.valueOf(2305));
				pConfigureList.add(Integer.valueOf(2306));
				pConfigureList.add(Integer.valueOf(2307));
				pConfigureList.add(Integer.valueOf(2308));
				pConfigureList.add(Integer.valueOf(2309));
				pConfigureList.add(Integer.valueOf(2310));
				pConfigureList.add(Integer.valueOf(2311));
				pConfigureList.add(Integer.valueOf(2313));
				pConfigureList.add(Integer.valueOf(2316));
				pConfigureList.add(Integer.valueOf(2317));
				break;
			}
		case 1001: {
			pConfigureList.add(Integer.valueOf(1286));
			break;
		}
		case 1002: {
			pConfigureList.add(Integer.valueOf(2049));
			pConfigureList.add(Integer.valueOf(2050));
			pConfigureList.add(Integer.valueOf(2051));
			pConfigureList.add(Integer.valueOf(2052));
			pConfigureList.add(Integer.valueOf(2053));
			pConfigureList.add(Integer.valueOf(2054));
			pConfigureList.add(Integer.valueOf(2055));
			pConfigureList.add(Integer.valueOf(2056));
			pConfigureList.add(Integer.valueOf(2057));
			pConfigureList.add(Integer.valueOf(2061));
			pConfigureList.add(Integer.valueOf(2062));
			break;
		}
		case 1003: {
			pConfigureList.add(Integer.valueOf(1284));
			break;
		}
		case 1004: {
			pConfigureList.add(Integer.valueOf(2561));
			pConfigureList.add(Integer.valueOf(2563));
			pConfigureList.add(Integer.valueOf(2564));
			pConfigureList.add(Integer.valueOf(2566));
			pConfigureList.add(Integer.valueOf(2569));
			pConfigureList.add(Integer.valueOf(2570));
			break;
		}
		case 1005: {
			pConfigureList.add(Integer.valueOf(283));
			pConfigureList.add(Integer.valueOf(2561));
			pConfigureList.add(Integer.valueOf(3841));
			pConfigureList.add(Integer.valueOf(3842));
			pConfigureList.add(Integer.valueOf(3843));
			pConfigureList.add(Integer.valueOf(3844));
			pConfigureList.add(Integer.valueOf(3845));
			pConfigureList.add(Integer.valueOf(3846));
			pConfigureList.add(Integer.valueOf(3847));
			pConfigureList.add(Integer.valueOf(3848));
			pConfigureList.add(Integer.valueOf(3849));
			// A non-default query clears the flag and always asks for the three extra items, so a
			// later default query includes them only if the flag has been set true again in
			// between.
			if (!bDefault) {
				m_bSupportDiskWarning = false;
			}
			// Disk warning items are only asked for defaults when the device supports them
			if (bDefault && m_bSupportDiskWarning || !bDefault) {
				pConfigureList.add(Integer.valueOf(3850));
				pConfigureList.add(Integer.valueOf(3851));
				pConfigureList.add(Integer.valueOf(3852));
			}
			break;
		}

		case 1006: {
			pConfigureList.add(Integer.valueOf(1793));
			pConfigureList.add(Integer.valueOf(1794));
			pConfigureList.add(Integer.valueOf(1795));
			pConfigureList.add(Integer.valueOf(1796));
			break;
		}
		default:
			break;
		}

		// With no parent, nothing is requested.
		if (m_iParent != null)
			m_iParent.RequestConfigureItemParams(pConfigureList, bDefault);
	}

	@Override
	public void SaveResponse() {
		// Uses the same tags as QueryConfigureItem; an unknown tag saves nothing.
		switch ((Integer) m_iBottomTabBar.getTab().getTag()) {

		case 100: {
			SaveOutSchelude();
			break;
		}
		case 1000: {
			SaveMotion();
			break;
		}
		case 1001: {
			SaveMotionSchedule();
			break;
		}
		case 1002: {
			SaveSensor();
			break;
		}
		case 1003: {
			SaveSensorSchedule();
			break;
		}
		case 1004: {
			SaveVideoLoss();
			break;
		}

		case 1005: {
			SaveOther();
			break;
		}
		case 1006: {
			SaveOut();
			break;
		}
		default:
			break;
		}
	}

/*
 * Turns the alarm settings held in this configure page into binary save requests for three pages:
 * motion detection, external sensors and video loss. Each save method works in two passes. It
 * first fills a block head and one item head per setting and adds up the total byte length. It
 * then allocates a buffer of exactly that length and writes the block head, all item heads back to
 * back, and then each item's data in the same order as the heads. The finished buffer goes to the
 * parent through RequestSaveConfigureItemParams. The link arrays (output, record, big view, email,
 * buzz, PTZ) are shared by all three save methods, so they must hold the data of whichever page is
 * being saved.
 */
	
	/**
	 * Builds and sends the motion block: enable, area, hold time, alarm out, record, big view,
	 * email, PTZ (left out on NVR devices) and buzz items. ItemNum, the length sum, the head
	 * writes and the data writes must all include or skip the same items in the same order, or the
	 * writes run past the buffer or leave a gap.
	 */
	private void SaveMotion() {
		int 					iCount = m_iParent.m_iTotalChannelCount;
		int						iCommandBufferLen = 0;
		int						offset = 0;
		byte[]					pCommandBuffer = null;
		NCFG_BLOCK_HEAD			cfgBlockHead = new NCFG_BLOCK_HEAD();
		NCFG_ITEM_HEAD			cfgItemHeadMotionEnable;	
		NCFG_ITEM_HEAD			cfgItemHeadMotionArea;
		NCFG_ITEM_HEAD			cfgItemHeadMotionHoldTime;
		NCFG_ITEM_HEAD			cfgItemHeadMotionAlarmOut;
		NCFG_ITEM_HEAD			cfgItemHeadMotionRecord;
		NCFG_ITEM_HEAD			cfgItemHeadMotionBigView;
		NCFG_ITEM_HEAD			cfgItemHeadMotionEmail;
		NCFG_ITEM_HEAD			cfgItemHeadMotionPtz;
		NCFG_ITEM_HEAD			cfgItemHeadMotionBuzz;
		
		{
			cfgBlockHead.biSize = cfgBlockHead.GetSize();
			// The PTZ item is the one dropped for NVR devices, which gives 8 items instead of 9.
			cfgBlockHead.ItemNum = m_iParent.getServerClient().GetIsNVRDevice()?8:9;
			cfgBlockHead.netcfgver = 3;
			iCommandBufferLen += cfgBlockHead.GetSize();
		}
		{
			cfgItemHeadMotionEnable = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionEnable.itemID = 2305;
			cfgItemHeadMotionEnable.num = (short)iCount;
			cfgItemHeadMotionEnable.subLen = (short)4;
			// Each item's payload length is num*subLen. For example, 16 channels with 4-byte
			// entries give a 64-byte enable section.
			cfgItemHeadMotionEnable.len = cfgItemHeadMotionEnable.num * cfgItemHeadMotionEnable.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionEnable.GetSize() + cfgItemHeadMotionEnable.len);
		}
		{
			cfgItemHeadMotionArea = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionArea.itemID = 2306;
			cfgItemHeadMotionArea.num = (short)iCount;
			cfgItemHeadMotionArea.subLen = (short)MOTION_DETECT_INFO.GetSize();
			cfgItemHeadMotionArea.len = cfgItemHeadMotionArea.num * cfgItemHeadMotionArea.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionArea.GetSize() + cfgItemHeadMotionArea.len);
		}
		{
			cfgItemHeadMotionHoldTime = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionHoldTime.itemID = 2307;
			cfgItemHeadMotionHoldTime.num = (short)iCount;
			cfgItemHeadMotionHoldTime.subLen = (short)4;
			cfgItemHeadMotionHoldTime.len = cfgItemHeadMotionHoldTime.num * cfgItemHeadMotionHoldTime.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionHoldTime.GetSize() + cfgItemHeadMotionHoldTime.len);
		}
		{
			cfgItemHeadMotionAlarmOut = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionAlarmOut.itemID = 2308;
			cfgItemHeadMotionAlarmOut.num = (short)iCount;
			cfgItemHeadMotionAlarmOut.subLen = (short)8;
			cfgItemHeadMotionAlarmOut.len = cfgItemHeadMotionAlarmOut.num * cfgItemHeadMotionAlarmOut.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionAlarmOut.GetSize() + cfgItemHeadMotionAlarmOut.len);
		}
		{
			cfgItemHeadMotionRecord = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionRecord.itemID = 2309;
			cfgItemHeadMotionRecord.num = (short)iCount;
			cfgItemHeadMotionRecord.subLen = (short)8;
			cfgItemHeadMotionRecord.len = cfgItemHeadMotionRecord.num * cfgItemHeadMotionRecord.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionRecord.GetSize() + cfgItemHeadMotionRecord.len);
		}
		{
			cfgItemHeadMotionBigView = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionBigView.itemID = 2310;
			cfgItemHeadMotionBigView.num = (short)iCount;
			cfgItemHeadMotionBigView.subLen = (short)8;
			cfgItemHeadMotionBigView.len = cfgItemHeadMotionBigView.num * cfgItemHeadMotionBigView.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionBigView.GetSize() + cfgItemHeadMotionBigView.len);
		}
		{
			cfgItemHeadMotionEmail = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionEmail.itemID = 2311;
			cfgItemHeadMotionEmail.num = (short)iCount;
			cfgItemHeadMotionEmail.subLen = (short)4;
			cfgItemHeadMotionEmail.len = cfgItemHeadMotionEmail.num * cfgItemHeadMotionEmail.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionEmail.GetSize() + cfgItemHeadMotionEmail.len);
		}
		{
			cfgItemHeadMotionPtz = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionPtz.itemID = 2313;
			// One PTZ entry for every pair of channels. With 4 channels, num is 16 and len is
			// 16*TO_PTZ.GetSize().
			cfgItemHeadMotionPtz.num = (short)(iCount*iCount);
			cfgItemHeadMotionPtz.subLen = (short)TO_PTZ.GetSize();
			cfgItemHeadMotionPtz.len = cfgItemHeadMotionPtz.num * cfgItemHeadMotionPtz.subLen;
			// PTZ linkage is not sent to NVR devices
			if (!m_iParent.getServerClient().GetIsNVRDevice())
			{
				iCommandBufferLen+= (cfgItemHeadMotionPtz.GetSize() + cfgItemHeadMotionPtz.len);
			}
		}
		{
			cfgItemHeadMotionBuzz = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionBuzz.itemID = 2316;
			cfgItemHeadMotionBuzz.num = (short)iCount;
			cfgItemHeadMotionBuzz.subLen = (short)4;
			cfgItemHeadMotionBuzz.len = cfgItemHeadMotionBuzz.num * cfgItemHeadMotionBuzz.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionBuzz.GetSize() + cfgItemHeadMotionBuzz.len);
		}

		// The buffer is sized from the first pass alone, so every later write must land inside
		// iCommandBufferLen bytes.
		pCommandBuffer = new byte[iCommandBufferLen];
		offset = 0;
		// Each combined* call returns the offset just past what it wrote. After the last head,
		// offset points at the start of the first item's data.
		offset = CombinedData.combinedNcfgBlockHead(cfgBlockHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionEnable, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionArea, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionHoldTime, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionAlarmOut, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionRecord, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionBigView, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionEmail, pCommandBuffer, offset);
		if (!m_iParent.getServerClient().GetIsNVRDevice()){
			offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionPtz, pCommandBuffer, offset);
		}
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionBuzz, pCommandBuffer, offset);
		
		// Read once before the loop, so every channel uses the same choice between the "all"
		// controls and its own controls.
		boolean bChooseAll = m_pMotionChooseAll.GetCheckState();
		for (int i=0; i<iCount; i++){
			int lMotionEnable = 0;
			if (bChooseAll){
				if (m_pMotionEnableAll.GetCheckState()){
					lMotionEnable = 1;
				}else{
					lMotionEnable = 0;
				}
			}else{
				if (m_pMotionEnableCheck[i].GetCheckState()){
					lMotionEnable = 1;
				}else{
					lMotionEnable = 0;
				}
			}
			// The enable, area and hold sections are filled in one loop by absolute offsets
			// instead of advancing offset. With 4 channels and area size A, channel 2's area goes
			// at offset+16+2A and its hold time at offset+16+4A+8.
			ServerTool.le_int2byteArray(lMotionEnable, pCommandBuffer, offset+i*4);
			CombinedData.combinedDataMotionDetectInfo(m_lAlarmArea[i], pCommandBuffer, offset+iCount*4+MOTION_DETECT_INFO.GetSize()*i);
			int lHold = bChooseAll?m_pMotionHoldTimeAll.GetIntValue():m_pMotionHoldTimeCombo[i].GetIntValue(); 
			ServerTool.le_int2byteArray(lHold, pCommandBuffer, offset+iCount*4+MOTION_DETECT_INFO.GetSize()*iCount+i*4);
		}
		// Moves offset past the three sections just written (enable, area, hold), so the following
		// loops can advance it one entry at a time.
		offset+= (iCount * 4 + MOTION_DETECT_INFO.GetSize()*iCount + iCount*4);
		
		// Alarm out, record and big view are 8 bytes per channel, which matches subLen 8 in their
		// heads.
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToOutput[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToRecord[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToBigview[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToEmail[i], pCommandBuffer, offset);
			offset+= 4;
		}
		
		// Matches the head that was written only for non-NVR devices. On NVR devices the buzz data
		// follows email directly.
		if (!m_iParent.getServerClient().GetIsNVRDevice()){
			for (int i=0; i<iCount*iCount; i++){
				CombinedData.combinedDataToPtz(m_lAlarmToPTZ[i], pCommandBuffer, offset);
				offset+= TO_PTZ.GetSize();
			}
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToBuzz[i], pCommandBuffer, offset);
			offset+= 4;
		}
		
		// The parent receives the whole buffer and the length computed in the first pass.
		if (m_iParent != null){
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iCommandBufferLen);
		}
		
	}
	
	/**
	 * Saves the motion schedule by passing 1001 to SaveSchelude.
	 */
	private void SaveMotionSchedule() {
		SaveSchelude(1001);
	}
	

	
	/**
	 * Builds and sends the sensor block. Most items have one entry per sensor
	 * (m_iTotalSensorChannelCount); the PTZ item has one entry per sensor and channel pair and is
	 * left out on NVR devices. Unlike SaveMotion, buzz is the fifth item, before the 8-byte link
	 * items, so the shared arrays are written in a different order here.
	 */
	private void SaveSensor() {
		int 					iCount = m_iParent.m_iTotalSensorChannelCount;
		int 					iCountChannel = m_iParent.m_iTotalChannelCount;
		int						iCommandBufferLen = 0;
		int						offset = 0;
		byte[]					pCommandBuffer = null;
		NCFG_BLOCK_HEAD			cfgBlockHead = new NCFG_BLOCK_HEAD();
		NCFG_ITEM_HEAD			cfgItemHeadEnable;
		NCFG_ITEM_HEAD			cfgItemHeadType;
		NCFG_ITEM_HEAD			cfgItemHeadName;
		NCFG_ITEM_HEAD			cfgItemHeadHoldTime;
		NCFG_ITEM_HEAD			cfgItemHeadBuzz;
		NCFG_ITEM_HEAD			cfgItemHeadOutput;
		NCFG_ITEM_HEAD			cfgItemHeadRecord;
		NCFG_ITEM_HEAD			cfgItemHeadBigview;
		NCFG_ITEM_HEAD			cfgItemHeadEmail;
		NCFG_ITEM_HEAD			cfgItemHeadPtz;
		
		{
			cfgBlockHead.biSize = cfgBlockHead.GetSize();
			// With the PTZ item dropped, NVR devices get 9 items instead of 10.
			cfgBlockHead.ItemNum = m_iParent.getServerClient().GetIsNVRDevice()?9:10;
			cfgBlockHead.netcfgver = 3;
			iCommandBufferLen += cfgBlockHead.GetSize();
		}
		{
			cfgItemHeadEnable = new NCFG_ITEM_HEAD();
			cfgItemHeadEnable.itemID = 2049;
			cfgItemHeadEnable.num = (short)iCount;
			cfgItemHeadEnable.subLen = (short)4;
			cfgItemHeadEnable.len = cfgItemHeadEnable.num * cfgItemHeadEnable.subLen;
			iCommandBufferLen+= (cfgItemHeadEnable.GetSize() + cfgItemHeadEnable.len);
		}
		{
			cfgItemHeadType = new NCFG_ITEM_HEAD();
			cfgItemHeadType.itemID = 2050;
			cfgItemHeadType.num = (short)iCount;
			cfgItemHeadType.subLen = (short)4;
			cfgItemHeadType.len = cfgItemHeadType.num * cfgItemHeadType.subLen;
			iCommandBufferLen+= (cfgItemHeadType.GetSize() + cfgItemHeadType.len);
		}
		{
			cfgItemHeadName = new NCFG_ITEM_HEAD();
			cfgItemHeadName.itemID = 2051;
			cfgItemHeadName.num = (short)iCount;
			cfgItemHeadName.subLen = (short)NCFG_INFO_SHORT_NAME.GetSize();
			cfgItemHeadName.len = cfgItemHeadName.num * cfgItemHeadName.subLen;
			iCommandBufferLen+= (cfgItemHeadName.GetSize() + cfgItemHeadName.len);
		}
		{
			cfgItemHeadHoldTime = new NCFG_ITEM_HEAD();
			cfgItemHeadHoldTime.itemID = 2052;
			cfgItemHeadHoldTime.num = (short)iCount;
			cfgItemHeadHoldTime.subLen = (short)4;
			cfgItemHeadHoldTime.len = cfgItemHeadHoldTime.num * cfgItemHeadHoldTime.subLen;
			iCommandBufferLen+= (cfgItemHeadHoldTime.GetSize() + cfgItemHeadHoldTime.len);
		}
		{
			cfgItemHeadBuzz = new NCFG_ITEM_HEAD();
			cfgItemHeadBuzz.itemID = 2053;
			cfgItemHeadBuzz.num = (short)iCount;
			cfgItemHeadBuzz.subLen = (short)4;
			cfgItemHeadBuzz.len = cfgItemHeadBuzz.num * cfgItemHeadBuzz.subLen;
			iCommandBufferLen+= (cfgItemHeadBuzz.GetSize() + cfgItemHeadBuzz.len);
		}
		{
			cfgItemHeadOutput = new NCFG_ITEM_HEAD();
			cfgItemHeadOutput.itemID = 2054;
			cfgItemHeadOutput.num = (short)iCount;
			cfgItemHeadOutput.subLen = (short)8;
			cfgItemHeadOutput.len = cfgItemHeadOutput.num * cfgItemHeadOutput.subLen;
			iCommandBufferLen+= (cfgItemHeadOutput.GetSize() + cfgItemHeadOutput.len);
		}
		{
			cfgItemHeadRecord = new NCFG_ITEM_HEAD();
			cfgItemHeadRecord.itemID = 2055;
			cfgItemHeadRecord.num = (short)iCount;
			cfgItemHeadRecord.subLen = (short)8;
			cfgItemHeadRecord.len = cfgItemHeadRecord.num * cfgItemHeadRecord.subLen;
			iCommandBufferLen+= (cfgItemHeadRecord.GetSize() + cfgItemHeadRecord.len);
		}
		{
			cfgItemHeadBigview = new NCFG_ITEM_HEAD();
			cfgItemHeadBigview.itemID = 2056;
			cfgItemHeadBigview.num = (short)iCount;
			cfgItemHeadBigview.subLen = (short)8;
			cfgItemHeadBigview.len = cfgItemHeadBigview.num * cfgItemHeadBigview.subLen;
			iCommandBufferLen+= (cfgItemHeadBigview.GetSize() + cfgItemHeadBigview.len);
		}
		{
			cfgItemHeadEmail = new NCFG_ITEM_HEAD();
			cfgItemHeadEmail.itemID = 2057;
			cfgItemHeadEmail.num = (short)iCount;
			cfgItemHeadEmail.subLen = (short)4;
			cfgItemHeadEmail.len = cfgItemHeadEmail.num * cfgItemHeadEmail.subLen;
			iCommandBufferLen+= (cfgItemHeadEmail.GetSize() + cfgItemHeadEmail.len);
		}
		{
			cfgItemHeadPtz = new NCFG_ITEM_HEAD();
			cfgItemHeadPtz.itemID = 2061;
			// Sensor PTZ links are sensors × video channels. With 4 sensors and 8 channels, num is
			// 32.
			cfgItemHeadPtz.num = (short)(iCount*iCountChannel);
			cfgItemHeadPtz.subLen = (short)TO_PTZ.GetSize();
			cfgItemHeadPtz.len = cfgItemHeadPtz.num * cfgItemHeadPtz.subLen;
			if (!m_iParent.getServerClient().GetIsNVRDevice())
			{
				iCommandBufferLen+= (cfgItemHeadPtz.GetSize() + cfgItemHeadPtz.len);
			}
		}

		pCommandBuffer = new byte[iCommandBufferLen];
		offset = 0;
		offset = CombinedData.combinedNcfgBlockHead(cfgBlockHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadEnable, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadType, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadName, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadHoldTime, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadBuzz, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadOutput, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadRecord, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadBigview, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadEmail, pCommandBuffer, offset);
		if (!m_iParent.getServerClient().GetIsNVRDevice())
		{
			offset = CombinedData.combinedNcfgItemHead(cfgItemHeadPtz, pCommandBuffer, offset);
		}
		
		// As in SaveMotion, this one flag picks for every sensor between the "all" controls and
		// the sensor's own controls. Names are always taken per sensor.
		boolean bChooseAll = m_pSensorChooseAll.GetCheckState();
		for (int i=0; i<iCount; i++){
			int lSensorEnable = 0;
			if (bChooseAll){
				if (m_pSensorEnableAll.GetCheckState()){
					lSensorEnable = 1;
				}else{
					lSensorEnable = 0;
				}
			}else{
				if (m_pSensorEnable[i].GetCheckState()){
					lSensorEnable = 1;
				}else{
					lSensorEnable = 0;
				}
			}
			// Enable, type, name and hold are written by absolute offsets. With 2 sensors and name
			// size N, enable fills bytes 0–7 after the heads, type 8–15, names start at 16 and
			// 16+N, and hold times start at 16+2N.
			ServerTool.le_int2byteArray(lSensorEnable, pCommandBuffer, offset+i*4);

			int lSensorType = bChooseAll?m_pSensorTypeAllCombo.GetIntValue():m_pSensorType[i].GetIntValue();
			ServerTool.le_int2byteArray(lSensorType, pCommandBuffer, offset+(iCount+i)*4);

			NCFG_INFO_SHORT_NAME shortName = new NCFG_INFO_SHORT_NAME();
			// An empty name aborts the whole save after a message box. The partly filled buffer is
			// dropped and nothing is sent, even for sensors that were already filled in.
			if(m_pSensorName[i].getText().toString().length() <= 0){
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Alarm_Sensor_NameNil));
				return;
			}
			// Uses the platform default charset. The bytes are copied into the fixed-size name
			// field of a fresh NCFG_INFO_SHORT_NAME before it is serialized.
			byte[] pChannelNameString = m_pSensorName[i].getText().toString().getBytes();
			if (pChannelNameString != null)
				ServerTool.le_byteArray2byteArray(pChannelNameString, shortName.name, 0);
			CombinedData.combinedNcfgInfoShortName(shortName, pCommandBuffer, offset+iCount*2*4+NCFG_INFO_SHORT_NAME.GetSize()*i);
			
			int lHold = bChooseAll?m_pSensorHoldAllCombo.GetIntValue():m_pSensorHold[i].GetIntValue(); 
			ServerTool.le_int2byteArray(lHold, pCommandBuffer, offset+iCount*2*4+NCFG_INFO_SHORT_NAME.GetSize()*iCount+i*4);
		}
		// Skips enable, type and hold (three 4-byte sections) plus the name section, and lands on
		// the buzz data.
		offset+= (iCount * 3 * 4 + NCFG_INFO_SHORT_NAME.GetSize()*iCount);
		
		// Buzz takes 4 bytes per sensor, then output, record and big view take 8 bytes each, then
		// email takes 4. With 2 sensors: buzz at 0, output at 8, record at 24, big view at 40,
		// email at 56, counted from the buzz start.
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToBuzz[i], pCommandBuffer, offset+i*4);
			ServerTool.le_long2byteArray(m_lAlarmToOutput[i], pCommandBuffer, offset+iCount*4+i*8);
			ServerTool.le_long2byteArray(m_lAlarmToRecord[i], pCommandBuffer, offset+iCount*4+iCount*8+i*8);
			ServerTool.le_long2byteArray(m_lAlarmToBigview[i], pCommandBuffer, offset+iCount*4+iCount*2*8+i*8);
			ServerTool.le_int2byteArray(m_lAlarmToEmail[i], pCommandBuffer, offset+iCount*4+iCount*3*8+i*4);
		}

		// Offset is moved only when PTZ data follows. The jump covers buzz and email (4 bytes
		// each) and the three 8-byte sections, so with 2 sensors it moves 16+48 = 64 bytes.
		if (!m_iParent.getServerClient().GetIsNVRDevice())
		{
			offset+= (iCount * 2 * 4 + iCount * 3 * 8);
			for (int i=0; i<iCount*iCountChannel; i++){
				CombinedData.combinedDataToPtz(m_lAlarmToPTZ[i], pCommandBuffer, offset);
				offset+= TO_PTZ.GetSize();
			}
		}
		
		if (m_iParent != null){
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iCommandBufferLen);
		}
	}
	
	/**
	 * Saves the sensor schedule by passing 1003 to SaveSchelude.
	 */
	private void SaveSensorSchedule() {
		SaveSchelude(1003);
	}

	
	/**
	 * Builds and sends the video-loss block: alarm out, big view, email, PTZ and buzz, one entry
	 * per channel, with PTZ again one entry per channel pair. Unlike the other two methods, it
	 * always includes the PTZ item, whether or not the device is an NVR.
	 */
	private void SaveVideoLoss() {
		int 					iCount = m_iParent.m_iTotalChannelCount;
		int						iCommandBufferLen = 0;
		int						offset = 0;
		byte[]					pCommandBuffer = null;
		NCFG_BLOCK_HEAD			cfgBlockHead = new NCFG_BLOCK_HEAD();
		NCFG_ITEM_HEAD			cfgItemHeadVOut;
		NCFG_ITEM_HEAD			cfgItemHeadVBigView;
		NCFG_ITEM_HEAD			cfgItemHeadVEmail;
		NCFG_ITEM_HEAD			cfgItemHeadVPtz;
		NCFG_ITEM_HEAD			cfgItemHeadBuzz;
		
		{
			cfgBlockHead.biSize = cfgBlockHead.GetSize();
			// Fixed at 5 because no item here depends on the device type.
			cfgBlockHead.ItemNum = 5;
			cfgBlockHead.netcfgver = 3;
			iCommandBufferLen += cfgBlockHead.GetSize();
		}
		{
			cfgItemHeadVOut = new NCFG_ITEM_HEAD();
			cfgItemHeadVOut.itemID = 2561;
			cfgItemHeadVOut.num = (short)iCount;
			cfgItemHeadVOut.subLen = (short)8;
			cfgItemHeadVOut.len = cfgItemHeadVOut.num * cfgItemHeadVOut.subLen;
			iCommandBufferLen+= (cfgItemHeadVOut.GetSize() + cfgItemHeadVOut.len);
		}
		{
			cfgItemHeadVBigView = new NCFG_ITEM_HEAD();
			cfgItemHeadVBigView.itemID = 2563;
			cfgItemHeadVBigView.num = (short)iCount;
			cfgItemHeadVBigView.subLen = (short)8;
			cfgItemHeadVBigView.len = cfgItemHeadVBigView.num * cfgItemHeadVBigView.subLen;
			iCommandBufferLen+= (cfgItemHeadVBigView.GetSize() + cfgItemHeadVBigView.len);
		}
		{
			cfgItemHeadVEmail = new NCFG_ITEM_HEAD();
			cfgItemHeadVEmail.itemID = 2564;
			cfgItemHeadVEmail.num = (short)iCount;
			cfgItemHeadVEmail.subLen = (short)4;
			cfgItemHeadVEmail.len = cfgItemHeadVEmail.num * cfgItemHeadVEmail.subLen;
			iCommandBufferLen+= (cfgItemHeadVEmail.GetSize() + cfgItemHeadVEmail.len);
		}
		{
			cfgItemHeadVPtz = new NCFG_ITEM_HEAD();
			cfgItemHeadVPtz.itemID = 2566;
			// With 8 channels, this is 64 TO_PTZ entries.
			cfgItemHeadVPtz.num = (short)(iCount*iCount);
			cfgItemHeadVPtz.subLen = (short)TO_PTZ.GetSize();
			cfgItemHeadVPtz.len = cfgItemHeadVPtz.num * cfgItemHeadVPtz.subLen;
			iCommandBufferLen+= (cfgItemHeadVPtz.GetSize() + cfgItemHeadVPtz.len);
		}
		{
			cfgItemHeadBuzz = new NCFG_ITEM_HEAD();
			cfgItemHeadBuzz.itemID = 2569;
			cfgItemHeadBuzz.num = (short)iCount;
			cfgItemHeadBuzz.subLen = (short)4;
			cfgItemHeadBuzz.len = cfgItemHeadBuzz.num * cfgItemHeadBuzz.subLen;
			iCommandBufferLen+= (cfgItemHeadBuzz.GetSize() + cfgItemHeadBuzz.len);
		}
		
		pCommandBuffer = new byte[iCommandBufferLen];
		offset = 0;
		offset = CombinedData.combinedNcfgBlockHead(cfgBlockHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadVOut, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadVBigView, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadVEmail, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadVPtz, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadBuzz, pCommandBuffer, offset);

		
		// Data follows the head order: 8-byte output and big view, 4-byte email, then the PTZ
		// table, then buzz. offset advances after each entry, so it ends at iCommandBufferLen.
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToOutput[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToBigview[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToEmail[i], pCommandBuffer, offset);
			offset+= 4;
		}
		
		// Needs at least iCount*iCount entries in m_lAlarmToPTZ, in the same flattened order as
		// the motion page.
		for (int i=0; i<iCount*iCount; i++){
			CombinedData.combinedDataToPtz(m_lAlarmToPTZ[i], pCommandBuffer, offset);
			offset+= TO_PTZ.GetSize();
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToBuzz[i], pCommandBuffer, offset);
			offset+= 4;
		}
		
		if (m_iParent != null){
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iCommandBufferLen);
		}
	}

/*
 * Turns the alarm settings edited on screen into NCFG command buffers and hands them to the parent
 * through RequestSaveConfigureItemParams. Every save method first adds up the exact buffer size
 * from a block head and item heads, then writes all heads, then writes each item's payload in the
 * same order. SaveOther, SaveOut and SaveSchelude send data at once. SaveTrigger and SaveArea only
 * copy the widgets' state into the per-channel arrays kept in this class, then close their
 * sub-view. SaveOther later serializes entries 0 to 3 of the buzz, output and email arrays, so it
 * relies on those arrays being filled first.
 */


    /**
     * Sends the system-event alarm block. The payload begins with the disk alarm size, followed by
     * buzz (4 bytes), output mask (8) and email (4) for array index 0 (disk alarm), 1 (IP
     * conflict), 2 (disconnect) and, with disk warning, 3.
     */
    private void SaveOther() {
        int iTotalLen = 0;
        NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
        blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
        // The ten items always sent are the size item plus three triples. Disk warning adds a
        // fourth triple, for 13 items.
        blockhead.ItemNum = 10;
        blockhead.netcfgver = 3;
        iTotalLen += NCFG_BLOCK_HEAD.GetSize();

        NCFG_ITEM_HEAD diskAlarmSize = new NCFG_ITEM_HEAD();
        if (m_bSupportDiskWarning == true) {
            blockhead.ItemNum += 3;
        }

        diskAlarmSize.itemID = 0x011b;// disk alarm size
        diskAlarmSize.num = 1;
        diskAlarmSize.subLen = 4;
        diskAlarmSize.len = diskAlarmSize.num * diskAlarmSize.subLen;
        // Each item adds its head plus num * subLen bytes. The payload comes to 4 + 3 * 16 = 52
        // bytes, or 68 with the disk warning triple.
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskAlarmSize.len;

        NCFG_ITEM_HEAD diskAlarmBuzz = new NCFG_ITEM_HEAD();
        diskAlarmBuzz.itemID = 0x0f01;//磁盘报警打开buzz
        diskAlarmBuzz.num = 1;
        diskAlarmBuzz.subLen = 4;
        diskAlarmBuzz.len = diskAlarmBuzz.num * diskAlarmBuzz.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskAlarmBuzz.len;

        NCFG_ITEM_HEAD diskAlarmOut = new NCFG_ITEM_HEAD();
        diskAlarmOut.itemID = 0x0f02;//磁盘报警打开alarm out
        diskAlarmOut.num = 1;
        diskAlarmOut.subLen = 8;
        diskAlarmOut.len = diskAlarmOut.num * diskAlarmOut.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskAlarmOut.len;

        NCFG_ITEM_HEAD diskAlarmEmail = new NCFG_ITEM_HEAD();
        diskAlarmEmail.itemID = 0x0f03;//磁盘报警打开email
        diskAlarmEmail.num = 1;
        diskAlarmEmail.subLen = 4;
        diskAlarmEmail.len = diskAlarmEmail.num * diskAlarmEmail.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskAlarmEmail.len;

        NCFG_ITEM_HEAD ipConflictBuzz = new NCFG_ITEM_HEAD();
        ipConflictBuzz.itemID = 0x0f04;//ip冲突开始buzz
        ipConflictBuzz.num = 1;
        ipConflictBuzz.subLen = 4;
        ipConflictBuzz.len = ipConflictBuzz.num * ipConflictBuzz.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + ipConflictBuzz.len;

        NCFG_ITEM_HEAD ipConflictOut = new NCFG_ITEM_HEAD();
        ipConflictOut.itemID = 0x0f05;//ip冲突开始alarm out
        ipConflictOut.num = 1;
        ipConflictOut.subLen = 8;
        ipConflictOut.len = ipConflictOut.num * ipConflictOut.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + ipConflictOut.len;

        NCFG_ITEM_HEAD ipConflictEmail = new NCFG_ITEM_HEAD();
        ipConflictEmail.itemID = 0x0f06;//ip冲突开始email
        ipConflictEmail.num = 1;
        ipConflictEmail.subLen = 4;
        ipConflictEmail.len = ipConflictEmail.num * ipConflictEmail.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + ipConflictEmail.len;

        NCFG_ITEM_HEAD disconnectBuzz = new NCFG_ITEM_HEAD();
        disconnectBuzz.itemID = 0x0f07;//IP地址断开buzz
        disconnectBuzz.num = 1;
        disconnectBuzz.subLen = 4;
        disconnectBuzz.len = disconnectBuzz.num * disconnectBuzz.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + disconnectBuzz.len;

        NCFG_ITEM_HEAD disconnectOut = new NCFG_ITEM_HEAD();
        disconnectOut.itemID = 0x0f08;//IP地址断开alarm out
        disconnectOut.num = 1;
        disconnectOut.subLen = 8;
        disconnectOut.len = disconnectOut.num * disconnectOut.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + disconnectOut.len;

        NCFG_ITEM_HEAD disconnectEmail = new NCFG_ITEM_HEAD();
        disconnectEmail.itemID = 0x0f09;//IP地址断开Email
        disconnectEmail.num = 1;
        disconnectEmail.subLen = 4;
        disconnectEmail.len = disconnectEmail.num * disconnectEmail.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + disconnectEmail.len;

        NCFG_ITEM_HEAD diskWarnBuzz = new NCFG_ITEM_HEAD();
        diskWarnBuzz.itemID = 0x0F0A;//磁盘预警buzz
        diskWarnBuzz.num = 1;
        diskWarnBuzz.subLen = 4;
        diskWarnBuzz.len = diskWarnBuzz.num * diskWarnBuzz.subLen;
        // The disk warning heads are always built, but they count toward the length only under the
        // flag. The same flag guards their heads and payloads below, so the buffer is filled
        // exactly.
        if (m_bSupportDiskWarning == true) {
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskWarnBuzz.len;
        }

        NCFG_ITEM_HEAD diskWarnOut = new NCFG_ITEM_HEAD();
        diskWarnOut.itemID = 0x0F0B;//磁盘预警alarm out
        diskWarnOut.num = 1;
        diskWarnOut.subLen = 8;
        diskWarnOut.len = diskWarnOut.num * diskWarnOut.subLen;
        if (m_bSupportDiskWarning == true) {
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskWarnOut.len;
        }

        NCFG_ITEM_HEAD diskWarnEmail = new NCFG_ITEM_HEAD();
        diskWarnEmail.itemID = 0x0F0C;//磁盘预警email
        diskWarnEmail.num = 1;
        diskWarnEmail.subLen = 4;
        diskWarnEmail.len = diskWarnEmail.num * diskWarnEmail.subLen;
        if (m_bSupportDiskWarning == true) {
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskWarnEmail.len;
        }

        // All item heads are written back to back first. The payload values then follow in the
        // same item order, with no head in between.
        byte[] pCommandBuffer = new byte[iTotalLen];
        int offset = 0;
        offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(diskAlarmSize, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(diskAlarmBuzz, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(diskAlarmOut, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(diskAlarmEmail, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(ipConflictBuzz, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(ipConflictOut, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(ipConflictEmail, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(disconnectBuzz, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(disconnectOut, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(disconnectEmail, pCommandBuffer, offset);
        if (m_bSupportDiskWarning == true) {
            offset = CombinedData.combinedNcfgItemHead(diskWarnBuzz, pCommandBuffer, offset);
            offset = CombinedData.combinedNcfgItemHead(diskWarnOut, pCommandBuffer, offset);
            offset = CombinedData.combinedNcfgItemHead(diskWarnEmail, pCommandBuffer, offset);
        }

        // Payload order must match the head order above. The offset grows by 4 for each int field
        // and 8 for each long mask, so widths must agree with the subLen values set earlier.
        ServerTool.le_int2byteArray(m_lTriggerDiskSize, pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_int2byteArray(m_lAlarmToBuzz[0], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_long2byteArray(m_lAlarmToOutput[0], pCommandBuffer, offset);
        offset = offset + 8;
        ServerTool.le_int2byteArray(m_lAlarmToEmail[0], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_int2byteArray(m_lAlarmToBuzz[1], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_long2byteArray(m_lAlarmToOutput[1], pCommandBuffer, offset);
        offset = offset + 8;
        ServerTool.le_int2byteArray(m_lAlarmToEmail[1], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_int2byteArray(m_lAlarmToBuzz[2], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_long2byteArray(m_lAlarmToOutput[2], pCommandBuffer, offset);
        offset = offset + 8;
        ServerTool.le_int2byteArray(m_lAlarmToEmail[2], pCommandBuffer, offset);
        offset = offset + 4;
        if (m_bSupportDiskWarning == true) {
            ServerTool.le_int2byteArray(m_lAlarmToBuzz[3], pCommandBuffer, offset);
            offset = offset + 4;
            ServerTool.le_long2byteArray(m_lAlarmToOutput[3], pCommandBuffer, offset);
            offset = offset + 8;
            ServerTool.le_int2byteArray(m_lAlarmToEmail[3], pCommandBuffer, offset);
            offset = offset + 4;
        }

        if (m_iParent != null) {
            m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
        }
    }

    /**
     * Sends the buzzer and alarm-output settings. For an alarm device only the buzzer enable and
     * duration are sent (2 items). Otherwise the per-output names and hold times are added (4
     * items).
     */
    private void SaveOut() {
        int iTotalLen = 0;
        boolean bAlarmDevice = m_iParent.getServerClient().GetAlarmDevice();

        NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
        blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
        if (bAlarmDevice == true)
            blockhead.ItemNum = 2; // 蜂鸣器
        else
            blockhead.ItemNum = 4; // 报警输出
        blockhead.netcfgver = 3;
        iTotalLen += NCFG_BLOCK_HEAD.GetSize();

        NCFG_ITEM_HEAD buzzerEnable = new NCFG_ITEM_HEAD();
        buzzerEnable.itemID = 0x0701;//蜂鸣器是否启用
        buzzerEnable.num = 1;
        buzzerEnable.subLen = 4;
        buzzerEnable.len = buzzerEnable.num * buzzerEnable.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + buzzerEnable.len;

        NCFG_ITEM_HEAD buzzerTime = new NCFG_ITEM_HEAD();
        buzzerTime.itemID = 0x0702;//蜂鸣器持续时间
        buzzerTime.num = 1;
        buzzerTime.subLen = 4;
        buzzerTime.len = buzzerTime.num * buzzerTime.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + buzzerTime.len;

        NCFG_ITEM_HEAD alarmoutName = new NCFG_ITEM_HEAD();
        alarmoutName.itemID = 0x0703;//报警输出名称
        // One name record and one 4-byte hold time per alarm output. For example, with 4 outputs
        // the time item's len is 16.
        alarmoutName.num = (short) m_iParent.m_iTotalAlarmOutputChannelCount;
        alarmoutName.subLen = (short) NCFG_INFO_SHORT_NAME.GetSize();
        alarmoutName.len = alarmoutName.num * alarmoutName.subLen;
        if (bAlarmDevice == false)
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + alarmoutName.len;

        NCFG_ITEM_HEAD alarmoutTime = new NCFG_ITEM_HEAD();
        alarmoutTime.itemID = 0x0704;//报警输出持续时间
        alarmoutTime.num = (short) m_iParent.m_iTotalAlarmOutputChannelCount;
        alarmoutTime.subLen = 4;
        alarmoutTime.len = alarmoutTime.num * alarmoutTime.subLen;
        if (bAlarmDevice == false)
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + alarmoutTime.len;

        byte[] pCommandBuffer = new byte[iTotalLen];
        int offset = 0;
        offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(buzzerEnable, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(buzzerTime, pCommandBuffer, offset);
        if (bAlarmDevice == false) {
            offset = CombinedData.combinedNcfgItemHead(alarmoutName, pCommandBuffer, offset);
            offset = CombinedData.combinedNcfgItemHead(alarmoutTime, pCommandBuffer, offset);
        }


        int lBuzzerEnable = 0;
        // The checkbox is sent as 1 when checked and 0 when not.
        if (m_pAlarmOutBuzzerEnable.GetCheckState())
            lBuzzerEnable = 1;
        else
            lBuzzerEnable = 0;
        ServerTool.le_int2byteArray(lBuzzerEnable, pCommandBuffer, offset);
        offset = offset + 4;

        int lBuzzerTime = m_pAlarmOutHoldTimeCombo.GetIntValue();
        ServerTool.le_int2byteArray(lBuzzerTime, pCommandBuffer, offset);
        offset = offset + 4;

        if (bAlarmDevice == false) {
            for (int i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
                NCFG_INFO_SHORT_NAME name = new NCFG_INFO_SHORT_NAME();
                // An empty name aborts the whole save after showing a message, so nothing in this
                // block reaches the device.
                if (m_pAlarmOutName[i].getText().length() <= 0) {
                    ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Alarm_Out_AlarmOut_Name_Nil));
                    return;
                }

                // The text is converted with the platform default charset before it is copied into
                // the fixed-size name field.
                byte[] pChannelNameString = m_pAlarmOutName[i].getText().toString().getBytes();
                if (pChannelNameString != null) {
                    ServerTool.le_byteArray2Array(pChannelNameString, name.name, 0);
                }
                // Names go at offset + i * nameSize. The offset is not advanced here, so the time
                // loop below computes its own positions.
                CombinedData.combinedNcfgInfoShortName(name, pCommandBuffer, NCFG_INFO_SHORT_NAME.GetSize() * i + offset);
            }
            int lHolderTime = 0;
            for (int i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
                lHolderTime = m_pAlarmOutTime[i].GetIntValue();
                // Hold times start right after all name records: offset + nameSize * count + 4 *
                // i. With 4 outputs the fourth time lands 12 bytes past the end of the names.
                ServerTool.le_int2byteArray(lHolderTime, pCommandBuffer, NCFG_INFO_SHORT_NAME.GetSize() * m_iParent.m_iTotalAlarmOutputChannelCount + offset + 4 * i);
            }

        }

        if (m_iParent != null) {
            m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
        }
    }

    /**
     * Tag 100 selects the alarm-output schedule branch in SaveSchelude.
     */
    private void SaveOutSchelude() {
        SaveSchelude(100);
    }

    /**
     * Keeps the drawn area and sensitivity only in m_lAlarmArea for the channel being edited.
     * Nothing is sent here, and the editor is closed through CancelArea.
     */
    private void SaveArea() {
        m_lAlarmArea[m_iAreaChannel].areaInfo.pData = m_pAreaSetView.getValues();
        m_lAlarmArea[m_iAreaChannel].sensitivity = m_pAreaSenseCombo.GetIntValue();
        CancelArea();
    }

    /**
     * Stops the live preview for the area channel (passed as channel plus one), tears down the
     * area view and shows the base layout again. It then releases resources, a step CancelTrigger
     * does not take.
     */
    private void CancelArea() {
        stopLive(m_iAreaChannel + 1, true);
        if (m_pAreaView != null) {
            m_pAreaView.removeAllViews();
            removeView(m_pAreaView);
            m_pAreaView = null;
        }
        ShowBaseLayout();
        if (m_iBaseViewLayout != null) {
            m_iBaseViewLayout.setVisibility(View.VISIBLE);
        }
        ReleaseAllResources();
    }

    private void SaveTrigger() {
        int iChannel = 0;
        // By default one channel is updated. The sentinel value sensor count + 1600 + 801 stands
        // for the "all sensors" choice.
        int iCount = 1;
        // the "all sensors" entry applies the settings to every sensor channel
        if (m_iTriggerChannel == m_iParent.m_iTotalSensorChannelCount + 1600 + 801) {
            iCount = m_iParent.m_iTotalSensorChannelCount;
        }
        for (iChannel = 0; iChannel < iCount; iChannel++) {
            // For a single channel the loop variable is replaced by m_iTriggerChannel. After one
            // pass it becomes that value plus one, which is not below iCount of 1 for any channel
            // of 0 or more, so the loop ends.
            if (m_iTriggerChannel != m_iParent.m_iTotalSensorChannelCount + 1600 + 801) {
                iChannel = m_iTriggerChannel;
            }
            m_lAlarmToBuzz[iChannel] = (m_pTiggerBuzz.GetCheckState() ? 1 : 0);
            m_lAlarmToEmail[iChannel] = (m_pTiggerEmail.GetCheckState() ? 1 : 0);
            // The fullscreen combo maps 0 to no channel and n to bit n - 1. For example, a value
            // of 3 stores 1 << 2 = 4.
            m_lAlarmToBigview[iChannel] = (m_pTiggerFullscreen.GetIntValue() == 0 ? 0 : 1L << (m_pTiggerFullscreen.GetIntValue() - 1));
            long lMask = 1;
            int i = 0;
            // Only bits below the output count are set or cleared. Higher bits of the mask keep
            // their earlier values.
            for (i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
                if (m_pTiggerAlarmOut[i].GetCheckState()) {
                    m_lAlarmToOutput[iChannel] |= (lMask << i);
                } else {
                    m_lAlarmToOutput[iChannel] &= ~(lMask << i);
                }
            }

            // The record mask is left untouched when the bottom tab's tag is 1004.
            if (((Integer) m_iBottomTabBar.getTab().getTag()).intValue() != 1004) {
                for (i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
                    if (m_pTiggerRecord[i].GetCheckState()) {
                        m_lAlarmToRecord[iChannel] |= (lMask << i);
                    } else {
                        m_lAlarmToRecord[iChannel] &= ~(lMask << i);
                    }
                }
            }

            // PTZ linkage is stored only for devices that are not NVRs. Each camera's type combo
            // picks 1 for preset, 2 for cruise or 3 for track, and the three enable flags come out
            // mutually exclusive.
            if (m_iParent.getServerClient().GetIsNVRDevice() == false) {
                for (i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
                    // Flattened index: with 4 channels, sensor 2 and camera 1 give entry 4 * 2 + 1
                    // = 9.
                    m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnablePreset = (byte) (m_pTiggerTypeCombo[i].GetIntValue() == 1 ? 1 : 0);
                    m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnableCruise = (byte) (m_pTiggerTypeCombo[i].GetIntValue() == 2 ? 1 : 0);
                    m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnableTrack = (byte) (m_pTiggerTypeCombo[i].GetIntValue() == 3 ? 1 : 0);
                    // Only the number field matching the chosen type is overwritten, and the other
                    // two keep their old values. Type 0 clears all three enable flags and writes
                    // no number.
                    switch (m_pTiggerTypeCombo[i].GetIntValue()) {
                        case 1:
                            m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToPreset = (byte) m_pTiggerNoCombo[i].GetIntValue();
                            break;
                        case 2:
                            m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToCruise = (byte) m_pTiggerNoCombo[i].GetIntValue();
                            break;
                        case 3:
                            m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToTrack = (byte) m_pTiggerNoCombo[i].GetIntValue();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // SaveTrigger only updates the arrays in memory. Closing the view here does not send
        // anything to the device.
        CancelTrigger();
    }

    /**
     * Sends one schedule item. The tag picks the item count and ID: 100 for alarm outputs
     * (0x0505), 1001 for video channels (0x0506) and 1003 for sensors (0x0504). Any other tag
     * leaves the count at 0.
     */
    private void SaveSchelude(int iTag) {
        int itemCount = 0;
        NCFG_ITEM_HEAD schedule = new NCFG_ITEM_HEAD();
        switch (iTag) {
            case 100:
                itemCount = m_iParent.m_iTotalAlarmOutputChannelCount;
                schedule.itemID = 0x0505;
                break;
            case 1001:
                itemCount = m_iParent.m_iTotalChannelCount;
                schedule.itemID = 0x0506;
                break;
            case 1003:
                itemCount = m_iParent.m_iTotalSensorChannelCount;
                schedule.itemID = 0x0504;
                break;
            default:
                break;
        }

        int iTotalLen = 0;
        NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
        blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
        blockhead.ItemNum = 1;
        blockhead.netcfgver = 3;
        iTotalLen += NCFG_BLOCK_HEAD.GetSize();


        schedule.num = (short) (itemCount);
        schedule.subLen = (short) WEEK_SCHEDULE.GetSize();
        // The item length is count * WEEK_SCHEDULE size. With 4 channels, for example, it covers
        // four back-to-back week schedules.
        schedule.len = schedule.num * schedule.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + schedule.len;


        // Stores the edits for the channel now selected in the combo into m_pScheduleData before
        // copying, so the last channel viewed is included.
        SaveCurrentScheduleToChannel(m_pScheduleChannelCombo.GetIntValue());
        byte[] pCommandBuffer = new byte[iTotalLen];
        int offset = 0;
        offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(schedule, pCommandBuffer, offset);
        // The whole schedule array is copied as one block directly after the item head, one
        // WEEK_SCHEDULE per channel in channel order.
        ServerTool.le_byteArray2byteArray(m_pScheduleData, pCommandBuffer, offset);
        offset = offset + m_iScheduleLength;

        if (m_iParent != null) {
            m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
        }
    }

    /**
     * Removes the trigger editor view and shows the base layout again. Unlike CancelArea, it stops
     * no live view and releases no resources.
     */
    private void CancelTrigger() {
        if (m_pTriggerView != null) {
            m_pTriggerView.removeAllViews();
            removeView(m_pTriggerView);
            m_pTriggerView = null;
        }
        if (m_iBaseViewLayout != null) {
            m_iBaseViewLayout.setVisibility(View.VISIBLE);
        }

        ShowBaseLayout();
    }

	
	private void SaveOtherAlarmTrigger()
	{
		m_lAlarmToBuzz[m_iTriggerChannel] = (m_pAlarmOtherTiggerBuzz.GetCheckState()? 1: 0);
		
		// Only trigger channels 0 and 3 carry an e-mail option.
		if(m_iTriggerChannel == 0 || m_iTriggerChannel == 3)
		{
			m_lAlarmToEmail[m_iTriggerChannel] = (m_pAlarmOtherTiggerEmail.GetCheckState()? 1: 0);
		}
		
		long mask = 0x01;
		for(int i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++)
		{
			if(m_pTiggerAlarmOut[i].GetCheckState())
			{
				m_lAlarmToOutput[m_iTriggerChannel] |= (mask << i);
			}
			else
			{
				m_lAlarmToOutput[m_iTriggerChannel] &= ~(mask << i);
			}
		}
		
		if(m_iTriggerChannel == 0)
		{
			m_lTriggerDiskSize = m_pAlarmOtherTiggerDiskCombo.GetIntValue();
		}
		
		CancelOtherAlarmTrigger();	
	}
	
	private void CancelOtherAlarmTrigger()
	{
		if(m_pTriggerView != null)
		{
			m_pTriggerView.removeAllViews();
			removeView(m_pTriggerView);
			m_pTriggerView = null;
		}
		
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.setVisibility(VISIBLE);
		}
		
		ShowBaseLayout();
	}
	
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen)
	{
		if(pDataBuffer == null || iDataLen <= 0 || iDataLen > pDataBuffer.length) return;
		
		int iPosition = 0;
		
		if(iDataLen < NCFG_BLOCK_HEAD.GetSize()) return;
		
		NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);
		
		if(pBlockHead.ItemNum <= 0) return;
		
		iPosition += NCFG_BLOCK_HEAD.GetSize();
		
		long lDataStart = (long)iPosition + (long)pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize();
		if(lDataStart > iDataLen) return;
		
		// Item data follows the block head and all item heads.
		byte []pRealData = new byte[iDataLen - (int)lDataStart];
		
		ServerTool.le_byteArray2Array(pDataBuffer, pRealData, (int)lDataStart);

		int iRemainLen = pRealData.length;
		for(int i = 0; i < pBlockHead.ItemNum; i++)
		{
			NCFG_ITEM_HEAD pItemHead = CombinedData.parseNcfgItemHead(pDataBuffer, iPosition);
			
			if(pItemHead.len < 0 || pItemHead.len > iRemainLen) break;
			
			OnConfigureCommand(pItemHead.itemID, pRealData, pItemHead.len, pItemHead.num);
			
			// Shift the consumed item data out of the buffer.
			ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);	
			iRemainLen -= pItemHead.len;
			iPosition += NCFG_ITEM_HEAD.GetSize();
		}
	}
	
	private void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum)
	{							
		// PTZ cruise items, one per channel.
		if(iConfigureItem >= -1984
				&& iConfigureItem < (short)(63552 + m_iParent.m_iTotalChannelCount))
		{
			for(int i=0; i<iItemNum; i++)
			{
				if((long)(i + 1) * NCFG_INFO_CRUISE_HEAD.GetSize() > pData.length)
				{
					break;
				}
				
				CruiseAtom sCruiseAtom = new CruiseAtom();
				
				NCFG_INFO_CRUISE_HEAD sCruise = CombinedData.parseNcfgInfoCruiseHead(pData, i * NCFG_INFO_CRUISE_HEAD.GetSize());
				if(sCruise.offset < 0 || sCruise.cruisepointnum < 0
						|| (long)sCruise.offset + (long)sCruise.cruisepointnum * PTZ_CURISE_POINT.GetSize() > pData.length)
				{
					continue;
				}
				sCruiseAtom.m_iCruiseInChannel = iConfigureItem+1984;
				sCruiseAtom.m_iCruiseIndex = sCruise.index;
				sCruiseAtom.m_iPrsetsNumInCrusie = sCruise.cruisepointnum;
				try
				{
					sCruiseAtom.m_strCrusieName = new String(sCruise.name,"UTF-8").trim();
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				for(int j=0; j<sCruise.cruisepointnum; j++)
				{
					PresetAtom sPresetAtom = new PresetAtom();
					PTZ_CURISE_POINT sPoint = CombinedData.parsePtzCurisePoint(pData, sCruise.offset+j*PTZ_CURISE_POINT.GetSize());
					sPresetAtom.m_iWellSpeed = sPoint.dwellSpeed;
					sPresetAtom.m_iWellTime = sPoint.dwellTime;
					sPresetAtom.m_iPresetIndex = sPoint.preset;
					sCruiseAtom.m_PresetArray.add(sPresetAtom);
				}
				m_PtzCruiseArray.add(sCruiseAtom);
				
			}
		}
		// PTZ preset items, one per channel.
		else if(iConfigureItem >= -2048
				&& iConfigureItem < (short)(63488 + m_iParent.m_iTotalChannelCount))
		{
			int iCount = iLength / PTZ_PRESET.GetSize();
			for(int i=0; i<iCount; i++)
			{
				PresetAtom sAtom = new PresetAtom();
				if(sAtom == null){
					continue;
				}
				PTZ_PRESET sPreset = CombinedData.parsePtzPreset(pData, PTZ_PRESET.GetSize()*i);
				sAtom.m_iPresetInChannel = iConfigureItem+2048;
				sAtom.m_bPresetEnable = sPreset.enable;
				sAtom.m_iPresetIndex = sPreset.index;
				try
				{
					sAtom.m_strPresetName = new String(sPreset.name,"UTF-8").trim();
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				
				m_PtzPointArray.add(sAtom);
			} 
		}
		
		int iCount = 0;
		switch (iConfigureItem) {
		/**schedule**/
		case 1284:
			if (m_pScheduleData != null)
			{
				m_pScheduleData = null;
			}
			
			m_pScheduleData = new byte[iLength];
			if (m_pScheduleData != null)
			{
				ServerTool.le_byteArray2Array(pData, m_pScheduleData, 0);
				m_iScheduleLength = iLength;
			}
			m_iUIhandler.sendEmptyMessage(1003);
			break;
			
		case 1285:
			if (m_pScheduleData != null)
			{
				m_pScheduleData = null;
			}
			
			m_pScheduleData = new byte[iLength];
			if (m_pScheduleData != null)
			{
				ServerTool.le_byteArray2Array(pData, m_pScheduleData, 0);
				m_iScheduleLength = iLength;
			}
			m_iUIhandler.sendEmptyMessage(100);
			break;
			
		case 1286:
			if (m_pScheduleData != null)
			{
				m_pScheduleData = null;
			}
			
			m_pScheduleData = new byte[iLength];
			if (m_pScheduleData != null)
			{
				ServerTool.le_byteArray2Array(pData, m_pScheduleData, 0);
				m_iScheduleLength = iLength;
			}
			m_iUIhandler.sendEmptyMessage(1001);
			break;
		/**end**/
		
		/**motion **/
		case 2305:
			iCount = iLength / 4;
			m_lMotionEnable = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lMotionEnable[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;

		case 2306:
			
			iCount = iLength / MOTION_DETECT_INFO.GetSize();
			m_lAlarmArea = new MOTION_DETECT_INFO[iCount];
			for (int i = 0; i < iCount; i++)
			{
				
				m_lAlarmArea[i] = CombinedData.parseMotionDetectInfo(pData, i*MOTION_DETECT_INFO.GetSize());
			}
			break;
			
		case 2307:
			
			iCount = iLength / 4;
			m_lMotionHoldTime = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lMotionHoldTime[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;

		case 2308:

			iCount = iLength / 8;
			m_lAlarmToOutput = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToOutput[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;

		case 2309:

			iCount = iLength / 8;
			m_lAlarmToRecord = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToRecord[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
		
		case 2310:

			iCount = iLength / 8;
			m_lAlarmToBigview = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBigview[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
			
		case 2311:
			
			iCount = iLength / 4;
			m_lAlarmToEmail = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToEmail[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
      
		case 2313:
			iCount = iLength / TO_PTZ.GetSize();
			m_lAlarmToPTZ = new TO_PTZ[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToPTZ[i] = CombinedData.parseToPtz(pData, i*TO_PTZ.GetSize());
			}
			break;
			
		case 2316:
			iCount = iLength / 4;
			m_lAlarmToBuzz = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBuzz[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			m_iUIhandler.sendEmptyMessage(1000);
			break;
			
		case 2317:
			m_iUIhandler.sendEmptyMessage(1000);
			break;
		/**end**/
		
		/**sensor**/
		
		case 2049:

			iCount = iLength / 4;
			m_lSensorEnable = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lSensorEnable[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
			
		case 2050:

			iCount = iLength / 4;
			m_lSensorType = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lSensorType[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
			
		case 2051:

			iCount = iLength / NCFG_INFO_SHORT_NAME.GetSize();
			m_lSensorName = new String[iCount];
			for( int i = 0; i < iCount; i++)
			{
				NCFG_INFO_SHORT_NAME sInfo = CombinedData.parseNcfgInfoShortName(pData, i*NCFG_INFO_SHORT_NAME.GetSize());
				
				try {	
					String strName = new String(sInfo.name, "UTF-8");
					int pos = strName.indexOf("\0");
					if(pos != -1){
						m_lSensorName[i] = strName.split("\0")[0].trim();
					}	
					else{
						m_lSensorName[i] = strName.trim();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case -1019:
			
			m_lSensorNameMaxLen = ServerTool.le_byteArray2int(pData, 0);
			break;

		case 2052:

			iCount = iLength / 4;
			m_lSensorHoldTime = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				// A hold time of 0 falls back to 5.
				m_lSensorHoldTime[i] = (ServerTool.le_byteArray2int(pData, i*4)==0)?5:ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
		
		case 2053:
			
			iCount = iLength / 4;
			m_lAlarmToBuzz = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBuzz[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
			
		case 2054:

			iCount = iLength / 8;
			m_lAlarmToOutput = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToOutput[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
			
		case 2055:

			iCount = iLength / 8;
			m_lAlarmToRecord = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToRecord[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
		
		case 2056:

			iCount = iLength / 8;
			m_lAlarmToBigview = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBigview[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
			
		case 2057:
			
			iCount = iLength / 4;
			m_lAlarmToEmail = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToEmail[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
      
		case 2061:
			
			iCount = iLength / TO_PTZ.GetSize();
			m_lAlarmToPTZ = new TO_PTZ[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToPTZ[i] = CombinedData.parseToPtz(pData, i*TO_PTZ.GetSize());
			}
			m_iUIhandler.sendEmptyMessage(1002);
			break;
			
		/**end**/
			
		case 2561:

			iCount = iLength / 8;
			m_lAlarmToOutput = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToOutput[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
		
		case 2563:

			iCount = iLength / 8;
			m_lAlarmToBigview = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBigview[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
			
		case 2564:
			
			iCount = iLength / 4;
			m_lAlarmToEmail = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToEmail[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
      
		case 2566:
			
			iCount = iLength / TO_PTZ.GetSize();
			m_lAlarmToPTZ = new TO_PTZ[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToPTZ[i] = CombinedData.parseToPtz(pData, i*TO_PTZ.GetSize());
			}
			break;
			
		case 2569:
			
			iCount = iLength / 4;
			m_lAlarmToBuzz = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBuzz[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			m_iUIhandler.sendEmptyMessage(1004);
			break;
			
      /**alarm out **/
		case 1795:

			iCount = iLength / NCFG_INFO_SHORT_NAME.GetSize();
			m_lAlarmOutName = new String[iCount];
			for( int i = 0; i < iCount; i++)
			{
				NCFG_INFO_SHORT_NAME sInfo = CombinedData.parseNcfgInfoShortName(pData,NCFG_INFO_SHORT_NAME.GetSize()*i);
				try {
					String strName = new String(sInfo.name,"UTF-8");
					int pos = strName.indexOf("\0");
					
					if(pos != -1){
						m_lAlarmOutName[i] = strName.substring(0, pos);
					}
					else{
						m_lAlarmOutName[i] = strName;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case -1018:
			
			m_lArarmOutNameMaxLen = ServerTool.le_byteArray2int(pData, 0);
			QueryConfigureItem(false);
			break;
		/**end**/
      
		/**other alarm **/
		case 3841:
			m_lAlarmToBuzz[0] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3842:
			m_lAlarmToOutput[0] = ServerTool.le_byteArray2long(pData, 0);
			break;
			
		case 3843:
			m_lAlarmToEmail[0] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3844:
			m_lAlarmToBuzz[1] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3845:
			m_lAlarmToOutput[1] = ServerTool.le_byteArray2long(pData, 0);
			break;
			
		case 3846:
			m_lAlarmToEmail[1] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3847:
			m_lAlarmToBuzz[2] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3848:
			m_lAlarmToOutput[2] = ServerTool.le_byteArray2long(pData, 0);
			break;
			
		case 3849:

			m_lAlarmToEmail[2] = ServerTool.le_byteArray2int(pData, 0);
			
			if((m_bDefault && m_bSupportDiskWarning) || !m_bDefault)
			{
				m_iUIhandler.sendEmptyMessage(1005);
			}
			break;
		
		case 3850:
			m_bSupportDiskWarning = true;
			m_lAlarmToBuzz[3] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3851:
			m_bSupportDiskWarning = true;
			m_lAlarmToOutput[3] = ServerTool.le_byteArray2long(pData, 0);
			break;
			
		case 3852:
			m_lAlarmToEmail[3] = ServerTool.le_byteArray2int(pData, 0);
			
			if((m_bDefault && m_bSupportDiskWarning) || !m_bDefault)
			{
				
			}
			else
			{
				m_iUIhandler.sendEmptyMessage(1005);
			}
			m_bSupportDiskWarning = true;
			break;
		
		case 283:
			m_lTriggerDiskSize = ServerTool.le_byteArray2int(pData, 0);
			break;
		/**end**/

		case 1793:
			m_lBuzzerEnable = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 1794:
			m_lBuzzerHoldTime = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 1796:
			iCount = iLength / 4;
			m_lAlarmOutHoldTime = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmOutHoldTime[i] = ServerTool.le_byteArray2int(pData, i*4);
			}						
			m_iUIhandler.sendEmptyMessage(1006);
			break;
		default:
			break;
		}
	}
	
	private void UpdateMotionUI()
	{      
		for(int iIndex = 0; iIndex < m_iParent.m_iTotalChannelCount; iIndex++)
		{
			m_pMotionEnableCheck[iIndex].SetCheckState((m_lMotionEnable[iIndex] == 1));
			m_pMotionHoldTimeCombo[iIndex].SetIntValue(m_lMotionHoldTime[iIndex]);
		}
		HideProgressView(AlarmConfigure.this);
	}
	
	private void UpdateMotionScheduleUI()
	{
		int iChannel = m_pScheduleChannelCombo.GetIntValue();
		SetDataToSchedule(iChannel);
		m_pScheduleCopyCombo.SetIntValue(0);
	}
	
	private void UpdateSensorUI()
	{
		if(m_pSensorEnable == null)
		{
			return;
		}
		
		if(m_pSensorName == null)
		{
			return;
		}
		
		if(m_pSensorType == null)
		{
			return;
		}
		
		if(m_pSensorHold == null)
		{
			return;
		}
		
		
		for(int iIndex = 0; iIndex < m_iParent.m_iTotalSensorChannelCount; iIndex++)
		{
			m_pSensorEnable[iIndex].SetCheckState((m_lSensorEnable[iIndex] == 1));
			m_pSensorName[iIndex].setText(m_lSensorName[iIndex]);
			m_pSensorType[iIndex].SetIntValue(m_lSensorType[iIndex]);
			m_pSensorHold[iIndex].SetIntValue(m_lSensorHoldTime[iIndex]); 
		}
		HideProgressView(AlarmConfigure.this);
	}
	
	private void UpdateSensorScheduleUI()
	{
		UpdateMotionScheduleUI();
	}
	
	private void UpdateOutUI()
	{		
		for(int iIndex = 0; iIndex < m_iParent.m_iTotalAlarmOutputChannelCount; ++iIndex)
		{
			m_pAlarmOutName[iIndex].setText(m_lAlarmOutName[iIndex]);
			m_pAlarmOutTime[iIndex].SetIntValue(m_lAlarmOutHoldTime[iIndex]);	
		}

		m_pAlarmOutBuzzerEnable.SetCheckState((m_lBuzzerEnable == 1)? true: false);
		m_pAlarmOutHoldTimeCombo.SetIntValue(m_lBuzzerHoldTime);	
	}
	
	private void UpdateOutScheduleUI()
	{
		UpdateMotionScheduleUI();
	}

/*
 * Reacts to dropdown changes on an alarm settings screen. A trigger-type change refills that
 * channel's trigger-number dropdown. An area-channel change switches live video and loads that
 * channel's stored area bytes into the area editor. A schedule-channel change saves the schedule
 * to the previously chosen channel, then loads the new one. The video gesture callbacks do
 * nothing, and releasing resources stops live video on the player and drops it.
 */
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void ComboBoxNotify(int iTag)
	{
		// trigger combos are tagged 2200 + channel
		if(iTag >= 2200 && iTag < (2200 + m_iParent.m_iTotalChannelCount))
		{
			// The channel is the tag minus 2200, so tag 2203 gives channel 3; the range check
			// above keeps this index below the total channel count.
			int iChannel = iTag - 2200;
			int iType = m_pTiggerTypeCombo[iChannel].GetIntValue();
			// Type 0 disables the number dropdown and gives it one blank item. Type 1 lists
			// presets. Type 2 lists cruises, or a single "none" item when there are none. Type 3
			// offers a single entry "1". Every case selects the first item.
			switch(iType)
			{
			case 0:
			{
				m_pTiggerNoCombo[iChannel].SetTriangleClickable(false);
				
				ComboItem pItem = new ComboItem();
				pItem.iItemValue = 0;
				pItem.iItemString = "";
				ArrayList<ComboItem> pEmptyArray = new ArrayList<ComboItem>();
				pEmptyArray.add(pItem);
				m_pTiggerNoCombo[iChannel].setValues(pEmptyArray);
				m_pTiggerNoCombo[iChannel].SetIntValue(pEmptyArray.get(0).iItemValue);
				
				break;
			}
			case 1:
			{
				m_pTiggerNoCombo[iChannel].SetTriangleClickable(true);
				
				ArrayList<ComboItem> pPresetArray = GetChannelPresetArray(iChannel);
				if(pPresetArray.size() <= 0)
				{
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = 0;
					pItem.iItemString = getContext().getString(R.string.Configure_Alarm_Trigger_FS_None);
					pPresetArray.add(pItem);
				}
				m_pTiggerNoCombo[iChannel].setValues(pPresetArray);
				m_pTiggerNoCombo[iChannel].SetIntValue(pPresetArray.get(0).iItemValue);
				break;
			}
			case 2:
			{
				m_pTiggerNoCombo[iChannel].SetTriangleClickable(true);
				
				ArrayList<ComboItem> pCruiseArray = GetChannelCruiseArray(iChannel);
				if(pCruiseArray.size() <=0)
				{
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = 0;
					pItem.iItemString = getContext().getString(R.string.Configure_Alarm_Trigger_FS_None);
					ArrayList<ComboItem> pEmptyArray = new ArrayList<ComboItem>();
					pEmptyArray.add(pItem);
					m_pTiggerNoCombo[iChannel].setValues(pEmptyArray);
					m_pTiggerNoCombo[iChannel].SetIntValue(pEmptyArray.get(0).iItemValue);
				}
				else
				{
					m_pTiggerNoCombo[iChannel].setValues(pCruiseArray);
					m_pTiggerNoCombo[iChannel].SetIntValue(pCruiseArray.get(0).iItemValue);
				}
				break;
			}
			case 3:
			{
				m_pTiggerNoCombo[iChannel].SetTriangleClickable(true);
				
				ComboItem pItem = new ComboItem();
				pItem.iItemValue = 0;
				pItem.iItemString = "1";
				ArrayList<ComboItem> pTrackArray = new ArrayList<ComboItem>();
				pTrackArray.add(pItem);
				m_pTiggerNoCombo[iChannel].setValues(pTrackArray);
				m_pTiggerNoCombo[iChannel].SetIntValue(pTrackArray.get(0).iItemValue);
				
				break;
			}
			}
		}
		else if(iTag == 2300)
		{
			// Kept so live video is only switched when the selection really changes.
			int prechannel=m_iAreaChannel;
			
			m_iAreaChannel = m_pAreaChannelCombo.GetIntValue();
			 
			//stop live video if current area channel changed.
    		if(m_iAreaChannel != prechannel)
    		{   
    			// Live calls take the zero-based index plus one, so channel 0 becomes 1; from the
    			// initial -1, the first change passes 0 to stopLive.
    			stopLive(prechannel+1, true);
    			requestLive(m_iAreaChannel+1);
    		}			
			
			if(m_pAreaSetView != null)
			{
				// Assumes m_lAlarmArea holds an entry for every channel index the area combo can
				// return.
				ByteArrayInputStream bais = new ByteArrayInputStream(m_lAlarmArea[m_iAreaChannel].areaInfo.pData);                          
				m_pAreaSetView.setValues(bais);
			}
		}
		else if(iTag == 2301)
		{
		}else if(iTag == 2302)
		{
			int iSelectChannel = m_pScheduleChannelCombo.GetIntValue();
			if(iSelectChannel != m_iLastSelectChannel)
			{
				// Saving must happen before m_iLastSelectChannel is overwritten, so edits land on
				// the channel they were made for; reselecting the same channel keeps the views as
				// they are.
				SaveCurrentScheduleToChannel(m_iLastSelectChannel);
			
				m_iLastSelectChannel = iSelectChannel;
			
				SetDataToSchedule(iSelectChannel);
			}
		}
	}

	public void VideoViewInterface_SingleTap(int iChannel) {

	}

	public void VideoViewInterface_DoubleTap(int iChannel) {

	}

	public void VideoViewInterface_LongPress(int iChannel) {
		
	}

	public void VideoViewInterface_ScaleWithTwoFinger(MotionEvent e) {
		
	}

	public void VideoViewInterface_Fling(int next, int channel, MotionEvent e) {
		
	}

	@Override
	public void ReleaseAllResources() {
		if(m_Player!=null){
			stopLive(m_Player.getPlayerIndex(), true);
			
			m_Player.ReleaseDecode();
			// Clearing the field makes a second release call do nothing.
			m_Player=null;
		}
	}
}

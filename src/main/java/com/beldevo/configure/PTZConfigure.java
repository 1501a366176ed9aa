/*
 * Builds and runs the PTZ configuration page of a multi-channel device. A bottom bar switches
 * between a per-channel serial port table and an advanced table, and the advanced table opens
 * preset, cruise and track sub-screens. Requests go out through
 * m_iParent.RequestConfigureItemParams. Replies enter Base_QueryConfigureParams, which splits them
 * by item ID into OnConfigureCommand; that method fills the shared lists and posts to
 * m_iUIHandler, which builds or refreshes the tables. Edits change those lists in memory until
 * SaveResponse serializes the shown tab into one buffer. Sub-screens stack over the base table in
 * m_iCruiseSetLayout or m_pPtzVideoView.
 */
package com.beldevo.configure;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.network.VideoView;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * AddOneABSLayout, ShowProgressView, requestLive, stopLive, m_iParent, m_Player and
 * m_iSubConfTopPosition are not declared in this class, so they come from BaseConfigure or its
 * supertypes.
 */
public class PTZConfigure extends BaseConfigure
{
	
	/**
	 * Tab tags, button tags and Handler message codes all derive from this value. PTZ_ADVANCED_ID
	 * is 1001, PTZ_ADVANCED_SET_ID is 1001+99 = 1100 and PTZ_PRESET_SAVE is 1001+399 = 1400.
	 * Values compared in the same switch must stay distinct when these offsets change.
	 */
	static final int PTZ_SERIAL_PORT_ID 					 =1000;				//串口ID
	static final int PTZ_SERIAL_CHOOSE_ALL_ID 				 =PTZ_SERIAL_PORT_ID+2;			//串口首项选择
	
	static final int PTZ_ADVANCED_ID 						 =PTZ_SERIAL_PORT_ID+1;			//高级设置ID
	/**
	 * Base tag for the preset "setting" buttons of the advanced table. The button of channel i
	 * carries 1100+i, and m_iPresetClick subtracts this base to get i back.
	 */
	static final int PTZ_ADVANCED_SET_ID 					 =PTZ_ADVANCED_ID+99;			//高级设置ID
	
	
	
	
	static final int PTZ_PRESET_SET_CHANNEL_ID 				=PTZ_ADVANCED_ID+199;		//预置点设置的通道ID
	static final int PTZ_PRESET_SET_INDEX_ID 				=PTZ_PRESET_SET_CHANNEL_ID+1;			//预置点设置的序号ID
	
	static final int PTZ_TRACK_SET_CHANNEL_ID =PTZ_PRESET_SET_INDEX_ID +1;			//轨迹设置的通道ID
	
	static final int PTZ_PLAY_PRESET_ID =PTZ_ADVANCED_ID+299;					//预置点预览
	static final int PTZ_PLAY_CRUISE_ID =PTZ_PLAY_PRESET_ID +1;					//巡航预览
	static final int PTZ_PLAY_TRACK_ID =PTZ_PLAY_PRESET_ID +2;					//轨迹预览
	
	/**
	 * Tags of the sub-screen OK, Cancel and record buttons, 1400 to 1407, all dispatched by
	 * m_iBtnClick. They must not collide with PTZ_CRUISE_PREVIEW (1506), which goes through the
	 * same switch.
	 */
	static final int PTZ_PRESET_SAVE =PTZ_ADVANCED_ID+399;					//预置点保存
	static final int PTZ_PRESET_CANCEL =PTZ_PRESET_SAVE +1;					//预置点取消
	static final int PTZ_CRUISE_SAVE =PTZ_PRESET_SAVE +2;					//巡航保存
	static final int PTZ_CRUISE_CANCEL =PTZ_PRESET_SAVE +3;					//巡航取消
	static final int PTZ_PRESET_PRESET_SAVE =PTZ_PRESET_SAVE +4;			//预置点预置状态保存
	static final int PTZ_PRESET_PRESET_CANCEL =PTZ_PRESET_SAVE +5;			//预置点预置状态取消	
	
	
	static final int PTZ_TRACK_SAVE =PTZ_PRESET_SAVE +6;					//轨迹保存
	static final int PTZ_TRACK_CANCEL =PTZ_PRESET_SAVE +7;				//轨迹取消
	
	
	/**
	 * Pixels a PTZ button grows on each side while pressed. AddImageViewTouchEffect turns a
	 * 26-pixel button into 36 pixels and moves it 5 up and 5 left, so its center stays put.
	 */
	static final int PTZ_ENLARGE_DEGREE=5;
	
	/**
	 * Tags of the cruise list and cruise editing buttons, dispatched by m_iCruiseSetClick.
	 * PTZ_CRUISE_PREVIEW is the exception: it tags the Return button of the preview screen and is
	 * handled by m_iBtnClick.
	 */
	static final int PTZ_CRUISE_ADD						= 1500;
	static final int PTZ_CRUISE_MODIFY					= 1501;
	static final int PTZ_CRUISE_DELETE					= 1502;
	static final int PTZ_CRUISE_OPERATION_PREVIEW		= 1503;
	static final int PTZ_CRUISE_OPERATION_SAVE			= 1504;
	static final int PTZ_CRUISE_OPERATION_CANCEL		= 1505;
	static final int PTZ_CRUISE_PREVIEW					= 1506;
	
	static final int	PTZ_DROPVIEW_TRACK_CHANNEL				= 1600;
	static final int	PTZ_DROPVIEW_PRESET_CHANNEL				= 1601;
	static final int	PTZ_DROPVIEW_PRESET_PRESET				= 1602;
	
	/**
	 * Handler message that replaces the progress overlay with a new one.
	 */
	static final int SHOW_PROGRESS = 1603;
	
	
	
	/**
	 * Scale factors against a 480x800 design size, set in SetupLayout. Every pixel size below is a
	 * design value times one of these; for example, 10*m_iWidthDensity is 15 on a 720-wide view.
	 */
	private float m_iWidthDensity ;
	private float m_iHeightDensity;
	/**
	 * Holds the current tab's table. It is null between a tab click and the arrival of that tab's
	 * data, and m_iUIHandler uses that to choose between building a table and refreshing one.
	 */
	private AbsoluteLayout m_iBaseLayout;
	private CMSMenuBar	m_iBottomTabBar;
	
	
	/**
	 * Switching tabs does four things in order. It discards the old table and shows the progress
	 * overlay. It closes any open preset, cruise, positioning or track screen, which also stops
	 * live video and ends an active track recording. Then it requests the newly selected tab's
	 * items. SetupSerialPortUI or SetupAdvanceUI hides the overlay once the reply has been
	 * handled.
	 */
	private CMSMenuBar.OnTabClickedListener m_iMenuBarClick = new  CMSMenuBar.OnTabClickedListener()
	{
		public void onClick(CMSMenuBar.QTab iTab) 
		{
			if(m_iBaseLayout!=null)
			{
				m_iBaseLayout.removeAllViews();
				removeView(m_iBaseLayout);
				m_iBaseLayout=null;
			}
			
			// Any overlay already shown is hidden before a new one is added.
			HideProgressView(PTZConfigure.this);
			
			
			ShowProgressView(getContext(), PTZConfigure.this, m_iViewWidth, 
					m_iViewHeight, 0, 0);
			
			
			CancelCruiseSet();
			CancelPreset();
			CancelPresetVideoSet();
			CancelTrack();
			RequestConfigure(false);
		}
	};
	
	/**
	 * Only m_pSerialChooseAll registers this delegate, so the channel argument is ignored and
	 * every call is handled as the serial "choose all" toggle.
	 */
	private UICheckBoxInterface m_iCheckBoxClick = new UICheckBoxInterface() 
	{
		public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) 
		{
			CheckBoxNotify(bCheckState,PTZ_SERIAL_PORT_ID);
		}
	};
	
	/**
	 * Every DropView in this class registers this listener, but it acts on only three of them; the
	 * serial and cruise combos match no branch. Channel values are zero-based while player indexes
	 * are one-based, so channel 2 plays as player 3. Live video is restarted only when the chosen
	 * channel differs from the one already playing.
	 */
	private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick() 
	{
		public void onItemClick(DropView iDropView, BaseAdapter iAdapter,
				int iPosition, long arg3) 
		{
			ComboItem pItem = (ComboItem) iAdapter.getItem(iPosition);
			
			if(iDropView==m_iChannelSelectView)
			{
				m_iFrameChannel = pItem.iItemValue;
				if(m_Player!=null &&m_iFrameChannel+1!=m_Player.getPlayerIndex())
				{
					stopLive(m_Player.getPlayerIndex(),true);
					requestLive(m_iFrameChannel+1);
				}
			}
			
			else if(iDropView == m_iPresetSelectView)
			{
				// Choosing a preset on the positioning screen sends command 16 for it immediately.
				// The "none" item appended to the list carries -1 and sends nothing.
				if(m_iPresetSelectView.GetIntValue() != -1)
				{
					PTZResponse2(m_iPresetSelectView.GetIntValue());
				}
			}
			else if(iDropView==m_pSetChannelCombo)
			{
				// The track screen's channel becomes both the channel SaveTrack records and the
				// channel that PTZ moves target.
				m_iPresetSetChannel = pItem.iItemValue;
				m_iFrameChannel = m_iPresetSetChannel;
				
				if(m_Player!=null &&m_iFrameChannel+1!=m_Player.getPlayerIndex())
				{
					stopLive(m_Player.getPlayerIndex(),true);
					requestLive(m_iPresetSetChannel+1);
				}
			}
			
		}
	};
	private View.OnClickListener m_iPresetClick  = new View.OnClickListener()
	{
		public void onClick(View v) 
		{		
			// Recovers the channel from a tag of 1100+channel; for example, tag 1103 gives 3. The
			// loop accepts only 0 to channel count - 1, so any other tag does nothing. The base
			// table then stays invisible until CancelPreset sets it visible again.
			int tag = (Integer) v.getTag();
			tag = tag-PTZ_ADVANCED_SET_ID;
			
			for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
			{
				if(tag==i)
				{
					InitPresetUI(tag);
					m_iBaseLayout.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
		
	};
	/**
	 * Routes the OK, Cancel and Return buttons of the preset, cruise, positioning, track and
	 * preview screens. The preset, cruise and positioning save methods finish by calling their
	 * cancel method, so OK also closes the screen. The track "save" button instead toggles
	 * recording and leaves the screen open.
	 */
	private View.OnClickListener m_iBtnClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			int tag = (Integer) v.getTag();
			
			switch (tag) {
			case PTZ_PRESET_SAVE:
				SavePreset();
				break;
			case PTZ_PRESET_CANCEL:
				CancelPreset();
				break;
			case PTZ_CRUISE_SAVE:
				SaveCruiseSet();
				break;
			case PTZ_CRUISE_CANCEL:
				CancelCruiseSet();
				break;
			case PTZ_PRESET_PRESET_SAVE:
				SavePresetVideoSet();
				break;
			case PTZ_PRESET_PRESET_CANCEL:
				CancelPresetVideoSet();
				break;
			case PTZ_TRACK_SAVE:
				SaveTrack();
				break;
			case PTZ_TRACK_CANCEL:
				CancelTrack();
				break;
			case PTZ_CRUISE_PREVIEW:
				CruisePreviewOK();
				break;

			default:
				break;
			}
		}
	};
	
	private View.OnClickListener m_iPresetSetClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			// Row buttons of the preset list carry their row index. PresetSetResponse uses that
			// index as a position in the channel's preset list.
			ShowProgressView(getContext(), PTZConfigure.this, m_iViewWidth, 
					m_iViewHeight, 0, 0);
			PresetSetResponse((Integer) v.getTag());
		}
		
	};
	private View.OnClickListener m_iCruiseClick =  new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			ShowProgressView(getContext(), PTZConfigure.this, m_iViewWidth, 
					m_iViewHeight, 0, 0);
			// Cruise and track buttons carry the bare channel index, with no offset, unlike the
			// preset buttons.
			int tag = (Integer) v.getTag();
			for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
			{
				if(tag==i)
				{
					
					InitCruiseUI(tag);
					m_iBaseLayout.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
		
	};
	
	/**
	 * Selected row of the cruise list. CruiseItemAdapter reads it to highlight the row, and modify
	 * and delete act on it. It resets to 0 when a channel's working list is built and after a
	 * deletion.
	 */
	int m_iSelectIndex = 0;
	int iCruiseAdd = 0;
	private View.OnClickListener m_iCruiseSetClick = new View.OnClickListener()
	{

		public void onClick(View v) 
		{
			int tag = (Integer) v.getTag();
			switch (tag) {
			case PTZ_CRUISE_ADD:
				iCruiseAdd = PTZ_CRUISE_ADD;
				CruiseAddResponse();
				break;
			case PTZ_CRUISE_MODIFY:
				iCruiseAdd = PTZ_CRUISE_MODIFY;
				CruiseModifyResponse();
				break;
			case PTZ_CRUISE_DELETE:
				CruiseDeleteResponse();
				break;
			case PTZ_CRUISE_OPERATION_PREVIEW:
				CruisePreview();
				break;
			case PTZ_CRUISE_OPERATION_SAVE:
				// OK on the editing screen builds a cruise from the rows. In edit mode it replaces
				// the entry at m_iCurrentCruiseIndex; otherwise it appends. SaveCruiseSet then
				// writes the channel's whole working list back into m_PtzCruiseArray and closes
				// the cruise screens.
				CruiseAtom pNewCruiseAtom = GetNewCruiseAtom();
				if(m_bCrusieModify)
					m_pChannelCuriseArray.set(m_iCurrentCruiseIndex, pNewCruiseAtom);
				else
					m_pChannelCuriseArray.add(pNewCruiseAtom);
				SaveCruiseSet();
				break;
			case PTZ_CRUISE_OPERATION_CANCEL:
				CancelCruiseSet();
				break;
			default:
				break;
			}
		}
	};
	private View.OnClickListener m_iTrackClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			ShowProgressView(getContext(), PTZConfigure.this, 
					m_iViewWidth, m_iViewHeight, 0, 0);
			
			
			// The progress overlay shown above is hidden by InitTrackUI once its screen is built.
			int tag = (Integer) v.getTag();
			for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
			{
				if(tag==i)
				{
					
					InitTrackUI(tag);
					m_iBaseLayout.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
		
	};
	/**
	 * Working list for one channel's cruise screens. It holds the same CruiseAtom objects as
	 * m_PtzCruiseArray, but additions and removals stay in this list until SaveCruiseSet. It is
	 * null whenever CancelCruiseSet has run, and InitCruiseUI rebuilds it only in that state.
	 */
	private ArrayList<CruiseAtom> m_pChannelCuriseArray;
	/**
	 * True between the start and the stop of a track recording. It drives the record button's
	 * label and locks the channel combo.
	 */
	boolean m_bRecording = false;
	
	
	/**
	 * Turns replies from OnConfigureCommand into UI work. The no-argument Handler runs on the
	 * looper of the thread that created this view, not on the thread that delivered the data.
	 */
	private Handler m_iUIHandler = new Handler()
	{
		public void handleMessage(Message iMsg) 
		{
			switch (iMsg.what) 
			{
			case PTZ_SERIAL_PORT_ID:
				// After a tab switch the table is gone, so it is rebuilt. If it still exists, as
				// after DefaultResponse, only the values are written into the existing controls.
				if(m_iBaseLayout == null)
				{
					SetupSerialPortUI();
				}
				else
				{
					UpdateSerialPortUI();
				}
				break;
				
			case PTZ_ADVANCED_ID:
				// The advanced table is built only when none exists. A reload with the table
				// present only refills the preset and cruise lists, which the sub-screens read the
				// next time they open.
				if(m_iBaseLayout == null)
					SetupAdvanceUI();
				break;
			case PTZConfigure.SHOW_PROGRESS:
				
				HideProgressView(PTZConfigure.this);
				
				ShowProgressView(getContext(), PTZConfigure.this, m_iViewWidth, 
						m_iViewHeight, 0, 0);
				
				break;
			default:
				break;
			}
			
		}
	};
	
	private Context mContext;
	public PTZConfigure(Context iContext,String RefName) 
	{
		super(iContext, RefName);
		mContext = iContext;
	}
	
	
	/**
	 * Sizes the view from its layout params, so those must be set before this runs. The densities
	 * compare against 480x800; a 720x1280 view gives 1.5 and 1.6. The menu bar holds two
	 * half-width tabs, so an odd width such as 481 gives 240-pixel tabs, a 480-pixel bar and a
	 * centering offset of 0. Only the limit and protocol items are requested here; the tab's own
	 * data follows from OnConfigureCommand.
	 */
	public void SetupLayout() 
	{
		m_iViewWidth = this.getLayoutParams().width;
		m_iViewHeight = this.getLayoutParams().height;
		m_iWidthDensity = (float) (m_iViewWidth/480.f);
		m_iHeightDensity =(float) (m_iViewHeight/800.f);
		
		int tabarWidth = m_iViewWidth/2;
		int tabarHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		int tabarTop = m_iViewHeight-tabarHeight;
		
		
		AbsoluteLayout navigatorLayout = AddOneABSLayout(mContext, this, m_iViewWidth, 
				tabarHeight, 0, tabarTop);
		
		
		AddBGImageToView(getContext(), navigatorLayout, R.drawable.tableback, 
				m_iViewWidth, tabarHeight, 0, 0);
		
		m_iBottomTabBar = AddMenuBarToLayout(mContext, navigatorLayout, 
				tabarWidth*2, tabarHeight, (m_iViewWidth-tabarWidth*2)/2, 0,1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabarWidth, tabarHeight);
		
		params.width = tabarWidth;
		params.height = tabarHeight;
		params.weight = 1;
		params.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(params);
		
		CMSMenuBar.QTab tab1 = m_iBottomTabBar.newTab();
		
		tab1.setIcon(R.drawable.cfg_ptz_serialport, R.drawable.cfg_ptz_serialport);
		
		tab1.setText(getContext().getString(R.string.Configure_PTZ_SerialPort));
		tab1.setTag(PTZ_SERIAL_PORT_ID);
		tab1.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		m_iBottomTabBar.addTab(tab1);
		
		CMSMenuBar.QTab tab2 = m_iBottomTabBar.newTab();
		tab2.setText(getContext().getString(R.string.Configure_PTZ_Advanced));
		tab2.setTag(PTZ_ADVANCED_ID);
		tab2.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab2.setIcon(R.drawable.cfg_ptz_advance, R.drawable.cfg_ptz_advance);
		
		m_iBottomTabBar.addTab(tab2);
		m_iBottomTabBar.setOnTabClickedListener(m_iMenuBarClick);
		
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		//每通道最大巡航数，每条巡航最大预置点数，云台协议信息
		pConfigureList.add(64553);
		// As signed shorts these IDs are -983, -985 and -982 (64553 - 65536 = -983), which are the
		// values OnConfigureCommand switches on.
		pConfigureList.add(64551);
		pConfigureList.add(64554);
		
		if(m_iParent!=null)
			m_iParent.RequestConfigureItemParams(pConfigureList, false);
		pConfigureList.clear();
		
		ShowProgressView(getContext(), PTZConfigure.this, m_iViewWidth, 
				m_iViewHeight, 0, 0);
	};
	/**
	 * Requests the data of the tab that m_iBottomTabBar reports. The serial tab asks for item 515.
	 * The advanced tab asks for one preset item 63488+i and one cruise item 63552+i per channel;
	 * with four channels that is 63488 to 63491, then 63552 to 63555. bDefault is passed through
	 * unchanged, and only DefaultResponse sets it.
	 */
	private void RequestConfigure(boolean bDefault)
	{
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		
		switch ((Integer)m_iBottomTabBar.getTab().getTag()) 
		{
		case PTZ_SERIAL_PORT_ID:
			pConfigureList.add(515);
			break;
		case PTZ_ADVANCED_ID:
			
			// OnConfigureCommand appends every preset and cruise it parses, so both lists are
			// emptied first. Without this, every reload would duplicate each entry.
			m_PtzPointArray.clear();
			m_PtzCruiseArray.clear();
			
			//各通道预置点
			for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
			{
				pConfigureList.add(63488+i);
			}
			//各通道巡航
			for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
			{
				pConfigureList.add(63552 + i);
			}
			break;
		default:
			break;
		}
		
		
		if(m_iParent!=null)
			m_iParent.RequestConfigureItemParams(pConfigureList, bDefault);
	}
	public void DefaultResponse()
	{
		RequestConfigure(true);
	}
	/**
	 * Controls of the extra "choose all" row of the serial table. While m_pSerialChooseAll is
	 * checked, SaveSerialPort takes enable, baud rate and protocol from these controls instead of
	 * from the channel rows.
	 */
	private ArrayList<ComboItem> pBaudRateComboArray;
	private ArrayList<ComboItem> pProtocolArray;
	private DropView m_pSerialProtocolAll;
	private DropView m_pSerialBaudAll;
	private UICheckBox m_pSerialEnableAll;
	private EditText m_pSerialAddressAll;
	private UICheckBox m_pSerialChooseAll;
	private int m_iViewWidth;
	private int m_iViewHeight;
	/**
	 * Builds the serial table from m_PtzSerialInfo and the protocol lists, so both must already be
	 * filled. Row i reads entry i, so m_PtzSerialInfo needs at least one entry per channel. The
	 * columns take 10, 10, 30, 25 and 25 percent of the width, less a margin. At 480 wide and
	 * density 1, enable starts at 48, address at 96, baud rate at 240 and protocol at 360, ending
	 * at 470.
	 */
	private void SetupSerialPortUI() 
	{
		
		if(m_iBaseLayout!=null)
		{
			m_iBaseLayout.removeAllViews();
			removeView(m_iBaseLayout);
			m_iBaseLayout=null;
		}
		
		String [] pBaudRateArray = {"110","300","600","1200","2400","4800",
									"9600","19200","38400","57600","115200",
									"230400","460800","921600",""
		};
		
		// Combo values are array positions, so the stored baud rate is an index into this list;
		// for example, 6 selects "9600". Inserting an entry would shift every stored value.
		pBaudRateComboArray = new ArrayList<ComboItem>();
		
		for(int i=0;i<pBaudRateArray.length;i++)
		{
			ComboItem pItem = new ComboItem();
			pItem.iItemString = pBaudRateArray[i];
			pItem.iItemValue = i;
			
			pBaudRateComboArray.add(pItem);			
		}
		
		pProtocolArray = new ArrayList<ComboItem>();
		
		// Protocol items use the device's protocol ID as their value, so SetIntValue and
		// GetIntValue work with IDs rather than list positions. Entry i of the name and ID lists
		// must describe the same protocol.
		for(int i=0;i<m_PtzProtocolNameArray.size();i++)
		{
			ComboItem pItem = new ComboItem();
			pItem.iItemString = m_PtzProtocolNameArray.get(i);
			pItem.iItemValue = m_PtzProtocolIDArray.get(i);
			
			pProtocolArray.add(pItem);			
		}		
		
		
		int DEFAULT_LEFT = (int) (10*m_iWidthDensity);
		int DEFAULT_TOP = (int) (10*m_iHeightDensity);
		int iCount = m_iParent.m_iTotalChannelCount;
		int viewTop = m_iSubConfTopPosition;
		int viewHeight = m_iViewHeight - viewTop - m_iBottomTabBar.getLayoutParams().height;
		
		m_iBaseLayout = AddOneABSLayout(getContext(), PTZConfigure.this, m_iViewWidth, 
				viewHeight, 0, viewTop);
		
		int iNaviTextWidth = (int)(0.1*m_iViewWidth);
		// (int)(30*density) is truncated before it is multiplied by 3, so density 1.5 gives 45*3 =
		// 135.
		int iNaviTextHeight = (int) (30*m_iHeightDensity)*3;
		int iEnableWidth = (int)(0.1*m_iViewWidth) - DEFAULT_LEFT;
		int iAddressWidth = (int)(0.3*m_iViewWidth) - DEFAULT_LEFT;
		int iBaudRateWidth = (int)(0.25*m_iViewWidth) - DEFAULT_LEFT;
		int iProtocolWidth = (int)(0.25*m_iViewWidth) - DEFAULT_LEFT;
		int viewHeight1 = (int) (50*m_iHeightDensity);
		int iDropViewHeight = (int) (200*m_iHeightDensity);
		
		int iViewLeft = iNaviTextWidth;
		int fTopPosition = 0;
		
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_MS_Channel), 
				iNaviTextWidth, iNaviTextHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_PTZ_SerialPort_Enable), 
				iEnableWidth, iNaviTextHeight, iViewLeft, fTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_PTZ_SerialPort_Address), 
				iAddressWidth, iNaviTextHeight, iViewLeft+iEnableWidth+DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_PTZ_SerialPort_BaudRate), 
				iBaudRateWidth, iNaviTextHeight, DEFAULT_LEFT*2+iViewLeft+iEnableWidth+iAddressWidth, fTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_PTZ_SerialPort_Protocol), 
				iProtocolWidth, iNaviTextHeight, DEFAULT_LEFT*3+iViewLeft+iEnableWidth+iAddressWidth+iBaudRateWidth, fTopPosition, 1).setGravity(Gravity.CENTER);
		

		
		fTopPosition += iNaviTextHeight;
		ScrollView m_iSerialPortView = AddScrollViewToLayout(getContext(), m_iBaseLayout, m_iViewWidth, 
				viewHeight-fTopPosition, 0, fTopPosition, 1);

		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_iSerialPortView, m_iViewWidth, 
				viewHeight-fTopPosition, 0, 0);		
		fTopPosition = 0;
		
		m_pSerialEnable = new UICheckBox[iCount];
		m_pSerialAddress = new EditText[iCount];
		m_pSerialBaud = new DropView[iCount];
		m_pSerialProtocol = new DropView[iCount];
		
		InputFilter[]filters = new InputFilter[1];
		filters [0] = new EditTextFilter(3);
		
		// The loop runs one step past the last channel. The step with i == iCount adds the "choose
		// all" row under its own label, and that label is pulled up by DEFAULT_TOP.
		for(int i=0;i<=iCount;i++)
		{
			
			if(i == iCount)
			{
				fTopPosition -= DEFAULT_TOP;

				AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll), 
						m_iViewWidth, viewHeight1, 0, fTopPosition, 1);

				fTopPosition += viewHeight1;
				
				
				m_pSerialChooseAll = AddCheckBoxToLayout(getContext(), layout, "", false, iNaviTextWidth, viewHeight1, 3, fTopPosition, 1);
				m_pSerialChooseAll.SetDelegate(m_iCheckBoxClick);
				
				// The shared enable box and address field start disabled, and the row is seeded
				// from the first channel's settings (entry 0). The shared address field is never
				// enabled, because SaveSerialPort always takes each channel's own address.
				m_pSerialEnableAll = AddCheckBoxToLayout(getContext(), layout, "", false, iEnableWidth, viewHeight1, iViewLeft + (iEnableWidth-viewHeight1+8)/2, fTopPosition, 1);
				m_pSerialEnableAll.setCheckClick(false);
				m_pSerialAddressAll = AddEditTextToLayOut(getContext(), layout, "", iAddressWidth, viewHeight1, iViewLeft+iEnableWidth + DEFAULT_LEFT, fTopPosition, 1, 2);
				m_pSerialAddressAll.setEnabled(false);
				m_pSerialAddressAll.setTextSize(GlobalUnit.m_ActualEditTextSize);
				m_pSerialAddressAll.setFilters(filters);
				
				m_pSerialBaudAll = AddDropViewToLayout(getContext(), layout, iBaudRateWidth, viewHeight1, iBaudRateWidth, iDropViewHeight, false, DEFAULT_LEFT*2+iViewLeft+iEnableWidth+iAddressWidth, fTopPosition, 2, 1);
				m_pSerialBaudAll.setItemInterface(m_iDropViewClick);
				m_pSerialBaudAll.setValues(pBaudRateComboArray);
				m_pSerialBaudAll.SetIntValue(this.m_PtzSerialInfo[0].baudRate);
				
				m_pSerialProtocolAll = AddDropViewToLayout(getContext(), layout, iProtocolWidth, viewHeight1, iBaudRateWidth, iDropViewHeight, false, DEFAULT_LEFT*3+iViewLeft+iEnableWidth+iAddressWidth+iBaudRateWidth, fTopPosition, 2, 1);
				m_pSerialProtocolAll.setItemInterface(m_iDropViewClick);
				m_pSerialProtocolAll.setValues(pProtocolArray);
				m_pSerialProtocolAll.SetIntValue(this.m_PtzSerialInfo[0].protocol);
			}
			else
			{
				AddTextViewToLayOut(getContext(), layout, ""+(i+1), 
						iNaviTextWidth, viewHeight1, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
				
				m_pSerialEnable[i] = AddCheckBoxToLayout(getContext(), layout, "", false, iEnableWidth, viewHeight1, iViewLeft + (iEnableWidth-viewHeight1+8)/2, fTopPosition, 1);		
				m_pSerialEnable[i].SetCheckState(m_PtzSerialInfo[i].bEnable==1);
				m_pSerialAddress[i] = AddEditTextToLayOut(getContext(), layout, "", iAddressWidth, viewHeight1, iViewLeft+iEnableWidth + DEFAULT_LEFT, fTopPosition, 1, 2);
				
				// devAddr is a signed byte, so it is masked to show 0 to 255; a stored -56 appears
				// as 200.
				m_pSerialAddress[i].setText(new StringBuilder().append(m_PtzSerialInfo[i].devAddr & 0xFF).toString());
				m_pSerialAddress[i].setFilters(filters);
				m_pSerialAddress[i].setTextSize(GlobalUnit.m_ActualEditTextSize);
				
				m_pSerialBaud[i] = AddDropViewToLayout(getContext(), layout, iBaudRateWidth, viewHeight1, iBaudRateWidth, iDropViewHeight, true, DEFAULT_LEFT*2+iViewLeft+iEnableWidth+iAddressWidth, fTopPosition, 2, 1);
				m_pSerialBaud[i].setValues(pBaudRateComboArray);
				m_pSerialBaud[i].SetIntValue(this.m_PtzSerialInfo[i].baudRate);
				m_pSerialBaud[i].setItemInterface(m_iDropViewClick);
				
				m_pSerialProtocol[i] = AddDropViewToLayout(getContext(), layout, iProtocolWidth, viewHeight1, iBaudRateWidth, iDropViewHeight, true, DEFAULT_LEFT*3+iViewLeft+iEnableWidth+iAddressWidth+iBaudRateWidth, fTopPosition, 2, 1);
				m_pSerialProtocol[i].setValues(pProtocolArray);
				m_pSerialProtocol[i].SetIntValue(this.m_PtzSerialInfo[i].protocol);
				m_pSerialProtocol[i].setItemInterface(m_iDropViewClick);
				
			}
			fTopPosition += viewHeight1+DEFAULT_TOP;
		}	
		
		// A blank 200-pixel view extends the scrolled content below the last row.
		AddTextViewToLayOut(getContext(), layout, "",
				m_iViewWidth, 200, 0, fTopPosition, 1);
		HideProgressView(PTZConfigure.this);
	}
	
	/**
	 * Rewrites the existing channel rows from m_PtzSerialInfo without rebuilding anything. The row
	 * arrays must still match the channel count, and the "choose all" row is left as it was.
	 */
	private void UpdateSerialPortUI()
	{
		for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
		{
			m_pSerialEnable[i].SetCheckState(m_PtzSerialInfo[i].bEnable==1);
			m_pSerialAddress[i].setText(new StringBuilder().append(m_PtzSerialInfo[i].devAddr & 0xFF).toString());
			m_pSerialBaud[i].SetIntValue(this.m_PtzSerialInfo[i].baudRate);
			m_pSerialProtocol[i].SetIntValue(this.m_PtzSerialInfo[i].protocol);
		}
		
	}
	
	/**
	 * Sends command 16 with the selected preset index on m_iFrameChannel. The iPreset argument
	 * passed in is what gets sent.
	 */
	private void PTZResponse2(int iPreset)
	{
		if(m_iParent.getServerClient() != null)
		{
			m_iParent.getServerClient().RequestPtz(m_iFrameChannel, 16, iPreset, 4);
		}
	}
	
	/**
	 * Makes exactly one set of controls editable. Checking "choose all" locks each channel row's
	 * enable, address, baud and protocol, and unlocks the shared enable, baud and protocol.
	 * Unchecking reverses this.
	 */
	private void CheckBoxNotify(boolean bCheckState,int id) 
	{
		switch (id) {
		case PTZ_SERIAL_PORT_ID:
			if(bCheckState)
			{					
				for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
				{
					m_pSerialEnable[i].setCheckClick(false);
					m_pSerialAddress[i].setEnabled(false);
					m_pSerialBaud[i].SetTriangleClickable(false);
					m_pSerialProtocol[i].SetTriangleClickable(false);
				}
				m_pSerialEnableAll.setCheckClick(true);
				m_pSerialBaudAll.SetTriangleClickable(true);
				m_pSerialProtocolAll.SetTriangleClickable(true);
			}
			else 
			{
				for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
				{
					m_pSerialEnable[i].setCheckClick(true);
					m_pSerialAddress[i].setEnabled(true);
					m_pSerialBaud[i].SetTriangleClickable(true);
					m_pSerialProtocol[i].SetTriangleClickable(true);
				}
				m_pSerialEnableAll.setCheckClick(false);
				m_pSerialBaudAll.SetTriangleClickable(false);
				m_pSerialProtocolAll.SetTriangleClickable(false);
			}
			break;
		default:		
			break;
		}
	}
	
	/**
	 * Builds one row per channel with three "setting" buttons that open the preset, cruise and
	 * track screens. The preset button carries PTZ_ADVANCED_SET_ID + channel while the other two
	 * carry the bare channel, matching the subtraction in m_iPresetClick. It reads only the
	 * channel count, not the preset or cruise lists.
	 */
	private void SetupAdvanceUI() 
	{
		if(m_iBaseLayout!=null)
		{
			m_iBaseLayout.removeAllViews();
			removeView(m_iBaseLayout);
			m_iBaseLayout=null;
		}
		
		
		int DEFAULT_LEFT = (int) (10*m_iWidthDensity);
		int DEFAULT_TOP = (int) (10*m_iHeightDensity);
		int iCount = m_iParent.m_iTotalChannelCount;
		int viewTop = m_iSubConfTopPosition;
		int viewHeight = m_iViewHeight - viewTop - m_iBottomTabBar.getLayoutParams().height;
		
		m_iBaseLayout = AddOneABSLayout(getContext(), PTZConfigure.this, m_iViewWidth, 
				viewHeight, 0, viewTop);
		int iNaviTextWidth = (int)(0.1*m_iViewWidth);
		int iNaviTextHeight = (int) (30*m_iHeightDensity)*3;
		int iNaviTextTop = DEFAULT_TOP;
		int iNaviTextLeft = (int)(0.2*iNaviTextWidth);
		int iBtnWidth = (int)(0.3*m_iViewWidth) - DEFAULT_LEFT;
		int iBtnHeight = (int) (50*m_iHeightDensity);
		
		int iViewLeft = iNaviTextWidth + iNaviTextLeft;
		int fTopPosition = iNaviTextHeight;
		
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_MS_Channel), 
				iNaviTextWidth, iNaviTextHeight, 0, iNaviTextTop, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Preset), 
				iBtnWidth, iNaviTextHeight, iViewLeft, iNaviTextTop, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Crise), 
				iBtnWidth, iNaviTextHeight, iViewLeft+iBtnWidth+DEFAULT_LEFT, iNaviTextTop, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Track), 
				iBtnWidth, iNaviTextHeight, iViewLeft+iBtnWidth*2+DEFAULT_LEFT*2, iNaviTextTop, 1).setGravity(Gravity.CENTER);
		
		fTopPosition+=DEFAULT_TOP;
		
		ScrollView m_iAdvanceView = AddScrollViewToLayout(getContext(), m_iBaseLayout, m_iViewWidth, 
				viewHeight-fTopPosition, 0, fTopPosition, 1);

		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_iAdvanceView, m_iViewWidth, 
				viewHeight-fTopPosition, 0, viewTop);
		
		fTopPosition = 0;
		
		m_iPresetResponseBtn = new TextView[iCount];
		
		m_iCruiseResponseBtn = new TextView[iCount];
		
		m_iTrackResponseBtn = new TextView[iCount];
		
		for(int i=0;i<iCount;i++)
		{
			//预置点设置，巡航设置，轨迹设置
			AddTextViewToLayOut(getContext(), layout, ""+(i+1), 
					iNaviTextWidth, iBtnHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
			
			m_iPresetResponseBtn[i] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting), 
					iBtnWidth, iBtnHeight, iViewLeft,  fTopPosition, 1);
			m_iPresetResponseBtn[i].setTag(PTZ_ADVANCED_SET_ID+i);
			m_iPresetResponseBtn[i].setOnClickListener(m_iPresetClick);
			m_iPresetResponseBtn[i].setGravity(Gravity.CENTER);
			
			m_iCruiseResponseBtn[i] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting), 
					iBtnWidth, iBtnHeight, iViewLeft+iBtnWidth+DEFAULT_LEFT, fTopPosition, 1);
			m_iCruiseResponseBtn[i].setTag(i);
			m_iCruiseResponseBtn[i].setOnClickListener(m_iCruiseClick);
			m_iCruiseResponseBtn[i].setGravity(Gravity.CENTER);
			
			m_iTrackResponseBtn[i] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting), 
					iBtnWidth, iBtnHeight, iBtnWidth*2+iViewLeft+DEFAULT_LEFT*2, fTopPosition, 1);
			m_iTrackResponseBtn[i].setTag(i);
			m_iTrackResponseBtn[i].setOnClickListener(m_iTrackClick);
			m_iTrackResponseBtn[i].setGravity(Gravity.CENTER);
			
			fTopPosition += iBtnHeight+DEFAULT_TOP;

		}
		
		AddTextViewToLayOut(getContext(), layout, "",
				m_iViewWidth, 200, 0, fTopPosition, 1);
		HideProgressView(PTZConfigure.this);
	}
	
	/**
	 * Returns a new list holding the CruiseAtom objects of one channel in master order, or an
	 * empty list. Changing an atom changes the master entry, but adding to or removing from the
	 * returned list does not affect m_PtzCruiseArray.
	 */
	private ArrayList<CruiseAtom> GetChannelCruiseAtomArray(int iChannel)
	{
		ArrayList<CruiseAtom> pArray = new ArrayList<CruiseAtom>();
		
		for(int i=0;i<m_PtzCruiseArray.size();i++)
		{
			CruiseAtom pAtom = (CruiseAtom) m_PtzCruiseArray.get(i);
			if(pAtom.m_iCruiseInChannel == iChannel)
			{
				pArray.add(pAtom);
			}
		}
		
		return pArray;
	}	
	
	/**
	 * Returns the same PresetAtom objects as m_PtzPointArray for one channel, in master order, in
	 * a new list. SavePreset relies on this shared identity to find each atom again with ==.
	 */
	private ArrayList<PresetAtom> GetChannelPresetAtomArray(int iChannel)
	{
		ArrayList<PresetAtom> pArray = new ArrayList<PresetAtom>();
			
		for(int i=0;i<m_PtzPointArray.size();i++)
		{
			PresetAtom pAtom = (PresetAtom) m_PtzPointArray.get(i);
			if(pAtom.m_iPresetInChannel == iChannel)
			{
				pArray.add(pAtom);
			}
		}
		
		return pArray;
	}	
	
	/**
	 * Collects only rows whose preset is not -1, in row order, so gaps close up: rows with presets
	 * 3, none and 5 give two points, 3 then 5. m_iPrsetsNumInCrusie is set to the number kept, and
	 * RequestCruisePreview uses it as the point count. An edited cruise keeps its old index. A new
	 * cruise takes the count of that channel's cruises in m_PtzCruiseArray, so it gets 2 when the
	 * channel already has two.
	 */
	private CruiseAtom GetNewCruiseAtom()
	{
		CruiseAtom pNewCruiseAtom = new CruiseAtom();
		pNewCruiseAtom.m_iCruiseInChannel = m_iPresetSetChannel;
		pNewCruiseAtom.m_strCrusieName = m_pCruiseNameEdit.getText().toString();
		
		for(int i=0;i<m_lMaxPresetNumPerCruise;i++)
		{
			if(m_pCruisePresetCombo[i].GetIntValue()!=-1)
			{
				PresetAtom pNewPrestAtom = new PresetAtom();
				
				pNewPrestAtom.m_iWellSpeed = m_pCruisePresetSpeedCombo[i].GetIntValue();
				pNewPrestAtom.m_iWellTime = (short) m_pCruisePresetTimeCombo[i].GetIntValue();
				pNewPrestAtom.m_iPresetIndex = m_pCruisePresetCombo[i].GetIntValue();
				
				pNewCruiseAtom.m_PresetArray.add(pNewPrestAtom);
			}
		}
		
		pNewCruiseAtom.m_iPrsetsNumInCrusie = 
			pNewCruiseAtom.m_PresetArray.size();
		
		pNewCruiseAtom.m_iCruiseIndex = m_bCrusieModify?m_pChannelCuriseArray.get(m_iCurrentCruiseIndex).m_iCruiseIndex:
			GetChannelCruiseArray(m_iPresetSetChannel).size();
	
		return pNewCruiseAtom;

		
	}
	
	/**
	 * Same channel filter as GetChannelCruiseAtomArray, but the result is combo items of name and
	 * cruise index. GetNewCruiseAtom uses only its size.
	 */
	private ArrayList<ComboItem> GetChannelCruiseArray(int iChannel)
	{
		ArrayList<ComboItem> pArray = new ArrayList<ComboItem>();			
		for(int i=0;i<m_PtzCruiseArray.size();i++)
		{
			CruiseAtom pAtom = (CruiseAtom) m_PtzCruiseArray.get(i);
			if(pAtom.m_iCruiseInChannel == iChannel)
			{
				ComboItem pItem = new ComboItem();
				pItem.iItemString = pAtom.m_strCrusieName;
				pItem.iItemValue = pAtom.m_iCruiseIndex;
				pArray.add(pItem);
			}
		}
		
		return pArray;
	}	
	
	/**
	 * Controls of the preset list. Row i matches position i of
	 * GetChannelPresetAtomArray(m_iPresetSetChannel), and SavePreset relies on that order.
	 */
	private UICheckBox[] m_iPresetEnableView;
	private EditText[] m_iPresetNameView;
	private TextView[] m_iPresetSetView;
	/**
	 * Shows one channel's preset list in m_iCruiseSetLayout, the container the cruise screens also
	 * use, so any earlier content there is removed first. A negative channel returns straight
	 * after the overlay is shown. At 480 wide and density 1, OK sits at 480-220-30 = 230 and
	 * Cancel at 360, ending 10 pixels from the right edge.
	 */
	private void InitPresetUI(int iChannel)
	{
		ShowProgressView(getContext(), PTZConfigure.this, m_iViewWidth, 
				m_iViewHeight, 0, 0);
		
		
		if(iChannel<0)
		{			
			return;
		}
		
		if(m_iCruiseSetLayout!= null)
		{
			m_iCruiseSetLayout.removeAllViews();
			removeView(m_iCruiseSetLayout);
			m_iCruiseSetLayout=null;
		}
		
		this.HideBaseLayout();
		m_iPresetSetChannel = iChannel;
		//预置点设置		
		
		
		
		int DEFAULT_LEFT = (int) (10*m_iWidthDensity);
		int DEFAULT_TOP = (int) (10*m_iHeightDensity);
		int buttonWidth = (int) (110*m_iWidthDensity);
		int buttonHeight = (int) (50*m_iHeightDensity);
		int i = m_iViewWidth - buttonWidth*2 - DEFAULT_LEFT*3; 
		// Places the sub-screen one button height plus one pixel above m_iSubConfTopPosition,
		// where the base table starts, so its OK/Cancel row sits above the table area.
		int buttonTop = m_iSubConfTopPosition-DEFAULT_BTN_HEIGHT-1;
		int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height -buttonTop;
		m_iCruiseSetLayout = AddOneABSLayout(getContext(), PTZConfigure.this,
				m_iViewWidth, height, 0, buttonTop);
		TextView iBtn = AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_OK), 
				buttonWidth, buttonHeight, i, 0, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(PTZ_PRESET_SAVE);
		iBtn.setOnClickListener(m_iBtnClick);

		
		iBtn = AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_Cancel), 
				buttonWidth, buttonHeight, i+buttonWidth+DEFAULT_LEFT*2, 0, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(PTZ_PRESET_CANCEL);
		iBtn.setOnClickListener(m_iBtnClick);
		
		//通道号
		int fTopPosition = 0;
		fTopPosition += buttonHeight;
		TextView channel = AddTextViewToLayOut(getContext(), m_iCruiseSetLayout,
				getContext().getString(R.string.Configure_Channel)+(iChannel+1),
				m_iViewWidth, buttonHeight, DEFAULT_LEFT/2, fTopPosition, 1);
		channel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17); 

		
		fTopPosition+=buttonHeight;
		//表头
		int iNaviTextHeight = (int) (30*m_iHeightDensity);
		int IndexWidth = (int)(0.15*m_iViewWidth) - DEFAULT_LEFT;
		int iEnableWidth = (int)(0.15*m_iViewWidth) - DEFAULT_LEFT;
		int ViewWidth = (int)(0.4*m_iViewWidth) - DEFAULT_LEFT;
		int ResponseWidth = (int)(0.3*m_iViewWidth) - DEFAULT_LEFT;
		int iViewHeight = (int) (50*m_iHeightDensity);
		
		int topPosition = fTopPosition;

		AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_Record_MS_NO), 
				IndexWidth, iNaviTextHeight*2, 0, topPosition, 1).setGravity(Gravity.CENTER);
		
		AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Preset_Enable), 
				iEnableWidth, iNaviTextHeight*2, IndexWidth, topPosition, 1).setGravity(Gravity.CENTER);
		
		AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Preset_Name), 
				ViewWidth, iNaviTextHeight*2, DEFAULT_LEFT*2+IndexWidth+iEnableWidth, topPosition, 1).setGravity(Gravity.CENTER);
		
		AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Preset_Trigger), 
				ResponseWidth, iNaviTextHeight*2, DEFAULT_LEFT*3+IndexWidth+iEnableWidth+ViewWidth, topPosition, 1).setGravity(Gravity.CENTER);
		
		
		
		int iViewHeight1 = height-buttonHeight-DEFAULT_TOP-iNaviTextHeight*2 - DEFAULT_TOP;
		fTopPosition +=iNaviTextHeight*2;
		ScrollView scrollview =  AddScrollViewToLayout(getContext(), m_iCruiseSetLayout, 
				m_iViewWidth, iViewHeight1, 0, fTopPosition, 1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(), scrollview, m_iViewWidth, iViewHeight1, 0, 0);
		fTopPosition = DEFAULT_TOP;
	
		ArrayList<PresetAtom> pChannelPresetArray = GetChannelPresetAtomArray(
				iChannel);
		int iCount = pChannelPresetArray.size();
		
		m_iPresetEnableView = new UICheckBox[iCount];
		m_iPresetNameView = new EditText[iCount];
		m_iPresetSetView = new TextView[iCount];
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new EditTextFilter(32);
		for(int j = 0;j<iCount;j++)
		{
			PresetAtom pAtom = (PresetAtom) pChannelPresetArray.get(j);
			AddTextViewToLayOut(getContext(), layout, ""+(j+1), 
					IndexWidth, iNaviTextHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
			
			
			m_iPresetEnableView[j] = AddCheckBoxToLayout(getContext(), layout, "", 
					false, iEnableWidth, iViewHeight, IndexWidth+(iEnableWidth-iViewHeight+8)/2, fTopPosition, 1);
			
			m_iPresetEnableView[j].SetCheckState(pAtom.m_bPresetEnable==1);

			
			m_iPresetNameView[j] = AddEditTextToLayOut(getContext(), layout, "", 
					ViewWidth, iViewHeight, DEFAULT_LEFT*2+IndexWidth+iEnableWidth, fTopPosition, 1, 1);
			m_iPresetNameView[j].setFilters(filters);
			m_iPresetNameView[j].setText(pAtom.m_strPresetName);
			m_iPresetNameView[j].setTextSize(GlobalUnit.m_ActualEditTextSize);
			
			m_iPresetSetView[j] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting), 
					ResponseWidth, iViewHeight, DEFAULT_LEFT*3+IndexWidth+iEnableWidth+ViewWidth, fTopPosition, 1);
			m_iPresetSetView[j].setOnClickListener(m_iPresetSetClick);
			m_iPresetSetView[j].setTag(j);
			m_iPresetSetView[j].setGravity(Gravity.CENTER);
			
			
			
			
			fTopPosition += iViewHeight+DEFAULT_TOP;			
		}
		
		AddTextViewToLayOut(getContext(), layout, "",
				m_iViewWidth, 200, 0, fTopPosition, 1);
		
		
		HideProgressView(PTZConfigure.this);
	}
	
	/**
	 * Copies each row's name and enable state into the matching atom of m_PtzPointArray, found by
	 * identity, then closes the screen. Nothing is sent to the device until SaveResponse
	 * serializes the advanced tab. Row i maps to list position i only because InitPresetUI built
	 * its rows from the same filtered list in the same order.
	 */
	private void SavePreset()
	{
		//保存当前设置的
		ArrayList<PresetAtom> pChannelPresetArray = GetChannelPresetAtomArray(m_iPresetSetChannel);
		int iChannelPresetCount = pChannelPresetArray.size();
		int iOriginCount = m_PtzPointArray.size();
		
		for(int i=0;i<iChannelPresetCount;i++)
		{
			PresetAtom pAtom = (PresetAtom) pChannelPresetArray.get(i);
			for(int j=0;j<iOriginCount;j++)
			{
				PresetAtom pAtomOrigin = (PresetAtom) m_PtzPointArray.get(j);
				if(pAtom == pAtomOrigin)
				{
					pAtomOrigin.m_strPresetName = m_iPresetNameView[i].getText().toString();
					pAtomOrigin.m_bPresetEnable = m_iPresetEnableView[i].GetCheckState()?1:0;
					
					m_PtzPointArray.set(j,pAtomOrigin);
					
					break;
				}
			}
		}
		
		
		
		CancelPreset();
	}
	
	/**
	 * Closes the preset list and shows the base table again. ReleaseAllResources also sends
	 * command 23 for m_iPresetSetChannel and stops any live player.
	 */
	private void CancelPreset()
	{
		if(m_iCruiseSetLayout!= null)
		{
			m_iCruiseSetLayout.removeAllViews();
			removeView(m_iCruiseSetLayout);
			m_iCruiseSetLayout=null;			
		}
		
		
		this.ShowBaseLayout();
		
		if(m_iBaseLayout!= null)
			m_iBaseLayout.setVisibility(View.VISIBLE);
		
		
		this.ReleaseAllResources();
	}
	
	private TextView m_pTrackSaveBtn;
	
	
	/**
	 * Opens the positioning screen over the now-hidden preset list: a channel combo, a preset
	 * combo, and live video with the PTZ pad. tag is the row's position in the channel's preset
	 * list, and the "none" item is appended after all presets, so position tag still names that
	 * row's preset. m_iFrameChannel is set before video starts, so moves reach the list's channel.
	 */
	private void PresetSetResponse(int tag)
	{
		m_iFrameChannel = m_iPresetSetChannel;
		//云台配置
		if(m_iCruiseSetLayout!= null)
		{
			m_iCruiseSetLayout.setVisibility(View.INVISIBLE);
		}
		
		// Any earlier video screen is dropped first, since only one m_pPtzVideoView exists at a
		// time.
		if(m_pPtzVideoView!= null)
		{
			m_pPtzVideoView.removeAllViews();
			removeView(m_pPtzVideoView);
			m_pPtzVideoView=null;			
		}
		
		ArrayList<ComboItem> pChannelNumArray = new ArrayList<ComboItem>();
		for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
		{
			
			ComboItem Item = new ComboItem();
			Item.iItemString = getContext().getString(R.string.Configure_Channel)+(i+1);
			Item.iItemValue = i;
			pChannelNumArray.add(Item);
		}		
		
		ArrayList<ComboItem> pChanelPresetArray = GetChannelPresetArray(m_iPresetSetChannel);
		
		ComboItem pTopItem = new ComboItem();
		pTopItem.iItemString = getContext().getString(R.string.Configure_Alarm_Trigger_FS_None);
		pTopItem.iItemValue = -1;
		pChanelPresetArray.add(pTopItem);
		
		
		int DEFAULT_LEFT = (int) (10*m_iWidthDensity);
		int DEFAULT_TOP = (int) (10*m_iHeightDensity);
		int buttonWidth = (int) (110*m_iWidthDensity);
		int buttonHeight = (int) (50*m_iHeightDensity);
		int i = m_iViewWidth - buttonWidth*2 - DEFAULT_LEFT*3; 
		int buttonTop = m_iSubConfTopPosition-DEFAULT_BTN_HEIGHT-1;
		int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height -buttonTop;
		m_pPtzVideoView = AddOneABSLayout(getContext(), PTZConfigure.this,
				m_iViewWidth, height, 0, buttonTop);
		TextView iBtn = AddTextViewToLayOut(getContext(), m_pPtzVideoView, getContext().getString(R.string.Configure_OK), 
				buttonWidth, buttonHeight, i, 0, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(PTZ_PRESET_PRESET_SAVE);
		iBtn.setOnClickListener(m_iBtnClick);
		
		iBtn = AddTextViewToLayOut(getContext(), m_pPtzVideoView, getContext().getString(R.string.Configure_Cancel), 
				buttonWidth, buttonHeight, i+buttonWidth+DEFAULT_LEFT*2, 0, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(PTZ_PRESET_PRESET_CANCEL);
		iBtn.setOnClickListener(m_iBtnClick);
		
		int fTopPosition = 0;
		fTopPosition += buttonHeight;
		TextView channel = AddTextViewToLayOut(getContext(), m_pPtzVideoView,
				getContext().getString(R.string.Configure_PTZ_Advanced_Cruise_Preset_Name),
				m_iViewWidth, buttonHeight, DEFAULT_LEFT/2, fTopPosition, 1);
		channel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17); 
		
		fTopPosition+=buttonHeight;
		fTopPosition+=DEFAULT_TOP;
	
		int dropviewWidth = (int)(0.3*m_iViewWidth);
		int textviewWidth = (int)(0.2*m_iViewWidth) - DEFAULT_LEFT;
		
		AddTextViewToLayOut(getContext(), m_pPtzVideoView, getContext().getString(R.string.Configure_Channel),
				textviewWidth, buttonHeight,
				0, fTopPosition, 1).setGravity(Gravity.CENTER);
		
		m_iChannelSelectView = AddDropViewToLayout(getContext(), m_pPtzVideoView, dropviewWidth, buttonHeight, 
				dropviewWidth, (int)(150*m_iHeightDensity), 
				true, textviewWidth, fTopPosition, 1, 1);
		m_iChannelSelectView.setValues(pChannelNumArray);
		// Channel items carry value i at position i, so this selects m_iPresetSetChannel itself.
		m_iChannelSelectView.SetIntValue(pChannelNumArray.get(m_iPresetSetChannel).iItemValue);
		m_iChannelSelectView.setItemInterface(this.m_iDropViewClick);
		
		AddTextViewToLayOut(getContext(), m_pPtzVideoView, getContext().getString(R.string.Configure_PTZ_Advanced_PresetSet_Index),
				textviewWidth, buttonHeight,
				m_iViewWidth/2, fTopPosition, 1).setGravity(Gravity.CENTER);
		
		m_iPresetSelectView = AddDropViewToLayout(getContext(), m_pPtzVideoView, dropviewWidth, buttonHeight, 
				dropviewWidth, (int)(250*m_iHeightDensity),
				true, m_iViewWidth - DEFAULT_LEFT - dropviewWidth, fTopPosition, 2, 1);		
		m_iPresetSelectView.setValues(pChanelPresetArray);
		m_iPresetSelectView.SetIntValue(pChanelPresetArray.get(tag).iItemValue);
		m_iPresetSelectView.setItemInterface(m_iDropViewClick);
			
		

		
		
		fTopPosition += buttonHeight+DEFAULT_TOP;
		int iViewHeight = height - fTopPosition;

		int videoWidth = m_iViewWidth-DEFAULT_LEFT*2;
		int videoHeight = iViewHeight - DEFAULT_TOP;
		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_pPtzVideoView, 
				videoWidth, videoHeight, DEFAULT_LEFT,
				fTopPosition);
				
		InitPlayerUI(true,layout);
		requestLive(m_iPresetSetChannel+1);
		
		HideProgressView(PTZConfigure.this);
	}
	
	/**
	 * The combo values decide the channel and preset sent with command 15, not
	 * m_iPresetSetChannel. The positioning screen then closes.
	 */
	private void SavePresetVideoSet()
	{
		//识别必要信息
		
		int lChannel = this.m_iChannelSelectView.GetIntValue();
		int lPointIndex = this.m_iPresetSelectView.GetIntValue();
		
		if(m_iParent.getServerClient() != null)
		{
			m_iParent.getServerClient().RequestPtz(lChannel, 15, lPointIndex, 4);
			
		}
		
		CancelPresetVideoSet();
		
	}
	
	/**
	 * Stops the player through ReleasePlayer, removes the video screen and shows the preset list
	 * again. A tab switch also calls this, when both containers may already be null.
	 */
	private void CancelPresetVideoSet()
	{
		ReleasePlayer();
		if(m_pPtzVideoView != null)
		{
			m_pPtzVideoView.removeAllViews();
			this.removeView(m_pPtzVideoView);
			m_pPtzVideoView=null;
			
			
		}
		
		if(m_iCruiseSetLayout!= null)
		{
			m_iCruiseSetLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fills layout with a black VideoView and a centered spinner. When bShowPTZ is set, it
	 * overlays a PTZ panel near the bottom: a square direction pad on the left and zoom, focus and
	 * iris rows on the right. Each button enlarges while pressed and sends its command through
	 * PTZResponse, so the camera moves while the button is held. Each of the three callers calls
	 * requestLive afterwards.
	 */
	private void InitPlayerUI(boolean bShowPTZ,AbsoluteLayout layout) 
	{
		int playerWidth = layout.getLayoutParams().width;
		int playerHeight = layout.getLayoutParams().height;
		
		int iViewWidth = playerWidth;
		int iViewHeight = (int) (200*m_iHeightDensity);
		int iButtonWidth = (int) (26*m_iWidthDensity);
		int iButtonHeight = (int) (26*m_iWidthDensity);
		int iVDistance = (int) (5*m_iWidthDensity);
		final int iHDistance = (int) iVDistance;
		// At density 1: panel height 200, gap 5, pad 190 pixels square. iOPVDistance = (190 -
		// 3*40)/2 = 35, so the zoom, focus and iris rows start at 5, 80 and 155 and end at 195.
		final int iPaneHeight = iViewHeight - iVDistance*2;
		int iPaneWidth = iPaneHeight;
		int iPane1Width = (int) (66*m_iWidthDensity);
		int iPane1Height = (int) (66*m_iWidthDensity);
		int iPane2Width = (int) (50*m_iWidthDensity);
		int iPane2Height = (int) (50*m_iWidthDensity);
		int iOPBtnWidth = (int) (40*m_iWidthDensity);
		int iOPBtnHeight = (int) (40*m_iWidthDensity);
		int iOPTextWidth = (int) (100*m_iWidthDensity);
		int iOPTextHeight = iOPBtnHeight;
		int iOPVDistance = (iPaneHeight-iOPBtnHeight*3)/2;
		
		int DEFAULT_LEFT = (int) (10*m_iWidthDensity);
		
		m_Player = new VideoView(getContext(), null);
		m_Player.setBackgroundColor(Color.BLACK);
		m_Player.setLayoutParams(new AbsoluteLayout.LayoutParams(playerWidth, 
				playerHeight, 0, 0));
		m_Player.SetupLayout();				
		layout.addView(m_Player);
		
		ProgressBar loadingBar41 = new ProgressBar(getContext());
		loadingBar41.setVisibility(View.INVISIBLE);
		
		int pbWidth = (int) (60*m_iWidthDensity);
		layout.addView(loadingBar41, new AbsoluteLayout.LayoutParams(pbWidth, 
				pbWidth, playerWidth/2-pbWidth/2,playerHeight/2-pbWidth/2));
		m_Player.setProgressBar(loadingBar41);
		
		m_Player.setPlayVideoState(false);
		m_Player.SetupLayout();
		
		
		if(bShowPTZ)
		{
			
		
			AbsoluteLayout ptzLayout = AddOneABSLayout(getContext(), layout, iViewWidth, 
					iViewHeight, (playerWidth-iViewWidth)/2, playerHeight-iViewHeight-DEFAULT_LEFT*5);
			
			ptzLayout.setBackgroundResource(R.drawable.ptz_bg);
			
			
			AddImageViewToLayOut(getContext(), ptzLayout, 
					R.drawable.ptz_pane, iPaneWidth, iPaneHeight, iHDistance, iVDistance, 1);
			
			AddImageViewToLayOut(getContext(), ptzLayout, 
					R.drawable.ptz_pane1, iPane1Width, iPane1Height, 
					iHDistance+(iPaneWidth-iPane1Width)/2, iVDistance+(iPaneHeight-iPane1Height)/2, 1);
			
			AddImageViewToLayOut(getContext(), ptzLayout, R.drawable.ptz_pane2, iPane2Width, iPane2Height, 
					iHDistance+(iPaneWidth-iPane2Width)/2, iVDistance+(iPaneHeight-iPane2Height)/2, 1);

			// Direction pad commands: left 1, right 2, up 3, down 4 and center 0. Left sits at the
			// pad's left edge, vertically centered, and the other buttons sit at the matching
			// edges and the center.
			ImageButton iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.ptz_left, iButtonWidth, iButtonHeight, 
				iHDistance, iVDistance+(iPaneHeight-iButtonHeight)/2, 1);
			iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					AddImageViewTouchEffect(v,event, iButtonWidth, iButtonHeight, 
							iHDistance, iVDistance+(iPaneHeight-iButtonHeight)/2,PTZ_ENLARGE_DEGREE);
					PTZResponse(1,event);
					return true;
				}
			});
			
			iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.ptz_up, iButtonWidth, iButtonHeight, 
			iHDistance+(iPaneWidth-iButtonWidth)/2, iVDistance, 1);
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v,event, iButtonWidth, iButtonHeight, 
						iHDistance+(iPaneWidth-iButtonWidth)/2, iVDistance,
						PTZ_ENLARGE_DEGREE);
				PTZResponse(3,event);
				return true;
			}
		});
		
		 iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.ptz_right, iButtonWidth, iButtonHeight, 
				iPaneWidth-iButtonWidth+iHDistance, iVDistance+(iPaneHeight-iButtonHeight)/2,1);
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v,event, iButtonWidth, iButtonHeight, 
						iPaneWidth-iButtonWidth+iHDistance, iVDistance+(iPaneHeight-iButtonHeight)/2
				,PTZ_ENLARGE_DEGREE);
				PTZResponse(2,event);
				return true;
			}
		});
		
		 iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.ptz_down, iButtonWidth, iButtonHeight, 
				iHDistance+(iPaneWidth-iButtonWidth)/2, iPaneHeight-iButtonHeight+iVDistance,1);
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v,event, iButtonWidth, iButtonHeight, 
						iHDistance+(iPaneWidth-iButtonWidth)/2, iPaneHeight-iButtonHeight+iVDistance,
						PTZ_ENLARGE_DEGREE);
				PTZResponse(4,event);
				return true;
			}
		});		
		 iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.ptz_stop, iButtonWidth, iButtonHeight, 
				iHDistance+(iPaneWidth-iButtonWidth)/2, iVDistance+(iPaneHeight-iButtonHeight)/2,1);
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v,event, iButtonWidth, iButtonHeight, 
				iHDistance+(iPaneWidth-iButtonWidth)/2, iVDistance+(iPaneHeight-iButtonHeight)/2
				,PTZ_ENLARGE_DEGREE);
				PTZResponse(0,event);
				return true;
			}
		});
		// Four diagonal buttons at the pad's quarter points, added only when
		// m_iParent.m_iServerType is 6. They send 5 (left-up), 7 (right-up), 6 (left-down) and 8
		// (right-down).
		if(m_iParent.m_iServerType == 6)
		{
			iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.ptz_left_up, iButtonWidth, iButtonHeight, 
				iPaneWidth/4+iHDistance-iButtonWidth/2, iPaneHeight/4+iVDistance-iButtonHeight/2,1);
			iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					AddImageViewTouchEffect(v,event, iButtonWidth, iButtonHeight, 
							iHDistance+iPaneWidth/4-iButtonWidth/2, iVDistance+iPaneHeight/4-iButtonHeight/2,
							PTZ_ENLARGE_DEGREE);
					PTZResponse(5,event);
					return true;
				}
			});
			
			iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.ptz_right_up, iButtonWidth, iButtonHeight, 
				iPaneWidth*3/4+iHDistance-iButtonWidth/2, iPaneHeight/4+iVDistance-iButtonHeight/2,1);
			iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					AddImageViewTouchEffect(v,event, iButtonWidth, iButtonHeight, 
							iHDistance+iPaneWidth*3/4-iButtonWidth/2, iVDistance+iPaneHeight/4-iButtonHeight/2,
							PTZ_ENLARGE_DEGREE);
					PTZResponse(7,event);
					return true;
				}
			});
			iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.ptz_left_down, iButtonWidth, iButtonHeight, 
				iPaneWidth/4+iHDistance-iButtonWidth/2, iPaneHeight*3/4+iVDistance-iButtonHeight/2,1);
			iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					AddImageViewTouchEffect(v,event, iButtonWidth, iButtonHeight, 
							iHDistance+iPaneWidth/4-iButtonWidth/2, iVDistance+iPaneHeight*3/4-iButtonHeight/2,
							PTZ_ENLARGE_DEGREE);
					PTZResponse(6,event);
					return true;
				}
			});
			iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.ptz_right_down, iButtonWidth, iButtonHeight, 
				iPaneWidth*3/4+iHDistance-iButtonWidth/2, iPaneHeight*3/4+iVDistance-iButtonHeight/2,1);
			iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					AddImageViewTouchEffect(v,event, iButtonWidth, iButtonHeight, 
							iHDistance+iPaneWidth*3/4-iButtonWidth/2, iVDistance+iPaneHeight*3/4-iButtonHeight/2,
							PTZ_ENLARGE_DEGREE);
					PTZResponse(8,event);
					return true;
				}
			});
		}
					
		
		// Centers the zoom/focus/iris column in the space right of the pad. With a 460-wide panel
		// at density 1, (460-190-5-80-100)/2 = 42, plus 5+190, puts "+" at 237, its label at 277
		// and "-" at 377. Zoom sends 11 and 12, focus 10 and 9, iris 13 and 14.
		int btnleft = (iViewWidth - iPaneWidth-iHDistance - iOPBtnWidth*2 - iOPTextWidth)/2+iHDistance+iPaneWidth;
		iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.add1, iOPBtnWidth, 
				iOPBtnHeight, btnleft, iVDistance, 1);
		
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v, event, iOPBtnWidth, iOPBtnHeight, 
						btnleft, iVDistance,
						PTZ_ENLARGE_DEGREE);
				
				PTZResponse(11,event);
				return true;
			}
		});
		
		TextView iTextView = AddTextViewToLayOut(getContext(), ptzLayout, getContext().getString(R.string.LiveView_Ptz_Zoom),
				iOPTextWidth, iOPTextHeight, btnleft+iOPBtnWidth, iVDistance,1);
		iTextView.setGravity(Gravity.CENTER);
		iTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14); 
		
		
		iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.sub, iOPBtnWidth, 
				iOPBtnHeight, btnleft+iOPBtnWidth+iOPTextWidth, iVDistance, 1);
		
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v, event, iOPBtnWidth, iOPBtnHeight, 
						btnleft+iOPBtnWidth+iOPTextWidth, iVDistance,
						PTZ_ENLARGE_DEGREE);
				PTZResponse(12,event);
				return true;
			}
		});
		
		//聚焦		
		iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.add1, iOPBtnWidth, 
				iOPBtnHeight, btnleft, iVDistance+iOPBtnHeight+iOPVDistance, 1);
		
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v, event, iOPBtnWidth, iOPBtnHeight, 
						btnleft, iVDistance+iOPBtnHeight+iOPVDistance,
						PTZ_ENLARGE_DEGREE);
				PTZResponse(10,event);
				return true;
			}
		});
		
		iTextView = AddTextViewToLayOut(getContext(), ptzLayout, getContext().getString(R.string.LiveView_Ptz_Focus),
				iOPTextWidth, iOPTextHeight, btnleft+iOPBtnWidth, iVDistance+iOPTextHeight+iOPVDistance,1);
		iTextView.setGravity(Gravity.CENTER);
		iTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14); 
		
		
		iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.sub, iOPBtnWidth, 
				iOPBtnHeight, btnleft+iOPBtnWidth+iOPTextWidth, iVDistance+iOPBtnHeight+iOPVDistance, 1);
		
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v, event, iOPBtnWidth, iOPBtnHeight, 
						btnleft+iOPBtnWidth+iOPTextWidth, iVDistance+iOPBtnHeight+iOPVDistance,
						PTZ_ENLARGE_DEGREE);
				PTZResponse(9,event);
				return true;
			}
		});
		

		

		//光圈		
		iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.add1, iOPBtnWidth, 
				iOPBtnHeight, btnleft, iVDistance+iOPBtnHeight*2+iOPVDistance*2, 1);
		
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v, event, iOPBtnWidth, iOPBtnHeight, 
						btnleft, iVDistance+iOPBtnHeight*2+iOPVDistance*2,
						PTZ_ENLARGE_DEGREE);
				
				PTZResponse(13,event);
				return true;
			}
		});
		
		iTextView = AddTextViewToLayOut(getContext(), ptzLayout, getContext().getString(R.string.LiveView_Ptz_Iris),
				iOPTextWidth, iOPTextHeight, btnleft+iOPBtnWidth, iOPTextHeight*2+iVDistance+iOPVDistance*2,1);
		iTextView.setGravity(Gravity.CENTER);
		iTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14); 
		
		iBtn = AddBGImageButtonToLayout(getContext(), ptzLayout, R.drawable.sub, iOPBtnWidth, 
				iOPBtnHeight, btnleft+iOPBtnWidth+iOPTextWidth, 
				iOPBtnHeight*2+iVDistance+iOPVDistance*2, 1);
		
		iBtn.setOnTouchListener(new ImageButton.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				AddImageViewTouchEffect(v, event, iOPBtnWidth, iOPBtnHeight, 
						btnleft+iOPBtnWidth+iOPTextWidth, iVDistance+iOPBtnHeight*2+iOPVDistance*2,
						PTZ_ENLARGE_DEGREE);
				PTZResponse(14,event);
				return true;
			}
		});
		
		
		}
		
		
		
	}
	/**
	 * A press sends the command, and a release sends 0, so the camera moves only while the button
	 * is held. A cancelled gesture also sends 0. Other actions, such as move, send nothing.
	 */
	public void PTZResponse(int iPtzCommand,MotionEvent event) 
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			PTZResponse(iPtzCommand);
		}
		
		else if ( event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL ) 
		{
			//停止
			PTZResponse(0);
		}
	}
	/**
	 * All PTZ moves target m_iFrameChannel, the channel shown in live video, with argument 1. The
	 * channel dropdown changes it together with the live request.
	 */
	public void PTZResponse(int iPtzCommand) 
	{
		if(m_iParent.getServerClient() != null)
		{
			m_iParent.getServerClient().RequestPtz(m_iFrameChannel, iPtzCommand,1, 4);
		}
		
	}
	private void RequestLive(int iChannel) 
	{
		
		
	}
	
	/**
	 * Opens one channel's cruise list in m_iCruiseSetLayout. The working list is copied from
	 * m_PtzCruiseArray only when m_pChannelCuriseArray is null. Add, Modify and Delete act on that
	 * list and the highlighted row; OK copies it back with SaveCruiseSet.
	 */
	private void InitCruiseUI(int iChannel)
	{

		if (iChannel >= 0) 
		{
			if(m_iCruiseSetLayout!= null)
			{
				m_iCruiseSetLayout.removeAllViews();
				removeView(m_iCruiseSetLayout);
				m_iCruiseSetLayout=null;
			}
			
			this.HideBaseLayout();
			m_iPresetSetChannel = iChannel;
			m_iFrameChannel = iChannel;
			// 巡航设置
			
			if(m_pChannelCuriseArray == null)
			{
				m_pChannelCuriseArray = GetChannelCruiseAtomArray(iChannel);
				m_iSelectIndex = 0;
			}
			
			int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
			int DEFAULT_TOP = (int) (10 * m_iHeightDensity);
			int buttonWidth = (int) (110 * m_iWidthDensity);
			int buttonHeight = (int) (50 * m_iHeightDensity);
			int i = m_iViewWidth - buttonWidth * 2 - DEFAULT_LEFT * 3;
			int buttonTop = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT - 1;
			int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height - buttonTop;
			m_iCruiseSetLayout = AddOneABSLayout(getContext(),
					PTZConfigure.this, m_iViewWidth, height, 0, buttonTop);
			TextView iBtn = AddTextViewToLayOut(getContext(), m_iCruiseSetLayout,
					getContext().getString(R.string.Configure_OK), buttonWidth,
					buttonHeight, i, 0, 1);
			iBtn.setGravity(Gravity.CENTER);
			iBtn.setTag(PTZ_CRUISE_SAVE);
			iBtn.setOnClickListener(m_iBtnClick);

			iBtn = AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext()
					.getString(R.string.Configure_Cancel), buttonWidth, buttonHeight,
					i + buttonWidth + DEFAULT_LEFT * 2, 0, 1);
			iBtn.setGravity(Gravity.CENTER);
			iBtn.setTag(PTZ_CRUISE_CANCEL);
			iBtn.setOnClickListener(m_iBtnClick);

			int fTopPosition = 0;
			fTopPosition += buttonHeight;
			TextView channel = AddTextViewToLayOut(getContext(), m_iCruiseSetLayout,
					getContext().getString(R.string.Configure_PTZ_Advanced_Cruise_Table_Set),
					m_iViewWidth, buttonHeight, DEFAULT_LEFT / 2,
					fTopPosition, 1);
			channel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

			fTopPosition += buttonHeight;
			int viewHeight = height - fTopPosition;
			
			int viewHeight1 = viewHeight;
			
			ScrollView scrollview = AddScrollViewToLayout(getContext(), m_iCruiseSetLayout,
					m_iViewWidth, viewHeight1, 0, fTopPosition, 1);
			AbsoluteLayout layout = AddOneABSLayout(getContext(), scrollview,
					m_iViewWidth, viewHeight1, 0, 0);
			
			fTopPosition = 0;
			
			// Add, Modify and Delete are 100-design-pixel buttons packed against the right edge,
			// at width-300, width-200 and width-100.
			TextView addBtn = AddTextViewToLayOut(getContext(), layout,getContext().getString
					(R.string.Configure_PTZ_Advanced_Cruise_Table_Add), (int)(100*m_iWidthDensity),
					(int)(50*m_iHeightDensity), m_iViewWidth-(int)(300*m_iWidthDensity), fTopPosition, 1);
			
			addBtn.setGravity(Gravity.CENTER);
			addBtn.setTag(PTZ_CRUISE_ADD);
			addBtn.setOnClickListener(m_iCruiseSetClick);
			
			TextView modifyBtn = AddTextViewToLayOut(getContext(), layout,getContext().getString
					(R.string.Configure_PTZ_Advanced_Cruise_Table_Modify), 
					(int)(100*m_iWidthDensity),
					(int)(50*m_iHeightDensity), 
					m_iViewWidth-(int)(200*m_iWidthDensity), fTopPosition, 1);
			
			modifyBtn.setGravity(Gravity.CENTER);
			modifyBtn.setTag(PTZ_CRUISE_MODIFY);
			modifyBtn.setOnClickListener(m_iCruiseSetClick);
			
			TextView deleteBtn = AddTextViewToLayOut(getContext(), layout,getContext().getString
					(R.string.Configure_PTZ_Advanced_Cruise_Table_Delete), 
					(int)(100*m_iWidthDensity),
					(int)(50*m_iHeightDensity), 
					m_iViewWidth-(int)(100*m_iWidthDensity), fTopPosition, 1);
			deleteBtn.setGravity(Gravity.CENTER);
			deleteBtn.setTag(PTZ_CRUISE_DELETE);
			deleteBtn.setOnClickListener(m_iCruiseSetClick);
			
			fTopPosition +=(int)(50*m_iHeightDensity)+DEFAULT_TOP;
			
			m_iCruiseListView = AddListViewToLayout(getContext(), layout,
					m_iViewWidth, viewHeight1-((int)(50*m_iHeightDensity)+DEFAULT_TOP), 
					0, fTopPosition, 1);

			
			// The adapter holds the working list itself, so notifyDataSetChanged after a removal
			// is enough to redraw the rows.
			m_iConfigureAdapter = new CruiseItemAdapter(getContext(), 
					m_pChannelCuriseArray,
					PTZConfigure.this);
			m_iCruiseListView.setAdapter(m_iConfigureAdapter);
			m_iCruiseListView.setCacheColorHint(0);
			m_iCruiseListView.setScrollingCacheEnabled(false);
			m_iCruiseListView.setDivider(null);
			m_iCruiseListView.setSelector(R.layout.info_listview_shape);
			
			HideProgressView(PTZConfigure.this);
		}
		
	}
	
	private ListView m_iCruiseListView;
	
	private CruiseItemAdapter  m_iConfigureAdapter;
	
	
	/**
	 * The adapter calls this with the clicked row's position, which is its view id. -1 only shows
	 * a message and leaves m_iSelectIndex unchanged.
	 */
	private void ListItemClicked(int id)
	{
		if(id == -1)
		{
			ShowMessageBox(getContext(), getContext().getString(R.string.Configure_PTZ_Advanced_Select_Null));
		}
		else
		{
			m_iSelectIndex = id;
		}
		
	}
	
	/**
	 * Runs from the editing screen's preview button and needs a non-empty working list. It
	 * previews the entry stored at m_iCurrentCruiseIndex, not the values in the edit rows. The
	 * editing layout is hidden rather than removed, so Return can show it again.
	 * RequestPreviewResult receives the reply to RequestCruisePreview.
	 */
	private void CruisePreview()
	{
		//云台配置
		
		if(m_pChannelCuriseArray == null || m_pChannelCuriseArray.size() == 0)
		{
			return;
		}
		if(m_iCruiseSetLayout!= null)
		{
			m_iCruiseSetLayout.setVisibility(View.INVISIBLE);
		}
		
		if(m_pPtzVideoView!= null)
		{
			m_pPtzVideoView.removeAllViews();
			removeView(m_pPtzVideoView);
			m_pPtzVideoView=null;			
		}
		
		int DEFAULT_LEFT = (int) (10*m_iWidthDensity);
		int DEFAULT_TOP = (int) (10*m_iHeightDensity);
		int buttonWidth = (int) (50*m_iWidthDensity)*2;
		int buttonHeight = (int) (50*m_iHeightDensity);
		int i = m_iViewWidth - (buttonWidth+DEFAULT_LEFT); 
		int buttonTop = m_iSubConfTopPosition-DEFAULT_BTN_HEIGHT-1;
		int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height -buttonTop;
		m_pPtzVideoView = AddOneABSLayout(getContext(), PTZConfigure.this,
				m_iViewWidth, height, 0, buttonTop);
		TextView iBtn = AddTextViewToLayOut(getContext(), m_pPtzVideoView, getContext().
				getString(R.string.Configure_PTZ_Advanced_Cruise_Preview_Return), 
				buttonWidth, buttonHeight, i, 0, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(PTZ_CRUISE_PREVIEW);
		iBtn.setOnClickListener(m_iBtnClick);
		
		
		
		int fTopPosition = buttonHeight+DEFAULT_TOP;
	
		int iViewHeight = height - fTopPosition;
		
				
		int videoWidth = m_iViewWidth-DEFAULT_LEFT*4;
		int videoHeight = iViewHeight - DEFAULT_TOP;
		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_pPtzVideoView, 
				videoWidth, videoHeight, DEFAULT_LEFT*2,
				fTopPosition);
		
		InitPlayerUI(false, layout);
		requestLive(m_iPresetSetChannel+1);
		
		RequestCruisePreview(m_iCurrentCruiseIndex);
	}
	
	/**
	 * Position in m_pChannelCuriseArray of the cruise being edited or previewed.
	 * InitCrusieOperationUI sets it, and it is 0 when adding.
	 */
	private int m_iCurrentCruiseIndex = 0;
	/**
	 * Return from the preview. ReleaseAllResources sends command 23 and stops the live stream,
	 * then the preview screen is removed and the editing screen is shown again.
	 */
	private void CruisePreviewOK()
	{
		ReleaseAllResources();
		if(m_pPtzVideoView != null)
		{
			m_pPtzVideoView.removeAllViews();
			this.removeView(m_pPtzVideoView);
			m_pPtzVideoView=null;
			
			
		}
		
		if(m_iCruiseSetLayout!= null)
		{
			m_iCruiseSetLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void Server_OnVideoView(FrameAtom iFrame) 
	{
		if(m_Player != null)
		{
			if(iFrame.m_iFrameChannel!=m_iFrameChannel)
			{

			}
		}
	}
	public void Server_OnVideoHeader(int channel,BITMAPINFOHEADER iHeader) 
	{
		if(m_Player != null)
		{
			if(channel!=m_iFrameChannel)
			{

			}
		}
	}
	
	
	/**
	 * Turns the player's channel off in the server client and stops its frame thread before
	 * freeing the player, then sets m_bFirstRequest back to true. ReleaseAllResources uses
	 * stopLive and ReleaseDecode instead.
	 */
	private void ReleasePlayer()
	{
		if (m_Player != null) 
		{
			if(m_iParent.getServerClient()!=null)
			{
				m_iParent.getServerClient().setChannel(m_Player.getPlayerIndex(), false,true,false);
				m_iParent.getServerClient().stopFrameThread();
			}
			
			m_Player.ReleaseAllResource();
			m_Player = null;
			m_bFirstRequest =true;
			
			
		}
	}
	
	/**
	 * Opens an empty editing screen. Position 0 is passed, but only an edit reads an entry from
	 * it.
	 */
	private void CruiseAddResponse()
	{
		ShowProgressView(getContext(), PTZConfigure.this, m_iViewWidth, 
				m_iViewHeight, 0, 0);
		
		
		InitCrusieOperationUI(false,0);
		
	}	
	/**
	 * Opens the editing screen for the highlighted row. It does nothing when there is no selection
	 * (-1) or the working list is empty.
	 */
	private void CruiseModifyResponse()
	{
		
		if(m_iSelectIndex !=-1 
				&& m_pChannelCuriseArray.size()>0)
		{
			ShowProgressView(getContext(), PTZConfigure.this, m_iViewWidth, 
					m_iViewHeight, 0, 0);
			
			InitCrusieOperationUI(true,m_iSelectIndex);
		}
		
		
		
	}
	/**
	 * Removes the highlighted row from the working list only. m_PtzCruiseArray changes when OK
	 * runs SaveCruiseSet, and the device changes when SaveAdvance sends the tab. The selection
	 * then returns to the first row.
	 */
	private void CruiseDeleteResponse()
	{
		if(m_iSelectIndex!=-1 && m_PtzCruiseArray != null && m_PtzCruiseArray.size()!=0)
		{
			
			if(m_PtzCruiseArray.size() >= m_iSelectIndex 
					&& 
					m_pChannelCuriseArray != null && m_pChannelCuriseArray.size()!=0)
			{
				if(m_pChannelCuriseArray.size() > m_iSelectIndex )
				{
					m_pChannelCuriseArray.remove(m_iSelectIndex);
					
					m_iSelectIndex = 0;
					
					m_iConfigureAdapter.notifyDataSetChanged();
				}
			}			
		}	
	}	
	/**
	 * Shows one row per cruise name from the list it is given and keeps one row highlighted. Its
	 * own m_iParent is the PTZConfigure passed in and shadows the outer m_iParent. m_iSelectIndex
	 * and the densities are read from the outer instance.
	 */
	class CruiseItemAdapter extends BaseAdapter
	{

		private Context m_iContext = null;
	    private ArrayList<CruiseAtom> m_iItemList = null;
	    private View m_iSelectedRow = null;
	    private PTZConfigure m_iParent= null;
	    
	    
	    public CruiseItemAdapter(Context iContext, ArrayList<CruiseAtom> iList,PTZConfigure iParent)
		{
			m_iContext = iContext;
			m_iItemList = iList;
			m_iParent = iParent;
		}
		
		@Override
		public int getCount()
		{
			return m_iItemList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return m_iItemList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Rows are built once and reused. Each bind sets the row's id to its position, and the
		 * click listener passes that id on as the selection.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				int iViewWidth =parent.getLayoutParams().width;
				LinearLayout iNewLayout = new LinearLayout(m_iContext);
				iNewLayout.setBackgroundColor(0x00000000);
				
				int iImageViewHeight = (int) (40 * m_iHeightDensity);
				
				ChildTag tag = new ChildTag();
				
				tag.iNameText = AddTextViewToLayOut(m_iContext, iNewLayout,"",iViewWidth,
						iImageViewHeight, 0, 0,0);
				tag.iNameText.setGravity(Gravity.CENTER_VERTICAL);
				tag.iNameText.setTextSize(15);
				tag.iNameText.setTextColor(Color.WHITE);
				tag.iNameText.setPadding((int) (10*m_iWidthDensity), 0, 0, 0);
				
				convertView = iNewLayout;
				convertView.setTag(tag);
				
				convertView.setOnClickListener(new View.OnClickListener()
				{
					
					public void onClick(View v)
					{
						ItemClicked(v);
						if(m_iSelectedRow!=null)
						{
							m_iParent.ListItemClicked(m_iSelectedRow.getId());
						}
						else
						{
							m_iParent.ListItemClicked(-1);
						}
					}
				});
			}			
			
			// The stored selection is re-highlighted whenever its row is rebound, and a recycled
			// row that held it is cleared. The id is reset to the current position on every bind.
			if(m_iSelectIndex == position)
			{
				ItemClicked(convertView);
			}
			else if(convertView == m_iSelectedRow)
			{
				ItemClicked(null);
			}
			
			
			convertView.setId(position);
			
			CruiseAtom iItem = (CruiseAtom) m_iItemList.get(position);
			
	
			ChildTag tag = (ChildTag) convertView.getTag();
			tag.iNameText.setText(iItem.m_strCrusieName);
			


			return convertView;
		}
		

		/**
		 * Moves the highlight: the old row returns to select_no_bg and the new one gets select_bg.
		 * null only clears the highlight, and passing the already selected row does nothing.
		 */
		void ItemClicked(View v)
		{
			if(m_iSelectedRow!=v)
			{
				if (m_iSelectedRow != null)
				{
					m_iSelectedRow.setBackgroundColor(0x00000000);
					m_iSelectedRow.setBackgroundResource(R.drawable.select_no_bg);
				}
				m_iSelectedRow = v;
				if (m_iSelectedRow != null)
				{
					m_iSelectedRow.setBackgroundResource(R.drawable.select_bg);
				}
			}
		}

		class ChildTag
		{
			TextView iNameText;
		}
	}
	
	/**
	 * Builds the add/edit screen in m_iCruiseSetLayout, replacing the cruise list. The limit check
	 * differs by mode: with a limit of 8, adding is refused at 8 cruises while editing is refused
	 * only above 8. At 0, the field's value until item -983 sets it, every add is refused. Each of
	 * the m_lMaxPresetNumPerCruise rows has preset, dwell time and speed combos set to their last
	 * item.
	 */
	private void InitCrusieOperationUI(boolean bModify,int iCrusieIndex)
	{
		m_iCurrentCruiseIndex = iCrusieIndex;
		
		if(bModify)
		{
			if(m_pChannelCuriseArray.size()>this.m_lMaxCruiseNumPerChannel)
			{
				ShowMessageBox(getContext(), 
						getContext().getString(R.string.Configure_PTZ_Advanced_Cruise_MaxCount));
				this.HideProgressView(PTZConfigure.this);
				return;
			}

		}
		else
		{
			if(m_pChannelCuriseArray.size()>=this.m_lMaxCruiseNumPerChannel)
			{
				ShowMessageBox(getContext(), 
						getContext().getString(R.string.Configure_PTZ_Advanced_Cruise_MaxCount));

				this.HideProgressView(PTZConfigure.this);
				return;
			}

		}
		
		// The OK handler reads this flag to decide between replacing and appending.
		m_bCrusieModify = bModify;

		
		if(m_iCruiseSetLayout!= null)
		{
			m_iCruiseSetLayout.removeAllViews();
			removeView(m_iCruiseSetLayout);
			m_iCruiseSetLayout=null;			
		}
		
		
		CruiseAtom pCruiseAtom = null;
		
		
		if(bModify)
		{
			pCruiseAtom = m_pChannelCuriseArray.get(iCrusieIndex);
		}

		ArrayList<ComboItem> pChanelPresetArray = GetChannelPresetArray(m_iPresetSetChannel);
		ComboItem pTopItem = new ComboItem();
		pTopItem.iItemString = getContext().getString(R.string.Configure_Alarm_Trigger_FS_None);
		pTopItem.iItemValue = -1;
		pChanelPresetArray.add(pTopItem);
		//驻留时间
		String [] pHoldingTimeArray  = {"5","10","15","20","30","60","0"};
		ArrayList<ComboItem>  pHoldComboArray= new ArrayList<ComboItem>();
		
		
		for(int i=0;i<pHoldingTimeArray.length;i++)
		{
			ComboItem pItem = new ComboItem();
			pItem.iItemString = pHoldingTimeArray[i];
			pItem.iItemValue = Integer.parseInt(pItem.iItemString);
			pHoldComboArray.add(pItem);
			
		}
		
		//预置点速度
		String [] pSpeedArray = {"1","2","3","4","5","6","7","8","0"
		};
		
		
		ArrayList<ComboItem> pSpeedComboArray = new ArrayList<ComboItem>();
		for(int i=0;i<pSpeedArray.length;i++)
		{
			ComboItem pItem = new ComboItem();
			pItem.iItemString = pSpeedArray[i];
			pItem.iItemValue = Integer.parseInt(pItem.iItemString);
			
			pSpeedComboArray.add(pItem);
			
		}
		
		
		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		int DEFAULT_TOP = (int) (10 * m_iHeightDensity);

		//巡航设置
		int iIndexWidth = (int)(0.1*m_iViewWidth);
		int iPresetWidth = (int)(0.3*m_iViewWidth) - DEFAULT_LEFT;
		int iTimeWidth = (int)(0.3*m_iViewWidth) - DEFAULT_LEFT;
		int iSpeedWidth = (int)(0.3*m_iViewWidth) - DEFAULT_LEFT;
		int viewHeight = (int) (50*m_iHeightDensity);

		int iDropWidth = iPresetWidth;
		int iDropHeight = (int) (200*m_iHeightDensity);
		int buttonHeight = (int) (50 * m_iHeightDensity);
		int buttonWidth = (int) (120 * m_iWidthDensity);
		int buttonTop = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT - 1;
		int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height - buttonTop;
		m_iCruiseSetLayout = AddOneABSLayout(getContext(), PTZConfigure.this,
				m_iViewWidth, height, 0, buttonTop);
		
		
		int  fTopPosition = 0;
		TextView iBtn = AddTextViewToLayOut(getContext(), m_iCruiseSetLayout,getContext().
				getString(R.string.Configure_PTZ_Advanced_Cruise_Preview), 
				buttonWidth, buttonHeight, m_iViewWidth - buttonWidth*3, fTopPosition, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(PTZ_CRUISE_OPERATION_PREVIEW);
		iBtn.setOnClickListener(m_iCruiseSetClick);
		
		 iBtn = AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().
				getString(R.string.Configure_OK),buttonWidth, buttonHeight,
				m_iViewWidth - buttonWidth*2, fTopPosition, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(PTZ_CRUISE_OPERATION_SAVE);
		iBtn.setOnClickListener(m_iCruiseSetClick);
		
		iBtn = AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().
				getString(R.string.Configure_PTZ_Advanced_Cruise_Cancel),
				buttonWidth, buttonHeight,m_iViewWidth - buttonWidth, fTopPosition, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(PTZ_CRUISE_OPERATION_CANCEL);
		iBtn.setOnClickListener(m_iCruiseSetClick);
		
		
		fTopPosition += buttonHeight+DEFAULT_TOP;
		int height1 = 50;
	
		AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getResources().getString(R.string.cruisename),
				m_iViewWidth/3, (int) (height1 * m_iHeightDensity), 
				(int) (30 * m_iWidthDensity), fTopPosition, 1);
		
		// A new cruise starts named "Cruise"; an edit shows the stored name.
		m_pCruiseNameEdit = AddEditTextToLayOut(getContext(), m_iCruiseSetLayout, "Cruise", 
					m_iViewWidth*2/3, (int) (height1 * m_iHeightDensity), 
					m_iViewWidth/3-DEFAULT_LEFT, fTopPosition, 1, 1);					
		
		InputFilter[] filters = new InputFilter[1];
		filters [0] = new EditTextFilter(32);
		m_pCruiseNameEdit.setFilters(filters);
		m_pCruiseNameEdit.setTextSize(GlobalUnit.m_ActualEditTextSize);	
		m_pCruiseNameEdit.setSingleLine();
		
		if(bModify)
		{
			m_pCruiseNameEdit.setText(pCruiseAtom.m_strCrusieName);

		}

		
		fTopPosition +=(int) (height1 * m_iHeightDensity)+DEFAULT_TOP;
		
		int iNaviTextHeight = (int) (30*m_iHeightDensity)*2;


		AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Cruise_Preset_NO), 
				iIndexWidth, iNaviTextHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Cruise_Preset_Name), 
				iPresetWidth, iNaviTextHeight, iIndexWidth, fTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Cruise_Preset_Time), 
				iTimeWidth, iNaviTextHeight, iIndexWidth + iPresetWidth + DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), m_iCruiseSetLayout, getContext().getString(R.string.Configure_PTZ_Advanced_Cruise_Preset_Speed), 
				iSpeedWidth, iNaviTextHeight, iIndexWidth + iPresetWidth + iTimeWidth + DEFAULT_LEFT*2, fTopPosition, 1).setGravity(Gravity.CENTER);
		

		int iViewHeight1 = height - fTopPosition - iNaviTextHeight;
		int iViewHeight2 = iViewHeight1-DEFAULT_TOP;
		fTopPosition += iNaviTextHeight;

		
		ScrollView scrollview = AddScrollViewToLayout(getContext(), m_iCruiseSetLayout, 
				m_iViewWidth, iViewHeight2, 0, fTopPosition, 1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(), scrollview, m_iViewWidth, iViewHeight2, 0, 0);
		fTopPosition = DEFAULT_TOP;
		// These three arrays need m_lMaxPresetNumPerCruise entries, because GetNewCruiseAtom walks
		// that many rows.
		m_pCruisePresetCombo = new DropView[m_lMaxPresetNumPerCruise];
		m_pCruisePresetTimeCombo = new DropView[m_lMaxPresetNumPerCruise];
		m_pCruisePresetSpeedCombo = new DropView[m_lMaxPresetNumPerCruise];
		for(int i=0;i<this.m_lMaxPresetNumPerCruise;i++)
		{
			AddTextViewToLayOut(getContext(), layout, ""+(i+1), 
					iIndexWidth, viewHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
			m_pCruisePresetCombo[i] = AddDropViewToLayout(getContext(), layout, 
					iPresetWidth, viewHeight,iDropWidth, iDropHeight, true, iIndexWidth, fTopPosition, 1, 1);
			m_pCruisePresetCombo[i].setValues(pChanelPresetArray);
			m_pCruisePresetCombo[i].SetIntValue(pChanelPresetArray.get(pChanelPresetArray.size()-1).iItemValue);
			
			m_pCruisePresetCombo[i].setItemInterface(m_iDropViewClick);
			m_pCruisePresetCombo[i].setSelection(0);
			
			m_pCruisePresetTimeCombo[i] = AddDropViewToLayout(getContext(), layout, 
					iTimeWidth, viewHeight, iDropWidth, iDropHeight, true, iIndexWidth + iPresetWidth + DEFAULT_LEFT, fTopPosition, 2, 1);
			m_pCruisePresetTimeCombo[i].setValues(pHoldComboArray);
			m_pCruisePresetTimeCombo[i].SetIntValue(pHoldComboArray.get(pHoldComboArray.size()-1).iItemValue);
			
			m_pCruisePresetTimeCombo[i].setItemInterface(m_iDropViewClick);
			m_pCruisePresetTimeCombo[i].setSelection(0);
			
			m_pCruisePresetSpeedCombo[i] = AddDropViewToLayout(getContext(), layout, 
					iTimeWidth, viewHeight, iDropWidth, iDropHeight, true, iIndexWidth + iPresetWidth + iTimeWidth + DEFAULT_LEFT*2, fTopPosition, 2, 1);			
			m_pCruisePresetSpeedCombo[i].setValues(pSpeedComboArray);
			m_pCruisePresetSpeedCombo[i].SetIntValue(pSpeedComboArray.get(pSpeedComboArray.size()-1).iItemValue);
			
			m_pCruisePresetSpeedCombo[i].setItemInterface(m_iDropViewClick);
			m_pCruisePresetSpeedCombo[i].setSelection(0);
			
			if(bModify)
			{
				// Rows beyond the cruise's stored points keep their defaults. GetNewCruiseAtom
				// skips them because their preset is -1.
				if(i<pCruiseAtom.m_PresetArray.size())
				{
					PresetAtom pAtom = pCruiseAtom.m_PresetArray.get(i);
					m_pCruisePresetCombo[i].SetIntValue(pAtom.m_iPresetIndex);
					m_pCruisePresetTimeCombo[i].SetIntValue(pAtom.m_iWellTime);
					m_pCruisePresetSpeedCombo[i].SetIntValue(pAtom.m_iWellSpeed);
				}				
			}
			
			fTopPosition += viewHeight+DEFAULT_TOP;			
		}
		
		
		AddTextViewToLayOut(getContext(), layout, "",
				m_iViewWidth, 200, 0, fTopPosition, 1);
		
		
		HideProgressView(PTZConfigure.this);
	}
	/**
	 * Builds combo items of name and preset index for one channel, in master order. Callers append
	 * the -1 "none" item after these, so list positions still equal the channel's preset
	 * positions.
	 */
	private ArrayList<ComboItem> GetChannelPresetArray(int iChannel)
	{
		ArrayList<ComboItem> pArray = new ArrayList<ComboItem>();
		
		for(int i=0;i<m_PtzPointArray.size();i++)
		{
			PresetAtom pAtom = (PresetAtom) m_PtzPointArray.get(i);
			if(pAtom.m_iPresetInChannel == iChannel)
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
	 * Replaces the channel's cruises in m_PtzCruiseArray with the working list, appended at the
	 * end; other channels keep their order. The scan restarts at 0 after each removal. For [A ch0,
	 * B ch1, C ch0] and channel 0 it removes A, skips B, removes C and leaves [B]. Only memory
	 * changes here; SaveAdvance sends the result.
	 */
	private void SaveCruiseSet()
	{
		int i = 0;
		while(i<m_PtzCruiseArray.size())
		{
			CruiseAtom pAtom = (CruiseAtom) m_PtzCruiseArray.get(i);
			if(pAtom.m_iCruiseInChannel == m_iPresetSetChannel)
			{
				m_PtzCruiseArray.remove(i);
				i=0;
				continue;
			}
			i++;
		}
		
		for(i=0;i<m_pChannelCuriseArray.size();i++)
		{
			CruiseAtom pAtom = (CruiseAtom) m_pChannelCuriseArray.get(i);
			m_PtzCruiseArray.add(pAtom);
		}
		
		this.CancelCruiseSet();
	}
	
	/**
	 * Closes whichever cruise screen is in m_iCruiseSetLayout, shows the base table and sets the
	 * working list to null. Unsaved additions and deletions are discarded.
	 */
	private void CancelCruiseSet()
	{
		if(m_iCruiseSetLayout!= null)
		{
			m_iCruiseSetLayout.removeAllViews();
			removeView(m_iCruiseSetLayout);
			m_iCruiseSetLayout=null;
			
		}

		this.ShowBaseLayout();
		
		if(m_iBaseLayout!= null)
			m_iBaseLayout.setVisibility(View.VISIBLE);
		
		m_pChannelCuriseArray = null;
	}
	
	
	/**
	 * Opens the track screen in m_pPtzVideoView: a start/stop record button, a channel combo and
	 * live video with the PTZ pad. m_iPresetSetChannel and m_iFrameChannel both become iChannel
	 * until the combo changes them. m_iCruiseSetLayout is only hidden, not removed.
	 */
	private void InitTrackUI(int iChannel)
	{
		//轨迹设置
		if(m_pPtzVideoView != null)
		{
			m_pPtzVideoView.removeAllViews();
			this.removeView(m_pPtzVideoView);
			m_pPtzVideoView=null;
			
			
		}
		
		
		
		this.HideBaseLayout();
		if(m_iCruiseSetLayout!= null)
		{
			m_iCruiseSetLayout.setVisibility(View.INVISIBLE);
		}
				
			
		m_iPresetSetChannel = iChannel;
		m_iFrameChannel = iChannel;

		ArrayList<ComboItem> pChannelNumArray = new ArrayList<ComboItem>();
		for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
		{
			
			ComboItem Item = new ComboItem();
			Item.iItemString = getContext().getString(R.string.Configure_Channel)+(i+1);
			Item.iItemValue = i;
			pChannelNumArray.add(Item);
		}
		
		
		
		
		
		
		
		int DEFAULT_LEFT = (int) (10*m_iWidthDensity);
		int DEFAULT_TOP = (int) (10*m_iHeightDensity);
		int buttonWidth = (int) (110*m_iWidthDensity);
		int buttonHeight = (int) (50*m_iHeightDensity);
		int i = m_iViewWidth - buttonWidth*2 - DEFAULT_LEFT*3; 
		int buttonTop = m_iSubConfTopPosition-DEFAULT_BTN_HEIGHT-1;
		int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height -buttonTop;
		m_pPtzVideoView = AddOneABSLayout(getContext(), PTZConfigure.this,
				m_iViewWidth, height, 0, buttonTop);
		// At 480 wide and density 1, the record button spans 10 to 340 and Cancel spans 360 to
		// 470.
		m_pTrackSaveBtn = AddTextViewToLayOut(getContext(), m_pPtzVideoView, getContext().getString(R.string.Configure_PTZ_Advanced_Track_StartRecord),
				m_iViewWidth - buttonWidth - DEFAULT_LEFT*4, buttonHeight, 
				DEFAULT_LEFT, 0, 1);
		m_pTrackSaveBtn.setGravity(Gravity.CENTER);
		m_pTrackSaveBtn.setTag(PTZ_TRACK_SAVE);
		m_pTrackSaveBtn.setOnClickListener(m_iBtnClick);
		
		TextView iBtn = AddTextViewToLayOut(getContext(), m_pPtzVideoView, 
				getContext().getString(R.string.Configure_Cancel), 
				buttonWidth, buttonHeight, m_iViewWidth - DEFAULT_LEFT - buttonWidth, 
				0, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(PTZ_TRACK_CANCEL);
		iBtn.setOnClickListener(m_iBtnClick);
		
		int fTopPosition = buttonHeight;
		fTopPosition+=DEFAULT_TOP;
	
		int dropviewWidth = (int)(0.5*m_iViewWidth) - DEFAULT_LEFT;
		int textviewWidth = (int)(0.5*m_iViewWidth) - DEFAULT_LEFT;
		
		AddTextViewToLayOut(getContext(), m_pPtzVideoView, getContext().getString(R.string.Configure_Channel),
			textviewWidth,
			buttonHeight, DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);
		m_pSetChannelCombo = AddDropViewToLayout(getContext(), m_pPtzVideoView, 
				dropviewWidth, buttonHeight, 
				dropviewWidth, (int)(150*m_iHeightDensity), 
				true, m_iViewWidth - DEFAULT_LEFT - dropviewWidth, fTopPosition, 2, 1);
		m_pSetChannelCombo.setValues(pChannelNumArray);
		m_pSetChannelCombo.SetIntValue(pChannelNumArray.get(m_iPresetSetChannel).iItemValue);
		m_pSetChannelCombo.setItemInterface(m_iDropViewClick);
		
		fTopPosition+= buttonHeight+DEFAULT_TOP;

	

		int iViewHeight = height - fTopPosition;
		int videoWidth = m_iViewWidth-DEFAULT_LEFT*2;
		int videoHeight = iViewHeight - DEFAULT_TOP;
		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_pPtzVideoView, 
				videoWidth, videoHeight, DEFAULT_LEFT,
				fTopPosition);
		
		InitPlayerUI(true, layout);
		requestLive(iChannel+1);
		
		
		HideProgressView(PTZConfigure.this);		
	}
	
	/**
	 * Toggles recording. The first press sends 27 and relabels the button to stop; the next press
	 * sends 28 and restores the start label. The channel combo is locked while recording, so the
	 * recorded channel cannot change.
	 */
	private void SaveTrack()
	{
		m_bRecording = !m_bRecording;
		m_pTrackSaveBtn.setText(m_bRecording?getContext().getString(R.string.Configure_PTZ_Advanced_Track_StopRecord):
			getContext().getString(R.string.Configure_PTZ_Advanced_Track_StartRecord));
		m_pSetChannelCombo.SetTriangleClickable(!m_bRecording);
		
		if(m_iParent.getServerClient() != null)
		{
			
			m_iParent.getServerClient().RequestPtz(m_iPresetSetChannel, 
					m_bRecording?27:28,0, 4);
		}
		
	}
	/**
	 * Sends 28 first if a recording is running, then stops the player and removes the track
	 * screen. A tab switch also calls this when nothing is open.
	 */
	private void CancelTrack()
	{
		
		if(m_iParent.getServerClient() != null &&m_bRecording)
		{
			m_iParent.getServerClient().RequestPtz(m_iPresetSetChannel, 
					28,0, 4);

			
			m_bRecording =false;
		}
		
		
		ReleasePlayer();
		if(m_pPtzVideoView != null)
		{
			m_pPtzVideoView.removeAllViews();
			this.removeView(m_pPtzVideoView);
			m_pPtzVideoView=null;
		}
		
		if(m_iBaseLayout != null)
		{
			m_iBaseLayout.setVisibility(View.VISIBLE);
		}
		this.ShowBaseLayout();
	}
	VideoView AddVideoView(int iChannel)
	{
		VideoView v= new VideoView(getContext(), null);
		
		return v;
	}
	
	/**
	 * Saves only the tab that is shown: the serial settings, or all presets and cruises.
	 */
	public void SaveResponse() 
	{
		switch ((Integer)m_iBottomTabBar.getTab().getTag()) 
		{
		case PTZ_SERIAL_PORT_ID:
			SaveSerialPort();
			break;
		case PTZ_ADVANCED_ID:
			SaveAdvance();
			break;
		default:
			break;
		}
	}
	/**
	 * Writes a block head, one item head for item 515 with one entry per channel, and then the
	 * entries. With 4 channels the buffer is block head + item head + 4 serial entries. An empty
	 * address stops the save with a message, and nothing is sent. An address above 255 is saved as
	 * 255 and shown as 255. With "choose all" checked, enable, baud and protocol come from the
	 * shared row, but the address always comes from each channel's own field.
	 */
	private void SaveSerialPort()
	{
		int iCount = m_iParent.m_iTotalChannelCount;
		int iTotalLen = 0;
		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
		blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
		blockhead.ItemNum = 1;
		blockhead.netcfgver=3;
		iTotalLen += NCFG_BLOCK_HEAD.GetSize();
		
		
		NCFG_ITEM_HEAD schedule = new NCFG_ITEM_HEAD();
		schedule.itemID = 515;
		schedule.num = (short)iCount;
		schedule.subLen = (short)PTZ_SERIAL_INFO.GetSize();
		schedule.len = schedule.num * schedule.subLen;
		iTotalLen += NCFG_ITEM_HEAD.GetSize()+ schedule.len;					
				
				
		byte[]  pCommandBuffer = new byte[iTotalLen];
		
		int offset = 0;
		offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
		
		offset = CombinedData.combinedNcfgItemHead(schedule, pCommandBuffer, offset);
		
		
		boolean bChooseAll = m_pSerialChooseAll.GetCheckState();
		for(int i=0;i<iCount;i++)
		{
			PTZ_SERIAL_INFO ptzInfo = new PTZ_SERIAL_INFO();
			
			if(m_pSerialAddress[i].getText().length()<=0)
			{
				ShowMessageBox(getContext(),getContext().getString(R.string.Configure_PTZ_SerialPort_Address_Null));
				return;
			}
			
			int address = Integer.parseInt(m_pSerialAddress[i].getText().toString());
			if(address>255)
			{
				address = 255;
				m_pSerialAddress[i].setText(""+address);
			}
			
			ptzInfo.bEnable = (byte) (bChooseAll?m_pSerialEnableAll.GetCheckState()?1:0:
				m_pSerialEnable[i].GetCheckState()?1:0);
			ptzInfo.devAddr = (byte) (address);
			ptzInfo.baudRate = (byte) (bChooseAll?m_pSerialBaudAll.GetIntValue():m_pSerialBaud[i].GetIntValue());
			ptzInfo.protocol = (byte) (bChooseAll?m_pSerialProtocolAll.GetIntValue():m_pSerialProtocol[i].GetIntValue());
			
			offset = CombinedData.combinedDataPtzSerialInfo(ptzInfo, pCommandBuffer, offset);			
		}
		
		
		if(m_iParent!=null)
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
		
	}
	
	/**
	 * Serializes every channel's presets and cruises from the master lists in passes that must
	 * match the sizing pass. First come the block head and all item heads: presets 63488+i for
	 * every channel, then cruises 63552+i. Next come every channel's preset entries. Last, for
	 * each channel, its cruise heads are followed by all their points. A channel with no entries
	 * still gets its heads, with num and len 0.
	 */
	private void SaveAdvance()
	{
		int iCount = m_iParent.m_iTotalChannelCount;
		int iItemCount = 0;
		
		//预置点个数
		iItemCount+=iCount;
		//巡航
		iItemCount+=iCount;
		
		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
		blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
		blockhead.ItemNum = iItemCount;
		blockhead.netcfgver=3;
		int iTotalLen = NCFG_BLOCK_HEAD.GetSize();
		
		iTotalLen +=NCFG_ITEM_HEAD.GetSize()*iItemCount;
		
		
		for(int i=0;i<iCount;i++)
		{
			ArrayList<PresetAtom> pChannelPresetArray = 
				GetChannelPresetAtomArray(i);
			
			if(pChannelPresetArray != null)
			{
				iTotalLen += pChannelPresetArray.size()*PTZ_PRESET.GetSize();
			}
			
			ArrayList<CruiseAtom> pChannelCrusieArray = 
				GetChannelCruiseAtomArray(i);
			
			
			if(pChannelCrusieArray != null)
			{
				iTotalLen +=pChannelCrusieArray.size()
				*NCFG_INFO_CRUISE_HEAD.GetSize();
				
				for(int j=0;j<pChannelCrusieArray.size();j++)
				{
					CruiseAtom pCrusieAtom = (CruiseAtom) pChannelCrusieArray.get(j);
					
					if(pCrusieAtom != null)
					{
						iTotalLen += pCrusieAtom.m_PresetArray.size()*
						PTZ_CURISE_POINT.GetSize();
					}
				}
			}
		}
		
		
		byte[]  pCommandBuffer = new byte[iTotalLen];
		int offset = 0;
		offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
		
		
		for(int i=0;i<iCount;i++)
		{
			ArrayList<PresetAtom> pChannelPresetArray = 
				GetChannelPresetAtomArray(i);
			
			if(pChannelPresetArray != null)
			{
				NCFG_ITEM_HEAD presetItem = new NCFG_ITEM_HEAD();
				presetItem.itemID = (short) (63488 + i);
				presetItem.num = (short) pChannelPresetArray.size();
				presetItem.subLen = (short) PTZ_PRESET.GetSize();
				presetItem.len = presetItem.num * presetItem.subLen;
				offset = CombinedData.combinedNcfgItemHead(presetItem, pCommandBuffer, offset);				
			}
		}
		for(int i=0;i<iCount;i++)
		{
			ArrayList<CruiseAtom> pChannelCrusieArray = 
				GetChannelCruiseAtomArray(i);		
			
			if(pChannelCrusieArray != null)
			{
				NCFG_ITEM_HEAD crusieItem = new NCFG_ITEM_HEAD();
				crusieItem.itemID = (short) (63552 + i);
				crusieItem.num = (short) pChannelCrusieArray.size();
				crusieItem.len =0;
				for(int j=0;j<pChannelCrusieArray.size();j++)
				{
					crusieItem.len += NCFG_INFO_CRUISE_HEAD.GetSize();
					CruiseAtom pAtom = (CruiseAtom) pChannelCrusieArray.get(j);
					
					if(pAtom!=null)
					{
						crusieItem.len +=pAtom.m_PresetArray.size()*
						PTZ_CURISE_POINT.GetSize();
					}	
					
				}
				offset = CombinedData.combinedNcfgItemHead(crusieItem, pCommandBuffer, offset);	
			}
			
		}
		//写入新的设置
		
		//预置点		
		for(int i=0;i<iCount;i++)
		{
			ArrayList<PresetAtom> pChannelPresetArray = 
					GetChannelPresetAtomArray(i);
			if(pChannelPresetArray!=null)
			{
				for(int j=0;j<pChannelPresetArray.size();j++)
				{
					PresetAtom pAtom = (PresetAtom) pChannelPresetArray.get(j);
					
					if(pAtom != null)
					{
						PTZ_PRESET point = new PTZ_PRESET();
						point.enable = (short) pAtom.m_bPresetEnable;
						point.index = (short)pAtom.m_iPresetIndex;
						
						byte[] stringName = pAtom.m_strPresetName.getBytes();
						if(stringName!=null)
						{
							ServerTool.le_byteArray2Array(stringName, point.name, 0);
						}						
						offset = CombinedData.combinedDataPtzPreset(point, pCommandBuffer, offset);
					}
				}
			}

		}		
		//巡航
		
		//巡航信息头，信息体		
		
		for(int i=0;i<iCount;i++)
		{
			ArrayList<CruiseAtom> pChannelCrusieArray = 
					GetChannelCruiseAtomArray(i);
			
			if(pChannelCrusieArray != null)
			{
				//偏移量
				
				int iOffSet = pChannelCrusieArray.size()*
						NCFG_INFO_CRUISE_HEAD.GetSize();
				
				for(int j=0;j<pChannelCrusieArray.size();j++)
				{
					NCFG_INFO_CRUISE_HEAD cruiseHeader = new NCFG_INFO_CRUISE_HEAD();
					cruiseHeader.offset = iOffSet;
					
					CruiseAtom pAtom = (CruiseAtom) pChannelCrusieArray.get(j);
					
					if(pAtom != null)
					{
						// The index written is the cruise's position in the channel list, not its
						// m_iCruiseIndex.
						cruiseHeader.index = j;
						
						byte[] stringName = pAtom.m_strCrusieName.getBytes();
						if(stringName!=null)
						{
							ServerTool.le_byteArray2Array(stringName, cruiseHeader.name, 0);
						}	
						
						cruiseHeader.cruisepointnum = pAtom.m_PresetArray.size();
						
						iOffSet +=cruiseHeader.cruisepointnum*PTZ_CURISE_POINT.GetSize();
					}
					
					offset = CombinedData.combinedDataNcfgInfoCruiseHead(cruiseHeader, pCommandBuffer, offset);
				}
				//巡航点信息
				for(int j=0;j<pChannelCrusieArray.size();j++)
				{
					
					CruiseAtom pAtom = (CruiseAtom) pChannelCrusieArray.get(j);
					
					if(pAtom != null)
					{
						for(int k=0;k<pAtom.m_PresetArray.size();k++)
						{
							PresetAtom pPresetAtom = (PresetAtom) pAtom.m_PresetArray.get(k);
							
							if(pPresetAtom!=null)
							{
								PTZ_CURISE_POINT point = new PTZ_CURISE_POINT();
								point.dwellSpeed = (byte) pPresetAtom.m_iWellSpeed;
								point.dwellTime = pPresetAtom.m_iWellTime;
								point.preset = (byte)pPresetAtom.m_iPresetIndex;
								offset = CombinedData.combinedDataPtzCurisePoint(point, pCommandBuffer, offset);
							}
							
						}
					}					
				}
			}

		}
		
		if(m_iParent!=null)
			{m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
			m_iParent.getServerClient().setNeedRequestPtz(true);//配置该数据后要求重新获取数据
			}
	}
	
	/**
	 * Parses a reply laid out as a block head, then ItemNum item heads, then the payloads in the
	 * same order. With 3 items, item head size H and block head size B, a reply shorter than B+3H
	 * is ignored. pRealData receives the bytes after the heads. After each item it is shifted by
	 * that item's length, so OnConfigureCommand reads every payload from index 0. An item whose
	 * len is negative or exceeds what remains ends the loop, but earlier items are already
	 * applied.
	 */
	public void Base_QueryConfigureParams(byte []pDataBuffer,int iDataLen) 
	{
		if(pDataBuffer != null && iDataLen>0 && iDataLen <= pDataBuffer.length
				&& iDataLen >= NCFG_BLOCK_HEAD.GetSize())
		{
			int iPosition = 0;
			
			//得到NCFG_BLOCK_HEAD
			NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);
			
			if(pBlockHead.ItemNum>0)
			{
				iPosition +=NCFG_BLOCK_HEAD.GetSize();
				
				long lItemHeadLen = (long)pBlockHead.ItemNum*NCFG_ITEM_HEAD.GetSize();
				if(lItemHeadLen > iDataLen - iPosition)
				{
					return;
				}
				
				//真实起点
				byte []pRealData = new byte[iDataLen - iPosition 
				                             - pBlockHead.ItemNum*NCFG_ITEM_HEAD.GetSize()];
				ServerTool.le_byteArray2Array(pDataBuffer, pRealData, 
						pBlockHead.ItemNum*NCFG_ITEM_HEAD.GetSize()+iPosition);
				
				NCFG_ITEM_HEAD pItemHead = null;
				int iRemainLen = pRealData.length;
				for(int i=0;i<pBlockHead.ItemNum;i++)
				{												
					pItemHead = CombinedData.parseNcfgItemHead(pDataBuffer, iPosition);
					
					if(pItemHead.len < 0 || pItemHead.len > iRemainLen)
					{
						break;
					}
					
					OnConfigureCommand(pItemHead.itemID,pRealData,pItemHead.len,pItemHead.num);
					
					ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);
					iRemainLen -= pItemHead.len;
					
					
					iPosition +=NCFG_ITEM_HEAD.GetSize();
				}
			}
		}		
	}
	
	/**
	 * Row count of the cruise editing screen, taken from item -985; it stays 0 until that item
	 * arrives.
	 */
	int m_lMaxPresetNumPerCruise;
	
	/**
	 * Cruise count limit from item -983, checked by InitCrusieOperationUI.
	 */
	int m_lMaxCruiseNumPerChannel;
	
	/**
	 * Dispatches one item by its ID as a signed short. The limit and protocol IDs lie between
	 * -1024 and -965. Preset item 63488+i reads as -2048+i and cruise item 63552+i as -1984+i, so
	 * with 4 channels these are -2048..-2045 and -1984..-1981. The trailing switch runs for every
	 * item: -983 and -985 pass the first branch and are handled there, and 515 matches no range.
	 */
	private void OnConfigureCommand(short iConfigureItem,byte []pData,int iLength,int iItemNum) 
	{
		if(iConfigureItem > -1024 && iConfigureItem < -965)
		{
			switch (iConfigureItem) 
			{
			case -982:
			{
				//云台协议信息
				int iCount = iLength/PTZ_PROTOCOL_INFO.GetSize();
				m_PtzProtocolNameArray = new ArrayList<String>();
				m_PtzProtocolIDArray = new ArrayList<Integer>();
				m_PtzProtocolSupportArray = new ArrayList<Integer>();

				for(int i=0;i<iCount;i++)
				{
					PTZ_PROTOCOL_INFO ptzInfo = CombinedData.parsePtzProtocolInfo(pData, 
							PTZ_PROTOCOL_INFO.GetSize()*i);
					String protocolName;
					try 
					{
						// Names are fixed-size byte fields, decoded as UTF-8, trimmed and cut at
						// the first NUL so padding does not appear in the protocol combo.
						protocolName = new String(ptzInfo.szProtocolName,"UTF-8").trim();
						
						int index1 = protocolName.indexOf("\0");
						if (index1 != -1)
						{
							protocolName = protocolName.substring(0, index1);
						}
						
						m_PtzProtocolNameArray.add(protocolName);
					} 
					catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}				
					m_PtzProtocolIDArray.add((int)ptzInfo.ucprotocolID);
					m_PtzProtocolSupportArray.add((int)ptzInfo.supportproperty);
				}
				
				
				// At start-up the tab's own items are requested only after the protocol list has
				// been filled, and SetupSerialPortUI reads that list.
				RequestConfigure(false);
				break;
			}
			default:
				break;
			}
		}
		else if(iConfigureItem >= -2048
				&& iConfigureItem < (short) (63488
				+ m_iParent.m_iTotalChannelCount)
				)
		{
			//各通道预置点
			int iCount = iLength/PTZ_PRESET.GetSize();
			
			for(int i=0;i<iCount;i++)
			{				
				PresetAtom pAtom = new PresetAtom();
				
				
				if(pAtom != null)
				{
					PTZ_PRESET presetInfo = CombinedData.parsePtzPreset(pData, 
							PTZ_PRESET.GetSize()*i);
					// -2048 + 2048 = 0, so item 63488+i yields channel i.
					pAtom.m_iPresetInChannel = iConfigureItem+2048;
					
					pAtom.m_bPresetEnable = presetInfo.enable;
					pAtom.m_iPresetIndex = presetInfo.index;
					
					try 
					{
						pAtom.m_strPresetName = new String(presetInfo.name,"UTF-8").trim();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					
					
					
					m_PtzPointArray.add(pAtom);
				}				
			}
		}
		else if(iConfigureItem >= -1984
				&& iConfigureItem < (short) (63552
				+m_iParent.m_iTotalChannelCount))
		{
			//各通道巡航
			int iCount = Math.min(iItemNum, iLength/NCFG_INFO_CRUISE_HEAD.GetSize());
			
			
			NCFG_INFO_CRUISE_HEAD cruiseHead;
			
			
			for(int i=0;i<iCount;i++)
			{				
				CruiseAtom pAtom = new CruiseAtom();
				cruiseHead = CombinedData.parseNcfgInfoCruiseHead(pData, 
						NCFG_INFO_CRUISE_HEAD.GetSize()*i);
				
				int iPointCount = cruiseHead.cruisepointnum;
				// A head with a negative count or offset, or with points that would run past the
				// payload, keeps its name and index but gets no points. For example, offset 40
				// with 3 points of size P needs 40+3P bytes.
				if(iPointCount < 0 || cruiseHead.offset < 0
						|| (long)cruiseHead.offset + (long)PTZ_CURISE_POINT.GetSize()*iPointCount > iLength)
				{
					iPointCount = 0;
				}
				
				// -1984 + 1984 = 0, so item 63552+i yields channel i.
				pAtom.m_iCruiseInChannel = iConfigureItem+1984;
				pAtom.m_iCruiseIndex = cruiseHead.index;
				pAtom.m_iPrsetsNumInCrusie = iPointCount;					

				try 
				{
					pAtom.m_strCrusieName = new String(cruiseHead.name,"UTF-8").trim();
					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				

				for(int j=0;j<iPointCount;j++)
				{
					PresetAtom pPresetAtom = new PresetAtom();
					
					
					PTZ_CURISE_POINT ptzPoint = CombinedData.parsePtzCurisePoint(pData, 
							cruiseHead.offset+PTZ_CURISE_POINT.GetSize()*j);
					
					pPresetAtom.m_iWellSpeed = ptzPoint.dwellSpeed;
					pPresetAtom.m_iWellTime = ptzPoint.dwellTime;
					pPresetAtom.m_iPresetIndex = ptzPoint.preset;
					
					pAtom.m_PresetArray.add(pPresetAtom);
				}	
				
				m_PtzCruiseArray.add(pAtom);
			}
			
			//最后一个通道的巡航收到后刷新界面
			if(iConfigureItem 
					== (short) (63552+m_iParent.m_iTotalChannelCount-1))
			{
				m_iUIHandler.sendEmptyMessage(PTZ_ADVANCED_ID);
			}
		}
			
		switch (iConfigureItem) 
		{
		// The limits are read from the first 4 bytes of the payload; a shorter payload leaves the
		// previous value.
		case -985:
			//每条巡航最大预置点数
			if(iLength >= 4)
				m_lMaxPresetNumPerCruise = ServerTool.le_byteArray2int(pData, 0);
			
			break;
		case -983:
			//每通道最大巡航数
			if(iLength >= 4)
				m_lMaxCruiseNumPerChannel = ServerTool.le_byteArray2int(pData, 0);

			break;
		// Replaces m_PtzSerialInfo with one entry per whole record in the payload, then posts
		// PTZ_SERIAL_PORT_ID so the table is built or refreshed on the handler's thread.
		case 515:
		{
			//串口信息
			int count = iLength/PTZ_SERIAL_INFO.GetSize();
			m_PtzSerialInfo = new PTZ_SERIAL_INFO [count];
			for(int i=0;i<count;i++)
			{
				m_PtzSerialInfo[i] = CombinedData.parsePtzSerialInfo(pData, PTZ_SERIAL_INFO.GetSize()*i);				
			}
			m_iUIHandler.sendEmptyMessage(PTZ_SERIAL_PORT_ID);

			break;
		}
		default:
			break;
		}
	}
	/**
	 * Presets and cruises of all channels, each tagged with its channel. OnConfigureCommand fills
	 * them, RequestConfigure empties them for the advanced tab, and SaveAdvance serializes them.
	 */
	private ArrayList<PresetAtom> m_PtzPointArray = new ArrayList<PresetAtom>();
	private ArrayList<CruiseAtom> m_PtzCruiseArray = new ArrayList<CruiseAtom>();
	
	/**
	 * Parallel lists from item -982: entry i of each list describes the same protocol.
	 */
	private ArrayList<Integer> m_PtzProtocolIDArray;
	private ArrayList<String> m_PtzProtocolNameArray;
	private ArrayList<Integer> m_PtzProtocolSupportArray;
	
	
	private PTZ_SERIAL_INFO [] m_PtzSerialInfo;
	

	private UICheckBox[] m_pSerialEnable;
	private EditText[] m_pSerialAddress;
	private DropView[] m_pSerialBaud;
	private DropView[] m_pSerialProtocol;
	private DropView m_iChannelSelectView;
	private DropView m_iPresetSelectView;
	private TextView[] m_iPresetResponseBtn;
	private TextView[] m_iCruiseResponseBtn;
	private TextView[] m_iTrackResponseBtn;
	
	/**
	 * Zero-based channel that PTZResponse and PTZResponse2 send to; the live player for it has
	 * index m_iFrameChannel + 1.
	 */
	int m_iFrameChannel;
	/**
	 * Channel whose preset, cruise or track screen opened last. The saves, the cruise preview and
	 * the stop command in ReleaseAllResources use it.
	 */
	private int m_iPresetSetChannel;
	/**
	 * Container for the preset list, cruise list and cruise editing screens; each one replaces the
	 * previous, so only one exists at a time.
	 */
	private AbsoluteLayout m_iCruiseSetLayout;
	/**
	 * Container for the screens with live video: preset positioning, cruise preview and track.
	 */
	AbsoluteLayout m_pPtzVideoView;
	private EditText m_pCruiseNameEdit;
	private DropView[] m_pCruisePresetCombo;
	private DropView[] m_pCruisePresetSpeedCombo;
	private DropView[] m_pCruisePresetTimeCombo;
	private DropView m_pSetChannelCombo;
	
	public void VideoViewInterface_SingleTap(int iChannel) {
		
	}
	public void VideoViewInterface_DoubleTap(int iChannel) {
		
	}
	public void VideoViewInterface_LongPress(int iChannel) {
		
	}
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	public void VideoViewInterface_ScaleWithTwoFinger(MotionEvent iEvent) {
		
	}
	public void VideoViewInterface_Fling(int next,int curItem,final MotionEvent event) {
		
	}
	/**
	 * On press, replaces the layout params with a box enlarged by enlargeDegree on every side
	 * around the same center; on release, restores the given box. The caller must pass the
	 * position the button was created at, because the current params are not read back.
	 */
	public void AddImageViewTouchEffect(View v,MotionEvent event, int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop,int enlargeDegree) 
	{
		switch (event.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
				v.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth+enlargeDegree*2, iViewHeight+enlargeDegree*2, 
						iViewLeft-enlargeDegree, iViewTop-enlargeDegree));
				break;

			case MotionEvent.ACTION_UP:
			
				v.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, 
						iViewLeft, iViewTop));
				break;

			default:
				break;
			}		
	}
	/**
	 * When a server client exists, sends command 23 for m_iPresetSetChannel with
	 * m_iCurrentCruiseIndex, a position in the working list. Then it stops the live stream and
	 * frees the decoder. It runs after the preset list closes and after the cruise preview.
	 */
	public void ReleaseAllResources() 
	{
		//停止巡航
		if(m_iParent.getServerClient() != null)
		{
			m_iParent.getServerClient().RequestPtz(m_iPresetSetChannel, 
					 23,
					 m_iCurrentCruiseIndex,
					 4
					);
		}
		
		if (m_Player != null) {
			stopLive(m_Player.getPlayerIndex(),true);
			m_Player.ReleaseDecode();
			m_Player =null;
		}
	}
	boolean m_bCrusieModify;
	
	/**
	 * Sends a cruise for preview: three 4-byte ints written by le_int2byteArray (channel, cruise
	 * position, point count), then the points. With 3 points of size P the buffer is 3P+12 bytes.
	 * The count comes from m_iPrsetsNumInCrusie, which must equal the size of m_PresetArray, and
	 * the index sent is the position in the working list.
	 */
	public void RequestCruisePreview(int iCrusieIndex)
	{
		CruiseAtom pCruiseAtom = m_pChannelCuriseArray.get(iCrusieIndex);
		//得到巡航的点的信息
		int iCurrentChannel =m_iPresetSetChannel;
		int iPresetCountInCruise = pCruiseAtom.m_iPrsetsNumInCrusie;
		//包头（通道号，巡航号，预置点个数）
		
		int iTotalLen = PTZ_CURISE_POINT.GetSize()*iPresetCountInCruise+12; 
		
		byte[] pCommandBuffer = new byte[iTotalLen];
		
		
		int offset = 0;
		
		ServerTool.le_int2byteArray(iCurrentChannel, pCommandBuffer, offset);
		
		offset += 4;
		
		ServerTool.le_int2byteArray(iCrusieIndex, pCommandBuffer, offset);
		offset += 4;
		
		ServerTool.le_int2byteArray(iPresetCountInCruise, pCommandBuffer, offset);
		offset += 4;
		for(int j=0;j<iPresetCountInCruise;j++)
		{
			PresetAtom pPresetAtom = (PresetAtom) pCruiseAtom.m_PresetArray.get(j);
			
			if(pPresetAtom!=null)
			{
				PTZ_CURISE_POINT point = new PTZ_CURISE_POINT();
				point.dwellSpeed = (byte) pPresetAtom.m_iWellSpeed;
				point.dwellTime = pPresetAtom.m_iWellTime;
				point.preset = (byte)pPresetAtom.m_iPresetIndex;
				offset = CombinedData.combinedDataPtzCurisePoint(point, pCommandBuffer, offset);
			}
			
		}
		
		if(m_iParent!=null)
			m_iParent.getServerClient().RequestPTZPreview(pCommandBuffer, iTotalLen);
		
	}
	/**
	 * Reply to RequestCruisePreview. On success it sends command 22 with the cruise's own
	 * m_iCruiseIndex; on failure it shows a message. It reads m_pChannelCuriseArray, which must
	 * still hold the previewed cruise.
	 */
	public void RequestPreviewResult(boolean bResult) 
	{
		if(bResult)
		{
			//开始巡航
			CruiseAtom pAtom = m_pChannelCuriseArray.get(m_iCurrentCruiseIndex);
			if(m_iParent!=null)
				m_iParent.getServerClient().RequestPtz(m_iPresetSetChannel, 
						22,pAtom.m_iCruiseIndex, 4);


		}
		else 
		{
			ShowMessageBox(getContext(), getResources().getString(R.string.Configure_Ptz_Cruise_Preview_Fail));
		}

		
	} 
	
}

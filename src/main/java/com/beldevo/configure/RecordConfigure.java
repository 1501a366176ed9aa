/*
 * Builds and drives a three-tab recording-settings panel for a networked video device:
 * master-stream encoding per channel, basic recording options, and on-screen-display positions.
 * SetupLayout creates the tab bar and asks the parent for capability items. Replies come back
 * through Base_QueryConfigureParams, which splits a block into items and hands each one to
 * OnConfigureCommand to store in fields. Some items post message 0, 1 or 2 (the tab tags) to a
 * Handler, which builds the tab's widgets when m_iBaseLayout is null and otherwise only refreshes
 * their values. Drop-view and checkbox callbacks keep dependent widgets consistent, and
 * SaveResponse packs the selected tab's widgets into an NCFG block that is sent through the
 * parent.
 */
package com.beldevo.configure;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolor.network.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;

import java.util.ArrayList;

/**
 * Uses members not declared here, such as m_iParent, m_iSubConfTopPosition,
 * DEFAULT_BOTTOM_BTN_HEIGHT and the Add...ToLayout helpers, so they come from BaseConfigure.
 * m_iParent supplies the video and audio channel counts, the server client used for every
 * device-type check, and the request and save calls.
 */
public class RecordConfigure extends BaseConfigure{
	/**
	 * Tab tags double as the Handler message codes and as the tag argument of CheckboxNotify, so
	 * 0, 1 and 2 must stay aligned across the tab bar, the sendEmptyMessage calls in
	 * OnConfigureCommand and the handler switch.
	 */
	static final int TAB_MASTER_STREAM_ID = 0;
	static final int TAB_RECORD_BASIC_ID = 1;
	static final int TAB_OSD_ID = 2;
	
	static final int MASTER_STREAM_CHOOSE_ALL_ID = 1003;
	static final int RECORD_BASIC_CHOOSE_ALL_ID = 1004;
	static final int OSD_CHOOSE_ALL_ID = 1005;
	
	/**
	 * Per-channel drop views are tagged base plus channel index, so ComboBoxNotify recovers the
	 * channel by subtraction; for example channel 3's resolution box carries 2103 and its FPS box
	 * 2203.
	 */
	static final int MASTER_STREAM_RESOLUTION_ID = 2100;
	static final int MASTER_STREAM_FPS_ID = 2200;
	static final int MASTER_STREAM_ENCODE_MODE_ID = 2000;	///< iTag >= 2000 Encode mode per channel
	/**
	 * The choose-all tags sit one below each per-channel base (2099, 2199, 1999), which keeps them
	 * outside the ranges ComboBoxNotify tests for single channels.
	 */
	static final int MASTER_STREAM_RESOLUTION_CHOOSE_ALL_ID = 2099;
	static final int MASTER_STREAM_FPS_CHOOSE_ALL_ID = 2199;
	static final int MASTER_STREAM_ENCODE_MODE_CHOOSE_ALL_ID = 1999;	///< iTag == 1999 All Encode Mode
	/**
	 * OSD setting buttons are tagged base plus channel index, and the extra choose-all button uses
	 * base plus the channel count. Tags from the camera-name base up to, but not including, the
	 * timestamp base count as camera-name tags; everything from the timestamp base upward counts
	 * as a timestamp tag.
	 */
	static final int OSD_CAMERANAME_SET_ID = 12289;
	static final int OSD_TIMESTAMP_SET_ID = 16385;
	
	/**
	 * Tags of the OK and Cancel buttons in the position editor, read back by m_iBtnClick.
	 */
	static final int SET_OK = 4097;
	static final int SET_CANCEL = 4098;
	
	/**
	 * Byte width of each integer value in item payloads; the list parsers and the offsets in
	 * SaveRecordBasic step by it.
	 */
	static final int SIZEOFINT = 4;
	/**
	 * Panel size in pixels and its scale against a 480 by 800 reference, set in SetupLayout.
	 * Layout code multiplies reference distances by these factors, so 10 reference pixels become
	 * 15 on a 720-pixel-wide panel.
	 */
	private int m_iViewWidth = 0, m_iViewHeight = 0;
	private float m_iWidthDensity = 0, m_iHeightDensity = 0;
	/**
	 * Capability lists parsed from items -996, -995 and -994. RecordSubstreamUI turns them into
	 * quality, encode-mode and bitrate choices; the last element of each list is used as the
	 * initial value of the matching choose-all box, and the quality and bitrate menus leave that
	 * element out.
	 */
	private ArrayList<Integer> m_MinorQulityLevel;
	private ArrayList<Integer> m_MinorEncodeMode;
	private ArrayList<Integer> m_MinorBitrateRange;
	
	private AbsoluteLayout m_iBaseLayout;
	private CMSMenuBar m_iBottomTabBar;
	
	/**
	 * Frame-rate capabilities from item -997: the resolution bitmask, default and CIF-based
	 * per-channel rates and the total CIF budget for both video formats. RecordSubstreamUI and
	 * SetFpsArray read it, so it has to arrive before the master-stream tab is built.
	 */
	private NCFG_INFO_SUPPORT_FRAME_RATE m_iSupportFrameRate;
	/**
	 * Spec frame-rate data from item 1033; while it is null, UpdateFPSArray leaves FPS lists and
	 * values untouched.
	 */
	private NCFG_INFO_ENCODE_SPEC_FRAME_RATE m_iSpecREC;
	/**
	 * One ENCODE_INFO per channel from item 1025; the master-stream tab copies values from it only
	 * when its length equals the channel count.
	 */
	private ENCODE_INFO [] m_iEncodeInfo;
	/**
	 * Per-channel values from items 769 to 773, indexed by channel; the basic tab reads entry i
	 * for each channel, and the audio list only for channels below the audio channel count.
	 */
	private ArrayList<Integer> m_lRecordEnable;
	private ArrayList<Integer> m_lPreAlarmRecTime;
	private ArrayList<Integer> m_lPostAlarmRecTime;
	private ArrayList<Integer> m_lHoldRecTime;
	private ArrayList<Integer> m_lAudioRecEnable;
	/**
	 * OSD records per channel from items 529 (timestamp) and 530 (camera name). SavePosition
	 * writes edited x and y into these records, and SaveRecordOSD sends positions from here rather
	 * than from any widget.
	 */
	private ArrayList<OSD_INFO> m_TimestampOSD;
	private ArrayList<OSD_INFO> m_CameraOSD;
	/**
	 * Upper bound from item -998 for the pre-alarm menu, which offers multiples of 5 up to it.
	 */
	private int m_lPreRecordMaxTime;
	/**
	 * Value of item 260; zero makes bPAL false wherever frame-rate limits are picked, and any
	 * other value selects the PAL fields.
	 */
	private int m_lCurrentVideoFormat;
	private int m_lRecyleRecord;	
	/**
	 * Set when item 1033 arrives and cleared by each non-default master-stream request, so a
	 * Default request asks for 1033 again only if the device answered it before.
	 */
	boolean m_bRecordStreamNeedSpec;	
	/**
	 * FPS choices used for the spec D1 case: 1 up to a quarter of the default channel rate, so a
	 * default of 25 gives 1 to 6.
	 */
	private ArrayList<ComboItem> m_iFPSSpecD1Array;			///< < D1 frame rate when spec
	/**
	 * Filled only on 2716XDM devices, with the first 15 entries of the full FPS lists, and
	 * installed as the FPS menu of channels whose resolution is 1080P.
	 */
	private ArrayList<ComboItem> m_i1080PFPSList = null; ///< 1080P frame rates
	private ArrayList<ComboItem> m_i1080AllFPSList = null;	 ///< 1080P frame rates for all channels
		
	/**
	 * Total CIF-equivalent frame budget for the current video format; AutoResizeSet caps FPS
	 * choices against it.
	 */
	private int m_iTotalCIFResource;


	private ArrayList<ComboItem> m_iResoluteList;
	/**
	 * SetFpsArray clears and refills this same object each time UpdateFPSArray runs, so its
	 * contents follow the last resolution processed.
	 */
	private ArrayList<ComboItem> m_iFPSList;
	/**
	 * Choose-all FPS labels read as rate times channel count, for example "25*16", while each item
	 * value stays the per-channel rate.
	 */
	private ArrayList<ComboItem> m_iAllFpsList;
	private ArrayList<ComboItem> m_iEncodeList;
	private ArrayList<ComboItem> m_iQualityList;
	private ArrayList<ComboItem> m_iBitrateList;	

	/**
	 * Event handlers created once in the constructor and attached to widgets as each tab is built.
	 */
	private UICheckBoxInterface m_iCheckClick;
	private DropView.DropViewClick m_iDropViewClick;
	private CMSMenuBar.OnTabClickedListener m_iMenuBarClick;
	private View.OnClickListener m_iSetClick;
	private View.OnClickListener m_iBtnClick;
	/**
	 * Tag of the tab currently shown; the tab listener returns early when the same tab is clicked
	 * again, so no reload happens.
	 */
	int iLastMenuTag = -1;
	private Context mContext;
	private DropView m_pResolutionAll;
	private DropView[] m_pResolutionCombo;
	
	private DropView m_pEncodeAll;
	private DropView[] m_pEncodeCombo;
	private DropView m_pQualityAll;
	private DropView[] m_pQualityCombo;
	private DropView m_pBitrateAll;
	private DropView[] m_pBitrateCombo;
	private DropView m_pFPSAll;
	private DropView[] m_pFPSCombo;
	
	/**
	 * Built with the no-argument Handler constructor, so it runs messages on the looper of the
	 * thread that created this view; OnConfigureCommand posts to it, and tab building happens
	 * there whichever thread delivers the reply.
	 */
	private Handler m_iUIHandler;
	/**
	 * Choose-all checkbox of the master-stream tab; it is only created when the device is neither
	 * a 2708 nor a mixing device, so SaveRecordSubstream treats null as unchecked.
	 */
	private UICheckBox m_iAllCheckView;
	/**
	 * Line at the top of the master-stream tab showing the CIF budget left, written by
	 * UpdateResourceTitle.
	 */
	private TextView m_iUsedCIFText;
	
	///< 录像设置
	private UICheckBox m_iBasicAll;
	/**
	 * Recycle-recording checkbox; its state is saved as the single value of item 275.
	 */
	private UICheckBox m_iRecycleRecSwitch;
	private UICheckBox[] m_iRecordView;					///< 录像开关
	private UICheckBox[] m_iAudioView;					///< 音频
	private DropView[] m_iBeforeAlarmView;				///< 报警前录像时间
	private DropView[] m_iAfterAlarmView;				///< 报警后录像时间
	private DropView[] m_iExpiredDayView;				///< 过期天数
	/**
	 * Choose-all record and audio boxes; they are made unclickable when built, and CheckboxNotify
	 * enables them while the basic tab's choose-all box is ticked.
	 */
	private UICheckBox m_iRecordAll, m_iAudioAll;
	private DropView m_iBeforeAlarmAll;
	private DropView m_iAfterAlarmAll;
	private DropView m_iExpiredDayAll;
	private ArrayList<ComboItem> pPreTimeArray;
	private ArrayList<ComboItem> pPostTimeArray;
	private ArrayList<ComboItem> pExpiredDayArray;
	///< OSD设置
	private UICheckBox m_iOSDAllCheck;
	private UICheckBox[] m_iChannelName;					///< OSD开关
	private UICheckBox m_iChannelNameAll;
	private TextView[] m_iChannelSet;							///< OSD设置
	private TextView m_iChannelAllSet;
	private UICheckBox[] m_iTime;				///< OSD开关
	private UICheckBox m_iTimeAll;
	private TextView[] m_iTimeSet;								///< OSD设置
	private TextView m_iTimeAllSet;
	///< 位置设置
	AbsoluteLayout m_iAddUserLayout;
	private ScrollView m_iPositionScrollView;
	/**
	 * Edit box whose text SavePosition parses into x; it sits next to the
	 * Configure_Record_OSD_Set_H_Pos label. m_iHorizontalView likewise feeds y.
	 */
	EditText m_iVerticalView;
	EditText m_iHorizontalView;
	
	/**
	 * Setting button that opened the position editor; set by m_iSetClick and cleared after OK or
	 * Cancel, and SavePosition does nothing while it is null.
	 */
	TextView pTouchView;
	/**
	 * From item -975, true only when the value is 1. When false, the encode and bitrate columns
	 * are hidden, the remaining columns widen from a fifth to a third of the free width, and
	 * resolution and quality are locked.
	 */
	private boolean m_iEncodeMaxbit = true;
	/**
	 * Read from the server client in SetupLayout; selects items 1034, 1037 and 1038 instead of
	 * 1025, and per-channel resolution lists instead of the shared one.
	 */
	private boolean m_bMixingDevice = false;
	/**
	 * Mixing-device data from items 1034, 1038 and 1037; the first two are indexed by channel, the
	 * last is searched by resolution in UpdateBitrateCombox.
	 */
	private ENCODE_INFO_EX[] m_iMixDeviceEncode = null;
	private CHANNEL_RECP [] m_iMixDeviceChannelRecp = null;
	private VS_SUPBRR [] m_iMixDeviceSuppbrr = null;

	/**
	 * Only stores the context and creates listeners; nothing is requested from the device until
	 * SetupLayout runs.
	 */
	public RecordConfigure(Context context,String str) {
		super(context,str);
		mContext = context;
		m_MinorQulityLevel = null;
		m_iBaseLayout = null;
		
		m_iEncodeInfo = null;
		m_lRecordEnable = null;
		
		// One delegate serves the choose-all box of every tab: it passes the currently selected
		// tab's tag to CheckboxNotify, which decides which widgets to toggle.
		m_iCheckClick = new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
				int id = (Integer) m_iBottomTabBar.getTab().getTag();
				CheckboxNotify(id, bCheckState);
			}
		};
		
		// Every drop-view change is routed through its tag, so the tags set while building decide
		// what reacts; boxes tagged with a plain channel index or with the channel count match no
		// branch in ComboBoxNotify.
		m_iDropViewClick = new DropView.DropViewClick() {
			@Override
			public void onItemClick(DropView dropView,
					BaseAdapter baseAdapter, int position, long id) {
				ComboBoxNotify((Integer)dropView.getTag());
			}
		};
		
		// Switching tabs discards the whole tab layout; setting m_iBaseLayout to null makes the
		// next handler message build the new tab from scratch instead of refreshing it. An open
		// position editor is closed before the new tab's items are requested, and the progress
		// view stays up until the builder hides it.
		m_iMenuBarClick = new CMSMenuBar.OnTabClickedListener() {
			@Override
			public void onClick(CMSMenuBar.QTab tab) {
				int tag = (Integer) tab.getTag();
				if (tag ==iLastMenuTag) return;
				if (m_iBaseLayout != null) {
					// Detaches the old tab's widgets; the per-channel widget arrays keep pointing
					// at them until the next build of that tab replaces them.
					m_iBaseLayout.removeAllViews();
					removeView(m_iBaseLayout);
					m_iBaseLayout = null;
				}
				HideProgressView(RecordConfigure.this);
				ShowProgressView(getContext(), RecordConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
				CancelPosition();
				// false asks for the current values, not the defaults.
				RequestConfigureItem(false);
				iLastMenuTag = tag;
			}
		};
		
		// Message codes equal tab tags. A null m_iBaseLayout means the tab has not been built
		// since the last switch, so the full builder runs; otherwise only values are refreshed,
		// which is what happens when Default results come back.
		m_iUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						if (m_iBaseLayout == null) {
							RecordSubstreamUI();
						}else {
							UpdateRecordSubstream();
						}
					break;
					case 1:
						if (m_iBaseLayout == null) {
							RecordBasicUI();
						}else {
							UpdateBasicUI();
						}
					break;
					case 2:
						if (m_iBaseLayout == null) {
							RecordOSDUI();
						}else {
							UpdateOSDUI();
						}
					break;
				default:
					break;
				}
			}
		};
		
		// Remembers the clicked setting button before opening the editor, because SavePosition
		// later decodes the channel and the OSD kind from its tag.
		m_iSetClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pTouchView = (TextView) v;
				ShowProgressView(getContext(), RecordConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
				PositionSetResponse(pTouchView);
			}
		};
		
		// Clearing pTouchView after either button means the SavePosition call at the start of
		// SaveRecordOSD only commits an editor that is still open.
		m_iBtnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tag = (Integer)v.getTag();
				switch (tag)
				{
				case SET_OK:
					SavePosition();
					break;
				case SET_CANCEL:
					CancelPosition();
					break;
				default:
					break;
				}
				pTouchView = null;
			}
		};
	}
	
	@Override
	public void SetupLayout(){
		// Must be read before anything that branches on m_bMixingDevice, since
		// RequestConfigureItem and the master-stream builder both do.
		m_bMixingDevice = m_iParent.getServerClient().getMixingDevice();
		// Pixel size comes from the layout params, which must hold concrete sizes; the
		// MATCH_PARENT and WRAP_CONTENT constants are negative and would give negative widths and
		// densities.
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
		// Scale factors against the 480x800 reference; a 720x1280 panel gives 1.5 and 1.6.
		m_iWidthDensity = m_iViewWidth/480.0f;
		m_iHeightDensity = m_iViewHeight/800.0f;
		// Tab width assumes three tabs, or two on an NVR device; the master-stream tab itself is
		// added only when the device reports fewer than two network video inputs and is not an
		// NVR.
		int count =3;
		if (m_iParent.getServerClient().GetIsNVRDevice()) {
			count = 2;
		}
		int width = m_iViewWidth/count;
		int height = DEFAULT_BOTTOM_BTN_HEIGHT;
		int top = m_iViewHeight - height;
		AbsoluteLayout layout = AddOneABSLayout(mContext, this, m_iViewWidth, height, 0, top);
		AddBGImageToView(getContext(), layout, R.drawable.tableback, m_iViewWidth, height, 0,0);
		// The bar is centred, the left offset absorbing what integer division lost: 481 pixels
		// over 3 tabs gives 160 each, a bar of 480 and a left offset of (481-480)/2 = 0.
		m_iBottomTabBar = AddMenuBarToLayout(mContext, layout, width*count, height, (m_iViewWidth -width*count)/2, 0, 1);
		
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width, height);
		l.width = width;
		l.height = height;
		l.weight=1;
		l.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(l);
		
		if (m_iParent.getServerClient().getNetVideoInputNum()<2 
				&& !m_iParent.getServerClient().GetIsNVRDevice())
		{
			CMSMenuBar.QTab tab = m_iBottomTabBar.newTab();
			tab.setText(getContext().getString(R.string.Configure_Record_UI_MasterSteam));
			tab.setTag(TAB_MASTER_STREAM_ID);
			tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
			tab.setIcon(R.drawable.cfg_record_masterstream, R.drawable.cfg_record_masterstream);
			m_iBottomTabBar.addTab(tab);
		}
		
		CMSMenuBar.QTab tab2 = m_iBottomTabBar.newTab();
		tab2.setText(getContext().getString(R.string.Configure_Record_UI_RecordBasic));
		tab2.setTag(TAB_RECORD_BASIC_ID);
		tab2.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab2.setIcon(R.drawable.cfg_record_basic, R.drawable.cfg_record_basic);
		m_iBottomTabBar.addTab(tab2);
		
		CMSMenuBar.QTab tab3 = m_iBottomTabBar.newTab();
		tab3.setText(getContext().getString(R.string.Configure_Record_UI_OSD));
		tab3.setTag(TAB_OSD_ID);
		tab3.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab3.setIcon(R.drawable.cfg_record_osd, R.drawable.cfg_record_osd);
		m_iBottomTabBar.addTab(tab3);
		
		m_iBottomTabBar.setOnTabClickedListener(m_iMenuBarClick);
		
		// Selects index 0, so iLastMenuTag becomes 0 when the master-stream tab exists and 1
		// otherwise.
		m_iBottomTabBar.setSelectedTab(0);
		iLastMenuTag = (Integer) m_iBottomTabBar.getTab().getTag();

		// The first request asks for six capability items; the selected tab's own items are
		// requested later, when OnConfigureCommand handles item -975 and calls
		// RequestConfigureItem(false).
		ArrayList<Integer>pConfigureList = new ArrayList<Integer>();
		pConfigureList.add(64539);
		pConfigureList.add(64538);
		pConfigureList.add(64540);
		pConfigureList.add(64541);
		pConfigureList.add(64542);
		pConfigureList.add(64561);
		
		if(m_iParent != null){
			m_iParent.RequestConfigureItemParams(pConfigureList, false);
		}
		pConfigureList.clear();
		// The progress view stays up until the first tab build calls HideProgressView.
		ShowProgressView(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
	}
	
	/**
	 * Collects the item IDs of the selected tab and asks the parent to fetch them, current values
	 * or, with bDefault, default ones; the replies arrive through Base_QueryConfigureParams and
	 * end in the handler.
	 */
	private void RequestConfigureItem(boolean bDefault){
		ArrayList<Integer>pConfigureList = new ArrayList<Integer>();
		switch ((Integer) m_iBottomTabBar.getTab().getTag())
		{
		case TAB_MASTER_STREAM_ID:
			pConfigureList.add(260);	///< video format
			if (!m_bMixingDevice) {
				pConfigureList.add(1025);	///< encode info
			}
			// A normal request clears the spec flag, so it ends up true only if this reply
			// includes item 1033.
			if (!bDefault) {
				m_bRecordStreamNeedSpec = false;
			}
			// Evaluates as (bDefault && flag) || !bDefault: always on a normal request, and on a
			// Default request only when 1033 was received before.
			if (bDefault && m_bRecordStreamNeedSpec || !bDefault) {
				pConfigureList.add(1033);	///< spec frame rate
			}
			// Mixing devices use items 1034, 1037 and 1038 in place of 1025; handling item 1038 is
			// what triggers the tab build on them.
			if (m_bMixingDevice) {
				pConfigureList.add(1034);
				pConfigureList.add(1037);
				pConfigureList.add(1038);
			}
			break;
		// Basic-tab items; item 773's handler is the one that posts message 1, and the basic tab
		// then reads the lists of all six items.
		case TAB_RECORD_BASIC_ID:
			pConfigureList.add(275);
			pConfigureList.add(769);
			pConfigureList.add(770);
			pConfigureList.add(771);
			pConfigureList.add(772);
			pConfigureList.add(773);
			break;
		// OSD-tab items, timestamp (529) and camera name (530); item 530 triggers the build.
		case TAB_OSD_ID:
			pConfigureList.add(529);
			pConfigureList.add(530);
			break;
		default:
			break;
		}
		if(m_iParent != null){
			m_iParent.RequestConfigureItemParams(pConfigureList, bDefault);
		}
		pConfigureList.clear();
	}
	
	///< 主码流设置以及UI绘制
	private void RecordSubstreamUI(){
		// Gaps of 10 reference pixels scaled to this panel.
		int DEFAULT_RIGHT_SPACE = (int) (10 * m_iWidthDensity);
		int DEFAULT_BOTTOM_SPACE = (int) (10 * m_iHeightDensity);
		
		// Every per-channel array below is sized by the parent's channel count, and received
		// encode records are applied only when their count matches.
		int iCount = m_iParent.m_iTotalChannelCount;
		int fTopPosition = 0;
		
		if (m_iBaseLayout != null) {
			m_iBaseLayout.removeAllViews();
			removeView(m_iBaseLayout);
			m_iBaseLayout = null;
		}
		// The tab area runs from the inherited top position down to the bottom tab bar.
		int viewTop = m_iSubConfTopPosition;
		int viewHeight = m_iViewHeight - viewTop - m_iBottomTabBar.getLayoutParams().height;
		
		m_iBaseLayout = AddOneABSLayout(getContext(), this, m_iViewWidth, viewHeight, 0, viewTop);
		int iNaviTextWidth = (int)(m_iViewWidth*0.1);
		int iNaviTextHeight = (int)(30*m_iHeightDensity);
		int DEFAULT_GAP = (int) (10 * m_iHeightDensity);
		int iNaviTextLeft = (int)(0.2*iNaviTextWidth);
		// Column width is the free width after the channel column, split five ways (three when
		// encode and bitrate are hidden), minus a 5-unit gap. At 480 px: channel column 48, left
		// 9, (480-57)/5 = 84, minus 5 gives 79; split three ways it gives 136.
		int iViewWidth = (m_iViewWidth - (iNaviTextWidth + iNaviTextLeft)) / 5 - (int)(m_iWidthDensity*5);
		if (!this.m_iEncodeMaxbit) {
			iViewWidth = (m_iViewWidth - (iNaviTextWidth + iNaviTextLeft)) / 3 - (int)(m_iWidthDensity*5);
		}
		int iViewHeight = (int)(50*m_iHeightDensity);
		int iDropViewWidth = iViewWidth;
		int iDropViewHeight = (int)(100*m_iHeightDensity);
		int iViewLeft = iNaviTextWidth;
		
		int usedCIFWidth = (int) (200 * m_iWidthDensity);
		int usedCIFHeight = (int) (30 * m_iHeightDensity);
		int usedCIFLeft = m_iViewWidth - usedCIFWidth - (int)(m_iWidthDensity*10);
		int usedCIFTop= DEFAULT_GAP;
		// Spans the full width and is right-aligned with 5 px padding; its text is set later by
		// UpdateResourceTitle.
		m_iUsedCIFText = AddTextViewToLayOut(getContext(), m_iBaseLayout, "", 
				m_iViewWidth, usedCIFHeight, 
				0, 0, 1);
		m_iUsedCIFText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		m_iUsedCIFText.setPadding(0, 0, 5, 0);
		fTopPosition += usedCIFHeight;
		
		int iNaviCount = 0;
		TextView textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_MS_Channel),
				iNaviTextWidth, iNaviTextHeight*2,
				0, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_MS_Resolution),
				iViewWidth, iNaviTextHeight*2,
				iViewLeft+DEFAULT_RIGHT_SPACE/2, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		// Later headers step right by half a gap plus a column width per shown column; iNaviCount
		// only counts shown columns, so with encode hidden the Quality header takes the slot right
		// after FPS.
		textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_MS_FPS),
				iViewWidth, iNaviTextHeight*2,
				iViewLeft+(iNaviCount-1)*(DEFAULT_RIGHT_SPACE/2+iViewWidth), fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		if (m_iEncodeMaxbit) {
			textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_MS_Encode),
					iViewWidth, iNaviTextHeight*2,
					iViewLeft+(iNaviCount-1)*(DEFAULT_RIGHT_SPACE/2+iViewWidth), fTopPosition, 1);
			textView.setGravity(Gravity.CENTER);
			iNaviCount++;
		}
		textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_MS_Quality),
				iViewWidth, iNaviTextHeight*2,
				iViewLeft+(iNaviCount-1)*(DEFAULT_RIGHT_SPACE/2+iViewWidth), fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		if (m_iEncodeMaxbit) {
			textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_MS_Bitrate),
					iViewWidth, iNaviTextHeight*2,
					iViewLeft+(iNaviCount-1)*(DEFAULT_RIGHT_SPACE/2+iViewWidth), fTopPosition, 1);
			textView.setGravity(Gravity.CENTER);
			iNaviCount++;
		}
		
		fTopPosition += iNaviTextHeight*2;
		
		// Rows scroll under fixed headers; the inner absolute layout holds one row per channel
		// plus the choose-all row.
		ScrollView m_iSubstreamScrollView = AddScrollViewToLayout(getContext(), m_iBaseLayout,
				m_iViewWidth, viewHeight - fTopPosition, 0, fTopPosition, 1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_iSubstreamScrollView, m_iViewWidth, viewHeight -  fTopPosition, 0, 0);
		fTopPosition = 0;
		m_pResolutionCombo = new DropView[iCount];
		m_pFPSCombo =new DropView[iCount];
		m_pEncodeCombo =new DropView[iCount];
		m_pQualityCombo =new DropView[iCount];
		m_pBitrateCombo =new DropView[iCount];
		// Column slot j advances after each box, but after the encode and bitrate boxes only when
		// those columns are shown, so with them hidden the quality box is drawn over the invisible
		// encode box.
		for (int i = 0; i < iCount; i++) {
			int j=0;
			textView = AddTextViewToLayOut(getContext(),  layout, (i+1)+"", iNaviTextWidth, iViewHeight, 0,  fTopPosition, 1);
			textView.setGravity(Gravity.CENTER);
			m_pResolutionCombo[i] = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth, 
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 1, 1);
			j++;
			m_pResolutionCombo[i].setItemInterface(m_iDropViewClick);
			// Tags 2100+i and 2200+i route changes to the resolution and FPS branches of
			// ComboBoxNotify.
			m_pResolutionCombo[i].setTag(MASTER_STREAM_RESOLUTION_ID+i);

			m_pFPSCombo[i] = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 1, 1);
			j++;
			m_pFPSCombo[i].setItemInterface(m_iDropViewClick);
			m_pFPSCombo[i].setTag(MASTER_STREAM_FPS_ID+i);
			
			m_pEncodeCombo[i] = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 1, 1);
			if (m_iEncodeMaxbit)
				j++;
			m_pEncodeCombo[i].setItemInterface(m_iDropViewClick);
			m_pEncodeCombo[i].setTag(MASTER_STREAM_ENCODE_MODE_ID+i);
			
			m_pQualityCombo[i] = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 2, 1);
			j++;
			m_pQualityCombo[i].setItemInterface(m_iDropViewClick);
			m_pQualityCombo[i].SetTriangleClickable(false);
			// Quality and bitrate boxes carry the plain channel index, which matches no
			// ComboBoxNotify branch, so picking from them triggers nothing.
			m_pQualityCombo[i].setTag(i);
			
			m_pBitrateCombo[i] = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 2, 1);
			m_pBitrateCombo[i].setItemInterface(m_iDropViewClick);
			m_pBitrateCombo[i].setTag(i);
			if (m_iEncodeMaxbit)
				j++;
			
			// Without max-bitrate support only FPS stays editable per channel.
			if (!m_iEncodeMaxbit) {
				m_pResolutionCombo[i].SetTriangleClickable(false);
				m_pQualityCombo[i].SetTriangleClickable(false);
				m_pEncodeCombo[i].setVisibility(View.INVISIBLE);
				m_pBitrateCombo[i].setVisibility(View.INVISIBLE);
			}
			fTopPosition += DEFAULT_BOTTOM_SPACE+iViewHeight;
		}
		
		// The choose-all row exists only here; on 2708 or mixing devices it is not created, and
		// its boxes and checkbox stay null.
		if (!m_iParent.getServerClient().is2708Device() && !m_bMixingDevice) {
			int j = 0;
			textView = AddTextViewToLayOut(getContext(),  layout,(getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll)), 
					iNaviTextWidth, iViewHeight, 0,  fTopPosition, 1);
			fTopPosition += iViewHeight;
			// All-row boxes are made unclickable; CheckboxNotify enables them while this checkbox
			// is ticked.
			m_iAllCheckView = AddCheckBoxToLayout(getContext(),  layout, "", false, iNaviTextWidth, iViewHeight, 3, fTopPosition, 1);
			m_iAllCheckView.SetDelegate(m_iCheckClick);
			
			m_pResolutionAll = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth, 
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 1, 1);
			j++;
			m_pResolutionAll.setItemInterface(m_iDropViewClick);
			m_pResolutionAll.SetTriangleClickable(false);
			m_pResolutionAll.setTag(MASTER_STREAM_RESOLUTION_CHOOSE_ALL_ID);
			
			m_pFPSAll = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 1, 1);
			j++;
			m_pFPSAll.setItemInterface(m_iDropViewClick);
			m_pFPSAll.SetTriangleClickable(false);
			m_pFPSAll.setTag(MASTER_STREAM_FPS_CHOOSE_ALL_ID);
			
			m_pEncodeAll = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 1, 1);
			if (m_iEncodeMaxbit)
				j++;
			m_pEncodeAll.setItemInterface(m_iDropViewClick);
			m_pEncodeAll.setTag(MASTER_STREAM_ENCODE_MODE_CHOOSE_ALL_ID);
			m_pEncodeAll.SetTriangleClickable(false);
			
			m_pQualityAll = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 2, 1);
			j++;
			m_pQualityAll.setItemInterface(m_iDropViewClick);
			m_pQualityAll.SetTriangleClickable(false);
			// Tagged with the channel count, outside every ComboBoxNotify range, so changes here
			// need no reaction.
			m_pQualityAll.setTag(iCount);
			
			m_pBitrateAll = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iViewLeft+j*(iViewWidth+5), fTopPosition, 2, 1);
			if (m_iEncodeMaxbit)
				j++;
			m_pBitrateAll.setItemInterface(m_iDropViewClick);
			m_pBitrateAll.SetTriangleClickable(false);
			m_pBitrateAll.setTag(iCount);
			
			if (!m_iEncodeMaxbit) {
				m_pEncodeAll.setVisibility(View.INVISIBLE);
				m_pBitrateAll.setVisibility(View.INVISIBLE);
			}
		}
		
		// A blank 200 px view after the last row lengthens the scroll content.
		textView = AddTextViewToLayOut(getContext(), layout, "", m_iViewWidth, 200, 0, fTopPosition+iViewHeight, 1);
		
		//初始化各个下拉列表的数值
		m_iResoluteList = new ArrayList<ComboItem>();
		m_iFPSList = new ArrayList<ComboItem>();
		m_iAllFpsList = new ArrayList<ComboItem>();
		m_iEncodeList = new ArrayList<ComboItem>();
		m_iQualityList = new ArrayList<ComboItem>();
		m_iBitrateList = new ArrayList<ComboItem>();

		m_i1080PFPSList = new ArrayList<ComboItem>();
		m_i1080AllFPSList = new ArrayList<ComboItem>();
		
		//编码模式下拉列表赋值
		for (int a = 0; a < m_MinorEncodeMode.size(); a++)
		{
			int i = m_MinorEncodeMode.get(a);
			ComboItem pItem = new ComboItem();
			
			if ((i&0x01) == 0x01) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_VBR);
				pItem.iItemValue = 1;
			}
			else if ((i&0x02) == 0x02) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_CBR);
				pItem.iItemValue = 2;
			}
			if (pItem.iItemString != null)
				m_iEncodeList.add(pItem);
		}
		
		//画质下拉列表赋值
		for(int a=0; a<m_MinorQulityLevel.size(); a++)
		{
			int i = m_MinorQulityLevel.get(a);
			ComboItem pItem = new ComboItem();
			
			if (i == 1)
			{
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Lowest);
				pItem.iItemValue = 1;
			}
			else if (i == 2)
			{
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Lower);
				pItem.iItemValue = 2;
			}
			else if (i == 3)
			{
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Low);
				pItem.iItemValue = 3;
			}
			else if (i == 4)
			{
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Medium);
				pItem.iItemValue = 4;
			}
			else if (i == 5)
			{
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Higher);
				pItem.iItemValue = 5;
			}
			else if (i == 6)
			{
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Highest);
				pItem.iItemValue = 6;
			}
			if (a != (m_MinorQulityLevel.size() - 1) && pItem.iItemString != null)
				m_iQualityList.add(pItem);
		}
		
		//码率下拉列表赋值
		for(int a=0; a<m_MinorBitrateRange.size(); a++)
		{
			int i = m_MinorBitrateRange.get(a);
			if (m_MinorBitrateRange.size() - 1 != a) {
				ComboItem pItem = new ComboItem();
				pItem.iItemString = i + "kbps";
				pItem.iItemValue = i;
				m_iBitrateList.add(pItem);
			}
		}
		
		// Zero means NTSC limits; any other format value uses the PAL fields.
		boolean bPAL = true;
		if (m_lCurrentVideoFormat == 0)
			bPAL = false;
		
		if (!m_bMixingDevice) {
			// Each set bit of dwResolution adds one resolution whose item value equals the bit;
			// 0x0A, for example, adds CIF (2) and D1 (8).
			if ((m_iSupportFrameRate.dwResolution & 0x01) == 0x01) {
				ComboItem pItem = new ComboItem();
				pItem.iItemString = "QCIF";
				pItem.iItemValue = 1;
				m_iResoluteList.add(pItem);
			}
			if ((m_iSupportFrameRate.dwResolution & 0x02) == 0x02) {
				ComboItem pItem = new ComboItem();
				pItem.iItemString = "CIF";
				pItem.iItemValue = 2;
				m_iResoluteList.add(pItem);
			}
			if((m_iSupportFrameRate.dwResolution & 0x04) == 0x04) {
				ComboItem pItem = new ComboItem();
				pItem.iItemString = "HD1";
				pItem.iItemValue = 4;
				m_iResoluteList.add(pItem);
			}
			if((m_iSupportFrameRate.dwResolution & 0x08) == 0x08) {
				ComboItem pItem = new ComboItem();
				pItem.iItemString = "D1";
				pItem.iItemValue = 8;
				m_iResoluteList.add(pItem);
			}
			if((m_iSupportFrameRate.dwResolution & 0x10) == 0x10) {
				ComboItem pItem = new ComboItem();
				pItem.iItemString = "1080P";
				pItem.iItemValue = 16;
				m_iResoluteList.add(pItem);
			}
			if ((m_iSupportFrameRate.dwResolution & 0x20) == 0x20) {
				ComboItem pItem = new ComboItem();
				pItem.iItemString = "720P";
				pItem.iItemValue = 32;
				m_iResoluteList.add(pItem);
			}
			if ((m_iSupportFrameRate.dwResolution & 0x40) == 0x40) {
				ComboItem pItem = new ComboItem();
				pItem.iItemString = "960H";
				pItem.iItemValue = 64;
				m_iResoluteList.add(pItem);
			}
			// Without max-bitrate support on 16 or more channels the shared list is cut to CIF
			// alone, or left empty if CIF is not supported.
			if (!m_iEncodeMaxbit && iCount >= 16) {
				m_iResoluteList.clear();
				if ((m_iSupportFrameRate.dwResolution & 0x02) == 0x02) {
					ComboItem pItem = new ComboItem();
					pItem.iItemString = "CIF";
					pItem.iItemValue = 2;
					m_iResoluteList.add(pItem);
				}
			}
			// Values 1 up to the default per-channel rate; with a PAL default of 25 and 16
			// channels the all list reads "1*16" to "25*16".
			for (int i = 0; i < (bPAL ? m_iSupportFrameRate.defauChnnRateNumPal : m_iSupportFrameRate.defauChnnRateNumNtsc ); i++) {
				ComboItem pItem = new ComboItem();
				pItem.iItemString = i+1+"";
				pItem.iItemValue = i+1;
				m_iFPSList.add(pItem);
				
				ComboItem aItem = new ComboItem();
				aItem.iItemString = (i+1)+"*"+m_iParent.m_iTotalChannelCount;
				aItem.iItemValue = (i+1);
				m_iAllFpsList.add(aItem);
			}
			// On 2716XDM devices both lists become 1..25 (PAL) or 1..30, and the first 15 entries,
			// the same item objects, also fill the 1080P lists.
			if (m_iParent.getServerClient().is2716XDMDevice()) {
				m_iFPSList.clear();
				m_iAllFpsList.clear();
				for (int i = 0; i < (bPAL? 25: 30); i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemString = i+1+"";
					pItem.iItemValue = i+1;
					m_iFPSList.add(pItem);
					
					ComboItem aItem = new ComboItem();
					aItem.iItemString = (i+1)+"*"+m_iParent.m_iTotalChannelCount;
					aItem.iItemValue = (i+1);
					m_iAllFpsList.add(aItem);
					
					if (i < 15) {
						m_i1080PFPSList.add(pItem);
						m_i1080AllFPSList.add(aItem);
					}
				}
			}
			// Integer quarter of the default rate: 25 gives 6 entries, 30 gives 7.
			m_iFPSSpecD1Array = new ArrayList<ComboItem>();
			for (int i = 0; i < (bPAL ?m_iSupportFrameRate.defauChnnRateNumPal /4: m_iSupportFrameRate.defauChnnRateNumNtsc / 4); i++)
			{
				ComboItem pItem = new ComboItem();
				pItem.iItemValue = i+1;
				pItem.iItemString = pItem.iItemValue+"";
				
				m_iFPSSpecD1Array.add(pItem);
			}
			
			// Budget that AutoResizeSet checks against, chosen by video format.
			m_iTotalCIFResource = bPAL? m_iSupportFrameRate.totalRatePalOnCif : m_iSupportFrameRate.totalRateNtscOnCif;
			
			for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
			{
				
				// On 2708 devices channels 0 to 3 offer 720P and 1080P and the rest only D1, each
				// channel getting its own list.
				if (m_iParent.getServerClient().is2708Device())
				{
					ArrayList<ComboItem> pResoluteList = new ArrayList<ComboItem>();
					if (i < 4) {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = "720P";
						pItem.iItemValue = 32;
						pResoluteList.add(pItem);
						ComboItem pItem2 = new ComboItem();
						pItem2.iItemString = "1080P";
						pItem2.iItemValue = 16;
						pResoluteList.add(pItem2);
					}else {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = "D1";
						pItem.iItemValue = 8;
						pResoluteList.add(pItem);
					}
					m_pResolutionCombo[i].setValues(pResoluteList);

				}else
				{
					m_pResolutionCombo[i].setValues(m_iResoluteList);
				}
				m_pFPSCombo[i].setValues(m_iFPSList);
				m_pEncodeCombo[i].setValues(m_iEncodeList);
				m_pQualityCombo[i].setValues(m_iQualityList);
				m_pBitrateCombo[i].setValues(m_iBitrateList);
				
			}
			
			// Values are applied only when the device returned one record per channel; otherwise
			// the boxes keep their lists with no value set.
			if (m_iEncodeInfo != null) {
				if (m_iEncodeInfo.length == iCount)
				{
					for (int i = 0; i < iCount; i++) {
						m_pResolutionCombo[i].SetIntValue(m_iEncodeInfo[i].resolution);
						// The resolution must be set first, because UpdateFPSArray reads it to
						// choose the FPS list.
						UpdateFPSArray(m_pResolutionCombo[i], m_pFPSCombo[i], i);
						
						// FPS is set after UpdateFPSArray (and, on a 2716XDM device at 1080P, the 1080P
						// list) has installed the list for this resolution, so the value is checked against the right range.
						m_pEncodeCombo[i].SetIntValue(m_iEncodeInfo[i].encodeType);
						if ((m_iParent.getServerClient().is2716XDMDevice())) {
							if ( m_iEncodeInfo[i].resolution == 16 ) {
								m_pFPSCombo[i].setValues(m_i1080PFPSList);
							}
						}
						m_pFPSCombo[i].SetIntValue(m_iEncodeInfo[i].rate);
						// Quality can be chosen only under VBR (bit 0x01); CBR (bit 0x02) locks
						// it.
						if (m_iEncodeMaxbit)
						{
							if ((m_iEncodeInfo[i].encodeType & 0x01) == 0x01) {
								m_pQualityCombo[i].SetTriangleClickable(true);
							}else if ((m_iEncodeInfo[i].encodeType & 0x02) == 0x02) {
								m_pQualityCombo[i].SetTriangleClickable(false);
							}
						}

						m_pQualityCombo[i].SetIntValue(m_iEncodeInfo[i].quality);
						m_pBitrateCombo[i].SetIntValue(m_iEncodeInfo[i].hBitStream);
					}
				}
			}

			// Choose-all boxes start from the device's default resolution and rate and from the
			// last element of each capability list; the closing UpdateFPSArray call in all mode
			// (-1) relabels the FPS list and clamps the start value when spec data exists.
			if (!m_iParent.getServerClient().is2708Device())
			{
				m_pResolutionAll.setValues(m_iResoluteList);
				m_pResolutionAll.SetIntValue(m_iSupportFrameRate.defaResolution);

				m_pFPSAll.setValues(m_iAllFpsList);
				m_pFPSAll.SetIntValue(bPAL? m_iSupportFrameRate.defauChnnRateNumPal : m_iSupportFrameRate.defauChnnRateNumNtsc);
				
				m_pEncodeAll.setValues(m_iEncodeList);
				m_pEncodeAll.SetIntValue(m_MinorEncodeMode.get(m_MinorEncodeMode.size()-1));
				
				m_pQualityAll.setValues(m_iQualityList);
				m_pQualityAll.SetIntValue(m_MinorQulityLevel.get(m_MinorQulityLevel.size()-1));
				
				m_pBitrateAll.setValues(m_iBitrateList);
				m_pBitrateAll.SetIntValue(m_MinorBitrateRange.get(m_MinorBitrateRange.size()-1));
				
				UpdateFPSArray(m_pResolutionAll, m_pFPSAll, -1);
			}
		}else {
			// Mixing devices build a resolution list per channel from that channel's supVS bits
			// with the same bit-to-value mapping, so m_iMixDeviceChannelRecp needs at least one
			// record per channel.
			if (this.m_iSupportFrameRate != null) {
				m_iTotalCIFResource = bPAL? m_iSupportFrameRate.totalRatePalOnCif : m_iSupportFrameRate.totalRateNtscOnCif;
				for (int i = 0; i < iCount; i++) {
					ArrayList<ComboItem>pResoluteList = new ArrayList<ComboItem>();
					ArrayList<ComboItem>pFpsList = new ArrayList<ComboItem>();
					
					if ((m_iMixDeviceChannelRecp[i].supVS & 0x01) == 0x01) {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = "QCIF";
						pItem.iItemValue = 1;
						pResoluteList.add(pItem);
					}
					if ((m_iMixDeviceChannelRecp[i].supVS & 0x02) == 0x02) {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = "CIF";
						pItem.iItemValue = 2;
						pResoluteList.add(pItem);
					}
					if((m_iMixDeviceChannelRecp[i].supVS & 0x04) == 0x04) {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = "HD1";
						pItem.iItemValue = 4;
						pResoluteList.add(pItem);
					}
					if((m_iMixDeviceChannelRecp[i].supVS & 0x08) == 0x08) {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = "D1";
						pItem.iItemValue = 8;
						pResoluteList.add(pItem);
					}
					if((m_iMixDeviceChannelRecp[i].supVS & 0x10) == 0x10) {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = "1080P";
						pItem.iItemValue = 16;
						pResoluteList.add(pItem);
					}
					if ((m_iMixDeviceChannelRecp[i].supVS & 0x20) == 0x20) {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = "720P";
						pItem.iItemValue = 32;
						pResoluteList.add(pItem);
					}
					if ((m_iMixDeviceChannelRecp[i].supVS & 0x40) == 0x40) {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = "960H";
						pItem.iItemValue = 64;
						pResoluteList.add(pItem);
					}
					if (!m_iEncodeMaxbit && iCount >= 16) {
						pResoluteList.clear();
						if ((m_iMixDeviceChannelRecp[i].supVS & 0x02) == 0x02) {
							ComboItem pItem = new ComboItem();
							pItem.iItemString = "CIF";
							pItem.iItemValue = 2;
							pResoluteList.add(pItem);
						}
					}
					// Each mixing channel gets its own 1..default FPS list rather than the shared
					// m_iFPSList.
					for (int j = 0; j < (bPAL ? m_iSupportFrameRate.defauChnnRateNumPal : m_iSupportFrameRate.defauChnnRateNumNtsc ); j++) {
						ComboItem pItem = new ComboItem();
						pItem.iItemString = j+1+"";
						pItem.iItemValue = j+1;
						pFpsList.add(pItem);
					}
					m_pResolutionCombo[i].setValues(pResoluteList);
					m_pFPSCombo[i].setValues(pFpsList);
					m_pEncodeCombo[i].setValues(m_iEncodeList);
					m_pQualityCombo[i].setValues(m_iQualityList);
					m_pBitrateCombo[i].setValues(m_iBitrateList);
				}
			}
			// On this path each channel's bitrate menu is narrowed to what UpdateBitrateCombox
			// allows for its resolution before the received bitrate is set.
			if (m_iMixDeviceEncode != null) {
				for (int i = 0; i < iCount; i++) {
					m_pResolutionCombo[i].SetIntValue(m_iMixDeviceEncode[i].resolution);
					UpdateFPSArray(m_pResolutionCombo[i], m_pFPSCombo[i], i);
					
					m_pEncodeCombo[i].SetIntValue(m_iMixDeviceEncode[i].encodeType);
					
					if ((m_iParent.getServerClient().is2716XDMDevice())) {
						if ( m_iMixDeviceEncode[i].resolution == 16 ) {
							m_pFPSCombo[i].setValues(m_i1080PFPSList);
						}
					}
					m_pFPSCombo[i].SetIntValue(m_iMixDeviceEncode[i].rate);
					
					if (m_iEncodeMaxbit)
					{
						if ((m_iMixDeviceEncode[i].encodeType & 0x01) == 0x01) {
							m_pQualityCombo[i].SetTriangleClickable(true);
						}else if ((m_iMixDeviceEncode[i].encodeType & 0x02) == 0x02) {
							m_pQualityCombo[i].SetTriangleClickable(false);
						}
					}
					
					m_pQualityCombo[i].SetIntValue(m_iMixDeviceEncode[i].quality);
					m_pBitrateCombo[i].setValues(UpdateBitrateCombox(m_pResolutionCombo[i].GetIntValue()));
					m_pBitrateCombo[i].SetIntValue(m_iMixDeviceEncode[i].hBitStream);
				}
			}
		}
		// Runs the budget check with channel 0 as the changed channel, which may lower channel 0's
		// FPS, and refreshes the budget text.
		if (m_iParent.getServerClient().isNeedShowFrameResource()) {
			AutoResizeSet(0, false);
		}
		// Ends the progress view shown by SetupLayout or by the tab switch.
		HideProgressView(this);
	}
	
	/**
	 * Shows the budget left and its even share per channel: total 400 and used 300 on 16 channels
	 * shows 100 and 6. Does nothing on devices that do not show frame resources.
	 */
	private void UpdateResourceTitle(int iTotalCIFResource, int iUsedCIFResouece)
	{
		if (m_iParent.getServerClient().isNeedShowFrameResource() == true)
		{
			int iLeftCIF = iTotalCIFResource - iUsedCIFResouece;
			
			m_iUsedCIFText.setText( getContext().getString(R.string.Configure_Record_Resource_Tip)
					+iLeftCIF
					+ getContext().getString(R.string.Configure_Record_Resource_Channel_Tip)
					+iLeftCIF/m_iParent.m_iTotalChannelCount);
			
		}
	}
	
	/**
	 * Keeps FPS choices within m_iTotalCIFResource. A channel costs its FPS times a weight per
	 * resolution: QCIF a quarter (integer division), CIF 1, HD1 and 720P 2, D1 4, 1080P and 960H
	 * 8. In per-channel mode the changed channel is lowered to what the others leave; in
	 * choose-all mode the all FPS box is lowered to an equal share. Either way the budget text is
	 * refreshed.
	 */
	private void AutoResizeSet(int iChannel, boolean bChooseAll)
	{
		// Per-channel mode: the loop costs the changed channel separately from all the others.
		if (bChooseAll != true)
		{

			int iUsedCIF = 0;
			int iChannelWantToUse = 0;
			for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
			{
				if (i == iChannel)
				{		
					switch (m_pResolutionCombo[i].GetIntValue())
					{
						case 1:
						{///< qcif
							iChannelWantToUse += (m_pFPSCombo[i].GetIntValue() / 4);
							break;
						}
						case 2:
						{///< cif
							iChannelWantToUse += m_pFPSCombo[i].GetIntValue();
							break;
						}
						case 4:
						{///< hd1
							iChannelWantToUse += m_pFPSCombo[i].GetIntValue()*2;
							break;
						}
						case 8:
						{///< d1
							iChannelWantToUse += m_pFPSCombo[i].GetIntValue()*4;
							break;
						}
						case 16:
						{///< 1080p
							iChannelWantToUse += m_pFPSCombo[i].GetIntValue()*8;
							break;
						}
						case 32:
						{///< 720p
							iChannelWantToUse += m_pFPSCombo[i].GetIntValue()*2;
							break;
						}		
						case 64:
						{///< 960h
							iChannelWantToUse += m_pFPSCombo[i].GetIntValue()*8;
							break;
						}
						default:
						{
							break;
						}	
					}
				}
				else
				{
					switch (m_pResolutionCombo[i].GetIntValue())
					{
						case 1:
						{///< qcif
							iUsedCIF += (m_pFPSCombo[i].GetIntValue() / 4);
							break;
						}
						case 2:
						{///< cif
							iUsedCIF += m_pFPSCombo[i].GetIntValue();
							break;
						}
						case 4:
						{///< hd1
							iUsedCIF += m_pFPSCombo[i].GetIntValue()*2;
							break;
						}
						case 8:
						{///< d1
							iUsedCIF += m_pFPSCombo[i].GetIntValue()*4;
							break;
						}
						case 16:
						{///< 1080p
							iUsedCIF += m_pFPSCombo[i].GetIntValue()*8;
							break;
						}
						case 32:
						{///< 720p
							iUsedCIF += m_pFPSCombo[i].GetIntValue()*2;
							break;
						}		
						case 64:
						{///< 960h
							iUsedCIF += m_pFPSCombo[i].GetIntValue()*8;
							break;
						}
						default:
						{
							break;
						}	
					}
				}
			}
			
			// Over budget, the channel gets the most FPS the leftover allows. With a budget of 400
			// and other channels using 300, a D1 channel at 30 fps wants 120; 420 exceeds 400, so
			// its FPS becomes (400-300)/4 = 25 and a toast is shown.
			if (iUsedCIF + iChannelWantToUse > m_iTotalCIFResource)
			{
				int iLeftCIF = m_iTotalCIFResource - iUsedCIF;
				int iCanSetValue = 0;
				
				switch (m_pResolutionCombo[iChannel].GetIntValue())
				{
					case 1:
					{///< qcif
						iCanSetValue += (iLeftCIF * 4);
						break;
					}
					case 2:
					{///< cif
						iCanSetValue += iLeftCIF;
						break;
					}
					case 4:
					{///< hd1
						iCanSetValue += iLeftCIF/2;
						break;
					}
					case 8:
					{///< d1
						iCanSetValue += iLeftCIF/4;
						break;
					}
					case 16:
					{///< 1080p
						iCanSetValue += iLeftCIF/8;
						break;
					}
					case 32:
					{///< 720p
						iCanSetValue += iLeftCIF/2;
						break;
					}		
					case 64:
					{///< 960h
						iCanSetValue += iLeftCIF/8;
						break;
					}
					default:
					{
						break;
					}	
				}
				
				m_pFPSCombo[iChannel].SetIntValue(iCanSetValue);
				Toast.makeText(this.getContext(), this.getContext().getString(R.string.Configure_Record_Alert_AutoChange), Toast.LENGTH_SHORT).show();
			}	
			// Usage is recomputed over all channels after any clamp, so the text reflects the
			// value actually set.
			iUsedCIF = 0;
			for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
			{
				switch (m_pResolutionCombo[i].GetIntValue())
				{
					case 1:
					{///< qcif
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() / 4);
						break;
					}
					case 2:
					{///< cif
						iUsedCIF += m_pFPSCombo[i].GetIntValue();
						break;
					}
					case 4:
					{///< hd1
						iUsedCIF += m_pFPSCombo[i].GetIntValue()*2;
						break;
					}
					case 8:
					{///< d1
						iUsedCIF += m_pFPSCombo[i].GetIntValue()*4;
						break;
					}
					case 16:
					{///< 1080p
						iUsedCIF += m_pFPSCombo[i].GetIntValue()*8;
						break;
					}
					case 32:
					{///< 720p
						iUsedCIF += m_pFPSCombo[i].GetIntValue()*2;
						break;
					}		
					case 64:
					{///< 960h
						iUsedCIF += m_pFPSCombo[i].GetIntValue()*8;
						break;
					}
					default:
					{
						break;
					}	
				}
			}
			
			UpdateResourceTitle(m_iTotalCIFResource, iUsedCIF);
		}
		else
		{
			// Choose-all mode, where iChannel is not read. Skipped on 2708 devices, which have no
			// choose-all row.
			if (!m_iParent.getServerClient().is2708Device()) {
				int iCanSetValue = 0;
				// Equal per-channel share of the budget: 400 over 16 channels gives 25, so D1
				// allows 25/4 = 6 fps and 1080P 25/8 = 3.
				int iPerChannelCIF = m_iTotalCIFResource/m_iParent.m_iTotalChannelCount;
				
				switch (m_pResolutionAll.GetIntValue())
				{
					case 1:
					{
						iCanSetValue += (iPerChannelCIF * 4);
						break;
					}
						
					case 2:
					{
						iCanSetValue += iPerChannelCIF;
						break;
					}
						
					case 4:
					{
						iCanSetValue += (iPerChannelCIF / 2);
						break;
					}
						
					case 8:
					{
						iCanSetValue += iPerChannelCIF / 4;
						break;
					}
						
					case 16:
					{//1080
						iCanSetValue += iPerChannelCIF / 8;
						break;
					}
					case 32:
					{///< 720p
						iCanSetValue += iPerChannelCIF/2;
						break;
					}
					case 64:
					{///< 960h
						iCanSetValue += iPerChannelCIF/8;
						break;
					}					
					default:
					{
						break;
					}
				}
				// The all FPS box is lowered only if it is above the limit, with the same toast.
				if (m_pFPSAll.GetIntValue() > iCanSetValue)
				{
					m_pFPSAll.SetIntValue(iCanSetValue);
					Toast.makeText(this.getContext(), this.getContext().getString(R.string.Configure_Record_Alert_AutoChange), Toast.LENGTH_SHORT).show();
				}
				
				int iUsedCIF = 0;
				
				switch (m_pResolutionAll.GetIntValue())
				{
					case 1:
					{
						iUsedCIF += (m_pFPSAll.GetIntValue() / 4);
						break;
					}
						
					case 2:
					{
						iUsedCIF += m_pFPSAll.GetIntValue();
						break;
					}
						
					case 4:
					{
						iUsedCIF += (m_pFPSAll.GetIntValue()*2);
						break;
					}
						
					case 8:
					{
						iUsedCIF += m_pFPSAll.GetIntValue()*4;
						break;
					}
					case 16:
					{//1080
						iUsedCIF += m_pFPSAll.GetIntValue()*8;
						break;
					}
					case 32:
					{///< 720p
						iUsedCIF += m_pFPSAll.GetIntValue()*2;
						break;
					}
					case 64:
					{///< 960h
						iUsedCIF += m_pFPSAll.GetIntValue()*8;
						break;
					}					
					default:
					{
						break;
					}
				}
				
				// Usage is one channel's cost times the channel count; D1 at 6 fps on 16 channels
				// gives 6*4*16 = 384.
				iUsedCIF *= m_iParent.m_iTotalChannelCount;
				
				UpdateResourceTitle(m_iTotalCIFResource, iUsedCIF);
			}
		}
	}
	
	/**
	 * tag is the selected tab. A ticked choose-all box disables every channel's widgets and
	 * enables the all row; unticking reverses that.
	 */
	private void CheckboxNotify(int tag, boolean bCheckState)
	{
		if (tag == 0)
		{
			for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
			{
				// Per-channel boxes become clickable again when the box is unticked.
				m_pBitrateCombo[i].SetTriangleClickable(!bCheckState);
				m_pEncodeCombo[i].SetTriangleClickable(!bCheckState);
				m_pResolutionCombo[i].SetTriangleClickable(!bCheckState);
				m_pFPSCombo[i].SetTriangleClickable(!bCheckState);
				// Quality follows the encode mode: it is editable only under VBR (value 1) and
				// locked otherwise.
				if ((m_pEncodeCombo[i].GetIntValue() == 1) )
				{
					m_pQualityCombo[i].SetTriangleClickable(!bCheckState);
				}
				else
				{
					m_pQualityCombo[i].SetTriangleClickable(false);
				}
				// Without max-bitrate support resolution and quality stay locked either way.
				if (!m_iEncodeMaxbit)
				{
					m_pResolutionCombo[i].SetTriangleClickable(false);
					m_pQualityCombo[i].SetTriangleClickable(false);
				}
			}
			if (!m_iParent.getServerClient().is2708Device()){
				m_pBitrateAll.SetTriangleClickable(bCheckState);
				m_pEncodeAll.SetTriangleClickable(bCheckState);
				m_pFPSAll.SetTriangleClickable(bCheckState);
				m_pResolutionAll.SetTriangleClickable(bCheckState);
				if ((m_pEncodeAll.GetIntValue() == 1)) {
					m_pQualityAll.SetTriangleClickable(bCheckState);
				}
				else{
					m_pQualityAll.SetTriangleClickable(false);
				}
			}
		}else if (tag == 1) {
			for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
			{
				m_iRecordView[i].setCheckClick(!bCheckState);
				// Only channels below the audio channel count have audio boxes.
				if (i < m_iParent.m_iTotalAudioChannelCount)
				{
					m_iAudioView[i].setCheckClick(!bCheckState);
				}
				m_iBeforeAlarmView[i].SetTriangleClickable(!bCheckState);
				m_iAfterAlarmView[i].SetTriangleClickable(!bCheckState);
				m_iExpiredDayView[i].SetTriangleClickable(!bCheckState);
			}
			// The all row is enabled exactly while the choose-all box is ticked.
			m_iRecordAll.setCheckClick(bCheckState);
			m_iAudioAll.setCheckClick(bCheckState);
			m_iBeforeAlarmAll.SetTriangleClickable(bCheckState);
			m_iAfterAlarmAll.SetTriangleClickable(bCheckState);
			m_iExpiredDayAll.SetTriangleClickable(bCheckState);
		}
		else if (tag == 2) {
			// OSD tab: setting buttons are disabled and greyed along with their checkboxes, while
			// the all row's buttons turn white when enabled.
			for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
			{
				m_iChannelName[i].setCheckClick(!bCheckState);
				m_iChannelSet[i].setEnabled(!bCheckState);
				m_iChannelSet[i].setTextColor(bCheckState?Color.GRAY:Color.WHITE);
				m_iTime[i].setCheckClick(!bCheckState);
				m_iTimeSet[i].setEnabled(!bCheckState);
				m_iTimeSet[i].setTextColor(bCheckState?Color.GRAY:Color.WHITE);
			}
			m_iChannelNameAll.setCheckClick(bCheckState);
			m_iChannelAllSet.setEnabled(bCheckState);
			m_iChannelAllSet.setTextColor(bCheckState?Color.WHITE:Color.GRAY);
			m_iTimeAll.setCheckClick(bCheckState);
			m_iTimeAllSet.setEnabled(bCheckState);
			m_iTimeAllSet.setTextColor(bCheckState?Color.WHITE:Color.GRAY);
		}
	}
	
	/**
	 * Decodes which box changed from its tag range and applies the dependent updates; tags outside
	 * every range are ignored.
	 */
	private void ComboBoxNotify(int iTag)
	{
		// Per-channel encode mode: CBR (2) locks that channel's quality and anything else unlocks
		// it, but only when the max-bitrate columns are shown.
		if (iTag >= MASTER_STREAM_ENCODE_MODE_ID && iTag <= MASTER_STREAM_ENCODE_MODE_ID + m_iParent.m_iTotalChannelCount)
		{
			if (m_iEncodeMaxbit)
			{
				if (m_pEncodeCombo[iTag - MASTER_STREAM_ENCODE_MODE_ID].GetIntValue() == 2)
				{
					m_pQualityCombo[iTag - MASTER_STREAM_ENCODE_MODE_ID].SetTriangleClickable(false);
				}
				else
				{
					m_pQualityCombo[iTag - MASTER_STREAM_ENCODE_MODE_ID].SetTriangleClickable(true);
				}
			}
			
		}
		else if (iTag == MASTER_STREAM_ENCODE_MODE_CHOOSE_ALL_ID)
		{
			if (!m_iParent.getServerClient().is2708Device()) {
				if (m_pEncodeAll.GetIntValue() == 2 ) {
					m_pQualityAll.SetTriangleClickable(false);
				}else {
					m_pQualityAll.SetTriangleClickable(true);
				}
			}
		}else if (iTag >= MASTER_STREAM_FPS_ID && iTag <= MASTER_STREAM_FPS_ID + m_iParent.m_iTotalChannelCount)
		{
			// A per-channel FPS change re-checks the budget with that channel as the changed one.
			int iChannel = iTag - MASTER_STREAM_FPS_ID;
			AutoResizeSet(iChannel, false);
		}else if (iTag == MASTER_STREAM_FPS_CHOOSE_ALL_ID)
		{
			// The all-row FPS change checks the equal-share limit; the tag passed as channel is
			// ignored in that mode.
			AutoResizeSet(iTag, true);
		}else if (iTag == MASTER_STREAM_RESOLUTION_CHOOSE_ALL_ID)
		{
			// Order matters: the FPS list is rebuilt and the current value clamped before the
			// budget check, so the check sees the clamped rate. The bitrate then jumps to the
			// resolution's default unless that is -1, as for QCIF.
			UpdateFPSArray(m_pResolutionAll, m_pFPSAll, -1);
			AutoResizeSet(iTag, true);
			int iBitrate = GetDefaultBirtrateByResulotion(m_pResolutionAll.GetIntValue());
			if (iBitrate != -1) {
				m_pBitrateAll.SetIntValue(iBitrate);
			}
		}else if (iTag >= MASTER_STREAM_RESOLUTION_ID && iTag < MASTER_STREAM_RESOLUTION_ID + m_iParent.m_iTotalChannelCount)
		{
			int iChannel = iTag - MASTER_STREAM_RESOLUTION_ID;
			// Same order for one channel; the bitrate menu is also narrowed to the new
			// resolution's range before its default bitrate is applied.
			UpdateFPSArray(m_pResolutionCombo[iChannel], m_pFPSCombo[iChannel], iChannel);
			AutoResizeSet(iChannel, false);
			
			int iBitrate = GetDefaultBirtrateByResulotion(m_pResolutionCombo[iChannel].GetIntValue());
			if (iBitrate != -1)
			{
				m_pBitrateCombo[iChannel].setValues(UpdateBitrateCombox(m_pResolutionCombo[iChannel].GetIntValue()));
				m_pBitrateCombo[iChannel].SetIntValue(iBitrate);
			}
		}
	}
	
	/**
	 * Returns the bitrate choices for a resolution value. Mixing devices collect every nonzero
	 * vsforbrr entry of each VS_SUPBRR whose resolution matches; other devices filter
	 * m_iBitrateList to a window set by the resolution, reusing its item objects.
	 */
	ArrayList<ComboItem> UpdateBitrateCombox(int resolution)
	{
		ArrayList<ComboItem>iBitrateItem = new ArrayList<ComboItem>();
		if (this.m_bMixingDevice) {
			int i = 0;
			int j = 0;
			VS_SUPBRR iSuppbrr;
			for (i = 0 ; i<m_iMixDeviceSuppbrr.length ; i++) {
				iSuppbrr = m_iMixDeviceSuppbrr[i];
				if (iSuppbrr.resolution == resolution) {
					for (j = 0 ; j < iSuppbrr.vsforbrr.length ; j++) {
						int iForbrr = iSuppbrr.vsforbrr[j];
						if (iForbrr !=0) {
							ComboItem item = new ComboItem();
							item.iItemValue = iForbrr;
							item.iItemString = iForbrr+"kbps";
							iBitrateItem.add(item);
						}
					}
				}
			}
			return iBitrateItem;
		}else {
			int maxBitRate = 0, minBitRate = 0;
			// The first matching bit wins: 1080P 512-12288, 720P 512-6144, 960H 512-2560, D1 or
			// HD1 0-2048, CIF 0-1536; any other value leaves the window at 0..0. D1 over
			// [512,1024,2048,4096] keeps the first three.
			if ((resolution & 0x10) != 0)
			{///< 1080p
				maxBitRate = 12288;
				minBitRate = 512;
			}else if ((resolution & 0x20) != 0) {
				maxBitRate = 6144;
				minBitRate = 512;
			}else if ((resolution & 0x40) != 0) {
				maxBitRate = 2560;
				minBitRate = 512;
			}else if ((resolution & 0x08) != 0 || (resolution & 0x04) != 0) {
				maxBitRate = 2048;
			}else if ((resolution & 0x02) != 0) {
				maxBitRate = 1536;
			}
			
			for (int i = 0; i < m_iBitrateList.size(); i++) {
				ComboItem iItem = m_iBitrateList.get(i);
				if (iItem == null) continue;

				if ((iItem.iItemValue >= minBitRate)&&(iItem.iItemValue <= maxBitRate)) {
					iBitrateItem.add(iItem);
				}
			}
			return iBitrateItem;
		}
	}
	
	/**
	 * Default bitrate applied when a resolution changes; -1 for QCIF and for unknown values tells
	 * callers to leave the bitrate alone.
	 */
	int GetDefaultBirtrateByResulotion(int iResulotion)
	{
		int iBrirtrate = -1;
		switch (iResulotion)
		{
			case 1:
			{
				iBrirtrate = -1;
				break;
			}
			case 2:
			{
				iBrirtrate = 768;
				break;
			}
			case 4:
			{
				iBrirtrate = 1024;
				break;
			}
			case 8:
			{
				iBrirtrate = 1536;
				break;
			}
			case 16:
			{
				iBrirtrate = 10240;
				break;
			}
			case 32:
			{///< 720p
				iBrirtrate = 6144;
				break;
			}		
			case 64:
			{///< 960h
				iBrirtrate = 2048;
				break;
			}
			default:
			{
				break;
			}
		}
		return iBrirtrate;
	}
	
	//更新录像码流下拉列表
	private void UpdateRecordSubstream()
	{
		// Refreshes an already built master-stream tab from the latest received records, for
		// example after Default, reusing the existing menus except for the FPS menu that
		// UpdateFPSArray may replace.
		int iCount = m_iParent.m_iTotalChannelCount;
		
		if (!m_bMixingDevice)
		{
			if (m_iEncodeInfo != null)
			{
				if (m_iEncodeInfo.length == iCount)
				{
					for (int i = 0; i < iCount; i++) {
						m_pResolutionCombo[i].SetIntValue(m_iEncodeInfo[i].resolution);
						UpdateFPSArray(m_pResolutionCombo[i], m_pFPSCombo[i], i);
						
						m_pEncodeCombo[i].SetIntValue(m_iEncodeInfo[i].encodeType);
						m_pFPSCombo[i].SetIntValue(m_iEncodeInfo[i].rate);
						if (m_iEncodeMaxbit)
						{
							if ((m_iEncodeInfo[i].encodeType & 0x01) == 0x01) {
								m_pQualityCombo[i].SetTriangleClickable(true);
							}else if ((m_iEncodeInfo[i].encodeType & 0x02) == 0x02) {
								m_pQualityCombo[i].SetTriangleClickable(false);
							}
						}
						
						m_pQualityCombo[i].SetIntValue(m_iEncodeInfo[i].quality);
						m_pBitrateCombo[i].SetIntValue(m_iEncodeInfo[i].hBitStream);
					}
				}
			}
			
		}else {
			// Mixing records are applied only when there is one per channel.
			if (m_iMixDeviceEncode != null && m_iMixDeviceEncode.length == iCount) {
				for (int i = 0; i < iCount; i++) {
					m_pResolutionCombo[i].SetIntValue(m_iMixDeviceEncode[i].resolution);
					UpdateFPSArray(m_pResolutionCombo[i], m_pFPSCombo[i], i);
					
					m_pEncodeCombo[i].SetIntValue(m_iMixDeviceEncode[i].encodeType);
					m_pFPSCombo[i].SetIntValue(m_iMixDeviceEncode[i].rate);
					if (m_iEncodeMaxbit)
					{
						if ((m_iMixDeviceEncode[i].encodeType & 0x01) == 0x01) {
							m_pQualityCombo[i].SetTriangleClickable(true);
						}else if ((m_iMixDeviceEncode[i].encodeType & 0x02) == 0x02) {
							m_pQualityCombo[i].SetTriangleClickable(false);
						}
					}
					m_pQualityCombo[i].SetIntValue(m_iMixDeviceEncode[i].quality);
					m_pBitrateCombo[i].SetIntValue(m_iMixDeviceEncode[i].hBitStream);
				}
			}
		}
		if (m_iParent.getServerClient().isNeedShowFrameResource()) {
			AutoResizeSet(0, false);
		}
		HideProgressView(this);
	}
	
	
	/**
	 * Sends item 1025 with one ENCODE_INFO record per channel, taken from the all row when its
	 * checkbox is ticked and from each channel's boxes otherwise.
	 */
	private void SaveRecordSubstream()
	{
		int iCount = m_iParent.m_iTotalChannelCount;
		
		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();//块头
		blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
		// ItemNum counts the item heads that follow the block head; here one.
		blockhead.ItemNum = 1;
		blockhead.netcfgver = 3;
		
		NCFG_ITEM_HEAD encodeInformation = new NCFG_ITEM_HEAD();//项头--编码信息
		encodeInformation.itemID = 1025;
		encodeInformation.num = (short) iCount;
		encodeInformation.subLen = (short) ENCODE_INFO.GetSize();
		// Payload length is record count times record size, for example 16 channels times the
		// ENCODE_INFO size.
		encodeInformation.len = encodeInformation.num * encodeInformation.subLen;
		
		int iTotalLen = NCFG_BLOCK_HEAD.GetSize() + NCFG_BLOCK_HEAD.GetSize() + encodeInformation.len;
		byte[] pCommandBuffer = new byte[iTotalLen];
		int offset = 0;
		offset = CombinedData.combinedNcfgBlockHead(blockhead,pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(encodeInformation,pCommandBuffer, offset);
		boolean bSelectAll = false;
		
		// There is no choose-all row on 2708 and mixing devices, so null means per-channel values.
		if (m_iAllCheckView == null)
		{
			bSelectAll = false;
		}
		else
		{
			bSelectAll = m_iAllCheckView.GetCheckState();
		}
		for (int i = 0; i < iCount; i++)
		{
			ENCODE_INFO iChannelEncodeInfo = new ENCODE_INFO();
			// Menu values are narrowed to bytes; the bitrate stays an int.
			iChannelEncodeInfo.resolution = (byte) (bSelectAll?m_pResolutionAll.GetIntValue():m_pResolutionCombo[i].GetIntValue());
			iChannelEncodeInfo.rate = (byte) (bSelectAll?m_pFPSAll.GetIntValue():m_pFPSCombo[i].GetIntValue());
			iChannelEncodeInfo.encodeType = (byte) (bSelectAll?m_pEncodeAll.GetIntValue():m_pEncodeCombo[i].GetIntValue());
			iChannelEncodeInfo.quality = (byte) (bSelectAll?m_pQualityAll.GetIntValue():m_pQualityCombo[i].GetIntValue());
			iChannelEncodeInfo.hBitStream = bSelectAll?m_pBitrateAll.GetIntValue():m_pBitrateCombo[i].GetIntValue();
			iChannelEncodeInfo.lBitStream = 0;//此项未使用
			offset = CombinedData.combinedEncodeInfo(iChannelEncodeInfo,pCommandBuffer, offset);
		}
		
		if(m_iParent != null){
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
		}
		
	}
	
	//录像基础设置界面绘制
	private void RecordBasicUI()
	{
		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		int DEFAULT_TOP = (int) (10 * m_iHeightDensity);
		int iCount = m_iParent.m_iTotalChannelCount;
		
		// Pre-alarm choices are multiples of 5 up to m_lPreRecordMaxTime, so 30 gives 5 to 30. A
		// maximum below 5 yields none, so a single 5 is added and the get(0) below always finds an
		// entry.
		pPreTimeArray = new ArrayList<ComboItem>();
		for (int i=0; i < m_lPreRecordMaxTime / 5; i++)
		{
			ComboItem pItem = new ComboItem();
			
			pItem.iItemValue = (i + 1) * 5;
			pItem.iItemString = pItem.iItemValue+"";
			pPreTimeArray.add(pItem);
		}
		
		if (pPreTimeArray.size() == 0) {
			ComboItem pItem = new ComboItem();
			
			pItem.iItemValue = 5;
			pItem.iItemString = pItem.iItemValue+"";
			pPreTimeArray.add(pItem);
		}
		
		// Fixed post-alarm choices with 0 last; each string is parsed for its item value, then
		// copied into fresh items for pPostTimeArray.
		String [] timeArray={"10","15","20","30","60","120","180","300","0"};
		ArrayList<ComboItem> pTimeArray = new ArrayList<ComboItem>();
		
		for (int i = 0; i < timeArray.length; i++)
		{
			ComboItem pItem = new ComboItem();
			
			pItem.iItemString = timeArray[i];
			pItem.iItemValue = Integer.parseInt(pItem.iItemString);
					
			pTimeArray.add(pItem);
		}
				
		pPostTimeArray = new ArrayList<ComboItem>();
		
		for (int i=0; i<pTimeArray.size(); i++)
		{
			ComboItem pItem = new ComboItem();
			
			pItem.iItemString = pTimeArray.get(i).iItemString;
			pItem.iItemValue = pTimeArray.get(i).iItemValue;
			
			pPostTimeArray.add(pItem);
		}
		
		pExpiredDayArray = new ArrayList<ComboItem>();//过期天数
		
		// Expiry choices 0 to 60 days stored as seconds (i * 86400), so 7 days is 604800; 0 is
		// labelled Never.
		for (int i = 0; i <= 60; i++)
		{
			ComboItem pItem = new ComboItem();
				
			pItem.iItemValue = 24*60*60*i;
			if (0 == i)
			{
				pItem.iItemString = getContext().getString(R.string.Configure_Basic_Never);
			}
			else
			{
				pItem.iItemString = i+"";
			}
					
			pExpiredDayArray.add(pItem);
		}
				
		if (m_iBaseLayout != null) {
			m_iBaseLayout.removeAllViews();
			removeView(m_iBaseLayout);
			
			m_iBaseLayout = null;
		}
		int viewTop = m_iSubConfTopPosition;
		int viewHeight = m_iViewHeight - viewTop - m_iBottomTabBar.getLayoutParams().height;
		
		m_iBaseLayout = AddOneABSLayout(getContext(), this, m_iViewWidth, viewHeight, 0, viewTop);
		int iNaviTextWidth = (int)(m_iViewWidth*0.1);
		int iNaviTextHeight = (int)(30*m_iHeightDensity);
		int iNaviTextLeft = (int)(0.2*iNaviTextWidth);
		int iCheckWidth = (int)(m_iViewWidth*0.12);
		// Three menu columns share what is left after the channel column, two checkbox columns and
		// five gaps; at 480 px: (480 - (48 + 114 + 50)) / 3 = 89.
		int iViewWidth = (m_iViewWidth - (iNaviTextWidth + iCheckWidth*2 + DEFAULT_LEFT*5)) / 3;
		int iViewHeight = (int)(50*m_iHeightDensity);
		int iDropWidth = iViewWidth;
		int iDropHeight = (int)(200*m_iHeightDensity);
		int iViewLeft = iNaviTextWidth;
		
		int fTopPosition = 0;
		int iNaviCount = 0;
		TextView textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_RB_Channel),
				iNaviTextWidth, iNaviTextHeight*3,
				0, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_RB_Record),
				iCheckWidth, iNaviTextHeight*3,
				iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*iNaviCount, fTopPosition, 1);
		iNaviCount++;
		textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_RB_Audio),
				iCheckWidth, iNaviTextHeight*3,
				iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*iNaviCount, fTopPosition, 1);
		iNaviCount++;
		textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_RB_PreRECTime),
				iViewWidth, iNaviTextHeight*3,
				iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*2, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_RB_PostRECTime),
				iViewWidth, iNaviTextHeight*3,
				iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*2+iViewWidth, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		textView = AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_RB_ExpireTime),
				iViewWidth, iNaviTextHeight*3,
				iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*2+iViewWidth*2, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);

		fTopPosition += iNaviTextHeight*3;
		
		ScrollView m_iBasicSrollView = AddScrollViewToLayout(getContext(), m_iBaseLayout, m_iViewWidth, viewHeight-fTopPosition, 0, fTopPosition, 1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_iBasicSrollView, m_iViewWidth, viewHeight-fTopPosition, 0, 0);
		fTopPosition= 0;
		m_iRecordView = new UICheckBox[iCount];
		m_iAudioView = new UICheckBox[iCount];
		m_iBeforeAlarmView = new DropView[iCount];
		m_iAfterAlarmView = new DropView[iCount];
		m_iExpiredDayView = new DropView[iCount];
		// Runs once more than the channel count; the extra pass builds the choose-all row below
		// the channel rows.
		for (int i = 0; i <= iCount; i++) {
			if (iCount == i) {
				// The choose-all label is moved up by one gap and the row's controls are placed
				// one row height below it.
				fTopPosition -= DEFAULT_TOP;
				textView = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll),
						iNaviTextWidth, iViewHeight,
						0, fTopPosition, 1);
				fTopPosition += iViewHeight;
				iNaviCount = 0;
				m_iBasicAll = AddCheckBoxToLayout(getContext(), layout, "", false,
						iNaviTextWidth, iViewHeight,
						3, fTopPosition, 1);
				
				m_iBasicAll.SetDelegate(m_iCheckClick);
				
				m_iRecordAll = AddCheckBoxToLayout(getContext(), layout, "", true,
						iCheckWidth, iViewHeight,
						iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*iNaviCount, fTopPosition, 1);
				
				m_iRecordAll.setCheckClick(false);
				iNaviCount++;
				
				m_iAudioAll = AddCheckBoxToLayout(getContext(), layout, "", true,
						iCheckWidth, iViewHeight,
						iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*iNaviCount, fTopPosition, 1);
				m_iAudioAll.setCheckClick(false);
				iNaviCount++;
				
				m_iBeforeAlarmAll = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropWidth, iDropHeight, 
						false, iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*2, fTopPosition, 1, 1);
				m_iBeforeAlarmAll.setValues(pPreTimeArray);
				// All-row start values: the first pre-alarm choice, index 3 of the post-alarm list
				// (30), and the last expiry choice (60 days).
				m_iBeforeAlarmAll.SetIntValue(pPreTimeArray.get(0).iItemValue);
				m_iBeforeAlarmAll.setItemInterface(m_iDropViewClick);
				m_iBeforeAlarmAll.setTag(iCount);
				m_iBeforeAlarmAll.SetTriangleClickable(false);
				iNaviCount++;
				
				m_iAfterAlarmAll = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropWidth, iDropHeight, 
						false, iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*2+iViewWidth, fTopPosition, 2, 1);
				m_iAfterAlarmAll.setValues(pPostTimeArray);
				m_iAfterAlarmAll.SetIntValue(pPostTimeArray.get(3).iItemValue);
				m_iAfterAlarmAll.setItemInterface(m_iDropViewClick);
				m_iAfterAlarmAll.setTag(iCount);
				m_iAfterAlarmAll.SetTriangleClickable(false);
				iNaviCount++;
				
				m_iExpiredDayAll = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropWidth, iDropHeight, 
						false, iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*2+iViewWidth*2, fTopPosition, 2, 1);
				m_iExpiredDayAll.setValues(pExpiredDayArray);
				m_iExpiredDayAll.SetIntValue(pExpiredDayArray.get(pExpiredDayArray.size()-1).iItemValue);
				m_iExpiredDayAll.setItemInterface(m_iDropViewClick);
				m_iExpiredDayAll.SetTriangleClickable(false);
				m_iExpiredDayAll.setTag(iCount);
			}else {
				iNaviCount = 0;
				textView = AddTextViewToLayOut(getContext(), layout, (i+1)+"",
						iNaviTextWidth, iViewHeight,
						0, fTopPosition, 1);
				textView.setGravity(Gravity.CENTER);
				
				m_iRecordView[i] = AddCheckBoxToLayout(getContext(), layout, "", false,
						iCheckWidth, iViewHeight,
						iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*iNaviCount, fTopPosition, 1);
				// Only a stored value of exactly 1 ticks the box.
				m_iRecordView[i].SetCheckState(m_lRecordEnable.get(i)==(0X01));
				iNaviCount++;
				
				// Audio boxes exist only for audio channels; later entries of m_iAudioView stay
				// null, and every reader checks the audio count first.
				if (i<m_iParent.m_iTotalAudioChannelCount)
				{
					m_iAudioView[i] = AddCheckBoxToLayout(getContext(), layout, "", false,
							iCheckWidth, iViewHeight,
							iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*iNaviCount, fTopPosition, 1);
					m_iAudioView[i].SetCheckState(m_lAudioRecEnable.get(i)==(0X01));
				}
				iNaviCount++;
				
				m_iBeforeAlarmView[i] = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropWidth, iDropHeight, 
						true, iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*2, fTopPosition, 1, 1);
				m_iBeforeAlarmView[i].setValues(pPreTimeArray);
				m_iBeforeAlarmView[i].SetIntValue(m_lPreAlarmRecTime.get(i));
				m_iBeforeAlarmView[i].setItemInterface(m_iDropViewClick);
				m_iBeforeAlarmView[i].setTag(i);
				iNaviCount++;
				
				m_iAfterAlarmView[i]= AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropWidth, iDropHeight, 
						true, iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*2+iViewWidth, fTopPosition, 2, 1);
				m_iAfterAlarmView[i].setValues(pPostTimeArray);
				m_iAfterAlarmView[i].SetIntValue(m_lPostAlarmRecTime.get(i));
				m_iAfterAlarmView[i].setItemInterface(m_iDropViewClick);
				m_iAfterAlarmView[i].setTag(i);
				iNaviCount++;
				
				m_iExpiredDayView[i] = AddDropViewToLayout(getContext(), layout, iViewWidth, iViewHeight, iDropWidth, iDropHeight, 
						true, iViewLeft+(iNaviCount)*(DEFAULT_LEFT)+iCheckWidth*2+iViewWidth*2,  fTopPosition, 2, 1);
				m_iExpiredDayView[i].setValues(pExpiredDayArray);
				m_iExpiredDayView[i].SetIntValue(m_lHoldRecTime.get(i));
				m_iExpiredDayView[i].setItemInterface(m_iDropViewClick);
				m_iExpiredDayView[i].setTag(i);
				iNaviCount++;
			}
			
			fTopPosition += iViewHeight + DEFAULT_TOP;
		}
		
		textView = AddTextViewToLayOut(getContext(),  layout, getContext().getString(R.string.Configure_Record_Loop_Video), 
				m_iViewWidth, iNaviTextHeight,
				iNaviTextLeft, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		fTopPosition += iNaviTextHeight+DEFAULT_TOP;
		
		textView = AddTextViewToLayOut(getContext(),  layout, getContext().getString(R.string.Configure_Record_Loop_Video), 
				iViewWidth*2, iNaviTextHeight,
				iNaviTextLeft*2, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		iNaviCount = 0;
		// Its state is saved as the single value of item 275.
		m_iRecycleRecSwitch = AddCheckBoxToLayout(getContext(), layout, "", false,
				iViewWidth, iViewHeight,
				iViewWidth*2 + iNaviTextLeft*2, fTopPosition, 1);
		m_iRecycleRecSwitch.SetCheckState(m_lRecyleRecord==1);
		fTopPosition += iViewHeight + DEFAULT_TOP;
				
		textView = AddTextViewToLayOut(getContext(),  layout, "", m_iViewWidth, 200, 0, fTopPosition, 1);
		
		HideProgressView(this);	
	}
	
	private void SaveRecordBasic()
	{
		// Sends six items in one block: the recycle flag (275), then per-channel enable,
		// pre-alarm, post-alarm and expiry values (769 to 772), then per-audio-channel audio flags
		// (773). All heads are written first, then the payloads in the same order.
		int iVideoCount = m_iParent.m_iTotalChannelCount;
		int iAudioCount = m_iParent.m_iTotalAudioChannelCount;
		int iTotalLen = 0;
		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
		blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
		blockhead.ItemNum = 6;
		blockhead.netcfgver = 3;
		iTotalLen += NCFG_BLOCK_HEAD.GetSize();
		
		NCFG_ITEM_HEAD recyleRecord = new NCFG_ITEM_HEAD();
		recyleRecord.itemID = 275;
		recyleRecord.num = 1;
		recyleRecord.subLen = SIZEOFINT;
		recyleRecord.len = recyleRecord.num * recyleRecord.subLen;
		iTotalLen += NCFG_ITEM_HEAD.GetSize() + recyleRecord.len;
		
		NCFG_ITEM_HEAD RecordEnable = new NCFG_ITEM_HEAD();
		RecordEnable.itemID = 769;
		RecordEnable.num = (short) iVideoCount;
		RecordEnable.subLen = SIZEOFINT;
		RecordEnable.len = RecordEnable.num * RecordEnable.subLen;
		iTotalLen += NCFG_ITEM_HEAD.GetSize() + RecordEnable.len;
		
		NCFG_ITEM_HEAD RecordPreTime = new NCFG_ITEM_HEAD();
		RecordPreTime.itemID = 770;
		RecordPreTime.num = (short) iVideoCount;
		RecordPreTime.subLen = SIZEOFINT;
		RecordPreTime.len = RecordPreTime.num * RecordPreTime.subLen;
		iTotalLen += NCFG_ITEM_HEAD.GetSize() + RecordPreTime.len;
		
		NCFG_ITEM_HEAD RecordPostTime = new NCFG_ITEM_HEAD();
		RecordPostTime.itemID = 771;
		RecordPostTime.num = (short) iVideoCount;
		RecordPostTime.subLen = SIZEOFINT;
		RecordPostTime.len = RecordPostTime.num * RecordPostTime.subLen;
		iTotalLen += NCFG_ITEM_HEAD.GetSize() + RecordPostTime.len;
		
		NCFG_ITEM_HEAD RecordHoldTime = new NCFG_ITEM_HEAD();
		RecordHoldTime.itemID = 772;
		RecordHoldTime.num = (short) iVideoCount;
		RecordHoldTime.subLen = SIZEOFINT;
		RecordHoldTime.len = RecordHoldTime.num * RecordHoldTime.subLen;
		iTotalLen += NCFG_ITEM_HEAD.GetSize() + RecordHoldTime.len;
		
		NCFG_ITEM_HEAD RecordAudio = new NCFG_ITEM_HEAD();
		RecordAudio.itemID = 773;
		RecordAudio.num = (short) iAudioCount;
		RecordAudio.subLen = SIZEOFINT;
		RecordAudio.len = RecordAudio.num * RecordAudio.subLen;
		// Buffer size is the block head plus, for each item, its head and num * 4 bytes.
		iTotalLen += NCFG_ITEM_HEAD.GetSize() + RecordAudio.len;
		
		byte[] pCommandBuffer = new byte[iTotalLen];
		int offset = 0;
		
		offset = CombinedData.combinedNcfgBlockHead(blockhead,pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(recyleRecord,pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(RecordEnable,pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(RecordPreTime,pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(RecordPostTime,pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(RecordHoldTime,pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(RecordAudio,pCommandBuffer, offset);
		
		// The recycle flag fills the first 4 payload bytes; iBegins marks where the per-channel
		// arrays start.
		int bRecyleRecord = m_iRecycleRecSwitch.GetCheckState() ? 1 : 0;
		ServerTool.le_int2byteArray(bRecyleRecord, pCommandBuffer, offset);
		offset += SIZEOFINT;
		
		int lRecordEnable, lPostTime, lExpireTime;
		// When the choose-all box is ticked every channel gets the all row's values.
		boolean bChooseAll = m_iBasicAll.GetCheckState();
		int iBegins = offset;
		// Arrays are written at fixed offsets rather than by advancing offset: array k starts at
		// iBegins + k * iVideoCount * 4. With 4 video and 2 audio channels, pre-alarm starts at
		// iBegins+16, expiry at iBegins+48 and audio at iBegins+64 for 8 bytes.
		for (int i = 0; i < iVideoCount; i++)
		{
			lRecordEnable = bChooseAll?(m_iRecordAll.GetCheckState()?1:0):(m_iRecordView[i].GetCheckState()?1:0); 
			ServerTool.le_int2byteArray(lRecordEnable, pCommandBuffer, i*SIZEOFINT+iBegins);
			
			ServerTool.le_int2byteArray(bChooseAll?m_iBeforeAlarmAll.GetIntValue():m_iBeforeAlarmView[i].GetIntValue(), 
					pCommandBuffer, iVideoCount*SIZEOFINT + iBegins + i*SIZEOFINT);
			
			lPostTime = bChooseAll?m_iAfterAlarmAll.GetIntValue():m_iAfterAlarmView[i].GetIntValue();
			ServerTool.le_int2byteArray(lPostTime, pCommandBuffer, 2*iVideoCount*SIZEOFINT + iBegins + i*SIZEOFINT);
			
			lExpireTime = bChooseAll?m_iExpiredDayAll.GetIntValue():m_iExpiredDayView[i].GetIntValue();
			ServerTool.le_int2byteArray(lExpireTime, pCommandBuffer, 3*iVideoCount*SIZEOFINT + iBegins + i*SIZEOFINT);
			
			if (i<iAudioCount)
			{
				ServerTool.le_int2byteArray(bChooseAll?(m_iAudioAll.GetCheckState()?1:0):(m_iAudioView[i].GetCheckState()?1:0), 
						pCommandBuffer, 4*iVideoCount*SIZEOFINT + iBegins + i*SIZEOFINT);
			}
		}
		
		if(m_iParent != null){
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
		}
	}
	
	private void UpdateBasicUI()
	{
		// Refreshes the existing basic-tab widgets from the latest lists without rebuilding their
		// menus.
		for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
		{
			m_iRecordView[i].SetCheckState(m_lRecordEnable.get(i)==1);
			
			if (i < m_iParent.m_iTotalAudioChannelCount)
			{
				m_iAudioView[i].SetCheckState(m_lAudioRecEnable.get(i)==1);
			}
			
			m_iBeforeAlarmView[i].SetIntValue(m_lPreAlarmRecTime.get(i));
							
			m_iAfterAlarmView[i].SetIntValue(m_lPostAlarmRecTime.get(i));
			
			m_iExpiredDayView[i].SetIntValue(m_lHoldRecTime.get(i));
		}
		
		m_iRecycleRecSwitch.SetCheckState(m_lRecyleRecord==1);
	}

	
	//显示osd设置界面
	private void RecordOSDUI()
	{
		// Called only while m_iBaseLayout is null, as the handler ensures, so no old layout is
		// torn down first.
		int iCount = m_iParent.m_iTotalChannelCount;
		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		int DEFAULT_TOP = (int) (10 * m_iHeightDensity);
		int viewTop = m_iSubConfTopPosition;
		int viewHeight = m_iViewHeight - viewTop - m_iBottomTabBar.getLayoutParams().height;
		
		m_iBaseLayout = AddOneABSLayout(getContext(), this, m_iViewWidth, viewHeight, 0, viewTop);
		
		int iNaviTextWidth = (int)(m_iViewWidth*0.1);
		int iNaviTextHeight = (int)(30*m_iHeightDensity);
		int iNaviTextLeft = (int)(0.2*iNaviTextWidth);
		int iCheckWidth = (int)(m_iViewWidth*0.2);
		// At 480 px: channel column 48, checkbox columns 96, left 9, (480 - 249)/2 = 115, minus 20
		// gives 95 per setting button.
		int iViewWidth = (m_iViewWidth - (iNaviTextWidth + iCheckWidth*2 + iNaviTextLeft)) / 2 - DEFAULT_LEFT*2;
		int iViewHeight = (int)(50*m_iHeightDensity);
		int iViewLeft = iNaviTextWidth;
		
		int fTopPosition = 0;
		int iNaviCount = 0;
		TextView textView = AddTextViewToLayOut(getContext(),  m_iBaseLayout, getContext().getString(R.string.Configure_Record_RB_Channel), 
				iNaviTextWidth, iNaviTextHeight*2,
				iNaviCount, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		textView = AddTextViewToLayOut(getContext(),  m_iBaseLayout, getContext().getString(R.string.Configure_Record_OSD_CameraName),
				iCheckWidth, iNaviTextHeight*2,
				iViewLeft+(iNaviCount-1)*(DEFAULT_LEFT), fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		textView = AddTextViewToLayOut(getContext(),  m_iBaseLayout, getContext().getString(R.string.Configure_Record_OSD_CameraName_Pos),
				iViewWidth, iNaviTextHeight*2,
				iViewLeft+(iNaviCount-1)*(DEFAULT_LEFT)+iCheckWidth, fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		textView = AddTextViewToLayOut(getContext(),  m_iBaseLayout, getContext().getString(R.string.Configure_Record_OSD_TimeStamp),
				iCheckWidth, iNaviTextHeight*2,
				iViewLeft+iCheckWidth+iViewWidth+(iNaviCount-1)*(DEFAULT_LEFT), fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		iNaviCount++;
		textView = AddTextViewToLayOut(getContext(),  m_iBaseLayout, getContext().getString(R.string.Configure_Record_OSD_TimeStamp_Pos),
				iViewWidth, iNaviTextHeight*2,
				iViewLeft+iCheckWidth*2+iViewWidth+(iNaviCount-1)*(DEFAULT_LEFT), fTopPosition, 1);
		textView.setGravity(Gravity.CENTER);
		
		fTopPosition += iNaviTextHeight*2;
		
		ScrollView m_iOSDScrollView = AddScrollViewToLayout(getContext(), m_iBaseLayout, m_iViewWidth, viewHeight-fTopPosition, 0, fTopPosition, 1);
		
		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_iOSDScrollView, m_iViewWidth, viewHeight-fTopPosition, 0, 0);
		
		fTopPosition= 0;
		m_iChannelName = new UICheckBox[iCount];
		m_iChannelSet = new TextView[iCount];
		m_iTime = new UICheckBox[iCount];
		m_iTimeSet = new TextView[iCount];
		// The last pass builds the choose-all row; its setting buttons get base + i with i equal
		// to the channel count, which PositionSetResponse and SavePosition treat as all channels.
		for (int i = 0; i <= iCount; i++) {
			if (i == iCount) {
				fTopPosition -= DEFAULT_TOP;
				textView = AddTextViewToLayOut(getContext(), layout, (getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll)),
						iNaviTextWidth, iViewHeight,
						0, fTopPosition, 1);
				fTopPosition += iViewHeight;
				
				m_iOSDAllCheck = AddCheckBoxToLayout(getContext(), layout, (getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll)),
						false, iNaviTextWidth, iViewHeight, 3, fTopPosition, 1);
				m_iOSDAllCheck.SetDelegate(m_iCheckClick);
				
				m_iChannelNameAll = AddCheckBoxToLayout(getContext(), layout, "", false,
						iCheckWidth, iViewHeight,
						iViewLeft+(iCheckWidth-iViewHeight+8)/2, fTopPosition, 1);
				m_iChannelNameAll.setCheckClick(false);
				
				m_iChannelAllSet = AddTextViewToLayOut(getContext(),  layout, getContext().getString(R.string.Configure_Setting),
						iViewWidth, iViewHeight,
						iViewLeft+DEFAULT_LEFT + iCheckWidth, fTopPosition, 1);
				// All-row buttons start disabled and grey until CheckboxNotify enables them.
				m_iChannelAllSet.setEnabled(false);
				m_iChannelAllSet.setGravity(Gravity.CENTER);
				m_iChannelAllSet.setTextColor(Color.GRAY);
				m_iChannelAllSet.setOnClickListener(m_iSetClick);
				m_iChannelAllSet.setTag(OSD_CAMERANAME_SET_ID+i);
				
				m_iTimeAll = AddCheckBoxToLayout(getContext(), layout, "", false,
						iCheckWidth, iViewHeight,
						iViewLeft+iCheckWidth+DEFAULT_LEFT*2+iViewWidth+(iCheckWidth-iViewHeight+8)/2, fTopPosition, 1);
				m_iTimeAll.setCheckClick(false);
				
				m_iTimeAllSet = AddTextViewToLayOut(getContext(),  layout, getContext().getString(R.string.Configure_Setting),
						iViewWidth, iViewHeight,
						iViewLeft+iCheckWidth*2+DEFAULT_LEFT*3 + iViewWidth, fTopPosition, 1);
				m_iTimeAllSet.setEnabled(false);
				m_iTimeAllSet.setClickable(false);
				m_iTimeAllSet.setGravity(Gravity.CENTER);
				m_iTimeAllSet.setTextColor(Color.GRAY);
				m_iTimeAllSet.setOnClickListener(m_iSetClick);
				m_iTimeAllSet.setTag(OSD_TIMESTAMP_SET_ID+i);
			}else {
				textView = AddTextViewToLayOut(getContext(), layout, (i+1)+"",
						iNaviTextWidth, iViewHeight,
						iNaviTextLeft, fTopPosition, 1);
				textView.setGravity(Gravity.CENTER);
				
				m_iChannelName[i] = AddCheckBoxToLayout(getContext(), layout, "", false,
						iCheckWidth, iViewHeight,
						iViewLeft+(iCheckWidth-iViewHeight+8)/2, fTopPosition, 1);
				// Ticked only when the stored record's bEnable is 1.
				m_iChannelName[i].SetCheckState(m_CameraOSD.get(i).bEnable==1);
				
				m_iChannelSet[i] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting),
						iViewWidth, iViewHeight,
						iViewLeft +DEFAULT_LEFT + iCheckWidth, fTopPosition, 1);
				m_iChannelSet[i].setGravity(Gravity.CENTER);
				m_iChannelSet[i].setOnClickListener(m_iSetClick);
				m_iChannelSet[i].setTag(OSD_CAMERANAME_SET_ID+i);
				
				m_iTime[i] = AddCheckBoxToLayout(getContext(), layout, "", false,
						iCheckWidth, iViewHeight,
						iCheckWidth+iViewLeft+DEFAULT_LEFT*2+iViewWidth+(iCheckWidth-iViewHeight+8)/2, fTopPosition, 1);
				m_iTime[i].SetCheckState(m_TimestampOSD.get(i).bEnable==1);
				
				m_iTimeSet[i] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting),
						iViewWidth, iViewHeight,
						iViewLeft+iCheckWidth*2+DEFAULT_LEFT*3 + iViewWidth, fTopPosition, 1);
				m_iTimeSet[i].setGravity(Gravity.CENTER);
				m_iTimeSet[i].setOnClickListener(m_iSetClick);
				m_iTimeSet[i].setTag(OSD_TIMESTAMP_SET_ID+i);
			}
			
			fTopPosition += DEFAULT_TOP+iViewHeight;
		}
		
		textView = AddTextViewToLayOut(getContext(),  layout, "", m_iViewWidth, 200, 0, fTopPosition, 1);
		HideProgressView(this);
	}
	
	private void SaveRecordOSD()
	{
		// Commits an editor that is still open into the OSD lists first, because positions are
		// sent from the lists, not from widgets.
		SavePosition();
		
		int iCount = m_iParent.m_iTotalChannelCount;
		int iTotalLen = 0;
		
		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
		blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();

		// Two items, timestamp (529) then camera name (530), each with one OSD_INFO per channel.
		blockhead.ItemNum = 2;
		blockhead.netcfgver = 3;
		iTotalLen += NCFG_BLOCK_HEAD.GetSize();
		
		NCFG_ITEM_HEAD timeStamp = new NCFG_ITEM_HEAD();
		timeStamp.itemID = 529;
		timeStamp.num = (short) iCount;
		timeStamp.subLen = (short) OSD_INFO.GetSize();
		timeStamp.len = timeStamp.num * timeStamp.subLen;
		iTotalLen += NCFG_ITEM_HEAD.GetSize() + timeStamp.len;
		
		NCFG_ITEM_HEAD cameName = new NCFG_ITEM_HEAD();
		cameName.itemID = 530;
		cameName.num = (short) iCount;
		cameName.subLen = (short) OSD_INFO.GetSize();
		cameName.len = cameName.num * cameName.subLen;
		iTotalLen += NCFG_ITEM_HEAD.GetSize() + cameName.len;
		
		byte[] pCommandBuffer = new byte[iTotalLen];
		int offset = 0;
		
		offset = CombinedData.combinedNcfgBlockHead(blockhead,pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(timeStamp,pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cameName,pCommandBuffer, offset);
		
		OSD_INFO timeStampOSD,channelNameOSD;
		// The choose-all box replaces only the enable flags; x and y always come from each
		// channel's stored record.
		boolean bChooseAllState = m_iOSDAllCheck.GetCheckState();
		for (int i = 0; i < iCount; i++)
		{
			timeStampOSD = new OSD_INFO();
			timeStampOSD.bEnable = bChooseAllState?(m_iTimeAll.GetCheckState()?1:0):(m_iTime[i].GetCheckState()?1:0);
			
			timeStampOSD.x = m_TimestampOSD.get(i).x;
			timeStampOSD.y = m_TimestampOSD.get(i).y;
			
			channelNameOSD = new OSD_INFO();
			channelNameOSD.bEnable = bChooseAllState?(m_iChannelNameAll.GetCheckState()?1:0):(m_iChannelName[i].GetCheckState()?1:0);
			
			channelNameOSD.x = m_CameraOSD.get(i).x;
			channelNameOSD.y = m_CameraOSD.get(i).y;
			
			// Records go to fixed offsets: timestamp i at offset + i*S and camera name i at offset
			// + (iCount+i)*S, S being the OSD_INFO size; with 4 channels the camera records start
			// at offset + 4S.
			CombinedData.combinedOsdInfo(timeStampOSD,pCommandBuffer,OSD_INFO.GetSize()*i+offset);
			CombinedData.combinedOsdInfo(channelNameOSD,pCommandBuffer,(i+iCount)*OSD_INFO.GetSize()+offset);
		}
		
		if(m_iParent != null){
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
		}
	}

	private void UpdateOSDUI()
	{
		// Closes any open editor, then resets only the enable boxes, since positions live in the
		// lists.
		CancelPosition();
		for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
		{
			m_iChannelName[i].SetCheckState(m_CameraOSD.get(i).bEnable==1);
			
			m_iTime[i].SetCheckState(m_TimestampOSD.get(i).bEnable==1);
		}
	}
	
	///< 位置设置
	private void PositionSetResponse(TextView button)
	{
		// Hides the tab and overlays an editor for one OSD position: OK and Cancel buttons, a
		// title, and edit boxes for x and y prefilled from the chosen record.
		if (m_iBaseLayout != null) {
			m_iBaseLayout.setVisibility(View.INVISIBLE);
		}
		HideBaseLayout();
		int iChannel = -1;
		String x = "";
		String y = "";
		int tag = (Integer) button.getTag();
		// Camera-name tags run from 12289 up to, not including, 16385, and timestamp tags from
		// 16385 up. With 16 channels, 12305 is the camera-name all-channels button and starts both
		// fields at "0".
		if (tag >= OSD_CAMERANAME_SET_ID && tag < OSD_TIMESTAMP_SET_ID) {
			iChannel = tag -OSD_CAMERANAME_SET_ID;
			if (tag == m_iParent.m_iTotalChannelCount+OSD_CAMERANAME_SET_ID) {
				x = "0";
				y = "0";
			}else {
				x = m_CameraOSD.get(iChannel).x+"";
				y = m_CameraOSD.get(iChannel).y+"";
			}
		}else if (tag >= OSD_TIMESTAMP_SET_ID)
		{
			iChannel = tag - OSD_TIMESTAMP_SET_ID;
			if (tag == m_iParent.m_iTotalChannelCount+OSD_TIMESTAMP_SET_ID) {
				x = "0";
				y = "0";
			}else {
				x = m_TimestampOSD.get(iChannel).x+"";
				y = m_TimestampOSD.get(iChannel).y+"";
			}
		}
		String strTitle;
		// The title is the all-channels string for the extra button and otherwise the channel
		// string with a 1-based number.
		if (iChannel == m_iParent.m_iTotalChannelCount) {
			strTitle = getContext().getString(R.string.Configure_Record_OSD_All_Channel);
		}else {
			strTitle = getContext().getString(R.string.Configure_Channel) + (iChannel+1);
		}
		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		int DEFAULT_TOP = (int) (10 * m_iHeightDensity);
		int buttonWidth = (int) (150 * m_iWidthDensity);
		int buttonHeight = (int) (50 * m_iHeightDensity);
		
		int buttonLeft = m_iViewWidth - (buttonWidth+DEFAULT_LEFT)*2;
		
		int buttonTop = m_iSubConfTopPosition-DEFAULT_BTN_HEIGHT-1;
		// The overlay starts DEFAULT_BTN_HEIGHT + 1 px above the tab area and reaches down to the
		// bottom tab bar.
		int height = m_iViewHeight-m_iBottomTabBar.getLayoutParams().height - buttonTop;
		
		m_iAddUserLayout = AddOneABSLayout(getContext(), this, m_iViewWidth, height, 0, buttonTop);
		int fTopPosition = 0;
		TextView okButton = AddTextViewToLayOut(getContext(), m_iAddUserLayout, getContext().getString(R.string.Configure_OK), buttonWidth, buttonHeight, buttonLeft, fTopPosition, 1);
		okButton.setOnClickListener(m_iBtnClick);
		okButton.setGravity(Gravity.CENTER);
		okButton.setTag(SET_OK);
		
		TextView cancelButton = AddTextViewToLayOut(getContext(), m_iAddUserLayout, getContext().getString(R.string.Configure_Cancel), buttonWidth, buttonHeight, buttonLeft+buttonWidth, fTopPosition, 1);
		cancelButton.setOnClickListener(m_iBtnClick);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTag(SET_CANCEL);
		
		fTopPosition += buttonHeight;
		
		TextView titleView = AddTextViewToLayOut(getContext(), m_iAddUserLayout, strTitle,
				m_iViewWidth, buttonHeight,
				DEFAULT_LEFT/2, fTopPosition, 1);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		
		fTopPosition += buttonHeight;
		
		int scrollheight = height -fTopPosition;
		m_iPositionScrollView = AddScrollViewToLayout(getContext(), m_iAddUserLayout,
				m_iViewWidth, scrollheight, 0, fTopPosition, 1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_iPositionScrollView, m_iViewWidth, scrollheight, 0, 0);
		
		int textWidth = (int) (m_iViewWidth*0.7);
		int textHeight = (int) (50*m_iHeightDensity);
		int editWidth = m_iViewWidth-textWidth - DEFAULT_LEFT*3;
		
		int textTop = DEFAULT_TOP;
		
		// One filter array is shared by both edit boxes.
		InputFilter [] filters = new InputFilter[1];
		filters[0] = new EditTextFilter(2);
		AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Record_OSD_Set_H_Pos),
				textWidth, textHeight, DEFAULT_LEFT, textTop, 1);
		// The first box gets x and the second y; SavePosition reads them back the same way.
		m_iVerticalView = AddEditTextToLayOut(getContext(), layout, x, editWidth, textHeight, textWidth+DEFAULT_LEFT*2, textTop, 1, 2);
		m_iVerticalView.setFilters(filters);
		m_iVerticalView.setTextSize(GlobalUnit.m_ActualEditTextSize);
		textTop += textHeight+DEFAULT_TOP;
		AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Record_OSD_Set_V_Pos),
				textWidth, textHeight, DEFAULT_LEFT, textTop, 1);
		m_iHorizontalView = AddEditTextToLayOut(getContext(), layout, y, editWidth, textHeight, textWidth+DEFAULT_LEFT*2, textTop, 1, 2);
		m_iHorizontalView.setFilters(filters);
		m_iHorizontalView.setTextSize(GlobalUnit.m_ActualEditTextSize);
		HideProgressView(this);
	}
	
	private void SavePosition()
	{
		// Writes the editor's x and y into the record or records of the button that opened it,
		// then closes the editor. Empty text becomes 0 and is written back as "0"; parsed values
		// are cast to short. The all-channels button writes the same pair to every channel.
		if (pTouchView != null) {
			int tag = (Integer)pTouchView.getTag();
			if (tag >= OSD_CAMERANAME_SET_ID && tag < OSD_TIMESTAMP_SET_ID)
			{
				int iChannel = tag - OSD_CAMERANAME_SET_ID;
				// A channel index equal to the channel count is the choose-all button.
				if (iChannel == m_iParent.m_iTotalChannelCount) {
					for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
						OSD_INFO info = m_CameraOSD.get(i);
						if (m_iVerticalView.getText().toString().length()<= 0) {
							m_iVerticalView.setText("0");
							info.x = 0;
						}else {
							info.x = (short) Integer.parseInt(m_iVerticalView.getText().toString());
						}
						if (m_iHorizontalView.getText().toString().length() <= 0) {
							m_iHorizontalView.setText("0");
							info.y = 0;
						}else {
							info.y = (short) Integer.parseInt(m_iHorizontalView.getText().toString());
						}
						// The record is changed in place; set stores the same object back.
						m_CameraOSD.set(i, info);
					}
				}else {
					OSD_INFO info = m_CameraOSD.get(iChannel);
					if (m_iVerticalView.getText().toString().length()<= 0) {
						m_iVerticalView.setText("0");
						info.x = 0;
					}else {
						info.x = (short) Integer.parseInt(m_iVerticalView.getText().toString());
					}
					if (m_iHorizontalView.getText().toString().length() <= 0) {
						m_iHorizontalView.setText("0");
						info.y = 0;
					}else {
						info.y = (short) Integer.parseInt(m_iHorizontalView.getText().toString());
					}
					m_CameraOSD.set(iChannel, info);
				}
				
			}else if (tag >= OSD_TIMESTAMP_SET_ID)
			{
				int iChannel = tag - OSD_TIMESTAMP_SET_ID;
				if (iChannel == m_iParent.m_iTotalChannelCount) {
					for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
						OSD_INFO info = m_TimestampOSD.get(i);
						if (m_iVerticalView.getText().toString().length() <= 0) {
							m_iVerticalView.setText("0");
							info.x = 0;
						}else {
							info.x = (short) Integer.parseInt(m_iVerticalView.getText().toString());
						}
						if (m_iHorizontalView.getText().toString().length() <= 0) {
							m_iHorizontalView.setText("0");
							info.y = 0;
						}else {
							info.y = (short) Integer.parseInt(m_iHorizontalView.getText().toString());
						}
						m_TimestampOSD.set(i, info);
					}
				}else {
					OSD_INFO info = m_TimestampOSD.get(iChannel);
					if (m_iVerticalView.getText().toString().length() <= 0) {
						m_iVerticalView.setText("0");
						info.x = 0;
					}else {
						info.x = (short) Integer.parseInt(m_iVerticalView.getText().toString());
					}
					if (m_iHorizontalView.getText().toString().length() <=0) {
						m_iHorizontalView.setText("0");
						info.y = 0;
					}else {
						info.y = (short) Integer.parseInt(m_iHorizontalView.getText().toString());
					}
					m_TimestampOSD.set(iChannel, info);
				}
			}
			CancelPosition();
		}
	}
	
	private void CancelPosition()
	{
		// Removes the editor overlay if one is open; with none open it only re-shows the base
		// layout.
		if (m_iAddUserLayout != null) {
			m_iAddUserLayout.removeAllViews();
			removeView(m_iAddUserLayout);
			
			m_iAddUserLayout = null;
			m_iPositionScrollView = null;
		}
		ShowBaseLayout();
		if (m_iBaseLayout != null) {
			m_iBaseLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Asks for default values of the selected tab's items; since the tab is already built, the
	 * replies refresh it in place through the handler.
	 */
	@Override
	public void DefaultResponse(){
		RequestConfigureItem(true);	
	}
	
	/**
	 * Saves only the selected tab; values shown on other tabs are not sent.
	 */
	@Override
	public void SaveResponse(){
		switch ((Integer)this.m_iBottomTabBar.getTab().getTag())
		{
			case TAB_MASTER_STREAM_ID:
				SaveRecordSubstream();
				break;
			case TAB_RECORD_BASIC_ID:
				SaveRecordBasic();
				break;
			case TAB_OSD_ID:
				SaveRecordOSD();
				break;
			default:
				break;
		}
	}
	
	
	private void UpdateFPSArray(DropView pResolutionCombo, DropView pFPSCombo, int iChannel)
	{
		// Rebuilds the FPS choices for a resolution box's current value and keeps the FPS value
		// within them. Nothing happens until item 1033 has been received; iChannel -1 stands for
		// the choose-all row.
		if (m_iSpecREC != null)
		{
			boolean bAll = false;
			if (iChannel == -1) {
				bAll = true;
			}
			// The FPS value is read before SetFpsArray rewrites m_iFPSList, and restored at the
			// end, clamped to the new list's last value.
			int iFPSValue = pFPSCombo.GetIntValue();
			SetFpsArray(pResolutionCombo.GetIntValue(), bAll);
			
			switch (pResolutionCombo.GetIntValue())
			{
			case 0X02:
			{
				if (m_iParent.getServerClient().GetProductType()==180
						|| m_iParent.getServerClient().GetProductType()==181
						|| m_iParent.getServerClient().GetProductType()==182 ) {
					pFPSCombo.setValues(m_iFPSList);
				}else {
					pFPSCombo.setValues(m_iFPSList);
				}
				break;
			}
			case 0X04:
			{
				if (m_iParent.getServerClient().GetProductType()==180
						|| m_iParent.getServerClient().GetProductType()==181
						|| m_iParent.getServerClient().GetProductType()==182 ) {
						pFPSCombo.setValues(m_iFPSList);
				}else if (m_iSpecREC.bSupport == 1) {
					// With spec support, HD1 takes the spec D1 list in every case, the all row
					// included.
					if (iChannel == (-1))
					{
						pFPSCombo.setValues(m_iFPSSpecD1Array);
						pFPSCombo.SetIntValue(m_iFPSSpecD1Array.get(m_iFPSSpecD1Array.size()-1).iItemValue);
					}
					else if ((((1L << iChannel) & m_iSpecREC.videoSizeD1ChnnBits) != 0))
					{
						pFPSCombo.setValues(m_iFPSSpecD1Array);
						pFPSCombo.SetIntValue(m_iFPSSpecD1Array.get(m_iFPSSpecD1Array.size()-1).iItemValue);
					}
					else
					{
						pFPSCombo.setValues(m_iFPSSpecD1Array);
						pFPSCombo.SetIntValue(m_iFPSSpecD1Array.get(m_iFPSSpecD1Array.size()-1).iItemValue);
					}
				}
				else {
					pFPSCombo.setValues(m_iFPSList);
				}
				break;
			}
			case 0X08:
			{///< D1
				if (m_iParent.getServerClient().GetProductType()==180
						|| m_iParent.getServerClient().GetProductType()==181
						|| m_iParent.getServerClient().GetProductType()==182 ) {
					pFPSCombo.setValues(m_iFPSList);
				}
				else if (m_iSpecREC.bSupport == 1){
					// For D1 with spec support, a channel whose bit is set in videoSizeD1ChnnBits
					// gets the full list and other channels the quarter-rate spec list. With bits
					// 0b101, channels 0 and 2 get the full list and channel 1 the spec list; the
					// all row always gets the spec list.
					if (iChannel == (-1))
					{
						pFPSCombo.setValues(m_iFPSSpecD1Array);
						pFPSCombo.SetIntValue(m_iFPSSpecD1Array.get(m_iFPSSpecD1Array.size()-1).iItemValue);
					}
					else if ((((1L << iChannel) & m_iSpecREC.videoSizeD1ChnnBits) != 0))
					{
						pFPSCombo.setValues(m_iFPSList);
						pFPSCombo.SetIntValue(m_iFPSList.get(m_iFPSList.size()-1).iItemValue);
					}
					else
					{
						pFPSCombo.setValues(m_iFPSSpecD1Array);
						pFPSCombo.SetIntValue(m_iFPSSpecD1Array.get(m_iFPSSpecD1Array.size()-1).iItemValue);
					}
					
				}
				else {
					pFPSCombo.setValues(m_iFPSList);
				}
				break;
			}
			case 0X40:
			{///< 960H
				// 960H, 1080P and 720P get the rebuilt list only on the listed product types; on
				// others the box keeps its current list.
				if (m_iParent.getServerClient().GetProductType()==180
						|| m_iParent.getServerClient().GetProductType()==181
						|| m_iParent.getServerClient().GetProductType()==182 ) {
					pFPSCombo.setValues(m_iFPSList);
				}
				break;
			}
			case 0X10:
			case 0X20:
			{
				if (m_iParent.getServerClient().GetProductType() == 10672
					|| m_iParent.getServerClient().GetProductType() == 10671
					|| m_iParent.getServerClient().GetProductType() == 10671
					|| m_iParent.getServerClient().GetProductType() == 10643
					|| m_iParent.getServerClient().GetProductType() == 10648)
				{
					pFPSCombo.setValues(m_iFPSList);
				}
				break;
			}
			default:
				break;
			}
			// Final clamp: a previous 25 fps against a 1..6 list becomes 6, while a value within
			// range is restored as it was; either way this overrides the last-item values set in
			// the branches above.
			ArrayList<ComboItem>items = pFPSCombo.GetValues();
			if (items != null) {
				if (iFPSValue > items.get(items.size()-1).iItemValue) {
					iFPSValue = items.get(items.size()-1).iItemValue;
				}
				pFPSCombo.SetIntValue(iFPSValue);
			}
		}
	}
	


	/**
	 * Refills the shared m_iFPSList with 1..iFPS for a resolution, labelled "n*count" for the all
	 * row. iFPS depends on product type and video format; when no rule sets it, it stays 0 and the
	 * list ends up empty.
	 */
	void SetFpsArray(int iVideoSize, boolean bAll)
	{
		boolean bPAL = true;
		if (m_lCurrentVideoFormat == 0)
			bPAL = false;
		int iFPS = 0;
		if (m_iParent.getServerClient().GetProductType() == 10672 
				|| m_iParent.getServerClient().GetProductType() == 10671
				|| m_iParent.getServerClient().GetProductType() == 10671 
				|| m_iParent.getServerClient().GetProductType() == 10643
				|| m_iParent.getServerClient().GetProductType() == 10648) {
			// The CIF-based per-channel rate is scaled by RealRate. With a PAL CIF rate of 100,
			// 720P gives 50, capped to 25; 1080P gives 12, kept since it is not above 15; a 1080P
			// result above 15 falls back to the default rate.
			iFPS = RealRate(bPAL? m_iSupportFrameRate.chnnRatePalOnCif : m_iSupportFrameRate.chnnRateNtscOnCif, iVideoSize);
			
			if ((iVideoSize == 0x10) && (iFPS > 15))
			{///< 1080P
				iFPS = bPAL? m_iSupportFrameRate.defauChnnRateNumPal : m_iSupportFrameRate.defauChnnRateNumNtsc;
			}
			else if (iVideoSize == 0x20)
			{///< 1280 * 720
				if (bPAL)
				{
					if (iFPS > 25)
					{
						iFPS = 25;
					}
				}
				else
				{
					if (iFPS > 30)
					{
						iFPS = 30;
					}
				}
			}
		}
		else if (m_iParent.getServerClient().GetProductType() == 180
				|| m_iParent.getServerClient().GetProductType() == 181
				|| m_iParent.getServerClient().GetProductType() == 182){
			// Product types 180, 181 and 182: 960H and D1 use the default rate, HD1 twice the
			// default, and CIF the CIF rate capped at 25 (PAL) or 30.
			if ((iVideoSize == 0x40) || (iVideoSize == 0x08))
			{///< 960H D1
				if (bPAL)
				{
					iFPS = m_iSupportFrameRate.defauChnnRateNumPal;
				}
				else
				{
					iFPS = m_iSupportFrameRate.defauChnnRateNumNtsc;
				}
			}
			else if (iVideoSize == 0x04)
			{///< HD1
				iFPS = (bPAL ? m_iSupportFrameRate.defauChnnRateNumPal : m_iSupportFrameRate.defauChnnRateNumNtsc) * 2;
			}
			else if (iVideoSize == 0x02)
			{///< CIF
				if (bPAL)
				{
					iFPS = (m_iSupportFrameRate.chnnRatePalOnCif > 25 ? 25 : m_iSupportFrameRate.chnnRatePalOnCif);
				}
				else
				{
					iFPS = (m_iSupportFrameRate.chnnRateNtscOnCif > 30 ? 30 : m_iSupportFrameRate.chnnRateNtscOnCif);
				}
			}
		}
		else if (m_iParent.getServerClient().GetProductType() == 10648)
		{
			if ((iVideoSize == 0x10) || (iVideoSize == 0x20))
			{
				iFPS = 30;
			}
		}
		else
		{
			// Other product types use the default per-channel rate for every resolution.
			iFPS = bPAL? m_iSupportFrameRate.defauChnnRateNumPal : m_iSupportFrameRate.defauChnnRateNumNtsc;
		}
				
		m_iFPSList.clear();
		for (int i = 0; i < iFPS; i++)
		{
			ComboItem pItem = new ComboItem();
			pItem.iItemValue = i + 1;
			pItem.iItemString = bAll ? (i + 1 + "*" + m_iParent.m_iTotalChannelCount) : (i + 1 + "");
			
			m_iFPSList.add(pItem);
		}
	}
	
	/**
	 * Converts a CIF-based rate to one for the given resolution by shifting: D1 /4, HD1 and 720P
	 * /2, 1080P and 960H /8, CIF and QCIF unchanged. A rate of 100 gives 25 for D1 and 12 for
	 * 1080P. Any other value returns 0; the assert only fires when assertions are enabled.
	 */
	int RealRate(int rate, int videoSize)
	{
		if (0X08 == videoSize)
		{
			rate >>= 2;
		}
		else if (0X04 == videoSize)
		{
			rate >>= 1;
		}
		else if (0X20 == videoSize)
		{// 720P
			rate >>= 1;
		}
		else if (0X10 == videoSize || 0X40 == videoSize)
		{// 1080P, 960H
			rate >>= 3;
		}
		else if ((0X02 == videoSize) || (0X01 == videoSize))
		{// CIF and QCIF keep the rate
			
		}
		else
		{
			assert(false);
			rate = 0;
		}	
		return rate;
	}

	/**
	 * Splits a reply block into items. Layout: block head, then ItemNum item heads back to back,
	 * then all payloads in head order. Lengths are checked against iDataLen before copying, and
	 * the head total is computed as a long so a large ItemNum cannot wrap.
	 */
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {
		if (pDataBuffer != null && iDataLen > 0){
			// Rejects a length beyond the buffer or shorter than one block head.
			if (iDataLen > pDataBuffer.length || iDataLen < NCFG_BLOCK_HEAD.GetSize()) {
				return;
			}
			int iPosition = 0;
			
			NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);
			
			// A block with no items is ignored.
			if(pBlockHead.ItemNum > 0){
				iPosition += NCFG_BLOCK_HEAD.GetSize();
				
				long lHeadLen = (long) pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize();
				if (lHeadLen > iDataLen - iPosition) {
					return;
				}
				int iHeadLen = (int) lHeadLen;
				int iRemainLen = iDataLen - iPosition - iHeadLen;
				
				// pRealData holds every payload; each item's data is read from index 0 of it.
				byte [] pRealData = new byte[iRemainLen];
				ServerTool.le_byteArray2Array(pDataBuffer, pRealData, 
						 iHeadLen+iPosition);
				
				for(int i=0;i<pBlockHead.ItemNum;i++){
					NCFG_ITEM_HEAD pItemHead = CombinedData.parseNcfgItemHead(pDataBuffer, iPosition);
					// Stops at a negative length or one larger than the payload bytes left,
					// ignoring the items after it.
					if (pItemHead.len < 0 || pItemHead.len > iRemainLen) {
						break;
					}
					OnConfigureCommand(pItemHead.itemID, pRealData, pItemHead.len, pItemHead.num);
					// Called with pRealData as both source and destination and the item length as
					// start, the copy helper moves the remaining payloads to the front. With items
					// of 16 and 8 bytes, after the first the 8-byte payload sits at index 0 and
					// iRemainLen drops from 24 to 8.
					ServerTool.le_byteArray2Array(pRealData
							, pRealData, pItemHead.len);
					iRemainLen -= pItemHead.len;
					
					iPosition +=  NCFG_ITEM_HEAD.GetSize();
				}
			}	
		}
	}
	
	///< 回调处理
	private void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum)
	{
		// Stores one item's payload by ID, rebuilding lists from scratch on every reply. Only
		// items 530, 773, 1025 and 1038 post a handler message that builds or refreshes a tab, so
		// the other items that tab reads must be handled before them.
		int deviceItemInfo = 0;
		switch (iConfigureItem)
		{
		case -998:
			deviceItemInfo  = ServerTool.le_byteArray2int(pData, 0);
			m_lPreRecordMaxTime = deviceItemInfo;
			break;
		case -997:
			this.m_iSupportFrameRate = CombinedData.parseNcfgInfoSupportFrameRate(pData, 0);
			break;
		// Each 4-byte value becomes one quality level; iLength/4 drops a partial trailing value.
		case -996:
		{//QUALITY
			int iCount = iLength/SIZEOFINT;
			
			m_MinorQulityLevel = new ArrayList<Integer>();
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
				if (m_MinorQulityLevel != null) {
					m_MinorQulityLevel.add(deviceItemInfo);
				}
				
			}
			break;
		}
		case -995:
		{
			m_MinorEncodeMode = new ArrayList<Integer>();
			int iCount = iLength/SIZEOFINT;
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
				if (m_MinorEncodeMode != null) {
					m_MinorEncodeMode.add(deviceItemInfo);
				}
				
			}
			
			break;
		}
		case -994:
		{
			m_MinorBitrateRange = new ArrayList<Integer>();
			int iCount = iLength/SIZEOFINT;
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
				if (m_MinorBitrateRange != null)
					m_MinorBitrateRange.add(deviceItemInfo);
			}
			
			break;
		}
		// Besides setting m_iEncodeMaxbit, this item triggers the request for the selected tab's
		// items, the step that starts loading a tab after SetupLayout.
		case -975:
		{
			int iReturn = ServerTool.le_byteArray2int(pData, 0);
			m_iEncodeMaxbit = iReturn==1?true:false;
			
			RequestConfigureItem(false);
			break;
		}	
		case 260:
		{
			m_lCurrentVideoFormat = ServerTool.le_byteArray2int(pData, 0);
			break;
		}
		case 275:
			m_lRecyleRecord = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 529:
		{
			// Parsed without posting a message; the OSD tab is built when item 530 arrives.
			int iCount = iLength/OSD_INFO.GetSize();
			OSD_INFO info = new OSD_INFO();
			m_TimestampOSD = new ArrayList<OSD_INFO>();
			
			for (int i = 0; i < iCount; i++)
			{
				 info = CombinedData.parseOsdInfo(pData, OSD_INFO.GetSize()*i);
				m_TimestampOSD.add(info);
			}
			
			break;
		}
		case 530://OSD 通道名称
		{
			int iCount = iLength/OSD_INFO.GetSize();
			OSD_INFO info = new OSD_INFO();
			m_CameraOSD = new ArrayList<OSD_INFO>();
			
			for (int i = 0; i < iCount; i++)
			{
				 info = CombinedData.parseOsdInfo(pData, OSD_INFO.GetSize()*i);
				m_CameraOSD.add(info);
			}

			// Message 2 builds or refreshes the OSD tab, which reads both OSD lists, so item 529
			// must have been handled earlier.
			m_iUIHandler.sendEmptyMessage(2);
			
			break;
		}
		case 769://录像开关
		{
			int iCount = iLength/4;
			m_lRecordEnable = new ArrayList<Integer>();
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
				m_lRecordEnable.add(deviceItemInfo);
			}

			break;
		}
		case 770://抢先录像时间
		{
			int iCount = iLength/4;
			m_lPreAlarmRecTime = new ArrayList<Integer>();
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
				m_lPreAlarmRecTime.add(deviceItemInfo);
			}
			
			break;
		}
		case 771://延时录像时间
		{
			int iCount = iLength/4;
			m_lPostAlarmRecTime = new ArrayList<Integer>();
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
				m_lPostAlarmRecTime.add(deviceItemInfo);
			}
			
			break;
		}
		case 772://录像过期时间
		{
			int iCount = iLength/4;
			m_lHoldRecTime = new ArrayList<Integer>();
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
				m_lHoldRecTime.add(deviceItemInfo);
			}
			
			break;
		}
		case 773://录音设置
		{
			int iCount = iLength/4;
			m_lAudioRecEnable = new ArrayList<Integer>();
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
				m_lAudioRecEnable.add(deviceItemInfo);
			}
			// Message 1 builds or refreshes the basic tab from the lists of items 769 to 773 and
			// the value of item 275.
			m_iUIHandler.sendEmptyMessage(1);
			break;
		}
		case 1025:
		{
			// The array is reused when the record count is unchanged; each entry is replaced by
			// the newly parsed record.
			int iCount = iLength/ENCODE_INFO.GetSize();
			
			if (m_iEncodeInfo == null || iCount != m_iEncodeInfo.length)
			{
				m_iEncodeInfo = new ENCODE_INFO[iCount];
			}
			
			for (int i = 0; i < iCount; i++)
			{
				m_iEncodeInfo[i] = CombinedData.parseEncodeInfo(pData,ENCODE_INFO.GetSize() * i);
				// With fewer than two network inputs a message 0 is posted per parsed record: the
				// first builds the tab if needed, and later ones refresh it.
				if (m_iParent.getServerClient().getNetVideoInputNum()<2)
				{
					m_iUIHandler.sendEmptyMessage(0);
				}
			}
			
			break;
		}
		case 1029:
		{
			int iCount = iLength/SIZEOFINT;
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
			}
			
			break;
		}
		case 1030:
		{
			int iCount = iLength/SIZEOFINT;
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
			}
			
			break;
		}
		case 1031:
		{
			int iCount = iLength/SIZEOFINT;
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
			}
			
			break;
		}
		case 1032:
		{
			int iCount = iLength/SIZEOFINT;
			
			for (int i = 0; i < iCount; i++)
			{
				deviceItemInfo = ServerTool.le_byteArray2int(pData, i*SIZEOFINT);
			}
			
			break;
		}
		case 1033:
		{
			// Records that the device answers item 1033, so Default requests include it.
			m_bRecordStreamNeedSpec = true;
			m_iSpecREC = CombinedData.parseNcfgInfoEncodeSpecFrameRate(pData, 0);
			break;
		}
		case 1034://Mixing device
		{
			int iItemLength = ENCODE_INFO_EX.GetSize();
			int iCount = iLength/iItemLength;
			// A new array on every reply, one ENCODE_INFO_EX per record.
			m_iMixDeviceEncode = new ENCODE_INFO_EX[iCount];
			for (int i = 0; i < iCount; i++) {
				m_iMixDeviceEncode[i] = CombinedData.parseEncodeInfoEx(pData, i*iItemLength);
				m_iParent.getServerClient().getNetVideoInputNum();
			}
			break;
		}
		case 1037://Mixing device
		{
			int iCount = iLength/VS_SUPBRR.GetSize();
			m_iMixDeviceSuppbrr = new VS_SUPBRR[iCount];
			for (int i = 0; i<iCount ; i++) {
				m_iMixDeviceSuppbrr[i] = CombinedData.parseVSSUPBRR(pData, i*VS_SUPBRR.GetSize());
			}
			break;
		}
		case 1038:
		{
			int iRECPLength = CHANNEL_RECP.GetSize();
			int iCount = iLength/iRECPLength;
			m_iMixDeviceChannelRecp = new CHANNEL_RECP[iCount];
			for (int i = 0; i < iCount; i++) {
				m_iMixDeviceChannelRecp[i] = CombinedData.parseChannelRecp(pData, i*iRECPLength);
			}
			// On mixing devices this message builds the master-stream tab, which reads the 1034
			// and 1037 data, so those items must be handled before this one.
			m_iUIHandler.sendEmptyMessage(0);
			break;
		}
		default:
			break;
		}
	}
}

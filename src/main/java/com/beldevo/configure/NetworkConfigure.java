/*
 * Builds and runs a two-tab device configuration page: one tab sets sub-stream video encoding per
 * channel, the other sets email sending. It exchanges binary configuration blocks with the parent
 * held in m_iParent. SetupLayout creates the bottom tab bar and asks for capability items. Replies
 * reach Base_QueryConfigureParams, which splits them into items for OnConfigureCommand; that
 * method stores capabilities and current values in fields and requests the selected tab's items.
 * When the last item a tab needs arrives, a message on m_iUIhandler builds or refreshes that tab's
 * views from those fields. AutoResizeSet keeps frame rate choices within a CIF budget, and
 * SaveResponse packs the open tab's values into a head, item heads and payloads for the parent.
 */
package com.beldevo.configure;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Configuration page whose content area is rebuilt whenever the selected bottom tab changes; only
 * one tab's views exist at a time, all hung under m_iBaseLayout.
 */
public class NetworkConfigure extends BaseConfigure {

	/**
	 * Tag of the tab whose content was last requested; the tab listener compares against it so
	 * that tapping the tab already shown does nothing.
	 */
	int iLastMenuTag;
	
	/**
	 * mContext is kept here because the tab bar and the email test dialog use it, while other
	 * views use getContext().
	 */
	public NetworkConfigure(Context context, String iDialogTitle) {
		super(context, iDialogTitle);
		mContext = context;
		
		iLastMenuTag = 0;
		
	}

	/**
	 * Values carried in Message.arg1 to m_iUIhandler; they pick the UI step to run once the needed
	 * configuration items have been parsed.
	 */
	public static final int SETUP_SUBSTREAM = 8192;
	public static final int SETUP_EMAIL = 8193;
	public static final int UPDATE_EMAIL_UI = 8195;
	public static final int CHECK_EMAIL_RESULT = 8196;
	
	/**
	 * Scale factors against a 480 by 800 design: a 960 pixel wide page gives 2.0, so a 10 pixel
	 * design margin becomes 20 pixels.
	 */
	private float m_iWidthDensity;
	private float m_iHeightDensity;
	private int m_iViewWidth;
	private int m_iViewHeight;
	/**
	 * Total CIF units the device allows for all sub-streams, taken from the PAL or NTSC field of
	 * m_iSupportFrameRate when the sub-stream UI is built.
	 */
	private int m_iTotalCIFResource = 0;
	
	private AbsoluteLayout m_iBaseLayout;
	private TextView m_iUsedCIFText;
	private CMSMenuBar m_iBottomTabBar;
	
	/**
	 * Current per-channel encode settings as last read from item 1026; index i belongs to channel
	 * i + 1 in the UI.
	 */
	private ENCODE_INFO[] m_iEncodeInfo;

	private UICheckBox m_iPicCheckView;
	
	/**
	 * Byte width of the attach-picture flag written as the last payload in saveEmail.
	 */
	static final int SIZEOFINT = 4;
	
	private Context mContext;
	/**
	 * Attach-picture setting read from item 1548; any nonzero value checks the add-file box.
	 */
	private long m_lAttachImage;
	
	private EditText[] m_iMailAddressView;
	private EditText m_iMailSMTPView, m_iMailPortView,
			m_iMailPasswordView, m_iMailSendMailAddressView;
	private UICheckBox m_iMailSSLView, m_iAddFileCheckView;
	/**
	 * Number of receiver addresses reported by item 1547; SetupEmailUI builds this many edit
	 * fields and saveEmail writes this many receiver entries.
	 */
	private int m_iReceiveAddressCount = 0;
	private ArrayList<String> m_strReceiveAddress = new ArrayList<String>();
	private MAIL_SEND_INFO m_iMailSendInfo;
	private UICheckBox m_iAllCheckView;
	private DropView m_pResolutionAll;
	private DropView m_pFPSAll;
	private DropView m_pEncodeAll;
	private DropView m_pQualityAll;
	private DropView m_pBitrateAll;
	private DropView[] m_pResolutionCombo;
	private DropView[] m_pFPSCombo;
	private DropView[] m_pEncodeCombo;
	private DropView[] m_pQualityCombo;
	private DropView[] m_pBitrateCombo;
	/**
	 * Video format from item 260; 0 selects the NTSC frame rate fields, any other value the PAL
	 * ones.
	 */
	private int m_lCurrentVideoFormat;
	/**
	 * Device capabilities read from item -993: resolution bitmask, per-channel and total CIF rates
	 * and choose-all defaults.
	 */
	private NCFG_INFO_SUPPORT_FRAME_RATE m_iSupportFrameRate;
	/**
	 * Quality levels, encode modes and bitrates from items -992, -991 and -990, one 32-bit value
	 * per entry.
	 */
	private List<Integer> m_MinorQulityLevel;
	private List<Integer> m_MinorEncodeMode;
	private List<Integer> m_MinorBitrateRange;
	/**
	 * Set from item -975; when false, the encode mode and bitrate columns are hidden and the other
	 * columns get wider.
	 */
	private boolean m_iEncodeMaxbit = true;
	
	/**
	 * Tags stored on the bottom tabs and read back through getTab().getTag() to decide what to
	 * query and what to save.
	 */
	public final static int NETWORK_SUBSTREAM_ID = 0;
	public final static int NETWORK_EMAIL_ID = 1;
	
	/**
	 * Tag passed to CheckboxNotify by the choose-all check box.
	 */
	public final static int SUBSTREAM = 4097;
	public final static int EMAIL = 4098;
	/**
	 * Tags for the drop views: per-channel bases get the channel index added, so channel 3's FPS
	 * combo carries 2200 + 2 = 2202, while each choose-all combo has a single fixed tag.
	 */
	public static final int SUB_STREAM_CHOOSE_ALL_ID = 1100;
	public static final int SUB_STREAM_ENCODE_MODE_CHOOSE_ALL_ID = 1101;
	public static final int SUB_STREAM_ENCODE_MODE_ID = 1102;
	public static final int SUB_STREAM_FPS_CHOOSE_ALL_ID = 2199;
	public static final int SUB_STREAM_FPS_ID = 2200;
	public static final int SUB_STREAM_RESOLUTION_CHOOSE_ALL_ID = 2099;
	public static final int SUB_STREAM_RESOLUTION_ID  = 2100;
	
	
	/**
	 * Byte size of one ENCODE_INFO record, used to split item 1026 into per-channel records.
	 */
	static final int ENCODESIZE = ENCODE_INFO.GetSize();

	/**
	 * Switching tabs drops the old content, shows the progress view and asks the parent for the
	 * new tab's items; the views are rebuilt later when the reply arrives.
	 */
	private CMSMenuBar.OnTabClickedListener m_iMenuBarClick = new CMSMenuBar.OnTabClickedListener() {
		
		@Override
		public void onClick(CMSMenuBar.QTab tab) {
			int iCurrentTag = (Integer) tab.getTag();
			if(iLastMenuTag != iCurrentTag){
				if(m_iBaseLayout != null){
					m_iBaseLayout.removeAllViews();
					removeView(m_iBaseLayout);
					m_iBaseLayout = null;
				}
				
				// The progress view is hidden first so that repeated switches do not stack
				// spinners.
				HideProgressView(NetworkConfigure.this);
				ShowProgressView(getContext(), NetworkConfigure.this,
						m_iViewWidth, m_iViewHeight, 0, 0);
				
				// The tag must be updated before QueryConfigureItem, though that method reads the
				// selected tab directly.
				iLastMenuTag = iCurrentTag;
				QueryConfigureItem(false);
			}
		}
	};
	
	private UICheckBoxInterface m_iCheckClick = new UICheckBoxInterface() {

		@Override
		public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
			CheckboxNotify(SUBSTREAM, bCheckState);
		}
	};
	
	/**
	 * Runs UI work on the looper of the thread that created this object; OnConfigureCommand posts
	 * here instead of touching views while it parses.
	 */
	private Handler m_iUIhandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The step is taken from arg1, not msg.what.
			switch(msg.arg1){
			case SETUP_SUBSTREAM:
				// The first sub-stream reply builds all views; later replies, such as one for
				// defaults, only refill the existing combos.
				if(m_iBaseLayout == null)
					SetupSubstreamUI();
				else
					updateSubstreamUI();
				break;
			case SETUP_EMAIL:
				// UpdateEmail runs in both cases, so a repeated reply refreshes the fields that
				// are already built.
				if(m_iBaseLayout == null)
					SetupEmailUI();
				UpdateEmail();
				break;
			case UPDATE_EMAIL_UI:
				// Only refreshes views that already exist; without a layout there are no fields to
				// fill.
				if(m_iBaseLayout != null)
					UpdateEmail();
				break;
			// msg.obj must be a Boolean, or the cast throws; the testing dialog is dismissed and a
			// short toast reports the result.
			case CHECK_EMAIL_RESULT:
				if (m_TestProgressDialog != null)
					m_TestProgressDialog.dismiss();
					boolean bSucceed = (Boolean) msg.obj;
					String prompt = "";
					if (bSucceed)
						prompt = getContext().getString(R.string.Configure_Network_Email_Test_Succeed);
					else
						prompt = getContext().getString(R.string.Configure_Network_Email_Test_Failed);
					Toast.makeText(getContext(),prompt, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
		
	};

	/**
	 * Sizes the page from its layout params, builds the bottom tab bar and sends the first
	 * capability request; the content area is built later from the replies.
	 */
	@Override
	public void SetupLayout() {
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;

		// A 480 by 800 page yields 1.0 for both factors; every later pixel size is a design size
		// times one of these.
		m_iWidthDensity = (float) m_iViewWidth / 480;
		m_iHeightDensity = (float) m_iViewHeight / 800;
		
		// NVR devices get only the email tab, so that one tab spans the full width.
		int iTabCount = 2;
		if (m_iParent.getServerClient().GetIsNVRDevice()) {
			iTabCount = 1;
		}
		
		// Integer division: a 481 pixel page with two tabs gives 240 pixel tabs.
		int tabarWidth 	= m_iViewWidth / iTabCount;
		int tabarHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		int tabarTop = m_iViewHeight - tabarHeight;
		
		AbsoluteLayout naviLayout = AddOneABSLayout(mContext, this,
				m_iViewWidth, tabarHeight, 0, tabarTop);
		AddBGImageToView(getContext(), naviLayout,
				R.drawable.tableback, m_iViewWidth, tabarHeight, 0, 0);
		
		m_iBottomTabBar = AddMenuBarToLayout(mContext,
				naviLayout, tabarWidth * iTabCount, tabarHeight, (m_iViewWidth - iTabCount * tabarWidth) / 2, 0,
				1);
		
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(tabarWidth , tabarHeight);
		l.width = tabarWidth;
		l.height = tabarHeight;
		l.weight = 1;
		l.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(l);
		m_iBottomTabBar.setOnTabClickedListener(m_iMenuBarClick);
		
		// The sub-stream tab is added first when present, so index 0 selects it on other devices
		// and the email tab on NVR devices.
		if (!m_iParent.getServerClient().GetIsNVRDevice()) {
			CMSMenuBar.QTab tab1 = m_iBottomTabBar.newTab();
			tab1.setText(getContext().getString(R.string.Configure_Network_UI_SubStream));
			tab1.setTag(NETWORK_SUBSTREAM_ID);
			tab1.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
			tab1.setIcon(R.drawable.cfg_network_substream,R.drawable.cfg_network_substream);
			m_iBottomTabBar.addTab(tab1);
		}
		
		CMSMenuBar.QTab tab2 = m_iBottomTabBar.newTab();
		tab2.setText(getContext().getString(R.string.Configure_Network_UI_Email));
		tab2.setTag(NETWORK_EMAIL_ID);
		tab2.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab2.setIcon(R.drawable.cfg_network_email,R.drawable.cfg_network_email);
		m_iBottomTabBar.addTab(tab2);
		
		m_iBottomTabBar.setSelectedTab(0);
		// Records the starting tab so that the first tap on it does not trigger a reload.
		iLastMenuTag = (Integer) m_iBottomTabBar.getTab().getTag();
		
		// Read back as signed 16-bit item IDs, 64543 to 64546 are -993 to -990 and 64561 is -975,
		// the capability cases OnConfigureCommand handles; the -990 and -975 handlers then request
		// the selected tab's own items.
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		pConfigureList.add(64543);
		pConfigureList.add(64544);
		pConfigureList.add(64545);
		pConfigureList.add(64546);
		pConfigureList.add(64561);
		if (m_iParent != null) {
			m_iParent.RequestConfigureItemParams(pConfigureList, false);
		}
		pConfigureList.clear();
		
		// The spinner covers the page until the handler builds the tab content and hides it.
		ShowProgressView(getContext(), this, m_iViewWidth,
				m_iViewHeight, 0, 0);
	}
	
	/**
	 * Builds the sub-stream grid: a resource line, column headings, one row of drop views per
	 * channel inside a scroll view, then a choose-all row. It needs m_iSupportFrameRate, the three
	 * minor lists (each non-empty, since their last entries are read) and at least
	 * m_iTotalChannelCount entries in m_iEncodeInfo.
	 */
	private void SetupSubstreamUI(){
		if (m_iBaseLayout != null) {
			m_iBaseLayout.removeAllViews();
			removeView(m_iBaseLayout);
			m_iBaseLayout = null;
		}

		// Row count and the size of every per-channel combo array come from the parent's channel
		// total.
		int iCount = m_iParent.m_iTotalChannelCount;
		
		// The content area sits between the shared top offset and the bottom tab bar.
		int viewTop = m_iSubConfTopPosition;
		int viewHeight = m_iViewHeight - viewTop
				- m_iBottomTabBar.getLayoutParams().height;
		m_iBaseLayout = AddOneABSLayout(getContext(), this, m_iViewWidth,
				viewHeight, 0, viewTop);

		// At 480 pixels wide: margin 10, channel column 48, and each other column 86 - 10 = 76
		// with max bitrate, or 144 - 10 = 134 without.
		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		int iChannelWidth = (int) (m_iViewWidth * 0.1) ;
		int iNaviTextHeight = (int) (30 * m_iWidthDensity) * 2;
		int fTopPosition  = 0;
		int iViewWidth = (int) (m_iViewWidth * 0.18) - DEFAULT_LEFT;
		// channel column 10%; other columns 18% with max bitrate, 30% without
		if(m_iEncodeMaxbit)
			iViewWidth = (int) (m_iViewWidth * 0.18) - DEFAULT_LEFT;
		else
			iViewWidth = (int) (m_iViewWidth * 0.3) - DEFAULT_LEFT;
		
		// Row height and the size of each drop view's pop-up list, in scaled pixels.
		int iViewHeight = (int) (50 * m_iHeightDensity);
		int iDropViewWidth = (int) (80 * m_iWidthDensity);
		int iDropViewHeight = (int) (100 * m_iHeightDensity);
		
		int usedCIFWidth = (int) (200 * m_iWidthDensity);
		int usedCIFHeight = (int) (30 * m_iHeightDensity) * 2;
		int i = m_iViewWidth - usedCIFWidth - (int) (10 * m_iWidthDensity);
		// The resource line spans the width above the headings and is filled by
		// UpdateResourceTitle.
		m_iUsedCIFText = AddTextViewToLayOut(getContext(), m_iBaseLayout,
				"", m_iViewWidth - DEFAULT_LEFT , usedCIFHeight, 0, 0, 1);
		m_iUsedCIFText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		fTopPosition += usedCIFHeight;
		
		AddTextViewToLayOut(getContext(), m_iBaseLayout, getContext().getString(R.string.Configure_Record_MS_Channel),
				iChannelWidth, iNaviTextHeight, 0, fTopPosition, 1).setGravity(
				Gravity.CENTER);
		
		// Column k after the channel column starts at iChannelWidth + k * (iViewWidth +
		// DEFAULT_LEFT); at 480 pixels with max bitrate that gives 48, 134, 220, 306 and 392.
		int iNaviCount = 0;
		AddTextViewToLayOut(getContext(), m_iBaseLayout,
				getContext().getString(R.string.Configure_Network_Substream_Resolution), iViewWidth, iNaviTextHeight, iChannelWidth, fTopPosition, 1)
				.setGravity(Gravity.CENTER);
		iNaviCount++;
		
		AddTextViewToLayOut(getContext(), m_iBaseLayout,
				getContext().getString(R.string.Configure_Network_Substream_FPS), iViewWidth, iNaviTextHeight,
				iChannelWidth + iViewWidth * iNaviCount + DEFAULT_LEFT * iNaviCount, fTopPosition, 1)
				.setGravity(Gravity.CENTER);
		iNaviCount++;
		
		// Headings for encode mode and bitrate are skipped when m_iEncodeMaxbit is false, so
		// quality moves to the third column.
		if(m_iEncodeMaxbit)
		{
		AddTextViewToLayOut(getContext(), m_iBaseLayout,
				getContext().getString(R.string.Configure_Network_Substream_Encode), iViewWidth, iNaviTextHeight,
				iChannelWidth + iViewWidth * iNaviCount + DEFAULT_LEFT * iNaviCount, fTopPosition, 1)
		.setGravity(Gravity.CENTER);
		iNaviCount++;
		}
		
		AddTextViewToLayOut(getContext(), m_iBaseLayout,
				getContext().getString(R.string.Configure_Network_Substream_Quality), iViewWidth, iNaviTextHeight,
				iChannelWidth + iViewWidth * iNaviCount + DEFAULT_LEFT * iNaviCount, fTopPosition, 1)
		.setGravity(Gravity.CENTER);
		iNaviCount++;
		
		if(m_iEncodeMaxbit)
		{
		AddTextViewToLayOut(getContext(), m_iBaseLayout,
				getContext().getString(R.string.Configure_Network_Substream_Bitrate), iViewWidth, iNaviTextHeight,
				iChannelWidth + iViewWidth * iNaviCount + DEFAULT_LEFT * iNaviCount, fTopPosition, 1)
		.setGravity(Gravity.CENTER);
		iNaviCount++;
		}
		
		// Only the channel rows and the choose-all row scroll; the resource line and headings stay
		// fixed above them.
		fTopPosition += iNaviTextHeight;
		ScrollView m_iSubstreamScrollView = AddScrollViewToLayout(getContext(),
				m_iBaseLayout, m_iViewWidth, viewHeight - fTopPosition, 0,
				fTopPosition, 1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(),
				m_iSubstreamScrollView, m_iViewWidth, viewHeight - fTopPosition,
				0, 0);

		// Positions inside the scrolled layout restart at its own top.
		fTopPosition = 0;
		m_pResolutionCombo = new DropView[iCount];
		m_pFPSCombo = new DropView[iCount];
		m_pEncodeCombo = new DropView[iCount];
		m_pQualityCombo = new DropView[iCount];
		m_pBitrateCombo = new DropView[iCount];
		
		// Each row gets five drop views in column order: resolution, FPS, encode, quality and
		// bitrate.
		for (int i1 = 0; i1 < iCount; i1++) {
			int iCount1 = 0;
			AddTextViewToLayOut(getContext(), layout, String.valueOf(i1 + 1), iChannelWidth, iViewHeight, 0, fTopPosition, 1)
					.setGravity(Gravity.CENTER);
			
			m_pResolutionCombo[i1] = AddDropViewToLayout(getContext(), layout,
					iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iChannelWidth, fTopPosition, 1, 1);
			iCount1++;
			
			m_pResolutionCombo[i1].setItemInterface(m_iDropViewClick);
			// Resolution, FPS and encode tags carry the channel index above their base, so
			// ComboBoxNotify can recover the channel by subtraction.
			m_pResolutionCombo[i1].setTag(i1 + SUB_STREAM_RESOLUTION_ID);
			
			m_pFPSCombo[i1] = AddDropViewToLayout(getContext(), layout,
					iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iChannelWidth + iViewWidth * iCount1 + DEFAULT_LEFT
					* iCount1, fTopPosition, 1, 1);
			iCount1++;
			
			m_pFPSCombo[i1].setItemInterface(m_iDropViewClick);
			m_pFPSCombo[i1].SetTriangleClickable(true);
			m_pFPSCombo[i1].setTag(i1 + SUB_STREAM_FPS_ID);
			
			m_pEncodeCombo[i1] = AddDropViewToLayout(getContext(), layout,
					iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iChannelWidth + iViewWidth * iCount1 + DEFAULT_LEFT
					* iCount1, fTopPosition, 1, 1);
			// The column counter advances past encode only when that column is shown; otherwise
			// quality is placed in the same slot and the hidden encode view sits beneath it.
			if(m_iEncodeMaxbit)
				iCount1++;
			
			m_pEncodeCombo[i1].setItemInterface(m_iDropViewClick);
			m_pEncodeCombo[i1].setTag(i1 + SUB_STREAM_ENCODE_MODE_ID);
			
			m_pQualityCombo[i1] = AddDropViewToLayout(getContext(), layout,
					iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iChannelWidth + iViewWidth * iCount1 + DEFAULT_LEFT
					* iCount1, fTopPosition, 2, 1);
			iCount1++;
			
			m_pQualityCombo[i1].setItemInterface(m_iDropViewClick);
			// Quality starts locked; the loop at the end unlocks it for channels whose stored
			// encode type has bit 0x01 set.
			m_pQualityCombo[i1].SetTriangleClickable(false);
			// Quality and bitrate tags are the bare channel index, below every range
			// ComboBoxNotify tests for channel counts under 1100, so picking them triggers no
			// follow-up.
			m_pQualityCombo[i1].setTag(i1);
			
			m_pBitrateCombo[i1] = AddDropViewToLayout(getContext(), layout,
					iViewWidth, iViewHeight, iDropViewWidth,
					iDropViewHeight, true, iChannelWidth + iViewWidth * iCount1 + DEFAULT_LEFT
					* iCount1, fTopPosition, 2, 1);
			if(m_iEncodeMaxbit)
				iCount1++;
			
			m_pBitrateCombo[i1].setItemInterface(m_iDropViewClick);
			m_pBitrateCombo[i1].setTag(i1);
			
			// Hidden views stay in place with INVISIBLE, and saveSubstream still reads their
			// values.
			if(!m_iEncodeMaxbit){
				m_pEncodeCombo[i1].setVisibility(View.INVISIBLE);
				m_pBitrateCombo[i1].setVisibility(View.INVISIBLE);
			}
			// Rows are one row height plus a 10 pixel scaled gap apart.
			fTopPosition += (int) (10 * m_iHeightDensity) + iViewHeight;
		}
		
	    int iCount2 = 0;
	    // The choose-all label sits at the old top, and the check box and combos one gap plus one
	    // row lower.
	    int allViewTop = fTopPosition + (int) (10 * m_iHeightDensity);
		AddTextViewToLayOut(getContext(), layout,getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll), iChannelWidth * 2, iViewHeight, 0, fTopPosition, 1);
		allViewTop += iViewHeight;
		// The check box starts unchecked and its callback routes through CheckboxNotify with the
		// SUBSTREAM tag.
		m_iAllCheckView = AddCheckBoxToLayout(getContext(),layout,
				getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll),false, iChannelWidth, iViewHeight, 3, allViewTop, 1);
		m_iAllCheckView.SetDelegate(m_iCheckClick);
		
		// Choose-all combos start locked; checking the box unlocks them and locks the per-channel
		// ones.
		m_pResolutionAll = AddDropViewToLayout(getContext(), layout,
				iViewWidth, iViewHeight, iDropViewWidth,
				iDropViewHeight, true, iChannelWidth, allViewTop, 1, 1);
		iCount2++;
		m_pResolutionAll.setItemInterface(m_iDropViewClick);
		m_pResolutionAll.SetTriangleClickable(false);
		m_pResolutionAll.setTag(SUB_STREAM_RESOLUTION_CHOOSE_ALL_ID);
		
		m_pFPSAll = AddDropViewToLayout(getContext(), layout,
				iViewWidth, iViewHeight, iDropViewWidth,
				iDropViewHeight, true, iChannelWidth + iViewWidth * iCount2 + DEFAULT_LEFT
				* iCount2, allViewTop, 1, 1);
		iCount2++;
		m_pFPSAll.setItemInterface(m_iDropViewClick);
		m_pFPSAll.SetTriangleClickable(false);
		m_pFPSAll.setTag(SUB_STREAM_FPS_CHOOSE_ALL_ID);
		
		m_pEncodeAll = AddDropViewToLayout(getContext(), layout,
				iViewWidth, iViewHeight, iDropViewWidth,
				iDropViewHeight, true, iChannelWidth + iViewWidth * iCount2 + DEFAULT_LEFT
				* iCount2, allViewTop, 1, 1);
		if(m_iEncodeMaxbit)
			iCount2++;
		m_pEncodeAll.setItemInterface(m_iDropViewClick);
		m_pEncodeAll.SetTriangleClickable(false);
		m_pEncodeAll.setTag(SUB_STREAM_ENCODE_MODE_CHOOSE_ALL_ID);
		
		m_pQualityAll = AddDropViewToLayout(getContext(), layout,
				iViewWidth, iViewHeight, iDropViewWidth,
				iDropViewHeight, true, iChannelWidth + iViewWidth * iCount2 + DEFAULT_LEFT
				* iCount2, allViewTop, 2, 1);
		iCount2++;
		m_pQualityAll.setItemInterface(m_iDropViewClick);
		m_pQualityAll.SetTriangleClickable(false);
		// Quality-all and bitrate-all are tagged with the channel count, outside ComboBoxNotify's
		// ranges.
		m_pQualityAll.setTag(iCount);
		
		m_pBitrateAll = AddDropViewToLayout(getContext(), layout,
				iViewWidth, iViewHeight, iDropViewWidth,
				iDropViewHeight, true, iChannelWidth + iViewWidth * iCount2 + DEFAULT_LEFT
				* iCount2, allViewTop, 2, 1);
		if(m_iEncodeMaxbit)
			iCount2++;
		m_pBitrateAll.setItemInterface(m_iDropViewClick);
		m_pBitrateAll.SetTriangleClickable(false);
		m_pBitrateAll.setTag(iCount);
		
		if(!m_iEncodeMaxbit){
			m_pEncodeAll.setVisibility(View.INVISIBLE);
			m_pBitrateAll.setVisibility(View.INVISIBLE);
		}
		// An empty 200 pixel text view below the last row adds scroll room.
		AddTextViewToLayOut(getContext(), layout,
				"", m_iViewWidth, 200, 0,
				allViewTop + iViewHeight, 1);
		
		// Choice lists are built once here and the same list objects are handed to every channel's
		// combo.
		ArrayList<ComboItem> m_iResoluteList = new ArrayList<ComboItem>();
		ArrayList<ComboItem> m_iFPSList = new ArrayList<ComboItem>();
		ArrayList<ComboItem> m_iAllFpsList = new ArrayList<ComboItem>();
		ArrayList<ComboItem> m_iEncodeList = new ArrayList<ComboItem>();
		ArrayList<ComboItem> m_iQualityList = new ArrayList<ComboItem>();
		ArrayList<ComboItem> m_iBitrateList = new ArrayList<ComboItem>();

		// Each set bit in the resolution mask adds one choice whose value is that bit; a mask of
		// 0x0A gives CIF (2) and D1 (8).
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
		if ((m_iSupportFrameRate.dwResolution & 0x04) == 0x04) {
			ComboItem pItem = new ComboItem();
			pItem.iItemString = "HD1";
			pItem.iItemValue = 4;
			m_iResoluteList.add(pItem);
		}
		if ((m_iSupportFrameRate.dwResolution & 0x08) == 0x08) {
			ComboItem pItem = new ComboItem();
			pItem.iItemString = "D1";
			pItem.iItemValue = 8;
			m_iResoluteList.add(pItem);
		}
		if ((m_iSupportFrameRate.dwResolution & 0x10) == 0x10) {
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

		
		// PAL unless the device reported format 0.
		boolean bPAL = true;
		if (m_lCurrentVideoFormat == 0) // 0: NTSC; 1:PAL
			bPAL = false;
		
		// Offers 1 to the per-channel CIF frame rate; with 25 the FPS list is 1..25, and the
		// choose-all list shows labels such as 25*8 for eight channels with the same values.
		for (int i1 = 0; i1 < (bPAL ? m_iSupportFrameRate.chnnRatePalOnCif : m_iSupportFrameRate.chnnRateNtscOnCif); ++i1) {
			ComboItem pItem = new ComboItem();
			pItem.iItemString = String.valueOf(i1 + 1);
			pItem.iItemValue = i1 + 1;
			m_iFPSList.add(pItem);
			
			ComboItem aItem = new ComboItem();
			aItem.iItemString = String.valueOf(i1 + 1) + "*" + m_iParent.m_iTotalChannelCount;
			aItem.iItemValue = i1 + 1;
			m_iAllFpsList.add(aItem);

		}

		// One choice per mode entry: bit 0x01 gives VBR with value 1, otherwise bit 0x02 gives CBR
		// with value 2; an entry with neither bit adds an item with no label.
		for (int i1 = 0; i1 < m_MinorEncodeMode.size(); ++i1) {
			int encode = m_MinorEncodeMode.get(i1);
			ComboItem pItem = new ComboItem();
			if ((encode & 0x01) == 0x01) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_VBR);
				pItem.iItemValue = 1;
			} else if ((encode & 0x02) == 0x02) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_CBR);
				pItem.iItemValue = 2;
			}
			m_iEncodeList.add(pItem);
		}

		// Levels 1 to 6 map to labels from lowest to highest.
		for (int i1 = 0; i1 < m_MinorQulityLevel.size(); ++i1) {
			int quality = m_MinorQulityLevel.get(i1);
			ComboItem pItem = new ComboItem();
			if (quality == 0x01) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Lowest);
				pItem.iItemValue = 1;
			} else if (quality == 0x02) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Lower);
				pItem.iItemValue = 2;
			} else if (quality == 0x03) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Low);
				pItem.iItemValue = 3;
			} else if (quality == 0x04) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Medium);
				pItem.iItemValue = 4;
			} else if (quality == 0x05) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Higher);
				pItem.iItemValue = 5;
			} else if (quality == 0x06) {
				pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Highest);
				pItem.iItemValue = 6;
			}
			// The last entry is left out of the choices; further down it becomes the starting
			// value of the quality-all combo.
			if(i1 != m_MinorQulityLevel.size()-1)
			m_iQualityList.add(pItem);
		}

		// Likewise every bitrate but the last becomes a choice labelled in kbps, and the last one
		// seeds the bitrate-all combo.
		for (int i1 = 0; i1 < m_MinorBitrateRange.size(); ++i1) {
			int bitrate = m_MinorBitrateRange.get(i1);
			if(m_MinorBitrateRange.size()-1 != i1){
			ComboItem cItem = new ComboItem();
			cItem.iItemString = bitrate + "kbps";
			cItem.iItemValue = bitrate;
			m_iBitrateList.add(cItem);
			}
		}
		// The budget follows the same PAL or NTSC choice as the frame rate list.
		m_iTotalCIFResource = bPAL ? m_iSupportFrameRate.totalRatePalOnCif : m_iSupportFrameRate.totalRateNtscOnCif;
		
		for(int i1 = 0; i1 < m_iParent.m_iTotalChannelCount; i1++){
			m_pResolutionCombo[i1].setValues(m_iResoluteList);
			m_pFPSCombo[i1].setValues(m_iFPSList);
			m_pEncodeCombo[i1].setValues(m_iEncodeList);
			m_pQualityCombo[i1].setValues(m_iQualityList);
			m_pBitrateCombo[i1].setValues(m_iBitrateList);
			m_pResolutionCombo[i1].SetIntValue(m_iEncodeInfo[i1].resolution); 
			m_pEncodeCombo[i1].SetIntValue(m_iEncodeInfo[i1].encodeType);
			m_pFPSCombo[i1].SetIntValue(m_iEncodeInfo[i1].rate);
			// VBR (bit 0x01) unlocks the quality picker; CBR (bit 0x02) keeps it locked; a type
			// with neither bit leaves it as created, locked.
			if ((m_iEncodeInfo[i1].encodeType & 0x01) == 0x01) {
				m_pQualityCombo[i1].SetTriangleClickable(true);
			} else if ((m_iEncodeInfo[i1].encodeType & 0x02) == 0x02) {
				m_pQualityCombo[i1].SetTriangleClickable(false);
			}
			
			m_pQualityCombo[i1].SetIntValue(m_iEncodeInfo[i1].quality);
			m_pBitrateCombo[i1].SetIntValue(m_iEncodeInfo[i1].hBitStream);
		}
		
		// Choose-all combos start at the device defaults for resolution and frame rate and at the
		// last list entries for encode, quality and bitrate.
		m_pResolutionAll.setValues(m_iResoluteList);
		m_pResolutionAll.SetIntValue(m_iSupportFrameRate.defaResolution);
		
		m_pFPSAll.setValues(m_iAllFpsList);
		m_pFPSAll.SetIntValue(bPAL ? m_iSupportFrameRate.defauChnnRateNumPal
								: m_iSupportFrameRate.defauChnnRateNumNtsc);
		
		m_pEncodeAll.setValues(m_iEncodeList);
		m_pEncodeAll.SetIntValue(m_MinorEncodeMode.get(m_MinorEncodeMode.size()-1));
		
		m_pQualityAll.setValues(m_iQualityList);
		m_pQualityAll.SetIntValue(m_MinorQulityLevel.get(m_MinorQulityLevel.size()-1));
		
		m_pBitrateAll.setValues(m_iBitrateList);
		m_pBitrateAll.SetIntValue(m_MinorBitrateRange.get(m_MinorBitrateRange.size()-1));
		
		// Channel 0 is checked against the CIF budget and the resource line is filled before the
		// spinner is removed.
		AutoResizeSet(0, false);
		
		HideProgressView(this);
		return;
	}
	
	/**
	 * When choose-all is checked, the per-channel resolution, encode, bitrate, fps and quality
	 * combos are locked and the choose-all combos are unlocked. Unchecking reverses this. Quality
	 * is only ever unlocked when the encode mode is 1 (VBR).
	 */
	private void CheckboxNotify(int tag,boolean bCheckState){
		if(tag == SUBSTREAM){
			
			for (int i1 = 0; i1 < m_iParent.m_iTotalChannelCount; i1++) {
				m_pBitrateCombo[i1].SetTriangleClickable(!bCheckState);
				m_pEncodeCombo[i1].SetTriangleClickable(!bCheckState);
				m_pResolutionCombo[i1].SetTriangleClickable(!bCheckState);
				m_pFPSCombo[i1].SetTriangleClickable(!bCheckState);
			    // The channel's current encode value decides quality: only value 1 (VBR) follows
			    // the check state, any other value stays locked.
			    if(m_pEncodeCombo[i1].GetIntValue() == 1)
			    	m_pQualityCombo[i1].SetTriangleClickable(!bCheckState);
			    else{
			    	m_pQualityCombo[i1].SetTriangleClickable(false);
			    }
			}
			m_pBitrateAll.SetTriangleClickable(bCheckState);
			m_pEncodeAll.SetTriangleClickable(bCheckState);
			m_pFPSAll.SetTriangleClickable(bCheckState);
			m_pResolutionAll.SetTriangleClickable(bCheckState);
			if(m_pEncodeAll.GetIntValue() == 1)
				m_pQualityAll.SetTriangleClickable(bCheckState);
			else{
				m_pQualityAll.SetTriangleClickable(false);
			}
		}
	}
	
	/**
	 * Refills the existing combos from m_iEncodeInfo without rebuilding the layout, so the choice
	 * lists from the first build stay in use.
	 */
	private void updateSubstreamUI(){
		int iCount = m_iParent.m_iTotalChannelCount;
		// Skips the refill when the stored records do not match the channel count, but still
		// rechecks the budget.
		if(m_iEncodeInfo != null && m_iEncodeInfo.length == iCount){
			for(int i = 0; i < iCount; i++){
				m_pResolutionCombo[i].SetIntValue(m_iEncodeInfo[i].resolution);
				m_pFPSCombo[i].SetIntValue(m_iEncodeInfo[i].rate);
				m_pEncodeCombo[i].SetIntValue(m_iEncodeInfo[i].encodeType);
				// Quality lock state is only changed when the encode column is visible.
				if(m_iEncodeMaxbit){
					if ((m_iEncodeInfo[i].encodeType & 0x01) == 0x01) {
						m_pQualityCombo[i].SetTriangleClickable(true);
					} else if ((m_iEncodeInfo[i].encodeType & 0x02) == 0x02) {
						m_pQualityCombo[i].SetTriangleClickable(false);
					}
				}
				m_pQualityCombo[i].SetIntValue(m_iEncodeInfo[i].quality);
				m_pBitrateCombo[i].SetIntValue(m_iEncodeInfo[i].hBitStream);
			}
		}
		// Channel 0 is rechecked against the budget and the resource line refreshed.
		AutoResizeSet(0, false);
	}
	
	/**
	 * Shows the remaining CIF total and that total split evenly across channels; a budget of 100
	 * with 60 used on 8 channels shows 40 and 40 / 8 = 5.
	 */
	private void UpdateResourceTitle(int iTotalCIFResource, int iUsedCIFResouece){
		int iLeftCIF = iTotalCIFResource - iUsedCIFResouece;
		
		m_iUsedCIFText.setText(getContext().getString(R.string.Configure_Record_Resource_Tip) + 
						       iLeftCIF +
						       getContext().getString(R.string.Configure_Record_Resource_Channel_Tip) +
						       iLeftCIF / m_iParent.m_iTotalChannelCount);
	}
	
	/**
	 * Builds the email form in a scroll view: SMTP server, port, SSL, sender address, password,
	 * one field per receiver address, a test button and the add-file check box. The receiver field
	 * count comes from m_iReceiveAddressCount, so item 1547 must have been parsed first.
	 */
	private void SetupEmailUI() {
		if (m_iBaseLayout != null) {
			m_iBaseLayout.removeAllViews();
			removeView(m_iBaseLayout);
			m_iBaseLayout = null;
		}
		
		int viewTop = m_iSubConfTopPosition;
		int viewHeight = m_iViewHeight - viewTop
				- m_iBottomTabBar.getLayoutParams().height;
		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		m_iBaseLayout = AddOneABSLayout(getContext(), this, m_iViewWidth,
				viewHeight, 0, viewTop);

		// The scroll view is placed one margin below the content top.
		ScrollView m_iEmailScrollView = AddScrollViewToLayout(getContext(),
				m_iBaseLayout, m_iViewWidth, viewHeight, 0, DEFAULT_LEFT, 1);
		
		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_iEmailScrollView,
				m_iViewWidth, viewHeight, 0, 0);
		
		// Labels take a third of the width; fields start after two margins and take the remaining
		// two thirds minus three margins.
		int textWidth = m_iViewWidth / 3;
		int textHeight = (int) (50 * m_iHeightDensity);
		int textLeft = DEFAULT_LEFT;
		int editLeft = textWidth + DEFAULT_LEFT * 2;
		int textTop = 0;
		int smtpTop = textTop;
		int editWidth = m_iViewWidth * 2 / 3 - DEFAULT_LEFT * 3;
		
		AddTextViewToLayOut(getContext(), layout,
				getContext().getString(R.string.Configure_Network_Email_SMTP), textWidth, textHeight, textLeft, smtpTop, 1);
		
		InputFilter[] filters68 = new InputFilter[] { new EditTextFilter(68) };
		InputFilter[] filters36 = new InputFilter[] { new EditTextFilter(36) };
		InputFilter[] filters5 = new InputFilter[] { new EditTextFilter(5) };
		m_iMailSMTPView = AddEditTextToLayOut(getContext(), layout, "",editWidth, textHeight, editLeft,
				smtpTop, 1,1);
		m_iMailSMTPView.setFilters(filters68);
		m_iMailSMTPView.setTextSize(GlobalUnit.m_ActualEditTextSize);
		// Each row sits one row height plus a 5 pixel scaled gap below the previous one.
		int portTop = textHeight + textTop + (int)(5 * m_iHeightDensity);
		AddTextViewToLayOut(getContext(), layout,
				getContext().getString(R.string.Configure_Network_Email_Port), textWidth, textHeight, textLeft, portTop, 1);
		m_iMailPortView = AddEditTextToLayOut(getContext(), layout, "",editWidth, textHeight, editLeft,
				portTop, 1,1);
		m_iMailPortView.setFilters(filters5);
		m_iMailPortView.setTextSize(GlobalUnit.m_ActualEditTextSize);
		
		int sslTop = portTop + textHeight + (int)(5 * m_iHeightDensity);
		AddTextViewToLayOut(getContext(), layout,
				getContext().getString(R.string.Configure_Network_Email_SSLCheck), textWidth, textHeight, textLeft, sslTop, 1);
		m_iMailSSLView = AddCheckBoxToLayout(getContext(), layout, "",false, editWidth,textHeight, editLeft, sslTop, 1);
		
		int emailAddressTop = sslTop + textHeight + (int)(5 * m_iHeightDensity);
		AddTextViewToLayOut(getContext(), layout,
				getContext().getString(R.string.Configure_Network_Email_SendAddress), textWidth, textHeight, textLeft, emailAddressTop, 1);
		m_iMailSendMailAddressView = AddEditTextToLayOut(getContext(), layout, "",editWidth, textHeight, editLeft,
				emailAddressTop, 1,1);
		m_iMailSendMailAddressView.setFilters(filters68);
		m_iMailSendMailAddressView.setTextSize(GlobalUnit.m_ActualEditTextSize);
		int passwordTop = emailAddressTop + textHeight + (int)(5 * m_iHeightDensity);
		AddTextViewToLayOut(getContext(), layout,
				getContext().getString(R.string.Configure_Network_Email_Password), textWidth, textHeight, textLeft, passwordTop, 1);
		m_iMailPasswordView = AddEditTextToLayOut(getContext(), layout, "",editWidth, textHeight, editLeft,
				passwordTop, 1,129);
		m_iMailPasswordView.setFilters(filters36);
		m_iMailPasswordView.setTextSize(GlobalUnit.m_ActualEditTextSize);
		int email1Top = passwordTop + textHeight + (int)(5 * m_iHeightDensity);
		// The array is rebuilt with the current receiver count, replacing any fields from an
		// earlier build.
		m_iMailAddressView = new EditText[m_iReceiveAddressCount];
		for (int i = 0; i < m_iReceiveAddressCount; i++) {
			AddTextViewToLayOut(getContext(), layout,
					getContext().getString(R.string.Configure_Network_Email_RevAddress) + i, textWidth, textHeight, textLeft, email1Top, 1);
			m_iMailAddressView[i] = AddEditTextToLayOut(getContext(), layout, "",editWidth, textHeight, editLeft,
					email1Top, 1,1);
			m_iMailAddressView[i].setFilters(filters68);
			m_iMailAddressView[i].setTextSize(GlobalUnit.m_ActualEditTextSize);
			email1Top = email1Top + (int)(5 * m_iHeightDensity) + textHeight;
		}

		int testWidth = (int) (100 * m_iWidthDensity);
		int testHeight = (int) (50 * m_iHeightDensity);
		int testTop = email1Top;
		Button testButton = AddButtonToLayout(getContext(), layout, getContext().getString(R.string.Configure_Network_Email_Test), testWidth,
				testHeight, editLeft, testTop, 1);
		testButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		testButton.setGravity(Gravity.CENTER);
		this.AddEffectToTextButton(testButton, true);

		// The dialog cannot be cancelled; it stays until a CHECK_EMAIL_RESULT message dismisses
		// it.
		testButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_TestProgressDialog = ProgressDialog.show(mContext, "",
						getContext().getString(R.string.Configure_NetWork_Email_Testing),true,false);
				EmailTestResponse();
			}
		});
		
		// The add-file row goes one row below the test button, using the text row height.
		int superConfigTop = testTop + textHeight + (int)(5 * m_iHeightDensity);
		AddTextViewToLayOut(getContext(), layout, getContext()
				.getString(R.string.Configure_Network_AddFile), textWidth,
				textHeight, textLeft, superConfigTop, 1);
		m_iAddFileCheckView = AddCheckBoxToLayout(getContext(), layout, "",
				false, m_iViewWidth / 2 - DEFAULT_LEFT * 2, textHeight,
				textWidth + DEFAULT_LEFT * 2, superConfigTop, 1);
		// An empty 200 pixel view below the last row adds scroll room.
		AddTextViewToLayOut(getContext(), layout,
				"", m_iViewWidth, 200, 0, superConfigTop + textHeight, 1);	
				
		
		HideProgressView(this);
	}

	/**
	 * Asks for the selected tab's items with the default flag set; the reply refills the same
	 * views through the handler.
	 */
	@Override
	public void DefaultResponse() {
		QueryConfigureItem(true);
	}

	/**
	 * Requests the selected tab's items from the parent: video format and encode records for
	 * sub-stream, or sender info, receiver list and attach flag for email. The email UI is built
	 * when 1548 arrives, so it relies on 1546 and 1547 being handled first.
	 */
	private void QueryConfigureItem(boolean bDefault) {
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		// A tab tag outside both cases sends an empty list.
		switch ((Integer) m_iBottomTabBar.getTab().getTag()){
		case NETWORK_SUBSTREAM_ID:
			pConfigureList.add(260);
			pConfigureList.add(1026);
			break;
		case NETWORK_EMAIL_ID:
			pConfigureList.add(1546);
			pConfigureList.add(1547);
			pConfigureList.add(1548);
			break;
		}
		if (m_iParent != null) {
			m_iParent.RequestConfigureItemParams(pConfigureList, bDefault);
		}
	
		pConfigureList.clear();
	}

	/**
	 * Saves only the tab that is currently selected.
	 */
	@Override
	public void SaveResponse() {
		switch ((Integer) m_iBottomTabBar.getTab().getTag()){
		case NETWORK_SUBSTREAM_ID:
			saveSubstream();
			break;
		case NETWORK_EMAIL_ID:
			saveEmail();
			break;
		}
	}
	
	/**
	 * Packs one item 1026 holding one ENCODE_INFO record per channel, filled from the choose-all
	 * combos when the box is checked and from each row otherwise.
	 */
	private void saveSubstream(){
		int iCount = m_iParent.m_iTotalChannelCount;
		
		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
        blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
        blockhead.ItemNum = 1;
        blockhead.netcfgver = 3;
        
        NCFG_ITEM_HEAD itemHead = new NCFG_ITEM_HEAD();
        itemHead.itemID = 1026;
        itemHead.num = (short) iCount;
        itemHead.subLen = (short) ENCODE_INFO.GetSize();
        // Four channels with records of S bytes give a payload of 4 * S bytes.
        itemHead.len = itemHead.num * itemHead.subLen;
		
        // The buffer holds the block head, one item head and the records, written in that order.
        int iTotalLen = 
        		NCFG_BLOCK_HEAD.GetSize() +
        		NCFG_ITEM_HEAD.GetSize() +
        		itemHead.len;
        
        byte[] pCommandBuffer = new byte[iTotalLen];
        
        int offset = 0;
        
        offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(itemHead, pCommandBuffer, offset);

        boolean bSelectAll = m_iAllCheckView.GetCheckState(); 
        for(int i = 0; i < iCount; i++){
        	ENCODE_INFO iChannelEncodeInfo = new ENCODE_INFO();
        	
        	// Resolution, rate, encode type and quality are cast to a byte each; the bitrate is
        	// stored whole.
        	iChannelEncodeInfo.resolution = (byte) (bSelectAll ? m_pResolutionAll.GetIntValue() : m_pResolutionCombo[i].GetIntValue());
        	iChannelEncodeInfo.rate = (byte) (bSelectAll ? m_pFPSAll.GetIntValue() : m_pFPSCombo[i].GetIntValue());
        	iChannelEncodeInfo.encodeType = (byte) (bSelectAll ? m_pEncodeAll.GetIntValue() : m_pEncodeCombo[i].GetIntValue());
        	iChannelEncodeInfo.quality = (byte) (bSelectAll ? m_pQualityAll.GetIntValue() : m_pQualityCombo[i].GetIntValue());
        	iChannelEncodeInfo.hBitStream = bSelectAll ? m_pBitrateAll.GetIntValue() : m_pBitrateCombo[i].GetIntValue();
        	// The low bitrate field is always sent as zero.
        	iChannelEncodeInfo.lBitStream = 0;
        	offset = CombinedData.combinedEncodeInfo(iChannelEncodeInfo, pCommandBuffer, offset);
        }
        
        if (m_iParent != null) {
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
		}
        
	}

	/**
	 * Copies m_iMailSendInfo, the receiver strings and the attach flag into the email fields; each
	 * string comes from a fixed-size byte array.
	 */
	private void UpdateEmail() {
		try {
			// trim() removes characters up to U+0020, which also strips the NUL padding left in
			// the fixed-size array.
			String server = (new String(m_iMailSendInfo.server, "utf-8"))
					.trim();
			m_iMailSMTPView.setText(server);
			m_iMailPortView.setText(m_iMailSendInfo.port + "");
			m_iMailPasswordView.setText((new String(m_iMailSendInfo.passwd,
					"UTF-8")).trim());
			m_iMailSendMailAddressView.setText((new String(
					m_iMailSendInfo.name, "UTF-8")).trim());
			if (m_iMailSendInfo.bSSL == 1)
				m_iMailSSLView.SetCheckState(true);
			else
				m_iMailSSLView.SetCheckState(false);
			// Expects m_strReceiveAddress to hold at least m_iReceiveAddressCount entries and the
			// field array to be that long.
			for (int i = 0; i < m_iReceiveAddressCount; i++) {
				m_iMailAddressView[i].setText(m_strReceiveAddress.get(i));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		m_iAddFileCheckView.SetCheckState(m_lAttachImage != 0 ? true : false);
	}
	
	/**
	 * Packs items 1546, 1547 and 1548: block head, then the three item heads, then sender info,
	 * one receiver record per address and a 4-byte attach flag. A bad port or address shows a
	 * message and returns without sending anything.
	 */
	private void saveEmail(){

        // The total is added up item by item so the buffer fits the heads and all three payloads
        // exactly.
        int iTotalLen =0;  
		
		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
        blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
        blockhead.ItemNum = 3;
        blockhead.netcfgver = 3;

        iTotalLen += NCFG_BLOCK_HEAD.GetSize();
        NCFG_ITEM_HEAD sendInfo = new NCFG_ITEM_HEAD();
        sendInfo.itemID = 1546;
        sendInfo.num = 1;
        sendInfo.subLen = (short) MAIL_SEND_INFO.GetSize();
        sendInfo.len = sendInfo.num * sendInfo.subLen;
        
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + sendInfo.len;
		
		NCFG_ITEM_HEAD receiveInfo = new NCFG_ITEM_HEAD();
		receiveInfo.itemID = 1547;
		receiveInfo.num = (short)m_iReceiveAddressCount;
		receiveInfo.subLen = (short) MAIL_RECV_INFO.GetSize();
        receiveInfo.len = receiveInfo.num * receiveInfo.subLen;
        
        iTotalLen += NCFG_ITEM_HEAD.GetSize() +  receiveInfo.len;
		
		NCFG_ITEM_HEAD picAttach = new NCFG_ITEM_HEAD();
		picAttach.itemID = 1548;
		picAttach.num = 1;
		// The attach payload is one 4-byte integer.
		picAttach.subLen = 4;
        picAttach.len = picAttach.num * picAttach.subLen;

        iTotalLen += NCFG_ITEM_HEAD.GetSize() + picAttach.len;
		
        byte[] pCommandBuffer = new byte[iTotalLen];
        
        int offset = 0;
        
        // All heads come before any payload, matching how Base_QueryConfigureParams reads replies.
        offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(sendInfo, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(receiveInfo, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(picAttach, pCommandBuffer, offset);
		
		MAIL_SEND_INFO mailsendInfo = new MAIL_SEND_INFO();
		String pServerString = m_iMailSMTPView.getText().toString().trim();
		// An empty server field leaves the server array as created.
		if (pServerString != null && pServerString.length() > 0) {
			ServerTool.le_byteArray2Array(pServerString.getBytes(),
					mailsendInfo.server, 0);
		}
		// A port that does not parse returns at once with a toast; one outside 0 to 65535 shows
		// the invalid-port message.
		int lPort = 0;
		try {
			lPort = Integer.parseInt(m_iMailPortView.getText().toString().trim());
		} catch (Exception excep) {
			Toast.makeText(getContext(), "====", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(lPort < 0 || lPort > 65535){
			Toast.makeText(getContext(), getContext().getString(R.string.Configure_Network_Email_Port_Invalid), Toast.LENGTH_SHORT).show();
			return;	
		}
		
		mailsendInfo.port = lPort;
		
		
		if (m_iMailSSLView.GetCheckState()) {
			mailsendInfo.bSSL = 1;
		} else {
			mailsendInfo.bSSL = 0;
		}
		String pServerAddressString = m_iMailSendMailAddressView.getText()
				.toString().trim();
		
		// A non-empty sender address must pass TestEmail; an empty one leaves the name array as
		// created.
		if (pServerAddressString != null && pServerAddressString.length() > 0) {
			if (!TestEmail(pServerAddressString)) {
				ShowMessageBox(
						getContext(),
						getContext()
								.getString(
										R.string.Configure_Network_Email_Write_Error));
				return;
			}
			ServerTool.le_byteArray2Array(pServerAddressString.getBytes(),
					mailsendInfo.name, 0);
		}
		String pSendPasswordString = m_iMailPasswordView.getText().toString()
				.trim();
		if (pSendPasswordString != null && pSendPasswordString.length() > 0) {
			ServerTool.le_byteArray2Array(pSendPasswordString.getBytes(),
					mailsendInfo.passwd, 0);
		}
		offset = CombinedData.combinedMailSendInfo(mailsendInfo, pCommandBuffer, offset);
		// Runs once per receiver field; a blank field still writes an entry, while a non-empty one
		// must pass TestEmail.
		for (int i = 0; i < receiveInfo.num; i++) {
			MAIL_RECV_INFO recvInfo = new MAIL_RECV_INFO();

			String preciveString = m_iMailAddressView[i].getText().toString()
					.trim();
			
			if (preciveString != null) {
				if ((preciveString.length() > 0)
						&& !(TestEmail(preciveString))) {
					ShowMessageBox(
							getContext(),
							getContext()
									.getString(
											R.string.Configure_Network_Email_Write_Error));
					return;
				}
				ServerTool.le_byteArray2Array(preciveString.getBytes(),
						recvInfo.recvname, 0);
			}
			offset = CombinedData.combinedMailRecvInfo(recvInfo, pCommandBuffer, offset);
		}
		// The check box becomes 1 or 0 in the final four bytes.
		ServerTool.le_int2byteArray(m_iAddFileCheckView.GetCheckState()?1:0,
				pCommandBuffer, offset);
		offset += SIZEOFINT;
		if (m_iParent != null)
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer,
					iTotalLen);
	}
	
	/**
	 * The whole string must match: word characters, dots, plus signs or hyphens, '@', one or more
	 * domain labels each followed by a dot, then an ending of at least two letters.
	 */
	boolean TestEmail(String strEmail) {
		// Because the domain group must occur at least once, text with no dot after the '@' part,
		// or with a final part shorter than two letters, fails.
		Pattern p = Pattern.compile("[\\w.+-]+@([\\w-]+\\.)+[A-Za-z]{2,}");
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}
	
    /**
     * Packs the typed sender settings and up to three receiver addresses and passes them to the
     * parent's CheckEmail; the result is expected later as a CHECK_EMAIL_RESULT message.
     */
    private void EmailTestResponse()
    {
    	// The buffer is sized for exactly three receivers; with five addresses only the first
    	// three fit and are sent, and with one the rest stay zero.
    	int iTotalLen = MAIL_SEND_INFO.GetSize() + MAIL_RECV_INFO.GetSize() * 3;
    	byte[] pCommandBuffer = new byte[iTotalLen];
    	
		MAIL_SEND_INFO mailsendInfo = new MAIL_SEND_INFO();
		String pServerString = m_iMailSMTPView.getText().toString();
		if (pServerString != null && pServerString.length() > 0) {
			ServerTool.le_byteArray2Array(pServerString.getBytes(),
					mailsendInfo.server, 0);
		}
		// Unlike saveEmail, a port that fails to parse is sent as 0 and nothing is validated here.
		int lPort = 0;
		try {
			lPort = Integer.parseInt(m_iMailPortView.getText().toString());
		} catch (Exception excep) {
		}
		mailsendInfo.port = lPort;
		if (m_iMailSSLView.GetCheckState()) {
			mailsendInfo.bSSL = 1;
		} else {
			mailsendInfo.bSSL = 0;
		}
		String pServerAddressString = m_iMailSendMailAddressView.getText()
				.toString();
		if (pServerAddressString != null && pServerAddressString.length() > 0) {
			ServerTool.le_byteArray2Array(pServerAddressString.getBytes(),
					mailsendInfo.name, 0);
		}
		String pSendPasswordString = m_iMailPasswordView.getText().toString();
		if (pSendPasswordString != null && pSendPasswordString.length() > 0) {
			ServerTool.le_byteArray2Array(pSendPasswordString.getBytes(),
					mailsendInfo.passwd, 0);

		}
		int offset = 0;
		offset = CombinedData.combinedMailSendInfo(mailsendInfo, pCommandBuffer, offset);
		
		// The length check stops the loop once a further record would run past the buffer.
		for (int i = 0; i < m_iReceiveAddressCount
				&& offset + MAIL_RECV_INFO.GetSize() <= iTotalLen; i++) {
			MAIL_RECV_INFO recvInfo = new MAIL_RECV_INFO();
			
			String preciveString = m_iMailAddressView[i].getText().toString();
			if (preciveString != null) {
				ServerTool.le_byteArray2Array(preciveString.getBytes(),
						recvInfo.recvname, 0);
			}
			offset = CombinedData.combinedMailRecvInfo(recvInfo, pCommandBuffer, offset);
		}

		if (m_iParent != null)
			m_iParent.CheckEmail(pCommandBuffer, iTotalLen);
		
		try {
			getHexString(pCommandBuffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Hex-encodes the bytes: adding 0x100 to each unsigned byte forces three digits, and
     * substring(1) drops the leading 1, so 0x0A becomes 266, then "10a", then "0a".
     */
    public String getHexString(byte[] b) throws Exception {
        String result = "";
        for (int i = 0; i < b.length; i++) {
          result +=
              Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return result;
    }
    
	/**
	 * Splits a reply laid out as a block head, then ItemNum item heads, then all payloads back to
	 * back, and passes each payload to OnConfigureCommand in head order.
	 */
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {
		// Replies that are empty, shorter than a block head or longer than the buffer are ignored.
		if (pDataBuffer != null && iDataLen > 0 && iDataLen <= pDataBuffer.length
				&& iDataLen >= NCFG_BLOCK_HEAD.GetSize()) {
			int iPosition = 0;

			NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);

			if (pBlockHead.ItemNum > 0) {
				iPosition += NCFG_BLOCK_HEAD.GetSize();
				// Computed as long so that a large ItemNum cannot overflow before the bounds
				// check.
				long lItemHeadLen = (long) pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize();
				if (lItemHeadLen > iDataLen - iPosition) {
					return;
				}
				// pRealData holds every payload after the heads; with a 12 byte block head, two 8
				// byte item heads and 60 bytes total, it gets 60 - 12 - 16 = 32 bytes.
				byte[] pRealData = new byte[iDataLen - iPosition - (int) lItemHeadLen];
				ServerTool.le_byteArray2Array(pDataBuffer, pRealData,
						(int) lItemHeadLen + iPosition);

				int iRemainLen = pRealData.length;
				for (int i = 0; i < pBlockHead.ItemNum; i++) {
					NCFG_ITEM_HEAD pItemHead = CombinedData.parseNcfgItemHead(pDataBuffer, iPosition);

					// A negative length or one past the bytes left stops parsing; items already
					// handled keep their effect.
					if (pItemHead.len < 0 || pItemHead.len > iRemainLen) {
						break;
					}

					// Each payload is read from index 0 of pRealData.
					OnConfigureCommand(pItemHead.itemID, pRealData, pItemHead.len, pItemHead.num);

					// Moves the remaining payloads forward by this item's length so the next item
					// again starts at index 0.
					ServerTool.le_byteArray2Array(pRealData, pRealData,
							pItemHead.len);
					iRemainLen -= pItemHead.len;
					iPosition += NCFG_ITEM_HEAD.GetSize();
				}
			}
		}
	}
	
	/**
	 * Stores one parsed item in the matching field. Items -990 and -975 also request the selected
	 * tab's items, while 1026 and 1548 post messages that build or refresh the UI.
	 */
	private void OnConfigureCommand(short iConfigureItem, byte[] pData,int iLength, int iItemNum) {
		switch (iConfigureItem) {
		case -993:
			// Capability record used by SetupSubstreamUI for resolutions, frame rates and the CIF
			// budget.
			m_iSupportFrameRate = CombinedData.parseNcfgInfoSupportFrameRate(pData, 0);
			break;
		case 260:
			m_lCurrentVideoFormat = ServerTool.le_byteArray2int(pData, 0);
			break;
		case -992:
		{
			// The payload is read as a run of little-endian 32-bit values; 24 bytes give 6
			// entries.
			int iCount = iLength / 4;
			m_MinorQulityLevel = new ArrayList<Integer>();
			for(int i = 0; i < iCount; i++){
				int deviceItemInfo = ServerTool.le_byteArray2int(pData, i * 4);
				if (m_MinorQulityLevel != null)
				    m_MinorQulityLevel.add(deviceItemInfo);
				
			}
		}
			break;
		case -991:
		{
			m_MinorEncodeMode = new ArrayList<Integer>();
			int iCount = iLength / 4;
			for(int i = 0; i < iCount; i++){
				int deviceItemInfo = ServerTool.le_byteArray2int(pData, i * 4);
				if (m_MinorEncodeMode != null)
					m_MinorEncodeMode.add(deviceItemInfo);
			}
		}
			break;
		case -990:
		{
			m_MinorBitrateRange = new ArrayList<Integer>();
			int iCount = iLength / 4;
			for(int i = 0; i < iCount; i++){
				int deviceItemInfo = ServerTool.le_byteArray2int(pData, i * 4);
				if (m_MinorBitrateRange != null)
					m_MinorBitrateRange.add(deviceItemInfo);
			}
			// Once the bitrate range is known, the selected tab's items are requested.
			QueryConfigureItem(false);
		}
			break;
		case -975:
			// Only the value 1 turns on the encode mode and bitrate columns.
			m_iEncodeMaxbit = ServerTool.le_byteArray2int(pData, 0) == 1;
			QueryConfigureItem(false);
			break;
		case 1026:
			// The array is allocated from the first reply's record count; later replies fill at
			// most that many records.
			int iCount = iLength / ENCODESIZE;
			if(m_iEncodeInfo == null)
				m_iEncodeInfo = new ENCODE_INFO[iCount];
			
			for (int i = 0; i < iCount && i < m_iEncodeInfo.length; i++) {
				m_iEncodeInfo[i] = CombinedData.parseEncodeInfo(pData, i * ENCODESIZE);
            }
			
			// The handler builds the grid on first arrival and refreshes it afterwards.
			Message msg = m_iUIhandler.obtainMessage();
			msg.arg1 = SETUP_SUBSTREAM;
			m_iUIhandler.sendMessage(msg);
			
			break;
		case 1546:
			// Kept for UpdateEmail, which decodes the strings when the email UI is filled.
			m_iMailSendInfo = CombinedData.parseMailSendInfo(pData, 0);
			try {
				String server = new String(m_iMailSendInfo.server, "UTF-8").trim();
				String name = new String(m_iMailSendInfo.name, "UTF-8").trim();
				String passwd = new String(m_iMailSendInfo.passwd, "UTF-8").trim();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case 1547:
			// One receiver string per fixed-size record, decoded as UTF-8 and trimmed; the count
			// also sizes the field array in SetupEmailUI.
			int iCount3 = iLength / MAIL_RECV_INFO.GetSize();
			m_iReceiveAddressCount = iCount3;
			m_strReceiveAddress = new ArrayList<String>();
			for (int i = 0; i < iCount3; i++) {
				MAIL_RECV_INFO mailreceInfo = CombinedData.parseMailRecvInfo(pData, MAIL_RECV_INFO.GetSize() * i);
				try {
					m_strReceiveAddress.add(new String(mailreceInfo.recvname,"UTF-8").trim());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1548:
			// The attach flag is the last email item requested, so its arrival posts SETUP_EMAIL.
			m_lAttachImage = ServerTool.le_byteArray2int(pData, 0);
			msg = m_iUIhandler.obtainMessage();
			msg.arg1 = SETUP_EMAIL;
			m_iUIhandler.sendMessage(msg);
			break;
		}
	}
	
	/**
	 * Keeps frame rates within m_iTotalCIFResource, weighting each channel's FPS by resolution:
	 * QCIF counts FPS / 4, CIF FPS, HD1 2 FPS, D1 4 FPS, 1080P 20 FPS, 720P 9 FPS and 960H 12 FPS.
	 * In per-channel mode, only iChannel's frame rate is lowered; in choose-all mode iChannel is
	 * not read.
	 */
	private void AutoResizeSet(int iChannel, boolean bChooseAll){
		if(!bChooseAll){
			int iUsedCIF = 0;
			int iChannelWantToUse = 0;
			//check the channel
			for(int i = 0; i < m_iParent.m_iTotalChannelCount; i++){
				// The channel being edited is totalled apart from all the others, so its request
				// can be compared with what is left.
				if(i == iChannel){
					switch(m_pResolutionCombo[i].GetIntValue()){
						case 1:
							iChannelWantToUse += (m_pFPSCombo[i].GetIntValue() / 4);
							break;
						case 2:
							iChannelWantToUse += m_pFPSCombo[i].GetIntValue();
							break;
						case 4:
							iChannelWantToUse += (m_pFPSCombo[i].GetIntValue() * 2);
							break;
						case 8:
							iChannelWantToUse += (m_pFPSCombo[i].GetIntValue() * 4);
							break;
						case 16:
							iChannelWantToUse += (m_pFPSCombo[i].GetIntValue() * 20);
							break;
						case 32:
							iChannelWantToUse += (m_pFPSCombo[i].GetIntValue() * 9);
							break;
						case 64:
							iChannelWantToUse += (m_pFPSCombo[i].GetIntValue() * 12);
							break;
					}	
					
				}else{
					switch(m_pResolutionCombo[i].GetIntValue()){
					case 1:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() / 4);
						break;
					case 2:
						iUsedCIF += m_pFPSCombo[i].GetIntValue();
						break;
					case 4:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 2);
						break;
					case 8:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 4);
						break;
					case 16:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 20);
						break;
					case 32:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 9);
						break;
					case 64:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 12);
						break;
				}
				}
			}	
			// With a budget of 100, other channels using 80 and this channel on D1 at 8 FPS (32
			// units), 20 are left, so its frame rate becomes 20 / 4 = 5.
			if(iUsedCIF + iChannelWantToUse > m_iTotalCIFResource){
				int iLeftCIF = m_iTotalCIFResource - iUsedCIF;
				int iCanSetValue = 0;
				switch(m_pResolutionCombo[iChannel].GetIntValue()){
				case 1:
					iCanSetValue += iLeftCIF * 4;
					break;
				case 2:
					iCanSetValue += iLeftCIF;
					break;
				case 4:
					iCanSetValue += iLeftCIF / 2;
					break;
				case 8:
					iCanSetValue += iLeftCIF / 4;
					break;
				case 16:
					iCanSetValue += iLeftCIF / 20;
					break;
				case 32:
					iCanSetValue += iLeftCIF / 9;
					break;
				case 64:
					iCanSetValue += iLeftCIF / 12;
					break;
			}	
				// The frame rate never drops below 1, even when nothing is left.
				if(iCanSetValue < 1)
					iCanSetValue = 1;
				m_pFPSCombo[iChannel].SetIntValue(iCanSetValue);
				ShowTipMessage(getContext().getString(R.string.Configure_Record_Alert_AutoChange));
			}
			// Usage is totalled again after any change so the resource line shows the final
			// numbers.
			iUsedCIF = 0;
			for(int i = 0; i < m_iParent.m_iTotalChannelCount; i++){
				switch(m_pResolutionCombo[i].GetIntValue()){
					case 1:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() / 4);
						break;
					case 2:
						iUsedCIF += m_pFPSCombo[i].GetIntValue();
						break;
					case 4:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 2);
						break;
					case 8:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 4);
						break;
					case 16:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 20);
						break;
					case 32:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 9);
						break;
					case 64:
						iUsedCIF += (m_pFPSCombo[i].GetIntValue() * 12);
						break;
				}
			}
			UpdateResourceTitle(m_iTotalCIFResource, iUsedCIF);
			return;
		}

		// Choose-all splits the budget evenly: 200 units over 8 channels give 25 each, so 720P
		// allows 25 / 9 = 2 FPS and the choose-all rate is lowered to 2 if higher.
		int iCanSetValue = 0;
		int iPerChannelCIF = m_iTotalCIFResource / m_iParent.m_iTotalChannelCount;
		switch(m_pResolutionAll.GetIntValue()){
		case 1:
			iCanSetValue += iPerChannelCIF * 4;
			break;
		case 2:
			iCanSetValue += iPerChannelCIF;
			break;
		case 4:
			iCanSetValue += iPerChannelCIF / 2;
			break;
		case 8:
			iCanSetValue += iPerChannelCIF / 4;
			break;
		case 16:
			iCanSetValue += iPerChannelCIF / 20;
			break;
		case 32:
			iCanSetValue += iPerChannelCIF / 9;
			break;
		case 64:
			iCanSetValue += iPerChannelCIF / 12;
			break;
		}
		if(iCanSetValue < 1)
			iCanSetValue = 1;
		if(m_pFPSAll.GetIntValue() > iCanSetValue){
			m_pFPSAll.SetIntValue(iCanSetValue);
			ShowTipMessage(getContext().getString(R.string.Configure_Record_Alert_AutoChange));
		}
		int iUsedCIF = 0;
		switch(m_pResolutionAll.GetIntValue()){
		case 1:
			iUsedCIF += (m_pFPSAll.GetIntValue() / 4);
			break;
		case 2:
			iUsedCIF += m_pFPSAll.GetIntValue();
			break;
		case 4:
			iUsedCIF += (m_pFPSAll.GetIntValue() * 2);
			break;
		case 8:
			iUsedCIF += (m_pFPSAll.GetIntValue() * 4);
			break;
		case 16:
			iUsedCIF += (m_pFPSAll.GetIntValue() * 20);
			break;
		case 32:
			iUsedCIF += (m_pFPSAll.GetIntValue() * 9);
			break;
		case 64:
			iUsedCIF += (m_pFPSAll.GetIntValue() * 12);
			break;
		}
		// One channel's use times the channel count, because every channel gets the same settings.
		iUsedCIF *= m_iParent.m_iTotalChannelCount;
		UpdateResourceTitle(m_iTotalCIFResource, iUsedCIF);
		return;
	}
	/**
	 * Routes a drop-view choice by its tag: encode changes lock or unlock the matching quality
	 * picker, and FPS or resolution changes recheck the CIF budget for that channel or for
	 * choose-all.
	 */
	private void ComboBoxNotify(int iTag){
		// Per-channel tags are base plus index, so subtracting the base gives the array index.
		if(iTag >= SUB_STREAM_ENCODE_MODE_ID && iTag < SUB_STREAM_ENCODE_MODE_ID + m_iParent.m_iTotalChannelCount){
			if(m_iEncodeMaxbit){
				// The per-channel quality lock follows the encode mode only when the encode column
				// is visible.
				if(m_pEncodeCombo[iTag - SUB_STREAM_ENCODE_MODE_ID].GetIntValue() == 2){// CBR
					m_pQualityCombo[iTag - SUB_STREAM_ENCODE_MODE_ID].SetTriangleClickable(false);
				}else{ // VBR
					m_pQualityCombo[iTag - SUB_STREAM_ENCODE_MODE_ID].SetTriangleClickable(true);
				}
			}
		}else if(iTag == SUB_STREAM_ENCODE_MODE_CHOOSE_ALL_ID){
			if(m_pEncodeAll.GetIntValue() == 2){// CBR
				m_pQualityAll.SetTriangleClickable(false);
			}else{ // VBR
				m_pQualityAll.SetTriangleClickable(true);
			}
		}else if(iTag >= SUB_STREAM_FPS_ID && iTag < SUB_STREAM_FPS_ID + m_iParent.m_iTotalChannelCount){
			AutoResizeSet(iTag - SUB_STREAM_FPS_ID, false);
		}else if(iTag == SUB_STREAM_FPS_CHOOSE_ALL_ID){
			// The tag is passed as the channel argument, but choose-all mode never reads it.
			AutoResizeSet(SUB_STREAM_FPS_CHOOSE_ALL_ID, true);
		}else if(iTag >= SUB_STREAM_RESOLUTION_ID && iTag < SUB_STREAM_RESOLUTION_ID + m_iParent.m_iTotalChannelCount){
			AutoResizeSet(iTag - SUB_STREAM_RESOLUTION_ID, false);
		}else if(iTag == SUB_STREAM_RESOLUTION_CHOOSE_ALL_ID){
			AutoResizeSet(SUB_STREAM_RESOLUTION_CHOOSE_ALL_ID, true);
		}
	}
	
	/**
	 * Shared by every drop view; the tag set when each view was created is all that tells them
	 * apart.
	 */
	private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick() {

		@Override
		public void onItemClick(DropView dropview, BaseAdapter adapter,
				int arg2, long arg3) {
			int iTag = (Integer) dropview.getTag();
			ComboBoxNotify(iTag);
		}
	};
}

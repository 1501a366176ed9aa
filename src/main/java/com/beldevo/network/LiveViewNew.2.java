/*
 * Builds a live-video screen and starts playback on it. onCreate reads stored settings and sizes
 * every panel as a fraction of the screen: title bar, function and PTZ panels, server list, a
 * channel-selection popup and a grid of sixteen video views. It then starts the saved default
 * channels, or the first channels of the logged-in device if none are saved. onPause hides the
 * screen once; onResume reconnects every window if m_bInHideState was set. The sizes computed in
 * initInterface must exist before the add* builders run, and PlayDefaultChannel must run after all
 * views exist.
 */
package com.beldevo.network;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolor.network.R;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;

import java.util.ArrayList;

public class LiveViewNew extends Activity implements ServerInterface,
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, BitmapNotify,
		EditButtonView.OnFocusDismiss, ServerListView2.ServerListInterface, VideoViewInterface {

	/**
	 * Created in onCreate with this activity as its gesture listener.
	 */
	private GestureDetector detector;
	private NotificationManager manager;

	// UI 变量
	AbsoluteLayout layout;
	AbsoluteLayout layoutTitle;
	AbsoluteLayout layoutStateAndFun;
	AbsoluteLayout layoutPTZControl;
	AbsoluteLayout layoutServerList;
	private AbsoluteLayout m_layoutCodeStream;
	private TextView txtTitle;
	private TextView txtReturn;

	private UICheckBox[] myCbChannel;

	private int iTitleHeight;
	private int iReturnButtonHeight;
	private int iReturnButtonWidth;
	private int iCheckBoxHeight;
	private int iVideoPlayerHeight;
	private int iBlankAreaHeight;
	private int iControlButtonHeight;
	private int iControlButtonWidth;
	private int iFlagHeight;
	private int iFlagWidth;
	private int iOperationBackHeight;
	private int iPTZButtonHeight;
	private int iPTZButtonWidth;
	private int iPTZTxtWidth;
	private int iSeekBarTxtWidth;

	private int iLightViewWidth;
	private int iLightViewHeight;

	private int m_iCMSHeight;

	/**
	 * Read by onPause and onResume; onResume clears it after reconnecting all windows.
	 */
	public boolean m_bInHideState;
	public boolean m_bInShowHideMessageState;

	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	// 退出变量
	boolean bExit;

	private AbsoluteLayout m_pVideoLayout;
	/**
	 * Always sixteen entries regardless of channel count; each view's id equals its index, and
	 * PlayDefaultChannel fills them from index 0 upward.
	 */
	private VideoView[] m_VideoWindow;
	private ProgressBar[] m_ProgressWindow;
	private ImageView[] m_FlashLightWindow;

	private int m_iDisplayMode;
	private Toast m_toast;
	private PopupWindow m_CHConfigWindow;
	private AbsoluteLayout m_layoutCHConfig;
	private Animation m_iBottomIn;
	private Animation m_iTopOut;
	private int m_iCHConfigHeight;
	/**
	 * Rows of eight channel checkboxes; for example 10 channels gives ((10-1)/8)+1 = 2 rows, and 0
	 * channels still gives 1 row because -1/8 truncates to 0.
	 */
	private int m_iCHAreaRowCount;
	private int m_iTotalCHCount;
	private int m_iServerType;
	private int m_iVDistance; // 控件间的垂直间距

	/**
	 * Null when no device is logged in; then the channel count stays 0 and PlayDefaultDevice
	 * starts nothing.
	 */
	private DeviceItem m_LoginDeviceItem;

	private TextView m_tvConfigCHOk;

	private UICheckBoxInterface ChannelConfListen;
	private View.OnClickListener CHConfigOKClickListen;
	private View.OnClickListener ReturnClickListen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(this);
		// Preferences are loaded into GlobalUnit before the interface is built, so the layout code
		// runs after they are read.
		final SharedPreferences sp = this.getSharedPreferences(
				"SuperCamData", Context.MODE_PRIVATE);
		GlobalUnit.GetAppProperties(sp);

		// One toast is created here, centred, and kept in a field rather than built per message.
		m_toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		m_toast.setGravity(Gravity.CENTER, 0, 0);

		this.getWindow().setFlags(0x80, 0x80);
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancelAll();
		m_bInHideState = false;
		m_bInShowHideMessageState = false;
		this.ReadFavListData();

		// Must precede PlayDefaultChannel, which uses m_VideoWindow and m_layoutCodeStream created
		// here.
		initInterface();

		GlobalUnit.m_bFull = false;
		bExit = false;
		detector = new GestureDetector(this);

		slideLeftIn = AnimationUtils
				.loadAnimation(this, R.anim.push_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this,
				R.anim.push_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this,
				R.anim.push_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this,
				R.anim.push_right_out);

		m_iBottomIn = AnimationUtils.loadAnimation(this, R.anim.in_from_down);
		m_iTopOut = AnimationUtils.loadAnimation(this, R.anim.out_to_up);
		// Runs last, once every view and animation exists.
		PlayDefaultChannel();
		System.out.println("LiveViewNew.onCreate");
	}

	/**
	 * Saved default channels take priority over the logged-in device. Entries whose device is
	 * unknown or logged out, whose channel is -1, or which IsCanPlayChannel rejects do not use a
	 * window. So the windows fill without gaps: for A (channel 2), B (offline) and C (channel 5),
	 * A plays in window 0 and C in window 1.
	 */
	void PlayDefaultChannel() {
		ArrayList<DefaultChannel> mDefaultChannel = GlobalUnit
				.GetDefaultChanne();
		// 启动播放默认通道或者默认设备
		if (mDefaultChannel.size() > 0) // 启动播放默认通道
		{
			// The stream switch is hidden by default and shown only if the global flag allows it.
			m_layoutCodeStream.setVisibility(View.INVISIBLE);
			if (GlobalUnit.m_bShowCodeStreamSwitch)
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			UpdateFunctionArea();
			int iPlayIndex = 0;
			for (int i = 0; i < mDefaultChannel.size(); i++) {
				DefaultChannel item = mDefaultChannel.get(i);
				DeviceItem mDeviceItem = GlobalUnit.m_GlobalItem
						.getDeviceItem(item.m_strServerAddress);
				if (mDeviceItem != null && mDeviceItem.m_bLoginState) {
					if (item.m_iChannel != -1
							&& IsCanPlayChannel(item.m_strServerAddress, false)) {
						// 启动视频连接
						startRequestLive(mDeviceItem.m_strServerName,
								mDeviceItem.m_ServerClient, item.m_iChannel,
								m_VideoWindow[iPlayIndex],
								mDeviceItem.m_strServerAddress);
						iPlayIndex++;
					}
				}
			}
			// Called again after the loop so the function area reflects the channels that were
			// actually started.
			UpdateFunctionArea();
		} else {
			PlayDefaultDevice();
		}
	}

	/**
	 * An NVR device plays one channel in single view; otherwise the layout has four views. The
	 * loop starts min(count, mode) channels, numbered from 1: a 9-channel device plays channels
	 * 1–4 in windows 0–3, and a 2-channel device plays channels 1–2 with two views left empty.
	 */
	void PlayDefaultDevice() {
		if (m_LoginDeviceItem != null && m_LoginDeviceItem.m_ServerClient != null) {
			ServerBase iServerClient = m_LoginDeviceItem.m_ServerClient;
			int iCount = iServerClient.GetIsNVRDevice() ? 1
					: m_iTotalCHCount;

			GlobalUnit.m_iDisPlayMode = iCount == 1 ? 1
					: 4;
			ShowVideoArea(GlobalUnit.m_iDisPlayMode);
			m_layoutCodeStream.setVisibility(View.INVISIBLE);
			if (CheckNeedShowCodeStreamSwitch(iServerClient)) {
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
			UpdateFunctionArea();

			for (int i = 0; i < (iCount < GlobalUnit.m_iDisPlayMode ? iCount
					: GlobalUnit.m_iDisPlayMode); i++) {
				if (iServerClient != null
						&& IsCanPlayChannel(
								m_LoginDeviceItem.m_strServerAddress, false))
					startRequestLive(m_LoginDeviceItem.m_strServerName,
							iServerClient, i + 1, m_VideoWindow[i],
							m_LoginDeviceItem.m_strServerAddress);
			}
		}
		// Runs even when no device is logged in, so the function area is refreshed in every case.
		UpdateFunctionArea();
	}

	/**
	 * In single-view mode only the selected player is examined, once per pass, so at most one item
	 * is returned. Otherwise the first m_iDisplayMode windows are read in order. Windows whose
	 * player index is -1 are idle and are skipped.
	 */
	public ArrayList<ServerChannelItem> GetPlayerVideo() {
		ArrayList<ServerChannelItem> mServerChannel = new ArrayList<ServerChannelItem>();
		for (int iIndex = 0; iIndex < m_iDisplayMode; iIndex++) {
			VideoView iTempVideoView = m_iDisplayMode == 1 ? getSelectedPlayer()
					: m_VideoWindow[iIndex];
			if (iTempVideoView != null
					&& iTempVideoView.getPlayerIndex() != -1) {
				ServerChannelItem item = new ServerChannelItem();
				item.m_strServerAddress = iTempVideoView.getServerAddress();
				item.m_iChannel = iTempVideoView.getPlayerIndex();
				mServerChannel.add(item);
			}
		}
		return mServerChannel;
	}

	/**
	 * Always returns false.
	 */
	boolean isDisplayOrder() {
		boolean bData = false;
		return bData;
	}

	/**
	 * True if any window has a previous player index above 0. The local bExit shadows the field,
	 * so the exit flag itself is never changed here.
	 */
	boolean isExitPlaying() {
		boolean bExit = false;
		for (int i = 0; i < m_VideoWindow.length; i++) {
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView != null) {
				if (iTempVideoView.getPrePlayerIndex() > 0) {
					bExit = true;
				}
			}
		}
		return bExit;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reconnection happens only after a hide. Each window is re-requested with its own stored
		// name, channel and address, but only if that address still maps to a known device.
		if (m_bInHideState) {
			manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.cancelAll();
			for (int i = 0; i < m_VideoWindow.length; i++) {
				VideoView iTempVideoView = m_VideoWindow[i];
				if (iTempVideoView != null) {
					DeviceItem mDeviceItem = GlobalUnit.m_GlobalItem
							.getDeviceItem(iTempVideoView.getServerAddress());
					if (mDeviceItem != null)
						requestLive(iTempVideoView.getServerName(),
								mDeviceItem.m_ServerClient,
								iTempVideoView.getPlayerIndex(),
								iTempVideoView,
								iTempVideoView.getServerAddress());
				}
			}
			m_bInShowHideMessageState = false;
			m_bInHideState = false;
		}
		System.out.println("LiveViewNew.onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();

		// realHide runs at most once per hide and never while exiting; onResume resets the flag.
		if (!m_bInHideState && !bExit) {
			realHide();
		}
		System.out.println("LiveViewNew.onPause()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.out.println("LiveViewNew.onDestroy()");
	}

	/**
	 * Sizes scale a 240x320 reference to the real screen. On 480x800, for example: title 75, each
	 * video row 260, blank area 120, so the operation area is 800-(75+260+260+120) = 85.
	 */
	void initInterface() {
		/****** 公共定义变量 ************************************/
		iTitleHeight = GlobalUnit.m_iScreenHeight * 30 / 320;
		iReturnButtonHeight = GlobalUnit.m_iScreenHeight * 24 / 320;
		iReturnButtonWidth = GlobalUnit.m_iScreenWidth * 45 / 240;
		iVideoPlayerHeight = GlobalUnit.m_iScreenHeight * 104 / 320;
		iBlankAreaHeight = GlobalUnit.m_iScreenHeight * 48 / 320;
		iControlButtonHeight = iControlButtonWidth = GlobalUnit.m_iScreenWidth * 20 / 240;
		iLightViewHeight = iLightViewWidth = GlobalUnit.m_iScreenWidth * 12 / 240;
		iCheckBoxHeight = GlobalUnit.m_iScreenWidth * 18 / 240;
		iFlagHeight = iFlagWidth = GlobalUnit.m_iScreenWidth * 6 / 240;
		iPTZButtonHeight = iPTZButtonWidth = GlobalUnit.m_iScreenWidth * 20
				/ 240;
		iPTZTxtWidth = GlobalUnit.m_iScreenWidth * 50 / 240;
		iSeekBarTxtWidth = GlobalUnit.m_iScreenWidth * 20 / 240;
		iOperationBackHeight = GlobalUnit.m_iScreenHeight
				- (iTitleHeight + iVideoPlayerHeight + iVideoPlayerHeight + iBlankAreaHeight);
		m_iCMSHeight = GlobalUnit.m_iScreenHeight * 200 / 320;

		m_LoginDeviceItem = GlobalUnit.m_GlobalItem.getLoginDevice();
		if (m_LoginDeviceItem != null) {
			m_iTotalCHCount = m_LoginDeviceItem.m_iTotalChannelCount;
			m_iServerType = m_LoginDeviceItem.m_iSeverType;
		}
		// Needs m_iTotalCHCount, so it must follow the login-device lookup.
		m_iCHAreaRowCount = ((m_iTotalCHCount - 1) / 8) + 1;
		m_iVDistance = GlobalUnit.m_iScreenHeight * 10 / 320;
		// Provisional value; addChannelConfigArea recomputes it from the row count.
		m_iCHConfigHeight = m_iVDistance * 4 + iCheckBoxHeight * 3;

		m_VideoWindow = new VideoView[16];
		m_ProgressWindow = new ProgressBar[16];
		m_FlashLightWindow = new ImageView[16];

		// Sized by the channel count, so it must come after m_iTotalCHCount is set;
		// addChannelConfigArea fills it.
		myCbChannel = new UICheckBox[m_iTotalCHCount];
		layout = new AbsoluteLayout(this);
		layout.setBackgroundResource(R.drawable.background_setting);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 0, 0));
		this.setContentView(layout);

		// AbsoluteLayout draws children in the order they are added. Later panels, such as the
		// video area added last, cover earlier ones where they overlap.
		addTitleArea();
		addCodeStreamSwitch();
		setDifLayout();
		addFunctionArea();
		addPTZControl();
		addServerList();
		addChannelConfigArea();
		addCMSArea();
		addVideoArea();
	}

	void addTitleArea() {
		layoutTitle = new AbsoluteLayout(this);
		layout.addView(layoutTitle, new LayoutParams(
				GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));

		/**** add title ****************************************/
		String strText = getString(R.string.live);
		txtTitle = GlobalUnit.getTextView(this, R.drawable.toolbarback,
				strText, Color.WHITE, GlobalUnit.m_BigTextSize,
				Gravity.CENTER, null, layoutTitle, new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		txtTitle.getPaint().setFakeBoldText(true);

		/**** add return button ****************************************/
		strText = getString(R.string.returns);
		// The button is inset equally from the left and top by (title-button)/2. On 480x800 that
		// is (75-60)/2 = 7, with a width of 90.
		txtReturn = GlobalUnit.getTextView(this, R.drawable.buttonback,
				strText, Color.WHITE, GlobalUnit.m_SmallTextSize,
				Gravity.CENTER, ReturnClickListen, layoutTitle, 
				new AbsoluteLayout.LayoutParams(iReturnButtonWidth,
						iReturnButtonHeight, (iTitleHeight - iReturnButtonHeight)
						/ 2, (iTitleHeight - iReturnButtonHeight) / 2));		
	}

	void addVideoArea() {
		// In landscape, the landscape configuration is applied through GlobalUnit before the video
		// layout is sized.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Configuration config = new Configuration();
			config.orientation = Configuration.ORIENTATION_LANDSCAPE;
			GlobalUnit.SetConfigurationChanged(config, this);
		}

		m_pVideoLayout = new AbsoluteLayout(this);
		// Placed directly under the title bar, two video rows high.
		m_pVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth,
				iVideoPlayerHeight + iVideoPlayerHeight, 0, iTitleHeight));
		m_pVideoLayout.setBackgroundResource(R.drawable.background);
		layout.addView(m_pVideoLayout);

		// Each window owns one progress bar and one flash image. Both start invisible, and the
		// window starts in the not-playing state.
		for (int i = 0; i < m_VideoWindow.length; i++) {
			m_VideoWindow[i] = new VideoView(this, this);
			m_VideoWindow[i].setNotify(this);
			m_VideoWindow[i].setId(i);
			m_VideoWindow[i].setBackgroundColor(Color.BLACK);
			m_ProgressWindow[i] = new ProgressBar(this);
			m_ProgressWindow[i].setVisibility(View.INVISIBLE);
			m_FlashLightWindow[i] = new ImageView(this);
			m_FlashLightWindow[i].setBackgroundResource(R.drawable.flashlight);
			m_FlashLightWindow[i].setVisibility(View.INVISIBLE);
			// 缓冲条

			m_VideoWindow[i].setProgressBar(m_ProgressWindow[i]);
			m_VideoWindow[i].setM_iFlashImageView(m_FlashLightWindow[i]);
			m_VideoWindow[i].setPlayVideoState(false);

			m_pVideoLayout.addView(m_VideoWindow[i]);
			m_pVideoLayout.addView(m_ProgressWindow[i]);
			m_pVideoLayout.addView(m_FlashLightWindow[i]);
		}

		// Positions and shows the windows for the current global display mode.
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
	}

	void setDifLayout() {
		layoutStateAndFun = new AbsoluteLayout(this);
		// The state/function panel and the PTZ panel share one rectangle below the two video rows;
		// PTZ starts invisible so only one shows at a time.
		layout.addView(layoutStateAndFun, new LayoutParams(
				GlobalUnit.m_iScreenWidth, iBlankAreaHeight
						+ iOperationBackHeight, 0, iTitleHeight
						+ (iVideoPlayerHeight * 2)));
		layoutStateAndFun.setVisibility(AbsoluteLayout.VISIBLE);

		layoutPTZControl = new AbsoluteLayout(this);
		layout.addView(layoutPTZControl, new LayoutParams(
				GlobalUnit.m_iScreenWidth, iBlankAreaHeight
						+ iOperationBackHeight, 0, iTitleHeight
						+ (iVideoPlayerHeight * 2)));
		layoutPTZControl.setBackgroundResource(R.drawable.background_setting);
		layoutPTZControl.setVisibility(AbsoluteLayout.INVISIBLE);

		layoutServerList = new AbsoluteLayout(this);
		layoutServerList.setBackgroundResource(R.drawable.background_setting);
		layout.addView(layoutServerList, new LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
	}

	public void addChannelConfigArea() {
		// Height is the checkbox rows, an OK button 1.5 checkboxes tall, and rows+1 gaps. On
		// 480x800 with 10 channels: 2*36 + 54 + 3*25 = 201.
		m_iCHConfigHeight = m_iCHAreaRowCount * iCheckBoxHeight
				+ (iCheckBoxHeight * 3 / 2) + (m_iCHAreaRowCount + 1)
				* m_iVDistance;
		m_layoutCHConfig = new AbsoluteLayout(this);
		m_layoutCHConfig.setLayoutParams(new LayoutParams(
				GlobalUnit.m_iScreenWidth, m_iCHConfigHeight, 0, 0));
		m_layoutCHConfig.setBackgroundResource(R.drawable.background_border);

		AbsoluteLayout edgeLineLayout = new AbsoluteLayout(this);
		edgeLineLayout.setLayoutParams(new LayoutParams(
				GlobalUnit.m_iScreenWidth, m_iCHConfigHeight, 0, 0));
		edgeLineLayout.setBackgroundResource(R.layout.background_daylight);
		m_layoutCHConfig.addView(edgeLineLayout);

		// Eight columns with a 1-pixel margin; on a 480-wide screen each is 59 wide, so the x
		// position is j*59+1.
		int iCheckBoxWidth = (GlobalUnit.m_iScreenWidth - 2) / 8;
		for (int i = 0; i < m_iCHAreaRowCount; i++) {
			for (int j = 0; j < 8; j++) {
				// Skips unused slots in a partly filled last row. Labels are one-based, so slot 0
				// shows "1".
				if ((i * 8) + j < m_iTotalCHCount) {
					myCbChannel[(i * 8) + j] = new UICheckBox(this);
					m_layoutCHConfig.addView(myCbChannel[(i * 8) + j],
							new LayoutParams(iCheckBoxWidth, iCheckBoxHeight,
									j * iCheckBoxWidth + 1, (i + 1)
											* m_iVDistance + iCheckBoxHeight
											* i));
					myCbChannel[(i * 8) + j].SetupUI(Integer.toString((i * 8)
							+ j + 1));
					myCbChannel[(i * 8) + j].SetDelegate(ChannelConfListen);
				}
			}
		}

		// The OK button is a quarter of the width and starts at 3/8, so it is centred. Its top is
		// rows*(checkbox+gap)+gap, which is 147 in the example, so its bottom lands exactly on the
		// 201-pixel height.
		m_tvConfigCHOk = GlobalUnit.getTextView(this, 0, getResources()
				.getString(R.string.ok), Color.WHITE, GlobalUnit.m_NomalTextSize,
				Gravity.CENTER, CHConfigOKClickListen, m_layoutCHConfig, 
				new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth / 4, iCheckBoxHeight * 3 / 2,
				GlobalUnit.m_iScreenWidth * 3 / 8, m_iCHAreaRowCount
						* (iCheckBoxHeight + m_iVDistance)+m_iVDistance));
		m_tvConfigCHOk.setGravity(Gravity.CENTER);
		m_tvConfigCHOk.setBackgroundResource(R.drawable.ch_okbuttonclick);

		// The popup is built only on the first call and sized from the layout's own parameters. A
		// background drawable plus outside-touchable and focusable lets a touch outside the popup
		// dismiss it.
		if (m_CHConfigWindow == null) {
			m_CHConfigWindow = new PopupWindow(m_layoutCHConfig);
			m_CHConfigWindow.setWidth(m_layoutCHConfig.getLayoutParams().width);
			m_CHConfigWindow
					.setHeight(m_layoutCHConfig.getLayoutParams().height);

			m_CHConfigWindow.setBackgroundDrawable(new BitmapDrawable());
			m_CHConfigWindow.setOutsideTouchable(true);
			m_CHConfigWindow.setFocusable(true);
		}
	}
}

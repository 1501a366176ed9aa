/*
 * Shows the devices as an expandable list: each group row is a ServerListItem in m_iDeviceList,
 * and its child rows are the ServerChannelItem entries at the same index in m_iChildItems. The
 * mode in m_iServerListType (10 to 70) decides which buttons and check boxes are visible and which
 * handler a tap reaches. Depending on the mode, a tap chooses channels to play, toggles a device's
 * favorite channels, edits one of the favorite groups in m_iFavoriteItems, or picks a device for
 * the host. Every change is made on the shared lists, mirrored into GlobalUnit.m_GlobalItem,
 * written to text files, and shown by posting UPDATE_SERVERLIST to handler. The constructor loads
 * the data, SetupLayout must run before SetServerListType, and the login callbacks rebuild a
 * device's channel rows when it connects or drops.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.EditTextFilter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implementing LoginInterface lets the login layer report a device's channel count and its
 * disconnects through onLoginInformation and onLoginSocketDisConnect; SetLoginInterface registers
 * this instance for that.
 */
public class ServerListView2 extends BaseAbsoluteLayout implements LoginInterface {
	/**
	 * The CLICK_* values are set as view ids on the title and bottom buttons, and m_iButtonClick
	 * switches on them. CLICK_BACKUP, CLICK_DELETE and BEST_PLAY_CHANNEL_ALERT are also passed
	 * through showMessageBox so that ChooseAlertDialog knows which action a confirmed alert stands
	 * for.
	 */
	static final int BEST_PLAY_CHANNEL_ALERT = 32769;
	static final int CLICK_ADD = 4098;
	static final int CLICK_BACKUP = 4099;
	static final int CLICK_DELETE = 4103;
	static final int CLICK_MODIFY = 4102;
	static final int CLICK_REMAIN = 4101;
	static final int CLICK_RESTORE = 4100;
	static final int CLICK_RETURN = 4097;
	static final int CLICK_SELECT = 4104;
	/**
	 * Message codes for handler. They sit in the 0x2001 to 0x2003 range, apart from the 0x1001 to
	 * 0x1008 click ids, so the two sets never collide.
	 */
	static final int UPDATE_DEVICE_BROKEN = 8194;
	static final int UPDATE_DEVICE_CONNECT = 8195;
	static final int UPDATE_SERVERLIST = 8193;

	/**
	 * Sizes on a 240 by 320 design grid. SetupLayout scales widths by GlobalUnit.m_iScreenWidth /
	 * 240 and heights by m_iScreenHeight / 320; for example, a screen height of 640 turns
	 * TITLE_HEIGHT 30 into a 60 px title bar.
	 */
	final int TITLE_HEIGHT = 30;
	final int RETURN_BUTTON_HEIGHT = 24;
	final int RETURN_BUTTON_WIDTH = 45;
	final int IMAGE_BUTTON_WIDTH = 22;
	final int CHECK_BOX_HEIGHT = 16;
	final int STATIC_VIEW_WIDTH = 18;
	final int FLAG_WIDTH = 6;
	final int FLAG_HTIGHT = 6;

	/**
	 * Copied from this view's layout params in SetupLayout, and zero before that runs.
	 */
	private int m_iViewWidth = 0;
	private int m_iViewHeight = 0;

	/**
	 * Pixel sizes derived in SetupLayout from the design constants. The title, content and bottom
	 * builders and both adapter row builders read them, so rows must not be built before
	 * SetupLayout has run.
	 */
	private int m_iTitleHeight = 0;
	private int m_iBottomHeight = 0;
	private int m_iContentHeight = 0;
	private int m_iButtonWidth = 0;
	private int m_iButtonHeight = 0;
	private int m_iItemHeight = 0;
	private int m_iImageWidth = 0;
	private int m_iCheckWidth = 0;
	private int m_iStaticWidth = 0;
	private int m_iLeftMargin = 0;

	/**
	 * Kept as an Activity rather than a plain Context because AddLoginUI builds the login dialog's
	 * content layout with it.
	 */
	private Activity m_iActivity = null;
	private AbsoluteLayout m_iBaseLayout = null;
	private AbsoluteLayout m_iTitleLayout = null;
	private AbsoluteLayout m_iContentLayout = null;
	private AbsoluteLayout m_iBottomLayout = null;
	private AbsoluteLayout m_iLoginLayout = null;
	private AbsoluteLayout m_iLoginContent = null;

	/**
	 * The two lists are parallel: index i in each is the same device. Every add, remove or set
	 * must touch both lists at the same index. ListTypeAdapter holds these same list objects, so
	 * they are mutated in place after the constructor and never replaced.
	 */
	private ArrayList<ServerListItem> m_iDeviceList = null;
	private ArrayList<ArrayList<ServerChannelItem>> m_iChildItems = null;

	/**
	 * Stays -1 until SetServerListType runs. The adapter, the click handlers and onMeasure all
	 * compare it against the mode values 10 to 70.
	 */
	private int m_iServerListType = -1;
	/**
	 * Replaced in InitFavoriteData by the array from GlobalUnit. DeleteFavoriteItem loops over
	 * exactly 10 slots, so the array is expected to hold at least 10 entries.
	 */
	private FavoriteItem[] m_iFavoriteItems = new FavoriteItem[10];

	private TextView m_pTitleView = null;
	private Button m_pAddView = null;
	/**
	 * Its label carries a running count in brackets, written through SetRemainText.
	 */
	private Button m_pRemainView = null;// 底部"确定"按钮
	private Button m_pReturnView = null;
	private Button m_pBackupView = null;
	private Button m_pRestoreView = null;
	private ExpandableListView m_pContentListView = null;
	private ListTypeAdapter m_pListViewAdapter = null;

	private EditText m_iServerName = null;
	private EditText m_iServerAddress = null;
	private EditText m_iUsername = null;
	private EditText m_iPassword = null;

	private ServerListInterface m_iDelegate = null;
	private ServerInterface m_iServerInterface = null;
	private LiveViewNew m_iLiveDelegate = null;

	/**
	 * A modify index of -1 makes the login form add a new device; any other value is the row being
	 * edited. Both indices are taken from the clicked icon's view id, which getGroupView sets to
	 * the group position. ReturnResponse resets the modify index, and the delete handling resets
	 * the delete index.
	 */
	private int m_iModifyIndex = -1;
	private int m_iDeleteIndex = -1;
	private int m_iSelectCount = 0;
	/**
	 * The favorite index is the group being edited, set by SetFavoriteIndex and read by mode 50.
	 * The favorite select index is the group whose m_bGroupSelect flag is set, or -1 when there is
	 * none.
	 */
	private int m_iFavoriteIndex = -1;
	private int m_iFavoriteSelect = -1;

	/**
	 * These flags track the inline renaming of a favorite group in the title field in mode 50.
	 * onMeasure uses them to detect the keyboard closing, and ClickReturn clears them.
	 */
	private boolean m_bKeyboardStatus = false;
	private boolean m_bTouchTitle = false;
	private boolean m_bTouchLogin = false;

	private InputMethodManager m_iInputManager = null;
	/**
	 * Time of the last onMeasure pass that ran the keyboard logic. Passes that come within 50 ms
	 * of it are ignored.
	 */
	long m_lTouchTime = 0;

	/**
	 * Loads the device rows and favorite groups from GlobalUnit before any child view exists. No
	 * layout is built here; the owner must set layout params and then call SetupLayout.
	 */
	public ServerListView2(Activity context, ServerInterface serverInterface) {
		super(context);
		m_iActivity = context;
		m_iServerInterface = serverInterface;
		m_iInputManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		InitDeviceData();
		InitFavoriteData();
	}

	/**
	 * Alert with only an OK button. Any exception thrown by show() is swallowed, so a dialog that
	 * cannot be shown does not end the caller's flow.
	 */
	public void showMessageBox(String strMessage) {
		AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
		ad.setTitle(getContext().getString(R.string.alert)); // 提示框标题
		ad.setMessage(strMessage); // 提示内容
		ad.setPositiveButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() { // 点击"确定"后的操作
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

		try {
			ad.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Two-button alert. Only OK passes iButtonID to ChooseAlertDialog, so a backup, a delete or a
	 * play over the suggested count happens only after the user confirms it. Cancel just
	 * dismisses.
	 */
	public void showMessageBox(String strMessage, final int iButtonID) {
		AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
		ad.setTitle(getContext().getString(R.string.alert)); // 提示框标题
		ad.setMessage(strMessage); // 提示内容
		ad.setPositiveButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() { // 点击"确定"后的操作
					public void onClick(DialogInterface dialog, int whichButton) {
						ChooseAlertDialog(iButtonID);
						dialog.dismiss();
					}
				});
		ad.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		try {
			ad.show();
		} catch (Exception e) {
		}
	}

	public void SetLiveViewDelegate(LiveViewNew liveDelegate) {
		m_iLiveDelegate = liveDelegate;
	}

	/**
	 * Registers this view with the global item as its LoginInterface, so that login results reach
	 * onLoginInformation and onLoginSocketDisConnect here.
	 */
	public void SetLoginInterface() {
		GlobalUnit.m_GlobalItem.setLoginInterface(this);
	}

	/**
	 * The soft keyboard opening or closing makes the layout measure again, and this pass uses that
	 * to detect it. In mode 50, while the title is being renamed, the first qualifying pass
	 * records that the keyboard is up, and the next one takes the keyboard as closed and commits
	 * the name through ClickReturn.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Several measure passes arrive per layout change; the 50 ms gate lets only the first of a
		// burst toggle m_bKeyboardStatus, so one keyboard change is not counted twice.
		if (System.currentTimeMillis() - m_lTouchTime >= 50) {
			m_lTouchTime = System.currentTimeMillis();
			if (m_iServerListType == 50 && m_bTouchTitle) {
				if (m_bKeyboardStatus) {
					m_bKeyboardStatus = false;
					ClickReturn();
				} else {
					m_bKeyboardStatus = true;
				}
			} else if (m_iLoginDialog != null) {
			}
		}
	}

	/**
	 * Builds one group row and one child list per non-null entry of the global device list,
	 * copying the name, address, credentials, login flags and favorite flags. Null entries are
	 * skipped, so both local lists stay the same length.
	 */
	void InitDeviceData() {
		m_iDeviceList = new ArrayList<ServerListItem>();
		m_iChildItems = new ArrayList<ArrayList<ServerChannelItem>>();
		ArrayList<DeviceItem> items = GlobalUnit.m_GlobalItem.getDeviceList();
		for (int i = 0; i < items.size(); i++) {
			DeviceItem item = items.get(i);
			if (item == null) {
				continue;
			}
			ServerListItem iListItem = new ServerListItem();
			iListItem.m_bLoginDevice = item.m_bLoginDevice;
			iListItem.m_bLogin = item.m_bLoginState;
			iListItem.m_strServerName = item.m_strServerName;
			iListItem.m_strServerAddress = item.m_strServerAddress;
			iListItem.m_strUserName = item.m_strUserName;
			iListItem.m_strPassword = item.m_strPassword;
			iListItem.m_iTotalCount = item.m_iTotalChannelCount;
			for (int j = 0; j < item.m_iFavoriteChannels.length; j++) {
				iListItem.m_iFavoriteChannels[j] = item.m_iFavoriteChannels[j];
			}

			ArrayList<ServerChannelItem> iChild = new ArrayList<ServerChannelItem>();
			// The number of child rows is capped by the favorite array length. For example, a
			// device reporting 80 channels with a 64-slot array gets 64 rows, and one reporting 0
			// gets none.
			int iChildCount = Math.min(iListItem.m_iTotalCount, iListItem.m_iFavoriteChannels.length);
			for (int j = 0; j < iChildCount; j++) {
				ServerChannelItem iChildItem = new ServerChannelItem();
				iChildItem.m_strServerAddress = item.m_strServerAddress;
				iChildItem.m_iChannel = j + 1;
				// Channel numbers are 1-based and favorite slots are 0-based: row j shows channel
				// j+1 and reads slot j.
				iChildItem.bFavState = iListItem.m_iFavoriteChannels[j] == 1 ? true : false;
				iChildItem.m_iServerType = item.m_iSeverType;
				iChild.add(iChildItem);
			}
			m_iDeviceList.add(iListItem);
			m_iChildItems.add(iChild);
		}
	}

	/**
	 * Takes the global favorite array and records the index of the last group whose m_bGroupSelect
	 * is set. When none is set, m_iFavoriteSelect stays -1.
	 */
	void InitFavoriteData() {
		m_iFavoriteItems = GlobalUnit.m_GlobalItem.GetFavoriteList();
		for (int i = 0; i < m_iFavoriteItems.length; i++) {
			FavoriteItem iFavoriteItem = m_iFavoriteItems[i];
			if (iFavoriteItem != null && iFavoriteItem.m_bGroupSelect) {
				m_iFavoriteSelect = i;
			}
		}
	}

	/**
	 * Clears every device's play count and favorite flags before a favorite group is applied.
	 * Logged-in devices keep their channel rows, with favorites unchecked. Offline devices lose
	 * their rows, because SetFavoriteChannel adds rows to offline devices only for the channels
	 * the group marks.
	 */
	void UpdateDeviceData() {
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			iDeviceItem.m_iPlayCount = 0;
			Arrays.fill(iDeviceItem.m_iFavoriteChannels, 0);
			m_iDeviceList.set(i, iDeviceItem);
			if (iDeviceItem.m_bLogin) {
				for (int j = 0; j < m_iChildItems.get(i).size(); j++) {
					ServerChannelItem iChannelItem = m_iChildItems.get(i).get(j);
					iChannelItem.bFavState = false;
					m_iChildItems.get(i).set(j, iChannelItem);
				}
			} else {
				m_iChildItems.set(i, new ArrayList<ServerChannelItem>());
			}
		}
	}

	/**
	 * Callbacks to the host screen: leaving the list, playing one channel, playing a chosen set,
	 * choosing a device in mode 60, and reporting a favorite group's new name or channel count.
	 */
	public interface ServerListInterface {
		public void OnReturnClick();

		public void OnChannelClick(String strServerAddress, int iChannel);

		public void OnChoiceClick(ArrayList<ServerChannelItem> iItems);

		public void OnGroupClick(String strServerAddress, String strUserName, String strPassWord);

		public void OnModifyFavorite(String strName, int iSelectCount);
	}

	public void SetServerInterface(ServerListInterface iDelegate) {
		m_iDelegate = iDelegate;
	}

	/**
	 * 设置页面的样式
	 */
	public void SetupLayout() {

		// Must run after this view has layout params and before SetServerListType, which touches
		// the buttons created here. For example, on a 480 by 800 screen the title and bottom bars
		// are 800*30/320 = 75 px, the title-bar button is 480*45/240 = 90 px wide, and the content
		// area gets the view height minus 150.
		m_iViewWidth = this.getLayoutParams().width;
		m_iViewHeight = this.getLayoutParams().height;
		// The bottom bar is given the same height as the title bar.
		m_iTitleHeight = GlobalUnit.m_iScreenHeight * TITLE_HEIGHT / 320;
		m_iBottomHeight = m_iTitleHeight;
		m_iContentHeight = m_iViewHeight - m_iTitleHeight - m_iBottomHeight;
		m_iButtonWidth = GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH / 240;
		m_iButtonHeight = GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT / 320;
		m_iLeftMargin = GlobalUnit.m_iScreenWidth * 6 / 240;
		m_iItemHeight = GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT / 320;
		m_iImageWidth = GlobalUnit.m_iScreenWidth * IMAGE_BUTTON_WIDTH / 240;
		m_iCheckWidth = GlobalUnit.m_iScreenHeight * CHECK_BOX_HEIGHT / 320;
		m_iStaticWidth = GlobalUnit.m_iScreenWidth * STATIC_VIEW_WIDTH / 240;

		// Every later section is added to this base layout at absolute offsets.
		m_iBaseLayout = AddOneABSLayout(this.getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);

		// Created here but not added to the view tree. AddLoginUI and ReturnResponse only clear
		// its children; the form itself is shown in m_iLoginDialog.
		m_iLoginLayout = new AbsoluteLayout(this.getContext());
		m_iLoginLayout.setLayoutParams(new LayoutParams(m_iViewWidth, m_iViewHeight, 0, 0));
		// Title, content and bottom are stacked by offsets: content starts at m_iTitleHeight and
		// bottom at m_iTitleHeight + m_iContentHeight.
		AddTitleUI();
		AddContentUI();
		AddBottomUI();
	}

	/**
	 * Makes all buttons visible and the title read-only, then hides controls per mode. Only mode
	 * 50 enables the title for renaming. Mode 50 reads m_iFavoriteItems[m_iFavoriteIndex], so
	 * SetFavoriteIndex must be called first. The closing UPDATE_SERVERLIST makes the adapter
	 * redraw the rows for the new mode.
	 */
	public void SetServerListType(int iType) {
		m_iServerListType = iType;

		m_pAddView.setVisibility(VISIBLE);
		m_pRemainView.setVisibility(VISIBLE);
		m_pReturnView.setVisibility(VISIBLE);
		m_pBackupView.setVisibility(VISIBLE);
		m_pRestoreView.setVisibility(VISIBLE);
		m_pTitleView.setCursorVisible(false);
		m_pTitleView.setEnabled(false);
		if (m_iServerListType == 10) {
			m_pRemainView.setVisibility(INVISIBLE);
			// Mode 10 resets the play and favorite marks from the default channel list before the
			// rows are shown.
			GetDefaultChannel();
			m_pTitleView.setText(getResources().getString(R.string.ServerList_Device_Manager));
		} else if (m_iServerListType == 20) {
			m_pAddView.setVisibility(INVISIBLE);
			m_pBackupView.setVisibility(INVISIBLE);
			m_pRestoreView.setVisibility(INVISIBLE);
			m_pRemainView.setVisibility(INVISIBLE);
			m_pTitleView.setText(getResources().getString(R.string.ServerList_Choose_CH));
		} else if (m_iServerListType == 30) {
			m_pAddView.setVisibility(INVISIBLE);
			m_pBackupView.setVisibility(INVISIBLE);
			m_pRestoreView.setVisibility(INVISIBLE);
			m_pRemainView.setVisibility(INVISIBLE);
			m_pTitleView.setText(getResources().getString(R.string.ServerList_Choose_CH));
		} else if (m_iServerListType == 40) {
			m_pAddView.setVisibility(INVISIBLE);
			m_pBackupView.setVisibility(INVISIBLE);
			m_pRestoreView.setVisibility(INVISIBLE);
			// Mode 40 starts with a count of zero.
			SetRemainText(0);
			m_pTitleView.setText(getResources().getString(R.string.ServerList_Choose_CH));
		} else if (m_iServerListType == 50) {
			m_pAddView.setVisibility(INVISIBLE);
			m_pBackupView.setVisibility(INVISIBLE);
			m_pRestoreView.setVisibility(INVISIBLE);
			m_pTitleView.setEnabled(true);
			m_pTitleView.setText(m_iFavoriteItems[m_iFavoriteIndex].m_strFaviriteName);
			// The count here is every favorited child row across all devices, which
			// SetFavoriteIndex has just filled from the group.
			SetRemainText(GetFavChanCountInCMS());
		} else if (m_iServerListType == 60) {
			m_pRemainView.setVisibility(INVISIBLE);
			m_pTitleView.setText(getResources().getString(R.string.ServerList_Device_Manager));
		} else if (m_iServerListType == 70) {
			m_pAddView.setVisibility(INVISIBLE);
			m_pBackupView.setVisibility(INVISIBLE);
			m_pRestoreView.setVisibility(INVISIBLE);
			m_pTitleView.setText(getResources().getString(R.string.ServerList_Setting_Fav_CH));
			// Mode 70 shows how many favorites the login device's rows hold, or 0 when no row is
			// flagged as the login device.
			int iIndex = GetLoginDeviceIndex();
			if (iIndex != -1) {
				SetRemainText(GetFavChanCountOutCMS(iIndex));
			}else{
				SetRemainText(0);
			}
			
		}
		// Posted rather than called directly, so the list refresh runs later on handler's looper.
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
	}

	public int GetServerListType() {
		return m_iServerListType;
	}

	/**
	 * 获取默认播放通道
	 */
	public void GetDefaultChannel() {
		// Works in three passes. First it resets each device's play count and favorite array and
		// each row's play and favorite marks; offline devices lose their rows. Then it marks every
		// entry of GlobalUnit.m_DefaultList through SetPlayerChannel. Finally it copies the
		// favorite flags back from the global device list.
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			iDeviceItem.m_iPlayCount = 0;
			// A fresh 64-slot array, so the copy loop below and the row count checks see the same
			// length.
			iDeviceItem.m_iFavoriteChannels = new int[64];
			ArrayList<ServerChannelItem> items = m_iChildItems.get(i);

			if (iDeviceItem.m_bLogin) {
				for (int j = 0; j < items.size(); j++) {
					ServerChannelItem item = items.get(j);
					item.m_bPlayStatus = false;
					item.bFavState = false;
					items.set(j, item);
				}
			} else {
				items.clear();
			}
			m_iDeviceList.set(i, iDeviceItem);
			m_iChildItems.set(i, items);
		}

		// SetPlayerChannel toggles the mark, so an address and channel listed twice in
		// m_DefaultList ends up unmarked.
		ArrayList<DefaultChannel> items = GlobalUnit.m_DefaultList;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				DefaultChannel item = items.get(i);
				SetPlayerChannel(item.m_strServerAddress, item.m_iChannel);
			}
		}

		// Pairs global entry i with local row i, which relies on both lists being in the same
		// order.
		ArrayList<DeviceItem> items1 = GlobalUnit.m_GlobalItem.getDeviceList();
		for (int i = 0; i < items1.size(); i++) {
			DeviceItem item = items1.get(i);
			if (item == null) {
				continue;
			}

			ServerListItem iListItem = m_iDeviceList.get(i);
			for (int j = 0; j < item.m_iFavoriteChannels.length; j++) {
				iListItem.m_iFavoriteChannels[j] = item.m_iFavoriteChannels[j];
			}
			m_iDeviceList.set(i, iListItem);

			ArrayList<ServerChannelItem> iChild = m_iChildItems.get(i);
			for (int j = 0; j < iChild.size(); j++) {
				ServerChannelItem iChildItem = iChild.get(j);
				iChildItem.bFavState = iListItem.m_iFavoriteChannels[j] == 1 ? true : false;
				iChild.set(j, iChildItem);
			}
			m_iChildItems.set(i, iChild);
		}
	}

	/**
	 * 获取正在播放的Channel
	 */
	public void GetPlayerChannel() {
		// Same three passes as GetDefaultChannel, but the playing channels come from the live
		// view's GetPlayerVideo. In mode 40 it then refreshes the count on the OK button.
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			iDeviceItem.m_iPlayCount = 0;
			iDeviceItem.m_iFavoriteChannels = new int[64];
			ArrayList<ServerChannelItem> items = m_iChildItems.get(i);

			if (iDeviceItem.m_bLogin) {
				for (int j = 0; j < items.size(); j++) {
					ServerChannelItem item = items.get(j);
					item.m_bPlayStatus = false;
					item.bFavState = false;
					items.set(j, item);
				}
			} else {
				items.clear();
			}
			m_iDeviceList.set(i, iDeviceItem);
			m_iChildItems.set(i, items);
		}

		// Without a live view delegate, nothing is marked as playing.
		if (m_iLiveDelegate != null) {
			ArrayList<ServerChannelItem> items = m_iLiveDelegate.GetPlayerVideo();
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					ServerChannelItem item = items.get(i);
					SetPlayerChannel(item.m_strServerAddress, item.m_iChannel);
				}
			}
		}

		ArrayList<DeviceItem> items = GlobalUnit.m_GlobalItem.getDeviceList();
		for (int i = 0; i < items.size(); i++) {
			DeviceItem item = items.get(i);
			if (item == null) {
				continue;
			}

			ServerListItem iListItem = m_iDeviceList.get(i);
			for (int j = 0; j < item.m_iFavoriteChannels.length; j++) {
				iListItem.m_iFavoriteChannels[j] = item.m_iFavoriteChannels[j];
			}
			m_iDeviceList.set(i, iListItem);

			ArrayList<ServerChannelItem> iChild = m_iChildItems.get(i);
			for (int j = 0; j < iChild.size(); j++) {
				ServerChannelItem iChildItem = iChild.get(j);
				iChildItem.bFavState = iListItem.m_iFavoriteChannels[j] == 1 ? true : false;
				iChild.set(j, iChildItem);
			}
			m_iChildItems.set(i, iChild);
		}
		// Only mode 40 shows a play count on the OK button; the other modes keep their own label.
		if (m_iServerListType == 40) {
			int iCount = GetPlayChannelCount();
			SetRemainText(iCount);
		}
	}

	/**
	 * 当选择收藏夹索引时调用
	 * @param iIndex
	 */
	public void SetFavoriteIndex(int iIndex) {
		// Clears all state, then replays each of the group's saved flags through
		// SetFavoriteChannel. Rows of logged-in devices get checked, offline devices get rows only
		// for the channels marked 1, and m_iPlayCount ends up counting favorites. m_iFavoriteIndex
		// is set only after the replay.
		UpdateDeviceData();

		// iIndex must be a valid slot of m_iFavoriteItems; an empty slot just leaves the cleared
		// state.
		FavoriteItem iFavoriteItem = m_iFavoriteItems[iIndex];
		if (iFavoriteItem != null) {
			ArrayList<ServerListItem> items = iFavoriteItem.m_iServerItem;
			for (int i = 0; i < items.size(); i++) {
				ServerListItem item = items.get(i);
				if (item != null) {
					for (int j = 0; j < item.m_iFavoriteChannels.length; j++) {
						SetFavoriteChannel(item.m_strServerAddress, j + 1, item.m_iFavoriteChannels[j] == 1 ? true : false);
					}
				}
			}
		}

		m_iFavoriteIndex = iIndex;
	}

	/**
	 * 当点击收藏夹选中按钮时调用
	 * 
	 * @param iIndex
	 */
	public void SetFavoriteSelect(int iIndex) {
		// Moves the group selection: sets the flag on iIndex and clears it on the previously
		// selected group. Choosing the same group again skips both steps but still rewrites the
		// file.
		if (iIndex != m_iFavoriteSelect) {
			FavoriteItem iFavoriteItem = m_iFavoriteItems[iIndex];
			if (iFavoriteItem != null) {
				iFavoriteItem.m_bGroupSelect = true;
				m_iFavoriteItems[iIndex] = iFavoriteItem;
			}

			if (m_iFavoriteSelect != -1) {
				iFavoriteItem = m_iFavoriteItems[m_iFavoriteSelect];
				if (iFavoriteItem != null) {
					iFavoriteItem.m_bGroupSelect = false;
					m_iFavoriteItems[m_iFavoriteSelect] = iFavoriteItem;
				}
			}
		}
		// Stored even when the slot was null, so m_iFavoriteSelect can point at an empty group.
		m_iFavoriteSelect = iIndex;
		WriteFavorite();
	}

	/**
	 * Returns the index of the first row flagged as the login device, or -1 when none is flagged.
	 */
	public int GetLoginDeviceIndex() {
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			if (iDeviceItem != null && iDeviceItem.m_bLoginDevice) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 当前在收藏夹中获取channel
	 *@return 收藏的所有channel列表 
	 */
	public ArrayList<ServerChannelItem> GetFavoriteItems(int iIndex) {
		// Returns one ServerChannelItem for every favorite flag equal to 1, with the channel
		// number taken from the slot. For example, flags 1,0,1 give channels 1 and 3.
		ArrayList<ServerChannelItem> iFavoriteItems = new ArrayList<ServerChannelItem>();
		// With m_bCMSStatus set, the flags come from the saved entries of group iIndex. Otherwise
		// iIndex is ignored, and the flags come from the login device's row.
		if (GlobalUnit.m_bCMSStatus) {
			FavoriteItem iFavoriteItem = m_iFavoriteItems[iIndex];
			ArrayList<ServerListItem> iItems = iFavoriteItem.m_iServerItem; // 当前收藏夹的集合
			for (int i = 0; i < iItems.size(); i++) {
				ServerListItem item = iItems.get(i);
				for (int j = 0; j < item.m_iFavoriteChannels.length; j++) {
					if (item.m_iFavoriteChannels[j] == 1) { 
						//如果包含在收藏夹中，则放在收藏夹队列中
						ServerChannelItem iChannelItem = new ServerChannelItem();
						iChannelItem.m_strServerAddress = item.m_strServerAddress;
						iChannelItem.m_iChannel = j + 1; 
						iFavoriteItems.add(iChannelItem);
					}
				}
			}
		} else {
			// Only rows flagged as the login device contribute in this branch.
			for (int i = 0; i < m_iDeviceList.size(); i++) {
				ServerListItem item = m_iDeviceList.get(i);
				if (item.m_bLoginDevice) {
					for (int j = 0; j < item.m_iFavoriteChannels.length; j++) {
						if (item.m_iFavoriteChannels[j] == 1) { //收藏链接
							ServerChannelItem iChannelItem = new ServerChannelItem();
							iChannelItem.m_strServerAddress = item.m_strServerAddress;
							iChannelItem.m_iChannel = j + 1;
							iFavoriteItems.add(iChannelItem);
						}
					}
				}
			}
		}

		return iFavoriteItems;
	}

	

	/**
	 * For every logged-in device with this address, the play count goes up by one and any row with
	 * this channel number has its play mark flipped. The count rises by one per call even when no
	 * row carries that channel number.
	 */
	public void SetPlayerChannel(String strAddress, int iChannel) {
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			if (iDeviceItem.m_bLogin && iDeviceItem.m_strServerAddress.equals(strAddress)) {
				iDeviceItem.m_iPlayCount++;
				ArrayList<ServerChannelItem> items = m_iChildItems.get(i);
				for (int j = 0; j < items.size(); j++) {
					ServerChannelItem item = items.get(j);
					if (item.m_iChannel == iChannel) {
						// Flips rather than sets, so the same address and channel given twice in
						// one pass cancel each other.
						item.m_bPlayStatus = (item.m_bPlayStatus == true) ? false : true;
						items.set(j, item);
					}
				}
				m_iDeviceList.set(i, iDeviceItem);
				m_iChildItems.set(i, items);
			}
		}
	}

	/**
	 * 设置收藏夹链接
	 * 
	 * @param strAddress
	 * @param iChannel
	 * @param bSelect
	 */
	void SetFavoriteChannel(String strAddress, int iChannel, boolean bSelect) {
		// Applies one saved favorite flag to the shown data. On a logged-in device it sets the
		// matching row. On an offline device it appends a row only when selecting, because offline
		// devices have no other rows. iChannel must lie between 1 and the favorite array length,
		// since slot iChannel-1 is written.
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			if (iDeviceItem.m_strServerAddress.equals(strAddress)) {
				if (iDeviceItem.m_bLogin) {
					for (int j = 0; j < m_iChildItems.get(i).size(); j++) {
						ServerChannelItem item = m_iChildItems.get(i).get(j);
						if (item.m_iChannel == iChannel) {
							item.bFavState = bSelect;
							m_iChildItems.get(i).set(j, item);
						}
					}
				} else {
					// Clearing a flag on an offline device adds nothing; the row list stays as
					// UpdateDeviceData left it.
					if (bSelect) {
						ArrayList<ServerChannelItem> items = m_iChildItems.get(i);
						ServerChannelItem item = new ServerChannelItem();
						item.m_strServerAddress = iDeviceItem.m_strServerAddress;
						item.m_iChannel = iChannel;
						item.bFavState = bSelect;
						items.add(item);
						m_iChildItems.set(i, items);
					}
				}
				// In the favorite modes m_iPlayCount counts favorites, so only a selection raises
				// it.
				iDeviceItem.m_iPlayCount = (bSelect == true) ? (iDeviceItem.m_iPlayCount + 1) : iDeviceItem.m_iPlayCount;

				iDeviceItem.m_iFavoriteChannels[iChannel - 1] = bSelect == true ? 1 : 0;

				m_iDeviceList.set(i, iDeviceItem);
			}
		}
	}

	/**
	 * 从所有收藏夹中删除指定地址的设备
	 * 
	 * @param strAddress
	 */
	void DeleteFavoriteItem(String strAddress) {
		// Removes the device with this address from each of the 10 groups. Each group's
		// iFavCHCount drops by the number of channels that entry had marked. The result is written
		// to disk once at the end.
		for (int m = 0; m < 10; m++) {
			FavoriteItem iFavoriteItem = m_iFavoriteItems[m];
			if (iFavoriteItem == null) {
				continue;
			}

			ArrayList<ServerListItem> items = iFavoriteItem.m_iServerItem;
			for (int i = 0; i < items.size(); i++) {
				ServerListItem item = items.get(i);
				if (item != null && item.m_strServerAddress.equals(strAddress)) {
					for (int j = 0; j < item.m_iFavoriteChannels.length; j++) {
						// For example, an entry with three slots set to 1 lowers the group's
						// iFavCHCount by 3.
						if (item.m_iFavoriteChannels[j] == 1) { // 这里将要被删除的收藏链接个数从收藏夹队列中筛除
							iFavoriteItem.iFavCHCount--;
						}
					}
					// Removing inside the index loop is safe here only because the break ends that
					// loop right after the removal.
					items.remove(i);
					iFavoriteItem.m_iServerItem = items;
					break;
				}
			}
			m_iFavoriteItems[m] = iFavoriteItem;
		}
		WriteFavorite();
	}

	/**
	 * 在收藏夹中调用此方法
	 * @param strAddress
	 * @param iChannel
	 * @param bSelect
	 */
	void ModifyFavoriteItem(String strAddress, int iChannel, boolean bSelect) {
		// Writes one channel's flag into the group being edited. A matching entry is updated in
		// place; otherwise a copy of the device's row is appended. ClickFavChanInCMS has already
		// set the row's flag, so the copy carries the new value. Nothing happens without a valid
		// m_iFavoriteIndex.
		if (m_iFavoriteIndex == -1 || m_iFavoriteIndex >= 10) {
			return;
		}

		FavoriteItem iFavoriteItem = m_iFavoriteItems[m_iFavoriteIndex];
		if (iFavoriteItem != null) {
			ArrayList<ServerListItem> items = iFavoriteItem.m_iServerItem;

			// Only the first entry with this address is updated, because the loop breaks after it.
			boolean bExist = false;
			for (int i = 0; i < items.size(); i++) {
				ServerListItem item = items.get(i);
				if (item == null) {
					continue;
				}

				if (item.m_strServerAddress.equals(strAddress)) {
					item.m_iFavoriteChannels[iChannel - 1] = bSelect == true ? 1 : 0;
					items.set(i, item);
					bExist = true;
					break;
				}
			}

			if (!bExist) {
				// The copy takes every field and copies the favorite flags element by element, so
				// a device that joins the group keeps all its current flags, not just this
				// channel's.
				ServerListItem iDeviceItem = GetDeviceItem(strAddress);
				if (iDeviceItem != null) {
					ServerListItem item = new ServerListItem();
					item.m_strServerName = iDeviceItem.m_strServerName;
					item.m_strServerAddress = iDeviceItem.m_strServerAddress;
					item.m_strUserName = iDeviceItem.m_strUserName;
					item.m_strPassword = iDeviceItem.m_strPassword;
					item.m_bLogin = iDeviceItem.m_bLogin;
					item.m_bFavItem = iDeviceItem.m_bFavItem;
					item.m_bPlayStatus = iDeviceItem.m_bPlayStatus;
					item.m_iPlayCount = iDeviceItem.m_iPlayCount;
					item.m_iTotalCount = iDeviceItem.m_iTotalCount;
					for (int i = 0; i < iDeviceItem.m_iFavoriteChannels.length; i++) {
						item.m_iFavoriteChannels[i] = iDeviceItem.m_iFavoriteChannels[i];
					}
					item.m_bLoginDevice = iDeviceItem.m_bLoginDevice;
					items.add(item);
				}
			}

			iFavoriteItem.m_iServerItem = items;
			m_iFavoriteItems[m_iFavoriteIndex] = iFavoriteItem;
		}
		// When the edited group is also the selected one, its selection flag follows whether the
		// group still holds any favorite at all. For example, clearing its last channel clears
		// m_bGroupSelect.
		if (m_iFavoriteSelect == m_iFavoriteIndex) {
			if (GetFavChanCountInCMS(m_iFavoriteIndex) == 0) {
				iFavoriteItem.m_bGroupSelect = false;
			} else {
				iFavoriteItem.m_bGroupSelect = true;
			}
			m_iFavoriteItems[m_iFavoriteIndex] = iFavoriteItem;
		}
		System.out.println("------1111 ModifyFavoriteItem-----");
		WriteFavorite();
		System.out.println("------2222 ModifyFavoriteItem-----");
		// Reports the group name and the count of favorited rows on screen, which
		// ClickFavChanInCMS uses for its label too.
		if (m_iDelegate != null) {
			m_iDelegate.OnModifyFavorite(iFavoriteItem.m_strFaviriteName, GetFavChanCountInCMS());
		}
	}

	/**
	 * Returns the first non-null row with this address, or null when no row has it.
	 */
	ServerListItem GetDeviceItem(String strAddress) {
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			if (iDeviceItem != null && iDeviceItem.m_strServerAddress.equals(strAddress)) {
				return iDeviceItem;
			}
		}
		return null;
	}

	/**
	 * The label is the OK text followed by the count in brackets; for example, 3 gives the OK text
	 * plus "(3)". Calls made before AddBottomUI are ignored.
	 */
	void SetRemainText(int iSelectCount) {
		if (m_pRemainView != null) {
			m_pRemainView.setText(getResources().getString(R.string.Configure_OK) + "(" + iSelectCount + ")");
		}
	}

	/**
	 * 添加标题部分的UI
	 */
	void AddTitleUI() {
		// iTopPosition centers a button of m_iButtonHeight in the title bar; for example, a 75 px
		// bar and a 60 px button give 7. The title is an EditText rather than a plain label so
		// that mode 50 can rename the group in place; it sits in the middle half of the bar,
		// between the return and add buttons.
		int iTopPosition = (m_iTitleHeight - m_iButtonHeight) / 2;

		m_iTitleLayout = AddOneABSLayout(this.getContext(), m_iBaseLayout, m_iViewWidth, m_iTitleHeight, 0, 0);
		m_iTitleLayout.setBackgroundResource(R.drawable.tableback);

		// Starts without a cursor and disabled; SetServerListType enables it only in mode 50.
		m_pTitleView = new EditText(this.getContext());
		m_pTitleView.setLayoutParams(new LayoutParams(m_iViewWidth / 2, m_iTitleHeight, m_iViewWidth / 4, 0));
		m_pTitleView.setGravity(Gravity.CENTER);
		m_pTitleView.setTextColor(Color.WHITE);
		m_pTitleView.setCursorVisible(false);
		m_pTitleView.setTextSize(15.0F);
		m_pTitleView.setBackgroundColor(Color.TRANSPARENT);
		m_pTitleView.setText(getResources().getString(R.string.ServerList_Device_Manager));
		m_pTitleView.setSingleLine();
		// A tap in mode 50 shows the cursor and sets m_bTouchTitle, which tells onMeasure and
		// ClickReturn that a rename is in progress.
		m_pTitleView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (m_iServerListType == 50) {
					m_pTitleView.setCursorVisible(true);
					m_bTouchTitle = true;
				}
			}
		});
		// Enter commits the rename through ClickReturn. Returning false leaves the key for the
		// EditText's own handling as well.
		m_pTitleView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					ClickReturn();
				}
				return false;
			}
		});
		m_iTitleLayout.addView(m_pTitleView);

		// A square button half as wide as m_iButtonWidth, placed at the left margin and centered
		// vertically in the title bar.
		m_pReturnView = AddButtonToLayout(this.getContext(), m_iTitleLayout, "", m_iButtonWidth / 2, m_iButtonWidth / 2, m_iLeftMargin, (m_iTitleHeight - m_iButtonWidth / 2) / 2, 1);// 按钮左上的"返回"按钮
		m_pReturnView.setBackgroundResource(R.drawable.serverlist_btn_return);
		m_pReturnView.setId(CLICK_RETURN);
		m_pReturnView.setOnClickListener(m_iButtonClick);

		m_pAddView = AddButtonToLayout(this.getContext(), m_iTitleLayout, getContext().getString(R.string.add), m_iButtonWidth, m_iButtonHeight,
				m_iViewWidth - m_iLeftMargin - m_iButtonWidth, iTopPosition, 1);//按钮右上角的"添加"按钮
		m_pAddView.setId(CLICK_ADD);
		m_pAddView.setGravity(Gravity.CENTER);
		m_pAddView.setBackgroundResource(R.drawable.buttonback);
		m_pAddView.setOnClickListener(m_iButtonClick);
		
		m_pTitleView.setOnLongClickListener(m_iTitleLongClick);
	}

	/**
	 * Returns false, so a long press on the title falls through to the default handling.
	 */
	View.OnLongClickListener m_iTitleLongClick = new View.OnLongClickListener() {
		public boolean onLongClick(View v) {
			return false;
		}
	};
	/**
	 * 添加ContentUI
	 */
	void AddContentUI() {
		// The content area sits directly under the title bar and fills the space down to the
		// bottom bar.
		m_iContentLayout = AddOneABSLayout(this.getContext(), m_iBaseLayout, m_iViewWidth, m_iContentHeight, 0, m_iTitleHeight);
		m_iContentLayout.setBackgroundResource(R.drawable.server_list_bg);

		m_pContentListView = new ExpandableListView(this.getContext());
		m_pContentListView.setLayoutParams(new LayoutParams(m_iViewWidth, m_iContentHeight, 0, 0));
		// A cache color hint of 0 with the scrolling cache disabled lets the background show
		// through while the list scrolls.
		m_pContentListView.setCacheColorHint(0);
		m_pContentListView.setScrollingCacheEnabled(false);
		m_pContentListView.setSelector(R.drawable.background_setting);
		m_pContentListView.setGroupIndicator(null);
		m_pContentListView.setOnGroupExpandListener(mGroupExpandListener);
		m_pContentListView.setDividerHeight(0);
		m_pContentListView.setOnGroupClickListener(mGroupClick);
		m_iContentLayout.addView(m_pContentListView);

		// The adapter is given the same list objects this view mutates, so a notifyDataSetChanged
		// after any change is enough to show it.
		m_pListViewAdapter = new ListTypeAdapter(this.getContext(), ServerListView2.this, m_iDeviceList, m_iChildItems);

		m_pContentListView.setAdapter(m_pListViewAdapter);
	}

	/**
	 * Records that a login field was touched on finger-up. Returning false lets the EditText still
	 * take focus and open the keyboard.
	 */
	View.OnTouchListener m_iLoginUIClick = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) { // 登录页面中的输入框被点击时调用
				m_bTouchLogin = true;
			}
			return false;
		}
	};

	/**
	 * Expanding a group posts a refresh, so its expand icon is redrawn in the expanded state.
	 */
	ExpandableListView.OnGroupExpandListener mGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {
		public void onGroupExpand(int groupPosition) {
			handler.sendEmptyMessage(UPDATE_SERVERLIST);
		}
	};

	/**
	 * Returning true blocks expansion. In mode 50 a device with favorites expands even when
	 * offline. With m_bCMSStatus set in mode 10, no group expands. Otherwise a group expands only
	 * when its device is logged in; for example, an offline device in mode 20 returns true and
	 * stays closed.
	 */
	ExpandableListView.OnGroupClickListener mGroupClick = new ExpandableListView.OnGroupClickListener() {
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// 返回true时不展开该组
			return m_iServerListType == 50 && m_iDeviceList.get(groupPosition).m_iPlayCount > 0 ? false
					: (GlobalUnit.m_bCMSStatus && m_iServerListType == 10) ? true : !m_iDeviceList.get(groupPosition).m_bLogin;
		}
	};

	/**
	 * Reads groups and children from the shared lists by position. Ids are positions and
	 * hasStableIds is false, so every refresh rebinds all visible rows. mdeviceConnectAnim holds
	 * one connecting animation per group slot.
	 */
	private class ListTypeAdapter extends BaseExpandableListAdapter {
		private ServerListView2 m_iParent = null;
		private Context m_Context = null;
		private ArrayList<ServerListItem> iDeviceItem = null;
		private ArrayList<ArrayList<ServerChannelItem>> iChildItem = null;
		private AnimationDrawable[] mdeviceConnectAnim = null;

		public ListTypeAdapter(Context context, ServerListView2 iParent, ArrayList<ServerListItem> iDeviceItems, ArrayList<ArrayList<ServerChannelItem>> iChildItems) {
			m_Context = context;
			iDeviceItem = iDeviceItems;
			iChildItem = iChildItems;
			m_iParent = iParent;
			// 32 slots match the device cap in ClickAdd; getGroupView grows the array when a
			// larger group position appears.
			mdeviceConnectAnim = new AnimationDrawable[32];
		}

		public int getGroupCount() {
			return iDeviceItem.size();
		}

		public int getChildrenCount(int groupPosition) {
			return iChildItem.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return iDeviceItem.get(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return iChildItem.get(groupPosition).get(childPosition);
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return false;
		}

		// 组视图
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Grows the array just enough to cover this position. For example, group 40 makes it
			// 41 long.
			if (groupPosition >= mdeviceConnectAnim.length) {
				mdeviceConnectAnim = Arrays.copyOf(mdeviceConnectAnim, groupPosition + 1);
			}
			ListViewTag tag;
			// Child views and listeners are built only when no recycled row is passed in. Later
			// binds reuse them through the ListViewTag stored on the row.
			if (convertView == null) {
				int iExpandImageWidth = GlobalUnit.m_iScreenWidth * 16 / 240;

				AbsoluteLayout layout = new AbsoluteLayout(m_Context);

				tag = new ListViewTag();
				// 左边扩展的图标
				tag.m_pExpandView = AddTextViewToLayOut(m_Context, layout, "", iExpandImageWidth, iExpandImageWidth, m_iLeftMargin,
						(m_iItemHeight - iExpandImageWidth) / 2, 1);
				// 设备的名称
				tag.m_pTitleView = AddTextViewToLayOut(m_Context, layout, "", m_iViewWidth - m_iImageWidth * 4 - m_iLeftMargin * 4, m_iItemHeight,
						m_iImageWidth + m_iLeftMargin, 0, 1);
				tag.m_pTitleView.setGravity(Gravity.CENTER_VERTICAL);
				tag.m_pTitleView.setPadding(m_iLeftMargin, 0, 0, 0);
				tag.m_pTitleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

				// 修改按钮
				tag.m_pModifyView = AddTextViewToLayOut(m_Context, layout, "", m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth * 3 - m_iLeftMargin
						* 3, (m_iItemHeight - m_iImageWidth) / 2, 1);
				tag.m_pModifyView.setBackgroundResource(R.drawable.serverlist_btn_edit);

				// 删除按钮
				tag.m_pDeleteView = AddTextViewToLayOut(m_Context, layout, "", m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth * 2 - m_iLeftMargin
						* 2, (m_iItemHeight - m_iImageWidth) / 2, 1);
				tag.m_pDeleteView.setBackgroundResource(R.drawable.favdelete);

				// 显示设备的状态
				tag.m_pStatusView = AddTextViewToLayOut(m_Context, layout, "", m_iImageWidth, m_iStaticWidth, m_iViewWidth - m_iImageWidth - m_iLeftMargin,
						(m_iItemHeight - m_iStaticWidth) / 2, 1);

				// 整组选择按钮
				tag.m_pSelectView = AddTextViewToLayOut(m_Context, layout, "", m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth * 2 - m_iLeftMargin
						* 2, (m_iItemHeight - m_iImageWidth) / 2, 1);

				// 分隔线
				tag.m_pLineView = AddTextViewToLayOut(m_Context, layout, "", m_iViewWidth, 3, 0, m_iItemHeight - 3, 1);
				tag.m_pLineView.setBackgroundResource(R.drawable.serverlist_item_line);

				// The handlers read the group from the view's id, and the bind step resets the ids
				// on every pass, so a recycled row acts on the group it currently shows.
				tag.m_pModifyView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						m_iModifyIndex = v.getId();
						if (m_iParent != null) {
							m_iParent.ClickModify();
						}
					}
				});

				tag.m_pDeleteView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						m_iDeleteIndex = v.getId();

						if (m_iParent != null) {
							m_iParent.ClickDelete();
						}
					}
				});

				tag.m_pSelectView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (m_iServerListType == 50) {
							ClickFavoriteSelect(v);
						} else {
							ClickSelectView(v);
						}
					}
				});
				// The animation is created only when a new row is built, in the slot of the group
				// that row was first built for.
				mdeviceConnectAnim[groupPosition] = (AnimationDrawable) getResources().getDrawable(R.drawable.device_connect_animotion);

				convertView = layout;
				convertView.setTag(tag);
			}

			// Everything from here runs on every bind, new or recycled, so it must set every
			// visual property a previous group could have changed.
			ServerListItem iItem = m_iDeviceList.get(groupPosition);
			tag = (ListViewTag) convertView.getTag();
			tag.m_pExpandView.setId(groupPosition);
			tag.m_pTitleView.setId(groupPosition);
			tag.m_pModifyView.setId(groupPosition);
			tag.m_pDeleteView.setId(groupPosition);
			tag.m_pStatusView.setId(groupPosition);
			// The select view gets a tag with no "@", which is how ClickSelectView and
			// ClickFavoriteSelect tell a whole-device tap from a channel tap.
			tag.m_pSelectView.setTag(groupPosition + "");

			tag.m_pExpandView.setVisibility(VISIBLE);
			tag.m_pTitleView.setVisibility(VISIBLE);
			tag.m_pModifyView.setVisibility(VISIBLE);
			tag.m_pDeleteView.setVisibility(VISIBLE);
			tag.m_pStatusView.setVisibility(VISIBLE);
			tag.m_pSelectView.setVisibility(VISIBLE);

			tag.m_pExpandView.setBackgroundResource(isExpanded ? R.drawable.live_group_expand : R.drawable.live_group_unexpand);
			tag.m_pStatusView.setBackgroundResource(iItem.m_bLogin ? R.drawable.device_online : R.drawable.device_offline);
			// A logged-in device stops its slot's animation and shows the online icon.
			if (iItem.m_bLogin) {
				if (mdeviceConnectAnim[groupPosition] != null) {
					mdeviceConnectAnim[groupPosition].stop();
				}
				System.out.println(iItem.m_strServerAddress + "," + iItem.m_bLogin + "," + iItem.m_bLoginDevice);
				tag.m_pStatusView.setBackgroundResource(R.drawable.device_online);
			} else {
				// Without m_bCMSStatus, an offline device that is not the login device shows the
				// plain offline icon. Any other offline device shows the connecting animation.
				if (!GlobalUnit.m_bCMSStatus && !iItem.m_bLoginDevice) {
					if (mdeviceConnectAnim[groupPosition] != null) {
						mdeviceConnectAnim[groupPosition].stop();
					}
					tag.m_pStatusView.setBackgroundResource(R.drawable.device_offline);
				} else {
					// The animation is started through m_AnimationHandler 50 ms after binding, not
					// inline.
					if (mdeviceConnectAnim[groupPosition] != null) {
						tag.m_pStatusView.setBackgroundDrawable(mdeviceConnectAnim[groupPosition]);

						Message msg = m_AnimationHandler.obtainMessage();
						msg.obj = mdeviceConnectAnim[groupPosition];
						m_AnimationHandler.sendMessageDelayed(msg, 50);

					}
				}
			}
			tag.m_pStatusView.invalidate();

			// Shows check2 when nothing is chosen, check1 when some channels are chosen or the
			// total is unknown, and check when all are chosen. For example, 4 of 16 gives check1,
			// and 16 of 16 gives check.
			tag.m_pSelectView.setBackgroundResource(iItem.m_iPlayCount == 0 ? R.drawable.check2 : (iItem.m_iTotalCount == 0 ? R.drawable.check1
					: (iItem.m_iPlayCount < iItem.m_iTotalCount ? R.drawable.check1 : R.drawable.check)));
			tag.m_pTitleView.setTextColor(iItem.m_iPlayCount == 0 ? Color.WHITE : Color.GREEN);
			tag.m_pTitleView.setText(iItem.m_strServerName);

			// Each mode then hides what it does not use; anything not hidden stays visible from
			// the reset above.
			if (m_iServerListType == 10) {

				tag.m_pSelectView.setVisibility(INVISIBLE);
			} else if (m_iServerListType == 20) {
				tag.m_pModifyView.setVisibility(INVISIBLE);
				tag.m_pDeleteView.setVisibility(INVISIBLE);
				tag.m_pSelectView.setVisibility(INVISIBLE);
			} else if (m_iServerListType == 30) {
				tag.m_pModifyView.setVisibility(INVISIBLE);
				tag.m_pDeleteView.setVisibility(INVISIBLE);
				tag.m_pSelectView.setVisibility(INVISIBLE);
			} else if (m_iServerListType == 40) {
				tag.m_pModifyView.setVisibility(INVISIBLE);
				tag.m_pDeleteView.setVisibility(INVISIBLE);
			} else if (m_iServerListType == 50) {
				tag.m_pModifyView.setVisibility(INVISIBLE);
				tag.m_pDeleteView.setVisibility(INVISIBLE);
				tag.m_pTitleView.setTextColor(Color.WHITE);
			} else if (m_iServerListType == 60) {
				// Mode 60 is a device picker. The status, expand and select views are hidden, and
				// the name, modify and delete views are moved to new positions.
				tag.m_pExpandView.setVisibility(INVISIBLE);
				tag.m_pStatusView.setVisibility(INVISIBLE);
				tag.m_pSelectView.setVisibility(INVISIBLE);
				tag.m_pTitleView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth - m_iImageWidth * 3 - m_iLeftMargin * 3, m_iItemHeight,
						m_iLeftMargin, 0));

				tag.m_pDeleteView.setLayoutParams(new LayoutParams(m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth - m_iLeftMargin,
						(m_iItemHeight - m_iImageWidth) / 2));
				tag.m_pModifyView.setLayoutParams(new LayoutParams(m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth * 2 - m_iLeftMargin * 2,
						(m_iItemHeight - m_iImageWidth) / 2));

				// Hands the tapped device's address and credentials to the host, then leaves the
				// list through ClickReturn.
				tag.m_pTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ServerListItem item = m_iDeviceList.get(v.getId());
						if (item != null && m_iDelegate != null) {
							m_iDelegate.OnGroupClick(item.m_strServerAddress, item.m_strUserName, item.m_strPassword);
							ClickReturn();
						}
					}
				});
			} else if (m_iServerListType == 70) {
				tag.m_pSelectView.setVisibility(INVISIBLE);
				tag.m_pModifyView.setVisibility(INVISIBLE);
				tag.m_pDeleteView.setVisibility(INVISIBLE);
			}

			return convertView;
		}

		// 子视图
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Each channel row holds a title, a favorite box and a play box, all tagged
			// "group@child" so the handlers can read the positions from a single string. For
			// example, the tag "2@5" is group 2, child 5.
			ListViewTag tag;
			if (convertView == null) {
				AbsoluteLayout layout = new AbsoluteLayout(m_Context);

				tag = new ListViewTag();

				tag.m_pTitleView = AddTextViewToLayOut(m_Context, layout, "", m_iViewWidth, m_iItemHeight, 0, 0, 1);
				tag.m_pTitleView.setGravity(Gravity.CENTER_VERTICAL);
				tag.m_pTitleView.setPadding(m_iImageWidth + m_iLeftMargin * 3, 0, 0, 0);

				// The custom drawables on both boxes show the favorite and play states.
				tag.m_pFavoriteView = new CheckBox(m_Context);
				tag.m_pFavoriteView.setLayoutParams(new LayoutParams(m_iCheckWidth, m_iCheckWidth, m_iViewWidth - m_iImageWidth * 2 - m_iLeftMargin * 2,
						(m_iItemHeight - m_iCheckWidth) / 2));
				tag.m_pFavoriteView.setButtonDrawable(R.drawable.add_fav_check_bg);
				layout.addView(tag.m_pFavoriteView);

				tag.m_pPlayView = new CheckBox(m_Context);
				tag.m_pPlayView.setLayoutParams(new LayoutParams(m_iCheckWidth, m_iCheckWidth, m_iViewWidth - m_iImageWidth - m_iLeftMargin,
						(m_iItemHeight - m_iCheckWidth) / 2));
				tag.m_pPlayView.setButtonDrawable(R.drawable.add_select_check_bg);
				layout.addView(tag.m_pPlayView);

				tag.m_pLineView = AddTextViewToLayOut(m_Context, layout, "", m_iViewWidth, 1, 0, m_iItemHeight - 1, 1);
				tag.m_pLineView.setBackgroundResource(R.drawable.serverlist_item_line);

				// The tap goes to the mode's handler: play one channel in mode 30, toggle
				// favorites in modes 10, 50 and 70, and toggle the play selection otherwise.
				tag.m_pTitleView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (m_iServerListType == 30) {
							ClickChannelView(v);
						} else if (m_iServerListType == 10) {
							ClickFavoriteView(v);
						} else if (m_iServerListType == 50) {
							ClickFavoriteView(v);
						} else if (m_iServerListType == 70) {
							ClickFavoriteView(v);
						} else {
							ClickSelectView(v);
						}
					}
				});

				// Acting on the press and returning true consumes the touch, so the CheckBox never
				// toggles itself. Its checked state comes only from the data on the next bind.
				tag.m_pFavoriteView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							ClickFavoriteView(v);
						}
						return true;
					}
				});

				tag.m_pPlayView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if (m_iServerListType == 50) {
								ClickFavoriteView(v);
							} else if (m_iServerListType == 40) {
								ClickSelectView(v);
							} else {
								ClickChannelView(v);
							}
						}
						return true;
					}
				});

				convertView = layout;
				convertView.setTag(tag);
			}

			// Reads from the adapter's own reference, which is the same list object as
			// m_iChildItems.
			ServerChannelItem iItem = iChildItem.get(groupPosition).get(childPosition);
			tag = (ListViewTag) convertView.getTag();
			tag.m_pTitleView.setTag(groupPosition + "@" + childPosition);
			tag.m_pFavoriteView.setTag(groupPosition + "@" + childPosition);
			tag.m_pPlayView.setTag(groupPosition + "@" + childPosition);

			tag.m_pTitleView.setVisibility(VISIBLE);
			tag.m_pFavoriteView.setVisibility(VISIBLE);
			tag.m_pPlayView.setVisibility(VISIBLE);

			tag.m_pTitleView.setText(m_Context.getString(R.string.channel) + iItem.m_iChannel);
			tag.m_pFavoriteView.setChecked(iItem.bFavState);

			tag.m_pPlayView.setChecked(iItem.m_bPlayStatus);

			// Both boxes are put back in their default slots on every bind, because modes 10 and
			// 70 move the favorite box into the play box's slot and a recycled row would otherwise
			// keep the moved position.
			tag.m_pPlayView.setLayoutParams(new LayoutParams(m_iCheckWidth, m_iCheckWidth, m_iViewWidth - m_iImageWidth - m_iLeftMargin,
					(m_iItemHeight - m_iCheckWidth) / 2));
			tag.m_pFavoriteView.setLayoutParams(new LayoutParams(m_iCheckWidth, m_iCheckWidth, m_iViewWidth - m_iImageWidth * 2 - m_iLeftMargin * 2,
					(m_iItemHeight - m_iCheckWidth) / 2));

			if (m_iServerListType == 10) {
				tag.m_pPlayView.setVisibility(INVISIBLE);
				if (!GlobalUnit.m_bCMSStatus) {
					// Without m_bCMSStatus, the favorite box is hidden for channels whose
					// m_iServerType is 7, or whose device client reports GetIsNVRDevice.
					if(iItem.m_iServerType == 7) {
						tag.m_pFavoriteView.setVisibility(INVISIBLE);
					}else {
						DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(iItem.m_strServerAddress);
						if (iDeviceItem != null && iDeviceItem.m_ServerClient != null) {
							if (iDeviceItem.m_ServerClient.GetIsNVRDevice()) {
								tag.m_pFavoriteView.setVisibility(INVISIBLE);
							}
						}
					}
				}else{
					tag.m_pFavoriteView.setLayoutParams(new LayoutParams(m_iCheckWidth, m_iCheckWidth, m_iViewWidth - m_iImageWidth - m_iLeftMargin,
							(m_iItemHeight - m_iCheckWidth) / 2));
				}
			} else if (m_iServerListType == 20) {
				tag.m_pFavoriteView.setVisibility(INVISIBLE);
			} else if (m_iServerListType == 30) {
				if (!GlobalUnit.m_bCMSStatus) {
					if(iItem.m_iServerType == 7) {
						tag.m_pFavoriteView.setVisibility(INVISIBLE);
					}else {
						DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(iItem.m_strServerAddress);
						if (iDeviceItem != null && iDeviceItem.m_ServerClient != null) {
							if (iDeviceItem.m_ServerClient.GetIsNVRDevice()) {
								tag.m_pFavoriteView.setVisibility(INVISIBLE);
							}
						}
					}
				}
			} else if (m_iServerListType == 40) {
				tag.m_pFavoriteView.setVisibility(INVISIBLE);
			} else if (m_iServerListType == 50) {
				tag.m_pFavoriteView.setVisibility(INVISIBLE);
				// Mode 50 hides the favorite box and shows the favorite state in the play box
				// instead, which is why the play box's touch handler also routes to
				// ClickFavoriteView in that mode.
				tag.m_pPlayView.setChecked(iItem.bFavState);
			} else if (m_iServerListType == 70) {
				tag.m_pPlayView.setVisibility(INVISIBLE);
				tag.m_pFavoriteView.setLayoutParams(new LayoutParams(m_iCheckWidth, m_iCheckWidth, m_iViewWidth - m_iImageWidth - m_iLeftMargin,
						(m_iItemHeight - m_iCheckWidth) / 2));
			}
			return convertView;
		}

		/**
		 * Splits the tag at "@": "g@c" toggles one channel, through ClickPlayChannelInCMS in mode
		 * 40 or ClickChannelInCMS otherwise, and a bare "g" toggles the whole device through
		 * ClickGroupInCMS.
		 */
		boolean ClickSelectView(View v) {
			String tag = (String) v.getTag();
			int iIndex = tag.indexOf("@");
			if (iIndex != -1) {
				int groupPosition = Integer.parseInt(tag.substring(0, iIndex));
				int childPosition = Integer.parseInt(tag.substring(iIndex + 1));
				if (m_iParent != null) {
					return m_iServerListType == 40 ? m_iParent.ClickPlayChannelInCMS(groupPosition, childPosition) : m_iParent.ClickChannelInCMS(
							groupPosition, childPosition);
				}
			} else {
				int groupPosition = Integer.parseInt(tag);

				if (m_iParent != null) {
					m_iParent.ClickGroupInCMS(groupPosition);
				}
			}
			return true;
		}

		/**
		 * Group-level favorite toggle for mode 50; the select view's tag is the bare group
		 * position.
		 */
		void ClickFavoriteSelect(View v) {
			String tag = (String) v.getTag();
			int groupPosition = Integer.parseInt(tag);

			if (m_iParent != null) {
				m_iParent.ClickFavoriteSelectView(groupPosition);
			}
		}

		/**
		 * Plays one channel in the live view's selected window. Tags without "@" do nothing and
		 * return true.
		 */
		boolean ClickChannelView(View v) {
			String tag = (String) v.getTag();
			int iIndex = tag.indexOf("@");
			if (iIndex != -1) {
				int groupPosition = Integer.parseInt(tag.substring(0, iIndex));
				int childPosition = Integer.parseInt(tag.substring(iIndex + 1));
				if (m_iParent != null) {
					return m_iParent.ClickPlayChannel(groupPosition, childPosition);
				}
			}
			return true;
		}

		/**
		 * Modes 10, 30 and 70 change the device's own favorites through ClickFavoriteOutCMS. Mode
		 * 50 changes the open group through ClickFavChanInCMS. Other modes do nothing.
		 */
		boolean ClickFavoriteView(View v) {
			String tag = (String) v.getTag();
			int iIndex = tag.indexOf("@");
			if (iIndex != -1) {
				int groupPosition = Integer.parseInt(tag.substring(0, iIndex));
				int childPosition = Integer.parseInt(tag.substring(iIndex + 1));
				if (m_iParent != null) {
					if (m_iServerListType == 10 || m_iServerListType == 30
							|| m_iServerListType == 70) {
						return m_iParent.ClickFavoriteOutCMS(groupPosition, childPosition);
						
					} else if (m_iServerListType == 50) {
						return m_iParent.ClickFavChanInCMS(groupPosition, childPosition);
					}
				}
			}
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * 添加底部的UI
	 */
	void AddBottomUI() {
		// Backup and restore sit side by side and centered, 4 margins apart. The OK button is
		// centered over the same row, and SetServerListType hides whichever set the mode does not
		// use.
		int iTopPosition = (this.m_iTitleHeight - m_iButtonHeight) / 2;
		// For example, with a 480 px view, 90 px buttons and a 12 px margin, each button is 135 px
		// wide and iLeft is (480 - 270 - 48) / 2 = 81; restore then starts at 81 + 135 + 48 = 264,
		// leaving 81 px on the right too.
		int iButtonWidth = m_iButtonWidth * 3 / 2;
		int iLeft = (this.m_iViewWidth - iButtonWidth * 2 - m_iLeftMargin * 4) / 2;

		m_iBottomLayout = AddOneABSLayout(this.getContext(), this.m_iBaseLayout, this.m_iViewWidth, this.m_iBottomHeight, 0, this.m_iContentHeight
				+ this.m_iTitleHeight);
		m_iBottomLayout.setBackgroundResource(R.drawable.tableback);

		m_pBackupView = AddButtonToLayout(this.getContext(), m_iBottomLayout, getResources().getString(R.string.Configure_Account_User_Backup),
				iButtonWidth, m_iButtonHeight, iLeft, iTopPosition, 1);
		m_pBackupView.setBackgroundResource(R.drawable.buttonback);
		m_pBackupView.setGravity(Gravity.CENTER);
		m_pBackupView.setId(CLICK_BACKUP);
		m_pBackupView.setOnClickListener(m_iButtonClick);

		m_pRestoreView = AddButtonToLayout(this.getContext(), m_iBottomLayout, getResources().getString(R.string.Information_Restore), iButtonWidth,
				m_iButtonHeight, iLeft + iButtonWidth + m_iLeftMargin * 4, iTopPosition, 1);
		m_pRestoreView.setBackgroundResource(R.drawable.buttonback);
		m_pRestoreView.setGravity(Gravity.CENTER);
		m_pRestoreView.setId(CLICK_RESTORE);
		m_pRestoreView.setOnClickListener(m_iButtonClick);

		// Placed in the middle of the bar, over the backup and restore pair; modes show either the
		// OK button or the pair.
		m_pRemainView = AddButtonToLayout(this.getContext(), m_iBottomLayout, getResources().getString(R.string.Configure_OK), iButtonWidth, m_iButtonHeight,
				(this.m_iViewWidth - iButtonWidth) / 2, iTopPosition, 1);
		m_pRemainView.setBackgroundResource(R.drawable.buttonback);
		m_pRemainView.setGravity(Gravity.CENTER);
		m_pRemainView.setId(CLICK_REMAIN);
		m_pRemainView.setOnClickListener(m_iButtonClick);
	}

	/**
	 * 添加Login的UI
	 */
	void AddLoginUI(ServerListItem item) {
		// Builds the device form (name, address, user name, password) in a dialog that cannot be
		// cancelled, so only its Cancel and Save buttons close it. A null item gives an empty add
		// form; otherwise the form is filled from the item.
		if (m_iLoginLayout != null) {
			m_iLoginLayout.removeAllViews();
		}
		if (m_iLoginContent != null) {
			m_iLoginContent.removeAllViews();
			m_iLoginContent = null;
		}
		int iDefaultLeft = GlobalUnit.m_iScreenWidth * 5 / 240;
		int iLoginWidth = m_iLoginLayout.getLayoutParams().width;
		int iLoginHeight = m_iLoginLayout.getLayoutParams().height;
		int iLayoutWidth = iLoginWidth * 9 / 10;
		int iLayoutHeight = iLoginHeight / 2;
		int iTitleHeight = GlobalUnit.m_iScreenHeight * 30 / 320;
		int iTextWidth = iLayoutWidth / 5;
		int iTextHeight = GlobalUnit.m_iScreenHeight * 20 / 320;
		int iViewWidth = iLayoutWidth - iTextWidth - iDefaultLeft * 5;
		int iButtonWidth = GlobalUnit.m_iScreenWidth * 45 / 240;
		int iButtonHeight = GlobalUnit.m_iScreenHeight * 24 / 320;

		// Five equal gaps share what the title and four field rows leave. For example, a 400 px
		// layout with 50 px rows and a 75 px title gives (400 - 200 - 75) / 5 = 25 px.
		int iDefaultHeight = (iLayoutHeight - iTextHeight * 4 - iTitleHeight) / 5;

		int iTop = 0;

		m_iLoginContent = new AbsoluteLayout(m_iActivity);
		m_iLoginContent.setLayoutParams(new LayoutParams(iLayoutWidth, iLayoutHeight, (iLoginWidth - iLayoutWidth) / 2, (iLoginHeight - iLayoutHeight) / 2));

		AddTextViewToLayOut(this.getContext(), m_iLoginContent, "", 1, iLayoutHeight, iLayoutWidth, 0, 1);

		AddTextViewToLayOut(getContext(), m_iLoginContent, "", iLayoutWidth - 2, iTitleHeight - 2, 1, 1, 1)
				.setBackgroundResource(R.drawable.background_shader);

		TextView btnReturn = AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.cancel), iButtonWidth, iButtonHeight,
				iDefaultLeft / 3, iTop + (iTitleHeight - iButtonHeight) / 2, 1);
		btnReturn.setGravity(Gravity.CENTER);
		btnReturn.setBackgroundResource(R.drawable.buttonback);
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReturnResponse();
			}
		});

		TextView btnSave = AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.save), iButtonWidth, iButtonHeight, iLayoutWidth
				- iButtonWidth - iDefaultLeft / 3, iTop + (iTitleHeight - iButtonHeight) / 2, 1);
		btnSave.setBackgroundResource(R.drawable.buttonback);
		btnSave.setGravity(Gravity.CENTER);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveResponse();
			}
		});

		iTop += iDefaultHeight + iTitleHeight;

		InputFilter[] filters2 = new InputFilter[1];
		// The same EditTextFilter(28) array goes to the name, user name and password fields; the
		// address field gets no filter.
		filters2[0] = new EditTextFilter(28);

		AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.Configure_PTZ_Advanced_Preset_Name), iTextWidth, iTextHeight,
				iDefaultLeft * 2, iTop, 1);
		m_iServerName = AddEditTextToLayOut(getContext(), m_iLoginContent, "", iViewWidth, iTextHeight, iDefaultLeft * 3 + iTextWidth, iTop,
				1, 176);
		m_iServerName.setSingleLine();
		m_iServerName.setHint(getContext().getString(R.string.ServerList_Text_ServerName));
		m_iServerName.setFilters(filters2);
		m_iServerName.setOnTouchListener(m_iLoginUIClick);

		iTop += iDefaultHeight + iTextHeight;

		AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.ServerList_Lable_ServerAddress), iTextWidth, iTextHeight, iDefaultLeft
				* 2, iTop, 1);
		m_iServerAddress = AddEditTextToLayOut(getContext(), m_iLoginContent, "", iViewWidth, iTextHeight, iDefaultLeft * 3 + iTextWidth, iTop,
				1, 176);
		m_iServerAddress.setSingleLine();
		m_iServerAddress.setHint(getContext().getString(R.string.hintserver_noport));
		m_iServerAddress.setOnTouchListener(m_iLoginUIClick);
		iTop += iDefaultHeight + iTextHeight;

		AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.ServerList_Lable_UserName), iTextWidth, iTextHeight, iDefaultLeft * 2,
				iTop, 1);
		m_iUsername = AddEditTextToLayOut(getContext(), m_iLoginContent, "", iViewWidth, iTextHeight, iDefaultLeft * 3 + iTextWidth, iTop,
				1, 176);
		m_iUsername.setFilters(filters2);
		m_iUsername.setSingleLine();
		m_iUsername.setHint(getContext().getString(R.string.hintuser));
		m_iUsername.setOnTouchListener(m_iLoginUIClick);
		iTop += iDefaultHeight + iTextHeight;

		AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.ServerList_Lable_Password), iTextWidth, iTextHeight, iDefaultLeft * 2,
				iTop, 1);
		m_iPassword = AddEditTextToLayOut(getContext(), m_iLoginContent, "", iViewWidth, iTextHeight, iDefaultLeft * 3 + iTextWidth, iTop, 1,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_iPassword.setSingleLine();
		m_iPassword.setHint(getContext().getString(R.string.ServerList_Text_Password));
		m_iPassword.setFilters(filters2);
		m_iPassword.setOnTouchListener(m_iLoginUIClick);
		iTop += iDefaultHeight + iTextHeight;

		AddTextViewToLayOut(getContext(), m_iLoginContent, "", iTextWidth, 1, iDefaultLeft * 2, iTop, 1);

		// Fills the form when editing an existing row.
		if (item != null) {
			m_iServerName.setText(item.m_strServerName);
			m_iServerAddress.setText(item.m_strServerAddress);
			m_iUsername.setText(item.m_strUserName);
			m_iPassword.setText(item.m_strPassword);
			// A device that has channels chosen, or is the login device, keeps its address and
			// credentials locked, so only its name can be changed.
			if (item.m_iPlayCount > 0 || item.m_bLoginDevice) {
				m_iServerAddress.setEnabled(false);
				m_iUsername.setEnabled(false);
				m_iPassword.setEnabled(false);
			}
		}

		// The password input type is applied once more after the text is filled in.
		m_iPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Dismisses any earlier dialog first, so only one form is open at a time.
		if (m_iLoginDialog != null) {
			m_iLoginDialog.dismiss();
			m_iLoginDialog = null;
		}
		m_iLoginDialog = new Dialog(getContext(), R.style.MyDialog);
		m_iLoginDialog.setContentView(m_iLoginContent);
		m_iLoginDialog.setCancelable(false);
		m_iLoginDialog.show();

	}

	/**
	 * 返回
	 */
	void ClickReturn() {
		// Has two roles. While the title is being renamed, it hides the keyboard, stores the typed
		// text as the open group's name, saves, and reports the new name with a count of -1.
		// Otherwise it tells the host to leave the list.
		if (m_bTouchTitle) {
			m_iInputManager.hideSoftInputFromWindow(m_pTitleView.getWindowToken(), 0);
			m_pTitleView.setCursorVisible(false);
			m_bTouchTitle = false;
			m_bKeyboardStatus = false;

			// Needs a valid m_iFavoriteIndex, which mode 50 guarantees through SetFavoriteIndex.
			FavoriteItem item = m_iFavoriteItems[m_iFavoriteIndex];
			item.m_strFaviriteName = m_pTitleView.getText().toString();
			m_iFavoriteItems[m_iFavoriteIndex] = item;
			boolean bonegroupselected = false;
			// Reads m_bGroupSelect on every slot without a null check, so all groups must be
			// present here. When no group is selected, m_iFavoriteSelect goes back to -1.
			for (int i = 0; i < m_iFavoriteItems.length; i++) {
				if (m_iFavoriteItems[i].m_bGroupSelect)
				{
					bonegroupselected = true;
					break;
				}
			}

			if(!bonegroupselected)
			{
				m_iFavoriteSelect = -1;
			}
			
			WriteFavorite();

			if (m_iDelegate != null) {
				m_iDelegate.OnModifyFavorite(item.m_strFaviriteName, -1);
			}

		} else if (m_iDelegate != null) {
			m_iDelegate.OnReturnClick();
		}	
	}
	/**
	 * Returns false, so touches that reach this view itself are not consumed and pass back to the
	 * parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("event.getAction = " + event.getAction());
		return false;
	}

	/**
	 * 添加IPC
	 */
	void ClickAdd() {
		// Caps the list at 32 devices; at the cap the add button does nothing.
		if (m_iDeviceList.size() < 32) {
			AddLoginUI(null);
		}
	}

	/**
	 * 备份文件
	 */
	void ClickBackup() {
		// Backup runs in ChooseAlertDialog only after the user confirms.
		showMessageBox(getResources().getString(R.string.Information_Sure_To_Backup), CLICK_BACKUP);
	}

	/**
	 * 恢复设备
	 */
	void ClickRestore() {
		// Restore runs at once, without a confirmation step.
		RestoreDevice();
	}

	/**
	 * 当前在设备列表中"确定"button触发事件， 播放
	 */
	void ClickRemain() {// 确定选择播放的channel
		// Counts the chosen channels: play marks in most modes, favorite marks in modes 50 and 70.
		// If more than 9 are chosen and the warning has not been accepted yet, it asks first; with
		// none chosen it alerts; otherwise it plays them. For example, 12 chosen the first time
		// prompts, and after OK m_bBestPlayAlert stops later prompts.
		int iPlayCount = 0;
		for (int i = 0; i < m_iChildItems.size(); i++) {
			ArrayList<ServerChannelItem> items = m_iChildItems.get(i);
			for (int j = 0; j < items.size(); j++) {
				ServerChannelItem item = items.get(j);

				if ((m_iServerListType != 50 && m_iServerListType != 70) ? item.m_bPlayStatus
						: item.bFavState) {
					iPlayCount++;
				}
			}
		}
		
		// The more-than-9 check comes before the empty check, so a large selection always meets
		// the warning first until it has been accepted.
		if (!GlobalUnit.m_bBestPlayAlert && iPlayCount > 9) {
			showMessageBox(getContext().getString(R.string.ServerList_Over_Best_Play), BEST_PLAY_CHANNEL_ALERT);
		} else if (iPlayCount <= 0) {
			showMessageBox(getContext().getString(R.string.ServerList_Select_Null_Online_CH_Alert));
		} else {
			PlayRemainChannels();
		}
	}

	/**
	 * Collects the chosen rows, in group then row order, with the same test ClickRemain used, and
	 * hands them to the host.
	 */
	void PlayRemainChannels() {
		ArrayList<ServerChannelItem> iPlayItems = new ArrayList<ServerChannelItem>();
		for (int i = 0; i < m_iChildItems.size(); i++) {
			ArrayList<ServerChannelItem> items = m_iChildItems.get(i);
			for (int j = 0; j < items.size(); j++) {
				ServerChannelItem item = items.get(j);
				if ((m_iServerListType != 50 && m_iServerListType != 70) ? item.m_bPlayStatus
						: item.bFavState) {
					iPlayItems.add(item);
				}
			}
		}

		if (m_iDelegate != null) {
			m_iDelegate.OnChoiceClick(iPlayItems);
		}

		// With m_bCMSStatus set, playing from an open group in mode 50 makes that group the
		// selected one and clears the flag on every other group, then saves. Every slot must be
		// non-null here.
		if (GlobalUnit.m_bCMSStatus && m_iServerListType == 50 && iPlayItems.size() > 0 && m_iFavoriteIndex != -1) {
			for (int i = 0; i < m_iFavoriteItems.length; i++) {
				FavoriteItem iFavoriteItem = m_iFavoriteItems[i];
				if (iFavoriteItem.m_bGroupSelect) {
					iFavoriteItem.m_bGroupSelect = false;
					m_iFavoriteItems[i] = iFavoriteItem;
				}
				if (i == m_iFavoriteIndex) {
					iFavoriteItem.m_bGroupSelect = true;
					m_iFavoriteItems[i] = iFavoriteItem;
				}
			}
			WriteFavorite();
		}
	}

	/**
	 * 当从自定义的设备列表中直接点击设备的"修改"button时触发事件， 跳转到增加Login页面
	 */
	void ClickModify() {
		// m_iModifyIndex was set from the modify icon's view id just before this call, and
		// SaveResponse later reads it to update that row.
		AddLoginUI(m_iDeviceList.get(m_iModifyIndex));

	}
	
	/**
	 * Same as ClickModify, but first checks that the index is within the list.
	 */
	void ClickModifyView(View v) {
		if (m_iDeviceList.size() > m_iModifyIndex) {
			AddLoginUI(m_iDeviceList.get(m_iModifyIndex));
		}
	}

	/**
	 * 当从自定义的设备列表中直接点击设备的"删除"button时触发事件
	 */
	void ClickDelete() {
		// Refuses to delete a device that has channels chosen or is the login device, and resets
		// the index in both cases. Otherwise the actual delete waits for the confirmation, which
		// reaches ChooseAlertDialog with m_iDeleteIndex still set.
		if (m_iDeleteIndex != -1) {
			ServerListItem iDeviceItem = m_iDeviceList.get(m_iDeleteIndex);
			if (iDeviceItem != null) {
				if (iDeviceItem.m_iPlayCount > 0) {
					showMessageBox(getResources().getString(R.string.ServerList_Device_Is_Preview_Can_Not_Delete));
					m_iDeleteIndex = -1;
				} else {
					if (iDeviceItem.m_bLoginDevice) {
						showMessageBox(getResources().getString(R.string.ServerList_Login_Device_Can_Not_Delete));
						m_iDeleteIndex = -1;
					} else {
						showMessageBox(getResources().getString(R.string.ServerList_Sure_To_Delete), CLICK_DELETE);
					}
				}
			}
		}
	}

	/**
	 * 删除已登陆设备信息
	 *@param iIndex 删除设备的索引
	 */
	void DeleteDevice(int iIndex) {
		// Clears the global record, removes the same index from both parallel lists, and removes
		// the address from every favorite group. An out-of-range index skips the removal, but the
		// refresh and file write still run.
		if (m_iDeviceList.size() > iIndex) {
			DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(m_iDeviceList.get(iIndex).m_strServerAddress);
			GlobalUnit.m_GlobalItem.ClearItem(item);
			m_iDeviceList.remove(iIndex);
			m_iChildItems.remove(iIndex);
			DeleteFavoriteItem(item.m_strServerAddress);
		}
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
		WriteDevice();
	}

	/**
	 * 点击登陆页面中"保存"按钮触发事件
	 */
	void SaveResponse() {
		// Checks, in order: name not empty, name not used by another device (the edited row is
		// excluded), port parses, address not empty, port in range, user name not empty. The first
		// failing check shows an alert and leaves the dialog open.
		String strServerName = m_iServerName.getText().toString();

		if (strServerName.equals("")) {
			showMessageBox(getContext().getString(R.string.LiveView_Alert_Empty_ServerName));
		} else if (GlobalUnit.m_GlobalItem.isExistServerName(strServerName, m_iModifyIndex == -1 ? null : m_iDeviceList.get(m_iModifyIndex))) {
			showMessageBox(getContext().getString(R.string.LiveView_Alert_Duplicate_Server_Name));
		} else {
			String strAddress = m_iServerAddress.getText().toString();
			// Without a colon, port 80 is appended: "host" becomes "host:80". With a colon, the
			// text after it is parsed as the port and the address stays as typed, so "host:8080"
			// keeps port 8080 and "host:abc" stops with the invalid-port alert.
			int iPort = 80;

			int iIndex = strAddress.indexOf(":");
			if (iIndex == -1) { //如果没有输入端口号，则端口号默认为80
				strAddress = strAddress + ":" + iPort;
			} else {
				try {
					iPort = Integer.parseInt(strAddress.substring(iIndex + 1));
				} catch (NumberFormatException e) {
					showMessageBox(getContext().getString(R.string.LiveView_Alert_Invalid_Port));
					return;
				}
			}

			// Checks the raw field text, because strAddress already has ":80" appended and would
			// never be empty.
			if (m_iServerAddress.getText().toString().equals("")) {
				showMessageBox(getContext().getString(R.string.LiveView_Alert_Empty_Address));
			} else if (iPort < 0 || iPort > 65535) {
				showMessageBox(getContext().getString(R.string.LiveView_Alert_Invalid_Port));
			} else {
				String strUsername = m_iUsername.getText().toString();
				if (strUsername.equals("")) {
					showMessageBox(getContext().getString(R.string.LiveView_Alert_Empty_UserName));
				} else {
					String strPassword = m_iPassword.getText().toString();
					// Editing an existing row. The duplicate-address check excludes the device
					// itself.
					if (m_iModifyIndex != -1) {
						ServerListItem item = m_iDeviceList.get(m_iModifyIndex);
						if (item != null) {
							item.m_strServerName = strServerName;

							DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(item.m_strServerAddress);

							if (GlobalUnit.m_GlobalItem.isExistItem(strAddress, iPort, iDeviceItem)) {
								showMessageBox(getContext().getString(R.string.device_already_login));

								return;
							} else {
								// Changing the address, user name or password forces a reconnect:
								// it drops the old address's favorites (address change only),
								// closes the connection, removes the login entry, stores the new
								// values as logged out, and logs in again when m_bCMSStatus is
								// set. Changing only the name just updates the global record.
								if (!item.m_strServerAddress.equals(strAddress) || !item.m_strUserName.equals(strUsername)
										|| !item.m_strPassword.equals(strPassword)) {// 如果地址、用户名或密码已修改，则需重新登录
									if (!item.m_strServerAddress.equals(strAddress)) {
										DeleteFavoriteItem(item.m_strServerAddress);
									}

									if (iDeviceItem.m_ServerClient != null) {
										GlobalUnit.m_GlobalItem.CloseServerConnect(iDeviceItem.m_ServerClient);
									}

									GlobalUnit.m_GlobalItem.deleteLoginItem(item.m_strServerAddress);
									iDeviceItem.m_strServerName = strServerName;
									item.m_strServerAddress = strAddress;
									item.m_strUserName = strUsername;
									item.m_strPassword = strPassword;
									// Marked logged out so the row shows offline until
									// onLoginInformation reports the new connection.
									item.m_bLogin = false;// 使断开再连接
									iDeviceItem.m_strServerName = strServerName;
									iDeviceItem.m_strServerAddress = strAddress;
									iDeviceItem.m_strUserName = strUsername;
									iDeviceItem.m_strPassword = strPassword;
									iDeviceItem.m_bLoginState = false;// 使断开再连接
									GlobalUnit.m_GlobalItem.setDeviceItem(iDeviceItem);

									if (GlobalUnit.m_bCMSStatus) {
										Login(strServerName, strAddress, strUsername, strPassword);
									}
								} else {
									iDeviceItem.m_strServerName = strServerName;
									GlobalUnit.m_GlobalItem.setDeviceItem(iDeviceItem);
								}							
							}
							m_iDeviceList.set(m_iModifyIndex, item);
						}
						handler.sendEmptyMessage(UPDATE_SERVERLIST);
						WriteDevice();
						ReturnResponse();
					} else {
						// Adding a new device. It is registered globally and gets a group row with
						// no channel rows; those rows are filled in when onLoginInformation
						// arrives.
						if (GlobalUnit.m_GlobalItem.isExistItem(strAddress, iPort, null)) {
							showMessageBox(getContext().getString(R.string.device_already_login));
							return;
						} else {
							DeviceItem item = new DeviceItem();
							item.m_strServerName = strServerName;
							item.m_strServerAddress = strAddress;
							item.m_strUserName = strUsername;
							item.m_strPassword = strPassword;
							GlobalUnit.m_GlobalItem.AddDeviceItem(item);

							ServerListItem item2 = new ServerListItem();
							item2.m_strServerName = strServerName;
							item2.m_strServerAddress = strAddress;
							item2.m_strUserName = strUsername;
							item2.m_strPassword = strPassword;
							m_iDeviceList.add(item2);

							ArrayList<ServerChannelItem> iChannelItemLists = new ArrayList<ServerChannelItem>();
							m_iChildItems.add(iChannelItemLists);

							ReturnResponse();
							if (GlobalUnit.m_bCMSStatus) {
								Login(strServerName, strAddress, strUsername, strPassword);
							}
							handler.sendEmptyMessage(UPDATE_SERVERLIST);
							WriteDevice();
						}
					}

				}
			}
		}
	}

	/**
	 * Hides the keyboard for whichever field has focus, closes the dialog, and resets
	 * m_iModifyIndex so the next save adds rather than edits. AddLoginUI must have run before,
	 * because the four fields are read without null checks.
	 */
	void ReturnResponse() {
		if (m_iServerName.hasFocus()) {
			m_iInputManager.hideSoftInputFromWindow(m_iServerName.getWindowToken(), 0);
		}
		if (m_iServerAddress.hasFocus()) {
			m_iInputManager.hideSoftInputFromWindow(m_iServerAddress.getWindowToken(), 0);
		}
		if (m_iUsername.hasFocus()) {
			m_iInputManager.hideSoftInputFromWindow(m_iUsername.getWindowToken(), 0);
		}
		if (m_iPassword.hasFocus()) {
			m_iInputManager.hideSoftInputFromWindow(m_iPassword.getWindowToken(), 0);
		}
		// The dialog reference is kept after dismissal; AddLoginUI replaces it next time.
		if (m_iLoginDialog!=null) {
			m_iLoginDialog.dismiss();
		}
		if (m_iLoginLayout != null) {
			m_iLoginLayout.removeAllViews();
			
			m_iLoginLayout.setVisibility(VISIBLE);
		}
		
		
		// Without this reset, the next Add would overwrite the last edited row.
		m_iModifyIndex = -1;
	}

	/**
	 * Returns true on the first row whose address matches, but only when bOutsideSelf is false;
	 * with bOutsideSelf true it returns false.
	 */
	boolean ExistDeviceItem(String strAddress, int iPort, boolean bOutsideSelf) {
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem item = m_iDeviceList.get(i);
			if (item.m_strServerAddress.equals(strAddress) && !bOutsideSelf) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 消息采用异步处理机制
	 */
	Handler handler = new Handler() {
		// new Handler() binds to the looper of the thread that creates this view, so the adapter
		// refreshes and live view calls below run there, whichever thread posted the message.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_SERVERLIST: {
				if (m_pListViewAdapter != null) {
					m_pListViewAdapter.notifyDataSetChanged();
				}
			}
				break;
			// A dropped device also tells the live view to disconnect that address, and refreshes
			// the play count on the OK button.
			case UPDATE_DEVICE_BROKEN: {
				ServerListItem iItem = (ServerListItem) msg.obj;
				if (m_pListViewAdapter != null) {
					m_pListViewAdapter.notifyDataSetChanged();
				}
				if (m_iLiveDelegate != null) {
					m_iLiveDelegate.DisConnectDevice(iItem.m_strServerAddress);
				}
				SetRemainText(GetPlayChannelCount());
			}
				break;
			case UPDATE_DEVICE_CONNECT: {
				ServerListItem iItem = (ServerListItem) msg.obj;
				if (m_pListViewAdapter != null) {
					m_pListViewAdapter.notifyDataSetChanged();
				}

				if (m_iLiveDelegate != null) {
					m_iLiveDelegate.AutoRequestLive(iItem.m_strServerAddress);
				}
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs the action that a confirmed two-button alert stands for. A confirmed delete uses
	 * m_iDeleteIndex, and accepting the play warning sets m_bBestPlayAlert so it is not shown
	 * again, then plays.
	 */
	public void ChooseAlertDialog(int whichButton) {
		if (whichButton == CLICK_BACKUP) {
			if (GlobalUnit.m_GlobalItem.BackupDevice()) {
				showMessageBox(getResources().getString(R.string.ServerList_Backup_Succeed));
			} else {
				showMessageBox(getResources().getString(R.string.ServerList_Backup_Failed));
			}
		} else if (whichButton == CLICK_DELETE) {
			DeleteDevice(m_iDeleteIndex);
			m_iDeleteIndex = -1;
		} else if (whichButton == BEST_PLAY_CHANNEL_ALERT) {
			GlobalUnit.m_bBestPlayAlert = true;
			PlayRemainChannels();
		}
	}

	/**
	 * 根据CMS状态连接或断开非登录设备
	 */
	public void LoginDevice(boolean bCMSStatus) {
		// For every device that is not the login device: entering the m_bCMSStatus state restarts
		// its existing Login or creates one, and leaving it releases the connection and marks the
		// device offline through onLoginSocketDisConnect.
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem item = m_iDeviceList.get(i);
			if (!item.m_bLoginDevice) {
				if (bCMSStatus) {
					Login login = GlobalUnit.m_GlobalItem.GetLoginItem(item.m_strServerAddress);
					if (login != null) {
						login.startConnect();
					} else {
						Login(item.m_strServerName, item.m_strServerAddress, item.m_strUserName, item.m_strPassword);
					}
				} else {
					Login login = GlobalUnit.m_GlobalItem.GetLoginItem(item.m_strServerAddress);
					if (login != null) {
						login.ReleaseConnect();
					}
					onLoginSocketDisConnect(item.m_strServerAddress);
				}
			}
		}
		// After leaving, the global state is reset through ExitCms, and the play marks are rebuilt
		// from what the live view is actually playing.
		if (!bCMSStatus) {
			GlobalUnit.m_GlobalItem.ExitCms();
			GetPlayerChannel();
		}
		if (m_pListViewAdapter != null) {
			m_pListViewAdapter.notifyDataSetChanged();
		}
		System.out.println("---------------LoginDevice------------");
	}

	/**
	 * Creates and registers the Login object on a new thread, so the caller does not wait for it.
	 * The parameters are final so the anonymous thread can capture them.
	 */
	void Login(final String strServerName, final String strServerAddress, final String strName, final String strPassword) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				Login mLogin = new Login(getContext(), m_iServerInterface, strServerName, strServerAddress, strName, strPassword, false, false);
				GlobalUnit.m_GlobalItem.addLoginItem(mLogin);
			}
		};
		thread.start();
	}

	/**
	 * Rebuilds the channel rows of every row with this address from the reported channel count and
	 * marks the device logged in. The UI update is posted through handler as
	 * UPDATE_DEVICE_CONNECT.
	 */
	@Override
	public void onLoginInformation(String strAddress, String username, int iChannelCount, boolean bDeviceLogin) {
		DeviceItem iItem = GlobalUnit.m_GlobalItem.getDeviceItem(strAddress);
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			if (iDeviceItem.m_strServerAddress.equals(strAddress)) {
				// The count is clamped to between 0 and the favorite array length. For example,
				// 100 reported with a 64-slot array gives 64 rows, and -1 gives none.
				int iCount = Math.max(0, Math.min(iChannelCount, iDeviceItem.m_iFavoriteChannels.length));
				iDeviceItem.m_bLogin = true;
				iDeviceItem.m_iTotalCount = iCount;
				ArrayList<ServerChannelItem> list = new ArrayList<ServerChannelItem>();

				for (int j = 0; j < iCount; j++) {
					ServerChannelItem channelItem = new ServerChannelItem();
					channelItem.m_iChannel = j + 1;
					channelItem.bFavState = iDeviceItem.m_iFavoriteChannels[j] == 1 ? true : false;
					channelItem.m_strServerAddress = strAddress;
					channelItem.m_iServerType = iItem.m_iSeverType;
					list.add(channelItem);

					// In mode 50 the play count tracks favorites, so every favorited channel found
					// on connect is added to it.
					if (m_iServerListType == 50) {
						iDeviceItem.m_iPlayCount = channelItem.bFavState == true ? (iDeviceItem.m_iPlayCount + 1) : iDeviceItem.m_iPlayCount;
					}

				}
				m_iChildItems.set(i, list);

				m_iDeviceList.set(i, iDeviceItem);
				// The row object itself goes in msg.obj, so the handler can read its address.
				Message msg = handler.obtainMessage();
				msg.obj = iDeviceItem;
				msg.what = UPDATE_DEVICE_CONNECT;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Marks the first row with this address as offline and posts UPDATE_DEVICE_BROKEN.
	 */
	@Override
	public void onLoginSocketDisConnect(String strAddress) {
		int i = 0;
		ServerListItem iItem = null;
		for (i = 0; i < m_iDeviceList.size(); i++) {
			iItem = m_iDeviceList.get(i);
			if (iItem != null && strAddress.equals(iItem.m_strServerAddress)) {
				iItem.m_bLogin = false;

				ArrayList<ServerChannelItem> list = m_iChildItems.get(i);
				// In mode 50, only the favorited rows are kept, so the open group still shows
				// them. Walking backwards keeps the indices valid while removing. Other modes drop
				// every row and the play count.
				if (m_iServerListType == 50) {
					for (int j = list.size() - 1; j >= 0; j--) {
						ServerChannelItem iChannelItem = list.get(j);
						if (iChannelItem.bFavState == false) {
							list.remove(j);
						}
					}
				} else {
					iItem.m_iPlayCount = 0;
					list.clear();
				}
				m_iDeviceList.set(i, iItem);
				m_iChildItems.set(i, list);
				Message msg = handler.obtainMessage();
				msg.obj = iItem;
				msg.what = UPDATE_DEVICE_BROKEN;
				handler.sendMessage(msg);
				break;
			}
		}
		// The loop breaks at the match, so i stays below the list size only when a row was found.
		// Only the login device going offline, outside the m_bCMSStatus state, shows the live
		// view's offline alarm.
		if (!GlobalUnit.m_bCMSStatus && m_iLiveDelegate != null && i < m_iDeviceList.size() && iItem != null && iItem.m_bLoginDevice) {
			m_iLiveDelegate.ShowAlarmDeviceOffline();
		}
	}

	/**
	 * Rewrites fav.txt under GlobalUnit.PATH with one line per device. Each field, and then each
	 * favorite flag, is followed by "@", and the line ends with CRLF. For example, name A, address
	 * h:80, user u, password p and flags 1,0 give "A@h:80@u@p@1@0@" and CRLF. RestoreDevice parses
	 * this same layout.
	 */
	void WriteDevice() {
		FileWriter mWrite = null;
		try {
			mWrite = new FileWriter(GlobalUnit.PATH + "/fav.txt", false);
			String strMessage = "";
			for (int i = 0; i < m_iDeviceList.size(); i++) {
				ServerListItem item = m_iDeviceList.get(i);
				if (item == null) {
					continue;
				}

				// The password is written in the same form as the other fields.
				strMessage += item.m_strServerName + "@";
				strMessage += item.m_strServerAddress + "@";
				strMessage += item.m_strUserName + "@";
				strMessage += item.m_strPassword + "@";
				for (int j = 0; j < item.m_iFavoriteChannels.length; j++) {
					strMessage += item.m_iFavoriteChannels[j] + "@";
				}
				strMessage += "\r\n";
			}

			mWrite.write(strMessage);
		} catch (IOException e) {

		} finally {
			if (mWrite != null) {
				try {
					mWrite.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Pushes the groups to the global item first, then rewrites favchannel.txt.
	 */
	void WriteFavorite() {
		GlobalUnit.m_GlobalItem.SetFavoriteList(m_iFavoriteItems);

		FileWriter mWrite = null;
		try {
			mWrite = new FileWriter(GlobalUnit.PATH + "/favchannel.txt", false);
			String strMessage = "";
			for (int i = 0; i < m_iFavoriteItems.length; i++) {
				FavoriteItem iFavoriteItem = m_iFavoriteItems[i];
				if (iFavoriteItem == null) {
					continue;
				}

				// Each group is written as "name@selected@", with selected as 1 or 0, followed by
				// one line per device in the same layout as WriteDevice, and then a "@@@" line
				// that closes the group.
				strMessage += iFavoriteItem.m_strFaviriteName + "@";
				strMessage += (iFavoriteItem.m_bGroupSelect == true ? 1 : 0) + "@";
				for (int j = 0; j < iFavoriteItem.m_iServerItem.size(); j++) {
					ServerListItem item = iFavoriteItem.m_iServerItem.get(j);
					if (item != null) {
						strMessage += item.m_strServerName + "@";
						strMessage += item.m_strServerAddress + "@";
						strMessage += item.m_strUserName + "@";
						strMessage += item.m_strPassword + "@";
						for (int k = 0; k < item.m_iFavoriteChannels.length; k++) {
							strMessage += item.m_iFavoriteChannels[k] + "@";
						}
					}
					strMessage += "\r\n";
				}
				// The "@@@" line marks where one group ends and the next begins.
				strMessage += "@@@" + "\r\n";
			}
			mWrite.write(strMessage);
		} catch (IOException e) {

		} finally {
			if (mWrite != null) {
				try {
					mWrite.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Imports devices from the backup file under GlobalUnit.m_SdcardPath, but only when
	 * createSDCardFile reports success. Each CRLF-terminated line must hold four "@"-terminated
	 * fields, followed by favorite flags. A final line without CRLF is not read.
	 */
	void RestoreDevice() {
		int iAddCount = 0;
		
		// When the file check fails, the user sees the same nothing-imported message as for an
		// empty file.
		if (GlobalUnit.createSDCardFile("/BroView_backup.txt")) {
			String strContent = GlobalUnit.ReadFile(GlobalUnit.m_SdcardPath + "/" + "SuperCamData" + "/BroView_backup.txt");
			if (strContent == null) {
				strContent = "";
			}

			while (true) {
				int iIndex = strContent.indexOf("\r\n");
				if (iIndex == -1) {
					break;
				}
				DeviceItem item = new DeviceItem();

				// get the first one device
				String strFaveItem = strContent.substring(0, iIndex);
				// The line is cut off the content before it is parsed, so the loop always moves
				// forward.
				strContent = strContent.substring(iIndex + "\r\n".length(), strContent.length());

				// A line with fewer than four fields ends the whole import, not just that line;
				// devices already read are kept.
				iIndex = strFaveItem.indexOf("@");
				if (iIndex == -1) {
					break;
				}
				item.m_strServerName = strFaveItem.substring(0, iIndex); // Server Name
				strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());

				iIndex = strFaveItem.indexOf("@");
				if (iIndex == -1) {
					break;
				}
				item.m_strServerAddress = strFaveItem.substring(0, iIndex); // Server Address
				strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());

				iIndex = strFaveItem.indexOf("@");
				if (iIndex == -1) {
					break;
				}
				item.m_strUserName = strFaveItem.substring(0, iIndex); // Server UserName
				strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());

				iIndex = strFaveItem.indexOf("@");
				if (iIndex == -1) {
					break;
				}
				item.m_strPassword = strFaveItem.substring(0, iIndex); // Server Password
				strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());

				// Parses at most one flag per array slot. An unreadable number stores 0, and
				// missing trailing flags keep whatever the new DeviceItem started with.
				for (int i = 0; i < item.m_iFavoriteChannels.length; i++) {
					iIndex = strFaveItem.indexOf("@");
					if (iIndex == -1) {
						break;
					}
					try {
						item.m_iFavoriteChannels[i] = Integer.parseInt(strFaveItem.substring(0, iIndex)); // Favorite flag
					} catch (NumberFormatException e) {
						item.m_iFavoriteChannels[i] = 0;
					}
					strFaveItem = strFaveItem.substring(iIndex + "@".length(), strFaveItem.length());
				}

				// An address that is already listed is skipped, so restoring the same file twice
				// adds nothing the second time.
				if (!GetExistDevice(item.m_strServerAddress)) {
					iAddCount++;
					GlobalUnit.m_GlobalItem.AddDeviceItem(item);

					ServerListItem iServerItem = new ServerListItem();
					iServerItem.m_strServerName = item.m_strServerName;
					iServerItem.m_strServerAddress = item.m_strServerAddress;
					iServerItem.m_strUserName = item.m_strUserName;
					iServerItem.m_strPassword = item.m_strPassword;
					// Shares the DeviceItem's flag array rather than copying it, so later changes
					// through either object show in both.
					iServerItem.m_iFavoriteChannels = item.m_iFavoriteChannels;
					m_iDeviceList.add(iServerItem);

					ArrayList<ServerChannelItem> iChannelItemLists = new ArrayList<ServerChannelItem>();
					m_iChildItems.add(iChannelItemLists);
					if (GlobalUnit.m_bCMSStatus) {
						Login(iServerItem.m_strServerName, iServerItem.m_strServerAddress, iServerItem.m_strUserName, iServerItem.m_strPassword);
					}
				}
			}

			// fav.txt is rewritten and the list refreshed only when at least one device was added.
			if (iAddCount > 0) {
				showMessageBox(getResources().getString(R.string.Information_Import_Device_Succeed_1) + iAddCount + getResources().getString(R.string.Information_Import_Device_Succeed_2));
				WriteDevice();
				handler.sendEmptyMessage(UPDATE_SERVERLIST);
			} else {
				showMessageBox(getResources().getString(R.string.Information_No_Device_Been_Import));
			}
		} else {
			showMessageBox(getResources().getString(R.string.Information_No_Device_Been_Import));
		}
	}

	/**
	 * Returns true when any non-null row has this address.
	 */
	boolean GetExistDevice(String strAddress) {
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			if (iDeviceItem != null && iDeviceItem.m_strServerAddress.equals(strAddress)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lets the owner ask for a redraw; the refresh is posted through handler.
	 */
	public void UpdateServerList() {
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
	}

	/**
	 * Mode 40 toggle for one channel. Out-of-range positions return false. Turning a channel on is
	 * refused at 16 chosen channels in total, or when the limited-device rule in
	 * IsCanSelectChannel fails; turning one off is never checked.
	 */
	boolean ClickPlayChannelInCMS(int groupPosition, int childPosition) {
		if (m_iDeviceList.size() <= groupPosition || m_iChildItems.size() <= groupPosition || m_iChildItems.get(groupPosition).size() <= childPosition) {
			return false;
		}

		ServerChannelItem item = m_iChildItems.get(groupPosition).get(childPosition);
		int iSelectCount = GetPlayChannelCount();
		if (item != null) {
			if (!item.m_bPlayStatus) {
				// For example, with 15 chosen, selecting one more is allowed and the label shows
				// 16; the next selection is refused.
				if (iSelectCount >= 16) {
					showMessageBox(getResources().getString(R.string.ServerList_Play_Number_More_Than_Most));
					return false;
				}

				// The limited-device rule here counts channels marked for play, because bFavorite
				// is false.
				if (!IsCanSelectChannel(false, GetDeviceType(m_iDeviceList.get(groupPosition)), 0)) {
					showMessageBox(getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
					return false;
				}
			}

			ServerChannelItem iChannelItem = m_iChildItems.get(groupPosition).get(childPosition);
			iChannelItem.m_bPlayStatus = !iChannelItem.m_bPlayStatus;
			m_iChildItems.get(groupPosition).set(childPosition, iChannelItem);

			ServerListItem iDeviceItem = m_iDeviceList.get(groupPosition);
			iDeviceItem.m_iPlayCount = iChannelItem.m_bPlayStatus ? (iDeviceItem.m_iPlayCount + 1) : iDeviceItem.m_iPlayCount - 1;
			m_iDeviceList.set(groupPosition, iDeviceItem);

			// The label is worked out from the count taken before the toggle, adding or
			// subtracting the one channel just changed.
			SetRemainText(iChannelItem.m_bPlayStatus ? iSelectCount + 1 : iSelectCount - 1);
		}
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
		return true;
	}

	/**
	 * Sums every non-null row's m_iPlayCount, which is the total of chosen channels across all
	 * devices.
	 */
	int GetPlayChannelCount()// 获取播放通道个数
	{
		int iSelectCount = 0;
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			if (iDeviceItem != null) {
				iSelectCount += iDeviceItem.m_iPlayCount;
			}
		}

		return iSelectCount;
	}

	/**
	 * Mode 30: plays a single channel in the live view's selected window. A channel that is
	 * already playing is refused.
	 */
	boolean ClickPlayChannel(int groupPosition, int childPosition) {
		if (m_iDeviceList.size() <= groupPosition || m_iChildItems.size() <= groupPosition || m_iChildItems.get(groupPosition).size() <= childPosition) {
			return false;
		}
		ServerListItem iItem = m_iDeviceList.get(groupPosition);

		ServerChannelItem item = m_iChildItems.get(groupPosition).get(childPosition);
		if (item == null) {
			return true;
		}

		// Unlike the mode 40 toggle, this path never turns a channel off.
		if (item.m_bPlayStatus) {
			showMessageBox(getResources().getString(R.string.ServerList_CH_Is_Playing));
			return false;
		}

		if (!IsCanSelectChannel(false, GetDeviceType(iItem), 0)) {
			showMessageBox(getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
			return false;
		}

		// The channel shown in the selected window is unmarked first, using its player index as
		// the channel number, because the new channel takes its place.
		if (m_iLiveDelegate != null) { // 释放当前选中窗口所播放的通道
			VideoView iTempVideoView = m_iLiveDelegate.getSelectedPlayer();
			if (iTempVideoView != null) {
				ClearPlayChannel(iTempVideoView.getServerAddress(), iTempVideoView.getPlayerIndex());
			}
		}

		if (m_iDelegate != null) {
			m_iDelegate.OnChannelClick(iItem.m_strServerAddress, item.m_iChannel);
		}

		ServerListItem iDeviceItem = m_iDeviceList.get(groupPosition);
		iDeviceItem.m_iPlayCount++;
		m_iDeviceList.set(groupPosition, iDeviceItem);

		ServerChannelItem iChannelItem = m_iChildItems.get(groupPosition).get(childPosition);
		iChannelItem.m_bPlayStatus = true;
		m_iChildItems.get(groupPosition).set(childPosition, iChannelItem);

		return true;
	}

	/**
	 * Unmarks every row with this address and channel number, and lowers the device's play count
	 * once for each row matched.
	 */
	void ClearPlayChannel(String strAddress, int iChannel) {
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			if (iDeviceItem.m_strServerAddress.equals(strAddress)) {
				for (int j = 0; j < m_iChildItems.get(i).size(); j++) {
					ServerChannelItem iChannelItem = m_iChildItems.get(i).get(j);
					if (iChannelItem.m_iChannel == iChannel) {
						iChannelItem.m_bPlayStatus = false;
						m_iChildItems.get(i).set(j, iChannelItem);

						iDeviceItem.m_iPlayCount--;
						m_iDeviceList.set(i, iDeviceItem);
					}
				}
			}
		}
	}

	/**
	 * Returns true only for a connected device (non-null m_ServerClient) that has m_iSeverType 7,
	 * or m_iSeverType 6 with GetIsNVRDevice reporting true. Rows without a global record or a
	 * client count as not limited.
	 */
	boolean GetDeviceType(ServerListItem iServerItem) {
		boolean bLimitChannel = false;
		if (iServerItem != null) {
			DeviceItem iSelectItem = GlobalUnit.m_GlobalItem.getDeviceItem(iServerItem.m_strServerAddress);
			if (iSelectItem != null) {
				ServerBase iServerClient = iSelectItem.m_ServerClient;
				if (iServerClient != null) {					
					int iServerType = iSelectItem.m_iSeverType;
					// Type 6 needs both conditions; type 7 alone is enough.
					if ((iServerType == 6 && iServerClient.GetIsNVRDevice()) || iServerType == 7) {
						bLimitChannel = true;
					} else {
						bLimitChannel = false;
					}
				}
			}
		}
		return bLimitChannel;
	}

	/**
	 * Counts the channels already in use on limited devices, then decides. A limited target is
	 * refused when 2 or more are in use; with 1 in use it is refused if iCount is 2 or more; with
	 * none in use it is refused only if iCount is over 2. A target that is not limited is always
	 * allowed.
	 */
	boolean IsCanSelectChannel(boolean bFavorite, boolean bLimitChannel, int iCount) {
		int iLimitCount = 0;
		// With m_bCMSStatus set, favorites are counted from the open group's saved entries and
		// play choices from the device play counts. Otherwise both are counted from the shown
		// rows, using bFavState for favorites and bCheckState for play.
		if (GlobalUnit.m_bCMSStatus) { // 在CMS环境下
			if (bFavorite) { // 统计当前收藏夹中受限设备的收藏通道数
				if (m_iFavoriteIndex != -1) {
					FavoriteItem iFavoriteItem = m_iFavoriteItems[m_iFavoriteIndex];
					ArrayList<ServerListItem> iServerItems = iFavoriteItem.m_iServerItem;
					for (int i = 0; i < iServerItems.size(); i++) {
						ServerListItem iServerItem = iServerItems.get(i);
						if (iServerItem != null) {
							boolean bLimitDVR = GetDeviceType(iServerItem);
							for (int j = 0; j < iServerItem.m_iFavoriteChannels.length; j++) {
								if (iServerItem.m_iFavoriteChannels[j] == 1 && bLimitDVR) {
									iLimitCount++;
								}
							}
						}
					}
				}

			} else { // 统计受限设备的播放通道数
				for (int i = 0; i < m_iDeviceList.size(); i++) {
					ServerListItem iServerItem = m_iDeviceList.get(i);
					if (iServerItem != null) {
						boolean bLimitDVR = GetDeviceType(iServerItem);
						if (bLimitDVR) {
							iLimitCount += iServerItem.m_iPlayCount;
						}
					}
				}
			}
		} else {
			// This branch reads row i of m_iChildItems for every device, so it needs the parallel
			// lists to be the same length.
			for (int i = 0; i < m_iDeviceList.size(); i++) {
				ServerListItem iServerItem = m_iDeviceList.get(i);
				boolean bLimitDVR = GetDeviceType(iServerItem);
				for (int j = 0; j < m_iChildItems.get(i).size(); j++) {
					ServerChannelItem iChannelItem = m_iChildItems.get(i).get(j);
					if ((bFavorite ? iChannelItem.bFavState : iChannelItem.bCheckState) && bLimitDVR) {
						iLimitCount++;
					}
				}
			}
		}

		// For example, a single channel (iCount 0) with one in use is allowed and with two in use
		// is refused; selecting a whole limited device of 3 channels with none in use is refused,
		// while one of 2 channels is allowed.
		if (iLimitCount >= 2 && bLimitChannel) {
			return false;
		} else if (iLimitCount == 1) {
			if (bLimitChannel && iCount >= 2) {
				return false;
			} else {
				return true;
			}
		} else {
			if (bLimitChannel && iCount > 2) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Toggles a device's own favorite flag for one channel, outside any group. At most 16
	 * favorites per device, and the limited-device rule applies when adding. The flag is copied
	 * into the global DeviceItem and fav.txt is rewritten.
	 */
	boolean ClickFavoriteOutCMS(int groupPosition, int childPosition) {
		if (m_iDeviceList.size() <= groupPosition || m_iChildItems.size() <= groupPosition || m_iChildItems.get(groupPosition).size() <= childPosition) {
			return false;
		}

		ServerChannelItem iChannelItem = m_iChildItems.get(groupPosition).get(childPosition);
		int iFavoriteCount = GetFavChanCountOutCMS(groupPosition);
		if (iChannelItem.bFavState == false) {
			// The 16 cap counts only this device's rows, not the other devices.
			if (iFavoriteCount >= 16) {
				showMessageBox(getResources().getString(R.string.LiveView_Alert_Favorite_Full));
				return false;
			}

			if (!IsCanSelectChannel(true, GetDeviceType(m_iDeviceList.get(groupPosition)), 0)) {
				showMessageBox(getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
				return false;
			}
		}

		iChannelItem.bFavState = !iChannelItem.bFavState;
		m_iChildItems.get(groupPosition).set(childPosition, iChannelItem);

		ServerListItem iDeviceItem = m_iDeviceList.get(groupPosition);
		// The flag goes into slot m_iChannel - 1, matching the channel-to-slot rule used when rows
		// are built.
		iDeviceItem.m_iFavoriteChannels[iChannelItem.m_iChannel - 1] = iChannelItem.bFavState == true ? 1 : 0;
		m_iDeviceList.set(groupPosition, iDeviceItem);

		// All slots are copied, so the global record ends up with this row's full set of flags.
		DeviceItem deviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(iDeviceItem.m_strServerAddress);
		if (deviceItem != null) {
			for (int i = 0; i < iDeviceItem.m_iFavoriteChannels.length; i++) {
				deviceItem.m_iFavoriteChannels[i] = iDeviceItem.m_iFavoriteChannels[i];
			}
			GlobalUnit.m_GlobalItem.setDeviceItem(deviceItem);
		}

		handler.sendEmptyMessage(UPDATE_SERVERLIST);
		WriteDevice();

		iFavoriteCount += iChannelItem.bFavState ? 1 : -1;

		if (m_iServerListType == 70) {
			SetRemainText(iFavoriteCount);
		}
		return true;
	}

	/**
	 * Counts the favorited rows of one device; a position past the list returns 0.
	 */
	public int GetFavChanCountOutCMS(int groupPosition) {
		if (m_iChildItems.size() <= groupPosition) {
			return 0;
		}

		int iCount = 0;
		ArrayList<ServerChannelItem> items = m_iChildItems.get(groupPosition);
		for (int i = 0; i < items.size(); i++) {
			ServerChannelItem iChannelItem = items.get(i);
			if (iChannelItem.bFavState) {
				iCount++;
			}
		}
		return iCount;
	}

	/**
	 * Mode 50 toggle of one channel in the open group. The cap is 16 favorited rows across all
	 * devices, and the limited-device rule applies when adding. ModifyFavoriteItem then stores the
	 * flag in the group and saves it.
	 */
	boolean ClickFavChanInCMS(int groupPosition, int childPosition) {
		if (m_iDeviceList.size() <= groupPosition || m_iChildItems.size() <= groupPosition || m_iChildItems.get(groupPosition).size() <= childPosition) {
			return false;
		}

		ServerChannelItem iChannelItem = m_iChildItems.get(groupPosition).get(childPosition);
		int iCount = GetFavChanCountInCMS();
		if (iChannelItem.bFavState == false) {
			// For example, with 16 favorites already shown, adding one more is refused; removing
			// one is still allowed.
			if (iCount >= 16) {
				showMessageBox(getResources().getString(R.string.LiveView_Alert_Favorite_Full));
				return false;
			}

			if (!IsCanSelectChannel(true, GetDeviceType(m_iDeviceList.get(groupPosition)), 0)) {
				showMessageBox(getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
				return false;
			}
		}

		iChannelItem.bFavState = !iChannelItem.bFavState;
		m_iChildItems.get(groupPosition).set(childPosition, iChannelItem);

		ServerListItem iDeviceItem = m_iDeviceList.get(groupPosition);
		iDeviceItem.m_iFavoriteChannels[iChannelItem.m_iChannel - 1] = iChannelItem.bFavState == true ? 1 : 0;
		// In this mode m_iPlayCount counts favorites, which mGroupClick and the select icon read.
		iDeviceItem.m_iPlayCount = (iChannelItem.bFavState == true) ? (iDeviceItem.m_iPlayCount + 1) : iDeviceItem.m_iPlayCount - 1;
		m_iDeviceList.set(groupPosition, iDeviceItem);

		// An offline device shows rows only for its favorites, so unfavoriting removes the row.
		// The removed object is still held in iChannelItem for the calls below.
		if (!iDeviceItem.m_bLogin && !iChannelItem.bFavState) {
			m_iChildItems.get(groupPosition).remove(childPosition);
		}
		System.out.println("------1111 ClickFavChanInCMS-----");
		// Called after the row flag and the device flags are updated, so a new group entry copies
		// the current flags.
		ModifyFavoriteItem(iDeviceItem.m_strServerAddress, iChannelItem.m_iChannel, iChannelItem.bFavState);
		System.out.println("------2222 ClickFavChanInCMS-----");
		if (iChannelItem.bFavState) {
			iCount++;
		} else {
			iCount--;
		}

		SetRemainText(iCount);
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
		System.out.println("------3333 ClickFavChanInCMS-----");
		return true;
	}

	/**
	 * Counts favorited rows across all devices, which is what mode 50 shows on the OK button.
	 */
	int GetFavChanCountInCMS() {
		int iCount = 0;
		for (int i = 0; i < m_iChildItems.size(); i++) {
			ArrayList<ServerChannelItem> items = m_iChildItems.get(i);
			for (int j = 0; j < items.size(); j++) {
				ServerChannelItem iChannelItem = items.get(j);
				if (iChannelItem.bFavState) {
					iCount++;
				}
			}
		}
		return iCount;
	}

	/**
	 * Counts the flags equal to 1 across every saved entry of group iIndex; a negative index
	 * returns 0.
	 */
	public int GetFavChanCountInCMS(int iIndex) {
		int iCount = 0;
		if (iIndex >= 0 && iIndex <= 10) {
			FavoriteItem iFavoriteItem = m_iFavoriteItems[iIndex];
			ArrayList<ServerListItem> items = iFavoriteItem.m_iServerItem;
			for (int i = 0; i < items.size(); i++) {
				ServerListItem item = items.get(i);
				for (int j = 0; j < item.m_iFavoriteChannels.length; j++) {
					if (item.m_iFavoriteChannels[j] == 1) {
						iCount++;
					}
				}
			}
		}

		return iCount;
	}

	/**
	 * Mode 50 whole-device toggle, for logged-in devices only. If the device has favorites, all of
	 * them are cleared. Otherwise all of its channels are marked, provided they fit under 16
	 * together with the other devices' favorites in the group. For example, with 10 others, an
	 * 8-channel device is refused (8 > 6), and a 4-channel device is marked, giving 14.
	 */
	void ClickFavoriteSelectView(int groupPosition) {
		if (m_iDeviceList.size() <= groupPosition) {
			return;
		}

		ServerListItem iItem = m_iDeviceList.get(groupPosition);
		// Offline devices return here, before any count or alert.
		if (!iItem.m_bLogin) {
			return;
		}

		// The count covers the group's entries for every other device, so this device's own old
		// flags do not count against it.
		int iPlayCount = GetFavChanCountInCMS(iItem);
		if (iPlayCount >= 16) {
			showMessageBox(getResources().getString(R.string.ServerList_Play_Number_More_Than_Most));
			return;
		}

		if (iItem == null) {
			return;
		}

		// Any existing favorites mean this tap clears them all.
		if (iItem.m_iPlayCount != 0) {
			iItem.m_iPlayCount = 0;
		} else {
			// This check returns early, so the clamp below always ends up using m_iTotalCount.
			if (iItem.m_iTotalCount > 16 - iPlayCount) {
				showMessageBox(getResources().getString(R.string.ServerList_Channel_Number_More_Than_Limit));
				return;
			}

			boolean bLimitChannel = GetDeviceType(iItem);
			if (!IsCanSelectChannel(true, bLimitChannel, iItem.m_iTotalCount)) {
				showMessageBox(getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
				return;
			}

			// The number of leading rows that the loop below will mark.
			iItem.m_iPlayCount = (iItem.m_iTotalCount > 16 - iPlayCount) ? 16 - iPlayCount : iItem.m_iTotalCount;
		}
		// Marks the first m_iPlayCount rows and unmarks the rest, writing each row's flag into
		// slot i; for a logged-in device, row i shows channel i+1.
		ArrayList<ServerChannelItem> items = m_iChildItems.get(groupPosition);
		for (int i = 0; i < items.size(); i++) {
			ServerChannelItem item = items.get(i);
			item.bFavState = iItem.m_iPlayCount > i ? true : false;
			iItem.m_iFavoriteChannels[i] = item.bFavState == true ? 1 : 0;
			items.set(i, item);
		}

		// The group entry for this address is updated in place, or a copy of the row is appended,
		// as in ModifyFavoriteItem.
		FavoriteItem iFavoriteItem = m_iFavoriteItems[m_iFavoriteIndex];
		ArrayList<ServerListItem> iFavoriteItems = iFavoriteItem.m_iServerItem;
		boolean bExist = false;
		for (int i = 0; i < iFavoriteItems.size(); i++) {
			ServerListItem item = iFavoriteItems.get(i);
			if (item.m_strServerAddress.equals(iItem.m_strServerAddress)) {
				for (int j = 0; j < iItem.m_iFavoriteChannels.length; j++) {
					item.m_iFavoriteChannels[j] = iItem.m_iFavoriteChannels[j];
				}
				bExist = true;
				break;
			}
		}

		if (!bExist) {
			ServerListItem item = new ServerListItem();
			item.m_strServerName = iItem.m_strServerName;
			item.m_strServerAddress = iItem.m_strServerAddress;
			item.m_strUserName = iItem.m_strUserName;
			item.m_strPassword = iItem.m_strPassword;
			item.m_bLogin = iItem.m_bLogin;
			item.m_bFavItem = iItem.m_bFavItem;
			item.m_bPlayStatus = iItem.m_bPlayStatus;
			item.m_iPlayCount = iItem.m_iPlayCount;
			item.m_iTotalCount = iItem.m_iTotalCount;
			for (int i = 0; i < iItem.m_iFavoriteChannels.length; i++) {
				item.m_iFavoriteChannels[i] = iItem.m_iFavoriteChannels[i];
			}
			item.m_bLoginDevice = iItem.m_bLoginDevice;
			iFavoriteItems.add(item);
		}

		iFavoriteItem.m_iServerItem = iFavoriteItems;
		m_iFavoriteItems[m_iFavoriteIndex] = iFavoriteItem;

		m_iChildItems.set(groupPosition, items);
		m_iDeviceList.set(groupPosition, iItem);

		// The count reported and shown is the other devices' favorites plus this device's.
		m_iSelectCount = iPlayCount + iItem.m_iPlayCount;
		if (m_iDelegate != null) {
			m_iDelegate.OnModifyFavorite("", m_iSelectCount);
		}

		SetRemainText(m_iSelectCount);

		WriteFavorite();

		// Drops the rows of any offline row with this address; since offline devices returned
		// early above, this clears only such rows sharing the address.
		UpdateDeviceItem(iItem);

		handler.sendEmptyMessage(UPDATE_SERVERLIST);
	}

	/**
	 * Clears the channel rows of each offline row whose address matches iItem, keeping the same
	 * list object in place.
	 */
	void UpdateDeviceItem(ServerListItem iItem) {
		if (iItem != null) {
			for (int i = 0; i < m_iDeviceList.size(); i++) {
				ServerListItem iDeviceItem = m_iDeviceList.get(i);
				if (iDeviceItem != null && !iDeviceItem.m_bLogin) {
					if (iItem.m_strServerAddress.equals(iDeviceItem.m_strServerAddress)) {
						ArrayList<ServerChannelItem> iChildItems = m_iChildItems.get(i);
						if (iChildItems != null) {
							iChildItems.clear();
						}
						m_iChildItems.set(i, iChildItems);
					}
				}
			}
		}
	}

	/**
	 * Counts favorite flags in the open group for every device except iItem's address.
	 * m_iFavoriteIndex must be valid.
	 */
	int GetFavChanCountInCMS(ServerListItem iItem) {
		FavoriteItem iFavoriteItem = m_iFavoriteItems[m_iFavoriteIndex];
		ArrayList<ServerListItem> items = iFavoriteItem.m_iServerItem;
		int iCount = 0;
		for (int i = 0; i < items.size(); i++) {
			ServerListItem iDeviceItem = items.get(i);
			if (iDeviceItem.m_strServerAddress.equals(iItem.m_strServerAddress)) {
				continue;
			}

			for (int j = 0; j < iDeviceItem.m_iFavoriteChannels.length; j++) {
				if (iDeviceItem.m_iFavoriteChannels[j] == 1) {
					iCount++;
				}
			}
		}

		return iCount;
	}

	/**
	 * Counts favorite flags in the open group's entries for iItem's address only.
	 */
	int GetFavChanCountInDevice(ServerListItem iItem) {
		FavoriteItem iFavoriteItem = m_iFavoriteItems[m_iFavoriteIndex];
		ArrayList<ServerListItem> items = iFavoriteItem.m_iServerItem;
		int iCount = 0;
		for (int i = 0; i < items.size(); i++) {
			ServerListItem iDeviceItem = items.get(i);
			if (iDeviceItem.m_strServerAddress.equals(iItem.m_strServerAddress)) {
				for (int j = 0; j < iDeviceItem.m_iFavoriteChannels.length; j++) {
					if (iDeviceItem.m_iFavoriteChannels[j] == 1) {
						iCount++;
					}
				}
			}
		}

		return iCount;
	}

	/**
	 * Marks one channel for play and tells the host at once; reached from ClickSelectView when the
	 * mode is not 40. A channel that is already marked is refused, so this path only ever turns
	 * channels on.
	 */
	boolean ClickChannelInCMS(int groupPosition, int childPosition) {
		if (m_iDeviceList.size() <= groupPosition || m_iChildItems.size() <= groupPosition || m_iChildItems.get(groupPosition).size() <= childPosition) {
			return false;
		}
		ServerListItem iItem = m_iDeviceList.get(groupPosition);
		ServerChannelItem item = m_iChildItems.get(groupPosition).get(childPosition);
		if (item == null || iItem == null) {
			handler.sendEmptyMessage(UPDATE_SERVERLIST);
			return true;
		}

		if (item.m_bPlayStatus) {
			showMessageBox(getResources().getString(R.string.channel_already_preview));
			return false;
		}

		// The cap is per device: a device with 16 channels marked refuses more.
		if (!item.m_bPlayStatus && iItem.m_iPlayCount == 16) {
			showMessageBox(getResources().getString(R.string.ServerList_Play_Number_More_Than_Most));
			return false;
		}

		if (!IsCanSelectChannel(false, GetDeviceType(m_iDeviceList.get(groupPosition)), 0)) {
			showMessageBox(getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
			return false;
		}

		// The host hears about the channel before the row is marked.
		if (m_iDelegate != null) {
			m_iDelegate.OnChannelClick(iItem.m_strServerAddress, item.m_iChannel);
		}
		item.m_bPlayStatus = !item.m_bPlayStatus;
		iItem.m_iPlayCount = (item.m_bPlayStatus == true) ? (iItem.m_iPlayCount + 1) : iItem.m_iPlayCount - 1;
		m_iChildItems.get(groupPosition).set(childPosition, item);
		m_iDeviceList.set(groupPosition, iItem);

		m_iSelectCount = iItem.m_iPlayCount;
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
		return true;
	}

	/**
	 * Whole-device play toggle, the play-side twin of ClickFavoriteSelectView. With channels
	 * already marked, the tap clears them all; otherwise it marks every channel, if they fit under
	 * 16 together with the other devices. For example, with 6 marked elsewhere, a 16-channel
	 * device is refused (16 > 10), and an 8-channel one is marked, showing 14.
	 */
	void ClickGroupInCMS(int groupPosition) {
		if (m_iDeviceList.size() <= groupPosition) {
			return;
		}
		ServerListItem iItem = m_iDeviceList.get(groupPosition);
		// Counts only the other devices, so this device's own marks do not block clearing it.
		int iPlayCount = GetPlayChannelCount(iItem);
		if (iPlayCount >= 16) {
			showMessageBox(getResources().getString(R.string.ServerList_Play_Number_More_Than_Most));
		} else {
			if (iItem != null) {
				// Clearing sets the count to zero; the loop below then unmarks every row.
				if (iItem.m_iPlayCount != 0) { // 已有通道被选中时，再次点击则取消该设备所有通道
					iItem.m_iPlayCount = 0;
				} else {
					if (iItem.m_iTotalCount > 16 - iPlayCount) {
						showMessageBox(getResources().getString(R.string.ServerList_Channel_Number_More_Than_Limit));
						return;
					}					
					boolean bLimitChannel = GetDeviceType(iItem);
					if (!IsCanSelectChannel(m_iServerListType != 40, bLimitChannel,
							iItem.m_iTotalCount)) {
						showMessageBox(getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
						return;
					}

					// Because the check above returns early, this always takes m_iTotalCount.
					iItem.m_iPlayCount = (iItem.m_iTotalCount > 16 - iPlayCount) ? 16 - iPlayCount : iItem.m_iTotalCount;
				}

				ArrayList<ServerChannelItem> items = m_iChildItems.get(groupPosition);
				// When clearing, every row is visited; when marking, only the first m_iPlayCount
				// rows, which are all rows when the counts match.
				int iCount = iItem.m_iPlayCount == 0 ? items.size() : iItem.m_iPlayCount;
				for (int i = 0; i < iCount; i++) {
					ServerChannelItem item = items.get(i);
					item.m_bPlayStatus = iItem.m_iPlayCount == 0 ? false : true;
					items.set(i, item);
				}
				m_iChildItems.set(groupPosition, items); 
			}

			// The label shows the other devices' marks plus this device's.
			m_iSelectCount = iItem.m_iPlayCount + iPlayCount;
			handler.sendEmptyMessage(UPDATE_SERVERLIST);
			SetRemainText(m_iSelectCount);
		}
	}

	/**
	 * Sums the play counts of every row whose address differs from item's, so rows sharing that
	 * address are all left out.
	 */
	int GetPlayChannelCount(ServerListItem item) {
		int iCount = 0;
		for (int i = 0; i < m_iDeviceList.size(); i++) {
			ServerListItem iDeviceItem = m_iDeviceList.get(i);
			if (iDeviceItem.m_strServerAddress.equals(item.m_strServerAddress)) {
				continue;
			}
			iCount += m_iDeviceList.get(i).m_iPlayCount;
		}

		return iCount;
	}

	/**
	 * Holds a row's child views so a recycled row can be rebound without a lookup. Group rows use
	 * the expand, title, modify, delete, status, select and line views; channel rows use the
	 * title, favorite, play and line views.
	 */
	class ListViewTag {
		public TextView m_pExpandView = null;
		public TextView m_pTitleView = null;
		public TextView m_pLineView = null;
		public CheckBox m_pFavoriteView = null;
		public CheckBox m_pPlayView = null;
		public TextView m_pDeleteView = null;
		public TextView m_pModifyView = null;
		public TextView m_pStatusView = null;
		public TextView m_pSelectView = null;
	}

	/**
	 * Dispatches the title and bottom buttons by the view ids set in AddTitleUI and AddBottomUI;
	 * any other id is ignored.
	 */
	View.OnClickListener m_iButtonClick = new View.OnClickListener() {
		public void onClick(View v) {
			int iId = v.getId();

			switch (iId) {
			case CLICK_RETURN: {
				ClickReturn();
			}
				break;
			case CLICK_ADD: {
				ClickAdd();
			}
				break;
			case CLICK_REMAIN: {
				ClickRemain();
			}
				break;
			case CLICK_BACKUP: {
				ClickBackup();
			}
				break;
			case CLICK_RESTORE: {
				ClickRestore();
			}
				break;
			}
		}
	};

	/**
	 * Starts the connecting animation passed in msg.obj; getGroupView posts it 50 ms after binding
	 * a connecting row.
	 */
	Handler m_AnimationHandler = new Handler() {
		public void handleMessage(Message msg) {
			AnimationDrawable drawable = (AnimationDrawable) msg.obj;
			if (drawable != null) {
				drawable.start();
			}
		};
	};
	/**
	 * The open device form. AddLoginUI dismisses and replaces it, and ReturnResponse dismisses it.
	 */
	private Dialog m_iLoginDialog = null;
}

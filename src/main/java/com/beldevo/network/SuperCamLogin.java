/*
 * Builds the login screen, restores the last saved login, and starts a connection attempt whose
 * result decides whether the main screen opens. The form is laid out with absolute pixel positions
 * scaled from a 240x320 reference grid. Pressing login stores the form values in GlobalUnit,
 * creates a Login that reports back through onInformation, and starts a 30-second timer thread.
 * Both the callback and the timer only post message codes to a Handler, which runs on the UI
 * thread, clears the shared m_bTiming flag and then opens Main or shows an error dialog. A
 * slide-in server list, a help overlay and a code scanner can fill the form; the scanner's text
 * comes back through GlobalUnit.m_strDimensionalCode, which onRestart reads.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.configure.ComboItem;
import com.beldevo.network.camera.CaptureActivity;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.DropView;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A Login created here reports its result to onInformation through the server interface. The
 * server-list interface lets ServerListView2 push a chosen entry into the edit fields or close
 * itself. The remaining callbacks of both interfaces have empty bodies.
 */
public class SuperCamLogin extends Activity implements ServerInterface,
		ServerListView2.ServerListInterface {

	/**
	 * Root content view. The login form, the server list and the help overlay are all added to it,
	 * and later children draw on top.
	 */
	private AbsoluteLayout layout = null;
	private AbsoluteLayout layoutLogin = null;
	private AbsoluteLayout layoutServerList = null;

	/**
	 * Holds two items with values 0 and 1. The selected value becomes GlobalUnit.m_iLoginType and
	 * the first field written to login.txt.
	 */
	private DropView m_pNetWorkTypeCombo = null;
	private ArrayList<ComboItem> m_pNetWorkTypeComboArray = null;

	private EditText m_pServerView = null;
	private EditText m_pNameView = null;
	private EditText m_pPassView = null;

	private CheckBox chInformaition = null;
	private CheckBox chAutoLogin = null;

	private ServerListView2 m_pServerListView = null;

	/**
	 * Pixel sizes derived from the screen size in initInterface. addLogin and
	 * UpdateLoginUIPosition both depend on them being set first.
	 */
	private int iTitleHeight = 0;
	private int iReturnButtonHeight = 0;
	private int iReturnButtonWidth = 0;

	private int iLoginButtonWidth = 0;

	private int iLoginButtonHeight = 0;

	private int iLoginUIImageHeight = 0;
	private int iLoginUIImageTitleHeight = 0;
	private int iTextWidth = 0;
	private int iTextHeight = 0;
	private int iEditWidth = 0;

	private int iDefaultTop = 0;
	private int iDefaultLeft = 0;

	private int iRelativeWidth = 0;
	private Handler handler = null;

	/**
	 * Written by onInformation just before it posts code 1002, then read by the handler to fill
	 * the error dialog.
	 */
	private String m_strErrorCode = "";

	private ProgressDialog pd = null;

	/**
	 * True while a connect attempt is live. It is volatile because the timer thread, the handler
	 * and onInformation all touch it. The timer loop runs until it is false, the handler clears it
	 * on every message, and onInformation ignores results once it is false, so a result that
	 * arrives after the timeout is dropped.
	 */
	private volatile boolean m_bTiming = true;

	private Login m_mLogin = null;

	private Animation m_iBottomIn = null;
	private Animation m_iTopOut = null;

	private HelpView m_helpview = null;

	/**
	 * Set after the first success report so that later reports for the same attempt are ignored.
	 * login() and onActivityResult reset it, and onStop empties the root only while it is true.
	 */
	private boolean m_bConnected = false;

	private TextView mtvLogin = null;

	private String m_strLocalAddress = "";
	private String m_strRemoteAddress = "";
	private String m_strAccount = "";

	OnClickListener ShowServerListClick = new OnClickListener() {
		public void onClick(View arg0) {
			ShowServerList();
		}
	};

	/**
	 * The alpha lowered here stays until the handler's next message restores it to 255, so the
	 * button looks pressed for the whole attempt.
	 */
	OnClickListener LoginClick = new OnClickListener() {
		public void onClick(View arg0) {

			// 设置按钮按下状态
			arg0.getBackground().setAlpha(150);
			login();
		}
	};

	OnClickListener HelpClick = new OnClickListener() {
		public void onClick(View arg0) {
			Help();
		}
	};

	OnClickListener ExitClick = new OnClickListener() {
		public void onClick(View arg0) {
			ExitApp();
		}
	};

	OnClickListener ReturnClick = new OnClickListener() {
		public void onClick(View arg0) {
			HideServerList();
		}
	};

	OnClickListener CameraClick = new OnClickListener() {
		public void onClick(View arg0) {
			CameraResponse();
		}
	};

	/**
	 * Keeps the rule that auto-login implies remembering the details. The tag must be an Integer,
	 * because a null tag fails when unboxed. The cross-updates cannot loop: unchecking remember
	 * sets auto-login to false, and auto-login's branch does nothing on false.
	 */
	CompoundButton.OnCheckedChangeListener CheckClick = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int tag = (Integer) buttonView.getTag();
			switch (tag) {
			case REMEMBER_INFOR: {
				if (!isChecked) {
					chAutoLogin.setChecked(isChecked);
				}
				break;
			}
			case AUTO_LOGIN: {
				if (isChecked) {
					chInformaition.setChecked(isChecked);
				}
				break;
			}
			default:
				break;
			}
		}
	};

	// 判断键盘换出状态
	private boolean m_bKeyBoardStatus = false;
	/**
	 * Set when an edit field is released while the form is visible. UpdateLoginUIPosition moves
	 * the form only while it is set, and clears it when it moves the form back down.
	 */
	private boolean m_bTouchLoginUI = false;

	/**
	 * Returns false so the edit field still handles the touch itself, for focus and cursor
	 * placement.
	 */
	OnTouchListener m_iLoginUIClick = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP) {

				if (layoutLogin != null
						&& layoutLogin.getVisibility() == View.VISIBLE) {
					m_bTouchLoginUI = true;
				}
			}
			return false;
		}
	};

	/**
	 * Uses onMeasure as a hook to detect the soft keyboard, because a keyboard appearing or
	 * disappearing makes the window measure again.
	 */
	class MyLoginUI extends BaseAbsoluteLayout {
		public MyLoginUI(Context context) {
			super(context);
		}

		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
		}

		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			// 检测键盘收起，上滑
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// The checks run in order and the last focused field wins. Only one field normally has
			// focus at a time.
			EditText iSelectView = null;
			if (m_pServerView.isFocused()) {
				iSelectView = m_pServerView;
			}

			if (m_pNameView.isFocused()) {
				iSelectView = m_pNameView;
			}

			if (m_pPassView.isFocused()) {
				iSelectView = m_pPassView;
			}

			// Hiding the keyboard works as a probe. A true result is taken to mean the keyboard
			// was up, so the form is raised once and the keyboard is shown again at once. A false
			// result lowers the form. With no focused field, nothing changes.
			if (iSelectView != null) {
				boolean result = imm.hideSoftInputFromWindow(
						iSelectView.getWindowToken(), 0);
				if (result) {
					if (m_bKeyBoardStatus == false) {
						UpdateLoginUIPosition(true);
					}

					m_bKeyBoardStatus = true;

					imm.showSoftInput(iSelectView, 0);
				} else {
					UpdateLoginUIPosition(false);

					m_bKeyBoardStatus = false;
				}
			}

			m_lTouchTime = System.currentTimeMillis();
		}

	}

	long m_lTouchTime = 0;

	/**
	 * Tag values that CheckClick reads back from the checkboxes.
	 */
	static final int REMEMBER_INFOR = 0x1001;
	static final int AUTO_LOGIN = 0x1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GlobalUnit.HideStatusBar(this);
		// Properties are loaded into GlobalUnit here and written back with SaveAppProperties to
		// the same file once version, paths and MAC bytes have been filled in.
		SharedPreferences sp = getSharedPreferences(
				"SuperCamData", Context.MODE_PRIVATE);
		GlobalUnit.GetAppProperties(sp);

		setProgressBarIndeterminateVisibility(true);

		GlobalUnit.m_strPhoneVersion = Build.VERSION.RELEASE;

		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			GlobalUnit.m_strVersionName = pinfo.versionName;
			GlobalUnit.m_strVersionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Keeps only the major release number. For example, "4.4.2" becomes 4 and "11" becomes 11.
		GlobalUnit.m_iVersion = cutStringToInt(Build.VERSION.RELEASE, ".");

		// Releases below 4 take the resource metrics. Later releases query the default display
		// into a fresh DisplayMetrics.
		if (GlobalUnit.m_iVersion < 4) {
			GlobalUnit.m_dm = getResources().getDisplayMetrics();
		} else {
			GlobalUnit.m_dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(GlobalUnit.m_dm);
		}

		// Converts dip to whole pixels. At density 2.0, 13 dip becomes 26 px; the cast truncates
		// any fraction.
		GlobalUnit.m_SmallTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 13, GlobalUnit.m_dm);
		GlobalUnit.m_NomalTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, GlobalUnit.m_dm);
		GlobalUnit.m_BigTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 19, GlobalUnit.m_dm);
		GlobalUnit.m_SmallerTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, GlobalUnit.m_dm);

		GlobalUnit.PATH = getApplication().getFilesDir().getAbsolutePath();
		GlobalUnit.m_strLanguage = GlobalUnit.getLocaleLanguage();

		// When no external memory is available, storage falls back to the app's internal files
		// directory and the sdcard path is left empty.
		if (!DiskOperation.externalMemoryAvailable()) {
			GlobalUnit.STORAGEPATH = GlobalUnit.PATH;
			GlobalUnit.m_SdcardPath = "";
		} else {
			GlobalUnit.STORAGEPATH = Environment.getExternalStorageDirectory()
					.toString();
			GlobalUnit.m_SdcardPath = Environment
					.getExternalStorageDirectory().toString();
		}
		// 仅仅是获取本机Mac 地址
		String mac = getMac(this);
		// A null MAC leaves the stored bytes unchanged. Otherwise the string must have at least
		// six colon-separated hex fields, each cast to a signed byte; "ff" parses to 255 and is
		// stored as -1. Fewer fields throw ArrayIndexOutOfBoundsException.
		if (mac != null) {
			String[] macArray = mac.split(":");
			GlobalUnit.m_strPhoneMac[0] = (byte) Integer.parseInt(macArray[0],
					16);
			GlobalUnit.m_strPhoneMac[1] = (byte) Integer.parseInt(macArray[1],
					16);
			GlobalUnit.m_strPhoneMac[2] = (byte) Integer.parseInt(macArray[2],
					16);
			GlobalUnit.m_strPhoneMac[3] = (byte) Integer.parseInt(macArray[3],
					16);
			GlobalUnit.m_strPhoneMac[4] = (byte) Integer.parseInt(macArray[4],
					16);
			GlobalUnit.m_strPhoneMac[5] = (byte) Integer.parseInt(macArray[5],
					16);
		}
		GlobalUnit.SaveAppProperties(sp);

		// The order matters. initInterface sets the root view that addLogin and addServerList add
		// to, and ReadLoginItem needs the combo and edit fields that addLogin creates.
		initData();
		initInterface();
		addLogin();
		addServerList();

		ReadLoginItem();

		// The handler is created on the UI thread, so handleMessage runs there even when the timer
		// thread or onInformation sends the message. Every message first restores the button,
		// stops the timer and dismisses the progress dialog, then acts on its code.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (mtvLogin != null) {
					mtvLogin.getBackground().setAlpha(255);
				}

				m_bTiming = false;
				if (pd != null) {
					pd.dismiss();
				}
				switch (msg.what) {
				// logged in
				case 1001:
					// On success the form is saved and Main is started for a result.
					// onActivityResult rebuilds the form when Main returns. Clearing m_helpview
					// makes Help build a fresh overlay next time.
					WriteLoginItem();
					m_helpview = null;
					Intent intent = new Intent();
					intent.setClass(SuperCamLogin.this, Main.class);
					startActivityForResult(intent, 0);

					GlobalUnit.m_GlobalItem.WriteDevice();

					break;
				// login refused
				case 1002:
					showMessageBox(m_strErrorCode);
					break;
				// connect timer expired
				case 1003:
					if (pd != null)
						pd.dismiss();

					showMessageBox(getString(R.string.Login_Connect_Timeout));
					break;
				case 1004:
					showMessageBox(getString(R.string.connect_failed));
					break;
				case 1005:
					showMessageBox(getString(R.string.unknow_server));
					break;
				}
			}
		};

		m_iBottomIn = AnimationUtils.loadAnimation(this, R.anim.in_from_down);
		m_iTopOut = AnimationUtils.loadAnimation(this, R.anim.out_to_up);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = frame.top;

	}

	/**
	 * Returns the Wi-Fi MAC string, which may be null. onCreate expects the colon-separated hex
	 * form when it is not null.
	 */
	private String getMac(Context context) {
		WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String value = info.getMacAddress();
		return value;
	}

	/**
	 * Once connected, the root is emptied when this screen stops. onActivityResult later rebuilds
	 * the form and the server list.
	 */
	protected void onStop() {
		super.onStop();
		if (m_bConnected) {
			layout.removeAllViews();
		}
	}

	/**
	 * Parses the text before the first separator. For example, "4.4.2" with "." gives "4" and then
	 * 4. A prefix that is not a number throws NumberFormatException.
	 */
	public int cutStringToInt(String str, String cut) { // 切版本号
		int i;
		int k = 0;
		String strTemp = null;
		if (cut == "") {
			k = Integer.parseInt(str);
			return k;
		} else {
			i = str.indexOf(cut);
			// release strings such as "11" carry no separator
			strTemp = i == -1 ? str : str.substring(0, i);
			k = Integer.parseInt(strTemp);
			return k;
		}
	}

	/**
	 * Any stored value other than "false", including a missing key, counts as the first run. The
	 * flag is read before CancelFirstEnterApp gets the same preferences.
	 */
	void initData() {
		SharedPreferences MyPreferences = getSharedPreferences(getResources()
				.getString(R.string.app_name), Context.MODE_PRIVATE);
		if (MyPreferences.getString("FirstEnterApp", "").equals("false")) {
			GlobalUnit.m_bFirstEnterApp = false;
		} else {
			GlobalUnit.m_bFirstEnterApp = true;
		}
		GlobalUnit.InitFavoriteNames(this);

		GlobalUnit.m_GlobalItem.ReadDevice();
		GlobalUnit.m_GlobalItem.ReadFavDevice();

		GlobalUnit.CancelFirstEnterApp(MyPreferences);
	}

	/**
	 * GlobalUnit.m_iScreenWidth and m_iScreenHeight must already be set. Every size scales from a
	 * 240x320 grid with truncating integer division. For example, on 480x800 the title is
	 * 800*30/320 = 75 px and the login button is 240 x 50 px.
	 */
	void initInterface() {
		iTitleHeight = GlobalUnit.m_iScreenHeight * 30 / 320;
		iLoginButtonWidth = GlobalUnit.m_iScreenWidth * 120 / 240;
		iLoginButtonHeight = GlobalUnit.m_iScreenHeight * 20 / 320;

		iReturnButtonHeight = GlobalUnit.m_iScreenHeight * 24 / 320;
		iReturnButtonWidth = GlobalUnit.m_iScreenWidth * 45 / 240;

		iLoginUIImageHeight = GlobalUnit.m_iScreenHeight * 218 / 320;
		iLoginUIImageTitleHeight = GlobalUnit.m_iScreenHeight * 60 / 320;
		iTextHeight = GlobalUnit.m_iScreenHeight * 25 / 320;

		iDefaultTop = GlobalUnit.m_iScreenHeight * 5 / 320;
		iDefaultLeft = GlobalUnit.m_iScreenWidth * 15 / 240;

		// The label takes a third of the width minus the margin, and the edit field fills the rest
		// minus two margins and one gap. On 480x800 the margin is 30 and the gap is 12, so the
		// label is 130 wide and the edit field is 480-130-60-12 = 278, placed at x = 172.
		iTextWidth = GlobalUnit.m_iScreenWidth / 3 - iDefaultLeft;
		iEditWidth = GlobalUnit.m_iScreenWidth - iTextWidth - iDefaultLeft * 2
				- iDefaultTop;

		iRelativeWidth = GlobalUnit.m_iScreenWidth * 25 / 240;

		layout = new AbsoluteLayout(this);
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));

		setContentView(layout);

	}
	

	/**
	 * Any earlier form is removed before rebuilding, so repeated calls leave one form in the root.
	 * The background image is anchored near the bottom. On 480x800 the image is 545 high, iTop =
	 * 800-545-24 = 231, and the first row starts at 231+150 = 381. Each later row is 62+12 = 74 px
	 * lower.
	 */
	void addLogin() {
		if (layoutLogin != null) {
			layoutLogin.removeAllViews();
			layout.removeView(layoutLogin);
			layoutLogin = null;
		}
		layoutLogin = new MyLoginUI(this);

		layoutLogin.setLayoutParams(new LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));

		layoutLogin.setBackgroundResource(R.drawable.login_bk);

		layout.addView(layoutLogin);

		int iTop = GlobalUnit.m_iScreenHeight - iLoginUIImageHeight
				- iDefaultTop * 2;
		int iDropHeight = 100;

		// Show Login UI
		ImageView image = new ImageView(this);
		image.setLayoutParams(new LayoutParams(GlobalUnit.m_iScreenWidth,
				iLoginUIImageHeight, 0, iTop));
		image.setBackgroundResource(R.drawable.login_ui);
		layoutLogin.addView(image);

		iTop += iLoginUIImageTitleHeight;

		// Make Network Type Combo

		m_pNetWorkTypeComboArray = new ArrayList<ComboItem>();
		ComboItem pItem = new ComboItem();
		pItem.iItemString = getResources().getString(
				R.string.Login_Video_Quality_Normal);
		pItem.iItemValue = 0;

		m_pNetWorkTypeComboArray.add(pItem);

		pItem = new ComboItem();
		pItem.iItemString = getResources().getString(
				R.string.Login_Video_Quality_Better);
		pItem.iItemValue = 1;
		m_pNetWorkTypeComboArray.add(pItem);

		GlobalUnit.getTextView(this, 0, getString(R.string.networktype),
				Color.WHITE, GlobalUnit.m_NomalTextSize,
				Gravity.CENTER_VERTICAL, null, layoutLogin,
				new LayoutParams(iTextWidth, iTextHeight, iDefaultLeft, iTop));
		m_pNetWorkTypeCombo = new DropView(this);
		m_pNetWorkTypeCombo.setLayoutParams(new LayoutParams(iEditWidth,
				iTextHeight, GlobalUnit.m_iScreenWidth - iEditWidth
						- iDefaultLeft, iTop));
		m_pNetWorkTypeCombo.setParameter(GlobalUnit.m_iScreenWidth
				- iDefaultLeft * 2, iDropHeight, 3, true, 2);
		m_pNetWorkTypeCombo.SetupUI();
		m_pNetWorkTypeCombo.setValues(m_pNetWorkTypeComboArray);
		m_pNetWorkTypeCombo.SetIntValue(1);
		layoutLogin.addView(m_pNetWorkTypeCombo);

		iTop += iTextHeight + iDefaultTop;

		GlobalUnit.getTextView(this, 0, getString(R.string.server), Color.WHITE,
				GlobalUnit.m_NomalTextSize, Gravity.CENTER_VERTICAL, null,
				layoutLogin, new LayoutParams(iTextWidth, iTextHeight,
						iDefaultLeft, iTop));
		m_pServerView = GlobalUnit.getEditText(this, "", Color.BLACK,
				GlobalUnit.m_NomalTextSize, Gravity.CENTER_VERTICAL,
				EditorInfo.TYPE_CLASS_TEXT, layoutLogin, new LayoutParams(
						iEditWidth, iTextHeight, GlobalUnit.m_iScreenWidth
								- iEditWidth - iDefaultLeft, iTop));
		m_pServerView.setHint(R.string.hintserver);
		m_pServerView.setSelection(m_pServerView.getText().length());

		// 服务器列表选择按钮
		AbsoluteLayout relativelayout = new AbsoluteLayout(this);
		relativelayout.setLayoutParams(new LayoutParams(iRelativeWidth,
				iTextHeight, GlobalUnit.m_iScreenWidth - iRelativeWidth
						- iDefaultLeft, iTop));
		relativelayout.setOnClickListener(ShowServerListClick);
		layoutLogin.addView(relativelayout);

		// Draws a downward triangle in a 15x8 path box. PathShape scales it to the view, which
		// takes the combo's own triangle size and is centred in the clickable box.
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(15, 0);
		path.lineTo(7, 8);
		path.close();

		ShapeDrawable sd1 = new ShapeDrawable(new PathShape(path, 15, 8));
		sd1.getPaint().setColor(Color.GRAY);
		sd1.getPaint().setStyle(Paint.Style.FILL);

		int iImageWidth = m_pNetWorkTypeCombo.GetTriangleWidth();
		int iImageHeight = m_pNetWorkTypeCombo.GetTriangleHeight();
		ImageView ivServerList = new ImageView(this);
		ivServerList.setLayoutParams(new LayoutParams(iImageWidth, iImageHeight,
				(iRelativeWidth - iImageWidth) / 2,
				(iTextHeight - iImageHeight) / 2));
		ivServerList.setBackgroundDrawable(sd1);
		relativelayout.addView(ivServerList);

		iTop += iTextHeight + iDefaultTop;

		GlobalUnit.getTextView(this, 0, getString(R.string.user), Color.WHITE,
				GlobalUnit.m_NomalTextSize, Gravity.CENTER_VERTICAL, null,
				layoutLogin, new LayoutParams(iTextWidth, iTextHeight,
						iDefaultLeft, iTop));
		m_pNameView = GlobalUnit.getEditText(this, "", Color.BLACK,
				GlobalUnit.m_NomalTextSize, Gravity.CENTER_VERTICAL,
				EditorInfo.TYPE_CLASS_TEXT, layoutLogin, new LayoutParams(
						iEditWidth, iTextHeight, GlobalUnit.m_iScreenWidth
								- iEditWidth - iDefaultLeft, iTop));
		m_pNameView.setHint(R.string.hintuser);
		m_pNameView.setSelection(m_pNameView.getText().length());

		iTop += iTextHeight + iDefaultTop;

		GlobalUnit.getTextView(this, 0, getString(R.string.password),
				Color.WHITE, GlobalUnit.m_NomalTextSize,
				Gravity.CENTER_VERTICAL, null, layoutLogin, new LayoutParams(
						iTextWidth, iTextHeight, iDefaultLeft, iTop));
		m_pPassView = GlobalUnit.getEditText(this, "", Color.BLACK,
				GlobalUnit.m_NomalTextSize, Gravity.CENTER_VERTICAL,
				EditorInfo.TYPE_CLASS_TEXT
						| EditorInfo.TYPE_TEXT_VARIATION_PASSWORD, layoutLogin,
				new LayoutParams(iEditWidth, iTextHeight,
						GlobalUnit.m_iScreenWidth - iEditWidth - iDefaultLeft,
						iTop));
		m_pPassView.setHint(R.string.hintpassword);
		m_pPassView.setSelection(m_pPassView.getText().length());

		iTop += iTextHeight + iDefaultTop;

		// The button row sits below the password row. The login button is centred, the scan button
		// sits at the left and the help button at the right. Both side buttons are iRelativeWidth
		// squares raised iDefaultTop above the row's bottom.
		AbsoluteLayout layoutBtn = new AbsoluteLayout(this);
		layoutBtn.setLayoutParams(new LayoutParams(GlobalUnit.m_iScreenWidth,
				iTitleHeight, 0, iTop));
		layoutLogin.addView(layoutBtn);

		mtvLogin = GlobalUnit.getTextView(
				this,
				R.drawable.login_btn_bk,
				getResources().getString(R.string.login),
				Color.GRAY,
				GlobalUnit.m_NomalTextSize,
				Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
				LoginClick,
				layoutBtn,
				new LayoutParams(iLoginButtonWidth, iLoginButtonHeight,
						(GlobalUnit.m_iScreenWidth - iLoginButtonWidth) / 2,
						(iTitleHeight - iLoginButtonHeight) / 2));

		GlobalUnit.getTextView(this, R.drawable.help_in_login, "", Color.WHITE,
				GlobalUnit.m_NomalTextSize, Gravity.CENTER, HelpClick,
				layoutBtn, new LayoutParams(iRelativeWidth, iRelativeWidth,
						GlobalUnit.m_iScreenWidth - iRelativeWidth
								- iDefaultLeft, iTitleHeight - iRelativeWidth
								- iDefaultTop));

		GlobalUnit.getTextView(this, R.drawable.code, "", Color.WHITE,
				GlobalUnit.m_NomalTextSize, Gravity.CENTER, CameraClick,
				layoutBtn, new LayoutParams(iRelativeWidth, iRelativeWidth,
						iDefaultLeft, iTitleHeight - iRelativeWidth
								- iDefaultTop));

		// All three fields share one listener, so touching any of them lets the keyboard check
		// raise the form.
		m_pServerView.setOnTouchListener(m_iLoginUIClick);
		m_pNameView.setOnTouchListener(m_iLoginUIClick);
		m_pPassView.setOnTouchListener(m_iLoginUIClick);
	}

	void login() {
		String server = m_pServerView.getText().toString();
		String username = m_pNameView.getText().toString();
		String password = m_pPassView.getText().toString();
		String serveraddr = server;
		int serverport = 80;
		if (server.indexOf(":") == -1) {
			serveraddr += ":" + serverport;
		}

		if (pd != null)
			pd.dismiss();
		pd = ProgressDialog.show(this, "", getString(R.string.connectserver),
				true, false);
		StartConnectTimer();

		// These globals are set before CheckServerIsExist and GetServerName run, because both
		// compare against m_strServerAddress.
		GlobalUnit.m_strServerAddress = serveraddr;
		GlobalUnit.m_iServerPort = serverport;
		GlobalUnit.m_strUserName = username;
		GlobalUnit.m_strPassword = password;
		GlobalUnit.m_iLoginType = m_pNetWorkTypeCombo.GetIntValue();

		// z is true when the address is not in the saved device list. For a saved address, that
		// device's name is used; otherwise the address itself becomes the name.
		boolean z = CheckServerIsExist() == true ? false : true;
		String strServerName = null;
		if (!z) {
			strServerName = GetServerName();
		}

		if (strServerName == null) {
			strServerName = serveraddr;
		}

		// Reset so that onInformation accepts results for this new attempt.
		m_bConnected = false;
		m_mLogin = new Login(this, this, strServerName, serveraddr, username,
				password, z, true);
		GlobalUnit.m_GlobalItem.addLoginItem(m_mLogin);

	}

	/**
	 * The listener is attached before the first animation frame runs, so it still fires. The form
	 * is hidden only when the slide-in ends, so it stays visible under the list while the list
	 * moves.
	 */
	public void ShowServerList() {
		if (m_pServerListView != null) {
			m_pServerListView.startAnimation(m_iBottomIn);
			m_iBottomIn.setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {
					if (layoutLogin != null) {
						layoutLogin.setVisibility(View.GONE);
					}
				}

			});
			m_pServerListView.SetServerListType(60);
			m_pServerListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The form is shown again before the list leaves, so nothing is blank while the exit animation
	 * plays.
	 */
	void HideServerList() {
		if (layoutLogin != null) {
			layoutLogin.setVisibility(View.VISIBLE);
		}

		if (m_pServerListView != null) {
			m_pServerListView.setVisibility(View.GONE);
			// 开始执行动画
			m_pServerListView.startAnimation(m_iTopOut);
		}
	}

	/**
	 * Back is consumed and routed to ExitApp, which closes the topmost overlay first.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The overlay is created and added once. Later calls only show it again, until a successful
	 * login clears the reference.
	 */
	public void Help() {
		if (m_helpview == null) {
			m_helpview = new HelpView(this);
			m_helpview.setLayoutParams(new AbsoluteLayout.LayoutParams(
					GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
			m_helpview.SetupLayout();
			layout.addView(m_helpview);
		} else {
			m_helpview.setVisibility(View.VISIBLE);
			m_helpview.SetMainMethod(false);
		}

	}

	/**
	 * Closes the help overlay first, then the server list. Only when neither is visible does it
	 * finish the activity and end the process.
	 */
	void ExitApp() {
		if (m_helpview != null && m_helpview.getVisibility() == View.VISIBLE) {
			m_helpview.setVisibility(View.INVISIBLE);
		} else if (m_pServerListView != null
				&& m_pServerListView.getVisibility() == View.VISIBLE) {
			HideServerList();
		} else {
			GlobalUnit.m_dm = null;
			finish();
			System.exit(0);
		}
	}

	/**
	 * Any exception from show is swallowed, so a dialog that cannot be shown produces no message
	 * and no crash.
	 */
	void showMessageBox(String strMessage) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(getString(R.string.alert));
		ad.setMessage(strMessage);
		ad.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						setResult(RESULT_OK);
					}
				});
		try {
			ad.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Runs when Main returns. Because layoutLogin is nulled here, addLogin does not remove the old
	 * form from the root; onStop has already emptied the root while connected.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (layoutLogin != null) {
			layoutLogin.removeAllViews();
			layoutLogin = null;
		}

		initData();
		addLogin();
		addServerList();
		ReadLoginItem();
		m_bConnected = false;
	}

	/**
	 * Only sets fields and posts codes, leaving all view work to the handler. Reports after
	 * success or after the timer has stopped are ignored. Codes map as follows: 0 to 1001, 1 to
	 * 1002, 101 to 1004, and 102 or 103 to 1005. Any other code is ignored and the timer keeps
	 * running.
	 */
	public void onInformation(ServerBase mServerClient, int iCode) {

		System.out.println("onInformation iCode = " + iCode);

		if (!m_bConnected && m_bTiming) {
			switch (iCode) {
			// connected
			case 0:
				handler.sendEmptyMessage(1001);

				// Detaches this activity so that the login object stops reporting here after
				// success.
				if (m_mLogin != null) {
					m_mLogin.SetServerDelegate(null);
				}

				m_bConnected = true;

				break;
			// login refused, reason in GlobalUnit.iLoginFailCode
			case 1:
				// A fail code outside 1 to 4 leaves m_strErrorCode as it was, which is empty until
				// some earlier failure set it.
				switch (GlobalUnit.iLoginFailCode) {
				case 1:
					m_strErrorCode = getString(R.string.versionerror);
					break;
				case 2:
					m_strErrorCode = getString(R.string.usernameorpasserror);
					break;
				case 3:
					m_strErrorCode = getString(R.string.networkoverload);
					break;
				case 4:
					m_strErrorCode = getString(R.string.filteriperror);
					break;
				}
				handler.sendEmptyMessage(1002);
				break;
			case 101:
				handler.sendEmptyMessage(1004);
				break;
			case 102:
			case 103:
				handler.sendEmptyMessage(1005);
			default:
				break;
			}
		}
	}

	public void onVideoDataFormatHead(int iChannel, int iVideoWidth,
			int iVideoHeight, ServerBase mServerClient) {

	}

	public void onVideoData(int iChannel, byte[] iSourceBuffer,
			int iSourceLength, long lTime, boolean bkeyFrame, int iVideoWidth,
			int iVideoHeight, long lRelativeTime, ServerBase mServerClient, int frameIndex, int streamID) {
	}

	public void onSearchLiveData(byte[] data, int iReadBefore, int iItemCount) {

	}

	public void Server_EnterConfigureResult(boolean bSucceed) {

	}

	public void Server_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {

	}

	public void Server_SaveConfigureResult(boolean bSucceed) {

	}

	public void Server_CheckEmailResult(boolean bSucceed) {

	}

	@Override
	public void changeTalkState() {

	}

	@Override
	public void onRemoteVideoEnd() {

	}

	@Override
	public void onHeadFlag() {

	}

	public void RequestTalkResult(boolean bSucceed) {

	}

	/**
	 * Each login starts a new thread, and they all share m_bTiming, so a single handler message
	 * ends every running loop. After 30000 ms without a result, the login's resources are released
	 * and code 1003 is posted.
	 */
	public void StartConnectTimer() {
		Thread thread = new Thread("Connect Timer Thread in Login") {
			@Override
			public void run() {
				m_bTiming = true;
				long m_lCurTime = 0, m_lBeginTime = System.currentTimeMillis();
				while (m_bTiming == true) {
					m_lCurTime = System.currentTimeMillis();
					if (m_lCurTime - m_lBeginTime >= 30 * 1000) {
						if (m_mLogin != null) {
							m_mLogin.ReleaseAllResource();
						}

						m_bTiming = false;
						handler.sendEmptyMessage(1003);
					}
				}
			}
		};

		thread.start();
	}

	/**
	 * Added after the form so that it draws above it. It starts hidden until ShowServerList is
	 * called.
	 */
	void addServerList() {
		layoutServerList = new AbsoluteLayout(this);
		layoutServerList.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));

		layout.addView(layoutServerList);

		m_pServerListView = new ServerListView2(this, this);
		m_pServerListView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
		m_pServerListView.SetupLayout();
		m_pServerListView.SetServerInterface(this);
		m_pServerListView.SetServerListType(60);
		layoutServerList.addView(m_pServerListView);
		m_pServerListView.setVisibility(View.GONE);
	}

	/**
	 * Fills the form from the chosen list entry and leaves the list open.
	 */
	public void OnGroupClick(String strServerAddress, String strAccount,
			String strPassword) {
		m_pServerView.setText(strServerAddress);
		m_pServerView.setSelection(strServerAddress.length());
		m_pNameView.setText(strAccount);
		m_pPassView.setText(strPassword);
	}

	/**
	 * Overwrites the file with one trimmed line of the form type@server@user@password followed by
	 * CRLF, for example "1@host:80@admin@pw". Only the password may contain "@", because the
	 * reader splits at the first three.
	 */
	void WriteLoginItem() {
		try {
			FileWriter writer = new FileWriter(GlobalUnit.PATH
					+ "/login.txt", false);

			String strMessage = m_pNetWorkTypeCombo.GetIntValue() + "@"
					+ m_pServerView.getText().toString().trim() + "@"
					+ m_pNameView.getText().toString().trim() + "@"
					+ m_pPassView.getText().toString().trim() + "\r\n";

			// The writer is closed even if the write fails. An IOException is ignored and leaves
			// the file unchanged.
			try { writer.write(strMessage); } finally { writer.close(); }
		} catch (IOException ex) {
		}
	}

	/**
	 * Reads only when GlobalUnit.createFile returns true, and only the text before the first CRLF,
	 * so a line without CRLF restores nothing. Fields are restored in order, so a line with fewer
	 * separators restores only the leading ones. A type field that is not a number throws
	 * NumberFormatException.
	 */
	void ReadLoginItem() {
		if (GlobalUnit.createFile("/login.txt")) {
			String strContent = GlobalUnit.ReadFile(GlobalUnit.PATH
					+ "/login.txt");

			if (strContent == null)
				strContent = "";

			int iIndex = strContent.indexOf("\r\n");
			if (iIndex != -1) {
				strContent = strContent.substring(0, iIndex);
				iIndex = strContent.indexOf("@");
				if (iIndex != -1) {
					int iValue = Integer.parseInt(strContent.substring(0,
							iIndex));

					m_pNetWorkTypeCombo.SetIntValue(iValue);

					strContent = strContent.substring(iIndex + "@".length(),
							strContent.length());

					iIndex = strContent.indexOf("@");

					if (iIndex != -1) {
						String strServer = strContent.substring(0, iIndex);
						m_pServerView.setText(strServer);

						strContent = strContent.substring(iIndex
								+ "@".length(), strContent.length());

						iIndex = strContent.indexOf("@");

						if (iIndex != -1) {
							String strName = strContent.substring(0, iIndex);
							m_pNameView.setText(strName);

							strContent = strContent.substring(
									iIndex + "@".length(), strContent.length());

							String strPassword = strContent;

							m_pPassView.setText(strPassword);
						}
					}
				}
			}
		}
	}

	public void OnReturnClick() {
		HideServerList();
	}

	@Override
	public void OnChoiceClick(ArrayList<ServerChannelItem> items) {

	}

	@Override
	public void RequestDVR4LiveData(byte[] data, int iReadBefore) {

	}

	/* 处理扫描二维码部分 */
	public void CameraResponse() {
		// The scanner is started without a result request. onRestart picks up the text it leaves
		// in GlobalUnit.m_strDimensionalCode.
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		startActivity(intent);
	}

	/**
	 * Filled by ParseDimensionalCode and checked by onRestart.
	 */
	private String m_strCodeDeviceNO = "";
	private String m_strCodeAccount = "";
	private String m_strCodeAddress = "";
	private int m_iCodePort = 0;

	/**
	 * The code is parsed and cleared right away, so it is handled once. It is accepted only when
	 * the device number and account are non-empty and the port is non-zero. The server field then
	 * gets the device number, and the password field gets a fixed literal.
	 */
	protected void onRestart() {
		super.onRestart();

		if (!GlobalUnit.m_strDimensionalCode.equals("")) {
			ParseDimensionalCode(GlobalUnit.m_strDimensionalCode);
			GlobalUnit.m_strDimensionalCode = "";

			if (!m_strCodeDeviceNO.equals("") && !m_strCodeAccount.equals("")
					&& m_iCodePort != 0) {
				if (m_pServerView != null) {
					m_pServerView.setText(m_strCodeDeviceNO);
				}

				if (m_pNameView != null) {
					m_pNameView.setText(m_strCodeAccount);
				}

				if (m_pPassView != null) {
					m_pPassView.setText("123456");
				}
			} else {
				showMessageBox(getResources().getString(
						R.string.TwodimensionalCode_Error));
			}
		}
	}

	void ParseDimensionalCode(String strContent) {
		String DEVICE_NO_START = "<sn>";
		String DEVICE_NO_END = "</sn>";

		String ACCOUNT_START = "<user>";
		String ACCOUNT_END = "</user>";

		String IP_START = "<ip>";
		String IP_END = "</ip>";

		String PORT_START = "<port>";
		String PORT_END = "</port>";

		m_strCodeDeviceNO = GetSubString(strContent, DEVICE_NO_START,
				DEVICE_NO_END);
		m_strCodeAccount = GetSubString(strContent, ACCOUNT_START, ACCOUNT_END);
		m_strCodeAddress = GetSubString(strContent, IP_START, IP_END);
		String strCodePort = GetSubString(strContent, PORT_START, PORT_END);

		m_iCodePort = 0;
		if (!strCodePort.equals("")) {
			try {
				m_iCodePort = Integer.parseInt(strCodePort);
			} catch (NumberFormatException e) {
				m_iCodePort = 0;
			}
		}
	}

	// 截取strToFind到strSepChar之间的字符
	String GetSubString(String strSouce, String strToFind, String strSepChar) {
		// Uses the first start marker and the first end marker found at or after it, and returns
		// "" if either is missing. For example, "<a>x</a>" gives start 0 and end 4, so
		// substring(3, 4) is "x".
		String s = "";
		int iIndex = strSouce.indexOf(strToFind);

		if (iIndex == -1) {
			return "";
		}

		int iIndexEnd = strSouce.indexOf(strSepChar, iIndex);

		if (iIndexEnd == -1) {
			return "";
		}

		s = strSouce.substring(iIndex + strToFind.length(), iIndexEnd);

		return s;
	}

	@Override
	public void OnModifyFavorite(String strName, int bSelected) {

	}

	/**
	 * Does a linear scan for an exact match. A saved address must match the string login() built,
	 * including the ":port" suffix it may add.
	 */
	public boolean CheckServerIsExist() {
		boolean z = false;
		ArrayList<DeviceItem> deviceList = GlobalUnit.m_GlobalItem
				.getDeviceList();

		for (int i = 0; i < deviceList.size(); i++) {
			DeviceItem temp = deviceList.get(i);
			if (temp.m_strServerAddress.equals(GlobalUnit.m_strServerAddress))
				return z = true;
		}
		return z;

	}

	/**
	 * Returns the name of the first device whose address matches, or null if none does. login()
	 * then falls back to the address.
	 */
	public String GetServerName() {
		ArrayList<DeviceItem> deviceList = GlobalUnit.m_GlobalItem
				.getDeviceList();
		String m_strServerName = null;
		for (int i = 0; i < deviceList.size(); i++) {
			DeviceItem temp = deviceList.get(i);
			if (temp.m_strServerAddress.equals(GlobalUnit.m_strServerAddress)) {
				m_strServerName = temp.m_strServerName;
				break;
			}
		}
		return m_strServerName;
	}

	public void ReplyDeviceData(int iReplyIndex, byte[] pData, int length) {

	}

	@Override
	public void OnChannelClick(String strAddress, int iChannel) {

	}

	/**
	 * Acts only after a field was touched. With the keyboard up, the form moves up by the screen
	 * height minus the image height; on 480x800 that is y = -255, so the image top at 231 lands at
	 * -24. With the keyboard down, the form returns to y = 0 and the touch flag clears, so the
	 * next raise needs a new touch.
	 */
	void UpdateLoginUIPosition(boolean bKeyBoardStatus) {
		long lTime = System.currentTimeMillis();
		if (m_bTouchLoginUI == true) {
			if (bKeyBoardStatus == false) {
				layoutLogin.setLayoutParams(new LayoutParams(
						GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight,
						0, 0));
				m_bTouchLoginUI = false;
			} else {
				layoutLogin.setLayoutParams(new LayoutParams(
						GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight,
						0, -(GlobalUnit.m_iScreenHeight - iLoginUIImageHeight)));
			}
		}
	}
}

/*
 * Main is the app's home menu. It shows nine entries in a three-column grid, and tapping one
 * either starts another screen and finishes this one, lays the help view over the menu, or logs
 * off. onCreate loads shared settings into GlobalUnit and takes the current device either from the
 * saved bundle or from GlobalUnit, then builds the grid. The back key closes overlays or launches
 * the home activity resolved at creation. A rating popup records the user's choice, with a
 * timestamp, in a file so the prompt can be repeated later.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.welrolor.network.R;
import com.beldevo.skin.StoragePath;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class Main extends Activity {
	/**
	 * Resolved once in onCreate for the HOME category; the back key uses its package and class
	 * name to launch that activity.
	 */
	private ResolveInfo homeInfo;
	private DeviceItem m_DeviceItem = null;
	final int EACH_GRID_HEIGHT = 81;

	private AbsoluteLayout layout;

	// below is for grid view
	private ArrayList<HashMap<String, Object>> lstImageItem = null;
	private SimpleAdapter saImageItems = null;
	private HelpView m_HelpView = null;
	/**
	 * Created on the first AddAppraiseView call and reused after that; while it is showing, the
	 * back key is consumed and nothing else happens.
	 */
	private PopupWindow m_iAppraiseDialog = null;
	GridView gridview = null;

	/**
	 * Set on the first logoff so that repeated taps cannot run the teardown and finish() a second
	 * time.
	 */
	boolean m_bSelectLogoff = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(Main.this);
		// Two preference files are read: the fixed-name file feeds GlobalUnit's properties, and
		// the file named after app_name holds CodeStreamType. A stored 1 selects the main stream,
		// and any other value, including the default 0, does not.
		SharedPreferences sp = getSharedPreferences(
				 "SuperCamData",
				Context.MODE_PRIVATE);
		GlobalUnit.GetAppProperties(sp);
		int iCodeStreamType = getSharedPreferences(
				getResources().getString(R.string.app_name),
				Context.MODE_PRIVATE).getInt("CodeStreamType", 0);
		GlobalUnit.m_bMainCodeStream = iCodeStreamType == 1;
		// A non-null bundle means the activity is being recreated, so the global device lists are
		// reloaded before the saved device is set as current again; on a fresh start the current
		// device already lives in GlobalUnit.
		if (savedInstanceState != null) {
			GlobalUnit.InitFavoriteNames(Main.this);
			GlobalUnit.m_GlobalItem.ReadDevice();
			GlobalUnit.m_GlobalItem.ReadFavDevice();
			m_DeviceItem = (DeviceItem) savedInstanceState
					.getSerializable("deviceitem");
			GlobalUnit.m_GlobalItem.setCurrentDevice(m_DeviceItem);

		} else {
			m_DeviceItem = GlobalUnit.m_GlobalItem.getCurrentDevice();
		}

		setContentView(R.layout.main);

		// SetupLayout needs both layout and m_DeviceItem, so it must run after the branch above
		// and after setContentView.
		layout = (AbsoluteLayout) findViewById(R.id.MainLayout);
		SetupLayout();
		final PackageManager pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		homeInfo = pm.resolveActivity(intent, 0);
		StoragePath.InitConfigureData();
	}

	public void CancelFirstEnterApp() {
		SharedPreferences MyPreferences = getSharedPreferences(
				getResources().getString(R.string.app_name),
				Context.MODE_PRIVATE);
		GlobalUnit.CancelFirstEnterApp(MyPreferences);
	}

	private static final String LOG_PATH = "error_log";

	/**
	 * Chains handlers: the new handler receives the previous default handler and the log file
	 * name, then replaces it as the process-wide default.
	 */
	void registerErrorLog() {
		Thread.UncaughtExceptionHandler old = Thread
				.getDefaultUncaughtExceptionHandler();
		CustomUncaughtExceptionHandler newHandler = new CustomUncaughtExceptionHandler(
				this, old, LOG_PATH);
		Thread.setDefaultUncaughtExceptionHandler(newHandler);

	}

	/**
	 * Reads at most 5 KiB in a single read and deletes the file before showing it, so each logged
	 * error is displayed once; trim() also strips the unused zero bytes left at the end of the
	 * buffer. If there is no log file, only a stack trace is printed.
	 */
	void showLastError() {
		FileInputStream fins;
		try {
			fins = openFileInput(LOG_PATH);
			byte[] buf = new byte[5 * 1024];
			fins.read(buf, 0, buf.length);
			fins.close();
			deleteFile(LOG_PATH);
			String errorMessage = new String(buf).trim();
			new AlertDialog.Builder(this).setTitle("LastException")
					.setMessage(errorMessage).setPositiveButton("OK", null)
					.create().show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * The grid is 393 dp tall and centred vertically at y = (screenHeight - iHeight) / 2; for
	 * example, at density 2.0 on a 1280 px screen, iHeight is 786 and the top is 247.
	 * GlobalUnit.m_iScreenWidth and m_iScreenHeight must already hold the measured size.
	 */
	void SetupLayout() {
		gridview = new GridView(Main.this);
		if (GlobalUnit.m_dm == null)
			GlobalUnit.m_dm = getResources().getDisplayMetrics();
		gridview.setVerticalSpacing((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50, GlobalUnit.m_dm));
		gridview.setHorizontalSpacing((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, GlobalUnit.m_dm));
		gridview.setNumColumns(3);
		gridview.setGravity(Gravity.CENTER);
		int iHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 393, GlobalUnit.m_dm);
		layout.addView(
				gridview,
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,
						iHeight, 0, (GlobalUnit.m_iScreenHeight - iHeight) / 2));
		layout.setBackgroundResource(R.drawable.background_setting);
		// below is for grid view
		lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Content authority is granted only when there is a current device and it is logged in; a
		// missing device counts as not logged in.
		if (m_DeviceItem == null) {
			GlobalUnit.m_bContentAuthority = false;
		} else {
			if (!m_DeviceItem.m_bLoginState) {
				GlobalUnit.m_bContentAuthority = false;
			} else {
				GlobalUnit.m_bContentAuthority = true;
			}

		}
		// The order of these nine entries defines the positions that ItemClickListener switches
		// on, so inserting or reordering one shifts every case below it.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.playback);
		map.put("ItemText", getString(R.string.palyback));
		lstImageItem.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.image);
		map1.put("ItemText", getString(R.string.image));
		lstImageItem.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.log);
		map2.put("ItemText", getString(R.string.log));
		lstImageItem.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemImage", R.drawable.fav);
		map3.put("ItemText", getString(R.string.serverlist));
		lstImageItem.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("ItemImage", R.drawable.live);
		map4.put("ItemText", getString(R.string.live));
		lstImageItem.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("ItemImage", R.drawable.configure);
		map5.put("ItemText", getString(R.string.setttings));
		lstImageItem.add(map5);

		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("ItemImage", R.drawable.info);
		map6.put("ItemText", getString(R.string.infor));
		lstImageItem.add(map6);

		HashMap<String, Object> map7 = new HashMap<String, Object>();
		map7.put("ItemImage", R.drawable.help);
		map7.put("ItemText", getString(R.string.help));
		lstImageItem.add(map7);

		HashMap<String, Object> map8 = new HashMap<String, Object>();
		map8.put("ItemImage", R.drawable.logoff);
		map8.put("ItemText", getString(R.string.logoff));
		lstImageItem.add(map8);

		// The keys bind each map's ItemImage to the image view and its ItemText to the text view
		// inside the gridview item layout.
		saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.gridview,
				new String[] { "ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(new ItemClickListener());

	}

	/**
	 * Pressing OK only sets RESULT_OK; the dialog closes, but the activity stays open.
	 */
	public void showMessageBox(String strMessage) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this); // build alert
																// dialog
		ad.setTitle(getString(R.string.alert)); // set dialog title
		ad.setMessage(strMessage); // set messages on alert dialog

		// add listener on "ok" button
		ad.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						setResult(RESULT_OK);

					}
				});
		ad.show();
	}

	// below is for menu callback +++++++++++++++++++++++++++++++++++

	void selectPlayBack() {
		// Each select method starts its target screen and then finishes Main, so the menu is shown
		// again only if that screen starts Main itself.
		Intent intent = new Intent();
		intent.setClass(Main.this, PlayBackListView.class);
		startActivity(intent);
		finish();

	}

	void selectImageView() {
		Intent intent = new Intent();
		intent.setClass(Main.this, PictureView.class);
		startActivity(intent);
		finish();

	}

	void selectLog() {
		Intent intent = new Intent();
		intent.setClass(Main.this, LogView.class);
		startActivity(intent);
		finish();
	}

	void selectServerList() {
		Intent intent = new Intent();
		intent.setClass(Main.this, ServerListViewNew.class);
		startActivity(intent);
		finish();

	}

	void selectConfigure() {
		Intent intent = new Intent();
		intent.setClass(Main.this, ConfigureViewNew.class);
		startActivity(intent);
		finish();
	}

	void selectLiveView() {
		Intent intent = new Intent();
		intent.setClass(Main.this, LiveViewNew.class);
		startActivity(intent);
		finish();

	}

	void selectInformation() {
		Intent intent = new Intent();
		intent.setClass(Main.this, InformationView.class);
		startActivity(intent);
		finish();

	}

	void selectHelp() {
		// A new full-screen HelpView is placed at 0,0 on top of the grid; the back key later hides
		// it with setVisibility rather than removing it.
		m_HelpView = new HelpView(Main.this);
		m_HelpView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
		m_HelpView.SetupLayout();
		layout.addView(m_HelpView);

	}

	void selectLogoff() {
		if (!m_bSelectLogoff) {
			m_bSelectLogoff = true;
			// The per-user log lines are written before the login and connection are closed. The
			// global fields are then reset to defaults (port 80, display mode 1, streams and
			// alerts off), and the login intent is handed back through setResult before finishing.
			writeLog();
			GlobalUnit.m_GlobalItem.closeLogin();
			GlobalUnit.m_GlobalItem.CloseConnection();
			GlobalUnit.ClearDefaultChannel();
			GlobalUnit.m_strServerAddress = "";
			GlobalUnit.m_iServerPort = 80;
			GlobalUnit.m_iDisPlayMode = 1;
			GlobalUnit.m_bCMSStatus = false;
			GlobalUnit.m_bBestPlayAlert = false;
			GlobalUnit.m_bMainCodeStream = false;
			GlobalUnit.m_bRecordAlert = false;
			Intent intent = new Intent(Main.this, SuperCamLogin.class);
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
		}
		// Runs on every call, including the repeated calls that the flag ignores.
		System.out.println("select logoff");
	};

	/**
	 * Writes one log line per non-null device, built from the localized text, the device's user
	 * name and the lowercased logoff word, each with the type "1".
	 */
	void writeLog() {
		ArrayList<DeviceItem> mDeviceList = GlobalUnit.m_GlobalItem
				.getDeviceList();
		for (int i = 0; i < mDeviceList.size(); i++) {
			DeviceItem item = mDeviceList.get(i);
			if (item != null) {
				GlobalUnit.WriteLog(
						new StringBuilder().append(getString(R.string.theuser))
								.append(" ").append(item.m_strUserName)
								.append(" ")
								.append(getString(R.string.logoff).toLowerCase())
								.append("!").toString(),
						"1");
			}
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// arg2 is the grid position. The logoff case disables the grid first so that no
			// further taps arrive while the screen finishes.
			switch (arg2) {
			case 0:
				selectPlayBack();
				break;
			case 1:
				selectImageView();
				break;
			case 2:
				selectLog();
				break;
			case 3:
				selectServerList();
				break;
			case 4:
				selectLiveView();
				break;
			case 5:
				selectConfigure();
				break;
			case 6:
				selectInformation();
				break;

			case 7:
				selectHelp();
				break;
			case 8:
				gridview.setEnabled(false);
				selectLogoff();
				break;
			}

		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This pairs with the restore branch in onCreate, which requires DeviceItem to be
		// Serializable.
		outState.putSerializable("deviceitem", m_DeviceItem);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key handling: if the rating popup is showing, the key is consumed and nothing else
		// happens; if the help view is visible, it is hidden; otherwise the home activity is
		// launched while Main stays alive. The HOME key starts the home screen directly, and every
		// other key goes to the superclass.
		boolean result = true;  
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	if (m_iAppraiseDialog != null && m_iAppraiseDialog.isShowing()) {
				return result;
			}	    	
	    	if(m_HelpView!=null && m_HelpView.getVisibility() == View.VISIBLE){
	    		m_HelpView.setVisibility(View.INVISIBLE);
	    	}else{
	    		ActivityInfo ai = homeInfo.activityInfo;
	    		Intent startIntent = new Intent(Intent.ACTION_MAIN);
	    	    startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    	    startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
	    	    startActivitySafely(startIntent);
	    	}
	    	
	    } else if ( keyCode == KeyEvent.KEYCODE_HOME) {  
      	 	Intent intent = new Intent(Intent.ACTION_MAIN);  
            intent.addCategory(Intent.CATEGORY_HOME);  
            startActivitySafely(intent); 
        } else {  
            result = super.onKeyDown(keyCode, event);  
        }  
	    return result;  
    }
	/**
	 * Starts the intent in a new task; if no activity matches or permission is denied, the failure
	 * is swallowed and the key press simply does nothing.
	 */
	void startActivitySafely(Intent intent) {  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        try {  
            startActivity(intent);  
        } catch (ActivityNotFoundException e) {  
        } catch (SecurityException e) {  
        }  
    }  
	/**
	 * Devices are matched on server address only. The method returns false for a null or empty
	 * list, skips null entries, and requires a non-null favItem.
	 */
	boolean isExistDevice(ArrayList<DeviceItem> deviceList, DeviceItem favItem) {
		boolean bResult = false;
		if (deviceList == null || deviceList.size() == 0)
			return bResult;
		else {
			for (int i = 0; i < deviceList.size(); i++) {
				DeviceItem iItem = deviceList.get(i);
				if (iItem != null
						&& iItem.m_strServerAddress
								.equals(favItem.m_strServerAddress)) {
					bResult = true;
					break;
				}
			}// end for
		}

		return bResult;
	}

	/**
	 * Opens the store page, closes the popup, and records that the app was rated, so ReadAppraise
	 * stops prompting.
	 */
	View.OnClickListener iAppraiseClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.welrolor.network");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			if (m_iAppraiseDialog != null) {
				m_iAppraiseDialog.dismiss();
			}
			WriteAppraise(true);
		}
	};

	/**
	 * Closes the popup and records "not yet" together with the current time, which starts a new
	 * waiting period.
	 */
	View.OnClickListener iNextClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (m_iAppraiseDialog != null) {
				m_iAppraiseDialog.dismiss();
			}
			WriteAppraise(false);
		}
	};

	/**
	 * Parses the first line of the file as flag@millis. An empty file shows the prompt at once;
	 * flag 1 means never ask again; otherwise the prompt appears once the stored time is old
	 * enough.
	 */
	void ReadAppraise() {
		if (!GlobalUnit.createFile("appraise.txt"))
			return;
		String strContent = GlobalUnit.ReadFile(GlobalUnit.PATH
				+ "appraise.txt");
		if (strContent == null || strContent.equals("")) {
			AddAppraiseView();
			return;
		}
		int iIndex = strContent.indexOf("\r\n");
		if (iIndex == -1)
			return;
		else
			strContent = strContent.substring(0, iIndex);
		iIndex = strContent
				.indexOf("@");
		if (iIndex == -1)
			return;
		boolean bAppraise = Integer.parseInt(strContent.substring(0, iIndex)) == 1;
		if (bAppraise)
			return;
		long time = Long.parseLong(strContent.substring(iIndex
				+ "@".length()));
		long now = System.currentTimeMillis();
		// The age is computed in seconds; for example, a record written eight days ago gives
		// 691200, which exceeds 604800 (seven days), so the prompt is shown.
		long fTime = (now - time) / 1000;
		// ask again once a week has passed
		if (fTime > 604800L) {
			AddAppraiseView();
		}
	}

	void WriteAppraise(boolean bAppraised) {
		FileWriter writer;

		try {
			writer = new FileWriter(GlobalUnit.PATH
					+ "appraise.txt", false);
			String strMessage = "";
			// The conditional binds before the string concatenation, so a rating writes just "1",
			// while "next" writes "0@" followed by the current millis. Passing false to FileWriter
			// overwrites any earlier record.
			strMessage += bAppraised ? 1 : (0 + "@"
					+ System.currentTimeMillis());
			try { writer.write(strMessage); } finally { writer.close(); }
		} catch (IOException e) {
		}

	}

	@SuppressWarnings("deprecation")
	void AddAppraiseView() {
		// All sizes are proportional to the screen. For 480x800: horizontal gap 20, vertical gap
		// 25, button height 75, button width 400, and content height 320. Rows then start at 25
		// (text), 125 and 225, so the second button ends at 300, inside the 320 px panel.
		int iHDistance = GlobalUnit.m_iScreenWidth * 10
				/ 240;
		int iVDistance = GlobalUnit.m_iScreenHeight * 10
				/ 320;

		int iButtonWidth = GlobalUnit.m_iScreenWidth - iHDistance * 4;
		int iContentHeight = GlobalUnit.m_iScreenHeight * 2 / 5;

		int iButtonHeight = GlobalUnit.m_iScreenHeight * 30
				/ 320;

		int iTopPosition = iVDistance;
		AbsoluteLayout m_iAppraiseView = new AbsoluteLayout(Main.this);
		m_iAppraiseView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, iContentHeight, 0, 0));
		m_iAppraiseView.setBackgroundResource(R.layout.background_daylight);
		GlobalUnit.getTextView(Main.this, 0,
				getString(R.string.Main_Appraise_Alert), Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.CENTER, null,
				m_iAppraiseView, new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth, iButtonHeight, 0,
						iTopPosition));

		iTopPosition += iButtonHeight + iVDistance;
		Button pAppraise = GlobalUnit.getButton(Main.this,
				R.drawable.login_btn_bk, iAppraiseClick, m_iAppraiseView,
				new AbsoluteLayout.LayoutParams(iButtonWidth, iButtonHeight,
						iHDistance * 2, iTopPosition));
		pAppraise.setText(getString(R.string.Main_Appraise_Appraise));
		pAppraise.setTextSize(GlobalUnit.m_BigTextSize);
		pAppraise.setTextColor(Color.BLACK);

		iTopPosition += iButtonHeight + iVDistance;
		Button pNext = GlobalUnit.getButton(Main.this, R.drawable.login_btn_bk,
				iNextClick, m_iAppraiseView, new AbsoluteLayout.LayoutParams(
						iButtonWidth, iButtonHeight, iHDistance * 2,
						iTopPosition));
		pNext.setText(getString(R.string.Main_Appraise_Next));
		pNext.setTextSize(GlobalUnit.m_BigTextSize);
		pNext.setTextColor(Color.BLACK);
		// The popup is built only when none exists yet, and its size is taken from the panel's
		// layout params. It is focusable and is shown at the bottom of the main layout.
		if (m_iAppraiseDialog == null) {
			m_iAppraiseDialog = new PopupWindow(m_iAppraiseView);
			m_iAppraiseDialog
					.setWidth(m_iAppraiseView.getLayoutParams().width);
			m_iAppraiseDialog.setHeight(m_iAppraiseView.getLayoutParams().height);
			m_iAppraiseDialog.setOutsideTouchable(false);
		}
		m_iAppraiseDialog.setFocusable(true);
		m_iAppraiseDialog.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
	}
}

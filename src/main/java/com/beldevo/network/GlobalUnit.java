/*
 * Holds the app's process-wide settings in static fields, and gives the screens helpers to build
 * views on an AbsoluteLayout, read and write files under the app path, format dates and bytes, and
 * keep a sorted list of recordings. The screen size is kept as portrait width and height.
 * SaveAppScreenSize and SaveAppProperties store it in SharedPreferences, GetAppProperties reads it
 * back, and SetConfigurationChanged swaps the two values on rotation. File helpers join PATH or
 * m_SdcardPath with a name that starts with "/", so PATH has to be filled before createFile or
 * WriteLog run. searchRecord fills m_RecordList and sortRecordList then orders it oldest first.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldevo.skin.StoragePath;
import com.welrolor.network.R;

/**
 * State shared by every screen (screen and text sizes, paths, login and display settings, the
 * device list) and the small helpers the screens use to build views and read and write files.
 */
public class GlobalUnit {
	//----屏幕尺寸，竖屏时宽小于高
	public static int m_iScreenWidth = 0;
	public static int m_iScreenHeight = 0;
	/**
	 * Size measured at first start; SaveAppScreenSize prefers these over m_iScreenWidth and
	 * m_iScreenHeight whenever they are positive.
	 */
	public static int m_iScreenWidth1 = 0;
	public static int m_iScreenHeight1 = 0;
	//----文字大小
	public static int m_SmallTextSize = 13;
	public static int m_NomalTextSize = 16;
	public static int m_BigTextSize = 19;
	public static int m_SmallerTextSize = 10;
	public static final int m_EditTextSize = 15;
	/**
	 * Starts equal to m_EditTextSize and, unlike it, can be reassigned.
	 */
	public static int m_ActualEditTextSize = m_EditTextSize;
	public static DisplayMetrics m_dm = null;

	//----设备列表和收藏
	public static GlobalUnitItem m_GlobalItem = new GlobalUnitItem();
	/**
	 * Placeholder names for the ten favourite groups until InitFavoriteNames replaces each with
	 * its ServerList_Group string; that loop writes ten slots, so the array must keep at least ten
	 * entries.
	 */
	public static String[] m_strFavoriteNames = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
	/**
	 * SetDefaultChannel swaps in an empty list for null, so GetDefaultChanne and
	 * ClearDefaultChannel can use the field without a null check.
	 */
	public static ArrayList<DefaultChannel> m_DefaultList = new ArrayList<DefaultChannel>();
	/**
	 * Absolute paths of .avi files; searchRecord only appends, so a fresh scan needs the list
	 * cleared first or paths found before are added again.
	 */
	public static ArrayList<String> m_RecordList = new ArrayList<String>();

	//----路径，结尾不带"/"
	public static String PATH = "";
	public static String STORAGEPATH = "";
	public static String m_SdcardPath = "";
	/**
	 * Starts with "/" so it can be appended directly to a path kept without a trailing slash.
	 */
	public static final String SCREEN = "/screen.txt";

	//----登录
	public static boolean m_bFirstEnterApp = false;
	public static String m_strServerAddress = "";
	public static int m_iServerPort = 80;
	public static String m_strUserName = "";
	public static String m_strPassword = "";
	public static int m_iLoginType = 0;
	public static int iLoginFailCode = 0;
	public static boolean m_bContentAuthority = false;
	//----第一次进入时添加的默认设备：本机上的设备
	public static String m_strDefServerName = "localhost";
	public static String m_strDefServerAddress = "127.0.0.1:9008";
	public static String m_strDefUserName = "admin";
	public static String m_strDefPassword = "";

	//----手机和软件信息
	public static int m_iVersion = 0;
	public static String m_strLanguage = "";
	public static String m_strPhoneVersion = "";
	public static String m_strVersionName = "";
	public static int m_strVersionCode = 0;
	/**
	 * Eight bytes, each saved by SaveAppProperties under its own key, PhoneMac0 to PhoneMac7.
	 */
	public static byte[] m_strPhoneMac = new byte[8];
	public static String m_strDimensionalCode = "";

	//----预览和回放
	public static int m_iDisPlayMode = 1;
	public static boolean m_bCMSStatus = false;
	public static boolean m_bMainCodeStream = false;
	public static boolean m_bBestPlayAlert = false;
	public static boolean m_bRecordAlert = false;
	public static boolean m_bShowCodeStreamSwitch = false;
	public static boolean m_bFull = false;
	/**
	 * volatile so a write on one thread is seen by reads on other threads without a lock.
	 */
	public static volatile boolean m_bPlaybackView = false;
	/**
	 * Read and changed only through the synchronized getStreamID and getCurrentStreamID, which
	 * share the class lock.
	 */
	private static int m_iStreamID = 0;

	//----本地配置(录像、报警)，StoragePath.InitConfigureData读配置文件覆盖
	public static int m_iClipSize = 4;
	public static int m_iReserveredSize = 100;
	public static boolean m_bRecycleRecord = true;
	public static boolean m_bAudioAlarm = true;
	public static boolean m_bShakeAlarm = true;

	public static final Object Record_Mutex = new Object();

	//----"SuperCamData"中的键名
	static final String SCREEN_WIDTH = "ScreenWidth";
	static final String SCREEN_HEIGHT = "ScreenHeight";
	static final String SMALL_TEXT_SIZE = "SmallTextSize";
	static final String NOMAL_TEXT_SIZE = "NomalTextSize";
	static final String BIG_TEXT_SIZE = "BigTextSize";
	static final String SMALLER_TEXT_SIZE = "SmallerTextSize";
	static final String APP_PATH = "Path";
	static final String STORAGE_PATH = "StoragePath";
	static final String SDCARD_PATH = "SdcardPath";
	static final String LANGUAGE = "Language";
	static final String VERSION = "Version";
	static final String PHONE_VERSION = "PhoneVersion";
	static final String VERSION_NAME = "VersionName";
	static final String VERSION_CODE = "VersionCode";
	static final String PHONE_MAC = "PhoneMac";

	//----全屏无标题，须在setContentView之前调用
	public static void HideStatusBar(Activity activity)
	{
		// requestWindowFeature throws once content has been added, which is why the call must come
		// before setContentView.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	//----保存第一次启动时测得的屏幕尺寸(竖屏)
	public static void SaveAppScreenSize(SharedPreferences sp)
	{
		// Example: measured 1080 by 1920 stores width 1080 and height 1920; a landscape measure of
		// 1920 by 1080 also stores 1080 and 1920 because of the min/max below.
		int iWidth = m_iScreenWidth1 > 0 ? m_iScreenWidth1 : m_iScreenWidth;
		int iHeight = m_iScreenHeight1 > 0 ? m_iScreenHeight1 : m_iScreenHeight;
		m_iScreenWidth = Math.min(iWidth, iHeight);
		m_iScreenHeight = Math.max(iWidth, iHeight);
		// commit writes synchronously, so the values are on disk when the method returns.
		sp.edit().putInt(SCREEN_WIDTH, m_iScreenWidth)
			.putInt(SCREEN_HEIGHT, m_iScreenHeight).commit();
	}

	public static void writeScreenContent(String strPath)
	{
		try
		{
			FileWriter mWriter = new FileWriter(strPath, false);
			// Replaces the file's content (append is false) with one line such as "1080@1920\r\n";
			// an IOException is swallowed and the caller gets no signal.
			try { mWriter.write(m_iScreenWidth + "@" + m_iScreenHeight + "\r\n"); } finally { mWriter.close(); }
		}
		catch (IOException e) {
		}
	}

	public static void SaveAppProperties(SharedPreferences sp)
	{
		SharedPreferences.Editor editor = sp.edit();
		// Skipped until both sizes are known so zeros never overwrite a stored size; min/max
		// stores portrait order whatever the current orientation.
		if(m_iScreenWidth > 0 && m_iScreenHeight > 0)
		{
			editor.putInt(SCREEN_WIDTH, Math.min(m_iScreenWidth, m_iScreenHeight));
			editor.putInt(SCREEN_HEIGHT, Math.max(m_iScreenWidth, m_iScreenHeight));
		}
		editor.putInt(SMALL_TEXT_SIZE, m_SmallTextSize);
		editor.putInt(NOMAL_TEXT_SIZE, m_NomalTextSize);
		editor.putInt(BIG_TEXT_SIZE, m_BigTextSize);
		editor.putInt(SMALLER_TEXT_SIZE, m_SmallerTextSize);
		editor.putString(APP_PATH, PATH);
		editor.putString(STORAGE_PATH, STORAGEPATH);
		editor.putString(SDCARD_PATH, m_SdcardPath);
		editor.putString(LANGUAGE, m_strLanguage);
		editor.putInt(VERSION, m_iVersion);
		editor.putString(PHONE_VERSION, m_strPhoneVersion);
		editor.putString(VERSION_NAME, m_strVersionName);
		editor.putInt(VERSION_CODE, m_strVersionCode);
		// Each byte is stored as a sign-extended int, e.g. byte 0xC0 as -64; GetAppProperties
		// casts it back to the same byte.
		for(int i = 0; i < m_strPhoneMac.length; i++)
		{
			editor.putInt(PHONE_MAC + i, m_strPhoneMac[i]);
		}
		editor.commit();
	}

	//----读回保存的值；没有的键保持当前值。屏幕尺寸每次都恢复为竖屏尺寸
	public static void GetAppProperties(SharedPreferences sp)
	{
		// 0 is the missing-key default, so the size is taken only when both values were stored.
		int iWidth = sp.getInt(SCREEN_WIDTH, 0);
		int iHeight = sp.getInt(SCREEN_HEIGHT, 0);
		if(iWidth > 0 && iHeight > 0)
		{
			m_iScreenWidth = iWidth;
			m_iScreenHeight = iHeight;
		}
		// Each default is the field's current value, so a key that was never saved leaves that
		// field unchanged.
		m_SmallTextSize = sp.getInt(SMALL_TEXT_SIZE, m_SmallTextSize);
		m_NomalTextSize = sp.getInt(NOMAL_TEXT_SIZE, m_NomalTextSize);
		m_BigTextSize = sp.getInt(BIG_TEXT_SIZE, m_BigTextSize);
		m_SmallerTextSize = sp.getInt(SMALLER_TEXT_SIZE, m_SmallerTextSize);
		PATH = sp.getString(APP_PATH, PATH);
		STORAGEPATH = sp.getString(STORAGE_PATH, STORAGEPATH);
		m_SdcardPath = sp.getString(SDCARD_PATH, m_SdcardPath);
		m_strLanguage = sp.getString(LANGUAGE, m_strLanguage);
		m_iVersion = sp.getInt(VERSION, m_iVersion);
		m_strPhoneVersion = sp.getString(PHONE_VERSION, m_strPhoneVersion);
		m_strVersionName = sp.getString(VERSION_NAME, m_strVersionName);
		m_strVersionCode = sp.getInt(VERSION_CODE, m_strVersionCode);
		for(int i = 0; i < m_strPhoneMac.length; i++)
		{
			m_strPhoneMac[i] = (byte) sp.getInt(PHONE_MAC + i, m_strPhoneMac[i]);
		}
	}

	//----以下两个写在以app_name命名的配置中，读的一方比较字符串"false"
	public static void CancelFirstEnterApp(SharedPreferences sp)
	{
		sp.edit().putString(StoragePath.Configure_Key.FIRST_ENTER_APP, "false").commit();
	}

	public static void CancelFirstLoginApp(SharedPreferences sp)
	{
		sp.edit().putString(StoragePath.Configure_Key.FIRST_LOGIN_APP, "false").commit();
	}

	//----横屏时宽取大值，竖屏时宽取小值
	public static void SetConfigurationChanged(Configuration config, Activity activity)
	{
		// Example: 1080 by 1920 turned to landscape becomes width 1920, height 1080;
		// ORIENTATION_UNDEFINED or ORIENTATION_SQUARE leaves both values as they are.
		int iMax = Math.max(m_iScreenWidth, m_iScreenHeight);
		int iMin = Math.min(m_iScreenWidth, m_iScreenHeight);
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			m_iScreenWidth = iMax;
			m_iScreenHeight = iMin;
		}
		else if(config.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_iScreenWidth = iMin;
			m_iScreenHeight = iMax;
		}
	}

	//----如"zh-CN"
	public static String getLocaleLanguage()
	{
		Locale locale = Locale.getDefault();
		// getCountry returns "" for a locale without a country, giving for example "en-".
		return locale.getLanguage() + "-" + locale.getCountry();
	}

	public static void InitFavoriteNames(Context context)
	{
		int[] iNameIDs = {R.string.ServerList_Group_1, R.string.ServerList_Group_2,
				R.string.ServerList_Group_3, R.string.ServerList_Group_4,
				R.string.ServerList_Group_5, R.string.ServerList_Group_6,
				R.string.ServerList_Group_7, R.string.ServerList_Group_8,
				R.string.ServerList_Group_9, R.string.ServerList_Group_10};
		// Ten resource IDs fill the ten array slots in order.
		for(int i = 0; i < iNameIDs.length; i++)
		{
			m_strFavoriteNames[i] = context.getString(iNameIDs[i]);
		}
	}

	//----在AbsoluteLayout上增加控件，iBackgroundID为0时不设背景，文字大小为0时不设大小
	public static TextView getTextView(Context context, int iBackgroundID, String strText,
			int iColor, int iTextSize, int iGravity, View.OnClickListener listener,
			AbsoluteLayout parent, AbsoluteLayout.LayoutParams params)
	{
		TextView iTextView = new TextView(context);
		// 0 marks "no background" because 0 is never a valid resource ID.
		if(iBackgroundID != 0)
		{
			iTextView.setBackgroundResource(iBackgroundID);
		}
		iTextView.setText(strText);
		// The colour is always applied, so callers pass a full ARGB value; 0 would give
		// transparent text.
		iTextView.setTextColor(iColor);
		if(iTextSize > 0)
		{
			// TextView.setTextSize takes the number as scaled pixels (sp).
			iTextView.setTextSize(iTextSize);
		}
		iTextView.setGravity(iGravity);
		if(listener != null)
		{
			iTextView.setOnClickListener(listener);
		}
		// The view is attached to parent before returning, so callers only keep the reference.
		parent.addView(iTextView, params);
		return iTextView;
	}

	public static Button getButton(Context context, int iBackgroundID,
			View.OnClickListener listener, AbsoluteLayout parent, AbsoluteLayout.LayoutParams params)
	{
		Button iButton = new Button(context);
		if(iBackgroundID != 0)
		{
			iButton.setBackgroundResource(iBackgroundID);
		}
		// Padding and the theme's minimum width and height are cleared so the layout params and
		// background alone set the button's size.
		iButton.setPadding(0, 0, 0, 0);
		iButton.setMinWidth(0);
		iButton.setMinHeight(0);
		if(listener != null)
		{
			iButton.setOnClickListener(listener);
		}
		parent.addView(iButton, params);
		return iButton;
	}

	public static EditText getEditText(Context context, String strText, int iColor, int iTextSize,
			int iGravity, int iInputType, AbsoluteLayout parent, AbsoluteLayout.LayoutParams params)
	{
		EditText iEditView = new EditText(context);
		iEditView.setText(strText);
		iEditView.setTextColor(iColor);
		if(iTextSize > 0)
		{
			iEditView.setTextSize(iTextSize);
		}
		iEditView.setGravity(iGravity);
		iEditView.setSingleLine(true);
		if(iInputType != 0)
		{
			// 0 keeps EditText's default input type.
			iEditView.setInputType(iInputType);
		}
		// 5 px of left padding keeps the text off the rounded edge.
		iEditView.setPadding(5, 0, 0, 0);
		// Eight values are the x and y radii of the four corners, all 3 px.
		float[] roundRect = {
				3, 3, 3, 3, 3, 3, 3, 3
		};
		ShapeDrawable editDrawable = new ShapeDrawable(new RoundRectShape(roundRect, null, null));
		// SRC_ATOP paints white only over the shape's own pixels, giving a white rounded box
		// behind the text.
		editDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		iEditView.setBackgroundDrawable(editDrawable);
		parent.addView(iEditView, params);
		return iEditView;
	}

	//----按下时背景变暗，返回false让OnClickListener照常执行
	public static final View.OnTouchListener TouchLight = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			if(v.getBackground() != null)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// 150 of 255 dims the background to about 59% opacity while pressed; UP or
					// CANCEL restores 255, so dragging off the view does not leave it dimmed.
					v.getBackground().setAlpha(150);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					v.getBackground().setAlpha(255);
				}
			}
			return false;
		}
	};

	//----读整个文件，保留"\r\n"；读不到返回null
	public static String ReadFile(String strFullPath)
	{
		try
		{
			// A missing file throws FileNotFoundException, an IOException, so it also yields null.
			FileInputStream iInput = new FileInputStream(strFullPath);
			ByteArrayOutputStream iOutput = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int iLen;
			try
			{
				while((iLen = iInput.read(buffer)) != -1)
				{
					iOutput.write(buffer, 0, iLen);
				}
			}
			finally
			{
				iInput.close();
			}
			// Bytes are decoded with the platform default charset only after the whole file is
			// read, so a multi-byte character split across two 1024-byte reads stays intact.
			return iOutput.toString();
		}
		catch (IOException e) {
			return null;
		}
	}

	//----文件为PATH+strName(直接拼接)，不存在时创建
	public static boolean createFile(String strName)
	{
		// With an empty PATH the name alone would point at the filesystem root, so the call
		// returns false instead.
		if(PATH == null || PATH.equals(""))
			return false;
		return createFile(new File(PATH + strName));
	}

	//----文件为m_SdcardPath+"/SuperCamData"+strName，不存在时创建目录和文件
	public static boolean createSDCardFile(String strName)
	{
		if(m_SdcardPath == null || m_SdcardPath.equals(""))
			return false;
		// Example: m_SdcardPath "/sdcard" and name "/a.txt" give "/sdcard/SuperCamData/a.txt".
		return createFile(new File(m_SdcardPath + "/" + "SuperCamData" + strName));
	}

	static boolean createFile(File file)
	{
		try
		{
			if(!file.exists())
			{
				File dir = file.getParentFile();
				// getParentFile is null for a bare name with no directory part.
				if(dir != null && !dir.exists())
				{
					// If the directories cannot be made, createNewFile throws and the catch
					// returns false.
					dir.mkdirs();
				}
				file.createNewFile();
			}
			// Also true when the path already existed, whether as a file or a directory.
			return file.exists();
		}
		catch (IOException e) {
			return false;
		}
	}

	//----日志行"类型@信息@时间\r\n"，LogView按此格式读
	public static synchronized void WriteLog(String strInformation, String strType)
	{
		try
		{
			// append is true, so earlier entries are kept; the static synchronized lock stops
			// lines from two threads from interleaving.
			FileWriter mWriter = new FileWriter(PATH + "/log.txt", true);
			try
			{
				mWriter.write(strType + "@" + strInformation + "@"
						+ getCurrentDate("-") + " " + getCurrentTime(":") + "\r\n");
			}
			finally
			{
				mWriter.close();
			}
		}
		catch (IOException e) {
		}
	}

	//----"yyyy-MM-dd"形式，分隔符由参数给出
	public static String getCurrentDate(String strSeparator)
	{
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; Locale.US keeps ASCII digits whatever the
		// device locale.
		return String.format(Locale.US, "%04d%s%02d%s%02d", calendar.get(Calendar.YEAR), strSeparator,
				calendar.get(Calendar.MONTH) + 1, strSeparator, calendar.get(Calendar.DAY_OF_MONTH));
	}

	//----"HH-mm-ss"形式(24小时)，分隔符由参数给出
	public static String getCurrentTime(String strSeparator)
	{
		Calendar calendar = Calendar.getInstance();
		// HOUR_OF_DAY runs 0 to 23.
		return String.format(Locale.US, "%02d%s%02d%s%02d", calendar.get(Calendar.HOUR_OF_DAY), strSeparator,
				calendar.get(Calendar.MINUTE), strSeparator, calendar.get(Calendar.SECOND));
	}

	//----每字节两位大写十六进制，不加分隔符(用作录像和抓图的目录名)
	public static String bytes2HexString(byte[] b)
	{
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			// & 0xFF drops sign extension, so byte -1 gives "ff" and not "ffffffff"; one-digit
			// results get a leading 0, so {0x0A, (byte) 0xFF} becomes "0AFF".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	//----低字节在前，如0x0100A8C0为"192.168.0.1"
	public static String LongToIPString(long lIP)
	{
		// Bits above the low 32 are ignored.
		return (lIP & 0xFF) + "." + ((lIP >> 8) & 0xFF) + "." + ((lIP >> 16) & 0xFF) + "."
				+ ((lIP >> 24) & 0xFF);
	}

	//----递归查找目录下的录像文件加入m_RecordList，不清空列表
	public static void searchRecord(String strFilePath)
	{
		File dir = new File(strFilePath);
		// listFiles returns null for a missing path, a plain file or an unreadable directory, and
		// then nothing is added.
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()){
					searchRecord(files[i].getAbsolutePath());
				}else{
					String strFileName = files[i].getAbsolutePath();
					// Matches ".avi" anywhere in the absolute path, not only as the extension, and
					// is case-sensitive.
					if (strFileName.indexOf(".avi") != -1) {
						m_RecordList.add(strFileName);
					}
				}
			}
		}
	}

	//----按文件名(时间)从旧到新排序，不比较目录；第0个是最旧的录像
	public static void sortRecordList()
	{
		Collections.sort(m_RecordList, new Comparator<String>()
		{
			public int compare(String strFilePath1, String strFilePath2)
			{
				// Compares only the bare names without directory or extension as plain strings,
				// which is time order only for zero-padded timestamp names of equal length;
				// Collections.sort is stable, so equal names keep their search order.
				return getFileTime(strFilePath1).compareTo(getFileTime(strFilePath2));
			}
		});
	}

	static String getFileTime(String strFilePath)
	{
		// Example: "/rec/cam1/abc.avi" gives "abc"; a path without "/" keeps the whole string,
		// since lastIndexOf returns -1 and -1 + 1 is 0.
		String strFileTime = strFilePath.substring(strFilePath.lastIndexOf("/") + 1);
		int iIndex = strFileTime.lastIndexOf(".");
		return iIndex == -1 ? strFileTime : strFileTime.substring(0, iIndex);
	}

	//----远程回放的流ID：getStreamID发新的，getCurrentStreamID取最后发的
	public static synchronized int getStreamID()
	{
		// Pre-increment makes the first ID 1, so 0 from getCurrentStreamID means none has been
		// issued yet.
		return ++m_iStreamID;
	}

	public static synchronized int getCurrentStreamID()
	{
		return m_iStreamID;
	}

	//----默认播放的通道，只保存在内存中，不返回null
	public static void SetDefaultChannel(ArrayList<DefaultChannel> list)
	{
		// Keeps the given list object itself, so later changes the caller makes to it show here
		// too.
		m_DefaultList = list != null ? list : new ArrayList<DefaultChannel>();
	}

	public static ArrayList<DefaultChannel> GetDefaultChanne()
	{
		// Returns the live list; changes by the caller affect the stored channels.
		return m_DefaultList;
	}

	public static void ClearDefaultChannel()
	{
		m_DefaultList.clear();
	}
}

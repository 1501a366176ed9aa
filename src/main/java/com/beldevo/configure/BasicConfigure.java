/*
 * Shows a device's basic settings as labelled rows (name, number, NTSC/PAL, output resolution,
 * screen-saver delay, date and time options, online-user limit) and exchanges them with the device
 * as binary configuration blocks through the parent. SetupLayout requests four capability items
 * and shows a progress view. Base_QueryConfigureParams splits each reply into item heads and
 * payloads and hands each item to OnConfigureCommand, which stores it in a field. The last
 * capability item triggers a second request for the current values, and item 280 posts to a
 * Handler that builds the views once and refreshes them afterwards. Saving reads the controls
 * back, asks for confirmation when the video format changed, and packs a block head, all item
 * heads and then all payloads into one buffer.
 */
package com.beldevo.configure;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.DropView;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.UICheckBox;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * The m_l fields hold values as last received from the device, while the views hold the user's
 * edits; Save reads the views, except for time sync, which has no control and is sent back exactly
 * as received.
 */
public class BasicConfigure extends BaseConfigure {

	/**
	 * Byte widths used when sizing items and advancing the write offset; every integer item in
	 * Save is SIZEOFINT bytes long.
	 */
	public static final int SIZEOFBYTE = 1;
	public static final int SIZEOFINT = 4;
	public static final int SIZEOFSHORT = 2;
	public static final int SIZEOFLONG = 8;
	/**
	 * Tag passed to ShowChooseAlertDialog and matched in ChooseAlertDialo_Positive_Clicked, so
	 * confirming that dialog leads to Save.
	 */
	static final int REBOOT_ID = 80001;

	private int m_iViewWidth;
	private int m_iViewHeight;
	/**
	 * Scale factors against a 480 by 800 design size; every pixel constant in SetupUI is
	 * multiplied by one of them.
	 */
	private float m_iWidthDensity, m_iHeightDensity;
	private ScrollView m_iBasicScrollView;
	private EditText m_iDeviceNameView, m_iDeviceNumView;
	private DropView m_iVideoFormatView, m_iMaxNetworkView, m_iOutputView,
			m_iScreenSaveView, m_iTimeFormatView, m_iTimeZoneView,
			m_iDataFormatView;
	private TextView m_iTitleView;
	private UICheckBox m_iPermissonView, m_iShowTimeView;
	/**
	 * These lists are built once in SetupUI; UpdateUI only reselects values in them, so capability
	 * changes after the first build are not reflected.
	 */
	private ArrayList<ComboItem> m_iVideoFormatList = null;
	private ArrayList<ComboItem> m_iMaxNetworkList = null;
	private ArrayList<ComboItem> m_iOutputList = null;
	private ArrayList<ComboItem> m_iScreenSaveList = null;
	private ArrayList<ComboItem> m_iDateFormatList = null;
	private ArrayList<ComboItem> m_iTimeFormatList = null;
	private ArrayList<ComboItem> m_iTimeZoneList = null;

	private String m_strDeviceName;
	private int m_lDeviceID;
	private int m_lVideoFormat;
	/**
	 * Video format shown when the views were last filled; SaveResponse and Save compare the
	 * selection against it to decide whether to ask for confirmation and whether to send item 260.
	 */
	private int m_lOldVideoFormat;
	private int m_lTimeSync;
	private int m_lOSDEnable;
	private int m_lScreenSaveTime;
	private int m_lScreenSave;
	private int m_lVGAResolution;
	/**
	 * Bitmask of supported outputs; each set bit becomes one output choice whose item value is
	 * that bit.
	 */
	private int m_lDeviceSuppportResolution;
	/**
	 * Output value last shown or sent; item 276 goes into a save only when the selection differs
	 * from it.
	 */
	private int m_lOldResolution;
	private int m_lPasswordCheck;
	private int m_lTimeZone;
	private int m_lDateFormat;
	private int m_lHourFormat;
	private int m_lMaxClientNum;// max online
	private int m_lDeviceNameMaxLen;
	/**
	 * Bitmask of supported video standards: bit value 1 adds NTSC (item value 0) and bit value 2
	 * adds PAL (item value 1).
	 */
	private int m_lSupportVideoFormat;
	/**
	 * Upper end of the online-user choices; SetupUI offers 1 through this count.
	 */
	private int m_lSupportMaxClientNum;
	private AbsoluteLayout layout = null;


	public BasicConfigure(Context context,  String strConfigureItemName) {
		super(context,  strConfigureItemName);
	}

	/**
	 * Selection callback shared by every drop view; it does nothing, so choices are read back from
	 * the views only when Save runs.
	 */
	private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick() {

		@Override
		public void onItemClick(DropView pDropView, BaseAdapter adapter, int position,
				long id) {
		}
	};

	@Override
	public void SetupLayout() {
		// Sizes come from the layout params, so they must be set before this runs; a 720 by 1200
		// view gives densities 1.5 and 1.5.
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;

		m_iWidthDensity = (float) m_iViewWidth / 480;
		m_iHeightDensity = (float) m_iViewHeight / 800;

		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		// Capability items requested first. Item IDs are read back as 16-bit values, so 64513
		// arrives as 64513 - 65536 = -1023, which is why OnConfigureCommand matches these four as
		// -1023, -1009, -1005 and -1001.
		pConfigureList.add(64513);
		pConfigureList.add(64527);
		pConfigureList.add(64531);
		pConfigureList.add(64535);
		if (m_iParent != null) {
			m_iParent.RequestConfigureItemParams(pConfigureList,false);
		}

		// The progress view stays up until SetupUI or UpdateUI hides it once the reply chain
		// reaches item 280.
		ShowProgressView(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
	}

	/**
	 * Builds thirteen rows top to bottom, then fills every control from the fields; it runs only
	 * after the capability fields are set, because the filters and choice lists depend on them.
	 */
	private void SetupUI() {
		final int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		final int DEFAULT_TOP = (int) (10 * m_iHeightDensity);
		final int BUTTON_NORMALHEIGHT = (int) (50 * m_iHeightDensity);
		final int BUTTON_COMBOBOXMAXHEIGHT = (int) (200 * m_iHeightDensity);
		// The label column takes 40 percent of the width and the control column 60 percent; each
		// label sits at x DEFAULT_LEFT with width TEXTWIDTH - DEFAULT_LEFT and each control starts
		// at x TEXTWIDTH. At width 480 that gives labels from 10 to 192 and controls from 192, 278
		// pixels wide.
		final int TEXTWIDTH = (int) (m_iViewWidth * 0.4);
		final int BUTTONWIDTH = (int) (m_iViewWidth * 0.6);

		// The scroll view starts below m_iSubConfTopPosition and fills the rest of the height; all
		// rows go into the absolute layout inside it.
		m_iBasicScrollView = AddScrollViewToLayout(getContext(), this,
				m_iViewWidth, m_iViewHeight - m_iSubConfTopPosition, 0,
				m_iSubConfTopPosition, 1);

		// This local layout shadows the field of the same name; the rows are placed in this one.
		AbsoluteLayout layout = AddOneABSLayout(getContext(), m_iBasicScrollView, m_iViewWidth,
				m_iViewHeight - m_iSubConfTopPosition, 0, 0);


		// Each row adds BUTTON_NORMALHEIGHT + DEFAULT_TOP to the top; at height 800 that is 50 +
		// 10 = 60, so row n starts at 10 + 60 * (n - 1).
		int fTopPosition = DEFAULT_TOP;
		// the first line
		
		AddTextViewToLayOut(getContext(), layout,
				getContext().getString(R.string.Configure_Basic_DeviceName),
				TEXTWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT,
				fTopPosition, 1);

		m_iDeviceNameView = AddEditTextToLayOut(getContext(), layout, "",
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT
						+ TEXTWIDTH - DEFAULT_LEFT, fTopPosition,
				1, 1);
		m_iDeviceNameView.setTextSize(GlobalUnit.m_ActualEditTextSize);
		m_iDeviceNameView.setEllipsize(TextUtils.TruncateAt.END);

		// the two line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		AddTextViewToLayOut(getContext(), layout,
				getContext().getString(R.string.Configure_Basic_DeviceID),
				TEXTWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT,
				fTopPosition, 1);

		m_iDeviceNumView = AddEditTextToLayOut(getContext(), layout, "",
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT
						+ TEXTWIDTH - DEFAULT_LEFT, fTopPosition,
				1, 2);
		m_iDeviceNumView.setTextSize(GlobalUnit.m_ActualEditTextSize);
		m_iDeviceNumView.setEllipsize(TextUtils.TruncateAt.END);

		// the third line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		AddTextViewToLayOut(getContext(), layout, getContext().getString(
				R.string.Configure_Basic_VideoFormat), TEXTWIDTH
				- DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT, fTopPosition, 1);

		m_iVideoFormatView = AddDropViewToLayout(getContext(), layout,
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, BUTTONWIDTH
						- DEFAULT_LEFT, BUTTON_COMBOBOXMAXHEIGHT, true,
				DEFAULT_LEFT + TEXTWIDTH - DEFAULT_LEFT, fTopPosition,
				2, 1);
		m_iVideoFormatView.setItemInterface(m_iDropViewClick);
		
		// the four line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		AddTextViewToLayOut(getContext(), layout, getContext().getString(
				R.string.Configure_Basic_PWDCheck), TEXTWIDTH - DEFAULT_LEFT,
				BUTTON_NORMALHEIGHT, DEFAULT_LEFT, fTopPosition, 1);

		m_iPermissonView = AddCheckBoxToLayout(getContext(), layout, "", false,
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT
						+ TEXTWIDTH - DEFAULT_LEFT, fTopPosition, 1);

		// the five line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		AddTextViewToLayOut(getContext(), layout, getContext().getString(
				R.string.Configure_Basic_SystemTime), TEXTWIDTH
				- DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT, fTopPosition, 1);

		m_iShowTimeView = AddCheckBoxToLayout(getContext(), layout, "", false,
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT
						+ TEXTWIDTH - DEFAULT_LEFT, fTopPosition, 1);

		// the six line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		AddTextViewToLayOut(getContext(), layout, getContext().getString(
				R.string.Configure_Basic_MaxOnlineUser), TEXTWIDTH
				- DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT,
				fTopPosition, 1);

		m_iMaxNetworkView = AddDropViewToLayout(getContext(), layout,
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, BUTTONWIDTH
						- DEFAULT_LEFT, BUTTON_COMBOBOXMAXHEIGHT, true,
				DEFAULT_LEFT + TEXTWIDTH - DEFAULT_LEFT, fTopPosition,
				2, 1);
		m_iMaxNetworkView.setItemInterface(m_iDropViewClick);

		// the seven line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		AddTextViewToLayOut(getContext(), layout, getContext().getString(
				R.string.Configure_Basic_VideoOutput), TEXTWIDTH
				- DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT, fTopPosition, 1);

		m_iOutputView = AddDropViewToLayout(getContext(), layout,
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, BUTTONWIDTH
						- DEFAULT_LEFT, BUTTON_COMBOBOXMAXHEIGHT, true,
				DEFAULT_LEFT + TEXTWIDTH - DEFAULT_LEFT, fTopPosition,
				2, 1);
		m_iOutputView.setItemInterface(m_iDropViewClick);

		// eight line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;
		
		AddTextViewToLayOut(getContext(), layout, getContext().getString(
				R.string.Configure_Basic_ScreenSaver), TEXTWIDTH
				- DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT, fTopPosition, 1);

		m_iScreenSaveView = AddDropViewToLayout(getContext(), layout,
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, BUTTONWIDTH
						- DEFAULT_LEFT, BUTTON_COMBOBOXMAXHEIGHT, true,
				DEFAULT_LEFT + TEXTWIDTH - DEFAULT_LEFT, fTopPosition,
				2, 1);
		m_iScreenSaveView.setItemInterface(m_iDropViewClick);

		// ninth line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;
		
		// Section heading that spans the full view width, indented by half the margin and sized at
		// 17 dip.
		TextView iTemp = AddTextViewToLayOut(getContext(), layout,
				getContext().getString(R.string.Configure_Basic_DataTime),
				m_iViewWidth, BUTTON_NORMALHEIGHT, DEFAULT_LEFT / 2, fTopPosition,
				1);
		iTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

		// tenth line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		AddTextViewToLayOut(getContext(), layout, getContext().getString(
				R.string.Configure_Basic_DateFormat), TEXTWIDTH
				- DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT,
				fTopPosition, 1);

		m_iDataFormatView = AddDropViewToLayout(getContext(), layout,
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, BUTTONWIDTH
						- DEFAULT_LEFT, BUTTON_COMBOBOXMAXHEIGHT, true,
				DEFAULT_LEFT + TEXTWIDTH - DEFAULT_LEFT, fTopPosition,
				2, 1);
		m_iDataFormatView.setItemInterface(m_iDropViewClick);

		// eleventh line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		AddTextViewToLayOut(getContext(), layout, getContext().getString(
				R.string.Configure_Basic_TimeFormat), TEXTWIDTH
				- DEFAULT_LEFT, BUTTON_NORMALHEIGHT, DEFAULT_LEFT,
				fTopPosition, 1);

		m_iTimeFormatView = AddDropViewToLayout(getContext(), layout,
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, BUTTONWIDTH
						- DEFAULT_LEFT, BUTTON_COMBOBOXMAXHEIGHT, true,
				DEFAULT_LEFT + TEXTWIDTH - DEFAULT_LEFT, fTopPosition,
				2, 1);
		m_iTimeFormatView.setItemInterface(m_iDropViewClick);

		// twelve line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		AddTextViewToLayOut(getContext(), layout, getContext().getString(
				R.string.Configure_Basic_TimeZone), TEXTWIDTH - DEFAULT_LEFT,
				BUTTON_NORMALHEIGHT, DEFAULT_LEFT, fTopPosition, 1);

		// Unlike the other drop views, this one passes the full view width as its fourth size
		// argument.
		m_iTimeZoneView = AddDropViewToLayout(getContext(), layout,
				BUTTONWIDTH - DEFAULT_LEFT, BUTTON_NORMALHEIGHT, m_iViewWidth,
				BUTTON_COMBOBOXMAXHEIGHT, true, DEFAULT_LEFT + TEXTWIDTH
						- DEFAULT_LEFT, fTopPosition, 2,
				1);
		m_iTimeZoneView.setItemInterface(m_iDropViewClick);

		// thirteen line
		fTopPosition = fTopPosition + BUTTON_NORMALHEIGHT + DEFAULT_TOP;

		// Empty, unscaled 200-pixel label placed after the last row.
		AddTextViewToLayOut(getContext(), layout, "", m_iViewWidth, 200, 0,
				fTopPosition, 1);
		
		// TextView applies input filters in setText as well, so setting the filters first means
		// the received name and number also pass through them.
		InputFilter[] filters1 = new InputFilter[1];
		filters1[0] = new EditTextFilter(m_lDeviceNameMaxLen);
		InputFilter[] filters2 = new InputFilter[1];
		filters2[0] = new EditTextFilter(5);
		m_iDeviceNameView.setFilters(filters1);
		m_iDeviceNameView.setText(m_strDeviceName);
		m_iDeviceNumView.setFilters(filters2);
		m_iDeviceNumView.setText(m_lDeviceID + "");

		m_iVideoFormatList = new ArrayList<ComboItem>();
		ComboItem pItem;
		// The list holds only the standards the device reports; with a mask of 3 it offers both
		// NTSC and PAL, with 2 only PAL.
		if ((m_lSupportVideoFormat & 1) == 1) {
			pItem = new ComboItem();			
			pItem.iItemValue = 0;
			pItem.iItemString = "NTSC";
			m_iVideoFormatList.add(pItem);
		}
		if ((m_lSupportVideoFormat & 2) == 2) {
			pItem = new ComboItem();
			pItem.iItemValue = 1;
			pItem.iItemString = "PAL";
			m_iVideoFormatList.add(pItem);
		}
		
		m_iVideoFormatView.setValues(m_iVideoFormatList);
		// Selection is made with the value received from the device, which matches an iItemValue
		// above; the same value becomes the baseline for the change check in Save.
		m_iVideoFormatView.SetIntValue(m_lVideoFormat);
		m_lOldVideoFormat = m_lVideoFormat;
		m_iPermissonView.SetCheckState(m_lPasswordCheck == 1);
		m_iShowTimeView.SetCheckState(m_lOSDEnable == 1 ? true : false);

		m_iMaxNetworkList = new ArrayList<ComboItem>();
		// Index i holds value i + 1, so a supported count of 4 gives the choices 1, 2, 3, 4.
		for (int i = 0; i < m_lSupportMaxClientNum; i++) {
			pItem = new ComboItem();
			pItem.iItemValue = i + 1;
			pItem.iItemString = (i + 1) + "";
			m_iMaxNetworkList.add(pItem);
		}
		m_iMaxNetworkView.setValues(m_iMaxNetworkList);
		// The current count is turned into a list index by subtracting one, so it must lie between
		// 1 and m_lSupportMaxClientNum; a count of 3 selects index 2, value 3.
		m_iMaxNetworkView.SetIntValue(m_iMaxNetworkList.get(
				m_lMaxClientNum - 1).iItemValue);

		m_iOutputList = new ArrayList<ComboItem>();
		// Each set bit adds one choice whose value is that bit; a mask of 138 (2 + 8 + 128) offers
		// 720*480, VGA 800*600 and HDMI.
		if ((m_lDeviceSuppportResolution & 1) == 1) {
			pItem = new ComboItem();
			pItem.iItemValue = 1;
			pItem.iItemString = "CVBS";
			m_iOutputList.add(pItem);
		}
		if ((m_lDeviceSuppportResolution & 2) == 2) {
			pItem = new ComboItem();
			pItem.iItemValue = 2;
			pItem.iItemString = "720*480";
			m_iOutputList.add(pItem);
		}
		if ((m_lDeviceSuppportResolution & 4) == 4) {
			pItem = new ComboItem();
			pItem.iItemValue = 4;
			pItem.iItemString = "720*576";
			m_iOutputList.add(pItem);
		}
		if ((m_lDeviceSuppportResolution & 8) == 8) {
			pItem = new ComboItem();
			pItem.iItemValue = 8;
			pItem.iItemString = "VGA 800*600";
			m_iOutputList.add(pItem);
		}
		if ((m_lDeviceSuppportResolution & 16) == 16) {
			pItem = new ComboItem();
			pItem.iItemValue = 16;
			pItem.iItemString = "VGA 1024*768";
			m_iOutputList.add(pItem);
		}
		if ((m_lDeviceSuppportResolution & 32) == 32) {
			pItem = new ComboItem();
			pItem.iItemValue = 32;
			pItem.iItemString = "VGA 1280*960";
			m_iOutputList.add(pItem);
		}
		if ((m_lDeviceSuppportResolution & 64) == 64) {
			pItem = new ComboItem();
			pItem.iItemValue = 64;
			pItem.iItemString = "VGA 1280*1024";
			m_iOutputList.add(pItem);
		}
		if ((m_lDeviceSuppportResolution & 128) == 128) {
			pItem = new ComboItem();
			pItem.iItemValue = 128;
			pItem.iItemString = "HDMI";
			m_iOutputList.add(pItem);
		}
		// Baseline for the output change check in Save.
		m_lOldResolution = m_lVGAResolution;

		m_iOutputView.setValues(m_iOutputList);
		m_iOutputView.SetIntValue(m_lVGAResolution);
		
		m_iScreenSaveList = new ArrayList<ComboItem>();
		
		// Item values are seconds and labels are minutes: 180 / 60 gives "3". The 30-second entry
		// gets the literal label "0.5" because integer division would give 0.
		pItem = new ComboItem();
		pItem.iItemValue = 0;
		pItem.iItemString = getContext().getString(R.string.Configure_Basic_Never);
		m_iScreenSaveList.add(pItem);

		pItem = new ComboItem();
		pItem.iItemValue = 30;
		pItem.iItemString = "0.5";
		m_iScreenSaveList.add(pItem);

		pItem = new ComboItem();
		pItem.iItemValue = 60;
		pItem.iItemString = (pItem.iItemValue / 60) + "";
		m_iScreenSaveList.add(pItem);

		pItem = new ComboItem();
		pItem.iItemValue = 180;
		pItem.iItemString = (pItem.iItemValue / 60) + "";
		m_iScreenSaveList.add(pItem);

		pItem = new ComboItem();
		pItem.iItemValue = 300;
		pItem.iItemString = (pItem.iItemValue / 60) + "";
		m_iScreenSaveList.add(pItem);

		m_iScreenSaveView.setValues(m_iScreenSaveList);
		m_iScreenSaveView.SetIntValue(m_lScreenSaveTime);

		m_iDateFormatList = new ArrayList<ComboItem>();

		pItem = new ComboItem();
		pItem.iItemValue = 1;
		pItem.iItemString = getContext().getString(R.string.Configure_Date_Format_1);
		m_iDateFormatList.add(pItem);

		pItem = new ComboItem();
		pItem.iItemValue = 2;
		pItem.iItemString = getContext().getString(R.string.Configure_Date_Format_2);
		m_iDateFormatList.add(pItem);

		pItem = new ComboItem();
		pItem.iItemValue = 3;
		pItem.iItemString = getContext().getString(R.string.Configure_Date_Format_3);
		m_iDateFormatList.add(pItem);

		m_iDataFormatView.setValues(m_iDateFormatList);
		m_iDataFormatView.SetIntValue(m_lDateFormat);

		m_iTimeFormatList = new ArrayList<ComboItem>();

		pItem = new ComboItem();
		pItem.iItemValue = 1;
		pItem.iItemString = getContext().getString(R.string.Configure_Basic_TimeFormat_12);
		m_iTimeFormatList.add(pItem);

		pItem = new ComboItem();
		pItem.iItemValue = 2;
		pItem.iItemString = getContext().getString(R.string.Configure_Basic_TimeFormat_24);
		m_iTimeFormatList.add(pItem);

		m_iTimeFormatView.setValues(m_iTimeFormatList);
		m_iTimeFormatView.SetIntValue(m_lHourFormat);

		// The time zone value sent and received as item 269 is the index into this 35-entry table;
		// entry 34 has an empty label.
		String[] pTimeZoneArray = new String[35];
		pTimeZoneArray[0] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative12);
		pTimeZoneArray[1] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative11);
		pTimeZoneArray[2] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative10);
		pTimeZoneArray[3] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative9);
		pTimeZoneArray[4] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative8);
		pTimeZoneArray[5] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative7);
		pTimeZoneArray[6] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative6);
		pTimeZoneArray[7] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative5);
		pTimeZoneArray[8] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative4_30);
		pTimeZoneArray[9] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative4);
		pTimeZoneArray[10] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative3_30);
		pTimeZoneArray[11] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative3);
		pTimeZoneArray[12] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative2);
		pTimeZoneArray[13] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative1);
		pTimeZoneArray[14] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Negative0);
		pTimeZoneArray[15] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive1);
		pTimeZoneArray[16] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive2);
		pTimeZoneArray[17] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive3);
		pTimeZoneArray[18] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive3_30);
		pTimeZoneArray[19] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive4);
		pTimeZoneArray[20] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive4_30);
		pTimeZoneArray[21] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive5);
		pTimeZoneArray[22] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive5_30);
		pTimeZoneArray[23] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive5_45);
		pTimeZoneArray[24] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive6);
		pTimeZoneArray[25] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive6_30);
		pTimeZoneArray[26] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive7);
		pTimeZoneArray[27] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive8);
		pTimeZoneArray[28] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive9);
		pTimeZoneArray[29] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive9_30);
		pTimeZoneArray[30] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive10);
		pTimeZoneArray[31] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive11);
		pTimeZoneArray[32] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive12);
		pTimeZoneArray[33] = getContext().getString(R.string.Configure_Basic_TimeZone_GMT_Positive13);
		pTimeZoneArray[34] = "";
		m_iTimeZoneList = new ArrayList<ComboItem>();
		for (int j = 0; j < pTimeZoneArray.length; j++) {
			ComboItem temp = new ComboItem();
			temp.iItemValue = j;
			temp.iItemString = pTimeZoneArray[j];
			m_iTimeZoneList.add(temp);
		}
		m_iTimeZoneView.setValues(m_iTimeZoneList);
		m_iTimeZoneView.SetIntValue(m_lTimeZone);
		
		// Ends the progress view started in SetupLayout.
		HideProgressView(this);
	
	}
	
	/**
	 * Refreshes the existing controls after a later reply, such as the one to DefaultResponse. The
	 * online-user count is selected by value here, which matches the index lookup in SetupUI
	 * because index i holds value i + 1.
	 */
	private void UpdateUI() {

		m_iDeviceNameView.setText(m_strDeviceName.trim());
		m_iDeviceNumView.setText(m_lDeviceID + "");
		m_iVideoFormatView.SetIntValue(m_lVideoFormat);
		// Resets the video baseline, so a format shown from a fresh reply does not count as a
		// change.
		m_lOldVideoFormat = m_lVideoFormat;
		m_iPermissonView.SetCheckState(m_lPasswordCheck == 1);
		m_iShowTimeView.SetCheckState(m_lOSDEnable == 1 ? true : false);
		m_iMaxNetworkView.SetIntValue(m_lMaxClientNum);
		m_iOutputView.SetIntValue(m_lVGAResolution);
		m_iScreenSaveView.SetIntValue(m_lScreenSaveTime);
		m_iDataFormatView.SetIntValue(m_lDateFormat);
		m_iTimeFormatView.SetIntValue(m_lHourFormat);
		m_iTimeZoneView.SetIntValue(m_lTimeZone);
		HideProgressView(this);
	}
	
	
	// first reply builds the views, later replies only refresh them
	private Handler m_iUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// m_iBasicScrollView is assigned only in SetupUI, so it marks whether the views exist.
			// Handler() binds to the looper of the thread that built this object, so view work
			// runs there rather than on the thread that delivers replies.
			if(m_iBasicScrollView == null)
				SetupUI();
			else
				UpdateUI();
		}
	};

	

	@Override
	public void DefaultResponse() {
		// Asks for the same value items with isDefault true; the reply goes through the same parse
		// path and, once item 280 arrives, UpdateUI shows those values without saving them.
		QueryConfigureItem(true);
	}

	/**
	 * Item 280 must stay in this list, because its arrival is what posts the refresh to the UI
	 * handler.
	 */
	private void QueryConfigureItem(boolean isDefault) {
		
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		pConfigureList.add(258);
		pConfigureList.add(259);
		pConfigureList.add(260);
		pConfigureList.add(261);
		
		pConfigureList.add(266);
		pConfigureList.add(267);
		
		pConfigureList.add(269);
		pConfigureList.add(270);
		pConfigureList.add(271);
		pConfigureList.add(272);
		pConfigureList.add(273);
		pConfigureList.add(274);
		
		pConfigureList.add(276);
		
		pConfigureList.add(280);
		
		if (m_iParent != null) {
			m_iParent.RequestConfigureItemParams(pConfigureList,isDefault);
		}
	}

	@Override
	public void SaveResponse() {

		// A changed video format needs the user's confirmation through the REBOOT_ID dialog before
		// Save runs; any other change saves at once.
		long lVideoFormat = (long) m_iVideoFormatView.GetIntValue();
		if (lVideoFormat != m_lOldVideoFormat) {
			ShowChooseAlertDialog(getContext(),
					getContext().getString(R.string.Configure_Basic_Alert),
					REBOOT_ID);
		} else {
			Save();
		}

	}

	@Override
	public void ChooseAlertDialo_Positive_Clicked(int whichButton) {
		// Only REBOOT_ID comes from this class; other IDs are ignored.
		switch (whichButton) {
		case REBOOT_ID:
			Save();
			break;

		default:
			break;
		}
	}

	public void Save() {

		// Save works in three passes that must agree: size every item and count it, write the
		// block head and all item heads, then write every payload in the same order. The video
		// format and output checks appear in all three passes and must give the same answer each
		// time.
		int iItemCount = 0;
		int iTotalLen = 0;
		NCFG_ITEM_HEAD pDeviceIDHead, pDeviceNameHead, pVideoFormatHead,
				pCheckHead, pDateFormatHead, pTimeFormatHead, pTimeZoneHead,
				pSyncHead, pOsdHead, pScreenTimeHead, pOutputHead, pMaxUserHead;
		NCFG_BLOCK_HEAD BlockHead;
		
		
		int deviceID = 0;
		// An empty device number is shown as "0" and sent as 0.
		if(m_iDeviceNumView.getText().toString().length() <= 0){
			m_iDeviceNumView.setText("0");
		}else{
			deviceID = Integer.parseInt(m_iDeviceNumView.getText().toString());
		}
		// Larger numbers are clamped and the field is corrected, so typing 70000 sends 65535.
		if(deviceID > 65535){
			deviceID = 65535;
			m_iDeviceNumView.setText("65535");
		}
		// the first config,deviceID.
		pDeviceIDHead = new NCFG_ITEM_HEAD();
		pDeviceIDHead.itemID = 258;
		pDeviceIDHead.num = 1;
		pDeviceIDHead.subLen = (short) SIZEOFINT;
		pDeviceIDHead.len = pDeviceIDHead.subLen * pDeviceIDHead.num;
		iTotalLen += pDeviceIDHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		//get device name;
		if (m_iDeviceNameView.getText().toString().length() <= 0) {
			ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Basic_Alert_DeviceNameNil));
			return;
		}
		byte[] pDeviceNameString = m_iDeviceNameView.getText().toString().getBytes();
		if (pDeviceNameString == null){
			return;}

		NCFG_INFO_SHORT_NAME deviceName = new NCFG_INFO_SHORT_NAME();
		// Copies the name bytes into the fixed-size name structure that is sent as item 259.
		ServerTool.le_byteArray2Array(pDeviceNameString, deviceName.name, 0);
		
		// the second configure,deviceName
		pDeviceNameHead = new NCFG_ITEM_HEAD();
		pDeviceNameHead.itemID = 259;
		pDeviceNameHead.num = 1;
		pDeviceNameHead.subLen = (short) NCFG_INFO_SHORT_NAME.GetSize();
		pDeviceNameHead.len = pDeviceNameHead.subLen * pDeviceNameHead.num;
		iTotalLen += pDeviceNameHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		// the third configure, video format
		int videoFromat = m_iVideoFormatView.GetIntValue();
		pVideoFormatHead = new NCFG_ITEM_HEAD();
		// Item 260 is sized and counted only when the format differs from the baseline; the head
		// object is still created so the later passes can refer to it.
		if (m_lOldVideoFormat != videoFromat) {
		
			pVideoFormatHead.itemID = 260;
			pVideoFormatHead.num = 1;
			pVideoFormatHead.subLen = (short) SIZEOFINT;
			pVideoFormatHead.len = pVideoFormatHead.subLen * pVideoFormatHead.num;
			iTotalLen += pVideoFormatHead.len + NCFG_ITEM_HEAD.GetSize();
			iItemCount++;
		}

		// the four configure,remote check
		int authorzation = 0;
		if (m_iPermissonView.GetCheckState())
			authorzation = 1;
		pCheckHead = new NCFG_ITEM_HEAD();
		pCheckHead.itemID = 261;
		pCheckHead.num = 1;
		pCheckHead.subLen = (short) SIZEOFINT;
		pCheckHead.len = pCheckHead.subLen * pCheckHead.num;
		iTotalLen += pCheckHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		// the five configure,date format
		int lDateFormat = m_iDataFormatView.GetIntValue();
		pDateFormatHead = new NCFG_ITEM_HEAD();
		pDateFormatHead.itemID = 266;
		pDateFormatHead.num = 1;
		pDateFormatHead.subLen = (short) SIZEOFINT;
		pDateFormatHead.len = pDateFormatHead.subLen * pDateFormatHead.num;
		iTotalLen += pDateFormatHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		// the six configure,time format
		int lTimeFormat = m_iTimeFormatView.GetIntValue();
		pTimeFormatHead = new NCFG_ITEM_HEAD();
		pTimeFormatHead.itemID = 267;
		pTimeFormatHead.num = 1;
		pTimeFormatHead.subLen = (short) SIZEOFINT;
		pTimeFormatHead.len = pTimeFormatHead.subLen * pTimeFormatHead.num;
		iTotalLen += pTimeFormatHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		// the seven configure,time zone
		int lTimeZone = m_iTimeZoneView.GetIntValue();
		pTimeZoneHead = new NCFG_ITEM_HEAD();
		pTimeZoneHead.itemID = 269;
		pTimeZoneHead.num = 1;
		pTimeZoneHead.subLen = (short) SIZEOFINT;
		pTimeZoneHead.len = pTimeZoneHead.subLen * pTimeZoneHead.num;
		iTotalLen += pTimeZoneHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		// the eight configure,time sync
		int lKeepSync = m_lTimeSync;
		pSyncHead = new NCFG_ITEM_HEAD();
		pSyncHead.itemID = 270;
		pSyncHead.num = 1;
		pSyncHead.subLen = (short) SIZEOFINT;
		pSyncHead.len = pSyncHead.subLen * pSyncHead.num;
		iTotalLen += pSyncHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		// the ninth configure,osd info
		int i = m_iShowTimeView.GetCheckState() ? 1 : 0;
		OSD_INFO osdInfo = new OSD_INFO();
		osdInfo.bEnable = i;
		pOsdHead = new NCFG_ITEM_HEAD();
		pOsdHead.itemID = 272;
		pOsdHead.num = 1;
		pOsdHead.subLen = (short) OSD_INFO.GetSize();
		pOsdHead.len = pOsdHead.subLen * pOsdHead.num;
		iTotalLen += pOsdHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		//the ten configure,screenSave Time
		int lScreeenTime  = m_iScreenSaveView.GetIntValue();
		pScreenTimeHead = new NCFG_ITEM_HEAD();
		pScreenTimeHead.itemID = 274;
		pScreenTimeHead.num = 1;
		pScreenTimeHead.subLen = (short) SIZEOFINT;
		pScreenTimeHead.len = pScreenTimeHead.subLen * pScreenTimeHead.num;
		iTotalLen += pScreenTimeHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		//the eleven configure,output resolution
		int lOutputFormat = m_iOutputView.GetIntValue();
		pOutputHead = new NCFG_ITEM_HEAD();
		// Item 276 is included only when the chosen output differs from m_lOldResolution.
		if (m_lOldResolution != lOutputFormat) { 
		
			pOutputHead.itemID = 276;
			pOutputHead.num = 1;
			pOutputHead.subLen = (short) SIZEOFINT;
			pOutputHead.len = pOutputHead.subLen * pOutputHead.num;
			iTotalLen += pOutputHead.len + NCFG_ITEM_HEAD.GetSize();
			iItemCount++;
		}
		
		//the twelfth configure,max user number
		int lMaxUserNumver = m_iMaxNetworkView.GetIntValue();
		pMaxUserHead = new NCFG_ITEM_HEAD();
		pMaxUserHead.itemID = 280;
		pMaxUserHead.num = 1;
		pMaxUserHead.subLen = (short) SIZEOFINT;
		pMaxUserHead.len = pMaxUserHead.subLen * pMaxUserHead.num;
		iTotalLen += pMaxUserHead.len + NCFG_ITEM_HEAD.GetSize();
		iItemCount++;
		
		// make block head 
				BlockHead = new NCFG_BLOCK_HEAD();
				BlockHead.biSize = NCFG_BLOCK_HEAD.GetSize();
				BlockHead.ItemNum = iItemCount;
				BlockHead.netcfgver = 3;
				iTotalLen += NCFG_BLOCK_HEAD.GetSize();

		// iTotalLen is the exact sum built above, so the writes below must fill the buffer with
		// nothing left over.
		byte[] pCommandBuffer = new byte[iTotalLen];
		int offset = 0;
		
		
		// Each combined call returns the advanced offset; heads are written back to back right
		// after the block head.
		offset = CombinedData.combinedNcfgBlockHead(BlockHead, pCommandBuffer,offset);
		
		offset = CombinedData.combinedNcfgItemHead(pDeviceIDHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(pDeviceNameHead, pCommandBuffer, offset);
		if (m_lOldVideoFormat != videoFromat) {
			offset = CombinedData.combinedNcfgItemHead(pVideoFormatHead, pCommandBuffer, offset);
		}
		offset = CombinedData.combinedNcfgItemHead(pCheckHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(pDateFormatHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(pTimeFormatHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(pTimeZoneHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(pSyncHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(pOsdHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(pScreenTimeHead, pCommandBuffer, offset);
		if (m_lOldResolution != lOutputFormat) {
			offset = CombinedData.combinedNcfgItemHead(pOutputHead, pCommandBuffer,offset);
		}
		offset = CombinedData.combinedNcfgItemHead(pMaxUserHead, pCommandBuffer, offset);
		// Payloads follow in the same order as their heads, because the reader pairs the n-th head
		// with the n-th payload.
		ServerTool.le_int2byteArray(deviceID, pCommandBuffer, offset);
		offset += SIZEOFINT;
		offset = CombinedData.combinedNcfgInfoShortName(deviceName, pCommandBuffer, offset);
		if (m_lOldVideoFormat != videoFromat) {
			ServerTool.le_int2byteArray(videoFromat, pCommandBuffer, offset);
			offset += SIZEOFINT;
		}
		ServerTool.le_int2byteArray(authorzation, pCommandBuffer, offset);
		offset += SIZEOFINT;
		ServerTool.le_int2byteArray(lDateFormat, pCommandBuffer,
				offset);
		offset += SIZEOFINT;
		ServerTool.le_int2byteArray(lTimeFormat, pCommandBuffer, offset);
		offset += SIZEOFINT;
		ServerTool.le_int2byteArray(lTimeZone, pCommandBuffer, offset);
		offset += SIZEOFINT;
		ServerTool.le_int2byteArray(lKeepSync, pCommandBuffer, offset);
		offset += SIZEOFINT;

		offset = CombinedData.combinedOsdInfo(osdInfo, pCommandBuffer, offset);

		ServerTool.le_int2byteArray(lScreeenTime, pCommandBuffer, offset);
		offset += SIZEOFINT;

		if (m_lOldResolution != lOutputFormat) {
			ServerTool.le_int2byteArray(lOutputFormat, pCommandBuffer,offset);
			offset += SIZEOFINT;
		}
		ServerTool.le_int2byteArray(lMaxUserNumver, pCommandBuffer, offset);
		offset += SIZEOFINT;
		
		// If there is no parent, nothing is sent.
		if (m_iParent != null) {
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer,iTotalLen);
		}
		
		// Moves the output baseline to what was just saved, so the next save sends item 276 only
		// if the output changes again.
		m_lOldResolution = lOutputFormat;

	}

	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {

		// Rejects a missing buffer, a length beyond the array, or a length too short for the block
		// head.
		if (pDataBuffer == null || iDataLen <= 0)
			return;
		if (iDataLen > pDataBuffer.length || iDataLen < NCFG_BLOCK_HEAD.GetSize())
			return;
		int iPosition = 0;
		NCFG_ITEM_HEAD pItemHead;
		
		NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer,iPosition);
		if (pBlockHead.ItemNum <= 0)
			return;
		iPosition +=NCFG_BLOCK_HEAD.GetSize();
		// Every item head must fit after the block head: with iDataLen = block size + 2 * head
		// size + 5, the bound is 2, so ItemNum 3 is rejected.
		if (pBlockHead.ItemNum > (iDataLen - iPosition) / NCFG_ITEM_HEAD.GetSize())
			return;
		//开辟了一个新的字节数组
		byte[] pRealData = new byte[iDataLen - iPosition - pBlockHead.ItemNum* NCFG_ITEM_HEAD.GetSize()];
		// pRealData receives everything after the block head and the ItemNum item heads, which is
		// the payloads of all items back to back; for block size B, head size H and iDataLen = B +
		// 3H + 12 it is 12 bytes long.
		ServerTool.le_byteArray2Array(pDataBuffer,pRealData,pBlockHead.ItemNum* NCFG_ITEM_HEAD.GetSize() + iPosition);
		for (int i = 0; i < pBlockHead.ItemNum; i++) {
			// Heads are read from the original buffer one after another; iPosition advances by one
			// head size per item.
			pItemHead = CombinedData.parseNcfgItemHead(pDataBuffer,iPosition);
			// A negative length, or one larger than the whole payload area, stops parsing; items
			// already handled keep their stored values.
			if (pItemHead.len < 0 || pItemHead.len > pRealData.length)
				break;
			OnConfigureCommand(pItemHead.itemID, pRealData,pItemHead.len, pItemHead.num);
			
			// OnConfigureCommand reads each payload from index 0, so this call, given the item
			// length as offset, is what brings the next item's payload to the front of pRealData.
			ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);
			iPosition+= NCFG_ITEM_HEAD.GetSize();
		}

	}

	/**
	 * Stores one item's payload in the matching field, reading from index 0. Two cases also drive
	 * the reply chain: -1001 starts the value query and 280 posts the view build or refresh.
	 */
	private void OnConfigureCommand(short iConfigureItem, byte[] pData,
			int iLength, int iItemNum) {
		switch (iConfigureItem) {
		case 258:// 0x102
			m_lDeviceID = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 259:// 0x103
			NCFG_INFO_SHORT_NAME deviceName = CombinedData.parseNcfgInfoShortName(pData, 0);
			try {
				// The name is decoded as UTF-8, cut at the first NUL and trimmed, so a padded
				// "Cam1\0\0" becomes "Cam1".
				m_strDeviceName = new String(deviceName.name,"UTF-8").split("\0")[0].trim();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			break;
		case 260:// 0x104
			m_lVideoFormat = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 261:// 0x105
			m_lPasswordCheck = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 266:// 0x10A
			m_lDateFormat = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 267:// 0x10B
			m_lHourFormat = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 268:// 0x10C
			ServerTool.le_byteArray2int(pData, 0);
			break;
		case 269:// 0x10D
			m_lTimeZone = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 270:// 0x10E
			m_lTimeSync = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 272:// 0x110
			OSD_INFO osdInfo = CombinedData.parseOsdInfo(pData, 0);
			m_lOSDEnable = osdInfo.bEnable;
			break;
		case 273:// 0x111
			m_lScreenSave = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 274:// 0x112
			m_lScreenSaveTime = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 276:// 0x114
			m_lVGAResolution = ServerTool.le_byteArray2int(pData, 0);
			break;
		// The four negative cases are the capability items requested in SetupLayout.
		case -1023:// 0xFC01
			m_lDeviceNameMaxLen = ServerTool.le_byteArray2int(pData, 0);
			break;
		case -1009:// 0xFC0F
			m_lSupportVideoFormat = ServerTool.le_byteArray2int(pData, 0);
			break;
		case -1005:// 0xFC13
			m_lSupportMaxClientNum = ServerTool.le_byteArray2int(pData, 0);
			break;
		case -1001:// 0xFC17
			m_lDeviceSuppportResolution = ServerTool.le_byteArray2int(pData, 0);
			// Receiving this last capability item starts the value query, so the capability fields
			// are set before the reply that builds the views arrives; the query goes out with
			// isDefault false.
			QueryConfigureItem(false);
			break;
		case 280:// 0x118
			m_lMaxClientNum = ServerTool.le_byteArray2int(pData, 0);
			// Posts to the UI handler once the online-user count is stored; the views are built or
			// refreshed from whatever fields have been set by then.
			m_iUIHandler.sendEmptyMessage(0);
			break;
		default:
			break;
		}
	
	}
}

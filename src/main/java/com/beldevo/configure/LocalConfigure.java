/*
 * Builds a scrolling panel of local storage and alarm settings and saves it. SetupLayout first
 * builds the widgets (initInterface, which then calls addSettingArea to place each row at absolute
 * pixel positions) and then fills them from the shared GlobalUnit fields in initData. The six clip
 * size buttons are text views whose ids encode the size, so one click handler can turn a view back
 * into a size, and setClipSize both records the choice and redraws the buttons. save checks the
 * clip and reserved sizes with DiskOperation.CheckDisk, writes a Properties set through
 * StoragePath.WriteConfigureFile and copies the accepted values back into GlobalUnit.
 * DefaultResponse and initData touch the widgets, so they must run after initInterface.
 */
package com.beldevo.configure;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.network.DiskOperation;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.StoragePath;

import java.util.Properties;

public class LocalConfigure extends BaseConfigure {
	private int iHDistance, iVDistance;
	private int iTextViewHeight;
	private int iTextViewWidth;
	/**
	 * Sizes in dp, turned into pixels in initInterface; ROW_COUNT sets how many rows the vertical
	 * gap is computed for.
	 */
	final int HORIZONTAL_DISTANCE = 10;
	final int TEXTVIEW_WIDTH = 240;
	final int TEXTVIEW_HEIGHT = 35;
	final int ROW_COUNT = 12;
	private int iTitleHeight;
	/**
	 * The clip buttons use ids 100 to 105, and setClipSize(View) maps id to size as (id - 100 + 1)
	 * * 2, so id 103 gives 8 MB.
	 */
	final int CLIP_BUTTON_BEGINID = 100;
	private AbsoluteLayout layout = null;
	private AbsoluteLayout m_SettingArealayout = null;
	private EditText edtReserver = null;
	private CheckBox cbRecordRecycle;
	private CheckBox cbAudio = null;
	private CheckBox cbShake = null;
	/**
	 * Selected clip size in MB, normally one of 2, 4, 6, 8, 10 or 12; save hands it to CheckDisk
	 * and stores it.
	 */
	private int iClipSize = 0;
	final int CHECK_BOX_HEIGHT = 16;
	final int CODE_STREAM_DISPLAY_BUTTON_BEGINID = 300;
	/**
	 * Holds 1 or 4 after a button click, the two cases setCodeStreamMode(int) draws.
	 */
	private int iMainCodeStreamMode = 1;

	public LocalConfigure(Context context, String title) {
		super(context, title);
	}

	@Override
	public void SetupLayout() {
		// initInterface must come first: initData writes into edtReserver and the check boxes and
		// calls setClipSize, which looks the buttons up by id.
		initInterface();
		initData();
	}

	@Override
	public void DefaultResponse() {
		// Resets the widgets to 2 MB, reserved 1 and no recycling; nothing is stored until save
		// runs. The two alarm boxes are only set when the server type is not 7, otherwise they
		// keep their current state.
		setClipSize(2);
		edtReserver.setText("1");
		cbRecordRecycle.setChecked(false);
		if (m_iParent.m_iServerType != 7)
		{
			cbAudio.setChecked(true);
			cbShake.setChecked(true);
		}
	}

	@Override
	public void SaveResponse() {
		save();
	}

	void initInterface() {
		// Title height is 30/320 of the screen height, so a 1280 px screen gives 120 px.
		iTitleHeight = GlobalUnit.m_iScreenHeight * 30 / 320;
		// Display metrics are cached in GlobalUnit on first use, since every dp conversion below
		// reads them.
		if (GlobalUnit.m_dm == null)
			GlobalUnit.m_dm = getContext().getResources().getDisplayMetrics();
		iTextViewWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, TEXTVIEW_WIDTH, GlobalUnit.m_dm);
		iTextViewHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, TEXTVIEW_HEIGHT, GlobalUnit.m_dm);
		iHDistance = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_DISTANCE,
				GlobalUnit.m_dm);
		// The height left after the title and twelve rows is split into thirteen gaps. Example:
		// screen 1280, title 120, row 52 px (35 dp at density 1.5, truncated) gives (1280 - 120 -
		// 624) / 13 = 41.
		iVDistance = (GlobalUnit.m_iScreenHeight
				- iTitleHeight - iTextViewHeight * ROW_COUNT)
				/ (ROW_COUNT + 1);
		layout = new AbsoluteLayout(getContext());
		layout.setBackgroundResource(R.drawable.background_setting);
		// The panel starts at m_iSubConfTopPosition and fills the rest of the screen height.
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight - m_iSubConfTopPosition, 0, m_iSubConfTopPosition));
		addView(layout);
		addSettingArea();
	}

	void addSettingArea() {
		int iTopPosition = iVDistance;
		int listMargin = GlobalUnit.m_iScreenWidth * 16 / 240;
		int itemsPerLine = 4;	
		int checkBoxWidth = (GlobalUnit.m_iScreenWidth - iHDistance * itemsPerLine) / itemsPerLine;
		// The rows sit in an AbsoluteLayout wrapped in a ScrollView, so the setting area can
		// scroll.
		ScrollView channelScrollView = new ScrollView(getContext());
		int channelRowCount = (m_iParent.m_iTotalChannelCount - 1) / itemsPerLine + 1;
		layout.addView(
				channelScrollView,
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,
						GlobalUnit.m_iScreenHeight
								- m_iSubConfTopPosition,
						0, 0));
		m_SettingArealayout = new AbsoluteLayout(getContext());
		m_SettingArealayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight
						- m_iSubConfTopPosition, 0, 0));
		channelScrollView.addView(m_SettingArealayout);
		// Rows are laid out top-down: each adds iVDistance + iTextViewHeight to iTopPosition.
		// Section headings are indented by iHDistance and their items by twice that.
		GlobalUnit.getTextView(getContext(), 0, getContext().getString(R.string.storage) + ":", -1, GlobalUnit.m_BigTextSize,
				0x13, null, m_SettingArealayout, new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth, iTextViewHeight,
						iHDistance, iTopPosition));
		iTopPosition += iVDistance + iTextViewHeight;

		GlobalUnit.getTextView(getContext(), 0, getContext().getString(R.string.clipsize) + ":", -1, GlobalUnit.m_NomalTextSize,
				0x13, null, m_SettingArealayout, new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth, iTextViewHeight,
						iHDistance * 2, iTopPosition));
		iTopPosition += iVDistance + iTextViewHeight;

		// Six buttons share the width left after three gaps; the last one takes the rounding
		// remainder so the row ends exactly at screen width minus iHDistance. Example: width 480,
		// gap 15 gives buttons of 72 and a last one of 75, ending at 30 + 360 + 75 = 465.
		int iButtonWidth = (GlobalUnit.m_iScreenWidth - iHDistance * 3) / 6;

		for (int i = 0; i < 6; i++) {
			// Labels run 2MB to 12MB as (i + 1) * 2, matching the size setClipSize derives from
			// the id.
			TextView txt = GlobalUnit.getTextView(getContext(), 0, Integer.toString((i + 1) * 2) + "MB", -1, GlobalUnit.m_SmallTextSize,
					Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, ClipClickListen, m_SettingArealayout,
					new AbsoluteLayout.LayoutParams(i != (6 - 1) ? iButtonWidth
							: GlobalUnit.m_iScreenWidth - iHDistance * 3
									- iButtonWidth * (6 - 1), iTextViewHeight,
							iHDistance * 2 + i * iButtonWidth, iTopPosition));
			// The id is what links a click back to its size, so it must stay CLIP_BUTTON_BEGINID +
			// i.
			txt.setId(CLIP_BUTTON_BEGINID + i);
			txt.setOnClickListener(ClipClickListen);
		}

		iTopPosition += iVDistance + iTextViewHeight;
		GlobalUnit.getTextView(getContext(), 0, getContext().getString(R.string.reserved) + ":", -1, GlobalUnit.m_NomalTextSize,
				0x13, null, m_SettingArealayout, new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth, iTextViewHeight,
						iHDistance * 2, iTopPosition));
		Paint reserverPaint = new Paint();
		reserverPaint.setTextSize(GlobalUnit.m_NomalTextSize);
		int iReserverTextWidth = (int)reserverPaint.measureText("MB");
		int editWidth = GlobalUnit.m_iScreenWidth - iHDistance * 3 - iTextViewWidth - iReserverTextWidth;
		InputFilter[] filters = new InputFilter[] { new EditTextFilter(5) };
		// The reserved size box is a square of row height at the right edge, in the same column as
		// the check boxes below it.
		edtReserver = AddEditTextToLayOut(getContext(), m_SettingArealayout, "", 
				iTextViewHeight, iTextViewHeight, GlobalUnit.m_iScreenWidth - iHDistance
				- iTextViewHeight, iTopPosition, 1, 2);
		edtReserver.setSingleLine(true);
		edtReserver.setTextSize(GlobalUnit.m_ActualEditTextSize);
		edtReserver.setFilters(filters);
		iTopPosition += iVDistance + iTextViewHeight;

		GlobalUnit.getTextView(getContext(), 0, getContext().getString(R.string.recycle) + ":", -1, GlobalUnit.m_NomalTextSize,
				0x13, null, m_SettingArealayout, new AbsoluteLayout.LayoutParams(
						iTextViewWidth, iTextViewHeight,
						iHDistance * 2, iTopPosition));
		// Each check box is a square of row height placed at the screen width minus iHDistance
		// minus its own width.
		cbRecordRecycle = new CheckBox(getContext());
		m_SettingArealayout.addView(cbRecordRecycle, new AbsoluteLayout.LayoutParams(
				iTextViewHeight, iTextViewHeight, GlobalUnit.m_iScreenWidth - iHDistance
				- iTextViewHeight, iTopPosition));


		iTopPosition += iVDistance + iTextViewHeight;
		// Second section heading; the audio and shake rows below it follow the same label plus
		// right-edge check box pattern.
		GlobalUnit.getTextView(getContext(), 0, getContext().getString(R.string.alarm) + ":", -1, GlobalUnit.m_BigTextSize,
				0x13, null, m_SettingArealayout,
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight,
						iHDistance, iTopPosition));

		iTopPosition += iVDistance + iTextViewHeight;
		GlobalUnit.getTextView(getContext(), 0, getContext().getString(R.string.audio) + ":", -1, GlobalUnit.m_NomalTextSize,
				0x13, null, m_SettingArealayout,
				new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight,
						iHDistance * 2, iTopPosition));
		cbAudio = new CheckBox(getContext());
		m_SettingArealayout.addView(cbAudio, new AbsoluteLayout.LayoutParams(
				iTextViewHeight, iTextViewHeight, GlobalUnit.m_iScreenWidth - iHDistance
				- iTextViewHeight, iTopPosition));

		iTopPosition += iVDistance + iTextViewHeight;

		GlobalUnit.getTextView(getContext(), 0, getContext().getString(R.string.shake) + ":", -1, GlobalUnit.m_NomalTextSize,
				0x13, null, m_SettingArealayout,
				new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight,
						iHDistance * 2, iTopPosition));
		cbShake = new CheckBox(getContext());
		m_SettingArealayout.addView(cbShake, new AbsoluteLayout.LayoutParams(
				iTextViewHeight, iTextViewHeight, GlobalUnit.m_iScreenWidth - iHDistance
				- iTextViewHeight, iTopPosition));
		
		iTopPosition += iVDistance + iTextViewHeight;
	}

	/**
	 * Loads the saved values from GlobalUnit into the widgets; a clip size outside the six known
	 * values is stored but leaves the button backgrounds unchanged.
	 */
	void initData() {

		setClipSize(GlobalUnit.m_iClipSize);
		edtReserver.setText(String.valueOf(GlobalUnit.m_iReserveredSize));
		cbRecordRecycle.setChecked(GlobalUnit.m_bRecycleRecord);
		cbAudio.setChecked(GlobalUnit.m_bAudioAlarm);
		cbShake.setChecked(GlobalUnit.m_bShakeAlarm);
	}

	private android.view.View.OnClickListener SaveClickListen = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			save();
		}
	};

	
	/**
	 * Shared by all six clip buttons; the clicked view's id picks the size.
	 */
	private android.view.View.OnClickListener ClipClickListen = new View.OnClickListener() { 
		@Override
		public void onClick(View v) { 
			 setClipSize(v);
		}
	};

	private android.view.View.OnClickListener CodeStreamDisplayModeListen = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			setCodeStreamMode(view);
		}
	};

	void setClipSize(View v) {

		// Example: the third button has id 102, so i becomes 3 and the size 6 MB.
		int i = v.getId() - CLIP_BUTTON_BEGINID + 1;
		i = i * 2;
		setClipSize(i);
	}

	/**
	 * Stores the size, then draws the six buttons so only the matching one uses its click
	 * background: ends use the left and right drawables, the four middle buttons the center one.
	 * Any other value only sets iClipSize and leaves the previous highlight. The lookups by id
	 * need the buttons built by addSettingArea.
	 */
	void setClipSize(int iCount) {
		iClipSize = iCount;
		switch (iClipSize) {
		case 2:
			((TextView) findViewById(CLIP_BUTTON_BEGINID))
					.setBackgroundResource(R.drawable.reserverleftclick);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 1))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 2))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 3))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 4))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 5))
					.setBackgroundResource(R.drawable.reserverright);
			break;
		case 4:
			((TextView) findViewById(CLIP_BUTTON_BEGINID))
					.setBackgroundResource(R.drawable.reserverleft);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 1))
					.setBackgroundResource(R.drawable.reservercenterclick);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 2))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 3))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 4))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 5))
					.setBackgroundResource(R.drawable.reserverright);
			break;
		case 6:
			((TextView) findViewById(CLIP_BUTTON_BEGINID))
					.setBackgroundResource(R.drawable.reserverleft);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 1))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 2))
					.setBackgroundResource(R.drawable.reservercenterclick);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 3))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 4))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 5))
					.setBackgroundResource(R.drawable.reserverright);
			break;
		case 8:
			((TextView) findViewById(CLIP_BUTTON_BEGINID))
					.setBackgroundResource(R.drawable.reserverleft);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 1))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 2))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 3))
					.setBackgroundResource(R.drawable.reservercenterclick);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 4))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 5))
					.setBackgroundResource(R.drawable.reserverright);
			break;
		case 10:
			((TextView) findViewById(CLIP_BUTTON_BEGINID))
					.setBackgroundResource(R.drawable.reserverleft);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 1))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 2))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 3))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 4))
					.setBackgroundResource(R.drawable.reservercenterclick);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 5))
					.setBackgroundResource(R.drawable.reserverright);
			break;
		case 12:
			((TextView) findViewById(CLIP_BUTTON_BEGINID))
					.setBackgroundResource(R.drawable.reserverleft);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 1))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 2))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 3))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 4))
					.setBackgroundResource(R.drawable.reservercenter);
			((TextView) findViewById(CLIP_BUTTON_BEGINID + 5))
					.setBackgroundResource(R.drawable.reserverrightclick);
			break;
		default:
			break;
		}
	}


	/**
	 * Id 300 maps to mode 1 and id 301 to mode 4; any other id gives 0, which the switch ignores.
	 */
	void setCodeStreamMode(View v) {
		int iMainCodeStreamModeTemp = 0;
		if (v.getId() == CODE_STREAM_DISPLAY_BUTTON_BEGINID)
			iMainCodeStreamModeTemp = 1;
		else if(v.getId() == CODE_STREAM_DISPLAY_BUTTON_BEGINID + 1)
		{
			iMainCodeStreamModeTemp = 4;
		}
		setCodeStreamMode(iMainCodeStreamModeTemp);
	}

	/**
	 * Stores the mode and highlights the id 300 button for mode 1 or the id 301 button for mode 4.
	 */
	void setCodeStreamMode(int iMainCodeMode)
	{
		iMainCodeStreamMode = iMainCodeMode;

		switch(iMainCodeStreamMode) {
		case 1:
			((TextView) findViewById(CODE_STREAM_DISPLAY_BUTTON_BEGINID))
					.setBackgroundResource(R.drawable.reserverleftclick);
			((TextView) findViewById(CODE_STREAM_DISPLAY_BUTTON_BEGINID + 1))
					.setBackgroundResource(R.drawable.reserverright);
			break;
		case 4:
			((TextView) findViewById(CODE_STREAM_DISPLAY_BUTTON_BEGINID))
					.setBackgroundResource(R.drawable.reserverleft);
			((TextView) findViewById(CODE_STREAM_DISPLAY_BUTTON_BEGINID + 1))
					.setBackgroundResource(R.drawable.reserverrightclick);
			break;
		default:
			break;

		}
}
	
	/**
	 * Checks in order and stops at the first failure with a message box: clip size against the
	 * disk, empty reserved text, reserved size below 1, reserved size against the disk. Only when
	 * all pass are the values written and applied.
	 */
	void save()
	{
		if (!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, iClipSize))
		{
			ShowMessageBox(getContext(), getContext().getString(R.string.wrongclipsize));
		}
		else if(edtReserver.getText().toString().trim().length() <= 0)
		{
			ShowMessageBox(getContext(),
					getContext().getString(R.string.Configure_Local_Disk_Size_Nil));
		}
		else
		{
			String strResize = edtReserver.getText().toString().trim();
			int iResize = Integer.parseInt(strResize);
			if(iResize < 1)
			{
				ShowMessageBox(getContext(), getContext().getString(R.string.reservedsize));
			}
			else if(!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, iResize))
			{
				ShowMessageBox(getContext(), getContext().getString(R.string.wrongreservedsize));				
			}
			else
			{
				Properties props = new Properties();
				props.put("ClipSize", String.valueOf(iClipSize));
				props.put("ReservedSize", String.valueOf(iResize));
				// Writes the parsed number back into the box, so " 007" is shown as "7".
				edtReserver.setText(String.valueOf(iResize));
				// Check boxes are stored as the strings "1" or "0".
				props.put("RecordRecycle",  String.valueOf(cbRecordRecycle.isChecked() ? 1 : 0));
				props.put("AudioAlarm",  String.valueOf(cbAudio.isChecked() ? 1 : 0));
				props.put("ShakeAlarm",  String.valueOf(cbShake.isChecked() ? 1 : 0));
				// m_bLocalSaved on the parent follows the result of the file write.
				if (StoragePath.WriteConfigureFile(props)) {
					m_iParent.m_bLocalSaved = true;
					ShowTipMessage(getContext().getString(R.string.Configure_Save_Succeed));
				} else {
					m_iParent.m_bLocalSaved = false;
					ShowTipMessage(getContext().getString(R.string.Configure_Save_Failed));
				}
				// GlobalUnit is updated whether or not the file write succeeded, so the new values
				// take effect for the running session.
				GlobalUnit.m_iClipSize = iClipSize;
				GlobalUnit.m_iReserveredSize = iResize;
				GlobalUnit.m_bRecycleRecord = cbRecordRecycle.isChecked();
				GlobalUnit.m_bAudioAlarm = cbAudio.isChecked();
				GlobalUnit.m_bShakeAlarm = cbShake.isChecked();
			}
		}
	}
	
}

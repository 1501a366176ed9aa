/*
 * Builds a MAC address entry field: six EditTexts separated by hyphen labels on a white, rounded
 * background. Each field accepts only hex digits and gets the same length filter. Values go in as
 * ints or bytes and come out as hex strings or parsed numbers. The fields exist only after
 * SetupLayout, so it must run before any other method. setMacAddress writes upper-case hex, while
 * setAllMacAddress writes lower-case hex; both pad single digits with a leading zero.
 * getAllMacAddress and getAllDecimalMacAddress both return eight entries, the six field values
 * followed by two zeros. getMacAddress returns 0 when a field cannot be parsed, while
 * getAllDecimalMacAddress throws in that case.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import java.util.ArrayList;

public class BasicMacUI extends BaseAbsoluteLayout {

	private int iViewHeight;
	private int iViewWidth;
	private EditText iEditText1;
	private EditText iEditText2;
	private EditText iEditText3;
	private EditText iEditText4;
	private EditText iEditText5;
	private EditText iEditText6;

	public BasicMacUI(Context context) {
		super(context);
	}

	/**
	 * The key listener allows only the characters that getAcceptedChars returns: the hex digits 0
	 * to 9 and a to f in either case.
	 */
	class MacWatch extends DigitsKeyListener {

		@Override
		protected char[] getAcceptedChars() {

			return new char[] { 'a', 'b', 'c', 'd', 'e', 'f', 'A', 'B', 'C',
					'D', 'E', 'F', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', '0' };
		}
	}

	public void SetupLayout() {
		iViewWidth = getLayoutParams().width;
		iViewHeight = getLayoutParams().height;

		// 添加中心布局
		AbsoluteLayout iCenterLayout = AddOneABSLayout(getContext(), this,
				iViewWidth, iViewHeight, 0, 0);

		// 圆角背景
		float[] outerR = new float[] { 3, 3, 3, 3, 3, 3, 3, 3 };
		ShapeDrawable mResultDrawable = new ShapeDrawable(new RoundRectShape(
				outerR, null, null));
		mResultDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		iCenterLayout.setBackgroundDrawable(mResultDrawable);

		// 添加6组MAC编辑框
		int iSpaceBetweenGroup = 5;
		// E.g. width 300 gives 45 px fields, and 6 * 45 + 5 * 5 = 295 px leaves 5 px spare.
		int iEditWidth = iViewWidth / 6 - iSpaceBetweenGroup;
		int fLeft = 0;

		iEditText1 = AddEditTextToLayOut(getContext(), iCenterLayout, "",
				iEditWidth, iViewHeight, fLeft, 0,
				1, InputType.TYPE_CLASS_TEXT);
		fLeft = fLeft + iEditWidth;
		AddTextViewToLayOut(getContext(), iCenterLayout, "-",
				iSpaceBetweenGroup, iViewHeight, fLeft, 0,
				1).setTextColor(Color.BLACK);
		fLeft = fLeft + iSpaceBetweenGroup;

		iEditText2 = AddEditTextToLayOut(getContext(), iCenterLayout, "",
				iEditWidth, iViewHeight, fLeft, 0,
				1, InputType.TYPE_CLASS_TEXT);
		fLeft = fLeft + iEditWidth;
		AddTextViewToLayOut(getContext(), iCenterLayout, "-",
				iSpaceBetweenGroup, iViewHeight, fLeft, 0,
				1).setTextColor(Color.BLACK);
		fLeft = fLeft + iSpaceBetweenGroup;

		iEditText3 = AddEditTextToLayOut(getContext(), iCenterLayout, "",
				iEditWidth, iViewHeight, fLeft, 0,
				1, InputType.TYPE_CLASS_TEXT);
		fLeft = fLeft + iEditWidth;
		AddTextViewToLayOut(getContext(), iCenterLayout, "-",
				iSpaceBetweenGroup, iViewHeight, fLeft, 0,
				1).setTextColor(Color.BLACK);
		fLeft = fLeft + iSpaceBetweenGroup;

		iEditText4 = AddEditTextToLayOut(getContext(), iCenterLayout, "",
				iEditWidth, iViewHeight, fLeft, 0,
				1, InputType.TYPE_CLASS_TEXT);
		fLeft = fLeft + iEditWidth;
		AddTextViewToLayOut(getContext(), iCenterLayout, "-",
				iSpaceBetweenGroup, iViewHeight, fLeft, 0,
				1).setTextColor(Color.BLACK);
		fLeft = fLeft + iSpaceBetweenGroup;

		iEditText5 = AddEditTextToLayOut(getContext(), iCenterLayout, "",
				iEditWidth, iViewHeight, fLeft, 0,
				1, InputType.TYPE_CLASS_TEXT);
		fLeft = fLeft + iEditWidth;
		AddTextViewToLayOut(getContext(), iCenterLayout, "-",
				iSpaceBetweenGroup, iViewHeight, fLeft, 0,
				1).setTextColor(Color.BLACK);
		fLeft = fLeft + iSpaceBetweenGroup;

		iEditText6 = AddEditTextToLayOut(getContext(), iCenterLayout, "",
				iEditWidth, iViewHeight, fLeft, 0,
				1, InputType.TYPE_CLASS_TEXT);
		fLeft = fLeft + iEditWidth;

		// Black is set here so that enabled fields match the colour setMyEnable uses when
		// enabling.
		iEditText1.setTextColor(Color.BLACK);
		iEditText2.setTextColor(Color.BLACK);
		iEditText3.setTextColor(Color.BLACK);
		iEditText4.setTextColor(Color.BLACK);
		iEditText5.setTextColor(Color.BLACK);
		iEditText6.setTextColor(Color.BLACK);

		// 设置居中对齐
		iEditText1.setGravity(Gravity.CENTER);
		iEditText2.setGravity(Gravity.CENTER);
		iEditText3.setGravity(Gravity.CENTER);
		iEditText4.setGravity(Gravity.CENTER);
		iEditText5.setGravity(Gravity.CENTER);
		iEditText6.setGravity(Gravity.CENTER);

		InputFilter[] f = new InputFilter[1];
		f[0] = new EditTextFilter(2);
		iEditText1.setFilters(f);
		iEditText2.setFilters(f);
		iEditText3.setFilters(f);
		iEditText4.setFilters(f);
		iEditText5.setFilters(f);
		iEditText6.setFilters(f);
		// Each field gets its own listener instance.
		iEditText1.setKeyListener(new MacWatch());
		iEditText2.setKeyListener(new MacWatch());
		iEditText3.setKeyListener(new MacWatch());
		iEditText4.setKeyListener(new MacWatch());
		iEditText5.setKeyListener(new MacWatch());
		iEditText6.setKeyListener(new MacWatch());
	}

	/**
	 * Besides disabling input, a disabled field shows grey text so its state can be seen.
	 */
	public void setMyEnable(boolean bEnable) {
		iEditText1.setEnabled(bEnable);
		iEditText2.setEnabled(bEnable);
		iEditText3.setEnabled(bEnable);
		iEditText4.setEnabled(bEnable);
		iEditText5.setEnabled(bEnable);
		iEditText6.setEnabled(bEnable);
		iEditText1.setTextColor(bEnable ? Color.BLACK : Color.GRAY);
		iEditText2.setTextColor(bEnable ? Color.BLACK : Color.GRAY);
		iEditText3.setTextColor(bEnable ? Color.BLACK : Color.GRAY);
		iEditText4.setTextColor(bEnable ? Color.BLACK : Color.GRAY);
		iEditText5.setTextColor(bEnable ? Color.BLACK : Color.GRAY);
		iEditText6.setTextColor(bEnable ? Color.BLACK : Color.GRAY);
	}

	/**
	 * The value is turned into hex by getMac; any index outside 1 to 6 is ignored.
	 */
	public void setMacAddress(int iInd, int txt) {
		String iMac = getMac(txt);
		switch (iInd) {
		case 1:
			iEditText1.setText(iMac);
			break;
		case 2:
			iEditText2.setText(iMac);
			break;
		case 3:
			iEditText3.setText(iMac);
			break;
		case 4:
			iEditText4.setText(iMac);
			break;
		case 5:
			iEditText5.setText(iMac);
			break;
		case 6:
			iEditText6.setText(iMac);
			break;
		}
	}

	private String getMac(int iMac) {
		// A negative value is read as a signed byte, e.g. -1 becomes 255 and gives "FF".
		if (iMac < 0) {
			iMac += 256;
		}
		String mac = Integer.toHexString(iMac).toUpperCase();
		// Pads single digits, e.g. 5 gives "05"; values above 255 give more than two digits.
		if (iMac < 0x10) {
			mac = "0" + Integer.toHexString(iMac).toUpperCase();
		}
		return mac;
	}

	/**
	 * Parses the field as base 16, e.g. "ff" gives 255; it returns 0 for empty or non-hex text and
	 * for any index outside 1 to 6.
	 */
	public int getMacAddress(int iInd) {
		int nValue = 0;

		switch (iInd) {
		case 1:
			try {
				nValue = Integer.parseInt(iEditText1.getText().toString()
						.trim(), 16);
			} catch (Exception e) {

			}
			break;
		case 2:
			try {
				nValue = Integer.parseInt(iEditText2.getText().toString()
						.trim(), 16);
			} catch (Exception e) {

			}
			break;
		case 3:
			try {
				nValue = Integer.parseInt(iEditText3.getText().toString()
						.trim(), 16);
			} catch (Exception e) {

			}
			break;
		case 4:
			try {
				nValue = Integer.parseInt(iEditText4.getText().toString()
						.trim(), 16);
			} catch (Exception e) {

			}
			break;
		case 5:
			try {
				nValue = Integer.parseInt(iEditText5.getText().toString()
						.trim(), 16);
			} catch (Exception e) {

			}
			break;
		case 6:
			try {
				nValue = Integer.parseInt(iEditText6.getText().toString()
						.trim(), 16);
			} catch (Exception e) {

			}
			break;
		}
		return nValue;
	}

	/**
	 * Reads mac[0] to mac[5], so the array needs at least six elements; any extra elements are
	 * ignored.
	 */
	public void setAllMacAddress(byte[] mac) {
		ArrayList<EditText> i_etList = new ArrayList<EditText>();
		i_etList.add(iEditText1);
		i_etList.add(iEditText2);
		i_etList.add(iEditText3);
		i_etList.add(iEditText4);
		i_etList.add(iEditText5);
		i_etList.add(iEditText6);

		// An all-zero address shows "00" in every field.
		if (mac[0] == 0x00 && mac[1] == 0x00 && mac[2] == 0x00
				&& mac[3] == 0x00 && mac[4] == 0x00 && mac[5] == 0x00) {
			for (int i = 0; i < 6; i++) {
				i_etList.get(i).setText("00");
			}
		} else {
			for (int m = 0; m < 6; m++) {
				// Masking with 0xff gives the unsigned value, e.g. (byte) 0xAB becomes 171 and
				// shows "ab", and 0x0A is padded to "0a"; the text is lower case, unlike getMac.
				if ((mac[m] & 0xff) < 0x10) {
					i_etList.get(m).setText(
							"0" + Integer.toHexString((mac[m] & 0xff)).trim());
				} else {
					i_etList.get(m).setText(
							Integer.toHexString((mac[m] & 0xff)).trim());
				}
			}
		}
	}

	public String[] getAllMacAddress() {
		// Returns eight strings, the six trimmed field texts followed by "0" and "0".
		String[] mac = new String[] { iEditText1.getText().toString().trim(),
				iEditText2.getText().toString().trim(),
				iEditText3.getText().toString().trim(),
				iEditText4.getText().toString().trim(),
				iEditText5.getText().toString().trim(),
				iEditText6.getText().toString().trim(), "0", "0" };
		return mac;
	}

	public byte[] getAllDecimalMacAddress() {
		// Each field is parsed as hex and cast to a byte, e.g. "FF" becomes -1; an empty or
		// non-hex field throws NumberFormatException. The last two bytes are 0.
		byte[] mac = new byte[] {
				(byte) Integer.parseInt(iEditText1.getText().toString().trim(),
						16),
				(byte) Integer.parseInt(iEditText2.getText().toString().trim(),
						16),
				(byte) Integer.parseInt(iEditText3.getText().toString().trim(),
						16),
				(byte) Integer.parseInt(iEditText4.getText().toString().trim(),
						16),
				(byte) Integer.parseInt(iEditText5.getText().toString().trim(),
						16),
				(byte) Integer.parseInt(iEditText6.getText().toString().trim(),
						16), 0, 0 };
		return mac;
	}
}

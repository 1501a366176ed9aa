/*
 * Builds the alarm configuration pages: a buzzer and alarm-output page with hold-time drop-downs
 * and per-output name fields, and weekly schedule pages for motion, sensor and alarm-output
 * channels. The Setup methods read current values from fields such as m_lBuzzerEnable,
 * m_lAlarmOutHoldTime and the packed byte array m_pScheduleData. Every drop-down reports its
 * selection through m_iDropViewClick to ComboBoxNotify, keyed by the view's tag. A schedule page
 * keeps seven ChooseTimePeriodView rows for one channel at a time. SetDataToSchedule unpacks a
 * channel's record into those rows and SaveCurrentScheduleToChannel packs them back, so the rows
 * must exist before either is called.
 */
package com.beldevo.configure;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.welrolor.network.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.ChooseTimePeriodView;
import com.beldevo.skin.DropView;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import java.util.ArrayList;

public class AlarmConfigure extends BaseConfigure
{
	private CMSMenuBar m_iBottomTabBar;
	private int m_iViewWidth;
	private int m_iViewHeight;
	private float m_iWidthDensity;
	private float m_iHeightDensity;
	/**
	 * Set to 0 whenever a schedule page is built, matching the channel that SetDataToSchedule(0)
	 * loads into the views.
	 */
	int m_iLastSelectChannel;
	/**
	 * One entry per alarm output, indexed like m_pAlarmOutTime; values match the hold-time list
	 * values, with -1 for the last "always" entry.
	 */
	private int[] m_lAlarmOutHoldTime;
	private String[] m_lAlarmOutName;
	private int m_lArarmOutNameMaxLen;
	private int m_lBuzzerEnable;
	private int m_lBuzzerHoldTime;
	/**
	 * Holds one WEEK_SCHEDULE record per channel back to back, so channel n starts at offset
	 * WEEK_SCHEDULE.GetSize() * n.
	 */
	private byte[] m_pScheduleData;
	DropView m_pAlarmOutHoldTimeCombo;
	UICheckBox m_pAlarmOutBuzzerEnable;
	EditText[] m_pAlarmOutName;
	DropView[] m_pAlarmOutTime;

	ChooseTimePeriodView[] m_pScheduleView;

	private AbsoluteLayout m_iBaseViewLayout;

	DropView m_pScheduleChannelCombo;
	DropView m_pScheduleCopyCombo;

	private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick() {

		@Override
		public void onItemClick(DropView view, BaseAdapter adapter, int position, long id) {
			int iTag = 0;
			// The tag identifies the source widget: -1 is the buzzer hold time, 0 and up is an
			// alarm-output index, 2302 is the schedule channel selector and 2303 is the copy
			// target; a view with no Integer tag would fail this unboxing.
			iTag = (Integer) view.getTag();
			ComboBoxNotify(iTag);
		}
	};

	/**********************************************/
	// UI

	private void SetupOutUI() {

		String[] pHoldingTimeArray = new String[7];
		pHoldingTimeArray[0] = "5";
		pHoldingTimeArray[1] = "10";
		pHoldingTimeArray[2] = "20";
		pHoldingTimeArray[3] = "30";
		pHoldingTimeArray[4] = "60";
		pHoldingTimeArray[5] = "120";
		pHoldingTimeArray[6] = getContext().getString(R.string.Configure_Alarm_Motion_HoldTime_Alway);

		ArrayList<ComboItem> pComboArray = new ArrayList<ComboItem>();
		int i;
		for (i = 0; i < pHoldingTimeArray.length; i++) {
			ComboItem pItem = new ComboItem();
			pItem.iItemString = pHoldingTimeArray[i];
			// The last entry is the localized "always" text and cannot be parsed, so it gets -1;
			// the others use their own number, e.g. "20" becomes 20, which SetIntValue later
			// matches.
			if (i == pHoldingTimeArray.length - 1) {
				pItem.iItemValue = -1;
			} else {
				pItem.iItemValue = Integer.parseInt(pItem.iItemString);
			}
			pComboArray.add(pItem);
		}

		// Drops the previously built page so rebuilding does not stack a second layout on top of
		// the old one.
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			this.removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		int DEFAULT_TOP = (int) (10 * m_iHeightDensity);
		// Height left between the sub-configuration top and the bottom tab bar; every row below is
		// placed inside this area.
		int iViewHeight = this.m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop = m_iSubConfTopPosition;
		int iNaviTextHeight = (int) (30 * m_iHeightDensity);
		int iContentHeight = (int) (50 * m_iHeightDensity);
		// The row is split into columns of 10%, 45% and 45% of the width, and the last two give up
		// a margin each.
		int iIndexWidth = (int) (0.10 * this.m_iViewWidth);
		int iRelayNameWidth = (int) (0.45 * this.m_iViewWidth) - DEFAULT_LEFT;
		int iRelayTimeWidth = (int) (0.45 * this.m_iViewWidth) - DEFAULT_LEFT;

		m_iBaseViewLayout = AddOneABSLayout(this.getContext(), this, this.m_iViewWidth, iViewHeight, 0, iViewTop);

		int fTopPosition = 0;
		int iNaviWidth = (int) (0.5 * this.m_iViewWidth) - DEFAULT_LEFT;
		ScrollView scrollview = null;
		AbsoluteLayout layout = null;
		int iContentWidth = (int) (0.5 * this.m_iViewWidth) - DEFAULT_LEFT;
		AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Trigger_Buzzer), iNaviWidth, iContentHeight, DEFAULT_LEFT,
				fTopPosition, 1);

		// The box starts checked only when m_lBuzzerEnable is exactly 1; any other value counts as
		// off.
		m_pAlarmOutBuzzerEnable = AddCheckBoxToLayout(this.getContext(), m_iBaseViewLayout, "", m_lBuzzerEnable == 1, iContentWidth, iContentHeight, iNaviWidth
				+ DEFAULT_LEFT, fTopPosition, 1);
		// Toggling the buzzer enables or disables the hold-time drop-down, so a time can only be
		// chosen while the buzzer is on.
		m_pAlarmOutBuzzerEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
				if (m_pAlarmOutHoldTimeCombo != null)
					m_pAlarmOutHoldTimeCombo.SetTriangleClickable(bCheckState);
			}
		});

		fTopPosition += iContentHeight + DEFAULT_TOP;
		AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Out_Buzzer_Time), iNaviWidth, iContentHeight, DEFAULT_LEFT,
				fTopPosition, 1);

		m_pAlarmOutHoldTimeCombo = AddDropViewToLayout(getContext(), m_iBaseViewLayout, iContentWidth, iContentHeight, iContentWidth, (int) (200 * m_iHeightDensity), true, iNaviWidth + DEFAULT_LEFT,
				fTopPosition, 2, 1);
		m_pAlarmOutHoldTimeCombo.setValues(pComboArray);
		m_pAlarmOutHoldTimeCombo.SetIntValue(m_lBuzzerHoldTime);
		m_pAlarmOutHoldTimeCombo.setItemInterface(m_iDropViewClick);
		m_pAlarmOutHoldTimeCombo.setTag(-1);

		// Applies the same enable rule at build time, because the delegate above fires only on
		// clicks.
		if (m_lBuzzerEnable != 1)
			m_pAlarmOutHoldTimeCombo.SetTriangleClickable(false);

		fTopPosition += DEFAULT_TOP * 2 + iContentHeight;

		// The per-output table is built only when GetAlarmDevice() returns false; otherwise the
		// page shows just the buzzer rows.
		if (m_iParent.getServerClient().GetAlarmDevice() == false) {
			AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Record_MS_NO), iIndexWidth, iNaviTextHeight, 0, fTopPosition,
					1).setGravity(Gravity.CENTER);
			AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Out_AlarmOut_Name), iRelayNameWidth, iNaviTextHeight, iIndexWidth,
					fTopPosition, 1).setGravity(Gravity.CENTER);
			AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_HoldTime), iRelayTimeWidth, iNaviTextHeight, iIndexWidth
					+ iRelayNameWidth + DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);

			fTopPosition += iNaviTextHeight + DEFAULT_TOP;
			// The scroll view fills the height left below the column headers, and the output rows
			// go into the layout inside it.
			scrollview = AddScrollViewToLayout(this.getContext(), m_iBaseViewLayout, m_iViewWidth, iViewHeight - fTopPosition, 0, fTopPosition, 1);
			layout = AddOneABSLayout(this.getContext(), scrollview, m_iViewWidth, iViewHeight - fTopPosition, 0, 0);

			// Rows are now placed relative to the scrolled layout, so the vertical position
			// restarts at 0.
			fTopPosition = 0;

			// Both arrays are sized by the output count, so m_lAlarmOutName and
			// m_lAlarmOutHoldTime must hold at least that many entries.
			m_pAlarmOutName = new EditText[m_iParent.m_iTotalAlarmOutputChannelCount];
			m_pAlarmOutTime = new DropView[m_iParent.m_iTotalAlarmOutputChannelCount];

			// One filter array is shared by every name field and limits input to
			// m_lArarmOutNameMaxLen.
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new EditTextFilter(m_lArarmOutNameMaxLen);
			for (i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
				AddTextViewToLayOut(this.getContext(), layout, "" + (i + 1), iIndexWidth, iContentHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);

				m_pAlarmOutName[i] = AddEditTextToLayOut(this.getContext(), layout, m_lAlarmOutName[i], iRelayNameWidth, iContentHeight, iIndexWidth, fTopPosition,
						1, 1);
				m_pAlarmOutName[i].setFilters(filters);
				m_pAlarmOutName[i].setTextSize(GlobalUnit.m_ActualEditTextSize);

				m_pAlarmOutTime[i] = AddDropViewToLayout(this.getContext(), layout, iRelayTimeWidth, iContentHeight, iRelayTimeWidth, (int) (200 * m_iHeightDensity), true,
						iIndexWidth + iRelayNameWidth + DEFAULT_LEFT, fTopPosition, 2, 1);
				m_pAlarmOutTime[i].setValues(pComboArray);
				m_pAlarmOutTime[i].SetIntValue(m_lAlarmOutHoldTime[i]);
				m_pAlarmOutTime[i].setItemInterface(m_iDropViewClick);
				// The tag is the output index, which lets ComboBoxNotify tell the rows apart.
				m_pAlarmOutTime[i].setTag(i);
				fTopPosition += iContentHeight + DEFAULT_TOP;
			}

			// An empty 200-pixel spacer after the last row lets that row scroll fully into view.
			AddTextViewToLayOut(this.getContext(), layout, "", m_iViewWidth, 200, 0, fTopPosition, 1);
		}

		HideProgressView(this);
	}

	private void SetupMotionScheduleUI() {
		// The tags 1001, 1003 and 100 are the same values CopyResponse reads from the bottom tab
		// to find the channel count.
		SetupScheduleUI(1001);
	}

	private void SetupSensorScheduleUI() {
		SetupScheduleUI(1003);
	}

	private void SetupOutScheduleUI() {
		SetupScheduleUI(100);
	}

	private void SetupScheduleUI(int iTag) {
		ArrayList<ComboItem> pChannelArray = new ArrayList<ComboItem>();

		{
			int i = 0;
			// Channel values are 0-based while labels are 1-based, so value 0 is shown as "… 1";
			// any tag other than 1001 or 1003 falls to the alarm-output branch.
			if (iTag == 1001) {
				for (i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i;
					pItem.iItemString = getContext().getString(R.string.Configure_Channel) + " " + (pItem.iItemValue + 1);
					pChannelArray.add(pItem);
				}
			} else if (iTag == 1003) {
				for (i = 0; i < m_iParent.m_iTotalSensorChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i;
					pItem.iItemString = getContext().getString(R.string.Configure_Schedule_SensorFormat) + " " + (pItem.iItemValue + 1);
					pChannelArray.add(pItem);
				}

			} else {
				for (i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i;
					pItem.iItemString = getContext().getString(R.string.Configure_Alarm_Schedule_AlarmOutFormat) + " " + (pItem.iItemValue + 1);
					pChannelArray.add(pItem);
				}
			}

		}

		// The copy list is shifted by one: value 0 means all channels and value n means channel
		// index n-1, which CopyResponse undoes.
		ArrayList<ComboItem> pCopyChannelArray = new ArrayList<ComboItem>();
		{
			ComboItem item = new ComboItem();
			item.iItemValue = 0;
			item.iItemString = getContext().getString(R.string.Configure_Schedule_All);
			pCopyChannelArray.add(item);
			int i = 0;
			if (iTag == 1001) {
				for (i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i + 1;
					pItem.iItemString = getContext().getString(R.string.Configure_Channel) + " " + (pItem.iItemValue);
					pCopyChannelArray.add(pItem);
				}
			} else if (iTag == 1003) {
				for (i = 0; i < m_iParent.m_iTotalSensorChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i + 1;
					pItem.iItemString = getContext().getString(R.string.Configure_Schedule_SensorFormat) + " " + (pItem.iItemValue);
					pCopyChannelArray.add(pItem);
				}
			} else {
				for (i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = i + 1;
					pItem.iItemString = getContext().getString(R.string.Configure_Alarm_Schedule_AlarmOutFormat) + " " + (pItem.iItemValue);
					pCopyChannelArray.add(pItem);
				}
			}

		}
		int DEFAULT_LEFT = (int) (10 * m_iWidthDensity);
		int DEFAULT_TOP = (int) (10 * m_iHeightDensity);

		int iViewHeight = this.m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop = m_iSubConfTopPosition;
		int iNaviTextHeight = (int) (30 * m_iHeightDensity);
		int iContentHeight = (int) (50 * m_iHeightDensity);
		// Spreads the height left after three content rows, seven day-title rows and three gaps
		// evenly over the seven day strips; the integer division drops any remainder.
		int iTimeHeight = (iViewHeight - iContentHeight * 3 - iNaviTextHeight * 7 - DEFAULT_TOP * 3) / 7;
		int iIndexWidth = (int) (0.2 * this.m_iViewWidth);
		int iRelayNameWidth = (int) (0.5 * this.m_iViewWidth) - DEFAULT_LEFT;
		int iRelayTimeWidth = (int) (0.3 * this.m_iViewWidth) - DEFAULT_LEFT;
		int iViewWidth = m_iViewWidth - DEFAULT_LEFT * 4;

		m_iBaseViewLayout = AddOneABSLayout(getContext(), this, m_iViewWidth, iViewHeight, 0, iViewTop);

		int fTopPosition = DEFAULT_TOP;
		m_pScheduleChannelCombo = AddDropViewToLayout(this.getContext(), m_iBaseViewLayout, iViewWidth, iContentHeight, iViewWidth, (int) (200 * m_iHeightDensity), true,
				DEFAULT_LEFT * 2, fTopPosition, 2, 1);
		m_pScheduleChannelCombo.setValues(pChannelArray);
		// Starts on the first channel, which requires at least one channel, since get(0) throws on
		// an empty list.
		m_pScheduleChannelCombo.SetIntValue(pChannelArray.get(0).iItemValue);
		m_pScheduleChannelCombo.setTag(2302);
		m_pScheduleChannelCombo.setItemInterface(m_iDropViewClick);

		fTopPosition += iContentHeight + DEFAULT_TOP;
		// Index 0 is Sunday, matching the order of the week array in WEEK_SCHEDULE.
		m_pScheduleView = new ChooseTimePeriodView[7];
		{
			String[] pWeekArray = new String[7];
			pWeekArray[0] = getContext().getString(R.string.Configure_Schedule_Week_Sun);
			pWeekArray[1] = getContext().getString(R.string.Configure_Schedule_Week_Mon);
			pWeekArray[2] = getContext().getString(R.string.Configure_Schedule_Week_Tue);
			pWeekArray[3] = getContext().getString(R.string.Configure_Schedule_Week_Wed);
			pWeekArray[4] = getContext().getString(R.string.Configure_Schedule_Week_Thu);
			pWeekArray[5] = getContext().getString(R.string.Configure_Schedule_Week_Fri);
			pWeekArray[6] = getContext().getString(R.string.Configure_Schedule_Week_Sat);

			for (int i = 0; i < 7; i++) {
				AddTimeLineToLayout(getContext(), m_iBaseViewLayout, pWeekArray[i], iViewWidth, iNaviTextHeight, DEFAULT_LEFT, fTopPosition, 1);
				fTopPosition += iNaviTextHeight;

				// Each day's period strip is indented by a tenth of the width and sits directly
				// below that day's title line.
				m_pScheduleView[i] = AddTimePeriodToLayout(getContext(), m_iBaseViewLayout, iViewWidth - iViewWidth / 10, iTimeHeight, DEFAULT_LEFT + iViewWidth / 10, fTopPosition,
						1);

				fTopPosition += iTimeHeight;
			}
		}

		m_iLastSelectChannel = 0;
		// Must run after the loop above has created all seven views, because it writes into each
		// of them.
		SetDataToSchedule(0);
		AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Schedule_Copy_Set), iViewWidth, iContentHeight, DEFAULT_LEFT, fTopPosition,
				1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		fTopPosition += iContentHeight;
		AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Schedule_Copy_ChannelFormat), iIndexWidth, iContentHeight, 0, fTopPosition,
				1).setGravity(Gravity.CENTER);
		m_pScheduleCopyCombo = AddDropViewToLayout(this.getContext(), m_iBaseViewLayout, iRelayNameWidth, iContentHeight, iRelayNameWidth, (int) (200 * m_iHeightDensity),
				true, iIndexWidth, fTopPosition, 2, 1);
		Button copyBtn = AddButtonToLayout(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Schedule_Copy_Set), iRelayTimeWidth, iContentHeight,
				iIndexWidth + iRelayNameWidth + DEFAULT_LEFT, fTopPosition, 1);
		copyBtn.setGravity(Gravity.CENTER);
		AddEffectToTextButton(copyBtn, true);
		copyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CopyResponse();
			}
		});
		m_pScheduleCopyCombo.setValues(pCopyChannelArray);
		// Defaults to value 0, which means "all".
		m_pScheduleCopyCombo.SetIntValue(pCopyChannelArray.get(0).iItemValue);
		m_pScheduleCopyCombo.setTag(2303);
		m_pScheduleCopyCombo.setItemInterface(m_iDropViewClick);
		m_pScheduleCopyCombo.setDirection(1);

		fTopPosition += iContentHeight + DEFAULT_TOP;
		// A spacer five rows tall keeps the bottom controls clear of the edge.
		AddTextViewToLayOut(this.getContext(), m_iBaseViewLayout, "", iViewWidth, iContentHeight * 5, 0, fTopPosition, 1);

		HideProgressView(this);
	}

	/**
	 * Each day holds 24 long hour words, and bit k of hour j marks minute j*60+k. For example, bit
	 * 5 set in hour 2 calls SetSchelude(125, 126). Each view is cleared first, so minutes that are
	 * not set stay empty.
	 */
	private void SetDataToSchedule(int iChannel) {
		WEEK_SCHEDULE pChannelSchedule = CombinedData.parseWeekSchedule(m_pScheduleData, WEEK_SCHEDULE.GetSize() * iChannel);
		for (int i = 0; i < 7; i++) {

			m_pScheduleView[i].ClearSchedule();
			for (int j = 0; j < 24; j++) {
				long lHour = pChannelSchedule.week[i].hour[j];
				// The int mask is widened to long in the comparison, so bits up to 59 of the long
				// value are tested correctly.
				int lMask = 1;
				for (int k = 0; k < 60; k++) {
					long lMinitue = (lHour >> k) & lMask;
					if (lMinitue == lMask) {
						m_pScheduleView[i].SetSchelude(j * 60 + k, j * 60 + k + 1);
					}
				}

			}

			// Called once per day after all its minutes are set, closing the batch of SetSchelude
			// calls.
			m_pScheduleView[i].EndSendSchelude();
		}
	}

	/**
	 * Copies the schedule currently shown in the views into the chosen channel or channels of
	 * m_pScheduleData, and the views themselves are not changed. For "all", the count comes from
	 * the active bottom tab's tag; an unknown tag leaves the count at 0, so nothing is copied.
	 */
	private void CopyResponse() {
		int iSelectItem = m_pScheduleCopyCombo.GetIntValue();
		if (iSelectItem == 0) {
			int iChannelCount = 0;
			switch (((Integer) m_iBottomTabBar.getTab().getTag()).intValue()) {
			case 100:
				iChannelCount = m_iParent.m_iTotalAlarmOutputChannelCount;
				break;
			case 1001:
				iChannelCount = m_iParent.m_iTotalChannelCount;
				break;
			case 1003:
				iChannelCount = m_iParent.m_iTotalSensorChannelCount;
				break;
			default:
				break;
			}
			for (int i = 0; i < iChannelCount; i++) {
				SaveCurrentScheduleToChannel(i);
			}
		} else if (iSelectItem > 0) {
			// Undoes the copy list's shift, so the entry with value 3 writes channel index 2.
			int iCopytoChannel = iSelectItem - 1;
			SaveCurrentScheduleToChannel(iCopytoChannel);
		}
	}

	/**
	 * The parsed record serves as the container: all 7×24 hour words are replaced from the views
	 * and the record is written back at the same channel offset.
	 */
	private void SaveCurrentScheduleToChannel(int iChannel) {
		WEEK_SCHEDULE pWeekSuite = CombinedData.parseWeekSchedule(m_pScheduleData, WEEK_SCHEDULE.GetSize() * iChannel);
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 24; j++) {
				long lHourValue = 0l;
				// The mask is long because k goes up to 59; an int shift would wrap past bit 31.
				long lMask = 1l;
				for (int k = 0; k < 60; k++) {
					boolean bValue = m_pScheduleView[i].GetSchelude(j * 60 + k);

					if (bValue) {
						lHourValue |= (lMask << k);
					}
				}
				pWeekSuite.week[i].hour[j] = lHourValue;
			}

		}
		CombinedData.combinedDataWeekSchedule(pWeekSuite, m_pScheduleData, WEEK_SCHEDULE.GetSize() * iChannel);
	}

}

/*
 * Drives an alarm configuration page where the Integer tag of the active bottom tab decides two
 * things: which configuration item ids are requested from the parent, and which save routine runs.
 * DefaultResponse and QueryConfigureItem build the id list and pass it to the parent, with a flag
 * saying whether defaults are wanted; SaveResponse dispatches on the same tag.
 * InitOtherAlarmTrigger builds a scrollable trigger panel for one of the other alarm kinds from
 * per-kind arrays of buzzer, email and output settings. The disk-size combo in that panel reports
 * selections back through ComboBoxNotify, and preset and cruise lists are filtered per channel
 * into combo items.
 */
package com.beldevo.configure;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import java.util.ArrayList;

public class AlarmConfigure extends BaseConfigure{
	/**
	 * The Integer tag of its selected tab drives both query and save dispatch, and its layout
	 * height is subtracted when sizing the trigger panel.
	 */
	private CMSMenuBar m_iBottomTabBar;
	
	/**
	 * These start at 0, and every layout size here is a design value times one of them, so they
	 * must be set before the panel is built.
	 */
	private float m_iWidthDensity		= 0;	
	private float m_iHeightDensity 		= 0;
	private int m_iViewWidth			= 0;
	private int m_iViewHeight			= 0;	
	/**
	 * Remembers whether the last query asked for defaults.
	 */
	private boolean m_bDefault;
	
	UICheckBox m_pAlarmOtherTiggerBuzz;
	UICheckBox m_pAlarmOtherTiggerEmail;
	UICheckBox[] m_pTiggerAlarmOut;
	DropView m_pAlarmOtherTiggerDiskCombo;
	/**
	 * Indexed by alarm kind, the iChannel of InitOtherAlarmTrigger; a value of 1 checks the
	 * matching buzzer or email box.
	 */
	private int m_lAlarmToBuzz[];
	private int m_lAlarmToEmail[];
	private int m_lTriggerDiskSize;

	/**
	 * Per kind, a bit mask of alarm outputs: bit n decides the checkbox labelled n + 1.
	 */
	private long m_lAlarmToOutput[];

	/**
	 * The panel currently on screen, which is rebuilt from scratch on each InitOtherAlarmTrigger
	 * call.
	 */
	private AbsoluteLayout m_pTriggerView;
	int m_iTriggerChannel;
	
	private ArrayList<PresetAtom> m_PtzPointArray = new ArrayList<PresetAtom>();  
	
	/**
	 * Starts true; QueryConfigureItem clears it on every non-default query for tag 1005.
	 */
	private boolean m_bSupportDiskWarning = true;

	// Builds the trigger page for one of the other alarm types
	private void InitOtherAlarmTrigger(int iChannel)
	{
		HideBaseLayout();
		
		// Drop any earlier panel so that rebuilding for another kind does not stack a second one
		// on top.
		if( m_pTriggerView != null )
		{
			m_pTriggerView.removeAllViews();
			this.removeView(m_pTriggerView);
			m_pTriggerView = null;
		}
		
		HideBaseLayout();
		
		m_iTriggerChannel = iChannel;
		
		
		int DEFAULT_LEFT = (int)((10) * m_iWidthDensity);
		int DEFAULT_TOP = (int)(10 * m_iHeightDensity);
	    int fTopPosition = 0;
	    int buttonHeight = (int) (50 * m_iHeightDensity);
	 
		// The panel starts at the button row just above the sub-configuration area, and height
		// stretches it down to the top of the bottom tab bar.
		int buttonTop = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT - 1;
		int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height - buttonTop;
		int iDropHeight = (int) (200 * m_iHeightDensity);
		
		m_pTriggerView = AddOneABSLayout(this.getContext(), this,  m_iViewWidth, height, 0, buttonTop);
		
		TextView iBtn = (TextView)AddTextViewToLayOut(this.getContext(), m_pTriggerView, this.getContext().getString(R.string.Configure_OK), (int)(100 * m_iWidthDensity), buttonHeight, m_iViewWidth  - (int)(250 * m_iWidthDensity), fTopPosition,1);
		iBtn.setGravity(Gravity.CENTER);
		// Both buttons share m_iMotionTriggerClick, so the tags 2500 and 2501 are all that tells
		// them apart.
		iBtn.setTag(Integer.valueOf(2500));
		iBtn.setOnClickListener(m_iMotionTriggerClick);
		
		iBtn = (TextView)AddTextViewToLayOut(this.getContext(), m_pTriggerView, this.getContext().getString(R.string.Configure_Cancel), (int)(150 * m_iWidthDensity), buttonHeight, m_iViewWidth  - (int)(150 * m_iWidthDensity), fTopPosition,1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(Integer.valueOf(2501));
		iBtn.setOnClickListener(m_iMotionTriggerClick);
		
		fTopPosition += buttonHeight;
		
 
		
	    // Kinds 0, 1 and 2 get their own titles; 3 or any other value falls through to the
	    // disk-warning title.
	    String strTitle = (iChannel == 0 ? this.getContext().getString(R.string.Configure_Alarm_OtherA_Type_Disk) : iChannel == 1 ? this.getContext().getString(R.string.Configure_Alarm_OtherA_Type_IP) : iChannel == 2 ? this.getContext().getString(R.string.Configure_Alarm_OtherA_Type_Net) :this.getContext().getString(R.string.Configure_Alarm_OtherA_Type_DiskWarning));
		
		AddTextViewToLayOut(this.getContext(), m_pTriggerView, strTitle, m_iViewWidth, buttonHeight, DEFAULT_LEFT/2, fTopPosition, 1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		fTopPosition += buttonHeight;
		
		
		// Rows below the title scroll inside a fixed area, and fTopPosition is reset because row
		// positions are relative to the inner layout.
		ScrollView scrollview = AddScrollViewToLayout(this.getContext(), m_pTriggerView,  m_iViewWidth, height - fTopPosition, 0, fTopPosition, 1);
		
		AbsoluteLayout layout = AddOneABSLayout(this.getContext(), scrollview, m_iViewWidth, height - fTopPosition, 0, 0);
		
		fTopPosition = 0;
		// Each row splits the width 40/60 between label and control.
		int iTypeWidth = (int)(m_iViewWidth * 0.4);
		int iContentWidth = (int)(m_iViewWidth * 0.6 - DEFAULT_LEFT);
		
		
		AddTextViewToLayOut(this.getContext(), layout, this.getContext().getString(R.string.Configure_Alarm_Trigger_Buzzer), iTypeWidth, buttonHeight, DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		m_pAlarmOtherTiggerBuzz = AddCheckBoxToLayout(this.getContext(), layout, "", (m_lAlarmToBuzz[iChannel] == 1 ) , iContentWidth, buttonHeight, iTypeWidth, fTopPosition, 1);
		
		
		fTopPosition += buttonHeight + DEFAULT_TOP;
		// Only kinds 0 and 3 show an email option; for other kinds m_pAlarmOtherTiggerEmail is not
		// reassigned and keeps whatever box an earlier build left.
		if(iChannel == 0 || iChannel == 3)
		{
			AddTextViewToLayOut(this.getContext(), layout, this.getContext().getString(R.string.Configure_Alarm_Trigger_Email), iTypeWidth, buttonHeight, DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
			m_pAlarmOtherTiggerEmail = AddCheckBoxToLayout(this.getContext(), layout, "", (m_lAlarmToEmail[iChannel] == 1), iContentWidth, buttonHeight, iTypeWidth, fTopPosition, 1);
		
			fTopPosition += buttonHeight + DEFAULT_TOP;
		}
		
		
	
	
		
		// The array is sized even with no outputs, so zero outputs give an empty array rather than
		// null.
		m_pTiggerAlarmOut = new UICheckBox[m_iParent.m_iTotalAlarmOutputChannelCount];
		if( m_iParent.m_iTotalAlarmOutputChannelCount > 0  )
		{
			
			
			AddTextViewToLayOut(this.getContext(), layout, 	this.getContext().getString(R.string.Configure_Alarm_Trigger_ToAlarmOut), iTypeWidth, buttonHeight, DEFAULT_LEFT, fTopPosition, 1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			
			fTopPosition += buttonHeight + DEFAULT_TOP;
			
			int iCountPerRow = 8;
			// Ceiling division: 10 outputs give 10/8 = 1, plus 1 for the remainder, so 2 rows, the
			// second holding outputs 9 and 10.
			int iRowCount = m_iParent.m_iTotalAlarmOutputChannelCount / iCountPerRow + (m_iParent.m_iTotalAlarmOutputChannelCount % iCountPerRow == 0 ? 0 : 1);
			
			// Eight cells share the width with nine margins, one before each cell and one after
			// the last.
			int fItemWidth = (m_iViewWidth - DEFAULT_LEFT * 9) / iCountPerRow;
			
			for(int i=0; i<iRowCount; i++)
			{
				for(int j=0; j < iCountPerRow; j++)
				{
					if (i * iCountPerRow + j < m_iParent.m_iTotalAlarmOutputChannelCount) {
						AddTextViewToLayOut(this.getContext(), layout, (i * iCountPerRow + j + 1) + "" , fItemWidth, fItemWidth/2, (j) * fItemWidth + (j+1)*DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);

						// The shift amount is i * 8 + j, since * and + bind tighter than >>; for
						// output 10 (i = 1, j = 1), bit 9 decides the box. The number label sits
						// fItemWidth/2 high above a square box.
						m_pTiggerAlarmOut[i * iCountPerRow + j] = AddCheckBoxToLayout(this.getContext(), layout, "",
								(((m_lAlarmToOutput[iChannel]) >> i
										* iCountPerRow + j) & 1) == 1, fItemWidth,
								fItemWidth, (j) * fItemWidth
										+ (j + 1) * DEFAULT_LEFT, fTopPosition
										+ fItemWidth / 2, 1);
					}
				}
				// Advance by label height plus box height, fItemWidth * 3/2, plus a margin.
				fTopPosition += fItemWidth*3/2 + DEFAULT_TOP;
			}
		}
		
		if( iChannel == 0 )
		{
 			// Each value becomes a combo item value, and its label is the value plus MB, except
 			// the last entry, whose label is the FS_None string.
 			String []pDisShortageAlarmArray = new String[]{"0", "128", "256", "384", "512", "1024", "2048", "-1"};  
 			ArrayList<ComboItem> pDiskComboArray = new ArrayList<ComboItem>();
 			for(int i=0; i < pDisShortageAlarmArray.length;i++)
 			{
 				ComboItem pItem = new ComboItem();
 				pItem.iItemValue = Integer.parseInt(pDisShortageAlarmArray[i]);
 				pItem.iItemString = i == pDisShortageAlarmArray.length-1 ? this.getContext().getString(R.string.Configure_Alarm_Trigger_FS_None) : pDisShortageAlarmArray[i] + "MB"; 
 				
 				pDiskComboArray.add(pItem);
 				
 			}
 			
 			
 			// The label takes two thirds of the usable width, and the drop view is right-aligned
 			// in the last third.
 			int textwidth = (m_iViewWidth - DEFAULT_LEFT*2)/3;
 			
 	
 			AddTextViewToLayOut(this.getContext(), layout, this.getContext().getString(R.string.Configure_Alarm_OtherA_Trigger_DiskShortage) , textwidth*2, buttonHeight, DEFAULT_LEFT, fTopPosition,1).setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			
			m_pAlarmOtherTiggerDiskCombo = (DropView) AddDropViewToLayout(this.getContext(), layout, textwidth, buttonHeight, textwidth, iDropHeight, true, m_iViewWidth - DEFAULT_LEFT - textwidth, fTopPosition, 2, 1);
			m_pAlarmOtherTiggerDiskCombo.setValues(pDiskComboArray);
			// Preselects the entry whose value matches m_lTriggerDiskSize.
			m_pAlarmOtherTiggerDiskCombo.SetIntValue(m_lTriggerDiskSize);
			m_pAlarmOtherTiggerDiskCombo.setItemInterface(m_iDropViewClick);
			// Tag -1 is what m_iDropViewClick passes to ComboBoxNotify for this combo.
			m_pAlarmOtherTiggerDiskCombo.setTag(Integer.valueOf(-1));
		}
		
		
		HideProgressView(this);
	}

	
	private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick() {

		@Override
		public void onItemClick(DropView view, BaseAdapter adapter, int position, long id) {
			// Unboxes the tag, so any DropView using this listener needs an Integer tag or this
			// throws.
			int iTag = (Integer) (view.getTag());
			
			AlarmConfigure.this.ComboBoxNotify(iTag);
			
		}
	};
	ArrayList<CruiseAtom> m_PtzCruiseArray = new ArrayList<CruiseAtom>();
 

	/**
	 * Keeps the presets whose channel matches, in list order, as name/index combo items; returns
	 * an empty list when none match.
	 */
	private ArrayList<ComboItem> GetChannelPresetArray(int iChannel)
	{
		ArrayList<ComboItem> pArray = new ArrayList<ComboItem>();
		
		for(int i=0; i<m_PtzPointArray.size(); i++)
		{
			PresetAtom pAtom = m_PtzPointArray.get(i);
			if( pAtom.m_iPresetInChannel == iChannel )
			{
				ComboItem pItem = new ComboItem();
				pItem.iItemString = pAtom.m_strPresetName; 
				pItem.iItemValue = pAtom.m_iPresetIndex;
				pArray.add(pItem);
			}
		}
		return pArray;
	}
	
	/**
	 * Same filtering as GetChannelPresetArray, applied to m_PtzCruiseArray and its name and index
	 * fields.
	 */
	private ArrayList<ComboItem> GetChannelCruiseArray(int iChannel)
	{
		ArrayList<ComboItem> pArray = new ArrayList<ComboItem>();
		
		for(int i=0; i<m_PtzCruiseArray.size(); i++)
		{
			CruiseAtom pAtom = m_PtzCruiseArray.get(i);
			if( pAtom.m_iCruiseInChannel == iChannel )
			{
				ComboItem pItem = new ComboItem();
				pItem.iItemString = pAtom.m_strCrusieName; 
				pItem.iItemValue = pAtom.m_iCruiseIndex;
				pArray.add(pItem);
			}
		}
		
		return pArray;
	}
	
	 
 
	@Override
	public void DefaultResponse() {
	 
		// Re-requests the current tab's items, asking the parent for default values.
		QueryConfigureItem(true);
	}
	
	private void QueryConfigureItem( boolean bDefault)
	{
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		m_bDefault = bDefault;
		// Each tab tag maps to a fixed set of item ids; an unknown tag leaves the list empty, and
		// it is still passed on.
		switch ((Integer) m_iBottomTabBar.getTab().getTag()) {

			case 100: {
				pConfigureList.add(Integer.valueOf(1285));
				break;
			}
			case 1000: {
				pConfigureList.add(Integer.valueOf(2305));
				pConfigureList.add(Integer.valueOf(2306));
				pConfigureList.add(Integer.valueOf(2307));
				pConfigureList.add(Integer.valueOf(2308));
				pConfigureList.add(Integer.valueOf(2309));
				pConfigureList.add(Integer.valueOf(2310));
				pConfigureList.add(Integer.valueOf(2311));
				pConfigureList.add(Integer.valueOf(2313));
				pConfigureList.add(Integer.valueOf(2316));
				pConfigureList.add(Integer.valueOf(2317));
				break;
			}
		case 1001: {
			pConfigureList.add(Integer.valueOf(1286));
			break;
		}
		case 1002: {
			pConfigureList.add(Integer.valueOf(2049));
			pConfigureList.add(Integer.valueOf(2050));
			pConfigureList.add(Integer.valueOf(2051));
			pConfigureList.add(Integer.valueOf(2052));
			pConfigureList.add(Integer.valueOf(2053));
			pConfigureList.add(Integer.valueOf(2054));
			pConfigureList.add(Integer.valueOf(2055));
			pConfigureList.add(Integer.valueOf(2056));
			pConfigureList.add(Integer.valueOf(2057));
			pConfigureList.add(Integer.valueOf(2061));
			pConfigureList.add(Integer.valueOf(2062));
			break;
		}
		case 1003: {
			pConfigureList.add(Integer.valueOf(1284));
			break;
		}
		case 1004: {
			pConfigureList.add(Integer.valueOf(2561));
			pConfigureList.add(Integer.valueOf(2563));
			pConfigureList.add(Integer.valueOf(2564));
			pConfigureList.add(Integer.valueOf(2566));
			pConfigureList.add(Integer.valueOf(2569));
			pConfigureList.add(Integer.valueOf(2570));
			break;
		}
		case 1005: {
			pConfigureList.add(Integer.valueOf(283));
			pConfigureList.add(Integer.valueOf(2561));
			pConfigureList.add(Integer.valueOf(3841));
			pConfigureList.add(Integer.valueOf(3842));
			pConfigureList.add(Integer.valueOf(3843));
			pConfigureList.add(Integer.valueOf(3844));
			pConfigureList.add(Integer.valueOf(3845));
			pConfigureList.add(Integer.valueOf(3846));
			pConfigureList.add(Integer.valueOf(3847));
			pConfigureList.add(Integer.valueOf(3848));
			pConfigureList.add(Integer.valueOf(3849));
			// A non-default query clears the flag and always asks for the three extra items, so a
			// later default query includes them only if the flag has been set true again in
			// between.
			if (!bDefault) {
				m_bSupportDiskWarning = false;
			}
			// Disk warning items are only asked for defaults when the device supports them
			if (bDefault && m_bSupportDiskWarning || !bDefault) {
				pConfigureList.add(Integer.valueOf(3850));
				pConfigureList.add(Integer.valueOf(3851));
				pConfigureList.add(Integer.valueOf(3852));
			}
			break;
		}

		case 1006: {
			pConfigureList.add(Integer.valueOf(1793));
			pConfigureList.add(Integer.valueOf(1794));
			pConfigureList.add(Integer.valueOf(1795));
			pConfigureList.add(Integer.valueOf(1796));
			break;
		}
		default:
			break;
		}

		// With no parent, nothing is requested.
		if (m_iParent != null)
			m_iParent.RequestConfigureItemParams(pConfigureList, bDefault);
	}

	@Override
	public void SaveResponse() {
		// Uses the same tags as QueryConfigureItem; an unknown tag saves nothing.
		switch ((Integer) m_iBottomTabBar.getTab().getTag()) {

		case 100: {
			SaveOutSchelude();
			break;
		}
		case 1000: {
			SaveMotion();
			break;
		}
		case 1001: {
			SaveMotionSchedule();
			break;
		}
		case 1002: {
			SaveSensor();
			break;
		}
		case 1003: {
			SaveSensorSchedule();
			break;
		}
		case 1004: {
			SaveVideoLoss();
			break;
		}

		case 1005: {
			SaveOther();
			break;
		}
		case 1006: {
			SaveOut();
			break;
		}
		default:
			break;
		}
	}
}

/*
 * Drives the alarm configuration screen's interactive parts. It toggles the per-channel motion and
 * sensor controls against their "all channels" counterparts, and builds the motion-area editor for
 * a single channel. Every drop-down shares one listener, which passes the view's integer tag to
 * ComboBoxNotify. InitAreaUI discards any earlier editor layout, hides the base layout and stacks
 * the OK/Cancel buttons, channel and sensitivity combos, a live video view with a loading spinner,
 * and a grid overlay filled from the channel's stored area bytes. m_lAlarmArea must be filled,
 * indexed by zero-based channel, before the editor opens.
 */
package com.beldevo.configure;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.network.VideoView;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class AlarmConfigure extends BaseConfigure{

	private int m_iViewWidth = 0;
	private int m_iViewHeight = 0;
	
	private CMSMenuBar m_iBottomTabBar = null;
	
	private float m_iWidthDensity;
	private float m_iHeightDensity;
	
	private UICheckBox[] m_pMotionEnableCheck = null;
	private DropView[] m_pMotionHoldTimeCombo = null;
	private TextView[] m_pMotionAreaBtn = null;
	private TextView[] m_pMotionTriggerBtn = null;
	private UICheckBox m_pMotionEnableAll = null;
	private DropView m_pMotionHoldTimeAll = null;
	
	UICheckBox[] m_pSensorEnable = null;
	UICheckBox m_pSensorEnableAll = null;
	DropView[] m_pSensorHold = null;
	DropView m_pSensorHoldAllCombo = null;
	EditText[] m_pSensorName = null;
	TextView[] m_pSensorTrigger = null;
	TextView m_pSensorTriggerAllBtn = null;
	DropView[] m_pSensorType = null;
	DropView m_pSensorTypeAllCombo = null;
	
	private AbsoluteLayout m_pAreaView = null;
	DropView m_pAreaSenseCombo = null;
	DropView m_pAreaChannelCombo = null;
	com.beldevo.skin.AreaView m_pAreaSetView = null;
	
	/**
	 * Indexed by zero-based channel; InitAreaUI reads each entry's sensitivity, grid width, grid
	 * height and area bytes.
	 */
	private MOTION_DETECT_INFO[] m_lAlarmArea = null;
	
	/**
	 * Stays -1 until InitAreaUI records which channel's area is being edited.
	 */
	int m_iAreaChannel = -1;
	
	/**
	 * Every combo given this listener must carry an Integer tag, or the unboxing cast throws.
	 */
	private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick() {
		@Override
		public void onItemClick(DropView view, BaseAdapter adapter,
				int position, long id) {
			// Tags 2300 and 2301 identify the area channel and sensitivity combos built in
			// InitAreaUI.
			int iTag = (Integer)view.getTag();
			ComboBoxNotify(iTag);
		}
	};
	
	/**
	 * A true state puts the section into "all" mode: per-channel controls are locked and greyed
	 * while the "all" controls are enabled, and false reverses this. The section comes from the
	 * selected bottom tab's tag, where 1000 is motion and 1002 is external sensor. Any other tag
	 * changes nothing.
	 */
	private void CheckBoxNotify(boolean bCheckState)
	{
		int iTempTag = (Integer)m_iBottomTabBar.getTab().getTag();
		switch(iTempTag)
		{
			case 1000://Alarm on Motion
				// Every per-channel array must hold at least m_iTotalChannelCount entries, or this
				// loop runs past its end.
				for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
				{
					m_pMotionEnableCheck[i].setCheckClick(!bCheckState);
					m_pMotionHoldTimeCombo[i].SetTriangleClickable(!bCheckState);
					m_pMotionAreaBtn[i].setEnabled(!bCheckState);
					m_pMotionAreaBtn[i].setTextColor(!bCheckState?Color.WHITE:Color.GRAY);
					m_pMotionTriggerBtn[i].setEnabled(!bCheckState);
					m_pMotionTriggerBtn[i].setTextColor(!bCheckState?Color.WHITE:Color.GRAY);
				}
				
				m_pMotionEnableAll.setCheckClick(bCheckState);
				m_pMotionHoldTimeAll.SetTriangleClickable(bCheckState);
			break;
			
			case 1002://Alarm on External Sensor
				for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
				{
					m_pSensorEnable[i].setCheckClick(!bCheckState);
					m_pSensorName[i].setEnabled(!bCheckState);
					m_pSensorType[i].SetTriangleClickable(!bCheckState);
					m_pSensorHold[i].SetTriangleClickable(!bCheckState);
					m_pSensorTrigger[i].setEnabled(!bCheckState);
					m_pSensorTrigger[i].setTextColor(!bCheckState?Color.WHITE:Color.GRAY);
				}
				
				m_pSensorEnableAll.setCheckClick(bCheckState);
				m_pSensorTypeAllCombo.SetTriangleClickable(bCheckState);
				m_pSensorHoldAllCombo.SetTriangleClickable(bCheckState);
				m_pSensorTriggerAllBtn.setEnabled(bCheckState);
				m_pSensorTriggerAllBtn.setTextColor(bCheckState?Color.WHITE:Color.GRAY);
			break;
		}
	}

	/**
	 * Rebuilds the area editor for a zero-based channel, which must be below m_iTotalChannelCount
	 * because it indexes both the channel list and m_lAlarmArea.
	 */
	private void InitAreaUI(int iChannel)
	{
		// Dropping the old layout first keeps a channel switch from stacking a second editor on
		// top of the first.
		if(m_pAreaView != null)
		{
			m_pAreaView.removeAllViews();
			removeView(m_pAreaView);
			m_pAreaView = null;
		}
		
		HideBaseLayout();
		
		m_iAreaChannel = iChannel;
		
		int ELE_LEFT = (int) (10*m_iWidthDensity);
		int ELE_TOP = (int) (10*m_iHeightDensity);

		int DEFAULT_ABS_TOP = m_iSubConfTopPosition-DEFAULT_BTN_HEIGHT-1;
		int DEFAULT_ABS_HEIGHT = (int) (50*m_iHeightDensity);
		int DEFAULT_ABS_WIDTH = m_iViewWidth;
		// The editor fills the height between its top offset and the bottom tab bar.
		int DEFAULT_VIEW_HEIGHT = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height-DEFAULT_ABS_TOP;
		
		m_pAreaView = AddOneABSLayout(getContext(), this, DEFAULT_ABS_WIDTH, DEFAULT_VIEW_HEIGHT, 0, DEFAULT_ABS_TOP);
		
		TextView iBtn = null;
		int iTop = 0;
		
		// OK starts 250 density units from the right edge and is 100 wide, so it ends where Cancel
		// begins, 150 from the right. Tags 2100 and 2101 let m_iMotionAreaClick tell the two
		// apart.
		iBtn = AddTextViewToLayOut(getContext(), m_pAreaView, 
								getContext().getString(R.string.Configure_OK), (int)(100*m_iWidthDensity), 
								DEFAULT_ABS_HEIGHT, DEFAULT_ABS_WIDTH-(int)(250*m_iWidthDensity), iTop, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(2100);
		iBtn.setOnClickListener(m_iMotionAreaClick);
		
		iBtn = AddTextViewToLayOut(getContext(), m_pAreaView, 
									getContext().getString(R.string.Configure_Cancel), (int)(150*m_iWidthDensity), 
									DEFAULT_ABS_HEIGHT, DEFAULT_ABS_WIDTH-(int)(150*m_iWidthDensity), iTop, 1);
		iBtn.setGravity(Gravity.CENTER);
		iBtn.setTag(2101);
		iBtn.setOnClickListener(m_iMotionAreaClick);
		
		iTop+=DEFAULT_ABS_HEIGHT;
		
		iBtn = AddTextViewToLayOut(getContext(), m_pAreaView, 
				getContext().getString(R.string.Configure_Alarm_Trigger_Channel), DEFAULT_ABS_WIDTH, 
				DEFAULT_ABS_HEIGHT, ELE_LEFT/2, iTop, 1);
		iBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
		
		iTop+=DEFAULT_ABS_HEIGHT+ELE_TOP;
		
		// Item i holds value i with the label "Channel" plus i+1, so a list index equals the
		// channel number passed to SetIntValue below.
		ArrayList<ComboItem> pChannelArray = new ArrayList<ComboItem>();
		for(int i=0;i<m_iParent.m_iTotalChannelCount;i++)
		{
			ComboItem pItem = new ComboItem();
			pItem.iItemValue = i;
			pItem.iItemString = new StringBuilder(String.valueOf(getContext().getString(R.string.Configure_Channel))).
														append(pItem.iItemValue+1).toString();
			pChannelArray.add(pItem);
		}
		
		// Labels take 30% of the width; combos start at the midpoint and are half the width less
		// ELE_LEFT.
		int DEFAULT_TEXT_WIDTH = (int) (DEFAULT_ABS_WIDTH *0.3);
		int DEFAULT_TEXT_HEIGHT = (int) (50*m_iHeightDensity);
		int DEFAULT_COMBOX_WIDTH = (int) (DEFAULT_ABS_WIDTH * 0.5)-ELE_LEFT;
		AddTextViewToLayOut(getContext(), m_pAreaView, 
						getContext().getString(R.string.Configure_Channel), DEFAULT_TEXT_WIDTH, 
						DEFAULT_TEXT_HEIGHT, ELE_LEFT, iTop, 1);
		
		m_pAreaChannelCombo = AddDropViewToLayout(getContext(), m_pAreaView, 
					DEFAULT_COMBOX_WIDTH, DEFAULT_TEXT_HEIGHT, DEFAULT_COMBOX_WIDTH, 
					(int) (200*m_iHeightDensity), true,(int) (DEFAULT_ABS_WIDTH * 0.5),
						iTop,2,1);
		m_pAreaChannelCombo.setValues(pChannelArray);
		m_pAreaChannelCombo.SetIntValue(pChannelArray.get(iChannel).iItemValue);
		m_pAreaChannelCombo.setTag(2300);
		m_pAreaChannelCombo.setItemInterface(m_iDropViewClick);
		
		iTop+=DEFAULT_ABS_HEIGHT+ELE_TOP;

		ArrayList<ComboItem> pSenseArray = new ArrayList<ComboItem>();
		// Sensitivity values run from 0 to 7 but are shown as 1 to 8, so the stored sensitivity
		// goes to SetIntValue unchanged.
		for(int i=0; i<8 ;i++)
		{
			ComboItem pItem = new ComboItem();
			pItem.iItemValue = i;
			pItem.iItemString = new StringBuilder(String.valueOf(pItem.iItemValue+1)).toString();
			pSenseArray.add(pItem);
		}
		
		AddTextViewToLayOut(getContext(), m_pAreaView, 
						getContext().getString(R.string.Configure_Alram_Motion_Sensity_Name), DEFAULT_TEXT_WIDTH, 
								DEFAULT_TEXT_HEIGHT, ELE_LEFT, iTop, 1);
		m_pAreaSenseCombo = AddDropViewToLayout(getContext(), m_pAreaView, 
						DEFAULT_COMBOX_WIDTH, DEFAULT_TEXT_HEIGHT, DEFAULT_COMBOX_WIDTH, 
						(int) (200*m_iHeightDensity), true,(int) (DEFAULT_ABS_WIDTH * 0.5), iTop,2,1);
		m_pAreaSenseCombo.setValues(pSenseArray);
		m_pAreaSenseCombo.SetIntValue(m_lAlarmArea[iChannel].sensitivity);

		m_pAreaSenseCombo.setTag(2301);
		m_pAreaSenseCombo.setItemInterface(m_iDropViewClick);
		
		iTop+=DEFAULT_ABS_HEIGHT+ELE_TOP;

		// Round the video area down to a whole number of grid cells
		int iChannelWidth = DEFAULT_ABS_WIDTH - ELE_LEFT*4;
		int iChannelHeight = DEFAULT_VIEW_HEIGHT-iTop-ELE_TOP;
		
		// Trimming to a multiple of the grid size gives each cell a whole pixel size. For example,
		// a height of 437 with gridHeight 18 drops the remainder of 5, leaving 432, or 24 pixels
		// per row. A grid dimension of zero would throw ArithmeticException.
		iChannelHeight=iChannelHeight-(iChannelHeight%m_lAlarmArea[iChannel].areaInfo.gridHeight);
		iChannelWidth=iChannelWidth-(iChannelWidth%m_lAlarmArea[iChannel].areaInfo.gridWidth);
		m_Player = new VideoView(getContext(),null);
		m_Player.setBackgroundColor(Color.GRAY);
		// The video sits one pixel higher and one pixel taller than the grid overlay placed at
		// iTop below.
		m_Player.setLayoutParams(new AbsoluteLayout.LayoutParams(
				iChannelWidth,iChannelHeight+1,
				ELE_LEFT*2, iTop-1));
		m_Player.SetupLayout();
		m_pAreaView.addView(m_Player);
		
		final int LOADING_DIM = 40;
        // The spinner starts hidden and is centred on the video. With a width of 400 it lands at
        // ELE_LEFT*2 + 200 - 20.
        ProgressBar loadingBar41=new ProgressBar(getContext());
		loadingBar41.setVisibility(android.view.View.INVISIBLE);
		m_pAreaView.addView(loadingBar41, 
				new AbsoluteLayout.LayoutParams(
						LOADING_DIM, LOADING_DIM,
						ELE_LEFT*2+iChannelWidth/2-LOADING_DIM/2, 
						iChannelHeight/2-LOADING_DIM/2+iTop)); 
		
		m_Player.setProgressBar(loadingBar41);

		// requestLive takes a one-based channel number, hence the +1.
		requestLive(iChannel+1);
		
		m_pAreaSetView = new com.beldevo.skin.AreaView(getContext());
		m_pAreaSetView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				iChannelWidth,iChannelHeight,
				ELE_LEFT*2, iTop));
		// gridHeight gives the overlay's row count and gridWidth its column count, matching the
		// rounding above.
		int iRow = m_lAlarmArea[iChannel].areaInfo.gridHeight;
		int iCol = m_lAlarmArea[iChannel].areaInfo.gridWidth;
		m_pAreaSetView.SetupLayout(iRow,iCol);
		// The overlay reads its initial cell states from the channel's stored area bytes.
		ByteArrayInputStream bais = new ByteArrayInputStream(m_lAlarmArea[iChannel].areaInfo.pData);
		m_pAreaSetView.setValues(bais);	
		m_pAreaView.addView(m_pAreaSetView);
		HideProgressView(this);
	}

}

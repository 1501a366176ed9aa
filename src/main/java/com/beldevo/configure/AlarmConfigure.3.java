/*
 * Builds the three pages of alarm settings: a per-channel sensor table, a per-channel video-loss
 * list and a short list of other alarm types. Each Setup method first tears down the previous base
 * layout. It then adds a fixed header row and a ScrollView that holds an absolute layout of rows,
 * each placed by pixel arithmetic from the view size and the density factors. The sensor page
 * copies the per-channel value arrays into its controls. Check-box changes go through one shared
 * listener to CheckBoxNotify, and drop-view selections go through another to ComboBoxNotify.
 * "Setting" cells send their clicks to m_iMotionTriggerSetClick or m_iOtherAlarmSetClick, and
 * those listeners can only tell the cells apart by their integer tags. View size, densities, the
 * bottom bar and the parent channel counts must all be set before any Setup method runs.
 */
package com.beldevo.configure;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import java.util.ArrayList;

/**
 * Only one page exists at a time: every Setup method replaces m_iBaseViewLayout, so the control
 * arrays below always describe the sensor page built most recently.
 */
public class AlarmConfigure extends BaseConfigure
{
	//Sensor View And Variable
	ArrayList<ComboItem> m_pSensorComboArray;
	/**
	 * Hold-time choices. Each item's value is seconds, except the last ("always") item, whose
	 * value is -1.
	 */
	ArrayList<ComboItem> m_pHoldComboArray;

	UICheckBox	m_pSensorChooseAll;
	UICheckBox  m_pSensorEnableAll;
	EditText    m_pSensorNameAll;
	DropView	m_pSensorTypeAllCombo;
	DropView	m_pSensorHoldAllCombo;
	TextView    m_pSensorTriggerAllBtn;

	/**
	 * Indexed by zero-based sensor channel. These arrays are reallocated with length
	 * m_iParent.m_iTotalSensorChannelCount on every SetupSensorUI call.
	 */
	UICheckBox[] m_pSensorEnable;
	EditText[]   m_pSensorName;
	DropView[]   m_pSensorType;
	DropView[]   m_pSensorHold;
	TextView[]   m_pSensorTrigger;
	
	/**
	 * Adds the fourth "disk warning" row to the other-alarm page. Because it starts as true, that
	 * page has four rows unless something clears this first.
	 */
	private boolean m_bSupportDiskWarning = true;
	
	/**
	 * Per-channel source values read by SetupSensorUI. Each array must hold at least
	 * m_iTotalSensorChannelCount entries, or building the rows throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int   m_lSensorType[];
	private int   m_lSensorHoldTime[];
	private int   m_lSensorEnable[];
	private String[] m_lSensorName;
	/**
	 * Length limit passed to the EditTextFilter that every sensor name field shares.
	 */
	private int   m_lSensorNameMaxLen;
	
	//BaseView
	private AbsoluteLayout		  m_iBaseViewLayout;

	private CMSMenuBar			  m_iBottomTabBar;
	private int					  m_iViewWidth,m_iViewHeight;

	/**
	 * Scale factors multiplied into every fixed pixel size, e.g. a density of 1.5 turns the
	 * 10-unit margin into 15 pixels.
	 */
	private float   m_iWidthDensity;
	private float	m_iHeightDensity;

	
	private void SetupSensorUI()
	{
		// Dropping the old page before building a new one keeps page switches from stacking
		// layouts on top of each other.
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		String[] pHoldingTimeArray =new String[]
		{
			"5","10","20","30","60","120",getContext().getString(R.string.Configure_Alarm_Motion_HoldTime_Alway)
		};

        m_pHoldComboArray = new ArrayList<ComboItem>();
        for (int i = 0; i < pHoldingTimeArray.length; i++)
        {
            ComboItem pItem = new ComboItem();
            pItem.iItemString = pHoldingTimeArray[i];
            // The last, localized "always" entry cannot be parsed as a number, so it takes the
            // sentinel -1. Every other label is parsed into its own seconds value.
            if(i == pHoldingTimeArray.length - 1)//Last One
            {
            	pItem.iItemValue = -1;
            }
            else
            {
            	pItem.iItemValue = Integer.parseInt(pItem.iItemString);
            }
            m_pHoldComboArray.add(pItem);
        }
		
        // Type labels map to values by position: NO is 0 and NC is 1. SetIntValue on the type drop
        // views depends on this mapping.
        String[] pSensorTypeArray =new String[]
        {
            "NO","NC"
        };
        m_pSensorComboArray = new ArrayList<ComboItem>();
        for(int i = 0;i < pSensorTypeArray.length;i++)
        {
            ComboItem pItem = new ComboItem();
            pItem.iItemString = pSensorTypeArray[i];
            pItem.iItemValue = i;
            m_pSensorComboArray.add(pItem);
        }

		final int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
		final int DEFAULT_TOP = (int)(10 * m_iHeightDensity);

		// Page height is what remains between the sub-config top offset and the bottom tab bar.
		// The bar's layout params must already exist, or this throws a NullPointerException.
		int iViewHeight = m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop    = m_iSubConfTopPosition;
		// The header is three 30-unit lines tall, which gives the longer column titles room to
		// wrap.
		int iNaviTextHeight = (int)(30 * m_iHeightDensity) * 3;
		int iContentHeight = (int)(50 * m_iHeightDensity);

		// Columns take 10/15/25/15/15/20 percent of the width, each past the first reduced by the
		// margin, and each x offset adds the earlier widths plus one margin per gap. For example,
		// width 1000 at density 1.5 gives widths 100, 135, 235, 135, 135 and 185. The columns then
		// start at 0, 100, 250, 500, 650 and 800, leaving 15 pixels at the right.
		int iChannelWidth   = (int)(0.1 * m_iViewWidth);
		int iSensorEnableWidth = (int)(0.15 * m_iViewWidth) - DEFAULT_LEFT;
		int iSensorNameWidth = (int)(0.25 * m_iViewWidth)  - DEFAULT_LEFT;
		int iSensorTypeWidth = (int)(0.15 * m_iViewWidth)  - DEFAULT_LEFT;
		int iSensorHoldTimeWidth = (int)(0.15 * m_iViewWidth)  - DEFAULT_LEFT;
		int iSensorTriggerWidth = (int)(0.2 * m_iViewWidth)  - DEFAULT_LEFT;
		int iDropHeight = (int)(200 * m_iHeightDensity);

		int fTopPosition = DEFAULT_TOP,iChannelCount;

		m_iBaseViewLayout = AddOneABSLayout(getContext(),this,m_iViewWidth,iViewHeight,0,iViewTop);

        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Trigger_Ptz_Channel),iChannelWidth, iNaviTextHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_Enable),iSensorEnableWidth, iNaviTextHeight,iChannelWidth, fTopPosition, 1).setGravity(Gravity.CENTER);
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Sensor_Name),iSensorNameWidth, iNaviTextHeight, iChannelWidth + iSensorEnableWidth + DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Trigger_Ptz_Type),iSensorTypeWidth, iNaviTextHeight, iChannelWidth + iSensorEnableWidth + iSensorNameWidth + DEFAULT_LEFT * 2, fTopPosition, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_HoldTime),iSensorHoldTimeWidth, iNaviTextHeight, iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + DEFAULT_LEFT * 3, fTopPosition, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_Trigger),iSensorTriggerWidth, iNaviTextHeight, iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + iSensorHoldTimeWidth + DEFAULT_LEFT * 4, fTopPosition, 1).setGravity(Gravity.CENTER);;

		// The scroll area starts below the header plus one margin and fills the rest of the page.
		// Row positions inside it restart from 0 because they are relative to the scrolled layout.
		fTopPosition += iNaviTextHeight + DEFAULT_TOP;
		ScrollView scrollview = AddScrollViewToLayout(getContext(),m_iBaseViewLayout,m_iViewWidth,iViewHeight-fTopPosition,0,fTopPosition,1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(),scrollview,m_iViewWidth, iViewHeight-fTopPosition, 0, 0);
		fTopPosition = 0;

		iChannelCount = m_iParent.m_iTotalSensorChannelCount;
		
	    m_pSensorEnable = new UICheckBox[iChannelCount];
	    m_pSensorName   = new EditText[iChannelCount];
	    m_pSensorType   = new DropView[iChannelCount];
	    m_pSensorHold   = new DropView[iChannelCount];
	    m_pSensorTrigger= new TextView[iChannelCount];
	    // One filter array is shared by every name field, including the "all" field, so they all
	    // enforce the same maximum length.
	    InputFilter[] filters = new InputFilter[1];  
        filters[0] = new EditTextFilter(m_lSensorNameMaxLen); 
		
		// The loop runs one step past the last channel. That extra step, with iLoop equal to
		// iChannelCount, builds the "choose all" row instead of a channel row.
		for(int iLoop = 0;iLoop <= iChannelCount;iLoop ++)
		{
			//Extra row after the channels: "choose all" controls
			if(iLoop == iChannelCount)
			{
				// The "choose all" label is pulled up by one margin and takes a full row height,
				// so the "all" controls sit one row lower than a normal channel row would.
				fTopPosition -= DEFAULT_TOP;
				AddTextViewToLayOut(getContext(),layout,getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll),iChannelWidth * 2,iContentHeight,0,fTopPosition,1);;
				fTopPosition += iContentHeight;
				
				m_pSensorChooseAll  = AddCheckBoxToLayout(getContext(), layout,"",false,iChannelWidth,iContentHeight,3, fTopPosition,1);
				// Tag 2400 sits just below the 2401-based tags of the per-channel trigger cells.
				m_pSensorChooseAll.setTag(2400);
				m_pSensorChooseAll.SetDelegate(m_iChooseAllClick);
				
				// The x offset shifts the check box right by half of what is left of the enable
				// column after the row height, plus 4. With the example numbers and a row height
				// of 75, that is (135 - 75 + 8) / 2 = 34, so x is 134.
				m_pSensorEnableAll  = AddCheckBoxToLayout(getContext(), layout,"",false,iSensorEnableWidth,iContentHeight, iChannelWidth + (iSensorEnableWidth-iContentHeight + 8)/2, fTopPosition,1);
				m_pSensorNameAll  = AddEditTextToLayOut(getContext(),layout,"",iSensorNameWidth,iContentHeight, iChannelWidth + iSensorEnableWidth + DEFAULT_LEFT, fTopPosition,1,1);
				// The "all" name field and "all" trigger cell start disabled. Only the type and
				// hold "all" drop views are active when the page is built.
				m_pSensorNameAll.setEnabled(false);
				m_pSensorNameAll.setTextSize(GlobalUnit.m_ActualEditTextSize); 
				m_pSensorNameAll.setFilters(filters);
				
				m_pSensorTypeAllCombo   = AddDropViewToLayout(getContext(), layout,iSensorTypeWidth,  iContentHeight,iSensorTypeWidth, iDropHeight,false,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + DEFAULT_LEFT * 2,fTopPosition,2,1);
				m_pSensorTypeAllCombo.setTag(1);
				m_pSensorTypeAllCombo.setItemInterface(m_iDropViewClick);
				m_pSensorTypeAllCombo.setValues(m_pSensorComboArray);
				// The "all" drop views start at the second item: NC (value 1) for type and 10
				// seconds for hold time.
				m_pSensorTypeAllCombo.SetIntValue(m_pSensorComboArray.get(1).iItemValue);
				
				m_pSensorHoldAllCombo   = AddDropViewToLayout(getContext(), layout,iSensorHoldTimeWidth,  iContentHeight,iSensorHoldTimeWidth, iDropHeight,false,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + DEFAULT_LEFT * 3,fTopPosition,2,1);
				m_pSensorHoldAllCombo.setTag(1);
				m_pSensorHoldAllCombo.setItemInterface(m_iDropViewClick);
				m_pSensorHoldAllCombo.setValues(m_pHoldComboArray);
				m_pSensorHoldAllCombo.SetIntValue(m_pHoldComboArray.get(1).iItemValue);
				
				m_pSensorTriggerAllBtn = AddTextViewToLayOut(getContext(),layout,getContext().getString(
					R.string.Configure_Setting),iSensorTriggerWidth,iContentHeight,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + iSensorHoldTimeWidth + DEFAULT_LEFT * 4,fTopPosition,1);;
				m_pSensorTriggerAllBtn.setEnabled(false);
                m_pSensorTriggerAllBtn.setTextColor(Color.GRAY);
				// Here iLoop equals iChannelCount, so the "all" trigger cell's tag is 2401 plus
				// the channel count, one past the last per-channel tag.
				m_pSensorTriggerAllBtn.setTag(iLoop + 2401);
				m_pSensorTriggerAllBtn.setGravity(Gravity.CENTER);
                m_pSensorTriggerAllBtn.setOnClickListener(m_iMotionTriggerSetClick);
			}
			else
			{
				AddTextViewToLayOut(getContext(),layout,"" + (iLoop+1),iChannelWidth,iContentHeight,0,fTopPosition,1).setGravity(Gravity.CENTER);;
	
				// A channel counts as enabled only when its stored flag is exactly 1. Any other
				// value leaves the box unchecked.
				m_pSensorEnable[iLoop]  = AddCheckBoxToLayout(getContext(), layout,"",(m_lSensorEnable[iLoop] == 1),iSensorEnableWidth,iContentHeight, iChannelWidth + (iSensorEnableWidth-iContentHeight + 8)/2, fTopPosition,1);
				m_pSensorName[iLoop]  = AddEditTextToLayOut(getContext(),layout,m_lSensorName[iLoop],iSensorNameWidth,iContentHeight, iChannelWidth + iSensorEnableWidth + DEFAULT_LEFT, fTopPosition,1,1);
				m_pSensorName[iLoop].setTextSize(GlobalUnit.m_ActualEditTextSize);
				m_pSensorName[iLoop].setFilters(filters);
				m_pSensorName[iLoop].setSingleLine();
		        m_pSensorName[iLoop].setEllipsize(TextUtils.TruncateAt.END);
				
				m_pSensorType[iLoop]   = AddDropViewToLayout(getContext(), layout,iSensorTypeWidth,  iContentHeight,iSensorTypeWidth, iDropHeight,true,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + DEFAULT_LEFT * 2,fTopPosition,2,1);
				// The drop view's tag is the channel index, and m_iDropViewClick passes it to
				// ComboBoxNotify. A missing or non-Integer tag would make that listener's cast
				// fail.
				m_pSensorType[iLoop].setTag(iLoop);
				m_pSensorType[iLoop].setValues(m_pSensorComboArray);
				m_pSensorType[iLoop].SetIntValue(m_lSensorType[iLoop]);
				m_pSensorType[iLoop].setItemInterface(m_iDropViewClick);
				
				m_pSensorHold[iLoop]   = AddDropViewToLayout(getContext(), layout,iSensorHoldTimeWidth,  iContentHeight,iSensorHoldTimeWidth, iDropHeight,true,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + DEFAULT_LEFT * 3,fTopPosition,2,1);
				m_pSensorHold[iLoop].setTag(iLoop);
				m_pSensorHold[iLoop].setValues(m_pHoldComboArray);
				// The stored hold time has to match one of the combo values (5 to 120 seconds, or
				// -1 for always).
				m_pSensorHold[iLoop].SetIntValue(m_lSensorHoldTime[iLoop]);
				m_pSensorHold[iLoop].setItemInterface(m_iDropViewClick);
				
				m_pSensorTrigger[iLoop] = AddTextViewToLayOut(getContext(),layout,getContext().getString(
					R.string.Configure_Setting),iSensorTriggerWidth,iContentHeight,iChannelWidth + iSensorEnableWidth + iSensorNameWidth + iSensorTypeWidth + iSensorHoldTimeWidth + DEFAULT_LEFT * 4,fTopPosition,1);;
				// Channel triggers use tags 2401 and up; for example, channel index 3 gets tag
				// 2404.
				m_pSensorTrigger[iLoop].setTag(iLoop + 2401);
				m_pSensorTrigger[iLoop].setGravity(Gravity.CENTER);
                m_pSensorTrigger[iLoop].setOnClickListener(m_iMotionTriggerSetClick);
			}
			// Every row, including the "all" row, advances by one row height plus one margin.
			fTopPosition += iContentHeight + DEFAULT_TOP;
		}

		// Adds 200 pixels of blank space below the last row inside the scrolled layout.
		AddTextViewToLayOut(getContext(),layout,"",m_iViewWidth,200,0,fTopPosition,1);
		
		// Each Setup method hides the progress view only after its whole page has been added.
		HideProgressView(this);		
	}
	
	/**
	 * Builds one "Setting" cell per video channel, counted by m_iTotalChannelCount rather than the
	 * sensor count.
	 */
	private void SetupVideoLossUI()
	{
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
		int DEFAULT_TOP = (int)(10 * m_iHeightDensity);
		int iViewHeight = m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop    = m_iSubConfTopPosition;
		// A single-line header here, unlike the sensor page's three-line header.
		int iNaviTextHeight = (int)(30 * m_iHeightDensity);
		int iContentHeight = (int)(50 * m_iHeightDensity);

		// Two columns, 40% and 60% of the width, with the margin taken from the second.
		int iChannelWidth   = (int)(0.4 * m_iViewWidth);
		int iVideoLossTriggerWidth = (int)(0.6 * m_iViewWidth) - DEFAULT_LEFT;

		m_iBaseViewLayout = AddOneABSLayout(getContext(),this,m_iViewWidth,iViewHeight,0,iViewTop);

        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Channel),iChannelWidth, iNaviTextHeight, 0, 0, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_Trigger),iVideoLossTriggerWidth, iNaviTextHeight, iChannelWidth, 0, 1).setGravity(Gravity.CENTER);;

		// The scroll area starts below the header plus one margin, and the row positions inside it
		// restart at 0.
		int fTopPosition = iNaviTextHeight + DEFAULT_TOP;
		ScrollView scrollview = AddScrollViewToLayout(getContext(),m_iBaseViewLayout,m_iViewWidth,iViewHeight-fTopPosition,0,fTopPosition,1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(),scrollview,m_iViewWidth, iViewHeight-fTopPosition, 0, 0);
		fTopPosition = 0;

		TextView pButton;	
		
		for(int i = 0;i < m_iParent.m_iTotalChannelCount;i++ )
		{
			AddTextViewToLayOut(getContext(),layout,"" + (i+1),iChannelWidth, iContentHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER);
	        
	        pButton = AddTextViewToLayOut(getContext(),layout,getContext().getString(
            	R.string.Configure_Setting),iVideoLossTriggerWidth, iContentHeight, iChannelWidth, fTopPosition, 1);
	        pButton.setGravity(Gravity.CENTER);
	        // Video-loss tags start at 2000, well below the 2400 range of the sensor page, even
	        // though both go to the same click listener.
	        pButton.setTag(i + 2000);
	        pButton.setOnClickListener(m_iMotionTriggerSetClick);
	        
			fTopPosition += iContentHeight + DEFAULT_TOP;
		}

		AddTextViewToLayOut(getContext(),layout,"",m_iViewWidth,200,0,fTopPosition,1);
		
		HideProgressView(this);		
	}

	/**
	 * Builds one row per non-channel alarm type, each with a "Setting" cell.
	 */
	private void SetupOtherUI()
	{
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
		int DEFAULT_TOP = (int)(10 * m_iHeightDensity);
		int iViewHeight = m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		int iViewTop    = m_iSubConfTopPosition;
		int iNaviTextHeight = (int)(30 * m_iHeightDensity);
		int iContentHeight = (int)(50 * m_iHeightDensity);

		int iAlarmTypeWidth   = (int)(0.4 * m_iViewWidth);
		int iAlarmTriggerWidth = (int)(0.6 * m_iViewWidth) - DEFAULT_LEFT;

		m_iBaseViewLayout = AddOneABSLayout(getContext(),this,m_iViewWidth,iViewHeight,0,iViewTop);

        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_OtherA_Type),iAlarmTypeWidth, iNaviTextHeight, 0, 0, 1).setGravity(Gravity.CENTER);;
        AddTextViewToLayOut(getContext(),m_iBaseViewLayout,getContext().getString(
        	R.string.Configure_Alarm_Motion_Trigger),iAlarmTriggerWidth, iNaviTextHeight, iAlarmTypeWidth, 0, 1).setGravity(Gravity.CENTER);;

		int fTopPosition = iNaviTextHeight + DEFAULT_TOP;
		ScrollView scrollview = AddScrollViewToLayout(getContext(),m_iBaseViewLayout,m_iViewWidth,iViewHeight-fTopPosition,0,fTopPosition,1);
		AbsoluteLayout layout = AddOneABSLayout(getContext(),scrollview,m_iViewWidth, iViewHeight-fTopPosition, 0, 0);
		fTopPosition = 0;

		// Disk, IP and network rows are always present. The disk-warning row is added only when
		// m_bSupportDiskWarning is set.
		int iCount = 3;
		if(m_bSupportDiskWarning)iCount ++;
		
		for(int i = 0;i < iCount;i++ )
		{
			TextView pLable = AddTextViewToLayOut(getContext(),layout,"", iAlarmTypeWidth, iContentHeight, 0, fTopPosition, 1);
			pLable.setGravity(Gravity.CENTER);
			// The row index picks the label: 0 is disk, 1 is IP, 2 is network and 3 falls through
			// to disk warning.
			pLable.setText(i == 0 ? getContext().getString(R.string.Configure_Alarm_OtherA_Type_Disk):
				i == 1 ? getContext().getString(R.string.Configure_Alarm_OtherA_Type_IP):
				i == 2 ? getContext().getString(R.string.Configure_Alarm_OtherA_Type_Net):
				getContext().getString(R.string.Configure_Alarm_OtherA_Type_DiskWarning));
	        
	        TextView iBtn = AddTextViewToLayOut(getContext(),layout,getContext().getString(
            	R.string.Configure_Setting),iAlarmTriggerWidth, iContentHeight, iAlarmTypeWidth, fTopPosition, 1);
	        // The tag is the row index 0 to 3, which is what m_iOtherAlarmSetClick receives to
	        // tell the alarm types apart.
	        iBtn.setTag(i);
	        iBtn.setGravity(Gravity.CENTER);
	        iBtn.setOnClickListener(m_iOtherAlarmSetClick);
	        
			fTopPosition += iContentHeight + DEFAULT_TOP;
		}

		AddTextViewToLayOut(getContext(),layout,"",m_iViewWidth,200,0,fTopPosition,1);
		
		HideProgressView(this);		
	}
	
	 /**
	  * Used only by the "choose all" check box. The channel argument is ignored and only the new
	  * checked state is forwarded.
	  */
	 private UICheckBoxInterface m_iChooseAllClick = new UICheckBoxInterface()
    {
        @Override
        public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState)
        {
        	CheckBoxNotify(bCheckState);
        }
    };
    
    /**
     * Shared by every sensor drop view, both per-channel and "all".
     */
    private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick()
    {
        @Override
        public void onItemClick(DropView view, BaseAdapter adapter,int position, long id)
        {
        	// Unboxing the tag requires every attached DropView to carry an Integer tag. A null
        	// tag throws a NullPointerException, and any other type throws a ClassCastException.
        	int iTag = (Integer) view.getTag();
        	ComboBoxNotify(iTag);
        }
    };
}

/*
 * Shows and edits per-channel weekly schedules for three bottom tabs, each tied to a configuration
 * item ID (1281, 1282, 1283). SetupLayout builds the tab bar and asks the parent for the current
 * tab's item. The reply reaches Base_QueryConfigureParams, which splits it into items and passes
 * each to OnConfigureCommand; that stores the bytes in m_pScheduleData and posts to m_iUIHandler.
 * The handler builds the editor with InitUI when no layout exists, which is true at first and
 * after a tab change, and otherwise refreshes it with UpdateUI. Edits live in seven day views and
 * are packed back into m_pScheduleData on channel switch, copy and save; SaveResponse wraps the
 * whole buffer in block and item heads for the parent.
 */
package com.beldevo.configure;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrolor.network.R;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.CMSMenuBar.OnTabClickedListener;
import com.beldevo.skin.CMSMenuBar.QTab;
import com.beldevo.skin.ChooseTimePeriodView;
import com.beldevo.skin.DropView;
import com.beldevo.skin.DropView.DropViewClick;

import java.util.ArrayList;

public class ScheduleConfigure extends BaseConfigure {
	
	/**
	 * Tab tags and combo tags; QueryConfigureItem and SaveResponse map the three tab tags to item
	 * IDs 1281 to 1283.
	 */
	public static final int SCHEDULE_BASE_SCHEDULE_ID = 1000;
	public static final int SCHEDULE_MOTION_SCHEDULE_ID = 1001;
	public static final int SCHEDULE_SENSOR_SCHEDULE_ID = 1002;
	public static final int SCHEDULE_CHANNEL_COMBO_ID = 1003;
	public static final int SCHEDULE_COPY_COMBO_ID = 1004;
	/**
	 * Holds the editor content below the tab bar. While it is null, the next handler message
	 * builds the UI rather than refreshing it.
	 */
	AbsoluteLayout m_iBaseViewLayout;
	
	private Context mContext;
	private CMSMenuBar  m_iBottomTabBar;
	
	private int m_iViewWidth, m_iViewHeight;
	private float m_iWidthDensity, m_iHeightDensity;
	
	DropView m_pScheduleChannelCombo;
	DropView m_pScheduleCopyCombo;
	
	/**
	 * Seven day views, where index 0 is labelled Sunday and index 6 Saturday, matching week[0..6]
	 * of a WEEK_SCHEDULE.
	 */
	ChooseTimePeriodView m_pScheduleView[];
	
	/**
	 * Raw schedules for all channels back to back, WEEK_SCHEDULE.GetSize() bytes each, so channel
	 * n starts at n times that size. It is replaced on every reply.
	 */
	byte[] m_pScheduleData;
	int m_iScheduleLength;
	
	/**
	 * Channel whose data the day views currently show, so a channel switch knows where to write
	 * the edits back.
	 */
	int m_iLastSelectChannel;
	
	/**
	 * Starts at -1 and is set to the initially selected tab by SetupLayout.
	 */
	int iLastMenuID = -1;
	
	public ScheduleConfigure(Context context, String strCMSIP) {
		super(context, strCMSIP);
		mContext = context;
	}
	
	@Override
	public void SetupLayout() {
		
		// Reads the layout params, so they must be set before this runs. Sizes scale from a
		// 480x800 reference; a 960x1600 view gives both densities 2.0.
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
		m_iWidthDensity = m_iViewWidth/480.0f;
		m_iHeightDensity = m_iViewHeight/800.0f;
		
		int Menu_count = 3;
		int Menu_Width = m_iViewWidth/Menu_count;
		int Menu_Height = DEFAULT_BOTTOM_BTN_HEIGHT;
		int Menu_left = 0;
		int Menu_top = m_iViewHeight - Menu_Height;			//底部的Tab按钮需要紧贴最下方
		
		AbsoluteLayout m_iBottomNaviLayout = AddOneABSLayout(mContext, this, m_iViewWidth, Menu_Height, 
				Menu_left, Menu_top);
		
		AddBGImageToView(getContext(), m_iBottomNaviLayout, R.drawable.tableback, 
				m_iViewWidth, Menu_Height, 0, 0);
		
		// Centers the three tabs and absorbs the division remainder: width 482 gives Menu_Width
		// 160 and left offset (482-480)/2 = 1.
		m_iBottomTabBar = AddMenuBarToLayout(mContext, m_iBottomNaviLayout, Menu_Width*3, Menu_Height, 
				(m_iViewWidth-Menu_Width*3)/2, 0, 1);
		
		LinearLayout.LayoutParams tabsParams = new LinearLayout.LayoutParams(Menu_Width, Menu_Height);
		tabsParams.width = Menu_Width;
		tabsParams.height = Menu_Height;
		tabsParams.weight = 1f;
		tabsParams.leftMargin = 1;
		
		m_iBottomTabBar.setTabLayoutParams(tabsParams);
		
		QTab BaseTab = m_iBottomTabBar.newTab();
		BaseTab.setText(getContext().getString(R.string.Configure_Schedule_UI_Schedule));
		BaseTab.setTag(SCHEDULE_BASE_SCHEDULE_ID);
		
		BaseTab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		BaseTab.setIcon(R.drawable.cfg_schedule_schedule, R.drawable.cfg_schedule_schedule);
		m_iBottomTabBar.addTab(BaseTab);
		
		QTab UserTab = m_iBottomTabBar.newTab();
		UserTab.setText(getContext().getString(R.string.Configure_Schedule_UI_Motion));
		UserTab.setTag(SCHEDULE_MOTION_SCHEDULE_ID);
		
		UserTab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		UserTab.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(UserTab);
		
		QTab DevicesTab = m_iBottomTabBar.newTab();
		DevicesTab.setText(getContext().getString(R.string.Configure_Schedule_UI_Sensor));
		DevicesTab.setTag(SCHEDULE_SENSOR_SCHEDULE_ID);
		
		DevicesTab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		DevicesTab.setIcon(R.drawable.cfg_schedule_sensor, R.drawable.cfg_schedule_sensor);
		m_iBottomTabBar.addTab(DevicesTab);
		
		m_iBottomTabBar.setOnTabClickedListener(m_iMenuBarClick);
		// Records the starting tab so that a click on it is ignored by the listener.
		iLastMenuID = (Integer) m_iBottomTabBar.getTab().getTag();
		
		// The data request comes before the progress view is shown; the view stays up until InitUI
		// or UpdateUI hides it.
		QueryConfigureItem(false);
		ShowProgressView(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
	}
	
	/**
	 * Maps the current tab's tag to one item ID and hands it to the parent with bDefault as given.
	 * SetupLayout and tab clicks pass false, and DefaultResponse passes true. An unknown tag sends
	 * an empty list.
	 */
	private void QueryConfigureItem(boolean bDefault) {
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		QTab SelectTab = m_iBottomTabBar.getTab();
		int Tag = (Integer) SelectTab.getTag();
		switch (Tag) {
			case SCHEDULE_BASE_SCHEDULE_ID:
				pConfigureList.add(1281);
				break;
			case SCHEDULE_MOTION_SCHEDULE_ID:
				pConfigureList.add(1282);
				break;
			case SCHEDULE_SENSOR_SCHEDULE_ID:
				pConfigureList.add(1283);
				break;
			default:
				break;
		}
		
		if( m_iParent != null )
			m_iParent.RequestConfigureItemParams(pConfigureList, bDefault);

		pConfigureList.clear();
	}
	

	private OnTabClickedListener m_iMenuBarClick = new CMSMenuBar.OnTabClickedListener() {
		@Override
		public void onClick(QTab SelectTab) {
			
			int iMenu = (Integer) SelectTab.getTag();
			// Clicking the already active tab does nothing, which avoids a needless reload.
			if( iMenu == iLastMenuID )
				return;

			// Dropping the old layout makes the handler run InitUI again when the new tab's data
			// arrives.
			if( m_iBaseViewLayout != null )
			{
				m_iBaseViewLayout.removeAllViews();
				removeView(m_iBaseViewLayout);
				m_iBaseViewLayout = null;
			}
			
			// Hides any progress view before showing a new one, so only one stays on screen.
			HideProgressView(ScheduleConfigure.this);
			
			ShowProgressView(getContext(), ScheduleConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);

			iLastMenuID = iMenu;
			String strItem = "";
			switch (iLastMenuID) {
			case SCHEDULE_BASE_SCHEDULE_ID:
				strItem = getContext().getString(R.string.Configure_Schedule_UI_Schedule);
				break;
			case SCHEDULE_MOTION_SCHEDULE_ID:
				strItem = getContext().getString(R.string.Configure_Schedule_UI_Motion);
				break;
			case SCHEDULE_SENSOR_SCHEDULE_ID:
				strItem = getContext().getString(R.string.Configure_Schedule_UI_Sensor);
				break;
			default:
				break;
			}

			QueryConfigureItem(false);
		}
	};
	
	private DropViewClick m_iDropViewClick = new DropViewClick() {
		
		@Override
		public void onItemClick(DropView dropview, BaseAdapter adapter, final int index,
				long id) {
			// The tag tells apart the channel combo and the copy combo, which share this listener.
			final int iTag = (Integer) dropview.getTag();
			ComboBoxNotify(iTag);
		}
	};
	
	/**
	 * Created with no looper argument, so it runs on the thread that built this view. This moves
	 * UI work from wherever replies arrive onto that thread. The message code is ignored.
	 */
	private Handler m_iUIHandler  = new Handler() {
		public void handleMessage(Message mesg) {
			if(m_iBaseViewLayout == null){
				InitUI();
			} else {
				UpdateUI();
			}
		}
	};
	
	private void InitUI() {
		ArrayList<ComboItem> pChannelArray = new ArrayList<ComboItem>();
		// Channel combo values are 0-based and labels are 1-based: value 0 shows the channel text
		// followed by 1.
		for( int i = 0; i < m_iParent.m_iTotalChannelCount; i ++ ) {
			ComboItem pItem = new ComboItem();
			pItem.iItemValue = i;
			pItem.iItemString = getContext().getString(R.string.Configure_Channel) + (pItem.iItemValue+1);
			pChannelArray.add(pItem);
		}
		
		ArrayList<ComboItem> pCopyChannelArray = new ArrayList<ComboItem>();
		
		// In the copy combo, value 0 means all channels, so channel n is stored as n+1.
		// CopyResponse subtracts the 1 again.
		ComboItem item = new ComboItem();
		item.iItemString = getContext().getString(R.string.Configure_Schedule_All);
		item.iItemValue = 0;
		pCopyChannelArray.add(item);
		for( int i = 0; i < m_iParent.m_iTotalChannelCount; i ++ ) {
			ComboItem pItem = new ComboItem();
			pItem.iItemValue = i + 1;
			pItem.iItemString = getContext().getString(R.string.Configure_Channel) + pItem.iItemValue;
			pCopyChannelArray.add(pItem);
		}
		

		// SCHEDULE
		final int DEFAULT_LEFT = (int) (10.0f*m_iWidthDensity);
		final int DEFAULT_TOP = (int) (10.0f*m_iHeightDensity);
		final int iViewHeight = m_iViewHeight - m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
		
		final int iViewWidth = m_iViewWidth;
		final int fTopPosition = m_iSubConfTopPosition;
		
		final int iNaviTextHeight = (int) (30*m_iHeightDensity);
		final int iContentHeight = (int) (50*m_iHeightDensity);
		
		// The copy row is split 20/50/30 percent into label, combo and button; the margins come
		// out of the last two.
		final int iIndexWidth = (int) (0.2*m_iViewWidth);
		final int iRelayNameWidth = (int) (0.5*m_iViewWidth) - DEFAULT_LEFT;
		final int iRelayTimeWidth = (int) (0.3*m_iViewWidth) - DEFAULT_LEFT;	
		
		final int iViewWidth_Alignment = m_iViewWidth - DEFAULT_LEFT*4;
		// Shares the height left after three content rows, seven day labels and three gaps among
		// the seven timelines. At density 1 that takes off 150+210+30 = 390, so a view height of
		// 740 gives (740-390)/7 = 50.
		final int iTimeHeight = (iViewHeight - iContentHeight*3 - iNaviTextHeight*7 - DEFAULT_TOP*3)/7;
		
		m_iBaseViewLayout = AddOneABSLayout(getContext(), this, iViewWidth, iViewHeight, 0, fTopPosition);
		{
			int iTop = DEFAULT_TOP ;
			
			m_pScheduleChannelCombo = AddDropViewToLayout(getContext(), m_iBaseViewLayout, iViewWidth_Alignment, iContentHeight, 
					iViewWidth_Alignment, (int) (200*m_iHeightDensity), true, DEFAULT_LEFT*2, iTop, 2, 1);
			m_pScheduleChannelCombo.setTag(SCHEDULE_CHANNEL_COMBO_ID);
			m_pScheduleChannelCombo.setValues(pChannelArray);
			// Starts on the first channel, value 0.
			m_pScheduleChannelCombo.SetIntValue(pChannelArray.get(0).iItemValue);
			m_pScheduleChannelCombo.setItemInterface(m_iDropViewClick);
			
			iTop += iContentHeight + DEFAULT_TOP;
			
			m_pScheduleView = new ChooseTimePeriodView[7];
			String pWeekArray[] = new String[7];
			pWeekArray[0] = getContext().getString(R.string.Configure_Schedule_Week_Sun);
			pWeekArray[1] = getContext().getString(R.string.Configure_Schedule_Week_Mon);
			pWeekArray[2] = getContext().getString(R.string.Configure_Schedule_Week_Tue);
			pWeekArray[3] = getContext().getString(R.string.Configure_Schedule_Week_Wed);
			pWeekArray[4] = getContext().getString(R.string.Configure_Schedule_Week_Thu);
			pWeekArray[5] = getContext().getString(R.string.Configure_Schedule_Week_Fri);
			pWeekArray[6] = getContext().getString(R.string.Configure_Schedule_Week_Sat);
			
			ChooseTimePeriodView pTimeView = null;
			for( int i = 0; i < 7; i ++ ) {
				AddTimeLineToLayout(getContext(), m_iBaseViewLayout, pWeekArray[i], 
						iViewWidth_Alignment, iNaviTextHeight, DEFAULT_LEFT, iTop, 1);
				iTop += iNaviTextHeight;
				
				// Each timeline is indented by a tenth of the aligned width, below its day label.
				pTimeView = AddTimePeriodToLayout(getContext(), m_iBaseViewLayout, iViewWidth_Alignment - (iViewWidth_Alignment/10), 
						iTimeHeight, DEFAULT_LEFT + (iViewWidth_Alignment/10), iTop, 1);
				iTop += iTimeHeight;
				
				m_pScheduleView[i] = pTimeView;
			}
			
			AddTextViewToLayOut(getContext(), m_iBaseViewLayout, 
					getContext().getString(R.string.Configure_Schedule_Copy_Set), 
					iViewWidth_Alignment, iContentHeight, DEFAULT_LEFT, iTop, 1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			iTop += iContentHeight;
			
			AddTextViewToLayOut(getContext(), m_iBaseViewLayout, 
					getContext().getString(R.string.Configure_Schedule_Copy_ChannelFormat), 
					iIndexWidth, iContentHeight, 0, iTop, 1).setGravity(Gravity.CENTER);
			
			m_pScheduleCopyCombo = AddDropViewToLayout(getContext(), m_iBaseViewLayout, iRelayNameWidth, iContentHeight, 
					iRelayNameWidth, (int) (200*m_iHeightDensity), true, iIndexWidth, iTop, 2, 1);
						
			Button pCopy = AddButtonToLayout(getContext(), m_iBaseViewLayout, 
					getContext().getString(R.string.Configure_Schedule_Copy_Set), 
					iRelayTimeWidth, iContentHeight,
					iIndexWidth + iRelayNameWidth + DEFAULT_LEFT, iTop, 1);
			pCopy.setGravity(Gravity.CENTER);
			AddEffectToTextButton(pCopy, true);
			
			pCopy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CopyResponse();
				}
			});
			
			m_pScheduleCopyCombo.setValues(pCopyChannelArray);
			m_pScheduleCopyCombo.SetIntValue(pCopyChannelArray.get(0).iItemValue);

			m_pScheduleCopyCombo.setTag(SCHEDULE_COPY_COMBO_ID);
			m_pScheduleCopyCombo.setDirection(1);
			
			// Shows the starting channel's schedule once the views exist. SetDataToSchedule needs
			// m_pScheduleView to be filled first.
			m_iLastSelectChannel = 0;
			int iChannel = m_pScheduleChannelCombo.GetIntValue();
			m_iLastSelectChannel = iChannel;
			SetDataToSchedule(iChannel);
		}
		
		HideProgressView(ScheduleConfigure.this);
	}
	
	/**
	 * Used after a reload on the same layout: shows the new data for whichever channel the combo
	 * holds.
	 */
	private void UpdateUI() {
		int iChannel = m_pScheduleChannelCombo.GetIntValue();
		m_iLastSelectChannel = iChannel;
		SetDataToSchedule(iChannel);
	
		HideProgressView(ScheduleConfigure.this);
	}
	
	/**
	 * Returns without change when there is no data or the channel's block would run past the
	 * buffer. For example, a buffer holding two channels accepts only channels 0 and 1.
	 */
	private void SetDataToSchedule(int iChannel) {
		if( m_pScheduleData == null || iChannel < 0 || m_pScheduleData.length < WEEK_SCHEDULE.GetSize()*(iChannel + 1) )
			return;
		WEEK_SCHEDULE sSchedule = CombinedData.parseWeekSchedule(m_pScheduleData, WEEK_SCHEDULE.GetSize()*iChannel);
		long lHour = 0;
		long lMask = 1;
		int blVaule = 0;
		
		for( int i = 0; i < 7; i ++ ) {
			m_pScheduleView[i].ClearSchedule();	
			
			for( int j = 0; j < 24; j ++ ) {
				lHour = sSchedule.week[i].hour[j];
				
				// each bit k of the hour value marks minute k as scheduled
				for( int k = 0; k < 60; k ++ ) {
					blVaule = (int)((lHour >> k) & lMask);
					if( blVaule == 1 ){
						// Marks a one-minute span. Bit 5 of hour[2] becomes minute 2*60+5 = 125 to
						// 126.
						m_pScheduleView[i].SetSchelude(j*60 + k, j*60 + k + 1);
					}
				}
			}
			
			// Called after every minute of the day has been set.
			m_pScheduleView[i].EndSendSchelude();
		}
	}

	private void CopyResponse() {
		int iSelectItem = m_pScheduleCopyCombo.GetIntValue();
		// Value 0 is the "all" entry and copies the shown schedule into every channel. Value n
		// writes only to channel n-1.
		if(iSelectItem == 0){
			int iChannelCount = m_iParent.m_iTotalChannelCount;
			for (int i=0;i<iChannelCount;i++){
				SaveCurrentScheduleToChannel(i);
			}
		}else if(iSelectItem > 0){
			int iCopytoChannel = iSelectItem - 1;
			SaveCurrentScheduleToChannel(iCopytoChannel);
		}
	}
	
	/**
	 * Inverse of SetDataToSchedule, with the same bounds check. It reads the day views minute by
	 * minute and packs each hour into a long, setting bit k for minute k. It then writes the
	 * channel's week back into m_pScheduleData at that channel's offset.
	 */
	private void SaveCurrentScheduleToChannel(int iChannel){
		int i = 0;
		int j = 0;
		int k = 0;
		
		if( m_pScheduleData == null || iChannel < 0 || m_pScheduleData.length < WEEK_SCHEDULE.GetSize()*(iChannel + 1) )
			return;
		
		WEEK_SCHEDULE sSchedule = CombinedData.parseWeekSchedule(m_pScheduleData, WEEK_SCHEDULE.GetSize()*iChannel);
		long lHour = 0;
		long lMask = 1;
		boolean bValue = false;
		
		for( i = 0; i < 7; i ++ ) {
			for( j = 0; j < 24; j ++ ) {
				// Cleared for each hour so that bits from the previous hour don't carry over.
				lHour = 0;
				for( k = 0; k < 60; k ++ ) {
					bValue = m_pScheduleView[i].GetSchelude(j*60 + k);
					if( bValue ) {
						lHour |= (lMask << k);
					}
				}
				
				sSchedule.week[i].hour[j] = lHour;
			}
		}
		
		CombinedData.combinedDataWeekSchedule(sSchedule, m_pScheduleData, WEEK_SCHEDULE.GetSize() * iChannel);
	}
	
	private void ComboBoxNotify(int iTag)
	{
		switch( iTag ) {
		case SCHEDULE_CHANNEL_COMBO_ID:
			//Save Last
			int iSelectChannel = m_pScheduleChannelCombo.GetIntValue();
			// Writes the views' edits back to the channel that was shown before loading the new
			// one; without this, edits would be lost on a switch.
			if(iSelectChannel != m_iLastSelectChannel){
				SaveCurrentScheduleToChannel(m_iLastSelectChannel);
			}
			m_iLastSelectChannel = iSelectChannel;
			SetDataToSchedule(iSelectChannel);
			break;
		case SCHEDULE_COPY_COMBO_ID:
			break;
		default:
			break;
		}
	}
	
	@Override
	public void DefaultResponse() {
		QueryConfigureItem(true);
	}
	


	@Override
	public void SaveResponse() {
		// Stores the current channel's pending edits first, so the sent buffer includes them.
		int iSelectChannel = m_pScheduleChannelCombo.GetIntValue();
		SaveCurrentScheduleToChannel(iSelectChannel);
		
		int iChannelCount = m_iParent.m_iTotalChannelCount;
		int iTotalLen = 0;
		
		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD ();
		blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
		blockhead.ItemNum = 1;
		blockhead.netcfgver = 3;
		// The message is one block head followed by one item head and then the schedule payload.
		iTotalLen += NCFG_BLOCK_HEAD.GetSize();
		
		NCFG_ITEM_HEAD schedule = new NCFG_ITEM_HEAD ();
		QTab SelectTab = m_iBottomTabBar.getTab();
		int Tag = (Integer) SelectTab.getTag();
		switch (Tag) {
		case SCHEDULE_BASE_SCHEDULE_ID:
			schedule.itemID = 1281;
			break;
		case SCHEDULE_MOTION_SCHEDULE_ID:
			schedule.itemID = 1282;
			break;
		case SCHEDULE_SENSOR_SCHEDULE_ID:
			schedule.itemID = 1283;
			break;
		default:
			break;
		}
		// Declares one WEEK_SCHEDULE per channel, so len = num*subLen. With 4 channels the payload
		// length is 4 times the weekly size.
		schedule.num = (short) iChannelCount;
		schedule.subLen = (short) (WEEK_SCHEDULE.GetSize());
		schedule.len = schedule.num*schedule.subLen;
		iTotalLen += NCFG_ITEM_HEAD.GetSize()+schedule.len;
		
		byte pCommandBuffer[] = new byte [iTotalLen];

		int offset = 0;
		// Each combined call returns the next write offset, so the payload is written right after
		// both heads.
		offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(schedule, pCommandBuffer, offset);
		ServerTool.le_byteArray2byteArray(m_pScheduleData, pCommandBuffer, offset);
	
		if( m_iParent != null )
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
	}

	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {
		
		// Rejects a missing buffer, a zero length or a length past the array before any parsing.
		if( pDataBuffer == null || iDataLen <= 0 || iDataLen > pDataBuffer.length )
			return;
		
		if( iDataLen < NCFG_BLOCK_HEAD.GetSize() )
			return;
		
		int iPosition = 0;
		NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);
		if( pBlockHead.ItemNum <= 0 )
			return;
		
		iPosition += NCFG_BLOCK_HEAD.GetSize();
		
		// Ensures all ItemNum item heads fit after the block head before indexing them.
		if( pBlockHead.ItemNum > (iDataLen - iPosition) / NCFG_ITEM_HEAD.GetSize() )
			return;
		
		// Payloads follow all the item heads. With iDataLen 100 and two items, pRealData holds 100
		// minus the block head minus two item heads.
		byte pRealData[] = new byte[iDataLen - iPosition - pBlockHead.ItemNum*NCFG_ITEM_HEAD.GetSize()];
		ServerTool.le_byteArray2Array(pDataBuffer, pRealData, iPosition + pBlockHead.ItemNum*NCFG_ITEM_HEAD.GetSize() );
		int iRemainLen = pRealData.length;
		for( int i = 0; i < pBlockHead.ItemNum; i ++ ) {
			NCFG_ITEM_HEAD pItemHead = CombinedData.parseNcfgItemHead(pDataBuffer, iPosition);
			// Stops if an item claims more payload than is left.
			if( pItemHead.len < 0 || pItemHead.len > iRemainLen )
				return;
			OnConfigureCommand(pItemHead.itemID, pRealData, pItemHead.len, pItemHead.num);
			
			// Moves the remaining payload to the front so the next item's data starts at index 0.
			// Item heads are read in step from iPosition.
			ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);
			iRemainLen -= pItemHead.len;
			
			iPosition += NCFG_ITEM_HEAD.GetSize();
		}		
	}
	
	/**
	 * All three schedule item IDs are handled the same way: keep a copy of the first iLength bytes
	 * and post to the UI handler. Other IDs are ignored.
	 */
	private void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum ) {
		switch( iConfigureItem ) {
			case 1281:{
				if (m_pScheduleData != null)
					m_pScheduleData = null;
				m_pScheduleData = new byte[iLength];

				if (m_pScheduleData != null) {
					ServerTool.le_byteArray2Array(pData, m_pScheduleData, 0);

					m_iScheduleLength = iLength;
				}

				m_iUIHandler.sendEmptyMessage(SCHEDULE_BASE_SCHEDULE_ID);
			}
			break;
			case 1282:{
				if (m_pScheduleData != null)
					m_pScheduleData = null;
				m_pScheduleData = new byte[iLength];

				if (m_pScheduleData != null) {
					ServerTool.le_byteArray2Array(pData, m_pScheduleData, 0);

					m_iScheduleLength = iLength;
				}

				m_iUIHandler.sendEmptyMessage(SCHEDULE_MOTION_SCHEDULE_ID);
			}
			break;
			case 1283:{
				if (m_pScheduleData != null)
					m_pScheduleData = null;
				m_pScheduleData = new byte[iLength];

				if (m_pScheduleData != null) {
					ServerTool.le_byteArray2Array(pData, m_pScheduleData, 0);

					m_iScheduleLength = iLength;
				}
				
				m_iUIHandler.sendEmptyMessage(SCHEDULE_SENSOR_SCHEDULE_ID);
			}
			break;
			default:
				break;		
		}
	}
}

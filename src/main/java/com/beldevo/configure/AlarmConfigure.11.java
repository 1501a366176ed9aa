/*
 * Reacts to dropdown changes on an alarm settings screen. A trigger-type change refills that
 * channel's trigger-number dropdown. An area-channel change switches live video and loads that
 * channel's stored area bytes into the area editor. A schedule-channel change saves the schedule
 * to the previously chosen channel, then loads the new one. The video gesture callbacks do
 * nothing, and releasing resources stops live video on the player and drops it.
 */
package com.beldevo.configure;
import android.view.MotionEvent;

import com.welrolor.network.R;
import com.beldevo.skin.DropView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class AlarmConfigure extends BaseConfigure {
	DropView[] m_pTiggerTypeCombo;
	DropView[] m_pTiggerNoCombo;
	DropView m_pAreaChannelCombo;
	DropView m_pScheduleChannelCombo;
	
	int m_iAreaChannel = -1;
	com.beldevo.skin.AreaView m_pAreaSetView;
	private MOTION_DETECT_INFO[] m_lAlarmArea;
	
	int m_iLastSelectChannel;
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void ComboBoxNotify(int iTag)
	{
		// trigger combos are tagged 2200 + channel
		if(iTag >= 2200 && iTag < (2200 + m_iParent.m_iTotalChannelCount))
		{
			// The channel is the tag minus 2200, so tag 2203 gives channel 3; the range check
			// above keeps this index below the total channel count.
			int iChannel = iTag - 2200;
			int iType = m_pTiggerTypeCombo[iChannel].GetIntValue();
			// Type 0 disables the number dropdown and gives it one blank item. Type 1 lists
			// presets. Type 2 lists cruises, or a single "none" item when there are none. Type 3
			// offers a single entry "1". Every case selects the first item.
			switch(iType)
			{
			case 0:
			{
				m_pTiggerNoCombo[iChannel].SetTriangleClickable(false);
				
				ComboItem pItem = new ComboItem();
				pItem.iItemValue = 0;
				pItem.iItemString = "";
				ArrayList<ComboItem> pEmptyArray = new ArrayList<ComboItem>();
				pEmptyArray.add(pItem);
				m_pTiggerNoCombo[iChannel].setValues(pEmptyArray);
				m_pTiggerNoCombo[iChannel].SetIntValue(pEmptyArray.get(0).iItemValue);
				
				break;
			}
			case 1:
			{
				m_pTiggerNoCombo[iChannel].SetTriangleClickable(true);
				
				ArrayList<ComboItem> pPresetArray = GetChannelPresetArray(iChannel);
				m_pTiggerNoCombo[iChannel].setValues(pPresetArray);
				m_pTiggerNoCombo[iChannel].SetIntValue(pPresetArray.get(0).iItemValue);
				break;
			}
			case 2:
			{
				m_pTiggerNoCombo[iChannel].SetTriangleClickable(true);
				
				ArrayList<ComboItem> pCruiseArray = GetChannelCruiseArray(iChannel);
				if(pCruiseArray.size() <=0)
				{
					ComboItem pItem = new ComboItem();
					pItem.iItemValue = 0;
					pItem.iItemString = getContext().getString(R.string.Configure_Alarm_Trigger_FS_None);
					ArrayList<ComboItem> pEmptyArray = new ArrayList<ComboItem>();
					pEmptyArray.add(pItem);
					m_pTiggerNoCombo[iChannel].setValues(pEmptyArray);
					m_pTiggerNoCombo[iChannel].SetIntValue(pEmptyArray.get(0).iItemValue);
				}
				else
				{
					m_pTiggerNoCombo[iChannel].setValues(pCruiseArray);
					m_pTiggerNoCombo[iChannel].SetIntValue(pCruiseArray.get(0).iItemValue);
				}
				break;
			}
			case 3:
			{
				m_pTiggerNoCombo[iChannel].SetTriangleClickable(true);
				
				ComboItem pItem = new ComboItem();
				pItem.iItemValue = 0;
				pItem.iItemString = "1";
				ArrayList<ComboItem> pTrackArray = new ArrayList<ComboItem>();
				pTrackArray.add(pItem);
				m_pTiggerNoCombo[iChannel].setValues(pTrackArray);
				m_pTiggerNoCombo[iChannel].SetIntValue(pTrackArray.get(0).iItemValue);
				
				break;
			}
			}
		}
		else if(iTag == 2300)
		{
			// Kept so live video is only switched when the selection really changes.
			int prechannel=m_iAreaChannel;
			
			m_iAreaChannel = m_pAreaChannelCombo.GetIntValue();
			 
			//stop live video if current area channel changed.
    		if(m_iAreaChannel != prechannel)
    		{   
    			// Live calls take the zero-based index plus one, so channel 0 becomes 1; from the
    			// initial -1, the first change passes 0 to stopLive.
    			stopLive(prechannel+1, true);
    			requestLive(m_iAreaChannel+1);
    		}			
			
			if(m_pAreaSetView != null)
			{
				// Assumes m_lAlarmArea holds an entry for every channel index the area combo can
				// return.
				ByteArrayInputStream bais = new ByteArrayInputStream(m_lAlarmArea[m_iAreaChannel].areaInfo.pData);                          
				m_pAreaSetView.setValues(bais);
			}
		}
		else if(iTag == 2301)
		{
		}else if(iTag == 2302)
		{
			int iSelectChannel = m_pScheduleChannelCombo.GetIntValue();
			if(iSelectChannel != m_iLastSelectChannel)
			{
				// Saving must happen before m_iLastSelectChannel is overwritten, so edits land on
				// the channel they were made for; reselecting the same channel skips the save and
				// just reloads.
				SaveCurrentScheduleToChannel(m_iLastSelectChannel);
			}
			
			m_iLastSelectChannel = iSelectChannel;
			
			SetDataToSchedule(iSelectChannel);
		}
	}

	public void VideoViewInterface_SingleTap(int iChannel) {

	}

	public void VideoViewInterface_DoubleTap(int iChannel) {

	}

	public void VideoViewInterface_LongPress(int iChannel) {
		
	}

	public void VideoViewInterface_ScaleWithTwoFinger(MotionEvent e) {
		
	}

	public void VideoViewInterface_Fling(int next, int channel, MotionEvent e) {
		
	}

	@Override
	public void ReleaseAllResources() {
		if(m_Player!=null){
			stopLive(m_Player.getPlayerIndex(), true);
			
			m_Player.ReleaseDecode();
			// Clearing the field makes a second release call do nothing.
			m_Player=null;
		}
	}
}

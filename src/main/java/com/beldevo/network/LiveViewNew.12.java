/*
 * Handles a live-view screen's favourite playback, channel check-box selection and gestures on its
 * video windows. ClickFavorite checks how many favourite channels exist, then PlayFavoriteChannel
 * picks a layout, stops every running window and starts one request per favourite item. Taps, long
 * presses, flings, pinches and the onDoubleClick touch listener all act on the same shared state:
 * the m_VideoWindow array, the currently selected VideoView, m_iDisplayMode, m_bIsPTZShow and the
 * Handler. Channel stepping and PTZ gestures act only when m_iDisplayMode is 1. In that mode
 * m_bIsPTZShow chooses between sending a PTZ command and moving to the neighbouring channel.
 */
package com.beldevo.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.welrolor.network.R;
import com.beldevo.skin.UICheckBox;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Takes callbacks from the server layer, gesture detectors, the server list and each VideoView.
 * All of them drive the same window array and selection.
 */
public class LiveViewNew extends Activity
	implements ServerInterface,GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener,BitmapNotify,EditButtonView.OnFocusDismiss,ServerListView2.ServerListInterface,VideoViewInterface
{
	
	/**
	 * Indexed by channel number minus one, as selectChannel shows.
	 */
	private UICheckBox[]				myCbChannel;
	/**
	 * Holds the checked boxes in the order they were checked, oldest at index 0. selectChannel
	 * keeps its size at or below GlobalUnit.m_iDisPlayMode.
	 */
	private Vector<UICheckBox> m_CheckBoxList;
	/**
	 * Hidden after every favourite playback and shown again only when the selected player's client
	 * passes CheckNeedShowCodeStreamSwitch.
	 */
	private AbsoluteLayout			m_layoutCodeStream;
	private Button btnRecord,btnAudio;
	/**
	 * Windows of the current layout. PlayFavoriteChannel fills them so that window i gets
	 * favourite item i.
	 */
	private VideoView[] m_VideoWindow;
	private  Vector<VideoView> m_AllVideoViewList;
	/**
	 * Channel stepping, pinch zoom and vertical swipes act only when this equals 1.
	 */
	private int	m_iDisplayMode;
	/**
	 * When true, horizontal gestures send PTZ commands instead of stepping channels.
	 */
	private boolean	m_bIsPTZShow;
	private Toast m_toast;
	/**
	 * A value of -1 means no favourite group is chosen, and ClickFavorite then refuses to play in
	 * CMS mode.
	 */
	private int			m_iFavoriteSelect;
	/**
	 * Finger distance taken at the second pointer's down event and compared with the distance at
	 * pointer up.
	 */
	private float						m_oldDist;
	/**
	 * Set only when the starting finger spread exceeds 10 px, and cleared on every pointer up.
	 */
	private boolean m_bZoomMode;
	private ServerListView2 m_pServerList;
	/**
	 * Receives message 1009 when an empty window is tapped, when any window is long-pressed, or
	 * when the long-press watcher fires.
	 */
	Handler  handler;

	
	/**
	 * Counts the favourite channels: in CMS mode from the selected group, otherwise from the
	 * logged-in device. A count of 0 shows a prompt, and more than 9 shows a warning unless
	 * GlobalUnit.m_bBestPlayAlert is set. Any other count plays the items of m_iFavoriteSelect.
	 */
	void ClickFavorite()
	{
		// Stays 0 when there is no server list or no logged-in device, which leads to the "set
		// favourite group" prompt.
		int iFavoriteCounts = 0;
		if ( GlobalUnit.m_bCMSStatus )
		{
			if ( -1 == m_iFavoriteSelect )
			{
				showMessageBox(getResources().getString(R.string.Live_Not_Select_Fav_Group_Setting_Now),
												36864);
				return;
			}
			else
			{
				if ( null != m_pServerList )
				{
					iFavoriteCounts = m_pServerList.GetFavChanCountInCMS(m_iFavoriteSelect);
				}
			}
		}
		else
		{
			if ( null != m_pServerList )
			{
				int iIndex = m_pServerList.GetLoginDeviceIndex();
				if ( -1 != iIndex )
				{
					iFavoriteCounts = m_pServerList.GetFavChanCountOutCMS(iIndex);
				}
			}
		}
		
		// Example: with 12 channels and m_bBestPlayAlert false, only the warning is shown and
		// nothing plays. With the flag true, all 12 are played.
		if ( 0 == iFavoriteCounts )
		{
			showMessageBox(getResources().getString(R.string.Live_Setting_Fav_Group_Now),
											36864);
		}
		else if ( !GlobalUnit.m_bBestPlayAlert && iFavoriteCounts > 9 )
		{
			//大于9路视频通道,提示相应的提示信息
			showMessageBox(getResources().getString(R.string.ServerList_Over_Best_Play),36866);
		}
		else
		{
			// m_pServerList cannot be null here, because a nonzero count can only come from it.
			ArrayList<ServerChannelItem> iFavoriteItems = m_pServerList.GetFavoriteItems(m_iFavoriteSelect);
			PlayFavoriteChannel(iFavoriteItems);
		}
	}
	
	/**
	 * Null or empty lists return before any window changes, so current playback is kept.
	 */
	void PlayFavoriteChannel(ArrayList<ServerChannelItem> iFavoriteItems)
	{
		if ( null == iFavoriteItems )
		{
			return;
		}
		
		int iCount = iFavoriteItems.size();
		
		if ( 0 == iCount )
		{
			return;
		}
		
		// The layout is chosen from the item count and shown before the loops that index
		// m_VideoWindow.
		GlobalUnit.m_iDisPlayMode = JudgeDisplayMode(iCount);
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
		
		// Every window that has a client and a channel is stopped first, so no old stream survives
		// in the new layout.
		for ( int i = 0; i < m_VideoWindow.length; i++ )
		{
			VideoView iTempVideoView = m_VideoWindow[i];
		    ServerBase mServerClient = iTempVideoView.getServerClient();
		    int iChannelIndex = iTempVideoView.getPlayerIndex();
		    
			if ( null != mServerClient && -1 != iChannelIndex )
			{
				stopRequestChannel(iTempVideoView, mServerClient, iChannelIndex, true);
			}
		}

		boolean isAllCanPlay=true;
		// Item i plays in window i, so the layout chosen for iCount must provide at least iCount
		// windows.
		for ( int i = 0; i < iCount; i++ )
		{
			ServerChannelItem item = iFavoriteItems.get(i);
			DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(item.m_strServerAddress);	
			// A live request is sent only when IsCanPlayChannel allows the address and the device
			// is logged in.
			isAllCanPlay=IsCanPlayChannel(item.m_strServerAddress,false);
			if ( null != iDeviceItem )
			{
				if ( isAllCanPlay && iDeviceItem.m_bLoginState )
				{
					startRequestLive(iDeviceItem.m_strServerName, iDeviceItem.m_ServerClient,
												item.m_iChannel, m_VideoWindow[i], iDeviceItem.m_strServerAddress);
				}
				// A logged-out device marks its window offline. An address with no DeviceItem
				// leaves its window untouched.
				if ( !iDeviceItem.m_bLoginState )
				{
					m_VideoWindow[i].ShowDeviceOffline(true);
				}
			}
		}
		if ( !isAllCanPlay )
		{
			showMessageBox(getString(R.string.Fav_IPC_NVR_Limited_Number));
		}
		// The code-stream switch stays hidden unless the selected window has a client that needs
		// it. The function area is refreshed only in that case.
		ServerBase iServerClient = getSelectedPlayer().getServerClient();
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		if ( null != iServerClient )
		{
			if (CheckNeedShowCodeStreamSwitch(iServerClient))
			{
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
		    UpdateFunctionArea();
		}
	}
	
	
	/**
	 * iChannel is 1-based, and values outside 1..myCbChannel.length are ignored. A newly checked
	 * box evicts the oldest one once the list is full. Example: with display mode 4 and boxes
	 * 1,2,3,4 checked, checking 5 unchecks 1, leaving 2,3,4,5.
	 */
	void selectChannel(int iChannel)
	{
		if ( iChannel < 1 || iChannel > myCbChannel.length )
		{
			return;
		}
		
		UICheckBox checkBox = myCbChannel[iChannel-1];

		if ( checkBox.GetCheckState() )
		{
			int iCount = GlobalUnit.m_iDisPlayMode;

			if ( m_CheckBoxList.size() >= iCount )
			{
				m_CheckBoxList.elementAt(0).SetCheckState(false);
				m_CheckBoxList.remove(0);
			}

			// save the new click checkbox
			m_CheckBoxList.addElement(checkBox);
		}
		else
		{
			// An unchecked box is looked up by reference and dropped from the ordered list.
			for ( int i = 0; i < m_CheckBoxList.size(); i++ )
			{
				if ( checkBox == m_CheckBoxList.get(i) )
				{
					m_CheckBoxList.get(i).SetCheckState(false);
					m_CheckBoxList.remove(i);// delete the checkbox
				}
			}
		}
	}
	
	/**
	 * This class takes no action on these server data replies.
	 */
	@Override
	public void ReplyDeviceData(int iReplyIndex, byte[] pData, int length)
	{
	}
	
	@Override
	public void onSearchLiveData(byte[] data, int iReadBefore, int iItemCount)
	{
	}
	
	@Override
	public void RequestDVR4LiveData(byte[] data, int iReadBefore)
	{
	}
	
	/**
	 * Selects the tapped window, deselects the rest and matches the audio and record button images
	 * to that window's state. A window with player index -1 always shows the plain audio icon and
	 * also posts 1009.
	 */
	@Override
	public void VideoViewInterface_SingleTap(VideoView iVideoView)
	{
		for ( int i = 0; i < m_VideoWindow.length; i++ )
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if ( iTempVideoView == iVideoView )
			{
				iTempVideoView.setSelected(true);					
				if( iTempVideoView.getPlayerIndex() != -1 )	
				{
					if(iTempVideoView.getAudioState() )
					{
						if(btnAudio!=null)
						btnAudio.setBackgroundResource(R.drawable.audioon);
					}
					else
					{
						if(btnAudio!=null)
						btnAudio.setBackgroundResource(R.drawable.audio);
					}
				}
				else
				{
					if(btnAudio!=null)
						btnAudio.setBackgroundResource(R.drawable.audio);
				}
						
				if(btnRecord!=null)
				{
					if(iTempVideoView.getRecordState())
					{
						btnRecord.setBackgroundResource(R.drawable.recordon);
					}
					else
					{
						btnRecord.setBackgroundResource(R.drawable.record);					
					}
				}					
			}
			else
			{
				iTempVideoView.setSelected(false);
			}				
		}
		if(iVideoView.getPlayerIndex() == -1){
			handler.sendEmptyMessage(1009);
		}
	}
	
	/**
	 * Ignores which view was tapped and toggles through DoubleClickVideo with the current display
	 * mode.
	 */
	@Override
	public void VideoViewInterface_DoubleTap(VideoView iVideoView)
	{
		DoubleClickVideo(m_iDisplayMode);
	}
	
	/**
	 * Selects the view the same way as a single tap, then always posts 1009, even for a playing
	 * window.
	 */
	@Override
	public void VideoViewInterface_LongPress(VideoView iVideoView, int iChannel)
	{
		VideoViewInterface_SingleTap(iVideoView);
		handler.sendEmptyMessage(1009);
	}
	
	/**
	 * Pinch events are passed on only in single-window mode while PTZ is shown.
	 */
	@Override
	public void VideoViewInterface_ScaleWithTwoFinger(MotionEvent e)
	{
		if ( 1 == m_iDisplayMode &&
			m_bIsPTZShow )
		{
			scaleWithFinger(e);
		}
	}
	
	/**
	 * Acts on the selected window, not on iChannel. In mode 1 with PTZ shown, the direction is
	 * sent directly as a PTZ command. Otherwise direction 1 moves to the next channel and 2 to the
	 * previous one, wrapping around. Example: with 8 channels, channel 8 plus direction 1 gives
	 * channel 1, and channel 1 plus direction 2 gives channel 8.
	 */
	@Override
	public void VideoViewInterface_Fling(int direction, int iChannel,
			MotionEvent e)
	{
		VideoView iTempVideoView = getSelectedPlayer();
		int ichannel = iTempVideoView.getPlayerIndex();	
		if( ichannel != -1)
		{  
			ServerBase mServerClient = iTempVideoView.getServerClient();	
			if(mServerClient != null)
			{
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
				if(item != null )
				{
					if(m_iDisplayMode == 1)
					{
						if ( m_bIsPTZShow )
						{
							ptzOperation(mServerClient, direction, 0);
							System.out.println("----broview ptzOperation: " + direction + " ---");
						}
						else if ( direction == 1 )
						{
							if( ichannel != -1)
							{
								// A single-channel device has nowhere to step, so nothing is
								// stopped.
								if(item.m_iTotalChannelCount == 1)
								{
									return ;
								}
								// The old stream is stopped before the same view requests the new
								// channel.
								stopRequestChannel(iTempVideoView, mServerClient, ichannel, true);
							
								if( ichannel ==  item.m_iTotalChannelCount)
								{
									requestLive(item.m_strServerName, mServerClient, 1, iTempVideoView, item.m_strServerAddress);
								}
								else
								{
									requestLive(item.m_strServerName, mServerClient, ichannel + 1, iTempVideoView, item.m_strServerAddress);
								}
								iTempVideoView.setSelected(true);	
							}
							else
							{
								m_toast.setText(R.string.vedionotsetchannel);
								m_toast.show();
							}
						}
						else if ( direction == 2 )
						{
							if( ichannel != -1)
							{
								if(item.m_iTotalChannelCount == 1)
								{
									return ;
								}
								stopRequestChannel(iTempVideoView, mServerClient, ichannel, true);
								if( ichannel ==  1)
								{
									requestLive(item.m_strServerName, mServerClient, item.m_iTotalChannelCount, iTempVideoView,item.m_strServerAddress);
								}
								else
								{
									requestLive(item.m_strServerName, mServerClient, ichannel - 1, iTempVideoView,item.m_strServerAddress);
								}
								iTempVideoView.setSelected(true);	
							}
							else
							{
								m_toast.setText(R.string.vedionotsetchannel);
								m_toast.show();
							}
						}
					}

				}
			}
		}
	}
	
	
	/**
	 * ACTION_MASK strips the pointer index bits so secondary pointer events match. Example:
	 * fingers 50 px apart at down and 120 px at up send code 12; 30 px at up sends 11.
	 */
	public void scaleWithFinger(MotionEvent event)
	{
		switch( event.getAction() & MotionEvent.ACTION_MASK )
		{
		case MotionEvent.ACTION_POINTER_DOWN:
			m_oldDist = spacing(event);
			if( m_oldDist > 10f )
			{
				m_bZoomMode = true;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			if ( m_bZoomMode )
			{
				float newDist = spacing(event);
				if( newDist > 10f )
				{
					VideoView iTempVideoView = getSelectedPlayer();
					if( iTempVideoView.getPlayerIndex() == -1)
					{
						break;
					}
					
					ServerBase mServerClient = iTempVideoView.getServerClient();
					
					if ( null == mServerClient )
					{
						break;
					}
					
					DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
					
					if ( null != item )
					{
						if( newDist > m_oldDist )
						{
							//zoomIn
							ptzOperation(item.m_ServerClient, 12, 0);
						}
						else
						{
							//zoomOut
							ptzOperation(item.m_ServerClient, 11, 0);
						}
					}
				}
			}
			// Cleared on every pointer up, so each pinch must start with a new spread above 10 px.
			m_bZoomMode = false;
			break;
		}
	}
	
	/**
	 * Returns the straight-line distance between pointers 0 and 1, so the event must carry two
	 * pointers. Example: offsets 30 and 40 give 50.
	 */
	@SuppressLint("NewApi")
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}

	
	
	/**
	 * Links a check box to the channel number and the server name, address and port it stands for.
	 */
	class ChoiceItem
	{
		CheckBox	view;
		int   	m_iChannel;
		String	m_strServerName;
		String	m_strServerAddress;
		int		m_iServerPort;
	}
	
	/**
	 * Touch listener for a video view that combines three detectors. A watcher thread fires a long
	 * press after 2 s. Two downs within 1000 ms and 25 px count as a double click. On release, a
	 * drag of more than 100 px counts as a swipe.
	 */
	class onDoubleClick implements View.OnTouchListener
	{
		int count = 0;
		long firClick = -1;
		long secClick = -1;
		float  firx_down = 0.0f; 
		float  firy_down =0.0f;
		float  secx_down = 0.0f; 
		float  secy_down =0.0f;
		float x_down = 0.0f;
		float y_down = .0f;
		float x_up =0.0f;
		float y_up = 0.0f;
		long downTime = -1;
		long upTime = -1;
		boolean doubleclick = false;
		boolean longclick = true;
		boolean m_bStartLongPress = false;

		// Starts a watcher thread that requests a channel once the press has lasted over 2 seconds
		void postDelayed() 
		{
			 // The start time is captured once per ACTION_DOWN. Clearing m_bStartLongPress on
			 // move, up or double click ends the loop without sending.
			 final long time = System.currentTimeMillis();
			 m_bStartLongPress = true;
			  Thread timeThread = new Thread(){public void run() {super.run();
			  while(m_bStartLongPress) {if((System.currentTimeMillis() -time) >2000) { 
				  m_bStartLongPress = false; handler.sendEmptyMessage(1009);break;}}}};
				  timeThread.start();
		}
		/**
		 * Returns true for every event except the early exits in the swipe path, which return
		 * false.
		 */
		public boolean onTouch (View v, MotionEvent event)
		{				
			float x = event.getX();
			float y = event.getY();
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				postDelayed();
				longclick = true;
				x_down = x; 
				y_down = y;
				downTime = System.currentTimeMillis();
				//点击视频，相应的工具条做出改变,并且对录屏和声音按键做出相应的改变
				for ( int i = 0; i < m_VideoWindow.length; i++ )
				{
					VideoView iTempVideoView = m_VideoWindow[i];
					if ( iTempVideoView == (VideoView)v )
					{
						iTempVideoView.setSelected(true);					
						if( iTempVideoView.getPlayerIndex() != -1 )	
						{
							if(iTempVideoView.getAudioState() )
							{
								if(btnAudio!=null)
								btnAudio.setBackgroundResource(R.drawable.audioon);
							}
							else
							{
								if(btnAudio!=null)
								btnAudio.setBackgroundResource(R.drawable.audio);
							}
						}
						else
						{
							if(btnAudio!=null)
								btnAudio.setBackgroundResource(R.drawable.audio);
						}
								
						if(btnRecord!=null)
						{
							if(iTempVideoView.getRecordState())
							{
								btnRecord.setBackgroundResource(R.drawable.recordon);
							}
							else
							{
								btnRecord.setBackgroundResource(R.drawable.record);					
							}
						}					
					}
					else
					{
						iTempVideoView.setSelected(false);
					}				
				}
				// An empty window posts 1009 and takes no part in double-click counting.
				if(((VideoView)v).getPlayerIndex() == -1){
					handler.sendEmptyMessage(1009);
				}else{
					// count cycles 1,2,1,2…, storing the time and position of alternating downs. A
					// value of -1 in firClick or secClick means that slot has not been set.
					count++;
					if(count >2){
						count = 1;
					}
					if(count== 1){
						firClick = System.currentTimeMillis();
						firx_down = x;
						firy_down = y;
					}else if(count ==2 ){
						secClick = System.currentTimeMillis();
						secx_down = x;
						secy_down = y;
					}
					// Example: downs at 0 ms and 600 ms, 10 px apart, count as a double click. All
					// click state is then reset so a third tap starts fresh.
					if(( firClick >= 0) && (secClick >=0)&&((Math.abs(secClick - firClick)<1000) 
							&&(Math.abs(secx_down-firx_down)<25) && (Math.abs(secy_down-firy_down)<25))){
						{
							doubleclick = true;
							m_bStartLongPress = false;
							DoubleClickVideo(m_iDisplayMode);
							count = 0;
							firClick = -1;
							secClick = -1;
							firx_down = 0.0f; 
							firy_down =0.0f;
							secx_down = 0.0f; 
							secy_down =0.0f;
						}
						
					}
				}
			}else if(MotionEvent.ACTION_MOVE == event.getAction()){
				// Only movement right or down beyond 25 px cancels the long press, because the
				// differences are not absolute.
				if(((event.getX()-x_down)>25)|| ((event.getY()-y_down)>25)){
					longclick = false;
					m_bStartLongPress = false;
				}
			}else if(MotionEvent.ACTION_UP == event.getAction()){
				m_bStartLongPress = false;

				 x_up =event.getX();
				 y_up = event.getY();
				 upTime = System.currentTimeMillis();
					// A swipe counts only if the press lasted under 3000 ms, no coordinate is
					// exactly 0 and this press was not a double click.
					if(Math.abs(upTime -downTime)<3000){
				  if((x_down!=0.0f) && (y_down!=0.0f) &&(x_up!=0.0f) && (y_up!=0.0f) && !doubleclick){
					  {							  
						  VideoView iTempVideoView = getSelectedPlayer();
						  int ichannel = iTempVideoView.getPlayerIndex();						
						  if( ichannel == -1)
						  {
							  return false;
						  }
						  ServerBase mServerClient = iTempVideoView.getServerClient();	
						  if(mServerClient == null)
						  {
							  return false;
						  }
						  DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);	
						  if(item == null )
						  {
							  return false;
						  }
						  // A positive difference means the finger moved left. Example: down at
						  // 300 and up at 150 gives 150, which selects the next channel or PTZ
						  // command 1.
						  if( x_down - x_up > 100)
						  {
							count = 0;
							if(m_iDisplayMode == 1)
							{
								if(m_bIsPTZShow)
								{
									ptzOperation(mServerClient, 1, 0);
									return true;
								}
								else
								{
									if( ichannel != -1)
									{
										if(item.m_iTotalChannelCount == 1)
										{
											return false;
										}
										stopRequestChannel(iTempVideoView, mServerClient, ichannel, true);
									
										if( ichannel ==  item.m_iTotalChannelCount)
										{
											requestLive(item.m_strServerName, mServerClient, 1, iTempVideoView, item.m_strServerAddress);
										}
										else
										{
											requestLive(item.m_strServerName, mServerClient, ichannel + 1, iTempVideoView, item.m_strServerAddress);
										}
										for ( int i = 0; i < m_AllVideoViewList.size(); i++ )
										{
											VideoView iTemp  = m_AllVideoViewList.get(i);
											if ( iTemp.getSelectState() )
											{
												break;
											}
										}
									}
									else
									{
										m_toast.setText(R.string.vedionotsetchannel);
										m_toast.show();
									}
								}
							}							
						  }
						  else if( x_down - x_up < -100)
						  {
							count = 0;
							if(m_iDisplayMode == 1)
							{
								if(m_bIsPTZShow)
								{
									ptzOperation(mServerClient, 2, 0);
									return true;
								}
								else
								{
									if( ichannel != -1)
									{
										if(item.m_iTotalChannelCount == 1)
										{
											return false;
										}
										stopRequestChannel(iTempVideoView, mServerClient, ichannel, true);
										if( ichannel ==  1)
										{
											requestLive(item.m_strServerName, mServerClient, item.m_iTotalChannelCount, iTempVideoView,item.m_strServerAddress);
										}
										else
										{
											requestLive(item.m_strServerName, mServerClient, ichannel - 1, iTempVideoView,item.m_strServerAddress);
										}
										iTempVideoView.setSelected(true);	
										for ( int i = 0; i < m_AllVideoViewList.size(); i++ )
										{
											VideoView iTemp  = m_AllVideoViewList.get(i);
											if ( iTemp.getSelectState() )
											{
												break;
											}
										}
									}
									else
									{
										m_toast.setText(R.string.vedionotsetchannel);
										m_toast.show();
									}
								}
							}														
						  }
						  else if((y_down - y_up)> 100)
						  {
							if(m_bIsPTZShow)
							{
								if(m_iDisplayMode == 1)
								{
									ptzOperation(mServerClient, 3,0);
								}
								
							}
						  }
						  else if((y_down - y_up)<-100)
						  {
							if(m_bIsPTZShow)
							{
								if(m_iDisplayMode == 1)
								{
									ptzOperation(mServerClient, 4,0);
								}
								
							}									
						  }
						}
				  }
				}
				  // The reset values of 0 also make the non-zero check reject an up event that had
				  // no matching down.
				  x_down = 0.0f; 
				  y_down = .0f;
				  x_up = 0.0f;
				  y_up = 0.0f;
				  downTime = -1;
				  upTime = -1;
				  doubleclick = false;
			}					
			return true;
		}
	}

}

/*
 * Runs the live-video screen: a grid of VideoView windows whose streams are started and stopped
 * per server and channel, plus the dialogs, alarm notifications and sounds around them. The back
 * key, confirmation dialogs and ChooseAlertDialog route user choices to actions such as opening
 * the server list, playing a favourite group or recording. A double tap zooms the selected window
 * to full size. Before that, the server address, channel and view id of every other window are
 * saved in m_iPlayerChannel, and that list is replayed when the grid comes back. Horizontal flings
 * in single-window landscape mode step each window to the next or previous channel of its device,
 * wrapping at either end.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welrolor.network.R;

import java.util.ArrayList;

/**
 * Also receives callbacks for gestures, capture and record results, focus dismissal, server-list
 * events and video-view events.
 */
public class LiveViewNew extends Activity implements ServerInterface,
			GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener, 
			BitmapNotify, EditButtonView.OnFocusDismiss,
			ServerListView2.ServerListInterface, VideoViewInterface 
{
	/**
	 * Height of one player cell in portrait; a zoomed window in portrait is given twice this
	 * height.
	 */
	private int iVideoPlayerHeight;

	MediaPlayer mediaPlayerAudio;
	AbsoluteLayout layout;

	/**
	 * Filled only when zooming in and consumed when zooming out, after which it is cleared; it
	 * stays null until the first zoom.
	 */
	private ArrayList<ServerChannelItem> m_iPlayerChannel;
	
	private Toast 			m_toast;
	private Dialog m_exitalarmDialog;
	private Dialog m_deviceofflinealarmDialog;
	
	private NotificationManager manager;
	/**
	 * Alarm notifications, sounds and log entries are produced only while this is true.
	 */
	public boolean m_bInHideState;
	/**
	 * Once true, later alarms still post a notification but no longer play the alarm sound or
	 * vibration; nothing shown here sets it back to false.
	 */
	public boolean m_bInShowHideMessageState;
	
	
	/**
	 * Returns true for every key, so no key, Back included, reaches the default handling that
	 * would finish the activity. Back first closes an open server list or CMS popup and only asks
	 * to exit when neither is open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_BACK:
				if(layoutServerList!=null&&layoutServerList.getVisibility()==View.VISIBLE||m_CMSWindow!=null&&m_CMSWindow.isShowing())
					ClickReturn();
				else
					showExitAlarm();
				break;
		}


		return true;
	}
	
	/**
	 * The dialog is built and shown on the first call and then reused. Later calls only re-show it
	 * if it is hidden, so repeated Back presses never stack dialogs. Cancel has an empty listener
	 * because the button click itself closes the dialog.
	 */
	void showExitAlarm()
	{
		if(m_exitalarmDialog == null)
		{
		
			m_exitalarmDialog = new AlertDialog.Builder(LiveViewNew.this).setTitle(R.string.exitalarm).
	    		setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(
						DialogInterface dialog,
						int whichButton) 
					{
						dialog.dismiss();
						returnToMain();
					}
				})
	    		.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(
						DialogInterface dialog,
						int whichButton) 
					{
						
					}
				}).show();
		}
		else if(!m_exitalarmDialog.isShowing())
			m_exitalarmDialog.show();
	}
	
	/**
	 * Built once and reused like the exit dialog. Touching outside is disabled after the first
	 * show, and the setting lasts for the reused dialog.
	 */
	public void showDeviceOfflineAlarm()
	{
		if(m_deviceofflinealarmDialog == null)
		{
			m_deviceofflinealarmDialog = new AlertDialog.Builder(LiveViewNew.this).setTitle(R.string.Information_Device_Offline).
	    		setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(
						DialogInterface dialog,
						int whichButton) 
					{
						dialog.dismiss();
					}
				}).show();
			m_deviceofflinealarmDialog.setCanceledOnTouchOutside(false);
		}
		else if(!m_deviceofflinealarmDialog.isShowing())
			m_deviceofflinealarmDialog.show();
	}
	
	public void closeDeveiceOfflineAlarm()
	{
		if(m_deviceofflinealarmDialog!=null&&m_deviceofflinealarmDialog.isShowing())
			m_deviceofflinealarmDialog.dismiss();
	}
	
	/**
	 * Builds a fresh dialog on every call, so several messages can be shown stacked. Any exception
	 * thrown while creating or showing it is swallowed, and the message is then simply dropped.
	 */
	public void showMessageBox(String strMessage)
	{
		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);  
        ad.setTitle(getString(R.string.alert));  
        ad.setMessage(strMessage);  
        ad.setPositiveButton(getString(R.string.ok),  
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int i) {    
        				setResult(RESULT_OK);  
                    }  
                });  
        try
        {
        	AlertDialog dialog = ad.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();  
        }
        catch(Exception ex)
        {
        	
        }
	}
	
	/**
	 * Two-button version. Only OK passes iButtonID on to ChooseAlertDialog, and both buttons set
	 * RESULT_OK.
	 */
	public void showMessageBox(String strMessage,final int iButtonID)
	{
		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);  
        ad.setTitle(getString(R.string.alert));  
        ad.setMessage(strMessage);  
        ad.setPositiveButton(getString(R.string.ok),  
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int i) {    
                    	ChooseAlertDialog(iButtonID);
        				setResult(RESULT_OK);  
                    }  
                }); 
        
        ad.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {
				
				setResult(RESULT_OK);
			}
		});
        
        try
        {
        	AlertDialog dialog = ad.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();  
        }
        catch(Exception ex)
        {
        	
        }
	}
	
	/**
	 * Maps the id given to the confirmation dialog to the action the user agreed to; ids that
	 * match no branch do nothing. The favourite range 65537 to 65546 maps to group indexes 0 to 9,
	 * so id 65540 plays group 3. Several branches set GlobalUnit.m_bBestPlayAlert before acting.
	 */
	void ChooseAlertDialog(int iButtonID)
	{
		if(iButtonID == 36864)
		{
			if(GlobalUnit.m_bCMSStatus)
			{
				// Places the CMS popup right above the operation bar, e.g. screen height 1280, bar
				// 100 and popup 200 give y = 980.
				if(m_CMSWindow != null)
					m_CMSWindow.showAtLocation(layout, 
							Gravity.TOP, 
							0, 
							GlobalUnit.m_iScreenHeight - iOperationBackHeight - m_iCMSHeight);
			}
			else
				openServerList(70);
		}
		else if(iButtonID == 36865)
		{
			GlobalUnit.m_bBestPlayAlert = true;
			ShowChannelConfig();
		}
		else if(iButtonID == 36866)
		{
			GlobalUnit.m_bBestPlayAlert = true;
			PlayFavoriteChannel(m_pServerList.GetFavoriteItems(m_iFavoriteSelect));
		}
		else if(iButtonID >= 65537 && iButtonID < 65547)
		{
			// favorite group buttons, one id per group
			GlobalUnit.m_bBestPlayAlert = true;
			PlayFavoriteChannel(m_pServerList.GetFavoriteItems(iButtonID - 65537));
		}
		else if(iButtonID == 36867)
		{
			GlobalUnit.m_bBestPlayAlert = true;
			CHDisplayClick();
		}
		else if(iButtonID == 36868)
		{
			if(m_pServerList != null)
			{
				m_pServerList.SetFavoriteIndex(m_iFavoriteSetIndex);
				openServerList(50);
			}
		}
		else if(iButtonID == 4096)
		{
			GlobalUnit.m_bRecordAlert = true;
			record();
		}
	}
	
	private PopupWindow m_CMSWindow;
	
	/**
	 * One entry per grid cell; the code indexes it by display position.
	 */
	private VideoView[] m_VideoWindow;
	
	/**
	 * True after a zoom-in has hidden the other windows; cleared when the grid is restored.
	 */
	private boolean m_bDoubleTap;
	private Button	btnRecord;
	
	private int iOperationBackHeight;
	
	private int m_iFavoriteSelect;
	private int m_iFavoriteSetIndex;
	
	private int m_iCMSHeight;
	/**
	 * Set to 1 on zoom-in; StopDeviceChannel uses it as the number of windows to scan.
	 */
	private int m_iDisplayMode;
	
	private ServerListView2 m_pServerList;
	AbsoluteLayout layoutServerList;
	
	private AbsoluteLayout m_layoutCodeStream;
	
	/**
	 * iState 1, 2 and 3 are video loss, motion and sensor, going by the strings and icons chosen.
	 * lChannel is the channel's bit, e.g. channel 2 gives mask 4. An alarm fires only when the
	 * device has that alarm type enabled and the bit is still clear in the server's stored old
	 * mask, so a channel already flagged does not alarm again.
	 */
	void writeAlarmLogAndAlarm(ServerBase mServerClient,int iChannel,int iState)
	{
		if(mServerClient != null)
		{
			long lChannel = 1 << iChannel;
			DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
			if(iDeviceItem != null)
			{
				if((iState == 1 && iDeviceItem.m_bVideoLossAlarm && (mServerClient.getOldVideoLoss() & lChannel) == 0) ||  
						(iState == 2 && iDeviceItem.m_bMotionAlarm && (mServerClient.getOldMontion() & lChannel) == 0) ||
						(iState == 3 && iDeviceItem.m_bSensorAlarm && (mServerClient.getOldSensor() & lChannel) == 0))
				{
					
					if(m_bInHideState)
					{
						String strAlarmType = null;
						int iImageType = R.drawable.videolossalarm;
						switch(iState)
						{
							case 1:
								GlobalUnit.WriteLog(iDeviceItem.m_strServerName + " " + Integer.toString(iChannel+1), "2");
								strAlarmType = getString(R.string.videoloss);
								iImageType = R.drawable.videolossalarm;
								break;
							case 2:
								GlobalUnit.WriteLog(iDeviceItem.m_strServerName + " " + Integer.toString(iChannel+1), "4");
								strAlarmType = getString(R.string.motion);
								iImageType = R.drawable.motionalarm;
								break;
							case 3:
								GlobalUnit.WriteLog(iDeviceItem.m_strServerName + " " + Integer.toString(iChannel+1), "3");
								strAlarmType = getString(R.string.sensor);
								iImageType = R.drawable.sensoralarm;
								break;
						}
						if(!m_bInShowHideMessageState)
						{
							m_bInShowHideMessageState = true;
							if(GlobalUnit.m_bAudioAlarm)
								PlayAlarmAudio();
							if(GlobalUnit.m_bShakeAlarm)
								PlayShakeAudio();
						}
						// Cancelling and re-posting the same id 2 keeps a single alarm
						// notification, always showing the latest alarm. Tapping it reopens this
						// activity and auto-cancel removes it.
						manager.cancel(2);
						Notification notification = 	new Notification(iImageType, 
								getString(R.string.alarm), System.currentTimeMillis());
						notification.setLatestEventInfo(getApplicationContext(), getString(R.string.alarm), iDeviceItem.m_strServerName + " " +
								getString(R.string.channel) + " " +Integer.toString(iChannel+1) + " " + 
								strAlarmType, 
    							PendingIntent.getActivity(this, 0, new Intent(this, LiveViewNew.class), 0));
						notification.flags |= Notification.FLAG_AUTO_CANCEL; 
						manager.notify(2, notification);
					}
				}
			}
		}
	}
	
	/**
	 * Always reports the touch as unhandled here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	/**
	 * A horizontal move of more than 100 px counts as a swipe, and only in single-window landscape
	 * mode. A left swipe moves each playing window to its next channel, and a right swipe moves it
	 * to the previous one. Both wrap around, e.g. with 4 channels, channel 4 goes to 1 on a left
	 * swipe and channel 1 goes to 4 on a right swipe. Windows with player index -1 are skipped,
	 * and the method always returns false.
	 */
	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		if(event1.getX()-event2.getX()>100)
		{
	    	if(GlobalUnit.m_iDisPlayMode == 1&&getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	    	{
				for(int j = 0;j<m_VideoWindow.length;j++)
				{
					VideoView iTempVideoView = m_VideoWindow[j];
					
					int ichannel = iTempVideoView.getPlayerIndex();
					ServerBase mServerClient = iTempVideoView.getServerClient();
					DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
					if(ichannel!=-1)
					{
						stopRequestChannel(iTempVideoView,mServerClient, ichannel,true);
						if(ichannel==item.m_iTotalChannelCount)
							startRequestChannel(mServerClient,item.m_strServerName, 1,item.m_strServerAddress,GlobalUnit.m_bMainCodeStream);
						else
							startRequestChannel(mServerClient,item.m_strServerName, ichannel+1,item.m_strServerAddress,GlobalUnit.m_bMainCodeStream);
					}	
				}
	    	}
	    	else
	    		return false;
    	}
    	else if(event1.getX()-event2.getX()<-100)
    	{
    		if(GlobalUnit.m_iDisPlayMode == 1&&getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    		{
    			for(int j = 0;j<m_VideoWindow.length;j++)
    			{
    				VideoView iTempVideoView = m_VideoWindow[j];
					ServerBase mServerClient = iTempVideoView.getServerClient();
					DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
					int ichannel = iTempVideoView.getPlayerIndex();
					if(ichannel!=-1)
					{
						stopRequestChannel(iTempVideoView,mServerClient, ichannel,true);
						if(ichannel==1)
							startRequestChannel(mServerClient,item.m_strServerName, item.m_iTotalChannelCount,item.m_strServerAddress,GlobalUnit.m_bMainCodeStream);
						else
							startRequestChannel(mServerClient,item.m_strServerName, ichannel-1,item.m_strServerAddress,GlobalUnit.m_bMainCodeStream);
					}	
    			}
	    	}
    	}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) 
	{	
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{	
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}
	
	/**
	 * Plays the capture sound on success; on failure it only shows the no-space toast.
	 */
	@Override
	public void captureSuccessNotify() 
	{
		PlayCaptureAudio();
	}

	@Override
	public void captureFailNotify() 
	{
		m_toast.setText( R.string.nospaceleft );
		m_toast.show();
	}
	
	/**
	 * Puts the record button back to its idle image and tells the user recording stopped because
	 * storage is full.
	 */
	@Override
	public void recordStopNoritfy() 
	{
		if( btnRecord != null )
			btnRecord.setBackgroundResource(R.drawable.record);
		m_toast.setText(R.string.nospaceleft);
		m_toast.show();
	}
	
	/**
	 * An argument of 1 means a window is currently zoomed, so the grid is restored; any other
	 * value zooms the selected window to full size.
	 */
	void DoubleClickVideo(int iDisplayMode)
	{
		if( iDisplayMode == 1 )
		{
			boolean 		bHadShowSwitch = CheckNeedShowCodeStreamSwitch( null );
			if( GlobalUnit.m_iDisPlayMode != 1 )
			{
				VideoView 		iSelectView = getSelectedPlayer();
				ShowVideoArea( GlobalUnit.m_iDisPlayMode );
				// Drops the saved entry that has the selected view's server and channel under a
				// different view id, so that channel is not started twice.
				RemoveExistPlayerChannel( iSelectView );
				int iPlayerIndex = 0;
				for( int i = 0; i < m_iPlayerChannel.size(); i++ )
				{
					VideoView iTempVideoView = m_VideoWindow[iPlayerIndex];
					
					if( iTempVideoView.getSelectState() )  // 主码流启动选中窗口的视频播放
					{
						if( bHadShowSwitch &&
							GlobalUnit.m_bMainCodeStream  )
						{
							startRequestLive( iTempVideoView.getServerName(),
											iTempVideoView.getServerClient(), 
											iTempVideoView.getPlayerIndex(),
											iTempVideoView,
											iTempVideoView.getServerAddress() );
						}
						
						// Skips the selected window's slot so the saved channels fill the
						// remaining windows in their saved order.
						iPlayerIndex++;
						iTempVideoView = m_VideoWindow[iPlayerIndex];
					}
				
					ServerChannelItem iItem = m_iPlayerChannel.get( i );
					if( iItem != null )
					{
						DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem( iItem.m_strServerAddress );
						if( iDeviceItem != null )
						{
							startRequestLive( iDeviceItem.m_strServerName, 
											iDeviceItem.m_ServerClient,
											iItem.m_iChannel, 
											iTempVideoView,
											iDeviceItem.m_strServerAddress );
							iPlayerIndex++;
						}
					}
				}
				
				// The saved list is cleared only after every saved channel has been restarted.
				UpdateFunctionArea();
				m_iPlayerChannel.clear();
				m_bDoubleTap = false;
			}
		}
		else
		{
			// Zoom-in: saves the server address, channel and view id of every unselected window,
			// stops its stream and hides it with its progress bar. The selected window keeps
			// playing.
			VideoView iTempVideoView = getSelectedPlayer();
			if( iTempVideoView != null )
			{
				m_iDisplayMode = 1;
				ProgressBar iTempProgress = iTempVideoView.getProgressBar();
				ImageView   iFlashView = iTempVideoView.getM_iFlashImageView();
				int 		iVideoWidth = 0;
				int 		iVideoHeight = 0;
				
				if( m_iPlayerChannel == null )
				{
					m_iPlayerChannel = new ArrayList<ServerChannelItem>();
				}
				m_iPlayerChannel.clear();
				
				for(int i = 0; i < GlobalUnit.m_iDisPlayMode; i++ )
				{
					VideoView iVideoView = m_VideoWindow[i];
					if( iVideoView != null )
					{
						if( !iVideoView.getSelectState() )
						{
							
							ServerChannelItem iItem = new ServerChannelItem();
							iItem.m_strServerAddress = iVideoView.getServerAddress();
							iItem.m_iChannel 		 = iVideoView.getPlayerIndex();
							iItem.m_iVideoId		 = iVideoView.getId();
							m_iPlayerChannel.add( iItem );
							
							if( iVideoView.getServerClient() != null &&
								iVideoView != iTempVideoView )
							{
								stopRequestChannel( iVideoView, iVideoView.getServerClient(), iVideoView.getPlayerIndex(), true );
							}
							iVideoView.setVisibility(View.INVISIBLE);
							iVideoView.getProgressBar().setVisibility(View.INVISIBLE);	
						}
					}
					
					// Set on every pass of the loop, so it stays false only when
					// GlobalUnit.m_iDisPlayMode is 0.
					m_bDoubleTap = true;
				}
				
				if( iTempVideoView.getServerClient() != null )
				{
					boolean 		bHadShowSwitch = CheckNeedShowCodeStreamSwitch( iTempVideoView.getServerClient() );
					
					if( bHadShowSwitch &&
						GlobalUnit.m_bMainCodeStream )
					{
						startRequestLive( iTempVideoView.getServerName(),
										iTempVideoView.getServerClient(),
										iTempVideoView.getPlayerIndex(), 
										iTempVideoView,
										iTempVideoView.getServerAddress() );
					}
				}
				
				// Portrait uses full width and double cell height; landscape fills the screen.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					iVideoWidth = GlobalUnit.m_iScreenWidth;
					iVideoHeight = iVideoPlayerHeight * 2;
				}
				else if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					iVideoWidth = GlobalUnit.m_iScreenWidth;
					iVideoHeight = GlobalUnit.m_iScreenHeight;
				}
				
				
				iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth,iVideoHeight,0,0));
				// The progress bar is one sixth of the video size and centred: for width 720 it is
				// 120 wide at x 300, since 720*5/12 equals (720 - 120) / 2.
				iTempProgress.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth/6,iVideoHeight/6,
						iVideoWidth*5/12,iVideoHeight*5/12));
				iTempProgress.setVisibility( View.VISIBLE );
				iFlashView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth,iVideoHeight,0,0));
		
				iTempVideoView.SetupLayout();
				
				
				// Hidden first so it appears only when CheckNeedShowCodeStreamSwitch accepts the
				// zoomed window's server.
				m_layoutCodeStream.setVisibility(View.INVISIBLE);
				
				
				ServerBase iServerClient = iTempVideoView.getServerClient();
				if( iServerClient != null )
				{
					if( CheckNeedShowCodeStreamSwitch( iServerClient ) )
					{
						m_layoutCodeStream.setVisibility(View.VISIBLE);
					}
					UpdateFunctionArea();
				}
				
			}
		}
		
	}
	
	/**
	 * Removes at most the first matching entry; a null view leaves the list unchanged.
	 */
	void RemoveExistPlayerChannel(VideoView iVideoView)
	{
		if(iVideoView != null )
		{
			for( int i = 0; i < m_iPlayerChannel.size(); i++ )
			{
				ServerChannelItem iItem = m_iPlayerChannel.get( i );
				if( iVideoView.getId() != iItem.m_iVideoId &&
					iVideoView.getServerAddress().equals( iItem.m_strServerAddress ) &&
					iVideoView.getPlayerIndex() == iItem.m_iChannel )
				{
					m_iPlayerChannel.remove( i );
					break;
				}
			}
		}
	}
	
	
	/**
	 * Stops every window whose server address equals the device's address; windows with no address
	 * are skipped. Only the first m_iDisplayMode windows are checked.
	 */
	void StopDeviceChannel(DeviceItem item)
	{
		for(int i = 0;i<m_iDisplayMode;i++)
		{
			if(m_VideoWindow[i].getServerAddress()!=null&&m_VideoWindow[i].getServerAddress().equals(item.m_strServerAddress))
			{
				stopRequestChannel(m_VideoWindow[i], item.m_ServerClient,m_VideoWindow[i].getPlayerIndex(),true);
			}
		}
	}

	/**
	 * Releases the previous player before creating a new one, so at most one press-sound player is
	 * held. The completion listener does nothing, so the player lives until the next call.
	 */
	void PlayButtonAudio()
	{
        if( mediaPlayerAudio != null )
        {
        	mediaPlayerAudio.release();
        	mediaPlayerAudio = null;
        }
        
        if( mediaPlayerAudio == null )
        	mediaPlayerAudio = MediaPlayer.create( this, R.raw.press );
        mediaPlayerAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
			@Override
			public void onCompletion(MediaPlayer mp) 
			{	
			}
        });
        mediaPlayerAudio.start();

	}
}

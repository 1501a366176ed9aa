/*
 * Runs the live-view screen. It keeps an array of VideoView windows laid out by a display mode,
 * along with a CMS popup, a channel-config popup, a PTZ flipper and a server-list panel. Click
 * handlers change shared flags in GlobalUnit, such as the main/sub stream, the CMS status and the
 * display mode. They then stop or re-request channels on the affected windows and refresh the
 * function area through UpdateFunctionArea. ClickReturn peels these layers off one at a time, and
 * returnToMain saves each window's channel to GlobalUnit before it hands over to Main.
 */
package com.beldevo.network;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welrolor.network.R;
import com.beldevo.skin.UICheckBox;

import java.util.ArrayList;

public class LiveViewNew extends Activity implements ServerInterface, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, BitmapNotify, EditButtonView.OnFocusDismiss, ServerListView2.ServerListInterface, VideoViewInterface
{
	
	AbsoluteLayout layout;
	AbsoluteLayout layoutStateAndFun;
	AbsoluteLayout layoutPTZControl;
	AbsoluteLayout layoutServerList;
	
	private AbsoluteLayout m_layoutCodeStream;
	private TextView m_tvCodeStreamSwitch;
	
	private Button btnCMSEnable;
	private Button btnCMSModify;
	
	private int m_iCMSHeight;		//用来保存CMS编辑区域的高度
	
	private int iOperationBackHeight;	//每个Activity的底部操作区域的高度
	private int iVideoPlayerHeight;	//视频区域的高度	
	private int iTitleHeight;				//动态绑定标题区域的高度
	
	private ViewFlipper viewFlipPTZ;					//这个保存云台控制的Buton
	
	private UICheckBox[] myCbChannel;	//通道标识
	
	/**
	 * Set back to false together with iAudioPlayingIndex being reset to 0 in stopAudio, so the two
	 * fields always change as a pair.
	 */
	boolean m_bAudioPlaying;
	private Button btnAudio;
	int iAudioPlayingIndex;
	
	/**
	 * Set to true only in returnToMain, just before Main is started and this activity finishes.
	 */
	boolean bExit;

	private AbsoluteLayout m_pVideoLayout;
	
	private VideoView[] m_VideoWindow;			//用于显示图像区域的结构	
	
	/**
	 * Also serves as the number of active windows: ExitCMSClick stops only the windows with
	 * indexes below this value.
	 */
	private int m_iDisplayMode;	//进入该Activity之前的画面分割状态
	/**
	 * Guard that lets returnToMain run its body at most once, even if the back action fires again
	 * while the activity is finishing.
	 */
	private boolean m_bIsReturnLiveMethod;
		
	private PopupWindow m_CMSWindow;
	private PopupWindow m_CHConfigWindow;

	private DeviceItem m_LoginDeviceItem;
	/**
	 * The layout the user has picked but not yet applied. CHDisplayClick copies it into
	 * GlobalUnit.m_iDisPlayMode and then resets it to 0.
	 */
	private int m_iClickMode;
	
	ServerBase m_TalkServerClient;
	boolean m_bTalkPlaying;

	/**Enlarges the view while it is pressed and restores its size on release*/
	public void AddImageViewTouchEffect(final View v, MotionEvent event,
			int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop,int enlargeDegree) {

		// The view grows by enlargeDegree on every side, so its centre stays put. For example,
		// 100x50 at (20,30) with degree 5 becomes 110x60 at (15,25). Only DOWN and UP are handled,
		// and any other action leaves the current size.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			v.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth + enlargeDegree * 2, iViewHeight
							+ enlargeDegree * 2, iViewLeft - enlargeDegree,
					iViewTop - enlargeDegree));
			break;
		}
		case MotionEvent.ACTION_UP: {
			v.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth,
					iViewHeight, iViewLeft, iViewTop));
			break;
		}
		}
	}

	private Animation slideRightIn;
	private Animation slideRightOut;
	
	/**
	 * Decides whether a configuration change re-lays out only the selected player at full size or
	 * the whole grid for m_iDisplayMode.
	 */
	private boolean m_bDoubleTap;

	 @Override  
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		GlobalUnit.SetConfigurationChanged(config, LiveViewNew.this);
		
		Rect frame = new Rect();   
    	getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
    	int top = frame.top; 
    	// While the server list is open the screen is locked to portrait and nothing else is
    	// re-laid out. returnServerList later releases the lock back to the sensor.
    	if(layoutServerList.getVisibility()==View.VISIBLE)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
    	else
    	{
    		// The popups are closed because their y position was computed from the screen height,
    		// which no longer holds after rotation.
    		if((m_CMSWindow != null) && m_CMSWindow.isShowing())
    		{
    			m_CMSWindow.dismiss();
    		}
    		
    		if((m_CHConfigWindow != null) && m_CHConfigWindow.isShowing())
    		{
    			m_CHConfigWindow.dismiss();
    		}
    		
		if(m_bDoubleTap)
		{
			ConfigureInDoubleTap();
		}
		else
		{
			ShowVideoArea(m_iDisplayMode);
		}
    		System.out.println("onConfigurationChanged : layout.width = "+layout.getWidth() + ",layout.height = " + layout.getHeight());
    	}
	 }
	 
	 private void ConfigureInDoubleTap()
	 {
		 boolean bLandscape = false;
			// In landscape the selected player fills the whole screen at (0,0). In portrait it
			// spans the screen width, is twice iVideoPlayerHeight tall and sits below the title
			// area.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				bLandscape = true;
			}
			
			int iVideoWidth = 0;
			int iVideoHeight = 0;
			
			if(bLandscape)
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth;
				iVideoHeight = GlobalUnit.m_iScreenHeight;
		    	m_pVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
			}
			else
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth ;
				iVideoHeight = iVideoPlayerHeight *2;
		    	m_pVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iVideoPlayerHeight *2, 0, iTitleHeight));
			}

		    VideoView iTempVideoView = getSelectedPlayer();
		    ProgressBar iTempProgress = iTempVideoView.getProgressBar();
		    	
		    iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth,iVideoHeight, 0, 0));
		    // The progress bar is one sixth of the player in each direction and centred on it. For
		    // a 600x480 player it is 100x80 at (250,200), because 600*5/12 = 250 = 300 - 50.
		    iTempProgress.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth/6, iVideoHeight/6, iVideoWidth*5/12, iVideoHeight*5/12));
		    iTempProgress.setVisibility(View.INVISIBLE);
			// Called after the new size is set, so the player's internal layout is built from
			// these dimensions.
			iTempVideoView.SetupLayout();
	 }
	 
	 /**切换主/子码流，重新请求选中的通道并保存设置*/
	public void CodeStreamSwitchClick()
	{
		// The icon is chosen from the value before the toggle below, so after the flip it shows
		// the stream that is now in effect.
		if(GlobalUnit.m_bMainCodeStream)
		{
			if(m_tvCodeStreamSwitch != null)
			{
				m_tvCodeStreamSwitch.setBackgroundResource(R.drawable.sub_stream);
			}
		}
		else
		{
			if(m_tvCodeStreamSwitch != null)
			{
				m_tvCodeStreamSwitch.setBackgroundResource(R.drawable.main_stream);
			}
		}
		
		// The selected player is fetched here and re-requested only after the flag flips, so its
		// live request uses the new stream type.
		VideoView iTempVideoView = getSelectedPlayer();
		
		GlobalUnit.m_bMainCodeStream = !GlobalUnit.m_bMainCodeStream;
		UpdateFunctionArea();
		
		if(iTempVideoView != null)
		{
			startRequestLive(iTempVideoView.getServerName(),iTempVideoView.getServerClient(),iTempVideoView.getPlayerIndex(),iTempVideoView,iTempVideoView.getServerAddress());
		}

		// Stored in the preferences named after the app name string, as 1 for main stream and 0
		// for sub stream.
		SharedPreferences MyPreferences=getSharedPreferences(getResources().getString(R.string.app_name),0);
		SharedPreferences.Editor editor=MyPreferences.edit();
		editor.putInt("CodeStreamType", GlobalUnit.m_bMainCodeStream?1:0);
		editor.commit();
	}
	
	private FavCHGroupItemAdapter m_FavGroupAdapter;
	private ArrayList<FavoriteItem> m_FavGroupItemList;
	private FavoriteItem[] m_FavGroupItemArray;
	
	private int m_iFavoriteSelect;
	private int m_iFavoriteSetIndex;
	
	public void ReadFavListData()
	{
		// Null slots in the global array are filled with an empty FavoriteItem. This keeps list
		// positions equal to array indexes, so m_iFavoriteSelect and m_iFavoriteSetIndex can index
		// either one.
		if(m_FavGroupItemList == null)
		{
			m_FavGroupItemList = new ArrayList<FavoriteItem>();
		}
		else
		{
			m_FavGroupItemList.clear();
		}
		
		m_FavGroupItemArray = GlobalUnit.m_GlobalItem.GetFavoriteList();

		int l;
		if(m_FavGroupItemArray != null)
		{
			for(l = 0 ; l < m_FavGroupItemArray.length ; l++)
			{
				if(m_FavGroupItemArray[l] != null)
				{
					int favchcount =0;
					// Counts the positive channel entries across all servers in the group. For
					// example, server arrays {3,0,5} and {0,2} give a count of 3.
					for(int i = 0 ; i < m_FavGroupItemArray[l].m_iServerItem.size() ; i++)
					{
						int[] favChs = m_FavGroupItemArray[l].m_iServerItem.get(i).m_iFavoriteChannels;
						for(int j = 0;j<favChs.length;j++)
						{
							if(favChs[j] > 0 )
							{
								favchcount++;
							}
						}
					}
					
					m_FavGroupItemArray[l].iFavCHCount = favchcount;
					m_FavGroupItemList.add(m_FavGroupItemArray[l]);
					
					// If several groups are selected, the last one wins. If none is selected,
					// m_iFavoriteSelect keeps whatever value it had before.
					if(m_FavGroupItemArray[l].m_bGroupSelect)
					{
						m_iFavoriteSelect = l;
					}
				}
				else
				{
					FavoriteItem item = new FavoriteItem();
					m_FavGroupItemList.add(item);
				}
			}
		}
	}

	public void CMSEnableClick()
	{
		// Only the first click enables CMS. After that, clicks just toggle the popup, and leaving
		// CMS happens through ExitCMSClick instead.
		if(GlobalUnit.m_bCMSStatus == false)
		{
			closeDeveiceOfflineAlarm();
			
			GlobalUnit.m_bCMSStatus = true;
			btnCMSEnable.setBackgroundResource(R.drawable.cms_check);
			btnCMSModify.setVisibility(View.VISIBLE);
			
			if(m_CMSWindow != null)
			{
				// The y offset places the popup's bottom edge on top of the bottom operation area.
				// For example, a 1280 screen with a 100 bar and a 300 CMS area gives y = 880.
				m_CMSWindow.showAtLocation(layout, Gravity.TOP, 0, GlobalUnit.m_iScreenHeight - iOperationBackHeight - m_iCMSHeight);
			}
			else
			{
				addCMSArea();
			}
			
			UpdateFunctionArea();
			
			if(m_pServerList != null)
			{
				m_pServerList.LoginDevice(GlobalUnit.m_bCMSStatus);
			}
		}
		else
		{
			if(m_CMSWindow != null)
			{
				if(m_CMSWindow.isShowing())
				{
					m_CMSWindow.dismiss();
				}
				else
				{
					m_CMSWindow.showAtLocation(layout, Gravity.TOP, 0, GlobalUnit.m_iScreenHeight - iOperationBackHeight - m_iCMSHeight);
				}
			}
		}
	}
	
	public void CMSModifyClick(int iServerListType)
	{
		openServerList(iServerListType);
	}
	
	public void CHConfigClickInCMS()
	{
		// Nothing happens when the picked mode equals the current one. Modes above 9 show a
		// message box instead of switching, unless GlobalUnit.m_bBestPlayAlert is set.
		if(m_iDisplayMode != m_iClickMode)
		{
			if((!GlobalUnit.m_bBestPlayAlert) &&  (m_iClickMode > 9))
			{
				showMessageBox(getResources().getString(R.string.ServerList_Over_Best_Play),36867);
			}
			else
			{
				CHDisplayClick();
			}
		}
	}
	
	void CHDisplayClick()
	{
		// Evaluated before the display mode changes, so it reflects the layout being left.
		boolean bHadShowSwitch = CheckNeedShowCodeStreamSwitch(null);
		GlobalUnit.m_iDisPlayMode =  m_iClickMode;
		m_iClickMode = 0;
		
		// A snapshot of the mode in force before ShowVideoArea, used by the branch below to tell
		// whether the screen is leaving or entering single view.
		final int iMode = m_iDisplayMode;
		
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
		final VideoView iSelectView = getSelectedPlayer();
		
		// Windows past the new count are stopped. Switching to 4 windows, for example, stops every
		// window from index 4 to the end of the array.
		for(int i = GlobalUnit.m_iDisPlayMode ; i < m_VideoWindow.length ; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			stopRequestChannel(iTempVideoView,iTempVideoView.getServerClient(),iTempVideoView.getPlayerIndex(),true);
		}

		// The selected channel is re-requested only when single view is entered or left while the
		// main stream is active and the switch applies.
		if(iMode == 1)
		{
			if(bHadShowSwitch && GlobalUnit.m_bMainCodeStream)
			{
				startRequestLive(iSelectView.getServerName(),iSelectView.getServerClient(),iSelectView.getPlayerIndex(),iSelectView,iSelectView.getServerAddress());
			}
		}
		else
		{
			if(GlobalUnit.m_iDisPlayMode == 1)
			{
				if(CheckNeedShowCodeStreamSwitch(iSelectView.getServerClient()))
				{
					if(GlobalUnit.m_bMainCodeStream)
					{
						startRequestLive(iSelectView.getServerName(),iSelectView.getServerClient(),iSelectView.getPlayerIndex(),iSelectView,iSelectView.getServerAddress());
					}
				}
			}
		}

		// The switch is hidden first and shown again only if the selected window's client needs
		// it. UpdateFunctionArea runs only when that window has a client.
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		ServerBase iServerClient = iSelectView.getServerClient();
		if (iServerClient != null)
		{
			if(CheckNeedShowCodeStreamSwitch(iServerClient))
			{
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
			
			UpdateFunctionArea();
		}
	}
	
	private AbsoluteLayout m_layoutCHConfig;			//通道配置的Layout
	public void CHConfigOKClick()
	{
		if(m_CHConfigWindow != null)
		{
			m_CHConfigWindow.dismiss();
		}
		
		// Every window is stopped before any checked channel is assigned.
		for(int i = 0 ; i < m_VideoWindow.length ; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			stopRequestChannel(iTempVideoView,iTempVideoView.getServerClient(),iTempVideoView.getPlayerIndex(),true);
		}
		
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
		// Checkbox texts must parse as integers, or Integer.valueOf throws. Each checked channel
		// goes into the first window whose player index is negative. If the device cannot play,
		// that channel is skipped.
		for(int i = 0 ; i < myCbChannel.length ; i++)
		{
			if(myCbChannel[i].GetCheckState())
			{
				int channel = Integer.valueOf(myCbChannel[i].GetText());
				
				for(int j = 0 ; j < m_VideoWindow.length ; j++ )
				{
					boolean isCanPlay = IsCanPlayChannel(m_LoginDeviceItem.m_strServerAddress, false);
					if(isCanPlay&&m_VideoWindow[j].getPlayerIndex()<0)
					{
						requestLive(m_LoginDeviceItem.m_strServerName,m_LoginDeviceItem.m_ServerClient,channel, m_VideoWindow[j], m_LoginDeviceItem.m_strServerAddress);
						break;
					}
				}
			}
		}
		
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		ServerBase iServerClient = getSelectedPlayer().getServerClient();
		if (iServerClient != null)
		{
			if(CheckNeedShowCodeStreamSwitch(iServerClient))
			{
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
			
			UpdateFunctionArea();
		}
	}
	
	/** 关闭CMS弹出窗口*/
	public void CMSOKClick()
	{
		if(m_CMSWindow != null)
		{
			m_CMSWindow.dismiss();
		}
	}
	
	/** 退出CMS模式并播放默认设备*/
	public void ExitCMSClick()
	{
		GlobalUnit.m_bCMSStatus = false;
		btnCMSEnable.setBackgroundResource(R.drawable.cms_normal);
		btnCMSModify.setVisibility(View.GONE);
		
		if(m_CMSWindow != null)
		{
			m_CMSWindow.dismiss();
		}
		
		// Only windows inside the current display mode that are playing, meaning their index is
		// not -1, are stopped. Then the server list logs in again with CMS off and the default
		// device plays.
		for(int i = 0 ; i < m_iDisplayMode ; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if((iTempVideoView != null) && (iTempVideoView.getPlayerIndex() != -1))
			{
				stopRequestChannel(iTempVideoView,iTempVideoView.getServerClient(),iTempVideoView.getPlayerIndex(),true);
			}
		}
		
		if(m_pServerList!=null)
		{
			m_pServerList.LoginDevice(GlobalUnit.m_bCMSStatus);
		}
		
		UpdateFunctionArea();
		
		PlayDefaultDevice();
	}

	/**
	 * Back handling goes outward layer by layer: server list, then CMS popup, then function area
	 * (exit prompt), then channel-config popup, then PTZ. If any of the three layouts is missing,
	 * the screen goes straight back to Main.
	 */
	void ClickReturn()
	{
		if((layoutServerList != null) && (layoutServerList.getVisibility()== View.VISIBLE))
		{
			returnServerList();
		}
		else
		{
			if((m_CMSWindow != null) && (m_CMSWindow.isShowing() == true))
			{
				m_CMSWindow.dismiss();
			}
			else if( (layoutStateAndFun != null) && (layoutPTZControl != null) && (m_layoutCHConfig != null))
			{
				if(layoutStateAndFun.getVisibility() == View.VISIBLE)
				{
					showExitAlarm();
				}
				else if( ( m_CHConfigWindow != null) && (m_CHConfigWindow.isShowing()) )
				{
					ShowChannelConfig();
				}
				else if(layoutPTZControl.getVisibility() == View.VISIBLE)
				{
					if(viewFlipPTZ != null)
					{
						// On the first PTZ page the back action hides PTZ. On later pages it
						// slides back one page.
						if(viewFlipPTZ.getDisplayedChild() == 0)
						{
							showPtz(false);
						}
						else
						{
							viewFlipPTZ.setInAnimation(slideRightIn);
				            viewFlipPTZ.setOutAnimation(slideRightOut);
				            viewFlipPTZ.showPrevious();
						}
					}
					else
					{
						showPtz(false);
					}
				}
			}
			else
			{
				returnToMain();
			}
		}
	}
	
	private Animation m_iBottomIn;
	private Animation m_iTopOut;
	
	private ServerListView2 m_pServerList;

	void openServerList(int iServerType)
	{
		if (layoutServerList!=null)
		{
			// m_pServerList is used whenever layoutServerList exists, so both must be created
			// together.
			m_pServerList.SetServerListType(iServerType);
			
			layoutServerList.setVisibility(View.VISIBLE);		
			
			if(iServerType != 50) // 如果不是来自Fav List的处理
				m_pServerList.GetPlayerChannel();
			
			layoutServerList.startAnimation(m_iBottomIn);
		}
		
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		
		// The video and function areas are hidden while the list covers the screen, and
		// returnServerList shows them again.
		m_pVideoLayout.setVisibility(View.INVISIBLE);
		layoutStateAndFun.setVisibility(View.INVISIBLE);
	}
	

	void returnServerList(){
		if (layoutServerList!=null)
		{
			layoutServerList.startAnimation(m_iTopOut);
			layoutServerList.setVisibility(View.GONE);		
		}
		
		if (m_pVideoLayout != null)
		{
			m_pVideoLayout.setVisibility(View.VISIBLE);
		}
		 
		if (layoutStateAndFun != null)
		{
			layoutStateAndFun.setVisibility(View.VISIBLE);
		}
		// When a favourites edit in CMS leaves the edited group with no channels, that group is
		// unselected. The CMS popup is then shown again.
		if ((GlobalUnit.m_bCMSStatus==true) && (m_pServerList!=null))
		{
			if(m_pServerList.GetServerListType()==50)
			{
				int chCount = m_pServerList.GetFavChanCountInCMS(m_iFavoriteSetIndex);
				if(chCount == 0)
				{
					// m_iFavoriteSetIndex must be a valid index in the list that ReadFavListData
					// built.
					FavoriteItem temp = m_FavGroupItemList.get(m_iFavoriteSetIndex);
					if(temp.m_bGroupSelect)
					{
						temp.m_bGroupSelect = false;
						m_FavGroupItemList.set(m_iFavoriteSetIndex,temp);
						
						m_FavGroupAdapter.notifyDataSetChanged();
					}
				}
				
				if(m_CMSWindow != null)
				{
					m_CMSWindow.showAtLocation(layout, Gravity.TOP, 0, GlobalUnit.m_iScreenHeight - iOperationBackHeight - m_iCMSHeight);
				}
			}
		}
		
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		// The code-stream switch can only appear in single-window mode.
		if(m_iDisplayMode == 1)
		{
			ServerBase mServerClient = getSelectedPlayer().getServerClient();
			if (mServerClient != null)
			{
				if(CheckNeedShowCodeStreamSwitch(mServerClient))
				{
					m_layoutCodeStream.setVisibility(View.VISIBLE);
				}
				else
				{
					m_layoutCodeStream.setVisibility(View.INVISIBLE);
				}
				
				UpdateFunctionArea();
			}
		}
		
		// Releases the portrait lock that onConfigurationChanged applied while the list was open.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	
	
	void returnToMain()
	{
		if(m_bIsReturnLiveMethod)
			return;
		else
			m_bIsReturnLiveMethod = true;
	    if(m_pServerList!=null)
	    {
	    	m_pServerList.SetLiveViewDelegate(null);
	    }
	    VideoView iVideoView=getSelectedPlayer();
	    if(iVideoView!=null)
	    {
	    	String name=iVideoView.getServerName();
	    	// A window with no server name clears the global address and sets the port to 80.
	    	if(name==null||name.equals(""))
	    	{
	    		GlobalUnit.m_strServerAddress="";
	    		GlobalUnit.m_iServerPort = 80;
	    	}
	    	else
	    		GlobalUnit.m_strServerAddress=iVideoView.getServerAddress();
	    }
	    
	    // Every window's address and channel, including -1 for empty windows, is recorded before
	    // freeAllPlayer runs, so Main can restore the same layout.
	    ArrayList<DefaultChannel> list = new ArrayList<DefaultChannel>();
	    for(int i = 0 ; i < m_VideoWindow.length ; i++)
	    {
	    	VideoView iTempVideoView = m_VideoWindow[i];
	    	if(iTempVideoView != null)
	    	{
	    		DefaultChannel item = new DefaultChannel();
	    		item.m_strServerAddress = iTempVideoView.getServerAddress();
	    		item.m_iChannel = iTempVideoView.getPlayerIndex();
			
    			list.add(item);
	    	}
	    }
	    
	    freeAllPlayer();
	        
		if(m_bTalkPlaying)
		{
			stopTalk(m_TalkServerClient);
		}
		
		GlobalUnit.m_iDisPlayMode = m_iDisplayMode;
		GlobalUnit.SetDefaultChannel(list);
		
		// Whether the switch was visible is passed on to the next screen through GlobalUnit.
		if(m_layoutCodeStream.getVisibility() == View.VISIBLE)
		{
			GlobalUnit.m_bShowCodeStreamSwitch = true;
		}
		else
		{
			GlobalUnit.m_bShowCodeStreamSwitch = false;
		}
		
		bExit=true;
		// Main is started before finish(), so this activity is never left with nothing to show.
		Intent intent=new Intent(LiveViewNew.this,Main.class);
		startActivity(intent);
		System.gc();
		finish();
	}
	
	
	//停止语音的函数
	void stopAudio(ServerBase mServerClient)
	{
		// Does nothing unless audio is playing.
		if (m_bAudioPlaying)
		{						
			if (mServerClient != null)
			{
				// The main-stream flag is sent only when the client uses the code-stream switch.
				// Otherwise false is sent.
				boolean bMainStream = false;
				if(CheckNeedShowCodeStreamSwitch(mServerClient))
				{
					bMainStream = GlobalUnit.m_bMainCodeStream;
				}
				
				mServerClient.sendAudioCommand(iAudioPlayingIndex,false,bMainStream);
			}
			
			m_bAudioPlaying=false;
			iAudioPlayingIndex=0;
			if (btnAudio!=null)
			{
				btnAudio.setBackgroundResource(R.drawable.audio);
			}
			setAudioState(mServerClient);
		}
	}
}

/*
 * Runs a live-view screen that shows camera channels in a grid of VideoView windows. Channel picks
 * from the server list come in through OnChannelClick and OnChoiceClick, pass to startRequestLive,
 * which stops any stream already in the target window, and then to requestLive, which checks the
 * device's per-channel permission mask before calling setChannel. The code shares several pieces
 * of state: m_VideoWindow, the window count m_iDisplayMode, the one-shot m_bFirstRequest flag, and
 * the talk-request flag guarded by a lock. It also plays capture and alarm sounds, vibrates, and
 * saves and restores which channel each window showed.
 */
package com.beldevo.network;
import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.welrolor.network.R;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public class LiveViewNew extends Activity implements
		ServerInterface,
	 	GestureDetector.OnGestureListener,
	 	GestureDetector.OnDoubleTapListener,BitmapNotify,
	 	EditButtonView.OnFocusDismiss,
	 	ServerListView2.ServerListInterface,
	 	VideoViewInterface
{
	/**
	 * Passed as the Context for the ViewFlipper and as the listener handed to the server list and
	 * server clients, so it must be non-null before initFlipping, addServerList or requestLive
	 * run.
	 */
	private LiveViewNew _liveApp;

	/**
	 * Only indexes below m_iDisplayMode count as visible windows in AutoRequestLive and
	 * onSaveInstanceState; OnChoiceClick binds its i-th chosen channel to m_VideoWindow[i].
	 */
	private VideoView[] m_VideoWindow;
	/**
	 * Passed to setChannel and cleared after the first authorised request, so only that first
	 * request carries true.
	 */
	boolean m_bFirstRequest;
	
	AbsoluteLayout layoutServerList;
	AbsoluteLayout layout;
	/**
	 * Blocks overlapping alarm sounds; the completion listener clears it when the sound ends.
	 */
	boolean m_bPlayingAlarm;
	private AbsoluteLayout m_layoutCodeStream;
	private Button btnCapture;
	private Button btnRecord;
	private ArrayList<String> m_PTZNameList;
	/**
	 * Number of windows in the current layout, as chosen by JudgeDisplayMode; a value of 1 is one
	 * of the conditions for offering the main/sub stream switch.
	 */
	private int m_iDisplayMode;
	Handler m_LoginHandler;
	Handler handler;
	
	/**
	 * Guards m_bCanRequestTalk; RequestTalkResult sets the flag back to true while holding this
	 * lock.
	 */
	private ReentrantLock m_bCanRequestTalkLock;
	private boolean m_bCanRequestTalk;	// 当前是否允许请求对讲

	private FavCHGroupItemAdapter m_FavGroupAdapter;
	private ArrayList<FavoriteItem>m_FavGroupItemList;
	/**
	 * Index into m_FavGroupItemList of the favorite group being edited or played; -1 means none,
	 * and then OnModifyFavorite and the selection update in OnChoiceClick do nothing.
	 */
	private int m_iFavoriteSetIndex;
	private int m_iFavoriteSelect;

	private ServerListView2 m_pServerList;

	public boolean m_bInHideState;		// 处于隐藏状态时不自动请求视频
	/**
	 * initFlipping searches this list for a spare view, meaning one with player index -1 that is
	 * not selected, to add as an extra flipper page.
	 */
	private Vector<VideoView> m_AllVideoViewList;

	MediaPlayer mediaPlayerCapture;
	/**
	 * Releases any earlier player before creating a new one, so each capture restarts the sound
	 * from the beginning and earlier players are not left open; after that release the null check
	 * below is always true.
	 */
	void PlayCaptureAudio()
	{
		if (mediaPlayerCapture != null)
		{
			mediaPlayerCapture.release();
			mediaPlayerCapture = null;
		}
		
		if (mediaPlayerCapture==null)
			mediaPlayerCapture = MediaPlayer.create(this,R.raw.captureaudio);
		mediaPlayerCapture.start();
	}
	
	void PlayAlarmAudio()
	{
		if (!m_bPlayingAlarm)
		{
			m_bPlayingAlarm = true;
			MediaPlayer mediaPlayer01;
			mediaPlayer01=MediaPlayer.create(this, R.raw.hifi);	
			mediaPlayer01.start();
			mediaPlayer01.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
			{
			    @Override
			    public void onCompletion(final MediaPlayer mp) 
			    {
			    	m_bPlayingAlarm = false;
			    }
			});
		}
	}
	
	void PlayShakeAudio()
	{
	    Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
	    // In the pattern, the first value is a delay and the rest alternate on and off: wait 100
	    // ms, vibrate 10 ms, pause 100 ms, vibrate 1000 ms. A repeat index of -1 plays it once.
	    vibrator.vibrate(new long[]{100,10,100,1000}, -1);
	}
	
	boolean m_bTalkPlaying;
	ServerBase  m_TalkServerClient;

	@Override
	public void changeTalkState()
	{
		
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) 
	{
		System.out.println("-----------------------------");
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) 
	{
		return false;
	}

	private ViewFlipper m_vfVideoView;
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) 
	{
		System.out.println("=================================");
		return false;
	}
	
	/**
	 * Builds the flipper only once; a second call returns until cancelFlipping clears it. The
	 * flipper is sized with the screen height as its width and the screen width as its height, and
	 * it receives every selected window, with that window's progress bar added to the outer
	 * layout.
	 */
	public void initFlipping()
	{
		if(m_vfVideoView != null)
		{
			return;
		}
		m_vfVideoView = new ViewFlipper(_liveApp);
	    m_vfVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(
	            GlobalUnit.m_iScreenHeight, GlobalUnit.m_iScreenWidth, 0 , 0));
		layout.addView(m_vfVideoView);
		for (int i=0; i<m_VideoWindow.length;i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView.getSelectState())
			{
				m_vfVideoView.addView(iTempVideoView);
				layout.addView(iTempVideoView.getProgressBar());
			}
		}
		
		// Adds at most one spare view, the first match, and then returns. The spare's progress bar
		// is set to one sixth of each dimension and placed at 5/12 of each, which centres it.
		for (int i=0; i<m_AllVideoViewList.size(); ++i)
		{
			VideoView iTempVideoView = m_AllVideoViewList.elementAt(i);
			if (iTempVideoView.getPlayerIndex() == -1 && !iTempVideoView.getSelectState())
			{
				iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenHeight, GlobalUnit.m_iScreenWidth, 0 , 0));
				if (iTempVideoView.getProgressBar() != null)
				{
					iTempVideoView.getProgressBar().setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenHeight/6,
							GlobalUnit.m_iScreenWidth/6, GlobalUnit.m_iScreenHeight*5/12, GlobalUnit.m_iScreenWidth*5/12));
					iTempVideoView.getProgressBar().setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenHeight/6,
							GlobalUnit.m_iScreenWidth/6, GlobalUnit.m_iScreenHeight*5/12, GlobalUnit.m_iScreenWidth*5/12));
				}

				m_vfVideoView.addView(iTempVideoView);
				return;
			}	
		}
		
	}
	/**
	 * Empties the flipper before removing it and sets the field to null, so a later initFlipping
	 * builds a fresh one.
	 */
	public void cancelFlipping()
	{
		if(m_vfVideoView != null)
		{
			m_vfVideoView.removeAllViews();
			layout.removeView(m_vfVideoView);
			m_vfVideoView = null;
		}
	}

	@Override
	public void onSave(int iPosition, String text)
	{
		// iPosition must already exist in m_PTZNameList, because set replaces an entry and cannot
		// append one.
		m_PTZNameList.set(iPosition, text);
	}

	void addServerList()
	{
		// The list fills the screen and reports back to this activity through both interfaces. Its
		// container starts invisible.
		m_pServerList = new ServerListView2(this, null);
		m_pServerList.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
		m_pServerList.SetupLayout();
		m_pServerList.SetLiveViewDelegate(_liveApp);
		m_pServerList.SetServerInterface(_liveApp);
		m_pServerList.SetLoginInterface();
		layoutServerList.addView(m_pServerList);
		layoutServerList.setVisibility(View.INVISIBLE);
	}

	void DeleteDevice()
	{
		
	}
	
	void DeleteFavChannel()
	{
		
	}
	
	Object automutex;
	/**
	 * Holds automutex for the whole pass, so automutex must be non-null and two calls never
	 * interleave. Every visible window still bound to strAddress with a channel of 0 or more gets
	 * that channel requested again, unless the screen is hidden. The server list is refreshed
	 * afterwards either way.
	 */
	void AutoRequestLive(String strAddress)
	{
		synchronized (automutex)
		{
			for (int j=0; j<m_iDisplayMode; j++)
			{
				VideoView iTempVideoView = m_VideoWindow[j];
				if (iTempVideoView != null && iTempVideoView.getPlayerIndex() >=0 && iTempVideoView.getServerAddress()!=null)
				{
					if (iTempVideoView.getServerAddress().equals(strAddress))
					{
						if (!m_bInHideState)
						{
							DeviceItem mDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(strAddress);
							startRequestLive(mDeviceItem.m_strServerName, mDeviceItem.m_ServerClient,
									iTempVideoView.getPlayerIndex(),
									iTempVideoView, strAddress);
							
							if (m_pServerList != null)
							{
								m_pServerList.SetPlayerChannel(strAddress, iTempVideoView.getPlayerIndex());
							}
						}
					}
				}
			}
			
			if (m_pServerList != null)
			{
				// For every list type except 50, the remaining-count text is rebuilt from the
				// number of channels now playing.
				if (m_pServerList.GetServerListType() != 50)
				{
					m_pServerList.SetRemainText(m_pServerList.GetPlayChannelCount());
				}
				m_pServerList.UpdateServerList();
			}
		}

	}
	
	/**
	 * Replaces the selected window's stream. The old channel is stopped only when the current
	 * player index is above 0; the new request then goes through the normal permission check.
	 */
	void changeChannel(String strServerName,ServerBase mServerClient, int iChannel,String strServerAddress,int iServerPort,boolean bMainStream)
	{
		VideoView iTempVideoView = getSelectedPlayer();
		if (iTempVideoView.getPlayerIndex()>0)
		{
			stopRequestChannel(iTempVideoView,mServerClient,iChannel,true);
		}

		requestLive(strServerName, mServerClient, iChannel, iTempVideoView, strServerAddress);
	}

	void requestLive(String strServerName,final ServerBase mServerClient, int iChannelIndex, VideoView iTempVideoView,
			            String strServerAddress)
	{
		// A missing client or a negative channel leaves the window untouched.
		if (mServerClient == null || iChannelIndex < 0)
		{
			return ;
		}
		
		mServerClient.setInterface(_liveApp);

		DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
		if (item!=null)
		{
			// Asks for the main stream only when the switch applies, which means a single window
			// and login type 1; otherwise it asks for the sub stream.
			boolean bMainStream = false;
			if (CheckNeedShowCodeStreamSwitch(mServerClient))
			{
				bMainStream = GlobalUnit.m_bMainCodeStream;
			}
			// The window is bound to the server and channel before the permission check, so a
			// window showing "no authority" still records what it was asked to show.
			iTempVideoView.setPlayerIndex(iChannelIndex);
			iTempVideoView.setServerClient(mServerClient);
			iTempVideoView.setServerName(strServerName);
			iTempVideoView.setServerAddress(strServerAddress);
			// Channels are 1-based and channel n tests bit n-1. For example, with a mask of 5
			// (binary 101), channels 1 and 3 pass and channel 2 shows no authority.
			if (item.m_bAuthRemoteView && ((item.m_authRemoteViewCH & (1 << (iChannelIndex-1)) ) != 0) )
			{
				iTempVideoView.showProgressBar(true);
				updateStateMesssage(mServerClient,iChannelIndex);
				System.out.println(iChannelIndex + "---requestLive bMainStream = " + bMainStream);
				if (mServerClient != null)
				{
					mServerClient.setChannel(iChannelIndex,m_bFirstRequest, false,bMainStream);
					iTempVideoView.setPreCodeStream(bMainStream);
					m_bFirstRequest = false;
				}
			}
			else
			{
				iTempVideoView.ShowNoAuthority(true);
			}
		}
	}

	/**
	 * If the window already plays a channel, that stream is stopped and its decoder released
	 * before requestLive rebinds the window.
	 */
	void startRequestLive(String strServerName,ServerBase mServerClient, int iChannelIndex, VideoView iTempVideoView,
							String strServerAddress)
	{
		if (iTempVideoView.getPlayerIndex()>0 && iTempVideoView.getServerClient() != null)
		{
			ServerBase mClient = iTempVideoView.getServerClient();
			int iChannel = iTempVideoView.getPlayerIndex();

			stopRequestChannel(iTempVideoView,mClient,iChannel,true);
			
			iTempVideoView.ReleaseDecode();
		}

		requestLive(strServerName, mServerClient, iChannelIndex, iTempVideoView,strServerAddress);
	}
	
	void DisConnectDevice(String strAddress)
	{
		// Talk is stopped only if it is active and runs against this same address; requests are
		// then allowed again.
		if (m_bTalkPlaying && m_TalkServerClient != null && m_TalkServerClient.GetServerAddress().equals(strAddress) )
		{		
			stopTalk(m_TalkServerClient);
			m_bCanRequestTalk = true;
		}
		
		// Each window bound to the address has audio stopped, recording and capture ended, and its
		// buffer cleared, and then loses its client. Its address and player index stay in place,
		// which lets AutoRequestLive find the window and request it again later.
		for (int i=0; i<m_VideoWindow.length; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView != null )
			{
				String strServerAddress = iTempVideoView.getServerAddress();
				if ( strServerAddress != null && strServerAddress.equals(strAddress))
				{
					ServerBase mServerClient = iTempVideoView.getServerClient();
					if (mServerClient != null)
					{
						if (iTempVideoView.getAudioState())
							stopAudio(mServerClient);
					}

					if (iTempVideoView.getRecordState())
						iTempVideoView.record();

					if (iTempVideoView.m_bCapture)
						iTempVideoView.m_bCapture = false;
					
					// The capture and record buttons show the selected window's state, so they are
					// reset only when that window is the one being disconnected.
					if (iTempVideoView.getSelectState())
					{
						btnCapture.setBackgroundResource(R.drawable.capture);
						btnRecord.setBackgroundResource(R.drawable.record);
					}
					
					iTempVideoView.setBufferNull();
					
					iTempVideoView.setServerClient(null);
					iTempVideoView.HideVideoView();
				}
			}
		}
	}
	
	public void onReplyRemoteLive(int iChannel, int frameIndex, int streamID)
	{
	}
	@Override
	public void onHeadFlag()
	{
	}
	
	@Override
	public void Server_EnterConfigureResult(boolean bSucceed)
	{

	}
	
	@Override
	public void Server_QueryConfigureParams(byte[] pDataBuffer,int iDataLen)
	{

	}

	@Override
	public void Server_SaveConfigureResult(boolean bSucceed)
	{

	}

	@Override
	public void Server_CheckEmailResult(boolean bSucceed)
	{

	}
	
	@Override
	public void RequestTalkResult(boolean bSucceed)
	{
		// The flag is reset whether or not talk succeeded, so a failed attempt still lets the user
		// try again.
		m_bCanRequestTalkLock.lock();
		m_bCanRequestTalk = true;
		m_bCanRequestTalkLock.unlock();
		// The result goes to handler as message 1007 or 1008 instead of changing views directly in
		// this callback.
		if (bSucceed)
		{
			handler.sendEmptyMessage(1007);
		}
		else
		{
			handler.sendEmptyMessage(1008);
		}
	}
	@Override
	public void onRemoteVideoEnd()    //远程录像播放结束
	{
	}
	
	public void ShowAlarmDeviceOffline()
	{
		handler.sendEmptyMessage(36876);
	}
	
	void ModifyDevice(ServerListItem item,int position,boolean bFavModify)
	{
		
	}
	
	/**
	 * Saves the window count and one (name, address, channel) triple for each non-null visible
	 * window, in window order.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("DisPlayMode", m_iDisplayMode);
		
		VideoView pVideoView = null;
		ArrayList<String> iList = new ArrayList<String>();
		for (int i=0;i<m_iDisplayMode;i++)
		{
			pVideoView = m_VideoWindow[i];
			if (pVideoView != null )
			{
				iList.add(pVideoView.getServerName());
				iList.add(pVideoView.getServerAddress());
				iList.add(Integer.toString(pVideoView.getPlayerIndex()));
			}
		}
		outState.putStringArrayList("VideoViewState", iList);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			m_iDisplayMode = savedInstanceState.getInt("DisPlayMode");
			ShowVideoArea(m_iDisplayMode);
			ArrayList<String> iList = savedInstanceState.getStringArrayList("VideoViewState");
			VideoView iVideoView;
			int iPlayIndex = 0;
			// Reads the triples three entries at a time, and iPlayIndex advances once per triple,
			// so window k receives triple k. A triple with a null address or channel -1 leaves its
			// window unchanged but still uses up an index.
			for (int i=0;i<iList.size();)
			{
				String strServerName = iList.get(i);
				String strServerAddress = iList.get(i+1);
				int iChannel = Integer.parseInt(iList.get(i+2));
				if (strServerAddress != null && iChannel != -1)
				{
					ServerListItem item = new ServerListItem();
					item.setItem(strServerName, strServerAddress, "", "", false, false);
					iVideoView = m_VideoWindow[iPlayIndex];
					if (iVideoView != null)
					{
						iVideoView.setServerName(strServerName);
						iVideoView.setServerAddress(strServerAddress);
						iVideoView.setPlayerIndex(iChannel);
					}
				}
				i=i+3;
				iPlayIndex = iPlayIndex + 1;
			}
			
			// Favorite names and the device lists are reloaded after the windows are bound.
			GlobalUnit.InitFavoriteNames(this);
			GlobalUnit.m_GlobalItem.ReadDevice();
			GlobalUnit.m_GlobalItem.ReadFavDevice();
		}
	}

	@Override
	public void OnGroupClick(String strServerAddress, String strAccount,
			String strPassword)
	{
		
	}

	@Override
	public void OnReturnClick()
	{
		returnServerList();
	}

	@Override
	public void OnChannelClick(String strAddress, int iChannel)
	{
		DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(strAddress);
		if (item != null) 
		{
			// When the channel limit is reached, message 36875 goes to the login handler and
			// nothing is requested.
			if (!IsCanPlayChannel(item.m_strServerAddress, true))
			{
				m_LoginHandler.sendEmptyMessage(36875);
			}
			else
			{    
				startRequestLive(item.m_strServerName, item.m_ServerClient, iChannel, getSelectedPlayer(),item.m_strServerAddress);
				// After a channel is chosen, the screen follows the sensor again; then the server
				// list closes.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				
				returnServerList();

			}
		}
	}

	/**
	 * The result depends only on login type 1 and a single-window layout; the client passed in is
	 * not consulted.
	 */
	public boolean CheckNeedShowCodeStreamSwitch(ServerBase serverclient) 
	{
		if (GlobalUnit.m_iLoginType == 1 && m_iDisplayMode == 1 )
		{
			return true;
		}
		
		return false;
	}

	@Override
	public void OnChoiceClick(ArrayList<ServerChannelItem> items) 			  // 选择同时预览的通道
	{
		long time = System.currentTimeMillis();
		returnServerList();

		if (items == null)
		{
			return;
		}
		int iCount = items.size();
		if (iCount==0)
		{
			return;
		}	
		
		// Rounds the count up to a supported layout; for example, 5 chosen channels give mode 6.
		GlobalUnit.m_iDisPlayMode = JudgeDisplayMode(iCount);
		m_iDisplayMode = GlobalUnit.m_iDisPlayMode;
		
		// Every bound window is stopped before the layout changes, so no old stream keeps running
		// in a window that is reused.
		for (int i=0;i<m_VideoWindow.length;i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			ServerBase mServerClient = iTempVideoView.getServerClient();
			int iChannelIndex = iTempVideoView.getPlayerIndex();
			if (mServerClient != null && iChannelIndex != -1 )
			{
				stopRequestChannel(iTempVideoView,mServerClient,iChannelIndex,true);
			}
		}
		
		
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
		// 开始请求通道
		
		boolean isAllCanPlay = true;
		for (int i=0;i<iCount;i++)
		{
			ServerChannelItem item = items.get(i);
			DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(item.m_strServerAddress);

			// This is overwritten on each pass, so after the loop it holds only the last item's
			// result. That result decides whether the limit message appears.
			isAllCanPlay = IsCanPlayChannel(item.m_strServerAddress, false);
			if (isAllCanPlay)
			{
				if (iDeviceItem.m_bLoginState)
				{
					startRequestLive(iDeviceItem.m_strServerName, iDeviceItem.m_ServerClient, item.m_iChannel,
							 	m_VideoWindow[i],
							 	iDeviceItem.m_strServerAddress);
				}
			}
			// Offline devices are never requested; their window shows the offline marker instead.
			if (!iDeviceItem.m_bLoginState)
			{
				m_VideoWindow[i].ShowDeviceOffline(true);
			}
		}

		// The stream-switch panel is hidden first and shown again only when the selected window
		// has a client and the switch applies.
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		VideoView  videoView = getSelectedPlayer();
		ServerBase iServerClient = videoView.getServerClient();
		if (iServerClient!=null)
		{
			if (CheckNeedShowCodeStreamSwitch(iServerClient))
			{
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
			
			UpdateFunctionArea();
		}

		
		if (!isAllCanPlay) 
		{
			showMessageBox(getString(R.string.Fav_IPC_NVR_Limited_Number));
		}

		// CMS 模式下列表类型为 50 时,更新收藏组的选中状态
		if (GlobalUnit.m_bCMSStatus && m_pServerList.GetServerListType() == 50 && m_iFavoriteSetIndex != -1)
		{
			FavoriteItem iFavoriteItem;
			// Clears every group's selection flag, then selects only the group at
			// m_iFavoriteSetIndex and records it as the current choice.
			for (int i = 0; i < m_FavGroupItemList.size(); i++)
			{
				iFavoriteItem = (FavoriteItem)m_FavGroupItemList.get(i);
				if (iFavoriteItem.m_bGroupSelect)
				{
					iFavoriteItem.m_bGroupSelect = false;
					m_FavGroupItemList.set(i, iFavoriteItem);
				}
				if (i == m_iFavoriteSetIndex)
				{
					iFavoriteItem.m_bGroupSelect = true;
					m_FavGroupItemList.set(i, iFavoriteItem);
				}
			}
			
			m_iFavoriteSelect = m_iFavoriteSetIndex;
		}
		
		
		// Integer division reports whole seconds, so 1800 ms prints as 1.
		System.out.println("onChoiceClick time is " + (System.currentTimeMillis() - time) / 1000);
	}

	/**
	 * Maps a channel count to the smallest layout that holds it: 0 or 1 gives 1, 7 gives 8, and 10
	 * gives 13. Counts above 16 match no branch and return 1.
	 */
	public int JudgeDisplayMode(int iChannelCount)
	{
		int iDisPlayMode = 1;
		if (iChannelCount > 1)
		{
			if (iChannelCount <= 4)
				iDisPlayMode = 4;
			else
			if (iChannelCount <= 6)
				iDisPlayMode = 6;
			else
			if (iChannelCount <= 8)
				iDisPlayMode = 8;
			else
			if (iChannelCount <= 9)
				iDisPlayMode = 9;
			else
			if (iChannelCount <= 13)
				iDisPlayMode = 13;
			else
			if (iChannelCount <= 16)
				iDisPlayMode = 16;
		}
		return iDisPlayMode;
	}

	@Override
	public void OnModifyFavorite(String strName, int bSelected) 		//  -1 - 修改名称;  其他 - 通道数
	{
		// When no group is set, nothing changes. Otherwise either the name or the channel count is
		// updated, and the adapter is told to redraw.
		if (m_iFavoriteSetIndex != -1)
		{
			FavoriteItem iFavoriteItem = (FavoriteItem) m_FavGroupItemList.get(m_iFavoriteSetIndex);
			if (bSelected == -1)
			{
				iFavoriteItem.m_strFaviriteName = strName;
			}
			else
			{
				iFavoriteItem.iFavCHCount = bSelected;
			}
			
			m_FavGroupItemList.set(m_iFavoriteSetIndex, iFavoriteItem);
			if (m_FavGroupAdapter != null)
			{
				m_FavGroupAdapter.notifyDataSetChanged();
			}
		}

	}
}

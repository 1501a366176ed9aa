/*
 * Routes live video from server clients into a fixed array of VideoView windows and manages which
 * channel each window shows. A window is matched by its player index plus its server address, and
 * a player index of -1 marks it as free. Starting a channel takes the first free window and calls
 * requestLive; stopping resets the window, ends any audio, talk or recording tied to it, and tells
 * the server client to drop the channel. PTZ commands turn the speed bar into a level from 1 to 8
 * and queue a stop 500 ms later. Per-channel status bitmasks become alarms plus one displayed
 * state per window.
 */
package com.beldevo.network;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.welrolor.network.R;
import java.util.Timer;
import java.util.TimerTask;

public class LiveViewNew extends Activity  implements  ServerInterface,GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener, BitmapNotify, 
																	EditButtonView.OnFocusDismiss, ServerListView2.ServerListInterface, VideoViewInterface{

	/**
	 * Server and channel whose audio is playing; stopRequestChannel compares both with the window
	 * being stopped, so audio ends only when that exact channel closes.
	 */
	ServerBase  m_AudioServerClient;
    ServerBase  m_TalkServerClient;
	int 		iAudioPlayingIndex;
			
	private Button btnRecord;
	private SeekBar    	  ptzSpeedBar;
	private ViewFlipper   viewFlipPTZ;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	
	/**
	 * Lock held while a frame is handed to a window in onVideoData.
	 */
	Object mutex ;
	
	/**
	 * Passed unchanged as the second argument of every setChannel call made here.
	 */
	boolean 	   m_bFirstRequest;
	
	/**
	 * One entry per on-screen video window; an entry whose player index is -1 is free for
	 * getFreeVideoField.
	 */
	private VideoView[]   m_VideoWindow ;
	
	@Override
	public void onVideoDataFormatHead(int iChannel, int iVideoWidth,
			int iVideoHeight, ServerBase mServerClient) {
		// A null client is ignored entirely, so no window is updated and no I-frame is requested.
		if(mServerClient != null)
		{
			for(int i = 0; i < m_VideoWindow.length;i++)
			{
				VideoView iTempVideoView = m_VideoWindow[i];
				if(iTempVideoView.getPlayerIndex() == iChannel && iTempVideoView.getServerAddress().equals(mServerClient.GetServerAddress()))
				{
					iTempVideoView.onVideoDataFormatHead(iChannel, iVideoWidth, iVideoHeight);
					break;
				}
			}
			// Runs after the window search whether or not a matching window was found.
			RequestIFrame(mServerClient,iChannel);
		}
	}
	
	void RequestIFrame(ServerBase mServerClient,int iChannel)
	{
		if(mServerClient != null)
		{
			mServerClient.requestIFrame(iChannel);
		}
	}
	
	@Override
	public void onVideoData(int iChannel, byte[] iSourceBuffer,
			int iSourceLength, long lTime, boolean bkeyFrame, int iVideoWidth,
			int iVideoHeight, long relativeTime, ServerBase mServerClient,int frameIndex,int streamID) {
		 // Delivers the frame to the first window bound to this channel on this server's address;
		 // frames for channels with no bound window are dropped.
		 synchronized (mutex) 
	     {
			for(int i = 0; i < m_VideoWindow.length;i++)
			{
				VideoView iTempVideoView = m_VideoWindow[i];
				if(iTempVideoView.getPlayerIndex() == iChannel && iTempVideoView.getServerAddress().equals(mServerClient.GetServerAddress()))
				{
					iTempVideoView.onVideoData(iChannel, iSourceBuffer, iSourceLength, lTime, bkeyFrame, iVideoWidth, iVideoHeight,relativeTime);	
					break;
				}
			}
		 }
	}
	 
	void FinishSelect()
	{
		
	}

	 // At most two IPC/NVR channels may play at the same time
	 boolean IsCanPlayChannel(String strAddress,boolean bSelect)
	 {
		// Defaults to allowed; only the IP/NVR limit or an unknown address turns it off.
		boolean bCanPlay = true;
		DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(strAddress);
		if(iDeviceItem != null)
		{
			boolean m_bIPDevice  = false;
			// A device counts as IP/NVR if its server type is 7 or its client reports an NVR
			// device.
			if(iDeviceItem.m_iSeverType == 7 || (iDeviceItem.m_ServerClient != null && iDeviceItem.m_ServerClient.GetIsNVRDevice()))
			{
				m_bIPDevice = true;
			}
			
			int iIpcCount = 0;
			for(int i = 0; i < m_VideoWindow.length;i++)
			{
				VideoView iTempVideoView = m_VideoWindow[i];
				
				// When bSelect is set, the selected window is left out of the count because its
				// channel is about to be replaced. Example: two windows show NVR channels and one
				// of them is selected, so the count is 1 and a third NVR channel may replace it.
				if(iTempVideoView != null && iTempVideoView.getPlayerIndex() != -1 && !(bSelect && iTempVideoView == getSelectedPlayer()))
				{
					DeviceItem iVideoItem =  GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
					if(iVideoItem != null && (iVideoItem.m_iSeverType  == 7 || (iVideoItem.m_ServerClient != null && iVideoItem.m_ServerClient.GetIsNVRDevice())))
					{
						iIpcCount++;	
					}
				}
			}
					
			// Example: with two other windows already on IP/NVR channels, a request for another IP
			// channel gets false, while a request for a non-IP device still gets true.
			if(iIpcCount >= 2 && m_bIPDevice) 
			{
					bCanPlay = false;
			}
		}
		else
		{
			// An address with no DeviceItem can never be played.
			bCanPlay = false;
		} 
		
		
		return bCanPlay;
	 }
	 
	 boolean SelectChannel(boolean bFavChannel,CheckBox iView, String strServerName,String strServerAddress, int iPort,int iChannelIndex)
	 {
		boolean bEnabel = true;
		return bEnabel;
     
	 }

	 
	 void updateRemain()
	 {
		
	 }
	 
	 boolean isSelectChannel(View iView,String strServerAddress,int iPort,int iChannelIndex)
	 {
		 boolean bFullIPCWindow = false;
		 return bFullIPCWindow;
	 }
	 
	 void ModifyChannelView(View iView, String strServerName,String strServerAddress, int iPort,int iChannelIndex)
	 {
		
	 }
	 
	 void showNextViewFiler(View view,boolean bNext)
	{
		// Forward stops on the last page; backward from the first page closes the PTZ panel
		// instead of wrapping round.
		if(bNext)
		{
			if(viewFlipPTZ.getDisplayedChild() != viewFlipPTZ.getChildCount() - 1)
			{
				viewFlipPTZ.setInAnimation(slideLeftIn);
				viewFlipPTZ.setOutAnimation(slideLeftOut);
				viewFlipPTZ.showNext();
			}	
		}
		else
		{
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
	}

	/**
	 * Returns the first window whose select state is set, or null if none is selected.
	 */
	VideoView getSelectedPlayer()
	{
		VideoView iSelectPlayer = null;
		for(int i=0 ; i < m_VideoWindow.length;i++)
		{
			iSelectPlayer = m_VideoWindow[i];
			if(iSelectPlayer != null && iSelectPlayer.getSelectState())
			{
				return iSelectPlayer;
			}
		}
		return null;
	}
	
	/**
	 * Returns the player index of the last selected window in array order, or 0 when no window is
	 * selected.
	 */
	int getSelectedPlayerIndex()
	{
		int iChannelSelected = 0;
		for(int i=0 ; i < m_VideoWindow.length;i++)
		{
			VideoView iSelectPlayer = m_VideoWindow[i];
			if(iSelectPlayer.getSelectState())
			{
				iChannelSelected = iSelectPlayer.getPlayerIndex();
			}
		}
		return iChannelSelected;
	}
	
	/**
	 * First window with player index -1, or null when every window is busy.
	 */
	VideoView getFreeVideoField()
	{
		VideoView iFindFreePlayer = null;
		for(int i=0 ; i < m_VideoWindow.length;i++)
		{
			iFindFreePlayer = m_VideoWindow[i];
			if(iFindFreePlayer.getPlayerIndex() == -1)
			{
				return iFindFreePlayer;
			}
		}
		return null;
	}
	
	VideoView getVideoField(int iChannelIndex,ServerBase mServerClient)
	{
		VideoView iFindFreePlayer = null;
		for(int i=0 ; i < m_VideoWindow.length;i++)
		{
			iFindFreePlayer = m_VideoWindow[i];
			if(iFindFreePlayer.getPlayerIndex() == iChannelIndex && iFindFreePlayer.getServerAddress().equals(mServerClient.GetServerAddress()))
			{
				return iFindFreePlayer;
			}
		}
		return null;
	}
	
	boolean checkPlayerExist(ServerBase mServerClient,int iChannel)
	{
		boolean bExist = false;
		for(int i = 0; i < m_VideoWindow.length;i++)
		{
			VideoView iVideoView = m_VideoWindow[i];
			// Matches the client by reference, while the routing methods match by address string.
			if(iVideoView.getPlayerIndex() == iChannel && iVideoView.getServerClient() == mServerClient)
			{
				bExist = true;
			}	
		}
		
		return bExist;
	}
	
	void startRequestChannel(ServerBase iSeverClient, String strServerName,int iChannelIndex,String strServerAddress,boolean m_bMainStream)
	{
		// Negative channel indices, channels already shown for this client and the case of no free
		// window all return without requesting anything.
		if(iChannelIndex < 0 )
		{
			return;
		}
		
		if(checkPlayerExist(iSeverClient, iChannelIndex ))
		{
			return;
		}
		
		VideoView iTempVideoView = getFreeVideoField();
		if(iTempVideoView != null)
		{		
			requestLive(strServerName, iSeverClient, iChannelIndex, iTempVideoView, strServerAddress);
			return ;
		}
	}
	
	void stopRequestChannel(VideoView iTempVideoView,ServerBase mServerClient,int iChannelIndex,boolean bUIThread)
	{
		if(iTempVideoView != null)
		{
			// The player index is cleared first so that later video callbacks no longer match this
			// window; the old index is kept as the pre-play index.
			if(iChannelIndex != -1)
			{
				iTempVideoView.setPlayerIndex(-1);
				iTempVideoView.setPrePlayIndex(iChannelIndex);
				iTempVideoView.ReleaseAllResource();
				iTempVideoView.showProgressBar(false);
				iTempVideoView.HideVideoView();
				iTempVideoView.setServerAddress("");
			}
			

			if(mServerClient != null)
			{
				// The server-side cleanup needs a real channel index, so a window that was already
				// free only goes through the reset above.
				if(iChannelIndex >= 0)
				{
					if(m_AudioServerClient != null && m_AudioServerClient.GetServerAddress().equals(mServerClient.GetServerAddress()) && iAudioPlayingIndex  == iChannelIndex )
					{
						stopAudio(m_AudioServerClient);
					}
					// Talk is stopped for any channel of the same server address, not only the
					// channel being closed.
					if(m_TalkServerClient != null && m_TalkServerClient.GetServerAddress().equals(mServerClient.GetServerAddress()))
					{
						stopTalk(m_TalkServerClient);
					}
					
					// When the window reports a recording state, record() is called on it; the
					// record button is reset only on the UI thread and only for the selected
					// window.
					if(iTempVideoView.getRecordState())
					{
						iTempVideoView.record();
						if(bUIThread && iTempVideoView.getSelectState() && btnRecord != null)
						{
							btnRecord.setBackgroundResource(R.drawable.record);
						}
					}
					
					if(mServerClient != null)
					{
						// Uses the window's previous code stream so the server releases the same
						// stream it opened.
						mServerClient.setChannel(iChannelIndex,  m_bFirstRequest, true, iTempVideoView.getPreCodeStream());
					}
					
					
				}
			}
		}	
	}
	
	void stopLive(ServerBase mServerClient,int iChannelIndex,boolean bUIThread,boolean bMainStream)
	{
		if(mServerClient != null)
		{
			mServerClient.setChannel(iChannelIndex,  m_bFirstRequest, true, bMainStream);
		}
	}
	
	 public boolean isPlayExit()
     {
            boolean bFlag = false;
            // True as soon as any window holds a player index other than -1.
            for (int j = 0; j < m_VideoWindow.length; j++)
            {
            	VideoView iTempVideo = m_VideoWindow[j];
            	if (iTempVideo.getPlayerIndex() != -1)
                {
                    bFlag = true;
                    break;
                }
            }
            return bFlag;
    }
	 
	 public void freeAllPlayer()
     {
		 if(m_VideoWindow != null)
    	 {
	         for (int j = 0; j < m_VideoWindow.length; j++)
	         {
	        	 VideoView iTempVideoView= m_VideoWindow[j];
	        	 if(iTempVideoView != null)
	        	 {
	            	int iChannelIndex = iTempVideoView.getPlayerIndex();
	                if (iChannelIndex !=  -1)
	                {
	                	// The client's frame thread is stopped before the channel is released, and
	                	// bUIThread is false so no button is touched from here.
	                	if(iTempVideoView.getServerClient() != null)
	                	{
	                		iTempVideoView.getServerClient().stopFrameThread();
	                	}	                	
	                		stopRequestChannel(iTempVideoView, iTempVideoView.getServerClient(),iChannelIndex,false);	                		  
	                }
	                // Child views are removed from every window, including idle ones.
	                iTempVideoView.removeAllViews();	
	        	 }
	         }
    	 }
     }
	 
	 void ptzOperation(ServerBase mServerClient,int iCmd,int iStartStop)
     {
		 if(mServerClient != null)
		 {
		 	int tempSpeed = 0;
	        // Integer arithmetic maps the bar to speeds 1 to 8. Example with max 100: progress 0
	        // gives 1, progress 50 gives 50*8/100+1 = 5, and progress 99 gives 7+1 = 8.
	        if(ptzSpeedBar.getProgress() < 100)
	        {
	        	tempSpeed = (ptzSpeedBar.getProgress() * 8 / ptzSpeedBar.getMax()) + 1;
	        }
	        else
	        {
	        	tempSpeed = 8;
	        }
	        // The command goes to the selected window's channel index, or to channel 0 when
	        // nothing is selected.
	        mServerClient.sendPtzCommand(iCmd,iStartStop,getSelectedPlayerIndex(),tempSpeed);
	        if(iStartStop == 2 || iStartStop == 4)
	        {
	    		
	        }
	        else
	        { 
	        	// Only start actions (0) with a command from 1 to 14 arm the stop timer; actions 2
	        	// and 4 send the command alone.
	        	if(iStartStop == 0)
	        	{
	        		// Continuous moves get an automatic stop command shortly after
	        		if (iCmd == 3 || iCmd == 4 || iCmd == 1 || iCmd == 2 || iCmd == 5 || iCmd == 6
	           			|| iCmd == 7 || iCmd == 8 || iCmd == 14 || iCmd == 13
	           			|| iCmd == 9 || iCmd == 10 || iCmd == 12 || iCmd == 11)
	        		{
	        			createPtzMessageTimer(); 
	        		}
	        	}
	        }
		 }
    }
	 
	 void  sendPtzStopCommand()
	 {
		 // Sends command 0 with action 0 through the selected window's client, then cancels the
		 // timer that called it.
		 ptzOperation(getSelectedPlayer().getServerClient(), 0, 0);
		 closePtzMessageTimer(); 
	 }
	 
	private Timer m_PtzTimer;
	private TimerTask m_PtzTimerTask;
	/**
	 * A new Timer is created on each call; its task runs once, 500 ms later, on the timer's own
	 * thread rather than the UI thread.
	 */
	public void createPtzMessageTimer()
	{
		m_PtzTimer = new Timer();
		m_PtzTimerTask = new TimerTask() 
		{
                    public void run()
                    {
                    	sendPtzStopCommand();
                        }
		};	
		
		m_PtzTimer.schedule(m_PtzTimerTask, 500);
               
	}

	/**
	 * Cancels both the timer and its task; either one may still be null if no timer was ever
	 * created.
	 */
	public void closePtzMessageTimer()
	{
		if (m_PtzTimer != null)
		{
			m_PtzTimer.cancel();
		}
		if (m_PtzTimerTask != null)
		{
			m_PtzTimerTask.cancel();
		}
		
	}
	
 public void updateStateMesssage(ServerBase mServerBase)
 {
	 if(mServerBase != null)
	 {
		 // Checks channels 0 to 15 as bits of each status mask; for example channel 3 is tested
		 // with mask 1L << 3 = 8.
		 for(int i = 0; i < 16;i++)
		 {
				long iChanel = 1L << i;
				if ((mServerBase.getVideoLoss() & iChanel) != 0)
				{
					
					// Every alarm flag that is set writes its alarm first, before the single
					// displayed state is chosen below.
					writeAlarmLogAndAlarm(mServerBase, i, 1);//VideoLost
				}
				
				if ((mServerBase.getSensor() & iChanel) != 0)
				{
					writeAlarmLogAndAlarm(mServerBase, i, 3); //Sensor
				}
				
				
				if ((mServerBase.getMontion() & iChanel) != 0)
				{
					writeAlarmLogAndAlarm(mServerBase, i, 2);//Motion
				}
				
				if ((mServerBase.getiVS() & iChanel) != 0)
				{ 
					writeAlarmLogAndAlarm(mServerBase, i, 9);//i vs
				}
				
				if ((mServerBase.getSensor() & iChanel) != 0)
				{
					writeAlarmLogAndAlarm(mServerBase, i, 10);
				}
							
				if ((mServerBase.getMontion() & iChanel) != 0)
				{
					writeAlarmLogAndAlarm(mServerBase, i, 11);
				}
				
				// The displayed state follows a fixed priority: video loss, sensor, motion,
				// schedule, manual, motion and sensor recording, switch, IVS, shelter, exception,
				// then 0; each continue ends the channel at its first match.
				if ((mServerBase.getVideoLoss() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,1);//VideoLost
					continue;
				}
				
				if ((mServerBase.getSensor() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,3);//Sensor
					continue;
				}
				
				if ((mServerBase.getMontion() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,2);//Motion
					continue;
				}
				
				if ((mServerBase.getScheduleRec() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,4);//Schedule
					continue;
				}
				
				if ((mServerBase.getManualRec() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,5);//Manual
					continue;
				}
				
				if ((mServerBase.getMontionRec() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,6);//Motion
					continue;
				}
				
				if ((mServerBase.getSensorRec() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,7);//Sensor
					continue;
				}
				//Switch
				if ((mServerBase.getSwitch() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,8);//Switch
					continue;
				}
				//ivs
				if ((mServerBase.getiVS() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,9);//i vs
					continue;
				}
				
				//camera shelter
				if ((mServerBase.getShelter() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,10);//shelter
					continue;
				}
				
				//exception
				if ((mServerBase.getException() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,11);//exception
					continue;
				}
					
    		    setChannelState(mServerBase,i,0);//None	    		   
		 }
	 }
	}
		
		
	/**
	 * Takes a 1-based channel number, so it must be at least 1; iChannel 3 tests bit 2 (mask 4)
	 * and updates the window whose player index is 3.
	 */
	public void updateStateMesssage(ServerBase mServerBase,int iChannel)
	{
		
		if(mServerBase != null)
		{
			int i = iChannel-1;
			
			long iChanel = 1L << i;
			
			// Uses the same priority as the full scan but writes no alarms, and returns at the
			// first matching flag.
			if ((mServerBase.getVideoLoss() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,1);//VideoLost
				return;
			}
			
			if ((mServerBase.getSensor() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,3);//Sensor
				return;
			}
			
			if ((mServerBase.getMontion() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,2);//Motion
				return;
			}
			
			if ((mServerBase.getScheduleRec() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,4);//Schedule
				return;
			}
			
			if ((mServerBase.getManualRec() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,5);//ManualRec
				return;
			}
			
			if ((mServerBase.getMontionRec() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,6);//MotionRec
				return;
			}
			
			if ((mServerBase.getSensorRec() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,7);//SensorREc
				return;
			}
			
			//Switch
			if ((mServerBase.getSwitch() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,8);//Switch
				return;
			}
			
			//ivs
			if ((mServerBase.getiVS() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,9);//ivs
				return;
			}
			
			//camera shelter
			if ((mServerBase.getShelter() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,10);//shelter
				return;
			}
				
			//exception
			if ((mServerBase.getException() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,11);//exception
				return;
			}
			
			setChannelState(mServerBase,i,0);//None	    
			
		}
	}
	
	/**
	 * Takes a 0-based channel index and compares it with the window's player index minus one, so
	 * bit i maps to player index i+1. Every window matching that address and index is updated.
	 */
	void setChannelState(ServerBase iServerClient,int iChannelIndex,int iUseState)
	{
		for(int i = 0; i < m_VideoWindow.length;i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if(iTempVideoView.getPlayerIndex() == iChannelIndex + 1  && iTempVideoView.getServerAddress().equals(iServerClient.GetServerAddress()))
			{
				iTempVideoView.UpdateChannelStatus(iUseState);
			}
		}
	}
	
	
	
}

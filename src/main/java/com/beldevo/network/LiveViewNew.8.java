/*
 * Drives a live-view screen that plays several video windows and sends toolbar actions (record,
 * capture, audio, talk, PTZ, channel layout, hide) to the selected window and its server client.
 * Each action looks up the device item in GlobalUnit.m_GlobalItem, checks its capability and
 * permission flags, and shows a toast when the action is refused. Audio and talk exclude each
 * other: starting one stops the other. The playing flags, m_AudioServerClient, m_TalkServerClient
 * and iAudioPlayingIndex record which server and channel own each stream. Server callbacks reach
 * onInformation and are posted to m_LoginHandler instead of being handled inline.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welrolor.network.R;
import com.beldevo.configure.ComboItem;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public class LiveViewNew extends Activity implements ServerInterface, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, BitmapNotify, EditButtonView.OnFocusDismiss,
		ServerListView2.ServerListInterface, VideoViewInterface
{
	/**
	 * stopRecord and GetRecordCount skip null entries, but setAudioState, hide and StopAllPlayer
	 * dereference every entry, so every slot must hold a view before those run.
	 */
	private VideoView[] m_VideoWindow;
	private PopupWindow m_CHConfigWindow;
	private NotificationManager manager;
	private TextView txtTitle;
	private Button btnRecord;
	private Button btnAudio;
	private Button btnTalk;
	private DropView iDvCruise;
	private DropView iDvPreset;
	private Button btnPresetGo;
	private Button btnCruiseGo;
	private Button btnCruiseStop;
	private UICheckBox[] myCbChannel;
	private ViewFlipper viewFlipPTZ;
	private TextView m_tvConfigCHOk;

	private Vector<UICheckBox> m_CheckBoxList;
	
	AbsoluteLayout layoutPTZControl;
	AbsoluteLayout layoutStateAndFun;
	boolean m_bTalkPlaying;
	public boolean m_bInHideState;
	boolean m_bAudioPlaying;
	/**
	 * One-based channel number whose audio is playing, or 0 when audio was last turned off through
	 * audio().
	 */
	int iAudioPlayingIndex;
	ServerBase m_AudioServerClient = null;
	ServerBase m_TalkServerClient = null;

	/**
	 * ShowChannelConfig places the popup at screen height minus this value and m_iCHConfigHeight,
	 * so it sits directly above the bottom operation area.
	 */
	private int iOperationBackHeight;
	private int m_iCHConfigHeight;
	private int m_iTotalCHCount;
	
	/**
	 * Cleared when a talk session starts and set again when it stops; talk() returns at once while
	 * it is false, which blocks a second start request.
	 */
	private boolean m_bCanRequestTalk;
	private ReentrantLock m_bCanRequestTalkLock;

	private Toast m_toast;

	private boolean m_bIsPTZShow = false;
	AbsoluteLayout layout;

	/**
	 * Requested channel-layout count, set elsewhere; ShowChannelConfig copies it into
	 * GlobalUnit.m_iDisPlayMode and resets it to 0.
	 */
	private int m_iClickMode = 0;

	Handler m_LoginHandler;
	
	/**
	 * Sends the stop command only if talk is playing, but always re-enables talk requests and
	 * clears m_TalkServerClient, even for a null client, so callers can pass whatever
	 * m_TalkServerClient holds.
	 */
	void stopTalk(ServerBase mServerClient)
	{
		if (mServerClient != null)
		{
			if (m_bTalkPlaying)
			{
				mServerClient.sendTalkCommand(false);
				m_bTalkPlaying = false;
			}
			
			if (btnTalk != null)
				btnTalk.setBackgroundResource(R.drawable.talk);

		}

		m_bCanRequestTalk = true;
		m_TalkServerClient = null;
	}

	/**
	 * VideoView.record() toggles recording, so it is called only on views that report they are
	 * recording, which turns each one off.
	 */
	void stopRecord()
	{
		for (int i = 0; i < m_VideoWindow.length; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView != null)
			{
				if (iTempVideoView.getRecordState())
					iTempVideoView.record();
			}
		}

		if (btnRecord != null)
			btnRecord.setBackgroundResource(R.drawable.record);
	}

	void ChannelConfigClick()
	{
		// Layouts larger than 9 show a warning box instead of the channel panel unless
		// GlobalUnit.m_bBestPlayAlert is set.
		if (!GlobalUnit.m_bBestPlayAlert && m_iClickMode > 9)
		{
			showMessageBox(getResources().getString(R.string.ServerList_Over_Best_Play), 36865);
		}
		else
		{
			ShowChannelConfig();
		}
	}

	void ShowChannelConfig()
	{
		// An existing popup is toggled; on the first call addChannelConfigArea builds it and must
		// fill myCbChannel before the loops below index it.
		if (m_CHConfigWindow != null)
		{
			if (m_CHConfigWindow.isShowing())
			{
				m_CHConfigWindow.dismiss();
			}
			else
			{
				m_CHConfigWindow.showAtLocation(layout, Gravity.TOP, 0, GlobalUnit.m_iScreenHeight - iOperationBackHeight
						- m_iCHConfigHeight);
			}
		}
		else
		{
			addChannelConfigArea();
		}

		// Clears every box, then checks the first min(mode, total) channels; for example, mode 16
		// with 9 channels checks all 9, and mode 4 checks channels 1 to 4.
		for (int j = 0; j < m_iTotalCHCount; j++)
		{
			myCbChannel[j].SetCheckState(false);
		}

		int iCount = m_iClickMode > m_iTotalCHCount ? m_iTotalCHCount : m_iClickMode;

		m_CheckBoxList.removeAllElements();

		for (int i = 0; i < iCount; i++)
		{
			myCbChannel[i].SetCheckState(true);
			m_CheckBoxList.addElement(myCbChannel[i]);
		}

		if (m_tvConfigCHOk != null)
		{
			m_tvConfigCHOk.setTextColor(Color.WHITE);
		}

		GlobalUnit.m_iDisPlayMode = m_iClickMode;
		m_iClickMode = 0;
	}

	void ptz()
	{

		VideoView iTempVideoView = getSelectedPlayer();

		if (!iTempVideoView.getBuffer())
		{

			DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
			if (item != null)
			{
				if (!item.m_bSupportPTZ)
				{
					m_toast.setText(R.string.no_ptz);
					m_toast.show();
				}
				else
				{
					// Presets and cruises of this server type are still being requested
					if (item.m_iSeverType == 6 && item.m_ServerClient.getNeedRequestPtz())
					{
						m_toast.setText(R.string.Live_Searching_Preset_And_Cruise);
						m_toast.show();
					}
					else
					{
						// Preset counts are fixed per server type: 4 gives 16, 5 or 7 gives 128
						// and 8 gives 256. Type 6 asks the client for the selected channel using a
						// zero-based index, and any other type stays at 0.
						int iPresetCount = 0;
						int i = 0;

						ArrayList<ComboItem> m_iPresetList = new ArrayList<>();

						if (item.m_iSeverType == 4)
						{
							iPresetCount = 16;

						}
						else if (item.m_iSeverType == 5
								|| item.m_iSeverType == 7)
						{
							iPresetCount = 128;
						}
						else if (item.m_iSeverType == 6)
						{
							iPresetCount = item.m_ServerClient.getPresetCount(iTempVideoView.getPlayerIndex() - 1);							
						}
						else if (item.m_iSeverType == 8)
						{
							iPresetCount = 256;
						}

						// With no presets, a single "none" entry with value 1 keeps the list
						// non-empty, so SetIntValue(1) still selects an item; the Go button is
						// disabled further down.
						if (iPresetCount == 0)
						{
							ComboItem pItem = new ComboItem();
							pItem.iItemValue = 1;
							pItem.iItemString = getString(R.string.Configure_Alarm_Trigger_FS_None);
							m_iPresetList.add(pItem);

						}
						
						for (i = 0; i < iPresetCount; i++)
						{
							ComboItem pItem = new ComboItem();
							pItem.iItemValue = i + 1;
							pItem.iItemString = String.valueOf(i + 1);
							m_iPresetList.add(pItem);
						}

						iDvPreset.setValues(m_iPresetList);
						iDvPreset.SetIntValue(1);

						// Cruise counts per server type: 4 gives 16, 5 or 7 gives 32 and 8 gives
						// 8; type 6 is queried per channel like presets.
						int iCuriseCount = 0;

						ArrayList<ComboItem> m_iCruiseList = new ArrayList<>();

						if (item.m_iSeverType == 4)
						{
							iCuriseCount = 16;

						}
						else if (item.m_iSeverType == 5
								|| item.m_iSeverType == 7)
						{
							iCuriseCount = 32;
						}
						else if (item.m_iSeverType == 6)
						{							
							iCuriseCount = item.m_ServerClient.getCruiseCount(iTempVideoView.getPlayerIndex() - 1);						
						}
						else if (item.m_iSeverType == 8)
						{
							iCuriseCount = 8;
						}

						if (iCuriseCount == 0)
						{
							ComboItem pItem = new ComboItem();
							pItem.iItemValue = 1;
							pItem.iItemString = getString(R.string.Configure_Alarm_Trigger_FS_None);
							m_iCruiseList.add(pItem);

						}
						
						for (i = 0; i < iCuriseCount; i++)
						{
							ComboItem pItem = new ComboItem();
							pItem.iItemValue = i + 1;
							pItem.iItemString = String.valueOf(i + 1);
							m_iCruiseList.add(pItem);
						}

						iDvCruise.setValues(m_iCruiseList);
						iDvCruise.SetIntValue(1);

						if (iPresetCount == 0)
							btnPresetGo.setEnabled(false);

						if (iCuriseCount == 0)
						{
							btnCruiseGo.setEnabled(false);
							btnCruiseStop.setEnabled(false);
						}

						// Each time the panel opens, it returns to the first page of the flipper.
						if (viewFlipPTZ != null)
						{
							if (viewFlipPTZ.getDisplayedChild() != 0)
								viewFlipPTZ.setDisplayedChild(0);

						}

						showPtz(true);
					}
				}

			}
		}

	}

	/**
	 * Only raises m_bCapture on the selected view and leaves the snapshot to VideoView. A decoded
	 * frame buffer, a valid player index and enough free space are required.
	 */
	void capture()
	{
		VideoView iTempVideoView = getSelectedPlayer();

		if (iTempVideoView != null && iTempVideoView.getPlayerIndex() > -1 && iTempVideoView.m_pOutYBuffer != null)
		{
			if (!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, GlobalUnit.m_iReserveredSize))
			{
				m_toast.setText(R.string.nospaceleft);
				m_toast.show();
				return;
			}

			iTempVideoView.m_bCapture = true;
		}
	}

	int GetRecordCount()
	{
		int iRecordCount = 0;
		for (int i = 0; i < m_VideoWindow.length; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView != null)
			{
				if (iTempVideoView.getRecordState())
				{
					iRecordCount++;
				}
			}
		}

		return iRecordCount;
	}

	/**
	 * Toggles recording on the selected window when the device reports record support. The
	 * free-space check is skipped when GlobalUnit.m_bRecycleRecord allows recycling. When
	 * recording has just started, an I-frame is requested for that channel, so the file can begin
	 * with a decodable key frame.
	 */
	void record()
	{

		VideoView iTempVideoView = getSelectedPlayer();

		if (iTempVideoView != null && iTempVideoView.m_pOutYBuffer != null)
		{

			ServerBase mServerClient = iTempVideoView.getServerClient();
			if (mServerClient != null)
			{
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
				if (item != null && item.m_bSupportRecordState)
				{
					if (iTempVideoView != null && iTempVideoView.getPlayerIndex() > -1
							&& iTempVideoView.m_pOutYBuffer != null)
					{
						if (!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, GlobalUnit.m_iReserveredSize)
								&& !GlobalUnit.m_bRecycleRecord)
						{
							m_toast.setText(R.string.nospaceleft);
							m_toast.show();
						}
						else
						{
							iTempVideoView.record();
							if (iTempVideoView.getRecordState())
							{
								mServerClient.requestIFrame(iTempVideoView.getPlayerIndex());
								if (btnRecord != null)
									btnRecord.setBackgroundResource(R.drawable.recordon);
							}
							else
							{
								if (btnRecord != null)
									btnRecord.setBackgroundResource(R.drawable.record);
							}
						}
					}
				}
			}

		}

	}

	/**
	 * Same toggle as record(), but for a caller-supplied client and view instead of the selected
	 * player.
	 */
	void record(ServerBase mServerClient, VideoView iTempVideoView)
	{
		if (mServerClient != null)
		{
			DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
			if (item != null && item.m_bSupportRecordState)
			{
				if (iTempVideoView != null && iTempVideoView.getPlayerIndex() > -1
						&& iTempVideoView.m_pOutYBuffer != null)
				{
					if (!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, GlobalUnit.m_iReserveredSize)
							&& !GlobalUnit.m_bRecycleRecord)
					{
						m_toast.setText(R.string.nospaceleft);
						m_toast.show();
					}
					else
					{
						iTempVideoView.record();
						if (iTempVideoView.getRecordState())
						{
							mServerClient.requestIFrame(iTempVideoView.getPlayerIndex());
							if (btnRecord != null)
								btnRecord.setBackgroundResource(R.drawable.recordon);
						}
						else
						{
							if (btnRecord != null)
								btnRecord.setBackgroundResource(R.drawable.record);
						}
					}
				}
			}
		}

	}

	/**
	 * Toggles two-way talk after checking authorisation and support, and stops any audio first.
	 * When talk is already active, it is stopped on m_TalkServerClient. If that server's address
	 * differs from the requested one, the recursive call finds m_bTalkPlaying false and starts
	 * talk on the new server, so a press on another device switches talk rather than just ending
	 * it.
	 */
	void talk(ServerBase mServerClient)
	{
		if (mServerClient != null)
		{
			DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
			if (item != null)
			{

				if (!item.m_bAuthAudioTalk)
				{
					m_toast.setText(R.string.no_talk);
					m_toast.show();
					return;
				}

				if (item.m_bSupportTalkState)
				{
					stopAudio(m_AudioServerClient);

					m_bCanRequestTalkLock.lock();
					System.out.println("m_bCanRequestTalk = " + m_bCanRequestTalk);
					if (!m_bCanRequestTalk)
					{
						m_bCanRequestTalkLock.unlock();
						return;
					}
					else
					{
						m_bCanRequestTalkLock.unlock();
						if (!m_bTalkPlaying)
						{
							
							mServerClient.sendTalkCommand(true);
							
							m_TalkServerClient = mServerClient;
							m_bTalkPlaying = true;
							// This write happens outside m_bCanRequestTalkLock, unlike the other
							// changes to this flag in this method.
							m_bCanRequestTalk = false;

						}
						else
						{
							m_bCanRequestTalkLock.lock();
							m_bCanRequestTalk = true;
							m_bCanRequestTalkLock.unlock();

							m_TalkServerClient.sendTalkCommand(false);
							m_bTalkPlaying = false;

							if (btnTalk != null)
								btnTalk.setBackgroundResource(R.drawable.talk);

							// Talk was running on another server: start it on the requested one
							if (!m_TalkServerClient.GetServerAddress().equals(mServerClient.GetServerAddress()))
							{
								talk(mServerClient);
							}

						}
					}
				}
				else
				{
					m_toast.setText(R.string.no_talk);
					m_toast.show();
				}
			}
		}

	}

	void audio(ServerBase mServerClient)
	{

		if (mServerClient != null)
		{
			DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
			if (item != null)
			{
				// For server types other than 7, the selected channel number must not exceed the
				// device's audio channel count.
				if (item.m_iSeverType != 7)
				{
					getSelectedPlayerIndex();
					if (getSelectedPlayerIndex() > item.m_iTotalAudioChannelCount)
					{
						m_toast.setText(R.string.noaudio);
						m_toast.show();
						return;
					}
				}

				if (!item.m_bSupportAudioState)
				{
					m_toast.setText(R.string.nopermisson);
					m_toast.show();
					return;
				}

				if (getSelectedPlayer().getBuffer() || getSelectedPlayerIndex() <= 0)
					return;

				boolean bAuthRemoteView = false;

				if (item.m_bAuthRemoteView)
				{
					// Remote-view permission is a per-channel bit mask: channel 3 tests bit 2, the
					// value 4, of m_authRemoteViewCH.
					if ((item.m_authRemoteViewCH & (1L << (getSelectedPlayerIndex() - 1))) != 0L)
						bAuthRemoteView = true;
				}
				if (!bAuthRemoteView)
				{
					m_toast.setText(R.string.nopermisson);
					m_toast.show();
					return;
				}

				stopTalk(m_TalkServerClient);

				boolean bMainStream = false;
				
				// The stream flag follows the global main-stream setting only when
				// CheckNeedShowCodeStreamSwitch accepts this client; otherwise it stays false.
				if (CheckNeedShowCodeStreamSwitch(mServerClient))
				{
					
					bMainStream = GlobalUnit.m_bMainCodeStream;
				}

				// There are three cases: nothing playing starts audio here. The same channel stops
				// it and resets the index to 0. Another channel stops the old one on its own
				// client and starts the new one.
				if (!m_bAudioPlaying)
				{
					if (mServerClient != null)
					{
						mServerClient.sendAudioCommand(getSelectedPlayerIndex(), true,bMainStream);
						iAudioPlayingIndex = getSelectedPlayerIndex();
						m_bAudioPlaying = true;
						if (btnAudio != null)
							btnAudio.setBackgroundResource(R.drawable.audioon);
						m_AudioServerClient = mServerClient;
					}

				}
				else if (iAudioPlayingIndex == getSelectedPlayerIndex())
				{
					if (mServerClient != null)
					{
						m_AudioServerClient.sendAudioCommand(iAudioPlayingIndex, false,bMainStream);

						iAudioPlayingIndex = 0;
						m_bAudioPlaying = false;
						if (btnAudio != null)
							btnAudio.setBackgroundResource(R.drawable.audio);
					}
				}
				else
				{
					if (mServerClient != null)
					{
						m_AudioServerClient.sendAudioCommand(iAudioPlayingIndex, false,bMainStream);
						mServerClient.sendAudioCommand(getSelectedPlayerIndex(), true,bMainStream);

						m_AudioServerClient = mServerClient;

						iAudioPlayingIndex = getSelectedPlayerIndex();
						m_bAudioPlaying = true;
						if (btnAudio != null)
							btnAudio.setBackgroundResource(R.drawable.audioon);
					}

				}

				setAudioState(mServerClient);

			}
		}

	}

	/**
	 * Marks as audio-on only the window whose player index and server address both match the
	 * playing channel; all other windows are set off.
	 */
	void setAudioState(ServerBase mServerClient)
	{
		if (mServerClient != null)
		{

			VideoView iTempVideoView = null;
			for (int i = 0; i < m_VideoWindow.length; i++)
			{
				iTempVideoView = m_VideoWindow[i];

				if (iTempVideoView.getPlayerIndex() == iAudioPlayingIndex
						&& iTempVideoView.getServerAddress().equals(mServerClient.GetServerAddress()))
				{
					iTempVideoView.setAudioState(true);
				}
				else
				{
					iTempVideoView.setAudioState(false);
				}
			}
		}
	}

	/**
	 * If any window is recording, a yes/no dialog asks first, and only "yes" proceeds; with no
	 * recording it hides immediately.
	 */
	void hide()
	{
		boolean bRecording = false;
		VideoView iTempVideoView = null;
		for (int i = 0; i < m_VideoWindow.length; i++)
		{
			iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView.getRecordState())
			{
				bRecording = true;
				break;
			}
		}

		if (bRecording)
		{
			new AlertDialog.Builder(this).setTitle(R.string.recordhide)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							realHide();
						}
					}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
						}
					}).show();
		}
		else
		{
			realHide();
		}
	}

	void StopAllPlayer()
	{
		boolean bMainStream = false;
		
		if (CheckNeedShowCodeStreamSwitch(null))
			bMainStream = GlobalUnit.m_bMainCodeStream;

		// Only windows with a player index other than -1 are treated as in use. For each, the
		// frame thread stops before stopLive, and then the decoder is released and the view
		// hidden.
		for (int i = 0; i < m_VideoWindow.length; i++)
		{
			if (m_VideoWindow[i].getPlayerIndex() != -1)
			{
				if (m_VideoWindow[i].getServerClient() != null)
				{
					m_VideoWindow[i].getServerClient().stopFrameThread();
				}
				stopLive(m_VideoWindow[i].getServerClient(), m_VideoWindow[i].getPlayerIndex(), true,bMainStream);

				m_VideoWindow[i].ReleaseDecode();
				m_VideoWindow[i].HideVideoView();
			}
		}
	}

	/**
	 * Sets the hide flag first, then stops recording, audio, talk and playback in that order
	 * before leaving the screen.
	 */
	void realHide()
	{
		m_bInHideState = true;
		stopRecord();
		stopAudio(m_AudioServerClient);
		stopTalk(m_TalkServerClient);
		StopAllPlayer();

		// Starting the home launcher with a new-task flag moves this activity to the background
		// without finishing it.
		Intent i = new Intent("android.intent.action.MAIN");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);

		this.startActivity(i);

		// The notification's pending intent reopens LiveViewNew. FLAG_ONGOING_EVENT keeps it from
		// being swiped away, and it is posted under id 1.
		Notification notification = new Notification(R.drawable.icon57, "", System.currentTimeMillis());
		notification.setLatestEventInfo(getApplicationContext(), getString(R.string.app_name),
				getString(R.string.LiveView_Hide),
				PendingIntent.getActivity(this, 0, new Intent(this, LiveViewNew.class), 0));
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		manager.notify(1, notification);
	}

	/**
	 * Swaps the status/function panel with the PTZ panel, updates the title to match, and records
	 * the visible state in m_bIsPTZShow.
	 */
	void showPtz(boolean m_bShow)
	{
		m_bIsPTZShow = m_bShow;

		if (m_bShow)
		{
			layoutStateAndFun.setVisibility(View.INVISIBLE);
			layoutPTZControl.setVisibility(View.VISIBLE);

			txtTitle.setText(getString(R.string.ptzcontrol));
		}
		else
		{
			layoutPTZControl.setVisibility(View.INVISIBLE);
			layoutStateAndFun.setVisibility(View.VISIBLE);

			txtTitle.setText(getString(R.string.live));
		}
	}

	/**
	 * Only codes 0 and 2 are forwarded, as messages 36865 and 36864 carrying the client as obj;
	 * going through m_LoginHandler runs the handling on that handler's thread. Other codes are
	 * ignored.
	 */
	@Override
	public void onInformation(ServerBase mServerClient, int iCode)
	{
		switch (iCode)
		{
			case 0:
				{
					Message msg = m_LoginHandler.obtainMessage();
					msg.obj = mServerClient;
					msg.what = 36865;
					m_LoginHandler.sendMessage(msg);
				}

				break;

			case 2:
				{
					Message msg = m_LoginHandler.obtainMessage();
					msg.obj = mServerClient;
					msg.what = 36864;
					m_LoginHandler.sendMessage(msg);
				}
				break;

			default:
				break;
		}
	}

}

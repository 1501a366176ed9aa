/*
 * Builds the shared frame of a configuration screen: a title bar, a tip row with an icon, Save,
 * Default and Return buttons and a separator line. It then calls the SetupLayout hook so a
 * subclass can add its own widgets below m_iSubConfTopPosition. SaveResponse, DefaultResponse and
 * several other methods have empty bodies here, so those buttons do nothing unless a subclass
 * overrides them. Results arriving from other threads go through SaveConfigureResponed or
 * CheckEmailResponse, which post to mHandler to show a tip. Each tip hides itself 1200 ms later,
 * when a timer posts message 0 to m_iMessageHandle. requestLive and stopLive drive the m_Player
 * preview through the parent's server client.
 */
package com.beldevo.configure;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.network.ConfigureViewNew;
import com.beldevo.network.GlobalUnit;
import com.beldevo.network.VideoView;
import com.beldevo.skin.BaseAbsoluteLayout;

import java.util.Timer;
import java.util.TimerTask;

public class BaseConfigure extends BaseAbsoluteLayout
{
	/**
	 * Title height in units of a 320-pixel-tall screen, scaled by m_iScreenHeight/320; a 480-pixel
	 * screen gives 30*480/320 = 45.
	 */
	final int TITLE_HEIGHT = 30;
		
	//save ,default,return button
	private Button  m_iSaveButton;
	private Button  m_iDefaultButton;
	private Button	m_iReturnButton;
	private ImageView m_iDivirImage;
	
	private   int   iTitleHeight;
	public Handler  m_iMessageHandle = null;
	
	public int DEFAULT_BTN_WIDTH  = 120;
	/**
	 * Also sets the tip row's height, and is folded into m_iSubConfTopPosition when the object is
	 * created, so changing it afterwards leaves that offset unchanged.
	 */
	public int DEFAULT_BTN_HEIGHT = 40;
	public int DEFAULT_BOTTOM_BTN_HEIGHT  = 40;
	
	
	private ImageView m_iTipImage    = null;
	private TextView  m_iTipTextView = null;
	private Timer     m_iTipTimer    = null;
	private TextView  m_tvTitle = null;
	
	public ConfigureViewNew m_iParent = null;
	
	private String m_strTitle= "";
	
	//the top position of anywhere sub Configure Class
	public int m_iSubConfTopPosition = GlobalUnit.m_iScreenHeight*(TITLE_HEIGHT)/320+DEFAULT_BTN_HEIGHT+1;
	
	//drop down view default align  screen
	public static final int		DROPVIEW_ALIGN_LEFT				= 1;
	public static final int		DROPVIEW_ALIGN_RIHGT			= 2;
	
	VideoView   m_Player = null;
	public VideoView getPlayer()
	{
		return m_Player;
	}
	
	/**
	 * Stays true until requestLive issues its first setChannel, then becomes false; stopLive sets
	 * it true again only when bNotPlayExist stops the frame thread.
	 */
	boolean		m_bFirstRequest		= true;
	
	public static final int SAVE_RESPONSE = 1000;
	public static final int CHECK_EMAIL_RESPONSE = 1001;
	
	public BaseConfigure(Context context,String strTitle)
	{
		super(context);
		m_strTitle = strTitle;
		// Both handlers use the no-argument Handler constructor, so they bind to the Looper of the
		// thread that constructs this view. Any message reaching this one hides the tip.
		m_iMessageHandle = new Handler()
		{
			@Override
			public void handleMessage(Message message)
			{
				DoHandleMessage(message);
			}
		};
	}
	
	public ProgressDialog  m_TestProgressDialog = null;
	/**
	 * Casts msg.obj to Boolean, so only messages built by SaveConfigureResponed or
	 * CheckEmailResponse belong here; any other what value shows an empty tip.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			boolean bSucceed = (Boolean)msg.obj;
			String strTip = "";
			switch(msg.what)
			{
			case SAVE_RESPONSE:
				if(bSucceed)
				{
					strTip = getContext().getString(R.string.Configure_Save_Succeed);
				}
				else
				{
					strTip = getContext().getString(R.string.Configure_Save_Failed);
				}
				break;
			case CHECK_EMAIL_RESPONSE:
				// The test progress dialog is dismissed only on the email check reply, and only if
				// one was assigned.
				if(m_TestProgressDialog != null)
				{
					m_TestProgressDialog.dismiss();
				}
				if(bSucceed)
				{
					strTip = getContext().getString(R.string.IPCConfigure_Email_Account_Test_Succeed);
				}
				else
				{
					strTip = getContext().getString(R.string.IPCConfigure_Email_Account_Test_Fail);
				}
				break;
			}
			ShowTipMessage(strTip);
		}
	};
	
	public void SaveConfigureResponed(boolean bSucceed)
	{
		// Posting rather than touching views directly lets a network thread report the result,
		// while the tip itself is shown on mHandler's thread.
		Message msg = mHandler.obtainMessage();
		msg.obj = bSucceed;
		msg.what = SAVE_RESPONSE;
		mHandler.sendMessage(msg);
	}
	
	public void SetupBaseLayout()
	{
		// Layout params must already be set, because every width and position below is derived
		// from them.
		final int iViewWidth   = this.getLayoutParams().width;
		final int iViewHeight  = this.getLayoutParams().height;
				
		int iHDistance = 2;
		int iDefaultBtnWidth = 80;
		
		// Heights below 320 scale the edit text size down in proportion.
		float m_iHeightDensity = GlobalUnit.m_iScreenHeight/320f;
		if(m_iHeightDensity < 1)
		{
			// This only ever shrinks the size: on screens 320 pixels or taller
			// m_ActualEditTextSize is left untouched, while a 240-pixel screen gets 0.75 of
			// m_EditTextSize.
			GlobalUnit.m_ActualEditTextSize = (int) (GlobalUnit.m_EditTextSize*m_iHeightDensity);
		}
		
		//Title
		iTitleHeight = (GlobalUnit.m_iScreenHeight*TITLE_HEIGHT/320);
		m_tvTitle = AddTextViewToLayOut(getContext(), this, m_strTitle, iViewWidth, iTitleHeight, 0, 0, 1);
		m_tvTitle.setBackgroundResource(R.drawable.toolbarback);
		m_tvTitle.setGravity(Gravity.CENTER);
		m_tvTitle.setTextSize(GlobalUnit.m_BigTextSize);
		m_tvTitle.setTextColor(Color.WHITE);
		TextPaint tp = m_tvTitle.getPaint();
		tp.setFakeBoldText(true); //设置字体加粗
		
		m_iTipImage = AddImageViewToLayOut(getContext(), this, R.drawable.alram, DEFAULT_BTN_HEIGHT, DEFAULT_BTN_HEIGHT, iHDistance, iTitleHeight, 1);
		m_iTipImage.setScaleType(ImageView.ScaleType.CENTER);
		m_iTipImage.setVisibility(View.INVISIBLE);
				
		// The tip text starts just right of the square icon and spans the rest of the row, minus 4
		// pixels.
		m_iTipTextView = AddTextViewToLayOut(getContext(), this, " ", iViewWidth-4-DEFAULT_BTN_HEIGHT, DEFAULT_BTN_HEIGHT, iHDistance+DEFAULT_BTN_HEIGHT, iTitleHeight, 1);
		m_iTipTextView.setGravity(Gravity.FILL_VERTICAL);
		m_iTipTextView.setTextSize(15);
		m_iTipTextView.setVisibility(View.INVISIBLE);
		
		//save button
		
		m_iSaveButton   = AddButtonToLayout(getContext(), this, getContext().getString(R.string.Configure_Base_Save), iDefaultBtnWidth, DEFAULT_BTN_HEIGHT, iViewWidth-(3*iDefaultBtnWidth), iTitleHeight, 1);
		// The three 80-pixel buttons share the tip row at its right edge, with Save at width-240,
		// Default at width-160 and Return at width-80.
		m_iSaveButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SaveResponse();				
			}
		});
		m_iSaveButton.setGravity(Gravity.CENTER);
		
		//default button
		m_iDefaultButton	= AddButtonToLayout(getContext(), this, getContext().getString(R.string.Configure_Base_Default), iDefaultBtnWidth, DEFAULT_BTN_HEIGHT, iViewWidth-(2*iDefaultBtnWidth), iTitleHeight, 1);
		m_iDefaultButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				DefaultResponse();				
			}
		});
		m_iDefaultButton.setGravity(Gravity.CENTER);
		
		//return button
		m_iReturnButton		= AddButtonToLayout(getContext(), this, getContext().getString(R.string.returns), iDefaultBtnWidth, DEFAULT_BTN_HEIGHT, iViewWidth-iDefaultBtnWidth, iTitleHeight, 1);
		m_iReturnButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				ReturnResponse();				
			}
		});
		
		m_iReturnButton.setGravity(Gravity.CENTER);
		
		// Placed at iTitleHeight + DEFAULT_BTN_HEIGHT - 1, the last pixel row of the button row.
		m_iDivirImage =  AddImageViewToLayOut(getContext(), this, R.drawable.seperator, iViewWidth-4, 1, iHDistance, ((DEFAULT_BTN_HEIGHT-1)+iTitleHeight), 1);
		
		// Runs last, so the base widgets already exist when a subclass adds its own.
		SetupLayout();
	}
	
	public void ReleaseAllResources()
	{
		
	}
	
	/**
	 * The title and tip stay as they are; SetupBaseLayout must have run first or these fields are
	 * still null.
	 */
	public void HideBaseLayout()
	{
		m_iSaveButton.setVisibility(View.INVISIBLE);
		m_iDefaultButton.setVisibility(View.INVISIBLE);
		m_iReturnButton.setVisibility(View.INVISIBLE);
		m_iDivirImage.setVisibility(View.INVISIBLE);
	}
	
	public void ShowBaseLayout()
	{
		m_iSaveButton.setVisibility(View.VISIBLE);
		m_iDefaultButton.setVisibility(View.VISIBLE);
		m_iReturnButton.setVisibility(View.VISIBLE);
		m_iDivirImage.setVisibility(View.VISIBLE);
	}
	
	public void SetupLayout()
	{
		
	}
	
	public void ShowTipMessage(String strMessage)
	{	
		m_iTipImage.setVisibility(View.VISIBLE);
		m_iTipTextView.setVisibility(View.VISIBLE);
		m_iTipTextView.setText(strMessage);
		
		// Cancelling the old timer and removing pending hide messages restarts the 1200 ms
		// countdown, so an older timer cannot hide a newer tip early.
		if (m_iTipTimer != null)
		{
			m_iTipTimer.cancel();
		}
		m_iMessageHandle.removeMessages(0);
		final Timer iTimeOutTimer = new Timer("TipTimer");
		m_iTipTimer = iTimeOutTimer;
		TimerTask iTimeOutTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// The timer thread must not touch views, so it posts message 0 for the handler's
				// thread and then cancels its own timer.
				m_iMessageHandle.sendEmptyMessage(0);
				iTimeOutTimer.cancel();
			}
		};
		iTimeOutTimer.schedule(iTimeOutTask, (long)1200);
	}
	
	void DoHandleMessage(Message message)
	{
		HideTipMessage();
	}
	
	void HideTipMessage()
	{
		m_iTipImage.setVisibility(View.INVISIBLE);
		m_iTipTextView.setVisibility(View.INVISIBLE);
	}
	
	public void DefaultResponse()
	{
	}
	
	public void SaveResponse()
	{
		
	}
	
	public void CheckEmailResponse(boolean bSucceed)
	{
		Message msg = mHandler.obtainMessage();
		msg.obj = bSucceed;
		msg.what = CHECK_EMAIL_RESPONSE;
		mHandler.sendMessage(msg);
	}
	
	public void RequestPreviewResult(boolean bSuccess)
	{
		
	}
	
	/**
	 * Does nothing when no parent is set.
	 */
	public void ReturnResponse()
	{
		if (m_iParent != null)
		{
			m_iParent.showItemList();
		}
	}
	
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataBufferLen)
	{
		
	}
	
	//////////////////////////////////if channel selected, call requestlive
	public void requestLive(int iCurrentIndex)
	{
		// A negative index leaves the player and channel untouched.
		if (iCurrentIndex >= 0)
		{
			// The authority mask counts channels from 1, so index 3 tests bit 2 (value 4).
			m_Player.setPlayerIndex(iCurrentIndex);
			//without remote view authority for this channel, tell the user instead of playing
			if (m_iParent.m_bAuthRemoteView == false || ((m_iParent.m_authRemoteViewCH & (1 << (iCurrentIndex - 1))) == 0))
			{
				m_Player.ShowNoAuthority(true);
			}
			else
			{
				m_Player.showProgressBar(true);
	
				if (m_iParent != null)
				{
					boolean maincode = false;
					// Only the first request after a stop passes true as the second argument,
					// because the flag is cleared immediately afterwards.
					m_iParent.getServerClient().setChannel(iCurrentIndex, m_bFirstRequest, false, maincode);
					m_bFirstRequest = false;
				}
			}
		}
	}
	
	/**
	 * Does nothing without a player. Otherwise it resets the player and sends setChannel with true
	 * as the third argument. Only when bNotPlayExist is true does it also stop the frame thread
	 * and mark the next requestLive as a first request.
	 */
	public void stopLive(int iCurrentIndex, boolean bNotPlayExist)
	{
		if (m_Player != null)
		{
			m_Player.showProgressBar(false);
	
			m_Player.ReleaseDecode();
			m_Player.setPlayerIndex(-1);
			m_Player.setPrePlayIndex(iCurrentIndex);
	
			m_Player.setBufferNull();
	
			if (m_iParent != null)
			{
				boolean maincode = false;
				m_iParent.getServerClient().setChannel(iCurrentIndex, m_bFirstRequest, true, maincode);
			}
	
			if (bNotPlayExist)
			{
				if (m_iParent != null)
				{
					m_iParent.getServerClient().stopFrameThread();
				}
				m_bFirstRequest = true;
			}
		}
	}
	
}

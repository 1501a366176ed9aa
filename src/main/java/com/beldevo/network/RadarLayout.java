/*
 * Builds a radar screen: a title bar with a return button, a scaled radar background, a rotating
 * sweep image, and a hidden grid of device buttons with captions. SetupLayout must run after
 * layout params are set, because every size comes from them, and it also starts the device search.
 * Each ServerItem reported by ServerLocal is posted through the handler. showFoundDevice then
 * gives it a random free grid cell via ShowDevInfo, and DisplayDevice picks its icon. Clicking a
 * cell hands that device to the parent for login, while the return button and StopRadarSearch
 * clear the views and stop the search.
 */
package com.beldevo.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.skin.BaseAbsoluteLayout;

import java.util.ArrayList;

public class RadarLayout extends BaseAbsoluteLayout
{
	LinearLayout iBaseLayout;
	RelativeLayout btn_linear_layout;
	Animation operatingAnimation;
	private ImageView background_img;
	private ImageView rotation_img;
	private RelativeLayout rotation_rl;
    private Button radar_btn;
    private TextView xx_tv;

	private AbsoluteLayout m_iTitleLayout;
	private AbsoluteLayout m_iBaseLayout;
	private AbsoluteLayout m_iContentLayout;
	private Button m_pReturnView;
	private ImageButton m_CenterBtnView;
	private int radarViewHeight;
	
	private ImageButton[][] m_deviceBtn = null;
	private TextView[][] m_textViews = null;

	/**
	 * Cell sizes are scaled from a 240x320 reference screen, so a 240x320 screen starts at width
	 * 20 and caption height 12. SetupLayout later widens the button to fit its icon and recomputes
	 * the height.
	 */
	private int m_iDeviceBtnWidth = 20 * GlobalUnit.m_iScreenWidth / 240;
	private int m_iDeviceBtnHeiht = 20 * GlobalUnit.m_iScreenHeight / 320;
	private int m_iDeviceTextHeight = 12 * GlobalUnit.m_iScreenHeight / 320;
	private int devInfoId = 0x3f;
	private int rowTableID = 0x100;
	private int iconID = 0x200;

	private int m_iVerticalNum = 0;
	private int m_iHorizontalNum = 0;

	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.80f;

	/**
	 * Holds the fill order and the device stored in each grid cell. It stays null until
	 * SetupLayout sizes the grid, so showFoundDevice and cell clicks depend on SetupLayout having
	 * run.
	 */
	private ShowDevInfo m_devInfo = null;
	private boolean hasGot;

	private MultiCastInfo gotMultiCastInfo;
	ImageView radarView = null;

	private int iedgeDistance = 2;
	final int FLAG_WIDTH = 6;
	final int FLAG_HTIGHT = 6;
	final static int CLICK_RETURN = 0x1001;
	final int TITLE_HEIGHT = 30;
	final int RETURN_BUTTON_WIDTH = 45;
	final int RETURN_BUTTON_HEIGHT = 24;

	private ServerListView2 m_iParent = null;

	private ServerLocal m_pServerLocal = null;
	private ServerItem m_pServeritem = null;
	public RadarLayout(ServerListView2 iParent, Context cContext)
	{
		super(cContext);
		m_iParent = iParent;
	}

	public void SetupLayout()
	{
		int iViewWidth = getLayoutParams().width;
		int iViewHeight = getLayoutParams().height;
		int iHDistance = FLAG_WIDTH * GlobalUnit.m_iScreenWidth / 240;
		int m_iTitleHeight = TITLE_HEIGHT * GlobalUnit.m_iScreenHeight / 320;
		int iButtonWidth = RETURN_BUTTON_WIDTH * GlobalUnit.m_iScreenWidth / 240;
		int iTitleTextHeight = m_iTitleHeight * 7 / 8;
		int m_iButtonHeight = RETURN_BUTTON_HEIGHT * GlobalUnit.m_iScreenHeight / 320;

		if (m_iTitleLayout != null)
			m_iTitleLayout.removeAllViews();

		int iButtonTopOffset = (m_iTitleHeight - m_iButtonHeight) / 2;

		// Base
		m_iBaseLayout = AddOneABSLayout(getContext(), this, getLayoutParams().width, getLayoutParams().height, 0, 0);
		m_iBaseLayout.setBackgroundResource(R.layout.background_daylight);

		// Title
		m_iTitleLayout = AddOneABSLayout(getContext(), m_iBaseLayout, iViewWidth - iedgeDistance * 2, m_iTitleHeight - iedgeDistance, iedgeDistance, iedgeDistance);
		m_iTitleLayout.setBackgroundResource(R.drawable.background_shader);

		
		TextView m_pTitleView = new TextView(getContext());
		m_pTitleView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth / 2, m_iTitleHeight ,iViewWidth / 4, 0));
		m_pTitleView.setGravity( Gravity.CENTER );	
		m_pTitleView.setTextColor(Color.WHITE);
		m_pTitleView.setPadding(0, -1, 0, -1);
		m_pTitleView.setTextSize( 20 ); 
		m_pTitleView.setBackgroundColor(Color.TRANSPARENT);
		m_pTitleView.setText(getResources().getString(R.string.ServerList_Radar));
		m_pTitleView.setSingleLine();
		m_pTitleView.setTextSize(GlobalUnit.m_BigTextSize);
		m_iTitleLayout.addView(m_pTitleView);
		
		// Title-Return Button
		m_pReturnView = AddButtonToLayout(getContext(), m_iTitleLayout, "", iButtonWidth / 2, iButtonWidth/2, iHDistance,
				(m_iTitleHeight - iButtonWidth / 2) / 2, 1);
		m_pReturnView.setBackgroundResource(R.drawable.serverlist_btn_return);
		m_pReturnView.setGravity(Gravity.CENTER);
		m_pReturnView.setId(CLICK_RETURN);
		m_pReturnView.setOnClickListener(m_iButtonClick);

		
		int iRadarTop = 0;
		int iRadarLeft = 0;
		int iRadarBgWidth = iViewWidth;
		int iRadarBgHeight = iViewHeight - m_iTitleHeight;

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_bg);

		int iImageWidth = bitmap.getWidth();
		int iImageHeight = bitmap.getHeight();
		int iRadarHeight = iViewHeight - m_iTitleHeight;

		// When the image is taller than wide, the background fills the width and is centered
		// vertically with a negative top; otherwise it fills the height and is centered
		// horizontally. For example, width 240, radar height 290 and a 100x200 image give ratio 2,
		// height 480 and top -(480-290)/2 = -95.
		double iRatio = (double) iImageHeight / iImageWidth;

		if (iRatio > 1)
		{
			iRadarBgHeight = (int) (iViewWidth * iRatio);
			iRadarTop = -(iRadarBgHeight - iRadarHeight) / 2;
		}
		else
		{
			iRadarBgWidth = (int) (iRadarHeight / iRatio);
			iRadarLeft = -(iRadarBgWidth - iViewWidth) / 2;
		}
		
		Bitmap bitmapBtn = BitmapFactory.decodeResource(getResources(), R.drawable.s_dvr);
		int iBtnImageWidth = bitmapBtn.getWidth();
		int iBtnImageHeight = bitmapBtn.getHeight();
		double iBtnRatio = (double) iBtnImageHeight/ iBtnImageWidth;
		// The button is at least 8 px wider than the icon bitmap, and its height keeps the icon's
		// aspect ratio. A 32x24 icon on a 240-wide screen gives width 40 and height 30.
		if(m_iDeviceBtnWidth < (iBtnImageWidth + 8)){
			m_iDeviceBtnWidth = iBtnImageWidth + 8;
		}
		m_iDeviceBtnHeiht = (int)(m_iDeviceBtnWidth*iBtnRatio);
		
		System.out.println("m_iDeviceBtnHeiht : " + iBtnImageWidth + " " + m_iDeviceBtnHeiht + " " + m_iDeviceBtnWidth + " " + m_iDeviceTextHeight);
		
		AbsoluteLayout m_iRadarLayout = AddOneABSLayout(getContext(), m_iBaseLayout, getLayoutParams().width - iedgeDistance*2, getLayoutParams().height - m_iTitleHeight - iedgeDistance, iedgeDistance, m_iTitleHeight);
		AddBGImageToView(getContext(), m_iRadarLayout, R.drawable.radar_bg, iRadarBgWidth, iRadarBgHeight, iRadarLeft, iRadarTop);

		m_CenterBtnView = AddImageButtonToLayout(getContext(), m_iRadarLayout, R.drawable.scan_center, m_iDeviceBtnWidth, m_iDeviceBtnWidth,
				iViewWidth / 2 - m_iDeviceBtnWidth / 2 + iedgeDistance / 2, (iViewHeight - m_iTitleHeight) / 2 - m_iDeviceBtnWidth / 2 + iedgeDistance, 1);
		
		// The sweep image is three times the area in each direction and offset by one area size,
		// so its center sits on the area's center, which is the pivot of the rotation.
		radarView = AddBGImageToView(getContext(), m_iRadarLayout, R.drawable.radar_rotation, iViewWidth*3,  iRadarHeight*3, - iViewWidth,  -iRadarHeight);
    	
		radar_rotation();
	
		StartConnectDevice();
		int iTableHeight = iViewHeight - m_iTitleHeight;

		
		// Integer division leaves any leftover space unused. For example, width 240 with 40-px
		// buttons gives 6 columns, and height 290 with 30-px buttons and 12-px captions gives
		// 290/42 = 6 rows, 36 cells.
		m_iHorizontalNum = iViewWidth / m_iDeviceBtnWidth;
		m_iVerticalNum = iTableHeight / (m_iDeviceBtnHeiht + m_iDeviceTextHeight);

		m_devInfo = new ShowDevInfo(m_iVerticalNum * m_iHorizontalNum);
		
		m_iContentLayout = AddOneABSLayout(getContext(), m_iBaseLayout, iViewWidth, iTableHeight, 0, m_iTitleHeight);

		m_deviceBtn = new ImageButton[m_iVerticalNum][m_iHorizontalNum];
		m_textViews = new TextView[m_iVerticalNum][m_iHorizontalNum];
		for (int vCount = 0; vCount < m_iVerticalNum; vCount++)
		{
			for (int hCount = 0; hCount < m_iHorizontalNum; hCount++)
			{
				// imagebutton
				m_deviceBtn[vCount][hCount] = AddImageButtonToLayout(getContext(), m_iContentLayout, R.drawable.s_dvr, m_iDeviceBtnWidth, m_iDeviceBtnHeiht,
						hCount * m_iDeviceBtnWidth, (vCount * (m_iDeviceBtnHeiht + m_iDeviceTextHeight)), 1);
				// The id encodes the cell index row*columns+column above iconID. The click
				// listener subtracts iconID to index castInfo, and DisplayDevice splits the index
				// back with / and %.
				m_deviceBtn[vCount][hCount].setId(iconID + m_iHorizontalNum * vCount + hCount);
				// A transparent background and the INVISIBLE state keep empty cells unseen and
				// unclickable until a device is placed there.
				m_deviceBtn[vCount][hCount].getBackground().setAlpha(0);
				m_deviceBtn[vCount][hCount].setOnClickListener(m_iButtonClick);// radar
				m_deviceBtn[vCount][hCount].setVisibility(View.INVISIBLE);

				// The caption sits under its button, pulled up by four edge margins.
				m_textViews[vCount][hCount] = AddTextViewToLayOut(getContext(), m_iContentLayout, "", m_iDeviceBtnWidth,
						m_iDeviceTextHeight, hCount * m_iDeviceBtnWidth, (m_iDeviceBtnHeiht + m_iDeviceTextHeight)* vCount + m_iDeviceBtnHeiht-iedgeDistance*4, 1);
				m_textViews[vCount][hCount].setVisibility(View.INVISIBLE);
				m_textViews[vCount][hCount].setGravity(Gravity.CENTER);
				m_textViews[vCount][hCount].setTextSize(GlobalUnit.m_SmallerTextSize);
		    }
		}
	} 

    /**
     * Spins radarView a full turn every 4 seconds at constant speed, forever, about its own
     * center.
     */
    private void radar_rotation(){
    	RotateAnimation mRotateAnimation = new RotateAnimation(0, 359,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator interpolator = new LinearInterpolator();
		mRotateAnimation.setInterpolator(interpolator);
		mRotateAnimation.setDuration((long) 4000);//设置动画持续时间
		mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);//设置重复次数
		radarView.setAnimation(mRotateAnimation);
		radarView.startAnimation(mRotateAnimation);    	
    }
	
	/**
	 * The no-arg Handler binds to the looper of the thread that builds this layout, so device
	 * updates from ServerLocal's callback touch the widgets on that thread.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			
			ServerItem info;
			info = (ServerItem) msg.obj;

			showFoundDevice(info);
		}
	};

	/**
	 * The return button tears down the radar and stops searching. Any other id in the grid range
	 * maps back to its cell index in castInfo.
	 */
	OnClickListener m_iButtonClick = new OnClickListener()
	{
		public void onClick(View v)
		{
			int id = v.getId();
			if ((id == CLICK_RETURN))
			{
				m_iBaseLayout.removeAllViews();
				m_iBaseLayout.setVisibility(View.INVISIBLE);
				if(m_pServerLocal != null){
					m_pServerLocal.stopSearchDevice();
				}
				
				if (m_iParent != null)
				{
					m_iParent.StopRadarSearch();
				}
			}
			else if ((id >= iconID) &&( id < iconID + m_iVerticalNum * m_iHorizontalNum))
			{
				setDeiceInformation(m_devInfo.castInfo[id - iconID]);
			}
		}
	};

	/**
	 * Creates a new ServerLocal on each call and turns every update into a handler message instead
	 * of touching views in the callback. Always returns true.
	 */
	public boolean StartConnectDevice()
	{
		m_pServerLocal = new ServerLocal();
		m_pServerLocal.ConnectDevice();
		m_pServerLocal.setUpdateDevice(new ServerLocal.UpdateDeviceInterface() 
		{

			@Override
			public void UpdateDeviceInfo(ServerItem multiCastInfo) {
				Message msgMessage = handler.obtainMessage();
				msgMessage.obj = multiCastInfo;
				handler.sendMessage(msgMessage);
			}

		});
		return true;
	}

	/**
	 * Works like the return button but notifies the parent through ClearRadar rather than
	 * StopRadarSearch. It needs SetupLayout to have run, because m_iBaseLayout is used without a
	 * null check.
	 */
	public void StopRadarSearch()
	{
		m_iBaseLayout.removeAllViews();
		m_iBaseLayout.setVisibility(View.INVISIBLE);
		if(m_pServerLocal != null){
			m_pServerLocal.stopSearchDevice();
		}
		if (m_iParent != null)
		{
			m_iParent.ClearRadar();
		}

	}

	/**
	 * Builds a login entry for the clicked device with a fixed user name and an empty password and
	 * marks it as coming from the radar. It passes the entry to the parent, hides the parent's
	 * scan button and remembers the device for SaveResponse. Any exception, such as a null
	 * argument, is ignored and true is still returned.
	 */
	private boolean setDeiceInformation(ServerItem multiCastInfo)
	{
		try
		{
			
			ServerListItem item = new ServerListItem();
			item.m_strServerAddress = multiCastInfo.m_strServerAddress;
			item.m_strServerName = multiCastInfo.m_strServerName;
			item.m_strUserName = "admin";
			item.m_strPassword = "";
			item.m_LocalAddress = "";
			item.m_bRadar = true;
			m_iParent.AddLoginUI(item);//addLoginUI
			m_iParent.m_btnScan.setVisibility(View.INVISIBLE);
			
			m_pServeritem = new ServerItem();
			m_pServeritem = multiCastInfo;
		}
		catch (Exception e)
		{

		}

		return true;
	}
	
	/**
	 * Shows again the device remembered from the last cell click, then forgets it, so a second
	 * call does nothing until another click.
	 */
	public void SaveResponse(){
		if(m_pServeritem != null){
			showFoundDevice(m_pServeritem);
			m_pServeritem = null;
		}
	}

	/**
	 * Does nothing once every cell is used. A device whose address matches one already shown is
	 * redrawn in its existing cell; otherwise it takes the next slot in the shuffled showIdex
	 * order. With showIdex starting {4, 0}, the first new device goes to cell 4 and the second to
	 * cell 0.
	 */
	public void showFoundDevice(ServerItem multiCastInfo)
	{
		System.out.println("ShowFoundDevice");
		if (m_devInfo.foundNum != m_devInfo.capacityNum)
		{
			if (m_devInfo.foundNum != 0){
				for (int count = 0; count < m_devInfo.foundNum; count++){
					int idex = m_devInfo.showIdex[count];
					if (m_devInfo.castInfo[idex].m_strServerAddress.equals(multiCastInfo.m_strServerAddress)){
						DisplayDevice(multiCastInfo, idex);
						return;
					}
				}
			}
			
			int idex = m_devInfo.showIdex[m_devInfo.foundNum];
			m_devInfo.castInfo[idex] = multiCastInfo;
			
			DisplayDevice(multiCastInfo, idex);
			m_devInfo.foundNum++;
		}

	}

	/**
	 * With 6 columns, index 13 becomes row 2, column 1. A "_y" icon marks devices already in the
	 * parent's list. Device type 0 picks its icon by server type (1, 2 or other), types 2 and 3
	 * have fixed icons, and any other type keeps the button's current image.
	 */
	public void DisplayDevice(ServerItem multiCastInfo, int index)
	{
		
		int vIdex = index / m_iHorizontalNum;
		int hIdex = index % m_iHorizontalNum;
		if (isAddedDevice(multiCastInfo)){
			System.out.println("isAddedDevice : true " + multiCastInfo.m_iDeviceType);
			if(multiCastInfo.m_iDeviceType == 0){

				if(multiCastInfo.m_iServerType == 1){
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_nvr_y);	
				}else if(multiCastInfo.m_iServerType == 2){
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_hybird_y);
				}else{
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_dvr_y);
				}
					
			}else if (multiCastInfo.m_iDeviceType == 2){
			    	m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_ipc_y);
			   } else if (multiCastInfo.m_iDeviceType == 3){
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_nvr_y);
			   } 
			m_deviceBtn[vIdex][hIdex].setVisibility(View.VISIBLE);
			
		}else{
			if(multiCastInfo.m_iDeviceType == 0){
				if(multiCastInfo.m_iServerType == 1){
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_nvr);	
				}else if(multiCastInfo.m_iServerType == 2){
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_hybird);
				}else{
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_dvr);
				}
			}else if (multiCastInfo.m_iDeviceType == 2){
				   m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_ipc);
				   } else if (multiCastInfo.m_iDeviceType == 3){
					   m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_nvr);
					   } 
			m_deviceBtn[vIdex][hIdex].setVisibility(View.VISIBLE);
		}
		m_textViews[vIdex][hIdex].setVisibility(View.VISIBLE);
		m_textViews[vIdex][hIdex].setText(multiCastInfo.m_strServerType);
	}

	/**
	 * Matches by address against the parent's device list and skips null entries. Any exception
	 * while scanning yields false.
	 */
	private boolean isAddedDevice(ServerItem multiCastInfo)
	{
		ArrayList<ServerListItem> aryDeviceList =  m_iParent.m_iDeviceList;
		try{
			for(int i = 0; i < aryDeviceList.size(); i++)
			{
				ServerListItem deviceItem = aryDeviceList.get(i);
				if ((deviceItem != null) && (deviceItem.m_strServerAddress.equals(multiCastInfo.m_strServerAddress) ))
				{
					return true;
				}
			}
		}catch(Exception e){
			
		}
		return false;
		
	}
	
	
	public String IntToBinaryString(int iValue){
		StringBuffer sb = new StringBuffer("");   
		sb.append(String.valueOf(iValue & 255));    
	    sb.append(".");   
	    sb.append(String.valueOf((iValue & 65535) >>> 8));    
	    sb.append(".");   
	    sb.append(String.valueOf((iValue & 16777215) >>> 16)); 
	    sb.append(".");   
	    sb.append(String.valueOf((iValue >>> 24)));   
	    return sb.toString();   
	}

}

/*
 * Shows an information screen for the current device, with up to three bottom tabs: system
 * details, network status and online users. Views are placed by hand in AbsoluteLayouts, with
 * sizes scaled from the screen dimensions, and each tab switch clears the shared content area and
 * rebuilds it. The system tab is built from local data. The network and user tabs send a request
 * through the device's server client, cover the screen with a progress overlay, and wait for
 * ReplyDeviceData to decode the reply into fields and post a Handler message that runs the
 * matching builder. Device types 6 and 8 use different reply codes, record structures and layouts.
 * The activity also hosts a hidden five-page guide overlay and device-list backup and restore, and
 * the back key closes that overlay before leaving for the main screen.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welrolor.network.R;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.ScrollLayout;
import com.beldevo.skin.ScrollLayoutInterface;
import com.beldevo.skin.UIModelView;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Acts as the server callback, the guide pager callback and the login callback for this screen. Of
 * the server callbacks, only ReplyDeviceData does any work here; on the other two interfaces,
 * ScrollToScreen and onLoginSocketDisConnect do the work.
 */
public class InformationView extends Activity implements ServerInterface, ScrollLayoutInterface, LoginInterface
{
	//{{定义Information活动的索引值
	final int INFORMATION_SYSTEM = 0;
	/**
	 * Indices 0 to 2 double as the tab tags stored in initInterface and as the values of
	 * m_iMenuID. The Handler's literal message codes 1 and 2 line up with the network and user
	 * indices.
	 */
	final int INFORMATION_NETWORK = 1;
	final int INFORMATION_USERS = 2;	
	/**
	 * Passed as the button ID to showMessageBox by the About list's backup row, and checked in
	 * ChooseAlertDialog to run the backup.
	 */
	final int INFORMATION_BACKUP = 3;
	final int INFORMATION_RESTORE = 4;
	/**
	 * Also used as the Handler message code for a dropped login socket, so it must stay distinct
	 * from the literal codes 1 and 2 in handleMessage.
	 */
	final int INFORMATION_SOCKET_DISCONNECT = 5;
	//定义Information活动的索引值}}
	
	//{{定义一些常量
	final int TITLE_HEIGHT = 30;				//标题栏的高度
	final int RETURN_BUTTON_HEIGHT = 24;				//返回按钮的高度
	final int RETURN_BUTTON_WIDTH = 45;	//返回按钮的宽度
	final int OPERATION_BACK_HEIGHT = 30;	//操作栏的高度
	final int CONTROL_BUTTON_WIDTH = 20;				//控制按钮的宽度
	final int CONTROL_BUTTON_HEIGHT = 20;			//控制按钮的高度
	final int HORIZONTAL_DISTANCE = 10;						//水平间距
	final int VERTICAL_DISTANCE = 10;						//垂直间距
	final int TEXTVIEW_WIDTH = 110;		//文本宽度
	final int TEXTVIEW_HEIGHT = 40;					//文本高度
	//定义一些常量}}
	
	//{{定义该活动中用到的一些变量
	private int iTitleHeight;						//标题栏的高度
	private int iReturnButtonHeight;				//返回按钮的高度
	private int iReturnButtonWidth;				//返回按钮的宽度
	private int iOperationBackHeight;				//操作栏的高度
	private int iControlButtonWidth;				//控制按钮的宽度
	private int iControlButtonHeight;				//控制按钮的高度
	private int iHDistance;							//水平间距
	private int iVDistance;							//垂直间距
	/**
	 * Screen width minus one horizontal margin on each side. Every list and every adapter row is
	 * laid out at this width, so the name and content columns in InfoAdapter are derived from it.
	 */
	private int iControlWidth;						//控件的宽度
	private int iTextViewWidth;						//文本宽度
	private int iTextViewHeight;					//文本高度
	//定义该活动中用到的一些变量}}
	
	//{{定义该活动中用到的一些控件
	private AbsoluteLayout layout = null;			//父容器
	private TextView txtTitle = null;				//标题
	/**
	 * Device shown by this screen. It is taken from the global current device, or from the saved
	 * bundle when the activity is recreated. It may be null, and the builders check for that
	 * before reading its fields.
	 */
	private DeviceItem m_DeviceItem = null;			//设备项
	/**
	 * Set once, when the activity leaves for Main, so a second back press or return click in the
	 * meantime does not start Main again.
	 */
	private boolean m_bIsReturnMainMethod = false;	//是否返回主界面
	private CMSMenuBar m_iBottomTabBar = null;		//底部标签栏
	private AbsoluteLayout m_iBaseLayout = null;	//基础层
	private ListView m_pAboutView = null;			//关于
	private ListView m_pDeviceView = null;			//设备信息
	private ListView m_pLocalView = null;			//本地信息
	private ListView m_pNetworkView = null;			//网络信息
	private ListView m_pUserView = null;			//用户信息
	private ListView m_pDVR4GeneralView = null;		//DVR4网络信息
	private ListView m_pDVR4DDNSView = null;		//DVR4DDNS信息
	private ListView m_pDVR4PPPOEView = null;		//DVR4PPPOE信息
	/**
	 * Decoded reply structures written by ReplyDeviceData just before it posts the matching
	 * Handler message. The add builders read them, so they only hold data once a reply for the
	 * current device type has arrived.
	 */
	private NETWORK_STATUS_INFO m_iNetworkInfo = null;//网络信息
	private NET_CLIENT_INFO [] m_iClientInfo = null;//客户端信息
	private DVR4_TVT_NETWORK_STATUS m_iDVR4NetworkInfo = null;//网络信息
	private DVR4_TVT_ONLINE_USERS [] m_iDVR4ClientInfo = null;//客户端信息
	/**
	 * Index of the selected tab. The tab listener compares against it to ignore reselects, and the
	 * row click listener uses it to decide which lists to clear.
	 */
	private int m_iMenuID = 0;						//菜单项索引值
	/**
	 * Non-null only while a network or user request is pending. ShowProgressView sets it and
	 * HideProgressView removes the view and clears it.
	 */
	private UIModelView m_iPorgressBGView = null;	//进度条
	
	/**
	 * Height of the strip under the guide pages that holds the page dots, 20/320 of the screen
	 * height.
	 */
	private int m_ivRoundHeight;							//小图标的高度
	private AbsoluteLayout m_iStudyLayout = null;			//学习界面
	
	private ScrollLayout m_sLayout = null;					//滚动层
	private Animation slideLeftIn = null;					//从右边推进
	private Animation slideRightOut = null;					//推出至右边
	/**
	 * One dot per guide page. SetRoundPos dims all dots but the current one.
	 */
	private ImageView [] m_ivRound = null;					//小圆点
	private ImageView [] m_ivStudy = null;					//引导图
	private ViewFlipper m_vfStudy = null;					//学习界面
	/**
	 * Guide image IDs by page index. Both arrays have five entries to match the five ImageViews
	 * made in addStudyView, and the last image is the same for both languages.
	 */
	private int [] m_iStudyCNId = {R.drawable.cn_study1,R.drawable.cn_study2,R.drawable.cn_study3,R.drawable.cn_study4,R.drawable.study_5};		//引导图
	private int [] m_iStudyENId = {R.drawable.en_study1,R.drawable.en_study2,R.drawable.en_study3,R.drawable.en_study4,R.drawable.study_5};		//引导图
	private TextView m_tvExperienceImmediate = null;		//立即体验按钮
	
	
	//定义该活动中用到的一些控件}}
	
	//{{关于项列表点击监听事件
	AdapterView.OnItemClickListener m_iListItemClick = new AdapterView.OnItemClickListener()
	{
		// Shared by every info list. It clears the background of each row view in the lists of the
		// current tab, marks the tapped row, and for the About list runs the action of rows 0 to
		// 2.
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id)
		{
			// getChildCount counts only the row views the ListView currently holds, so only
			// visible rows are reset. Rows scrolled out keep whatever background they had.
			if(m_iMenuID == INFORMATION_SYSTEM)
			{
				int iCount = m_pAboutView.getChildCount();
				for(int i = 0;i < iCount;i++)
				{
					m_pAboutView.getChildAt(i).setBackgroundColor(0);
				}
				
				iCount = m_pDeviceView.getChildCount();
				for(int i = 0;i < iCount;i++)
				{
					m_pDeviceView.getChildAt(i).setBackgroundColor(0);
				}
				
				iCount = m_pLocalView.getChildCount();
				for(int i = 0;i < iCount;i++)
				{
					m_pLocalView.getChildAt(i).setBackgroundColor(0);
				}
			}
			else if(m_iMenuID == INFORMATION_NETWORK)
			{
				// Type 6 and type 8 devices build different network lists, so only the lists
				// created for this device's type are touched.
				if(m_DeviceItem.m_iSeverType == 6)
				{
					int iCount = m_pNetworkView.getChildCount();
					for(int i = 0;i < iCount;i++)
					{
						m_pNetworkView.getChildAt(i).setBackgroundColor(0);
					}
					
				}
				else if(m_DeviceItem.m_iSeverType == 8)
				{
					int iCount = m_pDVR4GeneralView.getChildCount();
					for(int i = 0;i < iCount;i++)
					{
						m_pDVR4GeneralView.getChildAt(i).setBackgroundColor(0);
					}
					
					iCount = m_pDVR4DDNSView.getChildCount();
					for(int i = 0;i < iCount;i++)
					{
						m_pDVR4DDNSView.getChildAt(i).setBackgroundColor(0);
					}
					
					iCount = m_pDVR4PPPOEView.getChildCount();
					for(int i = 0;i < iCount;i++)
					{
						m_pDVR4PPPOEView.getChildAt(i).setBackgroundColor(0);
					}					
				}
				
			}
			else if(m_iMenuID == INFORMATION_USERS)
			{
				int iCount = m_pUserView.getChildCount();
				for(int i = 0;i < iCount;i++)
				{
					m_pUserView.getChildAt(i).setBackgroundColor(0);
				}
			}
			
			// Applied after the reset so the tapped row is the only marked one in the current tab.
			view.setBackgroundResource(R.drawable.select_bg);
			
			// About row actions: row 0 opens the guide overlay, row 1 asks for confirmation before
			// a backup, and row 2 restores at once with no confirmation.
			if(parent == m_pAboutView)
			{
				if(position == 0)
				{
					// The guide slides in from the right, and the tab bar is hidden while the
					// guide covers the screen. HideServerList reverses both.
					if(m_iStudyLayout != null)
					{
						m_iStudyLayout.setVisibility(View.VISIBLE);
						m_iStudyLayout.startAnimation(slideLeftIn);
						
						if(m_iBottomTabBar != null)
						{
							m_iBottomTabBar.setVisibility(View.INVISIBLE);
						}
					}
				}
				else if(position == 1)
				{
					//备份设备
					showMessageBox(InformationView.this,getResources().getString(R.string.Information_Sure_To_Backup),3);
				}
				else if(position == 2)
				{
					//导入设备
					RestoreDevice();
				}
			}
		}
	};
	//关于项列表点击监听事件}}
	
	AlertDialog m_iAlertDialog = null;				//消息弹出框
	
	//{{Handler消息处理
	Handler handler = new Handler()
	{
		// Runs on the thread that created this Handler, so the view rebuilding triggered by
		// replies in ReplyDeviceData happens there rather than in the callback. Code 1 picks the
		// network builder by device type, code 2 builds the user list, and code 5 reports the
		// device offline.
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				case 1:
					if(m_DeviceItem.m_iSeverType == 6)
					{
						addNetworkInfo();
					}
					else if(m_DeviceItem.m_iSeverType == 8)
					{
						addDVR4NetworkInfo();
					}
					break;
				case 2:
					addUserInfo();
					break;
				case INFORMATION_SOCKET_DISCONNECT:
					//消息弹出框
					ShowMessageBox(InformationView.this,getResources().getString(R.string.Information_Device_Offline));
					break;
			}
		}
	};
	//Handler消息处理}}
	
	public void onCreate(Bundle savedInstanceState) 
	{
        // Hides the status bar and registers for login events before any layout work.
        // HideServerList clears the login registration again on leaving.
        super.onCreate(savedInstanceState); 
        GlobalUnit.HideStatusBar(this);
        GlobalUnit.m_GlobalItem.setLoginInterface(this);
        // A non-null bundle means the activity is being recreated. Global settings, favourites and
        // device lists are reloaded first, then the device item is restored and made the current
        // device again.
        if(savedInstanceState != null)
        {
        	GlobalUnit.InitFavoriteNames(this);
        	
			//获取程序设置信息。
			SharedPreferences sp = getSharedPreferences("SuperCamData", 0);
			GlobalUnit.GetAppProperties(sp);
			
			GlobalUnit.m_GlobalItem.ReadFavDevice();
			GlobalUnit.m_GlobalItem.ReadDevice();
        	
        	// Uses the same key that onSaveInstanceState writes.
        	m_DeviceItem = (DeviceItem)savedInstanceState.getSerializable("deviceitem"); //从保存的状态中恢复设备项
        	GlobalUnit.m_GlobalItem.setCurrentDevice(m_DeviceItem);
        }
        else
        {
        	m_DeviceItem = GlobalUnit.m_GlobalItem.getCurrentDevice();
        }
        
        if(m_DeviceItem != null)
		{
			if(m_DeviceItem.m_ServerClient != null)
			{
				// Registers this activity with the device's server client so that replies reach
				// ReplyDeviceData. HideServerList sets the interface back to null before leaving.
				m_DeviceItem.m_ServerClient.setInterface(this);
			}
		}
        // The slide animations are loaded after the layout is built. They are only started later,
        // when the guide is opened or closed.
        initInterface();
        
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
	}
	
	//初始化类对象
	void initInterface()
	{
		//{{初始化一些变量
		m_ivRoundHeight = GlobalUnit.m_iScreenHeight*20/320;				//图片高度
		// Sizes scale from a 240x320 reference screen using integer division. For example, on a
		// 480x800 screen the title bar is 800*30/320 = 75 px tall and the return button is
		// 480*45/240 = 90 px wide.
		iTitleHeight = GlobalUnit.m_iScreenHeight*30/320;						//标题栏的高度
		iReturnButtonHeight = GlobalUnit.m_iScreenHeight*24/320;		//返回按钮的高度
		iReturnButtonWidth = GlobalUnit.m_iScreenWidth*45/240;		//返回按钮的宽度
		iOperationBackHeight = GlobalUnit.m_iScreenHeight*30/320;		//操作栏的高度
		iControlButtonWidth = GlobalUnit.m_iScreenWidth*20/240;			//控制按钮的宽度
		iControlButtonHeight = GlobalUnit.m_iScreenWidth*20/240;		//控制按钮的高度
		// Display metrics are fetched once and cached globally. They must exist before the dp
		// conversions below.
		if (GlobalUnit.m_dm == null)
		{
			GlobalUnit.m_dm = getResources().getDisplayMetrics();
		}
		// These values are converted from dp to pixels by screen density. At density 2.0, 110 dp
		// becomes 220 px and 40 dp becomes 80 px, and those pixel sizes drive every row and list
		// height.
		iTextViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,110,GlobalUnit.m_dm);	//文本宽度
		iTextViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,GlobalUnit.m_dm);  //文本高度
		//{{设置与控件宽度相关的变量
		iVDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,GlobalUnit.m_dm);;						//垂直间距
		iHDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,GlobalUnit.m_dm);							//水平间距
		// For example, a 480 px screen with 20 px margins gives controls 440 px wide.
		iControlWidth = GlobalUnit.m_iScreenWidth - ( iHDistance * 2 );
		//设置与控件宽度相关的变量}}
		//初始化一些变量}}
		
		layout = new AbsoluteLayout(this);																//父容器		
        layout.setBackgroundResource(R.drawable.background_setting);
        layout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
        
        // The root layout becomes the content view before its children are added. The title,
        // content area, tab bar, overlays and guide are all stacked inside it by absolute
        // position.
        setContentView(layout);     																	//将父容器设置为默认的ContentView
     	
     	m_iBaseLayout = new AbsoluteLayout(this);		//内容区域
     	m_iBaseLayout.setBackgroundResource(R.drawable.background_setting);
     	// The content area sits between the title bar and the bottom tab bar, which are both
     	// iTitleHeight tall. That is why its height loses two title heights and its top is one
     	// title height down.
     	m_iBaseLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight - (iTitleHeight)*2, 0, iTitleHeight));
     	layout.addView(m_iBaseLayout);
     	
		addTitleArea();
		//{{底部标签栏
     	int iTabCount = 3;
     	// The tab count sets each tab's width. A device of a type other than 6 or 8, or missing
     	// content authority, reduces the count to one full-width tab.
     	if((m_DeviceItem != null && (m_DeviceItem.m_iSeverType != 6 && 
     	   m_DeviceItem.m_iSeverType != 8))||
     	   (!GlobalUnit.m_bContentAuthority))
     	{
     		iTabCount = 1;
     	}
		// For example, 480 px with three tabs gives 160 px per tab, and with one tab the single
		// tab spans the full 480 px.
		int tabarWidth = GlobalUnit.m_iScreenWidth/iTabCount;
		// The tab bar fills the last iTitleHeight pixels of the screen, directly below the content
		// area.
		int tabarTop = GlobalUnit.m_iScreenHeight - (iTitleHeight);
		//底部控制
		AbsoluteLayout naviLayout = new AbsoluteLayout(this);
		naviLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, tabarTop));
		naviLayout.setBackgroundResource(R.drawable.tableback);
		layout.addView(naviLayout);
		
		m_iBottomTabBar = new CMSMenuBar(this);
		m_iBottomTabBar.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight,0,0));
		naviLayout.addView(m_iBottomTabBar);
		
		// The width and weight are set equal for every tab, and the 1 px left margin leaves a thin
		// gap between neighbouring tabs.
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(tabarWidth, iTitleHeight);
		
		tabParams.width = tabarWidth;
		tabParams.height = iTitleHeight;
		tabParams.weight = 1;
		tabParams.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(tabParams);
		
		m_iBottomTabBar.setOnTabClickedListener(m_iMenuBarClick);
		
		//菜单1
		CMSMenuBar.QTab tab = m_iBottomTabBar.newTab();
		tab.setText(getResources().getString(R.string.Information_Sys_Info));
		// The tag is the tab index, which the tab listener reads back as an Integer and stores in
		// m_iMenuID.
		tab.setTag(INFORMATION_SYSTEM);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.information_system6,R.drawable.information_system6);
		m_iBottomTabBar.addTab(tab);
		
		// The network and user tabs are added under a condition matching the one that reduced the
		// tab count.
		if((m_DeviceItem != null && (m_DeviceItem.m_iSeverType == 6 || m_DeviceItem.m_iSeverType == 8))&&
		   (GlobalUnit.m_bContentAuthority))
		{
			tab = m_iBottomTabBar.newTab();
			tab.setText(getResources().getString(R.string.Information_Network_State));
			tab.setTag(INFORMATION_NETWORK);
			tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
			tab.setIcon(R.drawable.information_network,R.drawable.information_network);
			m_iBottomTabBar.addTab(tab);
			
			tab = m_iBottomTabBar.newTab();
			tab.setText(getResources().getString(R.string.Information_User_Online));
			tab.setTag(INFORMATION_USERS);
			tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
			tab.setIcon(R.drawable.information_users,R.drawable.information_users);
			m_iBottomTabBar.addTab(tab);
		}
		//底部标签栏}}
		
		m_iBottomTabBar.setSelectedTab(0);
		addSystemInfo();
		
		// The guide layout is added to the root last, so it is drawn above the content area when
		// made visible.
		addStudyView();
	}
	
	//添加关于
	void addSystemInfo()
	{
		//{{添加关于
		//创建关于数据
		ArrayList<InformationItem> iAboutList = new ArrayList<InformationItem>();
		
		// About rows carry only names. Their adapter is created with the about flag, so these rows
		// show an arrow icon instead of content text.
		InformationItem iAboutItem = new InformationItem();
		iAboutItem.m_strName = getResources().getString(R.string.Information_Learn_Quickly);
		iAboutList.add(iAboutItem);
		
		InformationItem iAboutItem1 = new InformationItem();
		iAboutItem1.m_strName = getResources().getString(R.string.Configure_Account_User_Backup);
		iAboutList.add(iAboutItem1);
		
		InformationItem iAboutItem2 = new InformationItem();
		iAboutItem2.m_strName = getResources().getString(R.string.Information_Restore);
		iAboutList.add(iAboutItem2);
		//关于}}
		
		//{{添加设备信息
		//创建设备信息数据
		ArrayList<InformationItem> iDeviceList = new ArrayList<InformationItem>();
		
		InformationItem iDeviceName = new InformationItem();
		iDeviceName.m_strName = getResources().getString(R.string.devicename);
		iDeviceList.add(iDeviceName);
		
		InformationItem iDeviceID = new InformationItem();
		iDeviceID.m_strName = getResources().getString(R.string.Information_Device_No);
		iDeviceList.add(iDeviceID);
		
		// The four version rows are always created and always given content below. They are only
		// added to the list for type 6 or 8 devices with content authority.
		InformationItem iDeviceHard = new InformationItem();
		iDeviceHard.m_strName = getResources().getString(R.string.Information_Hardware_version);
		
		InformationItem iDeviceMCU = new InformationItem();
		iDeviceMCU.m_strName = getResources().getString(R.string.Information_MCU_Version);
		
		InformationItem iDeviceKernel = new InformationItem();
		iDeviceKernel.m_strName = getResources().getString(R.string.Information_Kernel_Version);
		
		InformationItem iDeviceSoft = new InformationItem();
		iDeviceSoft.m_strName = getResources().getString(R.string.Information_Firmware_Version);
		
		if((m_DeviceItem != null && (m_DeviceItem.m_iSeverType == 6 || m_DeviceItem.m_iSeverType == 8))&&
			(GlobalUnit.m_bContentAuthority))
		{
			iDeviceList.add(iDeviceHard);
			iDeviceList.add(iDeviceMCU);
			iDeviceList.add(iDeviceKernel);
			iDeviceList.add(iDeviceSoft);
		}
			
		// The build date row is added last, whichever rows came before it.
		InformationItem iDeviceItem = new InformationItem();
		iDeviceItem.m_strName = getResources().getString(R.string.builddate);
		iDeviceList.add(iDeviceItem);
		//设置设备信息
		if(m_DeviceItem == null)
		{
			iDeviceName.m_strContent = "";
			iDeviceID.m_strContent = "";
			iDeviceHard.m_strContent = "";
			iDeviceMCU.m_strContent = "";
			iDeviceKernel.m_strContent = "";
			iDeviceSoft.m_strContent = "";
			iDeviceItem.m_strContent = "";
		}
		else
		{
			iDeviceName.m_strContent = m_DeviceItem.m_strDeviceName;
			// The numeric device ID is turned into text by concatenating it with an empty string.
			iDeviceID.m_strContent = m_DeviceItem.m_iDeviceID + "";
			iDeviceHard.m_strContent = m_DeviceItem.m_sHardVersion;
			iDeviceMCU.m_strContent = m_DeviceItem.m_iMCUVersion;
			iDeviceKernel.m_strContent = m_DeviceItem.m_iKernelVersion;
			iDeviceSoft.m_strContent = m_DeviceItem.m_iSoftVersion;
			iDeviceItem.m_strContent = m_DeviceItem.m_iSoftBuildDate;
		}
		//设备信息}}
		
		//{{添加本地信息
		//创建本地信息数据
		ArrayList<InformationItem> iLocalList = new ArrayList<InformationItem>();
		InformationItem iLocalItem = new InformationItem();
		iLocalItem.m_strName = getResources().getString(R.string.Information_Sys_Version);
		iLocalItem.m_strContent = GlobalUnit.m_strPhoneVersion;
		iLocalList.add(iLocalItem);
		
		InformationItem iLocalItem1 = new InformationItem();
		iLocalItem1.m_strName = getResources().getString(R.string.version);
		iLocalItem1.m_strContent = GlobalUnit.m_strVersionName;
		iLocalList.add(iLocalItem1);
		//本地信息}}
	   
		//{{列表项间分隔线图片
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.serverlist_item_line);
		//列表项间分隔线图片}}
		
		if(m_iBaseLayout != null)
		{
			// Clears whatever the previous tab left in the content area. This method runs both at
			// start-up and when the system tab is selected again.
			m_iBaseLayout.removeAllViews();
		}
		
		//{{滚动界面
		int iTopPosition = iVDistance;
		
		// A scroll view fills the content area, and an absolute layout of the same size inside it
		// holds the section titles and lists at computed tops.
		ScrollView scroll = new ScrollView(this);
		scroll.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iBaseLayout.getLayoutParams().width, m_iBaseLayout.getLayoutParams().height, 0, 0));
		m_iBaseLayout.addView(scroll);
		
		AbsoluteLayout layout = new AbsoluteLayout(this);
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iBaseLayout.getLayoutParams().width, m_iBaseLayout.getLayoutParams().height, 0, 0));
		scroll.addView(layout);
		//滚动界面}}
		
		//{{添加提示文本
		GlobalUnit.getTextView(this,0, getResources().getString(R.string.Information_About), Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, layout, 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
		iTopPosition += iTextViewHeight + iVDistance;
		
		//{{创建关于列表控件
		m_pAboutView = new ListView(this);
  		// The list height fits its three rows exactly: three rows of iTextViewHeight plus 4 px for
  		// each row, minus one trailing 4 px. With 80 px rows that is 3*80 + 12 - 4 = 248 px, so
  		// the list never scrolls on its own.
  		m_pAboutView.setLayoutParams(new AbsoluteLayout.LayoutParams(iControlWidth, iTextViewHeight*3 + 4*3 - 4, iHDistance, iTopPosition));
  		//设置控件的背景图片
  		m_pAboutView.setBackgroundResource(R.layout.background_info_listview);
  		//设置列表项间分隔线Drawable对象
  		m_pAboutView.setDividerHeight(1);
  		m_pAboutView.setDivider(new BitmapDrawable(bitmap));
  		//设置缓存提示颜色为透明
  		m_pAboutView.setCacheColorHint(0);
  		// The row selector and the background come from layout resources applied as drawables, and
  		// the cache hint colour is transparent so the background shows while scrolling.
  		m_pAboutView.setSelector(R.layout.info_listview_shape);
  	    m_pAboutView.setOnItemClickListener(m_iListItemClick); 			//为列表控件设置项点击监听事件
  	    //将列表控件添加至父容器
  	    layout.addView(m_pAboutView);
  	    //创建关于列表控件}}
  	    
  	    InfoAdapter iAboutAdapter = new InfoAdapter(this, iAboutList,true);
  		//将数据源与列表控件绑定
  		m_pAboutView.setAdapter(iAboutAdapter);
  		// The next section title starts below the list plus two gaps. With 80 px rows and 20 px
  		// spacing that is (80+4)*3 + 40 = 292 px further down.
  		iTopPosition += (iTextViewHeight + 4 ) * 3 + iVDistance*2;
  		
  		//{{添加提示文本
		GlobalUnit.getTextView(this,0, getResources().getString(R.string.Information_Device_info), Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, layout, 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
		iTopPosition += iTextViewHeight + iVDistance;
		
		//{{创建设备信息列表控件
		int i = 0;
		//根据设备类型选择设置的显示项
		if(m_DeviceItem != null && (m_DeviceItem.m_iSeverType == 6 || m_DeviceItem.m_iSeverType == 8))
		{
			// The device list is sized for seven rows when the device type is 6 or 8, and three
			// otherwise. This uses the same rows-plus-4-px-minus-4 formula, so seven 80 px rows
			// give 560 + 28 - 4 = 584 px.
			i = iTextViewHeight*7 + 4*7 - 4;
		}
		else
		{
			i = iTextViewHeight*3 + 4*3 - 4;
		}
		m_pDeviceView = new ListView(this);
  		m_pDeviceView.setLayoutParams(new AbsoluteLayout.LayoutParams(iControlWidth,i, iHDistance, iTopPosition));
  		//设置控件的背景图片
  		m_pDeviceView.setBackgroundResource(R.layout.background_info_listview);
  		//设置列表项间分隔线Drawable对象
  		m_pDeviceView.setDividerHeight(1);
  		m_pDeviceView.setDivider(new BitmapDrawable(bitmap));
  		//设置缓存提示颜色为透明
  		m_pDeviceView.setCacheColorHint(0);
  		m_pDeviceView.setSelector(R.layout.info_listview_shape);
  		m_pDeviceView.setOnItemClickListener(m_iListItemClick);			//为列表控件设置项点击监听事件
  	    //将列表控件添加至父容器
  		layout.addView(m_pDeviceView);
  	    //创建设备信息列表控件}}
  	    
  	    InfoAdapter iDeviceAdapter = new InfoAdapter(this, iDeviceList,false);
  		//将数据源与列表控件绑定
  		m_pDeviceView.setAdapter(iDeviceAdapter);
  		// Moves past the list by its computed height plus two vertical gaps.
  		iTopPosition += iVDistance*2 + i;
  		
  		//{{添加提示文本
		GlobalUnit.getTextView(this,0, getResources().getString(R.string.Information_Local_info), Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, layout, 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
		iTopPosition += iTextViewHeight + iVDistance;
		
		//{{创建本地信息列表控件
		m_pLocalView = new ListView(this);
  		// The local list holds exactly two rows, the system version and the app version: 2*80 + 8
  		// - 4 = 164 px with 80 px rows.
  		m_pLocalView.setLayoutParams(new AbsoluteLayout.LayoutParams(iControlWidth, iTextViewHeight*2 + 4*2 - 4, iHDistance, iTopPosition));
  		//设置控件的背景图片
  		m_pLocalView.setBackgroundResource(R.layout.background_info_listview);
  		//设置列表项间分隔线Drawable对象
  		m_pLocalView.setDividerHeight(1);
  		m_pLocalView.setDivider(new BitmapDrawable(bitmap));
  		//设置缓存提示颜色为透明
  		m_pLocalView.setCacheColorHint(0);
  		m_pLocalView.setSelector(R.layout.info_listview_shape);
  		m_pLocalView.setOnItemClickListener(m_iListItemClick);			//为列表控件设置项点击监听事件
  	    //将列表控件添加至父容器
  		layout.addView(m_pLocalView);
  	    //创建本地信息列表控件}}
  	    
  	    InfoAdapter iLocalAdapter = new InfoAdapter(this, iLocalList,false);
  		//将数据源与列表控件绑定
  		m_pLocalView.setAdapter(iLocalAdapter);
  		// Positions the final empty text view one gap below the local list.
  		iTopPosition += (iTextViewHeight + 4)*2 + iVDistance;
  		
  		//{{添加提示文本
		GlobalUnit.getTextView(this,0, "", Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, layout, 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
	}

	//添加DVR4网络信息
	void addDVR4NetworkInfo()
	{
		//{{创建网络信息数据列表
		ArrayList<InformationItem> iGeneralList = new ArrayList<InformationItem>();
		
		// Reads the DVR4 status stored by ReplyDeviceData and only uses the first ethernet entry.
		// A nicStatus of 1 selects the disconnect label, and any other value selects the connect
		// label.
		InformationItem iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_Status);
		iGeneralItem.m_strContent = (m_iDVR4NetworkInfo.ethernet[0].nicStatus == 1) ? 
				getResources().getString(R.string.Information_DVR4_Network_Status_Disconnect):
					getResources().getString(R.string.Information_DVR4_Network_Status_Connect);
		iGeneralList.add(iGeneralItem);
		
		// When the first interface has IPv4 enabled (value 1), the address, mask, gateway and DNS
		// rows read the IPv4 fields; otherwise they read the IPv6 fields. The IPv6 subnet mask is
		// formatted with String.valueOf, while the other fields go through new String.
		int bIPV4Enable = m_iDVR4NetworkInfo.ethernet[0].IPv4.enable;
		
		InformationItem iGeneralItem1 = new InformationItem();
		iGeneralItem1.m_strName = getResources().getString(R.string.Information_DVR4_Network_IP);
		iGeneralItem1.m_strContent = (bIPV4Enable == 1) ? 
				new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.IP):
					new String(m_iDVR4NetworkInfo.ethernet[0].IPv6.IP);
		iGeneralList.add(iGeneralItem1);
		
		InformationItem iGeneralItem2 = new InformationItem();
		iGeneralItem2.m_strName = getResources().getString(R.string.Information_DVR4_Network_SubnetMask);
		iGeneralItem2.m_strContent = (bIPV4Enable == 1) ? 
				new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.subnetMask):
					String.valueOf(m_iDVR4NetworkInfo.ethernet[0].IPv6.subnetMask);
		iGeneralList.add(iGeneralItem2);
		
		InformationItem iGeneralItem3 = new InformationItem();
		iGeneralItem3.m_strName = getResources().getString(R.string.Information_DVR4_Network_Gateway);
		iGeneralItem3.m_strContent = (bIPV4Enable == 1) ? 
				new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.gateway):
					new String(m_iDVR4NetworkInfo.ethernet[0].IPv6.gateway);
		iGeneralList.add(iGeneralItem3);
		
		InformationItem iGeneralItem4 = new InformationItem();
		iGeneralItem4.m_strName = getResources().getString(R.string.Information_DVR4_Network_1st_DNS);
		iGeneralItem4.m_strContent = (bIPV4Enable == 1) ? 
				new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.preferredDNS):
					new String(m_iDVR4NetworkInfo.ethernet[0].IPv6.preferredDNS);
		iGeneralList.add(iGeneralItem4);
		
		InformationItem iGeneralItem5 = new InformationItem();
		iGeneralItem5.m_strName = getResources().getString(R.string.Information_DVR4_Network_2nd_DNS);
		iGeneralItem5.m_strContent = (bIPV4Enable == 1) ? 
				new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.alternateDNS):
					new String(m_iDVR4NetworkInfo.ethernet[0].IPv6.alternateDNS);
		iGeneralList.add(iGeneralItem5);
		
		InformationItem iGeneralItem6 = new InformationItem();
		iGeneralItem6.m_strName = getResources().getString(R.string.Information_DVR4_Network_Multicast_Address);
		// The multicast address and the two ports do not depend on the IPv4 flag.
		iGeneralItem6.m_strContent =new String(m_iDVR4NetworkInfo.multiCast.IP);
		iGeneralList.add(iGeneralItem6);
		
		InformationItem iGeneralItem7 = new InformationItem();
		iGeneralItem7.m_strName = getResources().getString(R.string.Information_DVR4_Network_Http_Port);
		iGeneralItem7.m_strContent = String.valueOf(m_iDVR4NetworkInfo.httpPort);
		iGeneralList.add(iGeneralItem7);
		
		InformationItem iGeneralItem8 = new InformationItem();
		iGeneralItem8.m_strName = getResources().getString(R.string.Information_DVR4_Network_Data_Port);
		iGeneralItem8.m_strContent = String.valueOf(m_iDVR4NetworkInfo.dataPort);
		iGeneralList.add(iGeneralItem8);
		
		InformationItem iGeneralItem9 = new InformationItem();
		iGeneralItem9.m_strName = getResources().getString(R.string.Information_DVR4_Network_MAC);
		// The MAC address comes from the device item rather than from the network reply.
		iGeneralItem9.m_strContent = m_DeviceItem.m_strMac;
		iGeneralList.add(iGeneralItem9);
		//网络信息数据列表}}
		
		//{{DDNS信息数据列表
		ArrayList<InformationItem> iDDNSList = new ArrayList<InformationItem>();
		
		InformationItem iDDNSItem = new InformationItem();
		iDDNSItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_Status);
		// A DDNS enable value of 1 shows the available label, and anything else shows unavailable.
		// The remaining DDNS rows are shown whatever that flag is.
		iDDNSItem.m_strContent = (m_iDVR4NetworkInfo.DDNS.enable == 1) ? 
				getResources().getString(R.string.Information_DVR4_Network_DDNS_Status_Available):
					getResources().getString(R.string.Information_DVR4_Network_DDNS_Status_Unavailable);
		iDDNSList.add(iDDNSItem);
		
		InformationItem iDDNSItem1 = new InformationItem();
		iDDNSItem1.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_type);
		iDDNSItem1.m_strContent =new String(m_iDVR4NetworkInfo.DDNS.DDNSServer);
		iDDNSList.add(iDDNSItem1);
		
		InformationItem iDDNSItem2 = new InformationItem();
		iDDNSItem2.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_Server_URL);
		iDDNSItem2.m_strContent =new String(m_iDVR4NetworkInfo.DDNS.hostDomain);
		iDDNSList.add(iDDNSItem2);
		
		InformationItem iDDNSItem3 = new InformationItem();
		iDDNSItem3.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_Device_Domain);
		iDDNSItem3.m_strContent =new String(m_iDVR4NetworkInfo.DDNS.deviceURL);
		iDDNSList.add(iDDNSItem3);
		
		InformationItem iDDNSItem4 = new InformationItem();
		iDDNSItem4.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_Account);
		iDDNSItem4.m_strContent =new String(m_iDVR4NetworkInfo.DDNS.userName);
		iDDNSList.add(iDDNSItem4);
		//DDNS数据列表}}
		
		//{{PPPOE信息数据列表
		ArrayList<InformationItem> iPPPOEList = new ArrayList<InformationItem>();
		
		InformationItem iPPPOEItem = new InformationItem();
		iPPPOEItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_PPPOE_IS_Enable);
		// A usePPPoE value of 1 on the first interface shows enabled, and any other value shows
		// disabled.
		iPPPOEItem.m_strContent = (m_iDVR4NetworkInfo.ethernet[0].PPPoE.usePPPoE == 1) ? 
				getResources().getString(R.string.Information_DVR4_Network_PPPOE_Enable):
					getResources().getString(R.string.Information_DVR4_Network_PPPOE_Disable);
		iPPPOEList.add(iPPPOEItem);
		//PPPOE数据列表}}
		
		//{{列表项间分隔线图片
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.serverlist_item_line);
		//列表项间分隔线图片}}
		
		if(m_iBaseLayout != null)
		{
			// Clears the progress-era content before building the three DVR4 sections in one
			// scroll view.
			m_iBaseLayout.removeAllViews();
		}
		
		//{{滚动界面
		int iTopPosition = iVDistance;
		
		ScrollView scroll = new ScrollView(this);
		scroll.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iBaseLayout.getLayoutParams().width, m_iBaseLayout.getLayoutParams().height, 0, 0));
		m_iBaseLayout.addView(scroll);
		
		AbsoluteLayout dvr4layout = new AbsoluteLayout(this);
		dvr4layout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iBaseLayout.getLayoutParams().width, m_iBaseLayout.getLayoutParams().height, 0, 0));
		scroll.addView(dvr4layout);
		//滚动界面}}
		
		//{{添加提示文本
		GlobalUnit.getTextView(this,0, getResources().getString(R.string.Information_DVR4_Network_General), Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, dvr4layout, 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
		
		iTopPosition += iTextViewHeight + iVDistance;
		
		//{{创建GENERAL列表控件
		m_pDVR4GeneralView = new ListView(this);
		// Ten rows, one for each of the ten general items above. With 80 px rows that is 800 + 40
		// - 4 = 836 px.
		m_pDVR4GeneralView.setLayoutParams(new AbsoluteLayout.LayoutParams(iControlWidth, iTextViewHeight*10 + 4*10 - 4, iHDistance, iTopPosition));
  		//设置控件的背景图片
  		m_pDVR4GeneralView.setBackgroundResource(R.layout.background_info_listview);
  		//设置列表项间分隔线Drawable对象
  		m_pDVR4GeneralView.setDividerHeight(1);
  		m_pDVR4GeneralView.setDivider(new BitmapDrawable(bitmap));
  		//设置缓存提示颜色为透明
  		m_pDVR4GeneralView.setCacheColorHint(0);
  		m_pDVR4GeneralView.setSelector(R.layout.info_listview_shape);
  	    m_pDVR4GeneralView.setOnItemClickListener(m_iListItemClick); 			//为列表控件设置项点击监听事件
  	    //将列表控件添加至父容器
  	    dvr4layout.addView(m_pDVR4GeneralView);
		//创建GENERAL列表控件}}
		
		InfoAdapter iGeneralAdapter = new InfoAdapter(this, iGeneralList,false);
  		//将数据源与列表控件绑定
  		m_pDVR4GeneralView.setAdapter(iGeneralAdapter);
  		// Skips the general list and two gaps to reach the DDNS title.
  		iTopPosition += (iTextViewHeight + 4 ) * 10 + iVDistance*2;
  		
  		//{{添加提示文本
		GlobalUnit.getTextView(this,0, getResources().getString(R.string.Information_DVR4_Network_DDNS), Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, dvr4layout, 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
		iTopPosition += iTextViewHeight + iVDistance;
		
		//{{创建DDNS列表控件
		int i = 0;
		if(m_DeviceItem != null)
		{
			// Five rows, matching the five DDNS items built above.
			i = iTextViewHeight*5 + 4*5 - 4;
		}
		else
		{
			i = iTextViewHeight*3 + 4*3 - 4;
		}
		m_pDVR4DDNSView = new ListView(this);
		m_pDVR4DDNSView.setLayoutParams(new AbsoluteLayout.LayoutParams(iControlWidth, i, iHDistance, iTopPosition));
  		//设置控件的背景图片
  		m_pDVR4DDNSView.setBackgroundResource(R.layout.background_info_listview);
  		//设置列表项间分隔线Drawable对象
  		m_pDVR4DDNSView.setDividerHeight(1);
  		m_pDVR4DDNSView.setDivider(new BitmapDrawable(bitmap));
  		//设置缓存提示颜色为透明
  		m_pDVR4DDNSView.setCacheColorHint(0);
  		m_pDVR4DDNSView.setSelector(R.layout.info_listview_shape);
  		m_pDVR4DDNSView.setOnItemClickListener(m_iListItemClick);			//为列表控件设置项点击监听事件
  	    //将列表控件添加至父容器
  		dvr4layout.addView(m_pDVR4DDNSView);
  	    //创建DDNS列表控件}}
  	    
  	    InfoAdapter iDDNSAdapter = new InfoAdapter(this, iDDNSList,false);
  		//将数据源与列表控件绑定
  		m_pDVR4DDNSView.setAdapter(iDDNSAdapter);
  		// Advances past the DDNS list by its computed height and two gaps.
  		iTopPosition += iVDistance*2 + i;
  		
  		//{{添加提示文本
		GlobalUnit.getTextView(this,0, getResources().getString(R.string.Information_DVR4_Network_PPPOE), Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, dvr4layout, 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
		iTopPosition += iTextViewHeight + iVDistance;
		
		//{{创建PPPOE列表控件
		m_pDVR4PPPOEView = new ListView(this);
		// A single PPPoE row, so the formula reduces to exactly iTextViewHeight.
		m_pDVR4PPPOEView.setLayoutParams(new AbsoluteLayout.LayoutParams(iControlWidth, iTextViewHeight*1 + 4*1 - 4, iHDistance, iTopPosition));
  		//设置控件的背景图片
  		m_pDVR4PPPOEView.setBackgroundResource(R.layout.background_info_listview);
  		//设置列表项间分隔线Drawable对象
  		m_pDVR4PPPOEView.setDividerHeight(1);
  		m_pDVR4PPPOEView.setDivider(new BitmapDrawable(bitmap));
  		//设置缓存提示颜色为透明
  		m_pDVR4PPPOEView.setCacheColorHint(0);
  		m_pDVR4PPPOEView.setSelector(R.layout.info_listview_shape);
  		m_pDVR4PPPOEView.setOnItemClickListener(m_iListItemClick);			//为列表控件设置项点击监听事件
  	    //将列表控件添加至父容器
  		dvr4layout.addView(m_pDVR4PPPOEView);
  	    //创建PPPOE列表控件}}
  	    
  	    InfoAdapter iPPPOEAdapter = new InfoAdapter(this, iPPPOEList,false);
  		//将数据源与列表控件绑定
  		m_pDVR4PPPOEView.setAdapter(iPPPOEAdapter);
  		// Positions the trailing empty text view one gap below the PPPoE row. After it, the
  		// progress overlay added to the root layout by QueryConfigureItem is removed.
  		iTopPosition += (iTextViewHeight + 4)*1 + iVDistance;
  		
  		//{{添加提示文本
		GlobalUnit.getTextView(this,0,"", Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, dvr4layout, 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
		HideProgressView(layout);
	}
	
	//添加网络信息
	void addNetworkInfo()
	{
		//{{创建网络信息数据列表
		ArrayList<InformationItem> iNetworkList = new ArrayList<InformationItem>();
		
		// Eleven rows are named first and filled afterwards from the type 6 network status reply,
		// in the order they appear on screen.
		InformationItem iHttpItem = new InformationItem();
		iHttpItem.m_strName = getResources().getString(R.string.Information_Http_Port);
		iNetworkList.add(iHttpItem);
		
		InformationItem iServerItem = new InformationItem();
		iServerItem.m_strName = getResources().getString(R.string.Information_Server_Port);
		iNetworkList.add(iServerItem);
		
		InformationItem iNetworkItem = new InformationItem();
		iNetworkItem.m_strName = getResources().getString(R.string.Information_Network_Addr);
		iNetworkList.add(iNetworkItem);
		
		InformationItem iSubmaskItem = new InformationItem();
		iSubmaskItem.m_strName = getResources().getString(R.string.Information_Subnet_Mask);
		iNetworkList.add(iSubmaskItem);
		
		InformationItem iGatewayItem = new InformationItem();
		iGatewayItem.m_strName = getResources().getString(R.string.Information_Gateway);
		iNetworkList.add(iGatewayItem);
		
		InformationItem iFirstDDNSItem = new InformationItem();
		iFirstDDNSItem.m_strName = getResources().getString(R.string.Information_Prefer_Domain_Name_Server);
		iNetworkList.add(iFirstDDNSItem);
		
		InformationItem iSecondDDNSItem = new InformationItem();
		iSecondDDNSItem.m_strName = getResources().getString(R.string.Information_Alternate_Domain_Name_Server);
		iNetworkList.add(iSecondDDNSItem);
		
		InformationItem iApprochItem = new InformationItem();
		iApprochItem.m_strName = getResources().getString(R.string.Information_Way_Of_Connect);
		iNetworkList.add(iApprochItem);	
		
		InformationItem iStatusItem = new InformationItem();
		iStatusItem.m_strName = getResources().getString(R.string.Information_Connect_State);
		iNetworkList.add(iStatusItem);
		
		InformationItem iDDNSItem = new InformationItem();
		iDDNSItem.m_strName = getResources().getString(R.string.Information_Dynamic_Domain_Name_Service);
		iNetworkList.add(iDDNSItem);
		
		InformationItem iMACItem = new InformationItem();
		iMACItem.m_strName = getResources().getString(R.string.Information_MAC_Addr);
		iNetworkList.add(iMACItem);
		
		// Ports are shown as plain decimal text.
		iHttpItem.m_strContent = m_iNetworkInfo.httpPort + "";
		iServerItem.m_strContent = m_iNetworkInfo.serverPort + ""; 
		// The IP, mask, gateway and both DNS values are numeric fields converted to dotted text by
		// GlobalUnit.LongToIPString.
		iNetworkItem.m_strContent = GlobalUnit.LongToIPString(m_iNetworkInfo.IP);
		iSubmaskItem.m_strContent = GlobalUnit.LongToIPString(m_iNetworkInfo.subMask);
		iGatewayItem.m_strContent = GlobalUnit.LongToIPString(m_iNetworkInfo.gateway);
		iFirstDDNSItem.m_strContent = GlobalUnit.LongToIPString(m_iNetworkInfo.DNS1);
		iSecondDDNSItem.m_strContent = GlobalUnit.LongToIPString(m_iNetworkInfo.DNS2);
		// A bDHCP value of 1 shows dynamic access, and anything else shows static IP.
		iApprochItem.m_strContent = m_iNetworkInfo.bDHCP == 1 ? getResources().getString(R.string.Information_Dynamic_Access):
					getResources().getString(R.string.Information_Static_IP);
		// netstatus and bDDNS share the connected and disconnected labels: 1 means connected, and
		// any other value means disconnected.
		iStatusItem.m_strContent = m_iNetworkInfo.netstatus == 1 ? getResources().getString(R.string.Information_Connected) : 
			getResources().getString(R.string.Information_Disconnected);
		iDDNSItem.m_strContent = m_iNetworkInfo.bDDNS == 1 ? getResources().getString(R.string.Information_Connected) : 
			getResources().getString(R.string.Information_Disconnected);
		// As on the DVR4 page, the MAC comes from the device item.
		iMACItem.m_strContent = m_DeviceItem.m_strMac;
		//网络信息数据列表}}
		
		//{{列表项间分隔线图片
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.serverlist_item_line);
		//列表项间分隔线图片}}
		
		if(m_iBaseLayout != null)
		{
			// Removes the previous content, but the progress overlay lives in the root layout and
			// is removed separately at the end.
			m_iBaseLayout.removeAllViews();
		}
		
		//{{滚动界面
		int iTopPosition = iVDistance;
		
		ScrollView scroll = new ScrollView(this);
		scroll.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iBaseLayout.getLayoutParams().width, m_iBaseLayout.getLayoutParams().height, 0, 0));
		m_iBaseLayout.addView(scroll);
		
		AbsoluteLayout iLayout = new AbsoluteLayout(this);
		iLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iBaseLayout.getLayoutParams().width, m_iBaseLayout.getLayoutParams().height, 0, 0));
		scroll.addView(iLayout);
		//滚动界面}}
		
		//{{创建网络信息列表控件
		m_pNetworkView = new ListView(this);
		// Sized for exactly the eleven network rows: 11*80 + 44 - 4 = 920 px with 80 px rows.
		m_pNetworkView.setLayoutParams(new AbsoluteLayout.LayoutParams(iControlWidth, iTextViewHeight*11 + 4*11 - 4, iHDistance, iTopPosition));
  		//设置控件的背景图片
  		m_pNetworkView.setBackgroundResource(R.layout.background_info_listview);
  		//设置列表项间分隔线Drawable对象
  		m_pNetworkView.setDividerHeight(1);
  		m_pNetworkView.setDivider(new BitmapDrawable(bitmap));
  		//设置缓存提示颜色为透明
  		m_pNetworkView.setCacheColorHint(0);
  		m_pNetworkView.setSelector(R.layout.info_listview_shape);
  		m_pNetworkView.setOnItemClickListener(m_iListItemClick);			//为列表控件设置项点击监听事件
  	    //将列表控件添加至父容器
  	    iLayout.addView(m_pNetworkView);
  	    //创建网络信息列表控件}}
  	    
  	    InfoAdapter iLocalAdapter = new InfoAdapter(this, iNetworkList,false);
  		//将数据源与列表控件绑定
  		m_pNetworkView.setAdapter(iLocalAdapter);
  		// Places the trailing empty text view below the list.
  		iTopPosition += (iTextViewHeight + 4)*11 + iVDistance;
  		
  		//{{添加提示文本
		GlobalUnit.getTextView(this,0,"", Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, iLayout, 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
		HideProgressView(layout);
	}
	
	//添加用户信息
	void addUserInfo()
	{
		//{{创建用户信息数据列表
		ArrayList<InformationItem> iUserList = new ArrayList<InformationItem>();
		// The user count sizes the list below as well as bounding the loops, with one row per
		// decoded user.
		int iCount = 0;
		try 
		{
			// For type 6, each user name is decoded as UTF-8 bytes, and the IP is a numeric field
			// converted with LongToIPString.
			if(m_DeviceItem.m_iSeverType == 6)
			{
				iCount = m_iClientInfo.length;
				for(int i = 0;i < iCount;i++)
				{
					NET_CLIENT_INFO info = m_iClientInfo[i];
					InformationItem item = new InformationItem();
					item.m_strName = new String(info.User,"UTF-8");
					item.m_strContent = GlobalUnit.LongToIPString(info.IP);
					iUserList.add(item);
				}
			}
			else if(m_DeviceItem.m_iSeverType == 8)
			{
				iCount = m_iDVR4ClientInfo.length;
				for(int i = 0;i < iCount;i++)
				{
					DVR4_TVT_ONLINE_USERS info = m_iDVR4ClientInfo[i];
					InformationItem item = new InformationItem();
					item.m_strName = new String(info.name,"UTF-8");
					item.m_strContent = new String(info.networkAddr,"UTF-8");
					iUserList.add(item);
				}
			}			
		}
		catch (UnsupportedEncodingException e1) 
		{
			e1.printStackTrace();
		}
		//用户信息数据列表}}
		
		//{{列表项间分隔线图片
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.serverlist_item_line);
		//列表项间分隔线图片}}
		
		if(m_iBaseLayout != null)
		{
			// The content area is cleared only now, after the data is gathered, so the previous
			// tab's views stay until the new list is ready.
			m_iBaseLayout.removeAllViews();
		}
		
		//{{滚动界面
		int iTopPosition = iVDistance;
		
		ScrollView scroll = new ScrollView(this);
		scroll.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iBaseLayout.getLayoutParams().width, m_iBaseLayout.getLayoutParams().height, 0, 0));
		m_iBaseLayout.addView(scroll);
		
		AbsoluteLayout iLayout = new AbsoluteLayout(this);
		iLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iBaseLayout.getLayoutParams().width, m_iBaseLayout.getLayoutParams().height, 0, 0));
		scroll.addView(iLayout);
		//滚动界面}}
		
		//{{创建用户列表控件
		m_pUserView = new ListView(this);
		// The height grows with the user count: three users with 80 px rows gives 3*80 + 12 - 4 =
		// 248 px.
		m_pUserView.setLayoutParams(new AbsoluteLayout.LayoutParams(iControlWidth, iTextViewHeight*iCount + 4*iCount - 4, iHDistance, iTopPosition));
  		//设置控件的背景图片
  		m_pUserView.setBackgroundResource(R.layout.background_info_listview);
  		//设置列表项间分隔线Drawable对象
  		m_pUserView.setDividerHeight(1);
  		m_pUserView.setDivider(new BitmapDrawable(bitmap));
  		//设置缓存提示颜色为透明
  		m_pUserView.setCacheColorHint(0);
  		m_pUserView.setSelector(R.layout.info_listview_shape);
  		m_pUserView.setOnItemClickListener(m_iListItemClick);			//为列表控件设置项点击监听事件
  	    //将列表控件添加至父容器
  		iLayout.addView(m_pUserView);
  	    //创建用户列表控件}}
  	    
  	    InfoAdapter iLocalAdapter = new InfoAdapter(this, iUserList,false);
  		//将数据源与列表控件绑定
  		m_pUserView.setAdapter(iLocalAdapter);
  		// Positions the trailing empty text view below the user list.
  		iTopPosition += (iTextViewHeight + 4)*iCount + iVDistance;
  		
  		//{{添加提示文本
		GlobalUnit.getTextView(this,0,"", Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, iLayout,
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition));
		//}}
		HideProgressView(layout);
	}
	
	//备份设备
	void BackupDevice()
	{
		// The result of the global backup picks the success or failure alert.
		boolean bResult = GlobalUnit.m_GlobalItem.BackupDevice();
		if(bResult)
		{
			ShowMessageBox(this,getResources().getString(R.string.ServerList_Backup_Succeed));
		}
		else
		{
			ShowMessageBox(this,getResources().getString(R.string.ServerList_Backup_Failed));
		}
	}
	
	//导入设备
	void RestoreDevice()
	{
		// A positive count of imported devices is placed between two localized strings, so 2
		// yields the first part, then 2, then the second part. A count of zero or less shows the
		// nothing-imported message.
		int iCount = GlobalUnit.m_GlobalItem.RestoreDevice();
		if(iCount > 0)
		{
			ShowMessageBox(this,getResources().getString(R.string.Information_Import_Device_Succeed_1) + iCount + getResources().getString(R.string.Information_Import_Device_Succeed_2));
		}
		else
		{
			ShowMessageBox(this,getResources().getString(R.string.Information_No_Device_Been_Import));
		}
	}
	
	//消息弹出框
	public void ShowMessageBox(Context context,String strMessage)
	{
		// Keeps at most one of these alerts open. Any dialog still held in the field is dismissed
		// before a new one replaces it, and the OK button dismisses through the field, which then
		// holds this new dialog.
		if(m_iAlertDialog != null)
		{
			 m_iAlertDialog.dismiss();
		}
		
		AlertDialog.Builder ad = new AlertDialog.Builder(context);  
		ad.setTitle(getString(R.string.alert));  
		ad.setMessage(strMessage);  
		ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
		{  
            public void onClick(DialogInterface dialog, int whichButton)
            {  
            	m_iAlertDialog.dismiss();
            }  
        });
		m_iAlertDialog = ad.create();
		m_iAlertDialog.show();
	}
	
	/**
	 * Confirmation dialog that is not stored in m_iAlertDialog. OK runs the action for iButtonID
	 * through ChooseAlertDialog, Cancel runs nothing, and both set the result to RESULT_OK.
	 */
	public void showMessageBox(Context context,String strMessage,final int iButtonID)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(context);  
        ad.setTitle(getString(R.string.alert));  
        ad.setMessage(strMessage);  
        
        ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
        {  
            public void onClick(DialogInterface dialog, int whichButton)
            {  
            	// The action runs before setResult, so an alert shown by the action appears while
            	// this dialog is closing.
            	ChooseAlertDialog(iButtonID);
            	setResult(RESULT_OK);  
            }  
        });  
        
        ad.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				setResult(RESULT_OK);
			}
		});
        
        // Any exception thrown by show is discarded, so a dialog that cannot be shown fails
        // silently.
        try
		{
        	ad.show();
		}
		catch(Exception e)
		{}
	}
	
	void ChooseAlertDialog(int iButtonID)
	{
		// Only the backup ID has an action. Any other ID makes OK do nothing beyond setting the
		// result.
		if(iButtonID == INFORMATION_BACKUP)
		{
			//备份设备
			BackupDevice();
		}
	}
	
	//添加标题区域
	void addTitleArea()
	{
		//创建标题区域
		AbsoluteLayout layoutTitle = new AbsoluteLayout(this);			//标题所在布局
        // The title layout takes the top iTitleHeight strip of the root layout, directly above the
        // content area.
        layout.addView(layoutTitle, new AbsoluteLayout.LayoutParams(	//将标题所在布局添加至父布局
				GlobalUnit.m_iScreenWidth, 		
				iTitleHeight, 
				0, 
				0));
    	
        //向标题所在布局添加标题
        txtTitle = GlobalUnit.getTextView(this,R.drawable.toolbarback, getString(R.string.infor), Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.CENTER, null, layoutTitle, 
				new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth, 		
						iTitleHeight, 
						0, 
						0));
    	// The title is drawn in fake bold. The return button added after it is inset by (title
    	// height - button height)/2 on both axes, for example (75 - 60)/2 = 7 px on a 480x800
    	// screen.
    	txtTitle.getPaint().setFakeBoldText(true);
    	//向标题所在布局添加返回按钮
    	GlobalUnit.getTextView(this,R.drawable.buttonback, getString(R.string.returns), Color.WHITE,
				GlobalUnit.m_SmallTextSize, Gravity.CENTER, 
				ReturnClickListen, layoutTitle, 		
				new AbsoluteLayout.LayoutParams(
						iReturnButtonWidth, 	
						iReturnButtonHeight, 
						(iTitleHeight - iReturnButtonHeight)/2, 
						(iTitleHeight - iReturnButtonHeight)/2));
	}
	
	/**
	 * Builds the hidden guide overlay: a ScrollLayout of five full-width images, a start button
	 * shown only on the last page, and five page dots underneath. It covers everything below the
	 * title bar and stays invisible until the About list's first row opens it.
	 */
	void addStudyView()
	{
		m_iStudyLayout = new AbsoluteLayout(this);
		// The overlay starts under the title and runs to the bottom of the screen, over both the
		// content area and the tab bar.
		m_iStudyLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight-iTitleHeight,0, iTitleHeight));
		m_iStudyLayout.setBackgroundResource(R.drawable.background_setting);
		layout.addView(m_iStudyLayout);
		m_iStudyLayout.setVisibility(View.INVISIBLE);

		//滚动层
		m_sLayout = new ScrollLayout(this,null);
		// The pager leaves m_ivRoundHeight free at the bottom for the dots.
		m_sLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight - iTitleHeight - m_ivRoundHeight , 0, 0));
		// Page changes come back through ScrollToScreen, which moves the dot highlight and shows
		// the start button on the last page.
		m_sLayout.setScrollLayoutInterface(this);
		m_iStudyLayout.addView(m_sLayout);
		
		//立即体验按钮
		int textwidth = GlobalUnit.m_iScreenWidth*120/240;
		// The button is half the screen wide and 20/320 of its height. It sits marginbottom above
		// the dot strip.
		int textheight = GlobalUnit.m_iScreenHeight*20/320;
		int marginbottom = GlobalUnit.m_iScreenHeight*30/320;
		m_tvExperienceImmediate = new TextView(this);
		// Worked example on 480x800 with a 75 px title and a 50 px dot strip: the button is 240x50
		// at x = (480-240)/2 = 120 and y = 800 - 75 - 50 - 75 = 600.
		m_tvExperienceImmediate.setLayoutParams(new AbsoluteLayout.LayoutParams(textwidth, textheight,
				(GlobalUnit.m_iScreenWidth - textwidth)/2, GlobalUnit.m_iScreenHeight - iTitleHeight - m_ivRoundHeight - marginbottom));
		m_tvExperienceImmediate.setBackgroundResource(R.drawable.login_btn_bk);
		m_tvExperienceImmediate.setGravity(Gravity.CENTER);
		m_tvExperienceImmediate.setText(getResources().getString(R.string.Information_Experience_Immediately));
		m_tvExperienceImmediate.setTextColor(Color.GRAY);
		m_tvExperienceImmediate.setTextSize(GlobalUnit.m_BigTextSize);
		m_tvExperienceImmediate.setVisibility(View.INVISIBLE);

		m_tvExperienceImmediate.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Calls HideServerList while the guide is visible, which closes the overlay and
				// resets it, then snaps the pager back to the first page.
				HideServerList();
				m_sLayout.snapToScreen(0);
			}
		});
		m_iStudyLayout.addView(m_tvExperienceImmediate);
		
		//引导界面引导图
		m_ivStudy = new ImageView[5];
		// Five images, matching the five entries in each resource ID array.
		for(int i = 0;i < m_ivStudy.length;i++)
		{
			m_ivStudy[i] = new ImageView(this);
			m_ivStudy[i].setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight-iTitleHeight-m_ivRoundHeight,0, 0));
			// Chinese images are used when the language string contains zh-CN, and English ones
			// otherwise.
			if( GlobalUnit.m_strLanguage.indexOf("zh-CN") != -1)
			{
				m_ivStudy[i].setBackgroundResource(m_iStudyCNId[i]);
			}
			else
			{
				m_ivStudy[i].setBackgroundResource(m_iStudyENId[i]);
			}
			m_sLayout.addView(m_ivStudy[i]);
		}
		// Starts on page 0, matching the first dot highlighted by SetRoundPos(0) below.
		m_sLayout.setToScreen(0);
		
		//设置圆点位置
		int imagewidth =10;
		int iRoundSpacing = GlobalUnit.m_iScreenWidth*20/240;
		// Centres five 10 px dots with four iHDistance gaps between them. With 20 px gaps on a 480
		// px screen: (480 - (50 + 80))/2 = 175 px from the left.
		int marginleft = (GlobalUnit.m_iScreenWidth - (imagewidth * 5 + iHDistance * 4))/2;
		// Centres the dots vertically in the strip: 800 - 75 - 25 - 5 = 695 on the example screen.
		int iTopposition = GlobalUnit.m_iScreenHeight - iTitleHeight - m_ivRoundHeight/2 - imagewidth/2;
		m_ivRound = new ImageView[5];
		for(int i = 0;i < m_ivRound.length;i++)
		{
			m_ivRound[i] = new ImageView(this);
			// Each dot sits one dot width plus one gap further right: with the numbers above, dot
			// 2 is at 30*2 + 175 = 235.
			m_ivRound[i].setLayoutParams(new AbsoluteLayout.LayoutParams(imagewidth, imagewidth,
					(iHDistance + imagewidth)*i + marginleft, iTopposition));
			m_ivRound[i].setBackgroundResource(R.layout.background_info_listview);
			m_iStudyLayout.addView(m_ivRound[i]);
		}
		// Highlights the first dot to match the starting page.
		SetRoundPos(0);
	}
	
	//{{SetRoundPos 设置小圆点位置
	public void SetRoundPos(int position)
	{
		// The dot at position gets full opacity (255) and every other dot gets 100. An index
		// outside 0 to 4 leaves all dots dimmed.
		for(int i = 0;i < m_ivRound.length;i++)
		{
			if(i == position)
			{
				m_ivRound[i].getBackground().setAlpha(255);
			}
			else
			{
				m_ivRound[i].getBackground().setAlpha(100);
			}
			m_ivRound[i].invalidate();
		}
	}
	//SetRoundPos 设置小圆点位置}}
	
	//{{QueryConfigureItem 查询配置项
	void QueryConfigureItem()
	{
		// Dispatches on the selected tab. System info is built locally, while network and users
		// send a request and cover the whole root layout with the progress overlay until
		// ReplyDeviceData delivers the reply.
		ServerBase iServerClient = m_DeviceItem.m_ServerClient;
		if(iServerClient != null)
     	{
			if(m_iMenuID == INFORMATION_SYSTEM)
			{
				addSystemInfo();
			}
			else if(m_iMenuID == INFORMATION_NETWORK)
			{
				iServerClient.RequestNetworkItem();
				ShowProgressView(this,layout, GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0);
			}
			else if(m_iMenuID == INFORMATION_USERS)
			{
				iServerClient.RequestUsersItem();
				ShowProgressView(this,layout, GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0);
			}
     	}
     	else
     	{
     		// Without a server client only the system tab can show anything. The other tabs stay
     		// empty because the tab listener has already cleared the content area.
     		if(m_iMenuID == INFORMATION_SYSTEM)
     		{
     			addSystemInfo();
     		}
     	}
	}
	//QueryConfigureItem 查询配置项}}
	
	//菜单条点击事件
   CMSMenuBar.OnTabClickedListener m_iMenuBarClick = new CMSMenuBar.OnTabClickedListener()
   {
	   @Override
	   public void onClick(CMSMenuBar.QTab tab)
	   {
		   // Reads back the Integer index that initInterface stored as the tab's tag.
		   int iMenuID = (Integer) tab.getTag();
		   // Reselecting the current tab does nothing, so its content and any pending request are
		   // left alone.
		   if(m_iMenuID != iMenuID)
		   {
			   if(m_iBaseLayout != null)
			   {
				   // Clears the content area before the new tab's query, so the old tab's lists
				   // disappear even while a request is pending.
				   m_iBaseLayout.removeAllViews();
			   }
			   
			   m_iMenuID = iMenuID;
		       //查询设备
			   QueryConfigureItem();
		   }
	   }
   };
   
   
   //显示进度条
   public void ShowProgressView(Context context,ViewGroup view, int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop)
   {
		//创建背景视图
		m_iPorgressBGView = new UIModelView(context);
		// A transparent overlay the size of the given area. It is added last to the view, so it
		// lies over the existing content.
		m_iPorgressBGView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, iViewLeft, iViewTop));
		m_iPorgressBGView.setBackgroundColor(0x00000000);
		
		// The spinner keeps a fixed 30x30 px size and is not scaled with the screen.
		final int PROGRESS_BAR_WIDTH = 30;
		final int PROGRESS_BAR_HEIGHT = 30;
		//创建进度条视图
		final ProgressBar iProgressBar = new ProgressBar(context);
		// Centres the spinner in the overlay: on a 480x800 overlay it sits at ((480-30)/2,
		// (800-30)/2) = (225, 385).
		iProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				PROGRESS_BAR_WIDTH, 
				PROGRESS_BAR_HEIGHT, 
				(iViewWidth - PROGRESS_BAR_WIDTH)/2, 
				(iViewHeight - PROGRESS_BAR_HEIGHT)/2));
		m_iPorgressBGView.addView(iProgressBar);
		//将该布局设置到其他视图之上
		view.addView(m_iPorgressBGView);
   }
   //隐藏进度条
   public void HideProgressView(ViewGroup view)
   {
	   // Does nothing when no overlay is pending. Clearing the field lets the next request add a
	   // fresh one.
	   if(m_iPorgressBGView != null)
	   {
		   view.removeView(m_iPorgressBGView);
		   m_iPorgressBGView = null;
	   }
   }
   
	//关闭学习界面，若学习界面未显示则返回主界面
	void HideServerList()
	{
		// Back key and return button both come here. A visible guide slides out and is reset to
		// page 0 with its dots and start button, and the tab bar shows again; otherwise the
		// activity leaves for Main, at most once.
		if(m_iStudyLayout != null && m_iStudyLayout.getVisibility() == View.VISIBLE)
		{
			m_iStudyLayout.startAnimation(slideRightOut);
			m_iStudyLayout.setVisibility(View.INVISIBLE);
			if(m_sLayout != null)
			{
				m_sLayout.setToScreen(0);
				SetRoundPos(0);
				m_tvExperienceImmediate.setVisibility(View.INVISIBLE);
			}
			
			if(m_iBottomTabBar != null)
			{
				m_iBottomTabBar.setVisibility(View.VISIBLE);
			}
		}
		else if(m_bIsReturnMainMethod == false)
		{
			// Set before leaving so that a repeated back press or return click before finish takes
			// effect does not start Main again.
			m_bIsReturnMainMethod = true;
			// Unregisters the login and server callbacks so that later replies and disconnect
			// events are not delivered to this finishing activity.
			GlobalUnit.m_GlobalItem.setLoginInterface(null);
	         if(m_DeviceItem != null)		//删除设备服务的接口
	 		{
	 			if(m_DeviceItem.m_ServerClient != null)
	 			{
	 				m_DeviceItem.m_ServerClient.setInterface(null);
	 			}
	 		}
			
	        Intent intent =new Intent(this,Main.class);			//返回主界面
	        startActivity(intent);									//启动
	        this.finish();
		}
	}
	
	//返回按钮点击监听事件
	private android.view.View.OnClickListener ReturnClickListen = new View.OnClickListener()
	{
		public void onClick(View paramView) 
		{
			HideServerList();
		}
	};
	
	public boolean onKeyDown(int keyCode,KeyEvent event)
   {   	
       // The back key is consumed by returning true after HideServerList, while other keys keep
       // their default handling.
       if(keyCode == KeyEvent.KEYCODE_BACK)
       {
    	   HideServerList();
       }
       else
       {
    	   return super.onKeyDown(keyCode, event);
       }
       
       return true;
   }
	
	protected void onSaveInstanceState(Bundle outState) 
	{  
        super.onSaveInstanceState(outState);  
        // Written under the key that onCreate reads back when the activity is recreated.
        // putSerializable requires the device item to be Serializable.
        outState.putSerializable("deviceitem", m_DeviceItem);
	}   
	
	/**
	 * This and the server callbacks after it, through RequestDVR4LiveData, have empty bodies. This
	 * screen only acts on ReplyDeviceData.
	 */
	@Override
	public void onInformation(ServerBase mServerClient, int iCode)
	{
		
	}
	
	@Override
	public void onVideoDataFormatHead(int iChannel, int iVideoWidth,int iVideoHeight, ServerBase mServerClient)
	{
		//视频数据格式发生变化事件接口
	}
	
	@Override
	public void onVideoData(int iFlag, byte[] iSourceBuffer, int iSourceLength, long lTime, boolean bkeyFrame, 
			int iVideoWidth, int iVideoHeight, long lRelativeTime, ServerBase mServerClient,int frameIndex, int streamID)
	{
		//视频数据接口
	}
	
	@Override
	public void changeTalkState() 
	{
		//判断音频是否正常播放接口
	}
	
	@Override
	public void onRemoteVideoEnd() 
	{
		//远程视频打开失败事件
	}

	@Override
	public void onHeadFlag() 
	{
		//头flag接口
	}
	
	@Override
	public void onSearchLiveData(byte[] data, int iReadBefore, int iItemCount)
	{
		//搜索过程中返回的搜索结果接口
	}
	
	@Override
	public void Server_EnterConfigureResult(boolean bSucceed)
	{
		//进去配置界面接口
	}
	
	@Override
	public void Server_QueryConfigureParams(byte[] pDataBuffer, int iDataLen)
	{
		//查询配置项接口
	}
	
	@Override
	public void Server_SaveConfigureResult(boolean bSucceed)
	{
		//保存配置结果接口
	}
	
	@Override
	public void Server_CheckEmailResult(boolean bSucceed) 
	{
		//Email状态检测接口
	}
	
	@Override
	public void RequestTalkResult(boolean bTalkResult)
	{
		//双向对讲接口
	}
	
	@Override
	public void RequestDVR4LiveData(byte[] data, int iReadBefore)
	{
		
	}
	
	/**
	 * Decodes device replies into fields and posts a Handler message instead of building views
	 * here, so all view work happens through handleMessage. The reply codes differ for type 6 and
	 * type 8 devices.
	 */
	@Override
	public void ReplyDeviceData(int iReplyIndex, byte[] pData, int length)
	{
		if(m_DeviceItem.m_iSeverType == 6)
		{
			// For type 6, reply code 393223 carries the network status structure from offset 0,
			// and message 1 then runs addNetworkInfo.
			if(iReplyIndex == 393223)			//收到查询网络信息回复
			{
				try 
				{
					m_iNetworkInfo = NETWORK_STATUS_INFO.deserialize(pData, 0);
					handler.sendEmptyMessage(1);
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else if(iReplyIndex == 393219)		//收到查询用户信息回复
			{
				// For type 6, the user reply starts with a 4-byte user count read by
				// MyUtil.bytes2int, followed by fixed-size records.
				MyUtil util = new MyUtil();
				int iUserNum = util.bytes2int(pData);
				// The count is rejected when it is negative or when more records are claimed than
				// fit after the header. For example, with 100 bytes and 24-byte records at most
				// (100-4)/24 = 4 users pass.
				if(iUserNum < 0 || iUserNum > (pData.length - 4) / NET_CLIENT_INFO.GetStructSize())
				{
					return;
				}
				int iCount = (iUserNum - 4) / NET_CLIENT_INFO.GetStructSize();
				
				m_iClientInfo = new NET_CLIENT_INFO[iUserNum];
				try 
				{
					for(int i = 0;i < iUserNum;i++)
					{
						// Record i starts after the 4-byte header, so with 24-byte records record
						// 2 begins at 2*24 + 4 = 52.
						int offsetl = i * NET_CLIENT_INFO.GetStructSize() + 4;
						m_iClientInfo[i] = NET_CLIENT_INFO.deserialize(pData, offsetl);
					}
					// Message 2 is posted only after every record decodes. A decoding error leaves
					// the list unbuilt and the progress overlay showing.
					handler.sendEmptyMessage(2);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		else if(m_DeviceItem.m_iSeverType == 8)
		{
			// For type 8, reply code 70 carries the DVR4 network status, and code 71 carries the
			// online users.
			if(iReplyIndex == 70)			//收到查询网络信息回复
			{
				try 
				{
					m_iDVR4NetworkInfo = DVR4_TVT_NETWORK_STATUS.deserialize(pData, 0);
					handler.sendEmptyMessage(1);
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else if(iReplyIndex == 71)		//收到查询用户信息回复
			{
				// The usable length is the smaller of the reported length and the buffer size, and
				// never below 0. Only whole records count: 250 bytes with 100-byte records gives 2
				// users, and the remaining 50 bytes are ignored.
				int iDataLen = Math.max(0, Math.min(length, pData.length));
				int userNum  = iDataLen / DVR4_TVT_ONLINE_USERS.GetStructSize();
				m_iDVR4ClientInfo = new DVR4_TVT_ONLINE_USERS[userNum];
				try 
				{
					// DVR4 user records have no count header. They start at offset 0 and follow
					// each other back to back.
					int offsetl = 0;
					for(int i = 0;i < userNum;i++)
					{
						m_iDVR4ClientInfo[i] = DVR4_TVT_ONLINE_USERS.deserialize(pData, offsetl);
						offsetl += DVR4_TVT_ONLINE_USERS.GetStructSize();
					}
					handler.sendEmptyMessage(2);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	
	void WriteAppraise(boolean bAppraised)
	{
		FileWriter writer = null;
		try 
		{
			writer = new FileWriter(GlobalUnit.PATH + "appraise.txt", false);
			
			String strMessage = "";			
			strMessage += bAppraised ? 1 : 0 + "@" + System.currentTimeMillis();
			
			try { writer.write(strMessage); } finally { writer.close(); }
		} 
		catch (IOException e) 
		{

		}
	}
	
	/**
	 * Called by the pager on each page change. The start button appears only on index 4, the last
	 * of the five guide pages.
	 */
	@Override
	public void ScrollToScreen(int index)
	{
		SetRoundPos(index);
		if(index == 4)
		{
			m_tvExperienceImmediate.setVisibility(View.VISIBLE);
		}
		else
		{
			m_tvExperienceImmediate.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onLoginInformation(String strAddress,String username,int iChannelCount,boolean bDeviceLogin)
	{
		
	}
	
	/**
	 * Only reacts when the dropped address equals this device's server address. The alert is shown
	 * through the Handler with the disconnect message code.
	 */
	@Override
	public void onLoginSocketDisConnect(String strAddress)
	{
		if(m_DeviceItem != null)
		{
			if(strAddress.equals(m_DeviceItem.m_strServerAddress))
			{
				handler.sendEmptyMessage(INFORMATION_SOCKET_DISCONNECT);
			}
		}
	}
	
	//{{InfoAdapter 项适配器类
	class InfoAdapter extends BaseAdapter
	{
		/**
		 * Holds the list passed to the constructor, so later edits to that list show up on the
		 * next getView.
		 */
		private ArrayList<InformationItem> m_iInfomationItem = null;
		/**
		 * True only for the About list, whose rows show an arrow icon instead of content text.
		 */
		private boolean m_bAboutView = false;
		private Context m_Context = null;
		/**
		 * The icon size starts at a 10x12 base on the 240x320 reference screen and is scaled in
		 * the constructor.
		 */
		private int iImageWidth = 10;
		private int iImageHeight = 12;
		
		public InfoAdapter(Context context,ArrayList<InformationItem> items,boolean bAbout) 
		{
			m_Context = context;
			m_iInfomationItem = items;
			m_bAboutView = bAbout;
			// Scaled once per adapter: 10*480/240 = 20 px wide and 12*800/320 = 30 px high on a
			// 480x800 screen.
			iImageWidth = iImageWidth*GlobalUnit.m_iScreenWidth/240;
			iImageHeight = iImageHeight*GlobalUnit.m_iScreenHeight/320;
		}

		@Override
		public int getCount() 
		{
			return m_iInfomationItem.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return m_iInfomationItem.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Row views are built only when the ListView has none to reuse. A reused row keeps its
			// three child views and just gets new text and visibility below.
			if(convertView == null)
			{
				//实例化一个AbsoluteLayout
				AbsoluteLayout layout = new AbsoluteLayout(m_Context);
				// The tag keeps references to the name, content and icon views, so a reused row is
				// updated without searching its children. The name column is iTextViewWidth wide
				// at x 0, and the content column fills the remaining iControlWidth -
				// iTextViewWidth to its right, for example 440 - 220 = 220 px.
				InfoTag tag = new InfoTag();
				
				//{{创建名称视图
				//创建一个TextView显示名称
				tag.m_pNameView = new TextView(m_Context);
				//设置该TextView的宽度、高度、x轴的坐标以及y轴的坐标
				tag.m_pNameView.setLayoutParams(new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight, 0, 0));
				//设置文本垂直居中显示
				tag.m_pNameView.setGravity(Gravity.CENTER_VERTICAL);
				//设置该TextView显示的字体颜色和大小
				tag.m_pNameView.setTextColor(Color.BLACK);
				// Both texts are single-line and ellipsized at the end, so long values are cut
				// instead of wrapping out of the fixed-height row.
				tag.m_pNameView.setTextSize(GlobalUnit.m_NomalTextSize);
				//设置文本提示的边距左右
				tag.m_pNameView.setPadding(iHDistance,0, 0, 0);
				//设置显示的文本内容只显示一行
				tag.m_pNameView.setSingleLine();
				//设置文本内容超出的显示方式
				tag.m_pNameView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				//将该TextView添加至AbsoluteLayout中
				layout.addView(tag.m_pNameView);
				//创建名称视图}}
				
				//{{创建内容视图
				//创建一个TextView显示内容
				tag.m_pContentView = new TextView(m_Context);
				//设置该TextView的宽度、高度、x轴的坐标以及y轴的坐标
				tag.m_pContentView.setLayoutParams(new AbsoluteLayout.LayoutParams(iControlWidth - iTextViewWidth, iTextViewHeight, iTextViewWidth, 0));
				//设置文本垂直居中并靠右显示
				tag.m_pContentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				//设置该TextView显示的字体颜色和大小
				tag.m_pContentView.setTextColor(Color.rgb(72, 86, 176));
				tag.m_pContentView.setTextSize(GlobalUnit.m_NomalTextSize);
				//设置文本提示的边距左右
				tag.m_pContentView.setPadding(0,0, iHDistance, 0);
				//设置显示的文本内容只显示一行
				tag.m_pContentView.setSingleLine();
				//设置文本内容超出的显示方式
				tag.m_pContentView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				//将该TextView添加至AbsoluteLayout中
				layout.addView(tag.m_pContentView);
				//创建内容视图}}
				
				//{{创建列表修改图标视图
				//创建一个ImageView显示图标
				tag.m_pOpenView = new ImageView(m_Context);
				//设置该ImageView的宽度、高度、x轴的坐标以及y轴的坐标
				tag.m_pOpenView.setLayoutParams(new AbsoluteLayout.LayoutParams(
						iImageWidth, 
						iImageHeight, 
						iControlWidth - iImageWidth*2, 
						(iTextViewHeight - iImageHeight)/2));
				// The arrow icon sits one icon width in from the right edge and is centred
				// vertically: with 440 px rows, 20x30 icons and 80 px row height, it is at (440 -
				// 40, (80 - 30)/2) = (400, 25).
				tag.m_pOpenView.setBackgroundResource(R.drawable.about_open);
				//将该ImageView添加至AbsoluteLayout中
				layout.addView(tag.m_pOpenView);
				//创建列表修改图标视图}}
				
				convertView = layout;

				// The tag is stored on the row so the branch below can reach the child views of
				// both new and reused rows.
				convertView.setTag(tag);
			}
			
			InfoTag tag = (InfoTag) convertView.getTag();
			InformationItem item = (InformationItem) m_iInfomationItem.get(position);

			// Visibility is set on every bind, not only on creation, so a reused row always
			// matches this adapter's mode.
			if(m_bAboutView)
			{
				tag.m_pOpenView.setVisibility(View.VISIBLE);
				tag.m_pContentView.setVisibility(View.INVISIBLE);
			}
			else
			{
				tag.m_pOpenView.setVisibility(View.INVISIBLE);
				tag.m_pContentView.setVisibility(View.VISIBLE);	
			}
			
			// Both strings are trimmed, which drops leading and trailing spaces and control
			// characters, including padding left by the byte fields. Because of this, name and
			// content must not be null.
			tag.m_pNameView.setText(item.m_strName.trim());
			tag.m_pContentView.setText(item.m_strContent.trim());
			return convertView;
		}
		
		/**
		 * Per-row holder for the three child views created in getView.
		 */
		class InfoTag
		{
			public TextView m_pNameView = null;
			public TextView m_pContentView = null;
			public ImageView m_pOpenView = null;
		}
	}
	//InfoAdapter 项适配器类}}
	
	//{{InformationItem 类
	class InformationItem
	{
		/**
		 * Both fields default to empty strings so that an item whose content is never set still
		 * trims and shows blank.
		 */
		public String m_strName = "";
		public String m_strContent = "";
	}
	//InformationItem 类}}
}

/*
 * Runs the settings screen for the current device. It copies the device's counts and server client
 * from GlobalUnit, makes itself that client's callback, and shows a list of setting pages. Tapping
 * a row opens a BaseConfigure page in place of the list. Remote pages first need user authority
 * bit 0x100 and a successful enter-configure request, whose answer comes back through
 * Server_EnterConfigureResult and m_iEnterHandler. Server callbacks are passed to the open page or
 * posted to Handlers created with the activity. Back first closes an open page, then leaves
 * configure mode and starts Main.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolor.network.R;
import com.beldevo.configure.AlarmConfigure;
import com.beldevo.configure.BaseConfigure;
import com.beldevo.configure.BasicConfigure;
import com.beldevo.configure.LiveConfigure;
import com.beldevo.configure.LocalConfigure;
import com.beldevo.configure.NetworkConfigure;
import com.beldevo.configure.PTZConfigure;
import com.beldevo.configure.RecordConfigure;
import com.beldevo.configure.ScheduleConfigure;
import com.beldevo.configure.UserConfigure;
import com.beldevo.skin.BaseAbsoluteLayout;

import java.util.ArrayList;

public class ConfigureViewNew extends Activity implements ServerInterface, LoginInterface{
	
	/**
	 * What value of the message Server_EnterConfigureResult posts to m_iEnterHandler; it is the
	 * only case that handler acts on.
	 */
	private static final int ENTER_RESPONSE                      = 1000;
	/**
	 * Title and return-button sizes are given for a 240x320 reference screen and scaled to the
	 * real screen in SetupLayout.
	 */
	final int TITLE_HEIGHT                                       = 30;
	final int RETURN_BUTTON_HEIGHT                               = 24;
	final int RETURN_BUTTON_WIDTH                                = 45;   
	private BaseAbsoluteLayout layout = null;
	BaseAbsoluteLayout m_iItemLayout = null;
	BaseAbsoluteLayout m_iListLayout = null;
	private AbsoluteLayout layoutTitle ;

	private Context m_context = null;
	
	/**
	 * Message codes for handler. onInformation maps server codes 5 and 6 to PTZ_PREVIEW_SUC and
	 * PTZ_PREVIEW_FAIL, and onLoginSocketDisConnect sends SOCKET_DISCONNECT.
	 */
	final int LOGIN_SUCC                                         = 0;
	final int LOGIN_FAIL                                         = 1;
	final int LOGIN_TIMEOUT                                      = 2;
	final int PTZ_PREVIEW_SUC                                    = 3;
	final int PTZ_PREVIEW_FAIL                                   = 4;
	final int SOCKET_DISCONNECT                                  = 5;
	private int iTitleHeight;
	private	int iReturnButtonHeight;
	private int iReturnButtonWidth;
	private AbsoluteLayout layoutListView;
	private BaseConfigure m_iConfigureView;
	
	private ServerBase m_ServerClient;
	private DeviceItem m_DeviceItem;
	
	/**
	 * Copied from the current DeviceItem by InitDeviceData; they keep their old values when there
	 * is no current device.
	 */
	public int m_iTotalChannelCount;
	public int m_iTotalAlarmOutputChannelCount;
	public int m_iTotalSensorChannelCount;
	public boolean m_bAuthRemoteView;
	public long m_authRemoteViewCH = -1;
	public int m_iTotalAudioChannelCount;
	public String m_strUserName;
	public int m_iServerType;
	public String m_strMac;
	public boolean m_bRememberDisplayOrder;
	public boolean m_bServerDVR3NeedRequestPTZInLive;
	public boolean m_bNvrDevice; 
	public boolean  m_bLocalSaved;
	public int m_iRememberDisPlayMode;
	
	/**
	 * Set once HideServerList starts Main, so a second Back or return tap before finish takes
	 * effect does nothing.
	 */
	private boolean m_bIsReturnMainMethod;
	/**
	 * Set by Server_EnterConfigureResult. While true, remote rows open their page without a new
	 * enter request, and leaving the screen sends RequestLeaveConfigure.
	 */
	public boolean m_bEnterConfigureSucceed;
	
	/**
	 * Id of the row last tapped, kept so m_iEnterHandler can open that page once the enter request
	 * is answered.
	 */
	private int m_iConfigureIndex;
	private TextView txtTitle;
	
	private ProgressDialog m_pdConnServer;

	/**
	 * Id of the page last opened by ListItemClicked, -1 before any; the disconnect case uses it to
	 * keep the local page (0) open.
	 */
	int m_iItemIndex = -1;

	Handler   handler = new Handler(){
	
		public  void handleMessage(Message msg){
	
			// Every message, whatever its code, stops timing and closes the connection progress
			// dialog first.
			m_bTiming = false;			
			if(m_pdConnServer != null){
				m_pdConnServer.dismiss(); 
			}
			switch(msg.what){
	        	case LOGIN_SUCC:
	        			// A successful login starts the client's message timer.
	        			m_ServerClient.createMessageTimer();
	        		break;
	        	case LOGIN_FAIL:
	        			layout.ShowMessageBox(m_context, getString(R.string.connect_failed));
					break;	
				case LOGIN_TIMEOUT:
					    layout.ShowMessageBox(m_context, getString(R.string.Login_Connect_Timeout));
					break;
				case PTZ_PREVIEW_SUC:
					m_iConfigureView.RequestPreviewResult(true);
					break;
				case PTZ_PREVIEW_FAIL:
					m_iConfigureView.RequestPreviewResult(false);
					break;
				// A remote page is released and the whole screen rebuilt by SetupLayout, because
				// the device is gone; the local page, which does not use the server, stays open.
				// The offline message shows in both cases.
				case SOCKET_DISCONNECT:
					if(m_iConfigureView != null && m_iItemIndex != 0){
						m_iConfigureView.ReleaseAllResources();
						m_iConfigureView = null;
						SetupLayout();
					}
					showMessageBox(getString(R.string.Information_Device_Offline));
					break;
	    	}
		}

	};

	/**
	 * Returns the client copied from the current device, or null when there is none.
	 */
	public ServerBase getServerClient()
	{
		return this.m_ServerClient;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(this);
		GlobalUnit.m_GlobalItem.setLoginInterface(this);
		// A non-null bundle means the activity is being recreated, so the global device lists are
		// read again and the saved device is made current before InitDeviceData reads it back.
		// InitDeviceData still overwrites m_bNvrDevice when the device has a server client.
		if (savedInstanceState != null)
		{
			GlobalUnit.InitFavoriteNames(this);
			GlobalUnit.m_GlobalItem.ReadFavDevice();
			GlobalUnit.m_GlobalItem.ReadDevice();
			m_bNvrDevice = savedInstanceState.getBoolean("NVRDevice");
			m_DeviceItem = (DeviceItem)savedInstanceState.getSerializable("deviceitem");
			GlobalUnit.m_GlobalItem.setCurrentDevice(m_DeviceItem);
		}
		m_context = this;
		InitDeviceData();
		SetupLayout();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("NVRDevice", m_bNvrDevice);
		outState.putSerializable("deviceitem", m_DeviceItem);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Toast.makeText(this, "onRestoreInstanceState", Toast.LENGTH_LONG).show();
	}


	/**
	 * With a server client, this activity becomes the client's callback interface, which
	 * HideServerList undoes before leaving.
	 */
	public void InitDeviceData()
	{
		m_DeviceItem = GlobalUnit.m_GlobalItem.getCurrentDevice();
		if (m_DeviceItem != null){
			m_strMac = m_DeviceItem.m_strMac;
			m_ServerClient = m_DeviceItem.m_ServerClient;
			m_iTotalChannelCount = m_DeviceItem.m_iTotalChannelCount;
			m_iTotalAlarmOutputChannelCount = m_DeviceItem.m_iTotalAlarmOutputChannelCount;
			m_iTotalAudioChannelCount = m_DeviceItem.m_iTotalAudioChannelCount;
			m_iTotalSensorChannelCount = m_DeviceItem.m_iTotalSensorChannelCount;
			m_bAuthRemoteView = m_DeviceItem.m_bAuthRemoteView;
			m_authRemoteViewCH = m_DeviceItem.m_authRemoteViewCH;
			m_strUserName = m_DeviceItem.m_strUserName;
			m_iServerType = m_DeviceItem.m_iSeverType;
		}
		if(m_ServerClient!=null)
		{
			m_bNvrDevice = m_ServerClient.GetIsNVRDevice();
			m_ServerClient.setInterface(this);
		}
	}
	
	public void SetupLayout()
	{
		// Worked example: on a 480x640 screen the title height is 640*30/320 = 60, the button
		// height 640*24/320 = 48 and the button width 480*45/240 = 90. Integer division truncates
		// any remainder.
		iTitleHeight = (GlobalUnit.m_iScreenHeight * TITLE_HEIGHT)/320;
		iReturnButtonHeight = (GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT)/320;
		iReturnButtonWidth = (GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH)/240;
		// A new root layout on each call, so a rebuild from the disconnect case drops every view
		// of the old one.
		layout = new BaseAbsoluteLayout(this);
		layout.setBackgroundResource(R.drawable.background_setting);
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
		this.setContentView(layout);
		addTitleArea();
		addListViewArea();
	}
	
	void addListViewArea()
	{
		// The list area fills the screen below the title, starting at y = iTitleHeight.
		layoutListView = new AbsoluteLayout(this);
		layoutListView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight - iTitleHeight, 0, iTitleHeight));
		layout.addView(layoutListView);
		ListView m_iItemListView = layout.AddListViewToLayout(m_context, layoutListView, GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight - iTitleHeight, 0, 0, 1);
		ArrayList<ConfigureItem> iItemList = new ArrayList<ConfigureItem>();
		// Local settings are always listed; the remote rows appear only when the server type is 6,
		// and the PTZ row is left out for NVR devices. Each item id is the index ListItemClicked
		// switches on, so a row's id and its page must stay in step.
		iItemList.add(new ConfigureItem(0, R.drawable.cfg_localset, getString(R.string.Configure_UI_Item_Local)));
		if(m_iServerType==6)
		{
			iItemList.add(new ConfigureItem(1, R.drawable.cfg_basic, getString(R.string.Configure_UI_Item_Basic)));
			iItemList.add(new ConfigureItem(2, R.drawable.cfg_live, getString(R.string.Configure_UI_Item_Live)));
			iItemList.add(new ConfigureItem(3, R.drawable.cfg_record, getString(R.string.Configure_UI_Item_Record)));
			iItemList.add(new ConfigureItem(4, R.drawable.cfg_schedule, getString(R.string.Configure_UI_Item_Schedule)));
			iItemList.add(new ConfigureItem(5, R.drawable.cfg_alarm, getString(R.string.Configure_UI_Item_Alarm)));
			iItemList.add(new ConfigureItem(6, R.drawable.cfg_network, getString(R.string.Configure_UI_Item_Network)));
			if(!m_bNvrDevice)
				iItemList.add(new ConfigureItem(7, R.drawable.cfg_ptz, getString(R.string.Configure_UI_Item_PTZ)));
			iItemList.add(new ConfigureItem(8, R.drawable.user_cc, getString(R.string.Configure_UI_Item_User)));
		}
		// The adapter gets this activity twice: as its Context and as the parent whose
		// ListItemClicked opens pages.
		m_iItemListView.setAdapter(new ConfigureItemAdaper(this, iItemList, this));
		m_iItemListView.setCacheColorHint(0);
		m_iItemListView.setScrollingCacheEnabled(false);
		m_iItemListView.setBackgroundColor(Color.WHITE);
		m_iItemListView.setDivider(new ColorDrawable(Color.GRAY));
		m_iItemListView.setDividerHeight(1);
		m_iItemListView.setSelector(R.layout.info_listview_shape);
	}
	
	void addTitleArea()
	{
		layoutTitle = new AbsoluteLayout(this);
		layout.addView(layoutTitle, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		txtTitle = GlobalUnit.getTextView(this, R.drawable.toolbarback, getString(R.string.setttings), Color.WHITE, GlobalUnit.m_BigTextSize, Gravity.CENTER,  null, layoutTitle, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		txtTitle.getPaint().setFakeBoldText(true);
		// The return button is inset by half the gap between title and button height on both axes;
		// with the 60 and 48 above it sits at (6, 6).
		GlobalUnit.getTextView(this, R.drawable.buttonback, getString(R.string.returns), Color.WHITE, GlobalUnit.m_SmallTextSize, Gravity.CENTER,  ReturnClickListen, layoutTitle, new AbsoluteLayout.LayoutParams(iReturnButtonWidth, iReturnButtonHeight, (iTitleHeight -iReturnButtonHeight )/2, (iTitleHeight -iReturnButtonHeight )/2));
	}
	
	private View.OnClickListener ReturnClickListen = new View.OnClickListener(){
		public void onClick(View v) {
			HideServerList();
		}
	};
	
	/**
	 * Opens the page for an id from the list (0 to 8), releasing any open page first. The root
	 * layout is then cleared, title and list included, and showItemList later puts them back.
	 */
	void ListItemClicked(int iIndex)
	{
		if(m_iConfigureView != null){
			m_iConfigureView.ReleaseAllResources();
			layout.removeView(m_iConfigureView);
			m_iConfigureView = null;
		}
		switch(iIndex)
		{
			case 0:
				m_iConfigureView = new LocalConfigure(this , getString(R.string.Configure_UI_Item_Local));
				break;
			case 1:
				m_iConfigureView = new BasicConfigure(this , getString(R.string.Configure_UI_Item_Basic));
				break;
			case 2:
				m_iConfigureView = new LiveConfigure(this , getString(R.string.Configure_UI_Item_Live));
				break;
			case 3:
				m_iConfigureView = new RecordConfigure(this , getString(R.string.Configure_UI_Item_Record));
				break;
			case 4:
				m_iConfigureView = new ScheduleConfigure(this , getString(R.string.Configure_UI_Item_Schedule));
				break;
			case 5:
				m_iConfigureView = new AlarmConfigure(this , getString(R.string.Configure_UI_Item_Alarm));
				break;
			case 6:
				m_iConfigureView = new NetworkConfigure(this , getString(R.string.Configure_UI_Item_Network));
				break;
			case 7:
				m_iConfigureView = new PTZConfigure(this , getString(R.string.Configure_UI_Item_PTZ));
				break;
			case 8:
				m_iConfigureView = new UserConfigure(this , getString(R.string.Configure_UI_Item_User));
				break;
		}
		m_iItemIndex = iIndex;
		// m_iParent links the page back to this activity before SetupBaseLayout builds it.
		m_iConfigureView.m_iParent = this;
		m_iConfigureView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
		m_iConfigureView.SetupBaseLayout();
		layout.removeAllViews();
		layout.addView(m_iConfigureView);
	}
	
	AlertDialog m_iAlertDialog = null;
	
	/**
	 * Dismisses any earlier dialog so only one alert shows at a time. OK dismisses the dialog held
	 * in m_iAlertDialog, which is the one just created.
	 */
	public void showMessageBox(String strMessage)
	{
		if(m_iAlertDialog != null)
			m_iAlertDialog.dismiss();
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(getString(R.string.alert));
		ad.setMessage(strMessage);
		ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				m_iAlertDialog.dismiss();
			}
		});
			
		m_iAlertDialog = ad.create();
		m_iAlertDialog.show();
	}
	
	/**
	 * Back goes through HideServerList, just like the return button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			HideServerList();
			return true;
		}
		// Only Back is consumed; other keys go to the system.
		return super.onKeyDown(keyCode, event);
	}
		
	/**
	 * Back works in two stages. With a page open it returns to the list. With none open it leaves
	 * configure mode if entered and unhooks this activity from GlobalUnit and the server client so
	 * no more callbacks arrive. It then starts Main and finishes.
	 */
	void HideServerList()
	{
		if (m_bIsReturnMainMethod == true)
		{
			return;
		}
		if(this.m_iConfigureView != null)
		{
			this.showItemList();
		}
		else
		{
			m_bTiming = false;
			
			if(m_bEnterConfigureSucceed == true){
				
				RequestLeaveConfigure();
			}
			
			GlobalUnit.m_GlobalItem.setLoginInterface(null);
			if (m_ServerClient != null)
			{
				m_ServerClient.setInterface(null);
			}
			System.gc();
			m_bIsReturnMainMethod = true;
			Intent intent = new Intent(this , Main.class);
			startActivity(intent);
			finish();
		}
	}	
	
	void ReadConfigureData()
	{
	
	}
	
	/**
	 * Each Request method below does nothing without a server client; their results come back
	 * through the Server_ methods.
	 */
	void RequestEnterConfigure()
	{
		if(m_ServerClient != null)
		{
			m_ServerClient.RequestEnterConfigure();
		}
	}
	public void RequestLeaveConfigure()
	{
		if(m_ServerClient != null)
		{
			m_ServerClient.RequestLeaveConfigure();
		}
	}
	public void RequestSaveConfigureItemParams(byte[]  pDataBuffer,int iDataLen)
	{
		if(m_ServerClient != null)
		{
			m_ServerClient.RequestSaveConfigureItemParams(pDataBuffer,iDataLen);
		}
	}
	public void RequestConfigureItemParams(ArrayList<Integer> iConfgureItemArray,boolean bDefault)
	{
		if(m_ServerClient != null)
		{
			m_ServerClient.RequestConfigureItemParams(iConfgureItemArray,bDefault);
		}
	}
	public void CheckEmail(byte[]	pDataBuffer, int iDataLen)
	{
		if(m_ServerClient != null)
		{
			m_ServerClient.CheckEmail(pDataBuffer, iDataLen);
		}
	}
	/**
	 * One list row: the page id, icon resource and title.
	 */
	class ConfigureItem
	{
		private int 			m_iItemID = 0;
		private int 			m_iResourceID = 0;
		private String 			m_iItemTitle = "";
		public ConfigureItem(int iItemID , int iResID, String strTitle)
		{
			m_iItemID = iItemID;
			m_iResourceID = iResID;
			m_iItemTitle = strTitle;
		}
		int GetItemID()
		{
			return m_iItemID;
		}
		
		int GetResourceID()
		{
			return m_iResourceID;
		}
		
		String GetItemTitle()
		{
			return m_iItemTitle;
		}
	}
	
	/**
	 * Adapter for the settings list. It also tracks the highlighted row and sends row taps to
	 * ListItemClicked or to the enter request.
	 */
	class ConfigureItemAdaper  extends BaseAdapter{
		private Context						m_iContext = null;
		private ArrayList<ConfigureItem> 	m_iItemList = null;
		private View						m_iSelectedRow = null;
		private ConfigureViewNew					m_iParent = null;
		
		public ConfigureItemAdaper(Context context, ArrayList<ConfigureItem> iList, ConfigureViewNew iParent)
		{
			m_iContext = context;
			m_iItemList = iList;
			m_iParent = iParent;
		}
		
		@Override
		public int getCount() {
			return m_iItemList.size();
		}

		@Override
		public Object getItem(int iPos) {
			return m_iItemList.get(iPos);
		}

		@Override
		public long getItemId(int iPos) {
			return iPos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is built only when there is no view to recycle. A reused convertView gets the
			// id, title and icon of the item at its new position.
			if(convertView == null)
			{
				// Text width is the parent's layout width minus the 40-pixel icon; in a 480-wide
				// list that is 440.
				int iViewWidth = parent.getLayoutParams().width;
				LinearLayout iNewLayout = new LinearLayout(m_iContext);
				iNewLayout.setBackgroundColor(0);
				ConfigureItem iItem = m_iItemList.get(position);
				int iImageViewWidth = 40;
				int iImageViewHeight = 40;
				// The row view id holds the item id; the click listener reads it back to pick the
				// page.
				iNewLayout.setId(iItem.GetItemID());
				ImageView iImageView = layout.AddImageViewToLayOut(m_iContext, iNewLayout, iItem.GetResourceID(), iImageViewWidth, iImageViewHeight, 0, 0, 0);
				iImageView.setScaleType(ImageView.ScaleType.CENTER);  
				TextView iTextView = layout.AddTextViewToLayOut(m_iContext, iNewLayout, iItem.GetItemTitle(), iViewWidth - iImageViewWidth, iImageViewHeight, iImageViewWidth, 0, 0);
				iTextView.setGravity(Gravity.CENTER_VERTICAL);
				iTextView.setTextSize(15.0f);
				iTextView.setTextColor(Color.BLACK);
				// The icon and text views are kept in the tag so a recycled row can be refilled.
				iNewLayout.setTag(new View[]{iImageView, iTextView});
				convertView = iNewLayout;
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ItemClicked makes v the selected row, so the id read below is the tapped
						// row's.
						ItemClicked(v);
						if(m_iSelectedRow != null)
						{
							// Stored on the activity for m_iEnterHandler, because the answer to
							// the enter request arrives later.
							m_iConfigureIndex = m_iSelectedRow.getId();
							if(m_iConfigureIndex != 0){// local configure no need to request server
								
								if(m_ServerClient != null){
									
									// every remote configure item requires the system settings authority bit
									if((m_DeviceItem.m_iUserAuthority & 0x100) == 0x100){	
									
										 // The first remote tap only sends the enter request; the
										 // page opens from m_iEnterHandler once the server says
										 // yes.
										 if(!m_bEnterConfigureSucceed){
											 RequestEnterConfigure();
										 }else{
											 m_iParent.ListItemClicked(m_iSelectedRow.getId());
										 }
									}else{
							
										layout.ShowMessageBox(m_context,getString(R.string.noauthor)); 
									}
								}else{
									showMessageBox(getString(R.string.Information_Device_Offline));
								}
							}else{
								m_iParent.ListItemClicked(m_iSelectedRow.getId());
							}
						}
					}
				});
				// Row 0 starts highlighted without opening its page. Only rows built new reach
				// this line; recycled rows only get their id, icon and title updated.
				if(position==0)
				ItemClicked(convertView);

			}
			else
			{
				ConfigureItem iItem = m_iItemList.get(position);
				convertView.setId(iItem.GetItemID());
				View[] iRowViews = (View[])convertView.getTag();
				((ImageView)iRowViews[0]).setImageResource(iItem.GetResourceID());
				((TextView)iRowViews[1]).setText(iItem.GetItemTitle());
			}
			return convertView;
		}
		/**
		 * Moves the highlight: the old row gets select_no_bg and the new one select_bg. Tapping
		 * the highlighted row again changes nothing.
		 */
		void ItemClicked(View v)
		{	
			if(m_iSelectedRow != v)
			{
				if(m_iSelectedRow != null)
				{
					m_iSelectedRow.setBackgroundColor(0);
					m_iSelectedRow.setBackgroundResource(R.drawable.select_no_bg);
				}
				m_iSelectedRow = v;
				if(m_iSelectedRow != null)
				{
					m_iSelectedRow.setBackgroundResource(R.drawable.select_bg);
				}
			}
		}
	}
	
	Handler   m_iEnterHandler = new Handler(){
		public  void handleMessage(Message msg){
			// msg.obj is the Boolean set in Server_EnterConfigureResult.
			boolean  bEnter = (Boolean)msg.obj;
			switch(msg.what){
				case ENTER_RESPONSE:
					// A refused enter request leaves the list shown with a wait message.
					// m_bEnterConfigureSucceed stays false, so the next remote tap asks again.
					if(!bEnter){  
						layout.ShowMessageBox(m_context, m_context.getString(R.string.IPCConfigure_Alarm_Wait));
					}else{
						
						ListItemClicked(m_iConfigureIndex);		
					}
					break;
			}
		}
	};
	
	/**
	 * Closes the open page and puts back the title and list views SetupLayout created, reusing
	 * them rather than building new ones.
	 */
	public void showItemList()
	{
		if(m_iConfigureView != null){
			m_iConfigureView.ReleaseAllResources();
			m_iConfigureView.removeAllViews();
			m_iConfigureView = null;
		}
		layout.removeAllViews();
		layout.addView(layoutTitle);
		layout.addView(layoutListView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	ServerInterface _configureviewApp = this;
	@Override
	public void onHeadFlag() {}
	@Override
	public void onInformation(ServerBase mServerClient, int iCode) 
	{
		// Server codes 5 and 6 become PTZ_PREVIEW_SUC (3) and PTZ_PREVIEW_FAIL (4); other codes
		// are ignored.
		switch(iCode)
		{
		case 5:
	       	 handler.sendEmptyMessage(3);
			break;
		case 6:
	       	 handler.sendEmptyMessage(4);
			break;
		default:
			break;
		}
	}
	@Override
	public void onRemoteVideoEnd() {}
	@Override
	public void onSearchLiveData(byte[] data, int iReadBefore, int iItemCount) {}
	
	/**
	 * Cleared on every handler message and in HideServerList.
	 */
	private boolean	m_bTiming = true;
	private long 	m_lBeginTime = 0;
	private long 	m_lCurTime = 0;
	
	
	@Override
	public void onVideoData(int channel, byte[] data, int length, long datatype,
			boolean bKeyFram, int videoWidth, int videoHeight,
			long lRelativeL, ServerBase m_mServerClient,
			int iVideoFrameCount, int iStreamID) {
		// Video frames go to the open page's player. With no page or no player they are dropped.
		if(m_iConfigureView != null)
        {	
			if(m_iConfigureView.getPlayer() != null)
			{
				m_iConfigureView.getPlayer().onVideoData(channel,data, length, datatype, bKeyFram, videoWidth, videoHeight, lRelativeL);
			}
        }
	}

	@Override
	public void onVideoDataFormatHead(int iChannel, int iVideoWidth, int iVideoHeight, ServerBase m_mServerClient) {
		if(m_iConfigureView != null)
        {	
			if(m_iConfigureView.getPlayer() != null)
			{
				m_iConfigureView.getPlayer().onVideoDataFormatHead( iChannel,  iVideoWidth,  iVideoHeight);
			}
        }
		
		// After the format head, an I-frame is requested for that channel.
		if(m_ServerClient!=null)
			m_ServerClient.requestIFrame(iChannel);
	}
	@Override
	public void ReplyDeviceData(int iReplyIndex, byte[] pData, int length) {}


	public void RequestTalkResult(boolean bSucceed) {}

	@Override
	public void changeTalkState() {}

	/**
	 * Always reports success.
	 */
	public boolean saveLocalConfigure() {
		return true;
	}
	
	/**
	 * Stores the result for later taps and for leaving, then posts it to m_iEnterHandler, which
	 * opens the page last tapped or shows the wait message.
	 */
	public void Server_EnterConfigureResult(boolean succeed)
	{
        m_bEnterConfigureSucceed = succeed;
        
        Message msg = m_iEnterHandler.obtainMessage();  
	    msg.obj = m_bEnterConfigureSucceed;
		msg.what = ENTER_RESPONSE;
		m_iEnterHandler.sendMessage(msg); 
	}
	/**
	 * The Server_ results go only to the open page; with no page open they are dropped.
	 */
	public void Server_QueryConfigureParams(byte[] dataBuffer, int dataLen)
	{ 
		if(m_iConfigureView != null)
		{
			 m_iConfigureView.Base_QueryConfigureParams(dataBuffer, dataLen);
		}
	}
	public void Server_SaveConfigureResult(boolean succeed)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.SaveConfigureResponed(succeed);
		}
	}
	public void Server_CheckEmailResult(boolean bSucceed)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.CheckEmailResponse(bSucceed);
		}
	}
	/**
	 * Only a login for this device's address refreshes the copied data, which also registers this
	 * activity on the new server client.
	 */
	public void onLoginInformation(String strAddress, String username, int iChannelCount, boolean bDeviceLogin){
		if(m_DeviceItem != null){
			if(m_DeviceItem.m_strServerAddress.equals(strAddress)){
				m_DeviceItem = GlobalUnit.m_GlobalItem.getCurrentDevice();
				m_ServerClient = m_DeviceItem.m_ServerClient;
				InitDeviceData();
			}
			int iType = m_DeviceItem.m_iSeverType;
		}
	}
	public void onLoginSocketDisConnect(String strAddress){
		// With CMS status, only a disconnect of this device's address counts; without it, every
		// disconnect does.
		if(GlobalUnit.m_bCMSStatus){
			if(m_DeviceItem != null && strAddress.equals(m_DeviceItem.m_strServerAddress))
				handler.sendEmptyMessage(SOCKET_DISCONNECT);
		}else
			handler.sendEmptyMessage(SOCKET_DISCONNECT);
	}
	public void RequestDVR4LiveData(byte[] data, int iReadBefore)
	{
		
	}
}

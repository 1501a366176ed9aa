/*
 * Shows a full-screen server list as its own screen and goes back to the main screen when the user
 * leaves. onCreate reads app properties from shared preferences, then builds an absolute layout
 * that holds a ServerListView2, which calls back into this activity through ServerListInterface.
 * The current device is stored in the saved-state bundle and, when the activity is recreated,
 * restored after the global favorite and device lists are reloaded. returnMain is the one exit
 * path, reached from both the back key and the list's return callback.
 */
package com.beldevo.network;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.welrolor.network.R;

import java.util.ArrayList;

public class ServerListViewNew extends Activity implements ServerListView2.ServerListInterface
{
	final  int TITLE_HEIGHT = 30;
	final  int RETURN_BUTTON_HEIGHT = 24;
	final  int RETURN_BUTTON_WIDTH  = 45;
	final  int OPERATION_BACK_HEIGHT = 30;
	final  int CONTROL_BUTTON_WIDTH  = 20;
	final  int CONTROL_BUTTON_HEIGHT = 20;
	final  int LAYOUT_WIDTH          = 40;
	final  int LAYOUT_HEIGHT         = 25;
	final  int CONTROL_BUUTON_COUNT  = 3;
	
	final static int LOGIN_SUCCEED        = 1;
	final static int UPDATE_FAVORITE_LIST = 2;
	final static int UPDATE_SERVER_LIST   = 3;
	final static int DELETE_FAVORITE_ITEM = 4;
	final static int DELETE_SERVER_ITEM   = 5;
	final static int MODIFY_FAVORITE_ITEM = 6;
	final static int MODIFY_SERVER_ITEM   = 7;
	
	private AbsoluteLayout         layout             = null;	
	private ServerListView2 m_pServerListView  = null;
	
	static int               m_iCulSelIndex     = 0;
	/**
	 * Guard that lets returnMain run only once; without it, a second back press or return click
	 * before finish takes effect would start another Main.
	 */
	private boolean                m_bIsReturnMainMethod = false;
	

	 int                     m_iDeleteIndex      = -1;
	 int                     m_iModifyIndex      = -1;
	 int                     m_iModifyMode       = -1;
	 boolean                   m_bModify           = false;
	
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(this);
		// Properties are loaded before initInterface, which sizes the layout from
		// GlobalUnit.m_iScreenWidth and m_iScreenHeight.
		SharedPreferences sp = this.getSharedPreferences("SuperCamData", Activity.MODE_PRIVATE);	
		GlobalUnit.GetAppProperties(sp);
	
		 this.getWindow().setSoftInputMode(3);
		 initInterface();
	}
	
	 @Override    
	 protected void  onRestoreInstanceState(Bundle savedInstanceState) 
	 {  
		 super.onRestoreInstanceState(savedInstanceState);
		 
		 // The global lists are reloaded before the saved device is applied. The bundle has no
		 // "deviceitem" entry when there was no current device at save time, and the current
		 // device is then left as it is.
		 GlobalUnit.InitFavoriteNames(ServerListViewNew.this);
		 GlobalUnit.m_GlobalItem.ReadFavDevice();
		 GlobalUnit.m_GlobalItem.ReadDevice();
		 DeviceItem iDeviceItem = (DeviceItem)savedInstanceState.getSerializable("deviceitem");
		 if(iDeviceItem != null)
		 {
			 GlobalUnit.m_GlobalItem.setCurrentDevice(iDeviceItem);
		 }
	 
		 Toast.makeText(ServerListViewNew.this,"onRestoreInstanceState" , 1).show();
		 
	 }
	 
	 
	 @Override    
	 protected void onSaveInstanceState(Bundle outState) 
	 {  
		  super.onSaveInstanceState(outState);     
		 
		  DeviceItem iDeviceItem =GlobalUnit.m_GlobalItem.getCurrentDevice();
		  if(iDeviceItem != null)
		  {
		    // The key must match the one read back in onRestoreInstanceState.
		    outState.putSerializable("deviceitem", iDeviceItem);
		  }
	 }
	 
	  private void initInterface()
	  {
			layout = new AbsoluteLayout(this);
			layout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,
					             GlobalUnit.m_iScreenHeight,0,0));
	
			layout.setBackgroundResource(R.drawable.background_setting);
	
			setContentView(layout);  
		    // add content area
		    addContentArea();  	 		  
	  }
	  
	 /*-----------------------------------------------------------------------
	 set content area
	 -----------------------------------------------------------------------*/
	 void addContentArea()
	 {
		 // The list view covers the whole screen from the origin. SetServerInterface(this) routes
		 // its callbacks, such as OnReturnClick, to this activity.
		 m_pServerListView = new ServerListView2(this,null);
		 m_pServerListView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,
				           GlobalUnit.m_iScreenHeight,0,0));
		 m_pServerListView.SetupLayout();
		 m_pServerListView.SetServerListType(10);
		 m_pServerListView.SetServerInterface(this);
		 m_pServerListView.SetLoginInterface();
		 layout.addView(m_pServerListView);
	 }
     
	 void returnMain()
	 {
		 
			if(m_bIsReturnMainMethod == false)
			{
				// Clears the global login interface before Main is started, so the callback that
				// was set up in addContentArea is dropped.
				GlobalUnit.m_GlobalItem.setLoginInterface(null);
				this.m_bIsReturnMainMethod = true;
			    Intent intent = new Intent();
			    intent.setClass(this,Main.class);
		        startActivity(intent);
		        finish();	
			}
	  }
     
	 @Override
	 public boolean  onKeyDown(int keyCode,KeyEvent event)
	 {
		 boolean bResult = false;
 
		 // The back key is consumed and true is returned, so the default back handling never runs
		 // and returnMain alone decides how to leave. All other keys go to the superclass.
		 if(keyCode == KeyEvent.KEYCODE_BACK)
		 {
			 returnMain();
			 bResult = true;
		 }
		 else 
			 bResult = super.onKeyDown(keyCode, event);
	   
		 return bResult;
		 
	 }
	 
	  Handler m_LoginHandler = new Handler()
	  {
		   @Override
		   public void handleMessage(Message msg)
		   {
			   switch(msg.what)
			   {
			   default:
				   break;
			   }
		   }
	  };

	public void OnReturnClick()
	{
		returnMain();
	}

	public void OnGroupClick(String strServerAddress,String strAccount,String strPassword)
	{
		
	}
	
	public void OnModifyFavorite(String strName, int bSelected)
	{
		
	}

	public void OnChoiceClick(ArrayList<ServerChannelItem> ServerChannelItemArray)
	{
		
	}

	public void OnChannelClick(String strAddress, int iChannel)
	{
		
	}

}

/*
 * Builds two pieces of the live-view screen: a popup that lists favorite channel groups (the CMS
 * area) and a horizontally scrolling toolbar of split-screen and function buttons. addCMSArea
 * stacks a background, a title strip, the favorite-group list and an OK/exit row into one absolute
 * layout, then wraps it in a focusable popup that is created only once. The list callbacks keep
 * m_iFavoriteSelect and each FavoriteItem's m_bGroupSelect flag in step, and pass the chosen group
 * on to m_pServerList. addFunctionArea places buttons left to right using a slot counter that
 * advances only for visible buttons. Both methods read the size fields and listener fields as they
 * are at the time of the call, so those fields must be assigned first.
 */
package com.beldevo.network;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolor.network.R;

import java.util.ArrayList;

public class LiveViewNew extends Activity implements ServerInterface,
														GestureDetector.OnGestureListener,
														GestureDetector.OnDoubleTapListener,
														BitmapNotify,
														EditButtonView.OnFocusDismiss ,
														ServerListView2.ServerListInterface ,
														VideoViewInterface{
	
	/**
	 * Vertical offset of the toolbar scroll view inside layoutStateAndFun.
	 */
	private int iBlankAreaHeight;
	/**
	 * Extra horizontal step added per toolbar slot when the trailing filler is positioned.
	 */
	private int iControlButtonWidth;
	/**
	 * Height of the toolbar and of the popup's OK/exit row; it is also subtracted from the list
	 * height.
	 */
	private int iOperationBackHeight;
	/**
	 * Only half of this value is used for the popup's title strip.
	 */
	private int iTitleHeight;
	/**
	 * Total popup height; the list and button row are laid out inside it.
	 */
	private int m_iCMSHeight;
	AbsoluteLayout layout;
	AbsoluteLayout layoutStateAndFun;
	
	private Button btnOneShow = null;
	private Button btnFourShow = null;
	private Button btnSixShow = null;
	private Button btnEightShow = null;
	private Button btnNineShow = null;
	private Button btnThirteenShow = null ;
	private Button btnSixteenShow = null;
	private Button btnPTZ = null;
	private Button btnCapture = null;
	private Button btnRecord = null;
	private Button btnTalk = null;
	private Button btnAudio = null;
	private Button btnHide = null;
	private Button btnCMSEnable = null;
	private Button btnCMSModify = null;
	private TextView btnSpace = null;				// blank filler at the end of the toolbar
	private Button btnFavorite = null;
		
	
	/**
	 * Built on the first addCMSArea call and reused afterwards; a later call rebuilds m_layoutCMS
	 * but does not attach it to an existing window.
	 */
	private PopupWindow m_CMSWindow = null ;
	private AbsoluteLayout m_layoutCMS = null;
	
	/**
	 * Adapter over m_FavGroupItemList, so the positions passed to its callbacks index that same
	 * list.
	 */
	private FavCHGroupItemAdapter m_FavGroupAdapter = null ;
	private ArrayList<FavoriteItem> m_FavGroupItemList = null ;
	/**
	 * Position of the currently selected group, or -1 when none is selected; the callbacks use it
	 * to clear the previous selection.
	 */
	private int m_iFavoriteSelect;
	private int m_iFavoriteSetIndex;				// index of the favorite group being set up
	/**
	 * Compared with 4, 6, 8, 9, 13 and 16 to hide split-screen buttons that need more channels
	 * than this.
	 */
	private int m_iTotalCHCount;
	private int m_iServerType;
	private DeviceItem m_LoginDeviceItem;
	
	private View.OnClickListener CMSOKClickListen;
	private View.OnClickListener ExitCMSClickListen;
	private View.OnClickListener CMSEnableClickListen;
	private View.OnClickListener CMSModifyClickListen;
	private View.OnClickListener FavoriteClickListen;
	private View.OnClickListener ShowOneListen;
	private View.OnClickListener ShowFourListen;
	private View.OnClickListener ShowSixListen;
	private View.OnClickListener ShowEightListen;
	private View.OnClickListener ShowNineListen;
	private View.OnClickListener ShowThirteenListen;
	private View.OnClickListener ShowSixteenListen;
	private View.OnClickListener PtzClickListen;
	private View.OnClickListener CaptureClickListen;
	private View.OnClickListener RecordClickListen;
	private View.OnClickListener TalkClickListen;
	private View.OnClickListener AudioClickListen;
	private View.OnClickListener HideClickListen;
	private ServerListView2 m_pServerList = null;
	/**
	 * Receives message 1010 each time a group's set action is tapped.
	 */
	Handler handler;
	
	/**
	 * Rebuilds the popup content on each call; the sizes come from m_iCMSHeight, iTitleHeight and
	 * iOperationBackHeight, and list rows come from m_FavGroupItemList.
	 */
	public void addCMSArea(){
		m_layoutCMS = new AbsoluteLayout(LiveViewNew.this);
		m_layoutCMS.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth , m_iCMSHeight , 0 , 0));
		
		AbsoluteLayout edgeLineLayout = new AbsoluteLayout(LiveViewNew.this);
		edgeLineLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth , m_iCMSHeight , 0 , 0));
		edgeLineLayout.setBackgroundResource(R.layout.background_daylight);
		m_layoutCMS.addView(edgeLineLayout);
		
		AbsoluteLayout titleLayout = new AbsoluteLayout(LiveViewNew.this);
		// Inset by one pixel on each side so the background layer shows as a border around the
		// title strip.
		titleLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth - 2, iTitleHeight/2 , 1 , 1));
		titleLayout.setBackgroundResource(R.drawable.background_cms_title);
		m_layoutCMS.addView(titleLayout);		
		
		ListView iFavChList = new ListView(LiveViewNew.this);
		// Fills the space between the title strip and the button row. For example, with
		// m_iCMSHeight 600, iOperationBackHeight 80 and iTitleHeight 100, the list starts at y 51
		// and is 600 - 80 - 50 = 470 tall.
		iFavChList.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth-2 , m_iCMSHeight - iOperationBackHeight - iTitleHeight/2 , 1 , iTitleHeight/2 + 1));
		m_FavGroupAdapter = new FavCHGroupItemAdapter(LiveViewNew.this, m_FavGroupItemList,this);
		m_FavGroupAdapter.setSelectInterface(new FavCHGroupItemAdapter.FavGroupSelectChild() {
			@Override
			public void onGroupSetClick(int position) {
				handler.sendEmptyMessage(1010);
				if(m_pServerList != null){
					m_pServerList.SetFavoriteIndex(position);					
					openServerList(50);					
				}
				m_iFavoriteSetIndex = position;
			}
			
			@Override
			public void onGroupNameClick(int position) {
				if (m_pServerList != null) {
					int iFavoriteCounts = m_pServerList.GetFavChanCountInCMS(position);
					if (iFavoriteCounts == 0) {
						showMessageBox(getResources().getString(R.string.Live_Group_No_CH));
					}
					else {
						// deselect the previously selected group
						if (m_iFavoriteSelect != -1 && m_iFavoriteSelect != position) {
							FavoriteItem iFavoriteItem = m_FavGroupItemList.get(m_iFavoriteSelect);
							if (iFavoriteItem.m_bGroupSelect) {
								iFavoriteItem.m_bGroupSelect = false;
								m_FavGroupItemList.set(m_iFavoriteSelect, iFavoriteItem);								
							}
						}
						FavoriteItem iFavoriteItem = m_FavGroupItemList.get(position);
						iFavoriteItem.m_bGroupSelect = true;
						m_FavGroupItemList.set(position, iFavoriteItem);					
						// Always yields position here, because the flag was set to true just
						// above.
						m_iFavoriteSelect = iFavoriteItem.m_bGroupSelect ? position : -1;
						if (m_pServerList != null) {
							m_pServerList.SetFavoriteSelect(position);
						}
						if (m_FavGroupAdapter != null) {
							m_FavGroupAdapter.notifyDataSetChanged();
						}
						
						if (m_CMSWindow != null) {
							m_CMSWindow.dismiss();
						}
						
						// Groups with more than 9 channels ask first unless the alert is turned
						// off. The group index is folded into the message code, so group 2 gives
						// 65539.
						if (!GlobalUnit.m_bBestPlayAlert&&iFavoriteCounts>9) {
							showMessageBox(getResources().getString(R.string.ServerList_Over_Best_Play), 65537 + position);  
						}
						else
						{
							// Small groups, or any group once the alert is off, start playing
							// without asking.
							PlayFavoriteChannel(m_pServerList.GetFavoriteItems(position));
						}
					}
				}
			}
			
			@Override
			public void onGroupImageClick(int position) {
				int iFavoriteCounts = m_pServerList.GetFavChanCountInCMS(position);
				if (iFavoriteCounts == 0) {
					showMessageBox(getResources().getString(R.string.Live_Group_No_CH));
					if (m_FavGroupAdapter != null) {
						m_FavGroupAdapter.notifyDataSetChanged();
					}
				}
				else {
					if (m_iFavoriteSelect != -1 && m_iFavoriteSelect != position) {
						FavoriteItem iFavoriteItem = m_FavGroupItemList.get(m_iFavoriteSelect);
						if (iFavoriteItem.m_bGroupSelect) {
							iFavoriteItem.m_bGroupSelect = false;
							m_FavGroupItemList.set(m_iFavoriteSelect, iFavoriteItem);
						}
					}
					FavoriteItem iFavoriteItem = m_FavGroupItemList.get(position);
					// Flips the flag, so tapping the group that is already selected clears it.
					iFavoriteItem.m_bGroupSelect = iFavoriteItem.m_bGroupSelect ? false : true;
					m_FavGroupItemList.set(position, iFavoriteItem);
					
					if (m_pServerList != null) {
						m_pServerList.SetFavoriteSelect(position);
					}
					if (m_FavGroupAdapter != null) {
						m_FavGroupAdapter.notifyDataSetChanged();
					}
					// Worked out after the toggle, so a deselect leaves m_iFavoriteSelect at -1
					// and the next tap on another group skips the clearing step.
					m_iFavoriteSelect = iFavoriteItem.m_bGroupSelect ? position : -1;
				}
				
			}
		});
		iFavChList.setAdapter(m_FavGroupAdapter);
		// A zero cache hint keeps the list background transparent while it scrolls.
		iFavChList.setCacheColorHint(0);
		iFavChList.setDivider(getResources().getDrawable(R.drawable.serverlist_item_line));
		iFavChList.setSelector(R.drawable.background_border);
		m_layoutCMS.addView(iFavChList);
				
		AbsoluteLayout layoutButton = new AbsoluteLayout(LiveViewNew.this);
		// Anchored at the bottom of the popup; the two text views below split it into equal left
		// and right halves.
		layoutButton.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth , iOperationBackHeight , 0 , m_iCMSHeight - iOperationBackHeight));	
		m_layoutCMS.addView(layoutButton);
				
		GlobalUnit.getTextView(LiveViewNew.this, 0, getResources().getString(R.string.Configure_OK) , 
				Color.WHITE , GlobalUnit.m_NomalTextSize , Gravity.CENTER , 
				CMSOKClickListen , layoutButton , 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth/2 , iOperationBackHeight , 0 , 0));
		
		GlobalUnit.getTextView(LiveViewNew.this, 0, getResources().getString(R.string.Live_Eixt_CMS) , 
				Color.WHITE , GlobalUnit.m_NomalTextSize , Gravity.CENTER , 
				ExitCMSClickListen , layoutButton , 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth/2 , iOperationBackHeight , GlobalUnit.m_iScreenWidth/2 , 0));
		
		if(m_CMSWindow == null){
			m_CMSWindow = new PopupWindow(m_layoutCMS);
			m_CMSWindow.setWidth(m_layoutCMS.getLayoutParams().width);
			m_CMSWindow.setHeight(m_layoutCMS.getLayoutParams().height);
			// An empty background, together with outside-touchable and focusable, lets the popup
			// close on touches outside it and take key input.
			m_CMSWindow.setBackgroundDrawable(new BitmapDrawable());  
			m_CMSWindow.setOutsideTouchable(true);
			m_CMSWindow.setFocusable(true);
		}
	}
	
	/**
	 * Creates every toolbar button, whether or not it is shown. Each button is placed at slot x,
	 * and x advances only when the button stays visible, so a hidden button sits invisibly under
	 * the next one.
	 */
	void addFunctionArea(){
		// add 1+...play and function button
		// x counts the visible buttons, so hidden ones take no slot
		int x = 0;
		// Each button is one twentieth of the screen width, for example 36 pixels on a 720-pixel
		// screen.
		int nButtonWidth = GlobalUnit.m_iScreenWidth * 12 / 240;
		HorizontalScrollView scrollView = new HorizontalScrollView(LiveViewNew.this);
		// Sits below the blank area; the scroll view lets the toolbar scroll horizontally when its
		// buttons are wider than the screen.
		scrollView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iOperationBackHeight, 0, iBlankAreaHeight));
		scrollView.setClickable(false);
		layoutStateAndFun.addView(scrollView);
		
		AbsoluteLayout layoutControl = new AbsoluteLayout(LiveViewNew.this);
		layoutControl.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth , iOperationBackHeight , 0 , 0));
		layoutControl.setBackgroundResource(R.drawable.toolbarback);
		scrollView.addView(layoutControl);

		// CMS mode on/off button
		btnCMSEnable=GlobalUnit.getButton(LiveViewNew.this, 
				GlobalUnit.m_bCMSStatus ? R.drawable.cms_check : R.drawable.cms_normal ,
				CMSEnableClickListen, layoutControl, getFunctionParams(x,nButtonWidth));		
		// With m_iVersion below 3 the CMS toggle is hidden and the next button takes slot 0.
		if(GlobalUnit.m_iVersion < 3){
			btnCMSEnable.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		// CMS group button
		btnCMSModify = GlobalUnit.getButton(LiveViewNew.this, R.drawable.cms_multi, 
				CMSModifyClickListen, layoutControl, getFunctionParams(x,nButtonWidth));	
		btnCMSModify.setId(40);
		if(!GlobalUnit.m_bCMSStatus){
			btnCMSModify.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		// favorite button
		btnFavorite = GlobalUnit.getButton(LiveViewNew.this, R.drawable.fav1, 
				FavoriteClickListen, layoutControl, getFunctionParams(x,nButtonWidth));
		
		// Outside CMS mode, the favorite button is hidden for server type 7 or for NVR devices; in
		// CMS mode it is always shown.
		if(!GlobalUnit.m_bCMSStatus && m_LoginDeviceItem != null && m_LoginDeviceItem.m_ServerClient != null && (m_iServerType == 7 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice()) ){
			btnFavorite.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		// init function button
		btnOneShow = GlobalUnit.getButton(LiveViewNew.this , R.drawable.dis_one , 
				ShowOneListen, layoutControl, getFunctionParams(x,nButtonWidth));
		++x;
		
		
		btnFourShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_four , 
				ShowFourListen, layoutControl, getFunctionParams(x,nButtonWidth));
		// Outside CMS mode, a split button is hidden when there are fewer channels than its split
		// size, or when the device is an NVR. For example, with 8 channels the four, six and eight
		// buttons show, while nine, thirteen and sixteen are hidden.
		if(!GlobalUnit.m_bCMSStatus && m_LoginDeviceItem!=null && m_LoginDeviceItem.m_ServerClient!=null && (m_iTotalCHCount < 4 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnFourShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		btnSixShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_six , 
				ShowSixListen , layoutControl , getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus && m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null && (m_iTotalCHCount < 6 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnSixShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
				
		btnEightShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_eight , 
				ShowEightListen, layoutControl , getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus && m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null&&(m_iTotalCHCount < 8 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnEightShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		
		btnNineShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_nine , 
				ShowNineListen, layoutControl, getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus&&m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null&&(m_iTotalCHCount < 9 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnNineShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		btnThirteenShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_thirdteen , 
				ShowThirteenListen, layoutControl, getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus&&m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null&&(m_iTotalCHCount < 13 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnThirteenShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		btnSixteenShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_sixteen , 
				ShowSixteenListen, layoutControl, getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus&&m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null&&(m_iTotalCHCount < 16 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnSixteenShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
				
		btnPTZ = GlobalUnit.getButton(LiveViewNew.this, R.drawable.ptz , 
				PtzClickListen , layoutControl , getFunctionParams(x,nButtonWidth));
		++x;
		
		btnCapture = GlobalUnit.getButton(LiveViewNew.this, R.drawable.capture ,
				CaptureClickListen, layoutControl, getFunctionParams(x,nButtonWidth));
		++x;
		
		btnRecord = GlobalUnit.getButton(LiveViewNew.this, R.drawable.record , 
				RecordClickListen, layoutControl, getFunctionParams(x,nButtonWidth));	
		
		// The record button is hidden only for login type 1 with display mode 1 when the selected
		// player's device is an NVR, or is an SDI device on the main stream; in every other case
		// it takes a slot.
		VideoView iTempVideoView = getSelectedPlayer();
		if(GlobalUnit.m_iLoginType==1&&GlobalUnit.m_iDisPlayMode==1&&iTempVideoView != null && iTempVideoView.getServerClient() != null)
		{
			ServerBase iServerClient = iTempVideoView.getServerClient();
			if((GlobalUnit.m_bMainCodeStream&&iServerClient.isSDIDevice())||(iServerClient.GetIsNVRDevice()))
			{
				btnRecord.setVisibility(View.INVISIBLE);
			}
			else{
				++x;
			}
		}
		else{
			++x;
		}
		
		
		btnTalk = GlobalUnit.getButton(LiveViewNew.this, R.drawable.talk , 
				TalkClickListen, layoutControl, getFunctionParams(x,nButtonWidth));
		++x;
		
		btnAudio = GlobalUnit.getButton(LiveViewNew.this, R.drawable.audio , 
				AudioClickListen, layoutControl, getFunctionParams(x,nButtonWidth)); 
		++x;

		btnHide = GlobalUnit.getButton(LiveViewNew.this, R.drawable.hide , 
				HideClickListen, layoutControl, getFunctionParams(x,nButtonWidth)); 
		++x;
		
		// A blank filler placed right after the last visible slot, at x * (nButtonWidth +
		// iControlButtonWidth). For example, 14 visible buttons of width 36 with a step of 10 put
		// it at 644.
		btnSpace = GlobalUnit.getTextView(LiveViewNew.this, 0, "" , 
				Color.WHITE , GlobalUnit.m_NomalTextSize , Gravity.CENTER , 
				null , layoutControl , 
				new AbsoluteLayout.LayoutParams(nButtonWidth, 
								nButtonWidth , 
								nButtonWidth*x +  iControlButtonWidth*x - 0 , 
								0));
	}
}

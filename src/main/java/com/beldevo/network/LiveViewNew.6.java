/*
 * Builds, inside the existing layoutPTZControl container, a two-page flipper of camera controls
 * and wires every control to the video view that is currently selected. The first page holds a
 * round pane of direction buttons, three +/- rows, a speed bar and a button that turns to the next
 * page. The second page holds preset and cruise drop-downs with their go and stop buttons, and a
 * button that turns back. Each touch handler looks up the selected player, finds its DeviceItem by
 * server address and sends a command on ACTION_DOWN through that item's m_ServerClient. All sizes
 * come from the screen size and the height fields, so those fields and layoutPTZControl must be
 * set before addPTZControl runs.
 */
package com.beldevo.network;

import android.app.Activity;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welrolor.network.R;
import com.beldevo.skin.DropView;

/**
 * Every handler built in addPTZControl calls getSelectedPlayerIndex, getSelectedPlayer,
 * AddImageViewTouchEffect, ptzOperation and showNextViewFiler on this activity.
 */
public class LiveViewNew extends Activity
implements 
ServerInterface, 
GestureDetector.OnGestureListener,
GestureDetector.OnDoubleTapListener, 
BitmapNotify,
EditButtonView.OnFocusDismiss,
ServerListView2.ServerListInterface,
VideoViewInterface
{

	/**
	 * Read, together with iOperationBackHeight, by addPTZControl: their sum is the height of both
	 * flipper pages and the space that every vertical gap is worked out from.
	 */
	private int iBlankAreaHeight;
	private int iOperationBackHeight;
	
	/**
	 * Scaled by 1.6 to give the height of the preset and cruise rows; for example 30 gives 48.
	 */
	private int iCheckBoxHeight;
	/**
	 * Width of the speed value label and of the page-turn buttons, and one of the terms taken out
	 * of the screen width before the horizontal gap is shared out.
	 */
	private int iSeekBarTxtWidth;
	
	/**
	 * The +/- buttons of the focus, zoom and iris rows use this size, and the four rows of height
	 * iPTZButtonHeight set the vertical gap.
	 */
	private int iPTZButtonWidth;
	private int iPTZButtonHeight;
	private int iPTZTxtWidth;
	
	
	/**
	 * Parent of the flipper and must be non-null before addPTZControl runs, because the first
	 * addView call is made on it.
	 */
	AbsoluteLayout layoutPTZControl;
	private Button btnPTZUp;
	private Button btnPTZLeft;
	private Button btnPTZRight;
	private Button btnPTZDown;
	private Button btnPTZLeftUp;
	private Button btnPTZRightUp;
	private Button btnPTZLeftDown;
	private Button btnPTZRightDown;
	private Button btnPTZStop;
	
	private Button btnFocusAdd;
	private Button btnFocusSub;
	private Button btnZoomAdd;
	private Button btnZoomSub;
	private Button btnIrisAdd;
	private Button btnIrisSub;
	private TextView txtSeekBarValue;
	private SeekBar ptzSpeedBar;
	
	/**
	 * Holds the PTZ page as child 0 and the preset/cruise page as child 1, in the order they are
	 * added.
	 */
	private ViewFlipper viewFlipPTZ;
	
	/**
	 * One shared Toast is reused for every permission refusal, so each refusal changes its text
	 * and shows it again rather than creating a new Toast; it must exist before the first touch.
	 */
	private Toast m_toast;
	/**
	 * Value read only when cruise go or cruise stop is pressed; GetIntValue() minus one is sent as
	 * the cruise argument.
	 */
	private DropView iDvCruise;
	/**
	 * Value read only when preset go is pressed; its GetIntValue() minus one is sent, so a
	 * selection of 3 is sent as 2.
	 */
	private DropView iDvPreset;
	private Button btnPresetGo;
	private Button btnCruiseGo;
	private Button btnCruiseStop;
	
	/**
	 * Read only when no player is selected, to get the server type that decides whether the
	 * diagonal buttons are built.
	 */
	private DeviceItem m_LoginDeviceItem;

	/**
	 * Attached to the speed bar when addPTZControl runs; giving the field a new listener later
	 * does not reach a bar that is already built.
	 */
	private SeekBar.OnSeekBarChangeListener SeekBarChangeListener;

	/**
	 * Lays out both flipper pages in absolute pixels and attaches their touch handlers. Every
	 * position is worked out once here, and each handler captures the same numbers so that its
	 * touch effect covers the exact rectangle its button was placed in.
	 */
	void addPTZControl()
	{
		// Scale factors against a 480 by 800 base, used for the fixed-size pane images and
		// direction buttons; a 720 wide screen gives 1.5, so a 36 base button is 54 pixels wide.
		float m_iWidthDensity = GlobalUnit.m_iScreenWidth/480f;
		float m_iHeightDensity = GlobalUnit.m_iScreenHeight/800f;
		// Four button rows plus five equal gaps fill the page height; with a page height of 300
		// and buttons 40 high the gap is (300-160)/5 = 28.
		int iVDistance = (iBlankAreaHeight+iOperationBackHeight-iPTZButtonHeight*4)/5;
		// The flipper and both pages take the full screen width and the full page height, placed
		// at the origin.
		viewFlipPTZ = new ViewFlipper(this);
		layoutPTZControl.addView(viewFlipPTZ, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iBlankAreaHeight+iOperationBackHeight, 0, 0));
		
		// First page, for direction, focus, zoom, iris, speed and page turning.
		AbsoluteLayout layoutPTZ = new AbsoluteLayout(this);
		viewFlipPTZ.addView(layoutPTZ, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iBlankAreaHeight+iOperationBackHeight, 0, 0));
		
		// Second page, for presets and cruises.
		AbsoluteLayout layoutPresetAndCruise = new AbsoluteLayout(this);
		viewFlipPTZ.addView(layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iBlankAreaHeight+iOperationBackHeight, 0, 0));
		
		// Nominal width of the pane cells that the +/- column is placed after; with the numbers
		// above it is (300-56)/3 = 81 after integer division.
		int iPTZWidth = (iBlankAreaHeight+iOperationBackHeight-iVDistance*2)/3;
		// The width left over after two +/- buttons, three pane cells, the row label and the value
		// label is split into four gaps; for example (720-80-243-80-60)/4 = 64.
		int iHDistance = (GlobalUnit.m_iScreenWidth-iPTZButtonWidth*2-iPTZWidth*3-iPTZTxtWidth-iSeekBarTxtWidth)/4;
		int iDirButtonWidth = (int) (36f*m_iWidthDensity);
		int iDirButtonHeight = (int) (36f*m_iHeightDensity);
		// Margin around the round pane; an 1280 high screen gives 5*1.6 = 8 pixels.
		int iPaneVDistance = (int) (5f*m_iHeightDensity);
		// The pane is a square that fills the page height less a margin at top and bottom, so a
		// page of 300 with a margin of 8 gives a 284 by 284 pane.
		int iPaneHeight = iBlankAreaHeight+iOperationBackHeight-iPaneVDistance*2;
		int iPaneWidth = iPaneHeight;
		int iPane1Width = (int) (70f*m_iWidthDensity);
		int iPane1Height = iPane1Width;
		int iPane2Width = (int) (50f*m_iWidthDensity);
		int iPane2Height = iPane2Width;
		
		// Three images are stacked: the full pane, then two smaller centred rings of 70 and 50
		// base pixels; later additions are drawn above earlier ones.
		ImageView iImage = new ImageView(this);
		iImage.setBackgroundResource(R.drawable.ptz_pane);
		layoutPTZ.addView(iImage, new AbsoluteLayout.LayoutParams(iPaneWidth, iPaneHeight, iPaneVDistance, iPaneVDistance));
		
		ImageView iImage1 = new ImageView(this);
		iImage1.setBackgroundResource(R.drawable.ptz_pane1);
		// Centring inside the pane: half the size difference plus the margin, so it stays centred
		// for any screen size.
		layoutPTZ.addView(iImage1, new AbsoluteLayout.LayoutParams(iPane1Width, iPane1Height, (iPaneWidth-iPane1Width)/2+iPaneVDistance, (iPaneHeight-iPane1Height)/2+iPaneVDistance));
		
		ImageView iImage2 = new ImageView(this);
		iImage2.setBackgroundResource(R.drawable.ptz_pane2);
		layoutPTZ.addView(iImage2, new AbsoluteLayout.LayoutParams(iPane2Width, iPane2Height, (iPaneWidth-iPane2Width)/2+iPaneVDistance, (iPaneHeight-iPane2Height)/2+iPaneVDistance));
		
		// The up button is centred horizontally and sits two margins from the page top.
		btnPTZUp = GlobalUnit.getButton(this, R.drawable.ptz_up, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, (iPaneWidth-iDirButtonWidth)/2+iPaneVDistance, iPaneVDistance*2));
		// The direction, stop, focus, zoom and iris handlers share one pattern that differs only
		// in the command code passed to ptzOperation and in the rectangle given to the touch
		// effect.
		btnPTZUp.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// A selected index of zero or less means no usable player, so the event is
				// refused; Android then does not send the rest of that gesture to this listener.
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				// The DeviceItem is found by the selected view's server address; when none matches
				// the event is refused the same way.
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				// Receives the same width, height, left and top that placed this button, so if the
				// layout changes the arguments here must change with it.
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, (iPaneWidth-iDirButtonWidth)/2+iPaneVDistance, iPaneVDistance*2, 3);
				// The selected index counts from 1, so the channel bit is 1 shifted by index minus
				// one; index 3 tests the bit worth 4 in m_authPTZCtrlCH.
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					// Only ACTION_DOWN sends a command; move and up events still go to the touch
					// effect but send nothing.
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 3, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				// Consuming the event keeps later move and up events of the gesture coming to this
				// listener, so the touch effect sees the whole press.
				return true;
			}
		});

		// The left button sits two margins in from the page's left edge, centred vertically in the
		// pane.
		btnPTZLeft = GlobalUnit.getButton(this, R.drawable.ptz_left, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneVDistance, (iPaneHeight-iDirButtonHeight)/2+iPaneVDistance));
		btnPTZLeft.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneVDistance, (iPaneHeight-iDirButtonHeight)/2+iPaneVDistance, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 1, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		// The stop button sits in the exact centre of the pane, over the two rings, and sends
		// command code 0.
		btnPTZStop = GlobalUnit.getButton(this, R.drawable.ptz_stop, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, (iPaneWidth-iDirButtonWidth)/2+iPaneVDistance, (iPaneHeight-iDirButtonHeight)/2+iPaneVDistance));
		btnPTZStop.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+(iPaneWidth-iDirButtonWidth)/2, iPaneVDistance+(iPaneHeight-iDirButtonHeight)/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 0, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});

		// The margin is added and then taken away again, so the left edge works out to iPaneWidth
		// minus the button width.
		btnPTZRight = GlobalUnit.getButton(this, R.drawable.ptz_right, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth+iPaneVDistance-iDirButtonWidth-iPaneVDistance, (iPaneHeight-iDirButtonHeight)/2+iPaneVDistance));
		btnPTZRight.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneWidth+iPaneVDistance-iDirButtonWidth-iPaneVDistance, iPaneVDistance+(iPaneHeight-iDirButtonHeight)/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 2, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		// The down button's top is the pane height less the button height; its touch effect gets
		// the same top.
		btnPTZDown = GlobalUnit.getButton(this, R.drawable.ptz_down, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, (iPaneWidth-iDirButtonWidth)/2+iPaneVDistance, iPaneHeight-iDirButtonHeight));
		btnPTZDown.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+(iPaneWidth-iDirButtonWidth)/2, iPaneHeight-iDirButtonHeight, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 4, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		VideoView iSelectView;
		ServerBase iServerClient;
		int servertype = -1;
		// The server type comes from the selected view's client, or, when no view is selected,
		// from the login device's client; it stays -1 when neither is available.
		iSelectView = getSelectedPlayer();
		// The selected view is checked first, so a selected view whose client is null does not
		// fall back to the login device and leaves the type at -1.
		if(iSelectView==null && m_LoginDeviceItem!=null && m_LoginDeviceItem.m_ServerClient!=null)
			servertype = m_LoginDeviceItem.m_ServerClient.getServerType();
		else if(iSelectView!=null){
			iServerClient = iSelectView.getServerClient();
			if(iServerClient!=null)
				servertype = iServerClient.getServerType();
		}
		
		// diagonal directions are only offered for server type 6
		if(servertype==6){
		// The diagonal buttons are centred on the pane's quarter points, at one quarter and three
		// quarters of its width and height; for any other server type these fields stay null.
		btnPTZLeftUp = GlobalUnit.getButton(this, R.drawable.ptz_left_up, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth/4+iPaneVDistance-iDirButtonWidth/2, iPaneHeight/4+iPaneVDistance-iDirButtonHeight/2));
		btnPTZLeftUp.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneWidth/4-iDirButtonWidth/2, iPaneVDistance+iPaneHeight/4-iDirButtonHeight/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 5, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		btnPTZRightUp = GlobalUnit.getButton(this, R.drawable.ptz_right_up, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth*3/4+iPaneVDistance-iDirButtonWidth/2, iPaneHeight/4+iPaneVDistance-iDirButtonHeight/2));
		btnPTZRightUp.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneWidth*3/4-iDirButtonWidth/2, iPaneVDistance+iPaneHeight/4-iDirButtonHeight/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 7, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		btnPTZLeftDown = GlobalUnit.getButton(this, R.drawable.ptz_left_down, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth/4+iPaneVDistance-iDirButtonWidth/2, iPaneHeight*3/4+iPaneVDistance-iDirButtonHeight/2));
		btnPTZLeftDown.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneWidth/4-iDirButtonWidth/2, iPaneVDistance+iPaneHeight*3/4-iDirButtonHeight/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 6, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		btnPTZRightDown = GlobalUnit.getButton(this, R.drawable.ptz_right_down, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth*3/4+iPaneVDistance-iDirButtonWidth/2, iPaneHeight*3/4+iPaneVDistance-iDirButtonHeight/2));
		btnPTZRightDown.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneWidth*3/4-iDirButtonWidth/2, iPaneVDistance+iPaneHeight*3/4-iDirButtonHeight/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 8, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		}
		
		// The +/- column starts after two gaps and three pane cells; focus is row 1 at top
		// iVDistance, zoom row 2 at 2 gaps plus one button height, iris row 3 at 3 gaps plus two
		// heights.
		btnFocusAdd = GlobalUnit.getButton(this, R.drawable.add1, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance));
		btnFocusAdd.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 10, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});

		// The row label sits between the + and - buttons, one button width to the right of the +
		// button.
		GlobalUnit.getTextView(this, 0, getString(R.string.focus), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZTxtWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3, iVDistance));
		
		btnFocusSub = GlobalUnit.getButton(this, R.drawable.sub, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance));
		btnFocusSub.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 9, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		// Row 2 top is iVDistance*2+iPTZButtonHeight; with the example numbers that is 56+40 = 96.
		btnZoomAdd = GlobalUnit.getButton(this, R.drawable.add1, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance*2+iPTZButtonHeight));
		btnZoomAdd.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance*2+iPTZButtonHeight, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 11, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});

		GlobalUnit.getTextView(this, 0, getString(R.string.zoom), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZTxtWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3, iVDistance*2+iPTZButtonHeight));
		
		btnZoomSub = GlobalUnit.getButton(this, R.drawable.sub, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance*2+iPTZButtonHeight));
		btnZoomSub.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance*2+iPTZButtonHeight, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 12, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		btnIrisAdd = GlobalUnit.getButton(this, R.drawable.add1, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance*3+iPTZButtonHeight*2));
		btnIrisAdd.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance*3+iPTZButtonHeight*2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 13, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});

		GlobalUnit.getTextView(this, 0, getString(R.string.iris), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZTxtWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3, iVDistance*3+iPTZButtonHeight*2));
		
		btnIrisSub = GlobalUnit.getButton(this, R.drawable.sub, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance*3+iPTZButtonHeight*2));
		btnIrisSub.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance*3+iPTZButtonHeight*2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 14, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		// Placed in row 2 after a third gap and to the right of the - button column; on
		// ACTION_DOWN it passes true to showNextViewFiler, and it needs no player or permission.
		Button btnNext = GlobalUnit.getButton(this, R.drawable.playstart, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iSeekBarTxtWidth, iPTZButtonHeight, iHDistance*3+iPTZButtonWidth*2+iPTZWidth*3+iPTZTxtWidth, iVDistance*2+iPTZButtonHeight*1));
		btnNext.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				AddImageViewTouchEffect(v, event, iSeekBarTxtWidth, iPTZButtonHeight, iHDistance*3+iPTZButtonWidth*2+iPTZWidth*3+iPTZTxtWidth, iVDistance*2+iPTZButtonHeight*1, 3);
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					showNextViewFiler(v, true);
				return true;
			}
		});
		
		// The speed bar fills row 4, at top iVDistance*4+iPTZButtonHeight*3, raised by 3 pixels
		// and made 3 pixels taller than a button.
		ptzSpeedBar = new SeekBar(this);
		// The bar starts one button width to the left of the +/- column and is four buttons plus a
		// label wide; the padding of one button width on each side leaves a track that lines up
		// with the + button, label and - button above it.
		layoutPTZ.addView(ptzSpeedBar, new AbsoluteLayout.LayoutParams(iPTZButtonWidth*4+iPTZTxtWidth, iPTZButtonHeight+3, iHDistance*2+iPTZWidth*3-iPTZButtonWidth, iVDistance*4+iPTZButtonHeight*3-3));
		ptzSpeedBar.setMax(100);
		// The start progress of 40 and the label text "4" are set separately here; nothing in this
		// method keeps them in step.
		ptzSpeedBar.setProgress(40);
		ptzSpeedBar.setPadding(iPTZButtonWidth, 0, iPTZButtonWidth, 0);
		ptzSpeedBar.setOnSeekBarChangeListener(SeekBarChangeListener);
		
		// Value label at the right end of row 4, in the same column as the page-turn button.
		txtSeekBarValue = GlobalUnit.getTextView(this, 0, "4", Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iSeekBarTxtWidth, iPTZButtonHeight+3, iHDistance*3+iPTZButtonWidth*2+iPTZWidth*3+iPTZTxtWidth, iVDistance*4+iPTZButtonHeight*3-3));
		
		// The second page is laid out in three equal columns of label, drop-down and buttons with
		// a 10 pixel margin; a 720 wide screen gives (720-20)/3 = 233.
		int iTextViewWidth = (GlobalUnit.m_iScreenWidth-20)/3;
		int iTextViewHeight = (int) (iCheckBoxHeight*1.6);
		// Two rows and three equal gaps fill the page height; a page of 300 with rows 48 high
		// gives (300-96)/3 = 68, so the preset row starts at 68 and the cruise row at 68+48+68 =
		// 184.
		int iSeciVDistance = (iBlankAreaHeight+iOperationBackHeight-iTextViewHeight*2)/3;
		// Used only to push cruise stop to the right of cruise go; with a column of 233 it is
		// (233-20)/2 = 106.
		int iButtonWidth = (iTextViewWidth-20)/2;
		int iTopPosition = iSeciVDistance;
		
		// The back button is placed at the left margin, centred vertically, and passes false to
		// showNextViewFiler; it is added before the labels at the same left edge.
		Button btnPre = GlobalUnit.getButton(this, R.drawable.showpre, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iSeekBarTxtWidth, iPTZButtonHeight, 10, (iBlankAreaHeight+iOperationBackHeight)/2-iPTZButtonHeight/2));
		btnPre.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				AddImageViewTouchEffect(v, event, iSeekBarTxtWidth, iPTZButtonHeight, 10, (iBlankAreaHeight+iOperationBackHeight)/2-iPTZButtonHeight/2, 3);
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					showNextViewFiler(v, false);
				return true;
			}
		});
		
		GlobalUnit.getTextView(this, 0, getString(R.string.preset), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight, 10, iTopPosition));
		
		// Each drop-down sits in the middle column, one column width plus the margin from the
		// left, and SetupUI is called before it is added to the page.
		iDvPreset = new DropView(this);
		iDvPreset.setLayoutParams(new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight, iTextViewWidth+10, iTopPosition));
		iDvPreset.setParameter(iTextViewWidth, iTextViewWidth, 1, true, 2);
		iDvPreset.SetupUI();
		layoutPresetAndCruise.addView(iDvPreset);
		
		btnPresetGo = GlobalUnit.getButton(this, R.drawable.preset_go, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewHeight, iTextViewHeight, iTextViewWidth*2+20, iTopPosition));
		// Final copies of the go button position, for the handlers below; the cruise go handler
		// also reuses the left value because both go buttons share the same column.
		final int btnPresetGoLeft = iTextViewWidth*2+20;
		final int btnPresetGoTop = iTopPosition;
		btnPresetGo.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// The preset and cruise handlers check for a null player instead of the index, and
				// they do not test m_bAuthPTZCtrl or the channel bit before sending.
				VideoView iTempVideoView = getSelectedPlayer();
				if(iTempVideoView==null) return false;
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iTextViewHeight, iTextViewHeight, btnPresetGoLeft, btnPresetGoTop, 3);
				// Converts the 1-based channel and drop-down value to 0-based before RequestPtz;
				// with player 2 and preset 5 this sends channel 1, value 4, with fixed codes 16
				// and 4.
				if(event.getAction()==MotionEvent.ACTION_DOWN && item.m_ServerClient!=null)
					item.m_ServerClient.RequestPtz(getSelectedPlayerIndex()-1, 16, iDvPreset.GetIntValue()-1, 4);
				return true;
			}
		});
		
		// Moves down one row height and one gap to the cruise row.
		iTopPosition += iTextViewHeight+iSeciVDistance;
		
		GlobalUnit.getTextView(this, 0, getString(R.string.cruise), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight, 10, iTopPosition));
		
		iDvCruise = new DropView(this);
		iDvCruise.setLayoutParams(new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight, iTextViewWidth+10, iTopPosition));
		iDvCruise.setParameter(iTextViewWidth, iTextViewWidth, 1, true, 2);
		iDvCruise.SetupUI();
		layoutPresetAndCruise.addView(iDvCruise);
		
		// Cruise go takes the same left as preset go; cruise stop is placed a further 10 pixels
		// plus iButtonWidth to the right.
		btnCruiseGo = GlobalUnit.getButton(this, R.drawable.cruise_go, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewHeight, iTextViewHeight, iTextViewWidth*2+20, iTopPosition));
		
		btnCruiseStop = GlobalUnit.getButton(this, R.drawable.cruise_stop, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewHeight, iTextViewHeight, iTextViewWidth*2+30+iButtonWidth, iTopPosition));
		
		// Cruise go and cruise stop share this top, so both touch effects below use it.
		final int btnCruiseGoTop = iTopPosition;
		btnCruiseGo.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				VideoView iTempVideoView = getSelectedPlayer();
				if(iTempVideoView==null) return false;
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				// btnPresetGoLeft is the correct left here because cruise go was placed at the
				// same iTextViewWidth*2+20.
				AddImageViewTouchEffect(v, event, iTextViewHeight, iTextViewHeight, btnPresetGoLeft, btnCruiseGoTop, 3);
				if(event.getAction()==MotionEvent.ACTION_DOWN && item.m_ServerClient!=null)
					item.m_ServerClient.RequestPtz(getSelectedPlayerIndex()-1, 22, iDvCruise.GetIntValue()-1, 4);
				return true;
			}
		});
		
		// Must match the left that placed cruise stop, iTextViewWidth*2+30+iButtonWidth; with the
		// example numbers, 466+30+106 = 602.
		final int btnCruiseStopLeft = iTextViewWidth*2+30+iButtonWidth;
		btnCruiseStop.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				VideoView iTempVideoView = getSelectedPlayer();
				if(iTempVideoView==null) return false;
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iTextViewHeight, iTextViewHeight, btnCruiseStopLeft, btnCruiseGoTop, 3);
				// Cruise stop sends code 23 where cruise go sends 22, with the same 0-based
				// channel and cruise value.
				if(event.getAction()==MotionEvent.ACTION_DOWN && item.m_ServerClient!=null)
					item.m_ServerClient.RequestPtz(getSelectedPlayerIndex()-1, 23, iDvCruise.GetIntValue()-1, 4);
				return true;
			}
		});
	}

}

/*
 * Shows log records read from a text file as a three-level drill-down: record types, then for a
 * chosen type either its operation entries or its distinct channels, then the times a chosen alarm
 * channel fired. All three list views fill the same area under a title bar, and showType,
 * showChannelOrOperation and showTime pick which one is visible. returnMain, reached from the
 * Return button and the back key, steps back one level or leaves for Main. initData parses the
 * file into m_LogList, and each click listener builds a new adapter from that list using the keys
 * kept in typeArray, channelArray and strType. Data is loaded only when
 * GlobalUnit.m_bContentAuthority is set, and the Clear button empties the file after the user
 * confirms.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrolor.network.R;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class LogView extends Activity{
	/**
	 * Pixel sizes filled in by initInterface, which scales the design constants below to the
	 * current screen.
	 */
	private int iControlButtonHeight, iControlButtonWidth, iTitleHeight, iReturnButtonHeight, iReturnButtonWidth,iOperationBackHeight;
	/**
	 * Design sizes on a 240x320 reference screen: heights are scaled against 320 and widths
	 * against 240.
	 */
	final int TITLE_HEIGHT = 30;
	final int RETURN_BUTTON_HEIGHT = 24;
	final int RETURN_BUTTON_WIDTH = 45;
	final int OPERATION_BACK_HEIGHT = 30;
	final int CONTROL_BUTTON_WIDTH = 20;
	final int CONTROL_BUTTON_HEIGHT = 20;
	private AbsoluteLayout layout = null;
	private TextView txtTitle = null;
	private TextView txtClear = null;
	private ListView typeListView = null;
	private ListView channelListView = null;
	private ListView timeListView = null;
	/**
	 * Distinct type codes in order of first appearance in the log; ItemClickListener looks up the
	 * code by the clicked row position.
	 */
	ArrayList<String> typeArray = new ArrayList<String>();
	/**
	 * Distinct information values for the currently chosen non-"1" type; ChannelItemClickListener
	 * looks them up by the clicked row position.
	 */
	ArrayList<String> channelArray = new ArrayList<String>();
	/**
	 * Parsed log records, rebuilt by parseFileContent; every list level is derived from it.
	 */
	public ArrayList<LogInformation> m_LogList = new ArrayList<LogInformation>();
	ArrayList<HashMap<String, Object>> myTypeList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Holds whichever adapter was built most recently, whatever level it belongs to.
	 */
	SimpleAdapter mSchedule = null;
	ArrayList<HashMap<String, Object>> myChannelList = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> myTimeList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Type code of the last clicked type row; null until the first click, and read later by
	 * showChannelOrOperation and ChannelItemClickListener.
	 */
	String strType = null;
	/**
	 * Set once Main has been started, so further back presses before finish takes effect do not
	 * start it again.
	 */
	private boolean m_bIsReturnMainMethod = false;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(this);
		
		SharedPreferences sp  = getSharedPreferences("SuperCamData", 0);
		GlobalUnit.GetAppProperties(sp);
		initInterface();
		// Without content authority no log is read and showType is not called from here.
		if(GlobalUnit.m_bContentAuthority)
		{
			initData();
		}
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// The current device is saved so onRestoreInstanceState can put it back when the activity
		// is recreated.
		DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getCurrentDevice();
		if(iDeviceItem !=null )
		{
			outState.putSerializable("deviceitem",iDeviceItem);
		}
	}
	
	
	void initInterface()
	{	
		// Integer scaling truncates: on a 480x800 screen the title is 800*30/320 = 75 px and the
		// Return button is 480*45/240 = 90 px wide.
		iTitleHeight = (GlobalUnit.m_iScreenHeight * TITLE_HEIGHT) / 320;
		iReturnButtonHeight = (GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT)/320;
		iReturnButtonWidth =  (GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH) / 240;
		iOperationBackHeight = (GlobalUnit.m_iScreenHeight * OPERATION_BACK_HEIGHT)/320;
		iControlButtonWidth = (GlobalUnit.m_iScreenWidth * CONTROL_BUTTON_WIDTH)/240;
		// The control button is square, with its height taken from the scaled width.
		iControlButtonHeight = iControlButtonWidth;
		
		layout = new AbsoluteLayout(this);
		layout.setBackgroundResource(R.drawable.background);
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
		
		setContentView(layout);
				
		addTitleArea();
		addListViewArea();
	}

	void addTitleArea()
	{
		AbsoluteLayout layoutTitle = new AbsoluteLayout(this);		
		layout.addView(layoutTitle,new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		
		txtTitle = GlobalUnit.getTextView(this, R.drawable.toolbarback, getString(R.string.log), Color.WHITE, 
				  GlobalUnit.m_BigTextSize, Gravity.CENTER, null, layoutTitle,
				  new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		txtTitle.getPaint().setFakeBoldText(true);
		// The Return button sits at the left, inset on both axes by half the gap between the title
		// height and the button height; on 480x800 that gap is (75-60)/2 = 7 px.
		GlobalUnit.getTextView(this, R.drawable.buttonback, getString(R.string.returns), Color.WHITE,GlobalUnit.m_SmallTextSize, Gravity.CENTER, ReturnClickListen,
				layoutTitle, new AbsoluteLayout.LayoutParams(iReturnButtonWidth, iReturnButtonHeight, (iTitleHeight - iReturnButtonHeight)/2, (iTitleHeight - iReturnButtonHeight)/2));	
		// The Clear button mirrors the Return button on the right edge: x = 480 - 90 - 7 = 383 on
		// a 480x800 screen.
		txtClear=GlobalUnit.getTextView(this, R.drawable.buttonback, getString(R.string.clear), Color.WHITE,GlobalUnit.m_SmallTextSize, Gravity.CENTER, ClearClickListen,
				layoutTitle, new AbsoluteLayout.LayoutParams(iReturnButtonWidth, iReturnButtonHeight, 
						GlobalUnit.m_iScreenWidth - iReturnButtonWidth - (iTitleHeight - iReturnButtonHeight)/2, (iTitleHeight - iReturnButtonHeight)/2));
		if(!GlobalUnit.m_bContentAuthority)
		{
			txtClear.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * All three lists get identical bounds below the title, so visibility alone decides which one
	 * the user sees.
	 */
	void addListViewArea()
	{
		typeListView = new ListView(this);
		typeListView.setBackgroundColor(Color.WHITE);
		// A transparent cache colour hint keeps the white background from being replaced by a
		// solid colour while the list scrolls.
		typeListView.setCacheColorHint(0);
		typeListView.setDivider(new ColorDrawable(Color.GRAY));
		typeListView.setDividerHeight(1);
		
		layout.addView(typeListView, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,GlobalUnit.m_iScreenHeight - iTitleHeight, 0, iTitleHeight));		
		
		channelListView = new ListView(this);
		channelListView.setBackgroundColor(Color.WHITE);
		channelListView.setCacheColorHint(0);
		channelListView.setDivider(new ColorDrawable(Color.GRAY));
		channelListView.setDividerHeight(1);
		layout.addView(channelListView, new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth,GlobalUnit.m_iScreenHeight - iTitleHeight, 0, iTitleHeight));

		
		timeListView = new ListView(this);
		timeListView.setBackgroundColor(Color.WHITE);
		timeListView.setCacheColorHint(0);
		timeListView.setDivider(new ColorDrawable(Color.GRAY));
		timeListView.setDividerHeight(1);
		layout.addView(timeListView, new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth,GlobalUnit.m_iScreenHeight - iTitleHeight, 0, iTitleHeight));
		

	}
	
	void initData()
	{		
		// The lists are cleared first so repeated loads do not duplicate rows.
		typeArray.clear();
		channelArray.clear();
		myTypeList.clear();
 		// The read result is passed straight to the parser, which treats null as an empty log.
 		String strReturn = GlobalUnit.ReadFile(GlobalUnit.PATH + "/log.txt");
		parseFileContent(strReturn);
		
		// Collects distinct type codes in first-seen order; for records typed 4, 1, 4, 3 typeArray
		// becomes [4, 1, 3].
		for(int i=0;i<m_LogList.size();i++)
		{						
			if(!addArrayList(m_LogList.get(i).m_strInforType,typeArray))
			{
				typeArray.add(m_LogList.get(i).m_strInforType);
			}
		}	
		
		// Turns each known code into an icon and label row; a code other than "1" to "4" gets no
		// row.
		for(int j=0;j<typeArray.size();j++)
		{
			if(typeArray.get(j).equals("1"))
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.logitem);
				map.put("ItemName", getString(R.string.useroperation));	
				myTypeList.add(map);	
			}	
			else if(typeArray.get(j).equals("4"))
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.motionalarm);
				map.put("ItemName", getString(R.string.motion));	
				myTypeList.add(map);	
			}
			else if(typeArray.get(j).equals("3"))
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.sensoralarm);
				map.put("ItemName", getString(R.string.sensor));	
				myTypeList.add(map);	
			}
			else if(typeArray.get(j).equals("2"))
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.videolossalarm);
				map.put("ItemName", getString(R.string.videoloss));	
				myTypeList.add(map);	
			}
		}
		
		// The adapter binds the ItemImage and ItemName map keys to the matching views in
		// piclistview.
		mSchedule = new SimpleAdapter(this, myTypeList,R.layout.piclistview, 	
                new String[] { "ItemImage","ItemName"},
                new int[] { R.id.ItemImage,R.id.ItemName});
		typeListView.setAdapter(mSchedule);
		typeListView.setOnItemClickListener(new ItemClickListener());
		
		// Makes the type list the visible level and sets the Clear button's visibility from
		// whether any type rows exist.
		showType();
	}
	
	// Each log line is "type@information@time" terminated by CRLF; parsing stops at the first malformed line.
	void parseFileContent(String strContent)
	{
		int iIndex;
		String strTemp = strContent;
		// The list is emptied before parsing, so null content leaves m_LogList empty.
		m_LogList.clear();
		if(null != strTemp)
		{
			while (true) 
			{
				// Only lines ending in CRLF are read; any text after the last CRLF is ignored.
				iIndex = strTemp.indexOf("\r\n");
				if (iIndex != -1)
				{
					String strLogItem = strTemp.substring(0, iIndex);
					strTemp = strTemp.substring(iIndex + "\r\n".length(),strTemp.length());
										
					// The type is the text before the first "@", the information is the text
					// between the first and second "@", and the time is everything after the
					// second "@". For example, "4@2@12:00" gives type "4", information "2" and
					// time "12:00".
					iIndex = strLogItem.indexOf("@");
					if (iIndex != -1) 
					{					
						String strinfortype = strLogItem.substring(0, iIndex);
						strLogItem = strLogItem.substring(iIndex + "@".length(),strLogItem.length());
					
						iIndex = strLogItem.indexOf("@");
						if (iIndex != -1) 
						{
							String strinformation = strLogItem.substring(0, iIndex);
							String strinfortime = strLogItem.substring(iIndex + "@".length(),strLogItem.length());
							
							LogInformation m_temp = new LogInformation();
							m_temp.m_strInforType = strinfortype;
							m_temp.m_strInforTime = strinfortime;
							m_temp.m_strInformation = strinformation;
							m_LogList.add(m_temp);
						}
						else
						{
							break;
						}
					}
					else
					{
						break;
					}
				}
				else
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Returns true when strSrc equals an element of m_Array and false otherwise, without changing
	 * the array; callers add the value themselves on false. It is a linear scan, and strSrc must
	 * not be null.
	 */
	boolean addArrayList(String strSrc,ArrayList<String> m_Array)
	{
		boolean bExit = false;
		for(int i=0;i<m_Array.size();i++)
		{
			if(strSrc.equals(m_Array.get(i)))
			{
				bExit = true;
				break;
			}
		}
		
		return bExit;
	}
	
	class ItemClickListener implements OnItemClickListener
	{
		public void onItemClick(AdapterView<?> arg0, 
				View arg1, 
				int arg2, 
				long arg3)
		{ 
			myChannelList.clear();
							
			// arg2 is the clicked row position, used as an index into typeArray.
			strType =typeArray.get(arg2);  
						
			// Type "1" lists every matching record directly with its time, while other types are
			// grouped by their information value first.
			if(strType.equals("1"))
			{
				for(int i=0;i<m_LogList.size();i++)
				{
					if(m_LogList.get(i).m_strInforType.equals("1"))
					{
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemInformation", m_LogList.get(i).m_strInformation);
						// The time is shown after the localized time label and a colon.
						map.put("ItemTime", getString(R.string.time)+":"+m_LogList.get(i).m_strInforTime);	
						myChannelList.add(map);
					}
				}
				mSchedule = new SimpleAdapter(LogView.this, myChannelList,R.layout.operationlist,	
						new String[] {"ItemInformation", "ItemTime"},
						new int[] { R.id.ItemInformation, R.id.ItemTime});			
			}
			else
			{
				// Gathers the distinct information values of the chosen type in first-seen order;
				// their positions match the rows built just below.
				channelArray.clear();
				for(int i=0;i<m_LogList.size();i++)
				{
					if(m_LogList.get(i).m_strInforType.equals(strType) && !addArrayList(m_LogList.get(i).m_strInformation,channelArray))
					{
						channelArray.add(m_LogList.get(i).m_strInformation);
					}
				}
				
				for(int j=0;j<channelArray.size();j++)
				{
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemText",getString(R.string.channel)+": " + channelArray.get(j));
					myChannelList.add(map);
				}
				mSchedule = new SimpleAdapter(LogView.this, myChannelList,R.layout.textlist,	
							  new String[] { "ItemText"},
							  new int[] { R.id.ItemText});
			}
			
			// A new adapter and new listeners are installed on every type click, replacing those
			// from the previous type.
			channelListView.setAdapter(mSchedule);
			channelListView.setOnItemClickListener(new ChannelItemClickListener());
			channelListView.setOnItemSelectedListener(new ChannelItemSelectedListener());
			showChannelOrOperation();
        }
    }
	
	class ChannelItemClickListener implements OnItemClickListener
	{
		public void onItemClick(AdapterView<?> arg0, 
				View arg1, 
				int arg2, 
				long arg3)
		{ 
			// getChildAt counts only the rows on screen, so the first visible position is added
			// before comparing with the adapter position; with first visible 5 and a click on 7,
			// child 2 turns orange and the rest become transparent.
			for (int i = 0; i < channelListView.getChildCount(); i++)  
            {  
                if(channelListView.getFirstVisiblePosition() + i == arg2)  
                {  
                	channelListView.getChildAt(i).setBackgroundColor(Color.rgb(255, 130, 14));  
                }  
                else  
                {  
                	channelListView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);  
                }    
            }  
			
			// For type "1" the clicked row is an operation entry, so there is no time level and
			// the row is only highlighted.
			if(!strType.equals("1"))
			{
				myTimeList.clear();
				for(int i=0;i<m_LogList.size();i++)
				{
					// channelArray.get(arg2) is valid because the channel rows were built from
					// channelArray in the same order.
					if(m_LogList.get(i).m_strInforType.equals(strType) && m_LogList.get(i).m_strInformation.equals(channelArray.get(arg2)))
					{
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemText",m_LogList.get(i).m_strInforTime);
						myTimeList.add(map);
					}
				}
				mSchedule = new SimpleAdapter(LogView.this, myTimeList,R.layout.textlist,	
						  new String[] { "ItemText"},
						  new int[] { R.id.ItemText});
		
				timeListView.setAdapter(mSchedule);
				timeListView.setOnItemClickListener(new TimeItemClickListener());
				timeListView.setOnItemSelectedListener(new TimeItemSelectedListener());
				showTime();
			}

        }
    }
	
	class TimeItemClickListener implements OnItemClickListener
	{
		public void onItemClick(AdapterView<?> arg0, 
				View arg1, 
				int arg2, 
				long arg3)
		{ 
			// Highlights the clicked time row using the same visible-position arithmetic as the
			// channel list.
			for (int i = 0; i < timeListView.getChildCount(); i++)  
            {   
                if(timeListView.getFirstVisiblePosition() + i == arg2)  
                {  
                	timeListView.getChildAt(i).setBackgroundColor(Color.rgb(255, 130, 14));  
                } 
                else
                {
                	timeListView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT); 
                }
            }  
        }
    }
	
	/**
	 * Selection by keyboard or trackball is highlighted the same way as a click.
	 */
	class TimeItemSelectedListener implements OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) 
		{
			for (int i = 0; i < timeListView.getChildCount(); i++)  
            {   
                if(timeListView.getFirstVisiblePosition() + i == arg2)  
                {  
                	timeListView.getChildAt(i).setBackgroundColor(Color.rgb(255, 130, 14));  
                } 
                else
                {
                	timeListView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT); 
                }
            }  
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) 
		{
		}
		
	}
	
	/**
	 * Gives the channel list the same highlighting on selection as on click.
	 */
	class ChannelItemSelectedListener implements OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) 
		{
			for (int i = 0; i < channelListView.getChildCount(); i++)  
            {  
                if(channelListView.getFirstVisiblePosition() + i == arg2)  
                {  
                	channelListView.getChildAt(i).setBackgroundColor(Color.rgb(255, 130, 14));  
                }  
                else  
                {  
                	channelListView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);  
                }    
            }  
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
		
	}
	
	private View.OnClickListener ReturnClickListen = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			returnMain();
		}
	};
	
	
	private View.OnClickListener ClearClickListen = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			clearLog();
		}
	};
	
	/**
	 * Moves back one level based on which list is visible; from the type level it starts Main and
	 * finishes this activity.
	 */
	void returnMain()
	{
		if(!m_bIsReturnMainMethod)
		{
			if(typeListView.getVisibility()==View.VISIBLE)
			{
				m_bIsReturnMainMethod = true;
				Intent intent = new Intent(LogView.this, Main.class);						
				startActivity(intent);
				finish();	
			}
			else if(channelListView.getVisibility()==View.VISIBLE)
			{
				showType();
			}
			else if(timeListView.getVisibility()==View.VISIBLE)
			{
				showChannelOrOperation();
			}
		}
	}
	
	void clearLog()
	{
		 // Clearing needs a confirmation dialog; the No button does nothing.
		 new AlertDialog.Builder(LogView.this)    
		 .setTitle(R.string.deletealllog)    
		 .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() 
		 {    
		   public void onClick(DialogInterface dialog, int whichButton) 
		   {   
		       try 
		       {
					// Opening the file in non-append mode and closing it at once leaves it at zero
					// length.
					FileWriter fw = new FileWriter(GlobalUnit.PATH+"/log.txt",false);
					fw.close();
					// Only the type rows are cleared, and showType then hides the Clear button
					// because myTypeList is empty.
					myTypeList.clear();
		    	    typeListView.invalidateViews();
		    	    showType();
				} catch (IOException e) 
				{
					e.printStackTrace();
				} 			                 
		   }    
		 })    
		 .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() 
		 {    
		   public void onClick(DialogInterface dialog, int whichButton) 
		   {    
		   }    
		 })    
		 .show();   
	}
	
	void showType()
	{
		txtTitle.setText(R.string.log);
		typeListView.setVisibility(View.VISIBLE);
		channelListView.setVisibility(View.INVISIBLE);
		timeListView.setVisibility(View.INVISIBLE);
		// The Clear button is shown only when at least one type row exists.
		if(myTypeList.size()==0)
		{
			txtClear.setVisibility(View.INVISIBLE);
		}
		else
		{
			txtClear.setVisibility(View.VISIBLE);
		}
	}
	
	void showChannelOrOperation()
	{
		// strType is always set here, because the channel and time levels are reachable only after
		// a type row has been clicked.
		if(strType.equals("1"))
		{
			txtTitle.setText(R.string.useroperation);
		}
		else
		{
			txtTitle.setText(getString(R.string.alarmchannel));
		}
		typeListView.setVisibility(View.INVISIBLE);
		channelListView.setVisibility(View.VISIBLE);
		timeListView.setVisibility(View.INVISIBLE);
		// The Clear button is hidden on every level below the type list.
		txtClear.setVisibility(View.INVISIBLE);
	}
	
	void showTime()
	{
		txtTitle.setText(getString(R.string.alarmtime));
		typeListView.setVisibility(View.INVISIBLE);
		channelListView.setVisibility(View.INVISIBLE);
		timeListView.setVisibility(View.VISIBLE);
		txtClear.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key goes to returnMain and is reported as handled; every other key keeps the
		// default handling.
		boolean bKeyDown = true;
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			returnMain();
			break;			
		default:
			bKeyDown = super.onKeyDown(keyCode, event);
			break;
		}
		return bKeyDown;
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		// The device lists are read again before the saved current device is restored.
		GlobalUnit.InitFavoriteNames(this);
		GlobalUnit.m_GlobalItem.ReadFavDevice();
		GlobalUnit.m_GlobalItem.ReadDevice();
		if(savedInstanceState != null)
		{
			// The saved entry is missing when no current device existed at save time, and then
			// setCurrentDevice receives null.
			DeviceItem m_DeviceItem = (DeviceItem) savedInstanceState.getSerializable("deviceitem");
			GlobalUnit.m_GlobalItem.setCurrentDevice(m_DeviceItem);
		}
	}
}

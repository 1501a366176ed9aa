/*
 * Shows servers as groups and their channels as children in an expandable list, with the top
 * group's name pinned in a header. The inner adapter builds each row in code, placing views at
 * absolute positions scaled from the GlobalUnit screen size. It sends taps to the SelectChild
 * listener given to setSelectInterface. Flags set from outside (m_bChoice, m_bModify,
 * m_bFavChannel) decide which checkboxes and icons a row shows and which callback a tap reaches,
 * while a group's m_bLogin gates channel selection. Row positions reach the listeners through view
 * tags that are rewritten on every bind, because rows are recycled.
 */
package com.beldevo.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.network.R;

import java.util.ArrayList;

public class FixedHeaderView extends PinnedExpandableListView{
	
	 /**
	  * mAdapter is the adapter that setAdapter(Activity, ...) builds and installs.
	  * getContactAdapter returns mAdapter. The separate field mContactExpandableListView is
	  * never assigned here.
	  */
	 private ContactExpandableAdapter mAdapter;
	 private ContactExpandableAdapter mContactExpandableListView;
	 /**
	  * Receives the row callbacks. It may stay null, since every call site checks it; taps then
	  * only change local row state.
	  */
	 private SelectChild m_SelectInterface;
	 private AbsoluteLayout layoutHeaderView = null;
	 private AnimationDrawable mdeviceConnectAnim = null;
	 /**
	  * The pinned header's only text view; configurePinnedHeader rewrites it with whichever group
	  * is pinned.
	  */
	 private TextView mFixedHeader_Text;
	 public static final int INDEX_IMAGE = 1;
	 public FixedHeaderView(Context context,AttributeSet att) {
		super(context, att);
		layoutHeaderView = new AbsoluteLayout(context);
		// Header height H*25/320 and left padding W*10/240 use the same formulas as the adapter's
		// m_iHeight and m_iLeft, so the pinned header lines up with a group row; a 480x800 screen
		// gives 62 px of height and 20 px of padding.
		mFixedHeader_Text =  GlobalUnit.getTextView(context, R.drawable.talk_expand_bg, "",
				0xffffffff, 16, Gravity.CENTER_VERTICAL,
				null, layoutHeaderView, new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth,GlobalUnit.m_iScreenHeight*25/320 , 0, 0));
    	mFixedHeader_Text.setPadding(GlobalUnit.m_iScreenWidth*10/240, 0, 0, 0);
    	layoutHeaderView.setLayoutParams(new AbsListView.LayoutParams(
    			AbsListView.LayoutParams.FILL_PARENT,
    			AbsListView.LayoutParams.WRAP_CONTENT));
    	// Tapping the pinned header collapses the group pinned at the top and selects it, so the
    	// list jumps back to that group's own row.
    	setOnPinnedHeaderClickLisenter(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int mPos = getFirstVisiblePosition();
				// The first visible flat position is turned into a packed position to recover its
				// group index, whether that row is the group itself or one of its channels.
				long p2 = getExpandableListPosition(mPos);
				int mGroupPosition = ExpandableListView.getPackedPositionGroup(p2);
		    	collapseGroup(mGroupPosition);
		    	setSelectedGroup(mGroupPosition);
			}
		});
	}
	 static public interface SelectChild{
	    	/******
	    	 * 单选通道
	    	 * @param strDevName
	    	 * @param strName
	    	 * @param nChannel
	    	 */
	    	 public void onSingleSelect(String strDevName,String strName,int nChannel);
	    	/******
	    	 * 多于一分屏选择通道
	    	 * @param mCheckBox
	    	 * @param strDevName
	    	 * @param strName
	    	 * @param nChannel
	    	 * @return
	    	 */
	    	 public boolean onChoiceSelect(CheckBox mCheckBox,String strDevName,String strName,int nChannel);
	    	/********
	    	 * 修改我的收藏通道
	    	  * @param mView
	    	 * @param strName
	    	 * @param nChannel
	    	 */
	    	 public void onModifyFavChannel(View mView,String strName,int nChannel);
	    	 /***********
	    	  * 修改我的收藏状态
	    	  * @param bChecked
	    	  * @param strName
	    	  * @param nChannel
	    	  */
	    	 public boolean onModifyFavState(boolean bChecked,String strName,int nChannel);
	    	 
	    	 
	    	 /****************
	    	  * 修改设置按钮事件
	    	  * @param iPos
	    	  */
	    	 public void onModifyDevice(int iPos);
	    	 
	    	 /****************
	    	  * 删除设备
	    	  * @param iPos
	    	  */
	    	 public void onDeleteDevice(int iPos);
	    	 
	    	 /***********
	    	  * 连接设备
	    	  * @param strff
	    	  * @param strDevName
	    	  * @param strName
	    	  * @param password
	    	  */
	    	 public void onConnectDevice(String strff,String strDevName,String strName,String password);
	    	 
	    	 /************
	    	  * 选择通道状态
	    	  * @param mView
	    	  * @param strff
	    	  * @param strDevName
	    	  * @param nChannel
	    	  */
	    	 public void onSelectChannel(View mView,String strff,String strDevName,int nChannel);
	    }
	 public void setSelectInterface(SelectChild mSelect)
	 {
		 m_SelectInterface = mSelect;
	 }
	 public ContactExpandableAdapter getContactAdapter()
	 {
		 return mAdapter;
	 }
	 /**
	  * The adapter keeps references to the passed lists rather than copies, so later edits to them
	  * show once MyNotifyDataSetChanged is called.
	  */
	 public void setAdapter(Activity talkActivity, ArrayList<ServerListItem> group,
			 ArrayList<ArrayList<ServerChannelItem>> child)
	 {
		 mAdapter = new ContactExpandableAdapter(talkActivity, group, child);
		 setAdapter(mAdapter);
	 }
	 @Override
	 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	 {
		 super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	 }
	
	 /**
	  * View holder shared by both row kinds: group rows fill textView, expandImage, wifiImage,
	  * modifyImage and deleteImage, while child rows fill textView, checkBox and favImage.
	  */
	 public static class ChildTag{
	  	TextView textView;
	  	CheckBox checkBox;
	  	CheckBox favImage;
	  	ImageView expandImage;
	  	ImageView wifiImage;
	  	ImageView modifyImage;
	  	ImageView deleteImage;
	  }
	  public class ContactExpandableAdapter extends BaseExpandableListAdapter 
		implements PinnedExpandableListViewAdapter{
		private ArrayList<ServerListItem> m_group = null;
		private ArrayList<ArrayList<ServerChannelItem>> m_child = null;
		private Context m_Context = null;
		/**
		 * The choice and edit flags are read both at bind time and inside touch handlers, so after
		 * changing them the list must be redrawn for row layouts to match.
		 */
		private boolean m_bChoice = false;
		private boolean m_bFirstFlush = true;
		private LayoutInflater inflater = null;
		private boolean m_bFavChannel = false;
		boolean m_bModify = false;
		ArrayList<TextView> m_View = new ArrayList<TextView>();
		private int m_iHeight;
		private int m_iLeft;
		public ContactExpandableAdapter(Context context,ArrayList<ServerListItem> group,
				ArrayList<ArrayList<ServerChannelItem>> child) {
			m_Context = context;
			m_group = group;
			m_child = child;
			// Sizes scale from a 240x320 reference with truncating integer division; for example,
			// an 800 px tall screen gives 800*25/320 = 62, and a 480 px wide one gives an inset of
			// 20.
			m_iHeight = GlobalUnit.m_iScreenHeight*25/320;
			m_iLeft = GlobalUnit.m_iScreenWidth*10/240;
		    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		/**
		 * Swaps the backing lists without notifying the list view; call MyNotifyDataSetChanged
		 * afterwards so visible rows rebind.
		 */
		public void setData(ArrayList<ServerListItem> group,
				ArrayList<ArrayList<ServerChannelItem>> child)
		{
			m_group = group;
			m_child = child;
		}
		public void MyNotifyDataSetChanged()
		{
			notifyDataSetChanged();
		}
		public void setChoice(boolean bChoice)
		{
			m_bChoice = bChoice;
		}
		public void setFavChannel(boolean bFav)
		{
			m_bFavChannel = bFav;
		}
		public ArrayList<TextView> getData()
		{
			return m_View;
		}
		public void clearData()
		{
			if(m_View != null)
			{
				for(int i = 0;i <m_View.size();i++)
				{
					TextView view = m_View.get(i);
					if(view != null)
					{
						view.setBackgroundColor(Color.DKGRAY);
					}
				}
				m_View.clear();
			}
		}
		
		class MyServerListItem extends ServerListItem
		{
			public boolean m_bCheckState = false;
		}
		 @Override
		public Object getChild(int groupPosition, int childPosition) {
			 return m_group.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
	    		// Returns 0 when there are no channel lists or the group index has no matching
	    		// list, so a group past the end of m_child shows as empty.
	    		if(null == m_child)
	    		{
	    			return 0;
	    		}
				int iSize = m_child.size();
				if(groupPosition>=0 && groupPosition<=iSize-1)
				{
					return m_child.get(groupPosition).size();
				}
				else
				{
					return 0;
				}
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			// A row is built only when no recycled view is offered. Its listeners are attached
			// once here and read positions from the tags set further down, not from this call's
			// parameters, so a reused row acts on the item it now shows.
			if(convertView==null){
				
				// Geometry scales from a 240 px wide reference. On a 480 px screen the gap is 10,
				// icons are 40, and the text inset is 80 with width 480-80-40 = 360; the star box
				// sits at x 370 and the checkbox at x 430.
				int iHdistance = GlobalUnit.m_iScreenWidth*5/240;
				int iImageWidth = GlobalUnit.m_iScreenWidth*20/240;
				int iLeftMargin = iImageWidth+iHdistance*4;
				final  AbsoluteLayout layout = new  AbsoluteLayout( m_Context);
				layout.setBackgroundResource(R.drawable.child_bg);
				ChildTag tag = new ChildTag();
				tag.textView = GlobalUnit.getTextView(m_Context, 0, "", Color.BLACK, GlobalUnit.m_SmallTextSize, 
							Gravity.CENTER_VERTICAL, null, layout, new AbsoluteLayout.LayoutParams(
									GlobalUnit.m_iScreenWidth-iImageWidth*2-iHdistance*4,
									GlobalUnit.m_iScreenHeight*20/320, 0, 0));
				tag.textView.setPadding(iLeftMargin, 0, 0, 0);
				tag.textView.setSingleLine();
				tag.textView.setEllipsize(TextUtils.TruncateAt.END);
				tag.favImage = new CheckBox(m_Context);
				tag.favImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth,GlobalUnit.m_iScreenHeight*20/320,
						GlobalUnit.m_iScreenWidth-iImageWidth*2-iHdistance*3,0));
				tag.favImage.setButtonDrawable(R.drawable.fav_checkbox_bg);
				layout.addView(tag.favImage);
				tag.checkBox = new CheckBox(m_Context);
				tag.checkBox.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth,GlobalUnit.m_iScreenHeight*20/320,
						GlobalUnit.m_iScreenWidth-iImageWidth-iHdistance,0));
				layout.addView(tag.checkBox);
				convertView = layout;
				convertView.setTag(tag);
				// In choice or edit mode the touch is left to the text view. Otherwise the row
				// tints gray on press and restores its background on move, release or cancel, and
				// a release runs ListItemClick; returning true claims the gesture so the later
				// move and up events keep arriving here.
				tag.textView.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(m_bModify || m_bChoice)
						{
							return false;
						}
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{
							layout.setBackgroundColor(Color.GRAY);
						}
						else if(event.getAction() == MotionEvent.ACTION_MOVE)
						{
							if(!m_bChoice)
							{
								layout.setBackgroundResource(R.drawable.child_bg);
							}
						}
						else if(event.getAction() == MotionEvent.ACTION_UP)
						{
							layout.setBackgroundResource(R.drawable.child_bg);
							{
								ListItemClick(v);
							}
						}
						else
						{
							layout.setBackgroundResource(R.drawable.child_bg);
						}
						return true;
					}
				});
				// On release, a false result from ListItemClick consumes the event, so the box
				// does not toggle when the server is not logged in or onChoiceSelect declines;
				// otherwise the CheckBox handles the tap itself.
				tag.checkBox.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						CheckBox chBox = (CheckBox) v;
						if(event.getAction() == MotionEvent.ACTION_UP)
						{
							boolean bClick =ListItemClick(chBox);
							if(!bClick)
							{
								return true;
							}
						}
						return false;
					}
				});
				tag.favImage.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() != MotionEvent.ACTION_UP)
						{
							 return false;
						}
						String strTag = (String) v.getTag();
						int index = strTag.indexOf("@");
						int iGroupPosition = Integer.parseInt(strTag.substring(0,index));
						int iChildPosition = Integer.parseInt(strTag.substring(index+1));
						String m_strServerName =m_group.get(iGroupPosition).m_strServerName;
						String strServerAddress = m_group.get(iGroupPosition).m_strServerAddress;
						int iChannel = m_child.get(iGroupPosition).get(iChildPosition).m_iChannel;
						// isChecked() still gives the state before this tap, because a touch
						// listener runs before the CheckBox toggles on release. The box then
						// toggles only if onModifyFavState returns true, since the negated answer
						// decides whether the event is consumed; with no listener it toggles
						// freely.
						CheckBox box = (CheckBox) v;
						if(m_SelectInterface != null)
						{
							return !m_SelectInterface.onModifyFavState(box.isChecked(),strServerAddress,iChannel);
						}
						return false;
					}
				});
				}
			if(m_child.size() <=0)
			{
				return convertView;
			}
			if(m_child.get(groupPosition).size() <= childPosition)
			{
				return convertView;
			}
			ChildTag tag = (ChildTag) convertView.getTag();
			if(groupPosition>m_child.size()-1)
			{
				return convertView;
			}
			ServerChannelItem mChannelItem = m_child.get(groupPosition).get(childPosition);
			// These position tags are what the touch listeners parse, so they are rewritten on
			// every bind as rows get reused.
			tag.checkBox.setTag(groupPosition+"@"+childPosition);
			tag.checkBox.setChecked(mChannelItem.bCheckState);
			tag.textView.setText(m_Context.getString(R.string.channel)+mChannelItem.m_iChannel);
			tag.textView.setTag(groupPosition+"@"+childPosition);
			tag.favImage.setTag(groupPosition+"@"+childPosition);
			tag.favImage.setChecked(mChannelItem.bFavState);
			// The default drawable is set first because a reused row may still carry the
			// add-to-favourites drawable from edit mode.
			tag.checkBox.setButtonDrawable(R.drawable.checkbox_bg);
			// The checkbox shows in choice or edit mode, and the star only in edit mode with
			// m_bFavChannel set; for example, edit on and fav off gives a visible checkbox with
			// the add-favourite drawable and no star.
			if(!m_bChoice)
			{
				tag.checkBox.setVisibility(View.GONE);
			}
			else
			{
				tag.checkBox.setVisibility(View.VISIBLE);
			}
			if(m_bModify)
			{
				tag.favImage.setVisibility(m_bFavChannel?View.VISIBLE:View.GONE);
				tag.checkBox.setVisibility(View.VISIBLE);
				if(!m_bFavChannel)
				{
					tag.checkBox.setButtonDrawable(R.drawable.add_fav_check_bg);
				}
			}
			else
			{
				tag.favImage.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		public void setModifyStatus(boolean bModify)
		{
			m_bModify = bModify;
		}
		 /**
		  * Returns whether the tap was accepted. Edit mode forwards to onModifyFavChannel and
		  * accepts. Otherwise a group that is not logged in is refused, single mode calls
		  * onSingleSelect and accepts, and choice mode returns onChoiceSelect's answer, or true
		  * with no listener. In choice mode v must be a CheckBox because of the cast; the text
		  * view never calls here in that mode.
		  */
		 boolean ListItemClick(View v)
		 {
			    // the view tag has the form "group@child"
    			String strTag = (String) v.getTag();
    			int index = strTag.indexOf("@");
    			int iGroupPosition = Integer.parseInt(strTag.substring(0,index));
    			int iChildPosition = Integer.parseInt(strTag.substring(index+1));
    			String strDevName = m_group.get(iGroupPosition).m_strServerName;
    			String strServerAddress = m_group.get(iGroupPosition).m_strServerAddress;
    			int iChannel = m_child.get(iGroupPosition).get(iChildPosition).m_iChannel;
    			if(m_bModify)
    			{
    				if(m_SelectInterface != null)
    				{
    					m_SelectInterface.onModifyFavChannel(v, strServerAddress, iChannel);
    				}
    				return true;
    			}
    			boolean bLogin = getLoginStatus(strServerAddress);
				if(!bLogin)
				{
					return false;
				}
    			if(!m_bChoice)
    			{
    				if(m_SelectInterface != null)
    				m_SelectInterface.onSingleSelect(strDevName,strServerAddress, iChannel);
    			}
    			else
    			{
    				if(m_SelectInterface != null)
    					return m_SelectInterface.onChoiceSelect((CheckBox)v,strDevName,strServerAddress,
    							iChannel);
    			}
    			return true;
		 }
		 /**
		  * Linear scan that returns the login flag of the first group with this address. Null
		  * entries are skipped, no match counts as not logged in, and each scanned item needs a
		  * non-null address for equals.
		  */
		 boolean getLoginStatus(String strServerAddress)
		 {
			 for(int i = 0;i < m_group.size();i++)
			 {
				 ServerListItem item = m_group.get(i);
				 if(item != null)
				 {
					 if(item.m_strServerAddress.equals(strServerAddress))
					 {
						return item.m_bLogin;
					 }
				 }
			 }
			 return false;
		 }
		 /**
		  * Toggles a text view in the picked list, matched by identity. One already there is
		  * removed and set to dark gray; a new one is appended, after evicting and graying the
		  * oldest once m_iDisPlayMode entries are held. For example, with a limit of 4 and A,B,C,D
		  * picked, picking E gives B,C,D,E; picking C then gives B,D,E.
		  */
		 void ChoiceItemClick(View v)
		 {
			 TextView pTextView = (TextView) v;
			 if(m_View == null)
			 {
				 m_View = new ArrayList<TextView>();
			 }
			 if(m_View.size() == 0)
			 {
				 m_View.add(pTextView);
			 }
			 else
			 {
				 boolean bExist = false;
				 for(int i = 0;i <m_View.size();i++)
				 {
					 TextView text = m_View.get(i);
					 if(text != null)
					 {
						 if(text == pTextView)
						 {
							 bExist = true;
							 text.setBackgroundColor(Color.DKGRAY);
							 m_View.remove(i);
							 break;
						 }
					 }
				 }
				 if(!bExist)
				 {
					 if(m_View.size() >= GlobalUnit.m_iDisPlayMode)
					 {
						 m_View.get(0).setBackgroundColor(Color.DKGRAY);
						 m_View.remove(0);
					 }
					 m_View.add(pTextView);
				 }
			 }
		 }
		@Override
		public Object getGroup(int groupPosition) {
			 return m_group.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
	    		return m_group.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			// On a 480x800 screen the gap is 10, icons are 40 and the arrow is 32 at x 24. A row
			// height of 62 puts the icons at y 11, and the name starts at x 80 with width
			// 480-120-80 = 280.
			if(convertView==null){
				int iHdistance = GlobalUnit.m_iScreenWidth*5/240;
				int iImageWidth = GlobalUnit.m_iScreenWidth*20/240;
				int iExpandImageWidth = GlobalUnit.m_iScreenWidth*16/240;
				AbsoluteLayout layout = new AbsoluteLayout( m_Context);
				layout.setBackgroundResource(R.drawable.group_bg);
				ChildTag tag = new ChildTag();
				tag.expandImage = new ImageView(m_Context);
				tag.expandImage.setLayoutParams(new AbsoluteLayout.LayoutParams(
						iExpandImageWidth,iExpandImageWidth,
						iHdistance*2+(iImageWidth-iExpandImageWidth)/2,
						(m_iHeight-iImageWidth)/2));
				layout.addView(tag.expandImage);
				tag.textView =  GlobalUnit.getTextView(m_Context, 0, "", Color.BLACK, GlobalUnit.m_NomalTextSize, 
						Gravity.CENTER_VERTICAL, null, layout, new AbsoluteLayout.LayoutParams(
								GlobalUnit.m_iScreenWidth-iImageWidth*3-iHdistance*8,m_iHeight, iHdistance*4+iImageWidth, 0));
				tag.textView.setSingleLine();
				tag.textView.setEllipsize(TextUtils.TruncateAt.END);
				tag.wifiImage = new ImageView(m_Context);
				// The connection icon at x 480-40-10-8 = 422 nearly covers the delete icon at x
				// 430, and the mode switch below never shows both.
				tag.wifiImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth,iImageWidth,
						GlobalUnit.m_iScreenWidth-iImageWidth-iHdistance-GlobalUnit.m_iScreenWidth*4/240,
						(m_iHeight-iImageWidth)/2));
				layout.addView(tag.wifiImage,INDEX_IMAGE);
				tag.modifyImage = new ImageView(m_Context);
				tag.modifyImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth,iImageWidth,
						GlobalUnit.m_iScreenWidth-iImageWidth*2-iHdistance*3,
						(m_iHeight-iImageWidth)/2));
				tag.modifyImage.setImageResource(R.drawable.live_modify);
				layout.addView(tag.modifyImage);
				tag.deleteImage = new ImageView(m_Context);
				tag.deleteImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth,iImageWidth,
						GlobalUnit.m_iScreenWidth-iImageWidth-iHdistance,
						(m_iHeight-iImageWidth)/2));
				tag.deleteImage.setImageResource(R.drawable.live_delete);
				layout.addView(tag.deleteImage);
				tag.wifiImage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int iGroup = (Integer) v.getTag();
						ServerListItem item = m_group.get(iGroup);
						if(item.m_bFavItem)
						{
						}
					}
				});
				// Modify and delete clicks pass the Integer group index tagged at bind time, so a
				// reused row reports its current group.
				tag.modifyImage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int iTag = (Integer) v.getTag();
 						if(m_SelectInterface != null)
 						{
 							m_SelectInterface.onModifyDevice(iTag);
 						}
					}
				});
				tag.deleteImage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int iTag = (Integer) v.getTag();
 						if(m_SelectInterface != null)
 						{
 							m_SelectInterface.onDeleteDevice(iTag);
 						}
					}
				});
				convertView = layout;
				convertView.setTag(tag);
			}
			final ChildTag tag = (ChildTag) convertView.getTag();
			if(groupPosition>m_group.size()-1)
			{
				return convertView;
			}
			ServerListItem item = m_group.get(groupPosition);
			tag.textView.setText(item.m_strServerName);
			tag.expandImage.setBackgroundResource(isExpanded?R.drawable.live_group_expand:R.drawable.live_group_unexpand);
			// Edit mode swaps the connection icon for the modify and delete icons; otherwise those
			// two are hidden and the icon shows login state.
			if(m_bModify)
			{
				tag.wifiImage.setVisibility(View.GONE);
				tag.modifyImage.setVisibility(View.VISIBLE);
				tag.deleteImage.setVisibility(View.VISIBLE);
			}
			else
			{
				tag.wifiImage.setVisibility(View.VISIBLE);
				tag.modifyImage.setVisibility(View.GONE);
				tag.deleteImage.setVisibility(View.GONE);
				if(tag.wifiImage.getBackground() instanceof AnimationDrawable)
				{
					((AnimationDrawable) tag.wifiImage.getBackground()).stop();
				}
				tag.wifiImage.setBackgroundResource(item.m_bLogin?R.drawable.connected:R.drawable.no_connected);
				// Each row stops its own animation before it is rebound. The shared field keeps
				// the animation started most recently and is cleared once that one has stopped.
				if(item.m_bLogin)
				{
					if(mdeviceConnectAnim != null && !mdeviceConnectAnim.isRunning())
					{
						mdeviceConnectAnim.stop();
						mdeviceConnectAnim = null;
					}
					tag.wifiImage.setBackgroundResource(R.drawable.device_online); 
				}
				else
				{
					// Not logged in: the connecting animation becomes the background and starts;
					// the cast relies on this resource inflating to an AnimationDrawable.
					tag.wifiImage.setBackgroundResource(R.drawable.device_connect_animotion);
					mdeviceConnectAnim = (AnimationDrawable) tag.wifiImage.getBackground();
					mdeviceConnectAnim.start();
				}
			}
			// Favourite groups keep the modify icon hidden in every mode, overriding the
			// visibility set above.
			if(item.m_bFavItem)
			{
				tag.modifyImage.setVisibility(View.INVISIBLE);
			}
			tag.modifyImage.setTag(groupPosition);
			tag.deleteImage.setTag(groupPosition);
			tag.wifiImage.setTag(groupPosition);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
	        return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		/**
		 * The last child of a group gives 2, a collapsed group's own row (childPosition -1) gives
		 * 0, and any other row gives 1. For example, in an expanded group with 3 channels, child 2
		 * gives 2, while child 0 and the group row give 1.
		 */
		@Override
		public int getPinnedHeaderState(int groupPosition, int childPosition) {
		    // 先判断child是否到了末尾  
	        if (childPosition != -1 && childPosition == getChildrenCount(groupPosition) - 1) {  
	            return 2;  
	        } else if (childPosition == -1  
	                && !isGroupExpanded(groupPosition)) {  
	            return 0;  
	        } else {  
	            return 1;  
	        }
		}

		@Override
		//设置值
		public void configurePinnedHeader(View header, int groupPosition,
				int childPosition, int alpha) {
			 // Fills the header text built in the constructor with the pinned group's server name.
			 String groupData = ((ServerListItem)getGroup(groupPosition)).m_strServerName;
			 mFixedHeader_Text.setText(groupData);
		}
	}
}

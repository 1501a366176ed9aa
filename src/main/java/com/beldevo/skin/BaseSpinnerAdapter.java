/*
 * Adapts a list of BaseSpinnerItem entries into rows that show each title with two leading spaces.
 * The adapter keeps one highlighted row view and its position. Clicking a row moves the highlight
 * to it, stores its position and passes that position to the owning UIComboBox. Each row's id
 * holds its current position, and the shared click listener reads it from there.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolor.network.R;

import java.util.ArrayList;

public class BaseSpinnerAdapter extends BaseAdapter 
{
	private Context m_iContext = null;
	private ArrayList<BaseSpinnerItem>  m_iItemList = null;
	
	/**
	 * m_iSelectedRow is the view that carries the highlight; m_iSelectedIndex is its position, and
	 * -1 means no selection yet.
	 */
	private View    m_iSelectedRow = null;
	private int     m_iSelectedIndex = -1;
	private UIComboBox  m_iParent      = null;
	
	
	public BaseSpinnerAdapter(Context iContext,ArrayList<BaseSpinnerItem> iList,UIComboBox iParent)
	{
		m_iContext  = iContext;
		m_iItemList = iList;
		m_iParent   = iParent;
	}
		
	public int getCount() 
	{
		return m_iItemList.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return m_iItemList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectedItem(int nItem)
	{
		// Only applied when a row is built or rebound, so it affects rows shown after this call.
		m_iSelectedIndex = nItem;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// reuse an already built row, rebinding it to this position
		if (convertView != null)
		{
			((TextView)((LinearLayout)convertView).getChildAt(0)).setText("  " + ((BaseSpinnerItem)m_iItemList.get(position)).GetItemTitle());
			// The id is reset because a recycled row may have shown a different position before.
			convertView.setId(position);
			// If a recycled view held the highlight but now shows another position, the highlight
			// is cleared so it does not follow the view.
			if(position==m_iSelectedIndex)
				ItemClicked(convertView);
			else if(convertView==m_iSelectedRow)
				ItemClicked(null);
			return convertView;
		}
	
		
		// Rows take the parent's declared width and a fixed height of 40 px.
		int       iViewWidth = parent.getLayoutParams().width;
		BaseSpinnerItem iItem = (BaseSpinnerItem)m_iItemList.get(position);
		
		
		LinearLayout iNewLayout = new LinearLayout(m_iContext);
		iNewLayout.setBackgroundColor(0x0);
		
	
		TextView     iTextView = new TextView(m_iContext);
		iTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth,40, 0, 0));
		
		iTextView.setGravity(android.view.Gravity.CENTER_VERTICAL);
		iTextView.setTextSize(15);
		iTextView.setTextColor(Color.BLACK);
		iTextView.setText("  " + iItem.GetItemTitle());

		iNewLayout.addView(iTextView);
		convertView = iNewLayout;
		
		convertView.setId(position);
		if(position==m_iSelectedIndex)
			ItemClicked(convertView);
		
		// The listener is attached only when a row is built; recycled rows keep it and read their
		// current position from the id.
		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ItemClicked(v);
				m_iSelectedIndex = v.getId();
				if(m_iParent!=null)
					m_iParent.SetSelectedRow(v.getId());
				
			}
		});
		

			
		return convertView;
	}
	
	/**
	 * Moves the highlight from the old row to v and restores the old row's plain background;
	 * passing null only clears it.
	 */
	void ItemClicked(View v)
	{
		if(m_iSelectedRow != v)
		{
			if(m_iSelectedRow != null)
			{
				m_iSelectedRow.setBackgroundColor(0x0);
				m_iSelectedRow.setBackgroundResource(R.drawable.select_no_bg);
			}
			m_iSelectedRow = v;
			if(m_iSelectedRow!=null)
				m_iSelectedRow.setBackgroundResource(R.drawable.select_bg);
		}
	}
}

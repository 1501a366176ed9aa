/*
 * Shows the selected item's title in a white rounded box with an arrow image at its right end, and
 * on click opens a dialog listing every item through BaseSpinnerAdapter. The item list and
 * starting index come from the constructor; SetupUI needs layout params set first and then applies
 * the starting index. SetSelectedRow updates the shown title and closes any open dialog, and
 * GetValue returns the selected item's value.
 */
package com.beldevo.skin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolor.network.R;

import java.util.ArrayList;

public class UIComboBox extends AbsoluteLayout
{
	private ArrayList<BaseSpinnerItem> m_iItemList = null;
	private int                        m_iSelectIndex = 0;  //选中的索引
	private BaseSpinnerAdapter         m_iSpinnerAdapter = null;
	private ListView                   m_pListView = null;
	private AlertDialog                m_iAlertDialog = null;
	private TextView                   m_iTextView = null;
	
	public UIComboBox(Context context,ArrayList<BaseSpinnerItem> iItemArray,int iSelcectRowIndex)
    {
    	super(context);
    	
    	m_iItemList = iItemArray;
    	m_iSelectIndex = iSelcectRowIndex;
    }
    
    public void SetupUI()
    {
    	int iWidth = getLayoutParams().width;
    	int iHeight = getLayoutParams().height;
    	
    	m_iTextView = new TextView(this.getContext());
    	m_iTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(iWidth, iHeight, 0, 0));

    	// Eight radii, an x and y pair for each corner, round every corner by 3 pixels; the filter
    	// colour -1 is opaque white, which SRC_ATOP paints over the shape.
    	ShapeDrawable dialogDrawable = new ShapeDrawable(new RoundRectShape(new float[]{3, 3, 3, 3, 3, 3, 3, 3 }, null, null));
        dialogDrawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);   //原来的颜色基础上，进行上视图效果
    	m_iTextView.setBackgroundDrawable(dialogDrawable);
    	m_iTextView.setGravity(Gravity.CENTER_VERTICAL);
    	m_iTextView.setTextSize(15);
    	m_iTextView.setTextColor(Color.BLACK);

    	ImageView iImageView = new ImageView(this.getContext());
    	// The arrow is a square as tall as the box, placed at its right end: width 300 and height
    	// 40 put it at x 260.
    	iImageView.setLayoutParams(new AbsoluteLayout.LayoutParams(iHeight, iHeight, iWidth - iHeight, 0));
    	iImageView.setImageResource(R.drawable.choose);
    	iImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    	
    	addView(m_iTextView);
    	addView(iImageView);
    	
    	setOnClickListener(new View.OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			HandleClickResponse();
    		}
    	});

    	SetSelectedRow(m_iSelectIndex);
    }
    
    void HandleClickResponse()
    {
    	m_iAlertDialog = new AlertDialog.Builder(this.getContext()).create();
    	// setContentView below follows show, so the custom layout replaces the content the dialog
    	// installs when it is first shown.
    	m_iAlertDialog.show();
    	m_iAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
    	{
    		public void onCancel(DialogInterface dialog)
    		{
    			// Clearing the field stops a later SetSelectedRow from dismissing a dialog that is
    			// already gone.
    			m_iAlertDialog.dismiss();
    			m_iAlertDialog = null;
    		}
    	});

    	//6是列表边框的宽度
    	int iDialogWidth = 400;
    	int iItemHeight = 40;
        int iEdgeWidth = 3;
    	// Forty pixels per row plus both 3-pixel borders and 5 more: 5 items give 211, while 20
    	// items would give 811 and are capped at 700, leaving the list to scroll.
    	int iDialogHeight = m_iItemList.size() * iItemHeight + iEdgeWidth * 2 + 5;
    	if(iDialogHeight > 700)
    	{
    		iDialogHeight = 700;
    	}
    	//newLayout
    	AbsoluteLayout iNewLayout = new AbsoluteLayout(this.getContext());
    	iNewLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iDialogWidth, iDialogHeight, 0, 0));
    	ShapeDrawable dialogDrawable = new ShapeDrawable(new RoundRectShape(new float[]{3, 3, 3, 3, 3, 3, 3, 3 }, null, null));
        dialogDrawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);   //原来的颜色基础上，进行上视图效果
    	iNewLayout.setBackgroundDrawable(dialogDrawable);
    	m_iAlertDialog.setContentView(iNewLayout);
    	
    	m_pListView = new ListView(getContext());
        // The list sits inside the border on all sides: 394 wide, 6 less than the dialog height,
        // placed at (3, 3).
        m_pListView.setLayoutParams(new AbsoluteLayout.LayoutParams(iDialogWidth - 2 * iEdgeWidth, iDialogHeight - 2 * iEdgeWidth, iEdgeWidth, iEdgeWidth));
        m_iSpinnerAdapter = new BaseSpinnerAdapter(getContext(), m_iItemList,this);
        m_pListView.setAdapter(m_iSpinnerAdapter);
        m_pListView.setCacheColorHint(0);
        m_pListView.setScrollingCacheEnabled(false);
        m_pListView.setDivider(new ColorDrawable(0xFF888888));
        m_pListView.setDividerHeight(1);
        iNewLayout.addView(m_pListView);
        
        m_iSpinnerAdapter.setSelectedItem(m_iSelectIndex);
    }
    
    public void SetSelectedRow(int iIndex)
    {
    	// An index at or beyond the list size is ignored and the previous selection stays.
    	if(iIndex < m_iItemList.size())
    	{
    		m_iSelectIndex = iIndex;
    		
    		BaseSpinnerItem iItem = m_iItemList.get(m_iSelectIndex);
    		m_iTextView.setText("  " + iItem.GetItemTitle());  //想要整体与左边隔开一点
    		if(m_iAlertDialog != null)
    		{
    			m_iAlertDialog.dismiss();
        		m_iAlertDialog = null;
    		}
    	}
    }
    
    //根据Value选择行
    public void SetSelectedRowByValue(int iValue)
    {
    	for(int i = 0;i < m_iItemList.size();i++)
    	{
    		BaseSpinnerItem iItem = m_iItemList.get(i);
    		// Picks the first item with that value; with no match the selection does not change.
    		if(iItem.GetItemValue() == iValue)
    		{
    			SetSelectedRow(i);
    			break;
    		}
    	}
    }
    
    public Integer GetValue()
    {
    	BaseSpinnerItem iItem = m_iItemList.get(m_iSelectIndex);
    	return iItem.GetItemValue();
    }
}

/*
 * Builds a combo box from a white rounded text box and a grey triangle placed inside an
 * AbsoluteLayout. The layout params must already be set and setParameter called before SetupUI,
 * because SetupUI builds both children from those sizes. setValues loads the items and keeps the
 * chosen value where it can. A tap opens a PopupWindow holding a ListView backed by DropAdapter,
 * which reads the same item list and selected index. Choosing a row updates the index and the
 * text, closes the popup and then calls the DropViewClick delegate.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldevo.configure.ComboItem;
import com.welrolor.network.R;

import java.util.ArrayList;

// 下拉控件：白色圆角框加三角，点击弹出列表
public class DropView extends AbsoluteLayout
{
	/**
	 * Called only when a row is chosen in the open list, not when SetIntValue or setValues change
	 * the value.
	 */
	public interface DropViewClick
	{
		void onItemClick(DropView view, BaseAdapter adapter, int position, long id);
	}

	/**
	 * Null until setValues runs; always a list owned by this view.
	 */
	private ArrayList<ComboItem> m_iItemList = null;
	private int          m_iSelectIndex = 0;		//选中的索引
	private int          m_iDropWidth = 0;			//弹出列表的宽
	private int          m_iDropHeight = 0;			//弹出列表的最大高度
	/**
	 * Also used as the list's padding, and doubled when working out the list height.
	 */
	private int          m_iEdgeWidth = 3;			//边框宽度及圆角
	private boolean      m_bTriangleClickable = true;
	private int          m_iAlignDir = 1;			//1 左对齐, 2 右对齐
	private int          m_iDirection = 0;			//0 向下弹出, 1 向上弹出
	/**
	 * -1 opens the list at the selected row.
	 */
	private int          m_iListSelection = -1;		//弹出时列表顶端的行
	/**
	 * Both stay 0 until SetupUI computes them.
	 */
	private int          m_iTriangleWidth = 0;
	private int          m_iTriangleHeight = 0;
	private TextView     m_iTextView = null;
	private ImageView    m_iTriangleView = null;
	private PopupWindow  m_iPopupWindow = null;
	private DropAdapter  m_iAdapter = null;
	private DropViewClick m_iItemInterface = null;

	public DropView(Context context)
	{
		super(context);
	}

	/**
	 * The drop height caps the popup's height, and the drop width is capped at the screen width
	 * when the list opens.
	 */
	public void setParameter(int iDropWidth, int iDropHeight, int iEdge, boolean bTriangle, int iAlignDir)
	{
		m_iDropWidth = iDropWidth;
		m_iDropHeight = iDropHeight;
		m_iEdgeWidth = iEdge;
		m_bTriangleClickable = bTriangle;
		m_iAlignDir = iAlignDir;
	}

	public void SetupUI()
	{
		// Reads the sizes straight from the layout params, so they must already be set and given
		// in pixels.
		int iWidth = getLayoutParams().width;
		int iHeight = getLayoutParams().height;

		m_iTextView = new TextView(getContext());
		m_iTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(iWidth, iHeight, 0, 0));
		// Eight radii, an x and a y for each of the four corners.
		ShapeDrawable boxDrawable = new ShapeDrawable(new RoundRectShape(new float[] { m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth,
				m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth }, null, null));
		boxDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);   //原来的颜色基础上，进行上视图效果
		m_iTextView.setBackgroundDrawable(boxDrawable);
		m_iTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_iTextView.setTextSize(15);
		m_iTextView.setTextColor(Color.BLACK);
		m_iTextView.setSingleLine(true);
		addView(m_iTextView);

		// The triangle is a quarter of the box height, in the 15:8 shape of the login page's own
		// triangle, centred in the last tenth of the box.
		m_iTriangleHeight = iHeight / 4;
		m_iTriangleWidth = m_iTriangleHeight * 15 / 8;
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(15, 0);
		path.lineTo(7, 8);
		path.close();
		ShapeDrawable triangleDrawable = new ShapeDrawable(new PathShape(path, 15, 8));
		triangleDrawable.getPaint().setColor(Color.GRAY);
		triangleDrawable.getPaint().setStyle(Paint.Style.FILL);
		m_iTriangleView = new ImageView(getContext());
		m_iTriangleView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iTriangleWidth, m_iTriangleHeight,
				iWidth - m_iTriangleWidth - m_iTriangleHeight, (iHeight - m_iTriangleHeight) / 2));
		m_iTriangleView.setBackgroundDrawable(triangleDrawable);
		addView(m_iTriangleView);
		// The right padding keeps long text from running under the triangle.
		m_iTextView.setPadding(5, 0, m_iTriangleWidth + m_iTriangleHeight, 0);

		// Applied again now that the triangle view exists.
		SetTriangleClickable(m_bTriangleClickable);
		ShowSelectedText();

		setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ShowDropList();
			}
		});
	}

	// The list is copied, since callers refill their own list in place for other combos.
	public void setValues(ArrayList<ComboItem> iItemArray)
	{
		int iIndex = 0;
		ArrayList<ComboItem> iNewList = new ArrayList<ComboItem>(iItemArray);
		// Keeps the selection by value: if the old selection had value 5 and the new list has 5 at
		// index 3, the index becomes 3; if no item matches, or there was no list, it becomes 0.
		if (m_iItemList != null && m_iSelectIndex < m_iItemList.size())
		{
			int iValue = m_iItemList.get(m_iSelectIndex).iItemValue;
			for (int i = 0; i < iNewList.size(); i++)
			{
				if (iNewList.get(i).iItemValue == iValue)
				{
					iIndex = i;
					break;
				}
			}
		}
		m_iItemList = iNewList;
		m_iSelectIndex = iIndex;
		ShowSelectedText();
		if (m_iAdapter != null)
		{
			// Refreshes the list if it is open.
			m_iAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the view's own list, not a copy.
	 */
	public ArrayList<ComboItem> GetValues()
	{
		return m_iItemList;
	}

	// Selects the first item with this value; if none matches the selection stays. No callback.
	public void SetIntValue(int iValue)
	{
		if (m_iItemList == null)
		{
			return;
		}
		for (int i = 0; i < m_iItemList.size(); i++)
		{
			if (m_iItemList.get(i).iItemValue == iValue)
			{
				m_iSelectIndex = i;
				ShowSelectedText();
				break;
			}
		}
	}

	public int GetIntValue()
	{
		// 0 also comes back when there is no list, so it cannot be told apart from an item whose
		// value is 0.
		if (m_iItemList == null || m_iSelectIndex >= m_iItemList.size())
		{
			return 0;
		}
		return m_iItemList.get(m_iSelectIndex).iItemValue;
	}

	// A locked combo hides its triangle and ignores taps.
	public void SetTriangleClickable(boolean bClickable)
	{
		m_bTriangleClickable = bClickable;
		if (m_iTriangleView != null)
		{
			m_iTriangleView.setVisibility(bClickable ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public int GetTriangleWidth()
	{
		return m_iTriangleWidth;
	}

	public int GetTriangleHeight()
	{
		return m_iTriangleHeight;
	}

	public void setDirection(int iDirection)
	{
		m_iDirection = iDirection;
	}

	public void setItemInterface(DropViewClick iItemInterface)
	{
		m_iItemInterface = iItemInterface;
	}

	// The row shown at the top of the list when it opens; the value does not change.
	public void setSelection(int iPosition)
	{
		m_iListSelection = iPosition;
	}

	void ShowSelectedText()
	{
		// Does nothing before SetupUI.
		if (m_iTextView == null)
		{
			return;
		}
		if (m_iItemList == null || m_iSelectIndex >= m_iItemList.size())
		{
			m_iTextView.setText("");
			return;
		}
		m_iTextView.setText(m_iItemList.get(m_iSelectIndex).iItemString);
	}

	void ShowDropList()
	{
		// A locked or empty combo opens nothing.
		if (!m_bTriangleClickable || m_iItemList == null || m_iItemList.size() == 0)
		{
			return;
		}

		int iWidth = getLayoutParams().width;
		int iItemHeight = getLayoutParams().height;
		// One row plus a one-pixel divider per item, plus the top and bottom padding. Example: 5
		// items, 40-pixel rows and edge 3 give 5 × 41 + 6 = 211, capped at the drop height.
		int iListHeight = m_iItemList.size() * (iItemHeight + 1) + m_iEdgeWidth * 2;
		if (iListHeight > m_iDropHeight)
		{
			iListHeight = m_iDropHeight;
		}
		int iScreenWidth = getResources().getDisplayMetrics().widthPixels;
		int iListWidth = m_iDropWidth > iScreenWidth ? iScreenWidth : m_iDropWidth;

		ListView iListView = new ListView(getContext());
		ShapeDrawable listDrawable = new ShapeDrawable(new RoundRectShape(new float[] { m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth,
				m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth }, null, null));
		listDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		iListView.setBackgroundDrawable(listDrawable);
		iListView.setPadding(m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth, m_iEdgeWidth);
		iListView.setCacheColorHint(0);
		iListView.setScrollingCacheEnabled(false);
		iListView.setDivider(new ColorDrawable(0xFF888888));
		iListView.setDividerHeight(1);
		// A new adapter is made for each opening; the field lets setValues refresh it while the
		// list is open.
		m_iAdapter = new DropAdapter(iItemHeight);
		iListView.setAdapter(m_iAdapter);
		iListView.setSelection(m_iListSelection >= 0 ? m_iListSelection : m_iSelectIndex);
		iListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The selection is updated and the list closed before the delegate runs, since
				// the delegates read GetIntValue.
				BaseAdapter iAdapter = m_iAdapter;
				m_iSelectIndex = position;
				ShowSelectedText();
				if (m_iPopupWindow != null)
				{
					m_iPopupWindow.dismiss();
				}
				if (m_iItemInterface != null)
				{
					m_iItemInterface.onItemClick(DropView.this, iAdapter, position, id);
				}
			}
		});

		m_iPopupWindow = new PopupWindow(iListView, iListWidth, iListHeight, true);
		// The transparent background, together with outside-touchable, lets a tap outside the list
		// close it.
		m_iPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		m_iPopupWindow.setOutsideTouchable(true);
		m_iPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			public void onDismiss()
			{
				// Clearing these marks the list as closed, so setValues no longer refreshes an
				// adapter nobody shows.
				m_iPopupWindow = null;
				m_iAdapter = null;
			}
		});

		// Align 1 puts the list's left edge under the box's left edge, align 2 its right edge
		// under the box's right edge; direction 1 opens the list above the box.
		int iOffsetX = m_iAlignDir == 2 ? iWidth - iListWidth : 0;
		// showAsDropDown places the list below the box, so moving it up by the box height plus the
		// list height puts it just above. Example: 40 and 211 give -251.
		int iOffsetY = m_iDirection == 1 ? -(iItemHeight + iListHeight) : 0;
		m_iPopupWindow.showAsDropDown(this, iOffsetX, iOffsetY);
	}

	private class DropAdapter extends BaseAdapter
	{
		/**
		 * Each row is as tall as the box itself.
		 */
		private int m_iItemHeight = 0;

		DropAdapter(int iItemHeight)
		{
			m_iItemHeight = iItemHeight;
		}

		public int getCount()
		{
			return m_iItemList.size();
		}

		public Object getItem(int position)
		{
			return m_iItemList.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row keeps its setup, and only its text and background are reset.
			TextView iTextView = (TextView) convertView;
			if (iTextView == null)
			{
				iTextView = new TextView(getContext());
				iTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, m_iItemHeight));
				iTextView.setGravity(Gravity.CENTER_VERTICAL);
				iTextView.setTextSize(15);
				iTextView.setTextColor(Color.BLACK);
				iTextView.setSingleLine(true);
			}
			iTextView.setText("  " + m_iItemList.get(position).iItemString);  //想要整体与左边隔开一点
			// Highlights the row of the current selection.
			iTextView.setBackgroundResource(position == m_iSelectIndex ? R.drawable.select_bg : R.drawable.select_no_bg);
			return iTextView;
		}
	}
}

/*
 * Builds a horizontal bar of tabs, each made of an icon over a label. The bar holds the selected
 * tab, and each tab reads it when its icons or background change, so those setters can be called
 * before or after the tab is added. A tap on a tab first moves the selection and then calls the
 * optional listener, while setSelectedTab moves it without any callback. When the bar is wider
 * than its parent, horizontal drags are intercepted and scroll the bar, clamped between 0 and the
 * overflow width.
 */
package com.beldevo.skin;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

// 底部标签栏：每个标签是图标加文字，选中的标签显示选中背景
public class CMSMenuBar extends LinearLayout
{
	/**
	 * Called only for a tap on a tab, after the selection has already moved to that tab.
	 */
	public interface OnTabClickedListener
	{
		void onClick(QTab tab);
	}

	/**
	 * An inner (non-static) class, so that it can compare itself with the bar's m_iSelectedTab.
	 */
	public class QTab extends LinearLayout
	{
		private ImageView m_iIconView = null;
		private TextView  m_iTextView = null;
		private int       m_iNormalIcon = 0;
		private int       m_iSelectedIcon = 0;
		private int       m_iSelectedBackground = 0;

		QTab(Context context)
		{
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);

			m_iIconView = new ImageView(context);
			// Height 0 with weight 1 gives the icon whatever height is left over after the
			// single-line label.
			m_iIconView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			m_iIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(m_iIconView);

			m_iTextView = new TextView(context);
			m_iTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_iTextView.setGravity(Gravity.CENTER);
			m_iTextView.setTextColor(0xFFFFFFFF);
			m_iTextView.setTextSize(10);
			m_iTextView.setSingleLine(true);
			addView(m_iTextView);
		}

		public void setText(String strText)
		{
			m_iTextView.setText(strText);
		}

		/**
		 * The matching icon is shown straight away, based on whether this tab is the selected one
		 * at the time of the call.
		 */
		public void setIcon(int iNormalResID, int iSelectedResID)
		{
			m_iNormalIcon = iNormalResID;
			m_iSelectedIcon = iSelectedResID;
			m_iIconView.setImageResource(this == m_iSelectedTab ? m_iSelectedIcon : m_iNormalIcon);
		}

		/**
		 * For a tab that is not selected, the resource is only stored and is used the next time
		 * the tab is selected.
		 */
		public void setSelectedBackgound(int iResID)
		{
			m_iSelectedBackground = iResID;
			if (this == m_iSelectedTab)
			{
				setBackgroundResource(m_iSelectedBackground);
			}
		}

		void SetSelected(boolean bSelected)
		{
			// Resource 0 means the tab has no selected background, so it stays transparent.
			if (bSelected && m_iSelectedBackground != 0)
			{
				setBackgroundResource(m_iSelectedBackground);
			}
			else
			{
				setBackgroundColor(0x00000000);
			}
			int iIcon = bSelected ? m_iSelectedIcon : m_iNormalIcon;
			// An icon id of 0 leaves whatever image is already showing.
			if (iIcon != 0)
			{
				m_iIconView.setImageResource(iIcon);
			}
		}
	}

	private ArrayList<QTab>       m_iTabList = new ArrayList<QTab>();
	private QTab                  m_iSelectedTab = null;
	private LinearLayout.LayoutParams m_iTabLayoutParams = null;
	private OnTabClickedListener  m_iTabClickedListener = null;
	private float                 m_fDownX = 0;		//按下时的x座标
	/**
	 * The x of the last handled move, used to compute each scroll step.
	 */
	private float                 m_fLastX = 0;
	private boolean               m_bDragging = false;

	public CMSMenuBar(Context context)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	// Each tab added afterwards gets its own copy of these params.
	public void setTabLayoutParams(LinearLayout.LayoutParams iParams)
	{
		m_iTabLayoutParams = iParams;
	}

	public QTab newTab()
	{
		return new QTab(getContext());
	}

	// The first tab added becomes the selected tab, without a callback.
	public void addTab(QTab tab)
	{
		if (m_iTabLayoutParams != null)
		{
			// If no params were set, the tab keeps whatever params it already has.
			tab.setLayoutParams(new LinearLayout.LayoutParams(m_iTabLayoutParams));
		}
		tab.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The selection is moved before the listener runs, so getTab inside the listener
				// returns the tapped tab.
				SelectTab((QTab) v);
				if (m_iTabClickedListener != null)
				{
					m_iTabClickedListener.onClick((QTab) v);
				}
			}
		});
		m_iTabList.add(tab);
		addView(tab);
		if (m_iSelectedTab == null)
		{
			SelectTab(tab);
		}
	}

	/**
	 * Null until the first tab is added.
	 */
	public QTab getTab()
	{
		return m_iSelectedTab;
	}

	// Selects without calling the listener; the pages build the first page themselves.
	public void setSelectedTab(int iIndex)
	{
		// An index out of range is ignored.
		if (iIndex >= 0 && iIndex < m_iTabList.size())
		{
			SelectTab(m_iTabList.get(iIndex));
		}
	}

	public void setOnTabClickedListener(OnTabClickedListener iListener)
	{
		m_iTabClickedListener = iListener;
	}

	void SelectTab(QTab tab)
	{
		// Choosing the tab that is already selected just reapplies its selected look.
		if (m_iSelectedTab != null && m_iSelectedTab != tab)
		{
			m_iSelectedTab.SetSelected(false);
		}
		m_iSelectedTab = tab;
		tab.SetSelected(true);
	}

	// A bar wider than its parent (the alarm page's eight tabs) scrolls sideways with the finger;
	// a plain tap still reaches the tab.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			m_fDownX = ev.getX();
			m_fLastX = ev.getX();
			m_bDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once this returns true, the tab under the finger receives a cancel and no click, so
			// a tap that stays within the touch slop still selects the tab.
			if (GetMaxScrollX() > 0 && Math.abs(ev.getX() - m_fDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
			{
				m_bDragging = true;
				m_fLastX = ev.getX();
			}
			break;
		}
		return m_bDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_MOVE && m_bDragging)
		{
			// Example: scrollX 100, last x 300, new x 280 gives 120; the result is then clamped to
			// the range 0 to GetMaxScrollX.
			int iScrollX = getScrollX() + (int) (m_fLastX - ev.getX());
			m_fLastX = ev.getX();
			scrollTo(Math.max(0, Math.min(iScrollX, GetMaxScrollX())), 0);
			return true;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
		{
			m_bDragging = false;
		}
		return m_bDragging;
	}

	int GetMaxScrollX()
	{
		if (!(getParent() instanceof View))
		{
			return 0;
		}
		// For a 960-pixel bar inside a 720-pixel parent this returns 240; a bar that fits returns
		// 0, which turns dragging off.
		return Math.max(0, getWidth() - ((View) getParent()).getWidth());
	}
}

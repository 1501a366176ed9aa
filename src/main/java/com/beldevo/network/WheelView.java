/*
 * Draws a vertical picker whose middle row shows the current item, using text from a WheelAdapter.
 * Touch moves feed DoScroll directly. On release the finger's velocity starts a Scroller fling,
 * computeScroll turns the scroller's positions into deltas for DoScroll, and when the fling stops
 * Justify starts a short scroll that settles the nearest item in the middle. DoScroll changes the
 * item through setCurrentItem, which calls the listeners, and keeps the leftover pixel shift in
 * m_iScrollingOffset, which onDraw adds to every row. Until an adapter with items is set, nothing
 * is drawn and touches do nothing.
 */
package com.beldevo.network;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Vertical wheel picker: the item in the middle row is the current item. Dragging or flinging
 * turns the wheel, and it settles on the nearest item.
 */
public class WheelView extends View
{
	public interface OnWheelChangedListener
	{
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/**
	 * Dark at the outer edge fading to transparent, so rows fade out toward the top and bottom.
	 */
	private static final int SHADOWS_COLORS[] = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	private WheelAdapter m_iAdapter = null;
	private int          m_iCurrentItem = 0;
	private int          m_iVisibleItems = 5;
	private boolean      m_bCyclic = false;
	private int          m_iItemHeight = 0;
	private int          m_iScrollingOffset = 0;	//当前项偏离中间行的像素
	/**
	 * The scroller's last Y, so computeScroll can turn its absolute positions into deltas.
	 */
	private int          m_iLastScrollY = 0;
	private float        m_fLastTouchY = 0;
	private boolean      m_bJustifying = false;		//正在对齐到最近的项
	private Scroller     m_iScroller = null;
	private VelocityTracker m_iVelocityTracker = null;
	private Paint        m_iTextPaint = null;
	private Paint        m_iCenterPaint = null;
	private GradientDrawable m_iBackground = null;
	private GradientDrawable m_iTopShadow = null;
	private GradientDrawable m_iBottomShadow = null;
	private ArrayList<OnWheelChangedListener> m_iChangingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context)
	{
		super(context);

		m_iTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_iTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		m_iTextPaint.setTextAlign(Paint.Align.CENTER);
		m_iTextPaint.setColor(0xFF000000);
		// Each row is twice the text height, e.g. 16 sp text at 3x density is 48 px, making rows
		// 96 px.
		m_iItemHeight = (int) (m_iTextPaint.getTextSize() * 2);

		m_iCenterPaint = new Paint();
		m_iCenterPaint.setColor(0x303366CC);

		m_iBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFF333333, 0xFFDDDDDD, 0xFF333333 });
		m_iTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		m_iBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);

		m_iScroller = new Scroller(context);
	}

	// A shorter adapter pulls the current item back to its last item (day 31 in a 30 day month).
	public void setAdapter(WheelAdapter iAdapter)
	{
		m_iAdapter = iAdapter;
		// With no items the current item is left as it is.
		int iCount = iAdapter == null ? 0 : iAdapter.getItemsCount();
		if (iCount > 0 && m_iCurrentItem >= iCount)
		{
			int iOldItem = m_iCurrentItem;
			m_iCurrentItem = iCount - 1;
			NotifyChangingListeners(iOldItem, m_iCurrentItem);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int iCount)
	{
		m_iVisibleItems = iCount;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean bCyclic)
	{
		m_bCyclic = bCyclic;
		invalidate();
	}

	public int getCurrentItem()
	{
		return m_iCurrentItem;
	}

	// Calls the changing listeners when the item changes. An index out of range wraps round on a
	// cyclic wheel and is ignored otherwise.
	public void setCurrentItem(int iIndex)
	{
		if (m_iAdapter == null || m_iAdapter.getItemsCount() == 0)
		{
			return;
		}
		int iCount = m_iAdapter.getItemsCount();
		if (iIndex < 0 || iIndex >= iCount)
		{
			if (!m_bCyclic)
			{
				return;
			}
			// Wraps in both directions: with 12 items, -1 becomes 11 and 13 becomes 1.
			iIndex = ((iIndex % iCount) + iCount) % iCount;
		}
		if (iIndex != m_iCurrentItem)
		{
			int iOldItem = m_iCurrentItem;
			m_iCurrentItem = iIndex;
			m_iScrollingOffset = 0;
			NotifyChangingListeners(iOldItem, m_iCurrentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener iListener)
	{
		m_iChangingListeners.add(iListener);
	}

	void NotifyChangingListeners(int iOldValue, int iNewValue)
	{
		// Iterates over a copy so a listener can add listeners inside onChanged without breaking
		// the loop.
		for (OnWheelChangedListener iListener : new ArrayList<OnWheelChangedListener>(m_iChangingListeners))
		{
			iListener.onChanged(this, iOldValue, iNewValue);
		}
	}

	// The height follows the visible rows; the callers give the width.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int iMaxLength = m_iAdapter == null ? 0 : m_iAdapter.getMaximumLength();
		// Width is the longest item in "0" widths plus one row height as margin; resolveSize below
		// lets the parent's spec cap or fix it.
		int iWidth = (int) (iMaxLength * m_iTextPaint.measureText("0")) + m_iItemHeight + getPaddingLeft() + getPaddingRight();
		int iHeight = m_iVisibleItems * m_iItemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(iWidth, widthMeasureSpec), resolveSize(iHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int iWidth = getWidth();
		int iHeight = getHeight();
		int iCenterY = iHeight / 2;

		m_iBackground.setBounds(0, 0, iWidth, iHeight);
		m_iBackground.draw(canvas);

		// Highlight band one row high, centred on the middle row.
		canvas.drawRect(0, iCenterY - m_iItemHeight / 2, iWidth, iCenterY + m_iItemHeight / 2, m_iCenterPaint);

		// Only the rows in sight are drawn: the year wheel has 3000 items.
		int iCount = m_iAdapter == null ? 0 : m_iAdapter.getItemsCount();
		Paint.FontMetrics iMetrics = m_iTextPaint.getFontMetrics();
		// One row beyond each visible edge is drawn too, so partly scrolled rows appear; 5 visible
		// rows draw i from -3 to 3.
		int iHalf = m_iVisibleItems / 2 + 1;
		for (int i = -iHalf; i <= iHalf && iCount > 0; i++)
		{
			int iIndex = m_iCurrentItem + i;
			if (m_bCyclic)
			{
				iIndex = ((iIndex % iCount) + iCount) % iCount;
			}
			else if (iIndex < 0 || iIndex >= iCount)
			{
				continue;
			}
			String strItem = m_iAdapter.getItem(iIndex);
			if (strItem == null)
			{
				continue;
			}
			float fY = iCenterY + i * m_iItemHeight + m_iScrollingOffset;
			m_iTextPaint.setTypeface(i == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			// Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
			// vertically on fY.
			canvas.drawText(strItem, iWidth / 2, fY - (iMetrics.ascent + iMetrics.descent) / 2, m_iTextPaint);
		}

		m_iTopShadow.setBounds(0, 0, iWidth, m_iItemHeight);
		m_iTopShadow.draw(canvas);
		m_iBottomShadow.setBounds(0, iHeight - m_iItemHeight, iWidth, iHeight);
		m_iBottomShadow.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (m_iAdapter == null || m_iAdapter.getItemsCount() == 0)
		{
			return true;
		}
		if (m_iVelocityTracker == null)
		{
			m_iVelocityTracker = VelocityTracker.obtain();
		}
		m_iVelocityTracker.addMovement(event);

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking the vertical drag away from the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			// Stops a running fling or settle so the finger takes over at once.
			m_iScroller.forceFinished(true);
			m_fLastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int iDelta = (int) (event.getY() - m_fLastTouchY);
			if (iDelta != 0)
			{
				// Adding only the whole-pixel delta keeps the fractional remainder for the next
				// move.
				m_fLastTouchY += iDelta;
				DoScroll(iDelta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 1000 makes the velocity pixels per second, the unit Scroller.fling expects.
			m_iVelocityTracker.computeCurrentVelocity(1000);
			int iVelocityY = (int) m_iVelocityTracker.getYVelocity();
			m_iVelocityTracker.recycle();
			m_iVelocityTracker = null;
			m_iLastScrollY = 0;
			m_bJustifying = false;
			// The fling starts at 0 with practically no bounds; DoScroll clamps a non-cyclic wheel
			// at its ends.
			m_iScroller.fling(0, 0, 0, iVelocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			invalidate();
			break;
		}
		return true;
	}

	// Fling, then settle on the nearest item.
	@Override
	public void computeScroll()
	{
		if (m_iScroller.isFinished())
		{
			return;
		}
		m_iScroller.computeScrollOffset();
		int iCurrY = m_iScroller.getCurrY();
		int iDelta = iCurrY - m_iLastScrollY;
		m_iLastScrollY = iCurrY;
		if (iDelta != 0)
		{
			DoScroll(iDelta);
		}
		// m_bJustifying stops Justify from running again when its own settle scroll ends.
		if (m_iScroller.isFinished() && !m_bJustifying)
		{
			Justify();
		}
		invalidate();
	}

	void Justify()
	{
		int iDelta = -m_iScrollingOffset;
		// Example with 64 px rows: offset 40 is past half, so iDelta is 24 and the next item moves
		// in; offset 20 gives -20 and the current item moves back.
		if (m_iScrollingOffset > m_iItemHeight / 2)
		{
			iDelta = m_iItemHeight - m_iScrollingOffset;
		}
		else if (m_iScrollingOffset < -m_iItemHeight / 2)
		{
			iDelta = -m_iItemHeight - m_iScrollingOffset;
		}
		if (iDelta != 0)
		{
			m_bJustifying = true;
			m_iLastScrollY = 0;
			// A 200 ms scroll from 0; computeScroll feeds its deltas to DoScroll like the fling's.
			m_iScroller.startScroll(0, 0, 0, iDelta, 200);
		}
	}

	// Moves the rows by iDelta pixels (down is positive, bringing earlier items to the middle)
	// and makes each row that passes the middle the current item.
	void DoScroll(int iDelta)
	{
		int iCount = m_iAdapter.getItemsCount();
		int iOffset = m_iScrollingOffset + iDelta;
		// Example with 64 px rows: item 5, offset 0 and iDelta 150 give iPassed 2, item 3 and a
		// remaining offset of 22; division truncates toward zero, so negative offsets move forward
		// the same way.
		int iPassed = iOffset / m_iItemHeight;
		int iPos = m_iCurrentItem - iPassed;
		if (m_bCyclic)
		{
			iPos = ((iPos % iCount) + iCount) % iCount;
		}
		else if (iPos <= 0)
		{
			// The first item cannot move below the middle.
			iPassed = m_iCurrentItem;
			iPos = 0;
			// Example: item 1 and iOffset 150 with 64 px rows give iPos -1, so iPassed becomes 1
			// and iOffset becomes min(86, 0) + 64 = 64, leaving offset 0 on item 0.
			iOffset = Math.min(iOffset - iPassed * m_iItemHeight, 0) + iPassed * m_iItemHeight;
		}
		else if (iPos >= iCount - 1)
		{
			iPassed = m_iCurrentItem - (iCount - 1);
			iPos = iCount - 1;
			// Mirror of the first-item case: the last item can move up to the middle but no
			// further.
			iOffset = Math.max(iOffset - iPassed * m_iItemHeight, 0) + iPassed * m_iItemHeight;
		}

		// setCurrentItem resets the offset to 0, so the offset is set again after it.
		setCurrentItem(iPos);
		m_iScrollingOffset = iOffset - iPassed * m_iItemHeight;
		invalidate();
	}
}

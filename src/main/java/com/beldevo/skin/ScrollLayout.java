/*
 * Lays out its children side by side as full-size screens and moves between them by scrolling.
 * Each child is measured to the group's own size and placed at index × width. A drag scrolls the
 * content with the finger. On release, the fling speed or the nearest screen picks the target,
 * snapToScreen starts a Scroller animation and computeScroll advances it frame by frame.
 * m_iCurScreen is updated when the animation starts, and onLayout uses it to keep the current
 * screen aligned.
 */
package com.beldevo.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

// 横向分屏滚动层：每个子视图占一屏，手指滑动翻屏
public class ScrollLayout extends ViewGroup
{
	private static final int SNAP_VELOCITY = 600;	//翻屏的最小速度(像素/秒)

	private Scroller              m_iScroller = null;
	private VelocityTracker       m_iVelocityTracker = null;
	private ScrollLayoutInterface m_iScrollInterface = null;
	/**
	 * The screen being shown, or the one an animation is heading to.
	 */
	private int                   m_iCurScreen = 0;
	private int                   m_iTouchSlop = 0;
	private float                 m_fLastMotionX = 0;
	private boolean               m_bDragging = false;

	public ScrollLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_iScroller = new Scroller(context);
		m_iTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollLayoutInterface(ScrollLayoutInterface iInterface)
	{
		m_iScrollInterface = iInterface;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Gives the group its own size from the specs before the children are measured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int iWidth = MeasureSpec.getSize(widthMeasureSpec);
		int iHeight = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++)
		{
			// Every child gets exactly the group's size, so one child fills one screen.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(iWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(iHeight, MeasureSpec.EXACTLY));
		}
	}

	// Child i fills screen i, at x = i * width.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int iWidth = r - l;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.layout(i * iWidth, 0, (i + 1) * iWidth, b - t);
		}
		// A layout pass during an animation would cut it short, so the scroll is only realigned
		// when the scroller is idle.
		if (m_iScroller.isFinished())
		{
			scrollTo(m_iCurScreen * iWidth, 0);
		}
	}

	// Scrolls to the screen and tells the interface.
	public void snapToScreen(int iWhichScreen)
	{
		// Clamped to the existing screens; with 3 children, a request for 5 becomes 2.
		iWhichScreen = Math.max(0, Math.min(iWhichScreen, getChildCount() - 1));
		int iDelta = iWhichScreen * getWidth() - getScrollX();
		// The animation lasts 2 ms per pixel: moving 720 pixels takes 1440 ms.
		m_iScroller.startScroll(getScrollX(), 0, iDelta, 0, Math.abs(iDelta) * 2);
		m_iCurScreen = iWhichScreen;
		invalidate();
		if (m_iScrollInterface != null)
		{
			m_iScrollInterface.ScrollToScreen(iWhichScreen);
		}
	}

	// Jumps to the screen without telling the interface (InformationView calls it before its
	// page dots exist).
	public void setToScreen(int iWhichScreen)
	{
		iWhichScreen = Math.max(0, Math.min(iWhichScreen, getChildCount() - 1));
		// Stops any running animation, so that computeScroll does not move the view away again.
		m_iScroller.forceFinished(true);
		m_iCurScreen = iWhichScreen;
		scrollTo(iWhichScreen * getWidth(), 0);
	}

	@Override
	public void computeScroll()
	{
		// Each frame of the animation posts another redraw until the scroller reports that it is
		// finished.
		if (m_iScroller.computeScrollOffset())
		{
			scrollTo(m_iScroller.getCurrX(), m_iScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			m_fLastMotionX = ev.getX();
			// A touch that lands during an animation is taken at once, so the finger catches the
			// moving page.
			m_bDragging = !m_iScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal movement beyond the touch slop starts a drag; taps still reach the
			// children.
			if (Math.abs(ev.getX() - m_fLastMotionX) > m_iTouchSlop)
			{
				m_bDragging = true;
				m_fLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			m_bDragging = false;
			break;
		}
		return m_bDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Created on the first event and recycled on up or cancel.
		if (m_iVelocityTracker == null)
		{
			m_iVelocityTracker = VelocityTracker.obtain();
		}
		m_iVelocityTracker.addMovement(ev);

		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (!m_iScroller.isFinished())
			{
				// Stops at the current position, so the drag continues from there.
				m_iScroller.abortAnimation();
			}
			m_fLastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta and shows the screen to the right.
			// Example: last x 300, new x 260 scrolls by 40.
			int iDeltaX = (int) (m_fLastMotionX - ev.getX());
			m_fLastMotionX = ev.getX();
			scrollBy(iDeltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With 1000 as the unit, the velocity is in pixels per second.
			m_iVelocityTracker.computeCurrentVelocity(1000);
			int iVelocityX = (int) m_iVelocityTracker.getXVelocity();
			// A positive velocity means the finger moved right, so the previous screen is shown.
			if (iVelocityX > SNAP_VELOCITY && m_iCurScreen > 0)
			{
				snapToScreen(m_iCurScreen - 1);
			}
			else if (iVelocityX < -SNAP_VELOCITY && m_iCurScreen < getChildCount() - 1)
			{
				snapToScreen(m_iCurScreen + 1);
			}
			else
			{
				// Rounds to the nearest screen: width 720 and scrollX 400 give (400 + 360) / 720 =
				// 1.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			m_iVelocityTracker.recycle();
			m_iVelocityTracker = null;
			m_bDragging = false;
			break;
		}
		return true;
	}
}

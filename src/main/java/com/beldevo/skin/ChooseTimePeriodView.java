/*
 * Keeps one flag per minute of the day and draws the flags as filled bars with hour ticks, inside
 * a rectangle fixed by the constructor rather than by the view's size. Callers fill the flags with
 * ClearSchedule and SetSchelude and then call EndSendSchelude to redraw. A touch sets or clears
 * whole hours: it snapshots the flags on down, and on every move or up it restores the snapshot
 * and reapplies the hour range from the down hour to the current hour.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/*
一天的时间段选择条：0点到24点，每分钟一个标志，手指按小时拖动选择或取消
*/
public class ChooseTimePeriodView extends View
{
	private static final int MINUTES_OF_DAY = 1440;

	private boolean[] m_bSchedule = new boolean[MINUTES_OF_DAY];
	private boolean[] m_bDownSchedule = new boolean[MINUTES_OF_DAY];	//按下时的时间段
	/**
	 * The four bounds are in view pixels; drawing and touch mapping both use them, not getWidth or
	 * getHeight.
	 */
	private int       m_iMinX = 0;
	private int       m_iMaxX = 0;
	private int       m_iMinY = 0;
	private int       m_iMaxY = 0;
	private int       m_iDownHour = 0;			//按下时所在的小时
	private boolean   m_bDownMode = true;		//拖动时选择还是取消
	private Paint     m_iPaint = new Paint();
	private RectF     m_iRect = new RectF();

	public ChooseTimePeriodView(Context context, int iMinX, int iMaxX, int iMinY, int iMaxY)
	{
		super(context);
		m_iMinX = iMinX;
		m_iMaxX = iMaxX;
		m_iMinY = iMinY;
		m_iMaxY = iMaxY;
		m_iPaint.setAntiAlias(true);
	}

	/**
	 * Does not redraw by itself.
	 */
	public void ClearSchedule()
	{
		for (int i = 0; i < MINUTES_OF_DAY; i++)
		{
			m_bSchedule[i] = false;
		}
	}

	// Marks the minutes [iStart, iEnd); the view is redrawn by EndSendSchelude.
	public void SetSchelude(int iStart, int iEnd)
	{
		// The range is clamped to the day: SetSchelude(-10, 90) marks minutes 0 to 89.
		for (int i = Math.max(0, iStart); i < Math.min(iEnd, MINUTES_OF_DAY); i++)
		{
			m_bSchedule[i] = true;
		}
	}

	public void EndSendSchelude()
	{
		invalidate();
	}

	public boolean GetSchelude(int iMinute)
	{
		// Out-of-range minutes read as unset.
		if (iMinute < 0 || iMinute >= MINUTES_OF_DAY)
		{
			return false;
		}
		return m_bSchedule[iMinute];
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float fWidth = m_iMaxX - m_iMinX;

		m_iPaint.setStyle(Paint.Style.FILL);
		m_iPaint.setColor(Color.WHITE);
		m_iRect.set(m_iMinX, m_iMinY, m_iMaxX, m_iMaxY);
		canvas.drawRoundRect(m_iRect, 3, 3, m_iPaint);

		// Each run of set minutes is one filled rectangle.
		m_iPaint.setColor(Color.parseColor(UIColorDefine.BTN_SELECT_COLOR));
		int iStart = -1;
		// The loop runs one index past the end, and that index counts as unset, so a run that
		// reaches minute 1439 is still closed and drawn. Example: with minutes 60 to 119 set, the
		// rectangle is drawn at i = 120 and covers 60/1440 to 120/1440 of the width.
		for (int i = 0; i <= MINUTES_OF_DAY; i++)
		{
			boolean bSet = i < MINUTES_OF_DAY && m_bSchedule[i];
			if (bSet && iStart < 0)
			{
				iStart = i;
			}
			else if (!bSet && iStart >= 0)
			{
				canvas.drawRect(m_iMinX + iStart * fWidth / MINUTES_OF_DAY, m_iMinY,
						m_iMinX + i * fWidth / MINUTES_OF_DAY, m_iMaxY, m_iPaint);
				iStart = -1;
			}
		}

		// Hour ticks, stronger every 4 hours to line up with TimeLine.
		m_iPaint.setColor(Color.GRAY);
		for (int i = 1; i < 24; i++)
		{
			float fX = m_iMinX + i * fWidth / 24;
			// The heights use integer division: a 40-pixel bar gives 20-pixel ticks every 4 hours
			// and 10-pixel ticks elsewhere.
			float fTickHeight = (i % 4 == 0) ? (m_iMaxY - m_iMinY) / 2 : (m_iMaxY - m_iMinY) / 4;
			canvas.drawLine(fX, m_iMaxY - fTickHeight, fX, m_iMaxY, m_iPaint);
		}
	}

	// A drag sets or clears whole hours: the first touched minute decides which, and the hours
	// outside the dragged range keep the values they had when the finger went down.
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int iMinute = GetMinuteAt(event.getX());
		int iHour = iMinute / 60;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Stops parents from taking over the drag, for example as a scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
			System.arraycopy(m_bSchedule, 0, m_bDownSchedule, 0, MINUTES_OF_DAY);
			m_iDownHour = iHour;
			// Touching an unset minute makes the drag select hours; touching a set minute makes it
			// clear them.
			m_bDownMode = !GetSchelude(iMinute);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			break;
		default:
			// Other actions, such as cancel, leave the current flags unchanged.
			return true;
		}

		// Restoring the snapshot first lets a drag shrink again. Example: down in hour 3, move to
		// hour 5 and minutes 180 to 359 take the mode; move back to hour 4 and hour 5 returns to
		// its state at the down.
		System.arraycopy(m_bDownSchedule, 0, m_bSchedule, 0, MINUTES_OF_DAY);
		for (int i = Math.min(m_iDownHour, iHour) * 60; i < (Math.max(m_iDownHour, iHour) + 1) * 60; i++)
		{
			m_bSchedule[i] = m_bDownMode;
		}
		invalidate();
		return true;
	}

	int GetMinuteAt(float fX)
	{
		// Example: minX 20, maxX 740, x 380 gives 360 × 1440 / 720 = 720, which is hour 12.
		// Touches outside the bar clamp to minute 0 or 1439.
		int iMinute = (int) ((fX - m_iMinX) * MINUTES_OF_DAY / (m_iMaxX - m_iMinX));
		return Math.max(0, Math.min(iMinute, MINUTES_OF_DAY - 1));
	}
}

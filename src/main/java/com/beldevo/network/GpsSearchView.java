/*
 * Builds a 24-hour timeline: a gray bar with hour ticks and labels, a dark-gray strip with four
 * divider lines, and an arrow marker laid over the strip. setData converts start and end times to
 * x pixels and files them into per-colour lists, which TimeLineView paints as rectangles. Touching
 * the strip moves the arrow; on release, the x position is converted back to a time of day and
 * sent to the GpsTimeTouched listener. SetupLayout must run after layout params are set and before
 * setPosition, because it creates the arrow.
 */
package com.beldevo.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.welrolor.network.R;

import java.util.ArrayList;

public class GpsSearchView extends AbsoluteLayout
{
	/**
	 * Offset set through SetLeft; on touch release, half of it is added to x before the conversion
	 * to a time.
	 */
	private int iParentLeft;
	private int iWidth;
	private int iHeight;
	MoveImageView m_pTimeArrow;
	TimeLineView m_pTimeLineView;
	
	/**
	 * After setData, the start and end fields hold x positions in pixels, not times.
	 */
	class GpsRecTime
	{
		public float iStartTime;
		public float iEndTime;
		public int iColor;
	}
	
	private ArrayList<GpsRecTime> iDKGrayContent = new ArrayList<GpsRecTime>();
	private ArrayList<GpsRecTime> iGreenContent = new ArrayList<GpsRecTime>();
	private ArrayList<GpsRecTime> iBlueContent = new ArrayList<GpsRecTime>();
	private ArrayList<GpsRecTime> iYellowContent = new ArrayList<GpsRecTime>();
	private ArrayList<GpsRecTime> iRedContent = new ArrayList<GpsRecTime>();
	
	private Paint iPaint = new Paint();
	
	public GpsSearchView(Context context) 
	{
		super(context);
		iPaint.setAntiAlias(true);
		iPaint.setStyle(Paint.Style.FILL);
		iPaint.setColor(Color.BLACK);
	}
	
	public void SetLeft(int iLeft)
	{
		iParentLeft = iLeft;
	}
	
	public void SetupLayout() 
	{
		// Both values come from the layout params, so those must be assigned first; the width
		// stands for the whole day in MillsToHour and HourToMills.
		iWidth = this.getLayoutParams().width;
		iHeight = this.getLayoutParams().height;
		
		int PADDING = GlobalUnit.m_iScreenHeight * 20 / 320;
		int iLeft = GlobalUnit.m_iScreenWidth * 10 / 240;
		int iTimeLineHeight = iWidth;
		// Each hour gets width/24 pixels; for example, width 480 gives 20 px per hour, and integer
		// division can leave up to 23 px unused at the right.
		int iTimeLineWidth = iTimeLineHeight / 24;
		int iTimeLineButtonHeight = GlobalUnit.m_iScreenHeight * 100 / 320;
		int iTop = GlobalUnit.m_iScreenHeight * 40 / 320 ;
		
		AbsoluteLayout iTimeLineBar = new AbsoluteLayout(getContext());
		iTimeLineBar.setLayoutParams(new AbsoluteLayout.LayoutParams(iWidth, PADDING, 0, iTop));
		iTimeLineBar.setBackgroundColor(Color.GRAY);
		addView(iTimeLineBar);
		
		// Hours 0 through 24 inclusive give 25 tick marks, and every fourth hour (0, 4, …, 24)
		// also gets a number label in the lower half of the bar.
		for (int i = 0; i <= 24 ; i ++)
		{
			GlobalUnit.getTextView(getContext(), 0, "|", Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.LEFT | Gravity.CENTER_VERTICAL, null, iTimeLineBar, 
					new AbsoluteLayout.LayoutParams(iTimeLineWidth, PADDING /2 , i* iTimeLineWidth, 0));	
			if (i % 4 == 0)
			{
				if (i == 24)
				{
					// the last label is shifted back so it stays inside the bar
					GlobalUnit.getTextView(getContext(), 0, i +"", Color.WHITE, GlobalUnit.m_SmallTextSize, Gravity.CENTER_VERTICAL , null, iTimeLineBar, 
							new AbsoluteLayout.LayoutParams(iTimeLineWidth * 2, PADDING /2  , 23 *iTimeLineWidth + iTimeLineWidth/3, PADDING /2 ));
				}else{
					GlobalUnit.getTextView(getContext(), 0, i +"", Color.WHITE, GlobalUnit.m_SmallTextSize, Gravity.CENTER_VERTICAL , null, iTimeLineBar, 
					new AbsoluteLayout.LayoutParams(iTimeLineWidth * 2, PADDING /2  , i *iTimeLineWidth , PADDING /2 ));
				}
			}
			
		}
		
		// Places the strip just below the bar, with a gap of 2/320 of the screen height.
		iTop += PADDING + GlobalUnit.m_iScreenHeight * 2 / 320;
		m_pTimeLineView = new TimeLineView(getContext());
		m_pTimeLineView.setLayoutParams(new AbsoluteLayout.LayoutParams(iTimeLineHeight, iTimeLineButtonHeight, 0, iTop));
		m_pTimeLineView.setBackgroundColor(Color.DKGRAY);
		addView(m_pTimeLineView);
		
		for (int i = 0 ; i < 4 ;i ++)
		{
			ImageView VLine = new ImageView(getContext());
			VLine.setBackgroundColor(Color.BLACK);
			// Lines sit at 0, 1/4, 1/2 and 3/4 of the strip height; for example, a strip height of
			// 100 puts them at offsets 0, 25, 50 and 75.
			VLine.setLayoutParams(new AbsoluteLayout.LayoutParams(iTimeLineHeight, 2, 0,  iTop + i * iTimeLineButtonHeight / 4));
			addView(VLine);
		}
		
		Bitmap timeArrowMap = BitmapFactory.decodeResource(getResources(), R.drawable.timearrow);
		Matrix arrowScaleMatrix = new Matrix();
		// Scales the arrow bitmap only vertically, so it is exactly as tall as the strip and keeps
		// its own width.
		arrowScaleMatrix .setScale(1, iTimeLineButtonHeight/(float)timeArrowMap.getHeight());
		timeArrowMap = Bitmap.createBitmap(timeArrowMap, 0, 0, timeArrowMap.getWidth(), timeArrowMap.getHeight(), arrowScaleMatrix,true);

		m_pTimeArrow = new MoveImageView(getContext());
		// The arrow view has the same bounds as the strip; only the bitmap's drawn x offset moves.
		m_pTimeArrow.setLayoutParams(new AbsoluteLayout.LayoutParams(iTimeLineHeight, iTimeLineButtonHeight, 0, iTop));
		m_pTimeArrow.setBitmap(timeArrowMap);
		addView(m_pTimeArrow);
	}
	
	public void setData(int iStartTime, int iEndTime, int iColor)
	{
		// Filling in the size lazily lets setData run before SetupLayout; with a zero width, every
		// interval would map to x 0.
		if (iWidth == 0)
		{
			iWidth = this.getLayoutParams().width;
		}
		if (iHeight == 0)
		{
			iHeight = this.getLayoutParams().height;
		}
		GpsRecTime gpsRecTime = new GpsRecTime();
		gpsRecTime.iStartTime = MillsToHour(iStartTime);
		gpsRecTime.iEndTime = MillsToHour(iEndTime);
		gpsRecTime.iColor = iColor;
		// A colour other than the five listed matches no case, and the interval is not stored.
		switch (iColor) 
		{
		case Color.BLUE:
			iBlueContent.add(gpsRecTime);
			break;
		case Color.DKGRAY:
			iDKGrayContent.add(gpsRecTime);
			break;
		case Color.GREEN:
			iGreenContent.add(gpsRecTime);
			break;
		case Color.RED:
			iRedContent.add(gpsRecTime);
			break;
		case Color.YELLOW:
			iYellowContent.add(gpsRecTime);
			break;
		}
	}
	
	public void clearData()
	{
		if (iBlueContent!= null )
		{
			iBlueContent.clear();
		}
		
		if (iYellowContent != null)
		{
			iYellowContent.clear();
		}
		
		if (iRedContent != null)
		{
			iRedContent.clear();
		}
		
		if (iGreenContent != null)
		{
			iGreenContent.clear();
		}
	}
	
	public void setPosition(int iPos)
	{
 		// Converts the time to x and moves the arrow, which exists only after SetupLayout.
 		m_pTimeArrow.autoMouse(MillsToHour(iPos));
 	}
	
	// maps a time of day in seconds to an x position on the bar
	private float MillsToHour(int mills)
	{
		// Example: width 480 and 43200 seconds (noon) give 480*43200/86400 = 240.
		float result = (float) (iWidth * mills / ((float)24 * 60 * 60));
 		return result;
	}
	
	// maps an x position on the bar back to a time of day in seconds
	private int HourToMills(float Hour)
	{
		// Clamps x to [0, iWidth]; for example, width 480 and x 240 give 43200, and x 480 gives
		// 86400, which the decrement turns into 86399 so the result stays within one day.
		if (Hour < 0) 
		{
			Hour = 0;
		}
		if (Hour > iWidth)
		{
			Hour = iWidth;
		}
		int result = (int) (( ((float)24 * 60 * 60) * Hour  / iWidth));
 		if (Hour == iWidth) result--;
		return result;
	}
	
	class MoveImageView extends ImageView
	{
		private Bitmap iBitmap;
		/**
		 * Drawn x offset of the bitmap; it keeps its last accepted value when autoMouse rejects a
		 * position.
		 */
		private float iLeft = 0;
		public MoveImageView(Context context) 
		{
			super(context);
		}
		public void setBitmap(Bitmap bmp)
		{
			this.iBitmap = bmp;
		}
		
		protected void onDraw(Canvas canvas) 
		{
			super.onDraw(canvas);
			if (iBitmap != null)
			{
				canvas.drawBitmap(iBitmap, iLeft, 0, null);
			}
		}
		
		public void autoMouse(float x)
		{
			// Accepts x only when it is greater than zero and the whole bitmap still fits inside
			// the view width; the view is redrawn either way. setBitmap must have been called
			// first.
			if (x <= (this.getLayoutParams().width- iBitmap.getWidth()) && x > 0)
			{
				iLeft = x;
			}
			invalidate();
		}
	}
	
	class TimeLineView extends View 
	{

		public TimeLineView(Context context) 
		{
			super(context);
		}
		
		public boolean onTouchEvent(MotionEvent event)
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				{
					// Press and drag only move the arrow; the time is reported only when the
					// finger lifts.
					m_pTimeArrow.autoMouse(event.getX());
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					if (iGpsTimeTouched != null )
					{
						// Adds 0.5 plus half the parent offset to x before conversion, and
						// HourToMills clamps the sum to the bar.
						iGpsTimeTouched.OnGpsTimeTouched(HourToMills(event.getX() + 0.5f + iParentLeft / 2));
					}
					break;
				}
			}
			// Returning true for every action keeps the view receiving the move and up events of
			// the gesture.
			return true;
		}
		
		protected void onDraw(Canvas canvas) 
		{
			super.onDraw(canvas);
			// The shared iPaint is recoloured before each list, and each rectangle spans from the
			// top to iHeight. Lists are drawn in a fixed order, so where intervals overlap, later
			// colours cover earlier ones and red ends up on top.
			iPaint.setColor(Color.DKGRAY);
			for (int i = 0; i < iDKGrayContent.size(); i++)
			{
				GpsRecTime gps = iDKGrayContent.get(i);
				canvas.drawRect(gps.iStartTime, 0, gps.iEndTime, iHeight, iPaint);
			}
			
			iPaint.setColor(Color.GREEN);
			for (int i = 0; i < iGreenContent.size(); i++)
			{
				GpsRecTime gps = iGreenContent.get(i);
				canvas.drawRect(gps.iStartTime, 0, gps.iEndTime, iHeight, iPaint);
			}
			
			iPaint.setColor(Color.BLUE);
			for (int i = 0; i < iBlueContent.size(); i++)
			{
				GpsRecTime gps = iBlueContent.get(i);
				canvas.drawRect(gps.iStartTime, 0, gps.iEndTime, iHeight, iPaint);
			}
			
			iPaint.setColor(Color.YELLOW);
			for (int i = 0; i < iYellowContent.size(); i++)
			{
				GpsRecTime gps = iYellowContent.get(i);
				canvas.drawRect(gps.iStartTime, 0, gps.iEndTime, iHeight, iPaint);
			}
			iPaint.setColor(Color.RED);
			for (int i = 0; i < iRedContent.size(); i++)
			{
				GpsRecTime gps = iRedContent.get(i);
				canvas.drawRect(gps.iStartTime, 0, gps.iEndTime, iHeight, iPaint);
			}
		}
		
		
	}
	
	/**
	 * Receives the released position as seconds of the day, from 0 to 86399.
	 */
	public interface GpsTimeTouched
	{
		public void OnGpsTimeTouched(int iTime);
	}
	
	private GpsTimeTouched iGpsTimeTouched; 
	public void setGpsTimeTouched(GpsTimeTouched gps)
	{
		this.iGpsTimeTouched = gps;
	}
}

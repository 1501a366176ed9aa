/*
 * Draws a 24-hour timeline showing when recordings exist on each channel. SetupLayout needs
 * explicit pixel layout params and the device looked up in the constructor. It builds a gray hour
 * ruler, a drawing area split into one band per channel, separator lines and a draggable arrow.
 * setData turns second offsets into x pixels, where the full width spans 86400 seconds, and stores
 * them for LiveTimeLine.onDraw to paint as blue rectangles. Touches move the arrow, and lifting
 * the finger turns x back into seconds for the GpsTimeTouched callback.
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

public class LivePlaybackView extends  AbsoluteLayout
{
	//用来储存预备数据的List
	private ArrayList<LiveRecTime> iDataContent = new ArrayList<LiveRecTime>();
	private ArrayList<LiveRecTime> iDataList = new ArrayList<LiveRecTime>();
			
	private GpsSearchView.MoveImageView m_pTimeArrow=null; 
	private LiveTimeLine iLiveTimeView;
	private GpsSearchView.TimeLineView m_pTimeLineView = null;
	private GpsSearchView.GpsTimeTouched iGpsTimeTouched;
	private DeviceItem m_DeviceItem = null;
	
	/**
	 * Set by SetLeft; half of this value is added to the touch x before it is converted back to
	 * seconds.
	 */
	private int iParentLeft;
	private Paint iPaint;
	private int m_iWidth;
	private int m_iHeight;
	
	/**
	 * Holds one recorded span for a channel; both times are already x pixel positions, not
	 * seconds.
	 */
	class LiveRecTime 
	{
		int channel;
		float iStartTime;
		float iEndTime;
	}
	
	public LivePlaybackView(Context context) 
	{
		super(context);
		iPaint = new Paint();
		iPaint.setAntiAlias(true);
		iPaint.setStyle(Paint.Style.FILL);
		iPaint.setColor(Color.BLUE);
		m_DeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(GlobalUnit.m_strServerAddress);		
	}
		
	public void SetupLayout()
	{
		// Sizes come from the layout params, so setLayoutParams must be called first, with pixel
		// values rather than FILL_PARENT, which is negative.
		m_iWidth = getLayoutParams().width;
		m_iHeight = getLayoutParams().height;
		
		// Sizes scale from a 240x320 reference screen; on an 800 px tall screen the ruler is
		// 800*20/320 = 50 px high.
		int iTimeHeight = GlobalUnit.m_iScreenHeight*20/320;
		int iTimeTextSpan = GlobalUnit.m_iScreenWidth*10/240;		
		int iTotalX = m_iWidth;
		// Width of one hour; 720 px gives 30 px per hour, and any remainder of the division stays
		// unused at the right edge.
		int iXTemp = iTotalX/24;		
		int YPosition = 0; 
		
		int iTimeArrowHeight = GlobalUnit.m_iScreenHeight*100/320;
		// Rounds down to a multiple of the channel count so every band gets the same whole height;
		// 250 with 4 channels becomes 248, giving bands of 62. The channel count must be nonzero.
		iTimeArrowHeight =  iTimeArrowHeight - iTimeArrowHeight%m_DeviceItem.m_iTotalChannelCount;
					
		AbsoluteLayout basecon = new AbsoluteLayout(getContext());
		basecon.setLayoutParams(new LayoutParams(m_iWidth, iTimeHeight, 0, YPosition));
		basecon.setBackgroundColor(Color.GRAY);
		addView(basecon);
		
		// 绘画时间轴
		for (int i=0;i<=24;i++)
		{
			// One tick at each of the 25 hour boundaries, 0 through 24.
			GlobalUnit.getTextView(getContext(), 0, "|", Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.LEFT|Gravity.CENTER_VERTICAL, null, basecon, new LayoutParams(iXTemp, iTimeHeight/2, i*iXTemp, 0));			
			if (i % 4 == 0)
			{
				// The label is two hours wide, so "24" is moved left to 23.25 hours to keep it
				// inside the strip.
				if (i == 24)
				{
					GlobalUnit.getTextView(getContext(), 0, i+"", Color.WHITE, GlobalUnit.m_SmallTextSize, Gravity.CENTER_VERTICAL, null, basecon, new LayoutParams(iXTemp*2, iTimeHeight/2, 23*iXTemp+iXTemp/4, iTimeHeight/2));
				}
				else
				{
					GlobalUnit.getTextView(getContext(), 0, i+"", Color.WHITE, GlobalUnit.m_SmallTextSize, Gravity.CENTER_VERTICAL, null, basecon, new LayoutParams(iXTemp*2, iTimeHeight/2, i*iXTemp, iTimeHeight/2));	
				}				
			}	
		}
		//整体Y座标偏移，移到时间轴下方;
		YPosition += iTimeHeight + GlobalUnit.m_iScreenHeight*2/320; 

		// Everything below sits under the ruler plus a gap of 2/320 of the screen height.
		iLiveTimeView = new LiveTimeLine(getContext());
		iLiveTimeView.setLayoutParams(new LayoutParams(m_iWidth, iTimeArrowHeight, 0, YPosition));
		iLiveTimeView.setChannelID(0);
		iLiveTimeView.CreateView();
		iLiveTimeView.setBackgroundColor(Color.DKGRAY);
		addView(iLiveTimeView);		

		//画分割线
		for ( int i = 0;i< m_DeviceItem.m_iTotalChannelCount;i++)
		{
			ImageView lineImg = new ImageView(getContext());
			lineImg.setBackgroundColor(Color.BLACK);
			// Each line marks the top of one channel band.
			lineImg.setLayoutParams(new LayoutParams(m_iWidth, 2, 0, iTimeArrowHeight*i/m_DeviceItem.m_iTotalChannelCount+YPosition));
			addView(lineImg);
		}
		
		
		//设置时间箭头大小
		Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.timearrow);
		Matrix matrix=new Matrix(); 
		// Scales only vertically so the arrow image spans the drawing area's height.
		matrix.setScale((float)1, (float) iTimeArrowHeight/ (float)myBitmap.getHeight()); 
		Bitmap nbmp2=Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight() , matrix, true);		
		
		// 用来控制播放时间的箭头
		m_pTimeArrow = new GpsSearchView(getContext()).new MoveImageView(getContext());
		m_pTimeArrow.setLayoutParams(new LayoutParams(m_iWidth, iTimeArrowHeight, 0, YPosition));
		m_pTimeArrow.setBitmap(nbmp2);		
		addView(m_pTimeArrow);		

	}
	
	/* * 表示什么时间有录像数据
	 * * 入参iChannel 通道号 
	 * * 入参iStartTime 开始时间，秒为单位 
	 * * 入参iEndTime 结束时间，秒为单位 */	
	public void setData(int iChannel, int iStartTime, int iEndTime)
	{
		// MillsToHour depends on m_iWidth. iLiveTimeView must already exist, so SetupLayout has to
		// be called before setData.
		if (m_iWidth ==0 )
		{
			m_iWidth =  getLayoutParams().width;
		}
		if (m_iHeight ==0 )
		{
			m_iHeight =  getLayoutParams().height;
		}
		LiveRecTime livetime = new LiveRecTime();
		livetime.channel = iChannel;
		// With a 720 px width, 43200 seconds (noon) maps to 360 px.
		livetime.iStartTime = MillsToHour(iStartTime);
		livetime.iEndTime = MillsToHour(iEndTime);
		iDataContent.add(livetime);
		iLiveTimeView.invalidate();
	}
	
	//将秒转换为时间轴的长度坐标
	private float MillsToHour(int iMills)
	{
		// Negative input is clamped to 0, but there is no upper clamp, so values past 86400 land
		// beyond the right edge.
		if (iMills<0) 
		{
			iMills = 0;
		}
		float iHour = iMills*m_iWidth;
		iHour = iHour/86400;		
		return iHour;
	}

	//将长度坐标转换为时间
	private int HourToMills(float iHour)
	{
		if (iHour<0)
		{
			iHour = 0;
		}
		if (iHour>m_iWidth)
		{
			iHour = m_iWidth;
		}
		// x is clamped to 0..width. With width 720, x 180 gives 21600 seconds; x 720 gives 86400,
		// which drops to 86399 so the result stays within one day.
		int iMills = (int) (iHour*(float)86400/(float)m_iWidth);	
		if (iHour == m_iWidth)
		{
			iMills--;
		}
		return iMills;
	}
	
	//时间线的视图；
	class LiveTimeLine extends View
	{
		private int iHeight;
		private int iChannel;

		public LiveTimeLine(Context context) 
		{
			super(context);
		}
		
		public void CreateView()
		{
			// Band math in onDraw relies on this height, so CreateView must run after
			// setLayoutParams.
			iHeight =  getLayoutParams().height;
			invalidate();
		}
						
		public void setChannelID(int iItemChannel)
		{
			iChannel = iItemChannel;
		}
		
		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			for (int i=0;i<iDataContent.size();i++)
			{
				LiveRecTime Livedata = iDataContent.get(i);						
				// The rectangle fills the span's channel band; with height 248 and 4 channels,
				// channel 2 runs from y 124 to 186.
				canvas.drawRect(Livedata.iStartTime, Livedata.channel*iHeight/m_DeviceItem.m_iTotalChannelCount, Livedata.iEndTime, (Livedata.channel)*iHeight/m_DeviceItem.m_iTotalChannelCount+iHeight/m_DeviceItem.m_iTotalChannelCount , iPaint);				
			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) 
		{
			switch (event.getAction()) 
			{
				case MotionEvent.ACTION_DOWN:
					// The arrow follows the finger on down and move; only ACTION_UP reports a
					// time.
					m_pTimeArrow.autoMouse(event.getX());
					break;
				case MotionEvent.ACTION_MOVE:
					m_pTimeArrow.autoMouse(event.getX());
					break;
				case MotionEvent.ACTION_UP:
					if (iGpsTimeTouched!=null)
					{
						iGpsTimeTouched.OnGpsTimeTouched( HourToMills(event.getX()+0.5f+iParentLeft/2));
					}
					break;
			}
			// Returning true keeps the later move and up events of the gesture coming to this
			// view.
			return true;
		}
	}
	
	public void SetLeft(int left)
	{
		iParentLeft = left;
	}
		
	/**
	 * The callback receives a time in seconds from the start of the day.
	 */
	public void setGpsTimeTouched(GpsSearchView.GpsTimeTouched gps)
	{
		iGpsTimeTouched = gps;
	}
	
	//清除数据
	public void clearData()
	{ 
		if (iDataList!=null)
		{
			iDataList.clear();
		}
	}
}

/*
 * Shows a grid of on/off cells and keeps them in sync with a packed bitmask. SetupLayout must run
 * first, after layout params are set, to build the SetView cells. setValues then reads the mask
 * into the cells' flags. A touch drag applies one flag value to every cell it crosses, and when
 * the gesture ends ChangeValues writes the flags back into the same byte array that getValues
 * returns.
 */
package com.beldevo.configure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Array;

public class AreaView extends AbsoluteLayout
{
	/**
	 * Packed mask where each row takes ceil(columns/8) bytes and bit j%8 of that row's byte j/8
	 * holds column j.
	 */
	byte[]m_pData;
	
	int   iGridWidth;
	int   iGridHeight;
	boolean m_bCanvasFlag;
	float iEnterX;
	float iEnterY;
	float m_iEnterUp;
			
	boolean[][]m_bAreaArray = null;
	boolean	   m_bAddFlag;
	int  m_iPaintColor = Color.GREEN;
	
	SetView[][] m_pImageView;
	
	public AreaView(Context context)
	{
		super(context);
		
	}
	
	public void SetupLayout(int iRow,int iColumn)
	{
		int iLayoutWidth = this.getLayoutParams().width;
		int iLayoutHeigh = this.getLayoutParams().height;
		
		// Integer division drops the remainder, so the cells may not reach the layout's right or
		// bottom edge.
		iGridWidth  = iLayoutWidth/iColumn;
		iGridHeight = iLayoutHeigh/iRow;
			
		m_pImageView = (SetView[][]) Array.newInstance(SetView.class, new int[] {iRow, iColumn});
		
		int fTopPosition = 0;
		int distance = ((iLayoutHeigh - iGridHeight*iRow)/iRow);
		fTopPosition += distance;
				
		for(int i = 0 ; i < iRow; i++)
		{
			for(int j = 0;j < iColumn ; j++)
			{
				m_pImageView[i][j] = new SetView(getContext());
				// Width and height shrink by 2 and x shifts by 1, leaving a gap between
				// neighbouring columns; the row top is not shifted.
				m_pImageView[i][j].setLayoutParams(new AbsoluteLayout.LayoutParams(iGridWidth - 2, iGridHeight-2, j*iGridWidth + 1, (int)fTopPosition));
				this.addView(m_pImageView[i][j]);
			}
			fTopPosition +=  iGridHeight;
		}
	}
	
	public void setValues(ByteArrayInputStream in)
	{
		try
		{
			// The stream must hold at least rows * ceil(columns/8) bytes, because the loop below
			// indexes the buffer by grid position.
			m_pData = new byte[in.available()];
			in.read(m_pData);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		for(int i = 0 ; i < m_pImageView.length; i++)
		{
			int len = m_pImageView[i].length;
			for(int j = 0;j < len; j++)
			{
				// With 10 columns a row spans 10/8 + 1 = 2 bytes, so row 3, column 9 reads byte
				// 2*3 + 1 = 7, bit 1.
				int iDataIndex = (len/8 + (( (len%8) == 0)?0:1)) * i + j/8;
				boolean flag =  (((m_pData[iDataIndex] >> (j%8)&0x01)==1));
				m_pImageView[i][j].setFlag(flag);
			}
		}
	}
	
	/**
	 * Reverse of setValues, clearing or setting each cell's bit in m_pData in place; m_pData must
	 * already have been filled by setValues.
	 */
	void ChangeValues()
	{
		for(int i = 0 ; i < m_pImageView.length; i++)
		{
			int len = m_pImageView[i].length;
			for(int j = 0;j < len ; j++)
			{
				int iDataIndex = (len/8 + (( (len%8) == 0)?0:1)) * i + j/8;
				if(!m_pImageView[i][j].getFlag())
					m_pData[iDataIndex] &= ~(1 << (j%8));
				else
					m_pData[iDataIndex] |= (1 << (j%8));
			}
		}
	}
	
	public byte[] getValues()
	{
		return m_pData;
	}
	
	/**
	 * Strict comparisons against whole grid cells mean a point exactly on a grid line, or beyond
	 * the last cell, matches nothing and yields false.
	 */
	boolean GetValid(float posX,float posY)
	{		
		for(int i = 0 ; i < m_pImageView.length; i++)
		{
			if(posY > (i*iGridHeight)&&posY < (i+1)*iGridHeight)
			{
				for(int j = 0;j < m_pImageView[i].length ; j++)
				{
					if(posX < (j+1)*iGridWidth && posX > j*iGridWidth)
						return m_pImageView[i][j].getFlag();
				}
			}
		}
		return false;
	}
	
	/**
	 * Uses the same bounds as GetValid, so the two agree on which cell a point hits; a miss
	 * returns null.
	 */
	SetView  getSetView(float posX,float posY)
	{
		for(int i = 0 ; i < m_pImageView.length; i++)
		{
			if(posY > (i*iGridHeight)&&posY < (i+1)*iGridHeight)
			{
				for(int j = 0;j < m_pImageView[i].length ; j++)
				{
					if(posX < (j+1)*iGridWidth && posX > j*iGridWidth)
						return m_pImageView[i][j];
				}
			}
		}
		return null;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			iEnterX = event.getX();
			iEnterY = event.getY();
		
			// The press sets the mode for the whole drag: pressing a set cell clears every cell
			// crossed, and pressing a clear cell or empty space sets them.
			m_bCanvasFlag = !GetValid(iEnterX, iEnterY);
			SetView CanvasView = getSetView(event.getX(), event.getY());
			if(CanvasView != null)
				CanvasView.setFlag(m_bCanvasFlag);
			break;
		case MotionEvent.ACTION_MOVE:
			SetView CanvasViewMove = getSetView(event.getX(), event.getY());
			if(CanvasViewMove != null)
				CanvasViewMove.setFlag(m_bCanvasFlag);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The bitmap only changes when the gesture ends, so getValues is stale during a drag.
			ChangeValues();
			break;
		}
		return true;
	}

	class SetView extends View
	{
		/**
		 * Starts true, so every cell shows its outline until setValues loads the mask.
		 */
		boolean bFlag = true;
		Paint pPaint = null;
		
		public SetView(Context context)
		{
			super(context);
			pPaint = new Paint();
			pPaint.setColor(m_iPaintColor);
			pPaint.setStyle(Paint.Style.STROKE);
			pPaint.setStrokeWidth(2);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
		
			int screenWidth = getLayoutParams().width;
			int screenHeight = getLayoutParams().height;
			
			// A cleared cell strokes its outline in a fully transparent colour, so only set cells
			// show a border.
			pPaint.setColor(bFlag ? m_iPaintColor : Color.argb(0, 0, 0, 0));
			canvas.drawRect(0, 0, screenWidth, screenHeight, pPaint);	
		}
		
		public boolean getFlag()
		{
			return bFlag;
		}
		
		public void setFlag(boolean flag)
		{
			// Only an actual change triggers a redraw, so dragging back and forth over one cell
			// does not keep invalidating it.
			if(bFlag != flag)
			{
				bFlag = flag;
				this.invalidate();
			}
		}
	}
}

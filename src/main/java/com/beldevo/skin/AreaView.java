/*
 * Shows a grid of cells that each draw an outlined rectangle when on and nothing when off, and
 * keeps their states in a byte array with one bit per cell. setValues copies a stream into that
 * array and sets each cell from its bit. A touch sets the touched cell and every cell dragged over
 * to the opposite of the first cell's state. Lifting or cancelling the touch writes all cell
 * states back into the same array that getValues returns. SetupLayout needs the layout params
 * already set, and it must run before setValues or any touch, because both read the cell grid it
 * builds.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class AreaView		extends AbsoluteLayout
{
	/**
	 * One grid cell; bFlag is its on/off state and decides whether the outline is visible.
	 */
	class SetView extends View
	{
		boolean	bFlag		= true;
		Paint	pPaint		= null;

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
			// Off cells draw with a fully transparent colour, so the rectangle vanishes without
			// being removed.
			pPaint.setColor(bFlag ? m_iPaintColor : Color.argb(0, 0, 0, 0));
			canvas.drawRect(0, 0, getLayoutParams().width, getLayoutParams().height, pPaint);
		}

		public boolean getFlag()
		{
			return bFlag;
		}

		public void setFlag(boolean bValid)
		{
			// Redraws only on a real change, so repeated ACTION_MOVE events over the same cell
			// cost no redraw.
			if(bFlag != bValid)
			{
				bFlag = bValid;
				invalidate();
			}
		}
	}

	SetView[][]	m_pImageView	= null;

	boolean[][] m_bAreaArray	= null;
	boolean		m_bAddFlag;
	int			m_iGridWidth;
	int			m_iGridHeight;
	
	byte[] m_pData;

	public AreaView(Context context)
	{
		super(context);
	}

	public void SetupLayout(int iRow, int iCol)
	{

		int iWidth = getLayoutParams().width;
		int iHeight = getLayoutParams().height;

		// Integer division drops the remainder, e.g. width 300 with 7 columns gives 42 px cells
		// and leaves 6 px unused on the right.
		m_iGridWidth = iWidth / iCol;
		m_iGridHeight = iHeight / iRow;
		m_pImageView = new SetView[iRow][iCol];

		// Leftover height divided by the row count gives the first row's top, e.g. height 100 with
		// 3 rows gives cells 33 high and a top of (100 - 99) / 3 = 0.
		int fTopPosition = (iHeight - m_iGridHeight*iRow)/iRow;
		for(int i = 0; i < iRow; i++)
		{

			for(int j = 0; j < iCol; j++)
			{
				m_pImageView[i][j] = new SetView(getContext());
				// Each cell is 2 px smaller than its slot and shifted 1 px right, which leaves a
				// visible gap between neighbours.
				m_pImageView[i][j].setLayoutParams(new LayoutParams(m_iGridWidth - 2, m_iGridHeight - 2, m_iGridWidth * j + 1, fTopPosition));
				addView(m_pImageView[i][j]);
			}
			fTopPosition += m_iGridHeight;
		}
	}


	public void setValues(ByteArrayInputStream		pData)
	{
		try
		{
			// The buffer is sized from available(), so it takes whatever is left in the stream and
			// is not checked against the grid size.
			m_pData = new byte[pData.available()];
			pData.read(m_pData);
		} catch (IOException e)
		{

			e.printStackTrace();
		}
		for(int i = 0; i < m_pImageView.length; i++)
		{
			int iCol = m_pImageView[i].length;
			for(int j = 0; j < iCol; j++)
			{
				// one bit per cell, each row padded to whole bytes
				int iDataIndex = (iCol/8 + (iCol%8 == 0 ? 0 : 1)) * i+j/8;
				// Bit 0 of each byte is the leftmost of its eight columns; e.g. with 10 columns
				// each row takes 2 bytes, so cell (1, 9) reads bit 1 of byte 3.
				m_pImageView[i][j].setFlag(((m_pData[iDataIndex] >> (j%8)) & 0x0001) == 1);
			}
		}

	}
	
	
	void ChangeValues()
	{
		for(int i = 0; i < m_pImageView.length; i++)
		{
			int iCol =m_pImageView[i].length;
			for(int j = 0; j < iCol; j++)
			{
				// Uses the same index and bit layout as setValues and changes m_pData in place, so
				// setValues must have filled it first.
				int iDataIndex = (iCol/8 + (iCol%8 == 0 ? 0 : 1)) * i+j/8;
				if(!m_pImageView[i][j].getFlag())
				{
					m_pData[iDataIndex] &= (~(0x1<<(j%8)));
				}else
				{
					m_pData[iDataIndex] |= (0x1<<(j%8));
				}
			}
		}
	}
	
	
	
	public byte[] getValues()
	{
		return m_pData;
	}

	boolean GetValid(float fX, float fY)
	{
		for(int i = 0; i < m_pImageView.length; i++)
		{
			// The tests are strict, so a point exactly on a grid line matches no cell and the
			// result is false; the 1 px cell offsets are not taken into account.
			if((fY > m_iGridHeight * i) && (fY < m_iGridHeight * (i + 1)))
			{
				for(int j = 0; j < m_pImageView[i].length; j++)
				{
					if((fX < m_iGridWidth * (j + 1)) && (fX > m_iGridWidth * j))
					{
						return m_pImageView[i][j].getFlag();
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same hit test as GetValid, but it returns the cell itself, or null when the point is in no
	 * cell.
	 */
	SetView getSetView(float fX, float fY)
	{
		for(int i = 0; i < m_pImageView.length; i++)
		{
			if((fY > m_iGridHeight * i) && (fY < m_iGridHeight * (i + 1)))
			{
				for(int j = 0; j < m_pImageView[i].length; j++)
				{
					if((fX < m_iGridWidth * (j + 1)) && (fX > m_iGridWidth * j))
					{
						return m_pImageView[i][j];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Position of the last ACTION_DOWN.
	 */
	float	iEnterX;
	float	iEnterY;

	float	m_iEnterUp;

	/**
	 * State painted into every cell the current gesture touches, chosen on ACTION_DOWN.
	 */
	boolean	m_bCanvasFlag;

	/**
	 * Opaque green in ARGB form, read by SetView both in its constructor and in each onDraw.
	 */
	int m_iPaintColor = 0xff00ff00;
	@Override
	public boolean onTouchEvent(MotionEvent me)
	{
		SetView pView;
		switch(me.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			iEnterX = me.getX();
			iEnterY = me.getY();
			// Starting on an on cell makes the drag erase cells; starting on an off cell or
			// outside the grid makes it fill them.
			m_bCanvasFlag = !GetValid(iEnterX, iEnterY);
			pView = getSetView(me.getX(), me.getY());
			if(pView != null)
			{
				pView.setFlag(m_bCanvasFlag);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			pView = getSetView(me.getX(), me.getY());
			if(pView != null)
			{
				pView.setFlag(m_bCanvasFlag);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The bit mask is updated only when the gesture ends, so getValues reflects a drag
			// only after ACTION_UP or ACTION_CANCEL.
			ChangeValues();
			break;
		}

		// Returning true takes every gesture, so the move, up and cancel events arrive here.
		return true;

	}
}

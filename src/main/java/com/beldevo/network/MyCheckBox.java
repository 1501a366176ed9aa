/*
 * A custom view that draws a checked or unchecked icon at its left edge and a white label beside
 * it. The icon is a square as tall as the view, and the label is centred in the space that remains
 * to the right. setChecked stores the state and calls invalidate, so the next onDraw picks the
 * matching drawable.
 */
package com.beldevo.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.welrolor.network.R;

public class MyCheckBox extends View {

	String m_strText = null;
	private Bitmap bitmap = null;
	Paint TextPaint = new Paint();
	private boolean m_bChecked = false;
	int mFontHeight = 0;
	
	public MyCheckBox(Context context, String strText) {
		super(context);
		m_strText = strText;
		TextPaint.setColor(Color.WHITE);
		TextPaint.setTextSize(GlobalUnit.m_NomalTextSize);
		Paint.FontMetrics fm = TextPaint.getFontMetrics();		
		// The line height in pixels is the ceiling of descent minus top, plus 2. onDraw uses it to
		// place the label's baseline.
		mFontHeight = (int) (Math.ceil(fm.descent - fm.top) +2)  ;   
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(m_bChecked)
			bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.checkon);
		else
			bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.checkoff);
		// The icon is decoded and scaled to height by height on every draw, then recycled once
		// drawn. createScaledBitmap throws if the view's height is 0.
		bitmap = Bitmap.createScaledBitmap(bitmap, this.getHeight(), this.getHeight(), true);
		canvas.drawBitmap(bitmap, 0, 0 , null);
		// x centres the text in the strip to the right of the icon. With width 200, height 40 and
		// text 60 wide, x is (200+40-60)/2 = 90, so the text spans 90 to 150, around the strip's
		// centre of 120.
		canvas.drawText(m_strText, ( getWidth() + bitmap.getHeight() - TextPaint.measureText(m_strText) )/2,  (getHeight() - mFontHeight)/2 +mFontHeight-6, TextPaint);
		if(bitmap.isRecycled() == false)
			bitmap.recycle();
	}

	public String getText()
	{
		return m_strText;
	}
	
	public void setChecked(boolean bChecked)
	{
		m_bChecked = bChecked;
		invalidate();
	}
	
	public boolean isChecked()
	{
		return m_bChecked;
	}
}

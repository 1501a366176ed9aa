/*
 * Draws the scanning overlay on top of the camera preview, recomputing a centred square from the
 * view's own size on every draw. It paints four mask bands around the square, a two-pixel border
 * just inside it and a three-pixel line across its middle whose alpha steps through a fixed cycle.
 * Each draw posts the next one 80 ms later, so the pulse runs for as long as the view keeps being
 * drawn.
 */
package com.beldevo.network.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.welrolor.network.R;

/**
 * Overlay above the camera preview: dims everything outside the middle square where codes are
 * read, frames that square and sweeps a pulsing laser line across it.
 */
public final class ViewfinderView extends View
{
	/**
	 * One step per frame: the alpha rises from 0 to 255 and falls back to 64, then the index wraps
	 * to 0.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	/**
	 * With eight steps, one full pulse takes 8 × 80 = 640 ms.
	 */
	private static final long ANIMATION_DELAY = 80L;

	private final Paint m_iPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect  m_iFrame = new Rect();
	private final int   m_iMaskColor;
	private final int   m_iFrameColor;
	private final int   m_iLaserColor;
	private int         m_iScannerAlpha = 0;

	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_iMaskColor = getResources().getColor(R.color.viewfinder_mask);
		m_iFrameColor = getResources().getColor(R.color.viewfinder_frame);
		m_iLaserColor = getResources().getColor(R.color.viewfinder_laser);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		int iWidth = getWidth();
		int iHeight = getHeight();
		// The same share of the shorter side as the square the decoder reads.
		int iSide = Math.min(iWidth, iHeight) * 3 / 4;
		// For a 1080 × 1920 view the side is 810, so the frame is left 135, top 555, right 945,
		// bottom 1365.
		m_iFrame.set((iWidth - iSide) / 2, (iHeight - iSide) / 2, (iWidth + iSide) / 2, (iHeight + iSide) / 2);

		m_iPaint.setColor(m_iMaskColor);
		// The top and bottom bands span the full width, and the side bands only run between the
		// frame's top and bottom, so no pixel of the mask is painted twice.
		canvas.drawRect(0, 0, iWidth, m_iFrame.top, m_iPaint);
		canvas.drawRect(0, m_iFrame.top, m_iFrame.left, m_iFrame.bottom, m_iPaint);
		canvas.drawRect(m_iFrame.right, m_iFrame.top, iWidth, m_iFrame.bottom, m_iPaint);
		canvas.drawRect(0, m_iFrame.bottom, iWidth, iHeight, m_iPaint);

		m_iPaint.setColor(m_iFrameColor);
		// The border is drawn inside the frame's edges, so it never overlaps the mask.
		canvas.drawRect(m_iFrame.left, m_iFrame.top, m_iFrame.right, m_iFrame.top + 2, m_iPaint);
		canvas.drawRect(m_iFrame.left, m_iFrame.top, m_iFrame.left + 2, m_iFrame.bottom, m_iPaint);
		canvas.drawRect(m_iFrame.right - 2, m_iFrame.top, m_iFrame.right, m_iFrame.bottom, m_iPaint);
		canvas.drawRect(m_iFrame.left, m_iFrame.bottom - 2, m_iFrame.right, m_iFrame.bottom, m_iPaint);

		m_iPaint.setColor(m_iLaserColor);
		// setColor also replaces the alpha, so the pulse alpha has to be set after it.
		m_iPaint.setAlpha(SCANNER_ALPHA[m_iScannerAlpha]);
		m_iScannerAlpha = (m_iScannerAlpha + 1) % SCANNER_ALPHA.length;
		int iMiddle = m_iFrame.height() / 2 + m_iFrame.top;
		// A three-pixel band around the frame's vertical centre.
		canvas.drawRect(m_iFrame.left + 2, iMiddle - 1, m_iFrame.right - 1, iMiddle + 2, m_iPaint);

		postInvalidateDelayed(ANIMATION_DELAY, m_iFrame.left, m_iFrame.top, m_iFrame.right, m_iFrame.bottom);
	}
}

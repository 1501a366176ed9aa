/*
 * Builds a single-line TextView that ends overflowing text with an ellipsis, places it at absolute
 * pixel coordinates inside a caller-supplied parent, and keeps a reference for later access.
 * SetupUI must run first; until then the TextView reference is null, so getTextView returns null
 * and SetSingleLine does nothing.
 */
package com.beldevo.skin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

public class UITextView extends AbsoluteLayout
{
	private Context mContext = null;
	private TextView m_textview = null;
	UIOnclickListener iDelegate = null;

	public UITextView(Context context)
	{
		super(context);
		mContext = context;
	}

	public UITextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	public void SetupUI(ViewGroup view, String strText, int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop)
	{
		m_textview = new TextView(mContext);
		m_textview.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, iViewLeft, iViewTop));
		view.addView(m_textview);
		// Single-line mode plus END ellipsizing cuts overflowing text with an ellipsis instead of
		// wrapping it.
		m_textview.setSingleLine();
		m_textview.setEllipsize(TextUtils.TruncateAt.END);
		m_textview.setText(strText);

	}

	public void SetSingleLine(boolean bSingleLine)
	{
		if (null != m_textview)
			m_textview.setSingleLine(bSingleLine);
	}

	public TextView getTextView()
	{
		return m_textview;
	}

	/**
	 * Forwards any click to iDelegate, and does nothing while no delegate is set.
	 */
	View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (null != iDelegate)
				iDelegate.OnClick();
		}
	};
}

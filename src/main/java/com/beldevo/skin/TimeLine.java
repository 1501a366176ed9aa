/*
 * Lays out a horizontal timeline header: a day label followed by six hour labels from 00:00 to
 * 20:00, all sized from this view's own layout params. SetupUI must run after those params are set
 * and before setDayText, which writes into the label SetupUI creates.
 */
package com.beldevo.skin;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
时间轴按照间隔实质为4个小时
*/
public class TimeLine extends LinearLayout
{
	private TextView m_iDayText;
		
	public TimeLine(Context context)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public void SetupUI()
	{
		// Reads the assigned pixel size, so exact layout params must be set before this call.
		int iWidth = getLayoutParams().width;
		int iHeight = getLayoutParams().height;
		
		// One tenth goes to the day label and six equal slots share the rest: width 600 gives 60
		// and (600-60)/6 = 90, while 605 gives 60 and 90 with 5 pixels left over by integer
		// division.
		int iDayTextWdith = iWidth / 10;
		/*六个时间文字平分剩余的宽度*/
		int iTimeTextWidth = (iWidth - iDayTextWdith) / 6;
		
		m_iDayText = new TextView(getContext());
		m_iDayText.setLayoutParams(new LinearLayout.LayoutParams(iDayTextWdith, iHeight));
		m_iDayText.setGravity(Gravity.CENTER);
		addView(m_iDayText);
		
		TextView iTextView0 = new TextView(getContext());
		iTextView0.setLayoutParams(new LinearLayout.LayoutParams(iTimeTextWidth, iHeight));
		// Hour labels are only centred vertically, so each time sits at the left edge of its slot,
		// unlike the fully centred day label.
		iTextView0.setGravity(Gravity.CENTER_VERTICAL);
		iTextView0.setText("00:00");
		addView(iTextView0);
		
		TextView iTextView1 = new TextView(getContext());
		iTextView1.setLayoutParams(new LinearLayout.LayoutParams(iTimeTextWidth, iHeight));
		iTextView1.setGravity(Gravity.CENTER_VERTICAL);
		iTextView1.setText("04:00");
		addView(iTextView1);
		
		TextView iTextView2 = new TextView(getContext());
		iTextView2.setLayoutParams(new LinearLayout.LayoutParams(iTimeTextWidth, iHeight));
		iTextView2.setGravity(Gravity.CENTER_VERTICAL);
		iTextView2.setText("08:00");
		addView(iTextView2);
		
		TextView iTextView3 = new TextView(getContext());
		iTextView3.setLayoutParams(new LinearLayout.LayoutParams(iTimeTextWidth, iHeight));
		iTextView3.setGravity(Gravity.CENTER_VERTICAL);
		iTextView3.setText("12:00");
		addView(iTextView3);
		
		TextView iTextView4 = new TextView(getContext());
		iTextView4.setLayoutParams(new LinearLayout.LayoutParams(iTimeTextWidth, iHeight));
		iTextView4.setGravity(Gravity.CENTER_VERTICAL);
		iTextView4.setText("16:00");
		addView(iTextView4);
		
		TextView iTextView5 = new TextView(getContext());
		iTextView5.setLayoutParams(new LinearLayout.LayoutParams(iTimeTextWidth, iHeight));
		iTextView5.setGravity(Gravity.CENTER_VERTICAL);
		iTextView5.setText("20:00");
		addView(iTextView5);
	}

	public void setDayText(String text)
	{
		m_iDayText.setText(text);
	}

}

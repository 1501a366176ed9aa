/*
 * Measures the usable screen size. It shows an empty full-size AbsoluteLayout and waits for the
 * first layout pass, then copies the layout's width and height into GlobalUnit.m_iScreenWidth and
 * m_iScreenHeight. It then returns RESULT_CANCELED and closes itself, so a caller started for a
 * result gets control back once the sizes are known.
 */
package com.beldevo.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;

public class LandscapeMainActivity extends Activity 
{
	AbsoluteLayout layout = null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(this);
		layout = new AbsoluteLayout(this);
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0));
		ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();   
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
        {   
            public void onGlobalLayout() 
            {   
            	// The listener is removed first so later layout passes do not store the sizes or
            	// call finish again.
            	layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);					
    			GlobalUnit.m_iScreenWidth = layout.getWidth();
    			GlobalUnit.m_iScreenHeight = layout.getHeight();		
    			Intent intent = new Intent();
    			setResult(RESULT_CANCELED, intent);
    			finish();
            }   
        });
		setContentView(layout);
		System.out.println("onCreate");
	}
}

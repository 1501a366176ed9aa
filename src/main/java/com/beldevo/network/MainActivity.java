/*
 * MainActivity is the launch screen; it checks the FirstLoginApp preference and routes the user
 * from there. On a first run it waits for its empty full-screen layout to be measured, stores the
 * width and height in GlobalUnit, and hands off to MainActivity2. Otherwise it goes straight to
 * the login activity. It finishes itself on both paths.
 */
package com.beldevo.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;

import com.welrolor.network.R;

public class MainActivity extends Activity {
	AbsoluteLayout layout;
	boolean bFirstLogin = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		GlobalUnit.HideStatusBar(MainActivity.this);
		layout=new AbsoluteLayout(MainActivity.this);
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		
		SharedPreferences MyPreferences = getSharedPreferences(getResources().getString(R.string.app_name),
				Context.MODE_PRIVATE);
		String strFirstLoginApp = MyPreferences.getString("FirstLoginApp",
				"");

		// Any stored value other than exactly "false", including the empty default, counts as a
		// first run. The flag is cleared immediately, before the layout is measured.
		if (!strFirstLoginApp.equals("false")) {
			bFirstLogin = true;
		}else {
			bFirstLogin = false;
		}
		if(bFirstLogin){
			GlobalUnit.CancelFirstLoginApp(MyPreferences);
			
			ViewTreeObserver vto2 = layout.getViewTreeObserver();
			vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself first so that it fires only once. The size has
					// to be read here, because getWidth() is still 0 during onCreate.
					layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					GlobalUnit.m_iScreenWidth = layout.getWidth();
					GlobalUnit.m_iScreenHeight = layout.getHeight();					
					Intent intent = new Intent(MainActivity.this, MainActivity2.class);
					startActivity(intent);
					finish();
				}
			});
			setContentView(layout);
		}else{
			setContentView(layout);	
			Intent intent = new Intent(this, SuperCamLogin.class);
			startActivity(intent);
			finish();		
		}
		System.out.println("mainactivity--onCreate");
	}

}

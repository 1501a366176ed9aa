/*
 * MainActivity2 measures its full-screen layout after the first layout pass and stores the result
 * in GlobalUnit's second pair of size fields. It then saves that size to the fixed-name
 * preferences and to a file under the app's files directory, and starts the login activity. The
 * file path is the files directory with GlobalUnit.SCREEN appended.
 */
package com.beldevo.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;

public class MainActivity2 extends Activity {
	AbsoluteLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(MainActivity2.this);
		layout=new AbsoluteLayout(MainActivity2.this);
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));		
		ViewTreeObserver vto2 = layout.getViewTreeObserver();
		// The listener is registered before setContentView and removes itself on the first
		// callback. This ensures the saving and the handoff to login happen only once.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				GlobalUnit.m_iScreenWidth1 = layout.getWidth();
				GlobalUnit.m_iScreenHeight1 = layout.getHeight();	
				SharedPreferences MyPreferences = getSharedPreferences(
						"SuperCamData", Context.MODE_PRIVATE);
				GlobalUnit.SaveAppScreenSize(MyPreferences);
				String strSDPath = getFilesDir().getAbsolutePath()
						+ GlobalUnit.SCREEN;
				GlobalUnit.writeScreenContent(strSDPath);
				Intent intent = new Intent(MainActivity2.this, SuperCamLogin.class);
				startActivity(intent);
				finish();
			}
		});
		setContentView(layout);
	}

}

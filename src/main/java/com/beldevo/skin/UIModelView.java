/*
 * An AbsoluteLayout subclass whose only behaviour is to claim every touch it receives by returning
 * true from onTouchEvent.
 */
package com.beldevo.skin;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;

// 模态背景层：盖在页面上，吞掉所有触摸，下面的视图在查询期间不能操作
public class UIModelView extends AbsoluteLayout
{
	public UIModelView(Context context)
	{
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
	}
}

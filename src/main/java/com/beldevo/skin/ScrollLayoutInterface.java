/*
 * Single-method callback that is told the index of the screen a scroll has reached.
 */
package com.beldevo.skin;

public interface ScrollLayoutInterface
{
	//滚动到第index屏后通知
	void ScrollToScreen(int index);
}

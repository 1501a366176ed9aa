/*
 * Callback that UICheckBox invokes after a tap toggles it.
 */
package com.beldevo.skin;

//一个代理UI，用于实现UICheckBox回调
public interface  UICheckBoxInterface 
{
	public void  UICheckBoxInterface_Clicked( int  iIndex  ,  boolean  bSelect  );
}

/*
 * Hex colour strings for button states and the dialog background, in #RRGGBB form.
 */
package com.beldevo.skin;

public class UIColorDefine
{
	public static final String  BTN_NORMAL_COLOR = "#99A0A8";
	public static final String  BTN_DISABLE_COLOR = "#666666";
	public static final String  BTN_SELECT_COLOR = "#3366CC";
	public static final String  DIALOG_BG_COLOR = "#3D414B";
	
}

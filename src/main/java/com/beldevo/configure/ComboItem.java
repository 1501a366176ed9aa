/*
 * Holds one integer value, defaulting to 0, and one string, with no behaviour.
 */
package com.beldevo.configure;

public class ComboItem
{
	public int iItemValue = 0;
	public String iItemString;
}

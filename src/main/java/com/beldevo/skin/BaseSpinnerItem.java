/*
 * Holds one spinner entry's display title and its integer value, both set in the constructor and
 * only read afterwards.
 */
package com.beldevo.skin;

public class BaseSpinnerItem 
{
	private String  m_strTitle = "";
	private Integer m_iItemValue = 0;
	
	public BaseSpinnerItem(String strTitle,Integer iItemValue)
	{
		m_strTitle	  = strTitle;
		m_iItemValue  = iItemValue;
	}
	
	public String GetItemTitle()
	{
		return m_strTitle;
	}
		
	public Integer GetItemValue()
	{
		return m_iItemValue;
	}
}

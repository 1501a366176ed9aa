package com.beldevo.network;

/**
 * Wheel adapter over an array; each item shows as its toString.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter
{
	private T m_iItems[];

	public ArrayWheelAdapter(T iItems[])
	{
		m_iItems = iItems;
	}

	public int getItemsCount()
	{
		return m_iItems.length;
	}

	public String getItem(int index)
	{
		if (index >= 0 && index < m_iItems.length)
		{
			return m_iItems[index].toString();
		}
		return null;
	}

	// The length of the longest item.
	public int getMaximumLength()
	{
		int iMaxLength = 0;
		for (int i = 0; i < m_iItems.length; i++)
		{
			iMaxLength = Math.max(iMaxLength, m_iItems[i].toString().length());
		}
		return iMaxLength;
	}
}

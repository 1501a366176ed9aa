/*
 * Tracks which grid cells hold found devices: castInfo by cell index, foundNum as the count of
 * cells used, and showIdex as a random order for filling them.
 */
package com.beldevo.network;

import java.util.Vector;

class ShowDevInfo
{

	public interface UpdateDeviceInterface 
	{
		 public void UpdateDeviceInfo(MultiCastInfo multiCastInfo);
	}
	public ServerItem[] castInfo;
	public int foundNum;
	public int capacityNum;
	public int[] showIdex;

	public ShowDevInfo(int iCapacityNum)
	{
		capacityNum = iCapacityNum;
		castInfo = new ServerItem[capacityNum];
		showIdex = getRandom(capacityNum);
		foundNum = 0;
	}

	/**
	 * Builds a random permutation of 0..n-1 by drawing again whenever a value repeats. n of 0
	 * gives an empty array.
	 */
	private int[] getRandom(int n)
	{
		int rand[] = new int[n];
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < n; i++)
		{
			int rd = (int) (Math.random() * n);
			if (v.contains(rd))
			{
				--i;// 如果这个数已经出现过了,就重新产生一个随机数.
				continue;
			}
			v.add(rd);
			rand[i] = rd;
		}
		return rand;
	}
}

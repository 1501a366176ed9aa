/*
 * Holds one favorite group: its name, selection flag, server items and channel count, starting
 * unselected and empty with a null name.
 */
package com.beldevo.network;

import java.util.ArrayList;

class FavoriteItem {
	public boolean 				m_bGroupSelect;			//!<标识收藏组是否选中
	public String 				m_strFaviriteName;		//!<收藏组名字
	public ArrayList<ServerListItem>	m_iServerItem;			//!<收藏组里Item
	public int 					iFavCHCount;  			//!<收藏组里面有多少个通道。
	
	public FavoriteItem()
	{
		m_bGroupSelect = false;
		m_strFaviriteName = null;
		m_iServerItem = new ArrayList<ServerListItem>();
		iFavCHCount = 0;
	}
}

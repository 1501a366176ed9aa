/*
 * Mutable record for one saved server entry. setItem fills the name, address, credentials and the
 * login and favorite flags. It leaves the play counts, favorite channel array, device login state,
 * local address and radar flag as they were.
 */
package com.beldevo.network;

class ServerListItem
{
    public String m_strServerName		= null;			// 名称
	public String m_strServerAddress	= null;			// 地址
	public String m_strUserName			= null;			// 用户名
	public String m_strPassword			= null;			// 密码
	public boolean m_bLogin				= false;		// 是否需要登录
	public boolean m_bFavItem			= false;		// 是否收藏项
	public boolean m_bPlayStatus		= false;		// 播放状态 false不播放，true播放
	public int     m_iPlayCount			= 0;			// 服务器在前端显示的播放个数，以此来判定暂停播放
	public int     m_iTotalCount		= 0;			// 总的播放按钮数，reset播放时设置此值和m_iPlayCount相等；
	/**
	 * Each instance allocates 64 ints, all starting at 0, and any index outside 0-63 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int[]   m_iFavoriteChannels	= new int[64];	// 收藏的通道数记录
	public boolean m_bLoginDevice		= false;		// 是否已经登陆上设备
	public String m_LocalAddress		= null;			// 局域网地址
	public boolean m_bRadar				= false;		// 是否由局域网搜索添加

	/**
	 * The strings are stored as references without checks, so null arguments are kept as null.
	 */
	public void setItem(String strServerName, String strServerAddress, String strUsername, String strPassword, boolean bLogin, boolean bFav)
	{
		m_strServerName		= strServerName;
		m_strServerAddress	= strServerAddress;
		m_strUserName		= strUsername;
		m_strPassword		= strPassword;
		m_bLogin			= bLogin;
		m_bFavItem			= bFav;

	}
}

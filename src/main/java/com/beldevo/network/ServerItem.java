package com.beldevo.network;

/**
 * 网络服务器信息
 */
class ServerItem
{
    /// 服务器名称
    public String	m_strServerName		= null;
    /// 服务器IP地址，以字符形式
	public String	m_strServerAddress	= null;
    /// 服务器用户名
	public String	m_strServerUser		= null;
    /// 服务器密码
	public String	m_strServerPassword	= null;
	/// 设备类型：0 录像机，2 网络摄像机，3 NVR
	public int		m_iDeviceType		= 0;
	/// 录像机类型：1 NVR，2 混合，其他 DVR
	public int		m_iServerType		= 0;
	/// 类型名称，显示在图标下
	public String	m_strServerType		= null;

	/**
	 * Stores all four references as given. Null values are accepted and are not copied.
	 */
	public void SetServer(String strServerName, String strServerAddress, String strServerUser, String strServerPassword)
	{
		m_strServerName			= strServerName;
		m_strServerAddress		= strServerAddress;
		m_strServerUser			= strServerUser;
		m_strServerPassword		= strServerPassword;
	}
}

/*
 * Plain mutable holder for one server channel's address, index and UI flags; m_iChannel defaults
 * to -1, while the other ints default to 0.
 */
package com.beldevo.network;

class ServerChannelItem
{
    public String m_strServerAddress	= null;
    public int	  m_iChannel			= -1;
    public boolean	bCheckState			= false;
    public boolean  bFavState			= false;
    public boolean  m_bPlayStatus		= false; //true 连接状态；false非连接状态；
    public int		m_iServerType		= 0; // 0，非CMS；1,成员CMS;2,成员IPC;3,CMS
    public int		m_iVideoId			= 0; // 逻辑ID
}

/*
 * Keeps an in-memory list of device entries and a list of Login objects, and almost every lookup,
 * replacement and removal matches entries by server address. The current device is the entry whose
 * address equals the shared GlobalUnit.m_strServerAddress. Connections are closed on background
 * threads, and logins are added, released and reconnected through the synchronized login-list
 * methods. The device list is saved to fav.txt as one CRLF-terminated line per device of
 * '@'-terminated fields: name, address, user, password, then the favorite channels. It can be
 * backed up to and merged back from an external-storage file in the same layout, while favorite
 * groups are saved to favchannel.txt.
 */
package com.beldevo.network;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class GlobalUnitItem {
	/**
	 * Device entries; lookups scan in order and stop at the first entry whose address matches, so
	 * with duplicate addresses the earlier one wins.
	 */
	private ArrayList<DeviceItem> m_DeviceList = new ArrayList<DeviceItem>();
	/**
	 * Login objects, one per server address in normal use; the synchronized methods read and
	 * change this list, including the add made from the background thread started by Login.
	 */
	private ArrayList<Login> m_LoginList = new ArrayList<Login>();
	/**
	 * Returns the client of the first entry matching both address and user name, or null if none
	 * matches; the port is not compared, and strAddress must be non-null because equals is called
	 * on it.
	 */
	public ServerBase getServerBase(String strAddress, int iPort,String strName)
	{
		ServerBase mServer = null;
		if(m_DeviceList != null){
			for(int i = 0 ; i < m_DeviceList.size() ; i++){
				DeviceItem mItem = m_DeviceList.get(i);
				if(strAddress.equals(mItem.m_strServerAddress) && 
						mItem.m_strUserName.equals(strName)){
					return mItem.m_ServerClient;
				}
			}
		}
		return mServer;
	}

	/**
	 * Recreates the list if it is null and returns the live list itself, so changes a caller makes
	 * to it are changes to this object's devices.
	 */
	public ArrayList<DeviceItem> getDeviceList() {
		if(m_DeviceList == null){
			m_DeviceList = new ArrayList<DeviceItem>();
		}
		return m_DeviceList;
	}

	private LoginInterface m_LoginInterface;
	/**
	 * Ten favorite-group slots; ReadFavDevice fills them from favchannel.txt, or with ten defaults
	 * when the file holds no group.
	 */
	private FavoriteItem[] m_iFavoriteItems = new FavoriteItem[10];
	String m_strClassName = "GlobalUnitItem ";

    //获取当前服务器地址对应的设备
    public DeviceItem getCurrentDevice()
    {
    	return getDeviceItem(GlobalUnit.m_strServerAddress);
    }
    
    //设置当前设备，并更新列表中对应设备的信息
    public void setCurrentDevice(DeviceItem iCurrentItem)
    {
    	if(iCurrentItem != null)
    	{
    		// This must be assigned before getCurrentDevice is called, because that lookup reads
    		// this shared field to find the entry.
    		GlobalUnit.m_strServerAddress = iCurrentItem.m_strServerAddress;
    		DeviceItem item = getCurrentDevice();
    		if(item != null)
    		{
    			// The stored entry is kept and only these six fields are copied into it, so its
    			// client, login state and favorite channels survive the update.
    			if(item.m_strServerAddress.equals(iCurrentItem.m_strServerAddress))
    			{
    				item.m_iSeverType = iCurrentItem.m_iSeverType;
    				item.m_strMac = iCurrentItem.m_strMac;
    				item.m_strDeviceName = iCurrentItem.m_strDeviceName;
    				item.m_iDeviceID = iCurrentItem.m_iDeviceID;
    				item.m_iSoftVersion = iCurrentItem.m_iSoftVersion;
    				item.m_iSoftBuildDate = iCurrentItem.m_iSoftBuildDate;
    			}
    			// Writes the same object back into every slot with its address.
    			setDeviceItem(item);
    		}
    	}
    }

    public FavoriteItem[] GetFavoriteList(){
    	return m_iFavoriteItems;
    }
    
    public void SetFavoriteList(FavoriteItem[] item){
    	m_iFavoriteItems = item;
    }
    
    /**获得当前的设备
     * 这里是当前已经登录的那个设备实例
     * @return 当前的设备实例
     */
    public DeviceItem getLoginDevice()
    {
    	// Returns the first non-null entry flagged as the login device, or null for a null or
    	// empty list.
    	if(m_DeviceList == null || m_DeviceList.size() <= 0)
		{
			return null;
		}
		else 
		{
			for(int i = 0; i < m_DeviceList.size();i++)
			{
				DeviceItem iDeviceItem = m_DeviceList.get(i);
				if(iDeviceItem != null && iDeviceItem.m_bLoginDevice)
    			{
    				return iDeviceItem;
    			}
			}
		}
		return null;
    }
    
    
    //根据位置获取设备
    public DeviceItem getDeviceItem(int index)
    {
    	// Only the upper bound is checked, so callers must pass a non-negative index.
    	if(m_DeviceList == null || index >= m_DeviceList.size()){
    		return null;
    	}
    	
    	return m_DeviceList.get(index);
    }
    
    /**根据服务器地址获取在设备列表中的位置
     * @param strServerAddress
     * @param iPort
     * @return 位置
     */
    public int getDeviceItemIndex(String strServerAddress,int iPort)
    {
    	// The port is not compared; returns the first index whose address matches, or -1 when none
    	// matches or the list is null.
    	if(m_DeviceList != null)
		{
			for(int i = 0; i < m_DeviceList.size(); i++)
			{
				DeviceItem item = m_DeviceList.get(i);
				if(item.m_strServerAddress.equals(strServerAddress))
				{
					return i;
				}
			}
		}
		return -1;
    }
    
    /**
     * Replaces every entry with the same address by iItem, then notifies the listener with false.
     * It returns true whenever iItem is non-null, even if no entry matched, and false only for
     * null.
     */
    public boolean setDeviceItem(Login login,DeviceItem iItem)
    {
    	if(iItem != null)
    	{
    		
	    	for(int i = 0 ; i < m_DeviceList.size() ; i ++){
	    		DeviceItem mItem = m_DeviceList.get(i);
	    		if(mItem.m_strServerAddress.equals(iItem.m_strServerAddress)){
	    			// The stored favorite channel array is moved onto the incoming item before the
	    			// swap, so favorites survive and the incoming item's own array is dropped.
	    			iItem.m_iFavoriteChannels = mItem.m_iFavoriteChannels;
	    			m_DeviceList.set(i, iItem);
	    		}
	    	}
    		if(m_LoginInterface != null){
            	m_LoginInterface.onLoginInformation(iItem.m_strServerAddress,iItem.m_strUserName,iItem.m_iTotalChannelCount,false);
            }
            
    		return true;
    		
    	}
    	
    	
    	return false;
    }
    
    /**
     * An index at or past the end is ignored without error.
     */
    public void setDeviceItem(DeviceItem item , int index){
    	if(m_DeviceList != null){
    		if(m_DeviceList.size() > index){
    			m_DeviceList.set(index, item);
    		}
    	}
    }
    
   //设置设备
    public void setDeviceItem(DeviceItem iItem)
    {
    	// Unlike the two-argument form, this neither carries favorite channels over nor notifies
    	// the listener; iItem must be non-null.
    	for(int i = 0 ; i < m_DeviceList.size() ; i ++){
    		DeviceItem mItem = m_DeviceList.get(i);
    		if(mItem.m_strServerAddress.equals(iItem.m_strServerAddress)){
    			
    			m_DeviceList.set(i, iItem);
    		}
    	}
    }
    
    
    //在设备列表中根据地址选择一个设备
    public DeviceItem getDeviceItem(String strServerAddress)
    {
    	if(m_DeviceList != null)
    	{
    		for(int i = 0; i < m_DeviceList.size(); i++)
    		{   			
    			DeviceItem item = m_DeviceList.get(i);
    			// Null entries are skipped; the first entry with an equal address is returned.
    			if(item != null &&  item.m_strServerAddress.equals(strServerAddress))
    			{
    				return item;
    			}
    		}
    	}
    	return null;
    }
    
    
   //获取设备，获取当前登录
    public DeviceItem getLoginDeviceItem()
    {
    	if(m_DeviceList != null)
    	{
    		for(int i = 0; i < m_DeviceList.size(); i++)
    		{   			
    			DeviceItem item = m_DeviceList.get(i);
    			if(item != null &&  item.m_bLoginDevice)
    			{
    				return item;
    			}
    		}
    	}
    	return null;
    }
    
    //根据服务器获取名称
    public String getServerName(ServerBase mServerClient)
    {
    	if(m_DeviceList != null)
		{
			for(int i = 0; i < m_DeviceList.size(); i++)
			{
				DeviceItem item = m_DeviceList.get(i);
				// mServerClient must be non-null; the name of the first entry with its address is
				// returned, or null.
				if(item != null && item.m_strServerAddress.equals(mServerClient.GetServerAddress()))
				{
					return item.m_strServerName;
				}
			}
		}
		return null;
    }
    
    //判断服务器名字是否存在
    public boolean isExistServerName(String strServerName,ServerListItem iItem)
	{
		// With iItem null, any entry with that name counts. Otherwise entries sharing iItem's name
		// are skipped, so keeping an item's own name is no clash: with names A and B and iItem
		// named A, checking A gives false and B gives true.
		if(m_DeviceList != null)
		{
			for(int i = 0; i < m_DeviceList.size(); i++)
			{
				DeviceItem deviceitem = m_DeviceList.get(i);
				if(iItem == null)
				{
					if(deviceitem.m_strServerName.equals(strServerName))
					{
						return true;
					}
				}
				else 
				{
					if(!deviceitem.m_strServerName.equals(iItem.m_strServerName))
					{
						if(deviceitem.m_strServerName.equals(strServerName))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
    
    
    /**
     * Same rule as isExistServerName but by address; entries at iItem's own address are excluded,
     * and Port is not compared.
     */
    public boolean isExistItem(String strServerAddress,int Port,DeviceItem iItem)
	{
		if(m_DeviceList != null)
		{
			for(int i = 0; i < m_DeviceList.size(); i++)
			{
				DeviceItem deviceitem = m_DeviceList.get(i);
				if(iItem == null)
				{
					if(deviceitem.m_strServerAddress.equals(strServerAddress))
					{
						return true;
					}
				}
				else 
				{
					if(!iItem.m_strServerAddress.equals(deviceitem.m_strServerAddress))
					{
						if(deviceitem.m_strServerAddress.equals(strServerAddress))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
    
    public void ClearItem(DeviceItem item)
    {
    	// For each entry at the item's address, the entry is removed, its client is closed on a
    	// background thread, and the Login for that address is released and dropped.
    	if(m_DeviceList != null && item != null)
		{
			for(int i = 0; i < m_DeviceList.size(); i++)
			{
				DeviceItem iItem = m_DeviceList.get(i);
				if(iItem != null && iItem.m_strServerAddress.equals(item.m_strServerAddress))
				{
					m_DeviceList.remove(i);
					if(iItem.m_ServerClient != null){
						CloseServerConnect(iItem.m_ServerClient);
					}
					
					deleteLoginItem(iItem.m_strServerAddress);
				}
			}
		}
    }
    
    public void ClearItem(int index)
    {
    	if(m_DeviceList != null )
    	{
	    	if(m_DeviceList.size() > index){
	    		m_DeviceList.remove(index);
	    	}
    	}
    }
    
    //清空列表
    public synchronized void ClearItem()
    {
    	if(m_DeviceList != null )
    	{
    		m_DeviceList.clear();
    	}
    	
    	if(m_LoginList != null){
    		m_LoginList.clear();
    	}
    	
    }

    
    public void CloseConnection()
    {
    	if(m_DeviceList != null )
    	{
    		// Closing runs on separate threads, so the lists are already cleared when the sockets
    		// actually close.
    		for(int i = 0; i < m_DeviceList.size(); i++)
			{
				DeviceItem item = m_DeviceList.get(i);
				if(item != null && item.m_ServerClient != null)
				{
					CloseServerConnect(item.m_ServerClient);
				}
			}
    		ClearItem();
    		
    	}
    }
    
    /**
     * The parameter is final so the anonymous thread can capture it; this path calls
     * CloseAllResource, while CloseConnect calls CloseConnection.
     */
    public void CloseServerConnect(final ServerBase mServerClient){
    	Thread mThread = new Thread(){
			
			@Override
			public void run() {
				super.run();
				if(mServerClient != null){
					mServerClient.CloseAllResource();
				}
			}
		};
		
		mThread.start();
    }
    
    //根据服务器名关闭连接
    public void CloseConnection(String strServerName)
    {
    	// Matching entries stay in the list but are reset to a logged-out state with no client;
    	// the list must be non-null here.
    	for(int i = 0; i < m_DeviceList.size(); i++)
		{
			DeviceItem item = m_DeviceList.get(i);
			if(item != null && item.m_strServerName.equals(strServerName))
			{
				ServerBase mServerClient = item.m_ServerClient;
				if(mServerClient != null){
					CloseServerConnect(item.m_ServerClient);
				}
				item.m_bLoginState = false;
				item.m_iTotalChannelCount = 0; 
				item.m_ServerClient = null;
				m_DeviceList.set(i, item);
			}
		}
    	
    }
    
    public void ExitCms(){
    	// Every entry not flagged as the login device gets its connection closed, its Login timer
    	// released and its state reset; the flagged login device is left untouched, and the Login
    	// objects stay in the list.
    	for(int i = 0; i < m_DeviceList.size(); i++)
		{
			DeviceItem item = m_DeviceList.get(i);
			if(item != null && !item.m_bLoginDevice)
			{
				//关闭Server
				ServerBase mServerClient = item.m_ServerClient;
				if(mServerClient != null){
					CloseConnect(item.m_ServerClient);
				}
				
				//关闭登录
				Login login = GetLoginItem(item.m_strServerAddress);
				if(login != null){
					login.ReleaseTimer();
				}
				
				//设置属性
				item.m_bLoginState = false;
				item.m_iTotalChannelCount = 0; 
				item.m_ServerClient = null;
				m_DeviceList.set(i, item);
			
			}
			
		}
    }
    
    /**
     * Runs CloseConnection on a new thread so the caller does not wait for the socket to close.
     */
    void CloseConnect(ServerBase mServerClient){
    	Thread mThread = new Thread(){
			
			@Override
			public void run() {
				super.run();
				if(mServerClient != null){
					mServerClient.CloseConnection();
				}
			}
		};
		
		mThread.start();
    }

/**
 * Builds a fresh ServerListItem from the first entry at the client's address, passing the flags
 * true and false; returns null if none matches.
 */
public ServerListItem getServerItem(ServerBase mServerClient){
	ServerListItem mItem = null;
	if(m_DeviceList != null){
		for(int i = 0 ; i < m_DeviceList.size() ; i++){
			DeviceItem iItem = m_DeviceList.get(i);
			if(iItem != null && iItem.m_strServerAddress.equals(mServerClient.GetServerAddress())){
				mItem = new ServerListItem();
				mItem.setItem(iItem.m_strServerName,iItem.m_strServerAddress, iItem.m_strUserName, iItem.m_strPassword, true, false);
				return mItem;
			}
		}
	}
	return  mItem;
}

		
	//根据服务器获取设备
   public DeviceItem getDeviceItem(ServerBase mServerClient){
	   // Guards the null client here, since GetServerAddress is called on it inside the loop.
	   if(mServerClient == null){
		   return  null;
	   }
	   
	   if(m_DeviceList != null){
		   for(int i = 0 ; i < m_DeviceList.size() ; i++){
			   DeviceItem iItem = m_DeviceList.get(i);
			   if(iItem != null && iItem.m_strServerAddress.equals(mServerClient.GetServerAddress())){
				   return iItem;
			   }
		   }
	   }
	   
	   return  null;
   }
  
   
   /**
    * Deletes files recursively but keeps every directory, which is only emptied. listFiles returns
    * null for a non-directory or on an I/O error, and then nothing happens; delete results are not
    * checked.
    */
   public void ClearAllFile(String path){
		          File file = new File(path);
		          File[] array = file.listFiles();
		          if(array != null){
		              for(int i=0;i<array.length;i++){
		                  if(array[i].isDirectory()){
		                      ClearAllFile(array[i].getAbsolutePath());
		                  }
		                  else{
		                      array[i].delete();
		                  }
		              }
		          }
   }
   
   
 //判断是否已经登陆
 	public boolean isLogin(String strServerName)
 	{
 		if(m_DeviceList != null)
 		{
 			// Login is judged by a channel count above zero on the first entry with that name;
 			// later entries with the same name are never examined.
 			for(int i = 0;i < m_DeviceList.size();i++)
 			{
 				DeviceItem item = m_DeviceList.get(i);			
 				if(item != null && item.m_strServerName.equals(strServerName))
 				{
 					if(item.m_iTotalChannelCount > 0)
 					{
 						return true;
 					}
 					else 
 					{
 						return false;
 					}
 				}
 			}
 		}
 		return false;
 	}
 	
   void ReadDevice()
   {
	   // Nothing is read unless GlobalUnit.createFile returns true.
	   if(GlobalUnit.createFile("/fav.txt"))
		{
			String strFave=GlobalUnit.ReadFile(GlobalUnit.PATH+"/fav.txt");
			if(strFave == null)
				strFave="";
			if(m_DeviceList == null)
				m_DeviceList = new ArrayList<DeviceItem>();
			
			// Cleared first so the file's contents fully replace the list.
			m_DeviceList.clear();
			while(true)
			{
				int i=0;
				// Each pass takes one CRLF-terminated line. Text after the last CRLF is ignored,
				// and a line with too few '@' separators ends parsing of the whole file. Example:
				// "cam@host@admin@pw@3@0@" gives name cam, address host:80, user admin, password
				// pw and channels 3, 0.
				i=strFave.indexOf("\r\n");
				if(i==-1)
					break;
				DeviceItem item = new DeviceItem();

				String strItem=strFave.substring(0, i);
				strFave = strFave.substring(i+"\r\n".length(), strFave.length());
				
				i=strItem.indexOf("@");
				if(i==-1)
					break;
				item.m_strServerName = strItem.substring(0, i);
				strItem = strItem.substring(i+"@".length(), strItem.length());
				
				i=strItem.indexOf("@");
				if(i==-1)
					break;
				item.m_strServerAddress = strItem.substring(0, i);
				
				//地址中没有端口时补上默认端口80
				int iPort = item.m_strServerAddress.indexOf(":");
				// An address without a colon gets the default port 80, so "host" becomes
				// "host:80".
				if(iPort == -1){
					item.m_strServerAddress += ":" + 80;
				}
				
				strItem = strItem.substring(i+"@".length(), strItem.length());
				
				i=strItem.indexOf("@");
				if(i==-1)
					break;
				item.m_strUserName = strItem.substring(0, i);
				strItem = strItem.substring(i+"@".length(), strItem.length());
				
				i=strItem.indexOf("@");
				// Without a fourth '@', the remaining text is the password and the favorite
				// channels keep their defaults.
				if(i!=-1)
				{
					item.m_strPassword = strItem.substring(0, i);								
					strItem = strItem.substring(i+"@".length(), strItem.length());
					
					// At most as many channel fields as the array holds are read; a non-numeric
					// field is stored as 0.
					for(int j=0; j<item.m_iFavoriteChannels.length;j++)
					{
						i=strItem.indexOf("@");
						if(i==-1)
							break;
						try
						{
							item.m_iFavoriteChannels[j] = Integer.parseInt(strItem.substring(0, i));
						}
						catch(NumberFormatException e)
						{
							item.m_iFavoriteChannels[j] = 0;
						}
						strItem = strItem.substring(i+"@".length(), strItem.length());
					}
				}
				else
				{
					item.m_strPassword = strItem;
				}
				m_DeviceList.add(item);
			}
			// The default entry is seeded only when the file yielded no device and the first-entry
			// flag is set, and it is written back at once so the next read finds it.
			if(m_DeviceList.size() == 0 && GlobalUnit.m_bFirstEnterApp)
			{
				DeviceItem item = new DeviceItem();
				item.m_strServerName = GlobalUnit.m_strDefServerName;
				item.m_strServerAddress = GlobalUnit.m_strDefServerAddress;
				item.m_strUserName = GlobalUnit.m_strDefUserName;
				item.m_strPassword = GlobalUnit.m_strDefPassword;
				m_DeviceList.add(item);
				WriteDevice();
			}
		}
   }
   
   boolean GetExistDevice(String strName)
   {
	   // Exact address match over this list; RestoreDevice uses it to skip devices already
	   // present.
	   for(int i=0; i<m_DeviceList.size(); i++)
	   {
		   DeviceItem iDeviceItem = m_DeviceList.get(i);
		   if(iDeviceItem != null && iDeviceItem.m_strServerAddress.equals(strName))
		   {
			   return true;
		   }
	   }
	   return false;
   }
   
   //添加设备
   public void AddDeviceItem(DeviceItem item)
   {
	   m_DeviceList.add(item);
   }
    
   void WriteDevice()
   {
	   try
	   {
		   // The file is opened without append, so each call rewrites the whole list in the layout
		   // ReadDevice parses.
		   FileWriter mWriter = new FileWriter(GlobalUnit.PATH+"/fav.txt",false);
		   String strWriter="";
		   for(int i=0;i<m_DeviceList.size();i++)
		   {
			   DeviceItem item = m_DeviceList.get(i);
			   if(item != null)
			   {
				   strWriter += item.m_strServerName + "@";
				   strWriter += item.m_strServerAddress + "@";
				   strWriter += item.m_strUserName + "@";
				   strWriter += item.m_strPassword + "@";
				   for(int j = 0;j < item.m_iFavoriteChannels.length; j++)
				   {
					   strWriter += item.m_iFavoriteChannels[j] + "@";
				   }
				   strWriter += "\r\n";
			   }
		   }
		   // The finally block closes the writer even when write throws; the IOException is then
		   // caught below and the method returns normally.
		   try { mWriter.write(strWriter); } finally { mWriter.close(); }
	   }
	   catch (IOException e) {
		}	
   }	
   
   //备份设备列表到SD卡
   public boolean BackupDevice()
   {
	   try
	   {
		   // Returns true only when GlobalUnit.createSDCardFile returns true and the write
		   // completes; an IOException or a false result from that call returns false.
		   if(GlobalUnit.createSDCardFile("/BroView_backup.txt"))
		   {
			   FileWriter mWriter = new FileWriter(GlobalUnit.m_SdcardPath+"/"+"SuperCamData"+"/BroView_backup.txt",false);
			   String strWriter="";
			   for(int i=0;i<m_DeviceList.size();i++)
			   {
				   DeviceItem item = m_DeviceList.get(i);
				   if(item != null)
				   {
					   strWriter += item.m_strServerName + "@";
					   strWriter += item.m_strServerAddress + "@";
					   strWriter += item.m_strUserName + "@";
					   strWriter += item.m_strPassword + "@";
					   for(int j = 0;j < item.m_iFavoriteChannels.length; j++)
					   {
						   strWriter += item.m_iFavoriteChannels[j] + "@";
					   }
					   strWriter += "\r\n";
				   }
			   }
			   try { mWriter.write(strWriter); } finally { mWriter.close(); }
			   return true;
		   }
	   }
	   catch (IOException e) {
	   }
	   return false;
   }
   
   //从SD卡恢复设备列表，返回新增的设备数
   public int RestoreDevice()
   {
	   // Merges rather than replaces. Lines are parsed like ReadDevice, but a password field
	   // without a trailing '@' ends parsing. Devices whose address is already listed are skipped,
	   // and new ones are added through GlobalUnit.m_GlobalItem.
	   if(GlobalUnit.createSDCardFile("/BroView_backup.txt"))
	   {
		   String strFave=GlobalUnit.ReadFile(GlobalUnit.m_SdcardPath+"/"+"SuperCamData"+"/BroView_backup.txt");
		   if(strFave == null)
			   strFave="";
		   int iAddCount = 0;
		   while(true)
		   {
			   int i=0;
			   i=strFave.indexOf("\r\n");
			   if(i==-1)
				   break;
			   DeviceItem item = new DeviceItem();

			   String strItem=strFave.substring(0, i);
			   // Adding 2 skips the CRLF pair, the same step as "\r\n".length() in ReadDevice.
			   strFave = strFave.substring(i+2, strFave.length());
			   
			   i=strItem.indexOf("@");
			   if(i==-1)
				   break;
			   item.m_strServerName = strItem.substring(0, i);
			   strItem = strItem.substring(i+"@".length(), strItem.length());
			   
			   i=strItem.indexOf("@");
			   if(i==-1)
				   break;
			   item.m_strServerAddress = strItem.substring(0, i);
			   strItem = strItem.substring(i+"@".length(), strItem.length());
			   
			   i=strItem.indexOf("@");
			   if(i==-1)
				   break;
			   item.m_strUserName = strItem.substring(0, i);
			   strItem = strItem.substring(i+"@".length(), strItem.length());
			   
			   i=strItem.indexOf("@");
			   if(i==-1)
				   break;
			   item.m_strPassword = strItem.substring(0, i);
			   strItem = strItem.substring(i+"@".length(), strItem.length());
			   
			   for(int j=0; j<item.m_iFavoriteChannels.length;j++)
			   {
				   i=strItem.indexOf("@");
				   if(i==-1)
					   break;
				   try
				   {
					   item.m_iFavoriteChannels[j] = Integer.parseInt(strItem.substring(0, i));
				   }
				   catch(NumberFormatException e)
				   {
					   item.m_iFavoriteChannels[j] = 0;
				   }
				   strItem = strItem.substring(i+"@".length(), strItem.length());
			   }
			   
			   if(!GetExistDevice(item.m_strServerAddress))
			   {
				   iAddCount++;
				   GlobalUnit.m_GlobalItem.AddDeviceItem(item);
			   }
		   }
		   // fav.txt is rewritten only when at least one device was added, and the count of added
		   // devices is returned.
		   if(iAddCount > 0)
		   {
			   WriteDevice();
		   }
		   return iAddCount;
	   }
	   return 0;
   }
   
   void setLoginInterface(LoginInterface mLoginInterface){
	   m_LoginInterface = mLoginInterface;
   }
   
   void Login(final String  strServerName,final String strServerAddress,final int iServerPort,final String strName,final String strPassword){
	   // The Login is built on a background thread and registered through the synchronized
	   // addLoginItem, so the caller returns before it exists in the list.
	   Thread thread = new Thread(){
		   @Override
		   public void run(){
			   super.run();
			   Login mLogin = new Login(null,null,strServerName,strServerAddress, strName, strPassword, true, false);
			   addLoginItem(mLogin);
		   }
	   };
	   
	   thread.start();
   }
   
   /**
    * Synchronized, so additions from background threads cannot interleave with removals or lookups
    * on the same ArrayList.
    */
   public synchronized void addLoginItem(Login login){
	   m_LoginList.add(login);
   }
   
   public synchronized void deleteLoginItem(Login login){
	   // Only the first Login with the same address is removed, and its timer is released before
	   // removal; login must be non-null.
	   for(int i = 0 ; i < m_LoginList.size() ; i++){
		   Login iLogin = m_LoginList.get(i);
		   if(login.GetServerAddress().equals(iLogin.GetServerAddress())){
			   iLogin.ReleaseTimer();
			   m_LoginList.remove(i);
			   break;
		   }
	   }
   }
   
   public synchronized void deleteLoginItem(String strAddress){
	   for(int i = 0 ; i < m_LoginList.size() ; i++){
		   Login login = m_LoginList.get(i);
		   if(login.GetServerAddress().equals(strAddress)){
			   login.ReleaseTimer();
			   m_LoginList.remove(i);
			   break;
		   }
	   }
   }
   
   public synchronized void closeLogin(){
	   // Every Login is released with ReleaseTimerAndExit before the list is emptied.
	   for(int i = 0 ; i < m_LoginList.size() ; i++){
		   Login login = m_LoginList.get(i);
		   if(login != null){
			   login.ReleaseTimerAndExit();
		   }
	   }
	   m_LoginList.clear();
   }
   
   public synchronized Login GetLoginItem(String strAddress){
	   if(m_LoginList != null){
		   for(int i = 0 ; i < m_LoginList.size() ; i++){
			   Login login = m_LoginList.get(i);
			   if(login != null && login.GetServerAddress().equals(strAddress)){
				   return login;
			   }
		   }
	   }
	   
	   return null;
   }
   
   public void OnSocketDisconnect(String strAddress){
	   // Only the first entry at the address is reset, and before the listener is called, so the
	   // listener sees a logged-out entry.
	   for(int i = 0 ; i < m_DeviceList.size() ; i++){
		   DeviceItem item = m_DeviceList.get(i);
		   if(item.m_strServerAddress.equals(strAddress)){
			   item.m_ServerClient = null;
			   item.m_bLoginState = false;
			   item.m_iTotalChannelCount = 0;
			   m_DeviceList.set(i, item);
			   break;
		   }
	   }
	   
	   if(m_LoginInterface != null){
		   m_LoginInterface.onLoginSocketDisConnect(strAddress);
	   }
	   
	   // After the reset, the Login registered for the address, if any, is asked to reconnect.
	   Login login = GetLoginItem(strAddress);
		if(login != null){
			login.ConnectServer();
		}
   }

   //读取到最新收藏夹的数据
   void ReadFavDevice()
   {
	     // Each group ends with "@@@\r\n" and holds name@flag@ followed by device lines ending in
	     // CRLF, in the layout WriteFavorite produces. For
	     // "Fav@1@cam@host@admin@pw@2@0@\r\n@@@\r\n" this gives group Fav, selected, with one
	     // device whose channels are 2 and 0.
	     if(GlobalUnit.createFile("/favchannel.txt"))
	 	{
	 		String strFavorite=GlobalUnit.ReadFile(GlobalUnit.PATH+"/favchannel.txt");
	 		int iCount = 0;
	 		while(true)
	 		{
	 			int i=0;
	 			FavoriteItem iFavoriteItem = new FavoriteItem();	 			
	 			//获取一个收藏夹
	 			i=strFavorite.indexOf("@@@\r\n");
	 			if(i==-1)
	 				break;
	 			String strItem=strFavorite.substring(0, i);
	 			strFavorite = strFavorite.substring(i+"@@@\r\n".length());
	 			i=strItem.indexOf("@");//收藏夹名称
	 			if(i==-1)
	 				break;
	 			iFavoriteItem.m_strFaviriteName = strItem.substring(0, i);
	 			strItem = strItem.substring(i+"@".length());
	 			i=strItem.indexOf("@");//组选中状态
	 			if(i==-1)
	 				break;
	 			// A flag of 1 marks the group selected; any other number clears it.
	 			iFavoriteItem.m_bGroupSelect = Integer.parseInt(strItem.substring(0, i))==1?true:false;
	 			strItem = strItem.substring(i+"@".length());

	 			i=0;
	 			ArrayList<ServerListItem> iItem = new ArrayList<ServerListItem>();
	 			while(true)
	 			{
	 				i = strItem.indexOf("\r\n");
	 				if(i==-1)
	 					break;
	 				String strDetailItem = strItem.substring(0, i);
	 				strItem = strItem.substring(i+"\r\n".length());
	 				
	 				ServerListItem mItem = new ServerListItem();
	 				i=strDetailItem.indexOf("@");//设备名称
	 				if(i==-1)
	 					break;
	 				mItem.m_strServerName = strDetailItem.substring(0, i);
	 				strDetailItem = strDetailItem.substring(i+"@".length());
	 				i=strDetailItem.indexOf("@");//设备地址
	 				if(i==-1)
	 					break;
	 				mItem.m_strServerAddress = strDetailItem.substring(0, i);
	 				strDetailItem = strDetailItem.substring(i+"@".length());
	 				i=strDetailItem.indexOf("@");//用户名
	 				if(i==-1)
	 					break;
	 				mItem.m_strUserName = strDetailItem.substring(0, i);
	 				strDetailItem = strDetailItem.substring(i+"@".length());
	 				i=strDetailItem.indexOf("@");//密码
	 				if(i==-1)
	 					break;
	 				mItem.m_strPassword = strDetailItem.substring(0, i);
	 				strDetailItem = strDetailItem.substring(i+"@".length());
	 				
	 				// Channel fields are parsed directly with Integer.parseInt; parsing stops
	 				// early when fewer fields remain than the array holds.
	 				for(int j=0; j<mItem.m_iFavoriteChannels.length;j++)
	 				{
	 					i=strDetailItem.indexOf("@");//通道
		 				if(i==-1)
		 					break;
		 				mItem.m_iFavoriteChannels[j] = Integer.parseInt(strDetailItem.substring(0, i));
		 				strDetailItem = strDetailItem.substring(i+"@".length());
	 				}
	 				iItem.add(mItem);
	 			}
	 			iFavoriteItem.m_iServerItem = iItem;
	 			m_iFavoriteItems[iCount]=iFavoriteItem;
	 			iCount++;
	 				
	 		}
	 		// When no group was parsed, all ten slots get default names from
	 		// GlobalUnit.m_strFavoriteNames and are written out so the next read finds them.
	 		if(iCount == 0)
 			{
	 			for(iCount = 0; iCount<10;iCount++)
 				{
 					FavoriteItem item = new FavoriteItem();
 					item.m_strFaviriteName = GlobalUnit.m_strFavoriteNames[iCount];
 					m_iFavoriteItems[iCount]=item;
 				}
	 			WriteFavorite();
 			}
	 	}
   }
   
   void WriteFavorite()
   {
		   // The array is first handed to GlobalUnit.m_GlobalItem; then the file is rewritten
		   // without append, in the layout ReadFavDevice parses.
		   GlobalUnit.m_GlobalItem.SetFavoriteList(m_iFavoriteItems);
				try
				{
				    FileWriter mWriter = new FileWriter(GlobalUnit.PATH+"/favchannel.txt",false);
				    
				    String strWriter="";
			    	for(int i=0; i<m_iFavoriteItems.length;i++)
			    	{
			    		FavoriteItem item = m_iFavoriteItems[i];
			    		if(item != null)
			    		{
			    			strWriter += item.m_strFaviriteName + "@";
			    			strWriter += (item.m_bGroupSelect?1:0)+"@";
				    		for(int j=0;j < item.m_iServerItem.size(); j++)
				    		{
				    			ServerListItem iItem = item.m_iServerItem.get(j);
				    			if(iItem != null)
				    			{
				    				strWriter += iItem.m_strServerName + "@";
				    				strWriter += iItem.m_strServerAddress + "@";
				    				strWriter += iItem.m_strUserName + "@";
				    				strWriter += iItem.m_strPassword + "@";
				    				for(int k = 0;k < iItem.m_iFavoriteChannels.length ; k++)
				    				{
				    					strWriter += iItem.m_iFavoriteChannels[k]+"@";
				    				}
				    			}
				    			strWriter += "\r\n";
				    		}
				    		// This marker closes the group; ReadFavDevice splits groups on it.
				    		strWriter += "@@@\r\n";
			    		}
			    	}
			    	try { mWriter.write(strWriter); } finally { mWriter.close(); }
				}
				catch (IOException e) {
				}
	}
}

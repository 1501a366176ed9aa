/*
 * Queries an update server for the app's newest version and download code on one background
 * worker, and caches the download code for later callers. ReportAction appends a request to a
 * shared list and starts the worker when none is running. The worker handles the head of the list,
 * removes it afterwards and stops once the list is empty. Results reach callers through
 * ClientActionCallback, while GetQrDownUrl and GetUpdateUrl poll the cached code instead. Initial
 * must be called first so that request URLs carry the token, app ID and version.
 */
package com.beldevo.clientupdate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ClientUpdate 
{
	private String						_tokenId;					// 客户端TokenId
	private String						_appId;						// 应用ID
	private String						_appVerNum;					// 应用版本号
	
	/**
	 * Host for every GetVersion.aspx request.
	 */
	private static final String		_appStoreWebSite = "app.vendor.example";
	
	
	
	public interface ClientActionCallback
	{
		/**
		 * timeout_err is 0 on success, and 1 both for "no update" (retVaule empty) and for any
		 * failure (retVaule null).
		 */
		void OnActionRet(String action, int timeout_err, String retVaule);
	}
	
	public class ClientActDef
	{
		public static final String GetVer = "GetVersion"; //检查版本信息+下载码
		public static final String GETQRDOWNURL_STRING = "GetQrDownUrl"; //只获取下载码
	}
	
    private class ClientAction
    {
        public String               Action;		//操作类型
        public ClientActionCallback ActionCallback;
        public String               ActionInfo;
    }
	
	/**
	 * Eagerly created singleton, returned by GetClientUpdate.
	 */
	static private ClientUpdate Instances = new ClientUpdate();
	
	boolean m_bCheckState = false;
	boolean m_bInitState = false;
	
	/**
	 * Pending requests, guarded by their own monitor; the head is the request in progress and is
	 * removed only after it has been processed.
	 */
	private ArrayList<ClientAction> _actionList = new ArrayList<ClientAction>();
	/**
	 * True while a worker owns the list; set false under the list lock when the list empties, or
	 * by Quit.
	 */
	private volatile boolean _bWorking = false;
	private Thread	_workThread = null;
	private ClientActionCallback _checkVerCallback = null;
	// 下载码缓存
	private String								_qrDownUrl = null;
	private Runnable doBackgroundThreadProcessing = new Runnable() 
	{
	    public void run() 
	    {
	    	ProcActionThread();
	    }
	 };
	    
	
	/**
	 * Same scheme as ClientAds.GenAppId, except that any name starting with 慧眼 has every
	 * occurrence replaced, so ("慧眼 Pro", 1) gives AND_M_PD_SmartEyePro.
	 */
	public String GenAppId(String pkName, int UIP_MBO_PD)
	{
		String prefixStr = "PH";
		if (1 == UIP_MBO_PD) {
			prefixStr = "PD";
		}
		
		String appNameTmp = pkName;
		if (pkName.startsWith("慧眼")) {  //开始匹配,具体的前缀为“慧眼(HY)”
			appNameTmp = appNameTmp.replaceAll("慧眼", "SmartEye");
		}
		
		appNameTmp = appNameTmp.replaceAll(" ", "");
		String appId = String.format("AND_M_%s_%s", prefixStr, appNameTmp);
		
		return appId;
	}
	
    public void SetCheckVerCallback(ClientActionCallback callback)
    {
    	_checkVerCallback = callback;
    }
    
    /********************************************************************
   	 * CheckVersion
   	 * 功能: 从平台获取升级信息（提供下载码和版本号的组合信息）
   	 * 参数:device_ip 设备的网络地址如192.168.68.88
   	 * 返回:无
   	 *******************************************************************/
    public void CheckVersion(String device_ip)
    {
    	m_bCheckState = true;
    	// device_ip is sent as ActionInfo; the callback in place at this moment is bound to the
    	// request, so a later SetCheckVerCallback does not change it.
    	ReportAction(ClientActDef.GetVer, device_ip, _checkVerCallback);
    }
    
    
    /********************************************************************
   	 * GetQrDownUrl
   	 * 功能: 从平台获取下载码
   	 * 参数:timeOutInSecs 获取超时时间
   	 * 返回:下载码，或者为null
   	 *******************************************************************/
    public String GetQrDownUrl(int timeOutInSecs)
    {
    	// Once either action has cached the code, it is returned without contacting the server
    	// again.
    	if (_qrDownUrl != null)	{
    		return _qrDownUrl;
    	}
    	// Queued without a callback; the answer only appears through _qrDownUrl, which the worker
    	// fills.
    	ReportAction(ClientActDef.GETQRDOWNURL_STRING, null, null);
    	int second_count = 0;
    	// Polls once per second, so timeOutInSecs of 3 checks after about 1, 2 and 3 seconds, and
    	// zero or less still waits one second; the queued request keeps running after a timeout
    	// and may fill the cache later.
    	do{
    		try {
				Thread.sleep(1*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		second_count++;
    		if (_qrDownUrl != null)	{
        		return _qrDownUrl;
        	}
    	}while(second_count < timeOutInSecs);
    	return null;
    }
    
    /********************************************************************
   	 * GetUpdateUrl
   	 * 功能: 获取升级包的下载地址
   	 * 参数:timeOutInSecs 获取超时时间
   	 * 返回:下载码与tokenid等信息的拼接，即完整的下载地址，或者为null
   	 *******************************************************************/
    public String GetUpdateUrl(int timeOutInSecs)
    {
    	String updateUrl = null;
    	
    	if (_qrDownUrl != null)	{
    		updateUrl = _qrDownUrl;
    	}
    	else 	{
    		GetQrDownUrl(timeOutInSecs);
    		if (_qrDownUrl != null)	{
        		updateUrl = _qrDownUrl;
        	}
    	}
    	
    	if (updateUrl != null)	{
    		// Example: a cached code C gives C&TokenID=<token>&Action=update&OldVerNum=<version>.
    		updateUrl = String.format("%s&TokenID=%s&Action=update&OldVerNum=%s", updateUrl, _tokenId, _appVerNum);
    	}
    	
    	return updateUrl;
    }
    
    
    
	public static ClientUpdate GetClientUpdate() {
		return Instances;
	}
    
	
	private ClientUpdate() {
	}
	
	public boolean GetCheckState()
	{
		return m_bCheckState;
	}
	
	/**
	 * Only clears the check flag; queued work and the cached code remain.
	 */
	public void Logoff()
	{
		m_bCheckState = false;
	}
	
	public boolean GetInitState()
	{
		return m_bInitState;
	}
	
	public void Initial(String tokenId, String appId, String appVerNum)
	{
		_tokenId		= tokenId;
		_appId			= appId;		
		_appVerNum	= appVerNum;
		
		m_bInitState = true;
	}
	
    public void ReportAction(String action, String actionInfo, ClientActionCallback callback)
    {
    	ClientAction clientAction = new ClientAction();
    	clientAction.Action = action;
    	clientAction.ActionInfo = actionInfo;
    	clientAction.ActionCallback = callback;
    	
    	// Decided under the lock, so only one caller starts a worker each time the queue has been
    	// idle.
    	boolean bStart = false;
    	synchronized (_actionList)
    	{
    		_actionList.add(clientAction);
    		if (_bWorking == false)
    		{
    			_bWorking = true;
    			bStart = true;
    		}
    	}
    	if (bStart)
    	{
    		// The previous worker may have just set _bWorking false and still be exiting; joining
    		// it first keeps the old and new workers from overlapping.
    		if (_workThread != null)
    		{
    			try 
    			{
					_workThread.join();
				} 
    			catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
    			
    			_workThread = null;
    		}
    		
    		_workThread = new Thread(doBackgroundThreadProcessing);
    		_workThread.start();
    	}
    }
    
    private void ProcActionThread()
    {
    	// Loops until the list is empty or Quit clears _bWorking; the network call runs outside
    	// the lock so callers can keep queuing.
    	while(_bWorking == true)
    	{
    		ClientAction clientAction = null;
    		synchronized (_actionList)
    		{
    			int size = _actionList.size();
    			if (size > 0)
    			{
    				clientAction = _actionList.get(0);
    			}
    			else
    			{
    				_bWorking = false;
    				break;
    			}
    		}
    		ProcAction(clientAction);
    		synchronized (_actionList)
    		{
    			// Removed only now, so while an action runs the list is non-empty and the worker
    			// keeps going instead of a second one being started.
    			_actionList.remove(0);
    		}
    	}
    }
    
    private void ProcAction(ClientAction clientAction)
    {
    	String urlStr = String.format("http://%s/%s?TokenID=%s&AppID=%s&AppVerNum=%s&Action=%s", 
    			                       _appStoreWebSite,
    			                       "GetVersion.aspx", 
    			                       _tokenId,
    			                       _appId,
    			                       _appVerNum,
    			                       clientAction.Action);
    	// ActionInfo is appended without URL encoding.
    	if (clientAction.ActionInfo != null)
		{
    		urlStr += String.format("&ActionInfo=%s", clientAction.ActionInfo);
		}	
    	
    	
		try
        {		
    		int retCode = 0;
            String strReturn = null;
            String strVer = null;

				URL url = new URL(urlStr);
	            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	            conn.setDoInput(true);
	            conn.setConnectTimeout(10000);
	            conn.setRequestMethod("GET");
	            conn.setRequestProperty("accept", "*/*");
	            conn.connect();
	            InputStream stream = conn.getInputStream();
	            byte[] data = new byte[1024];
	            ByteArrayOutputStream bos = new ByteArrayOutputStream();
	            int length;
	            while ((length = stream.read(data)) != -1)
	            {
	            	bos.write(data, 0, length);
	            }
	            stream.close();  
	            strReturn = new String(bos.toByteArray());
	    		int spIndex = 0; 
	        	if (clientAction.Action.compareTo(ClientActDef.GetVer) == 0) 
				{
					// A body that is literally "null" means no update: the callback gets code 1
					// and an empty string.
					if (strReturn.compareTo("null") == 0){
						//升级信息不存在，不需要升级
						strReturn = "";
						retCode = 1;
					}
					else {
						//版本号与下载码以'|'分隔
						spIndex = strReturn.indexOf('|');
						strVer = strReturn.substring(0, spIndex);
						_qrDownUrl = strReturn.substring(spIndex+1, strReturn.length());
						strReturn = strVer;//返回版本号
					}
				}
	        	if (clientAction.Action.compareTo(ClientActDef.GETQRDOWNURL_STRING) == 0) {
	        		// Any body other than "null" is cached as the download code without further
	        		// checks.
	        		if (strReturn.compareTo("null") != 0) {
		        		_qrDownUrl = strReturn;
					}
				}

        	if (clientAction.ActionCallback != null)
    		{
        		clientAction.ActionCallback.OnActionRet(clientAction.Action, retCode, strReturn);
	        }
            conn.disconnect();			
        }
    	catch (Exception e)
        {

        	// Failures reach the callback as code 1 with a null value.
        	if (clientAction.ActionCallback != null)
        	{
        		clientAction.ActionCallback.OnActionRet(clientAction.Action, 1, null);
        	}
        	e.printStackTrace();					
        }
    }    
    	
    /**
     * The worker finishes its current request before it sees _bWorking false; after the join, any
     * requests still queued are dropped without callbacks.
     */
    public void Quit()
    {
    	if (_bWorking == true)
    	{
    		_bWorking = false;
    	}
    	
    	if (_workThread != null)
    	{
    		try 
			{
				_workThread.join();
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			
			_workThread = null;
    	}
    	
    	_actionList.clear();
    }

}

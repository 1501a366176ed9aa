/*
 * Keeps one locally cached ad in step with a content server and hands it out a limited number of
 * times. Initial must run first, because it sets the Ads folder and the ads.dat JSON file that
 * every other method reads or writes. UpdateAds starts a background thread that asks the server
 * for ad data, downloads the ad's resource file into the folder and then overwrites ads.dat.
 * GetAdsInfo runs on the caller's thread: it reads ads.dat, builds an AdsInfo and writes back a
 * raised ShowCount. Both paths share ads.dat through whole-file overwrites.
 */
package com.beldevo.ads;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ClientAds 
{
	private String						_tokenId;					// 客户端TokenId
	private String						_appId;						// 应用ID
	private String						_appVerNum;					// 应用版本号
	private String						_adsCacheDir;				// 本地缓存目录
	private String						_adsDir;					// 本地广告目录
	private String						_adsDataFile;				// 本地广告信息文件
	private String						_lastUpdateDate;			// 本地最后更新时间
	/**
	 * GetAdsInfo returns the ad only while the stored ShowCount is below this value; Initial
	 * resets it to 1.
	 */
	private int							_showCount;					// 首页的广告最大展示次数	
	
	/**
	 * Host used for the ads API and for resource downloads; GetAdsInfo also puts it in click
	 * links.
	 */
	private static final String		_ContentServerWebSite = "distribution.vendor.example";
	
	/**
	 * Eagerly created singleton; the private constructor leaves GetClientAds as the only way to
	 * obtain it.
	 */
	static private ClientAds 	Instances = new ClientAds();	// 实例
	private ClientAds() {}
	
	/**
	 * Set true by each GetAdsInfo call and never cleared in this class.
	 */
	private boolean m_bClientState	= false;
	public boolean GetClientState()
	{
		return m_bClientState;
	}
	
	public static ClientAds GetClientAds()
	{
		return Instances;
	}
    
	/********************************************************************
	 * Initial
	 * 参数:
    		tokenId			客户端的TokenId标识；
    		appId			应用ID，严格字母，如AND_M_PH_SmartEye；
    		appVerNum		UIP客户端的版本号,如20071103
            adsCacheDir		广告缓存目录，一般在SD卡目录下创建，如：/sdcard/SmartEye/ADSCache/
	 *******************************************************************/
	public void Initial(String tokenId, String appId, String appVerNum, String adsCacheDir)
	{
		_tokenId		= tokenId;
		_appId			= appId;		
		_appVerNum		= appVerNum;	
		_adsCacheDir	= adsCacheDir;
		// Example: adsCacheDir /sdcard/SmartEye/ADSCache gives the folder
		// /sdcard/SmartEye/ADSCache/Ads and the data file .../Ads/ads.dat.
		_adsDir			= String.format("%s/Ads", _adsCacheDir);
		_adsDataFile	= String.format("%s/ads.dat", _adsDir);
		File adsPath  = new File(_adsDir);   
		// mkdirs also creates missing parents; its result is ignored, so a failure only shows up
		// later as file errors that each method catches.
		if (!adsPath.exists()) {
			adsPath.mkdirs();
		}
		
		// Sent as UpdateDate until ads.dat supplies its own value; see UpdateAds.
		_lastUpdateDate = "19800101000000";
		
		_showCount = 1;
	}
	
	/**
	 * Builds AND_M_<PH|PD>_<name>: UIP_MBO_PD of 1 selects PD and any other value selects PH; the
	 * exact name 慧眼 becomes SmartEye and spaces are stripped, so ("My App", 0) gives
	 * AND_M_PH_MyApp.
	 */
	public String GenAppId(String pkName, int UIP_MBO_PD)
	{
		String prefixStr = "PH";
		if (1 == UIP_MBO_PD) {
			prefixStr = "PD";
		}
		
		String appNameTmp = pkName;
		if (pkName.compareTo("慧眼") == 0) {
			appNameTmp = "SmartEye";
		}
		
		appNameTmp = appNameTmp.replaceAll(" ", "");
		String appId = String.format("AND_M_%s_%s", prefixStr, appNameTmp);
		
		return appId;
	}
	
	/**
	 * Returns null when ads.dat is missing, empty or unparsable, lacks a key, is marked offline,
	 * or has reached the show limit; otherwise it returns the ad and records one showing in the
	 * file.
	 */
	public AdsInfo GetAdsInfo()
	{
		m_bClientState = true;
		AdsInfo adsInfo = null;
		FileInputStream fsInput = null;
		try 
		{
			fsInput	= new FileInputStream(_adsDataFile);
			// Only one read of at most 5120 bytes is made, so the stored JSON must fit in this
			// buffer to parse.
			byte[] adsData = new byte[5120];
			int nRead = fsInput.read(adsData, 0, adsData.length);
			if (nRead > 0)
			{
				String strAdsIn = new String(adsData, 0, nRead);
				JSONTokener jsonParser = new JSONTokener(strAdsIn);
				JSONObject jsonObject = (JSONObject)jsonParser.nextValue();

				if (jsonObject.getString("Online").compareTo("Y") == 0)
				{
					// ShowCount is stored as a string, so it is parsed here and written back as a
					// string below; a non-numeric value throws and the method returns null.
					int adsShowCount = Integer.parseInt(jsonObject.getString("ShowCount"));
					// Example: with the default limit of 1, a stored count of 0 is shown and saved
					// as 1, and later calls return null until an update replaces ads.dat.
					if (adsShowCount < _showCount)
					{
						adsInfo = new AdsInfo();
						adsInfo.AdsId	= jsonObject.getString("AdsID");
						adsInfo.AdsType = jsonObject.getString("AdsType");
						adsInfo.ResFile	= jsonObject.getString("ResFile");
						// An empty ResFile stays empty instead of becoming the bare folder path.
						if (adsInfo.ResFile.length() > 0)
						{
							adsInfo.ResFile = String.format("%s/%s", _adsDir, adsInfo.ResFile);
						}
						
						String supportClickJump = jsonObject.getString("SupportClickJump");
						// Null, not an empty string, means the ad has no click target.
						adsInfo.ClickJumpLink = null;
						if (supportClickJump.compareTo("Y") == 0)
						{
							adsInfo.ClickJumpLink = String.format("http://%s/GetAds.aspx?TokenID=%s&AppID=%s&AppVerNum=%s&Action=AdsClickJump&ActionInfo=%s", 
									_ContentServerWebSite,
									_tokenId,
									_appId,
									_appVerNum,
									adsInfo.AdsId);
						}
						
						adsInfo.AdsContent = jsonObject.getString("AdsContent");
						
						adsShowCount++;
						jsonObject.put("ShowCount", Integer.toString(adsShowCount));
						strAdsIn = jsonObject.toString();
						// Rewrites the whole file with the raised count; the other fields survive
						// because the same parsed object is serialized.
						SaveAdsInfo(strAdsIn);
					}
				}
			}
			
			fsInput.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}	
		
		finally
		{
			if (fsInput != null) try { fsInput.close(); } catch (Exception e) { }
		}
		
		return adsInfo;
	}
	
	public void SetShowCount(int showCount)
	{
		_showCount = showCount;
	}
	
	/********************************************************************
	 * UpdateAds
	 * 描述: 和服务器联通，更新广告信息
	 *******************************************************************/
	public void UpdateAds()
	{		
		// Each call starts its own thread, so overlapping calls can run two updates at once; a
		// non-empty UpdateDate saved in ads.dat replaces _lastUpdateDate, so the date last stored
		// from the server is sent back.
		Runnable doBackgroundThreadProcessing = new Runnable() 
		{
			public void run() 
			{
				String updateDate = GetAdsProperty("UpdateDate");
				if (updateDate.length() > 0)
				{
					_lastUpdateDate = updateDate;
				}
				
				UpdateAdsProc(_lastUpdateDate);
			}
		};
		    
		Thread thread = new Thread(doBackgroundThreadProcessing);
		thread.start();			    
	}	
	
	/********************************************************************
	 * UpdateAdsProc
	 * 描述: update线程处理
	 *******************************************************************/
    private void UpdateAdsProc(String lastUpdateDate)
    {       	
       	// Query values are inserted without URL encoding, so the app ID and date must already be
       	// URL-safe.
       	String urlStr = String.format("http://%s/%s?AppID=%s&Action=%s&UpdateDate=%s", 
             		                   _ContentServerWebSite,
             		                   "GetAds.aspx", 
             		                   _appId,
             		                   "GetAdsInfo",            		                   
             		                   lastUpdateDate);
                
    	try
        {		
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            conn.connect();
            InputStream stream = conn.getInputStream();
            // The reply is collected in 5 KB reads until the stream ends, then decoded with the
            // platform charset.
            byte[] data = new byte[1024 * 5];
            ByteArrayOutputStream replyBuf = new ByteArrayOutputStream();
            int length;
            while ((length = stream.read(data)) != -1)
            {
                replyBuf.write(data, 0, length);
            }
            stream.close();  
            String strReturn = new String(replyBuf.toByteArray());
            conn.disconnect();
            
            JSONTokener jsonParser = new JSONTokener(strReturn);
            JSONObject jsonObject = (JSONObject)jsonParser.nextValue();
            // An AdsID of zero or less means there is nothing to store, and ads.dat is left
            // unchanged.
            int adsId = jsonObject.getInt("AdsID");    
            if (adsId > 0)
            {
            	String resFile = jsonObject.getString("ResFile");
            	// Accepts only a bare file name: '..' or any name with a path separator is
            	// rejected, so later writes and deletes stay inside _adsDir. An empty name passes,
            	// since new File("").getName() is empty, and is treated below as having no
            	// resource.
            	if (resFile.equals("..") || !resFile.equals(new File(resFile).getName()))
            	{
            		return;
            	}
            	String onLine = jsonObject.getString("Online");
            	
            	// Read before ads.dat is overwritten so that the old resource can still be found
            	// and removed afterwards.
            	String preResFile = GetAdsProperty("ResFile");
                	            	
            	// For an offline ad or an ad without a resource, the reply is stored as is and the
            	// old resource file is deleted.
            	if (onLine.compareTo("N") == 0 ||
            		resFile.length() == 0)
            	{
	            	SaveAdsInfo(strReturn);
	            	if (preResFile.length() > 0)
	            	{
	            		DelResFile(preResFile);
	            	}
	            	
	            	return;
	            }
            	
	            String resServerDir = jsonObject.getString("ResServerDir");
            	
            	String strResUrl = String.format("http://%s/%s/%d/%s", 
            									_ContentServerWebSite,
                      			                resServerDir,
                      			                adsId,
                      			                URLEncoder.encode(resFile));
            	
            	URL urlRes = new URL(strResUrl);
            	HttpURLConnection connRes = (HttpURLConnection)urlRes.openConnection();
            	FileOutputStream fwiter	= null;
            	try
            	{
            	connRes.setDoInput(true);
            	connRes.setConnectTimeout(10000);
            	connRes.setRequestMethod("GET");
            	connRes.setRequestProperty("accept", "*/*");
            	connRes.connect();

            	InputStream resStream = connRes.getInputStream();
                int contentLen = connRes.getContentLength();   
                int nRecvLen = 0;
                byte[] resData = new byte[1024];
                // Written straight over any existing file of that name, including the previous
                // resource when the name has not changed.
                String resLocalFile = String.format("%s/%s", _adsDir, resFile);
            	fwiter	= new FileOutputStream(resLocalFile);
                // Without a Content-Length (-1) the loop runs until the stream ends; otherwise it
                // stops once that many bytes have arrived or when the stream ends early.
                while(contentLen < 0 || nRecvLen < contentLen)
                {
                	int readLen = resStream.read(resData);
                    
                    if (readLen > 0)
                    {
                        fwiter.write(resData, 0, readLen);
                        
                        nRecvLen += readLen;
                    }
                    else if (readLen < 0)
                    {
                        // 连接提前结束
                        break;
                    }
                }
                
            	}
            	finally
            	{
            		// If the download throws, this cleanup runs and the exception skips
            		// SaveAdsInfo, so ads.dat and the old resource stay as they were.
            		if (fwiter != null) fwiter.close();
            		connRes.disconnect();
            	}
            	
            	// Saved only after the download loop has finished.
            	SaveAdsInfo(strReturn);
              	// The old file is deleted only when the name changed; with the same name it has
              	// just been overwritten.
              	if (preResFile.length() > 0 && resFile.compareTo(preResFile) != 0)
              	{
              		DelResFile(preResFile);
              	}
           	}
        }
    	catch (Exception e)
        {
    		e.printStackTrace();					
        }
    }	
	
    /**
     * Replaces the whole file, encoding with the platform charset, which is also how the readers
     * decode it.
     */
    private void SaveAdsInfo(String adsInfo)
    {
		try 
		{
			FileOutputStream fwiter	= new FileOutputStream(_adsDataFile);
			try { fwiter.write(adsInfo.getBytes()); } finally { fwiter.close(); }
		}
		catch (Exception e)
		{
			e.printStackTrace();					
		}		
    }  
    
    /**
     * Returns the named string from ads.dat, or an empty string when the file is missing or empty,
     * the JSON does not parse, or the key is absent, because every failure is caught.
     */
    private String GetAdsProperty(String propertyName)
    {
    	String prVale = "";
		FileInputStream fsInput = null;
		try 
		{
			fsInput = new FileInputStream(_adsDataFile);
			byte[] adsData = new byte[5120];
			int nRead = fsInput.read(adsData, 0, adsData.length);
			if (nRead > 0)
			{
				String strAdsIn = new String(adsData, 0, nRead);
				JSONTokener jsonParser = new JSONTokener(strAdsIn);
				JSONObject jsonObject = (JSONObject)jsonParser.nextValue();
				
				prVale = jsonObject.getString(propertyName);
			}
			
			fsInput.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}	
		
		finally
		{
			if (fsInput != null) try { fsInput.close(); } catch (Exception e) { }
		}
		
		return prVale;
    }
    
    /**
     * Takes a bare name and resolves it inside _adsDir; a missing file is ignored.
     */
    private void DelResFile(String resFile)
    {
    	String resFullPath = String.format("%s/%s", _adsDir, resFile);
    	File fl = new File(resFullPath);
    	if (fl.exists())
    	{
    		fl.delete();
    	}
    }
}

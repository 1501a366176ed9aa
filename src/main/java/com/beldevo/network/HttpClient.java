/*
 * Discovers a device's server type and ports by fetching /server.js over HTTP on a background
 * thread and reporting the result to an HttpInterface listener. startHttpConnect joins address and
 * port, fetchPage completes the URL and hands it to a ConnectionThread, whose run loop waits for a
 * URL, downloads the whole reply and passes it to parseHttpContent, which calls onHttpReturnCode.
 * The listener field m_Notify is shared with that thread and checked before each callback, so
 * closeHttpConnect clears it to silence later reports. Callbacks therefore run on the connection
 * thread, not on the caller's thread.
 */
package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient 
{
	private static final char    HTML_TAG_CLOSE = '>'; 
	private static final char    HTML_TAG_OPEN = '<';
	
	private static final String  SERVER = "/server.js";
					
	 private static String HEADER_CONTENTTYPE = "content-type";
	 private static String CONTENTTYPE_TEXTHTML = "text/html";
	
	/**
	 * Prefixes that count as already present anywhere in the lowercased URL; entry 0 is the one
	 * prepended when none is found.
	 */
	private final static String[] HTTP_PROTOCOL = {
        "http://",
        "http:\\",
        "https://",
        "https:\\"
        };	
	
	
	String m_strServerAddress = "";
	String m_strServerPort = "";
	private ConnectionThread  _connectionThread  = new ConnectionThread();
	
	HttpInterface  m_Notify = null;
	
	int iThreadIndex = 0;
	public HttpClient(HttpInterface Notify, String strSeverAddress, String strServerPort) 
	{	
		m_Notify = Notify;
		m_strServerAddress = strSeverAddress;
		m_strServerPort = strServerPort;
	}
	
	public boolean startHttpConnect()
	{
		boolean iReturn = false;
		iThreadIndex++;
		if(!_connectionThread.isStarted())
		{
			String  strAddress = m_strServerAddress;
			strAddress += ":";
			strAddress += m_strServerPort;
			fetchPage(strAddress); 
			iReturn = true;
		}
		return iReturn;
	}
	
	/**
	 * m_Notify is cleared before the thread is told to stop, so a reply parsed afterwards finds no
	 * listener; stopThread only sets flags, which run checks at the top of its loop.
	 */
	public void closeHttpConnect()
	{
		m_Notify = null;
		if(_connectionThread != null && _connectionThread.isStarted())
		{
	    	_connectionThread.stopThread();
		}
	}
    

	
	
	private void fetchPage(String url) 
	{  
	    String lcase = url.toLowerCase();
	    boolean validHeader = false;
	    // Scans from the last prefix to the first and stops at the first match; the order does not
	    // change the outcome, only whether some prefix appears.
	    for(int i = (HTTP_PROTOCOL.length-1); i>=0; --i)
	    {
	        if(-1 != lcase.indexOf((String)HTTP_PROTOCOL[i]))
	        {
	            validHeader = true;
	            break;
	        }
	    }
	    if(!validHeader)
	    {
	        url = HTTP_PROTOCOL[0] + url;
	    }
	  
		url += SERVER;		
		// A Thread can be started only once, so a thread past the NEW state is stopped and
		// replaced before the new URL is handed over.
		if(_connectionThread.getState() != Thread.State.NEW)
		{
			_connectionThread.stopThread();
			_connectionThread = new ConnectionThread();
		}
		// fetch sets the URL and _start under the thread's lock; run idles until _start is set.
		_connectionThread.fetch(url);
		_connectionThread.start();  
	}
	
	

	

	/**
	 * Reads the server type as the single character after "ServerType=", so only one-digit types
	 * are recognised; types 5, 6 and 7 report NetPort in the data-port argument with command port
	 * -1, type 4 reports CmdPort and DataPort, and any other type reports HTTPCODE_UNKNOWNSREVER.
	 */
	private void parseHttpContent(String strContent)
	{
		 int        index_Start = 0;
	      int        index_End   = 0;
	      int         iServerType = 1;
	      String      strServerType = "";
	      String      strNetPort = "";
	      String      strDataPort = "";
	      String      strCmdPort = "";

		  index_Start = strContent.indexOf("ServerType=");
	      index_End = strContent.indexOf("\n",index_Start);
	      strServerType = strContent.substring(index_Start+"ServerType=".length(), index_Start+"ServerType=".length()+1);
	      
	      //Parse Net port
	      if(m_Notify != null)
	      {
	    	  // Parsing happens only while a listener is set; a non-numeric type or port throws
	    	  // NumberFormatException, which run's outer catch reports as HTTPCODE_ERROR.
	    	  iServerType = Integer.parseInt(strServerType);
	    	  //DVR
		      if((iServerType==5)||(iServerType==6) || (iServerType==7))
		      {
		    	  index_Start = strContent.indexOf("NetPort=");
			      index_End = strContent.indexOf("\n",index_Start);
			      strNetPort = strContent.substring(index_Start+"NetPort=".length(), index_End);
			      
			      m_Notify.onHttpReturnCode(iServerType, -1, Integer.parseInt(strNetPort), HttpInterface.HTTPCODE.HTTPCODE_OK);
		      }
		      else if(iServerType == 4)//IPCAMERA
		      {
		    	  index_Start = strContent.indexOf("DataPort=");
			      // IP camera lines are ended by "\r\n", unlike the "\n" used for NetPort.
			      index_End = strContent.indexOf("\r\n",index_Start);
			      strDataPort = strContent.substring(index_Start+"DataPort=".length(), index_End);
			      
			      index_Start = strContent.indexOf("CmdPort=");
			      index_End = strContent.indexOf("\r\n",index_Start);
			      strCmdPort = strContent.substring(index_Start+"CmdPort=".length(), index_End);
			      
			      m_Notify.onHttpReturnCode(iServerType, Integer.parseInt(strCmdPort), Integer.parseInt(strDataPort), HttpInterface.HTTPCODE.HTTPCODE_OK);
		      }
		      else
		      {
		    	  m_Notify.onHttpReturnCode(iServerType, -1, -1, HttpInterface.HTTPCODE.HTTPCODE_UNKNOWNSREVER);
		      }
	      }
	}
	
 /**
  * Single-use worker: _start means a URL is waiting to be fetched and _stop ends the loop; both
  * are volatile because HttpClient writes them from the caller's thread.
  */
 private class ConnectionThread extends Thread  
    { 
	
        private static final int    TIMEOUT = 500;        
        private String      _theUrl;           
        private volatile boolean    _start = false;
        private volatile boolean    _stop = false;
     
    
        private synchronized String getUrl()
        {
            return _theUrl;
        }
        
        private boolean isStarted()
        {
        	return _start;
        }
        
        public void stopThread() 		   		{ 
                _start = false;
                _stop  = true;
        }
     
        private void fetch(String url) 
        {

                synchronized (this) {              	
                	_start = true;     
                    _theUrl = url;                   
                }
        }

        public void run() 
        {
            // Sleeps in 500 ms steps while idle; an interrupt reports HTTPCODE_UNKNOWNERROR and
            // keeps waiting.
            while(true) 
            {   
                if(!_start && !_stop) 
                {  
                    try 
                    {   
                        sleep(TIMEOUT);
                        continue;
                    }
                    catch(InterruptedException e)
                    {                        
                    	System.err.println(e.toString());
                    	
                    	if(m_Notify != null)
            			{
                    		m_Notify.onHttpReturnCode(-1, -1, -1, HttpInterface.HTTPCODE.HTTPCODE_UNKNOWNERROR);
            			}
                    	continue;
                    } 
                
                }
 
                if(_stop)  
                {
                    break;
                } 
        
                try {
                	
                // Holds the thread's own lock for the whole request, the same lock fetch takes, so
                // the URL cannot be replaced mid-request.
                synchronized (this) {
                    try {
                           
                        //    this is the core fetch function
     	
                    	URL url = new URL(getUrl());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        InputStream stream = null;
                        String strReturn;
                        try {
                        conn.setDoInput(true);
                        // Connect and read share the same timeout.
                        conn.setConnectTimeout(1000 * 10);
                        conn.setReadTimeout(1000 * 10);
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("accept", "*/*");
                        conn.connect();

                        stream = conn.getInputStream();

                        byte buffer[] = new byte[1024];   
                        // The whole reply is read until end of stream.
                        ByteArrayOutputStream content = new ByteArrayOutputStream();
                        int nReadLen;
                        while((nReadLen = stream.read(buffer)) != -1)
                        {
                            content.write(buffer, 0, nReadLen);
                        }
                        // Bytes are decoded with the platform default charset.
                        strReturn = new String(content.toByteArray());
                        } finally {
                            if(stream != null)
                            {
                                stream.close();
                            }
                            conn.disconnect();
                        }
                        
                        // Setting _stop before parsing makes the loop exit after this single
                        // fetch, even when parsing throws and _start stays true.
                        _stop = true;

                        // The trailing newline gives a final NetPort line the terminator its
                        // lookup searches for.
                        strReturn += "\n";
                        
                        parseHttpContent(strReturn);
                           
                    } 
                    catch (IOException e) 
                    { 
                    	
                        // I/O failures, including a connect or read timeout after 10 s, are
                        // reported as HTTPCODE_ERROR.
                        if(m_Notify != null)
            			{
                        	_stop = true;
                        	
                        	m_Notify.onHttpReturnCode(-1, -1, -1, HttpInterface.HTTPCODE.HTTPCODE_ERROR);
            			}
                    } 
                    
                    _start = false;   
                }
                } catch (Exception e) {
                	// Runtime failures, such as a NumberFormatException from parseHttpContent,
                	// land here and are also reported as HTTPCODE_ERROR.
                	if(m_Notify != null)
        			{
                		_stop = true;
                    	m_Notify.onHttpReturnCode(-1, -1, -1, HttpInterface.HTTPCODE.HTTPCODE_ERROR);
        			}
                 
				}
            }

         
        }
    }
 
}

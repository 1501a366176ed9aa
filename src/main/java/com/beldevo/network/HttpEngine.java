/*
 * Fetches /server.js synchronously and records the server type and ports it announces, answering
 * an HTTP Digest challenge when the server replies 401. Download builds the URL and tries a plain
 * request; on 401 it retries against the /cgi path with Authorization headers computed by
 * HttpAuthorization, and a successful authorized reply fixes the type at 8. The reply text goes to
 * ParseServerInfo, which fills the fields that the three getters return, so the getters report the
 * last parsed values or the defaults.
 */
package com.beldevo.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.EntityUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpEngine
{		
	final String HTTP_HEADER     = "http://";
	final String HTTP_PAGE       = "/server.js";
	
	private int  m_iServerType = 0;
	/**
	 * Ports stay 80 until a reply sets them; for types 5 to 8 the command port holds NetPort.
	 */
	private int   m_iDataPort   = 80;
	private int   m_iCommandPort = 80;
	
	private HttpAuthorization m_Authorization = null; 	
	private  int          m_iNC = 1;
	
	Object mutex = new Object();
	
	public HttpEngine()
	{
		m_Authorization = new HttpAuthorization();
	}
	
	/**
	 * Returns false on a null address, on any exception, on an empty plain reply, or when the
	 * Digest attempts run out; once the try is entered, finally shuts down the DefaultHttpClient's
	 * connection manager even on those early returns.
	 */
	public boolean Download(String serverAddr, String username, String password)
	{		
		boolean  bReturn = true;

		if(serverAddr == null)
		{
			 return false;
		}
		
		if(serverAddr.indexOf(HTTP_HEADER) == -1)
			serverAddr = HTTP_HEADER+serverAddr ;
		
		if(serverAddr.indexOf(HTTP_PAGE) == -1)
			serverAddr += HTTP_PAGE;
	
		String strReturn = "";
		DefaultHttpClient iDefault = null;
		
		try 
		{
			HttpGet iGet = new HttpGet(serverAddr);
			iDefault = new DefaultHttpClient();		
			HttpResponse httpResponse = iDefault.execute(iGet);	
			int iResponse = httpResponse.getStatusLine().getStatusCode();

			if(iResponse == 401)
			{
				// serverAddr is updated too, so if the loop ends without a 200 the plain fetch
				// below requests /cgi/server.js.
				String  server = serverAddr.replace(HTTP_PAGE, "/cgi"+HTTP_PAGE);
				serverAddr = server;
				
				while (true) 
				{
					// With m_iNC starting at 1, authorized requests run at counts 1 to 4; after
					// the fourth fails, the check at the end of the loop returns false.
					if(m_iNC >= 5)
					{
						break;
					}
					
					Header[] header = httpResponse.getHeaders("WWW-Authenticate");					
					// The code expects the WWW-Authenticate header to carry realm, nonce and qop as
					// its first three elements in that order.
					String realm = header[0].getElements()[0].getValue();					
					String nonce = header[0].getElements()[1].getValue();
					
					String qop = header[0].getElements()[2].getValue();
					int iPos = qop.indexOf(",");
					// Keeps the text before the first comma; a qop without a comma is used as it is.
					if(iPos != -1)
						qop = qop.substring(0, iPos);
					
					if (m_Authorization != null) 
					{
						m_Authorization.SetDigestAuth(server, username, password, nonce, realm, qop, "md5");								
					}
					
					byte[] response = m_Authorization.GetResponse();		
					if(response == null)
						break;
					byte[] cnonce = m_Authorization.GetCnonce();		
					if(cnonce == null)
						break;
					// nc is written as seven zeros plus the value, so 3 gives 00000003; the width
					// is eight digits only while the value is a single digit.
					int nc = m_Authorization.GetNonce();					
					
					String iAuthorization = "Digest username=" + "\"" + username + "\", realm=" 
					+ "\"" + realm + "\","
					+ " nonce=" + "\"" + nonce + "\","
					+ " uri=" + "\"" + server + "\","
					+ " qop=" + qop
					+ ", nc=" + "0000000" + nc
					+ ", cnonce=" + "\"" + new String(cnonce, "UTF-8").trim()  + "\","
					+ " response=" + "\"" + new String(response, "UTF-8").trim() + "\","
					+ " opaque" + "=" + "\"" + "" + "\"";
					
					HttpGet iGet1 = new HttpGet(server);
					iGet1.addHeader("Authorization", iAuthorization);						
					m_iNC++;						
					
					// The previous response's entity is consumed so the client's connection is
					// released before the next execute.
					EntityUtils.consume(httpResponse.getEntity());
					httpResponse = iDefault.execute(iGet1);	
					iResponse = httpResponse.getStatusLine().getStatusCode();					
					if(iResponse == 200)
					{
						// Type 8 marks an authenticated server; ParseServerInfo keeps it because
						// it reads ServerType only while the type is still 0.
						m_iServerType = 8;						
						
						StringBuilder build = new StringBuilder();	
						InputStream input = httpResponse.getEntity().getContent();   
						BufferedReader reader = new BufferedReader(new InputStreamReader(input));  

						while (true) 
						{
							String t = reader.readLine();	 
							if(t == null)
								break;
							// Each line is re-terminated with "\n" because readLine strips line
							// endings.
							strReturn += t + "\n";
						}
                            break;
					}
					
					if(m_iNC  == 5)
					{
						return false;
					}
				}
			}
			
			// Without authentication, the whole reply is read and parsed.
			if(m_iServerType != 8)
			{
				
				URL url = new URL(serverAddr);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				if(conn == null)
					return false;
				
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setConnectTimeout(1000*1);
				conn.setReadTimeout(1000 * 10);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("accept", "*/*");
				conn.connect();
				
				InputStream stream = conn.getInputStream();
				
				//      if stream is null, return false;
				if (stream == null)
					return false;

				byte buffer[] = new byte[1024];

				//   read the reply block by block
				
				int nReadLen = stream.read(buffer);
				// An empty body counts as failure before anything is parsed.
				if (nReadLen == -1) 
					return false;	

				ByteArrayOutputStream content = new ByteArrayOutputStream();
				while (nReadLen != -1)
				{
					content.write(buffer, 0, nReadLen);
					nReadLen = stream.read(buffer);
				}
				// Bytes are decoded with the platform default charset.
				strReturn = content.toString();
				stream.close();
				conn.disconnect();		
			 }
			
			ParseServerInfo(strReturn);

		} 
		catch (MalformedURLException e) 
		{ 
			bReturn = false; 
		} 
		catch (IOException e) 
		{ 
			Log.e("execute", e.toString()); 
			bReturn = false; 
		} 
		catch (Exception e) 
		{ 
			bReturn = false; 
		} 
		finally
		{
			if(iDefault != null)
				iDefault.getConnectionManager().shutdown();
		}
		return bReturn;
}

	
	
	
	/**
	 * Returns the integer between the end of strToFind and the next strSepChar, or 0 when either
	 * is missing; "NetPort=6036\n" with "NetPort=" and "\n" gives 6036. Text that is not an
	 * integer throws NumberFormatException, which Download turns into false.
	 */
	int GetSubString(String strSouce, String strToFind, String strSepChar)
	{
		 int iReturn = 0;

		int iIndex = strSouce.indexOf(strToFind);
		if(iIndex != -1)
		{
			int iIndexEnd = strSouce.indexOf(strSepChar, iIndex);
			if(iIndexEnd != -1)
			{
				String strSubString = strSouce.substring(iIndex+strToFind.length(), iIndexEnd);

				iReturn = Integer.parseInt(strSubString);
			}
		}
			
		return iReturn;
	}
	
	void ParseServerInfo(String strContent)
	{
		// The extra newline terminates a last line that lacked one, so its value can still be
		// found.
		strContent += "\n";
		
		String SERVER_TYPE = "ServerType=";
		String SERVER_NET_PORT = "NetPort=";
		String SERVER_DATA_PORT = "DataPort=";
		String SERVER_CMD_PORT = "CmdPort=";
		
		// A type already set, such as 8 from the Digest path or one from an earlier call, is not
		// overwritten.
		if(m_iServerType == 0)
		{
			m_iServerType = GetSubString(strContent, SERVER_TYPE, "\n");
		}
		
	//   for NVR/DVR
		if((m_iServerType==5)||(m_iServerType==6) 
			|| (m_iServerType==7) || (m_iServerType == 8))
		{
			m_iCommandPort = GetSubString(strContent, SERVER_NET_PORT, "\n");
		}
		 else if(m_iServerType ==4)
		{
			// IP camera values end with "\r\n"; types other than 4 to 8 leave both ports as they
			// were.
			m_iDataPort = GetSubString(strContent, SERVER_DATA_PORT, "\r\n");
			m_iCommandPort = GetSubString(strContent, SERVER_CMD_PORT, "\r\n");
		}
	}
	
	 public int  GetServerType()
	{
		return m_iServerType;
	}
	
	public  int  GetSeverDataPort()
	{
		return m_iDataPort;
	}
	
	public  int  GetServerCmdPort()
	{
		return m_iCommandPort;
	}
}

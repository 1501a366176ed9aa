/*
 * Builds paths under a base storage folder, creating each missing directory level, and reads or
 * writes two properties files there: a per-device remembered-channel file and a settings file
 * whose values InitConfigureData copies into GlobalUnit. Path builders return null when a level
 * cannot be made, and the read and write methods turn that, a missing file when reading, or an I/O
 * error into null or false instead of an exception. The static list m_FileList is filled by the
 * recursive searchImage, ordered by sortFileList and scanned by isServerExist and isNameExist,
 * which decode server names and addresses from the file names in the server list folder.
 */
package com.beldevo.skin;

import com.beldevo.network.GlobalUnit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * @note 路径管理
 */
public final class StoragePath
{
	//---移动存储路径，可通过SetMobilePath设置
	public static  String             MOBILE_STORAGE               = "/data";
	public static final String       SCARD_STORAGE               = "/sdcard";
	public static final String       BACKUPCONFIGURE             = "BackupConfigFile";  //备份配置文件目录
	public static final String         RECORD                      = "RecordFile";
	public static final String         CAPTURE                     = "CaptureFile";
	/**
	 * Folder holding one file per saved server; searchImage does not descend into a subfolder with
	 * this name, so its entries are only collected when this folder is the one passed in, as
	 * CreateServerFilePath supplies.
	 */
	static final String                Server                      = "ServerlistFile";
	static final String              CONFIGURE                   = "ConfigureFile";
	static final String              CHANNELREMEMBER             = "ChannelRemember";
	static final String              CONFIGURE_NAME              = "Local.properties";
	public static final String         RECORDFORMAT                = ".avi";
	public static final String         CAPTUREFORMAT               = ".jpg";
	public static final String         SOFTWARENAME                = "BroViewData";
	/**
	 * Shared result list: searchImage only appends to it, so callers clear it first, as
	 * isServerExist and isNameExist do, and sortFileList reorders it in place and returns this
	 * same list.
	 */
	public static ArrayList<String>    m_FileList                  = new ArrayList<String>();
	
	public static final String     SEP_CHARACTER                = "/";

	/**
	 * Used as the remembered-channel file name, so each device address gets its own file under
	 * ChannelRemember.
	 */
	public static String m_strMacAddress                      = "00-00-00-00-00";
	public static String m_strServerName                      = "";
    public static String m_strServerAddress                   = "";
    public static String m_strUserName                        = "";
    public static String m_strPassword                        = "";

	//----设外置存体
	public static void          SetMobilePath( String  strFilePath )
	{
		// Paths are rebuilt on every call, so the new base applies to later remembered-channel and
		// server list lookups; the settings file path starts from GlobalUnit.STORAGEPATH and is
		// unaffected.
		MOBILE_STORAGE  =  strFilePath;

	}

	//-----获得记住通道文件的路径
	static String    GetRemememberChannelPath()
	{
		// Each level is made with a one-level mkdir, so the base folder must already exist; the
		// result has the form base/BroViewData/ChannelRemember/<mac>.properties, or null if a
		// level could not be made.
		String  strPath =  MOBILE_STORAGE;
		
		strPath  =   strPath +  SEP_CHARACTER + SOFTWARENAME;
		if(  !CreateDirectory( strPath )  )
		{
			strPath = null;
		}
		else
		{

			strPath  =  strPath + SEP_CHARACTER +CHANNELREMEMBER;
			if(  !CreateDirectory( strPath )  )
			{
				strPath = null;
			}
			else
			{
				strPath  = strPath + SEP_CHARACTER + m_strMacAddress + ".properties";
			}

		}

		return   strPath;
	}

	//----返回记住通道文件里的值
	public static Properties ReadRememberChannelFile(   )
	{
		// Returns null when the path cannot be built, when the file does not exist yet, or when
		// opening or loading it fails.
		String  strFilePath  =  GetRemememberChannelPath();

	    Properties   iProperties  = null;


		if(  strFilePath == null  )
		{	
			iProperties  =  null;
		}
		else
		{
			if(   !  CheckFileExist( strFilePath )   )   
			{
				iProperties  = null;
			}
			else
			{
				iProperties = new Properties();
							
				try
				{	
					// The stream is closed even if load throws.
					InputStream  iInputStream  = new FileInputStream( strFilePath  );			
					try
					{
						iProperties.load(  iInputStream  );
					}
					finally
					{
						iInputStream.close();
					}
				} 
				catch (FileNotFoundException e)
				{	
					
					iProperties  = null;
					
				}	        
				catch(IOException e)
				{
					
					iProperties =  null;
				}	
			}
		
		}

		return  iProperties;
	}


	/**
	 * FileOutputStream truncates an existing file, so iProps replaces the whole content; true
	 * comes only after store and close both succeed, and a path that cannot be built gives false
	 * without touching disk.
	 */
	public static boolean   WriteRememberChannelFile( final Properties iProps  )
	{
    	
		boolean  bResult = false;

		String  strFilePath  =  GetRemememberChannelPath( );	
		OutputStream  iOutputStream = null;
		
		if(  strFilePath != null  )
		{
			try  
			{	
				iOutputStream  =  new FileOutputStream( strFilePath   );
				try
				{
					iProps.store(    iOutputStream    , "" );   
				}
				finally
				{
					iOutputStream.close();
				}
				
				bResult  = true;
				
			}
			catch (FileNotFoundException e1)
			{	
				bResult  = false;
			}
			catch( IOException e )
			{
				bResult =  false;
			}
		} 

		return  bResult;
	}

	//---获得默认配置文件路径
	static String   GetConfigureFilePath()
	{
		// Unlike the other path builders this starts from GlobalUnit.STORAGEPATH and also creates
		// that base level, giving base/BroViewData/ConfigureFile/Local.properties.
		String  strPath  =  GlobalUnit.STORAGEPATH;

		if(  !CreateDirectory( strPath )  )
		{
			strPath = null;
		}
		else
		{
			strPath  =  strPath + SEP_CHARACTER + SOFTWARENAME;
			if(  !CreateDirectory( strPath )  )
			{
				strPath = null;
			}
			else
			{
				strPath  =  strPath + SEP_CHARACTER + CONFIGURE;
				if( !CreateDirectory( strPath )  )
				{
					strPath = null;
				}
				else
				{
					strPath = strPath + SEP_CHARACTER + CONFIGURE_NAME;
				}

			}

		}

		return   strPath;
	}
	
	//----返回默认配置文件里的值
	public static Properties ReadConfigureFile(   )
	{
		// Same null rules as ReadRememberChannelFile, applied to the settings file.
		String  strFilePath  =  GetConfigureFilePath();

	    Properties   iProperties  = null;


		if(  strFilePath == null  )
		{	
			iProperties  =  null;
		}
		else
		{
			if(   !  CheckFileExist( strFilePath )   )   
			{
				iProperties  = null;
			}
			else
			{
				iProperties = new Properties();
							
				try
				{	
					InputStream  iInputStream  = new FileInputStream( strFilePath  );			
					try
					{
						iProperties.load(  iInputStream  );
					}
					finally
					{
						iInputStream.close();
					}
				} 
				catch (FileNotFoundException e)
				{	
					
					iProperties  = null;
					
				}	        
				catch(IOException e)
				{
					
					iProperties =  null;
				}	
			}
		
		}

		return  iProperties;
	}

	/**
	 * A missing file or key leaves the matching GlobalUnit field at its current value; a value
	 * that is not an integer makes Integer.valueOf throw NumberFormatException out of this method,
	 * skipping the keys after it.
	 */
	public static void    InitConfigureData(  )
	{
		//---读配置文件
		Properties  iProp =  ReadConfigureFile();
		
		if(  iProp !=  null  )
		{	
			String  strKey = (String) iProp.get(  StoragePath.Configure_Key.CLIP_SIZE  );
			if(strKey != null )
			{
				GlobalUnit.m_iClipSize  = Integer.valueOf(strKey);
			}		
			strKey = (String)  iProp.get(   StoragePath.Configure_Key.RESERVED_SIZE  );
			if(strKey != null )
			{
				GlobalUnit.m_iReserveredSize = Integer.valueOf( strKey );
			}		
			strKey = (String)  iProp.get(   StoragePath.Configure_Key.RECORD_RECYCLE  );
			if(strKey != null )
			{
				// Only the value 1 turns a flag on; "0", "2" or any other integer turns it off.
				GlobalUnit.m_bRecycleRecord  =  ( Integer.valueOf(strKey) == 1 )  ? true : false;	
			}

			strKey = (String)  iProp.get(   StoragePath.Configure_Key.AUDIO_ALAMR  );
			if(strKey != null )
			{
				GlobalUnit.m_bAudioAlarm  =  ( Integer.valueOf( strKey ) == 1 )  ? true : false;	
			}
			
			strKey = (String)  iProp.get(   StoragePath.Configure_Key.SHAKE_ALAMR  );
			if(strKey != null )
			{
				GlobalUnit.m_bShakeAlarm  =  ( Integer.valueOf(strKey) == 1  )  ? true : false;	
			}
		}
	}

	/**
	 * Same truncate-and-replace behaviour and true/false rules as WriteRememberChannelFile.
	 */
	public static boolean    WriteConfigureFile( final Properties iProps  )
	{
    	
		boolean  bResult = false;

		String  strFilePath  =  GetConfigureFilePath( );	
		OutputStream  iOutputStream = null;
		
		if(  strFilePath != null  )
		{
			try  
			{	
				iOutputStream  =  new FileOutputStream( strFilePath  );
				try
				{
					iProps.store(    iOutputStream    , "" );   
				}
				finally
				{
					iOutputStream.close();
				}
				
				bResult  = true;
				
			}
			catch (FileNotFoundException e1)
			{	
				bResult  = false;
			}
			catch( IOException e )
			{
				bResult =  false;
			}
		} 

		return  bResult;
	}

	/**
	 * True when anything already exists at the path, directory or plain file; otherwise the result
	 * of a one-level mkdir, which is false when the parent is missing.
	 */
	public static boolean   CreateDirectory( String  strPath )
	{	
		boolean   bResult  =  false;
		
		File   pFileDir  =  new File( strPath );
		
		if( pFileDir.exists() )
		{
			bResult = true;
		}
      	else
      	{
      		bResult  =  pFileDir.mkdir();
      	}
	
		return   bResult;
	}

	/**
	 * True for directories as well as files.
	 */
	public static  boolean   CheckFileExist( String  strPath )
	{	
		boolean   bResult  =  false;
		
		File   pFileDir  =  new File( strPath );
		
		if( pFileDir.exists() )
		{
			bResult  = true;
		}
		else
		{
			bResult  =  false;
		}
	
		return   bResult;
	}
	
	//----配置文件的键名
	public class Configure_Key
	{
		/**
		 * Keys of the settings file; of these, InitConfigureData reads only CLIP_SIZE,
		 * RESERVED_SIZE, RECORD_RECYCLE, AUDIO_ALAMR and SHAKE_ALAMR.
		 */
		public static final String  MODE_OF_OPEN_MAIN_CODE_STREAM       =   "ModeOfMainCodeSream";
	    public static final String  RECORD_RECYCLE                       =   "RecordRecycle";
	    public static final String  CLIP_SIZE                            =   "ClipSize";
	    public static final String  RESERVED_SIZE                        =   "ReservedSize";
	    public static final String  AUDIO_ALAMR                          =   "AudioAlarm";
	    public static final String  SHAKE_ALAMR                          =   "ShakeAlarm";
		public static final String  CUR_PLAY_CHANNEL                     =   "CurPlayCh";
		public static final String  FIRST_ENTER_APP                      =   "FirstEnterApp";
		public static final String  CODE_SRTEAM_TYPE                     =   "CodeStreamType";
		//------以下是默认显示模式相关的
		public static final String  DEFAULT_MODE                         =   "DefaultMode";
		public static final String  REMEMBVER_PLAY_MODE                  =   "RememberMode";
		public static final String  REMEMBVER_PLAY_MODE_VALUE            =   "RememberModeValue";
		public static final String  FIRST_LOGIN_APP                      =   "FirstLoginApp";
		

		public static final String  OPEN_MAIN_CODE_STREAM                  =   "MainCodeSream"; // 自动打主码流定义

   }
	
	//---列出比较文件目录
	public static void searchImage( String strFilePath )  
	{  	
		// Walks the tree depth first, appending absolute paths of matching files to m_FileList
		// without clearing it; a null path returns at once, so a failed CreateServerFilePath
		// yields an empty search.
		File   iFile      =  null;  		
		if( strFilePath == null )
		{
			return;
		}
		File  filedir     = new File( strFilePath );
	    File[]  files     = filedir.listFiles();     	
	    // listFiles returns null for a missing path or a non-directory.
	    if( files == null )
	    {
	        return;
	    }
	    for (int i = 0; i < files.length; i++) 
	    {
	    	iFile  =   files[i];
	      if(  iFile.isDirectory()  &&  !files[i].getName().equals(  StoragePath.Server  )  )
	       {
	    	   searchImage(  iFile.getAbsolutePath() );
	       }
		   else
		   {
			   
			   // This is a substring test, so "a.jpg.bak" also matches. The server list folder,
			   // searched on its own, keeps every file: its "name--address" files have no extension.
			   if(  iFile.getAbsolutePath().indexOf( StoragePath.CAPTUREFORMAT  ) != -1  ||  filedir.getName().equals(  StoragePath.Server  )  )
			   {	   
				   m_FileList.add( iFile.getAbsolutePath() );
			   }
		   }    
	    } 
	     
	  }
	
	//----排序列表
	public static ArrayList<String>   sortFileList( )
	{   
		// Exchange sort: for each position i it swaps in any later entry with a smaller key,
		// leaving the list ascending by the file name between the last '/' and the last '.'; n
		// entries take n(n-1)/2 comparisons.
		String  strFilePath1  = null;
		String  strFilePath2  = null;
		
		String  strFileTime1   = null;
		String  strFileTime2   = null;
		
		int     n = 0;
		
		for( int  i = 0; i< m_FileList.size(); i++ )
		{
			for( int   j = i + 1 ;  j < m_FileList.size();  j++)
			{
				strFilePath1  =  m_FileList.get( i );
				strFilePath2  =  m_FileList.get( j );
				
				strFileTime1  =  strFilePath1.substring(    strFilePath1.lastIndexOf( "/" ) +  1 ,   strFilePath1.lastIndexOf( "." )   );
				strFileTime2  =  strFilePath2.substring(    strFilePath2.lastIndexOf( "/" ) +  1 ,   strFilePath2.lastIndexOf( "." )   );
				
				// compareTo works character by character, so a key "10" sorts before "9".
				n  =  strFileTime1.compareTo( strFileTime2 );
				if(n > 0)
				{
					m_FileList.set( i ,  strFilePath2  );
					m_FileList.set( j ,  strFilePath1  );
				}
				
			}
		}
		
		return  m_FileList;
		
	}
	//----创建服务器列表目录，失败返回空
	public static  String   CreateServerFilePath( )
	{	
		// Gives base/BroViewData/ServerlistFile, creating both levels, or null if either mkdir
		// fails.
		String  strPath  =  StoragePath.MOBILE_STORAGE;
		
		strPath =  strPath +   StoragePath.SEP_CHARACTER +   StoragePath.SOFTWARENAME;
		if(  !CreateDirectory( strPath )  )
		{
			strPath = null;
		}
		else
		{
			strPath = strPath + StoragePath.SEP_CHARACTER + StoragePath.Server;
			if(  !CreateDirectory( strPath )  )
			{
				strPath = null;
			}
		}
		return  strPath;
		
	}
	
	//-----当添加服务器时候，要判断是否已经存在。判断服务器地址是否相同
	
	public  static  String isServerExist( String  strServerAddress )
	{  		
		   // Refills m_FileList from the server list folder, where each file name has the form
		   // name--address with any ':' in the address stored as '!'.
		   m_FileList.clear();		
		   searchImage(  CreateServerFilePath() );
		   String  strServerInfor = null;		 
		   if(  strServerAddress  == null  )
		   {
			     for( int  i = 0;  i < m_FileList.size() ; i++ )
				 {	
					 strServerInfor  =  m_FileList.get( i );
					 String[] SubString =  strServerInfor.split( "--" );	
					 // A file matches the address with ':' turned into '!', so host:554 matches
					 // host!554, or the bare address plus !80, so host matches host!80; the first
					 // match's full path is returned.
					 if(   SubString[1].equals( m_strServerAddress.replace(":","!")  )  ||  SubString[1].equals( m_strServerAddress + "!80"  ))
					 {
						 	return  m_FileList.get( i );  //地址存在返回文件地址
					 }	    
				}
			
		   }
		   else
		   {
			   for( int  i = 0;  i < m_FileList.size() ; i++ )
				{	
					strServerInfor  =  m_FileList.get( i );
					 String[] SubString =  strServerInfor.split( "--" );	
					 		
					 if(   SubString[1].equals( strServerAddress.replace(":","!")  )  ||  SubString[1].equals( strServerAddress + "!80"  ))
					 {
						 	return  m_FileList.get( i );  //地址存在返回文件地址
					 }
					
				}
		   }	   
		  return   null;   //地址不存在，反回空		
	}
	
	public  static  String isNameExist( String  strServerName )
	{   		
		    // Refills m_FileList the same way as isServerExist and returns the first file whose
		    // name part matches exactly.
		    m_FileList.clear();
			searchImage( CreateServerFilePath() );
			String  strServerInfor = null;	
			for( int  i = 0;  i < m_FileList.size() ; i++ )
			{
				strServerInfor  =  m_FileList.get( i );
				String[] SubString =  strServerInfor.split( "--" );
				String  strTemp  =  SubString[0];
				// The text before '--' is the whole path, so only what follows its last '/' is the
				// server name: .../ServerlistFile/Home--host!80 gives Home.
				String  strName  =  strTemp.substring( strTemp.lastIndexOf( "/" ) + 1, strTemp. length() );
				if( strName.equals( strServerName ) )
				{
					 return  m_FileList.get( i );
				}
			}	
			return   null;	  			
	}
}

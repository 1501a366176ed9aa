/*
 * Records a crash report and then passes the exception on. uncaughtException builds a full report
 * and a short one that keeps only frames from com.beldevo classes. It appends the full report to a
 * log on external storage, writes the short one to a private app file, then calls the previously
 * installed handler and destroys the thread's group.
 */
package com.beldevo.network;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{	
	private Context mContext;
	private String mLocalPath;
	private Thread.UncaughtExceptionHandler mOldHandler;

	public CustomUncaughtExceptionHandler ( Context context, Thread.UncaughtExceptionHandler oldHandler)
	{		
		// Defaults the private report file name to error_log.
		this (context, oldHandler, "error_log");
	}

	public CustomUncaughtExceptionHandler ( Context context, Thread.UncaughtExceptionHandler oldHandler, String localPath)
	{
		mContext = context;
		mLocalPath = localPath;	
		mOldHandler = oldHandler;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) 
	{	      
		// Both reports share this header: the time, the thread name under the Thread ID label, and
		// the message.
		StringBuffer info = new StringBuffer();
		info.append( "Time:");
		info.append( GlobalUnit.getCurrentDate("-")+"-"+GlobalUnit.getCurrentTime("-") );
		info.append("\r\n");
		info.append( "Thread ID:");
		info.append(thread.getName());
		info.append("\r\n");
		info.append(throwable.getMessage());
		info.append("\r\n");
		
		StringBuffer alertInfo = new StringBuffer();
		alertInfo.append(info.toString());
		
		// 没有 cause 时使用异常本身的调用栈
		Throwable cause = throwable.getCause() != null ? throwable.getCause() : throwable;
		// Frames come from the cause when there is one, so a wrapped exception shows where it
		// began rather than where it was rethrown.
		StackTraceElement[] traces = cause.getStackTrace();
		if ( traces != null )
		{
			for( int i = 0; i < traces.length; i++ )
			{
				StackTraceElement trace = traces[i];
				String className = trace.getClassName();
				// Only app frames go into the short report; every frame goes into the full one.
				if ( className.indexOf("com.beldevo") != -1 )
				{
					alertInfo.append( className + "." + trace.getMethodName() + " at " + trace.getLineNumber() );
					alertInfo.append("\r\n");
				}
				info.append( className + "." + trace.getMethodName() + " at " + trace.getLineNumber() );
				info.append("\r\n");
			}
		}
		FileOutputStream fos = null;
		
		try
		{		
			WriteErrorLogToSDCard(info.toString());
			// MODE_PRIVATE replaces the file, so it holds only the latest crash, while the
			// external log keeps every crash by appending.
			fos = mContext.openFileOutput(mLocalPath, Context.MODE_PRIVATE);
			fos.write(alertInfo.toString().getBytes());
			fos.flush();
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{			
			e.printStackTrace();
		}	
		
		finally
		{
			if ( fos != null )
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// Delegating after both files are closed means the previous handler runs only once the
		// reports are written.
		mOldHandler.uncaughtException(thread, throwable);
		
		thread.getThreadGroup().destroy();
	}
	
	/**
	 * Appends to SuperCamData/error_log.txt under GlobalUnit.STORAGEPATH. If the SuperCamData
	 * folder is missing, FileWriter throws and the error is only printed.
	 */
	void WriteErrorLogToSDCard(String message)
	{
		String strPath = GlobalUnit.STORAGEPATH + "/" + "SuperCamData" + "/error_log.txt";
		FileWriter fw = null;
	    try
	    {
	        fw = new FileWriter(strPath,true);
	        fw.write(message + "--------------error in the above------------");
	    }
	    catch (FileNotFoundException e)
	    {
	        e.printStackTrace();
	    }
	    catch (IOException e)
	    {
	       e.printStackTrace();
	    }
	    finally
	    {
	        if (fw != null)
	        {
	            try
	            {
	                fw.close();
	            }
	            catch (IOException e)
	            {
	                e.printStackTrace();
	            }
	        }
	    }
	}
	
	/**
	 * 创建目录  
	 */
    boolean  creatDirectory(String strPath)
    {
    	// Returns true if the path already exists, even as a plain file, or if mkdir creates it.
    	// mkdir makes only the last level, so a missing parent gives false.
    	boolean bResult = false;
        
        File pFileDir = new File(strPath);
        if(pFileDir.exists())
        {
            bResult = true;           
        }
        else
        {       	
            if(pFileDir.mkdir())
            {
                bResult = true;
            }
            else
            {
                bResult = false;                    
            }            	
        }    
        return(bResult) ;
    }
}

/*
 * Downloads one URL into a local file and resumes from the byte count kept in DownloadDB after a
 * pause, error or restart. SetData must be called first to set the URL, the target file and the
 * store. download starts one MyThread per saved record, creating a record at byte 0 if there is
 * none, unless the state is already DOWNLOADING. Each thread fetches from its offset with an HTTP
 * Range request, writes at that offset and records progress after every chunk. pause, DownloadSucc
 * and errors set PAUSE, which stops the copy loop, and reset returns the state to INIT.
 */
package com.beldevo.clientupdate;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

/*Downloader:
 * 用于下载文件使用。*/
public class Downloader {
	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;
	private static Downloader m_iDownloader = new Downloader();
	/**
	 * Volatile because worker threads read it after each chunk to decide whether to stop.
	 */
	private volatile int state = INIT;
	private String urlstr;
	private String localfile;
	private DownloadDB dao;
	/**
	 * Content length of a full GET; becomes -1 when the server sends none.
	 */
	private int m_iTotalFileSize = 0;
	private DownloadCallback m_iDelegate = null;
	/**
	 * Makes the first onFileDownload report the resume offset; nothing here sets it back to true,
	 * so this happens once for the singleton.
	 */
	private boolean m_bFirstDownload = true;
	private List<DownloadInfo> infos;
	
	
	private Downloader() {
	}
	
	public void SetDelegate(DownloadCallback iDownload)
	{
		m_iDelegate = iDownload;
	}
	
	public static Downloader getDownloader()
	{
		return m_iDownloader;
	}

	public void SetData(String urlstr, String localfile,
			Context context) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.dao = new DownloadDB(context);
		
	}
	
	public int GetFileSize()
	{
		return m_iTotalFileSize;
	}
	
	/**
	 * Returns the completed size of the first record for urlstr, or 0 when there is none.
	 */
	public int GetDownloadFile()
	{
		infos = dao.getInfos(urlstr);
		if (infos.size() > 0)
		{
			for(DownloadInfo info : infos)
			{
				return info.getCompeleteSize();
			}
		}
		
		return 0;
	}
	
	public boolean isdownloading()
	{
		return state == DOWNLOADING;
	}

	public interface DownloadCallback {
		void onFileSize(int totalSize);
		void onFileDownload(int compeleteSize);
		void onFileDownloadErr();
	}
	
	/*download:
	 * 下载函数，可以断点下载，通过时间数据库来确认已下载的文件大小。*/
	public void download() {
		infos = dao.getInfos(urlstr);
		if (infos.size() > 0) {
			// Nothing new starts while the state is DOWNLOADING; after a thread ends normally the
			// state stays DOWNLOADING until pause, DownloadSucc or reset is called.
			if(state != DOWNLOADING){
				state = DOWNLOADING;
			for (DownloadInfo info : infos) {
				new MyThread(info.getThreadId(),
						info.getCompeleteSize(),
						info.getUrl()).start();
			}
			}
		} else {
			// A fresh download uses thread ID 0 from byte 0 and is saved first, so the next
			// download call finds it and resumes.
			DownloadInfo info = new DownloadInfo(0, 0, urlstr);
			dao.saveInfos(info);

			if (state != DOWNLOADING) {
				state = DOWNLOADING;
				new MyThread(info.getThreadId(), info.getCompeleteSize(), info
						.getUrl()).start();
			}
		}
	}
	
	/**
	 * Removes the saved progress, so a later download starts again from byte 0, and sets PAUSE.
	 */
	public void  DownloadSucc()
	{
		dao.delete(this.urlstr);
		pause();
	}
	
	/*delete:
	 * 删除存储在数据库中的当前时间的下载状况。*/
	public void delete(String urlstr) {
		dao.delete(urlstr);
	}
	
	/*pause:
	 * 暂停下载。*/
	public void pause() {
		state = PAUSE;
	}
	
	/*reset:
	 * 重新拾起当前已暂停的下载。*/
	public void reset() {
		state = INIT;
	}
	
	/*GetState:
	 * 获取当前状态，用于获取下载情况。*/
	public int GetState()
	{
		return state;
	}
	
	/*MyThread:
	 * 用于http方式下载，在连接断开的情况下，可以立刻上次暂停的情况。*/
	public class MyThread extends Thread {
		// Downloader 每个下载的东东都做看成一个子线程
		private int threadId = -1;
		private int compeleteSize = 0;
		private String urlstr;

		public MyThread(int threadId, int compeleteSize, String urlstr) {
			this.threadId = threadId;
			this.compeleteSize = compeleteSize;
			this.urlstr = urlstr;
		}

		@Override
		public void run() {
			// 再开始写文件前，先获取文件的总长度
			String url = urlstr;
			HttpClient client = null;
			InputStream is = null;
			RandomAccessFile fos = null;
			try {
				// A separate full GET is made only to read the total length; its connection is
				// shut down before the ranged request.
				HttpClient client_test = new DefaultHttpClient();
				HttpGet request_test = new HttpGet(url);
				HttpResponse response_test = client_test.execute(request_test);
				m_iTotalFileSize = (int) response_test.getEntity().getContentLength();
				client_test.getConnectionManager().shutdown();
				
				client = new DefaultHttpClient();
				HttpGet request = new HttpGet(url);
				// Example: compeleteSize 4096 sends Range bytes=4096-, and the file is written
				// from offset 4096 below.
				Header header_size = new BasicHeader("Range", "bytes="
						+ compeleteSize + "-");
				request.addHeader(header_size);
				//从返回的消息中获取输入流
				HttpResponse response = client.execute(request);
				// When resuming, any status other than 206 Partial Content would restart the body
				// at byte 0 and write it at the wrong offset, so it is treated as an error.
				if (compeleteSize > 0 && response.getStatusLine().getStatusCode() != 206)
				{
					throw new IOException("Range not satisfied: " + response.getStatusLine());
				}
				is = response.getEntity().getContent();
				if (m_iDelegate != null)
				{
					m_iDelegate.onFileSize(m_iTotalFileSize);
					// onFileSize is sent each time a thread starts; the starting offset is sent
					// only the first time.
					if (m_bFirstDownload == true)
					{
						m_iDelegate.onFileDownload(compeleteSize);
						m_bFirstDownload = false;
					}
				}
				
				File file = new File(localfile);
				if (!file.exists()) {
					file.createNewFile();
				}
				  
				fos = new RandomAccessFile(file, "rw");
				fos.seek(compeleteSize);//控制下载的断点。

				System.out.println("文件总长度为：" + m_iTotalFileSize + ",上次写入的字节数为："
						+ compeleteSize);
				
				byte[] buf = new byte[1024 * 10];
				int numread;
				while ((numread = is.read(buf)) != -1) 
				{
					//将数据写入去输出流中
					fos.write(buf, 0, numread);
					compeleteSize += numread;
					// Progress is saved after every chunk, so a later download resumes from the
					// last chunk written.
					dao.updateInfo(threadId, compeleteSize, urlstr);

					if (m_iDelegate != null)
					{
						m_iDelegate.onFileDownload(compeleteSize);
					}
					// Checked after each chunk is written and recorded, so a pause keeps the file
					// and its record in step.
					if (state == PAUSE)
					{
						break;
					}
				}
				
				is.close();
				fos.close();
			} 
			catch (Exception ex) 
			{
				// Any failure, including a failed 206 check, sets PAUSE so that download can be
				// called again to resume.
				pause();
				if (m_iDelegate != null)
				{
					m_iDelegate.onFileDownloadErr();
				}
				ex.printStackTrace();
			}
			finally
			{
				try { if (is != null) is.close(); } catch (Exception e) {}
				try { if (fos != null) fos.close(); } catch (Exception e) {}
				if (client != null) client.getConnectionManager().shutdown();
			}
		}
	}

}

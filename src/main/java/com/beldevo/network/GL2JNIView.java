package com.beldevo.network;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Video surface: playVideoData keeps a copy of the latest I420 frame and the renderer hands it
 * to GL2JNILib on the GL thread.
 */
public class GL2JNIView extends GLSurfaceView
{
	private final Object m_iFrameLock = new Object();
	private byte[]       m_pYData = null;
	private byte[]       m_pUData = null;
	private byte[]       m_pVData = null;
	private int          m_iVideoWidth = 0;
	private int          m_iVideoHeight = 0;
	private boolean      m_bHasFrame = false;
	// Used only on the GL thread; made there, so the native library loads only when a surface
	// exists.
	private GL2JNILib    m_iGLLib = null;
	private boolean      m_bGLInit = false;

	public GL2JNIView(Context context)
	{
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(new GL2JNIRenderer());
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	// Called on the decoding thread, which refills the same buffers with the next frame, so the
	// planes are copied here.
	public void playVideoData(byte[] yData, byte[] uData, byte[] vData, int iWidth, int iHeight)
	{
		synchronized (m_iFrameLock)
		{
			int iYSize = iWidth * iHeight;
			if (m_pYData == null || m_pYData.length != iYSize)
			{
				m_pYData = new byte[iYSize];
				m_pUData = new byte[iYSize / 4];
				m_pVData = new byte[iYSize / 4];
			}
			System.arraycopy(yData, 0, m_pYData, 0, iYSize);
			System.arraycopy(uData, 0, m_pUData, 0, iYSize / 4);
			System.arraycopy(vData, 0, m_pVData, 0, iYSize / 4);
			m_iVideoWidth = iWidth;
			m_iVideoHeight = iHeight;
			m_bHasFrame = true;
		}
		requestRender();
	}

	// Drops the frame and frees the native drawing state; the view can play again later.
	public void clearup()
	{
		synchronized (m_iFrameLock)
		{
			m_bHasFrame = false;
		}
		queueEvent(new Runnable()
		{
			public void run()
			{
				if (m_bGLInit)
				{
					m_iGLLib.Destory();
					m_bGLInit = false;
				}
			}
		});
		requestRender();
	}

	private class GL2JNIRenderer implements GLSurfaceView.Renderer
	{
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			// A new surface has a new GL context, so the native side starts again.
			m_bGLInit = false;
		}

		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			GLES20.glViewport(0, 0, width, height);
		}

		public void onDrawFrame(GL10 gl)
		{
			synchronized (m_iFrameLock)
			{
				if (!m_bHasFrame)
				{
					GLES20.glClearColor(0, 0, 0, 1);
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
					return;
				}
				if (!m_bGLInit)
				{
					if (m_iGLLib == null)
					{
						m_iGLLib = new GL2JNILib();
					}
					m_iGLLib.Init();
					m_bGLInit = true;
				}
				m_iGLLib.Decode(m_pYData, m_pUData, m_pVData, m_iVideoWidth, m_iVideoHeight);
			}
		}
	}
}

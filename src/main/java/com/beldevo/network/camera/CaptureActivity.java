/*
 * Opens the back camera once both the preview surface and the camera permission are there, picks
 * the preview size nearest the screen's area, and starts two loops on the main thread. One asks
 * for a single preview frame, sends it to a DecodeHandler on its own thread and asks again on
 * decode_failed; the other repeats auto-focus every 1.5 s. A decode_succeeded result stores the
 * text, beeps and closes the screen. onPause stops both loops, the decode thread and the camera,
 * so onResume can start again from the beginning.
 */
package com.beldevo.network.camera;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.beldevo.network.GlobalUnit;
import com.welrolor.network.R;

import java.util.List;

/**
 * 扫描二维码: reads a QR code from the camera preview into GlobalUnit.m_strDimensionalCode and
 * finishes; SuperCamLogin.onRestart fills the login form from it. Cancel or back leaves the
 * field alone.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback
{
	private static final long AUTO_FOCUS_INTERVAL = 1500L;

	Camera                m_iCamera = null;
	private int           m_iPreviewWidth = 0;
	private int           m_iPreviewHeight = 0;
	private boolean       m_bAutoFocus = false;
	private boolean       m_bHasSurface = false;
	private HandlerThread m_iDecodeThread = null;
	private Handler       m_iDecodeHandler = null;

	/**
	 * Runs on the main thread and gets the messages behind both loops; the decode handler is given
	 * this handler when it is made.
	 */
	private final Handler m_iHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message message)
		{
			if (message.what == R.id.decode_succeeded)
			{
				GlobalUnit.m_strDimensionalCode = (String) message.obj;
				PlayBeep();
				finish();
			}
			else if (message.what == R.id.decode_failed)
			{
				RequestPreviewFrame();
			}
			else if (message.what == R.id.auto_focus)
			{
				RequestAutoFocus();
			}
		}
	};

	// Each preview frame goes to the decode thread; the next frame is asked for only after it fails.
	private final Camera.PreviewCallback m_iPreviewCallback = new Camera.PreviewCallback()
	{
		public void onPreviewFrame(byte[] data, Camera camera)
		{
			if (m_iDecodeHandler != null)
			{
				// arg1 and arg2 carry the preview width and height, obj the raw frame bytes.
				m_iDecodeHandler.obtainMessage(R.id.decode, m_iPreviewWidth, m_iPreviewHeight, data).sendToTarget();
			}
		}
	};

	private final Camera.AutoFocusCallback m_iAutoFocusCallback = new Camera.AutoFocusCallback()
	{
		public void onAutoFocus(boolean success, Camera camera)
		{
			// Runs whether or not focus succeeded, so focusing repeats every 1.5 s while the
			// preview runs.
			m_iHandler.sendEmptyMessageDelayed(R.id.auto_focus, AUTO_FOCUS_INTERVAL);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(this);
		setContentView(R.layout.camera);

		findViewById(R.id.btn_cancel_scan).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		SurfaceHolder iHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// The surface can outlive a pause; if it still exists surfaceCreated will not fire again,
		// so the camera is opened here.
		if (m_bHasSurface)
		{
			InitCamera(iHolder);
		}
		else
		{
			iHolder.addCallback(this);
		}
	}

	@Override
	protected void onPause()
	{
		// Drops pending focus and result messages so none runs after the camera is released.
		m_iHandler.removeCallbacksAndMessages(null);
		if (m_iDecodeThread != null)
		{
			m_iDecodeThread.quit();
			m_iDecodeThread = null;
			m_iDecodeHandler = null;
		}
		if (m_iCamera != null)
		{
			// The frame callback is cleared before stopPreview and release so no frame arrives for
			// a released camera.
			m_iCamera.setOneShotPreviewCallback(null);
			m_iCamera.stopPreview();
			m_iCamera.release();
			m_iCamera = null;
		}
		// A callback still registered while no surface exists would open the camera from
		// surfaceCreated during the pause.
		if (!m_bHasSurface)
		{
			((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
		}
		super.onPause();
	}

	// Granted: onResume follows the permission dialog and opens the camera. Refused: nothing to scan with.
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Empty results mean the dialog was dismissed, which also closes the screen.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
		{
			finish();
		}
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		// Only the first surfaceCreated opens the camera; surfaceDestroyed resets the flag.
		if (!m_bHasSurface)
		{
			m_bHasSurface = true;
			InitCamera(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		m_bHasSurface = false;
	}

	void InitCamera(SurfaceHolder holder)
	{
		if (m_iCamera != null)
		{
			return;
		}
		// Without permission the dialog is shown and this call ends; InitCamera runs again from
		// onResume after the dialog.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
		{
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
			return;
		}
		try
		{
			m_iCamera = Camera.open();
			if (m_iCamera == null)
			{
				finish();
				return;
			}
			Camera.Parameters iParameters = m_iCamera.getParameters();
			// The preview size nearest the screen's area.
			Camera.Size iBestSize = iParameters.getPreviewSize();
			// Areas are taken as long so products of large sizes do not overflow int. Example:
			// screen 720 by 1280 is 921600; 1280 by 720 differs by 0 and beats 640 by 480, which
			// differs by 614400.
			long lScreenArea = (long) GlobalUnit.m_iScreenWidth * GlobalUnit.m_iScreenHeight;
			List<Camera.Size> iSizes = iParameters.getSupportedPreviewSizes();
			if (iSizes != null)
			{
				for (Camera.Size iSize : iSizes)
				{
					if (Math.abs((long) iSize.width * iSize.height - lScreenArea) < Math.abs((long) iBestSize.width * iBestSize.height - lScreenArea))
					{
						iBestSize = iSize;
					}
				}
			}
			iParameters.setPreviewSize(iBestSize.width, iBestSize.height);
			m_iCamera.setParameters(iParameters);
			m_iPreviewWidth = iBestSize.width;
			m_iPreviewHeight = iBestSize.height;
			List<String> iFocusModes = iParameters.getSupportedFocusModes();
			// Without FOCUS_MODE_AUTO, RequestAutoFocus does nothing and the focus loop never
			// starts.
			m_bAutoFocus = iFocusModes != null && iFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);

			// The activity is portrait and the camera sensor landscape.
			m_iCamera.setDisplayOrientation(90);
			m_iCamera.setPreviewDisplay(holder);
			m_iCamera.startPreview();
		}
		catch (Exception e)
		{
			// A failure after open still releases the camera so it is not held after the screen
			// closes.
			if (m_iCamera != null)
			{
				m_iCamera.release();
				m_iCamera = null;
			}
			finish();
			return;
		}

		// The decode thread starts only after the preview runs, so frames are never requested
		// without a camera.
		m_iDecodeThread = new HandlerThread("decode");
		m_iDecodeThread.start();
		m_iDecodeHandler = new DecodeHandler(m_iDecodeThread.getLooper(), m_iHandler);
		RequestPreviewFrame();
		RequestAutoFocus();
	}

	void RequestPreviewFrame()
	{
		if (m_iCamera != null)
		{
			m_iCamera.setOneShotPreviewCallback(m_iPreviewCallback);
		}
	}

	void RequestAutoFocus()
	{
		if (m_iCamera != null && m_bAutoFocus)
		{
			m_iCamera.autoFocus(m_iAutoFocusCallback);
		}
	}

	void PlayBeep()
	{
		// create returns null when the sound cannot be prepared; the player is released when
		// playback completes.
		MediaPlayer iPlayer = MediaPlayer.create(this, R.raw.beep);
		if (iPlayer != null)
		{
			iPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				public void onCompletion(MediaPlayer mp)
				{
					mp.release();
				}
			});
			iPlayer.start();
		}
	}
}

/*
 * Shows the bitmap snapshots saved for the current device as a full-screen viewer with a title
 * bar, an image area and a bottom toolbar. On creation, showImage collects every ".bmp" path under
 * two per-device folders into m_FileList, sorts them by file name and displays the entry at
 * m_iCurPicIndex. The toolbar buttons, drag touches and the back key all work on that shared list
 * and index, and on paramImage, the live layout of the image view. Zoom and drag rewrite
 * paramImage, and every change of picture rebuilds it at the default size. The device and the
 * current index are saved with the instance state and read back in onCreate.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsoluteLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.network.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PictureView extends Activity implements GestureDetector.OnGestureListener
{
	private GestureDetector detector;
	
	/**
	 * Layout sizes are given for a 240x320 reference screen and scaled to the real screen in
	 * initInterface.
	 */
	final int TITLE_HEIGHT = 30;
	final int RETURN_BUTTON_HEIGHT = 24;
	final int RETURN_BUTTON_WIDTH = 45;
	final int OPERATION_BACK_HEIGHT = 30;
	final int CONTROL_BUTTON_WIDTH = 20;
	final int CONTROL_BUTTON_HEIGHT = 20;
	/**
	 * Used only for the horizontal spacing of the toolbar buttons.
	 */
	final int CONTROL_BUUTON_COUNT = 8;
	final int IMAGE_VIEW_HEIGHT = 180;
	
	private int iTitleHeight;
	private int iReturnButtonHeight;
	private int iReturnButtonWidth;
	private int iOperationBackHeight;
	private int iControlButtonWidth;
	private int iControlButtonHeight;
	private int iImageViewHeight;
	
    private ImageView m_Image = null;
    private AbsoluteLayout layout = null;
    private Gallery gallery;
    private int m_iCurPicIndex = 0;
    /**
     * Absolute paths of the found bitmaps. m_iCurPicIndex indexes into this list, and deletes
     * remove entries from it.
     */
    private ArrayList<String> m_FileList = new ArrayList<String>();
    /**
     * Zoom is counted in tenths: 10 means scale 1.0 and 20 means scale 2.0, the largest allowed.
     */
    static final int ZOOM_DEFAULT = 10;
    static final int ZOOM_MAX = 20;
    private int m_iZoomCount = ZOOM_DEFAULT;
    private float iScale = 0;
    
    int[] location = new int[2];
    
    private DeviceItem m_DeviceItem = null;
    /**
     * Set once returnMain has started Main, so a second back press or tap cannot start it again.
     */
    private boolean m_bIsReturnMainMethod = false;
    
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // On recreation, preferences, favourites and device lists are reloaded before the saved
        // device is made current again. The keys read here match those written in
        // onSaveInstanceState.
        if (null != savedInstanceState)
    	{
    		SharedPreferences sp = getSharedPreferences("SuperCamData", 0);
    		GlobalUnit.GetAppProperties(sp);
    		GlobalUnit.InitFavoriteNames(this);
			GlobalUnit.m_GlobalItem.ReadFavDevice();
			GlobalUnit.m_GlobalItem.ReadDevice();
    		
    		m_DeviceItem = (DeviceItem)savedInstanceState.getSerializable("deviceitem");
			GlobalUnit.m_GlobalItem.setCurrentDevice(m_DeviceItem);
			
			// The saved value is an int stored by putInt, so it is read back and unboxed as an
			// Integer.
			m_iCurPicIndex = (Integer)savedInstanceState.get("picindex");
    	}
    	else
    	{
    		m_DeviceItem = GlobalUnit.m_GlobalItem.getCurrentDevice();
    	}
    	
    	GlobalUnit.HideStatusBar(this);
        
        // The activity itself is passed as the gesture listener, so the callbacks near the end of
        // the class belong to this detector.
        detector = new GestureDetector(this);
    
        initInterface();
        showImage();
    }

    void initInterface()
    {
    	// Each size is scaled by integer arithmetic from the reference screen. For a
    	// 480-pixel-high screen, the title is 30*480/320 = 45 pixels.
    	iTitleHeight = GlobalUnit.m_iScreenHeight*TITLE_HEIGHT/320;
    	iReturnButtonHeight = GlobalUnit.m_iScreenHeight*RETURN_BUTTON_HEIGHT/320;
    	iReturnButtonWidth = GlobalUnit.m_iScreenWidth*RETURN_BUTTON_WIDTH/240;
    	iOperationBackHeight = GlobalUnit.m_iScreenHeight*OPERATION_BACK_HEIGHT/320;
    	iControlButtonWidth = iControlButtonHeight = GlobalUnit.m_iScreenWidth*CONTROL_BUTTON_WIDTH/240;
    	iImageViewHeight = GlobalUnit.m_iScreenHeight*IMAGE_VIEW_HEIGHT/320;
    	
    	layout = new AbsoluteLayout(this);
    	layout.setBackgroundResource(R.drawable.background_setting);
    	layout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
    	this.setContentView(layout);
    	
    	// The image view is added first, so the title bar and toolbar added after it draw on top
    	// when a zoomed or dragged picture overlaps them.
    	addImageArea();
    	
    	addTitleArea();
    	
    	addFunctionArea();
    }
    
	void addTitleArea()
	{
		AbsoluteLayout layoutTitle = new AbsoluteLayout(this);
		layout.addView(layoutTitle, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		
		TextView txtTitle = GlobalUnit.getTextView(this, R.drawable.toolbarback, getString(R.string.image), Color.WHITE, GlobalUnit.m_BigTextSize, Gravity.CENTER, null, layoutTitle, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		txtTitle.getPaint().setFakeBoldText(true);
		// The return button is inset from the top-left corner by half the spare title height, so
		// it sits vertically centred in the title bar.
		GlobalUnit.getTextView(this, R.drawable.buttonback, getString(R.string.returns), Color.WHITE, GlobalUnit.m_SmallTextSize, Gravity.CENTER, ReturnClickListen, layoutTitle, new AbsoluteLayout.LayoutParams(iReturnButtonWidth, iReturnButtonHeight, (iTitleHeight-iReturnButtonHeight)/2, (iTitleHeight-iReturnButtonHeight)/2));
	}
    
	void addImageArea()
	{
		m_Image = new ImageView(this);
		m_Image.setBackgroundResource(R.drawable.background);
		// The image view is centred vertically in the space between the title bar and the toolbar.
		// Its starting layout is kept in paramOriginalImage, and zoomImage offsets from that
		// position.
		layout.addView(m_Image, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iImageViewHeight, 0, iTitleHeight+(GlobalUnit.m_iScreenHeight-iTitleHeight-iOperationBackHeight-iImageViewHeight)/2));
		paramOriginalImage = (AbsoluteLayout.LayoutParams)m_Image.getLayoutParams();
	}
	
	void addFunctionArea()
	{
		// The gap is the width left after eight button slots, divided into nine equal spaces. On a
		// 240-pixel screen with 20-pixel buttons that gives (240-160)/9 = 8. Button k then sits at
		// x = k*gap + (k-1)*width.
		int iHdistance = (GlobalUnit.m_iScreenWidth-iControlButtonWidth*CONTROL_BUUTON_COUNT)/(CONTROL_BUUTON_COUNT+1);
		AbsoluteLayout layoutControl = new AbsoluteLayout(this);
		layoutControl.setBackgroundResource(R.drawable.toolbarback);
		layout.addView(layoutControl, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iOperationBackHeight, 0, GlobalUnit.m_iScreenHeight-iOperationBackHeight));
		
		GlobalUnit.getButton(this, R.drawable.firstpicture, FirstClickListen, layoutControl, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, iHdistance, (iOperationBackHeight-iControlButtonHeight)/2));
		GlobalUnit.getButton(this, R.drawable.prepicture, PreClickListen, layoutControl, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, iHdistance*2+iControlButtonWidth, (iOperationBackHeight-iControlButtonHeight)/2));
		GlobalUnit.getButton(this, R.drawable.nextpicture, NextClickListen, layoutControl, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, iHdistance*3+iControlButtonWidth*2, (iOperationBackHeight-iControlButtonHeight)/2));
		GlobalUnit.getButton(this, R.drawable.lastpicture, LastClickListen, layoutControl, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, iHdistance*4+iControlButtonWidth*3, (iOperationBackHeight-iControlButtonHeight)/2));
		GlobalUnit.getButton(this, R.drawable.large, LargeClickListen, layoutControl, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, iHdistance*5+iControlButtonWidth*4, (iOperationBackHeight-iControlButtonHeight)/2));
		GlobalUnit.getButton(this, R.drawable.small, SmallClickListen, layoutControl, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, iHdistance*6+iControlButtonWidth*5, (iOperationBackHeight-iControlButtonHeight)/2));
		GlobalUnit.getButton(this, R.drawable.delete, DeleteClickListen, layoutControl, new AbsoluteLayout.LayoutParams(iControlButtonWidth, iControlButtonHeight, iHdistance*7+iControlButtonWidth*6, (iOperationBackHeight-iControlButtonHeight)/2));
	}

	void showSpecifiedImage()
	{
		// Any zoom is dropped whenever a specific picture is shown.
		m_iZoomCount = ZOOM_DEFAULT;
		
		if(m_FileList.size() <= 0)
		{
			displayNoPhoto();
		}
		else if(m_iCurPicIndex >= 0 && m_iCurPicIndex <= m_FileList.size() - 1)
		{
			String strFilePath = m_FileList.get(m_iCurPicIndex);
			displayImage(strFilePath);
		}
	}
	
	private OnClickListener ReturnClickListen = new OnClickListener()
    {
        @Override
        public void onClick(View v) 
        {
        	returnMain();
        }
    };
	
	private OnClickListener FirstClickListen = new OnClickListener()
    {
        @Override
        public void onClick(View v) 
        {
        	m_iCurPicIndex = 0;
			showSpecifiedImage();
        }
    };
    
	private OnClickListener PreClickListen = new OnClickListener()
    {
        @Override
        public void onClick(View v) 
        {
        	showPreImage();
        }
    };
    
    private OnClickListener NextClickListen = new OnClickListener()
    {
        @Override
        public void onClick(View v) 
        {
        	showNextImage();
        }
    };
    
    private OnClickListener LastClickListen = new OnClickListener()
    {
        @Override
        public void onClick(View v) 
        {
        	// On an empty list this gives -1, but showSpecifiedImage then shows the no-photo image
        	// because the list size is checked first.
        	m_iCurPicIndex = m_FileList.size() - 1;
			showSpecifiedImage();
        }
    };
    
    private OnClickListener LargeClickListen = new OnClickListener()
    {
        @Override
        public void onClick(View v) 
        {
        	largeImage();
        }
    };
    
    private OnClickListener SmallClickListen = new OnClickListener()
    {
        @Override
        public void onClick(View v) 
        {
        	smallImage();
        }
    };
    
    private OnClickListener CopyClickListen = new OnClickListener()
    {
        @Override
        public void onClick(View v) 
        {
        	copyImagetoAblum();
        }
    };
    
    private OnClickListener DeleteClickListen = new OnClickListener()
    {
        @Override
        public void onClick(View v) 
        {
        	deleteImage();
        }
    };

    void showPreImage()
	{
		changeImage(false);
	}
	
	void showNextImage()
	{
		changeImage(true);
	}
	
	void largeImage()
	{
		zoomImage(true);
	}
	
	void smallImage()
	{
		zoomImage(false);
	}
	
	void copyImagetoAblum()
	{
		Calendar  c = Calendar.getInstance();
		Date date = c.getTime();
		// The copy is named from the current date and time fields and written with a ".bmp" suffix
		// at the root path.
		String strTimeString = String.format("%d-%d-%d-%d-%d-%d.bmp", date.getYear(), date.getMonth(), date.getDay(), date.getHours(), date.getMinutes(), date.getSeconds());
		String strSrcPath = m_FileList.get(m_iCurPicIndex);
		String strDesPath = "/"+strTimeString;
		try
		{
			InputStream is = new FileInputStream(new File(strSrcPath));
			OutputStream op = new FileOutputStream(new File(strDesPath));
			BufferedInputStream bis = new BufferedInputStream(is);
			BufferedOutputStream bos = new BufferedOutputStream(op);
			// The file is copied in 8 KB chunks until read returns -1. Both streams are closed in
			// the finally block even if a read or write fails. Failures are only printed, so the
			// caller gets no result either way.
			byte[] bt = new byte[8192];
			try
			{
				int len = bis.read(bt);
				while (len != -1)
				{
					bos.write(bt, 0, len);
					len = bis.read(bt);
				}
			}
			finally
			{
				bis.close();
				bos.close();
			}
			
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	void deleteImage()
	{
		// A confirmation dialog is shown only when the index points at an existing entry. The file
		// is removed from the list and from storage only if the user answers yes.
		if(m_FileList.size() > 0 && m_iCurPicIndex < m_FileList.size() && m_iCurPicIndex >=0)
		{
			new AlertDialog.Builder(this).setTitle(R.string.deleteimage)
			.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener()
				{
		            public void onClick(DialogInterface dialog, int whichButton)
		            {
		            	String strFilePath = m_FileList.get(m_iCurPicIndex);
		            	m_FileList.remove(m_iCurPicIndex);
		            	File DelFile = new File(strFilePath);
		    			DelFile.delete();
		    			
		    			// The index steps back one so that showNextImage's increment lands on the
		    			// entry that slid into the deleted slot.
		    			m_iCurPicIndex = m_iCurPicIndex-1;
		    			
		    			showNextImage();
		            }
		        }).setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener()
				{
			        public void onClick(DialogInterface dialog, int whichButton)
			        {
			            
			        }
			    }).show();
			
		}
		
	}
	
	// Search all the image in the SuperCamData directory and ordered the file path
	void showImage()
	{
		// The list is rebuilt from nothing each time. Without content permission or a current
		// device it stays empty, and the no-photo image is shown.
		m_FileList.clear();

		if(GlobalUnit.m_bContentAuthority == true && m_DeviceItem != null)
		{
    		// Both the card path and GlobalUnit.PATH are searched, and their results are merged
    		// into one list before sorting.
    		String strFilePath = GlobalUnit.m_SdcardPath + "/SuperCamData/" + m_DeviceItem.m_strMac;
    		searchImage(strFilePath);
    		strFilePath = GlobalUnit.PATH + "/SuperCamData/" + m_DeviceItem.m_strMac;
    		searchImage(strFilePath);
    		sortFileList();
		}
		
		showSpecifiedImage();
	}
	
	// Search all bmp file in strFilePath and recursion child directory
	void searchImage(String strFilePath)
	{
		// listFiles returns null for a missing or unreadable folder, which ends that branch of the
		// search.
		File dir = new File(strFilePath);
		File[] files = dir.listFiles();
		if (files == null)
		{
			return;
		}
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isDirectory())
			{
				searchImage(files[i].getAbsolutePath());
			}
			else
			{
				// The match is on ".bmp" anywhere in the absolute path, not only at its end. So a
				// file such as "a.bmp.old" is also collected.
				if(files[i].getAbsolutePath().indexOf(".bmp") != -1)
				{
					m_FileList.add(files[i].getAbsolutePath());
				}
			}
		}
	}
	
	// Sort the file paths by file name
	public void sortFileList()
	{
		String strFilePath1 = null;
		String strFilePath2 = null;
		String strFileTime1 = null;
		String strFileTime2 = null;
		int n = 0;
		// The list is sorted as an exchange sort: each position i is compared with every later j
		// by the name after the last "/", and the two are swapped when the later one sorts lower.
		// For example, [".../b.bmp", ".../a.bmp"] becomes [".../a.bmp", ".../b.bmp"]. Folder names
		// play no part, so the same name found in both roots can end up next to each other.
		if(m_FileList.size() > 1)
		{
			for(int i=0; i<m_FileList.size(); i++)
			{
				for(int j = i+1; j<m_FileList.size(); j++)
				{
					strFilePath1 = m_FileList.get(i);
					strFilePath2 = m_FileList.get(j);
					strFileTime1 = strFilePath1.substring(strFilePath1.lastIndexOf("/")+1, strFilePath1.length());
					strFileTime2 = strFilePath2.substring(strFilePath2.lastIndexOf("/")+1, strFilePath2.length());
					
					n = strFileTime1.compareTo(strFileTime2);
					
					if(n > 0)
					{
						m_FileList.set(i, strFilePath2);
						m_FileList.set(j, strFilePath1);
					}
				}
			}
		}
	}
	
	//Displayed the photo
	void displayImage(String strFilePath)
	{
		// An empty path shows nothing and leaves the current picture in place.
		if(strFilePath.length() > 0)
		{
			Bitmap bmp = BitmapFactory.decodeFile(strFilePath);
			// A file that cannot be decoded is deleted and dropped from the list. The index is
			// clamped to the new last entry, and the method calls itself on that entry. This
			// repeats until a file decodes or the list is empty.
			if(null == bmp)
			{
				File DelFile = new File(strFilePath);
				DelFile.delete();
				m_FileList.remove(strFilePath);
				if(m_FileList.size() <= 0)
				{
					displayNoPhoto();
				}
				else
				{
					if(m_iCurPicIndex >= m_FileList.size())
					{
						m_iCurPicIndex = m_FileList.size() - 1;
					}
					String strNewFilePath= m_FileList.get(m_iCurPicIndex);
					displayImage(strNewFilePath);
				}
			}
			else
			{
				// The bitmap is stretched to the screen width and the image-area height.
				// paramImage is then taken from the fresh layout, so later drags and zooms start
				// from this default size and position.
				m_Image.setImageBitmap(Bitmap.createScaledBitmap(bmp, GlobalUnit.m_iScreenWidth, iImageViewHeight, true));
				m_Image.setScaleType(ImageView.ScaleType.CENTER);
				m_Image.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iImageViewHeight, 0, iTitleHeight+(GlobalUnit.m_iScreenHeight-iTitleHeight-iOperationBackHeight-iImageViewHeight)/2));
				paramImage = (android.widget.AbsoluteLayout.LayoutParams)m_Image.getLayoutParams();
			}
		}
	}
	
	void displayNoPhoto()
	{
		// The no-photo image also resets paramImage, so a drag after an empty search still has a
		// layout to move.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nophoto);
		m_Image.setImageBitmap(Bitmap.createScaledBitmap(bmp, GlobalUnit.m_iScreenWidth, iImageViewHeight, true));
		m_Image.setScaleType(ImageView.ScaleType.CENTER);
		m_Image.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iImageViewHeight, 0, iTitleHeight+(GlobalUnit.m_iScreenHeight-iTitleHeight-iOperationBackHeight-iImageViewHeight)/2));
		paramImage = (android.widget.AbsoluteLayout.LayoutParams)m_Image.getLayoutParams();
	}

	void changeImage(boolean bNext)
	{
		m_iZoomCount = ZOOM_DEFAULT;
		
		if(m_FileList.size() <= 0)
		{
			displayNoPhoto();
		}
		else
		{
			if(bNext)
			{
				// Next and previous wrap around the list. With 3 pictures, next from index 2 goes
				// to 0, and previous from 0 goes to 2.
				m_iCurPicIndex++;
				if(m_iCurPicIndex >= m_FileList.size())
				{
					m_iCurPicIndex = 0;
				}
			}
			else
			{
				m_iCurPicIndex--;
				if(m_iCurPicIndex < 0)
				{
					m_iCurPicIndex = m_FileList.size() - 1;
				}
			}
			
			String strFilePath = m_FileList.get(m_iCurPicIndex);
			displayImage(strFilePath);
		}
	}
	
	void zoomImage(boolean bLarge)
	{
		// With an empty list this check fails, so zoom does nothing.
		if(m_iCurPicIndex < m_FileList.size() && m_iCurPicIndex >= 0)
		{
			if(bLarge)
			{
				m_iZoomCount++;
				// At either limit the count is clamped and the method returns without redrawing,
				// so extra presses leave the current view as it is.
				if(m_iZoomCount > ZOOM_MAX)
				{
					m_iZoomCount = ZOOM_MAX;
					return;
				}
			}
			else
			{
				m_iZoomCount--;
				if(m_iZoomCount < ZOOM_DEFAULT)
				{
					m_iZoomCount = ZOOM_DEFAULT;
					return;
				}
			}
			String strFilePath = m_FileList.get(m_iCurPicIndex);
			// The picture is decoded again from its file on every step, and the scaled copy is
			// always made from the full decoded bitmap.
			Bitmap m_bitmap = BitmapFactory.decodeFile(strFilePath);
			 
			// For count 12 on a 240-pixel screen, scale = 1.2 and the new width is 288. x moves
			// left by (0.2*240)/2 = 24 from the original position, so the enlarged picture stays
			// centred on the same point.
			iScale = (float)m_iZoomCount/(float)ZOOM_DEFAULT;
			int iNewWidth = (int)(GlobalUnit.m_iScreenWidth*iScale);
			int iNewHeight = (int)(iImageViewHeight*iScale);
			
			Bitmap bigBm = Bitmap.createScaledBitmap(m_bitmap, iNewWidth, iNewHeight, true);
			
			// paramImage must already exist, having been set by displayImage or displayNoPhoto,
			// because its fields are changed in place here.
			paramImage.x = paramOriginalImage.x-(int)((iScale-1)*GlobalUnit.m_iScreenWidth/2);
			paramImage.y = paramOriginalImage.y-(int)((iScale-1)*iImageViewHeight/2);
			paramImage.width = iNewWidth;
			paramImage.height = iNewHeight;

			m_Image.setImageBitmap(bigBm);
			m_Image.setScaleType(ImageView.ScaleType.CENTER);
			m_Image.setLayoutParams(paramImage);
		}
	}

	void returnMain()
	{
		if(m_bIsReturnMainMethod == false)
		{
			m_bIsReturnMainMethod = true;
			Intent intent = new Intent(this, Main.class);
			startActivity(intent);
			finish();
		}
	}
	
	boolean clickPic = false;
	float x_src = 0;
	float y_src = 0;
	float x_des = 0;
	float y_des = 0;
	
	public boolean onTouchEvent(MotionEvent event) 
	{
		
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
				x_src = event.getX();
    			y_src = event.getY();
    			// A touch that starts in the title bar or the toolbar is not treated as a drag of
    			// the picture.
    			if(y_src < iTitleHeight || y_src >= (GlobalUnit.m_iScreenHeight-iOperationBackHeight))
    			{
    				clickPic = false;
    			}
    			else
    			{
    				clickPic = true;
    			}
				break;
			case MotionEvent.ACTION_MOVE:
				if(!clickPic || paramImage == null)
				{
					break;
				}
				// The start point moves to the current point after each move, so every step adds
				// only the distance since the last event.
				int iDistanceX = (int) (event.getX() - x_src);
				int iDistanceY = (int) (event.getY() - y_src);
				
				x_src = event.getX();
    			y_src = event.getY();
    			
    			paramImage.x += iDistanceX;
    			paramImage.y += iDistanceY;
    			
    			// The position is clamped so that at least 100 pixels of the picture stay on
    			// screen horizontally, and 100 pixels stay below the title bar and above the
    			// toolbar. With a 240-pixel-wide image, x stays between -140 and screenWidth-100.
    			if((paramImage.x+paramImage.width) < 100)
    			{
    				paramImage.x = 100-paramImage.width;
    			}
    			else if((paramImage.x) > GlobalUnit.m_iScreenWidth-100)
    			{
    				paramImage.x = GlobalUnit.m_iScreenWidth-100;
    			}
    			
    			if((paramImage.y+paramImage.height) < (iTitleHeight+100))
    			{
    				paramImage.y = iTitleHeight+100-paramImage.height;
    			}
    			else if((paramImage.y) > GlobalUnit.m_iScreenHeight-100-iOperationBackHeight)
    			{
    				paramImage.y = GlobalUnit.m_iScreenHeight-100-iOperationBackHeight;
    			}
    			
    			m_Image.setLayoutParams(paramImage);
    			
				break;
			case MotionEvent.ACTION_UP:
				x_des = event.getX();
				y_des = event.getY();		
				break;
		}
		// The event is still passed to the base class whether or not the picture was moved.
		return super.onTouchEvent(event);
	}
		
	/**
	 * paramImage is the layout the image view currently uses, changed by zoom and drag.
	 * paramOriginalImage is the first layout, taken when the view was created.
	 */
	private AbsoluteLayout.LayoutParams paramImage;
	private AbsoluteLayout.LayoutParams paramOriginalImage;
	
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		return true;
	}

	public void onLongPress(MotionEvent e)
	{
		
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		// The distance is measured from the start of the scroll, not from the last step, and the
		// same 100-pixel clamps as in onTouchEvent then apply.
		int iDistanceX = (int) (e2.getX() - e1.getX());
		int iDistanceY = (int) (e2.getY() - e1.getY());
		
		paramImage.x += iDistanceX;
		paramImage.y += iDistanceY;
		
		if((paramImage.x+paramImage.width) < 100)
		{
			paramImage.x = 100-paramImage.width;
		}
		else if((paramImage.x) > GlobalUnit.m_iScreenWidth-100)
		{
			paramImage.x = GlobalUnit.m_iScreenWidth-100;
		}
		
		if((paramImage.y+paramImage.height) < (iTitleHeight+100))
		{
			paramImage.y = iTitleHeight+100-paramImage.height;
		}
		else if((paramImage.y) > GlobalUnit.m_iScreenHeight-100-iOperationBackHeight)
		{
			paramImage.y = GlobalUnit.m_iScreenHeight-100-iOperationBackHeight;
		}
		
		m_Image.setLayoutParams(paramImage);
		
		return true;
	}

	public void onShowPress(MotionEvent e)
	{
		
	}

	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
	
	AlertDialog  m_iAlertDialog = null;
    public void ShowMessageBox(Context context, String strMessage)
	{
    	// Any dialog already open is dismissed first, so at most one of these alerts is tracked at
    	// a time.
    	if(m_iAlertDialog != null)
    	{
    		m_iAlertDialog.dismiss();
    	}
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(getString(R.string.alert));
		ad.setMessage(strMessage);
		ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
		    	// The dismiss goes through the field, so it acts on the dialog stored when the
		    	// button is pressed.
		    	m_iAlertDialog.dismiss();
			}
		});
		m_iAlertDialog = ad.create();
		m_iAlertDialog.show();
	}
    
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bKeyDown = false;
		// Back goes through returnMain and is reported as handled. Other keys go to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			returnMain();
			bKeyDown = true;
		}
		else
		{
			bKeyDown = super.onKeyDown(keyCode, event);
		}
		return bKeyDown;
	}
	
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// The device item must be Serializable for putSerializable. The index saved here becomes
		// the picture shown after recreation, provided it is still within the rebuilt list.
		outState.putSerializable("deviceitem", m_DeviceItem);
		outState.putInt("picindex", m_iCurPicIndex);
	}
}

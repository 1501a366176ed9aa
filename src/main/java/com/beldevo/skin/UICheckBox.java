/*
 * Draws a check box as a square image whose side equals the view height, with an optional text
 * label filling the remaining width, and toggles it on single taps. SetupUI must run after layout
 * params are set; it builds the children and the gesture detector that onTouchEvent relies on.
 * Each allowed tap flips the state, swaps the image and tells the delegate, passing the label
 * parsed as an integer. Long labels are shrunk step by step until they fit.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class UICheckBox extends AbsoluteLayout 
{
	private ImageView               m_iCheckImage      = null;
	private TextView                m_iTextView        = null;
	private boolean                 m_bCheckState      = false;
	private UICheckBoxInterface     m_iDelegate        = null;
	private GestureDetector         m_GestureHandle    = null;
	private boolean                 m_bClick           = true;
	private Paint                   m_paint            = null;        //当文字太长，字体设置
	private int                     m_iTextWidth       = 0;
	private int                     m_iTextSize        = 14;    //当文字太长，字体设置
                           
	public UICheckBox(Context context )
	{
		super(context);
	}
	
	public void SetDelegate(UICheckBoxInterface   iDelegate)
	{
		m_iDelegate =  iDelegate;
	}	
		
	public void SetupUI(  String   strText  )
	{	
		/*勾选图片为正方形，边长等于控件高度，剩余宽度用于显示文字*/
		int    iViewWidth  = getLayoutParams().width;		
		int    iViewHeight = getLayoutParams().height;	
		int    iImageWidth = iViewHeight; 
		
		// Width equal to height leaves 0 for text, in which case only the image is added and
		// GetText returns an empty string.
		m_iTextWidth  =  iViewWidth - iViewHeight ;   
		
		m_iCheckImage = new ImageView( getContext() );
		m_iCheckImage.setBackgroundResource(  android.R.drawable.checkbox_off_background );
		m_iCheckImage.setBackgroundColor(  0  );
		
	   if(   m_iTextWidth  !=  0   )
	   {  
			m_iCheckImage.setLayoutParams( new AbsoluteLayout.LayoutParams(  iImageWidth , iImageWidth  ,  0 ,  0 ) );
			addView(  m_iCheckImage  ); 
				
			m_iTextView= new TextView( getContext() );
			m_iTextView.setText(   strText.toCharArray(),  0 ,  strText.length() );
			m_iTextView.setBackgroundColor( 0 );
			m_iTextView.setGravity(    Gravity.CENTER  );
			m_iTextView.setLayoutParams( new AbsoluteLayout.LayoutParams(  m_iTextWidth , iViewHeight , iImageWidth  ,  0 ) );
			m_iTextView.setTextSize(  m_iTextSize  );
			
			addView(  m_iTextView );
			
			this.SetAppropriateTextSize();
			
		}
	   else
	   {
		   m_iCheckImage.setLayoutParams( new AbsoluteLayout.LayoutParams(  iImageWidth , iImageWidth  ,  0 ,  0 ) );
		   addView(  m_iCheckImage  );   
	   }
		m_GestureHandle = new GestureDetector( getContext() , new SelfestureListener());
	}
	
	
	public boolean  onTouchEvent( MotionEvent   event )
	{	
		// The detector exists only after SetupUI, so touches must not reach the view before then.
		return   m_GestureHandle.onTouchEvent(event);
	}
	
	public void  SetCheckState(   boolean bCheck   )
	{
		// Before SetupUI the call is ignored entirely, stored state included, so an initial state
		// must be set after SetupUI.
		if(m_iCheckImage != null)
		{			
			m_bCheckState  =  bCheck;
			m_iCheckImage.setBackgroundResource(   bCheck  ?  android.R.drawable.checkbox_on_background :  android.R.drawable.checkbox_off_background  );
			
		}
	}
	
	public boolean   GetCheckState()
	{	
		return  m_bCheckState;
	}
	
	//---当只显示时调用
	public void   setCheckClick(   boolean bClick   )
	{
		// With false, taps are still consumed but neither change the state nor reach the delegate;
		// SetCheckState keeps working.
		m_bClick  =  bClick ;
	}
	
	public String   GetText()
	{
		return   (  null != m_iTextView  ) ? m_iTextView.getText().toString() : "";   
	}
	
	void  HandleSingleTapEvent()
	{
		if(    m_bClick   )
		{
			SetCheckState( !  m_bCheckState  );
			
			if(  m_iDelegate != null  )
			{
				//---通知代理，已经点击了一下
				int   iIndex = 0;
				// The label text is parsed as the index: " 3 " gives 3 after trim, while a
				// non-numeric label or no label leaves 0.
				try
				{
					if( null != m_iTextView )
				     iIndex = Integer.valueOf(  m_iTextView.getText().toString().trim() );   //--这里是文本框的
					
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
				
				// The delegate receives the state after the toggle.
				m_iDelegate.UICheckBoxInterface_Clicked(  iIndex , m_bCheckState   );
			}
		}

	}
	
	//---设合适的字体大小
	public void	  SetAppropriateTextSize( ) 
	{	
		if( m_paint == null )
		{
			m_paint = new Paint();
		}
		
		// At most five one-point shrinks, so the default size 14 can drop to 9; each pass measures
		// the trimmed text at the current pixel size and stops once it fits the text width.
		for(int i  = 0; i< 5;  i++ )
		{
			if( null != m_iTextView )
			{
				m_paint.setTextSize( m_iTextView.getTextSize() );
				
				int  textwidth = ( int  )  (  m_paint.measureText(  m_iTextView.getText().toString().trim() ) );
				
				if(textwidth <=  m_iTextWidth   )
				{
					//----不用再设置了
					break;
				}
				m_iTextSize--;
				m_iTextView.setTextSize(   m_iTextSize   );	
			}
		}	
	}
	
	class SelfestureListener extends    GestureDetector.SimpleOnGestureListener
    {
	     //--双击//
    	 @Override 
    	 public boolean onDoubleTap(MotionEvent e)
    	 {	 
    		 return true;
    	 }

    	 @Override 
    	 public boolean onDoubleTapEvent(MotionEvent e)
    	 {
    		 return true;
    	 }

    	 @Override 
    	 public boolean onDown(MotionEvent e)
    	 {
    		 // This true result is what onTouchEvent returns for the down event, so the view keeps
    		 // receiving the rest of the gesture and onSingleTapUp can fire.
    		 return true;
    	 }

    	 @Override
    	 public boolean onFling(MotionEvent e1, MotionEvent e2,   float velocityX, float velocityY) 
    	 {   
    		 return true;
    	 }

    	 @Override
    	 public void onLongPress(MotionEvent e)
    	 {
    		 
    	 }

    	 @Override
    	 public boolean onScroll(MotionEvent e1, MotionEvent e2, float   distanceX, float distanceY)
    	 {
    		 return true;
    	 }

    	 @Override
    	 public void onShowPress(MotionEvent e)
    	 {
    		 
    	 }

    	 @Override
    	 public boolean onSingleTapConfirmed(MotionEvent   e) 
    	 {	      
    		 return true;
    	 }
    	 

    	 @Override
    	 public boolean onSingleTapUp(MotionEvent e)
    	 {
    		 // Reacts on tap-up without waiting for double-tap confirmation.
    		 HandleSingleTapEvent();

    		 return  true;
    	 }
}
}

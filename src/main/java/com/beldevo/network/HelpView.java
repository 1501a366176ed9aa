/*
 * Full-screen help page. SetupLayout scales sizes from a 240×320 reference to the current screen,
 * then adds a title bar with a return button and, below it, a WebView showing an HTML raw resource
 * chosen by language. The return button hides the view only once until SetMainMethod clears the
 * flag. pauseBrowser and resumeBrowser call the WebView's onPause and onResume through reflection
 * and pause or resume its timers; mIsPaused makes repeated calls do nothing.
 */
package com.beldevo.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.skin.BaseAbsoluteLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class HelpView extends BaseAbsoluteLayout
{
	/**
	 * Sizes are in units of a 240-wide, 320-high reference screen; widths scale with screen
	 * width/240 and heights with screen height/320.
	 */
	final int TITLE_HEIGHT = 30;
	final int RETURN_BUTTON_HEIGHT = 24;
	final int RETURN_BUTTON_WIDTH  = 45;
	final int OPERATION_BACK_HEIGHT = 30;
	final int CONTROL_BUTTON_WIDTH = 20;
	final int CONTROL_BUTTON_HEIGHT = 20;

	private AbsoluteLayout layout = null; 
	private TextView txtTitle = null;
	private int iTitleHeight;
	private int iReturnButtonWidth;
	private int iReturnButtonHeight;
    private int iOperationBackHeight;
    private int iControlButtonWidth;
    private int iControlButtonHeight;
    private boolean mIsPaused = false;
    private boolean m_bIsReturnMainMethod = false;

	WebView web;
	public HelpView(Context context) 
	{
		super(context);
		
		// Loads properties from the "SuperCamData" preferences into GlobalUnit at construction,
		// before SetupLayout reads GlobalUnit values.
		SharedPreferences sp = getContext().getSharedPreferences("SuperCamData", Context.MODE_PRIVATE);
		GlobalUnit.GetAppProperties(sp);
	}
	
	void SetupLayout()
	{
		//按屏幕比例换算各控件尺寸
		iTitleHeight = GlobalUnit.m_iScreenHeight * TITLE_HEIGHT / 320;
		// Example: a screen height of 640 gives 640*24/320 = 48 px.
		iReturnButtonHeight = GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT / 320;
		iReturnButtonWidth  = GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH / 240;
        iOperationBackHeight = GlobalUnit.m_iScreenHeight * OPERATION_BACK_HEIGHT / 320;
        iControlButtonWidth  = GlobalUnit.m_iScreenWidth * CONTROL_BUTTON_WIDTH / 240;
        // Control buttons are square, with both sides taken from the scaled width.
        iControlButtonHeight = iControlButtonWidth;
		
		layout = new AbsoluteLayout(getContext());
		layout.setBackgroundResource(R.drawable.background);
		
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth
				, GlobalUnit.m_iScreenHeight, 0, 0));
		addView(layout);
		
		// Both areas are added into layout, so layout must be created and attached first.
		addTitleArea();
		
		addShowArea();
	}
	
	void addTitleArea()
	{
		AbsoluteLayout layoutTitle = new AbsoluteLayout(getContext());
		layout.addView(layoutTitle
				,new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth
						, iTitleHeight, 0, 0));
		
		// 标题
		txtTitle = GlobalUnit.getTextView(getContext(), R.drawable.toolbarback
				,getContext().getString(R.string.help)
				, Color.WHITE, GlobalUnit.m_BigTextSize, Gravity.CENTER
				, null, layoutTitle
				, new AbsoluteLayout.LayoutParams(
				    GlobalUnit.m_iScreenWidth
					, iTitleHeight
					, 0, 0));
    	txtTitle.getPaint().setFakeBoldText(true);
		
    	//返回按钮
		GlobalUnit.getTextView(getContext(), R.drawable.buttonback
				,getContext().getString(R.string.returns)
				, Color.WHITE, GlobalUnit.m_SmallTextSize, Gravity.CENTER
				, ReturnClickListen, layoutTitle
				, new AbsoluteLayout.LayoutParams(
				    iReturnButtonWidth
					, iReturnButtonHeight
					, (iTitleHeight   - iReturnButtonHeight ) / 2 
					, (iTitleHeight   - iReturnButtonHeight ) / 2  ));
	}
	
	void addShowArea()
	{
		web = new WebView(getContext());
		layout.addView(web
				,new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth
						, GlobalUnit.m_iScreenHeight
						, 0, iTitleHeight));
		
		// htmldata keeps this placeholder page if loading returns null.
		String StreamEncode  = "UTF-8";
		String htmldata = "<html><body>gee</body></html>";
		int resId = R.raw.newhelp_en;
		// Uses the Chinese page when the language string contains "zh-CN" and the English page
		// otherwise.
		if(GlobalUnit.m_strLanguage.indexOf("zh-CN") != -1 )
		{
			resId = R.raw.newhelp_cn;
		}
		String data = loadResToString(resId, getContext(), StreamEncode);
		if(data != null){
			htmldata = data;
		}
		web.loadDataWithBaseURL("about:blank", htmldata, "text/html", "UTF-8", "");           
	}

	private View.OnClickListener ReturnClickListen = new View.OnClickListener ()
	{
		@Override
		public void onClick(View v)
		{
			Return();
		}
	};
	
	void Return() 
	{
		// The flag makes the return one-shot: later clicks do nothing until SetMainMethod(false)
		// resets it.
		if (false == m_bIsReturnMainMethod)
		{
			m_bIsReturnMainMethod = true;
			HelpView.this.setVisibility(View.INVISIBLE); 
	    }
   }
	
	public void SetMainMethod(boolean bMethod)
	{
		m_bIsReturnMainMethod = bMethod;
	}
	
    public  static String  loadResToString(int id , Context ctx , String encode)
    {        
        // Reads the raw resource one byte at a time into a growable buffer that starts with
        // capacity 500. After an IOException, the bytes read so far are still decoded with the
        // given charset, and the stream is closed in finally either way.
        InputStream in  = ctx.getResources().openRawResource( id);
        ByteArrayBuffer baf = new ByteArrayBuffer(500);
        try{
	        while(true)
	        {
	            int ch = in.read();
	            if (ch == -1) {
	                break;
	            }
	            baf.append(ch);
	        }        
        }catch (IOException e){
			e.printStackTrace();
        }finally{
            try{
                in.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        
        return EncodingUtils.getString(baf.toByteArray(), encode);
    }

    private void pauseBrowser()
    {
        if (!mIsPaused) 
        {
        	// Runs only when not already paused, so onPause and pauseTimers are not repeated.
        	callHiddenWebViewMethod(web, "onPause");
        	web.pauseTimers();
            mIsPaused = true;
        }
    }

    private void resumeBrowser()
    {
        if (mIsPaused) 
        {
        	callHiddenWebViewMethod(web, "onResume");
        	web.resumeTimers();
            mIsPaused = false;
        }
    }
    
    
    private void callHiddenWebViewMethod(WebView webview,String name) 
    {   
       try 
       {  
          // getMethod finds only public no-argument methods; any exception, including a missing
          // method, is swallowed, so the caller still changes its timers and flag.
          Method method = WebView.class.getMethod(name);  
          method.invoke(webview);  
       }
       catch (Exception e) 
       {  
       } 
    } 
    
}

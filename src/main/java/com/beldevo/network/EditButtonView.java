/*
 * Shows a text button and an image button side by side. Tapping the text button calls the
 * registered OnViewClickListener, and tapping the image opens a dialog whose edit field starts
 * with the button's text. Pressing OK there passes the channel and the new text to
 * OnFocusDismiss.onSave and then copies the text onto the button. SetupLayout must run first,
 * after layout params with fixed sizes are set, because it builds every child that the dialog code
 * uses.
 */
package com.beldevo.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welrolor.network.R;

public class EditButtonView extends LinearLayout{
	public static final int IME_FLAG_NO_FULLSCREEN=0x80000000;

	private EditText m_pEditText=null;
	private AlertDialog m_Dialog;
	private Button m_pButton=null;
	private ImageButton m_pIButton=null;
	private int m_iChannel=-1;
	public EditButtonView(Context context) {
		super(context);
	}

	 
	 /**
	  * Reads width and height from the view's own layout params, so those must be set beforehand;
	  * the image bitmap's width is reserved at the right. Example: a width of 300 and a 40-pixel
	  * bitmap give a text button 260 wide at x 0 and an image button 40 wide at x 260.
	  */
	 public void SetupLayout(){
		 this.setBackgroundResource(R.drawable.edtbg);
		 int iWidth=this.getLayoutParams().width;
		 int iHeight=this.getLayoutParams().height;
		 Bitmap bmp=BitmapFactory.decodeResource(this.getResources(), R.drawable.favmodify);
		 AbsoluteLayout layout=new AbsoluteLayout(this.getContext());
		 layout.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
		 this.addView(layout);
		 
		 
		 m_pButton=new Button(this.getContext());
		 m_pButton.setLayoutParams(new AbsoluteLayout.LayoutParams(iWidth - bmp.getWidth(), iHeight, 0, 0));
		 m_pButton.setBackgroundResource(R.drawable.editbuttonclick);
		 m_pButton.setGravity(Gravity.CENTER);
		 m_pButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		 m_pButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( m_OnViewClickListener!=null ){
					m_OnViewClickListener.onViewClickListener();
				}
			}
		});
		 layout.addView(m_pButton);
		 
		 // the edit text is not added to the layout; it is shown inside the dialog
		 m_pEditText=new EditText(this.getContext());
		 m_pEditText.setLayoutParams(new AbsoluteLayout.LayoutParams(iWidth - bmp.getWidth(), iHeight, 0, 0));
		 m_pEditText.setBackgroundResource(R.drawable.edtbg);
		 m_pEditText.setGravity(Gravity.CENTER_VERTICAL);
		 m_pEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		 m_pEditText.setImeOptions(0x10000000);
		 
		 m_pIButton=new ImageButton(this.getContext());
		 m_pIButton.setLayoutParams(new AbsoluteLayout.LayoutParams(bmp.getWidth(), iHeight, iWidth - bmp.getWidth(), 0));
		 m_pIButton.setImageBitmap(bmp);
		 m_pIButton.setOnClickListener(m_ImageClick);
		 m_pIButton.setBackgroundResource(R.drawable.edtbg);
		 layout.addView(m_pIButton); 	 
	 }
	 private OnViewClickListener m_OnViewClickListener;
	 public void setOnViewClickListener(OnViewClickListener listener){
		 m_OnViewClickListener=listener;
	 }
	 View.OnClickListener m_ImageClick=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showDialog(m_pButton.getText().toString());
			}
	   };
	   /**
	    * The dialog is built once, on the first call, and then reused; later calls only reset the
	    * edit text to text and put the cursor after its last character. A null text throws at
	    * text.length().
	    */
	   public void showDialog(String text){
		   if( m_Dialog==null ){
			   AlertDialog.Builder builder=new AlertDialog.Builder(this.getContext());
			   builder.setView(m_pEditText);
			   builder.setPositiveButton(this.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// onSave runs before the button text changes and receives m_iChannel, which is
					// -1 unless setChannel was called.
					if( m_OnFocusDismiss!=null ){
						m_OnFocusDismiss.onSave(m_iChannel, m_pEditText.getText().toString());
					}
					if( m_pButton!=null ){
						m_pButton.setText(m_pEditText.getText().toString());
					}
					dialog.dismiss();
				}
			});
			   // Cancel leaves the typed text in the edit field; the next showDialog replaces it
			   // with the button text.
			   builder.setNegativeButton(this.getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			   m_Dialog=builder.create();
		   }
		   m_pEditText.setText(text);
		   m_pEditText.setSelection(text.length());
		   
		   m_Dialog.show();
	   }
	   
	  public void setChannel(int iChannel){
		  m_iChannel=iChannel;
	  }
	  public void SetTextString( String string ){
		  if( m_pButton!=null ){
			  m_pButton.setText(string);
		  }
	  }
	  public void SetBackgroundResource( int id ){
		  if( m_pEditText!=null ){
			  m_pEditText.setBackgroundResource(id);
		  }
	  }
	  /**
	   * Returns the edit field's text, which after a cancelled dialog can differ from the button
	   * text; returns null before SetupLayout.
	   */
	  public String GetTextString(){
		  if( m_pEditText!=null ){
			  return m_pEditText.getText().toString();
		  }
		  return null;
	  }
	  public interface OnFocusDismiss{
		   void onSave(int iChannel,String strText);
	   }
	   private OnFocusDismiss m_OnFocusDismiss;
	   public void setOnFocusDismiss(OnFocusDismiss iFocus){
		   if( m_OnFocusDismiss!=null ){
			   m_OnFocusDismiss=null;
		   }
		   m_OnFocusDismiss=iFocus;
	   }
	   public interface OnViewClickListener{
		   void onViewClickListener();		   
	   }
}

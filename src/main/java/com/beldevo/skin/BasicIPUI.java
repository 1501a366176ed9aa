/*
 * Builds an IPv4 entry field: four numeric EditTexts separated by dot labels on a white, rounded
 * background, with the same input filter set on each. The EditText fields are null until
 * SetupLayout runs, so it must be called after layout params are assigned and before any other
 * method. Setters put text into a field chosen by a 1-based index or fill all four from an int
 * array. Getters parse the text back. getALLIPAddress and GetINTIPAddress throw on empty or
 * non-numeric text, while GetIPAddress returns 0 in that case. GetINTIPAddress packs the four
 * values into one int through ServerTool.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.beldevo.server.ServerTool;

public class BasicIPUI extends BaseAbsoluteLayout 
{	
	private int         iViewHeight;
	private int         iViewWidth;
	private EditText    iEditText1;
	private EditText    iEditText2;
	private EditText    iEditText3;
	private EditText    iEditText4;

	public BasicIPUI(Context context) {
		super(context);
	}

	public void SetupLayout()
	{
		iViewWidth  = getLayoutParams().width;
		iViewHeight = getLayoutParams().height;
		
		//添加中心布局
		AbsoluteLayout iCenterLayout = AddOneABSLayout(getContext(), this, iViewWidth, iViewHeight, 0, 0);

		//圆角背景
        float[] outerR = new float[]{3,3,3,3,3,3,3,3};     
        // All eight radii are 3, which rounds all four corners; the SRC_ATOP white filter fills
        // the shape white.
        ShapeDrawable mResultDrawable = new ShapeDrawable(new RoundRectShape(outerR,null,null));
        mResultDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);	
        iCenterLayout.setBackgroundDrawable(mResultDrawable);
        
	    //添加4组IP编辑框
        int      iSpaceBetweenGroup  = 5;
        // E.g. width 200 gives fields 45 px wide, and 4 * 45 + 3 * 5 = 195 px leaves 5 px spare on
        // the right.
        int      iEditWidth          = iViewWidth/4 - iSpaceBetweenGroup;
		int      fLeft               = 0;
		
		iEditText1 = AddEditTextToLayOut(getContext(),iCenterLayout,"",iEditWidth,iViewHeight,fLeft,0,1,InputType.TYPE_CLASS_NUMBER);
		fLeft = fLeft + iEditWidth;
		AddTextViewToLayOut(getContext(),iCenterLayout,".",iSpaceBetweenGroup,iViewHeight,fLeft,0,1).setTextColor(Color.BLACK);
		fLeft = fLeft + iSpaceBetweenGroup;

		iEditText2 = AddEditTextToLayOut(getContext(),iCenterLayout,"",iEditWidth,iViewHeight,fLeft,0,1,InputType.TYPE_CLASS_NUMBER);
		fLeft = fLeft + iEditWidth;
		AddTextViewToLayOut(getContext(),iCenterLayout,".",iSpaceBetweenGroup,iViewHeight,fLeft,0,1).setTextColor(Color.BLACK);
		fLeft = fLeft + iSpaceBetweenGroup;

		iEditText3 = AddEditTextToLayOut(getContext(),iCenterLayout,"",iEditWidth,iViewHeight,fLeft,0,1,InputType.TYPE_CLASS_NUMBER);
		fLeft = fLeft + iEditWidth;
		AddTextViewToLayOut(getContext(),iCenterLayout,".",iSpaceBetweenGroup,iViewHeight,fLeft,0,1).setTextColor(Color.BLACK);
		fLeft = fLeft + iSpaceBetweenGroup;

		iEditText4 = AddEditTextToLayOut(getContext(),iCenterLayout,"",iEditWidth,iViewHeight,fLeft,0,1,InputType.TYPE_CLASS_NUMBER);
		fLeft = fLeft + iEditWidth;

		
		//设置居中对齐
		iEditText1.setGravity(Gravity.CENTER);
		iEditText2.setGravity(Gravity.CENTER);
		iEditText3.setGravity(Gravity.CENTER);
		iEditText4.setGravity(Gravity.CENTER);
		
		InputFilter []f = new InputFilter[1];
		f[0] = new EditTextFilter(3);
		iEditText1.setFilters(f);
		iEditText2.setFilters(f);
		iEditText3.setFilters(f);
		iEditText4.setFilters(f);
		
	}
	
	/**
	 * Index 1 is the leftmost field; any index outside 1 to 4 is ignored.
	 */
	public void SetIPAddress(int iInd, String txt)
	{
		switch(iInd)
		{
		case 1:
			iEditText1.setText(txt);
			break;
		case 2:
			iEditText2.setText(txt);
			break;
		case 3:
			iEditText3.setText(txt);
			break;
		case 4:
			iEditText4.setText(txt);
			break;
		}
	}
	
	public void SetALLIPAddress(int[] txtip)
	{
		// Needs at least four elements and shows each value unchanged, with no range check.
		iEditText1.setText(String.valueOf(txtip[0]));
		iEditText2.setText(String.valueOf(txtip[1]));
		iEditText3.setText(String.valueOf(txtip[2]));
		iEditText4.setText(String.valueOf(txtip[3]));

	}
	
	public int[] getALLIPAddress()
	{
		// Integer.parseInt throws NumberFormatException if any field is empty or not numeric.
		int[] txtip = new int[]{Integer.parseInt(iEditText1.getText().toString().trim())
								,Integer.parseInt(iEditText2.getText().toString().trim())
								,Integer.parseInt(iEditText3.getText().toString().trim())
								,Integer.parseInt(iEditText4.getText().toString().trim())};
		return txtip;
		
	}
	
	public int GetINTIPAddress()
	{
		ServerTool m_util = new ServerTool();
		byte[] byteip = new byte[4];
		int[] intip = getALLIPAddress();
		for(int i=0;i<=3;i++)
			byteip[i] = (byte)intip[i];
		// How the four bytes are ordered in the int is decided by ServerTool.bytes2int.
		return (int)m_util.bytes2int(byteip);
		
	}
	
	
	public int GetIPAddress(int iInd)
	{
		// 0 is returned for an index outside 1 to 4 and when the field's text cannot be parsed.
		int nValue = 0;
		
		switch(iInd)
		{
		case 1:
			try
			{
				nValue = Integer.parseInt(iEditText1.getText().toString().trim());
			}
			catch(Exception e)
			{
				
			}
			break;
		case 2:
			try
			{
				nValue = Integer.parseInt(iEditText2.getText().toString().trim());
			}
			catch(Exception e)
			{
				
			}
			break;
		case 3:
			try
			{
				nValue = Integer.parseInt(iEditText3.getText().toString().trim());
			}
			catch(Exception e)
			{
				
			}
			break;
		case 4:
			try
			{
				nValue = Integer.parseInt(iEditText4.getText().toString().trim());
			}
			catch(Exception e)
			{
				
			}
			break;
		}
		return nValue;
	}
	
	/**
	 * Enables or disables all four fields together.
	 */
	public void setMyEnabled(boolean enable){
		iEditText1.setEnabled(enable);
		iEditText2.setEnabled(enable);
		iEditText3.setEnabled(enable);
		iEditText4.setEnabled(enable);
	}
	
	
	
}

/*
 * Builds Android screens in code on top of an AbsoluteLayout, and adds dialog, animation and
 * progress-overlay helpers. Most Add... methods follow one path: create a widget, give it layout
 * params chosen by an integer layout type, add it to the caller's parent and return it so the
 * caller can keep configuring it. The alpha and move animations both end in the overridable
 * AnimationStop hook. ShowDialog builds a rounded custom alert whose positive button hands the id
 * stored at show time to the overridable ChooseAlertDialo_Positive_Clicked. The dialog, its id and
 * the progress overlay are each held in one field, so only the latest of each is tracked.
 */
package com.beldevo.skin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.network.GlobalUnit;

import java.util.ArrayList;

// 对android中absolutelayout的扩展
public class BaseAbsoluteLayout extends AbsoluteLayout
{
	/**
	 * Written by ShowMoveAnimation and never read here. They are public because a
	 * TranslateAnimation moves only the drawing, not the layout position, so code overriding
	 * AnimationStop can use them to place the view at its target.
	 */
	public int m_iAnimationAfterX = 0;				/* 记录动画最终的x座标 */
	public int m_iAnimationAfterY = 0;				/* 记录动画最终的y座标 */
	/**
	 * Overwritten by every ShowDialog call and passed back to ChooseAlertDialo_Positive_Clicked,
	 * so one subclass can tell apart several confirm dialogs by the id it supplied.
	 */
	int m_iAlertDialogID = 0;
	/**
	 * Holds the dialog from the latest ShowDialog. ShowDialog dismisses any earlier one before
	 * replacing it, so at most one custom dialog is tracked.
	 */
	AlertDialog m_iAlertDialog = null;
	
	/**
	 * Non-null exactly while an overlay from ShowProgressView is tracked. IsProgressShowing
	 * reports this, and HideProgressView removes the overlay and clears the field.
	 */
	UIModelView m_iPorgressBGView = null;

	public BaseAbsoluteLayout(Context context)
	{
		super(context);
	}
	
	/**
	 * These getters pass through the View geometry in pixels, with left and top relative to the
	 * parent; all of them stay 0 until the first layout pass has run.
	 */
	public int GetViewWidth()
	{
		return getWidth();
	}
	
	public int GetViewHeight()
	{
		return getHeight();
	}
	
	public int GetViewLeft()
	{
		return getLeft();
	}
	
	public int GetViewTop()
	{
		return getTop();
	}
	
	public int GetViewRight()
	{
		return getRight();
	}
	
	public int GetViewBottom()
	{
		return getBottom();
	}

	// 增加一个absolutelayout到现有的layout上
	public BaseAbsoluteLayout AddOneABSLayout(Context context, ViewGroup view,
			int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop)
	{
		// The child always gets AbsoluteLayout params, so its left and top only take effect when
		// the parent is an AbsoluteLayout.
		BaseAbsoluteLayout iNewLayout = new BaseAbsoluteLayout(context);

		iNewLayout.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(
				iViewWidth, iViewHeight, iViewLeft, iViewTop));
		view.addView(iNewLayout);

		return iNewLayout;
	}

	// 增加一个LinearLayout到现有的layout上
	public LinearLayout AddOneLLayout(Context context, ViewGroup view,
			int iViewWidth, int iViewHeight)
	{
		// LinearLayout params carry only a size, and the new layout keeps the default horizontal
		// orientation.
		LinearLayout iNewLayout = new LinearLayout(context);

		iNewLayout.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
				iViewHeight));
		view.addView(iNewLayout);

		return iNewLayout;
	}

	// 增加一个button到现有的layout上
	public Button AddButtonToLayout(Context context, ViewGroup view,
			String strText, int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop, int iLayOutType)
	{
		Button iNewButton = new Button(context);
		// Calling toCharArray on a null strText throws NullPointerException, so callers must pass
		// at least an empty string.
		iNewButton.setText(strText.toCharArray(), 0, strText.length());

		// The transparent background and white text make the button look like plain text until
		// AddEffectToTextButton gives it a rounded drawable.
		iNewButton.setBackgroundColor(0x00000000);
		iNewButton.setGravity(Gravity.CENTER_VERTICAL);
		iNewButton.setTextColor(0xFFFFFFFF);
		iNewButton.setPadding(-1, -1, -1, -1);
		// Layout type 1 gives AbsoluteLayout params using left and top. Type 0 and any other value
		// give LinearLayout params that ignore iViewLeft and iViewTop. The same rule applies to
		// every Add method below that takes a layout type.
		switch (iLayOutType)
		{
		case 0:
			iNewButton.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		case 1:
			iNewButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iNewButton.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		}

		view.addView(iNewButton);

		return iNewButton;
	}

	// 增加一个前景图image的button到现有的layout上
	public ImageButton AddImageButtonToLayout(Context context, ViewGroup view,
			int iNormalImageID, int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop, int iLayOutType)
	{
		ImageButton iNewButton = new ImageButton(context);
		iNewButton.setBackgroundColor(0x00000000);
		// The image is drawn as the foreground at its own scale over a transparent background.
		// Compare AddBGImageButtonToLayout, where the image is the background and is stretched to
		// the button bounds.
		iNewButton.setImageResource(iNormalImageID);

		switch (iLayOutType)
		{
		case 0:
			iNewButton.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		case 1:
			iNewButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iNewButton.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		}

		view.addView(iNewButton);

		return iNewButton;
	}

	// 增加一个背景图image的button到现有的layout上
	public ImageButton AddBGImageButtonToLayout(Context context,
			ViewGroup view, int iNormalImageID, int iViewWidth,
			int iViewHeight, int iViewLeft, int iViewTop, int iLayOutType)
	{
		ImageButton iNewButton = new ImageButton(context);
		iNewButton.setBackgroundColor(0x00000000);
		// setBackgroundResource replaces the transparent color set just before, so the resource
		// image is the final background.
		iNewButton.setBackgroundResource(iNormalImageID);

		switch (iLayOutType)
		{
		case 0:
			iNewButton.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		case 1:
			iNewButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iNewButton.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		}

		view.addView(iNewButton);

		return iNewButton;
	}

	// 增加一个背景图片到view上
	public ImageView AddBGImageToView(Context context, ViewGroup view,
			int iResourceID, int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop)
	{
		ImageView pBGImage = new ImageView(context);
		// AbsoluteLayout params are always used here, with no layout type choice; FIT_XY stretches
		// the image to the exact size, ignoring its aspect ratio.
		pBGImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth,
				iViewHeight, iViewLeft, iViewTop));
		pBGImage.setImageResource(iResourceID);
		pBGImage.setScaleType(ImageView.ScaleType.FIT_XY);
		view.addView(pBGImage);

		return pBGImage;
	}

	// 增加一个textview
	public TextView AddTextViewToLayOut(Context context, ViewGroup view,
			String strText, int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop, int iLayOutType)
	{
		TextView iNewTextView = new TextView(context);
		// As with buttons, a null strText throws here.
		iNewTextView.setText(strText.toCharArray(), 0, strText.length());
		iNewTextView.setBackgroundColor(0x00000000);
		iNewTextView.setGravity(Gravity.CENTER_VERTICAL);
		iNewTextView.setTextColor(0xFFFFFFFF);

		switch (iLayOutType)
		{
		case 0:
			iNewTextView.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		case 1:
			iNewTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iNewTextView.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		}

		view.addView(iNewTextView);

		return iNewTextView;
	}

	public EditText AddEditTextToLayOut(Context context, ViewGroup view,
			String strText, int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop, int iLayOutType, int iInputType)
	{
		EditText iEidtView = new EditText(context);
		iEidtView.setText(strText);
		// An input type of 0 keeps the EditText default. Any other value, for example InputType
		// flags for a password field, is passed to setInputType unchanged.
		if (iInputType != 0)
		{
			iEidtView.setInputType(iInputType);
		}
		// The single-argument setTextSize uses scaled pixels (sp), not raw pixels.
		iEidtView.setTextSize(15);
		
		iEidtView.setGravity(Gravity.CENTER_VERTICAL);
		// The 5-pixel left padding keeps the text off the rounded edge of the white box drawn
		// below.
		iEidtView.setPadding(5, -1, 0, -1);

		// Eight radii give one x,y pair for each corner in turn, starting top-left and going
		// clockwise: 3 pixels everywhere. The null inset means the shape is filled solid, with no
		// inner hole.
		float[] roundRect = {
				3, 3, 3, 3, 3, 3, 3, 3
		};
		ShapeDrawable dialogDrawable = new ShapeDrawable(new RoundRectShape(roundRect, null, null));
        // SRC_ATOP recolors every pixel the shape covers, so the box is drawn white regardless of
        // the ShapeDrawable's default paint color.
        dialogDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		iEidtView.setBackgroundDrawable(dialogDrawable);
		
		switch (iLayOutType)
		{
		case 0:
			iEidtView.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		case 1:
			iEidtView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iEidtView.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		}

		view.addView(iEidtView);

		return iEidtView;
	}

	// 增加一个imageview
	public ImageView AddImageViewToLayOut(Context context, ViewGroup view,
			int iResourceID, int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop, int iLayOutType)
	{
		ImageView pImage = new ImageView(context);
		// FIT_XY stretches the image to fill the view, whereas the click-effect variant below uses
		// FIT_CENTER so the image keeps its proportions while the view grows.
		pImage.setScaleType(ImageView.ScaleType.FIT_XY);
		pImage.setImageResource(iResourceID);

		switch (iLayOutType)
		{
		case 0:
			pImage.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		case 1:
			pImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth,
					iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			pImage.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		}

		view.addView(pImage);

		return pImage;
	}
	
	// 增加一个带点击放大效果的imageview
	public ImageView AddImageViewWithClickEffectToLayOut(Context context, ViewGroup view,
			int iResourceID, final int iViewWidth, final int iViewHeight, final int iViewLeft,
			final int iViewTop, final int enlargeDegree)
	{
		// The view is always positioned absolutely, so the parent must be an AbsoluteLayout for
		// the enlarge effect to stay centered.
		ImageView pImage = new ImageView(context);
		pImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		pImage.setImageResource(iResourceID);
		pImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, iViewLeft, iViewTop));
		//增加触摸特效
		pImage.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				//按下时将图片向四周各放大enlargeDegree个象素
				case MotionEvent.ACTION_DOWN:
					// Growing by enlargeDegree on each side while shifting left and top by the
					// same amount keeps the center fixed. Example: 40x40 at (100,50) with
					// enlargeDegree 5 becomes 50x50 at (95,45).
					v.setLayoutParams(new AbsoluteLayout.LayoutParams
				(iViewWidth + enlargeDegree * 2, iViewHeight + enlargeDegree * 2, iViewLeft - enlargeDegree, iViewTop - enlargeDegree));
					break;
				//抬起时回到原来的大小
				case MotionEvent.ACTION_UP:
					// The params captured from the method arguments are reapplied, restoring the
					// exact original box.
					v.setLayoutParams(new AbsoluteLayout.LayoutParams
							(iViewWidth, iViewHeight, iViewLeft, iViewTop));
					break;
				default: 
					break;
				}
				// Returning false leaves the event to the view's own touch handling, so any click
				// listener the caller sets still receives it.
				return false;
			}
		});
		view.addView(pImage);

		return pImage;
	}

	// 增加一个seekbar
	public SeekBar AddSeekBarToLayout(Context context, ViewGroup view,
			int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop,
			int iMaxValue, int iLayOutType)
	{
		SeekBar pSeekBar = new SeekBar(context);
		// The seek bar's progress then ranges from 0 to iMaxValue.
		pSeekBar.setMax(iMaxValue);

		switch (iLayOutType)
		{
		case 0:
			pSeekBar.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		case 1:
			pSeekBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			pSeekBar.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		}

		view.addView(pSeekBar);

		return pSeekBar;
	}
	
	// 增加一个checkbox
	public UICheckBox AddCheckBoxToLayout(Context context, ViewGroup view,
			String strText, boolean bCheck, int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop, int iLayOutType)
	{
		UICheckBox pCheckBox = new UICheckBox(context);
		
		switch (iLayOutType)
		{
		case 0:
			pCheckBox.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		case 1:
			pCheckBox.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			pCheckBox.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		}
		// The layout params are already set when SetupUI builds the checkbox content with the
		// label. The initial check state is applied after that, and the widget is attached last.
		pCheckBox.SetupUI(strText);
		pCheckBox.SetCheckState(bCheck);
		view.addView(pCheckBox);
		return pCheckBox;
	}
	
	// 增加一个listview
	public ListView AddListViewToLayout(Context context, ViewGroup view,
			int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop, int iLayOutType)
	{
		ListView pListView = new ListView(context);

		switch (iLayOutType)
		{
		case 0:
			pListView.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		case 1:
			pListView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			pListView.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		}

		view.addView(pListView);

		return pListView;
	}
	
	// 添加一个scrollview
	public ScrollView AddScrollViewToLayout(Context context, ViewGroup view,
			int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop, int iLayOutType)
	{
		// A ScrollView hosts at most one direct child, so callers add a single container into it
		// and put their content inside that container.
		ScrollView pScrollView = new ScrollView(context);

		switch (iLayOutType)
		{
		case 0:
			pScrollView.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		case 1:
			pScrollView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			pScrollView.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		}

		view.addView(pScrollView);

		return pScrollView;
	}
	
	// 显示alpha动画特效
	public void ShowAlphaAnimation(View view)
	{
		// Fades from 80% opacity to fully transparent over 500 ms. Without setFillAfter, the view
		// returns to full opacity when the fade ends, which is when AnimationStop is called.
		AlphaAnimation iAnimation = new AlphaAnimation(0.8f, 0.0f);
		iAnimation.setDuration(500);
		iAnimation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationEnd(Animation animation)
			{
				AnimationStop();
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

		});
		// Clearing first cancels an animation still running on the view, so calling this again
		// mid-fade restarts the effect from its beginning.
		view.clearAnimation();
		view.startAnimation(iAnimation);
	}

	// 显示移动动画特效
	public void ShowMoveAnimation(View view, int iBeginX, int iAfterX,
			int iBeginY, int iAfterY)
	{
		m_iAnimationAfterX = iAfterX;
		m_iAnimationAfterY = iAfterY;

		// The deltas are relative to the view's current place. Example: begin (0,100) and after
		// (200,100) draw the view 200 pixels to the right and 0 down. The layout position itself
		// is unchanged, which is why the targets are saved above.
		TranslateAnimation iAnimation = new TranslateAnimation(0,
				iAfterX - iBeginX, 0, iAfterY - iBeginY);
		iAnimation.setDuration(500);
		iAnimation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationEnd(Animation animation)
			{
				AnimationStop();
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

		});
		view.clearAnimation();
		view.startAnimation(iAnimation);
	}

	/**
	 * Empty hook run when either ShowAlphaAnimation or ShowMoveAnimation finishes; subclasses
	 * override it to react.
	 */
	public void AnimationStop()
	{

	}
	
	// 给文字按钮添加特效
	public void AddEffectToTextButton(Button iTextButton, boolean bEnable)
	{
		// On each touch event a fresh drawable with 6-pixel corners is built. It is grey on
		// ACTION_UP and ACTION_CANCEL and blue for every other action, such as down or move,
		// giving a pressed highlight. Returning false lets the click listener still run.
		iTextButton.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ShapeDrawable btnDrawable = new ShapeDrawable(new RoundRectShape(new float[] { 6, 6, 6, 6, 6, 6, 6, 6 }, null, null));
		        if((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
		        {
		        	btnDrawable.setColorFilter(Color.parseColor("#99A0A8"), PorterDuff.Mode.SRC_ATOP);
		        } 
		        else 
		        {
		        	btnDrawable.setColorFilter(Color.parseColor("#3366CC"), PorterDuff.Mode.SRC_ATOP);
		        }
		        v.setBackgroundDrawable(btnDrawable);
				return false;
			}
		});
		// This sets the resting look: grey when enabled; dark grey and disabled otherwise. A
		// disabled view does not call its touch listener, so a disabled button keeps the dark grey
		// look.
		ShapeDrawable btnDrawable = new ShapeDrawable(new RoundRectShape(new float[] { 6, 6, 6, 6, 6, 6, 6, 6 }, null, null));
		if (bEnable)
		{
			btnDrawable.setColorFilter(Color.parseColor("#99A0A8"), PorterDuff.Mode.SRC_ATOP);
		} 
		else
		{
			btnDrawable.setColorFilter(Color.parseColor("#666666"), PorterDuff.Mode.SRC_ATOP);
			iTextButton.setEnabled(false);
		}
		iTextButton.setBackgroundDrawable(btnDrawable);
	}

	// 显示自定义提示框，bChoose为true时带确认和取消两个按钮，否则只有一个确定按钮
	void ShowDialog(Context context, String strMessage, int iButtonID, boolean bChoose)
	{
		// The previous dialog is dismissed before the field is replaced, so two custom dialogs
		// never stay on screen together through this method.
		if (m_iAlertDialog != null)
		{
			m_iAlertDialog.dismiss();
		}

		String strTitle = context.getString(R.string.AlarmView_Title);
		String strPositiveBtnTitle = context.getString(R.string.AlarmView_Positive_Title);
		String strNegativeBtnTitle = context.getString(R.string.AlarmView_Negative_Title);
		String strOKBtnTitle = context.getString(R.string.AlarmView_OK_Title);
		
		//记录一下弹出框的ID
		m_iAlertDialogID = iButtonID;

		// The dialog is shown before setContentView, so the custom layout replaces the content the
		// AlertDialog installs on its first show. The window size is set after that.
		m_iAlertDialog = new AlertDialog.Builder(context).create();
		m_iAlertDialog.show();
		// 点击panel层以外不会被取消
		m_iAlertDialog.setCancelable(false);

		/************初始化*************/
		int iAlarmWidth = 250;
		// The 250-pixel width is clamped to the screen width kept in GlobalUnit, so the dialog
		// never exceeds a narrow screen.
		if (iAlarmWidth > GlobalUnit.m_iScreenWidth)
		{
			iAlarmWidth = GlobalUnit.m_iScreenWidth;
		}

		int iAlarmHeight = 220, iVDistance = 10, iHDistance = 20;
		int iTextHeight = 30, iSperatorLineHeight = 1;
		int iTextFontSize = 20;
		// Integer division makes iButtonGap 2.
		int iImageButtonWidth = 30, iImageButtonHeight = 26, iButtonGap = 4 / 2 ;
		// Splits the leftover width evenly into gaps around the buttons. At width 250 with two
		// buttons: (250 - 240) / 3 = 3. With one button: (250 - 120) / 2 = 65, which centers it.
		int iOPButtonWidth = 120, iOPButtonHeight = 35, iOPButtonHDistance = (iAlarmWidth - (bChoose? 2 : 1) * iOPButtonWidth) / (bChoose? 3 : 2);

		float[] roundRect = { 
				12, 12, 12, 12, 12, 12, 12, 12
		};

		// 初始化dialog
		m_iAlertDialog.getWindow().setLayout(iAlarmWidth, iAlarmHeight);
		// The content is another BaseAbsoluteLayout, so the Add calls below use layout type 1 to
		// place each part by pixel coordinates.
		BaseAbsoluteLayout iNewLayout = new BaseAbsoluteLayout(context);
		iNewLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iAlarmWidth, iAlarmHeight, 0, 0));
		m_iAlertDialog.setContentView(iNewLayout);
		// 设置圆角
		ShapeDrawable dialogDrawable = new ShapeDrawable(new RoundRectShape(roundRect, null, null));
        // SRC_ATOP fills the 12-pixel rounded shape with the dark dialog color.
        dialogDrawable.setColorFilter(Color.parseColor("#3D414B"), PorterDuff.Mode.SRC_ATOP);
		iNewLayout.setBackgroundDrawable(dialogDrawable);

		// Vertical layout traced with the defaults: icon at top 12, title at 10 with height 30,
		// separator at 12 + 26 + 10 + 2 = 50, message at 50 + 1 + 10 = 61.
		int iTopPosition = iVDistance + 2;
		// 初始化警告图标
		AddImageViewToLayOut(context, iNewLayout,
				R.drawable.alram, iImageButtonWidth, iImageButtonHeight,
				iHDistance, iTopPosition, 1);
		// 初始化标题
		TextView iTextView = AddTextViewToLayOut(context, iNewLayout, " " + strTitle, iAlarmWidth - iHDistance * 2 - iImageButtonWidth, iTextHeight, iHDistance + iImageButtonWidth, iVDistance, 1);
		iTextView.setGravity(Gravity.FILL_VERTICAL);
		iTextView.setTextSize(iTextFontSize);
		iTextView.setTextColor(0xFFFFFFFF);
		// 分割线
		iTopPosition = iTopPosition + iImageButtonHeight + iVDistance + iButtonGap;
		AddImageViewToLayOut(context, iNewLayout, R.drawable.alarm_line,
				iAlarmWidth - iHDistance * 2, iSperatorLineHeight, iHDistance,
				iTopPosition, 1);
		// 消息内容
		iTopPosition = iTopPosition + iSperatorLineHeight + iVDistance;
		// With the defaults: 220 - 30 - 4 - 26 - 1 - 35 - 20 = 104 pixels, so the message fills
		// the space between the separator and the buttons.
		iTextHeight = iAlarmHeight - iTextHeight - 4
				- iImageButtonHeight - iSperatorLineHeight
				- iOPButtonHeight - iVDistance * 2 ;
		// The message spans the full dialog width from x 0 and is centered in its 104-pixel box.
		iTextView = AddTextViewToLayOut(context, iNewLayout, strMessage,
				iAlarmWidth, iTextHeight, 0, iTopPosition, 1);
		iTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		iTextView.setTextSize(iTextFontSize);
		iTextView.setTextColor(0xFFFFFFFF);
		
		// 增加操作按钮
		iTopPosition = iTopPosition + iTextHeight + iVDistance;
		if(bChoose)
		{
			// The positive button sits at x = gap and the negative at 2 * gap + width. At width
			// 250 these are 3 and 126, so the second button ends at 246.
			Button iButton = AddButtonToLayout(context, iNewLayout,
					strPositiveBtnTitle, iOPButtonWidth, iOPButtonHeight, iOPButtonHDistance, iTopPosition, 1);
			iButton.setGravity(Gravity.CENTER);
			iButton.setTextColor(0xFFFFFFFF);
			iButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Dismisses first, then reports the id from the most recent ShowDialog call,
					// since the id field is shared by all dialogs.
					if (m_iAlertDialog != null)
					{
						m_iAlertDialog.dismiss();
					}

					ChooseAlertDialo_Positive_Clicked(m_iAlertDialogID);
				}
			});
			AddEffectToTextButton(iButton, true);
			iButton = AddButtonToLayout(context, iNewLayout, strNegativeBtnTitle,
					iOPButtonWidth, iOPButtonHeight, iOPButtonHDistance * 2 + iOPButtonWidth, iTopPosition, 1);
			iButton.setGravity(Gravity.CENTER);
			iButton.setTextColor(0xFFFFFFFF);
			// Cancel only closes the dialog; no hook is called for it.
			iButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (m_iAlertDialog != null)
					{
						m_iAlertDialog.dismiss();
					}
				}
			});
			AddEffectToTextButton(iButton, true);
		}
		else
		{
			// The single OK button sits at x 65 for width 250 and only dismisses; the stored id is
			// not reported to any hook.
			Button iButton = AddButtonToLayout(context, iNewLayout, strOKBtnTitle,
					iOPButtonWidth, iOPButtonHeight, iOPButtonHDistance, iTopPosition, 1);
			iButton.setGravity(Gravity.CENTER);
			iButton.setTextColor(0xFFFFFFFF);
			iButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (m_iAlertDialog != null)
					{
						m_iAlertDialog.dismiss();
					}
				}
			});
			AddEffectToTextButton(iButton, true);
		}
	}
	
	// 显示消息对话框
	public void ShowMessageBox(Context context, String strMessage)
	{
		// Uses the platform dialog layout and leaves m_iAlertDialog untouched, so it can appear on
		// top of a custom dialog shown by ShowDialog.
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(context.getString(R.string.alert));
		ad.setMessage(strMessage);
		ad.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();
			}
		});
		ad.show();
	}
	
	//显示带确认和取消按钮的对话框
	public void ShowChooseAlertDialog(Context context, String strMessage, int iButtonID)
	{
		// The two-button form of ShowDialog. When its positive button is pressed,
		// ChooseAlertDialo_Positive_Clicked is called with iButtonID, which subclasses override to
		// act.
		ShowDialog(context, strMessage, iButtonID, true);
	}
	//点击确认按钮后的操作
	public void ChooseAlertDialo_Positive_Clicked(int whichButton)
	{

	}

	// 计算按钮文本的长度
	public float ComputeStringWidth(Button v, String strText, float iFontSize)
	{
		// getPaint returns the button's own drawing paint, so setting its size here also changes
		// the size the button draws its text with. The size and the returned width are raw pixels,
		// unlike TextView.setTextSize, which uses sp.
		Paint paint = v.getPaint();
		paint.setTextSize(iFontSize);
		return paint.measureText(strText);
	}
	
	/*
	 * 显示转动的图像
	 * */
	public void ShowProgressView(Context context, ViewGroup view, int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop)
	{
		// A transparent overlay covers the given area, with a 30x30 spinner centered inside it.
		// Example: a 320x480 overlay puts the spinner at (145,225).
		m_iPorgressBGView = new UIModelView(context);
		m_iPorgressBGView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, iViewLeft, iViewTop));
		m_iPorgressBGView.setBackgroundColor(0x00000000);
		//增加进度条
		int PROGRESS_BAR_WIDTH = 30;
		int PROGRESS_BAR_HEIGHT = 30;
		ProgressBar iProgressBar = new ProgressBar(context);
		iProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(PROGRESS_BAR_WIDTH, PROGRESS_BAR_HEIGHT, (iViewWidth - PROGRESS_BAR_WIDTH) / 2, (iViewHeight - PROGRESS_BAR_HEIGHT) / 2));
		m_iPorgressBGView.addView(iProgressBar);

		view.addView(m_iPorgressBGView);
	}
	
	/*
	 * 停止转动的图像
	 * */
	public void HideProgressView(ViewGroup view)
	{
		// The parent passed here should be the one given to ShowProgressView. Clearing the field
		// makes IsProgressShowing return false and makes a repeated call do nothing.
		if (m_iPorgressBGView != null)
		{
			view.removeView(m_iPorgressBGView);
			m_iPorgressBGView = null;
		}
	}
	
	public void ChangeProgressBkg()
	{
		if(m_iPorgressBGView != null)
		{
			// Gives the overlay a resource background; nothing happens when no overlay is tracked.
			m_iPorgressBGView.setBackgroundResource(R.layout.background_progress);
		}
	}
	
	public boolean IsProgressShowing()
	{
		return m_iPorgressBGView != null;
	}
		
	
	// 增加一个combo
	public UIComboBox AddComboToLayout(Context context, ViewGroup view,
			ArrayList<BaseSpinnerItem>  iItemArray, int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop, int iLayOutType)
	{
		// The combo gets its item list at construction. SetupUI runs after its size is set and
		// before it is attached to the parent.
		UIComboBox iCombo = new UIComboBox(context, iItemArray, 0);

		switch (iLayOutType)
		{
		case 0:
			iCombo.setLayoutParams(new LinearLayout.LayoutParams(iViewWidth,
					iViewHeight));
			break;
		case 1:
			iCombo.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iCombo.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		}
		iCombo.SetupUI();
		view.addView(iCombo);

		return iCombo;
	}
	// 增加下拉控件
	public DropView AddDropViewToLayout(Context context, ViewGroup view,
			int iViewWidth, int iViewHeight, int iDropWidth, int iDropHeight, boolean bTriangle, int iViewLeft,
			int iViewTop, int iAlignDir, int iLayoutType)
	{
		DropView iDropView= new DropView(context);

		switch (iLayoutType)
		{
		case 0:
			iDropView.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		case 1:
			iDropView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iDropView.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		}
		// The drop-down size, the triangle flag and the alignment are passed before SetupUI builds
		// the view.
		iDropView.setParameter(iDropWidth, iDropHeight, 3, bTriangle, iAlignDir);
		iDropView.SetupUI();
		view.addView(iDropView);

		return iDropView;
	}
	
	// 增加menu bar
	public CMSMenuBar AddMenuBarToLayout(Context context, ViewGroup view,
			 int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop, int iLayoutType)
	{
		CMSMenuBar iMenuBar = new CMSMenuBar(context);

		switch (iLayoutType)
		{
		case 0:
			iMenuBar.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		case 1:
			iMenuBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iMenuBar.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		}
		view.addView(iMenuBar);

		return iMenuBar;
	}
	
	// 增加basic mac ui
	public BasicMacUI AddBasicMacUIToLayout(Context context, ViewGroup view,
			 int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop, int iLayoutType)
	{
		BasicMacUI iMac = new BasicMacUI(context);

		switch (iLayoutType)
		{
		case 0:
			iMac.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		case 1:
			iMac.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iMac.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		}
		iMac.SetupLayout();
		view.addView(iMac);

		return iMac;
	}
	// 增加时间段选择控件
	public ChooseTimePeriodView AddTimePeriodToLayout(Context context, ViewGroup view,
			 int iViewWidth, int iViewHeight, int iViewLeft,
			int iViewTop, int iLayoutType)
	{
		// The width and height go to the constructor as well as to the layout params below.
		ChooseTimePeriodView iTimeView = new ChooseTimePeriodView(context, 0, iViewWidth, 0, iViewHeight);

		switch (iLayoutType)
		{
		case 0:
			iTimeView.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		case 1:
			iTimeView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth, iViewHeight, iViewLeft, iViewTop));
			break;
		default:
			iTimeView.setLayoutParams(new LinearLayout.LayoutParams(
					iViewWidth, iViewHeight));
			break;
		}
		view.addView(iTimeView);

		return iTimeView;
	}
	
	// 增加时间轴
		public TimeLine AddTimeLineToLayout(Context context, ViewGroup view,String text,
				 int iViewWidth, int iViewHeight, int iViewLeft,
				int iViewTop, int iLayoutType)
		{
			TimeLine iTime = new TimeLine(context);

			switch (iLayoutType)
			{
			case 0:
				iTime.setLayoutParams(new LinearLayout.LayoutParams(
						iViewWidth, iViewHeight));
				break;
			case 1:
				iTime.setLayoutParams(new AbsoluteLayout.LayoutParams(
						iViewWidth, iViewHeight, iViewLeft, iViewTop));
				break;
			default:
				iTime.setLayoutParams(new LinearLayout.LayoutParams(
						iViewWidth, iViewHeight));
				break;
			}
			// SetupUI builds the time line before setDayText fills in its label.
			iTime.SetupUI();
			iTime.setDayText(text);
			view.addView(iTime);

			return iTime;
		}
		
		// 增加basic ip ui
		public BasicIPUI AddIPUIToLayout(Context context, ViewGroup view,
				 int iViewWidth, int iViewHeight, int iViewLeft,
				int iViewTop, int iLayoutType)
		{
			BasicIPUI iIpView= new BasicIPUI(context);

			switch (iLayoutType)
			{
			case 0:
				iIpView.setLayoutParams(new LinearLayout.LayoutParams(
						iViewWidth, iViewHeight));
				break;
			case 1:
				iIpView.setLayoutParams(new AbsoluteLayout.LayoutParams(
						iViewWidth, iViewHeight, iViewLeft, iViewTop));
				break;
			default:
				iIpView.setLayoutParams(new LinearLayout.LayoutParams(
						iViewWidth, iViewHeight));
				break;
			}
			// As with the other composite widgets, SetupLayout runs after the layout params are
			// set and before the view is attached.
			iIpView.SetupLayout();
			view.addView(iIpView);

			return iIpView;
		}
}

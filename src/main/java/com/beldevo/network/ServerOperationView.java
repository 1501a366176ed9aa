/*
 * Shows a full-screen form for adding a server or editing an existing one. The form is built in
 * code on an absolute layout, sized from the screen dimensions held in GlobalUnit. onCreate picks
 * the mode from whether the launching intent carries extras, builds the title bar and four
 * labelled input rows, then copies any passed values into the inputs. Save checks the trimmed
 * inputs, hands a ServerItem to ServerListView to add or modify, and on success returns the values
 * to the caller as extras before finishing. The Return button and the Back key both finish with
 * result code 0 and no extras.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolor.network.R;

/**
 * The pixel fields prefixed i are filled by initInterface before any view is built. m_bNeedModify
 * must be set before initInterface, because the title text depends on it.
 */
public class ServerOperationView extends Activity {
	// 标题高度
	final int TITLE_HEIGHT = 30;
	// 返回按钮高度
	final int RETURN_BUTTON_HEIGHT = 24;
	// 边界
	static final int VERTICAL_DISTANCE = 10;
	/**
	 * The title and button sizes above are in units of a 320-high by 240-wide reference screen and
	 * are scaled in initInterface; the spacing, label and input sizes are in dip.
	 */
	static final int HORIZONTAL_DISTANCE = 20;
	// 返回按钮宽度
	final int RETURN_BUTTON_WIDTH = 45;
	// 整个布局中直接放置的整个控件数
	final int CONTROL_BUUTON_COUNT = 3;
	// 文本框宽度
	final int TEXTVIEW_WIDTH = 90;
	// 文本框高度
	final int TEXTVIEW_HEIGHT = 40;
	// 输入框宽度
	final int EDITTEXT_WIDTH = 190;
	// 返回按钮当前可见高度
	private int iReturnButtonHeight;
	// 返回按钮当前可见宽度
	private int iReturnButtonWidth;
	// 标题高度
	private int iTitleHeight;
	// 操作区域高度
	private int iOperationBackHeight;
	// 文本框高度
	private int iTextViewHeight;
	// 文本框宽度
	private int iTextViewWidth;
	// 输入框宽度
	private int iEditTextWidth;
	// 垂直间距
	private int iVDistance;
	// 水平间距
	private int iHDistance;

	// 服务器名编辑框
	private EditText edtServerName;
	// 服务器地址编辑框
	private EditText edtServerAddress;
	// 服务器用户名编辑框
	private EditText edtServerUser;
	// 服务器密码编辑框
	private EditText edtServerPassword;

	// 整个布局
	private AbsoluteLayout layout = null;

	// 是否为修改已有服务器
	private boolean m_bNeedModify = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(this);

		// Any extras at all switch to modify mode, whatever keys they hold. initData later reads
		// the same bundle, and it must run after initInterface because the inputs it fills are
		// created there.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			m_bNeedModify = true;
		}
		// 建立界面
		initInterface();

		// 初始化数据
		initData();
	}

	// 建立界面
	private void initInterface() {
		// Title and button sizes scale linearly with the screen, with integer division truncating:
		// on a 480x640 screen the title is 640*30/320 = 60 px, the buttons are 48 px high and
		// 480*45/240 = 90 px wide.
		iTitleHeight = GlobalUnit.m_iScreenHeight * TITLE_HEIGHT / 320;
		iReturnButtonHeight = GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT
				/ 320;
		iReturnButtonWidth = GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH
				/ 240;

		// These sizes are converted from dip with the display metrics in GlobalUnit and truncated
		// to int; at density 1.5 the 90 dip label becomes 135 px.
		iTextViewWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, TEXTVIEW_WIDTH, GlobalUnit.m_dm);
		iTextViewHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, TEXTVIEW_HEIGHT, GlobalUnit.m_dm);
		iEditTextWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, EDITTEXT_WIDTH, GlobalUnit.m_dm);
		iVDistance = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, VERTICAL_DISTANCE, GlobalUnit.m_dm);
		iHDistance = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_DISTANCE,
				GlobalUnit.m_dm);

		// Every child is placed by absolute x and y offsets inside this root, which is sized to
		// the full screen.
		layout = new AbsoluteLayout(this);
		layout.setBackgroundResource(R.drawable.background);
		layout.setLayoutParams(new LayoutParams(GlobalUnit.m_iScreenWidth,
				GlobalUnit.m_iScreenHeight, 0, 0));
		setContentView(layout);

		// Both areas are positioned with the sizes computed above, so these calls must come after
		// them.
		addTitleArea();
		addOperationArea();
	}

	// 添加标题栏
	void addTitleArea() {
		AbsoluteLayout layoutTitle = new AbsoluteLayout(this);
		// The title strip spans the full width at the top. The title text fills it, and the two
		// buttons are added after it so they are drawn over it.
		layout.addView(layoutTitle, new LayoutParams(
				GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));

		// 增加标题
		TextView txtTitle = GlobalUnit.getTextView(this,
				R.drawable.toolbarback, (m_bNeedModify ? getString(R.string.modifyserver)
						: getString(R.string.addserver)), Color.WHITE,
				GlobalUnit.m_BigTextSize, Gravity.CENTER, null, layoutTitle,
				new LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		// Both buttons are inset on both axes by half the difference between title and button
		// height. With a 60 px title and 48 px buttons the inset is 6, so Return sits at x 6 and
		// Save at x 480-90-6 = 384 on a 480-wide screen.
		txtTitle.getPaint().setFakeBoldText(true);

		// 添加返回按钮
		GlobalUnit.getTextView(this, R.drawable.buttonback,
				getString(R.string.returns), Color.WHITE,
				GlobalUnit.m_SmallTextSize, Gravity.CENTER, ReturnClickListen,
				layoutTitle, new LayoutParams(iReturnButtonWidth,
						iReturnButtonHeight, (iTitleHeight - iReturnButtonHeight) / 2,
						(iTitleHeight - iReturnButtonHeight) / 2));
		
		//添加保存按钮
		GlobalUnit.getTextView(this, R.drawable.buttonback,
				getString(R.string.save), Color.WHITE,
				GlobalUnit.m_SmallTextSize, Gravity.CENTER, SaveClickListen,
				layoutTitle, new LayoutParams(iReturnButtonWidth,
						iReturnButtonHeight, GlobalUnit.m_iScreenWidth-iReturnButtonWidth-(iTitleHeight - iReturnButtonHeight) / 2,
						(iTitleHeight - iReturnButtonHeight) / 2));
	}

	/**
	 * The listeners are field initializers, so they already exist when onCreate calls addTitleArea
	 * and hands them to the buttons.
	 */
	private View.OnClickListener ReturnClickListen = new View.OnClickListener() {
		public void onClick(View v) {
			returnServerlist();
		}
	};

	private View.OnClickListener SaveClickListen = new View.OnClickListener() {
		public void onClick(View v) {
			saveServerlist();
		}
	};

	// 增加操作区域
	void addOperationArea() {
		// Each of the four rows is a horizontal strip inset iHDistance from both sides, holding a
		// fixed-width label then a fixed-width input. Row k (0 to 3) starts at y = title +
		// iVDistance*(k+2) + iTextViewHeight*k, which leaves two spacings under the title and one
		// between rows.
		LinearLayout layoutServerName = new LinearLayout(this);
		layoutServerName.setOrientation(LinearLayout.HORIZONTAL);
		layoutServerName.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(layoutServerName, new LayoutParams(
				GlobalUnit.m_iScreenWidth - iHDistance * 2,
				iTextViewHeight, iHDistance,
				iTitleHeight + iVDistance*2));
		
		TextView txtServerName = new TextView(this);
	    txtServerName.setText(R.string.servername);
	    txtServerName.setTextColor(Color.WHITE);
	    txtServerName.setTextSize(GlobalUnit.m_NomalTextSize);
	    txtServerName.setGravity(Gravity.CENTER_VERTICAL);
	    
	    layoutServerName.addView(txtServerName, iTextViewWidth, iTextViewHeight);
	    
	    edtServerName = new EditText(this);
	    edtServerName.setSingleLine(true);
	    edtServerName.setHint(R.string.hintservername);
	    edtServerName.setTextSize(GlobalUnit.m_SmallTextSize);
	    layoutServerName.addView(edtServerName, iEditTextWidth, iTextViewHeight);
	    
	    
	    //实例化服务器地址关键组件
	    LinearLayout layoutServerAddress = new LinearLayout(this);
	    layoutServerAddress.setOrientation(LinearLayout.HORIZONTAL);
	    layoutServerAddress.setGravity(Gravity.CENTER_VERTICAL);
	    layout.addView(layoutServerAddress, new LayoutParams(
	    		GlobalUnit.m_iScreenWidth - iHDistance * 2,
	    		iTextViewHeight, iHDistance,
	    		iTitleHeight + iVDistance * 3 + iTextViewHeight));
	    TextView txtServerAddress = new TextView(this);
	    txtServerAddress.setText(R.string.server);
	    txtServerAddress.setTextColor(Color.WHITE);
	    txtServerAddress.setTextSize(GlobalUnit.m_NomalTextSize);
	    txtServerAddress.setGravity(Gravity.CENTER_VERTICAL);
	    
	    layoutServerAddress.addView(txtServerAddress, iTextViewWidth,
	    		iTextViewHeight);
	    
	    edtServerAddress = new EditText(this);
	    edtServerAddress.setSingleLine(true);
	    edtServerAddress.setHint(R.string.hintserver);
	    edtServerAddress.setTextSize(GlobalUnit.m_SmallTextSize);
	    layoutServerAddress.addView(edtServerAddress, iEditTextWidth,
	    		iTextViewHeight);
	    
	    //实例化用户名关键组件
	    LinearLayout layoutServerUserName = new LinearLayout(this);
	    layoutServerUserName.setOrientation(LinearLayout.HORIZONTAL);
	    layoutServerUserName.setGravity(Gravity.CENTER_VERTICAL);
	    layout.addView(layoutServerUserName, new LayoutParams(
	    		GlobalUnit.m_iScreenWidth - iHDistance * 2,
	    		iTextViewHeight, iHDistance,
	    		iTitleHeight + iVDistance * 4 + iTextViewHeight * 2));
	    TextView txtServerUserName = new TextView(this);
	    txtServerUserName.setText(R.string.user);
	    txtServerUserName.setTextColor(Color.WHITE);
	    txtServerUserName.setTextSize(GlobalUnit.m_NomalTextSize);
	    txtServerUserName.setGravity(Gravity.CENTER_VERTICAL);
	    
	    layoutServerUserName.addView(txtServerUserName, iTextViewWidth,
	    		iTextViewHeight);
	    
	    edtServerUser = new EditText(this);
	    edtServerUser.setSingleLine(true);
	    edtServerUser.setHint(R.string.hintuser);
	    edtServerUser.setTextSize(GlobalUnit.m_SmallTextSize);
	    layoutServerUserName.addView(edtServerUser, iEditTextWidth,
	    		iTextViewHeight);
	    
	    //实例化密码输入控件
	    LinearLayout layoutServerPassword = new LinearLayout(this);
	    layoutServerPassword.setOrientation(LinearLayout.HORIZONTAL);
	    layoutServerPassword.setGravity(Gravity.CENTER_VERTICAL);
	    layout.addView(layoutServerPassword, new LayoutParams(
	    		GlobalUnit.m_iScreenWidth - iHDistance * 2,
	    		iTextViewHeight, iHDistance,
	    		iTitleHeight + iVDistance * 5 + iTextViewHeight * 3));
	    TextView txtServerPassword = new TextView(this);
	    txtServerPassword.setText(R.string.password);
	    txtServerPassword.setTextColor(Color.WHITE);
	    txtServerPassword.setTextSize(GlobalUnit.m_NomalTextSize);
	    txtServerPassword.setGravity(Gravity.CENTER_VERTICAL);
	    
	    layoutServerPassword.addView(txtServerPassword, iTextViewWidth,
	    		iTextViewHeight);
	    
	    edtServerPassword = new EditText(this);
	    edtServerPassword.setSingleLine(true);
	    // The password variation is applied on top of the text class and masks the typed
	    // characters.
	    edtServerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	    edtServerPassword.setHint(R.string.hintpassword);
	    edtServerPassword.setTextSize(GlobalUnit.m_SmallTextSize);
	    layoutServerPassword.addView(edtServerPassword, iEditTextWidth,
	    		iTextViewHeight );

	    
	    //实例化标志性图片
	    LinearLayout layoutImage = new LinearLayout(this);
	    layoutImage.setOrientation(LinearLayout.HORIZONTAL);
	    layoutImage.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    // The image area fills everything below the fourth row, starting where that row ends. For
	    // a 640 px screen with a 60 px title, 15 px spacing and 60 px rows it is 640 - 60 - 75 -
	    // 240 = 265 px high.
	    layout.addView(layoutImage, new LayoutParams(GlobalUnit.m_iScreenWidth
	    		- iHDistance * 2,GlobalUnit.m_iScreenHeight - iTitleHeight - iVDistance * 5 - iTextViewHeight * 4,
	    		iHDistance,iTitleHeight + iVDistance * 5 + iTextViewHeight * 4));
	    ImageView iImage = new ImageView(this);
	    iImage.setImageResource(R.drawable.login);
	    // The image gets half the area's width and height, and the row gravity places it
	    // right-aligned and vertically centred.
	    layoutImage.addView(iImage,(GlobalUnit.m_iScreenWidth - iHDistance * 2) / 2,
	    		(GlobalUnit.m_iScreenHeight - iTitleHeight - iVDistance * 5 - iTextViewHeight * 4) / 2);
	}

	// 初始化数据
	void initData() {
		// The keys match those saveServerlist puts in its result bundle; a key that is absent
		// gives null from getString.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			edtServerName.setText(bundle.getString("ServerName"));
			edtServerAddress.setText(bundle.getString("ServerAddress"));
			edtServerUser.setText(bundle.getString("ServerUser"));
			edtServerPassword.setText(bundle.getString("ServerPassword"));
		}
	}

	// 返回服务器列表
	void returnServerlist() {
		Intent intent = new Intent();
		// Cancelling reports result code 0, the same code a successful add uses, so only the
		// missing extras set it apart from an add.
		setResult(0, intent);
		finish();
	}

	// 保存服务器设置
	void saveServerlist() {
		// Checks run in field order and stop at the first failure, showing one toast and keeping
		// the screen open. Values are trimmed, so a name of only spaces counts as empty.
		String m_strServerName = edtServerName.getText().toString().trim();
		if (m_strServerName.length() <= 0) { // 服务器名为空
			Toast.makeText(this, getString(R.string.emptyname),
					Toast.LENGTH_LONG).show();
			return;
		}

		String m_strServerAddress = edtServerAddress.getText().toString()
				.trim();
		if (m_strServerAddress.length() <= 0) { // 服务器地址为空
			Toast.makeText(this, getString(R.string.emptyaddress),
					Toast.LENGTH_LONG).show();
			return;
		}

		// The user name must be 1 to 32 characters after trimming; 33 characters is rejected.
		String m_strServerUser = edtServerUser.getText().toString().trim();
		if (m_strServerUser.length() <= 0) { // 服务器用户名为空
			Toast.makeText(this, getString(R.string.emptyuser),
					Toast.LENGTH_LONG).show();
			return;
		} else if (m_strServerUser.length() > 32) { // 用户名过长
			Toast.makeText(this, getString(R.string.username_exceed),
					Toast.LENGTH_LONG).show();
			return;
		}

		String m_strServerPassword = edtServerPassword.getText().toString()
				.trim();
		// The password may be empty but may hold at most 32 characters, and leading or trailing
		// spaces are dropped from what is saved.
		if (m_strServerPassword.length() > 32) { // 密码过长
			Toast.makeText(this, getString(R.string.password_exceed),
					Toast.LENGTH_LONG).show();
			return;
		}
		
		ServerItem iItem = new ServerItem();
		iItem.SetServer(m_strServerName, m_strServerAddress, m_strServerUser,
				m_strServerPassword);
		
		// ServerListView's static add or modify call decides the outcome. On 1 the values are
		// returned and the screen closes, 2 and 3 show the duplicate-name and duplicate-address
		// messages, and any other value leaves the screen open with no message.
		int iResultCode;
		if (m_bNeedModify) {// 修改
			iResultCode = ServerListView.modifyOneServerListItem(iItem);
		} else {// 添加
			iResultCode = ServerListView.addOneServerListItem(iItem);
		}

		switch (iResultCode) {
		case 1:
		{
			// The result bundle uses the same four keys initData reads. The result code is 1 after
			// a modify and 0 after an add.
			Bundle bundle = new Bundle();
			bundle.putString("ServerName", m_strServerName);
			bundle.putString("ServerAddress", m_strServerAddress);
			bundle.putString("ServerUser", m_strServerUser);
			bundle.putString("ServerPassword", m_strServerPassword);

			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(m_bNeedModify ? 1 : 0, intent);
			finish();
		}
			break;
		case 2:
			Toast.makeText(this, getString(R.string.nameexist),
					Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(this, getString(R.string.addressexist),
					Toast.LENGTH_LONG).show();
			break;
		}
	}
	
	/**
	 * Shows a one-button alert. Pressing the button sets RESULT_OK but leaves the activity open.
	 */
	public void showMessageBox(String strMessage)
	{
		AlertDialog.Builder ad= new AlertDialog.Builder(this); 
     	ad.setTitle(getString(R.string.alert));
     	ad.setMessage(strMessage);
     	ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int whichButton) {
               setResult(RESULT_OK);
            }
             });
     	ad.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handled like the Return button; every other key goes to the default
		// handling.
		boolean bKey = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 如果捕捉到的键按下的是BACK，则返回
			bKey = true;
			returnServerlist();
			break;
		}
		return bKey ? true : super.onKeyDown(keyCode, event);
	}
}

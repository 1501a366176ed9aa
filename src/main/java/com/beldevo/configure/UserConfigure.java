/*
 * Device user-account configuration screen. It reads the name and password length limits and the
 * account table from a device through the parent, shows the accounts in a list, and lets the
 * logged-in user add, edit or delete accounts or change their own password in overlay panels.
 * Replies arrive through Base_QueryConfigureParams and are split per item for OnConfigureCommand,
 * which requests the account table once the -1002 limit is handled and then posts to m_iUIHandler
 * to build the list. Edits change only m_pUserArray, and SaveResponse writes it back as 64 fixed
 * records. m_iSelecteIndex is shared by the adapter, the button handlers and the edit panel.
 */
package com.beldevo.configure;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.BasicMacUI;
import com.beldevo.skin.DropView;
import com.beldevo.skin.DropView.DropViewClick;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class UserConfigure extends BaseConfigure {
	/**
	 * View tags for the OK and Cancel buttons of the panels; m_iBtnClick reads the tag back as an
	 * Integer to pick the action. DELETE_USER is instead the id handed to ShowChooseAlertDialog
	 * and checked in ChooseAlertDialo_Positive_Clicked.
	 */
	static final int CHANGE_PASS_OK = 0x1001;
	static final int CHANGE_PASS_CANCEL = 0x1002;
	static final int ADD_USER_OK = 0x1003;
	static final int ADD_USER_CANCEL = 0x1004;
	static final int DELETE_USER = 0x1005;
	static final int SETUP_USER_OK = 0x1006;
	static final int SETUP_USER_CANCEL = 0x1007;
	
	/**
	 * Pixel size of this view, read from its layout params in SetupLayout; every position and size
	 * on the screen is scaled from these two values.
	 */
	private int m_iViewWidth;
	private int m_iViewHeight;
	
	/**
	 * Scale factors against a 480 x 800 design size, e.g. a 720 x 1280 view gives 1.5 and 1.6, so
	 * a 50-unit height becomes 80 pixels.
	 */
	private float m_iWidthDensity;			// 密度
	private float m_iHeightDensity;			// 密度

	private AbsoluteLayout m_iUILayout;
	/**
	 * Stays null until SetupUI runs; m_iUIHandler uses it as the marker that the list screen is
	 * already built.
	 */
	private AbsoluteLayout m_iListLayout = null;
	
	private AbsoluteLayout m_iChangePassLayout;
	private TextView m_iChangePasswordButton;
	private TextView m_iAddUserButton;
	private TextView m_iDeleteButton;
	private TextView m_iSetupButton;
	private ListView m_iUserCountView;
	/**
	 * The adapter holds m_pUserArray itself, so list changes show once notifyDataSetChanged is
	 * called.
	 */
	private UserInfomationItemAdaper m_iConfigureAdapter;
	private EditText m_pNameView;
	private EditText m_pOldPassView;
	private EditText m_pNewPassView;
	private EditText m_pConfirmPassView;
	
	private AbsoluteLayout m_iAddUserLayout;
	private ScrollView m_iAddUserScrollView;
	private EditText m_aNameView;
	private EditText m_aNewPassView;
	private EditText m_aConfirmPassView;
	private DropView m_aGroupView;
	private BasicMacUI m_aPhysicalView;
	private UICheckBox m_aBindMacView;
	
	/**
	 * General permission checkboxes; each maps to one bit of Account.authority in InitUserUI and
	 * SaveUserResponse.
	 */
	private UICheckBox m_pLogSearchCheck;
	private UICheckBox m_pSystemSetupCheck;
	private UICheckBox m_pShutDownCheck;
	private UICheckBox m_pFileManagerCheck;
	private UICheckBox m_pDiskManagerCheck;
	private UICheckBox m_pRemoteLoginCheck;
	private UICheckBox m_pTwowayAudioCheck;
	
	/**
	 * Section checkboxes for the per-channel rights, each tied to one low bit of
	 * Account.authority.
	 */
	private UICheckBox m_pManualCheck;
	private UICheckBox m_pPlaybackCheck;
	private UICheckBox m_pBackupCheck;
	private UICheckBox m_pPTZControlCheck;
	private UICheckBox m_pRemoteLiveviewCheck;
	private UICheckBox m_pLiveviewCheck;
	
	/**
	 * One checkbox per channel, sized to m_iTotalChannelCount; index i maps to bit i of the
	 * matching auth...CH mask.
	 */
	private UICheckBox[] m_pManualChannelCheck;
	private UICheckBox[] m_pPlaybackChannelCheck;
	private UICheckBox[] m_pBackupChannelCheck;
	private UICheckBox[] m_pPTZControlChannelCheck;
	private UICheckBox[] m_pRemoteLiveviewChannelCheck;
	private UICheckBox[] m_pLiveviewChannelCheck;
	
	/**
	 * Local copy of the device accounts: filled by OnConfigureCommand, changed by the panels and
	 * the delete dialog, and only sent back by SaveResponse.
	 */
	private ArrayList<Account> m_pUserArray = new ArrayList<Account>();
	/**
	 * Selected row position, -1 for none; it is checked against m_pUserArray.size() before most
	 * uses, since deletes shrink the list.
	 */
	private int m_iSelecteIndex = -1;
	
	/**
	 * Length limits read from the device; they stay 0 until the -1003 and -1002 items arrive, and
	 * feed both the EditTextFilter instances and the name and password checks.
	 */
	private int m_lDeviceUserNameMaxLen = 0;
	private int m_lDevicePasswordMaxLen = 0;
	
	public UserConfigure(Context context, String ip) {
		super(context, ip);
	}
	
	//设置控件布局信息
	public void SetupLayout() {
		// Sizes come from the layout params, not the measured view, so the params must be set
		// before this is called.
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
		
		m_iWidthDensity = (float)m_iViewWidth / 480;
        m_iHeightDensity = (float)m_iViewHeight / 800;

		// Asks the parent for items 64533 and 64534 first; the account table is requested only
		// from OnConfigureCommand after the password limit reply is handled, and the progress view
		// stays up until SetupUI hides it.
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		pConfigureList.add(64533);
		pConfigureList.add(64534);
		
		if (m_iParent != null) {
			m_iParent.RequestConfigureItemParams(pConfigureList, false);
		}
		
		ShowProgressView(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
	}
	
	//搭建平面
	private void SetupUI(){
		// Builds the list screen below m_iSubConfTopPosition; it runs from m_iUIHandler after the
		// account table is parsed, so GetCurrentAccount can search the user list.
		int top = m_iSubConfTopPosition;
		int height = m_iViewHeight - top;
		int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
		m_iUILayout = AddOneABSLayout(getContext(), this, m_iViewWidth, height, 0, top);
		
		// Buttons split the width in tenths: with a 720-pixel view each tenth is 72, so add,
		// delete and setup are 144 wide at x 0, 144 and 288, and change password is 288 wide at
		// 432, ending exactly at 720.
		int nButtonWidth = m_iViewWidth/10;
        int nButtonHeight = (int)(50 * m_iHeightDensity);

        // Add, delete and setup buttons are created only when the logged-in account has group 1;
        // other users get only the change password button.
        if (GetCurrentAccount().group == 1) {
	        m_iAddUserButton = AddTextViewToLayOut(getContext(), m_iUILayout, getContext().getString(R.string.Configure_Account_UI_Add), nButtonWidth * 2, nButtonHeight, 0, 0, 1);
	        m_iAddUserButton.setOnClickListener(m_iAddButtonClick);
	        m_iAddUserButton.setGravity(Gravity.CENTER);
	        
	        m_iDeleteButton = AddTextViewToLayOut(getContext(), m_iUILayout, getContext().getString(R.string.Configure_Account_UI_Delete), nButtonWidth * 2, nButtonHeight, nButtonWidth * 2, 0, 1);
	        m_iDeleteButton.setOnClickListener(m_iDeleteButtonClick);
	        m_iDeleteButton.setGravity(Gravity.CENTER);
	        
	        m_iSetupButton = AddTextViewToLayOut(getContext(), m_iUILayout, getContext().getString(R.string.Configure_Account_UI_Setup), nButtonWidth * 2, nButtonHeight, nButtonWidth * 4, 0, 1);
	        m_iSetupButton.setOnClickListener(m_iSetupButtonClick);
	        m_iSetupButton.setGravity(Gravity.CENTER);
        }                  	
        
        m_iChangePasswordButton = AddTextViewToLayOut(getContext(), m_iUILayout, getContext().getString(R.string.Configure_Account_UI_ChangePassword), nButtonWidth * 4, nButtonHeight, nButtonWidth * 6, 0, 1);
        m_iChangePasswordButton.setOnClickListener(m_iChangePassButtonClick);
        m_iChangePasswordButton.setGravity(Gravity.CENTER);
        
        // Column headers use 25, 25 and 50 percent of the width, the same split the adapter uses
        // for each row, so the columns line up.
        int nTitleHeight = (int)(60 * m_iHeightDensity);
        int nTitleTopPosition = nButtonHeight + (int)(10 * m_iHeightDensity);
        TextView pText = AddTextViewToLayOut(getContext(), m_iUILayout, getContext().getString(R.string.Configure_Account_UI_Username), (int)(m_iViewWidth * 0.25), nTitleHeight, 0, nTitleTopPosition, 1);
        pText.setPadding((int)(10 * m_iWidthDensity), 0, 0, 0);
        pText = AddTextViewToLayOut(getContext(), m_iUILayout, getContext().getString(R.string.Configure_Account_UI_UserType), (int)(m_iViewWidth * 0.25), nTitleHeight, (int)(m_iViewWidth * 0.25), nTitleTopPosition, 1);
        pText = AddTextViewToLayOut(getContext(), m_iUILayout, getContext().getString(R.string.Configure_Account_UI_UserMac), (int)(m_iViewWidth * 0.5), nTitleHeight, (int)(m_iViewWidth * 0.25) + (int)(m_iViewWidth * 0.25), nTitleTopPosition, 1);
        
        // The list takes the remaining height below the headers and a 10-unit gap.
        int nListTopPosition = nTitleTopPosition + nTitleHeight + (int)(10 * m_iHeightDensity);
        m_iListLayout = AddOneABSLayout(getContext(), m_iUILayout, m_iViewWidth, height - nListTopPosition, 0, nListTopPosition);
        
        m_iUserCountView = AddListViewToLayout(getContext(), m_iListLayout, m_iViewWidth, height - nListTopPosition, 0, 0, 1);
        m_iConfigureAdapter = new UserInfomationItemAdaper(getContext(), m_pUserArray, UserConfigure.this);
        m_iUserCountView.setAdapter(m_iConfigureAdapter);
        m_iUserCountView.setCacheColorHint(0);
        m_iUserCountView.setDivider(null);
        m_iUserCountView.setSelector(R.layout.info_listview_shape);
        m_iUserCountView.setVerticalScrollBarEnabled(true);
        m_iUserCountView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        // Defaults the selection to the first row when any account exists, so setup and delete act
        // on it without a tap.
        if ( m_pUserArray.size() > 0 ) {
        	m_iSelecteIndex = 0;
        }
        // Closes the progress view opened in SetupLayout.
        HideProgressView(UserConfigure.this);
	}
	
	//获取当前登录用户
	private Account GetCurrentAccount() {
		// Linear search by the parent's m_strUserName: the loop breaks on the first name match,
		// otherwise pAccount holds the last element visited; it is null only when the list is
		// empty.
		Account pAccount = null;
		if (m_pUserArray != null ) {
			for (int i = 0; i < m_pUserArray.size(); ++i) {
				pAccount = m_pUserArray.get(i);
				if (pAccount.name.equals(m_iParent.m_strUserName)) {
					break;
				}
			}
		}
		return pAccount;
	}
	
	/**
	 * Builds the add or edit panel: bModify true fills it from the account at m_iSelecteIndex and
	 * leaves out the password rows, false leaves blank fields and default checkbox states.
	 */
	private void InitUserUI(boolean bModify) {
		HideBaseLayout();
		
		final int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
		final int DEFAULT_TOP = (int)(10 * m_iHeightDensity);

		int nButtonWidth = (int)(110 * m_iWidthDensity);
		int nButtonHeight = (int)(50 * m_iHeightDensity);
		// Right-aligns OK and Cancel: at 480 pixels and density 1, buttons are 110 wide and
		// DEFAULT_LEFT is 10, so OK sits at 480 - 220 - 30 = 230 and Cancel at 230 + 110 + 20 =
		// 360, ending 10 pixels from the edge.
		int nLeftPosition = m_iViewWidth - nButtonWidth * 2 - DEFAULT_LEFT * 3;
		// The panel starts DEFAULT_BTN_HEIGHT + 1 pixels above m_iSubConfTopPosition, higher than
		// the list screen, and fills the rest of the height.
		int nTopPosition = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT - 1;
		int height = m_iViewHeight - nTopPosition;
		m_iAddUserLayout = AddOneABSLayout(getContext(), UserConfigure.this, m_iViewWidth, height, 0, nTopPosition);
		
		TextView pButton = AddTextViewToLayOut(getContext(), m_iAddUserLayout, getContext().getString(R.string.Configure_OK), nButtonWidth, nButtonHeight, nLeftPosition, 0, 1);
		pButton.setOnClickListener(m_iBtnClick);
		pButton.setGravity(Gravity.CENTER);
		// The tag decides in m_iBtnClick whether OK saves an edit or a new account.
		if (bModify) {
			pButton.setTag(SETUP_USER_OK);
		} else {
			pButton.setTag(ADD_USER_OK);
		}
		
		pButton = AddTextViewToLayOut(getContext(), m_iAddUserLayout, getContext().getString(R.string.Configure_Cancel), nButtonWidth, nButtonHeight, nLeftPosition + nButtonWidth + DEFAULT_LEFT * 2, 0, 1);
		pButton.setOnClickListener(m_iBtnClick);
		pButton.setGravity(Gravity.CENTER);
		if (bModify) {
			pButton.setTag(SETUP_USER_CANCEL);
		} else {
			pButton.setTag(ADD_USER_CANCEL);
		}
		
		int nTopPositon = nButtonHeight;
		TextView pTitleText = AddTextViewToLayOut(getContext(), m_iAddUserLayout, getContext().getString(R.string.Configure_Account_User_Information), m_iViewWidth, nButtonHeight, DEFAULT_LEFT / 2, nTopPositon, 1);
		pTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		
        nTopPositon += nButtonHeight;
        final int textTop = nTopPositon + DEFAULT_TOP;
        
        // Fields sit in a ScrollView so the long permission grids fit; inside, an AbsoluteLayout
        // places every child at the running fTopPosition.
        int scrollheight = height-nTopPositon;
        m_iAddUserScrollView = AddScrollViewToLayout(getContext(), m_iAddUserLayout, m_iViewWidth, scrollheight, 0, textTop, 1);
    	
		AbsoluteLayout pUIContainer = AddOneABSLayout(getContext(), m_iAddUserScrollView, m_iViewWidth, scrollheight, 0, 0);
        
        int nTitleHight = (int)(50 * m_iHeightDensity);
        // Labels take 40 percent and inputs 60 percent of the width, each minus the 10-unit
        // margin.
        int nStaticWidth = (int)(0.4 * m_iViewWidth) - DEFAULT_TOP;
        int nTextEditWidth = (int)(0.6 * m_iViewWidth) - DEFAULT_TOP;
        
        int fTopPosition = DEFAULT_TOP;
        // Filters take the device limits at panel creation, so the panel must open after the -1003
        // and -1002 items have set them.
        InputFilter[] filtersUsername = new InputFilter[1];
        filtersUsername[0] = new EditTextFilter(m_lDeviceUserNameMaxLen);
        InputFilter[] filtersPassword = new InputFilter[1];
        filtersPassword[0] = new EditTextFilter(m_lDevicePasswordMaxLen);
        TextView pText = AddTextViewToLayOut(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_Name), nStaticWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        m_aNameView = AddEditTextToLayOut(getContext(), pUIContainer, "", nTextEditWidth, nTitleHight, nStaticWidth + DEFAULT_TOP, fTopPosition, 1, InputType.TYPE_CLASS_TEXT);
        m_aNameView.setFilters(filtersUsername);
        m_aNameView.setTextSize(GlobalUnit.m_ActualEditTextSize);
        
        fTopPosition += (DEFAULT_TOP + nTitleHight);
        // Password rows exist only when adding; in edit mode m_aNewPassView and m_aConfirmPassView
        // keep whatever they held before and are not read, because SaveUserResponse copies the
        // stored password.
        if (!bModify) {
	        pText = AddTextViewToLayOut(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_Password), nStaticWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
	        m_aNewPassView = AddEditTextToLayOut(getContext(), pUIContainer, "", nTextEditWidth, nTitleHight, nStaticWidth + DEFAULT_TOP, fTopPosition, 1, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
	        m_aNewPassView.setFilters(filtersPassword);
	        m_aNewPassView.setTextSize(GlobalUnit.m_ActualEditTextSize);
	        
	        fTopPosition += (DEFAULT_TOP + nTitleHight);
	        pText = AddTextViewToLayOut(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_ConfirmPassword), nStaticWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
	        m_aConfirmPassView = AddEditTextToLayOut(getContext(), pUIContainer, "", nTextEditWidth, nTitleHight, nStaticWidth + DEFAULT_TOP, fTopPosition, 1, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
	        m_aConfirmPassView.setFilters(filtersPassword);
	        m_aConfirmPassView.setTextSize(GlobalUnit.m_ActualEditTextSize);
	        
	        fTopPosition += (DEFAULT_TOP + nTitleHight);
        }
        pText = AddTextViewToLayOut(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_Type), nStaticWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        m_aGroupView = AddDropViewToLayout(getContext(), pUIContainer, nTextEditWidth, nTitleHight, nTextEditWidth, (int)(200 * m_iHeightDensity), true, nStaticWidth + DEFAULT_TOP, fTopPosition, 2, 1);
        // Only values 4 and 2 are offered, and a new account starts on 4; picking an entry calls
        // CheckBoxNotify through m_iDropViewClick to preset the general permissions.
        ArrayList<ComboItem> iValues = new ArrayList<ComboItem>();
        ComboItem iItem = new ComboItem();
        iItem.iItemString = getContext().getString(R.string.Configure_Account_User_Group_Normal);
        iItem.iItemValue = 4;
        iValues.add(iItem);
        iItem = new ComboItem();
        iItem.iItemString = getContext().getString(R.string.Configure_Account_User_Group_Advance);
        iItem.iItemValue = 2;
        iValues.add(iItem);
        m_aGroupView.setValues(iValues);
        m_aGroupView.SetIntValue(iValues.get(0).iItemValue);
        m_aGroupView.setItemInterface(m_iDropViewClick);
        
        fTopPosition += (DEFAULT_TOP + nTitleHight);
        pText = AddTextViewToLayOut(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_BindMac), nStaticWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        m_aBindMacView = AddCheckBoxToLayout(getContext(), pUIContainer, "", false, nTextEditWidth, nTitleHight, nStaticWidth + DEFAULT_TOP, fTopPosition, 1);
        // The MAC editor is enabled only while the bind box is ticked; it starts disabled and edit
        // mode re-syncs it from bindMac.
        m_aBindMacView.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
				m_aPhysicalView.setMyEnable(bCheckState);
			}
		});
        
        fTopPosition += (DEFAULT_TOP + nTitleHight);
        pText = AddTextViewToLayOut(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_MAC), nStaticWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        
        fTopPosition += (DEFAULT_TOP + nTitleHight);
        m_aPhysicalView = AddBasicMacUIToLayout(getContext(), pUIContainer, m_iViewWidth - DEFAULT_LEFT * 2, nTitleHight, DEFAULT_TOP, fTopPosition, 1);
        m_aPhysicalView.setMyEnable(false);
        
        
        fTopPosition += (DEFAULT_TOP * 2 + nTitleHight);
        // General checkboxes form two columns: at width 480 and margin 10 each is (480 - 30) / 2 =
        // 225 wide, and the right one starts at x 245.
        int nCheckWidth = (m_iViewWidth - DEFAULT_LEFT * 3) / 2;
        pText = AddTextViewToLayOut(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_General), m_iViewWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        
        fTopPosition += (DEFAULT_TOP + nTitleHight);
        m_pLogSearchCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_LogSearch), false, nCheckWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        m_pSystemSetupCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_System), false, nCheckWidth, nTitleHight, nCheckWidth + DEFAULT_LEFT * 2, fTopPosition, 1);
        
        fTopPosition += (DEFAULT_TOP + nTitleHight);
        m_pShutDownCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_ShutDown), false, nCheckWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        m_pFileManagerCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_FileManagement), false, nCheckWidth, nTitleHight, nCheckWidth + DEFAULT_LEFT * 2, fTopPosition, 1);
        
        fTopPosition += (DEFAULT_TOP + nTitleHight);
        m_pDiskManagerCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_Diskmanagement), false, nCheckWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        m_pRemoteLoginCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_RemoteLogin), true, nCheckWidth, nTitleHight, nCheckWidth + DEFAULT_LEFT * 2, fTopPosition, 1);
        
        fTopPosition += (DEFAULT_TOP + nTitleHight);
        m_pTwowayAudioCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_TwowayAudio), true, nCheckWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        
        // 每行8个通道
        int channelCountPerColomn = 8;
        // Grid rows, rounded up: 20 channels give 20 / 8 = 2 plus 1 for the remainder, so 3 rows,
        // the last holding 4 boxes.
        int columnCount = m_iParent.m_iTotalChannelCount/channelCountPerColomn + (m_iParent.m_iTotalChannelCount%channelCountPerColomn == 0 ? 0 : 1);
        fTopPosition += ((DEFAULT_TOP * 2) + nTitleHight);
        // Eight boxes share the width with nine gaps: at 480 pixels and margin 10, (480 - 90) / 8
        // = 48 pixels each, and box j sits at x = (j + 1) * 10 + j * 48.
        int fItemWidth = (m_iViewWidth - DEFAULT_LEFT * (channelCountPerColomn + 1)) / channelCountPerColomn;
        int fBigItemWidth = m_iViewWidth - DEFAULT_LEFT * 4;
        m_pManualCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_ManualRecord), true, fBigItemWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        fTopPosition += ((DEFAULT_TOP + nTitleHight) + 1);
        // Array index is the channel number minus 1; the label above each box shows index + 1.
        m_pManualChannelCheck = new UICheckBox[m_iParent.m_iTotalChannelCount];
        for (int i = 0; i < columnCount; ++i) {
        	for (int j = 0; j < channelCountPerColomn; ++j) {
        		// Skips cells past the channel count, so the last row can be partial.
        		if (i * channelCountPerColomn + j < m_iParent.m_iTotalChannelCount) {
                	pText = AddTextViewToLayOut(getContext(), pUIContainer, "" + (i * channelCountPerColomn + j + 1), fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1);
	                pText.setGravity(Gravity.CENTER);
	                m_pManualChannelCheck[i * channelCountPerColomn + j] = AddCheckBoxToLayout(getContext(), pUIContainer, "", true, fItemWidth, fItemWidth, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2, 1);
        		}
        	}
        		
        	// Each row holds a half-height label plus a square box, so it advances 1.5 box widths,
        	// 72 pixels for a 48-pixel box.
        	fTopPosition += fItemWidth * 3/2;
        }
        
        fTopPosition += (DEFAULT_TOP);
        // The playback grid repeats the manual record layout, as do the backup, live view, remote
        // live view and PTZ grids below, each with its own array.
        m_pPlaybackCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_Playback), true, fBigItemWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        fTopPosition += ((DEFAULT_TOP + nTitleHight) + 1);
        m_pPlaybackChannelCheck = new UICheckBox[m_iParent.m_iTotalChannelCount];
        for (int i = 0; i < columnCount; ++i) {
        	for (int j = 0; j < channelCountPerColomn; ++j) {
        		if (i * channelCountPerColomn + j < m_iParent.m_iTotalChannelCount) {
                	pText = AddTextViewToLayOut(getContext(), pUIContainer, "" + (i * channelCountPerColomn + j + 1), fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1);
	                pText.setGravity(Gravity.CENTER);
	                m_pPlaybackChannelCheck[i * channelCountPerColomn + j] = AddCheckBoxToLayout(getContext(), pUIContainer, "", true, fItemWidth, fItemWidth, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2, 1);
        		}
        	}
        		
        	fTopPosition += fItemWidth * 3/2;
        }

        fTopPosition += (DEFAULT_TOP);
        m_pBackupCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_Backup), true, fBigItemWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        fTopPosition += ((DEFAULT_TOP + nTitleHight) + 1);
        m_pBackupChannelCheck = new UICheckBox[m_iParent.m_iTotalChannelCount];
        for (int i = 0; i < columnCount; ++i) {
        	for (int j = 0; j < channelCountPerColomn; ++j) {
        		if (i * channelCountPerColomn + j < m_iParent.m_iTotalChannelCount) {
                	pText = AddTextViewToLayOut(getContext(), pUIContainer, "" + (i * channelCountPerColomn + j + 1), fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1);
	                pText.setGravity(Gravity.CENTER);
	                m_pBackupChannelCheck[i * channelCountPerColomn + j] = AddCheckBoxToLayout(getContext(), pUIContainer, "", true, fItemWidth, fItemWidth, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2, 1);
        		}
        	}
        		
        	fTopPosition += fItemWidth * 3/2;
        }

        fTopPosition += (DEFAULT_TOP);
        m_pLiveviewCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_Liveview), true, fBigItemWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        fTopPosition += ((DEFAULT_TOP + nTitleHight) + 1);
        m_pLiveviewChannelCheck = new UICheckBox[m_iParent.m_iTotalChannelCount];
        for (int i = 0; i < columnCount; ++i) {
        	for (int j = 0; j < channelCountPerColomn; ++j) {
        		if (i * channelCountPerColomn + j < m_iParent.m_iTotalChannelCount) {
                	pText = AddTextViewToLayOut(getContext(), pUIContainer, "" + (i * channelCountPerColomn + j + 1), fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1);
	                pText.setGravity(Gravity.CENTER);
	                m_pLiveviewChannelCheck[i * channelCountPerColomn + j] = AddCheckBoxToLayout(getContext(), pUIContainer, "", true, fItemWidth, fItemWidth, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2, 1);
        		}
        	}
        		
        	fTopPosition += fItemWidth * 3/2;
        }

        fTopPosition += (DEFAULT_TOP);
        
        m_pRemoteLiveviewCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_RemoteLiveview), true, fBigItemWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        fTopPosition += ((DEFAULT_TOP + nTitleHight) + 1);
        m_pRemoteLiveviewChannelCheck = new UICheckBox[m_iParent.m_iTotalChannelCount];
        for (int i = 0; i < columnCount; ++i) {
        	for (int j = 0; j < channelCountPerColomn; ++j) {
        		if (i * channelCountPerColomn + j < m_iParent.m_iTotalChannelCount) {
                	pText = AddTextViewToLayOut(getContext(), pUIContainer, "" + (i * channelCountPerColomn + j + 1), fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1);
	                pText.setGravity(Gravity.CENTER);
	                m_pRemoteLiveviewChannelCheck[i * channelCountPerColomn + j] = AddCheckBoxToLayout(getContext(), pUIContainer, "", true, fItemWidth, fItemWidth, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2, 1);
        		}
        	}
        		
        	fTopPosition += fItemWidth * 3/2;
        }
        
        fTopPosition += (DEFAULT_TOP);
        m_pPTZControlCheck = AddCheckBoxToLayout(getContext(), pUIContainer, getContext().getString(R.string.Configure_Account_User_PTZ), true, fBigItemWidth, nTitleHight, DEFAULT_LEFT, fTopPosition, 1);
        fTopPosition += ((DEFAULT_TOP + nTitleHight) + 1);
        m_pPTZControlChannelCheck = new UICheckBox[m_iParent.m_iTotalChannelCount];
        for (int i = 0; i < columnCount; ++i) {
        	for (int j = 0; j < channelCountPerColomn; ++j) {
        		if (i * channelCountPerColomn + j < m_iParent.m_iTotalChannelCount) {
                	pText = AddTextViewToLayOut(getContext(), pUIContainer, "" + (i * channelCountPerColomn + j + 1), fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1);
	                pText.setGravity(Gravity.CENTER);
	                // Unlike the other grids, these boxes also get the channel number as their
	                // text.
	                m_pPTZControlChannelCheck[i * channelCountPerColomn + j] = AddCheckBoxToLayout(getContext(), pUIContainer, "" + (i * channelCountPerColomn + j + 1), true, fItemWidth, fItemWidth, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2, 1);
        		}
        	}
        		
        	fTopPosition += fItemWidth * 3/2;
        }
        fTopPosition += (DEFAULT_TOP);
        // Blank row that adds space after the last grid inside the scroll container.
        pText = AddTextViewToLayOut(getContext(), pUIContainer, "", m_iViewWidth, 20, 0, fTopPosition, 1);
        
        if (bModify) {
        	// With no valid selection, edit mode returns here and leaves the fields unfilled.
        	if (m_iSelecteIndex == -1 || m_iSelecteIndex >= m_pUserArray.size()) {
        		return;
        	}
        	
        	Account pSelectAccount = m_pUserArray.get(m_iSelecteIndex);
        	m_aNameView.setText(pSelectAccount.name);
        	// The name is locked in edit mode; SaveUserResponse takes it from the stored account,
        	// not from this field.
        	m_aNameView.setEnabled(false);
        	m_aGroupView.SetIntValue(pSelectAccount.group);
        	// BasicMacUI numbers the address parts 1 to 6, while Account.MAC uses indexes 0 to 5.
        	m_aPhysicalView.setMacAddress(1, pSelectAccount.MAC[0]);
        	m_aPhysicalView.setMacAddress(2, pSelectAccount.MAC[1]);
        	m_aPhysicalView.setMacAddress(3, pSelectAccount.MAC[2]);
        	m_aPhysicalView.setMacAddress(4, pSelectAccount.MAC[3]);
        	m_aPhysicalView.setMacAddress(5, pSelectAccount.MAC[4]);
        	m_aPhysicalView.setMacAddress(6, pSelectAccount.MAC[5]);
        	m_aBindMacView.SetCheckState(pSelectAccount.bindMac == 1 ? true : false);
        	m_aPhysicalView.setMyEnable(pSelectAccount.bindMac == 1 ? true : false);
        	
        	// Each box shows one authority bit: for authority 0x2181, log search (0x80), system
        	// setup (0x100) and remote login (0x2000) are ticked and the other general boxes are
        	// cleared.
        	m_pLogSearchCheck.SetCheckState((pSelectAccount.authority & 0x80) == 0x80 ? true : false);
        	m_pSystemSetupCheck.SetCheckState((pSelectAccount.authority & 0x100) == 0x100 ? true : false);
        	m_pShutDownCheck.SetCheckState((pSelectAccount.authority & 0x200) == 0x200 ? true : false);
        	m_pFileManagerCheck.SetCheckState((pSelectAccount.authority & 0x800) == 0x800 ? true : false);
        	m_pDiskManagerCheck.SetCheckState((pSelectAccount.authority & 0x1000) == 0x1000 ? true : false);
        	m_pRemoteLoginCheck.SetCheckState((pSelectAccount.authority & 0x2000) == 0x2000 ? true : false);
        	m_pTwowayAudioCheck.SetCheckState((pSelectAccount.authority & 0x400) == 0x400 ? true : false);
        	
        	// Section bits: 0x2 live view, 0x4 manual record, 0x8 playback, 0x10 backup, 0x20 PTZ,
        	// 0x40 remote live view, the same masks SaveUserResponse ORs in.
        	m_pManualCheck.SetCheckState((pSelectAccount.authority & 0x4) == 0x4 ? true : false);
        	m_pPlaybackCheck.SetCheckState((pSelectAccount.authority & 0x8) == 0x8 ? true : false);
        	m_pBackupCheck.SetCheckState((pSelectAccount.authority & 0x10) == 0x10 ? true : false);
        	m_pLiveviewCheck.SetCheckState((pSelectAccount.authority & 0x2) == 0x2 ? true : false);
        	m_pRemoteLiveviewCheck.SetCheckState((pSelectAccount.authority & 0x40) == 0x40 ? true : false);
        	m_pPTZControlCheck.SetCheckState((pSelectAccount.authority & 0x20) == 0x20 ? true : false);
        	
        	// Bit i of each 64-bit mask is channel i + 1 on screen: authRecordCH 0x5 ticks
        	// channels 1 and 3 of the manual grid.
        	long lMask = 1l;
        	for (int i = 0; i < m_iParent.m_iTotalChannelCount; ++i) {
        		m_pManualChannelCheck[i].SetCheckState(((pSelectAccount.authRecordCH >> i) & lMask) == 1 ? true : false);
        		m_pPlaybackChannelCheck[i].SetCheckState(((pSelectAccount.authPlaybackCH >> i) & lMask) == 1 ? true : false);
        		m_pBackupChannelCheck[i].SetCheckState(((pSelectAccount.authBackupCH >> i) & lMask) == 1 ? true : false);
        		m_pLiveviewChannelCheck[i].SetCheckState(((pSelectAccount.authLiveCH >> i) & lMask) == 1 ? true : false);
        		m_pRemoteLiveviewChannelCheck[i].SetCheckState(((pSelectAccount.authRemoteViewCH >> i) & lMask) == 1 ? true : false);
        		m_pPTZControlChannelCheck[i].SetCheckState(((pSelectAccount.authPTZCtrlCH >> i) & lMask) == 1 ? true : false);
        	}
        }
        
        HideProgressView(UserConfigure.this);
	}
	
	/**
	 * Presets general permissions when the group changes: 4 clears all but remote login and
	 * two-way audio, 2 ticks all but shut down; other values leave the boxes unchanged, and
	 * channel rights are not touched.
	 */
	private void CheckBoxNotify(int iValue) {
		if (iValue == 4) {
			m_pLogSearchCheck.SetCheckState(false);
			m_pSystemSetupCheck.SetCheckState(false);
			m_pShutDownCheck.SetCheckState(false);
			m_pFileManagerCheck.SetCheckState(false);
			m_pDiskManagerCheck.SetCheckState(false);
			m_pRemoteLoginCheck.SetCheckState(true);
			m_pTwowayAudioCheck.SetCheckState(true);
		} else if (iValue == 2) {
			m_pLogSearchCheck.SetCheckState(true);
			m_pSystemSetupCheck.SetCheckState(true);
			m_pShutDownCheck.SetCheckState(false);
			m_pFileManagerCheck.SetCheckState(true);
			m_pDiskManagerCheck.SetCheckState(true);
			m_pRemoteLoginCheck.SetCheckState(true);
			m_pTwowayAudioCheck.SetCheckState(true);
		}
	}
	//保存用户信息
	private void SaveUserResponse(boolean bModify) {	
		// For a new account, rejects a trimmed name already in the list; String.equals makes the
		// comparison case-sensitive.
		if (!bModify) {
			boolean bExist = false;
			for (int i = 0; i < m_pUserArray.size(); ++i) {
				Account pAccount = m_pUserArray.get(i);
				if (pAccount.name.equals(m_aNameView.getText().toString().trim())) {
					bExist = true;
					break;
				}
			}
			
			if (bExist) {
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Username_Exist));
				return;
			}
		}
		
		Account pAccount = new Account();
		
		// Edit mode keeps the name and password of the stored account, so m_iSelecteIndex must
		// still point at it.
		if (bModify) {
			Account pOldAccount = m_pUserArray.get(m_iSelecteIndex);
			pAccount.name = pOldAccount.name;
			pAccount.password = pOldAccount.password;
		}
		
		if (!bModify) {
			pAccount.name = m_aNameView.getText().toString().trim();
			// The name must be 1 to m_lDeviceUserNameMaxLen characters after trimming; while the
			// limit is still 0, every name is refused.
			if (pAccount.name.length() <= 0 || pAccount.name.length() > m_lDeviceUserNameMaxLen) {
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Username_Invalid));
				return;
			}
			// The password is not trimmed, so leading or trailing spaces are kept and must match
			// the confirm field exactly.
			pAccount.password = m_aNewPassView.getText().toString();
			if (pAccount.password.length() < 0 || pAccount.password.length() > m_lDevicePasswordMaxLen) {
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Password_Invalid));
				return;
			}
			if (!pAccount.password.equals(m_aConfirmPassView.getText().toString())) {
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Password_Mismatch));
				return;
			}
		}
		pAccount.group = m_aGroupView.GetIntValue();
		pAccount.bindMac = m_aBindMacView.GetCheckState() ? 1 : 0;
		pAccount.MAC[0] = m_aPhysicalView.getMacAddress(1);
		pAccount.MAC[1] = m_aPhysicalView.getMacAddress(2);
		pAccount.MAC[2] = m_aPhysicalView.getMacAddress(3);
		pAccount.MAC[3] = m_aPhysicalView.getMacAddress(4);
		pAccount.MAC[4] = m_aPhysicalView.getMacAddress(5);
		pAccount.MAC[5] = m_aPhysicalView.getMacAddress(6);
		
		// Bit 0x1 is always set and each ticked box adds its bit, e.g. manual record and playback
		// alone give 1 | 0x4 | 0x8 = 0xD.
		pAccount.authority = 1;
		if (m_pManualCheck.GetCheckState()) pAccount.authority |= 0x4;
		if (m_pPlaybackCheck.GetCheckState()) pAccount.authority |= 0x8;
		if (m_pBackupCheck.GetCheckState()) pAccount.authority |= 0x10;
		if (m_pPTZControlCheck.GetCheckState()) pAccount.authority |= 0x20;
		if (m_pRemoteLiveviewCheck.GetCheckState()) pAccount.authority |= 0x40;
		if (m_pLiveviewCheck.GetCheckState()) pAccount.authority |= 0x2;
		
		if (m_pLogSearchCheck.GetCheckState()) pAccount.authority |= 0x80;
		if (m_pSystemSetupCheck.GetCheckState()) pAccount.authority |= 0x100;
		if (m_pShutDownCheck.GetCheckState()) pAccount.authority |= 0x200;
		if (m_pFileManagerCheck.GetCheckState()) pAccount.authority |= 0x800;
		if (m_pDiskManagerCheck.GetCheckState()) pAccount.authority |= 0x1000;
		if (m_pRemoteLoginCheck.GetCheckState()) pAccount.authority |= 0x2000;
		if (m_pTwowayAudioCheck.GetCheckState()) pAccount.authority |= 0x400;

		
		// Masking with lMask << i leaves only the checkbox bit, so bit i is set only when box i is
		// ticked; a long holds channels 0 to 63. The new Account starts with all masks at 0, so
		// unticked channels stay clear.
		long lMask = 1l;
		for (int i = 0; i < m_iParent.m_iTotalChannelCount; ++i) {
			pAccount.authRecordCH |= (lMask << i) & ((m_pManualChannelCheck[i].GetCheckState() ? 1L : 0L) << i);
			pAccount.authPlaybackCH |= (lMask << i) & ((m_pPlaybackChannelCheck[i].GetCheckState() ? 1L : 0L) << i);
			pAccount.authBackupCH |= (lMask << i) & ((m_pBackupChannelCheck[i].GetCheckState() ? 1L : 0L) << i);
			pAccount.authPTZCtrlCH |= (lMask << i) & ((m_pPTZControlChannelCheck[i].GetCheckState() ? 1L : 0L) << i);
			pAccount.authRemoteViewCH |= (lMask << i) & ((m_pRemoteLiveviewChannelCheck[i].GetCheckState() ? 1L : 0L) << i);
			pAccount.authLiveCH |= (lMask << i) & ((m_pLiveviewChannelCheck[i].GetCheckState() ? 1L : 0L) << i);
		}
		
		// A new account goes to the end of the list; an edit replaces the record at its position.
		if (!bModify) {
			m_pUserArray.add(pAccount);
		} else {
			m_pUserArray.set(m_iSelecteIndex, pAccount);
		}
		
		// Refreshes the list, then re-highlights the selected row by its visible child index,
		// position minus first visible position; getChildAt returns null when that row is off
		// screen, and ItemClicked then only clears the highlight.
		m_iConfigureAdapter.notifyDataSetChanged();
		m_iConfigureAdapter.ItemClicked(UserConfigure.this.m_iUserCountView.getChildAt(UserConfigure.this.m_iSelecteIndex - UserConfigure.this.m_iUserCountView.getFirstVisiblePosition()));
		
		// Closes the panel and shows the list screen again.
		CancelUserResponse();
	}
	
	/**
	 * Callback for the confirm dialog; acts only on DELETE_USER with a valid selection. The loop
	 * removes the selected account by reference, then the selection falls back to row 0 and the
	 * list is refreshed.
	 */
	public void ChooseAlertDialo_Positive_Clicked(int whichButton) {
		if (whichButton == DELETE_USER && m_iSelecteIndex != -1 && m_iSelecteIndex < m_pUserArray.size()){
			for (int i = 0; i < m_pUserArray.size(); ++i) {
				Account account = m_pUserArray.get(i);
				if (account == m_pUserArray.get(m_iSelecteIndex)) {
					m_pUserArray.remove(i);
					break;
				}
			}
			m_iSelecteIndex = 0;
			m_iConfigureAdapter.notifyDataSetChanged();
		}
	}
	//添加用户按钮事件(添加用户UI)
	private OnClickListener m_iAddButtonClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shows the progress view, builds the add panel and hides the list screen;
			// CancelUserResponse reverses the last step.
			ShowProgressView(getContext(), UserConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
			InitUserUI(false);
			m_iUILayout.setVisibility(View.INVISIBLE);
		}
	};
	
	//下拉选择框事件
	private DropViewClick m_iDropViewClick = new DropViewClick() {
		@Override
		public void onItemClick(DropView parent, BaseAdapter adaper, int position, long id) {
			// Reads the group value after the pick and presets the general checkboxes from it.
			int iGroup = parent.GetIntValue();
			CheckBoxNotify(iGroup);
		}
	};
	
	//删除用户按钮事件
	private OnClickListener m_iDeleteButtonClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Accounts with group 1 cannot be deleted; for others the removal happens only after
			// confirmation, in ChooseAlertDialo_Positive_Clicked.
			if (m_iSelecteIndex != -1 && m_iSelecteIndex < m_pUserArray.size()) {
				
				if (m_pUserArray.get(m_iSelecteIndex).group == 1) {
					ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Delete_Admin));
					return;
				}
				
				ShowChooseAlertDialog(getContext(), getContext().getString(R.string.Configure_Account_Delete_Alert), DELETE_USER);
				
			} else {
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Select_Alert));
			}
		}
	};
	
	//配置用户按钮事件
	private OnClickListener m_iSetupButtonClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Refuses to edit a group 1 account; in any other case the edit panel opens, and
			// InitUserUI fills it only when the selection is valid.
			if ((m_iSelecteIndex != -1 && m_iSelecteIndex < m_pUserArray.size()) && (m_pUserArray.get(m_iSelecteIndex).group == 1)) {
					ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Change_Admin));
					return;
			}else{
			
				ShowProgressView(getContext(), UserConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
				InitUserUI(true);
				m_iUILayout.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	//修改密码按钮事件
	private OnClickListener m_iChangePassButtonClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the password panel over the list screen the same way as the add and setup
			// buttons.
			ShowProgressView(getContext(), UserConfigure.this, m_iViewWidth, m_iViewHeight, 0, 0);
			InitPasswordUI();
			m_iUILayout.setVisibility(View.INVISIBLE);
		}
	};
	
	//确定/取消按钮事件
	private OnClickListener m_iBtnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shared by every OK and Cancel button; the Integer tag set in InitUserUI or
			// InitPasswordUI picks the action.
			int id = (Integer)v.getTag();
			switch (id) {
			case CHANGE_PASS_OK:
				SaveUserPassword();
				break;
			case CHANGE_PASS_CANCEL:
				CancelUserPassword();
				break;
			case ADD_USER_OK:
			case SETUP_USER_OK:
				// Both OK tags go to SaveUserResponse, with SETUP_USER_OK meaning an edit.
				SaveUserResponse(id == SETUP_USER_OK ? true : false);
				break;
			case ADD_USER_CANCEL:
			case SETUP_USER_CANCEL:
				CancelUserResponse();
				break;
			default:
				break;
			}
		}
	};
	
	//用户修改密码UI
	private void InitPasswordUI() {
		// Builds the change password panel for the logged-in account; the name is prefilled from
		// GetCurrentAccount and disabled, and the rows are placed directly on the panel without a
		// scroll view.
		HideBaseLayout();
		
		int nButtonWidth = (int)(110 * m_iWidthDensity);
		int nButtonHeight = (int)(50 * m_iHeightDensity);
		int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
		int nLeftPosition = m_iViewWidth - nButtonWidth * 2 - DEFAULT_LEFT * 3;
		int nTopPosition = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT - 1;
		int height = m_iViewHeight - nTopPosition;
		m_iChangePassLayout = AddOneABSLayout(getContext(), UserConfigure.this, m_iViewWidth, height, 0, nTopPosition);
		
		TextView pButton = AddTextViewToLayOut(getContext(), m_iChangePassLayout, getContext().getString(R.string.Configure_OK), nButtonWidth, nButtonHeight, nLeftPosition, 0, 1);
		pButton.setOnClickListener(m_iBtnClick);
		pButton.setTag(CHANGE_PASS_OK);
		pButton.setGravity(Gravity.CENTER);
		pButton = AddTextViewToLayOut(getContext(), m_iChangePassLayout, getContext().getString(R.string.Configure_Cancel), nButtonWidth, nButtonHeight, nLeftPosition + nButtonWidth + DEFAULT_LEFT * 2, 0, 1);
		pButton.setOnClickListener(m_iBtnClick);
		pButton.setTag(CHANGE_PASS_CANCEL);
		pButton.setGravity(Gravity.CENTER);
		
		int nTopPositon = nButtonHeight;
		TextView pTitleText = AddTextViewToLayOut(getContext(), m_iChangePassLayout, getContext().getString(R.string.Configure_Account_UI_ChangePassword), m_iViewWidth, nButtonHeight, (int)(10 * m_iWidthDensity) / 2, nTopPositon, 1);
		pTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		
        nTopPositon += nButtonHeight;
        
        int nTitleHight = (int)(50 * m_iHeightDensity);
        int nStaticWidth = (int)(0.4 * m_iViewWidth) - (int)(10 * m_iWidthDensity);
        int nTextEditWidth = (int)(0.6 * m_iViewWidth) - (int)(10 * m_iWidthDensity);

        nTopPositon += (int)(10 * m_iHeightDensity);
        AddTextViewToLayOut(getContext(), m_iChangePassLayout, getContext().getString(R.string.Configure_Account_User_Name), nStaticWidth, nTitleHight, (int)(10 * m_iWidthDensity), nTopPositon, 1);
        
        m_pNameView = AddEditTextToLayOut(getContext(), m_iChangePassLayout, GetCurrentAccount().name, nTextEditWidth, nTitleHight, nStaticWidth + (int)(10 * m_iWidthDensity), nTopPositon, 1, InputType.TYPE_CLASS_TEXT);
        m_pNameView.setEnabled(false);
        m_pNameView.setTextSize(GlobalUnit.m_ActualEditTextSize);
        
        nTopPositon += nTitleHight;
        nTopPositon += (int)(10 * m_iHeightDensity);
        
        // One filter array is shared by the three password fields, each capped at
        // m_lDevicePasswordMaxLen.
        InputFilter[] filtersPassword = new InputFilter[1];
        filtersPassword[0] = new EditTextFilter(m_lDevicePasswordMaxLen);
        AddTextViewToLayOut(getContext(), m_iChangePassLayout, getContext().getString(R.string.Configure_Account_Password_OldPassword), nStaticWidth, nTitleHight, (int)(10 * m_iWidthDensity), nTopPositon, 1);
        m_pOldPassView = AddEditTextToLayOut(getContext(), m_iChangePassLayout, "", nTextEditWidth, nTitleHight, nStaticWidth + (int)(10 * m_iWidthDensity), nTopPositon, 1, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        m_pOldPassView.setFilters(filtersPassword);
        m_pOldPassView.setTextSize(GlobalUnit.m_ActualEditTextSize);
        
        nTopPositon += nTitleHight;
        nTopPositon += (int)(10 * m_iHeightDensity);

        AddTextViewToLayOut(getContext(), m_iChangePassLayout, getContext().getString(R.string.Configure_Account_Password_NewPassword), nStaticWidth, nTitleHight, (int)(10 * m_iWidthDensity), nTopPositon, 1);
        m_pNewPassView = AddEditTextToLayOut(getContext(), m_iChangePassLayout, "", nTextEditWidth, nTitleHight, nStaticWidth + (int)(10 * m_iWidthDensity), nTopPositon, 1, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        m_pNewPassView.setFilters(filtersPassword);
        m_pNewPassView.setTextSize(GlobalUnit.m_ActualEditTextSize);
        
        nTopPositon += nTitleHight;
        nTopPositon += (int)(10 * m_iHeightDensity);

        AddTextViewToLayOut(getContext(), m_iChangePassLayout, getContext().getString(R.string.Configure_Account_Password_Confirm), nStaticWidth, nTitleHight, (int)(10 * m_iWidthDensity), nTopPositon, 1);
        m_pConfirmPassView = AddEditTextToLayOut(getContext(), m_iChangePassLayout, "", nTextEditWidth, nTitleHight, nStaticWidth + (int)(10 * m_iWidthDensity), nTopPositon, 1, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        m_pConfirmPassView.setFilters(filtersPassword);
        m_pConfirmPassView.setTextSize(GlobalUnit.m_ActualEditTextSize);  
        
        HideProgressView(UserConfigure.this);
	}
	
	/**
	 * Finds the logged-in account by name, checks the old password against the stored one, then
	 * the new length and the confirmation, and stores the new password only in m_pUserArray; the
	 * device receives it through SaveResponse.
	 */
	private void SaveUserPassword() {
		Account pAccount = null;
		int iIndex = 0;
		for (int i = 0; i < m_pUserArray.size(); ++i) {
			pAccount = m_pUserArray.get(i);
			if (pAccount.name.equals(m_iParent.m_strUserName)) {
				iIndex = i;
				break;
			}
		}
		
		if (pAccount != null) {
			if (!pAccount.password.equals(m_pOldPassView.getText().toString())) {
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Password_OldCheck));
				return;
			}
			
			if (m_pNewPassView.getText().toString().length() < 0 ||
					m_pNewPassView.getText().toString().length() > m_lDevicePasswordMaxLen) {
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Password_Invalid));
				return;
			}
			
			if (!m_pNewPassView.getText().toString().equals(m_pConfirmPassView.getText().toString())) {
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Password_Mismatch));
				return;
			}
			
			pAccount.password = m_pNewPassView.getText().toString();
			// pAccount is the same object already in the list, so set only writes it back at
			// iIndex.
			m_pUserArray.set(iIndex, pAccount);
			
			CancelUserPassword();
		}
	}
	
	/**
	 * Removes the password panel, drops its reference and shows the list screen again.
	 */
	private void CancelUserPassword() {
		removeView(m_iChangePassLayout);
		m_iChangePassLayout = null;
		
		m_iUILayout.setVisibility(View.VISIBLE);
		
		ShowBaseLayout();
	}
	
	/**
	 * Empties the scroll view before removing the panel, then drops both references so the next
	 * InitUserUI builds fresh views.
	 */
	private void CancelUserResponse() {
		m_iAddUserScrollView.removeAllViews();
		removeView(m_iAddUserLayout);
		m_iAddUserScrollView = null;
		m_iAddUserLayout = null;
		
		m_iUILayout.setVisibility(View.VISIBLE);
		
		ShowBaseLayout();
	}

	// listview点击事件
	private void ListItemClicked(int id) {
		// Called by the adapter with the tapped row's view id, which getView set to its position;
		// -1 means no row is highlighted.
		if (id == -1) {
			ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Select_Alert));
		}
		else {
			m_iSelecteIndex = id;
		}
	}
	
	/**
	 * Formats the values as upper-case hex pairs joined by hyphens. Negative values come from
	 * signed bytes and get 256 added, so -1 becomes FF, and values below 16 get a leading zero:
	 * {0, 26, -1, 10, 2, 3} gives 00-1A-FF-0A-02-03.
	 */
	private String getMac(int[] iMacArray) {
		String mac = "";
		
		for (int i = 0; i < iMacArray.length; ++i) {
			int iMac = iMacArray[i];
			if (iMac < 0)  {
				iMac += 256;
			}
			
			if (iMac < 16) {
				mac += "0";
			}
			if (i == iMacArray.length - 1) 
				mac += Integer.toHexString(iMac).toUpperCase();
			else {
				mac += Integer.toHexString(iMac).toUpperCase() + "-";
			}
		}
		
		return mac;
	}
	/**
	 * Editable copy of one NCFG_INFO_USER record: group 0 marks an empty slot, authority holds the
	 * permission bits, and each auth...CH long holds one bit per channel.
	 */
	class Account {
		public String name;
		public String password;
		public int group;
		public int bindMac;
		/**
		 * Six address parts stored as ints; values copied from the device record may be negative.
		 */
		public int[] MAC = new int[6];
		
		public int authority;
		public long authRecordCH;
		public long authPlaybackCH;
		public long authBackupCH;
		public long authPTZCtrlCH;
		public long authRemoteViewCH;
		public long authLiveCH;
	}
	//listview适配器
	class UserInfomationItemAdaper extends BaseAdapter
	{
		/**
		 * The adapter works on the same list object as m_pUserArray, not a copy, and tracks the
		 * highlighted row view in m_iSelectedRow.
		 */
		private Context m_iContext = null;
		private ArrayList<Account> m_iItemList = null;
		private View m_iSelectedRow = null;
		
		/**
		 * Shadows the outer m_iParent; here it points back to the UserConfigure that receives
		 * selection callbacks.
		 */
		private UserConfigure m_iParent = null;
		public UserInfomationItemAdaper(Context context, ArrayList<Account> iList, UserConfigure iParent)
		{
			m_iContext = context;
			m_iItemList = iList;
			m_iParent = iParent;
		}
		
		public int getCount() {
			return m_iItemList.size();
		}

		public Object getItem(int position) {
			return m_iItemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Creates a row of three text views only for a new view and keeps them in a ChildTag, so
		 * recycled rows just get new text.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null)
			{
				
				int iViewWidth = parent.getLayoutParams().width;
				
				LinearLayout iNewLayout = new LinearLayout(m_iContext);
				iNewLayout.setBackgroundColor(0);
				
				int iImageViewHeight = (int)(70 * m_iHeightDensity);
				
				UserInfomationItemAdaper.ChildTag iTag = new UserInfomationItemAdaper.ChildTag();
				
				iTag.iNameText = AddTextViewToLayOut(m_iContext, iNewLayout, "", (int)(iViewWidth * 0.25), iImageViewHeight, 0, 0, 0);
				iTag.iNameText.setGravity(Gravity.CENTER_VERTICAL);
				iTag.iNameText.setTextSize(15);
				iTag.iNameText.setTextColor(0xffffffff);
				iTag.iNameText.setPadding((int)(10 * m_iWidthDensity), 0, 0, 0);
				iTag.iGroupText = AddTextViewToLayOut(m_iContext, iNewLayout, "", (int)(iViewWidth * 0.25), iImageViewHeight, 0, 0, 0);
				iTag.iGroupText.setGravity(Gravity.CENTER_VERTICAL);
				iTag.iGroupText.setTextSize(15);
				iTag.iGroupText.setTextColor(0xffffffff);
				iTag.iMacText = AddTextViewToLayOut(m_iContext, iNewLayout, "", (int)(iViewWidth * 0.5), iImageViewHeight, 0, 0, 0);
				iTag.iMacText.setGravity(Gravity.CENTER_VERTICAL);
				iTag.iMacText.setTextSize(15);
				iTag.iMacText.setTextColor(0xffffffff);
				
				convertView = iNewLayout;
				convertView.setTag(iTag);
				
				// The listener is attached once per created row; it reads the row id at click
				// time, so it reports the right position after the row is recycled.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ItemClicked(v);						
						if (m_iSelectedRow != null) {
							m_iParent.ListItemClicked(m_iSelectedRow.getId());
						} else {
							m_iParent.ListItemClicked(-1);
						}					
					}
				});
			}	
			
			// Keeps the highlight on the row showing m_iSelecteIndex; a recycled view that still
			// carries the highlight but now shows another position is cleared.
			if ( position == m_iSelecteIndex) {
				ItemClicked(convertView);
			} else if (convertView == m_iSelectedRow) {
				ItemClicked(null);
			}
			
			// The id carries the position for the click listener.
			convertView.setId(position);
			
			Account iItem = m_iItemList.get(position);
			String group = "";
			// Groups 1, 2 and 4 map to the admin, advance and normal labels; 0 and any other value
			// show an empty label.
			if (iItem.group == 1) {
				group = getContext().getString(R.string.Configure_Account_User_Group_Admin);
			}
			else if (iItem.group == 2) {
				group = getContext().getString(R.string.Configure_Account_User_Group_Advance);
			}
			else if (iItem.group == 0) {
				group = "";
			} else if (iItem.group == 4) {
				group = getContext().getString(R.string.Configure_Account_User_Group_Normal);
			}
			
			UserInfomationItemAdaper.ChildTag iTag = (UserInfomationItemAdaper.ChildTag) convertView.getTag();
			iTag.iNameText.setText(iItem.name);
			iTag.iGroupText.setText(group);
			// The MAC column shows the six parts through getMac.
			iTag.iMacText.setText(getMac(iItem.MAC));
			
			
			
			return convertView;
		}
		
		/**
		 * Moves the highlight: the old row gets select_no_bg and the new one select_bg; null only
		 * clears it, and passing the current row changes nothing.
		 */
		void ItemClicked(View v) {
			if (m_iSelectedRow != v)
			{
				if (m_iSelectedRow != null)
				{
					m_iSelectedRow.setBackgroundColor(0);
					m_iSelectedRow.setBackgroundResource(R.drawable.select_no_bg);
				}
				
				m_iSelectedRow = v;
                if (m_iSelectedRow != null) {
                    m_iSelectedRow.setBackgroundResource(R.drawable.select_bg);
                }
                
			}
		}
		
        /**
         * Holder for the three text views of a row, stored in the row's tag.
         */
        class ChildTag
        {
        	TextView iNameText;
        	TextView iGroupText;
        	TextView iMacText;
        		
        }
	}
	
	/**
	 * Builds the list screen once the account table is parsed; the null check on m_iListLayout
	 * keeps later replies from building it a second time.
	 */
	private Handler m_iUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (m_iListLayout == null) {
				SetupUI();
			}
		}
	};
	
	public void DefaultResponse() {
		
	}
	
	// 请求用户账户配置
	private void RequestConfigureItem(boolean bDefault) {
		// Requests item 278, the account table parsed in OnConfigureCommand; bDefault is passed to
		// the parent unchanged.
		ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(278);
        
        if (m_iParent != null) {
			m_iParent.RequestConfigureItemParams(list, bDefault);
		}
	}
	
	//保存用户配置信息
	public void SaveResponse() { 
		// Serialises the account table: one block head, one item head for item 278, then exactly
		// 64 fixed-size user records.
		int nTotalLen = 0;
		int iUserCount = 64;

		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
        blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
        blockhead.ItemNum = 1;
    	blockhead.netcfgver        = 3;
    	
    	nTotalLen += NCFG_BLOCK_HEAD.GetSize();
    	
    	NCFG_ITEM_HEAD useraccount = new NCFG_ITEM_HEAD();
    	useraccount.itemID = 278;
    	useraccount.num = (short)iUserCount;
    	useraccount.subLen = (short)NCFG_INFO_USER.GetSize();
    	// The payload is 64 times the record size; with block head B, item head H and record U
    	// bytes, the buffer is B + H + 64U.
    	useraccount.len = useraccount.num*useraccount.subLen;
    	
    	nTotalLen += NCFG_ITEM_HEAD.GetSize();
    	nTotalLen += useraccount.len;
    	
    	byte[] pCommandBuffer = new byte[nTotalLen];
    	int offset = 0;
    	offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
    	offset = CombinedData.combinedNcfgItemHead(useraccount, pCommandBuffer, offset);

    	// Slots past the list stay as newly constructed records, so the buffer always holds 64
    	// entries; accounts after the 64th are not written.
    	for (int i = 0; i < iUserCount; ++i)
    	{
    		NCFG_INFO_USER userInfo = new NCFG_INFO_USER();
    		if (i < m_pUserArray.size()) {
    			Account pAccount = m_pUserArray.get(i);
    			userInfo.authBackupCH = pAccount.authBackupCH;
    			userInfo.authLiveCH = pAccount.authLiveCH;
    			userInfo.authority = pAccount.authority;
    			userInfo.authPlaybackCH = pAccount.authPlaybackCH;
    			userInfo.authPTZCtrlCH = pAccount.authPTZCtrlCH;
    			userInfo.authRecordCH = pAccount.authRecordCH;
    			userInfo.authRemoteViewCH = pAccount.authRemoteViewCH;
    			userInfo.bindMac = pAccount.bindMac;
    			userInfo.group = pAccount.group;
    			
    			// getBytes uses the platform default charset, while OnConfigureCommand decodes the
    			// fields as UTF-8.
    			byte[] pUsername = pAccount.name.getBytes();
    			byte[] pPassword = pAccount.password.getBytes();
    			// The byte cast keeps the low eight bits, so 255 and -1 give the same byte.
    			for (int j = 0; j < 6; ++j) {
    				userInfo.MAC[j] = (byte)pAccount.MAC[j];
    			}
    			
    			if (pUsername != null) {
    				ServerTool.le_byteArray2Array(pUsername, userInfo.name, 0);
    			}
    			
    			if (pPassword != null) {
    				ServerTool.le_byteArray2Array(pPassword, userInfo.password, 0);
    			}
    		}
    		// Each combine call returns the offset after the record it wrote.
    		offset = CombinedData.combinedDataNcfgInfoUser(userInfo, pCommandBuffer, offset);
    	}
    	if (m_iParent != null) {
        	m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, nTotalLen);
        }
	}
	
	//查询用户配置信息
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int nLength) {
		// Accepts only a buffer at least nLength long, where nLength covers at least the block
		// head.
		if (pDataBuffer != null  && nLength > 0 && nLength <= pDataBuffer.length && nLength >= NCFG_BLOCK_HEAD.GetSize()) {
			int iPosition = 0;
			NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);
			// ItemNum times the item head size is computed in long, so a large count cannot
			// overflow past the check.
			if ( pBlockHead.ItemNum > 0
					&& (long)pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize() <= (long)(nLength - NCFG_BLOCK_HEAD.GetSize()) ) {
				iPosition += NCFG_BLOCK_HEAD.GetSize();
				// Item heads sit back to back after the block head and all payloads follow them:
				// with block head B, item head H and 2 items, heads are at B and B + H and
				// payloads start at B + 2H, which is where pRealData is copied from.
				byte[] pRealData = new byte[nLength - iPosition - pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize()];
				ServerTool.le_byteArray2Array(pDataBuffer, pRealData, (iPosition + pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize()));
				
				for (int i = 0; i < pBlockHead.ItemNum; ++i) {
					NCFG_ITEM_HEAD pItemHead = CombinedData.parseNcfgItemHead(pDataBuffer, iPosition);
					// A negative length, or one longer than the payload array, stops parsing of
					// this and the remaining items.
					if (pItemHead.len < 0 || pItemHead.len > pRealData.length) {
						break;
					}
						
					OnConfigureCommand(pItemHead.itemID, pRealData, pItemHead.len, pItemHead.num);
					// OnConfigureCommand reads every payload from index 0, so after each item the
					// array is passed back into itself with the consumed length before the next
					// item head is parsed.
					ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);
					iPosition += NCFG_ITEM_HEAD.GetSize();
				}
				
			}
		}
	}
	
	/**
	 * Handles one item by id; pData starts with that item's payload.
	 */
	private void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum) {
		switch(iConfigureItem)
		{
		case -1003:
			// Sets the username length limit used by the filters and by SaveUserResponse.
			m_lDeviceUserNameMaxLen = ServerTool.le_byteArray2int(pData, 0);
			break;
		case -1002:
			// Sets the password limit, then requests the account table, so item 278 is asked for
			// only after this item is handled.
			m_lDevicePasswordMaxLen = ServerTool.le_byteArray2int(pData, 0);
			RequestConfigureItem(false);
			break;
		case 278:
			// The whole list is replaced by the table in this reply.
			m_pUserArray.clear();
            
			Account pNewAccount = null;
			NCFG_INFO_USER userInfo = null;
			// Record count is the payload length divided by the record size, so a trailing partial
			// record is ignored: 1000 bytes of 300-byte records give 3.
			int iCount = iLength / NCFG_INFO_USER.GetSize();
    		
    		for (int i = 0; i < iCount; ++i)
    		{
    			userInfo = CombinedData.parseNcfgInfoUser(pData, (NCFG_INFO_USER.GetSize() * i));
    			pNewAccount = new Account();
    			
    			pNewAccount.authBackupCH = userInfo.authBackupCH;
    			pNewAccount.authLiveCH = userInfo.authLiveCH;
    			pNewAccount.authority = userInfo.authority;
    			pNewAccount.authPlaybackCH = userInfo.authPlaybackCH;
    			pNewAccount.authPTZCtrlCH = userInfo.authPTZCtrlCH;
    			pNewAccount.authRecordCH = userInfo.authRecordCH;
    			pNewAccount.authRemoteViewCH = userInfo.authRemoteViewCH;
    			pNewAccount.bindMac = userInfo.bindMac;
    			pNewAccount.group = userInfo.group;
    			for (int j = 0; j < 6; ++j) {
    				pNewAccount.MAC[j] = userInfo.MAC[j];
    			}
    			
    			try {
	    			// String.trim strips the name's NUL padding along with spaces, since it
	    			// removes all chars up to the space; the password is cut at its first NUL
	    			// instead, so its spaces are kept.
	    			pNewAccount.name = new String(userInfo.name, "UTF-8").trim();
	    			pNewAccount.password = new String(userInfo.password, "UTF-8");
	    			int iPasswordEnd = pNewAccount.password.indexOf("\0");
	    			if (iPasswordEnd != -1)
	    				pNewAccount.password = pNewAccount.password.substring(0, iPasswordEnd);
    			} catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    			}
	    		
    			// Records with group 0 or below are skipped as empty slots, so list positions need
    			// not match device slot numbers.
    			if (userInfo.group > 0) {
    				m_pUserArray.add(pNewAccount);
    			}
    		}
    		
			// Posting to m_iUIHandler builds the list screen only after this parse has finished.
			m_iUIHandler.sendEmptyMessage(0);
			break;
		default:
			break;
		}
	}
	
}

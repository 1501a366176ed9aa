/*
 * Lets the user edit a camera name and a show-name flag for each channel, then exchanges them with
 * the device through m_iParent. SetupLayout asks only for the name length limit, and the parsed
 * reply triggers the request for names (0x0201) and show flags (0x0202). The flags reply posts to
 * m_iUIhandler, which builds the grid the first time and refreshes it on later replies. The parser
 * fills m_iCameraName and m_iShowCameraName, and both the UI and SaveResponse read those two
 * lists. SaveResponse packs the rows into one block buffer, and DefaultResponse repeats the query
 * with the default flag set.
 */
package com.beldevo.configure;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolor.network.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class LiveConfigure extends BaseConfigure
{
	/**
	 * Per-channel row widgets, indexed from 0 while the rows are labelled 1 to
	 * m_iTotalChannelCount.
	 */
	private EditText[] m_iNameView;
	private UICheckBox[] m_iShowNameView;
	private UICheckBox m_iAllSelectView;
	private UICheckBox m_iAllShowNameView;
	private EditText m_iAllChannelNameView;
	private TextView m_iTitleView;
	private ScrollView m_iViewScroll;

	private int m_iViewWidth;
	private int m_iViewHeight;
	private float m_iWidthDensity;
	private float m_iHeightDensity;

	/**
	 * Rebuilt on each 0x0201 and 0x0202 reply, then overwritten from the rows by SaveResponse; a
	 * flag of 1 means the name is shown.
	 */
	private List<String> m_iCameraName;
	private List<Integer> m_iShowCameraName;
	/**
	 * Set from the 0xfc04 reply before the names are requested, so it is known when InitUI creates
	 * the EditTextFilter.
	 */
	int m_lChannelNameMaxLen;

	public LiveConfigure(Context context,String pHelp)
	{
		super(context, pHelp);
	}
	
	@Override
	public void SetupLayout()
	{
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
		// Sizes are scaled against a 480x800 design, so a 480-wide view gives a density of 1.
		m_iWidthDensity = m_iViewWidth/480.0f;
		m_iHeightDensity = m_iViewHeight/800.0f;

	
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		
		// Channel name length limit; camera names and show flags are queried once it arrives
		pConfigureList.add(0xfc04);
		
		// The progress view stays up until InitUI or UpdateUI hides it.
		if(m_iParent != null)m_iParent.RequestConfigureItemParams(pConfigureList, false);
		
		ShowProgressView(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
	}
	
	private void InitUI()
	{
		int iWidth1 = (int) (m_iViewWidth * 0.2);
		int iWidth2 = (int) (m_iViewWidth * 0.2);
		// With a density of 1 and a width of 480, the columns are 96, 96 and 248, leaving 40 units
		// of margin.
		int iWidth3 = m_iViewWidth - iWidth1 - iWidth2 - (int) (40 * m_iWidthDensity);

		int iLeft1 = 0;
		int iLeft2 = iLeft1 + iWidth1;
		int iLeft3 = iLeft2 + iWidth2;

		int iTop1 = 0 + m_iSubConfTopPosition;
		int iHeight1 = (int) (50 * m_iHeightDensity);
		int iHeight2 = iHeight1;

		AddTextViewToLayOut(getContext(), this, getContext().getString(R.string.Configure_Channel), iWidth1, iHeight1, iLeft1, iTop1, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), this, getContext().getString(R.string.Configure_Live_ShowName), iWidth2, iHeight1, iLeft2, iTop1, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(getContext(), this, getContext().getString(R.string.Configure_Live_CamearName), iWidth3, iHeight1, iLeft3, iTop1, 1).setGravity(Gravity.CENTER);

		int top1 = iTop1 + iHeight2;
		// Only the header row is fixed; the channel rows scroll beneath it, and a non-null
		// m_iViewScroll marks the grid as built.
		m_iViewScroll = AddScrollViewToLayout(getContext(), this, m_iViewWidth, m_iViewHeight - top1, 0, top1, 1);

		m_iShowNameView = new UICheckBox[m_iParent.m_iTotalChannelCount];
		m_iNameView = new EditText[m_iParent.m_iTotalChannelCount];


		AbsoluteLayout view = AddOneABSLayout(getContext(), m_iViewScroll, m_iViewWidth, m_iViewHeight - top1, 0, 0);	

		int top2 = (int) (10 * m_iHeightDensity);

		InputFilter[] filters = new InputFilter[1];
		filters[0] = new EditTextFilter(m_lChannelNameMaxLen);

		// One row per channel, plus a final "choose all" row
		for(int i = 0; i <= m_iParent.m_iTotalChannelCount; i++){

			if(i == m_iParent.m_iTotalChannelCount){
				top2 = top2 + (int) (10 * m_iHeightDensity);
				m_iAllSelectView = AddCheckBoxToLayout(getContext(), view, getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll), false, iWidth1, iHeight2, 3, top2, 1);
				// The left edge centres a square box of row height in the second column: 96 + (96
				// - 50 + 8) / 2 = 123 at a density of 1.
				m_iAllShowNameView = AddCheckBoxToLayout(getContext(), view, "", false, iWidth2, iHeight2, iLeft2 + (iWidth2 - iHeight2 + 8)/2, top2, 1);
				m_iAllChannelNameView = AddEditTextToLayOut(getContext(), view, "", iWidth3, iHeight2, iLeft3, top2, 1, 1);
				m_iAllChannelNameView.setTextSize(GlobalUnit.m_ActualEditTextSize);
			}else{
				AddTextViewToLayOut(getContext(), view, (i + 1) + "", iWidth1, iHeight1, iLeft1, top2, 1).setGravity(Gravity.CENTER);
				m_iShowNameView[i] = AddCheckBoxToLayout(getContext(), view, "", false, iWidth2, iHeight1, iLeft2 + (iWidth2 - iHeight2 + 8)/2, top2, 1);
				m_iNameView[i] = AddEditTextToLayOut(getContext(), view, "", iWidth3, iHeight1, iLeft3, top2, 1, 1);
				m_iNameView[i].setFilters(filters);
				m_iNameView[i].setTextSize(GlobalUnit.m_ActualEditTextSize);
			}


			top2 = top2 + iHeight1 + (int) (10 * m_iHeightDensity);
		}
		// Blank space after the last row, so the choose-all row can scroll fully into view.
		AddTextViewToLayOut(getContext(), view, "", m_iViewWidth, 200, 0, top2, 1);


		m_iAllSelectView.SetDelegate(m_iCheckBoxClick);

		m_iAllChannelNameView.setEnabled(false);
		
		// Choose-all starts unchecked, so its shared show-name box starts unclickable and the
		// per-row controls stay active.
		if(!m_iAllSelectView.GetCheckState())
		{
			m_iAllShowNameView.setCheckClick(false);
		}
		
		// Assumes both lists already hold at least m_iTotalChannelCount entries, which holds only
		// if the 0x0201 reply was parsed before 0x0202 posted the message.
		for(int i = 0;i < m_iParent.m_iTotalChannelCount; i++)
		{
			m_iShowNameView[i].SetCheckState(m_iShowCameraName.get(i) == 1);
			m_iNameView[i].setText(m_iCameraName.get(i));
		}
		
		HideProgressView(this);
	}

	
	private void UpdateUI()
	{
		for(int i = 0;i < m_iParent.m_iTotalChannelCount; i++)
		{
			m_iShowNameView[i].SetCheckState(m_iShowCameraName.get(i) == 1);
			m_iNameView[i].setText(m_iCameraName.get(i));
		}
		
		// Reloaded values are per-channel, so choose-all is cleared and the row controls are made
		// editable again.
		m_iAllSelectView.SetCheckState(false);
		CheckBoxNotify(false);
		
		HideProgressView(this);
	}
	
	/**
	 * Checked choose-all locks every row's show box and name field and unlocks the shared show
	 * box; unchecked does the reverse.
	 */
	private void CheckBoxNotify(boolean bCheckState)
	{	
		for(int i = 0; i < m_iParent.m_iTotalChannelCount; i++){
			m_iShowNameView[i].setCheckClick(!bCheckState);
			m_iNameView[i].setEnabled(!bCheckState);
		}
		m_iAllShowNameView.setCheckClick(bCheckState);
	}
	
	@Override
	public void DefaultResponse()
	{
		// Same two items as a normal query, but the parent is asked for default values; the reply
		// reaches UpdateUI.
		QueryConfigureItem(true);
	}
	
	private void QueryConfigureItem(boolean bDefault)
	{
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		
		pConfigureList.add(0x0201);
		pConfigureList.add(0x0202);
		
		if(m_iParent != null)m_iParent.RequestConfigureItemParams(pConfigureList, bDefault); 
		
		pConfigureList.clear();
	}
	
	@Override
	public void SaveResponse()
	{
		int iCount = m_iParent.m_iTotalChannelCount;
		
		NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
		blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
		blockhead.ItemNum = (short)2;
		blockhead.netcfgver = 3;
		
		NCFG_ITEM_HEAD cameraNameHead = new NCFG_ITEM_HEAD();
		cameraNameHead.itemID = 0x0201;
		cameraNameHead.num = (short)m_iParent.m_iTotalChannelCount;
		cameraNameHead.subLen = (short)NCFG_INFO_SHORT_NAME.GetSize();
		// Each item head records its record count, its record size and the total bytes, which is
		// count times size.
		cameraNameHead.len = cameraNameHead.num * cameraNameHead.subLen;
		
		NCFG_ITEM_HEAD cameraShowHead = new NCFG_ITEM_HEAD();
		cameraShowHead.itemID = 0x0202;
		cameraShowHead.num = (short)m_iParent.m_iTotalChannelCount;
		cameraShowHead.subLen = 4;
		cameraShowHead.len = cameraShowHead.num * cameraShowHead.subLen;
		
		// Layout: block head, two item heads, all name records, then one 4-byte flag per channel.
		int iTotalLen = NCFG_BLOCK_HEAD.GetSize() + NCFG_ITEM_HEAD.GetSize() * 2
				+ cameraNameHead.len + cameraShowHead.len;
		
		byte[] pCommandBuffer = new byte[iTotalLen];
		
		int offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, 0);
		offset = CombinedData.combinedNcfgItemHead(cameraNameHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cameraShowHead, pCommandBuffer, offset);
		int iBeginPosition = offset;
		
		// When choose-all is checked, the single shared box overrides each row's own show flag.
		boolean bChooseAll = m_iAllSelectView.GetCheckState();
		
		boolean bExistBlank = false;
		
		for(int i = 0; i < iCount; i++)
		{
			m_iCameraName.set(i, m_iNameView[i].getText().toString());
			if(bChooseAll)
			{
				if(m_iAllShowNameView.GetCheckState())m_iShowCameraName.set(i, 1);
				else m_iShowCameraName.set(i, 0);
			}else{
				if(m_iShowNameView[i].GetCheckState()) m_iShowCameraName.set(i, 1);
				else m_iShowCameraName.set(i, 0);
			}
			
			// An empty name, or one longer than 36 bytes in the platform default encoding, stops
			// the loop, so nothing is sent even if earlier rows were valid.
			if(m_iCameraName.get(i).length() <= 0 ||
					m_iCameraName.get(i).getBytes().length > 36)
			{
				bExistBlank = true;
				break;
			}else{
				NCFG_INFO_SHORT_NAME name = new NCFG_INFO_SHORT_NAME();
				ServerTool.le_byteArray2Array(m_iNameView[i].getText().toString().getBytes(), name.name, 0);
				int iShowName = 0;
				if(bChooseAll)
				{
					iShowName = m_iAllShowNameView.GetCheckState() ? 1 : 0;
				}else{
					iShowName = m_iShowNameView[i].GetCheckState() ? 1 : 0;
				}
				offset = CombinedData.combinedNcfgInfoShortName(name, pCommandBuffer, offset);
				// Show flags follow the block of all names
				ServerTool.le_int2byteArray(iShowName, pCommandBuffer, NCFG_INFO_SHORT_NAME.GetSize() * iCount + iBeginPosition);
				iBeginPosition += 4;
			}
		}
		
		if(bExistBlank)
		{
			Toast.makeText(getContext(), getContext().getString(R.string.Configure_Live_ChannelNameBlank), Toast.LENGTH_SHORT).show();
		}else{
			if(m_iParent != null)m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
		}
	}
	
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {
		// Rejects a missing buffer, a claimed length larger than the buffer, or one too short for
		// the block head.
		if(pDataBuffer == null || iDataLen <= 0)return;
		if(iDataLen > pDataBuffer.length || iDataLen < NCFG_BLOCK_HEAD.GetSize())return;
		
		int iPosition = 0;
		NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);
		
		if(pBlockHead.ItemNum > 0){
			iPosition += NCFG_BLOCK_HEAD.GetSize();
			
			int iItemHeadLen = pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize();
			if(iItemHeadLen > iDataLen - iPosition)return;
			
			// Item payloads follow all item heads back to back, so they are copied out once and
			// consumed in head order.
			int iRemainLen = iDataLen - iPosition - iItemHeadLen;
			byte[] pRealData = new byte[iRemainLen];
			ServerTool.le_byteArray2Array(pDataBuffer, pRealData, iPosition + iItemHeadLen);
			
			for(int i = 0; i < pBlockHead.ItemNum; i++)
			{
				NCFG_ITEM_HEAD pItemHead = CombinedData.parseNcfgItemHead(pDataBuffer, iPosition);
				
				// A length that is negative or larger than the remaining payload stops the parse,
				// and later items are dropped.
				if(pItemHead.len < 0 || pItemHead.len > iRemainLen)break;
				
				OnConfigureCommand(pItemHead.itemID, pRealData, pItemHead.len, pItemHead.num);
				
				// OnConfigureCommand always reads from index 0, so the consumed item's bytes are
				// moved off the front before the next item.
				ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);
				iRemainLen -= pItemHead.len;
				
				iPosition += NCFG_ITEM_HEAD.GetSize();
			}
		}
	}
	
	private void OnConfigureCommand(int iConfigureItem, byte[] pData, int iLength, int iItemNum)
	{
		String value;
		int lbShowName;
		int iCount;
		switch (iConfigureItem) {
		// -1020 is 0xfc04 read as a signed 16-bit value, the item requested in SetupLayout.
		case -1020:
			m_lChannelNameMaxLen = ServerTool.le_byteArray2int(pData,0);
			QueryConfigureItem(false);
			break;
		case 0x0201:
			iCount = iLength/NCFG_INFO_SHORT_NAME.GetSize();
			m_iCameraName = new ArrayList<String>();
			for(int i = 0;i < iCount; i++)
			{
				NCFG_INFO_SHORT_NAME pName = CombinedData.parseNcfgInfoShortName(pData, NCFG_INFO_SHORT_NAME.GetSize() * i);
				try {
					value = new String(pName.name, "UTF-8").trim();
					// Names are fixed-size byte fields; a NUL found after the first character ends
					// the name there.
					int end = value.indexOf("\0");
					if (end > 0) value = value.substring(0, end);
					m_iCameraName.add(value);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		case 0x0202:
			iCount = iLength/4;
			m_iShowCameraName = new ArrayList<Integer>();
			for(int i = 0;i < iCount; i++)
			{
				lbShowName = ServerTool.le_byteArray2int(pData,i * 4);
				m_iShowCameraName.add(lbShowName);
			}
			// Posting here, not after 0x0201, means the grid is built only once the flags have
			// arrived.
			m_iUIhandler.sendEmptyMessage(0);
		default:
			break;
			
		}
	}
	
	/**
	 * Attached only to the choose-all box, so only it switches the rows between per-channel and
	 * shared editing.
	 */
	UICheckBoxInterface m_iCheckBoxClick =  new UICheckBoxInterface() {
		
		@Override
		public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
			CheckBoxNotify(bCheckState);
		}
	};
	
	/**
	 * Created with the object, so handleMessage runs on that thread's looper rather than on the
	 * thread that parsed the reply.
	 */
	Handler m_iUIhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			
			if(m_iViewScroll == null)
				InitUI();
			else
				UpdateUI();
		}
	};
}

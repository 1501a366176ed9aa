package com.beldevo.configure;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class AlarmConfigure extends BaseConfigure {
	/**motion configure**/
	private MOTION_DETECT_INFO[] m_lAlarmArea;
	private byte[] m_pScheduleData;
	private int m_lMotionEnable[];
	private int m_lMotionHoldTime[];
	private long m_lAlarmToOutput[];
	private long m_lAlarmToRecord[];
	private long m_lAlarmToBigview[];
	private int m_lAlarmToEmail[];
	private TO_PTZ m_lAlarmToPTZ[];
	private UICheckBox m_pMotionEnableCheck[];
	private DropView m_pMotionHoldTimeCombo[];
	/**end**/
	
	/**sensor configure**/
	private int m_lSensorEnable[];		
	private int m_lSensorType[];
	private String m_lSensorName[];
	private int m_lSensorNameMaxLen;
	private int m_lArarmOutNameMaxLen;
	private int m_lSensorHoldTime[];
	private int m_lAlarmToBuzz[];  
	/**end**/
	
	/**alarm out configure**/
	private String m_lAlarmOutName[];
	private int m_lBuzzerEnable;			// Enable.
	private int m_lBuzzerHoldTime;
	private int m_lAlarmOutHoldTime[];
	/**end**/
	
	private AbsoluteLayout m_pTriggerView;
	private boolean m_bDefault;
	private ArrayList<PresetAtom> m_PtzPointArray = new ArrayList<PresetAtom>();
	
	/**Other Alarm**/
	private int m_lTriggerDiskSize;
	/**end**/
	
	private boolean m_bSupportDiskWarning = true;
	int m_iTriggerChannel;
	UICheckBox	m_pAlarmOtherTiggerBuzz;
	UICheckBox m_pAlarmOtherTiggerEmail;
	UICheckBox m_pTiggerAlarmOut[];

	DropView m_pAlarmOtherTiggerDiskCombo;
	
	/**schedule**/
	DropView m_pScheduleChannelCombo;
	DropView m_pScheduleCopyCombo;
	/**end**/
	
	/**sensor configure**/
	UICheckBox m_pSensorEnable[];	
	EditText m_pSensorName[];
	DropView m_pSensorType[];
	DropView m_pSensorHold[];
	
	private int m_iScheduleLength;
	/**end**/
	
	/**alarm out configure**/
	UICheckBox m_pAlarmOutBuzzerEnable;
	
	EditText m_pAlarmOutName[];					// Alarm output name.
	DropView m_pAlarmOutHoldTimeCombo;
	DropView m_pAlarmOutTime[];
	/**end**/
	
	private AbsoluteLayout m_iBaseViewLayout;
	ArrayList<CruiseAtom> m_PtzCruiseArray = new ArrayList<CruiseAtom>();
	
	private void SaveOtherAlarmTrigger()
	{
		m_lAlarmToBuzz[m_iTriggerChannel] = (m_pAlarmOtherTiggerBuzz.GetCheckState()? 1: 0);
		
		// Only trigger channels 0 and 3 carry an e-mail option.
		if(m_iTriggerChannel == 0 || m_iTriggerChannel == 3)
		{
			m_lAlarmToEmail[m_iTriggerChannel] = (m_pAlarmOtherTiggerEmail.GetCheckState()? 1: 0);
		}
		
		long mask = 0x01;
		for(int i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++)
		{
			if(m_pTiggerAlarmOut[i].GetCheckState())
			{
				m_lAlarmToOutput[m_iTriggerChannel] |= (mask << i);
			}
			else
			{
				m_lAlarmToOutput[m_iTriggerChannel] &= ~(mask << i);
			}
		}
		
		if(m_iTriggerChannel == 0)
		{
			m_lTriggerDiskSize = m_pAlarmOtherTiggerDiskCombo.GetIntValue();
		}
		
		CancelOtherAlarmTrigger();	
	}
	
	private void CancelOtherAlarmTrigger()
	{
		if(m_pTriggerView != null)
		{
			m_pTriggerView.removeAllViews();
			removeView(m_pTriggerView);
			m_pTriggerView = null;
		}
		
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.setVisibility(VISIBLE);
		}
		
		ShowBaseLayout();
	}
	
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen)
	{
		if(pDataBuffer == null || iDataLen <= 0 || iDataLen > pDataBuffer.length) return;
		
		int iPosition = 0;
		
		if(iDataLen < NCFG_BLOCK_HEAD.GetSize()) return;
		
		NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);
		
		if(pBlockHead.ItemNum <= 0) return;
		
		iPosition += NCFG_BLOCK_HEAD.GetSize();
		
		long lDataStart = (long)iPosition + (long)pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize();
		if(lDataStart > iDataLen) return;
		
		// Item data follows the block head and all item heads.
		byte []pRealData = new byte[iDataLen - (int)lDataStart];
		
		ServerTool.le_byteArray2Array(pDataBuffer, pRealData, (int)lDataStart);

		int iRemainLen = pRealData.length;
		for(int i = 0; i < pBlockHead.ItemNum; i++)
		{
			NCFG_ITEM_HEAD pItemHead = CombinedData.parseNcfgItemHead(pDataBuffer, iPosition);
			
			if(pItemHead.len < 0 || pItemHead.len > iRemainLen) break;
			
			OnConfigureCommand(pItemHead.itemID, pRealData, pItemHead.len, pItemHead.num);
			
			// Shift the consumed item data out of the buffer.
			ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);	
			iRemainLen -= pItemHead.len;
			iPosition += NCFG_ITEM_HEAD.GetSize();
		}
	}
	
	private void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum)
	{							
		// PTZ cruise items, one per channel.
		if(iConfigureItem >= -1984
				&& iConfigureItem < (short)(63552 + m_iParent.m_iTotalChannelCount))
		{
			for(int i=0; i<iItemNum; i++)
			{
				if((long)(i + 1) * NCFG_INFO_CRUISE_HEAD.GetSize() > pData.length)
				{
					break;
				}
				
				CruiseAtom sCruiseAtom = new CruiseAtom();
				
				NCFG_INFO_CRUISE_HEAD sCruise = CombinedData.parseNcfgInfoCruiseHead(pData, i * NCFG_INFO_CRUISE_HEAD.GetSize());
				if(sCruise.offset < 0 || sCruise.cruisepointnum < 0
						|| (long)sCruise.offset + (long)sCruise.cruisepointnum * PTZ_CURISE_POINT.GetSize() > pData.length)
				{
					continue;
				}
				sCruiseAtom.m_iCruiseInChannel = iConfigureItem+1984;
				sCruiseAtom.m_iCruiseIndex = sCruise.index;
				sCruiseAtom.m_iPrsetsNumInCrusie = sCruise.cruisepointnum;
				try
				{
					sCruiseAtom.m_strCrusieName = new String(sCruise.name,"UTF-8").trim();
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				for(int j=0; j<sCruise.cruisepointnum; j++)
				{
					PresetAtom sPresetAtom = new PresetAtom();
					PTZ_CURISE_POINT sPoint = CombinedData.parsePtzCurisePoint(pData, sCruise.offset+j*PTZ_CURISE_POINT.GetSize());
					sPresetAtom.m_iWellSpeed = sPoint.dwellSpeed;
					sPresetAtom.m_iWellTime = sPoint.dwellTime;
					sPresetAtom.m_iPresetIndex = sPoint.preset;
					sCruiseAtom.m_PresetArray.add(sPresetAtom);
				}
				m_PtzCruiseArray.add(sCruiseAtom);
				
			}
		}
		// PTZ preset items, one per channel.
		else if(iConfigureItem >= -2048
				&& iConfigureItem < (short)(63488 + m_iParent.m_iTotalChannelCount))
		{
			int iCount = iLength / PTZ_PRESET.GetSize();
			for(int i=0; i<iCount; i++)
			{
				PresetAtom sAtom = new PresetAtom();
				if(sAtom == null){
					continue;
				}
				PTZ_PRESET sPreset = CombinedData.parsePtzPreset(pData, PTZ_PRESET.GetSize()*i);
				sAtom.m_iPresetInChannel = iConfigureItem+2048;
				sAtom.m_bPresetEnable = sPreset.enable;
				sAtom.m_iPresetIndex = sPreset.index;
				try
				{
					sAtom.m_strPresetName = new String(sPreset.name,"UTF-8").trim();
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				
				m_PtzPointArray.add(sAtom);
			} 
		}
		
		int iCount = 0;
		switch (iConfigureItem) {
		/**schedule**/
		case 1284:
			if (m_pScheduleData != null)
			{
				m_pScheduleData = null;
			}
			
			m_pScheduleData = new byte[iLength];
			if (m_pScheduleData != null)
			{
				ServerTool.le_byteArray2Array(pData, m_pScheduleData, 0);
				m_iScheduleLength = iLength;
			}
			m_iUIhandler.sendEmptyMessage(1003);
			break;
			
		case 1285:
			if (m_pScheduleData != null)
			{
				m_pScheduleData = null;
			}
			
			m_pScheduleData = new byte[iLength];
			if (m_pScheduleData != null)
			{
				ServerTool.le_byteArray2Array(pData, m_pScheduleData, 0);
				m_iScheduleLength = iLength;
			}
			m_iUIhandler.sendEmptyMessage(100);
			break;
			
		case 1286:
			if (m_pScheduleData != null)
			{
				m_pScheduleData = null;
			}
			
			m_pScheduleData = new byte[iLength];
			if (m_pScheduleData != null)
			{
				ServerTool.le_byteArray2Array(pData, m_pScheduleData, 0);
				m_iScheduleLength = iLength;
			}
			m_iUIhandler.sendEmptyMessage(1001);
			break;
		/**end**/
		
		/**motion **/
		case 2305:
			iCount = iLength / 4;
			m_lMotionEnable = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lMotionEnable[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;

		case 2306:
			
			iCount = iLength / MOTION_DETECT_INFO.GetSize();
			m_lAlarmArea = new MOTION_DETECT_INFO[iCount];
			for (int i = 0; i < iCount; i++)
			{
				
				m_lAlarmArea[i] = CombinedData.parseMotionDetectInfo(pData, i*MOTION_DETECT_INFO.GetSize());
			}
			break;
			
		case 2307:
			
			iCount = iLength / 4;
			m_lMotionHoldTime = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lMotionHoldTime[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;

		case 2308:

			iCount = iLength / 8;
			m_lAlarmToOutput = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToOutput[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;

		case 2309:

			iCount = iLength / 8;
			m_lAlarmToRecord = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToRecord[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
		
		case 2310:

			iCount = iLength / 8;
			m_lAlarmToBigview = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBigview[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
			
		case 2311:
			
			iCount = iLength / 4;
			m_lAlarmToEmail = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToEmail[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
      
		case 2313:
			iCount = iLength / TO_PTZ.GetSize();
			m_lAlarmToPTZ = new TO_PTZ[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToPTZ[i] = CombinedData.parseToPtz(pData, i*TO_PTZ.GetSize());
			}
			break;
			
		case 2316:
			iCount = iLength / 4;
			m_lAlarmToBuzz = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBuzz[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			m_iUIhandler.sendEmptyMessage(1000);
			break;
			
		case 2317:
			m_iUIhandler.sendEmptyMessage(1000);
			break;
		/**end**/
		
		/**sensor**/
		
		case 2049:

			iCount = iLength / 4;
			m_lSensorEnable = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lSensorEnable[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
			
		case 2050:

			iCount = iLength / 4;
			m_lSensorType = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lSensorType[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
			
		case 2051:

			iCount = iLength / NCFG_INFO_SHORT_NAME.GetSize();
			m_lSensorName = new String[iCount];
			for( int i = 0; i < iCount; i++)
			{
				NCFG_INFO_SHORT_NAME sInfo = CombinedData.parseNcfgInfoShortName(pData, i*NCFG_INFO_SHORT_NAME.GetSize());
				
				try {	
					String strName = new String(sInfo.name, "UTF-8");
					int pos = strName.indexOf("\0");
					if(pos != -1){
						m_lSensorName[i] = strName.split("\0")[0].trim();
					}	
					else{
						m_lSensorName[i] = "";
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case -1019:
			
			m_lSensorNameMaxLen = ServerTool.le_byteArray2int(pData, 0);
			break;

		case 2052:

			iCount = iLength / 4;
			m_lSensorHoldTime = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				// A hold time of 0 falls back to 5.
				m_lSensorHoldTime[i] = (ServerTool.le_byteArray2int(pData, i*4)==0)?5:ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
		
		case 2053:
			
			iCount = iLength / 4;
			m_lAlarmToBuzz = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBuzz[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
			
		case 2054:

			iCount = iLength / 8;
			m_lAlarmToOutput = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToOutput[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
			
		case 2055:

			iCount = iLength / 8;
			m_lAlarmToRecord = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToRecord[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
		
		case 2056:

			iCount = iLength / 8;
			m_lAlarmToBigview = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBigview[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
			
		case 2057:
			
			iCount = iLength / 4;
			m_lAlarmToEmail = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToEmail[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
      
		case 2061:
			
			iCount = iLength / TO_PTZ.GetSize();
			m_lAlarmToPTZ = new TO_PTZ[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToPTZ[i] = CombinedData.parseToPtz(pData, i*TO_PTZ.GetSize());
			}
			m_iUIhandler.sendEmptyMessage(1002);
			break;
			
		/**end**/
			
		case 2561:

			iCount = iLength / 8;
			m_lAlarmToOutput = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToOutput[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
		
		case 2563:

			iCount = iLength / 8;
			m_lAlarmToBigview = new long[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBigview[i] = ServerTool.le_byteArray2long(pData, i*8);
			}
			break;
			
		case 2564:
			
			iCount = iLength / 4;
			m_lAlarmToEmail = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToEmail[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			break;
      
		case 2566:
			
			iCount = iLength / TO_PTZ.GetSize();
			m_lAlarmToPTZ = new TO_PTZ[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToPTZ[i] = CombinedData.parseToPtz(pData, i*TO_PTZ.GetSize());
			}
			break;
			
		case 2569:
			
			iCount = iLength / 4;
			m_lAlarmToBuzz = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmToBuzz[i] = ServerTool.le_byteArray2int(pData, i*4);
			}
			m_iUIhandler.sendEmptyMessage(1004);
			break;
			
      /**alarm out **/
		case 1795:

			iCount = iLength / NCFG_INFO_SHORT_NAME.GetSize();
			m_lAlarmOutName = new String[iCount];
			for( int i = 0; i < iCount; i++)
			{
				NCFG_INFO_SHORT_NAME sInfo = CombinedData.parseNcfgInfoShortName(pData,NCFG_INFO_SHORT_NAME.GetSize()*i);
				try {
					String strName = new String(sInfo.name,"UTF-8");
					int pos = strName.indexOf("\0");
					
					if(pos != -1){
						m_lAlarmOutName[i] = strName.substring(0, pos);
					}
					else{
						m_lAlarmOutName[i] = strName;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
			
		case -1018:
			
			m_lArarmOutNameMaxLen = ServerTool.le_byteArray2int(pData, 0);
			QueryConfigureItem(false);
			break;
		/**end**/
      
		/**other alarm **/
		case 3841:
			m_lAlarmToBuzz[0] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3842:
			m_lAlarmToOutput[0] = ServerTool.le_byteArray2long(pData, 0);
			break;
			
		case 3843:
			m_lAlarmToEmail[0] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3844:
			m_lAlarmToBuzz[1] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3845:
			m_lAlarmToOutput[1] = ServerTool.le_byteArray2long(pData, 0);
			break;
			
		case 3846:
			m_lAlarmToEmail[1] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3847:
			m_lAlarmToBuzz[2] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3848:
			m_lAlarmToOutput[2] = ServerTool.le_byteArray2long(pData, 0);
			break;
			
		case 3849:

			m_lAlarmToEmail[2] = ServerTool.le_byteArray2int(pData, 0);
			
			if((m_bDefault && m_bSupportDiskWarning) || !m_bDefault)
			{
				m_iUIhandler.sendEmptyMessage(1005);
			}
			break;
		
		case 3850:
			m_bSupportDiskWarning = true;
			m_lAlarmToBuzz[3] = ServerTool.le_byteArray2int(pData, 0);
			break;
			
		case 3851:
			m_bSupportDiskWarning = true;
			m_lAlarmToOutput[3] = ServerTool.le_byteArray2long(pData, 0);
			break;
			
		case 3852:
			m_lAlarmToEmail[3] = ServerTool.le_byteArray2int(pData, 0);
			
			if((m_bDefault && m_bSupportDiskWarning) || !m_bDefault)
			{
				
			}
			else
			{
				m_iUIhandler.sendEmptyMessage(1005);
			}
			m_bSupportDiskWarning = true;
			break;
		
		case 283:
			m_lTriggerDiskSize = ServerTool.le_byteArray2int(pData, 0);
			break;
		/**end**/

		case 1793:
			m_lBuzzerEnable = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 1794:
			m_lBuzzerHoldTime = ServerTool.le_byteArray2int(pData, 0);
			break;
		case 1796:
			iCount = iLength / 4;
			m_lAlarmOutHoldTime = new int[iCount];
			for(int i = 0; i < iCount; i++)
			{
				m_lAlarmOutHoldTime[i] = ServerTool.le_byteArray2int(pData, i*4);
			}						
			m_iUIhandler.sendEmptyMessage(1006);
			break;
		default:
			break;
		}
	}
	
	private void UpdateMotionUI()
	{      
		for(int iIndex = 0; iIndex < m_iParent.m_iTotalChannelCount; iIndex++)
		{
			m_pMotionEnableCheck[iIndex].SetCheckState((m_lMotionEnable[iIndex] == 1));
			m_pMotionHoldTimeCombo[iIndex].SetIntValue(m_lMotionHoldTime[iIndex]);
		}
		HideProgressView(AlarmConfigure.this);
	}
	
	private void UpdateMotionScheduleUI()
	{
		int iChannel = m_pScheduleChannelCombo.GetIntValue();
		SetDataToSchedule(iChannel);
		m_pScheduleCopyCombo.SetIntValue(0);
	}
	
	private void UpdateSensorUI()
	{
		if(m_pSensorEnable == null)
		{
			return;
		}
		
		if(m_pSensorName == null)
		{
			return;
		}
		
		if(m_pSensorType == null)
		{
			return;
		}
		
		if(m_pSensorHold == null)
		{
			return;
		}
		
		
		for(int iIndex = 0; iIndex < m_iParent.m_iTotalChannelCount; iIndex++)
		{
			m_pSensorEnable[iIndex].SetCheckState((m_lSensorEnable[iIndex] == 1));
			m_pSensorName[iIndex].setText(m_lSensorName[iIndex]);
			m_pSensorType[iIndex].SetIntValue(m_lSensorType[iIndex]);
			m_pSensorHold[iIndex].SetIntValue(m_lSensorHoldTime[iIndex]); 
		}
		HideProgressView(AlarmConfigure.this);
	}
	
	private void UpdateSensorScheduleUI()
	{
		UpdateMotionScheduleUI();
	}
	
	private void UpdateOutUI()
	{		
		for(int iIndex = 0; iIndex < m_iParent.m_iTotalAlarmOutputChannelCount; ++iIndex)
		{
			m_pAlarmOutName[iIndex].setText(m_lAlarmOutName[iIndex]);
			m_pAlarmOutTime[iIndex].SetIntValue(m_lAlarmOutHoldTime[iIndex]);	
		}

		m_pAlarmOutBuzzerEnable.SetCheckState((m_lBuzzerEnable == 1)? true: false);
		m_pAlarmOutHoldTimeCombo.SetIntValue(m_lBuzzerHoldTime);	
	}
	
	private void UpdateOutScheduleUI()
	{
		UpdateMotionScheduleUI();
	}
	
}

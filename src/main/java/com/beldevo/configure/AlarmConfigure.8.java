/*
 * Turns the alarm settings held in this configure page into binary save requests for three pages:
 * motion detection, external sensors and video loss. Each save method works in two passes. It
 * first fills a block head and one item head per setting and adds up the total byte length. It
 * then allocates a buffer of exactly that length and writes the block head, all item heads back to
 * back, and then each item's data in the same order as the heads. The finished buffer goes to the
 * parent through RequestSaveConfigureItemParams. The link arrays (output, record, big view, email,
 * buzz, PTZ) are shared by all three save methods, so they must hold the data of whichever page is
 * being saved.
 */
package com.beldevo.configure;
import android.widget.EditText;

import com.welrolor.network.R;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;

public class AlarmConfigure extends BaseConfigure {
	
	/**
	 * When checked, the "all" controls (enable-all and hold-time-all) override the per-channel
	 * controls for every channel when the motion settings are saved.
	 */
	private UICheckBox 		m_pMotionChooseAll;

	private UICheckBox 		m_pMotionEnableAll;

	/**
	 * One check box per channel, indexed by channel; it is read only when choose-all is off.
	 */
	private UICheckBox[] 	m_pMotionEnableCheck;

	private DropView 		m_pMotionHoldTimeAll;

	/**
	 * Per-channel hold-time drop-downs; GetIntValue of the chosen entry is written as-is into the
	 * hold-time item.
	 */
	private DropView[] 		m_pMotionHoldTimeCombo;

	/**
	 * One motion area per channel; SaveMotion writes entry i at the slot for channel i, so the
	 * array needs at least m_iTotalChannelCount entries.
	 */
	private MOTION_DETECT_INFO []m_lAlarmArea;

	/**
	 * One 8-byte value per entry. Entry i is written for channel i by SaveMotion and
	 * SaveVideoLoss, and for sensor i by SaveSensor.
	 */
	private long[]			m_lAlarmToOutput;

	private long[]			m_lAlarmToRecord;

	private long[]			m_lAlarmToBigview;

	/**
	 * One 4-byte value per channel or sensor, in the same indexing as the 8-byte link arrays.
	 */
	private int[]			m_lAlarmToEmail;

	private int[]			m_lAlarmToBuzz;

	/**
	 * Flattened table of PTZ links. Motion and video loss write iCount*iCount entries, while
	 * sensors write sensorCount*channelCount entries, so its length must match the page being
	 * saved.
	 */
	private TO_PTZ[]		m_lAlarmToPTZ;
	

	
	UICheckBox	m_pSensorEnableAll;
	
	/**
	 * Sensor counterpart of m_pMotionChooseAll; when checked, enable, type and hold come from the
	 * "all" controls instead of the per-sensor arrays.
	 */
	UICheckBox	m_pSensorChooseAll;	
	DropView	m_pSensorTypeAllCombo;
	DropView	m_pSensorHoldAllCombo;
	
	UICheckBox[]	m_pSensorEnable;

	DropView[]	m_pSensorType;
	
	/**
	 * Per-sensor name fields; every one must be non-empty, or SaveSensor stops without sending
	 * anything.
	 */
	EditText[] m_pSensorName;
	
	DropView[]	m_pSensorHold;
	
	/**
	 * Builds and sends the motion block: enable, area, hold time, alarm out, record, big view,
	 * email, PTZ (left out on NVR devices) and buzz items. ItemNum, the length sum, the head
	 * writes and the data writes must all include or skip the same items in the same order, or the
	 * writes run past the buffer or leave a gap.
	 */
	private void SaveMotion() {
		int 					iCount = m_iParent.m_iTotalChannelCount;
		int						iCommandBufferLen = 0;
		int						offset = 0;
		byte[]					pCommandBuffer = null;
		NCFG_BLOCK_HEAD			cfgBlockHead = new NCFG_BLOCK_HEAD();
		NCFG_ITEM_HEAD			cfgItemHeadMotionEnable;	
		NCFG_ITEM_HEAD			cfgItemHeadMotionArea;
		NCFG_ITEM_HEAD			cfgItemHeadMotionHoldTime;
		NCFG_ITEM_HEAD			cfgItemHeadMotionAlarmOut;
		NCFG_ITEM_HEAD			cfgItemHeadMotionRecord;
		NCFG_ITEM_HEAD			cfgItemHeadMotionBigView;
		NCFG_ITEM_HEAD			cfgItemHeadMotionEmail;
		NCFG_ITEM_HEAD			cfgItemHeadMotionPtz;
		NCFG_ITEM_HEAD			cfgItemHeadMotionBuzz;
		
		{
			cfgBlockHead.biSize = cfgBlockHead.GetSize();
			// The PTZ item is the one dropped for NVR devices, which gives 8 items instead of 9.
			cfgBlockHead.ItemNum = m_iParent.getServerClient().GetIsNVRDevice()?8:9;
			cfgBlockHead.netcfgver = 3;
			iCommandBufferLen += cfgBlockHead.GetSize();
		}
		{
			cfgItemHeadMotionEnable = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionEnable.itemID = 2305;
			cfgItemHeadMotionEnable.num = (short)iCount;
			cfgItemHeadMotionEnable.subLen = (short)4;
			// Each item's payload length is num*subLen. For example, 16 channels with 4-byte
			// entries give a 64-byte enable section.
			cfgItemHeadMotionEnable.len = cfgItemHeadMotionEnable.num * cfgItemHeadMotionEnable.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionEnable.GetSize() + cfgItemHeadMotionEnable.len);
		}
		{
			cfgItemHeadMotionArea = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionArea.itemID = 2306;
			cfgItemHeadMotionArea.num = (short)iCount;
			cfgItemHeadMotionArea.subLen = (short)MOTION_DETECT_INFO.GetSize();
			cfgItemHeadMotionArea.len = cfgItemHeadMotionArea.num * cfgItemHeadMotionArea.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionArea.GetSize() + cfgItemHeadMotionArea.len);
		}
		{
			cfgItemHeadMotionHoldTime = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionHoldTime.itemID = 2307;
			cfgItemHeadMotionHoldTime.num = (short)iCount;
			cfgItemHeadMotionHoldTime.subLen = (short)4;
			cfgItemHeadMotionHoldTime.len = cfgItemHeadMotionHoldTime.num * cfgItemHeadMotionHoldTime.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionHoldTime.GetSize() + cfgItemHeadMotionHoldTime.len);
		}
		{
			cfgItemHeadMotionAlarmOut = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionAlarmOut.itemID = 2308;
			cfgItemHeadMotionAlarmOut.num = (short)iCount;
			cfgItemHeadMotionAlarmOut.subLen = (short)8;
			cfgItemHeadMotionAlarmOut.len = cfgItemHeadMotionAlarmOut.num * cfgItemHeadMotionAlarmOut.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionAlarmOut.GetSize() + cfgItemHeadMotionAlarmOut.len);
		}
		{
			cfgItemHeadMotionRecord = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionRecord.itemID = 2309;
			cfgItemHeadMotionRecord.num = (short)iCount;
			cfgItemHeadMotionRecord.subLen = (short)8;
			cfgItemHeadMotionRecord.len = cfgItemHeadMotionRecord.num * cfgItemHeadMotionRecord.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionRecord.GetSize() + cfgItemHeadMotionRecord.len);
		}
		{
			cfgItemHeadMotionBigView = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionBigView.itemID = 2310;
			cfgItemHeadMotionBigView.num = (short)iCount;
			cfgItemHeadMotionBigView.subLen = (short)8;
			cfgItemHeadMotionBigView.len = cfgItemHeadMotionBigView.num * cfgItemHeadMotionBigView.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionBigView.GetSize() + cfgItemHeadMotionBigView.len);
		}
		{
			cfgItemHeadMotionEmail = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionEmail.itemID = 2311;
			cfgItemHeadMotionEmail.num = (short)iCount;
			cfgItemHeadMotionEmail.subLen = (short)4;
			cfgItemHeadMotionEmail.len = cfgItemHeadMotionEmail.num * cfgItemHeadMotionEmail.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionEmail.GetSize() + cfgItemHeadMotionEmail.len);
		}
		{
			cfgItemHeadMotionPtz = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionPtz.itemID = 2313;
			// One PTZ entry for every pair of channels. With 4 channels, num is 16 and len is
			// 16*TO_PTZ.GetSize().
			cfgItemHeadMotionPtz.num = (short)(iCount*iCount);
			cfgItemHeadMotionPtz.subLen = (short)TO_PTZ.GetSize();
			cfgItemHeadMotionPtz.len = cfgItemHeadMotionPtz.num * cfgItemHeadMotionPtz.subLen;
			// PTZ linkage is not sent to NVR devices
			if (!m_iParent.getServerClient().GetIsNVRDevice())
			{
				iCommandBufferLen+= (cfgItemHeadMotionPtz.GetSize() + cfgItemHeadMotionPtz.len);
			}
		}
		{
			cfgItemHeadMotionBuzz = new NCFG_ITEM_HEAD();
			cfgItemHeadMotionBuzz.itemID = 2316;
			cfgItemHeadMotionBuzz.num = (short)iCount;
			cfgItemHeadMotionBuzz.subLen = (short)4;
			cfgItemHeadMotionBuzz.len = cfgItemHeadMotionBuzz.num * cfgItemHeadMotionBuzz.subLen;
			iCommandBufferLen+= (cfgItemHeadMotionBuzz.GetSize() + cfgItemHeadMotionBuzz.len);
		}

		// The buffer is sized from the first pass alone, so every later write must land inside
		// iCommandBufferLen bytes.
		pCommandBuffer = new byte[iCommandBufferLen];
		offset = 0;
		// Each combined* call returns the offset just past what it wrote. After the last head,
		// offset points at the start of the first item's data.
		offset = CombinedData.combinedNcfgBlockHead(cfgBlockHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionEnable, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionArea, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionHoldTime, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionAlarmOut, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionRecord, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionBigView, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionEmail, pCommandBuffer, offset);
		if (!m_iParent.getServerClient().GetIsNVRDevice()){
			offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionPtz, pCommandBuffer, offset);
		}
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadMotionBuzz, pCommandBuffer, offset);
		
		// Read once before the loop, so every channel uses the same choice between the "all"
		// controls and its own controls.
		boolean bChooseAll = m_pMotionChooseAll.GetCheckState();
		for (int i=0; i<iCount; i++){
			int lMotionEnable = 0;
			if (bChooseAll){
				if (m_pMotionEnableAll.GetCheckState()){
					lMotionEnable = 1;
				}else{
					lMotionEnable = 0;
				}
			}else{
				if (m_pMotionEnableCheck[i].GetCheckState()){
					lMotionEnable = 1;
				}else{
					lMotionEnable = 0;
				}
			}
			// The enable, area and hold sections are filled in one loop by absolute offsets
			// instead of advancing offset. With 4 channels and area size A, channel 2's area goes
			// at offset+16+2A and its hold time at offset+16+4A+8.
			ServerTool.le_int2byteArray(lMotionEnable, pCommandBuffer, offset+i*4);
			CombinedData.combinedDataMotionDetectInfo(m_lAlarmArea[i], pCommandBuffer, offset+iCount*4+MOTION_DETECT_INFO.GetSize()*i);
			int lHold = bChooseAll?m_pMotionHoldTimeAll.GetIntValue():m_pMotionHoldTimeCombo[i].GetIntValue(); 
			ServerTool.le_int2byteArray(lHold, pCommandBuffer, offset+iCount*4+MOTION_DETECT_INFO.GetSize()*iCount+i*4);
		}
		// Moves offset past the three sections just written (enable, area, hold), so the following
		// loops can advance it one entry at a time.
		offset+= (iCount * 4 + MOTION_DETECT_INFO.GetSize()*iCount + iCount*4);
		
		// Alarm out, record and big view are 8 bytes per channel, which matches subLen 8 in their
		// heads.
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToOutput[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToRecord[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToBigview[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToEmail[i], pCommandBuffer, offset);
			offset+= 4;
		}
		
		// Matches the head that was written only for non-NVR devices. On NVR devices the buzz data
		// follows email directly.
		if (!m_iParent.getServerClient().GetIsNVRDevice()){
			for (int i=0; i<iCount*iCount; i++){
				CombinedData.combinedDataToPtz(m_lAlarmToPTZ[i], pCommandBuffer, offset);
				offset+= TO_PTZ.GetSize();
			}
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToBuzz[i], pCommandBuffer, offset);
			offset+= 4;
		}
		
		// The parent receives the whole buffer and the length computed in the first pass.
		if (m_iParent != null){
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iCommandBufferLen);
		}
		
	}
	
	/**
	 * Saves the motion schedule by passing 1001 to SaveSchelude.
	 */
	private void SaveMotionSchedule() {
		SaveSchelude(1001);
	}
	

	
	/**
	 * Builds and sends the sensor block. Most items have one entry per sensor
	 * (m_iTotalSensorChannelCount); the PTZ item has one entry per sensor and channel pair and is
	 * left out on NVR devices. Unlike SaveMotion, buzz is the fifth item, before the 8-byte link
	 * items, so the shared arrays are written in a different order here.
	 */
	private void SaveSensor() {
		int 					iCount = m_iParent.m_iTotalSensorChannelCount;
		int 					iCountChannel = m_iParent.m_iTotalChannelCount;
		int						iCommandBufferLen = 0;
		int						offset = 0;
		byte[]					pCommandBuffer = null;
		NCFG_BLOCK_HEAD			cfgBlockHead = new NCFG_BLOCK_HEAD();
		NCFG_ITEM_HEAD			cfgItemHeadEnable;
		NCFG_ITEM_HEAD			cfgItemHeadType;
		NCFG_ITEM_HEAD			cfgItemHeadName;
		NCFG_ITEM_HEAD			cfgItemHeadHoldTime;
		NCFG_ITEM_HEAD			cfgItemHeadBuzz;
		NCFG_ITEM_HEAD			cfgItemHeadOutput;
		NCFG_ITEM_HEAD			cfgItemHeadRecord;
		NCFG_ITEM_HEAD			cfgItemHeadBigview;
		NCFG_ITEM_HEAD			cfgItemHeadEmail;
		NCFG_ITEM_HEAD			cfgItemHeadPtz;
		
		{
			cfgBlockHead.biSize = cfgBlockHead.GetSize();
			// With the PTZ item dropped, NVR devices get 9 items instead of 10.
			cfgBlockHead.ItemNum = m_iParent.getServerClient().GetIsNVRDevice()?9:10;
			cfgBlockHead.netcfgver = 3;
			iCommandBufferLen += cfgBlockHead.GetSize();
		}
		{
			cfgItemHeadEnable = new NCFG_ITEM_HEAD();
			cfgItemHeadEnable.itemID = 2049;
			cfgItemHeadEnable.num = (short)iCount;
			cfgItemHeadEnable.subLen = (short)4;
			cfgItemHeadEnable.len = cfgItemHeadEnable.num * cfgItemHeadEnable.subLen;
			iCommandBufferLen+= (cfgItemHeadEnable.GetSize() + cfgItemHeadEnable.len);
		}
		{
			cfgItemHeadType = new NCFG_ITEM_HEAD();
			cfgItemHeadType.itemID = 2050;
			cfgItemHeadType.num = (short)iCount;
			cfgItemHeadType.subLen = (short)4;
			cfgItemHeadType.len = cfgItemHeadType.num * cfgItemHeadType.subLen;
			iCommandBufferLen+= (cfgItemHeadType.GetSize() + cfgItemHeadType.len);
		}
		{
			cfgItemHeadName = new NCFG_ITEM_HEAD();
			cfgItemHeadName.itemID = 2051;
			cfgItemHeadName.num = (short)iCount;
			cfgItemHeadName.subLen = (short)NCFG_INFO_SHORT_NAME.GetSize();
			cfgItemHeadName.len = cfgItemHeadName.num * cfgItemHeadName.subLen;
			iCommandBufferLen+= (cfgItemHeadName.GetSize() + cfgItemHeadName.len);
		}
		{
			cfgItemHeadHoldTime = new NCFG_ITEM_HEAD();
			cfgItemHeadHoldTime.itemID = 2052;
			cfgItemHeadHoldTime.num = (short)iCount;
			cfgItemHeadHoldTime.subLen = (short)4;
			cfgItemHeadHoldTime.len = cfgItemHeadHoldTime.num * cfgItemHeadHoldTime.subLen;
			iCommandBufferLen+= (cfgItemHeadHoldTime.GetSize() + cfgItemHeadHoldTime.len);
		}
		{
			cfgItemHeadBuzz = new NCFG_ITEM_HEAD();
			cfgItemHeadBuzz.itemID = 2053;
			cfgItemHeadBuzz.num = (short)iCount;
			cfgItemHeadBuzz.subLen = (short)4;
			cfgItemHeadBuzz.len = cfgItemHeadBuzz.num * cfgItemHeadBuzz.subLen;
			iCommandBufferLen+= (cfgItemHeadBuzz.GetSize() + cfgItemHeadBuzz.len);
		}
		{
			cfgItemHeadOutput = new NCFG_ITEM_HEAD();
			cfgItemHeadOutput.itemID = 2054;
			cfgItemHeadOutput.num = (short)iCount;
			cfgItemHeadOutput.subLen = (short)8;
			cfgItemHeadOutput.len = cfgItemHeadOutput.num * cfgItemHeadOutput.subLen;
			iCommandBufferLen+= (cfgItemHeadOutput.GetSize() + cfgItemHeadOutput.len);
		}
		{
			cfgItemHeadRecord = new NCFG_ITEM_HEAD();
			cfgItemHeadRecord.itemID = 2055;
			cfgItemHeadRecord.num = (short)iCount;
			cfgItemHeadRecord.subLen = (short)8;
			cfgItemHeadRecord.len = cfgItemHeadRecord.num * cfgItemHeadRecord.subLen;
			iCommandBufferLen+= (cfgItemHeadRecord.GetSize() + cfgItemHeadRecord.len);
		}
		{
			cfgItemHeadBigview = new NCFG_ITEM_HEAD();
			cfgItemHeadBigview.itemID = 2056;
			cfgItemHeadBigview.num = (short)iCount;
			cfgItemHeadBigview.subLen = (short)8;
			cfgItemHeadBigview.len = cfgItemHeadBigview.num * cfgItemHeadBigview.subLen;
			iCommandBufferLen+= (cfgItemHeadBigview.GetSize() + cfgItemHeadBigview.len);
		}
		{
			cfgItemHeadEmail = new NCFG_ITEM_HEAD();
			cfgItemHeadEmail.itemID = 2057;
			cfgItemHeadEmail.num = (short)iCount;
			cfgItemHeadEmail.subLen = (short)4;
			cfgItemHeadEmail.len = cfgItemHeadEmail.num * cfgItemHeadEmail.subLen;
			iCommandBufferLen+= (cfgItemHeadEmail.GetSize() + cfgItemHeadEmail.len);
		}
		{
			cfgItemHeadPtz = new NCFG_ITEM_HEAD();
			cfgItemHeadPtz.itemID = 2061;
			// Sensor PTZ links are sensors × video channels. With 4 sensors and 8 channels, num is
			// 32.
			cfgItemHeadPtz.num = (short)(iCount*iCountChannel);
			cfgItemHeadPtz.subLen = (short)TO_PTZ.GetSize();
			cfgItemHeadPtz.len = cfgItemHeadPtz.num * cfgItemHeadPtz.subLen;
			if (!m_iParent.getServerClient().GetIsNVRDevice())
			{
				iCommandBufferLen+= (cfgItemHeadPtz.GetSize() + cfgItemHeadPtz.len);
			}
		}

		pCommandBuffer = new byte[iCommandBufferLen];
		offset = 0;
		offset = CombinedData.combinedNcfgBlockHead(cfgBlockHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadEnable, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadType, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadName, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadHoldTime, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadBuzz, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadOutput, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadRecord, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadBigview, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadEmail, pCommandBuffer, offset);
		if (!m_iParent.getServerClient().GetIsNVRDevice())
		{
			offset = CombinedData.combinedNcfgItemHead(cfgItemHeadPtz, pCommandBuffer, offset);
		}
		
		// As in SaveMotion, this one flag picks for every sensor between the "all" controls and
		// the sensor's own controls. Names are always taken per sensor.
		boolean bChooseAll = m_pSensorChooseAll.GetCheckState();
		for (int i=0; i<iCount; i++){
			int lSensorEnable = 0;
			if (bChooseAll){
				if (m_pSensorEnableAll.GetCheckState()){
					lSensorEnable = 1;
				}else{
					lSensorEnable = 0;
				}
			}else{
				if (m_pSensorEnable[i].GetCheckState()){
					lSensorEnable = 1;
				}else{
					lSensorEnable = 0;
				}
			}
			// Enable, type, name and hold are written by absolute offsets. With 2 sensors and name
			// size N, enable fills bytes 0–7 after the heads, type 8–15, names start at 16 and
			// 16+N, and hold times start at 16+2N.
			ServerTool.le_int2byteArray(lSensorEnable, pCommandBuffer, offset+i*4);

			int lSensorType = bChooseAll?m_pSensorTypeAllCombo.GetIntValue():m_pSensorType[i].GetIntValue();
			ServerTool.le_int2byteArray(lSensorType, pCommandBuffer, offset+(iCount+i)*4);

			NCFG_INFO_SHORT_NAME shortName = new NCFG_INFO_SHORT_NAME();
			// An empty name aborts the whole save after a message box. The partly filled buffer is
			// dropped and nothing is sent, even for sensors that were already filled in.
			if(m_pSensorName[i].getText().toString().length() <= 0){
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Alarm_Sensor_NameNil));
				return;
			}
			// Uses the platform default charset. The bytes are copied into the fixed-size name
			// field of a fresh NCFG_INFO_SHORT_NAME before it is serialized.
			byte[] pChannelNameString = m_pSensorName[i].getText().toString().getBytes();
			if (pChannelNameString != null)
				ServerTool.le_byteArray2byteArray(pChannelNameString, shortName.name, 0);
			CombinedData.combinedNcfgInfoShortName(shortName, pCommandBuffer, offset+iCount*2*4+NCFG_INFO_SHORT_NAME.GetSize()*i);
			
			int lHold = bChooseAll?m_pSensorHoldAllCombo.GetIntValue():m_pSensorHold[i].GetIntValue(); 
			ServerTool.le_int2byteArray(lHold, pCommandBuffer, offset+iCount*2*4+NCFG_INFO_SHORT_NAME.GetSize()*iCount+i*4);
		}
		// Skips enable, type and hold (three 4-byte sections) plus the name section, and lands on
		// the buzz data.
		offset+= (iCount * 3 * 4 + NCFG_INFO_SHORT_NAME.GetSize()*iCount);
		
		// Buzz takes 4 bytes per sensor, then output, record and big view take 8 bytes each, then
		// email takes 4. With 2 sensors: buzz at 0, output at 8, record at 24, big view at 40,
		// email at 56, counted from the buzz start.
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToBuzz[i], pCommandBuffer, offset+i*4);
			ServerTool.le_long2byteArray(m_lAlarmToOutput[i], pCommandBuffer, offset+iCount*4+i*8);
			ServerTool.le_long2byteArray(m_lAlarmToRecord[i], pCommandBuffer, offset+iCount*4+iCount*8+i*8);
			ServerTool.le_long2byteArray(m_lAlarmToBigview[i], pCommandBuffer, offset+iCount*4+iCount*2*8+i*8);
			ServerTool.le_int2byteArray(m_lAlarmToEmail[i], pCommandBuffer, offset+iCount*4+iCount*3*8+i*4);
		}

		// Offset is moved only when PTZ data follows. The jump covers buzz and email (4 bytes
		// each) and the three 8-byte sections, so with 2 sensors it moves 16+48 = 64 bytes.
		if (!m_iParent.getServerClient().GetIsNVRDevice())
		{
			offset+= (iCount * 2 * 4 + iCount * 3 * 8);
			for (int i=0; i<iCount*iCountChannel; i++){
				CombinedData.combinedDataToPtz(m_lAlarmToPTZ[i], pCommandBuffer, offset);
				offset+= TO_PTZ.GetSize();
			}
		}
		
		if (m_iParent != null){
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iCommandBufferLen);
		}
	}
	
	/**
	 * Saves the sensor schedule by passing 1003 to SaveSchelude.
	 */
	private void SaveSensorSchedule() {
		SaveSchelude(1003);
	}

	
	/**
	 * Builds and sends the video-loss block: alarm out, big view, email, PTZ and buzz, one entry
	 * per channel, with PTZ again one entry per channel pair. Unlike the other two methods, it
	 * always includes the PTZ item, whether or not the device is an NVR.
	 */
	private void SaveVideoLoss() {
		int 					iCount = m_iParent.m_iTotalChannelCount;
		int						iCommandBufferLen = 0;
		int						offset = 0;
		byte[]					pCommandBuffer = null;
		NCFG_BLOCK_HEAD			cfgBlockHead = new NCFG_BLOCK_HEAD();
		NCFG_ITEM_HEAD			cfgItemHeadVOut;
		NCFG_ITEM_HEAD			cfgItemHeadVBigView;
		NCFG_ITEM_HEAD			cfgItemHeadVEmail;
		NCFG_ITEM_HEAD			cfgItemHeadVPtz;
		NCFG_ITEM_HEAD			cfgItemHeadBuzz;
		
		{
			cfgBlockHead.biSize = cfgBlockHead.GetSize();
			// Fixed at 5 because no item here depends on the device type.
			cfgBlockHead.ItemNum = 5;
			cfgBlockHead.netcfgver = 3;
			iCommandBufferLen += cfgBlockHead.GetSize();
		}
		{
			cfgItemHeadVOut = new NCFG_ITEM_HEAD();
			cfgItemHeadVOut.itemID = 2561;
			cfgItemHeadVOut.num = (short)iCount;
			cfgItemHeadVOut.subLen = (short)8;
			cfgItemHeadVOut.len = cfgItemHeadVOut.num * cfgItemHeadVOut.subLen;
			iCommandBufferLen+= (cfgItemHeadVOut.GetSize() + cfgItemHeadVOut.len);
		}
		{
			cfgItemHeadVBigView = new NCFG_ITEM_HEAD();
			cfgItemHeadVBigView.itemID = 2563;
			cfgItemHeadVBigView.num = (short)iCount;
			cfgItemHeadVBigView.subLen = (short)8;
			cfgItemHeadVBigView.len = cfgItemHeadVBigView.num * cfgItemHeadVBigView.subLen;
			iCommandBufferLen+= (cfgItemHeadVBigView.GetSize() + cfgItemHeadVBigView.len);
		}
		{
			cfgItemHeadVEmail = new NCFG_ITEM_HEAD();
			cfgItemHeadVEmail.itemID = 2564;
			cfgItemHeadVEmail.num = (short)iCount;
			cfgItemHeadVEmail.subLen = (short)4;
			cfgItemHeadVEmail.len = cfgItemHeadVEmail.num * cfgItemHeadVEmail.subLen;
			iCommandBufferLen+= (cfgItemHeadVEmail.GetSize() + cfgItemHeadVEmail.len);
		}
		{
			cfgItemHeadVPtz = new NCFG_ITEM_HEAD();
			cfgItemHeadVPtz.itemID = 2566;
			// With 8 channels, this is 64 TO_PTZ entries.
			cfgItemHeadVPtz.num = (short)(iCount*iCount);
			cfgItemHeadVPtz.subLen = (short)TO_PTZ.GetSize();
			cfgItemHeadVPtz.len = cfgItemHeadVPtz.num * cfgItemHeadVPtz.subLen;
			iCommandBufferLen+= (cfgItemHeadVPtz.GetSize() + cfgItemHeadVPtz.len);
		}
		{
			cfgItemHeadBuzz = new NCFG_ITEM_HEAD();
			cfgItemHeadBuzz.itemID = 2569;
			cfgItemHeadBuzz.num = (short)iCount;
			cfgItemHeadBuzz.subLen = (short)4;
			cfgItemHeadBuzz.len = cfgItemHeadBuzz.num * cfgItemHeadBuzz.subLen;
			iCommandBufferLen+= (cfgItemHeadBuzz.GetSize() + cfgItemHeadBuzz.len);
		}
		
		pCommandBuffer = new byte[iCommandBufferLen];
		offset = 0;
		offset = CombinedData.combinedNcfgBlockHead(cfgBlockHead, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadVOut, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadVBigView, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadVEmail, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadVPtz, pCommandBuffer, offset);
		offset = CombinedData.combinedNcfgItemHead(cfgItemHeadBuzz, pCommandBuffer, offset);

		
		// Data follows the head order: 8-byte output and big view, 4-byte email, then the PTZ
		// table, then buzz. offset advances after each entry, so it ends at iCommandBufferLen.
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToOutput[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_long2byteArray(m_lAlarmToBigview[i], pCommandBuffer, offset);
			offset+= 8;
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToEmail[i], pCommandBuffer, offset);
			offset+= 4;
		}
		
		// Needs at least iCount*iCount entries in m_lAlarmToPTZ, in the same flattened order as
		// the motion page.
		for (int i=0; i<iCount*iCount; i++){
			CombinedData.combinedDataToPtz(m_lAlarmToPTZ[i], pCommandBuffer, offset);
			offset+= TO_PTZ.GetSize();
		}
		
		for (int i=0; i<iCount; i++){
			ServerTool.le_int2byteArray(m_lAlarmToBuzz[i], pCommandBuffer, offset);
			offset+= 4;
		}
		
		if (m_iParent != null){
			m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iCommandBufferLen);
		}
	}
}

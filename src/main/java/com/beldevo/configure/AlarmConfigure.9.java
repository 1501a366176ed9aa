/*
 * Turns the alarm settings edited on screen into NCFG command buffers and hands them to the parent
 * through RequestSaveConfigureItemParams. Every save method first adds up the exact buffer size
 * from a block head and item heads, then writes all heads, then writes each item's payload in the
 * same order. SaveOther, SaveOut and SaveSchelude send data at once. SaveTrigger and SaveArea only
 * copy the widgets' state into the per-channel arrays kept in this class, then close their
 * sub-view. SaveOther later serializes entries 0 to 3 of the buzz, output and email arrays, so it
 * relies on those arrays being filled first.
 */
package com.beldevo.configure;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.welrolor.network.R;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;

public class AlarmConfigure extends BaseConfigure {
    private AbsoluteLayout m_iBaseViewLayout;

    UICheckBox m_pAlarmOutBuzzerEnable;
    DropView m_pAlarmOutHoldTimeCombo;
    EditText[] m_pAlarmOutName;
    DropView[] m_pAlarmOutTime;

    DropView m_pScheduleChannelCombo;

    private CMSMenuBar m_iBottomTabBar;
    int m_iTriggerChannel;
    private AbsoluteLayout m_pTriggerView;
    UICheckBox[] m_pTiggerAlarmOut;
    UICheckBox m_pTiggerBuzz;
    UICheckBox m_pTiggerEmail;
    DropView m_pTiggerFullscreen;
    UICheckBox[] m_pTiggerRecord;
    DropView[] m_pTiggerNoCombo;
    DropView[] m_pTiggerTypeCombo;
    /**
     * When true, SaveOther adds three more items (buzz, output and email for the 0x0F0A to 0x0F0C
     * group), both to the item count and to the payload.
     */
    private boolean m_bSupportDiskWarning = true;
    private int m_lTriggerDiskSize;

    /**
     * Holds the serialized WEEK_SCHEDULE records for the list being edited. SaveSchelude copies
     * them as one block, and m_iScheduleLength is how far it advances the offset after that copy.
     */
    private byte[] m_pScheduleData;
    private int m_iScheduleLength;

    /**
     * Starts at -1. SaveArea and CancelArea index m_lAlarmArea with this value and pass it plus
     * one to stopLive, so it must name a real channel before either runs.
     */
    int m_iAreaChannel = -1;
    private AbsoluteLayout m_pAreaView;
    com.beldevo.skin.AreaView m_pAreaSetView;
    DropView m_pAreaSenseCombo;

    private MOTION_DETECT_INFO[] m_lAlarmArea;

    /**
     * Indexed per alarm source. SaveTrigger fills these by sensor channel, and SaveOther reads
     * entries 0 to 3 of the same arrays for its own item groups.
     */
    private int[] m_lAlarmToBuzz;
    /**
     * Bitmasks: bit i of an entry means alarm output i (output arrays) or video channel i (record
     * arrays). Using long allows up to 64 targets per entry.
     */
    private long[] m_lAlarmToRecord;
    private long[] m_lAlarmToOutput;
    private int[] m_lAlarmToEmail;
    private long[] m_lAlarmToBigview;
    /**
     * Flattened table with m_iTotalChannelCount entries per source. The entry for source s and
     * camera c sits at m_iTotalChannelCount * s + c.
     */
    private TO_PTZ[] m_lAlarmToPTZ;


    /**
     * Sends the system-event alarm block. The payload begins with the disk alarm size, followed by
     * buzz (4 bytes), output mask (8) and email (4) for array index 0 (disk alarm), 1 (IP
     * conflict), 2 (disconnect) and, with disk warning, 3.
     */
    private void SaveOther() {
        int iTotalLen = 0;
        NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
        blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
        // The ten items always sent are the size item plus three triples. Disk warning adds a
        // fourth triple, for 13 items.
        blockhead.ItemNum = 10;
        blockhead.netcfgver = 3;
        iTotalLen += NCFG_BLOCK_HEAD.GetSize();

        NCFG_ITEM_HEAD diskAlarmSize = new NCFG_ITEM_HEAD();
        if (m_bSupportDiskWarning == true) {
            blockhead.ItemNum += 3;
        }

        diskAlarmSize.itemID = 0x011b;// disk alarm size
        diskAlarmSize.num = 1;
        diskAlarmSize.subLen = 4;
        diskAlarmSize.len = diskAlarmSize.num * diskAlarmSize.subLen;
        // Each item adds its head plus num * subLen bytes. The payload comes to 4 + 3 * 16 = 52
        // bytes, or 68 with the disk warning triple.
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskAlarmSize.len;

        NCFG_ITEM_HEAD diskAlarmBuzz = new NCFG_ITEM_HEAD();
        diskAlarmBuzz.itemID = 0x0f01;//磁盘报警打开buzz
        diskAlarmBuzz.num = 1;
        diskAlarmBuzz.subLen = 4;
        diskAlarmBuzz.len = diskAlarmBuzz.num * diskAlarmBuzz.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskAlarmBuzz.len;

        NCFG_ITEM_HEAD diskAlarmOut = new NCFG_ITEM_HEAD();
        diskAlarmOut.itemID = 0x0f02;//磁盘报警打开alarm out
        diskAlarmOut.num = 1;
        diskAlarmOut.subLen = 8;
        diskAlarmOut.len = diskAlarmOut.num * diskAlarmOut.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskAlarmOut.len;

        NCFG_ITEM_HEAD diskAlarmEmail = new NCFG_ITEM_HEAD();
        diskAlarmEmail.itemID = 0x0f03;//磁盘报警打开email
        diskAlarmEmail.num = 1;
        diskAlarmEmail.subLen = 4;
        diskAlarmEmail.len = diskAlarmEmail.num * diskAlarmEmail.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskAlarmEmail.len;

        NCFG_ITEM_HEAD ipConflictBuzz = new NCFG_ITEM_HEAD();
        ipConflictBuzz.itemID = 0x0f04;//ip冲突开始buzz
        ipConflictBuzz.num = 1;
        ipConflictBuzz.subLen = 4;
        ipConflictBuzz.len = ipConflictBuzz.num * ipConflictBuzz.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + ipConflictBuzz.len;

        NCFG_ITEM_HEAD ipConflictOut = new NCFG_ITEM_HEAD();
        ipConflictOut.itemID = 0x0f05;//ip冲突开始alarm out
        ipConflictOut.num = 1;
        ipConflictOut.subLen = 8;
        ipConflictOut.len = ipConflictOut.num * ipConflictOut.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + ipConflictOut.len;

        NCFG_ITEM_HEAD ipConflictEmail = new NCFG_ITEM_HEAD();
        ipConflictEmail.itemID = 0x0f06;//ip冲突开始email
        ipConflictEmail.num = 1;
        ipConflictEmail.subLen = 4;
        ipConflictEmail.len = ipConflictEmail.num * ipConflictEmail.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + ipConflictEmail.len;

        NCFG_ITEM_HEAD disconnectBuzz = new NCFG_ITEM_HEAD();
        disconnectBuzz.itemID = 0x0f07;//IP地址断开buzz
        disconnectBuzz.num = 1;
        disconnectBuzz.subLen = 4;
        disconnectBuzz.len = disconnectBuzz.num * disconnectBuzz.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + disconnectBuzz.len;

        NCFG_ITEM_HEAD disconnectOut = new NCFG_ITEM_HEAD();
        disconnectOut.itemID = 0x0f08;//IP地址断开alarm out
        disconnectOut.num = 1;
        disconnectOut.subLen = 8;
        disconnectOut.len = disconnectOut.num * disconnectOut.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + disconnectOut.len;

        NCFG_ITEM_HEAD disconnectEmail = new NCFG_ITEM_HEAD();
        disconnectEmail.itemID = 0x0f09;//IP地址断开Email
        disconnectEmail.num = 1;
        disconnectEmail.subLen = 4;
        disconnectEmail.len = disconnectEmail.num * disconnectEmail.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + disconnectEmail.len;

        NCFG_ITEM_HEAD diskWarnBuzz = new NCFG_ITEM_HEAD();
        diskWarnBuzz.itemID = 0x0F0A;//磁盘预警buzz
        diskWarnBuzz.num = 1;
        diskWarnBuzz.subLen = 4;
        diskWarnBuzz.len = diskWarnBuzz.num * diskWarnBuzz.subLen;
        // The disk warning heads are always built, but they count toward the length only under the
        // flag. The same flag guards their heads and payloads below, so the buffer is filled
        // exactly.
        if (m_bSupportDiskWarning == true) {
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskWarnBuzz.len;
        }

        NCFG_ITEM_HEAD diskWarnOut = new NCFG_ITEM_HEAD();
        diskWarnOut.itemID = 0x0F0B;//磁盘预警alarm out
        diskWarnOut.num = 1;
        diskWarnOut.subLen = 8;
        diskWarnOut.len = diskWarnOut.num * diskWarnOut.subLen;
        if (m_bSupportDiskWarning == true) {
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskWarnOut.len;
        }

        NCFG_ITEM_HEAD diskWarnEmail = new NCFG_ITEM_HEAD();
        diskWarnEmail.itemID = 0x0F0C;//磁盘预警email
        diskWarnEmail.num = 1;
        diskWarnEmail.subLen = 4;
        diskWarnEmail.len = diskWarnEmail.num * diskWarnEmail.subLen;
        if (m_bSupportDiskWarning == true) {
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + diskWarnEmail.len;
        }

        // All item heads are written back to back first. The payload values then follow in the
        // same item order, with no head in between.
        byte[] pCommandBuffer = new byte[iTotalLen];
        int offset = 0;
        offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(diskAlarmSize, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(diskAlarmBuzz, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(diskAlarmOut, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(diskAlarmEmail, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(ipConflictBuzz, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(ipConflictOut, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(ipConflictEmail, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(disconnectBuzz, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(disconnectOut, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(disconnectEmail, pCommandBuffer, offset);
        if (m_bSupportDiskWarning == true) {
            offset = CombinedData.combinedNcfgItemHead(diskWarnBuzz, pCommandBuffer, offset);
            offset = CombinedData.combinedNcfgItemHead(diskWarnOut, pCommandBuffer, offset);
            offset = CombinedData.combinedNcfgItemHead(diskWarnEmail, pCommandBuffer, offset);
        }

        // Payload order must match the head order above. The offset grows by 4 for each int field
        // and 8 for each long mask, so widths must agree with the subLen values set earlier.
        ServerTool.le_int2byteArray(m_lTriggerDiskSize, pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_int2byteArray(m_lAlarmToBuzz[0], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_long2byteArray(m_lAlarmToOutput[0], pCommandBuffer, offset);
        offset = offset + 8;
        ServerTool.le_int2byteArray(m_lAlarmToEmail[0], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_int2byteArray(m_lAlarmToBuzz[1], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_long2byteArray(m_lAlarmToOutput[1], pCommandBuffer, offset);
        offset = offset + 8;
        ServerTool.le_int2byteArray(m_lAlarmToEmail[1], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_int2byteArray(m_lAlarmToBuzz[2], pCommandBuffer, offset);
        offset = offset + 4;
        ServerTool.le_long2byteArray(m_lAlarmToOutput[2], pCommandBuffer, offset);
        offset = offset + 8;
        ServerTool.le_int2byteArray(m_lAlarmToEmail[2], pCommandBuffer, offset);
        offset = offset + 4;
        if (m_bSupportDiskWarning == true) {
            ServerTool.le_int2byteArray(m_lAlarmToBuzz[3], pCommandBuffer, offset);
            offset = offset + 4;
            ServerTool.le_long2byteArray(m_lAlarmToOutput[3], pCommandBuffer, offset);
            offset = offset + 8;
            ServerTool.le_int2byteArray(m_lAlarmToEmail[3], pCommandBuffer, offset);
            offset = offset + 4;
        }

        if (m_iParent != null) {
            m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
        }
    }

    /**
     * Sends the buzzer and alarm-output settings. For an alarm device only the buzzer enable and
     * duration are sent (2 items). Otherwise the per-output names and hold times are added (4
     * items).
     */
    private void SaveOut() {
        int iTotalLen = 0;
        boolean bAlarmDevice = m_iParent.getServerClient().GetAlarmDevice();

        NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
        blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
        if (bAlarmDevice == true)
            blockhead.ItemNum = 2; // 蜂鸣器
        else
            blockhead.ItemNum = 4; // 报警输出
        blockhead.netcfgver = 3;
        iTotalLen += NCFG_BLOCK_HEAD.GetSize();

        NCFG_ITEM_HEAD buzzerEnable = new NCFG_ITEM_HEAD();
        buzzerEnable.itemID = 0x0701;//蜂鸣器是否启用
        buzzerEnable.num = 1;
        buzzerEnable.subLen = 4;
        buzzerEnable.len = buzzerEnable.num * buzzerEnable.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + buzzerEnable.len;

        NCFG_ITEM_HEAD buzzerTime = new NCFG_ITEM_HEAD();
        buzzerTime.itemID = 0x0702;//蜂鸣器持续时间
        buzzerTime.num = 1;
        buzzerTime.subLen = 4;
        buzzerTime.len = buzzerTime.num * buzzerTime.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + buzzerTime.len;

        NCFG_ITEM_HEAD alarmoutName = new NCFG_ITEM_HEAD();
        alarmoutName.itemID = 0x0703;//报警输出名称
        // One name record and one 4-byte hold time per alarm output. For example, with 4 outputs
        // the time item's len is 16.
        alarmoutName.num = (short) m_iParent.m_iTotalAlarmOutputChannelCount;
        alarmoutName.subLen = (short) NCFG_INFO_SHORT_NAME.GetSize();
        alarmoutName.len = alarmoutName.num * alarmoutName.subLen;
        if (bAlarmDevice == false)
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + alarmoutName.len;

        NCFG_ITEM_HEAD alarmoutTime = new NCFG_ITEM_HEAD();
        alarmoutTime.itemID = 0x0704;//报警输出持续时间
        alarmoutTime.num = (short) m_iParent.m_iTotalAlarmOutputChannelCount;
        alarmoutTime.subLen = 4;
        alarmoutTime.len = alarmoutTime.num * alarmoutTime.subLen;
        if (bAlarmDevice == false)
            iTotalLen += NCFG_ITEM_HEAD.GetSize() + alarmoutTime.len;

        byte[] pCommandBuffer = new byte[iTotalLen];
        int offset = 0;
        offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(buzzerEnable, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(buzzerTime, pCommandBuffer, offset);
        if (bAlarmDevice == false) {
            offset = CombinedData.combinedNcfgItemHead(alarmoutName, pCommandBuffer, offset);
            offset = CombinedData.combinedNcfgItemHead(alarmoutTime, pCommandBuffer, offset);
        }


        int lBuzzerEnable = 0;
        // The checkbox is sent as 1 when checked and 0 when not.
        if (m_pAlarmOutBuzzerEnable.GetCheckState())
            lBuzzerEnable = 1;
        else
            lBuzzerEnable = 0;
        ServerTool.le_int2byteArray(lBuzzerEnable, pCommandBuffer, offset);
        offset = offset + 4;

        int lBuzzerTime = m_pAlarmOutHoldTimeCombo.GetIntValue();
        ServerTool.le_int2byteArray(lBuzzerTime, pCommandBuffer, offset);
        offset = offset + 4;

        if (bAlarmDevice == false) {
            for (int i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
                NCFG_INFO_SHORT_NAME name = new NCFG_INFO_SHORT_NAME();
                // An empty name aborts the whole save after showing a message, so nothing in this
                // block reaches the device.
                if (m_pAlarmOutName[i].getText().length() <= 0) {
                    ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Alarm_Out_AlarmOut_Name_Nil));
                    return;
                }

                // The text is converted with the platform default charset before it is copied into
                // the fixed-size name field.
                byte[] pChannelNameString = m_pAlarmOutName[i].getText().toString().getBytes();
                if (pChannelNameString != null) {
                    ServerTool.le_byteArray2Array(pChannelNameString, name.name, 0);
                }
                // Names go at offset + i * nameSize. The offset is not advanced here, so the time
                // loop below computes its own positions.
                CombinedData.combinedNcfgInfoShortName(name, pCommandBuffer, NCFG_INFO_SHORT_NAME.GetSize() * i + offset);
            }
            int lHolderTime = 0;
            for (int i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
                lHolderTime = m_pAlarmOutTime[i].GetIntValue();
                // Hold times start right after all name records: offset + nameSize * count + 4 *
                // i. With 4 outputs the fourth time lands 12 bytes past the end of the names.
                ServerTool.le_int2byteArray(lHolderTime, pCommandBuffer, NCFG_INFO_SHORT_NAME.GetSize() * m_iParent.m_iTotalAlarmOutputChannelCount + offset + 4 * i);
            }

        }

        if (m_iParent != null) {
            m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
        }
    }

    /**
     * Tag 100 selects the alarm-output schedule branch in SaveSchelude.
     */
    private void SaveOutSchelude() {
        SaveSchelude(100);
    }

    /**
     * Keeps the drawn area and sensitivity only in m_lAlarmArea for the channel being edited.
     * Nothing is sent here, and the editor is closed through CancelArea.
     */
    private void SaveArea() {
        m_lAlarmArea[m_iAreaChannel].areaInfo.pData = m_pAreaSetView.getValues();
        m_lAlarmArea[m_iAreaChannel].sensitivity = m_pAreaSenseCombo.GetIntValue();
        CancelArea();
    }

    /**
     * Stops the live preview for the area channel (passed as channel plus one), tears down the
     * area view and shows the base layout again. It then releases resources, a step CancelTrigger
     * does not take.
     */
    private void CancelArea() {
        stopLive(m_iAreaChannel + 1, true);
        if (m_pAreaView != null) {
            m_pAreaView.removeAllViews();
            removeView(m_pAreaView);
            m_pAreaView = null;
        }
        ShowBaseLayout();
        if (m_iBaseViewLayout != null) {
            m_iBaseViewLayout.setVisibility(View.VISIBLE);
        }
        ReleaseAllResources();
    }

    private void SaveTrigger() {
        int iChannel = 0;
        // By default one channel is updated. The sentinel value sensor count + 1600 + 801 stands
        // for the "all sensors" choice.
        int iCount = 1;
        // the "all sensors" entry applies the settings to every sensor channel
        if (m_iTriggerChannel == m_iParent.m_iTotalSensorChannelCount + 1600 + 801) {
            iCount = m_iParent.m_iTotalSensorChannelCount;
        }
        for (iChannel = 0; iChannel < iCount; iChannel++) {
            // For a single channel the loop variable is replaced by m_iTriggerChannel. After one
            // pass it becomes that value plus one, which is not below iCount of 1 for any channel
            // of 0 or more, so the loop ends.
            if (m_iTriggerChannel != m_iParent.m_iTotalSensorChannelCount + 1600 + 801) {
                iChannel = m_iTriggerChannel;
            }
            m_lAlarmToBuzz[iChannel] = (m_pTiggerBuzz.GetCheckState() ? 1 : 0);
            m_lAlarmToEmail[iChannel] = (m_pTiggerEmail.GetCheckState() ? 1 : 0);
            // The fullscreen combo maps 0 to no channel and n to bit n - 1. For example, a value
            // of 3 stores 1 << 2 = 4.
            m_lAlarmToBigview[iChannel] = (m_pTiggerFullscreen.GetIntValue() == 0 ? 0 : 1 << (int) (m_pTiggerFullscreen.GetIntValue() - 1));
            long lMask = 1;
            int i = 0;
            // Only bits below the output count are set or cleared. Higher bits of the mask keep
            // their earlier values.
            for (i = 0; i < m_iParent.m_iTotalAlarmOutputChannelCount; i++) {
                if (m_pTiggerAlarmOut[i].GetCheckState()) {
                    m_lAlarmToOutput[iChannel] |= (lMask << i);
                } else {
                    m_lAlarmToOutput[iChannel] &= ~(lMask << i);
                }
            }

            // The record mask is left untouched when the bottom tab's tag is 1004.
            if (((Integer) m_iBottomTabBar.getTab().getTag()).intValue() != 1004) {
                for (i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
                    if (m_pTiggerRecord[i].GetCheckState()) {
                        m_lAlarmToRecord[iChannel] |= (lMask << i);
                    } else {
                        m_lAlarmToRecord[iChannel] &= ~(lMask << i);
                    }
                }
            }

            // PTZ linkage is stored only for devices that are not NVRs. Each camera's type combo
            // picks 1 for preset, 2 for cruise or 3 for track, and the three enable flags come out
            // mutually exclusive.
            if (m_iParent.getServerClient().GetIsNVRDevice() == false) {
                for (i = 0; i < m_iParent.m_iTotalChannelCount; i++) {
                    // Flattened index: with 4 channels, sensor 2 and camera 1 give entry 4 * 2 + 1
                    // = 9.
                    m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnablePreset = (byte) (m_pTiggerTypeCombo[i].GetIntValue() == 1 ? 1 : 0);
                    m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnableCruise = (byte) (m_pTiggerTypeCombo[i].GetIntValue() == 2 ? 1 : 0);
                    m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnableTrack = (byte) (m_pTiggerTypeCombo[i].GetIntValue() == 3 ? 1 : 0);
                    // Only the number field matching the chosen type is overwritten, and the other
                    // two keep their old values. Type 0 clears all three enable flags and writes
                    // no number.
                    switch (m_pTiggerTypeCombo[i].GetIntValue()) {
                        case 1:
                            m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToPreset = (byte) m_pTiggerNoCombo[i].GetIntValue();
                            break;
                        case 2:
                            m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToCruise = (byte) m_pTiggerNoCombo[i].GetIntValue();
                            break;
                        case 3:
                            m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToTrack = (byte) m_pTiggerNoCombo[i].GetIntValue();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // SaveTrigger only updates the arrays in memory. Closing the view here does not send
        // anything to the device.
        CancelTrigger();
    }

    /**
     * Sends one schedule item. The tag picks the item count and ID: 100 for alarm outputs
     * (0x0505), 1001 for video channels (0x0506) and 1003 for sensors (0x0504). Any other tag
     * leaves the count at 0.
     */
    private void SaveSchelude(int iTag) {
        int itemCount = 0;
        NCFG_ITEM_HEAD schedule = new NCFG_ITEM_HEAD();
        switch (iTag) {
            case 100:
                itemCount = m_iParent.m_iTotalAlarmOutputChannelCount;
                schedule.itemID = 0x0505;
                break;
            case 1001:
                itemCount = m_iParent.m_iTotalChannelCount;
                schedule.itemID = 0x0506;
                break;
            case 1003:
                itemCount = m_iParent.m_iTotalSensorChannelCount;
                schedule.itemID = 0x0504;
                break;
            default:
                break;
        }

        int iTotalLen = 0;
        NCFG_BLOCK_HEAD blockhead = new NCFG_BLOCK_HEAD();
        blockhead.biSize = NCFG_BLOCK_HEAD.GetSize();
        blockhead.ItemNum = 1;
        blockhead.netcfgver = 3;
        iTotalLen += NCFG_BLOCK_HEAD.GetSize();


        schedule.num = (short) (itemCount);
        schedule.subLen = (short) WEEK_SCHEDULE.GetSize();
        // The item length is count * WEEK_SCHEDULE size. With 4 channels, for example, it covers
        // four back-to-back week schedules.
        schedule.len = schedule.num * schedule.subLen;
        iTotalLen += NCFG_ITEM_HEAD.GetSize() + schedule.len;


        // Stores the edits for the channel now selected in the combo into m_pScheduleData before
        // copying, so the last channel viewed is included.
        SaveCurrentScheduleToChannel(m_pScheduleChannelCombo.GetIntValue());
        byte[] pCommandBuffer = new byte[iTotalLen];
        int offset = 0;
        offset = CombinedData.combinedNcfgBlockHead(blockhead, pCommandBuffer, offset);
        offset = CombinedData.combinedNcfgItemHead(schedule, pCommandBuffer, offset);
        // The whole schedule array is copied as one block directly after the item head, one
        // WEEK_SCHEDULE per channel in channel order.
        ServerTool.le_byteArray2byteArray(m_pScheduleData, pCommandBuffer, offset);
        offset = offset + m_iScheduleLength;

        if (m_iParent != null) {
            m_iParent.RequestSaveConfigureItemParams(pCommandBuffer, iTotalLen);
        }
    }

    /**
     * Removes the trigger editor view and shows the base layout again. Unlike CancelArea, it stops
     * no live view and releases no resources.
     */
    private void CancelTrigger() {
        if (m_pTriggerView != null) {
            m_pTriggerView.removeAllViews();
            removeView(m_pTriggerView);
            m_pTriggerView = null;
        }
        if (m_iBaseViewLayout != null) {
            m_iBaseViewLayout.setVisibility(View.VISIBLE);
        }

        ShowBaseLayout();
    }

}

/*
 * Builds the alarm trigger settings screen for one alarm channel inside the configuration view.
 * InitTriggerUI hides the base layout and discards any earlier trigger view. It then stacks
 * absolute-positioned rows in a scroll view by advancing a running top offset: buzzer and e-mail
 * check boxes, a full-screen channel drop-down, grids of alarm-output and record check boxes, and
 * per-channel PTZ type and number drop-downs. Initial states come from the per-channel arrays in
 * the fields, mostly bit masks, so those arrays must be filled before the call. Drop-down picks
 * reach ComboBoxNotify through one shared listener, keyed by tag, and the OK/Cancel buttons go to
 * m_iMotionTriggerClick.
 */
package com.beldevo.configure;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import java.util.ArrayList;

/**
 * 告警设置界面
 * 
 */
public class AlarmConfigure extends BaseConfigure
{

    /**
     * Per-channel alarm linkage state, indexed by the lookup channel used in InitTriggerUI. Buzz
     * and Email entries count as enabled only when exactly 1. Bigview, Output and Record entries
     * are bit masks where bit n stands for target n, counting from 0. m_lAlarmToPTZ is flattened:
     * the entry for source channel c and PTZ channel i sits at m_iTotalChannelCount * c + i.
     */
    private int[] m_lAlarmToBuzz = null;
    private long[] m_lAlarmToBigview = null;
    private long[] m_lAlarmToOutput = null;
    private TO_PTZ[] m_lAlarmToPTZ = null;
    private int[] m_lAlarmToEmail = null;
    private long[] m_lAlarmToRecord = null;

    /**
     * Channel passed to the last InitTriggerUI call. It keeps the requested value even when the
     * lookup index is remapped to 0, and the title is built from it.
     */
    int m_iTriggerChannel;
    
    /**
     * 触发设置界面的layout
     */
    private AbsoluteLayout m_pTriggerView = null;
    /**
     * Its height is subtracted from the view height to size the trigger view, and the tag of its
     * current tab decides whether the record grid is shown.
     */
    private CMSMenuBar m_iBottomTabBar;
    private int m_iViewWidth = 0;
    private int m_iViewHeight = 0;
    /**
     * Scale factors applied to every design-size length, e.g. 10 * m_iWidthDensity for the left
     * margin.
     */
    private float m_iWidthDensity = 0.f;
    private float m_iHeightDensity = 0.f;

    /**
     * Widgets created by InitTriggerUI and replaced on each call. m_pTiggerRecord always has
     * m_iTotalChannelCount slots, but its entries stay null when the record grid is skipped. The
     * two combo arrays are only reassigned when the PTZ section is built.
     */
    UICheckBox m_pTiggerBuzz = null;
    DropView m_pTiggerFullscreen = null;
    UICheckBox m_pTiggerEmail = null;
    UICheckBox[] m_pTiggerAlarmOut = null;
    UICheckBox[] m_pTiggerRecord = null;
    DropView[] m_pTiggerTypeCombo = null;
    DropView[] m_pTiggerNoCombo = null;

    /**
     * Shared listener for every drop-down on this screen. It unboxes the view's Integer tag and
     * passes it to ComboBoxNotify, so each drop-down must carry an Integer tag: 1 for the
     * full-screen and number combos, 2200 + row for PTZ type combos.
     */
    private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick()
    {
        @Override
        public void onItemClick(DropView view, BaseAdapter adapter, int position, long id)
        {
            int iTag = (Integer)view.getTag();
            ComboBoxNotify(iTag);
        }
    };

    /**
     * Rebuilds the trigger view for iChannel, which is the index used for every data lookup below.
     */
    private void InitTriggerUI(int iChannel)
    {
        HideBaseLayout();
        // Drop the view from an earlier call before creating a new one; without this, each call
        // would add another overlapping layout.
        if (m_pTriggerView != null)
        {
            m_pTriggerView.removeAllViews();
            this.removeView(m_pTriggerView);
            m_pTriggerView = null;
        }
        m_iTriggerChannel = iChannel;
        // When the requested channel equals m_iTotalSensorChannelCount + 2401, settings are read
        // from index 0 instead, while m_iTriggerChannel keeps the requested value. For example,
        // with 16 sensor channels a request for 2417 reads entry 0.
        if (m_iTriggerChannel == m_iParent.m_iTotalSensorChannelCount + 2401)
        {
            iChannel = 0;
        }
        // 创建view
        final int DEFAULT_LEFT = (int)(10 * m_iWidthDensity);
        final int DEFAULT_TOP = (int)(10 * m_iHeightDensity);

        int fTopPosition = 0;
        int buttonHeight = (int)(50 * m_iHeightDensity);
        // The trigger view starts one pixel above the default button row of the sub-configuration
        // area and fills down to the bottom tab bar: height = view height - tab bar height -
        // buttonTop.
        int buttonTop = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT - 1;
        int height = m_iViewHeight - m_iBottomTabBar.getLayoutParams().height - buttonTop;

        m_pTriggerView = AddOneABSLayout(getContext(), this, m_iViewWidth, height, 0, buttonTop);

        // OK (tag 2001) is 100 units wide at width - 250 units and Cancel (tag 2002) is 150 units
        // wide at width - 150 units, so the two sit side by side against the right edge.
        // m_iMotionTriggerClick tells them apart by tag.
        TextView iBtn = AddTextViewToLayOut(getContext(), m_pTriggerView, getContext().getString(R.string.Configure_OK),
            (int)(100 * m_iWidthDensity), buttonHeight, m_iViewWidth - (int)(250 * m_iWidthDensity),
            fTopPosition, 1);
        iBtn.setGravity(Gravity.CENTER);
        iBtn.setTag(2001);
        iBtn.setOnClickListener(m_iMotionTriggerClick);
        iBtn = AddTextViewToLayOut(getContext(), m_pTriggerView, getContext().getString(R.string.Configure_Cancel),
            (int)(150 * m_iWidthDensity), buttonHeight, m_iViewWidth - (int)(150 * m_iWidthDensity),
            fTopPosition, 1);
        iBtn.setGravity(Gravity.CENTER);
        iBtn.setTag(2002);
        iBtn.setOnClickListener(m_iMotionTriggerClick);

        fTopPosition = fTopPosition + buttonHeight;
        
        iBtn = AddTextViewToLayOut(getContext(), m_pTriggerView, getContext()
            .getString(R.string.Configure_Alarm_Trigger_Channel), m_iViewWidth, buttonHeight, DEFAULT_LEFT / 2, fTopPosition,
            1);
        iBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17) ;
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;
        // Everything below the header row scrolls; the inner layout restarts the running offset at
        // 0, so the positions that follow are relative to it.
        ScrollView scrollview = AddScrollViewToLayout( getContext(),  m_pTriggerView,  m_iViewWidth,  height - fTopPosition,  0, fTopPosition,
                1);
        AbsoluteLayout layout = AddOneABSLayout(getContext(),scrollview, m_iViewWidth, height - fTopPosition, 0, 0);
        fTopPosition = 0;

        int iNaviTextWidth = (int)(m_iViewWidth * 0.3);
        int iNaviTextHeight = (int)(30 * m_iHeightDensity);

        // Check boxes and drop-downs start at twice iNaviTextWidth and take what remains: width -
        // 0.6 * width - left margin. For a width of 1000 at density 1 that is 1000 - 600 - 10 =
        // 390.
        int iContentWidth = m_iViewWidth - iNaviTextWidth * 2 - DEFAULT_LEFT;
        int iDropWidth = iContentWidth;
        int iDropHeight = (int)(200 * m_iHeightDensity);
        // 报警通道
        String title = getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Channel) + " " + (m_iTriggerChannel+1);
        // Only the exact value 2401 shows the "all" title; any other value shows the channel
        // string plus m_iTriggerChannel + 1.
        if (m_iTriggerChannel == 2401){
            title = getContext().getString(R.string.Configure_Schedule_All);
        }
        iBtn = AddTextViewToLayOut(getContext(),layout,   title, m_iViewWidth - DEFAULT_LEFT
            ,buttonHeight , DEFAULT_LEFT, fTopPosition, 1);
        iBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16) ;
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;

        // 蜂鸣器
        AddTextViewToLayOut(getContext(),layout,   getContext().getString(R.string.Configure_Alarm_Trigger_Buzzer)
            ,iNaviTextWidth * 2,buttonHeight  , DEFAULT_LEFT, fTopPosition, 1);

        // Checked only when the stored value is exactly 1.
        m_pTiggerBuzz = AddCheckBoxToLayout(getContext(),layout,   "", m_lAlarmToBuzz[iChannel] == 1,iContentWidth,buttonHeight
            , iNaviTextWidth * 2, fTopPosition, 1);
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;
        // 全屏窗口
        ArrayList<ComboItem> pFullScreenArray = new ArrayList<ComboItem>();
        // Items run from 0 to m_iTotalChannelCount inclusive: value 0 is "none" and value n is
        // channel n, so the list has one more entry than there are channels.
        for (int i = 0; i <= m_iParent.m_iTotalChannelCount; i++)
        {
            ComboItem pItem = new ComboItem();
            pItem.iItemValue = i;
            pItem.iItemString = i == 0 ? getContext().getString(R.string.Configure_Alarm_Trigger_FS_None) : getContext()
                .getString(R.string.Configure_Channel) + i;
            pFullScreenArray.add(pItem);
        }
        AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Alarm_Trigger_Show_FS)
            ,iNaviTextWidth * 2 , buttonHeight , DEFAULT_LEFT, fTopPosition, 1);
        m_pTiggerFullscreen = AddDropViewToLayout(getContext(),layout,   iContentWidth, buttonHeight, iDropWidth, iDropHeight,
            true, iNaviTextWidth * 2, fTopPosition, 2, 1);
        m_pTiggerFullscreen.setValues(pFullScreenArray);
        // Default to "none" first so it stays selected when no bit is set.
        m_pTiggerFullscreen.SetIntValue(pFullScreenArray.get(0).iItemValue);
        m_pTiggerFullscreen.setItemInterface(m_iDropViewClick);
        m_pTiggerFullscreen.setTag(1);

        long lValue = m_lAlarmToBigview[iChannel];
        // Only the lowest set bit is shown, and bit i selects item i + 1. For example, in a mask
        // of 0b10100 bit 2 is lowest, so "channel 3" is selected even though channel 5 is also
        // set.
        for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
        {
            if ((lValue >> i & 1) == 1)
            {
                m_pTiggerFullscreen.SetIntValue(i + 1);
                break;
            }
        }
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;
        AddTextViewToLayOut(getContext(),layout,   getContext().getString(R.string.Configure_Alarm_Trigger_Email)
            ,iNaviTextWidth * 2, buttonHeight , DEFAULT_LEFT, fTopPosition, 1);
        m_pTiggerEmail = AddCheckBoxToLayout(getContext(),layout,   "", m_lAlarmToEmail[iChannel] == 1,iContentWidth,buttonHeight
            , iNaviTextWidth * 2, fTopPosition, 1);
        fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;

        // 告警输出通道
        m_pTiggerAlarmOut = new UICheckBox[m_iParent.m_iTotalAlarmOutputChannelCount];
        if (m_iParent.m_iTotalAlarmOutputChannelCount > 0)
        {
            AddTextViewToLayOut(getContext(),layout,   getContext().getString(R.string.Configure_Alarm_Trigger_ToAlarmOut)
                ,iNaviTextWidth , iNaviTextHeight  , DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER_VERTICAL);
            fTopPosition = fTopPosition + iNaviTextHeight + DEFAULT_TOP;
            final int iCountPerRow = 8;
            // Ceiling division into rows of 8. For example, 10 outputs give 1 + 1 = 2 rows, the
            // second holding outputs 9 and 10.
            int iRowCount = m_iParent.m_iTotalAlarmOutputChannelCount / iCountPerRow
                + (m_iParent.m_iTotalAlarmOutputChannelCount % iCountPerRow == 0 ? 0 : 1);
            // Nine left margins are reserved per row, one before each of the 8 cells and one after
            // the last. Cell j starts at (j + 1) margins plus j cell widths.
            int fItemWidth = (m_iViewWidth - DEFAULT_LEFT * 9) / iCountPerRow;
            for (int i = 0; i < iRowCount; i++)
            {
                for (int j = 0; j < iCountPerRow; j++)
                {
                    // Cells past the count are skipped, so the last row can be partial.
                    if (i * iCountPerRow + j < m_iParent.m_iTotalAlarmOutputChannelCount)
                    {
                        AddTextViewToLayOut(getContext(),layout,   "" + (i * iCountPerRow + j + 1),
                            fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1)
                            .setGravity(Gravity.CENTER);
                        // Each square check box sits under its half-height number label and is
                        // checked when bit (row * 8 + column) of the output mask is set. For
                        // output 11 that is bit 10, in row 1, column 2.
                        m_pTiggerAlarmOut[i * iCountPerRow + j] = AddCheckBoxToLayout(getContext(),layout,   "",
                            ((m_lAlarmToOutput[iChannel] >> (i * iCountPerRow + j)) & 1) == 1, fItemWidth, fItemWidth,
                            (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2,
                            1);
                    }
                }
                // A row is half a cell for the label plus a full cell for the box, plus the top
                // margin.
                fTopPosition = fTopPosition + fItemWidth * 3 / 2 + DEFAULT_TOP;
            }
        }

     // 录像通道
        m_pTiggerRecord = new UICheckBox[m_iParent.m_iTotalChannelCount];
        // The record grid is skipped when the selected bottom tab carries tag 1004.
        if (((Integer)m_iBottomTabBar.getTab().getTag()).intValue() != 1004 )
        {
            AddTextViewToLayOut(getContext(),layout,   getContext().getString(R.string.Configure_Alarm_Trigger_ToRecord)
                ,m_iViewWidth - DEFAULT_LEFT, iNaviTextHeight , DEFAULT_LEFT, fTopPosition, 1);
            fTopPosition = fTopPosition + iNaviTextHeight + DEFAULT_TOP;
            final int iCountPerRow = 8;
            int iRowCount = m_iParent.m_iTotalChannelCount / iCountPerRow
                + (m_iParent.m_iTotalChannelCount % iCountPerRow == 0 ? 0 : 1);
            int fItemWidth = (m_iViewWidth - DEFAULT_LEFT * 9) / iCountPerRow;
            for (int i = 0; i < iRowCount; i++)
            {
                for (int j = 0; j < iCountPerRow; j++)
                {
                    if (i * iCountPerRow + j < m_iParent.m_iTotalChannelCount)
                    {
                        AddTextViewToLayOut(getContext(),layout,   "" + (i * iCountPerRow + j + 1),
                            fItemWidth, fItemWidth / 2, (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition, 1)
                            .setGravity(Gravity.CENTER);
                        m_pTiggerRecord[i * iCountPerRow + j] = AddCheckBoxToLayout(getContext(),layout,   "",
                            ((m_lAlarmToRecord[iChannel] >> (i * iCountPerRow + j)) & 1) == 1, fItemWidth, fItemWidth,
                            (j + 1) * DEFAULT_LEFT + j * fItemWidth, fTopPosition + fItemWidth / 2, 1);
                    }
                }
                // Unlike the output grid, record rows add no top margin between them; a single
                // margin is added after the grid below.
                fTopPosition = fTopPosition + fItemWidth * 3 / 2;
            }
        }

        fTopPosition = fTopPosition + DEFAULT_TOP;
        // 云台设置
     
        if (!m_iParent.getServerClient().GetIsNVRDevice())
        {
            // The position in this array is the type value: 0 no trigger, 1 preset, 2 cruise, 3
            // track, matched by the get(1), get(2) and get(3) calls below.
            String[] pTypeArray = { getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type_NOTrigger),
                getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type_Preset),
                getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type_Cruise),
                getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type_Track) };

            ArrayList<ComboItem> pTriggerArray = new ArrayList<ComboItem>();
            for (int i = 0; i < pTypeArray.length; i++)
            {
                ComboItem pItem = new ComboItem();
                pItem.iItemValue = i;
                pItem.iItemString = pTypeArray[i];
                pTriggerArray.add(pItem);
            }

            // Columns take 10%, 45% and 45% of the width. The type and number columns are each
            // shrunk by one margin, and the number column starts one margin after the type column.
            int iChannelWidth = (int)(m_iViewWidth * 0.1);
            int iTypeWidth = (int)(m_iViewWidth * 0.45 - DEFAULT_LEFT);
            int iNoWidth = (int)(m_iViewWidth * 0.45 - DEFAULT_LEFT);

            AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Alarm_Trigger_ToPtz),
                m_iViewWidth - DEFAULT_LEFT, iNaviTextHeight  , DEFAULT_LEFT, fTopPosition, 1);
            fTopPosition = fTopPosition + iNaviTextHeight + DEFAULT_TOP;

            AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Record_MS_Channel),
                iChannelWidth, iNaviTextHeight  , 0, fTopPosition, 1).setGravity(Gravity.CENTER);

            AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_Type),
                iTypeWidth, iNaviTextHeight  , iChannelWidth, fTopPosition, 1).setGravity(Gravity.CENTER);

            AddTextViewToLayOut(getContext(),layout, getContext().getString(R.string.Configure_Alarm_Trigger_Ptz_NO),
                iNoWidth, iNaviTextHeight  , iChannelWidth + iTypeWidth + DEFAULT_LEFT, fTopPosition, 1)
                .setGravity(Gravity.CENTER);

            fTopPosition = fTopPosition + iNaviTextHeight;
            m_pTiggerTypeCombo = new DropView[m_iParent.m_iTotalChannelCount];
            m_pTiggerNoCombo = new DropView[m_iParent.m_iTotalChannelCount];

            for (int i = 0; i < m_iParent.m_iTotalChannelCount; i++)
            {
                AddTextViewToLayOut(getContext(),layout,  "" + (i + 1)
                    , iChannelWidth, buttonHeight , 0, fTopPosition, 1).setGravity(Gravity.CENTER);
                m_pTiggerTypeCombo[i] = AddDropViewToLayout(getContext(),layout, 
                    iTypeWidth, buttonHeight, iTypeWidth, iDropHeight, true, iChannelWidth, fTopPosition, 1, 1);
                m_pTiggerTypeCombo[i].setValues(pTriggerArray);
                m_pTiggerTypeCombo[i].SetIntValue(pTriggerArray.get(0).iItemValue);
                m_pTiggerTypeCombo[i].setItemInterface(m_iDropViewClick);
                // Type combos get tag 2200 + row so ComboBoxNotify can tell which row changed; the
                // number combos share tag 1 with the full-screen drop-down.
                m_pTiggerTypeCombo[i].setTag(i + 2200);

                m_pTiggerNoCombo[i] = AddDropViewToLayout(getContext(),layout, 
                    iNoWidth, buttonHeight, iNoWidth, iDropHeight, true, iChannelWidth + iTypeWidth + DEFAULT_LEFT,
                    fTopPosition, 2, 1);

                m_pTiggerNoCombo[i].setItemInterface(m_iDropViewClick);
                m_pTiggerNoCombo[i].setTag(1);

                // Flags are checked in the order preset, cruise, track, so if several are set only
                // the first counts. The number list then matches the type: the channel's presets
                // with ucToPreset selected, its cruises with ucToCruise selected, or a single
                // entry.
                if (m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnablePreset == 1)
                {
                    m_pTiggerTypeCombo[i].SetIntValue(pTriggerArray.get(1).iItemValue);
                    ArrayList<ComboItem> pPresetArray = GetChannelPresetArray(i);
                    m_pTiggerNoCombo[i].setValues(pPresetArray);
                    m_pTiggerNoCombo[i]
                        .SetIntValue(m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToPreset);
                }
                else if (m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnableCruise == 1)
                {
                    m_pTiggerTypeCombo[i].SetIntValue(pTriggerArray.get(2).iItemValue);
                    ArrayList<ComboItem> pCruiseArray = GetChannelCruiseArray(i);
                    // With no cruises, the number combo gets a single "none" item with value 0 so
                    // it still has something to show.
                    if (pCruiseArray.size() <= 0)
                    {
                        ComboItem pItem = new ComboItem();
                        pItem.iItemValue = 0;
                        pItem.iItemString = getContext().getString(R.string.Configure_Alarm_Trigger_FS_None);

                        ArrayList<ComboItem> pNoneArray = new ArrayList<ComboItem>();
                        pNoneArray.add(pItem);
                        m_pTiggerNoCombo[i].setValues(pNoneArray);
                        m_pTiggerNoCombo[i].SetIntValue(pNoneArray.get(0).iItemValue);
                    }
                    else
                    {
                        m_pTiggerNoCombo[i].setValues(pCruiseArray);
                        m_pTiggerNoCombo[i]
                            .SetIntValue(m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].ucToCruise);
                    }

                }
                else if (m_lAlarmToPTZ[m_iParent.m_iTotalChannelCount * iChannel + i].cIsEnableTrack == 1)
                {
                    m_pTiggerTypeCombo[i].SetIntValue(pTriggerArray.get(3).iItemValue);
                    // Track offers one fixed entry, shown as "1" with value 0.
                    ComboItem pItem = new ComboItem();
                    pItem.iItemValue = 0;
                    pItem.iItemString = "1";
                    ArrayList<ComboItem> pTrackArray = new ArrayList<ComboItem>();
                    pTrackArray.add(pItem);
                    m_pTiggerNoCombo[i].setValues(pTrackArray);
                    m_pTiggerNoCombo[i].SetIntValue(pTrackArray.get(0).iItemValue);
                }
                else
                {
                    // With no linkage, the number drop-down is left without values and cannot be
                    // opened.
                    m_pTiggerNoCombo[i].SetTriangleClickable(false);
                }

                // The row whose index equals the lookup channel is locked in both columns; when
                // the channel was remapped to 0, row 0 is locked.
                if (i == iChannel)
                {
                    m_pTiggerTypeCombo[i].SetTriangleClickable(false);
                    m_pTiggerNoCombo[i].SetTriangleClickable(false);
                }

                fTopPosition = fTopPosition + buttonHeight + DEFAULT_TOP;
            }
        }

        // A blank 200-pixel view, not scaled by density, is placed after the last row.
        iBtn = AddTextViewToLayOut(getContext(),layout,   "", m_iViewWidth, 200 , 0, fTopPosition, 1);

        // Ends the build by dismissing the progress view.
        HideProgressView(this);

    }

}

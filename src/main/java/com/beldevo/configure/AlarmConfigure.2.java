/*
 * Builds the motion-detection alarm settings page inside a BaseConfigure view. SetupMotionUI
 * discards any earlier page layout, then places a fixed header row and a scrollable grid with one
 * row per channel plus a trailing select-all row. Column widths are fractions of m_iViewWidth, and
 * spacing is scaled by the density fields. Every hold-time drop view shares one ComboItem list
 * built here. Clicks go through two listener fields: the select-all checkbox calls CheckBoxNotify,
 * and any hold-time drop view calls ComboBoxNotify with its tag.
 */
package com.beldevo.configure;

import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolor.network.R;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import java.util.ArrayList;

public class AlarmConfigure extends BaseConfigure {

    private int m_iViewHeight;
    private int m_iViewWidth;

    private AbsoluteLayout m_iBaseViewLayout;
    private CMSMenuBar m_iBottomTabBar;

    private float m_iWidthDensity;
    private float m_iHeightDensity;

    private TextView[] m_pMotionTriggerBtn;
    private TextView[] m_pMotionAreaBtn;

    private UICheckBox m_pMotionChooseAll;
    private UICheckBox[] m_pMotionEnableCheck;
    private UICheckBox m_pMotionEnableAll;
    private DropView m_pMotionHoldTimeAll;
    private DropView[] m_pMotionHoldTimeCombo;
    ArrayList<ComboItem> m_iMotionHoldTimeList;

    /*
     * Builds the motion detection settings page: a header row, one row per channel
     * with enable, hold time, trigger and area controls, and a select-all row.
     */
    private void SetupMotionUI() {

        // Removing the old layout first means a repeated call rebuilds the page instead of
        // stacking a second copy on top of it.
        if(m_iBaseViewLayout != null)
        {
            m_iBaseViewLayout.removeAllViews();
            this.removeView(m_iBaseViewLayout);
            m_iBaseViewLayout = null;
        }

        // Arrays hold exactly one slot per channel; the loop's extra final pass builds the
        // select-all controls and never indexes these arrays.
        m_pMotionEnableCheck = new UICheckBox[m_iParent.m_iTotalChannelCount];
        m_pMotionHoldTimeCombo  = new DropView[m_iParent.m_iTotalChannelCount];
        m_pMotionTriggerBtn = new TextView[m_iParent.m_iTotalChannelCount];
        m_pMotionAreaBtn = new TextView[m_iParent.m_iTotalChannelCount];


        String[] pHoldingTimeArray = new String[]
                {
                        "5",
                        "10",
                        "20",
                        "30",
                        "60",
                        "120",
                        getContext().getString(R.string.Configure_Alarm_Motion_HoldTime_Alway),
                };

        m_iMotionHoldTimeList = new ArrayList<ComboItem>();

        for(int i=0;i<pHoldingTimeArray.length;i++)
        {
            ComboItem pItem = new ComboItem();
            pItem.iItemString =  pHoldingTimeArray[i];
            // The last entry ("always") has no numeric value
            if(i == (pHoldingTimeArray.length-1))
            {
                pItem.iItemValue = -1;
            }
            else
            {
                // parseInt is only reached for the numeric entries, so the localized "always" text
                // must stay last or this would throw NumberFormatException.
                pItem.iItemValue = Integer.parseInt(pItem.iItemString);
            }
            m_iMotionHoldTimeList.add(pItem);
        }

        int DEFAULT_LEFT  = (int)(10*m_iWidthDensity);
        int DEFAULT_TOP =  (int)(10*m_iHeightDensity);

        // Usable height is the view height minus the top offset and the bottom tab bar's height,
        // so the tab bar must already have layout params.
        int iViewHeight = m_iViewHeight-m_iSubConfTopPosition - m_iBottomTabBar.getLayoutParams().height;
        int iViewTop = m_iSubConfTopPosition;
        int iNaviTextHeight = (int)(30*m_iHeightDensity);
        int iContentHeight = (int)(50*m_iHeightDensity);
        // Columns take 10%, 20%, 20%, 25% and 25% of the width, with the last four each shrunk by
        // DEFAULT_LEFT to leave gaps. At width 1000 and density 1 the widths are 100, 190, 190,
        // 240 and 240, and the columns start at x = 0, 100, 300, 500 and 750.
        int iChannelWidth = (int)(m_iViewWidth*0.1);
        int iMotionEnableWidth = (int)(m_iViewWidth*0.2)-DEFAULT_LEFT;
        int iMotionHoldTimeWidth = (int)(m_iViewWidth*0.2)-DEFAULT_LEFT;
        int iMotionTriggerWidth = (int)(m_iViewWidth*0.25)-DEFAULT_LEFT;
        int iMotionAreaWidth = (int)(m_iViewWidth*0.25)-DEFAULT_LEFT;
        int iDropHeight = (int)(200*m_iHeightDensity);


        int fTopPosition = 0;
        m_iBaseViewLayout = AddOneABSLayout(getContext(), this, m_iViewWidth,iViewHeight,0, iViewTop);

        // Header cells are three navigation-text heights tall, which is 90 px at density 1.
        // fTopPosition is advanced by the same amount afterwards.
        TextView pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Record_MS_Channel), iChannelWidth, iNaviTextHeight * 3, 0, fTopPosition, 1);
        pRC.setGravity(Gravity.CENTER);

        pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_Enable), iMotionEnableWidth, iNaviTextHeight*3, iChannelWidth, fTopPosition, 1);
        pRC.setGravity(Gravity.CENTER);

        pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_HoldTime), iMotionHoldTimeWidth, iNaviTextHeight*3,  iChannelWidth+iMotionEnableWidth+DEFAULT_LEFT, fTopPosition,  1);
        pRC.setGravity(Gravity.CENTER);

        pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_Trigger), iMotionTriggerWidth, iNaviTextHeight*3, iChannelWidth+iMotionEnableWidth+iMotionHoldTimeWidth+DEFAULT_LEFT*2, fTopPosition,  1);
        pRC.setGravity(Gravity.CENTER);

        pRC = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(R.string.Configure_Alarm_Motion_Area), iMotionAreaWidth, iNaviTextHeight*3, iChannelWidth+iMotionEnableWidth+iMotionHoldTimeWidth+iMotionTriggerWidth+DEFAULT_LEFT*3, fTopPosition,  1);
        pRC.setGravity(Gravity.CENTER);

        fTopPosition+=(iNaviTextHeight * 3);
        // The scroll view fills the height left under the header, and the inner absolute layout
        // starts again at 0,0 inside it.
        ScrollView scrollview = AddScrollViewToLayout(getContext(), m_iBaseViewLayout, m_iViewWidth, iViewHeight-fTopPosition, 0, fTopPosition, 1);

        AbsoluteLayout layout = AddOneABSLayout(getContext(), scrollview, m_iViewWidth, iViewHeight-fTopPosition, 0, 0);

        fTopPosition = 0;

        // One row per channel, plus a final select-all row
        for(int i=0;i<=m_iParent.m_iTotalChannelCount;i++)
        {
            if( i == (m_iParent.m_iTotalChannelCount))
            {
                // This pulls the select-all row up by the DEFAULT_TOP gap that the previous row
                // added. The label then takes one content height, and the controls sit below it.
                fTopPosition -= DEFAULT_TOP;
                AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll), iChannelWidth*2, iContentHeight, 0,fTopPosition, 1);
                fTopPosition+=iContentHeight;
                m_pMotionChooseAll = AddCheckBoxToLayout(getContext(), layout, "", false,iChannelWidth, iContentHeight, 3, fTopPosition, 1);
                m_pMotionChooseAll.SetDelegate(m_iChooseAllClick);
                m_pMotionChooseAll.setTag(1008);

                // The x offset matches the per-channel enable boxes: with an enable width of 190
                // and a content height of 50, it is 100 + (190 - 50 + 8) / 2 = 174.
                m_pMotionEnableAll = AddCheckBoxToLayout(getContext(), layout, "", true, iMotionEnableWidth,iContentHeight, iChannelWidth + (iMotionEnableWidth-iContentHeight+8)/2, fTopPosition, 1);
                m_pMotionEnableAll.setCheckClick(false);

                m_pMotionHoldTimeAll = AddDropViewToLayout(getContext(), layout, iMotionHoldTimeWidth, iContentHeight, iMotionHoldTimeWidth, iDropHeight, false,  iMotionEnableWidth+iChannelWidth+DEFAULT_LEFT, fTopPosition,  1, 1);
                m_pMotionHoldTimeAll.setItemInterface(m_iDropViewClick);
                m_pMotionHoldTimeAll.setValues(m_iMotionHoldTimeList);
                // The select-all hold time starts at the second option, whose value is 10.
                m_pMotionHoldTimeAll.SetIntValue(m_iMotionHoldTimeList.get(1).iItemValue);
                // This uses the same tag as the per-channel combos, so ComboBoxNotify receives 1
                // from either kind.
                m_pMotionHoldTimeAll.setTag(1);
            }
            else
            {
                pRC = AddTextViewToLayOut(getContext(), layout, "" + (i + 1), iChannelWidth,iContentHeight,0,fTopPosition, 1);
                pRC.setGravity(Gravity.CENTER);

                m_pMotionEnableCheck[i] = AddCheckBoxToLayout(getContext(), layout, "", false, iMotionEnableWidth, iContentHeight, iChannelWidth+(iMotionEnableWidth-iContentHeight+8)/2, fTopPosition, 1);

                m_pMotionHoldTimeCombo[i] = AddDropViewToLayout(getContext(), layout, iMotionHoldTimeWidth, iContentHeight, iMotionHoldTimeWidth, iDropHeight, true, iChannelWidth+iMotionEnableWidth+DEFAULT_LEFT, fTopPosition, 1, 1);
                m_pMotionHoldTimeCombo[i].setValues(m_iMotionHoldTimeList);
                m_pMotionHoldTimeCombo[i].setItemInterface(m_iDropViewClick);
                m_pMotionHoldTimeCombo[i].setTag(1);

                m_pMotionTriggerBtn[i] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting), iMotionTriggerWidth, iContentHeight, iChannelWidth+iMotionEnableWidth+iMotionHoldTimeWidth+DEFAULT_LEFT*2, fTopPosition, 1);
                m_pMotionTriggerBtn[i].setGravity(Gravity.CENTER);
                // The trigger and area buttons share m_iMotionTriggerSetClick, and only their tags
                // differ. For channel index 3, the trigger tag is 2003 and the area tag is 2603.
                m_pMotionTriggerBtn[i].setTag(i+2000);
                m_pMotionTriggerBtn[i].setOnClickListener(m_iMotionTriggerSetClick);

                m_pMotionAreaBtn[i] = AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Setting), iMotionAreaWidth, iContentHeight, iChannelWidth+iMotionEnableWidth+iMotionHoldTimeWidth+iMotionTriggerWidth+DEFAULT_LEFT*3, fTopPosition, 1);
                m_pMotionAreaBtn[i].setGravity(Gravity.CENTER);
                m_pMotionAreaBtn[i].setTag(i+2600);
                m_pMotionAreaBtn[i].setOnClickListener(m_iMotionTriggerSetClick);
            }
            // Each row advances by the content height plus a gap, which is 60 px at density 1.
            fTopPosition+=iContentHeight+DEFAULT_TOP;
        }

        // This empty 200 px text view after the last row extends the scrollable content below the
        // select-all row.
        AddTextViewToLayOut(getContext(), layout,"", m_iViewWidth, 200, 0, fTopPosition, 1);

        // The progress view is hidden only once the whole grid has been built.
        HideProgressView(AlarmConfigure.this);

    }

    /**
     * Forwards the select-all checkbox state to CheckBoxNotify and ignores the channel argument.
     */
    private UICheckBoxInterface m_iChooseAllClick = new UICheckBoxInterface() {
        @Override
        public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
            CheckBoxNotify(bCheckState);
        }
    };
    private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick() {
        @Override
        public void onItemClick(DropView view, BaseAdapter adapter, int position, long id)
        {
            // The cast assumes every DropView using this listener has an Integer tag; both kinds
            // built above use 1.
            int iTag = (Integer)(((DropView)(view)).getTag());
            ComboBoxNotify(iTag);
        }
    };
}

/*
 * Robolectric test of CMSMenuBar tab selection. Selecting a tab in code must not call the
 * OnTabClickedListener, while a tap calls it once, with the tapped tab already returned by getTab.
 */
package com.beldevo.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.LinearLayout;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMSMenuBarTest {
    @Test
    public void onlyATapCallsTheListenerAndTheTappedTabIsAlreadySelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CMSMenuBar bar = new CMSMenuBar(activity);
        final ArrayList<Object> selectedAtCall = new ArrayList<>();
        bar.setTabLayoutParams(new LinearLayout.LayoutParams(100, 40));
        bar.setOnTabClickedListener(new CMSMenuBar.OnTabClickedListener() {
            @Override
            public void onClick(CMSMenuBar.QTab tab) {
                // Records the selected tab's tag as seen inside the callback, which shows whether
                // the selection changed before the listener ran.
                selectedAtCall.add(bar.getTab().getTag());
            }
        });
        CMSMenuBar.QTab first = bar.newTab();
        first.setTag(1);
        bar.addTab(first);
        CMSMenuBar.QTab second = bar.newTab();
        second.setTag(2);
        bar.addTab(second);

        // The first tab added is selected with no callback; setSelectedTab(1) then moves to the
        // second, still without one.
        assertSame(first, bar.getTab());
        bar.setSelectedTab(1);
        assertSame(second, bar.getTab());
        assertEquals(0, selectedAtCall.size());

        first.performClick();
        assertEquals(1, selectedAtCall.size());
        assertEquals(1, selectedAtCall.get(0));
        assertSame(first, bar.getTab());
    }
}

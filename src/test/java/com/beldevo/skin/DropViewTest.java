/*
 * Robolectric test of DropView's list. The view is opened by a click and a row is chosen in the
 * popup's ListView. The test then checks that the popup is closed and that DropViewClick ran once
 * with the view, the chosen ComboItem, its position and the value already applied.
 */
package com.beldevo.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.beldevo.configure.ComboItem;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DropViewTest {
    /**
     * One entry per callback: the view, the adapter item, the position, and GetIntValue as read
     * inside the callback.
     */
    private final ArrayList<Object[]> calls = new ArrayList<>();

    @Test
    public void choosingARowSelectsItThenClosesTheListThenCallsBackWithItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbsoluteLayout root = new AbsoluteLayout(activity);
        activity.setContentView(root);

        ArrayList<ComboItem> items = new ArrayList<>();
        // The last value, -1, differs from the preset 20, so the value seen inside the callback
        // shows whether the chosen row was applied before the call.
        for (int value : new int[] {10, 20, -1}) {
            ComboItem item = new ComboItem();
            item.iItemValue = value;
            item.iItemString = "v" + value;
            items.add(item);
        }
        final DropView dropView = new DropView(activity);
        dropView.setLayoutParams(new AbsoluteLayout.LayoutParams(200, 40, 0, 0));
        dropView.setParameter(200, 300, 3, true, 1);
        dropView.SetupUI();
        root.addView(dropView);
        dropView.setValues(items);
        dropView.setItemInterface(new DropView.DropViewClick() {
            @Override
            public void onItemClick(DropView view, BaseAdapter adapter, int position, long id) {
                calls.add(new Object[] {view, adapter.getItem(position), position, view.GetIntValue()});
            }
        });
        // Setting the value in code must not reach the listener.
        dropView.SetIntValue(20);
        assertEquals(0, calls.size());

        dropView.performClick();
        // The click opens a PopupWindow; Robolectric's shadow application keeps the latest one,
        // and its content view is the list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // performItemClick needs a row view, so one is taken from the list's own adapter for
        // position 2, with id 2.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        assertFalse(popup.isShowing());
        assertEquals(1, calls.size());
        assertSame(dropView, calls.get(0)[0]);
        assertSame(items.get(2), calls.get(0)[1]);
        assertEquals(2, calls.get(0)[2]);
        assertEquals(-1, calls.get(0)[3]);
    }
}

/*
 * Robolectric tests of WheelView that drive it only through its adapter, its change listener and
 * touch events. One checks how the current item is pulled back when a shorter adapter replaces a
 * longer one. The other checks that vertical drags move the current item by whole rows, stopping
 * at the ends of a plain wheel and wrapping on a cyclic one.
 */
package com.beldevo.network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    /**
     * Each label is its index followed by the unit, so items(31, "d") gives "0d" to "30d" and an
     * index can be checked against its own text.
     */
    private static String[] items(int count, String unit) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = i + unit;
        }
        return items;
    }

    @Test
    public void aShorterAdapterPullsTheCurrentItemBackAndTellsTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView day = new WheelView(activity);
        day.setCyclic(true);
        day.setAdapter(new ArrayWheelAdapter<String>(items(31, "d")));
        // Each entry holds the old and new item passed to the callback and the item getCurrentItem
        // returns during it, so the test can see whether the wheel was updated before it notified.
        final ArrayList<int[]> changes = new ArrayList<>();
        day.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                changes.add(new int[] {oldValue, newValue, wheel.getCurrentItem()});
            }
        });

        day.setCurrentItem(30);
        ArrayWheelAdapter<String> february = new ArrayWheelAdapter<String>(items(28, "d"));
        day.setAdapter(february);

        // The day ends on the last of the 28 items, index 27. Two notifications are expected: one
        // for setCurrentItem(30) and one for this pull-back from 30 to 27, with getCurrentItem
        // already 27 inside the callback.
        assertEquals(27, day.getCurrentItem());
        assertEquals("27d", february.getItem(day.getCurrentItem()));
        assertEquals(2, changes.size());
        assertEquals(30, changes.get(1)[0]);
        assertEquals(27, changes.get(1)[1]);
        assertEquals(27, changes.get(1)[2]);
    }

    @Test
    public void draggingTurnsByWholeRowsWrappingOnlyWhenCyclic() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbsoluteLayout root = new AbsoluteLayout(activity);
        activity.setContentView(root);
        WheelView year = new WheelView(activity);
        year.setLayoutParams(new AbsoluteLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
        year.setVisibleItems(5);
        year.setAdapter(new ArrayWheelAdapter<String>(items(3000, "y")));
        root.addView(year);
        year.setCurrentItem(2024);
        // With five visible items the measured height divides into five rows, so a 250 px wheel
        // would give 50 px a row; this row height is reused for the month wheel below.
        int row = layOut(year) / 5;

        drag(year, -(2 * row + 1));                 // up two rows: later items come to the middle
        assertEquals(2026, year.getCurrentItem());

        year.setCurrentItem(1);
        drag(year, 5 * row);                        // down past the first item: it stops there
        assertEquals(0, year.getCurrentItem());

        WheelView month = new WheelView(activity);
        month.setCyclic(true);
        month.setLayoutParams(new AbsoluteLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
        month.setAdapter(new ArrayWheelAdapter<String>(items(12, "m")));
        root.addView(month);
        layOut(month);
        drag(month, row + 1);                       // down one row from January: December
        assertEquals(11, month.getCurrentItem());
    }

    private static int layOut(View view) {
        // Width is fixed at 200 and height left unspecified so the wheel picks its own height;
        // layout then applies that size so getHeight and the touch coordinates below are non-zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view.getHeight();
    }

    // Slow enough that no fling follows.
    private static void drag(View view, int dy) {
        // Every drag starts from the vertical centre, and a negative dy moves the finger up; the
        // move and up events both land at the end point, one and two seconds after the down.
        float y = view.getHeight() / 2f;
        send(view, MotionEvent.ACTION_DOWN, 0, y);
        send(view, MotionEvent.ACTION_MOVE, 1000, y + dy);
        send(view, MotionEvent.ACTION_UP, 2000, y + dy);
    }

    private static void send(View view, int action, long time, float y) {
        // Down time is 0 for every event and x stays at 100, inside the 200 px width; the event is
        // recycled after dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, time, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

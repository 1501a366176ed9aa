/*
 * Robolectric test of ChooseTimePeriodView. A schedule is loaded through ClearSchedule,
 * SetSchelude and EndSendSchelude. A drag over the hour cells must then set only the hours under
 * the finger where it ends and leave the loaded minutes as they were.
 */
package com.beldevo.skin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseTimePeriodViewTest {
    @Test
    public void aDragSetsTheHoursUnderItAndLeavesTheOthersAsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbsoluteLayout root = new AbsoluteLayout(activity);
        activity.setContentView(root);
        // 240 px: 10 px an hour.
        ChooseTimePeriodView view = new ChooseTimePeriodView(activity, 0, 240, 0, 20);
        view.setLayoutParams(new AbsoluteLayout.LayoutParams(240, 20, 0, 0));
        root.addView(view);
        view.ClearSchedule();
        // Marks minutes 0 to 29 as set, so the checks at 29 and 30 show that the drag left hour 0
        // alone.
        view.SetSchelude(0, 30);
        view.EndSendSchelude();

        touch(view, MotionEvent.ACTION_DOWN, 25);   // hour 2, unset: the drag sets
        touch(view, MotionEvent.ACTION_MOVE, 45);   // out to hour 4
        touch(view, MotionEvent.ACTION_UP, 35);     // back to hour 3

        // The loaded half hour stays (29 set, 30 not) and hour 1 stays unset (119). Hours 2 and 3,
        // minutes 120 to 239, are set. Hour 4, which the finger left on the way back, is not
        // (240), and 1440, past the day, reads false.
        assertTrue(view.GetSchelude(29));
        assertFalse(view.GetSchelude(30));
        assertFalse(view.GetSchelude(119));
        assertTrue(view.GetSchelude(120));
        assertTrue(view.GetSchelude(239));
        assertFalse(view.GetSchelude(240));
        assertFalse(view.GetSchelude(1440));
    }

    private static void touch(ChooseTimePeriodView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y = 10 is the middle of the 20 px height; x picks the hour at 10 px each.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

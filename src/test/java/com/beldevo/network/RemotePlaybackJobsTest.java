/*
 * Drives remote playback on a logged-in device, once per entry in TYPES, and checks both the
 * events each device records and what the screens show. openRemote logs in and opens the remote
 * search; the tests then act only through clicks and synthetic touch events. Helpers turn pixels
 * into times of day: the time line spans 86400 seconds over its layout width, and it is split into
 * four horizontal channel bands. drawnSections replays the time line's drawing onto a shadowed
 * canvas to read back the recorded sections, while tapAt turns a time of day into a touch position
 * on the same scale.
 */
package com.beldevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.beldevo.skin.UICheckBox;
import com.welrolor.network.R;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import stubs.device.DeviceStandIn;

/**
 * Remote playback (Main, Playback, Remote), tried as a new user would against a type 8 device and
 * a type 6 device logged in with the default "Better" type. The stand-in records each channel from
 * 08:00 to 08:30 and from 20:00 to 20:05 of every day up to today.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePlaybackJobsTest {
    /**
     * Type 8 and type 6 devices; every test runs its steps once for each and closes the app in
     * between.
     */
    private static final int[] TYPES = {8, 6};
    private final AppHarness app = new AppHarness();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aDaySearchOfTheCheckedChannelsShowsTheirRecordedSectionsOnTheTimeBar() throws Exception {
        for (int type : TYPES) {
            DeviceStandIn device = openRemote(type);
            // The tap clears channel 2, so the search covers channels 1, 3 and 4. Three channels
            // with two recordings each give the 6 sections the device reports.
            tap(channelBox("2"));
            app.click(AppHarness.string(R.string.search));

            assertTrue(device.waitForEvent("search " + LocalDate.now() + " 6 sections", 5000) != null);
            assertEquals("type " + type, Arrays.asList(
                    "1 08:00-08:30", "1 20:00-20:05", "3 08:00-08:30", "3 20:00-20:05", "4 08:00-08:30", "4 20:00-20:05"),
                    drawnSections(timeBar()));
            app.close();
        }
    }

    @Test
    public void aTapOnTheTimeBarPlaysTheChosenChannelFromThatTimeInThePane() throws Exception {
        for (int type : TYPES) {
            DeviceStandIn device = openRemote(type);
            app.click(AppHarness.string(R.string.search));
            LivePlaybackView bar = timeBar();
            // On the time screen the box picks the channel to play, and the video view below must
            // get player index 2.
            tap(channelBox("2"));
            tapAt(bar, 8 * 3600);   // where channel 2's morning recording starts on the bar

            String start = shownTimes().get(0);
            // The device must be asked to play from the start time the screen shows, on today's
            // date.
            assertTrue(device.waitForEvent("play 2 " + LocalDate.now().atTime(LocalTime.parse(start)), 5000) != null);
            assertTrue("type " + type, app.waitFor(this::videoShown, 5000));
            assertEquals(2, app.findAll(VideoView.class).get(0).getPlayerIndex());
            app.close();
        }
    }

    @Test
    public void pauseResumeSpeedSeekAndStopReachTheDevice() throws Exception {
        for (int type : TYPES) {
            DeviceStandIn device = openRemote(type);
            app.click(AppHarness.string(R.string.search));
            tapAt(timeBar(), 8 * 3600);
            assertTrue(app.waitFor(this::videoShown, 5000));
            LocalDate today = LocalDate.now();
            // shownTimes yields the shown start, then the shown end, as seconds of the day.
            int start = LocalTime.parse(shownTimes().get(0)).toSecondOfDay();
            int end = LocalTime.parse(shownTimes().get(1)).toSecondOfDay();

            app.click(app.findByImage(R.drawable.playpause));
            app.click(app.findByImage(R.drawable.playstart));
            app.click(app.findByImage(R.drawable.playadd));
            SeekBar seekBar = app.findAll(SeekBar.class).get(0);
            // setProgress alone does not run onStopTrackingTouch, so the listener is called by
            // hand, as at the end of a drag.
            seekBar.setProgress(50);
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
            app.settle();
            app.click(app.findByImage(R.drawable.playstop));

            // Half way between start and end: with start 08:00:00 (28800) and end 08:30:00
            // (30600), 28800 + 50 * 1800 / 100 = 29700, which is 08:15:00.
            String seekTo = today.atTime(LocalTime.ofSecondOfDay(start + 50 * (end - start) / 100)).toString();
            List<String> expected = new ArrayList<>(Arrays.asList("play 1 " + today.atTime(LocalTime.ofSecondOfDay(start)),
                    "pause", "resume", "speed 9"));
            // A type 6 device seeks by a stop and a new play; a type 8 device has its own seek.
            expected.addAll(type == 6 ? Arrays.asList("stop-play", "play 1 " + seekTo) : Arrays.asList("seek " + seekTo));
            // Every run ends with the stop from the stop button.
            expected.add("stop-play");
            // Polls until the filtered events equal the list exactly; on failure the message shows
            // what the device did receive.
            assertTrue("type " + type + ": " + playEvents(device),
                    app.waitFor(() -> playEvents(device).equals(expected), 5000));
            app.close();
        }
    }

    @Test
    public void aDayWithoutRecordingsOrATapAfterTheLastRecordingGivesTheNoDataMessage() throws Exception {
        for (int type : TYPES) {
            DeviceStandIn device = openRemote(type);
            WheelView year = app.findAll(WheelView.class).get(0);
            // The wheel's item is the year itself, as the search event checked below begins with
            // it.
            int nextYear = year.getCurrentItem() + 1;
            turnTo(year, nextYear);
            app.click(AppHarness.string(R.string.search));
            String search = device.waitForEvent("search " + nextYear + "-", 5000);
            // The device is searched for a day in the next year and finds no sections; the app
            // then shows the no-data message.
            assertTrue(search, search.endsWith(" 0 sections"));
            assertEquals("type " + type, AppHarness.string(R.string.nolivedata), app.waitForDialog(5000));
            app.closeDialog();

            turnTo(year, nextYear - 1);
            app.click(AppHarness.string(R.string.search));
            // Back in the current year, 23:00 lies after the last recording at 20:05, so the tap
            // must give no-data and start no playback within 500 ms.
            tapAt(timeBar(), 23 * 3600);
            assertEquals(AppHarness.string(R.string.nolivedata), app.waitForDialog(5000));
            assertNull(device.waitForEvent("play ", 500));
            app.close();
        }
    }

    /** Logs in to a new device of the type and opens Playback, then the remote search. */
    private DeviceStandIn openRemote(int type) throws InterruptedException, java.io.IOException {
        DeviceStandIn device = app.startDevice(type, 0);
        app.launch();
        assertTrue(app.logIn(device));
        app.click(AppHarness.string(R.string.palyback));
        app.click(AppHarness.string(R.string.remote));
        return device;
    }

    private List<String> playEvents(DeviceStandIn device) {
        List<String> found = new ArrayList<>();
        for (String event : device.getEvents()) {
            // Keeps only the events for playback control, in their order; search and connection
            // events drop out.
            if (event.matches("(play|pause|resume|speed|seek|stop-play).*")) {
                found.add(event);
            }
        }
        return found;
    }

    private boolean videoShown() {
        // Video counts as shown once any GL2JNIView is on screen.
        for (GL2JNIView view : app.findAll(GL2JNIView.class)) {
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** The shown hh:mm:ss texts of the playback screen: start, then end. */
    private List<String> shownTimes() {
        List<String> times = new ArrayList<>();
        for (TextView text : app.findAll(TextView.class)) {
            // Only shown hh:mm:ss texts are kept, in the order findAll returns them.
            if (text.isShown() && text.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d")) {
                times.add(text.getText().toString());
            }
        }
        return times;
    }

    /** The channel's box on the screen in front (the time screen lies over the search screen). */
    private UICheckBox channelBox(String channel) {
        UICheckBox found = null;
        for (UICheckBox box : app.findAll(UICheckBox.class)) {
            // When two shown boxes match, the one found last wins.
            if (box.isShown() && channel.equals(box.GetText())) {
                found = box;
            }
        }
        assertTrue("no channel box " + channel, found != null);
        return found;
    }

    private LivePlaybackView timeBar() throws InterruptedException {
        // Waits up to 5 seconds until a LivePlaybackView exists and its first one is shown.
        assertTrue(app.waitFor(() -> !app.findAll(LivePlaybackView.class).isEmpty()
                && app.findAll(LivePlaybackView.class).get(0).isShown(), 5000));
        return app.findAll(LivePlaybackView.class).get(0);
    }

    private static View timeLine(LivePlaybackView bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The first LiveTimeLine child, which does the drawing and takes the touches.
            if (bar.getChildAt(i) instanceof LivePlaybackView.LiveTimeLine) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no time line");
    }

    /** The recorded sections the time bar draws, as "channel hh:mm-hh:mm". */
    private static List<String> drawnSections(LivePlaybackView bar) {
        View line = timeLine(bar);
        int width = line.getLayoutParams().width;
        // Four bands, one per channel: with a height of 80, the band is 20 and a rect with top 40
        // gives channel 40 / 20 + 1 = 3.
        int band = line.getLayoutParams().height / 4;
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, line.getLayoutParams().height, Bitmap.Config.ARGB_8888));
        line.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < shadow.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = shadow.getDrawnRect(i);
            // Only blue rects count as recorded sections; other fills on the line are ignored.
            if (rect.paint != null && rect.paint.getColor() == Color.BLUE) {
                drawn.add((int) (rect.top / band + 1) + " " + time(rect.left, width) + "-" + time(rect.right, width));
            }
        }
        return drawn;
    }

    private static LocalTime time(float x, int width) {
        // Maps x back to seconds: with a width of 1440, x = 480 gives 480 * 86400 / 1440 = 28800,
        // which is 08:00:00.
        return LocalTime.ofSecondOfDay(Math.round(x * 86400 / width));
    }

    /** Touches the time bar where it draws the time of day, as a finger does: down, then up. */
    private void tapAt(LivePlaybackView bar, int seconds) {
        View line = timeLine(bar);
        // The inverse of time(): 8 * 3600 on a width of 1440 gives x = 480, at a height of 10
        // pixels.
        float x = (float) seconds * line.getLayoutParams().width / 86400;
        touch(line, MotionEvent.ACTION_DOWN, 0, x, 10);
        // The up comes 50 ms after the down, at the same point, so the view sees a tap rather than
        // a drag.
        touch(line, MotionEvent.ACTION_UP, 50, x, 10);
        app.settle();
    }

    private void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 0, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 50, 5, 5);
        app.settle();
    }

    /** Drags the wheel slowly, a pixel at a time, until it shows the item. */
    private void turnTo(WheelView wheel, int item) {
        // Moving the finger up (y falling) goes to a higher item; moving it down goes to a lower
        // one.
        int step = item > wheel.getCurrentItem() ? -1 : 1;
        float y = wheel.getHeight() / 2f;
        long time = 0;
        touch(wheel, MotionEvent.ACTION_DOWN, time, 10, y);
        // At most 500 moves, 100 ms apart, stopping as soon as the wheel shows the item; the
        // closing assertion fails if it never does.
        for (int i = 0; i < 500 && wheel.getCurrentItem() != item; i++) {
            y += step;
            time += 100;
            touch(wheel, MotionEvent.ACTION_MOVE, time, 10, y);
        }
        touch(wheel, MotionEvent.ACTION_UP, time + 100, 10, y);
        app.settle();
        assertEquals(item, wheel.getCurrentItem());
    }

    private static void touch(View view, int action, long time, float x, float y) {
        // Every event claims a down time of 0 and the given event time, with no meta state.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once the view has handled it.
        event.recycle();
    }
}

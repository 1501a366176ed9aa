package com.beldevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;
import android.widget.TextView;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.welrolor.network.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.device.DeviceStandIn;

/** The jobs of the live view (LiveViewNew) and its PTZ panel, tried from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewJobsTest {
    private static final long WAIT = 10000;

    private final AppHarness app = new AppHarness();
    private final List<DeviceStandIn> devices = new ArrayList<>();

    /** The session values a log-off resets (Main.selectLogoff) live in statics that outlast a test. */
    @Before
    public void setUp() {
        GlobalUnit.ClearDefaultChannel();
        GlobalUnit.m_iDisPlayMode = 1;
        GlobalUnit.m_bBestPlayAlert = false;
    }

    @After
    public void tearDown() {
        app.close();
        for (DeviceStandIn device : devices) {
            device.stop();
        }
        setUp();
    }

    private DeviceStandIn device(int type, int channels) throws Exception {
        DeviceStandIn device = new DeviceStandIn(type, 0, AppHarness.USER, AppHarness.PASSWORD, channels).setQuiet(true);
        device.start();
        devices.add(device);
        return device;
    }

    /** From the launcher through login and Main's "Live" to the live view. */
    private void openLive(DeviceStandIn device) throws Exception {
        app.launch();
        assertTrue("login to type " + device.getType(), app.logIn(device));
        app.click(AppHarness.string(R.string.live));
        assertTrue(app.current() instanceof LiveViewNew);
    }

    /** Back, OK to leave the live view, then Log off in Main: the app is at its login form again. */
    private void leave() {
        app.click(AppHarness.string(R.string.returns));
        ok(AppHarness.string(R.string.exitalarm));
        app.click(AppHarness.string(R.string.logoff));
    }

    /** Taps OK in the shown dialog whose title or message is the text. */
    private void ok(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
                CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
                if (text.equals(String.valueOf(title)) || text.equals(String.valueOf(message))) {
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    app.settle();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog \"" + text + "\" on " + app.current());
    }

    /** The channel label a pane shows: "name:CHn", or "" when it plays nothing. */
    private static String label(VideoView pane) {
        return ((TextView) pane.getChildAt(1)).getText().toString();
    }

    private static String label(DeviceStandIn device, int channel) {
        return device.getAddress() + ":" + AppHarness.string(R.string.Configure_Record_MS_Channel) + channel;
    }

    /** Width x height of the last decoded picture the pane's GL2JNIView was given; "" when none. */
    private static String picture(VideoView pane) throws Exception {
        return AppHarness.picture((GL2JNIView) pane.getChildAt(0));
    }

    private static final String CLIP = DeviceStandIn.CLIP_WIDTH + "x" + DeviceStandIn.CLIP_HEIGHT;

    /** Waits until the shown panes play the channels in order, each with a decoded picture of the clip. */
    private boolean playing(DeviceStandIn device, int... channels) throws Exception {
        return app.waitFor(() -> {
            List<VideoView> panes = app.panes();
            if (panes.size() != channels.length) {
                return false;
            }
            for (int i = 0; i < channels.length; i++) {
                try {
                    if (!label(panes.get(i)).equals(label(device, channels[i])) || !picture(panes.get(i)).equals(CLIP)) {
                        return false;
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return true;
        }, WAIT);
    }

    private String describe() throws Exception {
        StringBuilder text = new StringBuilder();
        for (VideoView pane : app.panes()) {
            text.append('[').append(label(pane)).append(' ').append(picture(pane)).append(']');
        }
        return text.toString();
    }

    // ------------------------------------------------------------------ fingers and windows

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down and up again in the middle of the view. */
    private void tap(View view) {
        long time = SystemClock.uptimeMillis();
        touch(view, time, time, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, time, time + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        app.settle();
    }

    private void doubleTap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        touch(view, time, time, MotionEvent.ACTION_DOWN, x, y);
        touch(view, time, time + 50, MotionEvent.ACTION_UP, x, y);
        touch(view, time + 150, time + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(view, time + 150, time + 200, MotionEvent.ACTION_UP, x, y);
        app.settle();
    }

    /** A finger held on the view until the long press fires, then lifted. */
    private void longPress(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        touch(view, time, time, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(view, time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
        app.settle();
    }

    /** A quick swipe across the middle of the view, leftwards when dx is negative. */
    private void fling(View view, int dx) {
        float x = view.getWidth() / 2f - dx / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        touch(view, time, time, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 3; i++) {
            touch(view, time, time + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 3f, y);
        }
        touch(view, time, time + 40, MotionEvent.ACTION_UP, x + dx, y);
        app.settle();
    }

    /** The shown text view with the text in any window; fails when there is none. */
    private static TextView text(String text) {
        for (TextView view : AppHarness.everywhere(TextView.class)) {
            if (text.equals(view.getText().toString().trim())) {
                return view;
            }
        }
        throw new AssertionError("no \"" + text + "\" shown");
    }

    private static UICheckBox checkBox(String text) {
        for (UICheckBox box : AppHarness.everywhere(UICheckBox.class)) {
            if (text.equals(box.GetText())) {
                return box;
            }
        }
        throw new AssertionError("no box \"" + text + "\" shown");
    }

    private static int[] range(int count) {
        int[] channels = new int[count];
        for (int i = 0; i < count; i++) {
            channels[i] = i + 1;
        }
        return channels;
    }

    /** The shown views with the drawable as background, in layout order. */
    private List<View> images(int drawableId) {
        List<View> found = new ArrayList<>();
        for (View view : app.findAll(View.class)) {
            if (view.isShown() && view.getBackground() != null
                    && shadowOf(view.getBackground()).getCreatedFromResId() == drawableId) {
                found.add(view);
            }
        }
        return found;
    }

    /** Events the device logged after the first `from` ones, waiting up to WAIT for one starting with prefix. */
    private static String eventAfter(DeviceStandIn device, int from, String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            List<String> events = device.getEvents();
            for (int i = from; i < events.size(); i++) {
                if (events.get(i).startsWith(prefix)) {
                    return events.get(i);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void eachDeviceTypePlaysItsChannelsInPanesWithNameStateAndDecodedPictures() throws Exception {
        for (int type = 4; type <= 8; type++) {
            DeviceStandIn device = device(type, 4);
            openLive(device);
            // Four channels fill four panes; an IP camera has one channel and gets one pane.
            int[] channels = type == 7 ? new int[] {1} : new int[] {1, 2, 3, 4};
            assertTrue("type " + type + " " + describe(), playing(device, channels));
            for (VideoView pane : app.panes()) {
                // The channel's state light in the pane's corner.
                assertTrue(pane.getChildAt(4).isShown());
            }
            for (int channel : channels) {
                assertNotNull(device.waitForEvent("live " + channel + " ", WAIT));
            }
            leave();
            assertTrue(app.current() instanceof SuperCamLogin);
            app.close();
        }
    }

    @Test
    public void theSplitButtonsShowOneToSixteenPanesOfTheCheckedChannels() throws Exception {
        DeviceStandIn device = device(8, 16);
        openLive(device);
        assertTrue(describe(), playing(device, 1, 2, 3, 4));
        int[] modes = {1, 4, 6, 8, 9, 13, 16};
        int[] buttons = {R.drawable.dis_one, R.drawable.dis_four, R.drawable.dis_six, R.drawable.dis_eight,
                R.drawable.dis_nine, R.drawable.dis_thirdteen, R.drawable.dis_sixteen};
        for (int i = 0; i < modes.length; i++) {
            app.click(app.findByImage(buttons[i]));
            if (modes[i] == 13) {
                // More than nine panes are beyond the best play; the user is asked once.
                ok(AppHarness.string(R.string.ServerList_Over_Best_Play));
            }
            // The channel panel comes up with the first channels checked; OK plays them.
            int[] channels = range(modes[i]);
            if (modes[i] == 4) {
                // A box checked beyond the pane count unchecks the one checked first.
                tap(checkBox("6"));
                channels = new int[] {2, 3, 4, 6};
            }
            app.click(text(AppHarness.string(R.string.ok)));
            assertTrue(modes[i] + " panes: " + describe(), playing(device, channels));
        }
        assertNotNull(device.waitForEvent("live 16 sub", WAIT));
    }

    @Test
    public void aChannelChosenFromTheChannelListPlaysInTheSelectedPane() throws Exception {
        DeviceStandIn device = device(8, 8);
        openLive(device);
        assertTrue(describe(), playing(device, 1, 2, 3, 4));
        // A long press on a pane selects it and opens the channel list of the logged-in devices.
        longPress(app.panes().get(1));
        app.click(text(device.getAddress()));
        app.click(text(AppHarness.string(R.string.channel) + 6));
        assertTrue(describe(), playing(device, 1, 6, 3, 4));
        assertNotNull(device.waitForEvent("live-stop 2", WAIT));
        assertNotNull(device.waitForEvent("live 6 sub", WAIT));
    }

    @Test
    public void aDoubleTapShowsOnePaneFullSizeAndASecondOneTheGridAgain() throws Exception {
        DeviceStandIn device = device(8, 4);
        openLive(device);
        assertTrue(describe(), playing(device, 1, 2, 3, 4));
        VideoView third = app.panes().get(2);
        doubleTap(third);
        assertTrue(describe(), playing(device, 3));
        View videoArea = (View) third.getParent();
        assertEquals(videoArea.getWidth(), third.getWidth());
        assertEquals(videoArea.getHeight(), third.getHeight());
        for (int channel : new int[] {1, 2, 4}) {
            assertNotNull(device.waitForEvent("live-stop " + channel, WAIT));
        }
        // VideoView takes a second double tap only a second after the first.
        Thread.sleep(1100);
        doubleTap(third);
        assertTrue(describe(), playing(device, 1, 2, 3, 4));
        assertEquals(videoArea.getWidth() / 2, third.getWidth());
    }

    @Test
    public void aFlingOnTheSinglePaneMovesToTheNextOrPreviousChannel() throws Exception {
        DeviceStandIn device = device(8, 4);
        openLive(device);
        assertTrue(describe(), playing(device, 1, 2, 3, 4));
        doubleTap(app.panes().get(3));
        assertTrue(describe(), playing(device, 4));
        VideoView pane = app.panes().get(0);
        int from = device.getEvents().size();
        // Leftwards goes to the next channel, past the last one to the first.
        fling(pane, -150);
        assertTrue(describe(), playing(device, 1));
        assertNotNull(eventAfter(device, from, "live-stop 4"));
        assertNotNull(eventAfter(device, from, "live 1 sub"));
        from = device.getEvents().size();
        fling(pane, 150);
        assertTrue(describe(), playing(device, 4));
        assertNotNull(eventAfter(device, from, "live-stop 1"));
        assertNotNull(eventAfter(device, from, "live 4 sub"));
    }

    @Test
    public void theStreamSwitchOfTheSinglePaneAsksForTheMainStreamAndIsKept() throws Exception {
        DeviceStandIn device = device(8, 4);
        openLive(device);
        assertTrue(describe(), playing(device, 1, 2, 3, 4));
        app.click(app.findByImage(R.drawable.dis_one));
        app.click(text(AppHarness.string(R.string.ok)));
        assertTrue(describe(), playing(device, 1));
        assertTrue(app.find(TextView.class, AppHarness.string(R.string.Live_Stream_Prefer)).isShown());
        int from = device.getEvents().size();
        app.click(app.findByImage(R.drawable.sub_stream));
        assertNotNull(eventAfter(device, from, "live 1 main"));
        assertNotNull(app.findByImage(R.drawable.main_stream));
        assertTrue(describe(), playing(device, 1));
        Context context = app.current();
        assertEquals(1, context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getInt("CodeStreamType", 0));

        // Back in Main and Live again, the single pane asks for the main stream at once.
        app.click(AppHarness.string(R.string.returns));
        ok(AppHarness.string(R.string.exitalarm));
        from = device.getEvents().size();
        app.click(AppHarness.string(R.string.live));
        assertNotNull(eventAfter(device, from, "live 1 main"));
        assertTrue(describe(), playing(device, 1));
    }

    @Test
    public void ptzButtonsSendTheirCommandWithTheSpeedThenStopAndPresetsAndCruisesReachTheDevice() throws Exception {
        // What each device type gets for up, focus +, zoom + and iris + ("cmd=.. param=.."): its client
        // codes the app's commands 3, 10, 11 and 13 its own way.
        String[][] moves = {
            {"cmd=3 param=0", "cmd=6 param=0", "cmd=8 param=0", "cmd=9 param=0"},
            {"cmd=0 param=3", "cmd=0 param=9", "cmd=0 param=11", "cmd=0 param=13"},
            {"cmd=3 param=0", "cmd=10 param=0", "cmd=11 param=0", "cmd=13 param=0"},
            {"cmd=0 param=3", "cmd=0 param=9", "cmd=0 param=11", "cmd=0 param=13"},
            {"cmd=3 param=0", "cmd=10 param=0", "cmd=11 param=0", "cmd=13 param=0"},
        };
        // Presets and cruises listed: fixed counts by type, a type-6 device's own per channel.
        int[][] lists = {{16, 16}, {128, 32}, {2, 1}, {128, 32}, {256, 8}};
        // Preset 2 go, cruise 1 start and stop.
        String[][] presets = {
            {"cmd=128 param=1 speed=0", "cmd=512 param=0 speed=0", "cmd=0 param=5 speed=0"},
            {"cmd=2 param=1 speed=4", "cmd=4 param=0 speed=4", "cmd=5 param=0 speed=4"},
            {"cmd=16 param=1 speed=4", "cmd=22 param=0 speed=4", "cmd=23 param=0 speed=4"},
            {"cmd=2 param=1 speed=4", "cmd=4 param=0 speed=4", "cmd=5 param=0 speed=4"},
            {"cmd=16 param=1 speed=4", "cmd=22 param=0 speed=4", "cmd=23 param=0 speed=4"}};
        for (int type = 4; type <= 8; type++) {
            DeviceStandIn device = device(type, 4);
            openLive(device);
            assertTrue("type " + type + " " + describe(), type == 7 ? playing(device, 1) : playing(device, 1, 2, 3, 4));
            app.click(app.findByImage(R.drawable.ptz));
            assertNotNull(app.find(TextView.class, AppHarness.string(R.string.ptzcontrol)));
            app.findAll(SeekBar.class).get(0).setProgress(75);
            String speed = " speed=" + (type == 4 ? 0 : 7);
            assertNotNull(app.find(TextView.class, "7"));

            List<View> buttons = new ArrayList<>();
            buttons.add(app.findByImage(R.drawable.ptz_up));
            buttons.addAll(images(R.drawable.add1));
            for (int i = 0; i < buttons.size(); i++) {
                int from = device.getEvents().size();
                press(buttons.get(i));
                String move = "ptz ch=1 " + moves[type - 4][i] + speed;
                assertEquals("type " + type, move, eventAfter(device, from, "ptz"));
                // Half a second later the app stops the camera.
                assertEquals("type " + type, "ptz ch=1 cmd=0 param=0" + speed,
                        eventAfter(device, device.getEvents().indexOf(move) + 1, "ptz"));
            }

            press(app.findByImage(R.drawable.playstart));
            List<DropView> drops = app.findAll(DropView.class);
            assertEquals("type " + type, lists[type - 4][0], app.choose(drops.get(0), 1));
            assertEquals("type " + type, lists[type - 4][1], app.choose(drops.get(1), 0));
            assertEquals("2", drops.get(0).getChildAt(0) instanceof TextView
                    ? ((TextView) drops.get(0).getChildAt(0)).getText().toString() : "");
            int from = device.getEvents().size();
            press(app.findByImage(R.drawable.preset_go));
            press(app.findByImage(R.drawable.cruise_go));
            press(app.findByImage(R.drawable.cruise_stop));
            for (String preset : presets[type - 4]) {
                assertNotNull("type " + type + " " + preset, eventAfter(device, from, "ptz ch=1 " + preset));
            }
            // Back turns to the first page, then closes the panel.
            app.click(AppHarness.string(R.string.returns));
            app.click(AppHarness.string(R.string.returns));
            assertNotNull(app.find(TextView.class, AppHarness.string(R.string.live)));
            leave();
            app.close();
        }
    }

    /** A finger down and up on a button that acts on touch. */
    private void press(View button) {
        long time = SystemClock.uptimeMillis();
        touch(button, time, time, MotionEvent.ACTION_DOWN, button.getWidth() / 2f, button.getHeight() / 2f);
        touch(button, time, time + 50, MotionEvent.ACTION_UP, button.getWidth() / 2f, button.getHeight() / 2f);
        app.settle();
    }
}

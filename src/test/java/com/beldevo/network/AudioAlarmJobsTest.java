/*
 * Drives live audio, two-way talk, hiding with alarm notifications, and the log screen through
 * AppHarness, against a DeviceStandIn whose recorded events the tests read back. setUp installs
 * Robolectric hooks that count every byte played through AudioTrack into played, feed the
 * microphone a paced ramp, give every MediaPlayer source a 500 ms length, and collect each new
 * player's shadow. Each case opens live view with openLive and acts on buttons found by their
 * background image. It then waits on device events, the played counter, active notifications or
 * log.txt. leave must run between device types so the app closes and the activity's queued starts
 * are drained, and tearDown restores the two alarm flags the quiet run turns off.
 */
package com.beldevo.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.beldevo.configure.LocalConfigure;
import com.welrolor.network.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import stubs.device.DeviceStandIn;

/**
 * The jobs of live audio, talk, hiding with alarms and the event log, tried from the launcher as a
 * new user would against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioAlarmJobsTest {
    private final AppHarness app = new AppHarness();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read through its shadow in notification(), which searches only the notifications active at
     * the moment of the call.
     */
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /** Bytes written to every AudioTrack the app plays through. */
    private final AtomicInteger played = new AtomicInteger();
    /**
     * Filled by the create listener in setUp and cleared before each hide, so its size counts the
     * players the alarms of one run made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private DeviceStandIn device;
    /**
     * Set by goLive and set to null by leave once its queue of started activities has been
     * drained.
     */
    private LiveViewNew live;

    @Before
    public void setUp() {
        // Each write adds its byte count, so a test zeroes played just before the span it measures
        // and then compares it against a floor.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        // The microphone: a rising tone at its real pace, 8000 samples a second.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // size samples at 8000 a second take size/8 ms, so a 1600-sample read sleeps 200
                // ms.
                pace(size / 8);
                for (int i = 0; i < size; i++) {
                    // Sample i is i*64 cast to short, so the ramp wraps after index 511: 512*64 =
                    // 32768 becomes -32768.
                    data[offset + i] = (short) (i * 64);
                }
                return size;
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Bytes count two per 16-bit sample, 16000 a second, so a 3200-byte read sleeps
                // 200 ms.
                pace(size / 16);
                for (int i = 0; i < size; i++) {
                    // The cast wraps the byte ramp every 256 values.
                    data[offset + i] = (byte) i;
                }
                return size;
            }
        });
        // Robolectric's MediaInfo takes a duration and a preparation delay, so every source lasts
        // 500 ms and prepares at once, letting the alarm sound reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Waits as long as a real microphone takes (SystemClock.sleep would only move the clock). */
    private static void pace(long millis) {
        try {
            // A real sleep, so the app's recording thread reads at microphone speed while
            // Robolectric's clock stands still.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the reading thread can still see it and stop.
            Thread.currentThread().interrupt();
        }
    }

    @After
    public void tearDown() {
        leave();
        // The quiet hide run saves audio and vibrate alarms as off through the local settings, and
        // these statics outlive the test, so both go back to on.
        GlobalUnit.m_bAudioAlarm = true;
        GlobalUnit.m_bShakeAlarm = true;
    }

    /** From the launcher through login and Main's Live to the device's panes, playing. */
    private void openLive(int type) throws Exception {
        device = app.startDevice(type, 0);
        app.launch();
        // The message names the type, because the audio and talk tests loop over several types.
        assertTrue("type " + type, app.logIn(device));
        goLive();
    }

    private void goLive() throws Exception {
        app.click(AppHarness.string(R.string.live));
        live = (LiveViewNew) app.current();
        // Live view counts as open only once the device has logged an event starting with
        // "keyframe ", with 5 s at most to wait.
        assertTrue(app.waitFor(() -> device.getEvents().stream().anyMatch(e -> e.startsWith("keyframe ")), 5000));
    }

    /** Closes the app; LiveViewNew hides itself as it pauses, and its home intent is dropped. */
    private void leave() {
        app.close();
        if (live != null) {
            // Pops every queued started-activity intent, including the home intent that hiding
            // sends on pause, so the next hide check reads a fresh one.
            while (shadowOf(live).getNextStartedActivityForResult() != null) {
            }
        }
        live = null;
    }

    /** A finger tap on the pane that plays the channel, once it shows video. */
    private VideoView tapPane(int channel) throws Exception {
        // Takes the first shown pane whose player index is the channel; panes that are not shown
        // are skipped.
        for (VideoView pane : app.findAll(VideoView.class)) {
            if (pane.isShown() && pane.getPlayerIndex() == channel) {
                // Waits until getBuffer reports false before tapping.
                assertTrue(app.waitFor(() -> !pane.getBuffer(), 5000));
                long now = SystemClock.uptimeMillis();
                // DOWN then UP at (5,5), 50 ms apart, well under Android's long-press timeout,
                // makes a plain tap inside the pane.
                pane.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
                pane.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
                // settle lets the work the tap triggers run before the caller looks for buttons.
                app.settle();
                return pane;
            }
        }
        throw new AssertionError("no pane plays channel " + channel);
    }

    private static int image(View view) {
        // Reads the resource the background drawable was created from; this is how the tests tell
        // audio from audioon and talk from talkon.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Keeps device order, so a test can assert an exact list such as a single "audio 3 on".
     */
    private List<String> events(String prefix) {
        List<String> found = new ArrayList<>();
        for (String event : device.getEvents()) {
            if (event.startsWith(prefix)) {
                found.add(event);
            }
        }
        return found;
    }

    private StatusBarNotification notification(int id) {
        // Returns null when no active notification has the id; the hide case uses this to prove
        // the hide notification went away.
        for (StatusBarNotification shown : shadowOf(notifications).getActiveNotifications()) {
            if (shown.getId() == id) {
                return shown;
            }
        }
        return null;
    }

    private static String text(StatusBarNotification shown) {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private String log() {
        String log = GlobalUnit.ReadFile(new File(context.getFilesDir(), "log.txt").getPath());
        // A null read becomes "", so contains checks just fail until a line lands.
        return log == null ? "" : log;
    }

    @Test
    public void audioPlaysTheSelectedChannelOfEachTypeAndASecondTapStopsIt() throws Exception {
        for (int type = 4; type <= 8; type++) {
            openLive(type);
            // Type 7 is tapped on channel 1, every other type on channel 3.
            int channel = type == 7 ? 1 : 3;
            VideoView pane = tapPane(channel);
            View audio = app.findByImage(R.drawable.audio);
            app.click(audio);
            assertNotNull("type " + type, device.waitForEvent("audio " + channel + " on", 5000));
            // Exactly one "audio " event so far: the tap sent a single on request and no off.
            assertEquals("type " + type, List.of("audio " + channel + " on"), events("audio "));
            // The counter must pass 3200 bytes from device audio reaching the AudioTrack.
            assertTrue("type " + type, app.waitFor(() -> played.get() > 3200, 5000));
            assertEquals(R.drawable.audioon, image(audio));

            // A type-8 device's answer to audio on restarts the pane's decoder, and the button does
            // nothing while the pane loads.
            assertTrue("type " + type, app.waitFor(() -> !pane.getBuffer(), 5000));
            app.click(audio);
            assertNotNull("type " + type, device.waitForEvent("audio " + channel + " off", 5000));
            assertEquals(R.drawable.audio, image(audio));
            played.set(0);
            // The condition never holds, so this is a plain 600 ms wait, across which played must
            // stay 0 now that audio is off.
            app.waitFor(() -> false, 600);
            assertEquals("type " + type, 0, played.get());
            leave();
        }
    }

    @Test
    public void talkSendsTheMicrophoneAndPlaysTheDeviceWhereDeviceAndRightsAllowIt() throws Exception {
        // A type-4 client has no talk request, so its devices are left out.
        for (int type = 5; type <= 8; type++) {
            openLive(type);
            View talk = app.findByImage(R.drawable.talk);
            // Zeroed just before the tap, so played > 0 below counts only what this talk plays
            // back.
            played.set(0);
            app.click(talk);
            assertNotNull("type " + type, device.waitForEvent("talk start", 5000));
            // Both directions must flow: the device counts more than 640 talk-audio from the
            // microphone ramp, and the app plays something.
            assertTrue("type " + type, app.waitFor(() -> device.getCount("talk-audio") > 640 && played.get() > 0, 5000));
            // A type-5 device's start reaches the screen through changeTalkState.
            assertTrue("type " + type, app.waitFor(() -> image(talk) == R.drawable.talkon, 5000));
            app.click(talk);
            assertNotNull("type " + type, device.waitForEvent("talk stop", 5000));
            assertEquals(R.drawable.talk, image(talk));
            leave();
        }

        // A user without the talk right of a type-6 device is told so, and nothing is asked.
        device = app.startDevice(6, 0).setUserRight(0xFFFF & ~0x400);
        app.launch();
        assertTrue(app.logIn(device));
        goLive();
        app.click(app.findByImage(R.drawable.talk));
        // The refusal is a toast, and no event starting with "talk" may appear in the 300 ms after
        // it.
        assertEquals(AppHarness.string(R.string.no_talk), ShadowToast.getTextOfLatestToast());
        app.waitFor(() -> false, 300);
        assertTrue(events("talk").isEmpty());
    }

    @Test
    public void hideKeepsANotificationAndAlarmsNotifySoundVibrateAndAreLoggedAsTheLocalSettingsSay() throws Exception {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Type 8 runs twice: first with defaults, then as the quiet run whose local settings are
        // changed before live view opens.
        int[] types = {4, 5, 6, 7, 8, 8};
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            boolean quiet = i == types.length - 1; // the last with sound and vibration set off
            if (quiet) {
                // Registers 1000000 blocks, with 500000 free and available, for the storage path
                // before the local settings screen opens.
                ShadowStatFs.registerStats(GlobalUnit.STORAGEPATH, 1000000, 500000, 500000);
                device = app.startDevice(type, 0);
                app.launch();
                assertTrue(app.logIn(device));
                app.click(AppHarness.string(R.string.setttings));
                app.click(AppHarness.string(R.string.Configure_UI_Item_Local));
                assertTrue(app.waitFor(() -> !app.findAll(LocalConfigure.class).isEmpty(), 5000));
                List<CheckBox> boxes = app.findAll(CheckBox.class); // recycle, audio alarm, vibrate alarm
                // The check boxes come in layout order; clicking boxes 1 and 2 flips audio and
                // vibrate alarm from the on state that tearDown leaves.
                boxes.get(1).performClick();
                boxes.get(2).performClick();
                app.click(AppHarness.string(R.string.Configure_Base_Save));
                // Either Save has already returned to Main, or clickBack taps the return text on
                // each poll until Main is current.
                assertTrue(app.waitFor(() -> app.current() instanceof Main || clickBack(), 5000));
                goLive();
            } else {
                openLive(type);
            }
            String name = device.getAddress();
            // Cleared after login and live view, so only the players and vibration the alarms make
            // are counted.
            players.clear();
            ShadowVibrator.reset();

            app.findByImage(R.drawable.hide).performClick();
            // Hiding starts a home-category activity; popping it here also leaves the queue empty
            // for leave.
            Intent home = shadowOf(live).getNextStartedActivityForResult().intent;
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
            app.settle();
            // Playing stops: a type-4 device's data sockets close, the others are told to stop.
            assertTrue(app.waitFor(() -> !events("live-stop ").isEmpty()
                    || !events("type 4 data connection closed").isEmpty(), 5000));
            // Notification 1 belongs to hiding and must be ongoing; alarms use id 2.
            StatusBarNotification hidden = notification(1);
            assertEquals(AppHarness.string(R.string.LiveView_Hide), text(hidden));
            assertTrue((hidden.getNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);

            // Motion on channel 1, a sensor on 2 (an IP camera's one input on 1), video loss on 3.
            int sensor = type == 7 ? 1 : 2;
            // Alarm texts start with the device address, the channel word, a space, then the
            // channel number and kind.
            String prefix = name + " " + AppHarness.string(R.string.channel) + " ";
            device.sendAlarm(DeviceStandIn.MOTION, 1, true);
            // Each alarm is confirmed by its line in log.txt; the test expects 4 with motion, 3
            // with a sensor and 2 with video loss, each followed by the address and channel.
            assertTrue("type " + type, app.waitFor(() -> log().contains("4@" + name + " 1@"), 5000));
            assertEquals(prefix + "1 " + AppHarness.string(R.string.motion), text(notification(2)));
            device.sendAlarm(DeviceStandIn.SENSOR, sensor, true);
            assertTrue("type " + type, app.waitFor(() -> log().contains("3@" + name + " " + sensor + "@"), 5000));
            if (type != 7) {
                device.sendAlarm(DeviceStandIn.VIDEO_LOSS, 3, true);
                assertTrue("type " + type, app.waitFor(() -> log().contains("2@" + name + " 3@"), 5000));
            }
            // One alarm notification, showing an alarm still on.
            assertTrue(text(notification(2)).startsWith(prefix));
            assertEquals(AppHarness.string(R.string.alarm),
                    notification(2).getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // The flags equal FLAG_AUTO_CANCEL alone, so this notification is dismissed on tap and
            // is not ongoing.
            assertEquals(Notification.FLAG_AUTO_CANCEL, notification(2).getNotification().flags);
            // Two or three alarms produce one MediaPlayer with sound on, and none when quiet.
            assertEquals("type " + type, quiet ? 0 : 1, players.size());
            if (!quiet) {
                assertEquals(R.raw.hifi, players.get(0).getSourceResId());
                assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
                // In Android's pattern the first value is a wait: wait 100 ms, vibrate 10, pause
                // 100, vibrate 1000.
                assertArrayEquals(new long[] {100, 10, 100, 1000}, shadowOf(vibrator).getPattern());
            } else {
                // The quiet run starts no vibration, so after reset the shadow keeps no pattern.
                assertNull(shadowOf(vibrator).getPattern());
            }

            // Tapping the notification brings live view back, playing again, without it.
            PendingIntent tap = hidden.getNotification().contentIntent;
            assertTrue((shadowOf(tap).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
            // "live " events are counted before the tap, so a new one proves playing resumed.
            int starts = events("live ").size();
            assertTrue(AppHarness.bringsBack(live, shadowOf(tap).getSavedIntent()));
            tap.send();
            app.settle();
            // The same instance comes back: the activity is resumed, not recreated.
            assertTrue(app.current() == live);
            // Coming back removes the hide notification.
            assertNull(notification(1));
            assertTrue(app.waitFor(() -> events("live ").size() > starts, 5000));
            leave();
        }
    }

    /**
     * Taps the return text if one is shown, then reports whether Main is current; it serves as a
     * polled condition.
     */
    private boolean clickBack() {
        TextView back = app.find(TextView.class, AppHarness.string(R.string.returns));
        if (back != null) {
            app.click(back);
        }
        return app.current() instanceof Main;
    }

    @Test
    public void theLogListsByTypeThenChannelThenTimeAndClears() throws Exception {
        device = app.startDevice(8, 0);
        app.launch();
        assertTrue(app.logIn(device));
        // Alarm lines as live view writes them, then a user operation: logging off.
        GlobalUnit.WriteLog("dvr 1", "4");
        GlobalUnit.WriteLog("dvr 2", "4");
        GlobalUnit.WriteLog("dvr 2", "3");
        GlobalUnit.WriteLog("dvr 1", "4");
        GlobalUnit.WriteLog("dvr 3", "2");
        app.click(AppHarness.string(R.string.logoff));
        // Logging off lands on SuperCamLogin, and a second login is needed to reach Log from Main.
        assertTrue(app.waitForScreen(SuperCamLogin.class, 5000));
        assertTrue(app.logIn(device));
        app.click(AppHarness.string(R.string.log));
        assertTrue(app.current() instanceof LogView);

        // Types in the order they first came, then the channels of a type, then its times.
        assertEquals(List.of(AppHarness.string(R.string.motion), AppHarness.string(R.string.sensor),
                AppHarness.string(R.string.videoloss), AppHarness.string(R.string.useroperation)), rows());
        // Motion came first, so it leads, and its channels dvr 1 and dvr 2 follow in the order
        // first seen.
        app.click(AppHarness.string(R.string.motion));
        String channel = AppHarness.string(R.string.channel) + ": dvr ";
        assertEquals(List.of(channel + "1", channel + "2"), rows());
        app.click(channel + "1");
        assertEquals(AppHarness.string(R.string.alarmtime), title());
        // dvr 1 holds the two motion lines, each stamped as yyyy-MM-dd HH:mm:ss.
        List<String> times = rows();
        assertEquals(2, times.size());
        assertTrue(times.get(0), times.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Return steps back one level at a time: from times to channels, then from channels to
        // types.
        app.click(AppHarness.string(R.string.returns));
        assertEquals(AppHarness.string(R.string.alarmchannel), title());
        app.click(AppHarness.string(R.string.returns));
        app.click(AppHarness.string(R.string.useroperation));
        // The log-off line is the user word, then admin, then the lower-cased log-off label and
        // "!".
        String logoff = AppHarness.string(R.string.theuser) + " admin "
                + AppHarness.string(R.string.logoff).toLowerCase() + "!";
        assertEquals(logoff, rows().get(0));
        app.click(AppHarness.string(R.string.returns));

        // Clear asks first, and closeDialog confirms it.
        app.click(AppHarness.string(R.string.clear));
        assertEquals(AppHarness.string(R.string.deletealllog),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        app.closeDialog();
        assertEquals("", log());
        assertEquals(List.of(), rows());
        // With nothing logged, the clear button is no longer found.
        assertNull(app.find(TextView.class, AppHarness.string(R.string.clear)));
    }

    /** The texts of the rows of the list on show. */
    private List<String> rows() {
        // Only shown lists count, and only their current child views, so rows scrolled out of view
        // are missing.
        List<String> rows = new ArrayList<>();
        for (ListView list : app.findAll(ListView.class)) {
            if (list.isShown()) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    rows.addAll(texts(list.getChildAt(i)));
                }
            }
        }
        return rows;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView is treated as a leaf; groups are walked depth-first in child order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The LogView title: the first shown text of the screen. */
    private String title() {
        // The decor view's first TextView, found depth-first.
        return texts(app.current().getWindow().getDecorView()).get(0);
    }
}

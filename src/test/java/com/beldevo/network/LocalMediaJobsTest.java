/*
 * Drives the app under Robolectric through AppHarness after logging in to a DeviceStandIn, and
 * checks the phone's own snapshots and recordings by what lands on disk, what RecorderInterface
 * reads back and what the screens show. Free disk space is faked with ShadowStatFs through
 * freeBlocks, which each test must call before any step that checks space. The GlobalUnit statics
 * for clip size, reserve, recycling and the record list are shared with the app, changed by tests
 * and set back in tearDown. writeRecording and writeSnapshot put media in place before the screens
 * that list them are opened, while logIn must run first because it yields the folder they go into.
 */
package com.beldevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.welrolor.network.R;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import stubs.device.DeviceStandIn;

/**
 * The phone's own media, tried as a new user would after logging in to a stand-in device: Capture
 * and Record in the live view, the local recordings under Main, Playback, and the snapshots under
 * Main, Images. Snapshots and recordings go to STORAGEPATH/SuperCamData/MAC/channel/.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaJobsTest {
    private static final long WAIT = 10000;
    /** ShadowStatFs reports a disk with no free space unless told its size: 4 GB in 4 KB blocks, half free. */
    private static final int DISK_BLOCKS = 1 << 20;
    /**
     * Half of the 1048576 blocks, so 524288 blocks of 4 KB: 2 GB free.
     */
    private static final int ROOMY = DISK_BLOCKS / 2;
    /** 40 KB free: less than any reserve. */
    private static final int FULL = 10;

    private final AppHarness app = new AppHarness();
    /**
     * Set by logIn; the record test waits on its logged events.
     */
    private DeviceStandIn device;

    /**
     * Statics outlive a test, so each one a test may change is set to a known value: a fresh
     * record list, clips of 4, a reserve of 100 and recycling on.
     */
    @After
    public void tearDown() {
        app.close();
        // A new list also drops the list subclass the record test installs.
        GlobalUnit.m_RecordList = new ArrayList<String>();
        GlobalUnit.m_iClipSize = 4;
        GlobalUnit.m_iReserveredSize = 100;
        GlobalUnit.m_bRecycleRecord = true;
    }

    private static void freeBlocks(int blocks) {
        // Registered for the root path with the free and the available counts both set to blocks,
        // out of DISK_BLOCKS in all.
        ShadowStatFs.registerStats("/", DISK_BLOCKS, blocks, blocks);
    }

    /** Logs in to a new stand-in of the type; returns the folder of its snapshots and recordings. */
    private File logIn(int type) throws Exception {
        device = app.startDevice(type, 0);
        app.launch();
        assertTrue(app.logIn(device));
        // Channel subfolders named "1", "2" and so on sit under this folder, one per channel.
        return new File(GlobalUnit.STORAGEPATH + "/SuperCamData/" + GlobalUnit.m_GlobalItem.getCurrentDevice().m_strMac);
    }

    /** From Main's "Live" until every shown pane has a decoded picture; returns the panes. */
    private List<VideoView> openLive() throws Exception {
        app.click(AppHarness.string(R.string.live));
        List<VideoView> panes = new ArrayList<>();
        // Polled until WAIT runs out; the list is cleared each round so a retry does not add panes
        // twice.
        assertTrue(app.waitFor(() -> {
            panes.clear();
            for (VideoView pane : app.findAll(VideoView.class)) {
                if (pane.isShown()) {
                    panes.add(pane);
                }
            }
            // A non-null Y buffer is taken as the sign that the pane has decoded a picture.
            return !panes.isEmpty() && panes.stream().allMatch(pane -> pane.m_pOutYBuffer != null);
        }, WAIT));
        return panes;
    }

    /** A finger taps the pane; it is selected once no second tap has followed. */
    private void tap(View pane) {
        long now = SystemClock.uptimeMillis();
        pane.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pane.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The main looper is advanced past the double-tap timeout so the pending single-tap
        // confirmation runs; without it the pane would not become the selected one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        app.settle();
    }

    private static List<File> files(File dir, String ending) {
        // listFiles gives null when the folder is missing, so an empty mutable list comes back
        // instead; callers may remove from it.
        File[] files = dir.listFiles((d, name) -> name.endsWith(ending));
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** The stand-in's clip in access units: each ends with its one slice (SPS, PPS and SEI go with the slice after them). */
    private static List<byte[]> accessUnits() throws Exception {
        byte[] clip = Files.readAllBytes(new File("stubs/clip.h264").toPath());
        List<Integer> starts = new ArrayList<>();
        // Stops three bytes short of the end so that a start code found at i still has a byte
        // after it for the NAL type.
        for (int i = 0; i + 3 < clip.length; i++) {
            if (clip[i] == 0 && clip[i + 1] == 0 && clip[i + 2] == 1) {
                // A zero before 00 00 01 makes it the four-byte start code, so the unit begins one
                // byte earlier.
                starts.add(i > 0 && clip[i - 1] == 0 ? i - 1 : i);
                // Skips the rest of the start code so its own bytes are not scanned again.
                i += 2;
            }
        }
        List<byte[]> units = new ArrayList<>();
        int from = 0;
        for (int k = 0; k < starts.size(); k++) {
            int begin = starts.get(k);
            // The type byte follows the start code, at offset 3 for a three-byte code and 4 for a
            // four-byte one; its low five bits are the NAL type.
            int type = clip[begin + (clip[begin + 2] == 1 ? 3 : 4)] & 0x1f;
            int end = k + 1 < starts.size() ? starts.get(k + 1) : clip.length;
            // Only slices (type 1, non-IDR, and type 5, IDR) close a unit, so for SPS, PPS, IDR, P
            // the units are [SPS PPS IDR] and [P]; NAL units after the last slice are dropped.
            if (type == 1 || type == 5) {
                units.add(Arrays.copyOfRange(clip, from, end));
                from = end;
            }
        }
        return units;
    }

    /** Writes the stand-in's clip n times over with RecorderInterface, at 5 frames a second. */
    private static void writeRecording(File file, int times) throws Exception {
        List<byte[]> units = accessUnits();
        file.getParentFile().mkdirs();
        RecorderInterface writer = new RecorderInterface();
        // A handle above zero means the file was created; 176 by 144 at 5 frames a second, with
        // the path passed NUL-terminated.
        assertTrue(writer.CreateWriteAVIFile(file.getPath() + "\0", 176, 144, 5, 0) > 0);
        for (int i = 0; i < units.size() * times; i++) {
            byte[] unit = units.get(i % units.size());
            // Stamps rise by 200000 per frame from a fixed base; only the first unit of each pass
            // of the clip is flagged as key, so with 10 units and times 2 frames 0 and 10 are
            // keys.
            writer.WriteAviFile(unit, unit.length, Long.toString(1700000000000000L + i * 200000L),
                    i % units.size() == 0 ? 1 : 0);
        }
        writer.CloseWriteAviFile();
    }

    /** A recording as RecorderInterface reads it back: "WxH key K" of its first frame, or "empty". */
    private static String readBack(File file) {
        RecorderInterface reader = new RecorderInterface();
        assertTrue(file.getPath(), reader.OpenReadAviFile(file.getPath()) > 0);
        // A file with no frames reads "empty"; otherwise the size and the key flag of frame 0,
        // e.g. "176x144 key 1".
        String text = reader.GetReadAviFileFrameCount() == 0 ? "empty"
                : reader.GetReadAviFileWidth() + "x" + reader.GetReadAviFileHeight() + " key " + reader.AviReadFrameKey(0);
        reader.CloseAviReadFrame();
        return text;
    }

    @Test
    public void captureSavesThePictureOfTheSelectedPaneWithFlashAndSound() throws Exception {
        int sound = R.raw.captureaudio;
        // The capture sound's resource URI is registered with the shadow player, 60000 ms long and
        // prepared without delay, so playback of it can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(60000, 0));
        freeBlocks(ROOMY);
        File dir = logIn(8);
        List<VideoView> panes = openLive();
        assertEquals(4, panes.size());
        // Selecting the second pane makes channel 2 the target of Capture.
        tap(panes.get(1));
        // The sound starts right after the flash: note whether the flash is fading in at that moment.
        ImageView flash = panes.get(1).getM_iFlashImageView();
        List<MediaPlayer> players = new ArrayList<>();
        List<Boolean> flashing = new ArrayList<>();
        // Each player created is kept, along with whether the flash was shown and animating at
        // that moment.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            flashing.add(flash.isShown() && flash.getAnimation() != null);
        });

        app.click(app.findByImage(R.drawable.capture));
        // The snapshot goes to channel 2's folder only, at the clip's own size.
        assertTrue(app.waitFor(() -> files(new File(dir, "2"), ".bmp").size() == 1, WAIT));
        BufferedImage picture = ImageIO.read(files(new File(dir, "2"), ".bmp").get(0));
        assertEquals(DeviceStandIn.CLIP_WIDTH, picture.getWidth());
        assertEquals(DeviceStandIn.CLIP_HEIGHT, picture.getHeight());
        assertEquals(0, files(new File(dir, "1"), ".bmp").size());
        // One player was created, and while the flash was fading in.
        assertEquals(Arrays.asList(true), flashing);
        assertEquals(sound, shadowOf(players.get(0)).getSourceResId());
        assertTrue(players.get(0).isPlaying());
        // Once the looper has settled, the flash has gone.
        assertFalse(flash.isShown());

        // A snapshot that cannot be written (a file stands where channel 3's folder goes) is reported.
        assertTrue(new File(dir, "3").createNewFile());
        // The third pane is channel 3, whose folder path is now a plain file.
        tap(panes.get(2));
        app.click(app.findByImage(R.drawable.capture));
        assertTrue(app.waitFor(() -> AppHarness.string(R.string.nospaceleft).equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // No second player: a failed capture plays no sound.
        assertEquals(1, players.size());
    }

    @Test
    public void recordWritesTheSelectedPaneInClipsAndRecyclesTheOldestRecordingAtTheReserve() throws Exception {
        freeBlocks(ROOMY);
        File dir = logIn(8);
        // Names are timestamps; the 2020 one in channel 1 is the oldest recording on the disk.
        File oldest = new File(dir, "1/2020-01-01-00-00-00.avi");
        File older = new File(dir, "2/2021-01-01-00-00-00.avi");
        writeRecording(oldest, 1);
        writeRecording(older, 1);
        List<VideoView> panes = openLive();
        tap(panes.get(1));
        GlobalUnit.m_bRecycleRecord = true;
        GlobalUnit.m_iReserveredSize = 100;
        // Clips of 0 MB: the first disk check, 1 s after the start, begins a new file.
        GlobalUnit.m_iClipSize = 0;

        // Stopped before its first key frame, a recording is empty and is deleted.
        app.click(app.findByImage(R.drawable.record));
        // Stopped at once: only the pre-written recording is left in channel 2's folder.
        app.click(app.findByImage(R.drawable.recordon));
        assertEquals(Arrays.asList(older), files(new File(dir, "2"), ".avi"));
        app.click(app.findByImage(R.drawable.record));
        assertNotNull(app.findByImage(R.drawable.recordon));
        assertNotNull(device.waitForEvent("keyframe 2", WAIT));
        // Three files: the old one plus two clips, the second begun by the disk check under a clip
        // size of 0.
        assertTrue(app.waitFor(() -> files(new File(dir, "2"), ".avi").size() == 3, WAIT));
        // Clip size 4 stops further splitting; the two-second sleep lets the current clip take
        // frames.
        GlobalUnit.m_iClipSize = 4;
        Thread.sleep(2000);
        app.click(app.findByImage(R.drawable.recordon));
        assertNotNull(app.findByImage(R.drawable.record));
        List<File> clips = files(new File(dir, "2"), ".avi");
        clips.remove(older);
        for (File clip : clips) {
            // Every new clip reads back at the clip's size with a key first frame, so each one
            // begins on a key frame.
            assertEquals(clip.getName(), "176x144 key 1", readBack(clip));
        }

        // The free space falls below the reserve; the disk has room again once a recording is deleted.
        GlobalUnit.m_RecordList = new ArrayList<String>() {
            @Override
            public String remove(int index) {
                freeBlocks(ROOMY);
                return super.remove(index);
            }
        };
        freeBlocks(FULL);
        app.click(app.findByImage(R.drawable.record));
        // With the disk full, recording still starts once the oldest recording is gone.
        assertTrue(app.waitFor(() -> !oldest.exists() && panes.get(1).getRecordState(), WAIT));
        assertTrue(older.exists());
        // Only the oldest was removed: the 2021 file and the new clips remain.
        assertTrue(clips.stream().allMatch(File::exists));
        assertNotNull(app.findByImage(R.drawable.recordon));
        app.click(app.findByImage(R.drawable.recordon));
    }

    @Test
    public void withoutRecyclingAFullDiskRefusesCaptureAndRecordAndEndsARecording() throws Exception {
        File dir = logIn(8);
        File old = new File(dir, "1/2020-01-01-00-00-00.avi");
        writeRecording(old, 1);
        GlobalUnit.m_bRecycleRecord = false;
        // With recycling off and 40 KB free, nothing can be deleted to make room.
        freeBlocks(FULL);
        openLive();
        String noSpace = AppHarness.string(R.string.nospaceleft);

        app.click(app.findByImage(R.drawable.capture));
        assertEquals(noSpace, ShadowToast.getTextOfLatestToast());
        // Cleared so the next toast checked comes from the next action alone.
        ShadowToast.reset();
        app.click(app.findByImage(R.drawable.record));
        assertEquals(noSpace, ShadowToast.getTextOfLatestToast());
        // The record button stays in its off state.
        assertNotNull(app.findByImage(R.drawable.record));

        ShadowToast.reset();
        freeBlocks(ROOMY);
        app.click(app.findByImage(R.drawable.record));
        assertNotNull(app.findByImage(R.drawable.recordon));
        freeBlocks(FULL);
        // Space runs out mid-recording: the button returns to its off state by itself, with the
        // same toast.
        assertTrue(app.waitFor(() -> app.findByImage(R.drawable.record) != null, WAIT));
        assertEquals(noSpace, ShadowToast.getTextOfLatestToast());
        assertTrue(old.exists());
        // No recording was recycled and no snapshot was written.
        assertEquals(0, files(new File(dir, "1"), ".bmp").size());
    }

    private static List<String> shownNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only the rows the list has laid out as children, not every adapter entry.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.ItemName)).getText().toString());
        }
        return names;
    }

    /** Clicks the entry whose text is the text in the dialog on screen (a context menu). */
    private void clickInDialog(String text) {
        List<TextView> views = new ArrayList<>();
        // Searches the latest dialog's whole view tree, since the menu entries are not in the
        // activity's layout.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        for (TextView view : views) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                app.click(view);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }

    /**
     * Depth first, parents before children, so entries come in layout order.
     */
    private static void collect(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Width x height of the last picture PlayBackView gave its GL2JNIView; "" when none. */
    private String picture() throws Exception {
        // The first GL2JNIView found is taken as the player's picture.
        return AppHarness.picture(app.findAll(GL2JNIView.class).get(0));
    }

    @Test
    public void playbackListsTheLocalRecordingsByChannelPlaysOneAndDeletesOne() throws Exception {
        File dir = logIn(8);
        // Two recordings of five passes on channel 2 and one short one on channel 4.
        writeRecording(new File(dir, "2/2024-05-06-07-08-09.avi"), 5);
        writeRecording(new File(dir, "2/2023-01-02-03-04-05.avi"), 5);
        writeRecording(new File(dir, "4/2024-01-01-00-00-00.avi"), 1);

        app.click(AppHarness.string(R.string.palyback));
        assertTrue(app.current() instanceof PlayBackListView);
        assertNotNull(app.find(TextView.class, "CH: 4"));
        app.click("CH: 2");
        assertNotNull(app.find(TextView.class, AppHarness.string(R.string.choosefile)));
        ListView records = null;
        for (ListView list : app.findAll(ListView.class)) {
            if (list.isShown()) {
                records = list;
            }
        }
        // Listed by name ascending, so the older 2023 file comes first.
        assertEquals(Arrays.asList("2023-01-02-03-04-05", "2024-05-06-07-08-09"), shownNames(records));

        app.click("2024-05-06-07-08-09");
        PlayBackView player = (PlayBackView) app.current();
        assertNotNull(app.find(TextView.class, "2024-05-06-07-08-09"));
        assertNotNull(app.find(TextView.class, AppHarness.string(R.string.playing)));
        // A frame index past 2 shows playback is moving.
        assertTrue(app.waitFor(() -> player.m_iCurPlayIndex > 2, WAIT));
        assertEquals("176x144", picture());
        app.click(app.findByImage(R.drawable.playadd));
        assertNotNull(app.find(TextView.class, "2X"));
        app.click(app.findByImage(R.drawable.playsub));
        app.click(app.findByImage(R.drawable.playsub));
        // One step up from 1X gives 2X; two steps down from there give 1/2X.
        assertNotNull(app.find(TextView.class, "1/2X"));
        app.click(app.findByImage(R.drawable.playpause));
        assertNotNull(app.find(TextView.class, AppHarness.string(R.string.pause)));
        int paused = player.m_iCurPlayIndex;
        Thread.sleep(700);
        // Paused, the frame index does not move in 700 ms.
        assertEquals(paused, player.m_iCurPlayIndex);
        app.click(app.findByImage(R.drawable.playstart));
        assertTrue(app.waitFor(() -> player.m_iCurPlayIndex > paused, WAIT));

        app.click(AppHarness.string(R.string.returns));
        assertTrue(app.current() instanceof PlayBackListView);
        // The first row is the 2023 recording.
        records.getChildAt(0).performLongClick();
        app.settle();
        clickInDialog(AppHarness.string(R.string.deleterecord));
        assertEquals(AppHarness.string(R.string.deletetherecord), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        app.closeDialog();
        // Closing the confirmation deleted that file only, and the list shows one row.
        assertFalse(new File(dir, "2/2023-01-02-03-04-05.avi").exists());
        assertTrue(new File(dir, "2/2024-05-06-07-08-09.avi").exists());
        assertEquals(Arrays.asList("2024-05-06-07-08-09"), shownNames(records));
    }

    /** Writes a black picture of the width as a .bmp. */
    private static void writeSnapshot(File file, int width) throws Exception {
        file.getParentFile().mkdirs();
        // Pictures 72 high, of differing widths, so the shown width can be seen to follow the
        // screen rather than the file.
        assertTrue(ImageIO.write(new BufferedImage(width, 72, BufferedImage.TYPE_3BYTE_BGR), "bmp", file));
    }

    /** The name of the file PictureView shows, and the width it shows it at. */
    private String shownPicture() {
        ImageView image = app.findAll(ImageView.class).get(0);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The shown bitmap was made from another bitmap, which was decoded from a path; that path
        // names the file.
        String path = shadowOf(shadowOf(shown).getCreatedFromBitmap()).getCreatedFromPath();
        return new File(path).getName() + " " + image.getLayoutParams().width;
    }

    @Test
    public void imagesShowsTheSnapshotsInTurnZoomsAndDeletesOne() throws Exception {
        File dir = logIn(6);
        writeSnapshot(new File(dir, "1/2024-05-06-07-08-09.bmp"), 100);
        writeSnapshot(new File(dir, "3/2024-01-02-03-04-05.bmp"), 120);
        writeSnapshot(new File(dir, "1/2023-12-31-23-59-59.bmp"), 140);
        app.click(AppHarness.string(R.string.image));
        assertTrue(app.current() instanceof PictureView);
        int width = GlobalUnit.m_iScreenWidth;

        // Snapshots from every channel are shown in name order: 2023-12-31, then 2024-01-02, then
        // 2024-05-06.
        assertEquals("2023-12-31-23-59-59.bmp " + width, shownPicture());
        app.click(app.findByImage(R.drawable.nextpicture));
        assertEquals("2024-01-02-03-04-05.bmp " + width, shownPicture());
        app.click(app.findByImage(R.drawable.lastpicture));
        assertEquals("2024-05-06-07-08-09.bmp " + width, shownPicture());
        app.click(app.findByImage(R.drawable.nextpicture));
        // Next from the last wraps round to the first, and previous from the first to the last.
        assertEquals("2023-12-31-23-59-59.bmp " + width, shownPicture());
        app.click(app.findByImage(R.drawable.prepicture));
        assertEquals("2024-05-06-07-08-09.bmp " + width, shownPicture());
        app.click(app.findByImage(R.drawable.firstpicture));
        assertEquals("2023-12-31-23-59-59.bmp " + width, shownPicture());

        app.click(app.findByImage(R.drawable.large));
        app.click(app.findByImage(R.drawable.large));
        // Each "large" adds a tenth of the screen width: two give 1.2 times, cast down to an int.
        assertEquals("2023-12-31-23-59-59.bmp " + (int) (width * 1.2f), shownPicture());
        app.click(app.findByImage(R.drawable.small));
        assertEquals("2023-12-31-23-59-59.bmp " + (int) (width * 1.1f), shownPicture());

        // Moving to another picture brings it back at the screen width, as the later checks show.
        app.click(app.findByImage(R.drawable.nextpicture));
        app.click(app.findByImage(R.drawable.delete));
        assertEquals(AppHarness.string(R.string.deleteimage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        app.closeDialog();
        assertFalse(new File(dir, "3/2024-01-02-03-04-05.bmp").exists());
        // After the delete the picture that followed the deleted one is shown.
        assertEquals("2024-05-06-07-08-09.bmp " + width, shownPicture());
        app.click(app.findByImage(R.drawable.prepicture));
        assertEquals("2023-12-31-23-59-59.bmp " + width, shownPicture());
    }
}

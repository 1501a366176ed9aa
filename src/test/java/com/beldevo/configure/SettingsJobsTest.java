package com.beldevo.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.beldevo.network.AppHarness;
import com.beldevo.network.ConfigureViewNew;
import com.beldevo.network.GlobalUnit;
import com.beldevo.network.Main;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.ChooseTimePeriodView;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.welrolor.network.R;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import stubs.device.DeviceStandIn;

/**
 * The settings jobs (Main, Settings): each remote page of a type-6 device reads its items, shows
 * them, saves a change that a later read returns; the settings right; the local page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private final AppHarness app = new AppHarness();
    private DeviceStandIn device;

    @After
    public void tearDown() {
        app.close();
        // Without this, the values the local-page test loads at its second login would carry into
        // later tests, for example a reserved size of 300 instead of 100.
        startValues();
    }

    /** GlobalUnit's local settings as a new process has them, before Local.properties is read. */
    private static void startValues() {
        // The local-page test relies on these: its reserved field must first show 100, and all
        // three boxes must start checked.
        GlobalUnit.m_iClipSize = 4;
        GlobalUnit.m_iReserveredSize = 100;
        GlobalUnit.m_bRecycleRecord = true;
        GlobalUnit.m_bAudioAlarm = true;
        GlobalUnit.m_bShakeAlarm = true;
    }

    /** From the launcher through login to the settings list of a type-6 device. */
    private void openSettings(int userRight) throws Exception {
        // userRight is a bit mask; 0xFFFF grants every bit, and the no-permission test clears
        // 0x100 to remove the settings right.
        device = app.startDevice(6, 0).setUserRight(userRight);
        app.launch();
        // logIn waits up to AppHarness.LOGIN_TIMEOUT for Main and returns false if it never
        // appears.
        assertTrue(app.logIn(device));
        app.click(AppHarness.string(R.string.setttings));
        // The pages opened below are found as views inside this settings activity.
        assertTrue(app.current() instanceof ConfigureViewNew);
    }

    /** Taps the page in the list and waits until it shows what it read. */
    private <T extends BaseConfigure> T open(int titleId, Class<T> cls) throws Exception {
        // Clicks the list entry whose text is the page's title string.
        app.click(AppHarness.string(titleId));
        return shown(cls);
    }

    private <T extends BaseConfigure> T shown(Class<T> cls) throws Exception {
        // Polls for up to 5 s, settling the main looper each time and sleeping 20 ms between
        // tries; a page counts as shown once it exists and IsProgressShowing is false. The class
        // name is the failure message.
        assertTrue(cls.getSimpleName(), app.waitFor(() -> {
            List<T> pages = app.findAll(cls);
            return !pages.isEmpty() && !pages.get(0).IsProgressShowing();
        }, 5000));
        // Returns the first instance in layout order.
        return app.findAll(cls).get(0);
    }

    /** Back to the list, then the page again: a later read. */
    private <T extends BaseConfigure> T reopen(int titleId, Class<T> cls) throws Exception {
        // One tap on Returns goes back to the list; opening the page again makes it read its items
        // from the device anew.
        app.click(AppHarness.string(R.string.returns));
        return open(titleId, cls);
    }

    private <T extends BaseConfigure> void tab(String text, Class<T> cls) throws Exception {
        for (TextView label : app.findAll(TextView.class)) {
            // A tab is matched through the label's parent, a CMSMenuBar.QTab, and the click goes
            // to that parent; a label with the same text elsewhere is ignored.
            if (label.getParent() instanceof CMSMenuBar.QTab && text.equals(label.getText().toString())) {
                ((View) label.getParent()).performClick();
                // Waits as after opening, in case the tab brings up a progress indicator.
                shown(cls);
                return;
            }
        }
        // Reached only when no tab has exactly this text.
        throw new AssertionError("no tab " + text);
    }

    /** Taps Save and waits for the page's "saved" tip, which comes with the device's answer. */
    private void save() throws Exception {
        app.click(AppHarness.string(R.string.Configure_Base_Save));
        assertTrue(app.waitFor(() -> app.find(TextView.class, AppHarness.string(R.string.Configure_Save_Succeed)) != null, 5000));
    }

    /** A finger down and up in the view at x (the check boxes and time bars take touches). */
    private void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // The touch goes at the vertical middle; x is in the view's own coordinates, so 1 lands in
        // the first slot of a time bar.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, which makes a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Settling runs whatever the touch posted to the main looper before the caller checks
        // state.
        app.settle();
    }

    private <T extends View> T first(Class<T> cls) {
        for (T view : app.findAll(cls)) {
            // findAll also returns views on hidden tabs, so only a shown one counts.
            if (view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private int shownCount(String text) {
        int count = 0;
        for (TextView view : app.findAll(TextView.class)) {
            // EditText is a TextView, so fields showing the text are counted as well as labels.
            if (view.isShown() && text.equals(view.getText().toString())) {
                count++;
            }
        }
        return count;
    }

    private void edit(String oldText, String newText) {
        // Needs a shown field whose whole text equals oldText exactly.
        EditText field = app.find(EditText.class, oldText);
        assertNotNull("no field showing " + oldText, field);
        app.type(field, newText);
    }

    private byte[] held(int itemId) {
        // The cast lets IDs above 0x7FFF be passed: 0xF800 becomes -2048, as CombinedDataTest
        // shows for item heads.
        return device.getSetting((short) itemId);
    }

    private static String text(byte[] data, int offset, int size) {
        int end = offset;
        // Stops at the first zero or after size bytes, whichever comes first, so a full-length
        // name with no terminator is still read.
        while (end < offset + size && data[end] != 0) {
            end++;
        }
        // For example, Gate in a 36-byte slot gives 4 bytes before the zero, which decode as UTF-8
        // to Gate.
        return new String(data, offset, end - offset, StandardCharsets.UTF_8);
    }

    @Test
    public void theBasicPageShowsTheDeviceNameSavesANewOneGivesTheDefaultsAndLeaves() throws Exception {
        openSettings(0xFFFF);
        open(R.string.Configure_UI_Item_Basic, BasicConfigure.class);
        assertNotNull(app.find(TextView.class, "PAL"));
        assertNotNull(app.find(TextView.class, "VGA 800*600"));
        edit("DVR", "Gate");
        save();
        // Item 259 holds the device name in its first 36 bytes, padded with zeros.
        assertEquals("Gate", text(held(259), 0, 36));
        reopen(R.string.Configure_UI_Item_Basic, BasicConfigure.class);
        assertNotNull(app.find(EditText.class, "Gate"));
        assertEquals(1, shownCount("PAL"));

        // Default only refills the page with DVR and sends nothing, so item 259 still holds Gate
        // afterwards.
        app.click(AppHarness.string(R.string.Configure_Base_Default));
        assertTrue(app.waitFor(() -> app.find(EditText.class, "DVR") != null, 5000));
        assertEquals("Gate", text(held(259), 0, 36));
        app.click(AppHarness.string(R.string.returns));
        app.click(AppHarness.string(R.string.returns));
        assertTrue(app.waitForScreen(Main.class, 5000));
        assertNotNull(device.waitForEvent("config leave", 5000));
    }

    @Test
    public void theLivePageShowsTheCameraNamesSavesANewOneAndGivesTheDefaultsToEdit() throws Exception {
        openSettings(0xFFFF);
        open(R.string.Configure_UI_Item_Live, LiveConfigure.class);
        assertNotNull(app.find(EditText.class, "CAMERA4"));
        edit("CAMERA1", "Door");
        save();
        // Item 0x0201 holds one 36-byte name per channel: channel 1 at offset 0, and channel 2 at
        // offset 36, still CAMERA2.
        assertEquals("Door", text(held(0x0201), 0, 36));
        assertEquals("CAMERA2", text(held(0x0201), 36, 36));
        reopen(R.string.Configure_UI_Item_Live, LiveConfigure.class);
        assertNotNull(app.find(EditText.class, "Door"));

        touch(app.findAll(UICheckBox.class).get(4), 5); // choose all, after the four channels' boxes
        // With choose-all ticked, the per-channel name field is disabled.
        assertFalse(app.find(EditText.class, "Door").isEnabled());
        app.click(AppHarness.string(R.string.Configure_Base_Default));
        // Default restores CAMERA1 and enables the field again for editing.
        assertTrue(app.waitFor(() -> app.find(EditText.class, "CAMERA1") != null, 5000));
        assertTrue(app.find(EditText.class, "CAMERA1").isEnabled());
    }

    @Test
    public void theRecordPageShowsTheStreamsAndSavesTheRecordSwitch() throws Exception {
        openSettings(0xFFFF);
        open(R.string.Configure_UI_Item_Record, RecordConfigure.class);
        assertEquals(5, shownCount("CIF")); // four channels and the choose-all row
        tab("Record", RecordConfigure.class);
        // On the Record tab, the first shown box is the record switch whose state lands in the
        // first int of item 769.
        UICheckBox record = first(UICheckBox.class);
        assertTrue(record.GetCheckState());
        // x = 5 falls inside the box, so the tap toggles it off.
        touch(record, 5);
        save();
        // Item 769 holds one little-endian int per channel: channel 1 is now 0, and channel 2 is
        // still 1.
        assertEquals(0, ServerTool.le_byteArray2int(held(769), 0));
        assertEquals(1, ServerTool.le_byteArray2int(held(769), 4));
        reopen(R.string.Configure_UI_Item_Record, RecordConfigure.class);
        tab("Record", RecordConfigure.class);
        assertFalse(first(UICheckBox.class).GetCheckState());
    }

    @Test
    public void theRecordPageShowsTheRateAnXdmDeviceRecords1080PAt() throws Exception {
        // Product type 10672 is a 2716XDM device; its one channel records 1080P at 10 fps, past the
        // 3 that the CIF budget of 25 gives 1080P, within the 1080P list of 15. (With one channel
        // the page is drawn once, with no refresh after it.)
        device = app.startDevice(6, 0, 1).setProductType(10672);
        device.getSetting((short) 0xFC1B)[0] |= 0x10;
        byte[] encodes = device.getSetting((short) 1025);
        encodes[0] = 10;
        encodes[2] = 0x10;
        app.launch();
        assertTrue(app.logIn(device));
        app.click(AppHarness.string(R.string.setttings));
        open(R.string.Configure_UI_Item_Record, RecordConfigure.class);
        assertEquals(1, shownCount("1080P"));
        assertEquals(1, shownCount("10"));
    }

    @Test
    public void theSchedulePageShowsTheWeekAndSavesAClearedHour() throws Exception {
        openSettings(0xFFFF);
        open(R.string.Configure_UI_Item_Schedule, ScheduleConfigure.class);
        ChooseTimePeriodView sunday = first(ChooseTimePeriodView.class);
        // GetSchelude is indexed by minute of the day; minute 0 of Sunday starts out set.
        assertTrue(sunday.GetSchelude(0));
        // A tap at x = 1 clears the whole first hour, minutes 0 to 59, not just one minute.
        touch(sunday, 1);
        assertFalse(sunday.GetSchelude(59));
        save();
        // Item 1281 parses as a WEEK_SCHEDULE whose hour entries are minute masks: the cleared
        // hour is 0, and the next keeps all 60 bits, (1L << 60) - 1.
        WEEK_SCHEDULE week = CombinedData.parseWeekSchedule(held(1281), 0);
        assertEquals(0, week.week[0].hour[0]);
        assertEquals((1L << 60) - 1, week.week[0].hour[1]);
        reopen(R.string.Configure_UI_Item_Schedule, ScheduleConfigure.class);
        sunday = first(ChooseTimePeriodView.class);
        assertFalse(sunday.GetSchelude(0));
        // Index 60 is the first minute of the second hour, which is still set.
        assertTrue(sunday.GetSchelude(60));
    }

    @Test
    public void theAlarmPageShowsEveryTabAndSavesTheMotionSwitch() throws Exception {
        openSettings(0xFFFF);
        open(R.string.Configure_UI_Item_Alarm, AlarmConfigure.class);
        assertTrue(first(UICheckBox.class).GetCheckState());
        // Each tab is visited in turn, and tab waits for each to finish showing before the next.
        tab("Motion Schedule", AlarmConfigure.class);
        assertTrue(first(ChooseTimePeriodView.class).GetSchelude(0));
        tab("Sensor", AlarmConfigure.class);
        assertNotNull(app.find(EditText.class, "SENSOR4"));
        tab("Sensor Schedule", AlarmConfigure.class);
        tab("Video Loss", AlarmConfigure.class);
        // One Setting label per channel on the Video Loss tab.
        assertEquals(4, shownCount(AppHarness.string(R.string.Configure_Setting)));
        tab("Other Alarms", AlarmConfigure.class);
        tab("Alarm Out", AlarmConfigure.class);
        assertNotNull(app.find(EditText.class, "ALARM OUT"));
        tab("Alarm Out Schedule", AlarmConfigure.class);
        // Back on Motion, the first box is the one whose state is saved and read again.
        tab("Motion", AlarmConfigure.class);
        touch(first(UICheckBox.class), 5);
        save();
        // Item 2305 has the same per-channel int layout as item 769: channel 1 is now 0, and
        // channel 2 is still 1.
        assertEquals(0, ServerTool.le_byteArray2int(held(2305), 0));
        assertEquals(1, ServerTool.le_byteArray2int(held(2305), 4));
        reopen(R.string.Configure_UI_Item_Alarm, AlarmConfigure.class);
        assertFalse(first(UICheckBox.class).GetCheckState());
    }

    @Test
    public void theNetworkPageShowsTheSubStreamsTestsAndSavesTheMailServer() throws Exception {
        openSettings(0xFFFF);
        open(R.string.Configure_UI_Item_Network, NetworkConfigure.class);
        assertEquals(5, shownCount("256kbps")); // four channels and the choose-all row
        tab("Email", NetworkConfigure.class);
        edit("smtp.example.com", "mail.example.com");
        // The test is run with the edited server still unsaved; the success tip must appear within
        // 5 s.
        app.click(AppHarness.string(R.string.Configure_Network_Email_Test));
        assertTrue(app.waitFor(() -> app.find(TextView.class,
                AppHarness.string(R.string.IPCConfigure_Email_Account_Test_Succeed)) != null, 5000));
        assertNotNull(device.waitForEvent("email-test", 1000));
        edit("dvr@example.com", "front.door@example.com");
        save();
        // Item 1546 holds the server in its first 68 bytes and the edited address in the next 68.
        assertEquals("mail.example.com", text(held(1546), 0, 68));
        assertEquals("front.door@example.com", text(held(1546), 68, 68));
        reopen(R.string.Configure_UI_Item_Network, NetworkConfigure.class);
        tab("Email", NetworkConfigure.class);
        assertNotNull(app.find(EditText.class, "mail.example.com"));
    }

    @Test
    public void thePtzPageShowsPortsPresetsAndCruisesGoesToAPresetSavesOneAndPreviewsAndSavesACruise() throws Exception {
        openSettings(0xFFFF);
        open(R.string.Configure_UI_Item_PTZ, PTZConfigure.class);
        assertNotNull(app.find(EditText.class, "4"));
        assertEquals(5, shownCount("PELCOP"));
        tab(AppHarness.string(R.string.Configure_PTZ_Advanced), PTZConfigure.class);
        String set = AppHarness.string(R.string.Configure_Setting);
        app.click(set); // the presets of channel 1
        assertNotNull(app.find(EditText.class, "PRESET2"));
        app.click(set); // the live picture of the first preset, with a list that sends the camera to one
        // Position 1 of the second shown drop-down goes out as cmd=16 with param=2, one past the
        // position, at speed 4.
        app.choose(AppHarness.everywhere(DropView.class).get(1), 1);
        assertTrue(app.waitFor(() -> device.getEvents().contains("ptz ch=1 cmd=16 param=2 speed=4"), 5000));
        // Cancel leaves the live picture; the preset names can then be edited.
        app.click(AppHarness.string(R.string.Configure_Cancel));
        edit("PRESET1", "Door");
        // OK accepts the preset list, and Save then sends it.
        app.click(AppHarness.string(R.string.Configure_OK));
        save();
        // Item 0xF800 holds 40-byte presets with the name 4 bytes in: preset 1 at offset 4, and
        // preset 2 at 4 + 40 = 44.
        assertEquals("Door", text(held(0xF800), 4, 36));
        assertEquals("PRESET2", text(held(0xF800), 44, 36));

        // Gathers every shown Setting label, in layout order, as they stand after the save.
        List<TextView> sets = new java.util.ArrayList<>();
        for (TextView view : app.findAll(TextView.class)) {
            if (view.isShown() && set.equals(view.getText().toString())) {
                sets.add(view);
            }
        }
        app.click(sets.get(1)); // the cruises of channel 1
        app.click("CRUISE1");
        app.click(AppHarness.string(R.string.Configure_PTZ_Advanced_Cruise_Table_Modify));
        app.click(AppHarness.string(R.string.Configure_PTZ_Advanced_Cruise_Preview));
        assertNotNull(device.waitForEvent("ptz-preview", 5000));
        assertTrue(app.waitFor(() -> device.getEvents().contains("ptz ch=1 cmd=22 param=0 speed=4"), 5000));

        // Leave the preview and cancel the cruise edit, then open CRUISE1 again to rename it.
        app.click(AppHarness.string(R.string.Configure_PTZ_Advanced_Cruise_Preview_Return));
        app.click(AppHarness.string(R.string.Configure_PTZ_Advanced_Cruise_Cancel));
        app.click(sets.get(1));
        app.click("CRUISE1");
        app.click(AppHarness.string(R.string.Configure_PTZ_Advanced_Cruise_Table_Modify));
        edit("CRUISE1", "Round");
        app.click(AppHarness.string(R.string.Configure_OK));
        save();
        // Item 0xF840 is polled until its first 36 bytes name Round.
        assertTrue(app.waitFor(() -> "Round".equals(text(held(0xF840), 0, 36)), 5000));
        reopen(R.string.Configure_UI_Item_PTZ, PTZConfigure.class);
        tab(AppHarness.string(R.string.Configure_PTZ_Advanced), PTZConfigure.class);
        // After a fresh read, channel 1's presets still show the saved name Door.
        app.click(set);
        assertNotNull(app.find(EditText.class, "Door"));
    }

    @Test
    public void theUserPageShowsTheAccountsAndSavesAnAddedOne() throws Exception {
        openSettings(0xFFFF);
        open(R.string.Configure_UI_Item_User, UserConfigure.class);
        assertNotNull(app.find(TextView.class, AppHarness.USER));
        app.click(AppHarness.string(R.string.Configure_Account_UI_Add));
        // The Add form's shown fields in layout order: name, password, confirmation.
        List<EditText> fields = app.fields();
        app.type(fields.get(0), "guest");
        app.type(fields.get(1), "1234");
        app.type(fields.get(2), "1234");
        app.click(AppHarness.string(R.string.Configure_OK));
        save();
        // Item 278 holds NCFG_INFO_USER records back to back; parsing at one record's size reads
        // the second record, where guest is expected.
        NCFG_INFO_USER guest = CombinedData.parseNcfgInfoUser(held(278), NCFG_INFO_USER.GetSize());
        assertEquals("guest", text(guest.name, 0, 36));
        assertEquals("1234", text(guest.password, 0, 36));
        reopen(R.string.Configure_UI_Item_User, UserConfigure.class);
        assertNotNull(app.find(TextView.class, "guest"));
    }

    @Test
    public void withoutTheSettingsRightTheRemotePagesSayNoPermissionAndTheLocalPageStillOpens() throws Exception {
        // 0xFFFF & ~0x100 = 0xFEFF, every right except the settings right.
        openSettings(0xFFFF & ~0x100);
        int[] pages = {R.string.Configure_UI_Item_Basic, R.string.Configure_UI_Item_Alarm, R.string.Configure_UI_Item_User};
        for (int page : pages) {
            app.click(AppHarness.string(page));
            // Each remote page refuses with the noauthor message, and closeDialog taps OK to
            // dismiss it.
            assertEquals(AppHarness.string(R.string.noauthor), AppHarness.dialogMessage());
            app.closeDialog();
        }
        assertNull(device.waitForEvent("config enter", 200));
        open(R.string.Configure_UI_Item_Local, LocalConfigure.class);
    }

    @Test
    public void theLocalPageSavesToLocalPropertiesWhichTheNextStartReadsBack() throws Exception {
        // Gives the root path block counts so the page has a free-space figure to read under
        // Robolectric.
        ShadowStatFs.registerStats("/", 1000000, 500000, 500000);
        device = app.startDevice(8, 0);
        app.launch();
        assertTrue(app.logIn(device));
        app.click(AppHarness.string(R.string.setttings));
        assertNull(app.find(TextView.class, AppHarness.string(R.string.Configure_UI_Item_Basic)));
        open(R.string.Configure_UI_Item_Local, LocalConfigure.class);
        EditText reserved = app.fields().get(0);
        // 100 comes from startValues, so nothing from an earlier test is shown.
        assertEquals("100", reserved.getText().toString());
        // Chooses the 8MB clip size, which is saved as 8.
        app.click("8MB");
        app.type(reserved, "300");
        List<CheckBox> boxes = app.findAll(CheckBox.class); // recycle, audio alarm, vibrate alarm
        assertTrue(boxes.get(0).isChecked() && boxes.get(1).isChecked() && boxes.get(2).isChecked());
        // Clearing recycle and audio alarm leaves vibrate on, saved as 0, 0 and 1.
        boxes.get(0).performClick();
        boxes.get(1).performClick();
        save();

        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(
                new File(GlobalUnit.STORAGEPATH, "BroViewData/ConfigureFile/Local.properties"))) {
            saved.load(in);
        }
        assertEquals("8", saved.getProperty("ClipSize"));
        assertEquals("300", saved.getProperty("ReservedSize"));
        assertEquals("0", saved.getProperty("RecordRecycle"));
        assertEquals("0", saved.getProperty("AudioAlarm"));
        assertEquals("1", saved.getProperty("ShakeAlarm"));

        // A new start: the process begins with GlobalUnit's own values.
        app.close();
        // Resets the statics to their start values, so only reading Local.properties at the next
        // start can restore the saved ones.
        startValues();
        device = app.startDevice(8, 0);
        app.launch();
        assertTrue(app.logIn(device));
        // By the time Main shows, the statics already hold the file's values.
        assertTrue(app.current() instanceof Main);
        assertEquals(8, GlobalUnit.m_iClipSize);
        assertEquals(300, GlobalUnit.m_iReserveredSize);
        assertFalse(GlobalUnit.m_bRecycleRecord);
        assertFalse(GlobalUnit.m_bAudioAlarm);
        assertTrue(GlobalUnit.m_bShakeAlarm);
        app.click(AppHarness.string(R.string.setttings));
        open(R.string.Configure_UI_Item_Local, LocalConfigure.class);
        // The page shows the stored reserved size and recycle box, not the start values.
        assertEquals("300", app.fields().get(0).getText().toString());
        assertFalse(app.findAll(CheckBox.class).get(0).isChecked());
    }
}

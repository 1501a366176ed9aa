/*
 * Drives the device list screen reached from Main, and the CMS multi-device pop-up of live view,
 * through AppHarness. It checks what is shown against what the app keeps in fav.txt and
 * favchannel.txt. Lists can be seeded before launch with keepList, using line() to build the same
 * "@"-separated records the tests later compare with the saved file. Rows and icons are found by
 * child position and background resource, the form is the latest dialog that is not an alert, and
 * alerts are read and then answered with OK. closeApp runs before and after each test because
 * device lists and session values sit in GlobalUnit statics, and tearDown also stops the devices
 * that openLiveWithSavedDevices started.
 */
package com.beldevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.welrolor.network.R;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import stubs.device.DeviceStandIn;

/** The jobs of the device list (Main → Devices), tried from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {
    private final AppHarness app = new AppHarness();

    /**
     * Only devices started by openLiveWithSavedDevices land here, and tearDown stops them.
     */
    private final List<DeviceStandIn> devices = new ArrayList<>();

    @Before
    public void setUp() {
        // Starting from a closed app also clears statics that an earlier test may have left
        // behind.
        closeApp();
    }

    @After
    public void tearDown() {
        closeApp();
        for (DeviceStandIn device : devices) {
            device.stop();
        }
    }

    /** Ends the app as a closed process would: its device lists and session values live in statics. */
    private void closeApp() {
        app.close();
        // A fresh GlobalUnitItem and display mode 1 put the next launch where a new process would
        // start.
        GlobalUnit.m_GlobalItem = new GlobalUnitItem();
        GlobalUnit.m_bCMSStatus = false;
        GlobalUnit.ClearDefaultChannel();
        GlobalUnit.m_iDisPlayMode = 1;
        GlobalUnit.m_bBestPlayAlert = false;
    }

    private static String s(int id) {
        return AppHarness.string(id);
    }

    /** Keeps a device list from an earlier run in fav.txt, as the app writes it. */
    private static void keepList(String... lines) throws IOException {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        files.mkdirs();
        // Overwrites fav.txt; each line already ends in CRLF, so the lines are joined with nothing
        // between them.
        try (FileWriter writer = new FileWriter(new File(files, "fav.txt"))) {
            writer.write(String.join("", lines));
        }
    }

    /** Logs in to the device and opens Devices from the menu. */
    private void openDeviceList(DeviceStandIn device) throws Exception {
        app.launch();
        assertTrue(app.logIn(device));
        app.click(s(R.string.serverlist));
        assertTrue(app.current() instanceof ServerListViewNew);
    }

    private static String file(String path) {
        String text = GlobalUnit.ReadFile(path);
        // A missing file reads as "".
        return text == null ? "" : text;
    }

    private static String savedList() {
        return file(GlobalUnit.PATH + "/fav.txt");
    }

    /** A device line of fav.txt: name, address, user admin, password, then the 64 favourite flags. */
    static String line(String name, String address, String password, int... favourites) {
        StringBuilder line = new StringBuilder(name + "@" + address + "@admin@" + password + "@");
        for (int i = 1; i <= 64; i++) {
            boolean favourite = false;
            for (int channel : favourites) {
                // A channel listed twice still yields a single "1@".
                favourite |= channel == i;
            }
            line.append(favourite ? "1@" : "0@");
        }
        return line.append("\r\n").toString();
    }

    private ExpandableListView list() {
        return app.findAll(ExpandableListView.class).get(0);
    }

    /** The rows the list shows, top to bottom: device names, and "  CHn [fav]" for channels. */
    private List<String> shownRows() {
        List<String> rows = new ArrayList<>();
        ExpandableListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // A row with exactly four children is a channel: child 0 is its label, child 1 the
            // favourite box. Any other count is a device row with its name at child 1.
            if (row.getChildCount() == 4) {
                CheckBox favourite = (CheckBox) row.getChildAt(1);
                rows.add("  " + ((TextView) row.getChildAt(0)).getText()
                        + (favourite.isShown() && favourite.isChecked() ? " fav" : ""));
            } else {
                rows.add(((TextView) row.getChildAt(1)).getText().toString());
            }
        }
        return rows;
    }

    /** The row of the device with the name. */
    private ViewGroup row(String name) {
        ExpandableListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // More than four children marks a device row, and the name must match exactly.
            if (row.getChildCount() > 4 && name.equals(((TextView) row.getChildAt(1)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no device " + name + " in " + shownRows());
    }

    /** Taps the icon (edit or delete) in the row of the device. */
    private void tapIcon(String name, int drawableId) {
        ViewGroup row = row(name);
        for (int i = 0; i < row.getChildCount(); i++) {
            View view = row.getChildAt(i);
            // Matched on the drawable the background was created from, among shown children only.
            if (view.isShown() && view.getBackground() != null
                    && shadowOf(view.getBackground()).getCreatedFromResId() == drawableId) {
                app.click(view);
                return;
            }
        }
        throw new AssertionError("no icon in the row of " + name);
    }

    /** The device form (add or modify) on screen, or null. */
    private static Dialog form() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Alerts are AlertDialogs, so excluding them leaves the add or edit form; a dismissed form
        // gives null.
        return dialog != null && dialog.isShowing() && !(dialog instanceof AlertDialog) ? dialog : null;
    }

    private static <T extends View> List<T> viewsIn(View view, Class<T> cls, List<T> found) {
        // The root itself counts, and children are visited depth-first in order, so formFields
        // returns the fields as laid out.
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                viewsIn(((ViewGroup) view).getChildAt(i), cls, found);
            }
        }
        return found;
    }

    /** The form's fields in order: name, address, user, password. */
    private static List<EditText> formFields(Dialog form) {
        return viewsIn(form.getWindow().getDecorView(), EditText.class, new ArrayList<>());
    }

    /** Fills the form's fields (name, address, user, password; null leaves one as it is) and taps Save. */
    private void fillAndSave(Dialog form, String... values) {
        List<EditText> fields = formFields(form);
        // The hints pin the field order before any typing, so a reordered layout fails here
        // instead of filling the wrong field.
        assertEquals(s(R.string.ServerList_Text_ServerName), String.valueOf(fields.get(0).getHint()));
        assertEquals(s(R.string.hintserver_noport), String.valueOf(fields.get(1).getHint()));
        assertEquals(s(R.string.hintuser), String.valueOf(fields.get(2).getHint()));
        assertEquals(s(R.string.ServerList_Text_Password), String.valueOf(fields.get(3).getHint()));
        for (int i = 0; i < values.length; i++) {
            // null leaves a field as the previous call left it, so the cases build on one another.
            if (values[i] != null) {
                app.type(fields.get(i), values[i]);
            }
        }
        tapInForm(form, s(R.string.save));
    }

    /** Taps the button of the form with the text. */
    private void tapInForm(Dialog form, String text) {
        for (TextView view : viewsIn(form.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (text.equals(view.getText().toString())) {
                app.click(view);
                return;
            }
        }
        throw new AssertionError("no " + text + " on the form");
    }

    /** Takes the message of the alert on screen and taps OK. */
    private String alert() {
        // Fails if no alert message is shown; closeDialog taps OK, which also confirms a question
        // such as delete.
        String message = AppHarness.dialogMessage();
        assertNotNull("no message", message);
        app.closeDialog();
        return message;
    }

    @Test
    public void aDeviceIsAddedOnlyWhenTheFormPassesItsChecks() throws Exception {
        DeviceStandIn device = app.startDevice(8, 0);
        openDeviceList(device);
        String own = device.getAddress();
        // Before adding, the list holds the default server entry and the logged-in device.
        assertEquals(List.of(GlobalUnit.m_strDefServerName, own), shownRows());

        app.click(s(R.string.add));
        Dialog form = form();
        assertNotNull(form);
        // Each case is name, address, user, password, then the expected alert. Fields carry over:
        // the second case keeps address 9001 but reuses the default name, and the fourth keeps
        // Hall but has a non-numeric port.
        String[][] cases = {
            {"", "127.0.0.1:9001", "admin", "1", s(R.string.LiveView_Alert_Empty_ServerName)},
            {GlobalUnit.m_strDefServerName, null, null, null, s(R.string.LiveView_Alert_Duplicate_Server_Name)},
            {"Hall", "", null, null, s(R.string.LiveView_Alert_Empty_Address)},
            {null, "127.0.0.1:x", null, null, s(R.string.LiveView_Alert_Invalid_Port)},
            {null, own, null, null, s(R.string.device_already_login)},
            {null, "127.0.0.1:9001", "", null, s(R.string.LiveView_Alert_Empty_UserName)},
        };
        for (String[] c : cases) {
            fillAndSave(form, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], alert());
            // A refused save keeps the same form open with what was typed.
            assertTrue(form.isShowing());
        }
        // The name stays Hall from the third case, and an address given without a port is saved
        // with :80.
        fillAndSave(form, null, "127.0.0.1", "admin", "1");
        assertFalse(form.isShowing());
        assertEquals(List.of(GlobalUnit.m_strDefServerName, own, "Hall"), shownRows());
        assertTrue(savedList(), savedList().endsWith(line("Hall", "127.0.0.1:80", "1")));
    }

    @Test
    public void theListTakesAtMost32DevicesAndShowsThemAll() throws Exception {
        // The logged-in device is saved too, so 30 kept devices plus it plus D32 make 32 lines.
        String[] kept = new String[30];
        for (int i = 0; i < kept.length; i++) {
            kept[i] = line("D" + (i + 1), "127.0.0.1:" + (9101 + i), "");
        }
        keepList(kept);
        openDeviceList(app.startDevice(8, 0));
        app.click(s(R.string.add));
        fillAndSave(form(), "D32", "127.0.0.1:9132", "admin", "");
        // split drops the empty string after the trailing CRLF, so the length is the line count.
        assertEquals(32, savedList().split("\r\n").length);

        app.click(s(R.string.add));
        // At 32 devices, Add opens no form.
        assertNull(form());
        // Scrolls so that index 31, the 32nd row, is laid out; shownRows sees only laid-out
        // children.
        list().setSelection(31);
        app.settle();
        List<String> rows = shownRows();
        assertEquals("D32", rows.get(rows.size() - 1));
    }

    @Test
    public void aDeviceIsModifiedInItsForm() throws Exception {
        keepList(line("Hall", "127.0.0.1:9001", "1"), line("Gate", "127.0.0.1:9002", "2"));
        DeviceStandIn device = app.startDevice(8, 0);
        openDeviceList(device);
        String own = device.getAddress();

        tapIcon(own, R.drawable.serverlist_btn_edit);
        List<EditText> fields = formFields(form());
        assertEquals(own, fields.get(1).getText().toString());
        // For the logged-in device, the address, user and password fields are all disabled.
        assertFalse(fields.get(1).isEnabled() || fields.get(2).isEnabled() || fields.get(3).isEnabled());
        tapInForm(form(), s(R.string.cancel));
        assertNull(form());

        tapIcon("Hall", R.drawable.serverlist_btn_edit);
        Dialog form = form();
        fields = formFields(form);
        assertEquals("Hall", fields.get(0).getText().toString());
        assertEquals("127.0.0.1:9001", fields.get(1).getText().toString());
        // The user is admin because line() always writes it.
        assertEquals("admin", fields.get(2).getText().toString());
        assertEquals("1", fields.get(3).getText().toString());
        fillAndSave(form, "Gate", null, null, null);
        // The form stays open after each refusal, so the next fillAndSave edits the same dialog.
        assertEquals(s(R.string.LiveView_Alert_Duplicate_Server_Name), alert());
        fillAndSave(form, "Porch", "127.0.0.1:9002", null, null);
        // Taking the address of the saved device Gate is refused with the same message used for
        // the logged-in address.
        assertEquals(s(R.string.device_already_login), alert());
        fillAndSave(form, "Porch", "127.0.0.1:9003", null, "3");
        assertFalse(form.isShowing());

        // The edited device keeps its place ahead of Gate, and the file starts with its new
        // record.
        assertEquals(List.of("Porch", "Gate", own), shownRows());
        assertTrue(savedList(), savedList().startsWith(line("Porch", "127.0.0.1:9003", "3") + line("Gate", "127.0.0.1:9002", "2")));
    }

    @Test
    public void aDeviceIsDeletedButNotTheOneLoggedIn() throws Exception {
        keepList(line("Hall", "127.0.0.1:9001", "1"), line("Gate", "127.0.0.1:9002", "2"));
        DeviceStandIn device = app.startDevice(8, 0);
        openDeviceList(device);
        String own = device.getAddress();

        tapIcon(own, R.drawable.favdelete);
        // The logged-in device is refused outright; for Hall the alert is a question, and its OK
        // deletes the device.
        assertEquals(s(R.string.ServerList_Login_Device_Can_Not_Delete), alert());
        tapIcon("Hall", R.drawable.favdelete);
        assertEquals(s(R.string.ServerList_Sure_To_Delete), alert());

        assertEquals(List.of("Gate", own), shownRows());
        assertTrue(savedList(), savedList().startsWith(line("Gate", "127.0.0.1:9002", "2")));
        assertFalse(savedList(), savedList().contains("Hall"));
    }

    @Test
    public void theListIsBackedUpToTheSdCardAndRestoredFromIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Hall is kept with channel 2 marked, so the restore can be checked to keep flags.
        keepList(line("Hall", "127.0.0.1:9001", "1", 2), line("Gate", "127.0.0.1:9002", "2"));
        DeviceStandIn device = app.startDevice(8, 0);
        openDeviceList(device);
        String own = device.getAddress();

        app.click(s(R.string.Configure_Account_User_Backup));
        // Two alerts follow: the question, then success; the backup file must then equal fav.txt.
        assertEquals(s(R.string.Information_Sure_To_Backup), alert());
        assertEquals(s(R.string.ServerList_Backup_Succeed), alert());
        String backup = file(GlobalUnit.m_SdcardPath + "/SuperCamData/BroView_backup.txt");
        assertEquals(savedList(), backup);

        tapIcon("Hall", R.drawable.favdelete);
        // OK on the delete question.
        app.closeDialog();
        assertEquals(List.of("Gate", own), shownRows());

        app.click(s(R.string.Information_Restore));
        // The message embeds the number of imported devices, 1: Hall comes back at the end, with
        // its flag for channel 2.
        assertEquals(s(R.string.Information_Import_Device_Succeed_1) + 1 + s(R.string.Information_Import_Device_Succeed_2),
                alert());
        assertEquals(List.of("Gate", own, "Hall"), shownRows());
        assertTrue(savedList(), savedList().endsWith(line("Hall", "127.0.0.1:9001", "1", 2)));

        app.click(s(R.string.Information_Restore));
        // A second restore finds every backed-up device already listed, so nothing is imported.
        assertEquals(s(R.string.Information_No_Device_Been_Import), alert());
    }

    @Test
    public void channelsOfTheLoggedInDeviceAreMarkedFavourite() throws Exception {
        DeviceStandIn device = app.startDevice(8, 0);
        openDeviceList(device);
        String own = device.getAddress();
        String ch = s(R.string.channel);

        // Tapping the device row expands its four channels beneath it.
        app.click(row(own));
        assertEquals(List.of(GlobalUnit.m_strDefServerName, own, "  " + ch + "1", "  " + ch + "2", "  " + ch + "3",
                "  " + ch + "4"), shownRows());
        // Channel 2 is tapped twice and ends unmarked, while 1 and 3 stay marked.
        app.click(ch + "1");
        app.click(ch + "3");
        app.click(ch + "2");
        app.click(ch + "2");
        assertEquals(List.of(GlobalUnit.m_strDefServerName, own, "  " + ch + "1 fav", "  " + ch + "2", "  " + ch + "3 fav",
                "  " + ch + "4"), shownRows());
        // The logged-in device is saved with its address as its name and favourites 1 and 3.
        assertTrue(savedList(), savedList().contains(line(own, own, AppHarness.PASSWORD, 1, 3)));

        // Leaving and reopening the list shows the marks read back.
        app.click(app.findByImage(R.drawable.serverlist_btn_return));
        assertTrue(app.current() instanceof Main);
        app.click(s(R.string.serverlist));
        app.click(row(own));
        assertEquals(List.of(GlobalUnit.m_strDefServerName, own, "  " + ch + "1 fav", "  " + ch + "2", "  " + ch + "3 fav",
                "  " + ch + "4"), shownRows());
    }

    // ------------------------------------------------------------------ multi-device (CMS) mode

    private static final long WAIT = 15000;
    /**
     * The picture size every decoded clip reports, written as width x height.
     */
    private static final String CLIP = DeviceStandIn.CLIP_WIDTH + "x" + DeviceStandIn.CLIP_HEIGHT;

    /** Starts the stand-ins, keeps the last ones as saved devices B, C, ..., logs in to the first and opens Live. */
    private DeviceStandIn[] openLiveWithSavedDevices(int... types) throws Exception {
        // Device 0 is the one logged in; the others are saved under the names 'A' + i, so they
        // start at B.
        DeviceStandIn[] devices = new DeviceStandIn[types.length];
        String[] lines = new String[types.length - 1];
        for (int i = 0; i < types.length; i++) {
            devices[i] = new DeviceStandIn(types[i], 0, AppHarness.USER, AppHarness.PASSWORD, 4).setQuiet(true);
            devices[i].start();
            this.devices.add(devices[i]);
            if (i > 0) {
                lines[i - 1] = line(String.valueOf((char) ('A' + i)), devices[i].getAddress(), AppHarness.PASSWORD);
            }
        }
        keepList(lines);
        openLive(devices[0]);
        return devices;
    }

    private void openLive(DeviceStandIn device) throws Exception {
        app.launch();
        assertTrue(app.logIn(device));
        app.click(s(R.string.live));
        assertTrue(app.current() instanceof LiveViewNew);
    }

    /** Taps the shown text (button, label, list entry) in any window. */
    private void tap(String text) {
        // Searches every window, so pop-up buttons count, and the first match is tapped.
        for (TextView view : AppHarness.everywhere(TextView.class)) {
            if (text.equals(view.getText().toString())) {
                app.click(view);
                return;
            }
        }
        // On a miss, the error lists every text on screen.
        List<String> shown = new ArrayList<>();
        for (TextView view : AppHarness.everywhere(TextView.class)) {
            shown.add(view.getText().toString());
        }
        throw new AssertionError("no \"" + text + "\" in " + shown);
    }

    /** Taps the channel's entry below the device in the channel list; the device row is tapped open first. */
    private void tapChannel(String device, int channel) {
        // Opening the row first makes its channel rows children of the list.
        app.click(row(device));
        ExpandableListView list = list();
        String group = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Channel rows keep their label at child 0 and device rows at child 1; each device row
            // starts a new group.
            TextView title = (TextView) row.getChildAt(row.getChildCount() == 4 ? 0 : 1);
            if (row.getChildCount() != 4) {
                group = title.getText().toString();
            } else if (device.equals(group) && (s(R.string.channel) + channel).equals(title.getText().toString())) {
                app.click(title);
                // The device row is tapped again to fold it, leaving the list as it was.
                app.click(row(device));
                return;
            }
        }
        throw new AssertionError("no channel " + channel + " of " + device + " in " + shownRows());
    }

    /** What each shown pane plays: "name:CHn" and the size of its decoded picture, "" where none. */
    private List<String> shownPanes() throws Exception {
        List<String> shown = new ArrayList<>();
        for (VideoView pane : app.panes()) {
            // Child 0 is the video surface whose decoded picture size AppHarness reads, and child
            // 1 is the label; trim leaves "" for an idle pane.
            String picture = AppHarness.picture((GL2JNIView) pane.getChildAt(0));
            shown.add((((TextView) pane.getChildAt(1)).getText() + " " + picture).trim());
        }
        return shown;
    }

    private static String playing(String name, int channel) {
        // For example, channel 1 of B gives "B:", the channel word, "1", a space, then CLIP.
        return name + ":" + s(R.string.Configure_Record_MS_Channel) + channel + " " + CLIP;
    }

    /** Waits until the panes show what is expected. */
    private void assertPanes(List<String> expected) throws Exception {
        // The wait's result is ignored, so the assert after it reports the panes actually shown.
        app.waitFor(() -> {
            try {
                return expected.equals(shownPanes());
            } catch (Exception e) {
                // The lambda can't throw the checked exception shownPanes declares, so it is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }, WAIT);
        assertEquals(expected, shownPanes());
    }

    @Test
    public void multiDeviceModeLogsInToEverySavedDeviceAndPlaysChannelsOfSeveralAtOnce() throws Exception {
        // A type 8 is logged in, and a type 6 and a type 8 are saved as B and C.
        DeviceStandIn[] devices = openLiveWithSavedDevices(8, 6, 8);
        String a = devices[0].getAddress();
        // Plain live view plays the four channels of the logged-in device.
        assertPanes(Arrays.asList(playing(a, 1), playing(a, 2), playing(a, 3), playing(a, 4)));

        // Opening the multi-device pop-up logs in to each saved device.
        app.click(app.findByImage(R.drawable.cms_normal));
        assertNotNull(devices[1].waitForEvent("login admin ok", WAIT));
        assertNotNull(devices[2].waitForEvent("login admin ok", WAIT));
        tap(s(R.string.Configure_OK));
        app.click(app.findByImage(R.drawable.cms_multi));
        // Child 4 of a device row shows device_online once the device is connected.
        assertTrue(app.waitFor(() -> online(row("B")) && online(row("C")), WAIT));
        tapChannel("B", 1);
        tapChannel("C", 2);
        // The OK label carries the count to play, 6: B1 and C2 plus a's four channels.
        tap(s(R.string.Configure_OK) + "(6)");

        // The chosen channels of other devices lead, followed by a's own.
        assertPanes(Arrays.asList(playing("B", 1), playing("C", 2), playing(a, 1), playing(a, 2), playing(a, 3),
                playing(a, 4)));
        // Each other device is asked for its chosen channel, and both events end in "sub".
        assertNotNull(devices[1].waitForEvent("live 1 sub", WAIT));
        assertNotNull(devices[2].waitForEvent("live 2 sub", WAIT));

        // Leaving the mode closes the other devices and plays the logged-in one again.
        app.click(app.findByImage(R.drawable.cms_check));
        // Exit closes both other connections and returns to a's four panes.
        tap(s(R.string.Live_Eixt_CMS));
        assertNotNull(devices[1].waitForEvent("type 6 connection closed", WAIT));
        assertNotNull(devices[2].waitForEvent("type 8 connection closed", WAIT));
        assertPanes(Arrays.asList(playing(a, 1), playing(a, 2), playing(a, 3), playing(a, 4)));
    }

    /** The favourite groups the CMS pop-up lists: "name Set(n)", with "*" before a chosen one. */
    private List<String> shownGroups() {
        List<String> groups = new ArrayList<>();
        for (ListView list : AppHarness.everywhere(ListView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) list.getChildAt(i);
                // In each row, child 0 holds the check image, child 1 the name and child 2 the
                // "Set(n)" count.
                View image = ((ViewGroup) row.getChildAt(0)).getChildAt(0);
                boolean chosen = shadowOf(image.getBackground()).getCreatedFromResId() == R.drawable.add_favourate_check;
                groups.add((chosen ? "*" : "") + ((TextView) row.getChildAt(1)).getText() + " "
                        + ((TextView) row.getChildAt(2)).getText());
            }
        }
        return groups;
    }

    private static boolean online(ViewGroup deviceRow) {
        // Child 4 of a device row is its status icon.
        View status = deviceRow.getChildAt(4);
        return status.getBackground() != null
                && shadowOf(status.getBackground()).getCreatedFromResId() == R.drawable.device_online;
    }

    @Test
    public void aFavouriteGroupIsMadeRenamedChosenPlayedAndKeptInFavchannelTxt() throws Exception {
        DeviceStandIn[] devices = openLiveWithSavedDevices(8, 6);
        String a = devices[0].getAddress();
        String b = devices[1].getAddress();
        app.click(app.findByImage(R.drawable.cms_normal));
        // A new group counts 0 channels.
        String set = s(R.string.Live_Setting) + "(0)";
        assertEquals(s(R.string.ServerList_Group_1) + " " + set, shownGroups().get(0));

        tap(set);
        assertTrue(app.waitFor(() -> online(row("B")), WAIT));
        tapChannel(a, 2);
        tapChannel("B", 3);
        // The group's name field, prefilled with the first group's name.
        EditText title = app.findAll(EditText.class).get(0);
        assertEquals(s(R.string.ServerList_Group_1), title.getText().toString());
        app.click(title);
        app.type(title, "Yard");
        // The list takes the name when the keyboard goes (its next layout pass) or on Enter.
        if (title.isCursorVisible()) {
            title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            app.settle();
        }
        assertFalse(title.isCursorVisible());
        // OK(2) covers one channel of a and one of B.
        tap(s(R.string.Configure_OK) + "(2)");

        // B's channel shows first, then a's, and two panes stay empty.
        assertPanes(Arrays.asList(playing("B", 3), playing(a, 2), "", ""));
        List<String> groups = shownGroups();
        assertEquals("*Yard " + s(R.string.Live_Setting) + "(2)", groups.get(0));
        assertEquals(s(R.string.ServerList_Group_2) + " " + set, groups.get(1));
        String kept = file(GlobalUnit.PATH + "/favchannel.txt");
        // A record is name, a flag, the device lines, then "@@@" and CRLF. The flags 1 and 0 match
        // the * shown on Yard only, and the empty second group has no lines.
        assertTrue(kept, kept.startsWith("Yard@1@" + line(a, a, AppHarness.PASSWORD, 2) + line("B", b, AppHarness.PASSWORD, 3)
                + "@@@\r\n" + s(R.string.ServerList_Group_2) + "@0@@@@\r\n"));

        // Started again, the app reads the chosen group back and the Favorite button plays it.
        tap(s(R.string.Configure_OK));
        app.click(s(R.string.returns));
        app.closeDialog();
        assertTrue(app.current() instanceof Main);
        // closeApp resets the statics, so what follows reads favchannel.txt as a new launch would.
        closeApp();
        // B's login count before relaunch, so a rise proves the pop-up logged in to it again.
        int logins = count(devices[1], "login admin ok");
        openLive(devices[0]);
        app.click(app.findByImage(R.drawable.cms_normal));
        assertEquals("*Yard " + s(R.string.Live_Setting) + "(2)", shownGroups().get(0));
        assertTrue(app.waitFor(() -> count(devices[1], "login admin ok") > logins, WAIT));
        tap(s(R.string.Configure_OK));
        // fav1 plays the chosen group, and this time a's channel comes first.
        app.click(app.findByImage(R.drawable.fav1));
        assertPanes(Arrays.asList(playing(a, 2), playing("B", 3), "", ""));
    }

    private static int count(DeviceStandIn device, String event) {
        // Counts only events equal to the text, not events that merely start with it.
        int count = 0;
        for (String logged : device.getEvents()) {
            count += logged.equals(event) ? 1 : 0;
        }
        return count;
    }
}

/*
 * Drives the Information screen the way a user would, through AppHarness. Each test starts a
 * DeviceStandIn of one device type, launches the app, logs in and opens Info from the menu. It
 * then reads the visible ListView rows as name=content text. Types 6 and 8 show system, network
 * and online-user tabs; type 7 shows only system rows and the local versions. The tests also cover
 * the quick-guide pager, backing up and restoring the device list file, and an IPv6-only network
 * reply fed straight into the view.
 */
package com.beldevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.ScrollLayout;
import com.welrolor.network.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import stubs.device.DeviceStandIn;

/** The jobs of the Information screen (Main → Info), tried from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class InformationJobsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own harness.
     */
    private final AppHarness app = new AppHarness();

    @After
    public void tearDown() {
        // This runs after every test, pass or fail, so a failed assert still releases the device
        // and the app. Tests that loop over types also close the harness after each type.
        app.close();
    }

    /** Logs in to a new stand-in of the type and opens Info from the menu. */
    private DeviceStandIn openInfo(int type) throws Exception {
        DeviceStandIn device = app.startDevice(type, 0);
        app.launch();
        // The message names the type, so a failure inside a loop shows which device failed.
        assertTrue("type " + type, app.logIn(device));
        app.click(AppHarness.string(R.string.infor));
        // Clicking the Info menu label must leave InformationView as the current screen.
        assertTrue(app.current() instanceof InformationView);
        return device;
    }

    /** The rows of the shown lists as the user reads them: "name=content" ("name" for the About entries). */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (ListView list : app.findAll(ListView.class)) {
            // isShown is part of the loop condition, so a hidden list (another tab) adds no rows.
            for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) list.getChildAt(i);
                TextView name = (TextView) row.getChildAt(0);
                TextView content = (TextView) row.getChildAt(1);
                rows.add(name.getText() + (content.isShown() ? "=" + content.getText() : ""));
            }
        }
        return rows;
    }

    private static String s(int id) {
        return AppHarness.string(id);
    }

    @Test
    public void theSystemTabShowsWhatTheLoginReplyGave() throws Exception {
        String[][] expected = {
            {"Stand-in DVR3", "3.0.0", "20240101"},
            {"Stand-in DVR4", "4.0.0", "20240101"},
        };
        // Only types 6 and 8 run, in steps of 2. (type - 6) / 2 maps 6 to row 0 and 8 to row 1 of
        // expected.
        for (int type = 6; type <= 8; type += 2) {
            openInfo(type);
            String[] e = expected[(type - 6) / 2];
            List<String> rows = rows();
            // subList(3, 10) skips the first three rows and compares the next seven. It throws if
            // fewer than ten rows are shown.
            assertEquals(rows.toString(), Arrays.asList(
                    s(R.string.devicename) + "=" + e[0], s(R.string.Information_Device_No) + "=1",
                    s(R.string.Information_Hardware_version) + "=1.0", s(R.string.Information_MCU_Version) + "=1.0",
                    s(R.string.Information_Kernel_Version) + "=1.0", s(R.string.Information_Firmware_Version) + "=" + e[1],
                    s(R.string.builddate) + "=" + e[2]),
                    rows.subList(3, 10));
            // Closing here lets the next type start with a new device and a new launch.
            app.close();
        }
    }

    @Test
    public void theNetworkAndOnlineUsersTabsReadThemFromTheDevice() throws Exception {
        for (int type = 6; type <= 8; type += 2) {
            DeviceStandIn device = openInfo(type);
            // For type 6 this gives "02005E1000060000".
            String mac = "02005E10000" + type + "0000";
            app.click(s(R.string.Information_Network_State));
            // This confirms the app asked the device for network data. The rows are checked only
            // after that request.
            assertNotNull(device.waitForEvent("network", 5000));
            // The reply arrives asynchronously, so the test waits up to 5000 ms for rows to
            // appear.
            assertTrue(app.waitFor(() -> !rows().isEmpty(), 5000));
            List<String> rows = rows();
            // Types 6 and 8 use different labels and orders. contains is used, so the order and
            // any extra rows do not matter.
            String[] shown = type == 6
                    ? new String[] {s(R.string.Information_Network_Addr) + "=127.0.0.1",
                        s(R.string.Information_Subnet_Mask) + "=255.0.0.0", s(R.string.Information_Gateway) + "=127.0.0.1",
                        s(R.string.Information_Connect_State) + "=" + s(R.string.Information_Connected),
                        s(R.string.Information_MAC_Addr) + "=" + mac}
                    : new String[] {s(R.string.Information_DVR4_Network_Status) + "="
                            + s(R.string.Information_DVR4_Network_Status_Connect),
                        s(R.string.Information_DVR4_Network_IP) + "=127.0.0.1",
                        s(R.string.Information_DVR4_Network_SubnetMask) + "=255.0.0.0",
                        s(R.string.Information_DVR4_Network_Gateway) + "=127.0.0.1",
                        s(R.string.Information_DVR4_Network_MAC) + "=" + mac};
            for (String row : shown) {
                assertTrue(type + ": " + row + " in " + rows, rows.contains(row));
            }

            app.click(s(R.string.Information_User_Online));
            assertNotNull(device.waitForEvent("users", 5000));
            assertTrue(app.waitFor(() -> !rows().isEmpty(), 5000));
            // Unlike the network check, the user list must match exactly, in order: admin first,
            // then guest.
            assertEquals(Arrays.asList("admin=127.0.0.1", "guest=127.0.0.1"), rows());
            app.close();
        }
    }

    @Test
    public void theQuickGuidePagesPageThroughAndStartNowCloses() throws Exception {
        openInfo(8);
        app.click(s(R.string.Information_Learn_Quickly));
        // The first ScrollLayout found is the guide's pager.
        ScrollLayout pages = app.findAll(ScrollLayout.class).get(0);
        assertTrue(pages.isShown());
        // The menu bar is hidden while the guide is shown.
        assertEquals(View.INVISIBLE, app.findAll(CMSMenuBar.class).get(0).getVisibility());
        List<ImageView> dots = new ArrayList<>();
        for (ImageView view : app.findAll(ImageView.class)) {
            // The page dots are the ImageViews that share the pager's parent and have a
            // background.
            if (view.getParent() == pages.getParent() && view.getBackground() != null) {
                dots.add(view);
            }
        }
        assertEquals(5, dots.size());
        for (int page = 0; page < 5; page++) {
            for (int i = 0; i < 5; i++) {
                // The current page's dot has alpha 255; every other dot has 100.
                assertEquals("page " + page + " dot " + i, i == page ? 255 : 100, dots.get(i).getBackground().getAlpha());
            }
            // The start-now text exists only on the last page, index 4.
            assertEquals(page == 4, app.find(TextView.class, s(R.string.Information_Experience_Immediately)) != null);
            if (page < 4) {
                swipeLeft(pages);
            }
        }
        // Tapping it closes the guide and leaves the system-info tab visible.
        app.click(s(R.string.Information_Experience_Immediately));
        assertFalse(pages.isShown());
        assertNotNull(app.find(TextView.class, s(R.string.Information_Sys_Info)));
    }

    /** A quick finger stroke from right to left across the view. */
    private void swipeLeft(View view) {
        // Every event shares this down time. The strokes run from 80% to 20% of the width at mid
        // height: moves 10 ms apart, then the up at 40 ms.
        long down = SystemClock.uptimeMillis();
        int width = view.getWidth();
        float y = view.getHeight() / 2f;
        float[] xs = {width * 0.8f, width * 0.6f, width * 0.4f, width * 0.2f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, xs[i], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        MotionEvent up = MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
        // The pager is allowed to settle before the dot alphas are checked.
        app.settle();
    }

    @Test
    public void theDeviceListIsBackedUpToTheSdCardAndImportedBack() throws Exception {
        // The backup path asserted below is under external storage, which is set here to read as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceStandIn device = openInfo(8);
        app.click(s(R.string.Configure_Account_User_Backup));
        // The first dialog asks for confirmation. Closing it leads on to the success message.
        assertEquals(s(R.string.Information_Sure_To_Backup), AppHarness.dialogMessage());
        app.closeDialog();
        assertEquals(s(R.string.ServerList_Backup_Succeed), AppHarness.dialogMessage());
        app.closeDialog();
        File backup = new File(Environment.getExternalStorageDirectory(), "SuperCamData/BroView_backup.txt");
        String saved = GlobalUnit.ReadFile(backup.getPath());
        // The backup is an exact copy of fav.txt.
        assertEquals(GlobalUnit.ReadFile(GlobalUnit.PATH + "/fav.txt"), saved);
        String address = device.getAddress();
        // A device line holds the address twice, then admin, 4321 and 0, separated by '@'.
        assertTrue(saved, saved.contains(address + "@" + address + "@admin@4321@0@"));

        // The default device is dropped from the list; the import brings it back, the rest stays.
        GlobalUnitItem list = GlobalUnit.m_GlobalItem;
        // Dropping the default device and rewriting fav.txt leaves the backup with one entry that
        // the list lacks.
        list.ClearItem(list.getDeviceItem(GlobalUnit.m_strDefServerAddress));
        list.WriteDevice();
        assertFalse(GlobalUnit.ReadFile(GlobalUnit.PATH + "/fav.txt").contains(GlobalUnit.m_strDefServerAddress));
        app.click(s(R.string.Information_Restore));
        // The message wraps the imported count, here 1, between two strings. Afterwards the list
        // again holds two devices.
        assertEquals(s(R.string.Information_Import_Device_Succeed_1) + 1 + s(R.string.Information_Import_Device_Succeed_2),
                AppHarness.dialogMessage());
        app.closeDialog();
        assertEquals(2, list.getDeviceList().size());
        assertTrue(GlobalUnit.ReadFile(GlobalUnit.PATH + "/fav.txt").contains(GlobalUnit.m_strDefServerAddress));

        // A second restore finds only devices that are already listed, so it reports that none
        // were imported.
        app.click(s(R.string.Information_Restore));
        assertEquals(s(R.string.Information_No_Device_Been_Import), AppHarness.dialogMessage());
    }

    @Test
    public void theLocalInformationShowsTheAndroidAndAppVersions() throws Exception {
        // An IP camera (type 7) gets the system tab only, with its name, number and build date.
        openInfo(7);
        Context context = RuntimeEnvironment.getApplication();
        String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        List<String> rows = rows();
        // The last two rows are the Android release and the app's versionName from PackageManager.
        assertEquals(rows.toString(), Arrays.asList(
                s(R.string.Information_Sys_Version) + "=" + Build.VERSION.RELEASE, s(R.string.version) + "=" + appVersion),
                rows.subList(rows.size() - 2, rows.size()));
        assertEquals(8, rows.size());
        // Neither the network tab nor the online-user tab exists for type 7.
        assertEquals(null, app.find(TextView.class, s(R.string.Information_Network_State)));
        assertEquals(null, app.find(TextView.class, s(R.string.Information_User_Online)));
    }

    /** A network card without IPv4: its IPv6 address, gateway and DNS servers are shown as text. */
    @Test
    public void aType8CardWithoutIPv4ShowsItsIPv6Addresses() throws Exception {
        // The network tab is opened and populated first, so the view is showing network rows when
        // the crafted reply arrives.
        DeviceStandIn device = openInfo(8);
        app.click(s(R.string.Information_Network_State));
        assertNotNull(device.waitForEvent("network", 5000));
        assertTrue(app.waitFor(() -> !rows().isEmpty(), 5000));

        // One card is built with its IPv6 fields filled and its IPv4 fields left at their
        // defaults.
        DVR4_TVT_NETWORK_STATUS status = new DVR4_TVT_NETWORK_STATUS();
        status.ethNum = 1;
        status.ethernet[0] = new DVR4_TVT_NETWORK_STATUS_Ethernet();
        DVR4_TVT_NETWORK_STATUS_IPv6 ipv6 = status.ethernet[0].IPv6;
        ipv6.subnetMask = 64;
        // Seven bytes is the length of each ASCII text, so the rest of each byte array keeps its
        // initial content.
        System.arraycopy("fd00::5".getBytes(), 0, ipv6.IP, 0, 7);
        System.arraycopy("fd00::1".getBytes(), 0, ipv6.gateway, 0, 7);
        System.arraycopy("fd00::2".getBytes(), 0, ipv6.preferredDNS, 0, 7);
        // The serialized bytes are handed straight to the view's ReplyDeviceData, as if the device
        // had sent them.
        byte[] reply = status.serialize();
        ((InformationView) app.current()).ReplyDeviceData(70, reply, reply.length);
        app.settle();
        List<String> rows = rows();
        // Rows 1 to 5 follow the status row. The mask shows as the number 64, and the second DNS,
        // never set, shows as empty text.
        assertEquals(rows.toString(), Arrays.asList(s(R.string.Information_DVR4_Network_IP) + "=fd00::5",
                s(R.string.Information_DVR4_Network_SubnetMask) + "=64", s(R.string.Information_DVR4_Network_Gateway)
                        + "=fd00::1", s(R.string.Information_DVR4_Network_1st_DNS) + "=fd00::2",
                s(R.string.Information_DVR4_Network_2nd_DNS) + "="),
                rows.subList(1, 6));
    }
}

/*
 * Checks that GlobalUnit's static fields survive a save and load through SharedPreferences, that
 * WriteLog output parses back in LogView, that record files are found and ordered by name, and
 * that MyUtil converts values little-endian both ways. The tests write GlobalUnit's static fields
 * directly, so the state is process-wide. Each test sets every field it asserts on before reading
 * it back.
 */
package com.beldevo.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import java.io.File;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GlobalUnit: what one screen saves the next reads back, and the file and byte rules. */
@RunWith(RobolectricTestRunner.class)
public class GlobalUnitTest {
    /**
     * Gives each test a fresh directory that is deleted afterwards. It serves as PATH for the log
     * file and as the roots of the record folders.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Within a test, the same name returns the same preferences, so what one GlobalUnit call
     * saves, the next call reads.
     */
    private SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void theFirstLaunchScreenSizeComesBackInPortraitAfterALandscapeScreen() {
        // MainActivity2 measures once; later launches and screens only call GetAppProperties.
        GlobalUnit.m_iScreenWidth1 = 1080;
        // The portrait size goes into the "1" fields, the ones SaveAppScreenSize stores.
        GlobalUnit.m_iScreenHeight1 = 1920;
        GlobalUnit.SaveAppScreenSize(prefs("SuperCamData"));

        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape change swaps the live size, so 1080×1920 becomes 1920×1080, as the next two
        // asserts show.
        GlobalUnit.SetConfigurationChanged(landscape, null);
        assertEquals(1920, GlobalUnit.m_iScreenWidth);
        assertEquals(1080, GlobalUnit.m_iScreenHeight);

        // Reading the properties back restores the saved portrait 1080×1920 over the swapped live
        // values, even though the configuration is still landscape.
        GlobalUnit.GetAppProperties(prefs("SuperCamData"));
        assertEquals(1080, GlobalUnit.m_iScreenWidth);
        assertEquals(1920, GlobalUnit.m_iScreenHeight);
    }

    @Test
    public void savedPropertiesAndFirstRunFlagsReadBackAsTheirReadersExpect() {
        GlobalUnit.PATH = "/data/app/files";
        GlobalUnit.STORAGEPATH = "/storage/emulated/0";
        GlobalUnit.m_SdcardPath = "/storage/emulated/0";
        GlobalUnit.m_strLanguage = "zh-CN";
        GlobalUnit.m_NomalTextSize = 48;
        GlobalUnit.m_iVersion = 15;
        GlobalUnit.m_strVersionCode = 7;
        // 0xFF and 0x80 are negative as Java bytes, and the last two bytes are zero, so the round
        // trip must keep both the sign and all eight bytes.
        byte[] mac = {0x00, 0x1A, (byte) 0xFF, (byte) 0x80, 0x7F, 0x01, 0, 0};
        System.arraycopy(mac, 0, GlobalUnit.m_strPhoneMac, 0, 8);
        GlobalUnit.SaveAppProperties(prefs("SuperCamData"));

        // A new process starts from the defaults.
        GlobalUnit.PATH = "";
        GlobalUnit.STORAGEPATH = "";
        GlobalUnit.m_SdcardPath = "";
        GlobalUnit.m_strLanguage = "";
        GlobalUnit.m_NomalTextSize = 16;
        GlobalUnit.m_iVersion = 0;
        GlobalUnit.m_strVersionCode = 0;
        Arrays.fill(GlobalUnit.m_strPhoneMac, (byte) 0);
        GlobalUnit.GetAppProperties(prefs("SuperCamData"));
        // A file without the keys changes nothing.
        GlobalUnit.GetAppProperties(prefs("Empty"));

        assertEquals("/data/app/files", GlobalUnit.PATH);
        assertEquals("/storage/emulated/0", GlobalUnit.STORAGEPATH);
        assertEquals("/storage/emulated/0", GlobalUnit.m_SdcardPath);
        assertEquals("zh-CN", GlobalUnit.m_strLanguage);
        assertEquals(48, GlobalUnit.m_NomalTextSize);
        assertEquals(15, GlobalUnit.m_iVersion);
        assertEquals(7, GlobalUnit.m_strVersionCode);
        assertArrayEquals(mac, GlobalUnit.m_strPhoneMac);

        // MainActivity and SuperCamLogin compare the text "false".
        SharedPreferences app = prefs("app_name");
        // The flags are stored as the text "false", not as booleans, so reading them back with
        // getString succeeds.
        GlobalUnit.CancelFirstLoginApp(app);
        GlobalUnit.CancelFirstEnterApp(app);
        assertEquals("false", app.getString("FirstLoginApp", ""));
        assertEquals("false", app.getString("FirstEnterApp", ""));
    }

    @Test
    public void writeLogLinesAreAppendedInTheFormatLogViewParses() {
        // WriteLog appends to PATH + "/log.txt", so pointing PATH at the temporary folder keeps
        // the file isolated.
        GlobalUnit.PATH = tmp.getRoot().getPath();
        GlobalUnit.WriteLog("Garage 3", "2");
        GlobalUnit.WriteLog("admin logoff", "1");

        LogView view = new LogView();
        // The two calls give two entries in write order. Each has the type, the message and a
        // timestamp of the form yyyy-MM-dd HH:mm:ss.
        view.parseFileContent(GlobalUnit.ReadFile(GlobalUnit.PATH + "/log.txt"));

        assertEquals(2, view.m_LogList.size());
        LogInformation first = view.m_LogList.get(0);
        assertEquals("2", first.m_strInforType);
        assertEquals("Garage 3", first.m_strInformation);
        assertTrue(first.m_strInforTime, first.m_strInforTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("1", view.m_LogList.get(1).m_strInforType);
        assertEquals("admin logoff", view.m_LogList.get(1).m_strInformation);
    }

    @Test
    public void recordsOfBothRootsAreFoundAndSortedOldestFirstByName() throws Exception {
        // Two roots each hold the same MAC-named folder, with channel subfolders 1 and 2 under it.
        File sd = tmp.newFolder("sd", "SuperCamData", "001A2B3C4D5E");
        File internal = tmp.newFolder("files", "SuperCamData", "001A2B3C4D5E");
        File newest = touch(new File(sd, "1/2024-03-01-08-00-00.avi"));
        File oldest = touch(new File(sd, "2/2023-12-31-23-59-59.avi"));
        File middle = touch(new File(internal, "1/2024-01-15-12-30-00.avi"));
        // This .jpg has the earliest name but is absent from the expected list, so only the .avi
        // files are collected.
        touch(new File(internal, "1/2023-01-01-00-00-00.jpg"));

        GlobalUnit.m_RecordList.clear();
        GlobalUnit.searchRecord(sd.getPath());
        GlobalUnit.searchRecord(internal.getPath());
        // A root that does not exist must add nothing and must not throw.
        GlobalUnit.searchRecord(new File(tmp.getRoot(), "missing").getPath());
        // Each name starts with its timestamp, so sorting by name orders 2023-12-31, then
        // 2024-01-15, then 2024-03-01, whatever the folder or root.
        GlobalUnit.sortRecordList();

        // VideoView deletes from index 0 when the disk is full, across channel folders.
        assertEquals(Arrays.asList(oldest.getAbsolutePath(), middle.getAbsolutePath(), newest.getAbsolutePath()),
                GlobalUnit.m_RecordList);
    }

    @Test
    public void wireValuesAreLittleEndianBothWays() {
        // IP fields arrive through bytes2int, low byte first: 192.168.1.200.
        int ip = new MyUtil().bytes2int(new byte[] {(byte) 192, (byte) 168, 1, (byte) 200});
        assertEquals("192.168.1.200", GlobalUnit.LongToIPString(ip));

        MyUtil util = new MyUtil();
        // The short -2 is 0xFFFE, so in little-endian order it becomes FE then FF.
        byte[] s = util.short2bytes((short) -2);
        assertArrayEquals(new byte[] {(byte) 0xFE, (byte) 0xFF}, s);
        assertEquals((short) -2, util.bytes2short(s));
        // The DVR4 protocol version does not fit a signed int.
        byte[] ver = util.unsingedInt2byte(0xEF9E0706L);
        assertArrayEquals(new byte[] {0x06, 0x07, (byte) 0x9E, (byte) 0xEF}, ver);
        assertEquals(0xEF9E0706L, util.bytes2int(ver) & 0xFFFFFFFFL);
    }

    /**
     * The parent folders are created first. Asserting that createNewFile returns true ensures the
     * file did not already exist.
     */
    private static File touch(File f) throws Exception {
        f.getParentFile().mkdirs();
        assertTrue(f.createNewFile());
        return f;
    }
}

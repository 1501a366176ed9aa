/*
 * Drives the login side of the app through an AppHarness, from the launcher screen to a logged-in
 * menu and back, and checks what each step leaves on screen, on the device and on disk. Each test
 * launches the app, acts on it, then reads the results: the screens the harness saw, shared
 * preferences, and text files in the app's files directory read through file(). DeviceStandIn
 * objects started by the harness answer the logins. The harness is closed after every test, and a
 * test that launches twice closes it in between itself.
 */
package com.beldevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.beldevo.network.camera.CaptureActivity;
import com.beldevo.network.camera.CaptureActivityTest;
import com.sun.net.httpserver.HttpServer;
import com.welrolor.network.R;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.device.DeviceStandIn;

/** The jobs of the start and login screens, tried from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * One harness per test instance; tearDown closes it, so devices and screens never carry over
     * between tests.
     */
    private final AppHarness app = new AppHarness();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Reads a file the app wrote under its own files directory, by bare name, through the app's
     * own GlobalUnit.ReadFile.
     */
    private String file(String name) {
        return GlobalUnit.ReadFile(new File(context.getFilesDir(), name).getPath());
    }

    @Test
    public void theFirstRunMeasuresTheScreenAndLaterRunsOpenTheLoginFormAtOnce() {
        app.launch();
        // A first run passes through MainActivity2 between the launcher screen and the login form.
        assertEquals(Arrays.asList(MainActivity.class, MainActivity2.class, SuperCamLogin.class), app.visited());
        SharedPreferences data = context.getSharedPreferences("SuperCamData", Context.MODE_PRIVATE);
        int width = data.getInt("ScreenWidth", 0);
        int height = data.getInt("ScreenHeight", 0);
        // Both sizes must have been stored, and the width may not exceed the height.
        assertTrue(width > 0 && width <= height);
        // screen.txt holds the same two numbers as one line, "width@height" ended by CRLF, e.g.
        // "480@800\r\n".
        assertEquals(width + "@" + height + "\r\n", file("screen.txt"));
        // The first run stores "false" under FirstLoginApp in preferences named after the app; the
        // second launch below then goes straight to SuperCamLogin.
        assertEquals("false", context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("FirstLoginApp", ""));
        app.close();

        app.launch();
        assertEquals(Arrays.asList(MainActivity.class, SuperCamLogin.class), app.visited());
    }

    @Test
    public void aDeviceOfEachTypeLogsInOpensTheMenuAndIsKept() throws Exception {
        // Types 4 to 8, each against a newly started device and a newly launched app, closed at
        // the end of each pass.
        for (int type = 4; type <= 8; type++) {
            DeviceStandIn device = app.startDevice(type, 0);
            app.launch();
            assertTrue("type " + type, app.logIn(device));
            String address = device.getAddress();
            // login.txt holds just the last successful login as one CRLF-ended line.
            assertEquals("1@" + address + "@admin@4321\r\n", file("login.txt"));
            // The saved device uses its address both as its name and as its server; the text of
            // fav.txt doubles as the failure message.
            assertTrue(file("fav.txt"), file("fav.txt").contains(address + "@" + address + "@admin@4321@"));
            app.close();
        }
        // A type-8 device that wants HTTP Digest: HttpEngine answers its 401 on the second path.
        DeviceStandIn digest = app.startDevice(8, 0).setDigest(true);
        app.launch();
        assertTrue(app.logIn(digest));
        assertTrue(digest.waitForEvent("http GET /cgi/server.js digest ok", 5000) != null);
    }

    @Test
    public void aWrongPasswordNoDeviceAnUnknownTypeAndAnEmptyAddressEndInTheirMessages() throws Exception {
        DeviceStandIn device = app.startDevice(6, 0);
        // An HTTP server on an ephemeral loopback port that answers /server.js with ServerType=3,
        // a type the app must report as unknown.
        HttpServer unknownType = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        unknownType.createContext("/server.js", exchange -> {
            byte[] body = "ServerType=3\nNetPort=6036\n".getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        unknownType.start();
        // Binding port 0 and closing the socket again yields a port with nothing listening, so a
        // login there cannot connect.
        int freePort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            freePort = socket.getLocalPort();
        }
        try {
            app.launch();
            // Each row: server, user, password, expected dialog text.
            String[][] cases = {
                {device.getAddress(), AppHarness.USER, "wrong", AppHarness.string(R.string.usernameorpasserror)},
                {"127.0.0.1:" + freePort, AppHarness.USER, AppHarness.PASSWORD, AppHarness.string(R.string.connect_failed)},
                {"127.0.0.1:" + unknownType.getAddress().getPort(), AppHarness.USER, AppHarness.PASSWORD,
                        AppHarness.string(R.string.unknow_server)},
                {"", AppHarness.USER, AppHarness.PASSWORD, AppHarness.string(R.string.connect_failed)},
            };
            for (String[] c : cases) {
                app.logIn(c[0], c[1], c[2]);
                // The server text serves as the assertion message, so a failure names its case.
                assertEquals(c[0], c[3], app.waitForDialog(AppHarness.LOGIN_TIMEOUT));
                app.closeDialog();
                // A failed login leaves the app on the login form.
                assertTrue(app.current() instanceof SuperCamLogin);
            }
            // After the last case the password field still holds the typed password, masked as
            // four bullet characters.
            EditText password = app.field(R.string.hintpassword);
            assertEquals(AppHarness.PASSWORD, password.getText().toString());
            assertEquals("\u2022\u2022\u2022\u2022",
                    password.getTransformationMethod().getTransformation(password.getText(), password).toString());
            // No case logs in, so login.txt stays empty.
            assertEquals("", file("login.txt"));
        } finally {
            unknownType.stop(0);
        }
    }

    @Test
    public void aUserAndPasswordLongerThanTheDeviceFieldsAreSentCutShortAndRefusedAsWrong() throws Exception {
        String tooLong = "administrator-of-the-front-door-camera-by-the-garden";
        for (int type = 4; type <= 8; type++) {
            app.launch();
            // The same over-long text goes in as both user and password; every type must refuse it
            // with the wrong-password message.
            app.logIn(app.startDevice(type, 0).getAddress(), tooLong, tooLong);
            assertEquals("type " + type, AppHarness.string(R.string.usernameorpasserror), app.waitForDialog(AppHarness.LOGIN_TIMEOUT));
            app.close();
        }
    }

    @Test
    public void theListBesideTheServerFieldShowsTheSavedDevicesAndOneChosenFillsTheForm() {
        app.launch();
        EditText server = app.field(R.string.hintserver);
        app.type(server, "127.0.0.1:1");
        int[] at = new int[2];
        server.getLocationOnScreen(at);
        // Taps two pixels in from the right edge of the server field, at its vertical middle,
        // where the list of saved devices opens.
        app.tapAt(at[0] + server.getWidth() - 2, at[1] + server.getHeight() / 2);

        // A first run keeps the default device: the stand-in's address.
        app.click(GlobalUnit.m_strDefServerName);
        assertEquals("127.0.0.1:9008", app.field(R.string.hintserver).getText().toString());
        assertEquals("admin", app.field(R.string.hintuser).getText().toString());
        // Choosing the default device fills server and user but leaves the password empty.
        assertEquals("", app.field(R.string.hintpassword).getText().toString());
    }

    @Test
    public void aScannedQrCodeFillsTheFormAndOneWithoutANumericPortIsAnError() throws Exception {
        // Camera permission is granted first so the QR scanner can open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.launch();
        scan("<sn>N1234567</sn><user>guest</user><ip>127.0.0.1</ip><port>9008</port>");
        assertEquals("N1234567", app.field(R.string.hintserver).getText().toString());
        assertEquals("guest", app.field(R.string.hintuser).getText().toString());
        // The scanned text has no password, yet the form shows 123456 in the password field.
        assertEquals("123456", app.field(R.string.hintpassword).getText().toString());

        // A port of "http" is not a number: the app shows the QR error dialog, and the server
        // field keeps the previous scan's value.
        scan("<sn>N7654321</sn><user>guest</user><ip>127.0.0.1</ip><port>http</port>");
        assertEquals(AppHarness.string(R.string.TwodimensionalCode_Error), app.waitForDialog(5000));
        assertEquals("N1234567", app.field(R.string.hintserver).getText().toString());
    }

    /** From the login form's QR button: the scanner reads the text from its camera and closes. */
    private void scan(String text) throws Exception {
        app.click(app.findByImage(R.drawable.code));
        CaptureActivity scanner = (CaptureActivity) app.current();
        // The surface callback is called directly, so that CaptureActivity opens its camera.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        // The opened camera sits in the private field m_iCamera, reached by reflection.
        Field cameraField = CaptureActivity.class.getDeclaredField("m_iCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(scanner);
        // The frame is built at the camera's preview size, so its dimensions match what the
        // scanner decodes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(CaptureActivityTest.nv21Frame(text, size.width, size.height));
        // A successful or failed scan must return to the login form within 5 seconds.
        assertTrue(app.waitForScreen(SuperCamLogin.class, 5000));
    }

    @Test
    public void helpOpensTheHtmlHelpFromTheLoginFormAndFromTheMenu() throws Exception {
        // The expected page is the raw English help resource, read as UTF-8.
        String help = HelpView.loadResToString(R.raw.newhelp_en, context, "UTF-8");
        app.launch();
        app.click(app.findByImage(R.drawable.help_in_login));
        assertEquals(help, shownHelp());
        app.click(AppHarness.string(R.string.returns));
        // Once Return is pressed, no text view with that label is left.
        assertEquals(null, app.find(TextView.class, AppHarness.string(R.string.returns)));

        // The second route needs a logged-in type 8 device, since Help is then taken from the
        // menu.
        assertTrue(app.logIn(app.startDevice(8, 0)));
        app.click(AppHarness.string(R.string.help));
        assertEquals(help, shownHelp());
    }

    private String shownHelp() {
        // The first shown WebView's last loadDataWithBaseURL content; null when no WebView is
        // shown.
        for (WebView web : app.findAll(WebView.class)) {
            if (web.isShown()) {
                return shadowOf(web).getLastLoadDataWithBaseURL().data;
            }
        }
        return null;
    }

    @Test
    public void logOffClosesTheConnectionAndReturnsToTheFilledLoginForm() throws Exception {
        DeviceStandIn device = app.startDevice(8, 0);
        app.launch();
        assertTrue(app.logIn(device));
        app.click(AppHarness.string(R.string.logoff));

        assertTrue(app.current() instanceof SuperCamLogin);
        assertEquals(device.getAddress(), app.field(R.string.hintserver).getText().toString());
        // Logging off must close the device connection within 5 seconds, not just change screens.
        assertTrue(device.waitForEvent("type 8 connection closed", 5000) != null);
        // log.txt gets an entry naming the user and the log-off between @ signs.
        assertTrue(file("log.txt").contains("@" + AppHarness.string(R.string.theuser) + " admin log off!@"));
    }
}

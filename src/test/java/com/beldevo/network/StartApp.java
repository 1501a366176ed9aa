package com.beldevo.network;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;
import com.welrolor.network.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.device.DeviceStandIn;

/**
 * Starts the app from its launcher under Robolectric against a device stand-in on 127.0.0.1:9008
 * (the app's default device; -Dtype=4..8 picks its type, 8 if not given), logs in to it and prints
 * each screen reached. Not a test: run it with mvn -B -o test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHarness app = new AppHarness();
        DeviceStandIn device = new DeviceStandIn(Integer.getInteger("type", 8), 9008,
                GlobalUnit.m_strDefUserName, GlobalUnit.m_strDefPassword, 4);
        device.start();
        try {
            app.launch();
            for (Class<? extends Activity> screen : app.visited()) {
                System.out.println("screen: " + screen.getSimpleName());
            }
            System.out.println("login: " + device.getAddress() + ", user " + device.getUser()
                    + ", password '" + device.getPassword() + "'");
            app.logIn(device.getAddress(), device.getUser(), device.getPassword());
            if (!app.waitForScreen(Main.class, AppHarness.LOGIN_TIMEOUT)) {
                throw new AssertionError("no menu; the login form shows: " + AppHarness.dialogMessage());
            }
            StringBuilder menu = new StringBuilder();
            for (GridView grid : app.findAll(GridView.class)) {
                for (TextView entry : app.findAll(TextView.class)) {
                    if (entry.getParent() != null && entry.getParent().getParent() == grid) {
                        menu.append(menu.length() == 0 ? "" : ", ").append(entry.getText());
                    }
                }
            }
            System.out.println("screen: Main (" + menu + ")");
            app.click(AppHarness.string(R.string.logoff));
            System.out.println("screen: " + app.current().getClass().getSimpleName() + " after " + AppHarness.string(R.string.logoff));
        } finally {
            app.close();
            device.stop();
        }
    }
}

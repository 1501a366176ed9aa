package com.beldevo.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.beldevo.skin.DropView;
import com.welrolor.network.R;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.device.DeviceStandIn;

/**
 * Drives the app as a user would under Robolectric: starts it from its launcher intent, follows
 * every activity it starts or returns to, finds views by their text in the code-built layouts,
 * types and clicks, and waits while the clients talk to a device stand-in on their own threads.
 */
public class AppHarness {
    /** The user and password of the stand-in devices the tests start. */
    public static final String USER = "admin";
    public static final String PASSWORD = "4321";
    /** Longest wait for a login: the app gives up after 30 s, a stand-in answers within one. */
    public static final long LOGIN_TIMEOUT = 15000;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Class<? extends Activity>> visited = new ArrayList<>();
    private final List<DeviceStandIn> devices = new ArrayList<>();

    /** Starts a four-channel device stand-in of the type (4 to 8) on 127.0.0.1; port 0 picks a free one. */
    public DeviceStandIn startDevice(int type, int port) throws IOException {
        return startDevice(type, port, 4);
    }

    public DeviceStandIn startDevice(int type, int port, int channels) throws IOException {
        DeviceStandIn device = new DeviceStandIn(type, port, USER, PASSWORD, channels).setQuiet(true);
        device.start();
        devices.add(device);
        return device;
    }

    /** Starts the app from its launcher intent and follows it to the screen it stops at. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        visited.clear();
        open(intent, -1);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Every activity the app opened since the last launch, in order. */
    public List<Class<? extends Activity>> visited() {
        return visited;
    }

    /**
     * Runs what the main looper holds, then opens each activity the top one started and returns
     * from each one that finished, until nothing changes.
     */
    public Activity settle() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (stack.isEmpty()) {
                return null;
            }
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            ShadowActivity.IntentForResult next = shadowOf(top.get()).getNextStartedActivityForResult();
            if (next != null && bringsBack(top.get(), next.intent)) {
                // A singleTop activity on top takes the intent itself; with the app only able to
                // have gone to the home screen, it comes back from there.
                top.pause().stop().restart().newIntent(next.intent).resume();
            } else if (next != null) {
                if (top.get().isFinishing()) {
                    closeTop(true);
                } else {
                    top.pause().stop();
                }
                open(next.intent, next.requestCode);
            } else if (top.get().isFinishing()) {
                Activity child = top.get();
                int requestCode = requestCodes.get(stack.size() - 1);
                closeTop(true);
                if (!stack.isEmpty()) {
                    ActivityController<? extends Activity> parent = stack.get(stack.size() - 1);
                    if (requestCode >= 0) {
                        shadowOf(parent.get()).receiveResult(child.getIntent(),
                                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                    }
                    parent.restart().resume();
                }
            } else {
                return top.get();
            }
        }
    }

    /** The shown live-view panes, in layout order. */
    public List<VideoView> panes() {
        List<VideoView> shown = new ArrayList<>();
        for (VideoView pane : findAll(VideoView.class)) {
            if (pane.isShown()) {
                shown.add(pane);
            }
        }
        return shown;
    }

    /** Width x height of the last decoded picture the view was given; "" when none. */
    public static String picture(GL2JNIView view) throws Exception {
        if (!field(view, "m_bHasFrame").equals(Boolean.TRUE)) {
            return "";
        }
        return field(view, "m_iVideoWidth") + "x" + field(view, "m_iVideoHeight");
    }

    private static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** True when the intent starts the class of the shown activity with the singleTop launch mode. */
    public static boolean bringsBack(Activity top, Intent intent) {
        ResolveInfo info = top.getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo.name.equals(top.getClass().getName())
                && info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
    }

    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            visited.add(cls);
            requestCodes.add(requestCode);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the top activity; a running one is paused and stopped first. */
    private void closeTop(boolean running) {
        ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
        requestCodes.remove(requestCodes.size() - 1);
        if (running) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    /** Settles the app until the condition holds; false when it still fails after timeoutMs. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the activity of the class is the one shown. */
    public boolean waitForScreen(Class<? extends Activity> cls, long timeoutMs) throws InterruptedException {
        return waitFor(() -> cls.isInstance(current()), timeoutMs);
    }

    /** The shown view of the class whose text is the text, on the current screen; null if none. */
    public <T extends TextView> T find(Class<T> cls, String text) {
        List<T> found = findAll(cls);
        for (T view : found) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** All views of the class on the current screen, in layout order. */
    public <T extends View> List<T> findAll(Class<T> cls) {
        List<T> found = new ArrayList<>();
        collect(current().getWindow().getDecorView(), cls, found);
        return found;
    }

    /** The shown views of the class in every window (the screen and its pop-ups), in layout order. */
    public static <T extends View> List<T> everywhere(Class<T> cls) {
        List<T> found = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            List<T> all = new ArrayList<>();
            collect(windows.getRootView(name), cls, all);
            for (T view : all) {
                if (view.isShown()) {
                    found.add(view);
                }
            }
        }
        return found;
    }

    /** Opens the drop-down list, taps its item at the position and gives the number of items listed. */
    public int choose(DropView drop, int position) {
        click(drop);
        ListView list = everywhere(ListView.class).get(0);
        int count = list.getAdapter().getCount();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle();
        return count;
    }

    private static <T extends View> void collect(View view, Class<T> cls, List<T> found) {
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), cls, found);
            }
        }
    }

    /** The shown EditTexts of the current screen, in layout order. */
    public List<EditText> fields() {
        List<EditText> shown = new ArrayList<>();
        for (EditText field : findAll(EditText.class)) {
            if (field.isShown()) {
                shown.add(field);
            }
        }
        return shown;
    }

    /** The shown EditText whose hint is the string of hintId. */
    public EditText field(int hintId) {
        String hint = string(hintId);
        for (EditText field : fields()) {
            if (field.getHint() != null && hint.equals(field.getHint().toString())) {
                return field;
            }
        }
        throw new AssertionError("no field \"" + hint + "\" on " + current());
    }

    public void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /**
     * Clicks the view as a finger would: the nearest view (itself or a parent) with a click
     * listener, or the list item it sits in.
     */
    public void click(View view) {
        if (view == null) {
            throw new AssertionError("nothing to click on " + current());
        }
        for (View v = view; v != null; ) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        settle();
    }

    /** The shown view whose background is the drawable resource (an icon button); null if none. */
    public View findByImage(int drawableId) {
        for (View view : findAll(View.class)) {
            if (view.isShown() && view.getBackground() != null
                    && shadowOf(view.getBackground()).getCreatedFromResId() == drawableId) {
                return view;
            }
        }
        return null;
    }

    /** Taps the screen point: clicks the top-most shown view there that takes clicks. */
    public void tapAt(int x, int y) {
        View hit = null;
        int[] at = new int[2];
        for (View view : findAll(View.class)) {
            view.getLocationOnScreen(at);
            if (view.isShown() && view.hasOnClickListeners() && x >= at[0] && x < at[0] + view.getWidth()
                    && y >= at[1] && y < at[1] + view.getHeight()) {
                hit = view;
            }
        }
        if (hit == null) {
            throw new AssertionError("nothing to tap at " + x + "," + y + " on " + current());
        }
        click(hit);
    }

    /** Clicks the shown text view (label, button, menu entry) whose text is the text. */
    public void click(String text) {
        TextView view = find(TextView.class, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + current());
        }
        click(view);
    }

    /** On the login form: types the address, user and password and taps Login. */
    public void logIn(String address, String user, String password) {
        type(field(R.string.hintserver), address);
        type(field(R.string.hintuser), user);
        type(field(R.string.hintpassword), password);
        click(string(R.string.login));
    }

    /** From the login form into the menu of the device; false if Main did not open. */
    public boolean logIn(DeviceStandIn device) throws InterruptedException {
        logIn(device.getAddress(), USER, PASSWORD);
        return waitForScreen(Main.class, LOGIN_TIMEOUT);
    }

    /** The message of the alert dialog on screen (not a progress dialog), or null when none is showing. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) {
            return null;
        }
        CharSequence message = shadowOf(dialog).getMessage();
        return message == null ? "" : message.toString();
    }

    /** Waits for an alert dialog and returns its message; null if none came within timeoutMs. */
    public String waitForDialog(long timeoutMs) throws InterruptedException {
        waitFor(() -> dialogMessage() != null, timeoutMs);
        return dialogMessage();
    }

    /** Taps the positive button (OK) of the alert dialog on screen. */
    public void closeDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Closes the app's logins and connections, its activities and the stand-ins; launch may follow. */
    public void close() {
        GlobalUnit.m_GlobalItem.closeLogin();
        GlobalUnit.m_GlobalItem.CloseConnection();
        boolean running = true;
        while (!stack.isEmpty()) {
            closeTop(running);
            running = false;
        }
        for (DeviceStandIn device : devices) {
            device.stop();
        }
        devices.clear();
    }
}

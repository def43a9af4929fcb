package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import bridanix.connectival.activity.LoginActivity;
import bridanix.connectival.server.Constant;
import bridanix.connectival.utils.SharePref;

/**
 * Base of the tests that drive the real screens against stubs/server, started in this JVM. Each
 * test begins logged out. The seed users are those of stubs/server/data.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String USER_MOBILE = "9876543210";
    protected static final String USER_PASSWORD = "ravi@123";
    protected static final String GUEST_MOBILE = "9000000009";
    protected static final String GUEST_PASSWORD = "guest123";
    protected static final String INCOMPLETE_MOBILE = "9123456780";
    protected static final String INCOMPLETE_PASSWORD = "neha1234";

    @Before
    public void startLoggedOut() {
        TestServer.url();
        // As a user allows the permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        SharePref.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        Constant.loadHome = false;
    }

    protected static SharePref prefs() {
        return SharePref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen that the activity started last, checked for its class and then opened. */
    protected static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    protected static void clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of a view in the list's row at position. */
    protected static String rowText(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The first row whose view textId shows the text. */
    protected static int rowOf(AdapterView<?> list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView view = list.getAdapter().getView(i, null, list).findViewById(textId);
            if (view != null && view.getText().toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    /** Taps an image slot and answers the gallery picker with a picture (a small JPEG), as when a user picks one. */
    protected static void pickImage(Activity activity, int slot, String name) {
        click(activity, slot);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Waits for an alert (Utils.onErrorAlert) and returns its message. */
    protected static String alertMessage() {
        waitUntil("an alert is shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Logs in through LoginActivity as a user would, and waits until the session is stored. */
    protected static void login(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_mobile_edt, mobile);
        type(login, R.id.login_password_edt, password);
        click(login, R.id.login_login_btn);
        waitUntil("logged in as " + mobile, () -> login.isFinishing());
        assertTrue(prefs().isRegisterSucessfully());
    }

    /**
     * Runs the steps while the network drops every request: each connection goes through a
     * proxy that closes it before any reply, so the app's requests fail as when the device loses
     * its connection mid-request.
     */
    protected static void offline(Runnable steps) {
        ProxySelector direct = ProxySelector.getDefault();
        try (ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread closer = new Thread(() -> {
                while (true) {
                    try (Socket ignored = cut.accept()) {
                        // closed unanswered
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            closer.setDaemon(true);
            closer.start();
            ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(cut.getInetAddress(), cut.getLocalPort())));
            steps.run();
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** A GET to stubs/server (a page, an image, an API call or the SMS read-back): the body, or null when not found. */
    protected static String serverGet(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.url() + path).openConnection();
        if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}

package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import bridanix.connectival.activity.HomeActivity;
import bridanix.connectival.activity.profile.UpdateProfileActivity;
import bridanix.connectival.server.Constant;

/** The start of the app: the home dashboard, and leaving it. */
public class DashboardTest extends AppTest {

    @Test
    public void homeShowsWelcomePopupDrawerVariantAndProfilePicture() {
        login(USER_MOBILE, USER_PASSWORD);
        Constant.loadHome = false;   // the app started anew (LoginActivity set it for the return to home)
        HomeActivity home = start(HomeActivity.class);
        ListView drawer = home.findViewById(R.id.listview_drawer);
        // product_nav_status "1", order_nav_status "0": the ten-entry variant with Products & Services.
        waitUntil("the dashboard is loaded", () -> drawer.getAdapter().getCount() == 10);
        assertEquals("My Profile", rowText(drawer, 0, R.id.title));
        assertEquals("Products & Services", rowText(drawer, 1, R.id.title));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Welcome to Connectival", text(popup, R.id.startdialog_hearing_tv));
        assertTrue(text(popup, R.id.startdialog_description_tv).startsWith("Dear Ravi, Dubai Dealer Trip"));
        ImageView banner = popup.findViewById(R.id.startdialog_image_iv);
        ImageView picture = home.findViewById(R.id.home_profile_image_iv);
        // Picasso hands over its images in batches, 200 ms later on the (paused) clock.
        waitUntil("the banner and the profile picture are loaded", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return loaded(picture) && loaded(banner);
        });
        assertTrue(popup.findViewById(R.id.startdialog_gotit_btn).performClick());
        assertFalse(popup.isShowing());
    }

    @Test
    public void dashboardAsksForUpdateOrForcesTheProfile() {
        // An installed build older than the server's version: the update prompt, no popup.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        start(HomeActivity.class);
        assertEquals("A new version of this app is available. Please update to continue.", alertMessage());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 1;

        // A user whose profile is incomplete is sent to the profile update.
        login(INCOMPLETE_MOBILE, INCOMPLETE_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        waitUntil("a screen is opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertNotNull(opened(home, UpdateProfileActivity.class));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        HomeActivity home = start(HomeActivity.class);
        home.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Too slow: the count starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The app ends the process with System.exit: refused here so that the test JVM lives on.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(home.isFinishing());
    }

    /** Holds an image that Picasso fetched (not its placeholder). */
    private static boolean loaded(ImageView view) {
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }
}

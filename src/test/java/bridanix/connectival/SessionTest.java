/*
 * Covers sign-in and account flows: logging in from the guest drawer, a password reset by SMS and
 * the forced change that follows it, the profile update that home forces and an OTP confirms, and
 * the login prompt that guests get. The tests read the stub server's SMS log to get the reset
 * password and the OTP. They read stored session values through prefs() to check what each flow
 * saved. Users whose password or profile changes have their own constants, and the change-password
 * test sets the original password back before it ends.
 */
package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bridanix.connectival.activity.HomeActivity;
import bridanix.connectival.activity.LoginActivity;
import bridanix.connectival.activity.feedback.OfferFeedbackActivity;
import bridanix.connectival.activity.profile.UpdateProfileActivity;
import bridanix.connectival.server.Constant;

/** Login, forgotten and changed passwords, the forced profile update and the guest prompts. */
public class SessionTest extends AppTest {
    // stubs/server/data.json's users kept for these tests (their password or profile changes here).
    private static final String ASHA_MOBILE = "9555500004", ASHA_PASSWORD = "asha1234";
    /**
     * This user's mobile number changes in the forced-update test, so afterwards the user logs in
     * with the new number.
     */
    private static final String KIRAN_MOBILE = "9555500006", KIRAN_PASSWORD = "kiran1234";

    @Test
    public void loginFromTheDrawerStoresTheSessionAndReloadsHome() {
        // Built through its controller rather than start() so the same activity can be paused and
        // resumed after the login screen closes.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ListView drawer = home.findViewById(R.id.listview_drawer);
        waitUntil("the guest dashboard is loaded", () -> drawer.getAdapter().getCount() == 10);
        // The welcome popup of a new guest home; its button is pressed so the drawer can be used.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.startdialog_gotit_btn).performClick();
        assertEquals("Login", rowText(drawer, 0, R.id.title));
        clickRow(drawer, 0);
        LoginActivity login = opened(home, LoginActivity.class);

        // Fields are checked in order: an empty mobile number is reported first, then an empty
        // password.
        click(login, R.id.login_login_btn);
        assertEquals("Please Enter Mobile Number", alertMessage());
        type(login, R.id.login_mobile_edt, USER_MOBILE);
        click(login, R.id.login_login_btn);
        assertEquals("Please Enter Password", alertMessage());
        type(login, R.id.login_password_edt, "wrong-password");
        click(login, R.id.login_login_btn);
        // The previous alert still reads Please Enter Password until the server's reply replaces
        // it; waiting for any other text avoids reading that stale message.
        waitUntil("the server answers", () -> !"Please Enter Password".equals(latestAlertMessage()));
        assertEquals("Invalid mobile number or password", latestAlertMessage());
        // A failed login stores no session.
        assertFalse(prefs().isRegisterSucessfully());

        type(login, R.id.login_password_edt, USER_PASSWORD);
        click(login, R.id.login_login_btn);
        waitUntil("logged in", login::isFinishing);
        // The stored session holds the user id, a 32-character security hash and the first name.
        assertEquals("1", prefs().getUserId());
        assertEquals(32, prefs().getUserSecurityHash().length());
        assertEquals("Ravi", prefs().getUserFName());

        // Back on the home screen: reloaded for the user, without the welcome popup.
        controller.pause().resume();
        // The first drawer row changes from Login to My Profile once home reloads for the
        // logged-in user.
        waitUntil("home is reloaded", () -> rowText(drawer, 0, R.id.title).equals("My Profile"));
        // Counts every dialog shown so far that contains the welcome text view; exactly one means
        // the popup came up for the guest start and not again after the reload.
        long popups = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.startdialog_hearing_tv) != null).count();
        assertEquals(1, popups);
    }

    @Test
    public void forgotPasswordSendsANewPasswordToKnownNumbersOnly() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // A number that is not registered gets the not-registered alert.
        type(login, R.id.login_mobile_edt, "9111111111");
        click(login, R.id.login_forgot_btn);
        assertEquals("This mobile number is not registered", alertMessage());

        type(login, R.id.login_mobile_edt, ASHA_MOBILE);
        click(login, R.id.login_forgot_btn);
        // Waits until the not-registered alert from the first try is no longer the latest one.
        waitUntil("the server answers", () -> !latestAlertMessage().contains("not registered"));
        assertEquals("A new password has been sent to your mobile number", latestAlertMessage());
        // Logging in with the password read from the SMS log shows that the reset took effect.
        login(ASHA_MOBILE, smsPassword(ASHA_MOBILE));
    }

    @Test
    public void changePasswordDialogChecksEntriesAndStoresTheNewSession() throws Exception {
        // A user who logs in with a password from "forgot password" must change it.
        LoginActivity forgot = start(LoginActivity.class);
        type(forgot, R.id.login_mobile_edt, ASHA_MOBILE);
        click(forgot, R.id.login_forgot_btn);
        // The reset's alert is read and its text dropped; the test above checks that text.
        alertMessage();
        // loggedIn rather than login, so the next home start is not handled as the return from the
        // login screen.
        loggedIn(ASHA_MOBILE, smsPassword(ASHA_MOBILE));
        // Kept to show that the password change hands out a new session.
        String oldHash = prefs().getUserSecurityHash(), oldSalt = prefs().getUserLoginSalt();
        start(HomeActivity.class);
        // The dialog is recognised by its OK button id, since another dialog may be the latest one
        // at first.
        waitUntil("the change-password dialog is shown",
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogotp_ok_btn) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Both entries match, yet abc12 is refused, so matching entries alone do not pass.
        assertEquals("Please enter correct password", changePassword(dialog, "abc12", "abc12"));
        ShadowAlertDialog.reset();
        // Entries that differ only in letter case, or by one extra character, are each refused, so
        // the comparison is exact.
        assertEquals("Please enter correct password", changePassword(dialog, ASHA_PASSWORD, "ASHA1234"));
        assertEquals("Please enter correct password", changePassword(dialog, ASHA_PASSWORD, "asha12345"));
        // Cleared so that the next alert read is a new one and not a leftover.
        ShadowAlertDialog.reset();
        // The new password is the original one, so the data stays as the other tests expect.
        changePassword(dialog, ASHA_PASSWORD, ASHA_PASSWORD);
        assertEquals("Your password has been changed", alertMessage());
        // On success the dialog closes, and both the hash and the salt change.
        assertFalse(dialog.isShowing());
        assertNotEquals(oldHash, prefs().getUserSecurityHash());
        assertNotEquals(oldSalt, prefs().getUserLoginSalt());

        // The next call goes with the new session: the dashboard answers with the user's drawer.
        HomeActivity home = start(HomeActivity.class);
        ListView drawer = home.findViewById(R.id.listview_drawer);
        waitUntil("the dashboard is loaded", () -> drawer.getAdapter().getCount() == 10);
        // My Profile at the top shows that the dashboard took the new session as a logged-in user.
        assertEquals("My Profile", rowText(drawer, 0, R.id.title));
        // Logging in with the original password confirms that the server stored it.
        login(ASHA_MOBILE, ASHA_PASSWORD);
    }

    @Test
    public void dashboardForcesTheProfileUpdateConfirmedByOtp() throws Exception {
        loggedIn(KIRAN_MOBILE, KIRAN_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        // The forced update starts another screen on its own; the wait is for any started intent,
        // and opened() then checks that it is the update screen.
        waitUntil("a screen is opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        UpdateProfileActivity update = opened(home, UpdateProfileActivity.class);
        type(update, R.id.update_profile_name_edt, "Kiran Mehta");
        type(update, R.id.update_profile_mobile_edt, "9555500066");
        type(update, R.id.update_profile_email_edt, "kiran@example.com");
        click(update, R.id.update_profile_save_btn);
        waitUntil("the OTP is asked for", () -> update.findViewById(R.id.update_profile_otp_la).getVisibility() == View.VISIBLE);
        // The OTP goes to the newly typed number, not to the old one.
        assertEquals("An OTP has been sent to 9555500066. Please enter it to confirm your number", ShadowToast.getTextOfLatestToast());

        // A wrong code gets this alert, and the screen stays open.
        type(update, R.id.update_profile_otp_edt, "x");
        click(update, R.id.update_profile_save_btn);
        assertEquals("Invalid OTP. Please try again", alertMessage());
        // The six-digit code comes from the stub server's SMS log for the new number.
        Matcher otp = Pattern.compile("\\d{6}").matcher(serverGet("sms/9555500066"));
        assertTrue(otp.find());
        type(update, R.id.update_profile_otp_edt, otp.group());
        click(update, R.id.update_profile_save_btn);
        waitUntil("the profile is updated", update::isFinishing);
        // The one name typed is split at the space into the stored first and last name.
        assertEquals("Kiran", prefs().getUserFName());
        assertEquals("Mehta", prefs().getUserLName());
        assertEquals("9555500066", prefs().getUserMobile());

        // The server keeps it: the new number logs in, and home no longer asks for the profile.
        loggedIn("9555500066", KIRAN_PASSWORD);
        // The email is read after a new login, so it comes from the server's record.
        assertEquals("kiran@example.com", prefs().getUserEmail());
        HomeActivity again = start(HomeActivity.class);
        ListView drawer = again.findViewById(R.id.listview_drawer);
        waitUntil("the dashboard is loaded", () -> drawer.getAdapter().getCount() == 10);
        // No screen is started this time, so the update is no longer demanded.
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void guestGroupGetsTheLoginPromptForExhibitionsQuizAndFeedback() {
        // The guest group uses a real login; loggedIn makes home start afresh.
        loggedIn(GUEST_MOBILE, GUEST_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        ListView drawer = home.findViewById(R.id.listview_drawer);
        waitUntil("the dashboard is loaded", () -> drawer.getAdapter().getCount() == 10);

        // Exhibitions prompts straight from the drawer; Quiz and Feedback first list events and
        // prompt only when one of them is tapped.
        clickRow(drawer, rowOf(drawer, R.id.title, "Exhibitions"));
        promptOpensLogin(home);
        for (String entry : new String[]{"Quiz", "Feedback"}) {
            clickRow(drawer, rowOf(drawer, R.id.title, entry));
            OfferFeedbackActivity events = opened(home, OfferFeedbackActivity.class);
            ListView list = events.findViewById(R.id.listView);
            // Waits for at least one event so that row 0 exists.
            waitUntil("the events are listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            clickRow(list, 0);
            promptOpensLogin(events);
        }
    }

    /**
     * Checks that the latest dialog is a showing login prompt and that its login button opens the
     * login screen from the given activity.
     */
    private static void promptOpensLogin(Activity from) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Only checks that the message contains Log, so wording such as Login or Log in passes
        // either way.
        assertTrue(text(prompt, R.id.dialog_login_message_tv).contains("Log"));
        // performClick() returns true only when a click listener ran, so a button with no listener
        // fails here.
        assertTrue(prompt.findViewById(R.id.dialog_login_login_btn).performClick());
        opened(from, LoginActivity.class);
    }

    /** Types both entries into the change-password dialog, presses OK and returns the alert shown. */
    private static String changePassword(Dialog dialog, String password, String confirm) {
        ((EditText) dialog.findViewById(R.id.dialogpassword_password_edt)).setText(password);
        ((EditText) dialog.findViewById(R.id.dialogpassword_cpassword_edt)).setText(confirm);
        // The assert makes sure OK ran a listener before the alert is read.
        assertTrue(dialog.findViewById(R.id.dialogotp_ok_btn).performClick());
        return latestAlertMessage();
    }

    /** The password in the last SMS to this number. */
    private static String smsPassword(String mobile) throws Exception {
        // \S+ is greedy and backs off only as far as the last dot, so password is ab.cd. yields
        // ab.cd; a message without the closing dot fails the assert.
        Matcher m = Pattern.compile("password is (\\S+)\\.").matcher(serverGet("sms/" + mobile));
        assertTrue(m.find());
        return m.group(1);
    }

    /** Logs in, then the app is started anew (not the return from the login screen, which reloads home). */
    private static void loggedIn(String mobile, String password) {
        login(mobile, password);
        // A static flag, so it keeps its value for later screens in the same run; clearing it
        // right after login makes the next home start behave as a fresh launch.
        Constant.loadHome = false;
    }

    private static String latestAlertMessage() {
        // Empty string instead of null when no alert has been shown, so callers can call equals
        // and contains on the result; a null message becomes the text null.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}

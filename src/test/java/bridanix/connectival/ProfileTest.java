/*
 * Exercises the My Profile screen as one dedicated user. It loads the saved details and uses the
 * pincode lookup that fills the address fields and spinners. It saves edits, first with a failing
 * submit and then a successful one, and uploads four documents and a profile picture. After each
 * save, the screen is opened again to check that the server kept the change. Uploads go through
 * one helper that picks an image, taps upload and waits for the upload screen to finish; document
 * status is read from the end icon on each document button.
 */
package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;



import bridanix.connectival.activity.profile.MyProfileActivity;
import bridanix.connectival.activity.upload.UploadDocumentsActivity;
import bridanix.connectival.activity.upload.UploadProfilePicActivity;

/** My Profile: the details, the pincode lookup, the document and picture uploads. */
public class ProfileTest extends AppTest {
    // stubs/server/data.json's user kept for these tests (the profile changes here).
    private static final String VIKRAM_MOBILE = "9555500005", VIKRAM_PASSWORD = "vikram123";

    @Test
    public void profileLoadsLooksUpPincodesAndKeepsEdits() {
        login(VIKRAM_MOBILE, VIKRAM_PASSWORD);
        MyProfileActivity profile = start(MyProfileActivity.class);
        // Waits on the city field, one of the values filled from the server's reply; the other
        // fields are then read without waiting.
        waitUntil("the profile is loaded", () -> text(profile, R.id.myaccount_stepone_villageorcity_edt).equals("Wakad"));
        assertEquals("Vikram", text(profile, R.id.myaccount_stepone_fname_edt));
        assertEquals("vikram@example.com", text(profile, R.id.myaccount_stepone_email_edt));

        // An unknown pincode: the address stays empty and the server's message is shown.
        Spinner postOffices = profile.findViewById(R.id.myaccount_postoffice_spr);
        Spinner localities = profile.findViewById(R.id.myaccount_locality_spr);
        // 999999 is a pincode the server does not know.
        type(profile, R.id.myaccount_stepone_pincode_edt, "999999");
        // Even an unknown pincode gets an adapter, an empty one, so the adapter being present
        // marks the reply as handled.
        waitUntil("the lookup answers", () -> postOffices.getAdapter() != null);
        assertEquals(0, postOffices.getAdapter().getCount());
        assertEquals("", text(profile, R.id.myaccount_stepone_state_edt));
        // The server's message is shown with the pincode in it.
        assertEquals("No details found for pincode 999999", alertMessage());

        type(profile, R.id.myaccount_stepone_pincode_edt, "411001");
        waitUntil("the address is filled", () -> text(profile, R.id.myaccount_stepone_state_edt).equals("Maharashtra"));
        assertEquals("Pune", text(profile, R.id.myaccount_stepone_distirct_edt));
        // Position 1 holds the first post office by name; what sits at position 0 is not checked.
        assertEquals("Pune Cantonment", postOffices.getAdapter().getItem(1));
        assertEquals(3, localities.getAdapter().getCount());
        // The selections are made in code; after the screen is opened again, only the pincode and
        // the state are checked, not these choices.
        postOffices.setSelection(1);
        localities.setSelection(2);
        // First and last names get new values so the screen, opened again, can show that both were
        // saved.
        type(profile, R.id.myaccount_stepone_fname_edt, "Vikas");
        type(profile, R.id.myaccount_stepone_lname_edt, "Mehta");
        type(profile, R.id.myaccount_stepone_email_edt, "vikram.shah@example.com");
        type(profile, R.id.myaccount_stepone_villageorcity_edt, "Hinjewadi");
        // A request that fails says why.
        offline(() -> {
            // Inside offline() the submit fails with the connection message and the screen stays
            // open, so the same edits are sent again below.
            click(profile, R.id.steptwo_submit_btn);
            waitUntil("the failure is told", () -> alertMessage().equals("Please check your internet connection and try again."));
        });
        click(profile, R.id.steptwo_submit_btn);
        // The screen finishes only after a successful save, so finishing is the signal that the
        // save went through.
        waitUntil("saved", profile::isFinishing);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());

        // Reopened: the saved names and email, the city from the server, the address from the saved pincode.
        MyProfileActivity again = start(MyProfileActivity.class);
        waitUntil("the profile is loaded", () -> text(again, R.id.myaccount_stepone_villageorcity_edt).equals("Hinjewadi"));
        assertEquals("Vikas", text(again, R.id.myaccount_stepone_fname_edt));
        assertEquals("Mehta", text(again, R.id.myaccount_stepone_lname_edt));
        assertEquals("vikram.shah@example.com", text(again, R.id.myaccount_stepone_email_edt));
        assertEquals("411001", text(again, R.id.myaccount_stepone_pincode_edt));
        assertEquals("Maharashtra", text(again, R.id.myaccount_stepone_state_edt));
    }

    @Test
    public void documentsAndProfilePictureAreUploaded() throws Exception {
        login(VIKRAM_MOBILE, VIKRAM_PASSWORD);
        MyProfileActivity profile = start(MyProfileActivity.class);
        // The four document buttons in upload order; buttons[0] is the ID proof button, the one
        // that first needs an ID type chosen.
        int[] buttons = {R.id.myaccount_step2_owner_vt, R.id.myaccount_step2_poster_vt,
                R.id.myaccount_step2_passport_vt, R.id.myaccount_step2_addressproof_vt};
        // Before the uploads, the first button carries step_icon_two; the wait ends once the
        // loaded profile has set it.
        waitUntil("the profile is loaded", () -> icon(profile, buttons[0]) == R.drawable.step_icon_two);
        click(profile, R.id.myaccount_document_vt);
        click(profile, buttons[0]);
        // Tapping the ID proof button before an ID type is selected is refused with this alert.
        assertEquals("Please Select an ID Proof You Would Upload", alertMessage());
        ((Spinner) profile.findViewById(R.id.myaccount_my_spr)).setSelection(1);
        ((Spinner) profile.findViewById(R.id.myaccount_spouse_spr)).setSelection(4);

        // Each pass opens the upload screen for one document, uploads, and checks the toast; only
        // the ID proof screen's heading is checked.
        for (int button : buttons) {
            click(profile, button);
            UploadDocumentsActivity upload = opened(profile, UploadDocumentsActivity.class);
            if (button == buttons[0]) assertEquals("Upload Your ID proof (front)", text(upload, R.id.actionbar_tv));
            pickImageAndUpload(upload);
            assertEquals("Document uploaded successfully", ShadowToast.getTextOfLatestToast());
        }
        // A new instance, so the icons come from the server's record and not from the first
        // screen's state.
        MyProfileActivity again = start(MyProfileActivity.class);
        waitUntil("the profile is loaded", () -> icon(again, buttons[0]) == R.drawable.step_icon_one);
        for (int button : buttons) {
            assertEquals(R.drawable.step_icon_one, icon(again, button));
        }

        // The picture screen refuses to upload before an image is picked and says so by toast.
        click(again, R.id.steptwo_profile_pic_btn);
        UploadProfilePicActivity picture = opened(again, UploadProfilePicActivity.class);
        click(picture, R.id.upload_upload_btn);
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
        pickImageAndUpload(picture);
        assertEquals("Profile picture updated", ShadowToast.getTextOfLatestToast());
        // The dashboard now hands out the uploaded picture, which the server serves.
        JSONObject dashboard = new JSONObject(serverGet("api/Dashboard?user_security_hash=" + prefs().getUserSecurityHash()
                + "&user_login_salt=" + prefs().getUserLoginSalt() + "&users_id=" + prefs().getUserId()));
        // The dashboard reply carries a thumbnail URL under the test server's own base URL.
        String thumbnail = dashboard.getString("profile_image_thumbnail");
        assertTrue(thumbnail, thumbnail.startsWith(TestServer.url() + "images/profile_"));
        // Cutting off the base URL gives the relative path that serverGet takes; a non-null body
        // shows that the image is served.
        assertNotNull(serverGet(thumbnail.substring(TestServer.url().length())));
    }

    /** Picks a picture from the gallery for the screen's image slot, uploads it and waits until the screen closes. */
    private static void pickImageAndUpload(Activity screen) throws Exception {
        // Every upload screen in these tests uses the same image slot id.
        pickImage(screen, R.id.upload_image_iv, "7");
        click(screen, R.id.upload_upload_btn);
        // The upload screen finishes only after the upload, so finishing is the sign of success.
        waitUntil("uploaded", screen::isFinishing);
    }

    /** The resource of the status icon at the end of a document button. */
    private static int icon(Activity activity, int id) {
        // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the right-hand
        // icon.
        android.graphics.drawable.Drawable end = ((TextView) activity.findViewById(id)).getCompoundDrawables()[2];
        // 0 when the button has no such icon; otherwise Robolectric's record of the drawable
        // resource it came from, which can be compared with R.drawable ids.
        return end == null ? 0 : shadowOf(end).getCreatedFromResId();
    }
}

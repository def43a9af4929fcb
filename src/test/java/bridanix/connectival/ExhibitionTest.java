/*
 * Drives the exhibition screens of the app end to end under Robolectric, against a server and the
 * app's Room database. Each test logs in and opens an exhibition, either through the drawer or
 * through the exhibition list. It then covers online registration, offline saving with a later
 * upload, or the paged and searchable list of previous registrations. The helpers chain together:
 * openExhibition yields the exhibition screen, previousRegistrations and search go from it to a
 * filled RecyclerView, and rowText reads the text of one bound row. network keeps the last active
 * NetworkInfo in a static field, so a call that turns the network on restores the object saved by
 * the last call that turned it off.
 */
package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import bridanix.connectival.activity.HomeActivity;
import bridanix.connectival.activity.exhibition.ExhibitionActivity;
import bridanix.connectival.activity.exhibition.previous_registration.PreviousRegistrationActivity;
import bridanix.connectival.activity.exhibition.registration.CustomerRegistrationActivity;
import bridanix.connectival.activity.exhibition.registration.ExhibitionListActivity;
import bridanix.connectival.activity.exhibition.registration.card_upload.UploadVistingCardActivity;
import bridanix.connectival.db.entity.BridanixAppDatabase;
import bridanix.connectival.server.Constant;

/** Exhibitions: the list, visitor registration online and offline, previous registrations. */
public class ExhibitionTest extends AppTest {

    @Test
    public void drawerOpensTheExhibitionListOnlineAndTheExhibitionOffline() {
        login(USER_MOBILE, USER_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        ListView drawer = home.findViewById(R.id.listview_drawer);
        // The dashboard counts as loaded once the drawer adapter holds ten rows.
        waitUntil("the dashboard is loaded", () -> drawer.getAdapter().getCount() == 10);
        clickRow(drawer, rowOf(drawer, R.id.title, "Exhibitions"));
        ExhibitionListActivity list = opened(home, ExhibitionListActivity.class);
        ListView exhibitions = list.findViewById(R.id.listView);
        waitUntil("the exhibitions are listed", () -> exhibitions.getAdapter() != null);
        // Once the list is shown, two exhibitions are listed, the static Constant.categoryList
        // holds four product categories with Adhesives at index 3, and the category names are
        // stored in preferences.
        assertEquals(2, exhibitions.getAdapter().getCount());
        assertEquals(4, Constant.categoryList.size());
        assertEquals("Adhesives", Constant.categoryList.get(3).getExhibition_product_name());
        assertTrue(prefs().getCategory().contains("Waterproofing"));

        // Tapping the second row, index 1, must set the static Constant.exhibitionID to that
        // exhibition's id, 32, and show its title as the heading.
        clickRow(exhibitions, 1);
        ExhibitionActivity exhibition = opened(list, ExhibitionActivity.class);
        assertEquals("32", Constant.exhibitionID);
        assertEquals("Home Fair Pune", text(exhibition, R.id.commnuication_heading_tv));
        ImageView picture = exhibition.findViewById(R.id.commnuication_image_iv);
        // Picasso hands over its results in batches 200 ms apart, on the emulated clock.
        waitUntil("the exhibition's picture is shown", () -> {
            // Each poll advances the main looper's clock by 50 ms, so a 200 ms batch is reached
            // after about four polls; the check waits for a bitmap 16 pixels wide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 16;
        });

        // First start without a network: the user allows the permission prompt, the dashboard
        // cannot load and the drawer keeps its first menu, whose Exhibitions entry opens the
        // exhibition screen itself.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        network(false);
        HomeActivity offline = start(HomeActivity.class);
        // Granting the permission and then calling onRequestPermissionsResult directly with
        // request code 200 and all three permissions granted imitates the user accepting the
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        offline.onRequestPermissionsResult(200, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        // The dashboard load that failed without a network is reported in an alert with this
        // message.
        assertEquals("Please check your internet connection and try again.", alertMessage());
        ListView offlineDrawer = offline.findViewById(R.id.listview_drawer);
        clickRow(offlineDrawer, rowOf(offlineDrawer, R.id.title, "Exhibitions"));
        // Offline, the exhibition screen shows this default heading instead of a fetched
        // exhibition's title.
        assertEquals("Welcome To Bridanix", text(opened(offline, ExhibitionActivity.class), R.id.commnuication_heading_tv));
    }

    @Test
    public void registersAVisitorWithCategoriesAndVisitingCard() {
        // openExhibition taps the first listed exhibition, which the success dialog later names as
        // Build Expo Mumbai.
        ExhibitionActivity exhibition = openExhibition();
        click(exhibition, R.id.commnuication_brocher_tv);
        CustomerRegistrationActivity form = opened(exhibition, CustomerRegistrationActivity.class);
        fill(form, "Kiran Rao", "Rao Interiors", "9777000001", "kiran@example.com");
        click(form, R.id.steptwo_submit_btn);
        // With all four text fields filled but no category chosen, submitting is refused with this
        // alert.
        assertEquals("Please Select Category", alertMessage());

        click(form, R.id.steptwo_profile_pic_btn);
        UploadVistingCardActivity card = opened(form, UploadVistingCardActivity.class);
        pickImage(card, R.id.visiting_card_front_iv, "front");
        pickImage(card, R.id.visiting_card_back_iv, "back");
        click(card, R.id.visiting_card_upload_btn);
        waitUntil("the card is uploaded", card::isFinishing);
        assertEquals("Visiting card uploaded successfully", ShadowToast.getTextOfLatestToast());
        // After the upload, the static cardFront and cardBack fields of the upload screen both
        // hold non-empty values.
        assertTrue(UploadVistingCardActivity.cardFront.length() > 0 && UploadVistingCardActivity.cardBack.length() > 0);

        // Rows 0 and 3 are ticked, which the server later reports back as "Paints, Adhesives".
        chooseCategories(form, 0, 3);
        // The server checks the name.
        type(form, R.id.myaccount_stepone_fname_edt, "");
        // The latest alert is captured before each submit so that newAlert waits for a different
        // dialog; the earlier category alert would otherwise satisfy the check at once.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(form, R.id.steptwo_submit_btn);
        assertEquals("Please enter the visitor's name", newAlert(before));

        type(form, R.id.myaccount_stepone_fname_edt, "Kiran Rao");
        // A request that fails says why.
        offline(() -> {
            // offline runs this block without a network, so this submit fails at the request.
            AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
            click(form, R.id.steptwo_submit_btn);
            assertEquals("Please check your internet connection and try again.", newAlert(refused));
        });
        // With the name restored, the categories chosen and the network back, the same submit
        // succeeds. The success dialog is a plain Dialog, recognised by its txtCaution view.
        click(form, R.id.steptwo_submit_btn);
        waitUntil("the success dialog is shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtCaution) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Thank you! Kiran Rao is registered for Build Expo Mumbai", text(done, R.id.txtCaution));
        // Tapping the success dialog's button must finish the registration form.
        done.findViewById(R.id.dialog_sucessfulupload_tv).performClick();
        assertTrue(form.isFinishing());

        // The server keeps the visitor with the chosen products.
        RecyclerView found = search(previousRegistrations(exhibition), "9777000001");
        // Searching by the mobile number must find exactly this visitor, with the organisation at
        // the start of the second text field and the ticked categories joined by a comma and a
        // space.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Paints, Adhesives", rowText(found, 0, R.id.list_pending_three_tv));
        assertTrue(rowText(found, 0, R.id.list_pending_two_tv).startsWith("Rao Interiors"));
    }

    @Test
    public void savesVisitorsOfflineAndUploadsThemOnline() throws Exception {
        ExhibitionActivity exhibition = openExhibition();
        Constant.categoryList.clear();   // as after a restart: the categories come from the cache
        // With the category list cleared and the network off, the form must still offer the four
        // categories, since chooseCategories asserts four rows.
        network(false);
        click(exhibition, R.id.commnuication_brocher_tv);
        CustomerRegistrationActivity form = opened(exhibition, CustomerRegistrationActivity.class);
        fill(form, "Leela Iyer", "", "9777000002", "leela@example.com");
        chooseCategories(form, 1);
        click(form, R.id.steptwo_submit_btn);
        // Offline, validation problems are shown as toasts rather than the alerts seen online. An
        // empty organisation, then an empty mobile number, then an email without a domain are each
        // refused in turn.
        assertEquals("Please Enter Organization name", ShadowToast.getTextOfLatestToast());
        fill(form, "Leela Iyer", "Iyer Paints", "", "leela@example.com");
        click(form, R.id.steptwo_submit_btn);
        assertEquals("Please Enter Mobile No.", ShadowToast.getTextOfLatestToast());
        fill(form, "Leela Iyer", "Iyer Paints", "9777000002", "leela@");
        click(form, R.id.steptwo_submit_btn);
        assertEquals("Please Enter Valid Email ID", ShadowToast.getTextOfLatestToast());
        fill(form, "Leela Iyer", "Iyer Paints", "9777000002", "leela@example.com");
        click(form, R.id.steptwo_submit_btn);
        // Offline, a valid form is stored locally and the form then finishes.
        waitUntil("the visitor is saved", form::isFinishing);
        assertEquals("Customer Data Save Successfully", ShadowToast.getTextOfLatestToast());

        click(exhibition, R.id.commnuication_brocher_tv);
        CustomerRegistrationActivity second = opened(exhibition, CustomerRegistrationActivity.class);
        fill(second, "Manoj Das", "Das Decor", "9777000003", "manoj@example.com");
        chooseCategories(second, 0, 2);
        click(second, R.id.steptwo_submit_btn);
        waitUntil("the second visitor is saved", second::isFinishing);
        // savedVisitors reads the Room table directly, so a count of two shows that both visitors
        // were stored.
        assertEquals(2, savedVisitors());

        network(true);
        click(exhibition, R.id.commnuication_brocher_tv);
        CustomerRegistrationActivity upload = opened(exhibition, CustomerRegistrationActivity.class);
        // With the network restored, the upload button sends the stored visitors.
        click(upload, R.id.steptwo_uploaddata_btn);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();   // "Please wait..."
        // The summary counts uploaded against stored registrations, here 2 of 2, and the stored
        // rows must then be removed.
        assertEquals("2 of 2 offline registrations uploaded\n\n", newAlert(progress));
        waitUntil("the saved visitors are deleted", () -> savedVisitors() == 0);
        RecyclerView found = search(previousRegistrations(exhibition), "9777000003");
        // Manoj Das ticked rows 0 and 2, which the server reports as "Paints, Waterproofing", so
        // categories chosen offline survive the upload.
        assertEquals("Paints, Waterproofing", rowText(found, 0, R.id.list_pending_three_tv));
    }

    @Test
    public void previousRegistrationsPageSearchAndHeader() {
        ExhibitionActivity exhibition = openExhibition();
        PreviousRegistrationActivity screen = previousRegistrations(exhibition);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        waitUntil("the first page is shown", () -> rows.getAdapter() != null);
        String header = text(screen, R.id.header_text);
        assertTrue(header, header.startsWith("Your registrations: "));
        // The header is "Your registrations: " followed by the total count, which is parsed to
        // know how many rows paging must reach.
        int total = Integer.parseInt(header.substring("Your registrations: ".length()));
        assertTrue(total >= 12);
        // The first page holds ten rows, so a total of at least 12 guarantees at least one more
        // page.
        assertEquals(10, rows.getAdapter().getItemCount());
        // Scrolling to the end loads the next page until all are shown, each visitor once.
        while (rows.getAdapter().getItemCount() < total) {
            int shown = rows.getAdapter().getItemCount();
            // Scrolling to the last shown row, for example position 9 after the first page, is
            // what loads the next page.
            rows.scrollToPosition(shown - 1);
            waitUntil("the next page is shown", () -> rows.getAdapter().getItemCount() > shown);
            // The list stays where the user scrolled to instead of jumping back to the top.
            assertTrue(((LinearLayoutManager) rows.getLayoutManager()).findLastVisibleItemPosition() >= shown - 1);
        }
        // The first text field of every row goes into a set; a page loaded twice would leave the
        // set smaller than the total.
        Set<String> visitors = new HashSet<>();
        for (int i = 0; i < total; i++) {
            visitors.add(rowText(rows, i, R.id.list_pending_one_tv));
        }
        assertEquals(total, visitors.size());

        // A search replaces the paged rows with the matches. "bina" matches one visitor, and the
        // header switches to a match count.
        RecyclerView found = search(screen, "bina");
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(rowText(found, 0, R.id.list_pending_one_tv).startsWith("Bina Shah"));
        assertEquals("1 registrations match \"bina\"", text(screen, R.id.header_text));
    }

    // ---- helpers ----

    /** Logs in, lists the exhibitions and taps the first one. */
    private static ExhibitionActivity openExhibition() {
        login(USER_MOBILE, USER_PASSWORD);
        // Starting the list activity directly skips the dashboard and drawer used in the first
        // test.
        ExhibitionListActivity list = start(ExhibitionListActivity.class);
        ListView exhibitions = list.findViewById(R.id.listView);
        waitUntil("the exhibitions are listed", () -> exhibitions.getAdapter() != null);
        clickRow(exhibitions, 0);
        return opened(list, ExhibitionActivity.class);
    }

    private static PreviousRegistrationActivity previousRegistrations(ExhibitionActivity exhibition) {
        // Callers wait for the first page themselves, as search and the paging test do.
        click(exhibition, R.id.commnuication_presentation_tv);
        return opened(exhibition, PreviousRegistrationActivity.class);
    }

    /** Types the keyword, presses Done and waits for the list to be replaced. */
    private static RecyclerView search(PreviousRegistrationActivity screen, String keyword) {
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        waitUntil("the first page is shown", () -> rows.getAdapter() != null);
        EditText field = screen.findViewById(R.id.search_search_edt);
        field.setText(keyword);
        // Calling onEditorAction with IME_ACTION_DONE imitates the Done key, which starts the
        // search.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil("the matches are shown", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static String rowText(RecyclerView rows, int position, int id) {
        // Binds a fresh view holder of view type 0 at the position instead of reading views on
        // screen, so rows scrolled out of view can be read too. Every row must use view type 0 and
        // contain a TextView with the id.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * All four fields are always set, so a test passes an empty string to clear one, as in the
     * organisation and mobile checks.
     */
    private static void fill(Activity form, String name, String organisation, String mobile, String email) {
        type(form, R.id.myaccount_stepone_fname_edt, name);
        type(form, R.id.myaccount_stepone_lname_edt, organisation);
        type(form, R.id.myaccount_stepone_mob_edt, mobile);
        type(form, R.id.myaccount_stepone_email_edt, email);
    }

    /** Opens the category spinner, ticks the given rows and presses OK. */
    private static void chooseCategories(Activity form, int... rows) {
        // The spinner opens a multi-choice alert of four categories. Rows are ticked by clicking
        // them, and the choice is applied when OK is pressed.
        click(form, R.id.myaccount_postoffice_spr1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        for (int row : rows) {
            clickRow(dialog.getListView(), row);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
    /** Waits for an alert other than the given one and returns its message. */
    private static String newAlert(AlertDialog before) {
        // The check compares dialog identity, so the same dialog shown again does not count as
        // new.
        waitUntil("a new alert is shown", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return alertMessage();
    }

    /**
     * Holds the active NetworkInfo saved when the network was last switched off. Being static, it
     * is shared by every test in this class.
     */
    private static NetworkInfo connected;

    private static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            connected = manager.getActiveNetworkInfo();
        }
        // Turning the network on restores the saved info; before any call that turns it off, the
        // saved value is still null and no network is set.
        shadowOf(manager).setActiveNetworkInfo(on ? connected : null);
    }

    /** The visitors saved offline, read from the app's Room database off the main thread. */
    private static int savedVisitors() {
        // A separate Room instance on the app's BridanixDB file sees the rows the app wrote. It is
        // built fresh on each call and closed afterwards.
        BridanixAppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), BridanixAppDatabase.class, "BridanixDB").build();
        ExecutorService background = Executors.newSingleThreadExecutor();
        try {
            // Room rejects queries on the main thread by default, so the count runs on a
            // single-thread executor. get blocks until it is done, and any failure becomes an
            // AssertionError.
            return background.submit(() -> db.getCustomerDao().getCustomer().size()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            background.shutdown();
            db.close();
        }
    }
}

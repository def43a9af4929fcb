/*
 * Tests the quiz and contest features through two paths: the drawer's Quiz entry down to a trip's
 * grid of quiz and contest cells, and the event dashboard down to the contest album list. Helpers
 * at the bottom open those screens anew on each call and wait until their lists have adapters. The
 * tests then tap cells or rows by their visible text, upload contest photos online and offline,
 * page through the swipe viewer and read the winners. Native graphics mode is on for the whole
 * class.
 */
package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import bridanix.connectival.activity.HomeActivity;
import bridanix.connectival.activity.album.AddAlbumActivity;
import bridanix.connectival.activity.album.BestPhotoActivity;
import bridanix.connectival.activity.album.MainImageActivity;
import bridanix.connectival.activity.contest.ContestAddAlbumActivity;
import bridanix.connectival.activity.contest.ContestAlbumListActivity;
import bridanix.connectival.activity.contest.ContestGalleryActivity;
import bridanix.connectival.activity.event.EventListActivity;
import bridanix.connectival.activity.event.dashboard.EventDashboardActivity;
import bridanix.connectival.activity.feedback.OfferFeedbackActivity;
import bridanix.connectival.activity.feedback.QuizActivity;
import bridanix.connectival.activity.feedback.QuizAndContestActivity;

/** Quiz and contests: the drawer's Quiz grid, adding photos to a contest, contest albums and the winners. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizContestTest extends AppTest {

    @Test
    public void quizGridOpensEachEntryByItsType() throws Exception {
        QuizAndContestActivity grid = quizGrid();
        // The heading joins the trip name and the section name.
        assertEquals("Dubai Dealer Trip 2024: Quiz & Contests", text(grid, R.id.feedback_heading));

        // Cells are found by their name text, so the order of the grid does not matter.
        clickCell(grid, "Photo contest");
        AddAlbumActivity add = opened(grid, AddAlbumActivity.class);
        // The photo contest cell hands over its album id as a string extra.
        assertEquals("21", add.getIntent().getStringExtra("album_id"));
        assertEquals("Upload up to four photos of the trip.", text(add, R.id.add_album_desc_tv));

        clickCell(grid, "Trip quiz");
        QuizActivity quiz = opened(grid, QuizActivity.class);
        // The quiz is a web page: the WebView's last loaded URL is the server's quiz page, with 1
        // and then this user's id in the path.
        String url = shadowOf((WebView) quiz.findViewById(R.id.activity_termandcondition_text_tv)).getLastLoadedUrl();
        assertEquals(TestServer.url() + "page/Quiz/1/" + prefs().getUserId(), url);
        // The page is fetched on its own to show that the server renders the question and the
        // expected answer.
        String page = serverGet(url.substring(TestServer.url().length()));
        assertTrue(page, page.contains("What is the currency of the UAE?") && page.contains("Dirham"));
        // Type "3", the winners, is the test below.
    }

    @Test
    public void photosAddedToTheContestCountInItsTotalsAndGallery() throws Exception {
        ContestAlbumListActivity albums = contestAlbums();
        // Both counts are read before the upload, so the test works against whatever the server
        // already holds rather than fixed numbers.
        int total = total(albums);
        int gallery = galleryOf(albums).getAdapter().getCount();

        ListView list = albums.findViewById(R.id.gridview);
        clickRow(list, rowOf(list, R.id.list_itinerary_day_tv, "Photo contest"));
        ContestAddAlbumActivity add = opened(albums, ContestAddAlbumActivity.class);
        assertEquals("Photos must be your own.", text(add, R.id.add_album_instructions_tv));
        // Upload with no image picked is refused by toast.
        click(add, R.id.add_album_upload_btn);
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());

        // Slots 1 and 3 are filled and slot 2 is left empty, so the upload must skip the empty
        // slot; the toast counts 2.
        pickImage(add, R.id.add_album_image1_iv, "red");
        pickImage(add, R.id.add_album_image3_iv, "blue");
        click(add, R.id.add_album_upload_btn);
        waitUntil("the photos are sent", add::isFinishing);
        assertEquals("2 photos added to Photo contest", ShadowToast.getTextOfLatestToast());

        // Opened anew so the total label and the gallery are loaded again from the server; this
        // second call finds the session stored and skips the login.
        albums = contestAlbums();
        assertEquals(total + 2, total(albums));
        GridView photos = galleryOf(albums);
        assertEquals(gallery + 2, photos.getAdapter().getCount());
        // The gallery's static list is read directly; with the count now gallery + 2, index
        // gallery + 1 is its last entry, e.g. 5 before gives 7 after and index 6.
        String stored = ContestGalleryActivity.list.get(gallery + 1).getAlbum_image();
        // The stored value is a full URL, opened with java.net.URL rather than through serverGet.
        try (InputStream image = new URL(stored).openStream()) {
            assertEquals(0xFF, image.read());   // the server serves the JPEG that the app sent
            assertEquals(0xD8, image.read());
        }
    }

    @Test
    public void contestPhotosThatCannotBeSentSayWhy() {
        ContestAlbumListActivity albums = contestAlbums();
        ListView list = albums.findViewById(R.id.gridview);
        clickRow(list, rowOf(list, R.id.list_itinerary_day_tv, "Photo contest"));
        ContestAddAlbumActivity add = opened(albums, ContestAddAlbumActivity.class);
        // One image is enough to get past the no-image check.
        pickImage(add, R.id.add_album_image1_iv, "red");
        offline(() -> {
            click(add, R.id.add_album_upload_btn);
            // Taken right after the click, this is the alert the upload puts up; the wait ends
            // when a newer alert replaces it.
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            waitUntil("the upload ends", () -> ShadowAlertDialog.getLatestAlertDialog() != progress);
            assertEquals("Please check your internet connection and try again.", alertMessage());
        });
    }

    @Test
    public void contestGalleryPicturesOpenTheSwipingViewer() {
        ContestAlbumListActivity albums = contestAlbums();
        ListView list = albums.findViewById(R.id.gridview);
        assertEquals(2, list.getAdapter().getCount());   // the photo contest and the winners, not the quiz
        GridView photos = galleryOf(albums);
        int count = photos.getAdapter().getCount();
        // At least three photos are needed so that positions 0, 1 and 2 exist for the swipes
        // below.
        assertTrue(count >= 3);

        // The grid's context is the gallery activity that holds it, which opened() needs as its
        // starting point.
        ContestGalleryActivity gallery = (ContestGalleryActivity) photos.getContext();
        // performItemClick takes the cell view, its position and an id; the position is also used
        // as the id.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        MainImageActivity viewer = opened(gallery, MainImageActivity.class);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // The viewer pages through the whole gallery and starts at the tapped position.
        assertEquals(count, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Right moves one page forward, from 1 to 2; the two lefts then go from 2 to 1 to 0.
        click(viewer, R.id.mainimage_right_iv);
        assertEquals(2, pager.getCurrentItem());
        click(viewer, R.id.mainimage_left_iv);
        click(viewer, R.id.mainimage_left_iv);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void winnersShowTheWinningPhotosWithNamesAndCaptions() {
        QuizAndContestActivity grid = quizGrid();
        clickCell(grid, "Contest winners");
        BestPhotoActivity winners = opened(grid, BestPhotoActivity.class);
        // The winners cell passes val 1; 0 would mean that the extra is missing.
        assertEquals(1, winners.getIntent().getIntExtra("val", 0));
        GridView photos = winners.findViewById(R.id.gridview);
        waitUntil("the winners are shown", () -> photos.getAdapter() != null);
        assertEquals("The winners of the photo contest.", text(winners, R.id.bestphoto_desc_tv));
        // Two winning photos in order; row 0 is checked for both the name and the caption.
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals("Ravi Kumar", rowText(photos, 0, R.id.listbestphoto_name_tv));
        assertEquals("Desert sunset", rowText(photos, 0, R.id.listbestphoto_caption_tv));
        assertEquals("Marina at night", rowText(photos, 1, R.id.listbestphoto_caption_tv));
    }

    // ---- helpers ----

    /** Logged in, the drawer's Quiz entry, then the trip: the quiz and contest grid, loaded. */
    private static QuizAndContestActivity quizGrid() {
        // Always logs in with the shared user, so the drawer shows the ten-row variant.
        login(USER_MOBILE, USER_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        ListView drawer = home.findViewById(R.id.listview_drawer);
        waitUntil("the dashboard is loaded", () -> drawer.getAdapter().getCount() == 10);
        clickRow(drawer, rowOf(drawer, R.id.title, "Quiz"));
        OfferFeedbackActivity events = opened(home, OfferFeedbackActivity.class);
        ListView list = events.findViewById(R.id.listView);
        waitUntil("the trips are listed", () -> list.getAdapter() != null);
        // Trips are found by description text, not by position.
        clickRow(list, rowOf(list, R.id.listmeeting_description_tv, "Dubai Dealer Trip 2024"));
        QuizAndContestActivity grid = opened(events, QuizAndContestActivity.class);
        waitUntil("the grid is loaded", () -> ((GridView) grid.findViewById(R.id.gridview)).getAdapter() != null);
        return grid;
    }

    /** Logged in, Events, the trip's dashboard and its Contest Albums button: the list, loaded. */
    private static ContestAlbumListActivity contestAlbums() {
        // Logs in only when no session is stored, so a second call in the same test reuses the
        // session.
        if (!prefs().isRegisterSucessfully()) {
            login(USER_MOBILE, USER_PASSWORD);
        }
        // The event list is started directly, not through the drawer.
        EventListActivity events = start(EventListActivity.class);
        ListView list = events.findViewById(R.id.listView);
        waitUntil("the events are listed", () -> list.getAdapter() != null);
        clickRow(list, rowOf(list, R.id.listmeeting_description_tv, "Dubai Dealer Trip 2024"));
        EventDashboardActivity dashboard = opened(events, EventDashboardActivity.class);
        // The button with this id is the one that opens the contest album list.
        click(dashboard, R.id.meeting_dashboard_emergency_btn);
        ContestAlbumListActivity albums = opened(dashboard, ContestAlbumListActivity.class);
        // The list on this screen carries the id gridview although it is a ListView.
        waitUntil("the albums are listed", () -> ((ListView) albums.findViewById(R.id.gridview)).getAdapter() != null);
        return albums;
    }

    /** Taps the album that is not of type "1" (the winners) and waits for its gallery grid. */
    private static GridView galleryOf(ContestAlbumListActivity albums) {
        ListView list = albums.findViewById(R.id.gridview);
        // Taps the row titled Contest winners; the grid that opens is what the tests count and
        // page through.
        clickRow(list, rowOf(list, R.id.list_itinerary_day_tv, "Contest winners"));
        ContestGalleryActivity gallery = opened(albums, ContestGalleryActivity.class);
        GridView photos = gallery.findViewById(R.id.gridview);
        waitUntil("the gallery is loaded", () -> photos.getAdapter() != null);
        return photos;
    }

    /**
     * Parses the number after the fixed prefix, e.g. Total Images :- 14 gives 14; a missing prefix
     * fails the assert with the whole label as its message, and a part that is not a number throws
     * NumberFormatException.
     */
    private static int total(ContestAlbumListActivity albums) {
        String label = text(albums, R.id.contest_albumlist_total_tv);
        assertTrue(label, label.startsWith("Total Images :- "));
        return Integer.parseInt(label.substring("Total Images :- ".length()));
    }
    private static void clickCell(QuizAndContestActivity grid, String name) {
        GridView cells = grid.findViewById(R.id.gridview);
        int position = rowOf(cells, R.id.listquizandcontest_name_tv, name);
        // getView builds a new cell for the position, and the click goes to the grid's item
        // listener with that view, the position, and the position again as the id.
        cells.performItemClick(cells.getAdapter().getView(position, null, cells), position, position);
    }
}

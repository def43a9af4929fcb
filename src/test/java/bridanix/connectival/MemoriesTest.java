/*
 * Drives the Memories path as a logged-in user: the drawer, the trip list, the trip's album list,
 * then one album's photo list, checking what each screen shows. The photo list is paged. Each tap
 * on its footer button fetches another page and installs a new adapter, so the waits key on the
 * adapter's count or its identity.
 */
package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import bridanix.connectival.activity.HomeActivity;
import bridanix.connectival.activity.album.AlbumListActivity;
import bridanix.connectival.activity.album.AlbumPhotosActivity;
import bridanix.connectival.activity.event.EventMemoriesActivity;

/** Memories: the trips, their albums, and an album's photos ten a page. */
public class MemoriesTest extends AppTest {

    @Test
    public void memoriesShowATripsAlbumsAndTheirPhotosTenAPage() {
        login(USER_MOBILE, USER_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        ListView drawer = home.findViewById(R.id.listview_drawer);
        waitUntil("the dashboard is loaded", () -> drawer.getAdapter().getCount() == 10);
        clickRow(drawer, rowOf(drawer, R.id.title, "Memories"));
        EventMemoriesActivity trips = opened(home, EventMemoriesActivity.class);
        ListView tripList = trips.findViewById(R.id.listView);
        // Waits on the adapter being set, which the test takes as the trips having arrived.
        waitUntil("the trips are listed", () -> tripList.getAdapter() != null);
        clickRow(tripList, rowOf(tripList, R.id.listmeeting_description_tv, "Dubai Dealer Trip 2024"));

        AlbumListActivity albums = opened(trips, AlbumListActivity.class);
        ListView albumList = albums.findViewById(R.id.listView);
        waitUntil("the albums are listed", () -> albumList.getAdapter() != null);
        assertEquals("Memories of Dubai 2024", text(albums, R.id.meeting_dashboard_heading_text_tv));
        // This trip has exactly one album in the server's data.
        assertEquals(1, albumList.getAdapter().getCount());
        clickRow(albumList, rowOf(albumList, R.id.list_itinerary_day_tv, "Day 1 and 2"));

        AlbumPhotosActivity photos = opened(albums, AlbumPhotosActivity.class);
        ListView photoList = photos.findViewById(R.id.listView);
        waitUntil("the first page is shown", () -> photoList.getAdapter() != null);
        // The adapter counts the "Load More" footer too.
        assertEquals(10, photoList.getAdapter().getCount() - 1);
        assertEquals("Arrival", rowText(photoList, 0, R.id.listbestphoto_name_tv));
        // Position 10 is the footer, right after the ten photos at 0 to 9; getView at that
        // position returns the Load More Button itself, and its click fetches the next page.
        Button more = (Button) photoList.getAdapter().getView(10, null, photoList);
        more.performClick();
        // 10 photos from the first page plus 2 from the second give 12, so the last one sits at
        // position 11.
        waitUntil("the second page is added", () -> photoList.getAdapter().getCount() - 1 == 12);
        assertEquals("Farewell", rowText(photoList, 11, R.id.listbestphoto_name_tv));
        // Kept so the next adapter can be spotted: the empty third page leaves the count at 12, so
        // only the adapter being replaced shows that the reply has been handled.
        ListAdapter second = photoList.getAdapter();
        more.performClick();
        // No more photos: the empty page is taken, the list stays as it is, and no error is shown.
        waitUntil("the empty page is taken", () -> photoList.getAdapter() != second);
        assertEquals(12, photoList.getAdapter().getCount() - 1);
        // No alert dialog at all, so an empty page is not reported as an error.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

/*
 * Walks a guest through every row of the home screen's navigation drawer and checks which screen
 * each row starts. The map ties row titles to the expected activity class. The loop reads each
 * row's title, taps the row, looks at the next started intent and checks its class. For the two
 * rows that share one activity, it also checks the extra that tells them apart.
 */
package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import bridanix.connectival.activity.HomeActivity;
import bridanix.connectival.activity.LoginActivity;
import bridanix.connectival.activity.SupportActivity;
import bridanix.connectival.activity.communication.CommuincationActivity;
import bridanix.connectival.activity.event.EventListActivity;
import bridanix.connectival.activity.event.EventMemoriesActivity;
import bridanix.connectival.activity.event.EventNewsLetterActivity;
import bridanix.connectival.activity.event.ProductAndServicesActivity;
import bridanix.connectival.activity.exhibition.registration.ExhibitionListActivity;
import bridanix.connectival.activity.feedback.OfferFeedbackActivity;

/** The home screen and its drawer. */
public class HomeTest extends AppTest {

    @Test
    public void guestDrawerEntriesOpenTheirScreens() {
        // Quiz and Feedback both map to the same activity, so the loop tells them apart by an
        // intent extra, not by class.
        Map<String, Class<? extends Activity>> screens = new HashMap<>();
        screens.put("Login", LoginActivity.class);
        screens.put("Products & Services", ProductAndServicesActivity.class);
        screens.put("Events & Activations", EventListActivity.class);
        screens.put("Communications", CommuincationActivity.class);
        screens.put("Exhibitions", ExhibitionListActivity.class);
        screens.put("Quiz", OfferFeedbackActivity.class);
        screens.put("Newsletter", EventNewsLetterActivity.class);
        screens.put("Memories", EventMemoriesActivity.class);
        screens.put("Feedback", OfferFeedbackActivity.class);
        screens.put("Business Q&A", SupportActivity.class);

        HomeActivity home = start(HomeActivity.class);
        ListView drawer = home.findViewById(R.id.listview_drawer);
        // The guest's dashboard enables Products & Services: the ten-entry variant.
        waitUntil("the dashboard is loaded", () -> drawer.getAdapter().getCount() == 10);
        // A guest's first row is Login; the loop below expects every other title to be a key of
        // the map or the one skipped row.
        assertEquals("Login", rowText(drawer, 0, R.id.title));
        // The count is read from the adapter on each pass, so the loop covers the ten rows waited
        // for above.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            String title = rowText(drawer, i, R.id.title);
            clickRow(drawer, i);
            // This row has no entry in the map; it is tapped, but what it opens is not checked.
            if (title.equals("Pre-Book New Products")) {
                continue;
            }
            // Peeked before opened() so the intent's extras are at hand afterwards; peeking leaves
            // the intent in Robolectric's queue.
            Intent next = shadowOf(home).peekNextStartedActivity();
            opened(home, screens.get(title));
            if (title.equals("Quiz") || title.equals("Feedback")) {
                // Quiz must carry my_id 2 and Feedback my_id 1; a missing extra gives the default
                // 0, which fails both.
                assertEquals(title.equals("Quiz") ? 2 : 1, next.getIntExtra("my_id", 0));
            }
        }
    }
}

/*
 * Covers Events & Activations and the trip dashboard by driving the real activities against the
 * stub server's seed, where event 1 is private to the seed user and event 2 is public. Most tests
 * begin with dashboard, which logs in, lists the events and opens event 1; itinerary goes one step
 * further to the day list. Navigation is checked through the intent each activity started last via
 * opened. Lists are read through listOf, which waits for an exact row count. Outgoing links go
 * through viewed and assertServed, which also fetch the address from the stub. The offline cases
 * route every connection to a proxy that closes it, so the screens must show the connection alert.
 */
package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import bridanix.connectival.activity.HomeActivity;
import bridanix.connectival.activity.contest.ContestAlbumListActivity;
import bridanix.connectival.activity.event.EventListActivity;
import bridanix.connectival.activity.event.EventPublicDetailsActivity;
import bridanix.connectival.activity.event.dashboard.ContactsListActivity;
import bridanix.connectival.activity.event.dashboard.EventDashboardActivity;
import bridanix.connectival.activity.event.dashboard.country.CountryInfoActivity;
import bridanix.connectival.activity.event.dashboard.country.DoAndDotsActivity;
import bridanix.connectival.activity.event.dashboard.itenary.DayDetailsListActivity;
import bridanix.connectival.activity.event.dashboard.itenary.DayListActivity;
import bridanix.connectival.activity.event.dashboard.logstic.LogsticDetailsActivity;
import bridanix.connectival.activity.event.dashboard.logstic.LogsticListActivity;
import bridanix.connectival.activity.event.dashboard.ticket.TicketListActivity;
import bridanix.connectival.activity.event.dashboard.ticket.VisaActivity;
import bridanix.connectival.activity.feedback.FeedbackListActivity;
import bridanix.connectival.activity.feedback.QuizAndContestActivity;

/** Events & Activations and the trip dashboard with its screens (seed: event 1 private to user 1, event 2 public). */
public class EventTest extends AppTest {

    /**
     * The seed user sees both events: row 0 opens the dashboard and row 1 opens the public
     * details; after clearAll a guest sees only the public event.
     */
    @Test
    public void eventsListTheVisibleOnesAndOpenByPrivilege() {
        login(USER_MOBILE, USER_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        ListView drawer = home.findViewById(R.id.listview_drawer);
        // More than one drawer row is awaited before searching, because rowOf fails at once when
        // the entry is not yet listed.
        waitUntil("the drawer is filled", () -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 1);
        // Finding the entry by its title keeps the test independent of the entry's position in the
        // drawer.
        clickRow(drawer, rowOf(drawer, R.id.title, "Events & Activations"));
        EventListActivity events = opened(home, EventListActivity.class);
        ListView list = listOf(events, 2);
        assertEquals("Dubai Dealer Trip 2024", rowText(list, 0, R.id.listmeeting_description_tv));
        // The start and end dates share one cell, separated by a space.
        assertEquals("10-01-2024 14-01-2024", rowText(list, 0, R.id.listmeeting_date_tv));

        clickRow(list, 0);
        EventDashboardActivity dashboard = opened(events, EventDashboardActivity.class);
        // Opening the event stores its id in preferences as the offer id.
        assertEquals("1", prefs().getOfferId());
        assertEquals("Dubai Dealer Trip 2024", text(dashboard, R.id.meeting_dashboard_name_tv));

        // The user has no privileges on the public event: its public details open.
        clickRow(list, 1);
        // The events screen stays open, so clicking row 1 on the same list starts a second intent,
        // which a fresh opened call reads.
        EventPublicDetailsActivity details = opened(events, EventPublicDetailsActivity.class);
        assertEquals("2", prefs().getOfferId());
        assertPublicGoa(details);

        // A guest (no session) sees only the public event.
        prefs().clearAll();
        // Starting the list anew after clearAll sends the request with no session, so only one row
        // comes back.
        EventListActivity guest = start(EventListActivity.class);
        ListView guestList = listOf(guest, 1);
        assertEquals("Annual Dealer Meet, Goa", rowText(guestList, 0, R.id.listmeeting_description_tv));
        clickRow(guestList, 0);
        assertPublicGoa(opened(guest, EventPublicDetailsActivity.class));
    }

    @Test
    public void dashboardShowsTheTripAndOpensEachScreen() {
        // Each of the seven tiles must start its own screen; for example, the emergency button
        // must lead to the contest album list.
        EventDashboardActivity dashboard = dashboard();
        assertEquals("10-01-2024", text(dashboard, R.id.meeting_dashboard_sdate_tv));
        assertEquals("14-01-2024", text(dashboard, R.id.meeting_dashboard_edate_tv));
        assertEquals("Dubai, UAE", text(dashboard, R.id.meeting_dashboard_localtion_tv));
        assertEquals("Five days in Dubai for our top dealers.", text(dashboard, R.id.meeting_dashboard_heading_text_tv));
        int[] tiles = {R.id.meeting_dashboard_ticket_tv, R.id.meeting_dashboard_itinerary_tv, R.id.meeting_dashboard_local_tv,
                R.id.meeting_dashboard_quiz_tv, R.id.meeting_dashboard_country_tv, R.id.meeting_dashboard_feedback_tv,
                R.id.meeting_dashboard_emergency_btn};
        // tiles and screens are paired by index, so a new tile needs its activity at the same
        // position in both arrays.
        Class<?>[] screens = {TicketListActivity.class, DayListActivity.class, LogsticListActivity.class,
                QuizAndContestActivity.class, CountryInfoActivity.class, FeedbackListActivity.class, ContestAlbumListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(dashboard, tiles[i]);
            // getNextStartedActivity consumes the intent, so each iteration sees only the one its
            // own click started.
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Two tickets are listed, the download bar must be visible, and its button must open the
     * stub's e-ticket image; the tab then opens the visa screen.
     */
    @Test
    public void ticketsWithDownloadLinkAndVisaTab() throws Exception {
        EventDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.meeting_dashboard_ticket_tv);
        TicketListActivity tickets = opened(dashboard, TicketListActivity.class);
        ListView list = listOf(tickets, 2);
        assertEquals("PNR7K2Q", rowText(list, 0, R.id.listticket_pnr_tv));
        // The departure cell joins the airport code and the time with " / ".
        assertEquals("BOM / 04:30", rowText(list, 0, R.id.listticket_d_name_tv));
        assertEquals(View.VISIBLE, tickets.findViewById(R.id.ticket_download_la).getVisibility());
        click(tickets, R.id.ticket_download_btn);
        assertServed(viewed(tickets), "images/eticket.png");

        // The tab with id myaccount_document_vt opens VisaActivity here; on the logistics screen
        // the same id opens the contacts.
        click(tickets, R.id.myaccount_document_vt);
        VisaActivity visa = opened(tickets, VisaActivity.class);
        assertEquals("UAE Tourist Visa", text(visa, R.id.listlogstic_heading_tv));
        // The text is compared after trim, so only the words count, not the surrounding
        // whitespace.
        assertEquals("Your 30-day tourist visa is approved.", text(visa, R.id.listlogstic_about_tv).trim());
        // The visa image arrives as the image_url extra, so that address is checked against the
        // stub and fetched.
        assertServed(visa.getIntent().getStringExtra("image_url"), "images/visa.png");
        assertEquals(View.VISIBLE, visa.findViewById(R.id.myaccount_download_vt).getVisibility());
        click(visa, R.id.myaccount_download_vt);
        assertServed(viewed(visa), "images/visa_copy.png");
    }

    /**
     * Day 1 shows two entries and the weather card; the next-day control reloads the same activity
     * with day 2, whose weather_status "0" hides the card. Because day 2 is the last day, the
     * next-day control is hidden too.
     */
    @Test
    public void itineraryDaysStepWithTheWeatherCard() {
        DayListActivity days = itinerary();
        ListView list = listOf(days, 2);
        assertEquals("Day 1: Arrival", rowText(list, 0, R.id.list_itinerary_day_tv));
        clickRow(list, 0);
        DayDetailsListActivity day = opened(days, DayDetailsListActivity.class);
        ListView entries = day.findViewById(R.id.listView);
        // Waiting for exactly 2 rows tells day 1's load apart from any other.
        waitUntil("day 1's entries", () -> entries.getAdapter() != null && entries.getAdapter().getCount() == 2);
        assertEquals("Welcome dinner", rowText(entries, 1, R.id.listitinerary_heading_tv));
        assertEquals(View.VISIBLE, day.findViewById(R.id.daydetails_card).getVisibility());
        assertEquals("Dubai", text(day, R.id.wather1));
        assertEquals("55%", text(day, R.id.wather7));

        // Next day: day 2 has no weather (weather_status "0") and is the last one.
        click(day, R.id.linear_nextday_la);
        // The same ListView is reused, so a count of 1 is what shows that day 2's reply has
        // replaced day 1's rows.
        waitUntil("day 2's entries", () -> entries.getAdapter() != null && entries.getAdapter().getCount() == 1);
        assertEquals("Burj Khalifa", rowText(entries, 0, R.id.listitinerary_heading_tv));
        assertEquals("Day 2: City tour", text(day, R.id.actionbar_tv));
        assertEquals(View.GONE, day.findViewById(R.id.daydetails_card).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.linear_nextday_la).getVisibility());
    }

    /**
     * The day list still opens, but its request dies at the proxy; the alert must be awaited
     * inside the block, before offline restores direct connections.
     */
    @Test
    public void itineraryTellsWhenTheDaysCannotLoad() {
        EventDashboardActivity dashboard = dashboard();
        offline(() -> {
            click(dashboard, R.id.meeting_dashboard_itinerary_tv);
            opened(dashboard, DayListActivity.class);
            assertEquals("Please check your internet connection and try again.", alertMessage());
        });
    }

    /**
     * The request of the events list fails at the proxy, and the same connection alert is
     * expected.
     */
    @Test
    public void eventsTellWhenTheyCannotLoad() {
        login(USER_MOBILE, USER_PASSWORD);
        offline(() -> {
            start(EventListActivity.class);
            assertEquals("Please check your internet connection and try again.", alertMessage());
        });
    }

    /**
     * The do's and don'ts page must be served at page/DoAndDots/1/1 with its greeting and both
     * rules, and the scan button must start the barcode scanner's capture activity.
     */
    @Test
    public void doNotForgetPageAndScanButton() throws Exception {
        DayListActivity days = itinerary();
        // aassdd is the control on the day list that opens DoAndDotsActivity.
        click(days, R.id.aassdd);
        DoAndDotsActivity dos = opened(days, DoAndDotsActivity.class);
        String url = shadowOf((WebView) dos.findViewById(R.id.activity_termandcondition_text_tv)).getLastLoadedUrl();
        String page = assertServed(url, "page/DoAndDots/1/1");
        assertTrue(page, page.contains("Hello Ravi") && page.contains("Carry your passport at all times")
                && page.contains("Do not drink in public"));

        click(days, R.id.daylist_scan_btn);
        Intent scan = shadowOf(days).getNextStartedActivity();
        assertNotNull("the scanner was not started", scan);
        // The scanner activity is compared by class name as a string, so the test holds no
        // reference to that class.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.getComponent().getClassName());
    }

    /**
     * Row 0 opens the hotel details, whose map button must open a maps query; the logistics tab
     * opens the contacts in two groups.
     */
    @Test
    public void logisticsDetailsAndGroupedContacts() {
        EventDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.meeting_dashboard_local_tv);
        LogsticListActivity logistics = opened(dashboard, LogsticListActivity.class);
        ListView list = listOf(logistics, 2);
        assertEquals("Coach service", rowText(list, 1, R.id.listlogstic_heading_tv));
        clickRow(list, 0);
        LogsticDetailsActivity details = opened(logistics, LogsticDetailsActivity.class);
        assertEquals("Marina Hotel", text(details, R.id.listlogstic_heading_tv));
        assertEquals("Dubai Marina, Dubai", text(details, R.id.listlogstic_address_tv));
        assertEquals("+97140000001", text(details, R.id.listlogstic_phone_tv));
        assertEquals("Your hotel for all five nights.", text(details, R.id.listlogstic_about_tv));
        click(details, R.id.listlogstic_map_btn);
        // The map address is a loc: query of latitude, then longitude.
        assertEquals("http://maps.google.com/maps?q=loc:25.0805,55.1403", viewed(details));

        click(logistics, R.id.myaccount_document_vt);
        ContactsListActivity contacts = opened(logistics, ContactsListActivity.class);
        ViewGroup groups = contacts.findViewById(R.id.extendedprofile_serva_linear_la);
        // Contact groups are added as child views of a layout, not list rows, so readiness is
        // judged by the child count reaching two.
        waitUntil("the contact groups", () -> groups.getChildCount() == 2);
        ViewGroup managers = (ViewGroup) groups.getChildAt(0);
        assertEquals("Tour managers", ((TextView) managers.findViewById(R.id.contacts_heading_tv)).getText().toString());
        // Children are indexed directly, so these checks fix the order of the views inside each
        // group.
        assertEquals(3, managers.getChildCount());
        assertEquals("Priya", ((TextView) managers.getChildAt(2).findViewById(R.id.listcontacts_heading1_tv)).getText().toString());
        ViewGroup emergency = (ViewGroup) groups.getChildAt(1);
        assertEquals("Emergency", ((TextView) emergency.findViewById(R.id.contacts_heading_tv)).getText().toString());
        assertEquals("999", ((TextView) emergency.getChildAt(1).findViewById(R.id.listcontacts_heading_value1_tv)).getText().toString());
    }

    /**
     * The country page loaded for event 1 must be served at page/CountryInfo/1 and mention the
     * country and its currency.
     */
    @Test
    public void countryInfoLoadsTheEventsPage() throws Exception {
        EventDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.meeting_dashboard_country_tv);
        CountryInfoActivity country = opened(dashboard, CountryInfoActivity.class);
        String url = shadowOf((WebView) country.findViewById(R.id.activity_termandcondition_text_tv)).getLastLoadedUrl();
        String page = assertServed(url, "page/CountryInfo/1");
        assertTrue(page, page.contains("United Arab Emirates") && page.contains("Dirham"));
    }

    /** Logs in as the trip's user and opens event 1 from Events & Activations. */
    private static EventDashboardActivity dashboard() {
        login(USER_MOBILE, USER_PASSWORD);
        EventListActivity events = start(EventListActivity.class);
        // Row 0 is event 1, which opens the dashboard for this user.
        clickRow(listOf(events, 2), 0);
        return opened(events, EventDashboardActivity.class);
    }

    /**
     * Reaches the day list through the dashboard, which costs a login and two screen starts per
     * call.
     */
    private static DayListActivity itinerary() {
        EventDashboardActivity dashboard = dashboard();
        click(dashboard, R.id.meeting_dashboard_itinerary_tv);
        return opened(dashboard, DayListActivity.class);
    }

    /**
     * Shared by the member path and the guest path, so both must show the same public event; the
     * main image comes through the image extra.
     */
    private static void assertPublicGoa(EventPublicDetailsActivity details) {
        assertEquals("Annual Dealer Meet, Goa", text(details, R.id.meeting_dashboard_name_tv));
        assertEquals("05-03-2024", text(details, R.id.meeting_dashboard_sdate_tv));
        assertEquals("06-03-2024", text(details, R.id.meeting_dashboard_edate_tv));
        assertEquals("Panaji, Goa", text(details, R.id.meeting_dashboard_localtion_tv));
        assertEquals("Our yearly meet, open to all dealers.", text(details, R.id.meeting_dashboard_heading_text_tv));
        assertEquals(TestServer.url() + "images/goa_main.png", details.getIntent().getStringExtra("image"));
    }

    /**
     * Waits for exactly rows entries, not just for an adapter, so a partial or stale list fails
     * after the ten-second limit with the activity's name.
     */
    private static ListView listOf(Activity activity, int rows) {
        ListView list = activity.findViewById(R.id.listView);
        waitUntil(rows + " rows in " + activity.getClass().getSimpleName(),
                () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** The address of the ACTION_VIEW the activity started last. */
    private static String viewed(Activity activity) {
        // Reading the next started activity consumes it, so each opened link is checked by one
        // viewed call.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was opened", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    /** Checks that the url is the stub's path and that the stub serves it; returns the body. */
    private static String assertServed(String url, String path) throws Exception {
        // The address must match the stub's base address plus path exactly; serverGet returns null
        // on a 404, so an unserved path fails here.
        assertEquals(TestServer.url() + path, url);
        String body = serverGet(path);
        assertNotNull(path + " is not served", body);
        return body;
    }
}

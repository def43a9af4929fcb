/*
 * Drives the Communications, Products & Services and Newsletters screens end to end. Each test
 * logs in as the seed user, starts a screen and waits for the stub server's reply to fill it. It
 * then taps a tile or row and checks the activity or browser intent that was started. Links that a
 * row opens are fetched back with serverGet, so the test also proves the stub serves them. A row
 * whose link cannot be used must show the invalid-link alert instead.
 */
package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import bridanix.connectival.activity.WebActivity;
import bridanix.connectival.activity.communication.CommuincationActivity;
import bridanix.connectival.activity.communication.PresentationActivity;
import bridanix.connectival.activity.event.EventNewsLetterActivity;
import bridanix.connectival.activity.event.NewsLetterActivity;
import bridanix.connectival.activity.event.ProductAndServicesActivity;
import bridanix.connectival.server.Constant;

/** Communications, Products & Services and Newsletters, against stubs/server's seed data. */
public class CommunicationTest extends AppTest {

    /**
     * Each tile label carries its set name and its item count on two lines, so "Brochures\n2"
     * means two brochure items; tapping a tile opens PresentationActivity listing that set.
     */
    @Test
    public void communicationTilesOpenTheSetWhoseItemsOpenInTheBrowser() {
        login(USER_MOBILE, USER_PASSWORD);
        CommuincationActivity screen = start(CommuincationActivity.class);
        TextView header = screen.findViewById(R.id.commnuication_heading_tv);
        // The header is filled from a reply that arrives on another thread, so waitUntil pumps the
        // main looper until text appears; asserting at once would see an empty header.
        waitUntil("the header is shown", () -> header.getText().length() > 0);
        assertEquals("Stay up to date with our latest material", header.getText().toString());
        assertEquals("Brochures\n2", text(screen, R.id.commnuication_brocher_tv));
        assertEquals("Presentations\n1", text(screen, R.id.commnuication_presentation_tv));

        // opened reads the intent the communications screen started last, so each tile click needs
        // its own opened call before the next click.
        click(screen, R.id.commnuication_brocher_tv);
        PresentationActivity set = opened(screen, PresentationActivity.class);
        ListView items = set.findViewById(R.id.listView);
        // The adapter is set only once the reply is parsed, so a null adapter means the set is
        // still loading.
        waitUntil("the set's items are listed", () -> items.getAdapter() != null);
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Product brochure 2024", rowText(items, 0, R.id.list_newsletter_name_tv));

        // Row 0 must start an ACTION_VIEW intent at the stub's brochure image, while row 1 must
        // instead raise the invalid-link alert.
        clickRow(items, 0);
        Intent browser = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(TestServer.url() + "images/brochure.png", browser.getDataString());
        clickRow(items, 1);
        assertEquals("This is not a valid link", alertMessage());

        // The second tile reuses the same activity class; a fresh opened call picks up the newer
        // intent from the same communications screen.
        click(screen, R.id.commnuication_presentation_tv);
        PresentationActivity decks = opened(screen, PresentationActivity.class);
        ListView deckItems = decks.findViewById(R.id.listView);
        waitUntil("the second set is listed", () -> deckItems.getAdapter() != null);
        assertEquals("Dealer meet deck", rowText(deckItems, 0, R.id.list_newsletter_name_tv));
    }

    /**
     * Four category tiles show name and count; tapping the fourth opens WebActivity on
     * Constant.ProductsAndServices with the category number appended.
     */
    @Test
    public void productTilesOpenTheirCategoryPage() throws Exception {
        login(USER_MOBILE, USER_PASSWORD);
        ProductAndServicesActivity screen = start(ProductAndServicesActivity.class);
        assertEquals("Products & Services", text(screen, R.id.actionbar_tv));
        TextView header = screen.findViewById(R.id.product_and_services_heading_tv);
        waitUntil("the header is shown", () -> header.getText().length() > 0);
        assertEquals("Our products and services", header.getText().toString());
        assertEquals("Interior paints\n2", text(screen, R.id.product_and_services_one_tv));
        assertEquals("Exterior paints\n1", text(screen, R.id.product_and_services_two_tv));
        assertEquals("Waterproofing\n2", text(screen, R.id.product_and_services_three_tv));
        assertEquals("Services\n3", text(screen, R.id.product_and_services_four_tv));

        click(screen, R.id.product_and_services_four_tv);
        WebActivity page = opened(screen, WebActivity.class);
        WebView web = page.findViewById(R.id.activity_termandcondition_text_tv);
        // The loaded address is Constant.ProductsAndServices followed by "4", the fourth tile's
        // category.
        assertEquals(Constant.ProductsAndServices + "4", shadowOf(web).getLastLoadedUrl());
        // Fetching the page proves the stub serves category 4, while category 9 must be a 404,
        // which serverGet turns into null.
        String html = serverGet("page/ProductsAndServices/4");
        assertTrue(html, html.contains("<h1>Services</h1>") && html.contains("Painter training"));
        assertEquals(null, serverGet("page/ProductsAndServices/9"));
    }

    /**
     * Choosing an event stores its id as the offer id before NewsLetterActivity opens and lists
     * two newsletters for it.
     */
    @Test
    public void newsletterOfTheChosenEventOpensItsLink() throws Exception {
        login(USER_MOBILE, USER_PASSWORD);
        EventNewsLetterActivity events = start(EventNewsLetterActivity.class);
        ListView eventList = events.findViewById(R.id.listView);
        waitUntil("the events are listed", () -> eventList.getAdapter() != null);
        clickRow(eventList, 0);
        assertEquals("1", prefs().getOfferId());

        NewsLetterActivity letters = opened(events, NewsLetterActivity.class);
        ListView list = letters.findViewById(R.id.listView);
        waitUntil("the newsletters are listed", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Trip newsletter #1", rowText(list, 0, R.id.list_newsletter_name_tv));
        // The date cell joins the start and end dates with a hyphen, so both read as one string.
        assertEquals("01-01-2024-09-01-2024", rowText(list, 0, R.id.list_newsletter_date_tv));

        clickRow(list, 0);
        Intent browser = shadowOf(letters).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Newsletter 1 links to the stub's NewsLetter page, and the served body must contain its
        // packing list.
        assertEquals(TestServer.url() + "page/NewsLetter/1", browser.getDataString());
        assertTrue(serverGet("page/NewsLetter/1").contains("Packing list"));
        clickRow(list, 1);
        assertEquals("This is not a valid link", alertMessage());
    }
}

/*
 * Exercises the feedback surveys and the support form under Robolectric, against the shared
 * server. feedbackList and eventTapped open the event list in feedback mode, tap the first event
 * and build the resulting FeedbackListActivity through an ActivityController that the test keeps.
 * survey taps a section, pauses and stops the list, and waits for the form, whose rating and text
 * views carry numeric ids such as 101 to 105. iconOnReturn then restarts the list and reads a
 * section's state icon once the adapter is replaced, so a survey must have finished before it is
 * called.
 */
package bridanix.connectival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bridanix.connectival.activity.SupportActivity;
import bridanix.connectival.activity.feedback.ExtendedProfileServaActivity;
import bridanix.connectival.activity.feedback.FeedbackListActivity;
import bridanix.connectival.activity.feedback.OfferFeedbackActivity;

/**
 * Feedback surveys and Business Q&A. Survey answers stay on the shared server, so each test sets
 * every answer it checks.
 */
public class FeedbackTest extends AppTest {

    @Test
    public void savedSurveyShowsCompleteAndComesBackFilled() {
        login(USER_MOBILE, USER_PASSWORD);
        ActivityController<FeedbackListActivity> list = feedbackList();
        ListView sections = list.get().findViewById(R.id.listView);
        // The list has two sections; the second, row 1, is Events, and its form starts with option
        // 104.
        assertEquals(2, sections.getAdapter().getCount());
        assertEquals("Events", rowText(sections, 1, R.id.imageslist_likecount_tv));

        ExtendedProfileServaActivity survey = survey(list, 1, 104);
        // System.nanoTime makes the comment unique per run, so the reopened form can only show it
        // if this save reached the server.
        String text = "A desert safari " + System.nanoTime();
        survey.<RatingBar>findViewById(104).setRating(4);
        survey.<EditText>findViewById(105).setText(text);
        // A save that fails keeps the screen with the answers, and says so.
        offline(() -> {
            click(survey, R.id.extendedprofile_save_btn);
            waitUntil("the failure is told", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Your answers could not be saved."));
        });
        // After the failed save the survey must still be open.
        assertFalse(survey.isFinishing());
        click(survey, R.id.extendedprofile_save_btn);
        waitUntil("the answers are saved", survey::isFinishing);
        assertEquals("Thank you! Your feedback has been saved", ShadowToast.getTextOfLatestToast());
        // Once saved, the Events section shows the complete icon.
        assertEquals(R.drawable.complete, iconOnReturn(list, 1));

        ExtendedProfileServaActivity reopened = survey(list, 1, 104);
        // Reopening the section must read both answers back: rating 4 and the unique text.
        assertEquals(4f, reopened.<RatingBar>findViewById(104).getRating(), 0f);
        assertEquals(text, reopened.<EditText>findViewById(105).getText().toString());
    }

    @Test
    public void sectionStateFollowsWhatIsAnswered() {
        login(USER_MOBILE, USER_PASSWORD);
        ActivityController<FeedbackListActivity> list = feedbackList();
        // Category 1: two rating options (101, 102) and a comment (103).
        save(survey(list, 0, 101), 0, 0, "");
        // Zero ratings and an empty comment count as unanswered, which shows the empty icon.
        assertEquals(R.drawable.empty, iconOnReturn(list, 0));
        save(survey(list, 0, 101), 5, 0, "Smooth flights");   // the rating is half done: begun
        assertEquals(R.drawable.uncomplete, iconOnReturn(list, 0));
        save(survey(list, 0, 101), 5, 3, "Smooth flights");
        // With ratings of 5 and 3 and a comment, every option has a value, which gives the
        // complete icon.
        assertEquals(R.drawable.complete, iconOnReturn(list, 0));
    }

    @Test
    public void feedbackTellsWhenTheSectionsCannotLoad() {
        login(USER_MOBILE, USER_PASSWORD);
        OfferFeedbackActivity events = eventTapped();
        offline(() -> {
            // Opening the section list without a network must report the failure in an alert.
            opened(events, FeedbackListActivity.class);
            assertEquals("Please check your internet connection and try again.", alertMessage());
        });
    }

    @Test
    public void supportMessageIsCheckedThenSent() {
        login(USER_MOBILE, USER_PASSWORD);
        SupportActivity support = start(SupportActivity.class);
        // With both fields empty, the subject is reported first; the message is only checked once
        // a subject is given.
        click(support, R.id.support_send_btn);
        assertEquals("Please Enter Subject", alertMessage());
        type(support, R.id.support_subject_edt, "Dealer margin");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        click(support, R.id.support_send_btn);
        // assertNotSame confirms that a second alert appeared, so the message read next is not the
        // one from the stale subject alert.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Please Enter Message", alertMessage());

        type(support, R.id.support_message_edt, "What is the margin on the new primer?");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        click(support, R.id.support_send_btn);
        waitUntil("the server answers", () -> ShadowAlertDialog.getLatestAlertDialog() != second);
        assertTrue(alertMessage(), alertMessage().startsWith("Thank you, we have received your question (reference "));
        // A successful send must also clear the subject field.
        assertEquals("", support.<EditText>findViewById(R.id.support_subject_edt).getText().toString());
    }

    /** Feedback mode of the event list, the user's event tapped: its sections, loaded. */
    private static ActivityController<FeedbackListActivity> feedbackList() {
        OfferFeedbackActivity events = eventTapped();
        // Robolectric does not launch started activities by itself, so the started intent is taken
        // and built through an ActivityController. This lets the test later pause, stop and
        // restart the list.
        Intent next = shadowOf(events).getNextStartedActivity();
        assertEquals(FeedbackListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FeedbackListActivity> list = Robolectric.buildActivity(FeedbackListActivity.class, next).setup();
        ListView sections = list.get().findViewById(R.id.listView);
        waitUntil("the sections are listed", () -> sections.getAdapter() != null);
        return list;
    }

    /** Feedback mode of the event list, loaded, with the user's event tapped. */
    private static OfferFeedbackActivity eventTapped() {
        // The extra my_id set to 1 opens the event list in its feedback mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferFeedbackActivity.class).putExtra("my_id", 1);
        OfferFeedbackActivity events = start(OfferFeedbackActivity.class, intent);
        ListView eventList = events.findViewById(R.id.listView);
        waitUntil("the events are listed", () -> eventList.getAdapter() != null);
        clickRow(eventList, 0);
        return events;
    }

    /** Taps a section and waits until its form is built (the view of its first option is there). */
    private static ExtendedProfileServaActivity survey(ActivityController<FeedbackListActivity> list, int position, int firstOption) {
        clickRow(list.get().findViewById(R.id.listView), position);
        // Pausing and stopping the list imitates it going to the background under the survey, so
        // iconOnReturn can restart it later.
        list.pause().stop();
        ExtendedProfileServaActivity survey = opened(list.get(), ExtendedProfileServaActivity.class);
        waitUntil("the questions are shown", () -> survey.findViewById(firstOption) != null);
        return survey;
    }

    /**
     * Sets both ratings and the comment of the first section's form (ids 101, 102 and 103), then
     * waits for the survey to finish, as it does after a successful save.
     */
    private static void save(ExtendedProfileServaActivity survey, float flight, float hotel, String comment) {
        survey.<RatingBar>findViewById(101).setRating(flight);
        survey.<RatingBar>findViewById(102).setRating(hotel);
        survey.<EditText>findViewById(103).setText(comment);
        click(survey, R.id.extendedprofile_save_btn);
        waitUntil("the answers are saved", survey::isFinishing);
    }

    /** Back on the list after the survey closed: the state icon of a section, once reloaded. */
    private static int iconOnReturn(ActivityController<FeedbackListActivity> list, int position) {
        ListView sections = list.get().findViewById(R.id.listView);
        ListAdapter before = sections.getAdapter();
        // Restarting, starting and resuming the list runs its return path, which reloads the
        // sections. The wait compares adapter identity because the reload installs a new adapter.
        list.restart().start().resume();
        waitUntil("the sections are reloaded", () -> sections.getAdapter() != before);
        // The row view is built straight from the adapter. Robolectric's shadow then gives the
        // drawable's source resource id, which callers compare with R.drawable constants.
        ImageView icon = sections.getAdapter().getView(position, null, sections).findViewById(R.id.imageslist_like_iv);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}

/*
 * Displays a trip or meeting summary taken from intent extras and serves as a menu to its
 * sections. onCreate first runs initViews, which binds the views and sets the click listeners,
 * then fills in the header image, HTML description, dates, name and location from the extras. Each
 * tile starts a separate activity. Only the itinerary tile forwards data, passing on the image URL
 * and description received here.
 */
package bridanix.connectival.activity.event.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.contest.ContestAlbumListActivity;
import bridanix.connectival.activity.event.dashboard.country.CountryInfoActivity;
import bridanix.connectival.activity.event.dashboard.itenary.DayListActivity;
import bridanix.connectival.activity.event.dashboard.logstic.LogsticListActivity;
import bridanix.connectival.activity.event.dashboard.ticket.TicketListActivity;
import bridanix.connectival.activity.feedback.FeedbackListActivity;
import bridanix.connectival.activity.feedback.QuizAndContestActivity;

public class EventDashboardActivity extends BaseActivity {
    /**
     * Bound in initViews and null until it runs, so initViews must come before any setText in
     * onCreate.
     */
    TextView ticket, itinerary, logistic, contests, feedback, sdate, edate, location, emergency, country, heading, ename;
    /**
     * Kept as fields so the itinerary listener can forward image and desc after onCreate has
     * returned.
     */
    String image, desc, from_date, to_date, name;
    ImageView heading_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_dashboard);
        setHeading("View Trip & Meeting", R.drawable.back_icon);

        // Must run before the extras are applied, because it assigns every view field used below.
        initViews();
        // A single try covers every step. If any step throws, the views after it keep their layout
        // defaults and the exception is only logged.
        try {
            image = getIntent().getStringExtra("image");
            desc = getIntent().getStringExtra("desc");
            to_date = getIntent().getStringExtra("to_date");
            from_date = getIntent().getStringExtra("from_date");
            name = getIntent().getStringExtra("name");
            // Location is set first and directly from the extra, so it stays filled even if a
            // later step throws.
            location.setText(getIntent().getStringExtra("location"));
            try {
                // The loading drawable serves as the placeholder while the request runs and as the
                // image shown if the request fails.
                Picasso.with(this).load(image).error(R.drawable.loading).placeholder(R.drawable.loading).into(heading_image);
            } catch (Exception e) {
                // Reached only if building the request itself throws. The loading drawable is then
                // loaded in place of the remote image.
                Picasso.with(this).load(R.drawable.loading).error(R.drawable.loading).placeholder(R.drawable.loading).into(heading_image);
                e.printStackTrace();
            }
            // desc is parsed as HTML, so its tags are rendered as formatting rather than shown as
            // text.
            heading.setText(Html.fromHtml(desc));
            sdate.setText(from_date);
            edate.setText(to_date);
            ename.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        ticket = findViewById(R.id.meeting_dashboard_ticket_tv);
        itinerary = findViewById(R.id.meeting_dashboard_itinerary_tv);
        logistic = findViewById(R.id.meeting_dashboard_local_tv);
        contests = findViewById(R.id.meeting_dashboard_quiz_tv);
        country = findViewById(R.id.meeting_dashboard_country_tv);
        emergency = findViewById(R.id.meeting_dashboard_emergency_btn);
        feedback = findViewById(R.id.meeting_dashboard_feedback_tv);
        heading = findViewById(R.id.meeting_dashboard_heading_text_tv);
        heading_image = findViewById(R.id.meeting_dashboard_heading_image_iv);
        sdate = findViewById(R.id.meeting_dashboard_sdate_tv);
        edate = findViewById(R.id.meeting_dashboard_edate_tv);
        location = findViewById(R.id.meeting_dashboard_localtion_tv);
        ename = findViewById(R.id.meeting_dashboard_name_tv);

        // Lets the description view scroll inside its own box when the text is longer than the
        // space given.
        heading.setMovementMethod(new ScrollingMovementMethod());

        // The ticket, logistics, contests, country and feedback tiles start their screens with no
        // extras.
        ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDashboardActivity.this, TicketListActivity.class);
                startActivity(intent);
            }
        });
        itinerary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDashboardActivity.this, DayListActivity.class);
                // This is the only tile that forwards extras. image and desc are the values read
                // in onCreate and are null if the starting intent lacked them.
                intent.putExtra("image", image);
                intent.putExtra("desc", desc);
                startActivity(intent);
            }
        });
        logistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDashboardActivity.this, LogsticListActivity.class);
                startActivity(intent);
            }
        });
        contests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDashboardActivity.this, QuizAndContestActivity.class);
                startActivity(intent);
            }
        });

        country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDashboardActivity.this, CountryInfoActivity.class);
                startActivity(intent);
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDashboardActivity.this, FeedbackListActivity.class);
                startActivity(intent);
            }
        });

        // The emergency button starts ContestAlbumListActivity without extras.
        emergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDashboardActivity.this, ContestAlbumListActivity.class);
                startActivity(intent);
            }
        });

    }
}

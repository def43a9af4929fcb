/*
 * Shows one offer's details from the intent extras set by EventListActivity: image, description,
 * dates, name and location. onCreate calls initViews first because the extras are written straight
 * into those views. The description is rendered as HTML in a scrollable TextView, and Picasso
 * loads the image with a loading drawable as both placeholder and error image.
 */
package bridanix.connectival.activity.event;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;

public class EventPublicDetailsActivity extends BaseActivity {

    String image,desc,to_date,from_date,name;
    TextView heading,location;
    ImageView heading_image;

    TextView sdate, edate,ename;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_event_details);
        setHeading("View Trip & Meeting", R.drawable.back_icon);
        initViews();
        // Any exception here is printed, and the remaining setText calls after it are skipped.
        try {
            image = getIntent().getStringExtra("image");
            desc = getIntent().getStringExtra("desc");
            to_date = getIntent().getStringExtra("to_date");
            from_date = getIntent().getStringExtra("from_date");
            name = getIntent().getStringExtra("name");
            // Location goes straight into its view and is not kept in a field.
            location.setText(getIntent().getStringExtra("location"));
            try {
                Picasso.with(this)
                        .load(image).error(R.drawable.loading)
                        .placeholder(R.drawable.loading).into(heading_image);
            } catch (Exception e) {
                // If building the request from the image string throws, the loading drawable
                // itself is shown instead.
                Picasso.with(this)
                        .load(R.drawable.loading).error(R.drawable.loading)
                        .placeholder(R.drawable.loading).into(heading_image);
                e.printStackTrace();
            }
            // desc is parsed as HTML, so markup in the description is rendered rather than shown
            // as raw tags.
            heading.setText(Html.fromHtml(desc));
            sdate.setText(from_date);
            edate.setText(to_date);
            ename.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initViews() {
        sdate = findViewById(R.id.meeting_dashboard_sdate_tv);
        edate = findViewById(R.id.meeting_dashboard_edate_tv);
        location = findViewById(R.id.meeting_dashboard_localtion_tv);
        ename = findViewById(R.id.meeting_dashboard_name_tv);
        heading = findViewById(R.id.meeting_dashboard_heading_text_tv);
        heading_image = findViewById(R.id.meeting_dashboard_heading_image_iv);
        // Lets the heading TextView scroll long descriptions within its own bounds.
        heading.setMovementMethod(new ScrollingMovementMethod());
    }
}

/*
 * Entry screen for the exhibition section that only shows a header and routes to two other
 * screens. It sends no request and holds no state beyond its views.
 */
package bridanix.connectival.activity.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.exhibition.previous_registration.PreviousRegistrationActivity;
import bridanix.connectival.activity.exhibition.registration.CustomerRegistrationActivity;

/**
 * Landing screen for the exhibition. The heading and image come from the "heading" and "image_url"
 * extras. The newRegistration view opens customer registration and the previousRegistrations view
 * opens previous registrations.
 */
public class ExhibitionActivity extends BaseActivity {
    ImageView image;
    TextView mHeader, newRegistration, previousRegistrations;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exbibition);

        newRegistration = findViewById(R.id.commnuication_brocher_tv);
        previousRegistrations = findViewById(R.id.commnuication_presentation_tv);
        image = findViewById(R.id.commnuication_image_iv);
        mHeader = findViewById(R.id.commnuication_heading_tv);

        setHeading("Exhibition", R.drawable.back_icon);

        newRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are passed, so the registration screen starts without any data from
                // this one.
                Intent intent=new Intent(ExhibitionActivity.this,CustomerRegistrationActivity.class);
                startActivity(intent);
            }
        });

        previousRegistrations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also started without extras; the target screen fetches its own data.
                Intent intent =new Intent(ExhibitionActivity.this, PreviousRegistrationActivity.class);
                startActivity(intent);
            }
        });
        // If the heading extra is absent, getStringExtra returns null and the text view shows
        // nothing. The try only logs other exceptions.
        try {
            mHeader.setText(getIntent().getStringExtra("heading"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The loading drawable serves as both placeholder and error image, so a failed load
            // leaves it showing.
            Picasso.with(this).load(getIntent().getStringExtra("image_url")).error(R.drawable.loading).placeholder(R.drawable.loading).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

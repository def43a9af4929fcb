/*
 * Shows one visa entry, made up of a heading, an HTML description, an image and an optional
 * download link, from the four string extras that TicketListActivity puts on its intent. onCreate
 * binds the views and listeners and then calls setData, which fills them and stores download_url
 * for the download handler. The details tab closes this screen to return to the caller, and the
 * document tab only recolours the two tabs.
 */
package bridanix.connectival.activity.event.dashboard.ticket;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.utils.Utils;

public class VisaActivity extends BaseActivity {


    TextView details, document, heading, about;
    TextView download;
    ImageView image;
    /**
     * Starts empty and is replaced in setData; it becomes null if the intent has no download_url
     * extra, which isValidUrl also rejects.
     */
    String download_url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa);

        details = findViewById(R.id.myaccount_details_vt);
        document = findViewById(R.id.myaccount_document_vt);
        heading = findViewById(R.id.listlogstic_heading_tv);
        image = findViewById(R.id.listlogstic_image_iv);
        about = findViewById(R.id.listlogstic_about_tv);
        download = findViewById(R.id.myaccount_download_vt);

        setHeading("Visa", R.drawable.back_icon);


        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                details.setBackgroundColor(Color.parseColor("#0182fe"));
                document.setBackgroundColor(Color.parseColor("#A2A2A2"));
                // Finishing returns to the activity that started this one, so the details tab acts
                // as the way back.
                finish();
            }
        });

        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                details.setBackgroundColor(Color.parseColor("#A2A2A2"));
                document.setBackgroundColor(Color.parseColor("#0182fe"));
            }
        });


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The inner catch covers a device with no app for ACTION_VIEW, and the outer
                    // one logs anything else.
                    try {
                        if (!URLUtil.isValidUrl(download_url)) {
                            Utils.onErrorAlert(VisaActivity.this, "Error", "This is not a valid link", "OK");
                        } else {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse(download_url));
                            startActivity(myIntent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(VisaActivity.this, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Fills the views from the intent extras once every view and listener is in place.
        setData();

    }

    private void setData() {

        // Each extra is handled in its own try, so a failure in one field still leaves the others
        // to be filled.
        try {
            heading.setText(getIntent().getStringExtra("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            download_url = getIntent().getStringExtra("download_url");
            // getStringExtra returns null when the extra is absent, so length() throws and the
            // catch below hides the button. An empty string hides it too.
            if (download_url.length() == 0) {
                download.setVisibility(View.GONE);
            } else {
                download.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            download.setVisibility(View.GONE);
            e.printStackTrace();
        }

        try {
            // The about text is parsed as HTML markup and shown as styled text.
            about.setText(Html.fromHtml(getIntent().getStringExtra("about")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The loading drawable is shown while the image loads and stays if the load fails. The
            // catch falls back to loading that same drawable directly.
            Picasso.with(this).load(getIntent().getStringExtra("image_url")).error(R.drawable.loading).placeholder(R.drawable.loading).into(image);
        } catch (Exception e) {
            Picasso.with(this).load(R.drawable.loading).error(R.drawable.loading).placeholder(R.drawable.loading).into(image);
            e.printStackTrace();
        }

    }
}

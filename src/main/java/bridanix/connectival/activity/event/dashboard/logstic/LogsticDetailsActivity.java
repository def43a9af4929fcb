/*
 * Shows one local logistics entry whose fields arrive as string extras: title, address, mobile,
 * about, image URL and coordinates. setData copies them into the views once, from onCreate. The
 * map button builds a location query from the coordinate extras and opens it in a dedicated maps
 * app. The two tab labels swap highlight colours, and the second one also opens
 * ContactsListActivity with "val" set to 1. The LogsticView callbacks are left empty, as no
 * presenter is created on this screen.
 */
package bridanix.connectival.activity.event.dashboard.logstic;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.event.dashboard.ContactsListActivity;
import bridanix.connectival.model.Logstic;
import bridanix.connectival.view.LogsticView;

public class LogsticDetailsActivity extends BaseActivity implements LogsticView{
    TextView details,
            document,heading,address,phone;
    TextView about;
    ImageView image;
    TextView mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_details);
        details= findViewById(R.id.myaccount_details_vt);
        document= findViewById(R.id.myaccount_document_vt);
        heading= findViewById(R.id.listlogstic_heading_tv);
        address= findViewById(R.id.listlogstic_address_tv);
        phone=findViewById(R.id.listlogstic_phone_tv);
        image=findViewById(R.id.listlogstic_image_iv);
        about=findViewById(R.id.listlogstic_about_tv);
        mMap=findViewById(R.id.listlogstic_map_btn);
        setHeading("Local Logistics", R.drawable.back_icon);
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets the blue colour and the other gets grey; the document
                // handler swaps the two.
                details.setBackgroundColor(Color.parseColor("#0182fe"));
                document.setBackgroundColor(Color.parseColor("#A2A2A2"));
            }
        });
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                details.setBackgroundColor(Color.parseColor("#A2A2A2"));
                document.setBackgroundColor(Color.parseColor("#0182fe"));
                Intent intent=new Intent(LogsticDetailsActivity.this,ContactsListActivity.class);
                intent.putExtra("val",1);
                startActivity(intent);
            }
        });
        mMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The coordinates are read from the intent on each tap and joined as latitude then
               // longitude; for example 12.9 and 77.6 give q=loc:12.9,77.6.
               String offer_logistic_latitude=getIntent().getStringExtra("offer_logistic_latitude");
                String offer_logistic_longitude=getIntent().getStringExtra("offer_logistic_longitude");
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?q=loc:"+offer_logistic_latitude+","+offer_logistic_longitude));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The class name and package aim the intent at that maps app alone, so
                // startActivity needs the app to be installed.
                intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);
            }
        });
        setData();
    }

    private void setData() {
        // Each field is set in its own try, so one failure does not skip the fields after it.
        try {
            heading.setText(getIntent().getStringExtra("title"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            address.setText(getIntent().getStringExtra("address"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            phone.setText(getIntent().getStringExtra("mobile"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            about.setText(getIntent().getStringExtra("about"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //------IMAGE LOADING PICASSO LIB...
            Picasso.with(this).load(getIntent().getStringExtra("image_url")).error(R.drawable.loading).placeholder(R.drawable.loading).into(image);
        } catch (Exception e) {
            // If the load call itself throws, the loading drawable is shown in its place.
            Picasso.with(this).load(R.drawable.loading).error(R.drawable.loading).placeholder(R.drawable.loading).into(image);
            e.printStackTrace();
        }
    }

    /**
     * Left empty, because the data comes only from intent extras.
     */
    @Override
    public void onLoadList(ArrayList<Logstic> l) {

    }

    @Override
    public void onError(String error) {

    }
}

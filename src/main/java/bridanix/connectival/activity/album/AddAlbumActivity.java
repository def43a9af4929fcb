/*
 * Shows the album description and lets the user fill up to four image slots through
 * ImagePickActivity. On upload it sends the images with AddAlbumPresenter, together with the
 * SharePref session, the album id extra, the last known location and the number of filled slots.
 * All four slot strings are passed even when some are "", so the presenter receives the count
 * separately. A success closes the screen, while an error shows an alert and keeps the picked
 * images for another try.
 */
package bridanix.connectival.activity.album;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bridanix.connectival.R;
import bridanix.connectival.activity.upload.ImagePickActivity;
import bridanix.connectival.presenter.AddAlbumPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.AddAlbumView;

/**
 * Adds up to four gallery photos to an album. Extras: "album_id", "album_desc" and
 * "album_heading". ContestAddAlbumActivity extends this screen.
 */
public class AddAlbumActivity extends ImagePickActivity implements AddAlbumView {
    TextView description;
    Button upload;
    AddAlbumPresenter addAlbumPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_album);
        setHeading(getIntent().getStringExtra("album_heading"), R.drawable.back_icon);
        addAlbumPresenter = new AddAlbumPresenter(this, this);
        description = findViewById(R.id.add_album_desc_tv);
        // Html.fromHtml turns the description markup into styled text. Any exception here is
        // logged, and the screen carries on without a description.
        try {
            description.setText(Html.fromHtml(getIntent().getStringExtra("album_desc")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The four views become images[0] to images[3] in this order, the same order used in the
        // upload call.
        initImageSlots(findViewById(R.id.add_album_image1_iv),
                findViewById(R.id.add_album_image2_iv),
                findViewById(R.id.add_album_image3_iv),
                findViewById(R.id.add_album_image4_iv));
        upload = findViewById(R.id.add_album_upload_btn);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(Utils.buttonClickAnimation());
                // At least one photo is needed. Slots can be filled in any order, so only the
                // count is checked.
                if (selectedCount() == 0) {
                    Utils.customeToast(AddAlbumActivity.this, "Please select image");
                } else if (!Utils.isNetwork(AddAlbumActivity.this)) {
                    Utils.showNetworkAlert(AddAlbumActivity.this);
                } else {
                    // Read when the user taps, so the upload carries the position known at that
                    // moment, or two empty strings.
                    String[] latLng = lastLocation();
                    addAlbumPresenter.uploadAlbumImages(SharePref.getInstance(AddAlbumActivity.this).getUserSecurityHash(),
                            SharePref.getInstance(AddAlbumActivity.this).getUserLoginSalt(),
                            SharePref.getInstance(AddAlbumActivity.this).getUserId(),
                            images[0], images[1], images[2], images[3],
                            getIntent().getStringExtra("album_id"), latLng[0], latLng[1], selectedCount());
                }
            }
        });
    }

    /**
     * Last known position (network first, then GPS) as {latitude, longitude}; both are "" when the
     * location permission is missing or no position is known.
     */
    private String[] lastLocation() {
        String[] latLng = {"", ""};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return latLng;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // The network provider is asked first, and GPS is asked only while no position has been
        // found. An exception from one provider is logged and the loop moves on. For example, if
        // network returns null and GPS returns a fix, the GPS fix is used.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (location != null) {
            // Joining with "" gives the double's default text, so a latitude of 12.5 becomes
            // "12.5".
            latLng[0] = "" + location.getLatitude();
            latLng[1] = "" + location.getLongitude();
        }
        return latLng;
    }

    @Override
    public void onSucess(String message) {
        Utils.customeToast(this, message);
        finish();
    }

    @Override
    public void onError(String message) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }
}

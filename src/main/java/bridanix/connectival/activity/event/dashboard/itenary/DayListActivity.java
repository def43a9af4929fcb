/*
 * Lists the days of the current offer's itinerary and leads to the day screen, the dos-and-don'ts
 * screen and a barcode scanner. onCreate fills the header from the "image" and "desc" extras, asks
 * the presenter for the days with the stored credentials and offer id, and wires the buttons. The
 * presenter replies through onLoadList, which stores the days in list and binds them, or through
 * onError, which shows an alert. Tapping a day passes its position and the whole list to
 * DayDetailsListActivity, so the list must be loaded before a tap. Camera access is checked before
 * scanning and requested when missing.
 */
package bridanix.connectival.activity.event.dashboard.itenary;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.event.dashboard.country.DoAndDotsActivity;
import bridanix.connectival.adapter.DayListAdapter;
import bridanix.connectival.model.Day;
import bridanix.connectival.presenter.DayPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.DayListView;

public class DayListActivity extends BaseActivity implements DayListView {
    ListView listView;
    DayPresenter dayPresenter;
    /**
     * Days from the last onLoadList; null until the presenter answers, and passed whole to the
     * details screen.
     */
    ArrayList<Day> list;
    TextView heading;
    ImageView heading_image;
    String  image;
    String desc;
    Button doanddots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_list);
        heading = findViewById(R.id.meeting_dashboard_heading_text_tv);
        heading_image = findViewById(R.id.meeting_dashboard_heading_image_iv);
        listView = findViewById(R.id.listView);
        dayPresenter = new DayPresenter(this, this);
        doanddots=findViewById(R.id.aassdd);
        // Lets a long description scroll inside the header text view.
        heading.setMovementMethod(new ScrollingMovementMethod());

        setHeading("Itinerary Details", R.drawable.back_icon);

        doanddots.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                Intent intent=new Intent(DayListActivity.this,DoAndDotsActivity.class);
                startActivity(intent);
        }

    });

        // The scan button starts the scanner when the camera is allowed, else asks for it; the
        // answer comes back to onRequestPermissionsResult, which then starts the scanner.
        findViewById(R.id.daylist_scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    new IntentIntegrator(DayListActivity.this).initiateScan();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
                }
            }
        });

        // The outer try covers the extras lookup and the header text, so a failure here still lets
        // the load and the list listener below be set up.
        try {
        image = getIntent().getStringExtra("image");
        desc = getIntent().getStringExtra("desc");

        try {
            //------IMAGE LOADING PICASSO LIB...
            Picasso.with(this).load(image).error(R.drawable.loading).placeholder(R.drawable.loading).into(heading_image);
        } catch (Exception e) {
            Picasso.with(this).load(R.drawable.loading).error(R.drawable.loading).placeholder(R.drawable.loading).into(heading_image);
            e.printStackTrace();
        }
        heading.setText(desc);

    } catch (Exception e) {
        e.printStackTrace();
    }
        dayPresenter.loadDays(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),SharePref.getInstance(getApplicationContext()).getOfferId());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(DayListActivity.this, DayDetailsListActivity.class);
        // The row position serves as dayIndex on the next screen; it is a valid index there
        // because the adapter is built from the same list that is sent along.
        intent.putExtra("itinerary_id",position);
        intent.putExtra("list",list);
        startActivity(intent);

    }
    });
 }

    /**
     * Only the day list is used; the check-in and newsletter values are ignored here.
     */
    @Override
    public void onLoadList(ArrayList<Day> l, String checkinTitle,String checkinSubTitle,String checkinStatus,String checkedinTitle,String newsletterTitle,String newsletterButtonStatus ,String checkinButtonStatus,String newsletterUrl) {
        list = new ArrayList<>();
        list = l;

        // The adapter and the list field share the same list object, so row positions match list
        // indices.
        final DayListAdapter adapter = new DayListAdapter(this, l, listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }

    String registerResponce="";

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The re-request in the dialog below uses the same code, so its answer comes back to
            // this case.
            case PERMISSION_REQUEST_CODE:
                // An empty result array is ignored and nothing else happens.
                if (grantResults.length > 0) {
                    boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (granted) {
                        // A grant starts the scanner at once, the same as a tap when the camera is
                        // already allowed.
                        new IntentIntegrator(this).initiateScan();

                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The explanation dialog appears only when this rationale check is
                            // true; otherwise a denial simply ends the handling.
                            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                showMessageOKCancel("You need to allow access this permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{android.Manifest.permission.INTERNET,
                                                            android.Manifest.permission.ACCESS_NETWORK_STATE,
                                                            android.Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * OK runs the given listener, and Cancel only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(DayListActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Links each request to its case in onRequestPermissionsResult; both the scan button and the
     * dialog use this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Checks only the camera permission and returns true when it is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
}

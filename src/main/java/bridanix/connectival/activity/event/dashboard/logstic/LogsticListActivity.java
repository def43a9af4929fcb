/*
 * Loads the local logistics entries of the current offer and opens a details screen for the tapped
 * one. onCreate asks the presenter for the entries with the stored user hash, salt, user id and
 * offer id. The presenter answers through onLoadList, which keeps the entries in list and binds
 * them, or through onError, which shows an alert. A row tap copies that entry's fields from list
 * into string extras for LogsticDetailsActivity. The two tab labels swap highlight colours, and
 * the second one also opens ContactsListActivity with "val" set to 1.
 */
package bridanix.connectival.activity.event.dashboard.logstic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.event.dashboard.ContactsListActivity;
import bridanix.connectival.adapter.LogsticAdapter;
import bridanix.connectival.model.Logstic;
import bridanix.connectival.presenter.LogsticPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.LogsticView;

public class LogsticListActivity extends BaseActivity implements LogsticView {
    TextView details,
            document;
    ListView listView;
    LogsticPresenter logsticPresenter;
    /**
     * Set only by onLoadList; row taps index into it, which works because the adapter is built
     * from the same list.
     */
    ArrayList<Logstic> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logstic);
        details = findViewById(R.id.myaccount_details_vt);
        document = findViewById(R.id.myaccount_document_vt);
        listView = findViewById(R.id.listView);
        logsticPresenter = new LogsticPresenter(this, this);
        setHeading("Local Logistics", R.drawable.back_icon);
        // The load starts before the listeners are wired, and its result arrives later through
        // onLoadList.
        logsticPresenter.loadLogistics(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(), SharePref.getInstance(getApplicationContext()).getOfferId());
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                details.setBackgroundColor(Color.parseColor("#0182fe"));
                document.setBackgroundColor(Color.parseColor("#A2A2A2"));
            }
        });
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                details.setBackgroundColor(Color.parseColor("#A2A2A2"));
                document.setBackgroundColor(Color.parseColor("#0182fe"));
                Intent intent = new Intent(LogsticListActivity.this, ContactsListActivity.class);
                intent.putExtra("val", 1);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LogsticListActivity.this, LogsticDetailsActivity.class);
                // Prefixing "" turns each value into a String, so a null field arrives as the text
                // "null" and not as a missing extra; the details screen reads them all with
                // getStringExtra.
                intent.putExtra("title", "" + list.get(position).getOffer_logistic_title());
                intent.putExtra("address", "" + list.get(position).getOffer_logistic_address());
                intent.putExtra("about", "" + list.get(position).getOffer_logistic_about());
                intent.putExtra("image_url", "" + list.get(position).getOffer_logistic_image());
                intent.putExtra("mobile", "" + list.get(position).getOffer_logistic_number());
                // The coordinates are sent as strings as well, and the details screen joins them
                // into its map query.
                intent.putExtra("offer_logistic_latitude", "" + list.get(position).getOffer_logistic_latitude());
                intent.putExtra("offer_logistic_longitude", "" + list.get(position).getOffer_logistic_longitude());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onLoadList(ArrayList<Logstic> l) {
        list = new ArrayList<>();
        list = l;
        // The adapter is built on l, the same object that list now holds.
        final LogsticAdapter adapter = new LogsticAdapter(this, l, listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }

}

/*
 * Lists the presentations of one communication set and opens the tapped item's download link in a
 * browser. onCreate reads the set id and name from the intent, shows the name as the heading, and
 * asks a PresentationPresenter to load with the stored credentials plus that id. onLoadList stores
 * the result and binds it to the ListView through a PresentationAdapter. The item click listener
 * reads the same stored list by position, so it depends on onLoadList having run first.
 */
package bridanix.connectival.activity.communication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.adapter.PresentationAdapter;
import bridanix.connectival.model.Presentation;
import bridanix.connectival.presenter.PresentationPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.PresentationView;

public class PresentationActivity extends BaseActivity implements PresentationView {

    /**
     * onCreate overwrites both with the intent extras. getStringExtra returns null when an extra
     * is absent, so these defaults are replaced even then.
     */
    String setID = "", setName = "";
    ListView listView;
    PresentationPresenter presentationPresenter;
    ArrayList<Presentation> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsletter);
        listView = findViewById(R.id.listView);
        presentationPresenter = new PresentationPresenter(this, this);
        setID = getIntent().getStringExtra("setID");
        setName = getIntent().getStringExtra("setName");
        setHeading(setName, R.drawable.back_icon);
        presentationPresenter.loadPresentations(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(), setID);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There are two layers of catch: the inner one turns a missing browser into a
                // toast, and the outer one prints any other failure, such as a tap before the list
                // has loaded.
                try {
                    try {
                        boolean validUrl = URLUtil.isValidUrl(list.get(position).getCommunication_detail_download_url());
                        if (!validUrl) {
                            Utils.onErrorAlert(PresentationActivity.this, "Error", "This is not a valid link", "OK");
                        } else {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getCommunication_detail_download_url()));
                            startActivity(browserIntent);


                        }
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(PresentationActivity.this, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The adapter receives the same list instance that the click listener reads, so a row's
     * position in the view matches its index in the list.
     */
    @Override
    public void onLoadList(ArrayList<Presentation> list) {
        this.list = new ArrayList<>();
        this.list = list;
        PresentationAdapter adapter = new PresentationAdapter(this, this.list, listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }
}

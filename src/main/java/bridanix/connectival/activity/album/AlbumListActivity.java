/*
 * Shows the days of an event as a list of albums and opens the photos of the tapped one. onCreate
 * reads the event name from the intent for the title and asks AlbumPresenter for the albums using
 * the user's stored credentials. The presenter answers through onLoadList or onError. onLoadList
 * keeps the returned list so the click listener can map a row position to the album id and name it
 * passes to AlbumPhotosActivity.
 */
package bridanix.connectival.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.adapter.DayListAdapter;
import bridanix.connectival.model.Day;
import bridanix.connectival.presenter.AlbumPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.DayListView;

public class AlbumListActivity extends BaseActivity implements DayListView {
    ListView listView;
    AlbumPresenter albumPresenter;
    ArrayList<Day> list;
    TextView heading;
    String event_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_list);

        heading = findViewById(R.id.meeting_dashboard_heading_text_tv);
        listView = findViewById(R.id.listView);
        albumPresenter =  new AlbumPresenter(this,this);
        heading.setMovementMethod(new ScrollingMovementMethod());
        // Placeholder title that the event name from the intent replaces on the next call.
        setHeading("Album List", R.drawable.back_icon);
        try {
            event_name=getIntent().getStringExtra("event_name");
            setHeading(event_name, R.drawable.back_icon);
        }
        catch (Exception e){e.printStackTrace();}
        // The four values come from SharePref: the security hash, the login salt, the user id and
        // the current offer id, which selects the albums that are returned.
        albumPresenter.loadAlbums(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),SharePref.getInstance(getApplicationContext()).getOfferId());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(AlbumListActivity.this,AlbumPhotosActivity.class);
                // Position indexes this.list, the same list the adapter draws, so the tapped row
                // and the day read here match; AlbumPhotosActivity reads these extras under the
                // same keys.
                intent.putExtra("album_id",list.get(position).getOffer_itinerary_id());
                intent.putExtra("album_name",list.get(position).getOffer_itinerary_text());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadList(ArrayList<Day> list, String albumDescription, String checkinSubTitle, String checkinStatus, String checkedinTitle, String newsletterTitle,String newsletterButtonStatus, String checkinButtonStatus, String newsletterUrl) {


        // Of the response values only the list and the album description are used here; the
        // check-in and newsletter values are ignored.
        try{
            // The album description from the response goes into the scrollable heading view, not
            // the toolbar title.
            heading.setText(albumDescription);
        }
        catch (Exception e){e.printStackTrace();}

        try {
            this.list=new ArrayList<>();
           // The field is pointed at the received list itself, so later clicks index exactly the
           // rows the adapter shows.
           this.list=list;
           DayListAdapter dayListAdapter=new DayListAdapter(this,list,listView);

            listView.setAdapter(dayListAdapter);

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error) {
        Utils.onErrorAlert(AlbumListActivity.this,"Error",error,"OK");
    }
}

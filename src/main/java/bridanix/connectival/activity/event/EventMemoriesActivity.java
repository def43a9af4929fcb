/*
 * Lists offers for the memories section through OfferPresenter and opens AlbumListActivity for the
 * tapped one. onCreate requests offers with the stored credentials, an empty registration id and
 * the arguments "1" and "1". onLoadList keeps the returned list and binds it through
 * OfferFeedbackAdapter, and onError shows an alert. A click passes the offer name as "event_name"
 * and records the offer id in SharePref.
 */
package bridanix.connectival.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.AlbumListActivity;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.adapter.OfferFeedbackAdapter;
import bridanix.connectival.model.TripMeeting;
import bridanix.connectival.presenter.OfferPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.OfferView;

public class EventMemoriesActivity extends BaseActivity implements OfferView {
    ListView listView;
    ArrayList<TripMeeting> list;
    OfferPresenter tripMeetingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        listView = findViewById(R.id.listView);
        tripMeetingPresenter = new OfferPresenter(this, this);
        setHeading("Memories", R.drawable.back_icon);
        // Unlike EventListActivity, the registration id is sent empty and the last argument is "1"
        // instead of "2".
        tripMeetingPresenter.loadOffers(SharePref.getInstance(getApplicationContext())
                        .getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext())
                        .getUserLoginSalt(),
                SharePref.getInstance(getApplicationContext())
                        .getUserId(), "", "1", "1");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent startNewActivityOpen = new Intent(EventMemoriesActivity.this, AlbumListActivity.class);
                // There is no "" prefix here, so a null name travels as a null extra.
                startNewActivityOpen.putExtra("event_name", list.get(position).getOffer_name());
                EventMemoriesActivity.this.startActivity(startNewActivityOpen);
                EventMemoriesActivity.this.overridePendingTransition(R.anim.start_screen_anmi,
                        R.anim.start_screen_anmi2);
                // The id is saved after startActivity, which returns before the new activity is
                // created, so that activity can still read this id from SharePref.
                SharePref.getInstance(EventMemoriesActivity.this).setOfferId(list.get(position).getOffer_id().toString());
            }
        });
    }

    @Override
    public void onLoadList(ArrayList<TripMeeting> tripMeeting) {
        // The field ends up holding the presenter's list, the same object the adapter receives, so
        // click positions index it directly.
        list = new ArrayList<>();
        this.list = tripMeeting;
        OfferFeedbackAdapter adapter = new OfferFeedbackAdapter(this, tripMeeting, listView);
        listView.setAdapter(adapter);
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void onLoadExhibition(ArrayList<TripMeeting> list, String headerText, String imageUrl) {

    }

    @Override
    public void onError(String message) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }
}

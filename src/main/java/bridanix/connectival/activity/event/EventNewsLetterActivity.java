/*
 * Lists offers in the newsletter section and opens NewsLetterActivity for the tapped one. Loading
 * mirrors EventMemoriesActivity: the same presenter call and arguments, with rows bound through
 * OfferFeedbackAdapter in onLoadList. The tapped offer is handed over only through SharePref,
 * where NewsLetterActivity reads it with getOfferId to load that offer's newsletters.
 */
package bridanix.connectival.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.adapter.OfferFeedbackAdapter;
import bridanix.connectival.model.TripMeeting;
import bridanix.connectival.presenter.OfferPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.OfferView;

public class EventNewsLetterActivity extends BaseActivity implements OfferView {
    ListView listView;
    ArrayList<TripMeeting> list;
    OfferPresenter tripMeetingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        listView = findViewById(R.id.listView);
        tripMeetingPresenter = new OfferPresenter(this, this);
        setHeading("Newsletter", R.drawable.back_icon);
        tripMeetingPresenter.loadOffers(SharePref.getInstance(getApplicationContext())
                        .getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext())
                        .getUserLoginSalt(),
                SharePref.getInstance(getApplicationContext())
                        .getUserId(), "", "1", "1");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // No extras are attached; the target screen takes the offer from SharePref
                // instead.
                Intent startNewActivityOpen = new Intent(EventNewsLetterActivity.this, NewsLetterActivity.class);
                EventNewsLetterActivity.this.startActivity(startNewActivityOpen);
                EventNewsLetterActivity.this.overridePendingTransition(R.anim.start_screen_anmi,
                        R.anim.start_screen_anmi2);
                // Written after startActivity, which returns before NewsLetterActivity's onCreate
                // runs, so that onCreate sees this id.
                SharePref.getInstance(EventNewsLetterActivity.this).setOfferId(list.get(position).getOffer_id().toString());
            }
        });
    }

    @Override
    public void onLoadList(ArrayList<TripMeeting> tripMeeting) {
        // The field holds the presenter's list, the same object given to the adapter, so the click
        // position indexes it.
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

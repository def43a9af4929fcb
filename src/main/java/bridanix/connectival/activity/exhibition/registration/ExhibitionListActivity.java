/*
 * Loads the exhibition list through OfferPresenter with the stored session and the fixed arguments
 * "", "1" and "1", and shows it with OfferAdapter when onLoadExhibition arrives. The list field is
 * set only by that callback. The item click reads from it to store the chosen offer id in
 * Constant.exhibitionID and to pass the name and main image to ExhibitionActivity. Without a
 * network only an alert appears and the list stays empty.
 */
package bridanix.connectival.activity.exhibition.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.exhibition.ExhibitionActivity;
import bridanix.connectival.adapter.OfferAdapter;
import bridanix.connectival.model.TripMeeting;
import bridanix.connectival.presenter.OfferPresenter;
import bridanix.connectival.server.Constant;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.OfferView;

/**
 * Lists the exhibitions. OfferPresenter.loadExhibitions also fills Constant.categoryList for
 * CustomerRegistrationActivity. A tap remembers the exhibition in Constant.exhibitionID and opens
 * ExhibitionActivity.
 */
public class ExhibitionListActivity extends BaseActivity implements OfferView {
    ListView listView;
    /**
     * Holds the same list that is given to the adapter, so a clicked position indexes it directly.
     */
    ArrayList<TripMeeting> list;
    OfferPresenter offerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        listView = findViewById(R.id.listView);
        offerPresenter = new OfferPresenter(this, this);
        setHeading("Exhibitions", R.drawable.back_icon);

        if (Utils.isNetwork(this)) {
            // The load runs once, in onCreate, and is not repeated when the user comes back to
            // this screen.
            offerPresenter.loadExhibitions(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                    SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                    SharePref.getInstance(getApplicationContext()).getUserId(), "", "1", "1");
        } else {
            Utils.showNetworkAlert(this);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CustomerRegisterPresenter sends this id as offers_id.
                Constant.exhibitionID = list.get(position).getOffer_id();
                Intent intent = new Intent(ExhibitionListActivity.this, ExhibitionActivity.class);
                intent.putExtra("heading", list.get(position).getOffer_name());
                intent.putExtra("image_url", list.get(position).getOffer_main_image());
                startActivity(intent);
                overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
            }
        });
    }

    /**
     * Part of OfferView, but this screen gets its data through onLoadExhibition, so this stays
     * empty.
     */
    @Override
    public void onLoadList(ArrayList<TripMeeting> tripMeetingArrayList) {

    }

    @Override
    public void onLoadExhibition(ArrayList<TripMeeting> tripMeetingArrayList, String header_text, String image_url) {
        // Only the list is used here, and header_text and image_url are ignored.
        list = tripMeetingArrayList;
        listView.setAdapter(new OfferAdapter(this, list, listView));
    }

    @Override
    public void onError(String message) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }
}

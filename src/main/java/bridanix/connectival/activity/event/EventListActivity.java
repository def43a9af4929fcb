/*
 * Shows a list of offers loaded through OfferPresenter and opens a detail screen for the tapped
 * row. onCreate builds the view and, when no registration id is stored, starts a background
 * Firebase token request. It then asks the presenter for offers using the stored security hash,
 * login salt, user id and registration id, and the presenter answers through onLoadList or
 * onError. The list field is set only in onLoadList, so item clicks expect that callback to have
 * run. A click stores the offer id in SharePref and passes the offer's image, description, dates,
 * name and location as extras to one of two screens, chosen by the privileges field.
 */
package bridanix.connectival.activity.event;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.event.dashboard.EventDashboardActivity;
import bridanix.connectival.adapter.OfferAdapter;
import bridanix.connectival.model.TripMeeting;
import bridanix.connectival.presenter.OfferPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.OfferView;

public class EventListActivity extends BaseActivity implements OfferView {
    ListView listView;
    /**
     * Rows behind the ListView, assigned in onLoadList and indexed by the click position.
     */
    ArrayList<TripMeeting> list;
    OfferPresenter tripMeetingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        listView = findViewById(R.id.listView);
        tripMeetingPresenter = new OfferPresenter(this, this);
        setHeading("Events & Activations", R.drawable.back_icon);
        try {
            // gcm() returns "" when the "ah_firebase" preferences hold no "regId", and that empty
            // result is what starts the token request below.
            String regId = gcm();
            if (regId.length() == 0) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // getToken is called off the main thread, and its return value is not used
                        // here.
                        FirebaseInstanceId.getInstance().getToken();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences(
                                "ah_firebase", MODE_PRIVATE);
                        String gcmToken = mSharedPreferences.getString("regId", "");
                    }
                }.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the token task was started; the registration id is read again from
        // preferences at this point, and the result arrives later through onLoadList or onError.
        tripMeetingPresenter.loadOffers(SharePref.getInstance(getApplicationContext())
                        .getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext())
                        .getUserLoginSalt(),
                SharePref.getInstance(getApplicationContext())
                        .getUserId(), gcm() + "", "1", "2");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Privileges are compared as text, ignoring case: "1" opens EventDashboardActivity
                // and any other value, such as "0", opens EventPublicDetailsActivity.
                if (list.get(position).getOffer_privileges().toString().equalsIgnoreCase("1")) {
                    // The offer id is kept in SharePref for screens that read it through
                    // getOfferId, such as NewsLetterActivity.
                    SharePref.getInstance(EventListActivity.this).setOfferId(list.get(position).getOffer_id().toString());
                    Intent startNewActivityOpen = new Intent(EventListActivity.this, EventDashboardActivity.class);
                    // Prefixing with "" turns a null getter result into the text "null" instead of
                    // a missing extra; the image getter is also dereferenced by toString, so it
                    // must return non-null.
                    startNewActivityOpen.putExtra("image", "" + list.get(position).getOffer_main_image().toString());
                    startNewActivityOpen.putExtra("desc", "" + list.get(position).getOffer_descriptions());
                    startNewActivityOpen.putExtra("to_date", "" + list.get(position).getOffer_to_date());
                    startNewActivityOpen.putExtra("from_date", "" + list.get(position).getOffer_from_date());
                    startNewActivityOpen.putExtra("name", "" + list.get(position).getOffer_name());
                    startNewActivityOpen.putExtra("location", "" + list.get(position).getOffer_location());
                    EventListActivity.this.startActivity(startNewActivityOpen);
                    EventListActivity.this.overridePendingTransition(R.anim.start_screen_anmi,
                            R.anim.start_screen_anmi2);
                } else {
                    // Uses the same extra keys as the dashboard branch; EventPublicDetailsActivity
                    // reads image, desc, to_date, from_date, name and location.
                    SharePref.getInstance(EventListActivity.this).setOfferId(list.get(position).getOffer_id().toString());
                    Intent startNewActivityOpen = new Intent(EventListActivity.this, EventPublicDetailsActivity.class);
                    startNewActivityOpen.putExtra("image", "" + list.get(position).getOffer_main_image().toString());
                    startNewActivityOpen.putExtra("desc", "" + list.get(position).getOffer_descriptions());
                    startNewActivityOpen.putExtra("to_date", "" + list.get(position).getOffer_to_date());
                    startNewActivityOpen.putExtra("from_date", "" + list.get(position).getOffer_from_date());
                    startNewActivityOpen.putExtra("name", "" + list.get(position).getOffer_name());
                    startNewActivityOpen.putExtra("location", "" + list.get(position).getOffer_location());
                    EventListActivity.this.startActivity(startNewActivityOpen);
                    EventListActivity.this.overridePendingTransition(R.anim.start_screen_anmi,
                            R.anim.start_screen_anmi2);
                }

            }
        });
    }

    @Override
    public void onLoadList(ArrayList<TripMeeting> tripMeeting) {
        // The new ArrayList is replaced at once, so the field holds the presenter's list, the same
        // object handed to the adapter, and a click position indexes it directly.
        list = new ArrayList<>();
        this.list = tripMeeting;
        OfferAdapter adapter = new OfferAdapter(this, tripMeeting, listView);
        listView.setAdapter(adapter);
    }

    /**
     * This screen uses only the plain list callback of OfferView, so the exhibition callback is
     * left empty.
     */
    @Override
    public void onLoadExhibition(ArrayList<TripMeeting> list, String headerText, String imageUrl) {

    }

    @Override
    public void onError(String message) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }

    /**
     * Reads "regId" from the private "ah_firebase" preferences and returns "" when it is absent.
     */
    private String gcm() {
        SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences(
                "ah_firebase", MODE_PRIVATE);
        return mSharedPreferences.getString("regId", "");
    }
}

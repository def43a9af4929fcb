/*
 * Shows one itinerary day picked from a list that the starting screen passes in. onCreate reads
 * that list and a start index from the intent, sets the heading from that day, and asks the
 * presenter for the day's details using the stored user credentials and offer id. The presenter
 * answers through onLoadList, which fills the weather card and binds the detail rows, or through
 * onError, which shows an alert. The next-day button advances the shared dayIndex and repeats the
 * same heading-and-load step, then hides itself once the last day is reached.
 */
package bridanix.connectival.activity.event.dashboard.itenary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.adapter.DayDetailsAdapter;
import bridanix.connectival.model.Day;
import bridanix.connectival.model.DayDetails;
import bridanix.connectival.presenter.DayDetailsPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.DayDetailsView;

public class DayDetailsListActivity extends BaseActivity implements DayDetailsView {
    ListView listView;
    DayDetailsPresenter dayDetailsPresenter;
    /**
     * Holds the detail rows from the latest onLoadList and is replaced whole on each load.
     */
    ArrayList<DayDetails> list;
    LinearLayout nextDay;
    TextView locationTv,dayTv,timeTv,celsiusTv,precipitationTv,humidityTv,windTv;
    CardView daydetails_card;
    int count=1;
    ArrayList<Day> dayList;
    /**
     * Position in dayList of the day being shown; onCreate reads it and the next-day click
     * advances it, so it must stay inside dayList's bounds before each get.
     */
    int dayIndex;
    ImageView weatherImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_details);

        nextDay=findViewById(R.id.linear_nextday_la);
        listView = findViewById(R.id.listView);
        dayDetailsPresenter = new DayDetailsPresenter(this, this);

        locationTv=findViewById(R.id.wather1);
        dayTv=findViewById(R.id.wather2);
        timeTv=findViewById(R.id.wather3);
        celsiusTv=findViewById(R.id.wather5);
        precipitationTv=findViewById(R.id.wather6);
        humidityTv=findViewById(R.id.wather7);
        windTv=findViewById(R.id.wather8);
        weatherImage=findViewById(R.id.wather_img);
        daydetails_card=findViewById(R.id.daydetails_card);
        // It defaults to 1 when the extra is absent.
        dayIndex=getIntent().getIntExtra("itinerary_id",1);
        // Both extras must be supplied by the starting screen, because dayList is used right away
        // with dayIndex as its index.
        dayList= (ArrayList<Day>) getIntent().getSerializableExtra("list");
        setHeading(dayList.get(dayIndex).getOffer_itinerary_text(), R.drawable.back_icon);

        // The itinerary id comes from the selected Day, while the hash, salt, user id and offer id
        // come from the SharePref store.
        dayDetailsPresenter.loadDayDetails(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),dayList.get(dayIndex).getOffer_itinerary_id(),SharePref.getInstance(getApplicationContext()).getOfferId());


        nextDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is incremented before the bounds checks, so each tap moves exactly one
                // day. For example, with 4 days and dayIndex 1, a tap gives 2, which is below 3,
                // so day 2 loads and the button stays; the next tap gives 3, which equals size
                // minus one, so day 3 loads and the button is hidden.
                dayIndex++;




                if (dayIndex<dayList.size()-1)
                {
                    // Clearing the adapter first empties the list while the next day is fetched,
                    // so the previous day's rows never appear under the new heading.
                    listView.setAdapter(null);
                    setHeading(dayList.get(dayIndex).getOffer_itinerary_text(), R.drawable.back_icon);
                    dayDetailsPresenter.loadDayDetails(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),dayList.get(dayIndex).getOffer_itinerary_id(),SharePref.getInstance(getApplicationContext()).getOfferId());

                }
                else if (dayIndex==dayList.size()-1)
                {
                    listView.setAdapter(null);
                    setHeading(dayList.get(dayIndex).getOffer_itinerary_text(), R.drawable.back_icon);
                    dayDetailsPresenter.loadDayDetails(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),dayList.get(dayIndex).getOffer_itinerary_id(),SharePref.getInstance(getApplicationContext()).getOfferId());
                    // Hiding the button after the last day stops further taps from pushing the
                    // index past the end of dayList.
                    nextDay.setVisibility(View.GONE);


                }



            }
        });



    }

    @Override
    public void onLoadList(ArrayList<DayDetails> l, String location,String day,String time,String image,String celsius,String precipitation, String humidity, String wind,String weatherStatus) {
        list = new ArrayList<>();
        list = l;
        try {
            // A weather status of "0" hides the whole weather card and any other value shows it; a
            // null status throws inside the try and leaves the card as it was.
            if (weatherStatus.equalsIgnoreCase("0"))
            {
                daydetails_card.setVisibility(View.GONE);
            }
            else {
                daydetails_card.setVisibility(View.VISIBLE);
            }

        }
        catch (Exception ec)
        {
            ec.printStackTrace();
        }

        // Each field is set in its own try, so one failure does not skip the fields after it.
        try {
            locationTv.setText(location);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        try {
            dayTv.setText(day);
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        try {
            timeTv.setText(time);
        }
        catch (Exception e3)
        {
            e3.printStackTrace();
        }
        try {
            celsiusTv.setText(celsius);
        }
        catch (Exception e5)
        {
            e5.printStackTrace();
        }
        try {
            precipitationTv.setText(precipitation);
        }
        catch (Exception e6)
        {
            e6.printStackTrace();
        }
        try {
            humidityTv.setText(humidity);
        }
        catch (Exception e7)
        {
            e7.printStackTrace();
        }
        try {
            windTv.setText(wind);
        }
        catch (Exception e8)
        {
            e8.printStackTrace();
        }

        try {
            // Failures while loading the image are swallowed silently and leave the image view
            // unchanged.
            Picasso.with(this).load(image).into(weatherImage);

        }
        catch (Exception e)
        {

        }

        // A fresh adapter is built on every load, taking the place of the one the next-day click
        // cleared.
        final DayDetailsAdapter adapter = new DayDetailsAdapter(this, list, listView);
        listView.setAdapter(adapter);

    }

    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }


}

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

/**
 * Shows one itinerary day at a time and steps forward through the day list passed in by
 * DayListActivity.
 */
public class DayDetailsListActivity extends BaseActivity implements DayDetailsView {
    ListView listView;
    DayDetailsPresenter dayDetailsPresenter;
    ArrayList<DayDetails> list;
    LinearLayout nextDay;
    TextView w1,w2,w3,w5,w6,w7,w8;
    CardView daydetails_card;
    int count=1;
    ArrayList<Day> dayList;
    int itinerary_id;
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_details);

        nextDay=findViewById(R.id.linear_nextday_la);
        listView = findViewById(R.id.listView);
        dayDetailsPresenter = new DayDetailsPresenter(this, this);

        w1=findViewById(R.id.wather1);
        w2=findViewById(R.id.wather2);
        w3=findViewById(R.id.wather3);
        w5=findViewById(R.id.wather5);
        w6=findViewById(R.id.wather6);
        w7=findViewById(R.id.wather7);
        w8=findViewById(R.id.wather8);
        img=findViewById(R.id.wather_img);
        daydetails_card=findViewById(R.id.daydetails_card);
        // Index into dayList, not a server id. It defaults to 1 when the extra is absent.
        itinerary_id=getIntent().getIntExtra("itinerary_id",1);
        // This is the same ArrayList that DayListActivity put in as a Serializable extra. The cast
        // depends on that.
        dayList= (ArrayList<Day>) getIntent().getSerializableExtra("list");
        setHeading(dayList.get(itinerary_id).getOffer_itinerary_text(), R.drawable.back_icon);

        // The arguments are the stored user credentials, this day's itinerary id and the current
        // offer id. Results arrive in onLoadList or onError.
        dayDetailsPresenter.loadDayDetails(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),dayList.get(itinerary_id).getOffer_itinerary_id(),SharePref.getInstance(getApplicationContext()).getOfferId());


        nextDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itinerary_id++;




                // Days before the last one load and keep the button visible. Reaching the last
                // index loads that day and then hides the button, because there is no next day.
                if (itinerary_id<dayList.size()-1)
                {
                    // Clearing the adapter first keeps the previous day's rows from showing while
                    // the new request runs.
                    listView.setAdapter(null);
                    setHeading(dayList.get(itinerary_id).getOffer_itinerary_text(), R.drawable.back_icon);
                    dayDetailsPresenter.loadDayDetails(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),dayList.get(itinerary_id).getOffer_itinerary_id(),SharePref.getInstance(getApplicationContext()).getOfferId());

                }
                else if (itinerary_id==dayList.size()-1)
                {
                    listView.setAdapter(null);
                    setHeading(dayList.get(itinerary_id).getOffer_itinerary_text(), R.drawable.back_icon);
                    dayDetailsPresenter.loadDayDetails(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),dayList.get(itinerary_id).getOffer_itinerary_id(),SharePref.getInstance(getApplicationContext()).getOfferId());
                    nextDay.setVisibility(View.GONE);


                }



            }
        });



    }

    /**
     * Called by the presenter with the day's rows, the seven header texts, an image URL and a flag
     * for the card.
     */
    @Override
    public void onLoadList(ArrayList<DayDetails> l, String wather1,String wather2,String wather3,String pic,String wather5,String wather6, String wather7, String wather8,String makecyclecardgone) {
        list = new ArrayList<>();
        list = l;
        try {
            // Only "0", in any case, hides the card; any other value shows it. A null flag throws
            // here, and the card keeps its previous visibility.
            if (makecyclecardgone.equalsIgnoreCase("0"))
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

        // Each field is set in its own try block, so one failure does not stop the rest from being
        // filled.
        try {
            w1.setText(wather1);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        try {
            w2.setText(wather2);
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        try {
            w3.setText(wather3);
        }
        catch (Exception e3)
        {
            e3.printStackTrace();
        }
        try {
            w5.setText(wather5);
        }
        catch (Exception e5)
        {
            e5.printStackTrace();
        }
        try {
            w6.setText(wather6);
        }
        catch (Exception e6)
        {
            e6.printStackTrace();
        }
        try {
            w7.setText(wather7);
        }
        catch (Exception e7)
        {
            e7.printStackTrace();
        }
        try {
            w8.setText(wather8);
        }
        catch (Exception e8)
        {
            e8.printStackTrace();
        }

        try {
            // A load failure leaves the image view unchanged.
            Picasso.with(this).load(pic).into(img);

        }
        catch (Exception e)
        {

        }

        // A new adapter replaces the one cleared when stepping to the next day.
        final DayDetailsAdapter adapter = new DayDetailsAdapter(this, list, listView);
        listView.setAdapter(adapter);

    }

    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }


}

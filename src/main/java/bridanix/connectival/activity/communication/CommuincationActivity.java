/*
 * Shows a communication screen with two tiles, fills them from the data a CommunicationPresenter
 * returns, and opens PresentationActivity for the tapped tile. onCreate binds the views, sets the
 * heading and asks the presenter to load, using the security hash, login salt and user id stored
 * in SharePref. The presenter answers through onSuccess or onError. onSuccess stores the list that
 * both click listeners read, so a tile leads anywhere only after a successful load.
 */
package bridanix.connectival.activity.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.model.Communication;
import bridanix.connectival.presenter.CommunicationPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.CommunicationView;

public class CommuincationActivity extends BaseActivity implements CommunicationView {
    ImageView image;
    TextView brocher, presentation, mHeader;
    /**
     * Set by onSuccess. Entry 0 feeds the brochure tile and entry 1 the presentation tile, so
     * entries are picked by position, not by any field they hold.
     */
    ArrayList<Communication> list;
    CommunicationPresenter communicationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);

        brocher = findViewById(R.id.commnuication_brocher_tv);
        presentation = findViewById(R.id.commnuication_presentation_tv);
        image = findViewById(R.id.commnuication_image_iv);
        mHeader = findViewById(R.id.commnuication_heading_tv);

        communicationPresenter = new CommunicationPresenter(this, this);
        setHeading("Communication", R.drawable.back_icon);
        communicationPresenter.loadData(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId());
        // Passes the id and name of entry 0 to PresentationActivity, which reads them as "setID"
        // and "setName". Before a load, or with an empty list, the lookup throws; the catch only
        // prints the trace, so nothing opens.
        brocher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(CommuincationActivity.this, PresentationActivity.class);
                    intent.putExtra("setID", list.get(0).getCommunication_id());
                    intent.putExtra("setName", list.get(0).getCommunication_name());
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Works like the brochure tile but uses entry 1, so a list with a single entry leaves this
        // tile doing nothing when tapped.
        presentation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(CommuincationActivity.this, PresentationActivity.class);
                    intent.putExtra("setName", list.get(1).getCommunication_name());
                    intent.putExtra("setID", list.get(1).getCommunication_id());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }

    /**
     * Callback for a successful load. It sets the heading, then writes each tile's text as the
     * name and the count on two lines; for example, a name "Brochure" with count 4 gives
     * "Brochure\n4".
     */
    @Override
    public void onSuccess(ArrayList<Communication> arrayList, String image_Url, String heading) {
        list = new ArrayList<>();
        list = arrayList;
        mHeader.setText(heading);

        // Each tile has its own try, so a one-entry list still fills the first tile and skips only
        // the second.
        try {
            brocher.setText(list.get(0).getCommunication_name() + "\n" + list.get(0).getCount_communication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            presentation.setText(list.get(1).getCommunication_name() + "\n" + list.get(1).getCount_communication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Picasso shows the loading drawable while it fetches and again if the fetch fails.
            // The catch covers a call that throws at once and falls back to the same drawable.
            Picasso.with(this).load(image_Url).error(R.drawable.loading).placeholder(R.drawable.loading).into(image);
        } catch (Exception e) {
            Picasso.with(this).load(R.drawable.loading).error(R.drawable.loading).placeholder(R.drawable.loading).into(image);
            e.printStackTrace();
        }
    }

    /**
     * Part of CommunicationView; this screen leaves it empty.
     */
    @Override
    public void onSuccessExhibition(String reviewCnt, String trollyCnt) {

    }


}

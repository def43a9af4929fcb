/*
 * Lists the feedback categories for the current user and offer, and opens the survey screen when a
 * row is tapped. FeedbackListPresenter loads on every resume and reports back through onLoadList
 * or onError. onLoadList stores the list in the static allList, which the row click indexes by
 * position to pass the category id as the "id" extra.
 */
package bridanix.connectival.activity.feedback;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.adapter.FeedbackListAdapter;
import bridanix.connectival.model.Feedback;
import bridanix.connectival.presenter.FeedbackListPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.FeedbackListView;

public class FeedbackListActivity extends FragmentActivity implements FeedbackListView {
    LinearLayout linearLayout;
    ListView listView;
    FeedbackListPresenter feedbackListPresenter;
    /**
     * Row clicks read this by position, so it must be the same list the adapter shows.
     */
    public static ArrayList<Feedback> allList;
    TextView action, feedback_heading;


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        linearLayout = findViewById(R.id.linear_lay);
        listView = findViewById(R.id.listView);

        action = findViewById(R.id.actionbar_text_tv);
        feedback_heading = findViewById(R.id.feedback_heading);
        // Replaces the linear_lay view found above. Only linear_id4 gets the close listener.
        linearLayout = findViewById(R.id.linear_id4);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.finish_anmi, R.anim.finish_anmi2);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(FeedbackListActivity.this,
                        ExtendedProfileServaActivity.class);
                // ExtendedProfileServaActivity reads this extra as its category id.
                intent.putExtra("id", allList.get(position).getQuestion_category_id());
                startActivity(intent);
            }
        });

        // Created once, with this activity serving as both context and view callback.
        feedbackListPresenter = new FeedbackListPresenter(this, this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume, so a section saved in the survey shows its new state on return.
        // Argument order is hash, salt, user id, offer id.
        feedbackListPresenter.loadFeedback(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                SharePref.getInstance(getApplicationContext()).getUserId(),
                SharePref.getInstance(getApplicationContext()).getOfferId()
        );
    }

    @Override
    public void onLoadList(ArrayList<Feedback> allList, String heading) {


        try {
            // A failure to set the heading is logged and the list is still shown.
            feedback_heading.setText(heading);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FeedbackListActivity.allList = allList;
        // Each load installs a fresh adapter in place of the previous one.
        FeedbackListAdapter adap = new FeedbackListAdapter(this, allList, listView);
        listView.setAdapter(adap);
        adap.notifyDataSetChanged();
    }

    @Override
    public void onError(String message, String ratingDescription) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }


}

/*
 * Shows a list of offers fetched through OfferPresenter and, when one is tapped, sends the user to
 * either the feedback screens or the quiz and contest screens. The intent extra "my_id" picks the
 * mode: 1, the default, titles the screen Feedback and opens FeedbackListActivity, while 2 titles
 * it Quiz and opens QuizAndContestActivity. The tapped offer's id is saved in SharePref before
 * navigating, and the next screens read it from there rather than from the intent. Users whose
 * group id is "9" get a login dialog instead of moving on.
 */
package bridanix.connectival.activity.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.LoginActivity;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.adapter.OfferFeedbackAdapter;
import bridanix.connectival.model.TripMeeting;
import bridanix.connectival.presenter.OfferPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.OfferView;

public class OfferFeedbackActivity extends BaseActivity implements OfferView {


    ListView listView;
    OfferPresenter tripMeetingPresenter;
    ArrayList<TripMeeting> list;
    /**
     * Starts at 1, so the screen acts as the feedback list when the extra is missing or cannot be
     * read.
     */
    int mode=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        listView= findViewById(R.id.listView);
        tripMeetingPresenter=new OfferPresenter(this,this);



        try {
            // A value other than 1 or 2 leaves the heading unset, and item taps then take the quiz
            // branch; for example, 3 opens QuizAndContestActivity.
            mode = getIntent().getIntExtra("my_id",1);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(mode==1) {
            setHeading("Feedback", R.drawable.back_icon);
        }
        else if(mode==2) {
            setHeading("Quiz", R.drawable.back_icon);
        }
        // The presenter reports back to this activity as the OfferView, through onLoadList on
        // success or onError on failure.
        tripMeetingPresenter.loadOffers(SharePref.getInstance(getApplicationContext()).getUserSecurityHash()
                , SharePref.getInstance(getApplicationContext()).getUserLoginSalt()
                , SharePref.getInstance(getApplicationContext()).getUserId(),"","1","1");


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The id is stored before the mode check, so QuizAndContestActivity and
                // QuizActivity, which take the offer id from SharePref, see the offer that was
                // tapped.
                SharePref.getInstance(OfferFeedbackActivity.this).setOfferId(list.get(position).getOffer_id().toString());
                if(mode==1) {
                    // Group id "9" is compared ignoring case; a match shows the login dialog and
                    // does not open the feedback list.
                    if (SharePref.getInstance(OfferFeedbackActivity.this).getGroupsId().equalsIgnoreCase("9")){
                        LoginDialog(OfferFeedbackActivity.this,"To Leave a Feedback You Must Login");    }
                    else {
                        Intent intent = new Intent(OfferFeedbackActivity.this, FeedbackListActivity.class);
                        startActivity(intent);

                        overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);

                        SharePref.getInstance(OfferFeedbackActivity.this).setOfferId(list.get(position).getOffer_id().toString());
                    }
                }
                else {
                    if (SharePref.getInstance(OfferFeedbackActivity.this).getGroupsId().equalsIgnoreCase("9")) {
                        LoginDialog(OfferFeedbackActivity.this, "To Participate in Quiz, You must Login");
                    } else {
                        Intent intent = new Intent(OfferFeedbackActivity.this, QuizAndContestActivity.class);
                        startActivity(intent);


                    }
                }
            }});


    }

    @Override
    public void onLoadList(ArrayList<TripMeeting> datalist) {

        list = new ArrayList<>();
            list=datalist;

        // The adapter gets the same list object as the field, so a click position indexes the row
        // the user actually tapped.
        OfferFeedbackAdapter adapter = new OfferFeedbackAdapter(this, list,listView);
        listView.setAdapter(adapter);

    }


    @Override
    public void onLoadExhibition(ArrayList<TripMeeting> list,String headerText,String imageUrl) {

    }

    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }

    /**
     * Builds a dialog with no title and a transparent background. Its login button starts
     * LoginActivity from the given context but leaves the dialog open, and its other button only
     * dismisses the dialog.
     */
    private void  LoginDialog(final Context context ,String msg){
        final Dialog dialog  =new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
        dialog.setContentView(R.layout.dialog_login);

        final TextView messega_tv= dialog.getWindow().findViewById(R.id.dialog_login_message_tv);
        Button login_btn= dialog.getWindow().findViewById(R.id.dialog_login_login_btn);
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
        Button cancel_btn= dialog.getWindow().findViewById(R.id.dialog_login_gest_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // Concatenating with an empty string shows a null msg as the text "null" instead of
        // failing.
        messega_tv.setText(""+msg);

        // The dialog is not cancelable, so Back and outside taps do not close it; the user has to
        // press one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();

    }
}

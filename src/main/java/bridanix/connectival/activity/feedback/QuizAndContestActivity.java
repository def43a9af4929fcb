/*
 * Shows the albums of the chosen offer in a grid, using the offer id saved in SharePref, and loads
 * them through QuizAndContestPresenter. Tapping an album opens a screen chosen by its type. Type
 * "1" opens AddAlbumActivity with the album's id, description and name. Type "2" opens
 * QuizActivity, which builds its own URL from SharePref. Type "3" opens BestPhotoActivity with
 * "val" set to 1. Any other type ignores the tap.
 */
package bridanix.connectival.activity.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.AddAlbumActivity;
import bridanix.connectival.activity.album.BestPhotoActivity;
import bridanix.connectival.adapter.QuizAndContestAdapter;
import bridanix.connectival.model.QuizAndContest;
import bridanix.connectival.presenter.QuizAndContestPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.QuizAndContestView;

public class QuizAndContestActivity extends Activity implements QuizAndContestView{

    GridView gridview;
    ArrayList<QuizAndContest> list;
    QuizAndContestPresenter quizAndContestPresenter;
    TextView feedback_heading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfieandpiccontest);
        initViews();
        quizAndContestPresenter = new QuizAndContestPresenter(this,this);
        // This activity is the QuizAndContestView, so results come back through onLoadList or
        // onError.
        quizAndContestPresenter.loadAlbums(
                SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                SharePref.getInstance(getApplicationContext()).getUserId(),
                SharePref.getInstance(getApplicationContext()).getOfferId(),"1");


    }


    private void initViews()
    {

        feedback_heading = findViewById(R.id.feedback_heading);
        gridview= findViewById(R.id.gridview);


        LinearLayout linear_id4 = findViewById(R.id.linear_id4);
        // The linear_id4 view works as a back control: tapping it finishes the activity.
        linear_id4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // Types are compared ignoring case; a value other than "1", "2" or "3" matches no
             // branch and the tap does nothing.
             if(list.get(position).getAlbum_type().equalsIgnoreCase("1"))
             {
                 Intent intent=new Intent(QuizAndContestActivity.this,AddAlbumActivity.class);
                 // The album fields are passed as strings under the keys album_id, album_desc and
                 // album_heading.
                 intent.putExtra("album_id",list.get(position).getAlbum_id().toString());
                 intent.putExtra("album_desc",list.get(position).getAlbum_description().toString());
                 intent.putExtra("album_heading",list.get(position).getAlbum_name().toString());
                 startActivity(intent);
             }
             else if(list.get(position).getAlbum_type().equalsIgnoreCase("2"))
             {
                 // No extras are passed because QuizActivity takes the offer id and the user id
                 // from SharePref.
                 Intent intent=new Intent(QuizAndContestActivity.this, QuizActivity.class);
                 startActivity(intent);
             }
             else if(list.get(position).getAlbum_type().equalsIgnoreCase("3"))
             {
                 Intent intent=new Intent(QuizAndContestActivity.this, BestPhotoActivity.class);
                 intent.putExtra("val", 1);
                 startActivity(intent);
             }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This only calls the default behaviour, so Back closes the screen just as the linear_id4
        // control does.
        super.onBackPressed();
    }

    @Override
    public void onLoadList(ArrayList<QuizAndContest> datalist,String albumTitle,String totalImages,String totalProcessedImages,String albumDescription) {
        try
        {
            // If setting the heading fails, the error is printed and skipped, so the grid still
            // receives its data below.
            feedback_heading.setText(albumTitle);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Grid click positions index this list, which is the same object handed to the adapter.
        list=datalist;

        QuizAndContestAdapter adapter = new QuizAndContestAdapter(this, list);
        gridview.setAdapter(adapter);

    }

    /**
     * Errors are shown in an alert; the grid keeps whatever it showed before.
     */
    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }
}

/*
 * Lists contest albums and sends a tapped album either to an album-adding screen or to a gallery.
 * A QuizAndContestPresenter loads the albums in onResume with the stored credentials, the offer id
 * and a fixed "2" argument, and reports back through onLoadList or onError. onLoadList fills the
 * total and description labels and binds the list. The click listener set up in initViews reads
 * that same list by position; initViews needs the layout that onCreate sets just before calling
 * it.
 */
package bridanix.connectival.activity.contest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.adapter.ContestAlbumListAdapter;
import bridanix.connectival.model.QuizAndContest;
import bridanix.connectival.presenter.QuizAndContestPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.QuizAndContestView;

public class ContestAlbumListActivity extends BaseActivity implements QuizAndContestView {
    /**
     * Presenter callback. Each label write is guarded on its own, so a failure in one still lets
     * the list bind below; for example, totalImages "12" shows "Total Images :- 12".
     */
    @Override
    public void onLoadList(ArrayList<QuizAndContest> arrayList, String albumTitle, String totalImages, String totalProcessedImages, String albumDescription) {


        try {
            // The album title is not used on this screen.
            total.setText("Total Images :- " + totalImages);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            feedback_heading.setText(albumDescription);

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The list is stored before the adapter is created, so taps index the same list the view
        // shows.
        this.list = arrayList;
        listView.setAdapter(new ContestAlbumListAdapter(this,this.list,listView));
    }

    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }

    TextView total, process, feedback_heading;
    ArrayList<QuizAndContest> list;
    QuizAndContestPresenter quizAndContestPresenter;
    ListView listView;
    /**
     * Used as the screen heading and passed on as "contest_name" to the add-album screen.
     */
    String name = "Contest View";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_albumlist);
        setHeading(name, R.drawable.back_icon);
        initViews();
        quizAndContestPresenter = new QuizAndContestPresenter(this, this);


    }

    /**
     * Loading here rather than in onCreate refreshes the albums each time the screen returns to
     * the front, for example after coming back from a screen opened by a tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        quizAndContestPresenter.loadAlbums(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(), SharePref.getInstance(getApplicationContext()).getOfferId(), "2");

    }

    private void initViews() {
        total = findViewById(R.id.contest_albumlist_total_tv);
        process = findViewById(R.id.contest_albumlist_process_tv);
        feedback_heading = findViewById(R.id.feedback_heading);
        listView = findViewById(R.id.gridview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Albums of type "1" (compared ignoring case) open ContestAddAlbumActivity with
                // the album's id, description, name and instructions. Every other type opens
                // ContestGalleryActivity with only the name.
                if (list.get(position).getAlbum_type().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(ContestAlbumListActivity.this, ContestAddAlbumActivity.class);
                    intent.putExtra("album_id", list.get(position).getAlbum_id().toString());
                    intent.putExtra("contest_name", name);
                    intent.putExtra("album_desc", list.get(position).getAlbum_description().toString());
                    intent.putExtra("album_heading", list.get(position).getAlbum_name().toString());
                    intent.putExtra("album_instructions", list.get(position).getAlbum_instructions().toString());
                    startActivity(intent);

                } else

                {
                    Intent intent = new Intent(ContestAlbumListActivity.this, ContestGalleryActivity.class);
                    intent.putExtra("album_heading", list.get(position).getAlbum_name().toString());
                    startActivity(intent);

                }
            }
        });
    }


    /**
     * Only defers to the default behaviour, which finishes the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

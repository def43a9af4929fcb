/*
 * Shows the contest gallery as a grid and opens MainImageActivity for a tapped picture. onCreate
 * binds the views and asks a ContestGalleryPresenter to load, using the stored credentials and
 * offer id. onLoadList sets the album title as the heading and binds the items through a
 * ContestGalleryAdapter. The items are held in a public static field, so they outlive this screen
 * and other classes can reach them by class name.
 */
package bridanix.connectival.activity.contest;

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
import bridanix.connectival.activity.album.MainImageActivity;
import bridanix.connectival.adapter.ContestGalleryAdapter;
import bridanix.connectival.model.QuizAndContest;
import bridanix.connectival.presenter.ContestGalleryPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.QuizAndContestView;

/**
 * Extends the platform Activity rather than BaseActivity, so initViews wires the back control by
 * hand.
 */
public class ContestGalleryActivity extends Activity implements QuizAndContestView
{
  GridView gridview;
  ContestGalleryPresenter contestGalleryPresenter;
  /**
   * Replaced on each load and shared by every instance of this screen.
   */
  public static ArrayList<QuizAndContest> list;
  TextView feedback_heading;

  @Override
  public void onLoadList(ArrayList<QuizAndContest> arrayList, String albumTitle, String totalImages, String totalProcessedImages, String albumDescription)
  {

    try
    {
      // Unlike the album list screen, this heading shows the album title.
      feedback_heading.setText(albumTitle);
    }
    catch (Exception e)
    {
      e.printStackTrace();

    }
    // Written before the adapter is built, so the static field holds exactly the items the grid
    // shows.
    list = arrayList;
    gridview.setAdapter(new ContestGalleryAdapter(this, list));
  }

  @Override
  public void onError(String error)
  {
    Utils.onErrorAlert(this, "Error", error, "OK");
  }


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contest_gallery);
    initViews();
    contestGalleryPresenter = new ContestGalleryPresenter(this, this);
    contestGalleryPresenter.loadGallery(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(), SharePref.getInstance(getApplicationContext()).getOfferId());
  }

  private void initViews()
  {
    feedback_heading = findViewById(R.id.feedback_heading);
    gridview = findViewById(R.id.gridview);
    // Tapping this layout closes the screen, the same as the back key.
    LinearLayout mBack = findViewById(R.id.linear_id4);
    mBack.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        finish();
      }
    });
    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {

        // Only the tapped position goes into the intent, not the picture data itself.
        Intent intent = new Intent(ContestGalleryActivity.this, MainImageActivity.class);
        intent.putExtra("my_pos", position);
        startActivity(intent);

      }
    });
  }


  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }


}

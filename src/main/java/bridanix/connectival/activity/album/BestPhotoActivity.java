/*
 * Shows either contest winners or best photos in a grid, chosen by the int extra val. From that
 * mode, onCreate picks the title, the column count and the type code sent to BestPhotoPresenter.
 * When the presenter returns, onLoadList picks the matching adapter. A mode other than 1 or 2 sets
 * no heading and makes no request.
 */
package bridanix.connectival.activity.album;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.adapter.BestPhotoAdapter;
import bridanix.connectival.adapter.WinnerAdapter;
import bridanix.connectival.model.BestPhoto;
import bridanix.connectival.presenter.BestPhotoPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.BestPhotoView;

public class BestPhotoActivity extends BaseActivity implements BestPhotoView {
    GridView gridview;
    BestPhotoPresenter bestPhotoPresenter;
    ArrayList<BestPhoto> list;
    int mode;
    TextView desc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bestphoto);
        initViews();
        // The mode defaults to 0 when the extra is absent, and 0 matches neither branch.
        mode=getIntent().getIntExtra("val",0);
        if(mode==1) {
            setHeading("Winner",R.drawable.back_icon);
            bestPhotoPresenter=new BestPhotoPresenter(this,this);
            // Mode 1 sends type "2" to the presenter and mode 2 sends "1", so the codes do not
            // equal the mode numbers.
            bestPhotoPresenter.loadPhotos(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),SharePref.getInstance(getApplicationContext()).getOfferId(),"2");

        }
        else if(mode==2){
            // Only best photos switch the grid to two columns; winners keep the column count from
            // the layout.
            gridview.setNumColumns(2);
            setHeading("Best Photos",R.drawable.back_icon);
            bestPhotoPresenter=new BestPhotoPresenter(this,this);
            bestPhotoPresenter.loadPhotos(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),SharePref.getInstance(getApplicationContext()).getOfferId(),"1");

        }
    }

    private void initViews() {
        gridview= findViewById(R.id.gridview) ;
        desc=findViewById(R.id.bestphoto_desc_tv);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoadList(ArrayList<BestPhoto> list, String description) {

        try {
            // Concatenating with an empty string yields a String even for a null description,
            // which then displays as the word null.
            desc.setText(""+description);
        }
        catch (Exception e){e.printStackTrace();}
try {
    this.list = list;
    // The adapter follows the same mode, so any other value leaves the grid empty.
    if(mode==1) {
        gridview.setAdapter(new WinnerAdapter(this, this.list));
    }
    else  if(mode==2){
        gridview.setAdapter(new BestPhotoAdapter(this, this.list));
    }}
catch (Exception e){e.printStackTrace();}
    }

    /**
     * Errors are shown as on the album screens.
     */
    @Override
    public void onError(String error) {
        Utils.onErrorAlert(this, "Error", error, "OK");
    }
}

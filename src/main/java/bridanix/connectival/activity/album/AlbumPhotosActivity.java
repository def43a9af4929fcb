/*
 * Lists the photos of one album page by page, with a Load More button under the last row. The
 * album id and name come from the intent set by AlbumListActivity. current_page tracks the last
 * page asked for and starts at 0. Each button tap asks AlbumPhotosPresenter for the next page;
 * onLoadList replaces the list for page 0 and appends to it for later pages, and onError rolls the
 * counter back.
 */
package bridanix.connectival.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.adapter.BestPhotoAdapter;
import bridanix.connectival.model.BestPhoto;
import bridanix.connectival.presenter.AlbumPhotosPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.BestPhotoView;

public class AlbumPhotosActivity extends BaseActivity implements BestPhotoView {
    ListView listView;
    AlbumPhotosPresenter albumPhotosPresenter;
    ArrayList<BestPhoto> list;
    String album_id;
    String album_name;
    int current_page=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_albumphotos);
        initViews();
        try{
            album_id=getIntent().getStringExtra("album_id");

        }
        catch (Exception e){e.printStackTrace();}
        try{
            album_name=getIntent().getStringExtra("album_name");

        }
        catch (Exception e){e.printStackTrace();}
        setHeading(album_name,R.drawable.back_icon);
        albumPhotosPresenter=new AlbumPhotosPresenter(this,this);
        // The first request asks for page "0"; the page number is always sent as a string.
        albumPhotosPresenter.loadAlbumImages(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),album_id,current_page+"");
       Button loadMoreButton=new Button(this);
       loadMoreButton.setText("Load More");
       listView.addFooterView(loadMoreButton);
       loadMoreButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The counter advances before the request; onError steps it back, so the page that
               // failed is asked for again on the next tap.
               current_page++;
               albumPhotosPresenter.loadAlbumImages(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(), SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId(),album_id,current_page+"");
           }
       });
    }

    private void initViews() {
        listView= findViewById(R.id.listView) ;

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoadList(ArrayList<BestPhoto> list, String desc) {

        try {
            // Page 0 starts a fresh list, and any other page appends to the list already held, so
            // a page-0 load must have succeeded first.
            if(current_page==0) {
            this.list = list;
            listView.setAdapter(new BestPhotoAdapter(this, this.list));
        }else {
            this.list.addAll(list);
            // Setting a new adapter over the grown list resets the view, so the two calls below
            // move it to ten rows before the end: with 30 items held, that is row 20.
            listView.setAdapter(new BestPhotoAdapter(this,this.list));
            try { int pos=this.list.size()-10;
                listView.setSelection(pos);}
            catch (Exception e){e.printStackTrace();} try {int pos=this.list.size()-10; listView.smoothScrollToPosition(pos); }
            catch (Exception e){e.printStackTrace();}
            }
         }
        catch(Exception e){e.printStackTrace();}


    }

    @Override
    public void onError(String error) {
        // If the very first request fails, the counter drops to -1, so the next tap asks for page
        // 0 again and onLoadList treats the result as a fresh list.
        current_page--;
        Utils.onErrorAlert(AlbumPhotosActivity.this,"Error",error,"OK");
    }
}

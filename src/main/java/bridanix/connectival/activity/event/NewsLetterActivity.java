/*
 * Shows the newsletters of the offer whose id is stored in SharePref and opens a tapped newsletter
 * URL in an external app. onCreate requests newsletters from NewsLetterPresenter with the stored
 * credentials and that offer id. onLoadList keeps the returned Offer list and binds it with
 * NewsLetterAdapter, and onError shows an alert titled "Message". A click checks the row's URL
 * with URLUtil.isValidUrl, then either shows an alert or sends an ACTION_VIEW intent.
 */
package bridanix.connectival.activity.event;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.adapter.NewsLetterAdapter;
import bridanix.connectival.model.Offer;
import bridanix.connectival.presenter.NewsLetterPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.NewsLetter;

public class NewsLetterActivity extends BaseActivity implements NewsLetter {
    ListView listView;
    NewsLetterPresenter newsLetterPresenter;
    ArrayList<Offer> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsletter);
        listView = findViewById(R.id.listView);
        newsLetterPresenter = new NewsLetterPresenter(this, this);
        setHeading("Newsletter", R.drawable.back_icon);
        // The offer id comes from SharePref, written by EventNewsLetterActivity, not from intent
        // extras.
        newsLetterPresenter.loadNewsLetters(SharePref.getInstance(getApplicationContext())
                        .getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext())
                        .getUserLoginSalt(),
                SharePref.getInstance(getApplicationContext())
                        .getUserId(), SharePref.getInstance(getApplicationContext()).getOfferId());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    try {

                        if (!URLUtil.isValidUrl(list.get(position).getNewsletter_url())) {

                            Utils.onErrorAlert(NewsLetterActivity.this, "Error", "This is not a valid link", "OK");
                        } else {
                            // ACTION_VIEW lets the system pick an app for the URI; when none
                            // exists, startActivity throws ActivityNotFoundException, which the
                            // catch below turns into a toast.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(list.get(position).getNewsletter_url()));
                            startActivity(intent);

                        }

                    } catch (ActivityNotFoundException e) {
                        //Only if browser is not installed
                        Toast.makeText(
                                NewsLetterActivity.this, " You don't have any browser to open web page", Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    // Any other exception, such as one from indexing list, is only printed.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onLoadList(ArrayList<Offer> offers) {
        // The field ends up holding the presenter's list, the same object the adapter receives.
        list = new ArrayList<>();
        list = offers;
        NewsLetterAdapter adapter = new NewsLetterAdapter(this, offers, listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onError(String message) {
        Utils.onErrorAlert(this, "Message", message, "OK");
    }
}

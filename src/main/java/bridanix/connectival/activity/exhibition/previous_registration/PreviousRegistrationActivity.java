/*
 * Lets the user browse and search previous registrations page by page, with
 * PreviousRegistrationPresenter answering through onLoadList and onError. The field list is the
 * single backing store, and the adapter is built on it. Three paths request data: the first load
 * in onCreate with an empty keyword, the Done key on the search box, and the scroll listener's
 * onLoadMore. The search and scroll paths read the keyword from the box at call time.
 */
package bridanix.connectival.activity.exhibition.previous_registration;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.utils.EndlessRecyclerViewScrollListener;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;

/**
 * Searchable, paged list of previous registrations. Each reply is appended to list; a new search
 * gets a new adapter, and a further page only tells the adapter of its rows.
 */
public class PreviousRegistrationActivity extends BaseActivity implements PreviousRegistrationView {

    TextView header;
    PreviousRegistrationPresenter presenter;
    ArrayList<PreviousRegistration> list;
    private EndlessRecyclerViewScrollListener scrollListener;
    private RecyclerView recyclerView;
    EditText searchEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_registration);

        presenter = new PreviousRegistrationPresenter(this, this);
        setHeading("Previous Registration", R.drawable.back_icon);

        // Must exist before any reply arrives, because onLoadList reads its size and appends to
        // it.
        list = new ArrayList<>();
        header = findViewById(R.id.header_text);

        recyclerView = findViewById(R.id.recycler_view);
        searchEdt = findViewById(R.id.search_search_edt);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action starts a search, and an empty box is ignored, so clearing
                // the text does not reload the unfiltered list.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (searchEdt.getText().length() >= 1) {
                        list = new ArrayList<>();
                        // Clearing the adapter makes the next onLoadList build a new one over the
                        // new list instead of notifying the old adapter.
                        recyclerView.setAdapter(null);
                        presenter.loadRegistrations(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                                SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                                SharePref.getInstance(getApplicationContext()).getUserId(),
                                searchEdt.getText().toString(),
                                "0");
                    }
                }
                // Returning false leaves the event unconsumed, so the system still performs its
                // default handling of the Done action.
                return false;
            }
        });

        LinearLayoutManager recylerowlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recylerowlayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Further pages reuse the text currently in the search box, so they continue the same
        // search.
        scrollListener = new EndlessRecyclerViewScrollListener(recylerowlayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadRegistrations(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                        SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                        SharePref.getInstance(getApplicationContext()).getUserId(),
                        searchEdt.getText().toString(),
                        (page + "1"));
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        // The first page is requested with an empty keyword and start "0", before anything is
        // typed.
        presenter.loadRegistrations(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                SharePref.getInstance(getApplicationContext()).getUserId(),
                "",
                "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first one right after onCreate, so the alert can
        // appear while the first request is being made.
        if (!Utils.isNetwork(PreviousRegistrationActivity.this)) {
            Utils.showNetworkAlert(PreviousRegistrationActivity.this);
        }
    }


    @Override
    public void onLoadList(ArrayList<PreviousRegistration> list, String headerText) {
        // An empty page changes nothing, not even the header.
        if (list.size() > 0) {
            // start is the size before appending. For example, with 10 rows shown and 10 more
            // received, notifyItemRangeInserted(10, 10) covers positions 10 to 19.
            int start = this.list.size();
            this.list.addAll(list);
            if (recyclerView.getAdapter() == null) {
                // The adapter keeps a reference to this.list, so later addAll calls reach it once
                // it is notified.
                PreviousRegistrationAdapter adapter = new PreviousRegistrationAdapter(PreviousRegistrationActivity.this, this.list);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.getAdapter().notifyItemRangeInserted(start, list.size());
            }
            header.setText(headerText);
        }
    }

    @Override
    public void onError(String message, String headerText) {
        Utils.customeToast(this, message);
        // A request that failed has no header_text, so the header stays.
        if (headerText != null) {
            header.setText(headerText);
        }
    }
}

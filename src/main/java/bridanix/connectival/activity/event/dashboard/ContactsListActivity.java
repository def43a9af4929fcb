/*
 * Shows a trip's contacts grouped under headings. onCreate asks ContactsPresenter to load them,
 * using credentials and ids read from SharePref, and onLoadList builds one card per group inside
 * the groups container. The intent extra "val" chooses both the last loadContacts argument and
 * whether the linearLayout section is shown. onLoadList and onError implement ContactsView, the
 * interface this activity passes to the presenter. Tapping the details tab closes the screen.
 */
package bridanix.connectival.activity.event.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.model.Contacts;
import bridanix.connectival.model.ContactsGroup;
import bridanix.connectival.presenter.ContactsPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.ContactsView;

public class ContactsListActivity extends BaseActivity implements ContactsView {
    LinearLayout li;
    /**
     * Set to the group list most recently passed to onLoadList.
     */
    ArrayList<ContactsGroup> list;
    TextView details, document;
    ContactsPresenter contactsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactst);
        details = findViewById(R.id.myaccount_details_vt);
        document = findViewById(R.id.myaccount_document_vt);
        li = findViewById(R.id.linearLayout);

        // The activity is passed for both constructor arguments, and it is also the ContactsView
        // this class implements.
        contactsPresenter = new ContactsPresenter(this, this);
        setHeading("Important Trip Contacts", R.drawable.back_icon);
        try {

            // A "val" of 1 shows the linearLayout section and requests with "2". A missing extra
            // defaults to 0 and, like any other value, takes the else branch, which requests with
            // "1" and hides the section.
            if (getIntent().getIntExtra("val", 0) == 1) {
                li.setVisibility(View.VISIBLE);
                contactsPresenter.loadContacts(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                        SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                        SharePref.getInstance(getApplicationContext()).getUserId(),
                        SharePref.getInstance(getApplicationContext()).getOfferId(), "2");
            } else {
                // Same four SharePref values as the branch above; only the last argument differs.
                contactsPresenter.loadContacts(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                        SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                        SharePref.getInstance(getApplicationContext()).getUserId(),
                        SharePref.getInstance(getApplicationContext()).getOfferId(), "1");
                li.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure is only logged. Execution continues, so the tab listeners below are still
            // attached.
            e.printStackTrace();
        }
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this screen right after the colors change and returns to
                // whatever started it.
                details.setBackgroundColor(Color.parseColor("#F30C49"));
                document.setBackgroundColor(Color.parseColor("#A2A2A2"));
                finish();
            }
        });
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    @Override
    public void onLoadList(ArrayList<ContactsGroup> list) {
        this.list = new ArrayList<>();
        this.list = list;
        // Each group becomes one card, and an empty list adds nothing. Existing cards are never
        // removed, so a second call appends new cards below the old ones. Example: groups holding
        // 3 and 1 contacts give two cards with 4 and 2 child views, one heading plus one row per
        // contact.
        for (int j = 0; j < list.size(); j++) {
            LinearLayout groupsContainer = findViewById(R.id.extendedprofile_serva_linear_la);
            LinearLayout ll = new LinearLayout(this);
            ll.setBackgroundResource(R.drawable.extendedprofile_qa_bg);
            ll.setPadding(0, 0, 0, 0);
            ll.setOrientation(LinearLayout.VERTICAL);
            // Full width and wrapped height, with a 20 px bottom margin separating stacked cards.
            // FILL_PARENT is the older name for MATCH_PARENT.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 20);
            ll.setLayoutParams(layoutParams);

            LayoutInflater vi2 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the heading layout's own root layout params are
            // dropped and the card's default params apply when it is added.
            View view = vi2.inflate(R.layout.textview_contacts_heading, null);
            TextView mainTitle = view.findViewById(R.id.contacts_heading_tv);
            TextView detailTitle = view.findViewById(R.id.contacts_heading_sec_tv);
            TextView numberTitle = view.findViewById(R.id.contacts_heading_sec_value_tv);
            mainTitle.setText(list.get(j).getOffer_contact_header_main_title());
            detailTitle.setText(list.get(j).getOffer_contact_header_detail_title());
            numberTitle.setText(list.get(j).getOffer_contact_header_number_title());
            ll.addView(view);

            // One row per contact, each showing its label and number. Rows are added after the
            // heading, so they follow it in list order.
            ArrayList<Contacts> contacts = list.get(j).getList();
            for (int i = 0; i < contacts.size(); i++) {
                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view2 = vi.inflate(R.layout.textview_contacts, null);
                TextView label = view2.findViewById(R.id.listcontacts_heading1_tv);
                TextView number = view2.findViewById(R.id.listcontacts_heading_value1_tv);
                label.setText(contacts.get(i).getOffer_contact_label());
                number.setText(contacts.get(i).getOffer_contact_number());
                ll.addView(view2);
            }

            // The card is attached only after all its rows are in place, and it goes after the
            // cards of earlier groups.
            groupsContainer.addView(ll);
        }
    }

    @Override
    public void onError(String message) {
        // Hands the presenter's message to the shared alert helper, with "Error" as the title and
        // "OK" as the button label.
        Utils.onErrorAlert(this, "Error", message, "OK");
    }
}

/*
 * Shows the signed-in user's tickets in a list, with a link out to a ticket download and to a visa
 * screen. onCreate binds the views and starts the ticket request with the security hash, login
 * salt, user id and offer id from SharePref. It then wires three click handlers. The reply comes
 * back through onLoadList or onError, which implement TicketView and receive the presenter's
 * results because this activity is passed to it as the view. onLoadList stores the download link
 * and four visa strings in fields that the click handlers read later, so until it runs those
 * handlers see empty strings.
 */
package bridanix.connectival.activity.event.dashboard.ticket;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.adapter.TicketAdapter;
import bridanix.connectival.model.Ticket;
import bridanix.connectival.presenter.TicketPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.TicketView;

public class TicketListActivity extends BaseActivity implements TicketView {


    TextView details, document;
    ListView listView;
    TicketPresenter ticketPresenter;
    ArrayList<Ticket> list;

    /**
     * Each string starts empty so the click handlers never read null before onLoadList fills them.
     * An empty download_url fails URLUtil.isValidUrl and brings up the error alert.
     */
    String download_url = "", visa_title = "", visa_about = "", visa_image = "", visa_download = "";
    LinearLayout ticket_download_la;
    Button ticket_download;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket);

        details = findViewById(R.id.myaccount_details_vt);
        document = findViewById(R.id.myaccount_document_vt);
        listView = findViewById(R.id.listView);
        ticket_download = findViewById(R.id.ticket_download_btn);
        ticket_download_la = findViewById(R.id.ticket_download_la);
        // The emptyElement view is shown while the list has no rows, and onError writes its
        // message into that same view.
        listView.setEmptyView(findViewById(R.id.emptyElement));

        ticketPresenter = new TicketPresenter(this, this);

        setHeading("Ticket & Visa", R.drawable.back_icon);

        ticketPresenter.loadTickets(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext()).getUserLoginSalt(),
                SharePref.getInstance(getApplicationContext()).getUserId(),
                SharePref.getInstance(getApplicationContext()).getOfferId());


        ticket_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The inner catch covers a device where no installed app can handle
                    // ACTION_VIEW for the link. The outer catch logs any other exception instead
                    // of letting it escape the click handler.
                    try {
                        // isValidUrl rejects the empty default, so a tap before onLoadList has
                        // stored a link shows the alert instead of starting an intent.
                        if (!URLUtil.isValidUrl(download_url)) {
                            Utils.onErrorAlert(TicketListActivity.this, "Error", "This is not a valid link", "OK");
                        } else {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse(download_url));
                            startActivity(myIntent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(TicketListActivity.this, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only marks details as selected by colour; nothing else on this screen changes.
                details.setBackgroundColor(Color.parseColor("#0182fe"));
                document.setBackgroundColor(Color.parseColor("#A2A2A2"));
            }
        });

        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the visa strings captured by onLoadList. VisaActivity reads them back
                // under these same extra keys, so the keys must match in both classes.
                Intent intent = new Intent(TicketListActivity.this, VisaActivity.class);
                intent.putExtra("title", visa_title);
                intent.putExtra("about", visa_about);
                intent.putExtra("image_url", visa_image);
                intent.putExtra("download_url", visa_download);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onLoadList(ArrayList<Ticket> list, String download_url, String visa_title, String visa_about, String visa_image, String visa_download) {
        this.download_url = download_url;
        // An empty link hides the whole download row. Any other value shows it, even one that
        // isValidUrl later rejects on tap.
        if (this.download_url.length() == 0) {
            ticket_download_la.setVisibility(View.GONE);
        } else {
            ticket_download_la.setVisibility(View.VISIBLE);
        }
        this.visa_title = visa_title;
        this.visa_about = visa_about;
        this.visa_image = visa_image;
        this.visa_download = visa_download;

        this.list = new ArrayList<>();
        this.list = list;
        // A fresh adapter is built for each reply, so a second call replaces the rows rather than
        // appending to them.
        TicketAdapter adapter = new TicketAdapter(this, list, listView);
        listView.setAdapter(adapter);
    }


    @Override
    public void onError(String message) {

        // The message goes into the empty view, so it is visible only while the list shows no
        // rows.
        TextView tv = findViewById(R.id.emptyElement);
        tv.setText(message);
    }
}

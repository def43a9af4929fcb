/*
 * Runs the app's home screen. On creation it binds the drawer views, builds the side menu in its
 * smallest form, fills the drawer header from SharePref, and asks HomePresenter to load the home
 * data once the three runtime permissions are granted. HomePresenter answers through the HomeView
 * methods implemented here. welcomeOffer rebuilds the menu from two navigation flags, loads the
 * header images and may show a welcome dialog, while changePassword, onSucess and onError handle
 * the password flow and alerts. The static Constant.loadHome flag is shared by two methods:
 * onResume reloads when it is set, and welcomeOffer clears it and then skips the dialog.
 */
package bridanix.connectival.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.squareup.picasso.Picasso;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.communication.CommuincationActivity;
import bridanix.connectival.activity.event.EventListActivity;
import bridanix.connectival.activity.event.EventMemoriesActivity;
import bridanix.connectival.activity.event.EventNewsLetterActivity;
import bridanix.connectival.activity.event.ProductAndServicesActivity;
import bridanix.connectival.activity.exhibition.ExhibitionActivity;
import bridanix.connectival.activity.exhibition.registration.ExhibitionListActivity;
import bridanix.connectival.activity.feedback.OfferFeedbackActivity;
import bridanix.connectival.activity.profile.MyProfileActivity;
import bridanix.connectival.activity.profile.UpdateProfileActivity;
import bridanix.connectival.adapter.SliderAdapter;
import bridanix.connectival.presenter.HomePresenter;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.HomeView;

/**
 * Each menu row opens another screen through a switch on the hard-coded row position, and every
 * menu variant has its own switch. Adding, removing or reordering a label therefore means
 * renumbering the cases of that variant only.
 */
public class HomeActivity extends BaseActivity implements HomeView {
    DrawerLayout drawerLayout;
    ListView listView;
    LinearLayout mDrawerLinear;
    /**
     * Menu labels and their icon resources, which setSlider always replaces together. Index i of
     * title, index i of icon and row position i in the click listener all refer to the same entry.
     */
    String title[];
    int icon[];
    /**
     * Created anew by each changePassword call and read by onSucess. It stays null until
     * changePassword first runs.
     */
    Dialog changePasswordDialog;
    HomePresenter homePresenter;
    TextView sliderEmail, sliderName;
    ImageView sliderMainImage, profileImage;
    /**
     * Rebuilt on every setSlider call, so it always wraps the arrays of the most recent variant.
     */
    SliderAdapter mMenuAdapter;
    /**
     * True only during the 2000 ms after a first back press. A second press inside that window
     * exits the process.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Links the request made in onCreate, and the repeat request from the rationale dialog, to the
     * matching branch in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    String currentVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The presenter gets this activity twice, once as a Context and once as the HomeView, so
        // its results come back through the overridden view methods below.
        homePresenter = new HomePresenter(this, this);
        // Views must be bound first: choseSlider sets the adapter on listView, and the header text
        // below needs sliderName and sliderEmail.
        intiViews();

        // The drawer starts with the smallest menu, variant 0. welcomeOffer later
        // rebuilds it from the server flags.
        choseSlider("0", "0");
        // The header shows the first and last name joined by one space, and the mobile number goes
        // in the view named for email. All three values come from SharePref, not from the home
        // load.
        sliderName.setText(SharePref.getInstance(getApplicationContext()).getUserFName() + " " + SharePref.getInstance(getApplicationContext()).getUserLName());
        sliderEmail.setText(SharePref.getInstance(getApplicationContext()).getUserMobile());


        // From API 23, dangerous permissions are granted at runtime. If any of the three is
        // missing, the home load waits for onRequestPermissionsResult instead of running here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {

                String[] permissions = {Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_PHONE_STATE};
                // The order of this array fixes the order of grantResults, which
                // onRequestPermissionsResult reads by index.
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                // All three permissions are already granted, so the load runs at once with the
                // stored security hash, login salt and user id.
                homePresenter.loadHome(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                        SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId());

            }
        } else {
            // Before API 23 permissions are granted at install time, so the load runs without any
            // check.
            homePresenter.loadHome(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                    SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId());

        }


    }

    /**
     * Maps the two flag strings, compared against "1" and "0" ignoring case, to a menu variant.
     * Both "1" gives 3, the full menu. Product "1" with order "0" gives 1, and product "0" with
     * order "1" gives 2. Any other pair, such as "1" and "2", gives 0. A null product flag makes
     * equalsIgnoreCase throw, and so does a null order flag when the product flag is "1" or "0".
     * The catch prints the exception and leaves the previous menu in place.
     */
    private void choseSlider(final String productNavStatus, final String orderNavStatus) {
       try {


        if (productNavStatus.equalsIgnoreCase("1") && orderNavStatus.equalsIgnoreCase("1")) {
            setSlider(3);
        } else if (productNavStatus.equalsIgnoreCase("1") && orderNavStatus.equalsIgnoreCase("0")) {
            setSlider(1);
        } else if (productNavStatus.equalsIgnoreCase("0") && orderNavStatus.equalsIgnoreCase("1")) {
            setSlider(2);
        } else {

            setSlider(0);
        }
       }catch (Exception e){

           e.printStackTrace();
        }
    }

    /**
     * Rebuilds the drawer for one variant. It creates new title and icon arrays of equal length
     * (11 entries for variant 3, 10 for variants 2 and 1, 9 for variant 0), a new SliderAdapter,
     * and a new item listener. A value outside 0 to 3 matches no branch, which leaves the arrays
     * from the previous call.
     */
    private void setSlider(int variant) {

        if (variant == 3) {
            // Position map for the full menu: 0 profile or login, 1 products, 3 event list, 4
            // communications, 5 exhibitions, 6 and 9 OfferFeedbackActivity with my_id 2 and 1, 7
            // newsletter, 8 memories, 10 SupportActivity.
            title = new String[]{"My Profile", "Products & Services", "Pre-Book New Products", "Events & Activations", "Communications", "Exhibitions", "Quiz", "Newsletter", "Memories", "Feedback", "Business Q&A"};
            // The icon order mirrors the title order, with slider_exhibitions at the Exhibitions
            // index.
            icon = new int[]{
                    R.drawable.sidebar_one,
                    R.drawable.sidebar_two,
                    R.drawable.sidebar_three,
                    R.drawable.sidebar_four,
                    R.drawable.sidebar_five,
                    R.drawable.slider_exhibitions,
                    R.drawable.sidebar_six,
                    R.drawable.sidebar_seven,
                    R.drawable.sidebar_eight,
                    R.drawable.sidebar_nine,
                    R.drawable.sidebar_ten,
            };
            mMenuAdapter = new SliderAdapter(this, title, icon);
            listView.setAdapter(mMenuAdapter);
            // setOnItemClickListener replaces the listener from any earlier call, so only the
            // position map of the current variant responds to taps.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the tapped row as checked before navigating, so the list keeps a
                    // selection highlight.
                    listView.setItemChecked(position, true);
                    switch (position) {

                        case 0:
                            // Position 0 opens LoginActivity for an unregistered user and
                            // MyProfileActivity otherwise, which matches the label swap at the end
                            // of setSlider.
                            if (!SharePref.getInstance(getApplicationContext()).isRegisterSucessfully()) {
                                view.startAnimation(Utils.buttonClickAnimation());
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else {
                                view.startAnimation(Utils.buttonClickAnimation());
                                Intent intent = new Intent(HomeActivity.this, MyProfileActivity.class);
                                startActivity(intent);

                            }
                            break;
                        case 1:


                            view.startAnimation(Utils.buttonClickAnimation());
                            // This entry, like position 0, starts its activity without the custom
                            // transition that the later entries use.
                            Intent intent = new Intent(HomeActivity.this, ProductAndServicesActivity.class);
                            startActivity(intent);
                            break;


                        case 3:
                            view.startAnimation(Utils.buttonClickAnimation());
                            // All cases share one switch scope, so this assigns to the intent
                            // declared in case 1. A variable declared in an earlier case is
                            // visible here but must be assigned again.
                            intent = new Intent(HomeActivity.this, EventListActivity.class);
                            startActivity(intent);
                            // overridePendingTransition has to follow startActivity for the
                            // animation to apply to that launch.
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 4:

                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, CommuincationActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 5:
                            view.startAnimation(Utils.buttonClickAnimation());
                            // Group id "9" gets the login dialog instead of an exhibition screen.
                            // Other groups open ExhibitionListActivity when Utils.isNetwork
                            // reports a connection. Without one they open ExhibitionActivity with
                            // a fixed heading and an empty image_url extra.
                            if (SharePref.getInstance(HomeActivity.this).getGroupsId().equalsIgnoreCase("9")) {

                                LoginDialog(HomeActivity.this, "To Participate in Quiz, You must Login");
                            } else {
                                if (Utils.isNetwork(HomeActivity.this)) {

                                      intent = new Intent(HomeActivity.this, ExhibitionListActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);

                                } else {
                                    intent = new Intent(HomeActivity.this, ExhibitionActivity.class);
                                    intent.putExtra("heading", "Welcome To Bridanix");
                                    intent.putExtra("image_url", "");
                                    startActivity(intent);


                                }
                            }
                            break;

                        case 6:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, OfferFeedbackActivity.class);
                            // This entry and position 9 open the same activity and differ only in
                            // the my_id extra, 2 here and 1 there.
                            intent.putExtra("my_id", 2);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                        case 7:

                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, EventNewsLetterActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                        case 8:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, EventMemoriesActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                        case 9:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, OfferFeedbackActivity.class);
                            intent.putExtra("my_id", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 10:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, SupportActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                    }
                }
            });

        } else if (variant == 2) {

            // The full menu without Products & Services, so the later entries move up one
            // position: 2 event list, 3 communications, 4 exhibitions, 5 and 8 feedback with my_id
            // 2 and 1, 6 newsletter, 7 memories, 9 support.
            title = new String[]{"My Profile", "Pre-Book New Products", "Events & Activations", "Communications", "Exhibitions", "Quiz", "Newsletter", "Memories", "Feedback", "Business Q&A"};
            icon = new int[]{
                    R.drawable.sidebar_one,
                    R.drawable.sidebar_three,
                    R.drawable.sidebar_four,
                    R.drawable.sidebar_five,
                    R.drawable.slider_exhibitions,
                    R.drawable.sidebar_six,
                    R.drawable.sidebar_seven,
                    R.drawable.sidebar_eight,
                    R.drawable.sidebar_nine,
                    R.drawable.sidebar_ten,
            };
            mMenuAdapter = new SliderAdapter(this, title, icon);
            listView.setAdapter(mMenuAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listView.setItemChecked(position, true);
                    switch (position) {

                        case 0:
                            if (!SharePref.getInstance(getApplicationContext()).isRegisterSucessfully()) {
                                view.startAnimation(Utils.buttonClickAnimation());
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else {
                                view.startAnimation(Utils.buttonClickAnimation());
                                Intent intent = new Intent(HomeActivity.this, MyProfileActivity.class);
                                startActivity(intent);

                            }
                            break;


                        case 2:
                            view.startAnimation(Utils.buttonClickAnimation());
                            // This is the first switch-level declaration of intent in this branch.
                            // The declarations in case 0 sit inside if blocks and are not visible
                            // here, and the later cases assign to this one.
                            Intent intent = new Intent(HomeActivity.this, EventListActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 3:

                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, CommuincationActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 4:
                            view.startAnimation(Utils.buttonClickAnimation());

                            // Same gate as in the full menu: group "9" gets the login dialog, and
                            // the other groups open the exhibition list online or the fallback
                            // screen offline.
                            if (SharePref.getInstance(HomeActivity.this).getGroupsId().equalsIgnoreCase("9")) {

                                LoginDialog(HomeActivity.this, "To Participate in Quiz, You must Login");
                            } else {
                                if (Utils.isNetwork(HomeActivity.this)) {
                                     intent = new Intent(HomeActivity.this, ExhibitionListActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);

                                } else {
                                     intent = new Intent(HomeActivity.this, ExhibitionActivity.class);
                                    intent.putExtra("heading", "Welcome To Bridanix");
                                    intent.putExtra("image_url", "");
                                    startActivity(intent);


                                }
                            }
                            break;


                        case 5:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, OfferFeedbackActivity.class);
                            intent.putExtra("my_id", 2);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                        case 6:

                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, EventNewsLetterActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                        case 7:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, EventMemoriesActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 8:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, OfferFeedbackActivity.class);
                            intent.putExtra("my_id", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 9:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, SupportActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                    }
                }
            });

        } else if (variant == 1) {

            // The full menu without Pre-Book New Products: 1 products, 2 events, 3 communications,
            // 4 exhibitions, 5 and 8 feedback with my_id 2 and 1, 6 newsletter, 7 memories, 9
            // support.
            title = new String[]{"My Profile", "Products & Services", "Events & Activations", "Communications", "Exhibitions", "Quiz", "Newsletter", "Memories", "Feedback", "Business Q&A"};
            icon = new int[]{
                    R.drawable.sidebar_one,
                    R.drawable.sidebar_two,
                    R.drawable.sidebar_four,
                    R.drawable.sidebar_five,
                    R.drawable.slider_exhibitions,
                    R.drawable.sidebar_six,
                    R.drawable.sidebar_seven,
                    R.drawable.sidebar_eight,
                    R.drawable.sidebar_nine,
                    R.drawable.sidebar_ten,

            };
            mMenuAdapter = new SliderAdapter(this, title, icon);
            listView.setAdapter(mMenuAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listView.setItemChecked(position, true);
                    switch (position) {

                        case 0:
                            if (!SharePref.getInstance(getApplicationContext()).isRegisterSucessfully()) {
                                view.startAnimation(Utils.buttonClickAnimation());
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else {
                                view.startAnimation(Utils.buttonClickAnimation());
                                Intent intent = new Intent(HomeActivity.this, MyProfileActivity.class);
                                startActivity(intent);

                            }
                            break;

                        case 1:
                            view.startAnimation(Utils.buttonClickAnimation());
                            Intent intent = new Intent(HomeActivity.this, ProductAndServicesActivity.class);
                            startActivity(intent);
                            break;

                        case 2:
                            view.startAnimation(Utils.buttonClickAnimation());
                             // Assigns the intent declared in case 1, because all cases share the
                             // switch scope.
                             intent = new Intent(HomeActivity.this, EventListActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 3:

                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, CommuincationActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 4:
                            view.startAnimation(Utils.buttonClickAnimation());

                            // In this variant, groups other than "9" always open
                            // ExhibitionListActivity, with no network check and no
                            // ExhibitionActivity branch.
                            if (SharePref.getInstance(HomeActivity.this).getGroupsId().equalsIgnoreCase("9")) {

                                LoginDialog(HomeActivity.this, "To Participate in Quiz, You must Login");
                            } else {
                                intent = new Intent(HomeActivity.this, ExhibitionListActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);

                            }

                            break;


                        case 5:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, OfferFeedbackActivity.class);
                            intent.putExtra("my_id", 2);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                        case 6:

                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, EventNewsLetterActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                        case 7:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, EventMemoriesActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 8:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, OfferFeedbackActivity.class);
                            intent.putExtra("my_id", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 9:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, SupportActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                    }
                }
            });


        } else if (variant == 0) {

            // The smallest menu, the one built at startup: 1 events, 2 communications, 3
            // exhibitions, 4 and 7 feedback with my_id 2 and 1, 5 newsletter, 6 memories, 8
            // support.
            title = new String[]{"My Profile", "Events & Activations", "Communications", "Exhibitions", "Quiz", "Newsletter", "Memories", "Feedback", "Business Q&A"};
            icon = new int[]{
                    R.drawable.sidebar_one,

                    R.drawable.sidebar_four,
                    R.drawable.sidebar_five,
                    R.drawable.slider_exhibitions,
                    R.drawable.sidebar_six,
                    R.drawable.sidebar_seven,
                    R.drawable.sidebar_eight,
                    R.drawable.sidebar_nine,
                    R.drawable.sidebar_ten,
            };
            mMenuAdapter = new SliderAdapter(this, title, icon);
            listView.setAdapter(mMenuAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listView.setItemChecked(position, true);
                    switch (position) {

                        case 0:
                            if (!SharePref.getInstance(getApplicationContext()).isRegisterSucessfully()) {
                                view.startAnimation(Utils.buttonClickAnimation());
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else {
                                view.startAnimation(Utils.buttonClickAnimation());
                                Intent intent = new Intent(HomeActivity.this, MyProfileActivity.class);
                                startActivity(intent);

                            }
                            break;


                        case 1:
                            view.startAnimation(Utils.buttonClickAnimation());
                            // Declared at switch level so that cases 2 to 8 can assign it. The
                            // intents declared in case 0 are block-local and not visible here.
                            Intent intent = new Intent(HomeActivity.this, EventListActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 2:

                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, CommuincationActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 3:
                            view.startAnimation(Utils.buttonClickAnimation());

                            // Same group "9" check as in the other variants, with the same online
                            // and offline split for everyone else.
                            if (SharePref.getInstance(HomeActivity.this).getGroupsId().equalsIgnoreCase("9")) {

                                LoginDialog(HomeActivity.this, "To Participate in Quiz, You must Login");
                            } else {
                                if (Utils.isNetwork(HomeActivity.this)) {

                                    intent = new Intent(HomeActivity.this, ExhibitionListActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);

                                } else {
                                    intent = new Intent(HomeActivity.this, ExhibitionActivity.class);
                                    intent.putExtra("heading", "Welcome To Bridanix");
                                    intent.putExtra("image_url", "");
                                    startActivity(intent);


                                }
                            }
                            break;


                        case 4:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, OfferFeedbackActivity.class);
                            intent.putExtra("my_id", 2);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                        case 5:

                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, EventNewsLetterActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                        case 6:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, EventMemoriesActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 7:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, OfferFeedbackActivity.class);
                            intent.putExtra("my_id", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;

                        case 8:
                            view.startAnimation(Utils.buttonClickAnimation());
                            intent = new Intent(HomeActivity.this, SupportActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.start_screen_anmi, R.anim.start_screen_anmi2);
                            break;
                    }
                }
            });


        }

        // Guests see a login entry instead of the profile entry
        if (!SharePref.getInstance(getApplicationContext()).isRegisterSucessfully()) {

            // Edits the arrays already passed to the adapter above, after setAdapter, and changes
            // the label and icon of slot 0 together. It runs for every variant, so the first row
            // of each menu is the login slot for unregistered users.
            title[0] = "Login";
            icon[0] = R.drawable.slider_login;

        }
    }

    /**
     * Looks up the drawer and header views in activity_home. drawerLayout is used at once, so the
     * layout must contain drawer_layout.
     */
    private void intiViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        listView = findViewById(R.id.listview_drawer);
        mDrawerLinear = findViewById(R.id.left_drawer);
        sliderName = findViewById(R.id.slider_profile_fname_tvv);
        sliderEmail = findViewById(R.id.slider_profile_email_tv);
        sliderMainImage = findViewById(R.id.slider_main_image);
        profileImage = findViewById(R.id.home_profile_image_iv);


        // The shadow drawable applies to the drawer that opens from the start edge.
        drawerLayout.setDrawerShadow(R.drawable.list_back, Gravity.START);

    }

    /**
     * onResume also runs right after onCreate, not only when the user returns to this screen. When
     * Constant.loadHome is set, it reloads with the stored credentials. If that load ends in
     * welcomeOffer, the flag is cleared there and the welcome dialog is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constant.loadHome) {

            homePresenter.loadHome(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                    SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId());

        }

    }


    /**
     * Exits after two presses. The first press sets the flag, shows a toast and posts a reset
     * after 2000 ms. A second press inside that window calls super and then System.exit(0), which
     * ends the whole process, not just this activity. For example, presses 1.5 s apart exit, while
     * presses 2.5 s apart only show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            System.exit(0);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show();

        // new Handler() binds to the looper of the calling thread, here the main thread, so the
        // reset also runs on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onError(String error) {
        // Every presenter error becomes a modal alert with the title "Error" and the message
        // passed in.
        Utils.onErrorAlert(this, "Error", error, "OK");
    }

    /**
     * Closes the password dialog if one was opened and then shows msg in a "Success" alert. If
     * changePassword never ran, the field is null and dismiss throws; the catch absorbs that so
     * the alert still appears.
     */
    @Override
    public void onSucess(String msg) {
        try {
            changePasswordDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.onErrorAlert(this, "Success", msg, "OK");
    }

    @Override
    public void showUpdate() {

        // Hands the update prompt to Utils.updateApp with this activity as the Context.
        Utils.updateApp(this);
    }


    @Override
    public void updateProfile() {

        // Opens UpdateProfileActivity when the presenter asks for it. HomeActivity stays below it
        // in the back stack.
        startActivity(new Intent(this, UpdateProfileActivity.class));
    }

    @Override
    public void changePassword() {

        // A fresh dialog is built on each call and stored in the field so that onSucess can close
        // it. It has no title bar, a transparent window background and the fade animation style.
        changePasswordDialog = new Dialog(this);
        changePasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changePasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        changePasswordDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
        changePasswordDialog.setContentView(R.layout.dialog_reset_password);
        final EditText password = changePasswordDialog.findViewById(R.id.dialogpassword_password_edt);
        final EditText confirm_password = changePasswordDialog.findViewById(R.id.dialogpassword_cpassword_edt);
        Button okButton = changePasswordDialog.findViewById(R.id.dialogotp_ok_btn);
        Button cancelButton = changePasswordDialog.findViewById(R.id.dialogotp_cancel_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields need at least 6 characters and must match exactly, and nothing is
                // trimmed, so spaces count. "abc12" fails the length check and "abcdef" against
                // "abcdeg" fails the match, both with the same alert, and the dialog stays open.
                if (password.getText().length() >= 6 && confirm_password.getText().length() >= 6) {
                    if (password.getText().toString().equals(confirm_password.getText().toString())) {

                        // Sends the confirmed value with the stored credentials. The dialog is not
                        // dismissed here; onSucess does that.
                        homePresenter.resetPassword(SharePref.getInstance(HomeActivity.this).getUserSecurityHash(),
                                SharePref.getInstance(HomeActivity.this).getUserLoginSalt(),
                                SharePref.getInstance(HomeActivity.this).getUserId(),
                                confirm_password.getText().toString());
                    } else {
                        Utils.onErrorAlert(HomeActivity.this, "Error", "Please enter correct password", "OK");
                    }
                } else {
                    Utils.onErrorAlert(HomeActivity.this, "Error", "Please enter correct password", "OK");
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel is one of only two ways to close this dialog, because it is made
                // non-cancelable below.
                changePasswordDialog.dismiss();
            }
        });

        changePasswordDialog.show();
        // Called after show(), and it still applies to the dialog on screen, so back and outside
        // taps are ignored.
        changePasswordDialog.setCancelable(false);


    }

    /**
     * Receives the home data. It rebuilds the menu, sets the header profile photo and the drawer's
     * main image, and shows the non-cancelable welcome dialog unless Constant.loadHome is set. The
     * title parameter shadows the title array field, so inside this method title is the String
     * argument.
     */
    @Override
    public void welcomeOffer(String profileImageURL, String productNavStatus, String orderNavStatus, String imageURL, String title, String description, String bannerURL) {
        // Replaces the startup menu with the variant chosen by the product and order navigation flags.
        choseSlider(productNavStatus, orderNavStatus);
        try {
            // Picasso loads asynchronously, so this catch covers only exceptions thrown by the
            // call itself. Later load failures leave the view as it was.
            Picasso.with(this).load(profileImageURL).into(profileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A set flag is cleared and the dialog is skipped. The next welcomeOffer that arrives with
        // the flag clear shows the dialog again.
        if (Constant.loadHome) {
            Constant.loadHome= false;
        } else {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
            dialog.setContentView(R.layout.dialog_app_start);
            TextView hearingTv = dialog.getWindow().findViewById(R.id.startdialog_hearing_tv);
            TextView descriptionTv = dialog.getWindow().findViewById(R.id.startdialog_description_tv);

            ImageView bannerImage = dialog.getWindow().findViewById(R.id.startdialog_image_iv);

            Button clicjButton = dialog.getWindow().findViewById(R.id.startdialog_gotit_btn);

            clicjButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Concatenating with "" turns a null argument into the text "null" instead of throwing
            // on setText.
            hearingTv.setText("" + title);
            descriptionTv.setText("" + description);

            // Banner loading is delegated to ServerExecuteApi, with the dialog's image view as the
            // target.
            new ServerExecuteApi().downloadImage(this,
                    bannerURL,
                    bannerImage);

            // Non-cancelable, so only the got-it button closes this dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
        try {
            // The loading drawable is the placeholder while the image downloads and also the error
            // image. If the call itself throws, the catch loads that drawable alone.
            Picasso.with(this).load(imageURL).error(R.drawable.loading).placeholder(R.drawable.loading).into(sliderMainImage);
        } catch (Exception e) {
            Picasso.with(this).load(R.drawable.loading).error(R.drawable.loading).placeholder(R.drawable.loading).into(sliderMainImage);
            e.printStackTrace();
        }

    }

    /**
     * Only PERMISSION_REQUEST_CODE is handled. An empty grantResults, which Android delivers when
     * the request is interrupted, does nothing, and the home is not loaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {

            if (grantResults.length > 0) {
                // The indices follow the request order INTERNET, ACCESS_NETWORK_STATE,
                // READ_PHONE_STATE, so index 2 holds the phone-state result.
                boolean internetPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean networkStatePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean readPhoneStatePermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (internetPermission && networkStatePermission && readPhoneStatePermission) {
                    // All three are granted. Without a connection only the network alert shows and
                    // nothing is loaded; with one, the home loads exactly as in onCreate.
                    if (!Utils.isNetwork(HomeActivity.this)) {
                        Utils.showNetworkAlert(HomeActivity.this);
                    } else {
                        homePresenter.loadHome(SharePref.getInstance(getApplicationContext()).getUserSecurityHash()
                                , SharePref.getInstance(getApplicationContext()).getUserLoginSalt()
                                , SharePref.getInstance(getApplicationContext()).getUserId());

                    }
                } else {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The rationale check is true when READ_PHONE_STATE was denied but can
                        // still be requested. OK then requests all three again under the same
                        // code, which brings control back to this method. When the check is false,
                        // as after a permanent denial, no dialog appears and the home stays
                        // unloaded.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                            showMessageOKCancel(
                                    "You need to allow access to both the permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{Manifest.permission
                                                                .INTERNET,
                                                        Manifest.permission.ACCESS_NETWORK_STATE,
                                                        Manifest.permission.READ_PHONE_STATE},
                                                        PERMISSION_REQUEST_CODE);
                                            }

                                        }
                                    });
                        }
                    }
                }
            }

        }
    }

    /**
     * Cancel has a null listener, so it only closes the alert and no new request is made.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Returns true only when all three permissions are granted. A single missing one makes
     * onCreate request all three.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Builds a non-cancelable dialog from the given context. The login button starts LoginActivity
     * without dismissing this dialog, and the guest button only dismisses it.
     */
    private void LoginDialog(final Context context, String message) {
        // custom dialog
        Button login, guestButton;
        TextView message_Tv;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;

        dialog.setContentView(R.layout.dialog_login);
        message_Tv = dialog.getWindow().findViewById(R.id.dialog_login_message_tv);
        login = dialog.getWindow().findViewById(R.id.dialog_login_login_btn);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
        guestButton = dialog.getWindow().findViewById(R.id.dialog_login_gest_btn);
        guestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


            }
        });

        message_Tv.setText("To Participate in Exhibition, please Log in ");
        // Non-cancelable, so back and outside taps do nothing, and the guest button is the only
        // way to close the dialog without leaving.
        dialog.setCancelable(false);
        dialog.show();
    }

}

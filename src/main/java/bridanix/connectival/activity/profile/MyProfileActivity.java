/*
 * Drives the two-tab account screen: a details form that is filled from prefs and sent back as a
 * profile update, and a documents tab that opens the upload screens for the user's and spouse's ID
 * proofs. All server work goes through MyAccountPresenter, which reports back through the
 * MyAccountView callbacks below. onLoadProfile fills the form, onPincodeDetails fills state,
 * district and the two spinners, onProfileUpdate saves the fields to prefs and closes, and onError
 * shows an alert. The form, the presenter's replies and the submit handler all share
 * national_pincode_id, which holds the id matching the pincode currently in the form, or "" until
 * a lookup reply gives one.
 */
package bridanix.connectival.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.activity.upload.UploadDocumentsActivity;
import bridanix.connectival.activity.upload.UploadProfilePicActivity;
import bridanix.connectival.adapter.SubjectAdapter;
import bridanix.connectival.model.Subject;
import bridanix.connectival.presenter.MyAccountPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.MyAccountView;

/**
 * Acts as the presenter's view, so the presenter's replies land in the callback methods at the end
 * of this class.
 */
public class MyProfileActivity extends BaseActivity implements MyAccountView {
    TextView details, document, spouseIdFront, spouseIdBack, ownIdFront, ownIdBack;
    EditText step1_fname, step1_lname, step1_mobile, step1_email, step1_pincode, step1_village_city, step1_district, step1_state;
    Spinner postOfficeSpr, localitySpr, mySpr, spouseSpr;
    MyAccountPresenter myAccountPresenter;
    LinearLayout step1, step2;
    Button profile, submit;
    /**
     * Sent as the pincode in updateProfile instead of the typed text. It is cleared on every
     * pincode edit and set only by onLoadProfile (from prefs) or onPincodeDetails (from a lookup
     * reply).
     */
    String national_pincode_id = "";
    /**
     * Backing lists for mySpr and spouseSpr. Each is filled with the same five Subject objects in
     * the same order.
     */
    ArrayList<Subject> myidList, spouseidList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        // Created before any listener is set, because the pincode watcher and every button handler
        // call into it.
        myAccountPresenter = new MyAccountPresenter(this, this);
        // .... Header
        setHeading("My Account", R.drawable.back_icon);

        profile = findViewById(R.id.steptwo_profile_pic_btn);
        submit = findViewById(R.id.steptwo_submit_btn);
        details = findViewById(R.id.myaccount_details_vt);
        document = findViewById(R.id.myaccount_document_vt);
        step1 = findViewById(R.id.myaccount_step1_la);
        step2 = findViewById(R.id.myaccount_step2_la);
        spouseIdFront = findViewById(R.id.myaccount_step2_passport_vt);
        spouseIdBack = findViewById(R.id.myaccount_step2_addressproof_vt);
        ownIdFront = findViewById(R.id.myaccount_step2_owner_vt);
        ownIdBack = findViewById(R.id.myaccount_step2_poster_vt);

        step1_fname = findViewById(R.id.myaccount_stepone_fname_edt);
        step1_lname = findViewById(R.id.myaccount_stepone_lname_edt);
        step1_mobile = findViewById(R.id.myaccount_stepone_mob_edt);
        step1_email = findViewById(R.id.myaccount_stepone_email_edt);
        step1_pincode = findViewById(R.id.myaccount_stepone_pincode_edt);
        step1_village_city = findViewById(R.id.myaccount_stepone_villageorcity_edt);
        step1_district = findViewById(R.id.myaccount_stepone_distirct_edt);
        step1_state = findViewById(R.id.myaccount_stepone_state_edt);

        postOfficeSpr = findViewById(R.id.myaccount_postoffice_spr);
        localitySpr = findViewById(R.id.myaccount_locality_spr);

        mySpr = findViewById(R.id.myaccount_my_spr);
        spouseSpr = findViewById(R.id.myaccount_spouse_spr);

        // Any pincode edit, typed or set from code, makes the old id stale. A lookup is requested
        // only once exactly six characters are present.
        step1_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The old pincode's id no longer holds; only a lookup's reply sets the new one.
                national_pincode_id = "";
                // A length check only: "12345" or "123456789" sends no request. Any six
                // characters, digits or not, do. Each edit that leaves exactly six characters,
                // such as deleting a seventh, sends another lookup.
                if (s.length() == 6) {
                    // Hiding the keyboard is best effort. A failure here is logged and the lookup
                    // below still runs.
                    try {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(step1_pincode.getApplicationWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply arrives in onPincodeDetails or onError. State, district, the
                    // spinners and the new national_pincode_id all change only there.
                    myAccountPresenter.stateByPincode(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                            SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), step1_pincode.getText().toString());
                }

            }
        });
        // A second path to the same lookup, from the keyboard's Next action, with no length check.
        // Four typed digits followed by Next still send a request.
        step1_pincode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions return false below, so the system handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    myAccountPresenter.stateByPincode(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                            SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), step1_pincode.getText().toString());
                    // True marks the action as consumed, so the default move of focus to the next
                    // field does not happen.
                    return true;
                }
                return false;
            }
        });
        // The details and document headers act as tabs. Each shows its own section, hides the
        // other, and swaps the two header colors so the active tab stands out.
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step1.setVisibility(View.VISIBLE);
                step2.setVisibility(View.GONE);
                details.setBackgroundColor(Color.parseColor("#0182fe"));
                document.setBackgroundColor(Color.parseColor("#A2A2A2"));

            }
        });
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step1.setVisibility(View.GONE);
                step2.setVisibility(View.VISIBLE);
                details.setBackgroundColor(Color.parseColor("#A2A2A2"));
                document.setBackgroundColor(Color.parseColor("#0182fe"));

            }
        });
        spouseIdFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spinner's current item is the placeholder until the user picks a proof. The
                // placeholder is recognised only by its name, so this string must match the one
                // given to spouseSpr's adapter below.
                Subject selectedVal = (Subject) spouseSpr.getSelectedItem();
                if (selectedVal.getSubject_name().equalsIgnoreCase("Select an ID Proof For Your Spouse")) {
                    Utils.onErrorAlert(MyProfileActivity.this, "Error", "Please Select an ID Proof For Your Spouse", "OK");
                } else {
                    Intent detail = new Intent(MyProfileActivity.this, UploadDocumentsActivity.class);
                    // The four upload buttons differ only in this value: 1 and 2 for the user's
                    // own front and back, 3 and 4 for the spouse's front and back.
                    detail.putExtra("image_type", 3);
                    // The chosen proof's id, "1" to "5" from the lists built below. For example,
                    // picking "Passport" sends "4".
                    detail.putExtra("user_document_type", selectedVal.getSubject_id());
                    // The upload screen's title reuses this button's own label, so a label change
                    // in the layout also changes that title.
                    detail.putExtra("heading_name", "Upload " + spouseIdFront.getText().toString());
                    startActivity(detail);
                }


            }
        });
        // Same spouse-spinner check as spouseIdFront, with image_type 4.
        spouseIdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Subject selectedVal = (Subject) spouseSpr.getSelectedItem();
                if (selectedVal.getSubject_name().equalsIgnoreCase("Select an ID Proof For Your Spouse")) {
                    Utils.onErrorAlert(MyProfileActivity.this, "Error", "Please Select an ID Proof For Your Spouse", "OK");
                } else {
                    Intent detail = new Intent(MyProfileActivity.this, UploadDocumentsActivity.class);
                    detail.putExtra("image_type", 4);
                    detail.putExtra("user_document_type", selectedVal.getSubject_id());
                    detail.putExtra("heading_name", "Upload " + spouseIdBack.getText().toString());
                    startActivity(detail);
                }
            }
        });
        ownIdFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both own-ID uploads read the own-ID spinner. The placeholder text here must
                // match the one given to mySpr's adapter.
                Subject selectedVal = (Subject) mySpr.getSelectedItem();
                if (selectedVal.getSubject_name().equalsIgnoreCase("Select an ID Proof You Would Upload")) {
                    Utils.onErrorAlert(MyProfileActivity.this, "Error", "Please Select an ID Proof You Would Upload", "OK");
                } else {
                    Intent detail = new Intent(MyProfileActivity.this, UploadDocumentsActivity.class);
                    // Own-ID front upload, image_type 1.
                    detail.putExtra("image_type", 1);
                    detail.putExtra("user_document_type", selectedVal.getSubject_id());
                    detail.putExtra("heading_name", "Upload " + ownIdFront.getText().toString());
                    startActivity(detail);
                }

            }
        });
        ownIdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Subject selectedVal = (Subject) mySpr.getSelectedItem();
                if (selectedVal.getSubject_name().equalsIgnoreCase("Select an ID Proof You Would Upload")) {
                    Utils.onErrorAlert(MyProfileActivity.this, "Error", "Please Select an ID Proof You Would Upload", "OK");
                } else {
                    Intent detail = new Intent(MyProfileActivity.this, UploadDocumentsActivity.class);
                    // Own-ID back upload, image_type 2, on the same spinner and check as
                    // ownIdFront.
                    detail.putExtra("image_type", 2);
                    detail.putExtra("user_document_type", selectedVal.getSubject_id());
                    detail.putExtra("heading_name", "Upload " + ownIdBack.getText().toString());
                    startActivity(detail);
                }
            }
        });


        // Asks for the profile with the stored hash, salt and user id. The reply is handled in
        // onLoadProfile, which fills the form.
        myAccountPresenter.loadProfile(SharePref.getInstance(getApplicationContext()).getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext()).getUserLoginSalt(), SharePref.getInstance(getApplicationContext()).getUserId());


        //  ID Proof infos

        myidList = new ArrayList<>();
        spouseidList = new ArrayList<>();
        // The Subject ids are strings, and these are what the upload handlers pass on as
        // user_document_type.
        try {
            Subject aadhaarCard = new Subject();
            aadhaarCard.setSubject_name("Adhar Card");
            aadhaarCard.setSubject_id("1");
            Subject voterIdCard = new Subject();
            voterIdCard.setSubject_name("Voter Identity Card");
            voterIdCard.setSubject_id("2");
            Subject drivingLicence = new Subject();
            drivingLicence.setSubject_name("Driving licence");
            drivingLicence.setSubject_id("3");
            Subject passportId = new Subject();
            passportId.setSubject_name("Passport");
            passportId.setSubject_id("4");
            Subject otherId = new Subject();
            otherId.setSubject_name("Other");
            otherId.setSubject_id("5");
            //..... My
            myidList.add(aadhaarCard);
            myidList.add(voterIdCard);
            myidList.add(drivingLicence);
            myidList.add(passportId);
            myidList.add(otherId);
            //..... Spouce ID
            spouseidList.add(aadhaarCard);
            spouseidList.add(voterIdCard);
            spouseidList.add(drivingLicence);
            spouseidList.add(passportId);
            spouseidList.add(otherId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Subject placeholder = new Subject();
            placeholder.setSubject_name("Select an ID Proof You Would Upload");
            // The last argument and placeholder add the placeholder row. Its name is the string the
            // upload click handlers compare against.
            SubjectAdapter subjectAdapter = new SubjectAdapter(MyProfileActivity.this, R.layout.spinner_row, myidList, placeholder, true);


            mySpr.setAdapter(subjectAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds the spouse spinner the same way as mySpr, but with its own placeholder text. That
        // text is what the spouse upload handlers check for.
        try {
            Subject placeholder = new Subject();
            placeholder.setSubject_name("Select an ID Proof For Your Spouse");
            SubjectAdapter subjectAdapter = new SubjectAdapter(MyProfileActivity.this, R.layout.spinner_row, spouseidList, placeholder, true);
            spouseSpr.setAdapter(subjectAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens the profile-picture upload screen without passing any data.
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailPage = new Intent(MyProfileActivity.this, UploadProfilePicActivity.class);
                startActivity(detailPage);
            }
        });

        // Builds the update from the form as it is when tapped. Any field that throws while being
        // read is sent as "".
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fname, lname, mobile, email, villageCity, postOfficeName, localityname;
                try {
                    fname = step1_fname.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    fname = "";
                }
                try {
                    lname = step1_lname.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    lname = "";
                }
                try {
                    mobile = step1_mobile.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    mobile = "";
                }
                try {
                    email = step1_email.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    email = "";
                }
                try {
                    villageCity = step1_village_city.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    villageCity = "";
                }
                try {
                    // getSelectedItem returns null when a spinner has no items, for example before
                    // any pincode lookup or after a reply with an empty list. The toString call
                    // then throws and the name falls back to "".
                    postOfficeName = postOfficeSpr.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    postOfficeName = "";
                }
                try {
                    localityname = localitySpr.getSelectedItem().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    localityname = "";
                }
                // Sends national_pincode_id, not the typed pincode. After an edit with no lookup
                // reply yet, or after a lookup that failed, this is "". The reply comes back in
                // onProfileUpdate or onError.
                myAccountPresenter.updateProfile(SharePref.getInstance(MyProfileActivity.this).getUserSecurityHash(),
                        SharePref.getInstance(MyProfileActivity.this).getUserLoginSalt(),
                        SharePref.getInstance(MyProfileActivity.this).getUserId(), fname, lname, email, mobile, national_pincode_id,
                        postOfficeName, localityname, villageCity);
            }
        });
    }

    /**
     * Fills the form from prefs, not from the arguments. Only the four status strings are read
     * here, and they set the tick icons on the upload buttons.
     */
    @Override
    public void onLoadProfile(String spouseName, String spouseMobile, String ownIdFrontStatus, String ownIdBackStatus, String spouseIdFrontStatus, String spouseIdBackStatus, String maritalStatus) {
        step1_fname.setText(SharePref.getInstance(getApplicationContext()).getUserFName());
        step1_lname.setText(SharePref.getInstance(getApplicationContext()).getUserLName());
        step1_email.setText(SharePref.getInstance(getApplicationContext()).getUserEmail());
        step1_mobile.setText(SharePref.getInstance(getApplicationContext()).getUserMobile());
        // Setting the text fires the pincode watcher, which clears national_pincode_id and, for a
        // six-character stored pincode, starts a lookup that will fill the spinners.
        step1_pincode.setText(SharePref.getInstance(getApplicationContext()).getPincode());
        step1_district.setText(SharePref.getInstance(getApplicationContext()).getDistrictName());
        step1_state.setText(SharePref.getInstance(getApplicationContext()).getStatesName());
        step1_village_city.setText(SharePref.getInstance(getApplicationContext()).getUserAddressCity());
        // Must stay after the pincode setText above, or the watcher would blank the restored id. A
        // later lookup reply replaces it with the id from the server.
        national_pincode_id = SharePref.getInstance(getApplicationContext()).getPincodeId();

        // Each status gets its own try, so a null status only skips its own icon. "1" shows
        // step_icon_one. Any other value, such as "0" or "", shows step_icon_two.
        try {
            if (ownIdFrontStatus.equalsIgnoreCase("1")) {
                ownIdFront.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.step_icon_one), null);
            } else {
                ownIdFront.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.step_icon_two), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (ownIdBackStatus.equalsIgnoreCase("1")) {
                ownIdBack.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.step_icon_one), null);
            } else {
                ownIdBack.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.step_icon_two), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (spouseIdFrontStatus.equalsIgnoreCase("1")) {
                spouseIdFront.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.step_icon_one), null);
            } else {
                spouseIdFront.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.step_icon_two), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (spouseIdBackStatus.equalsIgnoreCase("1")) {
                spouseIdBack.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.step_icon_one), null);
            } else {
                spouseIdBack.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.step_icon_two), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a successful update. The names, email and address-related values are written
     * back to prefs here; status is not checked. Each write has its own try so one failure does
     * not skip the rest.
     */
    @Override
    public void onProfileUpdate(String message, String status) {
        try {
            SharePref.getInstance(MyProfileActivity.this).setUserFName(step1_fname.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharePref.getInstance(MyProfileActivity.this).setUserLName(step1_lname.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharePref.getInstance(MyProfileActivity.this).setUserEmail(step1_email.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharePref.getInstance(MyProfileActivity.this).setPincode(step1_pincode.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharePref.getInstance(MyProfileActivity.this).setPincodeId(national_pincode_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharePref.getInstance(MyProfileActivity.this).setStatesName(step1_state.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharePref.getInstance(MyProfileActivity.this).setDistrictName(step1_district.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The prefs writes above run first, so any screen that reads prefs after this one closes
        // sees the new values.
        Utils.customeToast(MyProfileActivity.this, message);
        // Closes the screen after a successful update. On failure the presenter calls onError
        // instead and the form stays open.
        finish();
    }

    /**
     * This screen has no password-change action, so this callback does nothing.
     */
    @Override
    public void onChangePassword(String message) {

    }

    /**
     * This screen sends no OTP, so this callback does nothing.
     */
    @Override
    public void onSendOtpSuccess(String message) {

    }

    /**
     * Shared by every presenter request: profile load, pincode lookup and update. After a failed
     * lookup the pincode watcher has already set national_pincode_id to "", and it stays "".
     */
    @Override
    public void onError(String message) {
        Utils.onErrorAlert(MyProfileActivity.this, "Error", message, "OK");
    }

    /**
     * Handles a pincode lookup reply. It sets the new id, fills both spinners and overwrites the
     * district and state fields.
     */
    @Override
    public void onPincodeDetails(String states, String pincodeId, String district, ArrayList<String> postOffice, ArrayList<String> localities) {
        national_pincode_id = pincodeId;
        ArrayAdapter<String> postOfficeAdapter = new ArrayAdapter<String>(MyProfileActivity.this,
                android.R.layout.simple_spinner_item, postOffice);
        postOfficeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Each reply replaces the spinner's adapter. For a non-empty list the spinner then shows
        // the first entry, and that is what submit sends unless the user picks another.
        postOfficeSpr.setAdapter(postOfficeAdapter);


        ArrayAdapter<String> localityAdapter = new ArrayAdapter<String>(MyProfileActivity.this,
                android.R.layout.simple_spinner_item, localities);
        localityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        localitySpr.setAdapter(localityAdapter);

        // Only these fields are written here. The pincode text itself is left as the user typed
        // it.
        step1_district.setText(district);
        step1_state.setText(states);
    }
}

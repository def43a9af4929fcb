/*
 * Prefills name, mobile and email from SharePref, checks them on Save, and sends them with the
 * session through MyAccountPresenter. The otpSent flag is the only state. It starts false,
 * onSendOtpSuccess sets it, and from then on it controls both the OTP check and the request type.
 * onProfileUpdate ends the flow by setting Constant.loadHome and closing. The other MyAccountView
 * callbacks are left empty on this screen.
 */
package bridanix.connectival.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.presenter.MyAccountPresenter;
import bridanix.connectival.server.Constant;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.MyAccountView;

/**
 * Basic profile update (name, mobile, email), opened by HomeActivity when the dashboard asks for
 * it. The first request goes with user_request_type "1" and no OTP. If the server answers that an
 * OTP was sent, the OTP field appears and Save sends the request again with user_request_type "2"
 * and the OTP.
 */
public class UpdateProfileActivity extends BaseActivity implements MyAccountView {
    EditText name, mobile, email, otp;
    View otpLayout;
    Button save;
    MyAccountPresenter myAccountPresenter;
    /**
     * Once true it stays true for the life of the screen, so later taps never go back to request
     * type "1".
     */
    boolean otpSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        setHeading("Update Profile", R.drawable.back_icon);
        myAccountPresenter = new MyAccountPresenter(this, this);

        name = findViewById(R.id.update_profile_name_edt);
        mobile = findViewById(R.id.update_profile_mobile_edt);
        email = findViewById(R.id.update_profile_email_edt);
        otp = findViewById(R.id.update_profile_otp_edt);
        otpLayout = findViewById(R.id.update_profile_otp_la);
        save = findViewById(R.id.update_profile_save_btn);

        // The first and last names are joined with a space and trimmed, so a user with only a
        // first name gets no trailing space.
        name.setText((SharePref.getInstance(this).getUserFName() + " " + SharePref.getInstance(this).getUserLName()).trim());
        mobile.setText(SharePref.getInstance(this).getUserMobile());
        email.setText(SharePref.getInstance(this).getUserEmail());

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(Utils.buttonClickAnimation());
                if (name.getText().toString().trim().length() == 0) {
                    Utils.onErrorAlert(UpdateProfileActivity.this, "Alert", "Please Enter Name", "OK");
                } else if (mobile.getText().toString().trim().length() == 0) {
                    Utils.onErrorAlert(UpdateProfileActivity.this, "Alert", "Please Enter Mobile Number", "OK");
                } else if (email.getText().toString().trim().length() == 0) {
                    Utils.onErrorAlert(UpdateProfileActivity.this, "Alert", "Please Enter Email", "OK");
                } else if (otpSent && otp.getText().toString().trim().length() == 0) {
                    Utils.onErrorAlert(UpdateProfileActivity.this, "Alert", "Please Enter OTP", "OK");
                } else if (!Utils.isNetwork(UpdateProfileActivity.this)) {
                    Utils.showNetworkAlert(UpdateProfileActivity.this);
                } else {
                    myAccountPresenter.updateBasicProfile(SharePref.getInstance(UpdateProfileActivity.this).getUserSecurityHash(),
                            SharePref.getInstance(UpdateProfileActivity.this).getUserLoginSalt(),
                            SharePref.getInstance(UpdateProfileActivity.this).getUserId(),
                            name.getText().toString().trim(), mobile.getText().toString().trim(), email.getText().toString().trim(),
                            otpSent ? "2" : "1", otpSent ? otp.getText().toString().trim() : "");
                }
            }
        });
    }

    @Override
    public void onSendOtpSuccess(String message) {
        // The name, mobile and email stay in their fields, so the second request sends them again
        // as they are unless the user edits them.
        otpSent = true;
        otpLayout.setVisibility(View.VISIBLE);
        save.setText("Verify");
        Utils.customeToast(this, message);
    }

    /**
     * Called when the update is complete (code "1", or code "2" without an OTP).
     */
    @Override
    public void onProfileUpdate(String message, String code) {
        // The code argument is not read, and every call closes the screen and flags HomeActivity
        // to reload.
        Constant.loadHome = true;
        Utils.customeToast(this, message);
        finish();
    }

    @Override
    public void onError(String message) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }

    @Override
    public void onLoadProfile(String spouseName, String spouseMobile, String ownIdFrontStatus, String ownIdBackStatus, String spouseIdFrontStatus, String spouseIdBackStatus, String maritalStatus) {

    }

    @Override
    public void onChangePassword(String message) {

    }

    @Override
    public void onPincodeDetails(String states, String pincodeId, String district, ArrayList<String> postOffice, ArrayList<String> localities) {

    }
}

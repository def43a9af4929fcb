/*
 * Collects a mobile number and password, checks them on the screen, and hands them to
 * LoginPresenter, which answers through the LoginView callbacks below. Both buttons check the
 * mobile field and the network before any request, and login also needs a password. A successful
 * login sets the shared Constant.loadHome flag and closes the screen. Errors, validation messages
 * and the forgot-password reply all appear as OK-only alerts through Utils.onErrorAlert.
 */
package bridanix.connectival.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.presenter.LoginPresenter;
import bridanix.connectival.server.Constant;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.LoginView;

/**
 * Login with mobile number and password, and the forgot-password request. LoginPresenter stores
 * the session in SharePref; on success this screen closes and HomeActivity reloads.
 */
public class LoginActivity extends BaseActivity implements LoginView {
    EditText mobile, password;
    Button login, forgot;
    /**
     * Created in onCreate with this activity as both context and view, so its replies come back
     * through the callbacks in this class.
     */
    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setHeading("Login", R.drawable.back_icon);
        loginPresenter = new LoginPresenter(this, this);

        mobile = findViewById(R.id.login_mobile_edt);
        password = findViewById(R.id.login_password_edt);
        login = findViewById(R.id.login_login_btn);
        forgot = findViewById(R.id.login_forgot_btn);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(Utils.buttonClickAnimation());
                // LoginPresenter does not validate, so the empty fields are checked here.
                if (mobile.getText().toString().trim().length() == 0) {
                    onValidation("Please Enter Mobile Number");
                } else if (password.getText().toString().length() == 0) {
                    onValidation("Please Enter Password");
                } else if (!Utils.isNetwork(LoginActivity.this)) {
                    Utils.showNetworkAlert(LoginActivity.this);
                } else {
                    // The mobile number is trimmed, but the password is sent exactly as typed. The
                    // password check above does not trim either, so spaces count as password
                    // characters.
                    loginPresenter.login(mobile.getText().toString().trim(), password.getText().toString());
                }
            }
        });
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(Utils.buttonClickAnimation());
                // Forgot password needs only the mobile number, and the password field is not read
                // on this path.
                if (mobile.getText().toString().trim().length() == 0) {
                    onValidation("Please Enter Mobile Number");
                } else if (!Utils.isNetwork(LoginActivity.this)) {
                    Utils.showNetworkAlert(LoginActivity.this);
                } else {
                    loginPresenter.forgotPassword(mobile.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void onLoginSucess(String message) {
        // HomeActivity rebuilds its drawer for the logged-in user in onResume.
        Constant.loadHome = true;
        Utils.customeToast(this, message);
        finish();
    }

    @Override
    public void onForgotPasswordSucess(String message) {
        // The reply is shown in a dialog, and the screen stays open so the user can log in
        // afterwards.
        Utils.onErrorAlert(this, "Forgot Password", message, "OK");
    }

    @Override
    public void onLoginError(String message) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }

    @Override
    public void onValidation(String message) {
        Utils.onErrorAlert(this, "Alert", message, "OK");
    }
}

/*
 * Sends a subject and a message through SupportPresenter, along with the session hash and salt
 * read from SharePref. The only check on the screen is the network state. The presenter reports
 * back through onValidation or onSucess, and after a success the fields are emptied while the
 * screen stays open for another message.
 */
package bridanix.connectival.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.presenter.SupportPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.SupportView;

/**
 * "Business Q&A": sends a subject and a message to support. SupportPresenter checks the fields.
 */
public class SupportActivity extends BaseActivity implements SupportView {
    EditText subject, message;
    Button send;
    SupportPresenter supportPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        setHeading("Business Q&A", R.drawable.back_icon);
        supportPresenter = new SupportPresenter(this, this);

        subject = findViewById(R.id.support_subject_edt);
        message = findViewById(R.id.support_message_edt);
        send = findViewById(R.id.support_send_btn);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(Utils.buttonClickAnimation());
                if (!Utils.isNetwork(SupportActivity.this)) {
                    Utils.showNetworkAlert(SupportActivity.this);
                } else {
                    // Both fields are trimmed before sending, so text made only of spaces reaches
                    // the presenter as empty text for its checks.
                    supportPresenter.sendSupportMessage(SharePref.getInstance(SupportActivity.this).getUserSecurityHash(),
                            SharePref.getInstance(SupportActivity.this).getUserLoginSalt(),
                            subject.getText().toString().trim(), message.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void onValidation(String validationMessage) {
        Utils.onErrorAlert(this, "Alert", validationMessage, "OK");
    }

    @Override
    public void onSucess(String successMessage) {
        // The fields are emptied before the alert, so a second tap on Send does not repeat the
        // message just sent.
        subject.setText("");
        message.setText("");
        Utils.onErrorAlert(this, "Success", successMessage, "OK");
    }
}

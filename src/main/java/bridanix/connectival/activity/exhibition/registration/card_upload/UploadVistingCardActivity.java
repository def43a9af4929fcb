/*
 * Builds two image slots through ImagePickActivity, the front and then the back. Upload sends both
 * Base64 strings through ProfilePicUploadPresenter with the SharePref session. In this class the
 * static cardFront and cardBack fields are written only in onSucess, so they change only after the
 * server accepts the upload, and they outlive this activity. An error leaves them unchanged and
 * keeps the screen open.
 */
package bridanix.connectival.activity.exhibition.registration.card_upload;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import bridanix.connectival.R;
import bridanix.connectival.activity.upload.ImagePickActivity;
import bridanix.connectival.presenter.ProfilePicUploadPresenter;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.ProfilePicUploadView;

/**
 * Uploads the front and back photos of a customer's visiting card. After a successful upload the
 * two Base64 texts are left in cardFront/cardBack, which CustomerRegisterPresenter sends
 * as visting_card_front/visting_card_back.
 */
public class UploadVistingCardActivity extends ImagePickActivity implements ProfilePicUploadView {
    /**
     * Static so the values remain after this screen finishes. They start as "" until a successful
     * upload fills them.
     */
    public static String cardFront = "";
    public static String cardBack = "";

    Button upload;
    ProfilePicUploadPresenter profilePicUploadPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_visiting_card);
        setHeading("Upload Visiting Card", R.drawable.back_icon);
        profilePicUploadPresenter = new ProfilePicUploadPresenter(this, this);
        // Slot 0 is the front and slot 1 is the back, matching the argument order of
        // uploadVistingCard.
        initImageSlots(findViewById(R.id.visiting_card_front_iv),
                findViewById(R.id.visiting_card_back_iv));
        upload = findViewById(R.id.visiting_card_upload_btn);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(Utils.buttonClickAnimation());
                // The presenter sends nothing unless both sides are present.
                if (images[0].length() == 0 || images[1].length() == 0) {
                    Utils.customeToast(UploadVistingCardActivity.this, "Please select image");
                } else if (!Utils.isNetwork(UploadVistingCardActivity.this)) {
                    Utils.showNetworkAlert(UploadVistingCardActivity.this);
                } else {
                    profilePicUploadPresenter.uploadVistingCard(SharePref.getInstance(UploadVistingCardActivity.this).getUserSecurityHash(),
                            SharePref.getInstance(UploadVistingCardActivity.this).getUserLoginSalt(),
                            SharePref.getInstance(UploadVistingCardActivity.this).getUserId(), images[0], images[1]);
                }
            }
        });
    }

    @Override
    public void onSucess(String message) {
        // Copied from the slots only after success, so a failed upload never leaves half a card in
        // the shared fields.
        cardFront = images[0];
        cardBack = images[1];
        Utils.customeToast(this, message);
        finish();
    }

    @Override
    public void onError(String message) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }
}

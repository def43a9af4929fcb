/*
 * Creates one image slot through ImagePickActivity. On Upload it checks that slot and the network,
 * then calls upload, the method subclasses override to change the request. The presenter reports
 * through onSucess or onError. A success sets Constant.loadHome and closes the screen, while an
 * error keeps the picked photo for another try.
 */
package bridanix.connectival.activity.upload;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import bridanix.connectival.R;
import bridanix.connectival.presenter.ProfilePicUploadPresenter;
import bridanix.connectival.server.Constant;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.ProfilePicUploadView;

/**
 * Picks one photo from the gallery and uploads it as the profile picture. UploadDocumentsActivity
 * reuses this screen and only changes the heading and the upload call.
 */
public class UploadProfilePicActivity extends ImagePickActivity implements ProfilePicUploadView {
    Button upload;
    ProfilePicUploadPresenter profilePicUploadPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        setHeading("Upload Profile Picture", R.drawable.back_icon);
        // Created before the click listener so that this class and its subclasses can both use it
        // from upload.
        profilePicUploadPresenter = new ProfilePicUploadPresenter(this, this);
        // There is only one slot, so images[0] holds the whole selection.
        initImageSlots(findViewById(R.id.upload_image_iv));
        upload = findViewById(R.id.upload_upload_btn);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(Utils.buttonClickAnimation());
                if (images[0].length() == 0) {
                    Utils.customeToast(UploadProfilePicActivity.this, "Please select image");
                } else if (!Utils.isNetwork(UploadProfilePicActivity.this)) {
                    Utils.showNetworkAlert(UploadProfilePicActivity.this);
                } else {
                    upload(images[0]);
                }
            }
        });
    }

    /**
     * UploadDocumentsActivity overrides this method, while the button checks above stay shared
     * between both screens.
     */
    protected void upload(String image) {
        profilePicUploadPresenter.uploadProfilePic(SharePref.getInstance(this).getUserSecurityHash(),
                SharePref.getInstance(this).getUserLoginSalt(), SharePref.getInstance(this).getUserId(), image);
    }

    @Override
    public void onSucess(String message) {
        // HomeActivity reloads in onResume, so the new picture shows in the drawer.
        Constant.loadHome = true;
        Utils.customeToast(this, message);
        finish();
    }

    @Override
    public void onError(String message) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }
}

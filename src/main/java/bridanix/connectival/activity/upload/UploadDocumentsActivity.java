/*
 * Reuses the single-slot UploadProfilePicActivity screen and its checks. After super.onCreate it
 * replaces the heading and reads the image type and document type extras. Its upload override
 * sends the image through uploadDocuments instead of uploadProfilePic. Its onSucess closes the
 * screen without setting Constant.loadHome.
 */
package bridanix.connectival.activity.upload;

import android.os.Bundle;

import bridanix.connectival.R;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;

/**
 * Uploads one ID document photo. MyProfileActivity passes "image_type" (1 own front, 2 own back,
 * 3 spouse front, 4 spouse back), "user_document_type" (the ID kind, "1" to "5") and
 * "heading_name".
 */
public class UploadDocumentsActivity extends UploadProfilePicActivity {
    int imageType;
    String documentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeading(getIntent().getStringExtra("heading_name"), R.drawable.back_icon);
        // Defaults to 0 when the extra is missing. It is sent as text, so 3 becomes "3".
        imageType = getIntent().getIntExtra("image_type", 0);
        documentType = getIntent().getStringExtra("user_document_type");
    }

    @Override
    protected void upload(String image) {
        profilePicUploadPresenter.uploadDocuments(SharePref.getInstance(this).getUserSecurityHash(),
                SharePref.getInstance(this).getUserLoginSalt(), SharePref.getInstance(this).getUserId(),
                image, "" + imageType, documentType);
    }

    @Override
    public void onSucess(String message) {
        Utils.customeToast(this, message);
        finish();
    }
}

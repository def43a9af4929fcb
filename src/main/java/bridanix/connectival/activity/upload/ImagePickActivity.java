package bridanix.connectival.activity.upload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.utils.Utils;

/**
 * Shared base of the upload screens. Each image slot is an ImageView; tapping it picks a photo
 * from the gallery, which is shown in the slot and kept as Base64 JPEG text in images[slot] ("" while
 * the slot is empty).
 */
public abstract class ImagePickActivity extends BaseActivity {
    private static final int PICK_IMAGE = 101;
    // Longest side of the uploaded image, in pixels.
    private static final int MAX_SIZE = 800;

    protected ImageView[] imageViews;
    protected String[] images;
    private int pickSlot;

    /**
     * Makes each view a slot; the subclass calls this after setContentView.
     */
    protected void initImageSlots(ImageView... views) {
        imageViews = views;
        images = new String[views.length];
        for (int i = 0; i < views.length; i++) {
            images[i] = "";
            final int slot = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(Utils.buttonClickAnimation());
                    pickSlot = slot;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
                }
            });
        }
    }

    protected int selectedCount() {
        int count = 0;
        for (String image : images) {
            if (image.length() > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            Bitmap bitmap = decode(data.getData());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            images[pickSlot] = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
            imageViews[pickSlot].setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.customeToast(this, "Unable to load the selected image");
        }
    }

    /**
     * Reads the picture twice: once for its size, then sampled down, and finally scales it so that
     * its longest side is at most MAX_SIZE.
     */
    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIZE) {
            float scale = (float) MAX_SIZE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }
}

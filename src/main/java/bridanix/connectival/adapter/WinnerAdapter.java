package bridanix.connectival.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import bridanix.connectival.model.BestPhoto;

/**
 * Shows each winning BestPhoto in a list_best_photo cell: the photo, the winner's name and the
 * photo's caption.
 */
public class WinnerAdapter extends BestPhotoAdapter {

    public WinnerAdapter(Context context, ArrayList<BestPhoto> items) {
        super(context, items);
    }

    @Override
    void bindText(ViewHolder holder, BestPhoto item) {
        holder.name.setText(item.getUser_name() == null ? "" : item.getUser_name());
        holder.caption.setText(item.getAlbum_image_name() == null ? "" : item.getAlbum_image_name());
        holder.caption.setVisibility(View.VISIBLE);
    }
}

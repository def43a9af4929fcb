package bridanix.connectival.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.BestPhoto;

/**
 * Shows each BestPhoto in a list_best_photo cell: the photo and its name. Used on a ListView
 * (album photos) and on a GridView (best photos); clicks are left to the activity.
 */
public class BestPhotoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BestPhoto> items;
    private LayoutInflater mLayoutInflater;

    public BestPhotoAdapter(Context context, ArrayList<BestPhoto> items) {
        this.context = context;
        this.items = items;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_best_photo, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.listbestphoto_image_iv);
            holder.name = convertView.findViewById(R.id.listbestphoto_name_tv);
            holder.caption = convertView.findViewById(R.id.listbestphoto_caption_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BestPhoto item = items.get(position);

        try {
            // The loading drawable shows while the image loads and if loading fails. The catch
            // covers a request that throws while being built, such as one with an empty path.
            Picasso.with(context)
                    .load(item.getImage_url())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);
        } catch (Exception e) {
            Picasso.with(context)
                    .load(R.drawable.loading)
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);
            e.printStackTrace();
        }

        bindText(holder, item);
        return convertView;
    }

    /** The photo's name; the caption line stays hidden. A null value shows as empty text. */
    void bindText(ViewHolder holder, BestPhoto item) {
        holder.name.setText(item.getAlbum_image_name() == null ? "" : item.getAlbum_image_name());
    }

    static class ViewHolder {
        ImageView image;
        TextView name, caption;
    }
}

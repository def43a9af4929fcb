/*
 * Shows gifts as rows with an image, a name and a point value. getView recycles rows through a
 * ViewHolder. For a non-null Gift it then starts a Picasso load for the image and fills the name
 * and points text, each text field in its own try. The gift field is overwritten on every call
 * with the element being bound.
 */
package bridanix.connectival.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.Gift;

public class GiftListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    ListView listView;
    private ArrayList<Gift> items;
    Gift gift;

    public GiftListAdapter(Activity activity, ArrayList<Gift> items, ListView lv) {
        this.activity = activity;
        this.items = items;
        this.listView = lv;
        // The inflater is created once here and reused for every new row; the field that holds it
        // is declared further down.
        mLayoutInflater = LayoutInflater.from(this.activity);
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
    public long getItemId(int arg0) {
        return arg0;
    }

    private LayoutInflater mLayoutInflater;

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_gift, parent, false);

            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.imageView);
            holder.name = convertView.findViewById(R.id.liststore_name_tv);
            holder.totalpoints = convertView.findViewById(R.id.liststore_totalpoints_tv);
            holder.requiredpoints = convertView.findViewById(R.id.liststore_requiredpoints_tv);
            holder.laout = convertView.findViewById(R.id.liststore_layout_la);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An index outside the list throws here. A null element returns the row without any
        // binding.
        gift = items.get(position);

        if (gift != null) {

            try {
                // Picasso fetches the full image in the background, using the loading drawable
                // both as the placeholder and as the image shown on failure.
                Picasso.with(this.activity)
                        .load(gift.getGift_image_full())
                        .error(R.drawable.loading)
                        .placeholder(R.drawable.loading)
                        .into(holder.image);
            } catch (Exception e) {
                // This branch runs only if setting up the request throws right away. The view then
                // gets the loading drawable.
                Picasso.with(this.activity)
                        .load(R.drawable.loading)
                        .error(R.drawable.loading)
                        .placeholder(R.drawable.loading)
                        .into(holder.image);
                e.printStackTrace();
            }


            try {
                // A null name or value throws inside its own try. That field is cleared
                // while the other fields still bind.
                holder.name.setText(""+gift.getGift_name().toString());
            } catch (Exception e) {
                e.printStackTrace();
                holder.name.setText("");
            }

            try {
                holder.totalpoints.setText("" + gift.getGift_value().toString());
            } catch (Exception e) {
                e.printStackTrace();
                holder.totalpoints.setText("");
            }

            listView.invalidateViews();
        }
        return convertView;
    }


    /**
     * One holder is created per inflated row and stored as its tag. Later calls for a recycled row
     * read it back instead of searching the view tree.
     */
    class ViewHolder {
        ImageView image;
        TextView name, totalpoints;
        LinearLayout laout,requiredpoints;


    }

}

/*
 * Renders each DayDetails as a row with a title, a description and an image, colored from
 * Constant.colorList. getView recycles rows through a ViewHolder and binds both texts from the
 * list. It then picks a color index using the colorIndex and nextColorIndex fields and hands the
 * image URL to Picasso. The two index fields persist across calls, so the colors of rows past
 * position 10 follow the order in which getView is called.
 */
package bridanix.connectival.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.DayDetails;
import bridanix.connectival.server.Constant;

public class DayDetailsAdapter extends BaseAdapter {

    /**
     * colorIndex holds the entry for the row being bound. nextColorIndex advances by one on each
     * getView call for a row beyond position 10.
     */
    int colorIndex = 0, nextColorIndex = 0;
    private Activity activity;
    ListView listView;
    private ArrayList<DayDetails> list;
    private LayoutInflater mLayoutInflater;

    public DayDetailsAdapter(Activity activity, ArrayList<DayDetails> list, ListView listview) {
        this.activity = activity;
        this.list = list;
        this.listView = listview;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int location) {
        return list.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_itinerary_details, parent, false);

            holder = new ViewHolder();
            holder.heading = convertView.findViewById(R.id.listitinerary_heading_tv);
            holder.desc = convertView.findViewById(R.id.listitinerary_desc_tv);
            holder.image = convertView.findViewById(R.id.listitinerary_image_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each field binds in its own try, so a null in one does not stop the others. The failed
        // field is cleared.
        try {
            holder.heading.setText("" + list.get(position).getOffer_itinerary_detail_title().toString());
        } catch (Exception e) {
            e.printStackTrace();
            holder.heading.setText("");
        }
        try {
            holder.desc.setText("" + list.get(position).getOffer_itinerary_detail_description().toString());
        } catch (Exception e) {
            e.printStackTrace();
            holder.desc.setText("");
        }

        try {
            // Rows 0 to 10 use the colorList entry at their own position, so row 5 uses entry 5.
            // Later rows use the index held in nextColorIndex.
            if (position > 10) {
                // Example: the first call for any row past 10 moves nextColorIndex from 0 to 1 and
                // uses entry 1. After the call that uses entry 11, the counter resets to 0.
                nextColorIndex++;
                colorIndex = nextColorIndex;
                if (nextColorIndex > 10) {
                    nextColorIndex = 0;
                }
            } else {
                colorIndex = position;
            }
            // One colorList entry supplies two colors: its subject id for the heading and its
            // subject name for the description. If the heading color is applied and the
            // description's parse then throws, the catch stops there, so the description keeps its
            // old color.
            holder.heading.setBackgroundColor(Color.parseColor(Constant.colorList.get(colorIndex).getSubject_id()));
            holder.desc.setBackgroundColor(Color.parseColor(Constant.colorList.get(colorIndex).getSubject_name()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Picasso loads the image asynchronously and shows the loading drawable while it waits
            // and if the load fails.
            Picasso.with(activity)
                    .load(list.get(position).getOffer_itinerary_image())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);
        } catch (Exception e) {
            // This branch runs only when building or starting the request throws at once. The
            // image view then gets the loading drawable directly.
            Picasso.with(activity)
                    .load(R.drawable.loading)
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);
            e.printStackTrace();
        }


        listView.invalidateViews();
        return convertView;
    }

    class ViewHolder {
        TextView heading, desc;
        ImageView image;
    }
}

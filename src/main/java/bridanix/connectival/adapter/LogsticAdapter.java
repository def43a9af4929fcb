/*
 * Renders each Logstic as a row with a title, address, phone number and image, tinted from
 * Constant.colorList. getView recycles rows through a ViewHolder, binds the three texts, picks a
 * color entry and then starts a Picasso image load. The colorIndex and nextColorIndex fields
 * persist between calls. For rows past position 10, the chosen color therefore depends on how many
 * such rows getView has bound so far.
 */
package bridanix.connectival.adapter;

import android.app.Activity;
import android.graphics.Color;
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
import bridanix.connectival.model.Logstic;
import bridanix.connectival.server.Constant;

public class LogsticAdapter extends BaseAdapter {

    /**
     * These fields hold shared color state. colorIndex is the entry used for the current row, and
     * nextColorIndex steps forward once per getView call for a row beyond position 10.
     */
    int colorIndex = 0, nextColorIndex = 0;
    ListView listView;
    private Activity activity;
    private ArrayList<Logstic> list;
    private LayoutInflater mLayoutInflater;


    public LogsticAdapter(Activity activity, ArrayList<Logstic> list, ListView listview) {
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
            // The row is inflated against the parent for its layout params but is not attached, as
            // the ListView adds the returned view itself.
            convertView = mLayoutInflater.inflate(R.layout.list_logistic, parent, false);

            holder = new ViewHolder();
            holder.heading = convertView.findViewById(R.id.listlogstic_heading_tv);
            holder.address = convertView.findViewById(R.id.listlogstic_address_tv);
            holder.phone = convertView.findViewById(R.id.listlogstic_phone_tv);
            holder.image = convertView.findViewById(R.id.listlogstic_image_iv);
            holder.listlogstic_la= convertView.findViewById(R.id.listlogstic_la);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text field binds in its own try. A null value clears that field and does not
        // stop the rest.
        try {
            holder.heading.setText("" + list.get(position).getOffer_logistic_title().toString());
        } catch (Exception e) {
            e.printStackTrace();
            holder.heading.setText("");
        }



        try {
            holder.address.setText("" + list.get(position).getOffer_logistic_address().toString());
        } catch (Exception e) {
            e.printStackTrace();
            holder.address.setText("");
        }

        try {
            holder.phone.setText("" + list.get(position).getOffer_logistic_number().toString());
        } catch (Exception e) {
            e.printStackTrace();
            holder.phone.setText("");
        }

        try {
            // Rows 0 to 10 take the colorList entry at their own position, so row 7 needs at least
            // 8 entries. Later rows use the index held in nextColorIndex.
            if (position > 10) {
                // Example: if nextColorIndex is 10, it rises to 11 and this row uses entry 11. The
                // counter then resets, so the next row past 10 uses entry 1.
                nextColorIndex++;
                colorIndex = nextColorIndex;
                if (nextColorIndex > 10) {
                    nextColorIndex = 0;
                }
            } else {
                colorIndex = position;
            }
            // One colorList entry gives two colors: its subject id for the heading and its subject
            // name for the row layout. If the first parse throws, the layout keeps its previous
            // color.
            holder.heading.setBackgroundColor(Color.parseColor(Constant.colorList.get(colorIndex).getSubject_id()));
            holder.listlogstic_la.setBackgroundColor(Color.parseColor(Constant.colorList.get(colorIndex).getSubject_name()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Picasso loads the image asynchronously into the recycled ImageView and shows the
            // loading drawable meanwhile and on failure.
            Picasso.with(activity)
                    .load(list.get(position).getOffer_logistic_image())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);
        } catch (Exception e) {
            // This branch runs only when the request throws while being set up. The view then
            // shows the loading drawable.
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
        TextView heading, address, phone;
        ImageView image;
        LinearLayout listlogstic_la;
    }
}

/*
 * Shows TripMeetingFeedback items as rows of the itinerary details layout, each with a heading, a
 * description and a Picasso-loaded gift image. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, so child lookups run only on first inflation. Each field is bound in its
 * own try block; when a text fails, the catch clears it so the row does not keep the previous
 * item's text.
 */
package bridanix.connectival.adapter;

import android.app.Activity;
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
import bridanix.connectival.model.TripMeetingFeedback;

public class TripMeetingFeedbackAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<TripMeetingFeedback> list;
     ListView listView;

    private LayoutInflater mLayoutInflater;

    public TripMeetingFeedbackAdapter(Activity activity, ArrayList<TripMeetingFeedback> list, final ListView listView) {
        this.activity = activity;
        this.list = list;
        this.listView = listView;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means nothing can be recycled; the row is inflated without attaching
        // to parent, and its three child views are cached in the holder.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_itinerary_details, parent, false);
            holder = new ViewHolder();
            holder.heading = convertView.findViewById(R.id.listitinerary_heading_tv);
            holder.desc=convertView.findViewById(R.id.listitinerary_desc_tv);
            holder.image=convertView.findViewById(R.id.listitinerary_image_iv);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        try{
            // toString() on a null gift name throws inside the try, and the catch clears the
            // recycled row's old heading.
            holder.heading.setText(""+list.get(position).getGift_name().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.heading.setText("");
        }

        try{
            // The description is filled from the gift name as well, and a null name clears it in
            // the same way as the heading.
            holder.desc.setText(""+list.get(position).getGift_name().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.desc.setText("");
        }


        try{

            // The full-size gift image is requested, with the loading drawable shown while it
            // loads and if it fails.
            Picasso.with(activity)
                    .load(list.get(position).getGift_image_full())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);

        }catch (Exception e){
            // Reached only if creating the request throws; the drawable replaces any image the
            // recycled row still shows.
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

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable across inserts or removals.
        return position;
    }

    class ViewHolder {
        TextView heading,desc;
        ImageView image;
    }
}

/*
 * Lists TripMeeting items for the offer feedback screen, each row showing a date range, the offer
 * name and a Picasso-loaded image. Rows are recycled through a ViewHolder saved as the view's tag,
 * so child views are looked up only on first inflation. The three fields are bound in separate try
 * blocks, so an exception in one does not leave the others empty.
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
import bridanix.connectival.model.TripMeeting;

public class OfferFeedbackAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<TripMeeting> list;
     ListView listView;

    private LayoutInflater mLayoutInflater;

    public OfferFeedbackAdapter(Activity activity, ArrayList<TripMeeting> list, final ListView listView) {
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

        if (convertView == null) {
            // Inflation happens only when the ListView has no row to recycle; the holder is
            // created here once and stored in the tag for later binds.
            convertView = mLayoutInflater.inflate(R.layout.list_offer_feedback, parent, false);
            holder = new ViewHolder();
            holder.date = convertView.findViewById(R.id.listmeeting_date_tv);
            holder.name = convertView.findViewById(R.id.listmeeting_description_tv);
            holder.image=convertView.findViewById(R.id.listmeeting_image_iv);
            holder.mview=convertView.findViewById(R.id.listmeeting_view_btn);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        try{
            // The dates are joined with " - ", and a null date appears as "null" rather than
            // throwing.
            holder.date.setText(list.get(position).getOffer_from_date()+" - "+list.get(position).getOffer_to_date());
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // A null offer name throws at toString() and the catch clears the recycled row's
            // earlier text.
            holder.name.setText(""+list.get(position).getOffer_name().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.name.setText("");
        }


        try{

            // The loading drawable is shown while the image loads and stays if the load fails.
            Picasso.with(activity)
                    .load(list.get(position).getOffer_image())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);

        }catch (Exception e){
            // Used only when creating the request throws; loading the drawable into the view
            // replaces whatever image the recycled row still had.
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
        // Ids are positions, so they are not stable across changes to the list.
        return position;
    }

    class ViewHolder {
        TextView date,name,mview;
        ImageView image;
    }


}

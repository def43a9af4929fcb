/*
 * Shows TripMeeting items as offer rows in a ListView, each with a date range, the offer name and
 * an image fetched by Picasso. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a row is first inflated. Every field is bound inside
 * its own try block, so a failure in one field leaves the rest of the row filled.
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

public class OfferAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<TripMeeting> list;
     ListView listView;

    private LayoutInflater mLayoutInflater;

    public OfferAdapter(Activity activity, ArrayList<TripMeeting> list, final ListView listView) {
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

        // A null convertView means nothing can be recycled; the row is inflated without attaching,
        // because the ListView adds it itself, and its holder is built once.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_offer, parent, false);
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
            // From and to are separated by a single space, and a null value prints as "null"
            // because of string concatenation.
            holder.date.setText(list.get(position).getOffer_from_date()+" "+list.get(position).getOffer_to_date());
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // Calling toString() on a null name throws inside the try, and the catch clears the
            // text that a recycled row had.
            holder.name.setText(""+list.get(position).getOffer_name().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.name.setText("");
        }


        try{

            // The loading drawable serves both as the placeholder while the image downloads and as
            // the picture if the download fails.
            Picasso.with(activity)
                    .load(list.get(position).getOffer_image())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);

        }catch (Exception e){
            // Runs only if building the request throws; the loading drawable is then loaded, so
            // the row does not go on showing the image of the item it held before.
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
        // The id is the position itself, so it shifts whenever items before it are added or
        // removed.
        return position;
    }

    class ViewHolder {
        TextView date,name,mview;
        ImageView image;
    }


}

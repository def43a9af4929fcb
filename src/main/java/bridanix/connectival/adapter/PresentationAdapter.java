/*
 * Fills presentation rows in a ListView from a list of Presentation items: name, description, date
 * and a Picasso-loaded image. getView inflates a row only when the ListView has none to recycle,
 * caching the child views in a ViewHolder kept in the view's tag. A null item skips binding
 * altogether, and each field is set in its own try block, so one failing setter leaves the others
 * in place.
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
import bridanix.connectival.model.Presentation;

public class PresentationAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Presentation> items;
    Presentation presentation;
    private LayoutInflater inflater;
     ListView listView;
    private LayoutInflater mLayoutInflater;

    public PresentationAdapter(Activity activity, ArrayList<Presentation> list, final ListView listView) {
        this.activity = activity;
        this.items = list;
        this.listView = listView;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // The row layout reuses the newsletter view ids, so the holder is filled from those
            // ids on first inflation and read back from the tag on every later bind.
            convertView = mLayoutInflater.inflate(R.layout.list_presentation, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.list_newsletter_name_tv);
            holder.description = convertView.findViewById(R.id.list_newsletter_desc_tv);
            holder.date = convertView.findViewById(R.id.list_newsletter_date_tv);
            holder.download=convertView.findViewById(R.id.list_newsletter_download_iv);
            holder.img=convertView.findViewById(R.id.list_newsletter_image_iv);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // presentation is a field overwritten on every bind, so it only holds the item of the row
        // bound most recently.
        presentation = items.get(position);
        // When the item is null nothing is bound, so a recycled row keeps the texts and image of
        // its previous item.
        if (presentation != null) {
            try{
                // The "" prefix makes a null name show as "null" instead of throwing.
                holder.name.setText(""+presentation.getCommunication_detail_name());
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                holder.description.setText(""+presentation.getCommunication_detail_description());
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // A null date likewise appears as "null" through the concatenation.
                holder.date.setText(""+presentation.getCommunication_detail_date());
            }catch (Exception e){
                e.printStackTrace();
            }

            try{

                // The communication detail URL is fetched into the image view, with the loading
                // drawable shown while it loads and if it fails.
                Picasso.with(activity)
                        .load(presentation.getCommunication_detail_url())
                        .error(R.drawable.loading)
                        .placeholder(R.drawable.loading)
                        .into(holder.img);

            }catch (Exception e){
                // Reached only if building the request throws; loading the drawable replaces any
                // image left on the recycled row.
                Picasso.with(activity)
                        .load(R.drawable.loading)
                        .error(R.drawable.loading)
                        .placeholder(R.drawable.loading)
                        .into(holder.img);
                e.printStackTrace();
            }


            listView.invalidateViews();
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position and changes when items move.
        return position;
    }
    class ViewHolder {
        TextView date,name,description;
        ImageView download;
        ImageView img;
    }
}

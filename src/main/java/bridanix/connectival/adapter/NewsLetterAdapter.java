/*
 * Binds a list of Offer items to newsletter rows in a ListView. getView inflates a row only when
 * no recycled view is passed, keeps the row's child views in a ViewHolder stored as the view's
 * tag, and then fills the name, description and date range from the item at that position. Each
 * text is set in its own try block, so one failing field does not stop the others.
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

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.Offer;

public class NewsLetterAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Offer> items;
    /**
     * Overwritten with the item being bound on every getView call, so it carries nothing from one
     * row to the next.
     */
    Offer offer;
    private LayoutInflater inflater;
     ListView listView;
    private LayoutInflater mLayoutInflater;

    public NewsLetterAdapter(Activity activity, ArrayList<Offer> list, final ListView listView) {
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

        // With no recycled row, the layout is inflated against parent without attaching, because
        // the ListView attaches it; the child lookups then happen once per row and are reused
        // through the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_newsletter, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.list_newsletter_name_tv);
            holder.description = convertView.findViewById(R.id.list_newsletter_desc_tv);
            holder.date = convertView.findViewById(R.id.list_newsletter_date_tv);
            holder.download=convertView.findViewById(R.id.list_newsletter_download_iv);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        offer = items.get(position);
        // A null item skips all binding, so a recycled row keeps the texts of the item it showed
        // before.
        if (offer != null) {
            try{
                // Concatenating with "" turns a null name into the text "null" instead of
                // throwing.
                holder.name.setText(""+offer.getOffer_name());
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                holder.description.setText(""+offer.getOffer_descriptions());
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // From and to are joined by a bare hyphen; a null end shows as "null".
                holder.date.setText(offer.getOffer_from_date()+"-"+offer.getOffer_to_date());
            }catch (Exception e){
                e.printStackTrace();
            }



            listView.invalidateViews();
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder {
        TextView date,name,description;
        ImageView download;
    }
}

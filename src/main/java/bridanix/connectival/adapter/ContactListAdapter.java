/*
 * Binds a list of Contacts to the rows of a ListView, one row per list element, each showing a
 * label and a number. getView reuses recycled rows through a ViewHolder stored as the view's tag,
 * then fills both TextViews. Each TextView is filled in its own try, so a failure in one field
 * leaves the other bound.
 */
package bridanix.connectival.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.Contacts;

public class ContactListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    ListView listView;
    /**
     * The adapter keeps this list by reference, and getCount and getItem read it on every call, so
     * the list's size at call time decides the row count.
     */
    private ArrayList<Contacts> list;
    private Activity activity;


    public ContactListAdapter(Activity activity, ArrayList<Contacts> list, ListView listview) {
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
        // The row id is just the position, so the ids shift when elements are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with the parent for its layout params but is not attached,
            // because the ListView attaches the returned view itself.
            convertView = mLayoutInflater.inflate(R.layout.list_contacts, parent, false);

            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.listcontacts_heading1_tv);
            holder.number = convertView.findViewById(R.id.listcontacts_heading_value1_tv);

            // Storing the holder as the tag lets later calls with this recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        try {
            // A null label makes toString throw. The catch clears the TextView, so a recycled row
            // shows no text rather than the previous item's.
            holder.label.setText("" + list.get(position).getOffer_contact_label().toString());
        } catch (Exception e) {
            e.printStackTrace();
            holder.label.setText("");
        }

        try {
            // The number follows the same pattern as the label: a null number throws in toString,
            // and the row shows empty text.
            holder.number.setText("" + list.get(position).getOffer_contact_number().toString());
        } catch (Exception e) {
            e.printStackTrace();
            holder.number.setText("");
        }


        listView.invalidateViews();
        return convertView;
    }

    class ViewHolder {
        TextView label, number;
    }
}

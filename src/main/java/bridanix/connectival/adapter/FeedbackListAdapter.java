/*
 * Lists feedback question categories, showing each one's name and an icon for its status. getView
 * recycles rows through a ViewHolder. For a non-null Feedback it then sets the name text and picks
 * one of three drawables from the status string.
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
import bridanix.connectival.model.Feedback;
import bridanix.connectival.utils.SharePref;

public class FeedbackListAdapter extends BaseAdapter {

    private Activity activity;
    ListView listView;
    private LayoutInflater inflater;
    private ArrayList<Feedback> items;
    private LayoutInflater mLayoutInflater;
    String userId;

    public FeedbackListAdapter(Activity activity, ArrayList<Feedback> items, ListView lv) {
        this.activity = activity;
        this.items = items;
        this.listView = lv;
        mLayoutInflater = LayoutInflater.from(activity);
        // The user id is read from SharePref once, when the adapter is built, so this instance
        // does not see a later change.
        userId = SharePref.getInstance(activity).getUserId();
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

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_feedback, parent, false);

            holder = new ViewHolder();
            holder.statusIcon = convertView.findViewById(R.id.imageslist_like_iv);
            holder.name = convertView.findViewById(R.id.imageslist_likecount_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When items is null, the row is returned without any binding.
        if (items != null) {

            final Feedback feedback = items.get(position);

            if (feedback != null) {

                try {
                    // A null category name throws in toString, and the catch clears the text.
                    holder.name.setText("" + feedback.getQuestion_category_name().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.name.setText("");
                }

                try {

                        // Statuses 0, 1 and 2 map to the empty, uncomplete and complete drawables,
                        // matched without regard to case. Any other value sets no image, so the
                        // row keeps whatever icon it had. A null status throws into the catch with
                        // the same result.
                        if (feedback.getQuestion_category_status().equalsIgnoreCase("0")) {
                            holder.statusIcon.setImageResource(R.drawable.empty);
                        } else if (feedback.getQuestion_category_status().equalsIgnoreCase("1")) {
                            holder.statusIcon.setImageResource(R.drawable.uncomplete);
                        } else if (feedback.getQuestion_category_status().equalsIgnoreCase("2")) {
                            holder.statusIcon.setImageResource(R.drawable.complete);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            listView.invalidateViews();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView statusIcon;
        TextView name;
    }



}

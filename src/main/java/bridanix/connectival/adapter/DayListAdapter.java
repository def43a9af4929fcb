/*
 * Lists itinerary days as colored rows, each showing a Day's text and date. getView recycles rows
 * through a ViewHolder. For a non-null Day it sets both TextViews and paints the row background
 * from Constant.colorList. The colorIndex and nextColorIndex fields carry state between getView
 * calls, so the color of a row past position 10 depends on call order, not just on its position.
 */
package bridanix.connectival.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import bridanix.connectival.R;
import bridanix.connectival.model.Day;
import bridanix.connectival.server.Constant;

public class DayListAdapter extends BaseAdapter {

    int colorIndex = 0, nextColorIndex = 0;
    private Activity activity;
    private LayoutInflater inflater;
    ListView listView;
    private ArrayList<Day> items;
    /**
     * Holds the last Day bound by getView and is replaced on each call.
     */
    Day day;

    public DayListAdapter(Activity activity, ArrayList<Day> items, ListView lv) {
        this.activity = activity;
        this.items = items;
        this.listView = lv;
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

        DayListAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_itinerary, parent, false);

            holder = new DayListAdapter.ViewHolder();
            holder.day = convertView.findViewById(R.id.list_itinerary_day_tv);
            holder.date = convertView.findViewById(R.id.list_itinerary_date_tv);
            holder.layout = convertView.findViewById(R.id.list_albumbadapter_main_la);
            convertView.setTag(holder);
        } else {
            holder = (DayListAdapter.ViewHolder) convertView.getTag();
        }

        // An out-of-range position throws here. A null element skips all binding, so a recycled
        // row keeps what it showed before.
        day = items.get(position);

        if (day != null) {
            try {
                // Concatenating with an empty string renders a null itinerary text as the word
                // null.
                holder.day.setText("" + day.getOffer_itinerary_text());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The date is passed to setText unchanged. If this throws, the catch makes the
                // date view invisible.
                holder.date.setText( day.getOffer_itinerary_date());
            } catch (Exception e) {
                holder.date.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }

            try {
                // Rows 0 to 10 pick the colorList entry at their own position. Later rows use the
                // index held in nextColorIndex, which is reset to 0 once it exceeds 10.
                if (position > 10) {
                    // Example: with nextColorIndex at 3, a row past 10 raises it to 4 and uses
                    // entry 4. Once a call reaches 11, the counter drops back to 0.
                    nextColorIndex++;
                    colorIndex = nextColorIndex;
                    if (nextColorIndex > 10) {
                        nextColorIndex = 0;
                    }
                } else {
                    colorIndex = position;
                }
                // The entry's subject id is parsed as the background color. A bad color string or
                // an index beyond the size of colorList throws, and the background stays as it
                // was.
                holder.layout.setBackgroundColor(Color.parseColor(Constant.colorList.get(colorIndex).getSubject_id()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            listView.invalidateViews();
        }
        return convertView;
    }

    private int gernateRendomNum(int position) {

        int rand =new Random().nextInt(10);
        while(rand == position)
        {
            // recalculate, generate new rand
            rand = new Random().nextInt(10); ;
        }

        return rand;
    }

    class ViewHolder {
        TextView day, date;
        LinearLayout layout;


    }
}

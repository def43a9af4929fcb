/*
 * Shows each QuizAndContest as a colored row with its album name, reusing the itinerary row layout
 * and hiding its date field. getView recycles rows through a ViewHolder. For a non-null item it
 * sets the name, hides the date and paints the row background from Constant.colorList. The color
 * choice reads and updates the colorIndex and nextColorIndex fields, so a row past position 10
 * gets a color that depends on how many times getView has run, not on the position alone.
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
import bridanix.connectival.model.QuizAndContest;
import bridanix.connectival.server.Constant;

public class ContestAlbumListAdapter extends BaseAdapter {

    /**
     * Both fields are shared by every getView call. colorIndex is the entry used for the current
     * row, and nextColorIndex counts up for rows beyond position 10.
     */
    int colorIndex = 0, nextColorIndex = 0;
    private Activity activity;
    private LayoutInflater inflater;
    ListView listView;
    private ArrayList<QuizAndContest> items;
    /**
     * Holds the last item bound by getView and is overwritten on every call.
     */
    QuizAndContest album;

    public ContestAlbumListAdapter(Activity activity, ArrayList<QuizAndContest> items, ListView lv) {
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

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_itinerary, parent, false);

            holder = new ViewHolder();
            holder.day = convertView.findViewById(R.id.list_itinerary_day_tv);
            holder.date = convertView.findViewById(R.id.list_itinerary_date_tv);
            holder.layout = convertView.findViewById(R.id.list_albumbadapter_main_la);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An out-of-range position throws here. A null element skips all binding, so a recycled
        // row keeps its earlier content.
        album = items.get(position);

        if (album != null) {
            try {
                // String concatenation turns a null album name into the text null rather than
                // throwing.
                holder.day.setText("" + album.getAlbum_name());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                holder.date.setVisibility(View.GONE);
            } catch (Exception e) {
                holder.date.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }

            try {
                // Rows 0 to 10 use the colorList entry at their own position, so row p needs at
                // least p+1 entries. Later rows use the index held in nextColorIndex.
                if (position > 10) {
                    // Example with nextColorIndex at 10: it becomes 11 and this row uses entry 11.
                    // The counter then resets to 0, so the next such row uses entry 1.
                    nextColorIndex++;
                    colorIndex = nextColorIndex;
                    if (nextColorIndex > 10) {
                        nextColorIndex = 0;
                    }
                } else {
                    colorIndex = position;
                }
                // Color.parseColor needs a color string such as #RRGGBB. A bad string, or an index
                // past the end of colorList, throws, and the catch leaves the background
                // unchanged.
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

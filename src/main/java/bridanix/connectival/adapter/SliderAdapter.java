/*
 * Feeds a list from two parallel arrays, a title string and an icon resource id for each position.
 * getCount uses only the title array, so the icon array must be at least as long, or getView
 * throws ArrayIndexOutOfBoundsException.
 */
package bridanix.connectival.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bridanix.connectival.R;

public class SliderAdapter extends BaseAdapter {
    Context context;
    int[] mIcon;
    String[] mTitle;
    LayoutInflater inflater;
    public SliderAdapter(Context context, String[] mTitle, int[] mIcon) {
        this.context = context;
        this.mTitle=mTitle;
        this.mIcon=mIcon;

    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns only the title string, never the icon.
        return mTitle[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call fetches the inflater and inflates a new row, never reusing convertView, so
        // every bind pays for a full inflation.
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_slider, parent, false);

        // Creating Views
        TextView txtTitle = itemView.findViewById(R.id.title);
        ImageView imageView = itemView.findViewById(R.id.icon);

        // Getting data from arrays
        txtTitle.setText(mTitle[position]);
        imageView.setImageResource(mIcon[position]);


        return itemView;
    }
}

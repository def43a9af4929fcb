package bridanix.connectival.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.QuizAndContest;

/**
 * Shows each QuizAndContest album in a list_quiz_and_contest cell: its image and name. The
 * activity handles taps according to the album type.
 */
public class QuizAndContestAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<QuizAndContest> items;
    private LayoutInflater mLayoutInflater;

    public QuizAndContestAdapter(Context context, ArrayList<QuizAndContest> items) {
        this.context = context;
        this.items = items;
        mLayoutInflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_quiz_and_contest, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.listquizandcontest_image_iv);
            holder.name = convertView.findViewById(R.id.listquizandcontest_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuizAndContest item = items.get(position);

        try {
            // The loading drawable shows while the image loads and if loading fails. The catch
            // covers a request that throws while being built, such as one with an empty path.
            Picasso.with(context)
                    .load(item.getAlbum_image())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);
        } catch (Exception e) {
            Picasso.with(context)
                    .load(R.drawable.loading)
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);
            e.printStackTrace();
        }

        // A null value shows as empty text.
        holder.name.setText(item.getAlbum_name() == null ? "" : item.getAlbum_name());

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
    }
}

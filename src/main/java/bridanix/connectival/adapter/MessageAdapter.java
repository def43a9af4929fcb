/*
 * Lists messages, showing the sender, subject, creation time and creation date in each row.
 * getView creates the inflater on first use, recycles rows through a ViewHolder and copies four
 * fields from the MessageModel at that position. setItemList swaps in a new list, which getCount,
 * getItem and getView read from then on.
 */
package bridanix.connectival.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import bridanix.connectival.R;
import bridanix.connectival.model.MessageModel;

public class MessageAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<MessageModel> messages;

    public MessageAdapter(Activity activity, List<MessageModel> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int location) {
        return messages.get(location);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first element equal to this one. The id therefore equals the
        // position unless an earlier element is equal, in which case both rows share the earlier
        // index as their id.
        return messages.indexOf(messages.get(position));



    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is created lazily on the first getView call, because the constructor does
        // not set one; later calls reuse it.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so the layout parameters of the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.list_message, null);

            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.listmessage_name_tv);
            holder.subject = convertView.findViewById(R.id.listmessage_subject_tv);
            holder.time = convertView.findViewById(R.id.listmessage_time_tv);
            holder.date =convertView.findViewById(R.id.listmessage_date_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(messages.get(position).getMessage_from());
        holder.subject.setText(messages.get(position).getMessage_subject());
        holder.time.setText(messages.get(position).getMessage_created_time());
        holder.date.setText(messages.get(position).getMessage_created_date());



        return convertView;
    }

    public List<MessageModel> getItemList()
    {
        return messages;
    }
    /**
     * Replaces the list reference without copying it and logs the new list at error level.
     */
    public void setItemList(List<MessageModel> messages)
    {
        this.messages=messages;
        Log.e("holder", "" + this.messages);
    }


    private class ViewHolder {
        TextView name, subject, time,date;
    }
}

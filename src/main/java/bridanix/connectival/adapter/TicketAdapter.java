/*
 * Binds Ticket items to flight ticket rows in a ListView: PNR, departure and arrival dates,
 * departure and arrival places, flight number and an airline image loaded with Picasso. Rows are
 * recycled through a ViewHolder kept in the view's tag. Each text is set in its own try block
 * whose catch blanks that view, so a missing value never leaves text from the row's previous
 * ticket. Tapping the PNR opens the ticket's e-number as a web link.
 */
package bridanix.connectival.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.Ticket;

public class TicketAdapter extends BaseAdapter {
    private Activity activity;

     ListView listView;
    private ArrayList<Ticket> list;
    private LayoutInflater mLayoutInflater;

    public TicketAdapter(Activity activity, ArrayList<Ticket> list, final ListView listView) {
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

        // Inflation and the seven child lookups happen only when the ListView has no row to
        // recycle; later binds read the holder back from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_ticket, parent, false);
            holder = new ViewHolder();
            holder.pnr = convertView.findViewById(R.id.listticket_pnr_tv);
            holder.d_date = convertView.findViewById(R.id.listticket_d_date_tv);
            holder.a_date=convertView.findViewById(R.id.listticket_a_date_tv);
            holder.a_name=convertView.findViewById(R.id.listticket_a_name_tv);
            holder.d_name=convertView.findViewById(R.id.listticket_d_name_tv);
            holder.flightNumber=convertView.findViewById(R.id.listticket_code_tv);
            holder.image=convertView.findViewById(R.id.listticket_image_iv);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        try{
            // There is no "" prefix here, so a null PNR throws at toString() and the catch clears
            // the row's previous text.
            holder.pnr.setText(list.get(position).getOffer_user_ticket_pnr().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.pnr.setText("");
        }
        try{
            // A null departure date throws at toString(), and the catch blanks the field.
            holder.d_date.setText(list.get(position).getOffer_user_ticket_date().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.d_date.setText("");
        }
        try{
            // The "" prefix does not prevent the throw, because toString() is called on the
            // getter's result first; a null arrival date is blanked in the catch.
            holder.a_date.setText(""+list.get(position).getOffer_flight_arrival_date().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.a_date.setText("");
        }
        try{
            // Only the departure value is dereferenced: a null departure blanks the whole field,
            // while a null "from" value prints as "null" before the " / ".
            holder.d_name.setText(list.get(position).getOffer_user_ticket_from()+" / "+list.get(position).getOffer_user_ticket_departure().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.d_name.setText("");
        }
        try{
            // The arrival side follows the same rule, with the "to" value before the slash and the
            // arrival value after it.
            holder.a_name.setText(list.get(position).getOffer_user_ticket_to()+" / "+list.get(position).getOffer_user_ticket_arrival().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.a_name.setText("");
        }
        try{
            holder.flightNumber.setText(""+list.get(position).getOffer_flight_number().toString());
        }catch (Exception e){
            e.printStackTrace();
            holder.flightNumber.setText("");
        }

        try{
            // A new listener replaces the previous one on every bind, so a recycled row opens the
            // link of the ticket now at this position, which the listener reads through the final
            // position.
            holder.pnr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        try{
                            // The e-number must be a link that URLUtil accepts; otherwise only a
                            // toast is shown.
                            boolean validURL = URLUtil.isValidUrl(list.get(position).getOffer_user_ticket_e_number().toString());
                            if(!validURL){
                                Toast.makeText(activity," This is not a valid link", Toast.LENGTH_LONG).show();
                            }else{
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(list.get(position).getOffer_user_ticket_e_number().toString()));
                                activity.startActivity(intent);
                            }
                        }catch (ActivityNotFoundException e){
                            // startActivity throws ActivityNotFoundException when no installed app
                            // can view the link; a null e-number throws at toString() instead and
                            // falls through to the outer catch, where it is only logged.
                            Toast.makeText(activity," You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }



        try{

            // The airline image is shown with the loading drawable while it downloads and if the
            // download fails.
            Picasso.with(activity)
                    .load(list.get(position).getAirline_image())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(holder.image);

        }catch (Exception e){
            // Used only when building the request throws, so the recycled row shows the loading
            // drawable rather than the previous airline's image.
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
        // Ids equal positions and move when the list changes.
        return position;
    }

    class ViewHolder {
        TextView pnr,d_date,a_date,a_name,d_name,flightNumber;
        ImageView image;
    }
}

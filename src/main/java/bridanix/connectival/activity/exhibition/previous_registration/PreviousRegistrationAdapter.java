/*
 * Binds each previous registration to a row with three text fields: the user's name, mobile and
 * email; the firm's name and mobile; and the exhibition product name. It keeps the list passed to
 * its constructor by reference, so the activity can append rows and then notify it.
 */
package bridanix.connectival.activity.exhibition.previous_registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import bridanix.connectival.R;

public class PreviousRegistrationAdapter extends RecyclerView.Adapter<PreviousRegistrationAdapter.MyViewHolder> {

    /**
     * Shared with PreviousRegistrationActivity, so getItemCount and binding see every row that the
     * activity appends.
     */
    private ArrayList<PreviousRegistration> list;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView one, two, three;

        MyViewHolder(View view) {
            super(view);
            one = view.findViewById(R.id.list_pending_one_tv);
            two = view.findViewById(R.id.list_pending_two_tv);
            three = view.findViewById(R.id.list_pending_three_tv);
        }
    }

    public PreviousRegistrationAdapter(Context context, ArrayList<PreviousRegistration> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_previous_registration, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PreviousRegistration registration = list.get(position);

        // Each field is set in its own try, so an exception in one is logged and does not stop the
        // others.
        try {
            // Values are joined with a slash and a line break, putting each one on its own line.
            holder.one.setText(registration.getUser_name() + " /\n" + registration.getUser_mobile() + " /\n" + registration.getUser_email());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            holder.two.setText(registration.getUser_firm_name() + " /\n" + registration.getUser_firm_mobile());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            holder.three.setText(registration.getExhibition_product_name());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Reads the shared list at call time, so it includes rows appended since the adapter was
        // created.
        return list.size();
    }
}

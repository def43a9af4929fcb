/*
 * Spinner adapter that shows a placeholder subject in slot 0 until the dropdown is first opened.
 * The constructor saves the real first subject and writes the placeholder into the same list the
 * ArrayAdapter displays; the first getDropDownView call with isFirstTime set writes the saved
 * subject back.
 */
package bridanix.connectival.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.Subject;

public class SubjectAdapter extends ArrayAdapter<Subject> {
    ArrayList<Subject> objects;
    Context context;
    Subject firstElement;
    boolean isFirstTime;

    public SubjectAdapter(Context context, int textViewResourceId, ArrayList<Subject> objects, Subject placeholder, boolean isFirstTime) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
        this.isFirstTime = isFirstTime;
        Log.e("", "======objects==size=" + objects.size());
        // Runs before any row is drawn; an empty list throws IndexOutOfBoundsException here, since
        // get(0) needs an element.
        setDefaultText(placeholder);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // If the adapter was built with isFirstTime false, the saved subject is never restored and
        // the placeholder stays at index 0.
        if (this.isFirstTime) {
            this.objects.set(0, this.firstElement);
            this.isFirstTime = false;
        }

        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        notifyDataSetChanged();
        return getCustomView(position, convertView, parent);
    }

    public void setDefaultText(Subject placeholder) {
        this.firstElement = objects.get(0);
        this.objects.set(0, placeholder);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView label = row.findViewById(R.id.spinner_text);
        try {
            // A null subject name throws at toString(), and the label keeps the layout's own text.
            label.setText(objects.get(position).getSubject_name().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }
}

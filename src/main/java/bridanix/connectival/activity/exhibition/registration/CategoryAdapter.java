/*
 * Spinner adapter over a list of categories that shows a placeholder in the first slot until the
 * drop-down is first opened. The constructor keeps the real first category and writes the
 * placeholder into index 0 of the caller's list. The first getDropDownView call with isFirstTime
 * set puts the kept category back. Closed and open rows are both built by getCustomView from each
 * category's name.
 */
package bridanix.connectival.activity.exhibition.registration;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import bridanix.connectival.R;

public class CategoryAdapter extends ArrayAdapter<Category> {

    Context context;
    ArrayList<Category> objects;
    boolean isFirstTime;
    Category firstElement;

    /**
     * The list must hold at least one category, because setDefaultText reads and replaces index 0.
     * The list is changed in place, so the caller's list also sees the swap.
     */
    public CategoryAdapter(
            Context context,
            int textViewResourceId,
            ArrayList<Category> objects, Category defaultCategory, boolean isFirstTime) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
        this.isFirstTime = isFirstTime;
        Log.e("", "======objects==size=" + objects.size());
        setDefaultText(defaultCategory);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Restore the original first item once the drop-down is opened
        if (isFirstTime) {
            // Example: the list [A, B] with placeholder P becomes [P, B] in the constructor and
            // [A, B] again here.
            objects.set(0, firstElement);
            isFirstTime = false;
        }

        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        notifyDataSetChanged();
        return getCustomView(position, convertView, parent);
    }

    public void setDefaultText(Category placeholder) {
        firstElement = objects.get(0);
        objects.set(0, placeholder);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView label = row.findViewById(R.id.spinner_text);
        // If the category or its name is null, the exception is caught and the row keeps the
        // layout's own text.
        try {
            label.setText(objects.get(position).getExhibition_product_name().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }
}

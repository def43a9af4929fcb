package bridanix.connectival.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * A Spinner that lets the user tick several items. Tapping it opens a dialog with a check box per
 * item; the spinner then shows the ticked names joined by ", ".
 */
public class MultiSelectionSpinner extends Spinner {

    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    private ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The spinner's own adapter only ever holds one string: the text shown in the closed spinner.
     */
    private void init(Context context) {
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        adapter.add("");
        super.setAdapter(adapter);
    }

    /**
     * Replaces the choices and clears every earlier selection.
     */
    public void setItems(List<String> list) {
        items = list.toArray(new String[list.size()]);
        selection = new boolean[items.length];
        updateText();
    }

    /**
     * The indices of the ticked items in list order, joined by commas, e.g. "0,2"; "" when none is
     * ticked.
     */
    public String getSelectedIndicies() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(i);
            }
        }
        return sb.toString();
    }

    /**
     * Opens the multi-choice dialog instead of the usual drop-down. Each tick is kept as soon as it
     * is made, and the shown text is refreshed when the dialog closes, however it is closed.
     */
    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, selection, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (which >= 0 && which < selection.length) {
                    selection[which] = isChecked;
                }
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateText();
            }
        });
        dialog.show();
        return true;
    }

    private void updateText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(items[i]);
            }
        }
        adapter.clear();
        adapter.add(sb.toString());
    }
}

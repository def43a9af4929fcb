package bridanix.connectival.adapter;

import android.content.Context;

import java.util.ArrayList;

import bridanix.connectival.model.QuizAndContest;

/**
 * Shows each contest gallery photo as QuizAndContestAdapter does: the image and its album name.
 * Taps open the full-size image from the activity.
 */
public class ContestGalleryAdapter extends QuizAndContestAdapter {

    public ContestGalleryAdapter(Context context, ArrayList<QuizAndContest> items) {
        super(context, items);
    }
}

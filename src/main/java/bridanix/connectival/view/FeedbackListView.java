package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Feedback;

/**
 * The error callback carries ratingDescription in addition to the title.
 */
public interface FeedbackListView {
    void onLoadList(ArrayList<Feedback> categories, String ratingDescription);

    void onError(String title, String ratingDescription);
}

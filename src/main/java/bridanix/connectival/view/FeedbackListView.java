package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Feedback;

/**
 * The error callback carries isAlbumId in addition to the title.
 */
public interface FeedbackListView {
    void onLoadList(ArrayList<Feedback> campaignResponse, String partnerDashboard);

    void onError(String title, String isAlbumId);
}

package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.TripMeeting;

/**
 * The exhibition load also carries the header text and image URL beside the list.
 */
public interface OfferView {
    void onLoadList(ArrayList<TripMeeting> tripMeetingArrayList);

    void onLoadExhibition(ArrayList<TripMeeting> tripMeetingArrayList, String headerText, String imageUrl);

    void onError(String title);
}

package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.TripMeeting;

/**
 * The exhibition load also carries sku_code and productCode beside the list.
 */
public interface OfferView {
    void onLoadList(ArrayList<TripMeeting> tripMeetingArrayList);

    void onLoadExhibition(ArrayList<TripMeeting> tripMeetingArrayList, String sku_code, String productCode);

    void onError(String title);
}

package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.DayDetails;

/**
 * Delivers a day's DayDetails rows with the weather card values: location, day, time, image URL,
 * celsius, precipitation, humidity, wind and the status that hides the card when "0".
 */
public interface DayDetailsView {
    void onLoadList(ArrayList<DayDetails> list, String location, String day, String time, String image, String celsius, String precipitation, String humidity, String wind, String weatherStatus);

    void onError(String title);
}

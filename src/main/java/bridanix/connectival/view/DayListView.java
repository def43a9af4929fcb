package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Day;

/**
 * Delivers the Day list plus the check-in and newsletter header values. AlbumPresenter passes
 * albums as Day items, the album description as checkinTitle and "" for the rest.
 */
public interface DayListView {
    void onLoadList(ArrayList<Day> days, String checkinTitle, String checkinSubTitle, String checkinStatus, String checkedinTitle, String newsletterTitle, String newsletterButtonStatus, String checkinButtonStatus, String newsletterUrl);
    void onError(String title);
}

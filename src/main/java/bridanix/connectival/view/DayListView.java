package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Day;

/**
 * Delivers the Day list plus eight summary strings passed alongside it.
 */
public interface DayListView {
    void onLoadList(ArrayList<Day> logisticArrayList, String productName, String source, String sourceId, String totalWatts, String totalPoint, String do_it_yourself_benefits, String achievement, String message);
    void onError(String title);
}

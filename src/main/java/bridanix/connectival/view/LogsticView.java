/*
 * Callbacks delivering a loaded Logstic list, or an error title when loading fails.
 */
package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Logstic;

public interface LogsticView {
    void onLoadList(ArrayList<Logstic> logisticArrayList);
    void onError(String title);
}

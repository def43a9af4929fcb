/*
 * Callbacks delivering a loaded list of presentations, or an error title instead.
 */
package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Presentation;

public interface PresentationView {

    void onLoadList(ArrayList<Presentation> presentations);

    void onError(String title);
}

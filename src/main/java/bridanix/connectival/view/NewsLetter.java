/*
 * Callbacks delivering newsletter entries as Offer items, or an error title.
 */
package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Offer;

public interface NewsLetter {
    void onLoadList(ArrayList<Offer> newsletters);

    void onError(String title);
}

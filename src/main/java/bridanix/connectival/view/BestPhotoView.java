package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.BestPhoto;

/**
 * Delivers the loaded photos together with the album description string.
 */
public interface BestPhotoView {
    void onLoadList(ArrayList<BestPhoto> photos, String albumDescription);

    void onError(String title);
}

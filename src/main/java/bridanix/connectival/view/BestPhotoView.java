package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.BestPhoto;

/**
 * Delivers the loaded photos together with the album title string.
 */
public interface BestPhotoView {
    void onLoadList(ArrayList<BestPhoto> campaignResponse, String albumTitle);

    void onError(String title);
}

package bridanix.connectival.view;

import java.util.ArrayList;

import bridanix.connectival.model.Communication;

/**
 * Has two success paths: a list with a header image and text, or exhibition codes.
 */
public interface CommunicationView {
    void onSuccess(ArrayList<Communication> communications, String imageUrl, String headerText);

    void onSuccessExhibition(String sku_code, String productCode);

    void onError(String title);
}
